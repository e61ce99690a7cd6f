/*
 * Defines a protobuf message for one customer application record, together with its mutable
 * Builder and a static Parser. The record holds ids, names, group data, two Timestamps, boolean
 * flags and several strings. Data comes in through Builder setters or through Builder.mergeFrom on
 * a CodedInputStream, which PARSER drives. buildPartial then copies only the fields whose presence
 * bit is set into a new message. That message serializes with writeTo and sizes itself with
 * getSerializedSize. Its field values are fixed once built, so it caches its size, hash and
 * initialized flag, and its string fields switch lazily between String and UTF-8 ByteString forms.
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

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Only Builder.buildPartial0 and the constructors assign the fields of a built instance. The one
 * exception is the string getters, which swap a field between String and ByteString forms of the
 * same text.
 */
public final class IdpCustomerApplicationsDto extends GeneratedMessageV3 implements IdpCustomerApplicationsDtoOrBuilder {

	private static final long serialVersionUID = 0L;

	/**
	 * The field-number constants match the literal numbers used in writeTo, getSerializedSize and
	 * the parse tags, and hashCode mixes them in. Changing a number changes both the wire encoding
	 * and the hash.
	 */
	public static final int ID_FIELD_NUMBER = 1;

	/**
	 * <pre>
	 * Unique identifier for the Record
	 * </pre>
	 *
	 * <code>int64 id = 1;</code>
	 */
	public long getId() {
		// Returns 0 when field 1 was absent on the wire or never set, because proto3 scalars carry
		// no presence, so 0 and unset can't be told apart.
		return id_;
	}

	public static final int CUSTOMER_ID_FIELD_NUMBER = 2;
	/**
	 * Holds either a String or a ByteString with the same UTF-8 text. It is volatile so that the
	 * form one thread's getter caches is seen as a complete reference by other threads reading the
	 * same message.
	 */
	private volatile Object customerId_ = "";

	/**
	 * <code>string customer_id = 2;</code>
	 */
	public String getCustomerId() {
		// When the field holds a ByteString, this decodes it once and stores the String back.
		// Later calls then return the cached String without decoding. Both forms hold equal text,
		// so any thread gets the same result whichever form it sees.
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
	 * <code>string customer_id = 2;</code>
	 */
	public ByteString getCustomerIdBytes() {
		// Mirrors getCustomerId: it encodes the String to UTF-8 once and caches the ByteString.
		// The field keeps that form until getCustomerId turns it back, so alternating calls to the
		// two getters convert every time.
		Object ref = customerId_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			customerId_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int APPLICATION_NAME_FIELD_NUMBER = 3;
	/**
	 * Uses the same dual String/ByteString storage as customerId_, and is written under field 3
	 * only when non-empty.
	 */
	private volatile Object applicationName_ = "";

	/**
	 * <code>string application_name = 3;</code>
	 */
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
	 * <code>string application_name = 3;</code>
	 */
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

	public static final int IS_SHARED_ACCOUNT_FIELD_NUMBER = 4;
	/**
	 * false is the proto3 default and writeTo doesn't write it, so a reader can't tell false from
	 * absent.
	 */
	private boolean isSharedAccount_ = false;

	/**
	 * <code>bool is_shared_account = 4;</code>
	 */
	public boolean getIsSharedAccount() {
		return isSharedAccount_;
	}

	public static final int GROUP_ID_FIELD_NUMBER = 5;
	private long groupId_ = 0L;

	/**
	 * <code>int64 group_id = 5;</code>
	 */
	public long getGroupId() {
		return groupId_;
	}

	public static final int GROUP_NAME_FIELD_NUMBER = 6;
	private volatile Object groupName_ = "";

	/**
	 * <code>string group_name = 6;</code>
	 */
	public String getGroupName() {
		Object ref = groupName_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			groupName_ = s;
			return s;
		}
	}

	/**
	 * <code>string group_name = 6;</code>
	 */
	public ByteString getGroupNameBytes() {
		Object ref = groupName_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			groupName_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CREATED_DTTM_FIELD_NUMBER = 7;
	/**
	 * A null reference is the only marker of absence for field 7 on a built message.
	 * hasCreatedDttm tests it, and writeTo, getSerializedSize, equals and hashCode skip the field
	 * when it is null.
	 */
	private Timestamp createdDttm_;

	/**
	 * <pre>
	 *Date and time when the record was created
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
	 */
	public boolean hasCreatedDttm() {
		return createdDttm_ != null;
	}

	/**
	 * <pre>
	 *Date and time when the record was created
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
	 */
	public Timestamp getCreatedDttm() {
		// Never returns null. An absent timestamp reads as the shared Timestamp default instance
		// (zero seconds and nanos), so callers need hasCreatedDttm to tell absence from a zero
		// time.
		return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
	}

	/**
	 * <pre>
	 *Date and time when the record was created
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
	 */
	public TimestampOrBuilder getCreatedDttmOrBuilder() {
		// Returns the same object as getCreatedDttm, because a built message stores a finished
		// Timestamp and has no nested builder.
		return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
	}

	public static final int LAST_UPDATED_DTTM_FIELD_NUMBER = 8;
	/**
	 * Follows the same null-means-absent rule as createdDttm_, applied to field 8.
	 */
	private Timestamp lastUpdatedDttm_;

	/**
	 * <pre>
	 *Date and time when the record was last updated
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
	 */
	public boolean hasLastUpdatedDttm() {
		return lastUpdatedDttm_ != null;
	}

	/**
	 * <pre>
	 *Date and time when the record was last updated
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
	 */
	public Timestamp getLastUpdatedDttm() {
		return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
	}

	/**
	 * <pre>
	 *Date and time when the record was last updated
	 * </pre>
	 *
	 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
	 */
	public TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
		return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
	}

	public static final int APP_ID_FIELD_NUMBER = 9;
	private long appId_ = 0L;

	/**
	 * <code>int64 app_id = 9;</code>
	 */
	public long getAppId() {
		return appId_;
	}

	public static final int APP_TYPE_FIELD_NUMBER = 10;
	private volatile Object appType_ = "";

	/**
	 * <code>string app_type = 10;</code>
	 */
	public String getAppType() {
		Object ref = appType_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			appType_ = s;
			return s;
		}
	}

	/**
	 * <code>string app_type = 10;</code>
	 */
	public ByteString getAppTypeBytes() {
		Object ref = appType_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			appType_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int LOGO_PATH_FIELD_NUMBER = 11;
	private volatile Object logoPath_ = "";

	/**
	 * <code>string logo_path = 11;</code>
	 */
	public String getLogoPath() {
		Object ref = logoPath_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			logoPath_ = s;
			return s;
		}
	}

	/**
	 * <code>string logo_path = 11;</code>
	 */
	public ByteString getLogoPathBytes() {
		Object ref = logoPath_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			logoPath_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int IS_APP_CONFIGURED_FIELD_NUMBER = 12;
	private boolean isAppConfigured_ = false;

	/**
	 * <code>bool is_app_configured = 12;</code>
	 */
	public boolean getIsAppConfigured() {
		return isAppConfigured_;
	}

	public static final int IS_USER_APP_FIELD_NUMBER = 13;
	private boolean isUserApp_ = false;

	/**
	 * <code>bool is_user_app = 13;</code>
	 */
	public boolean getIsUserApp() {
		return isUserApp_;
	}

	public static final int HAS_MOBILE_APP_FIELD_NUMBER = 14;
	private boolean hasMobileApp_ = false;

	/**
	 * <code>bool has_mobile_app = 14;</code>
	 */
	public boolean getHasMobileApp() {
		return hasMobileApp_;
	}

	public static final int USERNAME_FIELD_NUMBER = 15;
	/**
	 * Field 15 is the highest number here whose tag still fits in one byte: 15 << 3 | 2 = 122.
	 */
	private volatile Object username_ = "";

	/**
	 * <code>string username = 15;</code>
	 */
	public String getUsername() {
		Object ref = username_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			username_ = s;
			return s;
		}
	}

	/**
	 * <code>string username = 15;</code>
	 */
	public ByteString getUsernameBytes() {
		Object ref = username_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			username_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int PASSWORD_FIELD_NUMBER = 16;
	private volatile Object password_ = "";

	/**
	 * <code>string password = 16;</code>
	 */
	public String getPassword() {
		Object ref = password_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			password_ = s;
			return s;
		}
	}

	/**
	 * <code>string password = 16;</code>
	 */
	public ByteString getPasswordBytes() {
		Object ref = password_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			password_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CUSTOM_LOGIN_PAGE_URL_FIELD_NUMBER = 17;
	private volatile Object customLoginPageUrl_ = "";

	/**
	 * <code>string custom_login_page_url = 17;</code>
	 */
	public String getCustomLoginPageUrl() {
		Object ref = customLoginPageUrl_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			customLoginPageUrl_ = s;
			return s;
		}
	}

	/**
	 * <code>string custom_login_page_url = 17;</code>
	 */
	public ByteString getCustomLoginPageUrlBytes() {
		Object ref = customLoginPageUrl_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			customLoginPageUrl_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int CUSTOM_APPLICATION_NAME_FIELD_NUMBER = 18;
	private volatile Object customApplicationName_ = "";

	/**
	 * <code>string custom_application_name = 18;</code>
	 */
	public String getCustomApplicationName() {
		Object ref = customApplicationName_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			customApplicationName_ = s;
			return s;
		}
	}

