package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.SendMailRequest;
import com.lanvirio.grpc.workflow.SendMailResponse;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultSMTPConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.activation.DataSource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Handler for sending email notifications from workflow processes.
 * <p>
 * This handler processes requests to send email notifications to recipients.
 * It supports attachments and provides status updates on the email delivery process.
 * </p>
 */
@Service
@Slf4j
public class SendEmailHandler extends MoasGrpcHandler<SendMailRequest, SendMailResponse> {

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    SMTPHandler smtpHandler;

    @Autowired
    SMTPConnectionHandler smtpConnectionHandler;

    @Autowired
    private DefaultSMTPConfiguration defaultSMTPConfiguration;

    /**
     * Executes the email sending operation based on the provided request.
     * <p>
     * Supports attachments and sends emails using the configured SMTP server.
     * Provides success or error responses based on the email delivery status.
     * </p>
     *
     * @param request          The gRPC request containing email details
     * @param responseObserver The observer to receive the response
     */
    @Override
    public void execute(SendMailRequest request, StreamObserver<SendMailResponse> responseObserver){
        log.info("GRPC Request - Sending Notification: {}", request);

        if(isValidRequest(request)){
            try {
                log.debug("GRPC Request - Sending Notification : {}", request);

                List<EmailAttachment> attachments = new ArrayList<EmailAttachment>();

                // The attachment is added only when both content and name are non-blank; otherwise
                // the list stays empty and the email goes out without attachments.
                if(StringUtils.isNotBlank(request.getAttachmentContent()) && StringUtils.isNotBlank(request.getAttachmentName())){
                    ByteArrayOutputStream attachmentContentStream = new ByteArrayOutputStream();
                    // getBytes with no charset argument encodes using the platform default
                    // charset.
                    byte[] array = request.getAttachmentContent().getBytes();
                    attachmentContentStream.write(array);
                    DataSource attachmentDataSource = Utility.getDataSourceFromOutputStream(attachmentContentStream, request.getAttachmentName());
                    attachments.add(new EmailAttachment(attachmentDataSource, request.getAttachmentName()));
                }

                // The message has a single recipient, the from-name comes from the
                // default.mail.from.value property, and verification before sending is turned off.
                EmailMessage emailMessage = EmailMessage.builder()
                        .type("EMAIL_WITH_ATTACHEMENTS")
                        .customerId(request.getCustomerId())
                        .to(Collections.singletonList(request.getTo()))
                        .name(PropertiesRegistry.getProperty("default.mail.from.value"))
                        .subject(request.getSubject())
                        .content(request.getBody())
                        .verifyEmailBeforeSend(false)
                        .attachments(attachments)
                        .emailClassType(EmailClassType.NOTIFICATION)
                        .build();

                smtpConnectionHandler.sendEmailWithAttachments(emailMessage);

                // The success response is built only after sendEmailWithAttachments returns
                // without throwing.
                SendMailResponse successResponse = SendMailResponse.newBuilder()
                        .setCustomerId(request.getCustomerId())
                        .setTaskStatus(TaskStatus.newBuilder()
                                .setStatus(Task.BusinessStatus.SUCCESS)
                                .setMessage("Email Send Successfully")
                                .build())
                        .build();

                responseObserver.onNext(successResponse);
                responseObserver.onCompleted();

            } catch (Exception e) {
                // Every failure, including attachment building, is reported as OUT_OF_RANGE with
                // no description or cause attached.
                responseObserver.onError(Status.OUT_OF_RANGE.asRuntimeException());
            }
        } else {
            log.debug("Invalid gRPC Request of sending Notification: {}", request);
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT,"invalid Request!")));
        }
    }

    /**
     * Validates the incoming send email request.
     * <p>
     * Checks that the customer ID is positive.
     * </p>
     *
     * @param request The gRPC request to validate
     * @return true if the request is valid, false otherwise
     */
    @Override
    protected boolean isValidRequest(SendMailRequest request) {
        log.debug("Validating gRPC Request: {}", request);
        // Only the customer ID is checked; blank recipient, subject or body pass validation.
        return request.getCustomerId() > 0;
    }

}
