package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.BulkUploadEmailMessage;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for doing tasks related to bulk upload operations
 */
public abstract class BulkOperationTask {

    /**
     * Collaborators are resolved at construction through ComponentAccessor, not injected. The
     * lookup must be ready before a task is created.
     */
    protected SMTPHandler smtpHandler = getComponent(SMTPHandler.class);

    protected EmailTemplateHandler emailTemplateHandler = getComponent(EmailTemplateHandler.class);

    protected BulkOperationsHandler bulkOperationsHandler = getComponent(BulkOperationsHandler.class);

    protected LicensingUtility licensingUtility = getComponent(LicensingUtility.class);

    protected BulkOperationTask() {}

    protected <T> T getComponent(Class<T> objClass) {
        return ComponentAccessor.<T>getComponent(objClass);
    }

    protected Object getComponent(String objClass) {
        return StaticContextHolder.getBean(objClass);
    }

    /**
     * Method for sending email to the admin about the completion of bulk operations with attachment
     * @param props properties of the email
     * @param bulkOperationPreferences preferences of bulk operation
     */
    protected <T> void sendEmailWithAttachment(BulkOperationEmailProps props, BulkOperationPreferences<T> bulkOperationPreferences,
                                               List<EmailAttachment> emailAttachments) {
        //mail must be sent or not
        Boolean sendMail = bulkOperationPreferences.fetchCustomerOptionBool(CustomerOptionType.SEND_BULK_OPERATION_NOTIFICATION,true);

        // Upload notifications default to on when the customer option is unset. Export tasks
        // default to off.
        if (!sendMail)
            return;

        Customer customer = bulkOperationPreferences.getCustomer();
        Integer count = bulkOperationPreferences.getListSize();
        // Unlike the export mail, there is no fallback here if the property is blank.
        String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
        String url =  RebrandingUtil.getRebrandedURL
                (bulkOperationPreferences.getCustomerDetails().getBranding().getCompanyName());

        BulkUploadEmailMessage bulkUploadEmailMessage = props.buildEmailMessage(bulkOperationPreferences);
        bulkUploadEmailMessage.setEmail(customer.getEmail()).setCount(count)
                .setUrl(url).setSupportEmail(supportEmail).processEmailMessage();

        // This variant addresses the mail by recipient list and sender name, not by customer id.
        this.smtpHandler.sendMailWithAttachments(Collections.singletonList(customer.getEmail()), bulkUploadEmailMessage.getSubject(),
                bulkUploadEmailMessage.getContent(), false, bulkUploadEmailMessage.getName(),
                emailAttachments, EmailClassType.NOTIFICATION);
    }

    /**
     * Method for sending email to the admin about the completion of bulk operations
     * @param props properties of the email
     * @param bulkOperationPreferences preferences of bulk operation
     */
    protected <T> void sendEmail(BulkOperationEmailProps props, BulkOperationPreferences<T> bulkOperationPreferences) {

        //mail must be sent or not
        Boolean sendMail = bulkOperationPreferences.fetchCustomerOptionBool(CustomerOptionType.SEND_BULK_OPERATION_NOTIFICATION,true);

        if (!sendMail)
            return;

        Customer customer = bulkOperationPreferences.getCustomer();
        Integer count = bulkOperationPreferences.getListSize();
        String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
        String url =  RebrandingUtil.getRebrandedURL
                (bulkOperationPreferences.getCustomerDetails().getBranding().getCompanyName());

        BulkUploadEmailMessage bulkUploadEmailMessage = props.buildEmailMessage(bulkOperationPreferences);
        bulkUploadEmailMessage.setEmail(customer.getEmail()).setCount(count)
                .setUrl(url).setSupportEmail(supportEmail).processEmailMessage();

        // The body is built the same way as in sendEmailWithAttachment. Keep the two in step when
        // changing the message fields.
        this.smtpHandler.sendMail(customer.getId(), customer.getEmail(), bulkUploadEmailMessage.getSubject(),
                bulkUploadEmailMessage.getContent(), false, EmailClassType.NOTIFICATION);
    }

