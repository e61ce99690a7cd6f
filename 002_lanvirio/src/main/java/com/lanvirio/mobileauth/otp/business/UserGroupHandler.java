package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIRequest;
import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.app.groups.AppGroupsHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupProvisioningDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer methods for user groups.
 */
public class UserGroupHandler {

	private static final Logger LOGGER = LogManager.getLogger(UserGroupHandler.class.getName());

	private UserGroupDao userGroupDao;

	private IdpPolicyHandler idpPolicyHandler;

	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	private AppGroupsHandler appGroupsHandler;

	private CsvHandler csvHandler;

	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	private UserGroupProvisioningDao userGroupProvisioningDao;

	private CustomerHandler customerHandler;

	private RegistryHandler registryHandler;

	@Getter
	private UserGroupProvisioningHandler userGroupProvisioningHandler;

	/**
	 * These two are field-injected, while the other collaborators are set through the setters
	 * below.
	 */
	@Autowired
	EndUserHandler endUserHandler;

	@Autowired
	ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;

	/**
	 * Creates the default group for the provided customer.
	 *
	 * @param customerId Id of the customer for whom the default group is created.
	 * @return UserGroup.
	 */
	public UserGroup createDefaultGroup(Long customerId) {
		LOGGER.debug("UserGroupHandler createDefaultGroup");
		// Only an event is raised here. Unlike createGroup, there is no app provisioning and no
		// sync URL notification.
		UserGroup userGroup = userGroupDao.createDefaultGroup(customerId);
		RaiseEvent.groupModificationEvent(userGroup, EventNames.USER_GROUP_CREATED);
		return userGroup;
	}

	/**
	 * Create new group
	 *
	 * @param userGroup group to create
	 * @return id of the new group
	 */
	public Long createGroup(UserGroup userGroup) {
		LOGGER.debug("UserGroupHandler createGroup: {}", userGroup.toString());
		userGroup = userGroupDao.createGroup(userGroup);
		RaiseEvent.groupModificationEvent(userGroup, EventNames.USER_GROUP_CREATED);
		// The admin is added as a member only when the admin value is not blank. This happens
		// after the created event has been raised.
		if (StringUtils.isNotBlank(userGroup.getGroupAdmin())) {
			endUserGroupDetailsHandler.addUserToGroup(userGroup.getCustomerId(), userGroup.getId(),
				userGroup.getGroupAdmin());
		}
		return provisionGroupCreationInApps(userGroup);
	}

