/*
 * Maps the single skeys column of the public.skeys table to a one-field jOOQ record that also
 * implements ISkeys. Slot 0 is the only value, and value1, component1, field1, from and into all
 * go through it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISkeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSkeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Row1;
import org.jooq.impl.TableRecordImpl;

/**
 * Has no primary key accessor and extends TableRecordImpl, so rows can be inserted but cannot be
 * updated or deleted by key.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "skeys", schema = "public"
)
public class JooqSkeysRecord extends TableRecordImpl<JooqSkeysRecord> implements Record1<String>, ISkeys {

	private static final long serialVersionUID = 1L;

	@Override
	public void setSkeys(String value) {
		set(0, value);
	}

	@Column(name = "skeys")
	@Override
	public String getSkeys() {
		return (String) get(0);
	}

	// -------------------------------------------------------------------------
	// Record1 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row1<String> fieldsRow() {
		return (Row1) super.fieldsRow();
	}

	@Override
	public Row1<String> valuesRow() {
		return (Row1) super.valuesRow();
	}

	public Field<String> field1() {
		// The column constant ends in an underscore, so it is a different name from the table
		// constant SKEYS.
		return JooqSkeys.SKEYS.SKEYS_;
	}

	@Override
	public String component1() {
		return getSkeys();
	}

	@Override
	public String value1() {
		return getSkeys();
	}

	@Override
	public JooqSkeysRecord value1(String value) {
		setSkeys(value);
		return this;
	}

	@Override
	public JooqSkeysRecord values(String value1) {
		// With a single column, values just sets slot 0 and returns this.
		value1(value1);
		return this;
	}

	@Override
	public void from(ISkeys from) {
		setSkeys(from.getSkeys());
	}

	@Override
	public <E extends ISkeys> E into(E into) {
		into.from(this);
		return into;
	}

	public JooqSkeysRecord() {
		super(JooqSkeys.SKEYS);
	}

	public JooqSkeysRecord(String skeys) {
		super(JooqSkeys.SKEYS);

		// Goes through setSkeys, unlike the other two records' constructors, which call setValue
		// by index; both store the value in slot 0.
		setSkeys(skeys);
	}
}
