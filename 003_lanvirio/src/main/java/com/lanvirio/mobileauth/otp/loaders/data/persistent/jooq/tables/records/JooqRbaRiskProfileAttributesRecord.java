/*
 * Holds one row of public.rba_risk_profile_attributes as a jOOQ updatable record with five
 * positional slots: profile_attribute_id (the key), profile_id, attr_id, attr_name and
 * attr_weight. Typed getters and setters read and write those slots, and the Record5 methods
 * (fieldN, valueN, componentN, values) all route through them, so they share one set of values.
 * from and into copy the five values to or from any IRbaRiskProfileAttributes, while the getter
 * annotations describe the same columns to JPA.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes;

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

@Entity
@Table(name = "rba_risk_profile_attributes", uniqueConstraints = {
		@UniqueConstraint(name = "rba_risk_profile_attributes_pkey", columnNames = { "profile_attribute_id" }) }, schema = "public")
public class JooqRbaRiskProfileAttributesRecord
		extends UpdatableRecordImpl<JooqRbaRiskProfileAttributesRecord>
		implements
		Record5<Long, Long, Long, String, Integer>,
		IRbaRiskProfileAttributes {

	// Version number for Java serialization; altering it breaks reading instances serialized
	// before the change.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.profile_attribute_id</code>.
	 */
	@Override
	public void setProfileAttributeId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.profile_attribute_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "profile_attribute_id", nullable = false, precision = 64)
	@Override
	public Long getProfileAttributeId() {
		// Slot 0 is the key column and pairs with field1(); the cast holds because only Long
		// values belong in it, and an unsaved record may return null.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.profile_id</code>.
	 */
	@Override
	public void setProfileId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.profile_id</code>.
	 */
	@Column(name = "profile_id", precision = 64)
	@Override
	public Long getProfileId() {
		// Slot 1 holds the profile id and lines up with field2() and the second constructor
		// argument.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_id</code>.
	 */
	@Override
	public void setAttrId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_id</code>.
	 */
	@Column(name = "attr_id", precision = 64)
	@Override
	public Long getAttrId() {
		// A null result means no attribute id is set, since the column allows nulls.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_name</code>.
	 */
	@Override
	public void setAttrName(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	@Override
	public String getAttrName() {
		// Slot 3 is a String slot, matching field4(); null is allowed because nullable is not
		// restricted.
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_weight</code>.
	 */
	@Override
	public void setAttrWeight(Integer value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_weight</code>.
	 */
	@Column(name = "attr_weight", precision = 32)
	@Override
	public Integer getAttrWeight() {
		// The weight is a boxed Integer, so an unset or SQL NULL weight returns null; unboxing it
		// into an int arithmetic expression would throw NullPointerException.
		return (Integer) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// profile_attribute_id is the only key column, which is why the generic key is narrowed to
		// Record1<Long>; jOOQ matches on it when updating, deleting or refreshing this row.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, Long, Long, String, Integer> fieldsRow() {
		// Returns the five column fields in slot order, from profile_attribute_id to attr_weight.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, Long, Long, String, Integer> valuesRow() {
		// Carries the current values in the same order as fieldsRow(), so the two can be used side
		// by side.
		return (Row5) super.valuesRow();
	}

	public Field<Long> field1() {
		// Pairs with slot 0; each later fieldN points at the column held one slot further on.
		return JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ATTRIBUTE_ID;
	}

	public Field<Long> field2() {
		return JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ID;
	}

	public Field<Long> field3() {
		return JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_ID;
	}

	public Field<String> field4() {
		return JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_NAME;
	}

	public Field<Integer> field5() {
		// The only Integer column of this record; field5, value5 and component5 all resolve to
		// slot 4.
		return JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.ATTR_WEIGHT;
	}

	@Override
	public Long component1() {
		// componentN returns the same value as valueN and exists so Kotlin can destructure the
		// record into its five values.
		return getProfileAttributeId();
	}

	@Override
	public Long component2() {
		return getProfileId();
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
	public Integer component5() {
		return getAttrWeight();
	}

	@Override
	public Long value1() {
		return getProfileAttributeId();
	}

	@Override
	public Long value2() {
		return getProfileId();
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
	public Integer value5() {
		return getAttrWeight();
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord value1(Long value) {
		// Routes through the typed setter and returns this for chaining, e.g.
		// value4("geo").value5(10).
		setProfileAttributeId(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord value2(Long value) {
		setProfileId(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord value3(Long value) {
		setAttrId(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord value4(String value) {
		setAttrName(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord value5(Integer value) {
		setAttrWeight(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileAttributesRecord values(Long value1, Long value2, Long value3, String value4, Integer value5) {
		// Sets the five slots in order; each argument overwrites its slot even when it is null.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaRiskProfileAttributes from) {
		// The key is copied along with the data columns, so the copy refers to the same row id as
		// the source; a null source fails with NullPointerException at the first getter.
		setProfileAttributeId(from.getProfileAttributeId());
		setProfileId(from.getProfileId());
		setAttrId(from.getAttrId());
		setAttrName(from.getAttrName());
		setAttrWeight(from.getAttrWeight());
	}

	@Override
	public <E extends IRbaRiskProfileAttributes> E into(E into) {
		// Hands this record to the target's from() and returns the target, so the target type
		// controls the copy.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaRiskProfileAttributesRecord
	 */
	public JooqRbaRiskProfileAttributesRecord() {
		// Creates a detached record with no Configuration; it must be attached before store,
		// refresh or delete can run.
		super(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqRbaRiskProfileAttributesRecord
	 */
	public JooqRbaRiskProfileAttributesRecord(Long profileAttributeId, Long profileId, Long attrId, String attrName, Integer attrWeight) {
		super(JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES);

		// Writes each argument through its setter in slot order, so a null profileAttributeId
		// leaves the key for the database to generate.
		setProfileAttributeId(profileAttributeId);
		setProfileId(profileId);
		setAttrId(attrId);
		setAttrName(attrName);
		setAttrWeight(attrWeight);
	}
}
