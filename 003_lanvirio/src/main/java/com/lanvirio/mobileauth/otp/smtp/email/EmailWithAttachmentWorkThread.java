/*
 * Sends one HTML email with attachments over SMTP when run. run chooses the provider: customer
 * settings alone when given, otherwise the default primary, then the default secondary if the
 * primary throws. For each attempt, createMessageAndSend builds a message from that provider's
 * session, adds the recipients, and sends only when at least one TO address exists. When every
 * allowed attempt fails, run ends with a SystemException.
 */
package com.lanvirio.mobileauth.otp.smtp.email;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every input is a final field set in the constructor, so each instance describes exactly one
 * send.
 */
public class EmailWithAttachmentWorkThread implements Runnable {
    /**
     * Registered under EmailWorkThread's name, so this class logs to that logger.
     */
    private static final Logger LOGGER = LogManager.getLogger(EmailWorkThread.class.getName());
    private final SMTPConnectionSettings customerSmtpSettings;
    private final SMTPConnectionSettings defaultPrimarySettings;
    private final SMTPConnectionSettings defaultSecondarySettings;
    private final String type;
    private final String name;
    private final List<String> to,bcc;
    private final String subject;
    private final String content;
    private final List<EmailAttachment> attachments;

    public EmailWithAttachmentWorkThread(SMTPConnectionSettings customerSmtpSettings, SMTPConnectionSettings defaultPrimarySettings,
                           SMTPConnectionSettings defaultSecondarySettings,
                           String type, String name, List<String> to, List<String> bcc, String subject,
                           String content, List<EmailAttachment> attachments) {
        this.customerSmtpSettings = customerSmtpSettings;
        this.defaultPrimarySettings = defaultPrimarySettings;
        this.defaultSecondarySettings = defaultSecondarySettings;
        this.type = type;
        this.name = name;
        this.to = to;
        this.bcc=bcc;
        this.subject = subject;
        this.content = content;
        this.attachments =  attachments;
    }

    @Override
    public void run() {
        // When customer settings are present they are used alone, and a failure is never retried
        // on the defaults.
        if (customerSmtpSettings != null) {
            try {
                LOGGER.debug("SMTP settings provided by customer. Trying to send Email using Host: " + customerSmtpSettings.getHost());
                createMessageAndSend(customerSmtpSettings);
                return;
            } catch (Throwable e) {
                LOGGER.error("An error occurred while sending Email with Customer's SMTP Provider.", e);
                SystemException exception = new SystemException("Could not connect to the SMTP Provider provided by Customer.", e, SystemErrorCode.SEND_MAIL_ERROR);
                // Runnable.run declares no checked exceptions, so SystemException must be
                // unchecked; it carries SEND_MAIL_ERROR and the original cause.
                throw exception;
            }
        } else {
            try {
                LOGGER.debug("Trying to send Email using the DEFAULT Primary SMTP Provider. Host: " + defaultPrimarySettings.getHost());
                createMessageAndSend(defaultPrimarySettings);
                return;
            } catch (Throwable e) {
                LOGGER.error("An error occurred while sending the email using the DEFAULT Primary SMTP Provider.", e);
                // Runs only after the primary attempt threw. Because Throwable is caught, this
                // includes Errors and failures while building the message, not just connection
                // problems.
                try {
                    LOGGER.debug("Trying to send Email using the DEFAULT Secondary SMTP Provider. Host: " + defaultSecondarySettings.getHost());
                    createMessageAndSend(defaultSecondarySettings);
                    return;
                } catch (Throwable t) {
                    LOGGER.error("An error occurred while sending the email using the DEFAULT Secondary SMTP Provider.", t);
                    // The message names the email type and the comma-joined TO list.
                    SystemException exception = new SystemException("An error occurred while sending email of type " + type + " to "
                            + Utility.getCommaSeparatedList(to) + ". Could not connect to any SMTP provider.", SystemErrorCode.SEND_MAIL_ERROR);
                    throw exception;
                }
            }
        }
    }


    /**
     * Builds a fresh message from the given session on each call, so the secondary attempt never
     * reuses a message bound to the primary's session.
     */
    private void createMessageAndSend(SMTPConnectionSettings settings) throws UnsupportedEncodingException, MessagingException {

        // Counts TO addresses only, so BCC recipients alone never lead to a send.
        boolean recipientAdded = false;

        // Create the E-Mail Message.
        MimeMessage message = new MimeMessage(settings.getSmtpSession());
        // The sender address comes from the settings and the display name from the constructor;
        // encoding that name can throw UnsupportedEncodingException.
        message.setFrom(new InternetAddress(settings.getFromEmail(), name));

        // With an empty TO list nothing is sent and run returns as if it succeeded. A null list
        // throws NullPointerException, which run handles like a provider failure.
        for (String address : to) {
            // Add all the "TO" email addresses.
            address = StringUtils.trim(address);
            // A malformed address throws AddressException, a MessagingException, and ends this
            // attempt before anything is sent.
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
            recipientAdded = true;
        }
        
        for (String address : bcc) {
        	 // Add all the "BCC" email addresses.
            message.addRecipient(Message.RecipientType.BCC, new InternetAddress(address));
        }
        
        

        // Only continue to send the Email if at least one recipient is added.
        if (recipientAdded) {
            LOGGER.debug("Recipients added to TO list. Sending out the Email...");
            message.setSubject(subject);

            MimeBodyPart htmlPart = new MimeBodyPart();
            htmlPart.setContent(content, "text/html; charset=utf-8");

            //any attachment can be added here

            MimeMultipart multipart = new MimeMultipart();

            // Attachments are added first and the HTML part last, so the body is the final part of
            // the multipart.
            for (EmailAttachment attachment : attachments) {
                multipart.addBodyPart(attachment.getMimeBodyPart());
            }
            multipart.addBodyPart(htmlPart);

            message.setContent(multipart);
            // Any sending failure propagates to run, which decides whether to try another
            // provider.
            Transport.send(message);
            LOGGER.debug("Email of type " + type + " sent to the Recipients.");
        } else {
            LOGGER.debug("NO Email Recipients added. Returning without sending email.");
        }
    }
}
