/*
 * Holds the protobuf file descriptor for the provisioning resource-linking schema, along with the
 * per-message descriptors and field accessor tables that the message classes in this package use
 * for reflection. A static initializer parses the serialized descriptor bytes once and links them
 * against the descriptors of five dependency files. It then looks up each top-level message by
 * position and each map entry type as the first nested type of its owner. Every static field is
 * assigned exactly once in that block, so this class must finish initializing before any message
 * class that reads those fields can describe itself. getDescriptor exposes the built file
 * descriptor, and the extension hooks leave any registry unchanged.
 */
package com.lanvirio.grpc.provisioning;

/**
 * A static holder only: the class is final and its sole constructor is private, so all of its
 * state lives in static fields that are set during class initialization.
 */
public final class ProvisioningResourceLinkingProto {

  /**
   * Uninstantiable.
   */

  private ProvisioningResourceLinkingProto() {
  }

  /**
   * Leaves the registry unchanged because the body is empty; the argument is never dereferenced,
   * so even a null registry passes through without error.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Upcasts the full registry to its lite supertype and delegates, so both overloads behave
   * identically; the cast always succeeds because ExtensionRegistry extends ExtensionRegistryLite.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Descriptor and accessor-table pairs follow, one pair per message type, including nested map
   * entries. Each field is package-private and final, is assigned once in the static block below,
   * and is read by the matching message class when it needs reflective field access.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_AppResourceTypeRequest_descriptor;
  /**
   * Maps the message's field descriptors to its Java accessor methods, using the camel-case names
   * given when the table is constructed.
   */
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_AppResourceTypeRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ResourceLinkingRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ResourceLinkingRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ExternalIdListRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ExternalIdListRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ExternalIdRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ExternalIdRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_AppExternalIdsRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_AppExternalIdsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_DeleteAppLinkingRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_DeleteAppLinkingRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_DeleteAppListLinkingRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_DeleteAppListLinkingRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_FetchResourceLinkingRequest_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_FetchResourceLinkingRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ProvisioningResourceLinkingList_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ProvisioningResourceLinkingList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ProvisioningResourceLinkingMap_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ProvisioningResourceLinkingMap_fieldAccessorTable;
  /**
   * This map entry type is nested inside its owner and is not a top-level message, so it is found
   * through getNestedTypes rather than by an index into the file's message list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ProvisioningResourceLinkingMap_ResourceLinkingDetailsMapEntry_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ProvisioningResourceLinkingMap_ResourceLinkingDetailsMapEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_EndUserMap_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_EndUserMap_fieldAccessorTable;
  /**
   * A nested entry type of EndUserMap, found the same way as the entry above.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_EndUserMap_EndUserMapEntry_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_EndUserMap_EndUserMapEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_UserGroupMap_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_UserGroupMap_fieldAccessorTable;
  /**
   * A nested entry type of UserGroupMap, found the same way as the other map entries.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_UserGroupMap_UserGroupMapEntry_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_UserGroupMap_UserGroupMapEntry_fieldAccessorTable;
  /**
   * The last top-level message, at index 12 in the file's message list.
   */
  static final com.google.protobuf.Descriptors.Descriptor
          internal_static_ProvisioningResourceLinkingDto_descriptor;
  static final
  com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
          internal_static_ProvisioningResourceLinkingDto_fieldAccessorTable;

