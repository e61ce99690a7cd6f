package com.lanvirio.grpc.provisioning;

/**
 * Read view shared by PasswordPolicyDto and its builder. Unset fields read as proto3 defaults: 0
 * for numbers, false for flags and empty for strings, never null. Each string getter has a Bytes
 * counterpart holding its UTF-8 form. Nothing here links the fields to each other, for example
 * minLength to maxLength, or regex to the require flags. Consumers must apply any such rules
 * themselves.
 */
public interface PasswordPolicyDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The id.
   */
  long getId();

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
   * @return The minLength.
   */
  int getMinLength();

  /**
   * @return The requireLowercase.
   */
  boolean getRequireLowercase();

  /**
   * @return The requireUppercase.
   */
  boolean getRequireUppercase();

  /**
   * @return The requireNumbers.
   */
  boolean getRequireNumbers();

  /**
   * @return The requireSymbols.
   */
  boolean getRequireSymbols();

  /**
   * @return The regex.
   */
  java.lang.String getRegex();
  /**
   * @return The bytes for regex.
   */
  com.google.protobuf.ByteString
      getRegexBytes();

  /**
   * @return The errorMessage.
   */
  java.lang.String getErrorMessage();
  /**
   * @return The bytes for errorMessage.
   */
  com.google.protobuf.ByteString
      getErrorMessageBytes();

  /**
   * @return The maxLength.
   */
  int getMaxLength();

  /**
   * @return The guid.
   */
  java.lang.String getGuid();
  /**
   * @return The bytes for guid.
   */
  com.google.protobuf.ByteString
      getGuidBytes();

  /**
   * @return The name.
   */
  java.lang.String getName();
  /**
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * @return The passwordExpiryDays.
   */
  int getPasswordExpiryDays();

  /**
   * @return The allowUsername.
   */
  boolean getAllowUsername();

  /**
   * @return The allowFname.
   */
  boolean getAllowFname();

  /**
   * @return The allowLname.
   */
  boolean getAllowLname();

  /**
   * @return The allowEmail.
   */
  boolean getAllowEmail();

  /**
   * @return The allowedSymbols.
   */
  java.lang.String getAllowedSymbols();
  /**
   * @return The bytes for allowedSymbols.
   */
  com.google.protobuf.ByteString
      getAllowedSymbolsBytes();

  /**
   * @return The notifyAfterBlock.
   */
  boolean getNotifyAfterBlock();

  /**
   * @return The unlockUsingReset.
   */
  boolean getUnlockUsingReset();

  /**
   * @return The noOfAttempts.
   */
  int getNoOfAttempts();

  /**
   * @return The timeToDisable.
   */
  int getTimeToDisable();
}
