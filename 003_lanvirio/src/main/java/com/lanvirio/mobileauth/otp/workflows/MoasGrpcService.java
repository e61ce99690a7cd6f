/*
 * Implements the generated MoasService gRPC base class by forwarding each of its nine overridden
 * calls unchanged to one handler bean's execute method, passing both the request and the response
 * observer. The class holds no logic or state of its own. Nothing here calls onNext, onCompleted
 * or onError, so each handler must finish its own reply on the observer. Handlers arrive through
 * the Lombok all-args constructor, and the @GrpcService annotation registers the class with the
 * gRPC server.
 */
package com.lanvirio.mobileauth.otp.workflows;

import com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount;
import com.lanvirio.grpc.workflow.AssignGroupRequest;
import com.lanvirio.grpc.workflow.AssignGroupResponse;
import com.lanvirio.grpc.workflow.AssignRoleRequest;
import com.lanvirio.grpc.workflow.AssignRoleResponse;
import com.lanvirio.grpc.workflow.CreateEndUserRequest;
import com.lanvirio.grpc.workflow.CreateEndUserResponse;
import com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse;
import com.lanvirio.grpc.workflow.GetDormantAccountListRequest;
import com.lanvirio.grpc.workflow.GetDormantAccountListResponse;
import com.lanvirio.grpc.workflow.MoasServiceGrpc;
import com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest;
import com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse;
import com.lanvirio.grpc.workflow.SendMailRequest;
import com.lanvirio.grpc.workflow.SendMailResponse;
import com.lanvirio.grpc.workflow.UnassignGroupRequest;
import com.lanvirio.grpc.workflow.UnassignGroupResponse;
import com.lanvirio.grpc.workflow.UnassignRoleRequest;
import com.lanvirio.grpc.workflow.UnassignRoleResponse;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.AssignGroupsGrpcHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.AssignRoleGrpcHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.CreateUserGrpcHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.DeleteDormantUserAccountHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.GetDormantAccountListHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.PasswordExpiryNotificationHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.SendEmailHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.UnassignGroupGrpcHandler;
import com.lanvirio.mobileauth.otp.workflows.handlers.grpc.UnassignRoleGrpcHandler;

import io.grpc.stub.StreamObserver;

import lombok.AllArgsConstructor;

import net.devh.boot.grpc.server.service.GrpcService;

/**
 * The generated constructor takes the nine handlers in field declaration order, so reordering the
 * fields changes its parameter order.
 */
@GrpcService
@AllArgsConstructor
public class MoasGrpcService extends MoasServiceGrpc.MoasServiceImplBase {

    private final CreateUserGrpcHandler createUserGrpcHandler;

    private final AssignGroupsGrpcHandler assignGroupsGrpcHandler;

    /**
     * Backs performActionOnDormantAccount, whose response type is
     * DeleteDormantAccountActionResponse.
     */
    private final DeleteDormantUserAccountHandler dormantAccountActionHander;

    /**
     * Backs getListOfDormantAccount. It is kept separate from the dormant-account action handler
     * above.
     */
    private final GetDormantAccountListHandler getDormantAccountListHandler;

    private final PasswordExpiryNotificationHandler passwordExpiryNotificationHandler;

    private final SendEmailHandler sendEmailHandler;

    private final AssignRoleGrpcHandler assignRoleGrpcHandler;

    private final UnassignRoleGrpcHandler unassignRoleGrpcHandler;

    private final UnassignGroupGrpcHandler unassignGroupGrpcHandler;

    @Override
    public void createEndUser(CreateEndUserRequest request, StreamObserver<CreateEndUserResponse> responseObserver) {
        // Returns as soon as execute returns. Whether the reply is sent before that or later from
        // another thread depends on the handler.
        createUserGrpcHandler.execute(request, responseObserver);
    }


    @Override
    public void assignGroupsToUser(AssignGroupRequest request, StreamObserver<AssignGroupResponse> responseObserver) {
        assignGroupsGrpcHandler.execute(request, responseObserver);
    }

    @Override
    public void getListOfDormantAccount(GetDormantAccountListRequest request, StreamObserver<GetDormantAccountListResponse> responseObserver) {
        // The RPC name and the handler name differ, so this override is the only place that links
        // the two.
        getDormantAccountListHandler.execute(request, responseObserver);
    }

    @Override
    public void performActionOnDormantAccount(ActionRequestOnDormantAccount request, StreamObserver<DeleteDormantAccountActionResponse> responseObserver) {
        // The RPC performActionOnDormantAccount is routed to the handler held in
        // dormantAccountActionHander. Renaming either side means updating this mapping.
        dormantAccountActionHander.execute(request, responseObserver);
    }

    @Override
    public void sendPasswordExpiryNotification(PasswordExpiryNotificationRequest request, StreamObserver<PasswordExpiryNotificationResponse> responseObserver) {
        passwordExpiryNotificationHandler.execute(request, responseObserver);
    }

    @Override
    public void sendMailToAdmin(SendMailRequest request, StreamObserver<SendMailResponse> responseObserver) {
        // Routes sendMailToAdmin to SendEmailHandler. No recipient or request check is applied at
        // this layer.
        sendEmailHandler.execute(request, responseObserver);
    }
    @Override
    public void assignRoleToUser(AssignRoleRequest request, StreamObserver<AssignRoleResponse> responseObserver) {
        assignRoleGrpcHandler.execute(request, responseObserver);
    }

    @Override
    public void unassignRoleToUser(UnassignRoleRequest request, StreamObserver<UnassignRoleResponse> responseObserver) {
        // Unassigning uses a different handler from assignRoleToUser, so changes to the role
        // request handling must be made in both handlers.
        unassignRoleGrpcHandler.execute(request, responseObserver);
    }

    @Override
    public void unassignGroupsToUser(UnassignGroupRequest request, StreamObserver<UnassignGroupResponse> responseObserver) {
        // As with roles, group removal has its own handler apart from assignGroupsToUser.
        unassignGroupGrpcHandler.execute(request, responseObserver);
    }

}
