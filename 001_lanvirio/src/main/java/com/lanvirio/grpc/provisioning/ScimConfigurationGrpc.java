/*
 * Provides the client and server wiring for a gRPC service named ScimConfiguration with five unary
 * calls: four return a ScimConfigurationDto or a ScimConfigurationList, and one takes a
 * ScimTokenRequest and returns Empty. Each call's MethodDescriptor is built lazily on first use
 * and cached in a volatile static. The same cached descriptors feed the three client stub kinds,
 * the server binding and the service descriptor. Client stubs wrap a Channel and open a new call
 * on the cached descriptor for each request. On the server side, bindService wraps an AsyncService
 * in MethodHandlers that dispatch on an integer method id, so the id constants, the switch cases
 * and the binding list must stay in step.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
public final class ScimConfigurationGrpc {

  /**
   * The private constructor means the class is never instantiated; it only holds static members
   * and nested types.
   */
  private ScimConfigurationGrpc() {}

  /**
   * This name has no package prefix, so every full method name takes the form
   * "ScimConfiguration/<call>", for example "ScimConfiguration/getScimAppById". A server and a
   * client must agree on this exact string, or the server answers the call as unimplemented.
   */
  public static final java.lang.String SERVICE_NAME = "ScimConfiguration";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimResourceTypeRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationList> getGetListOfEligibleScimAppForDeleteMethod;

  /**
   * The annotation repeats the descriptor's name, types and call kind as constants, so tools can
   * read them without running the getter; if the builder below changes, this must change with it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getListOfEligibleScimAppForDelete",
      requestType = com.lanvirio.grpc.provisioning.ScimResourceTypeRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ScimConfigurationList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimResourceTypeRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationList> getGetListOfEligibleScimAppForDeleteMethod() {
    // The volatile field is read once into this local. The null test and the return then use the
    // same value, which saves a second volatile read on the fast path.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimResourceTypeRequest, com.lanvirio.grpc.provisioning.ScimConfigurationList> getGetListOfEligibleScimAppForDeleteMethod;
    // This first check takes no lock, so once the descriptor exists every later call returns it
    // without synchronizing.
    if ((getGetListOfEligibleScimAppForDeleteMethod = ScimConfigurationGrpc.getGetListOfEligibleScimAppForDeleteMethod) == null) {
      // Every descriptor getter and getServiceDescriptor lock the same class object. Java monitors
      // are reentrant, so getServiceDescriptor can call these getters while it already holds the
      // lock.
      synchronized (ScimConfigurationGrpc.class) {
        // The check is repeated under the lock because another thread may have built and stored
        // the descriptor while this one waited. Without it, two different descriptor instances
        // could be handed out.
        if ((getGetListOfEligibleScimAppForDeleteMethod = ScimConfigurationGrpc.getGetListOfEligibleScimAppForDeleteMethod) == null) {
          // The field is assigned only after build() returns. Because the field is volatile, any
          // thread that later sees a non-null value also sees a fully built descriptor.
          ScimConfigurationGrpc.getGetListOfEligibleScimAppForDeleteMethod = getGetListOfEligibleScimAppForDeleteMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ScimResourceTypeRequest, com.lanvirio.grpc.provisioning.ScimConfigurationList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getListOfEligibleScimAppForDelete"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimResourceTypeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimConfigurationList.getDefaultInstance()))
              .setSchemaDescriptor(new ScimConfigurationMethodDescriptorSupplier("getListOfEligibleScimAppForDelete"))
              .build();
        }
      }
    }
    // Whether this thread built the descriptor or found it cached, every caller gets the same
    // instance.
    return getGetListOfEligibleScimAppForDeleteMethod;
  }

  /**
   * This cache starts as null and is written once, under the class lock, by the getter below.
   * After that first write it never changes.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppNameRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByAppNameMethod;

  /**
   * The request is a ScimAppNameRequest and the response a ScimConfigurationDto; the
   * getScimAppById and getScimAppByUUID calls return the same response type.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getScimAppByAppName",
      requestType = com.lanvirio.grpc.provisioning.ScimAppNameRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ScimConfigurationDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppNameRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByAppNameMethod() {
    // The method follows the same lazy, double-checked steps as the first getter; only the message
    // types and the call name differ.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppNameRequest, com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByAppNameMethod;
    if ((getGetScimAppByAppNameMethod = ScimConfigurationGrpc.getGetScimAppByAppNameMethod) == null) {
      synchronized (ScimConfigurationGrpc.class) {
        if ((getGetScimAppByAppNameMethod = ScimConfigurationGrpc.getGetScimAppByAppNameMethod) == null) {
          // ProtoUtils.marshaller uses each default instance as a prototype, so received bytes are
          // parsed into that message type. Setting the wrong default instance would make the call
          // decode the wrong message.
          ScimConfigurationGrpc.getGetScimAppByAppNameMethod = getGetScimAppByAppNameMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ScimAppNameRequest, com.lanvirio.grpc.provisioning.ScimConfigurationDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getScimAppByAppName"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimAppNameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimConfigurationDto.getDefaultInstance()))
              .setSchemaDescriptor(new ScimConfigurationMethodDescriptorSupplier("getScimAppByAppName"))
              .build();
        }
      }
    }
    // The returned descriptor is shared by all three stub kinds and by the server binding.
    return getGetScimAppByAppNameMethod;
  }

  /**
   * This cache is filled the same way as the others. Its request type is a ScimAppIdRequest.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppIdRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByIdMethod;

  /**
   * The full method name built here, "ScimConfiguration/getScimAppById", must match the string
   * passed to generateFullMethodName inside the getter.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getScimAppById",
      requestType = com.lanvirio.grpc.provisioning.ScimAppIdRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ScimConfigurationDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppIdRequest,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByIdMethod() {
    // This local holds the value read from the volatile field, so the null test and the return use
    // the same snapshot.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimAppIdRequest, com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByIdMethod;
    if ((getGetScimAppByIdMethod = ScimConfigurationGrpc.getGetScimAppByIdMethod) == null) {
      synchronized (ScimConfigurationGrpc.class) {
        if ((getGetScimAppByIdMethod = ScimConfigurationGrpc.getGetScimAppByIdMethod) == null) {
          // setSampledToLocalTracing(true) marks calls of this method for local tracing samples.
          // The schema supplier lets reflection find the proto method named "getScimAppById".
          ScimConfigurationGrpc.getGetScimAppByIdMethod = getGetScimAppByIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ScimAppIdRequest, com.lanvirio.grpc.provisioning.ScimConfigurationDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getScimAppById"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimAppIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimConfigurationDto.getDefaultInstance()))
              .setSchemaDescriptor(new ScimConfigurationMethodDescriptorSupplier("getScimAppById"))
              .build();
        }
      }
    }
    // The same cached value is returned on every later call.
    return getGetScimAppByIdMethod;
  }

  /**
   * Unlike the other requests, this one uses StringData from the parent com.lanvirio.grpc package
   * rather than a provisioning message.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByUUIDMethod;

  /**
   * The marshallers in the getter must use StringData to match the request type declared here.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getScimAppByUUID",
      requestType = com.lanvirio.grpc.StringData.class,
      responseType = com.lanvirio.grpc.provisioning.ScimConfigurationDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByUUIDMethod() {
    // This local snapshot follows the same double-checked pattern used for the other four calls.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData, com.lanvirio.grpc.provisioning.ScimConfigurationDto> getGetScimAppByUUIDMethod;
    if ((getGetScimAppByUUIDMethod = ScimConfigurationGrpc.getGetScimAppByUUIDMethod) == null) {
      synchronized (ScimConfigurationGrpc.class) {
        if ((getGetScimAppByUUIDMethod = ScimConfigurationGrpc.getGetScimAppByUUIDMethod) == null) {
          // The name passed to the method descriptor supplier, "getScimAppByUUID", must match the
          // proto spelling exactly. Otherwise findMethodByName finds nothing for reflection.
          ScimConfigurationGrpc.getGetScimAppByUUIDMethod = getGetScimAppByUUIDMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.StringData, com.lanvirio.grpc.provisioning.ScimConfigurationDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getScimAppByUUID"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimConfigurationDto.getDefaultInstance()))
              .setSchemaDescriptor(new ScimConfigurationMethodDescriptorSupplier("getScimAppByUUID"))
              .build();
        }
      }
    }
    // Each later call returns this same cached descriptor.
    return getGetScimAppByUUIDMethod;
  }

  /**
   * The response type is the well-known google.protobuf.Empty, so a successful call carries no
   * payload beyond its status.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimTokenRequest,
      com.google.protobuf.Empty> getUpdateBearerTokenDetailsMethod;

  /**
   * This is the only call declared here whose response is Empty. The other four return
   * configuration messages.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "updateBearerTokenDetails",
      requestType = com.lanvirio.grpc.provisioning.ScimTokenRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimTokenRequest,
      com.google.protobuf.Empty> getUpdateBearerTokenDetailsMethod() {
    // This follows the same double-checked steps as the other getters, caching a descriptor that
    // pairs ScimTokenRequest with Empty.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ScimTokenRequest, com.google.protobuf.Empty> getUpdateBearerTokenDetailsMethod;
    if ((getUpdateBearerTokenDetailsMethod = ScimConfigurationGrpc.getUpdateBearerTokenDetailsMethod) == null) {
      synchronized (ScimConfigurationGrpc.class) {
        if ((getUpdateBearerTokenDetailsMethod = ScimConfigurationGrpc.getUpdateBearerTokenDetailsMethod) == null) {
          // The response marshaller is built from Empty's default instance, so the reply body
          // decodes to an Empty message.
          ScimConfigurationGrpc.getUpdateBearerTokenDetailsMethod = getUpdateBearerTokenDetailsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ScimTokenRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "updateBearerTokenDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ScimTokenRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new ScimConfigurationMethodDescriptorSupplier("updateBearerTokenDetails"))
              .build();
        }
      }
    }
    // The value returned here is the one getServiceDescriptor registers last, matching the fifth
    // method id.
    return getUpdateBearerTokenDetailsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ScimConfigurationStub newStub(io.grpc.Channel channel) {
    // The anonymous factory is how AbstractStub.newStub creates the first instance with default
    // CallOptions, because the stub's constructor is private.
    io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationStub>() {
        @java.lang.Override
        public ScimConfigurationStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ScimConfigurationStub(channel, callOptions);
        }
      };
    // The stub this returns sends each call as non-blocking and reports the result to a
    // StreamObserver.
    return ScimConfigurationStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ScimConfigurationBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The factory plays the same role here; the stub it makes blocks the calling thread until the
    // reply arrives.
    io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationBlockingStub>() {
        @java.lang.Override
        public ScimConfigurationBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ScimConfigurationBlockingStub(channel, callOptions);
        }
      };
    // A blocking stub returns each response directly, or throws a StatusRuntimeException when the
    // call fails.
    return ScimConfigurationBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ScimConfigurationFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The factory creates future stubs, which start a call and return a ListenableFuture right
    // away.
    io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ScimConfigurationFutureStub>() {
        @java.lang.Override
        public ScimConfigurationFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ScimConfigurationFutureStub(channel, callOptions);
        }
      };
    // The future stub it returns does not block; the caller gets the outcome through the future.
    return ScimConfigurationFutureStub.newStub(factory, channel);
  }

  /**
   * Server code implements this interface. Any method left unoverridden answers with an
   * UNIMPLEMENTED status, so a server may serve only some of the five calls.
   */
  public interface AsyncService {

    /**
     * The default ignores the request and fails the call through the observer, using the cached
     * descriptor to name the method in the error.
     */
    default void getListOfEligibleScimAppForDelete(com.lanvirio.grpc.provisioning.ScimResourceTypeRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetListOfEligibleScimAppForDeleteMethod(), responseObserver);
    }

    /**
     * Overriding this method must complete the observer exactly once, either with one
     * ScimConfigurationDto followed by onCompleted or with onError.
     */
    default void getScimAppByAppName(com.lanvirio.grpc.provisioning.ScimAppNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetScimAppByAppNameMethod(), responseObserver);
    }

    /**
     * Until overridden, this default replies UNIMPLEMENTED, as every default in this interface
     * does.
     */
    default void getScimAppById(com.lanvirio.grpc.provisioning.ScimAppIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetScimAppByIdMethod(), responseObserver);
    }

    /**
     * The StringData request is passed through unchanged; any parsing of its contents is left to
     * the implementation.
     */
    default void getScimAppByUUID(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetScimAppByUUIDMethod(), responseObserver);
    }

    /**
     * A successful override should send Empty.getDefaultInstance() and then complete. This default
     * instead fails the call with UNIMPLEMENTED.
     */
    default void updateBearerTokenDetails(com.lanvirio.grpc.provisioning.ScimTokenRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateBearerTokenDetailsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service ScimConfiguration.
   */
  public static abstract class ScimConfigurationImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * The method is final so that subclasses always register through the shared static
     * bindService, which uses the same id table and descriptors as every other server.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return ScimConfigurationGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ScimConfiguration.
   */
  public static final class ScimConfigurationStub
      extends io.grpc.stub.AbstractAsyncStub<ScimConfigurationStub> {
    /**
     * Outside code cannot call this constructor. Instances come from newStub, or from build when
     * options change.
     */
    private ScimConfigurationStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * build is how with-methods such as withDeadline produce a copy with new CallOptions on the
     * same Channel; the original stub stays unchanged.
     */
    @java.lang.Override
    protected ScimConfigurationStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ScimConfigurationStub(channel, callOptions);
    }

    public void getListOfEligibleScimAppForDelete(com.lanvirio.grpc.provisioning.ScimResourceTypeRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationList> responseObserver) {
      // Each invocation opens a fresh ClientCall using the current call options. The response, or
      // the error, is delivered to the observer on a gRPC thread, not the caller's thread.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetListOfEligibleScimAppForDeleteMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * This returns immediately. The ScimConfigurationDto arrives later through
     * responseObserver.onNext, followed by onCompleted.
     */
    public void getScimAppByAppName(com.lanvirio.grpc.provisioning.ScimAppNameRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetScimAppByAppNameMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Failures such as a missing server method come back through responseObserver.onError, not as
     * exceptions thrown here.
     */
    public void getScimAppById(com.lanvirio.grpc.provisioning.ScimAppIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetScimAppByIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The UUID lookup sends a StringData and receives a ScimConfigurationDto asynchronously.
     */
    public void getScimAppByUUID(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetScimAppByUUIDMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Success is signalled by an Empty reply followed by onCompleted.
     */
    public void updateBearerTokenDetails(com.lanvirio.grpc.provisioning.ScimTokenRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateBearerTokenDetailsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ScimConfiguration.
   */
  public static final class ScimConfigurationBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<ScimConfigurationBlockingStub> {
    /**
     * As with the async stub, only the factory in newBlockingStub and the build override below can
     * construct this stub.
     */
    private ScimConfigurationBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * This copies the stub with new CallOptions, such as a deadline, while keeping the Channel.
     */
    @java.lang.Override
    protected ScimConfigurationBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ScimConfigurationBlockingStub(channel, callOptions);
    }

    /**
     * The calling thread waits until the server replies. A non-OK status is thrown as
     * StatusRuntimeException rather than returned.
     */
    public com.lanvirio.grpc.provisioning.ScimConfigurationList getListOfEligibleScimAppForDelete(com.lanvirio.grpc.provisioning.ScimResourceTypeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetListOfEligibleScimAppForDeleteMethod(), getCallOptions(), request);
    }

    /**
     * This returns the decoded ScimConfigurationDto directly once the unary call completes.
     */
    public com.lanvirio.grpc.provisioning.ScimConfigurationDto getScimAppByAppName(com.lanvirio.grpc.provisioning.ScimAppNameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetScimAppByAppNameMethod(), getCallOptions(), request);
    }

    /**
     * A deadline set in the call options bounds how long this blocking call can wait.
     */
    public com.lanvirio.grpc.provisioning.ScimConfigurationDto getScimAppById(com.lanvirio.grpc.provisioning.ScimAppIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetScimAppByIdMethod(), getCallOptions(), request);
    }

    /**
     * This sends the StringData request and blocks until the configuration message comes back.
     */
    public com.lanvirio.grpc.provisioning.ScimConfigurationDto getScimAppByUUID(com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetScimAppByUUIDMethod(), getCallOptions(), request);
    }

    /**
     * The method returns Empty on success, so its only useful outcome is whether it throws.
     */
    public com.google.protobuf.Empty updateBearerTokenDetails(com.lanvirio.grpc.provisioning.ScimTokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateBearerTokenDetailsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service ScimConfiguration.
   */
  public static final class ScimConfigurationFutureStub
      extends io.grpc.stub.AbstractFutureStub<ScimConfigurationFutureStub> {
    /**
     * Instances come from newFutureStub or from build, never directly from outside code.
     */
    private ScimConfigurationFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * build lets option changes return a fresh future stub, leaving the original untouched.
     */
    @java.lang.Override
    protected ScimConfigurationFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ScimConfigurationFutureStub(channel, callOptions);
    }

    /**
     * The call starts at once. The returned future completes with the list, or fails with the
     * call's status exception.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ScimConfigurationList> getListOfEligibleScimAppForDelete(
        com.lanvirio.grpc.provisioning.ScimResourceTypeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetListOfEligibleScimAppForDeleteMethod(), getCallOptions()), request);
    }

    /**
     * Cancelling the returned future cancels the underlying ClientCall.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ScimConfigurationDto> getScimAppByAppName(
        com.lanvirio.grpc.provisioning.ScimAppNameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetScimAppByAppNameMethod(), getCallOptions()), request);
    }

    /**
     * The future delivers a ScimConfigurationDto once the server answers, or completes
     * exceptionally on error.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ScimConfigurationDto> getScimAppById(
        com.lanvirio.grpc.provisioning.ScimAppIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetScimAppByIdMethod(), getCallOptions()), request);
    }

    /**
     * The UUID lookup runs the same way, as a ListenableFuture over a new ClientCall.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ScimConfigurationDto> getScimAppByUUID(
        com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetScimAppByUUIDMethod(), getCallOptions()), request);
    }

    /**
     * The future completes with Empty on success; callers usually only need to watch it for
     * failure.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateBearerTokenDetails(
        com.lanvirio.grpc.provisioning.ScimTokenRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateBearerTokenDetailsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids tie each MethodHandlers instance to a branch of its switch. Every id must be
   * distinct and used in both the switch and bindService, or a call reaches the AssertionError
   * branch.
   */
  private static final int METHODID_GET_LIST_OF_ELIGIBLE_SCIM_APP_FOR_DELETE = 0;
  private static final int METHODID_GET_SCIM_APP_BY_APP_NAME = 1;
  private static final int METHODID_GET_SCIM_APP_BY_ID = 2;
  private static final int METHODID_GET_SCIM_APP_BY_UUID = 3;
  private static final int METHODID_UPDATE_BEARER_TOKEN_DETAILS = 4;

  /**
   * One instance is created per bound call, holding the service and an id. Only the unary invoke
   * is reached, because bindService wraps every handler with asyncUnaryCall.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * This is the user's implementation; every handler created by one bindService call shares it.
     */
    private final AsyncService serviceImpl;
    /**
     * This selects which service method the unary invoke forwards to.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold only because bindService pairs each id with the descriptor whose
      // types match that branch; a mismatched pairing would raise ClassCastException at call time.
      switch (methodId) {
        case METHODID_GET_LIST_OF_ELIGIBLE_SCIM_APP_FOR_DELETE:
          serviceImpl.getListOfEligibleScimAppForDelete((com.lanvirio.grpc.provisioning.ScimResourceTypeRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationList>) responseObserver);
          break;
        case METHODID_GET_SCIM_APP_BY_APP_NAME:
          serviceImpl.getScimAppByAppName((com.lanvirio.grpc.provisioning.ScimAppNameRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto>) responseObserver);
          break;
        case METHODID_GET_SCIM_APP_BY_ID:
          serviceImpl.getScimAppById((com.lanvirio.grpc.provisioning.ScimAppIdRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto>) responseObserver);
          break;
        case METHODID_GET_SCIM_APP_BY_UUID:
          serviceImpl.getScimAppByUUID((com.lanvirio.grpc.StringData) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ScimConfigurationDto>) responseObserver);
          break;
        case METHODID_UPDATE_BEARER_TOKEN_DETAILS:
          serviceImpl.updateBearerTokenDetails((com.lanvirio.grpc.provisioning.ScimTokenRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        default:
          // This branch is reached only by an id missing from the cases above, which bindService
          // never supplies.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No call here is streaming, so this switch has only the default branch and would throw for
      // any id. bindService never registers a handler in streaming mode, so it is not reached.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * This builds the server definition from the shared service descriptor and registers each method
   * descriptor with a unary handler carrying its id. For example, a request to
   * "ScimConfiguration/getScimAppById" reaches a handler with id 2, which calls
   * service.getScimAppById.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetListOfEligibleScimAppForDeleteMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ScimResourceTypeRequest,
              com.lanvirio.grpc.provisioning.ScimConfigurationList>(
                service, METHODID_GET_LIST_OF_ELIGIBLE_SCIM_APP_FOR_DELETE)))
        .addMethod(
          getGetScimAppByAppNameMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ScimAppNameRequest,
              com.lanvirio.grpc.provisioning.ScimConfigurationDto>(
                service, METHODID_GET_SCIM_APP_BY_APP_NAME)))
        .addMethod(
          getGetScimAppByIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ScimAppIdRequest,
              com.lanvirio.grpc.provisioning.ScimConfigurationDto>(
                service, METHODID_GET_SCIM_APP_BY_ID)))
        .addMethod(
          getGetScimAppByUUIDMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.StringData,
              com.lanvirio.grpc.provisioning.ScimConfigurationDto>(
                service, METHODID_GET_SCIM_APP_BY_UUID)))
        .addMethod(
          getUpdateBearerTokenDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ScimTokenRequest,
              com.google.protobuf.Empty>(
                service, METHODID_UPDATE_BEARER_TOKEN_DETAILS)))
        .build();
  }

  /**
   * This gives reflection the proto file descriptor and looks the service up by name.
   * findServiceByName returns null if the file has no service with that exact name.
   */
  private static abstract class ScimConfigurationBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ScimConfigurationBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // ScimConfigurationProto holds the parsed descriptor of the proto file that defines this
      // service and its messages.
      return com.lanvirio.grpc.provisioning.ScimConfigurationProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("ScimConfiguration");
    }
  }

  /**
   * This adds nothing to the base. It is attached at service level in getServiceDescriptor, while
   * each method gets a method supplier.
   */
  private static final class ScimConfigurationFileDescriptorSupplier
      extends ScimConfigurationBaseDescriptorSupplier {
    ScimConfigurationFileDescriptorSupplier() {}
  }

  /**
   * Each instance remembers one call name, so reflection can resolve that call's proto
   * MethodDescriptor on demand.
   */
  private static final class ScimConfigurationMethodDescriptorSupplier
      extends ScimConfigurationBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * This must match the method name as spelled in the proto, for example "getScimAppByUUID".
     */
    private final java.lang.String methodName;

    ScimConfigurationMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup goes through the file and then the service on every call; no result is cached
      // here.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Like the method descriptor caches, this starts as null, is written once under the class lock,
   * and is then returned unchanged.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // The volatile field is read once into a local, so the check and the return see the same
    // value.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ScimConfigurationGrpc.class) {
        // The field is read again under the lock, in case another thread stored the descriptor
        // while this one waited.
        result = serviceDescriptor;
        if (result == null) {
          // This calls each method getter while holding the class lock; that is safe because the
          // lock is reentrant. The five methods are added in the same order as the method ids.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ScimConfigurationFileDescriptorSupplier())
              .addMethod(getGetListOfEligibleScimAppForDeleteMethod())
              .addMethod(getGetScimAppByAppNameMethod())
              .addMethod(getGetScimAppByIdMethod())
              .addMethod(getGetScimAppByUUIDMethod())
              .addMethod(getUpdateBearerTokenDetailsMethod())
              .build();
        }
      }
    }
    // Every caller, including bindService, gets the same ServiceDescriptor instance.
    return result;
  }
}
