/*
 * Holds one row of public.end_user_provisioning_details as a mutable jOOQ record. The record is
 * also exposed through the IEndUserProvisioningDetails interface and carries JPA column
 * annotations. Every named getter and setter reads or writes a fixed positional slot from 0
 * through 10. The Record11 methods (fieldN, componentN, valueN) route back through those same
 * accessors, so the slot order, the table's column order and the Record11 type arguments must all
 * agree. Data enters through the setters, the full constructor, values(...) or from(...), and
 * leaves through the getters, into(...) or the Row11 views.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.TableRecordImpl;

/**
 * The eleven Record11 type arguments give each slot's Java type in order. Slot 5 is typed Object,
 * so its accessors pass values through without a cast and callers must check the runtime type
 * themselves.
 */
@Entity
@Table(name = "end_user_provisioning_details", schema = "public")
public class JooqEndUserProvisioningDetailsRecord extends TableRecordImpl<JooqEndUserProvisioningDetailsRecord> implements Record11<Long, Long, Long, String, String, Object, String, Long, Timestamp, Timestamp, String>, IEndUserProvisioningDetails {

	/**
	 * Pins the serialization version instead of letting the JVM derive one from the class shape,
	 * so adding methods does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.end_user_provisioning_details.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 holds id. The cast assumes only a Long or null was stored there, which holds
		// while writes go through setId or value1. @Column marks the column non-nullable for JPA,
		// but the record itself still accepts a null in this slot.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.customer_id</code>.
	 */
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	@Override
	public Long getCustomerId() {
		// @NotNull only takes effect when a bean validator checks the record, so a null passed to
		// setCustomerId is stored in slot 1 and is caught only once validation runs.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.user_id</code>.
	 */
	@Override
	public void setUserId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.user_id</code>.
	 */
	@Column(name = "user_id", precision = 64)
	@Override
	public Long getUserId() {
		// Unlike id and customer_id, this column is not declared non-nullable, so callers must
		// treat null as a normal result.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.enduser_primary_email</code>.
	 */
	@Override
	public void setEnduserPrimaryEmail(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.enduser_primary_email</code>.
	 */
	@Column(name = "enduser_primary_email")
	@Override
	public String getEnduserPrimaryEmail() {
		// The address is returned exactly as stored in slot 3; this record does no trimming or
		// case folding.
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.app_name</code>.
	 */
	@Override
	public void setAppName(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.app_name</code>.
	 */
	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.user_details_map</code>.
	 */
	@Override
	@Deprecated
	public void setUserDetailsMap(Object value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.user_details_map</code>.
	 */
	@Column(name = "user_details_map")
	@Override
	@Deprecated
	public Object getUserDetailsMap() {
		// Slot 5 is returned without a cast, so the value's type is whatever was last set or
		// loaded. Callers of this deprecated accessor must check the type before using it.
		return get(5);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.user_status</code>.
	 */
	@Override
	public void setUserStatus(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.user_status</code>.
	 */
	@Column(name = "user_status")
	@Override
	public String getUserStatus() {
		// Slot 6 is a free-form String; this record does not restrict it to any set of allowed
		// statuses.
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.user_import_id</code>.
	 */
	@Override
	public void setUserImportId(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.user_import_id</code>.
	 */
	@Column(name = "user_import_id", precision = 64)
	@Override
	public Long getUserImportId() {
		return (Long) get(7);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		// Slots 8 and 9 hold java.sql.Timestamp. The column precision of 6 means six
		// fractional-second digits, which is microseconds and finer than the millisecond
		// resolution of java.util.Date.
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(9);
	}

	/**
	 * Setter for <code>public.end_user_provisioning_details.user_unique_identifier</code>.
	 */
	@Override
	public void setUserUniqueIdentifier(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.end_user_provisioning_details.user_unique_identifier</code>.
	 */
	@Column(name = "user_unique_identifier")
	@Override
	public String getUserUniqueIdentifier() {
		// Slot 10 is the highest valid index for this eleven-field record.
		return (String) get(10);
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row11<Long, Long, Long, String, String, Object, String, Long, Timestamp, Timestamp, String> fieldsRow() {
		// The superclass returns a row of unspecified degree. The raw cast to Row11 is unchecked
		// and is valid only because the table behind this record has exactly these eleven fields
		// in this order.
		return (Row11) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row11<Long, Long, Long, String, String, Object, String, Long, Timestamp, Timestamp, String> valuesRow() {
		// This uses the same unchecked cast as fieldsRow and rests on the same eleven-field
		// layout.
		return (Row11) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// Each fieldN returns the table constant for slot N-1, so field1 pairs with get(0) and
		// field11 with get(10). Reordering any of these breaks that pairing for code that reads by
		// position.
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field3() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field5() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.APP_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public Field<Object> field6() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.USER_DETAILS_MAP;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field7() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.USER_STATUS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field8() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.USER_IMPORT_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field9() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.CREATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field10() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field11() {
		return JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN both delegate to the named getter, so a change to a getter affects
		// all three access paths at once.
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
		return getEnduserPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return getAppName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public Object component6() {
		return getUserDetailsMap();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component7() {
		return getUserStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component8() {
		return getUserImportId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component9() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component10() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component11() {
		return getUserUniqueIdentifier();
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
	public Long value3() {
		return getUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getEnduserPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getAppName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public Object value6() {
		return getUserDetailsMap();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value7() {
		return getUserStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value8() {
		return getUserImportId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value9() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value10() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value11() {
		return getUserUniqueIdentifier();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value1(Long value) {
		// Each valueN(x) writes through the named setter and returns this, which lets callers
		// chain writes, for example record.value1(7L).value2(3L) sets id to 7 and customer_id to
		// 3.
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value3(Long value) {
		setUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value4(String value) {
		setEnduserPrimaryEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value5(String value) {
		setAppName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public JooqEndUserProvisioningDetailsRecord value6(Object value) {
		setUserDetailsMap(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value7(String value) {
		setUserStatus(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value8(Long value) {
		setUserImportId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value9(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value10(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord value11(String value) {
		setUserUniqueIdentifier(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserProvisioningDetailsRecord values(Long value1, Long value2, Long value3, String value4, String value5, Object value6, String value7, Long value8, Timestamp value9, Timestamp value10, String value11) {
		// Writes all eleven slots in positional order, nulls included. Any argument passed as null
		// clears that column rather than keeping its earlier value.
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IEndUserProvisioningDetails from) {
		// Copies all eleven columns from any IEndUserProvisioningDetails and overwrites every
		// slot, writing nulls where the source has them. A null source throws NullPointerException
		// at the first getter call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setEnduserPrimaryEmail(from.getEnduserPrimaryEmail());
		setAppName(from.getAppName());
		setUserDetailsMap(from.getUserDetailsMap());
		setUserStatus(from.getUserStatus());
		setUserImportId(from.getUserImportId());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setUserUniqueIdentifier(from.getUserUniqueIdentifier());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IEndUserProvisioningDetails> E into(E into) {
		// The copy runs in reverse by calling the target's own from(this), so the target type
		// decides how it takes the values. The same instance passed in is returned so calls can be
		// chained.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqEndUserProvisioningDetailsRecord
	 */
	public JooqEndUserProvisioningDetailsRecord() {
		// Binds the record to the table singleton so that the slot indices, fieldN and fieldsRow
		// all refer to that table's eleven fields. Every slot starts out null.
		super(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS);
	}

	/**
	 * Create a detached, initialised JooqEndUserProvisioningDetailsRecord
	 */
	public JooqEndUserProvisioningDetailsRecord(Long id, Long customerId, Long userId, String enduserPrimaryEmail, String appName, Object userDetailsMap, String userStatus, Long userImportId, Timestamp createdDttm, Timestamp lastUpdatedDttm, String userUniqueIdentifier) {
		// The superclass must be bound to the table first so the slots exist before the setters
		// below write into them.
		super(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS);

		// Each argument goes through its setter in slot order, so a record built here matches one
		// filled by values(...) with the same arguments.
		setId(id);
		setCustomerId(customerId);
		setUserId(userId);
		setEnduserPrimaryEmail(enduserPrimaryEmail);
		setAppName(appName);
		setUserDetailsMap(userDetailsMap);
		setUserStatus(userStatus);
		setUserImportId(userImportId);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setUserUniqueIdentifier(userUniqueIdentifier);
	}
}