	/**
	 * Provision group creation in apps
	 *
	 * @param userGroup created group
	 * @return id of the group
	 */
	public Long provisionGroupCreationInApps(UserGroup userGroup) {
		// One try block wraps the whole loop. An exception from one app is logged and stops the
		// apps after it, but group creation still succeeds and the sync URLs are still notified.
		try {
			List<AppUserProvisioningDetails> appUserProvisioningDetailsList = userGroupProvisioningHandler.getAppWithCreateGroupEnabled(userGroup.getCustomerId());
			if (appUserProvisioningDetailsList != null) {
				for (AppUserProvisioningDetails app : appUserProvisioningDetailsList) {
					AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();
					appProvisioningWrapper.setAppUserProvisioningDetails(app);
					LOGGER.debug("App Provisioning Wrapper: {}", appProvisioningWrapper);
					userGroupProvisioningHandler.createGroupInApp(appProvisioningWrapper, userGroup.getGroupName());
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		LOGGER.debug("New Group Id: {}",userGroup.getId());

		List<UserGroup> groupsList = new ArrayList<>();
		groupsList.add(userGroup);
		// This call is outside the try block, so a SystemException from the sync URLs reaches the
		// caller after the group is already created and provisioned in apps.
		sendRequestToApplications(groupsList,"add");
		return userGroup.getId();
	}

	public void sendRequestToApplications(ArrayList<BulkUploadUserGroup> groups, String action) throws SystemException {
		// The copy into List<UserGroup> compiles only because BulkUploadUserGroup is a UserGroup,
		// so bulk rows reuse the same notification path.
		List<UserGroup> groupList = new ArrayList<>(groups);
		sendRequestToApplications(groupList, action);
	}

	public void sendGroupProvisioningRequestToApplications(List<UserGroup> groups, String action) throws SystemException {
		sendRequestToApplications(groups, action);
	}

	private void sendRequestToApplications(List<UserGroup> groupsList, String action) throws SystemException {
		// The list must hold at least one group, and all groups are taken to belong to one
		// customer. The sync URL, API key, request body ids and headers all come from the first
		// element's customer id, so an empty list throws IndexOutOfBoundsException before any
		// request is built.
		UserGroupProvisioning userGroupProvisioning = userGroupProvisioningDao.getUserGroupMappingSyncUrl(groupsList.get(0).getCustomerId());
		// If there is no sync record, or the sync URL is null or empty, the method returns without
		// sending anything.
		if(userGroupProvisioning!=null) {
			String endPointUrls = userGroupProvisioning.getGroupsSyncUrl();

			if (endPointUrls != null && !endPointUrls.isEmpty()) {

				LOGGER.debug("EndUserGroupDetailsHandler sendRequestToApplications {}", endPointUrls);
				// URLs are separated by ";". String.split drops trailing empty pieces, so "a;b;"
				// yields two endpoints, "a" and "b".
				ArrayList<String> endPointUrlList = new ArrayList<>(Arrays.asList(endPointUrls.split(";")));

				GroupsAPIRequest groupsAPIRequest = new GroupsAPIRequest();
				// Both customerKey and requestCustomerId carry the numeric customer id as text.
				groupsAPIRequest.setCustomerKey(String.valueOf(groupsList.get(0).getCustomerId()));
				groupsAPIRequest.setRequestCustomerId(String.valueOf(groupsList.get(0).getCustomerId()));
				groupsAPIRequest.setAction(action);
				groupsAPIRequest.setGroups(groupsList);

				// Authorization is the SHA-512 hex of customer id, current time and the customer's API key
				HashMap header = new HashMap();
				String customerApiKey = CustomerKeysRegistry.getKey(groupsList.get(0).getCustomerId(), "API");
				// The hashed text is the customer id, the millisecond time and the API key joined
				// with no separator. For example, id 42, time 1000 and key "k" hash the string
				// "421000k".
				String stringToHash = groupsList.get(0).getCustomerId().toString() + System.currentTimeMillis() + customerApiKey;
				String hashValue = new Sha512Hash(stringToHash).toHex().toLowerCase();
				header.put("Authorization", hashValue);
				header.put("Timestamp", System.currentTimeMillis());
				// The Customer-Key header holds the same customer id as the body's customerKey.
				header.put("Customer-Key", groupsList.get(0).getCustomerId());

				// Endpoints are called in the order they appear in the string. The first failure
				// throws and skips the remaining URLs, and requests already sent are not undone.
				for (int i = 0; i < endPointUrlList.size(); i++) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						String jsonString = mapper.writeValueAsString(groupsAPIRequest);
						LOGGER.debug("createUserJsonString - {}", jsonString);
						Http5Utils.sendPostRequest(endPointUrlList.get(i), jsonString, ContentType.APPLICATION_JSON, header);
					} catch (Throwable e) {
						LOGGER.debug("Error in converting group object to json object");
						throw new SystemException(e.getMessage(), SystemErrorCode.THIRD_PARTY_GROUP_PROVISIONING_ERROR);
					}
				}
			}
		}
	}

	/**
	 * Overloaded updateGroup that can also notify third-party applications.
	 * @param userGroup group to update
	 * @param updateThirdPartyApp if true a request will be triggered for group updation
	 * @return updated object for user group.
	 */
	public UserGroup updateGroup(UserGroup userGroup ,Boolean updateThirdPartyApp) {
		UserGroup updatedGroup = userGroupDao.updateGroup(userGroup);
		// The event carries the group as re-read by name after the update, not the DAO's return
		// value. The lookup uses the name in the passed-in object, so a rename is looked up under
		// the new name.
		RaiseEvent.groupModificationEvent(getUserGroupFromGroupName(userGroup.getCustomerId(), userGroup.getGroupName()), EventNames.USER_GROUP_UPDATED);

		// The Boolean is unboxed here, so passing null throws NullPointerException. The request
		// sends the caller's object, not updatedGroup.
		if (updateThirdPartyApp) {
			List<UserGroup> groupsList = Collections.singletonList(userGroup);
			sendRequestToApplications(groupsList, "update");
		}
		return updatedGroup;
	}

	public void updateGroup(UserGroup userGroup) {
		// This variant never notifies third-party sync URLs.
		updateGroup(userGroup, Boolean.FALSE);
	}
	/**
	 * Update a group.
	 *
	 * @param userGroup record.
	 */
	public UserGroup updateGroupByGuid(UserGroup userGroup) {
		LOGGER.info("updateGroupByGuid");
		// This path raises the updated event from the DAO's return value and never notifies sync
		// URLs.
		UserGroup updatedGroup = userGroupDao.updateGroupByGuid(userGroup);
		RaiseEvent.groupModificationEvent(updatedGroup, EventNames.USER_GROUP_UPDATED);
		return updatedGroup;
	}

	/**
	 * Get the id of the default group associated with a customer.
	 *
	 * @param customerId customer id.
	 * @return default group id
	 */
	public Long getDefaultGroupId(Long customerId) {
		LOGGER.debug("UserGroupHandler getDefaultGroupId");
		return userGroupDao.getDefaultGroupId(customerId);
	}

	/**
	 * Get the list of ids of the customer's default groups.
	 *
	 * @param customerId customer id.
	 * @return list of group ids
	 */
	public List<Long> getCustomerDefaultGroupIdsList(Long customerId) {
		LOGGER.debug("UserGroupHandler getCustomerDefaultGroupIdsList");
		return userGroupDao.getCustomerDefaultGroupIdsList(customerId);
	}

	/**
	 * Make the given groups default groups of the customer.
	 *
	 * @param groupIds   group id list.
	 * @param customerId customer id.
	 */
	public void makeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId) {
		LOGGER.debug("UserGroupHandler makeCustomerDefaultGroupIdsList");
		userGroupDao.makeCustomerDefaultGroupIdsList(groupIds, customerId);
	}

