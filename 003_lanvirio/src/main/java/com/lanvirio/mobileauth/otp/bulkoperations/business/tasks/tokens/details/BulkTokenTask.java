/*
 * Holds the steps shared by the hardware-token bulk tasks. These are a display-token handler
 * looked up when the task is built, audit writes that record a thread's status and message, and an
 * error message naming the tokens a failure left out. It also holds the closing step that runs
 * once for the whole operation. Subclasses call updateThreadDetails as they go and end with
 * updateAuditAndSendOutCompletionEmail. That method acts only when checkIfCurrentThreadIsLast says
 * this thread is the last; it then reads the accumulated status message, writes the final status,
 * raises a completion event and sends the matching email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

abstract class BulkTokenTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadTokenDetails>{

	/**
	 * Resolved once per task instance, when the field initialiser runs.
	 */
	DisplayHWTokenHandler displayHWTokenHandler = getComponent(DisplayHWTokenHandler.class);

	synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadTokenDetails> wrapper) {
		// The customer id here comes from the wrapper's bulk process owner, while the other
		// callers pass prefs.getCustomerId().
		updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), wrapper.getUUID());
	}

	synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadTokenDetails> task, StatusCode code, String message, String taskId) {
		bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
	}

	void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadTokenDetails> wrapper, BulkOperationPreferences<BulkUploadTokenDetails> prefs) {

		if(checkIfCurrentThreadIsLast(prefs)) {
			// The thread info is read before the final update below, which writes an empty
			// message, so this status message is what decides which email goes out.
			BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
			StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
			RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());

			sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
		}

	}

	String buildDbErrorMessage(BulkOperationWrapper<BulkUploadTokenDetails> wrapper, Exception e) {
		// For example, existing error text E, exception message "timeout" and remaining tokens S1
		// and S2 give E followed by "An error occurred while performing <operation>: [timeout].
		// Following tokens weren't uploaded: [S1, S2]" and a line break.
		return wrapper.getErrorMessage().concat("An error occurred while performing %s: [%s]. Following tokens weren't uploaded: %s %n".formatted(
				wrapper.getPreferences().getBulkOperation().toString(), e.getMessage(), wrapper.getFinalList()
				.stream().map(DisplayTokenDetails::getTokenSerialNumber).collect(Collectors.toList())));
	}

	private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadTokenDetails> wrapper, String errorFileContent) {
		// A non-blank message becomes a TOKEN_ERROR file attached to a partial-completion email;
		// otherwise a plain completion email is sent with no attachment.
		if(!StringUtils.isBlank(errorFileContent)) {
			wrapper.getEmailAttachments().put(BulkUploadFileTypes.TOKEN_ERROR,
					BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.TOKEN_ERROR));
			sendEmailWithAttachment(BulkOperationEmailProps.HW_TOKEN_PARTIAL_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
		}
		else
			sendEmail(BulkOperationEmailProps.HW_TOKEN_UPLOAD_COMPLETE, wrapper.getPreferences());
	}


}
