/*
 * Runs one bulk export end to end: perform asks the subclass to generate and upload the report,
 * records the outcome through the shared operations handler, then attempts a notification email.
 * Three outcomes are kept apart: a returned result is recorded as SUCCESS with its uploaded path
 * and exported size, a NoDataToExportException as SUCCESS with the exception's details, and any
 * other exception as FAILED with its message. Subclasses supply report generation and the success
 * and error email properties, while the no-data property has a default. The email step runs after
 * the status update whichever branch was taken, and its own failures are only logged.
 */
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

@Slf4j
public abstract class BaseBulkExportTask<T> extends BulkExportOperationTask implements IBulkExportOperationTask<T> {

    @Override
    public void perform(BulkExportOperationPreferences<T> prefs) {
        log.debug("Starting {} bulk export by {} having role {}",
                prefs.getFileType(), prefs.getAdminId(), prefs.getCurrentUserRole());

        // Stays null unless generation returns normally, so sendEmail receives null on the no-data
        // and failure paths.
        BulkExportResult bulkExportResult = null;
        BulkOperationEmailProps props;

        try {
            // A null result, or an exception from the property getter or the status update below,
            // falls through to the generic catch and is recorded as FAILED.
            bulkExportResult = generateBulkExportReport(prefs);

            props = getSuccessEmailMessageProperty();

            updateBulkExportOperationThread(
                    prefs.getAdminId(),
                    prefs.getBulkExportOperationTask(),
                    StatusCode.SUCCESS,
                    "",
                    bulkExportResult.getUploadedReportPath(),
                    (long) bulkExportResult.getTotalExportDataSize(),
                    prefs.getTaskId()
            );

        } catch (NoDataToExportException nde) {
            log.error("Bulk export completed but no data to export for admin {}", prefs.getAdminId());

            props = getNoDataToExportMessageProperty();

            // Uses the five-argument overload, which records no report path and a size of 0.
            updateBulkExportOperationThread(
                    prefs.getAdminId(),
                    prefs.getBulkExportOperationTask(),
                    StatusCode.SUCCESS,
                    nde.getMessageDetails(),
                    prefs.getTaskId()
            );

        } catch (Exception e) {
            log.error("Exception while {} bulk export initiated by {} having role {}",
                    prefs.getFileType(), prefs.getAdminId(), prefs.getCurrentUserRole(), e);

            props = getErrorEmailMessageProperty();

            // The exception's message is passed as it is and may be null for exceptions created
            // without one.
            updateBulkExportOperationThread(
                    prefs.getAdminId(),
                    prefs.getBulkExportOperationTask(),
                    StatusCode.FAILED,
                    e.getMessage(),
                    prefs.getTaskId()
            );
        }

        // Runs after every outcome; props matches the branch taken, and bulkExportResult is
        // non-null only on success.
        sendEmail(prefs, props, bulkExportResult);
    }

    // ---- each task implements its own logic to fetch and export data ----
    protected abstract BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<T> prefs);

    // ---- email templates specific to the task (success / error) ----
    protected abstract BulkOperationEmailProps getSuccessEmailMessageProperty();

    protected abstract BulkOperationEmailProps getErrorEmailMessageProperty();

    // optional override, default is no data to export
    public BulkOperationEmailProps getNoDataToExportMessageProperty() {
        return BulkOperationEmailProps.BULKEXPORT_NO_DATA;
    }

    /**
     * Both overloads are synchronized on the task instance, so status updates made through the
     * same task object never interleave.
     */
    public synchronized void updateBulkExportOperationThread(Long customerId, IBulkExportOperationTask<T> task, StatusCode code, String message, String taskId) {
        updateBulkExportOperationThread(customerId, task, code, message, null, 0L, taskId);
    }

    public synchronized void updateBulkExportOperationThread(Long customerId, IBulkExportOperationTask<T> task, StatusCode code, String message, String reportUrl, Long operationSize, String taskId) {
        bulkExportOperationsHandler.updateBulkExportOperationThread(customerId, task, code, message, reportUrl, operationSize, taskId);

        log.debug("Bulk Export Operation Thread updated successfully for admin id {}, task {} ", customerId, task);
    }

    /**
     * Sends only when the customer option is set, which defaults to off. The support address comes
     * from the configured BCC property and falls back to the customer's own email when that is
     * blank. The link is rebranded from the company name, and the report endpoint depends on the
     * caller's role. The message goes to the customer's email, and bulkExportResult is not used
     * here.
     */
    protected void sendEmail(BulkExportOperationPreferences<T> prefs, BulkOperationEmailProps props, BulkExportResult bulkExportResult) {
        try {
            boolean isSendEmailEnabled = prefs.fetchCustomerOptionBool(CustomerOptionType.SEND_BULK_OPERATION_NOTIFICATION, Boolean.FALSE);
            if (!isSendEmailEnabled) {
                return;
            }

            Customer customer = prefs.getCustomer();

            String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
            supportEmail = StringUtils.isNotBlank(supportEmail) ? supportEmail : customer.getEmail();

            String url = RebrandingUtil.getRebrandedURL(prefs.getCustomerDetails().getBranding().getCompanyName());

            String reportEndpoint = buildReportEndpoint(prefs);
            BulkExportEmailMessage message = props.buildBulkExportEmailMessage(reportEndpoint);

            message
                    .setEmail(customer.getEmail())
                    .setUrl(url)
                    .setSupportEmail(supportEmail)
                    .processEmailMessage();

            smtpHandler.sendMail(customer.getId(), customer.getEmail(), message.getSubject(), message.getContent(), false, EmailClassType.NOTIFICATION);

        } catch (Exception e) {
            // Any exception, including an INVALID_ROLE from buildReportEndpoint, ends here, so an
            // email failure never changes the status already recorded.
            log.error("Exception while sending the {} bulk export mail ", prefs.getFileType(), e);
        }
    }

    /**
     * Chooses the role segment for the configured report URL template: customer admins get
     * customer, super admins get superadmin, and anyone else causes a BusinessException with
     * INVALID_ROLE. The customer admin check runs first, so it wins if both flags are true. Every
     * ##role## is replaced, so a/##role##/b becomes a/superadmin/b for a super admin.
     */
    public String buildReportEndpoint(BulkExportOperationPreferences<T> prefs) {
        String reportEndPoint = PropertiesRegistry.getProperty("bulkexport.admin.report");
        String role = Optional.of(prefs).filter(BulkExportOperationPreferences::isCustomerAdmin).map(p -> "customer").orElseGet(
                        () -> Optional.of(prefs).filter(BulkExportOperationPreferences::isSuperAdmin).map(p -> "superadmin")
                                .orElseThrow(() -> new BusinessException(BusinessErrorCode.INVALID_ROLE)));
        return reportEndPoint.replace("##role##", role);
    }
}
