/*
 * Imports a batch of end users for a customer in the background. Rows that clash with existing
 * users are dropped from the wrapper's final list and the remaining users are inserted. The status
 * message is then recorded. The surviving users then get aliases, app provisioning, group
 * assignment, identity-provider credentials and emails, in that order. The final list is the
 * shared state that every step reads. Dedup, insert and the status update must run before anything
 * downstream, and completion status and audit always run last, even after a failure.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.registry.BulkOperationRegistry;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkImportUsersTask extends BulkUserTask {


    public BulkImportUsersTask() {
    }

    private static final Logger LOGGER = LogManager.getLogger(BulkImportUsersTask.class.getName());


    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_CREATE_USERS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> preferences) {
        LOGGER.debug("Started a background process to upload users for customer : {} and taskId : {}",
                preferences.getCustomerId(), preferences.getUuid());

        BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(preferences);
        // FAILED is the default and is replaced only if every step up to the status calculation
        // finishes without throwing.
        StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
            // The duplicate check, insert and status update share one monitor on this task
            // instance, so another perform on the same instance cannot insert between this run's
            // check and insert. The synchronized helper methods re-enter the same monitor.
            synchronized (this) {
                checkNewUsersList(wrapper);
                addUsersToDb(wrapper);
                updateStatusMessageInDb(wrapper);
            }
            // When every row was filtered out as a duplicate, no aliases, provisioning, groups,
            // credentials or emails are attempted.
            if (!wrapper.getFinalList().isEmpty()) {
                sendAliasesForChunk(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
                provisionUsersIntoApps(wrapper);
                assignUsersToGroup(wrapper);
                autoRegisterUsersAndSendEmails(wrapper);
            }

            // Status is derived from the uploaded row count against the surviving count, for
            // example 10 uploaded and 7 inserted after 3 duplicates were removed.
            batchTaskStatus = determineBatchStatus(preferences.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk import user task for the customer : {} and taskId : {}",
                    preferences.getCustomerId(), preferences.getUuid(), e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // Clearing the list means the completion and audit steps below see no users as
            // processed after a failure.
            wrapper.getFinalList().clear();
            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.IN_PROGRESS,
                    wrapper.getErrorMessage(), preferences.getUuid());
        }

        // Runs on both the success and the exception path, after the try/catch has settled the
        // status.
        updateBatchTaskCompletionStatus(preferences, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, preferences);

    }

    /**
     * This method creates IDP credentials for users in the system
     */
    private void autoRegisterUsersAndSendEmails(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // One pass over the final list sorts users into credential, password, activation, welcome
        // and QR-code collections. Credentials are created before any email is sent.
        var userLoginList = new ArrayList<IdpUserLogin>();
        var passwordMap = new HashMap<String, String>();
        var activationEmailList = new ArrayList<String>();
        var welcomeEmailList = new ArrayList<String>();
        var isChangePassLoginEnabled = wrapper.isChangePasswordEnabled();
        var qrCodeEmailList = new ArrayList<String>();
        wrapper.getFinalList().forEach(endUser -> {
            generatePasswordMapAndEmailList(endUser, passwordMap, userLoginList, activationEmailList, welcomeEmailList, isChangePassLoginEnabled, qrCodeEmailList);
        });
        autoRegisterUsers(wrapper, userLoginList, passwordMap);
        // The three emails go out only when the license check returns exactly TRUE. A null or
        // false result skips all emails, but credentials have already been created at this point.
        if (Boolean.TRUE.equals(customerLicenseHandler.checkIfActivePremiumLicenseExists(wrapper.getPreferences().getCustomerId()))) {
            sendActivationEmail(wrapper, activationEmailList);
            sendWelcomeEmail(wrapper, welcomeEmailList);
            sendQrCodeEmail(wrapper, qrCodeEmailList);
        }
    }

    /**
     * Creates the users in every app on the create list. Password sync runs only inside this
     * branch, so it never happens when the create list is empty, even if the sync list has
     * entries.
     */
    private void provisionUsersIntoApps(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        var appsList = wrapper.getProvisionApps().getCreateUserInAppList();
        LOGGER.debug("provisionUsersIntoApps create users in apps : {}", appsList);
        if (!appsList.isEmpty()) {
            var userProvisioningWrapper = new UserProvisioningWrapper();
            userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
            userProvisioningWrapper.setCustomerId(wrapper.getCustomerToUploadFor());
            userProvisioningWrapper.setEndUsersList(wrapper.getFinalList());
            LOGGER.info("initiating sync for provisioning users");
            userProvisioningHandler.createUsersInAppsForUserList(userProvisioningWrapper);

            // Only users with a non-blank password take part in password sync. For example, 5
            // users of whom 2 have passwords send just those 2 to resetUserPassword.
            var passwordSyncList = wrapper.getFinalList().stream().filter(user -> StringUtils.isNotBlank(user.getEndUserPassword())).collect(Collectors.toList());
            if (!passwordSyncList.isEmpty()) {
                appsList = wrapper.getProvisionApps().getSyncPasswordInAppList();
                // The same provisioning wrapper is reused: its app list and user list are swapped
                // while the customer id set above stays in place.
                userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
                userProvisioningWrapper.setEndUsersList(passwordSyncList);
                LOGGER.info("initiating sync for password provisioning");
                userProvisioningHandler.resetUserPassword(userProvisioningWrapper);
            }
        }
    }

    private void assignUsersToGroup(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        LOGGER.info("assignUsers to non-default Group");
        // Assigns groups for the whole final list at once, passing null and true as the last two
        // arguments.
        endUserGroupDetailsHandler.assignGroupsToUsers(wrapper.getCustomerToUploadFor(), wrapper.getFinalList(), null, true);
    }

    private void autoRegisterUsers(BulkOperationWrapper<BulkUploadEndUser> wrapper, ArrayList<IdpUserLogin> userLoginList, HashMap<String, String> passwordMap) {
        if (!userLoginList.isEmpty()) {
            LOGGER.debug("passwordMap size: {}", passwordMap.size());
            idpAuthenticationHandler.createIdpUserCredentials(userLoginList);
            BulkOperationRegistry.updatePasswordMap(wrapper, passwordMap);
        }

    }

    /**
     * This method generate password Map for autogenerated users and generates emailLists
     */
    private void generatePasswordMapAndEmailList(BulkUploadEndUser endUser,
                                                 HashMap<String, String> passwordMap,
                                                 ArrayList<IdpUserLogin> userLoginList,
                                                 ArrayList<String> activationEmailList,
                                                 ArrayList<String> welcomeEmailList,
                                                 Boolean isChangePasswordEnabled, ArrayList<String> qrCodeEmailList) {

        // Keyed by username in a HashMap, so two rows with the same username keep only the later
        // password.
        if (Boolean.TRUE.equals(endUser.getPassIsAutoGenerated()))
            passwordMap.put(endUser.getUsername(), endUser.getEndUserPassword());
        if (StringUtils.isNotBlank(endUser.getEndUserPassword())) {
            userLoginList.add(new IdpUserLogin(endUser, isChangePasswordEnabled));
            welcomeEmailList.add(endUser.getPrimaryEmail());
        } else {
            activationEmailList.add(endUser.getPrimaryEmail());
        }
        // Every user is added to the QR-code list whatever their password state.
        qrCodeEmailList.add(endUser.getPrimaryEmail());
    }

    /**
     * This method inserts the users of the constructed list into the database.
     */
    private synchronized void addUsersToDb(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // Skips the handler call when nothing is left to insert.
        if (!wrapper.getFinalList().isEmpty()) {
            endUserHandler.insertMultipleEndUsers(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
        }
    }


    private void sendActivationEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper, ArrayList<String> activationEmailList) {
        // Needs both the wrapper's activation flag and at least one address, and uses the
        // customer's branding for the mail.
        if (wrapper.sendActivationEmail() && !activationEmailList.isEmpty()) {
            LOGGER.debug("activation mail batch SIZE : {}", activationEmailList.size());
            BulkOperationTaskInitializer.sendActivationEmails(activationEmailList,
                    wrapper.getCustomerToUploadFor(),
                    wrapper.getPreferences().getCustomerDetails().getBranding());
        }
    }

    private void sendWelcomeEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper,
                                  ArrayList<String> welcomeEmailList) {
        // Same gating as activation mail, using the welcome flag and the welcome list.
        if (wrapper.sendWelcomeEmail() && !welcomeEmailList.isEmpty()) {
            LOGGER.debug("welcome mail batch SIZE : {}", welcomeEmailList.size());
            BulkOperationTaskInitializer.sendWelcomeEmail(welcomeEmailList,
                    wrapper.getCustomerToUploadFor(),
                    wrapper.getPreferences().getCustomerDetails().getBranding());
        }
    }

    private void sendQrCodeEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper, ArrayList<String> qrCodeEmailList) {
        // Same gating, using the QR-code flag. Because every user is in the QR list, it is empty
        // only when the final list was.
        if (wrapper.sendQrCodeEmail() && !qrCodeEmailList.isEmpty()) {
            LOGGER.debug("QR code over mail batch SIZE : {}", qrCodeEmailList.size());
            BulkOperationTaskInitializer.sendQrCodeEmail(qrCodeEmailList,
                    wrapper.getCustomerToUploadFor(),
                    wrapper.getPreferences().getCustomerDetails().getBranding());
        }

    }


    private synchronized void checkNewUsersList(BulkOperationWrapper<BulkUploadEndUser> wrapper) throws CSVDataException {
        // An empty map means no uploaded row matched a stored user, so the final list is left
        // intact.
        var endUserFound = getEndUserFoundMap(wrapper);
        if (!endUserFound.isEmpty()) {
            filterUserList(endUserFound, wrapper);
        }
    }

    private synchronized void filterUserList(Map<String, EndUser> endUserFound, BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // Iterates over a copy so that removing from the live final list inside the loop does not
        // break the iteration. Each matched row is removed and reported.
        new ArrayList<>(wrapper.getFinalList()).forEach(endUser -> {
            if (isUserMatch(endUser, endUserFound)) {
                wrapper.getFinalList().remove(endUser);
                buildErrorMessage(wrapper, endUser);
            }
        });
    }

    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkUploadEndUser endUser) {
        // The trailing %n ends each message with a line separator, so concatenated messages for
        // several duplicates read one per line.
        final var errorMessage = "user with %s or %s or %s already exists. %n";
        wrapper.concatErrorMessage(errorMessage.formatted(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getPrimaryPhone()));
    }
}
