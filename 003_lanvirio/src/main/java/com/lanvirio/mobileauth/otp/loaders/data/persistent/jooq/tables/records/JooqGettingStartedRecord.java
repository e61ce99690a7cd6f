/*
 * Holds one row of the public.getting_started table as a jOOQ updatable record keyed by customer
 * id, and also exposes it through the IGettingStarted interface and JPA mapping annotations. Each
 * column lives at a fixed index in the record's value array: customer_id at 0, preferences at 1,
 * created_dttm at 2 and last_updated_dttm at 3. The typed getters and setters, the Record4 valueN
 * and componentN accessors and the field1 to field4 table fields all resolve to those same slots.
 * Data enters through the setters, the constructors, values(...) or from(), and leaves through the
 * getters or into(), which hands the copying to the target's own from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.GettingStarted;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGettingStarted;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGettingStarted;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Onboarding Status If customer has done all the initialisation for use
 */
@Entity
@Table(name = "getting_started", schema = "public", indexes = {
	@Index(name = "index_getting_started_customer_id", columnList = "customer_id ASC")
})
public class JooqGettingStartedRecord extends UpdatableRecordImpl<JooqGettingStartedRecord> implements Record4<Long, String, Timestamp, Timestamp>, IGettingStarted {

	// A fixed serial version keeps serialized instances readable while the class stays compatible.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.getting_started.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.getting_started.customer_id</code>.
	 */
	@Id
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// The cast from the stored Object holds only because index 0 is bound to the Long
		// CUSTOMER_ID field, so any change to column order means changing every index in this
		// class together.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.getting_started.preferences</code>.
	 */
	@Override
	public void setPreferences(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.getting_started.preferences</code>.
	 */
	@Column(name = "preferences")
	@Override
	public String getPreferences() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.getting_started.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.getting_started.created_dttm</code>.
	 */
	@Column(name = "created_dttm", nullable = false, precision = 6)
	@NotNull
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(2);
	}

	/**
	 * Setter for <code>public.getting_started.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.getting_started.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(3);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 relies on the primary key being the single customer_id column
		// marked @Id above.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, Timestamp, Timestamp> fieldsRow() {
		// Returns the table's four fields in column order, narrowed from the supertype's untyped
		// row to the Row4 signature.
		return (Row4) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, Timestamp, Timestamp> valuesRow() {
		return (Row4) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 to field4 must keep the same order as indices 0 to 3 used by the getters and
		// setters, or a field would be paired with another column's value.
		return JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field2() {
		return JooqGettingStarted.GETTING_STARTED.PREFERENCES;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field3() {
		return JooqGettingStarted.GETTING_STARTED.CREATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field4() {
		return JooqGettingStarted.GETTING_STARTED.LAST_UPDATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN both read through the named getters, so they always report the
		// same values as the getters.
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getPreferences();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component3() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component4() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value2() {
		return getPreferences();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value3() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value4() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGettingStartedRecord value1(Long value) {
		// Writes through setCustomerId and returns this so calls can be chained, which values(...)
		// relies on.
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGettingStartedRecord value2(String value) {
		setPreferences(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGettingStartedRecord value3(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGettingStartedRecord value4(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqGettingStartedRecord values(Long value1, String value2, Timestamp value3, Timestamp value4) {
		// Applies the four values in column order by reusing the single-value setters; for example
		// values(7L, null, t, null) leaves preferences and last_updated_dttm null while
		// customer_id becomes 7.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IGettingStarted from) {
		// Copies all four columns, nulls included, from any IGettingStarted; a null argument
		// throws NullPointerException at the first getter call.
		setCustomerId(from.getCustomerId());
		setPreferences(from.getPreferences());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGettingStarted> E into(E into) {
		// The target decides how to copy, and the same instance passed in is returned, not a new
		// one.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqGettingStartedRecord
	 */
	public JooqGettingStartedRecord() {
		// Binds the record to the GETTING_STARTED table so its value slots and field order come
		// from that table; all four values start null.
		super(JooqGettingStarted.GETTING_STARTED);
	}

	/**
	 * Create a detached, initialised JooqGettingStartedRecord
	 */
	public JooqGettingStartedRecord(Long customerId, String preferences, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		super(JooqGettingStarted.GETTING_STARTED);

		// Each column is set through its setter, so jOOQ tracks it as changed in the same way as a
		// later setter call would.
		setCustomerId(customerId);
		setPreferences(preferences);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}

	public JooqGettingStartedRecord(GettingStarted value) {
		super(JooqGettingStarted.GETTING_STARTED);

		// A null POJO yields a record with every value null instead of failing, unlike from(),
		// which dereferences its argument.
		if (value != null) {
			setCustomerId(value.getCustomerId());
			setPreferences(value.getPreferences());
			setCreatedDttm(value.getCreatedDttm());
			setLastUpdatedDttm(value.getLastUpdatedDttm());
		}
	}
}
