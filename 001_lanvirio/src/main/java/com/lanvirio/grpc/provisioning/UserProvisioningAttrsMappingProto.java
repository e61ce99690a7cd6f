/*
 * Parses, once at class load, the protobuf file descriptor for the user provisioning
 * attribute-mapping messages, then caches a message descriptor and a reflection accessor table for
 * each of four message types in package-private static fields. The static block's order matters:
 * the file descriptor is built from the embedded data and its three dependency descriptors first,
 * and each message descriptor is then taken from it by index. getDescriptor exposes the parsed
 * file descriptor. The Lite registerAllExtensions overload registers nothing, and the
 * full-registry overload only delegates to it.
 */
package com.lanvirio.grpc.provisioning;

public final class UserProvisioningAttrsMappingProto {
  /**
   * The private constructor keeps this all-static holder from being instantiated.
   */
  private UserProvisioningAttrsMappingProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload, so this call does not recurse into itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table field is final and is assigned exactly once in the static
   * block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ProvisioningConfigRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ProvisioningConfigRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppAttributeTypeRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppAttributeTypeRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserProvisioningAttrsMappingList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserProvisioningAttrsMappingList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserProvisioningAttrsMappingDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserProvisioningAttrsMappingDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * The static initializer sets this before any caller can reach getDescriptor, because class
   * initialization completes first.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The pieces concatenate into one serialized descriptor. Every escaped byte must stay exact,
    // since changing one changes or breaks the parsed schema.
    String[] descriptorData = {
      "\n2provisioning/user_provisioning_attrs_ma" +
      "pping.proto\032\037google/protobuf/timestamp.p" +
      "roto\032\027common/data_utils.proto\032\035provision" +
      "ing/idp_policy.proto\"P\n\031ProvisioningConf" +
      "igRequest\022\023\n\013customer_id\030\001 \001(\t\022\036\n\026provi" +
      "sioning_config_id\030\002 \001(\003\"X\n\027AppAttributeT" +
      "ypeRequest\022\023\n\013customer_id\030\001 \001(\t\022\020\n\010app_n" +
      "ame\030\002 \001(\t\022\026\n\016attribute_type\030\003 \001(\t\"Z\n Use" +
      "rProvisioningAttrsMappingList\0226\n\014attrsMa" +
      "pping\030\001 \003(\0132 .UserProvisioningAttrsMappi" +
      "ngDto\"\246\002\n\037UserProvisioningAttrsMappingDt" +
      "o\022\n\n\002id\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022\020\n\010ap" +
      "p_name\030\003 \001(\t\022\026\n\016attribute_type\030\004 \001(\t\022\026\n\016" +
      "attribute_name\030\005 \001(\t\022\027\n\017attribute_value\030" +
      "\006 \001(\t\0220\n\014created_dttm\030\007 \001(\0132\032.google.pro" +
      "tobuf.Timestamp\0225\n\021last_updated_dttm\030\010 \001" +
      "(\0132\032.google.protobuf.Timestamp\022\036\n\026provis" +
      "ioning_config_id\030\t \001(\0032\274\002\n\034UserProvision" +
      "ingAttrsMapping\022Y\n#getUserProvisioningAt" +
      "tributesForApp\022\017.AppNameRequest\032!.UserPr" +
      "ovisioningAttrsMappingList\022^\n\035getUserPro" +
      "visioningAttributes\022\032.ProvisioningConfig" +
      "Request\032!.UserProvisioningAttrsMappingLi" +
      "st\022a\n\"getCustomGroupMembershipAttributes" +
      "\022\030.AppAttributeTypeRequest\032!.UserProvisi" +
      "oningAttrsMappingListBE\n\036com.lanvirio.g" +
      "rpc.provisioningB!UserProvisioningAttrsMa" +
      "ppingProtoP\001b\006proto3"
    };
    // The dependency array must cover the imports recorded in the serialized data. Calling each
    // getDescriptor here also initializes those classes first.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
          com.lanvirio.grpc.provisioning.IdpPolicyProto.getDescriptor(),
        });
    // Index 0 follows the order in which message types appear in the parsed file.
    internal_static_ProvisioningConfigRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names map field positions to accessor names in field order, so "CustomerId" pairs with
    // the first field and "ProvisioningConfigId" with the second.
    internal_static_ProvisioningConfigRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ProvisioningConfigRequest_descriptor,
        new String[] { "CustomerId", "ProvisioningConfigId", });
    // Index 1 is the second message. Its table lists three names, one for each of its three
    // fields.
    internal_static_AppAttributeTypeRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_AppAttributeTypeRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppAttributeTypeRequest_descriptor,
        new String[] { "CustomerId", "AppName", "AttributeType", });
    internal_static_UserProvisioningAttrsMappingList_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // This table has one entry, "AttrsMapping", for the list's single field.
    internal_static_UserProvisioningAttrsMappingList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserProvisioningAttrsMappingList_descriptor,
        new String[] { "AttrsMapping", });
    // Index 3 is the fourth message. Its table lists nine names, which are matched in order to the
    // nine fields.
    internal_static_UserProvisioningAttrsMappingDto_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_UserProvisioningAttrsMappingDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserProvisioningAttrsMappingDto_descriptor,
        new String[] { "Id", "CustomerId", "AppName", "AttributeType", "AttributeName", "AttributeValue", "CreatedDttm", "LastUpdatedDttm", "ProvisioningConfigId", });
    // These results are discarded. The calls only touch the dependency classes again, which
    // ensures they are initialized.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
    com.lanvirio.grpc.provisioning.IdpPolicyProto.getDescriptor();
  }
}