	/**
	 * Remove groups from the default groups of the customer.
	 *
	 * @param groupIds   group id list.
	 * @param customerId customer id.
	 */
	public void removeCustomerDefaultGroupIdsList(List<Long> groupIds, Long customerId) {
		LOGGER.debug("UserGroupHandler removeCustomerDefaultGroupIdsList");
		userGroupDao.removeCustomerDefaultGroupIdsList(groupIds, customerId);
	}

	/**
	 * Allow inviting users for the given groups.
	 *
	 * @param groupIds   group id list.
	 * @param customerId customer id.
	 */
	public void allowInviteUsersGroupIdsList(List<Long> groupIds, Long customerId) {
		LOGGER.debug("UserGroupHandler allowInviteUsersGroupIdsList");
		userGroupDao.allowInviteUsersGroupIdsList(groupIds, customerId);
	}

	/**
	 * Disable inviting users for the given groups.
	 *
	 * @param groupIds   group id list.
	 * @param customerId customer id.
	 */
	public void disableInviteUsersGroupIdsList(List<Long> groupIds, Long customerId) {
		LOGGER.debug("UserGroupHandler disableInviteUsersGroupIdsList");
		userGroupDao.disableInviteUsersGroupIdsList(groupIds, customerId);
	}


	/**
	 * Get list of all group uuids for a customer.
	 *
	 * @param customerId customer id.
	 * @return list of group uuids.
	 */
	public List<String> getCustomerGUIDsList(Long customerId) {
		LOGGER.debug("UserGroupHandler getCustomerGroupUUIDsList");
		return userGroupDao.getGUIDListByCustomerId(customerId);
	}

