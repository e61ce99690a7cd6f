package com.lanvirio.grpc.provisioning;

/**
 * This is a read-only view shared by the message and its builder, so callers can accept either
 * one. It has no has-methods, so a field that was never set cannot be told apart from its default:
 * an empty string, zero, or false. Each string field has a paired Bytes getter that returns the
 * UTF-8 encoding of the same value. Callers that forward the field unchanged can use that getter
 * and skip a decode. The getter names follow the camel-case conversion of the field names, so
 * force2faOnEachLogin is reached through getForce2FaOnEachLogin.
 */
public interface IdpPolicyDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The customerId.
   */
  java.lang.String getCustomerId();
  /**
   * @return The bytes for customerId.
   */
  com.google.protobuf.ByteString
      getCustomerIdBytes();

  /**
   * @return The firstFactorAuthType.
   */
  java.lang.String getFirstFactorAuthType();
  /**
   * @return The bytes for firstFactorAuthType.
   */
  com.google.protobuf.ByteString
      getFirstFactorAuthTypeBytes();

  /**
   * @return The secondFactorAuthType.
   */
  java.lang.String getSecondFactorAuthType();
  /**
   * @return The bytes for secondFactorAuthType.
   */
  com.google.protobuf.ByteString
      getSecondFactorAuthTypeBytes();

  /**
   * @return The isDefault.
   */
  boolean getIsDefault();

  /**
   * @return The policyId.
   */
  long getPolicyId();

  /**
   * @return The applicationProviderName.
   */
  java.lang.String getApplicationProviderName();
  /**
   * @return The bytes for applicationProviderName.
   */
  com.google.protobuf.ByteString
      getApplicationProviderNameBytes();

  /**
   * @return The policyName.
   */
  java.lang.String getPolicyName();
  /**
   * @return The bytes for policyName.
   */
  com.google.protobuf.ByteString
      getPolicyNameBytes();

  /**
   * @return The applicationName.
   */
  java.lang.String getApplicationName();
  /**
   * @return The bytes for applicationName.
   */
  com.google.protobuf.ByteString
      getApplicationNameBytes();

  /**
   * @return The isSecondFactorMandatory.
   */
  boolean getIsSecondFactorMandatory();

  /**
   * @return The groupId.
   */
  long getGroupId();

  /**
   * @return The groupName.
   */
  java.lang.String getGroupName();
  /**
   * @return The bytes for groupName.
   */
  com.google.protobuf.ByteString
      getGroupNameBytes();

  /**
   * @return The acsUrl.
   */
  java.lang.String getAcsUrl();
  /**
   * @return The bytes for acsUrl.
   */
  com.google.protobuf.ByteString
      getAcsUrlBytes();

  /**
   * @return The enableRbaDevice.
   */
  boolean getEnableRbaDevice();

  /**
   * @return The enableRbaLocation.
   */
  boolean getEnableRbaLocation();

  /**
   * @return The enableRbaTimeOfAccess.
   */
  boolean getEnableRbaTimeOfAccess();

  /**
   * @return The checkDeviceId.
   */
  boolean getCheckDeviceId();

  /**
   * @return The useOldCertificate.
   */
  boolean getUseOldCertificate();

  /**
   * @return The customerRbaConfigurationId.
   */
  long getCustomerRbaConfigurationId();

  /**
   * @return The allowMultipleAccountLogins.
   */
  boolean getAllowMultipleAccountLogins();

  /**
   * @return The spEntityId.
   */
  java.lang.String getSpEntityId();
  /**
   * @return The bytes for spEntityId.
   */
  com.google.protobuf.ByteString
      getSpEntityIdBytes();

  /**
   * @return The appUuid.
   */
  java.lang.String getAppUuid();
  /**
   * @return The bytes for appUuid.
   */
  com.google.protobuf.ByteString
      getAppUuidBytes();

  /**
   * @return The enableRbaIp.
   */
  boolean getEnableRbaIp();

  /**
   * @return The force2faOnEachLogin.
   */
  boolean getForce2FaOnEachLogin();

  /**
   * @return The force2faOnLogin.
   */
  boolean getForce2FaOnLogin();

  /**
   * @return The uuid.
   */
  java.lang.String getUuid();
  /**
   * @return The bytes for uuid.
   */
  com.google.protobuf.ByteString
      getUuidBytes();

  /**
   * @return The isEndUserSecondFactorEnabled.
   */
  boolean getIsEndUserSecondFactorEnabled();
}
