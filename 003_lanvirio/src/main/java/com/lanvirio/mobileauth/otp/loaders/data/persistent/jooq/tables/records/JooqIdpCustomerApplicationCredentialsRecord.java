/*
 * Holds one row of public.idp_customer_application_credentials as a jOOQ updatable record that is
 * also annotated as a JPA entity and implements IIdpCustomerApplicationCredentials. Each typed
 * getter and setter reads or writes a fixed slot in the record's value storage, numbered 0 to 10
 * in the table's column order. The Record11 accessors all route through those getters and setters,
 * so each column's slot index is written in only one getter/setter pair plus the initialising
 * constructor; these accessors are valueN, componentN, the chained valueN setters and values. from
 * and into copy all eleven values between this record and any other implementation of the
 * interface. Because the class extends UpdatableRecordImpl and the id column is its key, an
 * attached instance can be stored, refreshed or deleted by primary key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplicationCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The eleven Record11 type arguments must stay in the same order and types as slots 0 to 10.
 * fieldsRow, valuesRow and the valueN methods cast to them without any runtime check, so a
 * mismatch would only surface later as a ClassCastException.
 */
@Entity
@Table(name = "idp_customer_application_credentials", schema = "public")

public class JooqIdpCustomerApplicationCredentialsRecord extends UpdatableRecordImpl<JooqIdpCustomerApplicationCredentialsRecord> implements Record11<Long, Long, Long, String, Long, String, String, String, Timestamp, Timestamp, String>, IIdpCustomerApplicationCredentials {

	/**
	 * Fixed serialization version for instances of this record, which jOOQ records allow to be
	 * serialized.
	 */
	private static final long serialVersionUID = 293477035;

	/**
	 * Setter for <code>public.idp_customer_application_credentials.id</code>.
	 */
	@Override
	public void setId(Long value) {
		// Slot 0 is the id column. Every slot index in this class is tied to the table's field
		// order, so changing one here would make the getter and setter read and write a different
		// column.
		setValue(0, value);
	}