  /**
   * Returns the file descriptor built in the static block. That block runs during class
   * initialization, so a call from outside this class always sees the field already set.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }

  /**
   * Not final because it is assigned inside the static block rather than at its declaration; it is
   * written once and never reassigned.
   */
  private static
  com.google.protobuf.Descriptors.FileDescriptor
          descriptor;
  static {
    // The serialized form of the schema file, split into adjacent string literals that are joined
    // into one string. Each char encodes one byte, so the escapes must stay exactly as written,
    // and changing a single character can make parsing fail.
    String[] descriptorData = {
            "\n0provisioning/provisioning_resource_linking.proto\032\037google/protobuf/timestamp.proto" +
                    "\032\033google/protobuf/empty.proto\032\027common/data_utils.proto\032\033provis" +
                    "ioning/end_user.proto\032\035provisioning/user_group.proto\"T\n\026AppRes" +
                    "ourceTypeRequest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006a" +
                    "pp_id\030\002 \001(\003\022\025\n\rresource_type\030\003 \001(\t\"i\n\026Res" +
                    "ourceLinkingRequest\022\023\n\013customer_id\030\001 \001(\t" +
                    "\022\016\n\006app_id\030\002 \001(\003\022\025\n\rresource_type\030\003 \001(\t\022\023" +
                    "\n\013lanvirio_id\030\004 \001(\t\"i\n\025ExternalIdListR" +
                    "equest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006app_id\030\002" +
                    " \001(\003\022\025\n\rresource_type\030\003 \001(\t\022\024\n\014external_" +
                    "ids\030\004 \003(\t\"d\n\021ExternalIdRequest\022\023\n\013custome" +
                    "r_id\030\001 \001(\t\022\016\n\006app_id\030\002 \001(\003\022\025\n\rresource_t" +
                    "ype\030\003 \001(\t\022\023\n\013external_id\030\004 \001(\t\"R\n\025AppExte" +
                    "rnalIdsRequest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006ap" +
                    "p_id\030\002 \001(\003\022\024\n\014external_ids\030\003 \003(\t\"j\n\027Dele" +
                    "teAppLinkingRequest\022\023\n\013customer_id\030\001 \001(\t" +
                    "\022\016\n\006app_id\030\002 \001(\003\022\025\n\rresource_type\030\003 \001(\t\022\023" +
                    "\n\013lanvirio_id\030\004 \001(\t\"o\n\033DeleteAppListLi" +
                    "nkingRequest\022\023\n\013customer_id\030\001 \001(\t\022\017\n\007app_" +
                    "ids\030\002 \003(\003\022\025\n\rresource_type\030\003 \001(\t\022\023\n\013lanv" +
                    "irio_id\030\004 \001(\t\"o\n\033FetchResourceLinkingRe" +
                    "quest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006app_id\030\002 \001(" +
                    "\003\022\025\n\rresource_type\030\003 \001(\t\022\024\n\014lanvirio_i" +
                    "ds\030\004 \003(\t\"d\n\037ProvisioningResourceLinkingLi" +
                    "st\022A\n\030resource_linking_details\030\001 \003(\0132\037.Pr" +
                    "ovisioningResourceLinkingDto\"\351\001\n\036Provisio" +
                    "ningResourceLinkingMap\022d\n\034resource_linking_details_map\030\001 \003(\0132>" +
                    ".ProvisioningResourceLinkingMap.Resource" +
                    "LinkingDetailsMapEntry\032a\n\036ResourceLinking" +
                    "DetailsMapEntry\022\013\n\003key\030\001 \001(\t\022.\n\005value\030\002 \001" +
                    "(\0132\037.ProvisioningResourceLinkingDto:\0028\001\"\177" +
                    "\n\nEndUserMap\0221\n\014end_user_map\030\001 \003(\0132\033.End" +
                    "UserMap.EndUserMapEntry\032>\n\017EndUserMapEnt" +
                    "ry\022\013\n\003key\030\001 \001(\t\022\032\n\005value\030\002 \001(\0132\013.EndUserD" +
                    "to:\0028\001\"\213\001\n\014UserGroupMap\0227\n\016user_group_ma" +
                    "p\030\001 \003(\0132\037.UserGroupMap.UserGroupMapEntry" +
                    "\032B\n\021UserGroupMapEntry\022\013\n\003key\030\001 \001(\t\022\034\n\005val" +
                    "ue\030\002 \001(\0132\r.UserGroupDto:\0028\001\"\336\001\n\036Provision" +
                    "ingResourceLinkingDto\022\n\n\002id\030\001 \001(\003\022\023\n\013custo" +
                    "mer_id\030\002 \001(\t\022\016\n\006app_id\030\003 \001(\003\022\023\n\013external_" +
                    "id\030\004 \001(\t\022\025\n\rresource_type\030\005 \001(\t\022\023\n\013lanvir" +
                    "io_id\030\006 \001(\t\0220\n\014created_dttm\030\007 \001(\0132\032.goog" +
                    "le.protobuf.Timestamp\022\030\n\020application_name" +
                    "\030\010 \001(\t2\345\010\n\033ProvisioningResourceLinking\022Y\n" +
                    "\036saveProvisioningLinkingDetails\022\037.Provisi" +
                    "oningResourceLinkingDto\032\026.google.protobuf" +
                    ".Empty\022Q\n\025getProvLinkingDetails\022\027.Resourc" +
                    "eLinkingRequest\032\037.ProvisioningResourceLi" +
                    "nkingDto\022Z\n\"deleteProvLinkingDetailsForA" +
                    "ppList\022\034.DeleteAppListLinkingRequest\032\026.go" +
                    "ogle.protobuf.Empty\022R\n\036deleteProvLinking" +
                    "DetailsForApp\022\030.DeleteAppLinkingRequest\032" +
                    "\026.google.protobuf.Empty\022A\n\034deleteProvLink" +
                    "ingDetailsById\022\t.LongData\032\026.google.protob" +
                    "uf.Empty\022G\n\026ifProvLinkDetailsExist\022\037.Prov" +
                    "isioningResourceLinkingDto\032\f.BooleanData" +
                    "\022Y\n\027fetchProvLinkingDetails\022\034.FetchResourc" +
                    "eLinkingRequest\032 .ProvisioningResourceLi" +
                    "nkingList\022[\n\032fetchProvLinkingDetailsMap\022\034" +
                    ".FetchResourceLinkingRequest\032\037.Provision" +
                    "ingResourceLinkingMap\022E\n\035fetchProvisione" +
                    "dUsersByExtIds\022\026.ExternalIdListRequest\032\f." +
                    "EndUserList\022X\n!getProvLinkingDetailsByEx" +
                    "ternalId\022\022.ExternalIdRequest\032\037.Provisioni" +
                    "ngResourceLinkingDto\022L\n%fetchAssociatedE" +
                    "ndUserFromExternalIds\022\026.AppExternalIdsRe" +
                    "quest\032\013.EndUserMap\022P\n\'fetchAssociatedUserG" +
                    "roupFromExternalIds\022\026.AppExternalIdsRequ" +
                    "est\032\r.UserGroupMap\022c\n&fetchProvLinkingDet" +
                    "ailsForResourceType\022\027.AppResourceTypeReq" +
                    "uest\032 .ProvisioningResourceLinkingListBD" +
                    "\n\036com.lanvirio.grpc.provisioningB ProvisioningResourceLinkingProtoP\001b" +
                    "\006proto3"
    };
    // Parses the bytes and resolves every imported type against the dependency descriptors in this
    // array. This must run before the getDescriptor calls below, which would otherwise return null
    // and throw NullPointerException at getMessageTypes. A failure here aborts class
    // initialization, so later uses of this class fail as well.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new com.google.protobuf.Descriptors.FileDescriptor[] {
                            com.google.protobuf.TimestampProto.getDescriptor(),
                            com.google.protobuf.EmptyProto.getDescriptor(),
                            com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
                            com.lanvirio.grpc.provisioning.EndUserProto.getDescriptor(),
                            com.lanvirio.grpc.provisioning.UserGroupProto.getDescriptor(),
                    });
    // Top-level messages are fetched by their position in declaration order. Indices 0 through 12
    // here must follow the order in the serialized schema, or a message class would receive
    // another message's descriptor.
    internal_static_AppResourceTypeRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // The names are camel-case forms of the fields, listed in field order; for example, CustomerId
    // binds to getCustomerId and to the builder's setCustomerId. The table resolves these methods
    // lazily, so a name with no matching accessor fails on first reflective access, not here.
    internal_static_AppResourceTypeRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppResourceTypeRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", });
    // Uses the same three names as index 0 plus LanvirioId, always keeping first-to-last field
    // order.
    internal_static_ResourceLinkingRequest_descriptor =
            getDescriptor().getMessageTypes().get(1);
    internal_static_ResourceLinkingRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ResourceLinkingRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", "LanvirioId", });
    internal_static_ExternalIdListRequest_descriptor =
            getDescriptor().getMessageTypes().get(2);
    // The shared CustomerId, AppId and ResourceType entries are followed by the plural
    // ExternalIds, where ExternalIdRequest at index 3 has a single ExternalId.
    internal_static_ExternalIdListRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ExternalIdListRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", "ExternalIds", });
    internal_static_ExternalIdRequest_descriptor =
            getDescriptor().getMessageTypes().get(3);
    internal_static_ExternalIdRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ExternalIdRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", "ExternalId", });
    internal_static_AppExternalIdsRequest_descriptor =
            getDescriptor().getMessageTypes().get(4);
    // The only request table here without a ResourceType entry.
    internal_static_AppExternalIdsRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppExternalIdsRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ExternalIds", });
    internal_static_DeleteAppLinkingRequest_descriptor =
            getDescriptor().getMessageTypes().get(5);
    internal_static_DeleteAppLinkingRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_DeleteAppLinkingRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", "LanvirioId", });
    internal_static_DeleteAppListLinkingRequest_descriptor =
            getDescriptor().getMessageTypes().get(6);
    // Carries AppIds in the slot where DeleteAppLinkingRequest carries a single AppId; the other
    // three names match that request.
    internal_static_DeleteAppListLinkingRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_DeleteAppListLinkingRequest_descriptor,
            new String[] { "CustomerId", "AppIds", "ResourceType", "LanvirioId", });
    internal_static_FetchResourceLinkingRequest_descriptor =
            getDescriptor().getMessageTypes().get(7);
    // Differs from ResourceLinkingRequest's list only in the plural LanvirioIds entry.
    internal_static_FetchResourceLinkingRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_FetchResourceLinkingRequest_descriptor,
            new String[] { "CustomerId", "AppId", "ResourceType", "LanvirioIds", });
    // A single-field wrapper message, so its table binds only ResourceLinkingDetails.
    internal_static_ProvisioningResourceLinkingList_descriptor =
            getDescriptor().getMessageTypes().get(8);
    internal_static_ProvisioningResourceLinkingList_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ProvisioningResourceLinkingList_descriptor,
            new String[] { "ResourceLinkingDetails", });
    internal_static_ProvisioningResourceLinkingMap_descriptor =
            getDescriptor().getMessageTypes().get(9);
    internal_static_ProvisioningResourceLinkingMap_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ProvisioningResourceLinkingMap_descriptor,
            new String[] { "ResourceLinkingDetailsMap", });
    // Map entry types are absent from the file's top-level list and live inside their owning
    // message, so this one is read as nested type 0 of ProvisioningResourceLinkingMap. Every map
    // entry table here uses the fixed names Key and Value.
    internal_static_ProvisioningResourceLinkingMap_ResourceLinkingDetailsMapEntry_descriptor =
            internal_static_ProvisioningResourceLinkingMap_descriptor.getNestedTypes().get(0);
    internal_static_ProvisioningResourceLinkingMap_ResourceLinkingDetailsMapEntry_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ProvisioningResourceLinkingMap_ResourceLinkingDetailsMapEntry_descriptor,
            new String[] { "Key", "Value", });
    // EndUserMap and UserGroupMap follow the same owner-then-entry pattern as the map above, at
    // file indices 10 and 11.
    internal_static_EndUserMap_descriptor =
            getDescriptor().getMessageTypes().get(10);
    internal_static_EndUserMap_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_EndUserMap_descriptor,
            new String[] { "EndUserMap", });
    internal_static_EndUserMap_EndUserMapEntry_descriptor =
            internal_static_EndUserMap_descriptor.getNestedTypes().get(0);
    internal_static_EndUserMap_EndUserMapEntry_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_EndUserMap_EndUserMapEntry_descriptor,
            new String[] { "Key", "Value", });
    // Index 11 must be looked up before its nested entry at the next step, because that step reads
    // this descriptor.
    internal_static_UserGroupMap_descriptor =
            getDescriptor().getMessageTypes().get(11);
    internal_static_UserGroupMap_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_UserGroupMap_descriptor,
            new String[] { "UserGroupMap", });
    internal_static_UserGroupMap_UserGroupMapEntry_descriptor =
            internal_static_UserGroupMap_descriptor.getNestedTypes().get(0);
    internal_static_UserGroupMap_UserGroupMapEntry_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_UserGroupMap_UserGroupMapEntry_descriptor,
            new String[] { "Key", "Value", });
    // The table binds eight accessor names, Id through ApplicationName, in the order the DTO's
    // fields are declared.
    internal_static_ProvisioningResourceLinkingDto_descriptor =
            getDescriptor().getMessageTypes().get(12);
    internal_static_ProvisioningResourceLinkingDto_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_ProvisioningResourceLinkingDto_descriptor,
            new String[] { "Id", "CustomerId", "AppId", "ExternalId", "ResourceType", "LanvirioId", "CreatedDttm", "ApplicationName", });
    // These calls return descriptors that are discarded. Their only effect is to make sure each
    // dependency's holder class has been initialized by the time this block finishes.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
    com.lanvirio.grpc.provisioning.EndUserProto.getDescriptor();
    com.lanvirio.grpc.provisioning.UserGroupProto.getDescriptor();
  }
}
