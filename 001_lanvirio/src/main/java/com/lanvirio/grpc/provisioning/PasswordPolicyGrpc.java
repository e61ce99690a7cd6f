/*
 * Exposes one unary remote call, getPasswordPolicies, which takes a PasswordPolicyRequest and
 * returns a PasswordPolicyList, to both clients and servers over gRPC. Clients pick one of three
 * stub styles (callback, blocking or future), and each stub builds its call from the same lazily
 * created method descriptor plus the call options it carries. On the server side, bindService
 * wraps an AsyncService implementation and routes incoming calls through MethodHandlers by a
 * numeric method id. The method descriptor and the service descriptor are each built once on first
 * use under a lock on the class object. The service descriptor embeds the method descriptor, so
 * client and server paths share one instance.
 */
package com.lanvirio.grpc.provisioning;

import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;

@io.grpc.stub.annotations.GrpcGenerated
public final class PasswordPolicyGrpc {

  /**
   * The private constructor keeps the class a static holder, so only its nested types and static
   * factories are used.
   */
  private PasswordPolicyGrpc() {}

  /**
   * Used as the prefix of the full method name and as the ServiceDescriptor name, so it must match
   * the name the peer registers or calls will not find the method.
   */
  public static final String SERVICE_NAME = "PasswordPolicy";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.PasswordPolicyRequest,
      com.lanvirio.grpc.provisioning.PasswordPolicyList> getGetPasswordPoliciesMethod;

