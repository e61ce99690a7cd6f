/*
 * Holds the protobuf file descriptor for the end-user provisioning messages and exposes it, and
 * each message's descriptor and reflection table, through static members. A static initializer
 * first rebuilds the file descriptor from serialized data. It links that descriptor to the
 * Timestamp, Empty and DataUtilsProto descriptors it depends on, then takes each of the sixteen
 * message types by position. For each type it builds a field accessor table from that message's
 * field names. Every later read goes through getDescriptor or the package-private fields, which
 * the initializer fills once, in this order, before any caller can see the class.
 */
package com.lanvirio.grpc.provisioning;

/**
 * The class is final and has no public constructor, so it works only as a holder of static state.
 * The JVM runs its static block exactly once, at first use, and no other thread sees the fields
 * until that run completes.
 */
public final class EndUserProto {
  /**
   * Private, so no instance can be made.
   */
  private EndUserProto() {}
  /**
   * This overload has an empty body, so it adds nothing to the registry it is given. It still lets
   * callers use one registration call, whatever registry type they hold.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so this full-registry form simply
   * forwards to the Lite form. Both forms therefore behave the same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The explicit cast picks the Lite overload. Without it, Java resolves the call to this same
    // method, which would recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type has a pair of fields: its Descriptor and its FieldAccessorTable. Both are
   * static final and assigned exactly once, in the static block. Package-private access keeps them
   * visible only to classes in com.lanvirio.grpc.provisioning.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserIdRequest_descriptor;
  /**
   * The accessor table maps this message's fields to Java getters and setters for protobuf
   * reflection. The library resolves those methods lazily, once ensureFieldAccessorsInitialized is
   * called with the message and builder classes.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserIdRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserGuidRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserGuidRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserEmailRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserEmailRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdListRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdListRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EmailListRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EmailListRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GuidListRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GuidListRequest_fieldAccessorTable;
  /**
   * Unlike the request types, this pair belongs to a message whose table lists a single field,
   * Users.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EndUserList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EndUserList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ConditionQueryRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ConditionQueryRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EndUserMetadataWrapperList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EndUserMetadataWrapperList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UpdateUsernameRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UpdateUsernameRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomAttrRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomAttrRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CountRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CountRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SortFieldProto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SortFieldProto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EndUserMetadataWrapperDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EndUserMetadataWrapperDto_fieldAccessorTable;
  /**
   * The descriptor of this message type sits at index 14, after every type that uses it as a field
   * type. Cross-references between message types are resolved inside the file descriptor, not by
   * the order of these Java fields.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimGetUserSupportedQueryParameters_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimGetUserSupportedQueryParameters_fieldAccessorTable;
  /**
   * The EndUserDto pair is the largest table here, with 77 field names.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_EndUserDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_EndUserDto_fieldAccessorTable;

  /**
   * This returns the shared FileDescriptor built by the static block. Because class initialization
   * completes before any outside call returns, external callers never see null. The static block
   * itself calls this method, but only after the assignment that builds the descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * This field is not final, but it is written only once, in the static block. Code in this class
   * reads it through getDescriptor.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across several string literals, because a single Java
    // string constant in a class file is limited to 65535 bytes of modified UTF-8. Each array
    // element joins pieces with +, and the library concatenates the elements in order, so chunk
    // boundaries carry no meaning. The octal escapes stand for raw byte values, so editing any
    // character by hand corrupts the data.
    java.lang.String[] descriptorData = {
      "\n\033provisioning/end_user.proto\032\037google/pr" +
      "otobuf/timestamp.proto\032\033google/protobuf/" +
      "empty.proto\032\027common/data_utils.proto\"7\n\r" +
      "UserIdRequest\022\023\n\013customer_id\030\001 \001(\t\022\021\n\ten" +
      "dUserId\030\002 \001(\003\"8\n\017UserGuidRequest\022\023\n\013cust" +
      "omer_id\030\001 \001(\t\022\020\n\010userGuid\030\002 \001(\t\"6\n\020UserE" +
      "mailRequest\022\023\n\013customer_id\030\001 \001(\t\022\r\n\005emai" +
      "l\030\002 \001(\t\";\n\rIdListRequest\022\023\n\013customer_id" +
      "\030\001 \001(\t\022\025\n\rendUserIdList\030\002 \003(\003\":\n\020EmailLi" +
      "stRequest\022\023\n\013customer_id\030\001 \001(\t\022\021\n\temailL" +
      "ist\030\002 \003(\t\"8\n\017GuidListRequest\022\023\n\013customer" +
      "_id\030\001 \001(\t\022\020\n\010guidList\030\002 \003(\t\")\n\013EndUserLi" +
      "st\022\032\n\005users\030\001 \003(\0132\013.EndUserDto\"\216\001\n\025Condit" +
      "ionQueryRequest\022\023\n\013customer_id\030\001 \001(\t\022=\n\017q" +
      "ueryParameters\030\002 \001(\0132$.ScimGetUserSupport" +
      "edQueryParameters\022\022\n\nstartIndex\030\003 \001(\005\022\r\n" +
      "\005count\030\004 \001(\005\"G\n\032EndUserMetadataWrapperLi" +
      "st\022)\n\005items\030\001 \003(\0132\032.EndUserMetadataWrappe" +
      "rDto\"Q\n\025UpdateUsernameRequest\022\023\n\013custome" +
      "r_id\030\001 \001(\t\022\016\n\006userId\030\002 \001(\003\022\023\n\013newUsername" +
      "\030\003 \001(\t\"I\n\021CustomAttrRequest\022\023\n\013customer_" +
      "id\030\001 \001(\t\022\020\n\010attrName\030\002 \001(\t\022\r\n\005value\030\003 \001(" +
      "\t\"b\n\014CountRequest\022\023\n\013customer_id\030\001 \001(\t\022=" +
      "\n\017queryParameters\030\002 \001(\0132$.ScimGetUserSup" +
      "portedQueryParameters\"2\n\016SortFieldProto\022\r" +
      "\n\005field\030\001 \001(\t\022\021\n\tdirection\030\002 \001(\t\"^\n\031EndUs" +
      "erMetadataWrapperDto\022\034\n\007endUser\030\001 \001(\0132\013.E" +
      "ndUserDto\022#\n\033totalUsersMatchingTheFilter\030" +
      "\002 \001(\005\"\310\001\n#ScimGetUserSupportedQueryParame" +
      "ters\022\022\n\nstartIndex\030\001 \001(\005\022\r\n\005count\030\002 \001(\005\022\036" +
      "\n\026endUserFilterAttribute\030\003 \001(\t\022\025\n\rjooqOpe" +
      "ration\030\004 \001(\t\022\037\n\027endUserSortingAttribute\030\005" +
      " \001(\t\022\021\n\tsortOrder\030\006 \001(\t\022\023\n\013filterValue\030\007 " +
      "\001(\t\"\232\020\n\nEndUserDto\022\016\n\006userId\030\001 \001(\003\022\023\n\013cus" +
      "tomer_id\030\002 \001(\t\022\r\n\005fname\030\003 \001(\t\022\r\n\005lname\030\004",
      " \001(\t\022\031\n\021externalEndUserId\030\005 \001(\t\022\r\n\005mname\030" +
      "\006 \001(\t\022\024\n\014primaryPhone\030\007 \001(\t\022\027\n\017markForDe" +
      "letion\030\010 \001(\010\022\034\n\024secondFactorAuthType\030\t \001(" +
      "\t\022\024\n\014primaryEmail\030\n \001(\t\022\022\n\nidpEnabled\030\013 " +
      "\001(\010\022\026\n\016alternateEmail\030\014 \001(\t\022\034\n\024sharedIde" +
      "ntityStatus\030\r \001(\010\022%\n\035adminLoginSecondFact" +
      "orEnabled\030\016 \001(\010\022\030\n\020customAttribute1\030\017 \001(\t" +
      "\022\030\n\020customAttribute2\030\020 \001(\t\022\030\n\020customAttri" +
      "bute3\030\021 \001(\t\022\030\n\020customAttribute4\030\022 \001(\t\022\030\n\020" +
      "customAttribute5\030\023 \001(\t\022\030\n\020customAttribute" +
      "6\030\024 \001(\t\022\030\n\020customAttribute7\030\025 \001(\t\022\030\n\020cus",
      "tomAttribute8\030\026 \001(\t\022\030\n\020customAttribute9\030\027" +
      " \001(\t\022\031\n\021customAttribute10\030\030 \001(\t\022\031\n\021custom" +
      "Attribute11\030\031 \001(\t\022\031\n\021customAttribute12\030\032 " +
      "\001(\t\022\031\n\021customAttribute13\030\033 \001(\t\022\031\n\021custom" +
      "Attribute14\030\034 \001(\t\022\031\n\021customAttribute15\030\035 " +
      "\001(\t\022\031\n\021customAttribute16\030\036 \001(\t\022\031\n\021custom" +
      "Attribute17\030\037 \001(\t\022\031\n\021customAttribute18\030  " +
      "\001(\t\022\031\n\021customAttribute19\030! \001(\t\022\031\n\021customA" +
      "ttribute20\030\" \001(\t\0220\n\014creationDttm\030# \001(\0132\032" +
      ".google.protobuf.Timestamp\0223\n\017lastUpdate" +
      "dDttm\030$ \001(\0132\032.google.protobuf.Timestamp\022",
      "\020\n\010username\030% \001(\t\022\031\n\021customAttribute21\030& " +
      "\001(\t\022\031\n\021customAttribute22\030\' \001(\t\022\031\n\021customA" +
      "ttribute23\030( \001(\t\022\031\n\021customAttribute24\030) \001" +
      "(\t\022\031\n\021customAttribute25\030* \001(\t\022\031\n\021customA" +
      "ttribute26\030+ \001(\t\022\031\n\021customAttribute27\030, \001" +
      "(\t\022\031\n\021customAttribute28\030- \001(\t\022\031\n\021customA" +
      "ttribute29\030. \001(\t\022\031\n\021customAttribute30\030/ \001" +
      "(\t\022\031\n\021customAttribute31\0300 \001(\t\022\031\n\021customA" +
      "ttribute32\0301 \001(\t\022\031\n\021customAttribute33\0302 \001" +
      "(\t\022\031\n\021customAttribute34\0303 \001(\t\022\031\n\021customA",
      "ttribute35\0304 \001(\t\022\031\n\021customAttribute36\0305 \001" +
      "(\t\022\031\n\021customAttribute37\0306 \001(\t\022\031\n\021customA" +
      "ttribute38\0307 \001(\t\022\031\n\021customAttribute39\0308 \001" +
      "(\t\022\031\n\021customAttribute40\0309 \001(\t\022\031\n\021customA" +
      "ttribute41\030: \001(\t\022\031\n\021customAttribute42\030; \001" +
      "(\t\022\031\n\021customAttribute43\030< \001(\t\022\031\n\021customA" +
      "ttribute44\030= \001(\t\022\031\n\021customAttribute45\030> \001" +
      "(\t\022\031\n\021customAttribute46\030? \001(\t\022\031\n\021customA" +
      "ttribute47\030@ \001(\t\022\031\n\021customAttribute48\030A \001" +
      "(\t\022\031\n\021customAttribute49\030B \001(\t\022\031\n\021customA",
      "ttribute50\030C \001(\t\0224\n\020lastVerifiedDttm\030D \001(" +
      "\0132\032.google.protobuf.Timestamp\022\025\n\remailVe" +
      "rified\030E \001(\010\022\025\n\rphoneVerified\030F \001(\010\022\027\n\017pr" +
      "eferredLocale\030G \001(\t\022 \n\030isEnforce_2faOnNe" +
      "xtLogin\030H \001(\010\022\014\n\004guid\030I \001(\t\022\022\n\nsourceType" +
      "\030J \001(\t\022\030\n\020sourceIdentifier\030K \001(\t\022\033\n\023sourc" +
      "eLastUpdatedBy\030L \001(\t\022\035\n\025TransientUserPass" +
      "word\030M \001(\t2\216\006\n\007EndUser\022-\n\016getEndUserById" +
      "\022\016.UserIdRequest\032\013.EndUserDto\0221\n\020getEndU" +
      "serByGuid\022\020.UserGuidRequest\032\013.EndUserDto\022",
      "3\n\021getEndUserByEmail\022\021.UserEmailRequest\032" +
      "\013.EndUserDto\0222\n\022getEndUserByIdList\022\016.IdLi" +
      "stRequest\032\014.EndUserList\0229\n\026getEndUsersByE" +
      "mailList\022\021.EmailListRequest\032\014.EndUserList" +
      "\0227\n\030getEndUsersIdsByGuidList\022\020.GuidListRe" +
      "quest\032\t.LongList\022:\n\036getEndUserEmailListFo" +
      "rCustomer\022\013.StringData\032\013.StringList\022M\n\026g" +
      "etEndUsersByCondition\022\026.ConditionQueryReq" +
      "uest\032\033.EndUserMetadataWrapperList\0224\n\nenab" +
      "leUser\022\016.UserIdRequest\032\026.google.protobuf." +
      "Empty\0225\n\013disableUser\022\016.UserIdRequest\032\026.go",
      "ogle.protobuf.Empty\022G\n\025updateEndUserUsern" +
      "ame\022\026.UpdateUsernameRequest\032\026.google.prot" +
      "obuf.Empty\022C\n getEndUserByCustomAttribute" +
      "Value\022\022.CustomAttrRequest\032\013.EndUserDto\022>\n" +
      "\037getCountOfUserMatchingTheFilter\022\r.CountR" +
      "equest\032\014.IntegerDataB0\n\036com.lanvirio.gr" +
      "pc.provisioningB\014EndUserProtoP\001b\006proto3"
    };
    // This parses the serialized bytes and cross-links them with the given dependency descriptors.
    // The array must supply every file the data imports, or building fails with an exception, and
    // a class initialization error then makes this class unusable. Calling each dependency's
    // getDescriptor also forces that outer class to initialize before this one continues.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.EmptyProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // Message types are taken by index in the order they are declared in the serialized file, here
    // 0 to 15. If that order changes without these indices changing, a descriptor is paired with
    // the wrong accessor table and its name list. No error appears here; it surfaces only when
    // reflection runs.
    internal_static_UserIdRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the fields' CamelCase forms, one per field and in field order. For example,
    // CustomerId leads reflection to look up getCustomerId and setCustomerId-style methods. A
    // missing, extra or reordered name misaligns every field after it.
    internal_static_UserIdRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserIdRequest_descriptor,
        new java.lang.String[] { "CustomerId", "EndUserId", });
    internal_static_UserGuidRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_UserGuidRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserGuidRequest_descriptor,
        new java.lang.String[] { "CustomerId", "UserGuid", });
    internal_static_UserEmailRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_UserEmailRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserEmailRequest_descriptor,
        new java.lang.String[] { "CustomerId", "Email", });
    internal_static_IdListRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_IdListRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdListRequest_descriptor,
        new java.lang.String[] { "CustomerId", "EndUserIdList", });
    // EmailListRequest is index 4. Its table pairs CustomerId with EmailList in declared order.
    internal_static_EmailListRequest_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_EmailListRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EmailListRequest_descriptor,
        new java.lang.String[] { "CustomerId", "EmailList", });
    internal_static_GuidListRequest_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_GuidListRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GuidListRequest_descriptor,
        new java.lang.String[] { "CustomerId", "GuidList", });
    // EndUserList at index 6 has one field, so its name array holds one entry. That entry still
    // needs the trailing comma form, which Java allows in array initializers.
    internal_static_EndUserList_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_EndUserList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EndUserList_descriptor,
        new java.lang.String[] { "Users", });
    // ConditionQueryRequest lists four names: CustomerId, QueryParameters, StartIndex and Count.
    // The array length must equal the message's field count.
    internal_static_ConditionQueryRequest_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_ConditionQueryRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ConditionQueryRequest_descriptor,
        new java.lang.String[] { "CustomerId", "QueryParameters", "StartIndex", "Count", });
    internal_static_EndUserMetadataWrapperList_descriptor =
      getDescriptor().getMessageTypes().get(8);
    internal_static_EndUserMetadataWrapperList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EndUserMetadataWrapperList_descriptor,
        new java.lang.String[] { "Items", });
    // UpdateUsernameRequest at index 9 identifies the user by CustomerId and UserId and carries
    // NewUsername as its third field.
    internal_static_UpdateUsernameRequest_descriptor =
      getDescriptor().getMessageTypes().get(9);
    internal_static_UpdateUsernameRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UpdateUsernameRequest_descriptor,
        new java.lang.String[] { "CustomerId", "UserId", "NewUsername", });
    internal_static_CustomAttrRequest_descriptor =
      getDescriptor().getMessageTypes().get(10);
    internal_static_CustomAttrRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomAttrRequest_descriptor,
        new java.lang.String[] { "CustomerId", "AttrName", "Value", });
    // CountRequest at index 11 repeats the first two names of ConditionQueryRequest, but it has
    // its own descriptor and table. The two are not interchangeable at reflection time.
    internal_static_CountRequest_descriptor =
      getDescriptor().getMessageTypes().get(11);
    internal_static_CountRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CountRequest_descriptor,
        new java.lang.String[] { "CustomerId", "QueryParameters", });
    // SortFieldProto at index 12 has two string-named fields, Field and Direction. Nothing in the
    // static block itself depends on its position.
    internal_static_SortFieldProto_descriptor =
      getDescriptor().getMessageTypes().get(12);
    internal_static_SortFieldProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SortFieldProto_descriptor,
        new java.lang.String[] { "Field", "Direction", });
    // EndUserMetadataWrapperDto at index 13 pairs an EndUser entry with
    // TotalUsersMatchingTheFilter. The same wrapper can therefore carry a user together with the
    // total count.
    internal_static_EndUserMetadataWrapperDto_descriptor =
      getDescriptor().getMessageTypes().get(13);
    internal_static_EndUserMetadataWrapperDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EndUserMetadataWrapperDto_descriptor,
        new java.lang.String[] { "EndUser", "TotalUsersMatchingTheFilter", });
    // ScimGetUserSupportedQueryParameters at index 14 lists seven names, from StartIndex through
    // FilterValue. Each name must match a field of that message in order.
    internal_static_ScimGetUserSupportedQueryParameters_descriptor =
      getDescriptor().getMessageTypes().get(14);
    internal_static_ScimGetUserSupportedQueryParameters_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimGetUserSupportedQueryParameters_descriptor,
        new java.lang.String[] { "StartIndex", "Count", "EndUserFilterAttribute", "JooqOperation", "EndUserSortingAttribute", "SortOrder", "FilterValue", });
    internal_static_EndUserDto_descriptor =
      getDescriptor().getMessageTypes().get(15);
    // The 77 EndUserDto names follow the message's field order, not the numeric suffixes.
    // CustomAttribute1 through 20 come before CreationDttm, LastUpdatedDttm and Username, and
    // CustomAttribute21 through 50 come after them. A new field must be appended at the position
    // matching its place in the serialized descriptor, not grouped by name.
    internal_static_EndUserDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_EndUserDto_descriptor,
        new java.lang.String[] { "UserId", "CustomerId", "Fname", "Lname", "ExternalEndUserId", "Mname", "PrimaryPhone", "MarkForDeletion", "SecondFactorAuthType", "PrimaryEmail", "IdpEnabled", "AlternateEmail", "SharedIdentityStatus", "AdminLoginSecondFactorEnabled", "CustomAttribute1", "CustomAttribute2", "CustomAttribute3", "CustomAttribute4", "CustomAttribute5", "CustomAttribute6", "CustomAttribute7", "CustomAttribute8", "CustomAttribute9", "CustomAttribute10", "CustomAttribute11", "CustomAttribute12", "CustomAttribute13", "CustomAttribute14", "CustomAttribute15", "CustomAttribute16", "CustomAttribute17", "CustomAttribute18", "CustomAttribute19", "CustomAttribute20", "CreationDttm", "LastUpdatedDttm", "Username", "CustomAttribute21", "CustomAttribute22", "CustomAttribute23", "CustomAttribute24", "CustomAttribute25", "CustomAttribute26", "CustomAttribute27", "CustomAttribute28", "CustomAttribute29", "CustomAttribute30", "CustomAttribute31", "CustomAttribute32", "CustomAttribute33", "CustomAttribute34", "CustomAttribute35", "CustomAttribute36", "CustomAttribute37", "CustomAttribute38", "CustomAttribute39", "CustomAttribute40", "CustomAttribute41", "CustomAttribute42", "CustomAttribute43", "CustomAttribute44", "CustomAttribute45", "CustomAttribute46", "CustomAttribute47", "CustomAttribute48", "CustomAttribute49", "CustomAttribute50", "LastVerifiedDttm", "EmailVerified", "PhoneVerified", "PreferredLocale", "IsEnforce2FaOnNextLogin", "Guid", "SourceType", "SourceIdentifier", "SourceLastUpdatedBy", "TransientUserPassword", });
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
