/*
 * Base for the bulk app-credential tasks. It holds the end-user and credential handlers and the
 * helpers that log progress to the thread audit, build error text and close a run. A subclass
 * processes its batch, calls updateStatusMessageInDb or, on failure, buildDbErrorMessage, then
 * updateAuditAndSendOutCompletionEmail. Only the thread that checkIfCurrentThreadIsLast reports as
 * last sets the final status, raises the completion event and emails the owner.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public abstract class BulkAppCredentialsTask extends BulkOperationTask
	implements IBulkOperationTask<UserAppCredentials> {

	/**
	 * Looked up by the component name "userHandler" and cast, once for each new task instance.
	 */
	EndUserHandler endUserHandler = (EndUserHandler)getComponent("userHandler");
	AppCredentialsHandler appCredentialsHandler = getComponent(AppCredentialsHandler.class);

	BulkAppCredentialsTask() {
	}

	/**
	 * Stores the wrapper's collected messages under IN_PROGRESS, so the operation stays open until
	 * the last thread sets its final status.
	 */
	synchronized void updateStatusMessageInDb(BulkOperationWrapper<UserAppCredentials> wrapper) {
		updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(), StatusCode.IN_PROGRESS,
			(wrapper.getErrorMessage()), wrapper.getUUID());
	}

	synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<UserAppCredentials> task, StatusCode code, String message,
		String taskId) {
		bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
	}

	/**
	 * Returns a new string: the existing message plus one line naming the operation class, the
	 * exception message and the email of every row still in the final list. It must run before
	 * that list is cleared, as the subclasses do.
	 */
	String buildDbErrorMessage(BulkOperationWrapper<UserAppCredentials> wrapper, Exception e) {
		return wrapper.getErrorMessage().concat(
			"An error occurred while performing %s: [%s]. Following users are affected: %s %n".formatted(
				wrapper.getPreferences().getBulkOperation().getClass().getSimpleName(), e.getMessage(),
				wrapper.getFinalList().stream().map(UserAppCredentials::getEmail).collect(Collectors.toList())));
	}

	void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<UserAppCredentials> wrapper,
		BulkOperationPreferences<UserAppCredentials> prefs) {
		// Every other thread stops here; only the last one writes the final audit, raises the
		// event and sends mail.
		if (checkIfCurrentThreadIsLast(prefs)) {
			// Read before the final audit update, which passes an empty message, so the stored
			// error text is captured first.
			BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(),
				prefs.getBulkOperation());

			StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "",
				prefs.getUuid());
			RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(),
				code, prefs.getUuid());
			sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
		}
	}

	/**
	 * Null or blank content sends the plain completion email. Any other text becomes an APP_ERROR
	 * file attached to a partial-completion email.
	 */
	private void sendOutCompletionEmail(BulkOperationWrapper<UserAppCredentials> wrapper, String errorFileContent) {
		if (!StringUtils.isBlank(errorFileContent)) {
			wrapper.getEmailAttachments().put(BulkUploadFileTypes.APP_ERROR, BulkUploadUtils.createErrorFile(
				errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.APP_ERROR));
			sendEmailWithAttachment(BulkOperationEmailProps.APP_CRED_PARTIAL_COMPLETE, wrapper.getPreferences(),
				wrapper.getEmailAttachmentsAsList());
		} else
			sendEmail(BulkOperationEmailProps.APP_CRED_UPLOAD_COMPLETE, wrapper.getPreferences());
	}
}
