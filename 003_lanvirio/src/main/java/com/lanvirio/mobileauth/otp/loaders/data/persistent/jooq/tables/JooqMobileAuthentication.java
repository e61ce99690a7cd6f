/*
 * Describes the mobile_authentication table in the public schema to jOOQ, so queries can use its
 * fourteen typed columns. It hands out instances that act as the table itself, as an alias of it,
 * or as a renamed copy. Every constructor passes on to one private constructor. That constructor
 * gives TableImpl the name, the table being aliased (null for the base table) and no parameters.
 * The static MOBILE_AUTHENTICATION instance is the usual entry point. Four columns are declared
 * with default expressions: is_voice_configured and is_encrypted default to false,
 * using_new_ios_app defaults to true, and android_cloud_messaging defaults to 'FCM'.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileAuthenticationRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row14;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Warnings are suppressed because the raw Row14 cast in fieldsRow cannot be checked by the
 * compiler.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqMobileAuthentication extends TableImpl<JooqMobileAuthenticationRecord> {

    // Serialization version id; jOOQ query parts are Serializable, so changing this value makes
    // instances serialized earlier unreadable.
    private static final long serialVersionUID = 1481139038;

    /**
     * The reference instance of <code>mobile_authentication</code>
     */
    public static final JooqMobileAuthentication MOBILE_AUTHENTICATION = new JooqMobileAuthentication();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqMobileAuthenticationRecord> getRecordType() {
        // jOOQ creates an object of this record class for each row fetched from this table and for
        // each new record made against it.
        return JooqMobileAuthenticationRecord.class;
    }

    /**
     * The column <code>mobile_authentication.encryption_key</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> ENCRYPTION_KEY = createField(DSL.name("encryption_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_authentication.end_user_email</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_authentication.registration_id</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> REGISTRATION_ID = createField(DSL.name("registration_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_authentication.device_type</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> DEVICE_TYPE = createField(DSL.name("device_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_authentication.is_voice_configured</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, Boolean> IS_VOICE_CONFIGURED = createField(DSL.name("is_voice_configured"), SQLDataType.BOOLEAN.defaultValue(org.jooq.impl.DSL.field("false", org.jooq.impl.SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>mobile_authentication.is_encrypted</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, Boolean> IS_ENCRYPTED = createField(DSL.name("is_encrypted"), SQLDataType.BOOLEAN.defaultValue(org.jooq.impl.DSL.field("false", org.jooq.impl.SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>mobile_authentication.app_version</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> APP_VERSION = createField(DSL.name("app_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_authentication.registration_dttm</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, java.sql.Timestamp> REGISTRATION_DTTM = createField(DSL.name("registration_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>mobile_authentication.last_updated_dttm</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, java.sql.Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>mobile_authentication.android_cloud_messaging</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> ANDROID_CLOUD_MESSAGING = createField(DSL.name("android_cloud_messaging"), SQLDataType.VARCHAR.defaultValue(org.jooq.impl.DSL.field("'FCM'::character varying", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>mobile_authentication.using_new_ios_app</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, Boolean> USING_NEW_IOS_APP = createField(DSL.name("using_new_ios_app"), SQLDataType.BOOLEAN.defaultValue(org.jooq.impl.DSL.field("true", org.jooq.impl.SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>mobile_authentication.customer_id</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>mobile_authentication.user_id</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>mobile_authentication.guid</code>.
     */
    public final TableField<JooqMobileAuthenticationRecord, String> GUID = createField(DSL.name("guid"), SQLDataType.VARCHAR(255), this, "");

    /**
     * Create a <code>mobile_authentication</code> table reference
     */
    public JooqMobileAuthentication(String alias) {
        // DSL.name treats the whole string as one identifier part, so a dotted string such as
        // "a.b" stays a single name rather than becoming a schema-qualified one.
        this(DSL.name(alias), MOBILE_AUTHENTICATION);
    }

    /**
     * Create a <code>mobile_authentication</code> table reference
     */
    public JooqMobileAuthentication(Name alias) {
        // Every alias built by a public constructor points at the static reference instance, so it
        // renders as mobile_authentication AS alias regardless of which instance the caller holds.
        this(alias, MOBILE_AUTHENTICATION);
    }

    /**
     * Create a <code>mobile_authentication</code> table reference
     */
    public JooqMobileAuthentication() {
        // Base table: the null aliased argument marks this as the real table, and getSchema relies
        // on that to qualify it with the public schema.
        this(DSL.name("mobile_authentication"), null);
    }

    private JooqMobileAuthentication(Name alias, Table<JooqMobileAuthenticationRecord> aliased) {
        // Parameters are null because a plain table takes no arguments, unlike a table-valued
        // function.
        this(alias, aliased, null);
    }

    private JooqMobileAuthentication(Name alias, Table<JooqMobileAuthenticationRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; the schema comes from the getSchema override. The empty
        // comment and TableOptions.table() describe an ordinary table rather than a view or
        // function.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Aliased instances report no schema, so the alias is rendered bare. For example, as("m")
        // is referred to as m, while MOBILE_AUTHENTICATION itself is qualified as
        // public.mobile_authentication.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqMobileAuthentication as(String alias) {
        // Wraps this instance rather than the static one; for MOBILE_AUTHENTICATION the two are
        // the same object.
        return new JooqMobileAuthentication(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqMobileAuthentication as(Name alias) {
        // Same as the String form, except the caller's Name is used as given, so a qualified Name
        // keeps all its parts.
        return new JooqMobileAuthentication(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqMobileAuthentication rename(String name) {
        // Renaming drops any alias. The null aliased argument makes a new base table with the same
        // columns under another name, and getSchema still places it in the public schema.
        return new JooqMobileAuthentication(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqMobileAuthentication rename(Name name) {
        // Name-based form of the rename above; the result is unaliased, so it keeps the public
        // schema qualifier.
        return new JooqMobileAuthentication(name, null);
    }

    // -------------------------------------------------------------------------
    // Row14 type methods
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row14<String, String, String, String, Boolean, Boolean, String, java.sql.Timestamp, java.sql.Timestamp, String, Boolean, Long, Long, String> fieldsRow() {
        // The cast holds only because TableImpl collects the column fields in declaration order.
        // Moving a field declaration without changing the matching one of the fourteen type
        // arguments puts values under the wrong Java type.
        return (Row14) super.fieldsRow();
    }
}
