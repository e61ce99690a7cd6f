/*
 * Maps the public.rba_policy_set table for jOOQ: ten typed columns, rows fetched as
 * JooqRbaPolicySetRecord, and policy_set_id as the non-null identity key. The other columns are
 * nullable. In SQL, is_enabled defaults to true and is_default and is_deleted to false, and
 * deleted_dttm joins created_dttm and last_updated_dttm as a third timestamp. RBA_POLICY_SET is
 * created when the class loads; it is both the table the alias constructor wraps and the one the
 * key methods are built on. Every instance gets its own column objects, since they are instance
 * fields created with this.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicySetRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Covers the unchecked casts below and the raw TableField arrays passed to createUniqueKey.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPolicySet extends TableImpl<JooqRbaPolicySetRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.rba_policy_set</code>
	 */
	public static final JooqRbaPolicySet RBA_POLICY_SET = new JooqRbaPolicySet();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqRbaPolicySetRecord> getRecordType() {
		// jOOQ builds one of these for each row it fetches from this table.
		return JooqRbaPolicySetRecord.class;
	}

	/**
	 * The column <code>public.rba_policy_set.policy_set_id</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Long> POLICY_SET_ID = createField(DSL.name("policy_set_id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this,  "");

	/**
	 * The column <code>public.rba_policy_set.customer_id</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy_set.policy_profile_id</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Long> POLICY_PROFILE_ID = createField(DSL.name("policy_profile_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy_set.policy_set_name</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, String> POLICY_SET_NAME = createField(DSL.name("policy_set_name"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column <code>public.rba_policy_set.is_default</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy_set.is_enabled</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Boolean> IS_ENABLED = createField(DSL.name("is_enabled"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy_set.is_deleted</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Boolean> IS_DELETED = createField(DSL.name("is_deleted"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy_set.created_dttm</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	/**
	 * The column <code>public.rba_policy_set.last_updated_dttm</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	/**
	 * The column <code>public.rba_policy_set.deleted_dttm</code>.
	 */
	public final TableField<JooqRbaPolicySetRecord, Timestamp> DELETED_DTTM = createField(DSL.name("deleted_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	private JooqRbaPolicySet(Name alias, Table<JooqRbaPolicySetRecord> aliased) {
		// Every path reaches the three-argument constructor with null parameters, so no instance
		// is a table-valued function.
		this(alias, aliased, null);
	}

	private JooqRbaPolicySet(Name alias, Table<JooqRbaPolicySetRecord> aliased, Field<?>[] parameters) {
		// The null schema is covered by the getSchema override; the empty comment and table()
		// options describe a plain table.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.rba_policy_set</code> table reference
	 */
	public JooqRbaPolicySet(Name alias) {
		// Same result as RBA_POLICY_SET.as(alias), since the static instance is what gets wrapped.
		this(alias, RBA_POLICY_SET);
	}

	/**
	 * Create a <code>public.rba_policy_set</code> table reference
	 */
	public JooqRbaPolicySet() {
		// Unaliased constructor; the static RBA_POLICY_SET is created through it.
		this(DSL.name("rba_policy_set"), null);
	}

	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqRbaPolicySetRecord, Long> getIdentity() {
		// The cast fits because policy_set_id, a BIGINT, is the one column marked identity(true).
		return (Identity<JooqRbaPolicySetRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqRbaPolicySetRecord> getPrimaryKey() {
		// The key is named rba_policy_sets_pkey, with a plural, and is built on each call from the
		// static instance's POLICY_SET_ID, so aliases report the base table's column.
		return Internal.createUniqueKey(RBA_POLICY_SET, DSL.name("rba_policy_sets_pkey"), new TableField[] { RBA_POLICY_SET.POLICY_SET_ID }, true);
	}

	@Override
	public List<UniqueKey<JooqRbaPolicySetRecord>> getKeys() {
		// One element: the same primary key, which is the only unique key jOOQ is told about.
		return Arrays.<UniqueKey<JooqRbaPolicySetRecord>>asList(
				Internal.createUniqueKey(RBA_POLICY_SET, DSL.name("rba_policy_sets_pkey"), new TableField[] { RBA_POLICY_SET.POLICY_SET_ID }, true)
			);
	}

	@Override
	public JooqRbaPolicySet as(Name alias) {
		// Wraps this instance, so an alias of an alias nests.
		return new JooqRbaPolicySet(alias, this);
	}

	@Override
	public JooqRbaPolicySet rename(Name name) {
		// Passes no aliased table, giving a new standalone table under name.
		return new JooqRbaPolicySet(name, null);
	}

	// -------------------------------------------------------------------------
	// Row10 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, Long, String, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
		// Row10 mirrors the declaration order: three BIGINT ids, the VARCHAR name, three flags,
		// then three TIMESTAMP(6) columns; keep both in step when columns change.
		return (Row10) super.fieldsRow();
	}
}
