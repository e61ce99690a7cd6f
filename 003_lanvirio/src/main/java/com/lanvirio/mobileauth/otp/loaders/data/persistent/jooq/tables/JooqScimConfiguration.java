/*
 * Maps public.scim_configuration for jOOQ through the static SCIM_CONFIGURATION instance, whose
 * fields cover the app and customer ids, authentication type, base URL, bearer token, application
 * name, app UUID, expiry, credential id and SCIM version. The schema is passed straight into the
 * superclass, so aliases keep JooqPublic.PUBLIC as well. Identity and primary key come from shared
 * constants in Keys. Columns marked defaulted(true), which are id, authentication_type,
 * created_dttm and scim_version, are declared as having database defaults without the default
 * values being recorded here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqScimConfigurationRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Uses the String-name createField overload and the five-argument superclass constructor. Here
 * app_uuid is typed VARCHAR, not UUID, so conditions on it compare string values.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqScimConfiguration extends TableImpl<JooqScimConfigurationRecord> {

    // Changing this value makes instances serialized with the old value fail to deserialize.
    private static final long serialVersionUID = 1824532003L;

    /**
     * The reference instance of <code>public.scim_configuration</code>
     */
    public static final JooqScimConfiguration SCIM_CONFIGURATION = new JooqScimConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqScimConfigurationRecord> getRecordType() {
        // Rows read through this table are materialised as JooqScimConfigurationRecord objects.
        return JooqScimConfigurationRecord.class;
    }

    /**
     * The column <code>public.scim_configuration.id</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.scim_configuration.app_id</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Long> APP_ID = createField("app_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.scim_configuration.customer_id</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.scim_configuration.authentication_type</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> AUTHENTICATION_TYPE = createField("authentication_type", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>public.scim_configuration.created_dttm</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP.defaulted(true), this, "");

    /**
     * The column <code>public.scim_configuration.base_url</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> BASE_URL = createField("base_url", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.scim_configuration.bearer_token</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> BEARER_TOKEN = createField("bearer_token", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.scim_configuration.application_name</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> APPLICATION_NAME = createField("application_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.scim_configuration.app_uuid</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> APP_UUID = createField("app_uuid", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.scim_configuration.expires_on</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Timestamp> EXPIRES_ON = createField("expires_on", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.scim_configuration.app_cred_id</code>.
     */
    public final TableField<JooqScimConfigurationRecord, Long> APP_CRED_ID = createField("app_cred_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.scim_configuration.scim_version</code>.
     */
    public final TableField<JooqScimConfigurationRecord, String> SCIM_VERSION = createField("scim_version", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * Create a <code>public.scim_configuration</code> table reference
     */
    public JooqScimConfiguration() {
        // Null as the aliased table keeps construction of the static SCIM_CONFIGURATION from
        // reading that field before it is assigned.
        this(DSL.name("scim_configuration"), null);
    }

    /**
     * Create an aliased <code>public.scim_configuration</code> table reference
     */
    public JooqScimConfiguration(Name alias) {
        // Aliases the shared reference instance under the given name.
        this(alias, SCIM_CONFIGURATION);
    }

    private JooqScimConfiguration(Name alias, Table<JooqScimConfigurationRecord> aliased) {
        // Null parameters because this is a plain table, not a function taking arguments.
        this(alias, aliased, null);
    }

    private JooqScimConfiguration(Name alias, Table<JooqScimConfigurationRecord> aliased, Field<?>[] parameters) {
        // Unlike a null schema with a getSchema override, passing PUBLIC here makes every
        // instance, aliased or renamed, carry the schema.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqScimConfigurationRecord, Long> getIdentity() {
        // Returns the same Keys constant for every instance, aliased or not.
        return Keys.IDENTITY_SCIM_CONFIGURATION;
    }

    @Override
    public UniqueKey<JooqScimConfigurationRecord> getPrimaryKey() {
        // The primary key is likewise one shared Keys constant for all instances.
        return Keys.SCIM_CONFIGURATION_PKEY;
    }

    @Override
    public JooqScimConfiguration as(Name alias) {
        // Passes this as the table being aliased, so the copy renders as an alias of it.
        return new JooqScimConfiguration(alias, this);
    }

    @Override
    public JooqScimConfiguration rename(Name name) {
        // Null for aliased yields a table under the new name rather than an alias.
        return new JooqScimConfiguration(name, null);
    }
}
