/*
 * Builds the transactional email sent to an automatically registered user with a link to set a
 * password. Both processContent overloads read the same four positional arguments: name, username,
 * password link and link expiry. They differ only in where the base URL and logo come from. One
 * uses the configured base URL and default logo; the other uses the company's rebranded URL and
 * its logo path. Both then run the same placeholder substitution, and constructMessage decides
 * whether a stored template replaces the built-in text.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class AutoRegisterUserWithPassword extends BaseEmailMessage {
    public AutoRegisterUserWithPassword(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.AUTO_REGISTER_USER_WITH_PASSWORD;
    }

    /**
     * Callers must pass at least four arguments; fewer throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String processContent(String... args) {

        String name = args[0];
        String username = args[1];
        String passwordLink = args[2];
        String linkExpiry = args[3];
        String companyUrl = this.getBaseURL();

        String content = this.getContent();
        String logo = this.getDefaultLogo();

        return formatContent(content, name, username, passwordLink, linkExpiry, companyUrl, logo);
    }

    /**
     * Overrides the base version, which would discard the branding and fall back to the plain
     * overload.
     */
    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String name = args[0];
        String username = args[1];
        String passwordLink = args[2];
        String linkExpiry = args[3];
        String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());

        String content = this.getContent();
        String logo = brandingPreferences.getLogoPath();

        return formatContent(content, name, username, passwordLink, linkExpiry, companyUrl, logo);

    }

    /**
     * Only the name and username are HTML-escaped; the link, expiry text, logo and base URL are
     * inserted as given.
     */
    private String formatContent(String content, String name, String username, String passwordLink, String linkExpiry,
                                 String companyUrl, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringEscapeUtils.escapeHtml4(name));
        content = StringUtils.replace(content, "##passwordresetlink##", passwordLink);
        content = StringUtils.replace(content, "##linkexpiry##", linkExpiry);
        content = StringUtils.replace(content, "##username##", StringEscapeUtils.escapeHtml4(username));
        content = StringUtils.replace(content, "##baseurl##", companyUrl);

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A stored template is used only when it is present, has a non-blank body and subject, and
        // is not flagged as default. A null or unrecognised flag counts as not default.
        if (emailTemplate != null
                && StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {

            AutoRegisterUserWithPassword message = new AutoRegisterUserWithPassword(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());

            return message;
        }
        return this;
    }

}
