package com.lanvirio.mobileauth.otp.api.handlers.v2;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMember;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMembershipRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMembershipRequestExtAPI;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.mappers.EndUserGroupDetailsToGroupMembersMapper;
import com.lanvirio.mobileauth.otp.mappers.UserGroupRequestMapper;
import com.lanvirio.mobileauth.otp.mappers.UserGroupResponseMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.springframework.http.HttpStatus;

@Setter
@Getter
public class GroupsServiceHandler {

    private static final Logger LOGGER = LogManager.getLogger(GroupsServiceHandler.class);

    private UserGroupHandler userGroupHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private CustomerHandler customerHandler;

    private UserRolesHandler userRolesHandler;

    private EndUserHandler endUserHandler;
    private final String errorMessage = "errorMessage";
    /**
     * Status sent when some assignments succeeded and some failed; 206 is the HTTP Partial Content
     * code.
     */
    private final int PARTIAL_CONTENT = 206;
    private final String alreadyExists = "already exists";
    /**
     * Regex for one or more whitespace characters, used with replaceAll to strip every space from
     * an email, not just the ends.
     */
    private final String SPACE = "\\s+";
    /**
     * These counters are the only channel by which filterGroups and filterUsers report failures
     * back to usersGroupsAssignDeAssign, so the status decision depends on them being set by
     * initializeCountOfAssignRequest and updateFailureCount within the same call.
     */
    private int totalAssignRequested =0;
    private int totalDeAssignRequested =0;
    private int assignFailureCount =0;
    private int deAssignmentFailureCount =0;



    /**
     * <p> This methods fetches filtered/all groups of the given customer </p>
     *
     * @param customerId
     * @param startIndex
     * @param limit
     * @param cond
     * @return List{@link GroupsResponse}
     */
    public ListResponse<GroupsResponse> getGroups(Long customerId, Integer startIndex, Integer limit, Condition cond) {

        LOGGER.info("getGroups List Response");
        // The total is queried separately from the page, so it can be nonzero while the returned
        // page is empty, for example when startIndex is past the end.
        int totalGroupCount = userGroupHandler.getUserGroupCountForCustomerWithCond(customerId, cond);

        List<UserGroup> userGroupList = userGroupHandler.getUserGroupListForCustomerWithCond(customerId, startIndex, limit, cond);
        List<GroupsResponse> groupsResponseList = new ArrayList<>();
        if (!userGroupList.isEmpty())
            groupsResponseList = convertUserGroupListToGroupsResponseList(userGroupList);
        if (groupsResponseList.isEmpty())
            return new ListResponse<>(StatusCode.SUCCESS, 200, Messages.getMessage("msg.group.api.no.groups"), totalGroupCount, groupsResponseList, startIndex, 0);

        return new ListResponse<>(StatusCode.SUCCESS, 200, Messages.getMessage("msg.endusers.groups.get.success"), totalGroupCount, groupsResponseList, startIndex, limit);
    }

    /**
     * <p> This methods fetches group for the given customer </p>
     *
     * @param uuid
     * @param customerId
     * @return {@link GroupsResponse}
     * @throws BusinessException if group does not exists
     */
    public GroupsResponse getGroupByUUID(String uuid, Long customerId) throws BusinessException {

        UserGroup userGroup = findExistingGroup(uuid, customerId);
        Integer userCount = endUserGroupDetailsHandler.getEndUsersCountInGroup(customerId, userGroup.getId());
        // The member count is set on the entity before mapping so that it appears in the response.
        userGroup.setNumOfUsersInGroup(userCount.longValue());
        LOGGER.trace("userGroup fetched. {}", userGroup);
        return convertUserGroupToGroupResponse(userGroup);
    }

