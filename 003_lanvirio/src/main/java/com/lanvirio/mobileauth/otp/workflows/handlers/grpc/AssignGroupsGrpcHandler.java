/*
 * Handles a gRPC request that adds an end user, identified by customer id and primary email, to a
 * list of identity-provider groups, and reports the outcome as a task status on the response where
 * it can. execute validates the request and hands the group names to EndUserHandler. It then
 * compares the returned set of assigned names with the requested list to choose success, partial
 * success or failure. Business exceptions also become a FAILED response on the stream, while an
 * invalid request or any other exception ends the call with a gRPC error status.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.AssignGroupRequest;
import com.lanvirio.grpc.workflow.AssignGroupResponse;
import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class AssignGroupsGrpcHandler extends MoasGrpcHandler<AssignGroupRequest, AssignGroupResponse> {
    @Autowired
    private EndUserHandler userHandler;
    @Autowired
    private UserGroupHandler userGroupHandler;

    @Override
    public void execute(AssignGroupRequest assignGroupsRequest, StreamObserver<AssignGroupResponse> responseObserver) {
        log.info("GRPC Request - Assign Groups to User: {}", assignGroupsRequest);
        if (isValidRequest(assignGroupsRequest)) {
            // Both start with defaults so the zero-groups branch can build the same response with
            // an empty assigned list and its own message.
            String description = "";
            Set<String> groupsAssigned = new HashSet<>();
            Task.BusinessStatus status;
            try {
                // An empty group list short-circuits to SUCCESS without calling the user handler
                // at all.
                if (assignGroupsRequest.getIdpGroupsCount() == 0) {
                    log.info("No groups to assign in the request for user: {} and customer Id: {}", assignGroupsRequest.getPrimaryEmail(), assignGroupsRequest.getCustomerId());
                    status = Task.BusinessStatus.SUCCESS;
                    description = "No groups to assign.";
                } else {
                    // The repeated protobuf field is passed as a String array, and the returned
                    // set is treated as the names that were actually assigned.
                    groupsAssigned = userHandler.addUserToNonDefaultGroup(assignGroupsRequest.getCustomerId(), assignGroupsRequest.getPrimaryEmail(), assignGroupsRequest.getIdpGroupsList().toArray(new String[0]));
                    // A null or empty result means none of the requested names could be assigned;
                    // it is reported as a FAILED task in a normal response, not as a gRPC error.
                    if (groupsAssigned == null || groupsAssigned.isEmpty()) {
                        log.info("No valid groups found to assign to user: {} for customer Id: {}", assignGroupsRequest.getPrimaryEmail(), assignGroupsRequest.getCustomerId());
                        status = Task.BusinessStatus.FAILED;
                        description = Messages.getMessage("msg.error.groups.empty");
                    } else {
                        // Check if all groups were assigned
                        if (isPartiallyCompleted(groupsAssigned, new HashSet<>(assignGroupsRequest.getIdpGroupsList()))) {
                            // The requested names are put into a set before comparing, so a
                            // request of [a, b, b, c] counts as three groups: an assigned set {a,
                            // b} is partial, while {a, b, c} is full success.
                            log.info("Some group names were not found to assign to user: {} for customer Id: {}", assignGroupsRequest.getPrimaryEmail(), assignGroupsRequest.getCustomerId());
                            status = Task.BusinessStatus.PARTIAL_SUCCESS;
                            // The first placeholder gets the requested names as sent, duplicates
                            // included, and the second gets the names that were assigned.
                            description = Messages.getMessage("msg.partial.success.group.assignment")
                                    .formatted(String.join(", ", assignGroupsRequest.getIdpGroupsList()), String.join(", ", groupsAssigned));
                        } else {
                            log.info("All group names were found and assigned to the user email : {} for customer Id: {}", assignGroupsRequest.getPrimaryEmail(), assignGroupsRequest.getCustomerId());
                            status = Task.BusinessStatus.SUCCESS;
                            description = getMessageForSuccessfulGroupAssignment(groupsAssigned);
                        }
                    }
                }
                // One response is built for all three outcomes of the branch above, always with
                // the request's customer id and whatever ended up in groupsAssigned.
                AssignGroupResponse response = AssignGroupResponse.newBuilder()
                        .setCustomerId(assignGroupsRequest.getCustomerId())
                        .addAllAssignedIdpGroups(groupsAssigned)
                        .setTaskStatus(TaskStatus.newBuilder()
                                .setStatus(status)
                                .setMessage(description)
                                .build())
                        .build();
                responseObserver.onNext(response);
                responseObserver.onCompleted();
            } catch (BusinessException e) {
                // A BusinessException is turned into a FAILED task carrying the exception's
                // message details and no assigned groups, so the client sees a completed call
                // rather than a transport error.
                log.error("Business Exception while assigning groups to end user through grpc request -- Error Code {} with message: {}", e.getErrorCode(),
                        e.getErrorCode().getDescription());
                AssignGroupResponse response = AssignGroupResponse.newBuilder()
                        .setCustomerId(assignGroupsRequest.getCustomerId())
                        .setTaskStatus(TaskStatus.newBuilder()
                                .setStatus(Task.BusinessStatus.FAILED)
                                .setMessage(e.getMessageDetails())
                                .build())
                        .build();
                responseObserver.onNext(response);
                responseObserver.onCompleted();
            } catch (Exception e) {
                log.error("Exception occurred while adding endUser to the requested groups: ", e);
                // Any other exception ends the call with a bare INTERNAL status; the detail is
                // only in the server log.
                responseObserver.onError(Status.INTERNAL.asRuntimeException());
            }
        } else {
            log.debug("Invalid gRPC Request in AssignGroupsGrpcHandler: {}", assignGroupsRequest);
            // The rejection carries metadata built by prepareOperationStatusMetadata with a FAILED
            // status and the INVALID_INPUT code, along with FAILED_PRECONDITION.
            responseObserver.onError(Status.FAILED_PRECONDITION.asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT,
                    "Invalid request format")));
        }
    }

    @Override
    protected boolean isValidRequest(AssignGroupRequest request) {
        // Only the primary email is checked here; the customer id is passed on to the user handler
        // unchecked.
        return StringUtils.isNotBlank(request.getPrimaryEmail());
    }

    /**
     * The comparison is by size only, not by name: fewer assigned names than distinct requested
     * names means partial. A null or empty assigned set also counts as partial.
     */
    private boolean isPartiallyCompleted(Set<String> groupsAssigned, Set<String> idpGroups) {
        return (groupsAssigned == null || groupsAssigned.isEmpty() || groupsAssigned.size() < idpGroups.size());
    }

    private String getMessageForSuccessfulGroupAssignment(Set<String> groupsAssigned) {
        // Lists at most five names, taken in the set's iteration order. With seven assigned groups
        // the message reads "Successfully assigned groups: a, b, c, d, e and 2 more."; with five
        // or fewer there is no suffix.
        int maxNameLength = 5;
        int groupsAssignedCount = groupsAssigned.size();
        List<String> groups= groupsAssigned.stream().limit(maxNameLength).collect(Collectors.toList());
        String message = "Successfully assigned groups: " + String.join(", ", groups);
        if (groupsAssignedCount > maxNameLength) {
            message += " and " + (groupsAssignedCount - maxNameLength) + " more.";
        }
        return message;
    }
}
