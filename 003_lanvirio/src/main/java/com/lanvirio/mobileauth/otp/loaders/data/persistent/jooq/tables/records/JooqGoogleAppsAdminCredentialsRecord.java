/*
 * Holds one row of public.google_apps_admin_credentials as a jOOQ updatable record keyed by a
 * single Long id, and exposes it through IGoogleAppsAdminCredentials with JPA mapping annotations.
 * The eight columns sit at fixed indices 0 to 7 in the record's value array, in the order id,
 * customer_id, customer_primary_email, google_apps_domain, google_apps_admin_email, refresh_token,
 * created_dttm, last_updated_dttm. The typed getters and setters, the Record8 valueN and
 * componentN methods, field1 to field8 and values(...) all read or write those same slots. Values
 * arrive through the setters, the two constructors, values(...) or from(), and leave through the
 * getters or into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;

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
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Customer's GoogleApps details
 */
@Entity
@Table(name = "google_apps_admin_credentials", schema = "public", uniqueConstraints = {
	@UniqueConstraint(name = "google_apps_admin_credentials_pkey", columnNames = "id")
})
public class JooqGoogleAppsAdminCredentialsRecord extends UpdatableRecordImpl<JooqGoogleAppsAdminCredentialsRecord> implements Record8<Long, Long, String, String, String, String, Timestamp, Timestamp>, IGoogleAppsAdminCredentials {

	// A fixed serial version keeps serialized instances readable while the class stays compatible.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.google_apps_admin_credentials.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Index 0 is the key column; @GeneratedValue with IDENTITY declares it as
		// database-generated for a JPA provider, and a freshly built record holds a null id unless
		// one is set.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// customer_id is declared nullable here and is not part of the key; the cast holds because
		// index 1 is bound to the Long CUSTOMER_ID field.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.customer_primary_email</code>.
	 */
	@Override
	public void setCustomerPrimaryEmail(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.customer_primary_email</code>.
	 */
	@Column(name = "customer_primary_email")
	@Override
	public String getCustomerPrimaryEmail() {
		// Each String getter casts the stored Object directly, so indices 2 to 5 must stay bound
		// to String fields.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.google_apps_domain</code>.
	 */
	@Override
	public void setGoogleAppsDomain(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.google_apps_domain</code>.
	 */
	@Column(name = "google_apps_domain")
	@Override
	public String getGoogleAppsDomain() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.google_apps_admin_email</code>.
	 */
	@Override
	public void setGoogleAppsAdminEmail(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.google_apps_admin_email</code>.
	 */
	@Column(name = "google_apps_admin_email")
	@Override
	public String getGoogleAppsAdminEmail() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.refresh_token</code>.
	 */
	@Override
	public void setRefreshToken(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.refresh_token</code>.
	 */
	@Column(name = "refresh_token")
	@Override
	public String getRefreshToken() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		// Both timestamp columns are declared nullable with precision 6, and nothing in this
		// record fills them in, so callers must set them.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.google_apps_admin_credentials.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.google_apps_admin_credentials.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(7);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 relies on the primary key being the single id column, which
		// matches the google_apps_admin_credentials_pkey unique constraint on id declared in
		// @Table.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row8<Long, Long, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
		// Returns the eight table fields in column order, narrowed from the supertype's untyped
		// row to the Row8 signature.
		return (Row8) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row8<Long, Long, String, String, String, String, Timestamp, Timestamp> valuesRow() {
		// Same shape as fieldsRow but carrying this record's current values.
		return (Row8) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 to field8 mirror index order 0 to 7; swapping two of them without swapping the
		// indices would pair a field with another column's value.
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_DOMAIN;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field5() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_ADMIN_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.REFRESH_TOKEN;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field7() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CREATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field8() {
		return JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN go through the named getters, so both views always report the same
		// values as the getters.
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
	public String component3() {
		return getCustomerPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return getGoogleAppsDomain();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return getGoogleAppsAdminEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getRefreshToken();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component7() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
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
	public String value3() {
		return getCustomerPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getGoogleAppsDomain();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getGoogleAppsAdminEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getRefreshToken();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value7() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value1(Long value) {
		// Each fluent setter writes one column through its named setter and returns this; value1
		// sets the id itself, so a chain can overwrite any id already present.
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value3(String value) {
		setCustomerPrimaryEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value4(String value) {
		setGoogleAppsDomain(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value5(String value) {
		setGoogleAppsAdminEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value6(String value) {
		setRefreshToken(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value7(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGoogleAppsAdminCredentialsRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, Timestamp value7, Timestamp value8) {
		// Writes the eight columns in order by reusing the single-value setters; for example
		// values(null, 5L, ...) sets customer_id to 5 and leaves id null.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IGoogleAppsAdminCredentials from) {
		// Copies every column, id included, so the copy carries the source's primary key; a null
		// source throws NullPointerException at the first getter call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCustomerPrimaryEmail(from.getCustomerPrimaryEmail());
		setGoogleAppsDomain(from.getGoogleAppsDomain());
		setGoogleAppsAdminEmail(from.getGoogleAppsAdminEmail());
		setRefreshToken(from.getRefreshToken());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGoogleAppsAdminCredentials> E into(E into) {
		// The target's from(this) does the copying, and the same target instance is returned for
		// chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqGoogleAppsAdminCredentialsRecord
	 */
	public JooqGoogleAppsAdminCredentialsRecord() {
		// Binds the record to the GOOGLE_APPS_ADMIN_CREDENTIALS table so its slots and field order
		// come from that table; all eight values, id included, start null.
		super(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS);
	}

	/**
	 * Create a detached, initialised JooqGoogleAppsAdminCredentialsRecord
	 */
	public JooqGoogleAppsAdminCredentialsRecord(Long id, Long customerId, String customerPrimaryEmail, String googleAppsDomain, String googleAppsAdminEmail, String refreshToken, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		super(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS);

		// Arguments are applied positionally in table column order through the setters; passing
		// null for id leaves the key unset.
		setId(id);
		setCustomerId(customerId);
		setCustomerPrimaryEmail(customerPrimaryEmail);
		setGoogleAppsDomain(googleAppsDomain);
		setGoogleAppsAdminEmail(googleAppsAdminEmail);
		setRefreshToken(refreshToken);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
