/*
 * Holds the protobuf file descriptor for the idp applications schema and the reflection tables
 * that the message classes use to reach their fields. The static initializer parses the embedded
 * descriptor data, linking it against DataUtilsProto's descriptor as a dependency. It then picks
 * message types by position and builds a FieldAccessorTable for each one from a list of field
 * names. getDescriptor returns the parsed result, which exists once the class has been initialized
 * on first use.
 */
package com.lanvirio.grpc.provisioning;

public final class IdpApplicationsProto {
  private IdpApplicationsProto() {}
  /**
   * Empty because the schema declares no extensions. The full-registry overload below casts and
   * delegates here, so both entry points share this body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These descriptor and accessor-table fields are package-private so message classes in the same
   * package can read them after static initialization.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpApplicationsResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpApplicationsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpApplicationsResponse_IdpApplicationsEntry_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpApplicationsResponse_IdpApplicationsEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_IdpApplicationsDto_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_IdpApplicationsDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes split into string chunks that are concatenated before parsing.
    // They must stay byte-for-byte intact, because any hand edit makes the parse at the next step
    // fail.
    String[] descriptorData = {
      "\n#provisioning/idp_applications.proto\032\027c" +
      "ommon/data_utils.proto\"\256\001\n\027IdpApplication" +
      "sResponse\022F\n\017idpApplications\030\001 \003(\0132-.Idp" +
      "ApplicationsResponse.IdpApplicationsEntr" +
      "y\032K\n\024IdpApplicationsEntry\022\013\n\003key\030\001 \001(\003\022\"" +
      "\n\005value\030\002 \001(\0132\023.IdpApplicationsDto:\0028\001\"\341" +
      "\003\n\022IdpApplicationsDto\022\026\n\016application_id\030" +
      "\001 \001(\003\022\030\n\020application_name\030\002 \001(\t\022!\n\031appli" +
      "cation_provider_name\030\003 \001(\t\022\023\n\013descriptio" +
      "n\030\004 \001(\t\022\021\n\tlogo_path\030\005 \001(\t\022\021\n\tshow_icon\030\006" +
      " \001(\010\022\024\n\014show_in_list\030\007 \001(\010\022\025\n\rlinked_app" +
      "_id\030\010 \001(\003\022\020\n\010app_type\030\t \001(\t\022\017\n\007acs_url\030\n" +
      " \001(\t\022\030\n\020certificate_type\030\013 \001(\t\022\033\n\023defaul" +
      "t_relay_state\030\014 \001(\t\022\023\n\013customer_id\030\r \001(\t" +
      "\022!\n\031is_provisioning_supported\030\016 \001(\010\022\031\n\021p" +
      "rovisioning_type\030\017 \001(\t\022\020\n\010docs_url\030\020 \001(\t" +
      "\022\023\n\013app_version\030\021 \001(\t\022\033\n\023authentication_" +
      "type\030\022 \001(\t\022\017\n\007popular\030\023 \001(\003\022\014\n\004uuid\030\024 \001(" +
      "\t2L\n\017IdpApplications\0229\n\022getIdpApplicatio" +
      "ns\022\t.LongList\032\030.IdpApplicationsResponseB" +
      "8\n\036com.lanvirio.grpc.provisioningB\024Idp" +
      "ApplicationsProtoP\001b\006proto3"
    };
    // Parsing resolves type references against the listed dependency descriptors, so
    // DataUtilsProto must supply the types the schema imports.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // Message types are taken by their declaration order in the descriptor: index 0 here, and
    // index 1 for IdpApplicationsDto below. Reordering the schema would shift these indexes.
    internal_static_IdpApplicationsResponse_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is used to find the matching accessor methods on the message class by reflection,
    // so it must match the field's camel-case form.
    internal_static_IdpApplicationsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpApplicationsResponse_descriptor,
        new java.lang.String[] { "IdpApplications", });
    // The map field's entry type is the first nested type of the response message, and its Key and
    // Value accessors are wired below.
    internal_static_IdpApplicationsResponse_IdpApplicationsEntry_descriptor =
      internal_static_IdpApplicationsResponse_descriptor.getNestedTypes().get(0);
    internal_static_IdpApplicationsResponse_IdpApplicationsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpApplicationsResponse_IdpApplicationsEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    internal_static_IdpApplicationsDto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The 20 names are paired with the descriptor's fields by position, so their order must follow
    // the field order in the Dto definition.
    internal_static_IdpApplicationsDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_IdpApplicationsDto_descriptor,
        new java.lang.String[] { "ApplicationId", "ApplicationName", "ApplicationProviderName", "Description", "LogoPath", "ShowIcon", "ShowInList", "LinkedAppId", "AppType", "AcsUrl", "CertificateType", "DefaultRelayState", "CustomerId", "IsProvisioningSupported", "ProvisioningType", "DocsUrl", "AppVersion", "AuthenticationType", "Popular", "Uuid", });
    // The returned descriptor is discarded. The call only makes sure DataUtilsProto's class
    // initialization has run.
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }


  // @@protoc_insertion_point(outer_class_scope)

}
