package com.lanvirio.mobileauth.otp.loaders.data.session;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Settings of one SMTP server: where it is, how to log in and whom mail is sent as.
 */
@Getter
@Setter
@ToString(exclude = "smtpPassword")
public class SmtpProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private String smtpHost;
    private Integer smtpPort;
    private String smtpUsername;
    private String smtpPassword;
    private String senderEmail;
    private String senderName;
    private String encryptionType;
}
