/*
 * Provides the client and server wiring for a remote service with eleven one-request, one-response
 * calls that look up end-user groups, their members and member emails. Each call has a descriptor,
 * built on first use and then cached, that pairs its full name with protobuf marshallers for its
 * request and response types. The three client stubs (callback, blocking and future) and the
 * server binding all fetch these same cached descriptors. On the server side, bindService wraps an
 * AsyncService implementation in one MethodHandlers per call, keyed by an integer ID, and
 * registers them under the service descriptor. All caches use the class object as their lock, so
 * any getter may be called from any thread.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.lanvirio.grpc.LongList;
import com.lanvirio.grpc.StringList;

/**
 * Serves only as a namespace: every member is static or a nested type, so callers never need an
 * instance.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class EndUserGroupDetailsGrpc {

  /**
   * Private so the class is never instantiated; callers use the static stub factories, descriptor
   * getters and bindService instead.
   */
  private EndUserGroupDetailsGrpc() {}

  /**
   * Service name with no package prefix. Every full call name is this value, a slash and the call
   * name, so client and server must use this exact string for calls to route.
   */
  public static final java.lang.String SERVICE_NAME = "EndUserGroupDetails";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<UserEmailRequest,
      LongList> getGetAllNonDefaultGroupsForUserMethod;

  /**
   * Builds on first call, and then caches, the descriptor for the call that takes a
   * UserEmailRequest and answers with a LongList. The annotation repeats the name, types and kind
   * so tools can read them without running this method, so it must stay in step with the builder
   * below. Example: both give the full name "EndUserGroupDetails/getAllNonDefaultGroupsForUser".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAllNonDefaultGroupsForUser",
      requestType = UserEmailRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserEmailRequest,
      LongList> getGetAllNonDefaultGroupsForUserMethod() {
    // The local shadows the static field so the volatile field is read only once on the fast path,
    // and later uses read the local.
    io.grpc.MethodDescriptor<UserEmailRequest, LongList> getGetAllNonDefaultGroupsForUserMethod;
    // Fast path: once the descriptor exists, callers get it back without taking the lock.
    if ((getGetAllNonDefaultGroupsForUserMethod = EndUserGroupDetailsGrpc.getGetAllNonDefaultGroupsForUserMethod) == null) {
      // The class object is the lock for every descriptor cache and for the service descriptor, so
      // building one of them excludes building any other at the same moment.
      synchronized (EndUserGroupDetailsGrpc.class) {
        // Re-read under the lock: two threads can both see null at the outer check, and the second
        // one to enter finds the first one's result and returns that same instance instead of
        // building a second one.
        if ((getGetAllNonDefaultGroupsForUserMethod = EndUserGroupDetailsGrpc.getGetAllNonDefaultGroupsForUserMethod) == null) {
          // Assigns field and local in one expression. Because the field is volatile, a thread
          // that later sees it non-null also sees a fully built descriptor. The marshallers parse
          // incoming bytes using each message's default instance as the prototype, and
          // sampled-to-local-tracing marks the call for local trace sampling.
          EndUserGroupDetailsGrpc.getGetAllNonDefaultGroupsForUserMethod = getGetAllNonDefaultGroupsForUserMethod =
              io.grpc.MethodDescriptor.<UserEmailRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAllNonDefaultGroupsForUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserEmailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getAllNonDefaultGroupsForUser"))
              .build();
        }
      }
    }
    // Never null here: this is either the cached field or the descriptor just built under the
    // lock.
    return getGetAllNonDefaultGroupsForUserMethod;
  }

  /**
   * Cache for the call that takes a user email and returns a single EndUserGroupDetailsDto. It is
   * null until its getter first runs and afterwards holds the same instance for as long as the
   * class stays loaded.
   */
  private static volatile io.grpc.MethodDescriptor<UserEmailRequest,
      EndUserGroupDetailsDto> getGetNonDefaultGroupForUserMethod;

  /**
   * Uses the same double-checked build as the LongList lookup above and differs only in its name
   * and in the response type EndUserGroupDetailsDto. The schema supplier is given the call name so
   * that the protobuf method descriptor is looked up only when something asks for it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getNonDefaultGroupForUser",
      requestType = UserEmailRequest.class,
      responseType = EndUserGroupDetailsDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserEmailRequest,
      EndUserGroupDetailsDto> getGetNonDefaultGroupForUserMethod() {
    io.grpc.MethodDescriptor<UserEmailRequest, EndUserGroupDetailsDto> getGetNonDefaultGroupForUserMethod;
    if ((getGetNonDefaultGroupForUserMethod = EndUserGroupDetailsGrpc.getGetNonDefaultGroupForUserMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetNonDefaultGroupForUserMethod = EndUserGroupDetailsGrpc.getGetNonDefaultGroupForUserMethod) == null) {
          // The descriptor stored here is never replaced or cleared, so every stub and the server
          // binding share this one object for this call.
          EndUserGroupDetailsGrpc.getGetNonDefaultGroupForUserMethod = getGetNonDefaultGroupForUserMethod =
              io.grpc.MethodDescriptor.<UserEmailRequest, EndUserGroupDetailsDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getNonDefaultGroupForUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserEmailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserGroupDetailsDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getNonDefaultGroupForUser"))
              .build();
        }
      }
    }
    return getGetNonDefaultGroupForUserMethod;
  }

  /**
   * Cache for the details lookup keyed by a GroupIdRequest. Three other calls in this class take
   * that same request type, so only the name and the response type tell them apart.
   */
  private static volatile io.grpc.MethodDescriptor<GroupIdRequest,
      EndUserGroupDetailsDto> getGetEndUserGroupDetailsByGroupIdMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserGroupDetailsByGroupId",
      requestType = GroupIdRequest.class,
      responseType = EndUserGroupDetailsDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupIdRequest,
      EndUserGroupDetailsDto> getGetEndUserGroupDetailsByGroupIdMethod() {
    io.grpc.MethodDescriptor<GroupIdRequest, EndUserGroupDetailsDto> getGetEndUserGroupDetailsByGroupIdMethod;
    if ((getGetEndUserGroupDetailsByGroupIdMethod = EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByGroupIdMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetEndUserGroupDetailsByGroupIdMethod = EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByGroupIdMethod) == null) {
          // The supplier name must equal the name passed to setFullMethodName. Otherwise schema
          // tools would resolve a different call, or none, for this descriptor.
          EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByGroupIdMethod = getGetEndUserGroupDetailsByGroupIdMethod =
              io.grpc.MethodDescriptor.<GroupIdRequest, EndUserGroupDetailsDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserGroupDetailsByGroupId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserGroupDetailsDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getEndUserGroupDetailsByGroupId"))
              .build();
        }
      }
    }
    return getGetEndUserGroupDetailsByGroupIdMethod;
  }

  /**
   * Cache for the details lookup that takes a GroupEmailRequest, the only call here that uses that
   * request type.
   */
  private static volatile io.grpc.MethodDescriptor<GroupEmailRequest,
      EndUserGroupDetailsDto> getGetEndUserGroupDetailsByPrimaryEmailMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getEndUserGroupDetailsByPrimaryEmail",
      requestType = GroupEmailRequest.class,
      responseType = EndUserGroupDetailsDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupEmailRequest,
      EndUserGroupDetailsDto> getGetEndUserGroupDetailsByPrimaryEmailMethod() {
    io.grpc.MethodDescriptor<GroupEmailRequest, EndUserGroupDetailsDto> getGetEndUserGroupDetailsByPrimaryEmailMethod;
    if ((getGetEndUserGroupDetailsByPrimaryEmailMethod = EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByPrimaryEmailMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetEndUserGroupDetailsByPrimaryEmailMethod = EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByPrimaryEmailMethod) == null) {
          // Example: the builder produces
          // "EndUserGroupDetails/getEndUserGroupDetailsByPrimaryEmail", the same string the
          // annotation above forms from SERVICE_NAME, '/' and the call name.
          EndUserGroupDetailsGrpc.getGetEndUserGroupDetailsByPrimaryEmailMethod = getGetEndUserGroupDetailsByPrimaryEmailMethod =
              io.grpc.MethodDescriptor.<GroupEmailRequest, EndUserGroupDetailsDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getEndUserGroupDetailsByPrimaryEmail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupEmailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserGroupDetailsDto.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getEndUserGroupDetailsByPrimaryEmail"))
              .build();
        }
      }
    }
    return getGetEndUserGroupDetailsByPrimaryEmailMethod;
  }

  /**
   * Cache for the call that returns an EndUserList for a group ID. Its call name is matched
   * exactly on the wire, so it must be kept character for character as written here and in the
   * annotation.
   */
  private static volatile io.grpc.MethodDescriptor<GroupIdRequest,
      EndUserList> getGetAllUsersOfaGroupMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAllUsersOfaGroup",
      requestType = GroupIdRequest.class,
      responseType = EndUserList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupIdRequest,
      EndUserList> getGetAllUsersOfaGroupMethod() {
    io.grpc.MethodDescriptor<GroupIdRequest, EndUserList> getGetAllUsersOfaGroupMethod;
    if ((getGetAllUsersOfaGroupMethod = EndUserGroupDetailsGrpc.getGetAllUsersOfaGroupMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetAllUsersOfaGroupMethod = EndUserGroupDetailsGrpc.getGetAllUsersOfaGroupMethod) == null) {
          // Building the descriptor does no protobuf schema lookup. The supplier only stores the
          // name and resolves it when its getMethodDescriptor is called.
          EndUserGroupDetailsGrpc.getGetAllUsersOfaGroupMethod = getGetAllUsersOfaGroupMethod =
              io.grpc.MethodDescriptor.<GroupIdRequest, EndUserList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAllUsersOfaGroup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndUserList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getAllUsersOfaGroup"))
              .build();
        }
      }
    }
    return getGetAllUsersOfaGroupMethod;
  }

  /**
   * Cache for the call that takes a GroupMembersRequest, the only call using that request type,
   * and answers with a StringList.
   */
  private static volatile io.grpc.MethodDescriptor<GroupMembersRequest,
      StringList> getGetExistingMembersMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getExistingMembers",
      requestType = GroupMembersRequest.class,
      responseType = StringList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupMembersRequest,
      StringList> getGetExistingMembersMethod() {
    io.grpc.MethodDescriptor<GroupMembersRequest, StringList> getGetExistingMembersMethod;
    if ((getGetExistingMembersMethod = EndUserGroupDetailsGrpc.getGetExistingMembersMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetExistingMembersMethod = EndUserGroupDetailsGrpc.getGetExistingMembersMethod) == null) {
          // The response marshaller uses StringList's default instance, which is also what
          // getPrimaryEmailOfAllUsersInGroup uses, so the two calls share response parsing but not
          // request parsing.
          EndUserGroupDetailsGrpc.getGetExistingMembersMethod = getGetExistingMembersMethod =
              io.grpc.MethodDescriptor.<GroupMembersRequest, StringList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getExistingMembers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupMembersRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StringList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getExistingMembers"))
              .build();
        }
      }
    }
    return getGetExistingMembersMethod;
  }

  /**
   * Cache for the call that takes a GroupIdRequest and answers with a LongList. Of the three calls
   * that return LongList, it is the only one keyed by group ID rather than by user email.
   */
  private static volatile io.grpc.MethodDescriptor<GroupIdRequest,
      LongList> getGetExistingMembersIdMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getExistingMembersId",
      requestType = GroupIdRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupIdRequest,
      LongList> getGetExistingMembersIdMethod() {
    io.grpc.MethodDescriptor<GroupIdRequest, LongList> getGetExistingMembersIdMethod;
    if ((getGetExistingMembersIdMethod = EndUserGroupDetailsGrpc.getGetExistingMembersIdMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetExistingMembersIdMethod = EndUserGroupDetailsGrpc.getGetExistingMembersIdMethod) == null) {
          // First-time builds happen at most once per call; any later thread, including one that
          // waited on the lock here, returns the instance already stored.
          EndUserGroupDetailsGrpc.getGetExistingMembersIdMethod = getGetExistingMembersIdMethod =
              io.grpc.MethodDescriptor.<GroupIdRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getExistingMembersId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getExistingMembersId"))
              .build();
        }
      }
    }
    return getGetExistingMembersIdMethod;
  }

  /**
   * Cache for the call with its own request and response pair, ExclusiveGroupUsersRequest and
   * ExclusiveGroupUsersResponse, which no other call here uses.
   */
  private static volatile io.grpc.MethodDescriptor<ExclusiveGroupUsersRequest,
      ExclusiveGroupUsersResponse> getGetUsersOfAGroupExclusiveOfGroupListMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getUsersOfAGroupExclusiveOfGroupList",
      requestType = ExclusiveGroupUsersRequest.class,
      responseType = ExclusiveGroupUsersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ExclusiveGroupUsersRequest,
      ExclusiveGroupUsersResponse> getGetUsersOfAGroupExclusiveOfGroupListMethod() {
    io.grpc.MethodDescriptor<ExclusiveGroupUsersRequest, ExclusiveGroupUsersResponse> getGetUsersOfAGroupExclusiveOfGroupListMethod;
    if ((getGetUsersOfAGroupExclusiveOfGroupListMethod = EndUserGroupDetailsGrpc.getGetUsersOfAGroupExclusiveOfGroupListMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetUsersOfAGroupExclusiveOfGroupListMethod = EndUserGroupDetailsGrpc.getGetUsersOfAGroupExclusiveOfGroupListMethod) == null) {
          // Example: the builder's full name here is
          // "EndUserGroupDetails/getUsersOfAGroupExclusiveOfGroupList", which must equal the
          // annotation's fullMethodName for both to describe one call.
          EndUserGroupDetailsGrpc.getGetUsersOfAGroupExclusiveOfGroupListMethod = getGetUsersOfAGroupExclusiveOfGroupListMethod =
              io.grpc.MethodDescriptor.<ExclusiveGroupUsersRequest, ExclusiveGroupUsersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getUsersOfAGroupExclusiveOfGroupList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ExclusiveGroupUsersRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ExclusiveGroupUsersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getUsersOfAGroupExclusiveOfGroupList"))
              .build();
        }
      }
    }
    return getGetUsersOfAGroupExclusiveOfGroupListMethod;
  }

  /**
   * Cache for the call using GroupUserEmailsRequest and GroupUserEmailsResponse, a request and
   * response pair that belongs to this call alone.
   */
  private static volatile io.grpc.MethodDescriptor<GroupUserEmailsRequest,
      GroupUserEmailsResponse> getGetUsersPresentInGroupListMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getUsersPresentInGroupList",
      requestType = GroupUserEmailsRequest.class,
      responseType = GroupUserEmailsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupUserEmailsRequest,
      GroupUserEmailsResponse> getGetUsersPresentInGroupListMethod() {
    io.grpc.MethodDescriptor<GroupUserEmailsRequest, GroupUserEmailsResponse> getGetUsersPresentInGroupListMethod;
    if ((getGetUsersPresentInGroupListMethod = EndUserGroupDetailsGrpc.getGetUsersPresentInGroupListMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetUsersPresentInGroupListMethod = EndUserGroupDetailsGrpc.getGetUsersPresentInGroupListMethod) == null) {
          // The request marshaller fixes what bytes the server accepts for this call. A message
          // sent with another type's layout would be parsed as a GroupUserEmailsRequest anyway,
          // with mismatched fields.
          EndUserGroupDetailsGrpc.getGetUsersPresentInGroupListMethod = getGetUsersPresentInGroupListMethod =
              io.grpc.MethodDescriptor.<GroupUserEmailsRequest, GroupUserEmailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getUsersPresentInGroupList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupUserEmailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupUserEmailsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getUsersPresentInGroupList"))
              .build();
        }
      }
    }
    return getGetUsersPresentInGroupListMethod;
  }

  /**
   * Cache for a call with the same request and response types as getAllNonDefaultGroupsForUser.
   * The two descriptors differ only in their full name, so that name is all the server has to tell
   * them apart.
   */
  private static volatile io.grpc.MethodDescriptor<UserEmailRequest,
      LongList> getGetAllGroupsForUserMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAllGroupsForUser",
      requestType = UserEmailRequest.class,
      responseType = LongList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UserEmailRequest,
      LongList> getGetAllGroupsForUserMethod() {
    io.grpc.MethodDescriptor<UserEmailRequest, LongList> getGetAllGroupsForUserMethod;
    if ((getGetAllGroupsForUserMethod = EndUserGroupDetailsGrpc.getGetAllGroupsForUserMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetAllGroupsForUserMethod = EndUserGroupDetailsGrpc.getGetAllGroupsForUserMethod) == null) {
          // Because the types match the non-default lookup, passing the wrong descriptor to a stub
          // would still compile and would silently call the other server method.
          EndUserGroupDetailsGrpc.getGetAllGroupsForUserMethod = getGetAllGroupsForUserMethod =
              io.grpc.MethodDescriptor.<UserEmailRequest, LongList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getAllGroupsForUser"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UserEmailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LongList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getAllGroupsForUser"))
              .build();
        }
      }
    }
    return getGetAllGroupsForUserMethod;
  }

  /**
   * Cache for the call that takes a GroupIdRequest and answers with a StringList. StringList also
   * answers getExistingMembers, but that call is reached from a different request type.
   */
  private static volatile io.grpc.MethodDescriptor<GroupIdRequest,
      StringList> getGetPrimaryEmailOfAllUsersInGroupMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getPrimaryEmailOfAllUsersInGroup",
      requestType = GroupIdRequest.class,
      responseType = StringList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GroupIdRequest,
      StringList> getGetPrimaryEmailOfAllUsersInGroupMethod() {
    io.grpc.MethodDescriptor<GroupIdRequest, StringList> getGetPrimaryEmailOfAllUsersInGroupMethod;
    if ((getGetPrimaryEmailOfAllUsersInGroupMethod = EndUserGroupDetailsGrpc.getGetPrimaryEmailOfAllUsersInGroupMethod) == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        if ((getGetPrimaryEmailOfAllUsersInGroupMethod = EndUserGroupDetailsGrpc.getGetPrimaryEmailOfAllUsersInGroupMethod) == null) {
          // As with every cache here, the schema descriptor supplier is created once with the
          // short call name and kept inside the cached descriptor.
          EndUserGroupDetailsGrpc.getGetPrimaryEmailOfAllUsersInGroupMethod = getGetPrimaryEmailOfAllUsersInGroupMethod =
              io.grpc.MethodDescriptor.<GroupIdRequest, StringList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getPrimaryEmailOfAllUsersInGroup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GroupIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StringList.getDefaultInstance()))
              .setSchemaDescriptor(new EndUserGroupDetailsMethodDescriptorSupplier("getPrimaryEmailOfAllUsersInGroup"))
              .build();
        }
      }
    }
    return getGetPrimaryEmailOfAllUsersInGroupMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static EndUserGroupDetailsStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the shared AbstractStub.newStub helper create this stub type
    // without reflection. That helper supplies the default call options.
    io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsStub>() {
        @java.lang.Override
        public EndUserGroupDetailsStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Receives the options chosen by the helper, or later by a with... call on the stub, and
          // wraps them with the channel in a new stub.
          return new EndUserGroupDetailsStub(channel, callOptions);
        }
      };
    // Returns a stub bound to the channel with default options. Deadlines and other options are
    // added later through the stub's with... methods, each of which makes a copy through build.
    return EndUserGroupDetailsStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EndUserGroupDetailsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Uses the same factory pattern for the blocking stub. Calls made on it hold the calling
    // thread until the server answers or the call fails.
    io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsBlockingStub>() {
        @java.lang.Override
        public EndUserGroupDetailsBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EndUserGroupDetailsBlockingStub(channel, callOptions);
        }
      };
    // The channel is not owned by the stub: shutting it down remains the caller's job, and many
    // stubs may share one channel.
    return EndUserGroupDetailsBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static EndUserGroupDetailsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future stub. Each call on it returns at once with a ListenableFuture that
    // completes with the call's outcome.
    io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<EndUserGroupDetailsFutureStub>() {
        @java.lang.Override
        public EndUserGroupDetailsFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EndUserGroupDetailsFutureStub(channel, callOptions);
        }
      };
    return EndUserGroupDetailsFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one default method per call. An implementation overrides only the
   * calls it serves, and any call left as is answers its client with an UNIMPLEMENTED status
   * instead of leaving it waiting.
   */
  public interface AsyncService {

    /**
     * To serve this call, an override sends one value with onNext and then calls onCompleted, or
     * ends with onError. A unary client expects exactly one response.
     */
    default void getAllNonDefaultGroupsForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      // The descriptor is passed so that the error status can name the call that has no
      // implementation.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllNonDefaultGroupsForUserMethod(), responseObserver);
    }

    default void getNonDefaultGroupForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetNonDefaultGroupForUserMethod(), responseObserver);
    }

    default void getEndUserGroupDetailsByGroupId(GroupIdRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserGroupDetailsByGroupIdMethod(), responseObserver);
    }

    default void getEndUserGroupDetailsByPrimaryEmail(GroupEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetEndUserGroupDetailsByPrimaryEmailMethod(), responseObserver);
    }

    default void getAllUsersOfaGroup(GroupIdRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllUsersOfaGroupMethod(), responseObserver);
    }

    default void getExistingMembers(GroupMembersRequest request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetExistingMembersMethod(), responseObserver);
    }

    default void getExistingMembersId(GroupIdRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetExistingMembersIdMethod(), responseObserver);
    }

    default void getUsersOfAGroupExclusiveOfGroupList(ExclusiveGroupUsersRequest request,
        io.grpc.stub.StreamObserver<ExclusiveGroupUsersResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUsersOfAGroupExclusiveOfGroupListMethod(), responseObserver);
    }

    default void getUsersPresentInGroupList(GroupUserEmailsRequest request,
        io.grpc.stub.StreamObserver<GroupUserEmailsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUsersPresentInGroupListMethod(), responseObserver);
    }

    /**
     * Has the same types as getAllNonDefaultGroupsForUser above. Overriding one of them does not
     * cover the other; each must be implemented on its own.
     */
    default void getAllGroupsForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllGroupsForUserMethod(), responseObserver);
    }

    default void getPrimaryEmailOfAllUsersInGroup(GroupIdRequest request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetPrimaryEmailOfAllUsersInGroupMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service EndUserGroupDetails.
   */
  public static abstract class EndUserGroupDetailsImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so that subclasses cannot change how they are registered. A server that receives this
     * object binds every call through the static bindService below.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return EndUserGroupDetailsGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service EndUserGroupDetails.
   */
  public static final class EndUserGroupDetailsStub
      extends io.grpc.stub.AbstractAsyncStub<EndUserGroupDetailsStub> {
    /**
     * Private: instances come only from newStub or from build when call options change.
     */
    private EndUserGroupDetailsStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the with... methods of the AbstractStub base to return a new stub with a changed
     * channel or options. The original stub is not modified.
     */
    @java.lang.Override
    protected EndUserGroupDetailsStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EndUserGroupDetailsStub(channel, callOptions);
    }

    /**
     * Does not block: it returns at once, and the response or an error status arrives later on
     * responseObserver.
     */
    public void getAllNonDefaultGroupsForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      // Creates a new ClientCall for each invocation from the cached descriptor and this stub's
      // current options, so the stub keeps no call state between invocations.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllNonDefaultGroupsForUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void getNonDefaultGroupForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetNonDefaultGroupForUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserGroupDetailsByGroupId(GroupIdRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserGroupDetailsByGroupIdMethod(), getCallOptions()), request, responseObserver);
    }

    public void getEndUserGroupDetailsByPrimaryEmail(GroupEmailRequest request,
        io.grpc.stub.StreamObserver<EndUserGroupDetailsDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetEndUserGroupDetailsByPrimaryEmailMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAllUsersOfaGroup(GroupIdRequest request,
        io.grpc.stub.StreamObserver<EndUserList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllUsersOfaGroupMethod(), getCallOptions()), request, responseObserver);
    }

    public void getExistingMembers(GroupMembersRequest request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetExistingMembersMethod(), getCallOptions()), request, responseObserver);
    }

    public void getExistingMembersId(GroupIdRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetExistingMembersIdMethod(), getCallOptions()), request, responseObserver);
    }

    public void getUsersOfAGroupExclusiveOfGroupList(ExclusiveGroupUsersRequest request,
        io.grpc.stub.StreamObserver<ExclusiveGroupUsersResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUsersOfAGroupExclusiveOfGroupListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getUsersPresentInGroupList(GroupUserEmailsRequest request,
        io.grpc.stub.StreamObserver<GroupUserEmailsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUsersPresentInGroupListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAllGroupsForUser(UserEmailRequest request,
        io.grpc.stub.StreamObserver<LongList> responseObserver) {
      // Like the other callback methods, it reports failure only through responseObserver.onError
      // and never by throwing from this method once the call has started.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllGroupsForUserMethod(), getCallOptions()), request, responseObserver);
    }

    public void getPrimaryEmailOfAllUsersInGroup(GroupIdRequest request,
        io.grpc.stub.StreamObserver<StringList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetPrimaryEmailOfAllUsersInGroupMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service EndUserGroupDetails.
   */
  public static final class EndUserGroupDetailsBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<EndUserGroupDetailsBlockingStub> {
    /**
     * Private: instances come only from newBlockingStub or from build when options change.
     */
    private EndUserGroupDetailsBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps the blocking style when options are changed, so that for example a stub with a
     * deadline added still blocks.
     */
    @java.lang.Override
    protected EndUserGroupDetailsBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EndUserGroupDetailsBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives. A failed call surfaces as a
     * StatusRuntimeException rather than as a null return.
     */
    public LongList getAllNonDefaultGroupsForUser(UserEmailRequest request) {
      // Passes the channel itself rather than a ClientCall, because blockingUnaryCall creates the
      // call and runs it on the caller's thread.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllNonDefaultGroupsForUserMethod(), getCallOptions(), request);
    }

    public EndUserGroupDetailsDto getNonDefaultGroupForUser(UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetNonDefaultGroupForUserMethod(), getCallOptions(), request);
    }

    public EndUserGroupDetailsDto getEndUserGroupDetailsByGroupId(GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserGroupDetailsByGroupIdMethod(), getCallOptions(), request);
    }

    public EndUserGroupDetailsDto getEndUserGroupDetailsByPrimaryEmail(GroupEmailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEndUserGroupDetailsByPrimaryEmailMethod(), getCallOptions(), request);
    }

    public EndUserList getAllUsersOfaGroup(GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllUsersOfaGroupMethod(), getCallOptions(), request);
    }

    public StringList getExistingMembers(GroupMembersRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetExistingMembersMethod(), getCallOptions(), request);
    }

    public LongList getExistingMembersId(GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetExistingMembersIdMethod(), getCallOptions(), request);
    }

    /**
     * If a deadline set through the stub's options expires, this call throws with a
     * DEADLINE_EXCEEDED status instead of waiting forever.
     */
    public ExclusiveGroupUsersResponse getUsersOfAGroupExclusiveOfGroupList(ExclusiveGroupUsersRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUsersOfAGroupExclusiveOfGroupListMethod(), getCallOptions(), request);
    }

    public GroupUserEmailsResponse getUsersPresentInGroupList(GroupUserEmailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUsersPresentInGroupListMethod(), getCallOptions(), request);
    }

    public LongList getAllGroupsForUser(UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllGroupsForUserMethod(), getCallOptions(), request);
    }

    public StringList getPrimaryEmailOfAllUsersInGroup(GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPrimaryEmailOfAllUsersInGroupMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service EndUserGroupDetails.
   */
  public static final class EndUserGroupDetailsFutureStub
      extends io.grpc.stub.AbstractFutureStub<EndUserGroupDetailsFutureStub> {
    /**
     * Private: instances come only from newFutureStub or from build.
     */
    private EndUserGroupDetailsFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EndUserGroupDetailsFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EndUserGroupDetailsFutureStub(channel, callOptions);
    }

    /**
     * Returns a ListenableFuture right away. The future completes with the response or fails with
     * the call's error status, and cancelling it cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<LongList> getAllNonDefaultGroupsForUser(
        UserEmailRequest request) {
      // The call starts before the future is returned, so listeners added to the future afterwards
      // still see the result.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllNonDefaultGroupsForUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserGroupDetailsDto> getNonDefaultGroupForUser(
        UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetNonDefaultGroupForUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserGroupDetailsDto> getEndUserGroupDetailsByGroupId(
        GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserGroupDetailsByGroupIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserGroupDetailsDto> getEndUserGroupDetailsByPrimaryEmail(
        GroupEmailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetEndUserGroupDetailsByPrimaryEmailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EndUserList> getAllUsersOfaGroup(
        GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllUsersOfaGroupMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<StringList> getExistingMembers(
        GroupMembersRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetExistingMembersMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LongList> getExistingMembersId(
        GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetExistingMembersIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ExclusiveGroupUsersResponse> getUsersOfAGroupExclusiveOfGroupList(
        ExclusiveGroupUsersRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUsersOfAGroupExclusiveOfGroupListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<GroupUserEmailsResponse> getUsersPresentInGroupList(
        GroupUserEmailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUsersPresentInGroupListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<LongList> getAllGroupsForUser(
        UserEmailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllGroupsForUserMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<StringList> getPrimaryEmailOfAllUsersInGroup(
        GroupIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetPrimaryEmailOfAllUsersInGroupMethod(), getCallOptions()), request);
    }
  }

  /**
   * IDs run densely from 0 to 10, one per call, in the same order as the descriptors. Each must be
   * unique and must have a matching case in MethodHandlers.invoke; otherwise binding still
   * succeeds, but the first request for that call hits an AssertionError.
   */
  private static final int METHODID_GET_ALL_NON_DEFAULT_GROUPS_FOR_USER = 0;
  private static final int METHODID_GET_NON_DEFAULT_GROUP_FOR_USER = 1;
  private static final int METHODID_GET_END_USER_GROUP_DETAILS_BY_GROUP_ID = 2;
  private static final int METHODID_GET_END_USER_GROUP_DETAILS_BY_PRIMARY_EMAIL = 3;
  private static final int METHODID_GET_ALL_USERS_OFA_GROUP = 4;
  private static final int METHODID_GET_EXISTING_MEMBERS = 5;
  private static final int METHODID_GET_EXISTING_MEMBERS_ID = 6;
  private static final int METHODID_GET_USERS_OF_AGROUP_EXCLUSIVE_OF_GROUP_LIST = 7;
  private static final int METHODID_GET_USERS_PRESENT_IN_GROUP_LIST = 8;
  private static final int METHODID_GET_ALL_GROUPS_FOR_USER = 9;
  /**
   * Highest ID in use. A twelfth call would take 11 and would need a constant, a case in invoke
   * and an addMethod entry in bindService.
   */
  private static final int METHODID_GET_PRIMARY_EMAIL_OF_ALL_USERS_IN_GROUP = 10;

  /**
   * Adapts one server-side gRPC callback into a call on the AsyncService, with one instance per
   * call that records which call it serves. It implements all four handler interfaces, but
   * bindService only passes it to asyncUnaryCall, so only the unary invoke is used.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The caller's implementation. All eleven handlers created in one bindService call share it.
     */
    private final AsyncService serviceImpl;
    /**
     * Chooses the branch in invoke and is fixed when the handler is constructed.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Dispatches one unary request: the switch picks the AsyncService method and casts the request
     * and observer to that call's types. The request cast holds only because bindService pairs
     * each ID with the descriptor whose marshaller builds that exact type. Example: ID 6 arrives
     * with a parsed GroupIdRequest and is routed to getExistingMembersId with a LongList observer.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Each case ends in break so that exactly one service method runs per request.
      switch (methodId) {
        case METHODID_GET_ALL_NON_DEFAULT_GROUPS_FOR_USER:
          serviceImpl.getAllNonDefaultGroupsForUser((UserEmailRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        case METHODID_GET_NON_DEFAULT_GROUP_FOR_USER:
          serviceImpl.getNonDefaultGroupForUser((UserEmailRequest) request,
              (io.grpc.stub.StreamObserver<EndUserGroupDetailsDto>) responseObserver);
          break;
        case METHODID_GET_END_USER_GROUP_DETAILS_BY_GROUP_ID:
          serviceImpl.getEndUserGroupDetailsByGroupId((GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<EndUserGroupDetailsDto>) responseObserver);
          break;
        case METHODID_GET_END_USER_GROUP_DETAILS_BY_PRIMARY_EMAIL:
          serviceImpl.getEndUserGroupDetailsByPrimaryEmail((GroupEmailRequest) request,
              (io.grpc.stub.StreamObserver<EndUserGroupDetailsDto>) responseObserver);
          break;
        case METHODID_GET_ALL_USERS_OFA_GROUP:
          serviceImpl.getAllUsersOfaGroup((GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<EndUserList>) responseObserver);
          break;
        case METHODID_GET_EXISTING_MEMBERS:
          serviceImpl.getExistingMembers((GroupMembersRequest) request,
              (io.grpc.stub.StreamObserver<StringList>) responseObserver);
          break;
        case METHODID_GET_EXISTING_MEMBERS_ID:
          serviceImpl.getExistingMembersId((GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        case METHODID_GET_USERS_OF_AGROUP_EXCLUSIVE_OF_GROUP_LIST:
          serviceImpl.getUsersOfAGroupExclusiveOfGroupList((ExclusiveGroupUsersRequest) request,
              (io.grpc.stub.StreamObserver<ExclusiveGroupUsersResponse>) responseObserver);
          break;
        case METHODID_GET_USERS_PRESENT_IN_GROUP_LIST:
          serviceImpl.getUsersPresentInGroupList((GroupUserEmailsRequest) request,
              (io.grpc.stub.StreamObserver<GroupUserEmailsResponse>) responseObserver);
          break;
        case METHODID_GET_ALL_GROUPS_FOR_USER:
          serviceImpl.getAllGroupsForUser((UserEmailRequest) request,
              (io.grpc.stub.StreamObserver<LongList>) responseObserver);
          break;
        case METHODID_GET_PRIMARY_EMAIL_OF_ALL_USERS_IN_GROUP:
          serviceImpl.getPrimaryEmailOfAllUsersInGroup((GroupIdRequest) request,
              (io.grpc.stub.StreamObserver<StringList>) responseObserver);
          break;
        // Reached only for an ID that has no case; every ID that bindService uses has one.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls, which return an observer for
     * incoming messages. This service has none, so the switch holds only its default.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Any call here therefore throws. bindService never registers a streaming handler, so this
      // path is not reached through it.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the registration a server needs: for each call, the cached descriptor plus a unary
   * handler wrapping a MethodHandlers with that call's ID. The builder starts from
   * getServiceDescriptor, and its build requires the added calls and the descriptor's list to
   * match one to one, so adding a call means updating both places.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Each invocation creates a new set of eleven handler objects around the given service.
    // Binding the same implementation twice gives two independent definitions.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetAllNonDefaultGroupsForUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserEmailRequest,
              LongList>(
                service, METHODID_GET_ALL_NON_DEFAULT_GROUPS_FOR_USER)))
        .addMethod(
          getGetNonDefaultGroupForUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserEmailRequest,
              EndUserGroupDetailsDto>(
                service, METHODID_GET_NON_DEFAULT_GROUP_FOR_USER)))
        .addMethod(
          getGetEndUserGroupDetailsByGroupIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupIdRequest,
              EndUserGroupDetailsDto>(
                service, METHODID_GET_END_USER_GROUP_DETAILS_BY_GROUP_ID)))
        .addMethod(
          getGetEndUserGroupDetailsByPrimaryEmailMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupEmailRequest,
              EndUserGroupDetailsDto>(
                service, METHODID_GET_END_USER_GROUP_DETAILS_BY_PRIMARY_EMAIL)))
        .addMethod(
          getGetAllUsersOfaGroupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupIdRequest,
              EndUserList>(
                service, METHODID_GET_ALL_USERS_OFA_GROUP)))
        .addMethod(
          getGetExistingMembersMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupMembersRequest,
              StringList>(
                service, METHODID_GET_EXISTING_MEMBERS)))
        .addMethod(
          getGetExistingMembersIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupIdRequest,
              LongList>(
                service, METHODID_GET_EXISTING_MEMBERS_ID)))
        .addMethod(
          getGetUsersOfAGroupExclusiveOfGroupListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ExclusiveGroupUsersRequest,
              ExclusiveGroupUsersResponse>(
                service, METHODID_GET_USERS_OF_AGROUP_EXCLUSIVE_OF_GROUP_LIST)))
        .addMethod(
          getGetUsersPresentInGroupListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupUserEmailsRequest,
              GroupUserEmailsResponse>(
                service, METHODID_GET_USERS_PRESENT_IN_GROUP_LIST)))
        .addMethod(
          getGetAllGroupsForUserMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UserEmailRequest,
              LongList>(
                service, METHODID_GET_ALL_GROUPS_FOR_USER)))
        .addMethod(
          getGetPrimaryEmailOfAllUsersInGroupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GroupIdRequest,
              StringList>(
                service, METHODID_GET_PRIMARY_EMAIL_OF_ALL_USERS_IN_GROUP)))
        .build();
  }

  /**
   * Base for the schema suppliers: each one resolves the same protobuf file and service, and only
   * the method supplier adds a lookup for a single call. Lookups run when a getter is called, not
   * at construction, so creating suppliers while building descriptors does no schema work.
   */
  private static abstract class EndUserGroupDetailsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    EndUserGroupDetailsBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Delegates to EndUserGroupDetailsProto for the protobuf file descriptor that holds this
      // service's schema.
      return EndUserGroupDetailsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Searches by a literal name equal to SERVICE_NAME. findServiceByName returns null if the
      // file has no such service, and that null would carry into the method lookups.
      return getFileDescriptor().findServiceByName("EndUserGroupDetails");
    }
  }

  /**
   * Adds nothing to the base. getServiceDescriptor uses it as the schema for the service as a
   * whole.
   */
  private static final class EndUserGroupDetailsFileDescriptorSupplier
      extends EndUserGroupDetailsBaseDescriptorSupplier {
    EndUserGroupDetailsFileDescriptorSupplier() {}
  }

  /**
   * Schema supplier for a single call. Each descriptor getter creates one of these the first time
   * it builds its descriptor.
   */
  private static final class EndUserGroupDetailsMethodDescriptorSupplier
      extends EndUserGroupDetailsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Holds the short call name, for example "getExistingMembers", not the slash-qualified full
     * name, because findMethodByName expects the short form.
     */
    private final String methodName;

    EndUserGroupDetailsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the service on every call and then the method by name. It returns null if the
      // name is not in the schema.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the service descriptor. Like the method caches, it is volatile and is built at most
   * once under the class lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the descriptor that lists all eleven calls. bindService starts from it, and code that
   * inspects the service reads it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // A single volatile read on the fast path, kept in result so the field is not read twice.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (EndUserGroupDetailsGrpc.class) {
        // Re-reads under the lock in case another thread finished building while this one waited.
        result = serviceDescriptor;
        if (result == null) {
          // Calls each method getter while already holding the class lock. Java monitors are
          // reentrant, so those getters take the same lock again without deadlock and build any
          // descriptors not yet cached. The builder rejects a method whose full name names another
          // service, or a duplicate name, and the shared SERVICE_NAME and distinct call names
          // satisfy both checks.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new EndUserGroupDetailsFileDescriptorSupplier())
              .addMethod(getGetAllNonDefaultGroupsForUserMethod())
              .addMethod(getGetNonDefaultGroupForUserMethod())
              .addMethod(getGetEndUserGroupDetailsByGroupIdMethod())
              .addMethod(getGetEndUserGroupDetailsByPrimaryEmailMethod())
              .addMethod(getGetAllUsersOfaGroupMethod())
              .addMethod(getGetExistingMembersMethod())
              .addMethod(getGetExistingMembersIdMethod())
              .addMethod(getGetUsersOfAGroupExclusiveOfGroupListMethod())
              .addMethod(getGetUsersPresentInGroupListMethod())
              .addMethod(getGetAllGroupsForUserMethod())
              .addMethod(getGetPrimaryEmailOfAllUsersInGroupMethod())
              .build();
        }
      }
    }
    // Never null: this is either the value already cached or the descriptor just built.
    return result;
  }
}
