/*
 * Fills the notification sent when no transactions remain. It puts the default logo into the
 * template, then formats it with the first name, type, methods and email. Stored templates are not
 * applied.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class ZeroTransactionsRemainingNotification extends BaseEmailMessage {

    public ZeroTransactionsRemainingNotification(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.ZERO_TRANSACTIONS_REMAINING_NOTIFICATION;
    }

    @Override
    public String processContent(String... args) {
        // Four arguments are required: email, first name, type and methods.
        String email = args[0];
        String firstName = args[1];
        String type = args[2];
        String methods = args[3];
        // A null, empty or whitespace-only first name becomes "there", so "Hi %s" renders as "Hi
        // there".
        if (StringUtils.isBlank(firstName)) {
            firstName = "there";
        }

        String logo = getDefaultLogo();

        String content = getContent();
        content = StringUtils.replace(content, "##logo##", logo);
        // Arguments are supplied in the order firstName, type, methods, email. The template's
        // specifiers must consume them in that order, or use explicit indexes such as %4$s for the
        // email.
        return content.formatted(firstName, type, methods, email);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
