/*
 * Holds one row of public.user_transactions_exceeded_notifications as a mutable jOOQ record, with
 * its eight column values kept in indexed slots 0 to 7. The named getters and setters, the
 * positional componentN and valueN methods, the bulk values method, from and the constructors all
 * end in the same get(index) or set(index) calls. That slot index is the only state they share, so
 * it must line up with fieldN and with the column order of the bound table constant. JPA
 * annotations on the getters describe the same table for JPA tooling. The
 * IUserTransactionsExceededNotifications interface lets from and into copy rows to and from other
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserTransactionsExceededNotifications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications;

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
 * JPA view of the same table; the named primary-key constraint covers only id, which is why key()
 * can be narrowed to a one-column record.
 */
@Entity
@Table(name = "user_transactions_exceeded_notifications", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "user_transactions_exceeded_notifications_pkey", columnNames = { "id" }) })
@SuppressWarnings({ "all" })
public class JooqUserTransactionsExceededNotificationsRecord
		extends UpdatableRecordImpl<JooqUserTransactionsExceededNotificationsRecord> implements
		Record8<Long, Long, String, String, String, String, Boolean, Timestamp>,
		IUserTransactionsExceededNotifications {

	private static final long serialVersionUID = 1;

	// Writes slot 0, the primary key; like every setter here it goes through jOOQ's set, which
	// also flags the slot as changed for the next store.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// The JPA annotations mark id as a non-nullable key generated by the database identity; the
	// cast assumes slot 0 holds a Long, which the typed setter provides.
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

	// Slot 1; with no nullable=false, JPA treats customer_id as nullable, so this getter can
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

	@Override
	public void setIsNotificationSent(Boolean value) {
		set(6, value);
	}

	// Returns a Boolean wrapper, so a row with no value yields null and callers that unbox it to
	// boolean get a NullPointerException.
	@Override
	@Column(name = "is_notification_sent")
	public Boolean getIsNotificationSent() {
		return (Boolean) get(6);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		set(7, value);
	}

	// Slot 7 is the last slot and matches field8; precision 6 is the fractional-second precision
	// declared for JPA.
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return (Timestamp) get(7);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 holds only because the primary key has the single column id.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, String, String, String, String, Boolean, Timestamp> fieldsRow() {
		// Column definitions in slot order; valuesRow below gives the current values in that same
		// order.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, String, String, String, String, Boolean, Timestamp> valuesRow() {
		return (Row8) super.valuesRow();
	}

	// Positions map to the table's column constants; fieldN must match slot N-1, e.g. field7 is
	// IS_NOTIFICATION_SENT and setIsNotificationSent writes slot 6.
	public Field<Long> field1() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.ID;
	}

	public Field<Long> field2() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL;
	}

	public Field<String> field4() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.PHONE_NUMBER;
	}

	public Field<String> field5() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IP_ADDRESS;
	}

	public Field<String> field6() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.TRANSACTION_TYPE;
	}

	public Field<Boolean> field7() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IS_NOTIFICATION_SENT;
	}

	public Field<Timestamp> field8() {
		return JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CREATION_DTTM;
	}

	// componentN and valueN read through the named getters, so they return exactly what those
	// getters return, null included.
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
	public Boolean component7() {
		return getIsNotificationSent();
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
	public Boolean value7() {
		return getIsNotificationSent();
	}

	@Override
	public Timestamp value8() {
		return getCreationDttm();
	}

	// Each valueN setter writes through the named setter and returns this, so calls chain, e.g.
	// record.value2(42L).value7(false).
	@Override
	public JooqUserTransactionsExceededNotificationsRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value3(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value4(String value) {
		setPhoneNumber(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value5(String value) {
		setIpAddress(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value6(String value) {
		setTransactionType(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value7(Boolean value) {
		setIsNotificationSent(value);
		return this;
	}

	@Override
	public JooqUserTransactionsExceededNotificationsRecord value8(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	// Assigns all eight slots in order 1 to 8; a null argument stores null and still marks that
	// slot as changed.
	@Override
	public JooqUserTransactionsExceededNotificationsRecord values(Long value1, Long value2, String value3,
			String value4, String value5, String value6, Boolean value7, Timestamp value8) {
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
	public void from(IUserTransactionsExceededNotifications from) {
		// Copies every column, id included, so the record takes the source's primary key; a null
		// source throws NullPointerException on the first call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setPhoneNumber(from.getPhoneNumber());
		setIpAddress(from.getIpAddress());
		setTransactionType(from.getTransactionType());
		setIsNotificationSent(from.getIsNotificationSent());
		setCreationDttm(from.getCreationDttm());
	}

	@Override
	public <E extends IUserTransactionsExceededNotifications> E into(E into) {
		// Delegates to the target's own from, so the target's implementation decides what is
		// copied; the same object passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqUserTransactionsExceededNotificationsRecord
	 */
	public JooqUserTransactionsExceededNotificationsRecord() {
		// Binds the record to the table constant, which fixes the slot layout; being detached, it
		// needs a configuration attached before it can be stored.
		super(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS);
	}

	/**
	 * Create a detached, initialised JooqUserTransactionsExceededNotificationsRecord
	 */
	public JooqUserTransactionsExceededNotificationsRecord(Long id, Long customerId, String endUserEmail,
			String phoneNumber, String ipAddress, String transactionType, Boolean isNotificationSent,
			Timestamp creationDttm) {
		super(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS);

		// All eight setters run after the super call has set up the slots, so every column, even
		// one passed as null, is marked as changed.
		setId(id);
		setCustomerId(customerId);
		setEndUserEmail(endUserEmail);
		setPhoneNumber(phoneNumber);
		setIpAddress(ipAddress);
		setTransactionType(transactionType);
		setIsNotificationSent(isNotificationSent);
		setCreationDttm(creationDttm);
	}
}