	/**
	 * Get groups using a list of group guids.
	 *
	 * @param customerId    customer id.
	 * @param groupGuidList list of group guids.
	 * @return groups.
	 */
	public List<UserGroup> getGroupListByGroupGuid(Long customerId, List<String> groupGuidList) {
		LOGGER.debug("UserGroupHandler getGroupByGroupGuid: {}", customerId);
		return userGroupDao.getGroupListByGroupGuid(customerId, groupGuidList);
	}

	/**
	 * Get group using database id of userGroup table.
	 *
	 * @param customerId             customerId
	 * @param userGroupId            group id
	 * @return group
	 */
	public UserGroup getGroupByGroupId(Long customerId, Long userGroupId) {
		LOGGER.debug("getGroupByGroupId: {} for customer: {}", userGroupId, customerId);
		return userGroupDao.getGroupFromGroupId(customerId, userGroupId);
	}

	/**
	 * Return the groups of given users
	 *
	 * @param customerId              customerId
	 * @param userPrimaryEmailIdsList list of primary email ids
	 * @return map of user primary email id list and group id list
	 */
	public Map<String, List<String>> getGroupByPrimaryEmailList(Long customerId, List<String> userPrimaryEmailIdsList) {
		LOGGER.debug("getGroupByPrimaryEmailList for customer: {}", customerId);
		return userGroupDao.getGroupsFromPrimaryEmailList(customerId, userPrimaryEmailIdsList);
	}

	/**
	 * Get group using unique external group id.
	 *
	 * @param customerId customer id.
	 * @param externalId external group id.
	 * @return group.
	 */
	public UserGroup getGroupByGroupGuid(Long customerId, String externalId) {
		LOGGER.debug("UserGroupHandler getGroupByGroupGuid:{} ", externalId);
		return userGroupDao.getGroupByGroupGuid(customerId, externalId);
	}

	/**
	 * Get list of group ids by group guids.
	 *
	 * @param customerId    customer id.
	 * @param groupGuidList list of group guids.
	 * @return list of group ids
	 */
	public List<Long> getGroupIdsByGroupGuids(Long customerId, List<String> groupGuidList) {
		LOGGER.debug("getGroupIdsByGroupGuids :{} ", groupGuidList);
		return userGroupDao.getGroupIdsByGroupGuids(customerId, groupGuidList);
	}

	/**
	 * Search groups.
	 *
	 * @param customerId customer id.
	 * @param cond       search and filter queries.
	 * @param offset     current record index.
	 * @param limit      fetch limit.
	 */
	public List<BasicGroup> searchGroups(Long customerId, Condition cond, int offset, int limit) {
		LOGGER.debug("searchGroup customerId:{} , condition: {} , offset: {} , limit: {}", customerId, cond, offset, limit);
		return userGroupDao.searchGroups(customerId, cond, offset, limit);
	}

	/**
	 * Get group names from group ids.
	 *
	 * @param customerId   customer id.
	 * @param userGroupIds list of userGroup ids.
	 * @return list of group names corresponding to the list of user group ids provided.
	 */
	public List<String> getUserGroupNamesFromIds(Long customerId, List<Long> userGroupIds) {
		LOGGER.info("UserGroupHandler getUserGroupNamesFromIds");
		return userGroupDao.getGroupNamesFromIds(customerId, userGroupIds);
	}

	/**
	 * Get various groups of a customer.
	 *
	 * @param customerId id of the customer for whom we need the data.
	 */
	public List<String> getUserGroupNames(Long customerId) {
		return userGroupDao.getUserGroupNames(customerId);
	}

	/**
	 * Delete group of a customer after removing it from provisioned apps.
	 *
	 * @param customerId id of the customer for whom we need the data.
	 * @param userGroup  group to delete
	 */

	public void deleteGroupAndProvision(Long customerId, UserGroup userGroup) {
		// Apps are told first, using the group name while the group still exists. App failures are
		// swallowed, so local deletion always follows.
		provisionGroupInApps(customerId, userGroup);
		deleteGroup(customerId, userGroup);
	}