	/**
	 * <code>string custom_application_name = 18;</code>
	 */
	public ByteString getCustomApplicationNameBytes() {
		Object ref = customApplicationName_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			customApplicationName_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int HAS_LINKED_APPS_FIELD_NUMBER = 19;
	private boolean hasLinkedApps_ = false;

	/**
	 * <code>bool has_linked_apps = 19;</code>
	 */
	public boolean getHasLinkedApps() {
		return hasLinkedApps_;
	}

	public static final int IS_LOGIN_ONLY_INVITED_USERS_FIELD_NUMBER = 20;
	private boolean isLoginOnlyInvitedUsers_ = false;

	/**
	 * <code>bool is_login_only_invited_users = 20;</code>
	 */
	public boolean getIsLoginOnlyInvitedUsers() {
		return isLoginOnlyInvitedUsers_;
	}

	public static final int EXTERNAL_IDP_ID_FIELD_NUMBER = 21;
	/**
	 * Like the other int64 fields it is written as a plain varint. Values 0 to 127 cost one byte
	 * and negative values cost ten, because int64 varints are sign-extended.
	 */
	private long externalIdpId_ = 0L;

	/**
	 * <code>int64 external_idp_id = 21;</code>
	 */
	public long getExternalIdpId() {
		return externalIdpId_;
	}

	public static final int SHOW_ON_ENDUSER_DASHBOARD_FIELD_NUMBER = 22;
	private boolean showOnEnduserDashboard_ = false;

	/**
	 * <code>bool show_on_enduser_dashboard = 22;</code>
	 */
	public boolean getShowOnEnduserDashboard() {
		return showOnEnduserDashboard_;
	}

	public static final int USE_CUSTOMERS_IDP_FIELD_NUMBER = 23;
	private boolean useCustomersIdp_ = false;

	/**
	 * <code>bool use_customers_idp = 23;</code>
	 */
	public boolean getUseCustomersIdp() {
		return useCustomersIdp_;
	}

	public static final int UUID_FIELD_NUMBER = 24;
	private volatile Object uuid_ = "";

	/**
	 * <code>string uuid = 24;</code>
	 */
	public String getUuid() {
		Object ref = uuid_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			uuid_ = s;
			return s;
		}
	}

