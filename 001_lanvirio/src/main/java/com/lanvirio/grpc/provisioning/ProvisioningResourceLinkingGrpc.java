/*
 * Supplies the client stubs and server binding for ProvisioningResourceLinking, a gRPC service of
 * thirteen unary methods. Each method has a MethodDescriptor, built on first use and cached in a
 * volatile static field, which pairs its full name with protobuf marshallers for its request and
 * response; stubs, server defaults, bindService and getServiceDescriptor all fetch it through its
 * getter. Client stub methods open a call on the stub's channel with that descriptor and the
 * stub's CallOptions. On the server, bindService wraps an AsyncService in one MethodHandlers per
 * method, keyed by a METHODID constant, and registers them against the service descriptor.
 */
package com.lanvirio.grpc.provisioning;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
public final class ProvisioningResourceLinkingGrpc {

  /**
   * Prefix of every full method name below and the name handed to ServiceDescriptor.newBuilder.
   * generateFullMethodName joins it to a method name with a slash, so the save call travels as
   * "ProvisioningResourceLinking/saveProvisioningLinkingDetails". Clients and servers match calls
   * by this string, so changing it breaks calls between builds that disagree on it.
   */
  public static final java.lang.String SERVICE_NAME = "ProvisioningResourceLinking";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
      com.google.protobuf.Empty> getSaveProvisioningLinkingDetailsMethod;

