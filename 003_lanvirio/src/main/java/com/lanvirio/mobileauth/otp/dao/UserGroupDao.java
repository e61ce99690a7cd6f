package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;

/**
 * Group storage, scoped per customer. Most methods take a customer id, but getGroupWithUserGroupId
 * and getGroupListByGroupId take group ids only, so nothing in their signatures limits results to
 * one customer. Methods taking a jOOQ Condition expect callers to build that condition themselves.
 */
public interface UserGroupDao {


    /**
     * Create default group.
     *
     * @return the user group
     * @throws SystemException the system exception
     */
    UserGroup createDefaultGroup(Long customerId) throws SystemException;

    /**
     * Unlike createDefaultGroup, this takes no customer id, so the owning customer must already be
     * set on the group passed in. Callers should use the returned group.
     */
    UserGroup createGroup(UserGroup group) throws SystemException;
	/**
	 * Gets default group id.
	 *
	 * @return the default group id
	 * @throws SystemException the system exception
	 */
	Long getDefaultGroupId(Long custId) throws SystemException;

    /**
     * Gets default group.
     *
     * @return the default group
     * @throws SystemException the system exception
     */
    UserGroup getDefaultGroup(Long custId) throws SystemException;

    /**
     * Gets customer default group ids list.
     *
     * @param customerId the customer id
     * @return the customer default group ids list
     * @throws SystemException the system exception
     */
    List<Long> getCustomerDefaultGroupIdsList(Long customerId) throws SystemException;

