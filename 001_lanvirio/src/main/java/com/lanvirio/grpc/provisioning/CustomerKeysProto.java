/*
 * Holds the protobuf file descriptor for the customer keys schema, built once in the static
 * initializer from an embedded serialized definition. It also keeps a descriptor and a field
 * accessor table for each message type, which the generated message classes use for reflection
 * over their fields. getDescriptor returns a built value once class initialization, triggered by
 * first access, has run the static block.
 */
package com.lanvirio.grpc.provisioning;

public final class CustomerKeysProto {
  private CustomerKeysProto() {}
  /**
   * The schema declares no extensions, so registration does nothing; the ExtensionRegistry
   * overload just delegates here.
   */
  public static void registerAllExtensions(
      
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerKeysRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerKeysRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerKeysDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerKeysDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema split into concatenated literals; it is parsed as-is by
    // internalBuildGeneratedFileFrom, and the empty dependency array passed with it means the
    // schema imports no other files.
    String[] descriptorData = {
      "\n provisioning/customer_keys.proto\"<\n\023Cu" +
      "stomerKeysRequest\022\023\n\013customer_id\030\001 \001(\t\022\020" +
      "\n\010key_type\030\002 \001(\t\"W\n\017CustomerKeysDto\022\n\n\002i" +
      "d\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022\020\n\010key_type" +
      "\030\003 \001(\t\022\021\n\tkey_value\030\004 \001(\t2H\n\014CustomerKey" +
      "s\0228\n\016getCustomerKey\022\024.CustomerKeysReques" +
      "t\032\020.CustomerKeysDtoB5\n\036com.lanvirio.grp" +
      "c.provisioningB\021CustomerKeysProtoP\001b\006prot" +
      "o3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are looked up by position, so indexes 0 and 1 must follow the order in which
    // the messages appear in the schema.
    internal_static_CustomerKeysRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-case property names, one per field in declaration order, which the
    // accessor table uses to locate the message class's getters and setters by reflection.
    internal_static_CustomerKeysRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerKeysRequest_descriptor,
        new String[] { "CustomerId", "KeyType", });
    internal_static_CustomerKeysDto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_CustomerKeysDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerKeysDto_descriptor,
        new String[] { "Id", "CustomerId", "KeyType", "KeyValue", });
  }
}
