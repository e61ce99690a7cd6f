/*
 * Exports the members of groups for an admin as a report and names the email messages sent on
 * success or error. The base export task calls generateBulkExportReport. It builds a GROUP_MEMBERS
 * request, passes it to the shared orchestrator and blocks on the returned future until the
 * uploaded report is ready. Failures are logged and rethrown as RuntimeException, except an empty
 * export, which passes through unwrapped.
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BulkExportGroupMembersTask extends BaseBulkExportTask<EndUser> {

	@Override
	protected BulkExportResult generateBulkExportReport(BulkExportOperationPreferences<EndUser> prefs) {
		log.debug("Starting group-members bulk export report for admin {}", prefs.getAdminId());
		try {
			// The request joins the caller's preferences with this task's report type and file
			// name prefix. These two values are what separate this export from the other group
			// exports.
			BulkExportRequest<EndUser> exportRequest = new BulkExportRequest<>();
			exportRequest.setPreferences(prefs);
			exportRequest.setReportType(BulkExportReportType.GROUP_MEMBERS);
			exportRequest.setReportNamePrefix(BulkExportFileNamePrefix.GROUP_MEMBERS_PREFIX);
			BulkExportResponse<BulkExportResult> resp = bulkExportOrchestrator.export(exportRequest);
			CompletableFuture<BulkExportResult> resultFuture = resp.getResultFuture();
			// get blocks the worker thread until the orchestrator finishes. Exceptions raised
			// inside the export come back wrapped in ExecutionException.
			BulkExportResult bulkExportResult = resultFuture.get();
			log.debug("Group-members bulk export report generated successfully for admin {}, uploaded report path is {}", prefs.getAdminId(),
					bulkExportResult.getUploadedReportPath());
			return bulkExportResult;
		} catch (InterruptedException ie) {
			log.error("Group-members bulk export wroker thread was interrupted for admin {}", prefs.getAdminId());
			// The interrupt flag is set again so that code further up the thread can still see the
			// interruption after it is turned into a RuntimeException.
			Thread.currentThread().interrupt();
			throw new RuntimeException("Group-members bulk export wroker thread was interrupted", ie);
		} catch (ExecutionException ee) {
			Throwable cause = ee.getCause();
			// The empty-export case is rethrown as its own type so callers can tell "nothing to
			// export" apart from a failure. It needs no throws clause, so it is unchecked. Being
			// thrown from a catch block, it is not caught by the Exception handler below.
			if (cause instanceof NoDataToExportException) {
				log.error("Group-members bulk export completed but no data to export for admin {}", prefs.getAdminId());
				throw (NoDataToExportException) cause;
			}
			log.error("Group-members bulk export failed for admin {}: {}", prefs.getAdminId(), cause.getMessage(), cause);
			throw new RuntimeException("Groups bulk export failed", cause);
		} catch (Exception ex) {
			log.error("Exception while group-members bulk export for admin {}:", prefs.getAdminId(), ex);
			throw new RuntimeException("Exception while group-members bulk export", ex);
		}
	}

	@Override
	protected BulkOperationEmailProps getSuccessEmailMessageProperty() {
		return BulkOperationEmailProps.GROUP_MEMBERS_BULKEXPORT_COMPLETE;
	}

	@Override
	protected BulkOperationEmailProps getErrorEmailMessageProperty() {
		return BulkOperationEmailProps.GROUP_MEMBERS_BULKEXPORT_ERROR;
	}

}
