package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Notice of a new sign-up sent to the company inbox. args are first name, last name, phone, email,
 * area of interest and its description; each fills its ##tag## escaped.
 */
public class UserSignup extends BaseEmailMessage {

    private static final String[] TAGS = {"##firstname##", "##lastname##", "##phone##", "##email##",
            "##areaofinterest##", "##description##"};

    public UserSignup(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.USER_SIGNUP;
    }

    @Override
    public String processContent(String... args) {
        String content = StringUtils.replace(this.getContent(), "##logo##", this.getDefaultLogo());
        for (int i = 0; i < TAGS.length; i++) {
            String value = i < args.length ? StringUtils.defaultString(args[i]) : "";
            content = StringUtils.replace(content, TAGS[i], StringEscapeUtils.escapeHtml4(value));
        }
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
