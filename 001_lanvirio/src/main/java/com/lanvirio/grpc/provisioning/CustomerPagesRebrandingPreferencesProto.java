/*
 * Holds the protobuf file descriptor for the rebranding-preferences schema and the reflection
 * table for its first message type. A static initialiser parses the serialized descriptor and
 * links it to the Timestamp and DataUtilsProto descriptors it depends on. It then takes message
 * type 0 and builds a FieldAccessorTable from camel-case field names. getDescriptor returns the
 * parsed descriptor, and the descriptor suppliers in CustomerPagesRebrandingPreferencesGrpc use it
 * to find the service and method.
 */
package com.lanvirio.grpc.provisioning;

public final class CustomerPagesRebrandingPreferencesProto {
  private CustomerPagesRebrandingPreferencesProto() {}
  /**
   * No extensions are declared, so registering does nothing; the ExtensionRegistry overload
   * forwards here.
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
   * Descriptor of the message at index 0 in the file, set once in the static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_CustomerPagesRebrandingPreferencesDto_descriptor;
  /**
   * Maps each field to the accessor methods on the message and its builder, which reflective get
   * and set operations use.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CustomerPagesRebrandingPreferencesDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned only in the static block, so getDescriptor returns the parsed value once the class
   * has been initialised.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split into string pieces. Its bytes are parsed exactly as
    // written, so any edit must keep the encoding intact.
    String[] descriptorData = {
      "\n8provisioning/customer_pages_rebranding" +
      "_preferences.proto\032\037google/protobuf/times" +
      "tamp.proto\032\027common/data_utils.proto\"\307\013\n%" +
      "CustomerPagesRebrandingPreferencesDto\022\n\n" +
      "\002id\030\001 \001(\003\022\023\n\013customer_id\030\002 \001(\t\022\024\n\flogin" +
      "PageUrl\030\003 \001(\t\022\031\n\021userSignupPageUrl\030\004 \001(" +
      "\t\022\030\n\020forgotPwdPageUrl\030\005 \001(\t\022/\n\013createdDt" +
      "tm\030\006 \001(\0132\032.google.protobuf.Timestamp\0223\n\017" +
      "lastUpdatedDttm\030\007 \001(\0132\032.google.protobuf." +
      "Timestamp\022\020\n\010logoPath\030\010 \001(\t\022 \n\030adminMenu" +
      "Item1Visibility\030\t \001(\010\022 \n\030adminMenuItem2V" +
      "isibility\030\n \001(\010\022 \n\030adminMenuItem3Visibili" +
      "ty\030\013 \001(\010\022 \n\030adminMenuItem4Visibility\030\f \001(" +
      "\010\022 \n\030adminMenuItem5Visibility\030\r \001(\010\022 \n\030a" +
      "dminMenuItem6Visibility\030\016 \001(\010\022 \n\030adminMe" +
      "nuItem7Visibility\030\017 \001(\010\022 \n\030adminMenuItem" +
      "8Visibility\030\020 \001(\010\022 \n\030adminMenuItem9Visibi" +
      "lity\030\021 \001(\010\022!\n\031adminMenuItem10Visibility\030" +
      "\022 \001(\010\022!\n\031adminMenuItem11Visibility\030\023 \001(\010\022" +
      "!\n\031adminMenuItem12Visibility\030\024 \001(\010\022\037\n\027us" +
      "erMenuItem1Visibility\030\025 \001(\010\022\037\n\027userMenuI" +
      "tem2Visibility\030\026 \001(\010\022\037\n\027userMenuItem3Vis" +
      "ibility\030\027 \001(\010\022\037\n\027userMenuItem4Visibility" +
      "\030\030 \001(\010\022\037\n\027userMenuItem5Visibility\030\031 \001(\010\022\037" +
      "\n\027adminConsoleRedirectUrl\030\032 \001(\t\022\036\n\026userC" +
      "onsoleRedirectUrl\030\033 \001(\t\022\021\n\tlogoutUrl\030\034 \001" +
      "(\t\022\023\n\013buttonColor\030\035 \001(\t\022\027\n\017backgroundCol" +
      "or\030\036 \001(\t\022\023\n\013companyName\030\037 \001(\t\022\023\n\013faviconP" +
      "ath\030  \001(\t\022\027\n\017organizationUrl\030! \001(\t\022\033\n\023use" +
      "rRegistrationUrl\030\" \001(\t\022\024\n\014changePwdUrl\030" +
      "# \001(\t\022\022\n\nsamlSsoUrl\030$ \001(\t\022\032\n\022loginPageTi" +
      "tleText\030% \001(\t\022\036\n\026forgotPwdPageTitleText\030&" +
      " \001(\t\022\033\n\023customJavascriptUrl\030\' \001(\t\022\032\n\022all" +
      "owRegistrations\030( \001(\010\022\036\n\026discoveryPageTit" +
      "leText\030) \001(\t\022\024\n\fcustomCssUrl\030* \001(\t\022\024\n\fbr" +
      "andingName\030+ \001(\t\022\036\n\026showForgotPasswordLi" +
      "nk\030, \001(\010\022$\n\034pwdChangedSuccessRedirectUrl\030" +
      "- \001(\t\022%\n\035pwdChangedSuccessRedirectText\030. " +
      "\001(\t\022\037\n\027userDashboardHeaderText\030/ \001(\t\022\037\n\027" +
      "defaultUserSignupFields\0300 \001(\t2\177\n\"Customer" +
      "PagesRebrandingPreferences\022Y\n\"getCustome" +
      "rPreferencesByCustomerId\022\013.StringData\032&." +
      "CustomerPagesRebrandingPreferencesDtoBK\n" +
      "\036com.lanvirio.grpc.provisioningB\'Custo" +
      "merPagesRebrandingPreferencesProtoP\001b\006pr" +
      "oto3"
    };
    // Parsing resolves type references against the listed dependency descriptors. If they do not
    // match what the data refers to, building fails and class initialisation fails with it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.lanvirio.grpc.DataUtilsProto.getDescriptor(),
        });
    // Index 0 ties the accessor table below to the first message type in the file.
    internal_static_CustomerPagesRebrandingPreferencesDto_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names must follow the same order as the message's fields, because FieldAccessorTable
    // pairs them by position. Each name is expanded into accessors such as getId and setId.
    internal_static_CustomerPagesRebrandingPreferencesDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CustomerPagesRebrandingPreferencesDto_descriptor,
        new java.lang.String[] { "Id", "CustomerId", "LoginPageUrl", "UserSignupPageUrl", "ForgotPwdPageUrl", "CreatedDttm", "LastUpdatedDttm", "LogoPath", "AdminMenuItem1Visibility", "AdminMenuItem2Visibility", "AdminMenuItem3Visibility", "AdminMenuItem4Visibility", "AdminMenuItem5Visibility", "AdminMenuItem6Visibility", "AdminMenuItem7Visibility", "AdminMenuItem8Visibility", "AdminMenuItem9Visibility", "AdminMenuItem10Visibility", "AdminMenuItem11Visibility", "AdminMenuItem12Visibility", "UserMenuItem1Visibility", "UserMenuItem2Visibility", "UserMenuItem3Visibility", "UserMenuItem4Visibility", "UserMenuItem5Visibility", "AdminConsoleRedirectUrl", "UserConsoleRedirectUrl", "LogoutUrl", "ButtonColor", "BackgroundColor", "CompanyName", "FaviconPath", "OrganizationUrl", "UserRegistrationUrl", "ChangePwdUrl", "SamlSsoUrl", "LoginPageTitleText", "ForgotPwdPageTitleText", "CustomJavascriptUrl", "AllowRegistrations", "DiscoveryPageTitleText", "CustomCssUrl", "BrandingName", "ShowForgotPasswordLink", "PwdChangedSuccessRedirectUrl", "PwdChangedSuccessRedirectText", "UserDashboardHeaderText", "DefaultUserSignupFields", });
    // Calls each dependency's getDescriptor again so that its class is surely initialised.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.lanvirio.grpc.DataUtilsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
