/*
 * Holds one row of the google_apps_end_user_credentials table as a jOOQ updatable record of ten
 * positional values, and also carries JPA annotations describing the same columns. Each typed
 * getter and setter reads or writes one fixed index, from 0 for id to 9 for encrypted_password.
 * The Record10 methods (fieldN, componentN, valueN, values) all route back through those
 * accessors, so fieldN, componentN and valueN always refer to index N-1. from and into copy all
 * ten values between this record and any other implementation of the shared credentials interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "google_apps_end_user_credentials", schema = "public", uniqueConstraints = @UniqueConstraint(name = "google_apps_end_user_credentials_pkey", columnNames = { "id" }))
public class JooqGoogleAppsEndUserCredentialsRecord extends UpdatableRecordImpl<JooqGoogleAppsEndUserCredentialsRecord> implements Record10<Long, Long, Long, String, String, String, Timestamp, Timestamp, String, String>, IGoogleAppsEndUserCredentials {

	private static final long serialVersionUID = 1L;

	// Index 0 is the id column; writing through jOOQ's set also flags the value as changed, which
	// later store calls use to decide which columns to write.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// IDENTITY generation means the database assigns the id on insert, so a newly built record
	// normally has a null id until stored.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// The cast is unchecked at compile time; a non-Long value at index 0 would only fail here,
		// with a ClassCastException.
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setEndUserId(Long value) {
		set(2, value);
	}

	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		return (Long) get(2);
	}

	@Override
	public void setEndUserPrimaryEmail(String value) {
		set(3, value);
	}

	@Column(name = "end_user_primary_email")
	@Override
	public String getEndUserPrimaryEmail() {
		return (String) get(3);
	}

	@Override
	public void setGoogleAppsDomain(String value) {
		set(4, value);
	}

	@Column(name = "google_apps_domain")
	@Override
	public String getGoogleAppsDomain() {
		return (String) get(4);
	}

	@Override
	public void setPassword(String value) {
		set(5, value);
	}

	@Column(name = "password")
	@Override
	public String getPassword() {
		return (String) get(5);
	}

	@Override
	public void setCreatedDttm(Timestamp value) {
		set(6, value);
	}

	// Precision 6 gives the timestamp six fractional-second digits, that is microseconds.
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(6);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(7);
	}

	// The plain, hashed and encrypted password values are separate columns at indices 5, 8 and 9;
	// setting one never touches the others.
	@Override
	public void setHashedPassword(String value) {
		set(8, value);
	}

	@Column(name = "hashed_password")
	@Override
	public String getHashedPassword() {
		return (String) get(8);
	}

	@Override
	public void setEncryptedPassword(String value) {
		set(9, value);
	}

	@Column(name = "encrypted_password")
	@Override
	public String getEncryptedPassword() {
		return (String) get(9);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The key is exactly one Long column, id, so the generic key jOOQ builds is narrowed to
		// Record1<Long> with a raw cast.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, Long, String, String, String, Timestamp, Timestamp, String, String> fieldsRow() {
		// fieldsRow describes the ten columns in index order; it carries column metadata, not this
		// record's data.
		return (Row10) super.fieldsRow();
	}

	@Override
	public Row10<Long, Long, Long, String, String, String, Timestamp, Timestamp, String, String> valuesRow() {
		// valuesRow wraps the current ten values in the same order as fieldsRow, including nulls
		// for unset columns.
		return (Row10) super.valuesRow();
	}

	// Returns the column constant from the table class rather than a copy, so field1 and index 0
	// name the same column.
	public Field<Long> field1() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID;
	}

	public Field<Long> field2() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_ID;
	}

	public Field<String> field4() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL;
	}

	public Field<String> field5() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.GOOGLE_APPS_DOMAIN;
	}

	public Field<String> field6() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.PASSWORD;
	}

	public Field<Timestamp> field7() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CREATED_DTTM;
	}

	public Field<Timestamp> field8() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.LAST_UPDATED_DTTM;
	}

	public Field<String> field9() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.HASHED_PASSWORD;
	}

	public Field<String> field10() {
		return JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ENCRYPTED_PASSWORD;
	}

	// componentN and valueN both just call the matching getter, so they always agree with the
	// typed accessors.
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getEndUserId();
	}

	@Override
	public String component4() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public String component5() {
		return getGoogleAppsDomain();
	}

	@Override
	public String component6() {
		return getPassword();
	}

	@Override
	public Timestamp component7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	@Override
	public String component9() {
		return getHashedPassword();
	}

	@Override
	public String component10() {
		return getEncryptedPassword();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getEndUserId();
	}

	@Override
	public String value4() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public String value5() {
		return getGoogleAppsDomain();
	}

	@Override
	public String value6() {
		return getPassword();
	}

	@Override
	public Timestamp value7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	@Override
	public String value9() {
		return getHashedPassword();
	}

	@Override
	public String value10() {
		return getEncryptedPassword();
	}

	// Returning this lets setters chain: value1(5L).value2(7L) sets id to 5 and customer_id to 7
	// on the same record.
	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value3(Long value) {
		setEndUserId(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value4(String value) {
		setEndUserPrimaryEmail(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value5(String value) {
		setGoogleAppsDomain(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value6(String value) {
		setPassword(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value7(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value9(String value) {
		setHashedPassword(value);
		return this;
	}

	@Override
	public JooqGoogleAppsEndUserCredentialsRecord value10(String value) {
		setEncryptedPassword(value);
		return this;
	}

	// Assigns all ten values in column order through the single-value setters, so every column is
	// marked changed even when a null is passed.
	@Override
	public JooqGoogleAppsEndUserCredentialsRecord values(Long value1, Long value2, Long value3, String value4,
					String value5, String value6, Timestamp value7, Timestamp value8, String value9, String value10) {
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IGoogleAppsEndUserCredentials from) {
		// Every column is copied, id included, and null values overwrite existing ones, so after
		// this call all ten values equal the source's.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setGoogleAppsDomain(from.getGoogleAppsDomain());
		setPassword(from.getPassword());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setHashedPassword(from.getHashedPassword());
		setEncryptedPassword(from.getEncryptedPassword());
	}

	@Override
	public <E extends IGoogleAppsEndUserCredentials> E into(E into) {
		// Delegates to the target's own from, so the target decides how values are taken; the same
		// target object is returned for chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqGoogleAppsEndUserCredentialsRecord
	 */
	public JooqGoogleAppsEndUserCredentialsRecord() {
		// Binds the record to the shared table constant; all ten values start as null.
		super(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS);
	}

	/**
	 * Create a detached, initialised JooqGoogleAppsEndUserCredentialsRecord
	 */
	public JooqGoogleAppsEndUserCredentialsRecord(Long id, Long customerId, Long endUserId, String endUserPrimaryEmail,
					String googleAppsDomain, String password, Timestamp createdDttm, Timestamp lastUpdatedDttm,
					String hashedPassword, String encryptedPassword) {
		super(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS);

		// Values go through the setters in column order, so each one is flagged as changed just as
		// with values().
		setId(id);
		setCustomerId(customerId);
		setEndUserId(endUserId);
		setEndUserPrimaryEmail(endUserPrimaryEmail);
		setGoogleAppsDomain(googleAppsDomain);
		setPassword(password);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setHashedPassword(hashedPassword);
		setEncryptedPassword(encryptedPassword);
	}
}
