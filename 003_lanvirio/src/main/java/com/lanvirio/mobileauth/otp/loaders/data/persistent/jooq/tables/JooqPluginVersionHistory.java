/*
 * Maps the public.plugin_version_history table for jOOQ, exposing eight typed columns whose rows
 * load into JooqPluginVersionHistoryRecord. id is a non-null identity and license_plan_name is
 * non-null. release_date keeps six fractional-second digits, and is_multisite_plan carries the SQL
 * literal false as its declared default. The remaining columns are nullable text.
 * PLUGIN_VERSION_HISTORY is the shared unaliased instance. The alias constructor and as() wrap an
 * existing instance, while rename() builds a fresh unaliased table. getSchema and getIdentity
 * supply the schema and the identity that the constructor leaves out.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginVersionHistoryRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The suppressed unchecked and raw warnings arise from the casts in getIdentity and fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginVersionHistory extends TableImpl<JooqPluginVersionHistoryRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.plugin_version_history</code>
	 */
	public static final JooqPluginVersionHistory PLUGIN_VERSION_HISTORY = new JooqPluginVersionHistory();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqPluginVersionHistoryRecord> getRecordType() {
		// Every row fetched through this table, including through aliases and renamed copies, is
		// materialised as this record type.
		return JooqPluginVersionHistoryRecord.class;
	}

	/**
	 * The column <code>public.plugin_version_history.id</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.plugin_version_history.license_plan_name</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, String> LICENSE_PLAN_NAME = createField(DSL.name("license_plan_name"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.plugin_version_history.version_number</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, String> VERSION_NUMBER = createField(DSL.name("version_number"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.plugin_version_history.changelog</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, String> CHANGELOG = createField(DSL.name("changelog"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.plugin_version_history.release_date</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, Timestamp> RELEASE_DATE = createField(DSL.name("release_date"),
			SQLDataType.TIMESTAMP(6), this, "");

	/**
	 * The column <code>public.plugin_version_history.download_link</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, String> DOWNLOAD_LINK = createField(DSL.name("download_link"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.plugin_version_history.is_multisite_plan</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, Boolean> IS_MULTISITE_PLAN = createField(DSL.name("is_multisite_plan"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

	/**
	 * The column <code>public.plugin_version_history.other_notes</code>.
	 */
	public final TableField<JooqPluginVersionHistoryRecord, String> OTHER_NOTES = createField(DSL.name("other_notes"),
			SQLDataType.VARCHAR, this, "");

	private JooqPluginVersionHistory(Name alias, Table<JooqPluginVersionHistoryRecord> aliased) {
		// A null parameter array marks this as a plain table, not a table-valued function call.
		this(alias, aliased, null);
	}

	private JooqPluginVersionHistory(Name alias, Table<JooqPluginVersionHistoryRecord> aliased,
			Field<?>[] parameters) {
		// The schema argument is null, so qualification relies on the getSchema override.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.plugin_version_history</code> table reference
	 */
	public JooqPluginVersionHistory(Name alias) {
		// This always aliases the shared reference instance, whatever instance the caller holds.
		this(alias, PLUGIN_VERSION_HISTORY);
	}

	/**
	 * Create a <code>public.plugin_version_history</code> table reference
	 */
	public JooqPluginVersionHistory() {
		// This is the path used to build PLUGIN_VERSION_HISTORY itself, so the shared instance has
		// no aliased table behind it.
		this(DSL.name("plugin_version_history"), null);
	}

	@Override
	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqPluginVersionHistoryRecord, Long> getIdentity() {
		// The base class derives the identity from the column flagged identity(true), which is ID.
		// The cast fixes its type to Long.
		return (Identity<JooqPluginVersionHistoryRecord, Long>) super.getIdentity();
	}

	@Override
	public JooqPluginVersionHistory as(Name alias) {
		// This wraps this instance, so aliasing an alias nests the two.
		return new JooqPluginVersionHistory(alias, this);
	}

	@Override
	public JooqPluginVersionHistory rename(Name name) {
		// A null aliased table means the result refers to a table with the new name directly, not
		// to plugin_version_history under an alias.
		return new JooqPluginVersionHistory(name, null);
	}

	// -------------------------------------------------------------------------
	// Row8 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, String, String, String, Timestamp, String, Boolean, String> fieldsRow() {
		// The unchecked cast relies on the declaration order of the columns: Long id, then String,
		// String, String, then Timestamp release_date, String, Boolean is_multisite_plan, and
		// String other_notes. Moving a field without changing these type arguments breaks typed
		// access.
		return (Row8) super.fieldsRow();
	}
}