    /**
     * <p> This method creates new group in DB </p>
     *
     * @param customerId
     * @param request
     * @return {@link GroupsResponse}
     */
    public GroupsResponse createNewGroup(Long customerId, GroupsRequest request) {

        LOGGER.debug("Create new group under customer: {}", customerId);

        // Group names must be unique per customer; a duplicate is rejected before anything is
        // written.
        UserGroup existingGroup = userGroupHandler.getUserGroupFromGroupName(customerId, request.getGroupName());
        if (existingGroup != null)
            throw new BusinessException("Group Already Exists with given name.", BusinessErrorCode.GROUP_ALREADY_EXISTS);
        //Get the user group model from request
        UserGroup existingUserGroup = convertGroupRequestToUserGroup(request);
        existingUserGroup.setCustomerId(customerId);

        String customerAdminEmail = customerHandler.getCustomerDetailsByCustomerId(customerId).getEmail();
        // The customer's own email becomes the group admin.
        existingUserGroup.setGroupAdmin(customerAdminEmail);

        Long groupId = userGroupHandler.createGroup(existingUserGroup);

        // Re-reads the inserted row so the response reflects what was stored, not the request.
        UserGroup userGroup = userGroupHandler.getGroupByGroupId(customerId, groupId);
        // The member count is set to 1 rather than counted from the database.
        userGroup.setNumOfUsersInGroup(1L);
        return convertUserGroupToGroupResponse(userGroup);
    }