  /**
   * The annotation repeats the full name, request type, response type and UNARY kind as
   * compile-time constants, so they can be read without running the getter; they must stay equal
   * to what the builder below sets.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "saveProvisioningLinkingDetails",
      requestType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
      com.google.protobuf.Empty> getSaveProvisioningLinkingDetailsMethod() {
    // Reads the volatile field once into a local. Once the descriptor exists, each later call
    // costs one volatile read and takes no lock.
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto, com.google.protobuf.Empty> getSaveProvisioningLinkingDetailsMethod;
    // Unlocked first check. Null means no thread has yet published a descriptor for this method.
    if ((getSaveProvisioningLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getSaveProvisioningLinkingDetailsMethod) == null) {
      // The class object is the one lock shared by all thirteen descriptor getters and by
      // getServiceDescriptor. Concurrent first calls therefore build this descriptor only once.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        // Second check, under the lock. Another thread may have stored a descriptor between the
        // first check and acquiring the lock. Without this check that descriptor would be replaced
        // by a second instance.
        if ((getSaveProvisioningLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getSaveProvisioningLinkingDetailsMethod) == null) {
          // Stores the descriptor in the field and the local in one expression. Because the field
          // is volatile, a thread that later reads it as non-null also sees the fully built
          // descriptor. The response side is google.protobuf.Empty, so a successful save returns
          // no data, and the call's status alone reports the outcome.
          ProvisioningResourceLinkingGrpc.getSaveProvisioningLinkingDetailsMethod = getSaveProvisioningLinkingDetailsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "saveProvisioningLinkingDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("saveProvisioningLinkingDetails"))
              .build();
        }
      }
    }
    // Returns the cached instance. That same object is used by the three stubs' save methods, the
    // AsyncService default, METHODID_SAVE_PROVISIONING_LINKING_DETAILS (0) in bindService, and
    // getServiceDescriptor.
    return getSaveProvisioningLinkingDetailsMethod;
  }

  /**
   * Cache for getProvLinkingDetails, which takes a ResourceLinkingRequest and replies with a
   * ProvisioningResourceLinkingDto. It stays null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsMethod;

  /**
   * Same double-checked build as the save descriptor. Here the full name resolves to
   * "ProvisioningResourceLinking/getProvLinkingDetails".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getProvLinkingDetails",
      requestType = com.lanvirio.grpc.provisioning.ResourceLinkingRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsMethod;
    // Fast path: after the first successful build this branch is skipped and no lock is taken.
    if ((getGetProvLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsMethod) == null) {
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        // Rechecks after locking, so two threads that both saw null still end up sharing one
        // descriptor.
        if ((getGetProvLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsMethod) == null) {
          // The response marshaller parses replies with ProvisioningResourceLinkingDto's default
          // instance, the message type that the save method takes as its request.
          ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsMethod = getGetProvLinkingDetailsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getProvLinkingDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ResourceLinkingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("getProvLinkingDetails"))
              .build();
        }
      }
    }
    // Used with METHODID_GET_PROV_LINKING_DETAILS (1) in bindService and by getProvLinkingDetails
    // on all three stubs.
    return getGetProvLinkingDetailsMethod;
  }

  /**
   * Cache for deleteProvLinkingDetailsForAppList, with a DeleteAppListLinkingRequest request and
   * an Empty response. Being static, it is built at most once for this loaded class.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppListMethod;

  /**
   * Full name "ProvisioningResourceLinking/deleteProvLinkingDetailsForAppList". It pairs with
   * METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP_LIST (2).
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "deleteProvLinkingDetailsForAppList",
      requestType = com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppListMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest, com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppListMethod;
    // Same double-checked pattern as above. The local keeps the method to a single read of the
    // volatile field when the descriptor already exists.
    if ((getDeleteProvLinkingDetailsForAppListMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppListMethod) == null) {
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getDeleteProvLinkingDetailsForAppListMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppListMethod) == null) {
          // The schema supplier holds only the method name string, and the proto method is found
          // by that name only when the supplier is asked. The string must therefore equal the
          // proto's method name exactly, just as the full name does.
          ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppListMethod = getDeleteProvLinkingDetailsForAppListMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deleteProvLinkingDetailsForAppList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("deleteProvLinkingDetailsForAppList"))
              .build();
        }
      }
    }
    // Returns the shared descriptor. The delete-for-app-list calls on the async, blocking and
    // future stubs all use it.
    return getDeleteProvLinkingDetailsForAppListMethod;
  }

  /**
   * Cache for deleteProvLinkingDetailsForApp. It has the same Empty response as the app-list
   * delete, but takes a DeleteAppLinkingRequest.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppMethod;

  /**
   * Pairs with METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP (3). Its full name is
   * "ProvisioningResourceLinking/deleteProvLinkingDetailsForApp".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "deleteProvLinkingDetailsForApp",
      requestType = com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest, com.google.protobuf.Empty> getDeleteProvLinkingDetailsForAppMethod;
    // Null here only before the first build has been published. Afterwards the locked block is
    // never entered again.
    if ((getDeleteProvLinkingDetailsForAppMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppMethod) == null) {
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getDeleteProvLinkingDetailsForAppMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppMethod) == null) {
          // setType(UNARY) must agree with the annotation and with bindService, which registers
          // this method through ServerCalls.asyncUnaryCall. It also must agree with the stubs,
          // which use only unary call helpers.
          ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsForAppMethod = getDeleteProvLinkingDetailsForAppMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deleteProvLinkingDetailsForApp"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("deleteProvLinkingDetailsForApp"))
              .build();
        }
      }
    }
    // Handed to the delete-for-app stubs and to getServiceDescriptor.
    return getDeleteProvLinkingDetailsForAppMethod;
  }

  /**
   * Cache for deleteProvLinkingDetailsById, which takes a LongData and replies with Empty.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsByIdMethod;

  /**
   * The request is LongData from com.lanvirio.grpc, outside this service's package. Changes to
   * that message come from there, not from this service's proto.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "deleteProvLinkingDetailsById",
      requestType = com.lanvirio.grpc.LongData.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData,
      com.google.protobuf.Empty> getDeleteProvLinkingDetailsByIdMethod() {
    // Pairs with METHODID_DELETE_PROV_LINKING_DETAILS_BY_ID (4). Its full name is
    // "ProvisioningResourceLinking/deleteProvLinkingDetailsById".
    io.grpc.MethodDescriptor<com.lanvirio.grpc.LongData, com.google.protobuf.Empty> getDeleteProvLinkingDetailsByIdMethod;
    if ((getDeleteProvLinkingDetailsByIdMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsByIdMethod) == null) {
      // Same lock as every other descriptor getter. A first call here may wait while another
      // getter builds its own descriptor.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getDeleteProvLinkingDetailsByIdMethod = ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsByIdMethod) == null) {
          // The request marshaller is built from LongData's default instance, so incoming bytes
          // are parsed with that message's parser on the server and encoded from it on the client.
          ProvisioningResourceLinkingGrpc.getDeleteProvLinkingDetailsByIdMethod = getDeleteProvLinkingDetailsByIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.LongData, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "deleteProvLinkingDetailsById"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.LongData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("deleteProvLinkingDetailsById"))
              .build();
        }
      }
    }
    // Returns the one instance shared by all callers of this getter.
    return getDeleteProvLinkingDetailsByIdMethod;
  }

  /**
   * Cache for ifProvLinkDetailsExist. It takes a ProvisioningResourceLinkingDto, the same request
   * type as saveProvisioningLinkingDetails, so only the method name tells these two calls apart on
   * the wire. The reply is BooleanData from com.lanvirio.grpc.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
      com.lanvirio.grpc.BooleanData> getIfProvLinkDetailsExistMethod;

  /**
   * Pairs with METHODID_IF_PROV_LINK_DETAILS_EXIST (5). Its full name is
   * "ProvisioningResourceLinking/ifProvLinkDetailsExist".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ifProvLinkDetailsExist",
      requestType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.class,
      responseType = com.lanvirio.grpc.BooleanData.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
      com.lanvirio.grpc.BooleanData> getIfProvLinkDetailsExistMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto, com.lanvirio.grpc.BooleanData> getIfProvLinkDetailsExistMethod;
    if ((getIfProvLinkDetailsExistMethod = ProvisioningResourceLinkingGrpc.getIfProvLinkDetailsExistMethod) == null) {
      // The first caller to get past the lock builds the descriptor. Others wait, then find it on
      // the recheck.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getIfProvLinkDetailsExistMethod = ProvisioningResourceLinkingGrpc.getIfProvLinkDetailsExistMethod) == null) {
          // setSampledToLocalTracing(true) flags this method for sampling by local tracing, as is
          // done for every method in this class.
          ProvisioningResourceLinkingGrpc.getIfProvLinkDetailsExistMethod = getIfProvLinkDetailsExistMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto, com.lanvirio.grpc.BooleanData>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ifProvLinkDetailsExist"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.BooleanData.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("ifProvLinkDetailsExist"))
              .build();
        }
      }
    }
    // Shared by the three stubs' ifProvLinkDetailsExist methods and by the server binding.
    return getIfProvLinkDetailsExistMethod;
  }

  /**
   * Cache for fetchProvLinkingDetails: request FetchResourceLinkingRequest, response
   * ProvisioningResourceLinkingList.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsMethod;

  /**
   * Pairs with METHODID_FETCH_PROV_LINKING_DETAILS (6). It takes the same request type as
   * fetchProvLinkingDetailsMap; the two differ only in name and response message.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchProvLinkingDetails",
      requestType = com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsMethod;
    if ((getFetchProvLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMethod) == null) {
      // Serialises the first build against the other descriptor getters and getServiceDescriptor.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchProvLinkingDetailsMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMethod) == null) {
          // The response marshaller parses replies as ProvisioningResourceLinkingList; the map
          // variant below builds its response marshaller from ProvisioningResourceLinkingMap
          // instead.
          ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMethod = getFetchProvLinkingDetailsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchProvLinkingDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchProvLinkingDetails"))
              .build();
        }
      }
    }
    // Returns the descriptor used to open every fetchProvLinkingDetails call.
    return getFetchProvLinkingDetailsMethod;
  }

  /**
   * Cache for fetchProvLinkingDetailsMap: request FetchResourceLinkingRequest, response
   * ProvisioningResourceLinkingMap.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> getFetchProvLinkingDetailsMapMethod;

  /**
   * Pairs with METHODID_FETCH_PROV_LINKING_DETAILS_MAP (7). Its full name is
   * "ProvisioningResourceLinking/fetchProvLinkingDetailsMap".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchProvLinkingDetailsMap",
      requestType = com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> getFetchProvLinkingDetailsMapMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> getFetchProvLinkingDetailsMapMethod;
    if ((getFetchProvLinkingDetailsMapMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMapMethod) == null) {
      // Same double-checked locking as the other getters; after publication the lock is no longer
      // taken.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchProvLinkingDetailsMapMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMapMethod) == null) {
          // Both marshallers come from default instances, so the request and the reply are encoded
          // and parsed as standard protobuf messages of those two types.
          ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsMapMethod = getFetchProvLinkingDetailsMapMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchProvLinkingDetailsMap"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchProvLinkingDetailsMap"))
              .build();
        }
      }
    }
    // Used by fetchProvLinkingDetailsMap on each stub and by bindService.
    return getFetchProvLinkingDetailsMapMethod;
  }

  /**
   * Cache for fetchProvisionedUsersByExtIds: request ExternalIdListRequest, response EndUserList.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdListRequest,
      com.lanvirio.grpc.provisioning.EndUserList> getFetchProvisionedUsersByExtIdsMethod;

  /**
   * Pairs with METHODID_FETCH_PROVISIONED_USERS_BY_EXT_IDS (8). Its full name is
   * "ProvisioningResourceLinking/fetchProvisionedUsersByExtIds".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchProvisionedUsersByExtIds",
      requestType = com.lanvirio.grpc.provisioning.ExternalIdListRequest.class,
      responseType = com.lanvirio.grpc.provisioning.EndUserList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdListRequest,
      com.lanvirio.grpc.provisioning.EndUserList> getFetchProvisionedUsersByExtIdsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdListRequest, com.lanvirio.grpc.provisioning.EndUserList> getFetchProvisionedUsersByExtIdsMethod;
    if ((getFetchProvisionedUsersByExtIdsMethod = ProvisioningResourceLinkingGrpc.getFetchProvisionedUsersByExtIdsMethod) == null) {
      // The lock is only reached while the field is still null.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchProvisionedUsersByExtIdsMethod = ProvisioningResourceLinkingGrpc.getFetchProvisionedUsersByExtIdsMethod) == null) {
          // The schema supplier gets the literal "fetchProvisionedUsersByExtIds", the same string
          // used in the full name two lines up.
          ProvisioningResourceLinkingGrpc.getFetchProvisionedUsersByExtIdsMethod = getFetchProvisionedUsersByExtIdsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ExternalIdListRequest, com.lanvirio.grpc.provisioning.EndUserList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchProvisionedUsersByExtIds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ExternalIdListRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.EndUserList.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchProvisionedUsersByExtIds"))
              .build();
        }
      }
    }
    // Returns the cached descriptor for this method.
    return getFetchProvisionedUsersByExtIdsMethod;
  }

  /**
   * Cache for getProvLinkingDetailsByExternalId. It takes an ExternalIdRequest and replies with a
   * ProvisioningResourceLinkingDto, the same reply type as getProvLinkingDetails.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsByExternalIdMethod;

  /**
   * Pairs with METHODID_GET_PROV_LINKING_DETAILS_BY_EXTERNAL_ID (9). Its full name is
   * "ProvisioningResourceLinking/getProvLinkingDetailsByExternalId".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getProvLinkingDetailsByExternalId",
      requestType = com.lanvirio.grpc.provisioning.ExternalIdRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsByExternalIdMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.ExternalIdRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getGetProvLinkingDetailsByExternalIdMethod;
    if ((getGetProvLinkingDetailsByExternalIdMethod = ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsByExternalIdMethod) == null) {
      // Locked section shared with all other descriptor getters.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getGetProvLinkingDetailsByExternalIdMethod = ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsByExternalIdMethod) == null) {
          // The request marshaller is from ExternalIdRequest and the response marshaller from
          // ProvisioningResourceLinkingDto; swapping them would make each side fail to parse the
          // other's bytes.
          ProvisioningResourceLinkingGrpc.getGetProvLinkingDetailsByExternalIdMethod = getGetProvLinkingDetailsByExternalIdMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.ExternalIdRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "getProvLinkingDetailsByExternalId"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ExternalIdRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("getProvLinkingDetailsByExternalId"))
              .build();
        }
      }
    }
    // Returned to the stubs and to the server binding.
    return getGetProvLinkingDetailsByExternalIdMethod;
  }

  /**
   * Cache for fetchAssociatedEndUserFromExternalIds: request AppExternalIdsRequest, response
   * EndUserMap.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
      com.lanvirio.grpc.provisioning.EndUserMap> getFetchAssociatedEndUserFromExternalIdsMethod;

  /**
   * Pairs with METHODID_FETCH_ASSOCIATED_END_USER_FROM_EXTERNAL_IDS (10). It shares its request
   * type with fetchAssociatedUserGroupFromExternalIds and differs from it only in name and
   * response.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchAssociatedEndUserFromExternalIds",
      requestType = com.lanvirio.grpc.provisioning.AppExternalIdsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.EndUserMap.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
      com.lanvirio.grpc.provisioning.EndUserMap> getFetchAssociatedEndUserFromExternalIdsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest, com.lanvirio.grpc.provisioning.EndUserMap> getFetchAssociatedEndUserFromExternalIdsMethod;
    if ((getFetchAssociatedEndUserFromExternalIdsMethod = ProvisioningResourceLinkingGrpc.getFetchAssociatedEndUserFromExternalIdsMethod) == null) {
      // Only the first caller, or callers racing with it, ever enter this block.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchAssociatedEndUserFromExternalIdsMethod = ProvisioningResourceLinkingGrpc.getFetchAssociatedEndUserFromExternalIdsMethod) == null) {
          // The response marshaller decodes EndUserMap replies. The user-group method, which takes
          // the same request type, builds its response marshaller from UserGroupMap instead.
          ProvisioningResourceLinkingGrpc.getFetchAssociatedEndUserFromExternalIdsMethod = getFetchAssociatedEndUserFromExternalIdsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppExternalIdsRequest, com.lanvirio.grpc.provisioning.EndUserMap>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchAssociatedEndUserFromExternalIds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppExternalIdsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.EndUserMap.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchAssociatedEndUserFromExternalIds"))
              .build();
        }
      }
    }
    // Returns the shared descriptor.
    return getFetchAssociatedEndUserFromExternalIdsMethod;
  }

  /**
   * Cache for fetchAssociatedUserGroupFromExternalIds: request AppExternalIdsRequest, response
   * UserGroupMap.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
      com.lanvirio.grpc.provisioning.UserGroupMap> getFetchAssociatedUserGroupFromExternalIdsMethod;

  /**
   * Pairs with METHODID_FETCH_ASSOCIATED_USER_GROUP_FROM_EXTERNAL_IDS (11). Its full name is
   * "ProvisioningResourceLinking/fetchAssociatedUserGroupFromExternalIds".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchAssociatedUserGroupFromExternalIds",
      requestType = com.lanvirio.grpc.provisioning.AppExternalIdsRequest.class,
      responseType = com.lanvirio.grpc.provisioning.UserGroupMap.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
      com.lanvirio.grpc.provisioning.UserGroupMap> getFetchAssociatedUserGroupFromExternalIdsMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppExternalIdsRequest, com.lanvirio.grpc.provisioning.UserGroupMap> getFetchAssociatedUserGroupFromExternalIdsMethod;
    if ((getFetchAssociatedUserGroupFromExternalIdsMethod = ProvisioningResourceLinkingGrpc.getFetchAssociatedUserGroupFromExternalIdsMethod) == null) {
      // Same lock, same recheck; the descriptor is created once for this loaded class.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchAssociatedUserGroupFromExternalIdsMethod = ProvisioningResourceLinkingGrpc.getFetchAssociatedUserGroupFromExternalIdsMethod) == null) {
          // Published through the volatile field, so readers on other threads see a completely
          // built descriptor.
          ProvisioningResourceLinkingGrpc.getFetchAssociatedUserGroupFromExternalIdsMethod = getFetchAssociatedUserGroupFromExternalIdsMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppExternalIdsRequest, com.lanvirio.grpc.provisioning.UserGroupMap>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchAssociatedUserGroupFromExternalIds"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppExternalIdsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.UserGroupMap.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchAssociatedUserGroupFromExternalIds"))
              .build();
        }
      }
    }
    // Used by each stub's fetchAssociatedUserGroupFromExternalIds and by bindService.
    return getFetchAssociatedUserGroupFromExternalIdsMethod;
  }

  /**
   * Cache for fetchProvLinkingDetailsForResourceType. It takes an AppResourceTypeRequest and
   * replies with a ProvisioningResourceLinkingList, the same reply type as
   * fetchProvLinkingDetails.
   */
  private static volatile io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppResourceTypeRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsForResourceTypeMethod;

