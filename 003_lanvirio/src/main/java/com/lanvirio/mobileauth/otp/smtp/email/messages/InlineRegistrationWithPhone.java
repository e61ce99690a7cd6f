/*
 * Builds the email for inline registration by phone. It puts the logo into ##logo##, then fills
 * Java format specifiers with the first name and the phone number. The two processContent variants
 * differ only in where the logo comes from. constructMessage always returns this built-in message,
 * so a stored template is never applied.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class InlineRegistrationWithPhone extends BaseEmailMessage {

    public InlineRegistrationWithPhone(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.INLINE_REGISTRATION_WITH_PHONE;
    }

    @Override
    public String processContent(String... args) {
        // args[0] is the first name and args[1] the phone number; fewer than two arguments throws.
        String fname = args[0];
        String phone = args[1];
        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, fname, phone, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String fname = args[0];
        String phone = args[1];
        String content = getContent();
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, fname, phone, logo);
    }

    /**
     * After the logo swap the body is treated as a format string: the first %s takes the name, the
     * second the phone. The logo path is inserted before formatting, so a percent sign in it is
     * parsed too. A stray percent sign that is not a valid specifier makes formatted throw.
     */
    private String formatContent(String content, String fname, String phone, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        return content.formatted(fname, phone);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
