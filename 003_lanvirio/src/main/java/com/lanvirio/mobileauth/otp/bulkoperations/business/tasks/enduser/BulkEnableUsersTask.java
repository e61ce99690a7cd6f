/*
 * Re-enables end users in bulk for one customer. Rows matching no stored user are dropped with an
 * error line. Rows whose stored user is marked for deletion are then counted against the
 * customer's user license, and the remaining rows are enabled in one handler call. A
 * LicenseException rejects every remaining row, so the batch either passes that check as a whole
 * or enables nothing. perform adds the same status, failure and completion handling as the disable
 * task.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkEnableUsersTask extends BulkUserTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkEnableUsersTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_ENABLE_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {

        LOGGER.debug("Started a background process to enable users: {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {
            checkAndEnableUsers(wrapper);
            updateStatusMessageInDb(wrapper);
            // Compares input size with surviving rows; for example, 6 uploaded rows with 1
            // unmatched and no license failure gives determineBatchStatus(6, 5).
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {

            LOGGER.error("UnknownException during bulk user enable task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // The final list is emptied so the completion step sees no accepted rows after a
            // failure.
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
                    wrapper.getErrorMessage(), prefs.getUuid());

        }
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);

    }

    private void checkAndEnableUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        Map<String, EndUser> endUserMap = getEndUserFoundMap(wrapper);
        filterUserList(endUserMap, wrapper);
        // Runs after filterUserList, so only matched rows are counted. It runs before
        // enableEndUsers, so a license failure can empty the list first.
        checkIfUserCanBeEnabled(endUserMap, wrapper);
        enableEndUsers(wrapper);
    }

    private synchronized void checkIfUserCanBeEnabled(Map<String, EndUser> endUserMap, BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        if (wrapper.getFinalList().isEmpty()) {
            return;
        }
        List<BulkUploadEndUser> enableUserList = new ArrayList<>();
        wrapper.getFinalList().parallelStream().forEach(user -> {
            // Looks the row up by primary email and falls back to the username key. The fallback
            // lookup is always evaluated but only used when the email key is absent.
            EndUser dbUser = endUserMap.getOrDefault(user.getPrimaryEmail(), endUserMap.get(user.getUsername()));
            // BooleanUtils.isTrue treats null like false, so only users explicitly marked for
            // deletion add to the license count.
            if (BooleanUtils.isTrue(dbUser.getMarkForDeletion())) {
                enableUserList.add(user);
            }
        });

        try {
            if (!enableUserList.isEmpty()) {
                // For example, 5 remaining rows of which 2 are marked for deletion pass 2 as the
                // count; a count of zero skips the check entirely.
                licensingUtility.checkUserLicensing(wrapper.getPreferences().getCustomerId(), enableUserList.size(),
                        "NONE");
            }
        } catch (LicenseException e) {
            // Only LicenseException is handled here; any other exception from the check reaches
            // perform's catch.
            LOGGER.error(e.getMessage(), e);
            // Every remaining row is rejected, not only the marked ones, so enableEndUsers then
            // finds an empty list and does nothing.
            new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
                wrapper.getFinalList().remove(endUser);
                buildLicenseErrorMessage(wrapper, endUser, e.getMessage());
            });
        }
    }

    /**
     * Unlike the not-found message, this one names only the primary email and appends the license
     * error text.
     */
    private void buildLicenseErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkUploadEndUser endUser, String message) {

        String errorMessage = "A user with %s could not be enabled, Error: %s. %n";
        wrapper.concatErrorMessage(errorMessage.formatted(endUser.getPrimaryEmail(), message));
    }

    private void enableEndUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        if (!wrapper.getFinalList().isEmpty()) {
            endUserHandler.enableMultipleEndUsers(wrapper.getFinalList());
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
