/*
 * Builds the warning email sent before a password expires, filling the user name and the remaining
 * days into the subject and body. The name comes first in args and the day count second. The count
 * is inserted into the body as text but parsed as a number for the subject. The branded variant
 * also puts the login page URL into ##updatePasswordLink## and uses the branding logo instead of
 * the default one.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailTemplateHelper;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class NotifyUserBeforePasswordExpiry extends BaseEmailMessage {


    public NotifyUserBeforePasswordExpiry(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailType getType() {
        return EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY;
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public String processContent(String... args) {
        String name = args[0];
        // A missing day count defaults to "0"; the value is inserted as text, so whatever string
        // is passed appears in the body unchanged.
        String remainingDays = args.length > 1 ? args[1] : "0";
        String logo = getDefaultLogo();
        String content = getContent();
        return formatContent(content, name, remainingDays, logo);
    }


    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String name = args[0];
        String remainingDays = args.length > 1 ? args[1] : "0";
        String content = getContent();
        // Only ##updatePasswordLink## is filled in this variant; a ##passwordResetLink##
        // placeholder in the body is left as it is.
        String passwordResetLink = brandingPreferences.getLoginPageUrl();
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, name, remainingDays, passwordResetLink, logo);
    }

    private String formatContent(String content, String name, String remainingDays, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "User"));
        content = StringUtils.replace(content, "##remaining_days##", remainingDays);
        return content;
    }

    private String formatContent(String content, String name, String remainingDays, String passwordResetLink, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "User"));
        content = EmailTemplateHelper.replacePasswordLinkVariable(content, "##updatePasswordLink##", passwordResetLink);
        content = StringUtils.replace(content, "##remaining_days##", remainingDays);
        return content;
    }

    @Override
    public String processSubject(String... args) {
        String name = args.length > 0 ? args[0] : "User";
        // Long.parseLong throws NumberFormatException when the second argument is not a whole
        // number, for example "3.5" or "abc".
        long days = args.length > 1 ? Long.parseLong(args[1]) : 0;

        String subject = getSubject();
        // Zero days gives "Today". Any other count, for example 3, gives "in 3 Day(s)" for
        // ##descriptive_remaining_days##, while ##remaining_days## gets the bare "3".
        String msg = days == 0 ? "Today" : "in %d Day(s)".formatted(days);

        subject = StringUtils.replace(subject, "##user##", StringUtils.firstNonEmpty(name, "User"));
        subject = StringUtils.replace(subject, "##descriptive_remaining_days##", msg);
        subject = StringUtils.replace(subject, "##remaining_days##", Long.toString(days));
        return subject;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Keeps this instance when the stored template is missing, has a blank body or subject, or
        // is flagged as default.
        if (emailTemplate == null
                || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate()))
            return this;

        NotifyUserBeforePasswordExpiry message = new NotifyUserBeforePasswordExpiry(
                emailTemplate.getSubject(),
                emailTemplate.getBody(),
                emailTemplate.getSenderName());

        return message;
    }
}
