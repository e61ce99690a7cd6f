/*
 * Holds one row of public.progressive_profiling as an updatable jOOQ record that also implements
 * IProgressiveProfiling, keyed by the single id column. All twelve columns live in positional
 * slots 0 to 11. The named setters and getters, the Record12 methods field1 to field12 and value1
 * to value12, the values method and the full constructor all follow one shared slot order. Data
 * comes in through the setters, the positional API or from, which copies every column out of
 * another IProgressiveProfiling. It goes out through the getters, valuesRow or into, which passes
 * this record to the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProgressiveProfiling;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "progressive_profiling", schema = "public")
public class JooqProgressiveProfilingRecord extends UpdatableRecordImpl<JooqProgressiveProfilingRecord> implements
		Record12<Long, String, Long, Integer, Boolean, Integer, Timestamp, Timestamp, Boolean, Integer, String, Boolean>,
		IProgressiveProfiling
{
	private static final long serialVersionUID = -1835929150L;

	/**
	 * Slot 0 is id, the value key() reads to identify the row; it is declared unique and non-null,
	 * while the setter itself accepts null.
	 */
	@Override public void setId(Long id){ setValue(0, id); }
	@Override @Id @Column(name = "id", unique = true, nullable = false, precision = 64) @NotNull public Long getId()
	{ return (Long) getValue(0); }

	@Override public void setName(String name){ setValue(1, name); }
	@Override @Column(name = "name") public String getName(){ return (String) getValue(1); }

	/**
	 * customer_id sits in slot 2 and is declared non-null, but the setter does not enforce that,
	 * so a null only fails where the database or bean validation checks it.
	 */
	@Override public void setCustomerId(Long customerId){ setValue(2, customerId); }
	@Override @Column(name = "customer_id", nullable = false, precision = 64) @NotNull public Long getCustomerId()
	{ return (Long) getValue(2); }

	/**
	 * max_prompt, break_days and preference_no are nullable Integer columns, so their getters can
	 * return null, and unboxing that into int throws NullPointerException.
	 */
	@Override public void setMaxPrompt(Integer maxPrompt){ setValue(3, maxPrompt); }
	@Override @Column(name = "max_prompt", precision = 32) public Integer getMaxPrompt()
	{ return (Integer) getValue(3); }

	/**
	 * is_skippable, is_enabled and show_profile_after_signup are nullable Boolean columns; a null
	 * is neither true nor false, so conditions should test Boolean.TRUE.equals rather than unbox.
	 */
	@Override public void setIsSkippable(Boolean isSkippable){ setValue(4, isSkippable); }
	@Override @Column(name = "is_skippable") public Boolean getIsSkippable(){ return (Boolean) getValue(4); }

	@Override public void setBreakDays(Integer breakDays){ setValue(5, breakDays); }
	@Override @Column(name = "break_days", precision = 32) public Integer getBreakDays()
	{ return (Integer) getValue(5); }

	@Override public void setCreatedDttm(Timestamp createdDttm){ setValue(6, createdDttm); }
	@Override @Column(name = "created_dttm") public Timestamp getCreatedDttm(){ return (Timestamp) getValue(6); }

	@Override public void setLastUpdatedDttm(Timestamp lastUpdatedDttm){ setValue(7, lastUpdatedDttm); }
	@Override @Column(name = "last_updated_dttm") public Timestamp getLastUpdatedDttm()
	{ return (Timestamp) getValue(7); }

	@Override public void setIsEnabled(Boolean isEnabled){ setValue(8, isEnabled); }
	@Override @Column(name = "is_enabled") public Boolean getIsEnabled(){ return (Boolean) getValue(8); }

	@Override public void setPreferenceNo(Integer preferenceNo){ setValue(9, preferenceNo); }
	@Override @Column(name = "preference_no", precision = 32) public Integer getPreferenceNo()
	{ return (Integer) getValue(9); }

	/**
	 * profile_heading in slot 10 is the second String column besides name in slot 1, so mixing the
	 * two up in positional calls still compiles.
	 */
	@Override public void setProfileHeading(String profileHeading){ setValue(10, profileHeading); }
	@Override @Column(name = "profile_heading") public String getProfileHeading()
	{ return (String) getValue(10); }

	@Override public void setShowProfileAfterSignup(Boolean showProfileAfterSignup)
	{ setValue(11, showProfileAfterSignup); }
	@Override @Column(name = "show_profile_after_signup") public Boolean getShowProfileAfterSignup()
	{ return (Boolean) getValue(11); }

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override public Record1<Long> key(){ return (Record1) super.key(); }

	// -------------------------------------------------------------------------
	// Record12 type implementation
	// -------------------------------------------------------------------------

	@Override public Row12<Long, String, Long, Integer, Boolean, Integer, Timestamp, Timestamp, Boolean, Integer, String,
			Boolean> fieldsRow(){ return (Row12) super.fieldsRow(); }

	/**
	 * valuesRow gathers the twelve current values in slot order; the cast holds only while the
	 * table defines exactly these twelve fields with these types.
	 */
	@Override public Row12<Long, String, Long, Integer, Boolean, Integer, Timestamp, Timestamp, Boolean, Integer, String,
			Boolean> valuesRow(){ return (Row12) super.valuesRow(); }
	/**
	 * fieldN maps to slot N minus one: field6 is BREAK_DAYS for slot 5, and field12 is
	 * SHOW_PROFILE_AFTER_SIGNUP for slot 11.
	 */
	public Field<Long> field1(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID; }
	public Field<String> field2(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.NAME; }
	public Field<Long> field3(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CUSTOMER_ID; }
	public Field<Integer> field4(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.MAX_PROMPT; }
	public Field<Boolean> field5(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_SKIPPABLE; }
	public Field<Integer> field6(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.BREAK_DAYS; }
	public Field<Timestamp> field7(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CREATED_DTTM; }
	public Field<Timestamp> field8()
	{ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.LAST_UPDATED_DTTM; }
	public Field<Boolean> field9(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_ENABLED; }
	public Field<Integer> field10(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PREFERENCE_NO; }

	public Field<String> field11()
	{ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PROFILE_HEADING; }
	public Field<Boolean> field12(){ return JooqProgressiveProfiling.PROGRESSIVE_PROFILING.SHOW_PROFILE_AFTER_SIGNUP; }

	/**
	 * Positional readers go through the named getters, so both views return the same stored value.
	 */
	@Override public Long value1(){ return getId(); }
	@Override public String value2(){ return getName(); }
	@Override public Long value3(){ return getCustomerId(); }
	@Override public Integer value4(){ return getMaxPrompt(); }
	@Override public Boolean value5(){ return getIsSkippable(); }
	@Override public Integer value6(){ return getBreakDays(); }
	@Override public Timestamp value7(){ return getCreatedDttm(); }
	@Override public Timestamp value8(){ return getLastUpdatedDttm(); }
	@Override public Boolean value9(){ return getIsEnabled(); }
	@Override public Integer value10(){ return getPreferenceNo(); }
	@Override public String value11(){ return getProfileHeading(); }
	@Override public Boolean value12(){ return getShowProfileAfterSignup(); }

	/**
	 * Positional writers go through the named setters and return this for chaining. value2 and
	 * value11 both take String, and value1 and value3 both take Long, so swapping them compiles
	 * but writes the wrong column.
	 */
	@Override public JooqProgressiveProfilingRecord value1(Long value){ setId(value); return this; }
	@Override public JooqProgressiveProfilingRecord value2(String value){ setName(value); return this; }
	@Override public JooqProgressiveProfilingRecord value3(Long value){ setCustomerId(value); return this; }
	@Override public JooqProgressiveProfilingRecord value4(Integer value){ setMaxPrompt(value); return this; }
	@Override public JooqProgressiveProfilingRecord value5(Boolean value){ setIsSkippable(value); return this; }
	@Override public JooqProgressiveProfilingRecord value6(Integer value){ setBreakDays(value); return this; }
	@Override public JooqProgressiveProfilingRecord value7(Timestamp value){ setCreatedDttm(value); return this; }
	@Override public JooqProgressiveProfilingRecord value8(Timestamp value){ setLastUpdatedDttm(value); return this; }
	@Override public JooqProgressiveProfilingRecord value9(Boolean value){ setIsEnabled(value); return this; }
	@Override public JooqProgressiveProfilingRecord value10(Integer value){ setPreferenceNo(value); return this; }
	@Override public JooqProgressiveProfilingRecord value11(String value){ setProfileHeading(value); return this; }
	@Override public JooqProgressiveProfilingRecord value12(Boolean value){ setShowProfileAfterSignup(value); return this; }

	/**
	 * Sets all twelve slots in column order and returns this; values(5L, "x", 9L, 3, true, 7, t,
	 * t, true, 1, "h", false) stores max_prompt 3 in slot 3 and break_days 7 in slot 5.
	 */
	@Override public JooqProgressiveProfilingRecord values(
			Long value1,
			String value2,
			Long value3,
			Integer value4,
			Boolean value5,
			Integer value6,
			Timestamp value7,
			Timestamp value8,
			Boolean value9,
			Integer value10,
			String value11,
			Boolean value12)
	{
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
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqProgressiveProfilingRecord
	 */
	public JooqProgressiveProfilingRecord()
	{
		// Binds the record to PROGRESSIVE_PROFILING so it knows its twelve fields and its id key;
		// every value starts null.
		super(JooqProgressiveProfiling.PROGRESSIVE_PROFILING);
	}

	/**
	 * Create a detached, initialised JooqProgressiveProfilingRecord
	 */
	public JooqProgressiveProfilingRecord(
			Long id,
			String name,
			Long customerId,
			Integer maxPrompt,
			Boolean isSkippable,
			Integer breakDays,
			Timestamp createdDttm,
			Timestamp lastUpdatedDttm,
			Boolean isEnabled,
			Integer preferenceNo,
			String profileHeading,
			Boolean showProfileAfterSignup)
	{
		// Fills the slots directly in the index order the named setters use, so argument position
		// N lands in slot N minus one.
		super(JooqProgressiveProfiling.PROGRESSIVE_PROFILING);

		setValue(0, id);
		setValue(1, name);
		setValue(2, customerId);
		setValue(3, maxPrompt);
		setValue(4, isSkippable);
		setValue(5, breakDays);
		setValue(6, createdDttm);
		setValue(7, lastUpdatedDttm);
		setValue(8, isEnabled);
		setValue(9, preferenceNo);
		setValue(10, profileHeading);
		setValue(11, showProfileAfterSignup);
	}

	@Override public Long component1(){ return null; }
	@Override public String component2(){ return null; }
	@Override public Long component3(){ return null; }
	@Override public Integer component4(){ return null; }
	@Override public Boolean component5(){ return null; }
	@Override public Integer component6(){ return null; }
	@Override public Timestamp component7(){ return null; }
	@Override public Timestamp component8(){ return null; }
	@Override public Boolean component9(){ return null; }
	@Override public Integer component10(){ return null; }
	@Override public String component11(){ return null; }
	@Override public Boolean component12(){ return null; }
	/**
	 * Copies all twelve columns, including id, from any IProgressiveProfiling through the named
	 * setters; the argument must be non-null, because each of its getters is called.
	 */
	@Override
	public void from(IProgressiveProfiling from)
	{
		setId(from.getId());
		setName(from.getName());
		setCustomerId(from.getCustomerId());
		setMaxPrompt(from.getMaxPrompt());
		setIsSkippable(from.getIsSkippable());
		setBreakDays(from.getBreakDays());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setIsEnabled(from.getIsEnabled());
		setPreferenceNo(from.getPreferenceNo());
		setProfileHeading(from.getProfileHeading());
		setShowProfileAfterSignup(from.getShowProfileAfterSignup());
	}
	/**
	 * Reverses the copy by letting the target pull from this record through its own from method,
	 * then returns that same target.
	 */
	@Override
	public <E extends IProgressiveProfiling> E into(E into)
	{
		into.from(this);
		return into;
	}
}
