/*
 * Declares the service contract for one unary RPC, getDatabaseProvisioningConfig, which takes an
 * AppUuidRequest and returns a DatabaseProvisioningConfigDto. Clients obtain async, blocking or
 * future stubs from a Channel, and each stub call fetches the lazily built method descriptor.
 * Servers implement AsyncService or extend the ImplBase, and bindService wraps the implementation
 * in MethodHandlers keyed by a method id so that incoming calls reach the override. Method and
 * service descriptors are cached in volatile statics, built once under the class monitor, and link
 * back to the file descriptor in DatabaseProvisioningConfigProto.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class DatabaseProvisioningConfigGrpc {

  private DatabaseProvisioningConfigGrpc() {}

  /**
   * Used both as the prefix of the full method name and as the ServiceDescriptor name; the
   * supplier below looks the service up by the same literal, so the two must stay equal.
   */
  public static final java.lang.String SERVICE_NAME = "DatabaseProvisioningConfig";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest,
      com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> getGetDatabaseProvisioningConfigMethod;

  /**
   * The annotation repeats the full name, request and response types and UNARY kind that the
   * builder below sets; the two must stay in agreement.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getDatabaseProvisioningConfig",
      requestType = com.lanvirio.grpc.provisioning.AppUuidRequest.class,
      responseType = com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest,
      com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> getGetDatabaseProvisioningConfigMethod() {
    // The local copy means the volatile field is read once on the fast path, and the value
    // returned is the one that was checked.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppUuidRequest, com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> getGetDatabaseProvisioningConfigMethod;
    // First, unlocked check of double-checked locking: once the descriptor is set, callers return
    // it without synchronizing.
    if ((getGetDatabaseProvisioningConfigMethod = DatabaseProvisioningConfigGrpc.getGetDatabaseProvisioningConfigMethod) == null) {
      synchronized (DatabaseProvisioningConfigGrpc.class) {
        // Re-check under the lock, because another thread may have built the descriptor between
        // the first check and taking the monitor; without it two descriptors could be created.
        if ((getGetDatabaseProvisioningConfigMethod = DatabaseProvisioningConfigGrpc.getGetDatabaseProvisioningConfigMethod) == null) {
          // The volatile write publishes the fully built descriptor to other threads. Marshallers
          // are derived from the default instances of the request and response messages, and the
          // schema supplier lets reflection find this method by name.
          DatabaseProvisioningConfigGrpc.getGetDatabaseProvisioningConfigMethod = getGetDatabaseProvisioningConfigMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppUuidRequest, com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getDatabaseProvisioningConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppUuidRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto.getDefaultInstance()))
              .setSchemaDescriptor(new DatabaseProvisioningConfigMethodDescriptorSupplier("getDatabaseProvisioningConfig"))
              .build();
        }
      }
    }
    return getGetDatabaseProvisioningConfigMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static DatabaseProvisioningConfigStub newStub(io.grpc.Channel channel) {
    // The anonymous factory gives AbstractStub.newStub a way to call the private constructor with
    // the channel and default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigStub>() {
        @java.lang.Override
        public DatabaseProvisioningConfigStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new DatabaseProvisioningConfigStub(channel, callOptions);
        }
      };
    return DatabaseProvisioningConfigStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static DatabaseProvisioningConfigBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same pattern as newStub; calls on the result block the caller until the unary response or an
    // error arrives.
    io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigBlockingStub>() {
        @java.lang.Override
        public DatabaseProvisioningConfigBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new DatabaseProvisioningConfigBlockingStub(channel, callOptions);
        }
      };
    return DatabaseProvisioningConfigBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static DatabaseProvisioningConfigFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same pattern again; each call returns a ListenableFuture that completes with the response or
    // fails with the call's status.
    io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DatabaseProvisioningConfigFutureStub>() {
        @java.lang.Override
        public DatabaseProvisioningConfigFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new DatabaseProvisioningConfigFutureStub(channel, callOptions);
        }
      };
    return DatabaseProvisioningConfigFutureStub.newStub(factory, channel);
  }

  /**
   * The default body answers with an UNIMPLEMENTED status, so an implementation that does not
   * override getDatabaseProvisioningConfig still binds but rejects each call.
   */
  public interface AsyncService {

    default void getDatabaseProvisioningConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDatabaseProvisioningConfigMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service DatabaseProvisioningConfig.
   */
  public static abstract class DatabaseProvisioningConfigImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot replace the static bindService, which routes calls through
     * MethodHandlers to this instance's overrides.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return DatabaseProvisioningConfigGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service DatabaseProvisioningConfig.
   */
  public static final class DatabaseProvisioningConfigStub
      extends io.grpc.stub.AbstractAsyncStub<DatabaseProvisioningConfigStub> {
    private DatabaseProvisioningConfigStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when options such as a deadline change, producing a new stub of this
     * type on the same channel.
     */
    @java.lang.Override
    protected DatabaseProvisioningConfigStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DatabaseProvisioningConfigStub(channel, callOptions);
    }

    public void getDatabaseProvisioningConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> responseObserver) {
      // Opens a new ClientCall per invocation with this stub's call options; the response or error
      // goes to responseObserver, and the method returns without waiting.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDatabaseProvisioningConfigMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service DatabaseProvisioningConfig.
   */
  public static final class DatabaseProvisioningConfigBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<DatabaseProvisioningConfigBlockingStub> {
    private DatabaseProvisioningConfigBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected DatabaseProvisioningConfigBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DatabaseProvisioningConfigBlockingStub(channel, callOptions);
    }

    public com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto getDatabaseProvisioningConfig(com.lanvirio.grpc.provisioning.AppUuidRequest request) {
      // Blocks the calling thread until the call completes; a non-OK status surfaces as a thrown
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDatabaseProvisioningConfigMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service DatabaseProvisioningConfig.
   */
  public static final class DatabaseProvisioningConfigFutureStub
      extends io.grpc.stub.AbstractFutureStub<DatabaseProvisioningConfigFutureStub> {
    private DatabaseProvisioningConfigFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected DatabaseProvisioningConfigFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DatabaseProvisioningConfigFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto> getDatabaseProvisioningConfig(
        com.lanvirio.grpc.provisioning.AppUuidRequest request) {
      // Starts the call and returns at once; cancelling the returned future cancels the underlying
      // call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDatabaseProvisioningConfigMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers switches on; with a single RPC the only id is 0.
   */
  private static final int METHODID_GET_DATABASE_PROVISIONING_CONFIG = 0;

  /**
   * One handler class covers every call kind by switching on methodId; only the unary path has a
   * case, and the streaming interfaces are implemented so the same type fits any ServerCalls
   * adapter.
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
      switch (methodId) {
        case METHODID_GET_DATABASE_PROVISIONING_CONFIG:
          serviceImpl.getDatabaseProvisioningConfig((com.lanvirio.grpc.provisioning.AppUuidRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto>) responseObserver);
          break;
        // An id other than the one registered in bindService is a programming error, hence
        // AssertionError rather than a status sent to the client.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point; no streaming RPC is declared, so every call reaches the default
     * branch and throws.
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
   * The method descriptor and the handler's id must name the same RPC, or invoke would dispatch
   * wrongly or throw. ServerCalls.asyncUnaryCall adapts the call by feeding its single request
   * into MethodHandlers.invoke.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetDatabaseProvisioningConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppUuidRequest,
              com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigDto>(
                service, METHODID_GET_DATABASE_PROVISIONING_CONFIG)))
        .build();
  }

  /**
   * Gives reflection access to the proto file and service descriptors; findServiceByName returns
   * null if the schema has no service with this literal name.
   */
  private static abstract class DatabaseProvisioningConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    DatabaseProvisioningConfigBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.DatabaseProvisioningConfigProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("DatabaseProvisioningConfig");
    }
  }

  /**
   * Attached at service level; adds nothing beyond the base lookups.
   */
  private static final class DatabaseProvisioningConfigFileDescriptorSupplier
      extends DatabaseProvisioningConfigBaseDescriptorSupplier {
    DatabaseProvisioningConfigFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor; keeps the RPC name and resolves it against the service
   * descriptor on each call, yielding null if the name is absent.
   */
  private static final class DatabaseProvisioningConfigMethodDescriptorSupplier
      extends DatabaseProvisioningConfigBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    DatabaseProvisioningConfigMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published through the volatile field after being built once in
   * getServiceDescriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Same double-checked locking as the method getter, on the same class monitor; the nested call
    // to getGetDatabaseProvisioningConfigMethod takes that monitor again, which works because Java
    // monitors are reentrant.
    if (result == null) {
      synchronized (DatabaseProvisioningConfigGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new DatabaseProvisioningConfigFileDescriptorSupplier())
              .addMethod(getGetDatabaseProvisioningConfigMethod())
              .build();
        }
      }
    }
    return result;
  }
}
