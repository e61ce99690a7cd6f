/*
 * Maps one row of the customer_smtp_preferences table to a jOOQ updatable record, which is also
 * annotated as a JPA entity and implements ICustomerSmtpPreferences. Each named getter and setter
 * reads or writes one slot, 0 through 18, of the value array kept by UpdatableRecordImpl. The
 * Record19 accessors build on that layout: fieldN returns the matching column of the table
 * constant, while valueN and componentN call the getters and setters, so one index order ties the
 * class together. Values come in through the constructors, the valueN and values setters or
 * from(), and go out through the getters, the row views or into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmtpPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record19;
import org.jooq.Row19;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters rather than on fields, so any JPA provider that reads
 * this class uses property access; jOOQ itself ignores them and works only through the indexed
 * slots.
 */
@Entity
@Table(name = "customer_smtp_preferences", schema = "public"
)
public class JooqCustomerSmtpPreferencesRecord extends UpdatableRecordImpl<JooqCustomerSmtpPreferencesRecord> implements Record19<Long, String, String, String, Long, String, String, String, Long, String, String, String, String, String, java.util.UUID, String, java.util.UUID, String, java.util.UUID>, ICustomerSmtpPreferences {

	/**
	 * Fixes the serialized form's version at 1, so changing the set or order of columns without
	 * changing this value can break deserialization of records serialized earlier.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Writes slot 0; because it goes through jOOQ's indexed set, the record tracks the value as
	 * changed, and a later store uses that to decide which columns to write.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	@Id
	@Column(name = "ID", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// The cast relies on slot 0 holding a Long; an unset slot returns null rather than
		// throwing.
		return (Long) get(0);
	}

	@Override
	public void setPrimaryHostName(String value) {
		set(1, value);
	}

	/**
	 * Getters for text columns return whatever string was stored, including null when the column
	 * was never set or read as NULL.
	 */
	@Column(name = "primary_host_name")
	@Override
	public String getPrimaryHostName() {
		return (String) get(1);
	}

	@Override
	public void setPrimaryRegEmailId(String value) {
		set(2, value);
	}

	@Column(name = "primary_reg_email_id")
	@Override
	public String getPrimaryRegEmailId() {
		return (String) get(2);
	}

	@Override
	public void setPrimaryPassword(String value) {
		set(3, value);
	}

	@Column(name = "primary_password")
	@Override
	public String getPrimaryPassword() {
		return (String) get(3);
	}

	/**
	 * The port is kept as a Long, so any range check for valid ports has to happen outside this
	 * record.
	 */
	@Override
	public void setPrimaryPortNo(Long value) {
		set(4, value);
	}

	@Column(name = "primary_port_no", precision = 64)
	@Override
	public Long getPrimaryPortNo() {
		return (Long) get(4);
	}

	@Override
	public void setSecondaryHostName(String value) {
		set(5, value);
	}

	@Column(name = "secondary_host_name")
	@Override
	public String getSecondaryHostName() {
		return (String) get(5);
	}

	@Override
	public void setSecondaryRegEmailId(String value) {
		set(6, value);
	}

	@Column(name = "secondary_reg_email_id")
	@Override
	public String getSecondaryRegEmailId() {
		return (String) get(6);
	}

	@Override
	public void setSecondaryPassword(String value) {
		set(7, value);
	}

	@Column(name = "secondary_password")
	@Override
	public String getSecondaryPassword() {
		return (String) get(7);
	}

	@Override
	public void setSecondaryPortNo(Long value) {
		set(8, value);
	}

	@Column(name = "secondary_port_no", precision = 64)
	@Override
	public Long getSecondaryPortNo() {
		return (Long) get(8);
	}

	/**
	 * Stored as a String rather than a Boolean, so callers must agree on the text that means on or
	 * off; this record does not interpret it.
	 */
	@Override
	public void setUseDefaultSettings(String value) {
		set(9, value);
	}

