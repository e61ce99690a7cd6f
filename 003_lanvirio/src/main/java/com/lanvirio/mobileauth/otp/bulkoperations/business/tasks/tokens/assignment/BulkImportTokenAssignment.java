/*
 * Runs one batch of hardware token assignments: the final list in the wrapper built from the
 * preferences is assigned through hardwareTokenHandler, then an in-progress audit row is written
 * with the wrapper's error message. A failure marks the batch FAILED and records which tokens were
 * left unassigned. Either way the batch completion status is stored, and the base class's
 * completion step finishes the operation when this thread is the last one.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkImportTokenAssignment extends BulkTokenAssignmentTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkImportTokenAssignment.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.HW_TOKEN_ASSIGNMENT_IMPORT;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadAssignTokenDetails> prefs) {
        LOGGER.debug("Started a background process to assign tokens for customer : {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper = new BulkOperationWrapper<>(prefs);
        StatusCode batchTaskStatus = StatusCode.SUCCESS;
        try {
            // Both steps take the instance lock that the base class's synchronized audit writers
            // also use, so batches run on the same task object cannot interleave an assignment
            // with an audit write.
            synchronized (this) {
                assignTokensToUsers(wrapper);
                updateStatusMessageInDb(wrapper);
            }
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk import token assignment", e);
            // The message is built before the list is cleared because it names the token ids still
            // in the final list; clearing first would leave that list empty.
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            wrapper.getFinalList().clear();
            batchTaskStatus = StatusCode.FAILED;
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
        }
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private synchronized void assignTokensToUsers(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper) {
        if (!wrapper.getFinalList().isEmpty()) {
            hardwareTokenHandler.bulkAssignSeamoonTokenToUsers(wrapper.getFinalList());
        }
    }
}
