/*
 * Maps the three-column bundled_licenses table of the public schema for jOOQ: an identity id plus
 * the varchar columns plan_name and bundled_license_plans. BUNDLED_LICENSES is the shared
 * reference; aliases wrap it and renames make an unaliased table, both through the private
 * constructors. The identity comes from Keys, and the schema is PUBLIC for every instance.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBundledLicensesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row3;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Silences the warning from the raw Row3 cast in fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBundledLicenses extends TableImpl<JooqBundledLicensesRecord> {

    // Fixed so that serialized references to this table stay compatible.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bundled_licenses</code>
     */
    public static final JooqBundledLicenses BUNDLED_LICENSES = new JooqBundledLicenses();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBundledLicensesRecord> getRecordType() {
        // jOOQ creates this record class for each fetched row.
        return JooqBundledLicensesRecord.class;
    }

    /**
     * The column <code>bundled_licenses.id</code>.
     */
    public final TableField<JooqBundledLicensesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>bundled_licenses.plan_name</code>.
     */
    public final TableField<JooqBundledLicensesRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>bundled_licenses.bundled_license_plans</code>.
     */
    public final TableField<JooqBundledLicensesRecord, String> BUNDLED_LICENSE_PLANS = createField(DSL.name("bundled_license_plans"), SQLDataType.VARCHAR, this, "");

    private JooqBundledLicenses(Name alias, Table<JooqBundledLicensesRecord> aliased) {
        // No function parameters, because this is a plain table.
        this(alias, aliased, null);
    }

    private JooqBundledLicenses(Name alias, Table<JooqBundledLicensesRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null and supplied by getSchema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>bundled_licenses</code> table reference
     */
    public JooqBundledLicenses(Name alias) {
        // Aliases the shared instance, so the alias refers to the base table.
        this(alias, BUNDLED_LICENSES);
    }

    /**
     * Create a <code>bundled_licenses</code> table reference
     */
    public JooqBundledLicenses() {
        // The null aliased table marks the real table; the static reference is built this way.
        this(DSL.name("bundled_licenses"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for aliases as well.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBundledLicensesRecord, Long> getIdentity() {
        // The identity is declared in Keys and matches the id column built with identity(true).
        return Keys.IDENTITY_BUNDLED_LICENSES;
    }

    @Override
    public JooqBundledLicenses as(Name alias) {
        // Wraps this instance, so an existing alias can be aliased again.
        return new JooqBundledLicenses(alias, this);
    }

    @Override
    public JooqBundledLicenses rename(Name name) {
        // Produces a plain table under the new name, not an alias.
        return new JooqBundledLicenses(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // The cast fixes the column types in order: the Long id, then the two varchar columns as
        // Strings.
        return (Row3) super.fieldsRow();
    }
}
