/*
 * Fills the welcome email template with the recipient's first name, last name, username and email,
 * plus a logo and a link, for either the default branding or a customer's rebranding. args is
 * positional: index 0 is fname, 1 is lname, 2 is username and 3 is email, so fewer than four
 * values throws ArrayIndexOutOfBoundsException before anything is returned. constructMessage uses
 * a custom EmailTemplate only when it is present, non-blank and not flagged as default.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class StaticWelcomeEmailNotification extends BaseEmailMessage {

    public StaticWelcomeEmailNotification(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.STATIC_WELCOME_EMAIL;
    }

    @Override
    public String processContent(String... args) {
        String url = getBaseURL();
        String logo = getDefaultLogo();
        String content = this.getContent();

        // The user values go in before ##logo## and ##url##, so a value containing either marker
        // would be expanded by the later replacements; a null arg leaves its marker unchanged.
        content = StringUtils.replace(content, "##fname##", args[0]);
        content = StringUtils.replace(content, "##lname##", args[1]);
        content = StringUtils.replace(content, "##username##", args[2]);

        content = StringUtils.replace(content, "##email##", args[3]);
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", url);

        return content;
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        // On the rebranded path the link comes from RebrandingUtil using the company name and the
        // logo comes from the preferences, with the same positional args as the default path.
        String url = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
        String logo = brandingPreferences.getLogoPath();
        String content = this.getContent();

        content = StringUtils.replace(content, "##fname##", args[0]);
        content = StringUtils.replace(content, "##lname##", args[1]);
        content = StringUtils.replace(content, "##username##", args[2]);

        content = StringUtils.replace(content, "##email##", args[3]);
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", url);

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Returns this for a null template, a blank body or subject, or a default flag read as
        // true; otherwise the template's subject, body and sender name form a new message.
        if (emailTemplate == null ||
                StringUtils.isBlank(emailTemplate.getBody()) ||
                StringUtils.isBlank(emailTemplate.getSubject()) ||
                BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return this;
        }

        return new StaticWelcomeEmailNotification(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
    }
}
