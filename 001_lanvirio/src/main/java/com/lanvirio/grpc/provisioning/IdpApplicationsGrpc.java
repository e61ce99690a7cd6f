/*
 * Defines the client and server wiring for one unary remote call, getIdpApplications, which sends
 * a LongList and gets back an IdpApplicationsResponse. Clients build one of three stub styles from
 * a Channel: async with a callback observer, blocking, or ListenableFuture. Every stub turns a
 * call into a channel call using the shared method descriptor and its own CallOptions. On the
 * server side, an implementation of AsyncService (usually through IdpApplicationsImplBase) is
 * passed to bindService, which routes incoming calls through MethodHandlers to the
 * implementation's getIdpApplications. The method descriptor and the service descriptor are each
 * built lazily on first use and cached in volatile static fields shared by every stub and binding.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class IdpApplicationsGrpc {

  private IdpApplicationsGrpc() {}

  /**
   * The full method name is formed as this value, a slash, then the method name, and the same
   * value names the ServiceDescriptor, so clients and servers must agree on it or calls will not
   * match.
   */
  public static final java.lang.String SERVICE_NAME = "IdpApplications";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.LongList,
      com.lanvirio.grpc.provisioning.IdpApplicationsResponse> getGetIdpApplicationsMethod;

  /**
   * Double-checked locking: the volatile field is read into a local once on the fast path, and
   * only if it is null does the thread lock the class and check again. Under concurrent first
   * calls exactly one descriptor is built and published, and volatile makes sure other threads see
   * it fully built. The marshallers use the message default instances to parse and serialize
   * protobuf bytes, and the schema supplier lets reflection tooling find the proto method
   * definition by name.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getIdpApplications",
      requestType = com.lanvirio.grpc.LongList.class,
      responseType = com.lanvirio.grpc.provisioning.IdpApplicationsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.LongList,
      com.lanvirio.grpc.provisioning.IdpApplicationsResponse> getGetIdpApplicationsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.LongList, com.lanvirio.grpc.provisioning.IdpApplicationsResponse> getGetIdpApplicationsMethod;
    if ((getGetIdpApplicationsMethod = IdpApplicationsGrpc.getGetIdpApplicationsMethod) == null) {
      synchronized (IdpApplicationsGrpc.class) {
        if ((getGetIdpApplicationsMethod = IdpApplicationsGrpc.getGetIdpApplicationsMethod) == null) {
          // The chained assignment stores the new descriptor in both the shared field and the
          // local that is returned below.
          IdpApplicationsGrpc.getGetIdpApplicationsMethod = getGetIdpApplicationsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.LongList, com.lanvirio.grpc.provisioning.IdpApplicationsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getIdpApplications"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.LongList.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.IdpApplicationsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new IdpApplicationsMethodDescriptorSupplier("getIdpApplications"))
              .build();
        }
      }
    }
    return getGetIdpApplicationsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static IdpApplicationsStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the stub with default CallOptions
    // while the constructor stays private. The blocking and future variants below follow the same
    // pattern.
    io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsStub>() {
        @java.lang.Override
        public IdpApplicationsStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpApplicationsStub(channel, callOptions);
        }
      };
    return IdpApplicationsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static IdpApplicationsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsBlockingStub>() {
        @java.lang.Override
        public IdpApplicationsBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpApplicationsBlockingStub(channel, callOptions);
        }
      };
    return IdpApplicationsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static IdpApplicationsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpApplicationsFutureStub>() {
        @java.lang.Override
        public IdpApplicationsFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpApplicationsFutureStub(channel, callOptions);
        }
      };
    return IdpApplicationsFutureStub.newStub(factory, channel);
  }

  /**
   * The default body replies with an UNIMPLEMENTED status, so a server that does not override the
   * method still answers calls instead of leaving them hanging.
   */
  public interface AsyncService {

    default void getIdpApplications(com.lanvirio.grpc.LongList request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.IdpApplicationsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetIdpApplicationsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service IdpApplications.
   */
  public static abstract class IdpApplicationsImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so every subclass binds through the shared static bindService, which passes
     * this instance as the handler target.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return IdpApplicationsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service IdpApplications.
   */
  public static final class IdpApplicationsStub
      extends io.grpc.stub.AbstractAsyncStub<IdpApplicationsStub> {
    private IdpApplicationsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever a with-style method (deadline, interceptors, and so on)
     * derives a new stub. A copy is returned with the new options, and the original stub is left
     * unchanged.
     */
    @java.lang.Override
    protected IdpApplicationsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpApplicationsStub(channel, callOptions);
    }

    /**
     * The response, or a failure status, arrives later on responseObserver via onNext and
     * onCompleted, or via onError. The calling thread does not wait.
     */
    public void getIdpApplications(com.lanvirio.grpc.LongList request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.IdpApplicationsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetIdpApplicationsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service IdpApplications.
   */
  public static final class IdpApplicationsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<IdpApplicationsBlockingStub> {
    private IdpApplicationsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IdpApplicationsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpApplicationsBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies and throws a StatusRuntimeException if
     * the call fails.
     */
    public com.lanvirio.grpc.provisioning.IdpApplicationsResponse getIdpApplications(com.lanvirio.grpc.LongList request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetIdpApplicationsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service IdpApplications.
   */
  public static final class IdpApplicationsFutureStub
      extends io.grpc.stub.AbstractFutureStub<IdpApplicationsFutureStub> {
    private IdpApplicationsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IdpApplicationsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpApplicationsFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the single response, or fails with the call's status if
     * the call fails.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.IdpApplicationsResponse> getIdpApplications(
        com.lanvirio.grpc.LongList request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetIdpApplicationsMethod(), getCallOptions()), request);
    }
  }

  /**
   * The id links bindService to the switch in MethodHandlers.invoke. A new method would need its
   * own id and a matching case.
   */
  private static final int METHODID_GET_IDP_APPLICATIONS = 0;

  /**
   * Implements all four server handler shapes so one adapter class can serve any call type. The
   * methodId fixed at construction picks which service method each invoke call reaches.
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
      // The casts are unchecked but hold because bindService pairs this id only with the LongList
      // and IdpApplicationsResponse descriptor. An id with no case fails with AssertionError.
      switch (methodId) {
        case METHODID_GET_IDP_APPLICATIONS:
          serviceImpl.getIdpApplications((com.lanvirio.grpc.LongList) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.IdpApplicationsResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // There are no streaming methods, so every id falls to the AssertionError. bindService
      // registers this handler only through asyncUnaryCall, which calls the two-argument invoke.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers the unary adapter under the shared method descriptor in a definition built from the
   * cached service descriptor. A server then dispatches each incoming getIdpApplications call to
   * service.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetIdpApplicationsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.LongList,
              com.lanvirio.grpc.provisioning.IdpApplicationsResponse>(
                service, METHODID_GET_IDP_APPLICATIONS)))
        .build();
  }

  /**
   * Both suppliers resolve the schema from IdpApplicationsProto's file descriptor. The service is
   * looked up by the literal name, which must match the service name inside that descriptor.
   */
  private static abstract class IdpApplicationsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    IdpApplicationsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.IdpApplicationsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("IdpApplications");
    }
  }

  /**
   * Adds nothing to the base class. It is used as the schema for the whole service in
   * getServiceDescriptor.
   */
  private static final class IdpApplicationsFileDescriptorSupplier
      extends IdpApplicationsBaseDescriptorSupplier {
    IdpApplicationsFileDescriptorSupplier() {}
  }

  /**
   * Resolves the proto method definition lazily by name each time it is asked, through the service
   * descriptor from the base class.
   */
  private static final class IdpApplicationsMethodDescriptorSupplier
      extends IdpApplicationsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    IdpApplicationsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as the method getter. Building it calls
   * getGetIdpApplicationsMethod while holding the class lock, which works because Java monitors
   * are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (IdpApplicationsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new IdpApplicationsFileDescriptorSupplier())
              .addMethod(getGetIdpApplicationsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
