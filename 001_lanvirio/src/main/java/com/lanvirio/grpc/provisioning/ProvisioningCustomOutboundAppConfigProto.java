/*
 * Holds the protobuf file descriptor for the three messages used by the service and builds it
 * once, in the static initializer, from serialized descriptor data plus the Timestamp file it
 * depends on. After building, it takes each message type by position and pairs it with a
 * FieldAccessorTable that names the Java accessors for that message's fields. The fields are
 * package-private so other classes in this package can reach them, and the gRPC descriptor
 * suppliers reach the file through getDescriptor.
 */
package com.lanvirio.grpc.provisioning;

public final class ProvisioningCustomOutboundAppConfigProto {
  private ProvisioningCustomOutboundAppConfigProto() {}
  /**
   * The file declares no extensions, so this does nothing; the ExtensionRegistry overload only
   * forwards to it.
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
    internal_static_CustomOutboundAppRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomOutboundAppRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ProvisioningCustomOutboundAppConfigList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ProvisioningCustomOutboundAppConfigList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ProvisioningCustomOutboundAppConfigDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ProvisioningCustomOutboundAppConfigDto_fieldAccessorTable;

  /**
   * The static initializer runs before any caller can reach this, so after class loading succeeds
   * the result is the fully built descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The literals concatenate into one serialized file descriptor, which
    // internalBuildGeneratedFileFrom parses. Any change breaks the build of the descriptor at
    // class load.
    java.lang.String[] descriptorData = {
      "\n:provisioning/provisioning_custom_outbo" +
      "und_app_config.proto\032\037google/protobuf/ti" +
      "mestamp.proto\"P\n\030CustomOutboundAppReques" +
      "t\022\020\n\010app_uuid\030\001 \001(\t\022\023\n\013customer_id\030\002 \001(\t" +
      "\022\r\n\005event\030\003 \001(\t\"f\n\'ProvisioningCustomOut" +
      "boundAppConfigList\022;\n\nappConfigs\030\001 \003(\0132\'" +
      ".ProvisioningCustomOutboundAppConfigDto\"" +
      "\263\005\n&ProvisioningCustomOutboundAppConfigD" +
      "to\022\n\n\002id\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022\016\n\006a" +
      "pp_id\030\003 \001(\003\022\020\n\010app_uuid\030\004 \001(\t\022\014\n\004uuid\030\005 " +
      "\001(\t\022\031\n\021event_config_name\030\006 \001(\t\022\r\n\005event\030" +
      "\007 \001(\t\022\025\n\rresource_type\030\010 \001(\t\022\023\n\013http_met" +
      "hod\030\t \001(\t\022\024\n\014endpoint_url\030\n \001(\t\022\030\n\020autho" +
      "rization_id\030\013 \001(\003\022\032\n\022authorization_uuid\030" +
      "\014 \001(\t\022\017\n\007headers\030\r \001(\t\022\031\n\021body_content_t" +
      "ype\030\016 \001(\t\022\021\n\tbody_data\030\017 \001(\t\022\033\n\023success_" +
      "status_code\030\020 \001(\t\022\033\n\023success_message_key" +
      "\030\021 \001(\t\022\031\n\021error_message_key\030\022 \001(\t\022\033\n\023ext" +
      "ernal_identifier\030\023 \001(\t\022\022\n\nis_enabled\030\024 \001" +
      "(\010\022\026\n\016event_priority\030\025 \001(\003\022\035\n\025is_fetch_" +
      "user_enabled\030\026 \001(\010\022\030\n\020start_page_index\030\027" +
      " \001(\t\0220\n\014updated_dttm\030\030 \001(\0132\032.google.prot" +
      "obuf.Timestamp\022\030\n\020primary_data_key\030\031 \001(\t" +
      "\022\025\n\rnext_page_key\030\032 \001(\t\022\035\n\025is_pagination" +
      "_enabled\030\033 \001(\b2\233\001\n#ProvisioningCustomOutb" +
      "oundAppConfig\022t\n-getEnabledProvisioningC" +
      "ustomOutboundAppConfig\022\031.CustomOutboundA" +
      "ppRequest\032(.ProvisioningCustomOutboundAp" +
      "pConfigListBL\n\036com.lanvirio.grpc.provi" +
      "sioningB(ProvisioningCustomOutboundAppCon" +
      "figProtoP\001b\006proto3"
    };
    // The dependency array supplies the Timestamp file descriptor that the serialized data refers
    // to; without it the parse cannot resolve that type.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Positions 0, 1 and 2 follow the order in which the messages appear in the descriptor.
    // Reordering the messages there would bind each accessor table to the wrong type.
    internal_static_CustomOutboundAppRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_CustomOutboundAppRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomOutboundAppRequest_descriptor,
        new java.lang.String[] { "AppUuid", "CustomerId", "Event", });
    internal_static_ProvisioningCustomOutboundAppConfigList_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ProvisioningCustomOutboundAppConfigList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ProvisioningCustomOutboundAppConfigList_descriptor,
        new java.lang.String[] { "AppConfigs", });
    internal_static_ProvisioningCustomOutboundAppConfigDto_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // The 27 names line up with the message's fields in declaration order, and each name is used
    // to find the matching get and set accessors, so a missing or misspelled name fails when the
    // accessors are first used.
    internal_static_ProvisioningCustomOutboundAppConfigDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ProvisioningCustomOutboundAppConfigDto_descriptor,
        new java.lang.String[] { "Id", "CustomerId", "AppId", "AppUuid", "Uuid", "EventConfigName", "Event", "ResourceType", "HttpMethod", "EndpointUrl", "AuthorizationId", "AuthorizationUuid", "Headers", "BodyContentType", "BodyData", "SuccessStatusCode", "SuccessMessageKey", "ErrorMessageKey", "ExternalIdentifier", "IsEnabled", "EventPriority", "IsFetchUserEnabled", "StartPageIndex", "UpdatedDttm", "PrimaryDataKey", "NextPageKey", "IsPaginationEnabled", });
    // Touches the Timestamp descriptor again so its class is initialized alongside this file.
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
