package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks;

import com.lanvirio.mobileauth.otp.bulkoperations.data.BulkExportEmailMessage;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for bulk export tasks
 */
@Slf4j
public abstract class BaseBulkExportTask<T> extends BulkExportOperationTask implements IBulkExportOperationTask<T> {

    /**
     * Main implementation for bulk export task
     * @param bulkExportOperationPreferences
     */
    @Override
    public void perform(BulkExportOperationPreferences<T> bulkExportOperationPreferences) {
        // Each path below assigns emailProps before sendEmail runs, so the mail always matches the
        // status recorded for the task.
        log.debug("Starting {} bulk export by {} having role {}", bulkExportOperationPreferences.getFileType(),
                bulkExportOperationPreferences.getAdminId(),bulkExportOperationPreferences.getCurrentUserRole());
        BulkOperationEmailProps emailProps = null;

        try {
            /* 1. generate excel/csv image of the batch data */
            BulkExportResult bulkExportResult = generateBulkExportReport(bulkExportOperationPreferences);

            /* 2.Set the email props object for further use */
            emailProps = getSuccessEmailMessageProperty();

            // SUCCESS is recorded only after the report exists. If this update itself throws, the
            // generic catch records FAILED instead.
            updateBulkExportOperationThread(bulkExportOperationPreferences.getAdminId(),
                    bulkExportOperationPreferences.getBulkExportOperationTask(), StatusCode.SUCCESS, "",
                    bulkExportResult.getUploadedReportPath(), bulkExportResult.getTotalExportDataSize());

        } catch (NoDataToExportException nde){
            // This catch must stay ahead of the Exception catch. An empty export is still recorded
            // as SUCCESS, with the exception's details as the message, no report URL and a size of
            // 0.
            log.error("Bulk export completed but no data to export for admin {}",
                    bulkExportOperationPreferences.getAdminId());
            emailProps = getNoDataToExportMessageProperty();
            updateBulkExportOperationThread(bulkExportOperationPreferences.getAdminId(),
                    bulkExportOperationPreferences.getBulkExportOperationTask(), StatusCode.SUCCESS, nde.getMessageDetails());

        } catch (Exception e) {
            /* 3. Exception handling: update error state */
            log.error("Exception while {} bulk export initiated by {} having role {}",bulkExportOperationPreferences.getFileType(),
                    bulkExportOperationPreferences.getAdminId(), bulkExportOperationPreferences.getCurrentUserRole(), e);
            // The status records FAILED with the exception's message, which may be null for
            // exceptions created without one.
            emailProps = getErrorEmailMessageProperty();
            updateBulkExportOperationThread(bulkExportOperationPreferences.getAdminId(),
                    bulkExportOperationPreferences.getBulkExportOperationTask(), StatusCode.FAILED, e.getMessage());

        }
        /* 4. sending email on success or failure */
        sendEmail(bulkExportOperationPreferences, emailProps);
    }

