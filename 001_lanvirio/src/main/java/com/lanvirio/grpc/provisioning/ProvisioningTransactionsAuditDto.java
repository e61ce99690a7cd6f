/*
 * Holds one provisioning-transaction audit record as a protobuf message: an int64 id, seven text
 * fields (customer, app, action type, resource identifier, status, status description, resource
 * type) and two optional Timestamps for creation and last update. Callers fill a Builder, which
 * records each field it sets in a bit mask, and buildPartial copies only those fields into a new
 * message that is not changed afterwards except for internal caching. Incoming bytes go through
 * PARSER, which feeds a fresh Builder via its tag-reading mergeFrom loop. Outgoing bytes come from
 * writeTo and getSerializedSize, which skip zero ids, empty strings and unset timestamps. The
 * descriptor and reflection accessor table both come from ProvisioningTransactionsAuditProto.
 */
package com.lanvirio.grpc.provisioning;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code ProvisioningTransactionsAuditDto}
 */
public final class ProvisioningTransactionsAuditDto extends
		com.google.protobuf.GeneratedMessageV3 implements
		// @@protoc_insertion_point(message_implements:ProvisioningTransactionsAuditDto)
		ProvisioningTransactionsAuditDtoOrBuilder {
	/**
	 * Fixed serial version for the Java serialization that the message base class supports.
	 */
	private static final long serialVersionUID = 0L;

	// Use ProvisioningTransactionsAuditDto.newBuilder() to construct.
	private ProvisioningTransactionsAuditDto(
			com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
		// The base constructor takes only the builder's unknown fields. Field values are copied in
		// afterwards by Builder.buildPartial0, so a message created here starts with every field
		// at its default.
		super(builder);
	}

	/**
	 * Used for DEFAULT_INSTANCE and newInstance. Each text field is set to empty, id_ stays 0L,
	 * and both timestamps stay null, which is how this class marks them unset.
	 */
	private ProvisioningTransactionsAuditDto() {
		customerId_ = "";
		appName_ = "";
		actionType_ = "";
		resourceIdentifier_ = "";
		status_ = "";
		statusDescription_ = "";
		resourceType_ = "";
	}

	/**
	 * Returns a blank message for the base class's reflective machinery. The parameter type only
	 * limits which code can make this call.
	 */
	@Override
	@SuppressWarnings({ "unused" })
	protected Object newInstance(
			UnusedPrivateParameter unused) {
		return new ProvisioningTransactionsAuditDto();
	}

	;

	/**
	 * The same descriptor object is fed into hashCode, so messages of this type hash differently
	 * from other types that happen to have equal field values.
	 */
	public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
		return ProvisioningTransactionsAuditProto.internal_static_ProvisioningTransactionsAuditDto_descriptor;
	}

	/**
	 * Binds each descriptor field to the getters and setters of this class and its Builder. The
	 * binding happens on first use and is then reused, which lets reflective getField and setField
	 * calls work.
	 */
	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return ProvisioningTransactionsAuditProto.internal_static_ProvisioningTransactionsAuditDto_fieldAccessorTable
				.ensureFieldAccessorsInitialized(
						ProvisioningTransactionsAuditDto.class,
						ProvisioningTransactionsAuditDto.Builder.class);
	}

	/**
	 * A tag on the wire is (field number << 3) | wire type. For id, a varint (wire type 0), that
	 * gives 1 << 3 = 8, which is the case 8 in Builder.mergeFrom.
	 */
	public static final int ID_FIELD_NUMBER = 1;
	/**
	 * id has no presence tracking in the message. A value of 0 is treated as unset: writeTo skips
	 * it, and a parsed message with no id field reads back 0.
	 */
	private long id_ = 0L;

	/**
	 * id
	 * 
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
	 * Holds either a String or a UTF-8 ByteString, whichever form the getters last cached. It is
	 * volatile so that a swapped cached form written by one thread is seen by others.
	 */
	@SuppressWarnings("serial")
	private volatile Object customerId_ = "";

	/**
	 * customer_id
	 * 
	 * <code>string customer_id = 2;</code>
	 * 
	 * @return The customerId.
	 */
	@Override
	public String getCustomerId() {
		// Fields filled by parsing already hold a String. A ByteString only reaches this field
		// when the builder was given one through setCustomerIdBytes. On first read it is decoded
		// and the String replaces it.
		Object ref = customerId_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			customerId_ = s;
			return s;
		}
	}

	/**
	 * customer_id
	 * 
	 * <code>string customer_id = 2;</code>
	 * 
	 * @return The bytes for customerId.
	 */
	@Override
	public ByteString getCustomerIdBytes() {
		// Encodes the String to UTF-8 and caches the ByteString in its place. A later
		// getCustomerId call decodes it again, so alternating calls keep switching the stored
		// form, although the value itself never changes.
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
	 * Uses the same String/ByteString caching as customerId_, with tag (3 << 3) | 2 = 26 on the
	 * wire.
	 */
	public static final int APP_NAME_FIELD_NUMBER = 3;
	@SuppressWarnings("serial")
	private volatile Object appName_ = "";

	/**
	 * app_name
	 * 
	 * <code>string app_name = 3;</code>
	 * 
	 * @return The appName.
	 */
	@Override
	public String getAppName() {
		// Decodes a ByteString once, then caches the resulting String for later calls.
		Object ref = appName_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			appName_ = s;
			return s;
		}
	}

	/**
	 * app_name
	 * 
	 * <code>string app_name = 3;</code>
	 * 
	 * @return The bytes for appName.
	 */
	@Override
	public ByteString getAppNameBytes() {
		// Caches the UTF-8 bytes in place of the String. The next getAppName call decodes them
		// again.
		Object ref = appName_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			appName_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Tag (4 << 3) | 2 = 34. The field is handled like every other string field in this message.
	 */
	public static final int ACTION_TYPE_FIELD_NUMBER = 4;
	@SuppressWarnings("serial")
	private volatile Object actionType_ = "";

	/**
	 * action_type
	 * 
	 * <code>string action_type = 4;</code>
	 * 
	 * @return The actionType.
	 */
	@Override
	public String getActionType() {
		// Returns a cached String directly; a ByteString is decoded and the result is cached.
		Object ref = actionType_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			actionType_ = s;
			return s;
		}
	}

	/**
	 * action_type
	 * 
	 * <code>string action_type = 4;</code>
	 * 
	 * @return The bytes for actionType.
	 */
	@Override
	public ByteString getActionTypeBytes() {
		// Replaces the String with its UTF-8 ByteString, which serialization and
		// getActionTypeBytes can use.
		Object ref = actionType_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			actionType_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Tag (5 << 3) | 2 = 42. Same caching scheme as the other string fields.
	 */
	public static final int RESOURCE_IDENTIFIER_FIELD_NUMBER = 5;
	@SuppressWarnings("serial")
	private volatile Object resourceIdentifier_ = "";

	/**
	 * resource_identifier
	 * 
	 * <code>string resource_identifier = 5;</code>
	 * 
	 * @return The resourceIdentifier.
	 */
	@Override
	public String getResourceIdentifier() {
		// Lazily decodes a ByteString into a String and stores the String back.
		Object ref = resourceIdentifier_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			resourceIdentifier_ = s;
			return s;
		}
	}

	/**
	 * resource_identifier
	 * 
	 * <code>string resource_identifier = 5;</code>
	 * 
	 * @return The bytes for resourceIdentifier.
	 */
	@Override
	public ByteString getResourceIdentifierBytes() {
		// Lazily encodes a String to UTF-8 and stores the ByteString back.
		Object ref = resourceIdentifier_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			resourceIdentifier_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Tag (6 << 3) | 2 = 50. An empty status is indistinguishable from an unset one, both when
	 * serialized and when compared with equals.
	 */
	public static final int STATUS_FIELD_NUMBER = 6;
	@SuppressWarnings("serial")
	private volatile Object status_ = "";

	/**
	 * status
	 * 
	 * <code>string status = 6;</code>
	 * 
	 * @return The status.
	 */
	@Override
	public String getStatus() {
		// Returns the cached String, or decodes and caches it if the field holds bytes.
		Object ref = status_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			status_ = s;
			return s;
		}
	}

	/**
	 * status
	 * 
	 * <code>string status = 6;</code>
	 * 
	 * @return The bytes for status.
	 */
	@Override
	public ByteString getStatusBytes() {
		// Returns the cached bytes, or encodes and caches them if the field holds a String.
		Object ref = status_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			status_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Tag (7 << 3) | 2 = 58. Like the other text fields, an empty value is never written.
	 */
	public static final int STATUS_DESCRIPTION_FIELD_NUMBER = 7;
	@SuppressWarnings("serial")
	private volatile Object statusDescription_ = "";

	/**
	 * status_description
	 * 
	 * <code>string status_description = 7;</code>
	 * 
	 * @return The statusDescription.
	 */
	@Override
	public String getStatusDescription() {
		// Same lazy decode and cache as the other string getters.
		Object ref = statusDescription_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			statusDescription_ = s;
			return s;
		}
	}

	/**
	 * status_description
	 * 
	 * <code>string status_description = 7;</code>
	 * 
	 * @return The bytes for statusDescription.
	 */
	@Override
	public ByteString getStatusDescriptionBytes() {
		// Same lazy encode and cache as the other bytes getters.
		Object ref = statusDescription_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			statusDescription_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CREATED_DTTM_FIELD_NUMBER = 8;
	/**
	 * null means the timestamp was never set. Unlike the string fields, this message field keeps
	 * explicit presence, so a set value equal to the default Timestamp still counts as present.
	 */
	private com.google.protobuf.Timestamp createdDttm_;

	/**
	 * created_dttm
	 * 
	 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
	 * 
	 * @return Whether the createdDttm field is set.
	 */
	@Override
	public boolean hasCreatedDttm() {
		// This is the only way to tell an unset timestamp from one set to the epoch, because
		// getCreatedDttm never returns null.
		return createdDttm_ != null;
	}

	/**
	 * created_dttm
	 * 
	 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
	 * 
	 * @return The createdDttm.
	 */
	@Override
	public com.google.protobuf.Timestamp getCreatedDttm() {
		// When unset, returns the shared default Timestamp (0 seconds, 0 nanos) instead of null,
		// so chained reads never need a null check.
		return createdDttm_ == null ? com.google.protobuf.Timestamp
				.getDefaultInstance() : createdDttm_;
	}

	/**
	 * created_dttm
	 * 
	 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
	 */
	@Override
	public com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder() {
		// The message itself is already read-only, so it serves as the read-only view. No builder
		// is involved on this side.
		return createdDttm_ == null ? com.google.protobuf.Timestamp
				.getDefaultInstance()
				: createdDttm_;
	}

	public static final int LAST_UPDATED_DTTM_FIELD_NUMBER = 9;
	/**
	 * null means unset. The field is written with tag (9 << 3) | 2 = 74.
	 */
	private com.google.protobuf.Timestamp lastUpdatedDttm_;

	/**
	 * last_updated_dttm
	 * 
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
	 * 
	 * @return Whether the lastUpdatedDttm field is set.
	 */
	@Override
	public boolean hasLastUpdatedDttm() {
		// Presence check based on null, mirroring hasCreatedDttm.
		return lastUpdatedDttm_ != null;
	}

	/**
	 * last_updated_dttm
	 * 
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
	 * 
	 * @return The lastUpdatedDttm.
	 */
	@Override
	public com.google.protobuf.Timestamp getLastUpdatedDttm() {
		// Returns the default Timestamp, never null, when the field is unset. Call
		// hasLastUpdatedDttm to tell an unset field from a zero one.
		return lastUpdatedDttm_ == null ? com.google.protobuf.Timestamp
				.getDefaultInstance() : lastUpdatedDttm_;
	}

	/**
	 * last_updated_dttm
	 * 
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
	 */
	@Override
	public com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
		// Same null-to-default fallback as getLastUpdatedDttm.
		return lastUpdatedDttm_ == null ? com.google.protobuf.Timestamp
				.getDefaultInstance()
				: lastUpdatedDttm_;
	}

	/**
	 * The highest field number here. Tag (10 << 3) | 2 = 82, and its builder bit is 0x200.
	 */
	public static final int RESOURCE_TYPE_FIELD_NUMBER = 10;
	@SuppressWarnings("serial")
	private volatile Object resourceType_ = "";

	/**
	 * resource_type
	 * 
	 * <code>string resource_type = 10;</code>
	 * 
	 * @return The resourceType.
	 */
	@Override
	public String getResourceType() {
		// Decodes and caches exactly as the other string getters do.
		Object ref = resourceType_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			resourceType_ = s;
			return s;
		}
	}

	/**
	 * resource_type
	 * 
	 * <code>string resource_type = 10;</code>
	 * 
	 * @return The bytes for resourceType.
	 */
	@Override
	public ByteString getResourceTypeBytes() {
		// Encodes and caches exactly as the other bytes getters do.
		Object ref = resourceType_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			resourceType_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	/**
	 * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
	 */
	private byte memoizedIsInitialized = -1;

	/**
	 * This message has no required fields, so the first call stores 1 and every call returns true.
	 * The 0 branch is never reached here.
	 */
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
	 * Writes present fields in ascending field-number order, followed by any unknown fields kept
	 * from parsing, so re-serializing a parsed message keeps data this class does not model. For
	 * example, id = 5 alone produces the bytes 0x08 0x05.
	 */
	@Override
	public void writeTo(
			com.google.protobuf.CodedOutputStream output)
			throws java.io.IOException {
		if (id_ != 0L) {
			output.writeInt64(1, id_);
		}
		// isStringEmpty accepts either stored form, so the check does not force a decode or an
		// encode.
		if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
			GeneratedMessageV3.writeString(output, 2, customerId_);
		}
		if (!GeneratedMessageV3.isStringEmpty(appName_)) {
			GeneratedMessageV3.writeString(output, 3, appName_);
		}
		if (!GeneratedMessageV3.isStringEmpty(actionType_)) {
			GeneratedMessageV3.writeString(output, 4, actionType_);
		}
		if (!GeneratedMessageV3.isStringEmpty(resourceIdentifier_)) {
			GeneratedMessageV3.writeString(output, 5, resourceIdentifier_);
		}
		if (!GeneratedMessageV3.isStringEmpty(status_)) {
			GeneratedMessageV3.writeString(output, 6, status_);
		}
		if (!GeneratedMessageV3.isStringEmpty(statusDescription_)) {
			GeneratedMessageV3.writeString(output, 7, statusDescription_);
		}
		// The check is on null rather than value: a timestamp set to 0 seconds and 0 nanos is
		// still written, as an empty nested message.
		if (createdDttm_ != null) {
			output.writeMessage(8, getCreatedDttm());
		}
		if (lastUpdatedDttm_ != null) {
			output.writeMessage(9, getLastUpdatedDttm());
		}
		if (!GeneratedMessageV3.isStringEmpty(resourceType_)) {
			GeneratedMessageV3.writeString(output, 10, resourceType_);
		}
		// Unknown fields go last, after all known fields.
		getUnknownFields().writeTo(output);
	}

	/**
	 * The size is computed once and cached in memoizedSize, where -1 means not computed. For
	 * example, id = 5 costs 1 tag byte plus 1 varint byte = 2, and customerId "abc" costs 1 tag +
	 * 1 length + 3 = 5, giving a total of 7.
	 */
	@Override
	public int getSerializedSize() {
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		// Each condition here must match the one in writeTo exactly; otherwise the reported size
		// and the bytes actually written would disagree.
		if (id_ != 0L) {
			size += com.google.protobuf.CodedOutputStream
					.computeInt64Size(1, id_);
		}
		if (!GeneratedMessageV3.isStringEmpty(customerId_)) {
			size += GeneratedMessageV3.computeStringSize(2, customerId_);
		}
		if (!GeneratedMessageV3.isStringEmpty(appName_)) {
			size += GeneratedMessageV3.computeStringSize(3, appName_);
		}
		if (!GeneratedMessageV3.isStringEmpty(actionType_)) {
			size += GeneratedMessageV3.computeStringSize(4, actionType_);
		}
		if (!GeneratedMessageV3.isStringEmpty(resourceIdentifier_)) {
			size += GeneratedMessageV3.computeStringSize(5,
					resourceIdentifier_);
		}
		if (!GeneratedMessageV3.isStringEmpty(status_)) {
			size += GeneratedMessageV3.computeStringSize(6, status_);
		}
		if (!GeneratedMessageV3.isStringEmpty(statusDescription_)) {
			size += GeneratedMessageV3.computeStringSize(7, statusDescription_);
		}
		if (createdDttm_ != null) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(8, getCreatedDttm());
		}
		if (lastUpdatedDttm_ != null) {
			size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(9, getLastUpdatedDttm());
		}
		if (!GeneratedMessageV3.isStringEmpty(resourceType_)) {
			size += GeneratedMessageV3.computeStringSize(10, resourceType_);
		}
		// Adds the bytes of retained unknown fields so the total matches what writeTo emits.
		size += getUnknownFields().getSerializedSize();
		// Caching is valid only because field values do not change after the message is built.
		memoizedSize = size;
		return size;
	}

	/**
	 * Compares values through the getters, so a String in one message and the same text as a
	 * ByteString in the other still count as equal. Objects of another type are passed to the base
	 * class comparison.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ProvisioningTransactionsAuditDto)) {
			return super.equals(obj);
		}
		ProvisioningTransactionsAuditDto other = (ProvisioningTransactionsAuditDto) obj;

		if (getId() != other.getId())
			return false;
		if (!getCustomerId().equals(other.getCustomerId()))
			return false;
		if (!getAppName().equals(other.getAppName()))
			return false;
		if (!getActionType().equals(other.getActionType()))
			return false;
		if (!getResourceIdentifier().equals(other.getResourceIdentifier()))
			return false;
		if (!getStatus().equals(other.getStatus()))
			return false;
		if (!getStatusDescription().equals(other.getStatusDescription()))
			return false;
		// Presence is compared before value, so an unset timestamp and one set to the default
		// Timestamp are unequal, even though their getters return the same object.
		if (hasCreatedDttm() != other.hasCreatedDttm())
			return false;
		if (hasCreatedDttm()) {
			if (!getCreatedDttm().equals(other.getCreatedDttm()))
				return false;
		}
		if (hasLastUpdatedDttm() != other.hasLastUpdatedDttm())
			return false;
		if (hasLastUpdatedDttm()) {
			if (!getLastUpdatedDttm().equals(other.getLastUpdatedDttm()))
				return false;
		}
		if (!getResourceType().equals(other.getResourceType()))
			return false;
		// Unknown fields are part of equality, so two messages that differ only in fields this
		// class does not model are unequal.
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A stored 0 means not yet computed. If the hash really comes out as 0, it is simply
		// recomputed on every call.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		// Starts from the descriptor, then mixes in each field number and value with multipliers
		// 37 and 53. Timestamps are mixed in only when present, matching the presence rule in
		// equals.
		int hash = 41;
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + ID_FIELD_NUMBER;
		hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getId());
		hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
		hash = (53 * hash) + getCustomerId().hashCode();
		hash = (37 * hash) + APP_NAME_FIELD_NUMBER;
		hash = (53 * hash) + getAppName().hashCode();
		hash = (37 * hash) + ACTION_TYPE_FIELD_NUMBER;
		hash = (53 * hash) + getActionType().hashCode();
		hash = (37 * hash) + RESOURCE_IDENTIFIER_FIELD_NUMBER;
		hash = (53 * hash) + getResourceIdentifier().hashCode();
		hash = (37 * hash) + STATUS_FIELD_NUMBER;
		hash = (53 * hash) + getStatus().hashCode();
		hash = (37 * hash) + STATUS_DESCRIPTION_FIELD_NUMBER;
		hash = (53 * hash) + getStatusDescription().hashCode();
		if (hasCreatedDttm()) {
			hash = (37 * hash) + CREATED_DTTM_FIELD_NUMBER;
			hash = (53 * hash) + getCreatedDttm().hashCode();
		}
		if (hasLastUpdatedDttm()) {
			hash = (37 * hash) + LAST_UPDATED_DTTM_FIELD_NUMBER;
			hash = (53 * hash) + getLastUpdatedDttm().hashCode();
		}
		hash = (37 * hash) + RESOURCE_TYPE_FIELD_NUMBER;
		hash = (53 * hash) + getResourceType().hashCode();
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	/**
	 * Each parseFrom overload hands all of its input to PARSER. Malformed bytes raise
	 * InvalidProtocolBufferException, and the overloads without an extension registry parse with
	 * an empty one.
	 */
	public static ProvisioningTransactionsAuditDto parseFrom(ByteBuffer data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(
			ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(
			ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	/**
	 * Reads until the stream ends. parseWithIOException lets I/O errors from the stream surface as
	 * plain IOException instead of the parse exception.
	 */
	public static ProvisioningTransactionsAuditDto parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(
			InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input,
				extensionRegistry);
	}

	/**
	 * Reads a varint length prefix and then exactly that many bytes, so several messages can
	 * follow one another on a single stream. Returns null when the stream is already at its end
	 * before the first byte.
	 */
	public static ProvisioningTransactionsAuditDto parseDelimitedFrom(
			InputStream input)
			throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	public static ProvisioningTransactionsAuditDto parseDelimitedFrom(
			InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
				extensionRegistry);
	}

	/**
	 * Reads fields until the CodedInputStream reports end of input.
	 */
	public static ProvisioningTransactionsAuditDto parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static ProvisioningTransactionsAuditDto parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input,
				extensionRegistry);
	}

	/**
	 * Gives reflective callers a fresh empty Builder of this type.
	 */
	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	/**
	 * Calling toBuilder on the default instance takes its shortcut, so the result is an empty
	 * Builder with no merge.
	 */
	public static Builder newBuilder() {
		return DEFAULT_INSTANCE.toBuilder();
	}

	/**
	 * Starts empty and then applies the mergeFrom rules, so only non-empty strings, a non-zero id
	 * and present timestamps from the prototype are copied.
	 */
	public static Builder newBuilder(ProvisioningTransactionsAuditDto prototype) {
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * The default instance has nothing to copy, so the merge is skipped for it.
	 */
	@Override
	public Builder toBuilder() {
		return this == DEFAULT_INSTANCE
				? new Builder()
				: new Builder().mergeFrom(this);
	}

	/**
	 * Returns a Builder tied to a parent builder, so that edits made while this message is nested
	 * inside another one are reported upward through onChanged.
	 */
	@Override
	protected Builder newBuilderForType(
			BuilderParent parent) {
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Protobuf type {@code ProvisioningTransactionsAuditDto}
	 */
	public static final class Builder extends
			com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
			// @@protoc_insertion_point(builder_implements:ProvisioningTransactionsAuditDto)
			ProvisioningTransactionsAuditDtoOrBuilder {
		/**
		 * Static lookup of the same descriptor the message class exposes.
		 */
		public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
			return ProvisioningTransactionsAuditProto.internal_static_ProvisioningTransactionsAuditDto_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ProvisioningTransactionsAuditProto.internal_static_ProvisioningTransactionsAuditDto_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							ProvisioningTransactionsAuditDto.class,
							ProvisioningTransactionsAuditDto.Builder.class);
		}

		// Construct using com.lanvirio.grpc.provisioning.ProvisioningTransactionsAuditDto.newBuilder()
		private Builder() {

		}

		/**
		 * The parent receives change notifications from this builder's onChanged calls.
		 */
		private Builder(
				BuilderParent parent) {
			super(parent);

		}

		/**
		 * Resets every field to its default and zeroes the presence bits. Any nested timestamp
		 * builders are disposed so they stop reporting changes to this builder.
		 */
		@Override
		public Builder clear() {
			super.clear();
			bitField0_ = 0;
			id_ = 0L;
			customerId_ = "";
			appName_ = "";
			actionType_ = "";
			resourceIdentifier_ = "";
			status_ = "";
			statusDescription_ = "";
			createdDttm_ = null;
			// dispose detaches the nested builder from this one before the reference is dropped,
			// and a later getCreatedDttmBuilder call creates a new one.
			if (createdDttmBuilder_ != null) {
				createdDttmBuilder_.dispose();
				createdDttmBuilder_ = null;
			}
			lastUpdatedDttm_ = null;
			if (lastUpdatedDttmBuilder_ != null) {
				lastUpdatedDttmBuilder_.dispose();
				lastUpdatedDttmBuilder_ = null;
			}
			resourceType_ = "";
			return this;
		}

		@Override
		public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
			// Used by reflective code that holds only the Builder.
			return ProvisioningTransactionsAuditProto.internal_static_ProvisioningTransactionsAuditDto_descriptor;
		}

		@Override
		public ProvisioningTransactionsAuditDto getDefaultInstanceForType() {
			// The default message is the starting point for newBuilder and the value that the
			// clearX methods reset strings from.
			return ProvisioningTransactionsAuditDto.getDefaultInstance();
		}

		/**
		 * isInitialized on this type always returns true, so build never throws here and returns
		 * the same result as buildPartial.
		 */
		@Override
		public ProvisioningTransactionsAuditDto build() {
			// Fields are copied first and the initialization check runs afterwards on the finished
			// result.
			ProvisioningTransactionsAuditDto result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		/**
		 * The constructor carries over unknown fields, and buildPartial0 then copies only the
		 * fields whose bits are set. With no bits set the result keeps constructor defaults.
		 * onBuilt marks the builder clean so that its next change notifies the parent again.
		 */
		@Override
		public ProvisioningTransactionsAuditDto buildPartial() {
			ProvisioningTransactionsAuditDto result = new ProvisioningTransactionsAuditDto(this);
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			onBuilt();
			return result;
		}

		/**
		 * Bit n-1 of bitField0_ stands for field n. For example, after setId and setStatus the
		 * mask is 0x01 | 0x20 = 0x21, so only id_ and status_ are copied, and the result's other
		 * strings keep the constructor's empty values.
		 */
		private void buildPartial0(
				ProvisioningTransactionsAuditDto result) {
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.id_ = id_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				// The stored object is shared rather than copied. String and ByteString are both
				// immutable, so later builder edits only replace the builder's own reference.
				result.customerId_ = customerId_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.appName_ = appName_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.actionType_ = actionType_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.resourceIdentifier_ = resourceIdentifier_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.status_ = status_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				result.statusDescription_ = statusDescription_;
			}
			if (((from_bitField0_ & 0x00000080) != 0)) {
				// If a nested builder has taken over the field, its built value is used; otherwise
				// the plain stored Timestamp is used.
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
				result.resourceType_ = resourceType_;
			}
		}

		/**
		 * This override and the ones that follow only narrow the return type to Builder so that
		 * calls can be chained. The behaviour is the base class's.
		 */
		@Override
		public Builder clone() {
			return super.clone();
		}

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

		/**
		 * A message of this same type takes the typed merge. Any other Message goes through the
		 * base class's descriptor-driven merge.
		 */
		@Override
		public Builder mergeFrom(com.google.protobuf.Message other) {
			if (other instanceof ProvisioningTransactionsAuditDto) {
				return mergeFrom((ProvisioningTransactionsAuditDto) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		/**
		 * Applies default-skipping merge rules. For example, if this builder has status "OK", an
		 * empty status in other leaves "OK" in place, while "FAILED" in other replaces it.
		 * Timestamps merge field by field, and unknown fields are appended.
		 */
		public Builder mergeFrom(ProvisioningTransactionsAuditDto other) {
			// Identity check: the default instance has no set fields and no unknown fields, so
			// merging it would change nothing.
			if (other == ProvisioningTransactionsAuditDto.getDefaultInstance())
				return this;
			// A zero id in other is treated as absent and never overwrites this builder's id.
			if (other.getId() != 0L) {
				setId(other.getId());
			}
			if (!other.getCustomerId().isEmpty()) {
				// The emptiness test above goes through other's getter, which may cache a decoded
				// String in other. The raw reference is then copied without further conversion.
				customerId_ = other.customerId_;
				bitField0_ |= 0x00000002;
				onChanged();
			}
			if (!other.getAppName().isEmpty()) {
				appName_ = other.appName_;
				bitField0_ |= 0x00000004;
				onChanged();
			}
			if (!other.getActionType().isEmpty()) {
				actionType_ = other.actionType_;
				bitField0_ |= 0x00000008;
				onChanged();
			}
			if (!other.getResourceIdentifier().isEmpty()) {
				resourceIdentifier_ = other.resourceIdentifier_;
				bitField0_ |= 0x00000010;
				onChanged();
			}
			if (!other.getStatus().isEmpty()) {
				status_ = other.status_;
				bitField0_ |= 0x00000020;
				onChanged();
			}
			if (!other.getStatusDescription().isEmpty()) {
				statusDescription_ = other.statusDescription_;
				bitField0_ |= 0x00000040;
				onChanged();
			}
			if (other.hasCreatedDttm()) {
				// Merging rather than assigning means other's zero seconds or nanos do not wipe
				// out values that are already set here.
				mergeCreatedDttm(other.getCreatedDttm());
			}
			if (other.hasLastUpdatedDttm()) {
				mergeLastUpdatedDttm(other.getLastUpdatedDttm());
			}
			if (!other.getResourceType().isEmpty()) {
				resourceType_ = other.resourceType_;
				bitField0_ |= 0x00000200;
				onChanged();
			}
			// Unknown fields from other are added to this builder's set; they do not replace it.
			this.mergeUnknownFields(other.getUnknownFields());
			// Called even if no field changed, so the parent is always notified after a typed
			// merge.
			onChanged();
			return this;
		}

		/**
		 * There are no required fields, so the builder always reports itself complete.
		 */
		@Override
		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Reads tags until end of input. A repeated scalar or string field keeps its last value,
		 * while a repeated timestamp merges into the previous one. Tags for unmodelled fields are
		 * kept as unknown fields.
		 */
		@Override
		public Builder mergeFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			// A null registry is rejected up front. The overloads without a registry supply an
			// empty one rather than null.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of the input, which ends the loop.
					case 0:
						done = true;
						break;
					case 8: {
						id_ = input.readInt64();
						bitField0_ |= 0x00000001;
						break;
					} // case 8
					case 18: {
						// Input that is not valid UTF-8 is rejected here with
						// InvalidProtocolBufferException instead of being stored.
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
						actionType_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000008;
						break;
					} // case 34
					case 42: {
						resourceIdentifier_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000010;
						break;
					} // case 42
					case 50: {
						status_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000020;
						break;
					} // case 50
					case 58: {
						statusDescription_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000040;
						break;
					} // case 58
					case 66: {
						// Parses into the nested builder, creating it if needed and moving any
						// current value into it, so a second created_dttm entry adds its fields on
						// top of the first instead of replacing it.
						input.readMessage(
								getCreatedDttmFieldBuilder().getBuilder(),
								extensionRegistry);
						bitField0_ |= 0x00000080;
						break;
					} // case 66
					case 74: {
						// Same nested-builder merge as created_dttm, for tag (9 << 3) | 2 = 74.
						input.readMessage(
								getLastUpdatedDttmFieldBuilder().getBuilder(),
								extensionRegistry);
						bitField0_ |= 0x00000100;
						break;
					} // case 74
					case 82: {
						resourceType_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000200;
						break;
					} // case 82
					default: {
						// Stores the field in the unknown field set. A false result means an
						// end-group tag was reached, which stops this message's loop.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
					} // switch (tag)
				} // while (!done)
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// If the parse error wraps an I/O failure, that IOException is thrown instead.
				throw e.unwrapIOException();
			} finally {
				// Runs even when parsing fails, so the parent learns about any fields already
				// applied before the error.
				onChanged();
			} // finally
			return this;
		}

		/**
		 * Holds one bit per field: 0x1 for id through 0x200 for resource_type. Setters, parsing
		 * and merging set the bits, the clear methods unset them, and buildPartial0 reads them. A
		 * bit stays set even when the value set was empty or zero.
		 */
		private int bitField0_;

		/**
		 * Copied into the built message only when bit 0x1 is set.
		 */
		private long id_;

		/**
		 * id
		 * 
		 * <code>int64 id = 1;</code>
		 * 
		 * @return The id.
		 */
		@Override
		public long getId() {
			return id_;
		}

		/**
		 * id
		 * 
		 * <code>int64 id = 1;</code>
		 * 
		 * @param value
		 *            The id to set.
		 * @return This builder for chaining.
		 */
		public Builder setId(long value) {

			// Any value sets the bit, including 0. The built message then holds 0, which writeTo
			// still skips.
			id_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * id
		 * 
		 * <code>int64 id = 1;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearId() {
			// Unsets the bit and restores 0, so buildPartial0 leaves the result's id at its
			// default.
			bitField0_ = (bitField0_ & ~0x00000001);
			id_ = 0L;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString, depending on whether setCustomerId, setCustomerIdBytes
		 * or parsing supplied the value.
		 */
		private Object customerId_ = "";

		/**
		 * customer_id
		 * 
		 * <code>string customer_id = 2;</code>
		 * 
		 * @return The customerId.
		 */
		public String getCustomerId() {
			// Same decode-and-cache rule as the message getter, with the type test reversed.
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
		 * customer_id
		 * 
		 * <code>string customer_id = 2;</code>
		 * 
		 * @return The bytes for customerId.
		 */
		public ByteString getCustomerIdBytes() {
			// Encodes a String once and keeps the bytes until the next String read.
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
		 * customer_id
		 * 
		 * <code>string customer_id = 2;</code>
		 * 
		 * @param value
		 *            The customerId to set.
		 * @return This builder for chaining.
		 */
		public Builder setCustomerId(
				String value) {
			// null is rejected. To reset the field, use clearCustomerId.
			if (value == null) {
				throw new NullPointerException();
			}
			customerId_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * customer_id
		 * 
		 * <code>string customer_id = 2;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearCustomerId() {
			// Restores the default instance's empty string and unsets bit 0x2.
			customerId_ = getDefaultInstance().getCustomerId();
			bitField0_ = (bitField0_ & ~0x00000002);
			onChanged();
			return this;
		}

		/**
		 * customer_id
		 * 
		 * <code>string customer_id = 2;</code>
		 * 
		 * @param value
		 *            The bytes for customerId to set.
		 * @return This builder for chaining.
		 */
		public Builder setCustomerIdBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Throws IllegalArgumentException for bytes that are not valid UTF-8, matching the
			// check that parsing applies to the same field.
			checkByteStringIsUtf8(value);
			customerId_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString. It feeds the result only while bit 0x4 is set.
		 */
		private Object appName_ = "";

		/**
		 * app_name
		 * 
		 * <code>string app_name = 3;</code>
		 * 
		 * @return The appName.
		 */
		public String getAppName() {
			// Decodes stored bytes once and caches the String.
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
		 * app_name
		 * 
		 * <code>string app_name = 3;</code>
		 * 
		 * @return The bytes for appName.
		 */
		public ByteString getAppNameBytes() {
			// Encodes a stored String once and caches the bytes.
			Object ref = appName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				appName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * app_name
		 * 
		 * <code>string app_name = 3;</code>
		 * 
		 * @param value
		 *            The appName to set.
		 * @return This builder for chaining.
		 */
		public Builder setAppName(
				String value) {
			// null is rejected; an empty string is accepted and still sets the bit.
			if (value == null) {
				throw new NullPointerException();
			}
			appName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * app_name
		 * 
		 * <code>string app_name = 3;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearAppName() {
			// Resets to empty and unsets bit 0x4.
			appName_ = getDefaultInstance().getAppName();
			bitField0_ = (bitField0_ & ~0x00000004);
			onChanged();
			return this;
		}

		/**
		 * app_name
		 * 
		 * <code>string app_name = 3;</code>
		 * 
		 * @param value
		 *            The bytes for appName to set.
		 * @return This builder for chaining.
		 */
		public Builder setAppNameBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8 before storing them.
			checkByteStringIsUtf8(value);
			appName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString under bit 0x8.
		 */
		private Object actionType_ = "";

		/**
		 * action_type
		 * 
		 * <code>string action_type = 4;</code>
		 * 
		 * @return The actionType.
		 */
		public String getActionType() {
			// Decodes and caches as the other builder string getters do.
			Object ref = actionType_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				actionType_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * action_type
		 * 
		 * <code>string action_type = 4;</code>
		 * 
		 * @return The bytes for actionType.
		 */
		public ByteString getActionTypeBytes() {
			// Encodes and caches as the other builder bytes getters do.
			Object ref = actionType_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				actionType_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * action_type
		 * 
		 * <code>string action_type = 4;</code>
		 * 
		 * @param value
		 *            The actionType to set.
		 * @return This builder for chaining.
		 */
		public Builder setActionType(
				String value) {
			// null is rejected, so the stored value is always a String or a ByteString.
			if (value == null) {
				throw new NullPointerException();
			}
			actionType_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * action_type
		 * 
		 * <code>string action_type = 4;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearActionType() {
			// Resets to empty and unsets bit 0x8.
			actionType_ = getDefaultInstance().getActionType();
			bitField0_ = (bitField0_ & ~0x00000008);
			onChanged();
			return this;
		}

		/**
		 * action_type
		 * 
		 * <code>string action_type = 4;</code>
		 * 
		 * @param value
		 *            The bytes for actionType to set.
		 * @return This builder for chaining.
		 */
		public Builder setActionTypeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Valid UTF-8 is required, as it is when parsing.
			checkByteStringIsUtf8(value);
			actionType_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString under bit 0x10.
		 */
		private Object resourceIdentifier_ = "";

		/**
		 * resource_identifier
		 * 
		 * <code>string resource_identifier = 5;</code>
		 * 
		 * @return The resourceIdentifier.
		 */
		public String getResourceIdentifier() {
			// Caches the decoded String in place of the bytes.
			Object ref = resourceIdentifier_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				resourceIdentifier_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * resource_identifier
		 * 
		 * <code>string resource_identifier = 5;</code>
		 * 
		 * @return The bytes for resourceIdentifier.
		 */
		public ByteString getResourceIdentifierBytes() {
			// Caches the encoded bytes in place of the String.
			Object ref = resourceIdentifier_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				resourceIdentifier_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * resource_identifier
		 * 
		 * <code>string resource_identifier = 5;</code>
		 * 
		 * @param value
		 *            The resourceIdentifier to set.
		 * @return This builder for chaining.
		 */
		public Builder setResourceIdentifier(
				String value) {
			// null is rejected before the bit is set.
			if (value == null) {
				throw new NullPointerException();
			}
			resourceIdentifier_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * resource_identifier
		 * 
		 * <code>string resource_identifier = 5;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearResourceIdentifier() {
			// Resets from the default instance's empty value and unsets bit 0x10.
			resourceIdentifier_ = getDefaultInstance()
					.getResourceIdentifier();
			bitField0_ = (bitField0_ & ~0x00000010);
			onChanged();
			return this;
		}

		/**
		 * resource_identifier
		 * 
		 * <code>string resource_identifier = 5;</code>
		 * 
		 * @param value
		 *            The bytes for resourceIdentifier to set.
		 * @return This builder for chaining.
		 */
		public Builder setResourceIdentifierBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8.
			checkByteStringIsUtf8(value);
			resourceIdentifier_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString under bit 0x20.
		 */
		private Object status_ = "";

		/**
		 * status
		 * 
		 * <code>string status = 6;</code>
		 * 
		 * @return The status.
		 */
		public String getStatus() {
			// Decodes stored bytes once and keeps the String.
			Object ref = status_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				status_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * status
		 * 
		 * <code>string status = 6;</code>
		 * 
		 * @return The bytes for status.
		 */
		public ByteString getStatusBytes() {
			// Encodes a stored String once and keeps the bytes.
			Object ref = status_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				status_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * status
		 * 
		 * <code>string status = 6;</code>
		 * 
		 * @param value
		 *            The status to set.
		 * @return This builder for chaining.
		 */
		public Builder setStatus(
				String value) {
			// null is rejected; any other string, including an empty one, sets bit 0x20.
			if (value == null) {
				throw new NullPointerException();
			}
			status_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * status
		 * 
		 * <code>string status = 6;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearStatus() {
			// Resets to empty and unsets bit 0x20.
			status_ = getDefaultInstance().getStatus();
			bitField0_ = (bitField0_ & ~0x00000020);
			onChanged();
			return this;
		}

		/**
		 * status
		 * 
		 * <code>string status = 6;</code>
		 * 
		 * @param value
		 *            The bytes for status to set.
		 * @return This builder for chaining.
		 */
		public Builder setStatusBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8, keeping builder values consistent with what
			// parsing allows.
			checkByteStringIsUtf8(value);
			status_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * Holds a String or a ByteString under bit 0x40.
		 */
		private Object statusDescription_ = "";

		/**
		 * status_description
		 * 
		 * <code>string status_description = 7;</code>
		 * 
		 * @return The statusDescription.
		 */
		public String getStatusDescription() {
			// Same lazy decoding as the other builder string getters.
			Object ref = statusDescription_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				statusDescription_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * status_description
		 * 
		 * <code>string status_description = 7;</code>
		 * 
		 * @return The bytes for statusDescription.
		 */
		public ByteString getStatusDescriptionBytes() {
			// Same lazy encoding as the other builder bytes getters.
			Object ref = statusDescription_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				statusDescription_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * status_description
		 * 
		 * <code>string status_description = 7;</code>
		 * 
		 * @param value
		 *            The statusDescription to set.
		 * @return This builder for chaining.
		 */
		public Builder setStatusDescription(
				String value) {
			// null is rejected before the value is stored.
			if (value == null) {
				throw new NullPointerException();
			}
			statusDescription_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * status_description
		 * 
		 * <code>string status_description = 7;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearStatusDescription() {
			// Resets to empty and unsets bit 0x40.
			statusDescription_ = getDefaultInstance()
					.getStatusDescription();
			bitField0_ = (bitField0_ & ~0x00000040);
			onChanged();
			return this;
		}

		/**
		 * status_description
		 * 
		 * <code>string status_description = 7;</code>
		 * 
		 * @param value
		 *            The bytes for statusDescription to set.
		 * @return This builder for chaining.
		 */
		public Builder setStatusDescriptionBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8.
			checkByteStringIsUtf8(value);
			statusDescription_ = value;
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * The timestamp lives in one of two holders: this plain field, or the nested builder
		 * below. Once the nested builder is created, this field is set to null and all reads and
		 * writes go through the builder.
		 */
		private com.google.protobuf.Timestamp createdDttm_;
		private com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> createdDttmBuilder_;

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 * 
		 * @return Whether the createdDttm field is set.
		 */
		public boolean hasCreatedDttm() {
			// In the builder, presence comes from bit 0x80, not from null as in the message,
			// because the value may be held by the nested builder.
			return ((bitField0_ & 0x00000080) != 0);
		}

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 * 
		 * @return The createdDttm.
		 */
		public com.google.protobuf.Timestamp getCreatedDttm() {
			// Reads from whichever holder is active. With neither set, it returns the default
			// Timestamp.
			if (createdDttmBuilder_ == null) {
				return createdDttm_ == null ? com.google.protobuf.Timestamp
						.getDefaultInstance()
						: createdDttm_;
			} else {
				return createdDttmBuilder_.getMessage();
			}
		}

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public Builder setCreatedDttm(
				com.google.protobuf.Timestamp value) {
			// Replaces the value outright in whichever holder is active and sets the presence bit.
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
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public Builder setCreatedDttm(
				com.google.protobuf.Timestamp.Builder builderForValue) {
			// The passed builder is built at once, so later edits to builderForValue do not reach
			// this field.
			if (createdDttmBuilder_ == null) {
				createdDttm_ = builderForValue.build();
			} else {
				createdDttmBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public Builder mergeCreatedDttm(
				com.google.protobuf.Timestamp value) {
			// If a non-default value is already present, the incoming Timestamp is merged field by
			// field through the nested builder. For example, existing seconds = 100 merged with
			// nanos = 5 gives seconds 100, nanos 5. Otherwise the incoming value is simply stored.
			if (createdDttmBuilder_ == null) {
				if (((bitField0_ & 0x00000080) != 0)
						&& createdDttm_ != null
						&& createdDttm_ != com.google.protobuf.Timestamp
								.getDefaultInstance()) {
					getCreatedDttmBuilder().mergeFrom(value);
				} else {
					// Storing directly avoids creating a nested builder when there is nothing to
					// merge into.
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
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public Builder clearCreatedDttm() {
			// Unsets the bit and drops both holders. A later getCreatedDttmBuilder call starts
			// from the default Timestamp.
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
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public com.google.protobuf.Timestamp.Builder getCreatedDttmBuilder() {
			// Marks the field present even if the caller never edits the returned builder, so the
			// built message carries a Timestamp, the default one if untouched, and its
			// hasCreatedDttm returns true.
			bitField0_ |= 0x00000080;
			onChanged();
			return getCreatedDttmFieldBuilder().getBuilder();
		}

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		public com.google.protobuf.TimestampOrBuilder getCreatedDttmOrBuilder() {
			// A live nested builder is returned as the view so that its pending edits are visible.
			if (createdDttmBuilder_ != null) {
				return createdDttmBuilder_.getMessageOrBuilder();
			} else {
				return createdDttm_ == null
						? com.google.protobuf.Timestamp.getDefaultInstance()
						: createdDttm_;
			}
		}

		/**
		 * created_dttm
		 * 
		 * <code>.google.protobuf.Timestamp created_dttm = 8;</code>
		 */
		private com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> getCreatedDttmFieldBuilder() {
			// Created lazily and seeded with the current value. It is linked to this builder as
			// its parent, so its edits trigger onChanged here.
			if (createdDttmBuilder_ == null) {
				createdDttmBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>(
						getCreatedDttm(),
						getParentForChildren(),
						isClean());
				// Clearing the plain field keeps exactly one holder in use.
				createdDttm_ = null;
			}
			return createdDttmBuilder_;
		}

		/**
		 * lastUpdatedDttm_ and lastUpdatedDttmBuilder_ follow the same two-holder scheme as the
		 * created timestamp, under bit 0x100.
		 */
		private com.google.protobuf.Timestamp lastUpdatedDttm_;
		private com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> lastUpdatedDttmBuilder_;

		/**
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 * 
		 * @return Whether the lastUpdatedDttm field is set.
		 */
		public boolean hasLastUpdatedDttm() {
			// Presence comes from bit 0x100, not from null.
			return ((bitField0_ & 0x00000100) != 0);
		}

		/**
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 * 
		 * @return The lastUpdatedDttm.
		 */
		public com.google.protobuf.Timestamp getLastUpdatedDttm() {
			// Reads from the active holder, with the default Timestamp as fallback.
			if (lastUpdatedDttmBuilder_ == null) {
				return lastUpdatedDttm_ == null
						? com.google.protobuf.Timestamp.getDefaultInstance()
						: lastUpdatedDttm_;
			} else {
				return lastUpdatedDttmBuilder_.getMessage();
			}
		}

		/**
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public Builder setLastUpdatedDttm(
				com.google.protobuf.Timestamp value) {
			// Replaces the current value in the active holder and marks the field present.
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
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public Builder setLastUpdatedDttm(
				com.google.protobuf.Timestamp.Builder builderForValue) {
			// Builds the passed builder immediately; later changes to it are not seen here.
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
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public Builder mergeLastUpdatedDttm(
				com.google.protobuf.Timestamp value) {
			// Merges field by field into an existing non-default value; otherwise stores the
			// incoming value directly.
			if (lastUpdatedDttmBuilder_ == null) {
				if (((bitField0_ & 0x00000100) != 0)
						&& lastUpdatedDttm_ != null
						&& lastUpdatedDttm_ != com.google.protobuf.Timestamp
								.getDefaultInstance()) {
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
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public Builder clearLastUpdatedDttm() {
			// Unsets the bit and disposes any nested builder.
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
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public com.google.protobuf.Timestamp.Builder getLastUpdatedDttmBuilder() {
			// Sets presence before handing out the nested builder, so merely calling this makes
			// the field present in the built message.
			bitField0_ |= 0x00000100;
			onChanged();
			return getLastUpdatedDttmFieldBuilder().getBuilder();
		}

		/**
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		public com.google.protobuf.TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
			// Returns the nested builder's live view when one exists.
			if (lastUpdatedDttmBuilder_ != null) {
				return lastUpdatedDttmBuilder_.getMessageOrBuilder();
			} else {
				return lastUpdatedDttm_ == null
						? com.google.protobuf.Timestamp.getDefaultInstance()
						: lastUpdatedDttm_;
			}
		}

		/**
		 * last_updated_dttm
		 * 
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 9;</code>
		 */
		private com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> getLastUpdatedDttmFieldBuilder() {
			// Seeds the new nested builder with the current value and then nulls the plain field.
			if (lastUpdatedDttmBuilder_ == null) {
				lastUpdatedDttmBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>(
						getLastUpdatedDttm(),
						getParentForChildren(),
						isClean());
				lastUpdatedDttm_ = null;
			}
			return lastUpdatedDttmBuilder_;
		}

		/**
		 * Holds a String or a ByteString under bit 0x200, the highest bit in use.
		 */
		private Object resourceType_ = "";

		/**
		 * resource_type
		 * 
		 * <code>string resource_type = 10;</code>
		 * 
		 * @return The resourceType.
		 */
		public String getResourceType() {
			// Decodes and caches as the other builder string getters do.
			Object ref = resourceType_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				resourceType_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * resource_type
		 * 
		 * <code>string resource_type = 10;</code>
		 * 
		 * @return The bytes for resourceType.
		 */
		public ByteString getResourceTypeBytes() {
			// Encodes and caches as the other builder bytes getters do.
			Object ref = resourceType_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				resourceType_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * resource_type
		 * 
		 * <code>string resource_type = 10;</code>
		 * 
		 * @param value
		 *            The resourceType to set.
		 * @return This builder for chaining.
		 */
		public Builder setResourceType(
				String value) {
			// null is rejected; an empty string is stored and still sets the bit.
			if (value == null) {
				throw new NullPointerException();
			}
			resourceType_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		/**
		 * resource_type
		 * 
		 * <code>string resource_type = 10;</code>
		 * 
		 * @return This builder for chaining.
		 */
		public Builder clearResourceType() {
			// Resets to empty and unsets bit 0x200.
			resourceType_ = getDefaultInstance().getResourceType();
			bitField0_ = (bitField0_ & ~0x00000200);
			onChanged();
			return this;
		}

		/**
		 * resource_type
		 * 
		 * <code>string resource_type = 10;</code>
		 * 
		 * @param value
		 *            The bytes for resourceType to set.
		 * @return This builder for chaining.
		 */
		public Builder setResourceTypeBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// Rejects bytes that are not valid UTF-8.
			checkByteStringIsUtf8(value);
			resourceType_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		/**
		 * Only narrows the return type. The unknown field set is replaced wholesale.
		 */
		@Override
		public final Builder setUnknownFields(
				final com.google.protobuf.UnknownFieldSet unknownFields) {
			return super.setUnknownFields(unknownFields);
		}

		/**
		 * Only narrows the return type. The given fields are combined with the ones already held.
		 */
		@Override
		public final Builder mergeUnknownFields(
				final com.google.protobuf.UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}

		// @@protoc_insertion_point(builder_scope:ProvisioningTransactionsAuditDto)
	}

	// @@protoc_insertion_point(class_scope:ProvisioningTransactionsAuditDto)
	private static final ProvisioningTransactionsAuditDto DEFAULT_INSTANCE;
	static {
		// Created once when the class loads, with every field at its default. newBuilder,
		// getDefaultInstance and the identity shortcut in mergeFrom all rely on this single shared
		// object.
		DEFAULT_INSTANCE = new ProvisioningTransactionsAuditDto();
	}

	/**
	 * Always the same instance, so identity comparison with it is meaningful.
	 */
	public static ProvisioningTransactionsAuditDto getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Each parse uses a fresh Builder. Any failure is rethrown as InvalidProtocolBufferException
	 * carrying the partly built message, so callers can see which fields were read before the
	 * error.
	 */
	private static final com.google.protobuf.Parser<ProvisioningTransactionsAuditDto> PARSER = new com.google.protobuf.AbstractParser<ProvisioningTransactionsAuditDto>() {
		@Override
		public ProvisioningTransactionsAuditDto parsePartialFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			Builder builder = newBuilder();
			try {
				// The Builder's tag loop applies the last-value and merge rules for repeated
				// fields.
				builder.mergeFrom(input, extensionRegistry);
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// Attaches everything parsed up to the failure point to the exception.
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (com.google.protobuf.UninitializedMessageException e) {
				// Converted to the parse exception type so that callers handle only one exception
				// kind.
				throw e.asInvalidProtocolBufferException()
						.setUnfinishedMessage(builder.buildPartial());
			} catch (IOException e) {
				// Other I/O failures are wrapped in the same way, still carrying the partial
				// message.
				throw new com.google.protobuf.InvalidProtocolBufferException(e)
						.setUnfinishedMessage(builder.buildPartial());
			}
			// No completeness check is made here. parsePartialFrom is expected to return whatever
			// was read.
			return builder.buildPartial();
		}
	};

	/**
	 * Exposes the shared PARSER for code that parses without naming this class's static methods.
	 */
	public static com.google.protobuf.Parser<ProvisioningTransactionsAuditDto> parser() {
		return PARSER;
	}

	@Override
	public com.google.protobuf.Parser<ProvisioningTransactionsAuditDto> getParserForType() {
		// Same PARSER as parser(), reached through an instance.
		return PARSER;
	}

	@Override
	public ProvisioningTransactionsAuditDto getDefaultInstanceForType() {
		// Same shared instance as getDefaultInstance, reached through an instance.
		return DEFAULT_INSTANCE;
	}

}
