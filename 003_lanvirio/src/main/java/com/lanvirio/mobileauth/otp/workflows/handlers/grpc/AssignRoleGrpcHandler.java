/*
 * Handles a gRPC request to give an end user exactly one role from the identity-provider role
 * list. execute checks the mandatory fields and extracts the single requested role. It reads the
 * user's current role and the customer's distinct roles through UserRolesHandler, then runs
 * validateAssign, and calls addUserToRole only when that returns empty. Validation outcomes and
 * business exceptions are sent as normal responses built by buildResponse, while invalid input and
 * unexpected exceptions end the call with a gRPC error status.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.AssignRoleRequest;
import com.lanvirio.grpc.workflow.AssignRoleResponse;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class AssignRoleGrpcHandler extends MoasGrpcHandler<AssignRoleRequest, AssignRoleResponse> {

    @Inject
    private UserRolesHandler userRolesHandler;

    @Override
    public void execute(AssignRoleRequest request,
                        StreamObserver<AssignRoleResponse> responseObserver) {
        log.info("AssignRole gRPC request received | customerId={} | userId={} | email={} | roles={}",
                request.getCustomerId(), request.getUserId(), request.getPrimaryEmail(), request.getIdpRolesList());
        // Both a non-blank email and a positive customer id are required. The rejection carries a
        // description but, unlike the other handlers, no operation-status metadata.
        if (!isValidRequest(request)) {
            log.warn("Invalid AssignRole request | customerId={} | userId={} | email={}",
                    request.getCustomerId(), request.getUserId(), request.getPrimaryEmail());
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .withDescription("Invalid AssignRole request. Mandatory fields missing.")
                    .asRuntimeException());
            return;
        }
        try {
            // getRole throws IllegalArgumentException unless exactly one role is sent; the generic
            // catch below then turns it into INTERNAL rather than FAILED_PRECONDITION.
            String requestedRole = getRole(request);
            // The current role and the role set are fetched before validateAssign runs, so errors
            // from these lookups surface even when the requested role is blank.
            String userRole = userRolesHandler.getUserRole(request.getCustomerId(), request.getPrimaryEmail()).getRole();
            // The roles are copied into a HashSet so validateAssign can use contains as a fast,
            // exact string lookup.
            Set<String> allDistinctRoles = new HashSet<>(userRolesHandler.getAllDistinctRoles(request.getCustomerId()));
            Optional<AssignRoleResponse> validationError = validateAssign(
                    request, userRole, requestedRole, allDistinctRoles, request.getPrimaryEmail()
            );
            // A failed check is delivered through onNext and onCompleted, so a refused assignment
            // is a completed call whose task status says why.
            if (validationError.isPresent()) {
                AssignRoleResponse assignRoleResponse = validationError.get();
                log.warn("AssignRole validation failed | customerId={} | userId={} | email={} | reason={}",
                        request.getCustomerId(), request.getUserId(), request.getPrimaryEmail(),
                        assignRoleResponse.getTaskStatus().getMessage());
                responseObserver.onNext(assignRoleResponse);
                responseObserver.onCompleted();
                return;
            }
            // Reached only after all three checks in validateAssign have passed.
            userRolesHandler.addUserToRole(
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail(),
                    requestedRole
            );
            String successMessage = Messages
                    .getMessage("msg.success.role.assignment")
                    .formatted(requestedRole);
            log.info("Role assigned successfully | customerId={} | userId={} | email={} | assignedRole={}",
                    request.getCustomerId(), request.getUserId(), request.getPrimaryEmail(), requestedRole);
            responseObserver.onNext(
                    buildResponse(
                            request, Task.BusinessStatus.SUCCESS, successMessage, null
                    )
            );
            responseObserver.onCompleted();
        } catch (BusinessException e) {
            log.error("Business exception during AssignRole | customerId={} | userId={} | email={} | errorCode={} | message={}",
                    request.getCustomerId(), request.getUserId(), request.getPrimaryEmail(),
                    e.getErrorCode(), e.getMessage());
            // Here the business error code is sent as the numeric code in string form, with the
            // exception message as the task message.
            responseObserver.onNext(
                    buildResponse(
                            request, Task.BusinessStatus.FAILED, e.getMessage(), String.valueOf(e.getErrorCode().getCode())
                    )
            );
            responseObserver.onCompleted();
        } catch (Exception e) {
            log.error("Unexpected error during AssignRole | customerId={} | userId={} | email={}",
                    request.getCustomerId(), request.getUserId(), request.getPrimaryEmail(), e);
            // Unexpected failures end the call with INTERNAL, a fixed description and the
            // exception attached as cause; no response message is sent.
            responseObserver.onError(
                    Status.INTERNAL
                            .withDescription("Internal error occurred while assigning role")
                            .withCause(e)
                            .asRuntimeException()
            );
        }
    }

    @Override
    protected boolean isValidRequest(AssignRoleRequest request) {
        return StringUtils.isNotBlank(request.getPrimaryEmail()) && request.getCustomerId() > 0;
    }

    /**
     * The list is copied and must hold exactly one entry: ["user"] returns "user", while [] or
     * ["admin", "user"] throws. A single empty string passes here and is handled in
     * validateAssign.
     */
    private static String getRole(AssignRoleRequest request){
        List<String> roleValues = new ArrayList<>(request.getIdpRolesList());
        if (roleValues.size() != 1) {
            log.debug("Inside assignRoleGrpcHandler#getRole - Expected a JSON array with exactly one string role.");
            throw new IllegalArgumentException("Expected a JSON array with exactly one string role.");
        }
        return roleValues.get(0);
    }

    private Optional<AssignRoleResponse> validateAssign(
            AssignRoleRequest request,
            String userRole,
            String requestedRole,
            Set<String> allRoles,
            String email) {

        // The checks run in this order, and the first match wins. A blank role returns SUCCESS
        // with no change before the admin check, so even an admin user gets SUCCESS when the role
        // is blank.
        if (StringUtils.isBlank(requestedRole)) {
            return Optional.of(
                    buildResponse(
                            request,
                            Task.BusinessStatus.SUCCESS,
                            "No role assigned. User email %s does not satisfy any condition.".formatted(email),
                            null
                    )
            );
        }

        // When Role.isAdmin accepts the current role, any change is refused, including a request
        // for the same role.
        if (Role.isAdmin(userRole)) {
            return Optional.of(
                    buildResponse(
                            request,
                            Task.BusinessStatus.FAILED,
                            "Workflow cannot change the role from %s to a different role.".formatted(userRole),
                            null
                    )
            );
        }

        // Membership is an exact, case-sensitive String match against the customer's distinct
        // roles.
        if (!allRoles.contains(requestedRole)) {
            return Optional.of(
                    buildResponse(
                            request,
                            Task.BusinessStatus.FAILED,
                            "Role %s not found in system roles.".formatted(requestedRole),
                            null
                    )
            );
        }

        return Optional.empty();
    }

    /**
     * Echoes the request's customer id, user id and email on every response. The business error
     * code is set only when given, because generated protobuf setters throw NullPointerException
     * on null.
     */
    private AssignRoleResponse buildResponse(
            AssignRoleRequest request,
            Task.BusinessStatus status,
            String message,
            String businessErrorCode) {

        TaskStatus.Builder taskStatusBuilder =
                TaskStatus.newBuilder()
                        .setStatus(status)
                        .setMessage(message);

        if (businessErrorCode != null) {
            taskStatusBuilder.setBusinessErrorCode(businessErrorCode);
        }

        return AssignRoleResponse.newBuilder()
                .setCustomerId(request.getCustomerId())
                .setUserId(request.getUserId())
                .setPrimaryEmail(request.getPrimaryEmail())
                .setTaskStatus(taskStatusBuilder.build())
                .build();
    }
}
