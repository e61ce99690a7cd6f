/*
 * Declares persistence for a customer's app groups, with saves and updates, lookups by group, app
 * and user ids or by names, and deletes scoped by group, app, policy, user group or the whole
 * customer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.AppGroupsList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppGroup;

import java.util.List;

public interface AppGroupsDao {

    Long saveAppGroup(AppGroup appGroup);

    List<AppGroup> getAppGroups(Long customerId);

    void updateAppGroup(AppGroup appGroup);

    /**
     * These two overloads order their parameters differently: this one leads with groupId and then
     * customerId, and the next with customerId and two strings, so same-typed arguments are easy
     * to swap.
     */
    List<AppGroup> getAppGroupsForGroup(Long groupId, Long customerId,String appGroup);

    List<AppGroup> getAppGroupsForGroup(Long customerId, String app_type, String group);

    /**
     * The next three share one key of group, customer, app and user ids: they check existence,
     * load and delete.
     */
    Boolean appGroupDetailsExists(Long groupId, Long customerID, Long appID, Long userId);

    AppGroup getAppGroupDetails(Long groupId, Long customerID, Long appID, Long userId);

    void deleteAppGroupDetails(Long groupId, Long customerID, Long appID, Long userId);

    void deleteAppGroupDetails(Long customerId, String groupName, String appName);

    void deleteAppGroup(Long customerId, String groupName);

    void deleteAppGroupDetailsByCustomAppName(Long customerId, Long appId, String customAppCode);

    Boolean isAppExistForGroup(Long customerId);

    /**
     * These overloads differ in return type: the first returns AppGroupsList entries, and the
     * second returns AppGroup records for one app.
     */
    List<AppGroupsList> getAppGroupsForCustomer(Long customerId);

    List<AppGroup> getAppGroupsForCustomer(Long customerId, Long appId);

    AppGroupsList getAppGroupListByName(Long customerId, String groupName, String appName);

    AppGroup getAppGroupByName(Long customerId, String groupName, Long appId, Long endUserId);

    void deleteAllAppGroupForCustomer(Long customerId);

    void deleteAppGroupByPolicyId(Long customerId, Long policyId);

    void deleteAppGroupByUserGroupId(Long customerId, Long groupId);

    void deleteAppGroups(Long customerId, List<Long> deletedGroupId);
}
