/*
 * Declares the persistence contract for per-application user provisioning settings. The settings
 * are held in AppUserProvisioningDetails records, keyed by a customer id together with an
 * application id or name. Callers save or update a whole record, look one up by passing a record
 * as the argument, test single feature flags through Boolean methods, and fetch lists of apps that
 * have a given capability enabled. Every method except getAppsWithAccountEnableAndDisableSync
 * declares SystemException, so that lookup is the only one callers can invoke without handling it.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Set;

public interface AppUserProvisioningDetailsDao {
    void saveUserProvisioningStatusForApp(AppUserProvisioningDetails appUserProvisioningDetails)
            throws SystemException;
    List<AppUserProvisioningDetails> getAppsListWithProvisioningEnabled(Long customerId, Long appId) throws SystemException;

    /**
     * Takes a whole record as the lookup argument instead of separate id parameters, as
     * checkIfAppExistsForCustomer and updateAppProvisioningDetails also do.
     */
    AppUserProvisioningDetails getAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails)
            throws SystemException;
    Boolean checkIfAppExistsForCustomer(AppUserProvisioningDetails appUserProvisioningDetails)
            throws SystemException;
    void updateAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails)
            throws SystemException;
    /**
     * The flag checks return a boxed Boolean, so a caller that unboxes the result into a primitive
     * needs it to be non-null.
     */
    Boolean isPasswordResetEnabled(Long customerId,String appName , Long appId)throws SystemException;
    /**
     * This delete receives both appId and appName, while getAppUserProvisioningDetailsByAppName
     * keys on the name alone.
     */
    void deleteAppUserProvisioningDetails(Long customerId, Long appId, String appName) throws SystemException;

    AppUserProvisioningDetails getAppUserProvisioningDetailsByAppName(Long customerId,String appName)throws SystemException;
    void deleteProvisioningDetailsForApps(Long customerId)throws SystemException;
    /**
     * The capability list lookups take customerId plus appId, but the group lookups from
     * getAppWithCreateGroupEnabled onward take only customerId.
     */
    List<AppUserProvisioningDetails> getAppsWithUserUpdateEnabled(Long customerId, Long appId) throws SystemException;
    List<AppUserProvisioningDetails> getAppsWithCreateUserEnabled(Long customerId, Long appId) throws SystemException;
    List<AppUserProvisioningDetails> getAppsWithAccountEnableAndDisableSync(Long customerId, Long appId);
    List<AppUserProvisioningDetails> getAppsWithCustomApiRegistrationEnabled(Long customerId, Long appId) throws SystemException;
    List<AppUserProvisioningDetails> getAppsWithDeleteUserEnabled(Long customerId, Long appId) throws SystemException;
    List<AppUserProvisioningDetails> getAppWithCreateGroupEnabled(Long customerId) throws SystemException;
    List<AppUserProvisioningDetails> getAppWithDeleteGroupEnabled(Long customerId) throws SystemException;
    List<AppUserProvisioningDetails> getAppWithUpdateGroupMembersEnabled(Long customerId) throws SystemException;
    Boolean isImportUserEnabledForApp(Long customerId,String appName , Long appId)throws SystemException;
    Boolean isImportGroupEnabledForApp(Long customerId,String appName , Long appId)throws SystemException;
    /**
     * The group flag checks from here on take only customerId and appName, whereas
     * isImportUserEnabledForApp and isImportGroupEnabledForApp also take appId.
     */
    Boolean isCreateGroupEnabledForApp(Long customerId,String appName) throws SystemException;
    Boolean isDeleteGroupEnabledForApp(Long customerId,String appName) throws SystemException;
    Boolean isUpdateGroupMebersEnabledForApp(Long customerId,String appName) throws SystemException;
    Boolean isAssignUsersToGroupEnabledForApp(Long customerId,String appName) throws SystemException;
    List<AppUserProvisioningDetails> getAppsWithPasswordSyncEnabled(Long customerId,Long appId)throws SystemException;
    List<AppUserProvisioningDetails> getAppsWithLockoutSyncEnabled(Long customerId,Long appId)throws SystemException;
    /**
     * This is the only method that takes a Set of app names, so duplicate names collapse before
     * the call.
     */
    List<AppUserProvisioningDetails> getAllScimApps(Long customerId, Set<String> existingAppNames) throws SystemException;
}
