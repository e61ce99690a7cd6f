/*
 * Holds one row of public.rba_risk_profile as a jOOQ updatable record with four positional slots:
 * profile_id (the key), profile_name, customer_id and is_default. Typed getters and setters read
 * and write those slots. The Record4 methods (fieldN, valueN, componentN, values) call the same
 * accessors, and from and into copy all four values to or from any IRbaRiskProfile. The getter
 * annotations give JPA the same column layout, including the non-null profile name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile;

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
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "rba_risk_profile", uniqueConstraints = {
		@UniqueConstraint(name = "rba_risk_profile_pkey", columnNames = { "profile_id" }) }, schema = "public")
public class JooqRbaRiskProfileRecord
		extends UpdatableRecordImpl<JooqRbaRiskProfileRecord>
		implements
		Record4<Long, String, Long, Boolean>,
		IRbaRiskProfile {

	// Java serialization version for this record; changing it invalidates previously serialized
	// instances.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.rba_risk_profile.profile_id</code>.
	 */
	@Override
	public void setProfileId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile.profile_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "profile_id", nullable = false, precision = 64)
	@Override
	public Long getProfileId() {
		// Slot 0 pairs with field1(), the key column; a new, unsaved record may return null here.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.rba_risk_profile.profile_name</code>.
	 */
	@Override
	public void setProfileName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile.profile_name</code>.
	 */
	@NotNull
	@Column(name = "profile_name", nullable = false)
	@Override
	public String getProfileName() {
		// The column and the bean validation annotation both require a value, but the record
		// itself does not check: a null can be set and stays until validation or the database
		// rejects it.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.rba_risk_profile.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Customer id may be null, since the column has no nullable restriction.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.rba_risk_profile.is_default</code>.
	 */
	@Override
	public void setIsDefault(Boolean value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.rba_risk_profile.is_default</code>.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		// A boxed Boolean, so three states are possible: true, false, or null when the column is
		// NULL or was never set; testing it directly in an if statement throws on null.
		return (Boolean) get(3);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The key is the single profile_id column, hence the narrowing to Record1<Long>; jOOQ uses
		// it to find the row for update, delete and refresh.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, String, Long, Boolean> fieldsRow() {
		// Returns the four column fields in slot order: profile_id, profile_name, customer_id,
		// is_default.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, String, Long, Boolean> valuesRow() {
		// Same order as fieldsRow(), holding this record's current values.
		return (Row4) super.valuesRow();
	}

	public Field<Long> field1() {
		// Slot 0 maps to field1; profile_name, customer_id and is_default follow in slots 1 to 3.
		return JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID;
	}

	public Field<String> field2() {
		return JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_NAME;
	}

	public Field<Long> field3() {
		return JooqRbaRiskProfile.RBA_RISK_PROFILE.CUSTOMER_ID;
	}

	public Field<Boolean> field4() {
		return JooqRbaRiskProfile.RBA_RISK_PROFILE.IS_DEFAULT;
	}

	@Override
	public Long component1() {
		// componentN mirrors valueN so Kotlin can destructure the record into its four values.
		return getProfileId();
	}

	@Override
	public String component2() {
		return getProfileName();
	}

	@Override
	public Long component3() {
		return getCustomerId();
	}

	@Override
	public Boolean component4() {
		return getIsDefault();
	}

	@Override
	public Long value1() {
		return getProfileId();
	}

	@Override
	public String value2() {
		return getProfileName();
	}

	@Override
	public Long value3() {
		return getCustomerId();
	}

	@Override
	public Boolean value4() {
		return getIsDefault();
	}

	@Override
	public JooqRbaRiskProfileRecord value1(Long value) {
		// Sets through the typed setter and returns this, so calls chain, e.g.
		// value2("default").value4(true).
		setProfileId(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileRecord value2(String value) {
		setProfileName(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileRecord value3(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileRecord value4(Boolean value) {
		setIsDefault(value);
		return this;
	}

	@Override
	public JooqRbaRiskProfileRecord values(Long value1, String value2, Long value3, Boolean value4) {
		// Applies the four values in slot order; a null argument overwrites its slot.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRbaRiskProfile from) {
		// Copies the key as well, so the result refers to the same profile_id as the source; a
		// null source throws NullPointerException at the first getter.
		setProfileId(from.getProfileId());
		setProfileName(from.getProfileName());
		setCustomerId(from.getCustomerId());
		setIsDefault(from.getIsDefault());
	}

	@Override
	public <E extends IRbaRiskProfile> E into(E into) {
		// Lets the target copy from this record through its own from() and returns the target for
		// chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRbaRiskProfileRecord
	 */
	public JooqRbaRiskProfileRecord() {
		// Builds a detached record without a Configuration; attach it before calling store,
		// refresh or delete.
		super(JooqRbaRiskProfile.RBA_RISK_PROFILE);
	}

	/**
	 * Create a detached, initialised JooqRbaRiskProfileRecord
	 */
	public JooqRbaRiskProfileRecord(Long profileId, String profileName, Long customerId, Boolean isDefault) {
		super(JooqRbaRiskProfile.RBA_RISK_PROFILE);

		// Sets each slot in argument order; a null profileName is accepted here even though the
		// column forbids it.
		setProfileId(profileId);
		setProfileName(profileName);
		setCustomerId(customerId);
		setIsDefault(isDefault);
	}
}
