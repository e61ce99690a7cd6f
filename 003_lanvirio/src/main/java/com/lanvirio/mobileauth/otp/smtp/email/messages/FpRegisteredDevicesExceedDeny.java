/*
 * Builds the body of a non-transactional email for the denied case when registered devices are
 * exceeded, filling the first name and email into the stored content. The two processContent
 * overloads read the same two arguments and produce the same output, with no logo substitution.
 * constructMessage can replace this message with a custom stored template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class FpRegisteredDevicesExceedDeny extends BaseEmailMessage {
    public FpRegisteredDevicesExceedDeny(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY;
    }

    /**
     * The first argument is the email and the second is the first name, which is the reverse of
     * the order formatContent takes them in.
     */
    @Override
    public String processContent(String... args) {

        final String email = args[0];
        final String firstName = args[1];

        final String content = getContent();

        return formatContent(content, firstName, email);
    }


    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        final String email = args[0];
        final String firstName = args[1];

        final String content = getContent();

        return formatContent(content, firstName, email);
    }

    /**
     * A blank value removes its token entirely, and any other value is inserted as given. For
     * example, a firstName of "  " turns "Hi ##FirstName##," into "Hi ,".
     */
    private String formatContent(String content, String firstName, String email) {
        content = (StringUtils.isBlank(firstName) ? StringUtils.remove(content, "##FirstName##") :
                StringUtils.replace(content, "##FirstName##", firstName)
        );
        content = (StringUtils.isBlank(email) ? StringUtils.remove(content, "##email##") :
                StringUtils.replace(content, "##email##", email)
        );
        return content;
    }

    /**
     * Uses the same rule as the other device-limit message. A non-blank body and subject, with a
     * default flag that is not true, produce a fresh instance built from the template; otherwise
     * this instance is returned.
     */
    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        if(emailTemplate != null) {
            if(StringUtils.isNotBlank(emailTemplate.getBody()) && StringUtils.isNotBlank(emailTemplate.getSubject())
                    && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
                FpRegisteredDevicesExceedDeny message = new FpRegisteredDevicesExceedDeny(emailTemplate.getSubject(), emailTemplate.getBody(),
                        emailTemplate.getSenderName());
                return message;
            }
        }
        return this;
    }
}
