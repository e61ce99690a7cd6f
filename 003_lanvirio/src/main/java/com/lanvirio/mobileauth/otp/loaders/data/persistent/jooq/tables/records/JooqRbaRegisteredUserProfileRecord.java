/*
 * Maps one row of the public.rba_registered_user_profile table to an object that both jOOQ and JPA
 * can use. jOOQ keeps the 21 column values in positional slots, and JPA reads the mapping
 * annotations placed on the getters. Every typed getter and setter reads or writes one fixed slot,
 * index 0 through 20, in the column order of the JooqRbaRegisteredUserProfile table constant
 * passed to the superclass. The Record21 members expose the same slots with 1-based numbering and
 * go back through those getters and setters, while from and into copy all 21 values between this
 * record and any other IRbaRegisteredUserProfile implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record21;
import org.jooq.Row21;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA metadata declares a unique constraint on id and three single-column ascending indexes on
 * event_time, external_end_user_id and customer_id. These annotations only describe the schema to
 * JPA; jOOQ takes column names and order from the table constant handed to the constructors.
 */
@Entity
@Table(name = "rba_registered_user_profile", schema = "public", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "id" }, name = "rba_registered_user_profile_pkey") }, indexes = {
				@Index(columnList = "event_time ASC", name = "i_event_time"),
				@Index(columnList = "external_end_user_id ASC", name = "i_external_enduser_id"),
				@Index(columnList = "customer_id ASC", name = "i_rba_customer_id") })
