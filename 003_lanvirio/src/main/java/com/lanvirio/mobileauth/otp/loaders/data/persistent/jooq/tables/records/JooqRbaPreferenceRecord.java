/*
 * Holds one row of public.rba_preference as a jOOQ updatable record and exposes its three columns
 * through the IRbaPreference accessors. Each named accessor reads or writes one slot by position,
 * 0 to 2. The positional valueN and componentN methods call those accessors, and fieldN returns
 * the JooqRbaPreference column constants, so slot order must match the table's column order. from
 * and into copy all three values to and from any other IRbaPreference.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPreference;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPreference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA maps this type to public.rba_preference with rba_preference_id as an identity key. Record3
 * fixes the slot types in order as Long, Long, String.
 */
@Entity
@Table(name = "rba_preference", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rba_preference_pkey", columnNames = "rba_preference_id"))
public class JooqRbaPreferenceRecord extends UpdatableRecordImpl<JooqRbaPreferenceRecord> implements Record3<Long, Long, String>, IRbaPreference {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_preference.rba_preference_id</code>.
	 */
	@Override
	public void setRbaPreferenceId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_preference.rba_preference_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "rba_preference_id", nullable = false, precision = 64)
	@Override
	public Long getRbaPreferenceId() {
		// The unchecked cast reads slot 0, which is null on a fresh record until it is set or
		// loaded.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_preference.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_preference.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_preference.policy_combining_algorithm</code>.
	 */
	@Override
	public void setPolicyCombiningAlgorithm(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_preference.policy_combining_algorithm</code>.
	 */
	@Column(name = "policy_combining_algorithm")
	@Override
	public String getPolicyCombiningAlgorithm() {
		// Returns the stored text unchanged. Nothing in this record checks it against a set of
		// allowed algorithm names, and it may be null.
		return (String) get(2);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The single-Long key is rba_preference_id. jOOQ uses it to locate the row on store,
		// refresh and delete.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record3 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row3<Long, Long, String> fieldsRow() {
		// The raw cast relies on the table's three fields matching the Record3 type parameters in
		// order.
		return (Row3) super.fieldsRow();
	}

	@Override
	public Row3<Long, Long, String> valuesRow() {
		return (Row3) super.valuesRow();
	}

	/**
	 * Returns the column definition, not the stored value.
	 */
	public Field<Long> field1() {
		return JooqRbaPreference.RBA_PREFERENCE.RBA_PREFERENCE_ID;
	}

	public Field<Long> field2() {
		return JooqRbaPreference.RBA_PREFERENCE.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqRbaPreference.RBA_PREFERENCE.POLICY_COMBINING_ALGORITHM;
	}

	/**
	 * Same value as value1, exposed for positional destructuring.
	 */
	@Override
	public Long component1() {
		return getRbaPreferenceId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getPolicyCombiningAlgorithm();
	}

	@Override
	public Long value1() {
		return getRbaPreferenceId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getPolicyCombiningAlgorithm();
	}

	/**
	 * Writes through the named setter and returns this, so calls can be chained.
	 */
	@Override
	public JooqRbaPreferenceRecord value1(Long value) {
		setRbaPreferenceId(value);
		return this;
	}

	@Override
	public JooqRbaPreferenceRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaPreferenceRecord value3(String value) {
		setPolicyCombiningAlgorithm(value);
		return this;
	}

	/**
	 * Each jOOQ set marks its field changed, null included, so all three columns count as changed
	 * afterwards.
	 */
	@Override
	public JooqRbaPreferenceRecord values(Long value1, Long value2, String value3) {
		value1(value1);
		value2(value2);
		value3(value3);
		return this;
	}

	/**
	 * The key is copied too, so a source with a null id clears this record's id.
	 */
	@Override
	public void from(IRbaPreference from) {
		setRbaPreferenceId(from.getRbaPreferenceId());
		setCustomerId(from.getCustomerId());
		setPolicyCombiningAlgorithm(from.getPolicyCombiningAlgorithm());
	}

	/**
	 * Delegates to the target's from and returns the same target.
	 */
	@Override
	public <E extends IRbaPreference> E into(E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaPreferenceRecord
	 */
	public JooqRbaPreferenceRecord() {
		// Binds to RBA_PREFERENCE with all slots null and no attached configuration.
		super(JooqRbaPreference.RBA_PREFERENCE);
	}

	/**
	 * Create a detached, initialised JooqRbaPreferenceRecord
	 */
	public JooqRbaPreferenceRecord(Long rbaPreferenceId, Long customerId, String policyCombiningAlgorithm) {
		super(JooqRbaPreference.RBA_PREFERENCE);

		// The setters flag each value as changed.
		setRbaPreferenceId(rbaPreferenceId);
		setCustomerId(customerId);
		setPolicyCombiningAlgorithm(policyCombiningAlgorithm);
	}
}
