/*
 * Holds one row of public.transaction_limit_configuration as a jOOQ updatable record whose sixteen
 * values live at positions 0 to 15. These are a row id, a customer id, hourly and daily allowances
 * for SMS, email, phone calls and voice, creation and last-update timestamps, hourly and daily
 * transaction allowances, and two registration limits. Each typed setter and getter reads or
 * writes one fixed position. The Record16 value and component methods route through those same
 * accessors, and fieldN names the matching column constant, so a position's setter, getter and
 * fieldN must agree. from and into copy all sixteen values between this record and any other
 * ITransactionLimitConfiguration.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTransactionLimitConfiguration;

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
import org.jooq.Record16;
import org.jooq.Row16;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters, so a JPA provider reads the properties through them, and
 * the unique constraint on id carries the primary key's name. The sixteen Record16 type arguments
 * follow the storage positions in order, so the two Timestamp arguments at positions 10 and 11
 * fall between the daily voice limit and the hourly transaction limit rather than at the end.
 */
@Entity
@Table(name = "transaction_limit_configuration", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "transaction_limit_configuration_pkey", columnNames = { "id" }) })
public class JooqTransactionLimitConfigurationRecord
		extends UpdatableRecordImpl<JooqTransactionLimitConfigurationRecord> implements
		Record16<Long, Long, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Timestamp, Timestamp, Integer, Integer, Integer, Integer>,
		ITransactionLimitConfiguration {

	// jOOQ records are serializable, and a fixed value keeps the serialized form's class version
	// from changing when the class is recompiled.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.transaction_limit_configuration.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.transaction_limit_configuration.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Position 0 is null on a freshly constructed record until it is set or loaded; the cast
		// is unchecked, but setId only ever stores a Long there. The IDENTITY strategy tells JPA
		// that the database assigns the id on insert.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.transaction_limit_configuration.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.transaction_limit_configuration.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// customer_id is not declared non-nullable, so this can return null, and a caller unboxing
		// it to long would then throw NullPointerException.
		return (Long) get(1);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_sms_per_hour</code>.
	 */
	@Override
	public void setAllowedSmsPerHour(Integer value) {
		set(2, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_sms_per_hour</code>.
	 */
	@Column(name = "allowed_sms_per_hour", precision = 32)
	@Override
	public Integer getAllowedSmsPerHour() {
		// Positions 2 to 5 hold the hourly limits in the order SMS, email, phone calls, voice, and
		// positions 6 to 9 repeat that order for the daily limits; for example, the daily email
		// limit sits at 3 + 4 = 7. A null here becomes a NullPointerException if a caller unboxes
		// it to int.
		return (Integer) get(2);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_email_per_hour</code>.
	 */
	@Override
	public void setAllowedEmailPerHour(Integer value) {
		set(3, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_email_per_hour</code>.
	 */
	@Column(name = "allowed_email_per_hour", precision = 32)
	@Override
	public Integer getAllowedEmailPerHour() {
		// Hourly email limit at position 3, paired with the daily email limit at position 7.
		return (Integer) get(3);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_phone_calls_per_hour</code>
	 * .
	 */
	@Override
	public void setAllowedPhoneCallsPerHour(Integer value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_phone_calls_per_hour</code>
	 * .
	 */
	@Column(name = "allowed_phone_calls_per_hour", precision = 32)
	@Override
	public Integer getAllowedPhoneCallsPerHour() {
		// Phone calls and voice are separate columns with separate limits, at positions 4 and 5
		// hourly and 8 and 9 daily.
		return (Integer) get(4);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_voice_per_hour</code>.
	 */
	@Override
	public void setAllowedVoicePerHour(Integer value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_voice_per_hour</code>.
	 */
	@Column(name = "allowed_voice_per_hour", precision = 32)
	@Override
	public Integer getAllowedVoicePerHour() {
		// Position 5 ends the hourly block that starts at position 2.
		return (Integer) get(5);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_sms_per_day</code>.
	 */
	@Override
	public void setAllowedSmsPerDay(Integer value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_sms_per_day</code>.
	 */
	@Column(name = "allowed_sms_per_day", precision = 32)
	@Override
	public Integer getAllowedSmsPerDay() {
		// Daily SMS limit at position 6, four positions after its hourly counterpart at 2.
		return (Integer) get(6);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_email_per_day</code>.
	 */
	@Override
	public void setAllowedEmailPerDay(Integer value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_email_per_day</code>.
	 */
	@Column(name = "allowed_email_per_day", precision = 32)
	@Override
	public Integer getAllowedEmailPerDay() {
		return (Integer) get(7);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_phone_calls_per_day</code>.
	 */
	@Override
	public void setAllowedPhoneCallsPerDay(Integer value) {
		set(8, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_phone_calls_per_day</code>.
	 */
	@Column(name = "allowed_phone_calls_per_day", precision = 32)
	@Override
	public Integer getAllowedPhoneCallsPerDay() {
		return (Integer) get(8);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_voice_per_day</code>.
	 */
	@Override
	public void setAllowedVoicePerDay(Integer value) {
		set(9, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_voice_per_day</code>.
	 */
	@Column(name = "allowed_voice_per_day", precision = 32)
	@Override
	public Integer getAllowedVoicePerDay() {
		// Position 9 closes the daily block; the next two positions hold timestamps, not limits.
		return (Integer) get(9);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.creation_dttm</code>.
	 */
	@Override
	public void setCreationDttm(Timestamp value) {
		set(10, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.creation_dttm</code>.
	 */
	@Column(name = "creation_dttm", precision = 6)
	@Override
	public Timestamp getCreationDttm() {
		// Stored exactly as given: nothing in this record fills creation_dttm on insert or refuses
		// a later change to it.
		return (Timestamp) get(10);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(11, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		// Changed only by setLastUpdatedDttm or the methods that call it here: value12, values,
		// from and the initialising constructor.
		return (Timestamp) get(11);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_transactions_per_hour</code>
	 * .
	 */
	@Override
	public void setAllowedTransactionsPerHour(Integer value) {
		set(12, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_transactions_per_hour</code>
	 * .
	 */
	@Column(name = "allowed_transactions_per_hour", precision = 32)
	@Override
	public Integer getAllowedTransactionsPerHour() {
		// Positions 12 and 13 hold the hourly and daily transaction limits; because they follow
		// the timestamps, field13, value13 and component13 all resolve to position 12.
		return (Integer) get(12);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.allowed_transactions_per_day</code>
	 * .
	 */
	@Override
	public void setAllowedTransactionsPerDay(Integer value) {
		set(13, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.allowed_transactions_per_day</code>
	 * .
	 */
	@Column(name = "allowed_transactions_per_day", precision = 32)
	@Override
	public Integer getAllowedTransactionsPerDay() {
		// Daily transaction limit at position 13; no check here compares it with the hourly limit
		// at position 12.
		return (Integer) get(13);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.public_domain_registration_limit</code>
	 * .
	 */
	@Override
	public void setPublicDomainRegistrationLimit(Integer value) {
		set(14, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.public_domain_registration_limit</code>
	 * .
	 */
	@Column(name = "public_domain_registration_limit", precision = 32)
	@Override
	public Integer getPublicDomainRegistrationLimit() {
		// Positions 14 and 15 hold the two registration limits, and position 15 is the last,
		// matching the record's arity of sixteen.
		return (Integer) get(14);
	}

	/**
	 * Setter for
	 * <code>public.transaction_limit_configuration.non_public_domain_registration_limit</code>
	 * .
	 */
	@Override
	public void setNonPublicDomainRegistrationLimit(Integer value) {
		set(15, value);
	}

	/**
	 * Getter for
	 * <code>public.transaction_limit_configuration.non_public_domain_registration_limit</code>
	 * .
	 */
	@Column(name = "non_public_domain_registration_limit", precision = 32)
	@Override
	public Integer getNonPublicDomainRegistrationLimit() {
		return (Integer) get(15);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The superclass key holds this row's primary-key values; the raw cast narrows it to one
		// column, which matches id as the only key column named in the annotations.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record16 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row16<Long, Long, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Timestamp, Timestamp, Integer, Integer, Integer, Integer> fieldsRow() {
		// Returns the sixteen column fields in position order, typed so that element i of the row
		// lines up with the getter for position i - 1.
		return (Row16) super.fieldsRow();
	}

	@Override
	public Row16<Long, Long, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Timestamp, Timestamp, Integer, Integer, Integer, Integer> valuesRow() {
		// Same shape as fieldsRow, but holding this record's current values instead of the column
		// definitions.
		return (Row16) super.valuesRow();
	}

	public Field<Long> field1() {
		// fieldN names the column stored at position N - 1; this order must match the setters'
		// indexes, or typed queries over the row would pair a column with the wrong value.
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ID;
	}

	public Field<Long> field2() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CUSTOMER_ID;
	}

	public Field<Integer> field3() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_HOUR;
	}

	public Field<Integer> field4() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_HOUR;
	}

	public Field<Integer> field5() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_HOUR;
	}

	public Field<Integer> field6() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_VOICE_PER_HOUR;
	}

	public Field<Integer> field7() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_SMS_PER_DAY;
	}

	public Field<Integer> field8() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_EMAIL_PER_DAY;
	}

	public Field<Integer> field9() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_PHONE_CALLS_PER_DAY;
	}

	public Field<Integer> field10() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_VOICE_PER_DAY;
	}

	public Field<Timestamp> field11() {
		// The timestamp columns appear as field11 and field12, matching positions 10 and 11.
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.CREATION_DTTM;
	}

	public Field<Timestamp> field12() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.LAST_UPDATED_DTTM;
	}

	public Field<Integer> field13() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_HOUR;
	}

	public Field<Integer> field14() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.ALLOWED_TRANSACTIONS_PER_DAY;
	}

	public Field<Integer> field15() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.PUBLIC_DOMAIN_REGISTRATION_LIMIT;
	}

	public Field<Integer> field16() {
		return JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION.NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT;
	}

	@Override
	public Long component1() {
		// componentN returns the same value as valueN and the getter for position N - 1; for
		// example, component13 reads getAllowedTransactionsPerHour at position 12.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Integer component3() {
		return getAllowedSmsPerHour();
	}

	@Override
	public Integer component4() {
		return getAllowedEmailPerHour();
	}

	@Override
	public Integer component5() {
		return getAllowedPhoneCallsPerHour();
	}

	@Override
	public Integer component6() {
		return getAllowedVoicePerHour();
	}

	@Override
	public Integer component7() {
		return getAllowedSmsPerDay();
	}

	@Override
	public Integer component8() {
		return getAllowedEmailPerDay();
	}

	@Override
	public Integer component9() {
		return getAllowedPhoneCallsPerDay();
	}

	@Override
	public Integer component10() {
		return getAllowedVoicePerDay();
	}

	@Override
	public Timestamp component11() {
		return getCreationDttm();
	}

	@Override
	public Timestamp component12() {
		return getLastUpdatedDttm();
	}

	@Override
	public Integer component13() {
		return getAllowedTransactionsPerHour();
	}

	@Override
	public Integer component14() {
		return getAllowedTransactionsPerDay();
	}

	@Override
	public Integer component15() {
		return getPublicDomainRegistrationLimit();
	}

	@Override
	public Integer component16() {
		return getNonPublicDomainRegistrationLimit();
	}

	@Override
	public Long value1() {
		// valueN without an argument reads position N - 1 through the typed getter, so it shares
		// that getter's null and cast behaviour.
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Integer value3() {
		return getAllowedSmsPerHour();
	}

	@Override
	public Integer value4() {
		return getAllowedEmailPerHour();
	}

	@Override
	public Integer value5() {
		return getAllowedPhoneCallsPerHour();
	}

	@Override
	public Integer value6() {
		return getAllowedVoicePerHour();
	}

	@Override
	public Integer value7() {
		return getAllowedSmsPerDay();
	}

	@Override
	public Integer value8() {
		return getAllowedEmailPerDay();
	}

	@Override
	public Integer value9() {
		return getAllowedPhoneCallsPerDay();
	}

	@Override
	public Integer value10() {
		return getAllowedVoicePerDay();
	}

	@Override
	public Timestamp value11() {
		return getCreationDttm();
	}

	@Override
	public Timestamp value12() {
		return getLastUpdatedDttm();
	}

	@Override
	public Integer value13() {
		return getAllowedTransactionsPerHour();
	}

	@Override
	public Integer value14() {
		return getAllowedTransactionsPerDay();
	}

	@Override
	public Integer value15() {
		return getPublicDomainRegistrationLimit();
	}

	@Override
	public Integer value16() {
		return getNonPublicDomainRegistrationLimit();
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value1(Long value) {
		// valueN with an argument writes through the setter and returns this record, so calls can
		// be chained the way values() chains them.
		setId(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value3(Integer value) {
		setAllowedSmsPerHour(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value4(Integer value) {
		setAllowedEmailPerHour(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value5(Integer value) {
		setAllowedPhoneCallsPerHour(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value6(Integer value) {
		setAllowedVoicePerHour(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value7(Integer value) {
		setAllowedSmsPerDay(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value8(Integer value) {
		setAllowedEmailPerDay(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value9(Integer value) {
		setAllowedPhoneCallsPerDay(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value10(Integer value) {
		setAllowedVoicePerDay(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value11(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value12(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value13(Integer value) {
		setAllowedTransactionsPerHour(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value14(Integer value) {
		setAllowedTransactionsPerDay(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value15(Integer value) {
		setPublicDomainRegistrationLimit(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord value16(Integer value) {
		setNonPublicDomainRegistrationLimit(value);
		return this;
	}

	@Override
	public JooqTransactionLimitConfigurationRecord values(Long value1, Long value2, Integer value3, Integer value4,
			Integer value5, Integer value6, Integer value7, Integer value8, Integer value9, Integer value10,
			Timestamp value11, Timestamp value12, Integer value13, Integer value14, Integer value15, Integer value16) {
		// Assigns all sixteen positions in order, including id and both timestamps; a null
		// argument stores null at its position, so this replaces every value rather than merging.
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
		value12(value12);
		value13(value13);
		value14(value14);
		value15(value15);
		value16(value16);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ITransactionLimitConfiguration from) {
		// Copies every property including id, so afterwards the record carries the source's row
		// id; a null source throws NullPointerException at the first getter call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAllowedSmsPerHour(from.getAllowedSmsPerHour());
		setAllowedEmailPerHour(from.getAllowedEmailPerHour());
		setAllowedPhoneCallsPerHour(from.getAllowedPhoneCallsPerHour());
		setAllowedVoicePerHour(from.getAllowedVoicePerHour());
		setAllowedSmsPerDay(from.getAllowedSmsPerDay());
		setAllowedEmailPerDay(from.getAllowedEmailPerDay());
		setAllowedPhoneCallsPerDay(from.getAllowedPhoneCallsPerDay());
		setAllowedVoicePerDay(from.getAllowedVoicePerDay());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setAllowedTransactionsPerHour(from.getAllowedTransactionsPerHour());
		setAllowedTransactionsPerDay(from.getAllowedTransactionsPerDay());
		setPublicDomainRegistrationLimit(from.getPublicDomainRegistrationLimit());
		setNonPublicDomainRegistrationLimit(from.getNonPublicDomainRegistrationLimit());
	}

	@Override
	public <E extends ITransactionLimitConfiguration> E into(E into) {
		// Passes this record to the target's own from and returns that same target; for a target
		// of this class, that copies all sixteen positions through the code above.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqTransactionLimitConfigurationRecord
	 */
	public JooqTransactionLimitConfigurationRecord() {
		// Binds the record to the transaction_limit_configuration table definition, with every
		// position still null.
		super(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION);
	}

	/**
	 * Create a detached, initialised JooqTransactionLimitConfigurationRecord
	 */
	public JooqTransactionLimitConfigurationRecord(Long id, Long customerId, Integer allowedSmsPerHour,
			Integer allowedEmailPerHour, Integer allowedPhoneCallsPerHour, Integer allowedVoicePerHour,
			Integer allowedSmsPerDay, Integer allowedEmailPerDay, Integer allowedPhoneCallsPerDay,
			Integer allowedVoicePerDay, Timestamp creationDttm, Timestamp lastUpdatedDttm,
			Integer allowedTransactionsPerHour, Integer allowedTransactionsPerDay,
			Integer publicDomainRegistrationLimit, Integer nonPublicDomainRegistrationLimit) {
		// Fills all sixteen positions through the setters, so each argument lands at the index its
		// getter reads; any argument, id included, may be passed as null.
		super(JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION);

		setId(id);
		setCustomerId(customerId);
		setAllowedSmsPerHour(allowedSmsPerHour);
		setAllowedEmailPerHour(allowedEmailPerHour);
		setAllowedPhoneCallsPerHour(allowedPhoneCallsPerHour);
		setAllowedVoicePerHour(allowedVoicePerHour);
		setAllowedSmsPerDay(allowedSmsPerDay);
		setAllowedEmailPerDay(allowedEmailPerDay);
		setAllowedPhoneCallsPerDay(allowedPhoneCallsPerDay);
		setAllowedVoicePerDay(allowedVoicePerDay);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setAllowedTransactionsPerHour(allowedTransactionsPerHour);
		setAllowedTransactionsPerDay(allowedTransactionsPerDay);
		setPublicDomainRegistrationLimit(publicDomainRegistrationLimit);
		setNonPublicDomainRegistrationLimit(nonPublicDomainRegistrationLimit);
	}
}
