/*
 * Sets up the client and server plumbing for one unary gRPC call,
 * getCustomerPreferencesByCustomerId, which takes a StringData request and answers with a
 * CustomerPagesRebrandingPreferencesDto. A lazily built MethodDescriptor is the shared piece. The
 * three client stubs pass it to ClientCalls when they start a call, and bindService pairs it with
 * a MethodHandlers instance that dispatches incoming requests to an AsyncService.
 * getServiceDescriptor wraps the same method descriptor with the service name and a schema
 * supplier that resolves protobuf descriptors from CustomerPagesRebrandingPreferencesProto. Both
 * cached descriptors are built at most once, under a lock on this class.
 */
package com.lanvirio.grpc.provisioning;

/**
 * <pre>
 * Defines the CustomerPagesRebrandingPreferences service.
 * This service provides method to fetch customer preferences by customer ID.
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class CustomerPagesRebrandingPreferencesGrpc {

  /**
   * The private constructor keeps this holder from being instantiated, since every member is
   * static or a nested type.
   */
  private CustomerPagesRebrandingPreferencesGrpc() {}

  /**
   * Joined to the method name with a slash to form the full method name, for example
   * "CustomerPagesRebrandingPreferences/getCustomerPreferencesByCustomerId", which client and
   * server must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "CustomerPagesRebrandingPreferences";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> getGetCustomerPreferencesByCustomerIdMethod;

  /**
   * Returns the descriptor shared by the stubs, bindService and getServiceDescriptor, building it
   * on first use with double-checked locking. The field is volatile, so a thread that reads it as
   * non-null also sees the fully built descriptor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getCustomerPreferencesByCustomerId",
      requestType = com.lanvirio.grpc.StringData.class,
      responseType = com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData,
      com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> getGetCustomerPreferencesByCustomerIdMethod() {
    // A local copy means the volatile field is read only once on the common path.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.StringData, com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> getGetCustomerPreferencesByCustomerIdMethod;
    // The first check runs without the lock, so once the descriptor exists every later call
    // returns without synchronising.
    if ((getGetCustomerPreferencesByCustomerIdMethod = CustomerPagesRebrandingPreferencesGrpc.getGetCustomerPreferencesByCustomerIdMethod) == null) {
      synchronized (CustomerPagesRebrandingPreferencesGrpc.class) {
        // The second check runs under the lock because another thread may have built the
        // descriptor while this one waited; without it, two different instances could be handed
        // out.
        if ((getGetCustomerPreferencesByCustomerIdMethod = CustomerPagesRebrandingPreferencesGrpc.getGetCustomerPreferencesByCustomerIdMethod) == null) {
          // Assigns both the field and the local. The marshallers use the default instances of the
          // request and response messages as parsing prototypes, and the schema supplier lets
          // reflection find the method by name.
          CustomerPagesRebrandingPreferencesGrpc.getGetCustomerPreferencesByCustomerIdMethod = getGetCustomerPreferencesByCustomerIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.StringData, com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCustomerPreferencesByCustomerId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto.getDefaultInstance()))
              .setSchemaDescriptor(new CustomerPagesRebrandingPreferencesMethodDescriptorSupplier("getCustomerPreferencesByCustomerId"))
              .build();
        }
      }
    }
    return getGetCustomerPreferencesByCustomerIdMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CustomerPagesRebrandingPreferencesStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub create the stub with default CallOptions; the same
    // constructor is reached again through build when options are changed.
    io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesStub>() {
        @java.lang.Override
        public CustomerPagesRebrandingPreferencesStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerPagesRebrandingPreferencesStub(channel, callOptions);
        }
      };
    return CustomerPagesRebrandingPreferencesStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static CustomerPagesRebrandingPreferencesBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Works like newStub, but calls made through this stub hold the calling thread until the reply
    // arrives.
    io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesBlockingStub>() {
        @java.lang.Override
        public CustomerPagesRebrandingPreferencesBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerPagesRebrandingPreferencesBlockingStub(channel, callOptions);
        }
      };
    return CustomerPagesRebrandingPreferencesBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CustomerPagesRebrandingPreferencesFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Works like newStub, but unary calls return a ListenableFuture instead of taking an observer.
    io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerPagesRebrandingPreferencesFutureStub>() {
        @java.lang.Override
        public CustomerPagesRebrandingPreferencesFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerPagesRebrandingPreferencesFutureStub(channel, callOptions);
        }
      };
    return CustomerPagesRebrandingPreferencesFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Defines the CustomerPagesRebrandingPreferences service.
   * This service provides method to fetch customer preferences by customer ID.
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Retrieves a customer's page rebranding preferences by customer ID.
     * </pre>
     */
    default void getCustomerPreferencesByCustomerId(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> responseObserver) {
      // This is the default for a server that does not override the method: it answers through the
      // observer with an UNIMPLEMENTED status instead of throwing.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCustomerPreferencesByCustomerIdMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service CustomerPagesRebrandingPreferences.
   * <pre>
   * Defines the CustomerPagesRebrandingPreferences service.
   * This service provides method to fetch customer preferences by customer ID.
   * </pre>
   */
  public static abstract class CustomerPagesRebrandingPreferencesImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so subclasses only implement the service method and cannot change how it is
     * bound. It delegates to the static bindService with this object as the AsyncService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return CustomerPagesRebrandingPreferencesGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service CustomerPagesRebrandingPreferences.
   * <pre>
   * Defines the CustomerPagesRebrandingPreferences service.
   * This service provides method to fetch customer preferences by customer ID.
   * </pre>
   */
  public static final class CustomerPagesRebrandingPreferencesStub
      extends io.grpc.stub.AbstractAsyncStub<CustomerPagesRebrandingPreferencesStub> {
    /**
     * The constructor is private, so instances come only from the newStub factory or from build.
     */
    private CustomerPagesRebrandingPreferencesStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with-style method derives a copy with new CallOptions on the
     * same channel.
     */
    @java.lang.Override
    protected CustomerPagesRebrandingPreferencesStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerPagesRebrandingPreferencesStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieves a customer's page rebranding preferences by customer ID.
     * </pre>
     */
    public void getCustomerPreferencesByCustomerId(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> responseObserver) {
      // Opens a new ClientCall for each invocation, using the stub's current options. It returns
      // at once, and the response or the failure status is delivered to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCustomerPreferencesByCustomerIdMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service CustomerPagesRebrandingPreferences.
   * <pre>
   * Defines the CustomerPagesRebrandingPreferences service.
   * This service provides method to fetch customer preferences by customer ID.
   * </pre>
   */
  public static final class CustomerPagesRebrandingPreferencesBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<CustomerPagesRebrandingPreferencesBlockingStub> {
    private CustomerPagesRebrandingPreferencesBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerPagesRebrandingPreferencesBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerPagesRebrandingPreferencesBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieves a customer's page rebranding preferences by customer ID.
     * </pre>
     */
    public com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto getCustomerPreferencesByCustomerId(com.lanvirio.grpc.StringData request) {
      // Blocks until the single response arrives. A failed call is thrown as a
      // StatusRuntimeException rather than returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCustomerPreferencesByCustomerIdMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service CustomerPagesRebrandingPreferences.
   * <pre>
   * Defines the CustomerPagesRebrandingPreferences service.
   * This service provides method to fetch customer preferences by customer ID.
   * </pre>
   */
  public static final class CustomerPagesRebrandingPreferencesFutureStub
      extends io.grpc.stub.AbstractFutureStub<CustomerPagesRebrandingPreferencesFutureStub> {
    private CustomerPagesRebrandingPreferencesFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerPagesRebrandingPreferencesFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerPagesRebrandingPreferencesFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieves a customer's page rebranding preferences by customer ID.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto> getCustomerPreferencesByCustomerId(
        com.lanvirio.grpc.StringData request) {
      // Returns at once with a future that completes with the response or fails with the call's
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCustomerPreferencesByCustomerIdMethod(), getCallOptions()), request);
    }
  }

  /**
   * Used by MethodHandlers to choose the service method. It is the only id, so any other value
   * reaches the AssertionError branch.
   */
  private static final int METHODID_GET_CUSTOMER_PREFERENCES_BY_CUSTOMER_ID = 0;

  /**
   * One handler type implements all four call shapes so the same class can serve any kind of
   * method. In this service only the unary invoke is reached.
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
        case METHODID_GET_CUSTOMER_PREFERENCES_BY_CUSTOMER_ID:
          // These unchecked casts hold because bindService creates this handler with StringData
          // and the Dto as its type arguments.
          serviceImpl.getCustomerPreferencesByCustomerId((com.lanvirio.grpc.StringData) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This switch has no cases because the service has no client-streaming or bidirectional
      // method, so reaching it means the method was bound wrongly.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition that a gRPC server registers. The method descriptor added here is the
   * same instance that getServiceDescriptor lists, which build expects when it checks methods
   * against the service descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetCustomerPreferencesByCustomerIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.StringData,
              com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesDto>(
                service, METHODID_GET_CUSTOMER_PREFERENCES_BY_CUSTOMER_ID)))
        .build();
  }

  /**
   * Resolves the protobuf file and service descriptors on demand for reflection-based tools. The
   * service is looked up by its literal name, so that name must match the schema, or
   * findServiceByName returns null.
   */
  private static abstract class CustomerPagesRebrandingPreferencesBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    CustomerPagesRebrandingPreferencesBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.CustomerPagesRebrandingPreferencesProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("CustomerPagesRebrandingPreferences");
    }
  }

  /**
   * Attached to the ServiceDescriptor; it adds nothing beyond the inherited lookups.
   */
  private static final class CustomerPagesRebrandingPreferencesFileDescriptorSupplier
      extends CustomerPagesRebrandingPreferencesBaseDescriptorSupplier {
    CustomerPagesRebrandingPreferencesFileDescriptorSupplier() {}
  }

  /**
   * Attached to the MethodDescriptor; it also resolves the method by the name stored at
   * construction.
   */
  private static final class CustomerPagesRebrandingPreferencesMethodDescriptorSupplier
      extends CustomerPagesRebrandingPreferencesBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    CustomerPagesRebrandingPreferencesMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null if methodName does not name a method of the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * The cached ServiceDescriptor, volatile for the same double-checked locking used for the method
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once and returns the cached instance afterwards.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CustomerPagesRebrandingPreferencesGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // This calls the method-descriptor getter while holding the class lock, which that
          // getter takes again. That is allowed because Java monitors are reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new CustomerPagesRebrandingPreferencesFileDescriptorSupplier())
              .addMethod(getGetCustomerPreferencesByCustomerIdMethod())
              .build();
        }
      }
    }
    return result;
  }
}
