/*
 * Shared base for the group bulk tasks. It provides the group handler, writes status to the thread
 * audit, formats error messages and runs the completion step. Subclasses write progress with
 * updateStatusMessageInDb or updateThreadDetails and call updateAuditAndSendOutCompletionEmail at
 * the end. Only the thread judged last fixes the final status, raises the completion event and
 * sends the email. That email carries an error file when the stored status message is not blank.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

abstract class BulkGroupsTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadUserGroup> {
	/**
	 * Looked up through getComponent when each task object is created, and shared by subclasses at
	 * package level.
	 */
	UserGroupHandler userGroupHandler = getComponent(UserGroupHandler.class);

	/**
	 * Records the wrapper's accumulated error text while keeping the operation IN_PROGRESS.
	 */
	synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(), StatusCode.IN_PROGRESS,
				wrapper.getErrorMessage(), wrapper.getUUID());
	}

	/**
	 * Synchronized on the task instance, so audit writes made through one task object do not
	 * interleave.
	 */
	synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadUserGroup> task, StatusCode code, String message,
			String taskId) {
		bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
	}

	/**
	 * Each thread calls this method, but only the one that checkIfCurrentThreadIsLast accepts does
	 * the final work.
	 */
	void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadUserGroup> wrapper, BulkOperationPreferences<BulkUploadUserGroup> prefs) {
		if (checkIfCurrentThreadIsLast(prefs)) {
			// The thread record is read before the final update below passes an empty message. The
			// email therefore uses the status message as it stood before that write.
			BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
			StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, StringUtils.EMPTY, prefs.getUuid());
			RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
			sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
		}
	}

	String buildDbErrorMessage(BulkOperationWrapper<BulkUploadUserGroup> wrapper, Exception e) {
		// Appends to the existing error message, which must not be null. For example, a failure
		// with message "timeout" on groups Sales and Ops adds "An error occurred while performing
		// <operation>: [timeout]. Following groups are affected: [Sales, Ops]" followed by a line
		// separator.
		return wrapper.getErrorMessage().concat("An error occurred while performing %s: [%s]. Following groups are affected: %s %n".formatted(
				wrapper.getPreferences().getBulkOperation().toString(), e.getMessage(),
				wrapper.getFinalList().stream().map(UserGroup::getGroupName).collect(Collectors.toList())));
	}

	private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadUserGroup> wrapper, String errorFileContent) {
		// Non-blank error content becomes an attached GROUP_ERROR file and a partial-complete
		// email. Null or blank content gives the plain completion email.
		if (!StringUtils.isBlank(errorFileContent)) {
			wrapper.getEmailAttachments().put(BulkUploadFileTypes.GROUP_ERROR,
					BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.GROUP_ERROR));
			sendEmailWithAttachment(BulkOperationEmailProps.GROUP_UPLOAD_PARTIAL_COMPLETE, wrapper.getPreferences(),
					wrapper.getEmailAttachmentsAsList());
		} else
			sendEmail(BulkOperationEmailProps.GROUP_UPLOAD_COMPLETE, wrapper.getPreferences());
	}

}