	public void provisionGroupInApps(Long customerId, UserGroup userGroup) {

		try {
			// A single wrapper is reused for every app, and only its details are replaced on each
			// pass. Any exception ends the loop early, and it is logged without its cause.
			AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();
			List<AppUserProvisioningDetails> appUserProvisioningDetailsList = getUserGroupProvisioningHandler().getAppWithDeleteGroupEnabled(customerId);
			if (appUserProvisioningDetailsList != null) {
				for (AppUserProvisioningDetails app : appUserProvisioningDetailsList) {
					appProvisioningWrapper.setAppUserProvisioningDetails(app);
					LOGGER.debug("App Provisioning Wrapper: {}", appProvisioningWrapper);
					getUserGroupProvisioningHandler().deleteGroupInApp(appProvisioningWrapper, userGroup.getGroupName());
				}
			}
		} catch (Exception e) {
			LOGGER.error("Group deletion from one or more apps failed");
		}
	}

	/**
	 * A SystemException from the notification at line 444 is one of the rollback triggers, so a
	 * failed third-party call can undo the database deletes. The deleted event at line 445 is
	 * raised only if notification succeeds.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void deleteGroup(Long customerId, UserGroup userGroup) {
		LOGGER.debug("deleteGroup: {}", userGroup);
		Long groupId = userGroup.getId();
		userGroupDao.deleteGroup(customerId, groupId);
		// Members are read before line 437 removes the memberships. Without this order the
		// registry refresh at line 440 would get an empty list and keep stale group membership for
		// those users.
		List<EndUser> endUsersInGroup = endUserGroupDetailsHandler.getEndUsersListForGroup(customerId, groupId);
		endUserGroupDetailsHandler.deleteEndUsersOfGroup(customerId, groupId);
		idpPolicyHandler.deletePoliciesOfGroup(customerId, groupId);
		appGroupsHandler.deleteAppGroupByUserGroupId(customerId, groupId);
		registryHandler.updateEndUserGroupMembershipMapForEndUser(customerId, endUsersInGroup);

		List<UserGroup> groupsList = new ArrayList<>();
		groupsList.add(userGroup);
		sendRequestToApplications(groupsList,"remove");
		RaiseEvent.groupModificationEvent(userGroup, EventNames.USER_GROUP_DELETED);
	}

	/**
	 * Delete the default group of a customer.
	 *
	 * @param customerId id of the customer for whom we need the data.
	 */
	public void deleteDefaultGroup(Long customerId) {
		LOGGER.debug("UserGroupHandler deleteDefaultGroup");
		userGroupDao.deleteDefaultGroup(customerId);
	}

	/**
	 * Delete groups of a customer.
	 *
	 * @param customerId id of the customer for whom we need the data.
	 */
	public void deleteUserGroupsForCustomer(long customerId) {
		LOGGER.debug("UserGroupHandler deleteUserGroupsForCustomer");
		userGroupDao.deleteUserGroupsForCustomer(customerId);
	}

	/**
	 * Delete multiple groups and users for customer.
	 *
	 * @param groupIdsList the id list of the groups.
	 * @param customerId   id of the customer.
	 */
	@Transactional(rollbackFor = { SystemException.class, SQLException.class })
	public void deleteGroups(Long customerId, List<Long> groupIdsList) {
		LOGGER.debug("UserGroupHandler deleteMultipleGroupsForCustomer");
		// The groups are loaded before deletion because the events and the notification below need
		// their data. If no ids match, the list is empty and the notification at line 486 throws
		// on its first element.
		List<UserGroup> groupsList = userGroupDao.getGroupListByGroupId(groupIdsList);
		LOGGER.debug("UserGroupHandler getGroupByGroupId: {}", groupsList.size());
		userGroupDao.deleteGroups(customerId, groupIdsList);
		endUserGroupDetailsHandler.deleteUsersFromGroups(customerId, groupIdsList);
		idpPolicyHandler.deletePoliciesOfGroups(customerId, groupIdsList);
		appGroupsHandler.deleteAppGroups(customerId, groupIdsList);
		// Memberships were not collected per user here, so the registry map is rebuilt for the
		// whole customer.
		registryHandler.updateEndUserGroupMembershipMapForCustomer(customerId);

		// Unlike deleteGroup, events are raised before the third-party notification. They are
		// therefore already raised even if the notification throws.
		groupsList.forEach(group -> RaiseEvent.groupModificationEvent(group, EventNames.USER_GROUP_DELETED));
		sendRequestToApplications(groupsList,"remove");
	}

