/*
 * Exports an admin's user groups as a report that is uploaded and announced by email.
 * generateBulkExportReport is called by the base export task. It fills a GROUPS request, sends it
 * through the shared orchestrator and waits on the future for the upload result. Errors are logged
 * and rethrown as RuntimeException, except NoDataToExportException, which reaches the caller
 * unchanged.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BaseBulkExportTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportReportType;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BulkExportGroupsTask extends BaseBulkExportTask<UserGroup> {

	@Override
	protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<UserGroup> prefs) {
		log.debug("Starting groups bulk export report for admin {}", prefs.getAdminId());
		// It stays null only if the try block fails. Every catch clause throws, so the return
		// below sees a value only after get has succeeded.
		BulkExportResult bulkExportResult = null;
		try {
			BulkExportRequest<UserGroup> exportRequest = new BulkExportRequest<>();
			exportRequest.setPreferences(prefs);
			// The report type and prefix chosen here set which data the orchestrator exports and
			// how the uploaded file is named.
			exportRequest.setReportType(BulkExportReportType.GROUPS);
			exportRequest.setReportNamePrefix(BulkExportFileNamePrefix.GROUPS_PREFIX);
			BulkExportResponse<BulkExportResult> resp = bulkExportOrchestrator.export(exportRequest);
			CompletableFuture<BulkExportResult> resultFuture = resp.getResultFuture();
			// This call waits for the orchestrator's asynchronous work. Failures inside that work
			// arrive as ExecutionException, with the original error as the cause.
			bulkExportResult = resultFuture.get();
			log.debug("Groups bulk export report generated successfully for admin {}, uploaded report path is {}", prefs.getAdminId(),
					bulkExportResult.getUploadedReportPath());
		} catch (InterruptedException ie) {
			log.error("Groups bulk export wroker thread was interrupted for admin {}", prefs.getAdminId());
			// Restores the interrupted status that get cleared when it threw, before wrapping the
			// exception.
			Thread.currentThread().interrupt();
			throw new RuntimeException("Groups bulk export wroker thread was interrupted", ie);
		} catch (ExecutionException ee) {
			Throwable cause = ee.getCause();
			// When the export ran but found no groups, the original unchecked exception is thrown
			// without wrapping. It is not caught by the later Exception clause, because that
			// clause only covers the try block.
			if (cause instanceof NoDataToExportException) {
				log.error("Groups bulk export completed but no data to export for admin {}", prefs.getAdminId());
				throw (NoDataToExportException) cause;
			}
			log.error("Groups bulk export failed for admin {}: {}", prefs.getAdminId(), cause.getMessage(), cause);
			throw new RuntimeException("Groups bulk export failed", cause);
		} catch (Exception ex) {
			log.error("Exception while groups bulk export for admin {}:", prefs.getAdminId(), ex);
			throw new RuntimeException("Exception while groups bulk export", ex);
		}

		return bulkExportResult;
	}

	@Override
	protected BulkOperationEmailProps getSuccessEmailMessageProperty() {
		return BulkOperationEmailProps.GROUPS_BULKEXPORT_COMPLETE;
	}

	@Override
	protected BulkOperationEmailProps getErrorEmailMessageProperty() {
		return BulkOperationEmailProps.GROUPS_BULKEXPORT_ERROR;
	}
}