	/**
	 * <code>string uuid = 24;</code>
	 */
	public ByteString getUuidBytes() {
		Object ref = uuid_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			uuid_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	public static final int SLO_ENABLED_FIELD_NUMBER = 25;
	/**
	 * Field 25 is the highest number in the message, so writeTo writes it last, just before the
	 * unknown fields.
	 */
	private boolean sloEnabled_ = false;

	/**
	 * <code>bool slo_enabled = 25;</code>
	 */
	public boolean getSloEnabled() {
		return sloEnabled_;
	}

	/**
	 * Three-state cache for isInitialized: -1 means not yet checked, 1 means initialized and 0
	 * means not initialized.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1)
			return true;
		if (isInitialized == 0)
			return false;

		// No field is required and the Timestamps can't be incomplete, so the check passes and
		// caches 1. This line is the only place the cache is assigned.
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		// Fields are written in ascending field-number order, each only when it differs from its
		// proto3 default (0, false, empty string or a null timestamp). The conditions must stay
		// identical to those in getSerializedSize, because an enclosing message writes that size
		// as a length prefix ahead of these bytes.
		if (id_ != 0L) {
			output.writeInt64(1, id_);
		}
		// isStringEmpty accepts either stored form, so deciding whether to write a string never
		// forces a conversion.
		if (!isStringEmpty(customerId_)) {
			// writeString writes whichever form the field currently holds, encoding a String to
			// UTF-8 on the way.
			GeneratedMessageV3.writeString(output, 2, customerId_);
		}
		if (!isStringEmpty(applicationName_)) {
			GeneratedMessageV3.writeString(output, 3, applicationName_);
		}
		if (isSharedAccount_ != false) {
			output.writeBool(4, isSharedAccount_);
		}
		if (groupId_ != 0L) {
			output.writeInt64(5, groupId_);
		}
		if (!isStringEmpty(groupName_)) {
			GeneratedMessageV3.writeString(output, 6, groupName_);
		}
		if (createdDttm_ != null) {
			// Because the null check above already ruled out absence, getCreatedDttm returns the
			// stored Timestamp here, and it is written length-delimited under field 7.
			output.writeMessage(7, getCreatedDttm());
		}
		if (lastUpdatedDttm_ != null) {
			output.writeMessage(8, getLastUpdatedDttm());
		}
		if (appId_ != 0L) {
			output.writeInt64(9, appId_);
		}
		if (!isStringEmpty(appType_)) {
			GeneratedMessageV3.writeString(output, 10, appType_);
		}
		if (!isStringEmpty(logoPath_)) {
			GeneratedMessageV3.writeString(output, 11, logoPath_);
		}
		if (isAppConfigured_ != false) {
			output.writeBool(12, isAppConfigured_);
		}
		if (isUserApp_ != false) {
			output.writeBool(13, isUserApp_);
		}
		if (hasMobileApp_ != false) {
			output.writeBool(14, hasMobileApp_);
		}
		if (!isStringEmpty(username_)) {
			GeneratedMessageV3.writeString(output, 15, username_);
		}
		if (!isStringEmpty(password_)) {
			GeneratedMessageV3.writeString(output, 16, password_);
		}
		if (!isStringEmpty(customLoginPageUrl_)) {
			GeneratedMessageV3.writeString(output, 17, customLoginPageUrl_);
		}
		if (!isStringEmpty(customApplicationName_)) {
			GeneratedMessageV3.writeString(output, 18, customApplicationName_);
		}
		if (hasLinkedApps_ != false) {
			output.writeBool(19, hasLinkedApps_);
		}
		if (isLoginOnlyInvitedUsers_ != false) {
			output.writeBool(20, isLoginOnlyInvitedUsers_);
		}
		if (externalIdpId_ != 0L) {
			output.writeInt64(21, externalIdpId_);
		}
		if (showOnEnduserDashboard_ != false) {
			output.writeBool(22, showOnEnduserDashboard_);
		}
		if (useCustomersIdp_ != false) {
			output.writeBool(23, useCustomersIdp_);
		}
		if (!isStringEmpty(uuid_)) {
			GeneratedMessageV3.writeString(output, 24, uuid_);
		}
		if (sloEnabled_ != false) {
			output.writeBool(25, sloEnabled_);
		}
		// Fields read from the wire with numbers this class doesn't know were kept as unknown
		// fields. They are written back last, so a parse-then-write round trip preserves them.
		getUnknownFields().writeTo(output);
	}

	@Override
	public int getSerializedSize() {
		// The base class starts memoizedSize at -1. Any other value is a size computed earlier,
		// which can be reused because a built message's field values are fixed.
		int size = memoizedSize;
		if (size != -1)
			return size;

		size = 0;
		if (id_ != 0L) {
			// Example: id_ = 150 costs a 1-byte tag plus a 2-byte varint (150 needs 8 bits and
			// varints carry 7 per byte), 3 bytes in total.
			size += CodedOutputStream.computeInt64Size(1, id_);
		}
		if (!isStringEmpty(customerId_)) {
			size += GeneratedMessageV3.computeStringSize(2, customerId_);
		}
		if (!isStringEmpty(applicationName_)) {
			size += GeneratedMessageV3.computeStringSize(3, applicationName_);
		}
		if (isSharedAccount_ != false) {
			size += CodedOutputStream.computeBoolSize(4, isSharedAccount_);
		}
		if (groupId_ != 0L) {
			size += CodedOutputStream.computeInt64Size(5, groupId_);
		}
		if (!isStringEmpty(groupName_)) {
			size += GeneratedMessageV3.computeStringSize(6, groupName_);
		}
		if (createdDttm_ != null) {
			size += CodedOutputStream.computeMessageSize(7, getCreatedDttm());
		}
		if (lastUpdatedDttm_ != null) {
			size += CodedOutputStream.computeMessageSize(8, getLastUpdatedDttm());
		}
		if (appId_ != 0L) {
			size += CodedOutputStream.computeInt64Size(9, appId_);
		}
		if (!isStringEmpty(appType_)) {
			size += GeneratedMessageV3.computeStringSize(10, appType_);
		}
		if (!isStringEmpty(logoPath_)) {
			size += GeneratedMessageV3.computeStringSize(11, logoPath_);
		}
		if (isAppConfigured_ != false) {
			size += CodedOutputStream.computeBoolSize(12, isAppConfigured_);
		}
		if (isUserApp_ != false) {
			size += CodedOutputStream.computeBoolSize(13, isUserApp_);
		}
		if (hasMobileApp_ != false) {
			size += CodedOutputStream.computeBoolSize(14, hasMobileApp_);
		}
		if (!isStringEmpty(username_)) {
			size += GeneratedMessageV3.computeStringSize(15, username_);
		}
		if (!isStringEmpty(password_)) {
			size += GeneratedMessageV3.computeStringSize(16, password_);
		}
		if (!isStringEmpty(customLoginPageUrl_)) {
			size += GeneratedMessageV3.computeStringSize(17, customLoginPageUrl_);
		}
		if (!isStringEmpty(customApplicationName_)) {
			size += GeneratedMessageV3.computeStringSize(18, customApplicationName_);
		}
		if (hasLinkedApps_ != false) {
			// Field numbers of 16 and up need a 2-byte tag, because 16 << 3 = 128 no longer fits
			// in one varint byte. A true has_linked_apps therefore costs 2 + 1 = 3 bytes, while a
			// true is_shared_account (field 4) costs 1 + 1 = 2.
			size += CodedOutputStream.computeBoolSize(19, hasLinkedApps_);
		}
		if (isLoginOnlyInvitedUsers_ != false) {
			size += CodedOutputStream.computeBoolSize(20, isLoginOnlyInvitedUsers_);
		}
		if (externalIdpId_ != 0L) {
			size += CodedOutputStream.computeInt64Size(21, externalIdpId_);
		}
		if (showOnEnduserDashboard_ != false) {
			size += CodedOutputStream.computeBoolSize(22, showOnEnduserDashboard_);
		}
		if (useCustomersIdp_ != false) {
			size += CodedOutputStream.computeBoolSize(23, useCustomersIdp_);
		}
		if (!isStringEmpty(uuid_)) {
			size += GeneratedMessageV3.computeStringSize(24, uuid_);
		}
		if (sloEnabled_ != false) {
			size += CodedOutputStream.computeBoolSize(25, sloEnabled_);
		}
		// Unknown fields are counted so that the total matches what writeTo emits. The total is
		// then cached in memoizedSize for later calls.
		size += getUnknownFields().getSerializedSize();
		memoizedSize = size;
		return size;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof IdpCustomerApplicationsDto)) {
			// Any other type is compared by the base-class Message equality instead of being
			// rejected outright.
			return super.equals(obj);
		}
		IdpCustomerApplicationsDto other = (IdpCustomerApplicationsDto) obj;

		if (getId() != other.getId())
			return false;
		// String fields are compared as decoded text through the getters, so a String on one side
		// and an equal ByteString on the other still match. As a side effect, the getters may
		// cache the decoded form on both messages.
		if (!getCustomerId().equals(other.getCustomerId()))
			return false;
		if (!getApplicationName().equals(other.getApplicationName()))
			return false;
		if (getIsSharedAccount() != other.getIsSharedAccount())
			return false;
		if (getGroupId() != other.getGroupId())
			return false;
		if (!getGroupName().equals(other.getGroupName()))
			return false;
		// Presence must match first. An absent timestamp and one explicitly set to the default
		// instance are unequal, even though both getters return equal Timestamps.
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
		if (getAppId() != other.getAppId())
			return false;
		if (!getAppType().equals(other.getAppType()))
			return false;
		if (!getLogoPath().equals(other.getLogoPath()))
			return false;
		if (getIsAppConfigured() != other.getIsAppConfigured())
			return false;
		if (getIsUserApp() != other.getIsUserApp())
			return false;
		if (getHasMobileApp() != other.getHasMobileApp())
			return false;
		if (!getUsername().equals(other.getUsername()))
			return false;
		if (!getPassword().equals(other.getPassword()))
			return false;
		if (!getCustomLoginPageUrl().equals(other.getCustomLoginPageUrl()))
			return false;
		if (!getCustomApplicationName().equals(other.getCustomApplicationName()))
			return false;
		if (getHasLinkedApps() != other.getHasLinkedApps())
			return false;
		if (getIsLoginOnlyInvitedUsers() != other.getIsLoginOnlyInvitedUsers())
			return false;
		if (getExternalIdpId() != other.getExternalIdpId())
			return false;
		if (getShowOnEnduserDashboard() != other.getShowOnEnduserDashboard())
			return false;
		if (getUseCustomersIdp() != other.getUseCustomersIdp())
			return false;
		if (!getUuid().equals(other.getUuid()))
			return false;
		if (getSloEnabled() != other.getSloEnabled())
			return false;
		// Unknown fields take part, so two messages that differ only in fields this class doesn't
		// know are unequal.
		if (!getUnknownFields().equals(other.getUnknownFields()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A memoizedHashCode of 0 means not yet computed. A hash that happens to come out as 0 is
		// therefore recomputed on every call instead of being reused.
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Each field is mixed in as 37 * h + fieldNumber and then 53 * h + valueHash. The
		// descriptor's hash goes first, so the result depends on the message type as well as on
		// the values.
		hash = (19 * hash) + getDescriptor().hashCode();
		hash = (37 * hash) + ID_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getId());
		hash = (37 * hash) + CUSTOMER_ID_FIELD_NUMBER;
		hash = (53 * hash) + getCustomerId().hashCode();
		hash = (37 * hash) + APPLICATION_NAME_FIELD_NUMBER;
		hash = (53 * hash) + getApplicationName().hashCode();
		hash = (37 * hash) + IS_SHARED_ACCOUNT_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getIsSharedAccount());
		hash = (37 * hash) + GROUP_ID_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getGroupId());
		hash = (37 * hash) + GROUP_NAME_FIELD_NUMBER;
		hash = (53 * hash) + getGroupName().hashCode();
		// Timestamps contribute only when present, matching equals, which treats absent and
		// present-but-default as different.
		if (hasCreatedDttm()) {
			hash = (37 * hash) + CREATED_DTTM_FIELD_NUMBER;
			hash = (53 * hash) + getCreatedDttm().hashCode();
		}
		if (hasLastUpdatedDttm()) {
			hash = (37 * hash) + LAST_UPDATED_DTTM_FIELD_NUMBER;
			hash = (53 * hash) + getLastUpdatedDttm().hashCode();
		}
		hash = (37 * hash) + APP_ID_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getAppId());
		hash = (37 * hash) + APP_TYPE_FIELD_NUMBER;
		hash = (53 * hash) + getAppType().hashCode();
		hash = (37 * hash) + LOGO_PATH_FIELD_NUMBER;
		hash = (53 * hash) + getLogoPath().hashCode();
		hash = (37 * hash) + IS_APP_CONFIGURED_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getIsAppConfigured());
		hash = (37 * hash) + IS_USER_APP_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getIsUserApp());
		hash = (37 * hash) + HAS_MOBILE_APP_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getHasMobileApp());
		hash = (37 * hash) + USERNAME_FIELD_NUMBER;
		hash = (53 * hash) + getUsername().hashCode();
		hash = (37 * hash) + PASSWORD_FIELD_NUMBER;
		hash = (53 * hash) + getPassword().hashCode();
		hash = (37 * hash) + CUSTOM_LOGIN_PAGE_URL_FIELD_NUMBER;
		hash = (53 * hash) + getCustomLoginPageUrl().hashCode();
		hash = (37 * hash) + CUSTOM_APPLICATION_NAME_FIELD_NUMBER;
		hash = (53 * hash) + getCustomApplicationName().hashCode();
		hash = (37 * hash) + HAS_LINKED_APPS_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getHasLinkedApps());
		hash = (37 * hash) + IS_LOGIN_ONLY_INVITED_USERS_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getIsLoginOnlyInvitedUsers());
		hash = (37 * hash) + EXTERNAL_IDP_ID_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getExternalIdpId());
		hash = (37 * hash) + SHOW_ON_ENDUSER_DASHBOARD_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getShowOnEnduserDashboard());
		hash = (37 * hash) + USE_CUSTOMERS_IDP_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getUseCustomersIdp());
		hash = (37 * hash) + UUID_FIELD_NUMBER;
		hash = (53 * hash) + getUuid().hashCode();
		hash = (37 * hash) + SLO_ENABLED_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashBoolean(getSloEnabled());
		// Unknown fields are mixed in last with multiplier 29, consistent with equals comparing
		// them.
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	/**
	 * Every parseFrom overload goes through PARSER. PARSER builds a partial message and then
	 * checks isInitialized, which passes for this type, so failures come only from malformed bytes
	 * or I/O errors.
	 */
	public static IdpCustomerApplicationsDto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static IdpCustomerApplicationsDto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static IdpCustomerApplicationsDto parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static IdpCustomerApplicationsDto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static IdpCustomerApplicationsDto parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static IdpCustomerApplicationsDto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static IdpCustomerApplicationsDto parseFrom(InputStream input) throws java.io.IOException {
		// parseWithIOException lets an IOException from the stream itself propagate as an
		// IOException, instead of arriving wrapped in InvalidProtocolBufferException.
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static IdpCustomerApplicationsDto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	public static IdpCustomerApplicationsDto parseDelimitedFrom(InputStream input) throws java.io.IOException {
		// Reads a varint length prefix and then exactly that many bytes, so several messages can
		// follow each other in one stream. If the stream ends before the first byte, it returns
		// null instead of throwing.
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
	}

	public static IdpCustomerApplicationsDto parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}

	public static IdpCustomerApplicationsDto parseFrom(CodedInputStream input) throws java.io.IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input);
	}

	public static IdpCustomerApplicationsDto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	public static Builder newBuilder() {
		// Every new builder is derived from the default instance, and toBuilder on that instance
		// yields an empty Builder.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(IdpCustomerApplicationsDto prototype) {
		// Copies prototype's non-default fields and unknown fields through mergeFrom. Fields that
		// prototype holds at their default are simply left at the builder's default.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	@Override
	public Builder toBuilder() {
		// For DEFAULT_INSTANCE the merge is skipped, since there is nothing to copy. Any other
		// message is merged into an empty builder, which then starts with this message's
		// non-default values and unknown fields.
		return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
	}

	@Override
	protected Builder newBuilderForType(BuilderParent parent) {
		// Used when this message is edited as a nested field of another builder. The parent
		// receives change notices from the new builder.
		Builder builder = new Builder(parent);
		return builder;
	}

	/**
	 * Mutable counterpart of the message. Each field has a presence bit in bitField0_, which the
	 * setters, merges and parse cases set and the clear methods reset; buildPartial copies only
	 * the fields whose bit is set. Each Timestamp lives either as a plain value or inside a
	 * SingleFieldBuilderV3 once a nested builder is requested, and only one of those two holds it
	 * at a time.
	 */
	public static final class Builder extends GeneratedMessageV3.Builder<Builder>
			implements IdpCustomerApplicationsDtoOrBuilder {
		public static final Descriptors.Descriptor getDescriptor() {
			return IdpCustomerApplicationsProto.internal_static_IdpCustomerApplicationsDto_descriptor;
		}

		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			// The accessor table binds the descriptor's fields to this class's getters and setters
			// by reflection on their names. Generic calls such as setField and clearField use that
			// binding, so renaming an accessor breaks them.
			return IdpCustomerApplicationsProto.internal_static_IdpCustomerApplicationsDto_fieldAccessorTable
					.ensureFieldAccessorsInitialized(IdpCustomerApplicationsDto.class, Builder.class);
		}

		private Builder() {

		}

		private Builder(BuilderParent parent) {
			super(parent);

		}

		@Override
		public Builder clear() {
			// Resets every value and every presence bit. The nested Timestamp builders are
			// disposed and dropped, so they stop reporting to this builder and the next access
			// creates fresh ones.
			super.clear();
			bitField0_ = 0;
			id_ = 0L;
			customerId_ = "";
			applicationName_ = "";
			isSharedAccount_ = false;
			groupId_ = 0L;
			groupName_ = "";
			createdDttm_ = null;
			if (createdDttmBuilder_ != null) {
				createdDttmBuilder_.dispose();
				createdDttmBuilder_ = null;
			}
			lastUpdatedDttm_ = null;
			if (lastUpdatedDttmBuilder_ != null) {
				lastUpdatedDttmBuilder_.dispose();
				lastUpdatedDttmBuilder_ = null;
			}
			appId_ = 0L;
			appType_ = "";
			logoPath_ = "";
			isAppConfigured_ = false;
			isUserApp_ = false;
			hasMobileApp_ = false;
			username_ = "";
			password_ = "";
			customLoginPageUrl_ = "";
			customApplicationName_ = "";
			hasLinkedApps_ = false;
			isLoginOnlyInvitedUsers_ = false;
			externalIdpId_ = 0L;
			showOnEnduserDashboard_ = false;
			useCustomersIdp_ = false;
			uuid_ = "";
			sloEnabled_ = false;
			return this;
		}

		@Override
		public Descriptors.Descriptor getDescriptorForType() {
			return IdpCustomerApplicationsProto.internal_static_IdpCustomerApplicationsDto_descriptor;
		}

		@Override
		public IdpCustomerApplicationsDto getDefaultInstanceForType() {
			return IdpCustomerApplicationsDto.getDefaultInstance();
		}

		@Override
		public IdpCustomerApplicationsDto build() {
			// The message's isInitialized is true in every case, so build returns the same result
			// as buildPartial and the exception is not thrown for this type.
			IdpCustomerApplicationsDto result = buildPartial();
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public IdpCustomerApplicationsDto buildPartial() {
			// The builder constructor passes the builder to the base class for unknown fields
			// only. Field values come from buildPartial0, and fields without a bit keep the
			// message's initial defaults.
			IdpCustomerApplicationsDto result = new IdpCustomerApplicationsDto(this);
			// With no bit set, the new message already holds all defaults, so the copy step is
			// skipped.
			if (bitField0_ != 0) {
				buildPartial0(result);
			}
			// onBuilt marks the builder clean, so the next edit reports a change to its parent
			// again.
			onBuilt();
			return result;
		}

		private void buildPartial0(IdpCustomerApplicationsDto result) {
			// Bit n (value 1 << n) belongs to field n + 1; for example, 0x00000020 = 1 << 5 is
			// group_name, field 6. A setter that didn't set its bit would lose its value here,
			// even though its getter still returned it.
			int from_bitField0_ = bitField0_;
			if (((from_bitField0_ & 0x00000001) != 0)) {
				result.id_ = id_;
			}
			if (((from_bitField0_ & 0x00000002) != 0)) {
				// The raw stored object is shared as-is, so a ByteString stays a ByteString in the
				// message until one of its getters converts it.
				result.customerId_ = customerId_;
			}
			if (((from_bitField0_ & 0x00000004) != 0)) {
				result.applicationName_ = applicationName_;
			}
			if (((from_bitField0_ & 0x00000008) != 0)) {
				result.isSharedAccount_ = isSharedAccount_;
			}
			if (((from_bitField0_ & 0x00000010) != 0)) {
				result.groupId_ = groupId_;
			}
			if (((from_bitField0_ & 0x00000020) != 0)) {
				result.groupName_ = groupName_;
			}
			if (((from_bitField0_ & 0x00000040) != 0)) {
				// If a nested builder was created, the Timestamp is built from it now. Otherwise
				// the stored Timestamp object is shared with the message.
				result.createdDttm_ = createdDttmBuilder_ == null ? createdDttm_ : createdDttmBuilder_.build();
			}
			if (((from_bitField0_ & 0x00000080) != 0)) {
				result.lastUpdatedDttm_ = lastUpdatedDttmBuilder_ == null ? lastUpdatedDttm_
						: lastUpdatedDttmBuilder_.build();
			}
			if (((from_bitField0_ & 0x00000100) != 0)) {
				result.appId_ = appId_;
			}
			if (((from_bitField0_ & 0x00000200) != 0)) {
				result.appType_ = appType_;
			}
			if (((from_bitField0_ & 0x00000400) != 0)) {
				result.logoPath_ = logoPath_;
			}
			if (((from_bitField0_ & 0x00000800) != 0)) {
				result.isAppConfigured_ = isAppConfigured_;
			}
			if (((from_bitField0_ & 0x00001000) != 0)) {
				result.isUserApp_ = isUserApp_;
			}
			if (((from_bitField0_ & 0x00002000) != 0)) {
				result.hasMobileApp_ = hasMobileApp_;
			}
			if (((from_bitField0_ & 0x00004000) != 0)) {
				result.username_ = username_;
			}
			if (((from_bitField0_ & 0x00008000) != 0)) {
				result.password_ = password_;
			}
			if (((from_bitField0_ & 0x00010000) != 0)) {
				result.customLoginPageUrl_ = customLoginPageUrl_;
			}
			if (((from_bitField0_ & 0x00020000) != 0)) {
				result.customApplicationName_ = customApplicationName_;
			}
			if (((from_bitField0_ & 0x00040000) != 0)) {
				result.hasLinkedApps_ = hasLinkedApps_;
			}
			if (((from_bitField0_ & 0x00080000) != 0)) {
				result.isLoginOnlyInvitedUsers_ = isLoginOnlyInvitedUsers_;
			}
			if (((from_bitField0_ & 0x00100000) != 0)) {
				result.externalIdpId_ = externalIdpId_;
			}
			if (((from_bitField0_ & 0x00200000) != 0)) {
				result.showOnEnduserDashboard_ = showOnEnduserDashboard_;
			}
			if (((from_bitField0_ & 0x00400000) != 0)) {
				result.useCustomersIdp_ = useCustomersIdp_;
			}
			if (((from_bitField0_ & 0x00800000) != 0)) {
				result.uuid_ = uuid_;
			}
			if (((from_bitField0_ & 0x01000000) != 0)) {
				result.sloEnabled_ = sloEnabled_;
			}
		}

		@Override
		public Builder clone() {
			return super.clone();
		}

		@Override
		public Builder setField(Descriptors.FieldDescriptor field, Object value) {
			// Reflective calls are forwarded to the base class. It resolves them through the
			// accessor table, which ends up calling this Builder's typed setters.
			return super.setField(field, value);
		}

		@Override
		public Builder clearField(Descriptors.FieldDescriptor field) {
			return super.clearField(field);
		}

		@Override
		public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
			return super.clearOneof(oneof);
		}

		@Override
		public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
			return super.setRepeatedField(field, index, value);
		}

		@Override
		public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
			return super.addRepeatedField(field, value);
		}

		@Override
		public Builder mergeFrom(Message other) {
			// Messages of this type take the typed merge below. Any other Message goes through the
			// base class's reflective merge, which rejects a message whose descriptor differs.
			if (other instanceof IdpCustomerApplicationsDto) {
				return mergeFrom((IdpCustomerApplicationsDto) other);
			} else {
				super.mergeFrom(other);
				return this;
			}
		}

		public Builder mergeFrom(IdpCustomerApplicationsDto other) {
			// Merging the default instance changes nothing, so the method returns early and skips
			// even the final onChanged.
			if (other == IdpCustomerApplicationsDto.getDefaultInstance())
				return this;
			// Proto3 merge rule: only non-default values overwrite, so a merge can't reset a field
			// to 0, false or the empty string; the clear methods do that. Example: merging id 0
			// into a builder that holds id 7 leaves 7.
			if (other.getId() != 0L) {
				setId(other.getId());
			}
			if (!other.getCustomerId().isEmpty()) {
				// Copies the other message's stored object directly, bypassing setCustomerId, so
				// no String/ByteString conversion happens during the merge.
				customerId_ = other.customerId_;
				bitField0_ |= 0x00000002;
				onChanged();
			}
			if (!other.getApplicationName().isEmpty()) {
				applicationName_ = other.applicationName_;
				bitField0_ |= 0x00000004;
				onChanged();
			}
			if (other.getIsSharedAccount() != false) {
				setIsSharedAccount(other.getIsSharedAccount());
			}
			if (other.getGroupId() != 0L) {
				setGroupId(other.getGroupId());
			}
			if (!other.getGroupName().isEmpty()) {
				groupName_ = other.groupName_;
				bitField0_ |= 0x00000020;
				onChanged();
			}
			// Timestamps are merged rather than replaced: values set in the incoming Timestamp
			// overwrite, and the rest of the existing one stays.
			if (other.hasCreatedDttm()) {
				mergeCreatedDttm(other.getCreatedDttm());
			}
			if (other.hasLastUpdatedDttm()) {
				mergeLastUpdatedDttm(other.getLastUpdatedDttm());
			}
			if (other.getAppId() != 0L) {
				setAppId(other.getAppId());
			}
			if (!other.getAppType().isEmpty()) {
				appType_ = other.appType_;
				bitField0_ |= 0x00000200;
				onChanged();
			}
			if (!other.getLogoPath().isEmpty()) {
				logoPath_ = other.logoPath_;
				bitField0_ |= 0x00000400;
				onChanged();
			}
			if (other.getIsAppConfigured() != false) {
				setIsAppConfigured(other.getIsAppConfigured());
			}
			if (other.getIsUserApp() != false) {
				setIsUserApp(other.getIsUserApp());
			}
			if (other.getHasMobileApp() != false) {
				setHasMobileApp(other.getHasMobileApp());
			}
			if (!other.getUsername().isEmpty()) {
				username_ = other.username_;
				bitField0_ |= 0x00004000;
				onChanged();
			}
			if (!other.getPassword().isEmpty()) {
				password_ = other.password_;
				bitField0_ |= 0x00008000;
				onChanged();
			}
			if (!other.getCustomLoginPageUrl().isEmpty()) {
				customLoginPageUrl_ = other.customLoginPageUrl_;
				bitField0_ |= 0x00010000;
				onChanged();
			}
			if (!other.getCustomApplicationName().isEmpty()) {
				customApplicationName_ = other.customApplicationName_;
				bitField0_ |= 0x00020000;
				onChanged();
			}
			if (other.getHasLinkedApps() != false) {
				setHasLinkedApps(other.getHasLinkedApps());
			}
			if (other.getIsLoginOnlyInvitedUsers() != false) {
				setIsLoginOnlyInvitedUsers(other.getIsLoginOnlyInvitedUsers());
			}
			if (other.getExternalIdpId() != 0L) {
				setExternalIdpId(other.getExternalIdpId());
			}
			if (other.getShowOnEnduserDashboard() != false) {
				setShowOnEnduserDashboard(other.getShowOnEnduserDashboard());
			}
			if (other.getUseCustomersIdp() != false) {
				setUseCustomersIdp(other.getUseCustomersIdp());
			}
			if (!other.getUuid().isEmpty()) {
				uuid_ = other.uuid_;
				bitField0_ |= 0x00800000;
				onChanged();
			}
			if (other.getSloEnabled() != false) {
				setSloEnabled(other.getSloEnabled());
			}
			// Unknown fields are merged as well, and then one onChanged covers the whole merge.
			this.mergeUnknownFields(other.getUnknownFields());
			onChanged();
			return this;
		}

		@Override
		public final boolean isInitialized() {
			// No field is required, so a builder is complete in every state.
			return true;
		}

		@Override
		public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			// This explicit check makes a null registry fail at once, even for input that contains
			// no nested message.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			try {
				boolean done = false;
				while (!done) {
					// Each tag is (fieldNumber << 3) | wireType, where wire type 0 is varint
					// (int64, bool) and 2 is length-delimited (strings, messages). So field 1
					// (int64) has tag 8 = 1 << 3 | 0 and field 2 (string) has tag 18 = 2 << 3 | 2.
					// readTag returns 0 at end of input.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						// If a scalar field occurs more than once, each occurrence overwrites the
						// last, so the final value on the wire wins.
						id_ = input.readInt64();
						bitField0_ |= 0x00000001;
						break;
					} // case 8
					case 18: {
						// readStringRequireUtf8 rejects invalid UTF-8 with
						// InvalidProtocolBufferException and stores a String, so a parsed string
						// needs no later decoding.
						customerId_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000002;
						break;
					} // case 18
					case 26: {
						applicationName_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000004;
						break;
					} // case 26
					case 32: {
						isSharedAccount_ = input.readBool();
						bitField0_ |= 0x00000008;
						break;
					} // case 32
					case 40: {
						groupId_ = input.readInt64();
						bitField0_ |= 0x00000010;
						break;
					} // case 40
					case 50: {
						groupName_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000020;
						break;
					} // case 50
					case 58: {
						// Parses straight into the nested Timestamp builder, which switches field
						// 7 to builder mode. A second occurrence of tag 58 therefore merges into
						// the first instead of replacing it.
						input.readMessage(getCreatedDttmFieldBuilder().getBuilder(), extensionRegistry);
						bitField0_ |= 0x00000040;
						break;
					} // case 58
					case 66: {
						input.readMessage(getLastUpdatedDttmFieldBuilder().getBuilder(), extensionRegistry);
						bitField0_ |= 0x00000080;
						break;
					} // case 66
					case 72: {
						appId_ = input.readInt64();
						bitField0_ |= 0x00000100;
						break;
					} // case 72
					case 82: {
						appType_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000200;
						break;
					} // case 82
					case 90: {
						logoPath_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00000400;
						break;
					} // case 90
					case 96: {
						isAppConfigured_ = input.readBool();
						bitField0_ |= 0x00000800;
						break;
					} // case 96
					case 104: {
						isUserApp_ = input.readBool();
						bitField0_ |= 0x00001000;
						break;
					} // case 104
					case 112: {
						hasMobileApp_ = input.readBool();
						bitField0_ |= 0x00002000;
						break;
					} // case 112
					case 122: {
						username_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00004000;
						break;
					} // case 122
					// Tag 130 is 16 << 3 | 2. On the wire it takes two bytes, but readTag returns
					// the decoded number, so the case label is 130.
					case 130: {
						password_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00008000;
						break;
					} // case 130
					case 138: {
						customLoginPageUrl_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00010000;
						break;
					} // case 138
					case 146: {
						customApplicationName_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00020000;
						break;
					} // case 146
					case 152: {
						hasLinkedApps_ = input.readBool();
						bitField0_ |= 0x00040000;
						break;
					} // case 152
					case 160: {
						isLoginOnlyInvitedUsers_ = input.readBool();
						bitField0_ |= 0x00080000;
						break;
					} // case 160
					case 168: {
						externalIdpId_ = input.readInt64();
						bitField0_ |= 0x00100000;
						break;
					} // case 168
					case 176: {
						showOnEnduserDashboard_ = input.readBool();
						bitField0_ |= 0x00200000;
						break;
					} // case 176
					case 184: {
						useCustomersIdp_ = input.readBool();
						bitField0_ |= 0x00400000;
						break;
					} // case 184
					case 194: {
						uuid_ = input.readStringRequireUtf8();
						bitField0_ |= 0x00800000;
						break;
					} // case 194
					// Field 25 is a bool with tag 25 << 3 | 0 = 200, and its presence bit is 1 <<
					// 24 = 0x01000000.
					case 200: {
						sloEnabled_ = input.readBool();
						bitField0_ |= 0x01000000;
						break;
					} // case 200
					default: {
						// Any tag not listed here is kept as an unknown field for writeTo to emit
						// again. That includes a known field number arriving with another wire
						// type; for example, field 1 with wire type 2 gives tag 10.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
					} // switch (tag)
				} // while (!done)
			} catch (InvalidProtocolBufferException e) {
				// When the exception only wraps an underlying IOException, that IOException is
				// rethrown in its place.
				throw e.unwrapIOException();
			} finally {
				// Runs on failure too, so a parent builder is notified of the fields already read
				// before the error.
				onChanged();
			} // finally
			return this;
		}

		/**
		 * Presence bits for the 25 fields, bit 0 for field 1 up to bit 24 for field 25. Setters,
		 * merges and parse cases set them, the clear methods reset them, and buildPartial0 reads
		 * them.
		 */
		private int bitField0_;

		private long id_;

		/**
		 * <pre>
		 * Unique identifier for the Record
		 * </pre>
		 *
		 * <code>int64 id = 1;</code>
		 */
		@Override
		public long getId() {
			return id_;
		}

		/**
		 * <pre>
		 * Unique identifier for the Record
		 * </pre>
		 *
		 * <code>int64 id = 1;</code>
		 */
		public Builder setId(long value) {

			// Any long is accepted. Setting 0 still sets the bit, but copying 0 at build time
			// gives the same result as leaving the default.
			id_ = value;
			bitField0_ |= 0x00000001;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 * Unique identifier for the Record
		 * </pre>
		 *
		 * <code>int64 id = 1;</code>
		 */
		public Builder clearId() {
			bitField0_ = (bitField0_ & ~0x00000001);
			id_ = 0L;
			onChanged();
			return this;
		}

		/**
		 * Starts as the empty String. After parsing it holds a String, and after
		 * setCustomerIdBytes it holds a ByteString.
		 */
		private Object customerId_ = "";

		/**
		 * <code>string customer_id = 2;</code>
		 */
		public String getCustomerId() {
			Object ref = customerId_;
			// Does the same lazy decode as the message getter, with the branches in the other
			// order.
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
		 */
		public ByteString getCustomerIdBytes() {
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
		 * <code>string customer_id = 2;</code>
		 */
		public Builder setCustomerId(String value) {
			// Null is rejected; clearCustomerId is the way to reset the field. An empty string is
			// accepted and sets the bit, but writeTo on the built message still omits it.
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
		 */
		public Builder clearCustomerId() {
			// Takes the empty default from the default instance and clears bit 0x00000002, so
			// buildPartial leaves the message's own default in place.
			customerId_ = getDefaultInstance().getCustomerId();
			bitField0_ = (bitField0_ & ~0x00000002);
			onChanged();
			return this;
		}

		/**
		 * <code>string customer_id = 2;</code>
		 */
		public Builder setCustomerIdBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			// checkByteStringIsUtf8 throws IllegalArgumentException for bytes that aren't valid
			// UTF-8, so the field holds only decodable text.
			checkByteStringIsUtf8(value);
			customerId_ = value;
			bitField0_ |= 0x00000002;
			onChanged();
			return this;
		}

		private Object applicationName_ = "";

		/**
		 * <code>string application_name = 3;</code>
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
		 * <code>string application_name = 3;</code>
		 */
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
		 * <code>string application_name = 3;</code>
		 */
		public Builder setApplicationName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			applicationName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		/**
		 * <code>string application_name = 3;</code>
		 */
		public Builder clearApplicationName() {
			applicationName_ = getDefaultInstance().getApplicationName();
			bitField0_ = (bitField0_ & ~0x00000004);
			onChanged();
			return this;
		}

		/**
		 * <code>string application_name = 3;</code>
		 */
		public Builder setApplicationNameBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			applicationName_ = value;
			bitField0_ |= 0x00000004;
			onChanged();
			return this;
		}

		private boolean isSharedAccount_;

		/**
		 * <code>bool is_shared_account = 4;</code>
		 */
		public boolean getIsSharedAccount() {
			return isSharedAccount_;
		}

		/**
		 * <code>bool is_shared_account = 4;</code>
		 */
		public Builder setIsSharedAccount(boolean value) {

			isSharedAccount_ = value;
			bitField0_ |= 0x00000008;
			onChanged();
			return this;
		}

		/**
		 * <code>bool is_shared_account = 4;</code>
		 */
		public Builder clearIsSharedAccount() {
			bitField0_ = (bitField0_ & ~0x00000008);
			isSharedAccount_ = false;
			onChanged();
			return this;
		}

		private long groupId_;

		/**
		 * <code>int64 group_id = 5;</code>
		 */
		public long getGroupId() {
			return groupId_;
		}

		/**
		 * <code>int64 group_id = 5;</code>
		 */
		public Builder setGroupId(long value) {

			groupId_ = value;
			bitField0_ |= 0x00000010;
			onChanged();
			return this;
		}

		/**
		 * <code>int64 group_id = 5;</code>
		 */
		public Builder clearGroupId() {
			bitField0_ = (bitField0_ & ~0x00000010);
			groupId_ = 0L;
			onChanged();
			return this;
		}

		private Object groupName_ = "";

		/**
		 * <code>string group_name = 6;</code>
		 */
		public String getGroupName() {
			Object ref = groupName_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				groupName_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string group_name = 6;</code>
		 */
		public ByteString getGroupNameBytes() {
			Object ref = groupName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				groupName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string group_name = 6;</code>
		 */
		public Builder setGroupName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			groupName_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		/**
		 * <code>string group_name = 6;</code>
		 */
		public Builder clearGroupName() {
			groupName_ = getDefaultInstance().getGroupName();
			bitField0_ = (bitField0_ & ~0x00000020);
			onChanged();
			return this;
		}

		/**
		 * <code>string group_name = 6;</code>
		 */
		public Builder setGroupNameBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			groupName_ = value;
			bitField0_ |= 0x00000020;
			onChanged();
			return this;
		}

		private Timestamp createdDttm_;
		private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> createdDttmBuilder_;

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public boolean hasCreatedDttm() {
			// The builder tracks timestamp presence with the bit rather than a null check. In
			// builder mode the value sits in createdDttmBuilder_ while createdDttm_ is null.
			return ((bitField0_ & 0x00000040) != 0);
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Timestamp getCreatedDttm() {
			// Reads from whichever holder is active. If neither holds a value, it returns the
			// default instance rather than null.
			if (createdDttmBuilder_ == null) {
				return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
			} else {
				return createdDttmBuilder_.getMessage();
			}
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Builder setCreatedDttm(Timestamp value) {
			// Null is rejected here only in plain mode; in builder mode the value is handed to the
			// nested builder.
			if (createdDttmBuilder_ == null) {
				if (value == null) {
					throw new NullPointerException();
				}
				createdDttm_ = value;
			} else {
				createdDttmBuilder_.setMessage(value);
			}
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Builder setCreatedDttm(Timestamp.Builder builderForValue) {
			if (createdDttmBuilder_ == null) {
				// The builder passed in is built immediately, so later edits to it don't reach
				// this field.
				createdDttm_ = builderForValue.build();
			} else {
				createdDttmBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Builder mergeCreatedDttm(Timestamp value) {
			if (createdDttmBuilder_ == null) {
				// Merges only into an existing real value: when the bit is set and the stored
				// Timestamp isn't the shared default, it is merged through a nested builder;
				// otherwise value replaces the field. Example: stored 10 seconds merged with
				// incoming nanos 5 gives 10 seconds and 5 nanos; with nothing stored, the result
				// is just the incoming Timestamp.
				if (((bitField0_ & 0x00000040) != 0) && createdDttm_ != null
						&& createdDttm_ != Timestamp.getDefaultInstance()) {
					// getCreatedDttmBuilder switches the field to builder mode, where it stays
					// until clear or clearCreatedDttm disposes the nested builder.
					getCreatedDttmBuilder().mergeFrom(value);
				} else {
					createdDttm_ = value;
				}
			} else {
				createdDttmBuilder_.mergeFrom(value);
			}
			bitField0_ |= 0x00000040;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Builder clearCreatedDttm() {
			bitField0_ = (bitField0_ & ~0x00000040);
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
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public Timestamp.Builder getCreatedDttmBuilder() {
			// Sets the presence bit before handing out the nested builder. Merely asking for it
			// therefore makes created_dttm appear in the built message, as the default Timestamp
			// if left unedited.
			bitField0_ |= 0x00000040;
			onChanged();
			return getCreatedDttmFieldBuilder().getBuilder();
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		public TimestampOrBuilder getCreatedDttmOrBuilder() {
			// Returns the nested builder's live view if one exists, and otherwise the stored or
			// default Timestamp, without creating a nested builder.
			if (createdDttmBuilder_ != null) {
				return createdDttmBuilder_.getMessageOrBuilder();
			} else {
				return createdDttm_ == null ? Timestamp.getDefaultInstance() : createdDttm_;
			}
		}

		/**
		 * <pre>
		 *Date and time when the record was created
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp created_dttm = 7;</code>
		 */
		private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getCreatedDttmFieldBuilder() {
			if (createdDttmBuilder_ == null) {
				// Moves the current value, or the default Timestamp, into a new
				// SingleFieldBuilderV3 with this builder as parent, then nulls createdDttm_ so the
				// nested builder is the only holder. isClean tells the nested builder whether this
				// builder currently needs change notices.
				createdDttmBuilder_ = new SingleFieldBuilderV3<>(getCreatedDttm(), getParentForChildren(), isClean());
				createdDttm_ = null;
			}
			return createdDttmBuilder_;
		}

		private Timestamp lastUpdatedDttm_;
		private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> lastUpdatedDttmBuilder_;

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public boolean hasLastUpdatedDttm() {
			return ((bitField0_ & 0x00000080) != 0);
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public Timestamp getLastUpdatedDttm() {
			if (lastUpdatedDttmBuilder_ == null) {
				return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
			} else {
				return lastUpdatedDttmBuilder_.getMessage();
			}
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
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
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public Builder setLastUpdatedDttm(Timestamp.Builder builderForValue) {
			if (lastUpdatedDttmBuilder_ == null) {
				lastUpdatedDttm_ = builderForValue.build();
			} else {
				lastUpdatedDttmBuilder_.setMessage(builderForValue.build());
			}
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public Builder mergeLastUpdatedDttm(Timestamp value) {
			if (lastUpdatedDttmBuilder_ == null) {
				if (((bitField0_ & 0x00000080) != 0) && lastUpdatedDttm_ != null
						&& lastUpdatedDttm_ != Timestamp.getDefaultInstance()) {
					getLastUpdatedDttmBuilder().mergeFrom(value);
				} else {
					lastUpdatedDttm_ = value;
				}
			} else {
				lastUpdatedDttmBuilder_.mergeFrom(value);
			}
			bitField0_ |= 0x00000080;
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public Builder clearLastUpdatedDttm() {
			bitField0_ = (bitField0_ & ~0x00000080);
			lastUpdatedDttm_ = null;
			if (lastUpdatedDttmBuilder_ != null) {
				lastUpdatedDttmBuilder_.dispose();
				lastUpdatedDttmBuilder_ = null;
			}
			onChanged();
			return this;
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public Timestamp.Builder getLastUpdatedDttmBuilder() {
			bitField0_ |= 0x00000080;
			onChanged();
			return getLastUpdatedDttmFieldBuilder().getBuilder();
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		public TimestampOrBuilder getLastUpdatedDttmOrBuilder() {
			if (lastUpdatedDttmBuilder_ != null) {
				return lastUpdatedDttmBuilder_.getMessageOrBuilder();
			} else {
				return lastUpdatedDttm_ == null ? Timestamp.getDefaultInstance() : lastUpdatedDttm_;
			}
		}

		/**
		 * <pre>
		 *Date and time when the record was last updated
		 * </pre>
		 *
		 * <code>.google.protobuf.Timestamp last_updated_dttm = 8;</code>
		 */
		private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getLastUpdatedDttmFieldBuilder() {
			if (lastUpdatedDttmBuilder_ == null) {
				// Does the same handover as getCreatedDttmFieldBuilder for field 8. After it runs,
				// lastUpdatedDttm_ stays null until clear or clearLastUpdatedDttm drops the nested
				// builder.
				lastUpdatedDttmBuilder_ = new SingleFieldBuilderV3<>(getLastUpdatedDttm(), getParentForChildren(),
						isClean());
				lastUpdatedDttm_ = null;
			}
			return lastUpdatedDttmBuilder_;
		}

		private long appId_;

		/**
		 * <code>int64 app_id = 9;</code>
		 */
		public long getAppId() {
			return appId_;
		}

		/**
		 * <code>int64 app_id = 9;</code>
		 */
		public Builder setAppId(long value) {

			appId_ = value;
			bitField0_ |= 0x00000100;
			onChanged();
			return this;
		}

		/**
		 * <code>int64 app_id = 9;</code>
		 */
		public Builder clearAppId() {
			bitField0_ = (bitField0_ & ~0x00000100);
			appId_ = 0L;
			onChanged();
			return this;
		}

		private Object appType_ = "";

		/**
		 * <code>string app_type = 10;</code>
		 */
		public String getAppType() {
			Object ref = appType_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				appType_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string app_type = 10;</code>
		 */
		public ByteString getAppTypeBytes() {
			Object ref = appType_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				appType_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string app_type = 10;</code>
		 */
		public Builder setAppType(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			appType_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		/**
		 * <code>string app_type = 10;</code>
		 */
		public Builder clearAppType() {
			appType_ = getDefaultInstance().getAppType();
			bitField0_ = (bitField0_ & ~0x00000200);
			onChanged();
			return this;
		}

		/**
		 * <code>string app_type = 10;</code>
		 */
		public Builder setAppTypeBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			appType_ = value;
			bitField0_ |= 0x00000200;
			onChanged();
			return this;
		}

		private Object logoPath_ = "";

		/**
		 * <code>string logo_path = 11;</code>
		 */
		public String getLogoPath() {
			Object ref = logoPath_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				logoPath_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string logo_path = 11;</code>
		 */
		public ByteString getLogoPathBytes() {
			Object ref = logoPath_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				logoPath_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string logo_path = 11;</code>
		 */
		public Builder setLogoPath(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			logoPath_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		/**
		 * <code>string logo_path = 11;</code>
		 */
		public Builder clearLogoPath() {
			logoPath_ = getDefaultInstance().getLogoPath();
			bitField0_ = (bitField0_ & ~0x00000400);
			onChanged();
			return this;
		}

		/**
		 * <code>string logo_path = 11;</code>
		 */
		public Builder setLogoPathBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			logoPath_ = value;
			bitField0_ |= 0x00000400;
			onChanged();
			return this;
		}

		private boolean isAppConfigured_;

		/**
		 * <code>bool is_app_configured = 12;</code>
		 */
		public boolean getIsAppConfigured() {
			return isAppConfigured_;
		}

		/**
		 * <code>bool is_app_configured = 12;</code>
		 */
		public Builder setIsAppConfigured(boolean value) {

			isAppConfigured_ = value;
			bitField0_ |= 0x00000800;
			onChanged();
			return this;
		}

		/**
		 * <code>bool is_app_configured = 12;</code>
		 */
		public Builder clearIsAppConfigured() {
			bitField0_ = (bitField0_ & ~0x00000800);
			isAppConfigured_ = false;
			onChanged();
			return this;
		}

		private boolean isUserApp_;

		/**
		 * <code>bool is_user_app = 13;</code>
		 */
		public boolean getIsUserApp() {
			return isUserApp_;
		}

		/**
		 * <code>bool is_user_app = 13;</code>
		 */
		public Builder setIsUserApp(boolean value) {

			isUserApp_ = value;
			bitField0_ |= 0x00001000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool is_user_app = 13;</code>
		 */
		public Builder clearIsUserApp() {
			bitField0_ = (bitField0_ & ~0x00001000);
			isUserApp_ = false;
			onChanged();
			return this;
		}

		private boolean hasMobileApp_;

		/**
		 * <code>bool has_mobile_app = 14;</code>
		 */
		public boolean getHasMobileApp() {
			return hasMobileApp_;
		}

		/**
		 * <code>bool has_mobile_app = 14;</code>
		 */
		public Builder setHasMobileApp(boolean value) {

			hasMobileApp_ = value;
			bitField0_ |= 0x00002000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool has_mobile_app = 14;</code>
		 */
		public Builder clearHasMobileApp() {
			bitField0_ = (bitField0_ & ~0x00002000);
			hasMobileApp_ = false;
			onChanged();
			return this;
		}

		private Object username_ = "";

		/**
		 * <code>string username = 15;</code>
		 */
		public String getUsername() {
			Object ref = username_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				username_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string username = 15;</code>
		 */
		public ByteString getUsernameBytes() {
			Object ref = username_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				username_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string username = 15;</code>
		 */
		public Builder setUsername(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			username_ = value;
			bitField0_ |= 0x00004000;
			onChanged();
			return this;
		}

		/**
		 * <code>string username = 15;</code>
		 */
		public Builder clearUsername() {
			username_ = getDefaultInstance().getUsername();
			bitField0_ = (bitField0_ & ~0x00004000);
			onChanged();
			return this;
		}

		/**
		 * <code>string username = 15;</code>
		 */
		public Builder setUsernameBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			username_ = value;
			bitField0_ |= 0x00004000;
			onChanged();
			return this;
		}

		private Object password_ = "";

		/**
		 * <code>string password = 16;</code>
		 */
		public String getPassword() {
			Object ref = password_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				password_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string password = 16;</code>
		 */
		public ByteString getPasswordBytes() {
			Object ref = password_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				password_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string password = 16;</code>
		 */
		public Builder setPassword(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			password_ = value;
			bitField0_ |= 0x00008000;
			onChanged();
			return this;
		}

		/**
		 * <code>string password = 16;</code>
		 */
		public Builder clearPassword() {
			password_ = getDefaultInstance().getPassword();
			bitField0_ = (bitField0_ & ~0x00008000);
			onChanged();
			return this;
		}

		/**
		 * <code>string password = 16;</code>
		 */
		public Builder setPasswordBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			password_ = value;
			bitField0_ |= 0x00008000;
			onChanged();
			return this;
		}

		private Object customLoginPageUrl_ = "";

		/**
		 * <code>string custom_login_page_url = 17;</code>
		 */
		public String getCustomLoginPageUrl() {
			Object ref = customLoginPageUrl_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				customLoginPageUrl_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string custom_login_page_url = 17;</code>
		 */
		public ByteString getCustomLoginPageUrlBytes() {
			Object ref = customLoginPageUrl_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				customLoginPageUrl_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string custom_login_page_url = 17;</code>
		 */
		public Builder setCustomLoginPageUrl(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			customLoginPageUrl_ = value;
			bitField0_ |= 0x00010000;
			onChanged();
			return this;
		}

		/**
		 * <code>string custom_login_page_url = 17;</code>
		 */
		public Builder clearCustomLoginPageUrl() {
			customLoginPageUrl_ = getDefaultInstance().getCustomLoginPageUrl();
			bitField0_ = (bitField0_ & ~0x00010000);
			onChanged();
			return this;
		}

		/**
		 * <code>string custom_login_page_url = 17;</code>
		 */
		public Builder setCustomLoginPageUrlBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			customLoginPageUrl_ = value;
			bitField0_ |= 0x00010000;
			onChanged();
			return this;
		}

		private Object customApplicationName_ = "";

		/**
		 * <code>string custom_application_name = 18;</code>
		 */
		public String getCustomApplicationName() {
			Object ref = customApplicationName_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				customApplicationName_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string custom_application_name = 18;</code>
		 */
		public ByteString getCustomApplicationNameBytes() {
			Object ref = customApplicationName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				customApplicationName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string custom_application_name = 18;</code>
		 */
		public Builder setCustomApplicationName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			customApplicationName_ = value;
			bitField0_ |= 0x00020000;
			onChanged();
			return this;
		}

		/**
		 * <code>string custom_application_name = 18;</code>
		 */
		public Builder clearCustomApplicationName() {
			customApplicationName_ = getDefaultInstance().getCustomApplicationName();
			bitField0_ = (bitField0_ & ~0x00020000);
			onChanged();
			return this;
		}

		/**
		 * <code>string custom_application_name = 18;</code>
		 */
		public Builder setCustomApplicationNameBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			customApplicationName_ = value;
			bitField0_ |= 0x00020000;
			onChanged();
			return this;
		}

		private boolean hasLinkedApps_;

		/**
		 * <code>bool has_linked_apps = 19;</code>
		 */
		public boolean getHasLinkedApps() {
			return hasLinkedApps_;
		}

		/**
		 * <code>bool has_linked_apps = 19;</code>
		 */
		public Builder setHasLinkedApps(boolean value) {

			hasLinkedApps_ = value;
			bitField0_ |= 0x00040000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool has_linked_apps = 19;</code>
		 */
		public Builder clearHasLinkedApps() {
			bitField0_ = (bitField0_ & ~0x00040000);
			hasLinkedApps_ = false;
			onChanged();
			return this;
		}

		private boolean isLoginOnlyInvitedUsers_;

		/**
		 * <code>bool is_login_only_invited_users = 20;</code>
		 */
		public boolean getIsLoginOnlyInvitedUsers() {
			return isLoginOnlyInvitedUsers_;
		}

		/**
		 * <code>bool is_login_only_invited_users = 20;</code>
		 */
		public Builder setIsLoginOnlyInvitedUsers(boolean value) {

			isLoginOnlyInvitedUsers_ = value;
			bitField0_ |= 0x00080000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool is_login_only_invited_users = 20;</code>
		 */
		public Builder clearIsLoginOnlyInvitedUsers() {
			bitField0_ = (bitField0_ & ~0x00080000);
			isLoginOnlyInvitedUsers_ = false;
			onChanged();
			return this;
		}

		private long externalIdpId_;

		/**
		 * <code>int64 external_idp_id = 21;</code>
		 */
		public long getExternalIdpId() {
			return externalIdpId_;
		}

		/**
		 * <code>int64 external_idp_id = 21;</code>
		 */
		public Builder setExternalIdpId(long value) {

			externalIdpId_ = value;
			bitField0_ |= 0x00100000;
			onChanged();
			return this;
		}

		/**
		 * <code>int64 external_idp_id = 21;</code>
		 */
		public Builder clearExternalIdpId() {
			bitField0_ = (bitField0_ & ~0x00100000);
			externalIdpId_ = 0L;
			onChanged();
			return this;
		}

		private boolean showOnEnduserDashboard_;

		/**
		 * <code>bool show_on_enduser_dashboard = 22;</code>
		 */
		public boolean getShowOnEnduserDashboard() {
			return showOnEnduserDashboard_;
		}

		/**
		 * <code>bool show_on_enduser_dashboard = 22;</code>
		 */
		public Builder setShowOnEnduserDashboard(boolean value) {

			showOnEnduserDashboard_ = value;
			bitField0_ |= 0x00200000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool show_on_enduser_dashboard = 22;</code>
		 */
		public Builder clearShowOnEnduserDashboard() {
			bitField0_ = (bitField0_ & ~0x00200000);
			showOnEnduserDashboard_ = false;
			onChanged();
			return this;
		}

		private boolean useCustomersIdp_;

		/**
		 * <code>bool use_customers_idp = 23;</code>
		 */
		public boolean getUseCustomersIdp() {
			return useCustomersIdp_;
		}

		/**
		 * <code>bool use_customers_idp = 23;</code>
		 */
		public Builder setUseCustomersIdp(boolean value) {

			useCustomersIdp_ = value;
			bitField0_ |= 0x00400000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool use_customers_idp = 23;</code>
		 */
		public Builder clearUseCustomersIdp() {
			bitField0_ = (bitField0_ & ~0x00400000);
			useCustomersIdp_ = false;
			onChanged();
			return this;
		}

		private Object uuid_ = "";

		/**
		 * <code>string uuid = 24;</code>
		 */
		public String getUuid() {
			Object ref = uuid_;
			if (!(ref instanceof String)) {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				uuid_ = s;
				return s;
			} else {
				return (String) ref;
			}
		}

		/**
		 * <code>string uuid = 24;</code>
		 */
		public ByteString getUuidBytes() {
			Object ref = uuid_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				uuid_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * <code>string uuid = 24;</code>
		 */
		public Builder setUuid(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			uuid_ = value;
			bitField0_ |= 0x00800000;
			onChanged();
			return this;
		}

		/**
		 * <code>string uuid = 24;</code>
		 */
		public Builder clearUuid() {
			uuid_ = getDefaultInstance().getUuid();
			bitField0_ = (bitField0_ & ~0x00800000);
			onChanged();
			return this;
		}

		/**
		 * <code>string uuid = 24;</code>
		 */
		public Builder setUuidBytes(ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			checkByteStringIsUtf8(value);
			uuid_ = value;
			bitField0_ |= 0x00800000;
			onChanged();
			return this;
		}

		private boolean sloEnabled_;

		/**
		 * <code>bool slo_enabled = 25;</code>
		 */
		public boolean getSloEnabled() {
			return sloEnabled_;
		}

		/**
		 * <code>bool slo_enabled = 25;</code>
		 */
		public Builder setSloEnabled(boolean value) {

			sloEnabled_ = value;
			// Bit 0x01000000 is 1 << 24, the highest presence bit in use, belonging to field 25.
			bitField0_ |= 0x01000000;
			onChanged();
			return this;
		}

		/**
		 * <code>bool slo_enabled = 25;</code>
		 */
		public Builder clearSloEnabled() {
			bitField0_ = (bitField0_ & ~0x01000000);
			sloEnabled_ = false;
			onChanged();
			return this;
		}

		@Override
		public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
			// Replaces the whole unknown-field set, whereas parsing and mergeFrom add to it.
			return super.setUnknownFields(unknownFields);
		}

		@Override
		public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
			return super.mergeUnknownFields(unknownFields);
		}

	}

	/**
	 * Shared empty message: every field is at its default and both timestamps are null. toBuilder,
	 * newBuilder and mergeFrom compare against it by identity, so the class relies on there being
	 * exactly one such instance.
	 */
	private static final IdpCustomerApplicationsDto DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new IdpCustomerApplicationsDto();
	}

	public static IdpCustomerApplicationsDto getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static final Parser<IdpCustomerApplicationsDto> PARSER = new AbstractParser<IdpCustomerApplicationsDto>() {
		@Override
		public IdpCustomerApplicationsDto parsePartialFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Parsing always starts from a fresh Builder. On failure, the fields read so far are
			// attached to the exception as an unfinished message through buildPartial.
			Builder builder = newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (UninitializedMessageException e) {
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (java.io.IOException e) {
				// Any other I/O failure is wrapped too, so InvalidProtocolBufferException is the
				// only checked exception callers of parsePartialFrom see.
				throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
			}
			// buildPartial skips the isInitialized check, which the public parseFrom methods apply
			// afterwards.
			return builder.buildPartial();
		}
	};

	/**
	 * Exposes the single PARSER instance that the parseFrom methods and getParserForType also use.
	 */
	public static Parser<IdpCustomerApplicationsDto> parser() {
		return PARSER;
	}

	@Override
	public Parser<IdpCustomerApplicationsDto> getParserForType() {
		return PARSER;
	}

	@Override
	public IdpCustomerApplicationsDto getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Called from Builder.buildPartial. The instance field initializers set defaults first, and
	 * buildPartial0 then overwrites the flagged fields.
	 */
	private IdpCustomerApplicationsDto(GeneratedMessageV3.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Used for DEFAULT_INSTANCE and for blank instances from newInstance. The string fields start
	 * as the empty String, and scalars and timestamps keep their initializers.
	 */
	private IdpCustomerApplicationsDto() {
		customerId_ = "";
		applicationName_ = "";
		groupName_ = "";
		appType_ = "";
		logoPath_ = "";
		username_ = "";
		password_ = "";
		customLoginPageUrl_ = "";
		customApplicationName_ = "";
		uuid_ = "";
	}

	@Override
	protected Object newInstance(UnusedPrivateParameter unused) {
		// Lets the library create blank instances. The UnusedPrivateParameter type limits which
		// code can call this method.
		return new IdpCustomerApplicationsDto();
	}

	/**
	 * The same descriptor that the Builder returns. hashCode mixes its hash in first.
	 */
	public static final Descriptors.Descriptor getDescriptor() {
		return IdpCustomerApplicationsProto.internal_static_IdpCustomerApplicationsDto_descriptor;
	}

	@Override
	protected FieldAccessorTable internalGetFieldAccessorTable() {
		// The message side of the accessor table, used by reflective reads such as getField and
		// getAllFields.
		return IdpCustomerApplicationsProto.internal_static_IdpCustomerApplicationsDto_fieldAccessorTable
				.ensureFieldAccessorsInitialized(IdpCustomerApplicationsDto.class, Builder.class);
	}

	/**
	 * Backing field for field 1, declared apart from the other fields. Java runs instance field
	 * initializers in textual order before the constructor body, so this position has no effect on
	 * getId or on the constructors.
	 */
	private long id_ = 0L;

}
