/*
 * Writes an already validated batch of display tokens for one customer through the display-token
 * handler, as the HW_TOKEN_IMPORT step of a bulk operation. The insert and the status write run
 * under the task's lock. Afterwards the batch completion status is recorded and, through
 * BulkTokenTask, the last finishing thread posts the final audit and email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkImportTokensTask extends BulkTokenTask{

	private static final Logger LOGGER = LogManager.getLogger(BulkImportTokensTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.HW_TOKEN_IMPORT;
	}

	@Override
	public void perform(BulkOperationPreferences<BulkUploadTokenDetails> prefs) {
		LOGGER.debug("Started a background process to upload tokens for customer : {}", prefs.getCustomerId());

		BulkOperationWrapper<BulkUploadTokenDetails> wrapper = new BulkOperationWrapper<>(prefs);

		StatusCode batchTaskStatus = StatusCode.SUCCESS;
		try {
			synchronized (this) {
				addDisplayTokens(wrapper);
				updateStatusMessageInDb(wrapper);
			}
		}
		catch (Exception e) {
			LOGGER.error("UnknownException during bulk import token details task", e);
			// The message lists the serial numbers still in the final list, so it must be built
			// before the list is cleared.
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();
			batchTaskStatus = StatusCode.FAILED;
			// The error is stored with IN_PROGRESS status; a final status is written only by the
			// last thread, inside updateAuditAndSendOutCompletionEmail.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
		}

		// Runs after both success and failure, since the catch does not rethrow.
		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
		updateAuditAndSendOutCompletionEmail(wrapper, prefs);
	}

	private synchronized void addDisplayTokens(BulkOperationWrapper<BulkUploadTokenDetails> wrapper) {
		// An empty list skips the handler call entirely.
		if (!wrapper.getFinalList().isEmpty()) {
			displayHWTokenHandler.bulkAddSeamoonTokenForCustomer(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
		}
	}
}
