/*
 * Provides the client and server plumbing for a four-method unary RPC service named
 * AuthorizationConfig. One call takes an AuthorizationConfigRequest and answers with an
 * AuthorizationConfigDto, one takes a request and answers with Empty, and two send a Dto and get a
 * Dto back. Each method descriptor is built lazily, once, behind a class-level lock, and is then
 * shared by the three kinds of client stub and by the server binding. On the server, bindService
 * wraps an AsyncService implementation in MethodHandlers, which route each incoming call by a
 * small integer id to the matching interface method. getServiceDescriptor gathers all four
 * descriptors with a supplier that resolves the service in AuthorizationConfigProto's file
 * descriptor by name.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
public final class AuthorizationConfigGrpc {

  /**
   * The constructor is private and empty, so the class only holds static members and nested types
   * and is never instantiated.
   */
  private AuthorizationConfigGrpc() {}

  /**
   * The name carries no package prefix, so every full method name has the form
   * AuthorizationConfig/<method>. Client and server must agree on this exact string for calls to
   * be routed.
   */
  public static final java.lang.String SERVICE_NAME = "AuthorizationConfig";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getGetProvisioningAuthorizationConfigMethod;

  /**
   * Returns the shared descriptor for the call that takes an AuthorizationConfigRequest and
   * answers with an AuthorizationConfigDto. It uses double-checked locking, so concurrent first
   * callers build the descriptor only once and later calls skip the lock.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getProvisioningAuthorizationConfig",
      requestType = com.lanvirio.grpc.provisioning.AuthorizationConfigRequest.class,
      responseType = com.lanvirio.grpc.provisioning.AuthorizationConfigDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getGetProvisioningAuthorizationConfigMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest, com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getGetProvisioningAuthorizationConfigMethod;
    // The assignment inside the condition copies the volatile field into the local variable, so
    // the fast path reads the field just once.
    if ((getGetProvisioningAuthorizationConfigMethod = AuthorizationConfigGrpc.getGetProvisioningAuthorizationConfigMethod) == null) {
      synchronized (AuthorizationConfigGrpc.class) {
        // The field is checked again under the lock because another thread may have built and
        // stored the descriptor between the first check and taking the lock.
        if ((getGetProvisioningAuthorizationConfigMethod = AuthorizationConfigGrpc.getGetProvisioningAuthorizationConfigMethod) == null) {
          // The full name becomes AuthorizationConfig/getProvisioningAuthorizationConfig. The
          // default instances serve as prototypes that the protobuf marshallers parse incoming
          // bytes into. The schema supplier holds the method name, so its protobuf descriptor is
          // resolved later, on demand.
          AuthorizationConfigGrpc.getGetProvisioningAuthorizationConfigMethod = getGetProvisioningAuthorizationConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest, com.lanvirio.grpc.provisioning.AuthorizationConfigDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getProvisioningAuthorizationConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigDto.getDefaultInstance()))
              .setSchemaDescriptor(new AuthorizationConfigMethodDescriptorSupplier("getProvisioningAuthorizationConfig"))
              .build();
        }
      }
    }
    // Returns the local variable, not the field. It holds the value seen before locking, the value
    // another thread published, or the one just built.
    return getGetProvisioningAuthorizationConfigMethod;
  }

  /**
   * Lazily filled cache for the token-data descriptor. It is volatile so that a descriptor written
   * under the lock is seen fully built by threads that read it without locking.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
      com.google.protobuf.Empty> getSaveAuthorizationTokenDataMethod;

  /**
   * Uses the same once-only lazy construction as the getter above, for the call whose reply is
   * google.protobuf.Empty. A client therefore gets back only a status, with no payload fields.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "saveAuthorizationTokenData",
      requestType = com.lanvirio.grpc.provisioning.AuthorizationConfigRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
      com.google.protobuf.Empty> getSaveAuthorizationTokenDataMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest, com.google.protobuf.Empty> getSaveAuthorizationTokenDataMethod;
    if ((getSaveAuthorizationTokenDataMethod = AuthorizationConfigGrpc.getSaveAuthorizationTokenDataMethod) == null) {
      synchronized (AuthorizationConfigGrpc.class) {
        if ((getSaveAuthorizationTokenDataMethod = AuthorizationConfigGrpc.getSaveAuthorizationTokenDataMethod) == null) {
          // The full name is AuthorizationConfig/saveAuthorizationTokenData. The response
          // marshaller is built from Empty's default instance, so the reply decodes into a message
          // that has no fields.
          AuthorizationConfigGrpc.getSaveAuthorizationTokenDataMethod = getSaveAuthorizationTokenDataMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AuthorizationConfigRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "saveAuthorizationTokenData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new AuthorizationConfigMethodDescriptorSupplier("saveAuthorizationTokenData"))
              .build();
        }
      }
    }
    return getSaveAuthorizationTokenDataMethod;
  }

  /**
   * Cache for the save-config descriptor; its request and response types are both
   * AuthorizationConfigDto.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getSaveAuthorizationConfigMethod;

  /**
   * Builds and caches the descriptor for saveAuthorizationConfig. Its request and response types
   * are the same, so both marshallers are built from the same Dto default instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "saveAuthorizationConfig",
      requestType = com.lanvirio.grpc.provisioning.AuthorizationConfigDto.class,
      responseType = com.lanvirio.grpc.provisioning.AuthorizationConfigDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getSaveAuthorizationConfigMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto, com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getSaveAuthorizationConfigMethod;
    if ((getSaveAuthorizationConfigMethod = AuthorizationConfigGrpc.getSaveAuthorizationConfigMethod) == null) {
      synchronized (AuthorizationConfigGrpc.class) {
        if ((getSaveAuthorizationConfigMethod = AuthorizationConfigGrpc.getSaveAuthorizationConfigMethod) == null) {
          AuthorizationConfigGrpc.getSaveAuthorizationConfigMethod = getSaveAuthorizationConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AuthorizationConfigDto, com.lanvirio.grpc.provisioning.AuthorizationConfigDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "saveAuthorizationConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigDto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigDto.getDefaultInstance()))
              .setSchemaDescriptor(new AuthorizationConfigMethodDescriptorSupplier("saveAuthorizationConfig"))
              .build();
        }
      }
    }
    return getSaveAuthorizationConfigMethod;
  }

  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getUpdateAuthorizationConfigMethod;

  /**
   * Descriptor for updateAuthorizationConfig. It has the same request and response types as
   * saveAuthorizationConfig, so the two differ only in their method-name strings. A server tells
   * them apart solely by the path AuthorizationConfig/updateAuthorizationConfig versus
   * AuthorizationConfig/saveAuthorizationConfig.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "updateAuthorizationConfig",
      requestType = com.lanvirio.grpc.provisioning.AuthorizationConfigDto.class,
      responseType = com.lanvirio.grpc.provisioning.AuthorizationConfigDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
      com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getUpdateAuthorizationConfigMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AuthorizationConfigDto, com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getUpdateAuthorizationConfigMethod;
    if ((getUpdateAuthorizationConfigMethod = AuthorizationConfigGrpc.getUpdateAuthorizationConfigMethod) == null) {
      synchronized (AuthorizationConfigGrpc.class) {
        if ((getUpdateAuthorizationConfigMethod = AuthorizationConfigGrpc.getUpdateAuthorizationConfigMethod) == null) {
          AuthorizationConfigGrpc.getUpdateAuthorizationConfigMethod = getUpdateAuthorizationConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AuthorizationConfigDto, com.lanvirio.grpc.provisioning.AuthorizationConfigDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "updateAuthorizationConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigDto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AuthorizationConfigDto.getDefaultInstance()))
              .setSchemaDescriptor(new AuthorizationConfigMethodDescriptorSupplier("updateAuthorizationConfig"))
              .build();
        }
      }
    }
    return getUpdateAuthorizationConfigMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AuthorizationConfigStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub create the first stub with default
    // CallOptions. Later copies, made when options are changed on the stub, go through build
    // instead.
    io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigStub>() {
        @java.lang.Override
        public AuthorizationConfigStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthorizationConfigStub(channel, callOptions);
        }
      };
    return AuthorizationConfigStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AuthorizationConfigBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Blocking calls run on the calling thread and wait for the reply. A failure is raised as an
    // exception that carries the gRPC status.
    io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigBlockingStub>() {
        @java.lang.Override
        public AuthorizationConfigBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthorizationConfigBlockingStub(channel, callOptions);
        }
      };
    return AuthorizationConfigBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AuthorizationConfigFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Future-style stubs return a Guava ListenableFuture at once; the reply or the failure status
    // arrives when the future completes.
    io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthorizationConfigFutureStub>() {
        @java.lang.Override
        public AuthorizationConfigFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthorizationConfigFutureStub(channel, callOptions);
        }
      };
    return AuthorizationConfigFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one method per RPC. Each default replies with the UNIMPLEMENTED
   * status through asyncUnimplementedUnaryCall. An implementation can therefore override only the
   * calls it supports, and the rest still send clients an answer.
   */
  public interface AsyncService {

    default void getProvisioningAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProvisioningAuthorizationConfigMethod(), responseObserver);
    }

    default void saveAuthorizationTokenData(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSaveAuthorizationTokenDataMethod(), responseObserver);
    }

    default void saveAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSaveAuthorizationConfigMethod(), responseObserver);
    }

    default void updateAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateAuthorizationConfigMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AuthorizationConfig.
   */
  public static abstract class AuthorizationConfigImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so a subclass cannot change the binding. It hands itself to the static bindService,
     * which registers all four methods against this object's overrides.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return AuthorizationConfigGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AuthorizationConfig.
   */
  public static final class AuthorizationConfigStub
      extends io.grpc.stub.AbstractAsyncStub<AuthorizationConfigStub> {
    /**
     * Private, so instances come only from newStub's factory or from build, and each stub is tied
     * to a channel and a CallOptions value.
     */
    private AuthorizationConfigStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when options such as a deadline are changed. It returns a new stub
     * rather than altering this one, so the original keeps its options.
     */
    @java.lang.Override
    protected AuthorizationConfigStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthorizationConfigStub(channel, callOptions);
    }

    public void getProvisioningAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      // Starts the call and returns at once. The result arrives on responseObserver as onNext
      // followed by onCompleted, or as a single onError carrying the status. Each invocation makes
      // a fresh ClientCall from the channel, using this stub's CallOptions.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProvisioningAuthorizationConfigMethod(), getCallOptions()), request, responseObserver);
    }

    public void saveAuthorizationTokenData(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Same flow as the call above, but on success the observer receives an Empty.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSaveAuthorizationTokenDataMethod(), getCallOptions()), request, responseObserver);
    }

    public void saveAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      // Here the request is a whole AuthorizationConfigDto rather than an
      // AuthorizationConfigRequest, and the observer receives a Dto back.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSaveAuthorizationConfigMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateAuthorizationConfigMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AuthorizationConfig.
   */
  public static final class AuthorizationConfigBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AuthorizationConfigBlockingStub> {
    /**
     * Private; blocking stubs are made only through newBlockingStub's factory or through build.
     */
    private AuthorizationConfigBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a new blocking stub with the changed options and leaves this one as it was.
     */
    @java.lang.Override
    protected AuthorizationConfigBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthorizationConfigBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the server answers. A non-OK status is thrown rather than returned, so a
     * returned Dto means the call ended with OK status.
     */
    public com.lanvirio.grpc.provisioning.AuthorizationConfigDto getProvisioningAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProvisioningAuthorizationConfigMethod(), getCallOptions(), request);
    }

    /**
     * The returned Empty carries nothing; reaching the return is the only sign that the token-data
     * call succeeded.
     */
    public com.google.protobuf.Empty saveAuthorizationTokenData(com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSaveAuthorizationTokenDataMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.AuthorizationConfigDto saveAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSaveAuthorizationConfigMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.AuthorizationConfigDto updateAuthorizationConfig(com.lanvirio.grpc.provisioning.AuthorizationConfigDto request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateAuthorizationConfigMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AuthorizationConfig.
   */
  public static final class AuthorizationConfigFutureStub
      extends io.grpc.stub.AbstractFutureStub<AuthorizationConfigFutureStub> {
    /**
     * Private; future stubs are made only through newFutureStub's factory or through build.
     */
    private AuthorizationConfigFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AuthorizationConfigFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthorizationConfigFutureStub(channel, callOptions);
    }

    /**
     * Returns before the server answers. The future completes with the Dto or fails with the
     * call's status, and cancelling the future cancels the underlying call.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> getProvisioningAuthorizationConfig(
        com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProvisioningAuthorizationConfigMethod(), getCallOptions()), request);
    }

    /**
     * Completes with an Empty on success, so completion without failure is itself the result.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> saveAuthorizationTokenData(
        com.lanvirio.grpc.provisioning.AuthorizationConfigRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSaveAuthorizationTokenDataMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> saveAuthorizationConfig(
        com.lanvirio.grpc.provisioning.AuthorizationConfigDto request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSaveAuthorizationConfigMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AuthorizationConfigDto> updateAuthorizationConfig(
        com.lanvirio.grpc.provisioning.AuthorizationConfigDto request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateAuthorizationConfigMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids are used only to route handler invocations in MethodHandlers. Each must be distinct,
   * and each must appear both in a bindService registration and in a case of the unary invoke
   * switch.
   */
  private static final int METHODID_GET_PROVISIONING_AUTHORIZATION_CONFIG = 0;
  private static final int METHODID_SAVE_AUTHORIZATION_TOKEN_DATA = 1;
  private static final int METHODID_SAVE_AUTHORIZATION_CONFIG = 2;
  private static final int METHODID_UPDATE_AUTHORIZATION_CONFIG = 3;

  /**
   * One instance is created per registered method, carrying the service object and the method id.
   * It implements all four handler shapes from ServerCalls, but bindService wraps each instance
   * only with asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * Both fields are set once in the constructor. The same service object is shared by all four
     * handler instances that bindService creates.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Casts the untyped request and observer to the types of the selected method. The casts hold
     * because bindService pairs each id with a descriptor of the same types. If an id were paired
     * there with a descriptor of other types, the mismatch would show up here as a
     * ClassCastException at call time.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_PROVISIONING_AUTHORIZATION_CONFIG:
          serviceImpl.getProvisioningAuthorizationConfig((com.lanvirio.grpc.provisioning.AuthorizationConfigRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto>) responseObserver);
          break;
        case METHODID_SAVE_AUTHORIZATION_TOKEN_DATA:
          serviceImpl.saveAuthorizationTokenData((com.lanvirio.grpc.provisioning.AuthorizationConfigRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_SAVE_AUTHORIZATION_CONFIG:
          serviceImpl.saveAuthorizationConfig((com.lanvirio.grpc.provisioning.AuthorizationConfigDto) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto>) responseObserver);
          break;
        case METHODID_UPDATE_AUTHORIZATION_CONFIG:
          serviceImpl.updateAuthorizationConfig((com.lanvirio.grpc.provisioning.AuthorizationConfigDto) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AuthorizationConfigDto>) responseObserver);
          break;
        // Reached only for an id that has no case, which the bindService calls shown never pass.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for the client-streaming and bidi-streaming shapes. The switch has no cases
     * because all four descriptors here are UNARY, so any call to it throws AssertionError.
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
   * Builds the server's routing table for a given implementation. The builder starts from
   * getServiceDescriptor, and gRPC's build step checks that the added methods match that
   * descriptor's methods. A method added to one list but not the other therefore fails when the
   * server definition is built, not when a call arrives.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Example: a call to AuthorizationConfig/saveAuthorizationConfig matches the third entry. Its
    // handler carries id 2, so it invokes service.saveAuthorizationConfig with the request cast to
    // AuthorizationConfigDto.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetProvisioningAuthorizationConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
              com.lanvirio.grpc.provisioning.AuthorizationConfigDto>(
                service, METHODID_GET_PROVISIONING_AUTHORIZATION_CONFIG)))
        .addMethod(
          getSaveAuthorizationTokenDataMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AuthorizationConfigRequest,
              com.google.protobuf.Empty>(
                service, METHODID_SAVE_AUTHORIZATION_TOKEN_DATA)))
        .addMethod(
          getSaveAuthorizationConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
              com.lanvirio.grpc.provisioning.AuthorizationConfigDto>(
                service, METHODID_SAVE_AUTHORIZATION_CONFIG)))
        .addMethod(
          getUpdateAuthorizationConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AuthorizationConfigDto,
              com.lanvirio.grpc.provisioning.AuthorizationConfigDto>(
                service, METHODID_UPDATE_AUTHORIZATION_CONFIG)))
        .build();
  }

  /**
   * Resolves protobuf schema objects when they are asked for rather than when the class loads. The
   * file descriptor comes from AuthorizationConfigProto, and the service is found inside it by
   * name.
   */
  private static abstract class AuthorizationConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    AuthorizationConfigBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.AuthorizationConfigProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup uses this literal, which equals SERVICE_NAME, so it must stay in step with the
      // service name in the file descriptor.
      return getFileDescriptor().findServiceByName("AuthorizationConfig");
    }
  }

  /**
   * Service-level supplier that adds no state. getServiceDescriptor attaches it to the whole
   * service, while each method descriptor gets its own method-level supplier.
   */
  private static final class AuthorizationConfigFileDescriptorSupplier
      extends AuthorizationConfigBaseDescriptorSupplier {
    AuthorizationConfigFileDescriptorSupplier() {}
  }

  /**
   * Adds a method name so the descriptor for a single call can be found within the service. One
   * instance is created for each of the four method descriptors.
   */
  private static final class AuthorizationConfigMethodDescriptorSupplier
      extends AuthorizationConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    AuthorizationConfigMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    /**
     * Looks the method up by the exact string given at construction, such as
     * saveAuthorizationTokenData, each time it is asked, with no caching.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built descriptor of the whole service. It is volatile for the same double-checked
   * locking the method getters use.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the service descriptor, building it on first use. While holding the class lock it
   * calls the four method getters, which take the same lock. Java monitors are reentrant, so this
   * nesting cannot deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AuthorizationConfigGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Adds the methods in the order get, save token data, save config, update. The
          // descriptors passed here are the same cached objects that bindService and the stubs
          // use, since each getter returns its stored instance once one exists.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new AuthorizationConfigFileDescriptorSupplier())
              .addMethod(getGetProvisioningAuthorizationConfigMethod())
              .addMethod(getSaveAuthorizationTokenDataMethod())
              .addMethod(getSaveAuthorizationConfigMethod())
              .addMethod(getUpdateAuthorizationConfigMethod())
              .build();
        }
      }
    }
    // Returns the local variable so the volatile field is read at most twice on any path.
    return result;
  }
}
