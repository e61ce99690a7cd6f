/*
 * Renders the warning sent before a user is disabled, placing the default logo, name, support
 * address and details into the stored content. Custom templates are never applied.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class UserDisabledWarningAlert extends BaseEmailMessage {

    @Override
    public EmailType getType() {
        return EmailType.USER_DISABLED_WARNING_ALERT;
    }

    @Override
    public String processContent(String... args) {

        // All three arguments are required with no defaults, unlike the disabled alert; fewer than
        // three makes indexing throw.
        String fName = args[0];
        String supportEmail = args[1];
        String details = args[2];
        String logo = getDefaultLogo();
        String content = getContent();

        // The logo, user and support values go in before the details, so placeholders inside the
        // details text stay literal.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", fName);
        content = StringUtils.replace(content, "##support##", supportEmail);
        content = StringUtils.replace(content, "##details##", details);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    public UserDisabledWarningAlert(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

}
