/*
 * Holds one row of public.rba_policy_set as a jOOQ updatable record and exposes its ten columns
 * through the IRbaPolicySet accessors. Each named setter and getter writes or reads one slot by
 * position, 0 to 9, in the record's value store. The positional fieldN, valueN and componentN
 * methods all go through those accessors or the JooqRbaPolicySet column constants, so slot order
 * must match the table's column order. JPA annotations on the getters describe the same mapping,
 * with policy_set_id as an identity key. from and into copy all ten values to and from any other
 * IRbaPolicySet.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicySet;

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
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA maps this type to public.rba_policy_set. Record10 fixes the column types in slot order:
 * three Longs, one String, three Booleans and three Timestamps.
 */
@Entity
@Table(name = "rba_policy_set", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rba_policy_sets_pkey", columnNames = "policy_set_id"))
public class JooqRbaPolicySetRecord extends UpdatableRecordImpl<JooqRbaPolicySetRecord> implements Record10<Long, Long, Long, String, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp>, IRbaPolicySet {

	/**
	 * Fixed serialization version for the record and its stored values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_policy_set.policy_set_id</code>.
	 */
	@Override
	public void setPolicySetId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.policy_set_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "policy_set_id", nullable = false, precision = 64)
	@Override
	public Long getPolicySetId() {
		// The cast has no check, so a wrong type in slot 0 fails here. The value is null on a
		// fresh record until it is set or loaded, even though the column mapping declares it
		// non-nullable.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_policy_set.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Slot 1 holds customer_id and may be null, since the mapping does not mark it
		// non-nullable.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_policy_set.policy_profile_id</code>.
	 */
	@Override
	public void setPolicyProfileId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.policy_profile_id</code>.
	 */
	@Column(name = "policy_profile_id", precision = 64)
	@Override
	public Long getPolicyProfileId() {
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_policy_set.policy_set_name</code>.
	 */
	@Override
	public void setPolicySetName(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.policy_set_name</code>.
	 */
	@Column(name = "policy_set_name")
	@Override
	public String getPolicySetName() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.rba_policy_set.is_default</code>.
	 */
	@Override
	public void setIsDefault(Boolean value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.is_default</code>.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		// Returns a boxed Boolean that can be null, so code that unboxes it into a boolean must
		// handle a missing value first.
		return (Boolean) get(4);
	}

	/**
	 * Setter for <code>public.rba_policy_set.is_enabled</code>.
	 */
	@Override
	public void setIsEnabled(Boolean value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.is_enabled</code>.
	 */
	@Column(name = "is_enabled")
	@Override
	public Boolean getIsEnabled() {
		// Same null caveat as is_default. The value is only the stored flag, and nothing here
		// checks it against is_deleted.
		return (Boolean) get(5);
	}

	/**
	 * Setter for <code>public.rba_policy_set.is_deleted</code>.
	 */
	@Override
	public void setIsDeleted(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.is_deleted</code>.
	 */
	@Column(name = "is_deleted")
	@Override
	public Boolean getIsDeleted() {
		// This flag and deleted_dttm in slot 9 are independent slots, and nothing in this record
		// keeps them consistent.
		return (Boolean) get(6);
	}

	/**
	 * Setter for <code>public.rba_policy_set.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(7);
	}

	/**
	 * Setter for <code>public.rba_policy_set.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.rba_policy_set.deleted_dttm</code>.
	 */
	@Override
	public void setDeletedDttm(Timestamp value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.rba_policy_set.deleted_dttm</code>.
	 */
	@Column(name = "deleted_dttm", precision = 6)
	@Override
	public Timestamp getDeletedDttm() {
		return (Timestamp) get(9);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the inherited key to a single Long, policy_set_id. jOOQ uses this key to find
		// the row when the record is stored, refreshed or deleted.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, Long, String, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
		// The raw cast holds only because the table's fields line up, in order, with the ten
		// Record10 type parameters.
		return (Row10) super.fieldsRow();
	}

	@Override
	public Row10<Long, Long, Long, String, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> valuesRow() {
		// Gives the current values as a typed row, in the same order as fieldsRow.
		return (Row10) super.valuesRow();
	}

	/**
	 * The fieldN methods return the static column definitions from JooqRbaPolicySet, not stored
	 * data. Use valueN or the getters to read values.
	 */
	public Field<Long> field1() {
		return JooqRbaPolicySet.RBA_POLICY_SET.POLICY_SET_ID;
	}

	public Field<Long> field2() {
		return JooqRbaPolicySet.RBA_POLICY_SET.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqRbaPolicySet.RBA_POLICY_SET.POLICY_PROFILE_ID;
	}

	public Field<String> field4() {
		return JooqRbaPolicySet.RBA_POLICY_SET.POLICY_SET_NAME;
	}

	public Field<Boolean> field5() {
		return JooqRbaPolicySet.RBA_POLICY_SET.IS_DEFAULT;
	}

	public Field<Boolean> field6() {
		return JooqRbaPolicySet.RBA_POLICY_SET.IS_ENABLED;
	}

	public Field<Boolean> field7() {
		return JooqRbaPolicySet.RBA_POLICY_SET.IS_DELETED;
	}

	public Field<Timestamp> field8() {
		return JooqRbaPolicySet.RBA_POLICY_SET.CREATED_DTTM;
	}

	public Field<Timestamp> field9() {
		return JooqRbaPolicySet.RBA_POLICY_SET.LAST_UPDATED_DTTM;
	}

	public Field<Timestamp> field10() {
		return JooqRbaPolicySet.RBA_POLICY_SET.DELETED_DTTM;
	}

	/**
	 * componentN returns the same values as valueN, through the named getters, so the record can
	 * be destructured positionally.
	 */
	@Override
	public Long component1() {
		return getPolicySetId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getPolicyProfileId();
	}

	@Override
	public String component4() {
		return getPolicySetName();
	}

	@Override
	public Boolean component5() {
		return getIsDefault();
	}

	@Override
	public Boolean component6() {
		return getIsEnabled();
	}

	@Override
	public Boolean component7() {
		return getIsDeleted();
	}

	@Override
	public Timestamp component8() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component9() {
		return getLastUpdatedDttm();
	}

	@Override
	public Timestamp component10() {
		return getDeletedDttm();
	}

	/**
	 * Reads slot 0 through the named getter, so positional and named access always agree.
	 */
	@Override
	public Long value1() {
		return getPolicySetId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getPolicyProfileId();
	}

	@Override
	public String value4() {
		return getPolicySetName();
	}

	@Override
	public Boolean value5() {
		return getIsDefault();
	}

	@Override
	public Boolean value6() {
		return getIsEnabled();
	}

	@Override
	public Boolean value7() {
		return getIsDeleted();
	}

	@Override
	public Timestamp value8() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value9() {
		return getLastUpdatedDttm();
	}

	@Override
	public Timestamp value10() {
		return getDeletedDttm();
	}

	/**
	 * Writes through the named setter and returns this, so calls can be chained, for example
	 * value4("x").value6(true).
	 */
	@Override
	public JooqRbaPolicySetRecord value1(Long value) {
		setPolicySetId(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value3(Long value) {
		setPolicyProfileId(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value4(String value) {
		setPolicySetName(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value5(Boolean value) {
		setIsDefault(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value6(Boolean value) {
		setIsEnabled(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value7(Boolean value) {
		setIsDeleted(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value8(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value9(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicySetRecord value10(Timestamp value) {
		setDeletedDttm(value);
		return this;
	}

	/**
	 * Sets all ten slots in column order through value1 to value10. Each jOOQ set marks the field
	 * changed, so null arguments are also flagged and included in a later store.
	 */
	@Override
	public JooqRbaPolicySetRecord values(Long value1, Long value2, Long value3, String value4, Boolean value5, Boolean value6, Boolean value7, Timestamp value8, Timestamp value9, Timestamp value10) {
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
		return this;
	}

	/**
	 * Copies every column, the key included. If the source has a null policy_set_id, this record's
	 * key becomes null as well.
	 */
	@Override
	public void from(IRbaPolicySet from) {
		setPolicySetId(from.getPolicySetId());
		setCustomerId(from.getCustomerId());
		setPolicyProfileId(from.getPolicyProfileId());
		setPolicySetName(from.getPolicySetName());
		setIsDefault(from.getIsDefault());
		setIsEnabled(from.getIsEnabled());
		setIsDeleted(from.getIsDeleted());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setDeletedDttm(from.getDeletedDttm());
	}

	/**
	 * Hands the copy to the target's own from, so the target type decides how values land, and the
	 * same object passed in is returned.
	 */
	@Override
	public <E extends IRbaPolicySet> E into(E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaPolicySetRecord
	 */
	public JooqRbaPolicySetRecord() {
		// Binds the record to the RBA_POLICY_SET table with every slot null. The record is
		// attached to no configuration, so it must be attached before store or refresh can run.
		super(JooqRbaPolicySet.RBA_POLICY_SET);
	}

	/**
	 * Create a detached, initialised JooqRbaPolicySetRecord
	 */
	public JooqRbaPolicySetRecord(Long policySetId, Long customerId, Long policyProfileId, String policySetName, Boolean isDefault, Boolean isEnabled, Boolean isDeleted, Timestamp createdDttm, Timestamp lastUpdatedDttm, Timestamp deletedDttm) {
		super(JooqRbaPolicySet.RBA_POLICY_SET);

		// Values go through the setters so that each one is flagged as changed, the same as after
		// values().
		setPolicySetId(policySetId);
		setCustomerId(customerId);
		setPolicyProfileId(policyProfileId);
		setPolicySetName(policySetName);
		setIsDefault(isDefault);
		setIsEnabled(isEnabled);
		setIsDeleted(isDeleted);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setDeletedDttm(deletedDttm);
	}
}
