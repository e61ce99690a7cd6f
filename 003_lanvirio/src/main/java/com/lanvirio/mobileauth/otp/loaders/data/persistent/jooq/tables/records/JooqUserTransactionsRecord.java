/*
 * Holds one row of public.user_transactions as a mutable jOOQ record, with nine column values kept
 * in indexed slots 0 to 8. Named accessors, the positional componentN and valueN methods, the bulk
 * values method, from and both constructors all read or write through get(index) and set(index).
 * Those slots are the only shared state, so each index has to agree with fieldN and with the
 * column order of the bound table constant. The JPA annotations on the getters describe the same
 * table for JPA tooling. The IUserTransactions interface lets from and into copy a row to and from
 * any other implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserTransactions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions;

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
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA mapping of the table; the primary-key constraint covers only id, which lets key() be
 * narrowed to a one-column record.
 */
@Entity
@Table(name = "user_transactions", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "user_transactions_pkey", columnNames = { "id" }) })
@SuppressWarnings({ "all" })
public class JooqUserTransactionsRecord extends UpdatableRecordImpl<JooqUserTransactionsRecord>
		implements Record9<Long, Long, String, String, String, String, String, String, Timestamp>, IUserTransactions {

	private static final long serialVersionUID = 1;

	// Slot 0 is the primary key; jOOQ's set stores the value and flags the slot as changed, so a
	// later store writes it.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// Marked for JPA as the non-nullable identity key assigned by the database; the cast expects
	// slot 0 to hold a Long, as the typed setter writes.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	// Slot 1; with no nullable=false here, customer_id is nullable for JPA and the getter may
	// return null.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setEndUserEmail(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "end_user_email")
	public String getEndUserEmail() {
		return (String) get(2);
	}

	@Override
	public void setPhoneNumber(String value) {
		set(3, value);
	}

	@Override
	@Column(name = "phone_number")
	public String getPhoneNumber() {
		return (String) get(3);
	}

	@Override
	public void setIpAddress(String value) {
		set(4, value);
	}

	@Override
	@Column(name = "ip_address")
	public String getIpAddress() {
		return (String) get(4);
	}

	@Override
	public void setTransactionType(String value) {
		set(5, value);
	}

	@Override
	@Column(name = "transaction_type")
	public String getTransactionType() {
		return (String) get(5);
	}

	// Slots 6 and 7 hold delivery type and transaction status, both plain strings with no value
	// check, so any string or null is stored as given.
	@Override
	public void setDeliveryType(String value) {
		set(6, value);
	}

	@Override
	@Column(name = "delivery_type")
	public String getDeliveryType() {
		return (String) get(6);
	}

	@Override
	public void setTransactionStatus(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "transaction_status")
	public String getTransactionStatus() {
		return (String) get(7);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		set(8, value);
	}

	// Slot 8 is the last slot and matches field9; precision 6 is the fractional-second precision
	// given to JPA.
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return (Timestamp) get(8);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 is valid only because the primary key consists of id alone.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record9 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row9<Long, Long, String, String, String, String, String, String, Timestamp> fieldsRow() {
		// Column definitions in slot order; valuesRow below returns the current values in that
		// same order.
		return (Row9) super.fieldsRow();
	}

	@Override
	public Row9<Long, Long, String, String, String, String, String, String, Timestamp> valuesRow() {
		return (Row9) super.valuesRow();
	}

	// Positions map to the table's column constants; fieldN must match slot N-1, e.g. field8 is
	// TRANSACTION_STATUS and setTransactionStatus writes slot 7.
	public Field<Long> field1() {
		return JooqUserTransactions.USER_TRANSACTIONS.ID;
	}

	public Field<Long> field2() {
		return JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL;
	}

	public Field<String> field4() {
		return JooqUserTransactions.USER_TRANSACTIONS.PHONE_NUMBER;
	}

	public Field<String> field5() {
		return JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS;
	}

	public Field<String> field6() {
		return JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE;
	}

	public Field<String> field7() {
		return JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE;
	}

	public Field<String> field8() {
		return JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS;
	}

	public Field<Timestamp> field9() {
		return JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM;
	}

	// componentN and valueN go through the named getters and so return the same values, null
	// included.
	@Override
	public Long component1() {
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
	public String component8() {
		return getTransactionStatus();
	}

	@Override
	public Timestamp component9() {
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
	public String value8() {
		return getTransactionStatus();
	}

	@Override
	public Timestamp value9() {
		return getCreationDttm();
	}

	// Each valueN setter delegates to the named setter and returns this for chaining, e.g.
	// record.value6("login").value9(ts).
	@Override
	public JooqUserTransactionsRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value3(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value4(String value) {
		setPhoneNumber(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value5(String value) {
		setIpAddress(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value6(String value) {
		setTransactionType(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value7(String value) {
		setDeliveryType(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value8(String value) {
		setTransactionStatus(value);
		return this;
	}

	@Override
	public JooqUserTransactionsRecord value9(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	// Sets all nine slots in order 1 to 9; null arguments are stored as null and still mark their
	// slots as changed.
	@Override
	public JooqUserTransactionsRecord values(Long value1, Long value2, String value3, String value4, String value5,
			String value6, String value7, String value8, Timestamp value9) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IUserTransactions from) {
		// Copies all nine columns, id included, so the record takes on the source's primary key; a
		// null source throws NullPointerException right away.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setPhoneNumber(from.getPhoneNumber());
		setIpAddress(from.getIpAddress());
		setTransactionType(from.getTransactionType());
		setDeliveryType(from.getDeliveryType());
		setTransactionStatus(from.getTransactionStatus());
		setCreationDttm(from.getCreationDttm());
	}

	@Override
	public <E extends IUserTransactions> E into(E into) {
		// Hands the copy to the target's from, so the target's implementation decides what is
		// copied; the same target is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqUserTransactionsRecord
	 */
	public JooqUserTransactionsRecord() {
		// Binds the record to the table constant that defines its nine slots; while detached it
		// needs a configuration attached before storing.
		super(JooqUserTransactions.USER_TRANSACTIONS);
	}

	/**
	 * Create a detached, initialised JooqUserTransactionsRecord
	 */
	public JooqUserTransactionsRecord(Long id, Long customerId, String endUserEmail, String phoneNumber,
			String ipAddress, String transactionType, String deliveryType, String transactionStatus,
			Timestamp creationDttm) {
		super(JooqUserTransactions.USER_TRANSACTIONS);

		// The setters run after the super call has created the slots, and every column, even one
		// passed as null, ends up marked as changed.
		setId(id);
		setCustomerId(customerId);
		setEndUserEmail(endUserEmail);
		setPhoneNumber(phoneNumber);
		setIpAddress(ipAddress);
		setTransactionType(transactionType);
		setDeliveryType(deliveryType);
		setTransactionStatus(transactionStatus);
		setCreationDttm(creationDttm);
	}
}
