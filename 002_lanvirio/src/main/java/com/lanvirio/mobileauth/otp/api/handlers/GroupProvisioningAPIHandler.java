package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ProvisioningToAppRequest;
import com.lanvirio.mobileauth.otp.app.groups.AppGroupsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * A handler class for managing the provisioning of endUser groups and permissions from the Auth Service to applications.
 * <p>
 * The {@code GroupProvisioningAPIHandler} class is responsible for transforming and provisioning endUser groups and permissions
 * from the Auth Service to various applications. It interacts with endUser group lists and bulk lists to facilitate
 * the provisioning process.
 *
 * @see UserGroup
 * @see EndUser
 * @see BulkUploadEndUser
 */
@Service
@Slf4j
@AllArgsConstructor
public class GroupProvisioningAPIHandler {

    private final UserGroupHandler userGroupHandler;
    private final UserGroupProvisioningHandler userGroupProvisioningHandler;
    private final EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private final AppGroupsHandler appGroupsHandler;


    /**
     * Creates a group in apps
     *
     * <p>This method starts the provisioning of the new group in background to the apps configured in authservice</p>
     *
     * @param customerId   Customer Id of the Account
     * @param groupRequest {@code ProvisioningToAppRequest} contains a group to be provisioned and updates applications.
     * @return Response Object
     */

    public String createGroupInApps(Long customerId, ProvisioningToAppRequest groupRequest) {

        // Only the first group in the request is provisioned. An empty list throws here, and
        // nothing in this class catches it.
        log.debug("Provisioning Group-Creation in apps for group:{} of customer:{}", groupRequest.getGroups(), customerId);

        userGroupHandler.provisionGroupCreationInApps(groupRequest.getGroups().get(0));

        // The fixed "SUCCESS" only means the work was handed to the handlers. Errors come out as
        // exceptions, never as a different return value.
        return "SUCCESS";
    }


    /**
     * Updates group in apps
     *
     * <p>This method starts the provisioning of updated group info in background to the apps configured in authservice</p>
     *
     * @param customerId   Customer Id of the Account
     * @param groupRequest {@code ProvisioningToAppRequest} contains a group to be provisioned and updates applications.
     * @return Response Object
     */

    public String updateGroupsInApps(Long customerId, ProvisioningToAppRequest groupRequest) {

        log.debug("Provisioning Group-Update in apps for group:{} of customer:{}", groupRequest.getGroups(), customerId);

        userGroupHandler.sendGroupProvisioningRequestToApplications(groupRequest.getGroups(),
                "update");

        return "SUCCESS";
    }

    /**
     * deletes multiple groups from apps
     *
     * <p>This method starts the provisioning of the deleted groups in background to the apps configured in authservice</p>
     *
     * @param customerId   Customer Id of the Account
     * @param groupRequest {@code ProvisioningToAppRequest} contains a group to be provisioned and updates applications.
     * @return Response Object
     */

    public String deleteMultipleGroupsFromApps(Long customerId, ProvisioningToAppRequest groupRequest) {

        log.debug("Provisioning multiple Group-Deletion in apps for group:{} of customer:{}", groupRequest.getGroups(), customerId);

        // Ids are collected because deleteAppGroups takes ids, while the remove request below
        // needs the full group objects.
        List<Long> groupIds = groupRequest.getGroups().stream().map(UserGroup::getId).toList();

        // App group records are deleted before the remove request goes out to applications.
        appGroupsHandler.deleteAppGroups(customerId, groupIds);

        userGroupHandler.sendGroupProvisioningRequestToApplications(groupRequest.getGroups(),
                "remove");

        return "SUCCESS";
    }

    /**
     * deletes single group from apps
     *
     * <p>This method starts the provisioning of the deleted groups in background to the apps configured in authservice</p>
     *
     * @param customerId   Customer Id of the Account
     * @param groupRequest {@code ProvisioningToAppRequest} contains a group to be provisioned and updates applications.
     * @return Response Object
     */

    public String deleteSingleGroupFromApps(Long customerId, ProvisioningToAppRequest groupRequest) {

        log.debug("Provisioning single Group-Deletion in apps for group:{} of customer:{}", groupRequest.getGroups(), customerId);

        // Only the first group is used, even if the request carries more.
        UserGroup userGroup = groupRequest.getGroups().get(0);
        userGroupHandler.provisionGroupInApps(customerId, userGroup);
        userGroupHandler.sendGroupProvisioningRequestToApplications(Collections.singletonList(userGroup),
                "remove");


        return "SUCCESS";
    }


    /**
     * assigns given users to a group provisioned in background to the apps configured in authservice
     *
     * @param customerId   Customer Id of the Account
     * @param userAssignmentRequest {@code ProvisioningToAppRequest} contains a users list, groupId to be assigned and updates applications.
     * @return Response Object
     */

    public String groupUsersAssignmentInApps(Long customerId, ProvisioningToAppRequest userAssignmentRequest) {
        log.debug("Provisioning Group-User assignment in apps for customer:{}", customerId);

        // The same addresses are built twice, as a list and as an array, because the two handlers
        // take different types.
        List<String> usersList=userAssignmentRequest.getUsers().stream()
                .map(EndUser::getPrimaryEmail).toList();

        String[] usersArray = userAssignmentRequest.getUsers().stream()
                .map(EndUser::getPrimaryEmail).toArray(String[]::new);

        EndUserGroupDetails endUserGroupDetails = userAssignmentRequest.getEndUserGroupDetails();

        userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, endUserGroupDetails.getGroupId(),
                usersList,"add");

