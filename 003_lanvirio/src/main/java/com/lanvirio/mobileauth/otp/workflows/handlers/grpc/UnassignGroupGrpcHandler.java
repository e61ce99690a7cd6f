/*
 * Processes a gRPC request that removes one end user, named by primary email within a customer,
 * from a list of idp groups, and reports which of those groups the user actually left. execute
 * checks the email, returns early for an empty group list, and otherwise calls
 * removeUsersFromGroups. That method resolves names to groups, reads the user's current
 * memberships and asks the details handler to delete the non-default memberships. The caller gets
 * a SUCCESS or FAILED task status through onNext and onCompleted, FAILED_PRECONDITION for a blank
 * email, or INTERNAL for any other exception.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.grpc.workflow.UnassignGroupRequest;
import com.lanvirio.grpc.workflow.UnassignGroupResponse;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Handles gRPC requests to un-assign an end user from one or more idp groups.
 */
@Service
@Slf4j
public class UnassignGroupGrpcHandler extends MoasGrpcHandler<UnassignGroupRequest, UnassignGroupResponse> {

    /**
     * Performs the membership removal by customer, email and group ids, once for each request that
     * reaches removeUsersFromGroups.
     */
    @Autowired
    EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    /**
     * Resolves requested group names to UserGroup records for the customer; those records supply
     * both the ids to remove and the default flag.
     */
    @Autowired
    UserGroupHandler userGroupHandler;

    /**
     * Supplies the user's current group memberships, which decide only which group names are
     * reported back as unassigned.
     */
    @Autowired
    EndUserHandler userHandler;

