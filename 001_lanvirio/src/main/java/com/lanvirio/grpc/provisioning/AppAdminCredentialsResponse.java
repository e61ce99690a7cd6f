/*
 * Defines a protobuf message of thirty-four fields (two int64, one bool, two
 * google.protobuf.Timestamp and twenty-nine strings), together with its Builder and a parser.
 * Values enter a message either through the Builder's typed setters or through PARSER, which runs
 * a Builder's tag loop and then calls buildPartial. buildPartial copies into a new message only
 * the fields whose presence bit is set in bitField0_ or bitField1_. A message is read through
 * getters that convert string fields lazily between String and UTF-8 ByteString and cache the
 * result. It is written out by writeTo in field-number order with defaults skipped; size and hash
 * are cached because no field value changes once buildPartial returns.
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
 * Protobuf type {@code AppAdminCredentialsResponse}
 */
public final class AppAdminCredentialsResponse extends GeneratedMessageV3
        implements AppAdminCredentialsResponseOrBuilder {

    private static final long serialVersionUID = 0L;

    // Use AppAdminCredentialsResponse.newBuilder() to construct.
    private AppAdminCredentialsResponse(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes over the builder's unknown fields. The declared fields
        // still hold their initializer defaults at this point. Builder.buildPartial0 and
        // buildPartial1 fill them in afterwards, one field for each presence bit that is set.
        super(builder);
    }

    private AppAdminCredentialsResponse() {
        // Sets every field to its proto3 default: 0L for the two int64 fields, the empty string
        // for all twenty-nine strings and false for the bool. The two Timestamp fields stay null,
        // which hasCreatedDttm and hasLastUpdatedDttm report as absent. DEFAULT_INSTANCE and
        // newInstance both come from this constructor, so both start in this all-default state.
        id_ = 0L;
        customerId_ = "";
        appName_ = "";
        appAdminUsername_ = "";
        refreshToken_ = "";
        authType_ = "";
        domainUrl_ = "";
        publicKey_ = "";
        privateKey_ = "";
        apiId_ = "";
        createUserEndpoint_ = "";
        updateUserEndpoint_ = "";
        deleteUserEndpoint_ = "";
        passwordSyncEndpoint_ = "";
        authorizationHeaderKey_ = "";
        authorizationHeaderValue_ = "";
        appAdminPassword_ = "";
        clientId_ = "";
        clientSecret_ = "";
        grantType_ = "";
        scope_ = "";
        contentType_ = "";
        requestParameters_ = "";
        statusKey_ = "";
        successValue_ = "";
        errorMessage_ = "";
        appConfigId_ = 0L;
        appUuid_ = "";
        authEndpoint_ = "";
        tokenEndpoint_ = "";
        headerClientCredentials_ = false;
        redirectUrl_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Hands the protobuf runtime a fresh all-default instance built by the no-argument
        // constructor, not the shared DEFAULT_INSTANCE.
        return new AppAdminCredentialsResponse();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Returns the schema descriptor held by AppAdminCredentialsProto. hashCode folds this
        // descriptor's hash into every message hash, and the Builder returns the same descriptor
        // from getDescriptorForType.
        return AppAdminCredentialsProto.internal_static_AppAdminCredentialsResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared reflective accessor table to this class and its Builder on the first
        // call. Reflective access, such as the Builder's setField and clearField, resolves fields
        // through this table, so both classes must be named here for reflection to reach the typed
        // accessors.
        return AppAdminCredentialsProto.internal_static_AppAdminCredentialsResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AppAdminCredentialsResponse.class, AppAdminCredentialsResponse.Builder.class);
    }

    /**
     * Field 1 is an int64 sent as a varint, so its wire tag is (1 << 3) | 0 = 8, the case value
     * the Builder's parse loop matches. hashCode mixes this number in just before the field's
     * value.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the value writeTo leaves out, so a receiver cannot tell an
     * explicit id of 0 from a missing one, and equals and hashCode treat the two the same.
     * Example: id = 300 costs 1 tag byte plus 2 varint bytes, 3 bytes in all.
     */
    private long id_;

    /**
     * <code>int64 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public long getId() {
        return id_;
    }

    /**
     * Field 2 is a length-delimited string with tag (2 << 3) | 2 = 18. Fields 1 to 15 all get
     * one-byte tags, so a value "abc" here costs 1 tag byte + 1 length byte + 3 data bytes = 5
     * bytes.
     */
    public static final int CUSTOMER_ID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or the UTF-8 ByteString form of the same text, and the two getters
     * below swap in whichever form was last requested. The field is volatile so a swapped-in form
     * is published to other threads. Both forms stand for the same text, so two threads converting
     * at once only repeat the same work.
     */
    @SuppressWarnings("serial")
    private volatile Object customerId_ = "";

    /**
     * <code>string customer_id = 2;</code>
     *
     * @return The customerId.
     */
    @Override
    public String getCustomerId() {
        // Decodes a ByteString once and writes the String back into the field, so later calls skip
        // decoding. equals and hashCode call this getter on both sides and so also leave the
        // String form behind. Text that reaches a Builder through parsing or setCustomerIdBytes
        // has already been checked as UTF-8.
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
     *
     * @return The bytes for customerId.
     */
    @Override
    public ByteString
    getCustomerIdBytes() {
        // Performs the reverse conversion: it encodes the String to UTF-8 once and caches the
        // ByteString in the same field, so repeated byte requests reuse it. Afterwards
        // getCustomerId has to decode again, so alternating the two getters converts the value on
        // every call.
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
     * Field 3, a string with tag (3 << 3) | 2 = 26. Its two getters follow the same
     * String/ByteString caching as customer_id.
     */
    public static final int APP_NAME_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object appName_ = "";

    /**
     * <code>string app_name = 3;</code>
     *
     * @return The appName.
     */
    @Override
    public String getAppName() {
        Object ref = appName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appName_ = s;
            return s;
        }
    }

    /**
     * <code>string app_name = 3;</code>
     *
     * @return The bytes for appName.
     */
    @Override
    public ByteString
    getAppNameBytes() {
        Object ref = appName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4, a string with tag (4 << 3) | 2 = 34. An empty value is the default and writeTo
     * leaves it out.
     */
    public static final int APP_ADMIN_USERNAME_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object appAdminUsername_ = "";

    /**
     * <code>string app_admin_username = 4;</code>
     *
     * @return The appAdminUsername.
     */
    @Override
    public String getAppAdminUsername() {
        Object ref = appAdminUsername_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appAdminUsername_ = s;
            return s;
        }
    }

    /**
     * <code>string app_admin_username = 4;</code>
     *
     * @return The bytes for appAdminUsername.
     */
    @Override
    public ByteString
    getAppAdminUsernameBytes() {
        Object ref = appAdminUsername_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appAdminUsername_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 5, a string with tag (5 << 3) | 2 = 42, cached between String and ByteString in the
     * same way as the fields above.
     */
    public static final int REFRESH_TOKEN_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object refreshToken_ = "";

    /**
     * <code>string refresh_token = 5;</code>
     *
     * @return The refreshToken.
     */
    @Override
    public String getRefreshToken() {
        Object ref = refreshToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            refreshToken_ = s;
            return s;
        }
    }

    /**
     * <code>string refresh_token = 5;</code>
     *
     * @return The bytes for refreshToken.
     */
    @Override
    public ByteString
    getRefreshTokenBytes() {
        Object ref = refreshToken_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            refreshToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6, a string with tag (6 << 3) | 2 = 50.
     */
    public static final int AUTH_TYPE_FIELD_NUMBER = 6;
    @SuppressWarnings("serial")
    private volatile Object authType_ = "";

    /**
     * <code>string auth_type = 6;</code>
     *
     * @return The authType.
     */
    @Override
    public String getAuthType() {
        Object ref = authType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            authType_ = s;
            return s;
        }
    }

    /**
     * <code>string auth_type = 6;</code>
     *
     * @return The bytes for authType.
     */
    @Override
    public ByteString
    getAuthTypeBytes() {
        Object ref = authType_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            authType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 7, a string with tag (7 << 3) | 2 = 58, the last string before the two Timestamp
     * fields.
     */
    public static final int DOMAIN_URL_FIELD_NUMBER = 7;
    @SuppressWarnings("serial")
    private volatile Object domainUrl_ = "";

    /**
     * <code>string domain_url = 7;</code>
     *
     * @return The domainUrl.
     */
    @Override
    public String getDomainUrl() {
        Object ref = domainUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            domainUrl_ = s;
            return s;
        }
    }

    /**
     * <code>string domain_url = 7;</code>
     *
     * @return The bytes for domainUrl.
     */
    @Override
    public ByteString
    getDomainUrlBytes() {
        Object ref = domainUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            domainUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 8 is an embedded google.protobuf.Timestamp, which is also length-delimited, so its tag
     * is (8 << 3) | 2 = 66. Unlike the scalar fields it has explicit presence, stored as null
     * versus non-null.
     */
    public static final int CREATED_DTTM_FIELD_NUMBER = 8;
    /**
     * Null means absent. writeTo, getSerializedSize, equals and hashCode all use this null test
     * rather than comparing the value against a zero Timestamp.
     */
    private Timestamp createdDttm_;

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
     *
     * @return Whether the createdDttm field is set.
     */
    @Override
    public boolean hasCreatedDttm() {
        // A present Timestamp equal to the epoch (0 seconds, 0 nanos) still counts as set. It is
        // written as tag 66 plus length 0, two bytes, and parses back as present, so its presence
        // survives a round trip.
        return createdDttm_ != null;
    }

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
     *
     * @return The createdDttm.
     */
    @Override
    public Timestamp getCreatedDttm() {
        // Falls back to the shared default Timestamp when the field is absent, so callers get the
        // epoch rather than null. Use hasCreatedDttm to tell an absent time from a real zero.
        return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
    }

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
     */
    @Override
    public TimestampOrBuilder getCreatedDttmOrBuilder() {
        // Returns the same value under the read-only interface. A built message holds no nested
        // builder, so this is either the stored Timestamp or the default one.
        return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
    }

    /**
     * Field 9 is the second Timestamp, with tag (9 << 3) | 2 = 74. It follows the same
     * null-means-absent rule as created_dttm in the getters, serialization, equals and hashCode.
     */
    public static final int LAST_UPDATED_DTTM_FIELD_NUMBER = 9;
    private Timestamp lastUpdatedDttm_;

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
     *
     * @return Whether the lastUpdatedDttm field is set.
     */
    @Override
    public boolean hasLastUpdatedDttm() {
        return lastUpdatedDttm_ != null;
    }

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
     *
     * @return The lastUpdatedDttm.
     */
    @Override
    public Timestamp getLastUpdatedDttm() {
        return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
    }

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
     */
    @Override
    public TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
        return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
    }

    /**
     * Field 10, a string with tag (10 << 3) | 2 = 82. Tags still fit in one varint byte up to
     * field 15.
     */
    public static final int PUBLIC_KEY_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private volatile Object publicKey_ = "";

    /**
     * <code>string public_key = 10;</code>
     *
     * @return The publicKey.
     */
    @Override
    public String getPublicKey() {
        Object ref = publicKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            publicKey_ = s;
            return s;
        }
    }

    /**
     * <code>string public_key = 10;</code>
     *
     * @return The bytes for publicKey.
     */
    @Override
    public ByteString
    getPublicKeyBytes() {
        Object ref = publicKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            publicKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 11, a string with tag (11 << 3) | 2 = 90.
     */
    public static final int PRIVATE_KEY_FIELD_NUMBER = 11;
    @SuppressWarnings("serial")
    private volatile Object privateKey_ = "";

    /**
     * <code>string private_key = 11;</code>
     *
     * @return The privateKey.
     */
    @Override
    public String getPrivateKey() {
        Object ref = privateKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            privateKey_ = s;
            return s;
        }
    }

    /**
     * <code>string private_key = 11;</code>
     *
     * @return The bytes for privateKey.
     */
    @Override
    public ByteString
    getPrivateKeyBytes() {
        Object ref = privateKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            privateKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 12, a string with tag (12 << 3) | 2 = 98.
     */
    public static final int API_ID_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private volatile Object apiId_ = "";

    /**
     * <code>string api_id = 12;</code>
     *
     * @return The apiId.
     */
    @Override
    public String getApiId() {
        Object ref = apiId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            apiId_ = s;
            return s;
        }
    }

    /**
     * <code>string api_id = 12;</code>
     *
     * @return The bytes for apiId.
     */
    @Override
    public ByteString
    getApiIdBytes() {
        Object ref = apiId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            apiId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 13, a string with tag (13 << 3) | 2 = 106.
     */
    public static final int CREATE_USER_ENDPOINT_FIELD_NUMBER = 13;
    @SuppressWarnings("serial")
    private volatile Object createUserEndpoint_ = "";

    /**
     * <code>string create_user_endpoint = 13;</code>
     *
     * @return The createUserEndpoint.
     */
    @Override
    public String getCreateUserEndpoint() {
        Object ref = createUserEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            createUserEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string create_user_endpoint = 13;</code>
     *
     * @return The bytes for createUserEndpoint.
     */
    @Override
    public ByteString
    getCreateUserEndpointBytes() {
        Object ref = createUserEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            createUserEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 14, a string with tag (14 << 3) | 2 = 114.
     */
    public static final int UPDATE_USER_ENDPOINT_FIELD_NUMBER = 14;
    @SuppressWarnings("serial")
    private volatile Object updateUserEndpoint_ = "";

    /**
     * <code>string update_user_endpoint = 14;</code>
     *
     * @return The updateUserEndpoint.
     */
    @Override
    public String getUpdateUserEndpoint() {
        Object ref = updateUserEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            updateUserEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string update_user_endpoint = 14;</code>
     *
     * @return The bytes for updateUserEndpoint.
     */
    @Override
    public ByteString
    getUpdateUserEndpointBytes() {
        Object ref = updateUserEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            updateUserEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 15, a string with tag (15 << 3) | 2 = 122. It is the last field number whose tag fits
     * in a single varint byte, since 122 < 128.
     */
    public static final int DELETE_USER_ENDPOINT_FIELD_NUMBER = 15;
    @SuppressWarnings("serial")
    private volatile Object deleteUserEndpoint_ = "";

    /**
     * <code>string delete_user_endpoint = 15;</code>
     *
     * @return The deleteUserEndpoint.
     */
    @Override
    public String getDeleteUserEndpoint() {
        Object ref = deleteUserEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            deleteUserEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string delete_user_endpoint = 15;</code>
     *
     * @return The bytes for deleteUserEndpoint.
     */
    @Override
    public ByteString
    getDeleteUserEndpointBytes() {
        Object ref = deleteUserEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            deleteUserEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 16, a string with tag (16 << 3) | 2 = 130, which needs two varint bytes. From here on,
     * every field that is written costs one more tag byte than fields 1 to 15; a value "abc" here
     * takes 2 + 1 + 3 = 6 bytes.
     */
    public static final int PASSWORD_SYNC_ENDPOINT_FIELD_NUMBER = 16;
    @SuppressWarnings("serial")
    private volatile Object passwordSyncEndpoint_ = "";

    /**
     * <code>string password_sync_endpoint = 16;</code>
     *
     * @return The passwordSyncEndpoint.
     */
    @Override
    public String getPasswordSyncEndpoint() {
        Object ref = passwordSyncEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            passwordSyncEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string password_sync_endpoint = 16;</code>
     *
     * @return The bytes for passwordSyncEndpoint.
     */
    @Override
    public ByteString
    getPasswordSyncEndpointBytes() {
        Object ref = passwordSyncEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            passwordSyncEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 17, a string with tag (17 << 3) | 2 = 138, written with a two-byte tag.
     */
    public static final int AUTHORIZATION_HEADER_KEY_FIELD_NUMBER = 17;
    @SuppressWarnings("serial")
    private volatile Object authorizationHeaderKey_ = "";

    /**
     * <code>string authorization_header_key = 17;</code>
     *
     * @return The authorizationHeaderKey.
     */
    @Override
    public String getAuthorizationHeaderKey() {
        Object ref = authorizationHeaderKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            authorizationHeaderKey_ = s;
            return s;
        }
    }

    /**
     * <code>string authorization_header_key = 17;</code>
     *
     * @return The bytes for authorizationHeaderKey.
     */
    @Override
    public ByteString
    getAuthorizationHeaderKeyBytes() {
        Object ref = authorizationHeaderKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            authorizationHeaderKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 18, a string with tag (18 << 3) | 2 = 146.
     */
    public static final int AUTHORIZATION_HEADER_VALUE_FIELD_NUMBER = 18;
    @SuppressWarnings("serial")
    private volatile Object authorizationHeaderValue_ = "";

    /**
     * <code>string authorization_header_value = 18;</code>
     *
     * @return The authorizationHeaderValue.
     */
    @Override
    public String getAuthorizationHeaderValue() {
        Object ref = authorizationHeaderValue_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            authorizationHeaderValue_ = s;
            return s;
        }
    }

    /**
     * <code>string authorization_header_value = 18;</code>
     *
     * @return The bytes for authorizationHeaderValue.
     */
    @Override
    public ByteString
    getAuthorizationHeaderValueBytes() {
        Object ref = authorizationHeaderValue_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            authorizationHeaderValue_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 19, a string with tag (19 << 3) | 2 = 154.
     */
    public static final int APP_ADMIN_PASSWORD_FIELD_NUMBER = 19;
    @SuppressWarnings("serial")
    private volatile Object appAdminPassword_ = "";

    /**
     * <code>string app_admin_password = 19;</code>
     *
     * @return The appAdminPassword.
     */
    @Override
    public String getAppAdminPassword() {
        Object ref = appAdminPassword_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appAdminPassword_ = s;
            return s;
        }
    }

    /**
     * <code>string app_admin_password = 19;</code>
     *
     * @return The bytes for appAdminPassword.
     */
    @Override
    public ByteString
    getAppAdminPasswordBytes() {
        Object ref = appAdminPassword_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appAdminPassword_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 20, a string with tag (20 << 3) | 2 = 162.
     */
    public static final int CLIENT_ID_FIELD_NUMBER = 20;
    @SuppressWarnings("serial")
    private volatile Object clientId_ = "";

    /**
     * <code>string client_id = 20;</code>
     *
     * @return The clientId.
     */
    @Override
    public String getClientId() {
        Object ref = clientId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            clientId_ = s;
            return s;
        }
    }

    /**
     * <code>string client_id = 20;</code>
     *
     * @return The bytes for clientId.
     */
    @Override
    public ByteString
    getClientIdBytes() {
        Object ref = clientId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            clientId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 21, a string with tag (21 << 3) | 2 = 170.
     */
    public static final int CLIENT_SECRET_FIELD_NUMBER = 21;
    @SuppressWarnings("serial")
    private volatile Object clientSecret_ = "";

    /**
     * <code>string client_secret = 21;</code>
     *
     * @return The clientSecret.
     */
    @Override
    public String getClientSecret() {
        Object ref = clientSecret_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            clientSecret_ = s;
            return s;
        }
    }

    /**
     * <code>string client_secret = 21;</code>
     *
     * @return The bytes for clientSecret.
     */
    @Override
    public ByteString
    getClientSecretBytes() {
        Object ref = clientSecret_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            clientSecret_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 22, a string with tag (22 << 3) | 2 = 178.
     */
    public static final int GRANT_TYPE_FIELD_NUMBER = 22;
    @SuppressWarnings("serial")
    private volatile Object grantType_ = "";

    /**
     * <code>string grant_type = 22;</code>
     *
     * @return The grantType.
     */
    @Override
    public String getGrantType() {
        Object ref = grantType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            grantType_ = s;
            return s;
        }
    }

    /**
     * <code>string grant_type = 22;</code>
     *
     * @return The bytes for grantType.
     */
    @Override
    public ByteString
    getGrantTypeBytes() {
        Object ref = grantType_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            grantType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 23, a string with tag (23 << 3) | 2 = 186.
     */
    public static final int SCOPE_FIELD_NUMBER = 23;
    @SuppressWarnings("serial")
    private volatile Object scope_ = "";

    /**
     * <code>string scope = 23;</code>
     *
     * @return The scope.
     */
    @Override
    public String getScope() {
        Object ref = scope_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            scope_ = s;
            return s;
        }
    }

    /**
     * <code>string scope = 23;</code>
     *
     * @return The bytes for scope.
     */
    @Override
    public ByteString
    getScopeBytes() {
        Object ref = scope_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            scope_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 24, a string with tag (24 << 3) | 2 = 194.
     */
    public static final int CONTENT_TYPE_FIELD_NUMBER = 24;
    @SuppressWarnings("serial")
    private volatile Object contentType_ = "";

    /**
     * <code>string content_type = 24;</code>
     *
     * @return The contentType.
     */
    @Override
    public String getContentType() {
        Object ref = contentType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            contentType_ = s;
            return s;
        }
    }

    /**
     * <code>string content_type = 24;</code>
     *
     * @return The bytes for contentType.
     */
    @Override
    public ByteString
    getContentTypeBytes() {
        Object ref = contentType_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            contentType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 25, a string with tag (25 << 3) | 2 = 202.
     */
    public static final int REQUEST_PARAMETERS_FIELD_NUMBER = 25;
    @SuppressWarnings("serial")
    private volatile Object requestParameters_ = "";

    /**
     * <code>string request_parameters = 25;</code>
     *
     * @return The requestParameters.
     */
    @Override
    public String getRequestParameters() {
        Object ref = requestParameters_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            requestParameters_ = s;
            return s;
        }
    }

    /**
     * <code>string request_parameters = 25;</code>
     *
     * @return The bytes for requestParameters.
     */
    @Override
    public ByteString
    getRequestParametersBytes() {
        Object ref = requestParameters_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            requestParameters_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 26, a string with tag (26 << 3) | 2 = 210.
     */
    public static final int STATUS_KEY_FIELD_NUMBER = 26;
    @SuppressWarnings("serial")
    private volatile Object statusKey_ = "";

    /**
     * <code>string status_key = 26;</code>
     *
     * @return The statusKey.
     */
    @Override
    public String getStatusKey() {
        Object ref = statusKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            statusKey_ = s;
            return s;
        }
    }

    /**
     * <code>string status_key = 26;</code>
     *
     * @return The bytes for statusKey.
     */
    @Override
    public ByteString
    getStatusKeyBytes() {
        Object ref = statusKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            statusKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 27, a string with tag (27 << 3) | 2 = 218.
     */
    public static final int SUCCESS_VALUE_FIELD_NUMBER = 27;
    @SuppressWarnings("serial")
    private volatile Object successValue_ = "";

    /**
     * <code>string success_value = 27;</code>
     *
     * @return The successValue.
     */
    @Override
    public String getSuccessValue() {
        Object ref = successValue_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            successValue_ = s;
            return s;
        }
    }

    /**
     * <code>string success_value = 27;</code>
     *
     * @return The bytes for successValue.
     */
    @Override
    public ByteString
    getSuccessValueBytes() {
        Object ref = successValue_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            successValue_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 28, a string with tag (28 << 3) | 2 = 226, the last string before the second int64.
     */
    public static final int ERROR_MESSAGE_FIELD_NUMBER = 28;
    @SuppressWarnings("serial")
    private volatile Object errorMessage_ = "";

    /**
     * <code>string error_message = 28;</code>
     *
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
     * <code>string error_message = 28;</code>
     *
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

    /**
     * Field 29, an int64 varint with tag (29 << 3) | 0 = 232. As with id, a value of 0 is not
     * written.
     */
    public static final int APP_CONFIG_ID_FIELD_NUMBER = 29;
    /**
     * int64 is not zigzag-encoded, so any negative value takes ten varint bytes. Example: -1 here
     * costs 2 tag bytes + 10 = 12 bytes, while 5 costs 2 + 1 = 3.
     */
    private long appConfigId_;

    /**
     * <code>int64 app_config_id = 29;</code>
     *
     * @return The appConfigId.
     */
    @Override
    public long getAppConfigId() {
        return appConfigId_;
    }

    /**
     * Field 30, a string with tag (30 << 3) | 2 = 242.
     */
    public static final int APP_UUID_FIELD_NUMBER = 30;
    @SuppressWarnings("serial")
    private volatile Object appUuid_ = "";

    /**
     * <code>string app_uuid = 30;</code>
     *
     * @return The appUuid.
     */
    @Override
    public String getAppUuid() {
        Object ref = appUuid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appUuid_ = s;
            return s;
        }
    }

    /**
     * <code>string app_uuid = 30;</code>
     *
     * @return The bytes for appUuid.
     */
    @Override
    public ByteString
    getAppUuidBytes() {
        Object ref = appUuid_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            appUuid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 31, a string with tag (31 << 3) | 2 = 250.
     */
    public static final int AUTH_ENDPOINT_FIELD_NUMBER = 31;
    @SuppressWarnings("serial")
    private volatile Object authEndpoint_ = "";

    /**
     * <code>string auth_endpoint = 31;</code>
     *
     * @return The authEndpoint.
     */
    @Override
    public String getAuthEndpoint() {
        Object ref = authEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            authEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string auth_endpoint = 31;</code>
     *
     * @return The bytes for authEndpoint.
     */
    @Override
    public ByteString
    getAuthEndpointBytes() {
        Object ref = authEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            authEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 32, a string with tag (32 << 3) | 2 = 258. In the Builder it is the last field tracked
     * by the first bit word, at bit 31 (mask 0x80000000).
     */
    public static final int TOKEN_ENDPOINT_FIELD_NUMBER = 32;
    @SuppressWarnings("serial")
    private volatile Object tokenEndpoint_ = "";

    /**
     * <code>string token_endpoint = 32;</code>
     *
     * @return The tokenEndpoint.
     */
    @Override
    public String getTokenEndpoint() {
        Object ref = tokenEndpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            tokenEndpoint_ = s;
            return s;
        }
    }

    /**
     * <code>string token_endpoint = 32;</code>
     *
     * @return The bytes for tokenEndpoint.
     */
    @Override
    public ByteString
    getTokenEndpointBytes() {
        Object ref = tokenEndpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            tokenEndpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 33, a bool varint with tag (33 << 3) | 0 = 264. true is written as two tag bytes plus
     * one byte 1, three bytes in all; false is not written.
     */
    public static final int HEADER_CLIENT_CREDENTIALS_FIELD_NUMBER = 33;
    /**
     * Defaults to false like the constructor sets it. In the Builder this is the first field whose
     * presence lives in bitField1_ rather than bitField0_.
     */
    private boolean headerClientCredentials_ = false;

    /**
     * <code>bool header_client_credentials = 33;</code>
     *
     * @return The headerClientCredentials.
     */
    @Override
    public boolean getHeaderClientCredentials() {
        return headerClientCredentials_;
    }

    /**
     * Field 34, a string with tag (34 << 3) | 2 = 274, the highest field number. The Builder
     * tracks it with bit 0x2 of bitField1_.
     */
    public static final int REDIRECT_URL_FIELD_NUMBER = 34;
    @SuppressWarnings("serial")
    private volatile Object redirectUrl_ = "";

    /**
     * <code>string redirect_url = 34;</code>
     *
     * @return The redirectUrl.
     */
    @Override
    public String getRedirectUrl() {
        Object ref = redirectUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            redirectUrl_ = s;
            return s;
        }
    }

    /**
     * <code>string redirect_url = 34;</code>
     *
     * @return The bytes for redirectUrl.
     */
    @Override
    public ByteString
    getRedirectUrlBytes() {
        Object ref = redirectUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            redirectUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet checked and 1 means checked and valid. The message has no required fields,
     * so the first check stores 1 and every later call returns at the first test.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There is nothing to verify: none of the fields is required, and the nested Timestamp
        // type has no required fields either.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order, and every default (0, empty string, false,
        // null Timestamp) is left out, so an all-default message encodes to zero bytes plus any
        // unknown fields. These tests must match getSerializedSize field for field, because an
        // enclosing writer uses that size as this message's length prefix.
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        // isStringEmpty accepts either the String or the ByteString form, so testing for emptiness
        // does not force a conversion.
        if (!isStringEmpty(customerId_)) {
            GeneratedMessageV3.writeString(output, 2, customerId_);
        }
        if (!isStringEmpty(appName_)) {
            GeneratedMessageV3.writeString(output, 3, appName_);
        }
        if (!isStringEmpty(appAdminUsername_)) {
            GeneratedMessageV3.writeString(output, 4, appAdminUsername_);
        }
        if (!isStringEmpty(refreshToken_)) {
            GeneratedMessageV3.writeString(output, 5, refreshToken_);
        }
        if (!isStringEmpty(authType_)) {
            GeneratedMessageV3.writeString(output, 6, authType_);
        }
        if (!isStringEmpty(domainUrl_)) {
            GeneratedMessageV3.writeString(output, 7, domainUrl_);
        }
        // A present Timestamp is written even when it equals the epoch. It then encodes as tag 66
        // followed by length 0, two bytes.
        if (createdDttm_ != null) {
            output.writeMessage(8, getCreatedDttm());
        }
        if (lastUpdatedDttm_ != null) {
            output.writeMessage(9, getLastUpdatedDttm());
        }
        if (!isStringEmpty(publicKey_)) {
            GeneratedMessageV3.writeString(output, 10, publicKey_);
        }
        if (!isStringEmpty(privateKey_)) {
            GeneratedMessageV3.writeString(output, 11, privateKey_);
        }
        if (!isStringEmpty(apiId_)) {
            GeneratedMessageV3.writeString(output, 12, apiId_);
        }
        if (!isStringEmpty(createUserEndpoint_)) {
            GeneratedMessageV3.writeString(output, 13, createUserEndpoint_);
        }
        if (!isStringEmpty(updateUserEndpoint_)) {
            GeneratedMessageV3.writeString(output, 14, updateUserEndpoint_);
        }
        if (!isStringEmpty(deleteUserEndpoint_)) {
            GeneratedMessageV3.writeString(output, 15, deleteUserEndpoint_);
        }
        if (!isStringEmpty(passwordSyncEndpoint_)) {
            GeneratedMessageV3.writeString(output, 16, passwordSyncEndpoint_);
        }
        if (!isStringEmpty(authorizationHeaderKey_)) {
            GeneratedMessageV3.writeString(output, 17, authorizationHeaderKey_);
        }
        if (!isStringEmpty(authorizationHeaderValue_)) {
            GeneratedMessageV3.writeString(output, 18, authorizationHeaderValue_);
        }
        if (!isStringEmpty(appAdminPassword_)) {
            GeneratedMessageV3.writeString(output, 19, appAdminPassword_);
        }
        if (!isStringEmpty(clientId_)) {
            GeneratedMessageV3.writeString(output, 20, clientId_);
        }
        if (!isStringEmpty(clientSecret_)) {
            GeneratedMessageV3.writeString(output, 21, clientSecret_);
        }
        if (!isStringEmpty(grantType_)) {
            GeneratedMessageV3.writeString(output, 22, grantType_);
        }
        if (!isStringEmpty(scope_)) {
            GeneratedMessageV3.writeString(output, 23, scope_);
        }
        if (!isStringEmpty(contentType_)) {
            GeneratedMessageV3.writeString(output, 24, contentType_);
        }
        if (!isStringEmpty(requestParameters_)) {
            GeneratedMessageV3.writeString(output, 25, requestParameters_);
        }
        if (!isStringEmpty(statusKey_)) {
            GeneratedMessageV3.writeString(output, 26, statusKey_);
        }
        if (!isStringEmpty(successValue_)) {
            GeneratedMessageV3.writeString(output, 27, successValue_);
        }
        if (!isStringEmpty(errorMessage_)) {
            GeneratedMessageV3.writeString(output, 28, errorMessage_);
        }
        if (appConfigId_ != 0L) {
            output.writeInt64(29, appConfigId_);
        }
        if (!isStringEmpty(appUuid_)) {
            GeneratedMessageV3.writeString(output, 30, appUuid_);
        }
        if (!isStringEmpty(authEndpoint_)) {
            GeneratedMessageV3.writeString(output, 31, authEndpoint_);
        }
        if (!isStringEmpty(tokenEndpoint_)) {
            GeneratedMessageV3.writeString(output, 32, tokenEndpoint_);
        }
        if (headerClientCredentials_ != false) {
            output.writeBool(33, headerClientCredentials_);
        }
        if (!isStringEmpty(redirectUrl_)) {
            GeneratedMessageV3.writeString(output, 34, redirectUrl_);
        }
        // Unknown fields kept from parsing are appended after all known fields. A parse-then-write
        // round trip therefore keeps them, but may move them relative to their place in the input.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call. Field values do not change after buildPartial,
        // so the cached total stays valid for the life of the message.
        int size = memoizedSize;
        if (size != -1) return size;

        // Example: a message with only id = 5 and app_name = "ab" sizes as (1 tag + 1 varint) + (1
        // tag + 1 length + 2 data) = 6 bytes.
        size = 0;
        if (id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, id_);
        }
        if (!isStringEmpty(customerId_)) {
            size += GeneratedMessageV3.computeStringSize(2, customerId_);
        }
        if (!isStringEmpty(appName_)) {
            size += GeneratedMessageV3.computeStringSize(3, appName_);
        }
        if (!isStringEmpty(appAdminUsername_)) {
            size += GeneratedMessageV3.computeStringSize(4, appAdminUsername_);
        }
        if (!isStringEmpty(refreshToken_)) {
            size += GeneratedMessageV3.computeStringSize(5, refreshToken_);
        }
        if (!isStringEmpty(authType_)) {
            size += GeneratedMessageV3.computeStringSize(6, authType_);
        }
        if (!isStringEmpty(domainUrl_)) {
            size += GeneratedMessageV3.computeStringSize(7, domainUrl_);
        }
        if (createdDttm_ != null) {
            // computeMessageSize counts the tag, the length varint and the Timestamp's own encoded
            // size, which matches what writeMessage emits in writeTo.
            size += CodedOutputStream.computeMessageSize(8, getCreatedDttm());
        }
        if (lastUpdatedDttm_ != null) {
            size += CodedOutputStream.computeMessageSize(9, getLastUpdatedDttm());
        }
        if (!isStringEmpty(publicKey_)) {
            size += GeneratedMessageV3.computeStringSize(10, publicKey_);
        }
        if (!isStringEmpty(privateKey_)) {
            size += GeneratedMessageV3.computeStringSize(11, privateKey_);
        }
        if (!isStringEmpty(apiId_)) {
            size += GeneratedMessageV3.computeStringSize(12, apiId_);
        }
        if (!isStringEmpty(createUserEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(13, createUserEndpoint_);
        }
        if (!isStringEmpty(updateUserEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(14, updateUserEndpoint_);
        }
        if (!isStringEmpty(deleteUserEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(15, deleteUserEndpoint_);
        }
        if (!isStringEmpty(passwordSyncEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(16, passwordSyncEndpoint_);
        }
        if (!isStringEmpty(authorizationHeaderKey_)) {
            size += GeneratedMessageV3.computeStringSize(17, authorizationHeaderKey_);
        }
        if (!isStringEmpty(authorizationHeaderValue_)) {
            size += GeneratedMessageV3.computeStringSize(18, authorizationHeaderValue_);
        }
        if (!isStringEmpty(appAdminPassword_)) {
            size += GeneratedMessageV3.computeStringSize(19, appAdminPassword_);
        }
        if (!isStringEmpty(clientId_)) {
            size += GeneratedMessageV3.computeStringSize(20, clientId_);
        }
        if (!isStringEmpty(clientSecret_)) {
            size += GeneratedMessageV3.computeStringSize(21, clientSecret_);
        }
        if (!isStringEmpty(grantType_)) {
            size += GeneratedMessageV3.computeStringSize(22, grantType_);
        }
        if (!isStringEmpty(scope_)) {
            size += GeneratedMessageV3.computeStringSize(23, scope_);
        }
        if (!isStringEmpty(contentType_)) {
            size += GeneratedMessageV3.computeStringSize(24, contentType_);
        }
        if (!isStringEmpty(requestParameters_)) {
            size += GeneratedMessageV3.computeStringSize(25, requestParameters_);
        }
        if (!isStringEmpty(statusKey_)) {
            size += GeneratedMessageV3.computeStringSize(26, statusKey_);
        }
        if (!isStringEmpty(successValue_)) {
            size += GeneratedMessageV3.computeStringSize(27, successValue_);
        }
        if (!isStringEmpty(errorMessage_)) {
            size += GeneratedMessageV3.computeStringSize(28, errorMessage_);
        }
        if (appConfigId_ != 0L) {
            size += CodedOutputStream.computeInt64Size(29, appConfigId_);
        }
        if (!isStringEmpty(appUuid_)) {
            size += GeneratedMessageV3.computeStringSize(30, appUuid_);
        }
        if (!isStringEmpty(authEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(31, authEndpoint_);
        }
        if (!isStringEmpty(tokenEndpoint_)) {
            size += GeneratedMessageV3.computeStringSize(32, tokenEndpoint_);
        }
        if (headerClientCredentials_ != false) {
            size += CodedOutputStream.computeBoolSize(33, headerClientCredentials_);
        }
        if (!isStringEmpty(redirectUrl_)) {
            size += GeneratedMessageV3.computeStringSize(34, redirectUrl_);
        }
        // Unknown-field bytes are counted last, in the same position where writeTo appends them,
        // and the sum is then cached.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity is checked first as a shortcut. An object of another type is handed to the
        // superclass comparison rather than rejected here.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppAdminCredentialsResponse)) {
            return super.equals(obj);
        }
        AppAdminCredentialsResponse other = (AppAdminCredentialsResponse) obj;

        // Scalars and strings are compared by value through the getters, which may decode and
        // cache the String form on either side. An empty string and an absent one cannot be told
        // apart, so they compare equal.
        if (getId()
                != other.getId()) return false;
        if (!getCustomerId()
                .equals(other.getCustomerId())) return false;
        if (!getAppName()
                .equals(other.getAppName())) return false;
        if (!getAppAdminUsername()
                .equals(other.getAppAdminUsername())) return false;
        if (!getRefreshToken()
                .equals(other.getRefreshToken())) return false;
        if (!getAuthType()
                .equals(other.getAuthType())) return false;
        if (!getDomainUrl()
                .equals(other.getDomainUrl())) return false;
        // Presence is compared before value. A missing Timestamp and an explicit epoch Timestamp
        // therefore make two messages unequal, even though both getters return the same zero
        // value.
        if (hasCreatedDttm() != other.hasCreatedDttm()) return false;
        if (hasCreatedDttm()) {
            if (!getCreatedDttm()
                    .equals(other.getCreatedDttm())) return false;
        }
        if (hasLastUpdatedDttm() != other.hasLastUpdatedDttm()) return false;
        if (hasLastUpdatedDttm()) {
            if (!getLastUpdatedDttm()
                    .equals(other.getLastUpdatedDttm())) return false;
        }
        if (!getPublicKey()
                .equals(other.getPublicKey())) return false;
        if (!getPrivateKey()
                .equals(other.getPrivateKey())) return false;
        if (!getApiId()
                .equals(other.getApiId())) return false;
        if (!getCreateUserEndpoint()
                .equals(other.getCreateUserEndpoint())) return false;
        if (!getUpdateUserEndpoint()
                .equals(other.getUpdateUserEndpoint())) return false;
        if (!getDeleteUserEndpoint()
                .equals(other.getDeleteUserEndpoint())) return false;
        if (!getPasswordSyncEndpoint()
                .equals(other.getPasswordSyncEndpoint())) return false;
        if (!getAuthorizationHeaderKey()
                .equals(other.getAuthorizationHeaderKey())) return false;
        if (!getAuthorizationHeaderValue()
                .equals(other.getAuthorizationHeaderValue())) return false;
        if (!getAppAdminPassword()
                .equals(other.getAppAdminPassword())) return false;
        if (!getClientId()
                .equals(other.getClientId())) return false;
        if (!getClientSecret()
                .equals(other.getClientSecret())) return false;
        if (!getGrantType()
                .equals(other.getGrantType())) return false;
        if (!getScope()
                .equals(other.getScope())) return false;
        if (!getContentType()
                .equals(other.getContentType())) return false;
        if (!getRequestParameters()
                .equals(other.getRequestParameters())) return false;
        if (!getStatusKey()
                .equals(other.getStatusKey())) return false;
        if (!getSuccessValue()
                .equals(other.getSuccessValue())) return false;
        if (!getErrorMessage()
                .equals(other.getErrorMessage())) return false;
        if (getAppConfigId()
                != other.getAppConfigId()) return false;
        if (!getAppUuid()
                .equals(other.getAppUuid())) return false;
        if (!getAuthEndpoint()
                .equals(other.getAuthEndpoint())) return false;
        if (!getTokenEndpoint()
                .equals(other.getTokenEndpoint())) return false;
        if (getHeaderClientCredentials()
                != other.getHeaderClientCredentials()) return false;
        if (!getRedirectUrl()
                .equals(other.getRedirectUrl())) return false;
        // Unknown fields take part in the comparison, so two messages that differ only in fields
        // this schema does not declare are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not yet computed". A hash that happens to come out as 0 is simply recomputed on
        // each call, and the result is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The hash starts at 41 and folds in the descriptor with factor 19. For each field it then
        // multiplies by 37 and adds the field number, then multiplies by 53 and adds the value's
        // hash; int overflow wraps silently. Example: for id = 5, Internal.hashLong(5) is 5 ^ (5
        // >>> 32) = 5.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getId());
        hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getCustomerId().hashCode();
        hash = (37 * hash) + APP_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getAppName().hashCode();
        hash = (37 * hash) + APP_ADMIN_USERNAME_FIELD_NUMBER;
        hash = (53 * hash) + getAppAdminUsername().hashCode();
        hash = (37 * hash) + REFRESH_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getRefreshToken().hashCode();
        hash = (37 * hash) + AUTH_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getAuthType().hashCode();
        hash = (37 * hash) + DOMAIN_URL_FIELD_NUMBER;
        hash = (53 * hash) + getDomainUrl().hashCode();
        // Each Timestamp is mixed in only when present, in step with equals, so messages that
        // equals accepts still hash alike.
        if (hasCreatedDttm()) {
            hash = (37 * hash) + CREATED_DTTM_FIELD_NUMBER;
            hash = (53 * hash) + getCreatedDttm().hashCode();
        }
        if (hasLastUpdatedDttm()) {
            hash = (37 * hash) + LAST_UPDATED_DTTM_FIELD_NUMBER;
            hash = (53 * hash) + getLastUpdatedDttm().hashCode();
        }
        hash = (37 * hash) + PUBLIC_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getPublicKey().hashCode();
        hash = (37 * hash) + PRIVATE_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getPrivateKey().hashCode();
        hash = (37 * hash) + API_ID_FIELD_NUMBER;
        hash = (53 * hash) + getApiId().hashCode();
        hash = (37 * hash) + CREATE_USER_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getCreateUserEndpoint().hashCode();
        hash = (37 * hash) + UPDATE_USER_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getUpdateUserEndpoint().hashCode();
        hash = (37 * hash) + DELETE_USER_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getDeleteUserEndpoint().hashCode();
        hash = (37 * hash) + PASSWORD_SYNC_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getPasswordSyncEndpoint().hashCode();
        hash = (37 * hash) + AUTHORIZATION_HEADER_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getAuthorizationHeaderKey().hashCode();
        hash = (37 * hash) + AUTHORIZATION_HEADER_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getAuthorizationHeaderValue().hashCode();
        hash = (37 * hash) + APP_ADMIN_PASSWORD_FIELD_NUMBER;
        hash = (53 * hash) + getAppAdminPassword().hashCode();
        hash = (37 * hash) + CLIENT_ID_FIELD_NUMBER;
        hash = (53 * hash) + getClientId().hashCode();
        hash = (37 * hash) + CLIENT_SECRET_FIELD_NUMBER;
        hash = (53 * hash) + getClientSecret().hashCode();
        hash = (37 * hash) + GRANT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getGrantType().hashCode();
        hash = (37 * hash) + SCOPE_FIELD_NUMBER;
        hash = (53 * hash) + getScope().hashCode();
        hash = (37 * hash) + CONTENT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getContentType().hashCode();
        hash = (37 * hash) + REQUEST_PARAMETERS_FIELD_NUMBER;
        hash = (53 * hash) + getRequestParameters().hashCode();
        hash = (37 * hash) + STATUS_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getStatusKey().hashCode();
        hash = (37 * hash) + SUCCESS_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getSuccessValue().hashCode();
        hash = (37 * hash) + ERROR_MESSAGE_FIELD_NUMBER;
        hash = (53 * hash) + getErrorMessage().hashCode();
        hash = (37 * hash) + APP_CONFIG_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAppConfigId());
        hash = (37 * hash) + APP_UUID_FIELD_NUMBER;
        hash = (53 * hash) + getAppUuid().hashCode();
        hash = (37 * hash) + AUTH_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getAuthEndpoint().hashCode();
        hash = (37 * hash) + TOKEN_ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getTokenEndpoint().hashCode();
        hash = (37 * hash) + HEADER_CLIENT_CREDENTIALS_FIELD_NUMBER;
        // hashBoolean yields 1231 for true and 1237 for false, the same values as
        // Boolean.hashCode.
        hash = (53 * hash) + Internal.hashBoolean(
                getHeaderClientCredentials());
        hash = (37 * hash) + REDIRECT_URL_FIELD_NUMBER;
        hash = (53 * hash) + getRedirectUrl().hashCode();
        // Unknown fields use factor 29. equals requires equal unknown fields, so equal messages
        // still hash the same.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static AppAdminCredentialsResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER, which merges the input into a fresh
        // Builder and returns buildPartial's result. The in-memory variants report malformed input
        // as InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static AppAdminCredentialsResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The registry is passed on to the Builder's parse loop, which rejects a null registry
        // with a NullPointerException before reading anything.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppAdminCredentialsResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppAdminCredentialsResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppAdminCredentialsResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppAdminCredentialsResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppAdminCredentialsResponse parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException unwraps a protocol exception that only wraps an I/O failure, so
        // stream errors surface as the original IOException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppAdminCredentialsResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppAdminCredentialsResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on a single stream. It returns null if the stream is already at its
        // end before the prefix.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppAdminCredentialsResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AppAdminCredentialsResponse parseFrom(CodedInputStream input) throws IOException {
        // Parses from the CodedInputStream's current position until readTag returns 0 or an
        // end-group tag ends this message.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppAdminCredentialsResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Equivalent to newBuilder(): the instance it is called on plays no part in the result.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the this == DEFAULT_INSTANCE branch, so the result is
        // an empty Builder with no presence bits set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AppAdminCredentialsResponse prototype) {
        // Equivalent to newBuilder().mergeFrom(prototype). Only the prototype's non-default
        // scalars and strings and its present Timestamps set bits; its defaults leave the Builder
        // untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a bare Builder. Any other message
        // is merged into a new Builder, which carries over its non-default fields, its present
        // Timestamps and its unknown fields.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Creates a Builder tied to a parent builder. Its onChanged calls notify the parent, which
        // is how edits to a nested message builder reach the enclosing builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code AppAdminCredentialsResponse}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:AppAdminCredentialsResponse)
            AppAdminCredentialsResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return AppAdminCredentialsProto.internal_static_AppAdminCredentialsResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return AppAdminCredentialsProto.internal_static_AppAdminCredentialsResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppAdminCredentialsResponse.class, Builder.class);
        }

        // Construct using com.lanvirio.grpc.provisioning.AppAdminCredentialsResponse.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent receives change notifications from onChanged. The parameterless
            // constructor leaves the Builder standalone, with field initializers supplying every
            // default.
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field to its default and both bit words to 0, so a following
            // buildPartial copies nothing and yields an all-default message. super.clear runs
            // first and also drops any unknown fields.
            super.clear();
            bitField0_ = 0;
            bitField1_ = 0;
            id_ = 0L;
            customerId_ = "";
            appName_ = "";
            appAdminUsername_ = "";
            refreshToken_ = "";
            authType_ = "";
            domainUrl_ = "";
            createdDttm_ = null;
            // A nested Timestamp builder is disposed so it stops sending change notifications to
            // this Builder. It is then dropped, so the next access starts again from the plain
            // field.
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            lastUpdatedDttm_ = null;
            if (lastUpdatedDttmBuilder_ != null) {
                lastUpdatedDttmBuilder_.dispose();
                lastUpdatedDttmBuilder_ = null;
            }
            publicKey_ = "";
            privateKey_ = "";
            apiId_ = "";
            createUserEndpoint_ = "";
            updateUserEndpoint_ = "";
            deleteUserEndpoint_ = "";
            passwordSyncEndpoint_ = "";
            authorizationHeaderKey_ = "";
            authorizationHeaderValue_ = "";
            appAdminPassword_ = "";
            clientId_ = "";
            clientSecret_ = "";
            grantType_ = "";
            scope_ = "";
            contentType_ = "";
            requestParameters_ = "";
            statusKey_ = "";
            successValue_ = "";
            errorMessage_ = "";
            appConfigId_ = 0L;
            appUuid_ = "";
            authEndpoint_ = "";
            tokenEndpoint_ = "";
            headerClientCredentials_ = false;
            redirectUrl_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return AppAdminCredentialsProto.internal_static_AppAdminCredentialsResponse_descriptor;
        }

        @Override
        public AppAdminCredentialsResponse getDefaultInstanceForType() {
            return AppAdminCredentialsResponse.getDefaultInstance();
        }

        @Override
        public AppAdminCredentialsResponse build() {
            // build adds only an initialization check to buildPartial. The message declares no
            // required fields, so isInitialized on the result returns true and build and
            // buildPartial give the same message.
            AppAdminCredentialsResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AppAdminCredentialsResponse buildPartial() {
            // Each call makes a new message, and the Builder stays usable afterwards. The message
            // shares the String, ByteString and Timestamp objects rather than copying them, which
            // is sound because all three types are immutable.
            AppAdminCredentialsResponse result = new AppAdminCredentialsResponse(this);
            // A bit word of zero means none of its fields were set, so its copy method is skipped.
            // Example: a Builder where only setRedirectUrl was called has bitField0_ == 0 and
            // bitField1_ == 0x2, so only buildPartial1 runs.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            if (bitField1_ != 0) {
                buildPartial1(result);
            }
            // onBuilt marks this Builder clean, so the next onChanged notifies a parent builder
            // again.
            onBuilt();
            return result;
        }

        private void buildPartial0(AppAdminCredentialsResponse result) {
            // The word is read into a local once, and then one mask is tested per field; field n
            // (1 to 32) uses bit 1 << (n - 1). Example: field 5, refresh_token, uses 1 << 4 =
            // 0x10. Unset fields keep the defaults that the message's initializers gave them.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.id_ = id_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.customerId_ = customerId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.appName_ = appName_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.appAdminUsername_ = appAdminUsername_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.refreshToken_ = refreshToken_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.authType_ = authType_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.domainUrl_ = domainUrl_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                // If a nested builder was created, it holds the current value and is built here;
                // otherwise the plain field holds the value.
                result.createdDttm_ = createdDttmBuilder_ == null
                        ? createdDttm_
                        : createdDttmBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.lastUpdatedDttm_ = lastUpdatedDttmBuilder_ == null
                        ? lastUpdatedDttm_
                        : lastUpdatedDttmBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.publicKey_ = publicKey_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.privateKey_ = privateKey_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.apiId_ = apiId_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.createUserEndpoint_ = createUserEndpoint_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.updateUserEndpoint_ = updateUserEndpoint_;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                result.deleteUserEndpoint_ = deleteUserEndpoint_;
            }
            if (((from_bitField0_ & 0x00008000) != 0)) {
                result.passwordSyncEndpoint_ = passwordSyncEndpoint_;
            }
            if (((from_bitField0_ & 0x00010000) != 0)) {
                result.authorizationHeaderKey_ = authorizationHeaderKey_;
            }
            if (((from_bitField0_ & 0x00020000) != 0)) {
                result.authorizationHeaderValue_ = authorizationHeaderValue_;
            }
            if (((from_bitField0_ & 0x00040000) != 0)) {
                result.appAdminPassword_ = appAdminPassword_;
            }
            if (((from_bitField0_ & 0x00080000) != 0)) {
                result.clientId_ = clientId_;
            }
            if (((from_bitField0_ & 0x00100000) != 0)) {
                result.clientSecret_ = clientSecret_;
            }
            if (((from_bitField0_ & 0x00200000) != 0)) {
                result.grantType_ = grantType_;
            }
            if (((from_bitField0_ & 0x00400000) != 0)) {
                result.scope_ = scope_;
            }
            if (((from_bitField0_ & 0x00800000) != 0)) {
                result.contentType_ = contentType_;
            }
            if (((from_bitField0_ & 0x01000000) != 0)) {
                result.requestParameters_ = requestParameters_;
            }
            if (((from_bitField0_ & 0x02000000) != 0)) {
                result.statusKey_ = statusKey_;
            }
            if (((from_bitField0_ & 0x04000000) != 0)) {
                result.successValue_ = successValue_;
            }
            if (((from_bitField0_ & 0x08000000) != 0)) {
                result.errorMessage_ = errorMessage_;
            }
            if (((from_bitField0_ & 0x10000000) != 0)) {
                result.appConfigId_ = appConfigId_;
            }
            if (((from_bitField0_ & 0x20000000) != 0)) {
                result.appUuid_ = appUuid_;
            }
            if (((from_bitField0_ & 0x40000000) != 0)) {
                result.authEndpoint_ = authEndpoint_;
            }
            // 0x80000000 is the sign bit, so the masked word is negative when the bit is set. The
            // test is != 0 rather than > 0, so it still detects the bit.
            if (((from_bitField0_ & 0x80000000) != 0)) {
                result.tokenEndpoint_ = tokenEndpoint_;
            }
        }

        private void buildPartial1(AppAdminCredentialsResponse result) {
            // Second bit word: bit 0x1 is field 33 and bit 0x2 is field 34.
            int from_bitField1_ = bitField1_;
            if (((from_bitField1_ & 0x00000001) != 0)) {
                result.headerClientCredentials_ = headerClientCredentials_;
            }
            if (((from_bitField1_ & 0x00000002) != 0)) {
                result.redirectUrl_ = redirectUrl_;
            }
        }

        /**
         * This override and those that follow, down to addRepeatedField, only narrow the return
         * type to Builder so chained calls keep the concrete type; each one defers entirely to the
         * superclass.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective set: the superclass locates the field through the accessor table bound in
            // internalGetFieldAccessorTable.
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

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this same type takes the direct field-by-field path below. Any other
            // Message goes through the superclass's merge, which works from descriptors.
            if (other instanceof AppAdminCredentialsResponse) {
                return mergeFrom((AppAdminCredentialsResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(AppAdminCredentialsResponse other) {
            // The default instance carries only defaults and no unknown fields, so merging it is a
            // no-op and skips even the onChanged notification.
            if (other == AppAdminCredentialsResponse.getDefaultInstance()) return this;
            // Proto3 merge rule: only non-default values in other are copied, so a merge never
            // clears a field here. Example: if this builder has app_name "a" and other has
            // app_name "", app_name is still "a" after the merge.
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (!other.getCustomerId().isEmpty()) {
                // Copies the raw field, whether String or ByteString, so no conversion happens
                // during the merge. The bit is then set just as setCustomerId would set it.
                customerId_ = other.customerId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getAppName().isEmpty()) {
                appName_ = other.appName_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getAppAdminUsername().isEmpty()) {
                appAdminUsername_ = other.appAdminUsername_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getRefreshToken().isEmpty()) {
                refreshToken_ = other.refreshToken_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (!other.getAuthType().isEmpty()) {
                authType_ = other.authType_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getDomainUrl().isEmpty()) {
                domainUrl_ = other.domainUrl_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (other.hasCreatedDttm()) {
                // When this Builder already holds a non-default Timestamp, the incoming one is
                // merged into it rather than replacing it; see mergeCreatedDttm.
                mergeCreatedDttm(other.getCreatedDttm());
            }
            if (other.hasLastUpdatedDttm()) {
                mergeLastUpdatedDttm(other.getLastUpdatedDttm());
            }
            if (!other.getPublicKey().isEmpty()) {
                publicKey_ = other.publicKey_;
                bitField0_ |= 0x00000200;
                onChanged();
            }
            if (!other.getPrivateKey().isEmpty()) {
                privateKey_ = other.privateKey_;
                bitField0_ |= 0x00000400;
                onChanged();
            }
            if (!other.getApiId().isEmpty()) {
                apiId_ = other.apiId_;
                bitField0_ |= 0x00000800;
                onChanged();
            }
            if (!other.getCreateUserEndpoint().isEmpty()) {
                createUserEndpoint_ = other.createUserEndpoint_;
                bitField0_ |= 0x00001000;
                onChanged();
            }
            if (!other.getUpdateUserEndpoint().isEmpty()) {
                updateUserEndpoint_ = other.updateUserEndpoint_;
                bitField0_ |= 0x00002000;
                onChanged();
            }
            if (!other.getDeleteUserEndpoint().isEmpty()) {
                deleteUserEndpoint_ = other.deleteUserEndpoint_;
                bitField0_ |= 0x00004000;
                onChanged();
            }
            if (!other.getPasswordSyncEndpoint().isEmpty()) {
                passwordSyncEndpoint_ = other.passwordSyncEndpoint_;
                bitField0_ |= 0x00008000;
                onChanged();
            }
            if (!other.getAuthorizationHeaderKey().isEmpty()) {
                authorizationHeaderKey_ = other.authorizationHeaderKey_;
                bitField0_ |= 0x00010000;
                onChanged();
            }
            if (!other.getAuthorizationHeaderValue().isEmpty()) {
                authorizationHeaderValue_ = other.authorizationHeaderValue_;
                bitField0_ |= 0x00020000;
                onChanged();
            }
            if (!other.getAppAdminPassword().isEmpty()) {
                appAdminPassword_ = other.appAdminPassword_;
                bitField0_ |= 0x00040000;
                onChanged();
            }
            if (!other.getClientId().isEmpty()) {
                clientId_ = other.clientId_;
                bitField0_ |= 0x00080000;
                onChanged();
            }
            if (!other.getClientSecret().isEmpty()) {
                clientSecret_ = other.clientSecret_;
                bitField0_ |= 0x00100000;
                onChanged();
            }
            if (!other.getGrantType().isEmpty()) {
                grantType_ = other.grantType_;
                bitField0_ |= 0x00200000;
                onChanged();
            }
            if (!other.getScope().isEmpty()) {
                scope_ = other.scope_;
                bitField0_ |= 0x00400000;
                onChanged();
            }
            if (!other.getContentType().isEmpty()) {
                contentType_ = other.contentType_;
                bitField0_ |= 0x00800000;
                onChanged();
            }
            if (!other.getRequestParameters().isEmpty()) {
                requestParameters_ = other.requestParameters_;
                bitField0_ |= 0x01000000;
                onChanged();
            }
            if (!other.getStatusKey().isEmpty()) {
                statusKey_ = other.statusKey_;
                bitField0_ |= 0x02000000;
                onChanged();
            }
            if (!other.getSuccessValue().isEmpty()) {
                successValue_ = other.successValue_;
                bitField0_ |= 0x04000000;
                onChanged();
            }
            if (!other.getErrorMessage().isEmpty()) {
                errorMessage_ = other.errorMessage_;
                bitField0_ |= 0x08000000;
                onChanged();
            }
            if (other.getAppConfigId() != 0L) {
                // Goes through setAppConfigId, so a non-zero app_config_id sets bit 0x10000000 and
                // notifies listeners in one step.
                setAppConfigId(other.getAppConfigId());
            }
            if (!other.getAppUuid().isEmpty()) {
                appUuid_ = other.appUuid_;
                bitField0_ |= 0x20000000;
                onChanged();
            }
            if (!other.getAuthEndpoint().isEmpty()) {
                authEndpoint_ = other.authEndpoint_;
                bitField0_ |= 0x40000000;
                onChanged();
            }
            if (!other.getTokenEndpoint().isEmpty()) {
                tokenEndpoint_ = other.tokenEndpoint_;
                bitField0_ |= 0x80000000;
                onChanged();
            }
            if (other.getHeaderClientCredentials() != false) {
                setHeaderClientCredentials(other.getHeaderClientCredentials());
            }
            if (!other.getRedirectUrl().isEmpty()) {
                redirectUrl_ = other.redirectUrl_;
                // redirect_url is field 34, so its presence bit lives in bitField1_ rather than
                // bitField0_.
                bitField1_ |= 0x00000002;
                onChanged();
            }
            // Unknown fields from both sides are combined. onChanged then fires once more, even if
            // every field of other was at its default.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so every Builder state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read, so the Builder is left
            // unchanged.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (field number << 3) | wire type, and readTag returns 0 at the
                    // end of input, which stops the loop. A field that appears twice is read
                    // twice, so for scalars and strings the last occurrence wins.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // Case 8 is field 1 as a varint. Setting the bit makes buildPartial
                            // copy the value even when it is 0.
                            id_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException. Every string case therefore stores
                            // only valid text, and the field holds a String from this point on.
                            customerId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            appName_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            appAdminUsername_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            refreshToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            authType_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 58: {
                            domainUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        case 66: {
                            // Case 66 merges into the nested builder instead of replacing its
                            // content. If field 8 appears twice, the two Timestamps are merged
                            // field by field, as protobuf requires for embedded messages. Creating
                            // the field builder also nulls createdDttm_.
                            input.readMessage(
                                    getCreatedDttmFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 66
                        case 74: {
                            // Field 9's Timestamp is read the same way, merging through
                            // getLastUpdatedDttmFieldBuilder.
                            input.readMessage(
                                    getLastUpdatedDttmFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 74
                        case 82: {
                            publicKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 82
                        case 90: {
                            privateKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 90
                        case 98: {
                            apiId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 98
                        case 106: {
                            createUserEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 106
                        case 114: {
                            updateUserEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 114
                        case 122: {
                            deleteUserEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00004000;
                            break;
                        } // case 122
                        case 130: {
                            // Case 130 is field 16, the first whose tag arrives as two varint
                            // bytes; readTag has already combined them into one int.
                            passwordSyncEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00008000;
                            break;
                        } // case 130
                        case 138: {
                            authorizationHeaderKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00010000;
                            break;
                        } // case 138
                        case 146: {
                            authorizationHeaderValue_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00020000;
                            break;
                        } // case 146
                        case 154: {
                            appAdminPassword_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00040000;
                            break;
                        } // case 154
                        case 162: {
                            clientId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00080000;
                            break;
                        } // case 162
                        case 170: {
                            clientSecret_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00100000;
                            break;
                        } // case 170
                        case 178: {
                            grantType_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00200000;
                            break;
                        } // case 178
                        case 186: {
                            scope_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00400000;
                            break;
                        } // case 186
                        case 194: {
                            contentType_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00800000;
                            break;
                        } // case 194
                        case 202: {
                            requestParameters_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x01000000;
                            break;
                        } // case 202
                        case 210: {
                            statusKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x02000000;
                            break;
                        } // case 210
                        case 218: {
                            successValue_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x04000000;
                            break;
                        } // case 218
                        case 226: {
                            errorMessage_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x08000000;
                            break;
                        } // case 226
                        case 232: {
                            // Case 232 is field 29, wire type 0, so it is read as a varint rather
                            // than a length-prefixed string.
                            appConfigId_ = input.readInt64();
                            bitField0_ |= 0x10000000;
                            break;
                        } // case 232
                        case 242: {
                            appUuid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x20000000;
                            break;
                        } // case 242
                        case 250: {
                            authEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x40000000;
                            break;
                        } // case 250
                        case 258: {
                            // Case 258 is field 32, whose bit is 0x80000000, the sign bit of
                            // bitField0_.
                            tokenEndpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x80000000;
                            break;
                        } // case 258
                        case 264: {
                            // Case 264 is field 33, read as a varint bool. Its presence moves to
                            // bitField1_ because bitField0_ has no bits left.
                            headerClientCredentials_ = input.readBool();
                            bitField1_ |= 0x00000001;
                            break;
                        } // case 264
                        case 274: {
                            // Case 274 is field 34, the last declared field, tracked by bit 0x2 of
                            // bitField1_.
                            redirectUrl_ = input.readStringRequireUtf8();
                            bitField1_ |= 0x00000002;
                            break;
                        } // case 274
                        default: {
                            // Any other tag, including fields this schema does not declare, is
                            // stored as an unknown field so writeTo can emit it again.
                            // parseUnknownField returns false only for an end-group tag, which
                            // ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a protocol exception that merely wraps an I/O error back
                // into the original IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so fields read before an error stay in the Builder and a
                // parent builder still hears of the change. PARSER relies on this to attach a
                // partial message to the exception.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Presence bits for the 34 fields: bitField0_ covers fields 1 to 32, using bit n-1 for
         * field n, and bitField1_ covers fields 33 and 34. buildPartial copies a field only when
         * its bit is set, so the bits, not the values, decide what reaches the message.
         */
        private int bitField0_;
        private int bitField1_;

        private long id_;

        /**
         * <code>int64 id = 1;</code>
         *
         * @return The id.
         */
        @Override
        public long getId() {
            return id_;
        }

        /**
         * <code>int64 id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {

            // Even 0 sets the bit. The built message then holds 0, which writeTo still omits.
            id_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>int64 id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            // Clearing drops the bit as well as the value, so buildPartial leaves the message's
            // own default of 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            id_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Field 2 in the Builder, tracked by bit 1 (0x2) of bitField0_. It starts as the empty
         * String and may also hold a ByteString.
         */
        private Object customerId_ = "";

        /**
         * <code>string customer_id = 2;</code>
         *
         * @return The customerId.
         */
        @Override
        public String getCustomerId() {
            // Uses the same decode-and-cache step as the message's getter, with the test inverted.
            // This field is not volatile.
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
         *
         * @return The bytes for customerId.
         */
        @Override
        public ByteString
        getCustomerIdBytes() {
            // Encodes once and caches the ByteString, so a following getCustomerId has to decode
            // it again.
            Object ref = customerId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                customerId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string customer_id = 2;</code>
         *
         * @param value The customerId to set.
         * @return This builder for chaining.
         */
        public Builder setCustomerId(
                String value) {
            // Null is refused. The empty string is accepted and sets the bit, but serializes the
            // same as never setting the field.
            if (value == null) {
                throw new NullPointerException();
            }
            customerId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string customer_id = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCustomerId() {
            // Takes the empty-string default from DEFAULT_INSTANCE and drops the bit, so
            // buildPartial no longer copies this field.
            customerId_ = getDefaultInstance().getCustomerId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string customer_id = 2;</code>
         *
         * @param value The bytes for customerId to set.
         * @return This builder for chaining.
         */
        public Builder setCustomerIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8 before
            // anything is stored. A failed call therefore leaves both the field and its bit
            // unchanged.
            checkByteStringIsUtf8(value);
            customerId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Field 3 in the Builder, tracked by bit 2 (0x4) of bitField0_. Its getters, setters and
         * clear method work exactly like customer_id's.
         */
        private Object appName_ = "";

        /**
         * <code>string app_name = 3;</code>
         *
         * @return The appName.
         */
        @Override
        public String getAppName() {
            Object ref = appName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string app_name = 3;</code>
         *
         * @return The bytes for appName.
         */
        @Override
        public ByteString
        getAppNameBytes() {
            Object ref = appName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                appName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string app_name = 3;</code>
         *
         * @param value The appName to set.
         * @return This builder for chaining.
         */
        public Builder setAppName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appName_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string app_name = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppName() {
            appName_ = getDefaultInstance().getAppName();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <code>string app_name = 3;</code>
         *
         * @param value The bytes for appName to set.
         * @return This builder for chaining.
         */
        public Builder setAppNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appName_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Field 4 in the Builder, tracked by bit 3 (0x8) of bitField0_.
         */
        private Object appAdminUsername_ = "";

        /**
         * <code>string app_admin_username = 4;</code>
         *
         * @return The appAdminUsername.
         */
        @Override
        public String getAppAdminUsername() {
            Object ref = appAdminUsername_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appAdminUsername_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string app_admin_username = 4;</code>
         *
         * @return The bytes for appAdminUsername.
         */
        @Override
        public ByteString
        getAppAdminUsernameBytes() {
            Object ref = appAdminUsername_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                appAdminUsername_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string app_admin_username = 4;</code>
         *
         * @param value The appAdminUsername to set.
         * @return This builder for chaining.
         */
        public Builder setAppAdminUsername(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appAdminUsername_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string app_admin_username = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppAdminUsername() {
            appAdminUsername_ = getDefaultInstance().getAppAdminUsername();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>string app_admin_username = 4;</code>
         *
         * @param value The bytes for appAdminUsername to set.
         * @return This builder for chaining.
         */
        public Builder setAppAdminUsernameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appAdminUsername_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Field 5 in the Builder, tracked by bit 4 (0x10) of bitField0_.
         */
        private Object refreshToken_ = "";

        /**
         * <code>string refresh_token = 5;</code>
         *
         * @return The refreshToken.
         */
        @Override
        public String getRefreshToken() {
            Object ref = refreshToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                refreshToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string refresh_token = 5;</code>
         *
         * @return The bytes for refreshToken.
         */
        @Override
        public ByteString
        getRefreshTokenBytes() {
            Object ref = refreshToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                refreshToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string refresh_token = 5;</code>
         *
         * @param value The refreshToken to set.
         * @return This builder for chaining.
         */
        public Builder setRefreshToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            refreshToken_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>string refresh_token = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRefreshToken() {
            refreshToken_ = getDefaultInstance().getRefreshToken();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * <code>string refresh_token = 5;</code>
         *
         * @param value The bytes for refreshToken to set.
         * @return This builder for chaining.
         */
        public Builder setRefreshTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            refreshToken_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Field 6 in the Builder, tracked by bit 5 (0x20) of bitField0_.
         */
        private Object authType_ = "";

        /**
         * <code>string auth_type = 6;</code>
         *
         * @return The authType.
         */
        @Override
        public String getAuthType() {
            Object ref = authType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                authType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string auth_type = 6;</code>
         *
         * @return The bytes for authType.
         */
        @Override
        public ByteString
        getAuthTypeBytes() {
            Object ref = authType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                authType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string auth_type = 6;</code>
         *
         * @param value The authType to set.
         * @return This builder for chaining.
         */
        public Builder setAuthType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            authType_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>string auth_type = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAuthType() {
            authType_ = getDefaultInstance().getAuthType();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * <code>string auth_type = 6;</code>
         *
         * @param value The bytes for authType to set.
         * @return This builder for chaining.
         */
        public Builder setAuthTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            authType_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * Field 7 in the Builder, tracked by bit 6 (0x40) of bitField0_. Bits 7 and 8 that follow
         * belong to the two Timestamps.
         */
        private Object domainUrl_ = "";

        /**
         * <code>string domain_url = 7;</code>
         *
         * @return The domainUrl.
         */
        @Override
        public String getDomainUrl() {
            Object ref = domainUrl_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                domainUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string domain_url = 7;</code>
         *
         * @return The bytes for domainUrl.
         */
        @Override
        public ByteString
        getDomainUrlBytes() {
            Object ref = domainUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                domainUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string domain_url = 7;</code>
         *
         * @param value The domainUrl to set.
         * @return This builder for chaining.
         */
        public Builder setDomainUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            domainUrl_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string domain_url = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDomainUrl() {
            domainUrl_ = getDefaultInstance().getDomainUrl();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * <code>string domain_url = 7;</code>
         *
         * @param value The bytes for domainUrl to set.
         * @return This builder for chaining.
         */
        public Builder setDomainUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            domainUrl_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Only one holder is live at a time: createdDttm_ until a field builder is created, and
         * then createdDttmBuilder_ alone, because getCreatedDttmFieldBuilder nulls createdDttm_
         * when it takes over.
         */
        private Timestamp createdDttm_;
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder> createdDttmBuilder_;

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         *
         * @return Whether the createdDttm field is set.
         */
        @Override
        public boolean hasCreatedDttm() {
            // In the Builder, presence is the bit rather than a null test. getCreatedDttmBuilder
            // sets that bit, so merely asking for the nested builder makes the field present.
            return ((bitField0_ & 0x00000080) != 0);
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         *
         * @return The createdDttm.
         */
        @Override
        public Timestamp getCreatedDttm() {
            if (createdDttmBuilder_ == null) {
                // When the field is absent this falls back to the default Timestamp, the same as
                // the message does.
                return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
            } else {
                return createdDttmBuilder_.getMessage();
            }
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        public Builder setCreatedDttm(Timestamp value) {
            // Without a nested builder, the value is stored directly after a null check. With one,
            // the value replaces the nested builder's message, so readers of the nested builder
            // see it too.
            if (createdDttmBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                createdDttm_ = value;
            } else {
                createdDttmBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        public Builder setCreatedDttm(
                Timestamp.Builder builderForValue) {
            if (createdDttmBuilder_ == null) {
                // The passed builder is built at once, so later changes to builderForValue do not
                // reach this field.
                createdDttm_ = builderForValue.build();
            } else {
                createdDttmBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        public Builder mergeCreatedDttm(Timestamp value) {
            if (createdDttmBuilder_ == null) {
                // Merges only into an existing, non-default value; otherwise the new value simply
                // replaces the old one. Example: existing seconds = 100, nanos = 5 merged with
                // seconds = 200, nanos = 0 gives seconds = 200, nanos = 5, since a zero nanos in
                // value is not copied.
                if (((bitField0_ & 0x00000080) != 0)
                        && createdDttm_ != null
                        && createdDttm_ != Timestamp.getDefaultInstance()) {
                    // getCreatedDttmBuilder moves the current value into a field builder, which
                    // owns it from then on.
                    getCreatedDttmBuilder().mergeFrom(value);
                } else {
                    createdDttm_ = value;
                }
            } else {
                createdDttmBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        public Builder clearCreatedDttm() {
            // Clears the bit, the plain value and any nested builder, disposing the nested builder
            // so it stops notifying this Builder.
            bitField0_ = (bitField0_ & ~0x00000080);
            createdDttm_ = null;
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        public Timestamp.Builder getCreatedDttmBuilder() {
            // The bit is set before the nested builder is handed out, since edits made through it
            // do not set the bit. Even an untouched builder therefore makes the built message
            // carry a present epoch Timestamp.
            bitField0_ |= 0x00000080;
            onChanged();
            return getCreatedDttmFieldBuilder().getBuilder();
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        @Override
        public TimestampOrBuilder getCreatedDttmOrBuilder() {
            // Prefers the live nested builder's view, so callers see edits that have not been
            // built yet.
            if (createdDttmBuilder_ != null) {
                return createdDttmBuilder_.getMessageOrBuilder();
            } else {
                return createdDttm_ == null ?
                        Timestamp.getDefaultInstance() : createdDttm_;
            }
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
         */
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getCreatedDttmFieldBuilder() {
            if (createdDttmBuilder_ == null) {
                // Seeds the nested builder with the current value, or with the default Timestamp
                // if there is none, makes this Builder its parent and passes the clean flag on.
                // The plain field is then nulled, so only the nested builder holds the value.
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
         * The same single-live-holder rule applies to field 9: lastUpdatedDttm_ until a nested
         * builder exists, then lastUpdatedDttmBuilder_ alone.
         */
        private Timestamp lastUpdatedDttm_;
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder> lastUpdatedDttmBuilder_;

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         *
         * @return Whether the lastUpdatedDttm field is set.
         */
        @Override
        public boolean hasLastUpdatedDttm() {
            // Presence comes from bit 8 (0x100). getLastUpdatedDttmBuilder sets it, just as its
            // created_dttm counterpart does.
            return ((bitField0_ & 0x00000100) != 0);
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         *
         * @return The lastUpdatedDttm.
         */
        @Override
        public Timestamp getLastUpdatedDttm() {
            if (lastUpdatedDttmBuilder_ == null) {
                return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
            } else {
                return lastUpdatedDttmBuilder_.getMessage();
            }
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        public Builder setLastUpdatedDttm(Timestamp value) {
            if (lastUpdatedDttmBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lastUpdatedDttm_ = value;
            } else {
                lastUpdatedDttmBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        public Builder setLastUpdatedDttm(
                Timestamp.Builder builderForValue) {
            if (lastUpdatedDttmBuilder_ == null) {
                lastUpdatedDttm_ = builderForValue.build();
            } else {
                lastUpdatedDttmBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        public Builder mergeLastUpdatedDttm(Timestamp value) {
            if (lastUpdatedDttmBuilder_ == null) {
                // Merges field by field only into an existing non-default Timestamp; an absent or
                // epoch value is replaced outright by value.
                if (((bitField0_ & 0x00000100) != 0)
                        && lastUpdatedDttm_ != null
                        && lastUpdatedDttm_ != Timestamp.getDefaultInstance()) {
                    getLastUpdatedDttmBuilder().mergeFrom(value);
                } else {
                    lastUpdatedDttm_ = value;
                }
            } else {
                lastUpdatedDttmBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        public Builder clearLastUpdatedDttm() {
            // Drops bit 0x100, the plain value and any nested builder, so the built message has no
            // last_updated_dttm.
            bitField0_ = (bitField0_ & ~0x00000100);
            lastUpdatedDttm_ = null;
            if (lastUpdatedDttmBuilder_ != null) {
                lastUpdatedDttmBuilder_.dispose();
                lastUpdatedDttmBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        public Timestamp.Builder getLastUpdatedDttmBuilder() {
            // Marks the field present before exposing the nested builder, because changes made
            // through that builder never set the bit.
            bitField0_ |= 0x00000100;
            onChanged();
            return getLastUpdatedDttmFieldBuilder().getBuilder();
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        @Override
        public TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
            if (lastUpdatedDttmBuilder_ != null) {
                return lastUpdatedDttmBuilder_.getMessageOrBuilder();
            } else {
                return lastUpdatedDttm_ == null ?
                        Timestamp.getDefaultInstance() : lastUpdatedDttm_;
            }
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
         */
        private SingleFieldBuilderV3<
                Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getLastUpdatedDttmFieldBuilder() {
            if (lastUpdatedDttmBuilder_ == null) {
                // Takes ownership of the current value, or the default Timestamp, and nulls the
                // plain field so the two holders never disagree.
                lastUpdatedDttmBuilder_ = new SingleFieldBuilderV3<
                        Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                        getLastUpdatedDttm(),
                        getParentForChildren(),
                        isClean());
                lastUpdatedDttm_ = null;
            }
            return lastUpdatedDttmBuilder_;
        }

        /**
         * Field 10 in the Builder, tracked by bit 9 (0x200) of bitField0_.
         */
        private Object publicKey_ = "";

        /**
         * <code>string public_key = 10;</code>
         *
         * @return The publicKey.
         */
        @Override
        public String getPublicKey() {
            Object ref = publicKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                publicKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string public_key = 10;</code>
         *
         * @return The bytes for publicKey.
         */
        @Override
        public ByteString
        getPublicKeyBytes() {
            Object ref = publicKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                publicKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string public_key = 10;</code>
         *
         * @param value The publicKey to set.
         * @return This builder for chaining.
         */
        public Builder setPublicKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            publicKey_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>string public_key = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPublicKey() {
            publicKey_ = getDefaultInstance().getPublicKey();
            bitField0_ = (bitField0_ & ~0x00000200);
            onChanged();
            return this;
        }

        /**
         * <code>string public_key = 10;</code>
         *
         * @param value The bytes for publicKey to set.
         * @return This builder for chaining.
         */
        public Builder setPublicKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            publicKey_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * Field 11 in the Builder, tracked by bit 10 (0x400) of bitField0_.
         */
        private Object privateKey_ = "";

        /**
         * <code>string private_key = 11;</code>
         *
         * @return The privateKey.
         */
        @Override
        public String getPrivateKey() {
            Object ref = privateKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                privateKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string private_key = 11;</code>
         *
         * @return The bytes for privateKey.
         */
        @Override
        public ByteString
        getPrivateKeyBytes() {
            Object ref = privateKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                privateKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string private_key = 11;</code>
         *
         * @param value The privateKey to set.
         * @return This builder for chaining.
         */
        public Builder setPrivateKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            privateKey_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * <code>string private_key = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPrivateKey() {
            privateKey_ = getDefaultInstance().getPrivateKey();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
            return this;
        }

        /**
         * <code>string private_key = 11;</code>
         *
         * @param value The bytes for privateKey to set.
         * @return This builder for chaining.
         */
        public Builder setPrivateKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            privateKey_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * Field 12 in the Builder, tracked by bit 11 (0x800) of bitField0_.
         */
        private Object apiId_ = "";

        /**
         * <code>string api_id = 12;</code>
         *
         * @return The apiId.
         */
        @Override
        public String getApiId() {
            Object ref = apiId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                apiId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string api_id = 12;</code>
         *
         * @return The bytes for apiId.
         */
        @Override
        public ByteString
        getApiIdBytes() {
            Object ref = apiId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                apiId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string api_id = 12;</code>
         *
         * @param value The apiId to set.
         * @return This builder for chaining.
         */
        public Builder setApiId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            apiId_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         * <code>string api_id = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearApiId() {
            apiId_ = getDefaultInstance().getApiId();
            bitField0_ = (bitField0_ & ~0x00000800);
            onChanged();
            return this;
        }

        /**
         * <code>string api_id = 12;</code>
         *
         * @param value The bytes for apiId to set.
         * @return This builder for chaining.
         */
        public Builder setApiIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            apiId_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         * Field 13 in the Builder, tracked by bit 12 (0x1000) of bitField0_.
         */
        private Object createUserEndpoint_ = "";

        /**
         * <code>string create_user_endpoint = 13;</code>
         *
         * @return The createUserEndpoint.
         */
        @Override
        public String getCreateUserEndpoint() {
            Object ref = createUserEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                createUserEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string create_user_endpoint = 13;</code>
         *
         * @return The bytes for createUserEndpoint.
         */
        @Override
        public ByteString
        getCreateUserEndpointBytes() {
            Object ref = createUserEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                createUserEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string create_user_endpoint = 13;</code>
         *
         * @param value The createUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setCreateUserEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            createUserEndpoint_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         * <code>string create_user_endpoint = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCreateUserEndpoint() {
            createUserEndpoint_ = getDefaultInstance().getCreateUserEndpoint();
            bitField0_ = (bitField0_ & ~0x00001000);
            onChanged();
            return this;
        }

        /**
         * <code>string create_user_endpoint = 13;</code>
         *
         * @param value The bytes for createUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setCreateUserEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            createUserEndpoint_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         * Field 14 in the Builder, tracked by bit 13 (0x2000) of bitField0_.
         */
        private Object updateUserEndpoint_ = "";

        /**
         * <code>string update_user_endpoint = 14;</code>
         *
         * @return The updateUserEndpoint.
         */
        @Override
        public String getUpdateUserEndpoint() {
            Object ref = updateUserEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                updateUserEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string update_user_endpoint = 14;</code>
         *
         * @return The bytes for updateUserEndpoint.
         */
        @Override
        public ByteString
        getUpdateUserEndpointBytes() {
            Object ref = updateUserEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                updateUserEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string update_user_endpoint = 14;</code>
         *
         * @param value The updateUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setUpdateUserEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            updateUserEndpoint_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        /**
         * <code>string update_user_endpoint = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUpdateUserEndpoint() {
            updateUserEndpoint_ = getDefaultInstance().getUpdateUserEndpoint();
            bitField0_ = (bitField0_ & ~0x00002000);
            onChanged();
            return this;
        }

        /**
         * <code>string update_user_endpoint = 14;</code>
         *
         * @param value The bytes for updateUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setUpdateUserEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            updateUserEndpoint_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        /**
         * Field 15 in the Builder, tracked by bit 14 (0x4000) of bitField0_.
         */
        private Object deleteUserEndpoint_ = "";

        /**
         * <code>string delete_user_endpoint = 15;</code>
         *
         * @return The deleteUserEndpoint.
         */
        @Override
        public String getDeleteUserEndpoint() {
            Object ref = deleteUserEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                deleteUserEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string delete_user_endpoint = 15;</code>
         *
         * @return The bytes for deleteUserEndpoint.
         */
        @Override
        public ByteString
        getDeleteUserEndpointBytes() {
            Object ref = deleteUserEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                deleteUserEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string delete_user_endpoint = 15;</code>
         *
         * @param value The deleteUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setDeleteUserEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deleteUserEndpoint_ = value;
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        /**
         * <code>string delete_user_endpoint = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeleteUserEndpoint() {
            deleteUserEndpoint_ = getDefaultInstance().getDeleteUserEndpoint();
            bitField0_ = (bitField0_ & ~0x00004000);
            onChanged();
            return this;
        }

        /**
         * <code>string delete_user_endpoint = 15;</code>
         *
         * @param value The bytes for deleteUserEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setDeleteUserEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            deleteUserEndpoint_ = value;
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        /**
         * Field 16 in the Builder, tracked by bit 15 (0x8000) of bitField0_.
         */
        private Object passwordSyncEndpoint_ = "";

        /**
         * <code>string password_sync_endpoint = 16;</code>
         *
         * @return The passwordSyncEndpoint.
         */
        @Override
        public String getPasswordSyncEndpoint() {
            Object ref = passwordSyncEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                passwordSyncEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string password_sync_endpoint = 16;</code>
         *
         * @return The bytes for passwordSyncEndpoint.
         */
        @Override
        public ByteString
        getPasswordSyncEndpointBytes() {
            Object ref = passwordSyncEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                passwordSyncEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string password_sync_endpoint = 16;</code>
         *
         * @param value The passwordSyncEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setPasswordSyncEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            passwordSyncEndpoint_ = value;
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }

        /**
         * <code>string password_sync_endpoint = 16;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPasswordSyncEndpoint() {
            passwordSyncEndpoint_ = getDefaultInstance().getPasswordSyncEndpoint();
            bitField0_ = (bitField0_ & ~0x00008000);
            onChanged();
            return this;
        }

        /**
         * <code>string password_sync_endpoint = 16;</code>
         *
         * @param value The bytes for passwordSyncEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setPasswordSyncEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            passwordSyncEndpoint_ = value;
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }

        /**
         * Field 17 in the Builder, tracked by bit 16 (0x10000) of bitField0_.
         */
        private Object authorizationHeaderKey_ = "";

        /**
         * <code>string authorization_header_key = 17;</code>
         *
         * @return The authorizationHeaderKey.
         */
        @Override
        public String getAuthorizationHeaderKey() {
            Object ref = authorizationHeaderKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                authorizationHeaderKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string authorization_header_key = 17;</code>
         *
         * @return The bytes for authorizationHeaderKey.
         */
        @Override
        public ByteString
        getAuthorizationHeaderKeyBytes() {
            Object ref = authorizationHeaderKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                authorizationHeaderKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string authorization_header_key = 17;</code>
         *
         * @param value The authorizationHeaderKey to set.
         * @return This builder for chaining.
         */
        public Builder setAuthorizationHeaderKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            authorizationHeaderKey_ = value;
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        /**
         * <code>string authorization_header_key = 17;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAuthorizationHeaderKey() {
            authorizationHeaderKey_ = getDefaultInstance().getAuthorizationHeaderKey();
            bitField0_ = (bitField0_ & ~0x00010000);
            onChanged();
            return this;
        }

        /**
         * <code>string authorization_header_key = 17;</code>
         *
         * @param value The bytes for authorizationHeaderKey to set.
         * @return This builder for chaining.
         */
        public Builder setAuthorizationHeaderKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            authorizationHeaderKey_ = value;
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        /**
         * Field 18 in the Builder, tracked by bit 17 (0x20000) of bitField0_.
         */
        private Object authorizationHeaderValue_ = "";

        /**
         * <code>string authorization_header_value = 18;</code>
         *
         * @return The authorizationHeaderValue.
         */
        @Override
        public String getAuthorizationHeaderValue() {
            Object ref = authorizationHeaderValue_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                authorizationHeaderValue_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string authorization_header_value = 18;</code>
         *
         * @return The bytes for authorizationHeaderValue.
         */
        @Override
        public ByteString
        getAuthorizationHeaderValueBytes() {
            Object ref = authorizationHeaderValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                authorizationHeaderValue_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string authorization_header_value = 18;</code>
         *
         * @param value The authorizationHeaderValue to set.
         * @return This builder for chaining.
         */
        public Builder setAuthorizationHeaderValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            authorizationHeaderValue_ = value;
            bitField0_ |= 0x00020000;
            onChanged();
            return this;
        }

        /**
         * <code>string authorization_header_value = 18;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAuthorizationHeaderValue() {
            authorizationHeaderValue_ = getDefaultInstance().getAuthorizationHeaderValue();
            bitField0_ = (bitField0_ & ~0x00020000);
            onChanged();
            return this;
        }

        /**
         * <code>string authorization_header_value = 18;</code>
         *
         * @param value The bytes for authorizationHeaderValue to set.
         * @return This builder for chaining.
         */
        public Builder setAuthorizationHeaderValueBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            authorizationHeaderValue_ = value;
            bitField0_ |= 0x00020000;
            onChanged();
            return this;
        }

        /**
         * Field 19 in the Builder, tracked by bit 18 (0x40000) of bitField0_.
         */
        private Object appAdminPassword_ = "";

        /**
         * <code>string app_admin_password = 19;</code>
         *
         * @return The appAdminPassword.
         */
        @Override
        public String getAppAdminPassword() {
            Object ref = appAdminPassword_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appAdminPassword_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string app_admin_password = 19;</code>
         *
         * @return The bytes for appAdminPassword.
         */
        @Override
        public ByteString
        getAppAdminPasswordBytes() {
            Object ref = appAdminPassword_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                appAdminPassword_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string app_admin_password = 19;</code>
         *
         * @param value The appAdminPassword to set.
         * @return This builder for chaining.
         */
        public Builder setAppAdminPassword(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appAdminPassword_ = value;
            bitField0_ |= 0x00040000;
            onChanged();
            return this;
        }

        /**
         * <code>string app_admin_password = 19;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppAdminPassword() {
            appAdminPassword_ = getDefaultInstance().getAppAdminPassword();
            bitField0_ = (bitField0_ & ~0x00040000);
            onChanged();
            return this;
        }

        /**
         * <code>string app_admin_password = 19;</code>
         *
         * @param value The bytes for appAdminPassword to set.
         * @return This builder for chaining.
         */
        public Builder setAppAdminPasswordBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appAdminPassword_ = value;
            bitField0_ |= 0x00040000;
            onChanged();
            return this;
        }

        /**
         * Field 20 in the Builder, tracked by bit 19 (0x80000) of bitField0_.
         */
        private Object clientId_ = "";

        /**
         * <code>string client_id = 20;</code>
         *
         * @return The clientId.
         */
        @Override
        public String getClientId() {
            Object ref = clientId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                clientId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string client_id = 20;</code>
         *
         * @return The bytes for clientId.
         */
        @Override
        public ByteString
        getClientIdBytes() {
            Object ref = clientId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                clientId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string client_id = 20;</code>
         *
         * @param value The clientId to set.
         * @return This builder for chaining.
         */
        public Builder setClientId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            clientId_ = value;
            bitField0_ |= 0x00080000;
            onChanged();
            return this;
        }

        /**
         * <code>string client_id = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClientId() {
            clientId_ = getDefaultInstance().getClientId();
            bitField0_ = (bitField0_ & ~0x00080000);
            onChanged();
            return this;
        }

        /**
         * <code>string client_id = 20;</code>
         *
         * @param value The bytes for clientId to set.
         * @return This builder for chaining.
         */
        public Builder setClientIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            clientId_ = value;
            bitField0_ |= 0x00080000;
            onChanged();
            return this;
        }

        /**
         * Field 21 in the Builder, tracked by bit 20 (0x100000) of bitField0_.
         */
        private Object clientSecret_ = "";

        /**
         * <code>string client_secret = 21;</code>
         *
         * @return The clientSecret.
         */
        @Override
        public String getClientSecret() {
            Object ref = clientSecret_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                clientSecret_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string client_secret = 21;</code>
         *
         * @return The bytes for clientSecret.
         */
        @Override
        public ByteString
        getClientSecretBytes() {
            Object ref = clientSecret_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                clientSecret_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string client_secret = 21;</code>
         *
         * @param value The clientSecret to set.
         * @return This builder for chaining.
         */
        public Builder setClientSecret(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            clientSecret_ = value;
            bitField0_ |= 0x00100000;
            onChanged();
            return this;
        }

        /**
         * <code>string client_secret = 21;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClientSecret() {
            clientSecret_ = getDefaultInstance().getClientSecret();
            bitField0_ = (bitField0_ & ~0x00100000);
            onChanged();
            return this;
        }

        /**
         * <code>string client_secret = 21;</code>
         *
         * @param value The bytes for clientSecret to set.
         * @return This builder for chaining.
         */
        public Builder setClientSecretBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            clientSecret_ = value;
            bitField0_ |= 0x00100000;
            onChanged();
            return this;
        }

        /**
         * Field 22 in the Builder, tracked by bit 21 (0x200000) of bitField0_.
         */
        private Object grantType_ = "";

        /**
         * <code>string grant_type = 22;</code>
         *
         * @return The grantType.
         */
        @Override
        public String getGrantType() {
            Object ref = grantType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                grantType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string grant_type = 22;</code>
         *
         * @return The bytes for grantType.
         */
        @Override
        public ByteString
        getGrantTypeBytes() {
            Object ref = grantType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                grantType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string grant_type = 22;</code>
         *
         * @param value The grantType to set.
         * @return This builder for chaining.
         */
        public Builder setGrantType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            grantType_ = value;
            bitField0_ |= 0x00200000;
            onChanged();
            return this;
        }

        /**
         * <code>string grant_type = 22;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGrantType() {
            grantType_ = getDefaultInstance().getGrantType();
            bitField0_ = (bitField0_ & ~0x00200000);
            onChanged();
            return this;
        }

        /**
         * <code>string grant_type = 22;</code>
         *
         * @param value The bytes for grantType to set.
         * @return This builder for chaining.
         */
        public Builder setGrantTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            grantType_ = value;
            bitField0_ |= 0x00200000;
            onChanged();
            return this;
        }

        /**
         * Field 23 in the Builder, tracked by bit 22 (0x400000) of bitField0_.
         */
        private Object scope_ = "";

        /**
         * <code>string scope = 23;</code>
         *
         * @return The scope.
         */
        @Override
        public String getScope() {
            Object ref = scope_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                scope_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string scope = 23;</code>
         *
         * @return The bytes for scope.
         */
        @Override
        public ByteString
        getScopeBytes() {
            Object ref = scope_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                scope_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string scope = 23;</code>
         *
         * @param value The scope to set.
         * @return This builder for chaining.
         */
        public Builder setScope(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            scope_ = value;
            bitField0_ |= 0x00400000;
            onChanged();
            return this;
        }

        /**
         * <code>string scope = 23;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearScope() {
            scope_ = getDefaultInstance().getScope();
            bitField0_ = (bitField0_ & ~0x00400000);
            onChanged();
            return this;
        }

        /**
         * <code>string scope = 23;</code>
         *
         * @param value The bytes for scope to set.
         * @return This builder for chaining.
         */
        public Builder setScopeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            scope_ = value;
            bitField0_ |= 0x00400000;
            onChanged();
            return this;
        }

        /**
         * Field 24 in the Builder, tracked by bit 23 (0x800000) of bitField0_.
         */
        private Object contentType_ = "";

        /**
         * <code>string content_type = 24;</code>
         *
         * @return The contentType.
         */
        @Override
        public String getContentType() {
            Object ref = contentType_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                contentType_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string content_type = 24;</code>
         *
         * @return The bytes for contentType.
         */
        @Override
        public ByteString
        getContentTypeBytes() {
            Object ref = contentType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                contentType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string content_type = 24;</code>
         *
         * @param value The contentType to set.
         * @return This builder for chaining.
         */
        public Builder setContentType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            contentType_ = value;
            bitField0_ |= 0x00800000;
            onChanged();
            return this;
        }

        /**
         * <code>string content_type = 24;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContentType() {
            contentType_ = getDefaultInstance().getContentType();
            bitField0_ = (bitField0_ & ~0x00800000);
            onChanged();
            return this;
        }

        /**
         * <code>string content_type = 24;</code>
         *
         * @param value The bytes for contentType to set.
         * @return This builder for chaining.
         */
        public Builder setContentTypeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            contentType_ = value;
            bitField0_ |= 0x00800000;
            onChanged();
            return this;
        }

        /**
         * Field 25 in the Builder, tracked by bit 24 (0x1000000) of bitField0_.
         */
        private Object requestParameters_ = "";

        /**
         * <code>string request_parameters = 25;</code>
         *
         * @return The requestParameters.
         */
        @Override
        public String getRequestParameters() {
            Object ref = requestParameters_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                requestParameters_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string request_parameters = 25;</code>
         *
         * @return The bytes for requestParameters.
         */
        @Override
        public ByteString
        getRequestParametersBytes() {
            Object ref = requestParameters_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                requestParameters_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string request_parameters = 25;</code>
         *
         * @param value The requestParameters to set.
         * @return This builder for chaining.
         */
        public Builder setRequestParameters(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            requestParameters_ = value;
            bitField0_ |= 0x01000000;
            onChanged();
            return this;
        }

        /**
         * <code>string request_parameters = 25;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRequestParameters() {
            requestParameters_ = getDefaultInstance().getRequestParameters();
            bitField0_ = (bitField0_ & ~0x01000000);
            onChanged();
            return this;
        }

        /**
         * <code>string request_parameters = 25;</code>
         *
         * @param value The bytes for requestParameters to set.
         * @return This builder for chaining.
         */
        public Builder setRequestParametersBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            requestParameters_ = value;
            bitField0_ |= 0x01000000;
            onChanged();
            return this;
        }

        /**
         * Field 26 in the Builder, tracked by bit 25 (0x2000000) of bitField0_.
         */
        private Object statusKey_ = "";

        /**
         * <code>string status_key = 26;</code>
         *
         * @return The statusKey.
         */
        @Override
        public String getStatusKey() {
            Object ref = statusKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                statusKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string status_key = 26;</code>
         *
         * @return The bytes for statusKey.
         */
        @Override
        public ByteString
        getStatusKeyBytes() {
            Object ref = statusKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                statusKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string status_key = 26;</code>
         *
         * @param value The statusKey to set.
         * @return This builder for chaining.
         */
        public Builder setStatusKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            statusKey_ = value;
            bitField0_ |= 0x02000000;
            onChanged();
            return this;
        }

        /**
         * <code>string status_key = 26;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStatusKey() {
            statusKey_ = getDefaultInstance().getStatusKey();
            bitField0_ = (bitField0_ & ~0x02000000);
            onChanged();
            return this;
        }

        /**
         * <code>string status_key = 26;</code>
         *
         * @param value The bytes for statusKey to set.
         * @return This builder for chaining.
         */
        public Builder setStatusKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            statusKey_ = value;
            bitField0_ |= 0x02000000;
            onChanged();
            return this;
        }

        /**
         * Field 27 in the Builder, tracked by bit 26 (0x4000000) of bitField0_.
         */
        private Object successValue_ = "";

        /**
         * <code>string success_value = 27;</code>
         *
         * @return The successValue.
         */
        @Override
        public String getSuccessValue() {
            Object ref = successValue_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                successValue_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string success_value = 27;</code>
         *
         * @return The bytes for successValue.
         */
        @Override
        public ByteString
        getSuccessValueBytes() {
            Object ref = successValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                successValue_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string success_value = 27;</code>
         *
         * @param value The successValue to set.
         * @return This builder for chaining.
         */
        public Builder setSuccessValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            successValue_ = value;
            bitField0_ |= 0x04000000;
            onChanged();
            return this;
        }

        /**
         * <code>string success_value = 27;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSuccessValue() {
            successValue_ = getDefaultInstance().getSuccessValue();
            bitField0_ = (bitField0_ & ~0x04000000);
            onChanged();
            return this;
        }

        /**
         * <code>string success_value = 27;</code>
         *
         * @param value The bytes for successValue to set.
         * @return This builder for chaining.
         */
        public Builder setSuccessValueBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            successValue_ = value;
            bitField0_ |= 0x04000000;
            onChanged();
            return this;
        }

        /**
         * Field 28 in the Builder, tracked by bit 27 (0x8000000) of bitField0_.
         */
        private Object errorMessage_ = "";

        /**
         * <code>string error_message = 28;</code>
         *
         * @return The errorMessage.
         */
        @Override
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
         * <code>string error_message = 28;</code>
         *
         * @return The bytes for errorMessage.
         */
        @Override
        public ByteString
        getErrorMessageBytes() {
            Object ref = errorMessage_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                errorMessage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string error_message = 28;</code>
         *
         * @param value The errorMessage to set.
         * @return This builder for chaining.
         */
        public Builder setErrorMessage(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            errorMessage_ = value;
            bitField0_ |= 0x08000000;
            onChanged();
            return this;
        }

        /**
         * <code>string error_message = 28;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearErrorMessage() {
            errorMessage_ = getDefaultInstance().getErrorMessage();
            bitField0_ = (bitField0_ & ~0x08000000);
            onChanged();
            return this;
        }

        /**
         * <code>string error_message = 28;</code>
         *
         * @param value The bytes for errorMessage to set.
         * @return This builder for chaining.
         */
        public Builder setErrorMessageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            errorMessage_ = value;
            bitField0_ |= 0x08000000;
            onChanged();
            return this;
        }

        /**
         * Field 29 in the Builder, tracked by bit 28 (0x10000000) of bitField0_.
         */
        private long appConfigId_;

        /**
         * <code>int64 app_config_id = 29;</code>
         *
         * @return The appConfigId.
         */
        @Override
        public long getAppConfigId() {
            return appConfigId_;
        }

        /**
         * <code>int64 app_config_id = 29;</code>
         *
         * @param value The appConfigId to set.
         * @return This builder for chaining.
         */
        public Builder setAppConfigId(long value) {

            // Any value, 0 included, sets the bit. A negative value is kept as is and later costs
            // ten varint bytes on the wire.
            appConfigId_ = value;
            bitField0_ |= 0x10000000;
            onChanged();
            return this;
        }

        /**
         * <code>int64 app_config_id = 29;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppConfigId() {
            // Clearing removes bit 28 together with the value, so the message keeps its
            // initializer default of 0.
            bitField0_ = (bitField0_ & ~0x10000000);
            appConfigId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Field 30 in the Builder, tracked by bit 29 (0x20000000) of bitField0_.
         */
        private Object appUuid_ = "";

        /**
         * <code>string app_uuid = 30;</code>
         *
         * @return The appUuid.
         */
        @Override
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
         * <code>string app_uuid = 30;</code>
         *
         * @return The bytes for appUuid.
         */
        @Override
        public ByteString
        getAppUuidBytes() {
            Object ref = appUuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                appUuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string app_uuid = 30;</code>
         *
         * @param value The appUuid to set.
         * @return This builder for chaining.
         */
        public Builder setAppUuid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            appUuid_ = value;
            bitField0_ |= 0x20000000;
            onChanged();
            return this;
        }

        /**
         * <code>string app_uuid = 30;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppUuid() {
            appUuid_ = getDefaultInstance().getAppUuid();
            bitField0_ = (bitField0_ & ~0x20000000);
            onChanged();
            return this;
        }

        /**
         * <code>string app_uuid = 30;</code>
         *
         * @param value The bytes for appUuid to set.
         * @return This builder for chaining.
         */
        public Builder setAppUuidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appUuid_ = value;
            bitField0_ |= 0x20000000;
            onChanged();
            return this;
        }

        /**
         * Field 31 in the Builder, tracked by bit 30 (0x40000000) of bitField0_.
         */
        private Object authEndpoint_ = "";

        /**
         * <code>string auth_endpoint = 31;</code>
         *
         * @return The authEndpoint.
         */
        @Override
        public String getAuthEndpoint() {
            Object ref = authEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                authEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string auth_endpoint = 31;</code>
         *
         * @return The bytes for authEndpoint.
         */
        @Override
        public ByteString
        getAuthEndpointBytes() {
            Object ref = authEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                authEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string auth_endpoint = 31;</code>
         *
         * @param value The authEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setAuthEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            authEndpoint_ = value;
            bitField0_ |= 0x40000000;
            onChanged();
            return this;
        }

        /**
         * <code>string auth_endpoint = 31;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAuthEndpoint() {
            authEndpoint_ = getDefaultInstance().getAuthEndpoint();
            bitField0_ = (bitField0_ & ~0x40000000);
            onChanged();
            return this;
        }

        /**
         * <code>string auth_endpoint = 31;</code>
         *
         * @param value The bytes for authEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setAuthEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            authEndpoint_ = value;
            bitField0_ |= 0x40000000;
            onChanged();
            return this;
        }

        /**
         * Field 32 in the Builder, tracked by bit 31 (0x80000000), the last bit of bitField0_.
         */
        private Object tokenEndpoint_ = "";

        /**
         * <code>string token_endpoint = 32;</code>
         *
         * @return The tokenEndpoint.
         */
        @Override
        public String getTokenEndpoint() {
            Object ref = tokenEndpoint_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                tokenEndpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string token_endpoint = 32;</code>
         *
         * @return The bytes for tokenEndpoint.
         */
        @Override
        public ByteString
        getTokenEndpointBytes() {
            Object ref = tokenEndpoint_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                tokenEndpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string token_endpoint = 32;</code>
         *
         * @param value The tokenEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setTokenEndpoint(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            tokenEndpoint_ = value;
            bitField0_ |= 0x80000000;
            onChanged();
            return this;
        }

        /**
         * <code>string token_endpoint = 32;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTokenEndpoint() {
            tokenEndpoint_ = getDefaultInstance().getTokenEndpoint();
            bitField0_ = (bitField0_ & ~0x80000000);
            onChanged();
            return this;
        }

        /**
         * <code>string token_endpoint = 32;</code>
         *
         * @param value The bytes for tokenEndpoint to set.
         * @return This builder for chaining.
         */
        public Builder setTokenEndpointBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            tokenEndpoint_ = value;
            bitField0_ |= 0x80000000;
            onChanged();
            return this;
        }

        /**
         * Field 33 in the Builder, tracked by bit 0 (0x1) of bitField1_.
         */
        private boolean headerClientCredentials_;

        /**
         * <code>bool header_client_credentials = 33;</code>
         *
         * @return The headerClientCredentials.
         */
        @Override
        public boolean getHeaderClientCredentials() {
            return headerClientCredentials_;
        }

        /**
         * <code>bool header_client_credentials = 33;</code>
         *
         * @param value The headerClientCredentials to set.
         * @return This builder for chaining.
         */
        public Builder setHeaderClientCredentials(boolean value) {

            // false still sets the bit. The built message then holds false, which writeTo omits.
            headerClientCredentials_ = value;
            bitField1_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>bool header_client_credentials = 33;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearHeaderClientCredentials() {
            // Clearing removes bit 0x1 of bitField1_, so buildPartial1 no longer copies this field
            // and the message keeps false.
            bitField1_ = (bitField1_ & ~0x00000001);
            headerClientCredentials_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 34 in the Builder, tracked by bit 1 (0x2) of bitField1_.
         */
        private Object redirectUrl_ = "";

        /**
         * <code>string redirect_url = 34;</code>
         *
         * @return The redirectUrl.
         */
        @Override
        public String getRedirectUrl() {
            Object ref = redirectUrl_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                redirectUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string redirect_url = 34;</code>
         *
         * @return The bytes for redirectUrl.
         */
        @Override
        public ByteString
        getRedirectUrlBytes() {
            Object ref = redirectUrl_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                redirectUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string redirect_url = 34;</code>
         *
         * @param value The redirectUrl to set.
         * @return This builder for chaining.
         */
        public Builder setRedirectUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            redirectUrl_ = value;
            // This is the only string setter that writes bitField1_, because field 34 lies beyond
            // the 32 bits of bitField0_.
            bitField1_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string redirect_url = 34;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRedirectUrl() {
            redirectUrl_ = getDefaultInstance().getRedirectUrl();
            bitField1_ = (bitField1_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string redirect_url = 34;</code>
         *
         * @param value The bytes for redirectUrl to set.
         * @return This builder for chaining.
         */
        public Builder setRedirectUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            redirectUrl_ = value;
            bitField1_ |= 0x00000002;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Like the earlier overrides, this only narrows the return type; the superclass stores
            // the given set as this Builder's unknown fields.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:AppAdminCredentialsResponse)
    }

    // @@protoc_insertion_point(class_scope:AppAdminCredentialsResponse)
    private static final AppAdminCredentialsResponse DEFAULT_INSTANCE;

    static {
        // Built once when the class loads from the all-default constructor. It backs
        // getDefaultInstance, newBuilder and toBuilder's empty branch, the merge shortcut in
        // mergeFrom, and the empty defaults read by each clear method.
        DEFAULT_INSTANCE = new AppAdminCredentialsResponse();
    }

    public static AppAdminCredentialsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<AppAdminCredentialsResponse>
            PARSER = new AbstractParser<AppAdminCredentialsResponse>() {
        @Override
        public AppAdminCredentialsResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh Builder, and the message is produced by buildPartial. Each call
            // makes its own Builder, so one parser object serves every call.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On malformed input the exception carries whatever was read so far, which is
                // available through getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted into a protocol exception carrying the partial message, so callers see
                // one failure type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way and also carries the partial
                // message read before the failure.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the shared PARSER, the same object that getParserForType and every static parseFrom
     * overload use.
     */
    public static Parser<AppAdminCredentialsResponse> parser() {
        return PARSER;
    }

    @Override
    public Parser<AppAdminCredentialsResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public AppAdminCredentialsResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
