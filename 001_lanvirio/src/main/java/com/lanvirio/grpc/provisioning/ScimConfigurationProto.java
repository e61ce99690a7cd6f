/*
 * Builds and exposes the protobuf file descriptor for the SCIM configuration messages, along with
 * one descriptor and one field accessor table per message type, which reflection-based message
 * classes in this package read. A static initializer parses the serialized descriptor data and
 * links it against the Timestamp, Empty and DataUtils descriptors. It then picks message types by
 * position 0 through 5 and pairs each with the Java property names of its fields. All of this runs
 * once, during class initialization, so any call to getDescriptor or read of these fields first
 * completes that work.
 */
package com.lanvirio.grpc.provisioning;

public final class ScimConfigurationProto {
  /**
   * The class holds only static state, so the private constructor blocks instantiation.
   */
  private ScimConfigurationProto() {}
  /**
   * The body is empty because there are no extensions to add, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast works because ExtensionRegistry extends ExtensionRegistryLite, so this overload does
   * nothing either.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These fields are package-private and come in descriptor and accessor-table pairs, one pair per
   * message type. Each is assigned exactly once in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimResourceTypeRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimResourceTypeRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimAppNameRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimAppNameRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimAppIdRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimAppIdRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimTokenRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimTokenRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimConfigurationList_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimConfigurationList_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ScimConfigurationDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ScimConfigurationDto_fieldAccessorTable;

  /**
   * Static initialization runs before any caller can reach this method, so the value returned is
   * already built.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * The field is not final because it is assigned inside the static block after parsing, but it is
   * written only that once.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is stored as concatenated string literals in a single array
    // element. Its bytes must stay exactly as they are, because internalBuildGeneratedFileFrom
    // parses them.
    java.lang.String[] descriptorData = {
      "\n%provisioning/scim_configuration.proto\032" +
      "\037google/protobuf/timestamp.proto\032\033google/" +
      "protobuf/empty.proto\032\027common/data_utils." +
      "proto\"Z\n\027ScimResourceTypeRequest\022\023\n\013custo" +
      "mer_id\030\001 \001(\t\022\023\n\013lanvirio_id\030\002 \001(\t\022\025\n\rr" +
      "esource_type\030\003 \001(\t\";\n\022ScimAppNameRequest" +
      "\022\023\n\013customer_id\030\001 \001(\t\022\020\n\010app_name\030\002 \001(\t\"" +
      "7\n\020ScimAppIdRequest\022\023\n\013customer_id\030\001 \001(\t\022" +
      "\016\n\006app_id\030\002 \001(\003\"d\n\020ScimTokenRequest\022\n\n\002id" +
      "\030\001 \001(\003\022\024\n\014bearer_token\030\002 \001(\t\022.\n\nexpires_o" +
      "n\030\003 \001(\0132\032.google.protobuf.Timestamp\"F\n\025Sc" +
      "imConfigurationList\022-\n\016configurations\030\001 " +
      "\003(\0132\025.ScimConfigurationDto\"\305\002\n\024ScimConfig" +
      "urationDto\022\n\n\002id\030\001 \001(\003\022\016\n\006app_id\030\002 \001(\003\022\023" +
      "\n\013customer_id\030\003 \001(\t\022\033\n\023authentication_ty" +
      "pe\030\004 \001(\t\0220\n\014created_dttm\030\005 \001(\0132\032.google." +
      "protobuf.Timestamp\022\020\n\010base_url\030\006 \001(\t\022\024\n\014b" +
      "earer_token\030\007 \001(\t\022\030\n\020application_name\030\010 " +
      "\001(\t\022\020\n\010app_uuid\030\t \001(\t\022.\n\nexpires_on\030\n \001(" +
      "\0132\032.google.protobuf.Timestamp\022\023\n\013app_cred" +
      "_id\030\013 \001(\003\022\024\n\014scim_version\030\014 \001(\t2\350\002\n\021ScimC" +
      "onfiguration\022U\n!getListOfEligibleScimAppF" +
      "orDelete\022\030.ScimResourceTypeRequest\032\026.Scim" +
      "ConfigurationList\022A\n\023getScimAppByAppName\022" +
      "\023.ScimAppNameRequest\032\025.ScimConfigurationD" +
      "to\022:\n\016getScimAppById\022\021.ScimAppIdRequest\032\025" +
      ".ScimConfigurationDto\0226\n\020getScimAppByUUID" +
      "\022\013.StringData\032\025.ScimConfigurationDto\022E\n\030u" +
      "pdateBearerTokenDetails\022\021.ScimTokenReques" +
      "t\032\026.google.protobuf.EmptyB:\n\036com.lanviri" +
      "o.grpc.provisioningB\026ScimConfigurationP" +
      "rotoP\001b\006proto3"
    };
    // The array supplies the already-built descriptors that the serialized data refers to, so
    // references such as the Timestamp fields can resolve. If a reference cannot be resolved,
    // building throws and class initialization fails.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.EmptyProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // Each get(n) takes the nth message type in declaration order. The index must therefore match
    // the message each field is named for, or accessors would bind to the wrong type.
    internal_static_ScimResourceTypeRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names are camel-cased in field order. The accessor table uses them to find the matching
    // methods on the message and builder classes, for example "CustomerId" leading to
    // getCustomerId and setCustomerId.
    internal_static_ScimResourceTypeRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimResourceTypeRequest_descriptor,
        new java.lang.String[] { "CustomerId", "LanvirioId", "ResourceType", });
    internal_static_ScimAppNameRequest_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ScimAppNameRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimAppNameRequest_descriptor,
        new java.lang.String[] { "CustomerId", "AppName", });
    internal_static_ScimAppIdRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_ScimAppIdRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimAppIdRequest_descriptor,
        new java.lang.String[] { "CustomerId", "AppId", });
    internal_static_ScimTokenRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_ScimTokenRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimTokenRequest_descriptor,
        new java.lang.String[] { "Id", "BearerToken", "ExpiresOn", });
    internal_static_ScimConfigurationList_descriptor =
      getDescriptor().getMessageTypes().get(4);
    internal_static_ScimConfigurationList_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimConfigurationList_descriptor,
        new java.lang.String[] { "Configurations", });
    internal_static_ScimConfigurationDto_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // There are twelve names here, one per field, in the same order as the message's fields. A
    // missing or extra name breaks reflective access for that message.
    internal_static_ScimConfigurationDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ScimConfigurationDto_descriptor,
        new java.lang.String[] { "Id", "AppId", "CustomerId", "AuthenticationType", "CreatedDttm", "BaseUrl", "BearerToken", "ApplicationName", "AppUuid", "ExpiresOn", "AppCredId", "ScimVersion", });
    // These calls fetch each dependency's descriptor again and discard the result, so their only
    // effect is to ensure those classes are initialized.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