public class JooqRbaRegisteredUserProfileRecord
		extends UpdatableRecordImpl<JooqRbaRegisteredUserProfileRecord> implements Record21<Long, Long, Long, String, String, String, Timestamp, String, String, String, String, String, String, String, Long, Long, Long, Long, String, String, String>,
		IRbaRegisteredUserProfile {

	// Fixes the serialization version, so serialized records stay readable while this value is
	// unchanged; altering it makes earlier serialized forms fail to deserialize.
	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Slot 0 holds the primary key, and the cast is unchecked, so this slot must only ever
		// receive a Long, as the typed setter and value1 ensure. Because the JPA annotations sit
		// on getters, JPA uses property access, and the IDENTITY strategy leaves the database to
		// assign this value on insert.
		return (Long) get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		// Slot indices follow the column order of the table constant, so customer_id at index 1
		// must stay in step with field2 returning CUSTOMER_ID. Reordering columns there without
		// renumbering here would make getters read neighbouring columns.
		return (Long) get(1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUserId(Long value) {
		set(2, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "user_id", precision = 64)
	public Long getUserId() {
		// precision = 64 on the Long columns is schema metadata for JPA only; no range check
		// happens here, so any Long, including null, is stored as given.
		return (Long) get(2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setExternalEndUserId(String value) {
		set(3, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId() {
		// Returns null when the slot was never set or the column holds SQL NULL; the String
		// columns declare no length, so JPA applies its default length for them.
		return (String) get(3);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRequestUuid(String value) {
		set(4, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "request_uuid")
	public String getRequestUuid() {
		// Kept as plain text in slot 4; the value is stored without any check that it is a
		// well-formed UUID.
		return (String) get(4);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSessionId(String value) {
		set(5, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "session_id")
	public String getSessionId() {
		return (String) get(5);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEventTime(Timestamp value) {
		set(6, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "event_time", precision = 6)
	public Timestamp getEventTime() {
		// precision = 6 declares six fractional-second digits for this timestamp column in the JPA
		// schema metadata; the value itself sits in slot 6 as a java.sql.Timestamp.
		return (Timestamp) get(6);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRegisteredProfileName(String value) {
		set(7, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "registered_profile_name")
	public String getRegisteredProfileName() {
		return (String) get(7);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBrowserType(String value) {
		set(8, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "browser_type")
	public String getBrowserType() {
		return (String) get(8);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDeviceType(String value) {
		set(9, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "device_type")
	public String getDeviceType() {
		return (String) get(9);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLocationCity(String value) {
		set(10, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "location_city")
	public String getLocationCity() {
		return (String) get(10);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLocationCountry(String value) {
		set(11, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "location_country")
	public String getLocationCountry() {
		return (String) get(11);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTimeOfAccess(String value) {
		set(12, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "time_of_access")
	public String getTimeOfAccess() {
		// time_of_access is held as a String in slot 12, separate from the Long
		// time_of_access_in_minutes in slot 14. Setting one leaves the other unchanged.
		return (String) get(12);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLocationState(String value) {
		set(13, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "location_state")
	public String getLocationState() {
		return (String) get(13);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTimeOfAccessInMinutes(Long value) {
		set(14, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "time_of_access_in_minutes", precision = 64)
	public Long getTimeOfAccessInMinutes() {
		// Slot 14 follows location_state in slot 13, so the table's column order interleaves time
		// and location columns. The index, not the getter's position in this class, decides which
		// column is read.
		return (Long) get(14);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDeviceAttributesGroupId(Long value) {
		set(15, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "device_attributes_group_id", precision = 64)
	public Long getDeviceAttributesGroupId() {
		// The three attributes-group ids occupy consecutive slots 15, 16 and 17 and correspond to
		// field16 through field18, each number one higher because Record21 counts from 1.
		return (Long) get(15);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLocationAttributesGroupId(Long value) {
		set(16, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "location_attributes_group_id", precision = 64)
	public Long getLocationAttributesGroupId() {
		return (Long) get(16);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setTimeAttributesGroupId(Long value) {
		set(17, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "time_attributes_group_id", precision = 64)
	public Long getTimeAttributesGroupId() {
		return (Long) get(17);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIpAddress(String value) {
		set(18, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "ip_address")
	public String getIpAddress() {
		// Kept as free text in slot 18; whatever textual form the caller passes is stored
		// unchanged.
		return (String) get(18);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDeviceFingerprint(String value) {
		set(19, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "device_fingerprint")
	public String getDeviceFingerprint() {
		return (String) get(19);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMacAddress(String value) {
		// Slot 20 is the last of the 21 slots. This setter and its getter go through setValue and
		// getValue rather than set and get, yet address the same index that field21, value21 and
		// component21 use.
		setValue(20, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Column(name = "mac_address")
	public String getMacAddress() {
		return (String) getValue(20);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The primary key consists of the id column alone, so the returned key record carries one
		// Long. jOOQ's store, update, delete and refresh operations use that key to locate the
		// row.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record21 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row21<Long, Long, Long, String, String, String, Timestamp, String, String, String, String, String, String, String, Long, Long, Long, Long, String, String, String> fieldsRow() {
		// The cast relies on the table constant having exactly 21 fields in this order and with
		// these types. fieldsRow describes the columns, while valuesRow below returns the values
		// the slots currently hold.
		return (Row21) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row21<Long, Long, Long, String, String, String, Timestamp, String, String, String, String, String, String, String, Long, Long, Long, Long, String, String, String> valuesRow() {
		// Builds the row from the current slot values, so a later setter call is not reflected in
		// a row obtained earlier.
		return (Row21) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// fieldN numbering is 1-based while slot indices are 0-based. For example, field1 returns
		// the ID column for slot 0, and field21 returns MAC_ADDRESS for slot 20.
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field3() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field5() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.REQUEST_UUID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.SESSION_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field7() {
		// EVENT_TIME is the only Timestamp column, matching the seventh type argument of Row21 and
		// the Timestamp held in slot 6.
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field8() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.REGISTERED_PROFILE_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field9() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.BROWSER_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field10() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field11() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_CITY;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field12() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_COUNTRY;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field13() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_OF_ACCESS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field14() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_STATE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field15() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_OF_ACCESS_IN_MINUTES;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field16() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_ATTRIBUTES_GROUP_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field17() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_ATTRIBUTES_GROUP_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field18() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_ATTRIBUTES_GROUP_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field19() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.IP_ADDRESS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field20() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_FINGERPRINT;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field21() {
		return JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.MAC_ADDRESS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// Each componentN delegates to the matching getter, so component1, value1 and getId all
		// return the same value; changing a getter changes what all three return.
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component2() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component3() {
		return getUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return getExternalEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return getRequestUuid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getSessionId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component7() {
		return getEventTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component8() {
		return getRegisteredProfileName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component9() {
		return getBrowserType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component10() {
		return getDeviceType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component11() {
		return getLocationCity();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component12() {
		return getLocationCountry();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component13() {
		return getTimeOfAccess();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component14() {
		return getLocationState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component15() {
		return getTimeOfAccessInMinutes();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component16() {
		return getDeviceAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component17() {
		return getLocationAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component18() {
		return getTimeAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component19() {
		return getIpAddress();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component20() {
		return getDeviceFingerprint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component21() {
		// The last component reads slot 20 through getMacAddress, so it returns whatever
		// setMacAddress, value21 or the constructor last wrote.
		return getMacAddress();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		// Mirrors component1; both exist because Record21 declares positional accessors under both
		// names.
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value2() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value3() {
		return getUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getExternalEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getRequestUuid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getSessionId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value7() {
		return getEventTime();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value8() {
		return getRegisteredProfileName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value9() {
		return getBrowserType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value10() {
		return getDeviceType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value11() {
		return getLocationCity();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value12() {
		return getLocationCountry();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value13() {
		return getTimeOfAccess();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value14() {
		return getLocationState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value15() {
		return getTimeOfAccessInMinutes();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value16() {
		return getDeviceAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value17() {
		return getLocationAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value18() {
		return getTimeAttributesGroupId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value19() {
		return getIpAddress();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value20() {
		return getDeviceFingerprint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value21() {
		return getMacAddress();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value1(Long value) {
		// Each valueN setter writes through the typed setter and returns this, so calls chain. For
		// example, record.value1(5L).value2(7L) leaves slot 0 at 5 and slot 1 at 7.
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value3(Long value) {
		setUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value4(String value) {
		setExternalEndUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value5(String value) {
		setRequestUuid(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value6(String value) {
		setSessionId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value7(Timestamp value) {
		setEventTime(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value8(String value) {
		setRegisteredProfileName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value9(String value) {
		setBrowserType(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value10(String value) {
		setDeviceType(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value11(String value) {
		setLocationCity(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value12(String value) {
		setLocationCountry(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value13(String value) {
		setTimeOfAccess(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value14(String value) {
		setLocationState(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value15(Long value) {
		setTimeOfAccessInMinutes(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value16(Long value) {
		setDeviceAttributesGroupId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value17(Long value) {
		setLocationAttributesGroupId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value18(Long value) {
		setTimeAttributesGroupId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value19(String value) {
		setIpAddress(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value20(String value) {
		setDeviceFingerprint(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord value21(String value) {
		setMacAddress(value);
		// Writes slot 20 through setMacAddress and so uses the same setValue path as the typed
		// setter.
		return this;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqRbaRegisteredUserProfileRecord values(Long value1, Long value2, Long value3, String value4, String value5,
			String value6, Timestamp value7, String value8, String value9, String value10, String value11,
			String value12, String value13, String value14, Long value15, Long value16, Long value17, Long value18,
			String value19, String value20, String value21) {
		// Writes all 21 slots in column order through the single-value setters. A null argument
		// therefore clears that slot instead of keeping the old value, and the method returns this
		// for chaining.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		value12(value12);
		value13(value13);
		value14(value14);
		value15(value15);
		value16(value16);
		value17(value17);
		value18(value18);
		value19(value19);
		value20(value20);
		value21(value21);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IRbaRegisteredUserProfile from) {
		// Copies all 21 values, including id, from the source through the typed setters, so this
		// record then carries the source's key. A null source throws NullPointerException at the
		// first getter call, and null column values overwrite what this record held.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setExternalEndUserId(from.getExternalEndUserId());
		setRequestUuid(from.getRequestUuid());
		setSessionId(from.getSessionId());
		setEventTime(from.getEventTime());
		setRegisteredProfileName(from.getRegisteredProfileName());
		setBrowserType(from.getBrowserType());
		setDeviceType(from.getDeviceType());
		setLocationCity(from.getLocationCity());
		setLocationCountry(from.getLocationCountry());
		setTimeOfAccess(from.getTimeOfAccess());
		setLocationState(from.getLocationState());
		setTimeOfAccessInMinutes(from.getTimeOfAccessInMinutes());
		setDeviceAttributesGroupId(from.getDeviceAttributesGroupId());
		setLocationAttributesGroupId(from.getLocationAttributesGroupId());
		setTimeAttributesGroupId(from.getTimeAttributesGroupId());
		setIpAddress(from.getIpAddress());
		setDeviceFingerprint(from.getDeviceFingerprint());
		setMacAddress(from.getMacAddress());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IRbaRegisteredUserProfile> E into(E into) {
		// Delegates to the target's own from method, so the copy logic belongs to the target. It
		// returns the same object that was passed in, which lets a caller write target =
		// record.into(target).
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaRegisteredUserProfileRecord
	 */
	public JooqRbaRegisteredUserProfileRecord() {
		// Binds the record to the table constant, which supplies the 21 fields behind the slots.
		// The record starts detached, so it must be attached to a jOOQ configuration before store
		// or refresh can reach the database.
		super(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE);
	}

	/**
	 * Create a detached, initialised JooqRbaRegisteredUserProfileRecord
	 */
	public JooqRbaRegisteredUserProfileRecord(Long id, Long customerId, Long userId, String externalEndUserId,
			String requestUuid, String sessionId, Timestamp eventTime, String registeredProfileName, String browserType,
			String deviceType, String locationCity, String locationCountry, String timeOfAccess, String locationState,
			Long timeOfAccessInMinutes, Long deviceAttributesGroupId, Long locationAttributesGroupId,
			Long timeAttributesGroupId, String ipAddress, String deviceFingerprint, String macAddress) {
		// Performs the same binding as the no-argument constructor; the slots come from this
		// table, so it has to run before the setters below write into them.
		super(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE);

		// Arguments are assigned in column order, slot 0 through slot 20. A null argument leaves
		// its slot null, exactly as an unset slot would be.
		setId(id);
		setCustomerId(customerId);
		setUserId(userId);
		setExternalEndUserId(externalEndUserId);
		setRequestUuid(requestUuid);
		setSessionId(sessionId);
		setEventTime(eventTime);
		setRegisteredProfileName(registeredProfileName);
		setBrowserType(browserType);
		setDeviceType(deviceType);
		setLocationCity(locationCity);
		setLocationCountry(locationCountry);
		setTimeOfAccess(timeOfAccess);
		setLocationState(locationState);
		setTimeOfAccessInMinutes(timeOfAccessInMinutes);
		setDeviceAttributesGroupId(deviceAttributesGroupId);
		setLocationAttributesGroupId(locationAttributesGroupId);
		setTimeAttributesGroupId(timeAttributesGroupId);
		setIpAddress(ipAddress);
		setDeviceFingerprint(deviceFingerprint);
		setMacAddress(macAddress);
	}

}
