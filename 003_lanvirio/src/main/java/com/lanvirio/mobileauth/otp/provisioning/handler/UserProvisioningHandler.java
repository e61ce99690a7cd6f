/*
 * Moves end users into external apps for a customer and keeps the related settings and records.
 * Per-app provisioning settings are stored through the app DAO and per-user records through the
 * end-user DAO. Create, import, update, delete, password, lockout and enable/disable actions go to
 * the sync implementation that User2AppMapper returns for each app name. Most operations share one
 * path: choose the customer's apps that have the matching flag through getFinalAppList, turn the
 * wrapper's single user or user list into EndUserProvisioningDetails with a flat attribute map,
 * then call the app implementation once per app. Bulk list work goes to
 * BulkOperationTaskInitializer along with the customer's branding preferences. Every collaborator,
 * including the executor that destroy shuts down, arrives through a setter and must be set before
 * use.
 */
package com.lanvirio.mobileauth.otp.provisioning.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.EndUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.apps.ActiveDirectory;
import com.lanvirio.mobileauth.otp.provisioning.apps.CustomApp;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncUser2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.apps.User2AppMapper;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.util.CollectionUtils;

public class UserProvisioningHandler implements DisposableBean {
    /**
     * One shared logger for the class; the background Runnable inner class also writes to it.
     */
    private static final Logger LOGGER = LogManager.getLogger(UserProvisioningHandler.class.getName());

    /**
     * Reads and writes per-customer, per-app provisioning settings, including the feature flags
     * that the getApps... queries filter on.
     */
    private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;
    /**
     * Reads and writes per-user provisioning rows, such as the users listed for an app after an
     * import or the users looked up by id.
     */
    private EndUserProvisioningDetailsDao endUserProvisioningDetailsDao;

    /**
     * Decides whether app admin credentials exist for a customer and app. It is also handed to
     * CustomApp instances before they call the app directly.
     */
    private AppAuthorizationHandler appAuthorizationHandler;

    /**
     * Loads the stored EndUser in createUsersInApps, so the request is built from saved data and
     * not from what the caller passed in.
     */
    private EndUserHandler userHandler;

    /**
     * Supplies the customer's page branding preferences, which every bulk operation passes on to
     * BulkOperationTaskInitializer.
     */
    private CustomerRebrandingPreferencesHandler brandingHandler;

    /**
     * Runs provisionUserInBackground tasks and is shut down in destroy. Lombok generates its
     * setter; no other field uses Lombok.
     */
    @Setter
    private ExecutorService userProvisioningExecutorService;

