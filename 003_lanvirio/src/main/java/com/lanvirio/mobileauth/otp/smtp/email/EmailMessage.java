/*
 * Holds one outgoing email's recipients, sender, subject, content, attachments, inline images and
 * sending flags, with Lombok generating the getters, setters and builder.
 */
package com.lanvirio.mobileauth.otp.smtp.email;

import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * No field has a builder default, so any list or object the builder does not set stays null rather
 * than empty.
 */
@Getter
@Setter
@Builder
public class EmailMessage {
    private String type;

    private List<String> to;

    private List<String> bcc;

    private String from;

    private String name;

    private String subject;

    private String content;

    private SMTPConnectionSettings forceUseSmtpSettings;
    /**
     * Primitive flags read false when the builder does not set them.
     */
    private boolean verifyEmailBeforeSend;

    private boolean useBackupSettingsIfVerifyEmailFailed;

    private List<String> cc;

    /**
     * Boxed Boolean, so an unset value stays null and is distinct from false.
     */
    private Boolean verifyEmailReachability;

    private Long customerId;

    private List<EmailAttachment> attachments;

    private List<GenericEmailAttachment> emailAttachmentList;

    private EmailClassType emailClassType;

    private List<InlineImage> inlineImages;

    private Boolean isPrimary;
    private Long brandingCustomerId;
    private String emailCategory;
    private Map<String, String> templateData;
}
