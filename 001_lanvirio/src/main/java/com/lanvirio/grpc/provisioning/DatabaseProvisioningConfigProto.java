/*
 * Holds the protobuf file descriptor for the provisioning config schema, built once in the static
 * initializer from serialized descriptor data plus the descriptor of the
 * IdpCustomerApplicationsProto file it depends on. It also exposes the message descriptor and
 * field accessor table that reflective access to DatabaseProvisioningConfigDto relies on.
 */
package com.lanvirio.grpc.provisioning;

public final class DatabaseProvisioningConfigProto {
  private DatabaseProvisioningConfigProto() {}

  /**
   * No extensions are registered, so this adds nothing to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates by widening to the lite registry, so both overloads behave the same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DatabaseProvisioningConfigDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DatabaseProvisioningConfigDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor, split across string literals; internalBuildGeneratedFileFrom parses
    // it, so its content must stay byte-exact.
    String[] descriptorData = {
      "\n/provisioning/database_provisioning_con" +
      "fig.proto\032,provisioning/idp_customer_appl" +
      "ications.proto\"\210\001\n\035DatabaseProvisioningCo" +
      "nfigDto\022\n\n\002id\030\001 \001(\003\022\014\n\004uuid\030\002 \001(\t\022\035\n\025data" +
      "baseConnector_url\030\003 \001(\t\022\024\n\014customer_key\030" +
      "\004 \001(\t\022\030\n\020customer_api_key\030\005 \001(\t2n\n\032Databa" +
      "seProvisioningConfig\022P\n\035getDatabaseProvi" +
      "sioningConfig\022\017.AppUuidRequest\032\036.Database" +
      "ProvisioningConfigDtoBC\n\036com.lanvirio." +
      "grpc.provisioningB\037DatabaseProvisioningC" +
      "onfigProtoP\001b\006proto3"
    };
    // The dependency array supplies the imported file's descriptor so that references to types
    // declared there can be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor(),
        });
    // The DTO is the first message type (index 0) in this file.
    internal_static_DatabaseProvisioningConfigDto_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Five accessor base names, one per field of the DTO, in the order its fields are declared.
    internal_static_DatabaseProvisioningConfigDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DatabaseProvisioningConfigDto_descriptor,
        new String[] { "Id", "Uuid", "DatabaseConnectorUrl", "CustomerKey", "CustomerApiKey", });
    com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor();
  }
}