	/**
	 * Getter for <code>public.idp_customer_application_credentials.id</code>.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// getValue returns an untyped value, so the cast is checked only at run time. A slot left
		// unset, as in a freshly created record, returns null even though the column is annotated
		// @NotNull.
		return (Long) getValue(0);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		// Slot 1 holds customer_id, the same index it has in the companion config record. The two
		// record classes share no other layout.
		setValue(1, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) getValue(1);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.application_id</code>.
	 */
	@Override
	public void setApplicationId(Long value) {
		setValue(2, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.application_id</code>.
	 */
	@Column(name = "application_id", precision = 64)
	@Override
	public Long getApplicationId() {
		return (Long) getValue(2);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.application_name</code>.
	 */
	@Override
	public void setApplicationName(String value) {
		setValue(3, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.application_name</code>.
	 */
	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		return (String) getValue(3);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.end_user_id</code>.
	 */
	@Override
	public void setEndUserId(Long value) {
		// end_user_id sits at slot 4 here but at slot 2 in
		// JooqIdpCustomerApplicationsConfigRecord. Slot numbers must not be copied between the two
		// record types.
		setValue(4, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.end_user_id</code>.
	 */
	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		return (Long) getValue(4);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.end_user_primary_email</code>.
	 */
	@Override
	public void setEndUserPrimaryEmail(String value) {
		// Slot 5. The getter and setter apply no validation or normalisation, so whatever string
		// is set is what a later store would write.
		setValue(5, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.end_user_primary_email</code>.
	 */
	@Column(name = "end_user_primary_email")
	@Override
	public String getEndUserPrimaryEmail() {
		return (String) getValue(5);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.username</code>.
	 */
	@Override
	public void setUsername(String value) {
		setValue(6, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.username</code>.
	 */
	@Column(name = "username")
	@Override
	public String getUsername() {
		return (String) getValue(6);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.password</code>.
	 */
	@Override
	public void setPassword(String value) {
		// Slot 7. It is stored and returned exactly as passed in; this class applies no
		// transformation to it.
		setValue(7, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.password</code>.
	 */
	@Column(name = "password")
	@Override
	public String getPassword() {
		return (String) getValue(7);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		// The java.sql.Timestamp is kept as given. Nothing in this record fills it in, so
		// created_dttm stays null in the record unless a caller sets it.
		setValue(8, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.created_dttm</code>.
	 */
	@Column(name = "created_dttm")
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) getValue(8);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		setValue(9, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm")
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) getValue(9);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_application_credentials.second_factor_secret</code>.
	 */
	@Override
	public void setSecondFactorSecret(String value) {
		// Slot 10 is the last one, matching Record11's eleven slots. Adding a column would need a
		// new slot index, a larger Record arity, and new fieldN, valueN and componentN methods.
		setValue(10, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_application_credentials.second_factor_secret</code>.
	 */
	@Column(name = "second_factor_secret")
	@Override
	public String getSecondFactorSecret() {
		return (String) getValue(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The key is the single id column, so the generic key record from the superclass is
		// narrowed to Record1<Long>. This unchecked cast relies on the table declaring exactly one
		// key column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row11<Long, Long, Long, String, Long, String, String, String, Timestamp, Timestamp, String> fieldsRow() {
		// Returns the eleven column Field references rather than their values, typed so that
		// callers get each column's Java type.
		return (Row11) super.fieldsRow();
	}

	@Override
	public Row11<Long, Long, Long, String, Long, String, String, String, Timestamp, Timestamp, String> valuesRow() {
		// Returns the record's current slot values as a typed row, for example to compare them
		// with another row in a query condition.
		return (Row11) super.valuesRow();
	}

	/**
	 * field1 to field11 return the table's shared static column constants in slot order, so fieldN
	 * must name the column stored at slot N-1. For example, field5 returns END_USER_ID, which
	 * setEndUserId writes to slot 4.
	 */
	public Field<Long> field1() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.ID;
	}

	public Field<Long> field2() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.APPLICATION_ID;
	}

	public Field<String> field4() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.APPLICATION_NAME;
	}

	public Field<Long> field5() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.END_USER_ID;
	}

	public Field<String> field6() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.END_USER_PRIMARY_EMAIL;
	}

	public Field<String> field7() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.USERNAME;
	}

	public Field<String> field8() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.PASSWORD;
	}

	public Field<Timestamp> field9() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.CREATED_DTTM;
	}

	public Field<Timestamp> field10() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.LAST_UPDATED_DTTM;
	}

	public Field<String> field11() {
		return JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.SECOND_FACTOR_SECRET;
	}

	@Override
	public Long value1() {
		// value1 to value11 read through the typed getters, so they always agree with the slot
		// layout defined there.
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getApplicationId();
	}

	@Override
	public String value4() {
		return getApplicationName();
	}

	@Override
	public Long value5() {
		return getEndUserId();
	}

	@Override
	public String value6() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public String value7() {
		return getUsername();
	}

	@Override
	public String value8() {
		return getPassword();
	}

	@Override
	public Timestamp value9() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value10() {
		return getLastUpdatedDttm();
	}

	@Override
	public String value11() {
		return getSecondFactorSecret();
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value1(Long value) {
		// Each chained valueN setter writes through the matching typed setter and returns this.
		// For example, record.value2(7L).value3(9L) sets customer_id to 7 and application_id to 9
		// on the same instance.
		setId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value3(Long value) {
		setApplicationId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value4(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value5(Long value) {
		setEndUserId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value6(String value) {
		setEndUserPrimaryEmail(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value7(String value) {
		setUsername(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value8(String value) {
		setPassword(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value9(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value10(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord value11(String value) {
		setSecondFactorSecret(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationCredentialsRecord values(Long value1, Long value2, Long value3, String value4, Long value5, String value6, String value7, String value8, Timestamp value9, Timestamp value10, String value11) {
		// Overwrites all eleven slots in argument order. A null argument therefore clears that
		// column rather than keeping its old value.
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
		return this;
	}

	@Override
	public Long component1() {
		// component1 to component11 return the same values as value1 to value11, read through the
		// same getters, for destructuring-style access.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getApplicationId();
	}

	@Override
	public String component4() {
		return getApplicationName();
	}

	@Override
	public Long component5() {
		return getEndUserId();
	}

	@Override
	public String component6() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public String component7() {
		return getUsername();
	}

	@Override
	public String component8() {
		return getPassword();
	}

	@Override
	public Timestamp component9() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component10() {
		return getLastUpdatedDttm();
	}

	@Override
	public String component11() {
		return getSecondFactorSecret();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IIdpCustomerApplicationCredentials from) {
		// Copies every value, including id, from any IIdpCustomerApplicationCredentials. A null
		// argument throws NullPointerException at the first getter call, before any slot changes.
		// Each set marks its field as changed, so a later store on an attached record writes every
		// copied column, nulls included.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setApplicationId(from.getApplicationId());
		setApplicationName(from.getApplicationName());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setUsername(from.getUsername());
		setPassword(from.getPassword());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setSecondFactorSecret(from.getSecondFactorSecret());
	}

	@Override
	public <E extends IIdpCustomerApplicationCredentials> E into(E into) {
		// Copying runs the other way by passing this record to the target's own from method. The
		// same target instance is returned, not a new object.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqIdpCustomerApplicationCredentialsRecord
	 */
	public JooqIdpCustomerApplicationCredentialsRecord() {
		// Binds the record to the table's static definition, so its slot count and field order
		// match the table. All slots start null and no database configuration is attached.
		super(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS);
	}

	/**
	 * Create a detached, initialised JooqIdpCustomerApplicationCredentialsRecord
	 */
	public JooqIdpCustomerApplicationCredentialsRecord(Long id, Long customerId, Long applicationId, String applicationName, Long endUserId, String endUserPrimaryEmail, String username, String password, Timestamp createdDttm, Timestamp lastUpdatedDttm, String secondFactorSecret) {
		super(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS);

		// Fills slots by raw index rather than through the setters. The effect is the same, but
		// each index here must match its getter, e.g. username at 6 and password at 7.
		setValue(0, id);
		setValue(1, customerId);
		setValue(2, applicationId);
		setValue(3, applicationName);
		setValue(4, endUserId);
		setValue(5, endUserPrimaryEmail);
		setValue(6, username);
		setValue(7, password);
		setValue(8, createdDttm);
		setValue(9, lastUpdatedDttm);
		setValue(10, secondFactorSecret);
	}
}
