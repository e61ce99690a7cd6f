/*
 * Describes the authorization_config table to jOOQ, so queries can name its columns as typed
 * fields and fetch rows as JooqAuthorizationConfigRecord. The static AUTHORIZATION_CONFIG instance
 * is the unaliased base reference. The alias constructors wrap that base instance, while as()
 * wraps whatever instance it is called on and rename builds a fresh base table. Each instance
 * field registers one column through createField in declaration order, and that order is the order
 * of fields() and of record values. The key methods build their keys from the base instance's
 * columns, so aliased instances report the same keys as the base table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthorizationConfigRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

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
 * Silences the unchecked warnings raised by the raw TableField arrays in the key methods and by
 * the cast in getIdentity.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAuthorizationConfig extends TableImpl<JooqAuthorizationConfigRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>authorization_config</code>
     */
    public static final JooqAuthorizationConfig AUTHORIZATION_CONFIG = new JooqAuthorizationConfig();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAuthorizationConfigRecord> getRecordType() {
        return JooqAuthorizationConfigRecord.class;
    }

    /**
     * The column <code>authorization_config.id</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>authorization_config.customer_id</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>authorization_config.app_uuid</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, java.util.UUID> APP_UUID = createField(DSL.name("app_uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>authorization_config.app_id</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>authorization_config.uuid</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, java.util.UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * The column <code>authorization_config.name</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.authorization_type</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> AUTHORIZATION_TYPE = createField(DSL.name("authorization_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.token_type</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> TOKEN_TYPE = createField(DSL.name("token_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.client_id</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.client_secret</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CLIENT_SECRET = createField(DSL.name("client_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.token_rotation_endpoint</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> TOKEN_ROTATION_ENDPOINT = createField(DSL.name("token_rotation_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.updated_dttm</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, LocalDateTime> UPDATED_DTTM = createField(DSL.name("updated_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>authorization_config.refresh_token_key</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> REFRESH_TOKEN_KEY = createField(DSL.name("refresh_token_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.refresh_token_value</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> REFRESH_TOKEN_VALUE = createField(DSL.name("refresh_token_value"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.authorization_endpoint</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> AUTHORIZATION_ENDPOINT = createField(DSL.name("authorization_endpoint"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.redirect_uri</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> REDIRECT_URI = createField(DSL.name("redirect_uri"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.send_client_creds_in</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> SEND_CLIENT_CREDS_IN = createField(DSL.name("send_client_creds_in"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.scope</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> SCOPE = createField(DSL.name("scope"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.access_token_key</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> ACCESS_TOKEN_KEY = createField(DSL.name("access_token_key"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.access_token_expires_in_key</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> ACCESS_TOKEN_EXPIRES_IN_KEY = createField(DSL.name("access_token_expires_in_key"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.access_token_value</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> ACCESS_TOKEN_VALUE = createField(DSL.name("access_token_value"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.access_token_expires_in_value</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, Long> ACCESS_TOKEN_EXPIRES_IN_VALUE = createField(DSL.name("access_token_expires_in_value"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>authorization_config.admin_access_token_expires_in</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, Long> ADMIN_ACCESS_TOKEN_EXPIRES_IN = createField(DSL.name("admin_access_token_expires_in"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>authorization_config.access_token_generated_time</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, LocalDateTime> ACCESS_TOKEN_GENERATED_TIME = createField(DSL.name("access_token_generated_time"), SQLDataType.LOCALDATETIME(6), this, "");

    /**
     * The column <code>authorization_config.custom_http_method</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CUSTOM_HTTP_METHOD = createField(DSL.name("custom_http_method"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>authorization_config.custom_header</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CUSTOM_HEADER = createField(DSL.name("custom_header"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.custom_body</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CUSTOM_BODY = createField(DSL.name("custom_body"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>authorization_config.custom_body_content_type</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> CUSTOM_BODY_CONTENT_TYPE = createField(DSL.name("custom_body_content_type"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>authorization_config.username</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.password</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>authorization_config.grant_type</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> GRANT_TYPE = createField(DSL.name("grant_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_config.domain</code>.
     */
    public final TableField<JooqAuthorizationConfigRecord, String> DOMAIN = createField(DSL.name("domain"), SQLDataType.VARCHAR(255), this, "");

    // Every constructor funnels through here into the three-argument form, with a null parameter
    // array because this is a plain table that takes no parameters.
    private JooqAuthorizationConfig(Name alias, Table<JooqAuthorizationConfigRecord> aliased) {
        this(alias, aliased, null);
    }

    // Passes a null schema to the superclass, so getSchema alone decides the schema and can answer
    // differently for aliased instances. TableOptions.table() marks this as an ordinary table
    // rather than a view, and the table comment is empty.
    private JooqAuthorizationConfig(Name alias, Table<JooqAuthorizationConfigRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>authorization_config</code> table reference
     */
    public JooqAuthorizationConfig(String alias) {
        // Always wraps the static base instance, not any receiver, so new
        // JooqAuthorizationConfig("a") and AUTHORIZATION_CONFIG.as("a") describe the same aliased
        // table.
        this(DSL.name(alias), AUTHORIZATION_CONFIG);
    }

    /**
     * Create an aliased <code>authorization_config</code> table reference
     */
    public JooqAuthorizationConfig(Name alias) {
        // Same as the String form, for callers that already hold a Name, such as a quoted one.
        this(alias, AUTHORIZATION_CONFIG);
    }

    /**
     * Create a <code>authorization_config</code> table reference
     */
    public JooqAuthorizationConfig() {
        // The null aliased table makes this instance a base table named authorization_config, not
        // an alias.
        this(DSL.name("authorization_config"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema and is referred to by its alias alone. The base
        // instance and renamed copies report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqAuthorizationConfigRecord, Long> getIdentity() {
        // Only narrows the generic type of the superclass's identity to Long keys. The cast is
        // unchecked, which the class-level suppression covers.
        return (Identity<JooqAuthorizationConfigRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqAuthorizationConfigRecord> getPrimaryKey() {
        // Builds a new key object on every call and always ties it to AUTHORIZATION_CONFIG.ID, so
        // an aliased instance reports the base table's key. The final true marks the key as
        // enforced.
        return Internal.createUniqueKey(AUTHORIZATION_CONFIG, DSL.name("authorization_config_pkey"), new TableField[] { AUTHORIZATION_CONFIG.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqAuthorizationConfigRecord>> getUniqueKeys() {
        // A one-element list holding only the enforced unique key on uuid. The primary key is
        // reported by getPrimaryKey, not here.
        return Arrays.asList(
            Internal.createUniqueKey(AUTHORIZATION_CONFIG, DSL.name("authorization_config_uuid_key"), new TableField[] { AUTHORIZATION_CONFIG.UUID }, true)
        );
    }

    @Override
    public JooqAuthorizationConfig as(String alias) {
        // Wraps this instance rather than the base one, so aliasing an alias nests the two, unlike
        // the String constructor.
        return new JooqAuthorizationConfig(DSL.name(alias), this);
    }

    @Override
    public JooqAuthorizationConfig as(Name alias) {
        return new JooqAuthorizationConfig(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAuthorizationConfig rename(String name) {
        // A null aliased table makes the result a new base table under the given name. It has the
        // same columns and reports the public schema.
        return new JooqAuthorizationConfig(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAuthorizationConfig rename(Name name) {
        return new JooqAuthorizationConfig(name, null);
    }
}
