/*
 * Processes a gRPC request that takes a named role away from a user by resetting the user to the
 * END_USER role. execute checks the email and customer id, requires at least one role, then
 * compares only the first requested role with the user's current role through validateUnassign. A
 * rule violation, a no-op or a BusinessException comes back as a normal response, while bad input
 * and unexpected failures end the call with a gRPC error status. buildResponse gives every normal
 * reply the same shape.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.grpc.workflow.UnassignRoleRequest;
import com.lanvirio.grpc.workflow.UnassignRoleResponse;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class UnassignRoleGrpcHandler extends MoasGrpcHandler<UnassignRoleRequest, UnassignRoleResponse> {

    /**
     * Both reads the user's current role and writes the replacement role.
     */
    @Autowired
    private UserRolesHandler userRolesHandler;

    @Override
    public void execute(UnassignRoleRequest request, StreamObserver<UnassignRoleResponse> responseObserver) {

        log.info("UnassignRole gRPC request received | customerId={} | userId={} | email={} | requestedRoles={}",
                request.getCustomerId(),
                request.getUserId(),
                request.getPrimaryEmail(),
                request.getIdpRolesList());

        // Validate request payload
        if (!isValidRequest(request)) {
            log.warn("Invalid UnassignRole request | customerId={} | userId={} | email={}",
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail());

            // A missing email or a non-positive customer id ends the call here with FAILED status
            // and INVALID_INPUT metadata; no lookup is made.
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(
                            Task.BusinessStatus.FAILED,
                            ErrorCode.INVALID_INPUT,
                            "Invalid UnassignRole request. Mandatory fields missing.")));
            return;
        }

        // Ensure at least one role is present in request
        if (request.getIdpRolesCount() == 0) {
            log.warn("UnassignRole request contains no roles | customerId={} | userId={} | email={}",
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail());

            // An empty role list is reported with only a status description, without the
            // task-status metadata used for invalid input.
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .withDescription("No roles provided in request for unassignment.")
                    .asRuntimeException());
            return;
        }

        // Everything after the input checks runs inside this block, so failures while reading or
        // writing the role become a FAILED reply or an INTERNAL error.
        try {
            // Only the first requested role is processed
            String requestedRole = request.getIdpRoles(0);

            // Fetch currently assigned role for the user
            String userRole = userRolesHandler
                    .getUserRole(request.getCustomerId(), request.getPrimaryEmail())
                    .getRole();

            // Validate unassignment rules
            Optional<UnassignRoleResponse> validationResponse =
                    validateUnassign(request, userRole, requestedRole);

            // If validation fails, return immediately
            if (validationResponse.isPresent()) {
                // A rule violation or no-op is sent as an ordinary reply and the role is left
                // unchanged; the reply's own status tells SUCCESS from FAILED, though both are
                // logged as errors.
                UnassignRoleResponse ur = validationResponse.get();
                log.error("UnassignRole validation failed | customerId={} | userId={} | email={} | reason={}",
                        request.getCustomerId(),
                        request.getUserId(),
                        request.getPrimaryEmail(),
                        ur.getTaskStatus().getMessage());

                responseObserver.onNext(ur);
                responseObserver.onCompleted();
                return;
            }

            // Reset role to default END_USER
            userRolesHandler.addUserToRole(
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail(),
                    Role.END_USER.getRole());

            // The message names the requested role, which the checks have shown equals the role
            // the user held.
            String successMessage =
                    Messages.getMessage("msg.success.role.deassignment").formatted(requestedRole);

            log.info("Role unassigned successfully | customerId={} | userId={} | email={} | removedRole={}",
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail(),
                    requestedRole);

            // Build success response
            responseObserver.onNext(buildResponse(request,
                    Task.BusinessStatus.SUCCESS,
                    successMessage));
            responseObserver.onCompleted();

        } catch (BusinessException e) {
            log.error("Business exception during UnassignRole | customerId={} | userId={} | email={} | errorCode={} | message={}",
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail(),
                    e.getErrorCode(),
                    e.getMessage());

            // Business errors become a FAILED reply carrying the exception message, and the call
            // completes normally.
            responseObserver.onNext(buildResponse(request,
                    Task.BusinessStatus.FAILED,
                    e.getMessage()));
            responseObserver.onCompleted();

        } catch (Exception e) {
            log.error("Unexpected error during UnassignRole | customerId={} | userId={} | email={}",
                    request.getCustomerId(),
                    request.getUserId(),
                    request.getPrimaryEmail(),
                    e);

            // Unexpected failures end the call with INTERNAL and the exception attached as its
            // cause, so no reply message is sent.
            responseObserver.onError(Status.INTERNAL
                    .withDescription("Internal error occurred while unassigning role")
                    .withCause(e)
                    .asRuntimeException());
        }
    }

    @Override
    protected boolean isValidRequest(UnassignRoleRequest request) {
        // The role list is not checked here; execute checks it separately after this returns true.
        return StringUtils.isNotBlank(request.getPrimaryEmail()) &&
                request.getCustomerId() > 0;
    }

    /**
     * Validates whether the requested role unassignment is allowed.
     *
     * Validation rules:
     * 1. Cannot unassign an admin role the user currently holds
     * 2. Cannot unassign role if user is not assigned to that role
     * 3. If the user's role or the requested role is blank → success (no-op)
     */
    private Optional<UnassignRoleResponse> validateUnassign(
            UnassignRoleRequest request,
            String userRole,
            String requestedRole) {

        // A blank current or requested role counts as nothing to do and is answered with SUCCESS,
        // so a user without a role gets a success reply rather than an error.
        if (StringUtils.isBlank(userRole) || StringUtils.isBlank(requestedRole)) {
            return Optional.of(
                    buildResponse(request,
                            Task.BusinessStatus.SUCCESS,
                            "No role found to unassign!"));
        }

        // Prevent removing an admin role from the user
        if (userRole.equals(requestedRole) && Role.isAdmin(requestedRole)) {
            // This runs before the mismatch rule, so only an admin role the user actually holds
            // reaches it; current and requested both being an admin role yields FAILED.
            return Optional.of(
                    buildResponse(request,
                            Task.BusinessStatus.FAILED,
                            "Admin role cannot be unassigned from the user."));
        }

        // Prevent unassigning role user does not have
        if (!userRole.equals(requestedRole)) {
            // Any remaining difference means the user does not hold the requested role; a current
            // END_USER with any other requested role fails here. The comparison is exact and
            // case-sensitive.
            return Optional.of(
                    buildResponse(request,
                            Task.BusinessStatus.FAILED,
                            "User is not assigned to the requested role."));
        }

        // Empty means the requested role equals the current non-admin role, and execute may reset
        // it to END_USER.
        return Optional.empty();
    }

    /**
     * Builds standardized UnassignRole response.
     */
    private UnassignRoleResponse buildResponse(UnassignRoleRequest request,
                                               Task.BusinessStatus status,
                                               String message) {

        // Every normal reply, success or failure, echoes the request's customer id, email and user
        // id alongside the task status.
        return UnassignRoleResponse.newBuilder()
                .setCustomerId(request.getCustomerId())
                .setPrimaryEmail(request.getPrimaryEmail())
                .setUserId(request.getUserId())
                .setTaskStatus(TaskStatus.newBuilder()
                        .setStatus(status)
                        .setMessage(message)
                        .build())
                .build();
    }
}
