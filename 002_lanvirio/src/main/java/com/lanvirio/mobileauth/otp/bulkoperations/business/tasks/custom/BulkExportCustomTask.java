/*
 * Runs a custom report export and emails the result as an attachment. generateBulkExportReport
 * builds a CUSTOM request, hands it to the orchestrator and blocks on the returned future. A
 * NoDataToExportException from the worker is rethrown unchanged so the base perform records the
 * no-data outcome, while other failures become RuntimeExceptions recorded as FAILED. The
 * overridden sendEmail replaces the base notification: after the license, option and result checks
 * it downloads the uploaded report, attaches it and sends it to the recipients in the report's
 * email configuration. The customer's email allowance is decremented only after the send returns.
 * The email property getters return null because this sendEmail ignores props.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.custom;

import com.google.api.client.util.IOUtils;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.StorageHandlerFactory;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BaseBulkExportTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportEmailConfig;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportReportType;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.activation.DataSource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
public class BulkExportCustomTask extends BaseBulkExportTask<Object> {

    @Override
    protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<Object> prefs) {
        String reportName = prefs.getReportMetaData().getReportName();
        UUID reportConfigUuid = prefs.getReportMetaData().getReportConfigIdentifier();

        log.debug("Starting {} : {} bulk export report for admin {}",
                reportName, reportConfigUuid, prefs.getAdminId());

        BulkExportResult bulkExportResult = null;
        try {
            BulkExportRequest<Object> exportRequest = buildBulkExportRequest(prefs);
            BulkExportResponse<BulkExportResult> resp = bulkExportOrchestrator.export(exportRequest);

            CompletableFuture<BulkExportResult> resultFuture = resp.getResultFuture();

            // Blocks the calling thread until the orchestrator's worker finishes; a worker failure
            // surfaces as an ExecutionException wrapping the original cause.
            bulkExportResult = resultFuture.get();

            log.debug("Custom bulk export report ({}) : {} generated successfully for admin {}, uploaded report path is {}",
                    reportName, reportConfigUuid, prefs.getAdminId(), bulkExportResult.getUploadedReportPath());

            return bulkExportResult;

        } catch (InterruptedException ie) {
            log.error("Custom bulk export worker thread was interrupted for admin {} for the report {}",
                    prefs.getAdminId(), reportName);
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up can still see it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(reportName + " bulk export worker thread was interrupted", ie);

        } catch (ExecutionException ee) {
            Throwable cause = ee.getCause();

            if (cause instanceof NoDataToExportException) {
                log.error("Custom bulk export completed but no data to export for admin {} for the report {}",
                        prefs.getAdminId(), reportName);
                // Rethrown with its original type so the NoDataToExportException catch in perform
                // matches and records the no-data outcome; wrapping it would make the run FAILED.
                // Only one that arrives through the future is passed on this way, since one thrown
                // directly in the try block reaches the generic clause below.
                throw (NoDataToExportException) cause;
            }

            log.error("Custom bulk export failed for admin {}: {}",
                    prefs.getAdminId(), cause.getMessage(), cause);

            throw new RuntimeException(reportName + " bulk export failed", cause);

        } catch (Exception ex) {
            log.error("Exception while custom bulk export for the report {} for admin {}:",
                    reportName, prefs.getAdminId(), ex);
            throw new RuntimeException("Error while bulk export for " + reportName, ex);
        }
    }

    @Override
    protected BulkOperationEmailProps getSuccessEmailMessageProperty() {
        // Null is returned because the overridden sendEmail never reads props.
        return null;
    }

    @Override
    protected BulkOperationEmailProps getErrorEmailMessageProperty() {
        return null;
    }

    @Override
    protected void sendEmail(BulkExportOperationPreferences<Object> prefs, BulkOperationEmailProps props, BulkExportResult bulkExportResult) {
        // The license check comes first, so the allowance is queried even when notifications are
        // disabled.
        if(customerLicenseHandler.isEmailTransactionExhausted(prefs.getAdminId())) {
            log.debug("Email transaction limit exhausted for customer {}. Skipping sending report.", prefs.getAdminId());
            return;
        }

        Long adminId = prefs.getAdminId();
        String reportName = prefs.getReportMetaData().getReportName();
        UUID reportConfigUuid = prefs.getReportMetaData().getReportConfigIdentifier();

        log.info("Send email called for the bulk export for {} : {} the customer : {}", reportName, reportConfigUuid, adminId);
        try {
            boolean isSendEmailEnabled = prefs.fetchCustomerOptionBool(CustomerOptionType.SEND_BULK_OPERATION_NOTIFICATION, Boolean.FALSE);
            if (!isSendEmailEnabled) {
                log.warn("Send email notification is disabled for the customer : {}, so skipping bulk export notification email", adminId);
                return;
            }

            // perform passes null on the no-data and failure paths, so only a successful export
            // with an uploaded path gets emailed.
            if(bulkExportResult == null || StringUtils.isBlank(bulkExportResult.getUploadedReportPath())) {
                log.warn("No report ({}) : {} available to attach for customer {}", reportName, reportConfigUuid, adminId);
                return;
            }

            List<EmailAttachment> attachments = getEmailAttachment(bulkExportResult.getUploadedReportPath(), prefs.getAdminId());
            // getEmailAttachment swallows its own errors and returns an empty list, so an empty
            // list here means the download or conversion failed.
            if(attachments.isEmpty()) {
                log.error("No attachment found for the report : {} for the customer : {}, so skipping the email sending.", prefs.getReportMetaData().getReportName(), adminId);
                return;
            }

            ReportEmailConfig emailConfig = prefs.getReportMetaData().getReportEmailConfig();
            // The inner try keeps a send failure separate from the setup errors above. Because the
            // decrement follows the send, a failed send does not use up the allowance.
            try {
                smtpHandler.sendMailWithAttachments(
                        emailConfig.getToEmails(),
                        emailConfig.getCcEmails(),
                        emailConfig.getSubject(),
                        emailConfig.getBody(),
                        false,
                        emailConfig.getSenderName(),
                        emailConfig.getSenderEmail(),
                        attachments,
                        EmailClassType.NOTIFICATION
                );
                customerLicenseHandler.decrementEmailTransactionLimit(prefs.getAdminId());
            }catch (Exception e){
                log.error("An error occurred while sending the report for the customer : {}", prefs.getAdminId(), e);
            }

        } catch (Exception e) {
            log.error("Exception while sending custom report bulk export mail for admin {}", adminId, e);
        }
    }

    /**
     * Keeps the text after the last slash: exports/42/report.csv gives report.csv, a path with no
     * slash is returned whole, and a trailing slash gives an empty name.
     */
    private String extractFileName(String reportPath) {
        int lastSlash = reportPath.lastIndexOf('/');
        return lastSlash >= 0 ? reportPath.substring(lastSlash + 1) : reportPath;
    }

    /**
     * Downloads the report through the configured storage handler, buffers it fully in memory and
     * wraps it as a single attachment named after the last path segment. Any exception leaves the
     * list empty instead of propagating.
     */
    private List<EmailAttachment> getEmailAttachment(String reportPath, Long adminId) {
        log.debug("Get email attachment for the report path : {} for the customer : {}", reportPath, adminId);

        List<EmailAttachment> attachments = new ArrayList<>();
        try {
            String fileName = extractFileName(reportPath);

            //download the file from storage
            StorageHandlerFactory storageHandlerFactory = getComponent(StorageHandlerFactory.class);
            StorageHandler storageHandler = storageHandlerFactory.getStorageHandler();
            StorageRequest storageRequest = new StorageRequest();
            storageRequest.setReportPath(reportPath);
            storageRequest.setAdminId(adminId);

            // try-with-resources closes the download stream once its bytes have been copied into
            // the buffer.
            try (InputStream reportInputStream = storageHandler.download(storageRequest).getDownloadInputStream()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                IOUtils.copy(reportInputStream, baos);

                //create the email attachment
                DataSource dataSource = Utility.getDataSourceFromOutputStream(baos, fileName);
                attachments.add(new EmailAttachment(dataSource, fileName));
            }

        } catch (Exception e) {
            log.error("An exception occurred while getting email attachment for the customer : {} from the path : {}",
                    adminId, reportPath);
        }
        return attachments;
    }

    /**
     * The request carries the caller's preferences unchanged, plus the CUSTOM report type and the
     * custom file name prefix.
     */
    private BulkExportRequest<Object> buildBulkExportRequest(BulkExportOperationPreferences<Object> prefs) {
        BulkExportRequest<Object> exportRequest = new BulkExportRequest<>();
        exportRequest.setPreferences(prefs);
        exportRequest.setReportType(BulkExportReportType.CUSTOM);
        exportRequest.setReportNamePrefix(BulkExportFileNamePrefix.CUSTOM_PREFIX);

        return exportRequest;
    }
}
