/*
 * Builds the protobuf file descriptor for the group-details messages when the class loads, and
 * publishes it together with a descriptor and a reflection accessor table for each message. A
 * static initializer parses the serialized descriptor data against three dependency descriptors.
 * It then looks up each message type by its position and pairs it with the Java property names
 * that reflection uses. Message classes in this package read the package-private static fields, so
 * those fields must be assigned first; JVM class initialization guarantees that order. Both
 * extension-registration methods leave the registry unchanged.
 */
package com.lanvirio.grpc.provisioning;

public final class EndUserGroupDetailsProto {
  /**
   * Private so the holder is never instantiated; all of its state is static.
   */
  private EndUserGroupDetailsProto() {}
  /**
   * The body is empty, so calling this adds nothing to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so the cast always succeeds, and both
   * overloads end in the same empty method.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned in the static block from index 0 of the file's top-level message types.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupIdRequest_descriptor;
  /**
   * Binds property names to this descriptor's fields, so reflective calls such as getField can
   * find the matching accessors.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupIdRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupMembersRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupMembersRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupEmailRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupEmailRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ExclusiveGroupUsersRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ExclusiveGroupUsersRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ExclusiveGroupUsersResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ExclusiveGroupUsersResponse_fieldAccessorTable;
  /**
   * Taken from the nested types of ExclusiveGroupUsersResponse rather than the top-level list,
   * because UsersEntry is declared inside that message.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ExclusiveGroupUsersResponse_UsersEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ExclusiveGroupUsersResponse_UsersEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupUserEmailsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupUserEmailsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GroupUserEmailsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GroupUserEmailsResponse_fieldAccessorTable;
  /**
   * Index 7 is the last top-level message, and its accessor table carries 25 property names.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EndUserGroupDetailsDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EndUserGroupDetailsDto_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block, so it is non-null once class initialization
   * has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Written once, by the static initializer below, before any of the per-message fields are
   * derived from it.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The literals are concatenated into one serialized value and read only as a whole. Editing
    // any piece changes the encoded bytes, so the build below either fails or describes different
    // messages.
    String[] descriptorData = {
      "\n)provisioning/end_user_group_details.pro"
          + "to\032\037google/protobuf/timestamp.proto\032\027co"
          + "mmon/data_utils.proto\032\033provisioning/end"
          + "_user.proto\"7\n\016GroupIdRequest\022\023\n\013custome"
          + "r_id\030\001 \001(\t\022\020\n\010group_id\030\002 \001(\003\"L\n\023GroupMem"
          + "bersRequest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006emai"
          + "ls\030\002 \003(\t\022\020\n\010group_id\030\003 \001(\003\"Q\n\021GroupEmail"
          + "Request\022\023\n\013customer_id\030\001 \001(\t\022\025\n\rprimary"
          + "_email\030\002 \001(\t\022\020\n\010group_id\030\003 \001(\003\"]\n\032Exclus"
          + "iveGroupUsersRequest\022\023\n\013customer_id\030\001 \001("
          + "\t\022\020\n\010group_id\030\002 \001(\003\022\030\n\020excludedGroupIds"
          + "\030\003 \003(\003\"\203\001\n\033ExclusiveGroupUsersResponse\0226\n"
          + "\005users\030\001 \003(\0132\'.ExclusiveGroupUsersRespon"
          + "se.UsersEntry\032,\n\nUsersEntry\022\013\n\003key\030\001 \001(\003"
          + "\022\r\n\005value\030\002 \001(\t:\0028\001\"P\n\026GroupUserEmailsReq"
          + "uest\022\023\n\013customer_id\030\001 \001(\t\022\016\n\006emails\030\002 \003("
          + "\t\022\021\n\tgroup_ids\030\003 \003(\003\".\n\027GroupUserEmailsRe"
          + "sponse\022\023\n\013user_emails\030\001 \003(\t\"\347\005\n\026EndUserG"
          + "roupDetailsDto\022\025\n\rprimary_email\030\001 \001(\t\022\020\n"
          + "\010group_id\030\002 \001(\003\022\023\n\013customer_id\030\003 \001(\t\022\031\n\021"
          + "custom_attribute1\030\004 \001(\t\022\031\n\021custom_attrib"
          + "ute2\030\005 \001(\t\022\031\n\021custom_attribute3\030\006 \001(\t\022\031\n"
          + "\021custom_attribute4\030\007 \001(\t\022\031\n\021custom_attri"
          + "bute5\030\010 \001(\t\022\031\n\021custom_attribute6\030\t \001(\t\022\031"
          + "\n\021custom_attribute7\030\n \001(\t\022\031\n\021custom_attr"
          + "ibute8\030\013 \001(\t\022\031\n\021custom_attribute9\030\f \001(\t\022\032"
          + "\n\022custom_attribute10\030\r \001(\t\022\032\n\022custom_att"
          + "ribute11\030\016 \001(\t\022\032\n\022custom_attribute12\030\017 \001("
          + "\t\022\032\n\022custom_attribute13\030\020 \001(\t\022\032\n\022custom_"
          + "attribute14\030\021 \001(\t\022\032\n\022custom_attribute15\030\022"
          + " \001(\t\022\032\n\022custom_attribute16\030\023 \001(\t\022\032\n\022cust"
          + "om_attribute17\030\024 \001(\t\022\032\n\022custom_attribute"
          + "18\030\025 \001(\t\022\032\n\022custom_attribute19\030\026 \001(\t\022\032\n\022"
          + "custom_attribute20\030\027 \001(\t\0221\n\rcreation_dtt"
          + "m\030\030 \001(\0132\032.google.protobuf.Timestamp\0225\n\021l"
          + "ast_updated_dttm\030\031 \001(\0132\032.google.protobu"
          + "f.Timestamp2\215\006\n\023EndUserGroupDetails\022=\n\035g"
          + "etAllNonDefaultGroupsForUser\022\021.UserEmai"
          + "lRequest\032\t.LongList\022G\n\031getNonDefaultGrou"
          + "pForUser\022\021.UserEmailRequest\032\027.EndUserGro"
          + "upDetailsDto\022K\n\037getEndUserGroupDetailsBy"
          + "GroupId\022\017.GroupIdRequest\032\027.EndUserGroupD"
          + "etailsDto\022S\n$getEndUserGroupDetailsByPri"
          + "maryEmail\022\022.GroupEmailRequest\032\027.EndUserGr"
          + "oupDetailsDto\0224\n\023getAllUsersOfaGroup\022\017.Gr"
          + "oupIdRequest\032\014.EndUserList\0227\n\022getExisting"
          + "Members\022\024.GroupMembersRequest\032\013.StringLis"
          + "t\0222\n\024getExistingMembersId\022\017.GroupIdReques"
          + "t\032\t.LongList\022a\n$getUsersOfAGroupExclusive"
          + "OfGroupList\022\033.ExclusiveGroupUsersRequest"
          + "\032\034.ExclusiveGroupUsersResponse\022O\n\032getUse"
          + "rsPresentInGroupList\022\027.GroupUserEmailsRe"
          + "quest\032\030.GroupUserEmailsResponse\0223\n\023getAl"
          + "lGroupsForUser\022\021.UserEmailRequest\032\t.Long"
          + "List\022@\n getPrimaryEmailOfAllUsersInGroup"
          + "\022\017.GroupIdRequest\032\013.StringListB<\n\036com.la"
          + "nvirio.grpc.provisioningB\030EndUserGroup"
          + "DetailsProtoP\001b\006proto3"
    };
    // Parses the serialized data and links it to the listed dependency descriptors. If a file the
    // data imports is absent from this array, the build throws, and the class fails to initialize.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
          com.lanvirio.grpc.provisioning.EndUserProto.getDescriptor(),
        });
    // Each top-level index follows declaration order in the descriptor data. If the messages were
    // reordered without updating these numbers, a descriptor would be bound to the wrong message
    // class.
    internal_static_GroupIdRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names follow field order. For example, "CustomerId" resolves to getCustomerId and its
    // builder counterpart. The array length must match the message's field count, or accessor
    // lookup will not line up with the fields.
    internal_static_GroupIdRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupIdRequest_descriptor,
        new String[] { "CustomerId", "GroupId", });
    internal_static_GroupMembersRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Three names for three fields, in the same order as in the descriptor data: CustomerId,
    // Emails, GroupId.
    internal_static_GroupMembersRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupMembersRequest_descriptor,
        new String[] { "CustomerId", "Emails", "GroupId", });
    internal_static_GroupEmailRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // GroupId comes third here, after PrimaryEmail. The array follows this message's own field
    // order, not the order used in GroupIdRequest.
    internal_static_GroupEmailRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupEmailRequest_descriptor,
        new String[] { "CustomerId", "PrimaryEmail", "GroupId", });
    internal_static_ExclusiveGroupUsersRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // ExcludedGroupIds is the third field of this message, so its name is listed last.
    internal_static_ExclusiveGroupUsersRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ExclusiveGroupUsersRequest_descriptor,
        new String[] { "CustomerId", "GroupId", "ExcludedGroupIds", });
    internal_static_ExclusiveGroupUsersResponse_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // The single name "Users" covers the whole map field; its key and value are described by the
    // nested entry type below.
    internal_static_ExclusiveGroupUsersResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ExclusiveGroupUsersResponse_descriptor,
        new String[] { "Users", });
    // Index 0 of the nested types, because UsersEntry is the only type declared inside this
    // message.
    internal_static_ExclusiveGroupUsersResponse_UsersEntry_descriptor =
      internal_static_ExclusiveGroupUsersResponse_descriptor.getNestedTypes().get(0);
    // A map entry always has exactly two fields, Key and Value.
    internal_static_ExclusiveGroupUsersResponse_UsersEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ExclusiveGroupUsersResponse_UsersEntry_descriptor,
        new String[] { "Key", "Value", });
    // Index 5 follows ExclusiveGroupUsersResponse at index 4. The nested UsersEntry does not take
    // a top-level index.
    internal_static_GroupUserEmailsRequest_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_GroupUserEmailsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupUserEmailsRequest_descriptor,
        new String[] { "CustomerId", "Emails", "GroupIds", });
    internal_static_GroupUserEmailsResponse_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // One name for the response's single field.
    internal_static_GroupUserEmailsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GroupUserEmailsResponse_descriptor,
        new String[] { "UserEmails", });
    internal_static_EndUserGroupDetailsDto_descriptor =
      getDescriptor().getMessageTypes().get(7);
    // The 25 names are 3 base fields, then CustomAttribute1 through CustomAttribute20, then the
    // two timestamps. They line up with the getters of EndUserGroupDetailsDtoOrBuilder.
    internal_static_EndUserGroupDetailsDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EndUserGroupDetailsDto_descriptor,
        new String[] { "PrimaryEmail", "GroupId", "CustomerId", "CustomAttribute1", "CustomAttribute2", "CustomAttribute3", "CustomAttribute4", "CustomAttribute5", "CustomAttribute6", "CustomAttribute7", "CustomAttribute8", "CustomAttribute9", "CustomAttribute10", "CustomAttribute11", "CustomAttribute12", "CustomAttribute13", "CustomAttribute14", "CustomAttribute15", "CustomAttribute16", "CustomAttribute17", "CustomAttribute18", "CustomAttribute19", "CustomAttribute20", "CreationDttm", "LastUpdatedDttm", });
    // The results are discarded. Calling a static method on each dependency class makes the JVM
    // run that class's own static initialization before this block completes.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
    com.lanvirio.grpc.provisioning.EndUserProto.getDescriptor();
  }
}
