/*
 * Describes the saml_apps_configuration table of the PUBLIC schema to jOOQ, so that type-safe
 * queries can be built against it and fetched rows mapped into JooqSamlAppsConfigurationRecord.
 * Each column is a typed TableField that records its SQL type, whether it may be null, and any
 * database-side default, such as 'EMAIL' for name_id_attribute, 300 for response_time_valid and 1
 * for enabled_linked_apps. The static SAML_APPS_CONFIGURATION instance is the usual entry point.
 * as() and the public Name constructor make aliased copies that point back to an existing table
 * and report no schema. rename() makes an unaliased table under a new name that stays in PUBLIC.
 * The table declares id as its BIGINT identity column and a unique key on app_uuid.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSamlAppsConfigurationRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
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
 * Suppresses the warnings raised by the unchecked cast in getIdentity and by the raw TableField
 * arrays passed to Internal.createUniqueKey further down.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqSamlAppsConfiguration extends TableImpl<JooqSamlAppsConfigurationRecord> {

    // Pins the serialization version id instead of letting Java compute it from the class shape,
    // which would change whenever a column field is added or removed.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>PUBLIC.saml_apps_configuration</code>
     */
    public static final JooqSamlAppsConfiguration SAML_APPS_CONFIGURATION = new JooqSamlAppsConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSamlAppsConfigurationRecord> getRecordType() {
        // jOOQ uses this class to create a record for each row fetched from or stored into this
        // table, so it must agree with the record type argument given to TableImpl.
        return JooqSamlAppsConfigurationRecord.class;
    }

    /**
     * The column <code>PUBLIC.saml_apps_configuration.id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.app_id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.customer_id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.app_name</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.acs_url</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> ACS_URL = createField(DSL.name("acs_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.name_qualifier</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> NAME_QUALIFIER = createField(DSL.name("name_qualifier"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.google_apps_admin_email</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> GOOGLE_APPS_ADMIN_EMAIL = createField(DSL.name("google_apps_admin_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.created_dttm</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.last_updated_dttm</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.relay_state</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> RELAY_STATE = createField(DSL.name("relay_state"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.customer_app_id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Long> CUSTOMER_APP_ID = createField(DSL.name("customer_app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.sp_entity_id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> SP_ENTITY_ID = createField(DSL.name("sp_entity_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.sp_single_logout_url</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> SP_SINGLE_LOGOUT_URL = createField(DSL.name("sp_single_logout_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.sp_certificate</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> SP_CERTIFICATE = createField(DSL.name("sp_certificate"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.name_id_attribute</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> NAME_ID_ATTRIBUTE = createField(DSL.name("name_id_attribute"), SQLDataType.VARCHAR.nullable(false).defaultValue(DSL.field("'EMAIL'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.name_id_attribute_value</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> NAME_ID_ATTRIBUTE_VALUE = createField(DSL.name("name_id_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.idp_entity_id</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> IDP_ENTITY_ID = createField(DSL.name("idp_entity_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.private_key</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> PRIVATE_KEY = createField(DSL.name("private_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.public_key</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> PUBLIC_KEY = createField(DSL.name("public_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.protocol</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> PROTOCOL = createField(DSL.name("protocol"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.app_uuid</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, UUID> APP_UUID = createField(DSL.name("app_uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.relay_state_value</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> RELAY_STATE_VALUE = createField(DSL.name("relay_state_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.override_relay_state</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> OVERRIDE_RELAY_STATE = createField(DSL.name("override_relay_state"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.use_entity_id_as_audience</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> USE_ENTITY_ID_AS_AUDIENCE = createField(DSL.name("use_entity_id_as_audience"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.audience_uri</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> AUDIENCE_URI = createField(DSL.name("audience_uri"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.name_id_format</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> NAME_ID_FORMAT = createField(DSL.name("name_id_format"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.assertion_encryption</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> ASSERTION_ENCRYPTION = createField(DSL.name("assertion_encryption"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.encryption_algorithm</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> ENCRYPTION_ALGORITHM = createField(DSL.name("encryption_algorithm"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.keytransport_algorithm</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> KEYTRANSPORT_ALGORITHM = createField(DSL.name("keytransport_algorithm"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.is_request_signed</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> IS_REQUEST_SIGNED = createField(DSL.name("is_request_signed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.sp_encryption_certificate</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> SP_ENCRYPTION_CERTIFICATE = createField(DSL.name("sp_encryption_certificate"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.is_response_signed</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> IS_RESPONSE_SIGNED = createField(DSL.name("is_response_signed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.is_assertion_signed</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> IS_ASSERTION_SIGNED = createField(DSL.name("is_assertion_signed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.is_name_format_enabled</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> IS_NAME_FORMAT_ENABLED = createField(DSL.name("is_name_format_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.name_format</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> NAME_FORMAT = createField(DSL.name("name_format"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.signature_algorithm</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> SIGNATURE_ALGORITHM = createField(DSL.name("signature_algorithm"), SQLDataType.VARCHAR.defaultValue(DSL.field("'RSA-SHA1'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.response_time_valid</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Integer> RESPONSE_TIME_VALID = createField(DSL.name("response_time_valid"), SQLDataType.INTEGER.defaultValue(DSL.field("300", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.is_force_authn_enabled</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Boolean> IS_FORCE_AUTHN_ENABLED = createField(DSL.name("is_force_authn_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.enabled_linked_apps</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, Integer> ENABLED_LINKED_APPS = createField(DSL.name("enabled_linked_apps"), SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.logout_response_binding</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> LOGOUT_RESPONSE_BINDING = createField(DSL.name("logout_response_binding"), SQLDataType.VARCHAR.defaultValue(DSL.field("'POST'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.logout_request_binding</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> LOGOUT_REQUEST_BINDING = createField(DSL.name("logout_request_binding"), SQLDataType.VARCHAR.defaultValue(DSL.field("'REDIRECT'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>PUBLIC.saml_apps_configuration.authn_context_class_ref</code>.
     */
    public final TableField<JooqSamlAppsConfigurationRecord, String> AUTHN_CONTEXT_CLASS_REF = createField(DSL.name("authn_context_class_ref"), SQLDataType.VARCHAR(255).defaultValue(DSL.field("'urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport'::character varying", SQLDataType.VARCHAR)), this, "");

    // Used by the public Name constructor and by as(). Null parameters mark the result as a plain
    // table reference, not a table-valued function call.
    private JooqSamlAppsConfiguration(Name alias, Table<JooqSamlAppsConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every constructor path ends here. The schema argument to the base class is null because
    // getSchema supplies it when asked. The aliased argument is null for the base table and for
    // renamed tables, and non-null for aliases; aliased() tests exactly that.
    private JooqSamlAppsConfiguration(Name alias, Table<JooqSamlAppsConfigurationRecord> aliased, Field<?>[] parameters) {
        // DSL.comment("") gives the table an empty comment, and TableOptions.table() marks it as
        // an ordinary table rather than a view or other object kind.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>PUBLIC.saml_apps_configuration</code> table reference
     */
    public JooqSamlAppsConfiguration(Name alias) {
        // Aliases the shared static instance, so the result reports no schema and its columns are
        // qualified by the alias. For example, new JooqSamlAppsConfiguration(DSL.name("s")) makes
        // APP_ID render qualified by s instead of by the table name.
        this(alias, SAML_APPS_CONFIGURATION);
    }

    /**
     * Create a <code>PUBLIC.saml_apps_configuration</code> table reference
     */
    public JooqSamlAppsConfiguration() {
        // Builds the unaliased table named saml_apps_configuration; the static
        // SAML_APPS_CONFIGURATION is created this way. With no aliased table, aliased() is false,
        // so getSchema returns PUBLIC and generated SQL names the table within that schema.
        this(DSL.name("saml_apps_configuration"), null);
    }

    // jOOQ calls this when rendering the table name, to decide whether to prefix it with a schema.
    @Override
    public Schema getSchema() {
        // An alias gets no schema, so SQL can refer to it by the alias alone. Only an unaliased
        // table, including one produced by rename, is placed in PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // Exposes the identity column, which jOOQ can use to return generated id values after an
    // insert.
    @Override
    public Identity<JooqSamlAppsConfigurationRecord, Long> getIdentity() {
        // The cast is unchecked and only narrows the generic type. It holds because the identity
        // column is ID, declared BIGINT with identity(true) and typed Long.
        return (Identity<JooqSamlAppsConfigurationRecord, Long>) super.getIdentity();
    }

    // Reports the unique constraints jOOQ may use, for example when matching records to rows by
    // key.
    @Override
    public List<UniqueKey<JooqSamlAppsConfigurationRecord>> getUniqueKeys() {
        // Builds a new one-element list on every call. The key is named
        // saml_apps_configuration_app_uuid_key and covers app_uuid alone, and the final true flags
        // it as enforced. It is always built from the static instance's APP_UUID field, so aliased
        // copies return the same key columns as the base table.
        return Arrays.asList(Internal.createUniqueKey(SAML_APPS_CONFIGURATION, DSL.name("saml_apps_configuration_app_uuid_key"), new TableField[] { SAML_APPS_CONFIGURATION.APP_UUID }, true));
    }

    // Returns a new aliased reference; the original table object is left unchanged.
    @Override
    public JooqSamlAppsConfiguration as(Name alias) {
        // Passes this as the aliased table, so aliasing an alias wraps that alias rather than the
        // base table. The new instance gets its own column fields, bound to the new name.
        return new JooqSamlAppsConfiguration(alias, this);
    }

    // Unlike as, the result keeps no link to this table.
    @Override
    public JooqSamlAppsConfiguration rename(Name name) {
        // With a null aliased table the result is treated as a real table of the given name.
        // getSchema therefore places it in PUBLIC, and queries against it target a table with that
        // name.
        return new JooqSamlAppsConfiguration(name, null);
    }
}
