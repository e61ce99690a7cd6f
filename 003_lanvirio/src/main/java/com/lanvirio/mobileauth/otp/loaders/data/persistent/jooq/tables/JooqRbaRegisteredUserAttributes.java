/*
 * Describes public.rba_registered_user_attributes to jOOQ. Each row holds an attr_id, attr_name
 * and attr_value against a registered_user_profile_id and is keyed by a surrogate id. id is the
 * non-null identity primary key, and the other four columns are nullable with no defaults. The
 * static RBA_REGISTERED_USER_ATTRIBUTES is the base table for the alias constructor and for both
 * key methods, and results are fetched as JooqRbaRegisteredUserAttributesRecord.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserAttributesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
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
 * Quiets warnings from the unchecked casts and raw TableField arrays further down.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaRegisteredUserAttributes extends TableImpl<JooqRbaRegisteredUserAttributesRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of
	 * <code>public.rba_registered_user_attributes</code>
	 */
	public static final JooqRbaRegisteredUserAttributes RBA_REGISTERED_USER_ATTRIBUTES = new JooqRbaRegisteredUserAttributes();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqRbaRegisteredUserAttributesRecord> getRecordType() {
		// Each fetched row of this table is turned into this record type.
		return JooqRbaRegisteredUserAttributesRecord.class;
	}

	/**
	 * The column <code>public.rba_registered_user_attributes.id</code>.
	 */
	public final TableField<JooqRbaRegisteredUserAttributesRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this,  "");

	/**
	 * The column
	 * <code>public.rba_registered_user_attributes.registered_user_profile_id</code>.
	 */
	public final TableField<JooqRbaRegisteredUserAttributesRecord, Long> REGISTERED_USER_PROFILE_ID = createField(DSL.name("registered_user_profile_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_registered_user_attributes.attr_id</code>.
	 */
	public final TableField<JooqRbaRegisteredUserAttributesRecord, Long> ATTR_ID = createField(DSL.name("attr_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_registered_user_attributes.attr_name</code>.
	 */
	public final TableField<JooqRbaRegisteredUserAttributesRecord, String> ATTR_NAME = createField(DSL.name("attr_name"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column
	 * <code>public.rba_registered_user_attributes.attr_value</code>.
	 */
	public final TableField<JooqRbaRegisteredUserAttributesRecord, String> ATTR_VALUE = createField(DSL.name("attr_value"),
			SQLDataType.VARCHAR, this,  "");

	private JooqRbaRegisteredUserAttributes(Name alias, Table<JooqRbaRegisteredUserAttributesRecord> aliased) {
		// With null parameters this is always a plain table, never a function call.
		this(alias, aliased, null);
	}

	private JooqRbaRegisteredUserAttributes(Name alias, Table<JooqRbaRegisteredUserAttributesRecord> aliased, Field<?>[] parameters) {
		// No schema is passed, since getSchema provides public; the empty comment and table()
		// options mark an ordinary table.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased
	 * <code>public.rba_registered_user_attributes</code> table reference
	 */
	public JooqRbaRegisteredUserAttributes(Name alias) {
		// Wraps the static base instance, the same as calling as(alias) on it.
		this(alias, RBA_REGISTERED_USER_ATTRIBUTES);
	}

	/**
	 * Create a <code>public.rba_registered_user_attributes</code> table
	 * reference
	 */
	public JooqRbaRegisteredUserAttributes() {
		// The base, unaliased form; the static instance is made this way.
		this(DSL.name("rba_registered_user_attributes"), null);
	}

	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqRbaRegisteredUserAttributesRecord, Long> getIdentity() {
		// id, the only identity(true) column, is a BIGINT, so the Long cast holds.
		return (Identity<JooqRbaRegisteredUserAttributesRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqRbaRegisteredUserAttributesRecord> getPrimaryKey() {
		// Created anew on each call against the static instance's ID field, so an alias reports
		// the base table's column; the key rba_registered_user_attributes_pkey is marked enforced.
		return Internal.createUniqueKey(RBA_REGISTERED_USER_ATTRIBUTES, DSL.name("rba_registered_user_attributes_pkey"), new TableField[] { RBA_REGISTERED_USER_ATTRIBUTES.ID }, true);
	}

	@Override
	public List<UniqueKey<JooqRbaRegisteredUserAttributesRecord>> getKeys() {
		// The primary key is the only unique key declared.
		return Arrays.<UniqueKey<JooqRbaRegisteredUserAttributesRecord>>asList(
				Internal.createUniqueKey(RBA_REGISTERED_USER_ATTRIBUTES, DSL.name("rba_registered_user_attributes_pkey"), new TableField[] { RBA_REGISTERED_USER_ATTRIBUTES.ID }, true)
			);
	}

	@Override
	public JooqRbaRegisteredUserAttributes as(Name alias) {
		// Aliases this very instance.
		return new JooqRbaRegisteredUserAttributes(alias, this);
	}

	@Override
	public JooqRbaRegisteredUserAttributes rename(Name name) {
		// A standalone table with the new name, not an alias.
		return new JooqRbaRegisteredUserAttributes(name, null);
	}

	// -------------------------------------------------------------------------
	// Row5 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, Long, Long, String, String> fieldsRow() {
		// Row5 mirrors the declared order id, registered_user_profile_id, attr_id, attr_name,
		// attr_value; change it together with the columns.
		return (Row5) super.fieldsRow();
	}
}
