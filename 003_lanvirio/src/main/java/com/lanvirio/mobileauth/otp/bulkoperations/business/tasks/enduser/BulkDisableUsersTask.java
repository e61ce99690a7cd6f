/*
 * Disables end users in bulk for one customer. Uploaded rows that match no stored user are dropped
 * from the wrapper's final list, each with a "doesn't exist" line appended to its error message.
 * The remaining rows go to the end-user handler in one call. On an exception, perform sets the
 * error text, empties the final list and updates the thread record; completion status, audit and
 * email are written on both paths.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkDisableUsersTask extends BulkUserTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkDisableUsersTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_DISABLE_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {

        LOGGER.debug("Started a background process to disable users: {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
        // Stays FAILED unless the try block completes.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {
            checkAndDisableUsers(wrapper);
            updateStatusMessageInDb(wrapper);
            // Compares input size with surviving rows; for example, 8 uploaded rows with 2
            // unmatched gives determineBatchStatus(8, 6).
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk user disable task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // Emptying the final list means the completion step sees no accepted rows after a
            // failure.
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
                    wrapper.getErrorMessage(), prefs.getUuid());
        }
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private void checkAndDisableUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        // Filtering must run first, since disableEndUsers acts on whatever remains in the final
        // list.
        filterUserList(getEndUserFoundMap(wrapper), wrapper);
        disableEndUsers(wrapper);
    }

    private synchronized void disableEndUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        if (!wrapper.getFinalList().isEmpty()) {
            // Passes the upload rows, not the stored EndUser objects found in the map.
            endUserHandler.disableMultipleEndusers(wrapper.getFinalList());
        }
    }

    private synchronized void filterUserList(Map<String, EndUser> endUserFound, BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        // Iterates a copy so rows can be removed from the live final list during the loop.
        new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
            if (!isUserMatch(endUser, endUserFound)) {
                wrapper.getFinalList().remove(endUser);
                buildErrorMessage(wrapper, endUser);
            }
        });
    }

    /**
     * Fills the three %s slots with primary email, username and phone; %n ends the line with the
     * platform separator.
     */
    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkUploadEndUser endUser) {

        String errorMessage = "A user with %s or %s or %s doesn't exist in the system. %n";
        wrapper.concatErrorMessage(errorMessage.formatted(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getPrimaryPhone()));
    }
}
