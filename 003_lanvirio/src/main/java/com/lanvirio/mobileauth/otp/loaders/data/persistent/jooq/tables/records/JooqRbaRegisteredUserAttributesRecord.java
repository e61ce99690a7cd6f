/*
 * Holds one row of public.rba_registered_user_attributes as a jOOQ updatable record, that is, one
 * name and value attribute tied to a registered user profile id and an attribute id. Each of the
 * five named accessors reads or writes one slot by position, 0 to 4. valueN and componentN call
 * those accessors, and fieldN returns the JooqRbaRegisteredUserAttributes column constants, so
 * slot order must match the table's column order. from and into copy all five values to and from
 * any other IRbaRegisteredUserAttributes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA maps this type to public.rba_registered_user_attributes, keyed by an identity column named
 * id. Record5 fixes the slot types as Long, Long, Long, String, String.
 */
@Entity
@Table(name = "rba_registered_user_attributes", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rba_registered_user_attributes_pkey", columnNames = "id"))
public class JooqRbaRegisteredUserAttributesRecord extends UpdatableRecordImpl<JooqRbaRegisteredUserAttributesRecord> implements Record5<Long, Long, Long, String, String>, IRbaRegisteredUserAttributes {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_registered_user_attributes.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_attributes.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// The unchecked cast reads slot 0. The id is null on a new record until it is set or
		// loaded, although the mapping declares it non-nullable.
		return (Long) get(0);
	}

	/**
	 * Setter for
	 * <code>public.rba_registered_user_attributes.registered_user_profile_id</code>.
	 */
	@Override
	public void setRegisteredUserProfileId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_registered_user_attributes.registered_user_profile_id</code>.
	 */
	@Column(name = "registered_user_profile_id", precision = 64)
	@Override
	public Long getRegisteredUserProfileId() {
		// Slot 1 can be null, and nothing in this record checks that the referenced profile id
		// exists.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_registered_user_attributes.attr_id</code>.
	 */
	@Override
	public void setAttrId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_attributes.attr_id</code>.
	 */
	@Column(name = "attr_id", precision = 64)
	@Override
	public Long getAttrId() {
		// attr_id and attr_name sit in separate slots, and nothing in this record keeps them
		// consistent with each other.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_registered_user_attributes.attr_name</code>.
	 */
	@Override
	public void setAttrName(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	@Override
	public String getAttrName() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.rba_registered_user_attributes.attr_value</code>.
	 */
	@Override
	public void setAttrValue(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_registered_user_attributes.attr_value</code>.
	 */
	@Column(name = "attr_value")
	@Override
	public String getAttrValue() {
		// The value is kept as a String whatever kind of data the attribute holds, so any parsing
		// is left to the caller.
		return (String) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The key is the single Long column id. jOOQ uses it to locate the row on store, refresh
		// and delete.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, Long, Long, String, String> fieldsRow() {
		// The raw cast is sound only while the table's five fields match the Record5 type
		// parameters in order.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, Long, Long, String, String> valuesRow() {
		// Gives the current values as a row in the same order as fieldsRow.
		return (Row5) super.valuesRow();
	}

	/**
	 * Returns the column definition for id, not its value.
	 */
	public Field<Long> field1() {
		return JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ID;
	}

	public Field<Long> field2() {
		return JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.REGISTERED_USER_PROFILE_ID;
	}

	public Field<Long> field3() {
		return JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_ID;
	}

	public Field<String> field4() {
		return JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_NAME;
	}

	public Field<String> field5() {
		return JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_VALUE;
	}

	/**
	 * Same value as value1, available for positional destructuring.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getRegisteredUserProfileId();
	}

	@Override
	public Long component3() {
		return getAttrId();
	}

	@Override
	public String component4() {
		return getAttrName();
	}

	@Override
	public String component5() {
		return getAttrValue();
	}

	/**
	 * Reads through the named getter, so positional and named reads always agree.
	 */
	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getRegisteredUserProfileId();
	}

	@Override
	public Long value3() {
		return getAttrId();
	}

	@Override
	public String value4() {
		return getAttrName();
	}

	@Override
	public String value5() {
		return getAttrValue();
	}

	/**
	 * Writes through the named setter and returns this for chaining, for example
	 * value4("k").value5("v").
	 */
	@Override
	public JooqRbaRegisteredUserAttributesRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserAttributesRecord value2(Long value) {
		setRegisteredUserProfileId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserAttributesRecord value3(Long value) {
		setAttrId(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserAttributesRecord value4(String value) {
		setAttrName(value);
		return this;
	}

	@Override
	public JooqRbaRegisteredUserAttributesRecord value5(String value) {
		setAttrValue(value);
		return this;
	}

	/**
	 * Sets all five slots in column order. Each jOOQ set marks its field changed, nulls included.
	 */
	@Override
	public JooqRbaRegisteredUserAttributesRecord values(Long value1, Long value2, Long value3, String value4, String value5) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	/**
	 * Every column is copied, the key included. A source with a null id therefore clears this
	 * record's id, which matters if the record is stored afterwards.
	 */
	@Override
	public void from(IRbaRegisteredUserAttributes from) {
		setId(from.getId());
		setRegisteredUserProfileId(from.getRegisteredUserProfileId());
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrValue(from.getAttrValue());
	}

	/**
	 * Calls the target's from with this record and returns the same target object.
	 */
	@Override
	public <E extends IRbaRegisteredUserAttributes> E into(E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaRegisteredUserAttributesRecord
	 */
	public JooqRbaRegisteredUserAttributesRecord() {
		// Binds the record to RBA_REGISTERED_USER_ATTRIBUTES with all slots null and no
		// configuration attached. It must be attached before it can be stored.
		super(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqRbaRegisteredUserAttributesRecord
	 */
	public JooqRbaRegisteredUserAttributesRecord(Long id, Long registeredUserProfileId, Long attrId, String attrName, String attrValue) {
		super(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES);

		// Values go through the setters so that each is flagged as changed, the same as after
		// values().
		setId(id);
		setRegisteredUserProfileId(registeredUserProfileId);
		setAttrId(attrId);
		setAttrName(attrName);
		setAttrValue(attrValue);
	}
}
