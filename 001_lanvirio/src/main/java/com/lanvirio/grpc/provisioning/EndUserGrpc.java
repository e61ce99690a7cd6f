/*
 * Wires a gRPC service named "EndUser" for both clients and servers. The service has thirteen
 * unary RPCs, and each one pairs a protobuf request message with a response message. Every RPC has
 * a MethodDescriptor that is built once on first use and then cached; it carries the RPC's full
 * name and its marshallers. Clients send calls over a Channel they supply, through one of three
 * stub kinds: callback, blocking or ListenableFuture. On the server, an AsyncService
 * implementation is registered through bindService, which maps each descriptor to a MethodHandlers
 * instance keyed by an integer id. getServiceDescriptor groups all thirteen descriptors with a
 * schema supplier that reads the protobuf definitions from EndUserProto.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.lanvirio.grpc.IntegerData;
import com.lanvirio.grpc.LongList;
import com.lanvirio.grpc.StringData;
import com.lanvirio.grpc.StringList;

/**
 * The class holds static members only. Callers use the descriptor getters, the three stub
 * factories, bindService and getServiceDescriptor, plus the nested stub, service and handler
 * types.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class EndUserGrpc {

  /**
   * Private, so the class cannot be instantiated; it serves only as a namespace for the static
   * members.
   */
  private EndUserGrpc() {}

  /**
   * Service prefix of every full method name. generateFullMethodName joins it to a method name
   * with a slash, so "getEndUserById" becomes "EndUser/getEndUserById". The base descriptor
   * supplier passes the same literal "EndUser" to findServiceByName, so the two values must change
   * together.
   */
  public static final String SERVICE_NAME = "EndUser";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<UserIdRequest,
      EndUserDto> getGetEndUserByIdMethod;

  /**
   * The annotation's fullMethodName, request type, response type and call type restate what the
   * builder below sets at run time. "EndUser" + '/' + "getEndUserById" yields the same string that
   * generateFullMethodName produces, so any rename has to touch both places.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserById",
      requestType = UserIdRequest.class,
      responseType = EndUserDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserIdRequest,
      EndUserDto> getGetEndUserByIdMethod() {
    // Local copy, so that once the descriptor exists the fast path reads the volatile field once
    // rather than once to test and again to return.
    io.grpc.MethodDescriptor<UserIdRequest, EndUserDto> getGetEndUserByIdMethod;
    // First check, taken without a lock. After the first successful build, every later call
    // returns through this branch and never synchronizes.
    if ((getGetEndUserByIdMethod = EndUserGrpc.getGetEndUserByIdMethod) == null) {
      // The lock is the class object. Every descriptor getter and getServiceDescriptor share it,
      // so at most one of these builds runs at a time across the whole class.
      synchronized (EndUserGrpc.class) {
        // Second check, made inside the lock. Two threads can both see null at the first check;
        // this re-read lets only the first of them build, so every caller receives the same
        // descriptor instance.
        if ((getGetEndUserByIdMethod = EndUserGrpc.getGetEndUserByIdMethod) == null) {
          // One expression assigns both the shared field and the local. Because the field is
          // volatile, a thread that later reads it as non-null also sees the fully built
          // descriptor. Each marshaller is made from a message's default instance, whose parser
          // decodes the bytes that arrive. The supplier resolves the protobuf method by the same
          // name string that is used for the full name.
          EndUserGrpc.getGetEndUserByIdMethod = getGetEndUserByIdMethod =
              io.grpc.MethodDescriptor.<UserIdRequest, EndUserDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserById"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserById"))
              .build();
        }
      }
    }
    // Not null at this point: either the cached field was already set, or the branch above has
    // just assigned it.
    return getGetEndUserByIdMethod;
  }

  /**
   * Cache for the "getEndUserByGuid" descriptor. It stays null until the getter below first runs,
   * and after that it keeps one instance for as long as the class is loaded.
   */
  private static volatile io.grpc.MethodDescriptor<UserGuidRequest,
      EndUserDto> getGetEndUserByGuidMethod;

  /**
   * Built with the same double-checked steps as getGetEndUserByIdMethod. It differs in the method
   * name and in taking UserGuidRequest; its EndUserDto reply type is also used by the id, email
   * and custom-attribute lookups.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserByGuid",
      requestType = UserGuidRequest.class,
      responseType = EndUserDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserGuidRequest,
      EndUserDto> getGetEndUserByGuidMethod() {
    io.grpc.MethodDescriptor<UserGuidRequest, EndUserDto> getGetEndUserByGuidMethod;
    // A hit on this check is the common case: no locking, just one volatile read.
    if ((getGetEndUserByGuidMethod = EndUserGrpc.getGetEndUserByGuidMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUserByGuidMethod = EndUserGrpc.getGetEndUserByGuidMethod) == null) {
          // setSampledToLocalTracing(true) marks calls to this method as eligible for local trace
          // sampling; it does not change what goes over the wire.
          EndUserGrpc.getGetEndUserByGuidMethod = getGetEndUserByGuidMethod =
              io.grpc.MethodDescriptor.<UserGuidRequest, EndUserDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserByGuid"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserGuidRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserByGuid"))
              .build();
        }
      }
    }
    // Returns the cached descriptor, or the one just built under the lock.
    return getGetEndUserByGuidMethod;
  }

  /**
   * Cache for the "getEndUserByEmail" descriptor, filled on first use by the getter below.
   */
  private static volatile io.grpc.MethodDescriptor<UserEmailRequest,
      EndUserDto> getGetEndUserByEmailMethod;

  /**
   * Request type UserEmailRequest, reply type EndUserDto. The full name produced is
   * "EndUser/getEndUserByEmail".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserByEmail",
      requestType = UserEmailRequest.class,
      responseType = EndUserDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserEmailRequest,
      EndUserDto> getGetEndUserByEmailMethod() {
    io.grpc.MethodDescriptor<UserEmailRequest, EndUserDto> getGetEndUserByEmailMethod;
    if ((getGetEndUserByEmailMethod = EndUserGrpc.getGetEndUserByEmailMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUserByEmailMethod = EndUserGrpc.getGetEndUserByEmailMethod) == null) {
          // The name given to EndUserMethodDescriptorSupplier must match the RPC name in the proto
          // file. findMethodByName returns null for a name it does not know, which would leave
          // this method without a resolved schema descriptor.
          EndUserGrpc.getGetEndUserByEmailMethod = getGetEndUserByEmailMethod =
              io.grpc.MethodDescriptor.<UserEmailRequest, EndUserDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserByEmail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserEmailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserByEmail"))
              .build();
        }
      }
    }
    // Every later call gets this same instance, which lets stubs and bindService refer to one
    // shared descriptor per RPC.
    return getGetEndUserByEmailMethod;
  }

  /**
   * Cache for the "getEndUserByIdList" descriptor. Unlike the single-user lookups above, its reply
   * type is the list message EndUserList.
   */
  private static volatile io.grpc.MethodDescriptor<IdListRequest,
      EndUserList> getGetEndUserByIdListMethod;

  /**
   * Request type IdListRequest, reply type EndUserList. The call is still unary: the whole list
   * travels in one reply message, not as a stream.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserByIdList",
      requestType = IdListRequest.class,
      responseType = EndUserList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<IdListRequest,
      EndUserList> getGetEndUserByIdListMethod() {
    io.grpc.MethodDescriptor<IdListRequest, EndUserList> getGetEndUserByIdListMethod;
    if ((getGetEndUserByIdListMethod = EndUserGrpc.getGetEndUserByIdListMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUserByIdListMethod = EndUserGrpc.getGetEndUserByIdListMethod) == null) {
          // Two threads racing to this point still produce only one descriptor, because this
          // assignment runs under the class lock after the null re-check.
          EndUserGrpc.getGetEndUserByIdListMethod = getGetEndUserByIdListMethod =
              io.grpc.MethodDescriptor.<IdListRequest, EndUserList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserByIdList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IdListRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserByIdList"))
              .build();
        }
      }
    }
    return getGetEndUserByIdListMethod;
  }

  /**
   * Cache for the "getEndUsersByEmailList" descriptor. Its reply type, EndUserList, is shared with
   * getEndUserByIdList.
   */
  private static volatile io.grpc.MethodDescriptor<EmailListRequest,
      EndUserList> getGetEndUsersByEmailListMethod;

  /**
   * Request type EmailListRequest, reply type EndUserList. Note the plural "EndUsers" in the RPC
   * name; the string here must match the proto exactly.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUsersByEmailList",
      requestType = EmailListRequest.class,
      responseType = EndUserList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EmailListRequest,
      EndUserList> getGetEndUsersByEmailListMethod() {
    io.grpc.MethodDescriptor<EmailListRequest, EndUserList> getGetEndUsersByEmailListMethod;
    if ((getGetEndUsersByEmailListMethod = EndUserGrpc.getGetEndUsersByEmailListMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUsersByEmailListMethod = EndUserGrpc.getGetEndUsersByEmailListMethod) == null) {
          // The plural name "getEndUsersByEmailList" is used three times: in the annotation, in
          // generateFullMethodName and in the supplier. All three have to agree.
          EndUserGrpc.getGetEndUsersByEmailListMethod = getGetEndUsersByEmailListMethod =
              io.grpc.MethodDescriptor.<EmailListRequest, EndUserList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUsersByEmailList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EmailListRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUsersByEmailList"))
              .build();
        }
      }
    }
    // Returns the cached descriptor for the email-list RPC.
    return getGetEndUsersByEmailListMethod;
  }

  private static volatile io.grpc.MethodDescriptor<GuidListRequest,
      LongList> getGetEndUsersIdsByGuidListMethod;

  /**
   * Lazily built descriptor for "EndUser/getEndUsersIdsByGuidList". The reply is the shared
   * LongList type from com.lanvirio.grpc, not a user message.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUsersIdsByGuidList",
      requestType = GuidListRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GuidListRequest,
      LongList> getGetEndUsersIdsByGuidListMethod() {
    // Same lazy, double-checked build. The local shadows the static field of the same name, which
    // is why the reads and writes of the field are qualified with EndUserGrpc.
    io.grpc.MethodDescriptor<GuidListRequest, LongList> getGetEndUsersIdsByGuidListMethod;
    if ((getGetEndUsersIdsByGuidListMethod = EndUserGrpc.getGetEndUsersIdsByGuidListMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUsersIdsByGuidListMethod = EndUserGrpc.getGetEndUsersIdsByGuidListMethod) == null) {
          // The response marshaller uses LongList's default instance, so the reply bytes are
          // parsed as that message.
          EndUserGrpc.getGetEndUsersIdsByGuidListMethod = getGetEndUsersIdsByGuidListMethod =
              io.grpc.MethodDescriptor.<GuidListRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUsersIdsByGuidList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GuidListRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUsersIdsByGuidList"))
              .build();
        }
      }
    }
    return getGetEndUsersIdsByGuidListMethod;
  }

  /**
   * Cache for the "getEndUserEmailListForCustomer" descriptor. This is the only RPC here whose
   * request and reply are both imported from com.lanvirio.grpc: StringData in, StringList out.
   */
  private static volatile io.grpc.MethodDescriptor<StringData,
      StringList> getGetEndUserEmailListForCustomerMethod;

  /**
   * The request is the generic StringData wrapper, not a dedicated request message. Callers
   * therefore get no type-level distinction from other RPCs that take a StringData.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserEmailListForCustomer",
      requestType = StringData.class,
      responseType = StringList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<StringData,
      StringList> getGetEndUserEmailListForCustomerMethod() {
    io.grpc.MethodDescriptor<StringData, StringList> getGetEndUserEmailListForCustomerMethod;
    if ((getGetEndUserEmailListForCustomerMethod = EndUserGrpc.getGetEndUserEmailListForCustomerMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUserEmailListForCustomerMethod = EndUserGrpc.getGetEndUserEmailListForCustomerMethod) == null) {
          // Both marshallers come from imported message types, so any change to StringData or
          // StringList in their own proto affects this RPC's wire format.
          EndUserGrpc.getGetEndUserEmailListForCustomerMethod = getGetEndUserEmailListForCustomerMethod =
              io.grpc.MethodDescriptor.<StringData, StringList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserEmailListForCustomer"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StringData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StringList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserEmailListForCustomer"))
              .build();
        }
      }
    }
    return getGetEndUserEmailListForCustomerMethod;
  }

  /**
   * Cache for the "getEndUsersByCondition" descriptor. It is the only RPC that replies with
   * EndUserMetadataWrapperList.
   */
  private static volatile io.grpc.MethodDescriptor<ConditionQueryRequest,
      EndUserMetadataWrapperList> getGetEndUsersByConditionMethod;

  /**
   * Request type ConditionQueryRequest, reply type EndUserMetadataWrapperList. Both messages come
   * from this package.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUsersByCondition",
      requestType = ConditionQueryRequest.class,
      responseType = EndUserMetadataWrapperList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ConditionQueryRequest,
      EndUserMetadataWrapperList> getGetEndUsersByConditionMethod() {
    io.grpc.MethodDescriptor<ConditionQueryRequest, EndUserMetadataWrapperList> getGetEndUsersByConditionMethod;
    if ((getGetEndUsersByConditionMethod = EndUserGrpc.getGetEndUsersByConditionMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUsersByConditionMethod = EndUserGrpc.getGetEndUsersByConditionMethod) == null) {
          // Built once under the class lock, like every other descriptor getter in the class.
          EndUserGrpc.getGetEndUsersByConditionMethod = getGetEndUsersByConditionMethod =
              io.grpc.MethodDescriptor.<ConditionQueryRequest, EndUserMetadataWrapperList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUsersByCondition"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ConditionQueryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserMetadataWrapperList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUsersByCondition"))
              .build();
        }
      }
    }
    return getGetEndUsersByConditionMethod;
  }

  /**
   * Cache for the "enableUser" descriptor. The reply type is com.google.protobuf.Empty, which has
   * no fields.
   */
  private static volatile io.grpc.MethodDescriptor<UserIdRequest,
      com.google.protobuf.Empty> getEnableUserMethod;

  /**
   * The reply is Empty, so a successful call carries no data; success or failure shows only in the
   * call's final status.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "enableUser",
      requestType = UserIdRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserIdRequest,
      com.google.protobuf.Empty> getEnableUserMethod() {
    io.grpc.MethodDescriptor<UserIdRequest, com.google.protobuf.Empty> getEnableUserMethod;
    if ((getEnableUserMethod = EndUserGrpc.getEnableUserMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getEnableUserMethod = EndUserGrpc.getEnableUserMethod) == null) {
          // The request type UserIdRequest is shared with getEndUserById and disableUser; the
          // three RPCs differ only in name and reply type.
          EndUserGrpc.getEnableUserMethod = getEnableUserMethod =
              io.grpc.MethodDescriptor.<UserIdRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "enableUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("enableUser"))
              .build();
        }
      }
    }
    return getEnableUserMethod;
  }

  /**
   * Cache for the "disableUser" descriptor. It has the same request and reply types as enableUser.
   */
  private static volatile io.grpc.MethodDescriptor<UserIdRequest,
      com.google.protobuf.Empty> getDisableUserMethod;

  /**
   * Same types as enableUser. Only the full method name tells the two apart on the wire, so the
   * name strings must not be swapped.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "disableUser",
      requestType = UserIdRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserIdRequest,
      com.google.protobuf.Empty> getDisableUserMethod() {
    io.grpc.MethodDescriptor<UserIdRequest, com.google.protobuf.Empty> getDisableUserMethod;
    if ((getDisableUserMethod = EndUserGrpc.getDisableUserMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getDisableUserMethod = EndUserGrpc.getDisableUserMethod) == null) {
          // The schema supplier looks up "disableUser" by name each time it is asked, not at this
          // build.
          EndUserGrpc.getDisableUserMethod = getDisableUserMethod =
              io.grpc.MethodDescriptor.<UserIdRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "disableUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("disableUser"))
              .build();
        }
      }
    }
    return getDisableUserMethod;
  }

  /**
   * Cache for the "updateEndUserUsername" descriptor, which takes UpdateUsernameRequest and
   * replies with Empty.
   */
  private static volatile io.grpc.MethodDescriptor<UpdateUsernameRequest,
      com.google.protobuf.Empty> getUpdateEndUserUsernameMethod;

  /**
   * Request type UpdateUsernameRequest, reply type Empty. As with the enable and disable RPCs, the
   * outcome shows only through the call status.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "updateEndUserUsername",
      requestType = UpdateUsernameRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UpdateUsernameRequest,
      com.google.protobuf.Empty> getUpdateEndUserUsernameMethod() {
    io.grpc.MethodDescriptor<UpdateUsernameRequest, com.google.protobuf.Empty> getUpdateEndUserUsernameMethod;
    if ((getUpdateEndUserUsernameMethod = EndUserGrpc.getUpdateEndUserUsernameMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getUpdateEndUserUsernameMethod = EndUserGrpc.getUpdateEndUserUsernameMethod) == null) {
          EndUserGrpc.getUpdateEndUserUsernameMethod = getUpdateEndUserUsernameMethod =
              io.grpc.MethodDescriptor.<UpdateUsernameRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "updateEndUserUsername"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UpdateUsernameRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("updateEndUserUsername"))
              .build();
        }
      }
    }
    return getUpdateEndUserUsernameMethod;
  }

  /**
   * Cache for the "getEndUserByCustomAttributeValue" descriptor, which takes CustomAttrRequest and
   * replies with EndUserDto.
   */
  private static volatile io.grpc.MethodDescriptor<CustomAttrRequest,
      EndUserDto> getGetEndUserByCustomAttributeValueMethod;

  /**
   * The reply is a single EndUserDto, not a list.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserByCustomAttributeValue",
      requestType = CustomAttrRequest.class,
      responseType = EndUserDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CustomAttrRequest,
      EndUserDto> getGetEndUserByCustomAttributeValueMethod() {
    io.grpc.MethodDescriptor<CustomAttrRequest, EndUserDto> getGetEndUserByCustomAttributeValueMethod;
    if ((getGetEndUserByCustomAttributeValueMethod = EndUserGrpc.getGetEndUserByCustomAttributeValueMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetEndUserByCustomAttributeValueMethod = EndUserGrpc.getGetEndUserByCustomAttributeValueMethod) == null) {
          // Built only on first use, like every descriptor here; bindService and
          // getServiceDescriptor both force the build.
          EndUserGrpc.getGetEndUserByCustomAttributeValueMethod = getGetEndUserByCustomAttributeValueMethod =
              io.grpc.MethodDescriptor.<CustomAttrRequest, EndUserDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserByCustomAttributeValue"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomAttrRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getEndUserByCustomAttributeValue"))
              .build();
        }
      }
    }
    return getGetEndUserByCustomAttributeValueMethod;
  }

  /**
   * Cache for the "getCountOfUserMatchingTheFilter" descriptor. Its reply is the imported
   * IntegerData wrapper, not a list of users.
   */
  private static volatile io.grpc.MethodDescriptor<CountRequest,
      IntegerData> getGetCountOfUserMatchingTheFilterMethod;

  /**
   * Request type CountRequest, reply type IntegerData.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getCountOfUserMatchingTheFilter",
      requestType = CountRequest.class,
      responseType = IntegerData.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CountRequest,
      IntegerData> getGetCountOfUserMatchingTheFilterMethod() {
    io.grpc.MethodDescriptor<CountRequest, IntegerData> getGetCountOfUserMatchingTheFilterMethod;
    if ((getGetCountOfUserMatchingTheFilterMethod = EndUserGrpc.getGetCountOfUserMatchingTheFilterMethod) == null) {
      synchronized (EndUserGrpc.class) {
        if ((getGetCountOfUserMatchingTheFilterMethod = EndUserGrpc.getGetCountOfUserMatchingTheFilterMethod) == null) {
          // Last of the thirteen descriptors. Its getter is also the last one called in
          // getServiceDescriptor and in bindService.
          EndUserGrpc.getGetCountOfUserMatchingTheFilterMethod = getGetCountOfUserMatchingTheFilterMethod =
              io.grpc.MethodDescriptor.<CountRequest, IntegerData>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getCountOfUserMatchingTheFilter"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CountRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IntegerData.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserMethodDescriptorSupplier("getCountOfUserMatchingTheFilter"))
              .build();
        }
      }
    }
    return getGetCountOfUserMatchingTheFilterMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static EndUserStub newStub(io.grpc.Channel channel) {
    // Anonymous factory that AbstractStub.newStub calls with the channel and default CallOptions;
    // it is the only way code outside the stub reaches the private EndUserStub constructor.
    io.grpc.stub.AbstractStub.StubFactory<EndUserStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserStub>() {
        @java.lang.Override
        public EndUserStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EndUserStub(channel, callOptions);
        }
      };
    // The returned stub starts with default CallOptions. Deadlines and other options are added
    // later through the stub's with* methods.
    return EndUserStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EndUserBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing a blocking stub bound to the given channel.
    io.grpc.stub.AbstractStub.StubFactory<EndUserBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserBlockingStub>() {
        @java.lang.Override
        public EndUserBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EndUserBlockingStub(channel, callOptions);
        }
      };
    // Each call to newBlockingStub returns a fresh stub. Several stubs can share one Channel.
    return EndUserBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static EndUserFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing a stub whose methods return ListenableFuture results.
    io.grpc.stub.AbstractStub.StubFactory<EndUserFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserFutureStub>() {
        @java.lang.Override
        public EndUserFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EndUserFutureStub(channel, callOptions);
        }
      };
    // No call starts here; calls start only when a stub method runs.
    return EndUserFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. There are thirteen default methods, one per RPC, and an implementation
   * overrides the ones it serves. Any method it leaves as is answers the client with an
   * UNIMPLEMENTED status.
   */
  public interface AsyncService {

    default void getEndUserById(UserIdRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      // Completes the call at once through responseObserver with status UNIMPLEMENTED; the request
      // is not read. The descriptor is passed so that the error can name the full method.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserByIdMethod(), responseObserver);
    }

    default void getEndUserByGuid(UserGuidRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserByGuidMethod(), responseObserver);
    }

    default void getEndUserByEmail(UserEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserByEmailMethod(), responseObserver);
    }

    default void getEndUserByIdList(IdListRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      // Same default behaviour for the list lookup: unless overridden, the call ends with
      // UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserByIdListMethod(), responseObserver);
    }

    default void getEndUsersByEmailList(EmailListRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUsersByEmailListMethod(), responseObserver);
    }

    default void getEndUsersIdsByGuidList(GuidListRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUsersIdsByGuidListMethod(), responseObserver);
    }

    default void getEndUserEmailListForCustomer(StringData request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserEmailListForCustomerMethod(), responseObserver);
    }

    default void getEndUsersByCondition(ConditionQueryRequest request,
        io.grpc.stub.StreamObserver<EndUserMetadataWrapperList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUsersByConditionMethod(), responseObserver);
    }

    default void enableUser(UserIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default for enableUser: the client receives UNIMPLEMENTED, not an Empty reply.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEnableUserMethod(), responseObserver);
    }

    default void disableUser(UserIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDisableUserMethod(), responseObserver);
    }

    default void updateEndUserUsername(UpdateUsernameRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateEndUserUsernameMethod(), responseObserver);
    }

    default void getEndUserByCustomAttributeValue(CustomAttrRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserByCustomAttributeValueMethod(), responseObserver);
    }

    default void getCountOfUserMatchingTheFilter(CountRequest request,
        io.grpc.stub.StreamObserver<IntegerData> responseObserver) {
      // Last default method. Every RPC defined in this class has exactly one default here.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCountOfUserMatchingTheFilterMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service EndUser.
   */
  public static abstract class EndUserImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so a subclass cannot change how it is registered. It always delegates to the static
     * bindService with this instance, which routes each RPC to the subclass's overrides.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return EndUserGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service EndUser.
   */
  public static final class EndUserStub
      extends io.grpc.stub.AbstractAsyncStub<EndUserStub> {
    /**
     * Private constructor. Instances come only from the newStub factory or from build.
     */
    private EndUserStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with* methods call build with the new CallOptions, so each option change
     * yields a new stub and leaves this one unchanged.
     */
    @java.lang.Override
    protected EndUserStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EndUserStub(channel, callOptions);
    }

    public void getEndUserById(UserIdRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      // asyncUnaryCall starts the call, sends the single request and half-closes. The method
      // returns at once; the reply, or an error status, arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserByIdMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserByGuid(UserGuidRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserByGuidMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserByEmail(UserEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      // getChannel().newCall creates a fresh ClientCall for each invocation, so concurrent calls
      // through one stub do not share call state.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserByEmailMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserByIdList(IdListRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserByIdListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUsersByEmailList(EmailListRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUsersByEmailListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUsersIdsByGuidList(GuidListRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUsersIdsByGuidListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserEmailListForCustomer(StringData request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserEmailListForCustomerMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUsersByCondition(ConditionQueryRequest request,
        io.grpc.stub.StreamObserver<EndUserMetadataWrapperList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUsersByConditionMethod(), getCallOptions()), request, responseObserver);
    }

    public void enableUser(UserIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // For this RPC the observer's onNext receives an Empty message before onCompleted, if the
      // call succeeds.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEnableUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void disableUser(UserIdRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDisableUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateEndUserUsername(UpdateUsernameRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateEndUserUsernameMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserByCustomAttributeValue(CustomAttrRequest request,
        io.grpc.stub.StreamObserver<EndUserDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserByCustomAttributeValueMethod(), getCallOptions()), request, responseObserver);
    }

    public void getCountOfUserMatchingTheFilter(CountRequest request,
        io.grpc.stub.StreamObserver<IntegerData> responseObserver) {
      // The count arrives as one IntegerData message on the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCountOfUserMatchingTheFilterMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service EndUser.
   */
  public static final class EndUserBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<EndUserBlockingStub> {
    /**
     * Private constructor. Instances come only from newBlockingStub or from build.
     */
    private EndUserBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EndUserBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Returns a new blocking stub carrying the updated CallOptions. The channel is kept, and the
      // old stub is unchanged.
      return new EndUserBlockingStub(channel, callOptions);
    }

    public EndUserDto getEndUserById(UserIdRequest request) {
      // blockingUnaryCall waits for the single reply and returns it. A non-OK status is thrown as
      // StatusRuntimeException, so callers handle errors with try/catch rather than a null check.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserByIdMethod(), getCallOptions(), request);
    }

    public EndUserDto getEndUserByGuid(UserGuidRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserByGuidMethod(), getCallOptions(), request);
    }

    public EndUserDto getEndUserByEmail(UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserByEmailMethod(), getCallOptions(), request);
    }

    public EndUserList getEndUserByIdList(IdListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserByIdListMethod(), getCallOptions(), request);
    }

    public EndUserList getEndUsersByEmailList(EmailListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUsersByEmailListMethod(), getCallOptions(), request);
    }

    public LongList getEndUsersIdsByGuidList(GuidListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUsersIdsByGuidListMethod(), getCallOptions(), request);
    }

    public StringList getEndUserEmailListForCustomer(StringData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserEmailListForCustomerMethod(), getCallOptions(), request);
    }

    public EndUserMetadataWrapperList getEndUsersByCondition(ConditionQueryRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUsersByConditionMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty enableUser(UserIdRequest request) {
      // Returns the Empty reply on success. A failure reaches the caller only as the thrown
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEnableUserMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty disableUser(UserIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDisableUserMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty updateEndUserUsername(UpdateUsernameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateEndUserUsernameMethod(), getCallOptions(), request);
    }

    public EndUserDto getEndUserByCustomAttributeValue(CustomAttrRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserByCustomAttributeValueMethod(), getCallOptions(), request);
    }

    public IntegerData getCountOfUserMatchingTheFilter(CountRequest request) {
      // Blocks until IntegerData arrives. Any deadline comes from getCallOptions.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCountOfUserMatchingTheFilterMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service EndUser.
   */
  public static final class EndUserFutureStub
      extends io.grpc.stub.AbstractFutureStub<EndUserFutureStub> {
    /**
     * Private constructor. Instances come only from newFutureStub or from build.
     */
    private EndUserFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EndUserFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Same copy-on-option-change behaviour as the other two stub kinds.
      return new EndUserFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserDto> getEndUserById(
        UserIdRequest request) {
      // futureUnaryCall starts the call and returns a future. A non-OK status makes get() throw an
      // ExecutionException wrapping the status exception, and cancelling the future cancels the
      // call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserByIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserDto> getEndUserByGuid(
        UserGuidRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserByGuidMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserDto> getEndUserByEmail(
        UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserByEmailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserList> getEndUserByIdList(
        IdListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserByIdListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserList> getEndUsersByEmailList(
        EmailListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUsersByEmailListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LongList> getEndUsersIdsByGuidList(
        GuidListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUsersIdsByGuidListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<StringList> getEndUserEmailListForCustomer(
        StringData request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserEmailListForCustomerMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserMetadataWrapperList> getEndUsersByCondition(
        ConditionQueryRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUsersByConditionMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> enableUser(
        UserIdRequest request) {
      // The future completes with Empty. Callers can attach listeners rather than blocking on
      // get().
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEnableUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> disableUser(
        UserIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDisableUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateEndUserUsername(
        UpdateUsernameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateEndUserUsernameMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserDto> getEndUserByCustomAttributeValue(
        CustomAttrRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserByCustomAttributeValueMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<IntegerData> getCountOfUserMatchingTheFilter(
        CountRequest request) {
      // Last future-style method. Like the others, it starts its call immediately, when the method
      // is invoked.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCountOfUserMatchingTheFilterMethod(), getCallOptions()), request);
    }
  }

  /**
   * Integer ids for the switch in MethodHandlers. The values 0 to 12 are contiguous; each id
   * appears once as a switch case and once in bindService, and that pairing is what ties a request
   * type to its cast.
   */
  private static final int METHODID_GET_END_USER_BY_ID = 0;
  private static final int METHODID_GET_END_USER_BY_GUID = 1;
  private static final int METHODID_GET_END_USER_BY_EMAIL = 2;
  private static final int METHODID_GET_END_USER_BY_ID_LIST = 3;
  private static final int METHODID_GET_END_USERS_BY_EMAIL_LIST = 4;
  private static final int METHODID_GET_END_USERS_IDS_BY_GUID_LIST = 5;
  private static final int METHODID_GET_END_USER_EMAIL_LIST_FOR_CUSTOMER = 6;
  private static final int METHODID_GET_END_USERS_BY_CONDITION = 7;
  private static final int METHODID_ENABLE_USER = 8;
  private static final int METHODID_DISABLE_USER = 9;
  private static final int METHODID_UPDATE_END_USER_USERNAME = 10;
  private static final int METHODID_GET_END_USER_BY_CUSTOM_ATTRIBUTE_VALUE = 11;
  /**
   * Highest id. A new RPC needs a new id, a switch case, an addMethod entry and an addMethod call
   * in getServiceDescriptor.
   */
  private static final int METHODID_GET_COUNT_OF_USER_MATCHING_THE_FILTER = 12;

  /**
   * One instance per registered RPC. It implements all four ServerCalls method interfaces, but
   * bindService wraps each instance only with asyncUnaryCall, so only the unary invoke below is
   * reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that receives dispatched calls. The same object is shared by every
     * handler built in one bindService call.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    /**
     * The id picks which AsyncService method invoke calls. It has to be one of the METHODID
     * constants for the switch to match.
     */
    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatch on the id fixed at construction. The unchecked casts below hold because
      // bindService builds each handler with the type pair that matches its id's descriptor.
      switch (methodId) {
        // Example: a call to "EndUser/getEndUserById" was registered with id 0, so the request
        // arrives as a UserIdRequest and the reply observer expects EndUserDto.
        case METHODID_GET_END_USER_BY_ID:
          serviceImpl.getEndUserById((UserIdRequest) request,
              (io.grpc.stub.StreamObserver<EndUserDto>) responseObserver);
          // Each case breaks after handing off; the service method, not this handler, completes
          // the observer.
          break;
        case METHODID_GET_END_USER_BY_GUID:
          serviceImpl.getEndUserByGuid((UserGuidRequest) request,
              (io.grpc.stub.StreamObserver<EndUserDto>) responseObserver);
          break;
        case METHODID_GET_END_USER_BY_EMAIL:
          serviceImpl.getEndUserByEmail((UserEmailRequest) request,
              (io.grpc.stub.StreamObserver<EndUserDto>) responseObserver);
          break;
        case METHODID_GET_END_USER_BY_ID_LIST:
          serviceImpl.getEndUserByIdList((IdListRequest) request,
              (io.grpc.stub.StreamObserver<EndUserList>) responseObserver);
          break;
        case METHODID_GET_END_USERS_BY_EMAIL_LIST:
          serviceImpl.getEndUsersByEmailList((EmailListRequest) request,
              (io.grpc.stub.StreamObserver<EndUserList>) responseObserver);
          break;
        case METHODID_GET_END_USERS_IDS_BY_GUID_LIST:
          serviceImpl.getEndUsersIdsByGuidList((GuidListRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        case METHODID_GET_END_USER_EMAIL_LIST_FOR_CUSTOMER:
          serviceImpl.getEndUserEmailListForCustomer((StringData) request,
              (io.grpc.stub.StreamObserver<StringList>) responseObserver);
          break;
        case METHODID_GET_END_USERS_BY_CONDITION:
          serviceImpl.getEndUsersByCondition((ConditionQueryRequest) request,
              (io.grpc.stub.StreamObserver<EndUserMetadataWrapperList>) responseObserver);
          break;
        // Ids 8 and 9 take the same request type and differ only in the target method, so swapping
        // these constants would silently call the other RPC.
        case METHODID_ENABLE_USER:
          serviceImpl.enableUser((UserIdRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_DISABLE_USER:
          serviceImpl.disableUser((UserIdRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_UPDATE_END_USER_USERNAME:
          serviceImpl.updateEndUserUsername((UpdateUsernameRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_END_USER_BY_CUSTOM_ATTRIBUTE_VALUE:
          serviceImpl.getEndUserByCustomAttributeValue((CustomAttrRequest) request,
              (io.grpc.stub.StreamObserver<EndUserDto>) responseObserver);
          break;
        case METHODID_GET_COUNT_OF_USER_MATCHING_THE_FILTER:
          serviceImpl.getCountOfUserMatchingTheFilter((CountRequest) request,
              (io.grpc.stub.StreamObserver<IntegerData>) responseObserver);
          break;
        // Reached only if a handler was constructed with an id outside 0 to 12.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. No streaming RPC is registered, so the switch has no cases and any
     * call ends in AssertionError.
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
   * Builds the server registration for an AsyncService. Each addMethod pairs one descriptor with a
   * unary handler carrying the matching id, so client and server share the same descriptor
   * instances.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The builder starts from the full ServiceDescriptor. On build, grpc-java checks that the
    // added methods match the descriptor's methods, so a missing or extra addMethod fails at
    // registration time.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetEndUserByIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserIdRequest,
              EndUserDto>(
                service, METHODID_GET_END_USER_BY_ID)))
        .addMethod(
          getGetEndUserByGuidMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserGuidRequest,
              EndUserDto>(
                service, METHODID_GET_END_USER_BY_GUID)))
        .addMethod(
          getGetEndUserByEmailMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserEmailRequest,
              EndUserDto>(
                service, METHODID_GET_END_USER_BY_EMAIL)))
        .addMethod(
          getGetEndUserByIdListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              IdListRequest,
              EndUserList>(
                service, METHODID_GET_END_USER_BY_ID_LIST)))
        .addMethod(
          getGetEndUsersByEmailListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              EmailListRequest,
              EndUserList>(
                service, METHODID_GET_END_USERS_BY_EMAIL_LIST)))
        .addMethod(
          getGetEndUsersIdsByGuidListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GuidListRequest,
              LongList>(
                service, METHODID_GET_END_USERS_IDS_BY_GUID_LIST)))
        .addMethod(
          getGetEndUserEmailListForCustomerMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              StringData,
              StringList>(
                service, METHODID_GET_END_USER_EMAIL_LIST_FOR_CUSTOMER)))
        .addMethod(
          getGetEndUsersByConditionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ConditionQueryRequest,
              EndUserMetadataWrapperList>(
                service, METHODID_GET_END_USERS_BY_CONDITION)))
        .addMethod(
          getEnableUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserIdRequest,
              com.google.protobuf.Empty>(
                service, METHODID_ENABLE_USER)))
        .addMethod(
          getDisableUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserIdRequest,
              com.google.protobuf.Empty>(
                service, METHODID_DISABLE_USER)))
        .addMethod(
          getUpdateEndUserUsernameMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UpdateUsernameRequest,
              com.google.protobuf.Empty>(
                service, METHODID_UPDATE_END_USER_USERNAME)))
        .addMethod(
          getGetEndUserByCustomAttributeValueMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CustomAttrRequest,
              EndUserDto>(
                service, METHODID_GET_END_USER_BY_CUSTOM_ATTRIBUTE_VALUE)))
        .addMethod(
          getGetCountOfUserMatchingTheFilterMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CountRequest,
              IntegerData>(
                service, METHODID_GET_COUNT_OF_USER_MATCHING_THE_FILTER)))
        .build();
  }

  /**
   * Shared base that lets reflection-style tools find the protobuf file and service definitions.
   * It holds no state and resolves everything from EndUserProto on each call.
   */
  private static abstract class EndUserBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    EndUserBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the file descriptor from EndUserProto, which every subclass uses as its starting
      // point.
      return EndUserProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by the literal name "EndUser". findServiceByName returns null when
      // the file declares no service by that name, and getMethodDescriptor would then fail on that
      // null.
      return getFileDescriptor().findServiceByName("EndUser");
    }
  }

  /**
   * Adds nothing to the base. It is attached to the ServiceDescriptor as a whole, while method
   * descriptors get the method-level subclass.
   */
  private static final class EndUserFileDescriptorSupplier
      extends EndUserBaseDescriptorSupplier {
    EndUserFileDescriptorSupplier() {}
  }

  /**
   * Adds the per-method lookup. Each method descriptor gets its own instance holding that RPC's
   * name.
   */
  private static final class EndUserMethodDescriptorSupplier
      extends EndUserBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The RPC name as written in the proto, for example "enableUser". It is matched
     * case-sensitively by findMethodByName.
     */
    private final String methodName;

    EndUserMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method on each call through the service lookup. For an unknown name,
      // findMethodByName returns null.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the assembled service descriptor, published through volatile, as the method
   * descriptors are.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, so the fast path does one read.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Same class lock as the method getters. The getters called inside re-enter it, and because
      // Java monitors are reentrant, this does not deadlock.
      synchronized (EndUserGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Builds every method descriptor that is not cached yet, then groups all thirteen under
          // "EndUser". A descriptor added here is the same instance that the stubs and bindService
          // use.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new EndUserFileDescriptorSupplier())
              .addMethod(getGetEndUserByIdMethod())
              .addMethod(getGetEndUserByGuidMethod())
              .addMethod(getGetEndUserByEmailMethod())
              .addMethod(getGetEndUserByIdListMethod())
              .addMethod(getGetEndUsersByEmailListMethod())
              .addMethod(getGetEndUsersIdsByGuidListMethod())
              .addMethod(getGetEndUserEmailListForCustomerMethod())
              .addMethod(getGetEndUsersByConditionMethod())
              .addMethod(getEnableUserMethod())
              .addMethod(getDisableUserMethod())
              .addMethod(getUpdateEndUserUsernameMethod())
              .addMethod(getGetEndUserByCustomAttributeValueMethod())
              .addMethod(getGetCountOfUserMatchingTheFilterMethod())
              .build();
        }
      }
    }
    // The shared service descriptor, built once on the first call and cached afterwards.
    return result;
  }
}
