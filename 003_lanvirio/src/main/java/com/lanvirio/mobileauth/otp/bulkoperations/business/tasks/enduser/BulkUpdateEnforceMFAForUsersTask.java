/*
 * Forces users listed in a batch to set up a second factor on their next login. Rows that do not
 * match an existing user are dropped and reported. Matched rows have a blank email or username
 * filled in from the stored user. For each remaining user, the stored strong-auth configuration is
 * deleted, next-login enforcement is flagged and the customer's default second-factor method is
 * set. All users are then saved in one batch call. Filtering, the status update and the reset run
 * together under this instance's monitor, and completion status and audit always follow.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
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

public class BulkUpdateEnforceMFAForUsersTask extends BulkUserTask {

    public BulkUpdateEnforceMFAForUsersTask() {
    }

    private static final Logger LOGGER = LogManager.getLogger(BulkUpdateEnforceMFAForUsersTask.class.getName());


    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_ENFORCE_MFA_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> preferences) {
        LOGGER.debug("Started a background process to update users: {}",  preferences.getCustomerId());
        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(preferences);
        // SUCCESS is the default, so a run that drops unmatched rows still ends as SUCCESS. Only
        // an exception changes it to FAILED.
        StatusCode batchTaskStatus = StatusCode.SUCCESS;
        try {
            synchronized (this) {
                checkUpdateUserList(wrapper);
                updateStatusMessageInDb(wrapper);
                resetUsersMFA(wrapper);
            }
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk user update enforce mfa task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            wrapper.getFinalList().clear();
            batchTaskStatus = StatusCode.FAILED;
            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), preferences.getUuid());
        }
        updateBatchTaskCompletionStatus(preferences, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, preferences);
    }


    private void resetUsersMFA(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        if (!wrapper.getFinalList().isEmpty()) {

            // The per-user config delete and field changes run concurrently across users. forEach
            // on a parallel stream returns only when all users are done, so the batch save below
            // sees every change.
            wrapper.getFinalList().parallelStream().forEach(endUser -> {
                customerDao.deleteStrongAuthConfig(endUser);
                endUser.setIsEnforce_2faOnNextLogin(Boolean.TRUE);
                endUser.setSecondFactorAuthType(wrapper.getDefaultTwoFactorMethod());
            });

            // One batch call persists the enforcement flag and the second-factor type for the
            // whole list.
            endUserDao.reset2faMultipleEndUsers(wrapper.getFinalList());
        }
    }


    private synchronized void checkUpdateUserList(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        List<BulkUploadEndUser> endUsers = wrapper.getFinalList();
        var endUserFound = getEndUserFoundMap(wrapper);
        // Filtering, and with it the filling of missing fields, runs only when the found-user
        // count differs from the row count. For example, 3 rows with 3 found users skip it
        // entirely.
        if (endUsers.size() != endUserFound.size()) {
            filterUserList(endUserFound, wrapper);
        }
    }

    private synchronized void filterUserList(Map<String, EndUser> endUserFound, BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
            // Unmatched rows are removed and reported. Matched rows stay and get their blank
            // fields completed.
            if (!isUserMatch(endUser, endUserFound)) {
                wrapper.getFinalList().remove(endUser);
                buildErrorMessage(wrapper, endUser);
            } else {
                updateUploadedUserWithMissingData(endUser, endUserFound);
            }
        });
    }

    private void updateUploadedUserWithMissingData(BulkUploadEndUser endUser, Map<String, EndUser> endUserFound) {
        // The email is filled first by looking the user up by username. The username is then
        // filled by looking up by email, which may be the value just copied in.
        if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
            endUser.setPrimaryEmail(endUserFound.get(endUser.getUsername()).getPrimaryEmail());
        }
        if (StringUtils.isBlank(endUser.getUsername())) {
            endUser.setUsername(endUserFound.get(endUser.getPrimaryEmail()).getUsername());
        }
    }

    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, EndUser user) {
        // The %n keeps each missing-user message on its own line when several are concatenated.
        final var errorMessage = "A user with %s as username doesn't exist in the system %n";
        wrapper.concatErrorMessage(errorMessage.formatted(user.getUsername()));
    }
}
