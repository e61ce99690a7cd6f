/*
 * Defines the client and server plumbing for an RPC service named IdpPolicy with two unary calls:
 * getPolicyForAppAndGroup turns an AppGroupPolicyRequest into an IdpPolicyList, and
 * getAssignedGroups turns an AppNameRequest into a LongList. Each call's MethodDescriptor is built
 * lazily on first use and cached in a volatile static field. The async, blocking and future client
 * stubs all send calls over a Channel through those cached descriptors. On the server, bindService
 * wraps an AsyncService implementation in MethodHandlers, which dispatch on an integer id.
 * getServiceDescriptor ties both descriptors to the protobuf schema from IdpPolicyProto, and any
 * entry point can trigger construction first, so no call order is required.
 */
package com.lanvirio.grpc.provisioning;

import com.lanvirio.grpc.LongList;

@io.grpc.stub.annotations.GrpcGenerated
public final class IdpPolicyGrpc {

  /**
   * Private so the class cannot be instantiated; it only holds static members and nested types.
   */
  private IdpPolicyGrpc() {}

  /**
   * Forms the prefix of each full method name, for example "IdpPolicy/getAssignedGroups", and
   * names the ServiceDescriptor; the RpcMethod annotations and the schema lookup by "IdpPolicy"
   * both use the same text.
   */
  public static final String SERVICE_NAME = "IdpPolicy";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<AppGroupPolicyRequest,
      IdpPolicyList> getGetPolicyForAppAndGroupMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getPolicyForAppAndGroup",
      requestType = AppGroupPolicyRequest.class,
      responseType = IdpPolicyList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppGroupPolicyRequest,
      IdpPolicyList> getGetPolicyForAppAndGroupMethod() {
    // Double-checked lazy initialisation: the volatile field is read once into this local, and the
    // class monitor is taken only while it is still null.
    io.grpc.MethodDescriptor<AppGroupPolicyRequest, IdpPolicyList> getGetPolicyForAppAndGroupMethod;
    if ((getGetPolicyForAppAndGroupMethod = IdpPolicyGrpc.getGetPolicyForAppAndGroupMethod) == null) {
      synchronized (IdpPolicyGrpc.class) {
        // The field is re-read under the lock because another thread may have built the descriptor
        // between the first check and acquiring the monitor; this keeps construction to a single
        // instance.
        if ((getGetPolicyForAppAndGroupMethod = IdpPolicyGrpc.getGetPolicyForAppAndGroupMethod) == null) {
          // The chained assignment publishes the finished descriptor through the volatile field
          // and also keeps it in the local, so the return below needs no second volatile read.
          IdpPolicyGrpc.getGetPolicyForAppAndGroupMethod = getGetPolicyForAppAndGroupMethod =
              io.grpc.MethodDescriptor.<AppGroupPolicyRequest, IdpPolicyList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getPolicyForAppAndGroup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppGroupPolicyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdpPolicyList.getDefaultInstance()))
              .setSchemaDescriptor(new IdpPolicyMethodDescriptorSupplier("getPolicyForAppAndGroup"))
              .build();
        }
      }
    }
    return getGetPolicyForAppAndGroupMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppNameRequest,
      LongList> getGetAssignedGroupsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAssignedGroups",
      requestType = AppNameRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppNameRequest,
      LongList> getGetAssignedGroupsMethod() {
    // Same lazy, lock-guarded construction as the first descriptor, keyed to getAssignedGroups.
    io.grpc.MethodDescriptor<AppNameRequest, LongList> getGetAssignedGroupsMethod;
    if ((getGetAssignedGroupsMethod = IdpPolicyGrpc.getGetAssignedGroupsMethod) == null) {
      synchronized (IdpPolicyGrpc.class) {
        if ((getGetAssignedGroupsMethod = IdpPolicyGrpc.getGetAssignedGroupsMethod) == null) {
          IdpPolicyGrpc.getGetAssignedGroupsMethod = getGetAssignedGroupsMethod =
              io.grpc.MethodDescriptor.<AppNameRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAssignedGroups"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new IdpPolicyMethodDescriptorSupplier("getAssignedGroups"))
              .build();
        }
      }
    }
    return getGetAssignedGroupsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static IdpPolicyStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the first stub with default
    // CallOptions; later copies come from the stub's own build override.
    io.grpc.stub.AbstractStub.StubFactory<IdpPolicyStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpPolicyStub>() {
        @Override
        public IdpPolicyStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpPolicyStub(channel, callOptions);
        }
      };
    return IdpPolicyStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static IdpPolicyBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<IdpPolicyBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpPolicyBlockingStub>() {
        @Override
        public IdpPolicyBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpPolicyBlockingStub(channel, callOptions);
        }
      };
    return IdpPolicyBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static IdpPolicyFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<IdpPolicyFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpPolicyFutureStub>() {
        @Override
        public IdpPolicyFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpPolicyFutureStub(channel, callOptions);
        }
      };
    return IdpPolicyFutureStub.newStub(factory, channel);
  }

  /**
   * Each default answers with an UNIMPLEMENTED status through asyncUnimplementedUnaryCall, so an
   * implementation overrides only the calls it supports.
   */
  public interface AsyncService {

    default void getPolicyForAppAndGroup(AppGroupPolicyRequest request,
        io.grpc.stub.StreamObserver<IdpPolicyList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetPolicyForAppAndGroupMethod(), responseObserver);
    }

    default void getAssignedGroups(AppNameRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAssignedGroupsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service IdpPolicy.
   */
  public static abstract class IdpPolicyImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot alter registration; it delegates to the static bindService, which
     * routes both calls to this instance.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return IdpPolicyGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service IdpPolicy.
   */
  public static final class IdpPolicyStub
      extends io.grpc.stub.AbstractAsyncStub<IdpPolicyStub> {
    /**
     * Private, so instances come only from newStub or from build.
     */
    private IdpPolicyStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when deriving a copy with changed options, such as a deadline, so
     * each with... method returns this same stub type.
     */
    @Override
    protected IdpPolicyStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpPolicyStub(channel, callOptions);
    }

    public void getPolicyForAppAndGroup(AppGroupPolicyRequest request,
        io.grpc.stub.StreamObserver<IdpPolicyList> responseObserver) {
      // Starts the call and returns at once; the single response, or the failure status, is
      // delivered to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetPolicyForAppAndGroupMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAssignedGroups(AppNameRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAssignedGroupsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service IdpPolicy.
   */
  public static final class IdpPolicyBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<IdpPolicyBlockingStub> {
    private IdpPolicyBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected IdpPolicyBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpPolicyBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies; a failed call surfaces as a
     * StatusRuntimeException rather than a return value.
     */
    public IdpPolicyList getPolicyForAppAndGroup(AppGroupPolicyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPolicyForAppAndGroupMethod(), getCallOptions(), request);
    }

    public LongList getAssignedGroups(AppNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAssignedGroupsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service IdpPolicy.
   */
  public static final class IdpPolicyFutureStub
      extends io.grpc.stub.AbstractFutureStub<IdpPolicyFutureStub> {
    private IdpPolicyFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected IdpPolicyFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpPolicyFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<IdpPolicyList> getPolicyForAppAndGroup(
        AppGroupPolicyRequest request) {
      // The returned future completes with the response or fails with the call's status;
      // cancelling it cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetPolicyForAppAndGroupMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LongList> getAssignedGroups(
        AppNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAssignedGroupsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids tag the handlers created in bindService and select the branch in
   * MethodHandlers.invoke; each must be unique and have a matching case.
   */
  private static final int METHODID_GET_POLICY_FOR_APP_AND_GROUP = 0;
  private static final int METHODID_GET_ASSIGNED_GROUPS = 1;

  /**
   * One handler class serves every method, with methodId choosing the target. It implements all
   * four handler shapes, but bindService wraps it only with asyncUnaryCall.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts match because bindService builds each handler with the request and response
      // types of the method its id stands for.
      switch (methodId) {
        case METHODID_GET_POLICY_FOR_APP_AND_GROUP:
          serviceImpl.getPolicyForAppAndGroup((AppGroupPolicyRequest) request,
              (io.grpc.stub.StreamObserver<IdpPolicyList>) responseObserver);
          break;
        case METHODID_GET_ASSIGNED_GROUPS:
          serviceImpl.getAssignedGroups((AppNameRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        default:
          // Reached only for an id that has no case, meaning the id constants and this switch have
          // diverged.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no client- or bidirectional-streaming call, so every id falls through to
      // the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers each method descriptor with a unary handler tagged by its id. The builder starts
   * from getServiceDescriptor, and the built definition is checked against that descriptor's
   * methods, so adding a call means updating both places.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetPolicyForAppAndGroupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppGroupPolicyRequest,
              IdpPolicyList>(
                service, METHODID_GET_POLICY_FOR_APP_AND_GROUP)))
        .addMethod(
          getGetAssignedGroupsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppNameRequest,
              LongList>(
                service, METHODID_GET_ASSIGNED_GROUPS)))
        .build();
  }

  /**
   * Supplies protobuf schema objects for reflection; the service is looked up by name in the file
   * descriptor from IdpPolicyProto, and findServiceByName yields null if no service has that name.
   */
  private static abstract class IdpPolicyBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    IdpPolicyBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return IdpPolicyProto.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("IdpPolicy");
    }
  }

  /**
   * Attached to the whole ServiceDescriptor; it adds nothing to the base lookups.
   */
  private static final class IdpPolicyFileDescriptorSupplier
      extends IdpPolicyBaseDescriptorSupplier {
    IdpPolicyFileDescriptorSupplier() {}
  }

  /**
   * Attached to a single MethodDescriptor; it resolves its method on every call to
   * getMethodDescriptor instead of caching the result.
   */
  private static final class IdpPolicyMethodDescriptorSupplier
      extends IdpPolicyBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    IdpPolicyMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached by getServiceDescriptor under the same volatile, double-checked scheme as the method
   * descriptor fields.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor from both method getters. Those getters may lock IdpPolicyGrpc.class
   * again while this method holds it; Java monitors are reentrant, so the nested lock cannot
   * deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (IdpPolicyGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new IdpPolicyFileDescriptorSupplier())
              .addMethod(getGetPolicyForAppAndGroupMethod())
              .addMethod(getGetAssignedGroupsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
