/*
 * Holds one SCIM configuration record as an immutable protobuf message with twelve fields: three
 * int64 values, seven strings and two Timestamp messages. Values are put together in the nested
 * Builder, either through setters or by its mergeFrom reading wire tags. buildPartial then copies
 * into a new message only the fields whose bit in bitField0_ is set. The message side serializes
 * with writeTo and getSerializedSize, which skip zero, empty and unset values, and it caches its
 * size and hash in inherited memo fields. Parsing goes through the shared PARSER, which runs
 * Builder.mergeFrom. String fields hold either a String or a UTF-8 ByteString and convert lazily
 * in both directions, caching the converted form.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * SCIM configuration DTO
 * </pre>
 *
 * Protobuf type {@code ScimConfigurationDto}
 */
public final class ScimConfigurationDto extends GeneratedMessageV3 implements ScimConfigurationDtoOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by buildPartial. Every field first takes its initializer default, then buildPartial0
     * overwrites only the fields the builder marked as set.
     */
    private ScimConfigurationDto(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the all-default message kept in DEFAULT_INSTANCE. Every string starts empty, so its
     * getter returns "" and writeTo skips it; the Timestamps stay null, so both has-methods report
     * false.
     */
    private ScimConfigurationDto() {
        customerId_ = "";
        authenticationType_ = "";
        baseUrl_ = "";
        bearerToken_ = "";
        applicationName_ = "";
        appUuid_ = "";
        scimVersion_ = "";
    }

    /**
     * Supplies a fresh all-default instance whenever the protobuf base class asks for one.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ScimConfigurationDto();
    }

    /**
     * The descriptor comes from ScimConfigurationProto. It drives reflection-based field access,
     * and hashCode mixes it in first.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return ScimConfigurationProto.internal_static_ScimConfigurationDto_descriptor;
    }

    /**
     * Binds the descriptor's fields to the accessors of this class and of Builder the first time
     * it is used. Reflective calls such as getField, and the Builder's setField, depend on this
     * table.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ScimConfigurationProto.internal_static_ScimConfigurationDto_fieldAccessorTable
                .ensureFieldAccessorsInitialized(ScimConfigurationDto.class, Builder.class);
    }

    /**
     * The field-number constants are mixed into hashCode ahead of each value. They also match the
     * parse tags: id uses varint wire type 0, so its tag is 1<<3|0 = 8.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero also means "not set". A proto3 int64 has no presence, so writeTo leaves out 0, and a
     * parsed message without field 1 reads back 0.
     */
    private long id_ = 0L;
    /**
     * <pre>
     * ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @Override
    public long getId() {
        return id_;
    }

    /**
     * Field 2 is a varint, so its wire tag is 2<<3|0 = 16.
     */
    public static final int APP_ID_FIELD_NUMBER = 2;
    private long appId_ = 0L;
    /**
     * <pre>
     * Application ID
     * </pre>
     *
     * <code>int64 app_id = 2;</code>
     * @return The appId.
     */
    @Override
    public long getAppId() {
        return appId_;
    }

    public static final int CUSTOMER_ID_FIELD_NUMBER = 3;
    /**
     * Field 3 is length-delimited, so its wire tag is 3<<3|2 = 26. The field holds either a String
     * or a ByteString of UTF-8 bytes. It is volatile so that a form cached by one getter call is
     * visible to later reads on other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object customerId_ = "";
    /**
     * <pre>
     * Customer ID
     * </pre>
     *
     * <code>string customer_id = 3;</code>
     * @return The customerId.
     */
    @Override
    public String getCustomerId() {
        // Reads the field into a local exactly once, so the type test and the cast both see the
        // same object even if another call swaps the cached form between them.
        Object ref = customerId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            // Decodes the bytes as UTF-8 and stores the String, so later calls skip the decoding.
            // A ByteString can only reach this field after a UTF-8 check in the Builder's bytes
            // setter, or by encoding an existing String.
            String s = bs.toStringUtf8();
            customerId_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Customer ID
     * </pre>
     *
     * <code>string customer_id = 3;</code>
     * @return The bytes for customerId.
     */
    @Override
    public ByteString getCustomerIdBytes() {
        // Encodes a String once and caches the resulting ByteString, so repeated byte access does
        // not encode again. The field then holds the ByteString until getCustomerId switches it
        // back.
        Object ref = customerId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            customerId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4 is length-delimited, so its wire tag is 4<<3|2 = 34.
     */
    public static final int AUTHENTICATION_TYPE_FIELD_NUMBER = 4;
    /**
     * Uses the same two-form cache as customerId_. Each getter below replaces the stored form with
     * the one it returns.
     */
    @SuppressWarnings("serial")
    private volatile Object authenticationType_ = "";
    /**
     * <pre>
     * Authentication type
     * </pre>
     *
     * <code>string authentication_type = 4;</code>
     * @return The authenticationType.
     */
    @Override
    public String getAuthenticationType() {
        Object ref = authenticationType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            authenticationType_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Authentication type
     * </pre>
     *
     * <code>string authentication_type = 4;</code>
     * @return The bytes for authenticationType.
     */
    @Override
    public ByteString getAuthenticationTypeBytes() {
        Object ref = authenticationType_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            authenticationType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 5 is an embedded message, so its wire tag is 5<<3|2 = 42.
     */
    public static final int CREATED_DTTM_FIELD_NUMBER = 5;
    /**
     * Null means unset. Unlike the scalar fields, this message field tracks presence: a Timestamp
     * that was explicitly set, even one of all zeros, is still written and still reported by
     * hasCreatedDttm.
     */
    private Timestamp createdDttm_;
    /**
     * <pre>
     * Created date time
     * </pre>
     *
     * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
     * @return Whether the createdDttm field is set.
     */
    @Override
    public boolean hasCreatedDttm() {
        // Presence depends only on the reference. The Builder's buildPartial0 decides it, because
        // it copies a value only when bit 0x10 was set.
        return createdDttm_ != null;
    }
    /**
     * <pre>
     * Created date time
     * </pre>
     *
     * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
     * @return The createdDttm.
     */
    @Override
    public Timestamp getCreatedDttm() {
        // Never returns null. An unset field reads as the shared default Timestamp (zero seconds
        // and nanos), so only hasCreatedDttm can tell "unset" from an explicit epoch value.
        return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
    }
    /**
     * <pre>
     * Created date time
     * </pre>
     *
     * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
     */
    @Override
    public TimestampOrBuilder getCreatedDttmOrBuilder() {
        // Returns the same object as getCreatedDttm, because a built message holds no nested
        // builder, only the finished Timestamp.
        return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
    }

    /**
     * Field 6 is length-delimited, so its wire tag is 6<<3|2 = 50.
     */
    public static final int BASE_URL_FIELD_NUMBER = 6;
    @SuppressWarnings("serial")
    private volatile Object baseUrl_ = "";
    /**
     * <pre>
     * Base URL
     * </pre>
     *
     * <code>string base_url = 6;</code>
     * @return The baseUrl.
     */
    @Override
    public String getBaseUrl() {
        // Same decode-and-cache path as getCustomerId, applied to baseUrl_.
        Object ref = baseUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            baseUrl_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Base URL
     * </pre>
     *
     * <code>string base_url = 6;</code>
     * @return The bytes for baseUrl.
     */
    @Override
    public ByteString getBaseUrlBytes() {
        Object ref = baseUrl_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            baseUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 7 is length-delimited, so its wire tag is 7<<3|2 = 58.
     */
    public static final int BEARER_TOKEN_FIELD_NUMBER = 7;
    /**
     * Stored like the other strings, so a ByteString written here by the bytes setter stays in
     * that form until getBearerToken decodes it.
     */
    @SuppressWarnings("serial")
    private volatile Object bearerToken_ = "";
    /**
     * <pre>
     * Bearer token
     * </pre>
     *
     * <code>string bearer_token = 7;</code>
     * @return The bearerToken.
     */
    @Override
    public String getBearerToken() {
        Object ref = bearerToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            bearerToken_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Bearer token
     * </pre>
     *
     * <code>string bearer_token = 7;</code>
     * @return The bytes for bearerToken.
     */
    @Override
    public ByteString getBearerTokenBytes() {
        Object ref = bearerToken_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            bearerToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 8 is length-delimited, so its wire tag is 8<<3|2 = 66.
     */
    public static final int APPLICATION_NAME_FIELD_NUMBER = 8;
    @SuppressWarnings("serial")
    private volatile Object applicationName_ = "";
    /**
     * <pre>
     * Application Name
     * </pre>
     *
     * <code>string application_name = 8;</code>
     * @return The applicationName.
     */
    @Override
    public String getApplicationName() {
        Object ref = applicationName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            applicationName_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Application Name
     * </pre>
     *
     * <code>string application_name = 8;</code>
     * @return The bytes for applicationName.
     */
    @Override
    public ByteString getApplicationNameBytes() {
        Object ref = applicationName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            applicationName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 9 is length-delimited, so its wire tag is 9<<3|2 = 74. Its value is stored and
     * compared as plain text; no format is checked anywhere here.
     */
    public static final int APP_UUID_FIELD_NUMBER = 9;
    @SuppressWarnings("serial")
    private volatile Object appUuid_ = "";
    /**
     * <pre>
     * Application UUID
     * </pre>
     *
     * <code>string app_uuid = 9;</code>
     * @return The appUuid.
     */
    @Override
    public String getAppUuid() {
        Object ref = appUuid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            appUuid_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Application UUID
     * </pre>
     *
     * <code>string app_uuid = 9;</code>
     * @return The bytes for appUuid.
     */
    @Override
    public ByteString getAppUuidBytes() {
        Object ref = appUuid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            appUuid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 10 is an embedded message, so its wire tag is 10<<3|2 = 82.
     */
    public static final int EXPIRES_ON_FIELD_NUMBER = 10;
    /**
     * Null means unset, as with createdDttm_. An explicitly set zero Timestamp still counts as
     * present.
     */
    private Timestamp expiresOn_;
    /**
     * <pre>
     * Expires on
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expires_on = 10;</code>
     * @return Whether the expiresOn field is set.
     */
    @Override
    public boolean hasExpiresOn() {
        return expiresOn_ != null;
    }
    /**
     * <pre>
     * Expires on
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expires_on = 10;</code>
     * @return The expiresOn.
     */
    @Override
    public Timestamp getExpiresOn() {
        // Like getCreatedDttm, an unset field reads as the default Timestamp rather than null.
        // Check hasExpiresOn before treating the value as real.
        return expiresOn_ == null ? Timestamp.getDefaultInstance() : expiresOn_;
    }
    /**
     * <pre>
     * Expires on
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expires_on = 10;</code>
     */
    @Override
    public TimestampOrBuilder getExpiresOnOrBuilder() {
        return expiresOn_ == null ? Timestamp.getDefaultInstance() : expiresOn_;
    }

    /**
     * Field 11 is a varint, so its wire tag is 11<<3|0 = 88.
     */
    public static final int APP_CRED_ID_FIELD_NUMBER = 11;
    private long appCredId_ = 0L;
    /**
     * <pre>
     * Application credentials ID
     * </pre>
     *
     * <code>int64 app_cred_id = 11;</code>
     * @return The appCredId.
     */
    @Override
    public long getAppCredId() {
        return appCredId_;
    }

    /**
     * Field 12 is length-delimited, so its wire tag is 12<<3|2 = 98. It is the highest field
     * number here, so writeTo emits it last, just before the unknown fields.
     */
    public static final int SCIM_VERSION_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private volatile Object scimVersion_ = "";
    /**
     * <pre>
     * SCIM Version
     * </pre>
     *
     * <code>string scim_version = 12;</code>
     * @return The scimVersion.
     */
    @Override
    public String getScimVersion() {
        Object ref = scimVersion_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            scimVersion_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * SCIM Version
     * </pre>
     *
     * <code>string scim_version = 12;</code>
     * @return The bytes for scimVersion.
     */
    @Override
    public ByteString getScimVersionBytes() {
        Object ref = scimVersion_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            scimVersion_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * A three-state cache: -1 means not yet checked, 1 means initialized, 0 means not. This method
     * runs no field checks, so the first call stores 1 and every later call returns from the first
     * test.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the fields in ascending field-number order and skips each one that equals its
     * default, so an all-default message encodes as no bytes beyond any unknown fields. These skip
     * tests must match getSerializedSize exactly, because callers size buffers and length prefixes
     * from that method before calling this one.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        if (appId_ != 0L) {
            output.writeInt64(2, appId_);
        }
        // isStringEmpty accepts either stored form, and writeString writes a cached ByteString
        // directly without decoding it into a String first.
        if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
            GeneratedMessageV3.writeString(output, 3, customerId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(authenticationType_)) {
            GeneratedMessageV3.writeString(output, 4, authenticationType_);
        }
        // A set Timestamp is written even when all its values are zero. For example, a set default
        // Timestamp emits tag 42 followed by length 0, two bytes in total.
        if (createdDttm_ != null) {
            output.writeMessage(5, getCreatedDttm());
        }
        if (!GeneratedMessageV3.isStringEmpty(baseUrl_)) {
            GeneratedMessageV3.writeString(output, 6, baseUrl_);
        }
        if (!GeneratedMessageV3.isStringEmpty(bearerToken_)) {
            GeneratedMessageV3.writeString(output, 7, bearerToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(applicationName_)) {
            GeneratedMessageV3.writeString(output, 8, applicationName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(appUuid_)) {
            GeneratedMessageV3.writeString(output, 9, appUuid_);
        }
        if (expiresOn_ != null) {
            output.writeMessage(10, getExpiresOn());
        }
        if (appCredId_ != 0L) {
            output.writeInt64(11, appCredId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(scimVersion_)) {
            GeneratedMessageV3.writeString(output, 12, scimVersion_);
        }
        // Unknown fields captured while parsing are written after the known ones, so data carried
        // in field numbers this class does not list survives a parse and re-serialize round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until the first call computes it. After that the stored size is returned
     * unchanged, since a built message's field values are not reassigned.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        if (id_ != 0L) {
            // Example: id 150 costs 1 tag byte plus a 2-byte varint, 3 bytes in total. A negative
            // id costs 1 + 10 bytes, because an int64 varint sign-extends to 64 bits.
            size += CodedOutputStream.computeInt64Size(1, id_);
        }
        if (appId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, appId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
            // Example: customerId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 bytes
            // in total.
            size += GeneratedMessageV3.computeStringSize(3, customerId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(authenticationType_)) {
            size += GeneratedMessageV3.computeStringSize(4, authenticationType_);
        }
        if (createdDttm_ != null) {
            // Counts the tag, the length prefix and the Timestamp's own size. The default
            // Timestamp therefore adds 2 bytes, matching what writeTo emits.
            size += CodedOutputStream.computeMessageSize(5, getCreatedDttm());
        }
        if (!GeneratedMessageV3.isStringEmpty(baseUrl_)) {
            size += GeneratedMessageV3.computeStringSize(6, baseUrl_);
        }
        if (!GeneratedMessageV3.isStringEmpty(bearerToken_)) {
            size += GeneratedMessageV3.computeStringSize(7, bearerToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(applicationName_)) {
            size += GeneratedMessageV3.computeStringSize(8, applicationName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(appUuid_)) {
            size += GeneratedMessageV3.computeStringSize(9, appUuid_);
        }
        if (expiresOn_ != null) {
            size += CodedOutputStream.computeMessageSize(10, getExpiresOn());
        }
        if (appCredId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(11, appCredId_);
        }
        if (!GeneratedMessageV3.isStringEmpty(scimVersion_)) {
            size += GeneratedMessageV3.computeStringSize(12, scimVersion_);
        }
        // Adds the unknown fields so the total matches exactly what writeTo produces.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field by field through the getters. Message fields must agree on presence before
     * their values are compared, and unknown fields are compared as well.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of any other type goes to the base class's comparison instead of the typed
        // checks below.
        if (!(obj instanceof ScimConfigurationDto)) {
            return super.equals(obj);
        }
        ScimConfigurationDto other = (ScimConfigurationDto) obj;

        if (getId() != other.getId())
            return false;
        if (getAppId() != other.getAppId())
            return false;
        // Going through the getters compares text, so a String on one side and a ByteString of the
        // same UTF-8 bytes on the other still match. Each call may also cache the decoded String
        // on its message.
        if (!getCustomerId()
                .equals(other.getCustomerId()))
            return false;
        if (!getAuthenticationType()
                .equals(other.getAuthenticationType()))
            return false;
        // Presence must agree first. An unset createdDttm and one set to the default Timestamp are
        // not equal, even though getCreatedDttm returns equal values for both.
        if (hasCreatedDttm() != other.hasCreatedDttm())
            return false;
        if (hasCreatedDttm()) {
            if (!getCreatedDttm()
                    .equals(other.getCreatedDttm()))
                return false;
        }
        if (!getBaseUrl()
                .equals(other.getBaseUrl()))
            return false;
        if (!getBearerToken()
                .equals(other.getBearerToken()))
            return false;
        if (!getApplicationName()
                .equals(other.getApplicationName()))
            return false;
        if (!getAppUuid()
                .equals(other.getAppUuid()))
            return false;
        // Same presence-first rule for expiresOn: a set zero Timestamp and an unset field are
        // unequal.
        if (hasExpiresOn() != other.hasExpiresOn())
            return false;
        if (hasExpiresOn()) {
            if (!getExpiresOn()
                    .equals(other.getExpiresOn()))
                return false;
        }
        if (getAppCredId() != other.getAppCredId())
            return false;
        if (!getScimVersion()
                .equals(other.getScimVersion()))
            return false;
        // Unknown fields count too, so two messages with the same known values but different
        // unrecognized data are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    /**
     * memoizedHashCode is 0 while not yet computed, so a hash that happens to be 0 is recomputed
     * on every call. The mix is 37*hash plus the field number, then 53*hash plus the value's hash.
     * It runs for every scalar and string field whether or not the value is the default, and for
     * the message fields only when set, which agrees with equals.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor first ties the hash to this message type, not only to the field
        // values.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XORing its high and low halves.
        // For example, 1L hashes to 1, and 0x100000001L also hashes to 0.
        hash = (53 * hash) + Internal.hashLong(
                getId());
        hash = (37 * hash) + APP_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAppId());
        hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getCustomerId().hashCode();
        hash = (37 * hash) + AUTHENTICATION_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getAuthenticationType().hashCode();
        // Guarded by presence, like equals, so an unset Timestamp adds nothing while a set default
        // Timestamp does.
        if (hasCreatedDttm()) {
            hash = (37 * hash) + CREATED_DTTM_FIELD_NUMBER;
            hash = (53 * hash) + getCreatedDttm().hashCode();
        }
        hash = (37 * hash) + BASE_URL_FIELD_NUMBER;
        hash = (53 * hash) + getBaseUrl().hashCode();
        hash = (37 * hash) + BEARER_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getBearerToken().hashCode();
        hash = (37 * hash) + APPLICATION_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getApplicationName().hashCode();
        hash = (37 * hash) + APP_UUID_FIELD_NUMBER;
        hash = (53 * hash) + getAppUuid().hashCode();
        if (hasExpiresOn()) {
            hash = (37 * hash) + EXPIRES_ON_FIELD_NUMBER;
            hash = (53 * hash) + getExpiresOn().hashCode();
        }
        hash = (37 * hash) + APP_CRED_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAppCredId());
        hash = (37 * hash) + SCIM_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getScimVersion().hashCode();
        // The unknown fields go in last with multiplier 29. Messages that differ only in
        // unrecognized data therefore usually hash differently too.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each in-memory overload hands its input to PARSER. Malformed input raises
     * InvalidProtocolBufferException, and the partly parsed message is attached to it.
     */
    public static ScimConfigurationDto parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ScimConfigurationDto parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ScimConfigurationDto parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ScimConfigurationDto parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ScimConfigurationDto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ScimConfigurationDto parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads go through parseWithIOException, so a plain read failure from the
     * stream comes out as that IOException and is not wrapped as a format error.
     */
    public static ScimConfigurationDto parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static ScimConfigurationDto parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message body, so several messages written back to
     * back can be read one at a time from one stream. At end of stream it returns null, not a
     * message.
     */
    public static ScimConfigurationDto parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ScimConfigurationDto parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position until the end of input or an end-group tag.
     */
    public static ScimConfigurationDto parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static ScimConfigurationDto parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which takes the short path and returns an empty
     * Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype by merging it into an empty builder. mergeFrom skips zero and empty
     * values, but those already equal the builder's defaults, so the result matches the prototype
     * apart from presence bits on default-valued fields.
     */
    public static Builder newBuilder(ScimConfigurationDto prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other message is
        // merged into a new Builder with the same non-default fields, Timestamps and unknown
        // fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a Builder tied to a parent builder, so edits made through it are reported to the
     * parent by onChanged.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * SCIM configuration DTO
     * </pre>
     *
     * Protobuf type {@code ScimConfigurationDto}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:ScimConfigurationDto)
            ScimConfigurationDtoOrBuilder {
        /**
         * The Builder reports the same descriptor as the message, so reflective access on either
         * side sees the same fields.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ScimConfigurationProto.internal_static_ScimConfigurationDto_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ScimConfigurationProto.internal_static_ScimConfigurationDto_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ScimConfigurationDto.class, Builder.class);
        }

        // Construct using com.lanvirio.grpc.provisioning.ScimConfigurationDto.newBuilder()
        private Builder() {

        }

        /**
         * Used when this message is edited as a child of another builder. The base class keeps the
         * parent to notify it of changes.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        /**
         * Resets every field to its default and drops the nested Timestamp builders. dispose
         * detaches each one from this builder, so a Timestamp.Builder handed out earlier no longer
         * reports changes here.
         */
        @Override
        public Builder clear() {
            super.clear();
            // With all bits cleared, a buildPartial right after clear copies nothing and yields a
            // message equal to the default instance.
            bitField0_ = 0;
            id_ = 0L;
            appId_ = 0L;
            customerId_ = "";
            authenticationType_ = "";
            createdDttm_ = null;
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            baseUrl_ = "";
            bearerToken_ = "";
            applicationName_ = "";
            appUuid_ = "";
            expiresOn_ = null;
            if (expiresOnBuilder_ != null) {
                expiresOnBuilder_.dispose();
                expiresOnBuilder_ = null;
            }
            appCredId_ = 0L;
            scimVersion_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ScimConfigurationProto.internal_static_ScimConfigurationDto_descriptor;
        }

        @Override
        public ScimConfigurationDto getDefaultInstanceForType() {
            return ScimConfigurationDto.getDefaultInstance();
        }

        /**
         * isInitialized on the result returns true, so build returns exactly what buildPartial
         * produced.
         */
        @Override
        public ScimConfigurationDto build() {
            ScimConfigurationDto result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Skips buildPartial0 when no bit is set, leaving the new message with initializer
         * defaults. onBuilt then lets the base class update its change tracking for this builder.
         */
        @Override
        public ScimConfigurationDto buildPartial() {
            ScimConfigurationDto result = new ScimConfigurationDto(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Reads bitField0_ into a local once and tests one bit per field, from 0x1 for field 1 up
         * to 0x800 for field 12. Strings are handed over as the same String or ByteString object,
         * without conversion.
         */
        private void buildPartial0(ScimConfigurationDto result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.id_ = id_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.appId_ = appId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.customerId_ = customerId_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.authenticationType_ = authenticationType_;
            }
            // Once a nested Timestamp builder exists it owns the value and createdDttm_ is null,
            // so the nested builder's build() result is used. Otherwise the plain value is copied,
            // and that value may itself be null.
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.createdDttm_ = createdDttmBuilder_ == null
                        ? createdDttm_
                        : createdDttmBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.baseUrl_ = baseUrl_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.bearerToken_ = bearerToken_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.applicationName_ = applicationName_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.appUuid_ = appUuid_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                // Same rule for expiresOn: the nested builder, if present, is the only source of
                // the value.
                result.expiresOn_ = expiresOnBuilder_ == null
                        ? expiresOn_
                        : expiresOnBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.appCredId_ = appCredId_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.scimVersion_ = scimVersion_;
            }
        }

        /**
         * The reflective overrides below only narrow the return type to Builder, so calls can be
         * chained without casts.
         */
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
         * Uses the typed merge when the other message is this class. Any other Message goes to the
         * base class's reflective merge, which expects the same descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ScimConfigurationDto) {
                return mergeFrom((ScimConfigurationDto)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges with proto3 rules. Scalars and strings are copied only when non-zero or
         * non-empty, so a merge never resets a field to its default, and the Timestamps are merged
         * field by field. Example: merging {id 5, customerId ""} into a builder holding id 2 and
         * customerId "x" leaves id 5 and customerId "x".
         */
        public Builder mergeFrom(ScimConfigurationDto other) {
            // Merging the default instance changes nothing, so it returns before touching bits,
            // unknown fields or change notification.
            if (other == ScimConfigurationDto.getDefaultInstance()) return this;
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (other.getAppId() != 0L) {
                setAppId(other.getAppId());
            }
            if (!other.getCustomerId().isEmpty()) {
                // Copies the other message's stored object, String or ByteString, instead of
                // decoding it again. The isEmpty test above has already decoded and cached the
                // String on the other message.
                customerId_ = other.customerId_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getAuthenticationType().isEmpty()) {
                authenticationType_ = other.authenticationType_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // Delegates to mergeCreatedDttm, so an existing non-default createdDttm is combined
            // with the other one rather than replaced.
            if (other.hasCreatedDttm()) {
                mergeCreatedDttm(other.getCreatedDttm());
            }
            if (!other.getBaseUrl().isEmpty()) {
                baseUrl_ = other.baseUrl_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getBearerToken().isEmpty()) {
                bearerToken_ = other.bearerToken_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (!other.getApplicationName().isEmpty()) {
                applicationName_ = other.applicationName_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (!other.getAppUuid().isEmpty()) {
                appUuid_ = other.appUuid_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            if (other.hasExpiresOn()) {
                mergeExpiresOn(other.getExpiresOn());
            }
            if (other.getAppCredId() != 0L) {
                setAppCredId(other.getAppCredId());
            }
            if (!other.getScimVersion().isEmpty()) {
                scimVersion_ = other.scimVersion_;
                bitField0_ |= 0x00000800;
                onChanged();
            }
            // Unknown fields are merged as well, so data the other message could not interpret
            // carries over into the built result.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field in this builder needs checking, so build can never fail the initialization
         * test.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads one tag at a time until readTag returns 0 at the end of input, or an end-group tag
         * stops the loop. Each tag packs number<<3|type, e.g. 26 = 3<<3|2 for the length-delimited
         * customer_id. A field that appears twice keeps the last scalar or string value, while
         * Timestamps are merged into the existing nested builder.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Rejects a null registry before anything is read, so that mistake fails up front
            // instead of partway through a nested Timestamp read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // A varint int64 is read as a full 64-bit value, so negative ids
                            // arriving in ten-byte form decode correctly.
                            id_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            appId_ = input.readInt64();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 26: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // malformed UTF-8, so a String stored here is valid text.
                            customerId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            authenticationType_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            // Creates the nested Timestamp builder on demand and merges the
                            // embedded message into it. A second occurrence of field 5 therefore
                            // merges into the first instead of replacing it.
                            input.readMessage(
                                    getCreatedDttmFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            baseUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 58: {
                            bearerToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        case 66: {
                            applicationName_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        case 74: {
                            appUuid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 74
                        case 82: {
                            // Reads into the nested expiresOn builder in the same way, so a
                            // repeated field 10 is merged the same way.
                            input.readMessage(
                                    getExpiresOnFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 82
                        case 88: {
                            appCredId_ = input.readInt64();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 88
                        case 98: {
                            scimVersion_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 98
                        // Every tag not listed goes to the unknown field set, including a known
                        // field number that arrives with an unexpected wire type, since the switch
                        // matches the full tag. A false return marks an end-group tag and ends the
                        // loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a protocol exception that only wraps a stream read
                // failure back into that IOException. Real format errors are rethrown unchanged.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the fields read before the error are reported
                // as changes and a later buildPartial sees them.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One bit per field records which values were set on this builder, from 0x1 for id up to
         * 0x800 for scimVersion. buildPartial0 copies only marked fields, and the builder's
         * hasCreatedDttm and hasExpiresOn read their bits directly.
         */
        private int bitField0_;

        private long id_ ;
        /**
         * <pre>
         * ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         * @return The id.
         */
        @Override
        public long getId() {
            return id_;
        }
        /**
         * <pre>
         * ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {

            // Sets bit 0x1 even for the value 0, so buildPartial copies the zero. The output is
            // the same as unset, because writeTo skips 0.
            id_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearId() {
            // Drops bit 0x1 and the value together, so buildPartial leaves the message's id at its
            // initializer default.
            bitField0_ = (bitField0_ & ~0x00000001);
            id_ = 0L;
            onChanged();
            return this;
        }

        private long appId_ ;
        /**
         * <pre>
         * Application ID
         * </pre>
         *
         * <code>int64 app_id = 2;</code>
         * @return The appId.
         */
        @Override
        public long getAppId() {
            return appId_;
        }
        /**
         * <pre>
         * Application ID
         * </pre>
         *
         * <code>int64 app_id = 2;</code>
         * @param value The appId to set.
         * @return This builder for chaining.
         */
        public Builder setAppId(long value) {

            // Bit 0x2 marks appId, with the same zero behavior as setId.
            appId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application ID
         * </pre>
         *
         * <code>int64 app_id = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            appId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * The builder's copy of customer_id uses the same String-or-ByteString scheme as the
         * message field, but it is not declared volatile.
         */
        private Object customerId_ = "";
        /**
         * <pre>
         * Customer ID
         * </pre>
         *
         * <code>string customer_id = 3;</code>
         * @return The customerId.
         */
        public String getCustomerId() {
            // Tests for the ByteString form first. Otherwise it performs the same decode-and-cache
            // step as the message getter.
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
         * <pre>
         * Customer ID
         * </pre>
         *
         * <code>string customer_id = 3;</code>
         * @return The bytes for customerId.
         */
        public ByteString
        getCustomerIdBytes() {
            Object ref = customerId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                customerId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Customer ID
         * </pre>
         *
         * <code>string customer_id = 3;</code>
         * @param value The customerId to set.
         * @return This builder for chaining.
         */
        public Builder setCustomerId(
                String value) {
            // A null string is rejected. To reset the field, use clearCustomerId.
            if (value == null) { throw new NullPointerException(); }
            customerId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Customer ID
         * </pre>
         *
         * <code>string customer_id = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearCustomerId() {
            // Restores the default instance's empty value and drops bit 0x4, so buildPartial
            // leaves the message field at its initializer default.
            customerId_ = getDefaultInstance().getCustomerId();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Customer ID
         * </pre>
         *
         * <code>string customer_id = 3;</code>
         * @param value The bytes for customerId to set.
         * @return This builder for chaining.
         */
        public Builder setCustomerIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so the text
            // getters never have to decode malformed bytes.
            checkByteStringIsUtf8(value);
            customerId_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private Object authenticationType_ = "";
        /**
         * <pre>
         * Authentication type
         * </pre>
         *
         * <code>string authentication_type = 4;</code>
         * @return The authenticationType.
         */
        public String getAuthenticationType() {
            Object ref = authenticationType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                authenticationType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Authentication type
         * </pre>
         *
         * <code>string authentication_type = 4;</code>
         * @return The bytes for authenticationType.
         */
        public ByteString
        getAuthenticationTypeBytes() {
            Object ref = authenticationType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                authenticationType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Authentication type
         * </pre>
         *
         * <code>string authentication_type = 4;</code>
         * @param value The authenticationType to set.
         * @return This builder for chaining.
         */
        public Builder setAuthenticationType(
                String value) {
            // Sets bit 0x8. An empty string is accepted and marked, though writeTo later skips it
            // like an unset value.
            if (value == null) { throw new NullPointerException(); }
            authenticationType_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Authentication type
         * </pre>
         *
         * <code>string authentication_type = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearAuthenticationType() {
            authenticationType_ = getDefaultInstance().getAuthenticationType();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Authentication type
         * </pre>
         *
         * <code>string authentication_type = 4;</code>
         * @param value The bytes for authenticationType to set.
         * @return This builder for chaining.
         */
        public Builder setAuthenticationTypeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Same UTF-8 gate as setCustomerIdBytes, here for field 4.
            checkByteStringIsUtf8(value);
            authenticationType_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * At most one of these two fields holds the value. createdDttm_ holds it until a nested
         * builder is requested; from then on only createdDttmBuilder_ does, and createdDttm_ is
         * nulled.
         */
        private Timestamp createdDttm_;
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder> createdDttmBuilder_;
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         * @return Whether the createdDttm field is set.
         */
        public boolean hasCreatedDttm() {
            // Reads the bit, not the reference. A field whose nested builder was handed out by
            // getCreatedDttmBuilder therefore counts as set even if nothing was written into it.
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         * @return The createdDttm.
         */
        public Timestamp getCreatedDttm() {
            // Without a nested builder, an unset field reads as the default Timestamp. With one,
            // getMessage returns the nested builder's current value.
            if (createdDttmBuilder_ == null) {
                return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
            } else {
                return createdDttmBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public Builder setCreatedDttm(Timestamp value) {
            // The null check runs only on the plain-value path. With a nested builder active, the
            // value goes to setMessage, which replaces that builder's contents.
            if (createdDttmBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                createdDttm_ = value;
            } else {
                createdDttmBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public Builder setCreatedDttm(
                Timestamp.Builder builderForValue) {
            // Builds the given Timestamp.Builder immediately, so later edits to that builder don't
            // reach this field.
            if (createdDttmBuilder_ == null) {
                createdDttm_ = builderForValue.build();
            } else {
                createdDttmBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public Builder mergeCreatedDttm(Timestamp value) {
            // Merges only into an existing non-default value. If the field is unset or holds the
            // shared default instance, the incoming Timestamp is stored as it is. Example:
            // existing {seconds 10, nanos 5} merged with {seconds 20, nanos 0} gives {seconds 20,
            // nanos 5}, since only the non-zero fields of value are copied.
            if (createdDttmBuilder_ == null) {
                if (((bitField0_ & 0x00000010) != 0) &&
                        createdDttm_ != null &&
                        createdDttm_ != Timestamp.getDefaultInstance()) {
                    // Going through getCreatedDttmBuilder moves the stored value into a nested
                    // builder first, and that builder then receives the merge.
                    getCreatedDttmBuilder().mergeFrom(value);
                } else {
                    createdDttm_ = value;
                }
            } else {
                createdDttmBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public Builder clearCreatedDttm() {
            // Clears the bit and both storage forms. Like clear, it disposes the nested builder so
            // a handed-out Timestamp.Builder stops reporting changes here.
            bitField0_ = (bitField0_ & ~0x00000010);
            createdDttm_ = null;
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public Timestamp.Builder getCreatedDttmBuilder() {
            // Sets the presence bit before returning the nested builder. The built message then
            // carries a Timestamp (the default if the caller changes nothing), and writeTo emits
            // field 5.
            bitField0_ |= 0x00000010;
            onChanged();
            return getCreatedDttmFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        public TimestampOrBuilder getCreatedDttmOrBuilder() {
            // With a nested builder active, this returns a live view that may be the nested
            // builder itself, so it changes as that builder is edited.
            if (createdDttmBuilder_ != null) {
                return createdDttmBuilder_.getMessageOrBuilder();
            } else {
                return createdDttm_ == null ?
                        Timestamp.getDefaultInstance() : createdDttm_;
            }
        }
        /**
         * <pre>
         * Created date time
         * </pre>
         *
         * <code>.google.protobuf.Timestamp created_dttm = 5;</code>
         */
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getCreatedDttmFieldBuilder() {
            // Creates the nested builder once, seeded with the current value. It passes this
            // builder's parent hook and clean state, so edits in the nested builder call back into
            // onChanged. Nulling createdDttm_ afterwards leaves the nested builder as the only
            // owner of the value.
            if (createdDttmBuilder_ == null) {
                createdDttmBuilder_ = new SingleFieldBuilderV3<
                        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                        getCreatedDttm(),
                        getParentForChildren(),
                        isClean());
                createdDttm_ = null;
            }
            return createdDttmBuilder_;
        }

        /**
         * Builder storage for base_url (bit 0x20), kept in either String or ByteString form.
         */
        private Object baseUrl_ = "";
        /**
         * <pre>
         * Base URL
         * </pre>
         *
         * <code>string base_url = 6;</code>
         * @return The baseUrl.
         */
        public String getBaseUrl() {
            Object ref = baseUrl_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                baseUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Base URL
         * </pre>
         *
         * <code>string base_url = 6;</code>
         * @return The bytes for baseUrl.
         */
        public ByteString
        getBaseUrlBytes() {
            Object ref = baseUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                baseUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Base URL
         * </pre>
         *
         * <code>string base_url = 6;</code>
         * @param value The baseUrl to set.
         * @return This builder for chaining.
         */
        public Builder setBaseUrl(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            baseUrl_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Base URL
         * </pre>
         *
         * <code>string base_url = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearBaseUrl() {
            // Reset to the empty default with bit 0x20 dropped; the built message's baseUrl then
            // reads "".
            baseUrl_ = getDefaultInstance().getBaseUrl();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Base URL
         * </pre>
         *
         * <code>string base_url = 6;</code>
         * @param value The bytes for baseUrl to set.
         * @return This builder for chaining.
         */
        public Builder setBaseUrlBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            baseUrl_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * Builder storage for bearer_token (bit 0x40). Its getters switch the stored form in the
         * same way as the other strings.
         */
        private Object bearerToken_ = "";
        /**
         * <pre>
         * Bearer token
         * </pre>
         *
         * <code>string bearer_token = 7;</code>
         * @return The bearerToken.
         */
        public String getBearerToken() {
            Object ref = bearerToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                bearerToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Bearer token
         * </pre>
         *
         * <code>string bearer_token = 7;</code>
         * @return The bytes for bearerToken.
         */
        public ByteString
        getBearerTokenBytes() {
            Object ref = bearerToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                bearerToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Bearer token
         * </pre>
         *
         * <code>string bearer_token = 7;</code>
         * @param value The bearerToken to set.
         * @return This builder for chaining.
         */
        public Builder setBearerToken(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            bearerToken_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Bearer token
         * </pre>
         *
         * <code>string bearer_token = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearBearerToken() {
            bearerToken_ = getDefaultInstance().getBearerToken();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Bearer token
         * </pre>
         *
         * <code>string bearer_token = 7;</code>
         * @param value The bytes for bearerToken to set.
         * @return This builder for chaining.
         */
        public Builder setBearerTokenBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Invalid UTF-8 is refused before bit 0x40 is set, so a failed call leaves the
            // previous value and its presence bit unchanged.
            checkByteStringIsUtf8(value);
            bearerToken_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Builder storage for application_name (bit 0x80).
         */
        private Object applicationName_ = "";
        /**
         * <pre>
         * Application Name
         * </pre>
         *
         * <code>string application_name = 8;</code>
         * @return The applicationName.
         */
        public String getApplicationName() {
            Object ref = applicationName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                applicationName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Application Name
         * </pre>
         *
         * <code>string application_name = 8;</code>
         * @return The bytes for applicationName.
         */
        public ByteString
        getApplicationNameBytes() {
            Object ref = applicationName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                applicationName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Application Name
         * </pre>
         *
         * <code>string application_name = 8;</code>
         * @param value The applicationName to set.
         * @return This builder for chaining.
         */
        public Builder setApplicationName(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            applicationName_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application Name
         * </pre>
         *
         * <code>string application_name = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearApplicationName() {
            applicationName_ = getDefaultInstance().getApplicationName();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application Name
         * </pre>
         *
         * <code>string application_name = 8;</code>
         * @param value The bytes for applicationName to set.
         * @return This builder for chaining.
         */
        public Builder setApplicationNameBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            applicationName_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * Builder storage for app_uuid (bit 0x100). No format check is applied beyond UTF-8
         * validity on the bytes setter.
         */
        private Object appUuid_ = "";
        /**
         * <pre>
         * Application UUID
         * </pre>
         *
         * <code>string app_uuid = 9;</code>
         * @return The appUuid.
         */
        public String getAppUuid() {
            Object ref = appUuid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appUuid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Application UUID
         * </pre>
         *
         * <code>string app_uuid = 9;</code>
         * @return The bytes for appUuid.
         */
        public ByteString
        getAppUuidBytes() {
            Object ref = appUuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appUuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Application UUID
         * </pre>
         *
         * <code>string app_uuid = 9;</code>
         * @param value The appUuid to set.
         * @return This builder for chaining.
         */
        public Builder setAppUuid(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            appUuid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application UUID
         * </pre>
         *
         * <code>string app_uuid = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppUuid() {
            appUuid_ = getDefaultInstance().getAppUuid();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application UUID
         * </pre>
         *
         * <code>string app_uuid = 9;</code>
         * @param value The bytes for appUuid to set.
         * @return This builder for chaining.
         */
        public Builder setAppUuidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            appUuid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * Same dual storage as createdDttm: expiresOn_ until getExpiresOnFieldBuilder creates
         * expiresOnBuilder_, after which only the nested builder holds the value.
         */
        private Timestamp expiresOn_;
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder> expiresOnBuilder_;
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         * @return Whether the expiresOn field is set.
         */
        public boolean hasExpiresOn() {
            // Reads bit 0x200, so a requested but untouched nested builder still counts as set.
            return ((bitField0_ & 0x00000200) != 0);
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         * @return The expiresOn.
         */
        public Timestamp getExpiresOn() {
            if (expiresOnBuilder_ == null) {
                return expiresOn_ == null ? Timestamp.getDefaultInstance() : expiresOn_;
            } else {
                return expiresOnBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public Builder setExpiresOn(Timestamp value) {
            // Null is refused only on the plain-value path. With a nested builder present,
            // setMessage replaces its contents.
            if (expiresOnBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                expiresOn_ = value;
            } else {
                expiresOnBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public Builder setExpiresOn(
                Timestamp.Builder builderForValue) {
            if (expiresOnBuilder_ == null) {
                expiresOn_ = builderForValue.build();
            } else {
                expiresOnBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public Builder mergeExpiresOn(Timestamp value) {
            // Stores the value directly when the field is unset or holds the default instance.
            // Otherwise it merges field by field, so a zero seconds or nanos in value keeps the
            // existing number.
            if (expiresOnBuilder_ == null) {
                if (((bitField0_ & 0x00000200) != 0) &&
                        expiresOn_ != null &&
                        expiresOn_ != Timestamp.getDefaultInstance()) {
                    getExpiresOnBuilder().mergeFrom(value);
                } else {
                    expiresOn_ = value;
                }
            } else {
                expiresOnBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public Builder clearExpiresOn() {
            bitField0_ = (bitField0_ & ~0x00000200);
            expiresOn_ = null;
            if (expiresOnBuilder_ != null) {
                expiresOnBuilder_.dispose();
                expiresOnBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public Timestamp.Builder getExpiresOnBuilder() {
            // Sets bit 0x200 before returning, so the built message always carries an expiresOn,
            // which is the default Timestamp when left untouched.
            bitField0_ |= 0x00000200;
            onChanged();
            return getExpiresOnFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        public TimestampOrBuilder getExpiresOnOrBuilder() {
            if (expiresOnBuilder_ != null) {
                return expiresOnBuilder_.getMessageOrBuilder();
            } else {
                return expiresOn_ == null ?
                        Timestamp.getDefaultInstance() : expiresOn_;
            }
        }
        /**
         * <pre>
         * Expires on
         * </pre>
         *
         * <code>.google.protobuf.Timestamp expires_on = 10;</code>
         */
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getExpiresOnFieldBuilder() {
            // Created once and seeded with the current value. expiresOn_ is then nulled, so reads
            // must go through the nested builder.
            if (expiresOnBuilder_ == null) {
                expiresOnBuilder_ = new SingleFieldBuilderV3<
                        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                        getExpiresOn(),
                        getParentForChildren(),
                        isClean());
                expiresOn_ = null;
            }
            return expiresOnBuilder_;
        }

        private long appCredId_ ;
        /**
         * <pre>
         * Application credentials ID
         * </pre>
         *
         * <code>int64 app_cred_id = 11;</code>
         * @return The appCredId.
         */
        @Override
        public long getAppCredId() {
            return appCredId_;
        }
        /**
         * <pre>
         * Application credentials ID
         * </pre>
         *
         * <code>int64 app_cred_id = 11;</code>
         * @param value The appCredId to set.
         * @return This builder for chaining.
         */
        public Builder setAppCredId(long value) {

            // Bit 0x400 marks appCredId. A zero value is copied into the message but then left out
            // by writeTo.
            appCredId_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Application credentials ID
         * </pre>
         *
         * <code>int64 app_cred_id = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppCredId() {
            bitField0_ = (bitField0_ & ~0x00000400);
            appCredId_ = 0L;
            onChanged();
            return this;
        }

        private Object scimVersion_ = "";
        /**
         * <pre>
         * SCIM Version
         * </pre>
         *
         * <code>string scim_version = 12;</code>
         * @return The scimVersion.
         */
        public String getScimVersion() {
            Object ref = scimVersion_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                scimVersion_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * SCIM Version
         * </pre>
         *
         * <code>string scim_version = 12;</code>
         * @return The bytes for scimVersion.
         */
        public ByteString
        getScimVersionBytes() {
            Object ref = scimVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                scimVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * SCIM Version
         * </pre>
         *
         * <code>string scim_version = 12;</code>
         * @param value The scimVersion to set.
         * @return This builder for chaining.
         */
        public Builder setScimVersion(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            // Sets bit 0x800, the highest bit used in bitField0_.
            scimVersion_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * SCIM Version
         * </pre>
         *
         * <code>string scim_version = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearScimVersion() {
            scimVersion_ = getDefaultInstance().getScimVersion();
            bitField0_ = (bitField0_ & ~0x00000800);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * SCIM Version
         * </pre>
         *
         * <code>string scim_version = 12;</code>
         * @param value The bytes for scimVersion to set.
         * @return This builder for chaining.
         */
        public Builder setScimVersionBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            scimVersion_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * These two overrides narrow the return type to Builder. They are final, so subclasses
         * cannot change how unknown fields are stored.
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


        // @@protoc_insertion_point(builder_scope:ScimConfigurationDto)
    }

    // @@protoc_insertion_point(class_scope:ScimConfigurationDto)
    private static final ScimConfigurationDto DEFAULT_INSTANCE;
    static {
        // Created in the static initializer, before any builder or parser call. newBuilder,
        // toBuilder and mergeFrom compare against this exact reference.
        DEFAULT_INSTANCE = new ScimConfigurationDto();
    }

    public static ScimConfigurationDto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A single shared parser. Each call to parsePartialFrom uses its own builder, so calls don't
     * share parse state.
     */
    private static final Parser<ScimConfigurationDto>
            PARSER = new AbstractParser<ScimConfigurationDto>() {
        @Override
        public ScimConfigurationDto parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from an empty builder, so each parse yields a fresh message with nothing left
            // over from an earlier parse.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so a caller can inspect what was read
                // before the failure.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts an initialization error into the exception type this method declares,
                // keeping the partial result attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other read failure is wrapped, so the method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns without an initialization check. The AbstractParser parseFrom methods run
            // that check after this method returns.
            return builder.buildPartial();
        }
    };

    /**
     * Gives callers such as stream readers the same shared parser that the static parseFrom
     * methods use.
     */
    public static Parser<ScimConfigurationDto> parser() {
        return PARSER;
    }

    @Override
    public Parser<ScimConfigurationDto> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the shared all-default message. toBuilder and mergeFrom detect it by reference and
     * skip their work.
     */
    @Override
    public ScimConfigurationDto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