    /*
     * Saving or updating provisioning details for selected app w.r.t customerId.
     */
    public void saveAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails)
            throws BusinessException, SystemException {
        // Settings can only be saved once admin credentials are known for this customer and app
        // name. Without them the method throws and writes nothing.
        if (!appAuthorizationHandler.isAdminCredentialExistForCustomer(
                appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppName())) {
            // Only the exact name "Active Directory" (case-sensitive, null-safe) gets the fixed
            // English message. Every other app gets the localized text looked up from the error
            // code's description.
            if (StringUtils.equals(appUserProvisioningDetails.getAppName(), "Active Directory"))
                throw new BusinessException("Error occured while saving provisioning configuration. No Active Directory configuration found.", BusinessErrorCode.APP_ADMIN_NOT_VERFIED);
            else throw new BusinessException(Messages.getMessage(BusinessErrorCode.APP_ADMIN_NOT_VERFIED.getDescription()) , BusinessErrorCode.APP_ADMIN_NOT_VERFIED);
        } else {
            LOGGER.debug("saveAppProvisioningDetails - details: {}",appUserProvisioningDetails);
            // Works as an upsert. If a row already exists for this customer and app, it is
            // updated; otherwise a new row is created, so a repeated save never adds a second row.
            if (appUserProvisioningDetailsDao.checkIfAppExistsForCustomer(appUserProvisioningDetails)) {
                LOGGER.debug("editAppProvisioningDetails");
                appUserProvisioningDetailsDao.updateAppProvisioningDetails(appUserProvisioningDetails);
            } else {
                appUserProvisioningDetailsDao.saveUserProvisioningStatusForApp(appUserProvisioningDetails);
                LOGGER.debug("createAppProvisioningDetails");
            }
        }
    }

    /*
     * Lists the customer's apps with provisioning enabled
     */
    public List<AppUserProvisioningDetails> getAppsListWithProvisioningEnabled(Long customerId)
            throws BusinessException, SystemException {
        LOGGER.debug("getAppsListWithProvisioningEnabled");
        // The super admin id is passed along with the customer id. getFinalAppList then picks
        // between the customer's own rows and the full list the DAO returns.
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> appUserProvisioningList = appUserProvisioningDetailsDao.getAppsListWithProvisioningEnabled(customerId, superAdminId);
        // This applies the same filter as all the other getApps... methods: prefer the customer's
        // own rows, then drop apps with no registered sync implementation.
        return getFinalAppList(appUserProvisioningList, customerId);
    }

    /*
     * Check if app details exist for a given customer for a selected app type
     */
    public AppProvisioningWrapper getAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails)
            throws BusinessException, SystemException {
        LOGGER.debug("getAppProvisioningDetails");
        AppProvisioningWrapper appProvisioningWrapper;
        // A non-null credential object is taken to mean the admin is verified. Its username,
        // password, domain URL and OAuth client fields are copied into the returned wrapper.
        AppAdminCredentials appAdminCreds = appAuthorizationHandler.getAuthorizedAdminCredentials(
                appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppName());
        // The wrapper is always returned and never null. isAdminVerified is TRUE here with the
        // saved settings filled in; the else branch returns an empty wrapper marked FALSE.
        if (appAdminCreds != null) {
            LOGGER.debug("getAppProvisioningDetails app admin authorized");
            AppUserProvisioningDetails appUserProvisioningDetailsSaved = appUserProvisioningDetailsDao.getAppProvisioningDetails(appUserProvisioningDetails);
            appProvisioningWrapper = new AppProvisioningWrapper(appUserProvisioningDetailsSaved,
                    appAdminCreds.getAppAdminUsername(), appAdminCreds.getAppAdminPassword(),
                    appAdminCreds.getDomainUrl(), Boolean.TRUE, appAdminCreds.getClientId(), appAdminCreds.getClientSecret(),
                    appAdminCreds.getGrantType(), appAdminCreds.getScope());
        } else {
            // The default constructor leaves the settings and credentials empty. Callers should
            // check isAdminVerified before reading other fields.
            appProvisioningWrapper = new AppProvisioningWrapper();
            appProvisioningWrapper.setIsAdminVerified(Boolean.FALSE);
            LOGGER.debug("getAppProvisioningDetails app admin not authorized");
        }
        return appProvisioningWrapper;
    }

    /*
     * Check if app details exist for a given customer for a selected app type
     */
    public AppUserProvisioningDetails getAppProvisioningDetailsByAppName(Long customerId, String appName) {
        LOGGER.debug("getAppProvisioningDetailsByAppName -" + appName);
        return appUserProvisioningDetailsDao.getAppUserProvisioningDetailsByAppName(customerId, appName);
    }

    /*
    Get App Provisioning details for a specific appName and a specific appConfigId
     */
    public AppUserProvisioningDetails getAppProvisioningDetails(Long customerId, String appName, Long appConfigId){
        // Builds a probe object holding only the three lookup keys and uses the same DAO query as
        // the wrapper-based overload. getAppProvisioningSettings does the same without an
        // appConfigId.
        AppUserProvisioningDetails appDetails = new AppUserProvisioningDetails();
        appDetails.setCustomerId(customerId);
        appDetails.setAppName(appName);
        appDetails.setAppConfigId(appConfigId);
        return appUserProvisioningDetailsDao.getAppProvisioningDetails(appDetails);
    }

    /*
     * Import users from a selected app type for a given customer
     */
    public List<EndUserProvisioningDetails> importUsersFromApp(AppProvisioningWrapper appProvisioningWrapper)
            throws BusinessException, SystemException {

        LOGGER.debug("importUsersFromApp - {}", appProvisioningWrapper);
        List<EndUserProvisioningDetails> usersList = new ArrayList<>();

        // The import only runs if the app's import flag is set. The DAO call passes null as its
        // third argument, just as isImportUserEnabledForApp does.
        Boolean isImportUserEnabled = isImportUserEnabledForApp(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        if (isImportUserEnabled) {
            LOGGER.debug("importUser is enabled for this app ");
            LOGGER.debug("Import Users Enabled for app {}", appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());
            // Finds the sync implementation registered under the app name. The empty usersList
            // goes into the request, and the app implementation does the import.
            ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());
            SyncUserToAppData userData = new SyncUserToAppData(usersList, appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());
            SyncUserToAppResponse response = appInstance.importUsers(userData);
            // On SUCCESS, the result is re-read from the end-user DAO with getUsersForApp, so it
            // holds the provisioning rows stored for this customer and app, not the request list.
            if (response.getStatus().equals(StatusCode.SUCCESS)) {
                LOGGER.debug("importUser is successful ");
                return getUsersForApp(appProvisioningWrapper);
            }
        } else {
            LOGGER.debug("importUser is not enabled for this app ");
            throw new BusinessException(BusinessErrorCode.IMPORT_USER_NOT_ENABLED_FOR_APP);
        }

        // Any non-SUCCESS status lands here and returns the empty list that was created at the
        // start. No exception is raised, so callers cannot tell a failed import from an app with
        // no users.
        return usersList;
    }

    /*
     * Get the list of users for a selected app for which provisioning details exist
     */
    private List<EndUserProvisioningDetails> getUsersForApp(AppProvisioningWrapper appProvisioningWrapper) {
        LOGGER.debug("getUsersForApp");
        // Builds a lookup key from the customer id and app name alone; the DAO lists every end
        // user stored under that pair.
        EndUserProvisioningDetails userCredentials = new EndUserProvisioningDetails(
                appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());
        return endUserProvisioningDetailsDao.getEndUsersListForApp(userCredentials);
    }

    /*
     * create the user for in an app configured for provisioning
     */
    public void createUsersInApps(UserProvisioningWrapper userProvisioningWrapper) throws BusinessException, SystemException {
        LOGGER.debug("create Users In Apps - {}", userProvisioningWrapper.getAppUserProvisioningDetails());
        // Reloads the end user by customer id and user id, so fields missing from the caller's
        // EndUser still reach the app.
        EndUser endUser = userHandler.getEndUserById(userProvisioningWrapper.getEndUser().getCustomerId(), userProvisioningWrapper.getEndUser().getUserId());
        // A password in the wrapper is only kept when it is not blank. Without it, the reloaded
        // user keeps whatever transient password the loader set.
        if (StringUtils.isNotBlank(userProvisioningWrapper.getPassword()))
            endUser.setTransientUserPassword(userProvisioningWrapper.getPassword());
        userProvisioningWrapper.setEndUser(endUser);
        // The request list is built once, with "" as the fallback password, and reused for every
        // app. This needs setEndUser to run first, because the builder reads the wrapper's end
        // user.
        List<EndUserProvisioningDetails> usersList = createSyncUserToAppRequestObject(userProvisioningWrapper, "");
        // Loops over the apps listed in the wrapper, not over apps queried by flag, so the caller
        // decides which apps get the user.
        for (AppUserProvisioningDetails appUserProvisioningDetail : userProvisioningWrapper.getAppUserProvisioningDetails()) {
            try {
                if (StringUtils.isNotBlank(appUserProvisioningDetail.getAppName())) {
                    LOGGER.debug("Create user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    LOGGER.debug("Create user Sync Enabled for appinstance {}", appInstance);
                    // Boolean.TRUE.equals turns a null flag into false. The password is only sent
                    // to apps whose password sync is explicitly TRUE.
                    Boolean passwordToBeSynced = Boolean.TRUE.equals(appUserProvisioningDetail.getIsPasswordSyncEnabled());
                    // Entries with a blank app name are skipped. An exception from one app is
                    // caught and dropped without logging, and the loop moves on to the next app.
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName(), passwordToBeSynced);
                    appInstance.createUsers(userData);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does the same as createUsersInApps but takes the wrapper's end-user list instead of one
     * reloaded user. Each user's own transient password goes into the request.
     */
    public void createUsersInAppsForUserList(UserProvisioningWrapper userProvisioningWrapper) throws BusinessException, SystemException {
        LOGGER.debug("create Users In Apps - {}", userProvisioningWrapper.getAppUserProvisioningDetails());
        // Each BulkUploadEndUser becomes one entry. If the wrapper's list is empty, every app gets
        // an empty request.
        List<EndUserProvisioningDetails> usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);
        for (AppUserProvisioningDetails appUserProvisioningDetail : userProvisioningWrapper.getAppUserProvisioningDetails()) {
            try {
                if (StringUtils.isNotBlank(appUserProvisioningDetail.getAppName())) {
                    LOGGER.debug("Create user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    LOGGER.debug("Create user Sync Enabled for appinstance {}", appInstance);
                    // Same rule as the single-user path: only an explicit TRUE on the app's
                    // password sync flag sends passwords.
                    Boolean passwordToBeSynced = Boolean.TRUE.equals(appUserProvisioningDetail.getIsPasswordSyncEnabled());
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName(), passwordToBeSynced);
                    appInstance.createUsers(userData);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the wrapper's user list as updates to each named app in the wrapper. Failures are
     * caught per app and dropped, so the method returns normally even if every app fails.
     */
    public void updateUsersInAppsForUserList(UserProvisioningWrapper userProvisioningWrapper) throws BusinessException, SystemException {
        LOGGER.debug("update Users In Apps - {}", userProvisioningWrapper.getAppUserProvisioningDetails());
        List<EndUserProvisioningDetails> usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);
        for (AppUserProvisioningDetails appUserProvisioningDetail : userProvisioningWrapper.getAppUserProvisioningDetails()) {
            try {
                if (StringUtils.isNotBlank(appUserProvisioningDetail.getAppName())) {
                    LOGGER.debug("Update user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    LOGGER.debug("Update user Sync Enabled for appinstance {}", appInstance);
                    // Uses the three-argument constructor, so no password sync flag is given for
                    // updates.
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                    appInstance.updateUsers(userData);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delegates to importUsersInApp, so the users are found by the wrapper's endUserIds and not by
     * its EndUser.
     */
    public void createUser(UserProvisioningWrapper userProvisioningWrapper)
            throws BusinessException, SystemException {
        LOGGER.debug("create single user in app - {}", userProvisioningWrapper);
        importUsersInApp(userProvisioningWrapper);
    }

    /**
     * Returns null for a null or empty list; otherwise it returns whatever string
     * BulkOperationTaskInitializer.importUsers produces for the queued work.
     */
    public String createUsersInBulk(List<BulkUploadEndUser> endUserList) throws BusinessException, SystemException{
        if(CollectionUtils.isEmpty(endUserList)) {
            LOGGER.warn("insertMultipleUsers failed, User List Empty");
            return null;
        }

        // The customer id comes only from the first element. The whole list is assumed to belong
        // to one customer, and its branding is used for all entries.
        Long customerId = endUserList.get(0).getCustomerId();
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        LOGGER.info("insertMultipleUsers for customerId: {}", customerId);
        // A new ArrayList is passed, so the initializer gets its own list object and not the
        // caller's list.
        return BulkOperationTaskInitializer.importUsers(new ArrayList<>(endUserList), customerId, branding);
    }

    /**
     * Does the same as createUsersInBulk for updates: a null or empty list gives null, and the
     * first element's customer id picks the branding.
     */
    public String updateUsersInBulk(List<BulkUploadEndUser> endUserList) {
        if(CollectionUtils.isEmpty(endUserList)) {
            LOGGER.warn("updateMultipleUsers failed, User List Empty");
            return null;
        }

        Long customerId = endUserList.get(0).getCustomerId();
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        LOGGER.debug("updateMultipleUsers for customerId: {}", customerId);
        return BulkOperationTaskInitializer.updateUsers(new ArrayList<>(endUserList), customerId, branding);
    }

    /**
     * Queues the same update task as the other overload but returns nothing. Unlike the others, it
     * throws a NullPointerException on a null list because isEmpty is called directly.
     */
    public void updateUsersInBulk(List<BulkUploadEndUser> endUserList, Map<String, EndUser> existingUsersEmailMap) {
        LOGGER.debug("updateMultipleUsers");
        if (!endUserList.isEmpty()) {
            Long customerId = endUserList.get(0).getCustomerId();
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            BulkOperationTaskInitializer.updateUsers(new ArrayList<>(endUserList), customerId, branding);
        } else LOGGER.warn("updateMultipleUsers failed, User List Empty");
    }

    /**
     * Queues a bulk delete for the first element's customer. A null or empty list returns null and
     * is logged only at debug level.
     */
    public String deleteUsersInBulk(List<BulkUploadEndUser> endUserList) {
        if (CollectionUtils.isEmpty(endUserList)) {
            LOGGER.debug("deleteMultipleUsers failed, User List Empty");
            return null;
        }

        Long customerId = endUserList.get(0).getCustomerId();
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        LOGGER.debug("deleteMultipleUsers for customerId: {}", customerId);
        return BulkOperationTaskInitializer.deleteUsers(new ArrayList<>(endUserList), customerId, branding);
    }

    /**
     * Queues a bulk MFA reset for the first element's customer, with the same empty-list and
     * single-customer rules as the other bulk methods.
     */
    public String resetUsersMFAInBulk(List<BulkUploadEndUser> endUserList) {
        if (CollectionUtils.isEmpty(endUserList)) {
            LOGGER.debug("resetUsersMFAInBulk failed, User List Empty");
            return null;
        }

        Long customerId = endUserList.get(0).getCustomerId();
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        LOGGER.debug("resetUsersMFAInBulk for customerId: {}", customerId);
        return BulkOperationTaskInitializer.resetMFAforUsers(new ArrayList<>(endUserList), customerId, branding);
    }

    /*
     * import the single user in an app configured for provisioning
     */
    public void importUsersInApp(UserProvisioningWrapper userProvisioningWrapper)
            throws BusinessException, SystemException {
        try {
            LOGGER.debug("importUsersInApp - {}", userProvisioningWrapper);
            // Matches "Jira" in any case and renames it to "atlassian" before the lookup, so the
            // mapper and the request both use the renamed key. The wrapper passed in is changed.
            if (userProvisioningWrapper.getAppName().equalsIgnoreCase("Jira"))
                userProvisioningWrapper.setAppName("atlassian");

            // The users come from stored provisioning rows looked up by id, not from the wrapper's
            // EndUser or its end-user list.
            List<EndUserProvisioningDetails> usersList = getEndUsersListByIds(userProvisioningWrapper.getEndUserIds());

            LOGGER.debug("Create user Sync Enabled for app {}", userProvisioningWrapper.getAppName());
            ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(userProvisioningWrapper.getAppName());
            SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), userProvisioningWrapper.getAppName());
            appInstance.createUsers(userData);
        } catch (Throwable t) {
            LOGGER.debug("importUsersInApp  throwable called ");
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
        }

    }

    /*
     * Delete the user in an app configured for provisioning
     */
    public void deleteEndUserInApp(UserProvisioningWrapper userProvisioningWrapper) {
        LOGGER.debug("UserProvisioningHandler deleteEndUserInApp");
        // Unlike createUsersInApps, the target apps come from the delete-user flag query, not from
        // the wrapper.
        List<AppUserProvisioningDetails> appsList = getAppsListWithDeleteUserEnabled(userProvisioningWrapper.getCustomerId());
        if (appsList.size() > 0) {
            List<EndUserProvisioningDetails> usersList;
            // An empty end-user list means a single-user delete built from the wrapper's EndUser;
            // otherwise every user in the list is removed.
            if (userProvisioningWrapper.getEndUsersList().isEmpty())
                usersList = createSyncUserToAppRequestObject(userProvisioningWrapper, "");
            else usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);

            // There is no try/catch here, so an exception from one app stops the loop and the
            // remaining apps are not deprovisioned.
            for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
                LOGGER.debug("Delete user Sync Enabled for app - {}", appUserProvisioningDetail.getAppName());
                ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                appInstance.deprovisionUsers(userData);
            }
        }
    }

    /**
     * Deprovisions the prepared request in every app with the delete flag. It differs from
     * deleteEndUserInApp in that the caller builds the request and each app's failure is caught
     * and dropped.
     */
    public void deleteUsers(SyncUserToAppData userData) {
        LOGGER.debug("UserProvisioningHandler deleteEndUserInApp");
        List<AppUserProvisioningDetails> appsList = getAppsListWithDeleteUserEnabled(userData.getCustomerId());
        if (appsList.size() > 0) for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
            try {
                LOGGER.debug("Delete user Sync Enabled for app - {}", appUserProvisioningDetail.getAppName());
                ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                // The caller's SyncUserToAppData is changed in place for each app, so after the
                // loop its appName holds the last app's name.
                userData.setAppName(appUserProvisioningDetail.getAppName());
                appInstance.deprovisionUsers(userData);
            } catch (Exception e) {
            }
        }
    }

    /*
     * Stores the end user's provisioning details.
     */
    public void storeEndUserDetails(EndUserProvisioningDetails userCredentials) throws BusinessException, SystemException {
        // Persists the user's provisioning row with storeEndUserCredentials; the method adds only
        // a debug log.
        LOGGER.debug("UserProvisioningHandler storeEndUserDetails");
        endUserProvisioningDetailsDao.storeEndUserCredentials(userCredentials);
    }

    /*
     * Deletes the end user's provisioning details.
     */
    public void deleteEndUser(EndUserProvisioningDetails userCredentials) throws BusinessException, SystemException {
        // Removes the provisioning row matching the given details through the end-user DAO.
        endUserProvisioningDetailsDao.deleteEndUserCredentials(userCredentials);
    }

    /*
     * Deletes the end user provisioning details of the customer
     */
    public void deleteEndUserProvisioningDetails(Long customerId) throws SystemException {
        // Removes the customer's end-user provisioning rows in one DAO call.
        endUserProvisioningDetailsDao.deleteEndUserProvisioningDetails(customerId);
    }

    /*
     * This method is called when you want to get the details of a particular user from a particular app.
     */
    public EndUserProvisioningDetails getEndUserCredentialsForApp(EndUserProvisioningDetails userCredentials)
            throws BusinessException, SystemException {
        // Looks up the stored provisioning row for the user and app given in the details object.
        return endUserProvisioningDetailsDao.getEndUserCredentialsForApp(userCredentials);
    }

    /*
     * Used to get user provisioning details from endUserId
     */
    public EndUserProvisioningDetails getEndUserDetailsById(Long endUserId)
            throws BusinessException, SystemException {
        // Fetches a single provisioning row by end-user id.
        return endUserProvisioningDetailsDao.getEndUserDetailsById(endUserId);
    }

    /**
     * Looks up settings by customer id and app name only, leaving appConfigId unset on the probe
     * object. The overload that takes appConfigId sets it.
     */
    public AppUserProvisioningDetails getAppProvisioningSettings(Long customerId, String appName) {
        AppUserProvisioningDetails appDetails = new AppUserProvisioningDetails();
        appDetails.setCustomerId(customerId);
        appDetails.setAppName(appName);
        return appUserProvisioningDetailsDao.getAppProvisioningDetails(appDetails);
    }

    /**
     * Lists the stored provisioning rows for one customer and app through the end-user DAO.
     */
    public List<EndUserProvisioningDetails> getProvisionedUsersForApp(Long customerId, String appName) {
        LOGGER.debug(" getProvisionedUsersForApp");
        return endUserProvisioningDetailsDao.getProvisioningDetailsForApp(customerId, appName);
    }

    /*
     * Syncs the user's new password to the customer's apps with password sync enabled
     */
    public void resetUserPassword(UserProvisioningWrapper userProvisioningWrapper, String newPassword) {
        // The target apps are those with password sync enabled, filtered through getFinalAppList.
        List<AppUserProvisioningDetails> appsList = getAppsListWithPasswordSyncEnabled(userProvisioningWrapper.getCustomerId());
        LOGGER.debug("resetUserPassword apps size: {}", appsList.size());
        if (!appsList.isEmpty()) {
            // newPassword is only the fallback. If the wrapper carries a non-blank password, that
            // password is sent instead.
            List<EndUserProvisioningDetails> usersList = createSyncUserToAppRequestObject(userProvisioningWrapper, newPassword);
            // Collects failures across all apps, so every app is tried before a single error is
            // raised. For example, with three apps where the second fails, the first and third
            // still get the password and then the exception is thrown.
            boolean passwordSyncFailed = false;
            for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
                LOGGER.debug("resetUserPassword for app: {}", appUserProvisioningDetail.getAppName());
                try {
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                    // A null response and an ERROR status both count as failures. Other status
                    // values count as success.
                    SyncUserToAppResponse response = appInstance.syncUserPassword(userData);
                    if (response == null || response.getStatus() == StatusCode.ERROR) {
                        LOGGER.error("Password sync {} for app: {}", response == null ? "returned null" : "failed", appUserProvisioningDetail.getAppName());
                        passwordSyncFailed = true;
                    }

                } catch (BusinessException | SystemException e) {
                    // Only BusinessException and SystemException are caught; any other exception
                    // stops the loop at once and skips the remaining apps.
                    passwordSyncFailed = true;
                    LOGGER.error("Password sync failed for {}", appUserProvisioningDetail.getAppName(), e);
                }
            }
            // BusinessException is thrown without a throws clause, so it is an unchecked
            // exception. One error code covers any number of failed apps; the failing app names
            // appear only in the logs.
            if (passwordSyncFailed) {
                throw new BusinessException(BusinessErrorCode.USER_PROV_PASSWORD_SYNC_ERROR);
            }
        }
    }

    public void syncUserLockout(UserProvisioningWrapper userProvisioningWrapper) {
        // The target apps are those with lockout sync enabled. An empty list returns before any
        // request is built.
        List<AppUserProvisioningDetails> appsList = getAppsListWithLockedoutSyncEnabled(userProvisioningWrapper.getCustomerId());
        LOGGER.debug("resetUserPassword apps size: {}", appsList.size());
        if (appsList.isEmpty()) return;

        List<EndUserProvisioningDetails> usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);
        for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
            LOGGER.debug("resetUserPassword for app: {}", appUserProvisioningDetail.getAppName());
            // The cast assumes every app returned has an ActiveDirectory implementation; any other
            // implementation type throws ClassCastException. With no try/catch, that stops the
            // remaining apps.
            ActiveDirectory appInstance = (ActiveDirectory) User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
            SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
            appInstance.syncUserLockout(userData);
        }
    }

    /**
     * Bulk form of password sync. Each user in the wrapper's list brings its own transient
     * password, and failures are caught and dropped per app with no error raised.
     */
    public void resetUserPassword(UserProvisioningWrapper userProvisioningWrapper) {
        LOGGER.debug("UserProvisioningHandler resetUserPassword");
        List<AppUserProvisioningDetails> appsList = getAppsListWithPasswordSyncEnabled(userProvisioningWrapper.getCustomerId());
        LOGGER.debug("Applist Size: {}", appsList.size());
        if (appsList.size() > 0) {
            // Built from the end-user list, so a wrapper holding only a single EndUser gives an
            // empty request.
            List<EndUserProvisioningDetails> usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);
            for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
                try {
                    LOGGER.debug("Reset user password Sync Enabled for app - {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                    appInstance.syncUserPassword(userData);
                } catch (Exception e) {
                }
            }
        }
    }

    public void updateUser(UserProvisioningWrapper userProvisioningWrapper)
            throws BusinessException, SystemException {
        LOGGER.debug("UserProvisioningHandler updateUser");
        // The target apps are those with update-user enabled. The request comes from the wrapper's
        // single EndUser with "" as the fallback password.
        List<AppUserProvisioningDetails> appsList = getAppsWithUpdateUserEnabled(userProvisioningWrapper.getCustomerId());
        if (appsList.size() > 0) {
            // One request list is reused for every app; only the app name changes in each
            // SyncUserToAppData.
            List<EndUserProvisioningDetails> usersList = createSyncUserToAppRequestObject(userProvisioningWrapper, "");
            for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
                try {
                    LOGGER.debug("Update user Sync Enabled for app - {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                    appInstance.updateUsers(userData);
                } catch (Exception e) {
                }
            }
        }
    }

    public void syncAccountEnableAndDisableStatus(UserProvisioningWrapper userProvisioningWrapper) {
        LOGGER.debug("syncAccountState start");
        // The target apps are those with account enable/disable sync enabled, filtered the same
        // way as the other getApps... queries.
        List<AppUserProvisioningDetails> appsList = getAppsWithAccountEnableAndDisableSync(userProvisioningWrapper.getCustomerId());
        LOGGER.debug("syncAccountEnableAndDisableStatus apps size: {}", appsList.size());
        if (appsList.isEmpty()) return;

        // Sends the single-user request; the user's current state goes to each app through
        // syncAccountEnableAndDisableStatus.
        List<EndUserProvisioningDetails> usersList = createSyncUserToAppRequestObject(userProvisioningWrapper, "");
        for (AppUserProvisioningDetails appUserProvisioningDetail : appsList) {
            try {
                LOGGER.debug("Update user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                appInstance.syncAccountEnableAndDisableStatus(userData);
            } catch (Exception ignored) {
                LOGGER.error("Account enabling or disabling failed in {} App", appUserProvisioningDetail.getAppName());
            }
        }
    }

    /**
     * Turns the wrapper's single EndUser into a one-element list that the app implementations
     * read. The primary email serves as both the email and the unique identifier.
     */
    private List<EndUserProvisioningDetails> createSyncUserToAppRequestObject(UserProvisioningWrapper userProvisioningWrapper, String newPassword) {
        List<EndUserProvisioningDetails> usersList = new ArrayList<>();
        EndUserProvisioningDetails userDetails = new EndUserProvisioningDetails();
        userDetails.setCustomerId(userProvisioningWrapper.getCustomerId());
        userDetails.setEnduserPrimaryEmail(userProvisioningWrapper.getEndUser().getPrimaryEmail());
        userDetails.setUserUniqueIdentifier(userProvisioningWrapper.getEndUser().getPrimaryEmail());
        userDetails.setUserId(userProvisioningWrapper.getEndUser().getUserId());
        // The wrapper's password takes priority. newPassword is only used when the wrapper's
        // password is blank, so passing "" leaves the transient password empty.
        if (StringUtils.isNotBlank(userProvisioningWrapper.getPassword()))
            userDetails.setTransientUserPassword(userProvisioningWrapper.getPassword());
        else
            userDetails.setTransientUserPassword(newPassword);
        // The map keys are the attribute names the app implementations look up. Values come
        // straight from the EndUser and can be null, which HashMap accepts.
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userProvisioningWrapper.getEndUser().getUsername());
        map.put("email", userProvisioningWrapper.getEndUser().getPrimaryEmail());
        map.put("firstName", userProvisioningWrapper.getEndUser().getFname());
        map.put("lastName", userProvisioningWrapper.getEndUser().getLname());
        map.put("phone", userProvisioningWrapper.getEndUser().getPrimaryPhone());
        // A null Boolean flag becomes the string "false", so these three keys always hold "true"
        // or "false". For example, getEmailVerified() == null gives "false".
        map.put("emailVerified", Boolean.toString(userProvisioningWrapper.getEndUser().getEmailVerified() != null ? userProvisioningWrapper.getEndUser().getEmailVerified() : false));
        map.put("phoneVerified", Boolean.toString(userProvisioningWrapper.getEndUser().getPhoneVerified() != null ? userProvisioningWrapper.getEndUser().getPhoneVerified() : false));
        map.put("markForDeletion", Boolean.toString(userProvisioningWrapper.getEndUser().getMarkForDeletion() != null ? userProvisioningWrapper.getEndUser().getMarkForDeletion() : false));
        // The 50 custom attributes are copied one to one, customAttributeN to key
        // "customAttributeN", with no trimming or null checks.
        map.put("customAttribute1", userProvisioningWrapper.getEndUser().getCustomAttribute1());
        map.put("customAttribute2", userProvisioningWrapper.getEndUser().getCustomAttribute2());
        map.put("customAttribute3", userProvisioningWrapper.getEndUser().getCustomAttribute3());
        map.put("customAttribute4", userProvisioningWrapper.getEndUser().getCustomAttribute4());
        map.put("customAttribute5", userProvisioningWrapper.getEndUser().getCustomAttribute5());
        map.put("customAttribute6", userProvisioningWrapper.getEndUser().getCustomAttribute6());
        map.put("customAttribute7", userProvisioningWrapper.getEndUser().getCustomAttribute7());
        map.put("customAttribute8", userProvisioningWrapper.getEndUser().getCustomAttribute8());
        map.put("customAttribute9", userProvisioningWrapper.getEndUser().getCustomAttribute9());
        map.put("customAttribute10", userProvisioningWrapper.getEndUser().getCustomAttribute10());
        map.put("customAttribute11", userProvisioningWrapper.getEndUser().getCustomAttribute11());
        map.put("customAttribute12", userProvisioningWrapper.getEndUser().getCustomAttribute12());
        map.put("customAttribute13", userProvisioningWrapper.getEndUser().getCustomAttribute13());
        map.put("customAttribute14", userProvisioningWrapper.getEndUser().getCustomAttribute14());
        map.put("customAttribute15", userProvisioningWrapper.getEndUser().getCustomAttribute15());
        map.put("customAttribute16", userProvisioningWrapper.getEndUser().getCustomAttribute16());
        map.put("customAttribute17", userProvisioningWrapper.getEndUser().getCustomAttribute17());
        map.put("customAttribute18", userProvisioningWrapper.getEndUser().getCustomAttribute18());
        map.put("customAttribute19", userProvisioningWrapper.getEndUser().getCustomAttribute19());
        map.put("customAttribute20", userProvisioningWrapper.getEndUser().getCustomAttribute20());
        map.put("customAttribute21", userProvisioningWrapper.getEndUser().getCustomAttribute21());
        map.put("customAttribute22", userProvisioningWrapper.getEndUser().getCustomAttribute22());
        map.put("customAttribute23", userProvisioningWrapper.getEndUser().getCustomAttribute23());
        map.put("customAttribute24", userProvisioningWrapper.getEndUser().getCustomAttribute24());
        map.put("customAttribute25", userProvisioningWrapper.getEndUser().getCustomAttribute25());
        map.put("customAttribute26", userProvisioningWrapper.getEndUser().getCustomAttribute26());
        map.put("customAttribute27", userProvisioningWrapper.getEndUser().getCustomAttribute27());
        map.put("customAttribute28", userProvisioningWrapper.getEndUser().getCustomAttribute28());
        map.put("customAttribute29", userProvisioningWrapper.getEndUser().getCustomAttribute29());
        map.put("customAttribute30", userProvisioningWrapper.getEndUser().getCustomAttribute30());
        map.put("customAttribute31", userProvisioningWrapper.getEndUser().getCustomAttribute31());
        map.put("customAttribute32", userProvisioningWrapper.getEndUser().getCustomAttribute32());
        map.put("customAttribute33", userProvisioningWrapper.getEndUser().getCustomAttribute33());
        map.put("customAttribute34", userProvisioningWrapper.getEndUser().getCustomAttribute34());
        map.put("customAttribute35", userProvisioningWrapper.getEndUser().getCustomAttribute35());
        map.put("customAttribute36", userProvisioningWrapper.getEndUser().getCustomAttribute36());
        map.put("customAttribute37", userProvisioningWrapper.getEndUser().getCustomAttribute37());
        map.put("customAttribute38", userProvisioningWrapper.getEndUser().getCustomAttribute38());
        map.put("customAttribute39", userProvisioningWrapper.getEndUser().getCustomAttribute39());
        map.put("customAttribute40", userProvisioningWrapper.getEndUser().getCustomAttribute40());
        map.put("customAttribute41", userProvisioningWrapper.getEndUser().getCustomAttribute41());
        map.put("customAttribute42", userProvisioningWrapper.getEndUser().getCustomAttribute42());
        map.put("customAttribute43", userProvisioningWrapper.getEndUser().getCustomAttribute43());
        map.put("customAttribute44", userProvisioningWrapper.getEndUser().getCustomAttribute44());
        map.put("customAttribute45", userProvisioningWrapper.getEndUser().getCustomAttribute45());
        map.put("customAttribute46", userProvisioningWrapper.getEndUser().getCustomAttribute46());
        map.put("customAttribute47", userProvisioningWrapper.getEndUser().getCustomAttribute47());
        map.put("customAttribute48", userProvisioningWrapper.getEndUser().getCustomAttribute48());
        map.put("customAttribute49", userProvisioningWrapper.getEndUser().getCustomAttribute49());
        map.put("customAttribute50", userProvisioningWrapper.getEndUser().getCustomAttribute50());

        // The list always has exactly one entry; callers send it to every target app without
        // change.
        userDetails.setUserDetailsMap(map);
        usersList.add(userDetails);
        return usersList;
    }

    /**
     * Builds the same structure as the single-user builder, one entry per BulkUploadEndUser in
     * order. The customer id comes from the wrapper, not from each row.
     */
    private List<EndUserProvisioningDetails> createSyncUserListToAppRequestObject(UserProvisioningWrapper userProvisioningWrapper) {
        List<EndUserProvisioningDetails> usersList = new ArrayList<>();
        LOGGER.debug("userProvisioningWrapper.getCustomerId : {}", userProvisioningWrapper.getCustomerId());
        // The loop needs a non-null end-user list; an empty list gives an empty result.
        for (BulkUploadEndUser bulkUploadEndUser : userProvisioningWrapper.getEndUsersList()) {
            EndUserProvisioningDetails userDetails = new EndUserProvisioningDetails();
            userDetails.setCustomerId(userProvisioningWrapper.getCustomerId());
            userDetails.setEnduserPrimaryEmail(bulkUploadEndUser.getPrimaryEmail());
            userDetails.setUserUniqueIdentifier(bulkUploadEndUser.getPrimaryEmail());
            userDetails.setUserId(bulkUploadEndUser.getUserId());
            // Each user's own transient password is used as is, with no fallback, so a blank value
            // stays blank.
            userDetails.setTransientUserPassword(bulkUploadEndUser.getTransientUserPassword());
            HashMap<String, String> map = new HashMap<>();
            map.put("username", bulkUploadEndUser.getUsername());
            map.put("email", bulkUploadEndUser.getPrimaryEmail());
            map.put("firstName", bulkUploadEndUser.getFname());
            map.put("lastName", bulkUploadEndUser.getLname());
            map.put("phone", bulkUploadEndUser.getPrimaryPhone());
            map.put("emailVerified", Boolean.toString(bulkUploadEndUser.getEmailVerified() != null ? bulkUploadEndUser.getEmailVerified() : false));
            map.put("phoneVerified", Boolean.toString(bulkUploadEndUser.getPhoneVerified() != null ? bulkUploadEndUser.getPhoneVerified() : false));
            map.put("markForDeletion", Boolean.toString(bulkUploadEndUser.getMarkForDeletion() != null ? bulkUploadEndUser.getMarkForDeletion() : false));
            map.put("customAttribute1", bulkUploadEndUser.getCustomAttribute1());
            map.put("customAttribute2", bulkUploadEndUser.getCustomAttribute2());
            map.put("customAttribute3", bulkUploadEndUser.getCustomAttribute3());
            map.put("customAttribute4", bulkUploadEndUser.getCustomAttribute4());
            map.put("customAttribute5", bulkUploadEndUser.getCustomAttribute5());
            map.put("customAttribute6", bulkUploadEndUser.getCustomAttribute6());
            map.put("customAttribute7", bulkUploadEndUser.getCustomAttribute7());
            map.put("customAttribute8", bulkUploadEndUser.getCustomAttribute8());
            map.put("customAttribute9", bulkUploadEndUser.getCustomAttribute9());
            map.put("customAttribute10", bulkUploadEndUser.getCustomAttribute10());
            map.put("customAttribute11", bulkUploadEndUser.getCustomAttribute11());
            map.put("customAttribute12", bulkUploadEndUser.getCustomAttribute12());
            map.put("customAttribute13", bulkUploadEndUser.getCustomAttribute13());
            map.put("customAttribute14", bulkUploadEndUser.getCustomAttribute14());
            map.put("customAttribute15", bulkUploadEndUser.getCustomAttribute15());
            map.put("customAttribute16", bulkUploadEndUser.getCustomAttribute16());
            map.put("customAttribute17", bulkUploadEndUser.getCustomAttribute17());
            map.put("customAttribute18", bulkUploadEndUser.getCustomAttribute18());
            map.put("customAttribute19", bulkUploadEndUser.getCustomAttribute19());
            map.put("customAttribute20", bulkUploadEndUser.getCustomAttribute20());
            map.put("customAttribute21", bulkUploadEndUser.getCustomAttribute21());
            map.put("customAttribute22", bulkUploadEndUser.getCustomAttribute22());
            map.put("customAttribute23", bulkUploadEndUser.getCustomAttribute23());
            map.put("customAttribute24", bulkUploadEndUser.getCustomAttribute24());
            map.put("customAttribute25", bulkUploadEndUser.getCustomAttribute25());
            map.put("customAttribute26", bulkUploadEndUser.getCustomAttribute26());
            map.put("customAttribute27", bulkUploadEndUser.getCustomAttribute27());
            map.put("customAttribute28", bulkUploadEndUser.getCustomAttribute28());
            map.put("customAttribute29", bulkUploadEndUser.getCustomAttribute29());
            map.put("customAttribute30", bulkUploadEndUser.getCustomAttribute30());
            map.put("customAttribute31", bulkUploadEndUser.getCustomAttribute31());
            map.put("customAttribute32", bulkUploadEndUser.getCustomAttribute32());
            map.put("customAttribute33", bulkUploadEndUser.getCustomAttribute33());
            map.put("customAttribute34", bulkUploadEndUser.getCustomAttribute34());
            map.put("customAttribute35", bulkUploadEndUser.getCustomAttribute35());
            map.put("customAttribute36", bulkUploadEndUser.getCustomAttribute36());
            map.put("customAttribute37", bulkUploadEndUser.getCustomAttribute37());
            map.put("customAttribute38", bulkUploadEndUser.getCustomAttribute38());
            map.put("customAttribute39", bulkUploadEndUser.getCustomAttribute39());
            map.put("customAttribute40", bulkUploadEndUser.getCustomAttribute40());
            map.put("customAttribute41", bulkUploadEndUser.getCustomAttribute41());
            map.put("customAttribute42", bulkUploadEndUser.getCustomAttribute42());
            map.put("customAttribute43", bulkUploadEndUser.getCustomAttribute43());
            map.put("customAttribute44", bulkUploadEndUser.getCustomAttribute44());
            map.put("customAttribute45", bulkUploadEndUser.getCustomAttribute45());
            map.put("customAttribute46", bulkUploadEndUser.getCustomAttribute46());
            map.put("customAttribute47", bulkUploadEndUser.getCustomAttribute47());
            map.put("customAttribute48", bulkUploadEndUser.getCustomAttribute48());
            map.put("customAttribute49", bulkUploadEndUser.getCustomAttribute49());
            map.put("customAttribute50", bulkUploadEndUser.getCustomAttribute50());

            userDetails.setUserDetailsMap(map);
            usersList.add(userDetails);
        }
        return usersList;
    }

    /*
     * Create users directly in the App.
     * Note - this method does not check whether createUserEnabled is set
     */
    public void createUsersDirectlyInApp(IdpUserLogin idpUserLogin, EndUser endUser, CustomApp appInstance, IdentityBrokerSessionContext brokerSessionContext, UserProvisioningWrapper wrapper, HttpServletRequest request) throws SystemException {
        // Calls the given CustomApp instance directly, so the app's create-user flag is not
        // checked here.
        LOGGER.debug("UserProvisioningHandler createUsersDirectlyInApp - " + wrapper.toString());
        // The handler must be set before createUsersInApp, since the app instance uses it during
        // the call.
        appInstance.setAppAuthorizationHandler(appAuthorizationHandler);
        String apiResponse = appInstance.createUsersInApp(wrapper, endUser, idpUserLogin);
        appInstance.validateApiResponse(wrapper, apiResponse);

        // Success means the instance's status message is exactly "success" after
        // validateApiResponse; a null message counts as failure because StringUtils.equals is
        // null-safe.
        if (StringUtils.equals(appInstance.getStatusMessage(), "success")) {
            LOGGER.info("createUsersDirectlyInApp SUCCESS");
            Map<String, String[]> attributes = appInstance.fetchAttributesFromApiResponse(apiResponse);
            // Without a broker session context, the attributes are fetched but not stored
            // anywhere; only the provisioning status changes.
            if (brokerSessionContext != null) {
                // Tags the attributes with the external IdP identifier under SOURCE_IDP, then
                // writes the updated context back into the HTTP session through
                // IdentityBrokerHandlerProvider.
                attributes.put("SOURCE_IDP", new String[]{brokerSessionContext.getExternalIdpConfiguration().getIdentifier()});
                brokerSessionContext.setAttributes(attributes);
                IdentityBrokerHandlerProvider.updateRequestInSession(request, brokerSessionContext);
            }
            // The outcome is recorded on the app instance, not returned, so callers read it from
            // the instance after this call.
            appInstance.setProvisioningStatus(Boolean.TRUE);
        } else {
            appInstance.setProvisioningStatus(Boolean.FALSE);
        }
    }

    /**
     * Builds a minimal wrapper with only the customer id and end user. It has no apps, password or
     * end-user list.
     */
    public UserProvisioningWrapper getUserWrapperForProvisioning(EndUser endUser) {
        LOGGER.debug("Inside getUserWrapperForProvisioning");
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
        userProvisioningWrapper.setCustomerId(endUser.getCustomerId());
        LOGGER.debug("EndUser : {}", endUser);
        userProvisioningWrapper.setEndUser(endUser);
        LOGGER.debug("UserProvisioningWrapper values are - {}", userProvisioningWrapper);
        return userProvisioningWrapper;
    }

    /**
     * Takes the customer id explicitly, so it can differ from endUser.getCustomerId().
     */
    public UserProvisioningWrapper getUserWrapperForProvisioning(Long customerId, EndUser endUser, String pass) {
        LOGGER.debug("Inside getUserWrapperForProvisioning");
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper(customerId, endUser, pass);
        LOGGER.debug("UserProvisioningWrapper values are - {}", userProvisioningWrapper);
        return userProvisioningWrapper;
    }

    /**
     * Wrapper used for creating users in apps: it carries the target apps and the password, with
     * the customer id taken from the end user.
     */
    public UserProvisioningWrapper getUserWrapperForProvisioning(EndUser endUser, List<AppUserProvisioningDetails> appsList, String pass) {
        LOGGER.debug("Inside getUserWrapperForProvisioning");
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper(endUser.getCustomerId(), endUser, appsList, pass);
        userProvisioningWrapper.setCustomerId(endUser.getCustomerId());
        LOGGER.debug("values are - {}", userProvisioningWrapper);
        return userProvisioningWrapper;
    }

    /**
     * Same as the password overload without a password. createSyncUserToAppRequestObject then
     * falls back to its newPassword argument.
     */
    public UserProvisioningWrapper getUserWrapperForProvisioning(EndUser endUser, List<AppUserProvisioningDetails> appsList) {
        LOGGER.debug("Inside getUserWrapperForProvisioning");
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper(endUser.getCustomerId(), endUser, appsList);
        userProvisioningWrapper.setCustomerId(endUser.getCustomerId());
        LOGGER.debug("UserProvisioningWrapper values are - {}", userProvisioningWrapper);
        return userProvisioningWrapper;
    }

    /**
     * Used for single-app flows. Note that importUsersInApp may rename the app name set here.
     */
    public UserProvisioningWrapper getUserWrapperForProvisioning(EndUser endUser, String appName) {
        LOGGER.debug("Inside getUserWrapperForProvisioning");
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
        userProvisioningWrapper.setAppName(appName);
        userProvisioningWrapper.setEndUser(endUser);
        userProvisioningWrapper.setCustomerId(endUser.getCustomerId());
        LOGGER.debug("UserProvisioningWrapper values are - {}", userProvisioningWrapper);
        return userProvisioningWrapper;
    }

    /**
     * Splits the apps into two lists keyed by fixed strings; callers must use those exact
     * spellings, including "doNotpromprUserToCreateUserInApps".
     */
    public HashMap<String, List<AppUserProvisioningDetails>> segregateAppListBasedOnCreateUserPrompt(List<AppUserProvisioningDetails> appList) {
        LOGGER.debug("Inside segregateAppListBasedOnCreateUserPrompt");
        HashMap<String, List<AppUserProvisioningDetails>> segregatedAppList = new HashMap<>();
        List<AppUserProvisioningDetails> promptToUser = new ArrayList<>();
        List<AppUserProvisioningDetails> doNotPromptUser = new ArrayList<>();

        for (AppUserProvisioningDetails app : appList) {
            // BooleanUtils.isTrue treats null as false, so apps with no prompt flag go to the
            // do-not-prompt list.
            if (BooleanUtils.isTrue(app.getIsPromptToCreateUserEnabled())) {
                promptToUser.add(app);
            } else doNotPromptUser.add(app);
        }

        segregatedAppList.put("promptUserToCreateUserInApps", promptToUser);
        segregatedAppList.put("doNotpromprUserToCreateUserInApps", doNotPromptUser);

        return segregatedAppList;
    }

    /**
     * Passes null as the third DAO argument; the result is returned as is and may be whatever
     * Boolean the DAO gives back.
     */
    public Boolean isPasswordResetEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("isPasswordResetEnabledForApp for customer: {} ,app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isPasswordResetEnabled(customerId, appName, null);
    }

    /**
     * Used by importUsersFromApp to gate the import. The null third argument matches
     * isPasswordResetEnabledForApp.
     */
    public Boolean isImportUserEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("isImportUserEnabledForApp for customer: {} , app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isImportUserEnabledForApp(customerId, appName, null);
    }

    /**
     * Unlike the two checks above, this DAO call takes no third argument.
     */
    public Boolean isAssignUserToGroupEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("isImportUserEnabledForApp for customer: {} , app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isAssignUsersToGroupEnabledForApp(customerId, appName);
    }

    /**
     * Apps with update-user enabled, used by updateUser and provisionUsersInApp.
     */
    public List<AppUserProvisioningDetails> getAppsWithUpdateUserEnabled(Long customerId) {
        LOGGER.debug("getAppsWithUserUpdateEnabled for customer: {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithUserUpdateEnabled(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Apps with account enable/disable sync, used by syncAccountEnableAndDisableStatus.
     */
    public List<AppUserProvisioningDetails> getAppsWithAccountEnableAndDisableSync(Long customerId){
        LOGGER.debug("get apps with account sync enabled for customer:{}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithAccountEnableAndDisableSync(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Keeps only apps whose name maps to a non-null sync implementation in User2AppMapper, in the
     * original order. For example, rows for an app with no registered implementation are dropped,
     * so later lookups by app name find an instance.
     */
    public List<AppUserProvisioningDetails> removeNonPreexistingApps(List<AppUserProvisioningDetails> allApps) {
        List<AppUserProvisioningDetails> appAfterRemovingUnwantedApps = new ArrayList<>();
        Map<String, ISyncUser2AppActions> appMap = User2AppMapper.getUserSyncToAppActionsMap();
        for (AppUserProvisioningDetails app : allApps) {
            if (appMap.get(app.getAppName()) != null) {
                appAfterRemovingUnwantedApps.add(app);
            }
        }
        return appAfterRemovingUnwantedApps;
    }

    /**
     * Apps with create-user enabled, used by the background provisioning task.
     */
    public List<AppUserProvisioningDetails> getAppsWithCreateUserEnabled(Long customerId) {
        LOGGER.debug("getAppsWithCreateUserEnabled for customer: {}", customerId);
        Long superadminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithCreateUserEnabled(customerId, superadminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Apps with password sync enabled, used by both resetUserPassword overloads.
     */
    public List<AppUserProvisioningDetails> getAppsListWithPasswordSyncEnabled(Long customerId) {
        LOGGER.debug("getAppsWithPasswordSyncEnabled for customer: {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithPasswordSyncEnabled(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Apps with lockout sync enabled; syncUserLockout requires them to be ActiveDirectory
     * implementations.
     */
    public List<AppUserProvisioningDetails> getAppsListWithLockedoutSyncEnabled(Long customerId) {
        LOGGER.debug("getAppsListWithLockedOutSyncEnabled for customer {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithLockoutSyncEnabled(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Apps with delete-user enabled, used by deleteEndUserInApp and deleteUsers.
     */
    public List<AppUserProvisioningDetails> getAppsListWithDeleteUserEnabled(Long customerId) {
        LOGGER.debug("getAppsWithDeleteUserEnabled for customer: {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithDeleteUserEnabled(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /**
     * Apps with custom API registration enabled, filtered like the other getApps... queries.
     */
    public List<AppUserProvisioningDetails> getAppsWithCustomApiRegistrationEnabled(Long customerId){
        LOGGER.debug("getAppsWithCustomApiRegistrationEnabled for customer: {}", customerId);
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<AppUserProvisioningDetails> list = appUserProvisioningDetailsDao.getAppsWithCustomApiRegistrationEnabled(customerId, superAdminId);
        return getFinalAppList(list, customerId);
    }

    /*
     * Prefers the customer's own apps, falls back to the full list, and keeps only apps with a known sync implementation
     */
    private List<AppUserProvisioningDetails> getFinalAppList(List<AppUserProvisioningDetails> appList, Long customerId) {
        // Example: for customer 7 with rows for customers 7, 3 and 7, both rows for 7 are kept.
        // With rows for 3 and 3 only, nothing matches and the next step falls back to both rows.
        List<AppUserProvisioningDetails> finalList = new ArrayList<>();
        for (AppUserProvisioningDetails appUserProvisioningDetails : appList) {
            // The row's own customer id must be non-null here; equals is called on it, not on the
            // argument.
            if (appUserProvisioningDetails.getCustomerId().equals(customerId)) {
                finalList.add(appUserProvisioningDetails);
            }
        }
        // The fallback returns the DAO list itself, not a copy, when none of its rows belong to
        // the customer.
        finalList = !finalList.isEmpty() ? finalList : appList;
        // The last step drops apps with no registered sync implementation, whichever list was
        // chosen.
        return removeNonPreexistingApps(finalList);
    }

    /**
     * Loads provisioning rows for the given end-user ids; importUsersInApp uses it to build its
     * request.
     */
    public List<EndUserProvisioningDetails> getEndUsersListByIds(List<Long> endUserIds) {
        return endUserProvisioningDetailsDao.getEndUsersListByIds(endUserIds);

    }

    public void provisionCapabilitiesApp(List<AppUserProvisioningDetails> appUserProvisioningDetails, List<BulkUploadEndUser> endUserList
            , Long customerId) {

        // Builds a throwaway wrapper only so the shared list builder can turn the bulk rows into
        // provisioning details for the given customer.
        UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
        userProvisioningWrapper.setAppUserProvisioningDetails(appUserProvisioningDetails);
        userProvisioningWrapper.setEndUsersList(endUserList);
        userProvisioningWrapper.setCustomerId(customerId);

        // The given apps are used without flag filtering or getFinalAppList, and every app gets
        // updateUsers with the same request.
        List<EndUserProvisioningDetails> usersList = createSyncUserListToAppRequestObject(userProvisioningWrapper);
        for (AppUserProvisioningDetails appUserProvisioningDetail : appUserProvisioningDetails) {
            try {
                LOGGER.debug("Update user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                SyncUserToAppData userData = new SyncUserToAppData(usersList, userProvisioningWrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                appInstance.updateUsers(userData);
            } catch (Exception e) {
                // Each app's failure is logged with its name and message, and the loop continues;
                // String.formatted fills the two %s placeholders.
                LOGGER.error("Error during provisionCapabilitiesApp for appName: %s Error: %s".formatted(appUserProvisioningDetail.getAppName(), e.getMessage()), e);
            }
        }

    }

    /**
     * <p>
     *     Provisions the user to all the apps for which update user is enabled.
     * </p>
     *
     * @param endUser end user details that has to be provisioned
     * @throws BusinessException if any error occurs
     */
    public void provisionUsersInApp(EndUser endUser) throws BusinessException{

        LOGGER.info("End user details: {}", endUser);
        // Provisions into apps with update-user enabled, not create-user, and only when at least
        // one such app exists.
        List<AppUserProvisioningDetails> details = getAppsWithUpdateUserEnabled(endUser.getCustomerId());
        if (details.size() > 0) {
            // The wrapper carries the apps, but the loop below uses the details list directly; the
            // wrapper's main use is building the request.
            UserProvisioningWrapper wrapper = getUserWrapperForProvisioning(endUser, details);
            // The password falls back to "", since this wrapper is built without one.
            List<EndUserProvisioningDetails> usersList = createSyncUserToAppRequestObject(wrapper, "");
            for (AppUserProvisioningDetails appUserProvisioningDetail : details) {
                try {
                    LOGGER.debug("Update user Sync Enabled for app {}", appUserProvisioningDetail.getAppName());
                    ISyncUser2AppActions appInstance = User2AppMapper.getUserSyncToAppActionsMap(appUserProvisioningDetail.getAppName());
                    SyncUserToAppData userData = new SyncUserToAppData(usersList, wrapper.getCustomerId(), appUserProvisioningDetail.getAppName());
                    appInstance.updateUsers(userData);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Setter used to inject the app settings DAO; no null check is done.
     */
    public void setAppUserProvisioningDetailsDao(AppUserProvisioningDetailsDao appUserProvisioningDetailsDao) {
        this.appUserProvisioningDetailsDao = appUserProvisioningDetailsDao;
    }

    public void setEndUserProvisioningDetailsDao(EndUserProvisioningDetailsDao endUserProvisioningDetailsDao) {
        this.endUserProvisioningDetailsDao = endUserProvisioningDetailsDao;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setBrandingHandler(CustomerRebrandingPreferencesHandler brandingHandler) {
        this.brandingHandler = brandingHandler;
    }

    /**
     * Spring calls this when the container disposes the bean, so the executor stops with the
     * context.
     */
    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down userProvisioningExecutorService");
        // Delegates shutdown and waiting to Utility; tasks still queued at this point depend on
        // how that helper handles termination.
        Utility.shutdownAndAwaitTermination(userProvisioningExecutorService);
    }

    /**
     * Method performs user provisioning in background for all the apps for which create user is enabled
     * @param customerId    user customer Id
     * @param endUser       provisioning enduser
     */
    public void provisionUserInBackground(Long customerId, EndUser endUser) {
        // Returns right after handing the task to the executor; errors inside the task are logged
        // there and never reach the caller.
        Runnable runnable = new UserProvisioningBackgroundThread(customerId, endUser);
        userProvisioningExecutorService.execute(runnable);
    }

    /**
     * A non-static inner class, so run uses this handler's getAppsWithCreateUserEnabled and
     * createUsersInApps on the same instance.
     */
    private class UserProvisioningBackgroundThread implements Runnable {

        Long customerId;
        List<EndUser> endUserList;

        private UserProvisioningBackgroundThread(Long customerId, EndUser endUser) {
            this.customerId = customerId;
            // The single user is wrapped in a list so that run can loop over users the same way it
            // would for several.
            endUserList = new ArrayList<>();
            endUserList.add(endUser);
        }

        @Override
        public void run() {
            try {
                // Apps are queried when the task runs, not when it is submitted, so flag changes
                // made in between take effect.
                List<AppUserProvisioningDetails> appsList = getAppsWithCreateUserEnabled(customerId);
                LOGGER.debug("AppsList: {} ", appsList);
                if (!appsList.isEmpty()) {
                    for (EndUser endUser : endUserList) {
                        // The end user supplies its own password through checkAndGetPassword.
                        // Per-app failures are already dropped inside createUsersInApps.
                        createUsersInApps(getUserWrapperForProvisioning(endUser, appsList, endUser.checkAndGetPassword()));
                    }
                }
            } catch (Exception e) {
                // Catches anything left, such as a failed app query or a failed user reload, and
                // logs it so the executor thread does not die from an uncaught exception.
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

}
