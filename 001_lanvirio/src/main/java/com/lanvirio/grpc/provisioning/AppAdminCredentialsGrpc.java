/*
 * Provides the client and server bindings for a unary gRPC service named AppAdminCredentials,
 * whose six RPCs fetch or update app admin credentials and tokens. Each RPC has a MethodDescriptor
 * that fixes its full name and protobuf marshallers; it is built on first use and cached in a
 * volatile static field. The three client stub kinds (async, blocking, future) pass those
 * descriptors to ClientCalls over a Channel. On the server, bindService pairs each descriptor with
 * a MethodHandlers instance keyed by an integer method id, and that instance casts the decoded
 * request and dispatches to the matching AsyncService method. getServiceDescriptor gathers all six
 * descriptors with a schema supplier that resolves names against AppAdminCredentialsProto.
 */
package com.lanvirio.grpc.provisioning;

/**
 * gRPC client stubs and server bindings for the AppAdminCredentials service.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class AppAdminCredentialsGrpc {

  /**
   * Private so the class is never instantiated; it only holds static members and nested types.
   */
  private AppAdminCredentialsGrpc() {}

  /**
   * Carries no proto package prefix, so each full method name is this value, a slash and the RPC
   * name, for example "AppAdminCredentials/updateTokens". Clients and servers must use the
   * identical string, because changing it changes the wire path of every call.
   */
  public static final java.lang.String SERVICE_NAME = "AppAdminCredentials";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialMethod;

  /**
   * Returns the descriptor for getAppAdminCredential, which sends LongData and receives
   * AppAdminCredentialsResponse. The annotation repeats the name, types and call kind that the
   * builder below sets, so the two must be kept in step when either changes.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppAdminCredential",
      requestType = com.lanvirio.grpc.LongData.class,
      responseType = com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialMethod() {
    // This local shadows the static field of the same name, which is why the field is read and
    // written through the class-qualified name. Copying the field into the local also keeps the
    // fast path to a single volatile read.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialMethod;
    // Double-checked locking: once the descriptor exists this unsynchronized read returns it. Only
    // early callers take the class monitor. The second read inside the lock stops two threads that
    // both saw null from building and publishing two different descriptors.
    if ((getGetAppAdminCredentialMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getGetAppAdminCredentialMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialMethod) == null) {
          // Assigns the field and the local in one expression, so the method returns exactly the
          // instance it published. Because the field is volatile, threads that skip the lock still
          // see a fully built descriptor. generateFullMethodName joins the two parts as
          // "AppAdminCredentials/getAppAdminCredential".
          AppAdminCredentialsGrpc.getGetAppAdminCredentialMethod = getGetAppAdminCredentialMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.LongData, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAppAdminCredential"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.LongData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("getAppAdminCredential"))
              .build();
        }
      }
    }
    // After the first build every call returns this same instance, so the stubs, the server
    // bindings and getServiceDescriptor all share one descriptor per RPC.
    return getGetAppAdminCredentialMethod;
  }

  /**
   * Cache for the updateRefreshToken descriptor. It is null until the getter first runs and is
   * never reassigned after that.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.TokenRequest,
      com.google.protobuf.Empty> getUpdateRefreshTokenMethod;

  /**
   * updateRefreshToken sends a TokenRequest and answers with google.protobuf.Empty. A caller
   * learns only whether the call succeeded, from its status, and receives no data back.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "updateRefreshToken",
      requestType = com.lanvirio.grpc.provisioning.TokenRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.TokenRequest,
      com.google.protobuf.Empty> getUpdateRefreshTokenMethod() {
    // Same lazy pattern as above. The marshallers built here use the default instances of
    // TokenRequest and Empty to parse incoming bytes into those message types.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.TokenRequest, com.google.protobuf.Empty> getUpdateRefreshTokenMethod;
    // Fast path: a descriptor that is already published is returned without taking the lock.
    if ((getUpdateRefreshTokenMethod = AppAdminCredentialsGrpc.getUpdateRefreshTokenMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getUpdateRefreshTokenMethod = AppAdminCredentialsGrpc.getUpdateRefreshTokenMethod) == null) {
          // Publishes the built descriptor; setSampledToLocalTracing(true) makes calls to this RPC
          // eligible for local trace sampling.
          AppAdminCredentialsGrpc.getUpdateRefreshTokenMethod = getUpdateRefreshTokenMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.TokenRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateRefreshToken"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.TokenRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("updateRefreshToken"))
              .build();
        }
      }
    }
    // Returns the one shared instance for updateRefreshToken.
    return getUpdateRefreshTokenMethod;
  }

  /**
   * Cache for the getAppAdminCredentialsByAppUuid descriptor, lazily filled by the getter below.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppUuidMethod;

  /**
   * getAppAdminCredentialsByAppUuid uses the same request and response types as the ByAppConfigId,
   * ByClientId and updateTokens RPCs. Only the method name separates these four on the wire, so a
   * mistyped name string would silently route a call to a different RPC or to none.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppAdminCredentialsByAppUuid",
      requestType = com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppUuidMethod() {
    // Local copy of the cached field, used for the lock-free check and the return.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppUuidMethod;
    // The field is checked twice, once before and once inside the monitor, so the descriptor is
    // built only once even under concurrent first calls.
    if ((getGetAppAdminCredentialsByAppUuidMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppUuidMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getGetAppAdminCredentialsByAppUuidMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppUuidMethod) == null) {
          // The name string passed to the schema supplier must match the proto method name exactly
          // for reflection lookups to resolve.
          AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppUuidMethod = getGetAppAdminCredentialsByAppUuidMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAppAdminCredentialsByAppUuid"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("getAppAdminCredentialsByAppUuid"))
              .build();
        }
      }
    }
    // Returns the cached descriptor for getAppAdminCredentialsByAppUuid.
    return getGetAppAdminCredentialsByAppUuidMethod;
  }

  /**
   * Cache for the getAppAdminCredentialsByAppConfigId descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppConfigIdMethod;

  /**
   * Descriptor getter for the lookup by app config id. It has the same request and response types
   * as the lookup by app uuid, and only the full method name differs.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppAdminCredentialsByAppConfigId",
      requestType = com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppConfigIdMethod() {
    // Shadowing local; the field is accessed through the class name.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByAppConfigIdMethod;
    // Lock-free read, which succeeds after the first build.
    if ((getGetAppAdminCredentialsByAppConfigIdMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppConfigIdMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getGetAppAdminCredentialsByAppConfigIdMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppConfigIdMethod) == null) {
          // Builds and publishes "AppAdminCredentials/getAppAdminCredentialsByAppConfigId" with
          // AppAdminCredentialsRequest and AppAdminCredentialsResponse marshallers.
          AppAdminCredentialsGrpc.getGetAppAdminCredentialsByAppConfigIdMethod = getGetAppAdminCredentialsByAppConfigIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAppAdminCredentialsByAppConfigId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("getAppAdminCredentialsByAppConfigId"))
              .build();
        }
      }
    }
    // Returns the shared instance.
    return getGetAppAdminCredentialsByAppConfigIdMethod;
  }

  /**
   * Cache for the getAppAdminCredentialsByClientId descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByClientIdMethod;

  /**
   * Descriptor getter for the lookup by client id, again with AppAdminCredentialsRequest in and
   * AppAdminCredentialsResponse out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppAdminCredentialsByClientId",
      requestType = com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByClientIdMethod() {
    // Shadowing local, as in the other getters.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getGetAppAdminCredentialsByClientIdMethod;
    // The outer null check avoids the monitor on every call after the first.
    if ((getGetAppAdminCredentialsByClientIdMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByClientIdMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getGetAppAdminCredentialsByClientIdMethod = AppAdminCredentialsGrpc.getGetAppAdminCredentialsByClientIdMethod) == null) {
          // Single build under the class lock; the volatile write makes it visible to all threads.
          AppAdminCredentialsGrpc.getGetAppAdminCredentialsByClientIdMethod = getGetAppAdminCredentialsByClientIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAppAdminCredentialsByClientId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("getAppAdminCredentialsByClientId"))
              .build();
        }
      }
    }
    // Returns the shared descriptor for getAppAdminCredentialsByClientId.
    return getGetAppAdminCredentialsByClientIdMethod;
  }

  /**
   * Cache for the updateTokens descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getUpdateTokensMethod;

  /**
   * updateTokens takes AppAdminCredentialsRequest and, unlike updateRefreshToken, returns a full
   * AppAdminCredentialsResponse rather than Empty.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "updateTokens",
      requestType = com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
      com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getUpdateTokensMethod() {
    // Shadowing local holding the candidate result.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getUpdateTokensMethod;
    // Fast path once the descriptor for updateTokens has been published.
    if ((getUpdateTokensMethod = AppAdminCredentialsGrpc.getUpdateTokensMethod) == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        if ((getUpdateTokensMethod = AppAdminCredentialsGrpc.getUpdateTokensMethod) == null) {
          // Builds the descriptor for "AppAdminCredentials/updateTokens" and stores it in both the
          // field and the local.
          AppAdminCredentialsGrpc.getUpdateTokensMethod = getUpdateTokensMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest, com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "updateTokens"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppAdminCredentialsMethodDescriptorSupplier("updateTokens"))
              .build();
        }
      }
    }
    // Returns the cached updateTokens descriptor.
    return getUpdateTokensMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AppAdminCredentialsStub newStub(io.grpc.Channel channel) {
    // The anonymous StubFactory lets AbstractStub.newStub construct the stub even though its
    // constructor is private; the blocking and future factories below follow the same pattern.
    io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsStub>() {
        @java.lang.Override
        public AppAdminCredentialsStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AppAdminCredentialsStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub calls the factory with this channel and default call options; deadlines
    // and other options are added later through the stub's with* methods.
    return AppAdminCredentialsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AppAdminCredentialsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for the blocking stub, which is the only way to obtain one from outside, since its
    // constructor is private.
    io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsBlockingStub>() {
        @java.lang.Override
        public AppAdminCredentialsBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AppAdminCredentialsBlockingStub(channel, callOptions);
        }
      };
    // Returns a blocking stub with default call options over the given channel.
    return AppAdminCredentialsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AppAdminCredentialsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub; it is reached only through this method.
    io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppAdminCredentialsFutureStub>() {
        @java.lang.Override
        public AppAdminCredentialsFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AppAdminCredentialsFutureStub(channel, callOptions);
        }
      };
    // Returns a future stub with default call options over the given channel.
    return AppAdminCredentialsFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side handlers of the AppAdminCredentials service; unimplemented calls fail with UNIMPLEMENTED.
   */
  public interface AsyncService {

    /**
     * <pre>
     * Get app admin credential
     * </pre>
     */
    default void getAppAdminCredential(com.lanvirio.grpc.LongData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Uses this RPC's own descriptor so that the error status names the method the client
      // actually called. An implementation overrides this default and must end the call with
      // either onNext followed by onCompleted, or onError.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppAdminCredentialMethod(), responseObserver);
    }

    /**
     * <pre>
     * Update refresh token
     * </pre>
     */
    default void updateRefreshToken(com.lanvirio.grpc.provisioning.TokenRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default for updateRefreshToken. An override that succeeds sends a single Empty message and
      // then completes.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateRefreshTokenMethod(), responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by app uuid
     * </pre>
     */
    default void getAppAdminCredentialsByAppUuid(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Default for the lookup by app uuid. It answers with an error status and never with a
      // response message.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppAdminCredentialsByAppUuidMethod(), responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by app config id
     * </pre>
     */
    default void getAppAdminCredentialsByAppConfigId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Default for the lookup by app config id; it behaves like the other defaults until
      // overridden.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppAdminCredentialsByAppConfigIdMethod(), responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by client id
     * </pre>
     */
    default void getAppAdminCredentialsByClientId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Default for the lookup by client id; it is overridden independently of the other lookups.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppAdminCredentialsByClientIdMethod(), responseObserver);
    }

    /**
     * <pre>
     * Update tokens
     * </pre>
     */
    default void updateTokens(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Default for updateTokens. An implementation may override any subset of the six methods,
      // and the rest keep failing.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateTokensMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AppAdminCredentials.
   */
  public static abstract class AppAdminCredentialsImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how handlers are wired. They override the AsyncService
     * defaults instead, and the definition returned here routes every call through MethodHandlers
     * to those overrides.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Delegates to the static bindService with this instance as the target of every handler.
      return AppAdminCredentialsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AppAdminCredentials.
   */
  public static final class AppAdminCredentialsStub
      extends io.grpc.stub.AbstractAsyncStub<AppAdminCredentialsStub> {
    /**
     * Private; instances come only from the factory in newStub or from build.
     */
    private AppAdminCredentialsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with* methods call build to create a copy that carries modified CallOptions,
     * which leaves this stub unchanged and shareable across threads.
     */
    @java.lang.Override
    protected AppAdminCredentialsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Each copy shares the channel and holds only the new options.
      return new AppAdminCredentialsStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get app admin credential
     * </pre>
     */
    public void getAppAdminCredential(com.lanvirio.grpc.LongData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // newCall creates a fresh ClientCall for each invocation using this stub's options.
      // asyncUnaryCall sends the single request and returns at once, and the response followed by
      // completion, or an error, later reaches responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Update refresh token
     * </pre>
     */
    public void updateRefreshToken(com.lanvirio.grpc.provisioning.TokenRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // For updateRefreshToken the observer receives one Empty message before onCompleted when the
      // call succeeds.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateRefreshTokenMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by app uuid
     * </pre>
     */
    public void getAppAdminCredentialsByAppUuid(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Async lookup by app uuid. The caller's thread does not wait, and the results arrive only
      // through the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByAppUuidMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by app config id
     * </pre>
     */
    public void getAppAdminCredentialsByAppConfigId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Async lookup by app config id, using the same pattern and a new call each time.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByAppConfigIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Get app admin credentials by client id
     * </pre>
     */
    public void getAppAdminCredentialsByClientId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Async lookup by client id; failures arrive as onError with the call's status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByClientIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Update tokens
     * </pre>
     */
    public void updateTokens(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> responseObserver) {
      // Async updateTokens; the response reaches the observer once the server answers.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateTokensMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AppAdminCredentials.
   */
  public static final class AppAdminCredentialsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AppAdminCredentialsBlockingStub> {
    /**
     * Private; created only through newBlockingStub or build.
     */
    private AppAdminCredentialsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the with* methods to produce a blocking stub with different options.
     */
    @java.lang.Override
    protected AppAdminCredentialsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AppAdminCredentialsBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get app admin credential
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse getAppAdminCredential(com.lanvirio.grpc.LongData request) {
      // blockingUnaryCall waits on the calling thread until the call ends. On a non-OK status it
      // throws StatusRuntimeException rather than returning null, so callers handle failure by
      // catching that exception.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppAdminCredentialMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Update refresh token
     * </pre>
     */
    public com.google.protobuf.Empty updateRefreshToken(com.lanvirio.grpc.provisioning.TokenRequest request) {
      // Returning normally means the refresh-token update succeeded; the Empty result carries
      // nothing further.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateRefreshTokenMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Get app admin credentials by app uuid
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse getAppAdminCredentialsByAppUuid(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Blocks until the lookup by app uuid completes or throws on an error status; any deadline
      // comes from this stub's call options.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppAdminCredentialsByAppUuidMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Get app admin credentials by app config id
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse getAppAdminCredentialsByAppConfigId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Blocking lookup by app config id, which throws on any non-OK status.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppAdminCredentialsByAppConfigIdMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Get app admin credentials by client id
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse getAppAdminCredentialsByClientId(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Blocking lookup by client id, with the same error behaviour.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppAdminCredentialsByClientIdMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Update tokens
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse updateTokens(com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Blocking updateTokens, which returns the server's AppAdminCredentialsResponse.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateTokensMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AppAdminCredentials.
   */
  public static final class AppAdminCredentialsFutureStub
      extends io.grpc.stub.AbstractFutureStub<AppAdminCredentialsFutureStub> {
    /**
     * Private; created only through newFutureStub or build.
     */
    private AppAdminCredentialsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the with* methods to produce a future stub with different options.
     */
    @java.lang.Override
    protected AppAdminCredentialsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AppAdminCredentialsFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Get app admin credential
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getAppAdminCredential(
        com.lanvirio.grpc.LongData request) {
      // futureUnaryCall returns immediately. The future completes with the response or fails with
      // the call's status exception, and cancelling the future also cancels the RPC.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Update refresh token
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateRefreshToken(
        com.lanvirio.grpc.provisioning.TokenRequest request) {
      // The future resolves to Empty on success, so callers mostly attach listeners to handle
      // failure.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateRefreshTokenMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Get app admin credentials by app uuid
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getAppAdminCredentialsByAppUuid(
        com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Future-based lookup by app uuid, with a new ClientCall per invocation.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByAppUuidMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Get app admin credentials by app config id
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getAppAdminCredentialsByAppConfigId(
        com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Future-based lookup by app config id.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByAppConfigIdMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Get app admin credentials by client id
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> getAppAdminCredentialsByClientId(
        com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Future-based lookup by client id.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppAdminCredentialsByClientIdMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Update tokens
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse> updateTokens(
        com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest request) {
      // Future-based updateTokens; the future resolves to the response message.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateTokensMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 5 select cases in MethodHandlers.invoke. Each id must be paired in bindService with
   * the descriptor whose request type matches the cast in its case; a mismatch would surface as a
   * ClassCastException on the first request.
   */
  private static final int METHODID_GET_APP_ADMIN_CREDENTIAL = 0;
  private static final int METHODID_UPDATE_REFRESH_TOKEN = 1;
  private static final int METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_UUID = 2;
  private static final int METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_CONFIG_ID = 3;
  private static final int METHODID_GET_APP_ADMIN_CREDENTIALS_BY_CLIENT_ID = 4;
  private static final int METHODID_UPDATE_TOKENS = 5;

  /**
   * One handler class serves every RPC: bindService creates one instance per method with its id,
   * and gRPC calls the two-argument invoke for each unary request. It implements all four handler
   * interfaces so that the same type could back any kind of call.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service implementation shared by all six handler instances.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction and selects the branch of the dispatch switch.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked and rely on the id matching the descriptor's types. For example,
      // id 1 arrives with a request decoded by the TokenRequest marshaller and is passed to
      // updateRefreshToken.
      switch (methodId) {
        case METHODID_GET_APP_ADMIN_CREDENTIAL:
          serviceImpl.getAppAdminCredential((com.lanvirio.grpc.LongData) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>) responseObserver);
          break;
        case METHODID_UPDATE_REFRESH_TOKEN:
          serviceImpl.updateRefreshToken((com.lanvirio.grpc.provisioning.TokenRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_UUID:
          serviceImpl.getAppAdminCredentialsByAppUuid((com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>) responseObserver);
          break;
        case METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_CONFIG_ID:
          serviceImpl.getAppAdminCredentialsByAppConfigId((com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>) responseObserver);
          break;
        case METHODID_GET_APP_ADMIN_CREDENTIALS_BY_CLIENT_ID:
          serviceImpl.getAppAdminCredentialsByClientId((com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>) responseObserver);
          break;
        case METHODID_UPDATE_TOKENS:
          serviceImpl.updateTokens((com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>) responseObserver);
          break;
        default:
          // Only a constructor id outside 0 to 5 reaches this branch, and it fails on the first
          // call instead of dropping the request silently.
          throw new AssertionError();
      }
    }

    /**
     * The streaming overload required by the streaming handler interfaces. No RPC here streams, so
     * every id falls to the default branch and throws. bindService wraps each handler with
     * asyncUnaryCall, so it never routes a call to this overload.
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
   * Assembles the server definition from the service descriptor and one unary handler per RPC. The
   * builder checks that the bound methods match the descriptor's method list, so adding an RPC
   * requires an update here, in getServiceDescriptor and in the method ids.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Starts from the shared service descriptor, which triggers building all six method
    // descriptors if that has not happened yet.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetAppAdminCredentialMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.LongData,
              com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>(
                service, METHODID_GET_APP_ADMIN_CREDENTIAL)))
        .addMethod(
          getUpdateRefreshTokenMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.TokenRequest,
              com.google.protobuf.Empty>(
                service, METHODID_UPDATE_REFRESH_TOKEN)))
        .addMethod(
          getGetAppAdminCredentialsByAppUuidMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
              com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>(
                service, METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_UUID)))
        .addMethod(
          getGetAppAdminCredentialsByAppConfigIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
              com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>(
                service, METHODID_GET_APP_ADMIN_CREDENTIALS_BY_APP_CONFIG_ID)))
        .addMethod(
          getGetAppAdminCredentialsByClientIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
              com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>(
                service, METHODID_GET_APP_ADMIN_CREDENTIALS_BY_CLIENT_ID)))
        .addMethod(
          getUpdateTokensMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppAdminCredentialsRequest,
              com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse>(
                service, METHODID_UPDATE_TOKENS)))
        .build();
  }

  /**
   * Base class that supplies protobuf reflection data: the file descriptor from
   * AppAdminCredentialsProto and, by name lookup, the service descriptor. Tools such as server
   * reflection read these through the supplier interfaces.
   */
  private static abstract class AppAdminCredentialsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    AppAdminCredentialsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor of the proto that defines this service.
      return com.lanvirio.grpc.provisioning.AppAdminCredentialsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when no service with this exact name exists in the file, so
      // the literal must match the proto service name, which is the same value as SERVICE_NAME.
      return getFileDescriptor().findServiceByName("AppAdminCredentials");
    }
  }

  /**
   * File-level supplier attached to the ServiceDescriptor; it adds nothing to the base class.
   */
  private static final class AppAdminCredentialsFileDescriptorSupplier
      extends AppAdminCredentialsBaseDescriptorSupplier {
    AppAdminCredentialsFileDescriptorSupplier() {}
  }

  /**
   * Per-RPC supplier attached to each MethodDescriptor; it also answers method-level reflection
   * queries.
   */
  private static final class AppAdminCredentialsMethodDescriptorSupplier
      extends AppAdminCredentialsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Must equal the proto method name exactly, for example "updateTokens", or the lookup below
     * yields null.
     */
    private final String methodName;

    AppAdminCredentialsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method on every call rather than caching it; both lookups are by name within
      // the proto's service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the service descriptor. It is null until the first call to getServiceDescriptor and
   * then stays fixed.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as the method getters. While building, it calls the six
   * descriptor getters with the class monitor held. Those getters lock the same monitor, which
   * works because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AppAdminCredentialsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The builder checks that every added method belongs to SERVICE_NAME and that no full
          // name appears twice, so a stray or duplicated descriptor fails here.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new AppAdminCredentialsFileDescriptorSupplier())
              .addMethod(getGetAppAdminCredentialMethod())
              .addMethod(getUpdateRefreshTokenMethod())
              .addMethod(getGetAppAdminCredentialsByAppUuidMethod())
              .addMethod(getGetAppAdminCredentialsByAppConfigIdMethod())
              .addMethod(getGetAppAdminCredentialsByClientIdMethod())
              .addMethod(getUpdateTokensMethod())
              .build();
        }
      }
    }
    // Returns the one shared descriptor, which bindService and any reflection tooling both use.
    return result;
  }
}
