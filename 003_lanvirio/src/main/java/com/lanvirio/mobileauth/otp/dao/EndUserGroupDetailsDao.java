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

/**
 * Membership rows linking end users to user groups. Nearly every method takes the owning
 * customerId first. addUserGroupDetails, deleteMultipleEndUsersFromEndUserGroups and
 * getAllInvalidEndUserGroupDetails take none, so they are not limited to one customer by a
 * parameter.
 */
public interface EndUserGroupDetailsDao {

	/*
	 * Add user to group
	 */
	public void addUserToGroup(Long customerId, Long userId, String groupId) throws SystemException;

	/**
	 * This overload takes the groups as a list of Long keys and the user as a String.
	 * addUserToGroup takes a Long user and a String group, so check argument types when moving
	 * between the two.
	 */
	public void addUserToGroups(Long customerId, List<Long> groupUuidList, String userId) throws SystemException;

	/**
	 * The target group is given here as a Long groupUuid, not as the String groupId used by
	 * addUserToGroup.
	 */
	public void addUsersToGroup(Long customerId, List<BulkUploadEndUser> bulkEndUserList, EndUserGroupDetails endUserGroupDetails, Long groupUuid) throws SystemException;


	/*
	 * method to delete end_users from end_user_details table
	 */
	public void removeMultipleEndUsersFromGroup(Long customerId, List<String> endUserIds, Long groupId) throws SystemException;

	/**
	 * Method that updates the timestamp only
	 * @param customerId
	 * @param endUserUuid
	 * @param groupId
	 */
	public void updateEndUserGroup(Long customerId, String endUserUuid, Long groupId) throws SystemException;

	/*
	 * Method to update the timestamp of the user
	 */
	public void updateEndUserDefaultGroup(Long customerId, String userUuid, Long groupId, Long previousGroupId) throws SystemException;
	