  /**
   * The annotation repeats the values the builder below sets, so the two must stay in step if the
   * method is renamed or its types change.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getPasswordPolicies",
      requestType = com.lanvirio.grpc.provisioning.PasswordPolicyRequest.class,
      responseType = com.lanvirio.grpc.provisioning.PasswordPolicyList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.PasswordPolicyRequest,
      com.lanvirio.grpc.provisioning.PasswordPolicyList> getGetPasswordPoliciesMethod() {
    // The local copy means the volatile field is read once on the fast path, and the returned
    // value cannot change between the check and the return.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.PasswordPolicyRequest, com.lanvirio.grpc.provisioning.PasswordPolicyList> getGetPasswordPoliciesMethod;
    if ((getGetPasswordPoliciesMethod = PasswordPolicyGrpc.getGetPasswordPoliciesMethod) == null) {
      // Double-checked locking: the second read inside the lock stops two threads that both saw
      // null from building two different descriptors.
      synchronized (PasswordPolicyGrpc.class) {
        if ((getGetPasswordPoliciesMethod = PasswordPolicyGrpc.getGetPasswordPoliciesMethod) == null) {
          // The field and the local are assigned together, and because the field is volatile,
          // other threads see the fully built descriptor. The marshallers are derived from the
          // protobuf default instances, and the full name becomes
          // "PasswordPolicy/getPasswordPolicies".
          PasswordPolicyGrpc.getGetPasswordPoliciesMethod = getGetPasswordPoliciesMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.PasswordPolicyRequest, com.lanvirio.grpc.provisioning.PasswordPolicyList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getPasswordPolicies"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.PasswordPolicyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.PasswordPolicyList.getDefaultInstance()))
              .setSchemaDescriptor(new PasswordPolicyMethodDescriptorSupplier("getPasswordPolicies"))
              .build();
        }
      }
    }
    return getGetPasswordPoliciesMethod;
  }

  /**
   * Creates a new async stub that supports non-blocking, asynchronous call.
   */
  public static PasswordPolicyStub newStub(io.grpc.Channel channel) {
    // The factory lets the shared stub machinery create this stub type, and the base newStub
    // supplies default call options to it.
    AbstractStub.StubFactory<PasswordPolicyStub> factory =
      new AbstractStub.StubFactory<PasswordPolicyStub>() {
        @java.lang.Override
        public PasswordPolicyStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PasswordPolicyStub(channel, callOptions);
        }
      };
    return PasswordPolicyStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PasswordPolicyBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // This uses the same factory pattern as newStub, but for the blocking stub.
    AbstractStub.StubFactory<PasswordPolicyBlockingStub> factory =
      new AbstractStub.StubFactory<PasswordPolicyBlockingStub>() {
        @java.lang.Override
        public PasswordPolicyBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PasswordPolicyBlockingStub(channel, callOptions);
        }
      };
    return PasswordPolicyBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PasswordPolicyFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This uses the same factory pattern as newStub, but for the future stub.
    AbstractStub.StubFactory<PasswordPolicyFutureStub> factory =
      new AbstractStub.StubFactory<PasswordPolicyFutureStub>() {
        @java.lang.Override
        public PasswordPolicyFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PasswordPolicyFutureStub(channel, callOptions);
        }
      };
    return PasswordPolicyFutureStub.newStub(factory, channel);
  }

  /**
   * This is the server-side contract, and its method has a default body, so implementations
   * override only what they actually serve.
   */
  public interface AsyncService {

    default void getPasswordPolicies(com.lanvirio.grpc.provisioning.PasswordPolicyRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.PasswordPolicyList> responseObserver) {
      // Without an override, the call is answered with an UNIMPLEMENTED status rather than an
      // unhandled server error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetPasswordPoliciesMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PasswordPolicy.
   */
  public static abstract class PasswordPolicyImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * The method is final so subclasses cannot change how the service is bound, and binding
     * delegates to the static bindService with this instance as the handler.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PasswordPolicyGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PasswordPolicy.
   */
  public static final class PasswordPolicyStub
      extends AbstractAsyncStub<PasswordPolicyStub> {
    /**
     * The constructor is private, so instances come only from the static newStub factories or from
     * build.
     */
    private PasswordPolicyStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The inherited with* methods call this to return a new stub carrying changed call options,
     * leaving this one untouched.
     */
    @java.lang.Override
    protected PasswordPolicyStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PasswordPolicyStub(channel, callOptions);
    }

    public void getPasswordPolicies(com.lanvirio.grpc.provisioning.PasswordPolicyRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.PasswordPolicyList> responseObserver) {
      // The call starts and this method returns at once, and the response or error is delivered to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetPasswordPoliciesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PasswordPolicy.
   */
  public static final class PasswordPolicyBlockingStub
      extends AbstractBlockingStub<PasswordPolicyBlockingStub> {
    private PasswordPolicyBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PasswordPolicyBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PasswordPolicyBlockingStub(channel, callOptions);
    }

    public com.lanvirio.grpc.provisioning.PasswordPolicyList getPasswordPolicies(com.lanvirio.grpc.provisioning.PasswordPolicyRequest request) {
      // This blocks the calling thread until the response arrives, and call failures surface as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPasswordPoliciesMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PasswordPolicy.
   */
  public static final class PasswordPolicyFutureStub
      extends AbstractFutureStub<PasswordPolicyFutureStub> {
    private PasswordPolicyFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PasswordPolicyFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PasswordPolicyFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.PasswordPolicyList> getPasswordPolicies(
        com.lanvirio.grpc.provisioning.PasswordPolicyRequest request) {
      // The returned future completes with the response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetPasswordPoliciesMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers switches on this id, so it must match both the case in invoke and the value
   * passed in bindService.
   */
  private static final int METHODID_GET_PASSWORD_POLICIES = 0;

  /**
   * One handler type implements all four server call shapes, but only the unary invoke has a live
   * case because the service has one unary method.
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
      // The unchecked casts hold because bindService pairs this id with the matching request and
      // response types.
      switch (methodId) {
        case METHODID_GET_PASSWORD_POLICIES:
          serviceImpl.getPasswordPolicies((com.lanvirio.grpc.provisioning.PasswordPolicyRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.PasswordPolicyList>) responseObserver);
          break;
        // This is reached only if a handler is built with an id that has no case.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This streaming-shaped invoke has no cases because no streaming methods exist, so any call
     * lands in the default and throws.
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
   * This builds the server definition from the shared service descriptor and registers the unary
   * handler under the same method descriptor that clients use, so names and marshallers match on
   * both sides.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetPasswordPoliciesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.PasswordPolicyRequest,
              com.lanvirio.grpc.provisioning.PasswordPolicyList>(
                service, METHODID_GET_PASSWORD_POLICIES)))
        .build();
  }

  /**
   * Supplies proto descriptors for reflection: the file comes from PasswordPolicyProto, and the
   * service is looked up by name within it.
   */
  private static abstract class PasswordPolicyBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    PasswordPolicyBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.lanvirio.grpc.provisioning.PasswordPolicyProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The name must match the service in the proto file, because findServiceByName returns null
      // when there is no such service.
      return getFileDescriptor().findServiceByName("PasswordPolicy");
    }
  }

  /**
   * This supplier serves the service-level schema, where no method name is needed.
   */
  private static final class PasswordPolicyFileDescriptorSupplier
      extends PasswordPolicyBaseDescriptorSupplier {
    PasswordPolicyFileDescriptorSupplier() {}
  }

  /**
   * This supplier adds a lookup by method name, so each method descriptor can point at its own
   * proto method.
   */
  private static final class PasswordPolicyMethodDescriptorSupplier
      extends PasswordPolicyBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    PasswordPolicyMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method is resolved on each call from the service descriptor, so the stored name must
      // match the proto method name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * The cached ServiceDescriptor is volatile for the same double-checked locking used for the
   * method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // The volatile field is read once so the null check and the return see the same value.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PasswordPolicyGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Building this calls getGetPasswordPoliciesMethod, which locks the same class object;
          // the lock is reentrant, so the nested call does not deadlock, and the service ends up
          // holding the same descriptor instance.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new PasswordPolicyFileDescriptorSupplier())
              .addMethod(getGetPasswordPoliciesMethod())
              .build();
        }
      }
    }
    return result;
  }
}
