/*
 * Runs a bulk update of end users as a background task. The wrapper's list of uploaded users is
 * narrowed to those found in storage, and blank usernames or emails are filled in from the stored
 * record. The list is then written to the database and its status recorded, all under one lock on
 * the task. Afterwards aliases are sent for the remaining users, an email-sync task starts if any
 * email changed, and the batch status is computed from the submitted and remaining counts before
 * provisioning runs. On any exception the remaining list is cleared and an error message recorded,
 * and the completion status and audit steps still run.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUpdateUsersTask extends BulkUserTask {
    private static final Logger LOGGER = LogManager.getLogger(BulkUpdateUsersTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_UPDATE_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {

        LOGGER.debug("Started a background process for bulk user update task for the customer : {} and taskId : {}", prefs.getCustomerId(), prefs.getUuid());

        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
        // Defaults to FAILED so that an exception before the status calculation leaves the
        // completion update reporting failure.
        StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
            // Filtering, writing and the status message all work on the wrapper's final list, so
            // holding the task's monitor across all three keeps two perform calls on this instance
            // from interleaving them. Each helper is synchronized too, which is a harmless
            // re-entry of the same monitor.
            synchronized (this) {
                this.checkUpdateUserList(wrapper);
                this.updateUsersToDb(wrapper);
                this.updateStatusMessageInDb(wrapper);
            }
            // Updating internal aliases here along with emails synchronisation
            sendAliasesForChunk(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());

            // check if email of any user was updated, if yes then kick of a separate
            // EmailUpdateSyncTask
            List<BulkUploadEndUser> endUsersWithUpdatedEmail = getEndUsersWithUpdatedEmails(prefs);

            if (endUsersWithUpdatedEmail != null && !endUsersWithUpdatedEmail.isEmpty()) {
                bulkOperationsHandler.runEmailUpdateSync(endUsersWithUpdatedEmail, prefs, BulkOperations.END_USER.END_USER_UPDATE_USERS_EMAIL);
            }
            // Passes the submitted count and the count left after filtering, for example 10 and 7
            // when three usernames were not found.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
            performPostUpdateProvisioning(wrapper, prefs.getCustomerId());
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk user update task for the customer : {} and taskId : {}", prefs.getCustomerId(), prefs.getUuid(), e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // Emptying the list means the completion and audit calls below receive no users, even
            // if some were already written.
            wrapper.getFinalList().clear();
            // Records IN_PROGRESS with the error text here. batchTaskStatus still holds FAILED
            // unless the exception came from provisioning after the status was computed.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
        }
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    /**
     * Skips the database call when filtering removed every user.
     */
    private synchronized void updateUsersToDb(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        if (!wrapper.getFinalList().isEmpty())
            endUserHandler.updateMultipleEndUsers(wrapper.getFinalList());
    }


    /**
     * Filtering runs only when the lookup map's size differs from the list's size. With equal
     * sizes the missing-data fill-in below is skipped as well.
     */
    private synchronized void checkUpdateUserList(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        List<BulkUploadEndUser> endUsers = wrapper.getFinalList();
        Map<String, EndUser> endUserFound = getEndUserFoundMap(wrapper);
        if (endUsers.size() != endUserFound.size())
            filterUserList(endUserFound, wrapper);
    }

    private synchronized void filterUserList(Map<String, EndUser> endUserFound, BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // Iterates over a copy, so removing from the wrapper's list inside the loop does not throw
        // ConcurrentModificationException.
        new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
            if (!isUserMatch(endUser, endUserFound)) {
                wrapper.getFinalList().remove(endUser);
                buildErrorMessage(wrapper, endUser);
            } else
                updateUploadedUserWithMissingData(endUser, endUserFound);
        });
    }

    /**
     * The map is read by username to fill a blank email, and by email to fill a blank username, so
     * it must hold an entry under whichever key the row supplied.
     */
    private void updateUploadedUserWithMissingData(BulkUploadEndUser endUser, Map<String, EndUser> endUserFound) {
        if (StringUtils.isBlank(endUser.getPrimaryEmail()))
            endUser.setPrimaryEmail(endUserFound.get(endUser.getUsername()).getPrimaryEmail());
        if (StringUtils.isBlank(endUser.getUsername()))
            endUser.setUsername(endUserFound.get(endUser.getPrimaryEmail()).getUsername());
    }

    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, EndUser user) {
        // %n adds the platform line separator, so each missing user ends up on its own line in the
        // accumulated message.
        wrapper.concatErrorMessage("A user with %s as username doesn't exist in the system %n".formatted(user.getUsername()));
    }
}
