package com.lanvirio.grpc.provisioning;

public interface EndUserGroupDetailsDtoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string primary_email = 1;</code>
   * @return The primaryEmail.
   */
  java.lang.String getPrimaryEmail();
  /**
   * <code>string primary_email = 1;</code>
   * @return The bytes for primaryEmail.
   */
  com.google.protobuf.ByteString
      getPrimaryEmailBytes();

  /**
   * <code>int64 group_id = 2;</code>
   * @return The groupId.
   */
  long getGroupId();

  /**
   * <code>string customer_id = 3;</code>
   * @return The customerId.
   */
  java.lang.String getCustomerId();
  /**
   * <code>string customer_id = 3;</code>
   * @return The bytes for customerId.
   */
  com.google.protobuf.ByteString
      getCustomerIdBytes();

  /**
   * <code>string custom_attribute1 = 4;</code>
   * @return The customAttribute1.
   */
  java.lang.String getCustomAttribute1();
  /**
   * <code>string custom_attribute1 = 4;</code>
   * @return The bytes for customAttribute1.
   */
  com.google.protobuf.ByteString
      getCustomAttribute1Bytes();

  /**
   * <code>string custom_attribute2 = 5;</code>
   * @return The customAttribute2.
   */
  java.lang.String getCustomAttribute2();
  /**
   * <code>string custom_attribute2 = 5;</code>
   * @return The bytes for customAttribute2.
   */
  com.google.protobuf.ByteString
      getCustomAttribute2Bytes();

  /**
   * <code>string custom_attribute3 = 6;</code>
   * @return The customAttribute3.
   */
  java.lang.String getCustomAttribute3();
  /**
   * <code>string custom_attribute3 = 6;</code>
   * @return The bytes for customAttribute3.
   */
  com.google.protobuf.ByteString
      getCustomAttribute3Bytes();

  /**
   * <code>string custom_attribute4 = 7;</code>
   * @return The customAttribute4.
   */
  java.lang.String getCustomAttribute4();
  /**
   * <code>string custom_attribute4 = 7;</code>
   * @return The bytes for customAttribute4.
   */
  com.google.protobuf.ByteString
      getCustomAttribute4Bytes();

  /**
   * <code>string custom_attribute5 = 8;</code>
   * @return The customAttribute5.
   */
  java.lang.String getCustomAttribute5();
  /**
   * <code>string custom_attribute5 = 8;</code>
   * @return The bytes for customAttribute5.
   */
  com.google.protobuf.ByteString
      getCustomAttribute5Bytes();

  /**
   * <code>string custom_attribute6 = 9;</code>
   * @return The customAttribute6.
   */
  java.lang.String getCustomAttribute6();
  /**
   * <code>string custom_attribute6 = 9;</code>
   * @return The bytes for customAttribute6.
   */
  com.google.protobuf.ByteString
      getCustomAttribute6Bytes();

  /**
   * <code>string custom_attribute7 = 10;</code>
   * @return The customAttribute7.
   */
  java.lang.String getCustomAttribute7();
  /**
   * <code>string custom_attribute7 = 10;</code>
   * @return The bytes for customAttribute7.
   */
  com.google.protobuf.ByteString
      getCustomAttribute7Bytes();

  /**
   * <code>string custom_attribute8 = 11;</code>
   * @return The customAttribute8.
   */
  java.lang.String getCustomAttribute8();
  /**
   * <code>string custom_attribute8 = 11;</code>
   * @return The bytes for customAttribute8.
   */
  com.google.protobuf.ByteString
      getCustomAttribute8Bytes();

  /**
   * <code>string custom_attribute9 = 12;</code>
   * @return The customAttribute9.
   */
  java.lang.String getCustomAttribute9();
  /**
   * <code>string custom_attribute9 = 12;</code>
   * @return The bytes for customAttribute9.
   */
  com.google.protobuf.ByteString
      getCustomAttribute9Bytes();

  /**
   * <code>string custom_attribute10 = 13;</code>
   * @return The customAttribute10.
   */
  java.lang.String getCustomAttribute10();
  /**
   * <code>string custom_attribute10 = 13;</code>
   * @return The bytes for customAttribute10.
   */
  com.google.protobuf.ByteString
      getCustomAttribute10Bytes();

  /**
   * <code>string custom_attribute11 = 14;</code>
   * @return The customAttribute11.
   */
  java.lang.String getCustomAttribute11();
  /**
   * <code>string custom_attribute11 = 14;</code>
   * @return The bytes for customAttribute11.
   */
  com.google.protobuf.ByteString
      getCustomAttribute11Bytes();

  /**
   * <code>string custom_attribute12 = 15;</code>
   * @return The customAttribute12.
   */
  java.lang.String getCustomAttribute12();
  /**
   * <code>string custom_attribute12 = 15;</code>
   * @return The bytes for customAttribute12.
   */
  com.google.protobuf.ByteString
      getCustomAttribute12Bytes();

  /**
   * <code>string custom_attribute13 = 16;</code>
   * @return The customAttribute13.
   */
  java.lang.String getCustomAttribute13();
  /**
   * <code>string custom_attribute13 = 16;</code>
   * @return The bytes for customAttribute13.
   */
  com.google.protobuf.ByteString
      getCustomAttribute13Bytes();

  /**
   * <code>string custom_attribute14 = 17;</code>
   * @return The customAttribute14.
   */
  java.lang.String getCustomAttribute14();
  /**
   * <code>string custom_attribute14 = 17;</code>
   * @return The bytes for customAttribute14.
   */
  com.google.protobuf.ByteString
      getCustomAttribute14Bytes();

  /**
   * <code>string custom_attribute15 = 18;</code>
   * @return The customAttribute15.
   */
  java.lang.String getCustomAttribute15();
  /**
   * <code>string custom_attribute15 = 18;</code>
   * @return The bytes for customAttribute15.
   */
  com.google.protobuf.ByteString
      getCustomAttribute15Bytes();

  /**
   * <code>string custom_attribute16 = 19;</code>
   * @return The customAttribute16.
   */
  java.lang.String getCustomAttribute16();
  /**
   * <code>string custom_attribute16 = 19;</code>
   * @return The bytes for customAttribute16.
   */
  com.google.protobuf.ByteString
      getCustomAttribute16Bytes();

  /**
   * <code>string custom_attribute17 = 20;</code>
   * @return The customAttribute17.
   */
  java.lang.String getCustomAttribute17();
  /**
   * <code>string custom_attribute17 = 20;</code>
   * @return The bytes for customAttribute17.
   */
  com.google.protobuf.ByteString
      getCustomAttribute17Bytes();

  /**
   * <code>string custom_attribute18 = 21;</code>
   * @return The customAttribute18.
   */
  java.lang.String getCustomAttribute18();
  /**
   * <code>string custom_attribute18 = 21;</code>
   * @return The bytes for customAttribute18.
   */
  com.google.protobuf.ByteString
      getCustomAttribute18Bytes();

  /**
   * <code>string custom_attribute19 = 22;</code>
   * @return The customAttribute19.
   */
  java.lang.String getCustomAttribute19();
  /**
   * <code>string custom_attribute19 = 22;</code>
   * @return The bytes for customAttribute19.
   */
  com.google.protobuf.ByteString
      getCustomAttribute19Bytes();

  /**
   * <code>string custom_attribute20 = 23;</code>
   * @return The customAttribute20.
   */
  java.lang.String getCustomAttribute20();
  /**
   * <code>string custom_attribute20 = 23;</code>
   * @return The bytes for customAttribute20.
   */
  com.google.protobuf.ByteString
      getCustomAttribute20Bytes();

  /**
   * <code>.google.protobuf.Timestamp creation_dttm = 24;</code>
   * @return Whether the creationDttm field is set.
   */
  boolean hasCreationDttm();
  /**
   * <code>.google.protobuf.Timestamp creation_dttm = 24;</code>
   * @return The creationDttm.
   */
  com.google.protobuf.Timestamp getCreationDttm();
  /**
   * <code>.google.protobuf.Timestamp creation_dttm = 24;</code>
   */
  com.google.protobuf.TimestampOrBuilder getCreationDttmOrBuilder();

  /**
   * <code>.google.protobuf.Timestamp last_updated_dttm = 25;</code>
   * @return Whether the lastUpdatedDttm field is set.
   */
  boolean hasLastUpdatedDttm();
  /**
   * <code>.google.protobuf.Timestamp last_updated_dttm = 25;</code>
   * @return The lastUpdatedDttm.
   */
  com.google.protobuf.Timestamp getLastUpdatedDttm();
  /**
   * <code>.google.protobuf.Timestamp last_updated_dttm = 25;</code>
   */
  com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder();
}
