package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIRequest;
import com.lanvirio.mobileauth.otp.audit.GroupMembershipAuditingUtility;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.EndUserGroupDetailsDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupProvisioningDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.Generated;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("java:S6809")

public class EndUserGroupDetailsHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserGroupDetailsHandler.class);

    private EndUserGroupDetailsDao endUserGroupDetailsDao;
    private UserGroupDao userGroupDao;
    private UserGroupHandler userGroupHandler;
    private CsvHandler csvHandler;
    private UserGroupProvisioningDao userGroupProvisioningDao;
    private RegistryHandler registryHandler;
    private UserGroupProvisioningHandler userGroupProvisioningHandler;

    @Autowired
    private EndUserHandler userHandler;
    @Autowired
    private UserRolesHandler userRolesHandler;

    @Autowired
    GroupMembershipAuditingUtility groupMembershipAuditingUtility;

    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }

    public List<String> getUserEmailsForGroupUuids(Long customerId, List<String> groupUUIDs){
        return endUserGroupDetailsDao.getUserEmailsForGroupUuids(customerId,groupUUIDs);
    }

    public void addUserToGroup(Long customerId, Long groupId, String primaryEmail) {
        endUserGroupDetailsDao.addUserToGroup(customerId, groupId, primaryEmail);
        registryHandler.updateEndUserGroupMembershipForEndUser(customerId, primaryEmail);
        RaiseEvent.usersAssignUnAssignToGroup(customerId, groupId, Collections.singletonList(primaryEmail), EventNames.USERS_ASSIGNMENT_TO_GROUP);
    }

    public void addUserToDefaultCustomerGroups(Long customerId, List<Long> groupIds, String primaryEmail) {
        endUserGroupDetailsDao.addUserToGroups(customerId, groupIds, primaryEmail);
        RaiseEvent.usersAssignUnAssignToGroup(customerId, groupIds, primaryEmail, EventNames.USERS_ASSIGNMENT_TO_GROUP);
    }

    public void addMultipleEndUsersToGroup(Customer customer, List<BulkUploadEndUser> bulkUploadEndUserList, List<BulkUploadEndUser> failedAddUsers, EndUserGroupDetails endUserGroupDetails,Long groupId, String groupName) {
        if(!bulkUploadEndUserList.isEmpty()){
            List<String> addUsersList = bulkUploadEndUserList.stream()
                    .map(BulkUploadEndUser::getPrimaryEmail)
                    .collect(Collectors.toList());
            List<EndUser> endUserList = userHandler.getEndUserListFromEmailList(customer.getId(), addUsersList);
            HashMap<String, UserRoles> userRolesHashMap= userRolesHandler.getUserRolesByListOfPrimaryEmail(customer.getId(), addUsersList);

            try {
                Long customerId = customer.getId();
                endUserGroupDetailsDao.addUsersToGroup(customerId, bulkUploadEndUserList, endUserGroupDetails, groupId);
                registryHandler.updateEndUserGroupMembershipMapForEndUsers(customerId, addUsersList);
                LOGGER.debug("groupId from request is : {} ",groupId);
                try {
                    RaiseEvent.usersAssignUnAssignToGroup(customerId, groupId, bulkUploadEndUserList, EventNames.USERS_ASSIGNMENT_TO_GROUP);
                    userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, groupId, "add", bulkUploadEndUserList);
                }catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
                for (EndUser endUser : endUserList) {
                    UserRoles userRole = userRolesHashMap.get(endUser.getPrimaryEmail());
                    String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
                    groupMembershipAuditingUtility.assignGroupSuccess(customer, endUser, groupName, groupId, role);
                }
            }
            catch (Exception e){
                for(EndUser endUser : endUserList){
                    UserRoles userRole = userRolesHashMap.get(endUser.getPrimaryEmail());
                    String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
                    groupMembershipAuditingUtility.assignGroupFailure(customer, endUser, groupName, groupId, e.getMessage(), role);
                }
                throw e;
            }
        }

        if(!failedAddUsers.isEmpty()) {
            for(BulkUploadEndUser endUser : failedAddUsers){
                groupMembershipAuditingUtility.assignGroupFailure(customer, endUser, groupName, groupId, endUser.getFailedMessage(), Role.END_USER.getRole());
            }
        }
    }

    public void addUsersToCustomerDefaultGroups(Long customerId, List<BulkUploadEndUser> bulkUploadEndUserList) {
        List<Long> groupIds = userGroupHandler.getCustomerDefaultGroupIdsList(customerId);
        for (Long groupId : groupIds) {
            endUserGroupDetailsDao.addUsersToGroup(customerId, bulkUploadEndUserList, null, groupId);
            RaiseEvent.usersAssignUnAssignToGroup(customerId, groupId, bulkUploadEndUserList, EventNames.USERS_ASSIGNMENT_TO_GROUP);
        }
    }

    public void autoAssignGroupsWithRules(List<BulkUploadEndUser> bulkUploadEndUserList) {
        try {
            if (bulkUploadEndUserList.size() > 0) {
                Long customerId = bulkUploadEndUserList.get(0).getCustomerId();
                LOGGER.debug("EndUserGroupDetailsHandler : autoAssignGroupsWithRules for customer : " + customerId);
                AutoAssignGroupRules autoAssignGroupRules = userGroupHandler.getAutoAssignGroupRules(customerId);
                for (BulkUploadEndUser endUser : bulkUploadEndUserList) {
                    if (autoAssignGroupRules != null) {
                        String userAttributeValue  = (String) PropertyUtils.getProperty(endUser, autoAssignGroupRules.getUserAttribute());
                        if(StringUtils.isNotBlank(userAttributeValue)){
                            List<Long> groupIds = userGroupDao.getGroupListByAttributeValue(customerId, autoAssignGroupRules.getGroupAttribute(), userAttributeValue);
                            endUser.setGroupIds(groupIds);
                        }
                    }
                }
                EndUserGroupDetails endUserGroupDetails = new EndUserGroupDetails();
                endUserGroupDetails.setCustomAttribute1("Member");
                assignGroupsToUsers(customerId, bulkUploadEndUserList, endUserGroupDetails, true);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
    public void addUsersToMultipleGroups(Long customerId, String primaryEmail, List<Long> groupIdList) {
        LOGGER.debug("EndUserGroupDetailsHandler addUsersToMultipleGroups");
        endUserGroupDetailsDao.addUserToGroups(customerId, groupIdList, primaryEmail);
        registryHandler.updateEndUserGroupMembershipForEndUser(customerId, primaryEmail);
        RaiseEvent.usersAssignUnAssignToGroup(customerId, groupIdList, primaryEmail, EventNames.USERS_ASSIGNMENT_TO_GROUP);
    }

    public void removeUsersFromMultipleGroups(Long customerId, String primaryEmail, List<Long> groupIdList) {
        LOGGER.debug("EndUserGroupDetailsHandler removeUsersFromMultipleGroups");
        endUserGroupDetailsDao.removeUserFromGroups(customerId, primaryEmail, groupIdList);
        registryHandler.updateEndUserGroupMembershipForEndUser(customerId, primaryEmail);
        RaiseEvent.usersAssignUnAssignToGroup(customerId, groupIdList, primaryEmail, EventNames.USERS_UNASSIGNMENT_FROM_GROUP);
    }

    public void autoAssignGroupsWithRules(EndUser endUser) {
        try {
            Long customerId = endUser.getCustomerId();
            LOGGER.debug("EndUserGroupDetailsHandler : autoAssignGroupsWithRules for customer : " + customerId);
            AutoAssignGroupRules autoAssignGroupRules = userGroupHandler.getAutoAssignGroupRules(customerId);
            if (autoAssignGroupRules != null) {
                String userAttributeValue = (String) PropertyUtils.getProperty(endUser, autoAssignGroupRules.getUserAttribute());
                if (StringUtils.isNotBlank(userAttributeValue)) {
                    List<Long> groupIdsList = userGroupDao.getGroupListByAttributeValue(customerId, autoAssignGroupRules.getGroupAttribute(), userAttributeValue);
                    List<BulkUploadEndUser> bulkUploadEndUserList = new ArrayList<>();
                    BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser();
                    bulkUploadEndUser.setPrimaryEmail(endUser.getPrimaryEmail());
                    bulkUploadEndUser.setGroupIds(groupIdsList);
                    bulkUploadEndUserList.add(bulkUploadEndUser);
                    EndUserGroupDetails endUserGroupDetails = new EndUserGroupDetails();
                    endUserGroupDetails.setCustomAttribute1("Member");
                    assignGroupsToUsers(customerId, bulkUploadEndUserList, endUserGroupDetails, true);
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void removeMultipleEndUsersFromGroup(Customer customer, List<String> removeEndUserList, List<BulkUploadEndUser> failedRemoveUsers, EndUserGroupDetails endUserGroupDetails, Long groupId, String groupName) {

        if (!removeEndUserList.isEmpty()) {
            List<EndUser> endUserList = userHandler.getEndUserListFromEmailList(customer.getId(),removeEndUserList);
            List<String> primaryEmailList = endUserList.stream()
                    .map(EndUser::getPrimaryEmail)
                    .collect(Collectors.toList());
            HashMap<String, UserRoles> userRolesHashMap = userRolesHandler.getUserRolesByListOfPrimaryEmail(customer.getId(), primaryEmailList);

            try {
                Long customerId = customer.getId();
                endUserGroupDetailsDao.removeMultipleEndUsersFromGroup(customerId, removeEndUserList, groupId);
                registryHandler.updateEndUserGroupMembershipMapForEndUsers(customerId, removeEndUserList);

                LOGGER.debug("groupId from request is : {} ",groupId);
                try {
                    RaiseEvent.usersAssignUnAssignToGroup(customerId, groupId, removeEndUserList, EventNames.USERS_UNASSIGNMENT_FROM_GROUP);
                    userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, groupId, removeEndUserList, "remove");
                }catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }

                for(EndUser endUser : endUserList){
                    UserRoles userRole = userRolesHashMap.get(endUser.getPrimaryEmail());
                    String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
                    groupMembershipAuditingUtility.deAssignGroupSuccess(customer, endUser,groupName,groupId, role);
                }
            }
            catch (Exception e){
                for(EndUser endUser : endUserList){
                    UserRoles userRole = userRolesHashMap.get(endUser.getPrimaryEmail());
                    String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
                    groupMembershipAuditingUtility.deAssignGroupFailure(customer, endUser,groupName,groupId, e.getMessage(), role);
                }
                throw e;
            }
        }

        if(!failedRemoveUsers.isEmpty()){
            for(BulkUploadEndUser endUser : failedRemoveUsers){
                String userRole = Role.END_USER.getRole();
                groupMembershipAuditingUtility.deAssignGroupFailure(customer, endUser,groupName,groupId, endUser.getFailedMessage(), userRole);
            }
        }


    }

    public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId) {
        return endUserGroupDetailsDao.getEndUsersInGroup(customerId, groupId);
    }

    public Integer getEndUsersCountInGroup(Long customerId, Long groupId) {
        return endUserGroupDetailsDao.getEndUsersCountInGroup(customerId, groupId);
    }

    public Map<Long, Integer> getEndUsersCountInGroup(Long customerId, List<Long> groupIds) {
        return endUserGroupDetailsDao.getEndUsersCountInGroup(customerId, groupIds);
    }

    public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId,Long groupId, int page, int limit, String endUserSearchStr, String sortBy, String sortOrder,int count) {
        return endUserGroupDetailsDao.getEndUsersInGroup(customerId, groupId, page, limit, endUserSearchStr, sortBy, sortOrder,count);
    }

    public List<EndUser> getEndUsersInOnlyDefaultGroup(Long customerId, String endUserSearch, String order, int page, int limit,int count,boolean includeLastLoggedInDttm) {
        LOGGER.info("EndUserGroupDetailsHandler getEndUsersInOnlyDefaultGroup");
        Boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        return endUserGroupDetailsDao.getEndUsersInOnlyDefaultGroup(customerId, endUserSearch, sortOrder, page, limit,count,includeLastLoggedInDttm);
    }

    public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId) {
        return endUserGroupDetailsDao.getEndUsersNotInGroup(customerId, groupId);
    }

    public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId, int page, int limit, String endUserSearchStr,int count) {
        return endUserGroupDetailsDao.getEndUsersNotInGroup(customerId, groupId, page, limit, endUserSearchStr,count);
    }

    public void addUserGroupDetails(EndUserGroupDetails groupDetails) {
        endUserGroupDetailsDao.addUserGroupDetails(groupDetails);
        RaiseEvent.usersAssignUnAssignToGroup(groupDetails.getCustomerId(), groupDetails.getGroupId(), Collections.singletonList(groupDetails.getPrimaryEmail()), EventNames.USERS_ASSIGNMENT_TO_GROUP);
    }

    public void updateUserGroupMembershipAttributes(Long customerId, EndUserGroupDetails groupDetails, Long groupId, String primaryEmail) {
        endUserGroupDetailsDao.updateUserGroupMembershipAttributes(customerId, groupDetails, groupId, primaryEmail);
    }

    public void removeMembersGroupForEndUsers(String[] endUsers, EndUserGroupDetails endUserGroupDetails, String action, Customer customer, String groupName) {

        UserGroup userGroupName = userGroupHandler.getGroupWithUserGroupId(endUserGroupDetails.getGroupId());
        endUserGroupDetails.setGroupName(userGroupName.getGroupName());

        String [] usersList = endUsers[0].split(",");
        Map<String, EndUser> endUserHashMap = userHandler.getEndUserByPrimaryEmailList(endUserGroupDetails.getCustomerId(), usersList);
        List<String> primaryEmailList = new ArrayList<>();
        endUserHashMap.forEach((email,user) -> {
            primaryEmailList.add(user.getPrimaryEmail());
        });

        HashMap<String, UserRoles> userRolesHashMap = userRolesHandler.getUserRolesByListOfPrimaryEmail(customer.getId(), primaryEmailList);
        try {
            LOGGER.debug("Element: {}, Size of UsersList:{}" , usersList[0],usersList.length);
        LOGGER.debug("1: {}, Size: {}" , usersList[0], usersList.length);
        List<BulkUploadEndUser> bulkUploadEndUserList = new ArrayList<>();
        List<String> endUserList = new ArrayList<>();
        if (!(usersList.length <= 1 && StringUtils.isBlank(usersList[0]))) {
            for (int i = 0; i < usersList.length; i++) {
                BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser();
                bulkUploadEndUser.setPrimaryEmail(usersList[i]);
                bulkUploadEndUserList.add(bulkUploadEndUser);
                endUserList.add(usersList[i]);
            }
        } else {
            LOGGER.debug("No users left in group");
        }
        endUserGroupDetailsDao.removeMultipleEndUsersFromGroup(endUserGroupDetails.getCustomerId(), endUserList, endUserGroupDetails.getGroupId());
        userGroupProvisioningHandler.provisionUserGroupInBackground(endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId(), "remove", bulkUploadEndUserList);
        registryHandler.updateEndUserGroupMembershipMapForEndUsers(endUserGroupDetails.getCustomerId(), usersList);
            RaiseEvent.usersAssignUnAssignToGroup(endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId(), endUserList, EventNames.USERS_UNASSIGNMENT_FROM_GROUP);
        sendRequestToApplications(bulkUploadEndUserList, action, endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId());

        for (String s : usersList) {
            EndUser endUser = endUserHashMap.get(s);

            UserRoles userRole = userRolesHashMap.get(endUser.getPrimaryEmail());
            String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
            groupMembershipAuditingUtility.deAssignGroupSuccess(customer, endUser, groupName,endUserGroupDetails.getGroupId(), role);

        }
        }
        catch (Exception e){
            for(String endUser : usersList){
                UserRoles userRole = userRolesHashMap.get(endUserHashMap.get(endUser).getPrimaryEmail());
                String role = userRole != null ? userRole.getRole() : Role.END_USER.getRole();
                groupMembershipAuditingUtility.deAssignGroupFailure(customer, endUserHashMap.get(endUser),groupName,endUserGroupDetails.getGroupId(), e.getMessage(), role);
            }
            throw e;
        }
    }

    public void updateGroupForEndUsers(String[] endUsers, EndUserGroupDetails endUserGroupDetails, String action, Customer customer, HttpServletRequest httpServletRequest) {

        String[] usersList = endUsers[0].split(",");

        LOGGER.debug("Element: {}, Size of UsersList: {}", usersList[0], usersList.length);
        LOGGER.debug("1: {} ,Size: {}", usersList[0] ,usersList.length);

        if (!(usersList.length <= 1 && StringUtils.isBlank(usersList[0]))) {
            List<BulkUploadEndUser> bulkUploadEndUserList = formBulkListFromUsersList(usersList, endUserGroupDetails);
            List<EndUserGroupDetails> endUserGroupDetailsList = formEnduserGroupDetailsList(usersList, endUserGroupDetails);

            try {
                endUserGroupDetailsDao.updateMultipleEndUsersInGroups(endUserGroupDetails.getCustomerId(), endUserGroupDetailsList);
                RaiseEvent.updateUserGroupMembershipAttributes(endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId(), Arrays.asList(endUsers), EventNames.UPDATE_USERS_GROUP_MEMBERSHIP_ATTRIBUTES);
                userGroupProvisioningHandler.provisionUserGroupInBackground(endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId(), "update", bulkUploadEndUserList);
                registryHandler.updateEndUserGroupMembershipMapForEndUsers(endUserGroupDetails.getCustomerId(), usersList);
                sendRequestToApplications(bulkUploadEndUserList, action, endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId());
            } catch (Exception e) {
                LOGGER.error("Error processing user group membership update: {}", e.getMessage());
            }
        } else {
            LOGGER.debug("No users left in group");
        }
    }

    private List<EndUserGroupDetails> formEnduserGroupDetailsList(String[] usersList, EndUserGroupDetails endUserGroupDetails) {
        if(usersList == null || usersList.length == 0) {
            return  Collections.emptyList();
        }
        return Arrays.stream(usersList)
                .map(userEmail -> {
                    EndUserGroupDetails updatedEndUserGroupDetails = new EndUserGroupDetails(endUserGroupDetails);
                    updatedEndUserGroupDetails.setPrimaryEmail(userEmail);
                    return updatedEndUserGroupDetails;
                })
                .collect(Collectors.toList());
    }

    public List<BulkUploadEndUser> formBulkListFromUsersList(String[] usersList, EndUserGroupDetails endUserGroupDetails) {
        List<BulkUploadEndUser> bulkUploadEndUserList = new ArrayList<>();
        for (String s : usersList) {
            BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser();
            bulkUploadEndUser.setPrimaryEmail(s);
            if (StringUtils.isNotBlank(endUserGroupDetails.getCustomAttribute1())) {
                bulkUploadEndUser.setCustomAttribute1(endUserGroupDetails.getCustomAttribute1());
            }
            if (StringUtils.isNotBlank(endUserGroupDetails.getCustomAttribute2())) {
                bulkUploadEndUser.setCustomAttribute2(endUserGroupDetails.getCustomAttribute2());
            }
            if (StringUtils.isNotBlank(endUserGroupDetails.getCustomAttribute3())) {
                bulkUploadEndUser.setCustomAttribute3(endUserGroupDetails.getCustomAttribute3());
            }
            bulkUploadEndUserList.add(bulkUploadEndUser);
        }
        return bulkUploadEndUserList;
    }

    public void syncMembers(Long customerId, Long groupId) {

        UserGroupProvisioning userGroupProvisioning = userGroupProvisioningDao.getUserGroupMappingSyncUrl(customerId);

        if(userGroupProvisioning!=null) {
            if (StringUtils.isNotBlank(userGroupProvisioning.getUserGroupMappingSyncUrl())) {
                List<EndUserGroupDetails> usersList = getEndUsersInGroup(customerId, groupId);
                List<BulkUploadEndUser> bulkUploadEndUserList = new ArrayList<>();

                for (int i = 0; i < usersList.size(); i++) {
                    BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser();
                    bulkUploadEndUser.setPrimaryEmail(usersList.get(i).getPrimaryEmail());
                    if (StringUtils.isNotBlank(usersList.get(i).getCustomAttribute1())) {
                        bulkUploadEndUser.setCustomAttribute1(usersList.get(i).getCustomAttribute1());
                    }
                    bulkUploadEndUserList.add(bulkUploadEndUser);
                }
                sendRequestToApplications(bulkUploadEndUserList, "update", customerId, groupId);
            } }
            else {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.GROUP_MEMBERS_SYNC_NOT_CONFIGURED.getDescription()),BusinessErrorCode.GROUP_MEMBERS_SYNC_NOT_CONFIGURED);
            }
        }

    public void sendRequestToApplications(List<BulkUploadEndUser> bulkUploadEndUserList, String action, long customerId, long groupId)  {

        UserGroupProvisioning userGroupProvisioning = userGroupProvisioningDao.getUserGroupMappingSyncUrl(customerId);
        if(userGroupProvisioning!=null && !StringUtils.isBlank(userGroupProvisioning.getUserGroupMappingSyncUrl())) {
            String endPointUrls = userGroupProvisioning.getUserGroupMappingSyncUrl();
            ArrayList<String> endPointUrlList = new ArrayList<>(Arrays.asList(endPointUrls.split(";")));
            GroupsAPIRequest groupsAPIRequest = new GroupsAPIRequest();
            UserGroup userGroup = userGroupDao.getGroupFromGroupId(customerId, groupId);
            groupsAPIRequest.setGroupName(userGroup.getGroupName());
            groupsAPIRequest.setUsers(bulkUploadEndUserList);
            groupsAPIRequest.setCustomerKey(String.valueOf(customerId));
            groupsAPIRequest.setRequestCustomerId(String.valueOf(customerId));
            groupsAPIRequest.setAction(action);
            HashMap header = new HashMap();
            String customerApiKey = CustomerKeysRegistry.getKey(customerId, "API");
            String stringToHash = String.valueOf(customerId) + System.currentTimeMillis() + customerApiKey;
            String hashValue = new Sha512Hash (stringToHash).toHex().toLowerCase();
            header.put("Authorization", hashValue);
            header.put("Timestamp", System.currentTimeMillis());
            header.put("Customer-Key", customerId);

            for (int i = 0; i < endPointUrlList.size(); i++) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    String data = mapper.writeValueAsString(groupsAPIRequest);
                    Http5Utils.sendPostRequest(endPointUrlList.get(i), data, ContentType.APPLICATION_JSON, null );
                } catch (Throwable e) {
                    LOGGER.debug("Error in converting group object to json object");
                    throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
                }
            }
        } else {
            LOGGER.warn("sendRequestToApplications :: User Group Mapping Sync URL is null or empty/blank.");
        }
    }

    public List<Long> getGroupsForUser(Long customerId, String userName, boolean includeDefaultGroup)  {
        LOGGER.info("getGroupsForUser");
        if (includeDefaultGroup) {
            return endUserGroupDetailsDao.getAllGroupsForUser(customerId, userName);
        } else {
            List<UserGroup> groupsListForUser = getAllUserGroupsForEndUser(customerId, userName);
            if (groupsListForUser.size() > 1) {
                return groupsListForUser.parallelStream().filter(group -> !group.getIsDefault()).map(UserGroup::getId).collect(Collectors.toList());
            } else if (groupsListForUser.size() == 1) {
                LOGGER.info("User {} is part of only the default group", userName);
                return Collections.singletonList(groupsListForUser.get(0).getId());
            } else {
                return Collections.emptyList();
            }
        }
    }

    public List<UserGroup> getAllUserGroupsForEndUser(Long customerId, String username){
        LOGGER.info("getAllUserGroupsForEndUser");
        return endUserGroupDetailsDao.getAllUserGroupsForEndUser(customerId, username);
    }

    public List<String> getGroupsNamesForUser(Long customerId, String userName, boolean includeDefaultGroup) {
        List<UserGroup> userGroupList = endUserGroupDetailsDao.getGroupsAssignedToUser(customerId, userName, includeDefaultGroup);
        List<String> groupNames = new ArrayList<>();
        userGroupList.forEach(group -> groupNames.add(group.getGroupName()));
        return groupNames;
    }
    public Map<String, List<String>> getGroupsNamesForUser(Long customerId, List<EndUser> enduserList) {
        List<String> primaryEmailList =  new ArrayList<>();
        for(EndUser endUser : enduserList)
            primaryEmailList.add(endUser.getPrimaryEmail());

        return userGroupHandler.getGroupByPrimaryEmailList(customerId, primaryEmailList);
    }
    public List<String> getGroupNamesForIds(Long customerId, List<Long> groupIds) {
        LOGGER.debug("EndUserGroupDetailsHandler getGroupNamesForIds");
        return userGroupHandler.getUserGroupNamesFromIds(customerId,groupIds);
    }

    public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userName) {
        return endUserGroupDetailsDao.getGroupsNotAssignedToUser(customerId, userName);
    }

    public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userName, int page, int limit, String groupSearchStr,String filterBy) {
        return endUserGroupDetailsDao.getGroupsNotAssignedToUser(customerId, userName, page, limit, groupSearchStr,filterBy);
    }

    public Integer getGroupsCountNotAssignedToUser(Long customerId, String userName,String groupSearchStr,String filterBy) {
        return endUserGroupDetailsDao.getGroupsCountNotAssignedToUser(customerId, userName,groupSearchStr,filterBy);
    }

    public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userName) {
        return endUserGroupDetailsDao.getGroupsAssignedToUser(customerId, userName);
    }
    public Map<String, List<UserGroup>> getGroupsAssignedToUsers(Long customerId, List<String> primaryEmails){
        return endUserGroupDetailsDao.getGroupsAssignedToUsers(customerId, primaryEmails);
    }

    public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userName, int page, int limit,String groupSearchStr,String filterBy) {
        return endUserGroupDetailsDao.getGroupsAssignedToUser(customerId, userName, page, limit,groupSearchStr,filterBy);
    }

    public Integer getGroupsCountAssignedToUser(Long customerId, String userName,String groupSearchStr,String filterBy) {
        return endUserGroupDetailsDao.getGroupsCountAssignedToUser(customerId, userName, groupSearchStr,filterBy);
    }

    public List<EndUserGroupDetails> getGroupsDetailsForUser(Long customerId, String username){
        return endUserGroupDetailsDao.getAllGroupDetailsForUser(customerId, username);
    }

    public List<EndUserGroupDetails> getGroupsDetailsForUser(Long customerId, String username, int page, int limit, String groupSearchStr, String filterBy) {
        return endUserGroupDetailsDao.getAllGroupDetailsForUser(customerId, username, page, limit, groupSearchStr, filterBy);
    }

    public List<EndUser> getEndUsersListForGroup(Long customerId, Long groupId) {
        return endUserGroupDetailsDao.getUsersListInGroup(customerId, groupId);
    }

    public List<EndUser> getEndUsersListForGroup(Long customerId, Long groupId, int limit, int fetchSize, int offset) {
        return endUserGroupDetailsDao.getUsersListInGroup(customerId, groupId, limit, fetchSize, offset);
    }

    public void assignGroupsToUsers(Long customerId, List<BulkUploadEndUser> userList, EndUserGroupDetails endUserGroupDetails, Boolean doSync) throws SystemException {
        if (userList.isEmpty()) { return; }
        if(endUserGroupDetails == null) { endUserGroupDetails = new EndUserGroupDetails(); }
        endUserGroupDetailsDao.assignGroupsToUsers(customerId, userList, endUserGroupDetails);
        for(BulkUploadEndUser user : userList){
            for(Long groupId : user.getGroupIds())
            {
                RaiseEvent.usersAssignUnAssignToGroup(customerId, groupId, Collections.singletonList(user.getPrimaryEmail()), EventNames.USERS_ASSIGNMENT_TO_GROUP);
            }
        }
        registryHandler.updateEndUserGroupMembershipMapForBulkUploadEndUsers(customerId, userList);
        if(doSync) {
            provisionGroupsToUsersInPreintegratedApps(customerId, userList);
            LOGGER.debug("doSync sendRequestToApplications");
            sendRequestToApplications(userList, "add", customerId, endUserGroupDetails);
        }
    }

    private void provisionGroupsToUsersInPreintegratedApps(Long customerId, List<BulkUploadEndUser> userList){
        Map<Long, List<BulkUploadEndUser>> groupUserListMap = new HashMap<>();
        for(BulkUploadEndUser user : userList){
            user.getGroupIds().forEach(groupId -> groupUserListMap.computeIfAbsent(groupId, k-> new ArrayList<>()).add(user));
        }

        groupUserListMap.forEach((groupId,users) -> userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, groupId, "add", users));
    }

    public void updateGroupsToUsers(Long customerId, List<BulkUploadEndUser> userList, EndUserGroupDetails endUserGroupDetails, Boolean doSync) throws SystemException {
        try {
            if (userList.isEmpty()) {
                return;
            }
            endUserGroupDetailsDao.UpdateGroupsToUsers(customerId, userList, endUserGroupDetails);
            RaiseEvent.usersAssignUnAssignToGroup(customerId, endUserGroupDetails.getGroupId(), userList, EventNames.USERS_ASSIGNMENT_TO_GROUP);
            registryHandler.updateEndUserGroupMembershipMapForBulkUploadEndUsers(customerId, userList);

            if (doSync) {
                LOGGER.debug("doSync sendRequestToApplications");
                sendRequestToApplications(userList, "update", customerId, endUserGroupDetails);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void sendRequestToApplications(List<BulkUploadEndUser> userList, String action, Long customerId, EndUserGroupDetails endUserGroupDetails)  {
        LOGGER.debug("sendRequestToApplications userList : " + userList);
        UserGroupProvisioning userGroupProvisioning = userGroupProvisioningDao.getUserGroupMappingSyncUrl(customerId);
        if(userGroupProvisioning!=null ) {
            String endPointUrls = userGroupProvisioning.getUserGroupMappingSyncUrl();
            LOGGER.debug("sendRequestToApplications getUserGroupMappingSyncUrl : "+endPointUrls);
            if (StringUtils.isNotBlank(endPointUrls)) {
                for (BulkUploadEndUser bulkUploadEndUser : userList) {
                    if (bulkUploadEndUser.getGroupIds() != null && !bulkUploadEndUser.getGroupIds().isEmpty()) {
                        List<UserGroup> userGroupsList = userGroupDao.getGroupListByGroupId(bulkUploadEndUser.getGroupIds());
                        ArrayList<String> endPointUrlList = new ArrayList<>(Arrays.asList(endPointUrls.split(";")));
                        GroupsAPIRequest groupsAPIRequest = new GroupsAPIRequest();
                        groupsAPIRequest.setUsername(bulkUploadEndUser.getPrimaryEmail());
                        if (endUserGroupDetails != null) {
                            endUserGroupDetails.setPrimaryEmail(bulkUploadEndUser.getPrimaryEmail());
                            groupsAPIRequest.setUserGroupMapping(endUserGroupDetails);
                        }
                        groupsAPIRequest.setGroups(userGroupsList);
                        groupsAPIRequest.setCustomerKey(String.valueOf(customerId));
                        groupsAPIRequest.setRequestCustomerId(String.valueOf(customerId));
                        groupsAPIRequest.setAction(action);
                        for (int i = 0; i < endPointUrlList.size(); i++) {
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                String data = mapper.writeValueAsString(groupsAPIRequest);
                                HashMap header = new HashMap();
                                Http5Utils.sendPostRequest(endPointUrlList.get(i), data, ContentType.APPLICATION_JSON, header);
                            } catch (Throwable e) {
                                LOGGER.debug("Error in converting group object to json object");
                                throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
                            }
                        }
                    }
                }
            }
        }
    }

    public ByteArrayInputStream exportUserGroupsMappingToCSV(Long customerId) {
        LOGGER.debug("Received a Group CSV Export Request ");
        ByteArrayInputStream decodedInputCSVReport = null;
        try {
            ByteArrayOutputStream baos = writeUserGroupsCsv(customerId);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e){
            LOGGER.error(e.getMessage(), e);
        }
        return decodedInputCSVReport;
    }

    private ByteArrayOutputStream writeUserGroupsCsv(Long customerId) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\0', "\n");
        List<EndUserGroupDetails> userGroupList = endUserGroupDetailsDao.getUserGroupListForCustomer(customerId);
        if (!userGroupList.isEmpty()) {
            LOGGER.debug("got user group mapping list for customer {}",userGroupList.get(0).toString());
        }
        csvHandler.writeUserGroupsMappingList(writer, userGroupList);
        writer.close();
        return baos;
    }


    public List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId, int page, int limit) {
        return endUserGroupDetailsDao.getUserGroupListForCustomer(customerId, page, limit);
    }

    public Long getDefaultGroupId(Long customerId){
       return userGroupHandler.getDefaultGroupId(customerId);
    }



    public void deleteEndUserFromEndUserGroups(long customerId, String endUserEmail){
        endUserGroupDetailsDao.deleteEndUserFromEndUserGroups(customerId,endUserEmail);
    }

    public void removeUserFromGroups(EndUser endUser,List<Long> groupIds)
    {
        endUserGroupDetailsDao.removeUserFromGroups(endUser.getCustomerId(), endUser.getPrimaryEmail(),groupIds);
        List<BulkUploadEndUser> removeEndUserList = new ArrayList<>();
        BulkUploadEndUser removeGroupsForUser = new BulkUploadEndUser();
        removeGroupsForUser.setPrimaryEmail(endUser.getPrimaryEmail());
        removeGroupsForUser.setGroupIds(groupIds);
        removeEndUserList.add(removeGroupsForUser);
        registryHandler.updateEndUserGroupMembershipForEndUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
        RaiseEvent.usersAssignUnAssignToGroup(endUser.getCustomerId(), groupIds, endUser.getPrimaryEmail(), EventNames.USERS_UNASSIGNMENT_FROM_GROUP);
        sendRequestToApplications(removeEndUserList, "remove", endUser.getCustomerId(), null);
    }

    public void deleteUsersFromGroups(Long customerId, List<Long> groupIdsList)
    {
        endUserGroupDetailsDao.deleteUsersFromGroups(customerId,groupIdsList);
    }

    public void deleteMultipleEndUsersFromEndUserGroups(List<EndUser> endUsers) {
        endUserGroupDetailsDao.deleteMultipleEndUsersFromEndUserGroups(endUsers);
        registryHandler.updateEndUserGroupMembershipMapForEndUser(endUsers.get(0).getCustomerId(), endUsers);
    }

    public void deleteEndUsersOfGroup(Long customerId, Long groupId)
    {
        endUserGroupDetailsDao.deleteEndUsersOfGroup(customerId, groupId);
    }

    public void deleteEndUserGroupDetails(Long customerId)
    {
        endUserGroupDetailsDao.deleteEndUserGroupDetails(customerId);
    }

    public void updateEndUserEmail(Long customerId, String existingEmail, String newEmail) {
        endUserGroupDetailsDao.updateEndUserEmail(customerId, existingEmail, newEmail);
        registryHandler.updateEndUserGroupMembershipForEndUser(customerId, newEmail);
    }

    public int getEndUsersInGroupCount(Long customerId,Long groupId, String endUserSearchStr) {
        return endUserGroupDetailsDao.getEndUsersInGroupCount(customerId,groupId,endUserSearchStr);
    }

    public int getEndUsersNotInGroupCount(Long customerId, Long groupId, String endUserSearchStr) {
        return endUserGroupDetailsDao.getEndUsersNotInGroupCount(customerId, groupId, endUserSearchStr);
    }

    public void removeUsersFromAllGroupExceptDefault(Long customerId, List<BulkUploadEndUser> userList) {
        if(userList != null && !userList.isEmpty())
            endUserGroupDetailsDao.removeUsersFromAllGroupExceptDefault(customerId, userList);
    }

    public String[] getGroupNamesForEndUserExceptDefault(Long customerId, String primaryEmail) {
        if(StringUtils.isNotEmpty(primaryEmail))
            return endUserGroupDetailsDao.getGroupNamesForEndUserExceptDefault(customerId, primaryEmail);
        else
            return null;
    }

    public int getUsersAndAdminsInGroupCount(Long customerId, Long groupId, boolean isSuperAdmin, Condition cond) {
        LOGGER.debug("getUsersAndAdminsInGroupCount with id : {}", groupId);
        return endUserGroupDetailsDao.getUsersAndAdminsInGroupCount(customerId, groupId, isSuperAdmin, cond);
    }


    public List<EndUserGroupDetails> getUsersAndAdminsInGroup(Long customerId, Long groupId, Integer startIndex, Integer limit, boolean isSuperAdmin, Condition cond) {
        LOGGER.debug("getEndUsersInGroup with id : {}", groupId);

        return endUserGroupDetailsDao.getUsersAndAdminsInGroup(customerId, groupId, startIndex, limit, isSuperAdmin, cond);
    }

    public int getUsersAndAdminNotInGroupCount(Long customerId, Long groupId, Condition cond, boolean isSuperAdmin) {
        LOGGER.debug("getUsersAndAdminNotInGroupCount with id : {}", groupId);

        return endUserGroupDetailsDao.getUsersAndAdminNotInGroupCount(customerId, groupId, cond, isSuperAdmin);
    }

    public List<EndUserGroupDetails> getUsersAndAdminNotInGroup(Long customerId, Long groupId, Integer startIndex, Integer limit, Condition cond, boolean isSuperAdmin) {
        LOGGER.debug("getEndUsersInGroup with id : {}", groupId);

        return endUserGroupDetailsDao.getUsersAndAdminNotInGroup(customerId, groupId, startIndex, limit, cond, isSuperAdmin);
    }

    public void setEndUserGroupDetailsDao(EndUserGroupDetailsDao endUserGroupDetailsDao) {
        this.endUserGroupDetailsDao = endUserGroupDetailsDao;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public void setUserGroupDao(UserGroupDao userGroupDao) {
        this.userGroupDao = userGroupDao;
    }

    public void setUserGroupProvisioningDao(UserGroupProvisioningDao userGroupProvisioningDao) {
        this.userGroupProvisioningDao = userGroupProvisioningDao;
    }
    public boolean isEndUserExistInGroup(Long customerId, String primaryEmail, List<Long> groupIds){
        return endUserGroupDetailsDao.isEndUserExistInGroup(customerId, primaryEmail, groupIds);
    }

    public boolean isEndUserExistInGroup(Long customerId, String primaryEmail, Long groupId) {
        LOGGER.info("Checking if end user exists in group with customerId: {}, primaryEmail: {}, groupId: {}", customerId, primaryEmail, groupId);
        return endUserGroupDetailsDao.isEndUserExistInGroup(customerId, primaryEmail, groupId);
    }

    public void setRegistryHandler(RegistryHandler registryHandler) {
        this.registryHandler = registryHandler;
    }

    public Set<String> getUserEmailSetInGroupByEmail(Long customerId, Long groupId, Collection<String> emailSet) {
        return endUserGroupDetailsDao.getUserEmailSetInGroupByEmail(customerId, groupId, emailSet);
    }

    public void removeEnduserFromGroup(Long customerId, Long groupId, String primaryEmail){
        endUserGroupDetailsDao.removeEndUserFromGroup(customerId, groupId, primaryEmail);
    }
    public void setUserGroupProvisioningHandler(UserGroupProvisioningHandler userGroupProvisioningHandler) {
        this.userGroupProvisioningHandler = userGroupProvisioningHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public EndUserHandler getUserHandler(){
        return userHandler;
    }

    public void addUsersToGroups(Long customerId, HashMap<Long, List<EndUser>> groupsAssignmentMap) {
        endUserGroupDetailsDao.addUsersToGroups(customerId, groupsAssignmentMap);
    }

    public void removeUsersFromGroups(Long customerId, HashMap<Long, List<EndUser>> groupsDeAssignmentMap) {
        endUserGroupDetailsDao.removeUsersFromGroups(customerId, groupsDeAssignmentMap);
    }

    public int getTotalGroupMembersCount(Long customerId, Long groupId) {
        LOGGER.debug("Fetching group-members of group:{} for customer:{}", groupId, customerId);
        return endUserGroupDetailsDao.getTotalGroupMembersCount(customerId, groupId);
    }

    @Generated
    public UserGroupProvisioningHandler getUserGroupProvisioningHandler() {
        return this.userGroupProvisioningHandler;
    }
}