    /**
     * <p> Deletes the group by groupuuid </p>
     *
     * @param customerId
     * @param uuid
     * @throws BusinessException if default group
     */
    public void deleteGroupByGuid(Long customerId, String uuid) {
        UserGroup userGroup = findExistingGroup(uuid, customerId);
        // A group counts as default if its name matches "DEFAULT" ignoring case or if its
        // isDefault flag is true; such a group cannot be deleted.
        if (StringUtils.equalsIgnoreCase(userGroup.getGroupName(), "DEFAULT") || BooleanUtils.isTrue(userGroup.getIsDefault()))
            throw new BusinessException(Messages.getMessage("msg.endusers.groups.update.default.group"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
        userGroupHandler.deleteGroup(customerId, userGroup);
    }


    /**
     * <P> Update group info by groupuuid </P>
     *
     * @param customerId
     * @param uuid
     * @param request
     * @return {@link GroupsResponse}
     * @throws BusinessException if default group
     */
    public GroupsResponse updateSingleGroup(Long customerId, String uuid, GroupsRequest request) {
        LOGGER.debug("Update group with uuid: {}", uuid);
        UserGroup existingGroup = findExistingGroup(uuid, customerId);
        // Same default-group rule as deletion: the default group cannot be updated.
        if (StringUtils.equalsIgnoreCase(existingGroup.getGroupName(), "DEFAULT") || BooleanUtils.isTrue(existingGroup.getIsDefault()))
            throw new BusinessException(Messages.getMessage("msg.endusers.groups.update.default.group"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
        // Fields that the request must not change are copied from the stored group (see
        // updateRequestBasedOnCurrentGroup).
        UserGroup updatedGroup = updateRequestBasedOnCurrentGroup(request, existingGroup);
        userGroupHandler.updateGroupByGuid(updatedGroup);
        //Update the group response with number of users in the group.
        updatedGroup = userGroupHandler.getGroupByGroupGuid(customerId, uuid);
        updatedGroup.setNumOfUsersInGroup((long) endUserGroupDetailsHandler.getEndUsersInGroup(customerId, updatedGroup.getId()).size());
        return convertUserGroupToGroupResponse(updatedGroup);
    }

    /**
     * <p> Fetched indirect users and client admins of a customer in the group.</p>
     *
     * @param customerId
     * @param uuid
     * @param startIndex
     * @param limit
     * @param roleType
     * @param cond
     * @return {@link GroupMember}
     */
    public ListResponse<GroupMember> getGroupMembers(Long customerId, String uuid, Integer startIndex, Integer limit, String roleType, Condition cond) {
        LOGGER.info("getGroupMembers for group with uuid: {}", uuid);
        UserGroup existingGroup = findExistingGroup(uuid, customerId);
        boolean isSuperAdmin = Role.isSuperAdmin(roleType);
        int usersInGroupCount = endUserGroupDetailsHandler.getUsersAndAdminsInGroupCount(customerId, existingGroup.getId(), isSuperAdmin, cond);
        List<EndUserGroupDetails> usersInGroup = endUserGroupDetailsHandler.getUsersAndAdminsInGroup(customerId, existingGroup.getId(), startIndex, limit, isSuperAdmin, cond);

        // An empty page returns a limit of 0 while still giving the full count.
        if (usersInGroup.isEmpty())
            return new ListResponse<>(StatusCode.SUCCESS, HttpStatus.OK.value(), Messages.getMessage("msg.group.members.fetched.succesfully"), usersInGroupCount, new ArrayList<>(), startIndex, 0);
        // Roles are fetched in one call for the whole page rather than per user.
        List<String> userEmailList = usersInGroup.stream().map(EndUserGroupDetails::getPrimaryEmail).collect(Collectors.toList());
        Map<String, UserRoles> userRolesMap = userRolesHandler.getUserRolesUnderSuperAdmin(customerId, userEmailList, isSuperAdmin);
        // Every email on the page must have an entry in userRolesMap; a missing entry throws
        // NullPointerException from getRole.
        usersInGroup.forEach(endUserGroupDetails -> endUserGroupDetails.setUserRole(userRolesMap.get(endUserGroupDetails.getPrimaryEmail()).getRole()));
        List<GroupMember> groupMemberList = convertEndUserGroupDetailsListToGroupMembersList(usersInGroup);
        LOGGER.info("Group Members fetched successfully");
        return new ListResponse<GroupMember>(StatusCode.SUCCESS, 200, Messages.getMessage("msg.group.members.fetched.succesfully"),
                usersInGroupCount, groupMemberList, startIndex, limit);
    }

    /**
     * <p> Fetched indirect users and client admins of a customer not in the group.</p>
     *
     * @param customerId
     * @param uuid
     * @param startIndex
     * @param limit
     * @param roleType
     * @param cond
     * @return {@link GroupMember}
     */
    public ListResponse<GroupMember> getNonGroupMembers(Long customerId, String uuid, Integer startIndex, Integer limit, String roleType, Condition cond) {
        LOGGER.info("getNonGroupMembers for group with uuid: {}", uuid);
        UserGroup existingGroup = findExistingGroup(uuid, customerId);
        boolean isSuperAdmin = Role.isSuperAdmin(roleType);
        int usersNotInGroupCount = endUserGroupDetailsHandler.getUsersAndAdminNotInGroupCount(customerId, existingGroup.getId(), cond, isSuperAdmin);
        List<EndUserGroupDetails> usersNotInGroup = endUserGroupDetailsHandler.getUsersAndAdminNotInGroup(customerId, existingGroup.getId(), startIndex, limit, cond, isSuperAdmin);

        if (usersNotInGroup.isEmpty())
            return new ListResponse<>(StatusCode.SUCCESS, HttpStatus.OK.value(), Messages.getMessage("msg.non.group.members.fetched.succesfully"), usersNotInGroupCount, new ArrayList<>(), startIndex, 0);

        List<String> userEmailList = usersNotInGroup.stream().map(EndUserGroupDetails::getPrimaryEmail).collect(Collectors.toList());
        Map<String, UserRoles> userRolesMap = userRolesHandler.getUserRolesUnderSuperAdmin(customerId, userEmailList, isSuperAdmin);
        // Same rule as for members: every listed email needs an entry in userRolesMap.
        usersNotInGroup.forEach(endUserGroupDetails -> endUserGroupDetails.setUserRole(userRolesMap.get(endUserGroupDetails.getPrimaryEmail()).getRole()));
        List<GroupMember> groupMemberList = convertEndUserGroupDetailsListToGroupMembersList(usersNotInGroup);
        LOGGER.info("Non Group Members fetched successfully");
        return new ListResponse<GroupMember>(StatusCode.SUCCESS, 200, Messages.getMessage("msg.non.group.members.fetched.succesfully"),
                usersNotInGroupCount, groupMemberList, startIndex, limit);
    }

    /**
     * <p> Assigns or de-assigns users to a group using group uuid and email. </p>
     *
     * @param customerId
     * @param request
     * @param roleType
     * @param groupUUID
     * @return {@link ResponseTemplate}
     */
    public ResponseTemplate interfaceForExternalAPI(Long customerId, GroupMembershipRequestExtAPI request, String roleType, String groupUUID) {
        HashMap<String, List<String>> groupAssignDeAssignMap = new HashMap<>();
        // Wraps the single group and its emails into the map shape used for bulk requests. Only
        // one of assign or de-assign is set; the other stays null and is handled as empty
        // downstream.
        groupAssignDeAssignMap.put(groupUUID, request.getUserEmails());
        GroupMembershipRequest groupMembershipRequest = new GroupMembershipRequest();
        if (request.isAssign())
            groupMembershipRequest.setAssign(groupAssignDeAssignMap);
        else
            groupMembershipRequest.setDeAssign(groupAssignDeAssignMap);
        return usersGroupsAssignDeAssign(customerId, groupMembershipRequest, roleType);
    }

    /**
     * <p> Assigns/de-assigns users to/from given groups (provided by user) under user's current customer </p>
     *
     * @param customerId
     * @param request
     * @param roleType
     * @return {@link ResponseTemplate}
     */
    public ResponseTemplate usersGroupsAssignDeAssign(Long customerId, GroupMembershipRequest request, String roleType) {
        LOGGER.info("Initiate groups assignment/deassignment for customer Id: {}", customerId);
        HashMap<String, List<String>> groupsAssignmentMap = request.getAssign();
        HashMap<String, List<String>> groupsDeAssigmentMap = request.getDeAssign();

        // Counters are per request; clear values left over from a previous call
        totalAssignRequested = 0;
        totalDeAssignRequested = 0;
        assignFailureCount = 0;
        deAssignmentFailureCount = 0;

        //ARRAYS TO STORE ERROR MESSAGES FOR ASSIGNMENT AND DEASSINGMENT AND PASS FOR RESPONSE OF THIS FUNCTION TO UI
        //We need to wrap error message in a hashmap because we need multiple messages to be present in the errors array
        List<HashMap<String, String>> errorMessages = usersGroupsAssignment(customerId, groupsAssignmentMap, roleType);
        // Assignments are written to the database before the de-assign map is checked, so a
        // de-assign map over the limit throws after the assignments have already been saved.
        errorMessages.addAll(usersGroupsDeAssignment(customerId, groupsDeAssigmentMap, roleType));

        String message = "";
        StatusCode status = StatusCode.SUCCESS;
        int statusCode = HttpStatus.OK.value();
        // Requested totals count raw list entries, duplicates included, so they match how failures
        // are counted per entry.
        int totalMembershipAssignReq = (totalAssignRequested + totalDeAssignRequested);
        int totalFailure = assignFailureCount + deAssignmentFailureCount;

        // An empty error list means success even when nothing was requested, for example when both
        // the assign and de-assign maps are null.
        if (errorMessages.isEmpty()) {
            message = Messages.getMessage("msg.bulk.group.deassign.success.value");
        } else if (totalMembershipAssignReq == totalFailure && totalMembershipAssignReq != 0) {
            message = Messages.getMessage("msg.group.group.membership.assign.complete.failure");
            status = StatusCode.FAILED;
            statusCode = HttpStatus.BAD_REQUEST.value();
        } else {
            message = Messages.getMessage("msg.bulk.group.deassign.partial.success.value");
            status = StatusCode.PARTIAL_SUCCESS;
            statusCode = PARTIAL_CONTENT;
        }
        return ResponseTemplate.builder().status(status).statusCode(statusCode).message(message).data(new HashMap<>()).errors(errorMessages).build();
    }

    /**
     * <p> Assignment of a number of user/Client Administrators to their respective groups. </p>
     *
     * @param customerId
     * @param groupsAssignmentMap
     * @param roleType
     * @return List{@link HashMap<String, String>}
     */
    @SuppressWarnings("Duplicates")
    private List<HashMap<String, String>> usersGroupsAssignment(Long customerId, HashMap<String, List<String>> groupsAssignmentMap, String roleType) {
        LOGGER.info("Initiate assignment of users to the groups under customerId: {} ", customerId);
        List<HashMap<String, String>> errorMessages = new ArrayList<>();

        // A null or empty map is a no-op and leaves the counters at zero.
        if (groupsAssignmentMap == null || groupsAssignmentMap.isEmpty())
            return errorMessages;
        //Maximum Limit check
        limitCheck(groupsAssignmentMap);
        //Initialize Total Assign Request
        initializeCountOfAssignRequest(groupsAssignmentMap, true);
        //Filter out groups from request and create new hashmap with groupid
        HashMap<Long, List<String>> assignmentMapAfterGroupFilter = filterGroups(customerId, groupsAssignmentMap, errorMessages, true);
        //Filter users from request
        HashMap<Long, List<EndUser>> assignmentMapAfterUserFilter = filterUsers(customerId, assignmentMapAfterGroupFilter, errorMessages, roleType, true);
        endUserGroupDetailsHandler.addUsersToGroups(customerId, assignmentMapAfterUserFilter);
        return errorMessages;

    }


    /**
     * <p> De-assignment of a number of users/Client Administrators from their respective groups. </p>
     *
     * @param customerId
     * @param groupsDeAssignmentMap
     * @param roleType
     * @return List{@link HashMap<String, String>}
     */
    @SuppressWarnings("Duplicates")
    private List<HashMap<String, String>> usersGroupsDeAssignment(Long customerId, HashMap<String, List<String>> groupsDeAssignmentMap, String roleType) {
        LOGGER.info("Initiate de-assignment of users from the groups under customerId: {} ", customerId);
        List<HashMap<String, String>> errorMessages = new ArrayList<>();
        // A null or empty map is a no-op and leaves the de-assign counters at zero.
        if (groupsDeAssignmentMap == null || groupsDeAssignmentMap.isEmpty())
            return errorMessages;
        // Maximum Limit check

        limitCheck(groupsDeAssignmentMap);
        //Initialize Total Assign Request
        initializeCountOfAssignRequest(groupsDeAssignmentMap, false);

        //Filter out groups from request and create new hashmap with groupid
        HashMap<Long, List<String>> assignmentMapAfterGroupFilter = filterGroups(customerId, groupsDeAssignmentMap, errorMessages, false);

        //Filter users from request
        HashMap<Long, List<EndUser>> assignmentMapAfterUserFilter = filterUsers(customerId, assignmentMapAfterGroupFilter, errorMessages, roleType, false);
        endUserGroupDetailsHandler.removeUsersFromGroups(customerId, assignmentMapAfterUserFilter);
        return errorMessages;


    }

    /**
     * <p> This methods filters out the groups and creates a new hashmap replacing the groupUuid with groupId as key </p>
     *
     * @param customerId
     * @param assignmentMap
     * @param errorMessage
     * @param isAssignment
     * @return HashMap{@literal <}Long, List{@literal <}String{@literal >>}
     */
    private HashMap<Long, List<String>> filterGroups(Long customerId, HashMap<String, List<String>> assignmentMap, List<HashMap<String, String>> errorMessage, boolean isAssignment) {
        LOGGER.trace("Filtering out the groups from request.");
        HashMap<String, UserGroup> userGroupsFromDb = userGroupHandler.getUserGroupMapWithGuid(customerId);
        HashMap<Long, List<String>> filteredGroupAssignmentMap = new HashMap<>();

        for (Map.Entry<String, List<String>> singleAssign : assignmentMap.entrySet()) {
            // Only the trimmed key is used for lookup; the error message below quotes the
            // untrimmed key. Two keys that trim to the same UUID map to one group id, and the
            // later put replaces the earlier list.
            String groupUUID = StringUtils.trim(singleAssign.getKey());
            List<String> userEmails = singleAssign.getValue();
            //Check if the group exists in db
            if (userGroupsFromDb.containsKey(groupUUID)) {
                //Check if groupname is not default group
                if (StringUtils.equals(userGroupsFromDb.get(groupUUID).getGroupName(), "DEFAULT")) {
                    errorMessage.add(generateErrorMessageMap(Messages.getMessage("msg.group.default.group.assign").formatted(groupUUID)));
                    updateFailureCount(isAssignment, singleAssign.getValue().size());
                } else {
                    filteredGroupAssignmentMap.put(userGroupsFromDb.get(groupUUID).getId(), userEmails);
                }
            } else { // Set error message If the group is not found in the db
                errorMessage.add(generateErrorMessageMap(Messages.getMessage("msg.group.does.not.exist").formatted(singleAssign.getKey())));
                updateFailureCount(isAssignment, singleAssign.getValue().size());
            }

        }
        return filteredGroupAssignmentMap;
    }

    /**
     * <p> This method filters out the users and creates a new hashmap replacing the emails with EndUser </p>
     *
     * @param customerId
     * @param groupsAssignmentMap
     * @param errorMessage
     * @param roleType
     * @param isAssign
     * @return HashMap{@literal <}Long, List{@literal <}EndUser{@literal >>}
     */
    @SuppressWarnings("Duplicates")

    private HashMap<Long, List<EndUser>> filterUsers(Long customerId, HashMap<Long, List<String>> groupsAssignmentMap, List<HashMap<String, String>> errorMessage, String roleType, boolean isAssign) {
        LOGGER.trace("Filtering users from the request.");
        HashMap<Long, List<EndUser>> filteredUsersAssignmentMap = new HashMap<>();
        Set<String> usersEmailSet = new HashSet<>();
        for (Map.Entry<Long, List<String>> entry : groupsAssignmentMap.entrySet()) {
            // Emails sent to the database query have all whitespace removed, collected across all
            // groups so there is a single lookup.
            List<String> trimmedEmails = entry.getValue().stream()
                    .map(email -> email.replaceAll(SPACE, ""))
                    .collect(Collectors.toList());
            usersEmailSet.addAll(trimmedEmails);
        }
        HashMap<String, EndUser> userExistingInDB = endUserHandler.getAdminsAndUsers(customerId, new ArrayList<>(usersEmailSet), Role.isSuperAdmin(roleType));

        for (Map.Entry<Long, List<String>> singleAssign : groupsAssignmentMap.entrySet()) {
            // A set, so repeated emails within one group add the user once when the EndUser
            // instances compare equal. An unknown email still produces one error and one failure
            // per occurrence.
            Set<EndUser> currentGroupEmailSet = new HashSet<>();
            for (String email : singleAssign.getValue()) {
                // The lookup key is only trimmed, not stripped like the query list, so an email
                // with inner whitespace is reported as not existing.
                email = StringUtils.trim(email);
                if (userExistingInDB.containsKey(email))
                    currentGroupEmailSet.add(userExistingInDB.get(email));
                else {
                    errorMessage.add(generateErrorMessageMap(Messages.getMessage("msg.group.user.does.not.exist").formatted(email)));
                    updateFailureCount(isAssign, 1);
                }
            }
            // The group is put even when none of its emails matched, leaving an empty list for
            // that group id.
            filteredUsersAssignmentMap.put(singleAssign.getKey(), new ArrayList<>(currentGroupEmailSet));
        }
        return filteredUsersAssignmentMap;
    }

    /**
     * <p> This method maps the error messages returned by individual methods into a hashmap for response to UI. </p>
     *
     * @param errorMsg
     * @return {@link HashMap}
     */
    private HashMap<String, String> generateErrorMessageMap(String errorMsg) {
        HashMap<String, String> errorMap = new HashMap<>();
        // Each error is placed in its own map under the single key "errorMessage", so several
        // errors can sit side by side in the errors array.
        errorMap.put(errorMessage, errorMsg);
        return errorMap;
    }

    /**
     * <p> This method checks if the total number of end users entry in request exceeds max limit</p>
     *
     * @param assignMapForLimitCheck
     */
    private void limitCheck(HashMap<String, List<String>> assignMapForLimitCheck) {
        LOGGER.trace("Checking maximum limit.");
        int totalCount = 0;
        for (Map.Entry<String, List<String>> entry : assignMapForLimitCheck.entrySet()) {
            totalCount += entry.getValue().size();
            // The running total is checked after each entry, so the call throws as soon as the
            // limit is passed. Example: lists of 150 and 60 throw on the second entry, and exactly
            // 200 passes. The check applies to each map separately, so 200 assigns plus 200
            // de-assigns are allowed.
            if (totalCount > 200) {
                throw new BusinessException(Messages.getMessage("error.enduser.group.assignment.max.limit.msg").formatted(PropertiesRegistry.getProperty("group.membership.assignment.limit")), BusinessErrorCode.EXCEED_GROUP_ASSIGN_LIMIT);
            }
        }
    }

    /**
     * <p> This method initializes total assignment and deAssignment count. </p>
     *
     * @param assignMap
     * @param isAssignment
     */
    private void initializeCountOfAssignRequest(HashMap<String, List<String>> assignMap, boolean isAssignment) {
        // Counts every email entry, including duplicates and entries under groups that are later
        // rejected.
        int count = 0;
        for (Map.Entry<String, List<String>> entry : assignMap.entrySet()) {
            count += entry.getValue().size();
        }
        if (isAssignment) {
            totalAssignRequested = count;
            assignFailureCount = 0;
        } else {
            totalDeAssignRequested = count;
            deAssignmentFailureCount = 0;
        }
    }

    /**
     * <p>This method updates the failure count.</p>
     *
     * @param isAssign
     * @param failedAssigns
     */
    private void updateFailureCount(boolean isAssign, int failedAssigns) {
        if (isAssign) {
            assignFailureCount += failedAssigns;
        } else {
            deAssignmentFailureCount += failedAssigns;
        }
    }

    /**
     * <p>Method to get existing group for groupuuid and customerId</p>
     *
     * @param uuid
     * @param customerId
     * @return {@link UserGroup}
     */
    private UserGroup findExistingGroup(String uuid, Long customerId) {
        LOGGER.trace("find existing group with uuid : {}", uuid);
        UserGroup userGroup = userGroupHandler.getGroupByGroupGuid(customerId, uuid);
        // Missing or cross-customer UUIDs both end here, because the lookup is scoped by
        // customerId.
        if (userGroup == null)
            throw new BusinessException(Messages.getMessage("error.no.group.exist.uuid"), BusinessErrorCode.GROUP_NOT_EXIST);

        return userGroup;
    }

    /**
     * <p>This method converts a list of {@link EndUserGroupDetails} to {@link List} of {@link GroupMember} using MapStruct</p>
     *
     * @param sourceList
     * @return List{@literal <}GroupMember{@literal >}
     */
    private List<GroupMember> convertEndUserGroupDetailsListToGroupMembersList(List<EndUserGroupDetails> sourceList) {
        return sourceList.stream().map(EndUserGroupDetailsToGroupMembersMapper.INSTANCE::endUserGroupDetailsToGroupMembers).collect(Collectors.toList());
    }

    private UserGroup updateRequestBasedOnCurrentGroup(GroupsRequest request, UserGroup existingGroup) {
        LOGGER.info("updating request based on existing group");
        UserGroup groupFromRequest = convertGroupRequestToUserGroup(request);
        // Id, guid, default flag, invite flag, creation time and customer are carried over from
        // the stored group, so an update request cannot alter them.
        groupFromRequest.setCreationDttm(existingGroup.getCreationDttm());
        groupFromRequest.setId(existingGroup.getId());
        groupFromRequest.setIsDefault(existingGroup.getIsDefault());
        groupFromRequest.setGuid(existingGroup.getGuid());
        groupFromRequest.setIsUserInviteEnabled(existingGroup.getIsUserInviteEnabled());
        groupFromRequest.setCustomerId(existingGroup.getCustomerId());
        return groupFromRequest;
    }

    /**
     * <p> Converts list of {@link UserGroup} to list of {@link GroupsResponse} </p>
     *
     * @param userGroupList
     * @return {@link List}
     */
    private List<GroupsResponse> convertUserGroupListToGroupsResponseList(List<UserGroup> userGroupList) {
        List<GroupsResponse> groupsResponseList = new ArrayList<>();
        for (UserGroup userGroup : userGroupList)
            groupsResponseList.add(convertUserGroupToGroupResponse(userGroup));
        return groupsResponseList;
    }

    /**
     * <p>This converts {@link UserGroup} to {@link GroupsResponse} using mapstruct</p>
     *
     * @param userGroup
     * @return {@link GroupsResponse}
     */
    private GroupsResponse convertUserGroupToGroupResponse(UserGroup userGroup) {
        return UserGroupResponseMapper.INSTANCE.userGroupToGroupResponse(userGroup);
    }

    private UserGroup convertGroupRequestToUserGroup(GroupsRequest request) {
        return UserGroupRequestMapper.INSTANCE.groupsRequestToUserGroup(request);
    }

    /**
     * <p>Method to search the groups</p>
     *
     * @param customerId
     * @param condition
     * @param offset
     * @param limit
     * @return {@link BasicGroup}
     */
    public List<BasicGroup> searchGroups(Long customerId, Condition condition, int offset, int limit) {
        return userGroupHandler.searchGroups(customerId, condition, offset, limit);
    }
}
