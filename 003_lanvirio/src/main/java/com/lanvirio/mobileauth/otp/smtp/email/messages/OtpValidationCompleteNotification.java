/*
 * Builds a notification that reports a completed code validation, inserting the end user's email
 * and phone into the body. The body is used as a Java format string after the logo is swapped in.
 * constructMessage ignores stored templates.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class OtpValidationCompleteNotification extends BaseEmailMessage {

    public OtpValidationCompleteNotification(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.OTP_VALIDATION_COMPLETE_NOTIFICATION;
    }

    @Override
    public String processContent(String... args) {
        // Needs at least two arguments, email then phone, which fill the body's format specifiers
        // in that order.
        String endUserEmail = args[0];
        String endUserPhone = args[1];
        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, endUserEmail, endUserPhone, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String endUserEmail = args[0];
        String endUserPhone = args[1];
        String content = getContent();
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, endUserEmail, endUserPhone, logo);
    }

    private String formatContent(String content, String endUserEmail, String endUserPhone, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        // String.formatted fills %s specifiers in order, e.g. "Email %s, phone %s" with x@y and
        // 555 gives "Email x@y, phone 555"; any bare percent sign in the body or logo is read as a
        // specifier.
        return content.formatted(endUserEmail, endUserPhone);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Always returns this instance, so a custom template never replaces this message.
        return this;
    }
}
