/*
 * Defines the client and server bindings for one unary RPC, RequestReportData, which takes a
 * ReportDataGrpcRequest and returns a ReportDataGrpcResponse. The method descriptor and the
 * service descriptor are each built once on first use and cached in volatile static fields. Every
 * stub and the server binding reach them only through their getters, so all of them share the same
 * instances. Clients create one of three stub styles from a Channel. Servers extend
 * ReportDataGrpcServiceImplBase or implement AsyncService and register through bindService, whose
 * MethodHandlers route each incoming call by a numeric method id to requestReportData.
 */
package com.lanvirio.reporting.grpc;

/**
 * <pre>
 * gRPC Service - Fetch Report Data
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class ReportDataGrpcServiceGrpc {

  /**
   * Private so the class cannot be instantiated; it only holds static members and nested types.
   */
  private ReportDataGrpcServiceGrpc() {}

  /**
   * Fully qualified service name. It prefixes the method's full name as
   * SERVICE_NAME/RequestReportData, so it must match on both client and server, or calls will not
   * reach the handler.
   */
  public static final java.lang.String SERVICE_NAME = "com.lanvirio.reporting.grpc.ReportDataGrpcService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.reporting.grpc.ReportDataGrpcRequest,
      com.lanvirio.reporting.grpc.ReportDataGrpcResponse> getRequestReportDataMethod;

  /**
   * Returns the cached descriptor, building it on first call with double-checked locking. The
   * unlocked null check keeps later calls lock-free. The second check, made under the class lock,
   * stops two racing threads from both building and publishing a descriptor. The volatile field
   * makes the fully built object visible to other threads. Request and response marshallers are
   * protobuf marshallers based on each message type's default instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RequestReportData",
      requestType = com.lanvirio.reporting.grpc.ReportDataGrpcRequest.class,
      responseType = com.lanvirio.reporting.grpc.ReportDataGrpcResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.reporting.grpc.ReportDataGrpcRequest,
      com.lanvirio.reporting.grpc.ReportDataGrpcResponse> getRequestReportDataMethod() {
    // Local copy, so the volatile field is read once on the fast path and the method returns
    // exactly what it checked.
    io.grpc.MethodDescriptor<com.lanvirio.reporting.grpc.ReportDataGrpcRequest, com.lanvirio.reporting.grpc.ReportDataGrpcResponse> getRequestReportDataMethod;
    if ((getRequestReportDataMethod = ReportDataGrpcServiceGrpc.getRequestReportDataMethod) == null) {
      synchronized (ReportDataGrpcServiceGrpc.class) {
        if ((getRequestReportDataMethod = ReportDataGrpcServiceGrpc.getRequestReportDataMethod) == null) {
          // Assigns the static field and the local in one expression, so the caller gets the same
          // instance that was just published.
          ReportDataGrpcServiceGrpc.getRequestReportDataMethod = getRequestReportDataMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.reporting.grpc.ReportDataGrpcRequest, com.lanvirio.reporting.grpc.ReportDataGrpcResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RequestReportData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.reporting.grpc.ReportDataGrpcRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.reporting.grpc.ReportDataGrpcResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ReportDataGrpcServiceMethodDescriptorSupplier("RequestReportData"))
              .build();
        }
      }
    }
    return getRequestReportDataMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ReportDataGrpcServiceStub newStub(io.grpc.Channel channel) {
    // Wraps the private stub constructor in a StubFactory for AbstractStub.newStub, which starts
    // the stub with default CallOptions. Calls on this stub return at once and deliver the result
    // to a StreamObserver.
    io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceStub>() {
        @java.lang.Override
        public ReportDataGrpcServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ReportDataGrpcServiceStub(channel, callOptions);
        }
      };
    return ReportDataGrpcServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ReportDataGrpcServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern. Calls on the returned stub block the calling thread until the response
    // or an error arrives.
    io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceBlockingStub>() {
        @java.lang.Override
        public ReportDataGrpcServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ReportDataGrpcServiceBlockingStub(channel, callOptions);
        }
      };
    return ReportDataGrpcServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ReportDataGrpcServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern. Calls return a ListenableFuture that completes when the response
    // arrives.
    io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReportDataGrpcServiceFutureStub>() {
        @java.lang.Override
        public ReportDataGrpcServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ReportDataGrpcServiceFutureStub(channel, callOptions);
        }
      };
    return ReportDataGrpcServiceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * gRPC Service - Fetch Report Data
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Unary RPC - Returns paginated report data
     * </pre>
     */
    default void requestReportData(com.lanvirio.reporting.grpc.ReportDataGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.reporting.grpc.ReportDataGrpcResponse> responseObserver) {
      // Default body answers with an UNIMPLEMENTED status, so an implementation that does not
      // override this method still completes each call instead of leaving it open.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRequestReportDataMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service ReportDataGrpcService.
   * <pre>
   * gRPC Service - Fetch Report Data
   * </pre>
   */
  public static abstract class ReportDataGrpcServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how they are registered. It hands this instance to the
     * static bindService, which wires it to the shared descriptors.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return ReportDataGrpcServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ReportDataGrpcService.
   * <pre>
   * gRPC Service - Fetch Report Data
   * </pre>
   */
  public static final class ReportDataGrpcServiceStub
      extends io.grpc.stub.AbstractAsyncStub<ReportDataGrpcServiceStub> {
    /**
     * Private; instances come only from newStub or from build.
     */
    private ReportDataGrpcServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever a variant such as withDeadline derives a copy with new
     * call options. Returning the concrete type keeps those copies typed as this stub.
     */
    @java.lang.Override
    protected ReportDataGrpcServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReportDataGrpcServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Unary RPC - Returns paginated report data
     * </pre>
     */
    public void requestReportData(com.lanvirio.reporting.grpc.ReportDataGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.reporting.grpc.ReportDataGrpcResponse> responseObserver) {
      // Opens a new ClientCall for each invocation using the stub's current call options. The
      // response, or the failure status, goes to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRequestReportDataMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ReportDataGrpcService.
   * <pre>
   * gRPC Service - Fetch Report Data
   * </pre>
   */
  public static final class ReportDataGrpcServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<ReportDataGrpcServiceBlockingStub> {
    private ReportDataGrpcServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ReportDataGrpcServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReportDataGrpcServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Unary RPC - Returns paginated report data
     * </pre>
     */
    public com.lanvirio.reporting.grpc.ReportDataGrpcResponse requestReportData(com.lanvirio.reporting.grpc.ReportDataGrpcRequest request) {
      // Blocks until the single response arrives. A failed call surfaces as a
      // StatusRuntimeException instead of a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRequestReportDataMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service ReportDataGrpcService.
   * <pre>
   * gRPC Service - Fetch Report Data
   * </pre>
   */
  public static final class ReportDataGrpcServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<ReportDataGrpcServiceFutureStub> {
    private ReportDataGrpcServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ReportDataGrpcServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReportDataGrpcServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Unary RPC - Returns paginated report data
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.reporting.grpc.ReportDataGrpcResponse> requestReportData(
        com.lanvirio.reporting.grpc.ReportDataGrpcRequest request) {
      // The future completes with the response or fails with the call's status. The call is
      // started before this method returns.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRequestReportDataMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers switches on. The service has one method, so 0 is the only id
   * bindService ever passes.
   */
  private static final int METHODID_REQUEST_REPORT_DATA = 0;

  /**
   * Adapts an AsyncService to the gRPC ServerCalls handler interfaces, with one instance per
   * method chosen by methodId. It implements all four call shapes, but bindService wires it only
   * as a unary handler.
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
      // The casts are unchecked because the class is generic. They hold because bindService pairs
      // this id only with the report data request and response types. Any other id throws
      // AssertionError.
      switch (methodId) {
        case METHODID_REQUEST_REPORT_DATA:
          serviceImpl.requestReportData((com.lanvirio.reporting.grpc.ReportDataGrpcRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.reporting.grpc.ReportDataGrpcResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Used only for client-streaming or bidirectional methods. The service has none, so every id
      // throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition from the cached service descriptor and registers the unary
   * handler under the cached method descriptor. Both come from the same getters, so the registered
   * method is the one listed in the service descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRequestReportDataMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.reporting.grpc.ReportDataGrpcRequest,
              com.lanvirio.reporting.grpc.ReportDataGrpcResponse>(
                service, METHODID_REQUEST_REPORT_DATA)))
        .build();
  }

  /**
   * Gives protobuf reflection access to the descriptors held by ReportDataProto. The service is
   * found by its short name, so the lookup returns null if that name is absent from the file
   * descriptor.
   */
  private static abstract class ReportDataGrpcServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ReportDataGrpcServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.reporting.grpc.ReportDataProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("ReportDataGrpcService");
    }
  }

  /**
   * File-level supplier attached to the service descriptor built in getServiceDescriptor.
   */
  private static final class ReportDataGrpcServiceFileDescriptorSupplier
      extends ReportDataGrpcServiceBaseDescriptorSupplier {
    ReportDataGrpcServiceFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier. Its methodName must equal the RPC name in the file descriptor for
   * getMethodDescriptor to find it.
   */
  private static final class ReportDataGrpcServiceMethodDescriptorSupplier
      extends ReportDataGrpcServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    ReportDataGrpcServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor; volatile for the same double-checked locking used for the method
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once, using the same locking pattern as
   * getRequestReportDataMethod. That getter is called while this method already holds the class
   * lock, which is allowed because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ReportDataGrpcServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ReportDataGrpcServiceFileDescriptorSupplier())
              .addMethod(getRequestReportDataMethod())
              .build();
        }
      }
    }
    return result;
  }
}
