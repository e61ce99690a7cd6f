/*
 * Holds one row of the public.biometric_creds table as a jOOQ updatable record that is also mapped
 * as a JPA entity and implements IBiometricCreds. Each of the seven columns lives at a fixed
 * position, from 0 for id through 6 for device_type, and the getter, setter, valueN and componentN
 * methods for a column all use that same position. The field1 to field7 methods return the
 * matching column objects from JooqBiometricCreds.BIOMETRIC_CREDS in that order, which must match
 * the Record7 type parameters. Data comes in through the constructors or from, and goes out
 * through the getters or into, which copies into another IBiometricCreds.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BiometricCreds;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBiometricCreds;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBiometricCreds;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters, so a JPA provider maps this class by property access;
 * guid must be unique across rows under the biometric_creds_guid_key constraint.
 */
@Entity
@Table(name = "biometric_creds", schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "biometric_creds_guid_key", columnNames = {"guid"})
	})
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBiometricCredsRecord extends UpdatableRecordImpl<JooqBiometricCredsRecord> implements Record7<Long, UUID, Long, Long, String, LocalDateTime, String>, IBiometricCreds {

	private static final long serialVersionUID = 1;

	/**
	 * Setter for <code>public.biometric_creds.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.id</code>.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Position 0 holds id. With IDENTITY generation the database assigns it on insert, so a
		// record made with the no-argument constructor returns null here until the value is set or
		// stored.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.biometric_creds.guid</code>.
	 */
	@Override
	public void setGuid(UUID value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.guid</code>.
	 */
	@Override
	@Column(name = "guid")
	public UUID getGuid() {
		// guid has no nullable = false, so unlike the id, customer and user columns it may
		// legitimately read back as null.
		return (UUID) get(1);
	}

	/**
	 * Setter for <code>public.biometric_creds.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// The non-null rule is declared by the column mapping and @NotNull for validators. The
		// getter itself checks nothing and returns null if position 2 was never set.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.biometric_creds.user_id</code>.
	 */
	@Override
	public void setUserId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.user_id</code>.
	 */
	@Override
	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId() {
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.biometric_creds.credential_data</code>.
	 */
	@Override
	public void setCredentialData(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.credential_data</code>.
	 */
	@Override
	@Column(name = "credential_data", nullable = false)
	@NotNull
	public String getCredentialData() {
		// credential_data is carried as a plain String at position 4. Any encoding of its contents
		// is left to callers.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.biometric_creds.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(LocalDateTime value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.created_dttm</code>.
	 */
	@Override
	@Column(name = "created_dttm", precision = 6)
	public LocalDateTime getCreatedDttm() {
		// Precision 6 keeps fractional seconds down to microseconds. The column is nullable, so a
		// row may have no creation time.
		return (LocalDateTime) get(5);
	}

	/**
	 * Setter for <code>public.biometric_creds.device_type</code>.
	 */
	@Override
	public void setDeviceType(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.biometric_creds.device_type</code>.
	 */
	@Override
	@Column(name = "device_type", nullable = false)
	@NotNull
	public String getDeviceType() {
		return (String) get(6);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the base key to one Long value, the id. UpdatableRecord uses it to target
		// update, delete and refresh.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row7<Long, UUID, Long, Long, String, LocalDateTime, String> fieldsRow() {
		// Returns the column objects as a typed row of seven, in the same order as field1 to
		// field7.
		return (Row7) super.fieldsRow();
	}

	@Override
	public Row7<Long, UUID, Long, Long, String, LocalDateTime, String> valuesRow() {
		// Returns the current values as a typed row read from positions 0 to 6. Unset positions
		// appear as null.
		return (Row7) super.valuesRow();
	}


	public Field<Long> field1() {
		// field1 to field7 must list columns in the same order as the set and get indices. For
		// example, field3 is CUSTOMER_ID because customer_id sits at position 2.
		return JooqBiometricCreds.BIOMETRIC_CREDS.ID;
	}

	public Field<UUID> field2() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.GUID;
	}

	public Field<Long> field3() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.CUSTOMER_ID;
	}

	public Field<Long> field4() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.USER_ID;
	}

	public Field<String> field5() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.CREDENTIAL_DATA;
	}

	public Field<LocalDateTime> field6() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.CREATED_DTTM;
	}

	public Field<String> field7() {
		return JooqBiometricCreds.BIOMETRIC_CREDS.DEVICE_TYPE;
	}

	// -------------------------------------------------------------------------
	// Convenience methods
	// -------------------------------------------------------------------------

	@Override
	public Long component1() {
		// The componentN methods return the same values as valueN and allow positional
		// destructuring. For example, component4 yields user_id from position 3.
		return getId();
	}

	@Override
	public UUID component2() {
		return getGuid();
	}

	@Override
	public Long component3() {
		return getCustomerId();
	}

	@Override
	public Long component4() {
		return getUserId();
	}

	@Override
	public String component5() {
		return getCredentialData();
	}

	@Override
	public LocalDateTime component6() {
		return getCreatedDttm();
	}

	@Override
	public String component7() {
		return getDeviceType();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public UUID value2() {
		return getGuid();
	}

	@Override
	public Long value3() {
		return getCustomerId();
	}

	@Override
	public Long value4() {
		return getUserId();
	}

	@Override
	public String value5() {
		return getCredentialData();
	}

	@Override
	public LocalDateTime value6() {
		return getCreatedDttm();
	}

	@Override
	public String value7() {
		return getDeviceType();
	}

	@Override
	public JooqBiometricCredsRecord value1(Long value) {
		// Each valueN setter returns this, so calls can chain, as in value3(7L).value4(9L).
		setId(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value2(UUID value) {
		setGuid(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value3(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value4(Long value) {
		setUserId(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value5(String value) {
		setCredentialData(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value6(LocalDateTime value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord value7(String value) {
		setDeviceType(value);
		return this;
	}

	@Override
	public JooqBiometricCredsRecord values(Long value1, UUID value2, Long value3, Long value4, String value5, LocalDateTime value6, String value7) {
		// Sets all seven positions in column order. A null argument stores null in that column
		// rather than keeping the old value.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IBiometricCreds from) {
		// Copies every column, including id, so this record takes on the source's identity. A null
		// source throws NullPointerException at the first getter call.
		setId(from.getId());
		setGuid(from.getGuid());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setCredentialData(from.getCredentialData());
		setCreatedDttm(from.getCreatedDttm());
		setDeviceType(from.getDeviceType());
	}

	@Override
	public <E extends IBiometricCreds > E into(E into) {
		// Hands the copy to the target's own from method, so the target decides how to read this
		// record. The same object that was passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqBiometricCredsRecord
	 */
	public JooqBiometricCredsRecord() {
		// Binds the record to the BIOMETRIC_CREDS table so its seven positions and primary key are
		// known. All values start as null.
		super(JooqBiometricCreds.BIOMETRIC_CREDS);
	}

	/**
	 * Create a detached, initialised JooqBiometricCredsRecord
	 */
	public JooqBiometricCredsRecord(Long id, UUID guid, Long customerId, Long userId, String credentialData, LocalDateTime createdDttm, String deviceType) {
		super(JooqBiometricCreds.BIOMETRIC_CREDS);

		// Arguments are stored exactly as given, nulls included. The non-null column rules only
		// apply when the row reaches the database or a validator.
		setId(id);
		setGuid(guid);
		setCustomerId(customerId);
		setUserId(userId);
		setCredentialData(credentialData);
		setCreatedDttm(createdDttm);
		setDeviceType(deviceType);
	}

	public JooqBiometricCredsRecord(BiometricCreds value) {
		super(JooqBiometricCreds.BIOMETRIC_CREDS);

		// A null argument leaves a record with every position null instead of throwing.
		if (value != null) {
			setId(value.getId());
			setGuid(value.getGuid());
			setCustomerId(value.getCustomerId());
			setUserId(value.getUserId());
			setCredentialData(value.getCredentialData());
			setCreatedDttm(value.getCreatedDttm());
			setDeviceType(value.getDeviceType());
		}
	}
}
