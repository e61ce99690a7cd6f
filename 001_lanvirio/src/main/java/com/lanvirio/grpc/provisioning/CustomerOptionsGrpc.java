/*
 * Client stubs and server binding for one unary RPC, getAllCustomerOptions, which takes a
 * StringData and returns a CustomerOptionsResponse. The method descriptor and the service
 * descriptor are static state built lazily, once each, under double-checked locking on the class
 * monitor, and every stub and the server binding share them. Clients pick a stub from newStub,
 * newBlockingStub or newFutureStub, and each stub issues the call over its Channel through that
 * shared descriptor. Servers implement AsyncService or extend CustomerOptionsImplBase, and
 * bindService wraps the implementation in MethodHandlers, which dispatch incoming calls by method
 * id.
 */
package com.lanvirio.grpc.provisioning;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class CustomerOptionsGrpc {

  /**
   * Used in the full method name "CustomerOptions/getAllCustomerOptions" and as the descriptor
   * name. It must match the service name looked up in the proto file descriptor, because the
   * schema suppliers find the service by that literal name.
   */
  public static final String SERVICE_NAME = "CustomerOptions";

    /**
     * Volatile so that a thread which reads a non-null value also sees the fully built descriptor.
     * It is written only while the class monitor is held.
     */
    private static volatile MethodDescriptor<com.lanvirio.grpc.StringData,
    CustomerOptionsResponse> getGetAllCustomerOptionsMethod;

  /**
   * A first check without the lock lets later calls return the cached descriptor cheaply. A second
   * check inside synchronized ensures only one thread builds and publishes it, so every caller
   * receives the same instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAllCustomerOptions",
      requestType = com.lanvirio.grpc.StringData.class,
      responseType = CustomerOptionsResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<com.lanvirio.grpc.StringData,
      CustomerOptionsResponse> getGetAllCustomerOptionsMethod() {
    MethodDescriptor<com.lanvirio.grpc.StringData, CustomerOptionsResponse> getGetAllCustomerOptionsMethod;
    if ((getGetAllCustomerOptionsMethod = CustomerOptionsGrpc.getGetAllCustomerOptionsMethod) == null) {
      synchronized (CustomerOptionsGrpc.class) {
        if ((getGetAllCustomerOptionsMethod = CustomerOptionsGrpc.getGetAllCustomerOptionsMethod) == null) {
          // Both marshallers serialize and parse through the default instances of the message
          // types. The schema supplier lets reflection-based tools resolve the proto method by the
          // name "getAllCustomerOptions".
          CustomerOptionsGrpc.getGetAllCustomerOptionsMethod = getGetAllCustomerOptionsMethod =
              MethodDescriptor.<com.lanvirio.grpc.StringData, CustomerOptionsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAllCustomerOptions"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  com.lanvirio.grpc.StringData.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  CustomerOptionsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new CustomerOptionsMethodDescriptorSupplier("getAllCustomerOptions"))
              .build();
        }
      }
    }
    return getGetAllCustomerOptionsMethod;
  }

    /**
     * Async stub: results arrive through a StreamObserver callback. The anonymous factory lets the
     * library create the stub and later rebuild it with changed CallOptions.
     */
    public static CustomerOptionsStub newStub(io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsStub>() {
        @java.lang.Override
        public CustomerOptionsStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerOptionsStub(channel, callOptions);
        }
      };
    return CustomerOptionsStub.newStub(factory, channel);
  }

    /**
     * Blocking stub: each call holds the calling thread until a response or an error arrives.
     */
    public static CustomerOptionsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsBlockingStub>() {
        @java.lang.Override
        public CustomerOptionsBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerOptionsBlockingStub(channel, callOptions);
        }
      };
    return CustomerOptionsBlockingStub.newStub(factory, channel);
  }

    /**
     * Future stub: each call returns at once with a ListenableFuture that completes with the
     * response or fails with the call's error.
     */
    public static CustomerOptionsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<CustomerOptionsFutureStub>() {
        @java.lang.Override
        public CustomerOptionsFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new CustomerOptionsFutureStub(channel, callOptions);
        }
      };
    return CustomerOptionsFutureStub.newStub(factory, channel);
  }

    /**
     * Server contract. The default body answers UNIMPLEMENTED, so an implementation that does not
     * override the method still gives clients a clear status rather than no reply.
     */
    public interface AsyncService {

        default void getAllCustomerOptions(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<CustomerOptionsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllCustomerOptionsMethod(), responseObserver);
    }
  }

    /**
     * bindService is final here so that a subclass cannot change how it is registered; it always
     * routes through the static bindService with this instance.
     */
    public static abstract class CustomerOptionsImplBase
      implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return CustomerOptionsGrpc.bindService(this);
    }
  }

    public static final class CustomerOptionsStub
      extends io.grpc.stub.AbstractAsyncStub<CustomerOptionsStub> {
    private CustomerOptionsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever a with-style option change produces a copy. It must
     * return the same stub type carrying the new options.
     */
    @java.lang.Override
    protected CustomerOptionsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerOptionsStub(channel, callOptions);
    }

    /**
     * The outcome goes to responseObserver: onNext with the response then onCompleted, or onError
     * on failure.
     */
    public void getAllCustomerOptions(com.lanvirio.grpc.StringData request,
        io.grpc.stub.StreamObserver<CustomerOptionsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllCustomerOptionsMethod(), getCallOptions()), request, responseObserver);
    }
  }

    public static final class CustomerOptionsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<CustomerOptionsBlockingStub> {
    private CustomerOptionsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerOptionsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerOptionsBlockingStub(channel, callOptions);
    }

    /**
     * A failed call surfaces as a StatusRuntimeException thrown from this method, not as a return
     * value.
     */
    public CustomerOptionsResponse getAllCustomerOptions(com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllCustomerOptionsMethod(), getCallOptions(), request);
    }
  }

    public static final class CustomerOptionsFutureStub
      extends io.grpc.stub.AbstractFutureStub<CustomerOptionsFutureStub> {
    private CustomerOptionsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected CustomerOptionsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CustomerOptionsFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<CustomerOptionsResponse> getAllCustomerOptions(
        com.lanvirio.grpc.StringData request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllCustomerOptionsMethod(), getCallOptions()), request);
    }
  }

    /**
     * The switch key in MethodHandlers. Each bound method needs a distinct id, and bindService
     * registers only this one.
     */
    private static final int METHODID_GET_ALL_CUSTOMER_OPTIONS = 0;

    /**
     * One adapter type covers every call shape that ServerCalls accepts. Each instance is fixed to
     * one service implementation and one method id, and the id selects the target method on each
     * call.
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
      // The casts are sound only because bindService pairs this id with StringData requests and
      // CustomerOptionsResponse responses. Any other id throws AssertionError.
      switch (methodId) {
        case METHODID_GET_ALL_CUSTOMER_OPTIONS:
          serviceImpl.getAllCustomerOptions((com.lanvirio.grpc.StringData) request,
              (io.grpc.stub.StreamObserver<CustomerOptionsResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method ids exist, so this entry point has no case to reach. Only the unary
      // invoke is wired, through asyncUnaryCall in bindService.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition a server registers: the shared service descriptor plus the single unary
   * handler bound to the given implementation.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
            .addMethod(
        getGetAllCustomerOptionsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
      com.lanvirio.grpc.StringData,
                CustomerOptionsResponse>(
                  service, METHODID_GET_ALL_CUSTOMER_OPTIONS)))
      .build();
  }

  /**
   * Exposes the proto file and service descriptors from CustomerOptionsProto for reflection.
   * findServiceByName yields null if the name differs from the one in the file.
   */
  private static abstract class CustomerOptionsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    CustomerOptionsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return CustomerOptionsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("CustomerOptions");
    }
  }

  private static final class CustomerOptionsFileDescriptorSupplier
      extends CustomerOptionsBaseDescriptorSupplier {
    CustomerOptionsFileDescriptorSupplier() {}
  }

  /**
   * Holds the method name so getMethodDescriptor can look up that method within the service
   * descriptor on demand.
   */
  private static final class CustomerOptionsMethodDescriptorSupplier
      extends CustomerOptionsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    CustomerOptionsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor; it uses the same volatile, double-checked pattern as the method
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Building the descriptor calls getGetAllCustomerOptionsMethod while this lock is held. That is
   * allowed because both methods synchronize on the same monitor and Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CustomerOptionsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new CustomerOptionsFileDescriptorSupplier())
              .addMethod(getGetAllCustomerOptionsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
