/*
 * Declares storage for the links between end users and user groups within a customer. Membership
 * rows come back as EndUserGroupDetails, groups as UserGroup and members as EndUser. Several
 * lookups come in pairs: an unpaged form and a form taking a start offset, page size, filter and
 * sometimes sort inputs. Separate count methods take matching filter arguments. Members that
 * declare SystemException must be handled by callers; the Condition-based methods and the
 * HashMap-based bulk methods declare none.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jooq.Condition;

public interface EndUserGroupDetailsDao {

    /**
     * addUserToGroup takes a Long user id and a group name, while addUserToGroups takes group ids
     * and a String user id, so the two are not interchangeable.
     */
    void addUserToGroup(Long customerId, Long userId, String groupName) throws SystemException;

    void addUserToGroups(Long customerId, List<Long> groupIds, String userId) throws SystemException;

    void addUsersToGroup(Long customerId, List<BulkUploadEndUser> endUsers, EndUserGroupDetails eduUser, Long groupId) throws SystemException;

    void removeMultipleEndUsersFromGroup(Long customerId, List<String> userIdList, Long groupId) throws SystemException;

    void updateEndUserGroup(Long customerId, String usernameUuid, Long userId) throws SystemException;

    void updateEndUserDefaultGroup(Long customerId, String usernameUuid, Long userId, Long groupId) throws SystemException;

    List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId) throws SystemException;

    /**
     * The paged form adds a start offset, page size, sort fields, filter and role id;
     * getEndUsersInGroupCount takes the same customer, group and filter.
     */
    List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId, int startResult, int pageSize, String sortBy, String sortByDesc, String filter, int roleId) throws SystemException;

    /**
     * The single-group form returns a boxed Integer, so unboxing a null result throws
     * NullPointerException. The list form returns a Map keyed by Long, and neither form declares
     * SystemException.
     */
    Integer getEndUsersCountInGroup(Long customerId, Long groupId);

    Map<Long, Integer> getEndUsersCountInGroup(Long customerId, List<Long> groupId);

    /**
     * This paged form takes a filter and role id but no sort arguments, unlike the paged
     * getEndUsersInGroup.
     */
    List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId, int startResult, int pageSize, String filter, int roleId) throws SystemException;

    void removeEndUserFromGroup(Long customerId, Long userId, String usernameUuid) throws SystemException;

    void addUsersIfNotExisting(Long customerId, EndUserGroupDetails eduUser) throws SystemException;

    /**
     * getGroupListForUser takes both a Long user id and a username, while getAllGroupsForUser
     * takes a String user id; both return List<Long>.
     */
    List<Long> getGroupListForUser(Long customerId, Long userId, String username) throws SystemException;

    void deleteEndUserFromEndUserGroups(Long customerId, String username) throws SystemException;

    void deleteEndUsersOfGroup(Long customerId, Long endUserId) throws SystemException;

    void deleteEndUserGroupDetails(Long customerId) throws SystemException;

    List<Long> getAllGroupsForUser(Long customerId, String userId) throws SystemException;

    void addUserGroupDetails(EndUserGroupDetails eduUser) throws SystemException;

    void updateUserGroupMembershipAttributes(Long customerId, EndUserGroupDetails eduUser, Long userId, String TempName) throws SystemException;

    List<EndUser> getUsersListInGroup(Long customerId, Long groupId) throws SystemException;

    List<EndUser> getUsersListInGroup(Long customerId, Long groupId, int startResult, int pageSize, int userRole) throws SystemException;

    List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String usernameUuid) throws SystemException;

    List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String usernameUuid, int startResult, int pageSize, String filter, String sortBy) throws SystemException;

    /**
     * assignGroupsToUsers and UpdateGroupsToUsers take the same three argument types.
     */
    void assignGroupsToUsers(Long customerId, List<BulkUploadEndUser> endUserList, EndUserGroupDetails eduUser) throws SystemException;

    void updateEndUserEmail(Long customerId, String oldPrimaryEmail, String updatedPrimaryEmail) throws SystemException;

    List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId) throws SystemException;

    List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId, int offset, int maxResult) throws SystemException;

    List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId) throws SystemException;

    /**
     * The paged form takes filter and sortBy, the same pair that getGroupsCountNotAssignedToUser
     * takes.
     */
    List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String usernameUuid) throws SystemException;

    List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String usernameUuid, int startResult, int pageSize, String filter, String sortBy) throws SystemException;

    Integer getGroupsCountNotAssignedToUser(Long customerId, String usernameUuid, String filter, String sortBy) throws SystemException;

    void removeUserFromGroups(Long customerId, String usernameUuid, List<Long> groupIds) throws SystemException;

    /**
     * Of the three overloads, one is unpaged, one adds an isRequiredField flag and names its
     * second argument username rather than usernameUuid, and one is paged with filter and sort.
     * getGroupsCountAssignedToUser takes the same filter and sort.
     */
    List<UserGroup> getGroupsAssignedToUser(Long customerId, String usernameUuid) throws SystemException;

    Map<String,List<UserGroup>> getGroupsAssignedToUsers(Long customerId, List<String> usernames) throws SystemException;

    List<UserGroup> getGroupsAssignedToUser(Long customerId, String username, boolean isRequiredField) throws SystemException;

    List<UserGroup> getGroupsAssignedToUser(Long customerId, String usernameUuid, int startResult, int pageSize, String filter, String sortBy) throws SystemException;

    Integer getGroupsCountAssignedToUser(Long customerId, String usernameUuid, String filter, String sortBy) throws SystemException;

    /**
     * deleteUsersFromGroups takes only group ids under a customer, whereas removeUserFromGroups
     * takes one user plus group ids.
     */
    void deleteUsersFromGroups(Long customerId, List<Long> groupIds) throws SystemException;

    void deleteMultipleEndUsersFromEndUserGroups(List<EndUser> endUsers) throws SystemException;

    void updateMultipleEndUsersInGroups(Long customerId, List<EndUserGroupDetails> endUserGroupDetailsList) throws SystemException;

    void UpdateGroupsToUsers(Long customerId, List<BulkUploadEndUser> endUserList, EndUserGroupDetails ugd) throws SystemException;

    int getEndUsersInGroupCount(Long customerId, Long groupId, String filter) throws SystemException;

    int getEndUsersNotInGroupCount(Long customerId, Long groupId, String filter) throws SystemException;

    List<EndUser> getEndUsersInOnlyDefaultGroup(Long customerId, String searchString, boolean importedFlag, int offset, int page_size, int roleId, boolean showRole);

    /**
     * One overload checks against a list of user ids and the other against a single id.
     */
    boolean isEndUserExistInGroup(Long customerId, String username, List<Long> userIdList) throws SystemException;

    boolean isEndUserExistInGroup(Long customerId, String username, Long userId) throws SystemException;

    /**
     * Any Collection of emails is accepted and a Set is returned, so an email repeated in the
     * input appears at most once in the result.
     */
    Set<String> getUserEmailSetInGroupByEmail(Long customerId, Long groupId, Collection<String> emailIdList);

    void removeUsersFromAllGroupExceptDefault(Long customerId, List<BulkUploadEndUser> endUserList);

    String[] getGroupNamesForEndUserExceptDefault(Long customerId, String username);

    List<UserGroup> getAllUserGroupsForEndUser(Long customerId, String username);

    /**
     * The in-group pair takes activeStateFlag before the Condition, while the not-in-group pair
     * takes the Condition first. In both pairs, offset and limit are boxed Integer.
     */
    int getUsersAndAdminsInGroupCount(Long customerId, Long endUserGroupId, boolean activeStateFlag, Condition customerCondition);

    List<EndUserGroupDetails> getUsersAndAdminsInGroup(Long customerId, Long endUserGroupId, Integer offset, Integer limit, boolean activeStateFlag, Condition customerCondition);

    int getUsersAndAdminNotInGroupCount(Long customerId, Long endUserGroupId, Condition customerCondition, boolean activeStateFlag);

    List<EndUserGroupDetails> getUsersAndAdminNotInGroup(Long customerId, Long endUserGroupId, Integer offset, Integer limit, Condition customerCondition, boolean activeStateFlag);

    /**
     * The parameter is declared as HashMap, not Map, so a caller holding another Map
     * implementation must copy it into a HashMap first.
     */
    void addUsersToGroups(Long customerId, HashMap<Long, List<EndUser>> groupUserMap);

    void removeUsersFromGroups(Long customerId, HashMap<Long, List<EndUser>> groupUserMap);

    /**
     * Groups are identified here by Strings named as UUIDs, unlike the Long group ids used
     * elsewhere.
     */
    List<String> getUserEmailsForGroupUuids(Long customerId, List<String> endUserGroupIdList);

    /**
     * This method takes no customer id, unlike most members.
     */
    List<EndUserGroupDetails> getAllInvalidEndUserGroupDetails();

    int getTotalUserGroupsMappingCount(Long customerId);

    /**
     * The list is paged by start result, page size and user role; getTotalUserGroupsMappingCount
     * takes only the customer id.
     */
    List<EndUserGroupDetails> getUserGroupsMappingListForCustomerAdmin(Long customerId, int startResult, int pageSize, int userRole);

    void removeUsersFromGroupByCustomerIdGroupIdEmail(Long customerId, Long endUserGroupId, String email);

    int getTotalGroupMembersCount(Long customerId, Long groupId);


}