    /**
     * Make customer default group ids list.
     *
     * @param groupIds   the group ids
     * @param customerId the customer id
     * @throws SystemException the system exception
     */
    void makeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId) throws SystemException;

    /**
     * Counterpart of makeCustomerDefaultGroupIdsList, with the same arguments. The interface puts
     * no rule on empty or duplicate entries in the id list.
     */
    void removeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId) throws SystemException;

    /**
     * Allow invite users group ids list.
     *
     * @param groupIds   the group ids
     * @param customerId the customer id
     * @throws SystemException the system exception
     */
    void allowInviteUsersGroupIdsList(List<Long> groupIds, Long customerId) throws SystemException;

    /**
     * Disable invite users group ids list.
     *
     * @param groupIds   the group ids
     * @param customerId the customer id
     * @throws SystemException the system exception
     */
    void disableInviteUsersGroupIdsList(List<Long> groupIds, Long customerId) throws SystemException;

    /**
     * The map is keyed by a String. getUserGroupMapWithGuid is a separate method, so the two maps
     * should not be treated as interchangeable.
     */
    Map<String, UserGroup> getUserGroupMapForCustomer(Long customerId) throws SystemException;

    /**
     * Returns a single group. getGroupListByGroupName, with the same arguments, returns a list, so
     * a name lookup is not declared to be unique.
     */
    UserGroup getUserGroupByGroupName(Long customerId, String groupName) throws SystemException;

    /**
     * This is one of six overloads. Later overloads take their int arguments in different orders
     * (offset, numberOfRows versus limit, offset), so check the overload picked when passing
     * literals.
     */
    List<UserGroup> getUserGroupListForCustomer(Long customerId) throws SystemException;

    /**
     * Gets user group list for customer.
     *
     * @param customerId the customer id
     * @return the user group list for customer
     * @throws SystemException the system exception
     */
    List<UserGroup> getUserGroupListForCustomer(Long customerId, boolean excludeDefaultGroup) throws SystemException;

    /**
     * Gets user group count for customer.
     *
     * @param customerId  the customer id
     * @param searchValue the search value
     * @return the integer
     * @throws SystemException the system exception
     */
    Integer getUserGroupCountForCustomer(Long customerId, String searchValue, String lastGroupName)
            throws SystemException;

    /**
     * Gets user group list for customer.
     *
     * @param customerId the customer id
     * @param offset     the offset
     * @param numberOfRows  the records
     * @param lastGroupName     the last group name
     * @param colName    the col name
     * @param orderAs    the order as
     * @return the user group list for customer
     * @throws SystemException the system exception
     */
    List<UserGroup> getUserGroupListForCustomer(Long customerId, int offset, int numberOfRows, String lastGroupName,
                                                String colName, int orderAs) throws SystemException;

    /**
     * Gets group id from group name.
     *
     * @param customerId the customer id
     * @param groupname  the groupname
     * @return the group id from group name
     * @throws SystemException the system exception
     */
    Long getGroupIdFromGroupName(Long customerId, String groupname) throws SystemException;

    /**
     * Despite its name, the values are whole UserGroup objects. It takes an array rather than a
     * List and declares no SystemException.
     */
    Map<String, UserGroup> getGroupIdsMapFromGroupNames(Long customerId, String[] groupNames);

    /**
     * Gets group with user group id.
     *
     * @param groupId the group id
     * @return the group with user group id
     * @throws SystemException the system exception
     */
    UserGroup getGroupWithUserGroupId(Long groupId) throws SystemException;

    /**
     * Delete default group.
     *
     * @throws SystemException the system exception
     */
    void deleteDefaultGroup(Long custId) throws SystemException;

    /**
     * Takes (groupId, customerId), while deleteGroups takes (customerId, groupIds) and
     * getGroupFromGroupId takes (customerId, groupId). Both arguments are Long, so swapping them
     * still compiles.
     */
    void deleteGroup(Long groupId, Long customerId) throws SystemException;

    List<UserGroup> getGroupListByGroupName(Long customerId, String groupName) throws SystemException;

    /**
     * Takes no customer id; see the note on the interface.
     */
    List<UserGroup> getGroupListByGroupId(List<Long> groupIds) throws SystemException;

    /**
     * Gets guid list by customer id.
     *
     * @param custId the customer id
     * @return the guid list by customer id
     * @throws SystemException the system exception
     */
    List<String> getGUIDListByCustomerId(Long custId) throws SystemException;

    /**
     * Gets group list by group guid.
     *
     * @param customerId the customer id
     * @param guidList   the guid list
     * @return the group list by group guid
     * @throws SystemException the system exception
     */
    List<UserGroup> getGroupListByGroupGuid(Long customerId, List<String> guidList) throws SystemException;

    /**
     * Delete user groups for customer.
     *
     * @param customerId the customer id
     * @throws SystemException the system exception
     */
    void deleteUserGroupsForCustomer(Long customerId) throws SystemException;

    /**
     * Gets user group for app groups.
     *
     * @param customerId the customer id
     * @return the user group for app groups
     * @throws SystemException the system exception
     */
    List<UserGroup> getUserGroupForAppGroups(Long customerId) throws SystemException;

    /**
     * Gets group from group id.
     *
     * @param groupId    the group id
     * @param customerId the customer id
     * @return the group from group id
     * @throws SystemException the system exception
     */
    UserGroup getGroupFromGroupId(Long customerId, Long groupId) throws SystemException;

    /**
     * Update group user group.
     *
     * @param group the group
     * @return the user group
     * @throws SystemException the system exception
     */
    UserGroup updateGroup(UserGroup group) throws SystemException;

    /**
     * Gets groups from primary email list.
     *
     * @param customerId        the customer id
     * @param primaryEmailsList the primary emails list
     * @return the groups from primary email list
     * @throws SystemException the system exception
     */
    Map<String, List<String>> getGroupsFromPrimaryEmailList(Long customerId, List<String> primaryEmailsList)
            throws SystemException;

    /**
     * Import groups list.
     *
     * @param customerId     the customer id
     * @param userGroupsList the user groups list
     * @return the list
     * @throws SystemException the system exception
     */
    List<BulkUploadUserGroup> importGroups(Long customerId, List<BulkUploadUserGroup> userGroupsList)
            throws SystemException;

    /**
     * Bulk update groups list.
     *
     * @param customerId         the customer id
     * @param bulkUploadGroupUup the bulk upload group uup
     * @return the list
     * @throws SystemException the system exception
     */
    List<BulkUploadUserGroup> bulkUpdateGroups(Long customerId, List<BulkUploadUserGroup> bulkUploadGroupUup)
            throws SystemException;

    /**
     * Gets user group name list for customer.
     *
     * @param customerId the customer id
     * @return the user group name list for customer
     * @throws SystemException the system exception
     */
    List<String> getUserGroupNameListForCustomer(Long customerId) throws SystemException;

    /**
     * Delete groups.
     *
     * @param customerId the customer id
     * @param groupIds   the group ids
     * @throws SystemException the system exception
     */
    void deleteGroups(Long customerId, List<Long> groupIds) throws SystemException;

    /**
     * Gets auto assign group rules.
     *
     * @param customerId the customer id
     * @return the auto assign group rules
     * @throws SystemException the system exception
     */
    AutoAssignGroupRules getAutoAssignGroupRules(Long customerId) throws SystemException;

    /**
     * Gets user group list using filter.
     *
     * @param customerId the customer id
     * @param condition2 the condition 2
     * @return the user group list using filter
     */
    List<UserGroup> getUserGroupListUsingFilter(Long customerId, Condition condition2);

    /**
     * Add or update auto assign group rules.
     *
     * @param customerId         the customer id
     * @param autoAssignGroupRules the auto assign group rules
     * @throws SystemException the system exception
     */
    void addOrUpdateAutoAssignGroupRules(Long customerId, AutoAssignGroupRules autoAssignGroupRules)
            throws SystemException;

    /**
     * Gets group list by attribute value.
     *
     * @param customerId the customer id
     * @param key        the key
     * @param value      the value
     * @return the group list by attribute value
     * @throws SystemException the system exception
     */
    List<Long> getGroupListByAttributeValue(Long customerId, String key, String value) throws SystemException;

    /**
     * Gets group names from ids.
     *
     * @param customerId the customer id
     * @param groupIds   the group ids
     * @return the group names from ids
     * @throws SystemException the system exception
     */
    List<String> getGroupNamesFromIds(Long customerId, List<Long> groupIds) throws SystemException;

    /**
     * Gets user group names.
     *
     * @param customerId the customer id
     * @return the user group names
     * @throws SystemException the system exception
     */
    List<String> getUserGroupNames(Long customerId) throws SystemException;

    /**
     * Gets group by group guid.
     *
     * @param customerId the customer id
     * @param groupGuid  the group guid
     * @return the group by group guid
     * @throws SystemException the system exception
     */
    UserGroup getGroupByGroupGuid(Long customerId, String groupGuid) throws SystemException;

    /**
     * Update group by guid user group.
     *
     * @param userGroup the user group
     * @return the user group
     * @throws SystemException the system exception
     */
    UserGroup updateGroupByGuid(UserGroup userGroup) throws SystemException;

    /**
     * Gets user group map with guid.
     *
     * @param customerId the customer id
     * @return the user group map with guid
     * @throws SystemException the system exception
     */
    HashMap<String, UserGroup> getUserGroupMapWithGuid(Long customerId) throws SystemException;

    /**
     * Gets user group list for customer with cond.
     *
     * @param customerId  the customer id
     * @param offset      the offset
     * @param numberOfRows   the records
     * @param conditionql the conditionql
     * @return the user group list for customer with cond
     * @throws SystemException the system exception
     */
    List<UserGroup> getUserGroupListForCustomerWithCond(Long customerId, int offset, int numberOfRows,
                                                        Condition conditionql) throws SystemException;

    /**
     * To keep the total consistent with a page from getUserGroupListForCustomerWithCond, pass it
     * the same Condition. Returns a primitive int and declares no checked exception.
     */
    int getUserGroupCountForCustomerWithCond(Long customerId, Condition condition);

    /**
     * Returns a flat list of ids. The signature does not promise that its order or length matches
     * the input list.
     */
    List<Long> getGroupIdsByGroupGuids(Long customerId, List<String> groupIdList) throws SystemException;

    /**
     * Unlike the older paged methods, limit comes before offset here. It returns the slimmer
     * BasicGroup and declares no SystemException.
     */
    List<BasicGroup> searchGroups(Long customerId, Condition searchCondition, int limit, int offset);
    
	/**
	 * The overload below adds a boolean status, while the list overloads take status as an int.
	 */
	int getTotalGroupsCount(Long customerId);

	/**
	 * Note the order: limit, then offset. The overload with (offset, numberOfRows) has them the
	 * other way round.
	 */
	List<UserGroup> getUserGroupListForCustomer(Long customerId, int limit, int offset, int status);

	/**
	 * Same limit/offset order as the overload above, with a leading boolean.
	 */
	List<UserGroup> getUserGroupListForCustomer(Long customerId, boolean included, int limit, int offset, int status);

	int getTotalGroupsCount(Long customerId, boolean status);

}
