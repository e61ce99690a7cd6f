package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BaseBulkExportTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportReportType;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task for exporting end user data to a file.
 */
public class BulkExportEndUserTask extends BaseBulkExportTask<EndUser> {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(BulkExportEndUserTask.class);

    @Override
    protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<EndUser> prefs) {
        log.debug("Starting end user bulk export report for admin {}", prefs.getAdminId());
        BulkExportResult bulkExportResult = null;
        try {
            BulkExportRequest<EndUser> exportRequest = new BulkExportRequest<>();
            exportRequest.setPreferences(prefs);
            exportRequest.setReportType(BulkExportReportType.END_USER);
            exportRequest.setReportNamePrefix(BulkExportFileNamePrefix.END_USER_PREFIX);
            BulkExportResponse<BulkExportResult> resp = bulkExportOrchestrator.export(exportRequest);
            CompletableFuture<BulkExportResult> resultFuture = resp.getResultFuture();
            bulkExportResult = resultFuture.get();
            log.debug("End user bulk export report generated successfully for admin {}, uploaded report path is {}",
                    prefs.getAdminId(), bulkExportResult.getUploadedReportPath());
            return bulkExportResult;
        } catch (InterruptedException ie) {
            log.error("End user bulk export wroker thread was interrupted for admin {}", prefs.getAdminId());
            Thread.currentThread().interrupt();
            throw new RuntimeException("End user bulk export wroker thread was interrupted", ie);
        } catch (ExecutionException ee) {
            Throwable cause = ee.getCause();
            if (cause instanceof NoDataToExportException exception) {
                log.error("End user bulk export completed but no data to export for admin {}", prefs.getAdminId());
                throw exception;
            }
            log.error("End user bulk export failed for admin {}: {}", prefs.getAdminId(), cause.getMessage(), cause);
            throw new RuntimeException("End user bulk export failed", cause);
        } catch (Exception ex) {
            log.error("Exception while end user bulk export for admin {}:", prefs.getAdminId(), ex);
            throw new RuntimeException("Exception while end user bulk export", ex);
        }
    }

    @Override
    protected BulkOperationEmailProps getSuccessEmailMessageProperty() {
        return BulkOperationEmailProps.ENDUSER_BULKEXPORT_COMPLETE;
    }

    @Override
    protected BulkOperationEmailProps getErrorEmailMessageProperty() {
        return BulkOperationEmailProps.ENDUSER_BULKEXPORT_ERROR;
    }
}
