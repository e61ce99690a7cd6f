/*
 * Sends a single HTML email through a JavaMail session as a Runnable task. A constructor stores
 * the session, addresses, sender name, body and subject. run then builds a MIME message from them
 * and sends it, and any failure becomes a SystemException.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserRegistrationEmailThread implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(UserRegistrationEmailThread.class.getName());

    private final Session session;
    private final String email;
    private final String from;
    private final String fromName;
    private final String content;
    private String subject;


    public UserRegistrationEmailThread(Session session, String email, String from, String fromName, String content, String subject){
        this.session = session;
        this.email = email;
        this.from = from;
        this.fromName = fromName;
        this.content = content;
        this.subject = subject;
    }

    /**
     * Here the username argument becomes the recipient and emailId becomes the sender address. The
     * subject is not assigned, so it stays null when run passes it to setSubject.
     */
    public UserRegistrationEmailThread(Session session, String username, String emailId, String fromName, String content) {
        this.session = session;
        this.email = username;
        this.from = emailId;
        this.fromName = fromName;
        this.content = content;
    }

    @Override
    public void run() {
        MimeMessage message = new MimeMessage(session);
        try {
            // Adds a provider-specific priority header as a raw header line.
            message.addHeaderLine("X-Mailjet-Prio:2");
            message.setFrom(new InternetAddress(from, fromName));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            message.setSubject(subject);
            // Passing the "html" subtype sends the body as text/html in UTF-8 rather than as plain
            // text.
            message.setText(content, "UTF-8", "html");
            Transport.send(message);
            LOGGER.debug(new LogMessage("from mail id:{} from_name{} ", from, fromName));
            LOGGER.debug(new LogMessage("Registration Message was successfully to email id {}", email));
        } catch (Throwable t) {
            // Catching Throwable wraps every failure, Errors included, as SEND_MAIL_ERROR. The
            // debug logs above are skipped when sending fails.
            throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
        }
    }
}
