/*
 * Builds the password-reset email, a transactional message carrying the user's name, reset link,
 * username, a company URL and a logo. The unbranded overload uses the base URL and default logo.
 * The rebranded one derives the company URL from the customer's company name and uses their logo
 * path. Both feed the same formatContent, and constructMessage lets a complete, non-default stored
 * template replace the built-in text.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class UserPasswordResetLink extends BaseEmailMessage {

    public UserPasswordResetLink(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.USER_PASSWORD_RESET_LINK;
    }

    @Override
    public String processContent(String... args) {
        // Three arguments are required in this order: first name, reset link, username.
        String fname = args[0];
        String passwordResetLink = args[1];
        String username = args[2];
        String companyUrl = getBaseURL();

        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, fname, passwordResetLink, username, companyUrl, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String fname = args[0];
        String passwordResetLink = args[1];
        String username = args[2];
        String content = getContent();
        // The company URL comes from the branded company name instead of getBaseURL.
        String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
        String logo = brandingPreferences.getLogoPath();

        return formatContent(content, fname, passwordResetLink, username, companyUrl, logo);
    }

    private String formatContent(String content, String fname, String passwordResetLink, String username, String companyUrl, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        // Because the search includes the closing ##, ##user## does not match inside ##username##,
        // so the two placeholders are replaced independently.
        content = StringUtils.replace(content, "##user##", fname);
        content = StringUtils.replace(content, "##passwordresetlink##", passwordResetLink);
        content = StringUtils.replace(content, "##username##", username);
        content = StringUtils.replace(content, "##baseurl##", companyUrl);
        return content;
    }


    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {

        // The custom template is used only if it exists, its body and subject are non-blank, and
        // its default flag is not true.
        if (emailTemplate != null && StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            UserPasswordResetLink message = new UserPasswordResetLink(emailTemplate.getSubject(),
                    emailTemplate.getBody(), emailTemplate.getSenderName());
            return message;
        }
        return this;
    }
}
