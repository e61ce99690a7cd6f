/*
 * Holds one request record of thirteen fields (a 64-bit id, nine UTF-8 string fields, two more
 * 64-bit values and an optional Timestamp) and converts it to and from the protocol buffers wire
 * format. Instances are filled only through the nested Builder. The Builder records each assigned
 * field in a bitmask and copies the flagged fields into a new message in buildPartial. Parsing
 * runs through PARSER, which creates a Builder, reads tag after tag in
 * Builder.mergeFrom(CodedInputStream, ...) and returns buildPartial. String fields hold either a
 * String or a ByteString and convert lazily, caching the converted form. Serialized size and hash
 * code are memoized, and the descriptor and accessor table come from IgaCoreServiceProto.
 */
package com.lanvirio.grpc.iga;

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

public final class AuthMetadataGrpcRequest extends GeneratedMessageV3 implements AuthMetadataGrpcRequestOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. The base constructor takes the builder's unknown fields, and
     * buildPartial0 then copies the field values, so any field the builder never flagged keeps the
     * default given at its declaration.
     */
    private AuthMetadataGrpcRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Creates the empty message behind DEFAULT_INSTANCE and newInstance. Every string starts as an
     * empty String, numbers start at 0 and the timestamp at null, and writeTo treats all of these
     * as absent.
     */
    private AuthMetadataGrpcRequest() {
        this.apiKey_ = "";
        this.accessToken_ = "";
        this.accessTokenKey_ = "";
        this.accessTokenExpiresInKey_ = "";
        this.accessTokenValue_ = "";
        this.refreshTokenKey_ = "";
        this.refreshTokenValue_ = "";
        this.refreshTokenExpiresInKey_ = "";
        this.sourceUuid_ = "";
    }

    /**
     * Supplies a fresh empty instance to the base class; the parameter is not read.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new AuthMetadataGrpcRequest();
    }

    /**
     * The descriptor is also mixed into hashCode, so the message type itself contributes to every
     * hash.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return IgaCoreServiceProto.internal_static_AuthMetadataGrpcRequest_descriptor;
    }

    /**
     * Binds the shared accessor table to this class and its Builder before returning it, for the
     * reflective getField/setField paths of the base classes.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return IgaCoreServiceProto.internal_static_AuthMetadataGrpcRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthMetadataGrpcRequest.class, Builder.class);
    }

    /**
     * Field numbers are the wire identifiers written by writeTo and matched by the Builder's tag
     * switch. Changing one makes already-encoded data decode into the wrong field.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * 0 means unset: writeTo skips it and mergeFrom(AuthMetadataGrpcRequest) does not copy it, so
     * an explicit 0 cannot be told apart from absence.
     */
    private long id_ = 0L;

    public long getId() {
        return this.id_;
    }

    public static final int API_KEY_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString; the two getters below convert on demand and
     * store the converted form back. Being volatile, the swapped reference is visible to other
     * threads reading the same instance.
     */
    private volatile Object apiKey_ = "";

    /**
     * Returns the String form. When the field holds a ByteString, it decodes it as UTF-8 once and
     * caches the String, so later calls take the first branch.
     */
    public String getApiKey() {
        Object ref = this.apiKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.apiKey_ = s;
            return s;
        }
    }

    /**
     * Inverse of getApiKey: encodes a held String to UTF-8 once and caches the ByteString. Calls
     * that alternate between the two getters re-convert each time, because each getter replaces
     * the cached form.
     */
    public ByteString getApiKeyBytes() {
        Object ref = this.apiKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.apiKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_TOKEN_FIELD_NUMBER = 3;
    private volatile Object accessToken_ = "";

    /**
     * Same lazy String/ByteString caching as getApiKey; every string field in this class repeats
     * this getter pair.
     */
    public String getAccessToken() {
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.accessToken_ = s;
            return s;
        }
    }

    public ByteString getAccessTokenBytes() {
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_TOKEN_KEY_FIELD_NUMBER = 4;
    private volatile Object accessTokenKey_ = "";

    /**
     * Same caching as getApiKey, applied to field 4.
     */
    public String getAccessTokenKey() {
        Object ref = this.accessTokenKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.accessTokenKey_ = s;
            return s;
        }
    }

    public ByteString getAccessTokenKeyBytes() {
        Object ref = this.accessTokenKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.accessTokenKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_TOKEN_EXPIRES_IN_KEY_FIELD_NUMBER = 5;
    private volatile Object accessTokenExpiresInKey_ = "";

    public String getAccessTokenExpiresInKey() {
        Object ref = this.accessTokenExpiresInKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.accessTokenExpiresInKey_ = s;
            return s;
        }
    }

    public ByteString getAccessTokenExpiresInKeyBytes() {
        Object ref = this.accessTokenExpiresInKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.accessTokenExpiresInKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_TOKEN_VALUE_FIELD_NUMBER = 6;
    private volatile Object accessTokenValue_ = "";

    /**
     * Same caching as getApiKey, applied to field 6.
     */
    public String getAccessTokenValue() {
        Object ref = this.accessTokenValue_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.accessTokenValue_ = s;
            return s;
        }
    }

    public ByteString getAccessTokenValueBytes() {
        Object ref = this.accessTokenValue_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.accessTokenValue_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_TOKEN_EXPIRES_IN_VALUE_FIELD_NUMBER = 7;
    /**
     * Plain 64-bit value written as int64 on field 7; like id, 0 is treated as absent.
     */
    private long accessTokenExpiresInValue_ = 0L;

    public long getAccessTokenExpiresInValue() {
        return this.accessTokenExpiresInValue_;
    }

    public static final int ACCESS_TOKEN_GENERATED_TIME_FIELD_NUMBER = 8;
    /**
     * The only message-typed field. null marks it absent, and hasAccessTokenGeneratedTime reports
     * exactly that; the scalar fields, by contrast, show absence only through their zero value.
     */
    private Timestamp accessTokenGeneratedTime_;

    public boolean hasAccessTokenGeneratedTime() {
        return this.accessTokenGeneratedTime_ != null;
    }

    /**
     * Never returns null: an absent timestamp reads as Timestamp's default instance. Callers must
     * use hasAccessTokenGeneratedTime to tell an absent value from a zero time.
     */
    public Timestamp getAccessTokenGeneratedTime() {
        return this.accessTokenGeneratedTime_ == null ? Timestamp.getDefaultInstance() : this.accessTokenGeneratedTime_;
    }

    /**
     * Same null-to-default substitution as getAccessTokenGeneratedTime, returned as the read-only
     * view type.
     */
    public TimestampOrBuilder getAccessTokenGeneratedTimeOrBuilder() {
        return this.accessTokenGeneratedTime_ == null ? (TimestampOrBuilder)(Object)Timestamp.getDefaultInstance() : (TimestampOrBuilder)(Object)this.accessTokenGeneratedTime_;
    }

    public static final int REFRESH_TOKEN_KEY_FIELD_NUMBER = 9;
    private volatile Object refreshTokenKey_ = "";

    /**
     * Same caching as getApiKey, applied to field 9.
     */
    public String getRefreshTokenKey() {
        Object ref = this.refreshTokenKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.refreshTokenKey_ = s;
            return s;
        }
    }

    public ByteString getRefreshTokenKeyBytes() {
        Object ref = this.refreshTokenKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.refreshTokenKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int REFRESH_TOKEN_VALUE_FIELD_NUMBER = 10;
    private volatile Object refreshTokenValue_ = "";

    public String getRefreshTokenValue() {
        Object ref = this.refreshTokenValue_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.refreshTokenValue_ = s;
            return s;
        }
    }

    public ByteString getRefreshTokenValueBytes() {
        Object ref = this.refreshTokenValue_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.refreshTokenValue_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int REFRESH_TOKEN_EXPIRES_IN_KEY_FIELD_NUMBER = 11;
    private volatile Object refreshTokenExpiresInKey_ = "";

    public String getRefreshTokenExpiresInKey() {
        Object ref = this.refreshTokenExpiresInKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.refreshTokenExpiresInKey_ = s;
            return s;
        }
    }

    public ByteString getRefreshTokenExpiresInKeyBytes() {
        Object ref = this.refreshTokenExpiresInKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.refreshTokenExpiresInKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int REFRESH_TOKEN_EXPIRES_IN_VALUE_FIELD_NUMBER = 12;
    /**
     * Written as int64 on field 12 and skipped when 0, like the other long fields.
     */
    private long refreshTokenExpiresInValue_ = 0L;

    public long getRefreshTokenExpiresInValue() {
        return this.refreshTokenExpiresInValue_;
    }

    public static final int SOURCEUUID_FIELD_NUMBER = 13;
    private volatile Object sourceUuid_ = "";

    /**
     * Same caching as getApiKey, applied to field 13.
     */
    public String getSourceUuid() {
        Object ref = this.sourceUuid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.sourceUuid_ = s;
            return s;
        }
    }

    public ByteString getSourceUuidBytes() {
        Object ref = this.sourceUuid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.sourceUuid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * With no required fields to check, the first call stores 1 and every call returns true. As a
     * result, Builder.build never throws for missing fields.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes fields in ascending field-number order, skipping each field that holds its default
     * (0, empty string or null timestamp). Unknown fields kept from parsing are appended so they
     * survive a round trip. The skipped set must match getSerializedSize exactly, or length
     * prefixes written for nested or delimited output would be wrong.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.id_ != 0L) {
            output.writeInt64(1, this.id_);
        }

        // isStringEmpty accepts either the String or the ByteString form, so no conversion is
        // forced here.
        if (!GeneratedMessageV3.isStringEmpty(this.apiKey_)) {
            GeneratedMessageV3.writeString(output, 2, this.apiKey_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            GeneratedMessageV3.writeString(output, 3, this.accessToken_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.accessTokenKey_)) {
            GeneratedMessageV3.writeString(output, 4, this.accessTokenKey_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.accessTokenExpiresInKey_)) {
            GeneratedMessageV3.writeString(output, 5, this.accessTokenExpiresInKey_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.accessTokenValue_)) {
            GeneratedMessageV3.writeString(output, 6, this.accessTokenValue_);
        }

        if (this.accessTokenExpiresInValue_ != 0L) {
            output.writeInt64(7, this.accessTokenExpiresInValue_);
        }

        // The presence test uses the raw field. A timestamp explicitly set to its default instance
        // is therefore still written, as a nested message of length 0.
        if (this.accessTokenGeneratedTime_ != null) {
            output.writeMessage(8, this.getAccessTokenGeneratedTime());
        }

        if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenKey_)) {
            GeneratedMessageV3.writeString(output, 9, this.refreshTokenKey_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenValue_)) {
            GeneratedMessageV3.writeString(output, 10, this.refreshTokenValue_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenExpiresInKey_)) {
            GeneratedMessageV3.writeString(output, 11, this.refreshTokenExpiresInKey_);
        }

        if (this.refreshTokenExpiresInValue_ != 0L) {
            output.writeInt64(12, this.refreshTokenExpiresInValue_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.sourceUuid_)) {
            GeneratedMessageV3.writeString(output, 13, this.sourceUuid_);
        }

        // Unknown fields go last, after every known field.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Memoized in the base class's memoizedSize, where -1 means not yet computed. The cache stays
     * valid because the fields are only assigned inside buildPartial0, before the instance is
     * returned. Example: with only id = 150 set, computeInt64Size gives 1 tag byte plus 2 varint
     * bytes, so the size is 3. Adding apiKey "abc" adds 1 tag byte, 1 length byte and 3 data
     * bytes, giving 8.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.id_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, this.id_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.apiKey_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.apiKey_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
                size += GeneratedMessageV3.computeStringSize(3, this.accessToken_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.accessTokenKey_)) {
                size += GeneratedMessageV3.computeStringSize(4, this.accessTokenKey_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.accessTokenExpiresInKey_)) {
                size += GeneratedMessageV3.computeStringSize(5, this.accessTokenExpiresInKey_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.accessTokenValue_)) {
                size += GeneratedMessageV3.computeStringSize(6, this.accessTokenValue_);
            }

            if (this.accessTokenExpiresInValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, this.accessTokenExpiresInValue_);
            }

            if (this.accessTokenGeneratedTime_ != null) {
                size += CodedOutputStream.computeMessageSize(8, this.getAccessTokenGeneratedTime());
            }

            if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenKey_)) {
                size += GeneratedMessageV3.computeStringSize(9, this.refreshTokenKey_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenValue_)) {
                size += GeneratedMessageV3.computeStringSize(10, this.refreshTokenValue_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.refreshTokenExpiresInKey_)) {
                size += GeneratedMessageV3.computeStringSize(11, this.refreshTokenExpiresInKey_);
            }

            if (this.refreshTokenExpiresInValue_ != 0L) {
                size += CodedOutputStream.computeInt64Size(12, this.refreshTokenExpiresInValue_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.sourceUuid_)) {
                size += GeneratedMessageV3.computeStringSize(13, this.sourceUuid_);
            }

            // Unknown fields add their own encoded size, so the total equals exactly what writeTo
            // emits.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares field by field through the getters, so a String and a ByteString holding the same
     * UTF-8 text compare equal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof AuthMetadataGrpcRequest)) {
            // An object of another type is passed to the base class comparison instead of
            // returning false directly.
            return super.equals(obj);
        } else {
            AuthMetadataGrpcRequest other = (AuthMetadataGrpcRequest) obj;
            if (this.getId() != other.getId()) {
                return false;
            } else if (!this.getApiKey().equals(other.getApiKey())) {
                return false;
            } else if (!this.getAccessToken().equals(other.getAccessToken())) {
                return false;
            } else if (!this.getAccessTokenKey().equals(other.getAccessTokenKey())) {
                return false;
            } else if (!this.getAccessTokenExpiresInKey().equals(other.getAccessTokenExpiresInKey())) {
                return false;
            } else if (!this.getAccessTokenValue().equals(other.getAccessTokenValue())) {
                return false;
            } else if (this.getAccessTokenExpiresInValue() != other.getAccessTokenExpiresInValue()) {
                return false;
            } else if (this.hasAccessTokenGeneratedTime() != other.hasAccessTokenGeneratedTime()) {
                return false;
            } else if (this.hasAccessTokenGeneratedTime() && !this.getAccessTokenGeneratedTime().equals(other.getAccessTokenGeneratedTime())) {
                return false;
            } else if (!this.getRefreshTokenKey().equals(other.getRefreshTokenKey())) {
                return false;
            } else if (!this.getRefreshTokenValue().equals(other.getRefreshTokenValue())) {
                return false;
            } else if (!this.getRefreshTokenExpiresInKey().equals(other.getRefreshTokenExpiresInKey())) {
                return false;
            } else if (this.getRefreshTokenExpiresInValue() != other.getRefreshTokenExpiresInValue()) {
                return false;
            } else if (!this.getSourceUuid().equals(other.getSourceUuid())) {
                return false;
            } else {
                // Unknown fields take part in equality, so two messages that differ only in
                // unrecognized data are not equal.
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Memoized in memoizedHashCode, with 0 meaning not computed, so a hash that happens to be 0 is
     * recomputed on every call. Each field mixes in its field number and then its value, and the
     * timestamp is mixed in only when present, matching the rules in equals.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            // hashLong folds the 64-bit value into an int before it is mixed in.
            hash = 53 * hash + Internal.hashLong(this.getId());
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getApiKey().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getAccessToken().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getAccessTokenKey().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getAccessTokenExpiresInKey().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getAccessTokenValue().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + Internal.hashLong(this.getAccessTokenExpiresInValue());
            if (this.hasAccessTokenGeneratedTime()) {
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getAccessTokenGeneratedTime().hashCode();
            }

            hash = 37 * hash + 9;
            hash = 53 * hash + this.getRefreshTokenKey().hashCode();
            hash = 37 * hash + 10;
            hash = 53 * hash + this.getRefreshTokenValue().hashCode();
            hash = 37 * hash + 11;
            hash = 53 * hash + this.getRefreshTokenExpiresInKey().hashCode();
            hash = 37 * hash + 12;
            hash = 53 * hash + Internal.hashLong(this.getRefreshTokenExpiresInValue());
            hash = 37 * hash + 13;
            hash = 53 * hash + this.getSourceUuid().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every parseFrom overload delegates to PARSER. On malformed input it throws
     * InvalidProtocolBufferException rather than returning a result, with the fields read so far
     * attached to the exception.
     */
    public static AuthMetadataGrpcRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data);
    }

    public static AuthMetadataGrpcRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static AuthMetadataGrpcRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data);
    }

    public static AuthMetadataGrpcRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static AuthMetadataGrpcRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data);
    }

    public static AuthMetadataGrpcRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AuthMetadataGrpcRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException, so a real I/O failure surfaces as
     * IOException instead of a protocol error.
     */
    public static AuthMetadataGrpcRequest parseFrom(InputStream input) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AuthMetadataGrpcRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Delimited variants first read a varint length prefix and parse only that many bytes, which
     * lets several messages share one stream.
     */
    public static AuthMetadataGrpcRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AuthMetadataGrpcRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AuthMetadataGrpcRequest parseFrom(CodedInputStream input) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AuthMetadataGrpcRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AuthMetadataGrpcRequest) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes the no-merge branch, so this returns a plain empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the non-default fields of prototype. Nothing is lost, because the fresh builder
     * already holds every default.
     */
    public static Builder newBuilder(AuthMetadataGrpcRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Skips mergeFrom for the default instance because it has nothing to copy. For any other
     * instance only non-default fields carry over; see mergeFrom(AuthMetadataGrpcRequest).
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder attached to a parent builder, which is then notified through onChanged
     * whenever this builder changes.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of the message. Bits of bitField0_ mark assigned fields in declaration
     * order: 1 id, 2 apiKey, 4 accessToken, 8 accessTokenKey, 16 accessTokenExpiresInKey, 32
     * accessTokenValue, 64 accessTokenExpiresInValue, 128 accessTokenGeneratedTime, 256
     * refreshTokenKey, 512 refreshTokenValue, 1024 refreshTokenExpiresInKey, 2048
     * refreshTokenExpiresInValue, 4096 sourceUuid.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AuthMetadataGrpcRequestOrBuilder {
        /**
         * Clear methods use the complement mask. For example, -2 is ~1 and drops only the id bit,
         * while -129 is ~128 and drops only the timestamp bit.
         */
        private int bitField0_;
        private long id_;
        private Object apiKey_;
        private Object accessToken_;
        private Object accessTokenKey_;
        private Object accessTokenExpiresInKey_;
        private Object accessTokenValue_;
        private long accessTokenExpiresInValue_;
        /**
         * The timestamp lives in at most one of these two fields. Once
         * getAccessTokenGeneratedTimeFieldBuilder creates the nested builder, that builder takes
         * over the value and this field is set to null, so every reader checks the builder first.
         */
        private Timestamp accessTokenGeneratedTime_;
        private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> accessTokenGeneratedTimeBuilder_;
        private Object refreshTokenKey_;
        private Object refreshTokenValue_;
        private Object refreshTokenExpiresInKey_;
        private long refreshTokenExpiresInValue_;
        private Object sourceUuid_;

        public static final Descriptors.Descriptor getDescriptor() {
            return IgaCoreServiceProto.internal_static_AuthMetadataGrpcRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return IgaCoreServiceProto.internal_static_AuthMetadataGrpcRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(AuthMetadataGrpcRequest.class, Builder.class);
        }

        /**
         * Every string starts empty so the getters never meet null; numbers start at 0 and the
         * timestamp at null through Java field defaults.
         */
        private Builder() {
            this.apiKey_ = "";
            this.accessToken_ = "";
            this.accessTokenKey_ = "";
            this.accessTokenExpiresInKey_ = "";
            this.accessTokenValue_ = "";
            this.refreshTokenKey_ = "";
            this.refreshTokenValue_ = "";
            this.refreshTokenExpiresInKey_ = "";
            this.sourceUuid_ = "";
        }

        /**
         * Same defaults as the plain constructor, but attached to a parent that is told about
         * changes.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.apiKey_ = "";
            this.accessToken_ = "";
            this.accessTokenKey_ = "";
            this.accessTokenExpiresInKey_ = "";
            this.accessTokenValue_ = "";
            this.refreshTokenKey_ = "";
            this.refreshTokenValue_ = "";
            this.refreshTokenExpiresInKey_ = "";
            this.sourceUuid_ = "";
        }

        /**
         * Resets every field and every presence bit. The nested timestamp builder is disposed and
         * dropped, so it stops reporting to this builder and the next access creates a fresh one.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.id_ = 0L;
            this.apiKey_ = "";
            this.accessToken_ = "";
            this.accessTokenKey_ = "";
            this.accessTokenExpiresInKey_ = "";
            this.accessTokenValue_ = "";
            this.accessTokenExpiresInValue_ = 0L;
            this.accessTokenGeneratedTime_ = null;
            if (this.accessTokenGeneratedTimeBuilder_ != null) {
                this.accessTokenGeneratedTimeBuilder_.dispose();
                this.accessTokenGeneratedTimeBuilder_ = null;
            }

            this.refreshTokenKey_ = "";
            this.refreshTokenValue_ = "";
            this.refreshTokenExpiresInKey_ = "";
            this.refreshTokenExpiresInValue_ = 0L;
            this.sourceUuid_ = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return IgaCoreServiceProto.internal_static_AuthMetadataGrpcRequest_descriptor;
        }

        public AuthMetadataGrpcRequest getDefaultInstanceForType() {
            return AuthMetadataGrpcRequest.getDefaultInstance();
        }

        /**
         * Because isInitialized always returns true for this type, the exception branch is not
         * reached here and build returns the same result as buildPartial.
         */
        public AuthMetadataGrpcRequest build() {
            AuthMetadataGrpcRequest result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * The message is created first and takes the builder's unknown fields; buildPartial0 then
         * copies only the flagged fields. When no bit is set, the result keeps every default and
         * the copy step is skipped.
         */
        public AuthMetadataGrpcRequest buildPartial() {
            AuthMetadataGrpcRequest result = new AuthMetadataGrpcRequest(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Copies each field whose bit is set. Strings are shared by reference in whichever form
         * the builder holds, so no UTF-8 conversion happens at build time. Example: after setId(5)
         * and setApiKey("k"), bitField0_ is 3, so only id_ and apiKey_ are copied.
         */
        private void buildPartial0(AuthMetadataGrpcRequest result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.id_ = this.id_;
            }

            if ((from_bitField0_ & 2) != 0) {
                result.apiKey_ = this.apiKey_;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.accessToken_ = this.accessToken_;
            }

            if ((from_bitField0_ & 8) != 0) {
                result.accessTokenKey_ = this.accessTokenKey_;
            }

            if ((from_bitField0_ & 16) != 0) {
                result.accessTokenExpiresInKey_ = this.accessTokenExpiresInKey_;
            }

            if ((from_bitField0_ & 32) != 0) {
                result.accessTokenValue_ = this.accessTokenValue_;
            }

            if ((from_bitField0_ & 64) != 0) {
                result.accessTokenExpiresInValue_ = this.accessTokenExpiresInValue_;
            }

            if ((from_bitField0_ & 128) != 0) {
                // When a nested builder exists, its current state is built into an immutable
                // Timestamp; otherwise the directly stored value is used.
                result.accessTokenGeneratedTime_ = this.accessTokenGeneratedTimeBuilder_ == null ? this.accessTokenGeneratedTime_ : (Timestamp)this.accessTokenGeneratedTimeBuilder_.build();
            }

            if ((from_bitField0_ & 256) != 0) {
                result.refreshTokenKey_ = this.refreshTokenKey_;
            }

            if ((from_bitField0_ & 512) != 0) {
                result.refreshTokenValue_ = this.refreshTokenValue_;
            }

            if ((from_bitField0_ & 1024) != 0) {
                result.refreshTokenExpiresInKey_ = this.refreshTokenExpiresInKey_;
            }

            if ((from_bitField0_ & 2048) != 0) {
                result.refreshTokenExpiresInValue_ = this.refreshTokenExpiresInValue_;
            }

            if ((from_bitField0_ & 4096) != 0) {
                result.sourceUuid_ = this.sourceUuid_;
            }

        }

        public Builder clone() {
            return (Builder)super.clone();
        }

        /**
         * These overrides only narrow the return type to Builder so calls can be chained. The work
         * is the base class's reflective access through the accessor table.
         */
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder)super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder)super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.addRepeatedField(field, value);
        }

        /**
         * Sends a message of this same type to the typed merge; any other Message is merged
         * reflectively by the base class.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof AuthMetadataGrpcRequest) {
                return this.mergeFrom((AuthMetadataGrpcRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Copies a field of other only when it differs from its default, so a merge never resets
         * an already set field to 0 or empty. Example: if this builder has apiKey "a" and other
         * has apiKey "" and id 7, apiKey stays "a" and id becomes 7. The emptiness test calls
         * other's getter, which may convert and cache other's string; the raw stored form is then
         * copied.
         */
        public Builder mergeFrom(AuthMetadataGrpcRequest other) {
            if (other == AuthMetadataGrpcRequest.getDefaultInstance()) {
                return this;
            } else {
                if (other.getId() != 0L) {
                    this.setId(other.getId());
                }

                if (!other.getApiKey().isEmpty()) {
                    this.apiKey_ = other.apiKey_;
                    this.bitField0_ |= 2;
                    this.onChanged();
                }

                if (!other.getAccessToken().isEmpty()) {
                    this.accessToken_ = other.accessToken_;
                    this.bitField0_ |= 4;
                    this.onChanged();
                }

                if (!other.getAccessTokenKey().isEmpty()) {
                    this.accessTokenKey_ = other.accessTokenKey_;
                    this.bitField0_ |= 8;
                    this.onChanged();
                }

                if (!other.getAccessTokenExpiresInKey().isEmpty()) {
                    this.accessTokenExpiresInKey_ = other.accessTokenExpiresInKey_;
                    this.bitField0_ |= 16;
                    this.onChanged();
                }

                if (!other.getAccessTokenValue().isEmpty()) {
                    this.accessTokenValue_ = other.accessTokenValue_;
                    this.bitField0_ |= 32;
                    this.onChanged();
                }

                if (other.getAccessTokenExpiresInValue() != 0L) {
                    this.setAccessTokenExpiresInValue(other.getAccessTokenExpiresInValue());
                }

                // The timestamp is merged field by field rather than replaced; see
                // mergeAccessTokenGeneratedTime.
                if (other.hasAccessTokenGeneratedTime()) {
                    this.mergeAccessTokenGeneratedTime(other.getAccessTokenGeneratedTime());
                }

                if (!other.getRefreshTokenKey().isEmpty()) {
                    this.refreshTokenKey_ = other.refreshTokenKey_;
                    this.bitField0_ |= 256;
                    this.onChanged();
                }

                if (!other.getRefreshTokenValue().isEmpty()) {
                    this.refreshTokenValue_ = other.refreshTokenValue_;
                    this.bitField0_ |= 512;
                    this.onChanged();
                }

                if (!other.getRefreshTokenExpiresInKey().isEmpty()) {
                    this.refreshTokenExpiresInKey_ = other.refreshTokenExpiresInKey_;
                    this.bitField0_ |= 1024;
                    this.onChanged();
                }

                if (other.getRefreshTokenExpiresInValue() != 0L) {
                    this.setRefreshTokenExpiresInValue(other.getRefreshTokenExpiresInValue());
                }

                if (!other.getSourceUuid().isEmpty()) {
                    this.sourceUuid_ = other.sourceUuid_;
                    this.bitField0_ |= 4096;
                    this.onChanged();
                }

                // Unknown fields from other are added to this builder's own, so data from fields
                // this class does not define passes through a merge.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * With no required fields, a builder can always be built.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField declines a tag. Each
         * tag is (field number << 3) | wire type: case 18 is field 2 with wire type 2
         * (length-delimited), and case 56 is field 7 with wire type 0 (varint). When a field
         * appears twice, a scalar or string simply takes the later value. A null registry throws
         * before anything is read.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while(!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.id_ = input.readInt64();
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException rather than substituting
                                // characters.
                                this.apiKey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                                break;
                            case 26:
                                this.accessToken_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                this.accessTokenKey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                                break;
                            case 42:
                                this.accessTokenExpiresInKey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 16;
                                break;
                            case 50:
                                this.accessTokenValue_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 32;
                                break;
                            case 56:
                                this.accessTokenExpiresInValue_ = input.readInt64();
                                this.bitField0_ |= 64;
                                break;
                            case 66:
                                // Reads the nested message straight into the field builder,
                                // creating it if needed. A timestamp that appears twice on the
                                // wire is therefore merged, not replaced.
                                input.readMessage(this.getAccessTokenGeneratedTimeFieldBuilder().getBuilder(), extensionRegistry);
                                this.bitField0_ |= 128;
                                break;
                            case 74:
                                this.refreshTokenKey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 256;
                                break;
                            case 82:
                                this.refreshTokenValue_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 512;
                                break;
                            case 90:
                                this.refreshTokenExpiresInKey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1024;
                                break;
                            case 96:
                                this.refreshTokenExpiresInValue_ = input.readInt64();
                                this.bitField0_ |= 2048;
                                break;
                            case 106:
                                this.sourceUuid_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4096;
                                break;
                            // Unrecognized tags are kept among the builder's unknown fields. A
                            // false return, as for an end-group tag, ends this message.
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // A protocol error that wraps a real I/O failure is rethrown as that
                    // IOException.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even on failure, so the parent is told about fields already read before
                    // the error.
                    this.onChanged();
                }

                return this;
            }
        }

        public long getId() {
            return this.id_;
        }

        /**
         * Sets the presence bit even for 0, so buildPartial0 copies the value; writeTo still
         * leaves 0 off the wire.
         */
        public Builder setId(long value) {
            this.id_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        public Builder clearId() {
            this.bitField0_ &= -2;
            this.id_ = 0L;
            this.onChanged();
            return this;
        }

        /**
         * Same lazy conversion as the message's getter, storing the result back in the builder
         * field.
         */
        public String getApiKey() {
            Object ref = this.apiKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.apiKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getApiKeyBytes() {
            Object ref = this.apiKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.apiKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Rejects null with NullPointerException. An empty string is accepted and flags the field,
         * but writeTo still omits it.
         */
        public Builder setApiKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.apiKey_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        public Builder clearApiKey() {
            // Resets to the default instance's value, the empty string, and clears bit 2 (-3 is
            // ~2).
            this.apiKey_ = AuthMetadataGrpcRequest.getDefaultInstance().getApiKey();
            this.bitField0_ &= -3;
            this.onChanged();
            return this;
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so bad bytes are
         * rejected here rather than when they are read back.
         */
        public Builder setApiKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.apiKey_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        public String getAccessToken() {
            Object ref = this.accessToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.accessToken_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getAccessTokenBytes() {
            Object ref = this.accessToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.accessToken_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Same null rejection and flagging as setApiKey, using bit 4.
         */
        public Builder setAccessToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.accessToken_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        public Builder clearAccessToken() {
            this.accessToken_ = AuthMetadataGrpcRequest.getDefaultInstance().getAccessToken();
            // -5 is ~4 and clears only the accessToken bit.
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.accessToken_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        public String getAccessTokenKey() {
            Object ref = this.accessTokenKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.accessTokenKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getAccessTokenKeyBytes() {
            Object ref = this.accessTokenKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.accessTokenKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setAccessTokenKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.accessTokenKey_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public Builder clearAccessTokenKey() {
            this.accessTokenKey_ = AuthMetadataGrpcRequest.getDefaultInstance().getAccessTokenKey();
            // -9 is ~8 and clears only the accessTokenKey bit.
            this.bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        public Builder setAccessTokenKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.accessTokenKey_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public String getAccessTokenExpiresInKey() {
            Object ref = this.accessTokenExpiresInKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.accessTokenExpiresInKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getAccessTokenExpiresInKeyBytes() {
            Object ref = this.accessTokenExpiresInKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.accessTokenExpiresInKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setAccessTokenExpiresInKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.accessTokenExpiresInKey_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public Builder clearAccessTokenExpiresInKey() {
            this.accessTokenExpiresInKey_ = AuthMetadataGrpcRequest.getDefaultInstance().getAccessTokenExpiresInKey();
            this.bitField0_ &= -17;
            this.onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setApiKeyBytes before the bytes are stored.
         */
        public Builder setAccessTokenExpiresInKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.accessTokenExpiresInKey_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public String getAccessTokenValue() {
            Object ref = this.accessTokenValue_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.accessTokenValue_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getAccessTokenValueBytes() {
            Object ref = this.accessTokenValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.accessTokenValue_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setAccessTokenValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.accessTokenValue_ = value;
                this.bitField0_ |= 32;
                this.onChanged();
                return this;
            }
        }

        public Builder clearAccessTokenValue() {
            this.accessTokenValue_ = AuthMetadataGrpcRequest.getDefaultInstance().getAccessTokenValue();
            this.bitField0_ &= -33;
            this.onChanged();
            return this;
        }

        public Builder setAccessTokenValueBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.accessTokenValue_ = value;
                this.bitField0_ |= 32;
                this.onChanged();
                return this;
            }
        }

        public long getAccessTokenExpiresInValue() {
            return this.accessTokenExpiresInValue_;
        }

        /**
         * Like setId, this flags the field even for 0.
         */
        public Builder setAccessTokenExpiresInValue(long value) {
            this.accessTokenExpiresInValue_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        public Builder clearAccessTokenExpiresInValue() {
            this.bitField0_ &= -65;
            this.accessTokenExpiresInValue_ = 0L;
            this.onChanged();
            return this;
        }

        /**
         * Presence here is the bit, not a null check, because the value may sit inside the nested
         * builder while accessTokenGeneratedTime_ is null.
         */
        public boolean hasAccessTokenGeneratedTime() {
            return (this.bitField0_ & 128) != 0;
        }

        /**
         * Reads from whichever holder is active; with neither set, it returns Timestamp's default
         * instance.
         */
        public Timestamp getAccessTokenGeneratedTime() {
            if (this.accessTokenGeneratedTimeBuilder_ == null) {
                return this.accessTokenGeneratedTime_ == null ? Timestamp.getDefaultInstance() : this.accessTokenGeneratedTime_;
            } else {
                return (Timestamp)this.accessTokenGeneratedTimeBuilder_.getMessage();
            }
        }

        /**
         * The explicit null check covers only the direct path; when a nested builder exists, the
         * value goes to its setMessage unchanged.
         */
        public Builder setAccessTokenGeneratedTime(Timestamp value) {
            if (this.accessTokenGeneratedTimeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.accessTokenGeneratedTime_ = value;
            } else {
                this.accessTokenGeneratedTimeBuilder_.setMessage(value);
            }

            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * Builds builderForValue immediately, so later changes to that builder do not reach this
         * one.
         */
        public Builder setAccessTokenGeneratedTime(Timestamp.Builder builderForValue) {
            if (this.accessTokenGeneratedTimeBuilder_ == null) {
                this.accessTokenGeneratedTime_ = builderForValue.build();
            } else {
                this.accessTokenGeneratedTimeBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * Merges only when a timestamp other than the default instance is already present;
         * otherwise value is stored as it is. Example: merging {nanos 5} into an existing {seconds
         * 10} gives {seconds 10, nanos 5}, while merging into an absent field just stores {nanos
         * 5}. The merge branch moves the current value into a nested builder first.
         */
        public Builder mergeAccessTokenGeneratedTime(Timestamp value) {
            if (this.accessTokenGeneratedTimeBuilder_ == null) {
                if ((this.bitField0_ & 128) != 0 && this.accessTokenGeneratedTime_ != null && this.accessTokenGeneratedTime_ != Timestamp.getDefaultInstance()) {
                    this.getAccessTokenGeneratedTimeBuilder().mergeFrom(value);
                } else {
                    this.accessTokenGeneratedTime_ = value;
                }
            } else {
                this.accessTokenGeneratedTimeBuilder_.mergeFrom(value);
            }

            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * Clears the presence bit and both holders; dispose detaches the nested builder from this
         * parent.
         */
        public Builder clearAccessTokenGeneratedTime() {
            this.bitField0_ &= -129;
            this.accessTokenGeneratedTime_ = null;
            if (this.accessTokenGeneratedTimeBuilder_ != null) {
                this.accessTokenGeneratedTimeBuilder_.dispose();
                this.accessTokenGeneratedTimeBuilder_ = null;
            }

            this.onChanged();
            return this;
        }

        /**
         * Marks the field present even if the returned builder is never changed, so the built
         * message carries a timestamp that may be the default one.
         */
        public Timestamp.Builder getAccessTokenGeneratedTimeBuilder() {
            this.bitField0_ |= 128;
            this.onChanged();
            return (Timestamp.Builder)this.getAccessTokenGeneratedTimeFieldBuilder().getBuilder();
        }

        /**
         * Returns a read-only view without forcing a build. When a nested builder is active, the
         * view may reflect later changes made to it.
         */
        public TimestampOrBuilder getAccessTokenGeneratedTimeOrBuilder() {
            if (this.accessTokenGeneratedTimeBuilder_ != null) {
                return (TimestampOrBuilder)this.accessTokenGeneratedTimeBuilder_.getMessageOrBuilder();
            } else {
                return this.accessTokenGeneratedTime_ == null ? (TimestampOrBuilder)(Object)Timestamp.getDefaultInstance() : (TimestampOrBuilder)(Object)this.accessTokenGeneratedTime_;
            }
        }

        /**
         * Created lazily from the current value, and the plain field is nulled at once so the
         * value has a single owner. The nested builder reports its changes to this builder as its
         * parent.
         */
        private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getAccessTokenGeneratedTimeFieldBuilder() {
            if (this.accessTokenGeneratedTimeBuilder_ == null) {
                this.accessTokenGeneratedTimeBuilder_ = new SingleFieldBuilderV3(this.getAccessTokenGeneratedTime(), this.getParentForChildren(), this.isClean());
                this.accessTokenGeneratedTime_ = null;
            }

            return this.accessTokenGeneratedTimeBuilder_;
        }

        public String getRefreshTokenKey() {
            Object ref = this.refreshTokenKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.refreshTokenKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getRefreshTokenKeyBytes() {
            Object ref = this.refreshTokenKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.refreshTokenKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Bit 256 marks refreshTokenKey; clearRefreshTokenKey removes it with -257, which is ~256.
         */
        public Builder setRefreshTokenKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.refreshTokenKey_ = value;
                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }
        }

        public Builder clearRefreshTokenKey() {
            this.refreshTokenKey_ = AuthMetadataGrpcRequest.getDefaultInstance().getRefreshTokenKey();
            this.bitField0_ &= -257;
            this.onChanged();
            return this;
        }

        public Builder setRefreshTokenKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.refreshTokenKey_ = value;
                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }
        }

        public String getRefreshTokenValue() {
            Object ref = this.refreshTokenValue_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.refreshTokenValue_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getRefreshTokenValueBytes() {
            Object ref = this.refreshTokenValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.refreshTokenValue_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setRefreshTokenValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.refreshTokenValue_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }
        }

        /**
         * -513 is ~512 and clears only the refreshTokenValue bit.
         */
        public Builder clearRefreshTokenValue() {
            this.refreshTokenValue_ = AuthMetadataGrpcRequest.getDefaultInstance().getRefreshTokenValue();
            this.bitField0_ &= -513;
            this.onChanged();
            return this;
        }

        public Builder setRefreshTokenValueBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.refreshTokenValue_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }
        }

        public String getRefreshTokenExpiresInKey() {
            Object ref = this.refreshTokenExpiresInKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.refreshTokenExpiresInKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getRefreshTokenExpiresInKeyBytes() {
            Object ref = this.refreshTokenExpiresInKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.refreshTokenExpiresInKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setRefreshTokenExpiresInKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.refreshTokenExpiresInKey_ = value;
                this.bitField0_ |= 1024;
                this.onChanged();
                return this;
            }
        }

        public Builder clearRefreshTokenExpiresInKey() {
            this.refreshTokenExpiresInKey_ = AuthMetadataGrpcRequest.getDefaultInstance().getRefreshTokenExpiresInKey();
            this.bitField0_ &= -1025;
            this.onChanged();
            return this;
        }

        public Builder setRefreshTokenExpiresInKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.refreshTokenExpiresInKey_ = value;
                this.bitField0_ |= 1024;
                this.onChanged();
                return this;
            }
        }

        public long getRefreshTokenExpiresInValue() {
            return this.refreshTokenExpiresInValue_;
        }

        /**
         * Flags the field even for 0, like setId.
         */
        public Builder setRefreshTokenExpiresInValue(long value) {
            this.refreshTokenExpiresInValue_ = value;
            this.bitField0_ |= 2048;
            this.onChanged();
            return this;
        }

        public Builder clearRefreshTokenExpiresInValue() {
            this.bitField0_ &= -2049;
            this.refreshTokenExpiresInValue_ = 0L;
            this.onChanged();
            return this;
        }

        public String getSourceUuid() {
            Object ref = this.sourceUuid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.sourceUuid_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getSourceUuidBytes() {
            Object ref = this.sourceUuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sourceUuid_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setSourceUuid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.sourceUuid_ = value;
                this.bitField0_ |= 4096;
                this.onChanged();
                return this;
            }
        }

        /**
         * -4097 is ~4096 and clears the sourceUuid bit, the highest bit this builder uses.
         */
        public Builder clearSourceUuid() {
            this.sourceUuid_ = AuthMetadataGrpcRequest.getDefaultInstance().getSourceUuid();
            this.bitField0_ &= -4097;
            this.onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setApiKeyBytes.
         */
        public Builder setSourceUuidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AuthMetadataGrpcRequest.checkByteStringIsUtf8(value);
                this.sourceUuid_ = value;
                this.bitField0_ |= 4096;
                this.onChanged();
                return this;
            }
        }

        /**
         * Replaces all unknown fields gathered so far from parsing or merging.
         */
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message: newBuilder starts from it, mergeFrom compares against it by identity
     * as a shortcut, and the clear methods read their default strings from it.
     */
    private static final AuthMetadataGrpcRequest DEFAULT_INSTANCE = new AuthMetadataGrpcRequest();

    public static AuthMetadataGrpcRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses into a fresh Builder and returns buildPartial, leaving any initialization check to
     * callers such as AbstractParser.parseFrom. On any failure the fields read so far are attached
     * to the thrown exception as the unfinished message, and a plain IOException is wrapped as
     * InvalidProtocolBufferException.
     */
    private static final Parser<AuthMetadataGrpcRequest> PARSER = new AbstractParser<AuthMetadataGrpcRequest>() {
        public AuthMetadataGrpcRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = AuthMetadataGrpcRequest.newBuilder();

            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };

    public static Parser<AuthMetadataGrpcRequest> parser() {
        return PARSER;
    }

    /**
     * Instance accessor for the same PARSER, for code that holds only a message reference.
     */
    public Parser<AuthMetadataGrpcRequest> getParserForType() {
        return PARSER;
    }

    public AuthMetadataGrpcRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
