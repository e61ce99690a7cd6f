/*
 * Describes the PostgreSQL table public.external_idp_configuration to jOOQ, so queries can name
 * its columns in a typed way and read rows as JooqExternalIdpConfigurationRecord objects. The
 * static EXTERNAL_IDP_CONFIGURATION instance is the plain reference to the table. The column
 * fields are instance fields, so each alias or rename builds its own set of columns, and those
 * columns are qualified by that instance's name. The key, index and identity methods build their
 * metadata against the shared static instance, even when called on an alias. Database-side
 * defaults are declared on many columns: boolean flags, radius_port, grant_type, name_id_format,
 * and uuid filled by uuid_generate_v4(). jOOQ uses these defaults when it renders DDL, and the
 * database applies them to inserts that omit those columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpConfigurationRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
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
 * The warnings are suppressed because the metadata methods below use raw TableField and OrderField
 * arrays and make an unchecked cast on the identity. Without this, those lines would raise
 * compiler warnings even though the column types they refer to are fixed by the field
 * declarations.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqExternalIdpConfiguration extends TableImpl<JooqExternalIdpConfigurationRecord> {

    // This is a fixed serialization version. jOOQ query parts are Serializable, so a serialized
    // table reference stays readable by this class only while this value is unchanged.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.external_idp_configuration</code>
     */
    public static final JooqExternalIdpConfiguration EXTERNAL_IDP_CONFIGURATION = new JooqExternalIdpConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqExternalIdpConfigurationRecord> getRecordType() {
        // jOOQ calls this when it needs a new record for this table, such as when it fetches a row
        // or calls newRecord. The class returned must match the type parameter given to TableImpl.
        // If it did not, the typed column fields could not be read from the records built for this
        // table.
        return JooqExternalIdpConfigurationRecord.class;
    }

    /**
     * The column <code>public.external_idp_configuration.id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.external_idp_configuration.customer_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.external_idp_configuration.idp_type</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> IDP_TYPE = createField(DSL.name("idp_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.identifier</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> IDENTIFIER = createField(DSL.name("identifier"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.enabled</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> ENABLED = createField(DSL.name("enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.saml_login_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> SAML_LOGIN_URL = createField(DSL.name("saml_login_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.saml_logout_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> SAML_LOGOUT_URL = createField(DSL.name("saml_logout_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.saml_issuer</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> SAML_ISSUER = createField(DSL.name("saml_issuer"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.saml_x509_certificate</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> SAML_X509_CERTIFICATE = createField(DSL.name("saml_x509_certificate"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.created_dttm</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.external_idp_configuration.last_updated_dttm</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.external_idp_configuration.acs_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> ACS_URL = createField(DSL.name("acs_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.response_signed</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> RESPONSE_SIGNED = createField(DSL.name("response_signed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.assertion_signed</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> ASSERTION_SIGNED = createField(DSL.name("assertion_signed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.is_default</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.idp_entity_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> IDP_ENTITY_ID = createField(DSL.name("idp_entity_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.override_return_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> OVERRIDE_RETURN_URL = createField(DSL.name("override_return_url"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.external_idp_configuration.return_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> RETURN_URL = createField(DSL.name("return_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_client_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_CLIENT_ID = createField(DSL.name("oauth_client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_client_secret</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_CLIENT_SECRET = createField(DSL.name("oauth_client_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_scope</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_SCOPE = createField(DSL.name("oauth_scope"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.aws_cognito_identity_pool_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> AWS_COGNITO_IDENTITY_POOL_ID = createField(DSL.name("aws_cognito_identity_pool_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.aws_cognito_region</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> AWS_COGNITO_REGION = createField(DSL.name("aws_cognito_region"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.aws_cognito_user_pool_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> AWS_COGNITO_USER_POOL_ID = createField(DSL.name("aws_cognito_user_pool_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.aws_cognito_client_id</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> AWS_COGNITO_CLIENT_ID = createField(DSL.name("aws_cognito_client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.openid_endpoint</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OPENID_ENDPOINT = createField(DSL.name("openid_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.end_user_login</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> END_USER_LOGIN = createField(DSL.name("end_user_login"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.customer_login</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> CUSTOMER_LOGIN = createField(DSL.name("customer_login"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.idp_display_name</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> IDP_DISPLAY_NAME = createField(DSL.name("idp_display_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.domain_mapping</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DOMAIN_MAPPING = createField(DSL.name("domain_mapping"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.show_idp_to_users</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> SHOW_IDP_TO_USERS = createField(DSL.name("show_idp_to_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_authorize_endpoint</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_AUTHORIZE_ENDPOINT = createField(DSL.name("oauth_authorize_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_token_endpoint</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_TOKEN_ENDPOINT = createField(DSL.name("oauth_token_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_user_info_endpoint</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_USER_INFO_ENDPOINT = createField(DSL.name("oauth_user_info_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_user_tablename</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_USER_TABLENAME = createField(DSL.name("database_user_tablename"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_type</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_TYPE = createField(DSL.name("database_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_host</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_HOST = createField(DSL.name("database_host"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_admin_username</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_ADMIN_USERNAME = createField(DSL.name("database_admin_username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_admin_password</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_ADMIN_PASSWORD = createField(DSL.name("database_admin_password"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_username_column</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_USERNAME_COLUMN = createField(DSL.name("database_username_column"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_password_column</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_PASSWORD_COLUMN = createField(DSL.name("database_password_column"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_hashing</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_HASHING = createField(DSL.name("database_hashing"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.radius_host</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> RADIUS_HOST = createField(DSL.name("radius_host"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.radius_secret</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> RADIUS_SECRET = createField(DSL.name("radius_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.radius_port</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Integer> RADIUS_PORT = createField(DSL.name("radius_port"), SQLDataType.INTEGER.defaultValue(DSL.field("1812", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.external_idp_configuration.radius_nas_ip_address</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> RADIUS_NAS_IP_ADDRESS = createField(DSL.name("radius_nas_ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_firstname</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_FIRSTNAME = createField(DSL.name("database_firstname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_lastname</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_LASTNAME = createField(DSL.name("database_lastname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.send_configured_attributes</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> SEND_CONFIGURED_ATTRIBUTES = createField(DSL.name("send_configured_attributes"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_client_credentials_header_enabled</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> OAUTH_CLIENT_CREDENTIALS_HEADER_ENABLED = createField(DSL.name("oauth_client_credentials_header_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.auto_create_users</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> AUTO_CREATE_USERS = createField(DSL.name("auto_create_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.database_custom_attributes</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_CUSTOM_ATTRIBUTES = createField(DSL.name("database_custom_attributes"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.external_idp_configuration.cas_login_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> CAS_LOGIN_URL = createField(DSL.name("cas_login_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.cas_version</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> CAS_VERSION = createField(DSL.name("cas_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.sign_request</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> SIGN_REQUEST = createField(DSL.name("sign_request"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.signature_algo</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> SIGNATURE_ALGO = createField(DSL.name("signature_algo"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.binding</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> BINDING = createField(DSL.name("binding"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.cas_logout_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> CAS_LOGOUT_URL = createField(DSL.name("cas_logout_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.cas_service_validate_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> CAS_SERVICE_VALIDATE_URL = createField(DSL.name("cas_service_validate_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.header_params</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> HEADER_PARAMS = createField(DSL.name("header_params"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.header_auth_linked_app</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> HEADER_AUTH_LINKED_APP = createField(DSL.name("header_auth_linked_app"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.header_auth_app_uuid</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> HEADER_AUTH_APP_UUID = createField(DSL.name("header_auth_app_uuid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.databaseactiveusers</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASEACTIVEUSERS = createField(DSL.name("databaseactiveusers"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.grant_type</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> GRANT_TYPE = createField(DSL.name("grant_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'AUTHORIZATION'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.external_idp_configuration.oauth_introspection_endpoint</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> OAUTH_INTROSPECTION_ENDPOINT = createField(DSL.name("oauth_introspection_endpoint"), SQLDataType.VARCHAR(225), this, "");

    /**
     * The column <code>public.external_idp_configuration.database_authentication_via_lanvirio</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> DATABASE_AUTHENTICATION_VIA_LANVIRIO = createField(DSL.name("database_authentication_via_lanvirio"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.database_user_provisioning_map</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> DATABASE_USER_PROVISIONING_MAP = createField(DSL.name("database_user_provisioning_map"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.database_sync_users</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> DATABASE_SYNC_USERS = createField(DSL.name("database_sync_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.name_id_format</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> NAME_ID_FORMAT = createField(DSL.name("name_id_format"), SQLDataType.VARCHAR.defaultValue(DSL.field("'urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.external_idp_configuration.user_identifier</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> USER_IDENTIFIER = createField(DSL.name("user_identifier"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.wallet_type</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> WALLET_TYPE = createField(DSL.name("wallet_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.password_migration</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> PASSWORD_MIGRATION = createField(DSL.name("password_migration"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.uuid</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * The column <code>public.external_idp_configuration.send_scope_in_token_request</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> SEND_SCOPE_IN_TOKEN_REQUEST = createField(DSL.name("send_scope_in_token_request"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.is_fallback_enabled</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, Boolean> IS_FALLBACK_ENABLED = createField(DSL.name("is_fallback_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.external_idp_configuration.jwt_idp_logout_url</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> JWT_IDP_LOGOUT_URL = createField(DSL.name("jwt_idp_logout_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.external_idp_configuration.whitelisted_domains</code>.
     */
    public final TableField<JooqExternalIdpConfigurationRecord, String> WHITELISTED_DOMAINS = createField(DSL.name("whitelisted_domains"), SQLDataType.VARCHAR, this, "");

    // This is the alias constructor. It takes the new name and the table being aliased, and it
    // passes no parameters, because the table is an ordinary relation and not a table-valued
    // function.
    private JooqExternalIdpConfiguration(Name alias, Table<JooqExternalIdpConfigurationRecord> aliased) {
        // A null parameter array tells the three-argument constructor that no function arguments
        // follow the table name when it is rendered.
        this(alias, aliased, null);
    }

    // Every constructor ends here. The only difference between a plain reference, an alias and a
    // rename is the name given and whether an aliased table is passed.
    private JooqExternalIdpConfiguration(Name alias, Table<JooqExternalIdpConfigurationRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, and the schema is supplied instead by getSchema below,
        // which can hide it for aliases. The comment is empty and TableOptions.table() marks this
        // as a regular table rather than a view or function. Passing a non-null aliased table is
        // what makes aliased() return true later.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.external_idp_configuration</code> table
     * reference
     */
    public JooqExternalIdpConfiguration(String alias) {
        // This constructor wraps the shared static instance, not the caller's object. So new
        // JooqExternalIdpConfiguration("c") renders as external_idp_configuration AS c, and its
        // columns render as c.id, c.customer_id and so on.
        this(DSL.name(alias), EXTERNAL_IDP_CONFIGURATION);
    }

    /**
     * Create an aliased <code>public.external_idp_configuration</code> table
     * reference
     */
    public JooqExternalIdpConfiguration(Name alias) {
        // This behaves the same as the String constructor, but it takes a Name the caller has
        // already built. A quoted or qualified Name therefore keeps its form instead of going
        // through DSL.name again.
        this(alias, EXTERNAL_IDP_CONFIGURATION);
    }

    /**
     * Create a <code>public.external_idp_configuration</code> table reference
     */
    public JooqExternalIdpConfiguration() {
        // This constructor builds the plain, unaliased reference: aliased is null, so the name is
        // rendered directly. The static EXTERNAL_IDP_CONFIGURATION field is created through this
        // constructor. Any number of other plain references can also be created this way, and each
        // has its own column field objects.
        this(DSL.name("external_idp_configuration"), null);
    }

    // The schema is resolved here on each call, rather than fixed in the constructor, so that the
    // answer can depend on whether this instance is an alias.
    @Override
    public Schema getSchema() {
        // An alias has no schema, so its columns render as alias.column instead of
        // public.alias.column. Qualifying an alias with a schema would produce SQL that does not
        // resolve. A plain or renamed reference reports the PUBLIC schema, so its columns render
        // fully qualified.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // The index metadata is used by jOOQ for DDL generation and meta queries. It has no effect on
    // how ordinary selects are rendered.
    @Override
    public List<Index> getIndexes() {
        // This declares one non-unique index, index_external_idp_customer_id, over customer_id
        // alone; the final false marks it as not unique. A new list and index object are built on
        // every call. The index always points at the shared instance's CUSTOMER_ID, even when
        // getIndexes is called on an alias.
        return Arrays.<Index>asList(Internal.createIndex(DSL.name("index_external_idp_customer_id"), EXTERNAL_IDP_CONFIGURATION, new OrderField[] { EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID }, false));
    }

    // The override only narrows the return type, so callers get the identity column typed as Long
    // without casting it themselves.
    @Override
    public Identity<JooqExternalIdpConfigurationRecord, Long> getIdentity() {
        // TableImpl finds the identity by looking for a column whose data type is marked
        // identity(true). In this table that is only ID, a non-null BIGINT mapped to Long, so the
        // unchecked cast matches the actual field. If another column were marked as an identity,
        // this cast could mismatch. jOOQ uses the identity to fetch the database-assigned id back
        // after an insert.
        return (Identity<JooqExternalIdpConfigurationRecord, Long>) super.getIdentity();
    }

    // jOOQ uses the primary key for record operations such as update, delete and refresh. Those
    // operations locate the stored row by the key's columns.
    @Override
    public UniqueKey<JooqExternalIdpConfigurationRecord> getPrimaryKey() {
        // The primary key is external_idp_configuration_pkey, a single-column key on ID, and the
        // final true marks it as enforced. A new key object is built on every call. Like the
        // index, it refers to the shared static instance's column, not to an alias's column.
        return Internal.createUniqueKey(EXTERNAL_IDP_CONFIGURATION, DSL.name("external_idp_configuration_pkey"), new TableField[] { EXTERNAL_IDP_CONFIGURATION.ID }, true);
    }

    // This lists every unique constraint on the table. The primary key is reported separately by
    // getPrimaryKey and is not part of this list.
    @Override
    public List<UniqueKey<JooqExternalIdpConfigurationRecord>> getUniqueKeys() {
        // This declares one enforced unique key, external_idp_configuration_uuid_key, on the uuid
        // column. Because the column defaults to uuid_generate_v4(), an insert that omits uuid
        // gets a generated value, and that value must not collide with an existing row's uuid.
        return Arrays.<UniqueKey<JooqExternalIdpConfigurationRecord>>asList(Internal.createUniqueKey(EXTERNAL_IDP_CONFIGURATION, DSL.name("external_idp_configuration_uuid_key"), new TableField[] { EXTERNAL_IDP_CONFIGURATION.UUID }, true));
    }

    // Unlike the String constructor, as() wraps this instance instead of the shared static one.
    // Calling as("a") on an alias or a renamed table therefore aliases that reference.
    @Override
    public JooqExternalIdpConfiguration as(String alias) {
        // The returned object is a new instance with its own column fields. To build conditions
        // against the aliased table, use the columns from the returned object, not from
        // EXTERNAL_IDP_CONFIGURATION. Mixing the two would reference a table name that is not
        // present in the FROM clause.
        return new JooqExternalIdpConfiguration(DSL.name(alias), this);
    }

    // This is the same as as(String), but it uses the caller's Name exactly as given instead of
    // building one with DSL.name.
    @Override
    public JooqExternalIdpConfiguration as(Name alias) {
        // The alias wraps this instance. As with the String overload, its schema is reported as
        // null, so its columns are qualified only by the alias.
        return new JooqExternalIdpConfiguration(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqExternalIdpConfiguration rename(String name) {
        // Rename passes null for the aliased table, so the result is a plain table under the new
        // name, not an alias. It still reports the PUBLIC schema, and its columns render as
        // public.newname.column. The key and index metadata still refer to the shared instance's
        // columns.
        return new JooqExternalIdpConfiguration(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqExternalIdpConfiguration rename(Name name) {
        // This is the same as rename(String), but it takes a prebuilt Name, so quoting or
        // qualification the caller put into the Name is kept.
        return new JooqExternalIdpConfiguration(name, null);
    }
}
