/*
 * Holds one row of public.end_user_action_status as a jOOQ table record that is also a JPA entity
 * and an IEndUserActionStatus bean. Slot 0 carries the customer id, slot 1 the primary email, and
 * slots 2 to 4 three Boolean switches for mobile auth, remote wipe and remote unlock. Named
 * getters and setters address those slots, and the Record5 accessors delegate to them. from and
 * into copy all five values to or from another IEndUserActionStatus.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserActionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "end_user_action_status", schema = "public")
public class JooqEndUserActionStatusRecord extends TableRecordImpl<JooqEndUserActionStatusRecord> implements Record5<Long, String, Boolean, Boolean, Boolean>, IEndUserActionStatus {

	private static final long serialVersionUID = 1L;

	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return (Long) get(0);
	}

	@Override
	public void setPrimaryEmail(String value) {
		set(1, value);
	}

	@Column(name = "primary_email")
	@Override
	public String getPrimaryEmail() {
		return (String) get(1);
	}

	@Override
	public void setMobileAuthEnabled(Boolean value) {
		set(2, value);
	}

	/**
	 * The three switches are Boolean objects, so each can be true, false or null. Unboxing a null
	 * slot into a boolean throws NullPointerException.
	 */
	@Column(name = "mobile_auth_enabled")
	@Override
	public Boolean getMobileAuthEnabled() {
		return (Boolean) get(2);
	}

	@Override
	public void setRemoteWipeEnabled(Boolean value) {
		set(3, value);
	}

	@Column(name = "remote_wipe_enabled")
	@Override
	public Boolean getRemoteWipeEnabled() {
		return (Boolean) get(3);
	}

	@Override
	public void setRemoteUnlockEnabled(Boolean value) {
		set(4, value);
	}

	@Column(name = "remote_unlock_enabled")
	@Override
	public Boolean getRemoteUnlockEnabled() {
		return (Boolean) get(4);
	}

	@Override
	public Row5<Long, String, Boolean, Boolean, Boolean> fieldsRow() {
		// The raw cast is unchecked and relies on END_USER_ACTION_STATUS having these five column
		// types in this order.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, String, Boolean, Boolean, Boolean> valuesRow() {
		return (Row5) super.valuesRow();
	}

	/**
	 * Order matters: field1 names the column of slot 0 and field5 that of slot 4, matching valueN
	 * and componentN.
	 */
	public Field<Long> field1() {
		return JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID;
	}

	public Field<String> field2() {
		return JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL;
	}

	public Field<Boolean> field3() {
		return JooqEndUserActionStatus.END_USER_ACTION_STATUS.MOBILE_AUTH_ENABLED;
	}

	public Field<Boolean> field4() {
		return JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_WIPE_ENABLED;
	}

	public Field<Boolean> field5() {
		return JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_UNLOCK_ENABLED;
	}

	@Override
	public Long component1() {
		return getCustomerId();
	}

	@Override
	public String component2() {
		return getPrimaryEmail();
	}

	@Override
	public Boolean component3() {
		return getMobileAuthEnabled();
	}

	@Override
	public Boolean component4() {
		return getRemoteWipeEnabled();
	}

	@Override
	public Boolean component5() {
		return getRemoteUnlockEnabled();
	}

	@Override
	public Long value1() {
		return getCustomerId();
	}

	@Override
	public String value2() {
		return getPrimaryEmail();
	}

	@Override
	public Boolean value3() {
		return getMobileAuthEnabled();
	}

	@Override
	public Boolean value4() {
		return getRemoteWipeEnabled();
	}

	@Override
	public Boolean value5() {
		return getRemoteUnlockEnabled();
	}

	/**
	 * Returns this so single-value writes can be chained. For example, value3(true).value5(false)
	 * sets slots 2 and 4 and leaves the rest unchanged.
	 */
	@Override
	public JooqEndUserActionStatusRecord value1(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqEndUserActionStatusRecord value2(String value) {
		setPrimaryEmail(value);
		return this;
	}

	@Override
	public JooqEndUserActionStatusRecord value3(Boolean value) {
		setMobileAuthEnabled(value);
		return this;
	}

	@Override
	public JooqEndUserActionStatusRecord value4(Boolean value) {
		setRemoteWipeEnabled(value);
		return this;
	}

	@Override
	public JooqEndUserActionStatusRecord value5(Boolean value) {
		setRemoteUnlockEnabled(value);
		return this;
	}

	@Override
	public JooqEndUserActionStatusRecord values(Long value1, String value2, Boolean value3, Boolean value4, Boolean value5) {
		// Writes slots 0 to 4 in order. The three Boolean parameters are interchangeable at
		// compile time, so their order must follow mobile auth, remote wipe, remote unlock.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	@Override
	public void from(IEndUserActionStatus from) {
		// Copies every value through the source's getters. A null source throws
		// NullPointerException before any slot is written.
		setCustomerId(from.getCustomerId());
		setPrimaryEmail(from.getPrimaryEmail());
		setMobileAuthEnabled(from.getMobileAuthEnabled());
		setRemoteWipeEnabled(from.getRemoteWipeEnabled());
		setRemoteUnlockEnabled(from.getRemoteUnlockEnabled());
	}

	@Override
	public <E extends IEndUserActionStatus> E into(E into) {
		// Lets the target copy from this record through its own from, then returns that target.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqEndUserActionStatusRecord
	 */
	public JooqEndUserActionStatusRecord() {
		// All five slots start as null, including customer_id despite its non-null declaration.
		super(JooqEndUserActionStatus.END_USER_ACTION_STATUS);
	}

	public JooqEndUserActionStatusRecord(Long customerId, String primaryEmail, Boolean mobileAuthEnabled, Boolean remoteWipeEnabled, Boolean remoteUnlockEnabled) {
		super(JooqEndUserActionStatus.END_USER_ACTION_STATUS);

		// Arguments pass through the setters, giving the same slots and change tracking as
		// individual setter calls.
		setCustomerId(customerId);
		setPrimaryEmail(primaryEmail);
		setMobileAuthEnabled(mobileAuthEnabled);
		setRemoteWipeEnabled(remoteWipeEnabled);
		setRemoteUnlockEnabled(remoteUnlockEnabled);
	}
}
