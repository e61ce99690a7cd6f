/*
 * Client and server bindings for a gRPC service with one unary call that takes a
 * CustomOutboundAppRequest and answers with a ProvisioningCustomOutboundAppConfigList. The method
 * descriptor and the service descriptor are each built lazily, once, under a lock on this class.
 * Every stub call and the server binding fetch the method descriptor through its getter. Clients
 * choose an async, blocking or future stub, each made from a Channel through a StubFactory.
 * Servers implement AsyncService or extend the ImplBase, and bindService routes each incoming call
 * to the implementation through MethodHandlers, keyed by a numeric method id.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class ProvisioningCustomOutboundAppConfigGrpc {

  private ProvisioningCustomOutboundAppConfigGrpc() {}

  /**
   * Serves as both the prefix of the full method name (service/method) and the name of the
   * ServiceDescriptor, and equals the name the descriptor suppliers look up in the proto file, so
   * these three must stay in step.
   */
  public static final java.lang.String SERVICE_NAME = "ProvisioningCustomOutboundAppConfig";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomOutboundAppRequest,
      com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> getGetEnabledProvisioningCustomOutboundAppConfigMethod;

  /**
   * Returns the shared descriptor for the single unary method, with protobuf marshallers for both
   * message types, and builds it on first use.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEnabledProvisioningCustomOutboundAppConfig",
      requestType = com.lanvirio.grpc.provisioning.CustomOutboundAppRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomOutboundAppRequest,
      com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> getGetEnabledProvisioningCustomOutboundAppConfigMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomOutboundAppRequest, com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> getGetEnabledProvisioningCustomOutboundAppConfigMethod;
    // Double-checked locking: the volatile field is copied into a local and the lock is taken only
    // while it is null. The second read inside the lock stops two first callers from both building
    // a descriptor.
    if ((getGetEnabledProvisioningCustomOutboundAppConfigMethod = ProvisioningCustomOutboundAppConfigGrpc.getGetEnabledProvisioningCustomOutboundAppConfigMethod) == null) {
      synchronized (ProvisioningCustomOutboundAppConfigGrpc.class) {
        if ((getGetEnabledProvisioningCustomOutboundAppConfigMethod = ProvisioningCustomOutboundAppConfigGrpc.getGetEnabledProvisioningCustomOutboundAppConfigMethod) == null) {
          // Assigns the field and the local in one statement, so this caller returns the same
          // instance that later callers will read.
          ProvisioningCustomOutboundAppConfigGrpc.getGetEnabledProvisioningCustomOutboundAppConfigMethod = getGetEnabledProvisioningCustomOutboundAppConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.CustomOutboundAppRequest, com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getEnabledProvisioningCustomOutboundAppConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.CustomOutboundAppRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningCustomOutboundAppConfigMethodDescriptorSupplier("getEnabledProvisioningCustomOutboundAppConfig"))
              .build();
        }
      }
    }
    return getGetEnabledProvisioningCustomOutboundAppConfigMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ProvisioningCustomOutboundAppConfigStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub uses this factory to create the first stub with default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigStub>() {
        @java.lang.Override
        public ProvisioningCustomOutboundAppConfigStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProvisioningCustomOutboundAppConfigStub(channel, callOptions);
        }
      };
    return ProvisioningCustomOutboundAppConfigStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ProvisioningCustomOutboundAppConfigBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigBlockingStub>() {
        @java.lang.Override
        public ProvisioningCustomOutboundAppConfigBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProvisioningCustomOutboundAppConfigBlockingStub(channel, callOptions);
        }
      };
    return ProvisioningCustomOutboundAppConfigBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ProvisioningCustomOutboundAppConfigFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningCustomOutboundAppConfigFutureStub>() {
        @java.lang.Override
        public ProvisioningCustomOutboundAppConfigFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProvisioningCustomOutboundAppConfigFutureStub(channel, callOptions);
        }
      };
    return ProvisioningCustomOutboundAppConfigFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. The default body answers with an UNIMPLEMENTED status, so an
   * implementation that does not override the method still responds instead of hanging.
   */
  public interface AsyncService {

    default void getEnabledProvisioningCustomOutboundAppConfig(com.lanvirio.grpc.provisioning.CustomOutboundAppRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEnabledProvisioningCustomOutboundAppConfigMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service ProvisioningCustomOutboundAppConfig.
   */
  public static abstract class ProvisioningCustomOutboundAppConfigImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how the service is registered; it hands this instance to
     * the static bindService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return ProvisioningCustomOutboundAppConfigGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ProvisioningCustomOutboundAppConfig.
   */
  public static final class ProvisioningCustomOutboundAppConfigStub
      extends io.grpc.stub.AbstractAsyncStub<ProvisioningCustomOutboundAppConfigStub> {
    private ProvisioningCustomOutboundAppConfigStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when deriving a copy with new call options, for example
     * withDeadlineAfter, so the copy keeps this concrete stub type.
     */
    @java.lang.Override
    protected ProvisioningCustomOutboundAppConfigStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningCustomOutboundAppConfigStub(channel, callOptions);
    }

    public void getEnabledProvisioningCustomOutboundAppConfig(com.lanvirio.grpc.provisioning.CustomOutboundAppRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> responseObserver) {
      // Returns at once, and the response or error arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEnabledProvisioningCustomOutboundAppConfigMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ProvisioningCustomOutboundAppConfig.
   */
  public static final class ProvisioningCustomOutboundAppConfigBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<ProvisioningCustomOutboundAppConfigBlockingStub> {
    private ProvisioningCustomOutboundAppConfigBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ProvisioningCustomOutboundAppConfigBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningCustomOutboundAppConfigBlockingStub(channel, callOptions);
    }

    public com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList getEnabledProvisioningCustomOutboundAppConfig(com.lanvirio.grpc.provisioning.CustomOutboundAppRequest request) {
      // Blocks the calling thread until the single response arrives. A failed call surfaces as a
      // StatusRuntimeException rather than a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEnabledProvisioningCustomOutboundAppConfigMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service ProvisioningCustomOutboundAppConfig.
   */
  public static final class ProvisioningCustomOutboundAppConfigFutureStub
      extends io.grpc.stub.AbstractFutureStub<ProvisioningCustomOutboundAppConfigFutureStub> {
    private ProvisioningCustomOutboundAppConfigFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ProvisioningCustomOutboundAppConfigFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningCustomOutboundAppConfigFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList> getEnabledProvisioningCustomOutboundAppConfig(
        com.lanvirio.grpc.provisioning.CustomOutboundAppRequest request) {
      // Returns a ListenableFuture that completes with the response or fails with the call's
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEnabledProvisioningCustomOutboundAppConfigMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers switches on. bindService must pass the same constant, or invoke falls
   * through to its AssertionError.
   */
  private static final int METHODID_GET_ENABLED_PROVISIONING_CUSTOM_OUTBOUND_APP_CONFIG = 0;

  /**
   * Implements every call shape the ServerCalls adapters accept, but only the unary invoke
   * dispatches anything, because the service has a single unary method.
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

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Casts are unchecked but hold, because bindService pairs this id only with the matching
      // request and response types.
      switch (methodId) {
        case METHODID_GET_ENABLED_PROVISIONING_CUSTOM_OUTBOUND_APP_CONFIG:
          serviceImpl.getEnabledProvisioningCustomOutboundAppConfig((com.lanvirio.grpc.provisioning.CustomOutboundAppRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList>) responseObserver);
          break;
        default:
          // Reached only if a handler was built with an id that has no case.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method exists, so every id ends in the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers the one method against the service descriptor and wraps the implementation in a
   * MethodHandlers with the matching id. Both ImplBase.bindService and a server that holds a plain
   * AsyncService come through here.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetEnabledProvisioningCustomOutboundAppConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.CustomOutboundAppRequest,
              com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigList>(
                service, METHODID_GET_ENABLED_PROVISIONING_CUSTOM_OUTBOUND_APP_CONFIG)))
        .build();
  }

  /**
   * Gives reflection-based tools the protobuf schema of this service by resolving it from
   * ProvisioningCustomOutboundAppConfigProto's file descriptor.
   */
  private static abstract class ProvisioningCustomOutboundAppConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ProvisioningCustomOutboundAppConfigBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.ProvisioningCustomOutboundAppConfigProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup uses the literal service name, which must equal SERVICE_NAME and the name
      // inside the proto file.
      return getFileDescriptor().findServiceByName("ProvisioningCustomOutboundAppConfig");
    }
  }

  private static final class ProvisioningCustomOutboundAppConfigFileDescriptorSupplier
      extends ProvisioningCustomOutboundAppConfigBaseDescriptorSupplier {
    ProvisioningCustomOutboundAppConfigFileDescriptorSupplier() {}
  }

  /**
   * Attached to the method descriptor so the schema for one method can be found by its name.
   */
  private static final class ProvisioningCustomOutboundAppConfigMethodDescriptorSupplier
      extends ProvisioningCustomOutboundAppConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    ProvisioningCustomOutboundAppConfigMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method by name within the service, so methodName must match the proto method
      // name exactly.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built lazily with the same double-checked locking as the method descriptor. It reuses that
   * descriptor's getter, so both share one instance.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ProvisioningCustomOutboundAppConfigGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ProvisioningCustomOutboundAppConfigFileDescriptorSupplier())
              .addMethod(getGetEnabledProvisioningCustomOutboundAppConfigMethod())
              .build();
        }
      }
    }
    return result;
  }
}
