package com.lanvirio.grpc.provisioning;

/**
 * Read-only view of an EndUserDto, implemented by both the message and its builder, so code that
 * only reads fields can take either without calling build(). Every string field has two getters
 * for the same value: the String form, and a ByteString form holding its UTF-8 bytes, which lets a
 * caller pass the value on without decoding it. Only the three timestamp fields (creationDttm,
 * lastUpdatedDttm, lastVerifiedDttm) have has methods. Every other field carries no presence, so
 * an unset field reads as its default: 0 for userId, false for the booleans such as
 * markForDeletion or idpEnabled, and an empty string for the strings, never null. A caller
 * therefore cannot tell an explicit false, zero or empty value from one that was never set. Custom
 * attributes are numbered 1 to 50, but they are not contiguous in this list: 1 to 20 come before
 * the timestamps and username, and 21 to 50 come after. The getters are named after the fields, so
 * renaming a field renames these methods and breaks every caller.
 */
public interface EndUserDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The userId.
   */
  long getUserId();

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
   * @return The fname.
   */
  java.lang.String getFname();
  /**
   * @return The bytes for fname.
   */
  com.google.protobuf.ByteString
      getFnameBytes();

  /**
   * @return The lname.
   */
  java.lang.String getLname();
  /**
   * @return The bytes for lname.
   */
  com.google.protobuf.ByteString
      getLnameBytes();

  /**
   * @return The externalEndUserId.
   */
  java.lang.String getExternalEndUserId();
  /**
   * @return The bytes for externalEndUserId.
   */
  com.google.protobuf.ByteString
      getExternalEndUserIdBytes();

  /**
   * @return The mname.
   */
  java.lang.String getMname();
  /**
   * @return The bytes for mname.
   */
  com.google.protobuf.ByteString
      getMnameBytes();

  /**
   * @return The primaryPhone.
   */
  java.lang.String getPrimaryPhone();
  /**
   * @return The bytes for primaryPhone.
   */
  com.google.protobuf.ByteString
      getPrimaryPhoneBytes();

  /**
   * @return The markForDeletion.
   */
  boolean getMarkForDeletion();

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
   * @return The primaryEmail.
   */
  java.lang.String getPrimaryEmail();
  /**
   * @return The bytes for primaryEmail.
   */
  com.google.protobuf.ByteString
      getPrimaryEmailBytes();

  /**
   * @return The idpEnabled.
   */
  boolean getIdpEnabled();

  /**
   * @return The alternateEmail.
   */
  java.lang.String getAlternateEmail();
  /**
   * @return The bytes for alternateEmail.
   */
  com.google.protobuf.ByteString
      getAlternateEmailBytes();

  /**
   * @return The sharedIdentityStatus.
   */
  boolean getSharedIdentityStatus();

  /**
   * @return The adminLoginSecondFactorEnabled.
   */
  boolean getAdminLoginSecondFactorEnabled();

  /**
   * @return The customAttribute1.
   */
  java.lang.String getCustomAttribute1();
  /**
   * @return The bytes for customAttribute1.
   */
  com.google.protobuf.ByteString
      getCustomAttribute1Bytes();

  /**
   * @return The customAttribute2.
   */
  java.lang.String getCustomAttribute2();
  /**
   * @return The bytes for customAttribute2.
   */
  com.google.protobuf.ByteString
      getCustomAttribute2Bytes();

  /**
   * @return The customAttribute3.
   */
  java.lang.String getCustomAttribute3();
  /**
   * @return The bytes for customAttribute3.
   */
  com.google.protobuf.ByteString
      getCustomAttribute3Bytes();

  /**
   * @return The customAttribute4.
   */
  java.lang.String getCustomAttribute4();
  /**
   * @return The bytes for customAttribute4.
   */
  com.google.protobuf.ByteString
      getCustomAttribute4Bytes();

  /**
   * @return The customAttribute5.
   */
  java.lang.String getCustomAttribute5();
  /**
   * @return The bytes for customAttribute5.
   */
  com.google.protobuf.ByteString
      getCustomAttribute5Bytes();

  /**
   * @return The customAttribute6.
   */
  java.lang.String getCustomAttribute6();
  /**
   * @return The bytes for customAttribute6.
   */
  com.google.protobuf.ByteString
      getCustomAttribute6Bytes();

  /**
   * @return The customAttribute7.
   */
  java.lang.String getCustomAttribute7();
  /**
   * @return The bytes for customAttribute7.
   */
  com.google.protobuf.ByteString
      getCustomAttribute7Bytes();

  /**
   * @return The customAttribute8.
   */
  java.lang.String getCustomAttribute8();
  /**
   * @return The bytes for customAttribute8.
   */
  com.google.protobuf.ByteString
      getCustomAttribute8Bytes();

  /**
   * @return The customAttribute9.
   */
  java.lang.String getCustomAttribute9();
  /**
   * @return The bytes for customAttribute9.
   */
  com.google.protobuf.ByteString
      getCustomAttribute9Bytes();

  /**
   * @return The customAttribute10.
   */
  java.lang.String getCustomAttribute10();
  /**
   * @return The bytes for customAttribute10.
   */
  com.google.protobuf.ByteString
      getCustomAttribute10Bytes();

  /**
   * @return The customAttribute11.
   */
  java.lang.String getCustomAttribute11();
  /**
   * @return The bytes for customAttribute11.
   */
  com.google.protobuf.ByteString
      getCustomAttribute11Bytes();

  /**
   * @return The customAttribute12.
   */
  java.lang.String getCustomAttribute12();
  /**
   * @return The bytes for customAttribute12.
   */
  com.google.protobuf.ByteString
      getCustomAttribute12Bytes();

  /**
   * @return The customAttribute13.
   */
  java.lang.String getCustomAttribute13();
  /**
   * @return The bytes for customAttribute13.
   */
  com.google.protobuf.ByteString
      getCustomAttribute13Bytes();

  /**
   * @return The customAttribute14.
   */
  java.lang.String getCustomAttribute14();
  /**
   * @return The bytes for customAttribute14.
   */
  com.google.protobuf.ByteString
      getCustomAttribute14Bytes();

  /**
   * @return The customAttribute15.
   */
  java.lang.String getCustomAttribute15();
  /**
   * @return The bytes for customAttribute15.
   */
  com.google.protobuf.ByteString
      getCustomAttribute15Bytes();

  /**
   * @return The customAttribute16.
   */
  java.lang.String getCustomAttribute16();
  /**
   * @return The bytes for customAttribute16.
   */
  com.google.protobuf.ByteString
      getCustomAttribute16Bytes();

  /**
   * @return The customAttribute17.
   */
  java.lang.String getCustomAttribute17();
  /**
   * @return The bytes for customAttribute17.
   */
  com.google.protobuf.ByteString
      getCustomAttribute17Bytes();

  /**
   * @return The customAttribute18.
   */
  java.lang.String getCustomAttribute18();
  /**
   * @return The bytes for customAttribute18.
   */
  com.google.protobuf.ByteString
      getCustomAttribute18Bytes();

  /**
   * @return The customAttribute19.
   */
  java.lang.String getCustomAttribute19();
  /**
   * @return The bytes for customAttribute19.
   */
  com.google.protobuf.ByteString
      getCustomAttribute19Bytes();

  /**
   * @return The customAttribute20.
   */
  java.lang.String getCustomAttribute20();
  /**
   * @return The bytes for customAttribute20.
   */
  com.google.protobuf.ByteString
      getCustomAttribute20Bytes();

  /**
   * @return Whether the creationDttm field is set.
   */
  boolean hasCreationDttm();
  /**
   * @return The creationDttm.
   */
  com.google.protobuf.Timestamp getCreationDttm();
  /**
   * The OrBuilder form lets a builder hand out the nested timestamp without building it. When
   * creationDttm is unset this returns the default Timestamp, not null: seconds 0 and nanos 0,
   * which is the Unix epoch. Check hasCreationDttm() before treating the value as a real creation
   * time.
   */
  com.google.protobuf.TimestampOrBuilder getCreationDttmOrBuilder();

  /**
   * @return Whether the lastUpdatedDttm field is set.
   */
  boolean hasLastUpdatedDttm();
  /**
   * @return The lastUpdatedDttm.
   */
  com.google.protobuf.Timestamp getLastUpdatedDttm();
  /**
   * Same rule as creationDttm. An unset lastUpdatedDttm reads as the epoch, not null, so test
   * hasLastUpdatedDttm() first. Otherwise, in a comparison with real values, an unset one looks
   * like the oldest update.
   */
  com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder();

  /**
   * @return The username.
   */
  java.lang.String getUsername();
  /**
   * @return The bytes for username.
   */
  com.google.protobuf.ByteString
      getUsernameBytes();

  /**
   * @return The customAttribute21.
   */
  java.lang.String getCustomAttribute21();
  /**
   * @return The bytes for customAttribute21.
   */
  com.google.protobuf.ByteString
      getCustomAttribute21Bytes();

  /**
   * @return The customAttribute22.
   */
  java.lang.String getCustomAttribute22();
  /**
   * @return The bytes for customAttribute22.
   */
  com.google.protobuf.ByteString
      getCustomAttribute22Bytes();

  /**
   * @return The customAttribute23.
   */
  java.lang.String getCustomAttribute23();
  /**
   * @return The bytes for customAttribute23.
   */
  com.google.protobuf.ByteString
      getCustomAttribute23Bytes();

  /**
   * @return The customAttribute24.
   */
  java.lang.String getCustomAttribute24();
  /**
   * @return The bytes for customAttribute24.
   */
  com.google.protobuf.ByteString
      getCustomAttribute24Bytes();

  /**
   * @return The customAttribute25.
   */
  java.lang.String getCustomAttribute25();
  /**
   * @return The bytes for customAttribute25.
   */
  com.google.protobuf.ByteString
      getCustomAttribute25Bytes();

  /**
   * @return The customAttribute26.
   */
  java.lang.String getCustomAttribute26();
  /**
   * @return The bytes for customAttribute26.
   */
  com.google.protobuf.ByteString
      getCustomAttribute26Bytes();

  /**
   * @return The customAttribute27.
   */
  java.lang.String getCustomAttribute27();
  /**
   * @return The bytes for customAttribute27.
   */
  com.google.protobuf.ByteString
      getCustomAttribute27Bytes();

  /**
   * @return The customAttribute28.
   */
  java.lang.String getCustomAttribute28();
  /**
   * @return The bytes for customAttribute28.
   */
  com.google.protobuf.ByteString
      getCustomAttribute28Bytes();

  /**
   * @return The customAttribute29.
   */
  java.lang.String getCustomAttribute29();
  /**
   * @return The bytes for customAttribute29.
   */
  com.google.protobuf.ByteString
      getCustomAttribute29Bytes();

  /**
   * @return The customAttribute30.
   */
  java.lang.String getCustomAttribute30();
  /**
   * @return The bytes for customAttribute30.
   */
  com.google.protobuf.ByteString
      getCustomAttribute30Bytes();

  /**
   * @return The customAttribute31.
   */
  java.lang.String getCustomAttribute31();
  /**
   * @return The bytes for customAttribute31.
   */
  com.google.protobuf.ByteString
      getCustomAttribute31Bytes();

  /**
   * @return The customAttribute32.
   */
  java.lang.String getCustomAttribute32();
  /**
   * @return The bytes for customAttribute32.
   */
  com.google.protobuf.ByteString
      getCustomAttribute32Bytes();

  /**
   * @return The customAttribute33.
   */
  java.lang.String getCustomAttribute33();
  /**
   * @return The bytes for customAttribute33.
   */
  com.google.protobuf.ByteString
      getCustomAttribute33Bytes();

  /**
   * @return The customAttribute34.
   */
  java.lang.String getCustomAttribute34();
  /**
   * @return The bytes for customAttribute34.
   */
  com.google.protobuf.ByteString
      getCustomAttribute34Bytes();

  /**
   * @return The customAttribute35.
   */
  java.lang.String getCustomAttribute35();
  /**
   * @return The bytes for customAttribute35.
   */
  com.google.protobuf.ByteString
      getCustomAttribute35Bytes();

  /**
   * @return The customAttribute36.
   */
  java.lang.String getCustomAttribute36();
  /**
   * @return The bytes for customAttribute36.
   */
  com.google.protobuf.ByteString
      getCustomAttribute36Bytes();

  /**
   * @return The customAttribute37.
   */
  java.lang.String getCustomAttribute37();
  /**
   * @return The bytes for customAttribute37.
   */
  com.google.protobuf.ByteString
      getCustomAttribute37Bytes();

  /**
   * @return The customAttribute38.
   */
  java.lang.String getCustomAttribute38();
  /**
   * @return The bytes for customAttribute38.
   */
  com.google.protobuf.ByteString
      getCustomAttribute38Bytes();

  /**
   * @return The customAttribute39.
   */
  java.lang.String getCustomAttribute39();
  /**
   * @return The bytes for customAttribute39.
   */
  com.google.protobuf.ByteString
      getCustomAttribute39Bytes();

  /**
   * @return The customAttribute40.
   */
  java.lang.String getCustomAttribute40();
  /**
   * @return The bytes for customAttribute40.
   */
  com.google.protobuf.ByteString
      getCustomAttribute40Bytes();

  /**
   * @return The customAttribute41.
   */
  java.lang.String getCustomAttribute41();
  /**
   * @return The bytes for customAttribute41.
   */
  com.google.protobuf.ByteString
      getCustomAttribute41Bytes();

  /**
   * @return The customAttribute42.
   */
  java.lang.String getCustomAttribute42();
  /**
   * @return The bytes for customAttribute42.
   */
  com.google.protobuf.ByteString
      getCustomAttribute42Bytes();

  /**
   * @return The customAttribute43.
   */
  java.lang.String getCustomAttribute43();
  /**
   * @return The bytes for customAttribute43.
   */
  com.google.protobuf.ByteString
      getCustomAttribute43Bytes();

  /**
   * @return The customAttribute44.
   */
  java.lang.String getCustomAttribute44();
  /**
   * @return The bytes for customAttribute44.
   */
  com.google.protobuf.ByteString
      getCustomAttribute44Bytes();

  /**
   * @return The customAttribute45.
   */
  java.lang.String getCustomAttribute45();
  /**
   * @return The bytes for customAttribute45.
   */
  com.google.protobuf.ByteString
      getCustomAttribute45Bytes();

  /**
   * @return The customAttribute46.
   */
  java.lang.String getCustomAttribute46();
  /**
   * @return The bytes for customAttribute46.
   */
  com.google.protobuf.ByteString
      getCustomAttribute46Bytes();

  /**
   * @return The customAttribute47.
   */
  java.lang.String getCustomAttribute47();
  /**
   * @return The bytes for customAttribute47.
   */
  com.google.protobuf.ByteString
      getCustomAttribute47Bytes();

  /**
   * @return The customAttribute48.
   */
  java.lang.String getCustomAttribute48();
  /**
   * @return The bytes for customAttribute48.
   */
  com.google.protobuf.ByteString
      getCustomAttribute48Bytes();

  /**
   * @return The customAttribute49.
   */
  java.lang.String getCustomAttribute49();
  /**
   * @return The bytes for customAttribute49.
   */
  com.google.protobuf.ByteString
      getCustomAttribute49Bytes();

  /**
   * @return The customAttribute50.
   */
  java.lang.String getCustomAttribute50();
  /**
   * @return The bytes for customAttribute50.
   */
  com.google.protobuf.ByteString
      getCustomAttribute50Bytes();

  /**
   * @return Whether the lastVerifiedDttm field is set.
   */
  boolean hasLastVerifiedDttm();
  /**
   * @return The lastVerifiedDttm.
   */
  com.google.protobuf.Timestamp getLastVerifiedDttm();
  /**
   * Same presence rule as the other timestamps. Only hasLastVerifiedDttm() separates an unset
   * lastVerifiedDttm from one actually set to the epoch, because both read as seconds 0 and nanos
   * 0.
   */
  com.google.protobuf.TimestampOrBuilder getLastVerifiedDttmOrBuilder();

  /**
   * @return The emailVerified.
   */
  boolean getEmailVerified();

  /**
   * @return The phoneVerified.
   */
  boolean getPhoneVerified();

  /**
   * @return The preferredLocale.
   */
  java.lang.String getPreferredLocale();
  /**
   * @return The bytes for preferredLocale.
   */
  com.google.protobuf.ByteString
      getPreferredLocaleBytes();

  /**
   * @return The isEnforce2FaOnNextLogin.
   */
  boolean getIsEnforce2FaOnNextLogin();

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
   * @return The sourceType.
   */
  java.lang.String getSourceType();
  /**
   * @return The bytes for sourceType.
   */
  com.google.protobuf.ByteString
      getSourceTypeBytes();

  /**
   * @return The sourceIdentifier.
   */
  java.lang.String getSourceIdentifier();
  /**
   * @return The bytes for sourceIdentifier.
   */
  com.google.protobuf.ByteString
      getSourceIdentifierBytes();

  /**
   * @return The sourceLastUpdatedBy.
   */
  java.lang.String getSourceLastUpdatedBy();
  /**
   * @return The bytes for sourceLastUpdatedBy.
   */
  com.google.protobuf.ByteString
      getSourceLastUpdatedByBytes();

  /**
   * @return The transientUserPassword.
   */
  java.lang.String getTransientUserPassword();
  /**
   * @return The bytes for transientUserPassword.
   */
  com.google.protobuf.ByteString
      getTransientUserPasswordBytes();
}
