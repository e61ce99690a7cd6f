/*
 * Builds the email sent after a user's password has expired, filling ##user## in the subject and
 * body and ##logo## in the body. Content has two variants. The plain one uses the default logo.
 * The branded one takes both the logo and the password link from
 * CustomerPagesRebrandingPreferences. constructMessage returns either this message or a new one
 * built from a complete custom stored template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailTemplateHelper;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class NotifyUserAfterPasswordExpiry extends BaseEmailMessage {


    public NotifyUserAfterPasswordExpiry(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailType getType() {
        return EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY;
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public String processSubject(String... args) {
        // A missing first argument becomes "User", and firstNonEmpty below also maps a null or
        // empty name to "User", so the greeting is never left blank.
        String name = args.length > 0 ? args[0] : "User";
        String subject = getSubject();
        subject = StringUtils.replace(subject, "##user##", StringUtils.firstNonEmpty(name, "User"));
        return subject;
    }

    @Override
    public String processContent(String... args) {
        // Needs at least one argument; an empty args array throws ArrayIndexOutOfBoundsException
        // here, unlike in processSubject.
        String name = args[0];
        String logo = getDefaultLogo();
        String content = getContent();
        return formatContent(content, name, logo);
    }


    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String name = args[0];
        String content = getContent();
        // The login page URL serves as the reset link and fills both ##passwordResetLink## and
        // ##updatePasswordLink##, so templates using either name are covered.
        String passwordResetLink = brandingPreferences.getLoginPageUrl();
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, name, passwordResetLink, logo);
    }

    private String formatContent(String content, String name, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "User"));
        return content;
    }

    private String formatContent(String content, String name, String passwordResetLink, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "User"));
        content = EmailTemplateHelper.replacePasswordLinkVariable(content, "##passwordResetLink##", passwordResetLink);
        content = EmailTemplateHelper.replacePasswordLinkVariable(content, "##updatePasswordLink##", passwordResetLink);
        return content;
    }


    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A null, blank or default-flagged template keeps this instance; otherwise a new message
        // carries the template's subject, body and sender name.
        if (emailTemplate == null
                || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate()))
            return this;

        NotifyUserAfterPasswordExpiry message = new NotifyUserAfterPasswordExpiry(
                emailTemplate.getSubject(),
                emailTemplate.getBody(),
                emailTemplate.getSenderName());

        return message;
    }
}
