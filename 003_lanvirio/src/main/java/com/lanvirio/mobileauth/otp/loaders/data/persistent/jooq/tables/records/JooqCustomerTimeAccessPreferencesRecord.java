/*
 * Holds one row of the public.customer_time_access_preferences table as a jOOQ record with seven
 * typed columns, and also exposes it through ICustomerTimeAccessPreferences and JPA annotations.
 * Each named getter and setter reads or writes a fixed column position (0 to 6). The Record7
 * methods (fieldN, valueN, componentN) and the from/into copy methods all go through those getters
 * and setters, so every access path shares one set of stored values. Because the class extends
 * TableRecordImpl rather than UpdatableRecordImpl, it declares no primary key and has no key()
 * override.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerTimeAccessPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerTimeAccessPreferences;

import java.sql.Time;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA and Bean Validation annotations here and on the getters are metadata only; jOOQ stores
 * values through setValue without checking them, so a null customer id is accepted until something
 * validates or the database rejects it.
 */
@Entity
@Table(name = "customer_time_access_preferences", schema = "public")

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqCustomerTimeAccessPreferencesRecord extends TableRecordImpl<JooqCustomerTimeAccessPreferencesRecord> implements Record7<Long, Long, String, Time, Time, String, String> , ICustomerTimeAccessPreferences{

	// Fixed serialization version; changing it makes instances serialized under the old value fail
	// to deserialize.
	private static final long serialVersionUID = 274032056;

	/**
	 * Setter for <code>public.customer_time_access_preferences.rba_config_id</code>.
	 */
	public void setRbaConfigId(Long value) {
		// Column index 0 must match the position of RBA_CONFIG_ID returned by field1(); all seven
		// setters, getters and fieldN methods rely on the same 0-to-6 ordering of the table's
		// fields.
		setValue(0, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.rba_config_id</code>.
	 */
	@Column(name = "rba_config_id", nullable = false, precision = 64)
	@NotNull
	public Long getRbaConfigId() {
		// The cast holds because column 0 is typed Long; an unset column returns null, not zero.
		return (Long) getValue(0);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.customer_id</code>.
	 */
	public void setCustomerId(Long value) {
		setValue(1, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return (Long) getValue(1);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.access_type</code>.
	 */
	public void setAccessType(String value) {
		setValue(2, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.access_type</code>.
	 */
	@Column(name = "access_type")
	public String getAccessType() {
		return (String) getValue(2);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.start_time</code>.
	 */
	public void setStartTime(Time value) {
		setValue(3, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.start_time</code>.
	 */
	@Column(name = "start_time")
	public Time getStartTime() {
		// Start and end times are stored independently; nothing here relates one to the other or
		// to the timezone column.
		return (Time) getValue(3);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.end_time</code>.
	 */
	public void setEndTime(Time value) {
		setValue(4, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.end_time</code>.
	 */
	@Column(name = "end_time")
	public Time getEndTime() {
		return (Time) getValue(4);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.timezone</code>.
	 */
	public void setTimezone(String value) {
		setValue(5, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.timezone</code>.
	 */
	@Column(name = "timezone")
	public String getTimezone() {
		return (String) getValue(5);
	}

	/**
	 * Setter for <code>public.customer_time_access_preferences.days</code>.
	 */
	public void setDays(String value) {
		setValue(6, value);
	}

	/**
	 * Getter for <code>public.customer_time_access_preferences.days</code>.
	 */
	@Column(name = "days")
	public String getDays() {
		return (String) getValue(6);
	}

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row7<Long, Long, String, Time, Time, String, String> fieldsRow() {
		// The superclass returns an untyped row; the cast is sound only while the table has
		// exactly these seven fields in this order, which the class-level SuppressWarnings covers.
		return (Row7) super.fieldsRow();
	}

	@Override
	public Row7<Long, Long, String, Time, Time, String, String> valuesRow() {
		return (Row7) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		// Returns the shared static column definition from the table singleton, not a per-record
		// copy, so field1 through field7 give the same Field objects for every record.
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID;
	}

	@Override
	public Field<Long> field2() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID;
	}

	@Override
	public Field<String> field3() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.ACCESS_TYPE;
	}

	@Override
	public Field<Time> field4() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.START_TIME;
	}

	@Override
	public Field<Time> field5() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.END_TIME;
	}

	@Override
	public Field<String> field6() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.TIMEZONE;
	}

	@Override
	public Field<String> field7() {
		return JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES.DAYS;
	}

	@Override
	public Long value1() {
		// Delegates to the named getter so positional and named reads return the same stored
		// value.
		return getRbaConfigId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getAccessType();
	}

	@Override
	public Time value4() {
		return getStartTime();
	}

	@Override
	public Time value5() {
		return getEndTime();
	}

	@Override
	public String value6() {
		return getTimezone();
	}

	@Override
	public String value7() {
		return getDays();
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value1(Long value) {
		setRbaConfigId(value);
		// Returning this lets the positional setters be chained, as values() does.
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value3(String value) {
		setAccessType(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value4(Time value) {
		setStartTime(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value5(Time value) {
		setEndTime(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value6(String value) {
		setTimezone(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord value7(String value) {
		setDays(value);
		return this;
	}

	@Override
	public JooqCustomerTimeAccessPreferencesRecord values(Long value1, Long value2, String value3, Time value4, Time value5, String value6, String value7) {
		// Sets all seven columns in declaration order; for example values(5L, 9L, ...) leaves
		// getRbaConfigId() at 5 and getCustomerId() at 9.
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
	// From and into
	// -------------------------------------------------------------------------

	@Override
	public void from(ICustomerTimeAccessPreferences from) {
		// Copies all seven columns from any implementation of the interface, including nulls,
		// overwriting every value currently held.
		setRbaConfigId(from.getRbaConfigId());
		setCustomerId(from.getCustomerId());
		setAccessType(from.getAccessType());
		setStartTime(from.getStartTime());
		setEndTime(from.getEndTime());
		setTimezone(from.getTimezone());
		setDays(from.getDays());
	}

	@Override
	public <E extends ICustomerTimeAccessPreferences> E into(E into) {
		// Reverses the copy by asking the target to pull from this record, so what is copied
		// depends on the target's own from() implementation; the same target object is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqCustomerTimeAccessPreferencesRecord
	 */
	public JooqCustomerTimeAccessPreferencesRecord() {
		// The record is bound to the table definition but not attached to any database
		// configuration.
		super(JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES);
	}

	/**
	 * Create a detached, initialised JooqCustomerTimeAccessPreferencesRecord
	 */
	public JooqCustomerTimeAccessPreferencesRecord(Long rbaConfigId, Long customerId, String accessType, Time startTime, Time endTime, String timezone, String days) {
		super(JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES);

		// Writes by index directly instead of through the named setters; the effect is the same
		// because each setter is a single setValue call on the same index.
		setValue(0, rbaConfigId);
		setValue(1, customerId);
		setValue(2, accessType);
		setValue(3, startTime);
		setValue(4, endTime);
		setValue(5, timezone);
		setValue(6, days);
	}

	@Override
	public Long component1() {
		// The componentN methods mirror valueN positionally, giving the same column order for
		// destructuring-style access.
		return getRbaConfigId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getAccessType();
	}

	@Override
	public Time component4() {
		return getStartTime();
	}

	@Override
	public Time component5() {
		return getEndTime();
	}

	@Override
	public String component6() {
		return getTimezone();
	}

	@Override
	public String component7() {
		return getDays();
	}
}
