/*
 * Holds one application's user-provisioning settings as a protobuf message: two int64 identifiers,
 * three strings, two optional timestamps and seventeen boolean switches. Instances are read
 * through getters and produced by the nested Builder, which marks each field it sets, merges or
 * parses with one bit of bitField0_. Builder.buildPartial then copies only the marked fields into
 * a fresh message. Decoding runs through PARSER, which drives Builder.mergeFrom over the wire
 * tags. Encoding runs through writeTo and getSerializedSize, which must skip exactly the same
 * default values, and the message caches its encoded size and hash code after first use.
 */
package com.lanvirio.grpc.provisioning;

/**
 *
 *
 * <pre>
 * /////////////Gets provisioning details/////////////
 * </pre>
 *
 * Protobuf type {@code AppUserProvisioningDetailsResponse}
 */
public final class AppUserProvisioningDetailsResponse extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:AppUserProvisioningDetailsResponse)
        AppUserProvisioningDetailsResponseOrBuilder {
    /**
     * Declared explicitly so Java serialization does not depend on a UID the JVM would otherwise
     * compute from the class shape.
     */
    private static final long serialVersionUID = 0L;

    // Use AppUserProvisioningDetailsResponse.newBuilder() to construct.
    private AppUserProvisioningDetailsResponse(
            com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // super(builder) takes over the builder's unknown fields; the known fields are still at
        // their defaults here and are filled in afterwards by Builder.buildPartial0 writing into
        // the new object.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance: the three strings start empty so their getters
     * never return null, while longs and booleans keep Java's 0 and false, which are also the
     * proto3 defaults that writeTo skips.
     */
    private AppUserProvisioningDetailsResponse() {
        customerId_ = "";
        appName_ = "";
        userUniqueIdentifier_ = "";
    }

    /**
     * The parameter type only distinguishes this overload from other creation paths; the method
     * always returns a fresh message with every field at its default value.
     */
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new AppUserProvisioningDetailsResponse();
    }

    /**
     * Returns the schema descriptor held by AppUserProvisioningDetailsProto, which reflective
     * access, equality of foreign message types and hashCode all rely on.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return com.lanvirio.grpc.provisioning.AppUserProvisioningDetailsProto.internal_static_AppUserProvisioningDetailsResponse_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds reflective field accessors to this class and its
     * Builder on first use, so getField/setField by descriptor work on both.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return com.lanvirio.grpc.provisioning.AppUserProvisioningDetailsProto.internal_static_AppUserProvisioningDetailsResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AppUserProvisioningDetailsResponse.class, AppUserProvisioningDetailsResponse.Builder.class);
    }

    /**
     * Field numbers are the identifiers on the wire, so renumbering breaks already encoded data. A
     * varint field's tag is number << 3, so id is read back as tag 8 in Builder.mergeFrom.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero doubles as "unset": writeTo and getSerializedSize skip it, and
     * Builder.mergeFrom(message) never copies a zero id over an existing value.
     */
    private long id_ = 0L;

    /**
     * <code>int64 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public long getId() {
        return id_;
    }

    public static final int CUSTOMER_ID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and stores the
     * converted form back, so the conversion cost is paid once per switch. The field is volatile
     * so the swapped reference is published to other threads; both forms carry the same text, so a
     * race at most repeats the conversion.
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
        // Example: if the field holds the bytes of "abc", the first call decodes them, stores
        // "abc" in place of the ByteString and returns it; later calls take the String branch with
        // no decoding.
        Object ref = customerId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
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
    public com.google.protobuf.ByteString
    getCustomerIdBytes() {
        // Mirror of getCustomerId: a String is encoded to UTF-8 once and the ByteString replaces
        // it, so a following getCustomerId call decodes it back; alternating calls keep flipping
        // the stored form.
        Object ref = customerId_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            customerId_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Length-delimited fields carry wire type 2, so app_name's tag is 3 << 3 | 2 = 26, the value
     * matched in Builder.mergeFrom.
     */
    public static final int APP_NAME_FIELD_NUMBER = 3;
    /**
     * Same dual String/ByteString storage as customerId_, with the same lazy conversion in both
     * getters.
     */
    @SuppressWarnings("serial")
    private volatile Object appName_ = "";

    /**
     * <code>string app_name = 3;</code>
     *
     * @return The appName.
     */
    @Override
    public String getAppName() {
        // Decodes and caches the String form on first call when the field holds bytes; an empty
        // value reads as "".
        Object ref = appName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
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
    public com.google.protobuf.ByteString
    getAppNameBytes() {
        // Encodes and caches the ByteString form; equals and hashCode use the String getter, so
        // the stored form never affects them.
        Object ref = appName_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            appName_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Booleans have no presence: false is the proto3 default and is never written, so a receiver
     * cannot tell an explicit false from an absent field. Tag is 4 << 3 = 32.
     */
    public static final int IS_IMPORT_USER_ENABLED_FIELD_NUMBER = 4;
    private boolean isImportUserEnabled_ = false;

    /**
     *
     *
     * <pre>
     * /////////////Import User setting/////////////
     * </pre>
     *
     * <code>bool is_import_user_enabled = 4;</code>
     *
     * @return The isImportUserEnabled.
     */
    @Override
    public boolean getIsImportUserEnabled() {
        return isImportUserEnabled_;
    }

    /**
     * Tag 5 << 3 = 40; like every boolean here, only true is encoded, costing one tag byte plus
     * one value byte.
     */
    public static final int IS_CREATE_USER_ENABLED_FIELD_NUMBER = 5;
    private boolean isCreateUserEnabled_ = false;

    /**
     *
     *
     * <pre>
     * /////////////Create User setting/////////////
     * </pre>
     *
     * <code>bool is_create_user_enabled = 5;</code>
     *
     * @return The isCreateUserEnabled.
     */
    @Override
    public boolean getIsCreateUserEnabled() {
        return isCreateUserEnabled_;
    }

    /**
     * Tag 6 << 3 = 48; reads false whenever the field was absent from the input.
     */
    public static final int IS_EDIT_USER_ENABLED_FIELD_NUMBER = 6;
    private boolean isEditUserEnabled_ = false;

    /**
     *
     *
     * <pre>
     * /////////////Edit User setting/////////////
     * </pre>
     *
     * <code>bool is_edit_user_enabled = 6;</code>
     *
     * @return The isEditUserEnabled.
     */
    @Override
    public boolean getIsEditUserEnabled() {
        return isEditUserEnabled_;
    }

    /**
     * Tag 7 << 3 = 56; false and absent are indistinguishable after decoding.
     */
    public static final int IS_DELETE_USER_ENABLED_FIELD_NUMBER = 7;
    private boolean isDeleteUserEnabled_ = false;

    /**
     *
     *
     * <pre>
     * /////////////Delete User setting/////////////
     * </pre>
     *
     * <code>bool is_delete_user_enabled = 7;</code>
     *
     * @return The isDeleteUserEnabled.
     */
    @Override
    public boolean getIsDeleteUserEnabled() {
        return isDeleteUserEnabled_;
    }

    /**
     * Tag 8 << 3 = 64; encoded only when true.
     */
    public static final int IS_PASSWORD_SYNC_ENABLED_FIELD_NUMBER = 8;
    private boolean isPasswordSyncEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Password Sync///////
     * </pre>
     *
     * <code>bool is_password_sync_enabled = 8;</code>
     *
     * @return The isPasswordSyncEnabled.
     */
    @Override
    public boolean getIsPasswordSyncEnabled() {
        return isPasswordSyncEnabled_;
    }

    /**
     * The timestamps are the only fields here with presence: null means absent. Their tag uses
     * wire type 2, so created_dttm is 9 << 3 | 2 = 74.
     */
    public static final int CREATED_DTTM_FIELD_NUMBER = 9;
    private com.google.protobuf.Timestamp createdDttm_;

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
     *
     * @return Whether the createdDttm field is set.
     */
    @Override
    public boolean hasCreatedDttm() {
        // Presence on the message side is a null test; on the Builder side it is bit 0x100
        // instead.
        return createdDttm_ != null;
    }

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
     *
     * @return The createdDttm.
     */
    @Override
    public com.google.protobuf.Timestamp getCreatedDttm() {
        // Never returns null: an absent value reads as the default Timestamp (zero seconds and
        // nanos). Use hasCreatedDttm to tell absence from a stored epoch value.
        return createdDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : createdDttm_;
    }

    /**
     * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
     */
    @Override
    public com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder() {
        // Returns the same object as getCreatedDttm, since a built message holds no nested
        // builder.
        return createdDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : createdDttm_;
    }

    /**
     * Tag 10 << 3 | 2 = 82; presence handled exactly as for created_dttm.
     */
    public static final int LAST_UPDATED_DTTM_FIELD_NUMBER = 10;
    private com.google.protobuf.Timestamp lastUpdatedDttm_;

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
     *
     * @return Whether the lastUpdatedDttm field is set.
     */
    @Override
    public boolean hasLastUpdatedDttm() {
        // True only when a value was set, merged or parsed; the value's contents do not matter.
        return lastUpdatedDttm_ != null;
    }

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
     *
     * @return The lastUpdatedDttm.
     */
    @Override
    public com.google.protobuf.Timestamp getLastUpdatedDttm() {
        // Falls back to the default Timestamp when absent, so callers must check
        // hasLastUpdatedDttm before treating zero as a real time.
        return lastUpdatedDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : lastUpdatedDttm_;
    }

    /**
     * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
     */
    @Override
    public com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
        // Same object as getLastUpdatedDttm, with the same default fallback.
        return lastUpdatedDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : lastUpdatedDttm_;
    }

    /**
     * Tag 11 << 3 | 2 = 90.
     */
    public static final int USER_UNIQUE_IDENTIFIER_FIELD_NUMBER = 11;
    /**
     * Third field with the dual String/ByteString storage and lazy conversion described for
     * customerId_.
     */
    @SuppressWarnings("serial")
    private volatile Object userUniqueIdentifier_ = "";

    /**
     * <code>string user_unique_identifier = 11;</code>
     *
     * @return The userUniqueIdentifier.
     */
    @Override
    public String getUserUniqueIdentifier() {
        // Caches the decoded String on first call; returns "" when the field was never set.
        Object ref = userUniqueIdentifier_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            userUniqueIdentifier_ = s;
            return s;
        }
    }

    /**
     * <code>string user_unique_identifier = 11;</code>
     *
     * @return The bytes for userUniqueIdentifier.
     */
    @Override
    public com.google.protobuf.ByteString
    getUserUniqueIdentifierBytes() {
        // Caches the encoded ByteString; a later String read converts it back.
        Object ref = userUniqueIdentifier_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            userUniqueIdentifier_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Tag 12 << 3 = 96; one byte still suffices for the tag because it is below 128.
     */
    public static final int IS_PROMPT_TO_CREATE_USER_ENABLED_FIELD_NUMBER = 12;
    private boolean isPromptToCreateUserEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Prompt user to create user account///////
     * </pre>
     *
     * <code>bool is_prompt_to_create_user_enabled = 12;</code>
     *
     * @return The isPromptToCreateUserEnabled.
     */
    @Override
    public boolean getIsPromptToCreateUserEnabled() {
        return isPromptToCreateUserEnabled_;
    }

    /**
     * Tag 13 << 3 = 104.
     */
    public static final int IS_IMPORT_GROUP_ENABLED_FIELD_NUMBER = 13;
    private boolean isImportGroupEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Import Group///////
     * </pre>
     *
     * <code>bool is_import_group_enabled = 13;</code>
     *
     * @return The isImportGroupEnabled.
     */
    @Override
    public boolean getIsImportGroupEnabled() {
        return isImportGroupEnabled_;
    }

    /**
     * Tag 14 << 3 = 112.
     */
    public static final int IS_ASSIGN_USERS_TO_GROUP_ENABLED_FIELD_NUMBER = 14;
    private boolean isAssignUsersToGroupEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Assign Users to Group///////
     * </pre>
     *
     * <code>bool is_assign_users_to_group_enabled = 14;</code>
     *
     * @return The isAssignUsersToGroupEnabled.
     */
    @Override
    public boolean getIsAssignUsersToGroupEnabled() {
        return isAssignUsersToGroupEnabled_;
    }

    /**
     * Tag 15 << 3 = 120, the last tag that fits in one varint byte.
     */
    public static final int IS_CREATE_GROUP_ENABLED_FIELD_NUMBER = 15;
    private boolean isCreateGroupEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Create Group///////
     * </pre>
     *
     * <code>bool is_create_group_enabled = 15;</code>
     *
     * @return The isCreateGroupEnabled.
     */
    @Override
    public boolean getIsCreateGroupEnabled() {
        return isCreateGroupEnabled_;
    }

    /**
     * Tag 16 << 3 = 128 needs two varint bytes (0x80 0x01), so from this field on a true boolean
     * costs three bytes instead of two.
     */
    public static final int IS_DELETE_GROUP_ENABLED_FIELD_NUMBER = 16;
    private boolean isDeleteGroupEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Delete Group///////
     * </pre>
     *
     * <code>bool is_delete_group_enabled = 16;</code>
     *
     * @return The isDeleteGroupEnabled.
     */
    @Override
    public boolean getIsDeleteGroupEnabled() {
        return isDeleteGroupEnabled_;
    }

    /**
     * Tag 17 << 3 = 136, two bytes on the wire.
     */
    public static final int IS_OUTBOUND_GROUP_UPDATE_ENABLED_FIELD_NUMBER = 17;
    private boolean isOutboundGroupUpdateEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Outbount Group Update///////
     * </pre>
     *
     * <code>bool is_outbound_group_update_enabled = 17;</code>
     *
     * @return The isOutboundGroupUpdateEnabled.
     */
    @Override
    public boolean getIsOutboundGroupUpdateEnabled() {
        return isOutboundGroupUpdateEnabled_;
    }

    /**
     * Tag 18 << 3 = 144.
     */
    public static final int IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED_FIELD_NUMBER = 18;
    private boolean isCreateUsersDirectlyInAppEnabled_ = false;

    /**
     *
     *
     * <pre>
     * ///////Create User Directly in App///////
     * </pre>
     *
     * <code>bool is_create_users_directly_in_app_enabled = 18;</code>
     *
     * @return The isCreateUsersDirectlyInAppEnabled.
     */
    @Override
    public boolean getIsCreateUsersDirectlyInAppEnabled() {
        return isCreateUsersDirectlyInAppEnabled_;
    }

    /**
     * Tag 19 << 3 = 152. As an int64 varint, a negative value always takes ten bytes, while a
     * value such as 300 takes two.
     */
    public static final int APP_CONFIG_ID_FIELD_NUMBER = 19;
    /**
     * Zero means unset: it is neither written nor copied by Builder.mergeFrom(message).
     */
    private long appConfigId_ = 0L;

    /**
     * <code>int64 app_config_id = 19;</code>
     *
     * @return The appConfigId.
     */
    @Override
    public long getAppConfigId() {
        return appConfigId_;
    }

    /**
     * Tag 20 << 3 = 160.
     */
    public static final int IS_SOFT_DELETE_ENABLED_FIELD_NUMBER = 20;
    private boolean isSoftDeleteEnabled_ = false;

    /**
     * <code>bool is_soft_delete_enabled = 20;</code>
     *
     * @return The isSoftDeleteEnabled.
     */
    @Override
    public boolean getIsSoftDeleteEnabled() {
        return isSoftDeleteEnabled_;
    }

    /**
     * Tag 21 << 3 = 168.
     */
    public static final int IS_INBOUND_CREATE_USER_ENABLED_FIELD_NUMBER = 21;
    private boolean isInboundCreateUserEnabled_ = false;

    /**
     * <code>bool is_inbound_create_user_enabled = 21;</code>
     *
     * @return The isInboundCreateUserEnabled.
     */
    @Override
    public boolean getIsInboundCreateUserEnabled() {
        return isInboundCreateUserEnabled_;
    }

    /**
     * Tag 22 << 3 = 176.
     */
    public static final int IS_INBOUND_UPDATE_USER_ENABLED_FIELD_NUMBER = 22;
    private boolean isInboundUpdateUserEnabled_ = false;

    /**
     * <code>bool is_inbound_update_user_enabled = 22;</code>
     *
     * @return The isInboundUpdateUserEnabled.
     */
    @Override
    public boolean getIsInboundUpdateUserEnabled() {
        return isInboundUpdateUserEnabled_;
    }

    /**
     * Tag 23 << 3 = 184.
     */
    public static final int IS_INBOUND_DELETE_USER_ENABLED_FIELD_NUMBER = 23;
    private boolean isInboundDeleteUserEnabled_ = false;

    /**
     * <code>bool is_inbound_delete_user_enabled = 23;</code>
     *
     * @return The isInboundDeleteUserEnabled.
     */
    @Override
    public boolean getIsInboundDeleteUserEnabled() {
        return isInboundDeleteUserEnabled_;
    }

    /**
     * Tag 24 << 3 = 192, the highest field number and the highest bit (0x800000) in the Builder's
     * bitField0_.
     */
    public static final int IS_USER_ACTIVATION_ENABLED_FIELD_NUMBER = 24;
    private boolean isUserActivationEnabled_ = false;

    /**
     * <code>bool is_user_activation_enabled = 24;</code>
     *
     * @return The isUserActivationEnabled.
     */
    @Override
    public boolean getIsUserActivationEnabled() {
        return isUserActivationEnabled_;
    }

    /**
     * Tri-state cache: -1 not yet checked, 0 known false, 1 known true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Reads the cache once into a local so the two tests see one consistent value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field is required, so the check cannot fail; it caches 1 and every later call returns
        // at the first test.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order and skips every default. The skip tests must
     * match getSerializedSize exactly, because writing into a buffer sized by that method fails if
     * the two disagree.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        // isStringEmpty accepts both the String and ByteString forms, so no conversion happens
        // just to decide whether to write.
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(customerId_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 2, customerId_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(appName_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 3, appName_);
        }
        if (isImportUserEnabled_ != false) {
            output.writeBool(4, isImportUserEnabled_);
        }
        if (isCreateUserEnabled_ != false) {
            output.writeBool(5, isCreateUserEnabled_);
        }
        if (isEditUserEnabled_ != false) {
            output.writeBool(6, isEditUserEnabled_);
        }
        if (isDeleteUserEnabled_ != false) {
            output.writeBool(7, isDeleteUserEnabled_);
        }
        if (isPasswordSyncEnabled_ != false) {
            output.writeBool(8, isPasswordSyncEnabled_);
        }
        // Presence decides, not content: a present but default Timestamp is still written as tag
        // 74 plus a zero length, two bytes in all.
        if (createdDttm_ != null) {
            output.writeMessage(9, getCreatedDttm());
        }
        if (lastUpdatedDttm_ != null) {
            output.writeMessage(10, getLastUpdatedDttm());
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(userUniqueIdentifier_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 11, userUniqueIdentifier_);
        }
        if (isPromptToCreateUserEnabled_ != false) {
            output.writeBool(12, isPromptToCreateUserEnabled_);
        }
        if (isImportGroupEnabled_ != false) {
            output.writeBool(13, isImportGroupEnabled_);
        }
        if (isAssignUsersToGroupEnabled_ != false) {
            output.writeBool(14, isAssignUsersToGroupEnabled_);
        }
        if (isCreateGroupEnabled_ != false) {
            output.writeBool(15, isCreateGroupEnabled_);
        }
        if (isDeleteGroupEnabled_ != false) {
            output.writeBool(16, isDeleteGroupEnabled_);
        }
        if (isOutboundGroupUpdateEnabled_ != false) {
            output.writeBool(17, isOutboundGroupUpdateEnabled_);
        }
        if (isCreateUsersDirectlyInAppEnabled_ != false) {
            output.writeBool(18, isCreateUsersDirectlyInAppEnabled_);
        }
        if (appConfigId_ != 0L) {
            output.writeInt64(19, appConfigId_);
        }
        if (isSoftDeleteEnabled_ != false) {
            output.writeBool(20, isSoftDeleteEnabled_);
        }
        if (isInboundCreateUserEnabled_ != false) {
            output.writeBool(21, isInboundCreateUserEnabled_);
        }
        if (isInboundUpdateUserEnabled_ != false) {
            output.writeBool(22, isInboundUpdateUserEnabled_);
        }
        if (isInboundDeleteUserEnabled_ != false) {
            output.writeBool(23, isInboundDeleteUserEnabled_);
        }
        if (isUserActivationEnabled_ != false) {
            output.writeBool(24, isUserActivationEnabled_);
        }
        // Unknown fields go last, so fields from a newer schema survive a decode and re-encode
        // through this class.
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until computed. Fields are never changed after building, and switching a
     * string between String and ByteString does not change its encoded length, so the cached value
     * stays valid.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Example: id = 300 adds one tag byte plus a two-byte varint (0xAC 0x02), three bytes in
        // all.
        if (id_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, id_);
        }
        // Tag byte, then length varint, then the UTF-8 bytes: customerId "abc" adds 1 + 1 + 3 = 5.
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(customerId_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, customerId_);
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(appName_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(3, appName_);
        }
        // Each true boolean among fields 4 to 15 adds two bytes.
        if (isImportUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(4, isImportUserEnabled_);
        }
        if (isCreateUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(5, isCreateUserEnabled_);
        }
        if (isEditUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(6, isEditUserEnabled_);
        }
        if (isDeleteUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(7, isDeleteUserEnabled_);
        }
        if (isPasswordSyncEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(8, isPasswordSyncEnabled_);
        }
        // Adds tag, length prefix and the nested size; for a Timestamp with seconds 1 and nanos 0
        // that is 1 + 1 + 2 = 4 bytes.
        if (createdDttm_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(9, getCreatedDttm());
        }
        if (lastUpdatedDttm_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, getLastUpdatedDttm());
        }
        if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(userUniqueIdentifier_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, userUniqueIdentifier_);
        }
        if (isPromptToCreateUserEnabled_ != false) {
            // A true boolean at field 12 adds two bytes; from field 16 on, the same field adds
            // three because the tag grows.
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(12, isPromptToCreateUserEnabled_);
        }
        if (isImportGroupEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(13, isImportGroupEnabled_);
        }
        if (isAssignUsersToGroupEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(14, isAssignUsersToGroupEnabled_);
        }
        if (isCreateGroupEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, isCreateGroupEnabled_);
        }
        if (isDeleteGroupEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(16, isDeleteGroupEnabled_);
        }
        if (isOutboundGroupUpdateEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(17, isOutboundGroupUpdateEnabled_);
        }
        if (isCreateUsersDirectlyInAppEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(18, isCreateUsersDirectlyInAppEnabled_);
        }
        if (appConfigId_ != 0L) {
            // A negative appConfigId adds eleven bytes here: two tag bytes plus a ten-byte varint.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(19, appConfigId_);
        }
        if (isSoftDeleteEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(20, isSoftDeleteEnabled_);
        }
        if (isInboundCreateUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(21, isInboundCreateUserEnabled_);
        }
        if (isInboundUpdateUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(22, isInboundUpdateUserEnabled_);
        }
        if (isInboundDeleteUserEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(23, isInboundDeleteUserEnabled_);
        }
        if (isUserActivationEnabled_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(24, isUserActivationEnabled_);
        }
        // Unknown fields are counted so the total matches what writeTo appends at the end.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded values through the getters, so a String and a ByteString holding the same
     * text count as equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type is handed to the base-class comparison instead of returning false
        // directly.
        if (!(obj instanceof AppUserProvisioningDetailsResponse)) {
            return super.equals(obj);
        }
        AppUserProvisioningDetailsResponse other = (AppUserProvisioningDetailsResponse) obj;

        if (getId()
                != other.getId()) return false;
        if (!getCustomerId()
                .equals(other.getCustomerId())) return false;
        if (!getAppName()
                .equals(other.getAppName())) return false;
        if (getIsImportUserEnabled()
                != other.getIsImportUserEnabled()) return false;
        if (getIsCreateUserEnabled()
                != other.getIsCreateUserEnabled()) return false;
        if (getIsEditUserEnabled()
                != other.getIsEditUserEnabled()) return false;
        if (getIsDeleteUserEnabled()
                != other.getIsDeleteUserEnabled()) return false;
        if (getIsPasswordSyncEnabled()
                != other.getIsPasswordSyncEnabled()) return false;
        // Presence is compared before contents: an absent timestamp and a present default one
        // differ here, even though both getters return equal values.
        if (hasCreatedDttm() != other.hasCreatedDttm()) return false;
        if (hasCreatedDttm()) {
            if (!getCreatedDttm()
                    .equals(other.getCreatedDttm())) return false;
        }
        // Same presence-then-value rule for the last-update timestamp.
        if (hasLastUpdatedDttm() != other.hasLastUpdatedDttm()) return false;
        if (hasLastUpdatedDttm()) {
            if (!getLastUpdatedDttm()
                    .equals(other.getLastUpdatedDttm())) return false;
        }
        if (!getUserUniqueIdentifier()
                .equals(other.getUserUniqueIdentifier())) return false;
        if (getIsPromptToCreateUserEnabled()
                != other.getIsPromptToCreateUserEnabled()) return false;
        if (getIsImportGroupEnabled()
                != other.getIsImportGroupEnabled()) return false;
        if (getIsAssignUsersToGroupEnabled()
                != other.getIsAssignUsersToGroupEnabled()) return false;
        if (getIsCreateGroupEnabled()
                != other.getIsCreateGroupEnabled()) return false;
        if (getIsDeleteGroupEnabled()
                != other.getIsDeleteGroupEnabled()) return false;
        if (getIsOutboundGroupUpdateEnabled()
                != other.getIsOutboundGroupUpdateEnabled()) return false;
        if (getIsCreateUsersDirectlyInAppEnabled()
                != other.getIsCreateUsersDirectlyInAppEnabled()) return false;
        if (getAppConfigId()
                != other.getAppConfigId()) return false;
        if (getIsSoftDeleteEnabled()
                != other.getIsSoftDeleteEnabled()) return false;
        if (getIsInboundCreateUserEnabled()
                != other.getIsInboundCreateUserEnabled()) return false;
        if (getIsInboundUpdateUserEnabled()
                != other.getIsInboundUpdateUserEnabled()) return false;
        if (getIsInboundDeleteUserEnabled()
                != other.getIsInboundDeleteUserEnabled()) return false;
        if (getIsUserActivationEnabled()
                != other.getIsUserActivationEnabled()) return false;
        // Unknown fields take part in equality, so two messages that differ only in fields this
        // schema lacks are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * memoizedHashCode 0 means "not computed", so a message whose hash happens to be 0 is rehashed
     * on every call.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41 and folds in the descriptor: 19 * 41 = 779 plus the descriptor's hash. Each
        // field then adds 37 * hash + its number, followed by 53 * hash + its value hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ID_FIELD_NUMBER;
        // hashLong folds the high and low 32 bits with XOR, so id 5 contributes 5.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getId());
        hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
        hash = (53 * hash) + getCustomerId().hashCode();
        hash = (37 * hash) + APP_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getAppName().hashCode();
        hash = (37 * hash) + IS_IMPORT_USER_ENABLED_FIELD_NUMBER;
        // hashBoolean yields 1231 for true and 1237 for false, so a flipped flag always changes
        // the hash.
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsImportUserEnabled());
        hash = (37 * hash) + IS_CREATE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsCreateUserEnabled());
        hash = (37 * hash) + IS_EDIT_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsEditUserEnabled());
        hash = (37 * hash) + IS_DELETE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsDeleteUserEnabled());
        hash = (37 * hash) + IS_PASSWORD_SYNC_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsPasswordSyncEnabled());
        // Timestamps are mixed in only when present, matching the presence check in equals so
        // equal messages hash alike.
        if (hasCreatedDttm()) {
            hash = (37 * hash) + CREATED_DTTM_FIELD_NUMBER;
            hash = (53 * hash) + getCreatedDttm().hashCode();
        }
        if (hasLastUpdatedDttm()) {
            hash = (37 * hash) + LAST_UPDATED_DTTM_FIELD_NUMBER;
            hash = (53 * hash) + getLastUpdatedDttm().hashCode();
        }
        hash = (37 * hash) + USER_UNIQUE_IDENTIFIER_FIELD_NUMBER;
        hash = (53 * hash) + getUserUniqueIdentifier().hashCode();
        hash = (37 * hash) + IS_PROMPT_TO_CREATE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsPromptToCreateUserEnabled());
        hash = (37 * hash) + IS_IMPORT_GROUP_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsImportGroupEnabled());
        hash = (37 * hash) + IS_ASSIGN_USERS_TO_GROUP_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsAssignUsersToGroupEnabled());
        hash = (37 * hash) + IS_CREATE_GROUP_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsCreateGroupEnabled());
        hash = (37 * hash) + IS_DELETE_GROUP_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsDeleteGroupEnabled());
        hash = (37 * hash) + IS_OUTBOUND_GROUP_UPDATE_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsOutboundGroupUpdateEnabled());
        hash = (37 * hash) + IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsCreateUsersDirectlyInAppEnabled());
        hash = (37 * hash) + APP_CONFIG_ID_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getAppConfigId());
        hash = (37 * hash) + IS_SOFT_DELETE_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsSoftDeleteEnabled());
        hash = (37 * hash) + IS_INBOUND_CREATE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsInboundCreateUserEnabled());
        hash = (37 * hash) + IS_INBOUND_UPDATE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsInboundUpdateUserEnabled());
        hash = (37 * hash) + IS_INBOUND_DELETE_USER_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsInboundDeleteUserEnabled());
        hash = (37 * hash) + IS_USER_ACTIVATION_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getIsUserActivationEnabled());
        // Unknown fields enter last with multiplier 29, consistent with their part in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands the input to PARSER. Malformed bytes or invalid UTF-8 in a
     * string field raise InvalidProtocolBufferException; overloads without a registry use an empty
     * one.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The registry is passed through to Builder.mergeFrom, which rejects a null registry.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Parses from an in-memory ByteString with the same rules as the other overloads.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppUserProvisioningDetailsResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Parses a whole byte array as one message; trailing bytes that form valid fields are merged,
     * and unknown ones are kept as unknown fields.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static AppUserProvisioningDetailsResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * parseWithIOException unwraps failures so a stream read error surfaces as IOException rather
     * than as a wrapped parse error.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AppUserProvisioningDetailsResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, which allows several messages to
     * follow each other on one stream; returns null when the stream is already at its end.
     */
    public static AppUserProvisioningDetailsResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    /**
     * Same length-prefixed framing as above, with the registry passed through.
     */
    public static AppUserProvisioningDetailsResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an existing CodedInputStream until its end or an end-group tag, sharing the
     * caller's stream position.
     */
    public static AppUserProvisioningDetailsResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static AppUserProvisioningDetailsResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Ties reflective builder creation to newBuilder, so both produce an empty Builder.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which returns a fresh Builder with no bits set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging the prototype copies only its non-default scalars, non-empty strings and present
     * timestamps, so the new builder's bits reflect exactly those.
     */
    public static Builder newBuilder(AppUserProvisioningDetailsResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance would contribute nothing to a merge, so it skips the merge and returns
     * an empty Builder.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested inside another builder; the parent is told when this
     * builder changes.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     *
     *
     * <pre>
     * /////////////Gets provisioning details/////////////
     * </pre>
     *
     * Protobuf type {@code AppUserProvisioningDetailsResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:AppUserProvisioningDetailsResponse)
            AppUserProvisioningDetailsResponseOrBuilder {
        /**
         * Same descriptor as the message's getDescriptor, exposed on the Builder for static
         * access.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return com.lanvirio.grpc.provisioning.AppUserProvisioningDetailsProto.internal_static_AppUserProvisioningDetailsResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds reflective accessors for both the message and this Builder class, on first use
            // only.
            return com.lanvirio.grpc.provisioning.AppUserProvisioningDetailsProto.internal_static_AppUserProvisioningDetailsResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppUserProvisioningDetailsResponse.class, AppUserProvisioningDetailsResponse.Builder.class);
        }

        // Construct using AppUserProvisioningDetailsResponse.newBuilder()
        private Builder() {

        }

        /**
         * The parent is notified through onChanged whenever a setter or merge on this builder
         * modifies state.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * Returns every field to its default and drops all presence bits, so a following build
         * yields a message equal to the default instance apart from unknown fields handled by
         * super.clear().
         */
        @Override
        public Builder clear() {
            super.clear();
            // With no bits set, buildPartial skips buildPartial0 entirely and the result keeps all
            // defaults.
            bitField0_ = 0;
            id_ = 0L;
            customerId_ = "";
            appName_ = "";
            isImportUserEnabled_ = false;
            isCreateUserEnabled_ = false;
            isEditUserEnabled_ = false;
            isDeleteUserEnabled_ = false;
            isPasswordSyncEnabled_ = false;
            createdDttm_ = null;
            // The nested timestamp builder is disposed and dropped, so it stops reporting changes
            // to this builder and the next access starts from the plain field again.
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            lastUpdatedDttm_ = null;
            if (lastUpdatedDttmBuilder_ != null) {
                lastUpdatedDttmBuilder_.dispose();
                lastUpdatedDttmBuilder_ = null;
            }
            userUniqueIdentifier_ = "";
            isPromptToCreateUserEnabled_ = false;
            isImportGroupEnabled_ = false;
            isAssignUsersToGroupEnabled_ = false;
            isCreateGroupEnabled_ = false;
            isDeleteGroupEnabled_ = false;
            isOutboundGroupUpdateEnabled_ = false;
            isCreateUsersDirectlyInAppEnabled_ = false;
            appConfigId_ = 0L;
            isSoftDeleteEnabled_ = false;
            isInboundCreateUserEnabled_ = false;
            isInboundUpdateUserEnabled_ = false;
            isInboundDeleteUserEnabled_ = false;
            isUserActivationEnabled_ = false;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return com.lanvirio.grpc.provisioning.AppUserProvisioningDetailsProto.internal_static_AppUserProvisioningDetailsResponse_descriptor;
        }

        @Override
        public AppUserProvisioningDetailsResponse getDefaultInstanceForType() {
            return AppUserProvisioningDetailsResponse.getDefaultInstance();
        }

        @Override
        public AppUserProvisioningDetailsResponse build() {
            AppUserProvisioningDetailsResponse result = buildPartial();
            // Cannot throw for this type, because the message has no required fields and
            // isInitialized always ends up true.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AppUserProvisioningDetailsResponse buildPartial() {
            // The private constructor yields a message with every field at its default; only
            // marked fields are overwritten next.
            AppUserProvisioningDetailsResponse result = new AppUserProvisioningDetailsResponse(this);
            // Skips per-field copying when nothing was set; a default value in the result is then
            // correct without a copy.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt is the base-class hook that runs after each build; it is called whether or
            // not any field was copied.
            onBuilt();
            return result;
        }

        /**
         * Bit i of bitField0_ belongs to field number i + 1, because the field numbers run without
         * gaps from 1 to 24: id is 0x1 and created_dttm (field 9) is 1 << 8 = 0x100.
         */
        private void buildPartial0(AppUserProvisioningDetailsResponse result) {
            // Copied to a local so all the tests below read one snapshot of the bits.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.id_ = id_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // Copies the stored form as is, String or ByteString; the message getters convert
                // it lazily later.
                result.customerId_ = customerId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.appName_ = appName_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.isImportUserEnabled_ = isImportUserEnabled_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.isCreateUserEnabled_ = isCreateUserEnabled_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.isEditUserEnabled_ = isEditUserEnabled_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.isDeleteUserEnabled_ = isDeleteUserEnabled_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.isPasswordSyncEnabled_ = isPasswordSyncEnabled_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                // If a nested builder exists it holds the current value and build() snapshots it;
                // otherwise the plain field is used, which may be a value set or merged directly.
                result.createdDttm_ = createdDttmBuilder_ == null
                        ? createdDttm_ : createdDttmBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                // Same choice as for created_dttm, keyed on bit 0x200.
                result.lastUpdatedDttm_ = lastUpdatedDttmBuilder_ == null
                        ? lastUpdatedDttm_ : lastUpdatedDttmBuilder_.build();
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.userUniqueIdentifier_ = userUniqueIdentifier_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.isPromptToCreateUserEnabled_ = isPromptToCreateUserEnabled_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.isImportGroupEnabled_ = isImportGroupEnabled_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.isAssignUsersToGroupEnabled_ = isAssignUsersToGroupEnabled_;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                result.isCreateGroupEnabled_ = isCreateGroupEnabled_;
            }
            if (((from_bitField0_ & 0x00008000) != 0)) {
                result.isDeleteGroupEnabled_ = isDeleteGroupEnabled_;
            }
            if (((from_bitField0_ & 0x00010000) != 0)) {
                result.isOutboundGroupUpdateEnabled_ = isOutboundGroupUpdateEnabled_;
            }
            if (((from_bitField0_ & 0x00020000) != 0)) {
                result.isCreateUsersDirectlyInAppEnabled_ = isCreateUsersDirectlyInAppEnabled_;
            }
            if (((from_bitField0_ & 0x00040000) != 0)) {
                result.appConfigId_ = appConfigId_;
            }
            if (((from_bitField0_ & 0x00080000) != 0)) {
                result.isSoftDeleteEnabled_ = isSoftDeleteEnabled_;
            }
            if (((from_bitField0_ & 0x00100000) != 0)) {
                result.isInboundCreateUserEnabled_ = isInboundCreateUserEnabled_;
            }
            if (((from_bitField0_ & 0x00200000) != 0)) {
                result.isInboundUpdateUserEnabled_ = isInboundUpdateUserEnabled_;
            }
            if (((from_bitField0_ & 0x00400000) != 0)) {
                result.isInboundDeleteUserEnabled_ = isInboundDeleteUserEnabled_;
            }
            if (((from_bitField0_ & 0x00800000) != 0)) {
                result.isUserActivationEnabled_ = isUserActivationEnabled_;
            }
        }

        @Override
        public Builder clone() {
            // Returns a new Builder with the same field values, as produced by the base-class
            // copy.
            return super.clone();
        }

        /**
         * The reflective setters, clearers and merge below delegate to the base class, which
         * reaches these fields through the accessor table.
         */
        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Same-type messages take the typed merge below; anything else goes through the base
            // class's reflective merge.
            if (other instanceof AppUserProvisioningDetailsResponse) {
                return mergeFrom((AppUserProvisioningDetailsResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Field-by-field merge under proto3 rules: a source value overwrites this builder only
         * when it differs from the default.
         */
        public Builder mergeFrom(AppUserProvisioningDetailsResponse other) {
            // Merging the default instance changes nothing, so it returns without even calling
            // onChanged.
            if (other == AppUserProvisioningDetailsResponse.getDefaultInstance()) return this;
            // A source id of 0 is skipped, so merging can never reset a value already set here to
            // zero.
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (!other.getCustomerId().isEmpty()) {
                // Copies the source's stored form directly and sets the bit by hand, avoiding a
                // decode that setCustomerId would not need either.
                customerId_ = other.customerId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getAppName().isEmpty()) {
                appName_ = other.appName_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            // Only true is copied, so a merge can turn a switch on but never off; use
            // clearIsImportUserEnabled or setIsImportUserEnabled(false) for that.
            if (other.getIsImportUserEnabled() != false) {
                setIsImportUserEnabled(other.getIsImportUserEnabled());
            }
            if (other.getIsCreateUserEnabled() != false) {
                setIsCreateUserEnabled(other.getIsCreateUserEnabled());
            }
            if (other.getIsEditUserEnabled() != false) {
                setIsEditUserEnabled(other.getIsEditUserEnabled());
            }
            if (other.getIsDeleteUserEnabled() != false) {
                setIsDeleteUserEnabled(other.getIsDeleteUserEnabled());
            }
            if (other.getIsPasswordSyncEnabled() != false) {
                setIsPasswordSyncEnabled(other.getIsPasswordSyncEnabled());
            }
            // A present timestamp is merged field by field into any existing one rather than
            // replacing it outright.
            if (other.hasCreatedDttm()) {
                mergeCreatedDttm(other.getCreatedDttm());
            }
            if (other.hasLastUpdatedDttm()) {
                mergeLastUpdatedDttm(other.getLastUpdatedDttm());
            }
            if (!other.getUserUniqueIdentifier().isEmpty()) {
                // Raw form copied and bit 0x400 set, matching field 11's position.
                userUniqueIdentifier_ = other.userUniqueIdentifier_;
                bitField0_ |= 0x00000400;
                onChanged();
            }
            if (other.getIsPromptToCreateUserEnabled() != false) {
                setIsPromptToCreateUserEnabled(other.getIsPromptToCreateUserEnabled());
            }
            if (other.getIsImportGroupEnabled() != false) {
                setIsImportGroupEnabled(other.getIsImportGroupEnabled());
            }
            if (other.getIsAssignUsersToGroupEnabled() != false) {
                setIsAssignUsersToGroupEnabled(other.getIsAssignUsersToGroupEnabled());
            }
            if (other.getIsCreateGroupEnabled() != false) {
                setIsCreateGroupEnabled(other.getIsCreateGroupEnabled());
            }
            if (other.getIsDeleteGroupEnabled() != false) {
                setIsDeleteGroupEnabled(other.getIsDeleteGroupEnabled());
            }
            if (other.getIsOutboundGroupUpdateEnabled() != false) {
                setIsOutboundGroupUpdateEnabled(other.getIsOutboundGroupUpdateEnabled());
            }
            if (other.getIsCreateUsersDirectlyInAppEnabled() != false) {
                setIsCreateUsersDirectlyInAppEnabled(other.getIsCreateUsersDirectlyInAppEnabled());
            }
            // appConfigId follows the same non-zero rule as id: 0 never overwrites an existing
            // value.
            if (other.getAppConfigId() != 0L) {
                setAppConfigId(other.getAppConfigId());
            }
            if (other.getIsSoftDeleteEnabled() != false) {
                setIsSoftDeleteEnabled(other.getIsSoftDeleteEnabled());
            }
            if (other.getIsInboundCreateUserEnabled() != false) {
                setIsInboundCreateUserEnabled(other.getIsInboundCreateUserEnabled());
            }
            if (other.getIsInboundUpdateUserEnabled() != false) {
                setIsInboundUpdateUserEnabled(other.getIsInboundUpdateUserEnabled());
            }
            if (other.getIsInboundDeleteUserEnabled() != false) {
                setIsInboundDeleteUserEnabled(other.getIsInboundDeleteUserEnabled());
            }
            if (other.getIsUserActivationEnabled() != false) {
                setIsUserActivationEnabled(other.getIsUserActivationEnabled());
            }
            // Unknown fields from the source are added to this builder's set, so they are kept on
            // the next build.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Always true, matching the message; build() therefore never fails on missing fields.
            return true;
        }

        /**
         * Reads tag after tag and stores each known field, setting its bit. A field seen twice
         * keeps the last scalar value, while a repeated timestamp is merged into the first.
         */
        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Rejects a null registry before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 when the input is exhausted, which ends the loop at the
                    // case 0 below.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with varint wire type 0 (1 << 3 | 0).
                        case 8: {
                            id_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // readStringRequireUtf8 raises InvalidProtocolBufferException for
                            // bytes that are not valid UTF-8, so a bad customer_id aborts the
                            // parse.
                            customerId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            appName_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 32: {
                            isImportUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        case 40: {
                            isCreateUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        case 48: {
                            isEditUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        case 56: {
                            isDeleteUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 56
                        case 64: {
                            isPasswordSyncEnabled_ = input.readBool();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 64
                        case 74: {
                            // Reads the length-prefixed Timestamp into the nested builder,
                            // creating it first if needed, so a second occurrence of tag 74 merges
                            // into the first.
                            input.readMessage(
                                    getCreatedDttmFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 74
                        case 82: {
                            input.readMessage(
                                    getLastUpdatedDttmFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 82
                        case 90: {
                            userUniqueIdentifier_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 90
                        case 96: {
                            isPromptToCreateUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 96
                        case 104: {
                            isImportGroupEnabled_ = input.readBool();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 104
                        case 112: {
                            isAssignUsersToGroupEnabled_ = input.readBool();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 112
                        case 120: {
                            isCreateGroupEnabled_ = input.readBool();
                            bitField0_ |= 0x00004000;
                            break;
                        } // case 120
                        // Tag 128 is field 16 with varint type; the tag itself occupies two bytes
                        // on the wire.
                        case 128: {
                            isDeleteGroupEnabled_ = input.readBool();
                            bitField0_ |= 0x00008000;
                            break;
                        } // case 128
                        case 136: {
                            isOutboundGroupUpdateEnabled_ = input.readBool();
                            bitField0_ |= 0x00010000;
                            break;
                        } // case 136
                        case 144: {
                            isCreateUsersDirectlyInAppEnabled_ = input.readBool();
                            bitField0_ |= 0x00020000;
                            break;
                        } // case 144
                        case 152: {
                            appConfigId_ = input.readInt64();
                            bitField0_ |= 0x00040000;
                            break;
                        } // case 152
                        case 160: {
                            isSoftDeleteEnabled_ = input.readBool();
                            bitField0_ |= 0x00080000;
                            break;
                        } // case 160
                        case 168: {
                            isInboundCreateUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00100000;
                            break;
                        } // case 168
                        case 176: {
                            isInboundUpdateUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00200000;
                            break;
                        } // case 176
                        case 184: {
                            isInboundDeleteUserEnabled_ = input.readBool();
                            bitField0_ |= 0x00400000;
                            break;
                        } // case 184
                        case 192: {
                            isUserActivationEnabled_ = input.readBool();
                            bitField0_ |= 0x00800000;
                            break;
                        } // case 192
                        default: {
                            // Unknown tags are stored for re-encoding; parseUnknownField returns
                            // false only for an end-group tag, which also ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Unwraps a stored IOException so stream failures reach the caller as the original
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even after a failure, so fields read before the error stay in the builder
                // and listeners are still notified.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Presence mask for all 24 fields, bit i for field number i + 1; only buildPartial0 and
         * the timestamp has-methods read it.
         */
        private int bitField0_;

        /**
         * Builder copy of id, meaningful to buildPartial only while bit 0x1 is set.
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
         * <code>int64 id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {

            // The bit is set even for 0; buildPartial then copies 0, which equals the default, so
            // the result is the same either way.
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
            // Dropping the bit and zeroing the value both restore the default, so build() leaves
            // id at 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            id_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Builder-side string in either String or ByteString form; setCustomerIdBytes and merges
         * can leave a ByteString here.
         */
        private Object customerId_ = "";

        /**
         * <code>string customer_id = 2;</code>
         *
         * @return The customerId.
         */
        public String getCustomerId() {
            // Decodes a stored ByteString once and keeps the String for later calls.
            Object ref = customerId_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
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
        public com.google.protobuf.ByteString
        getCustomerIdBytes() {
            // Encodes a stored String once and keeps the ByteString for later calls.
            Object ref = customerId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                customerId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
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
            // Null is rejected, because the field is reset to its default through clearCustomerId.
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
            // Resets to the default instance's value, which is "", and clears bit 0x2 so
            // buildPartial skips the copy.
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
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so only
            // valid text is ever stored.
            checkByteStringIsUtf8(value);
            customerId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Builder copy of app_name with the same dual storage; bit 0x4.
         */
        private Object appName_ = "";

        /**
         * <code>string app_name = 3;</code>
         *
         * @return The appName.
         */
        public String getAppName() {
            Object ref = appName_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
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
        public com.google.protobuf.ByteString
        getAppNameBytes() {
            Object ref = appName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                appName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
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
            // Restores "" and clears bit 0x4.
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
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 validation as setCustomerIdBytes before the bytes are stored.
            checkByteStringIsUtf8(value);
            appName_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Builder copy of field 4, tracked by bit 0x8 (1 << 3).
         */
        private boolean isImportUserEnabled_;

        /**
         *
         *
         * <pre>
         * /////////////Import User setting/////////////
         * </pre>
         *
         * <code>bool is_import_user_enabled = 4;</code>
         *
         * @return The isImportUserEnabled.
         */
        @Override
        public boolean getIsImportUserEnabled() {
            return isImportUserEnabled_;
        }

        /**
         *
         *
         * <pre>
         * /////////////Import User setting/////////////
         * </pre>
         *
         * <code>bool is_import_user_enabled = 4;</code>
         *
         * @param value The isImportUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsImportUserEnabled(boolean value) {

            isImportUserEnabled_ = value;
            // Field 4 maps to bit 0x8.
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * /////////////Import User setting/////////////
         * </pre>
         *
         * <code>bool is_import_user_enabled = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsImportUserEnabled() {
            // Clears bit 0x8 and restores false, so build() gives the default.
            bitField0_ = (bitField0_ & ~0x00000008);
            isImportUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 5, bit 0x10.
         */
        private boolean isCreateUserEnabled_;

        /**
         *
         *
         * <pre>
         * /////////////Create User setting/////////////
         * </pre>
         *
         * <code>bool is_create_user_enabled = 5;</code>
         *
         * @return The isCreateUserEnabled.
         */
        @Override
        public boolean getIsCreateUserEnabled() {
            return isCreateUserEnabled_;
        }

        /**
         *
         *
         * <pre>
         * /////////////Create User setting/////////////
         * </pre>
         *
         * <code>bool is_create_user_enabled = 5;</code>
         *
         * @param value The isCreateUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsCreateUserEnabled(boolean value) {

            isCreateUserEnabled_ = value;
            // Field 5 maps to bit 0x10 (1 << 4).
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * /////////////Create User setting/////////////
         * </pre>
         *
         * <code>bool is_create_user_enabled = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsCreateUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00000010);
            isCreateUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 6, bit 0x20.
         */
        private boolean isEditUserEnabled_;

        /**
         *
         *
         * <pre>
         * /////////////Edit User setting/////////////
         * </pre>
         *
         * <code>bool is_edit_user_enabled = 6;</code>
         *
         * @return The isEditUserEnabled.
         */
        @Override
        public boolean getIsEditUserEnabled() {
            return isEditUserEnabled_;
        }

        /**
         *
         *
         * <pre>
         * /////////////Edit User setting/////////////
         * </pre>
         *
         * <code>bool is_edit_user_enabled = 6;</code>
         *
         * @param value The isEditUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsEditUserEnabled(boolean value) {

            isEditUserEnabled_ = value;
            // Field 6 maps to bit 0x20 (1 << 5).
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * /////////////Edit User setting/////////////
         * </pre>
         *
         * <code>bool is_edit_user_enabled = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsEditUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00000020);
            isEditUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 7, bit 0x40.
         */
        private boolean isDeleteUserEnabled_;

        /**
         *
         *
         * <pre>
         * /////////////Delete User setting/////////////
         * </pre>
         *
         * <code>bool is_delete_user_enabled = 7;</code>
         *
         * @return The isDeleteUserEnabled.
         */
        @Override
        public boolean getIsDeleteUserEnabled() {
            return isDeleteUserEnabled_;
        }

        /**
         *
         *
         * <pre>
         * /////////////Delete User setting/////////////
         * </pre>
         *
         * <code>bool is_delete_user_enabled = 7;</code>
         *
         * @param value The isDeleteUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsDeleteUserEnabled(boolean value) {

            isDeleteUserEnabled_ = value;
            // Field 7 maps to bit 0x40 (1 << 6).
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * /////////////Delete User setting/////////////
         * </pre>
         *
         * <code>bool is_delete_user_enabled = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsDeleteUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00000040);
            isDeleteUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 8, bit 0x80.
         */
        private boolean isPasswordSyncEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Password Sync///////
         * </pre>
         *
         * <code>bool is_password_sync_enabled = 8;</code>
         *
         * @return The isPasswordSyncEnabled.
         */
        @Override
        public boolean getIsPasswordSyncEnabled() {
            return isPasswordSyncEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Password Sync///////
         * </pre>
         *
         * <code>bool is_password_sync_enabled = 8;</code>
         *
         * @param value The isPasswordSyncEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsPasswordSyncEnabled(boolean value) {

            isPasswordSyncEnabled_ = value;
            // Field 8 maps to bit 0x80 (1 << 7).
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Password Sync///////
         * </pre>
         *
         * <code>bool is_password_sync_enabled = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsPasswordSyncEnabled() {
            bitField0_ = (bitField0_ & ~0x00000080);
            isPasswordSyncEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * The timestamp lives in one of two places: this plain field, or createdDttmBuilder_ once
         * a nested builder has been requested. After that switch the plain field stays null and
         * the nested builder owns the value until clear or clearCreatedDttm.
         */
        private com.google.protobuf.Timestamp createdDttm_;
        /**
         * Created lazily by getCreatedDttmFieldBuilder; while non-null, every read and write of
         * the timestamp goes through it.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> createdDttmBuilder_;

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         *
         * @return Whether the createdDttm field is set.
         */
        public boolean hasCreatedDttm() {
            // Uses the bit, not a null test, so requesting getCreatedDttmBuilder alone already
            // reports the field as present.
            return ((bitField0_ & 0x00000100) != 0);
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         *
         * @return The createdDttm.
         */
        public com.google.protobuf.Timestamp getCreatedDttm() {
            // Reads from whichever of the two storage places is active, falling back to the
            // default Timestamp.
            if (createdDttmBuilder_ == null) {
                return createdDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : createdDttm_;
            } else {
                return createdDttmBuilder_.getMessage();
            }
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public Builder setCreatedDttm(com.google.protobuf.Timestamp value) {
            // Without a nested builder a null value is rejected here; with one, the null check is
            // left to setMessage.
            if (createdDttmBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                createdDttm_ = value;
            } else {
                createdDttmBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public Builder setCreatedDttm(
                com.google.protobuf.Timestamp.Builder builderForValue) {
            // Snapshots builderForValue now; later changes to that builder do not reach this one.
            if (createdDttmBuilder_ == null) {
                createdDttm_ = builderForValue.build();
            } else {
                createdDttmBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public Builder mergeCreatedDttm(com.google.protobuf.Timestamp value) {
            // Merges into an existing non-default value field by field, and otherwise stores the
            // value directly.
            if (createdDttmBuilder_ == null) {
                // Merges only if the field is marked and holds a non-default value; merging into
                // the default would be the same as a plain replace, so that cheaper path is taken.
                if (((bitField0_ & 0x00000100) != 0) && createdDttm_ != null && createdDttm_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
                    getCreatedDttmBuilder().mergeFrom(value);
                } else {
                    // Example: the first merge into an empty field stores the given Timestamp by
                    // reference and sets bit 0x100.
                    createdDttm_ = value;
                }
            } else {
                createdDttmBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public Builder clearCreatedDttm() {
            // Clears the bit, the plain value and any nested builder, returning the field to
            // absent.
            bitField0_ = (bitField0_ & ~0x00000100);
            createdDttm_ = null;
            if (createdDttmBuilder_ != null) {
                createdDttmBuilder_.dispose();
                createdDttmBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public com.google.protobuf.Timestamp.Builder getCreatedDttmBuilder() {
            // Marks the field present before handing out the builder, so build() emits a timestamp
            // even if the caller never edits it; the result is then a default Timestamp costing
            // two bytes on the wire.
            bitField0_ |= 0x00000100;
            onChanged();
            return getCreatedDttmFieldBuilder().getBuilder();
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        public com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder() {
            // Returns the live nested builder view when one exists, otherwise the stored or
            // default message.
            if (createdDttmBuilder_ != null) {
                return createdDttmBuilder_.getMessageOrBuilder();
            } else {
                return createdDttm_ == null ?
                        com.google.protobuf.Timestamp.getDefaultInstance() : createdDttm_;
            }
        }

        /**
         * <code>.google.protobuf.Timestamp created_dttm = 9;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>
        getCreatedDttmFieldBuilder() {
            // Moves ownership on first call: the nested builder starts from the current value and
            // reports changes back to this builder as its parent.
            if (createdDttmBuilder_ == null) {
                createdDttmBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>(
                        getCreatedDttm(),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain field keeps a single source of truth; getLastUpdatedDttm and
                // buildPartial0 now read from the nested builder.
                createdDttm_ = null;
            }
            return createdDttmBuilder_;
        }

        /**
         * Same two-place storage as created_dttm, tracked by bit 0x200.
         */
        private com.google.protobuf.Timestamp lastUpdatedDttm_;
        private com.google.protobuf.SingleFieldBuilderV3<
                com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> lastUpdatedDttmBuilder_;

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         *
         * @return Whether the lastUpdatedDttm field is set.
         */
        public boolean hasLastUpdatedDttm() {
            // Bit-based presence; set by any setter, merge, parse of tag 82, or
            // getLastUpdatedDttmBuilder.
            return ((bitField0_ & 0x00000200) != 0);
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         *
         * @return The lastUpdatedDttm.
         */
        public com.google.protobuf.Timestamp getLastUpdatedDttm() {
            if (lastUpdatedDttmBuilder_ == null) {
                // Default Timestamp when nothing is stored.
                return lastUpdatedDttm_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : lastUpdatedDttm_;
            } else {
                return lastUpdatedDttmBuilder_.getMessage();
            }
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public Builder setLastUpdatedDttm(com.google.protobuf.Timestamp value) {
            // Null is rejected only when no nested builder exists.
            if (lastUpdatedDttmBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                lastUpdatedDttm_ = value;
            } else {
                lastUpdatedDttmBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public Builder setLastUpdatedDttm(
                com.google.protobuf.Timestamp.Builder builderForValue) {
            if (lastUpdatedDttmBuilder_ == null) {
                // Stores a snapshot built from the given builder.
                lastUpdatedDttm_ = builderForValue.build();
            } else {
                lastUpdatedDttmBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public Builder mergeLastUpdatedDttm(com.google.protobuf.Timestamp value) {
            if (lastUpdatedDttmBuilder_ == null) {
                // Field-level merge only into a marked, non-default existing value; otherwise
                // replace.
                if (((bitField0_ & 0x00000200) != 0) && lastUpdatedDttm_ != null && lastUpdatedDttm_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
                    getLastUpdatedDttmBuilder().mergeFrom(value);
                } else {
                    lastUpdatedDttm_ = value;
                }
            } else {
                lastUpdatedDttmBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public Builder clearLastUpdatedDttm() {
            // Clears bit 0x200, the plain value and any nested builder.
            bitField0_ = (bitField0_ & ~0x00000200);
            lastUpdatedDttm_ = null;
            if (lastUpdatedDttmBuilder_ != null) {
                lastUpdatedDttmBuilder_.dispose();
                lastUpdatedDttmBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public com.google.protobuf.Timestamp.Builder getLastUpdatedDttmBuilder() {
            // Marks the field present even if the returned builder is never modified.
            bitField0_ |= 0x00000200;
            onChanged();
            return getLastUpdatedDttmFieldBuilder().getBuilder();
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        public com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
            // Prefers the live nested builder view when one exists.
            if (lastUpdatedDttmBuilder_ != null) {
                return lastUpdatedDttmBuilder_.getMessageOrBuilder();
            } else {
                return lastUpdatedDttm_ == null ?
                        com.google.protobuf.Timestamp.getDefaultInstance() : lastUpdatedDttm_;
            }
        }

        /**
         * <code>.google.protobuf.Timestamp last_updated_dttm = 10;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>
        getLastUpdatedDttmFieldBuilder() {
            // Lazily creates the nested builder from the current value and nulls the plain field
            // so only one copy remains.
            if (lastUpdatedDttmBuilder_ == null) {
                lastUpdatedDttmBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>(
                        getLastUpdatedDttm(),
                        getParentForChildren(),
                        isClean());
                lastUpdatedDttm_ = null;
            }
            return lastUpdatedDttmBuilder_;
        }

        /**
         * Builder copy of user_unique_identifier, dual String/ByteString storage, bit 0x400.
         */
        private Object userUniqueIdentifier_ = "";

        /**
         * <code>string user_unique_identifier = 11;</code>
         *
         * @return The userUniqueIdentifier.
         */
        public String getUserUniqueIdentifier() {
            // Decodes and caches on first String read.
            Object ref = userUniqueIdentifier_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                userUniqueIdentifier_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string user_unique_identifier = 11;</code>
         *
         * @return The bytes for userUniqueIdentifier.
         */
        public com.google.protobuf.ByteString
        getUserUniqueIdentifierBytes() {
            // Encodes and caches on first bytes read.
            Object ref = userUniqueIdentifier_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                userUniqueIdentifier_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * <code>string user_unique_identifier = 11;</code>
         *
         * @param value The userUniqueIdentifier to set.
         * @return This builder for chaining.
         */
        public Builder setUserUniqueIdentifier(
                String value) {
            // Null is rejected; clearing goes through clearUserUniqueIdentifier.
            if (value == null) {
                throw new NullPointerException();
            }
            userUniqueIdentifier_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * <code>string user_unique_identifier = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUserUniqueIdentifier() {
            // Restores "" and clears bit 0x400 (1 << 10).
            userUniqueIdentifier_ = getDefaultInstance().getUserUniqueIdentifier();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
            return this;
        }

        /**
         * <code>string user_unique_identifier = 11;</code>
         *
         * @param value The bytes for userUniqueIdentifier to set.
         * @return This builder for chaining.
         */
        public Builder setUserUniqueIdentifierBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates UTF-8 before storing, as the other bytes setters do.
            checkByteStringIsUtf8(value);
            userUniqueIdentifier_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * Field 12, bit 0x800 (1 << 11).
         */
        private boolean isPromptToCreateUserEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Prompt user to create user account///////
         * </pre>
         *
         * <code>bool is_prompt_to_create_user_enabled = 12;</code>
         *
         * @return The isPromptToCreateUserEnabled.
         */
        @Override
        public boolean getIsPromptToCreateUserEnabled() {
            return isPromptToCreateUserEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Prompt user to create user account///////
         * </pre>
         *
         * <code>bool is_prompt_to_create_user_enabled = 12;</code>
         *
         * @param value The isPromptToCreateUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsPromptToCreateUserEnabled(boolean value) {

            isPromptToCreateUserEnabled_ = value;
            // Field 12 maps to bit 0x800.
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Prompt user to create user account///////
         * </pre>
         *
         * <code>bool is_prompt_to_create_user_enabled = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsPromptToCreateUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00000800);
            isPromptToCreateUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 13, bit 0x1000.
         */
        private boolean isImportGroupEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Import Group///////
         * </pre>
         *
         * <code>bool is_import_group_enabled = 13;</code>
         *
         * @return The isImportGroupEnabled.
         */
        @Override
        public boolean getIsImportGroupEnabled() {
            return isImportGroupEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Import Group///////
         * </pre>
         *
         * <code>bool is_import_group_enabled = 13;</code>
         *
         * @param value The isImportGroupEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsImportGroupEnabled(boolean value) {

            isImportGroupEnabled_ = value;
            // Field 13 maps to bit 0x1000 (1 << 12).
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Import Group///////
         * </pre>
         *
         * <code>bool is_import_group_enabled = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsImportGroupEnabled() {
            bitField0_ = (bitField0_ & ~0x00001000);
            isImportGroupEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 14, bit 0x2000.
         */
        private boolean isAssignUsersToGroupEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Assign Users to Group///////
         * </pre>
         *
         * <code>bool is_assign_users_to_group_enabled = 14;</code>
         *
         * @return The isAssignUsersToGroupEnabled.
         */
        @Override
        public boolean getIsAssignUsersToGroupEnabled() {
            return isAssignUsersToGroupEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Assign Users to Group///////
         * </pre>
         *
         * <code>bool is_assign_users_to_group_enabled = 14;</code>
         *
         * @param value The isAssignUsersToGroupEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsAssignUsersToGroupEnabled(boolean value) {

            isAssignUsersToGroupEnabled_ = value;
            // Field 14 maps to bit 0x2000 (1 << 13).
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Assign Users to Group///////
         * </pre>
         *
         * <code>bool is_assign_users_to_group_enabled = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsAssignUsersToGroupEnabled() {
            bitField0_ = (bitField0_ & ~0x00002000);
            isAssignUsersToGroupEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 15, bit 0x4000.
         */
        private boolean isCreateGroupEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Create Group///////
         * </pre>
         *
         * <code>bool is_create_group_enabled = 15;</code>
         *
         * @return The isCreateGroupEnabled.
         */
        @Override
        public boolean getIsCreateGroupEnabled() {
            return isCreateGroupEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Create Group///////
         * </pre>
         *
         * <code>bool is_create_group_enabled = 15;</code>
         *
         * @param value The isCreateGroupEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsCreateGroupEnabled(boolean value) {

            isCreateGroupEnabled_ = value;
            // Field 15 maps to bit 0x4000 (1 << 14).
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Create Group///////
         * </pre>
         *
         * <code>bool is_create_group_enabled = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsCreateGroupEnabled() {
            bitField0_ = (bitField0_ & ~0x00004000);
            isCreateGroupEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 16, bit 0x8000.
         */
        private boolean isDeleteGroupEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Delete Group///////
         * </pre>
         *
         * <code>bool is_delete_group_enabled = 16;</code>
         *
         * @return The isDeleteGroupEnabled.
         */
        @Override
        public boolean getIsDeleteGroupEnabled() {
            return isDeleteGroupEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Delete Group///////
         * </pre>
         *
         * <code>bool is_delete_group_enabled = 16;</code>
         *
         * @param value The isDeleteGroupEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsDeleteGroupEnabled(boolean value) {

            isDeleteGroupEnabled_ = value;
            // Field 16 maps to bit 0x8000 (1 << 15).
            bitField0_ |= 0x00008000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Delete Group///////
         * </pre>
         *
         * <code>bool is_delete_group_enabled = 16;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsDeleteGroupEnabled() {
            bitField0_ = (bitField0_ & ~0x00008000);
            isDeleteGroupEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 17, bit 0x10000.
         */
        private boolean isOutboundGroupUpdateEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Outbount Group Update///////
         * </pre>
         *
         * <code>bool is_outbound_group_update_enabled = 17;</code>
         *
         * @return The isOutboundGroupUpdateEnabled.
         */
        @Override
        public boolean getIsOutboundGroupUpdateEnabled() {
            return isOutboundGroupUpdateEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Outbount Group Update///////
         * </pre>
         *
         * <code>bool is_outbound_group_update_enabled = 17;</code>
         *
         * @param value The isOutboundGroupUpdateEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsOutboundGroupUpdateEnabled(boolean value) {

            isOutboundGroupUpdateEnabled_ = value;
            // Field 17 maps to bit 0x10000 (1 << 16).
            bitField0_ |= 0x00010000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Outbount Group Update///////
         * </pre>
         *
         * <code>bool is_outbound_group_update_enabled = 17;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsOutboundGroupUpdateEnabled() {
            bitField0_ = (bitField0_ & ~0x00010000);
            isOutboundGroupUpdateEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 18, bit 0x20000.
         */
        private boolean isCreateUsersDirectlyInAppEnabled_;

        /**
         *
         *
         * <pre>
         * ///////Create User Directly in App///////
         * </pre>
         *
         * <code>bool is_create_users_directly_in_app_enabled = 18;</code>
         *
         * @return The isCreateUsersDirectlyInAppEnabled.
         */
        @Override
        public boolean getIsCreateUsersDirectlyInAppEnabled() {
            return isCreateUsersDirectlyInAppEnabled_;
        }

        /**
         *
         *
         * <pre>
         * ///////Create User Directly in App///////
         * </pre>
         *
         * <code>bool is_create_users_directly_in_app_enabled = 18;</code>
         *
         * @param value The isCreateUsersDirectlyInAppEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsCreateUsersDirectlyInAppEnabled(boolean value) {

            isCreateUsersDirectlyInAppEnabled_ = value;
            // Field 18 maps to bit 0x20000 (1 << 17).
            bitField0_ |= 0x00020000;
            onChanged();
            return this;
        }

        /**
         *
         *
         * <pre>
         * ///////Create User Directly in App///////
         * </pre>
         *
         * <code>bool is_create_users_directly_in_app_enabled = 18;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsCreateUsersDirectlyInAppEnabled() {
            bitField0_ = (bitField0_ & ~0x00020000);
            isCreateUsersDirectlyInAppEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Builder copy of app_config_id, bit 0x40000 (1 << 18).
         */
        private long appConfigId_;

        /**
         * <code>int64 app_config_id = 19;</code>
         *
         * @return The appConfigId.
         */
        @Override
        public long getAppConfigId() {
            return appConfigId_;
        }

        /**
         * <code>int64 app_config_id = 19;</code>
         *
         * @param value The appConfigId to set.
         * @return This builder for chaining.
         */
        public Builder setAppConfigId(long value) {

            appConfigId_ = value;
            // Setting 0 still marks the field; the built value is 0 either way and is not written
            // on the wire.
            bitField0_ |= 0x00040000;
            onChanged();
            return this;
        }

        /**
         * <code>int64 app_config_id = 19;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAppConfigId() {
            bitField0_ = (bitField0_ & ~0x00040000);
            // Restores 0 and clears the bit.
            appConfigId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Field 20, bit 0x80000.
         */
        private boolean isSoftDeleteEnabled_;

        /**
         * <code>bool is_soft_delete_enabled = 20;</code>
         *
         * @return The isSoftDeleteEnabled.
         */
        @Override
        public boolean getIsSoftDeleteEnabled() {
            return isSoftDeleteEnabled_;
        }

        /**
         * <code>bool is_soft_delete_enabled = 20;</code>
         *
         * @param value The isSoftDeleteEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsSoftDeleteEnabled(boolean value) {

            isSoftDeleteEnabled_ = value;
            // Field 20 maps to bit 0x80000 (1 << 19).
            bitField0_ |= 0x00080000;
            onChanged();
            return this;
        }

        /**
         * <code>bool is_soft_delete_enabled = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsSoftDeleteEnabled() {
            bitField0_ = (bitField0_ & ~0x00080000);
            isSoftDeleteEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 21, bit 0x100000.
         */
        private boolean isInboundCreateUserEnabled_;

        /**
         * <code>bool is_inbound_create_user_enabled = 21;</code>
         *
         * @return The isInboundCreateUserEnabled.
         */
        @Override
        public boolean getIsInboundCreateUserEnabled() {
            return isInboundCreateUserEnabled_;
        }

        /**
         * <code>bool is_inbound_create_user_enabled = 21;</code>
         *
         * @param value The isInboundCreateUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsInboundCreateUserEnabled(boolean value) {

            isInboundCreateUserEnabled_ = value;
            // Field 21 maps to bit 0x100000 (1 << 20).
            bitField0_ |= 0x00100000;
            onChanged();
            return this;
        }

        /**
         * <code>bool is_inbound_create_user_enabled = 21;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsInboundCreateUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00100000);
            isInboundCreateUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 22, bit 0x200000.
         */
        private boolean isInboundUpdateUserEnabled_;

        /**
         * <code>bool is_inbound_update_user_enabled = 22;</code>
         *
         * @return The isInboundUpdateUserEnabled.
         */
        @Override
        public boolean getIsInboundUpdateUserEnabled() {
            return isInboundUpdateUserEnabled_;
        }

        /**
         * <code>bool is_inbound_update_user_enabled = 22;</code>
         *
         * @param value The isInboundUpdateUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsInboundUpdateUserEnabled(boolean value) {

            isInboundUpdateUserEnabled_ = value;
            // Field 22 maps to bit 0x200000 (1 << 21).
            bitField0_ |= 0x00200000;
            onChanged();
            return this;
        }

        /**
         * <code>bool is_inbound_update_user_enabled = 22;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsInboundUpdateUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00200000);
            isInboundUpdateUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 23, bit 0x400000.
         */
        private boolean isInboundDeleteUserEnabled_;

        /**
         * <code>bool is_inbound_delete_user_enabled = 23;</code>
         *
         * @return The isInboundDeleteUserEnabled.
         */
        @Override
        public boolean getIsInboundDeleteUserEnabled() {
            return isInboundDeleteUserEnabled_;
        }

        /**
         * <code>bool is_inbound_delete_user_enabled = 23;</code>
         *
         * @param value The isInboundDeleteUserEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsInboundDeleteUserEnabled(boolean value) {

            isInboundDeleteUserEnabled_ = value;
            // Field 23 maps to bit 0x400000 (1 << 22).
            bitField0_ |= 0x00400000;
            onChanged();
            return this;
        }

        /**
         * <code>bool is_inbound_delete_user_enabled = 23;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsInboundDeleteUserEnabled() {
            bitField0_ = (bitField0_ & ~0x00400000);
            isInboundDeleteUserEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Field 24, bit 0x800000, the top bit in use.
         */
        private boolean isUserActivationEnabled_;

        /**
         * <code>bool is_user_activation_enabled = 24;</code>
         *
         * @return The isUserActivationEnabled.
         */
        @Override
        public boolean getIsUserActivationEnabled() {
            return isUserActivationEnabled_;
        }

        /**
         * <code>bool is_user_activation_enabled = 24;</code>
         *
         * @param value The isUserActivationEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setIsUserActivationEnabled(boolean value) {

            isUserActivationEnabled_ = value;
            // Field 24 maps to bit 0x800000 (1 << 23).
            bitField0_ |= 0x00800000;
            onChanged();
            return this;
        }

        /**
         * <code>bool is_user_activation_enabled = 24;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsUserActivationEnabled() {
            bitField0_ = (bitField0_ & ~0x00800000);
            isUserActivationEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * Replaces the whole unknown-field set; final, so subclasses cannot change how unknown
         * fields are kept.
         */
        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Adds to the existing unknown fields instead of replacing them;
         * Builder.mergeFrom(message) calls it.
         */
        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:AppUserProvisioningDetailsResponse)
    }

    // @@protoc_insertion_point(class_scope:AppUserProvisioningDetailsResponse)
    private static final AppUserProvisioningDetailsResponse DEFAULT_INSTANCE;

    static {
        // Built once in the static initializer, ahead of PARSER, with every field at its default.
        // newBuilder, toBuilder and the merge shortcut all compare against this exact instance.
        DEFAULT_INSTANCE = new AppUserProvisioningDetailsResponse();
    }

    /**
     * Returns the shared all-defaults instance; getters on it return "", 0, false or the default
     * Timestamp.
     */
    public static AppUserProvisioningDetailsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Decodes by running Builder.mergeFrom on a fresh builder. Each failure path attaches the
     * fields read so far as the unfinished message before rethrowing.
     */
    private static final com.google.protobuf.Parser<AppUserProvisioningDetailsResponse>
            PARSER = new com.google.protobuf.AbstractParser<AppUserProvisioningDetailsResponse>() {
        @Override
        public AppUserProvisioningDetailsResponse parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // A new builder per call, so concurrent parses share no state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Keeps the partial result on the parse error for callers that want to inspect it.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converts a missing-field error into a parse error; it cannot arise for this
                // type, since nothing is required.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Wraps any other I/O failure so every path reports InvalidProtocolBufferException
                // with the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which build() would pass anyway for
            // this type.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the shared parser for callers that parse without going through the static parseFrom
     * methods.
     */
    public static com.google.protobuf.Parser<AppUserProvisioningDetailsResponse> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<AppUserProvisioningDetailsResponse> getParserForType() {
        // Same parser as parser(), returned through the instance method the base class uses.
        return PARSER;
    }

    @Override
    public AppUserProvisioningDetailsResponse getDefaultInstanceForType() {
        // Returns the shared default instance, the same object as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
