/*
 * Holds the protobuf file descriptor for eight message types and a reflection field accessor table
 * for each, all built once by the static initializer when the class loads. The serialized
 * descriptor bytes are parsed against the Timestamp dependency. Each message descriptor is then
 * picked out by position and paired with the list of its field property names. The descriptor and
 * table fields are package-private, so other classes in this package can reach them. The class
 * keeps only static state and cannot be instantiated.
 */
package com.lanvirio.grpc.iga;

public final class IgaCoreServiceProto {
  /**
   * A private constructor blocks instances, since every member is static.
   */
  private IgaCoreServiceProto() {}
  /**
   * The body is empty, so any registry passed in, including null, is left untouched.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry extends ExtensionRegistryLite, so this cast always succeeds. Because the
   * lite overload does nothing, this overload registers nothing either.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type gets a descriptor and a field accessor table. Each of these final fields is
   * assigned exactly once in the static block below, and it must be assigned there for the class
   * to compile.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AuthGrpcRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AuthGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AuthGrpcResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AuthGrpcResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserGrpcRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_UserGrpcResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_UserGrpcResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AuthMetadataGrpcRequest_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AuthMetadataGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AuthMetadataGrpcResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AuthMetadataGrpcResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SsoConfigurationGrpcRequest_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SsoConfigurationGrpcRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SsoConfigurationGrpcResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SsoConfigurationGrpcResponse_fieldAccessorTable;

  /**
   * The static block sets descriptor before anything outside the class can call this, so after
   * class initialization it returns the parsed file.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is stored as string literals in which each char carries one byte
    // value through octal escapes. It is split into concatenated pieces, and the pieces must be
    // kept byte-for-byte as they are.
    java.lang.String[] descriptorData = {
      "\n\032iga/iga_core_service.proto\032\037google/pro"
      + "tobuf/timestamp.proto\"F\n\017AuthGrpcReques"
      + "t\022\022\n\ntenantUuid\030\001 \001(\t\022\r\n\005email\030\002 \001(\t\022\020\n\010"
      + "password\030\003 \001(\t\"d\n\020AuthGrpcResponse\022\022\n\nt"
      + "enantUuid\030\001 \001(\t\022\033\n\006status\030\002 \001(\0162\013.AuthSt"
      + "atus\022\037\n\004user\030\003 \001(\0132\021.UserGrpcResponse\"4"
      + "\n\017UserGrpcRequest\022\022\n\ntenantUuid\030\001 \001(\t\022\r\n"
      + "\005email\030\002 \001(\t\"\336\001\n\020UserGrpcResponse\022\014\n\004uui"
      + "d\030\001 \001(\t\022\r\n\005email\030\002 \001(\t\022\021\n\tfirstName\030\003 \001("
      + "\t\022\020\n\blastName\030\004 \001(\t\022/\n\013createdDate\030\005 \001(\013"
      + "2\032.google.protobuf.Timestamp\0223\n\017lastUpda"
      + "tedDate\030\006 \001(\0132\032.google.protobuf.Timestamp"
      + "\022\r\n\005roles\030\007 \003(\t\022\023\n\013permissions\030\010 \003(\t\"\251\003\n\027"
      + "AuthMetadataGrpcRequest\022\n\n\002id\030\001 \001(\003\022\017\n\007ap"
      + "i_key\030\002 \001(\t\022\024\n\faccess_token\030\003 \001(\t\022\030\n\020acce"
      + "ss_token_key\030\004 \001(\t\022#\n\033access_token_expir"
      + "es_in_key\030\005 \001(\t\022\032\n\022access_token_value\030\006 \001"
      + "(\t\022%\n\035access_token_expires_in_value\030\007 \001(\003"
      + "\022?\n\033access_token_generated_time\030\010 \001(\0132\032.g"
      + "oogle.protobuf.Timestamp\022\031\n\021refresh_toke"
      + "n_key\030\t \001(\t\022\033\n\023refresh_token_value\030\n \001(\t\022"
      + "$\n\034refresh_token_expires_in_key\030\013 \001(\t\022&\n"
      + "\036refresh_token_expires_in_value\030\014 \001(\003\022\022\n\n"
      + "sourceUuid\030\r \001(\t\"<\n\030AuthMetadataGrpcResp"
      + "onse\022\017\n\007success\030\001 \001(\010\022\017\n\007message\030\002 \001(\t\"1"
      + "\n\033SsoConfigurationGrpcRequest\022\022\n\ntenantU"
      + "uid\030\001 \001(\t\"W\n\034SsoConfigurationGrpcRespons"
      + "e\022\022\n\ntenantUuid\030\001 \001(\t\022\016\n\006issuer\030\002 \001(\t\022\023\n"
      + "\013certificate\030\003 \001(\t*%\n\nAuthStatus\022\013\n\007SUCC"
      + "ESS\020\000\022\n\n\006FAILED\020\0012\244\002\n\016IgaCoreService\0227\n\020"
      + "authenticateUser\022\020.AuthGrpcRequest\032\021.Aut"
      + "hGrpcResponse\0227\n\020fetchUserDetails\022\020.User"
      + "GrpcRequest\032\021.UserGrpcResponse\022J\n\023proces"
      + "sAuthResponse\022\030.AuthMetadataGrpcRequest\032"
      + "\031.AuthMetadataGrpcResponse\022T\n\025fetchSsoCo"
      + "nfiguration\022\034.SsoConfigurationGrpcReques"
      + "t\032\035.SsoConfigurationGrpcResponseB.\n\025com."
      + "lanvirio.grpc.igaB\023IgaCoreServiceProto"
      + "P\001b\006proto3"
    };
    // internalBuildGeneratedFileFrom parses the bytes and resolves type references against the
    // dependency array. If a needed dependency is missing or the data is malformed, class
    // initialization fails instead of yielding a partial descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Message types are fetched by position in the file's declaration order, from index 0 here up
    // to 7 further down. If a message is added or reordered, every index after it shifts.
    internal_static_AuthGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table pairs these camel-case names with the message's fields by position.
    // Reflection then looks up accessors such as getTenantUuid from them, so the list must cover
    // every field in field order.
    internal_static_AuthGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AuthGrpcRequest_descriptor,
        new java.lang.String[] { "TenantUuid", "Email", "Password", });
    internal_static_AuthGrpcResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_AuthGrpcResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AuthGrpcResponse_descriptor,
        new java.lang.String[] { "TenantUuid", "Status", "User", });
    // This is index 2. It has two names, where the tables on either side have three and eight, so
    // each list's length has to match its own message's field count.
    internal_static_UserGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_UserGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserGrpcRequest_descriptor,
        new java.lang.String[] { "TenantUuid", "Email", });
    internal_static_UserGrpcResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Eight names are given, so the descriptor at index 3 must declare exactly eight fields in the
    // same order.
    internal_static_UserGrpcResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_UserGrpcResponse_descriptor,
        new java.lang.String[] { "Uuid", "Email", "FirstName", "LastName", "CreatedDate", "LastUpdatedDate", "Roles", "Permissions", });
    internal_static_AuthMetadataGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // This is the largest table, with thirteen names for the message at index 4. Any field added
    // to that message needs its name inserted here at the matching position.
    internal_static_AuthMetadataGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AuthMetadataGrpcRequest_descriptor,
        new java.lang.String[] { "Id", "ApiKey", "AccessToken", "AccessTokenKey", "AccessTokenExpiresInKey", "AccessTokenValue", "AccessTokenExpiresInValue", "AccessTokenGeneratedTime", "RefreshTokenKey", "RefreshTokenValue", "RefreshTokenExpiresInKey", "RefreshTokenExpiresInValue", "SourceUuid", });
    internal_static_AuthMetadataGrpcResponse_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_AuthMetadataGrpcResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AuthMetadataGrpcResponse_descriptor,
        new java.lang.String[] { "Success", "Message", });
    // Index 6 has a single field name. Its table is built the same way as the others, with no
    // special case for one field.
    internal_static_SsoConfigurationGrpcRequest_descriptor =
      getDescriptor().getMessageTypes().get(6);
    internal_static_SsoConfigurationGrpcRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SsoConfigurationGrpcRequest_descriptor,
        new java.lang.String[] { "TenantUuid", });
    // Index 7 is the last message type, so the serialized data must declare at least eight
    // messages. Otherwise get(7) throws during class initialization.
    internal_static_SsoConfigurationGrpcResponse_descriptor =
      getDescriptor().getMessageTypes().get(7);
    internal_static_SsoConfigurationGrpcResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SsoConfigurationGrpcResponse_descriptor,
        new java.lang.String[] { "TenantUuid", "Issuer", "Certificate", });
    // The result is discarded. The call only touches TimestampProto's descriptor, which was
    // already obtained for the dependency array above, so it changes no state here.
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
