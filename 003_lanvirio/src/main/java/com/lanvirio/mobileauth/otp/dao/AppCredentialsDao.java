/*
 * Declares persistence for app credentials, scoped by customer and looked up by app, end user,
 * user group or credential id. It covers single and batch inserts, updates and deletes, existence
 * checks, and credential lists returned as BrowserExtCred objects. Some methods declare
 * SystemException, and the rest declare no checked exception.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AppCredentialsDao {

    /**
     * The first three narrow one app's credentials in different ways: by an end user type, by a
     * list of group ids, or by a user together with groups.
     */
    List<AppCredentials> getAppCredentialsByAppIdForCustomer(Long customer_id, Long appId, String enduser_type ) throws SystemException;
    List<AppCredentials> getAppCredentialsByAppIdWithGroupsForCustomer(Long customer_id, Long appId , List<Long> groupIds) throws SystemException;
    List<AppCredentials> getConfiguredAppsForUser(Long customerId, Long userId,Long appId,List<Long> groupIds);
    /**
     * Returns plain Long values rather than records, for a set of app ids filtered by groups.
     */
    List<Long> getAppCredentialsByAppIdsAndGroupsForCustomer(Long customer_id, Set<Long> appIds , List<Long> groupIds) throws SystemException;
    void addAppCredentials(AppCredentials appCredentials) throws  SystemException;
    AppCredentials getAppCredentials(long credentialsId) throws SystemException;
    /**
     * A same-named method near the end takes a customer id and a BrowserExtCred list instead of
     * one record.
     */
    void updateAppCredentials(AppCredentials appCredentials) throws SystemException;
    /**
     * Overloaded with the check below, which takes a whole IdpCustomerApplications instead of a
     * separate name, type and browser flag.
     */
    Boolean isAppExistsForCustomer(Long customerId,String appName,String appType,Boolean isBrowser) throws SystemException;
    Boolean isAppCredentialsExists(Long credentialsId) throws SystemException;
    void deleteIndividualOrSharedBrowserAppCredentials(Long customerId, Long userId, Boolean allApps) throws SystemException;
    void deleteAppCredentialsForApp(Long appId) throws SystemException;
    /**
     * Takes the id of whoever performs the delete, in addition to customer and app.
     */
    void deleteAllAppCredentialsForApp(Long customerId,Long appId,Long deletedBy) throws SystemException;
    List<AppCredentials> getAppCredentialsListForEndUser(Long customerId, Long endUserId, String appName, Long appGroupId) throws SystemException;
    void deleteAllAppCredentialsForEndUser(Long customerId, Long endUserId) throws SystemException;
    Boolean checkApplicationConfigured(IdpCustomerApplications applications, Long customerId, Long endUserId) throws SystemException;
    List<AppCredentials> getAppCredentialsListForEndUserByApp(Long customerId, String appName, Long endUserId) throws SystemException;
    /**
     * Takes a set of app names and returns strings rather than credential records.
     */
    List<String> getAppCredentialsListForEndUserByAppList(Long customerId, Set<String> appName, Long endUserId) throws SystemException;
    Boolean isCredentialsExistForUser(Long customerId,Long userId,Long credentialId);
    AppCredentials getExistingAppCredentials(Long customerId,Long userId,String userIdentifier,Long groupId,Long appId);
    Boolean isAppExistsForCustomer(IdpCustomerApplications application)throws SystemException;
    void deleteAllAppCredentialsForMultipleEndUsers(List<EndUser> endUserList) throws SystemException;
    /**
     * Results come back as a map keyed by Long, for one customer group and a list of app ids.
     */
    Map<Long,AppCredentials> getAppCredentialsListForByApp (Long customerId, Long groupId, List<Long> appId);
    void insertMultipleCredentials(Long customerId,List<UserAppCredentials> idpCustomerPolicyAppCredentials) throws SystemException;
    void deleteMultipleCredentialsForApp(Long customerId, List<UserAppCredentials> credentials) throws SystemException;
    List<AppCredentials> getCredentialsToLogin(Long customerId,Long userId,Long appId,String userIdentifier);
    List<BrowserExtCred> getCredentialsOfSharedApp(Long customerId, Long userId, Long credentialId,String appName, String userIdentifier);
    List<BrowserExtCred> getCredentialsOfIndividualApp(Long customerId, Long userId);
    /**
     * These last three work on lists for one customer: they create records, update from
     * BrowserExtCred entries and delete by ids.
     */
    void createAppCredentials(Long customerId, List<AppCredentials> appCredentials);
    void updateAppCredentials(Long customerId,List<BrowserExtCred> browserExtCredList);
    void deleteAppCredentials(Long customerId, List<Long> deletedIds);
}