	/**
	 * Get a list of User Groups for a customer and get number of users in group as well
	 *
	 * @param customerId id of the customer for whom we need the data.
	 */
	public List<UserGroup> getUserGroupListForCustomerWithGroupCount(Long customerId) {
		List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomer(customerId);
		for (UserGroup group : userGroupList) {
			Long groupId = group.getId();
			List<EndUserGroupDetails> endUsersInGroup = endUserGroupDetailsHandler.getEndUsersInGroup(
					group.getCustomerId(), groupId);
			// This makes one membership lookup per group and loads the full member list just to
			// count it. setNumOfUsersInGroups gets the counts in a single batched call.
			group.setNumOfUsersInGroup((long) endUsersInGroup.size());
		}
		return userGroupList;
	}

	public HashMap<String, UserGroup> getUserGroupMapWithGuid(Long customerId) {
		LOGGER.debug("UserGroupHandler getUserGroupMapWithGuid:{} ", customerId);
		return userGroupDao.getUserGroupMapWithGuid(customerId);
	}

	public List<UserGroup> getUserGroupListForCustomer(Long customerId) {
		return userGroupDao.getUserGroupListForCustomer(customerId);
	}

	public Map<String, UserGroup> getUserGroupMapForCustomer(Long customerId) {
		return userGroupDao.getUserGroupMapForCustomer(customerId);
	}

	public List<UserGroup> getUserGroupListForCustomer(Long customerId, Boolean includeDefaultGroup) {
		return userGroupDao.getUserGroupListForCustomer(customerId, includeDefaultGroup);
	}

	public Integer getUserGroupCountForCustomer(Long cid, String groupName, String filterType) {
		return userGroupDao.getUserGroupCountForCustomer(cid, groupName, filterType);
	}

	public int getUserGroupCountForCustomerWithCond(Long cid, Condition cond) {
		return userGroupDao.getUserGroupCountForCustomerWithCond(cid, cond);
	}

	public List<UserGroup> getUserGroupListForCustomerWithCond(Long cid, int pageRecordNo, int pageRecordLimit, Condition cond) {
		List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomerWithCond(cid, pageRecordNo, pageRecordLimit, cond);
		return setNumOfUsersInGroups(cid, userGroupList);
	}

	public List<UserGroup> getUserGroupListForCustomerWithGroupCount(Long cid, int pageRecordNo, int pageRecordLimit, String groupName, String filterType, int userGroupId) {
			List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomer(cid, pageRecordNo, pageRecordLimit, groupName, filterType, userGroupId);
		return setNumOfUsersInGroups(cid, userGroupList);
	}

	private List<UserGroup> setNumOfUsersInGroups(Long customerId, List<UserGroup> userGroupList) {
		List<Long> groupIds = userGroupList.stream().map(UserGroup::getId).collect(Collectors.toList());
		Map<Long, Integer> groupIdUserCountMap = endUserGroupDetailsHandler.getEndUsersCountInGroup(customerId, groupIds);
		for (UserGroup group : userGroupList) {
			// Every group id must have an entry in the count map. A missing entry unboxes a null
			// Integer and throws NullPointerException.
			group.setNumOfUsersInGroup((long) groupIdUserCountMap.get(group.getId()));
		}
		return userGroupList;
	}

	public List<UserGroup> getUserGroupForAppGroups(Long customerId){
		return userGroupDao.getUserGroupForAppGroups(customerId);
	}

	public Map<String, UserGroup> getGroupIdsMapFromGroupNames(Long customerId, String [] groupNames)
	{
		return userGroupDao.getGroupIdsMapFromGroupNames(customerId,groupNames);
	}

	public Long getGroupIdFromGroupName(Long cid, String groupName){
		return userGroupDao.getGroupIdFromGroupName(cid, groupName);
	}

