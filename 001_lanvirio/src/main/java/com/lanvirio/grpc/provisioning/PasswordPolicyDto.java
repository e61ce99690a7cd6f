/*
 * Holds one policy record of twenty-two scalar fields as an immutable protobuf message, and
 * converts it to and from the protobuf wire format. Values go in through the nested Builder: each
 * setter records its field in a bit mask, and buildPartial copies only the flagged fields into a
 * new message. Parsing goes through the shared PARSER, which fills a fresh Builder from a
 * CodedInputStream and then builds it. Serialization skips every field that holds its default of
 * 0, false or the empty string, so a default instance encodes to nothing but its unknown fields.
 * String fields are stored as either a String or a UTF-8 ByteString and converted lazily, and size
 * and hash code are memoized after their first computation.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Instances come only from a Builder, from PARSER or as DEFAULT_INSTANCE. After construction no
 * field value changes, though a string field may switch between its String and ByteString form
 * when read, and the memo fields fill in on first use.
 */
public final class PasswordPolicyDto extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:PasswordPolicyDto)
    PasswordPolicyDtoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use PasswordPolicyDto.newBuilder() to construct.
  private PasswordPolicyDto(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes the builder's unknown fields. Field values are copied afterwards
    // by buildPartial0, so right after this call every field still holds its declared default.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and by newInstance, so it must leave every field at its default; any
   * non-default value here would leak into every empty message and every newBuilder result.
   */
  private PasswordPolicyDto() {
    customerId_ = "";
    regex_ = "";
    errorMessage_ = "";
    guid_ = "";
    name_ = "";
    allowedSymbols_ = "";
  }

  /**
   * Called by the protobuf runtime when it needs an empty message of this type; the parameter type
   * only limits who can call it.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new PasswordPolicyDto();
  }

  /**
   * The descriptor lists the schema's field names, numbers and types, and reflective operations
   * such as getField, setField and text formatting look fields up in it; it has to agree with the
   * *_FIELD_NUMBER constants below.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return PasswordPolicyProto.internal_static_PasswordPolicyDto_descriptor;
  }

  /**
   * On first use, ensureFieldAccessorsInitialized binds the reflective accessors of this class and
   * its Builder by field name, so renaming a Java getter or setter without changing the schema
   * breaks reflective access.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return PasswordPolicyProto.internal_static_PasswordPolicyDto_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            PasswordPolicyDto.class, com.lanvirio.grpc.provisioning.PasswordPolicyDto.Builder.class);
  }

  /**
   * Each *_FIELD_NUMBER is the field's number on the wire; writeTo, the tag switch in
   * Builder.mergeFrom and hashCode all rely on these, so changing one changes the encoding and
   * makes stored data decode into the wrong field.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private long id_ = 0L;
  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  @Override
  public long getId() {
    return id_;
  }

  public static final int CUSTOMER_ID_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a UTF-8 ByteString with the same text. It is volatile so that a form
   * cached by one thread's getter is seen whole by other threads; a race between two getters only
   * costs a repeated conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object customerId_ = "";
  /**
   * <code>string customer_id = 2;</code>
   * @return The customerId.
   */
  @Override
  public String getCustomerId() {
    // A ByteString left here by parsing is decoded once and the String stored back, so later calls
    // return it without decoding; for example bytes 0x61 0x62 become "ab" on the first call and
    // are returned as that String afterwards.
    Object ref = customerId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      customerId_ = s;
      return s;
    }
  }
  /**
   * <code>string customer_id = 2;</code>
   * @return The bytes for customerId.
   */
  @Override
  public ByteString
      getCustomerIdBytes() {
    // The reverse cache: the String is encoded to UTF-8 once and the ByteString kept. Alternating
    // calls to getCustomerId and getCustomerIdBytes therefore convert on every call, because each
    // replaces the other's cached form.
    Object ref = customerId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      customerId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MIN_LENGTH_FIELD_NUMBER = 3;
  private int minLength_ = 0;
  /**
   * <code>int32 min_length = 3;</code>
   * @return The minLength.
   */
  @Override
  public int getMinLength() {
    return minLength_;
  }

  public static final int REQUIRE_LOWERCASE_FIELD_NUMBER = 4;
  private boolean requireLowercase_ = false;
  /**
   * <code>bool require_lowercase = 4;</code>
   * @return The requireLowercase.
   */
  @Override
  public boolean getRequireLowercase() {
    return requireLowercase_;
  }

  public static final int REQUIRE_UPPERCASE_FIELD_NUMBER = 5;
  private boolean requireUppercase_ = false;
  /**
   * <code>bool require_uppercase = 5;</code>
   * @return The requireUppercase.
   */
  @Override
  public boolean getRequireUppercase() {
    return requireUppercase_;
  }

  public static final int REQUIRE_NUMBERS_FIELD_NUMBER = 6;
  private boolean requireNumbers_ = false;
  /**
   * <code>bool require_numbers = 6;</code>
   * @return The requireNumbers.
   */
  @Override
  public boolean getRequireNumbers() {
    return requireNumbers_;
  }

  public static final int REQUIRE_SYMBOLS_FIELD_NUMBER = 7;
  private boolean requireSymbols_ = false;
  /**
   * <code>bool require_symbols = 7;</code>
   * @return The requireSymbols.
   */
  @Override
  public boolean getRequireSymbols() {
    return requireSymbols_;
  }

  public static final int REGEX_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object regex_ = "";
  /**
   * <code>string regex = 8;</code>
   * @return The regex.
   */
  @Override
  public String getRegex() {
    // Same lazy two-way caching as customer_id; each string field caches on its own, so converting
    // regex_ leaves the other string fields in whatever form they hold.
    Object ref = regex_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      regex_ = s;
      return s;
    }
  }
  /**
   * <code>string regex = 8;</code>
   * @return The bytes for regex.
   */
  @Override
  public ByteString
      getRegexBytes() {
    Object ref = regex_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      regex_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ERROR_MESSAGE_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object errorMessage_ = "";
  /**
   * <code>string error_message = 9;</code>
   * @return The errorMessage.
   */
  @Override
  public String getErrorMessage() {
    Object ref = errorMessage_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      errorMessage_ = s;
      return s;
    }
  }
  /**
   * <code>string error_message = 9;</code>
   * @return The bytes for errorMessage.
   */
  @Override
  public ByteString
      getErrorMessageBytes() {
    Object ref = errorMessage_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      errorMessage_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int MAX_LENGTH_FIELD_NUMBER = 10;
  private int maxLength_ = 0;
  /**
   * <code>int32 max_length = 10;</code>
   * @return The maxLength.
   */
  @Override
  public int getMaxLength() {
    return maxLength_;
  }

  public static final int GUID_FIELD_NUMBER = 11;
  @SuppressWarnings("serial")
  private volatile Object guid_ = "";
  /**
   * <code>string guid = 11;</code>
   * @return The guid.
   */
  @Override
  public String getGuid() {
    Object ref = guid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      guid_ = s;
      return s;
    }
  }
  /**
   * <code>string guid = 11;</code>
   * @return The bytes for guid.
   */
  @Override
  public ByteString
      getGuidBytes() {
    Object ref = guid_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      guid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NAME_FIELD_NUMBER = 12;
  @SuppressWarnings("serial")
  private volatile Object name_ = "";
  /**
   * <code>string name = 12;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 12;</code>
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PASSWORD_EXPIRY_DAYS_FIELD_NUMBER = 13;
  private int passwordExpiryDays_ = 0;
  /**
   * <code>int32 password_expiry_days = 13;</code>
   * @return The passwordExpiryDays.
   */
  @Override
  public int getPasswordExpiryDays() {
    return passwordExpiryDays_;
  }

  public static final int ALLOW_USERNAME_FIELD_NUMBER = 14;
  private boolean allowUsername_ = false;
  /**
   * <code>bool allow_username = 14;</code>
   * @return The allowUsername.
   */
  @Override
  public boolean getAllowUsername() {
    return allowUsername_;
  }

  public static final int ALLOW_FNAME_FIELD_NUMBER = 15;
  private boolean allowFname_ = false;
  /**
   * <code>bool allow_fname = 15;</code>
   * @return The allowFname.
   */
  @Override
  public boolean getAllowFname() {
    return allowFname_;
  }

  public static final int ALLOW_LNAME_FIELD_NUMBER = 16;
  private boolean allowLname_ = false;
  /**
   * <code>bool allow_lname = 16;</code>
   * @return The allowLname.
   */
  @Override
  public boolean getAllowLname() {
    return allowLname_;
  }

  public static final int ALLOW_EMAIL_FIELD_NUMBER = 17;
  private boolean allowEmail_ = false;
  /**
   * <code>bool allow_email = 17;</code>
   * @return The allowEmail.
   */
  @Override
  public boolean getAllowEmail() {
    return allowEmail_;
  }

  public static final int ALLOWED_SYMBOLS_FIELD_NUMBER = 18;
  @SuppressWarnings("serial")
  private volatile Object allowedSymbols_ = "";
  /**
   * <code>string allowed_symbols = 18;</code>
   * @return The allowedSymbols.
   */
  @Override
  public String getAllowedSymbols() {
    Object ref = allowedSymbols_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      allowedSymbols_ = s;
      return s;
    }
  }
  /**
   * <code>string allowed_symbols = 18;</code>
   * @return The bytes for allowedSymbols.
   */
  @Override
  public ByteString
      getAllowedSymbolsBytes() {
    Object ref = allowedSymbols_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      allowedSymbols_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NOTIFY_AFTER_BLOCK_FIELD_NUMBER = 19;
  private boolean notifyAfterBlock_ = false;
  /**
   * <code>bool notify_after_block = 19;</code>
   * @return The notifyAfterBlock.
   */
  @Override
  public boolean getNotifyAfterBlock() {
    return notifyAfterBlock_;
  }

  public static final int UNLOCK_USING_RESET_FIELD_NUMBER = 20;
  private boolean unlockUsingReset_ = false;
  /**
   * <code>bool unlock_using_reset = 20;</code>
   * @return The unlockUsingReset.
   */
  @Override
  public boolean getUnlockUsingReset() {
    return unlockUsingReset_;
  }

  public static final int NO_OF_ATTEMPTS_FIELD_NUMBER = 21;
  private int noOfAttempts_ = 0;
  /**
   * <code>int32 no_of_attempts = 21;</code>
   * @return The noOfAttempts.
   */
  @Override
  public int getNoOfAttempts() {
    return noOfAttempts_;
  }

  public static final int TIME_TO_DISABLE_FIELD_NUMBER = 22;
  private int timeToDisable_ = 0;
  /**
   * <code>int32 time_to_disable = 22;</code>
   * @return The timeToDisable.
   */
  @Override
  public int getTimeToDisable() {
    return timeToDisable_;
  }

  /**
   * -1 means not yet checked, 1 means initialized and 0 not initialized. With no required fields
   * the check below always ends by storing 1, so isInitialized always returns true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields are written in ascending field-number order, and each one equal to its default is
   * skipped, so a field set to 0 and a field never set encode the same way; for example id_ = 5
   * with every other field at its default writes just the bytes 0x08 0x05. Every condition here
   * must match the one in getSerializedSize, because callers size their buffers from that figure
   * before writing.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // int64 is written as a plain varint, so a negative id takes the full 10 bytes while 1 to 127
    // takes one.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    // isStringEmpty accepts either the String or the ByteString form, so the check does not force
    // a conversion of the cached value.
    if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
      GeneratedMessageV3.writeString(output, 2, customerId_);
    }
    if (minLength_ != 0) {
      output.writeInt32(3, minLength_);
    }
    if (requireLowercase_ != false) {
      output.writeBool(4, requireLowercase_);
    }
    if (requireUppercase_ != false) {
      output.writeBool(5, requireUppercase_);
    }
    if (requireNumbers_ != false) {
      output.writeBool(6, requireNumbers_);
    }
    if (requireSymbols_ != false) {
      output.writeBool(7, requireSymbols_);
    }
    if (!GeneratedMessageV3.isStringEmpty(regex_)) {
      GeneratedMessageV3.writeString(output, 8, regex_);
    }
    if (!GeneratedMessageV3.isStringEmpty(errorMessage_)) {
      GeneratedMessageV3.writeString(output, 9, errorMessage_);
    }
    if (maxLength_ != 0) {
      output.writeInt32(10, maxLength_);
    }
    if (!GeneratedMessageV3.isStringEmpty(guid_)) {
      GeneratedMessageV3.writeString(output, 11, guid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      GeneratedMessageV3.writeString(output, 12, name_);
    }
    if (passwordExpiryDays_ != 0) {
      output.writeInt32(13, passwordExpiryDays_);
    }
    if (allowUsername_ != false) {
      output.writeBool(14, allowUsername_);
    }
    if (allowFname_ != false) {
      output.writeBool(15, allowFname_);
    }
    // From field 16 on, the tag value reaches 128 and needs two varint bytes; allow_lname writes
    // tag 128 as 0x80 0x01, so each of these fields costs one byte more than fields 1 to 15.
    if (allowLname_ != false) {
      output.writeBool(16, allowLname_);
    }
    if (allowEmail_ != false) {
      output.writeBool(17, allowEmail_);
    }
    if (!GeneratedMessageV3.isStringEmpty(allowedSymbols_)) {
      GeneratedMessageV3.writeString(output, 18, allowedSymbols_);
    }
    if (notifyAfterBlock_ != false) {
      output.writeBool(19, notifyAfterBlock_);
    }
    if (unlockUsingReset_ != false) {
      output.writeBool(20, unlockUsingReset_);
    }
    if (noOfAttempts_ != 0) {
      output.writeInt32(21, noOfAttempts_);
    }
    if (timeToDisable_ != 0) {
      output.writeInt32(22, timeToDisable_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data carrying field
    // numbers this schema lacks passes through a parse and re-serialize without loss.
    getUnknownFields().writeTo(output);
  }

  /**
   * memoizedSize starts at -1 and is filled on the first call; this holds because the field values
   * no longer change after the message is built. Example: id_ = 300 and requireLowercase_ = true
   * give computeInt64Size(1, 300) = 1 + 2 = 3 plus computeBoolSize(4, true) = 1 + 1 = 2, total 5.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, id_);
    }
    if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
      size += GeneratedMessageV3.computeStringSize(2, customerId_);
    }
    // A negative int32 is sign-extended to a 10-byte varint, so computeInt32Size(3, -1) is 1 + 10
    // = 11 bytes, while 8 costs 2.
    if (minLength_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, minLength_);
    }
    if (requireLowercase_ != false) {
      size += CodedOutputStream
        .computeBoolSize(4, requireLowercase_);
    }
    if (requireUppercase_ != false) {
      size += CodedOutputStream
        .computeBoolSize(5, requireUppercase_);
    }
    if (requireNumbers_ != false) {
      size += CodedOutputStream
        .computeBoolSize(6, requireNumbers_);
    }
    if (requireSymbols_ != false) {
      size += CodedOutputStream
        .computeBoolSize(7, requireSymbols_);
    }
    if (!GeneratedMessageV3.isStringEmpty(regex_)) {
      size += GeneratedMessageV3.computeStringSize(8, regex_);
    }
    if (!GeneratedMessageV3.isStringEmpty(errorMessage_)) {
      size += GeneratedMessageV3.computeStringSize(9, errorMessage_);
    }
    if (maxLength_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(10, maxLength_);
    }
    if (!GeneratedMessageV3.isStringEmpty(guid_)) {
      size += GeneratedMessageV3.computeStringSize(11, guid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      size += GeneratedMessageV3.computeStringSize(12, name_);
    }
    if (passwordExpiryDays_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(13, passwordExpiryDays_);
    }
    if (allowUsername_ != false) {
      size += CodedOutputStream
        .computeBoolSize(14, allowUsername_);
    }
    if (allowFname_ != false) {
      size += CodedOutputStream
        .computeBoolSize(15, allowFname_);
    }
    if (allowLname_ != false) {
      size += CodedOutputStream
        .computeBoolSize(16, allowLname_);
    }
    if (allowEmail_ != false) {
      size += CodedOutputStream
        .computeBoolSize(17, allowEmail_);
    }
    if (!GeneratedMessageV3.isStringEmpty(allowedSymbols_)) {
      size += GeneratedMessageV3.computeStringSize(18, allowedSymbols_);
    }
    if (notifyAfterBlock_ != false) {
      size += CodedOutputStream
        .computeBoolSize(19, notifyAfterBlock_);
    }
    if (unlockUsingReset_ != false) {
      size += CodedOutputStream
        .computeBoolSize(20, unlockUsingReset_);
    }
    if (noOfAttempts_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(21, noOfAttempts_);
    }
    if (timeToDisable_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(22, timeToDisable_);
    }
    // Unknown fields are part of the size, matching the final write in writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Strings are compared through their getters, so two messages holding the same text as a String
   * in one and a ByteString in the other are equal. An argument of another type is passed to
   * super.equals, and the unknown fields must match as well.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.lanvirio.grpc.provisioning.PasswordPolicyDto)) {
      return super.equals(obj);
    }
    com.lanvirio.grpc.provisioning.PasswordPolicyDto other = (com.lanvirio.grpc.provisioning.PasswordPolicyDto) obj;

    if (getId()
        != other.getId()) return false;
    if (!getCustomerId()
        .equals(other.getCustomerId())) return false;
    if (getMinLength()
        != other.getMinLength()) return false;
    if (getRequireLowercase()
        != other.getRequireLowercase()) return false;
    if (getRequireUppercase()
        != other.getRequireUppercase()) return false;
    if (getRequireNumbers()
        != other.getRequireNumbers()) return false;
    if (getRequireSymbols()
        != other.getRequireSymbols()) return false;
    if (!getRegex()
        .equals(other.getRegex())) return false;
    if (!getErrorMessage()
        .equals(other.getErrorMessage())) return false;
    if (getMaxLength()
        != other.getMaxLength()) return false;
    if (!getGuid()
        .equals(other.getGuid())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (getPasswordExpiryDays()
        != other.getPasswordExpiryDays()) return false;
    if (getAllowUsername()
        != other.getAllowUsername()) return false;
    if (getAllowFname()
        != other.getAllowFname()) return false;
    if (getAllowLname()
        != other.getAllowLname()) return false;
    if (getAllowEmail()
        != other.getAllowEmail()) return false;
    if (!getAllowedSymbols()
        .equals(other.getAllowedSymbols())) return false;
    if (getNotifyAfterBlock()
        != other.getNotifyAfterBlock()) return false;
    if (getUnlockUsingReset()
        != other.getUnlockUsingReset()) return false;
    if (getNoOfAttempts()
        != other.getNoOfAttempts()) return false;
    if (getTimeToDisable()
        != other.getTimeToDisable()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * memoizedHashCode 0 means not yet computed, so a message whose hash happens to come out as 0 is
   * recomputed on every call. The hash mixes the descriptor, each field number and each value
   * through the getters, so it does not depend on which string form is cached and agrees with
   * equals.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getId());
    hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getCustomerId().hashCode();
    hash = (37 * hash) + MIN_LENGTH_FIELD_NUMBER;
    hash = (53 * hash) + getMinLength();
    hash = (37 * hash) + REQUIRE_LOWERCASE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getRequireLowercase());
    hash = (37 * hash) + REQUIRE_UPPERCASE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getRequireUppercase());
    hash = (37 * hash) + REQUIRE_NUMBERS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getRequireNumbers());
    hash = (37 * hash) + REQUIRE_SYMBOLS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getRequireSymbols());
    hash = (37 * hash) + REGEX_FIELD_NUMBER;
    hash = (53 * hash) + getRegex().hashCode();
    hash = (37 * hash) + ERROR_MESSAGE_FIELD_NUMBER;
    hash = (53 * hash) + getErrorMessage().hashCode();
    hash = (37 * hash) + MAX_LENGTH_FIELD_NUMBER;
    hash = (53 * hash) + getMaxLength();
    hash = (37 * hash) + GUID_FIELD_NUMBER;
    hash = (53 * hash) + getGuid().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + PASSWORD_EXPIRY_DAYS_FIELD_NUMBER;
    hash = (53 * hash) + getPasswordExpiryDays();
    hash = (37 * hash) + ALLOW_USERNAME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getAllowUsername());
    hash = (37 * hash) + ALLOW_FNAME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getAllowFname());
    hash = (37 * hash) + ALLOW_LNAME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getAllowLname());
    hash = (37 * hash) + ALLOW_EMAIL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getAllowEmail());
    hash = (37 * hash) + ALLOWED_SYMBOLS_FIELD_NUMBER;
    hash = (53 * hash) + getAllowedSymbols().hashCode();
    hash = (37 * hash) + NOTIFY_AFTER_BLOCK_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getNotifyAfterBlock());
    hash = (37 * hash) + UNLOCK_USING_RESET_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getUnlockUsingReset());
    hash = (37 * hash) + NO_OF_ATTEMPTS_FIELD_NUMBER;
    hash = (53 * hash) + getNoOfAttempts();
    hash = (37 * hash) + TIME_TO_DISABLE_FIELD_NUMBER;
    hash = (53 * hash) + getTimeToDisable();
    // Unknown fields enter the hash last; two messages that differ only in unknown fields usually
    // hash apart, consistent with equals treating them as unequal.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All parseFrom overloads delegate to PARSER. Malformed bytes raise
   * InvalidProtocolBufferException, while PARSER's check for missing required fields cannot fail
   * here because isInitialized always returns true.
   */
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * parseWithIOException unwraps a parse error that only wraps an I/O failure, so a failing stream
   * surfaces as its own IOException rather than as a protocol error.
   */
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
   * one another on a single stream; it pairs with writeDelimitedTo on the writing side.
   */
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Goes through DEFAULT_INSTANCE.toBuilder, which takes the shortcut to a plain empty Builder
   * without any merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * mergeFrom copies only fields that differ from their defaults, which here gives a full copy,
   * because every field of the new builder still holds its default.
   */
  public static Builder newBuilder(com.lanvirio.grpc.provisioning.PasswordPolicyDto prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity test skips a merge that would copy nothing; for any other instance the merge
    // copies its non-default fields and its unknown fields.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is nested inside another message's builder; the parent is told through
   * onChanged when this builder is modified.
   */
  @Override
  protected Builder newBuilderForType(
          BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code PasswordPolicyDto}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:PasswordPolicyDto)
      com.lanvirio.grpc.provisioning.PasswordPolicyDtoOrBuilder {
    /**
     * Builder is the mutable form. Each setter stores a value and sets the field's bit in
     * bitField0_, and build or buildPartial copies the flagged fields into a new message. A
     * builder stays usable after build, and later setter calls do not affect messages already
     * built. Its fields are plain, not volatile, and nothing here synchronizes, so sharing one
     * builder across threads needs outside locking.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PasswordPolicyProto.internal_static_PasswordPolicyDto_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PasswordPolicyProto.internal_static_PasswordPolicyDto_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PasswordPolicyDto.class, com.lanvirio.grpc.provisioning.PasswordPolicyDto.Builder.class);
    }

    // Construct using com.lanvirio.grpc.provisioning.PasswordPolicyDto.newBuilder()
    private Builder() {

    }

    /**
     * The parent receives change notifications from onChanged, as set up by
     * newBuilderForType(BuilderParent).
     */
    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    /**
     * super.clear() drops the unknown fields; zeroing bitField0_ as well means a buildPartial
     * right after this yields a message equal to the default instance.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      id_ = 0L;
      customerId_ = "";
      minLength_ = 0;
      requireLowercase_ = false;
      requireUppercase_ = false;
      requireNumbers_ = false;
      requireSymbols_ = false;
      regex_ = "";
      errorMessage_ = "";
      maxLength_ = 0;
      guid_ = "";
      name_ = "";
      passwordExpiryDays_ = 0;
      allowUsername_ = false;
      allowFname_ = false;
      allowLname_ = false;
      allowEmail_ = false;
      allowedSymbols_ = "";
      notifyAfterBlock_ = false;
      unlockUsingReset_ = false;
      noOfAttempts_ = 0;
      timeToDisable_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return PasswordPolicyProto.internal_static_PasswordPolicyDto_descriptor;
    }

    @Override
    public com.lanvirio.grpc.provisioning.PasswordPolicyDto getDefaultInstanceForType() {
      return com.lanvirio.grpc.provisioning.PasswordPolicyDto.getDefaultInstance();
    }

    /**
     * The UninitializedMessageException branch exists for messages with required fields; with
     * isInitialized always true, build returns the same message as buildPartial.
     */
    @Override
    public com.lanvirio.grpc.provisioning.PasswordPolicyDto build() {
      com.lanvirio.grpc.provisioning.PasswordPolicyDto result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * When no bit is set the copy step is skipped and the result keeps every constructor default,
     * equal to the default instance apart from unknown fields. onBuilt lets the base builder
     * record that its state has been handed out.
     */
    @Override
    public com.lanvirio.grpc.provisioning.PasswordPolicyDto buildPartial() {
      com.lanvirio.grpc.provisioning.PasswordPolicyDto result = new com.lanvirio.grpc.provisioning.PasswordPolicyDto(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Field n maps to bit n - 1 of bitField0_; for example guid, field 11, is 0x00000400, bit 10.
     * Only flagged fields are copied. A field set to its default and a field cleared both end at
     * the default in the result, the first by copying and the second by being skipped.
     */
    private void buildPartial0(com.lanvirio.grpc.provisioning.PasswordPolicyDto result) {
      // The mask is read once into a local, and each field test below uses that single snapshot.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.customerId_ = customerId_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.minLength_ = minLength_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.requireLowercase_ = requireLowercase_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.requireUppercase_ = requireUppercase_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.requireNumbers_ = requireNumbers_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.requireSymbols_ = requireSymbols_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.regex_ = regex_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.errorMessage_ = errorMessage_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.maxLength_ = maxLength_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.guid_ = guid_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.passwordExpiryDays_ = passwordExpiryDays_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.allowUsername_ = allowUsername_;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.allowFname_ = allowFname_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.allowLname_ = allowLname_;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.allowEmail_ = allowEmail_;
      }
      if (((from_bitField0_ & 0x00020000) != 0)) {
        result.allowedSymbols_ = allowedSymbols_;
      }
      if (((from_bitField0_ & 0x00040000) != 0)) {
        result.notifyAfterBlock_ = notifyAfterBlock_;
      }
      if (((from_bitField0_ & 0x00080000) != 0)) {
        result.unlockUsingReset_ = unlockUsingReset_;
      }
      if (((from_bitField0_ & 0x00100000) != 0)) {
        result.noOfAttempts_ = noOfAttempts_;
      }
      if (((from_bitField0_ & 0x00200000) != 0)) {
        result.timeToDisable_ = timeToDisable_;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    /**
     * A message of this exact type takes the typed fast path; any other Message is merged
     * reflectively by the base class, field by field through the descriptors.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof com.lanvirio.grpc.provisioning.PasswordPolicyDto) {
        return mergeFrom((com.lanvirio.grpc.provisioning.PasswordPolicyDto)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merging follows proto3 rules: a non-default value in other overwrites this builder's value,
     * while a default in other is ignored, so a merge can never reset a field to 0, false or the
     * empty string; use the matching clear or set method for that. Merging the default instance
     * returns at once without changes.
     */
    public Builder mergeFrom(com.lanvirio.grpc.provisioning.PasswordPolicyDto other) {
      if (other == com.lanvirio.grpc.provisioning.PasswordPolicyDto.getDefaultInstance()) return this;
      if (other.getId() != 0L) {
        setId(other.getId());
      }
      if (!other.getCustomerId().isEmpty()) {
        // Copies the raw field, which the getCustomerId call above has just left as a String, and
        // sets bit 0x00000002 directly instead of going through setCustomerId.
        customerId_ = other.customerId_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (other.getMinLength() != 0) {
        setMinLength(other.getMinLength());
      }
      if (other.getRequireLowercase() != false) {
        setRequireLowercase(other.getRequireLowercase());
      }
      if (other.getRequireUppercase() != false) {
        setRequireUppercase(other.getRequireUppercase());
      }
      if (other.getRequireNumbers() != false) {
        setRequireNumbers(other.getRequireNumbers());
      }
      if (other.getRequireSymbols() != false) {
        setRequireSymbols(other.getRequireSymbols());
      }
      if (!other.getRegex().isEmpty()) {
        regex_ = other.regex_;
        bitField0_ |= 0x00000080;
        onChanged();
      }
      if (!other.getErrorMessage().isEmpty()) {
        errorMessage_ = other.errorMessage_;
        bitField0_ |= 0x00000100;
        onChanged();
      }
      if (other.getMaxLength() != 0) {
        setMaxLength(other.getMaxLength());
      }
      if (!other.getGuid().isEmpty()) {
        guid_ = other.guid_;
        bitField0_ |= 0x00000400;
        onChanged();
      }
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        bitField0_ |= 0x00000800;
        onChanged();
      }
      if (other.getPasswordExpiryDays() != 0) {
        setPasswordExpiryDays(other.getPasswordExpiryDays());
      }
      if (other.getAllowUsername() != false) {
        setAllowUsername(other.getAllowUsername());
      }
      if (other.getAllowFname() != false) {
        setAllowFname(other.getAllowFname());
      }
      if (other.getAllowLname() != false) {
        setAllowLname(other.getAllowLname());
      }
      if (other.getAllowEmail() != false) {
        setAllowEmail(other.getAllowEmail());
      }
      if (!other.getAllowedSymbols().isEmpty()) {
        allowedSymbols_ = other.allowedSymbols_;
        bitField0_ |= 0x00020000;
        onChanged();
      }
      if (other.getNotifyAfterBlock() != false) {
        setNotifyAfterBlock(other.getNotifyAfterBlock());
      }
      if (other.getUnlockUsingReset() != false) {
        setUnlockUsingReset(other.getUnlockUsingReset());
      }
      if (other.getNoOfAttempts() != 0) {
        setNoOfAttempts(other.getNoOfAttempts());
      }
      if (other.getTimeToDisable() != 0) {
        setTimeToDisable(other.getTimeToDisable());
      }
      // Unknown fields from other are merged with any already held. The final onChanged notifies a
      // parent builder even when only unknown fields changed.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * No field is required, so a builder in any state can be built.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until it gets 0 or an end-group tag. Each tag is fieldNumber << 3 | wireType:
     * case 8 is field 1 as a varint, case 18 is field 2 length-delimited (2 << 3 | 2). A field
     * that appears twice keeps its last value. A known field number arriving with an unexpected
     * wire type, such as field 1 with tag 10, falls to the default branch and is kept as an
     * unknown field.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Fails before reading any byte when no registry is supplied, so the stream position is
      // unchanged in that case.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which the case below turns into loop exit.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              id_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so
              // every string field filled by parsing holds valid UTF-8.
              customerId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 24: {
              minLength_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              requireLowercase_ = input.readBool();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              requireUppercase_ = input.readBool();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              requireNumbers_ = input.readBool();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              requireSymbols_ = input.readBool();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 66: {
              regex_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000080;
              break;
            } // case 66
            case 74: {
              errorMessage_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000100;
              break;
            } // case 74
            case 80: {
              maxLength_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 90: {
              guid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000400;
              break;
            } // case 90
            case 98: {
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            case 104: {
              passwordExpiryDays_ = input.readInt32();
              bitField0_ |= 0x00001000;
              break;
            } // case 104
            case 112: {
              allowUsername_ = input.readBool();
              bitField0_ |= 0x00002000;
              break;
            } // case 112
            case 120: {
              allowFname_ = input.readBool();
              bitField0_ |= 0x00004000;
              break;
            } // case 120
            // Tag 128 is field 16 as a varint (16 << 3 | 0), the first tag here that is two bytes
            // long on the wire.
            case 128: {
              allowLname_ = input.readBool();
              bitField0_ |= 0x00008000;
              break;
            } // case 128
            case 136: {
              allowEmail_ = input.readBool();
              bitField0_ |= 0x00010000;
              break;
            } // case 136
            case 146: {
              allowedSymbols_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00020000;
              break;
            } // case 146
            case 152: {
              notifyAfterBlock_ = input.readBool();
              bitField0_ |= 0x00040000;
              break;
            } // case 152
            case 160: {
              unlockUsingReset_ = input.readBool();
              bitField0_ |= 0x00080000;
              break;
            } // case 160
            case 168: {
              noOfAttempts_ = input.readInt32();
              bitField0_ |= 0x00100000;
              break;
            } // case 168
            case 176: {
              timeToDisable_ = input.readInt32();
              bitField0_ |= 0x00200000;
              break;
            } // case 176
            // parseUnknownField keeps unrecognized fields in the unknown field set for writeTo to
            // emit; it returns false only for an end-group tag, which ends the loop.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException when the parse error only wrapped
        // one, and the parse error itself otherwise.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about the fields that were
        // read before the failure; those values stay in this builder.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field, bit n - 1 for field n, 22 bits in use. Setters set their bit, clear
     * methods and clear() reset it, and buildPartial and buildPartial0 read it.
     */
    private int bitField0_;

    private long id_ ;
    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @Override
    public long getId() {
      return id_;
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {

      // Any long is accepted without a check; a negative id is stored as given and later costs 10
      // bytes on the wire.
      id_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // Clearing the bit means buildPartial0 skips id_, so the built message keeps the default 0
      // whatever value was set before.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0L;
      onChanged();
      return this;
    }

    private Object customerId_ = "";
    /**
     * <code>string customer_id = 2;</code>
     * @return The customerId.
     */
    public String getCustomerId() {
      // Same lazy caching as the message's getter, with the ByteString case tested first.
      Object ref = customerId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        customerId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string customer_id = 2;</code>
     * @return The bytes for customerId.
     */
    public ByteString
        getCustomerIdBytes() {
      Object ref = customerId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        customerId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string customer_id = 2;</code>
     * @param value The customerId to set.
     * @return This builder for chaining.
     */
    public Builder setCustomerId(
        String value) {
      // A null argument is rejected with NullPointerException; an empty string is accepted and
      // sets the bit, but serializes to nothing because writeTo skips empty strings.
      if (value == null) { throw new NullPointerException(); }
      customerId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string customer_id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearCustomerId() {
      // Takes the default instance's value, the empty string, so a cleared field and a never-set
      // field look the same.
      customerId_ = getDefaultInstance().getCustomerId();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string customer_id = 2;</code>
     * @param value The bytes for customerId to set.
     * @return This builder for chaining.
     */
    public Builder setCustomerIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so a string field
      // holds valid UTF-8 whether it was set as a String or as bytes.
      checkByteStringIsUtf8(value);
      customerId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private int minLength_ ;
    /**
     * <code>int32 min_length = 3;</code>
     * @return The minLength.
     */
    @Override
    public int getMinLength() {
      return minLength_;
    }
    /**
     * <code>int32 min_length = 3;</code>
     * @param value The minLength to set.
     * @return This builder for chaining.
     */
    public Builder setMinLength(int value) {

      // No range check: negative values and a minLength larger than maxLength are both accepted
      // and stored as given.
      minLength_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 min_length = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearMinLength() {
      bitField0_ = (bitField0_ & ~0x00000004);
      minLength_ = 0;
      onChanged();
      return this;
    }

    private boolean requireLowercase_ ;
    /**
     * <code>bool require_lowercase = 4;</code>
     * @return The requireLowercase.
     */
    @Override
    public boolean getRequireLowercase() {
      return requireLowercase_;
    }
    /**
     * <code>bool require_lowercase = 4;</code>
     * @param value The requireLowercase to set.
     * @return This builder for chaining.
     */
    public Builder setRequireLowercase(boolean value) {

      requireLowercase_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>bool require_lowercase = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequireLowercase() {
      bitField0_ = (bitField0_ & ~0x00000008);
      requireLowercase_ = false;
      onChanged();
      return this;
    }

    private boolean requireUppercase_ ;
    /**
     * <code>bool require_uppercase = 5;</code>
     * @return The requireUppercase.
     */
    @Override
    public boolean getRequireUppercase() {
      return requireUppercase_;
    }
    /**
     * <code>bool require_uppercase = 5;</code>
     * @param value The requireUppercase to set.
     * @return This builder for chaining.
     */
    public Builder setRequireUppercase(boolean value) {

      requireUppercase_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>bool require_uppercase = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequireUppercase() {
      bitField0_ = (bitField0_ & ~0x00000010);
      requireUppercase_ = false;
      onChanged();
      return this;
    }

    private boolean requireNumbers_ ;
    /**
     * <code>bool require_numbers = 6;</code>
     * @return The requireNumbers.
     */
    @Override
    public boolean getRequireNumbers() {
      return requireNumbers_;
    }
    /**
     * <code>bool require_numbers = 6;</code>
     * @param value The requireNumbers to set.
     * @return This builder for chaining.
     */
    public Builder setRequireNumbers(boolean value) {

      requireNumbers_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>bool require_numbers = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequireNumbers() {
      bitField0_ = (bitField0_ & ~0x00000020);
      requireNumbers_ = false;
      onChanged();
      return this;
    }

    private boolean requireSymbols_ ;
    /**
     * <code>bool require_symbols = 7;</code>
     * @return The requireSymbols.
     */
    @Override
    public boolean getRequireSymbols() {
      return requireSymbols_;
    }
    /**
     * <code>bool require_symbols = 7;</code>
     * @param value The requireSymbols to set.
     * @return This builder for chaining.
     */
    public Builder setRequireSymbols(boolean value) {

      requireSymbols_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>bool require_symbols = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequireSymbols() {
      bitField0_ = (bitField0_ & ~0x00000040);
      requireSymbols_ = false;
      onChanged();
      return this;
    }

    private Object regex_ = "";
    /**
     * <code>string regex = 8;</code>
     * @return The regex.
     */
    public String getRegex() {
      Object ref = regex_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        regex_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string regex = 8;</code>
     * @return The bytes for regex.
     */
    public ByteString
        getRegexBytes() {
      Object ref = regex_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        regex_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string regex = 8;</code>
     * @param value The regex to set.
     * @return This builder for chaining.
     */
    public Builder setRegex(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      regex_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>string regex = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearRegex() {
      regex_ = getDefaultInstance().getRegex();
      bitField0_ = (bitField0_ & ~0x00000080);
      onChanged();
      return this;
    }
    /**
     * <code>string regex = 8;</code>
     * @param value The bytes for regex to set.
     * @return This builder for chaining.
     */
    public Builder setRegexBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      regex_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    private Object errorMessage_ = "";
    /**
     * <code>string error_message = 9;</code>
     * @return The errorMessage.
     */
    public String getErrorMessage() {
      Object ref = errorMessage_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        errorMessage_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string error_message = 9;</code>
     * @return The bytes for errorMessage.
     */
    public ByteString
        getErrorMessageBytes() {
      Object ref = errorMessage_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        errorMessage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string error_message = 9;</code>
     * @param value The errorMessage to set.
     * @return This builder for chaining.
     */
    public Builder setErrorMessage(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      errorMessage_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>string error_message = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearErrorMessage() {
      errorMessage_ = getDefaultInstance().getErrorMessage();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }
    /**
     * <code>string error_message = 9;</code>
     * @param value The bytes for errorMessage to set.
     * @return This builder for chaining.
     */
    public Builder setErrorMessageBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      errorMessage_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    private int maxLength_ ;
    /**
     * <code>int32 max_length = 10;</code>
     * @return The maxLength.
     */
    @Override
    public int getMaxLength() {
      return maxLength_;
    }
    /**
     * <code>int32 max_length = 10;</code>
     * @param value The maxLength to set.
     * @return This builder for chaining.
     */
    public Builder setMaxLength(int value) {

      // Stored as given; nothing in this class compares it with minLength_.
      maxLength_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 max_length = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearMaxLength() {
      bitField0_ = (bitField0_ & ~0x00000200);
      maxLength_ = 0;
      onChanged();
      return this;
    }

    private Object guid_ = "";
    /**
     * <code>string guid = 11;</code>
     * @return The guid.
     */
    public String getGuid() {
      Object ref = guid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        guid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string guid = 11;</code>
     * @return The bytes for guid.
     */
    public ByteString
        getGuidBytes() {
      Object ref = guid_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        guid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string guid = 11;</code>
     * @param value The guid to set.
     * @return This builder for chaining.
     */
    public Builder setGuid(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      guid_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>string guid = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearGuid() {
      guid_ = getDefaultInstance().getGuid();
      bitField0_ = (bitField0_ & ~0x00000400);
      onChanged();
      return this;
    }
    /**
     * <code>string guid = 11;</code>
     * @param value The bytes for guid to set.
     * @return This builder for chaining.
     */
    public Builder setGuidBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      guid_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }

    private Object name_ = "";
    /**
     * <code>string name = 12;</code>
     * @return The name.
     */
    public String getName() {
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 12;</code>
     * @return The bytes for name.
     */
    public ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string name = 12;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000800);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 12;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }

    private int passwordExpiryDays_ ;
    /**
     * <code>int32 password_expiry_days = 13;</code>
     * @return The passwordExpiryDays.
     */
    @Override
    public int getPasswordExpiryDays() {
      return passwordExpiryDays_;
    }
    /**
     * <code>int32 password_expiry_days = 13;</code>
     * @param value The passwordExpiryDays to set.
     * @return This builder for chaining.
     */
    public Builder setPasswordExpiryDays(int value) {

      // Any int is accepted; 0 matches the default and is not written by writeTo.
      passwordExpiryDays_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 password_expiry_days = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearPasswordExpiryDays() {
      bitField0_ = (bitField0_ & ~0x00001000);
      passwordExpiryDays_ = 0;
      onChanged();
      return this;
    }

    private boolean allowUsername_ ;
    /**
     * <code>bool allow_username = 14;</code>
     * @return The allowUsername.
     */
    @Override
    public boolean getAllowUsername() {
      return allowUsername_;
    }
    /**
     * <code>bool allow_username = 14;</code>
     * @param value The allowUsername to set.
     * @return This builder for chaining.
     */
    public Builder setAllowUsername(boolean value) {

      allowUsername_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>bool allow_username = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowUsername() {
      bitField0_ = (bitField0_ & ~0x00002000);
      allowUsername_ = false;
      onChanged();
      return this;
    }

    private boolean allowFname_ ;
    /**
     * <code>bool allow_fname = 15;</code>
     * @return The allowFname.
     */
    @Override
    public boolean getAllowFname() {
      return allowFname_;
    }
    /**
     * <code>bool allow_fname = 15;</code>
     * @param value The allowFname to set.
     * @return This builder for chaining.
     */
    public Builder setAllowFname(boolean value) {

      allowFname_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <code>bool allow_fname = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowFname() {
      bitField0_ = (bitField0_ & ~0x00004000);
      allowFname_ = false;
      onChanged();
      return this;
    }

    private boolean allowLname_ ;
    /**
     * <code>bool allow_lname = 16;</code>
     * @return The allowLname.
     */
    @Override
    public boolean getAllowLname() {
      return allowLname_;
    }
    /**
     * <code>bool allow_lname = 16;</code>
     * @param value The allowLname to set.
     * @return This builder for chaining.
     */
    public Builder setAllowLname(boolean value) {

      allowLname_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <code>bool allow_lname = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowLname() {
      bitField0_ = (bitField0_ & ~0x00008000);
      allowLname_ = false;
      onChanged();
      return this;
    }

    private boolean allowEmail_ ;
    /**
     * <code>bool allow_email = 17;</code>
     * @return The allowEmail.
     */
    @Override
    public boolean getAllowEmail() {
      return allowEmail_;
    }
    /**
     * <code>bool allow_email = 17;</code>
     * @param value The allowEmail to set.
     * @return This builder for chaining.
     */
    public Builder setAllowEmail(boolean value) {

      allowEmail_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * <code>bool allow_email = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowEmail() {
      bitField0_ = (bitField0_ & ~0x00010000);
      allowEmail_ = false;
      onChanged();
      return this;
    }

    private Object allowedSymbols_ = "";
    /**
     * <code>string allowed_symbols = 18;</code>
     * @return The allowedSymbols.
     */
    public String getAllowedSymbols() {
      Object ref = allowedSymbols_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        allowedSymbols_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string allowed_symbols = 18;</code>
     * @return The bytes for allowedSymbols.
     */
    public ByteString
        getAllowedSymbolsBytes() {
      Object ref = allowedSymbols_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        allowedSymbols_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string allowed_symbols = 18;</code>
     * @param value The allowedSymbols to set.
     * @return This builder for chaining.
     */
    public Builder setAllowedSymbols(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      allowedSymbols_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }
    /**
     * <code>string allowed_symbols = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowedSymbols() {
      allowedSymbols_ = getDefaultInstance().getAllowedSymbols();
      bitField0_ = (bitField0_ & ~0x00020000);
      onChanged();
      return this;
    }
    /**
     * <code>string allowed_symbols = 18;</code>
     * @param value The bytes for allowedSymbols to set.
     * @return This builder for chaining.
     */
    public Builder setAllowedSymbolsBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      allowedSymbols_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }

    private boolean notifyAfterBlock_ ;
    /**
     * <code>bool notify_after_block = 19;</code>
     * @return The notifyAfterBlock.
     */
    @Override
    public boolean getNotifyAfterBlock() {
      return notifyAfterBlock_;
    }
    /**
     * <code>bool notify_after_block = 19;</code>
     * @param value The notifyAfterBlock to set.
     * @return This builder for chaining.
     */
    public Builder setNotifyAfterBlock(boolean value) {

      notifyAfterBlock_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }
    /**
     * <code>bool notify_after_block = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotifyAfterBlock() {
      bitField0_ = (bitField0_ & ~0x00040000);
      notifyAfterBlock_ = false;
      onChanged();
      return this;
    }

    private boolean unlockUsingReset_ ;
    /**
     * <code>bool unlock_using_reset = 20;</code>
     * @return The unlockUsingReset.
     */
    @Override
    public boolean getUnlockUsingReset() {
      return unlockUsingReset_;
    }
    /**
     * <code>bool unlock_using_reset = 20;</code>
     * @param value The unlockUsingReset to set.
     * @return This builder for chaining.
     */
    public Builder setUnlockUsingReset(boolean value) {

      unlockUsingReset_ = value;
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }
    /**
     * <code>bool unlock_using_reset = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnlockUsingReset() {
      bitField0_ = (bitField0_ & ~0x00080000);
      unlockUsingReset_ = false;
      onChanged();
      return this;
    }

    private int noOfAttempts_ ;
    /**
     * <code>int32 no_of_attempts = 21;</code>
     * @return The noOfAttempts.
     */
    @Override
    public int getNoOfAttempts() {
      return noOfAttempts_;
    }
    /**
     * <code>int32 no_of_attempts = 21;</code>
     * @param value The noOfAttempts to set.
     * @return This builder for chaining.
     */
    public Builder setNoOfAttempts(int value) {

      // No bounds are checked; a negative count is stored and serializes as a 10-byte varint.
      noOfAttempts_ = value;
      bitField0_ |= 0x00100000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 no_of_attempts = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearNoOfAttempts() {
      bitField0_ = (bitField0_ & ~0x00100000);
      noOfAttempts_ = 0;
      onChanged();
      return this;
    }

    private int timeToDisable_ ;
    /**
     * <code>int32 time_to_disable = 22;</code>
     * @return The timeToDisable.
     */
    @Override
    public int getTimeToDisable() {
      return timeToDisable_;
    }
    /**
     * <code>int32 time_to_disable = 22;</code>
     * @param value The timeToDisable to set.
     * @return This builder for chaining.
     */
    public Builder setTimeToDisable(int value) {

      timeToDisable_ = value;
      // 0x00200000 is bit 21, the slot of field 22 under the bit n - 1 layout.
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 time_to_disable = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimeToDisable() {
      bitField0_ = (bitField0_ & ~0x00200000);
      timeToDisable_ = 0;
      onChanged();
      return this;
    }
    /**
     * Narrows the base method's return type to Builder for chaining; the behavior is entirely the
     * base class's.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:PasswordPolicyDto)
  }

  // @@protoc_insertion_point(class_scope:PasswordPolicyDto)
  private static final com.lanvirio.grpc.provisioning.PasswordPolicyDto DEFAULT_INSTANCE;
  static {
    // Built once during class initialization. newBuilder, toBuilder and the typed mergeFrom
    // compare against this object by identity, so it must be the only instance they treat as the
    // default.
    DEFAULT_INSTANCE = new com.lanvirio.grpc.provisioning.PasswordPolicyDto();
  }

  public static com.lanvirio.grpc.provisioning.PasswordPolicyDto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses into a fresh Builder. On any failure it attaches the partly read message through
   * setUnfinishedMessage, so callers can inspect what was read before the error, and it turns
   * UninitializedMessageException and plain IOException into InvalidProtocolBufferException.
   */
  private static final Parser<PasswordPolicyDto>
      PARSER = new AbstractParser<PasswordPolicyDto>() {
    @Override
    public PasswordPolicyDto parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial rather than build, because the required-field check belongs to the parseFrom
      // entry points of the parser, not to this method.
      return builder.buildPartial();
    }
  };

  /**
   * The anonymous parser holds no fields of its own, so this one shared instance serves every
   * caller.
   */
  public static Parser<PasswordPolicyDto> parser() {
    return PARSER;
  }

  @Override
  public Parser<PasswordPolicyDto> getParserForType() {
    return PARSER;
  }

  /**
   * Matches the Builder's getDefaultInstanceForType, so both the message and its builder report
   * the same default instance.
   */
  @Override
  public com.lanvirio.grpc.provisioning.PasswordPolicyDto getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
