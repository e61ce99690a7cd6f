/*
 * Maps one row of public.rba_policy to a jOOQ updatable record that is also a JPA-annotated entity
 * and an IRbaPolicy. Fifteen column values sit in the superclass's positional value array at
 * indexes 0 to 14, and every typed getter and setter is a thin cast over get(int) or set(int,
 * Object). The Record15 members (componentN, valueN, valueN(v) and values) are layered on those
 * accessors, with N mapping to index N-1. from and into copy all fifteen columns between this
 * record and any other IRbaPolicy. Changing the column order means renumbering every index, every
 * fieldN and the Record15 type arguments together.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicy;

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
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "rba_policy"
	, schema = "public"
, uniqueConstraints = {
	  @UniqueConstraint(name = "rba_policy_pkey", columnNames = {"policy_id"})
	  }
	)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPolicyRecord extends UpdatableRecordImpl<JooqRbaPolicyRecord> implements Record15<Long, Long, Long, Long, Long, String, String, Long, Boolean, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp>, IRbaPolicy {

	// Fixed serialization version, so a serialized instance still matches after recompiling while
	// the columns are unchanged.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_policy.policy_id</code>.
	 */
	@Override
	public void setPolicyId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "policy_id", nullable = false, precision = 64)
	@Override
	public Long getPolicyId() {
		// Index 0 is the identity column, which the annotations mark as database-generated and not
		// nullable. The cast assumes that the column at index 0 is typed Long.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_policy.policy_set_id</code>.
	 */
	@Override
	public void setPolicySetId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_set_id</code>.
	 */
	@Column(name = "policy_set_id", precision = 64)
	@Override
	public Long getPolicySetId() {
		// policy_set_id, policy_profile_id and customer_id at indexes 1 to 3 are all Long. A
		// swapped index would therefore compile and run but return the wrong id, so keep each
		// index tied to its column name.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_policy.policy_profile_id</code>.
	 */
	@Override
	public void setPolicyProfileId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_profile_id</code>.
	 */
	@Column(name = "policy_profile_id", precision = 64)
	@Override
	public Long getPolicyProfileId() {
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_policy.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_policy.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.rba_policy.overridden_policy_id</code>.
	 */
	@Override
	public void setOverriddenPolicyId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.rba_policy.overridden_policy_id</code>.
	 */
	@Column(name = "overridden_policy_id", precision = 64)
	@Override
	public Long getOverriddenPolicyId() {
		// overridden_policy_id at index 4 and the is_overridden flag at index 11 are separate
		// columns, each written only by its own setter.
		return (Long) get(4);
	}

	/**
	 * Setter for <code>public.rba_policy.policy_name</code>.
	 */
	@Override
	public void setPolicyName(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_name</code>.
	 */
	@Column(name = "policy_name")
	@Override
	public String getPolicyName() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.rba_policy.policy_file_location</code>.
	 */
	@Override
	public void setPolicyFileLocation(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_file_location</code>.
	 */
	@Column(name = "policy_file_location")
	@Override
	public String getPolicyFileLocation() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.rba_policy.policy_order</code>.
	 */
	@Override
	public void setPolicyOrder(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.rba_policy.policy_order</code>.
	 */
	@Column(name = "policy_order", precision = 64)
	@Override
	public Long getPolicyOrder() {
		// Boxed Long at index 7; a null order is stored and returned as null.
		return (Long) get(7);
	}

	/**
	 * Setter for <code>public.rba_policy.is_default</code>.
	 */
	@Override
	public void setIsDefault(Boolean value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.rba_policy.is_default</code>.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		// The four Boolean flags occupy indexes 8 to 11 in the order is_default, is_enabled,
		// is_deleted, is_overridden. Each is boxed and may be null, so unboxing callers must check
		// first.
		return (Boolean) get(8);
	}

	/**
	 * Setter for <code>public.rba_policy.is_enabled</code>.
	 */
	@Override
	public void setIsEnabled(Boolean value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.rba_policy.is_enabled</code>.
	 */
	@Column(name = "is_enabled")
	@Override
	public Boolean getIsEnabled() {
		return (Boolean) get(9);
	}

	/**
	 * Setter for <code>public.rba_policy.is_deleted</code>.
	 */
	@Override
	public void setIsDeleted(Boolean value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.rba_policy.is_deleted</code>.
	 */
	@Column(name = "is_deleted")
	@Override
	public Boolean getIsDeleted() {
		return (Boolean) get(10);
	}

	/**
	 * Setter for <code>public.rba_policy.is_overridden</code>.
	 */
	@Override
	public void setIsOverridden(Boolean value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.rba_policy.is_overridden</code>.
	 */
	@Column(name = "is_overridden")
	@Override
	public Boolean getIsOverridden() {
		return (Boolean) get(11);
	}

	/**
	 * Setter for <code>public.rba_policy.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.rba_policy.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(12);
	}

	/**
	 * Setter for <code>public.rba_policy.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.rba_policy.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		// created_dttm, last_updated_dttm and deleted_dttm at indexes 12 to 14 are all Timestamp.
		// As with the Long ids, a wrong index would not be caught by the cast.
		return (Timestamp) get(13);
	}

	/**
	 * Setter for <code>public.rba_policy.deleted_dttm</code>.
	 */
	@Override
	public void setDeletedDttm(Timestamp value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.rba_policy.deleted_dttm</code>.
	 */
	@Column(name = "deleted_dttm", precision = 6)
	@Override
	public Timestamp getDeletedDttm() {
		// Index 14 is the last position. deleted_dttm and is_deleted are separate columns, and
		// this record derives neither from the other.
		return (Timestamp) get(14);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The primary key is the single column policy_id, so the generic key from the superclass
		// narrows to a Record1<Long> holding this record's current id.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record15 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row15<Long, Long, Long, Long, Long, String, String, Long, Boolean, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
		// Columns in index order 0 to 14, the same sequence that field1 to field15 return.
		return (Row15) super.fieldsRow();
	}

	@Override
	public Row15<Long, Long, Long, Long, Long, String, String, Long, Boolean, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> valuesRow() {
		// Current values in the same order, so position n pairs with fieldN and valueN.
		return (Row15) super.valuesRow();
	}

	public Field<Long> field1() {
		// fieldN returns the table column read by valueN and componentN. For example, field9 is
		// IS_DEFAULT at index 8 and field15 is DELETED_DTTM at index 14.
		return JooqRbaPolicy.RBA_POLICY.POLICY_ID;
	}

	public Field<Long> field2() {
		return JooqRbaPolicy.RBA_POLICY.POLICY_SET_ID;
	}

	public Field<Long> field3() {
		return JooqRbaPolicy.RBA_POLICY.POLICY_PROFILE_ID;
	}

	public Field<Long> field4() {
		return JooqRbaPolicy.RBA_POLICY.CUSTOMER_ID;
	}

	public Field<Long> field5() {
		return JooqRbaPolicy.RBA_POLICY.OVERRIDDEN_POLICY_ID;
	}

	public Field<String> field6() {
		return JooqRbaPolicy.RBA_POLICY.POLICY_NAME;
	}

	public Field<String> field7() {
		return JooqRbaPolicy.RBA_POLICY.POLICY_FILE_LOCATION;
	}

	public Field<Long> field8() {
		return JooqRbaPolicy.RBA_POLICY.POLICY_ORDER;
	}

	public Field<Boolean> field9() {
		return JooqRbaPolicy.RBA_POLICY.IS_DEFAULT;
	}

	public Field<Boolean> field10() {
		return JooqRbaPolicy.RBA_POLICY.IS_ENABLED;
	}

	public Field<Boolean> field11() {
		return JooqRbaPolicy.RBA_POLICY.IS_DELETED;
	}

	public Field<Boolean> field12() {
		return JooqRbaPolicy.RBA_POLICY.IS_OVERRIDDEN;
	}

	public Field<Timestamp> field13() {
		return JooqRbaPolicy.RBA_POLICY.CREATED_DTTM;
	}

	public Field<Timestamp> field14() {
		return JooqRbaPolicy.RBA_POLICY.LAST_UPDATED_DTTM;
	}

	public Field<Timestamp> field15() {
		return JooqRbaPolicy.RBA_POLICY.DELETED_DTTM;
	}

	@Override
	public Long component1() {
		// componentN delegates to the named getter for index N-1; component12, for example, reads
		// index 11, is_overridden.
		return getPolicyId();
	}

	@Override
	public Long component2() {
		return getPolicySetId();
	}

	@Override
	public Long component3() {
		return getPolicyProfileId();
	}

	@Override
	public Long component4() {
		return getCustomerId();
	}

	@Override
	public Long component5() {
		return getOverriddenPolicyId();
	}

	@Override
	public String component6() {
		return getPolicyName();
	}

	@Override
	public String component7() {
		return getPolicyFileLocation();
	}

	@Override
	public Long component8() {
		return getPolicyOrder();
	}

	@Override
	public Boolean component9() {
		return getIsDefault();
	}

	@Override
	public Boolean component10() {
		return getIsEnabled();
	}

	@Override
	public Boolean component11() {
		return getIsDeleted();
	}

	@Override
	public Boolean component12() {
		return getIsOverridden();
	}

	@Override
	public Timestamp component13() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component14() {
		return getLastUpdatedDttm();
	}

	@Override
	public Timestamp component15() {
		return getDeletedDttm();
	}

	@Override
	public Long value1() {
		// valueN uses the same getters as componentN, so both return the same value for a given N.
		return getPolicyId();
	}

	@Override
	public Long value2() {
		return getPolicySetId();
	}

	@Override
	public Long value3() {
		return getPolicyProfileId();
	}

	@Override
	public Long value4() {
		return getCustomerId();
	}

	@Override
	public Long value5() {
		return getOverriddenPolicyId();
	}

	@Override
	public String value6() {
		return getPolicyName();
	}

	@Override
	public String value7() {
		return getPolicyFileLocation();
	}

	@Override
	public Long value8() {
		return getPolicyOrder();
	}

	@Override
	public Boolean value9() {
		return getIsDefault();
	}

	@Override
	public Boolean value10() {
		return getIsEnabled();
	}

	@Override
	public Boolean value11() {
		return getIsDeleted();
	}

	@Override
	public Boolean value12() {
		return getIsOverridden();
	}

	@Override
	public Timestamp value13() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value14() {
		return getLastUpdatedDttm();
	}

	@Override
	public Timestamp value15() {
		return getDeletedDttm();
	}

	@Override
	public JooqRbaPolicyRecord value1(Long value) {
		// Each valueN(value) sets index N-1 through the named setter and returns this for
		// chaining. For example, value2(3L).value11(true) writes policy_set_id and is_deleted and
		// leaves the other thirteen columns unchanged.
		setPolicyId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value2(Long value) {
		setPolicySetId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value3(Long value) {
		setPolicyProfileId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value4(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value5(Long value) {
		setOverriddenPolicyId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value6(String value) {
		setPolicyName(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value7(String value) {
		setPolicyFileLocation(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value8(Long value) {
		setPolicyOrder(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value9(Boolean value) {
		setIsDefault(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value10(Boolean value) {
		setIsEnabled(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value11(Boolean value) {
		setIsDeleted(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value12(Boolean value) {
		setIsOverridden(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value13(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value14(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord value15(Timestamp value) {
		setDeletedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyRecord values(Long value1, Long value2, Long value3, Long value4, Long value5, String value6,
			String value7, Long value8, Boolean value9, Boolean value10, Boolean value11, Boolean value12,
			Timestamp value13, Timestamp value14, Timestamp value15) {
		// Applies all fifteen arguments in positional order; a null argument writes null to its
		// column rather than leaving the old value.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaPolicy from) {
		// Copies every column from the source, including the id and the deletion fields, so nulls
		// in the source replace existing values. The source must be non-null because its getters
		// are called without a check.
		setPolicyId(from.getPolicyId());
		setPolicySetId(from.getPolicySetId());
		setPolicyProfileId(from.getPolicyProfileId());
		setCustomerId(from.getCustomerId());
		setOverriddenPolicyId(from.getOverriddenPolicyId());
		setPolicyName(from.getPolicyName());
		setPolicyFileLocation(from.getPolicyFileLocation());
		setPolicyOrder(from.getPolicyOrder());
		setIsDefault(from.getIsDefault());
		setIsEnabled(from.getIsEnabled());
		setIsDeleted(from.getIsDeleted());
		setIsOverridden(from.getIsOverridden());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setDeletedDttm(from.getDeletedDttm());
	}

	@Override
	public <E extends IRbaPolicy> E into(E into) {
		// Lets the target copy from this record through its own from method, then returns that
		// same target so the call can be used inline.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaPolicyRecord
	 */
	public JooqRbaPolicyRecord() {
		// Binds the record to the RBA_POLICY table object, which defines the fifteen fields the
		// indexes refer to; all values start as null.
		super(JooqRbaPolicy.RBA_POLICY);
	}

	/**
	 * Create a detached, initialised JooqRbaPolicyRecord
	 */
	public JooqRbaPolicyRecord(Long policyId, Long policySetId, Long policyProfileId, Long customerId,
			Long overriddenPolicyId, String policyName, String policyFileLocation, Long policyOrder, Boolean isDefault,
			Boolean isEnabled, Boolean isDeleted, Boolean isOverridden, Timestamp createdDttm, Timestamp lastUpdatedDttm,
			Timestamp deletedDttm) {
		super(JooqRbaPolicy.RBA_POLICY);

		// Sets all fifteen columns through the typed setters in index order. The result matches a
		// default-constructed record followed by values(...) with the same arguments.
		setPolicyId(policyId);
		setPolicySetId(policySetId);
		setPolicyProfileId(policyProfileId);
		setCustomerId(customerId);
		setOverriddenPolicyId(overriddenPolicyId);
		setPolicyName(policyName);
		setPolicyFileLocation(policyFileLocation);
		setPolicyOrder(policyOrder);
		setIsDefault(isDefault);
		setIsEnabled(isEnabled);
		setIsDeleted(isDeleted);
		setIsOverridden(isOverridden);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setDeletedDttm(deletedDttm);
	}
}
