/*
 * Holds one row of public.profiling_status as an updatable jOOQ record that also implements
 * IProfilingStatus. Every named accessor reads or writes a fixed slot from 0 to 6. The Record7
 * methods field1 to field7 and value1 to value7, the values method and the full constructor use
 * that same order, so column N is slot N minus one. Copying goes through from, which pulls all
 * seven values out of any IProfilingStatus, and into, which hands this record to the target's
 * from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * user_id and p_id form a unique pair, and key() returns them as a two-column Record2; both are
 * declared non-null, yet the setters store null without complaint.
 */
@Entity
@Table(name = "profiling_status", schema = "public", uniqueConstraints = {@UniqueConstraint(columnNames = {"user_id", "p_id"})})
public class JooqProfilingStatusRecord extends UpdatableRecordImpl<JooqProfilingStatusRecord> implements Record7<Long, Long, Timestamp, Integer, Boolean, Timestamp, Timestamp>, IProfilingStatus
{
	private static final long serialVersionUID = 814381109L;

	// Slot 0 holds user_id; each getter's cast works because the matching setter only accepts that
	// slot's type.
	@Override public void setUserId(Long userId){ setValue(0, userId); }
	@Override @Column(name = "user_id", nullable = false, precision = 64) @NotNull public Long getUserId()
	{ return (Long) getValue(0); }

	@Override public void setPId(Long pId){ setValue(1, pId); }
	@Override @Column(name = "p_id", nullable = false, precision = 64) @NotNull public Long getPId()
	{ return (Long) getValue(1); }

	@Override public void setAttemptDate(Timestamp attemptDate){ setValue(2, attemptDate); }
	@Override @Column(name = "attempt_date") public Timestamp getAttemptDate(){ return (Timestamp) getValue(2); }

	// no_of_skips is nullable, so a record never given a count returns null here, and unboxing
	// that to int throws.
	@Override public void setNoOfSkips(Integer noOfSkips){ setValue(3, noOfSkips); }
	@Override @Column(name = "no_of_skips", precision = 32) public Integer getNoOfSkips(){ return (Integer) getValue(3); }

	@Override public void setIsCompleted(Boolean isCompleted){ setValue(4, isCompleted); }
	@Override @Column(name = "is_completed") public Boolean getIsCompleted(){ return (Boolean) getValue(4); }

	@Override public void setCreatedDttm(Timestamp createdDttm){ setValue(5, createdDttm); }
	@Override @Column(name = "created_dttm") public Timestamp getCreatedDttm(){ return (Timestamp) getValue(5); }

	@Override public void setLastUpdatedDttm(Timestamp lastUpdatedDttm){ setValue(6, lastUpdatedDttm); }
	@Override @Column(name = "last_updated_dttm") public Timestamp getLastUpdatedDttm()
	{ return (Timestamp) getValue(6); }

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override public Record2<Long, Long> key(){ return (Record2) super.key(); }

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override public Row7<Long, Long, Timestamp, Integer, Boolean, Timestamp, Timestamp> fieldsRow()
	{ return (Row7) super.fieldsRow(); }

	// valuesRow returns the seven current values in slot order; the cast holds only while the
	// table has exactly these seven fields.
	@Override public Row7<Long, Long, Timestamp, Integer, Boolean, Timestamp, Timestamp> valuesRow()
	{ return (Row7) super.valuesRow(); }
	// fieldN is the column for slot N minus one: field4 is NO_OF_SKIPS, matching setValue(3, ...)
	// in setNoOfSkips. Reordering columns means changing these methods, the valueN methods and
	// both constructors together.
	public Field<Long> field1(){ return JooqProfilingStatus.PROFILING_STATUS.USER_ID; }
	public Field<Long> field2(){ return JooqProfilingStatus.PROFILING_STATUS.P_ID; }
	public Field<Timestamp> field3(){ return JooqProfilingStatus.PROFILING_STATUS.ATTEMPT_DATE; }
	public Field<Integer> field4(){ return JooqProfilingStatus.PROFILING_STATUS.NO_OF_SKIPS; }
	public Field<Boolean> field5(){ return JooqProfilingStatus.PROFILING_STATUS.IS_COMPLETED; }
	public Field<Timestamp> field6(){ return JooqProfilingStatus.PROFILING_STATUS.CREATED_DTTM; }
	public Field<Timestamp> field7(){ return JooqProfilingStatus.PROFILING_STATUS.LAST_UPDATED_DTTM; }
	@Override public Long value1(){ return getUserId(); }
	@Override public Long value2(){ return getPId(); }
	@Override public Timestamp value3(){ return getAttemptDate(); }
	@Override public Integer value4(){ return getNoOfSkips(); }
	@Override public Boolean value5(){ return getIsCompleted(); }
	@Override public Timestamp value6(){ return getCreatedDttm(); }
	@Override public Timestamp value7(){ return getLastUpdatedDttm(); }

