/*
 * Renders the alert sent when a user is disabled, filling in the user name, a support address,
 * extra details and a logo. The default or rebranded logo is chosen by which processContent
 * overload is called. constructMessage lets a stored custom template replace the built-in subject
 * and body when that template is complete and not marked as default.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class UserDisabledAlert extends BaseEmailMessage {

    public UserDisabledAlert(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.USER_DISABLED_ALERT;
    }

    @Override
    public String processContent(String... args) {

        String fName = args[0];
        // Only the first argument is mandatory. A missing support address or details becomes an
        // empty string, so a one-argument call leaves ##support## and ##details## blank.
        String supportEmail = args.length >= 2 ? args[1] : "";
        String details = args.length >= 3 ? args[2] : "";
        String logo = getDefaultLogo();
        String content = getContent();

        // Details are substituted first, so any ##logo##, ##user## or ##support## text inside them
        // is expanded by the later steps.
        content = StringUtils.replace(content, "##details##", details);
        content = StringUtils.replace(content, "##logo##", logo);
        // A null or empty first name becomes "User", so "Hi ##user##" renders as "Hi User".
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(fName, "User"));
        content = StringUtils.replace(content, "##support##", supportEmail);
        return content;
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {

        // Same defaults as the unbranded overload; only the logo source differs.
        String fName = args[0];
        String supportEmail = args.length >= 2 ? args[1] : "";
        String details = args.length >= 3 ? args[2] : "";
        String logo = brandingPreferences.getLogoPath();
        String content = getContent();

        content = StringUtils.replace(content, "##details##", details);
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(fName, "User"));
        content = StringUtils.replace(content, "##support##", supportEmail);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A stored template wins only when it is present, has a non-blank body and subject, and is
        // not flagged as default (a null flag counts as not default). Otherwise the built-in
        // message is kept.
        if (emailTemplate != null && StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return new UserDisabledAlert(emailTemplate.getSubject(), emailTemplate.getBody(),
                    emailTemplate.getSenderName());
        }
        return this;
    }

}