  /**
   * Pairs with METHODID_FETCH_PROV_LINKING_DETAILS_FOR_RESOURCE_TYPE (12), the highest method id.
   * Its full name is "ProvisioningResourceLinking/fetchProvLinkingDetailsForResourceType".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "fetchProvLinkingDetailsForResourceType",
      requestType = com.lanvirio.grpc.provisioning.AppResourceTypeRequest.class,
      responseType = com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppResourceTypeRequest,
      com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsForResourceTypeMethod() {
    io.grpc.MethodDescriptor<com.lanvirio.grpc.provisioning.AppResourceTypeRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> getFetchProvLinkingDetailsForResourceTypeMethod;
    if ((getFetchProvLinkingDetailsForResourceTypeMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsForResourceTypeMethod) == null) {
      // Last of the thirteen getters guarded by the class lock.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        if ((getFetchProvLinkingDetailsForResourceTypeMethod = ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsForResourceTypeMethod) == null) {
          // Built like the others: unary type, the full name from SERVICE_NAME, tracing sampling
          // flag, marshallers for both message types, and a schema supplier for this method name.
          ProvisioningResourceLinkingGrpc.getFetchProvLinkingDetailsForResourceTypeMethod = getFetchProvLinkingDetailsForResourceTypeMethod =
              io.grpc.MethodDescriptor.<com.lanvirio.grpc.provisioning.AppResourceTypeRequest, com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "fetchProvLinkingDetailsForResourceType"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.AppResourceTypeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList.getDefaultInstance()))
              .setSchemaDescriptor(new ProvisioningResourceLinkingMethodDescriptorSupplier("fetchProvLinkingDetailsForResourceType"))
              .build();
        }
      }
    }
    // Returns the cached descriptor for this method.
    return getFetchProvLinkingDetailsForResourceTypeMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ProvisioningResourceLinkingStub newStub(io.grpc.Channel channel) {
    // The anonymous factory is how AbstractStub.newStub creates the first stub without calling the
    // private constructor directly; it receives the channel and the initial CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingStub>() {
        @java.lang.Override
        public ProvisioningResourceLinkingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // The only path besides build() that reaches the async stub's private constructor.
          return new ProvisioningResourceLinkingStub(channel, callOptions);
        }
      };
    // Each call returns a new async stub wrapping the given channel with default CallOptions;
    // per-call settings are added later through the stub's with... methods.
    return ProvisioningResourceLinkingStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ProvisioningResourceLinkingBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory scheme as newStub, producing the blocking stub type.
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingBlockingStub>() {
        @java.lang.Override
        public ProvisioningResourceLinkingBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Creates the blocking stub with whatever channel and options the factory is given.
          return new ProvisioningResourceLinkingBlockingStub(channel, callOptions);
        }
      };
    // Returns a new blocking stub on this channel with default CallOptions.
    return ProvisioningResourceLinkingBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ProvisioningResourceLinkingFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory scheme again, producing the ListenableFuture stub type.
    io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProvisioningResourceLinkingFutureStub>() {
        @java.lang.Override
        public ProvisioningResourceLinkingFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          // Creates the future stub with whatever channel and options the factory is given.
          return new ProvisioningResourceLinkingFutureStub(channel, callOptions);
        }
      };
    // Returns a new future stub on this channel with default CallOptions.
    return ProvisioningResourceLinkingFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract with one method per RPC. An implementation overrides the methods it
   * serves, answering through responseObserver with onNext then onCompleted, or with onError. Each
   * default replies with an UNIMPLEMENTED status, so an implementation that overrides only some
   * methods still binds all thirteen.
   */
  public interface AsyncService {

