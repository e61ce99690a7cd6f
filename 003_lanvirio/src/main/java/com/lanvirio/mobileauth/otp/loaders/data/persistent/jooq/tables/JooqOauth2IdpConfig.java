/*
 * Describes the oauth2_idp_config table in the public schema to jOOQ, with twelve typed columns.
 * It has an identity id; VARCHAR columns including authorize_endpoint, token_endpoint,
 * user_info_endpoint, client_id, client_secret, scope and app_name; BIGINT app_id and customer_id;
 * and two TIMESTAMP(6) columns. Because the id column is built with identity(true), getIdentity
 * can report it, which lets jOOQ treat id as generated by the database on insert. Instances are
 * the static reference table, aliases made through the Name constructor or as(), or unaliased
 * copies made by rename().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOauth2IdpConfigRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppresses warnings for the unchecked Identity cast and the raw Row12 cast below.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqOauth2IdpConfig extends TableImpl<JooqOauth2IdpConfigRecord> {

    // Serialization version id; jOOQ query parts are Serializable.
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>oauth2_idp_config</code>
     */
    public static final JooqOauth2IdpConfig OAUTH2_IDP_CONFIG = new JooqOauth2IdpConfig();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqOauth2IdpConfigRecord> getRecordType() {
        // jOOQ creates an object of this record class for each row fetched from or inserted into
        // this table.
        return JooqOauth2IdpConfigRecord.class;
    }

    /**
     * The column <code>oauth2_idp_config.id</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>oauth2_idp_config.authorize_endpoint</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> AUTHORIZE_ENDPOINT = createField(DSL.name("authorize_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.client_id</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.client_secret</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> CLIENT_SECRET = createField(DSL.name("client_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.token_endpoint</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> TOKEN_ENDPOINT = createField(DSL.name("token_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.app_id</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>oauth2_idp_config.customer_id</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>oauth2_idp_config.created_dttm</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, java.sql.Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>oauth2_idp_config.last_updated_dttm</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, java.sql.Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>oauth2_idp_config.app_name</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.scope</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> SCOPE = createField(DSL.name("scope"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oauth2_idp_config.user_info_endpoint</code>.
     */
    public final TableField<JooqOauth2IdpConfigRecord, String> USER_INFO_ENDPOINT = createField(DSL.name("user_info_endpoint"), SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>oauth2_idp_config</code> table reference
     */
    public JooqOauth2IdpConfig(Name alias) {
        // Alias of the static reference instance, rendered as oauth2_idp_config AS alias.
        this(alias, OAUTH2_IDP_CONFIG);
    }

    /**
     * Create a <code>oauth2_idp_config</code> table reference
     */
    public JooqOauth2IdpConfig() {
        // Base table: a null aliased argument marks this instance as the real table.
        this(DSL.name("oauth2_idp_config"), null);
    }

    private JooqOauth2IdpConfig(Name alias, Table<JooqOauth2IdpConfigRecord> aliased) {
        // Parameters are null because this is a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqOauth2IdpConfig(Name alias, Table<JooqOauth2IdpConfigRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it; the empty comment and
        // TableOptions.table() describe an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, aliased or not.
        return JooqPublic.PUBLIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<JooqOauth2IdpConfigRecord, Long> getIdentity() {
        // TableImpl derives the identity from the column marked identity(true), which is ID. The
        // cast only narrows the key type to Long, matching that column's BIGINT type.
        return (Identity<JooqOauth2IdpConfigRecord, Long>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfig as(Name alias) {
        // Wraps this instance, so the alias keeps the same twelve columns and the same identity
        // column.
        return new JooqOauth2IdpConfig(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqOauth2IdpConfig rename(Name name) {
        // Gives a new unaliased table with the same columns under the new name.
        return new JooqOauth2IdpConfig(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row12<Long, String, String, String, String, Long, Long, java.sql.Timestamp, java.sql.Timestamp, String, String, String> fieldsRow() {
        // The type arguments follow the declaration order from ID through USER_INFO_ENDPOINT. For
        // example, the two Long arguments in sixth and seventh place are APP_ID and CUSTOMER_ID,
        // so reordering fields breaks the match.
        return (Row12) super.fieldsRow();
    }
}
