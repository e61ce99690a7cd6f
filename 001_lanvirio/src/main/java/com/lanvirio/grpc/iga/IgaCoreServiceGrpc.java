/*
 * Defines the client and server bindings for a gRPC service with four unary calls, each exchanging
 * one protobuf request message for one response message. Each call's MethodDescriptor is built
 * lazily, once, behind a double-checked lock on the class monitor, and the stubs, the server
 * binding and the service descriptor all share those cached instances. On the client side a
 * Channel is wrapped in an async, blocking or future stub that opens a new call through the
 * matching descriptor on every invocation. On the server side bindService pairs each descriptor
 * with a MethodHandlers object keyed by an integer ID, which casts the request and dispatches to
 * the matching AsyncService method. Schema suppliers attached to the descriptors let tools resolve
 * the protobuf definitions from IgaCoreServiceProto by name.
 */
package com.lanvirio.grpc.iga;

@io.grpc.stub.annotations.GrpcGenerated
public final class IgaCoreServiceGrpc {

  /**
   * Every member is static or a nested type, so the class is never instantiated.
   */
  private IgaCoreServiceGrpc() {}

  /**
   * Used as the prefix of every full method name, so authenticateUser becomes
   * "IgaCoreService/authenticateUser", and as the name of the ServiceDescriptor; the schema lookup
   * in IgaCoreServiceBaseDescriptorSupplier repeats the same text as a literal, so both must
   * change together.
   */
  public static final java.lang.String SERVICE_NAME = "IgaCoreService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthGrpcRequest,
      com.lanvirio.grpc.iga.AuthGrpcResponse> getAuthenticateUserMethod;

