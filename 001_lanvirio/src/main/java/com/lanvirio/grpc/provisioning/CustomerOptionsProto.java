/*
 * Holds the proto file descriptor for the customer options schema, built once in the static
 * initializer from serialized descriptor data and linked to the DataUtilsProto descriptor it
 * depends on. It then caches descriptors and field accessor tables for CustomerOptionsResponse and
 * its nested OptionsEntry type, which message reflection and the gRPC schema suppliers read
 * through getDescriptor.
 */
package com.lanvirio.grpc.provisioning;

public final class CustomerOptionsProto {
  private CustomerOptionsProto() {}
  /**
   * No extensions are declared, so this body is empty. The ExtensionRegistry overload casts its
   * argument and delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These are filled by position from the parsed descriptor, so they depend on the order of types
   * in the serialized data.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerOptionsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerOptionsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerOptionsResponse_OptionsEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerOptionsResponse_OptionsEntry_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Parsed as an encoded file descriptor. Any edit that breaks the encoding makes class
    // initialization fail.
    String[] descriptorData = {
      "\n#provisioning/customer_options.proto\032\027common/data_utils.proto" +
      "\"\201\001\n\027CustomerOptionsResponse\0226\n\007options\030\001 \003(" +
      "\0132%.CustomerOptionsResponse.OptionsEntry\032." +
      "\n\014OptionsEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(" +
      "\t:\0028\0012Q\n\017CustomerOptions\022>\n\025getAllCustom" +
      "erOptions\022\013.StringData\032\030.CustomerOptionsR" +
      "esponseB8\n\036com.lanvirio.grpc.provision" +
      "ingB\024CustomerOptionsProtoP\001b\006proto3"
    };
    // The dependency array supplies descriptors for the files imported by this one, so cross-file
    // type references can be resolved during the build.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    internal_static_CustomerOptionsResponse_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor names are the camel-cased field names; "Options" maps reflection onto the
    // getOptions-style accessors.
    internal_static_CustomerOptionsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerOptionsResponse_descriptor,
        new String[] { "Options", });
    // OptionsEntry is the first nested type of the response and holds one key/value pair of the
    // options map.
    internal_static_CustomerOptionsResponse_OptionsEntry_descriptor =
      internal_static_CustomerOptionsResponse_descriptor.getNestedTypes().get(0);
    internal_static_CustomerOptionsResponse_OptionsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerOptionsResponse_OptionsEntry_descriptor,
        new String[] { "Key", "Value", });
    // Calling getDescriptor again forces the dependency class to finish its own static
    // initialization.
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }

}
