package com.lanvirio.mobileauth.otp.smtp.email;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;

import lombok.Getter;

/**
 * A file to send with an email: its data source and the name it carries in the message.
 * The data source is transient, so it is left out when the message is published as JSON.
 */
@Getter
public class EmailAttachment {

    private final transient DataSource dataSource;
    private final String fileName;

    public EmailAttachment(DataSource dataSource, String fileName) {
        this.dataSource = dataSource;
        this.fileName = fileName;
    }

    public MimeBodyPart getMimeBodyPart() throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(dataSource));
        part.setFileName(fileName);
        return part;
    }
}
