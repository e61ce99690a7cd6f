/*
 * Models public.biometric_creds for jOOQ. Each row ties a customer id and a user id to stored
 * credential data and a device type, with a generated id, a guid and a creation time. The database
 * fills guid through uuid_generate_v4() and created_dttm through now() when they are not supplied.
 * guid is declared unique alongside the id primary key. Class initialisation creates the shared
 * base instance; aliases wrap a table and renames build unaliased copies, each in a String form
 * and a Name form.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBiometricCredsRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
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
 * guid and created_dttm are the only nullable columns, and they are the two with database
 * defaults. created_dttm maps to LocalDateTime rather than Timestamp.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBiometricCreds extends TableImpl<JooqBiometricCredsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.biometric_creds</code>
     */
    public static final JooqBiometricCreds BIOMETRIC_CREDS = new JooqBiometricCreds();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBiometricCredsRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqBiometricCredsRecord.class;
    }

    /**
     * The column <code>public.biometric_creds.id</code>.
     */
    public final TableField<JooqBiometricCredsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.biometric_creds.guid</code>.
     */
    public final TableField<JooqBiometricCredsRecord, UUID> GUID = createField(DSL.name("guid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * The column <code>public.biometric_creds.customer_id</code>.
     */
    public final TableField<JooqBiometricCredsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.biometric_creds.user_id</code>.
     */
    public final TableField<JooqBiometricCredsRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.biometric_creds.credential_data</code>.
     */
    public final TableField<JooqBiometricCredsRecord, String> CREDENTIAL_DATA = createField(DSL.name("credential_data"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.biometric_creds.created_dttm</code>.
     */
    public final TableField<JooqBiometricCredsRecord, LocalDateTime> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>public.biometric_creds.device_type</code>.
     */
    public final TableField<JooqBiometricCredsRecord, String> DEVICE_TYPE = createField(DSL.name("device_type"), SQLDataType.VARCHAR.nullable(false), this, "");

    // Used for aliases and renames; null parameters mark an ordinary table, not a table-valued
    // function.
    private JooqBiometricCreds(Name alias, Table<JooqBiometricCredsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqBiometricCreds(Name alias, Table<JooqBiometricCredsRecord> aliased, Field<?>[] parameters) {
        // The null schema argument leaves the schema to getSchema. The empty comment and
        // TableOptions.table() describe a regular table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.biometric_creds</code> table reference
     */
    public JooqBiometricCreds(String alias) {
        // Converts the String with DSL.name, so "b" yields an alias b over the shared
        // BIOMETRIC_CREDS.
        this(DSL.name(alias), BIOMETRIC_CREDS);
    }

    /**
     * Create an aliased <code>public.biometric_creds</code> table reference
     */
    public JooqBiometricCreds(Name alias) {
        // Always wraps the shared instance, whichever instance is in hand.
        this(alias, BIOMETRIC_CREDS);
    }

    /**
     * Create a <code>public.biometric_creds</code> table reference
     */
    public JooqBiometricCreds() {
        // A null aliased table marks the base table named biometric_creds.
        this(DSL.name("biometric_creds"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema; the base table reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBiometricCredsRecord, Long> getIdentity() {
        // Defers to TableImpl rather than a Keys constant. The cast only narrows the generic type
        // to this record and the Long id.
        return (Identity<JooqBiometricCredsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqBiometricCredsRecord> getPrimaryKey() {
        // Builds a new enforced key over the shared instance's ID on each call, even on an alias.
        return Internal.createUniqueKey(BIOMETRIC_CREDS, DSL.name("biometric_creds_pkey"), new TableField[] { BIOMETRIC_CREDS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqBiometricCredsRecord>> getUniqueKeys() {
        // Lists only the guid key, since getPrimaryKey reports id separately. A fresh list and key
        // are built on every call.
        return Arrays.asList(
            Internal.createUniqueKey(BIOMETRIC_CREDS, DSL.name("biometric_creds_guid_key"), new TableField[] { BIOMETRIC_CREDS.GUID }, true)
        );
    }

    @Override
    public JooqBiometricCreds as(String alias) {
        // Wraps this instance rather than the shared one.
        return new JooqBiometricCreds(DSL.name(alias), this);
    }

    @Override
    public JooqBiometricCreds as(Name alias) {
        return new JooqBiometricCreds(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBiometricCreds rename(String name) {
        // Converts the String with DSL.name and gives an unaliased table with the same seven
        // columns.
        return new JooqBiometricCreds(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBiometricCreds rename(Name name) {
        // A null aliased table keeps the result unaliased, so getSchema returns PUBLIC.
        return new JooqBiometricCreds(name, null);
    }

    // -------------------------------------------------------------------------
    // Row7 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, UUID, Long, Long, String, LocalDateTime, String> fieldsRow() {
        // The cast matches the declared order: id Long, guid UUID, customer_id Long, user_id Long,
        // credential_data String, created_dttm LocalDateTime, device_type String.
        return (Row7) super.fieldsRow();
    }
}
