/*
 * Holds one row of the public.blocked_users table as a jOOQ updatable record that is also mapped
 * as a JPA entity and implements IBlockedUsers. Its eight columns sit at fixed positions, from 0
 * for id through 7 for creation_dttm. Every getter, setter, valueN and componentN method for a
 * column reads or writes that position, and field1 to field8 return the matching
 * JooqBlockedUsers.BLOCKED_USERS columns in the same order. Rows are filled through the
 * constructors, values or from, and copied out through into to any other IBlockedUsers.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBlockedUsers;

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
 * The only unique constraint listed covers id, under the name blocked_users_pkey. JPA annotations
 * sit on the getters, so mapping uses property access.
 */
@Entity
@Table(name = "blocked_users", schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "blocked_users_pkey", columnNames = {"id"})
	})
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBlockedUsersRecord extends UpdatableRecordImpl<JooqBlockedUsersRecord> implements Record8<Long, Long, String, String, String, String, String, Timestamp>, IBlockedUsers {

	private static final long serialVersionUID = 1;

	/**
	 * Setter for <code>public.blocked_users.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.blocked_users.id</code>.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Position 0 holds id, assigned by the database on insert under IDENTITY generation. It
		// reads null on a fresh record until it is set or stored.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.blocked_users.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.blocked_users.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		// customer_id is nullable here, with no nullable = false and no @NotNull, so a blocked
		// entry need not name a customer.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.blocked_users.end_user_email</code>.
	 */
	@Override
	public void setEndUserEmail(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.blocked_users.end_user_email</code>.
	 */
	@Override
	@Column(name = "end_user_email")
	public String getEndUserEmail() {
		// end_user_email, phone_number and ip_address are separate nullable strings, so a row may
		// fill any subset of them.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.blocked_users.phone_number</code>.
	 */
	@Override
	public void setPhoneNumber(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.blocked_users.phone_number</code>.
	 */
	@Override
	@Column(name = "phone_number")
	public String getPhoneNumber() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.blocked_users.ip_address</code>.
	 */
	@Override
	public void setIpAddress(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.blocked_users.ip_address</code>.
	 */
	@Override
	@Column(name = "ip_address")
	public String getIpAddress() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.blocked_users.transaction_type</code>.
	 */
	@Override
	public void setTransactionType(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.blocked_users.transaction_type</code>.
	 */
	@Override
	@Column(name = "transaction_type")
	public String getTransactionType() {
		// transaction_type is stored as free text at position 5. The record does not restrict its
		// values.
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.blocked_users.delivery_type</code>.
	 */
	@Override
	public void setDeliveryType(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.blocked_users.delivery_type</code>.
	 */
	@Override
	@Column(name = "delivery_type")
	public String getDeliveryType() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.blocked_users.creation_dttm</code>.
	 */
	@Override
	public void setCreationDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.blocked_users.creation_dttm</code>.
	 */
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		// creation_dttm uses java.sql.Timestamp, not LocalDateTime. Precision 6 keeps fractional
		// seconds down to microseconds.
		return (Timestamp) get(7);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the base key to the single Long id. UpdatableRecord uses it to target update,
		// delete and refresh.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, String, String, String, String, String, Timestamp> fieldsRow() {
		// Returns the column objects as a typed row of eight, in field1 to field8 order.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, String, String, String, String, String, Timestamp> valuesRow() {
		// Returns the current values from positions 0 to 7 as a typed row. Unset positions appear
		// as null.
		return (Row8) super.valuesRow();
	}


	public Field<Long> field1() {
		// The fieldN order must match the set and get indices. For example, field5 is IP_ADDRESS
		// because ip_address is at position 4.
		return JooqBlockedUsers.BLOCKED_USERS.ID;
	}

	public Field<Long> field2() {
		return JooqBlockedUsers.BLOCKED_USERS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqBlockedUsers.BLOCKED_USERS.END_USER_EMAIL;
	}

	public Field<String> field4() {
		return JooqBlockedUsers.BLOCKED_USERS.PHONE_NUMBER;
	}

	public Field<String> field5() {
		return JooqBlockedUsers.BLOCKED_USERS.IP_ADDRESS;
	}

	public Field<String> field6() {
		return JooqBlockedUsers.BLOCKED_USERS.TRANSACTION_TYPE;
	}

	public Field<String> field7() {
		return JooqBlockedUsers.BLOCKED_USERS.DELIVERY_TYPE;
	}

	public Field<Timestamp> field8() {
		return JooqBlockedUsers.BLOCKED_USERS.CREATION_DTTM;
	}

	// -------------------------------------------------------------------------
	// Convenience methods
	// -------------------------------------------------------------------------

	@Override
	public Long component1() {
		// componentN and valueN return identical values. For example, component8 and value8 both
		// read position 7.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getEndUserEmail();
	}

	@Override
	public String component4() {
		return getPhoneNumber();
	}

	@Override
	public String component5() {
		return getIpAddress();
	}

	@Override
	public String component6() {
		return getTransactionType();
	}

	@Override
	public String component7() {
		return getDeliveryType();
	}

	@Override
	public Timestamp component8() {
		return getCreationDttm();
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
	public String value3() {
		return getEndUserEmail();
	}

	@Override
	public String value4() {
		return getPhoneNumber();
	}

	@Override
	public String value5() {
		return getIpAddress();
	}

	@Override
	public String value6() {
		return getTransactionType();
	}

	@Override
	public String value7() {
		return getDeliveryType();
	}

	@Override
	public Timestamp value8() {
		return getCreationDttm();
	}

	@Override
	public JooqBlockedUsersRecord value1(Long value) {
		// Each valueN setter writes one position and returns this for chaining, as in
		// value2(5L).value6(text).
		setId(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value3(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value4(String value) {
		setPhoneNumber(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value5(String value) {
		setIpAddress(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value6(String value) {
		setTransactionType(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value7(String value) {
		setDeliveryType(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord value8(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqBlockedUsersRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, Timestamp value8) {
		// Overwrites all eight positions in order. Passing null clears that column instead of
		// leaving it unchanged.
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

	@Override
	public void from(IBlockedUsers from) {
		// Copies all eight columns, id included, so the record ends up with the source's identity.
		// A null source throws NullPointerException at the first getter.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setPhoneNumber(from.getPhoneNumber());
		setIpAddress(from.getIpAddress());
		setTransactionType(from.getTransactionType());
		setDeliveryType(from.getDeliveryType());
		setCreationDttm(from.getCreationDttm());
	}

	@Override
	public <E extends IBlockedUsers > E into(E into) {
		// Relies on the target's own from method to do the copying. Returns the same instance that
		// was passed in.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqBlockedUsersRecord
	 */
	public JooqBlockedUsersRecord() {
		// Ties the record to the BLOCKED_USERS table so its eight positions and key are defined.
		// Every value starts as null.
		super(JooqBlockedUsers.BLOCKED_USERS);
	}

	/**
	 * Create a detached, initialised JooqBlockedUsersRecord
	 */
	public JooqBlockedUsersRecord(Long id, Long customerId, String endUserEmail, String phoneNumber, String ipAddress, String transactionType, String deliveryType, Timestamp creationDttm) {
		super(JooqBlockedUsers.BLOCKED_USERS);

		// Each argument is stored as given, in column order, nulls included.
		setId(id);
		setCustomerId(customerId);
		setEndUserEmail(endUserEmail);
		setPhoneNumber(phoneNumber);
		setIpAddress(ipAddress);
		setTransactionType(transactionType);
		setDeliveryType(deliveryType);
		setCreationDttm(creationDttm);
	}
}
