/*
 * Tells jOOQ about public.rba_preference, a three-column table fetched as JooqRbaPreferenceRecord.
 * Its columns are rba_preference_id (the non-null identity primary key), a nullable customer_id
 * and a nullable VARCHAR policy_combining_algorithm. Unlike the sibling tables it has no public
 * alias constructor, so aliases come only from as(). The key methods always refer to the static
 * RBA_PREFERENCE.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPreferenceRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row3;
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
 * Covers the unchecked casts and raw TableField arrays below.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPreference extends TableImpl<JooqRbaPreferenceRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.rba_preference</code>
	 */
	public static final JooqRbaPreference RBA_PREFERENCE = new JooqRbaPreference();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqRbaPreferenceRecord> getRecordType() {
		return JooqRbaPreferenceRecord.class;
	}

	/**
	 * The column <code>public.rba_preference.rba_preference_id</code>.
	 */
	public final TableField<JooqRbaPreferenceRecord, Long> RBA_PREFERENCE_ID = createField(DSL.name("rba_preference_id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this,  "");

	/**
	 * The column <code>public.rba_preference.customer_id</code>.
	 */
	public final TableField<JooqRbaPreferenceRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column
	 * <code>public.rba_preference.policy_combining_algorithm</code>.
	 */
	public final TableField<JooqRbaPreferenceRecord, String> POLICY_COMBINING_ALGORITHM = createField(DSL.name("policy_combining_algorithm"),
			SQLDataType.VARCHAR, this,  "");

	private JooqRbaPreference(Name alias, Table<JooqRbaPreferenceRecord> aliased) {
		// Reached from as(), rename() and the public constructor, always with null parameters.
		this(alias, aliased, null);
	}

	private JooqRbaPreference(Name alias, Table<JooqRbaPreferenceRecord> aliased, Field<?>[] parameters) {
		// The schema is null here; getSchema returns public for every instance.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create a <code>public.rba_preference</code> table reference
	 */
	public JooqRbaPreference() {
		// Builds the base table named rba_preference, which is how RBA_PREFERENCE is created.
		this(DSL.name("rba_preference"), null);
	}

	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqRbaPreferenceRecord, Long> getIdentity() {
		// rba_preference_id is the only identity column, so the Long cast fits.
		return (Identity<JooqRbaPreferenceRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqRbaPreferenceRecord> getPrimaryKey() {
		// Uses RBA_PREFERENCE.RBA_PREFERENCE_ID rather than this instance's field, and creates a
		// new enforced key object on each call.
		return Internal.createUniqueKey(RBA_PREFERENCE, DSL.name("rba_preference_pkey"), new TableField[] { RBA_PREFERENCE.RBA_PREFERENCE_ID }, true);
	}

	@Override
	public List<UniqueKey<JooqRbaPreferenceRecord>> getKeys() {
		// Only the primary key is listed as unique.
		return Arrays.<UniqueKey<JooqRbaPreferenceRecord>>asList(
				Internal.createUniqueKey(RBA_PREFERENCE, DSL.name("rba_preference_pkey"), new TableField[] { RBA_PREFERENCE.RBA_PREFERENCE_ID }, true)
			);
	}

	@Override
	public JooqRbaPreference as(Name alias) {
		// The only way to alias this table; it wraps this instance.
		return new JooqRbaPreference(alias, this);
	}

	@Override
	public JooqRbaPreference rename(Name name) {
		// A standalone copy under name, not an alias.
		return new JooqRbaPreference(name, null);
	}

	// -------------------------------------------------------------------------
	// Row3 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row3<Long, Long, String> fieldsRow() {
		// Row3 follows the order id, customer_id, algorithm; update it with any column change.
		return (Row3) super.fieldsRow();
	}
}
