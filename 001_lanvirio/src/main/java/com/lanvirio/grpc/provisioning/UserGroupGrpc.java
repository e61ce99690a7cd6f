/*
 * Declares the remote service "UserGroup", with eight unary calls for looking up, listing and
 * deleting user groups, and provides its gRPC client and server plumbing. Each call has a
 * MethodDescriptor that is built on first use and then cached. It fixes the call's full wire name,
 * its unary type and the protobuf marshallers for its request and response. The asynchronous,
 * blocking and future stubs all issue calls through these same descriptors, and so does the server
 * binding, which keeps both ends on identical names and message types. On the server, bindService
 * pairs each descriptor with a MethodHandlers object whose integer id sends the request to the
 * matching AsyncService method. getServiceDescriptor collects all eight descriptors under one lock
 * shared with their getters.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * All members are static or nested types. The only shared state is the set of lazily filled
 * volatile descriptor fields, all guarded by the lock on this class object.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class UserGroupGrpc {

  /**
   * No instance is ever created; everything is reached through static members or the nested stub
   * and base types.
   */
  private UserGroupGrpc() {}

  /**
   * Prefix of every full method name. For example, getGroupFromGroupId travels as
   * "UserGroup/getGroupFromGroupId". Client and server must agree on it, and it must match the
   * literal passed to findServiceByName in the base descriptor supplier.
   */
  public static final java.lang.String SERVICE_NAME = "UserGroup";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupIdMethod;

  /**
   * The annotation repeats the name, request type, response type and unary kind that the builder
   * below sets, so the two must be changed together.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupFromGroupId",
      requestType = com.lanvirio.grpc.provisioning.GroupIdRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupIdMethod() {
    // Copying into a local lets the common path read the volatile field once and return without
    // taking the lock.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest, com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupIdMethod;
    // First check, without the lock: after the first successful build the field is non-null and
    // the cached descriptor is returned directly.
    if ((getGetGroupFromGroupIdMethod = UserGroupGrpc.getGetGroupFromGroupIdMethod) == null) {
      // Every descriptor getter and getServiceDescriptor lock the same class object.
      // getServiceDescriptor calls these getters while already holding it, which works because
      // Java intrinsic locks are reentrant.
      synchronized (UserGroupGrpc.class) {
        // Second check under the lock: another thread may have built and published the descriptor
        // between the first check and getting the lock. Without this check two distinct descriptor
        // objects could be created.
        if ((getGetGroupFromGroupIdMethod = UserGroupGrpc.getGetGroupFromGroupIdMethod) == null) {
          // The volatile field is assigned only after build() returns, so other threads see either
          // null or a complete descriptor. The marshallers parse incoming bytes by way of each
          // message's default instance. The schema supplier ties the descriptor to the method of
          // the same name in the protobuf file.
          UserGroupGrpc.getGetGroupFromGroupIdMethod = getGetGroupFromGroupIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.GroupIdRequest, com.lanvirio.grpc.provisioning.UserGroupDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupFromGroupId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupDto.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupFromGroupId"))
              .build();
        }
      }
    }
    // Returns the local copy rather than rereading the field, which is at least as new as what was
    // checked.
    return getGetGroupFromGroupIdMethod;
  }

  /**
   * Cache for getGroupFromGuid. It shares UserGroupDto as its response type with the other
   * single-group lookups but takes a GroupUuidRequest.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupUuidRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGuidMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupFromGuid",
      requestType = com.lanvirio.grpc.provisioning.GroupUuidRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupUuidRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGuidMethod() {
    // Same double-checked pattern as the group-id getter: unlocked read, lock, recheck, then build
    // and publish.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupUuidRequest, com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGuidMethod;
    if ((getGetGroupFromGuidMethod = UserGroupGrpc.getGetGroupFromGuidMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getGetGroupFromGuidMethod = UserGroupGrpc.getGetGroupFromGuidMethod) == null) {
          UserGroupGrpc.getGetGroupFromGuidMethod = getGetGroupFromGuidMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.GroupUuidRequest, com.lanvirio.grpc.provisioning.UserGroupDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupFromGuid"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.GroupUuidRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupDto.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupFromGuid"))
              .build();
        }
      }
    }
    return getGetGroupFromGuidMethod;
  }

  /**
   * Cache for getGroupFromGroupName. Its request is GroupNameRequest and its response is a single
   * UserGroupDto.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupNameRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupFromGroupName",
      requestType = com.lanvirio.grpc.provisioning.GroupNameRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupNameRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameMethod() {
    // Built once, under the class lock, and only if the volatile field is still null after the
    // second check.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupNameRequest, com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameMethod;
    if ((getGetGroupFromGroupNameMethod = UserGroupGrpc.getGetGroupFromGroupNameMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getGetGroupFromGroupNameMethod = UserGroupGrpc.getGetGroupFromGroupNameMethod) == null) {
          UserGroupGrpc.getGetGroupFromGroupNameMethod = getGetGroupFromGroupNameMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.GroupNameRequest, com.lanvirio.grpc.provisioning.UserGroupDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupFromGroupName"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.GroupNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupDto.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupFromGroupName"))
              .build();
        }
      }
    }
    return getGetGroupFromGroupNameMethod;
  }

  /**
   * Cache for getGroupFromGroupNameAndAppId. Its request type is AppGroupNameRequest, which is
   * separate from the plain GroupNameRequest of the previous call.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppGroupNameRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameAndAppIdMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupFromGroupNameAndAppId",
      requestType = com.lanvirio.grpc.provisioning.AppGroupNameRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppGroupNameRequest,
      com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameAndAppIdMethod() {
    // Identical lazy build; the method name string passed to the builder and to the schema
    // supplier must match the protobuf method name exactly.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppGroupNameRequest, com.lanvirio.grpc.provisioning.UserGroupDto> getGetGroupFromGroupNameAndAppIdMethod;
    if ((getGetGroupFromGroupNameAndAppIdMethod = UserGroupGrpc.getGetGroupFromGroupNameAndAppIdMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getGetGroupFromGroupNameAndAppIdMethod = UserGroupGrpc.getGetGroupFromGroupNameAndAppIdMethod) == null) {
          UserGroupGrpc.getGetGroupFromGroupNameAndAppIdMethod = getGetGroupFromGroupNameAndAppIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppGroupNameRequest, com.lanvirio.grpc.provisioning.UserGroupDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupFromGroupNameAndAppId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppGroupNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupDto.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupFromGroupNameAndAppId"))
              .build();
        }
      }
    }
    return getGetGroupFromGroupNameAndAppIdMethod;
  }

  /**
   * Cache for queryGroupByCondition. Unlike the lookups above it returns a UserGroupList rather
   * than a single UserGroupDto.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ConditionRequest,
      com.lanvirio.grpc.provisioning.UserGroupList> getQueryGroupByConditionMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "queryGroupByCondition",
      requestType = com.lanvirio.grpc.provisioning.ConditionRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ConditionRequest,
      com.lanvirio.grpc.provisioning.UserGroupList> getQueryGroupByConditionMethod() {
    // Same lazy build; the response marshaller here uses UserGroupList, matching the generic type
    // of the field.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ConditionRequest, com.lanvirio.grpc.provisioning.UserGroupList> getQueryGroupByConditionMethod;
    if ((getQueryGroupByConditionMethod = UserGroupGrpc.getQueryGroupByConditionMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getQueryGroupByConditionMethod = UserGroupGrpc.getQueryGroupByConditionMethod) == null) {
          UserGroupGrpc.getQueryGroupByConditionMethod = getQueryGroupByConditionMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ConditionRequest, com.lanvirio.grpc.provisioning.UserGroupList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "queryGroupByCondition"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ConditionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupList.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("queryGroupByCondition"))
              .build();
        }
      }
    }
    return getQueryGroupByConditionMethod;
  }

  /**
   * Request and response types come from com.lanvirio.grpc, not the provisioning package. Both
   * marshallers below must use these same two types.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupNamesByCustomerId",
      requestType = com.lanvirio.grpc.StringData.class,
      responseType = com.lanvirio.grpc.StringList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdMethod() {
    // Both marshallers built below use StringData and StringList from com.lanvirio.grpc, as the
    // generic types of the cache field require.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData, com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdMethod;
    if ((getGetGroupNamesByCustomerIdMethod = UserGroupGrpc.getGetGroupNamesByCustomerIdMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getGetGroupNamesByCustomerIdMethod = UserGroupGrpc.getGetGroupNamesByCustomerIdMethod) == null) {
          UserGroupGrpc.getGetGroupNamesByCustomerIdMethod = getGetGroupNamesByCustomerIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.StringData, com.lanvirio.grpc.StringList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupNamesByCustomerId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringList.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupNamesByCustomerId"))
              .build();
        }
      }
    }
    return getGetGroupNamesByCustomerIdMethod;
  }

  /**
   * Cache for getGroupNamesByCustomerIdAndAppId. It mixes a provisioning-package request type,
   * AppIdRequest, with the StringList response from com.lanvirio.grpc.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppIdRequest,
      com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdAndAppIdMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getGroupNamesByCustomerIdAndAppId",
      requestType = com.lanvirio.grpc.provisioning.AppIdRequest.class,
      responseType = com.lanvirio.grpc.StringList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppIdRequest,
      com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdAndAppIdMethod() {
    // Same lazy build. A marshaller type that differs from the field's generics would fail to
    // compile, because the builder is typed explicitly.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppIdRequest, com.lanvirio.grpc.StringList> getGetGroupNamesByCustomerIdAndAppIdMethod;
    if ((getGetGroupNamesByCustomerIdAndAppIdMethod = UserGroupGrpc.getGetGroupNamesByCustomerIdAndAppIdMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getGetGroupNamesByCustomerIdAndAppIdMethod = UserGroupGrpc.getGetGroupNamesByCustomerIdAndAppIdMethod) == null) {
          UserGroupGrpc.getGetGroupNamesByCustomerIdAndAppIdMethod = getGetGroupNamesByCustomerIdAndAppIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppIdRequest, com.lanvirio.grpc.StringList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getGroupNamesByCustomerIdAndAppId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringList.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("getGroupNamesByCustomerIdAndAppId"))
              .build();
        }
      }
    }
    return getGetGroupNamesByCustomerIdAndAppIdMethod;
  }

  /**
   * Cache for deleteGroup. Its request type is GroupIdRequest, the same as getGroupFromGroupId, so
   * the two calls differ only by method name and response type. The response is protobuf Empty.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest,
      com.google.protobuf.Empty> getDeleteGroupMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "deleteGroup",
      requestType = com.lanvirio.grpc.provisioning.GroupIdRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest,
      com.google.protobuf.Empty> getDeleteGroupMethod() {
    // Same lazy build; here the response marshaller uses the Empty default instance.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.GroupIdRequest, com.google.protobuf.Empty> getDeleteGroupMethod;
    if ((getDeleteGroupMethod = UserGroupGrpc.getDeleteGroupMethod) == null) {
      synchronized (UserGroupGrpc.class) {
        if ((getDeleteGroupMethod = UserGroupGrpc.getDeleteGroupMethod) == null) {
          UserGroupGrpc.getDeleteGroupMethod = getDeleteGroupMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.GroupIdRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deleteGroup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new UserGroupMethodDescriptorSupplier("deleteGroup"))
              .build();
        }
      }
    }
    // Callers receive a descriptor whose response carries no fields; success is signalled only by
    // the call completing without error.
    return getDeleteGroupMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static UserGroupStub newStub(io.grpc.Channel channel) {
    // Adapter that lets the stub base class construct a UserGroupStub with whatever CallOptions it
    // supplies, since the stub's constructor is private.
    io.grpc.stub.AbstractStub.StubFactory<UserGroupStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserGroupStub>() {
        @java.lang.Override
        public UserGroupStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserGroupStub(channel, callOptions);
        }
      };
    // The base class creates the first stub with default CallOptions. Later option changes go
    // through build() on the stub, which produces copies.
    return UserGroupStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static UserGroupBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory adapter, here for the blocking stub.
    io.grpc.stub.AbstractStub.StubFactory<UserGroupBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserGroupBlockingStub>() {
        @java.lang.Override
        public UserGroupBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserGroupBlockingStub(channel, callOptions);
        }
      };
    // Returns a blocking stub bound to the channel with default CallOptions.
    return UserGroupBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static UserGroupFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory adapter, here for the future stub.
    io.grpc.stub.AbstractStub.StubFactory<UserGroupFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserGroupFutureStub>() {
        @java.lang.Override
        public UserGroupFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserGroupFutureStub(channel, callOptions);
        }
      };
    // Returns a future stub bound to the channel with default CallOptions.
    return UserGroupFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. Every method has a default that replies with gRPC status UNIMPLEMENTED
   * through asyncUnimplementedUnaryCall, so an implementation overrides only the calls it
   * supports. The request argument is ignored by every default.
   */
  public interface AsyncService {

    /**
     * Default answer for getGroupFromGroupId; the descriptor is passed so the UNIMPLEMENTED status
     * can name the method.
     */
    default void getGroupFromGroupId(com.lanvirio.grpc.provisioning.GroupIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupFromGroupIdMethod(), responseObserver);
    }

    /**
     * Default answer for getGroupFromGuid: UNIMPLEMENTED unless overridden.
     */
    default void getGroupFromGuid(com.lanvirio.grpc.provisioning.GroupUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupFromGuidMethod(), responseObserver);
    }

    /**
     * Default answer for getGroupFromGroupName: UNIMPLEMENTED unless overridden.
     */
    default void getGroupFromGroupName(com.lanvirio.grpc.provisioning.GroupNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupFromGroupNameMethod(), responseObserver);
    }

    /**
     * Default answer for getGroupFromGroupNameAndAppId: UNIMPLEMENTED unless overridden.
     */
    default void getGroupFromGroupNameAndAppId(com.lanvirio.grpc.provisioning.AppGroupNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupFromGroupNameAndAppIdMethod(), responseObserver);
    }

    /**
     * Default answer for queryGroupByCondition: UNIMPLEMENTED unless overridden.
     */
    default void queryGroupByCondition(com.lanvirio.grpc.provisioning.ConditionRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQueryGroupByConditionMethod(), responseObserver);
    }

    /**
     * Default answer for getGroupNamesByCustomerId: UNIMPLEMENTED unless overridden.
     */
    default void getGroupNamesByCustomerId(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupNamesByCustomerIdMethod(), responseObserver);
    }

    /**
     * Default answer for getGroupNamesByCustomerIdAndAppId: UNIMPLEMENTED unless overridden.
     */
    default void getGroupNamesByCustomerIdAndAppId(com.lanvirio.grpc.provisioning.AppIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetGroupNamesByCustomerIdAndAppIdMethod(), responseObserver);
    }

    /**
     * Default answer for deleteGroup: UNIMPLEMENTED unless overridden. An implementation should
     * still complete the observer with an Empty value or an error.
     */
    default void deleteGroup(com.lanvirio.grpc.provisioning.GroupIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteGroupMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service UserGroup.
   */
  public static abstract class UserGroupImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * bindService is final, so subclasses change behaviour only by overriding AsyncService
     * methods. The binding itself always comes from the static bindService, applied to this
     * object.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return UserGroupGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service UserGroup.
   */
  public static final class UserGroupStub
      extends io.grpc.stub.AbstractAsyncStub<UserGroupStub> {
    /**
     * The constructor is private, so instances come only from the newStub factory or from build().
     */
    private UserGroupStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub base class calls build when options are changed, for example by a deadline or
     * interceptor setter. It returns a new stub on the same channel and leaves this one unchanged.
     */
    @java.lang.Override
    protected UserGroupStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserGroupStub(channel, callOptions);
    }

    /**
     * Non-blocking. The result or error arrives later on responseObserver, on a thread chosen by
     * the channel's executor.
     */
    public void getGroupFromGroupId(com.lanvirio.grpc.provisioning.GroupIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      // A fresh ClientCall is created for each invocation, using this stub's current CallOptions,
      // so per-stub deadlines apply to every call.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupFromGroupIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern, using the GUID lookup descriptor.
     */
    public void getGroupFromGuid(com.lanvirio.grpc.provisioning.GroupUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupFromGuidMethod(), getCallOptions()), request, responseObserver);
    }

    public void getGroupFromGroupName(com.lanvirio.grpc.provisioning.GroupNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupFromGroupNameMethod(), getCallOptions()), request, responseObserver);
    }

    public void getGroupFromGroupNameAndAppId(com.lanvirio.grpc.provisioning.AppGroupNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupFromGroupNameAndAppIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking condition query; the observer receives one UserGroupList.
     */
    public void queryGroupByCondition(com.lanvirio.grpc.provisioning.ConditionRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getQueryGroupByConditionMethod(), getCallOptions()), request, responseObserver);
    }

    public void getGroupNamesByCustomerId(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupNamesByCustomerIdMethod(), getCallOptions()), request, responseObserver);
    }

    public void getGroupNamesByCustomerIdAndAppId(com.lanvirio.grpc.provisioning.AppIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGroupNamesByCustomerIdAndAppIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Non-blocking delete; the observer receives an Empty value on success or the error status on
     * failure.
     */
    public void deleteGroup(com.lanvirio.grpc.provisioning.GroupIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteGroupMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service UserGroup.
   */
  public static final class UserGroupBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<UserGroupBlockingStub> {
    /**
     * The constructor is private; blocking stubs come from newBlockingStub or build().
     */
    private UserGroupBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy carrying the new options, leaving the current stub's options untouched.
     */
    @java.lang.Override
    protected UserGroupBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserGroupBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies. A non-OK status is thrown as
     * StatusRuntimeException instead of being returned.
     */
    public com.lanvirio.grpc.provisioning.UserGroupDto getGroupFromGroupId(com.lanvirio.grpc.provisioning.GroupIdRequest request) {
      // Passes the channel, the descriptor and the options separately; blockingUnaryCall creates
      // and drives the call itself.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupFromGroupIdMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.UserGroupDto getGroupFromGuid(com.lanvirio.grpc.provisioning.GroupUuidRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupFromGuidMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.UserGroupDto getGroupFromGroupName(com.lanvirio.grpc.provisioning.GroupNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupFromGroupNameMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.UserGroupDto getGroupFromGroupNameAndAppId(com.lanvirio.grpc.provisioning.AppGroupNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupFromGroupNameAndAppIdMethod(), getCallOptions(), request);
    }

    /**
     * Blocking condition query; returns the whole UserGroupList at once.
     */
    public com.lanvirio.grpc.provisioning.UserGroupList queryGroupByCondition(com.lanvirio.grpc.provisioning.ConditionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getQueryGroupByConditionMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.StringList getGroupNamesByCustomerId(com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupNamesByCustomerIdMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.StringList getGroupNamesByCustomerIdAndAppId(com.lanvirio.grpc.provisioning.AppIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetGroupNamesByCustomerIdAndAppIdMethod(), getCallOptions(), request);
    }

    /**
     * Blocking delete. The returned Empty carries no data; failure shows up only as a thrown
     * exception.
     */
    public com.google.protobuf.Empty deleteGroup(com.lanvirio.grpc.provisioning.GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteGroupMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service UserGroup.
   */
  public static final class UserGroupFutureStub
      extends io.grpc.stub.AbstractFutureStub<UserGroupFutureStub> {
    /**
     * The constructor is private; future stubs come from newFutureStub or build().
     */
    private UserGroupFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a copy carrying new options, as in the other stubs.
     */
    @java.lang.Override
    protected UserGroupFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserGroupFutureStub(channel, callOptions);
    }

    /**
     * Returns at once with a ListenableFuture that completes with the reply or fails with the
     * call's error status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupDto> getGroupFromGroupId(
        com.lanvirio.grpc.provisioning.GroupIdRequest request) {
      // The call starts when futureUnaryCall runs, not when a listener is added; cancelling the
      // returned future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupFromGroupIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupDto> getGroupFromGuid(
        com.lanvirio.grpc.provisioning.GroupUuidRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupFromGuidMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupDto> getGroupFromGroupName(
        com.lanvirio.grpc.provisioning.GroupNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupFromGroupNameMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupDto> getGroupFromGroupNameAndAppId(
        com.lanvirio.grpc.provisioning.AppGroupNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupFromGroupNameAndAppIdMethod(), getCallOptions()), request);
    }

    /**
     * Future-based condition query that resolves to one UserGroupList.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupList> queryGroupByCondition(
        com.lanvirio.grpc.provisioning.ConditionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getQueryGroupByConditionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.StringList> getGroupNamesByCustomerId(
        com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupNamesByCustomerIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.StringList> getGroupNamesByCustomerIdAndAppId(
        com.lanvirio.grpc.provisioning.AppIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetGroupNamesByCustomerIdAndAppIdMethod(), getCallOptions()), request);
    }

    /**
     * Future-based delete that resolves to Empty on success.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> deleteGroup(
        com.lanvirio.grpc.provisioning.GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteGroupMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 7 select the branch in MethodHandlers.invoke. Each id must be unique and must be
   * paired in bindService with the descriptor whose request type its branch casts to. For example,
   * deleteGroup is bound with id 7, so invoke takes the delete branch and casts the request to
   * GroupIdRequest.
   */
  private static final int METHODID_GET_GROUP_FROM_GROUP_ID = 0;
  private static final int METHODID_GET_GROUP_FROM_GUID = 1;
  private static final int METHODID_GET_GROUP_FROM_GROUP_NAME = 2;
  private static final int METHODID_GET_GROUP_FROM_GROUP_NAME_AND_APP_ID = 3;
  /**
   * Id 4 is the only one whose observer is cast to a UserGroupList response.
   */
  private static final int METHODID_QUERY_GROUP_BY_CONDITION = 4;
  private static final int METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID = 5;
  private static final int METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID_AND_APP_ID = 6;
  /**
   * Highest id. A new call needs a new id here, a switch case and an addMethod entry in
   * bindService.
   */
  private static final int METHODID_DELETE_GROUP = 7;

  /**
   * A single handler type serves every call, and the id chosen at construction decides which
   * service method runs. It implements all four handler interfaces, but bindService wraps it only
   * with asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The server implementation that receives the dispatched calls; the same object is shared by
     * all eight handlers made in one bindService call.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed per handler; one of the METHODID constants.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold only because bindService builds each handler with the id that
     * matches the descriptor, and so the marshaller, of the request being passed in.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Switching on an int constant keeps dispatch to one branch per request; each branch
      // forwards request and observer without touching them.
      switch (methodId) {
        case METHODID_GET_GROUP_FROM_GROUP_ID:
          serviceImpl.getGroupFromGroupId((com.lanvirio.grpc.provisioning.GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto>) responseObserver);
          break;
        case METHODID_GET_GROUP_FROM_GUID:
          serviceImpl.getGroupFromGuid((com.lanvirio.grpc.provisioning.GroupUuidRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto>) responseObserver);
          break;
        case METHODID_GET_GROUP_FROM_GROUP_NAME:
          serviceImpl.getGroupFromGroupName((com.lanvirio.grpc.provisioning.GroupNameRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto>) responseObserver);
          break;
        case METHODID_GET_GROUP_FROM_GROUP_NAME_AND_APP_ID:
          serviceImpl.getGroupFromGroupNameAndAppId((com.lanvirio.grpc.provisioning.AppGroupNameRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupDto>) responseObserver);
          break;
        case METHODID_QUERY_GROUP_BY_CONDITION:
          serviceImpl.queryGroupByCondition((com.lanvirio.grpc.provisioning.ConditionRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupList>) responseObserver);
          break;
        case METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID:
          serviceImpl.getGroupNamesByCustomerId((com.lanvirio.grpc.StringData) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList>) responseObserver);
          break;
        case METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID_AND_APP_ID:
          serviceImpl.getGroupNamesByCustomerIdAndAppId((com.lanvirio.grpc.provisioning.AppIdRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.StringList>) responseObserver);
          break;
        case METHODID_DELETE_GROUP:
          serviceImpl.deleteGroup((com.lanvirio.grpc.provisioning.GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        // Reached only if a handler were built with an id outside 0 to 7.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. No call of this service is streaming, so every id falls to the
     * default and throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition: one addMethod per call, each pairing a cached descriptor with a
   * unary handler for the same id. The builder checks the added methods against
   * getServiceDescriptor's method list, so a call added in only one of the two places fails at
   * build time.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Calling getServiceDescriptor here may build all eight descriptors at once if none have been
    // built yet.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetGroupFromGroupIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.GroupIdRequest,
              com.lanvirio.grpc.provisioning.UserGroupDto>(
                service, METHODID_GET_GROUP_FROM_GROUP_ID)))
        .addMethod(
          getGetGroupFromGuidMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.GroupUuidRequest,
              com.lanvirio.grpc.provisioning.UserGroupDto>(
                service, METHODID_GET_GROUP_FROM_GUID)))
        .addMethod(
          getGetGroupFromGroupNameMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.GroupNameRequest,
              com.lanvirio.grpc.provisioning.UserGroupDto>(
                service, METHODID_GET_GROUP_FROM_GROUP_NAME)))
        .addMethod(
          getGetGroupFromGroupNameAndAppIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppGroupNameRequest,
              com.lanvirio.grpc.provisioning.UserGroupDto>(
                service, METHODID_GET_GROUP_FROM_GROUP_NAME_AND_APP_ID)))
        .addMethod(
          getQueryGroupByConditionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ConditionRequest,
              com.lanvirio.grpc.provisioning.UserGroupList>(
                service, METHODID_QUERY_GROUP_BY_CONDITION)))
        .addMethod(
          getGetGroupNamesByCustomerIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.StringData,
              com.lanvirio.grpc.StringList>(
                service, METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID)))
        .addMethod(
          getGetGroupNamesByCustomerIdAndAppIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppIdRequest,
              com.lanvirio.grpc.StringList>(
                service, METHODID_GET_GROUP_NAMES_BY_CUSTOMER_ID_AND_APP_ID)))
        .addMethod(
          getDeleteGroupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.GroupIdRequest,
              com.google.protobuf.Empty>(
                service, METHODID_DELETE_GROUP)))
        .build();
  }

  /**
   * Reads the service schema from UserGroupProto's file descriptor. Reflection-based tools read
   * the schema from these suppliers through the descriptors that hold them.
   */
  private static abstract class UserGroupBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    UserGroupBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Every supplier instance returns the same file descriptor object held by UserGroupProto.
      return com.lanvirio.grpc.provisioning.UserGroupProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by the literal "UserGroup". It must equal SERVICE_NAME, and the
      // lookup returns null if the protobuf file has no service of that name.
      return getFileDescriptor().findServiceByName("UserGroup");
    }
  }

  /**
   * Supplier for the service as a whole, attached to the ServiceDescriptor; it adds no method
   * lookup.
   */
  private static final class UserGroupFileDescriptorSupplier
      extends UserGroupBaseDescriptorSupplier {
    UserGroupFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier, one made for each descriptor builder, resolving the protobuf method by
   * its stored name.
   */
  private static final class UserGroupMethodDescriptorSupplier
      extends UserGroupBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Must match the protobuf method name exactly, for example "deleteGroup". A mismatch leaves
     * getMethodDescriptor returning null.
     */
    private final String methodName;

    UserGroupMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves on every call, going through the file descriptor and then the service descriptor;
      // nothing is cached here.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached ServiceDescriptor, published once under the class lock in the same way as the method
   * descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Local copy so the common path reads the volatile field only once.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The same class lock as the descriptor getters, which are called reentrantly inside this
      // block.
      synchronized (UserGroupGrpc.class) {
        // Reread under the lock, since another thread may have finished the build meanwhile.
        result = serviceDescriptor;
        if (result == null) {
          // The eight addMethod calls list every call of the service. The file-level supplier
          // attaches the protobuf schema, and the result is assigned to the field only after
          // build() completes.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new UserGroupFileDescriptorSupplier())
              .addMethod(getGetGroupFromGroupIdMethod())
              .addMethod(getGetGroupFromGuidMethod())
              .addMethod(getGetGroupFromGroupNameMethod())
              .addMethod(getGetGroupFromGroupNameAndAppIdMethod())
              .addMethod(getQueryGroupByConditionMethod())
              .addMethod(getGetGroupNamesByCustomerIdMethod())
              .addMethod(getGetGroupNamesByCustomerIdAndAppIdMethod())
              .addMethod(getDeleteGroupMethod())
              .build();
        }
      }
    }
    // Returns the descriptor built by this thread or an earlier one.
    return result;
  }
}
