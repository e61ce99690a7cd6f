/*
 * Fills a support-inbox notification template. processContent swaps ##logo## for the default logo,
 * then replaces each ##tag## with the HTML-escaped arg at the same position. The message reports
 * itself as a NOTIFICATION of type CONTACT_US_QUERY. constructMessage hands back this same object
 * without reading the template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A contact-us or feedback query forwarded to the support inbox. args are first name, last name,
 * company, phone, email, query and, optionally, cc email; each fills its ##tag## escaped.
 */
public class ContactUsQuery extends BaseEmailMessage {

    /**
     * Position i in this array is matched to args[i], so reordering these tags reorders which arg
     * fills which placeholder.
     */
    private static final String[] TAGS = {"##firstname##", "##lastname##", "##company##", "##phone##",
            "##email##", "##query##", "##ccemail##"};

    public ContactUsQuery(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.CONTACT_US_QUERY;
    }

    @Override
    public String processContent(String... args) {
        String content = StringUtils.replace(this.getContent(), "##logo##", this.getDefaultLogo());
        for (int i = 0; i < TAGS.length; i++) {
            // Missing or null args become empty. With only two args, ##company## through
            // ##ccemail## are blanked rather than left in the text.
            String value = i < args.length ? StringUtils.defaultString(args[i]) : "";
            // Escaping keeps user text such as "<b>" from being read as markup in the HTML body.
            content = StringUtils.replace(content, TAGS[i], StringEscapeUtils.escapeHtml4(value));
        }
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // The template is ignored, so the content given to the constructor is what gets filled.
        return this;
    }
}
