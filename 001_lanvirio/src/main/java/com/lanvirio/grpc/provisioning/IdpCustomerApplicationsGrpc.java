/*
 * Wires a gRPC service named IdpCustomerApplications with four unary calls, for both the client
 * side and the server side. Each call's MethodDescriptor is built lazily and cached in a volatile
 * static field. The async, blocking and future stubs send requests over a Channel with those
 * descriptors. On the server, bindService pairs each descriptor with a MethodHandlers instance
 * keyed by an integer id, and that instance forwards the call to an AsyncService implementation.
 * One cached ServiceDescriptor groups all four descriptors and links them to the proto file
 * descriptor.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.lanvirio.grpc.LongList;

/**
 * Holds only static members and nested types, and cannot be instantiated; the stubs and server
 * bindings are reached through the static factory methods and bindService.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class IdpCustomerApplicationsGrpc {

  private IdpCustomerApplicationsGrpc() {}

  /**
   * Prefix of every full method name, so getAppByUuid is sent as
   * "IdpCustomerApplications/getAppByUuid". The descriptor suppliers further down look the service
   * up by the same text as a separate literal, so the two must be changed together.
   */
  public static final java.lang.String SERVICE_NAME = "IdpCustomerApplications";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<CustomerAppsRequest,
      IdpCustomerApplicationsDtoList> getFilterAppsWhosePolicyNotExistsMethod;

  /**
   * Returns the descriptor for filterAppsWhosePolicyNotExists, building it on the first call and
   * returning the cached instance after that; every stub, the server binding and the service
   * descriptor use this instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "filterAppsWhosePolicyNotExists",
      requestType = CustomerAppsRequest.class,
      responseType = IdpCustomerApplicationsDtoList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CustomerAppsRequest,
      IdpCustomerApplicationsDtoList> getFilterAppsWhosePolicyNotExistsMethod() {
    // The volatile field is read once into this local, so the fast path does only one volatile
    // read and returns that value.
    io.grpc.MethodDescriptor<CustomerAppsRequest, IdpCustomerApplicationsDtoList> getFilterAppsWhosePolicyNotExistsMethod;
    if ((getFilterAppsWhosePolicyNotExistsMethod = IdpCustomerApplicationsGrpc.getFilterAppsWhosePolicyNotExistsMethod) == null) {
      // The second null check inside the class lock stops two threads that both saw null from each
      // building and publishing a different descriptor.
      synchronized (IdpCustomerApplicationsGrpc.class) {
        if ((getFilterAppsWhosePolicyNotExistsMethod = IdpCustomerApplicationsGrpc.getFilterAppsWhosePolicyNotExistsMethod) == null) {
          // Assigns to both the static field and the local. Because the field is volatile, other
          // threads that see it non-null also see the fully built descriptor.
          IdpCustomerApplicationsGrpc.getFilterAppsWhosePolicyNotExistsMethod = getFilterAppsWhosePolicyNotExistsMethod =
              io.grpc.MethodDescriptor.<CustomerAppsRequest, IdpCustomerApplicationsDtoList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "filterAppsWhosePolicyNotExists"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomerAppsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdpCustomerApplicationsDtoList.getDefaultInstance()))
              .setSchemaDescriptor(new IdpCustomerApplicationsMethodDescriptorSupplier("filterAppsWhosePolicyNotExists"))
              .build();
        }
      }
    }
    return getFilterAppsWhosePolicyNotExistsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<CustomerGroupApplicationsRequest,
      LongList> getGetAppsWithAssociatedPolicyForGroupIdsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppsWithAssociatedPolicyForGroupIds",
      requestType = CustomerGroupApplicationsRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CustomerGroupApplicationsRequest,
      LongList> getGetAppsWithAssociatedPolicyForGroupIdsMethod() {
    // Same lazy, locked construction as the first getter; the response is marshalled as a LongList
    // using its default instance as the parsing prototype.
    io.grpc.MethodDescriptor<CustomerGroupApplicationsRequest, LongList> getGetAppsWithAssociatedPolicyForGroupIdsMethod;
    if ((getGetAppsWithAssociatedPolicyForGroupIdsMethod = IdpCustomerApplicationsGrpc.getGetAppsWithAssociatedPolicyForGroupIdsMethod) == null) {
      synchronized (IdpCustomerApplicationsGrpc.class) {
        if ((getGetAppsWithAssociatedPolicyForGroupIdsMethod = IdpCustomerApplicationsGrpc.getGetAppsWithAssociatedPolicyForGroupIdsMethod) == null) {
          IdpCustomerApplicationsGrpc.getGetAppsWithAssociatedPolicyForGroupIdsMethod = getGetAppsWithAssociatedPolicyForGroupIdsMethod =
              io.grpc.MethodDescriptor.<CustomerGroupApplicationsRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAppsWithAssociatedPolicyForGroupIds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomerGroupApplicationsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new IdpCustomerApplicationsMethodDescriptorSupplier("getAppsWithAssociatedPolicyForGroupIds"))
              .build();
        }
      }
    }
    return getGetAppsWithAssociatedPolicyForGroupIdsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppUuidRequest,
      IdpCustomerApplicationsDto> getGetAppByUuidMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppByUuid",
      requestType = AppUuidRequest.class,
      responseType = IdpCustomerApplicationsDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUuidRequest,
      IdpCustomerApplicationsDto> getGetAppByUuidMethod() {
    // Same pattern for getAppByUuid, whose response is a single IdpCustomerApplicationsDto rather
    // than a list.
    io.grpc.MethodDescriptor<AppUuidRequest, IdpCustomerApplicationsDto> getGetAppByUuidMethod;
    if ((getGetAppByUuidMethod = IdpCustomerApplicationsGrpc.getGetAppByUuidMethod) == null) {
      synchronized (IdpCustomerApplicationsGrpc.class) {
        if ((getGetAppByUuidMethod = IdpCustomerApplicationsGrpc.getGetAppByUuidMethod) == null) {
          IdpCustomerApplicationsGrpc.getGetAppByUuidMethod = getGetAppByUuidMethod =
              io.grpc.MethodDescriptor.<AppUuidRequest, IdpCustomerApplicationsDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAppByUuid"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUuidRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdpCustomerApplicationsDto.getDefaultInstance()))
              .setSchemaDescriptor(new IdpCustomerApplicationsMethodDescriptorSupplier("getAppByUuid"))
              .build();
        }
      }
    }
    return getGetAppByUuidMethod;
  }

  private static volatile io.grpc.MethodDescriptor<GroupAppsRequest,
      IdpCustomerApplicationsDtoList> getGetListOfAssociatedAppsForTheGroupMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getListOfAssociatedAppsForTheGroup",
      requestType = GroupAppsRequest.class,
      responseType = IdpCustomerApplicationsDtoList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupAppsRequest,
      IdpCustomerApplicationsDtoList> getGetListOfAssociatedAppsForTheGroupMethod() {
    // Same pattern for getListOfAssociatedAppsForTheGroup, which shares the
    // IdpCustomerApplicationsDtoList response type with filterAppsWhosePolicyNotExists but takes a
    // GroupAppsRequest.
    io.grpc.MethodDescriptor<GroupAppsRequest, IdpCustomerApplicationsDtoList> getGetListOfAssociatedAppsForTheGroupMethod;
    if ((getGetListOfAssociatedAppsForTheGroupMethod = IdpCustomerApplicationsGrpc.getGetListOfAssociatedAppsForTheGroupMethod) == null) {
      synchronized (IdpCustomerApplicationsGrpc.class) {
        if ((getGetListOfAssociatedAppsForTheGroupMethod = IdpCustomerApplicationsGrpc.getGetListOfAssociatedAppsForTheGroupMethod) == null) {
          IdpCustomerApplicationsGrpc.getGetListOfAssociatedAppsForTheGroupMethod = getGetListOfAssociatedAppsForTheGroupMethod =
              io.grpc.MethodDescriptor.<GroupAppsRequest, IdpCustomerApplicationsDtoList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getListOfAssociatedAppsForTheGroup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupAppsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdpCustomerApplicationsDtoList.getDefaultInstance()))
              .setSchemaDescriptor(new IdpCustomerApplicationsMethodDescriptorSupplier("getListOfAssociatedAppsForTheGroup"))
              .build();
        }
      }
    }
    return getGetListOfAssociatedAppsForTheGroupMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static IdpCustomerApplicationsStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the library's AbstractStub.newStub create the stub with default
    // call options while the stub's constructor stays private.
    io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsStub>() {
        @java.lang.Override
        public IdpCustomerApplicationsStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpCustomerApplicationsStub(channel, callOptions);
        }
      };
    return IdpCustomerApplicationsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static IdpCustomerApplicationsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory approach for the blocking stub; call options such as deadlines are added later
    // through the stub's with methods, which go through build.
    io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsBlockingStub>() {
        @java.lang.Override
        public IdpCustomerApplicationsBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpCustomerApplicationsBlockingStub(channel, callOptions);
        }
      };
    return IdpCustomerApplicationsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static IdpCustomerApplicationsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory approach for the future stub, whose calls return ListenableFuture objects
    // instead of taking observers.
    io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<IdpCustomerApplicationsFutureStub>() {
        @java.lang.Override
        public IdpCustomerApplicationsFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new IdpCustomerApplicationsFutureStub(channel, callOptions);
        }
      };
    return IdpCustomerApplicationsFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. Each default method answers with an UNIMPLEMENTED status through
   * asyncUnimplementedUnaryCall, so an implementation overrides only the calls it supports, and
   * the others still fail cleanly.
   */
  public interface AsyncService {

    default void filterAppsWhosePolicyNotExists(CustomerAppsRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFilterAppsWhosePolicyNotExistsMethod(), responseObserver);
    }

    default void getAppsWithAssociatedPolicyForGroupIds(CustomerGroupApplicationsRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppsWithAssociatedPolicyForGroupIdsMethod(), responseObserver);
    }

    default void getAppByUuid(AppUuidRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppByUuidMethod(), responseObserver);
    }

    default void getListOfAssociatedAppsForTheGroup(GroupAppsRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetListOfAssociatedAppsForTheGroupMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service IdpCustomerApplications.
   */
  public static abstract class IdpCustomerApplicationsImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change the binding; it hands this instance to the static
     * bindService, which registers all four calls against it.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return IdpCustomerApplicationsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service IdpCustomerApplications.
   */
  public static final class IdpCustomerApplicationsStub
      extends io.grpc.stub.AbstractAsyncStub<IdpCustomerApplicationsStub> {
    /**
     * Private, so instances come only from newStub or from build when call options are changed.
     */
    private IdpCustomerApplicationsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub library whenever a with method, for example a deadline change, needs a
     * copy carrying new CallOptions on the same channel.
     */
    @java.lang.Override
    protected IdpCustomerApplicationsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpCustomerApplicationsStub(channel, callOptions);
    }

    public void filterAppsWhosePolicyNotExists(CustomerAppsRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      // Starts the call and returns at once; the single response, or an error status, is delivered
      // later to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFilterAppsWhosePolicyNotExistsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAppsWithAssociatedPolicyForGroupIds(CustomerGroupApplicationsRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppsWithAssociatedPolicyForGroupIdsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAppByUuid(AppUuidRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppByUuidMethod(), getCallOptions()), request, responseObserver);
    }

    public void getListOfAssociatedAppsForTheGroup(GroupAppsRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetListOfAssociatedAppsForTheGroupMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service IdpCustomerApplications.
   */
  public static final class IdpCustomerApplicationsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<IdpCustomerApplicationsBlockingStub> {
    private IdpCustomerApplicationsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IdpCustomerApplicationsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpCustomerApplicationsBlockingStub(channel, callOptions);
    }

    public IdpCustomerApplicationsDtoList filterAppsWhosePolicyNotExists(CustomerAppsRequest request) {
      // Blocks the calling thread until the response arrives; a non-OK status is thrown as a
      // StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFilterAppsWhosePolicyNotExistsMethod(), getCallOptions(), request);
    }

    public LongList getAppsWithAssociatedPolicyForGroupIds(CustomerGroupApplicationsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppsWithAssociatedPolicyForGroupIdsMethod(), getCallOptions(), request);
    }

    public IdpCustomerApplicationsDto getAppByUuid(AppUuidRequest request) {
      // Returns exactly one IdpCustomerApplicationsDto or throws; with a unary call there is no
      // empty-result case at this level.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppByUuidMethod(), getCallOptions(), request);
    }

    public IdpCustomerApplicationsDtoList getListOfAssociatedAppsForTheGroup(GroupAppsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetListOfAssociatedAppsForTheGroupMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service IdpCustomerApplications.
   */
  public static final class IdpCustomerApplicationsFutureStub
      extends io.grpc.stub.AbstractFutureStub<IdpCustomerApplicationsFutureStub> {
    /**
     * Private, for the same reason as the other stubs: instances come only from newFutureStub or
     * build.
     */
    private IdpCustomerApplicationsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected IdpCustomerApplicationsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new IdpCustomerApplicationsFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<IdpCustomerApplicationsDtoList> filterAppsWhosePolicyNotExists(
        CustomerAppsRequest request) {
      // The returned future completes with the response or fails with the call's status exception;
      // cancelling the future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFilterAppsWhosePolicyNotExistsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LongList> getAppsWithAssociatedPolicyForGroupIds(
        CustomerGroupApplicationsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppsWithAssociatedPolicyForGroupIdsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<IdpCustomerApplicationsDto> getAppByUuid(
        AppUuidRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppByUuidMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<IdpCustomerApplicationsDtoList> getListOfAssociatedAppsForTheGroup(
        GroupAppsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetListOfAssociatedAppsForTheGroupMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids that link each registration in bindService to its branch in MethodHandlers.invoke. Each id
   * must be unique and appear in both places, or a call reaches the AssertionError branch.
   */
  private static final int METHODID_FILTER_APPS_WHOSE_POLICY_NOT_EXISTS = 0;
  private static final int METHODID_GET_APPS_WITH_ASSOCIATED_POLICY_FOR_GROUP_IDS = 1;
  private static final int METHODID_GET_APP_BY_UUID = 2;
  private static final int METHODID_GET_LIST_OF_ASSOCIATED_APPS_FOR_THE_GROUP = 3;

  /**
   * One class serves every call; the methodId chosen in bindService selects the branch. It
   * implements all four handler interfaces, but every call here is registered through
   * asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's implementation; each handler built in bindService receives the same instance.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts are sound because bindService creates each handler with type arguments
     * that match the request and response types of its id's branch.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_FILTER_APPS_WHOSE_POLICY_NOT_EXISTS:
          serviceImpl.filterAppsWhosePolicyNotExists((CustomerAppsRequest) request,
              (io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList>) responseObserver);
          break;
        case METHODID_GET_APPS_WITH_ASSOCIATED_POLICY_FOR_GROUP_IDS:
          serviceImpl.getAppsWithAssociatedPolicyForGroupIds((CustomerGroupApplicationsRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        case METHODID_GET_APP_BY_UUID:
          serviceImpl.getAppByUuid((AppUuidRequest) request,
              (io.grpc.stub.StreamObserver<IdpCustomerApplicationsDto>) responseObserver);
          break;
        case METHODID_GET_LIST_OF_ASSOCIATED_APPS_FOR_THE_GROUP:
          serviceImpl.getListOfAssociatedAppsForTheGroup((GroupAppsRequest) request,
              (io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList>) responseObserver);
          break;
        default:
          // Reached only with an id outside the four declared constants, which bindService never
          // passes.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. No call here is streaming, so the switch has only a default branch
     * and every id throws.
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
   * Builds the server definition under the cached service descriptor. Each method descriptor is
   * paired with asyncUnaryCall over a MethodHandlers carrying its id. For example, getAppByUuid
   * gets id 2 and so reaches the branch that calls service.getAppByUuid.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getFilterAppsWhosePolicyNotExistsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CustomerAppsRequest,
              IdpCustomerApplicationsDtoList>(
                service, METHODID_FILTER_APPS_WHOSE_POLICY_NOT_EXISTS)))
        .addMethod(
          getGetAppsWithAssociatedPolicyForGroupIdsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CustomerGroupApplicationsRequest,
              LongList>(
                service, METHODID_GET_APPS_WITH_ASSOCIATED_POLICY_FOR_GROUP_IDS)))
        .addMethod(
          getGetAppByUuidMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUuidRequest,
              IdpCustomerApplicationsDto>(
                service, METHODID_GET_APP_BY_UUID)))
        .addMethod(
          getGetListOfAssociatedAppsForTheGroupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupAppsRequest,
              IdpCustomerApplicationsDtoList>(
                service, METHODID_GET_LIST_OF_ASSOCIATED_APPS_FOR_THE_GROUP)))
        .build();
  }

  /**
   * Gives gRPC reflection and tooling access to the protobuf schema. The file descriptor comes
   * from IdpCustomerApplicationsProto, and the service is looked up in it by name.
   */
  private static abstract class IdpCustomerApplicationsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    IdpCustomerApplicationsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return IdpCustomerApplicationsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when no service has this name, so this literal must match
      // the proto service name exactly.
      return getFileDescriptor().findServiceByName("IdpCustomerApplications");
    }
  }

  /**
   * Adds nothing to the base class; it is the schema attached to the whole ServiceDescriptor,
   * while each method descriptor gets its own method-level supplier.
   */
  private static final class IdpCustomerApplicationsFileDescriptorSupplier
      extends IdpCustomerApplicationsBaseDescriptorSupplier {
    IdpCustomerApplicationsFileDescriptorSupplier() {}
  }

  private static final class IdpCustomerApplicationsMethodDescriptorSupplier
      extends IdpCustomerApplicationsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Must equal the proto method name, because getMethodDescriptor resolves it by exact lookup.
     */
    private final java.lang.String methodName;

    IdpCustomerApplicationsMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves through the service descriptor, so a name with no match in the proto yields null
      // rather than an exception.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Built once by getServiceDescriptor and shared by the server binding and the schema suppliers'
   * consumers.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked locking as the method getters. It calls those four getters while holding
   * the class lock; they lock the same monitor, which Java allows on the same thread, so this does
   * not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (IdpCustomerApplicationsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Adds the four cached method descriptors, so the service descriptor and bindService
          // refer to the same instances.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new IdpCustomerApplicationsFileDescriptorSupplier())
              .addMethod(getFilterAppsWhosePolicyNotExistsMethod())
              .addMethod(getGetAppsWithAssociatedPolicyForGroupIdsMethod())
              .addMethod(getGetAppByUuidMethod())
              .addMethod(getGetListOfAssociatedAppsForTheGroupMethod())
              .build();
        }
      }
    }
    // Returns the local rather than rereading the volatile field, which keeps the result stable
    // even after the first call.
    return result;
  }
}