	/*
	 * method to read data from end_user_group_details for the given group id
	 */
	public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId) throws SystemException;
	
	/**
	 * Paged and sorted variant. The sort column and sort order are plain strings, and
	 * selectedAction is an int code passed through as given.
	 */
	public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId, int recordsCountPerPage, int pageNumber, String sortOnColumn, String sortOrder, String searchKeyword, int selectedAction) throws SystemException;

	/**
	 * Unlike most methods here, neither count overload declares SystemException.
	 */
	Integer getEndUsersCountInGroup(Long customerId, Long groupId);

	/**
	 * Batched form of the count above, returning one value per group id in a map.
	 */
	Map<Long, Integer> getEndUsersCountInGroup(Long customerId, List<Long> groupIds);

	/*
	 * method to read data from end_user_group_details that do not have data in the group id column
	 */
	public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId, int recordsCountPerPage, int pageNumber, String sortOnColumn, int selectedAction) throws SystemException;

	/*
	 * remove end user from group
	 */
	public void removeEndUserFromGroup(Long customerId, Long groupId, String endUserId) throws SystemException;

	public void addUsersIfNotExisting(Long customerId, EndUserGroupDetails endUserGroupDetails) throws SystemException;

	/*
	 * Read end_user_details_uuid list from end_user_group_details by group id
	 */
	public List<Long> getGroupListForUser(Long customerId, Long groupPrimaryKeyId, String groupUuid) throws SystemException;

	/*
	 * method to delete end-user from end_user_group_details table
	 */
	public void deleteEndUserFromEndUserGroups(Long customerId, String endUserUuid) throws SystemException;

	/*
	 * method to delete end-users from end_user_group_details table
	 */
	public void deleteEndUsersOfGroup(Long customerId, Long groupId) throws SystemException;
	
	/*
	 * method to delete end-users from end_user_group_details table
	 */
	public void deleteEndUserGroupDetails(Long customerId) throws SystemException;

	/*
	 * method to read data from end_user_group_details table using group id column
	 */
	public List<Long> getAllGroupsForUser(Long customerId, String endUserUuid) throws SystemException;

	/**
	 * Method to insert end user
	 * @param endUserGroupdetails
	 * @throws SystemException
	 */
	public void addUserGroupDetails(EndUserGroupDetails endUserGroupdetails) throws SystemException;

	/*
	 * Update the modified date and modified by fields of end_user_group_details
	 */
	public void updateUserGroupMembershipAttributes(Long customerId, EndUserGroupDetails endUserGroup, Long groupId, String userId) throws SystemException;
	
	/*
	 * method to read data from end_user_group_details table using group id column
	 */
	public List<EndUser> getUsersListInGroup(Long customerId, Long groupId) throws SystemException;
	/**
	 * Paged variant. It returns EndUser rows rather than EndUserGroupDetails membership rows.
	 */
	public List<EndUser> getUsersListInGroup(Long customerId, Long groupId, int recordsCountPerPage, int pageNumber, int selectedAction) throws SystemException;
	
	/*
	 * method to get all data from end_user_group_details table from user_id column
	 */
	public List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String userName) throws SystemException;
	
	/**
	 * The overload above names its key userName and this one userUuid, so pass the identifier each
	 * one names.
	 */
	public List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String userUuid, int recordsCountPerPage, int pageNumber, String sortOnColumn, String sortOrder) throws SystemException;

	/**
	 * 
	 * Method to assign groups to users in bulk.
	 * 
	 * @param customerId 
	 * @param endUsers 
	 * @param endUserGroupDetails 
	 * @throws SystemException
	 */
	public void assignGroupsToUsers(Long customerId, List<BulkUploadEndUser> endUsers,
			EndUserGroupDetails endUserGroupDetails) throws SystemException;

	public void updateEndUserEmail(Long customerId, String endUserId, String newEndUserEmail) throws SystemException;

	public List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId) throws SystemException;

	public List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId, int recordsCount, int pageNumber) throws SystemException;

	/**
	 * Method to get the list of end user that does not belong to the given
	 * group.
	 * @param customerId
	 * @param groupId
	 * @return
	 */
	public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId) throws SystemException;

	/**
	 * The paged overload below has no searchKeyword or group-type filter. The count method does,
	 * so a total and a page built from different filters will not agree.
	 */
	public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userUuid) throws SystemException;
	
	public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userUuid, int recordsCountPerPage,
			int pageNumber, String sortOnColumn, String sortOrder) throws SystemException;
	
	public Integer getGroupsCountNotAssignedToUser(Long customerId, String userUuid, String searchKeyword, String selectedGroupType)throws SystemException;
	
	public void removeUserFromGroups(Long customerId, String endUserUuid, List<Long> groupsToBeRemoved) throws SystemException;

	/**
	 * The single-argument form and the isFetchDefaultGroup form differ only in whether the default
	 * group is requested.
	 */
	public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userUuid)throws SystemException;
	
	public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userUuid, boolean isFetchDefaultGroup)throws SystemException;
	
	/**
	 * Like the unassigned-groups pair above, this paged list takes no keyword or group type, while
	 * its count method does.
	 */
	public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userUuid, int recordsCountPerPage,
			int pageNumber, String sortOnColumn, String sortOrder) throws SystemException;
	
	public Integer getGroupsCountAssignedToUser(Long customerId, String userUuid, String searchKeyword, String selectedGroupType)throws SystemException;

	public void deleteUsersFromGroups(Long customerId, List<Long> groupsToBeDeleted) throws SystemException;
	
	//Delete Multiple Users from End user group details table
	public void deleteMultipleEndUsersFromEndUserGroups(List<EndUser> endUserList) throws SystemException;

	public void updateMultipleEndUsersInGroups(Long customerId, List<EndUserGroupDetails> endUsers) throws SystemException;
	
	public void UpdateGroupsToUsers(Long customerId, List<BulkUploadEndUser> bulkUploadEndUserList, EndUserGroupDetails endUserGroupDetails) throws SystemException;

	/**
	 * getEndUsersInGroup takes a searchKeyword, so pass the same keyword here for the total to
	 * match the pages.
	 */
	public int getEndUsersInGroupCount(Long customerId, Long groupId, String searchKeyword) throws SystemException;

	/**
	 * The paged getEndUsersNotInGroup takes no searchKeyword, but this count does. A non-empty
	 * keyword here filters the total only.
	 */
	public int getEndUsersNotInGroupCount(Long customerId, Long groupId, String searchKeyword) throws SystemException;

	/**
	 * Unlike the other paged queries, ordering is a boolean rather than a column and order string.
	 * This method declares no checked exception.
	 */
	public List<EndUser> getEndUsersInOnlyDefaultGroup(Long customerId, String searchKeyword, boolean orderBy, int recordsCountPerPage, int pageNumber, int selectedAction, boolean isCustomerWise);
	/**
	 * Accepts several group keys at once. The overload below checks a single key.
	 */
	public boolean isEndUserExistInGroup(Long customerId, String endUserUuid, List<Long> groupPrimaryKeyId) throws SystemException;
	public boolean isEndUserExistInGroup(Long customerId, String endUserUuid, Long groupPrimaryKeyId) throws SystemException;

	public Set<String> getUserEmailSetInGroupByEmail(Long customerId, Long groupId, Collection<String> emails);
	public void removeUsersFromAllGroupExceptDefault(Long customerId, List<BulkUploadEndUser> bulkUploadEndUserList);
	
	public String[] getGroupNamesForEndUserExceptDefault(Long customerId, String endUserId);
	
	public List<UserGroup> getAllUserGroupsForEndUser(Long customerId, String endUserId);
	
	/**
	 * The in-group methods take isOnlyAdministrators before condition, but the not-in-group
	 * methods take condition first. Keep the order when calling either pair.
	 */
	public int getUsersAndAdminsInGroupCount(Long customerId, Long groupId, boolean isOnlyAdministrators, Condition condition);

	public List<EndUserGroupDetails> getUsersAndAdminsInGroup(Long customerId, Long groupId, Integer recordsCount,Integer pageNumber, boolean isOnlyAdministrators, Condition condition);
	
	/**
	 * Argument order here is condition, then isOnlyAdministrators, the reverse of
	 * getUsersAndAdminsInGroupCount.
	 */
	public int getUsersAndAdminNotInGroupCount(Long customerId, Long groupId, Condition condition, boolean isOnlyAdministrators);
	
	public List<EndUserGroupDetails> getUsersAndAdminNotInGroup(Long customerId, Long groupId, Integer recordsCount, Integer pageNumber, Condition condition, boolean isOnlyAdministrators);
	
	/**
	 * Map key is the group id, and the value is the users to add to that group.
	 */
	public void addUsersToGroups(Long customerId, HashMap<Long, List<EndUser>> usersGroupedByGroupId);

	/**
	 * Same map shape as addUsersToGroups: group id to the users to remove from it.
	 */
	public void removeUsersFromGroups(Long customerId, HashMap<Long, List<EndUser>> usersToBeRemovedGroupedByGroupId);
	
	public List<String> getUserEmailsForGroupUuids(Long customerId, List<String> groupUuids);
	
	/**
	 * Takes no customerId and so reads across all customers.
	 */
	public List<EndUserGroupDetails> getAllInvalidEndUserGroupDetails();
	
	public int getTotalUserGroupsMappingCount(Long customerId);
	
	/**
	 * userCountSortOrder is an int code, unlike the string sort orders used elsewhere in this
	 * interface.
	 */
	public List<EndUserGroupDetails> getUserGroupsMappingListForCustomerAdmin(Long customerId, int recordsCountPerPage, int pageNumber, int userCountSortOrder);

	public void removeUsersFromGroupByCustomerIdGroupIdEmail(Long customerId, Long groupPrimaryKeyId, String email);

	public int getTotalGroupMembersCount(Long customerId, Long groupId);

}
