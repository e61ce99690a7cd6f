/*
 * Holds the protobuf file descriptor for the customer API config proto, plus the descriptors and
 * field accessor tables that the request and DTO message classes use for reflection. Everything is
 * built once, in the static initializer, when the class is first loaded. The serialized descriptor
 * is parsed first; then the message types are taken by index and paired with their accessor names.
 * The service suppliers in CustomerApiConfigGrpc read the result through getDescriptor.
 */
package com.lanvirio.grpc.provisioning;

public final class CustomerApiConfigProto {
  private CustomerApiConfigProto() {}
  /**
   * The file declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The full registry overload just forwards to the lite overload, so both entry points behave the
   * same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerApiConfigRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerApiConfigRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerApiConfigDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerApiConfigDto_fieldAccessorTable;

  /**
   * Never null once the class is initialized, because the static block assigns descriptor before
   * any caller can reach it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // This is the serialized file descriptor, split across string pieces. It is parsed as binary
    // data, so any change to its bytes changes or breaks every descriptor derived from it.
    String[] descriptorData = {
      "\n&provisioning/customer_api_config.proto\"" +
      "C\n\030CustomerApiConfigRequest\022\023\n\013customer_i" +
      "d\030\001 \001(\t\022\022\n\napp_secret\030\002 \001(\t\"\332\002\n\024Customer" +
      "ApiConfigDto\022\n\n\002id\030\001 \001(\003\022\023\n\013customer_id\030" +
      "\002 \001(\t\022\020\n\010app_name\030\003 \001(\t\022\027\n\017app_descripti" +
      "on\030\004 \001(\t\022\022\n\napp_secret\030\005 \001(\t\022\020\n\010app_type" +
      "\030\006 \001(\t\022\027\n\017is_user_mapping\030\007 \001(\010\022\022\n\nretur" +
      "n_url\030\010 \001(\t\022\021\n\tclient_id\030\t \001(\t\022\014\n\004algo\030\n" +
      " \001(\t\022\024\n\014client_token\030\013 \001(\t\022\022\n\nlogout_url" +
      "\030\014 \001(\t\022\023\n\013force_authn\030\r \001(\010\022\017\n\007subject\030\016" +
      " \001(\t\022\027\n\017customer_app_id\030\017 \001(\003\022\031\n\021jwt_tok" +
      "en_timeout\030\020 \001(\0032h\n\021CustomerApiConfig\022S\n" +
      "\037getCustomerApiConfigByAppSecret\022\031.Custo" +
      "merApiConfigRequest\032\025.CustomerApiConfigD" +
      "toB:\n\036com.lanvirio.grpc.provisioningB\026" +
      "CustomerApiConfigProtoP\001b\006proto3"
    };
    // The empty array means the file is built with no dependency files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the first message type in the file; this code takes it as the request.
    internal_static_CustomerApiConfigRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable pairs the names with the descriptor's fields by position, so the order of
    // these two names matters.
    internal_static_CustomerApiConfigRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerApiConfigRequest_descriptor,
        new String[] { "CustomerId", "AppSecret", });
    // Index 1 is the second message type in the file, the DTO.
    internal_static_CustomerApiConfigDto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Lists sixteen accessor names that are matched by position to the DTO's fields. Reordering or
    // dropping a name misaligns reflective access to every field after it.
    internal_static_CustomerApiConfigDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerApiConfigDto_descriptor,
        new String[] { "Id", "CustomerId", "AppName", "AppDescription", "AppSecret", "AppType", "IsUserMapping", "ReturnUrl", "ClientId", "Algo", "ClientToken", "LogoutUrl", "ForceAuthn", "Subject", "CustomerAppId", "JwtTokenTimeout", });
  }
}