	public UserGroup getUserGroupFromGroupName(Long cid, String groupName){
		return userGroupDao.getUserGroupByGroupName(cid, groupName);
	}

	public UserGroup getGroupWithUserGroupId(Long userGroupId) {
		return userGroupDao.getGroupWithUserGroupId(userGroupId);
	}

	public void setUserGroupDao(UserGroupDao userGroupDao) {
		this.userGroupDao = userGroupDao;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public Boolean groupExists(Long customerId, String groupName) {
		// This returns true when at least one group of the customer has this name.
		return userGroupDao.getGroupListByGroupName(customerId, groupName).size() > 0;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void setAppGroupsHandler(AppGroupsHandler appGroupsHandler) {
		this.appGroupsHandler = appGroupsHandler;
	}

	/**
	 * Return ByteArrayInputStream for exported groups to csv
	 *
	 * @param customerId customer id
	 * @return ByteArrayInputStream export CSV
	 */
	@Deprecated
	public ByteArrayInputStream exportGroupsToCSV(Long customerId) {
		LOGGER.debug("Received a Group CSV Export Request ");
		// Any failure is logged and null is returned, so callers must check for null before
		// reading.
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			ByteArrayOutputStream baos = writeGroupCsv(customerId);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return decodedInputCSVReport;
	}

	/**
	 * Writes groups to {@link ByteArrayOutputStream} which will be
	 * exported as CSV to client
	 *
	 * @param customerId customer id
	 * @return ByteArrayOutputStream
	 * @throws IOException
	 */
	@Deprecated
	private ByteArrayOutputStream writeGroupCsv(Long customerId) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The writer buffers characters. The close at line 630 flushes them into baos, so it must
		// run before the caller reads toByteArray, or the CSV comes out truncated.
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos),
			CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER,
			CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);

