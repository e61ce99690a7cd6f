/*
 * Handles a gRPC request to create an end user from a Struct payload. execute checks that the
 * end-user field is present, converts the payload into an EndUser, and packs it with the request's
 * flags into an EndUserCreationRequest. Those values are passed to EndUserHandler.addUserDetails.
 * A created user is returned as JSON with a success task status. A business exception becomes a
 * FAILED response with the error description, and an invalid request or any other exception ends
 * the call with a gRPC error.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.CreateEndUserRequest;
import com.lanvirio.grpc.workflow.CreateEndUserResponse;
import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.workflows.dto.EndUserCreationRequest;
import com.lanvirio.mobileauth.otp.workflows.handlers.EndUserCreationTriggerHandler;
import com.lanvirio.mobileauth.otp.workflows.utilities.GrpcUtil;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class CreateUserGrpcHandler extends MoasGrpcHandler<CreateEndUserRequest, CreateEndUserResponse> {

    @Autowired
    private EndUserHandler userHandler;
    @Autowired
    EndUserCreationTriggerHandler endUserCreationTriggerHandler;

    @Override
    public void execute(CreateEndUserRequest request, StreamObserver<CreateEndUserResponse> responseObserver) {
        log.debug("GRPC Request - Create End User: {}", request);
        // Only the presence of the end-user field is checked before conversion.
        if (!isValidRequest(request)) {
            log.debug("Invalid gRPC Request in CreateUserGrpcHandler: {}", request);
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT, "invalid request")));
            return;
        }
        // The request object is built before the try block, so an exception from
        // GrpcUtil.fromStruct or the builder is not caught by the handlers below and leaves
        // execute without a reply on the stream.
        EndUserCreationRequest endUserCreationRequest = EndUserCreationRequest.builder()
                .isUser(request.getIsEndUser())
                .endUser(GrpcUtil.fromStruct(request.getEndUser(), EndUser.class))
                .ipAddress(request.getIpAddress())
                .isProvisionToAppsEnabled(request.getIsProvisionToAppsEnabled())
                .build();
        try {
            // The arguments are read back from the creation request in the order addUserDetails
            // takes them; the last argument is always true for this path.
            EndUser endUser = userHandler.addUserDetails(
                    endUserCreationRequest.getEndUser(),
                    endUserCreationRequest.getIpAddress(),
                    endUserCreationRequest.getIsUser(),
                    endUserCreationRequest.getIsProvisionToAppsEnabled(),
                    true
            );
            log.debug("User created via workflow: {}", endUser);
            // The customer id comes from the returned user rather than the request, and the
            // success message is filled in with the new user's username.
            CreateEndUserResponse response = CreateEndUserResponse.newBuilder()
                    .setEndUser(gson.toJson(endUser))
                    .setCustomerId(endUser.getCustomerId())
                    .setTaskStatus(TaskStatus.newBuilder()
                            .setStatus(Task.BusinessStatus.SUCCESS)
                            .setMessage(Messages.getMessage("msg.user.add.success.value").formatted(endUser.getUsername()))
                            .build())
                    .build();

            responseObserver.onNext(response);
            responseObserver.onCompleted();
        } catch (BusinessException e) {
            log.error("Business Exception while creating end user through grpc request -- Error Code {} with message: {}", e.getErrorCode(),
                    e.getErrorCode().getDescription());
            // No user was returned, so the customer id is read from the converted request payload.
            // The business error code carries the error's description text, not the numeric code
            // that AssignRoleGrpcHandler sends.
            CreateEndUserResponse response = CreateEndUserResponse.newBuilder()
                    .setCustomerId(endUserCreationRequest.getEndUser().getCustomerId())
                    .setBusinessErrorCode(e.getErrorCode().getDescription())
                    .setTaskStatus(TaskStatus.newBuilder()
                            .setStatus(Task.BusinessStatus.FAILED)
                            .setMessage(e.getMessageDetails())
                            .build())
                    .build();
            responseObserver.onNext(response);
            responseObserver.onCompleted();
        } catch (Exception e) {
            log.error("Exception occurred trying to create an end user through grpc request: ", e);
            // Other failures end the call with UNKNOWN and a generic description. asException
            // produces a checked StatusException, which onError accepts just like the runtime form
            // used elsewhere.
            responseObserver.onError(Status.UNKNOWN
                    .withDescription("Something went wrong")
                    .withCause(e)
                    .asException());
        }

    }

    @Override
    protected boolean isValidRequest(CreateEndUserRequest request) {
        // Presence check only; the fields inside the end-user payload are not inspected here.
        return Objects.nonNull(request.getEndUser());
    }

}
