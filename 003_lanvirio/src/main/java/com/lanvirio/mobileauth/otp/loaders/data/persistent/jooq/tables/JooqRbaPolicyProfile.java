/*
 * Gives jOOQ the shape of the public.rba_policy_profile table: eight columns typed for queries,
 * rows mapped to JooqRbaPolicyProfileRecord, and policy_profile_id as the non-null identity
 * primary key. All other columns are nullable, and is_default defaults to false in SQL. The static
 * RBA_POLICY_PROFILE is the base that the public alias constructor wraps and that both key methods
 * refer to. as() and rename() derive new instances from whichever instance they are called on.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyProfileRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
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
 * Silences the unchecked casts in getIdentity and fieldsRow and the raw TableField arrays in the
 * key methods.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaPolicyProfile extends TableImpl<JooqRbaPolicyProfileRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.rba_policy_profile</code>
	 */
	public static final JooqRbaPolicyProfile RBA_POLICY_PROFILE = new JooqRbaPolicyProfile();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqRbaPolicyProfileRecord> getRecordType() {
		// Fetched rows of this table become instances of this record class.
		return JooqRbaPolicyProfileRecord.class;
	}

	/**
	 * The column <code>public.rba_policy_profile.policy_profile_id</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, Long> POLICY_PROFILE_ID = createField(DSL.name("policy_profile_id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this,  "");

	/**
	 * The column <code>public.rba_policy_profile.customer_id</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this,  "");

	/**
	 * The column <code>public.rba_policy_profile.policy_profile_name</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, String> POLICY_PROFILE_NAME = createField(DSL.name("policy_profile_name"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column
	 * <code>public.rba_policy_profile.policy_profile_description</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, String> POLICY_PROFILE_DESCRIPTION = createField(DSL.name("policy_profile_description"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column
	 * <code>public.rba_policy_profile.policy_combining_algorithm</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, String> POLICY_COMBINING_ALGORITHM = createField(DSL.name("policy_combining_algorithm"),
			SQLDataType.VARCHAR, this,  "");

	/**
	 * The column <code>public.rba_policy_profile.is_default</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this,  "");

	/**
	 * The column <code>public.rba_policy_profile.created_dttm</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	/**
	 * The column <code>public.rba_policy_profile.last_updated_dttm</code>.
	 */
	public final TableField<JooqRbaPolicyProfileRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"),
			SQLDataType.TIMESTAMP(6), this,  "");

	private JooqRbaPolicyProfile(Name alias, Table<JooqRbaPolicyProfileRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqRbaPolicyProfile(Name alias, Table<JooqRbaPolicyProfileRecord> aliased, Field<?>[] parameters) {
		// Passing a null schema relies on the getSchema override; the null parameters array, which
		// every constructor here passes, means an ordinary table rather than a function call.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.rba_policy_profile</code> table
	 * reference
	 */
	public JooqRbaPolicyProfile(Name alias) {
		// Always wraps the static instance, giving the same table as RBA_POLICY_PROFILE.as(alias).
		this(alias, RBA_POLICY_PROFILE);
	}

	/**
	 * Create a <code>public.rba_policy_profile</code> table reference
	 */
	public JooqRbaPolicyProfile() {
		// The base table, named rba_policy_profile with nothing aliased; the static instance is
		// built through this.
		this(DSL.name("rba_policy_profile"), null);
	}

	public Schema getSchema() {
		// Every instance belongs to the public schema, aliases and renamed copies included.
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqRbaPolicyProfileRecord, Long> getIdentity() {
		// The cast is unchecked; policy_profile_id is the sole identity(true) column, hence the
		// Long type.
		return (Identity<JooqRbaPolicyProfileRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqRbaPolicyProfileRecord> getPrimaryKey() {
		// Always keyed on the static instance's POLICY_PROFILE_ID, even when called on an alias; a
		// new UniqueKey named rba_policy_profile_pkey is built on each call.
		return Internal.createUniqueKey(RBA_POLICY_PROFILE, DSL.name("rba_policy_profile_pkey"), new TableField[] { RBA_POLICY_PROFILE.POLICY_PROFILE_ID }, true);
	}

	@Override
	public List<UniqueKey<JooqRbaPolicyProfileRecord>> getKeys() {
		// Holds just the primary key again, so jOOQ knows of no other unique constraint on this
		// table.
		return Arrays.<UniqueKey<JooqRbaPolicyProfileRecord>>asList(
				Internal.createUniqueKey(RBA_POLICY_PROFILE, DSL.name("rba_policy_profile_pkey"), new TableField[] { RBA_POLICY_PROFILE.POLICY_PROFILE_ID }, true)
			);
	}

	@Override
	public JooqRbaPolicyProfile as(Name alias) {
		// Aliases this instance as it stands.
		return new JooqRbaPolicyProfile(alias, this);
	}

	@Override
	public JooqRbaPolicyProfile rename(Name name) {
		// A fresh unaliased table with the new name and these columns.
		return new JooqRbaPolicyProfile(name, null);
	}

	// -------------------------------------------------------------------------
	// Row8 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, String, String, String, Boolean, Timestamp, Timestamp> fieldsRow() {
		// Row8 matches the column order: two BIGINT ids, three VARCHARs, is_default, then two
		// TIMESTAMP(6) columns; changing a column means changing this type.
		return (Row8) super.fieldsRow();
	}
}
