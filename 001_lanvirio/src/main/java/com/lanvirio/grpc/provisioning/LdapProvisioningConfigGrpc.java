/*
 * Client and server plumbing for the LdapProvisioningConfig gRPC service, whose single unary
 * method getLdapConfig takes an AppUuidRequest and returns an LdapProvisioningConfigDto. The
 * method descriptor and the service descriptor are each built lazily, once, under a lock on this
 * class and cached in volatile fields; every stub call and the server binding go through those
 * getters. Clients pick an async, blocking or future stub, each of which starts a new call on its
 * channel with its own call options. Servers implement AsyncService, usually through the ImplBase,
 * and bindService routes incoming calls to it through MethodHandlers by a numeric method id.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class LdapProvisioningConfigGrpc {

  private LdapProvisioningConfigGrpc() {}

  /**
   * Prefix of every full method name, for example "LdapProvisioningConfig/getLdapConfig", and the
   * name of the built ServiceDescriptor; it must stay equal to the literal passed to
   * findServiceByName further down.
   */
  public static final java.lang.String SERVICE_NAME = "LdapProvisioningConfig";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest,
      com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> getGetLdapConfigMethod;

  /**
   * Records the same name, types and call kind that the getter builds, for tools that read
   * annotations instead of calling the getter.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getLdapConfig",
      requestType = com.lanvirio.grpc.provisioning.AppUuidRequest.class,
      responseType = com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest,
      com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> getGetLdapConfigMethod() {
    // A local copy means the volatile field is read once on the fast path; once the field is set,
    // callers return without taking the lock.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest, com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> getGetLdapConfigMethod;
    if ((getGetLdapConfigMethod = LdapProvisioningConfigGrpc.getGetLdapConfigMethod) == null) {
      synchronized (LdapProvisioningConfigGrpc.class) {
        // Checked again inside the lock so that two threads racing past the first check build only
        // one descriptor: the second thread finds the first thread's value here.
        if ((getGetLdapConfigMethod = LdapProvisioningConfigGrpc.getGetLdapConfigMethod) == null) {
          LdapProvisioningConfigGrpc.getGetLdapConfigMethod = getGetLdapConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppUuidRequest, com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getLdapConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppUuidRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto.getDefaultInstance()))
              .setSchemaDescriptor(new LdapProvisioningConfigMethodDescriptorSupplier("getLdapConfig"))
              .build();
        }
      }
    }
    return getGetLdapConfigMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static LdapProvisioningConfigStub newStub(io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigStub>() {
        @Override
        public LdapProvisioningConfigStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new LdapProvisioningConfigStub(channel, callOptions);
        }
      };
    return LdapProvisioningConfigStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static LdapProvisioningConfigBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigBlockingStub>() {
        @Override
        public LdapProvisioningConfigBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new LdapProvisioningConfigBlockingStub(channel, callOptions);
        }
      };
    return LdapProvisioningConfigBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static LdapProvisioningConfigFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<LdapProvisioningConfigFutureStub>() {
        @Override
        public LdapProvisioningConfigFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new LdapProvisioningConfigFutureStub(channel, callOptions);
        }
      };
    return LdapProvisioningConfigFutureStub.newStub(factory, channel);
  }

  /**
   * Each default method answers with UNIMPLEMENTED, so a server only needs to override the methods
   * it actually serves.
   */
  public interface AsyncService {

    default void getLdapConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetLdapConfigMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service LdapProvisioningConfig.
   */
  public static abstract class LdapProvisioningConfigImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so that every subclass binds through the shared bindService and the same
     * method table.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return LdapProvisioningConfigGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service LdapProvisioningConfig.
   */
  public static final class LdapProvisioningConfigStub
      extends io.grpc.stub.AbstractAsyncStub<LdapProvisioningConfigStub> {
    /**
     * Private, so stubs are made only through the static factories or through build when call
     * options change.
     */
    private LdapProvisioningConfigStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected LdapProvisioningConfigStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new LdapProvisioningConfigStub(channel, callOptions);
    }

    public void getLdapConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> responseObserver) {
      // Starts a fresh call on each invocation; the response or error arrives later on
      // responseObserver rather than being returned.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetLdapConfigMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service LdapProvisioningConfig.
   */
  public static final class LdapProvisioningConfigBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<LdapProvisioningConfigBlockingStub> {
    private LdapProvisioningConfigBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected LdapProvisioningConfigBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new LdapProvisioningConfigBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the single response arrives; a failed call surfaces as a
     * StatusRuntimeException.
     */
    public com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto getLdapConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetLdapConfigMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service LdapProvisioningConfig.
   */
  public static final class LdapProvisioningConfigFutureStub
      extends io.grpc.stub.AbstractFutureStub<LdapProvisioningConfigFutureStub> {
    private LdapProvisioningConfigFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected LdapProvisioningConfigFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new LdapProvisioningConfigFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto> getLdapConfig(
        com.lanvirio.grpc.provisioning.AppUuidRequest request) {
      // Returns at once; the future completes with the response, or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetLdapConfigMethod(), getCallOptions()), request);
    }
  }

  /**
   * The id that bindService gives the handler; the switch in invoke maps it back to the service
   * method.
   */
  private static final int METHODID_GET_LDAP_CONFIG = 0;

  /**
   * One class serves as every call-kind handler, but only the unary invoke is reached because the
   * service has only one method, which is unary.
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
      // An unknown id reaches the default branch and raises AssertionError, so every new id needs
      // a case here.
      switch (methodId) {
        case METHODID_GET_LDAP_CONFIG:
          serviceImpl.getLdapConfig((com.lanvirio.grpc.provisioning.AppUuidRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only streaming calls would reach this overload, and this service registers none, so every
      // path throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the cached method descriptor with a unary handler that forwards to the given service; it
   * reuses getServiceDescriptor, so client and server share one descriptor instance.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetLdapConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppUuidRequest,
              com.lanvirio.grpc.provisioning.LdapProvisioningConfigDto>(
                service, METHODID_GET_LDAP_CONFIG)))
        .build();
  }

  /**
   * Lets reflection-based tools reach the proto file and service schema from the runtime
   * descriptors.
   */
  private static abstract class LdapProvisioningConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    LdapProvisioningConfigBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.LdapProvisioningConfigProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up by this literal name, so it must match both SERVICE_NAME and the service declared
      // in the schema.
      return getFileDescriptor().findServiceByName("LdapProvisioningConfig");
    }
  }

  private static final class LdapProvisioningConfigFileDescriptorSupplier
      extends LdapProvisioningConfigBaseDescriptorSupplier {
    LdapProvisioningConfigFileDescriptorSupplier() {}
  }

  private static final class LdapProvisioningConfigMethodDescriptorSupplier
      extends LdapProvisioningConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    LdapProvisioningConfigMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves by the name given at construction, here "getLdapConfig"; a mismatch with the
      // schema would make the lookup find nothing.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Guarded by the same double-checked pattern as the method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (LdapProvisioningConfigGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // addMethod calls getGetLdapConfigMethod, which may lock this class again; Java monitors
          // are reentrant, so the nested lock does not deadlock.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new LdapProvisioningConfigFileDescriptorSupplier())
              .addMethod(getGetLdapConfigMethod())
              .build();
        }
      }
    }
    return result;
  }
}
