/*
 * Maps one row of the public.rba_policy_profile table to a jOOQ updatable record that also serves
 * as a JPA-annotated entity and as an IRbaPolicyProfile. Every column value lives in the
 * superclass's positional value array at indexes 0 to 7, and each typed getter and setter is a
 * thin cast over get(int) or set(int, Object). The Record8 members (componentN, valueN, valueN(v)
 * and values) are layered on those accessors, with N mapping to index N-1. from and into copy all
 * eight columns between this record and any other IRbaPolicyProfile. The index order must stay the
 * same as the column order that field1 to field8 return.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicyProfile;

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
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA mapping is declared on the getters rather than on fields, so a JPA provider reading these
 * annotations uses property access through the getters below. The one unique constraint is the
 * primary key on policy_profile_id, which is also why key() can narrow to a one-column record.
 */
@Entity
@Table(name = "rba_policy_profile"
	, schema = "public"
, uniqueConstraints = {
	  @UniqueConstraint(name = "rba_policy_profile_pkey", columnNames = {"policy_profile_id"})
	  }
	)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPolicyProfileRecord extends UpdatableRecordImpl<JooqRbaPolicyProfileRecord> implements Record8<Long, Long, String, String, String, Boolean, Timestamp, Timestamp>, IRbaPolicyProfile {

	// Fixed serialization version, so a serialized instance still matches after recompiling as
	// long as the stored columns are unchanged.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_policy_profile.policy_profile_id</code>.
	 */
	@Override
	public void setPolicyProfileId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.policy_profile_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "policy_profile_id", nullable = false, precision = 64)
	@Override
	public Long getPolicyProfileId() {
		// Index 0 is the first column of the table object, and the cast assumes that column is
		// typed Long. Reordering columns without renumbering every get and set index would either
		// throw ClassCastException here or quietly return a different column of the same type.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_policy_profile.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Returns null both when the column was never set and when the row holds SQL NULL; this
		// getter does not distinguish the two.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_policy_profile.policy_profile_name</code>.
	 */
	@Override
	public void setPolicyProfileName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.policy_profile_name</code>.
	 */
	@Column(name = "policy_profile_name")
	@Override
	public String getPolicyProfileName() {
		return (String) get(2);
	}

	/**
	 * Setter for
	 * <code>public.rba_policy_profile.policy_profile_description</code>.
	 */
	@Override
	public void setPolicyProfileDescription(String value) {
		set(3, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_policy_profile.policy_profile_description</code>.
	 */
	@Column(name = "policy_profile_description")
	@Override
	public String getPolicyProfileDescription() {
		return (String) get(3);
	}

	/**
	 * Setter for
	 * <code>public.rba_policy_profile.policy_combining_algorithm</code>.
	 */
	@Override
	public void setPolicyCombiningAlgorithm(String value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_policy_profile.policy_combining_algorithm</code>.
	 */
	@Column(name = "policy_combining_algorithm")
	@Override
	public String getPolicyCombiningAlgorithm() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.rba_policy_profile.is_default</code>.
	 */
	@Override
	public void setIsDefault(Boolean value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.is_default</code>.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		// Boxed Boolean, so null is a possible value and callers that unbox it to boolean must
		// check for null first.
		return (Boolean) get(5);
	}

	/**
	 * Setter for <code>public.rba_policy_profile.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.rba_policy_profile.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.rba_policy_profile.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(7);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The primary key is the single column policy_profile_id, so the generic key record from
		// the superclass can be cast to Record1<Long>. Its only value is this record's current id.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, String, String, String, Boolean, Timestamp, Timestamp> fieldsRow() {
		// Field order is field1 to field8, which is the table columns in index order 0 to 7.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, String, String, String, Boolean, Timestamp, Timestamp> valuesRow() {
		// Holds this record's current values in the same order as fieldsRow, so position n pairs
		// with fieldN and valueN.
		return (Row8) super.valuesRow();
	}

	public Field<Long> field1() {
		// fieldN returns the table column that valueN and componentN read: field1 is index 0,
		// field2 is index 1, and so on up to field8 at index 7.
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_PROFILE_ID;
	}

	public Field<Long> field2() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_PROFILE_NAME;
	}

	public Field<String> field4() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_PROFILE_DESCRIPTION;
	}

	public Field<String> field5() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_COMBINING_ALGORITHM;
	}

	public Field<Boolean> field6() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.IS_DEFAULT;
	}

	public Field<Timestamp> field7() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.CREATED_DTTM;
	}

	public Field<Timestamp> field8() {
		return JooqRbaPolicyProfile.RBA_POLICY_PROFILE.LAST_UPDATED_DTTM;
	}

	@Override
	public Long component1() {
		// componentN and valueN both delegate to the named getters, so they return exactly what
		// get(N-1) holds. For example, component5 and value5 both read index 4,
		// policy_combining_algorithm.
		return getPolicyProfileId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getPolicyProfileName();
	}

	@Override
	public String component4() {
		return getPolicyProfileDescription();
	}

	@Override
	public String component5() {
		return getPolicyCombiningAlgorithm();
	}

	@Override
	public Boolean component6() {
		return getIsDefault();
	}

	@Override
	public Timestamp component7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	@Override
	public Long value1() {
		return getPolicyProfileId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getPolicyProfileName();
	}

	@Override
	public String value4() {
		return getPolicyProfileDescription();
	}

	@Override
	public String value5() {
		return getPolicyCombiningAlgorithm();
	}

	@Override
	public Boolean value6() {
		return getIsDefault();
	}

	@Override
	public Timestamp value7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	@Override
	public JooqRbaPolicyProfileRecord value1(Long value) {
		// Each valueN(value) writes through the named setter and returns this, so calls chain. For
		// example, record.value1(7L).value3("name") sets indexes 0 and 2 and leaves the other six
		// untouched.
		setPolicyProfileId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value3(String value) {
		setPolicyProfileName(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value4(String value) {
		setPolicyProfileDescription(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value5(String value) {
		setPolicyCombiningAlgorithm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value6(Boolean value) {
		setIsDefault(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value7(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaPolicyProfileRecord values(Long value1, Long value2, String value3, String value4, String value5,
			Boolean value6, Timestamp value7, Timestamp value8) {
		// Assigns all eight columns in positional order; a null argument writes null into its
		// column rather than skipping it.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaPolicyProfile from) {
		// Copies all eight values from the source, including the id and both timestamps, so null
		// values in the source overwrite whatever this record held. The source must be non-null,
		// since its getters are called directly.
		setPolicyProfileId(from.getPolicyProfileId());
		setCustomerId(from.getCustomerId());
		setPolicyProfileName(from.getPolicyProfileName());
		setPolicyProfileDescription(from.getPolicyProfileDescription());
		setPolicyCombiningAlgorithm(from.getPolicyCombiningAlgorithm());
		setIsDefault(from.getIsDefault());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IRbaPolicyProfile> E into(E into) {
		// Reverses the copy by letting the target pull from this record through its own from
		// method. It then returns that same target instance, so the call can be used inline.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaPolicyProfileRecord
	 */
	public JooqRbaPolicyProfileRecord() {
		// Binds the record to the RBA_POLICY_PROFILE table object, which defines the eight fields
		// that the positional indexes refer to; every value starts as null.
		super(JooqRbaPolicyProfile.RBA_POLICY_PROFILE);
	}

	/**
	 * Create a detached, initialised JooqRbaPolicyProfileRecord
	 */
	public JooqRbaPolicyProfileRecord(Long policyProfileId, Long customerId, String policyProfileName,
			String policyProfileDescription, String policyCombiningAlgorithm, Boolean isDefault, Timestamp createdDttm,
			Timestamp lastUpdatedDttm) {
		super(JooqRbaPolicyProfile.RBA_POLICY_PROFILE);

		// Sets the columns through the typed setters in index order 0 to 7. The result matches a
		// default-constructed record followed by values(...) with the same arguments.
		setPolicyProfileId(policyProfileId);
		setCustomerId(customerId);
		setPolicyProfileName(policyProfileName);
		setPolicyProfileDescription(policyProfileDescription);
		setPolicyCombiningAlgorithm(policyCombiningAlgorithm);
		setIsDefault(isDefault);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
