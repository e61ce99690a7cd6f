/*
 * Gives jOOQ a typed description of public.radius_apps_configuration: sixteen columns, a BIGINT
 * identity id, and a primary key named radius_apps_configuration_pkey on that id. Queries use the
 * static RADIUS_APPS_CONFIGURATION or aliased copies made by as or the alias constructors, and
 * each copy builds its own column fields bound to itself. Most boolean columns carry a false
 * default expression, max_requests_allowed_count defaults to 5, and allowed_methods is a CLOB
 * mapped to String. Because fieldsRow exposes all columns as a Row16, the column list and that row
 * type must keep the same order and count.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRadiusAppsConfigurationRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row16;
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
 * Table type whose fetched rows become JooqRadiusAppsConfigurationRecord instances.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRadiusAppsConfiguration extends TableImpl<JooqRadiusAppsConfigurationRecord> {

    // Fixed serial version for this serializable TableImpl subclass.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.radius_apps_configuration</code>
     */
    public static final JooqRadiusAppsConfiguration RADIUS_APPS_CONFIGURATION = new JooqRadiusAppsConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqRadiusAppsConfigurationRecord> getRecordType() {
        // Record class jOOQ instantiates for rows read through this table or any of its aliases.
        return JooqRadiusAppsConfigurationRecord.class;
    }

    /**
     * The column <code>public.radius_apps_configuration.id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.radius_apps_configuration.customer_id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.radius_apps_configuration.client_name</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> CLIENT_NAME = createField(DSL.name("client_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.radius_apps_configuration.client_ip</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> CLIENT_IP = createField(DSL.name("client_ip"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.radius_apps_configuration.shared_secret</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> SHARED_SECRET = createField(DSL.name("shared_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.radius_apps_configuration.customer_app_id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> CUSTOMER_APP_ID = createField(DSL.name("customer_app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.radius_apps_configuration.do_not_support_challenge</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> DO_NOT_SUPPORT_CHALLENGE = createField(DSL.name("do_not_support_challenge"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.send_attributes</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> SEND_ATTRIBUTES = createField(DSL.name("send_attributes"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Integer> MAX_REQUESTS_ALLOWED_COUNT = createField(DSL.name("max_requests_allowed_count"), SQLDataType.INTEGER.defaultValue(DSL.field("5", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> IS_ACCOUNTING_AUDIT_ENABLED = createField(DSL.name("is_accounting_audit_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.group_delimiter</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> GROUP_DELIMITER = createField(DSL.name("group_delimiter"), SQLDataType.VARCHAR.defaultValue(DSL.field("''::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.allow_change_password</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> ALLOW_CHANGE_PASSWORD = createField(DSL.name("allow_change_password"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.force_message_authenticator</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> FORCE_MESSAGE_AUTHENTICATOR = createField(DSL.name("force_message_authenticator"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.audit_invalid_users</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> AUDIT_INVALID_USERS = createField(DSL.name("audit_invalid_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.radius_apps_configuration.default_eap_method</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> DEFAULT_EAP_METHOD = createField(DSL.name("default_eap_method"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.radius_apps_configuration.allowed_methods</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> ALLOWED_METHODS = createField(DSL.name("allowed_methods"), SQLDataType.CLOB, this, "");

    // Two-argument form used by all public constructors and by as and rename; it only adds null
    // parameters.
    private JooqRadiusAppsConfiguration(Name alias, Table<JooqRadiusAppsConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    // All construction paths meet here. The null schema is supplied later by getSchema, null
    // parameters mean a plain table, and TableOptions.table() marks it as an ordinary table, not a
    // view.
    private JooqRadiusAppsConfiguration(Name alias, Table<JooqRadiusAppsConfigurationRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.radius_apps_configuration</code> table reference
     */
    public JooqRadiusAppsConfiguration(String alias) {
        // Aliases the static reference instance; with alias "r", the columns render as
        // r.client_ip, r.shared_secret and so on.
        this(DSL.name(alias), RADIUS_APPS_CONFIGURATION);
    }

    /**
     * Create an aliased <code>public.radius_apps_configuration</code> table reference
     */
    public JooqRadiusAppsConfiguration(Name alias) {
        // Name variant of the alias constructor, also aliasing the static instance.
        this(alias, RADIUS_APPS_CONFIGURATION);
    }

    /**
     * Create a <code>public.radius_apps_configuration</code> table reference
     */
    public JooqRadiusAppsConfiguration() {
        // Unaliased reference named radius_apps_configuration; the static instance is created
        // through this constructor.
        this(DSL.name("radius_apps_configuration"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns null for an alias so it renders unqualified; otherwise it returns public, so the
        // base table renders as public.radius_apps_configuration.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRadiusAppsConfigurationRecord, Long> getIdentity() {
        // Typed view of the inherited identity. ID is the only column declared identity(true)
        // here, so its generated values are Long.
        return (Identity<JooqRadiusAppsConfigurationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRadiusAppsConfigurationRecord> getPrimaryKey() {
        // Builds the key anew on each call against the static instance's ID, so aliases and
        // renamed copies report that same key; the final true flags it as enforced.
        return Internal.createUniqueKey(RADIUS_APPS_CONFIGURATION, DSL.name("radius_apps_configuration_pkey"), new TableField[] { RADIUS_APPS_CONFIGURATION.ID }, true);
    }

    @Override
    public JooqRadiusAppsConfiguration as(String alias) {
        // Aliases this instance, which may itself be a renamed copy, rather than the static
        // reference.
        return new JooqRadiusAppsConfiguration(DSL.name(alias), this);
    }

    @Override
    public JooqRadiusAppsConfiguration as(Name alias) {
        return new JooqRadiusAppsConfiguration(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRadiusAppsConfiguration rename(String name) {
        // New unaliased table under another name with the same columns, still reported in the
        // public schema because aliased is null.
        return new JooqRadiusAppsConfiguration(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRadiusAppsConfiguration rename(Name name) {
        // Name form of rename, with the same unaliased result.
        return new JooqRadiusAppsConfiguration(name, null);
    }

    // -------------------------------------------------------------------------
    // Row16 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row16<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean, String, String> fieldsRow() {
        // The cast is raw, so nothing here checks the generic types. They list the column types in
        // declaration order, from ID as Long through ALLOWED_METHODS as String; for example, the
        // ninth is Integer for MAX_REQUESTS_ALLOWED_COUNT. Adding, removing or reordering a column
        // needs the matching change to this signature, including the Row arity.
        return (Row16) super.fieldsRow();
    }
}
