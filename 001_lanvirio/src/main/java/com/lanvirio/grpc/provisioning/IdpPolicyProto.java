/*
 * Holds the protobuf file descriptor for a schema of four messages (IdpPolicyList,
 * AppGroupPolicyRequest, AppNameRequest, IdpPolicyDto), plus one descriptor and one field accessor
 * table per message, which the message classes in this package use for reflective field access.
 * The static initializer builds the file descriptor from serialized descriptor text and links it
 * against the Timestamp and DataUtils file descriptors. It then picks each message descriptor by
 * position and pairs it with the camel-case names of that message's fields. All of this is set
 * during class initialization, so no caller can reach a half-built state. No extensions are
 * registered.
 */
package com.lanvirio.grpc.provisioning;

public final class IdpPolicyProto {
  private IdpPolicyProto() {}
  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Widens the full registry to the lite type, so both overloads share the same empty behaviour.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Filled in once by the static block below, at index 0 of the file's message types.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpPolicyList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpPolicyList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppGroupPolicyRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppGroupPolicyRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppNameRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppNameRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpPolicyDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpPolicyDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, but assigned only once, in the static block below, before any caller can reach
   * getDescriptor.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    // Serialized form of the schema, split into concatenated literals whose escapes are raw bytes
    // of the encoding, so any edit must keep it a valid encoded descriptor.
    String[] descriptorData = {
      "\n\035provisioning/idp_policy.proto\032\037google/" +
      "protobuf/timestamp.proto\032\027common/data_ut" +
      "ils.proto\"3\n\rIdpPolicyList\022\"\n\013idpPolicie" +
      "s\030\001 \003(\0132\r.IdpPolicyDto\"Q\n\025AppGroupPolicy" +
      "Request\022\023\n\013customer_id\030\001 \001(\t\022\020\n\010app_nam" +
      "e\030\002 \001(\t\022\021\n\tgroup_ids\030\003 \003(\003\"7\n\016AppNameReq" +
      "uest\022\023\n\013customer_id\030\001 \001(\t\022\020\n\010app_name\030\002 " +
      "\001(\t\"\314\005\n\014IdpPolicyDto\022\023\n\013customer_id\030\001 \001(" +
      "\t\022\036\n\026first_factor_auth_type\030\002 \001(\t\022\037\n\027sec" +
      "ond_factor_auth_type\030\003 \001(\t\022\022\n\nis_default" +
      "\030\004 \001(\010\022\021\n\tpolicy_id\030\005 \001(\003\022!\n\031application" +
      "_provider_name\030\006 \001(\t\022\023\n\013policy_name\030\007 \001(" +
      "\t\022\030\n\020application_name\030\010 \001(\t\022\"\n\032is_secon" +
      "d_factor_mandatory\030\t \001(\010\022\020\n\010group_id\030\n \001" +
      "(\003\022\022\n\ngroup_name\030\013 \001(\t\022\017\n\007acs_url\030\014 \001(\t\022" +
      "\031\n\021enable_rba_device\030\r \001(\010\022\033\n\023enable_rba" +
      "_location\030\016 \001(\010\022!\n\031enable_rba_time_of_ac" +
      "cess\030\017 \001(\010\022\027\n\017check_device_id\030\020 \001(\010\022\033\n\023u" +
      "se_old_certificate\030\021 \001(\010\022%\n\035customer_rba" +
      "_configuration_id\030\022 \001(\003\022%\n\035allow_multiple" +
      "_account_logins\030\023 \001(\010\022\024\n\014sp_entity_id\030\024 " +
      "\001(\t\022\020\n\010app_uuid\030\025 \001(\t\022\025\n\renable_rba_ip\030\026" +
      " \001(\010\022\037\n\027force_2fa_on_each_login\030\027 \001(\010\022\032\n" +
      "\022force_2fa_on_login\030\030 \001(\010\022\014\n\004uuid\030\031 \001(\t\022" +
      ")\n!is_end_user_second_factor_enabled\030\032 \001" +
      "(\0102\177\n\tIdpPolicy\022A\n\027getPolicyForAp" +
      "pAndGroup\022\026.AppGroupPolicyRequest\032\016.Id" +
      "pPolicyList\022/\n\021getAssignedGroups\022\017.App" +
      "NameRequest\032\t.LongListB2\n\036com.lanvirio" +
      ".grpc.provisioningB\016IdpPolicyProtoP\001b\006pro" +
      "to3"
    };
    // Parses the bytes and resolves type references against the descriptors in this array; types
    // from another file resolve only if that file's descriptor is listed here.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // The indexes 0 to 3 follow the order in which messages appear in the serialized data;
    // reordering the schema without updating these would bind the wrong descriptor to a message.
    internal_static_IdpPolicyList_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table finds the message's getter and setter methods by these camel-case names,
    // one name per field in field order.
    internal_static_IdpPolicyList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpPolicyList_descriptor,
        new String[] { "IdpPolicies", });
    internal_static_AppGroupPolicyRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // There must be exactly one name per field of the message, here three.
    internal_static_AppGroupPolicyRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppGroupPolicyRequest_descriptor,
        new String[] { "CustomerId", "AppName", "GroupIds", });
    internal_static_AppNameRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_AppNameRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppNameRequest_descriptor,
        new String[] { "CustomerId", "AppName", });
    internal_static_IdpPolicyDto_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // There are 26 names, one per IdpPolicyDto field; spellings such as Force2FaOnEachLogin must
    // match the accessor method names on the message class exactly, or the lookup fails.
    internal_static_IdpPolicyDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpPolicyDto_descriptor,
        new String[] { "CustomerId", "FirstFactorAuthType", "SecondFactorAuthType", "IsDefault", "PolicyId", "ApplicationProviderName", "PolicyName", "ApplicationName", "IsSecondFactorMandatory", "GroupId", "GroupName", "AcsUrl", "EnableRbaDevice", "EnableRbaLocation", "EnableRbaTimeOfAccess", "CheckDeviceId", "UseOldCertificate", "CustomerRbaConfigurationId", "AllowMultipleAccountLogins", "SpEntityId", "AppUuid", "EnableRbaIp", "Force2FaOnEachLogin", "Force2FaOnLogin", "Uuid", "IsEndUserSecondFactorEnabled", });
    // The return values are discarded; these calls only touch the dependency classes after this
    // file's descriptor is built.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }
}