    /**
     * Implement de-assign groups to user flow in this method
     *
     * @param request          request for de-assigning groups to user
     * @param responseObserver response observer for de-assigning groups to user
     */
    @Override
    public void execute(UnassignGroupRequest request, StreamObserver<UnassignGroupResponse> responseObserver) {
        log.info("GRPC Request - Assign Groups to User: {}", request);

        // Validating request
        if (!isValidRequest(request)) {
            log.debug("Invalid gRPC Request in UnassignGroupsGrpcHandler: {}", request);
            // A blank email is rejected before any lookup; the error carries FAILED status and
            // INVALID_INPUT in metadata, and no response message is sent.
            responseObserver.onError(Status.FAILED_PRECONDITION.asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED,
                    ErrorCode.INVALID_INPUT, "Invalid request format")));
            return;
        }

        // Both are set on every branch of the try before the response is built, so status needs no
        // initial value.
        Task.BusinessStatus status; // Status of the operation
        String description = ""; // Description for the response observer status

        // Variable to store names of all the groups that are successfully de-assigned
        Set<String> groupsUnassigned = new HashSet<>();

        try {
            // An empty list is not an error: the user is left untouched and SUCCESS is returned
            // with no unassigned groups.
            if (request.getIdpGroupsCount() == 0) {
                log.info("No groups to un-assign in the request for user: {} and customer Id: {}",
                        request.getPrimaryEmail(), request.getCustomerId());
                status = Task.BusinessStatus.SUCCESS;
                description = "No groups to de-assign.";
            } else {
                // When every entry is blank, no lookup happens and SUCCESS is reported with zero
                // groups unassigned; two blank names give a count of 0 out of 2.
                if (request.getIdpGroupsList().stream().anyMatch(StringUtils::isNotBlank)) {
                    groupsUnassigned.addAll(removeUsersFromGroups(request));
                }
                log.info("All group names were found and de-assigned from the user: {} for customer Id: {}",
                        request.getPrimaryEmail(), request.getCustomerId());
                status = Task.BusinessStatus.SUCCESS;
                // The template receives the unassigned count, the raw requested count including
                // blanks and duplicates, and the joined names; for request [ops, "", qa] where
                // only ops is a held non-default group it gets 1, 3 and "ops". Names from the set
                // come in no fixed order.
                description = Messages.getMessage("msg.success.group.deassignment").formatted(groupsUnassigned.size(),
                        request.getIdpGroupsCount(), String.join(", ", groupsUnassigned));
            }

            // The customer id is echoed back, and because the unassigned list comes from a set,
            // each name appears at most once.
            responseObserver.onNext(UnassignGroupResponse.newBuilder()
                    .setCustomerId(request.getCustomerId())
                    .addAllUnassignedIdpGroups(groupsUnassigned)
                    .setTaskStatus(TaskStatus.newBuilder()
                            .setStatus(status)
                            .setMessage(description)
                            .build())
                    .build());

            responseObserver.onCompleted();
        }
        catch (BusinessException e) { // Business Exception is handled separately
            log.error("Business Exception while UnAssignGroupsRequest groups to end user through grpc request -- Error Code {} with message: {}",
                    e.getErrorCode(), e.getErrorCode().getDescription());

            // A business failure, such as none of the names matching a group, is still a normal
            // reply: FAILED status with the exception's message details, then completion, not
            // onError.
            UnassignGroupResponse response = UnassignGroupResponse.newBuilder()
                    .setCustomerId(request.getCustomerId())
                    .setTaskStatus(TaskStatus.newBuilder()
                            .setStatus(Task.BusinessStatus.FAILED)
                            .setMessage(e.getMessageDetails())
                            .build())
                    .build();

            responseObserver.onNext(response);
            responseObserver.onCompleted();
        }
        catch (Exception e) {
            log.error("Exception occurred while removing endUser from the requested groups: ", e);
            // Any other exception ends the call with a bare INTERNAL status; the details go only
            // to the log.
            responseObserver.onError(Status.INTERNAL.asRuntimeException());
        }
    }

    /**
     * Implement request validation specific for the operation
     *
     * @param request to be validated
     * @return true if the request is valid
     */
    @Override
    protected boolean isValidRequest(UnassignGroupRequest request) {
        // Only the email is checked; the group list may be empty here and is handled later in
        // execute.
        return StringUtils.isNotBlank(request.getPrimaryEmail());
    }


    /**
     * Removes the end user from the requested non-default idp groups that exist for the customer.
     * @param request grpc groups de-assignment request
     * @return names of the requested non-default groups the user was a member of
     */
    private Set<String> removeUsersFromGroups(UnassignGroupRequest request) {
        // Blank names are dropped and duplicates collapse, so the lookup receives each distinct
        // non-blank name once.
        Set<String> groups = request.getIdpGroupsList().stream()
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());

        log.debug("Inside removeUsersFromGroups - EndUser: {}, De-Assign Groups: {}", request, request.getIdpGroupsList());

        Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(request.getCustomerId(),
                groups.toArray(new String[0]));

        // Re-keys the found groups by id so membership records, which carry group ids, can be
        // matched to names and default flags.
        Map<Long, UserGroup> groupMap = groupIdsMap.values().stream()
                .collect(Collectors.toMap(UserGroup::getId, g -> g));

        // If no requested name resolves to a group, the request fails as a business error before
        // memberships are read or anything is removed.
        if (groupIdsMap == null || groupIdsMap.isEmpty()) {
            log.error("No requested groups found to be de-assigned from the endUser : {} for the customer : {}",
                    request.getPrimaryEmail(), request.getCustomerId());
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NO_VALID_GROUPS_FOUND_DE_ASSIGNMENT.getDescription()),
                    BusinessErrorCode.NO_VALID_GROUPS_FOUND_DE_ASSIGNMENT);
        }

        // Memberships are read before the removal, so the reported set reflects what the user held
        // when the call started.
        EndUserGroupMembership endUserGroupMembership =
                userHandler.getEndUserGroupMembershipForUser(request.getCustomerId(), request.getPrimaryEmail());

        // Keeps names of requested, non-default groups the user belongs to; requested {ops, all}
        // with all being default and the user in both gives {ops}.
        Set<String> assignGroup = endUserGroupMembership.getEndUserGroupDetails().stream()
                .filter(groupDetails -> groupMap.containsKey(groupDetails.getGroupId()) && !groupMap.get(groupDetails.getGroupId()).getIsDefault())
                .map(groupDetails -> groupMap.get(groupDetails.getGroupId()).getGroupName())
                .collect(Collectors.toSet());

        // Ids of every found non-default group are passed for removal, including groups the user
        // is not in, so this list can be larger than the reported set.
        List<Long> groupIds = groupIdsMap.values().stream()
                .filter(group -> Boolean.FALSE.equals(group.getIsDefault()))
                .map(UserGroup::getId)
                .collect(Collectors.toList());

        // Called even when groupIds is empty, such as when every matched group is a default group.
        endUserGroupDetailsHandler.removeUsersFromMultipleGroups(request.getCustomerId(), request.getPrimaryEmail(), groupIds);

        return assignGroup;
    }
}