		List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomer(customerId);
		LOGGER.debug("got group list for customer ");
		List<String> attributesList = enduserCustomAttributesMappingHandler.
			getCustomAttributesMappingForCustomerInList(customerId, "GROUP_FIELD_LABELS");
		csvHandler.writeGroupsList(writer, userGroupList, attributesList);
		writer.close();
		return baos;
	}

	/**
	 * Return ByteArrayInputStreamObject for group member list
	 *
	 * @param customerId customer id
	 * @param groupId    group id
	 * @return CSV stream, or null if the export failed
	 */
	public ByteArrayInputStream exportMembersToCSV(Long customerId, Long groupId) {
		LOGGER.debug("Received a Members CSV Export Request ");
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			ByteArrayOutputStream baos = writeMembersListCsv(customerId, groupId);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return decodedInputCSVReport;
	}


	/**
	 * Writes members of a group to {@link ByteArrayOutputStream} which will be
	 * exported as CSV to client
	 *
	 * @param customerId customer id
	 * @param groupId    group id
	 * @return ByteArrayOutputStream
	 * @throws IOException
	 */
	private ByteArrayOutputStream writeMembersListCsv(Long customerId, Long groupId) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos),
			CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER,
			CSVWriter.NO_ESCAPE_CHARACTER, CSVWriter.DEFAULT_LINE_END);

		List<EndUser> userList = endUserGroupDetailsHandler.getEndUsersListForGroup(customerId,groupId);
		LOGGER.debug("got members list for group ");
		List<String> attributesList = enduserCustomAttributesMappingHandler.
			getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS");
		Map<String, List<String>> userGroupsNameList = endUserGroupDetailsHandler.getGroupsNamesForUser(customerId,userList);
		csvHandler.writeUsersList(writer, userList, attributesList,userGroupsNameList,null);
		writer.close();
		return baos;
	}

	/**
	 * Bulk upload of groups from CSV list
	 *
	 * @param customerId customer id
	 * @param list       - List of groups parsed from CSV
	 */
	@Transactional(rollbackFor = { SystemException.class, SQLException.class })
	public void bulkImportGroups(Long customerId, List<BulkUploadUserGroup> list) {
		userGroupDao.importGroups(customerId, list);
		List<String> groupGuids = new ArrayList<>();
		list.forEach(group -> {
			RaiseEvent.groupModificationEvent(group, EventNames.USER_GROUP_CREATED);
			groupGuids.add(group.getGuid());
		});
		// Ids are found by GUID after the import, so each imported row must carry the GUID it was
		// stored under. The customer's email is then added as a member of every imported group.
		List<Long> groupIds = userGroupDao.getGroupIdsByGroupGuids(customerId, groupGuids);
		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		endUserGroupDetailsHandler.addUsersToMultipleGroups(customerId, customer.getEmail(), groupIds);
	}

	@Transactional(rollbackFor = { SystemException.class, SQLException.class })
	public void bulkUpdateGroups(Long customerId, List<BulkUploadUserGroup> list) {
		userGroupDao.bulkUpdateGroups(customerId, list);
		list.forEach(group -> RaiseEvent.groupModificationEvent(group, EventNames.USER_GROUP_UPDATED));
	}

	public AutoAssignGroupRules getAutoAssignGroupRules(Long customerId) {
		LOGGER.debug("UserGroupHandler getAutoAssignGroupRules");
		return userGroupDao.getAutoAssignGroupRules(customerId);
	}

	/**
	 * add or update auto assign group rules.
	 *
	 * @param autoAssignGroupRules -- record.
	 */
	public void addOrUpdateAutoAssignGroupRules(Long customerId, AutoAssignGroupRules autoAssignGroupRules) {
		LOGGER.debug("UserGroupHandler addOrUpdateAutoAssignGroupRules");
		userGroupDao.addOrUpdateAutoAssignGroupRules(customerId, autoAssignGroupRules);
	}

	public List<UserGroup> getUserGroupListUsingFilter(Long cid, Condition cond) {
		return userGroupDao.getUserGroupListUsingFilter(cid, cond);
	}

	public UserGroup getDefaultGroup(Long cid) {
		return userGroupDao.getDefaultGroup(cid);
	}

	public void setEnduserCustomAttributesMappingHandler(EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public List<UserGroup> getGroupListByGroupId(List<Long> groupIds) {
		return userGroupDao.getGroupListByGroupId(groupIds);
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}

	public void setUserGroupProvisioningDao(UserGroupProvisioningDao userGroupProvisioningDao) {
		this.userGroupProvisioningDao = userGroupProvisioningDao;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setRegistryHandler(RegistryHandler registryHandler) {
		this.registryHandler = registryHandler;
	}

	public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler) {
		this.userGroupProvisioningHandler = userGroupProvisioningHandler;
	}

	public UserGroup setAttributeValues(UserGroup userGroup, String attrName, String value) {
		try {
			attrName = Utility.convertToCamelCase(attrName);
			// getDeclaredField sees only fields declared on the runtime class itself. Inherited
			// fields therefore raise NoSuchFieldException, which surfaces as NOT_FOUND. A field
			// whose type is not String makes set throw IllegalArgumentException, which is not
			// caught here.
			Field groupAttributeSetter = userGroup.getClass().getDeclaredField(attrName);
			// This is needed to write non-public fields.
			groupAttributeSetter.setAccessible(true);
			groupAttributeSetter.set(userGroup, value);
			return userGroup;
		} catch (NoSuchFieldException | IllegalAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException("No such attribute" + attrName + " exist in the class UserGroup", BusinessErrorCode.NOT_FOUND);
		}
	}

	public String getAttributeValue(String attrName, UserGroup userGroup) {
		LOGGER.debug("getAttributeValue- AttrValue- {}", attrName);
		try {
			attrName = Utility.convertToCamelCase(attrName);
			Field groupAttributeGetter = userGroup.getClass().getDeclaredField(attrName);
			groupAttributeGetter.setAccessible(true);
			// A field that is not a String makes this cast throw ClassCastException, which is not
			// caught here.
			return (String) groupAttributeGetter.get(userGroup);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException("No such attribute" + attrName + " exist in the class UserGroup", BusinessErrorCode.NOT_FOUND);
		}
	}
}
