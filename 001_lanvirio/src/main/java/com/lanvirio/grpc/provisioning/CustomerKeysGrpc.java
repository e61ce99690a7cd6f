/*
 * Builds the client and server plumbing for a single unary call, getCustomerKey, which takes a
 * CustomerKeysRequest and returns a CustomerKeysDto. The method descriptor and the service
 * descriptor are each built lazily once and cached in volatile static fields. Clients reach the
 * call through one of three stub styles, each wrapping a Channel. A server implementation is wired
 * in through bindService, which routes incoming calls by a numeric method id to the AsyncService
 * method. The schema suppliers tie both descriptors back to the protobuf file descriptor held by
 * CustomerKeysProto.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class CustomerKeysGrpc {

  private CustomerKeysGrpc() {}

  /**
   * Used both as the prefix of the full method name and as the name given to the service
   * descriptor builder, so changing it changes the path that clients and servers must agree on.
   */
  public static final String SERVICE_NAME = "CustomerKeys";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerKeysRequest,
      com.lanvirio.grpc.provisioning.CustomerKeysDto> getGetCustomerKeyMethod;

  /**
   * Returns the shared descriptor, creating it on first use with double-checked locking: the
   * unsynchronized read covers the common case, and the second read inside the lock stops two
   * threads that both saw null from building two different descriptors.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getCustomerKey",
      requestType = com.lanvirio.grpc.provisioning.CustomerKeysRequest.class,
      responseType = com.lanvirio.grpc.provisioning.CustomerKeysDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerKeysRequest,
      com.lanvirio.grpc.provisioning.CustomerKeysDto> getGetCustomerKeyMethod() {
    // Local copy so the volatile field is read only once on the fast path, and the value returned
    // is the same object that was checked for null.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerKeysRequest, com.lanvirio.grpc.provisioning.CustomerKeysDto> getGetCustomerKeyMethod;
    if ((getGetCustomerKeyMethod = CustomerKeysGrpc.getGetCustomerKeyMethod) == null) {
      synchronized (CustomerKeysGrpc.class) {
        if ((getGetCustomerKeyMethod = CustomerKeysGrpc.getGetCustomerKeyMethod) == null) {
          // Marshallers are built from the default instances of the two message types, so the
          // descriptor serializes and parses exactly these classes; the full name joins
          // SERVICE_NAME and the method name with a slash, giving "CustomerKeys/getCustomerKey".
          CustomerKeysGrpc.getGetCustomerKeyMethod = getGetCustomerKeyMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.CustomerKeysRequest, com.lanvirio.grpc.provisioning.CustomerKeysDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCustomerKey"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.CustomerKeysRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.CustomerKeysDto.getDefaultInstance()))
              .setSchemaDescriptor(new CustomerKeysMethodDescriptorSupplier("getCustomerKey"))
              .build();
        }
      }
    }
    return getGetCustomerKeyMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CustomerKeysStub newStub(io.grpc.Channel channel) {
    // The factory tells AbstractStub how to construct this stub type; the stub's own build method
    // is used again whenever a copy with changed call options is made, such as with a deadline.
    io.grpc.stub.AbstractStub.StubFactory<CustomerKeysStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerKeysStub>() {
        @java.lang.Override
        public CustomerKeysStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerKeysStub(channel, callOptions);
        }
      };
    return CustomerKeysStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static CustomerKeysBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same construction pattern as newStub, but calls made through this stub block the calling
    // thread.
    io.grpc.stub.AbstractStub.StubFactory<CustomerKeysBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerKeysBlockingStub>() {
        @java.lang.Override
        public CustomerKeysBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerKeysBlockingStub(channel, callOptions);
        }
      };
    return CustomerKeysBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CustomerKeysFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same construction pattern as newStub, but each call returns a ListenableFuture instead of
    // taking an observer.
    io.grpc.stub.AbstractStub.StubFactory<CustomerKeysFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerKeysFutureStub>() {
        @java.lang.Override
        public CustomerKeysFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerKeysFutureStub(channel, callOptions);
        }
      };
    return CustomerKeysFutureStub.newStub(factory, channel);
  }

  /**
   * The default answers with an UNIMPLEMENTED status instead of throwing, so a server that binds
   * this service without overriding the method still replies to callers.
   */
  public interface AsyncService {

    default void getCustomerKey(com.lanvirio.grpc.provisioning.CustomerKeysRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerKeysDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCustomerKeyMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service CustomerKeys.
   */
  public static abstract class CustomerKeysImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how they are registered; binding always goes through the
     * static bindService with this instance as the handler.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return CustomerKeysGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service CustomerKeys.
   */
  public static final class CustomerKeysStub
      extends io.grpc.stub.AbstractAsyncStub<CustomerKeysStub> {
    private CustomerKeysStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerKeysStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerKeysStub(channel, callOptions);
    }

    /**
     * Returns at once; the reply or the error status arrives later on responseObserver.
     */
    public void getCustomerKey(com.lanvirio.grpc.provisioning.CustomerKeysRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerKeysDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCustomerKeyMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service CustomerKeys.
   */
  public static final class CustomerKeysBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<CustomerKeysBlockingStub> {
    private CustomerKeysBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerKeysBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerKeysBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives; a non-OK status surfaces as a StatusRuntimeException thrown
     * from this call.
     */
    public com.lanvirio.grpc.provisioning.CustomerKeysDto getCustomerKey(com.lanvirio.grpc.provisioning.CustomerKeysRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCustomerKeyMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service CustomerKeys.
   */
  public static final class CustomerKeysFutureStub
      extends io.grpc.stub.AbstractFutureStub<CustomerKeysFutureStub> {
    private CustomerKeysFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerKeysFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerKeysFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the reply or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.CustomerKeysDto> getCustomerKey(
        com.lanvirio.grpc.provisioning.CustomerKeysRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCustomerKeyMethod(), getCallOptions()), request);
    }
  }

  /**
   * Index MethodHandlers uses to pick the service method; with one RPC it is the only id, and
   * bindService passes it when registering the handler.
   */
  private static final int METHODID_GET_CUSTOMER_KEY = 0;

  /**
   * One handler type implements all four call shapes, but only the unary invoke is reached here,
   * because bindService registers it through asyncUnaryCall.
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
      // Any id other than METHODID_GET_CUSTOMER_KEY means a handler was built with an unknown id,
      // which is treated as impossible by throwing AssertionError.
      switch (methodId) {
        case METHODID_GET_CUSTOMER_KEY:
          serviceImpl.getCustomerKey((com.lanvirio.grpc.provisioning.CustomerKeysRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerKeysDto>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so every id lands on the default branch.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the shared method descriptor with a handler that forwards to the given service; both
   * descriptors come from the cached instances, so the definition matches what the stubs use.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetCustomerKeyMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.CustomerKeysRequest,
              com.lanvirio.grpc.provisioning.CustomerKeysDto>(
                service, METHODID_GET_CUSTOMER_KEY)))
        .build();
  }

  /**
   * Both suppliers resolve the schema from CustomerKeysProto's file descriptor when asked, finding
   * the service by the name "CustomerKeys".
   */
  private static abstract class CustomerKeysBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    CustomerKeysBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.CustomerKeysProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("CustomerKeys");
    }
  }

  private static final class CustomerKeysFileDescriptorSupplier
      extends CustomerKeysBaseDescriptorSupplier {
    CustomerKeysFileDescriptorSupplier() {}
  }

  /**
   * methodName must match a method declared in the schema, since findMethodByName returns null for
   * an unknown name.
   */
  private static final class CustomerKeysMethodDescriptorSupplier
      extends CustomerKeysBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    CustomerKeysMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked lazy creation as getGetCustomerKeyMethod; building this descriptor also
   * calls that method, which takes the same class lock, and Java locks are reentrant, so the
   * nested call does not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CustomerKeysGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new CustomerKeysFileDescriptorSupplier())
              .addMethod(getGetCustomerKeyMethod())
              .build();
        }
      }
    }
    return result;
  }
}
