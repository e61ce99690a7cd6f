/*
 * Describes the public.rba_policy table to jOOQ, so queries can name its fifteen columns with
 * their types and fetch rows as JooqRbaPolicyRecord objects. The static RBA_POLICY is built when
 * the class loads. It is the base table that the alias constructor wraps and that the key methods
 * point at. Each instance, alias or not, creates its own column objects, because the columns are
 * instance fields built with this. policy_id is a non-null identity BIGINT and the only key
 * column; every other column is nullable, and the four boolean flags carry SQL defaults
 * (is_enabled true, the rest false).
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row15;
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
 * The casts in getIdentity and fieldsRow are unchecked, and the key methods build raw TableField
 * arrays; this keeps those warnings quiet.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPolicy extends TableImpl<JooqRbaPolicyRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.rba_policy</code>
	 */
	public static final JooqRbaPolicy RBA_POLICY = new JooqRbaPolicy();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqRbaPolicyRecord> getRecordType() {
		// jOOQ maps each row fetched from this table into this class, which must match the
		// TableImpl type argument.
		return JooqRbaPolicyRecord.class;
	}

	/**
	 * The column <code>public.rba_policy.policy_id</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> POLICY_ID = createField(DSL.name("policy_id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this,  "");

	/**
	 * The column <code>public.rba_policy.policy_set_id</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> POLICY_SET_ID = createField(DSL.name("policy_set_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy.policy_profile_id</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> POLICY_PROFILE_ID = createField(DSL.name("policy_profile_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy.customer_id</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy.overridden_policy_id</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> OVERRIDDEN_POLICY_ID = createField(DSL.name("overridden_policy_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy.policy_name</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, String> POLICY_NAME = createField(DSL.name("policy_name"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column <code>public.rba_policy.policy_file_location</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, String> POLICY_FILE_LOCATION = createField(DSL.name("policy_file_location"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column <code>public.rba_policy.policy_order</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Long> POLICY_ORDER = createField(DSL.name("policy_order"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy.is_default</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy.is_enabled</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Boolean> IS_ENABLED = createField(DSL.name("is_enabled"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy.is_deleted</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Boolean> IS_DELETED = createField(DSL.name("is_deleted"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy.is_overridden</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Boolean> IS_OVERRIDDEN = createField(DSL.name("is_overridden"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy.created_dttm</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	/**
	 * The column <code>public.rba_policy.last_updated_dttm</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	/**
	 * The column <code>public.rba_policy.deleted_dttm</code>.
	 */
	public final TableField<JooqRbaPolicyRecord, Timestamp> DELETED_DTTM = createField(DSL.name("deleted_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	// A non-null aliased table makes this instance an alias of it, while null makes it a plain
	// table named by alias; null parameters mean it is not a table-valued function.
	private JooqRbaPolicy(Name alias, Table<JooqRbaPolicyRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqRbaPolicy(Name alias, Table<JooqRbaPolicyRecord> aliased, Field<?>[] parameters) {
		// Schema is passed as null and supplied by getSchema instead; TableOptions.table() marks
		// an ordinary table, not a view.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.rba_policy</code> table reference
	 */
	public JooqRbaPolicy(Name alias) {
		// Equivalent to RBA_POLICY.as(alias), since the static base table is always the one
		// wrapped.
		this(alias, RBA_POLICY);
	}

	/**
	 * Create a <code>public.rba_policy</code> table reference
	 */
	public JooqRbaPolicy() {
		this(DSL.name("rba_policy"), null);
	}

	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqRbaPolicyRecord, Long> getIdentity() {
		// Narrows the inherited identity to Long; policy_id is the only column declared
		// identity(true), so it is the one this identity describes.
		return (Identity<JooqRbaPolicyRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqRbaPolicyRecord> getPrimaryKey() {
		// Built fresh on every call and always on the static RBA_POLICY's POLICY_ID rather than
		// this instance's, so an alias reports the base table's column; true marks the key
		// rba_policy_pkey as enforced.
		return Internal.createUniqueKey(RBA_POLICY, DSL.name("rba_policy_pkey"), new TableField[] { RBA_POLICY.POLICY_ID }, true);
	}

	@Override
	public List<UniqueKey<JooqRbaPolicyRecord>> getKeys() {
		return Arrays.<UniqueKey<JooqRbaPolicyRecord>>asList(
				Internal.createUniqueKey(RBA_POLICY, DSL.name("rba_policy_pkey"), new TableField[] { RBA_POLICY.POLICY_ID }, true)
			);
	}

	@Override
	public JooqRbaPolicy as(Name alias) {
		// Wraps this, so aliasing an alias nests it instead of going back to the base table.
		return new JooqRbaPolicy(alias, this);
	}

	@Override
	public JooqRbaPolicy rename(Name name) {
		// No aliased table is passed, so the result is a standalone table under the new name with
		// the same columns.
		return new JooqRbaPolicy(name, null);
	}

	// -------------------------------------------------------------------------
	// Row15 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row15<Long, Long, Long, Long, Long, String, String, Long, Boolean, Boolean, Boolean, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
		// The cast holds only while the columns keep their declaration order: five BIGINT ids, two
		// VARCHARs, policy_order, the four flags, then three TIMESTAMP(6) columns with six
		// fractional-second digits; adding or moving a column means changing the Row15 type.
		return (Row15) super.fieldsRow();
	}
}