	@Column(name = "use_default_settings")
	@Override
	public String getUseDefaultSettings() {
		return (String) get(9);
	}

	@Override
	public void setSenderEmail(String value) {
		set(10, value);
	}

	@Column(name = "sender_email")
	@Override
	public String getSenderEmail() {
		return (String) get(10);
	}

	@Override
	public void setSenderName(String value) {
		set(11, value);
	}

	@Column(name = "sender_name")
	@Override
	public String getSenderName() {
		return (String) get(11);
	}

	@Override
	public void setPrimaryEncryptionType(String value) {
		set(12, value);
	}

	@Column(name = "primary_encryption_type")
	@Override
	public String getPrimaryEncryptionType() {
		return (String) get(12);
	}

	@Override
	public void setSecondaryEncryptionType(String value) {
		set(13, value);
	}

	@Column(name = "secondary_encryption_type")
	@Override
	public String getSecondaryEncryptionType() {
		return (String) get(13);
	}

	/**
	 * Slots 14, 16 and 18 hold java.util.UUID values; the caller supplies them, and nothing here
	 * generates one.
	 */
	@Override
	public void setPrimaryUuid(java.util.UUID value) {
		set(14, value);
	}

	@Column(name = "primary_uuid")
	@Override
	public java.util.UUID getPrimaryUuid() {
		return (java.util.UUID) get(14);
	}

	@Override
	public void setPrimaryAuthorizationType(String value) {
		set(15, value);
	}

	@Column(name = "primary_authorization_type", length = 255)
	@Size(max = 255)
	@Override
	public String getPrimaryAuthorizationType() {
		return (String) get(15);
	}

	@Override
	public void setSecondaryUuid(java.util.UUID value) {
		set(16, value);
	}

	@Column(name = "secondary_uuid")
	@Override
	public java.util.UUID getSecondaryUuid() {
		return (java.util.UUID) get(16);
	}

	@Override
	public void setSecondaryAuthorizationType(String value) {
		set(17, value);
	}

	@Column(name = "secondary_authorization_type", length = 255)
	@Size(max = 255)
	@Override
	public String getSecondaryAuthorizationType() {
		return (String) get(17);
	}

	@Override
	public void setUuid(java.util.UUID value) {
		set(18, value);
	}

	/**
	 * A second identifier next to the Long id in slot 0; the two are set independently, and
	 * nothing here keeps them in step.
	 */
	@Column(name = "uuid")
	@Override
	public java.util.UUID getUuid() {
		return (java.util.UUID) get(18);
	}


	/**
	 * Returns the primary key values computed by the superclass from the table's key definition,
	 * typed as a one-column record of Long.
	 */
	@Override
	public Record1<Long> key() {
		return (Record1) super.key();
	}


	/**
	 * Returns the 19 column definitions as a typed row, in the same order as the slots, for use in
	 * typed jOOQ queries.
	 */
	@Override
	public Row19<Long, String, String, String, Long, String, String, String, Long, String, String, String, String, String, java.util.UUID, String, java.util.UUID, String, java.util.UUID> fieldsRow() {
		return (Row19) super.fieldsRow();
	}


	/**
	 * Returns the current 19 values as a typed row; a value that was never set comes back as null
	 * in its position.
	 */
	@Override
	public Row19<Long, String, String, String, Long, String, String, String, Long, String, String, String, String, String, java.util.UUID, String, java.util.UUID, String, java.util.UUID> valuesRow() {
		return (Row19) super.valuesRow();
	}


