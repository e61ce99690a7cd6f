/*
 * Builds the acknowledgement sent after a contact-us submission. It fills the default logo, the
 * email and phone icons, the escaped customer query and a greeting name into the built-in body.
 * Stored templates are never used, because constructMessage returns this instance.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class ContactUSAcknowledge extends BaseEmailMessage {

    public ContactUSAcknowledge(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.CONTACT_US_ACKNOWLEDGE;
    }

    @Override
    public String processContent(String... args) {

        String content = this.getContent();
        String logo = this.getDefaultLogo();
        String emailIcon = this.getEmailIcon();
        String phoneIcon = this.getPhoneIcon();

        // Reads positions 1 to 3 and leaves position 0 unused, so callers must pass at least four
        // arguments.
        String name = args[1];
        String customer_query = args[2];
        String referer = args[3];

        content = content.replace("##logo##", logo);
        content = content.replace("##email-icon##", emailIcon);
        content = content.replace("##phone-icon##", phoneIcon);
        // The issue-URL fragment built from the referer is cut from the trimmed query before
        // escaping. Escaping turns its <br> tags into entities, after which it would no longer
        // match. The next line removes the same fragment from the body itself.
        content = content.replace("##customer-query##", StringEscapeUtils.escapeHtml4(
                customer_query.trim().replace("<br><br> Issue URL: " + referer + "<br>", "")));
        content = content.replace("<br><br> Issue URL: " + referer + "<br>", "");

        // A blank name falls back to the word "there". Any other name is lower-cased and then
        // capitalised, so "ABC" becomes "Abc".
        if (StringUtils.isNotBlank(name)) {
            content = content.replace("##there##", StringEscapeUtils.escapeHtml4(StringUtils.capitalize(name.toLowerCase())));
        } else {
            content = content.replace("##there##", "there");
        }

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
