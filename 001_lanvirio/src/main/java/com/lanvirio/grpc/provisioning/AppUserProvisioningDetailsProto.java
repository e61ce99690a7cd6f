/*
 * Builds the protobuf schema descriptor for a provisioning service once, when the class loads,
 * from serialized descriptor data and three dependency descriptors. It then caches one message
 * descriptor and one reflection field-accessor table for each of three message types: an app-level
 * request, an event request and a large response of flags and timestamps. Message classes in the
 * same package read these package-private static fields to support reflective field access. The
 * static block must finish before getDescriptor returns anything but null, and the dependency
 * descriptors are obtained first because their FileDescriptor objects are passed into the build.
 */
package com.lanvirio.grpc.provisioning;

public final class AppUserProvisioningDetailsProto {
  /**
   * The private constructor blocks instantiation, since every member is static.
   */
  private AppUserProvisioningDetailsProto() {}

  /**
   * The body is empty because the schema declares no extensions; it is kept so callers can
   * register uniformly across schemas.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the cast selects the lite overload;
    // without it this call would resolve to the same method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and its field-accessor table below are assigned exactly once, in the static
   * block, and must stay paired with the same message index.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_AppUserProvisioningDetailsRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_AppUserProvisioningDetailsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_EventRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_EventRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_AppUserProvisioningDetailsResponse_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_AppUserProvisioningDetailsResponse_fieldAccessorTable;

  /**
   * The first call triggers class initialization, so the descriptor returned is always fully
   * built.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, but assigned only in the static initializer and never reassigned.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
          descriptor;
  static {
    // The escaped literal is the serialized schema, split into concatenated pieces only for source
    // length; internalBuildGeneratedFileFrom parses it, so any edit must keep it a valid encoding
    // consistent with the accessor tables below.
    java.lang.String[] descriptorData = {
            "\n0provisioning/app_user_provisioning_det" +
                    "ails.proto\032\037google/protobuf/timestamp.pr" +
                    "oto\032\027common/data_utils.proto\032,provisioni" +
                    "ng/idp_customer_applications.proto\"u\n!Ap" +
                    "pUserProvisioningDetailsRequest\022\023\n\013cust" +
                    "omer_id\030\001 \001(\t\022\025\n\rapp_config_id\030\002 \001(\003\022\020\n" +
                    "\010app_name\030\003 \001(\t\022\022\n\nevent_name\030\004 \001(\t\"7\n\014" +
                    "EventRequest\022\023\n\013customer_id\030\001 \001(\t\022\022\n\nev" +
                    "ent_name\030\002 \001(\t\"\345\006\n\"AppUserProvisioningD" +
                    "etailsResponse\022\n\n\002id\030\001 \001(\003\022\023\n\013customer_" +
                    "id\030\002 \001(\t\022\020\n\010app_name\030\003 \001(\t\022\036\n\026is_import" +
                    "_user_enabled\030\004 \001(\010\022\036\n\026is_create_user_e" +
                    "nabled\030\005 \001(\010\022\034\n\024is_edit_user_enabled\030\006 \001" +
                    "(\010\022\036\n\026is_delete_user_enabled\030\007 \001(\010\022 \n\030is" +
                    "_password_sync_enabled\030\010 \001(\010\0220\n\014created_" +
                    "dttm\030\t \001(\0132\032.google.protobuf.Timestamp\0225" +
                    "\n\021last_updated_dttm\030\n \001(\0132\032.google.proto" +
                    "buf.Timestamp\022\036\n\026user_unique_identifier\030" +
                    "\013 \001(\t\022(\n is_prompt_to_create_user_enabled" +
                    "\030\014 \001(\010\022\037\n\027is_import_group_enabled\030\r \001(\010\022" +
                    "(\n is_assign_users_to_group_enabled\030\016 \001(" +
                    "\010\022\037\n\027is_create_group_enabled\030\017 \001(\010\022\037\n\027is" +
                    "_delete_group_enabled\030\020 \001(\010\022(\n is_outbou" +
                    "nd_group_update_enabled\030\021 \001(\010\022/\n\'is_crea" +
                    "te_users_directly_in_app_enabled\030\022 \001(\010\022\025" +
                    "\n\rapp_config_id\030\023 \001(\003\022\036\n\026is_soft_delete_" +
                    "enabled\030\024 \001(\010\022&\n\036is_inbound_create_user_e" +
                    "nabled\030\025 \001(\010\022&\n\036is_inbound_update_user_en" +
                    "abled\030\026 \001(\010\022&\n\036is_inbound_delete_user_ena" +
                    "bled\030\027 \001(\010\022\"\n\032is_user_activation_enabled\030" +
                    "\030 \001(\0102\316\004\n\032AppUserProvisioningDetails\022q\n&g" +
                    "etAppUserProvisioningDetailsByAppName\022\"." +
                    "AppUserProvisioningDetailsRequest\032#.AppU" +
                    "serProvisioningDetailsResponse\022o\n$getApp" +
                    "UserProvisioningDetailsByAppId\022\".AppUser" +
                    "ProvisioningDetailsRequest\032#.AppUserProv" +
                    "isioningDetailsResponse\022P\n\034isCreateUserE" +
                    "nabledForTheApp\022\".AppUserProvisioningDet" +
                    "ailsRequest\032\014.BooleanData\022P\n\034isUpdateUserE" +
                    "nabledForTheApp\022\".AppUserProvisioningDet" +
                    "ailsRequest\032\014.BooleanData\022P\n\034isDeleteUserE" +
                    "nabledForTheApp\022\".AppUserProvisioningDet" +
                    "ailsRequest\032\014.BooleanData\022V\n$getAppsWithS" +
                    "pecifiedOperationEnabled\022\r.EventRequest\032" +
                    "\037.IdpCustomerApplicationsDtoListBC\n\036com.l" +
                    "anvirio.grpc.provisioningB\037AppUserProv" +
                    "isioningDetailsProtoP\001b\006proto3"
    };
    // The dependency array lets type references inside the serialized data resolve against
    // already-built descriptors; building throws if a referenced dependency is absent.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new com.google.protobuf.Descriptors.FileDescriptor[] {
                            com.google.protobuf.TimestampProto.getDescriptor(),
                            com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
                            com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor(),
                    });
    // Message indices follow declaration order in the serialized data, so 0, 1 and 2 must match
    // that order or accessors bind to the wrong message.
    internal_static_AppUserProvisioningDetailsRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // The camel-case names are matched by position to the descriptor's fields, and the message
    // class resolves its getter and setter methods from them, so both count and order must equal
    // the field list.
    internal_static_AppUserProvisioningDetailsRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppUserProvisioningDetailsRequest_descriptor,
            new java.lang.String[] { "CustomerId", "AppConfigId", "AppName", "EventName", });
    // Index 1 is the second declared message, the two-field event request.
    internal_static_EventRequest_descriptor =
            getDescriptor().getMessageTypes().get(1);
    // Two names, one for each field of the event request, in field order.
    internal_static_EventRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_EventRequest_descriptor,
            new java.lang.String[] { "CustomerId", "EventName", });
    // Index 2 is the third declared message, the response.
    internal_static_AppUserProvisioningDetailsResponse_descriptor =
            getDescriptor().getMessageTypes().get(2);
    // Twenty-four names, one for each response field in field order; for example, the ninth name,
    // CreatedDttm, pairs with the ninth field, so adding a field means appending a name at the
    // matching position.
    internal_static_AppUserProvisioningDetailsResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppUserProvisioningDetailsResponse_descriptor,
            new java.lang.String[] { "Id", "CustomerId", "AppName", "IsImportUserEnabled", "IsCreateUserEnabled", "IsEditUserEnabled", "IsDeleteUserEnabled", "IsPasswordSyncEnabled", "CreatedDttm", "LastUpdatedDttm", "UserUniqueIdentifier", "IsPromptToCreateUserEnabled", "IsImportGroupEnabled", "IsAssignUsersToGroupEnabled", "IsCreateGroupEnabled", "IsDeleteGroupEnabled", "IsOutboundGroupUpdateEnabled", "IsCreateUsersDirectlyInAppEnabled", "AppConfigId", "IsSoftDeleteEnabled", "IsInboundCreateUserEnabled", "IsInboundUpdateUserEnabled", "IsInboundDeleteUserEnabled", "IsUserActivationEnabled", });
    // These calls make sure each dependency class has finished its static initialization; their
    // return values are discarded.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
    com.lanvirio.grpc.provisioning.IdpCustomerApplicationsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
