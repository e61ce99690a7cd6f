/*
 * Exports the mapping between end users and their groups as a report for an admin. The base export
 * task calls generateBulkExportReport, which builds a USER_GROUPS_MAPPING request with its own
 * file prefix, runs it through the shared orchestrator and blocks until the upload result arrives.
 * An empty export surfaces as NoDataToExportException. Every other failure becomes a
 * RuntimeException carrying a mapping-specific message.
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BulkExportUserGroupsMappingTask extends BaseBulkExportTask<EndUserGroupDetails> {

	@Override
	protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<EndUserGroupDetails> prefs) {
		log.debug("Starting user groups mapping bulk export report for admin {}", prefs.getAdminId());
		// Assigned only after the future completes normally. Each catch clause throws, so a null
		// value is never returned after a caught failure.
		BulkExportResult bulkExportResult=null;
		try {
			BulkExportRequest<EndUserGroupDetails> exportRequest = new BulkExportRequest<>();
			exportRequest.setPreferences(prefs);
			// USER_GROUPS_MAPPING tells the orchestrator which rows to gather.
			// USER_GROUPS_MAPPING_PREFIX sets the start of the uploaded file's name.
			exportRequest.setReportType(BulkExportReportType.USER_GROUPS_MAPPING);
			exportRequest.setReportNamePrefix(BulkExportFileNamePrefix.USER_GROUPS_MAPPING_PREFIX);
			BulkExportResponse<BulkExportResult> resp = bulkExportOrchestrator.export(exportRequest);
			CompletableFuture<BulkExportResult> resultFuture = resp.getResultFuture();
			// Blocking here keeps the export on this worker thread, so the base task receives a
			// finished result or an exception rather than a pending future.
			bulkExportResult = resultFuture.get();
			log.debug("User groups mapping bulk export report generated successfully for admin {}, uploaded report path is {}", prefs.getAdminId(),
					bulkExportResult.getUploadedReportPath());
		} catch (InterruptedException ie) {
			log.error("User groups mapping bulk export wroker thread was interrupted for admin {}", prefs.getAdminId());
			// Calling interrupt again keeps the thread's interrupted status, which get cleared
			// when it threw InterruptedException.
			Thread.currentThread().interrupt();
			throw new RuntimeException("User groups mapping bulk export wroker thread was interrupted", ie);
		} catch (ExecutionException ee) {
			Throwable cause = ee.getCause();
			// An export that found no mappings is passed up as NoDataToExportException itself, not
			// wrapped, so callers can handle "no data" differently from a failure. The Exception
			// clause below does not catch it.
			if (cause instanceof NoDataToExportException) {
				log.error("User groups mapping bulk export completed but no data to export for admin {}", prefs.getAdminId());
				throw (NoDataToExportException) cause;
			}
			log.error("User groups mapping bulk export failed for admin {}: {}", prefs.getAdminId(), cause.getMessage(), cause);
			throw new RuntimeException("User groups mapping bulk export failed", cause);
		} catch (Exception ex) {
			// Covers any other exception thrown in the try block, for example while creating the
			// request or calling export.
			log.error("Exception while user groups mapping bulk export for admin {}:", prefs.getAdminId(), ex);
			throw new RuntimeException("Exception while user groups mapping bulk export", ex);
		}

		return bulkExportResult;
	}

	@Override
	protected BulkOperationEmailProps getSuccessEmailMessageProperty() {
		return BulkOperationEmailProps.USER_GROUPS_MAPPING_BULKEXPORT_COMPLETE;
	}

	@Override
	protected BulkOperationEmailProps getErrorEmailMessageProperty() {
		return BulkOperationEmailProps.USER_GROUPS_MAPPING_BULKEXPORT_ERROR;
	}
}
