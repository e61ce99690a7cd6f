/*
 * A notification whose body is sent exactly as given: processContent ignores its arguments and
 * fills no placeholder. constructMessage always returns this instance, so a stored template never
 * replaces its text.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

public class BasicEmail extends BaseEmailMessage {
    public BasicEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.BASIC_EMAIL;
    }

    @Override
    public String processContent(String... args) {

        String content = this.getContent();

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
