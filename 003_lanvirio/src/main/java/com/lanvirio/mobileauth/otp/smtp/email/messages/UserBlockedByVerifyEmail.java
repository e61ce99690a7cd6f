/*
 * Produces the notice telling a user they were blocked by a verify email. It swaps in a logo,
 * either the default one or a customer's rebranded one, and then passes the template through
 * String.formatted with the user's email.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class UserBlockedByVerifyEmail extends BaseEmailMessage {

    public UserBlockedByVerifyEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.USER_BLOCKED_BY_VERIFY_EMAIL;
    }

    @Override
    public String processContent(String... args) {

        // Only the first argument, the email, is read; at least one argument is needed.
        String email = args[0];
        String content = getContent();
        String logo = getDefaultLogo();

        return formatContent(content, email, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {

        String email = args[0];
        String content = getContent();
        // The rebranded variant differs from the default only in taking the logo from the
        // customer's branding preferences.
        String logo = brandingPreferences.getLogoPath();

        return formatContent(content, email, logo);
    }

    private String formatContent(String content, String email, String logo) {
        // The logo goes in before formatting, so a % in the logo path is read as format syntax.
        // Any literal % in the template must be written as %%.
        content = StringUtils.replace(content, "##logo##", logo);
        return content.formatted(email);
    }


    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
