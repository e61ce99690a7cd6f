/*
 * Builds the client and server plumbing for a service of six unary RPCs. Five take an
 * AppUserProvisioningDetailsRequest: two answer with an AppUserProvisioningDetailsResponse and
 * three with a BooleanData. The sixth takes an EventRequest and answers with an
 * IdpCustomerApplicationsDtoList. Each RPC has a MethodDescriptor that is built on first use and
 * cached; it fixes the RPC's full name, its unary type and its protobuf marshallers. The async,
 * blocking and future client stubs, the server binding in bindService and the bundle returned by
 * getServiceDescriptor all fetch descriptors through the same getters, so both ends agree on names
 * and encodings. A server implements AsyncService, and bindService routes each incoming call to it
 * through a MethodHandlers instance picked by an integer id.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.lanvirio.grpc.BooleanData;

@io.grpc.stub.annotations.GrpcGenerated
public final class AppUserProvisioningDetailsGrpc {

  /**
   * The private constructor blocks instances, so the class serves only as a holder for static
   * members and nested types.
   */
  private AppUserProvisioningDetailsGrpc() {}

  /**
   * Used as the whole service name, with no package prefix, both in every full method name and in
   * the ServiceDescriptor. The schema lookup at the bottom uses the same literal, so a change here
   * must be made there too.
   */
  public static final java.lang.String SERVICE_NAME = "AppUserProvisioningDetails";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppNameMethod;

  /**
   * The annotation's fullMethodName and the string passed to generateFullMethodName below must
   * stay equal. Both give "AppUserProvisioningDetails/getAppUserProvisioningDetailsByAppName": the
   * service name, a slash, then the short method name.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppUserProvisioningDetailsByAppName",
      requestType = AppUserProvisioningDetailsRequest.class,
      responseType = AppUserProvisioningDetailsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppNameMethod() {
    // Local copy so the volatile field is read only once on the fast path; after the first build,
    // every call returns without taking the lock.
    io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest, AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppNameMethod;
    // First check, without the lock: a non-null value means some earlier call already published
    // the descriptor.
    if ((getGetAppUserProvisioningDetailsByAppNameMethod = AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppNameMethod) == null) {
      // Locks the class object. The same monitor guards every descriptor getter and
      // getServiceDescriptor, and Java monitors are reentrant, so getServiceDescriptor can call
      // these getters while it already holds the lock.
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        // Second check under the lock, because two threads can both pass the first check. Without
        // this re-read each would build a descriptor, and the later write would replace the
        // earlier one, so callers could end up holding different instances for the same RPC.
        if ((getGetAppUserProvisioningDetailsByAppNameMethod = AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppNameMethod) == null) {
          // One expression sets both the field and the local. Because the field is volatile, any
          // thread that later sees it non-null also sees a fully built descriptor. The marshallers
          // serialize and parse through each message type's default instance. The schema supplier
          // lets descriptor-reading tools map this RPC back to its protobuf method by short name.
          AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppNameMethod = getGetAppUserProvisioningDetailsByAppNameMethod =
              io.grpc.MethodDescriptor.<AppUserProvisioningDetailsRequest, AppUserProvisioningDetailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAppUserProvisioningDetailsByAppName"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("getAppUserProvisioningDetailsByAppName"))
              .build();
        }
      }
    }
    // Never null here: each path either read a non-null field or has just assigned one; if build
    // threw, the exception propagates instead.
    return getGetAppUserProvisioningDetailsByAppNameMethod;
  }

  /**
   * Cache for the by-app-id RPC. Its request and response types are the same as the by-name RPC's,
   * so only the method name tells the two apart on the wire.
   */
  private static volatile io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppIdMethod;

  /**
   * Same double-checked lazy build as the by-name getter, for the full name
   * "AppUserProvisioningDetails/getAppUserProvisioningDetailsByAppId".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppUserProvisioningDetailsByAppId",
      requestType = AppUserProvisioningDetailsRequest.class,
      responseType = AppUserProvisioningDetailsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppIdMethod() {
    io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest, AppUserProvisioningDetailsResponse> getGetAppUserProvisioningDetailsByAppIdMethod;
    if ((getGetAppUserProvisioningDetailsByAppIdMethod = AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppIdMethod) == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        if ((getGetAppUserProvisioningDetailsByAppIdMethod = AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppIdMethod) == null) {
          // A typo in this method name string would give a descriptor that no server registered
          // under the intended name will answer.
          AppUserProvisioningDetailsGrpc.getGetAppUserProvisioningDetailsByAppIdMethod = getGetAppUserProvisioningDetailsByAppIdMethod =
              io.grpc.MethodDescriptor.<AppUserProvisioningDetailsRequest, AppUserProvisioningDetailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAppUserProvisioningDetailsByAppId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("getAppUserProvisioningDetailsByAppId"))
              .build();
        }
      }
    }
    return getGetAppUserProvisioningDetailsByAppIdMethod;
  }

  /**
   * The three is...EnabledForTheApp RPCs share the request type of the detail lookups but answer
   * with BooleanData, so their response marshaller is built from BooleanData's default instance.
   */
  private static volatile io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsCreateUserEnabledForTheAppMethod;

  /**
   * Lazily builds and caches the descriptor for
   * "AppUserProvisioningDetails/isCreateUserEnabledForTheApp", using the same locking pattern as
   * above.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "isCreateUserEnabledForTheApp",
      requestType = AppUserProvisioningDetailsRequest.class,
      responseType = BooleanData.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsCreateUserEnabledForTheAppMethod() {
    io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest, BooleanData> getIsCreateUserEnabledForTheAppMethod;
    if ((getIsCreateUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsCreateUserEnabledForTheAppMethod) == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        if ((getIsCreateUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsCreateUserEnabledForTheAppMethod) == null) {
          AppUserProvisioningDetailsGrpc.getIsCreateUserEnabledForTheAppMethod = getIsCreateUserEnabledForTheAppMethod =
              io.grpc.MethodDescriptor.<AppUserProvisioningDetailsRequest, BooleanData>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "isCreateUserEnabledForTheApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  BooleanData.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("isCreateUserEnabledForTheApp"))
              .build();
        }
      }
    }
    return getIsCreateUserEnabledForTheAppMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsUpdateUserEnabledForTheAppMethod;

  /**
   * Same as the create check, with the short name "isUpdateUserEnabledForTheApp" in both the
   * annotation and the builder.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "isUpdateUserEnabledForTheApp",
      requestType = AppUserProvisioningDetailsRequest.class,
      responseType = BooleanData.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsUpdateUserEnabledForTheAppMethod() {
    io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest, BooleanData> getIsUpdateUserEnabledForTheAppMethod;
    if ((getIsUpdateUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsUpdateUserEnabledForTheAppMethod) == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        if ((getIsUpdateUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsUpdateUserEnabledForTheAppMethod) == null) {
          AppUserProvisioningDetailsGrpc.getIsUpdateUserEnabledForTheAppMethod = getIsUpdateUserEnabledForTheAppMethod =
              io.grpc.MethodDescriptor.<AppUserProvisioningDetailsRequest, BooleanData>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "isUpdateUserEnabledForTheApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  BooleanData.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("isUpdateUserEnabledForTheApp"))
              .build();
        }
      }
    }
    return getIsUpdateUserEnabledForTheAppMethod;
  }

  private static volatile io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsDeleteUserEnabledForTheAppMethod;

  /**
   * Same as the create check, with the short name "isDeleteUserEnabledForTheApp"; its field is
   * shared with getServiceDescriptor and bindService through this getter.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "isDeleteUserEnabledForTheApp",
      requestType = AppUserProvisioningDetailsRequest.class,
      responseType = BooleanData.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest,
      BooleanData> getIsDeleteUserEnabledForTheAppMethod() {
    io.grpc.MethodDescriptor<AppUserProvisioningDetailsRequest, BooleanData> getIsDeleteUserEnabledForTheAppMethod;
    if ((getIsDeleteUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsDeleteUserEnabledForTheAppMethod) == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        if ((getIsDeleteUserEnabledForTheAppMethod = AppUserProvisioningDetailsGrpc.getIsDeleteUserEnabledForTheAppMethod) == null) {
          AppUserProvisioningDetailsGrpc.getIsDeleteUserEnabledForTheAppMethod = getIsDeleteUserEnabledForTheAppMethod =
              io.grpc.MethodDescriptor.<AppUserProvisioningDetailsRequest, BooleanData>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "isDeleteUserEnabledForTheApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  AppUserProvisioningDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  BooleanData.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("isDeleteUserEnabledForTheApp"))
              .build();
        }
      }
    }
    return getIsDeleteUserEnabledForTheAppMethod;
  }

  /**
   * The only RPC whose request is an EventRequest; its response is an
   * IdpCustomerApplicationsDtoList. Both marshallers are therefore built from those two types
   * rather than from the provisioning messages.
   */
  private static volatile io.grpc.MethodDescriptor<EventRequest,
      IdpCustomerApplicationsDtoList> getGetAppsWithSpecifiedOperationEnabledMethod;

  /**
   * Lazy, cached descriptor for "AppUserProvisioningDetails/getAppsWithSpecifiedOperationEnabled",
   * built under the shared class lock.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAppsWithSpecifiedOperationEnabled",
      requestType = EventRequest.class,
      responseType = IdpCustomerApplicationsDtoList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EventRequest,
      IdpCustomerApplicationsDtoList> getGetAppsWithSpecifiedOperationEnabledMethod() {
    io.grpc.MethodDescriptor<EventRequest, IdpCustomerApplicationsDtoList> getGetAppsWithSpecifiedOperationEnabledMethod;
    if ((getGetAppsWithSpecifiedOperationEnabledMethod = AppUserProvisioningDetailsGrpc.getGetAppsWithSpecifiedOperationEnabledMethod) == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        if ((getGetAppsWithSpecifiedOperationEnabledMethod = AppUserProvisioningDetailsGrpc.getGetAppsWithSpecifiedOperationEnabledMethod) == null) {
          AppUserProvisioningDetailsGrpc.getGetAppsWithSpecifiedOperationEnabledMethod = getGetAppsWithSpecifiedOperationEnabledMethod =
              io.grpc.MethodDescriptor.<EventRequest, IdpCustomerApplicationsDtoList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAppsWithSpecifiedOperationEnabled"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EventRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdpCustomerApplicationsDtoList.getDefaultInstance()))
              .setSchemaDescriptor(new AppUserProvisioningDetailsMethodDescriptorSupplier("getAppsWithSpecifiedOperationEnabled"))
              .build();
        }
      }
    }
    return getGetAppsWithSpecifiedOperationEnabledMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AppUserProvisioningDetailsStub newStub(io.grpc.Channel channel) {
    // The stub constructor is private, so this anonymous factory is how the library's stub
    // machinery gets instances of this type.
    io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsStub>() {
        @java.lang.Override
        public AppUserProvisioningDetailsStub newStub(io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
          return new AppUserProvisioningDetailsStub(channel, callOptions);
        }
      };
    // The first stub carries default call options. Deadlines, executors or other options come from
    // the returned stub's with... methods, each of which makes a new stub through build rather
    // than changing this one.
    return AppUserProvisioningDetailsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AppUserProvisioningDetailsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Factory for the blocking stub type, whose constructor is likewise private.
    io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsBlockingStub>() {
        @java.lang.Override
        public AppUserProvisioningDetailsBlockingStub newStub(io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
          return new AppUserProvisioningDetailsBlockingStub(channel, callOptions);
        }
      };
    // The returned stub makes each call on the caller's thread and waits for the result.
    return AppUserProvisioningDetailsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AppUserProvisioningDetailsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub type, whose constructor is likewise private.
    io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AppUserProvisioningDetailsFutureStub>() {
        @java.lang.Override
        public AppUserProvisioningDetailsFutureStub newStub(io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
          return new AppUserProvisioningDetailsFutureStub(channel, callOptions);
        }
      };
    // The returned stub answers every RPC with a ListenableFuture, so callers can attach callbacks
    // instead of blocking.
    return AppUserProvisioningDetailsFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one default method per RPC. Each default answers UNIMPLEMENTED, so
   * an implementation can override only the RPCs it supports while the rest still fail cleanly.
   */
  public interface AsyncService {

    default void getAppUserProvisioningDetailsByAppName(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse> responseObserver) {
      // Ignores the request and ends the call through responseObserver with an UNIMPLEMENTED
      // status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppUserProvisioningDetailsByAppNameMethod(), responseObserver);
    }

    default void getAppUserProvisioningDetailsByAppId(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppUserProvisioningDetailsByAppIdMethod(), responseObserver);
    }

    default void isCreateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getIsCreateUserEnabledForTheAppMethod(), responseObserver);
    }

    default void isUpdateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getIsUpdateUserEnabledForTheAppMethod(), responseObserver);
    }

    default void isDeleteUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getIsDeleteUserEnabledForTheAppMethod(), responseObserver);
    }

    default void getAppsWithSpecifiedOperationEnabled(EventRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppsWithSpecifiedOperationEnabledMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AppUserProvisioningDetails.
   */
  public static abstract class AppUserProvisioningDetailsImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how they are registered. It passes this object as the
     * AsyncService to the static bindService, which wires up all six RPCs.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return AppUserProvisioningDetailsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AppUserProvisioningDetails.
   */
  public static final class AppUserProvisioningDetailsStub
      extends io.grpc.stub.AbstractAsyncStub<AppUserProvisioningDetailsStub> {
    /**
     * Private; instances come only from newStub or from build when call options change.
     */
    private AppUserProvisioningDetailsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The base stub calls this whenever a with... method derives a copy with new options; the
     * channel is kept and only the options differ.
     */
    @java.lang.Override
    protected AppUserProvisioningDetailsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AppUserProvisioningDetailsStub(channel, callOptions);
    }

    public void getAppUserProvisioningDetailsByAppName(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse> responseObserver) {
      // Opens a new call on the stub's channel with its current options and returns at once. The
      // single response, or an error status, arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppUserProvisioningDetailsByAppNameMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAppUserProvisioningDetailsByAppId(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppUserProvisioningDetailsByAppIdMethod(), getCallOptions()), request, responseObserver);
    }

    public void isCreateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIsCreateUserEnabledForTheAppMethod(), getCallOptions()), request, responseObserver);
    }

    public void isUpdateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIsUpdateUserEnabledForTheAppMethod(), getCallOptions()), request, responseObserver);
    }

    public void isDeleteUserEnabledForTheApp(AppUserProvisioningDetailsRequest request,
        io.grpc.stub.StreamObserver<BooleanData> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIsDeleteUserEnabledForTheAppMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern, with an EventRequest in and an IdpCustomerApplicationsDtoList
     * delivered to the observer.
     */
    public void getAppsWithSpecifiedOperationEnabled(EventRequest request,
        io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppsWithSpecifiedOperationEnabledMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AppUserProvisioningDetails.
   */
  public static final class AppUserProvisioningDetailsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AppUserProvisioningDetailsBlockingStub> {
    private AppUserProvisioningDetailsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AppUserProvisioningDetailsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AppUserProvisioningDetailsBlockingStub(channel, callOptions);
    }

    public AppUserProvisioningDetailsResponse getAppUserProvisioningDetailsByAppName(AppUserProvisioningDetailsRequest request) {
      // Blocks the calling thread until the single response arrives. A non-OK status is thrown as
      // a StatusRuntimeException rather than returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppUserProvisioningDetailsByAppNameMethod(), getCallOptions(), request);
    }

    public AppUserProvisioningDetailsResponse getAppUserProvisioningDetailsByAppId(AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppUserProvisioningDetailsByAppIdMethod(), getCallOptions(), request);
    }

    /**
     * Returns the BooleanData message itself; callers read the flag from it, and any call failure
     * surfaces as an exception, not as a false value.
     */
    public BooleanData isCreateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getIsCreateUserEnabledForTheAppMethod(), getCallOptions(), request);
    }

    public BooleanData isUpdateUserEnabledForTheApp(AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getIsUpdateUserEnabledForTheAppMethod(), getCallOptions(), request);
    }

    public BooleanData isDeleteUserEnabledForTheApp(AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getIsDeleteUserEnabledForTheAppMethod(), getCallOptions(), request);
    }

    /**
     * Blocking form of the EventRequest lookup, with the same exception behavior on failure.
     */
    public IdpCustomerApplicationsDtoList getAppsWithSpecifiedOperationEnabled(EventRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppsWithSpecifiedOperationEnabledMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AppUserProvisioningDetails.
   */
  public static final class AppUserProvisioningDetailsFutureStub
      extends io.grpc.stub.AbstractFutureStub<AppUserProvisioningDetailsFutureStub> {
    private AppUserProvisioningDetailsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AppUserProvisioningDetailsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AppUserProvisioningDetailsFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<AppUserProvisioningDetailsResponse> getAppUserProvisioningDetailsByAppName(
        AppUserProvisioningDetailsRequest request) {
      // Returns at once with a future that completes with the single response, or fails when the
      // call ends with a non-OK status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppUserProvisioningDetailsByAppNameMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<AppUserProvisioningDetailsResponse> getAppUserProvisioningDetailsByAppId(
        AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppUserProvisioningDetailsByAppIdMethod(), getCallOptions()), request);
    }

    /**
     * Future form of the create-enabled check; the future's value is the BooleanData message.
     */
    public com.google.common.util.concurrent.ListenableFuture<BooleanData> isCreateUserEnabledForTheApp(
        AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getIsCreateUserEnabledForTheAppMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<BooleanData> isUpdateUserEnabledForTheApp(
        AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getIsUpdateUserEnabledForTheAppMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<BooleanData> isDeleteUserEnabledForTheApp(
        AppUserProvisioningDetailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getIsDeleteUserEnabledForTheAppMethod(), getCallOptions()), request);
    }

    /**
     * Future form of the EventRequest lookup, built on the same cached descriptor as the other two
     * stub types.
     */
    public com.google.common.util.concurrent.ListenableFuture<IdpCustomerApplicationsDtoList> getAppsWithSpecifiedOperationEnabled(
        EventRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppsWithSpecifiedOperationEnabledMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 5 pick the branch in MethodHandlers.invoke. Every id passed in bindService needs a
   * matching case there, or the call reaches the AssertionError default. Adding an RPC takes a new
   * descriptor getter, an id, a case, an addMethod in bindService and an addMethod in
   * getServiceDescriptor.
   */
  private static final int METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_NAME = 0;
  private static final int METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_ID = 1;
  private static final int METHODID_IS_CREATE_USER_ENABLED_FOR_THE_APP = 2;
  private static final int METHODID_IS_UPDATE_USER_ENABLED_FOR_THE_APP = 3;
  private static final int METHODID_IS_DELETE_USER_ENABLED_FOR_THE_APP = 4;
  private static final int METHODID_GET_APPS_WITH_SPECIFIED_OPERATION_ENABLED = 5;

  /**
   * One instance is made per registered RPC. It implements all four handler shapes so a single
   * class can serve any call type, but bindService registers it only through asyncUnaryCall.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation shared by all six handlers that bindService creates for one service
     * object.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction; selects which service method invoke calls.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Unary entry point; it casts the generic request and observer to the RPC's concrete types.
     * The unchecked casts hold because bindService pairs each id with the descriptor whose
     * marshallers produce exactly those types. For example, id 2 pairs with the create-check
     * descriptor, so it receives an AppUserProvisioningDetailsRequest and answers through a
     * BooleanData observer.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_NAME:
          serviceImpl.getAppUserProvisioningDetailsByAppName((AppUserProvisioningDetailsRequest) request,
              (io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse>) responseObserver);
          break;
        case METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_ID:
          serviceImpl.getAppUserProvisioningDetailsByAppId((AppUserProvisioningDetailsRequest) request,
              (io.grpc.stub.StreamObserver<AppUserProvisioningDetailsResponse>) responseObserver);
          break;
        case METHODID_IS_CREATE_USER_ENABLED_FOR_THE_APP:
          serviceImpl.isCreateUserEnabledForTheApp((AppUserProvisioningDetailsRequest) request,
              (io.grpc.stub.StreamObserver<BooleanData>) responseObserver);
          break;
        case METHODID_IS_UPDATE_USER_ENABLED_FOR_THE_APP:
          serviceImpl.isUpdateUserEnabledForTheApp((AppUserProvisioningDetailsRequest) request,
              (io.grpc.stub.StreamObserver<BooleanData>) responseObserver);
          break;
        case METHODID_IS_DELETE_USER_ENABLED_FOR_THE_APP:
          serviceImpl.isDeleteUserEnabledForTheApp((AppUserProvisioningDetailsRequest) request,
              (io.grpc.stub.StreamObserver<BooleanData>) responseObserver);
          break;
        case METHODID_GET_APPS_WITH_SPECIFIED_OPERATION_ENABLED:
          // Id 5 is the only branch that casts to EventRequest, which matches the request
          // marshaller of its descriptor.
          serviceImpl.getAppsWithSpecifiedOperationEnabled((EventRequest) request,
              (io.grpc.stub.StreamObserver<IdpCustomerApplicationsDtoList>) responseObserver);
          break;
        // Reached only for an id with no case; the ids that bindService passes all have cases
        // above.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for streaming calls. No RPC here streams and none is registered through a
     * streaming adapter, so no case exists and any call would throw.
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
   * Registers each RPC's cached descriptor with a unary server handler bound to the given
   * implementation. The builder starts from getServiceDescriptor, and build fails if the
   * registered methods and the descriptor's methods do not match one for one. The two lists
   * therefore have to change together.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetAppUserProvisioningDetailsByAppNameMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUserProvisioningDetailsRequest,
              AppUserProvisioningDetailsResponse>(
                service, METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_NAME)))
        .addMethod(
          getGetAppUserProvisioningDetailsByAppIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUserProvisioningDetailsRequest,
              AppUserProvisioningDetailsResponse>(
                service, METHODID_GET_APP_USER_PROVISIONING_DETAILS_BY_APP_ID)))
        .addMethod(
          getIsCreateUserEnabledForTheAppMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUserProvisioningDetailsRequest,
              BooleanData>(
                service, METHODID_IS_CREATE_USER_ENABLED_FOR_THE_APP)))
        .addMethod(
          getIsUpdateUserEnabledForTheAppMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUserProvisioningDetailsRequest,
              BooleanData>(
                service, METHODID_IS_UPDATE_USER_ENABLED_FOR_THE_APP)))
        .addMethod(
          getIsDeleteUserEnabledForTheAppMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              AppUserProvisioningDetailsRequest,
              BooleanData>(
                service, METHODID_IS_DELETE_USER_ENABLED_FOR_THE_APP)))
        .addMethod(
          getGetAppsWithSpecifiedOperationEnabledMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              EventRequest,
              IdpCustomerApplicationsDtoList>(
                service, METHODID_GET_APPS_WITH_SPECIFIED_OPERATION_ENABLED)))
        .build();
  }

  /**
   * Shared schema lookup. The file descriptor comes from AppUserProvisioningDetailsProto, and the
   * service is found in it by a literal name that must stay equal to SERVICE_NAME.
   */
  private static abstract class AppUserProvisioningDetailsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    AppUserProvisioningDetailsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return AppUserProvisioningDetailsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looked up on each call rather than stored; protobuf returns null if the file declares no
      // service by that name.
      return getFileDescriptor().findServiceByName("AppUserProvisioningDetails");
    }
  }

  /**
   * File-level supplier attached to the whole ServiceDescriptor; it adds nothing to the base
   * lookups.
   */
  private static final class AppUserProvisioningDetailsFileDescriptorSupplier
      extends AppUserProvisioningDetailsBaseDescriptorSupplier {
    AppUserProvisioningDetailsFileDescriptorSupplier() {}
  }

  /**
   * Method-level supplier; one is created per descriptor, keyed by the RPC's short name.
   */
  private static final class AppUserProvisioningDetailsMethodDescriptorSupplier
      extends AppUserProvisioningDetailsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The short name, such as "isCreateUserEnabledForTheApp", not the full name with the service
     * prefix.
     */
    private final String methodName;

    AppUserProvisioningDetailsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved each time through the service descriptor; returns null if the name matches no
      // method in the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor; it is published once by getServiceDescriptor under the same class
   * lock as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor lazily, using the same double-checked pattern as the method
   * getters.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AppUserProvisioningDetailsGrpc.class) {
        // Re-read under the lock so that only one thread builds; the others return the instance
        // already published.
        result = serviceDescriptor;
        if (result == null) {
          // While holding the class lock, this calls the six method getters, which re-enter the
          // same monitor, so nothing blocks. Every RPC must be listed here, because bindService
          // checks its handlers against this list.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new AppUserProvisioningDetailsFileDescriptorSupplier())
              .addMethod(getGetAppUserProvisioningDetailsByAppNameMethod())
              .addMethod(getGetAppUserProvisioningDetailsByAppIdMethod())
              .addMethod(getIsCreateUserEnabledForTheAppMethod())
              .addMethod(getIsUpdateUserEnabledForTheAppMethod())
              .addMethod(getIsDeleteUserEnabledForTheAppMethod())
              .addMethod(getGetAppsWithSpecifiedOperationEnabledMethod())
              .build();
        }
      }
    }
    // Every call after the first returns the same instance.
    return result;
  }
}