	/**
	 * Each fieldN returns a column constant of the shared table object, so field1 through field19
	 * must list the columns in the same order as slots 0 through 18.
	 */
	public Field<Long> field1() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.ID;
	}


	public Field<String> field2() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_HOST_NAME;
	}


	public Field<String> field3() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_REG_EMAIL_ID;
	}


	public Field<String> field4() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_PASSWORD;
	}


	public Field<Long> field5() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_PORT_NO;
	}


	public Field<String> field6() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_HOST_NAME;
	}


	public Field<String> field7() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_REG_EMAIL_ID;
	}


	public Field<String> field8() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_PASSWORD;
	}


	public Field<Long> field9() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_PORT_NO;
	}


	public Field<String> field10() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.USE_DEFAULT_SETTINGS;
	}


	public Field<String> field11() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SENDER_EMAIL;
	}


	public Field<String> field12() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SENDER_NAME;
	}


	public Field<String> field13() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_ENCRYPTION_TYPE;
	}


	public Field<String> field14() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_ENCRYPTION_TYPE;
	}


	public Field<java.util.UUID> field15() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_UUID;
	}


	public Field<String> field16() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.PRIMARY_AUTHORIZATION_TYPE;
	}


	public Field<java.util.UUID> field17() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_UUID;
	}


	public Field<String> field18() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.SECONDARY_AUTHORIZATION_TYPE;
	}


	/**
	 * field19 closes the mapping, so for example field5 returns PRIMARY_PORT_NO, which is the
	 * column read by get(4).
	 */
	public Field<java.util.UUID> field19() {
		return JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES.UUID;
	}


	/**
	 * Each componentN returns the same value as valueN, one position at a time, by calling the
	 * named getter.
	 */
	@Override
	public Long component1() {
		return getId();
	}


	@Override
	public String component2() {
		return getPrimaryHostName();
	}


	@Override
	public String component3() {
		return getPrimaryRegEmailId();
	}


	@Override
	public String component4() {
		return getPrimaryPassword();
	}


	@Override
	public Long component5() {
		return getPrimaryPortNo();
	}


	@Override
	public String component6() {
		return getSecondaryHostName();
	}


	@Override
	public String component7() {
		return getSecondaryRegEmailId();
	}


	@Override
	public String component8() {
		return getSecondaryPassword();
	}


	@Override
	public Long component9() {
		return getSecondaryPortNo();
	}


	@Override
	public String component10() {
		return getUseDefaultSettings();
	}


	@Override
	public String component11() {
		return getSenderEmail();
	}


	@Override
	public String component12() {
		return getSenderName();
	}


	@Override
	public String component13() {
		return getPrimaryEncryptionType();
	}


	@Override
	public String component14() {
		return getSecondaryEncryptionType();
	}


	@Override
	public java.util.UUID component15() {
		return getPrimaryUuid();
	}


	@Override
	public String component16() {
		return getPrimaryAuthorizationType();
	}


	@Override
	public java.util.UUID component17() {
		return getSecondaryUuid();
	}


	@Override
	public String component18() {
		return getSecondaryAuthorizationType();
	}


	@Override
	public java.util.UUID component19() {
		return getUuid();
	}


	/**
	 * The valueN getters count from one while the slots count from zero, so position N reads slot
	 * N minus one.
	 */
	@Override
	public Long value1() {
		return getId();
	}


	@Override
	public String value2() {
		return getPrimaryHostName();
	}


	@Override
	public String value3() {
		return getPrimaryRegEmailId();
	}


	@Override
	public String value4() {
		return getPrimaryPassword();
	}


	/**
	 * Worked example: value5 calls getPrimaryPortNo, which reads get(4); after value5(587L) this
	 * returns 587.
	 */
	@Override
	public Long value5() {
		return getPrimaryPortNo();
	}


	@Override
	public String value6() {
		return getSecondaryHostName();
	}


	@Override
	public String value7() {
		return getSecondaryRegEmailId();
	}


	@Override
	public String value8() {
		return getSecondaryPassword();
	}


	@Override
	public Long value9() {
		return getSecondaryPortNo();
	}


	@Override
	public String value10() {
		return getUseDefaultSettings();
	}


	@Override
	public String value11() {
		return getSenderEmail();
	}


	@Override
	public String value12() {
		return getSenderName();
	}


	@Override
	public String value13() {
		return getPrimaryEncryptionType();
	}


	@Override
	public String value14() {
		return getSecondaryEncryptionType();
	}


	@Override
	public java.util.UUID value15() {
		return getPrimaryUuid();
	}


	@Override
	public String value16() {
		return getPrimaryAuthorizationType();
	}


	@Override
	public java.util.UUID value17() {
		return getSecondaryUuid();
	}


	@Override
	public String value18() {
		return getSecondaryAuthorizationType();
	}


	@Override
	public java.util.UUID value19() {
		return getUuid();
	}


	/**
	 * Each valueN setter writes one slot through the named setter and returns this record, so
	 * calls can be chained.
	 */
	@Override
	public JooqCustomerSmtpPreferencesRecord value1(Long value) {
		setId(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value2(String value) {
		setPrimaryHostName(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value3(String value) {
		setPrimaryRegEmailId(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value4(String value) {
		setPrimaryPassword(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value5(Long value) {
		setPrimaryPortNo(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value6(String value) {
		setSecondaryHostName(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value7(String value) {
		setSecondaryRegEmailId(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value8(String value) {
		setSecondaryPassword(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value9(Long value) {
		setSecondaryPortNo(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value10(String value) {
		setUseDefaultSettings(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value11(String value) {
		setSenderEmail(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value12(String value) {
		setSenderName(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value13(String value) {
		setPrimaryEncryptionType(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value14(String value) {
		setSecondaryEncryptionType(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value15(java.util.UUID value) {
		setPrimaryUuid(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value16(String value) {
		setPrimaryAuthorizationType(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value17(java.util.UUID value) {
		setSecondaryUuid(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value18(String value) {
		setSecondaryAuthorizationType(value);
		return this;
	}


	@Override
	public JooqCustomerSmtpPreferencesRecord value19(java.util.UUID value) {
		setUuid(value);
		return this;
	}


	/**
	 * Sets all 19 positions at once; a null argument writes null into its slot instead of leaving
	 * the old value in place.
	 */
	@Override
	public JooqCustomerSmtpPreferencesRecord values(Long value1, String value2, String value3, String value4, Long value5, String value6, String value7, String value8, Long value9, String value10, String value11, String value12, String value13, String value14, java.util.UUID value15, String value16, java.util.UUID value17, String value18, java.util.UUID value19) {
		// The calls run in position order, 1 through 19, and each overwrites its slot, so nothing
		// from earlier calls survives in any column.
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
		return this;
	}


	/**
	 * Copies every column from any ICustomerSmtpPreferences, including nulls, so the source fully
	 * replaces this record's values; a null source throws NullPointerException on its first getter
	 * call.
	 */
	@Override
	public void from(ICustomerSmtpPreferences from) {
		// Each copy goes through a setter, so every column counts as assigned for a later store,
		// even when the new value matches the old one.
		setId(from.getId());
		setPrimaryHostName(from.getPrimaryHostName());
		setPrimaryRegEmailId(from.getPrimaryRegEmailId());
		setPrimaryPassword(from.getPrimaryPassword());
		setPrimaryPortNo(from.getPrimaryPortNo());
		setSecondaryHostName(from.getSecondaryHostName());
		setSecondaryRegEmailId(from.getSecondaryRegEmailId());
		setSecondaryPassword(from.getSecondaryPassword());
		setSecondaryPortNo(from.getSecondaryPortNo());
		setUseDefaultSettings(from.getUseDefaultSettings());
		setSenderEmail(from.getSenderEmail());
		setSenderName(from.getSenderName());
		setPrimaryEncryptionType(from.getPrimaryEncryptionType());
		setSecondaryEncryptionType(from.getSecondaryEncryptionType());
		setPrimaryUuid(from.getPrimaryUuid());
		setPrimaryAuthorizationType(from.getPrimaryAuthorizationType());
		setSecondaryUuid(from.getSecondaryUuid());
		setSecondaryAuthorizationType(from.getSecondaryAuthorizationType());
		setUuid(from.getUuid());
	}


	/**
	 * Fills the target by calling its own from() with this record, then returns the same target
	 * object so the call can be chained.
	 */
	@Override
	public <E extends ICustomerSmtpPreferences> E into(E into) {
		// How the copy happens depends on the target class's from(); a null target throws
		// NullPointerException here.
		into.from(this);
		return into;
	}


	/**
	 * Binds the new record to the shared table constant, which supplies the column list behind the
	 * slot indexes; all 19 values start as null.
	 */
	public JooqCustomerSmtpPreferencesRecord() {
		super(JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES);
	}

	/**
	 * Builds a fully populated record in one call; the parameters follow the same order as the
	 * slots, so swapping two arguments of the same type, such as the two passwords, compiles but
	 * stores them in the wrong columns.
	 */
	public JooqCustomerSmtpPreferencesRecord(Long id, String primaryHostName, String primaryRegEmailId, String primaryPassword, Long primaryPortNo, String secondaryHostName, String secondaryRegEmailId, String secondaryPassword, Long secondaryPortNo, String useDefaultSettings, String senderEmail, String senderName, String primaryEncryptionType, String secondaryEncryptionType, java.util.UUID primaryUuid, String primaryAuthorizationType, java.util.UUID secondaryUuid, String secondaryAuthorizationType, java.util.UUID uuid) {
		super(JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES);

		// The setters run after super(), since the value slots only exist once the record is bound
		// to its table.
		setId(id);
		setPrimaryHostName(primaryHostName);
		setPrimaryRegEmailId(primaryRegEmailId);
		setPrimaryPassword(primaryPassword);
		setPrimaryPortNo(primaryPortNo);
		setSecondaryHostName(secondaryHostName);
		setSecondaryRegEmailId(secondaryRegEmailId);
		setSecondaryPassword(secondaryPassword);
		setSecondaryPortNo(secondaryPortNo);
		setUseDefaultSettings(useDefaultSettings);
		setSenderEmail(senderEmail);
		setSenderName(senderName);
		setPrimaryEncryptionType(primaryEncryptionType);
		setSecondaryEncryptionType(secondaryEncryptionType);
		setPrimaryUuid(primaryUuid);
		setPrimaryAuthorizationType(primaryAuthorizationType);
		setSecondaryUuid(secondaryUuid);
		setSecondaryAuthorizationType(secondaryAuthorizationType);
		setUuid(uuid);
	}

	/**
	 * Builds a record from a CustomerSmtpPreferences object by copying each of its 19 getters into
	 * the matching slot.
	 */
	public JooqCustomerSmtpPreferencesRecord(CustomerSmtpPreferences value) {
		super(JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES);

		// A null argument is allowed: the record is then bound to the table but keeps all 19 slots
		// null instead of throwing.
		if (value != null) {
			setId(value.getId());
			setPrimaryHostName(value.getPrimaryHostName());
			setPrimaryRegEmailId(value.getPrimaryRegEmailId());
			setPrimaryPassword(value.getPrimaryPassword());
			setPrimaryPortNo(value.getPrimaryPortNo());
			setSecondaryHostName(value.getSecondaryHostName());
			setSecondaryRegEmailId(value.getSecondaryRegEmailId());
			setSecondaryPassword(value.getSecondaryPassword());
			setSecondaryPortNo(value.getSecondaryPortNo());
			setUseDefaultSettings(value.getUseDefaultSettings());
			setSenderEmail(value.getSenderEmail());
			setSenderName(value.getSenderName());
			setPrimaryEncryptionType(value.getPrimaryEncryptionType());
			setSecondaryEncryptionType(value.getSecondaryEncryptionType());
			setPrimaryUuid(value.getPrimaryUuid());
			setPrimaryAuthorizationType(value.getPrimaryAuthorizationType());
			setSecondaryUuid(value.getSecondaryUuid());
			setSecondaryAuthorizationType(value.getSecondaryAuthorizationType());
			setUuid(value.getUuid());
		}
	}
}
