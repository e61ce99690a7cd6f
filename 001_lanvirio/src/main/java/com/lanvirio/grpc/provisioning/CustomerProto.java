/*
 * Parses a serialized protobuf file descriptor in a static initialiser, linked against the
 * DataUtilsProto descriptor it depends on, and exposes the result through getDescriptor. It builds
 * no message accessor tables and declares no extensions, so the registration methods only forward.
 */
package com.lanvirio.grpc.provisioning;

public final class CustomerProto {
  private CustomerProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\033provisioning/customer.proto\032\027common/da" +
      "ta_utils.proto2B\n\010Customer\0226\n\032getSuperAd" +
      "minIdForCustomer\022\013.StringData\032\013.StringDa" +
      "taB1\n\036com.lanvirio.grpc.provisioningB\r" +
      "CustomerProtoP\001b\006proto3"
    };
    // Dependencies must be passed in the order the serialized data imports them, or resolving its
    // type references fails during class initialisation.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
