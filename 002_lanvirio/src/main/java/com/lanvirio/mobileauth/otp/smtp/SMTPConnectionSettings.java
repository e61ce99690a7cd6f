package com.lanvirio.mobileauth.otp.smtp;

import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;

import java.io.Serializable;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Connection settings of one SMTP server, taken from its SmtpProperties: host, port, login,
 * sender address and name, and encryption ("SSL" or "TLS"; anything else sends in the clear).
 */
@Getter
@Setter
public class SMTPConnectionSettings implements Serializable {

    private String host;
    private String port;
    private String username;
    private String password;
    private String fromEmail;
    private String name;
    private String encryptionType;

    public SMTPConnectionSettings(SmtpProperties smtpProperties) {
        this.host = smtpProperties.getSmtpHost();
        this.port = smtpProperties.getSmtpPort() == null ? null : String.valueOf(smtpProperties.getSmtpPort());
        this.username = smtpProperties.getSmtpUsername();
        this.password = smtpProperties.getSmtpPassword();
        this.fromEmail = smtpProperties.getSenderEmail();
        this.name = smtpProperties.getSenderName();
        this.encryptionType = smtpProperties.getEncryptionType();
    }

    /**
     * A mail session for this server; it logs in with username and password when a username is set.
     */
    public Session getSmtpSession() {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", host);
        if (StringUtils.isNotBlank(port)) {
            props.put("mail.smtp.port", port);
        }
        if ("SSL".equalsIgnoreCase(encryptionType)) {
            props.put("mail.smtp.ssl.enable", "true");
        } else if ("TLS".equalsIgnoreCase(encryptionType)) {
            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.smtp.starttls.required", "true");
        }
        if (StringUtils.isBlank(username)) {
            return Session.getInstance(props);
        }
        props.put("mail.smtp.auth", "true");
        final String user = username;
        final String pass = password;
        return Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, pass);
            }
        });
    }
}
