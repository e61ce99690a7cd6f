/*
 * Delivers outgoing email by publishing it to RabbitMQ instead of talking to an SMTP server. Every
 * send path ends in publishToRabbitMQ, which serialises the whole EmailMessage with Gson. The
 * routing key is built from the message's class type followed by the customer ID. Before
 * publishing, sendEmailWithAttachments uploads each attachment, to the local file system on
 * on-premise builds or to S3 otherwise, and swaps the raw attachments for references to the stored
 * files. The storage factory is injected by Spring, while the event publisher is looked up by bean
 * name on each publish.
 */
package com.lanvirio.mobileauth.otp.smtp;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.StorageHandlerFactory;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.StorageType;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.idp.mq.CustomerTransactionEventPublisher;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.GenericEmailAttachment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class SMTPConnectionHandler {

    private static final Logger LOGGER = LogManager.getLogger(SMTPConnectionHandler.class.getName());


    /**
     * Used only on the on-premise path to obtain the file-system storage handler.
     */
    @Autowired
    private StorageHandlerFactory storageHandlerFactory;

    public void sendEmail(EmailMessage emailMessage) {
        LOGGER.debug("Publishing email of type {} to RabbitMQ for customerID: {}", emailMessage.getType(), emailMessage.getCustomerId());
        this.publishToRabbitMQ(emailMessage);
    }

    /**
     * No upload step: the message, including any image data it carries, is published as is.
     */
    public void sendEmailWithImageAttachment(EmailMessage emailMessage) {
        LOGGER.debug("sendEmailWithImageAttachement of type {} to RabbitMQ for customerID: {}", emailMessage.getType(), emailMessage.getCustomerId());
        this.sendEmail(emailMessage);
    }

    /**
     * Uploads, publishes. An empty attachment list skips the loop, so the message is published
     * unchanged.
     */
    public void sendEmailWithAttachments(EmailMessage emailMessage) throws Exception {
        LOGGER.debug("sendEmailWithAttachments of type {} to RabbitMQ for customerID: {}", emailMessage.getType(), emailMessage.getCustomerId());
        List<EmailAttachment> attachments = emailMessage.getAttachments();
        String url;
        List<GenericEmailAttachment> s3Attachments=new ArrayList<>();

        for (EmailAttachment attachment:attachments) {

            LOGGER.debug("Uploading attachment: {}", attachment.getFileName());

            //will only support Local File handler for onprem build
            if(ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            {
                LOGGER.info("On-Premise build detected. Skipping S3 upload for attachment: {}", attachment.getFileName());
                StorageHandler handler = storageHandlerFactory.getStorageHandler(StorageType.FILE_SYSTEM);
                StorageRequest storageRequest = getStorageRequest(emailMessage.getCustomerId(), attachment);
                StorageResponse storageResponse = handler.upload(storageRequest);
                // The stored path becomes the reference, tagged with the handler name so the
                // consumer can tell local files from S3 ones.
                s3Attachments.add(new GenericEmailAttachment(storageResponse.getUploadedReportPath(),
                       attachment.getFileName(),"localStorageFileHandler"
                ));
            }
            else {
                LOGGER.info("Uploading attachment on S3: {}", attachment.getFileName());
                try {
                    url = FileUtils.uploadDataSourceToAWS(attachment.getDataSource(), attachment.getFileName());

                    s3Attachments.add(new GenericEmailAttachment(url,
                            attachment.getFileName(),"s3FileHandler"));
                } catch (Exception e) {
                    LOGGER.error("Failed to upload email attachment: {}", attachment.getFileName(), e);
                    // Any upload failure aborts the whole send. Attachments already uploaded
                    // remain stored, and nothing is published.
                    throw new RuntimeException(e);
                }
            }
            // The loop iterates the list captured before it, so replacing the field with an empty
            // list does not disturb iteration. Afterwards the published JSON carries only the
            // references, not the data sources.
            emailMessage.setEmailAttachmentList(s3Attachments);
            emailMessage.setAttachments(Collections.emptyList());
        }

        this.sendEmail(emailMessage);
    }

    /**
     * Maps the customer ID onto the request's admin ID and opens a fresh input stream from the
     * attachment's data source for the handler to read.
     */
    private StorageRequest getStorageRequest(Long customerId, EmailAttachment attachment) throws IOException {
        StorageRequest storageRequest = new StorageRequest();
        storageRequest.setAdminId(customerId);
        storageRequest.setReportFileName(attachment.getFileName());
        storageRequest.setUploadInputStream(attachment.getDataSource().getInputStream());

        return storageRequest;
    }


    public void publishToRabbitMQ(EmailMessage emailMessage) {

        // The publisher is fetched from the static Spring context by name and cast, on every call.
        CustomerTransactionEventPublisher eventPublisher = (CustomerTransactionEventPublisher) StaticContextHolder.getBean("customerTransactionEventPublisher");
        try {
            // For example, a NOTIFICATION message for customer 42 is routed with
            // "customer.email.notification.42". A publish IOException is rethrown unchecked.
            eventPublisher.publishCustomerTransactionToMQ(new Gson().toJson(emailMessage), getRoutingKey(emailMessage.getEmailClassType()) + "." + emailMessage.getCustomerId());
        } catch (IOException e) {
            LOGGER.error("Failed to publish email message to RabbitMQ", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * A null type throws NullPointerException at the switch. The default branch is reached only by
     * enum constants not listed here.
     */
    private String getRoutingKey(EmailClassType type) {
        switch (type) {

            case TRANSACTIONAL:
                return "customer.email.transactional";
            case NON_TRANSACTIONAL:
                return "customer.email.nontransactional";
            case NOTIFICATION:
                return "customer.email.notification";
            default:
                LOGGER.error("Unknown email type, type not in transactional, nontransactional, notification: {}", type);
                throw new IllegalArgumentException("Unknown email type: " + type);
        }
    }
}
