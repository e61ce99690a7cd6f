/*
 * Maps one row of public.rba_number_of_profiles_limit, which holds a customer id, an end-user
 * email, an allowed_profiles count and creation and last-update timestamps, onto a typed jOOQ
 * record that is also a JPA entity and an IRbaNumberOfProfilesLimit bean. The six named getters
 * and setters read and write slots 0 to 5. The Record6 accessors and values all route through
 * those getters and setters, so the slot order must match both the fieldN methods and the column
 * order of the table definition. from and into copy all six properties between this record and any
 * other IRbaNumberOfProfilesLimit.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit;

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
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The id column is the identity primary key and the only column in the declared unique constraint;
 * the mapping annotations are placed on the getters.
 */
@Entity
@Table(name = "rba_number_of_profiles_limit", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "rba_number_of_profiles_limit_pkey", columnNames = { "id" }) })
public class JooqRbaNumberOfProfilesLimitRecord extends UpdatableRecordImpl<JooqRbaNumberOfProfilesLimitRecord>
		implements Record6<Long, Long, String, Integer, Timestamp, Timestamp>, IRbaNumberOfProfilesLimit {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_number_of_profiles_limit.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_number_of_profiles_limit.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// The cast relies on slot 0 being the id column; reordering columns would require matching
		// changes to every index, fieldN method and Row6 type argument.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_number_of_profiles_limit.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_number_of_profiles_limit.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// customer_id and end_user_email carry no nullable=false, so either may be null.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.rba_number_of_profiles_limit.end_user_email</code>.
	 */
	@Override
	public void setEndUserEmail(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_number_of_profiles_limit.end_user_email</code>.
	 */
	@Column(name = "end_user_email")
	@Override
	public String getEndUserEmail() {
		return (String) get(2);
	}

	/**
	 * Setter for
	 * <code>public.rba_number_of_profiles_limit.allowed_profiles</code>.
	 */
	@Override
	public void setAllowedProfiles(Integer value) {
		set(3, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_number_of_profiles_limit.allowed_profiles</code>.
	 */
	@Column(name = "allowed_profiles", precision = 32)
	@Override
	public Integer getAllowedProfiles() {
		// The Integer wrapper may be null when no limit is stored; unboxing it to int without a
		// check throws a NullPointerException.
		return (Integer) get(3);
	}

	/**
	 * Setter for
	 * <code>public.rba_number_of_profiles_limit.creation_dttm</code>.
	 */
	@Override
	public void setCreationDttm(Timestamp value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_number_of_profiles_limit.creation_dttm</code>.
	 */
	@Column(name = "creation_dttm", precision = 6)
	@Override
	public Timestamp getCreationDttm() {
		// precision = 6 declares microsecond fractional seconds for this timestamp column; nothing
		// in this record sets creation or update times automatically, so callers must supply both.
		return (Timestamp) get(4);
	}

	/**
	 * Setter for
	 * <code>public.rba_number_of_profiles_limit.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.rba_number_of_profiles_limit.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(5);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// With a single-column key on id, the superclass key is narrowed to a one-column Long
		// record through an unchecked raw cast.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record6 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row6<Long, Long, String, Integer, Timestamp, Timestamp> fieldsRow() {
		// Returns column references and current values respectively as six-typed rows in slot
		// order.
		return (Row6) super.fieldsRow();
	}

	@Override
	public Row6<Long, Long, String, Integer, Timestamp, Timestamp> valuesRow() {
		return (Row6) super.valuesRow();
	}

	public Field<Long> field1() {
		// field1 to field6 list the table's columns in the same order as the get and set indexes.
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID;
	}

	public Field<Long> field2() {
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL;
	}

	public Field<Integer> field4() {
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ALLOWED_PROFILES;
	}

	public Field<Timestamp> field5() {
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CREATION_DTTM;
	}

	public Field<Timestamp> field6() {
		return JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.LAST_UPDATED_DTTM;
	}

	@Override
	public Long component1() {
		// componentN and valueN both delegate to the same getter, so they return identical values.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getEndUserEmail();
	}

	@Override
	public Integer component4() {
		return getAllowedProfiles();
	}

	@Override
	public Timestamp component5() {
		return getCreationDttm();
	}

	@Override
	public Timestamp component6() {
		return getLastUpdatedDttm();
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
	public String value3() {
		return getEndUserEmail();
	}

	@Override
	public Integer value4() {
		return getAllowedProfiles();
	}

	@Override
	public Timestamp value5() {
		return getCreationDttm();
	}

	@Override
	public Timestamp value6() {
		return getLastUpdatedDttm();
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value1(Long value) {
		// Each single-value setter returns this, allowing chains such as
		// record.value3(email).value4(limit).
		setId(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value3(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value4(Integer value) {
		setAllowedProfiles(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value5(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord value6(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqRbaNumberOfProfilesLimitRecord values(Long value1, Long value2, String value3, Integer value4,
			Timestamp value5, Timestamp value6) {
		// Sets all six positions in column order by delegating to valueN and therefore to the
		// named setters.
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
	public void from(IRbaNumberOfProfilesLimit from) {
		// Copies every property, id included, so this record takes on the source's identifier;
		// null values in the source overwrite the current ones.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setAllowedProfiles(from.getAllowedProfiles());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IRbaNumberOfProfilesLimit> E into(E into) {
		// Fills the target by calling its from with this record and returns that same target.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaNumberOfProfilesLimitRecord
	 */
	public JooqRbaNumberOfProfilesLimitRecord() {
		// Binds the record to the table definition whose six fields define the slot layout.
		super(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT);
	}

	/**
	 * Create a detached, initialised JooqRbaNumberOfProfilesLimitRecord
	 */
	public JooqRbaNumberOfProfilesLimitRecord(Long id, Long customerId, String endUserEmail, Integer allowedProfiles,
			Timestamp creationDttm, Timestamp lastUpdatedDttm) {
		super(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT);

		// Arguments are stored through the setters in column order; null arguments leave null
		// slots.
		setId(id);
		setCustomerId(customerId);
		setEndUserEmail(endUserEmail);
		setAllowedProfiles(allowedProfiles);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
