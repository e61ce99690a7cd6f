/*
 * Provides the client and server plumbing for one unary RPC on the CustomerApiConfig service,
 * which takes a CustomerApiConfigRequest and returns a CustomerApiConfigDto. The method descriptor
 * and the service descriptor are each built lazily, once, under double-checked locking, and are
 * then shared by every stub and by bindService. Clients choose one of three stub styles (observer
 * callback, blocking or ListenableFuture), and each opens a call on its channel with that shared
 * descriptor. On the server, bindService wraps an AsyncService in MethodHandlers, which dispatches
 * incoming calls by a numeric method id to the service's implementation.
 */
package com.lanvirio.grpc.provisioning;

@io.grpc.stub.annotations.GrpcGenerated
public final class CustomerApiConfigGrpc {

    private CustomerApiConfigGrpc() {
    }

    /**
     * The same literal is used in findServiceByName below, and both must match the service name in
     * the proto file, or the reflection lookups return no service.
     */
    public static final String SERVICE_NAME = "CustomerApiConfig";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerApiConfigRequest,
            com.lanvirio.grpc.provisioning.CustomerApiConfigDto> getGetCustomerApiConfigByAppSecretMethod;

    @io.grpc.stub.annotations.RpcMethod(
        fullMethodName = SERVICE_NAME + '/' + "getCustomerApiConfigByAppSecret",
        requestType = com.lanvirio.grpc.provisioning.CustomerApiConfigRequest.class,
        responseType = com.lanvirio.grpc.provisioning.CustomerApiConfigDto.class,
        methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerApiConfigRequest,
            com.lanvirio.grpc.provisioning.CustomerApiConfigDto> getGetCustomerApiConfigByAppSecretMethod() {
        // The volatile field is copied into a local so that, once it is set, the common path reads
        // it only once and takes no lock.
        io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.CustomerApiConfigRequest, com.lanvirio.grpc.provisioning.CustomerApiConfigDto> getGetCustomerApiConfigByAppSecretMethod;
        // The first check runs without the lock, so after initialization callers never
        // synchronize.
        if ((getGetCustomerApiConfigByAppSecretMethod = CustomerApiConfigGrpc.getGetCustomerApiConfigByAppSecretMethod) == null) {
            synchronized (CustomerApiConfigGrpc.class) {
                // This second check inside the lock is needed because another thread may have
                // built the descriptor while this one waited; without it two different descriptor
                // instances could be published.
                if ((getGetCustomerApiConfigByAppSecretMethod = CustomerApiConfigGrpc.getGetCustomerApiConfigByAppSecretMethod) == null) {
                    // The assignment sets the field and the local together, so the value returned
                    // is the one just published. generateFullMethodName joins the two parts with a
                    // slash, giving "CustomerApiConfig/getCustomerApiConfigByAppSecret". The
                    // marshallers use each message's default instance to serialize and parse
                    // protobuf bytes.
                    CustomerApiConfigGrpc.getGetCustomerApiConfigByAppSecretMethod = getGetCustomerApiConfigByAppSecretMethod =
                            io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.CustomerApiConfigRequest, com.lanvirio.grpc.provisioning.CustomerApiConfigDto>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCustomerApiConfigByAppSecret"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            com.lanvirio.grpc.provisioning.CustomerApiConfigRequest.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            com.lanvirio.grpc.provisioning.CustomerApiConfigDto.getDefaultInstance()))
                                    .setSchemaDescriptor(new CustomerApiConfigMethodDescriptorSupplier("getCustomerApiConfigByAppSecret"))
                                    .build();
                }
            }
        }
        // After either branch the local holds the published descriptor, so this method never
        // returns null.
        return getGetCustomerApiConfigByAppSecretMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static CustomerApiConfigStub newStub(io.grpc.Channel channel) {
        // The factory lets AbstractStub create the first stub with default call options. Later
        // copies made with new options go through the stub's own build method instead.
        io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigStub>() {
                    @Override
                    public CustomerApiConfigStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new CustomerApiConfigStub(channel, callOptions);
                    }
                };
        return CustomerApiConfigStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static CustomerApiConfigBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigBlockingStub>() {
                    @Override
                    public CustomerApiConfigBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new CustomerApiConfigBlockingStub(channel, callOptions);
                    }
                };
        return CustomerApiConfigBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static CustomerApiConfigFutureStub newFutureStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<CustomerApiConfigFutureStub>() {
                    @Override
                    public CustomerApiConfigFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new CustomerApiConfigFutureStub(channel, callOptions);
                    }
                };
        return CustomerApiConfigFutureStub.newStub(factory, channel);
    }

    /**
     * Server implementations implement this interface directly, or through
     * CustomerApiConfigImplBase, and override the RPC they actually serve.
     */
    public interface AsyncService {

        default void getCustomerApiConfigByAppSecret(com.lanvirio.grpc.provisioning.CustomerApiConfigRequest request,
                                                     io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerApiConfigDto> responseObserver) {
            // An implementation that does not override the method answers every call with an
            // UNIMPLEMENTED status instead of failing silently.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCustomerApiConfigByAppSecretMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service CustomerApiConfig.
     */
    public static abstract class CustomerApiConfigImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * The method is final, so subclasses cannot change how they are registered. Registration
         * always goes through the static bindService and its MethodHandlers dispatch.
         */
        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return CustomerApiConfigGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service CustomerApiConfig.
     */
    public static final class CustomerApiConfigStub
            extends io.grpc.stub.AbstractAsyncStub<CustomerApiConfigStub> {
        private CustomerApiConfigStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build whenever a copy with changed call options is needed, for
         * example through withDeadline, so each copy keeps this concrete stub type.
         */
        @Override
        protected CustomerApiConfigStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new CustomerApiConfigStub(channel, callOptions);
        }

        /**
         * Returns at once; the single response, or the error status, arrives later through
         * responseObserver.
         */
        public void getCustomerApiConfigByAppSecret(com.lanvirio.grpc.provisioning.CustomerApiConfigRequest request,
                                                    io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerApiConfigDto> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetCustomerApiConfigByAppSecretMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service CustomerApiConfig.
     */
    public static final class CustomerApiConfigBlockingStub
            extends io.grpc.stub.AbstractBlockingStub<CustomerApiConfigBlockingStub> {
        private CustomerApiConfigBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected CustomerApiConfigBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new CustomerApiConfigBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the one response arrives. A failed call surfaces as a
         * StatusRuntimeException, not as a return value.
         */
        public com.lanvirio.grpc.provisioning.CustomerApiConfigDto getCustomerApiConfigByAppSecret(com.lanvirio.grpc.provisioning.CustomerApiConfigRequest request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getGetCustomerApiConfigByAppSecretMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service CustomerApiConfig.
     */
    public static final class CustomerApiConfigFutureStub
            extends io.grpc.stub.AbstractFutureStub<CustomerApiConfigFutureStub> {
        private CustomerApiConfigFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected CustomerApiConfigFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new CustomerApiConfigFutureStub(channel, callOptions);
        }

        /**
         * The future completes with the response, or fails with the call's status. Nothing blocks
         * until the caller waits on the future.
         */
        public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.CustomerApiConfigDto> getCustomerApiConfigByAppSecret(
                com.lanvirio.grpc.provisioning.CustomerApiConfigRequest request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetCustomerApiConfigByAppSecretMethod(), getCallOptions()), request);
        }
    }

    /**
     * The id is tied to a handler in bindService and read by the switch in invoke. Each RPC needs
     * its own distinct value, so that dispatch reaches the right service method.
     */
    private static final int METHODID_GET_CUSTOMER_API_CONFIG_BY_APP_SECRET = 0;

    /**
     * One class implements all four call-shape interfaces so that a single handler type can serve
     * any kind of RPC. Only the unary shape is wired up in bindService.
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

        /**
         * The casts are unchecked and rely on bindService pairing this method id with the matching
         * request and response types.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_GET_CUSTOMER_API_CONFIG_BY_APP_SECRET:
                    serviceImpl.getCustomerApiConfigByAppSecret((com.lanvirio.grpc.provisioning.CustomerApiConfigRequest) request,
                            (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.CustomerApiConfigDto>) responseObserver);
                    break;
                // Reached only if a handler was built with an id that this switch does not list.
                default:
                    throw new AssertionError();
            }
        }

        /**
         * No client-streaming or bidirectional methods exist on this service, so every id that
         * reaches this overload throws.
         */
        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Combines the service descriptor with the one method and its handler. asyncUnaryCall adapts
     * the handler's invoke into a server call handler, and registering a method missing from the
     * service descriptor would make build fail.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getGetCustomerApiConfigByAppSecretMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        com.lanvirio.grpc.provisioning.CustomerApiConfigRequest,
                                        com.lanvirio.grpc.provisioning.CustomerApiConfigDto>(
                                        service, METHODID_GET_CUSTOMER_API_CONFIG_BY_APP_SECRET)))
                .build();
    }

    /**
     * These suppliers give gRPC reflection access to the protobuf descriptors. The base class
     * resolves the file first, then the service within it by name.
     */
    private static abstract class CustomerApiConfigBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        CustomerApiConfigBaseDescriptorSupplier() {
        }

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return com.lanvirio.grpc.provisioning.CustomerApiConfigProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // findServiceByName returns null if the name does not match a service in the file.
            return getFileDescriptor().findServiceByName("CustomerApiConfig");
        }
    }

    private static final class CustomerApiConfigFileDescriptorSupplier
            extends CustomerApiConfigBaseDescriptorSupplier {
        CustomerApiConfigFileDescriptorSupplier() {
        }
    }

    /**
     * Each instance carries one RPC name, so the method's schema descriptor is looked up lazily,
     * only when reflection asks for it.
     */
    private static final class CustomerApiConfigMethodDescriptorSupplier
            extends CustomerApiConfigBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        CustomerApiConfigMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Cached service descriptor, published under the same double-checked locking as the method
     * descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (CustomerApiConfigGrpc.class) {
                // The value is re-read inside the lock, because another thread may have built the
                // descriptor while this one waited.
                result = serviceDescriptor;
                if (result == null) {
                    // This calls getGetCustomerApiConfigByAppSecretMethod while holding the class
                    // lock. That method locks the same monitor, which works because Java monitors
                    // are reentrant.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new CustomerApiConfigFileDescriptorSupplier())
                            .addMethod(getGetCustomerApiConfigByAppSecretMethod())
                            .build();
                }
            }
        }
        return result;
    }
}