    /**
     * Abstract method to generate the report for bulk export
     * @return BulkExportResult with the uploaded report path and the exported data size
     */
    abstract protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<T> bulkExportOperationPreferences);

    /**
     * function for returning success property for email sending
     * @return BulkOperationEmailProps enum constant
     */
    abstract protected BulkOperationEmailProps getSuccessEmailMessageProperty();

    /**
     * function for returning error property for email sending
     * @return BulkOperationEmailProps
     */
    abstract protected BulkOperationEmailProps getErrorEmailMessageProperty();

    /**
     * function for returning property for email sending having csv datalist as empty
     * @return BulkOperationEmailProps
     */
    public BulkOperationEmailProps getNoDataToExportMessageProperty(){
        // This is a default that subclasses may override. Unlike the success and error properties,
        // it is the same for every export type.
        return BulkOperationEmailProps.BULKEXPORT_NO_DATA;
    }

    /**
     * Synchronized method to update the bulk export operation state of the current admin in thread.
     * @param customerId
     * @param bulkExportOperationTask
     * @param statusCode
     */
    public synchronized void updateBulkExportOperationThread(Long customerId, IBulkExportOperationTask<T> bulkExportOperationTask,
                                                   StatusCode statusCode, String message) {
        // This overload is for outcomes with no report: the URL is null and the size is 0.
        updateBulkExportOperationThread(customerId,bulkExportOperationTask,statusCode,message,null,0L);
    }

    /**
     * Synchronized method to update the bulk export operation state of the current admin in thread.
     * @param customerId
     * @param bulkExportOperationTask
     * @param statusCode
     */
    public synchronized void updateBulkExportOperationThread(Long customerId, IBulkExportOperationTask<T> bulkExportOperationTask,
                                                             StatusCode statusCode, String message, String reportUrl, Long operationSize) {
        // The lock is held on this task instance. It only serializes calls made through the same
        // task object, not calls across different tasks.
        bulkExportOperationsHandler.updateBulkExportOperationThread(customerId, bulkExportOperationTask,
                statusCode,message,reportUrl,operationSize);
        log.debug("Bulk Export Operation Thread updated successfully for admin id {}, task {} ",
                customerId, bulkExportOperationTask);
    }

    /**
     * Function to send the email to the admin for bulk export task
     * @param bulkOperationPreferences
     */
    public void sendEmail(BulkExportOperationPreferences<T> bulkOperationPreferences, BulkOperationEmailProps emailProps) {
        try {
            // Export notifications are off unless the customer option is set, because the default
            // here is false. Upload tasks default to true.
            Boolean sendMail = bulkOperationPreferences.fetchCustomerOptionBool(CustomerOptionType.SEND_BULK_OPERATION_NOTIFICATION, false);

            if (!sendMail)
                return;

            Customer customer = bulkOperationPreferences.getCustomer();
            String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
            // If the support-address property is blank, the admin's own email is used instead.
            supportEmail = StringUtils.isNotBlank(supportEmail) ? supportEmail : customer.getEmail();
            String url = RebrandingUtil.getRebrandedURL
                    (bulkOperationPreferences.getCustomerDetails().getBranding().getCompanyName());
            // This can throw INVALID_ROLE. The catch below swallows it, so no mail is sent in that
            // case.
            String reportEndpoint = buildReportEndpoint(bulkOperationPreferences);

            BulkExportEmailMessage bulkExportEmailMessage = emailProps.buildBulkExportEmailMessage(reportEndpoint);
            bulkExportEmailMessage. setEmail(customer.getEmail()).setUrl(url).setSupportEmail(supportEmail)
                    .processEmailMessage();
            smtpHandler.sendMail(customer.getId(), customer.getEmail(), bulkExportEmailMessage.getSubject(),
                    bulkExportEmailMessage.getContent(), false, EmailClassType.NOTIFICATION);

        } catch (Exception e) {
            // Mail failures are only logged. The task status has already been recorded and is not
            // changed by a failed send.
            log.error("Exception while sending the {} bulk export mail ", bulkOperationPreferences.getFileType(), e);
        }
    }

    /**
     * Builds URL to the report, depending on the role of the admin
     * @param bulkOperationPreferences
     * @return report endpoint with the role filled in
     */
    public String buildReportEndpoint(BulkExportOperationPreferences<T> bulkOperationPreferences) {
        // The property must contain the "##role##" placeholder. For example,
        // ".../##role##/reports" becomes ".../customer/reports".
        String reportEndPoint = PropertiesRegistry.getProperty("bulkexport.admin.report");

        // The customer-admin check runs first, so an admin who is both gets "customer". An admin
        // who is neither causes a BusinessException.
        String role = Optional.of(bulkOperationPreferences).filter(BulkExportOperationPreferences::isCustomerAdmin)
                .map((bulkOpPrefs) -> "customer")
                .orElseGet(() -> Optional.of(bulkOperationPreferences).filter(BulkExportOperationPreferences::isSuperAdmin)
                        .map((bulkOpPrefs) -> "superadmin")
                        .orElseThrow(() -> new BusinessException(BusinessErrorCode.INVALID_ROLE)));
        return reportEndPoint.replace("##role##", role);
    }
}
