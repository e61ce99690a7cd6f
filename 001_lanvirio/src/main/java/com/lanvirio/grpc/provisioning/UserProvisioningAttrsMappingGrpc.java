/*
 * Holds the client and server wiring for the unary gRPC service "UserProvisioningAttrsMapping".
 * Its three methods each take their own request message and all return a
 * UserProvisioningAttrsMappingList. Method descriptors and the service descriptor are built on
 * first use and cached in volatile static fields, and every stub and the server binding read them
 * through those getters. Clients wrap a Channel in an async, blocking or future stub. Servers hand
 * an AsyncService to bindService, which registers each method with a MethodHandlers instance whose
 * integer id routes the request back to the matching interface method.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class UserProvisioningAttrsMappingGrpc {

  /**
   * A private constructor means no instance can be made; every member is reached statically.
   */
  private UserProvisioningAttrsMappingGrpc() {}

  /**
   * Serves as the prefix of every full method name, as in
   * "UserProvisioningAttrsMapping/getUserProvisioningAttributes", and as the ServiceDescriptor
   * name. It must agree with the literal the descriptor supplier passes to findServiceByName, or
   * schema lookups come back null.
   */
  public static final java.lang.String SERVICE_NAME = "UserProvisioningAttrsMapping";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<AppNameRequest,
      UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesForAppMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getUserProvisioningAttributesForApp",
      requestType = AppNameRequest.class,
      responseType = UserProvisioningAttrsMappingList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppNameRequest,
      UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesForAppMethod() {
    // Double-checked lazy init. The volatile field is copied into a local once, so the common path
    // costs a single volatile read. If it is null, the class monitor is taken and the field is
    // checked again, so threads racing on first use still build only one descriptor.
    io.grpc.MethodDescriptor<AppNameRequest, UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesForAppMethod;
    if ((getGetUserProvisioningAttributesForAppMethod = UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesForAppMethod) == null) {
      synchronized (UserProvisioningAttrsMappingGrpc.class) {
        if ((getGetUserProvisioningAttributesForAppMethod = UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesForAppMethod) == null) {
          // Writes the same fully built descriptor to both the local and the volatile field. The
          // volatile write means other threads that see a non-null value also see the complete
          // object.
          UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesForAppMethod = getGetUserProvisioningAttributesForAppMethod =
              io.grpc.MethodDescriptor.<AppNameRequest, UserProvisioningAttrsMappingList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getUserProvisioningAttributesForApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserProvisioningAttrsMappingList.getDefaultInstance()))
              .setSchemaDescriptor(new UserProvisioningAttrsMappingMethodDescriptorSupplier("getUserProvisioningAttributesForApp"))
              .build();
        }
      }
    }
    return getGetUserProvisioningAttributesForAppMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ProvisioningConfigRequest,
      UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getUserProvisioningAttributes",
      requestType = ProvisioningConfigRequest.class,
      responseType = UserProvisioningAttrsMappingList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProvisioningConfigRequest,
      UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesMethod() {
    // The same double-checked caching as the app-name method, here for the
    // ProvisioningConfigRequest method; it shares the class monitor with the other getters.
    io.grpc.MethodDescriptor<ProvisioningConfigRequest, UserProvisioningAttrsMappingList> getGetUserProvisioningAttributesMethod;
    if ((getGetUserProvisioningAttributesMethod = UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesMethod) == null) {
      synchronized (UserProvisioningAttrsMappingGrpc.class) {
        if ((getGetUserProvisioningAttributesMethod = UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesMethod) == null) {
          UserProvisioningAttrsMappingGrpc.getGetUserProvisioningAttributesMethod = getGetUserProvisioningAttributesMethod =
              io.grpc.MethodDescriptor.<ProvisioningConfigRequest, UserProvisioningAttrsMappingList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getUserProvisioningAttributes"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProvisioningConfigRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserProvisioningAttrsMappingList.getDefaultInstance()))
              .setSchemaDescriptor(new UserProvisioningAttrsMappingMethodDescriptorSupplier("getUserProvisioningAttributes"))
              .build();
        }
      }
    }
    return getGetUserProvisioningAttributesMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppAttributeTypeRequest,
      UserProvisioningAttrsMappingList> getGetCustomGroupMembershipAttributesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getCustomGroupMembershipAttributes",
      requestType = AppAttributeTypeRequest.class,
      responseType = UserProvisioningAttrsMappingList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppAttributeTypeRequest,
      UserProvisioningAttrsMappingList> getGetCustomGroupMembershipAttributesMethod() {
    // The same double-checked caching again, for the AppAttributeTypeRequest method. Its name
    // string appears in the full method name, the schema supplier and the RpcMethod annotation,
    // and all three must match.
    io.grpc.MethodDescriptor<AppAttributeTypeRequest, UserProvisioningAttrsMappingList> getGetCustomGroupMembershipAttributesMethod;
    if ((getGetCustomGroupMembershipAttributesMethod = UserProvisioningAttrsMappingGrpc.getGetCustomGroupMembershipAttributesMethod) == null) {
      synchronized (UserProvisioningAttrsMappingGrpc.class) {
        if ((getGetCustomGroupMembershipAttributesMethod = UserProvisioningAttrsMappingGrpc.getGetCustomGroupMembershipAttributesMethod) == null) {
          UserProvisioningAttrsMappingGrpc.getGetCustomGroupMembershipAttributesMethod = getGetCustomGroupMembershipAttributesMethod =
              io.grpc.MethodDescriptor.<AppAttributeTypeRequest, UserProvisioningAttrsMappingList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCustomGroupMembershipAttributes"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppAttributeTypeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserProvisioningAttrsMappingList.getDefaultInstance()))
              .setSchemaDescriptor(new UserProvisioningAttrsMappingMethodDescriptorSupplier("getCustomGroupMembershipAttributes"))
              .build();
        }
      }
    }
    return getGetCustomGroupMembershipAttributesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static UserProvisioningAttrsMappingStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub uses this factory to build the first stub from the channel; later
    // copies with changed options go through the stub's own build override.
    io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingStub>() {
        @java.lang.Override
        public UserProvisioningAttrsMappingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserProvisioningAttrsMappingStub(channel, callOptions);
        }
      };
    // The returned stub starts with default call options; callers layer deadlines or metadata on
    // top through the stub's with-methods, each of which yields a new stub.
    return UserProvisioningAttrsMappingStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static UserProvisioningAttrsMappingBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The same factory arrangement, yielding a blocking stub whose calls hold the calling thread
    // until the single response or an error arrives.
    io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingBlockingStub>() {
        @java.lang.Override
        public UserProvisioningAttrsMappingBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserProvisioningAttrsMappingBlockingStub(channel, callOptions);
        }
      };
    return UserProvisioningAttrsMappingBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static UserProvisioningAttrsMappingFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The same factory arrangement, yielding a future stub that hands back a ListenableFuture
    // instead of taking an observer.
    io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserProvisioningAttrsMappingFutureStub>() {
        @java.lang.Override
        public UserProvisioningAttrsMappingFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserProvisioningAttrsMappingFutureStub(channel, callOptions);
        }
      };
    return UserProvisioningAttrsMappingFutureStub.newStub(factory, channel);
  }

  /**
   * Server contract. Each default body answers with an UNIMPLEMENTED status through
   * responseObserver.onError, so an implementation overrides only the methods it serves, and
   * callers of the others get that status instead of a hang.
   */
  public interface AsyncService {

    default void getUserProvisioningAttributesForApp(AppNameRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUserProvisioningAttributesForAppMethod(), responseObserver);
    }

    default void getUserProvisioningAttributes(ProvisioningConfigRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUserProvisioningAttributesMethod(), responseObserver);
    }

    default void getCustomGroupMembershipAttributes(AppAttributeTypeRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCustomGroupMembershipAttributesMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service UserProvisioningAttrsMapping.
   */
  public static abstract class UserProvisioningAttrsMappingImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so subclasses cannot alter method registration; it defers to the static
     * bindService, which ties each method to this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return UserProvisioningAttrsMappingGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service UserProvisioningAttrsMapping.
   */
  public static final class UserProvisioningAttrsMappingStub
      extends io.grpc.stub.AbstractAsyncStub<UserProvisioningAttrsMappingStub> {
    /**
     * A private constructor, so instances come only from the newStub factory or from build.
     */
    private UserProvisioningAttrsMappingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when withDeadline, withOption and similar methods need a copy
     * carrying new CallOptions; the channel stays the same.
     */
    @java.lang.Override
    protected UserProvisioningAttrsMappingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserProvisioningAttrsMappingStub(channel, callOptions);
    }

    public void getUserProvisioningAttributesForApp(AppNameRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      // Starts the call and returns at once. The response arrives via onNext followed by
      // onCompleted, or a failure via onError, on a gRPC executor thread.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUserProvisioningAttributesForAppMethod(), getCallOptions()), request, responseObserver);
    }

    public void getUserProvisioningAttributes(ProvisioningConfigRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUserProvisioningAttributesMethod(), getCallOptions()), request, responseObserver);
    }

    public void getCustomGroupMembershipAttributes(AppAttributeTypeRequest request,
        io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCustomGroupMembershipAttributesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service UserProvisioningAttrsMapping.
   */
  public static final class UserProvisioningAttrsMappingBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<UserProvisioningAttrsMappingBlockingStub> {
    private UserProvisioningAttrsMappingBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected UserProvisioningAttrsMappingBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserProvisioningAttrsMappingBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the one response. A failed call surfaces as a StatusRuntimeException rather than a
     * return value.
     */
    public UserProvisioningAttrsMappingList getUserProvisioningAttributesForApp(AppNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUserProvisioningAttributesForAppMethod(), getCallOptions(), request);
    }

    public UserProvisioningAttrsMappingList getUserProvisioningAttributes(ProvisioningConfigRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUserProvisioningAttributesMethod(), getCallOptions(), request);
    }

    public UserProvisioningAttrsMappingList getCustomGroupMembershipAttributes(AppAttributeTypeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCustomGroupMembershipAttributesMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service UserProvisioningAttrsMapping.
   */
  public static final class UserProvisioningAttrsMappingFutureStub
      extends io.grpc.stub.AbstractFutureStub<UserProvisioningAttrsMappingFutureStub> {
    private UserProvisioningAttrsMappingFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected UserProvisioningAttrsMappingFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserProvisioningAttrsMappingFutureStub(channel, callOptions);
    }

    /**
     * The future completes with the response or fails with the call's status exception; cancelling
     * it cancels the underlying call.
     */
    public com.google.common.util.concurrent.ListenableFuture<UserProvisioningAttrsMappingList> getUserProvisioningAttributesForApp(
        AppNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUserProvisioningAttributesForAppMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<UserProvisioningAttrsMappingList> getUserProvisioningAttributes(
        ProvisioningConfigRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUserProvisioningAttributesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<UserProvisioningAttrsMappingList> getCustomGroupMembershipAttributes(
        AppAttributeTypeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCustomGroupMembershipAttributesMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids pick the branch in MethodHandlers.invoke. Each must be distinct and must match the
   * id bindService pairs with the same method's descriptor.
   */
  private static final int METHODID_GET_USER_PROVISIONING_ATTRIBUTES_FOR_APP = 0;
  private static final int METHODID_GET_USER_PROVISIONING_ATTRIBUTES = 1;
  private static final int METHODID_GET_CUSTOM_GROUP_MEMBERSHIP_ATTRIBUTES = 2;

  /**
   * Implements all four server handler shapes so one class can back any call type; bindService
   * wraps it only as a unary handler here.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's implementation. All ids share it, and every request is forwarded to it.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService gives each id the descriptor whose
      // marshallers produce that request type. An id missing from the switch ends in
      // AssertionError.
      switch (methodId) {
        case METHODID_GET_USER_PROVISIONING_ATTRIBUTES_FOR_APP:
          serviceImpl.getUserProvisioningAttributesForApp((AppNameRequest) request,
              (io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList>) responseObserver);
          break;
        case METHODID_GET_USER_PROVISIONING_ATTRIBUTES:
          serviceImpl.getUserProvisioningAttributes((ProvisioningConfigRequest) request,
              (io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList>) responseObserver);
          break;
        case METHODID_GET_CUSTOM_GROUP_MEMBERSHIP_ATTRIBUTES:
          serviceImpl.getCustomGroupMembershipAttributes((AppAttributeTypeRequest) request,
              (io.grpc.stub.StreamObserver<UserProvisioningAttrsMappingList>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist in this service, so every id falls to the default branch;
      // bindService never registers this handler for a streaming call.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition on the shared service descriptor. Each addMethod pairs a cached
   * method descriptor with a unary handler that carries the matching id, so incoming calls for
   * that full method name reach the right AsyncService method.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetUserProvisioningAttributesForAppMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppNameRequest,
              UserProvisioningAttrsMappingList>(
                service, METHODID_GET_USER_PROVISIONING_ATTRIBUTES_FOR_APP)))
        .addMethod(
          getGetUserProvisioningAttributesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ProvisioningConfigRequest,
              UserProvisioningAttrsMappingList>(
                service, METHODID_GET_USER_PROVISIONING_ATTRIBUTES)))
        .addMethod(
          getGetCustomGroupMembershipAttributesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppAttributeTypeRequest,
              UserProvisioningAttrsMappingList>(
                service, METHODID_GET_CUSTOM_GROUP_MEMBERSHIP_ATTRIBUTES)))
        .build();
  }

  /**
   * Gives reflection tools protobuf schema access. The file descriptor comes from
   * UserProvisioningAttrsMappingProto, and the service is then found in it by name.
   */
  private static abstract class UserProvisioningAttrsMappingBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    UserProvisioningAttrsMappingBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return UserProvisioningAttrsMappingProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when no service of that name exists, so this literal must
      // match the proto's service name.
      return getFileDescriptor().findServiceByName("UserProvisioningAttrsMapping");
    }
  }

  /**
   * Attached to the service descriptor; it adds nothing beyond the base file and service lookups.
   */
  private static final class UserProvisioningAttrsMappingFileDescriptorSupplier
      extends UserProvisioningAttrsMappingBaseDescriptorSupplier {
    UserProvisioningAttrsMappingFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor. It keeps only the method name and resolves the protobuf
   * method from the service descriptor each time one is asked for.
   */
  private static final class UserProvisioningAttrsMappingMethodDescriptorSupplier
      extends UserProvisioningAttrsMappingBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    UserProvisioningAttrsMappingMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null if methodName is not declared in the service, so the string passed in each
      // getter must match the proto exactly.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, set once by getServiceDescriptor under the class monitor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // The same double-checked init as the method getters. The three method getters it calls take
    // the same class monitor again; Java monitors are reentrant, so the nested locking cannot
    // deadlock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (UserProvisioningAttrsMappingGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new UserProvisioningAttrsMappingFileDescriptorSupplier())
              .addMethod(getGetUserProvisioningAttributesForAppMethod())
              .addMethod(getGetUserProvisioningAttributesMethod())
              .addMethod(getGetCustomGroupMembershipAttributesMethod())
              .build();
        }
      }
    }
    return result;
  }
}
