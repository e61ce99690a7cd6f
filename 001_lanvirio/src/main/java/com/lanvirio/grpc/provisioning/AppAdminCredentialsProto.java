/*
 * Builds the protobuf file descriptor for the provisioning credentials messages once, when the
 * class loads, and exposes it with a descriptor and a reflection accessor table for each message.
 * The static block parses the serialized schema against its three dependency descriptors. It then
 * takes the message types out by position and wraps each in a FieldAccessorTable. The
 * package-private fields are assigned only in that block, which the JVM runs before any static
 * member of the class is used. getDescriptor is the public way to reach the parsed schema.
 */
package com.lanvirio.grpc.provisioning;

public final class AppAdminCredentialsProto {
  /**
   * The private constructor means the class is never instantiated; it only holds static state.
   */
  private AppAdminCredentialsProto() {}
  /**
   * The lite overload does nothing, so registering this schema adds no extensions to the registry
   * passed in.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // ExtensionRegistry is a subtype of ExtensionRegistryLite, and the cast selects the lite
    // overload. Without the cast, the call would resolve to this same method and recurse forever.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair below is final and is set exactly once by the static
   * block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_TokenRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_TokenRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppAdminCredentialsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppAdminCredentialsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_AppAdminCredentialsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_AppAdminCredentialsResponse_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Holds the parsed file descriptor; it stays null until the static block assigns it, and
   * getDescriptor returns it as is.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor of provisioning/app_admin_credentials.proto
    String[] descriptorData = {
      "\n(provisioning/app_admin_credentials.prot" +
      "o\032\037google/protobuf/timestamp.proto\032\027comm" +
      "on/data_utils.proto\032\033google/protobuf/emp" +
      "ty.proto\"1\n\014TokenRequest\022\n\n\002id\030\001 \001(\003\022\025\n\r" +
      "refresh_token\030\002 \001(\t\"\232\001\n\032AppAdminCredenti" +
      "alsRequest\022\020\n\010app_uuid\030\001 \001(\t\022\025\n\rapp_conf" +
      "ig_id\030\002 \001(\003\022\023\n\013customer_id\030\003 \001(\t\022\024\n\faccess" +
      "_token\030\004 \001(\t\022\025\n\rrefresh_token\030\005 \001(\t\022\021\n\tc" +
      "lient_id\030\006 \001(\t\"\372\006\n\033AppAdminCredentialsRe" +
      "sponse\022\n\n\002id\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022" +
      "\020\n\010app_name\030\003 \001(\t\022\032\n\022app_admin_username\030" +
      "\004 \001(\t\022\025\n\rrefresh_token\030\005 \001(\t\022\021\n\tauth_type" +
      "\030\006 \001(\t\022\022\n\ndomain_url\030\007 \001(\t\0220\n\014created_dt" +
      "tm\030\010 \001(\0132\032.google.protobuf.Timestamp\0225\n\021l" +
      "ast_updated_dttm\030\t \001(\0132\032.google.protobuf" +
      ".Timestamp\022\022\n\npublic_key\030\n \001(\t\022\023\n\013private" +
      "_key\030\013 \001(\t\022\016\n\006api_id\030\014 \001(\t\022\034\n\024create_use" +
      "r_endpoint\030\r \001(\t\022\034\n\024update_user_endpoint" +
      "\030\016 \001(\t\022\034\n\024delete_user_endpoint\030\017 \001(\t\022\036\n\026" +
      "password_sync_endpoint\030\020 \001(\t\022 \n\030authoriz" +
      "ation_header_key\030\021 \001(\t\022\"\n\032authorization_" +
      "header_value\030\022 \001(\t\022\032\n\022app_admin_password" +
      "\030\023 \001(\t\022\021\n\tclient_id\030\024 \001(\t\022\025\n\rclient_secre" +
      "t\030\025 \001(\t\022\022\n\ngrant_type\030\026 \001(\t\022\r\n\005scope\030\027 \001(" +
      "\t\022\024\n\fcontent_type\030\030 \001(\t\022\032\n\022request_param" +
      "eters\030\031 \001(\t\022\022\n\nstatus_key\030\032 \001(\t\022\025\n\rsucces" +
      "s_value\030\033 \001(\t\022\025\n\rerror_message\030\034 \001(\t\022\025\n\r" +
      "app_config_id\030\035 \001(\003\022\020\n\010app_uuid\030\036 \001(\t\022\025\n" +
      "\rauth_endpoint\030\037 \001(\t\022\026\n\016token_endpoint\030  " +
      "\001(\t\022!\n\031header_client_credentials\030! \001(\010\022\024\n" +
      "\014redirect_url\030\" \001(\t2\376\003\n\023AppAdminCredenti" +
      "als\022@\n\025getAppAdminCredential\022\t.LongData\032\034" +
      ".AppAdminCredentialsResponse\022;\n\022updateRe" +
      "freshToken\022\r.TokenRequest\032\026.google.proto" +
      "buf.Empty\022\\\n\037getAppAdminCredentialsByApp" +
      "Uuid\022\033.AppAdminCredentialsRequest\032\034.AppA" +
      "dminCredentialsResponse\022`\n#getAppAdminCr" +
      "edentialsByAppConfigId\022\033.AppAdminCredent" +
      "ialsRequest\032\034.AppAdminCredentialsRespons" +
      "e\022]\n getAppAdminCredentialsByClientId\022\033." +
      "AppAdminCredentialsRequest\032\034.AppAdminCre" +
      "dentialsResponse\022I\n\014updateTokens\022\033.AppAd" +
      "minCredentialsRequest\032\034.AppAdminCredenti" +
      "alsResponseB<\n\036com.lanvirio.grpc.provi" +
      "sioningB\030AppAdminCredentialsProtoP\001b\006prot" +
      "o3"
    };
    // internalBuildGeneratedFileFrom concatenates the string parts, parses them and links type
    // references to the dependency descriptors. The dependency array must follow the order of the
    // imports in the serialized schema. If a dependency is missing or misplaced, linking fails and
    // class initialization throws.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
          com.google.protobuf.EmptyProto.getDescriptor(),
        });
    // getMessageTypes returns messages in declaration order, so indexes 0, 1 and 2 must match the
    // order of the messages in the serialized schema. If that order changes and these indexes
    // don't, a descriptor is attached to the wrong message.
    internal_static_TokenRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable takes camel-case field names and uses them to find the get, set and has
    // methods on the message and builder classes by reflection. The names must appear in the
    // descriptor's field order, two entries here.
    internal_static_TokenRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_TokenRequest_descriptor,
        new String[] { "Id", "RefreshToken", });
    internal_static_AppAdminCredentialsRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Six names, in field order, for the lookup request; AppConfigId is the only numeric field
    // among them.
    internal_static_AppAdminCredentialsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppAdminCredentialsRequest_descriptor,
        new String[] { "AppUuid", "AppConfigId", "CustomerId", "AccessToken", "RefreshToken", "ClientId", });
    internal_static_AppAdminCredentialsResponse_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Thirty-four names, from Id to RedirectUrl; the response interface declares its accessors in
    // this same order. Adding a field means adding its name at the matching position.
    internal_static_AppAdminCredentialsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_AppAdminCredentialsResponse_descriptor,
        new String[] { "Id", "CustomerId", "AppName", "AppAdminUsername", "RefreshToken", "AuthType", "DomainUrl", "CreatedDttm", "LastUpdatedDttm", "PublicKey", "PrivateKey", "ApiId", "CreateUserEndpoint", "UpdateUserEndpoint", "DeleteUserEndpoint", "PasswordSyncEndpoint", "AuthorizationHeaderKey", "AuthorizationHeaderValue", "AppAdminPassword", "ClientId", "ClientSecret", "GrantType", "Scope", "ContentType", "RequestParameters", "StatusKey", "SuccessValue", "ErrorMessage", "AppConfigId", "AppUuid", "AuthEndpoint", "TokenEndpoint", "HeaderClientCredentials", "RedirectUrl", });
    // These calls return values that are discarded; they only make sure the dependency descriptor
    // classes have finished their own static initialization.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
  }
}