  /**
   * The annotation repeats the name, types and call kind for tools that read them reflectively;
   * the method returns the shared descriptor, building it on the first call.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "authenticateUser",
      requestType = com.lanvirio.grpc.iga.AuthGrpcRequest.class,
      responseType = com.lanvirio.grpc.iga.AuthGrpcResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthGrpcRequest,
      com.lanvirio.grpc.iga.AuthGrpcResponse> getAuthenticateUserMethod() {
    // Copying the volatile field into a local means the already-built fast path reads it only
    // once.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthGrpcRequest, com.lanvirio.grpc.iga.AuthGrpcResponse> getAuthenticateUserMethod;
    // First check without the lock; once the field is set, callers never synchronize again.
    if ((getAuthenticateUserMethod = IgaCoreServiceGrpc.getAuthenticateUserMethod) == null) {
      // The class monitor serializes builders so that at most one descriptor instance is ever
      // published.
      synchronized (IgaCoreServiceGrpc.class) {
        // Checked again because another thread may have built and stored the descriptor while this
        // one waited for the lock.
        if ((getAuthenticateUserMethod = IgaCoreServiceGrpc.getAuthenticateUserMethod) == null) {
          // The chain sets the unary type, the full name "IgaCoreService/authenticateUser",
          // protobuf marshallers derived from the default message instances, and a schema supplier
          // that finds the method by name; writing the volatile field last publishes a fully built
          // object.
          IgaCoreServiceGrpc.getAuthenticateUserMethod = getAuthenticateUserMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.iga.AuthGrpcRequest, com.lanvirio.grpc.iga.AuthGrpcResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "authenticateUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.AuthGrpcRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.AuthGrpcResponse.getDefaultInstance()))
              .setSchemaDescriptor(new IgaCoreServiceMethodDescriptorSupplier("authenticateUser"))
              .build();
        }
      }
    }
    // Returns the local, which holds the same instance other threads see through the field.
    return getAuthenticateUserMethod;
  }

  /**
   * Null until getFetchUserDetailsMethod first runs; volatile so the built descriptor is visible
   * to every thread once stored.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.UserGrpcRequest,
      com.lanvirio.grpc.iga.UserGrpcResponse> getFetchUserDetailsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchUserDetails",
      requestType = com.lanvirio.grpc.iga.UserGrpcRequest.class,
      responseType = com.lanvirio.grpc.iga.UserGrpcResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.UserGrpcRequest,
      com.lanvirio.grpc.iga.UserGrpcResponse> getFetchUserDetailsMethod() {
    // Same double-checked build as getAuthenticateUserMethod, here with UserGrpcRequest and
    // UserGrpcResponse and the method name fetchUserDetails.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.UserGrpcRequest, com.lanvirio.grpc.iga.UserGrpcResponse> getFetchUserDetailsMethod;
    if ((getFetchUserDetailsMethod = IgaCoreServiceGrpc.getFetchUserDetailsMethod) == null) {
      synchronized (IgaCoreServiceGrpc.class) {
        if ((getFetchUserDetailsMethod = IgaCoreServiceGrpc.getFetchUserDetailsMethod) == null) {
          IgaCoreServiceGrpc.getFetchUserDetailsMethod = getFetchUserDetailsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.iga.UserGrpcRequest, com.lanvirio.grpc.iga.UserGrpcResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "fetchUserDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.UserGrpcRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.UserGrpcResponse.getDefaultInstance()))
              .setSchemaDescriptor(new IgaCoreServiceMethodDescriptorSupplier("fetchUserDetails"))
              .build();
        }
      }
    }
    return getFetchUserDetailsMethod;
  }

  /**
   * Cache for the processAuthResponse descriptor, filled on first use like the others.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthMetadataGrpcRequest,
      com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> getProcessAuthResponseMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "processAuthResponse",
      requestType = com.lanvirio.grpc.iga.AuthMetadataGrpcRequest.class,
      responseType = com.lanvirio.grpc.iga.AuthMetadataGrpcResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthMetadataGrpcRequest,
      com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> getProcessAuthResponseMethod() {
    // Same double-checked build, with the AuthMetadata request and response types; the name given
    // to the schema supplier must match the proto method name, or its method lookup finds nothing.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.AuthMetadataGrpcRequest, com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> getProcessAuthResponseMethod;
    if ((getProcessAuthResponseMethod = IgaCoreServiceGrpc.getProcessAuthResponseMethod) == null) {
      synchronized (IgaCoreServiceGrpc.class) {
        if ((getProcessAuthResponseMethod = IgaCoreServiceGrpc.getProcessAuthResponseMethod) == null) {
          IgaCoreServiceGrpc.getProcessAuthResponseMethod = getProcessAuthResponseMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.iga.AuthMetadataGrpcRequest, com.lanvirio.grpc.iga.AuthMetadataGrpcResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "processAuthResponse"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.AuthMetadataGrpcRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.AuthMetadataGrpcResponse.getDefaultInstance()))
              .setSchemaDescriptor(new IgaCoreServiceMethodDescriptorSupplier("processAuthResponse"))
              .build();
        }
      }
    }
    return getProcessAuthResponseMethod;
  }

  /**
   * Cache for the fetchSsoConfiguration descriptor, filled on first use.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest,
      com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> getFetchSsoConfigurationMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchSsoConfiguration",
      requestType = com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest.class,
      responseType = com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest,
      com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> getFetchSsoConfigurationMethod() {
    // Same double-checked build, with the SsoConfiguration request and response types.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest, com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> getFetchSsoConfigurationMethod;
    if ((getFetchSsoConfigurationMethod = IgaCoreServiceGrpc.getFetchSsoConfigurationMethod) == null) {
      synchronized (IgaCoreServiceGrpc.class) {
        if ((getFetchSsoConfigurationMethod = IgaCoreServiceGrpc.getFetchSsoConfigurationMethod) == null) {
          IgaCoreServiceGrpc.getFetchSsoConfigurationMethod = getFetchSsoConfigurationMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest, com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "fetchSsoConfiguration"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse.getDefaultInstance()))
              .setSchemaDescriptor(new IgaCoreServiceMethodDescriptorSupplier("fetchSsoConfiguration"))
              .build();
        }
      }
    }
    return getFetchSsoConfigurationMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static IgaCoreServiceStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub hands the channel and default CallOptions to this factory, which is the
    // only route to the private constructor from outside the stub.
    io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceStub>() {
        @java.lang.Override
        public IgaCoreServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IgaCoreServiceStub(channel, callOptions);
        }
      };
    // The stub created here carries default CallOptions; deadlines and similar settings are added
    // later through the stub's with-methods, which return copies.
    return IgaCoreServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static IgaCoreServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceBlockingStub>() {
        @java.lang.Override
        public IgaCoreServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IgaCoreServiceBlockingStub(channel, callOptions);
        }
      };
    return IgaCoreServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static IgaCoreServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the variant whose calls return ListenableFutures.
    io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IgaCoreServiceFutureStub>() {
        @java.lang.Override
        public IgaCoreServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IgaCoreServiceFutureStub(channel, callOptions);
        }
      };
    return IgaCoreServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server implementations override only the calls they serve; any call left alone answers with an
   * UNIMPLEMENTED status instead of failing to bind.
   */
  public interface AsyncService {

    default void authenticateUser(com.lanvirio.grpc.iga.AuthGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthGrpcResponse> responseObserver) {
      // Closes the call with an UNIMPLEMENTED error naming this method through the response
      // observer; no response message is sent.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAuthenticateUserMethod(), responseObserver);
    }

    default void fetchUserDetails(com.lanvirio.grpc.iga.UserGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.UserGrpcResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchUserDetailsMethod(), responseObserver);
    }

