/*
 * Holds the protobuf file descriptor for a schema with one message, LdapProvisioningConfigDto, and
 * a service that getLdapConfig belongs to, together with the message's descriptor and field
 * accessor table. The static initializer builds the descriptor from serialized text, links it
 * against IdpCustomerApplicationsProto, and then binds message index 0 to its five field names. No
 * extensions are registered.
 */
package com.lanvirio.grpc.provisioning;

public final class LdapProvisioningConfigProto {
  private LdapProvisioningConfigProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_LdapProvisioningConfigDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_LdapProvisioningConfigDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n+provisioning/ldap_provisioning_config.p" +
      "roto\032,provisioning/idp_customer_applicat" +
      "ions.proto\"z\n\031LdapProvisioningConfigDto\022\n" +
      "\n\002id\030\001 \001(\003\022\014\n\004uuid\030\002 \001(\t\022\023\n\013gateway_url\030" +
      "\003 \001(\t\022\024\n\014customer_key\030\004 \001(\t\022\030\n\020customer_" +
      "api_key\030\005 \001(\t2V\n\026LdapProvisioningConfig\022" +
      "<\n\rgetLdapConfig\022\017.AppUuidRequest\032\032.LdapP" +
      "rovisioningConfigDtoB?\n\036com.lanvirio.g" +
      "rpc.provisioningB\033LdapProvisioningConfig" +
      "ProtoP\001b\006proto3"
    };
    // The request type of getLdapConfig is resolved from this dependency's descriptor, so it must
    // be listed here.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor(),
        });
    internal_static_LdapProvisioningConfigDto_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // One accessor name per field in field order: Id, Uuid, GatewayUrl, CustomerKey and
    // CustomerApiKey.
    internal_static_LdapProvisioningConfigDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_LdapProvisioningConfigDto_descriptor,
        new String[] { "Id", "Uuid", "GatewayUrl", "CustomerKey", "CustomerApiKey", });
    // The return value is discarded; the call only touches the dependency class after this
    // descriptor is built.
    com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor();
  }
}
