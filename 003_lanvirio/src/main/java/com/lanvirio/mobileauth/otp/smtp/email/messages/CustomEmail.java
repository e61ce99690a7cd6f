/*
 * Builds a notification whose body is a Java format string. After the default logo is filled, the
 * first %s receives the HTML-escaped first name from args[0]. constructMessage accepts a stored
 * template under the same non-blank, non-default rule used by the other message types.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class CustomEmail extends BaseEmailMessage{

    public CustomEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.CUSTOM_EMAIL;
    }

    @Override
    public String processContent(String... args) {
        String fname = args[0];
        String content = this.getContent();
        String logo = this.getDefaultLogo();

        content = formatContent(content, fname, logo);

        return content;
    }

    private String formatContent(String content, String fname, String logo) {

        content = StringUtils.replace(content, "##logo##", logo);
        // String.formatted treats every % in the body as a format specifier, so a literal percent
        // sign must be written %%. For example, "Hi %s, 50%% off" with "abc" gives "Hi abc, 50%
        // off". A body with no %s is returned unchanged apart from %% handling.
        content = content.formatted(StringEscapeUtils.escapeHtml4(fname));

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        if (emailTemplate != null
                && StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {

            return new CustomEmail(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());

        }
        return this;
    }
}