    /**
     * The default ignores the request. The descriptor it passes supplies the method name used in
     * the UNIMPLEMENTED status description.
     */
    default void saveProvisioningLinkingDetails(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Closes the call with an UNIMPLEMENTED status through the observer; nothing is sent as a
      // reply message.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSaveProvisioningLinkingDetailsMethod(), responseObserver);
    }

    /**
     * An override must send exactly one ProvisioningResourceLinkingDto and then complete, or fail
     * the call, as every method here is unary.
     */
    default void getProvLinkingDetails(com.lanvirio.grpc.provisioning.ResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProvLinkingDetailsMethod(), responseObserver);
    }

    default void deleteProvLinkingDetailsForAppList(com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteProvLinkingDetailsForAppListMethod(), responseObserver);
    }

    default void deleteProvLinkingDetailsForApp(com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteProvLinkingDetailsForAppMethod(), responseObserver);
    }

    /**
     * The request type here is LongData, and the observer expects Empty.
     */
    default void deleteProvLinkingDetailsById(com.lanvirio.grpc.LongData request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteProvLinkingDetailsByIdMethod(), responseObserver);
    }

    /**
     * The override replies with a BooleanData, a type from com.lanvirio.grpc rather than this
     * package.
     */
    default void ifProvLinkDetailsExist(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.BooleanData> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getIfProvLinkDetailsExistMethod(), responseObserver);
    }

    /**
     * Same request type as fetchProvLinkingDetailsMap; the observer's type is what separates the
     * two.
     */
    default void fetchProvLinkingDetails(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchProvLinkingDetailsMethod(), responseObserver);
    }

    default void fetchProvLinkingDetailsMap(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchProvLinkingDetailsMapMethod(), responseObserver);
    }

    default void fetchProvisionedUsersByExtIds(com.lanvirio.grpc.provisioning.ExternalIdListRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchProvisionedUsersByExtIdsMethod(), responseObserver);
    }

    /**
     * The reply type matches getProvLinkingDetails; only the request message differs.
     */
    default void getProvLinkingDetailsByExternalId(com.lanvirio.grpc.provisioning.ExternalIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProvLinkingDetailsByExternalIdMethod(), responseObserver);
    }

    /**
     * Same request type as fetchAssociatedUserGroupFromExternalIds; the reply here is EndUserMap.
     */
    default void fetchAssociatedEndUserFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserMap> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchAssociatedEndUserFromExternalIdsMethod(), responseObserver);
    }

    default void fetchAssociatedUserGroupFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupMap> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchAssociatedUserGroupFromExternalIdsMethod(), responseObserver);
    }

    /**
     * Last default method; like the other twelve, it reports UNIMPLEMENTED until it is overridden.
     */
    default void fetchProvLinkingDetailsForResourceType(com.lanvirio.grpc.provisioning.AppResourceTypeRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchProvLinkingDetailsForResourceTypeMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service ProvisioningResourceLinking.
   */
  public static abstract class ProvisioningResourceLinkingImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how calls are routed. Subclasses override only the
     * AsyncService methods, and this passes the whole object to the static bindService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Builds the definition from this instance, so the methods it overrides serve real calls and
      // the rest fall back to the UNIMPLEMENTED defaults.
      return ProvisioningResourceLinkingGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ProvisioningResourceLinking.
   */
  public static final class ProvisioningResourceLinkingStub
      extends io.grpc.stub.AbstractAsyncStub<ProvisioningResourceLinkingStub> {
    /**
     * Private: callers obtain instances only through newStub, and copies only through build.
     */
    private ProvisioningResourceLinkingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with... method, such as withDeadline, needs a copy carrying
     * new CallOptions on the same channel.
     */
    @java.lang.Override
    protected ProvisioningResourceLinkingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningResourceLinkingStub(channel, callOptions);
    }

    /**
     * Starts the call and returns without waiting. The Empty reply, or the failure status, arrives
     * later on responseObserver, possibly on another thread.
     */
    public void saveProvisioningLinkingDetails(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // A fresh ClientCall is created for each invocation, using this stub copy's current
      // CallOptions.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSaveProvisioningLinkingDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The reply arrives through onNext as one ProvisioningResourceLinkingDto, followed by
     * onCompleted, or through onError.
     */
    public void getProvLinkingDetails(com.lanvirio.grpc.provisioning.ResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProvLinkingDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteProvLinkingDetailsForAppList(com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsForAppListMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteProvLinkingDetailsForApp(com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsForAppMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The caller supplies the LongData request; the observer receives an Empty reply on success.
     */
    public void deleteProvLinkingDetailsById(com.lanvirio.grpc.LongData request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsByIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The BooleanData result is delivered to responseObserver and not returned from this method.
     */
    public void ifProvLinkDetailsExist(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.BooleanData> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIfProvLinkDetailsExistMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchProvLinkingDetails(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchProvLinkingDetailsMap(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsMapMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchProvisionedUsersByExtIds(com.lanvirio.grpc.provisioning.ExternalIdListRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchProvisionedUsersByExtIdsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getProvLinkingDetailsByExternalId(com.lanvirio.grpc.provisioning.ExternalIdRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProvLinkingDetailsByExternalIdMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The EndUserMap reply is delivered asynchronously to the observer.
     */
    public void fetchAssociatedEndUserFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserMap> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchAssociatedEndUserFromExternalIdsMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchAssociatedUserGroupFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupMap> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchAssociatedUserGroupFromExternalIdsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same pattern as every async stub method: a new call from this method's descriptor plus the
     * stub's options, with the result pushed to the observer.
     */
    public void fetchProvLinkingDetailsForResourceType(com.lanvirio.grpc.provisioning.AppResourceTypeRequest request,
        io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsForResourceTypeMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ProvisioningResourceLinking.
   */
  public static final class ProvisioningResourceLinkingBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<ProvisioningResourceLinkingBlockingStub> {
    /**
     * Private: callers obtain instances only through newBlockingStub, and copies only through
     * build.
     */
    private ProvisioningResourceLinkingBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copy hook used by the with... methods to carry changed CallOptions.
     */
    @java.lang.Override
    protected ProvisioningResourceLinkingBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningResourceLinkingBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies. A non-OK status surfaces as a
     * StatusRuntimeException, not as a return value; on success the Empty result carries no data.
     */
    public com.google.protobuf.Empty saveProvisioningLinkingDetails(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSaveProvisioningLinkingDetailsMethod(), getCallOptions(), request);
    }

    /**
     * Returns the ProvisioningResourceLinkingDto reply directly, or throws if the call fails.
     */
    public com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto getProvLinkingDetails(com.lanvirio.grpc.provisioning.ResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProvLinkingDetailsMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty deleteProvLinkingDetailsForAppList(com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteProvLinkingDetailsForAppListMethod(), getCallOptions(), request);
    }

    public com.google.protobuf.Empty deleteProvLinkingDetailsForApp(com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteProvLinkingDetailsForAppMethod(), getCallOptions(), request);
    }

    /**
     * Sends the LongData request and waits; returning normally means the server completed the call
     * with an OK status.
     */
    public com.google.protobuf.Empty deleteProvLinkingDetailsById(com.lanvirio.grpc.LongData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteProvLinkingDetailsByIdMethod(), getCallOptions(), request);
    }

    /**
     * Returns the BooleanData reply once the call completes.
     */
    public com.lanvirio.grpc.BooleanData ifProvLinkDetailsExist(com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getIfProvLinkDetailsExistMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList fetchProvLinkingDetails(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchProvLinkingDetailsMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap fetchProvLinkingDetailsMap(com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchProvLinkingDetailsMapMethod(), getCallOptions(), request);
    }

    /**
     * Returns the whole EndUserList in one reply; this unary call does not stream results.
     */
    public com.lanvirio.grpc.provisioning.EndUserList fetchProvisionedUsersByExtIds(com.lanvirio.grpc.provisioning.ExternalIdListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchProvisionedUsersByExtIdsMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto getProvLinkingDetailsByExternalId(com.lanvirio.grpc.provisioning.ExternalIdRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProvLinkingDetailsByExternalIdMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.EndUserMap fetchAssociatedEndUserFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchAssociatedEndUserFromExternalIdsMethod(), getCallOptions(), request);
    }

    public com.lanvirio.grpc.provisioning.UserGroupMap fetchAssociatedUserGroupFromExternalIds(com.lanvirio.grpc.provisioning.AppExternalIdsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchAssociatedUserGroupFromExternalIdsMethod(), getCallOptions(), request);
    }

    /**
     * Last blocking method; the deadline and other settings come from this stub copy's
     * CallOptions.
     */
    public com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList fetchProvLinkingDetailsForResourceType(com.lanvirio.grpc.provisioning.AppResourceTypeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchProvLinkingDetailsForResourceTypeMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service ProvisioningResourceLinking.
   */
  public static final class ProvisioningResourceLinkingFutureStub
      extends io.grpc.stub.AbstractFutureStub<ProvisioningResourceLinkingFutureStub> {
    /**
     * Private: callers obtain instances only through newFutureStub, and copies only through build.
     */
    private ProvisioningResourceLinkingFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copy hook used by the with... methods to carry changed CallOptions.
     */
    @java.lang.Override
    protected ProvisioningResourceLinkingFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProvisioningResourceLinkingFutureStub(channel, callOptions);
    }

    /**
     * Returns at once with a ListenableFuture. The future completes with the reply, or fails with
     * the call's status exception, and cancelling it cancels the RPC.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> saveProvisioningLinkingDetails(
        com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSaveProvisioningLinkingDetailsMethod(), getCallOptions()), request);
    }

    /**
     * The future's value is the ProvisioningResourceLinkingDto reply.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getProvLinkingDetails(
        com.lanvirio.grpc.provisioning.ResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProvLinkingDetailsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> deleteProvLinkingDetailsForAppList(
        com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsForAppListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> deleteProvLinkingDetailsForApp(
        com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsForAppMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> deleteProvLinkingDetailsById(
        com.lanvirio.grpc.LongData request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteProvLinkingDetailsByIdMethod(), getCallOptions()), request);
    }

    /**
     * The future resolves to the BooleanData reply.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.BooleanData> ifProvLinkDetailsExist(
        com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getIfProvLinkDetailsExistMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> fetchProvLinkingDetails(
        com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsMethod(), getCallOptions()), request);
    }

    /**
     * The future resolves to a ProvisioningResourceLinkingMap.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap> fetchProvLinkingDetailsMap(
        com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsMapMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.EndUserList> fetchProvisionedUsersByExtIds(
        com.lanvirio.grpc.provisioning.ExternalIdListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchProvisionedUsersByExtIdsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto> getProvLinkingDetailsByExternalId(
        com.lanvirio.grpc.provisioning.ExternalIdRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProvLinkingDetailsByExternalIdMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.EndUserMap> fetchAssociatedEndUserFromExternalIds(
        com.lanvirio.grpc.provisioning.AppExternalIdsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchAssociatedEndUserFromExternalIdsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.UserGroupMap> fetchAssociatedUserGroupFromExternalIds(
        com.lanvirio.grpc.provisioning.AppExternalIdsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchAssociatedUserGroupFromExternalIdsMethod(), getCallOptions()), request);
    }

    /**
     * Last future method; it opens its call the same way as the other stubs.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList> fetchProvLinkingDetailsForResourceType(
        com.lanvirio.grpc.provisioning.AppResourceTypeRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchProvLinkingDetailsForResourceTypeMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids run densely from 0 to 12, one per RPC. bindService gives each one to a
   * MethodHandlers, and the unary invoke switches on it. A new RPC needs a new id, a case in
   * invoke and an addMethod entry; otherwise calls that reach the handler hit the AssertionError
   * default.
   */
  private static final int METHODID_SAVE_PROVISIONING_LINKING_DETAILS = 0;
  private static final int METHODID_GET_PROV_LINKING_DETAILS = 1;
  private static final int METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP_LIST = 2;
  private static final int METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP = 3;
  private static final int METHODID_DELETE_PROV_LINKING_DETAILS_BY_ID = 4;
  private static final int METHODID_IF_PROV_LINK_DETAILS_EXIST = 5;
  private static final int METHODID_FETCH_PROV_LINKING_DETAILS = 6;
  private static final int METHODID_FETCH_PROV_LINKING_DETAILS_MAP = 7;
  private static final int METHODID_FETCH_PROVISIONED_USERS_BY_EXT_IDS = 8;
  private static final int METHODID_GET_PROV_LINKING_DETAILS_BY_EXTERNAL_ID = 9;
  private static final int METHODID_FETCH_ASSOCIATED_END_USER_FROM_EXTERNAL_IDS = 10;
  private static final int METHODID_FETCH_ASSOCIATED_USER_GROUP_FROM_EXTERNAL_IDS = 11;
  /**
   * Highest id; it pairs with fetchProvLinkingDetailsForResourceType.
   */
  private static final int METHODID_FETCH_PROV_LINKING_DETAILS_FOR_RESOURCE_TYPE = 12;

  /**
   * One instance per RPC ties the service object to a method id. It implements all four server
   * handler interfaces because a handler type must offer every call shape, but bindService
   * registers it only through asyncUnaryCall, which uses the unary invoke.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The object whose AsyncService methods receive the calls. It is shared by all thirteen
     * handlers built for one bindService call.
     */
    private final AsyncService serviceImpl;
    /**
     * Selects which AsyncService method the unary invoke calls; it is fixed for the handler's
     * lifetime.
     */
    private final int methodId;

    /**
     * Package-private; within this class it is used only from bindService, with an id constant
     * paired with its matching descriptor.
     */
    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Called for each incoming unary call with the decoded request. The unchecked casts are
     * correct only because bindService builds each handler with the Req and Resp types that belong
     * to its id.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatch on the fixed id. Each case casts to that RPC's request and observer types before
      // delegating.
      switch (methodId) {
        case METHODID_SAVE_PROVISIONING_LINKING_DETAILS:
          // Id 0 hands a ProvisioningResourceLinkingDto and an Empty observer to
          // saveProvisioningLinkingDetails.
          serviceImpl.saveProvisioningLinkingDetails((com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          // Each break stops the call from falling into the next case, which would invoke a second
          // service method with wrongly typed arguments.
          break;
        case METHODID_GET_PROV_LINKING_DETAILS:
          serviceImpl.getProvLinkingDetails((com.lanvirio.grpc.provisioning.ResourceLinkingRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>) responseObserver);
          break;
        case METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP_LIST:
          // Id 2: a DeleteAppListLinkingRequest goes to the app-list delete.
          serviceImpl.deleteProvLinkingDetailsForAppList((com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP:
          serviceImpl.deleteProvLinkingDetailsForApp((com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_DELETE_PROV_LINKING_DETAILS_BY_ID:
          // Id 4: a LongData goes to deleteProvLinkingDetailsById.
          serviceImpl.deleteProvLinkingDetailsById((com.lanvirio.grpc.LongData) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_IF_PROV_LINK_DETAILS_EXIST:
          // Id 5 reuses the save request type but expects a BooleanData observer.
          serviceImpl.ifProvLinkDetailsExist((com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.BooleanData>) responseObserver);
          break;
        case METHODID_FETCH_PROV_LINKING_DETAILS:
          serviceImpl.fetchProvLinkingDetails((com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>) responseObserver);
          break;
        case METHODID_FETCH_PROV_LINKING_DETAILS_MAP:
          // Id 7 gets the same request type as id 6, but its observer is typed for
          // ProvisioningResourceLinkingMap.
          serviceImpl.fetchProvLinkingDetailsMap((com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap>) responseObserver);
          break;
        case METHODID_FETCH_PROVISIONED_USERS_BY_EXT_IDS:
          serviceImpl.fetchProvisionedUsersByExtIds((com.lanvirio.grpc.provisioning.ExternalIdListRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserList>) responseObserver);
          break;
        case METHODID_GET_PROV_LINKING_DETAILS_BY_EXTERNAL_ID:
          serviceImpl.getProvLinkingDetailsByExternalId((com.lanvirio.grpc.provisioning.ExternalIdRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>) responseObserver);
          break;
        case METHODID_FETCH_ASSOCIATED_END_USER_FROM_EXTERNAL_IDS:
          // Ids 10 and 11 both receive an AppExternalIdsRequest; only the observer type and the
          // target method differ.
          serviceImpl.fetchAssociatedEndUserFromExternalIds((com.lanvirio.grpc.provisioning.AppExternalIdsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.EndUserMap>) responseObserver);
          break;
        case METHODID_FETCH_ASSOCIATED_USER_GROUP_FROM_EXTERNAL_IDS:
          serviceImpl.fetchAssociatedUserGroupFromExternalIds((com.lanvirio.grpc.provisioning.AppExternalIdsRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.UserGroupMap>) responseObserver);
          break;
        case METHODID_FETCH_PROV_LINKING_DETAILS_FOR_RESOURCE_TYPE:
          // Id 12, the last case.
          serviceImpl.fetchProvLinkingDetailsForResourceType((com.lanvirio.grpc.provisioning.AppResourceTypeRequest) request,
              (io.grpc.stub.StreamObserver<com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>) responseObserver);
          break;
        default:
          // Reached only by an id without a case, which no handler built by bindService carries.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry required by the client-streaming and bidi interfaces. It has no cases, so
     * any id reaching it ends in the AssertionError.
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
   * Builds the server definition. Each addMethod pairs a method descriptor with a handler whose id
   * selects the matching AsyncService method. ServerServiceDefinition.Builder checks at build()
   * that the added methods match those in the service descriptor, so a method listed in one place
   * but not the other fails there.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Starting from getServiceDescriptor() makes sure all thirteen method descriptors exist before
    // any handler is added. The descriptor and id in each addMethod must name the same RPC; a
    // mismatch would route calls to the wrong method and break the casts in invoke.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getSaveProvisioningLinkingDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
              com.google.protobuf.Empty>(
                service, METHODID_SAVE_PROVISIONING_LINKING_DETAILS)))
        .addMethod(
          getGetProvLinkingDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ResourceLinkingRequest,
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>(
                service, METHODID_GET_PROV_LINKING_DETAILS)))
        .addMethod(
          getDeleteProvLinkingDetailsForAppListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.DeleteAppListLinkingRequest,
              com.google.protobuf.Empty>(
                service, METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP_LIST)))
        .addMethod(
          getDeleteProvLinkingDetailsForAppMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.DeleteAppLinkingRequest,
              com.google.protobuf.Empty>(
                service, METHODID_DELETE_PROV_LINKING_DETAILS_FOR_APP)))
        .addMethod(
          getDeleteProvLinkingDetailsByIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.LongData,
              com.google.protobuf.Empty>(
                service, METHODID_DELETE_PROV_LINKING_DETAILS_BY_ID)))
        .addMethod(
          getIfProvLinkDetailsExistMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto,
              com.lanvirio.grpc.BooleanData>(
                service, METHODID_IF_PROV_LINK_DETAILS_EXIST)))
        .addMethod(
          getFetchProvLinkingDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>(
                service, METHODID_FETCH_PROV_LINKING_DETAILS)))
        .addMethod(
          getFetchProvLinkingDetailsMapMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.FetchResourceLinkingRequest,
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingMap>(
                service, METHODID_FETCH_PROV_LINKING_DETAILS_MAP)))
        .addMethod(
          getFetchProvisionedUsersByExtIdsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ExternalIdListRequest,
              com.lanvirio.grpc.provisioning.EndUserList>(
                service, METHODID_FETCH_PROVISIONED_USERS_BY_EXT_IDS)))
        .addMethod(
          getGetProvLinkingDetailsByExternalIdMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.ExternalIdRequest,
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingDto>(
                service, METHODID_GET_PROV_LINKING_DETAILS_BY_EXTERNAL_ID)))
        .addMethod(
          getFetchAssociatedEndUserFromExternalIdsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
              com.lanvirio.grpc.provisioning.EndUserMap>(
                service, METHODID_FETCH_ASSOCIATED_END_USER_FROM_EXTERNAL_IDS)))
        .addMethod(
          getFetchAssociatedUserGroupFromExternalIdsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppExternalIdsRequest,
              com.lanvirio.grpc.provisioning.UserGroupMap>(
                service, METHODID_FETCH_ASSOCIATED_USER_GROUP_FROM_EXTERNAL_IDS)))
        .addMethod(
          getFetchProvLinkingDetailsForResourceTypeMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.lanvirio.grpc.provisioning.AppResourceTypeRequest,
              com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingList>(
                service, METHODID_FETCH_PROV_LINKING_DETAILS_FOR_RESOURCE_TYPE)))
        .build();
  }

  /**
   * Common base of the schema suppliers. It resolves the file and service descriptors from
   * ProvisioningResourceLinkingProto on every call instead of storing them.
   */
  private static abstract class ProvisioningResourceLinkingBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    /**
     * Package-private no-argument constructor; the subclasses carry all the state.
     */
    ProvisioningResourceLinkingBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The file descriptor comes from the proto's outer class in this package.
      return com.lanvirio.grpc.provisioning.ProvisioningResourceLinkingProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by the literal name rather than SERVICE_NAME; both must equal the
      // proto service name for the lookup to find it.
      return getFileDescriptor().findServiceByName("ProvisioningResourceLinking");
    }
  }

  /**
   * Attached to the whole ServiceDescriptor in getServiceDescriptor. It adds nothing to the base
   * and exists to be the file-level supplier type.
   */
  private static final class ProvisioningResourceLinkingFileDescriptorSupplier
      extends ProvisioningResourceLinkingBaseDescriptorSupplier {
    /**
     * No state; each instance behaves the same.
     */
    ProvisioningResourceLinkingFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor through setSchemaDescriptor, one instance per method name.
   */
  private static final class ProvisioningResourceLinkingMethodDescriptorSupplier
      extends ProvisioningResourceLinkingBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Proto method name used for the lookup. It equals the second argument to
     * generateFullMethodName in that method's getter.
     */
    private final java.lang.String methodName;

    ProvisioningResourceLinkingMethodDescriptorSupplier(java.lang.String methodName) {
      // Stored as given; the lookup happens later, in getMethodDescriptor.
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the service first, then the method by name within it, each time it is asked.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the full service descriptor. It uses the same volatile double-checked scheme as the
   * method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Lists all thirteen methods in the same order as bindService and is the descriptor bindService
   * builds on. The first call triggers every method getter that has not yet run.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single volatile read on the fast path.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Null only until the first build has been published.
    if (result == null) {
      // Takes the same class lock as the method getters. They are called below while it is held,
      // which works because Java monitors are reentrant.
      synchronized (ProvisioningResourceLinkingGrpc.class) {
        // Re-read under the lock in case another thread finished the build meanwhile.
        result = serviceDescriptor;
        if (result == null) {
          // The file-level supplier is attached here, while each added method brings its own
          // method supplier.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ProvisioningResourceLinkingFileDescriptorSupplier())
              .addMethod(getSaveProvisioningLinkingDetailsMethod())
              .addMethod(getGetProvLinkingDetailsMethod())
              .addMethod(getDeleteProvLinkingDetailsForAppListMethod())
              .addMethod(getDeleteProvLinkingDetailsForAppMethod())
              .addMethod(getDeleteProvLinkingDetailsByIdMethod())
              .addMethod(getIfProvLinkDetailsExistMethod())
              .addMethod(getFetchProvLinkingDetailsMethod())
              .addMethod(getFetchProvLinkingDetailsMapMethod())
              .addMethod(getFetchProvisionedUsersByExtIdsMethod())
              .addMethod(getGetProvLinkingDetailsByExternalIdMethod())
              .addMethod(getFetchAssociatedEndUserFromExternalIdsMethod())
              .addMethod(getFetchAssociatedUserGroupFromExternalIdsMethod())
              .addMethod(getFetchProvLinkingDetailsForResourceTypeMethod())
              .build();
        }
      }
    }
    // Returns the descriptor that was cached or just built; every caller shares the same instance.
    return result;
  }
}
