/*
 * Describes the public.tacacs_apps_configuration table to jOOQ with twelve typed column fields,
 * among them four boolean switches, max_requests_allowed_count and vendor_id.
 * TACACS_APPS_CONFIGURATION is the shared base instance; the String constructor and as() alias an
 * instance, and rename() creates a new base table under another name. The identity lookup returns
 * a constant from Keys that base and aliased instances share.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAppsConfigurationRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The defaulted flag only tells jOOQ whether the database supplies a value when an insert leaves
 * the column out. is_accounting_audit_enabled has defaulted(false), which means no database
 * default is assumed, not a default value of false; the other three booleans are marked
 * defaulted(true).
 */
public class JooqTacacsAppsConfiguration extends TableImpl<JooqTacacsAppsConfigurationRecord> {

    /**
     * Pins the serialization version of this serializable table type.
     */
    private static final long serialVersionUID = 332055522;

    /**
     * The reference instance of <code>public.tacacs_apps_configuration</code>
     */
    public static final JooqTacacsAppsConfiguration TACACS_APPS_CONFIGURATION = new JooqTacacsAppsConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqTacacsAppsConfigurationRecord> getRecordType() {
        return JooqTacacsAppsConfigurationRecord.class;
    }

    /**
     * The column <code>public.tacacs_apps_configuration.id</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Integer> ID = createField("id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.customer_id</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.client_name</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, String> CLIENT_NAME = createField("client_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.client_ip</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, String> CLIENT_IP = createField("client_ip", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.shared_secret</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, String> SHARED_SECRET = createField("shared_secret", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.customer_app_id</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Long> CUSTOMER_APP_ID = createField("customer_app_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.do_not_support_challenge</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Boolean> DO_NOT_SUPPORT_CHALLENGE = createField("do_not_support_challenge", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.is_accounting_audit_enabled</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Boolean> IS_ACCOUNTING_AUDIT_ENABLED = createField("is_accounting_audit_enabled", SQLDataType.BOOLEAN.defaulted(false), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.send_groups</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Boolean> SEND_GROUPS = createField("send_groups", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.send_privilege</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Boolean> SEND_PRIVILEGE = createField("send_privilege", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.max_requests_allowed_count</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Integer> MAX_REQUESTS_ALLOWED_COUNT = createField("max_requests_allowed_count", SQLDataType.INTEGER.defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_apps_configuration.vendor_id</code>.
     */
    public final TableField<JooqTacacsAppsConfigurationRecord, Long> VENDOR_ID = createField("vendor_id", SQLDataType.BIGINT.defaulted(true), this, "");

    /**
     * Create a <code>public.tacacs_apps_configuration</code> table reference
     */
    public JooqTacacsAppsConfiguration() {
        // A null aliased table makes this the base table; the shared instance is built this way.
        this("tacacs_apps_configuration", null);
    }

    /**
     * Create an aliased <code>public.tacacs_apps_configuration</code> table reference
     */
    public JooqTacacsAppsConfiguration(String alias) {
        // Example: new JooqTacacsAppsConfiguration("c") is the same as
        // TACACS_APPS_CONFIGURATION.as("c").
        this(alias, TACACS_APPS_CONFIGURATION);
    }

    private JooqTacacsAppsConfiguration(String alias, Table<JooqTacacsAppsConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqTacacsAppsConfiguration(String alias, Table<JooqTacacsAppsConfigurationRecord> aliased, Field<?>[] parameters) {
        // Every instance, aliased or not, records PUBLIC as its schema and has an empty comment.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqTacacsAppsConfigurationRecord, Integer> getIdentity() {
        // Returns the shared identity constant, the same object for base and aliased instances.
        // jOOQ uses the identity to learn which column the database generates on insert.
        return Keys.IDENTITY_TACACS_APPS_CONFIGURATION;
    }

    @Override
    public JooqTacacsAppsConfiguration as(String alias) {
        // Wraps this instance, so an alias of an alias keeps the chain back to the base table.
        return new JooqTacacsAppsConfiguration(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAppsConfiguration rename(String name) {
        // With a null aliased table, yields a new base table called name in PUBLIC rather than an
        // alias of this instance.
        return new JooqTacacsAppsConfiguration(name, null);
    }
}