    default void processAuthResponse(com.lanvirio.grpc.iga.AuthMetadataGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getProcessAuthResponseMethod(), responseObserver);
    }

    default void fetchSsoConfiguration(com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchSsoConfigurationMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service IgaCoreService.
   */
  public static abstract class IgaCoreServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so every subclass binds through the same static bindService, which registers all four
     * calls whether or not the subclass overrides them.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return IgaCoreServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service IgaCoreService.
   */
  public static final class IgaCoreServiceStub
      extends io.grpc.stub.AbstractAsyncStub<IgaCoreServiceStub> {
    /**
     * Private so instances come only from the factory in IgaCoreServiceGrpc.newStub or from build.
     */
    private IgaCoreServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the AbstractStub with-methods to make a copy on the same channel with changed
     * CallOptions, leaving this stub unchanged.
     */
    @java.lang.Override
    protected IgaCoreServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IgaCoreServiceStub(channel, callOptions);
    }

    public void authenticateUser(com.lanvirio.grpc.iga.AuthGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthGrpcResponse> responseObserver) {
      // Each invocation opens a new ClientCall with the stub's current options, sends the single
      // request and half-closes; the observer then gets one onNext and onCompleted, or onError
      // with the failing status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAuthenticateUserMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous unary pattern, using the fetchUserDetails descriptor.
     */
    public void fetchUserDetails(com.lanvirio.grpc.iga.UserGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.UserGrpcResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchUserDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous unary pattern, using the processAuthResponse descriptor.
     */
    public void processAuthResponse(com.lanvirio.grpc.iga.AuthMetadataGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getProcessAuthResponseMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous unary pattern, using the fetchSsoConfiguration descriptor.
     */
    public void fetchSsoConfiguration(com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchSsoConfigurationMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service IgaCoreService.
   */
  public static final class IgaCoreServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<IgaCoreServiceBlockingStub> {
    /**
     * Created only through newBlockingStub or build.
     */
    private IgaCoreServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IgaCoreServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IgaCoreServiceBlockingStub(channel, callOptions);
    }

    /**
     * The calling thread waits until the response arrives; a non-OK status is thrown as a
     * StatusRuntimeException rather than returned.
     */
    public com.lanvirio.grpc.iga.AuthGrpcResponse authenticateUser(com.lanvirio.grpc.iga.AuthGrpcRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAuthenticateUserMethod(), getCallOptions(), request);
    }

    /**
     * Blocks like authenticateUser, with the fetchUserDetails descriptor.
     */
    public com.lanvirio.grpc.iga.UserGrpcResponse fetchUserDetails(com.lanvirio.grpc.iga.UserGrpcRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchUserDetailsMethod(), getCallOptions(), request);
    }

    /**
     * Blocks like authenticateUser, with the processAuthResponse descriptor.
     */
    public com.lanvirio.grpc.iga.AuthMetadataGrpcResponse processAuthResponse(com.lanvirio.grpc.iga.AuthMetadataGrpcRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getProcessAuthResponseMethod(), getCallOptions(), request);
    }

    /**
     * Blocks like authenticateUser, with the fetchSsoConfiguration descriptor.
     */
    public com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse fetchSsoConfiguration(com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchSsoConfigurationMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service IgaCoreService.
   */
  public static final class IgaCoreServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<IgaCoreServiceFutureStub> {
    /**
     * Created only through newFutureStub or build.
     */
    private IgaCoreServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IgaCoreServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IgaCoreServiceFutureStub(channel, callOptions);
    }

    /**
     * Returns at once; the future completes with the single response or fails with the call's
     * status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.iga.AuthGrpcResponse> authenticateUser(
        com.lanvirio.grpc.iga.AuthGrpcRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAuthenticateUserMethod(), getCallOptions()), request);
    }

    /**
     * Future-style call using the fetchUserDetails descriptor.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.iga.UserGrpcResponse> fetchUserDetails(
        com.lanvirio.grpc.iga.UserGrpcRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchUserDetailsMethod(), getCallOptions()), request);
    }

    /**
     * Future-style call using the processAuthResponse descriptor.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.iga.AuthMetadataGrpcResponse> processAuthResponse(
        com.lanvirio.grpc.iga.AuthMetadataGrpcRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getProcessAuthResponseMethod(), getCallOptions()), request);
    }

    /**
     * Future-style call using the fetchSsoConfiguration descriptor.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse> fetchSsoConfiguration(
        com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchSsoConfigurationMethod(), getCallOptions()), request);
    }
  }

  /**
   * The IDs select a branch in MethodHandlers.invoke; each must be distinct and appear both in a
   * case there and in the matching addMethod of bindService.
   */
  private static final int METHODID_AUTHENTICATE_USER = 0;
  private static final int METHODID_FETCH_USER_DETAILS = 1;
  private static final int METHODID_PROCESS_AUTH_RESPONSE = 2;
  private static final int METHODID_FETCH_SSO_CONFIGURATION = 3;

  /**
   * Implements every handler kind so one class can serve any call type; only the unary path does
   * real work here, since all four calls are unary.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * Service the handler dispatches to; shared by all four handlers made in one bindService call.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction and selects the branch in invoke.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each ID with the descriptor whose
     * marshallers produce exactly these request and response types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a handler built with ID 2 forwards to processAuthResponse with an
      // AuthMetadataGrpcRequest.
      switch (methodId) {
        case METHODID_AUTHENTICATE_USER:
          serviceImpl.authenticateUser((com.lanvirio.grpc.iga.AuthGrpcRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthGrpcResponse>) responseObserver);
          break;
        case METHODID_FETCH_USER_DETAILS:
          serviceImpl.fetchUserDetails((com.lanvirio.grpc.iga.UserGrpcRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.UserGrpcResponse>) responseObserver);
          break;
        case METHODID_PROCESS_AUTH_RESPONSE:
          serviceImpl.processAuthResponse((com.lanvirio.grpc.iga.AuthMetadataGrpcRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.AuthMetadataGrpcResponse>) responseObserver);
          break;
        case METHODID_FETCH_SSO_CONFIGURATION:
          serviceImpl.fetchSsoConfiguration((com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse>) responseObserver);
          break;
        // Reached only if an ID is added without a case, so it is treated as a broken invariant
        // rather than a client error.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client- and bidi-streaming handlers; no such calls are registered, so any ID
     * reaching it is an error.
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
   * Registers each descriptor with an asyncUnaryCall handler wrapping MethodHandlers and the
   * matching ID; the builder checks the registered methods against getServiceDescriptor, so both
   * must list the same four calls.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getAuthenticateUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.iga.AuthGrpcRequest,
              com.lanvirio.grpc.iga.AuthGrpcResponse>(
                service, METHODID_AUTHENTICATE_USER)))
        .addMethod(
          getFetchUserDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.iga.UserGrpcRequest,
              com.lanvirio.grpc.iga.UserGrpcResponse>(
                service, METHODID_FETCH_USER_DETAILS)))
        .addMethod(
          getProcessAuthResponseMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.iga.AuthMetadataGrpcRequest,
              com.lanvirio.grpc.iga.AuthMetadataGrpcResponse>(
                service, METHODID_PROCESS_AUTH_RESPONSE)))
        .addMethod(
          getFetchSsoConfigurationMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.iga.SsoConfigurationGrpcRequest,
              com.lanvirio.grpc.iga.SsoConfigurationGrpcResponse>(
                service, METHODID_FETCH_SSO_CONFIGURATION)))
        .build();
  }

  /**
   * Resolves protobuf descriptors for tools such as server reflection: the file comes from
   * IgaCoreServiceProto and the service is found within it by name.
   */
  private static abstract class IgaCoreServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    IgaCoreServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The descriptor of the file where the service and its messages are defined.
      return com.lanvirio.grpc.iga.IgaCoreServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Yields null if the file has no service of this name, so the literal must match the proto
      // definition.
      return getFileDescriptor().findServiceByName("IgaCoreService");
    }
  }

  /**
   * Attached to the service-level descriptor; needs no state beyond what the base class resolves.
   */
  private static final class IgaCoreServiceFileDescriptorSupplier
      extends IgaCoreServiceBaseDescriptorSupplier {
    IgaCoreServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, carrying the method's proto name.
   */
  private static final class IgaCoreServiceMethodDescriptorSupplier
      extends IgaCoreServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Must equal the method name in the proto file, since lookup is by exact name.
     */
    private final String methodName;

    IgaCoreServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved on demand each time, walking file, service and then method by name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Null until getServiceDescriptor first runs; volatile for the same publication reason as the
   * method descriptor caches.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor once, from the four shared method descriptors.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Fast path with no locking once the descriptor exists.
    if (result == null) {
      // Calling the method-descriptor getters inside this block is allowed because they lock the
      // same class monitor and Java monitors are reentrant.
      synchronized (IgaCoreServiceGrpc.class) {
        // Re-read under the lock because another thread may have finished the build while this one
        // waited.
        result = serviceDescriptor;
        if (result == null) {
          // Names the service SERVICE_NAME and adds all four methods; a method left out here would
          // also make bindService fail, since its builder checks against this list.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new IgaCoreServiceFileDescriptorSupplier())
              .addMethod(getAuthenticateUserMethod())
              .addMethod(getFetchUserDetailsMethod())
              .addMethod(getProcessAuthResponseMethod())
              .addMethod(getFetchSsoConfigurationMethod())
              .build();
        }
      }
    }
    // Every caller receives the same instance once it is built.
    return result;
  }
}
