/*
 * Holds one row of public.rba_registered_user_time_attributes as a jOOQ updatable record whose six
 * values sit in positional slots 0 to 5: id, customer_id, user_id, time_attributes_group_id,
 * attr_name, attr_value. The typed getters and setters read and write those slots. The Record6
 * accessors (fieldN, valueN, componentN, values) call through to the same getters and setters, so
 * every path touches one shared set of values. from and into copy all six values to or from any
 * IRbaRegisteredUserTimeAttributes, and the JPA annotations on the getters describe the same
 * columns to JPA.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserTimeAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserTimeAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "rba_registered_user_time_attributes", uniqueConstraints = {
		@UniqueConstraint(name = "rba_registered_user_time_attributes_pkey", columnNames = { "id" }) }, schema = "public")
public class JooqRbaRegisteredUserTimeAttributesRecord
		extends UpdatableRecordImpl<JooqRbaRegisteredUserTimeAttributesRecord>
		implements
		Record6<Long, Long, Long, Long, String, String>,
		IRbaRegisteredUserTimeAttributes {

	// Fixed version number for Java serialization; changing it makes previously serialized
	// instances of this record unreadable.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// The unchecked cast holds because slot 0 pairs with field1(), a Field<Long>; a SQL NULL
		// or a never-set value comes back as null, not 0.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Index 1 must stay aligned with field2() and with the constructor's argument order; if
		// the indexes shift without the table's field order, getters return another column's
		// value.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.user_id</code>.
	 */
	@Override
	public void setUserId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.user_id</code>.
	 */
	@Column(name = "user_id", precision = 64)
	@Override
	public Long getUserId() {
		// A null return means no user id was set or loaded, so callers unboxing to long must check
		// first.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.time_attributes_group_id</code>.
	 */
	@Override
	public void setTimeAttributesGroupId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.time_attributes_group_id</code>.
	 */
	@Column(name = "time_attributes_group_id", precision = 64)
	@Override
	public Long getTimeAttributesGroupId() {
		// Slot 3 is the time attributes group id, matching field4() and component4().
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.attr_name</code>.
	 */
	@Override
	public void setAttrName(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	@Override
	public String getAttrName() {
		// The column has no nullable=false, so null is a legal attribute name here.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.attr_value</code>.
	 */
	@Override
	public void setAttrValue(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.attr_value</code>.
	 */
	@Column(name = "attr_value")
	@Override
	public String getAttrValue() {
		// Returned as stored; no trimming or parsing happens in this record.
		return (String) get(5);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The table's key is the single id column, so the generic key from UpdatableRecordImpl is
		// narrowed to Record1<Long>; jOOQ uses this key to target the row in update, delete and
		// refresh.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record6 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row6<Long, Long, Long, Long, String, String> fieldsRow() {
		// Returns the six column fields in slot order, for example to build typed row expressions
		// over this table.
		return (Row6) super.fieldsRow();
	}

	@Override
	public Row6<Long, Long, Long, Long, String, String> valuesRow() {
		// Same order as fieldsRow(), but carries this record's current values instead of column
		// references.
		return (Row6) super.valuesRow();
	}

	public Field<Long> field1() {
		// Slot 0 and field1 must name the same column; every other fieldN follows this pairing one
		// slot higher.
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.ID;
	}

	public Field<Long> field2() {
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.USER_ID;
	}

	public Field<Long> field4() {
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID;
	}

	public Field<String> field5() {
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.ATTR_NAME;
	}

	public Field<String> field6() {
		return JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.ATTR_VALUE;
	}

	@Override
	public Long component1() {
		// The componentN methods mirror valueN and let Kotlin destructure the record into its six
		// values in slot order.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getUserId();
	}

	@Override
	public Long component4() {
		return getTimeAttributesGroupId();
	}

	@Override
	public String component5() {
		return getAttrName();
	}

	@Override
	public String component6() {
		return getAttrValue();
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
	public Long value3() {
		return getUserId();
	}

	@Override
	public Long value4() {
		return getTimeAttributesGroupId();
	}

	@Override
	public String value5() {
		return getAttrName();
	}

	@Override
	public String value6() {
		return getAttrValue();
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value1(Long value) {
		// Writes through the typed setter and returns this record, so calls can be chained, e.g.
		// value1(5L).value5("tz").
		setId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value3(Long value) {
		setUserId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value4(Long value) {
		setTimeAttributesGroupId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value5(String value) {
		setAttrName(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord value6(String value) {
		setAttrValue(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserTimeAttributesRecord values(Long value1, Long value2, Long value3, Long value4, String value5, String value6) {
		// Applies all six values in slot order through value1 to value6; a null argument clears
		// that slot rather than skipping it.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaRegisteredUserTimeAttributes from) {
		// Copies the id too, so storing after from(other) keeps the source's id instead of leaving
		// it to the database; a null source throws NullPointerException on the first getter.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setTimeAttributesGroupId(from.getTimeAttributesGroupId());
		setAttrName(from.getAttrName());
		setAttrValue(from.getAttrValue());
	}

	@Override
	public <E extends IRbaRegisteredUserTimeAttributes> E into(E into) {
		// Delegates to the target's own from(), so the target decides how values are taken; the
		// same object passed in is returned for chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaRegisteredUserTimeAttributesRecord
	 */
	public JooqRbaRegisteredUserTimeAttributesRecord() {
		// The record is detached: it has no jOOQ Configuration, so store, refresh and delete need
		// it attached first.
		super(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqRbaRegisteredUserTimeAttributesRecord
	 */
	public JooqRbaRegisteredUserTimeAttributesRecord(Long id, Long customerId, Long userId, Long timeAttributesGroupId, String attrName, String attrValue) {
		super(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES);

		// Sets slots in argument order through the setters; passing null for id leaves the key
		// unset so the database can assign it.
		setId(id);
		setCustomerId(customerId);
		setUserId(userId);
		setTimeAttributesGroupId(timeAttributesGroupId);
		setAttrName(attrName);
		setAttrValue(attrValue);
	}
}