    /**
     * Atomic check whether no task of the bulk operation is still in progress
     * @param bulkOperationPreferences details of bulk operations
     * @return true/false for task completion
     * @param <T>
     */
    protected <T> boolean checkIfCurrentThreadIsLast(BulkOperationPreferences<T> bulkOperationPreferences) {
        // A null map means batches are not being tracked. The caller is treated as never last, so
        // no final step runs.
        ConcurrentHashMap<Integer, StatusCode> tasksCompletionStatus = bulkOperationPreferences.getTaskCompletionStatus();
        if(tasksCompletionStatus == null)
            return false;

        //Synchronized function for atomic get operation
        synchronized (tasksCompletionStatus) {
            // This reads all values under the same lock that updateBatchTaskCompletionStatus
            // takes, so no put can land mid-scan. With an empty map, noneMatch returns true.
            return tasksCompletionStatus.values().stream().noneMatch(StatusCode.IN_PROGRESS::equals);
        }
    }

    /**
     * Function to evaluate final status of bulk operation
     * @param bulkOperationPreferences prefs for bulk operation
     * @return final status code for bulk operation
     */
    protected <T> StatusCode evaluateFinalStatusOfBulkOperation(BulkOperationPreferences<T> bulkOperationPreferences) {
        // The map must not be null here, because unlike the other helpers this one has no guard.
        Map<Integer, StatusCode> tasksCompletionStatus = bulkOperationPreferences.getTaskCompletionStatus();
        long totalTasks = tasksCompletionStatus.size();
        long successCount = 0;
        long failureCount = 0;

        for (StatusCode status : tasksCompletionStatus.values()) {
            if (status == StatusCode.SUCCESS) {
                successCount++;
            } else if (status == StatusCode.FAILED) {
                failureCount++;
            }
        }
        // Example with 3 batches: all FAILED gives FAILED, all SUCCESS gives SUCCESS, and 2
        // SUCCESS with 1 PARTIAL_SUCCESS gives PARTIAL_SUCCESS. An empty map gives FAILED, since 0
        // equals 0.
        if (failureCount == totalTasks) {
            return StatusCode.FAILED;
        } else if (successCount == totalTasks) {
            return StatusCode.SUCCESS;
        } else {
            return StatusCode.PARTIAL_SUCCESS;
        }
    }

    /**
     * Synchronized operation for updating task completion status hash map in thread
     * @param bulkOperationPreferences bulk operation preferences
     * @param statusCode status code for batch upload completion
     */
    protected <T> void updateBatchTaskCompletionStatus(BulkOperationPreferences<T> bulkOperationPreferences,
                                                       StatusCode statusCode) {
        Map<Integer,StatusCode> taskCompletionStatusMap = bulkOperationPreferences.getTaskCompletionStatus();
        if(taskCompletionStatusMap != null) {
            synchronized (taskCompletionStatusMap) {
                // Entries are keyed by the current list number. A second report for the same batch
                // overwrites the first.
                taskCompletionStatusMap.put(bulkOperationPreferences.getCurrentListNo(), statusCode);
            }
        }
    }

    /**
     * Function for determining status code after processing a batch
     * @param listSize total number of users in the batch
     * @param resultSize number of users that have been processed successfully
     * @return status code for batch process
     */
    protected StatusCode determineBatchStatus(int listSize, int resultSize) {
        // Zero successes always means FAILED, even when listSize is 0. For example, 10 of 10 gives
        // SUCCESS and 7 of 10 gives PARTIAL_SUCCESS.
        if (resultSize == 0) {
            return StatusCode.FAILED;
        } else if(resultSize == listSize) {
            return StatusCode.SUCCESS;
        } else {
            return StatusCode.PARTIAL_SUCCESS;
        }
    }
}
