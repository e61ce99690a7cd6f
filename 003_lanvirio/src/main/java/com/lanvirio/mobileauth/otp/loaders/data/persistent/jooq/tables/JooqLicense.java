/*
 * Maps public.license for jOOQ through one shared static instance with three columns: a non-null
 * identity license_id, plus nullable VARCHAR license_type and description. getPrimaryKey and
 * getKeys each build the key license_pkey on license_id from the static instance. fieldsRow gives
 * a typed three-value row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseRecord;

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
 * Covers the raw TableField arrays and the raw Row3 cast.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqLicense extends TableImpl<JooqLicenseRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.license</code>
     */
    public static final JooqLicense LICENSE = new JooqLicense();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqLicenseRecord> getRecordType() {
        // This is the record class jOOQ builds for license rows.
        return JooqLicenseRecord.class;
    }

    /**
     * The column <code>public.license.license_id</code>.
     */
    public final TableField<JooqLicenseRecord, Long> LICENSE_ID = createField(DSL.name("license_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.license.license_type</code>.
     */
    public final TableField<JooqLicenseRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license.description</code>.
     */
    public final TableField<JooqLicenseRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");

    private JooqLicense(Name alias, Table<JooqLicenseRecord> aliased) {
        // Null parameters mean an ordinary table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqLicense(Name alias, Table<JooqLicenseRecord> aliased, Field<?>[] parameters) {
        // Passes an empty comment and ordinary-table options to TableImpl.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.license</code> table reference
     */
    public JooqLicense(Name alias) {
        // Aliases the static instance so its columns are qualified by the alias.
        this(alias, LICENSE);
    }

    /**
     * Create a <code>public.license</code> table reference
     */
    public JooqLicense() {
        // A null aliased source makes this the base license table.
        this(DSL.name("license"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for the base table and for aliases alike.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqLicenseRecord, Long> getIdentity() {
        // The identity comes from license_id; the cast narrows it to Long.
        return (Identity<JooqLicenseRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqLicenseRecord> getPrimaryKey() {
        // Builds a new key object per call, always over the static instance's LICENSE_ID,
        // including for aliases.
        return Internal.createUniqueKey(JooqLicense.LICENSE, DSL.name("license_pkey"), new TableField[] { JooqLicense.LICENSE.LICENSE_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqLicenseRecord>> getKeys() {
        // Returns a one-element fixed-size list that repeats the getPrimaryKey definition, so both
        // must change together.
        return Arrays.<UniqueKey<JooqLicenseRecord>>asList(Internal.createUniqueKey(JooqLicense.LICENSE, DSL.name("license_pkey"), new TableField[] { JooqLicense.LICENSE.LICENSE_ID }, true));
    }

    @Override
    public JooqLicense as(Name alias) {
        // This instance is the aliased source.
        return new JooqLicense(alias, this);
    }

    @Override
    public JooqLicense rename(Name name) {
        // Dropping the aliased source makes the renamed copy a base table.
        return new JooqLicense(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // The order is license_id (Long), then license_type and description (both Strings).
        return (Row3) super.fieldsRow();
    }
}
