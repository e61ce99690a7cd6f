/*
 * Builds, when the class loads, the protobuf file descriptor for a group of customer-application
 * messages and a service, and holds a descriptor and reflection accessor table for each message.
 * The static block parses the serialized descriptor data and links it to the Timestamp and
 * DataUtilsProto descriptors it depends on. It then takes each message type out by position and
 * pairs it with a FieldAccessorTable keyed by camel-case field names. All of this state is set
 * once in that block, so it is ready before any other code can read it.
 */
package com.lanvirio.grpc.provisioning;

public final class IdpCustomerApplicationsProto {
  /**
   * The private constructor stops anyone creating an instance, since the class only holds static
   * state.
   */
  private IdpCustomerApplicationsProto() {}
  /**
   * The body is empty, so calling this leaves the given registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts the full registry to the lite type and delegates to the overload above, so both
   * overloads do the same thing, which is nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair is package-private, static and final, and each is
   * assigned exactly once in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpCustomerApplicationsDtoList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpCustomerApplicationsDtoList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerAppsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerAppsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppUuidRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppUuidRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupAppsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupAppsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerGroupApplicationsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerGroupApplicationsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpCustomerApplicationsDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpCustomerApplicationsDto_fieldAccessorTable;

  /**
   * Returns the descriptor the static block built. Class loading runs that block first, so a
   * caller never sees it unset. If the build throws, class initialization fails instead.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into adjacent literals joined with +, and the joined text
    // is parsed as one descriptor. Reordering or altering any piece changes the parsed schema or
    // makes parsing fail.
    String[] descriptorData = {
      "\n,provisioning/idp_customer_applications" +
      ".proto\032\037google/protobuf/timestamp.proto\032\027" +
      "common/data_utils.proto\"^\n\036IdpCustomerAp" +
      "plicationsDtoList\022<\n\027idpCustomerApplicat" +
      "ions\030\001 \003(\0132\033.IdpCustomerApplicationsDto\"" +
      ";\n\023CustomerAppsRequest\022\023\n\013customer_id\030\001 " +
      "\001(\t\022\017\n\007app_ids\030\002 \003(\003\"7\n\016AppUuidRequest\022\023" +
      "\n\013customer_id\030\001 \001(\t\022\020\n\010app_uuid\030\002 \001(\t\"J" +
      "\n\020GroupAppsRequest\022\023\n\013customer_id\030\001 \001(\t\022" +
      "\020\n\010group_id\030\002 \001(\003\022\017\n\007app_ids\030\003 \003(\003\"Y\n C" +
      "ustomerGroupApplicationsRequest\022\023\n\013custo" +
      "mer_id\030\001 \001(\t\022\016\n\006appIds\030\002 \003(\003\022\020\n\010groupIds" +
      "\030\003 \003(\003\"\232\005\n\032IdpCustomerApplicationsDto\022\n\n" +
      "\002id\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022\030\n\020applic" +
      "ation_name\030\003 \001(\t\022\031\n\021is_shared_account\030\004 " +
      "\001(\010\022\020\n\010group_id\030\005 \001(\003\022\022\n\ngroup_name\030\006 \001(" +
      "\t\0220\n\014created_dttm\030\007 \001(\0132\032.google.protobu" +
      "f.Timestamp\0225\n\021last_updated_dttm\030\010 \001(\0132\032" +
      ".google.protobuf.Timestamp\022\016\n\006app_id\030\t \001" +
      "(\003\022\020\n\010app_type\030\n \001(\t\022\021\n\tlogo_path\030\013 \001(\t\022" +
      "\031\n\021is_app_configured\030\014 \001(\010\022\023\n\013is_user_ap" +
      "p\030\r \001(\010\022\026\n\016has_mobile_app\030\016 \001(\010\022\020\n\010usern" +
      "ame\030\017 \001(\t\022\020\n\010password\030\020 \001(\t\022\035\n\025custom_lo" +
      "gin_page_url\030\021 \001(\t\022\037\n\027custom_application" +
      "_name\030\022 \001(\t\022\027\n\017has_linked_apps\030\023 \001(\010\022#\n\033" +
      "is_login_only_invited_users\030\024 \001(\010\022\027\n\017exte" +
      "rnal_idp_id\030\025 \001(\003\022!\n\031show_on_enduser_das" +
      "hboard\030\026 \001(\010\022\031\n\021use_customers_idp\030\027 \001(\010\022\014" +
      "\n\004uuid\030\030 \001(\t\022\023\n\013slo_enabled\030\031 \001(\0102\342\002\n\027Id" +
      "pCustomerApplications\022W\n\036filterAppsWhose" +
      "PolicyNotExists\022\024.CustomerAppsRequest\032\037." +
      "IdpCustomerApplicationsDtoList\022V\n&getApp" +
      "sWithAssociatedPolicyForGroupIds\022!.Custo" +
      "merGroupApplicationsRequest\032\t.LongList\022<" +
      "\n\014getAppByUuid\022\017.AppUuidRequest\032\033.IdpCus" +
      "tomerApplicationsDto\022X\n\"getListOfAssociat" +
      "edAppsForTheGroup\022\021.GroupAppsRequest\032\037.Id" +
      "pCustomerApplicationsDtoListB@\n\036com.lanv" +
      "irio.grpc.provisioningB\034IdpCustomerApp" +
      "licationsProtoP\001b\006proto3"
    };
    // internalBuildGeneratedFileFrom resolves type references in the data against this dependency
    // array, so every file the descriptor imports must appear in it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // getMessageTypes() returns the messages in declaration order, so indices 0 to 5 must match
    // that order. If they drift, a descriptor ends up paired with the wrong message's field names.
    internal_static_IdpCustomerApplicationsDtoList_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable uses each camel-case name to find the matching accessor methods on the
    // message and builder classes by reflection. The names are listed in field order, and this
    // message has a single name.
    internal_static_IdpCustomerApplicationsDtoList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpCustomerApplicationsDtoList_descriptor,
        new String[] { "IdpCustomerApplications", });
    internal_static_CustomerAppsRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Two names, one for each field of this request, in field order.
    internal_static_CustomerAppsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerAppsRequest_descriptor,
        new String[] { "CustomerId", "AppIds", });
    internal_static_AppUuidRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_AppUuidRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppUuidRequest_descriptor,
        new String[] { "CustomerId", "AppUuid", });
    // Three names for the group request. The field is singular GroupId here, but GroupIds is
    // plural in the table at 127, so names cannot be copied between tables.
    internal_static_GroupAppsRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_GroupAppsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupAppsRequest_descriptor,
        new String[] { "CustomerId", "GroupId", "AppIds", });
    internal_static_CustomerGroupApplicationsRequest_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_CustomerGroupApplicationsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerGroupApplicationsRequest_descriptor,
        new String[] { "CustomerId", "AppIds", "GroupIds", });
    internal_static_IdpCustomerApplicationsDto_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // The DTO's 25 names, one for each field, in field-number order. Adding a field to the schema
    // needs a matching name here at the same position, or reflective access will point to the
    // wrong accessors.
    internal_static_IdpCustomerApplicationsDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpCustomerApplicationsDto_descriptor,
        new String[] { "Id", "CustomerId", "ApplicationName", "IsSharedAccount", "GroupId", "GroupName", "CreatedDttm", "LastUpdatedDttm", "AppId", "AppType", "LogoPath", "IsAppConfigured", "IsUserApp", "HasMobileApp", "Username", "Password", "CustomLoginPageUrl", "CustomApplicationName", "HasLinkedApps", "IsLoginOnlyInvitedUsers", "ExternalIdpId", "ShowOnEnduserDashboard", "UseCustomersIdp", "Uuid", "SloEnabled", });
    // Touches each dependency's descriptor again after setup and discards the results. Both were
    // already loaded when the dependency array was built.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }
}