	// Positional setters go through the named setters and return this, which lets values chain
	// them.
	@Override public JooqProfilingStatusRecord value1(Long value){ setUserId(value); return this; }
	@Override public JooqProfilingStatusRecord value2(Long value){ setPId(value); return this; }
	@Override public JooqProfilingStatusRecord value3(Timestamp value){ setAttemptDate(value); return this; }
	@Override public JooqProfilingStatusRecord value4(Integer value){ setNoOfSkips(value); return this; }
	@Override public JooqProfilingStatusRecord value5(Boolean value){ setIsCompleted(value); return this; }
	@Override public JooqProfilingStatusRecord value6(Timestamp value){ setCreatedDttm(value); return this; }
	@Override public JooqProfilingStatusRecord value7(Timestamp value){ setLastUpdatedDttm(value); return this; }

	// Fills all seven slots in column order and returns this; values(7L, 3L, null, 0, false, t, t)
	// leaves attempt_date null and no_of_skips 0.
	@Override public JooqProfilingStatusRecord values(
			Long value1,
			Long value2,
			Timestamp value3,
			Integer value4,
			Boolean value5,
			Timestamp value6,
			Timestamp value7)
	{
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqProfilingStatusRecord
	 */
	public JooqProfilingStatusRecord()
	{
		// Binding to PROFILING_STATUS gives the record its fields and key; every value starts
		// null.
		super(JooqProfilingStatus.PROFILING_STATUS);
	}

	/**
	 * Create a detached, initialised JooqProfilingStatusRecord
	 */
	public JooqProfilingStatusRecord(
			Long userId,
			Long pId,
			Timestamp attemptDate,
			Integer noOfSkips,
			Boolean isCompleted,
			Timestamp createdDttm,
			Timestamp lastUpdatedDttm)
	{
		// Writes the slots directly in the index order the named setters use, so the result equals
		// calling each setter in turn.
		super(JooqProfilingStatus.PROFILING_STATUS);

		setValue(0, userId);
		setValue(1, pId);
		setValue(2, attemptDate);
		setValue(3, noOfSkips);
		setValue(4, isCompleted);
		setValue(5, createdDttm);
		setValue(6, lastUpdatedDttm);
	}

	@Override public Long component1(){ return null; }
	@Override public Long component2(){ return null; }
	@Override public Timestamp component3(){ return null; }
	@Override public Integer component4(){ return null; }
	@Override public Boolean component5(){ return null; }
	@Override public Timestamp component6(){ return null; }
	@Override public Timestamp component7(){ return null; }
	// Copies every field from any IProfilingStatus through the named setters; the argument must be
	// non-null, since each of its getters is called.
	@Override
	public void from(IProfilingStatus from)
	{
		setUserId(from.getUserId());
		setPId(from.getPId());
		setAttemptDate(from.getAttemptDate());
		setNoOfSkips(from.getNoOfSkips());
		setIsCompleted(from.getIsCompleted());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}
	// Lets the target pull from this record through its own from method, then returns that same
	// target.
	@Override
	public <E extends IProfilingStatus> E into(E into)
	{
		into.from(this);
		return into;
	}
}