        List<BulkUploadEndUser> bulkUploadEndUserList = endUserGroupDetailsHandler.formBulkListFromUsersList(
                usersArray, endUserGroupDetails);
        // longValue unboxes, so a null customerId or group id throws here.
        endUserGroupDetailsHandler.sendRequestToApplications(bulkUploadEndUserList,
                "add",
                customerId.longValue(),
                endUserGroupDetails.getGroupId().longValue());

        return "SUCCESS";
    }

    /**
     * assigns given user to the selected groups provisioned in background to the apps configured in authservice
     *
     * @param customerId   Customer Id of the Account
     * @param userAssignmentRequest {@code ProvisioningToAppRequest} contains a user, groups list to be assigned and updates applications.
     * @return Response Object
     */
    public String singleUserMultipleGroupsAssignmentInApps(Long customerId, ProvisioningToAppRequest userAssignmentRequest) {

        log.debug("Provisioning single User multiple group assignment in apps for customer:{}", customerId);

        List<String> usersList = userAssignmentRequest.getUsers().stream()
                .map(EndUser::getPrimaryEmail).toList();

        List<Long> groupIds = userAssignmentRequest.getGroups().stream().map(UserGroup::getId).toList();

        // Provisioning runs once per group with the same address list, so N groups mean N
        // background calls.
        groupIds.forEach(groupId -> userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, groupId,
                usersList,"add"));

        // Every user carries the full list of group ids. The application request therefore gets an
        // empty EndUserGroupDetails, since the groups travel on each user.
        List<BulkUploadEndUser> bulkUploadEndUserList = userAssignmentRequest.getUsers().stream().map(u -> {
            BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser(u);
            bulkUploadEndUser.setGroupIds(groupIds);
            return bulkUploadEndUser;
        }).toList();

        endUserGroupDetailsHandler.sendRequestToApplications(bulkUploadEndUserList,
                "add",
                customerId,
                new EndUserGroupDetails());

        return "SUCCESS";
    }


    /**
     * unassigns given user to the selected group which has been provisioned in background in apps configured in authservice
     *
     * @param customerId Customer Id of the Account
     * @param userUnAssignmentRequest {@code ProvisioningToAppRequest} contains a list of users to be unassigned, groupId and updates applications.
     * @return Response Object
     */
    public String groupUserUnAssignmentInApps(Long customerId,
                                              ProvisioningToAppRequest userUnAssignmentRequest) {
        log.debug("Provisioning Group-User Unassignment in apps for customer:{}", customerId);

        List<BulkUploadEndUser> bulkUploadEndUserList = userUnAssignmentRequest.getUsers()
                .stream()
                .map(u -> {
                    BulkUploadEndUser user = new BulkUploadEndUser(u);
                    user.setPrimaryEmail(u.getPrimaryEmail());
                    return user;
                })
                .collect(Collectors.toList());

        EndUserGroupDetails endUserGroupDetails = userUnAssignmentRequest.getEndUserGroupDetails();

        // Unlike assignment, this overload takes the action before the users and receives
        // BulkUploadEndUser records rather than plain addresses.
        userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, endUserGroupDetails.getGroupId(),
                "remove", bulkUploadEndUserList);

        endUserGroupDetailsHandler.sendRequestToApplications(bulkUploadEndUserList,
                "remove",
                customerId.longValue(),
                endUserGroupDetails.getGroupId().longValue());

        return "SUCCESS";
    }

    /**
     * updates the group with given membership provisioned in background to the apps configured in authservice
     *
     * @param customerId Customer Id of the Account
     * @param membershipUpdateRequest {@code ProvisioningToAppRequest} contains a list of users whose membership is updated, groupId and updates applications.
     * @return Response Object
     */
    public String groupUserMembershipUpdateInApps(Long customerId,
                                                  ProvisioningToAppRequest membershipUpdateRequest) {

        log.debug("Provisioning Group-User membership Update in apps for customer:{}", customerId);

        String[] usersList = membershipUpdateRequest.getUsers()
                .stream()
                .map(EndUser::getPrimaryEmail).toArray(String[]::new);

        EndUserGroupDetails endUserGroupDetails = membershipUpdateRequest.getEndUserGroupDetails();

        // The bulk list is built first so the same records go both to background provisioning and
        // to the application request.
        List<BulkUploadEndUser> bulkUploadEndUserList = endUserGroupDetailsHandler.formBulkListFromUsersList(
                usersList, endUserGroupDetails);

        userGroupProvisioningHandler.provisionUserGroupInBackground(customerId, endUserGroupDetails.getGroupId(),
                "update", bulkUploadEndUserList);

        endUserGroupDetailsHandler.sendRequestToApplications(bulkUploadEndUserList,
                "update",
                customerId.longValue(),
                endUserGroupDetails.getGroupId().longValue());

        return "SUCCESS";
    }

}
