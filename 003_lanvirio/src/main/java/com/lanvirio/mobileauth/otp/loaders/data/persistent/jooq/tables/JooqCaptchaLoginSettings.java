/*
 * Maps the captcha_login_settings table of the public schema for jOOQ: per-customer captcha
 * settings made of a captcha type, three boolean flags for the login, user registration and
 * forgot-password flows, and created and updated timestamps. Every column is either non-null or
 * has a default: id is the non-null identity, customer_id is required and carries its own unique
 * key, the flags default to false, captcha_type defaults to a PostgreSQL-cast string literal, and
 * both timestamps default to CURRENT_TIMESTAMP. CAPTCHA_LOGIN_SETTINGS is the shared reference,
 * and the constructors, as and rename all lead into the private constructors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCaptchaLoginSettingsRecord;

import java.time.LocalDateTime;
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
 * Covers the raw Row8 cast and the raw TableField arrays in the key methods.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqCaptchaLoginSettings extends TableImpl<JooqCaptchaLoginSettingsRecord> {

    // Keeps serialized references to this table compatible while the value stays 1.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>captcha_login_settings</code>
     */
    public static final JooqCaptchaLoginSettings CAPTCHA_LOGIN_SETTINGS = new JooqCaptchaLoginSettings();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCaptchaLoginSettingsRecord> getRecordType() {
        // Must match the TableImpl type argument, because jOOQ creates this class for fetched
        // rows.
        return JooqCaptchaLoginSettingsRecord.class;
    }

    /**
     * The column <code>captcha_login_settings.id</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>captcha_login_settings.customer_id</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>captcha_login_settings.captcha_type</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, String> CAPTCHA_TYPE = createField(DSL.name("captcha_type"), SQLDataType.VARCHAR(50).nullable(false).defaultValue(DSL.field("'GOOGLE_RECAPTCHA_V2'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>captcha_login_settings.login_flow</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, Boolean> LOGIN_FLOW = createField(DSL.name("login_flow"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>captcha_login_settings.user_registration_flow</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, Boolean> USER_REGISTRATION_FLOW = createField(DSL.name("user_registration_flow"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>captcha_login_settings.forgot_password_flow</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, Boolean> FORGOT_PASSWORD_FLOW = createField(DSL.name("forgot_password_flow"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>captcha_login_settings.created_at</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>captcha_login_settings.updated_at</code>.
     */
    public final TableField<JooqCaptchaLoginSettingsRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.LOCALDATETIME)), this, "");

    // Common path for aliases and renames; aliased is the renamed table, or null for a plain one.
    private JooqCaptchaLoginSettings(Name alias, Table<JooqCaptchaLoginSettingsRecord> aliased) {
        // This table takes no function parameters.
        this(alias, aliased, null);
    }

    private JooqCaptchaLoginSettings(Name alias, Table<JooqCaptchaLoginSettingsRecord> aliased, Field<?>[] parameters) {
        // The schema is left null here; getSchema decides it based on whether this instance is an
        // alias.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>captcha_login_settings</code> table reference
     */
    public JooqCaptchaLoginSettings(String alias) {
        // Wraps the string with DSL.name, then behaves like the Name overload.
        this(DSL.name(alias), CAPTCHA_LOGIN_SETTINGS);
    }

    /**
     * Create an aliased <code>captcha_login_settings</code> table reference
     */
    public JooqCaptchaLoginSettings(Name alias) {
        // Aliases the shared instance, so every alias built here refers back to the base table.
        this(alias, CAPTCHA_LOGIN_SETTINGS);
    }

    /**
     * Create a <code>captcha_login_settings</code> table reference
     */
    public JooqCaptchaLoginSettings() {
        // The null aliased table marks the real table; the static reference is created this way.
        this(DSL.name("captcha_login_settings"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema, while the plain table reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCaptchaLoginSettingsRecord, Long> getIdentity() {
        // Relies on the superclass and only narrows the type; ID is the only column marked
        // identity(true).
        return (Identity<JooqCaptchaLoginSettingsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCaptchaLoginSettingsRecord> getPrimaryKey() {
        // Builds a new enforced key named captcha_login_settings_pkey on each call, always on the
        // shared instance's ID.
        return Internal.createUniqueKey(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS, DSL.name("captcha_login_settings_pkey"), new TableField[] { JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCaptchaLoginSettingsRecord>> getUniqueKeys() {
        // A key separate from the primary key and made only of CUSTOMER_ID; being enforced, it
        // allows at most one settings row per customer, so a second row for customer 42 would
        // break it.
        return Arrays.<UniqueKey<JooqCaptchaLoginSettingsRecord>>asList(Internal.createUniqueKey(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS, DSL.name("captcha_login_settings_customer_id_key"), new TableField[] { JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID }, true));
    }

    @Override
    public JooqCaptchaLoginSettings as(String alias) {
        // Converts the string with DSL.name and wraps this instance, so aliases can be stacked.
        return new JooqCaptchaLoginSettings(DSL.name(alias), this);
    }

    @Override
    public JooqCaptchaLoginSettings as(Name alias) {
        // Passing this rather than the shared instance keeps any existing alias in the chain.
        return new JooqCaptchaLoginSettings(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCaptchaLoginSettings rename(String name) {
        // String form of rename; the result is a plain table, not an alias.
        return new JooqCaptchaLoginSettings(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCaptchaLoginSettings rename(Name name) {
        // Drops any alias this instance had and gives a fresh reference under the new name.
        return new JooqCaptchaLoginSettings(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, Boolean, Boolean, Boolean, LocalDateTime, LocalDateTime> fieldsRow() {
        // The cast fixes the column types in order: Long id, Long customer_id, String
        // captcha_type, three Booleans, then two LocalDateTime timestamps.
        return (Row8) super.fieldsRow();
    }
}
