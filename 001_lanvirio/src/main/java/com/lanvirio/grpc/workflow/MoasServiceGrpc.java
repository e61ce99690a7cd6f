/*
 * Client and server bindings for the nine unary calls of the "MoasService" RPC service: user
 * creation, group and role assignment and removal, dormant-account listing and actions,
 * password-expiry notices and admin mail. Each call has a lazily built, cached method descriptor.
 * Those descriptors are shared by three client stub styles (async observer, blocking,
 * ListenableFuture) and by the server side. On the server side, bindService pairs each descriptor
 * with a MethodHandlers instance that routes by an integer id to an AsyncService method. Every
 * lazy getter and getServiceDescriptor lock the same class monitor, so the cached descriptors are
 * built at most once each, in any order of first use.
 */
package com.lanvirio.grpc.workflow;

/**
 * Holds only static members and nested types. Descriptors, stubs and the server binding are all
 * reached through static calls, so callers never need an instance of this outer class.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class MoasServiceGrpc {

  /**
   * The private constructor blocks instantiation, because every member that callers use is static.
   */
  private MoasServiceGrpc() {}

  /**
   * Prefix of every full method name on the wire. For example,
   * generateFullMethodName(SERVICE_NAME, "createEndUser") yields "MoasService/createEndUser".
   * Client and server must agree on this string or calls fail to route. It also names the
   * io.grpc.ServiceDescriptor built in getServiceDescriptor.
   */
  public static final String SERVICE_NAME = "MoasService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.CreateEndUserRequest,
      com.lanvirio.grpc.workflow.CreateEndUserResponse> getCreateEndUserMethod;

  /**
   * The annotation repeats the full name, request and response classes and call type that the
   * builder below sets. Tooling that reads the annotation and the runtime descriptor sees the same
   * facts only while both are kept in step.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "createEndUser",
      requestType = com.lanvirio.grpc.workflow.CreateEndUserRequest.class,
      responseType = com.lanvirio.grpc.workflow.CreateEndUserResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.CreateEndUserRequest,
      com.lanvirio.grpc.workflow.CreateEndUserResponse> getCreateEndUserMethod() {
    // The volatile field is copied into a local so that the common path, where the descriptor
    // already exists, reads the volatile field only once before returning.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.CreateEndUserRequest, com.lanvirio.grpc.workflow.CreateEndUserResponse> getCreateEndUserMethod;
    // First check without the lock. Once the descriptor is published, later calls return here
    // without ever synchronizing.
    if ((getCreateEndUserMethod = MoasServiceGrpc.getCreateEndUserMethod) == null) {
      // Locks the class object, the same monitor used by every other getter and by
      // getServiceDescriptor. Because Java monitors are reentrant, getServiceDescriptor can call
      // these getters while it already holds the lock.
      synchronized (MoasServiceGrpc.class) {
        // Second check under the lock. Two threads may both see null above; only the first to
        // enter builds the descriptor, and the second picks up the published instance here.
        if ((getCreateEndUserMethod = MoasServiceGrpc.getCreateEndUserMethod) == null) {
          // Builds the descriptor and writes it to both the volatile field and the local. The
          // volatile write makes the fully built object visible to threads that later take the
          // unlocked path. The marshallers come from the default instances of the message types,
          // which is how ProtoUtils knows which protobuf class to parse. The schema supplier
          // defers the protobuf method lookup until something asks for it.
          MoasServiceGrpc.getCreateEndUserMethod = getCreateEndUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.CreateEndUserRequest, com.lanvirio.grpc.workflow.CreateEndUserResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "createEndUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.CreateEndUserRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.CreateEndUserResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("createEndUser"))
              .build();
        }
      }
    }
    // Returns the same instance on every call after the first, so stubs and server bindings
    // compare and share one descriptor per method.
    return getCreateEndUserMethod;
  }

  /**
   * Cache for the assignGroupsToUser descriptor. It stays null until the getter below first runs,
   * and is never reset after that.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignGroupRequest,
      com.lanvirio.grpc.workflow.AssignGroupResponse> getAssignGroupsToUserMethod;

  /**
   * The name "assignGroupsToUser" appears here, in the builder and in the schema supplier. All
   * three must match the service definition that MoasServiceProto describes.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "assignGroupsToUser",
      requestType = com.lanvirio.grpc.workflow.AssignGroupRequest.class,
      responseType = com.lanvirio.grpc.workflow.AssignGroupResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignGroupRequest,
      com.lanvirio.grpc.workflow.AssignGroupResponse> getAssignGroupsToUserMethod() {
    // The local is typed with the AssignGroupRequest and AssignGroupResponse pair, which fixes the
    // marshallers and the stub method signatures for this call.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignGroupRequest, com.lanvirio.grpc.workflow.AssignGroupResponse> getAssignGroupsToUserMethod;
    // Same double-checked pattern as getCreateEndUserMethod: an unlocked read first, then a locked
    // re-read before building.
    if ((getAssignGroupsToUserMethod = MoasServiceGrpc.getAssignGroupsToUserMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getAssignGroupsToUserMethod = MoasServiceGrpc.getAssignGroupsToUserMethod) == null) {
          // The built descriptor marks this call UNARY, so each call carries exactly one request
          // message and one response message.
          MoasServiceGrpc.getAssignGroupsToUserMethod = getAssignGroupsToUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.AssignGroupRequest, com.lanvirio.grpc.workflow.AssignGroupResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "assignGroupsToUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.AssignGroupRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.AssignGroupResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("assignGroupsToUser"))
              .build();
        }
      }
    }
    // Returns the cached descriptor that the stubs, bindService and getServiceDescriptor all use.
    return getAssignGroupsToUserMethod;
  }

  /**
   * Cache for the getListOfDormantAccount descriptor. It is written once under the class lock and
   * read without locking afterwards.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.GetDormantAccountListRequest,
      com.lanvirio.grpc.workflow.GetDormantAccountListResponse> getGetListOfDormantAccountMethod;

  /**
   * The wire name is "MoasService/getListOfDormantAccount", while this Java getter is named
   * getGetListOfDormantAccountMethod: the usual "get" prefix is placed before a method name that
   * already starts with "get".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getListOfDormantAccount",
      requestType = com.lanvirio.grpc.workflow.GetDormantAccountListRequest.class,
      responseType = com.lanvirio.grpc.workflow.GetDormantAccountListResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.GetDormantAccountListRequest,
      com.lanvirio.grpc.workflow.GetDormantAccountListResponse> getGetListOfDormantAccountMethod() {
    // The descriptor pairs GetDormantAccountListRequest with GetDormantAccountListResponse.
    // Changing either type here without changing the stubs and handlers would break the unchecked
    // casts in MethodHandlers.invoke.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.GetDormantAccountListRequest, com.lanvirio.grpc.workflow.GetDormantAccountListResponse> getGetListOfDormantAccountMethod;
    if ((getGetListOfDormantAccountMethod = MoasServiceGrpc.getGetListOfDormantAccountMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getGetListOfDormantAccountMethod = MoasServiceGrpc.getGetListOfDormantAccountMethod) == null) {
          // The assignment is inside the second null check, so at most one descriptor object is
          // ever published for this method.
          MoasServiceGrpc.getGetListOfDormantAccountMethod = getGetListOfDormantAccountMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.GetDormantAccountListRequest, com.lanvirio.grpc.workflow.GetDormantAccountListResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getListOfDormantAccount"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.GetDormantAccountListRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.GetDormantAccountListResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("getListOfDormantAccount"))
              .build();
        }
      }
    }
    // Callers may hold on to this reference, because it never changes once set.
    return getGetListOfDormantAccountMethod;
  }

  /**
   * Cache for the performActionOnDormantAccount descriptor. Its request type is
   * ActionRequestOnDormantAccount and its response type is DeleteDormantAccountActionResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount,
      com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> getPerformActionOnDormantAccountMethod;

  /**
   * Both message classes named here must be the ones the server handler casts to in
   * MethodHandlers.invoke under METHODID_PERFORM_ACTION_ON_DORMANT_ACCOUNT.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "performActionOnDormantAccount",
      requestType = com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount.class,
      responseType = com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount,
      com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> getPerformActionOnDormantAccountMethod() {
    // The local keeps the single volatile read in the fast path, as in the other getters.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount, com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> getPerformActionOnDormantAccountMethod;
    if ((getPerformActionOnDormantAccountMethod = MoasServiceGrpc.getPerformActionOnDormantAccountMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getPerformActionOnDormantAccountMethod = MoasServiceGrpc.getPerformActionOnDormantAccountMethod) == null) {
          // Calls setSampledToLocalTracing(true), as the other eight descriptors do, so these
          // calls are eligible for gRPC's local tracing.
          MoasServiceGrpc.getPerformActionOnDormantAccountMethod = getPerformActionOnDormantAccountMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount, com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "performActionOnDormantAccount"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("performActionOnDormantAccount"))
              .build();
        }
      }
    }
    // Returns the shared descriptor for performActionOnDormantAccount.
    return getPerformActionOnDormantAccountMethod;
  }

  /**
   * Cache for the sendPasswordExpiryNotification descriptor. It stays null until first use by a
   * stub, by bindService or by getServiceDescriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest,
      com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> getSendPasswordExpiryNotificationMethod;

  /**
   * The full name "MoasService/sendPasswordExpiryNotification" recorded here is the path the
   * server looks up when a request arrives.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "sendPasswordExpiryNotification",
      requestType = com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest.class,
      responseType = com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest,
      com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> getSendPasswordExpiryNotificationMethod() {
    // PasswordExpiryNotificationRequest and PasswordExpiryNotificationResponse are the only
    // message types this call marshals.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest, com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> getSendPasswordExpiryNotificationMethod;
    if ((getSendPasswordExpiryNotificationMethod = MoasServiceGrpc.getSendPasswordExpiryNotificationMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getSendPasswordExpiryNotificationMethod = MoasServiceGrpc.getSendPasswordExpiryNotificationMethod) == null) {
          // The schema supplier receives "sendPasswordExpiryNotification" so that reflection can
          // later look up the protobuf MethodDescriptor by that exact name.
          MoasServiceGrpc.getSendPasswordExpiryNotificationMethod = getSendPasswordExpiryNotificationMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest, com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "sendPasswordExpiryNotification"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("sendPasswordExpiryNotification"))
              .build();
        }
      }
    }
    // Returns the cached instance, whichever thread built it.
    return getSendPasswordExpiryNotificationMethod;
  }

  /**
   * Cache for the sendMailToAdmin descriptor, which pairs SendMailRequest with SendMailResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.SendMailRequest,
      com.lanvirio.grpc.workflow.SendMailResponse> getSendMailToAdminMethod;

  /**
   * The methodType in the annotation is UNARY, which agrees with the setType call in the builder
   * below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "sendMailToAdmin",
      requestType = com.lanvirio.grpc.workflow.SendMailRequest.class,
      responseType = com.lanvirio.grpc.workflow.SendMailResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.SendMailRequest,
      com.lanvirio.grpc.workflow.SendMailResponse> getSendMailToAdminMethod() {
    // The local shadows the static field of the same name. That is why the reads and writes below
    // qualify the field as MoasServiceGrpc.getSendMailToAdminMethod.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.SendMailRequest, com.lanvirio.grpc.workflow.SendMailResponse> getSendMailToAdminMethod;
    if ((getSendMailToAdminMethod = MoasServiceGrpc.getSendMailToAdminMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getSendMailToAdminMethod = MoasServiceGrpc.getSendMailToAdminMethod) == null) {
          // Each ProtoUtils marshaller serializes outgoing messages and parses incoming bytes into
          // the type of the default instance it was given.
          MoasServiceGrpc.getSendMailToAdminMethod = getSendMailToAdminMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.SendMailRequest, com.lanvirio.grpc.workflow.SendMailResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "sendMailToAdmin"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.SendMailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.SendMailResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("sendMailToAdmin"))
              .build();
        }
      }
    }
    // Returns the shared sendMailToAdmin descriptor.
    return getSendMailToAdminMethod;
  }

  /**
   * Cache for the assignRoleToUser descriptor, using AssignRoleRequest and AssignRoleResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignRoleRequest,
      com.lanvirio.grpc.workflow.AssignRoleResponse> getAssignRoleToUserMethod;

  /**
   * "assignRoleToUser" must match the method name in the service definition exposed by
   * MoasServiceProto. Otherwise getMethodDescriptor on its schema supplier returns null.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "assignRoleToUser",
      requestType = com.lanvirio.grpc.workflow.AssignRoleRequest.class,
      responseType = com.lanvirio.grpc.workflow.AssignRoleResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignRoleRequest,
      com.lanvirio.grpc.workflow.AssignRoleResponse> getAssignRoleToUserMethod() {
    // The local is typed with the exact request and response pair that the stub methods for
    // assignRoleToUser accept and return.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.AssignRoleRequest, com.lanvirio.grpc.workflow.AssignRoleResponse> getAssignRoleToUserMethod;
    if ((getAssignRoleToUserMethod = MoasServiceGrpc.getAssignRoleToUserMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getAssignRoleToUserMethod = MoasServiceGrpc.getAssignRoleToUserMethod) == null) {
          // The descriptor is built and published in one assignment chain while the class lock is
          // held.
          MoasServiceGrpc.getAssignRoleToUserMethod = getAssignRoleToUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.AssignRoleRequest, com.lanvirio.grpc.workflow.AssignRoleResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "assignRoleToUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.AssignRoleRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.AssignRoleResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("assignRoleToUser"))
              .build();
        }
      }
    }
    // Returns the cached assignRoleToUser descriptor.
    return getAssignRoleToUserMethod;
  }

  /**
   * Cache for the unassignRoleToUser descriptor, using UnassignRoleRequest and
   * UnassignRoleResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignRoleRequest,
      com.lanvirio.grpc.workflow.UnassignRoleResponse> getUnassignRoleToUserMethod;

  /**
   * The wire path is "MoasService/unassignRoleToUser". Renaming it on only one side, client or
   * server, makes calls fail to find a handler.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "unassignRoleToUser",
      requestType = com.lanvirio.grpc.workflow.UnassignRoleRequest.class,
      responseType = com.lanvirio.grpc.workflow.UnassignRoleResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignRoleRequest,
      com.lanvirio.grpc.workflow.UnassignRoleResponse> getUnassignRoleToUserMethod() {
    // The local holds the value read from the volatile field for both the null test and the
    // return.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignRoleRequest, com.lanvirio.grpc.workflow.UnassignRoleResponse> getUnassignRoleToUserMethod;
    if ((getUnassignRoleToUserMethod = MoasServiceGrpc.getUnassignRoleToUserMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getUnassignRoleToUserMethod = MoasServiceGrpc.getUnassignRoleToUserMethod) == null) {
          // Built only if the locked re-read still sees null.
          MoasServiceGrpc.getUnassignRoleToUserMethod = getUnassignRoleToUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.UnassignRoleRequest, com.lanvirio.grpc.workflow.UnassignRoleResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "unassignRoleToUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.UnassignRoleRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.UnassignRoleResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("unassignRoleToUser"))
              .build();
        }
      }
    }
    // Returns the cached unassignRoleToUser descriptor.
    return getUnassignRoleToUserMethod;
  }

  /**
   * Cache for the unassignGroupsToUser descriptor, using UnassignGroupRequest and
   * UnassignGroupResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignGroupRequest,
      com.lanvirio.grpc.workflow.UnassignGroupResponse> getUnassignGroupsToUserMethod;

  /**
   * This is the last of the nine descriptors. Its id is METHODID_UNASSIGN_GROUPS_TO_USER (8) in
   * the server dispatch.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "unassignGroupsToUser",
      requestType = com.lanvirio.grpc.workflow.UnassignGroupRequest.class,
      responseType = com.lanvirio.grpc.workflow.UnassignGroupResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignGroupRequest,
      com.lanvirio.grpc.workflow.UnassignGroupResponse> getUnassignGroupsToUserMethod() {
    // Same single-volatile-read local as the other getters.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.workflow.UnassignGroupRequest, com.lanvirio.grpc.workflow.UnassignGroupResponse> getUnassignGroupsToUserMethod;
    if ((getUnassignGroupsToUserMethod = MoasServiceGrpc.getUnassignGroupsToUserMethod) == null) {
      synchronized (MoasServiceGrpc.class) {
        if ((getUnassignGroupsToUserMethod = MoasServiceGrpc.getUnassignGroupsToUserMethod) == null) {
          // The descriptor is published here under the class lock. That lock is the same one
          // getServiceDescriptor holds when it calls this getter.
          MoasServiceGrpc.getUnassignGroupsToUserMethod = getUnassignGroupsToUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.workflow.UnassignGroupRequest, com.lanvirio.grpc.workflow.UnassignGroupResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "unassignGroupsToUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.UnassignGroupRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.workflow.UnassignGroupResponse.getDefaultInstance()))
              .setSchemaDescriptor(new MoasServiceMethodDescriptorSupplier("unassignGroupsToUser"))
              .build();
        }
      }
    }
    // Returns the cached unassignGroupsToUser descriptor.
    return getUnassignGroupsToUserMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static MoasServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the first stub with default
    // CallOptions, because the stub constructor is private to this class.
    io.grpc.stub.AbstractStub.StubFactory<MoasServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MoasServiceStub>() {
        @java.lang.Override
        public MoasServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MoasServiceStub(channel, callOptions);
        }
      };
    // Hands the factory and the channel to the library, which calls newStub(channel,
    // CallOptions.DEFAULT) on the factory.
    return MoasServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static MoasServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for the blocking stub; it follows the same pattern as newStub, but creates
    // MoasServiceBlockingStub instances.
    io.grpc.stub.AbstractStub.StubFactory<MoasServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MoasServiceBlockingStub>() {
        @java.lang.Override
        public MoasServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MoasServiceBlockingStub(channel, callOptions);
        }
      };
    // The returned stub blocks the calling thread on each call, so it should not run on threads
    // that must stay responsive.
    return MoasServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static MoasServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub, whose calls return immediately with a ListenableFuture.
    io.grpc.stub.AbstractStub.StubFactory<MoasServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<MoasServiceFutureStub>() {
        @java.lang.Override
        public MoasServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new MoasServiceFutureStub(channel, callOptions);
        }
      };
    // The returned stub starts with default CallOptions. Deadlines or other options are added
    // through the stub's with methods, which copy it.
    return MoasServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Convenience base for server implementations. Subclasses override only the AsyncService methods
   * they support; the rest keep the default that replies UNIMPLEMENTED.
   */
  public static abstract class MoasServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so every subclass binds through the shared bindService, which registers all
     * nine methods with their handlers.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return MoasServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service MoasService.
   */
  public static final class MoasServiceStub extends io.grpc.stub.AbstractAsyncStub<MoasServiceStub> {
    /**
     * The constructor is private, so instances come only from newStub's factory or from build.
     */
    private MoasServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when with methods such as withDeadline run. Each such call returns
     * a new stub with the changed options and leaves this one unchanged.
     */
    @java.lang.Override
    protected MoasServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MoasServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sends a createEndUser request
     * </pre>
     */
    public void createEndUser(com.lanvirio.grpc.workflow.CreateEndUserRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.CreateEndUserResponse> responseObserver) {
      // Opens a new ClientCall for each invocation. The observer receives one onNext and then
      // onCompleted on success, or a single onError with the failure status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateEndUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends one AssignGroupRequest and delivers the AssignGroupResponse or the error to the
     * observer, without waiting.
     */
    public void assignGroupsToUser(com.lanvirio.grpc.workflow.AssignGroupRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignGroupResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAssignGroupsToUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Starts getListOfDormantAccount asynchronously. The method returns before any response
     * arrives.
     */
    public void getListOfDormantAccount(com.lanvirio.grpc.workflow.GetDormantAccountListRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.GetDormantAccountListResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetListOfDormantAccountMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The observer for this call is typed for DeleteDormantAccountActionResponse, matching the
     * descriptor's response marshaller.
     */
    public void performActionOnDormantAccount(com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPerformActionOnDormantAccountMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Uses this stub's current CallOptions, so a deadline set through withDeadline applies to this
     * call.
     */
    public void sendPasswordExpiryNotification(com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendPasswordExpiryNotificationMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Each call to sendMailToAdmin creates its own ClientCall from the channel; calls share no
     * per-call state.
     */
    public void sendMailToAdmin(com.lanvirio.grpc.workflow.SendMailRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.SendMailResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendMailToAdminMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Asynchronous assignRoleToUser. Errors arrive through responseObserver.onError, not as
     * exceptions from this method.
     */
    public void assignRoleToUser(com.lanvirio.grpc.workflow.AssignRoleRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignRoleResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAssignRoleToUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Asynchronous unassignRoleToUser on the cached descriptor.
     */
    public void unassignRoleToUser(com.lanvirio.grpc.workflow.UnassignRoleRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignRoleResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUnassignRoleToUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Asynchronous unassignGroupsToUser. It is the last of the nine async stub methods, in the
     * same order as the descriptors.
     */
    public void unassignGroupsToUser(com.lanvirio.grpc.workflow.UnassignGroupRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignGroupResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUnassignGroupsToUserMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service MoasService.
   */
  public static final class MoasServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<MoasServiceBlockingStub> {
    /**
     * The private constructor is reached only through newBlockingStub's factory or through build.
     */
    private MoasServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with methods to produce a copy that carries the new CallOptions.
     */
    @java.lang.Override
    protected MoasServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MoasServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sends a createEndUser request
     * </pre>
     */
    public com.lanvirio.grpc.workflow.CreateEndUserResponse createEndUser(com.lanvirio.grpc.workflow.CreateEndUserRequest request) {
      // blockingUnaryCall waits for the single response and returns it. A non-OK status is thrown
      // as a StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateEndUserMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.AssignGroupResponse assignGroupsToUser(com.lanvirio.grpc.workflow.AssignGroupRequest request) {
      // Returns the AssignGroupResponse once the server replies, or throws when the call fails.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAssignGroupsToUserMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.GetDormantAccountListResponse getListOfDormantAccount(com.lanvirio.grpc.workflow.GetDormantAccountListRequest request) {
      // Blocks until the dormant-account list response arrives, or until the deadline in this
      // stub's CallOptions, if one is set, expires.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetListOfDormantAccountMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse performActionOnDormantAccount(com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount request) {
      // Returns a DeleteDormantAccountActionResponse for an ActionRequestOnDormantAccount, as the
      // descriptor's types require.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPerformActionOnDormantAccountMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse sendPasswordExpiryNotification(com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest request) {
      // Synchronous sendPasswordExpiryNotification. Failures surface as StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendPasswordExpiryNotificationMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.SendMailResponse sendMailToAdmin(com.lanvirio.grpc.workflow.SendMailRequest request) {
      // Synchronous sendMailToAdmin over the stub's channel.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSendMailToAdminMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.AssignRoleResponse assignRoleToUser(com.lanvirio.grpc.workflow.AssignRoleRequest request) {
      // Synchronous assignRoleToUser. If the server keeps the default AsyncService body, this
      // throws with status UNIMPLEMENTED.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAssignRoleToUserMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.UnassignRoleResponse unassignRoleToUser(com.lanvirio.grpc.workflow.UnassignRoleRequest request) {
      // Synchronous unassignRoleToUser.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUnassignRoleToUserMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.workflow.UnassignGroupResponse unassignGroupsToUser(com.lanvirio.grpc.workflow.UnassignGroupRequest request) {
      // Synchronous unassignGroupsToUser.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUnassignGroupsToUserMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service MoasService.
   */
  public static final class MoasServiceFutureStub extends io.grpc.stub.AbstractFutureStub<MoasServiceFutureStub> {
    /**
     * Private, like the other stub constructors; instances come from newFutureStub or build.
     */
    private MoasServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copies the stub with new CallOptions when a with method is used.
     */
    @java.lang.Override
    protected MoasServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new MoasServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sends a createEndUser request
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.CreateEndUserResponse> createEndUser(
        com.lanvirio.grpc.workflow.CreateEndUserRequest request) {
      // futureUnaryCall returns at once. The future completes with the response, or fails with a
      // StatusRuntimeException, and cancelling the future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateEndUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.AssignGroupResponse> assignGroupsToUser(
        com.lanvirio.grpc.workflow.AssignGroupRequest request) {
      // Future-style assignGroupsToUser. Listeners attached to the returned ListenableFuture run
      // when the response or the error arrives.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAssignGroupsToUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.GetDormantAccountListResponse> getListOfDormantAccount(
        com.lanvirio.grpc.workflow.GetDormantAccountListRequest request) {
      // Future-style getListOfDormantAccount on a new ClientCall.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetListOfDormantAccountMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> performActionOnDormantAccount(
        com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount request) {
      // The future's value type is DeleteDormantAccountActionResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPerformActionOnDormantAccountMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> sendPasswordExpiryNotification(
        com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest request) {
      // Future-style sendPasswordExpiryNotification.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendPasswordExpiryNotificationMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.SendMailResponse> sendMailToAdmin(
        com.lanvirio.grpc.workflow.SendMailRequest request) {
      // Future-style sendMailToAdmin.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSendMailToAdminMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.AssignRoleResponse> assignRoleToUser(
        com.lanvirio.grpc.workflow.AssignRoleRequest request) {
      // Future-style assignRoleToUser.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAssignRoleToUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.UnassignRoleResponse> unassignRoleToUser(
        com.lanvirio.grpc.workflow.UnassignRoleRequest request) {
      // Future-style unassignRoleToUser.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUnassignRoleToUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.workflow.UnassignGroupResponse> unassignGroupsToUser(
        com.lanvirio.grpc.workflow.UnassignGroupRequest request) {
      // Future-style unassignGroupsToUser, the last of the nine.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUnassignGroupsToUserMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 8 link each bindService registration to one case in MethodHandlers.invoke. Each id
   * must stay unique and appear both there and in the switch; an id missing from the switch ends
   * in AssertionError.
   */
  private static final int METHODID_CREATE_END_USER = 0;
  /**
   * Id 1, dispatched to assignGroupsToUser.
   */
  private static final int METHODID_ASSIGN_GROUPS_TO_USER = 1;
  /**
   * Id 2, dispatched to getListOfDormantAccount.
   */
  private static final int METHODID_GET_LIST_OF_DORMANT_ACCOUNT = 2;
  /**
   * Id 3, dispatched to performActionOnDormantAccount.
   */
  private static final int METHODID_PERFORM_ACTION_ON_DORMANT_ACCOUNT = 3;
  /**
   * Id 4, dispatched to sendPasswordExpiryNotification.
   */
  private static final int METHODID_SEND_PASSWORD_EXPIRY_NOTIFICATION = 4;
  /**
   * Id 5, dispatched to sendMailToAdmin.
   */
  private static final int METHODID_SEND_MAIL_TO_ADMIN = 5;
  /**
   * Id 6, dispatched to assignRoleToUser.
   */
  private static final int METHODID_ASSIGN_ROLE_TO_USER = 6;
  /**
   * Id 7, dispatched to unassignRoleToUser.
   */
  private static final int METHODID_UNASSIGN_ROLE_TO_USER = 7;
  /**
   * Id 8, dispatched to unassignGroupsToUser.
   */
  private static final int METHODID_UNASSIGN_GROUPS_TO_USER = 8;

  /**
   * One generic handler class implements all four ServerCalls method shapes, so a single type can
   * serve any call kind. Here bindService wraps every instance with asyncUnaryCall, so only the
   * unary invoke is ever reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service implementation that receives every routed request. It is shared by all nine
     * handlers created in one bindService call.
     */
    private final AsyncService serviceImpl;
    /**
     * Selects the switch branch in invoke. It is fixed at construction to one of the METHODID
     * constants.
     */
    private final int methodId;

    /**
     * Takes no lock and makes no copy; the handler stores the given implementation and id as they
     * are.
     */
    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Unary entry point called by the library with one parsed request and the observer for its
     * single response.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts below line up because bindService pairs each id with the descriptor
      // whose marshaller parses exactly that request type. For example, id 0 comes with
      // getCreateEndUserMethod, which yields a CreateEndUserRequest.
      switch (methodId) {
        // Id 0 routes to createEndUser.
        case METHODID_CREATE_END_USER:
          serviceImpl.createEndUser((com.lanvirio.grpc.workflow.CreateEndUserRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.CreateEndUserResponse>) responseObserver);
          break;
        case METHODID_ASSIGN_GROUPS_TO_USER:
          serviceImpl.assignGroupsToUser((com.lanvirio.grpc.workflow.AssignGroupRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignGroupResponse>) responseObserver);
          break;
        case METHODID_GET_LIST_OF_DORMANT_ACCOUNT:
          serviceImpl.getListOfDormantAccount((com.lanvirio.grpc.workflow.GetDormantAccountListRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.GetDormantAccountListResponse>) responseObserver);
          break;
        case METHODID_PERFORM_ACTION_ON_DORMANT_ACCOUNT:
          serviceImpl.performActionOnDormantAccount((com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse>) responseObserver);
          break;
        case METHODID_SEND_PASSWORD_EXPIRY_NOTIFICATION:
          serviceImpl.sendPasswordExpiryNotification((com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse>) responseObserver);
          break;
        case METHODID_SEND_MAIL_TO_ADMIN:
          serviceImpl.sendMailToAdmin((com.lanvirio.grpc.workflow.SendMailRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.SendMailResponse>) responseObserver);
          break;
        case METHODID_ASSIGN_ROLE_TO_USER:
          serviceImpl.assignRoleToUser((com.lanvirio.grpc.workflow.AssignRoleRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignRoleResponse>) responseObserver);
          break;
        case METHODID_UNASSIGN_ROLE_TO_USER:
          serviceImpl.unassignRoleToUser((com.lanvirio.grpc.workflow.UnassignRoleRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignRoleResponse>) responseObserver);
          break;
        case METHODID_UNASSIGN_GROUPS_TO_USER:
          serviceImpl.unassignGroupsToUser((com.lanvirio.grpc.workflow.UnassignGroupRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignGroupResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler was built with an id that has no case here, which
          // bindService as written never does.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point required by the client-, server- and bidi-streaming interfaces. No
     * method id here is streaming, so the switch has only the failing default.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Any call reaching this switch throws AssertionError, since no case exists.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server-side definition that a gRPC server registers. Each cached descriptor is
   * paired with a unary handler carrying its METHODID. ServerServiceDefinition's builder checks
   * the bound methods against getServiceDescriptor and throws if any descriptor entry lacks a
   * handler or a handler has no entry.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // getServiceDescriptor is called first, which builds all nine method descriptors if they do
    // not exist yet; the later getter calls then return cached instances.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getCreateEndUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.CreateEndUserRequest,
              com.lanvirio.grpc.workflow.CreateEndUserResponse>(
                service, METHODID_CREATE_END_USER)))
        .addMethod(
          getAssignGroupsToUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.AssignGroupRequest,
              com.lanvirio.grpc.workflow.AssignGroupResponse>(
                service, METHODID_ASSIGN_GROUPS_TO_USER)))
        .addMethod(
          getGetListOfDormantAccountMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.GetDormantAccountListRequest,
              com.lanvirio.grpc.workflow.GetDormantAccountListResponse>(
                service, METHODID_GET_LIST_OF_DORMANT_ACCOUNT)))
        .addMethod(
          getPerformActionOnDormantAccountMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount,
              com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse>(
                service, METHODID_PERFORM_ACTION_ON_DORMANT_ACCOUNT)))
        .addMethod(
          getSendPasswordExpiryNotificationMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest,
              com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse>(
                service, METHODID_SEND_PASSWORD_EXPIRY_NOTIFICATION)))
        .addMethod(
          getSendMailToAdminMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.SendMailRequest,
              com.lanvirio.grpc.workflow.SendMailResponse>(
                service, METHODID_SEND_MAIL_TO_ADMIN)))
        .addMethod(
          getAssignRoleToUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.AssignRoleRequest,
              com.lanvirio.grpc.workflow.AssignRoleResponse>(
                service, METHODID_ASSIGN_ROLE_TO_USER)))
        .addMethod(
          getUnassignRoleToUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.UnassignRoleRequest,
              com.lanvirio.grpc.workflow.UnassignRoleResponse>(
                service, METHODID_UNASSIGN_ROLE_TO_USER)))
        .addMethod(
          getUnassignGroupsToUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.workflow.UnassignGroupRequest,
              com.lanvirio.grpc.workflow.UnassignGroupResponse>(
                service, METHODID_UNASSIGN_GROUPS_TO_USER)))
        .build();
  }

  /**
   * Server contract with one default method per RPC. Each default replies with status
   * UNIMPLEMENTED through asyncUnimplementedUnaryCall, so an implementation may override only the
   * calls it serves.
   */
  public interface AsyncService {

    /**
     * <pre>
     * Sends a createEndUser request
     * </pre>
     */
    default void createEndUser(com.lanvirio.grpc.workflow.CreateEndUserRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.CreateEndUserResponse> responseObserver) {
      // Not overriding createEndUser makes every client call to it fail with UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateEndUserMethod(), responseObserver);
    }

    default void assignGroupsToUser(com.lanvirio.grpc.workflow.AssignGroupRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignGroupResponse> responseObserver) {
      // Default for assignGroupsToUser. An override must finish the call through responseObserver,
      // usually onNext followed by onCompleted, or with onError.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAssignGroupsToUserMethod(), responseObserver);
    }

    default void getListOfDormantAccount(com.lanvirio.grpc.workflow.GetDormantAccountListRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.GetDormantAccountListResponse> responseObserver) {
      // Default for getListOfDormantAccount. It ignores the request and reports UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetListOfDormantAccountMethod(), responseObserver);
    }

    default void performActionOnDormantAccount(com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse> responseObserver) {
      // Default for performActionOnDormantAccount. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPerformActionOnDormantAccountMethod(), responseObserver);
    }

    default void sendPasswordExpiryNotification(com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse> responseObserver) {
      // Default for sendPasswordExpiryNotification. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendPasswordExpiryNotificationMethod(), responseObserver);
    }

    default void sendMailToAdmin(com.lanvirio.grpc.workflow.SendMailRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.SendMailResponse> responseObserver) {
      // Default for sendMailToAdmin. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSendMailToAdminMethod(), responseObserver);
    }

    default void assignRoleToUser(com.lanvirio.grpc.workflow.AssignRoleRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.AssignRoleResponse> responseObserver) {
      // Default for assignRoleToUser. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAssignRoleToUserMethod(), responseObserver);
    }

    default void unassignRoleToUser(com.lanvirio.grpc.workflow.UnassignRoleRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignRoleResponse> responseObserver) {
      // Default for unassignRoleToUser. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUnassignRoleToUserMethod(), responseObserver);
    }

    default void unassignGroupsToUser(com.lanvirio.grpc.workflow.UnassignGroupRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.workflow.UnassignGroupResponse> responseObserver) {
      // Default for unassignGroupsToUser. It replies UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUnassignGroupsToUserMethod(), responseObserver);
    }
  }

  /**
   * Shared base for the protobuf schema suppliers, which let tools such as server reflection find
   * the protobuf file, service and method definitions behind these descriptors.
   */
  private static abstract class MoasServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    /**
     * Package-private no-argument constructor used by both subclasses.
     */
    MoasServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor exposed by MoasServiceProto, the root for every lookup below.
      return com.lanvirio.grpc.workflow.MoasServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The literal "MoasService" must equal SERVICE_NAME. findServiceByName returns null when the
      // file has no service of that name.
      return getFileDescriptor().findServiceByName("MoasService");
    }
  }

  /**
   * Attached to the io.grpc.ServiceDescriptor in getServiceDescriptor, where only file- and
   * service-level lookup is needed.
   */
  private static final class MoasServiceFileDescriptorSupplier
      extends MoasServiceBaseDescriptorSupplier {
    /**
     * Adds nothing to the base; its type alone marks the service-level supplier.
     */
    MoasServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, one instance per call name, so that getMethodDescriptor
   * can resolve that single method.
   */
  private static final class MoasServiceMethodDescriptorSupplier
      extends MoasServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The plain method name, such as "createEndUser", without the service prefix.
     */
    private final String methodName;

    /**
     * Stores the name only; the lookup happens later, each time getMethodDescriptor is called.
     */
    MoasServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the service first and then the method by name. findMethodByName returns null if
      // no method in the service has that name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached io.grpc.ServiceDescriptor, published once with the same double-checked pattern as the
   * method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor from all nine method descriptors. The nested getter calls take
   * the class monitor again while this method already holds it; because Java monitors are
   * reentrant, this does not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local for the unlocked fast path.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (MoasServiceGrpc.class) {
        // Re-reads under the lock, since another thread may have published the descriptor between
        // the first check and acquiring the monitor.
        result = serviceDescriptor;
        if (result == null) {
          // Lists every method descriptor. bindService's builder compares this list with the bound
          // handlers, so adding a call requires a matching addMethod here and in bindService.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new MoasServiceFileDescriptorSupplier())
              .addMethod(getCreateEndUserMethod())
              .addMethod(getAssignGroupsToUserMethod())
              .addMethod(getGetListOfDormantAccountMethod())
              .addMethod(getPerformActionOnDormantAccountMethod())
              .addMethod(getSendPasswordExpiryNotificationMethod())
              .addMethod(getSendMailToAdminMethod())
              .addMethod(getAssignRoleToUserMethod())
              .addMethod(getUnassignRoleToUserMethod())
              .addMethod(getUnassignGroupsToUserMethod())
              .build();
        }
      }
    }
    // Returns the shared descriptor; every caller after the first receives the same instance.
    return result;
  }
}
