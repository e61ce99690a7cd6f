/*
 * Maps one row of the public.rba_attributes table onto a typed jOOQ record that is also a JPA
 * entity and an IRbaAttributes bean. Each named getter and setter reads or writes a fixed slot
 * from 0 to 10 in the record's value storage. The Record11 accessors (componentN, valueN,
 * valueN(value) and values) all delegate to those getters and setters, so they see the same data.
 * Because of this, the slot numbers, the fieldN methods and the Row11 type arguments must all
 * follow the column order of JooqRbaAttributes.RBA_ATTRIBUTES. from copies all eleven properties
 * from any IRbaAttributes, and into reverses the direction by calling from on the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters rather than on fields, so an entity manager reads and
 * writes this class through the accessors, which store into the jOOQ slots; the unique constraint
 * covers only attr_id, the single-column primary key.
 */
@Entity
@Table(name = "rba_attributes", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "rba_attributes_pkey", columnNames = { "attr_id" }) })
public class JooqRbaAttributesRecord extends UpdatableRecordImpl<JooqRbaAttributesRecord> implements
		Record11<Long, String, String, String, String, String, String, Boolean, Boolean, Boolean, Long>, IRbaAttributes {

	// Fixed serialization version; changing it makes previously serialized instances of this
	// record fail to deserialize.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_attributes.attr_id</code>.
	 */
	@Override
	public void setAttrId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "attr_id", nullable = false, precision = 64)
	@Override
	public Long getAttrId() {
		// get returns Object, and the cast holds only while slot 0 is the attr_id column;
		// inserting a column before it would shift every later index in this class, in fieldN and
		// in the Row11 generics.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_name</code>.
	 */
	@Override
	public void setAttrName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name", nullable = false)
	@NotNull
	@Override
	public String getAttrName() {
		// The setter does no null check, so a null name is stored as-is; the non-null rule exists
		// only in the nullable=false and @NotNull annotations, which apply where JPA or bean
		// validation reads them.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_uri</code>.
	 */
	@Override
	public void setAttrUri(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_uri</code>.
	 */
	@Column(name = "attr_uri")
	@Override
	public String getAttrUri() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_type</code>.
	 */
	@Override
	public void setAttrType(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_type</code>.
	 */
	@Column(name = "attr_type")
	@Override
	public String getAttrType() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_category</code>.
	 */
	@Override
	public void setAttrCategory(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_category</code>.
	 */
	@Column(name = "attr_category")
	@Override
	public String getAttrCategory() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_display_name</code>.
	 */
	@Override
	public void setAttrDisplayName(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_display_name</code>.
	 */
	@Column(name = "attr_display_name")
	@Override
	public String getAttrDisplayName() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.rba_attributes.attr_datatype</code>.
	 */
	@Override
	public void setAttrDatatype(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.attr_datatype</code>.
	 */
	@Column(name = "attr_datatype")
	@Override
	public String getAttrDatatype() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.rba_attributes.is_fingerprint</code>.
	 */
	@Override
	public void setIsFingerprint(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.is_fingerprint</code>.
	 */
	@Column(name = "is_fingerprint")
	@Override
	public Boolean getIsFingerprint() {
		// Boolean wrappers allow null besides true and false, so a caller that unboxes the result
		// to boolean gets a NullPointerException when the column was never set or is NULL.
		return (Boolean) get(7);
	}

	/**
	 * Setter for <code>public.rba_attributes.is_session</code>.
	 */
	@Override
	public void setIsSession(Boolean value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.is_session</code>.
	 */
	@Column(name = "is_session")
	@Override
	public Boolean getIsSession() {
		return (Boolean) get(8);
	}

	/**
	 * Setter for <code>public.rba_attributes.is_default</code>.
	 */
	@Override
	public void setIsDefault(Boolean value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.is_default</code>.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		return (Boolean) get(9);
	}

	/**
	 * Setter for <code>public.rba_attributes.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.rba_attributes.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// customer_id is not marked nullable=false, so unlike attr_id and attr_name it may
		// legitimately come back null.
		return (Long) get(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The primary key is the single attr_id column, so the key from the superclass is narrowed
		// to a one-column Long record through an unchecked raw cast.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row11<Long, String, String, String, String, String, String, Boolean, Boolean, Boolean, Long> fieldsRow() {
		// Returns the column references in slot order, narrowed to the eleven-typed row so callers
		// keep per-position types.
		return (Row11) super.fieldsRow();
	}

	@Override
	public Row11<Long, String, String, String, String, String, String, Boolean, Boolean, Boolean, Long> valuesRow() {
		// Wraps the current slot values as a row, for example for row-value comparisons, in the
		// same order as fieldsRow.
		return (Row11) super.valuesRow();
	}

	public Field<Long> field1() {
		// field1 through field11 return the table's column constants in the same order as the slot
		// indexes used by get and set.
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID;
	}

	public Field<String> field2() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_NAME;
	}

	public Field<String> field3() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_URI;
	}

	public Field<String> field4() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_TYPE;
	}

	public Field<String> field5() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_CATEGORY;
	}

	public Field<String> field6() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME;
	}

	public Field<String> field7() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DATATYPE;
	}

	public Field<Boolean> field8() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.IS_FINGERPRINT;
	}

	public Field<Boolean> field9() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.IS_SESSION;
	}

	public Field<Boolean> field10() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.IS_DEFAULT;
	}

	public Field<Long> field11() {
		return JooqRbaAttributes.RBA_ATTRIBUTES.CUSTOMER_ID;
	}

	@Override
	public Long component1() {
		// componentN and valueN both delegate to the same getter, so for any N they always return
		// the same value.
		return getAttrId();
	}

	@Override
	public String component2() {
		return getAttrName();
	}

	@Override
	public String component3() {
		return getAttrUri();
	}

	@Override
	public String component4() {
		return getAttrType();
	}

	@Override
	public String component5() {
		return getAttrCategory();
	}

	@Override
	public String component6() {
		return getAttrDisplayName();
	}

	@Override
	public String component7() {
		return getAttrDatatype();
	}

	@Override
	public Boolean component8() {
		return getIsFingerprint();
	}

	@Override
	public Boolean component9() {
		return getIsSession();
	}

	@Override
	public Boolean component10() {
		return getIsDefault();
	}

	@Override
	public Long component11() {
		return getCustomerId();
	}

	@Override
	public Long value1() {
		return getAttrId();
	}

	@Override
	public String value2() {
		return getAttrName();
	}

	@Override
	public String value3() {
		return getAttrUri();
	}

	@Override
	public String value4() {
		return getAttrType();
	}

	@Override
	public String value5() {
		return getAttrCategory();
	}

	@Override
	public String value6() {
		return getAttrDisplayName();
	}

	@Override
	public String value7() {
		return getAttrDatatype();
	}

	@Override
	public Boolean value8() {
		return getIsFingerprint();
	}

	@Override
	public Boolean value9() {
		return getIsSession();
	}

	@Override
	public Boolean value10() {
		return getIsDefault();
	}

	@Override
	public Long value11() {
		return getCustomerId();
	}

	@Override
	public JooqRbaAttributesRecord value1(Long value) {
		setAttrId(value);
		// Returning this allows chained assignment such as record.value2(name).value3(uri), each
		// step going through the matching setter.
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value2(String value) {
		setAttrName(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value3(String value) {
		setAttrUri(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value4(String value) {
		setAttrType(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value5(String value) {
		setAttrCategory(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value6(String value) {
		setAttrDisplayName(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value7(String value) {
		setAttrDatatype(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value8(Boolean value) {
		setIsFingerprint(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value9(Boolean value) {
		setIsSession(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value10(Boolean value) {
		setIsDefault(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord value11(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaAttributesRecord values(Long value1, String value2, String value3, String value4, String value5,
			String value6, String value7, Boolean value8, Boolean value9, Boolean value10, Long value11) {
		// Assigns all eleven positions in column order through valueN, so each one passes through
		// its named setter exactly as individual calls would.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaAttributes from) {
		// Copies every property, attr_id included, so afterwards this record carries the source's
		// identifier; nulls in the source overwrite existing values here rather than being
		// skipped.
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrUri(from.getAttrUri());
		setAttrType(from.getAttrType());
		setAttrCategory(from.getAttrCategory());
		setAttrDisplayName(from.getAttrDisplayName());
		setAttrDatatype(from.getAttrDatatype());
		setIsFingerprint(from.getIsFingerprint());
		setIsSession(from.getIsSession());
		setIsDefault(from.getIsDefault());
		setCustomerId(from.getCustomerId());
	}

	@Override
	public <E extends IRbaAttributes> E into(E into) {
		// Pushes this record's values into the target by calling the target's own from, which
		// works for any IRbaAttributes implementation, and returns that same target object.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaAttributesRecord
	 */
	public JooqRbaAttributesRecord() {
		// The table reference supplies the eleven fields whose order defines the slot indexes used
		// by every accessor.
		super(JooqRbaAttributes.RBA_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqRbaAttributesRecord
	 */
	public JooqRbaAttributesRecord(Long attrId, String attrName, String attrUri, String attrType, String attrCategory,
			String attrDisplayName, String attrDatatype, Boolean isFingerprint, Boolean isSession, Boolean isDefault,
			Long customerId) {
		super(JooqRbaAttributes.RBA_ATTRIBUTES);

		// Each argument goes through its setter in column order, so a null argument leaves a null
		// in that slot.
		setAttrId(attrId);
		setAttrName(attrName);
		setAttrUri(attrUri);
		setAttrType(attrType);
		setAttrCategory(attrCategory);
		setAttrDisplayName(attrDisplayName);
		setAttrDatatype(attrDatatype);
		setIsFingerprint(isFingerprint);
		setIsSession(isSession);
		setIsDefault(isDefault);
		setCustomerId(customerId);
	}
}
