/*
 * Deletes end users in bulk for one customer. Uploaded rows are matched against stored users. A
 * row is rejected if it is unknown, is the acting user, or is an admin whose role may not be
 * removed; the rest are deleted from the database and then from provisioned apps. perform drives
 * the flow through a BulkOperationWrapper, whose final list holds the rows still accepted. Each
 * rejection removes a row from that list and appends a line to the wrapper's error message.
 * Completion status, audit and email are written whether the run finished or threw.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The handlers and helpers called here without a declaration come from BulkUserTask or its
 * ancestors. These include status updates, user lookup, provisioning, audit and email.
 */
public class BulkDeleteUsersTask extends BulkUserTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkDeleteUsersTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_DELETE_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {

        LOGGER.debug("Started a background process to delete users: {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
        // Stays FAILED unless the whole try block finishes, so any exception reports the batch as
        // failed.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {

            // Filtering, database deletion and the status message update happen together under the
            // instance lock, so another thread using this task object cannot run between them. App
            // deprovisioning runs after the lock is released.
            synchronized (this) {
                checkAndDeleteUsers(wrapper);
                updateStatusMessageInDb(wrapper);
            }

            // Apps are only contacted when at least one row survived filtering, so a batch with
            // every row rejected makes no provisioning request.
            if (!wrapper.getFinalList().isEmpty()) {
                deleteUsersFromProvisionedApps(wrapper);
            }
            // Compares the uploaded row count with the rows still accepted; for example, 10
            // uploaded rows with 3 rejected gives determineBatchStatus(10, 7).
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());

        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk user delete task", e);
            // On failure the error text is rebuilt by buildDbErrorMessage and the accepted list is
            // emptied, so the completion step sees no accepted rows; the thread record is then
            // updated with that error.
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
                    wrapper.getErrorMessage(), prefs.getUuid());
        }
        // Both calls run after either path, with FAILED as the status when the try block threw.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    /**
     * Sends the remaining accepted rows and the customer id to the provisioning handler, along
     * with the apps the wrapper lists for user deletion. It does nothing when that app list is
     * empty.
     */
    private void deleteUsersFromProvisionedApps(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        List<AppUserProvisioningDetails> appsList = wrapper.getProvisionApps().getDeleteUsersInAppsList();
        LOGGER.debug("provisionUsersIntoApps delete users in apps : {}", appsList);
        if (!appsList.isEmpty()) {
            UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
            userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
            userProvisioningWrapper.setCustomerId(wrapper.getCustomerToUploadFor());
            userProvisioningWrapper.setEndUsersList(wrapper.getFinalList());
            userProvisioningHandler.deleteEndUserInApp(userProvisioningWrapper);
        }
    }

    /**
     * Builds delete candidates from the stored users found for the upload. Only those with a
     * non-blank primary email are kept, and distinct() drops equal duplicates. filterUserList must
     * run before the delete because it removes rejected users from usersToDelete.
     */
    private synchronized void checkAndDeleteUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        Map<String, EndUser> userFoundMap = getEndUserFoundMap(wrapper);
        List<EndUser> usersToDelete = new ArrayList<>(userFoundMap.values()).stream()
                .filter(user -> StringUtils.isNotBlank(user.getPrimaryEmail())).distinct().collect(Collectors.toList());
        filterUserList(usersToDelete, userFoundMap, wrapper);
        deleteEndUsers(usersToDelete);
    }

    private synchronized void deleteEndUsers(@NotNull List<EndUser> endUserList) {

        if (!endUserList.isEmpty()) {
            deleteUserDetailsHandler.deleteMultipleEndUserDetails(endUserList);
        }
    }

    /**
     * Checks each uploaded row against the acting user and the admin roles. A rejected row leaves
     * the wrapper's final list, and its stored user leaves usersToDeleteList, so the two lists
     * stay in step. A failure while loading the acting user's context rejects the whole batch; a
     * failure on one row rejects only that row.
     */
    private synchronized void filterUserList(List<EndUser> usersToDeleteList,
            Map<String, EndUser> userFoundMap, BulkOperationWrapper<BulkUploadEndUser> wrapper) {

        try {
            Long customerId = wrapper.getCustomerToUploadFor();
            Customer customer = customerHandler.getCustomer(customerId);
            Map<String, UserRoles> adminRoleMap = userRolesHandler.getAdminMapByUsernameAsKey(customerId);
            Long currentUserId = wrapper.getCurrentUserIdFromCustomerDetails();
            Map<String, UserCapabilities> userCapabilities = wrapper.getUserCapabilities();
            EndUser endUserObject = endUserHandler.getEndUserById(customerId, currentUserId);
            // The admin map may key the acting user by username or else by primary email. If
            // neither key is present, the get below yields null and the resulting exception
            // reaches the outer catch, rejecting every row.
            String userName = adminRoleMap.containsKey(endUserObject.getUsername()) ? endUserObject.getUsername()
                    : endUserObject.getPrimaryEmail();
            String userRole = adminRoleMap.get(userName).getRole();
            String primaryRoleAlias = customRolesHandler.getRoleAlias(customerId, userRole);
            // Custom-role deletion needs both DELETE_USERS and DELETE_ADMIN_USER present and
            // allowed; a missing key or a false flag on either gives false.
            boolean isCustomRoleDeleteAllowed = userCapabilities.containsKey(
                            DefaultCustomerCapabilities.DELETE_USERS.getCapability()) &&
                    userCapabilities.get(DefaultCustomerCapabilities.DELETE_USERS.getCapability()).getIsAllowed() &&
                    userCapabilities.containsKey(
                            DefaultCustomerCapabilities.DELETE_ADMIN_USER.getCapability()) &&
                    userCapabilities.get(
                            DefaultCustomerCapabilities.DELETE_ADMIN_USER.getCapability()).getIsAllowed();

            // Iterates over a copy because rows are removed from the wrapper's final list inside
            // the loop.
            new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
                EndUser existingUser = getUserMatch(endUser, userFoundMap);
                try {
                    // An unmatched row has no stored user to drop from usersToDeleteList, so only
                    // the upload row is removed.
                    if (Objects.isNull(existingUser)) {
                        wrapper.getFinalList().remove(endUser);
                        buildErrorMessage(wrapper, endUser, "A user with %s or %s or %s doesn't exist in the system. %n");
                    } else if (isCurrentUser(endUserObject, endUser)) {
                        // This check comes before the admin check, so the acting admin gets this
                        // message rather than the admin one.
                        wrapper.getFinalList().remove(endUser);
                        usersToDeleteList.remove(existingUser);
                        buildErrorMessage(wrapper, endUser, "Cannot delete current user");
                    } else if (adminRoleMap.containsKey(endUser.getUsername()) ||
                            adminRoleMap.containsKey(endUser.getPrimaryEmail())) {
                        // When a row matches the admin map under both keys, the username key wins
                        // over the primary email.
                        String role = adminRoleMap.containsKey(endUser.getUsername()) ?
                                adminRoleMap.get(endUser.getUsername()).getRole() :
                                adminRoleMap.get(endUser.getPrimaryEmail()).getRole();
                        // Matched non-admin rows, and admins whose role passes this check, fall
                        // through and stay in both lists for deletion.
                        if (!isRoleDeletable(customer, primaryRoleAlias, role, isCustomRoleDeleteAllowed)) {
                            wrapper.getFinalList().remove(endUser);
                            usersToDeleteList.remove(existingUser);
                            buildErrorMessage(wrapper, endUser, "A user with %s or %s or %s is an Admin in the system. %n");
                        }
                    }
                } catch (Exception e1) {
                    // A failure on one row rejects just that row, and the loop continues with the
                    // next.
                    LOGGER.error("Error in bulk delete", e1);
                    wrapper.getFinalList().remove(endUser);
                    usersToDeleteList.remove(existingUser);
                    buildErrorMessage(wrapper, endUser, "Error in bulk delete");
                }
            });
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Clearing usersToDeleteList turns the following deleteEndUsers call into a no-op, and
            // every accepted row moves to the error message.
            usersToDeleteList.clear();
            new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
                wrapper.getFinalList().remove(endUser);
                buildErrorMessage(wrapper, endUser, "Error in bulk delete");
            });
        }
    }

    /**
     * Returns true for a row with a blank username as well as for one whose username equals the
     * acting user's. Rows without a username therefore never stay in the delete lists.
     */
    public boolean isCurrentUser(EndUser endUserObject, EndUser endUser) {

        return StringUtils.isBlank(endUser.getUsername()) ||
                StringUtils.equals(endUserObject.getUsername(), endUser.getUsername());
    }

    /**
     * Looks up the target role's alias for the customer and passes both aliases to
     * Role.getRolePriority. The custom-role permission is passed on only when the aliases match
     * ignoring case: aliases "a" and "A" keep the flag, while "a" and "b" force it to false.
     */
    public boolean isRoleDeletable(Customer customer, String primaryRoleAlias, String userRole,
            boolean isCustomRoleDeleteAllowed) {

        String userRoleAlias = customRolesHandler.getRoleAlias(customer.getId(), userRole);
        if (!StringUtils.equalsIgnoreCase(primaryRoleAlias, userRoleAlias)) {
            isCustomRoleDeleteAllowed = Boolean.FALSE;
        }
        return Role.getRolePriority(primaryRoleAlias, userRoleAlias, isCustomRoleDeleteAllowed);
    }

    /**
     * Fills the template's three %s slots with the row's primary email, username and phone, in
     * that order. A template without placeholders passes through unchanged, and %n becomes the
     * platform line separator.
     */
    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkUploadEndUser endUser,
            String message) {

        wrapper.concatErrorMessage(message.formatted(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getPrimaryPhone()));
    }
}
