/*
 * Describes the public.app_admin_credentials table to jOOQ. It has a Long id the database fills by
 * default, a required customer_id, and many nullable text columns named for usernames, passwords,
 * client credentials, key pairs, endpoint URLs, header settings and response checks. It also has a
 * UUID, two java.sql.Timestamp columns, a BIGINT app_config_id and a Boolean
 * header_client_credentials flag with a database default. APP_ADMIN_CREDENTIALS is the shared base
 * table, and aliases and renamed copies are new instances from the private constructors. The
 * identity, primary key and foreign key are taken from the Keys class, so these methods only hand
 * back objects defined there.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppAdminCredentialsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Represents the app_admin_credentials table which stores 
 * authentication details and configuration for connecting to applications. 
 */

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAppAdminCredentials extends TableImpl<JooqAppAdminCredentialsRecord> {

    // TableImpl is serializable, and this value fixes the stream version of the class. Changing it
    // makes instances serialized under the old value fail to deserialize.
    private static final long serialVersionUID = 1951318006L;

    /**
     * The reference instance of <code>public.app_admin_credentials</code>
     */
    public static final JooqAppAdminCredentials APP_ADMIN_CREDENTIALS = new JooqAppAdminCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAppAdminCredentialsRecord> getRecordType() {
        // Tells jOOQ to build JooqAppAdminCredentialsRecord objects for rows fetched through this
        // table, whichever alias or renamed copy is used.
        return JooqAppAdminCredentialsRecord.class;
    }

    /**
     * The column <code>public.app_admin_credentials.id</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.app_admin_credentials.customer_id</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_admin_credentials.app_name</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> APP_NAME = createField("app_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.app_admin_username</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> APP_ADMIN_USERNAME = createField("app_admin_username", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.refresh_token</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> REFRESH_TOKEN = createField("refresh_token", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.auth_type</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> AUTH_TYPE = createField("auth_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.domain_url</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> DOMAIN_URL = createField("domain_url", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.created_dttm</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.app_admin_credentials.last_updated_dttm</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.app_admin_credentials.public_key</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> PUBLIC_KEY = createField("public_key", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.private_key</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> PRIVATE_KEY = createField("private_key", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.api_id</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> API_ID = createField("api_id", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.create_user_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> CREATE_USER_ENDPOINT = createField("create_user_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.update_user_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> UPDATE_USER_ENDPOINT = createField("update_user_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.delete_user_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> DELETE_USER_ENDPOINT = createField("delete_user_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.password_sync_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> PASSWORD_SYNC_ENDPOINT = createField("password_sync_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.authorization_header_key</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> AUTHORIZATION_HEADER_KEY = createField("authorization_header_key", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.authorization_header_value</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> AUTHORIZATION_HEADER_VALUE = createField("authorization_header_value", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.app_admin_password</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> APP_ADMIN_PASSWORD = createField("app_admin_password", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.client_id</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> CLIENT_ID = createField("client_id", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.client_secret</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> CLIENT_SECRET = createField("client_secret", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.grant_type</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> GRANT_TYPE = createField("grant_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.scope</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> SCOPE = createField("scope", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.content_type</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> CONTENT_TYPE = createField("content_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.request_parameters</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> REQUEST_PARAMETERS = createField("request_parameters", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.status_key</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> STATUS_KEY = createField("status_key", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.success_value</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> SUCCESS_VALUE = createField("success_value", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.error_message</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> ERROR_MESSAGE = createField("error_message", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.app_config_id</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Long> APP_CONFIG_ID = createField("app_config_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_admin_credentials.app_uuid</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, UUID> APP_UUID = createField("app_uuid", SQLDataType.UUID, this, "");

    /**
     * The column <code>public.app_admin_credentials.auth_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> AUTH_ENDPOINT = createField("auth_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.token_endpoint</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> TOKEN_ENDPOINT = createField("token_endpoint", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_admin_credentials.header_client_credentials</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, Boolean> HEADER_CLIENT_CREDENTIALS = createField("header_client_credentials", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_admin_credentials.redirect_url</code>.
     */
    public final TableField<JooqAppAdminCredentialsRecord, String> REDIRECT_URL = createField("redirect_url", SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>public.app_admin_credentials</code> table reference
     */
    public JooqAppAdminCredentials() {
        // Builds the unaliased base table under the plain name app_admin_credentials, and
        // APP_ADMIN_CREDENTIALS is initialized with it.
        this(DSL.name("app_admin_credentials"), null);
    }

    /**
     * Create an aliased <code>public.app_admin_credentials</code> table reference
     */
    public JooqAppAdminCredentials(Name alias) {
        // The public aliasing constructor always wraps the shared APP_ADMIN_CREDENTIALS. So new
        // JooqAppAdminCredentials(DSL.name("c")) and APP_ADMIN_CREDENTIALS.as(DSL.name("c"))
        // describe the same aliased table.
        this(alias, APP_ADMIN_CREDENTIALS);
    }

    // Shortcut for the three-argument form.
    private JooqAppAdminCredentials(Name alias, Table<JooqAppAdminCredentialsRecord> aliased) {
        // Null parameters mean a plain table rather than a parameterized one, which is what every
        // caller in this class builds.
        this(alias, aliased, null);
    }

    // Every constructor ends here. A null aliased table gives a plain table named by alias, as the
    // no-argument constructor and rename use. A non-null one makes the new instance an alias of
    // that table, as the Name constructor and as do.
    private JooqAppAdminCredentials(Name alias, Table<JooqAppAdminCredentialsRecord> aliased, Field<?>[] parameters) {
        // PUBLIC is passed as the schema for every instance, so aliases and renamed copies are
        // placed in PUBLIC as well as the base table.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<JooqAppAdminCredentialsRecord, Long> getIdentity() {
        // Returns the identity defined in Keys instead of deriving one from the columns. ID is
        // BIGINT, non-null and defaulted(true), so an insert that leaves ID unset lets the
        // database fill it, and this identity is what jOOQ uses for the generated value.
        return Keys.IDENTITY_APP_ADMIN_CREDENTIALS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<JooqAppAdminCredentialsRecord> getPrimaryKey() {
        // Hands back the primary key held in Keys, so its name and columns are defined there
        // rather than here.
        return Keys.APP_ADMIN_CREDENTIALS_PKEY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<JooqAppAdminCredentialsRecord>> getKeys() {
        // Lists every unique key jOOQ knows for this table, and here that is only the primary key.
        // No other column or combination, customer_id included, is modelled as unique.
        return Arrays.<UniqueKey<JooqAppAdminCredentialsRecord>>asList(Keys.APP_ADMIN_CREDENTIALS_PKEY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ForeignKey<JooqAppAdminCredentialsRecord, ?>> getReferences() {
        // Lists the table's single outgoing foreign key, taken from Keys. The constant is named
        // for app_config_id, the only BIGINT column besides id and customer_id.
        return Arrays.<ForeignKey<JooqAppAdminCredentialsRecord, ?>>asList(Keys.APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAppAdminCredentials as(Name alias) {
        // Wraps this instance rather than the base table, so aliasing an alias nests it.
        return new JooqAppAdminCredentials(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAppAdminCredentials rename(Name name) {
        // A null aliased table gives an independent table under the new name rather than an alias.
        // It keeps the PUBLIC schema and all the columns declared above.
        return new JooqAppAdminCredentials(name, null);
    }
}
