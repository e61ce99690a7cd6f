/*
 * Describes the radius_apps_configuration table to jOOQ as typed column handles, so queries can
 * use its fourteen columns and get JooqRadiusAppsConfigurationRecord rows back. A single static
 * reference instance is built when the class loads. The constructors, as and rename build further
 * references that either alias that instance or stand alone under a new name. Each instance builds
 * its own column fields when it is constructed. The overrides below supply schema, identity and
 * primary key metadata.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRadiusAppsConfigurationRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row14;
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
 * TableImpl supplies the query behaviour. Every column handle is an instance field, so an alias
 * gets fresh handles bound to itself rather than to the reference instance.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRadiusAppsConfiguration extends TableImpl<JooqRadiusAppsConfigurationRecord> {

    // Fixed version id for Java serialization of table instances.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>radius_apps_configuration</code>
     */
    public static final JooqRadiusAppsConfiguration RADIUS_APPS_CONFIGURATION = new JooqRadiusAppsConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqRadiusAppsConfigurationRecord> getRecordType() {
        // jOOQ creates an instance of this record class for each row fetched through this table.
        return JooqRadiusAppsConfigurationRecord.class;
    }

    /**
     * The column <code>radius_apps_configuration.id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>radius_apps_configuration.customer_id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>radius_apps_configuration.client_name</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> CLIENT_NAME = createField(DSL.name("client_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>radius_apps_configuration.client_ip</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> CLIENT_IP = createField(DSL.name("client_ip"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>radius_apps_configuration.shared_secret</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, String> SHARED_SECRET = createField(DSL.name("shared_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>radius_apps_configuration.customer_app_id</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Long> CUSTOMER_APP_ID = createField(DSL.name("customer_app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>radius_apps_configuration.do_not_support_challenge</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> DO_NOT_SUPPORT_CHALLENGE = createField(DSL.name("do_not_support_challenge"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>radius_apps_configuration.send_attributes</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> SEND_ATTRIBUTES = createField(DSL.name("send_attributes"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>radius_apps_configuration.max_requests_allowed_count</code>.
     */
    public final TableField<JooqRadiusAppsConfigurationRecord, Integer> MAX_REQUESTS_ALLOWED_COUNT = createField(DSL.name("max_requests_allowed_count"), SQLDataType.INTEGER.defaultValue(DSL.field("5", SQLDataType.INTEGER)), this, "");

    // Passes a null parameter array, which TableImpl treats as a plain table rather than one
    // called with arguments.
    private JooqRadiusAppsConfiguration(Name alias, Table<JooqRadiusAppsConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqRadiusAppsConfiguration(Name alias, Table<JooqRadiusAppsConfigurationRecord> aliased, Field<?>[] parameters) {
        // The schema argument to TableImpl is null; getSchema supplies the schema instead, which
        // lets it drop out for aliased references. The aliased table is null for the reference
        // instance and for renamed tables, and set only for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>radius_apps_configuration</code> table reference
     */
    public JooqRadiusAppsConfiguration(Name alias) {
        // Aliases the static reference instance, so new JooqRadiusAppsConfiguration(DSL.name("r"))
        // still reads radius_apps_configuration, referred to as r in the query.
        this(alias, RADIUS_APPS_CONFIGURATION);
    }

    /**
     * Create a <code>radius_apps_configuration</code> table reference
     */
    public JooqRadiusAppsConfiguration() {
        // Builds the unaliased table under its real name; RADIUS_APPS_CONFIGURATION is created
        // through this constructor.
        this(DSL.name("radius_apps_configuration"), null);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true only when an aliased table was passed in. Such references report no
        // schema, while the base and renamed tables report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRadiusAppsConfigurationRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long keys; ID is the only column declared with
        // identity(true).
        return (Identity<JooqRadiusAppsConfigurationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRadiusAppsConfigurationRecord> getPrimaryKey() {
        // Creates a new UniqueKey on each call, always over the ID column of the static reference
        // instance, even when called on an alias or a renamed copy. The final true marks the key
        // as enforced.
        return Internal.createUniqueKey(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION, DSL.name("radius_apps_configuration_pkey"), new TableField[] { JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID }, true);
    }

    @Override
    public JooqRadiusAppsConfiguration as(Name alias) {
        // Wraps this reference rather than the static one, so the new alias refers to whatever
        // this is, aliased or not.
        return new JooqRadiusAppsConfiguration(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRadiusAppsConfiguration rename(Name name) {
        // Passes no aliased table, so the result is a standalone table under the new name that
        // still reports the public schema and carries the same column definitions.
        return new JooqRadiusAppsConfiguration(name, null);
    }


    // Marks group_delimiter as having a database-side default without stating its value. This
    // column and the next four are created from plain string names rather than DSL.name.
    public final TableField<JooqRadiusAppsConfigurationRecord, String> GROUP_DELIMITER = createField("group_delimiter", SQLDataType.VARCHAR.defaulted(true), this, "");
    // Like do_not_support_challenge and send_attributes, these flags declare a default of false as
    // an inline SQL expression. The default is column metadata on the data type.
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> IS_ACCOUNTING_AUDIT_ENABLED = createField("is_accounting_audit_enabled", SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> ALLOW_CHANGE_PASSWORD = createField("allow_change_password", SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> FORCE_MESSAGE_AUTHENTICATOR = createField("force_message_authenticator", SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqRadiusAppsConfigurationRecord, Boolean> AUDIT_INVALID_USERS = createField("audit_invalid_users", SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // -------------------------------------------------------------------------
    // Row14 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row14<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean> fieldsRow() {
        // Narrows TableImpl's untyped row of all columns to a fourteen-column typed row. Generic
        // type arguments are erased, so the cast is not checked at runtime.
        return (Row14) super.fieldsRow();
    }
}
