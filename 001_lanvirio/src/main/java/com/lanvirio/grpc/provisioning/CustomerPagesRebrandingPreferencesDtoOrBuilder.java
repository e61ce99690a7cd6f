/*
 * Read accessors shared by the pages rebranding preferences message and its builder. They cover a
 * numeric id, a customer id, page and redirect URLs, colors, display texts, asset paths, twelve
 * admin and five user menu visibility flags, two timestamps and a registration switch. Each string
 * field has two getters: one returns a String, the other returns the same value as a ByteString of
 * its UTF-8 bytes.
 */
package com.lanvirio.grpc.provisioning;

public interface CustomerPagesRebrandingPreferencesDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {
    long getId();
  String getCustomerId();
  /**
   * Returns the customer id as UTF-8 bytes; the other Bytes getters in this interface follow the
   * same pattern.
   */
  com.google.protobuf.ByteString
      getCustomerIdBytes();
  String getLoginPageUrl();
  com.google.protobuf.ByteString
      getLoginPageUrlBytes();
  String getUserSignupPageUrl();
  com.google.protobuf.ByteString
      getUserSignupPageUrlBytes();
  String getForgotPwdPageUrl();
  com.google.protobuf.ByteString
      getForgotPwdPageUrlBytes();
  /**
   * Timestamps are message fields, so presence is tracked. When unset, the getter returns the
   * default Timestamp rather than null, and the has- method is the only way to tell the two apart.
   */
  boolean hasCreatedDttm();
  com.google.protobuf.Timestamp getCreatedDttm();
  /**
   * Returns a read view that may be a live builder, which avoids building a Timestamp just to read
   * it.
   */
  com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder();
  boolean hasLastUpdatedDttm();
  com.google.protobuf.Timestamp getLastUpdatedDttm();
  com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder();
  String getLogoPath();
  com.google.protobuf.ByteString
      getLogoPathBytes();
  /**
   * The admin menu visibility flags run from 1 to 12. None of them has a has- accessor, so a
   * reader cannot tell an unset flag from false.
   */
  boolean getAdminMenuItem1Visibility();
  boolean getAdminMenuItem2Visibility();
  boolean getAdminMenuItem3Visibility();
  boolean getAdminMenuItem4Visibility();
  boolean getAdminMenuItem5Visibility();
  boolean getAdminMenuItem6Visibility();
  boolean getAdminMenuItem7Visibility();
  boolean getAdminMenuItem8Visibility();
  boolean getAdminMenuItem9Visibility();
  boolean getAdminMenuItem10Visibility();
  boolean getAdminMenuItem11Visibility();
  boolean getAdminMenuItem12Visibility();
  /**
   * The user menu visibility flags run from 1 to 5 and share the same lack of presence tracking as
   * the admin flags.
   */
  boolean getUserMenuItem1Visibility();
  boolean getUserMenuItem2Visibility();
  boolean getUserMenuItem3Visibility();
  boolean getUserMenuItem4Visibility();
  boolean getUserMenuItem5Visibility();
  String getAdminConsoleRedirectUrl();
  com.google.protobuf.ByteString
      getAdminConsoleRedirectUrlBytes();
  String getUserConsoleRedirectUrl();
  com.google.protobuf.ByteString
      getUserConsoleRedirectUrlBytes();
  String getLogoutUrl();
  com.google.protobuf.ByteString
      getLogoutUrlBytes();
  String getButtonColor();
  com.google.protobuf.ByteString
      getButtonColorBytes();
  String getBackgroundColor();
  com.google.protobuf.ByteString
      getBackgroundColorBytes();
  String getCompanyName();
  com.google.protobuf.ByteString
      getCompanyNameBytes();
  String getFaviconPath();
  com.google.protobuf.ByteString
      getFaviconPathBytes();
  String getOrganizationUrl();
  com.google.protobuf.ByteString
      getOrganizationUrlBytes();
  String getUserRegistrationUrl();
  com.google.protobuf.ByteString
      getUserRegistrationUrlBytes();
  String getChangePwdUrl();
  com.google.protobuf.ByteString
      getChangePwdUrlBytes();
  String getSamlSsoUrl();
  com.google.protobuf.ByteString
      getSamlSsoUrlBytes();
  String getLoginPageTitleText();
  com.google.protobuf.ByteString
      getLoginPageTitleTextBytes();
  String getForgotPwdPageTitleText();
  com.google.protobuf.ByteString
      getForgotPwdPageTitleTextBytes();
  String getCustomJavascriptUrl();
  com.google.protobuf.ByteString
      getCustomJavascriptUrlBytes();
  /**
   * A plain boolean with no presence accessor, so an unset value reads the same as false.
   */
  boolean getAllowRegistrations();
  String getDiscoveryPageTitleText();
  com.google.protobuf.ByteString
      getDiscoveryPageTitleTextBytes();
  String getCustomCssUrl();
  com.google.protobuf.ByteString
      getCustomCssUrlBytes();
  String getBrandingName();
  com.google.protobuf.ByteString
      getBrandingNameBytes();
  boolean getShowForgotPasswordLink();
  String getPwdChangedSuccessRedirectUrl();
  com.google.protobuf.ByteString
      getPwdChangedSuccessRedirectUrlBytes();
  String getPwdChangedSuccessRedirectText();
  com.google.protobuf.ByteString
      getPwdChangedSuccessRedirectTextBytes();
  String getUserDashboardHeaderText();
  com.google.protobuf.ByteString
      getUserDashboardHeaderTextBytes();
  /**
   * Returned as one string. Any structure inside it is left to callers to interpret.
   */
  String getDefaultUserSignupFields();
  com.google.protobuf.ByteString
      getDefaultUserSignupFieldsBytes();
}
