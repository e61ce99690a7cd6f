/*
 * Updates users' email addresses in a batch. Rows whose new email already belongs to an existing
 * user are removed and reported, the rest are written to the database, and the status message is
 * recorded. Work for one customer is serialized by a per-customer lock shared across all task
 * instances, while different customers proceed in parallel. Completion status and audit run after
 * the lock is released, on both the success and the failure path.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BulkUpdateUsersEmailTask extends BulkUserTask {

    /**
     * Shared by every instance, so tasks for the same customer serialize even when they run on
     * different task objects. Entries are removed once a lock is idle.
     */
    private static final Map<Long, ReentrantLock> CUSTOMER_LOCKS = new ConcurrentHashMap<>();

    public BulkUpdateUsersEmailTask() {
    }

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_UPDATE_USERS_EMAIL;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> preferences) {
        log.debug("Started a background process to update users email: {}", preferences.getCustomerId());
        var wrapper = new BulkOperationWrapper<BulkUploadEndUser>(preferences);
        var customerId = preferences.getCustomerId();
        // computeIfAbsent on a ConcurrentHashMap is atomic per key, so concurrent callers for the
        // same customer receive the same lock object.
        ReentrantLock lock = CUSTOMER_LOCKS.computeIfAbsent(customerId, k -> new ReentrantLock());
        // Acquired before the try block, so the finally block only ever unlocks a lock this thread
        // holds.
        lock.lock();
        StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
            filterUserList(wrapper);
            updateUsersEmailToDb(wrapper);
            updateStatusMessageInDb(wrapper);
            // FAILED stays in place unless filtering, the write and the status update all succeed.
            // The result compares the uploaded row count with the rows left after filtering.
            batchTaskStatus = determineBatchStatus(preferences.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            log.error("UnknownException during bulk user email update task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            wrapper.getFinalList().clear();
            updateThreadDetails(customerId, preferences.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), preferences.getUuid());
        } finally {
            lock.unlock();
            // The entry is removed only when nobody holds or waits for the lock. The two-argument
            // remove deletes it only if the map still maps this customer to this very lock.
            if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                CUSTOMER_LOCKS.remove(customerId, lock);
            }
        }
        // Runs outside the lock, on both the success and the exception path.
        updateBatchTaskCompletionStatus(preferences, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, preferences);
    }

    /**
     * This method updates users email to the constructed array list in database.
     */
    private void updateUsersEmailToDb(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        if (!wrapper.getFinalList().isEmpty()) {
            endUserHandler.updateMultipleEndUsersWithEmail(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
        }
    }

    private void filterUserList(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // Each row costs one existence lookup, using the row's own customer id and new email. Rows
        // whose email is already taken are dropped from the final list and reported.
        wrapper.getFinalList().removeIf(endUser -> {
            final var isExistingUser = endUserHandler.isExistingUserByUsernameOrEmail(endUser.getCustomerId(), endUser.getPrimaryEmail());
            if (isExistingUser) {
                buildErrorMessage(wrapper, endUser);
            }
            return isExistingUser;
        });
    }

    private void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, EndUser user) {
        // Produces one line per rejected row, of the form "Partially updated user: <username>.
        // Error: A user with <email> as email already exist in the system" followed by a line
        // separator.
        final var errorMessage = "Partially updated user: " + "%s. " + "Error: A user with %s as email already exist in the system %n";
        wrapper.concatErrorMessage(errorMessage.formatted(user.getUsername(), user.getPrimaryEmail()));
    }

}
