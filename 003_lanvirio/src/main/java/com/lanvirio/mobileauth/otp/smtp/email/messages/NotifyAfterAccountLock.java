/*
 * Builds the account-lock notification email, whose body needs only the default logo in place of
 * ##logo##. constructMessage either keeps this instance or returns a copy built from a stored
 * custom template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class NotifyAfterAccountLock extends BaseEmailMessage {

    public NotifyAfterAccountLock(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK;
    }

    @Override
    public String processContent(String... args) {
        // Any args passed in are ignored, because the body takes no per-user data and the logo is
        // its only substitution.
        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, logo);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Keeps this instance when there is no template, when its body or subject is blank, or
        // when it is flagged as default, so a half-filled custom template is not used.
        if (emailTemplate == null
                || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate()))
            return this;
        return new NotifyAfterAccountLock(emailTemplate.getSubject(), emailTemplate.getBody(),
                emailTemplate.getSenderName());
    }

    private String formatContent(String content, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        return content;
    }
}
