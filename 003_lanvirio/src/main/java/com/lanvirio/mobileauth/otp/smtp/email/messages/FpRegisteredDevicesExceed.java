/*
 * Builds the body of a non-transactional email sent when the number of registered devices is
 * exceeded. Both processContent overloads take the first name as their only argument and choose a
 * logo. formatContent then fills the ##logo## token and the Java format specifiers.
 * constructMessage can swap in a custom stored template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class FpRegisteredDevicesExceed extends BaseEmailMessage {

    public FpRegisteredDevicesExceed(final String subject, final String content, final String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.FP_REGISTERED_DEVICES_EXCEED;
    }

    @Override
    public String processContent(final String... args) {
        final String fname = args[0];

        final String content = getContent();
        final String logo = getDefaultLogo();
        return formatContent(content, fname, logo);

    }

    @Override
    public String processContent(final CustomerPagesRebrandingPreferences brandingPreferences, final String... args) {
        final String fname = args[0];

        final String content = getContent();
        final String logo = brandingPreferences.getLogoPath();
        return formatContent(content, fname, logo);

    }

    /**
     * The logo is inserted before String.formatted runs, so the template's first %s receives
     * fname: "Hi %s" with "Ann" gives "Hi Ann". Any literal percent sign in the template, or in
     * the logo path inserted ahead of formatting, is read as a format specifier.
     */
    private String formatContent(String content, String fname, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        return content.formatted(fname);
    }

    /**
     * Builds a new message from the template only when its body and subject are both non-blank and
     * its default-template flag does not convert to true. A null template, or any failed check,
     * keeps this instance.
     */
    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        if(emailTemplate != null) {
            if(StringUtils.isNotBlank(emailTemplate.getBody()) && StringUtils.isNotBlank(emailTemplate.getSubject())
                    && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
                FpRegisteredDevicesExceed message = new FpRegisteredDevicesExceed(emailTemplate.getSubject(), emailTemplate.getBody(),
                        emailTemplate.getSenderName());
                return message;
            }
        }
        return this;
    }
}
