/*
 * Bridges local user groups to external applications. Each per-app operation first asks
 * AppUserProvisioningDetailsDao whether the customer has that feature enabled for the app. It then
 * resolves an ISyncGroup2AppActions through UserGroup2AppMapper by app name and sends it a
 * SyncGroupToAppData built from the wrapper's provisioning details. The class also keeps the
 * per-customer group sync URLs, probes URLs over HTTP, hands bulk group uploads to
 * BulkOperationTaskInitializer together with customer branding, and raises group-to-app assignment
 * events. The inner Runnable repeats a delete or member update across every app whose
 * update-group-members flag is on. All collaborators arrive through setters or field injection and
 * must be in place before the methods that use them are called.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupProvisioningDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncGroup2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.apps.UserGroup2AppMapper;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

public class UserGroupProvisioningHandler implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(UserGroupProvisioningHandler.class.getName());

    @Getter
    private UserGroupProvisioningDao userGroupProvisioningDao;

    @Getter
    private UserGroupHandler userGroupHandler;

    @Getter
    private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;

    /**
     * Field-injected by Spring. Used to filter the DAO's app lists through
     * removeNonPreexistingApps before callers see them.
     */
    @Autowired
    UserProvisioningHandler userProvisioningHandler;
    /**
     * Looks up the catalog IdpApplications record, whose provisioning flag decides whether
     * assignment events are raised.
     */
    @Setter
    IdpApplicationsHandler idpApplicationsHandler;

    /**
     * Has no injection annotation, so setBrandingHandler must run before createBulkGroups or
     * updateBulkGroups is called.
     */
    private CustomerRebrandingPreferencesHandler brandingHandler;

    /**
     * Shut down in destroy when the Spring context closes.
     */
    @Setter
    private ExecutorService userGroupProvisioningExecutorService;

    /**
     * Raises an event only when the catalog app behind actualApp supports provisioning. A null
     * actualApp or an app id with no catalog entry is logged and ignored rather than thrown.
     */
    public void fireAppGroupAssignmentUnAssignmentEvent(IdpCustomerApplications actualApp,
                                                        UserGroup userGroup,
                                                        boolean isGroupAssigned) {
        LOGGER.debug("fireAppGroupAssignmentUnAssignmentEvent actualApp:{}, userGroup:{}, isGroupAssigned:{}", actualApp, userGroup, isGroupAssigned);
        if (actualApp == null) {
            LOGGER.error("actualApp sent to method is null.");
            return;
        }
        IdpApplications idpApplications = idpApplicationsHandler.getIdpApplicationByAppId(actualApp.getAppId());
        if (idpApplications == null) {
            LOGGER.error("idp application not found.");
            return;
        }
        // BooleanUtils.isTrue treats a null flag as false, so an app with an unset provisioning
        // flag raises no event.
        if (BooleanUtils.isTrue(idpApplications.getIsProvisioningSupported())) {
            // true maps to GROUP_APP_ASSIGNMENT and false maps to GROUP_APP_UNASSIGNMENT.
            RaiseEvent.appGroupAssignment(actualApp, userGroup, isGroupAssigned ? EventNames.GROUP_APP_ASSIGNMENT : EventNames.GROUP_APP_UNASSIGNMENT);
        }
    }

    /**
     * Unlike the create, delete and update methods, a disabled flag here throws BusinessException
     * IMPORT_GROUP_NOT_ENABLED_FOR_APP instead of returning quietly. The flag lookup also uses the
     * app config id, which the other flags do not.
     */
    public void importGroupsFromApp(AppProvisioningWrapper appProvisioningWrapper) {
        LOGGER.debug("UserGroupProvisioningHandler importGroupsFromApp - {}", appProvisioningWrapper);

        Boolean isImportGroupEnabled = isImportGroupEnabledForApp(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppName(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppConfigId());
        // isFalse holds only for Boolean.FALSE, so a null answer from the DAO counts as enabled
        // and the import goes ahead.
        if (BooleanUtils.isFalse(isImportGroupEnabled)) {
            LOGGER.warn("UserGroupProvisioningHandler importGroup is not enabled for this app ");
            throw new BusinessException(BusinessErrorCode.IMPORT_GROUP_NOT_ENABLED_FOR_APP);
        }
        LOGGER.debug("Import Groups Enabled for app {}", appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        ISyncGroup2AppActions appInstance = UserGroup2AppMapper.getGroupSyncToAppActionsMap(appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        // This request carries only the customer id and app name, with no group name.
        SyncGroupToAppData groupData = new SyncGroupToAppData(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());
        SyncGroupToAppResponse response = appInstance.importGroup(groupData);

        // Only success is logged. Any other status returns without an error reaching the caller.
        if (response.getStatus().equals(StatusCode.SUCCESS)) {
            LOGGER.debug("UserGroupProvisioningHandler importGroup successful. ");
        }
    }


    /**
     * Convenience form that uses the wrapper's own app name as the target app and passes false for
     * the assignment flag.
     */
    public void createGroupInApp(AppProvisioningWrapper appProvisioningWrapper,
                                 String groupName) {
        createGroupInApp(appProvisioningWrapper, groupName, appProvisioningWrapper.getAppUserProvisioningDetails().getAppName(), false);
    }

    /**
     * The enable flag and the implementation are both looked up by the wrapper's app name.
     * actualAppName goes only into the request data, so the two names can differ.
     */
    public void createGroupInApp(AppProvisioningWrapper appProvisioningWrapper,
                                 String groupName,
                                 String actualAppName,
                                 boolean isGroupAssigned) {
        Boolean isCreateGroupEnabled = isCreateGroupEnabledForApp(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(),
                appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        // A null flag passes this check, while an explicit false returns without contacting the
        // app.
        if (BooleanUtils.isFalse(isCreateGroupEnabled)) {
            LOGGER.debug("UserGroupProvisioningHandler createGroup is not enabled for this app ");
            return;
        }
        LOGGER.debug("UserGroupProvisioningHandler createGroup is enabled for this application");

        ISyncGroup2AppActions appInstance = UserGroup2AppMapper.getGroupSyncToAppActionsMap(appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        SyncGroupToAppData groupData = new SyncGroupToAppData(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), actualAppName, groupName);
        SyncGroupToAppResponse response = appInstance.createGroup(groupData);

        if (response.getStatus().equals(StatusCode.SUCCESS)) {
            LOGGER.debug("UserGroupProvisioningHandler createGroup successful. ");
        }
    }

    /**
     * Convenience form that deletes the group in the wrapper's own app.
     */
    public void deleteGroupInApp(AppProvisioningWrapper appProvisioningWrapper,
                                 String groupName) {
        deleteGroupInApp(appProvisioningWrapper, groupName, appProvisioningWrapper.getAppUserProvisioningDetails().getAppName(), false);
    }

    /**
     * As in createGroupInApp, the flag and implementation come from the wrapper's app name, and
     * the appName argument is what the request carries.
     */
    public void deleteGroupInApp(AppProvisioningWrapper appProvisioningWrapper,
                                 String groupName,
                                 String appName,
                                 boolean isGroupUnAssigned) {
        Boolean isDeleteGroupEnabled = isDeleteGroupEnabledForApp(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(),
                appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        if (BooleanUtils.isFalse(isDeleteGroupEnabled)) {
            LOGGER.debug("UserGroupProvisioningHandler createGroup is not enabled for this app ");
            return;
        }
        LOGGER.debug("UserGroupProvisioningHandler deleteGroup is enabled for this application");

        ISyncGroup2AppActions appInstance = UserGroup2AppMapper.getGroupSyncToAppActionsMap(appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        SyncGroupToAppData groupData = new SyncGroupToAppData(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(), appName, groupName);
        SyncGroupToAppResponse response = appInstance.deleteGroup(groupData);

        if (response.getStatus().equals(StatusCode.SUCCESS)) {
            LOGGER.debug("UserGroupProvisioningHandler deleteGroup successful. ");
        }
    }

    public void updateGroupMembersInApp(AppProvisioningWrapper appProvisioningWrapper,
                                        String groupName,
                                        String[] usersList,
                                        String action) {

        Boolean isUpdateGroupMembersEnabled = isUpdateGroupMebersEnabledForApp(appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(),
                appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        // Disabled apps are skipped silently, so the runnable's loop moves on to the next app.
        if (BooleanUtils.isFalse(isUpdateGroupMembersEnabled)) {
            LOGGER.debug("updateGroupMembers is not enabled for this app ");
            return;
        }
        LOGGER.debug("updateGroupMembers is enabled for this application");

        ISyncGroup2AppActions appInstance = UserGroup2AppMapper.getGroupSyncToAppActionsMap(appProvisioningWrapper.getAppUserProvisioningDetails().getAppName());

        SyncGroupToAppData groupData = new SyncGroupToAppData(
                appProvisioningWrapper.getAppUserProvisioningDetails().getCustomerId(),
                appProvisioningWrapper.getAppUserProvisioningDetails().getAppName(),
                groupName,
                usersList,
                action);
        SyncGroupToAppResponse response = appInstance.updateGroupMembers(groupData);

        if (response.getStatus().equals(StatusCode.SUCCESS)) {
            LOGGER.debug("updateGroupMembers successful. ");
        }
    }

    /**
     * Loads the customer's page branding first, because BulkOperationTaskInitializer.importGroups
     * takes it along with the uploaded rows.
     */
    public void createBulkGroups(Long customerId, List<BulkUploadUserGroup> bulkUploadGroupList) {
        LOGGER.debug("UserGroupProvisioningHandler insertMultipleGroups");
        LOGGER.debug("endGroupList {}", bulkUploadGroupList);
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        BulkOperationTaskInitializer.importGroups(bulkUploadGroupList, customerId, branding);
    }

    /**
     * Same flow as createBulkGroups, but hands the list to updateGroups.
     */
    public void updateBulkGroups(Long customerId, List<BulkUploadUserGroup> bulkUploadGroupList) {
        LOGGER.debug("UserGroupProvisioningHandler insertMultipleGroups");
        LOGGER.debug("endGroupList {}", bulkUploadGroupList);
        CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        BulkOperationTaskInitializer.updateGroups(bulkUploadGroupList, customerId, branding);
    }

    /**
     * Returns the DAO's Boolean as is. A null result is treated as enabled by importGroupsFromApp.
     */
    public Boolean isImportGroupEnabledForApp(Long customerId, String appName, Long appConfigId) {
        LOGGER.debug("UserGroupProvisioningHandler isImportGroupEnabledForApp for customer: {}, app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isImportGroupEnabledForApp(customerId, appName, appConfigId);
    }

    /**
     * A null result lets createGroupInApp proceed, because only Boolean.FALSE stops it.
     */
    public Boolean isCreateGroupEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("UserGroupProvisioningHandler isCreateGroupEnabledForApp for customer: {}, app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isCreateGroupEnabledForApp(customerId, appName);
    }

    public Boolean isDeleteGroupEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("UserGroupProvisioningHandler isDeleteGroupEnabledForApp for customer: {}, app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isDeleteGroupEnabledForApp(customerId, appName);
    }

    public Boolean isUpdateGroupMebersEnabledForApp(Long customerId, String appName) {
        LOGGER.debug("UserGroupProvisioningHandler isUpdateGroupMebersEnabledForApp for customer: {}, app: {}", customerId, appName);
        return appUserProvisioningDetailsDao.isUpdateGroupMebersEnabledForApp(customerId, appName);
    }

    public AppUserProvisioningDetails getAppProvisioningDetailsByAppName(Long customerId, String appName) {
        LOGGER.debug("UserProvisioningHandler getAppProvisioningDetailsByAppName - {}", appName);
        return appUserProvisioningDetailsDao.getAppUserProvisioningDetailsByAppName(customerId, appName);
    }

    /**
     * The DAO list is passed through removeNonPreexistingApps, so only apps that survive that
     * filter are returned.
     */
    public List<AppUserProvisioningDetails> getAppWithCreateGroupEnabled(Long customerId) {
        return userProvisioningHandler.removeNonPreexistingApps(appUserProvisioningDetailsDao.getAppWithCreateGroupEnabled(customerId));
    }

    public List<AppUserProvisioningDetails> getAppWithDeleteGroupEnabled(Long customerId) {
        return userProvisioningHandler.removeNonPreexistingApps(appUserProvisioningDetailsDao.getAppWithDeleteGroupEnabled(customerId));
    }

    /**
     * This list drives the background runnable for both deletes and member updates, so the
     * update-members flag also gates group deletion there.
     */
    public List<AppUserProvisioningDetails> getAppWithUpdateGroupMembersEnabled(Long customerId) {
        return userProvisioningHandler.removeNonPreexistingApps(appUserProvisioningDetailsDao.getAppWithUpdateGroupMembersEnabled(customerId));
    }


    public UserGroupProvisioning getUserGroupMappingSyncUrl(long customerId) {
        LOGGER.debug("UserGroupProvisioningHandler getUserGroupMappingSyncUrl {}", customerId);
       return userGroupProvisioningDao.getUserGroupMappingSyncUrl(customerId);
    }

    /**
     * Chooses one of three writes. When both URLs are blank (null, empty or whitespace), the
     * customer's record is deleted. When a record already exists, it is updated; otherwise a new
     * one is inserted. For example, groupsSyncUrl "" and mapping URL "  " remove the record.
     */
    public void saveUserGroupMappingSyncUrl(UserGroupProvisioning userGroupProvisioning) {
        LOGGER.debug("UserGroupProvisioningHandler saveUserGroupMappingSyncUrl {}", userGroupProvisioning);

        if(StringUtils.isBlank(userGroupProvisioning.getGroupsSyncUrl()) && StringUtils.isBlank(userGroupProvisioning.getUserGroupMappingSyncUrl())){
            userGroupProvisioningDao.deleteUserGroupProvisioning(userGroupProvisioning.getCustomerId());
        }else if(userGroupProvisioningDao.isMappingUrlExistsForCustomer(userGroupProvisioning.getCustomerId())) {
        userGroupProvisioningDao.updateUserGroupMappingSyncUrl(userGroupProvisioning);
        }else{
            userGroupProvisioningDao.saveUserGroupMappingSyncUrl(userGroupProvisioning);
        }
    }

    public void setUserGroupProvisioningDao(UserGroupProvisioningDao userGroupProvisioningDao) {
        this.userGroupProvisioningDao = userGroupProvisioningDao;
    }

    /**
     * Blank entries are skipped, and the first URL that Http5Utils reports as not existing returns
     * false at once. An empty or all-blank list yields true. Network and TLS setup exceptions
     * propagate to the caller.
     */
    public boolean checkExistenceOfService(List<String> userGroupProvisioningList) throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        for(String url : userGroupProvisioningList) {
            if(StringUtils.isNotBlank(url)) {
                boolean response = Http5Utils.checkExistenceOfUrl(url);
                if(!response){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Same short-circuit check as checkExistenceOfService, applied to the group sync URLs.
     */
    public boolean checkExistenceOfServiceForGroups(List<String> groupsProvisioningList) throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        for(String url : groupsProvisioningList) {
            if(StringUtils.isNotBlank(url)) {
                boolean response = Http5Utils.checkExistenceOfUrl(url);
                if(!response){
                    return false;
                }
            }
        }
        return true;
    }

    public void deleteUserGroupProvisioning(Long customerId) {
        userGroupProvisioningDao.deleteUserGroupProvisioning(customerId);
    }

    public void setAppUserProvisioningDetailsDao(AppUserProvisioningDetailsDao appUserProvisioningDetailsDao) {
        this.appUserProvisioningDetailsDao = appUserProvisioningDetailsDao;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public void setBrandingHandler(CustomerRebrandingPreferencesHandler brandingHandler) {
        this.brandingHandler = brandingHandler;
    }

    /**
     * Called by Spring at context shutdown, so the executor is drained here.
     */
    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");

        LOGGER.info("Shutting down userProvisioningExecutorService");
        Utility.shutdownAndAwaitTermination(userGroupProvisioningExecutorService);
    }

    /**
     * The runnable's run() is called directly, so the work happens on the calling thread. Failures
     * inside run are logged, not thrown, but a failed group lookup in the constructor does
     * propagate.
     */
    public void provisionUserGroupInBackground(Long customerId, Long groupId, String operation, List<BulkUploadEndUser> bulkUploadEndUserList) {
        Runnable runnable = new userGroupProvisioningBackgroundThread(customerId, groupId, operation, bulkUploadEndUserList);
        runnable.run();
    }

    /**
     * Same as the other overloads, taking plain user identifiers instead of upload rows.
     */
    public void provisionUserGroupInBackground(Long customerId, Long groupId, List<String> endUserList, String operation) {
        Runnable runnable = new userGroupProvisioningBackgroundThread(customerId, groupId, endUserList, operation);
        runnable.run();
    }

    /**
     * Takes the group name directly, so no group lookup happens. No user list is built, which
     * suits the delete operation.
     */
    public void provisionUserGroupInBackground(Long customerId, String groupName, Long groupId, String operation) {
        Runnable runnable = new userGroupProvisioningBackgroundThread(customerId, groupName, groupId, operation);
        runnable.run();
    }

    /**
     * A non-static inner class, so it can call the outer handler's sync methods and reach its
     * userGroupHandler.
     */
    public class userGroupProvisioningBackgroundThread implements Runnable {

        Long customerId;
        Long groupId;
        String operation;
        /**
         * Resolved from the group id by two constructors and passed in directly by the third.
         */
        String groupName;
        /**
         * A one-element array holding a comma-joined list. It stays null when the group-name
         * constructor is used.
         */
        String[] users;

        public userGroupProvisioningBackgroundThread(Long customerId,
                                                     Long groupId,
                                                     String operation,
                                                     List<BulkUploadEndUser> bulkUploadEndUserList) {
            this.customerId = customerId;
            // The group name is looked up once here, while the caller waits. The groupId field
            // itself stays unset in this constructor.
            this.groupName = UserGroupProvisioningHandler.this.userGroupHandler.getGroupWithUserGroupId(groupId).getGroupName();
            this.operation = operation;
            this.users = new String[]{String.join(",", bulkUploadEndUserList.stream().map(endUser -> endUser.getPrimaryEmail()).collect(Collectors.toList()))};
        }

        public userGroupProvisioningBackgroundThread(Long customerId,
                                                     Long groupId,
                                                     List<String> endUserList,
                                                     String operation) {
            this.customerId = customerId;
            this.groupName = UserGroupProvisioningHandler.this.userGroupHandler.getGroupWithUserGroupId(groupId).getGroupName();
            this.operation = operation;
            // Same joining as the bulk-upload constructor, applied to already-extracted
            // identifiers.
            this.users = new String[]{String.join(",", endUserList)};
        }

        public userGroupProvisioningBackgroundThread(Long customerId,
                                                     String groupName,
                                                     Long groupId,
                                                     String operation) {
            this.customerId = customerId;
            this.groupName = groupName;
            this.operation = operation;
            // Only this constructor stores groupId.
            this.groupId = groupId;
        }

        @Override
        public void run() {
            try {
                // The app list is fetched fresh on each run, so the flags in effect at that moment
                // decide which apps are touched.
                List<AppUserProvisioningDetails> appUserProvisioningDetailsList =
                        UserGroupProvisioningHandler.this.getAppWithUpdateGroupMembersEnabled(customerId);
                if (appUserProvisioningDetailsList != null) {
                    // A single wrapper is reused, and its details are overwritten on each pass, so
                    // it must not be held past one iteration.
                    AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();
                    for (AppUserProvisioningDetails app : appUserProvisioningDetailsList) {
                        appProvisioningWrapper.setAppUserProvisioningDetails(app);
                        LOGGER.debug("App Provisioning Wrapper:{}", appProvisioningWrapper);
                        // Only the exact lowercase "delete" removes the group. Every other value,
                        // including null, is sent as the member-update action.
                        if (StringUtils.equals(operation, "delete")) {
                            UserGroupProvisioningHandler.this.deleteGroupInApp(appProvisioningWrapper, groupName);
                        } else {
                            UserGroupProvisioningHandler.this.updateGroupMembersInApp(appProvisioningWrapper, this.groupName, this.users, this.operation);
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }

        }
    }
}
