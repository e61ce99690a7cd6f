/*
 * Describes the customer_api_config table to jOOQ: nineteen typed columns, some with server
 * defaults such as 'RSA-SHA256' for algo. Only the identity column ID is marked; no keys are
 * looked up from Keys. As in the other table classes, constructors end in a private one that calls
 * TableImpl, after which each instance creates its own column fields. Aliases report no schema
 * while the base table and renames report PUBLIC, and fieldsRow exposes the columns as a typed
 * Row19 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerApiConfigRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row19;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqCustomerApiConfig extends TableImpl<JooqCustomerApiConfigRecord> {

    /**
     * Serialization version for this Serializable table class. It must stay unchanged for
     * instances serialized earlier to remain readable.
     */
    private static final long serialVersionUID = -516695348;

    /**
     * The reference instance of <code>customer_api_config</code>
     */
    public static final JooqCustomerApiConfig CUSTOMER_API_CONFIG = new JooqCustomerApiConfig();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCustomerApiConfigRecord> getRecordType() {
        // Rows fetched from customer_api_config or any alias of it become this record type.
        return JooqCustomerApiConfigRecord.class;
    }


    /**
     * The column <code>customer_api_config.id</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>customer_api_config.customer_id</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_api_config.app_name</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.app_description</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> APP_DESCRIPTION = createField(DSL.name("app_description"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.app_secret</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> APP_SECRET = createField(DSL.name("app_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.app_type</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.is_user_mapping</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Boolean> IS_USER_MAPPING = createField(DSL.name("is_user_mapping"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_api_config.return_url</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> RETURN_URL = createField(DSL.name("return_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.client_id</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.algo</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> ALGO = createField(DSL.name("algo"), SQLDataType.VARCHAR.defaultValue(DSL.field("'RSA-SHA256'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer_api_config.client_token</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> CLIENT_TOKEN = createField(DSL.name("client_token"), SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>customer_api_config.logout_url</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> LOGOUT_URL = createField(DSL.name("logout_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_api_config.force_authn</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Boolean> FORCE_AUTHN = createField("force_authn", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>customer_api_config.subject</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> SUBJECT = createField("subject", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>customer_api_config.customer_app_id</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Long> CUSTOMER_APP_ID = createField("customer_app_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_api_config.jwt_token_timeout</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Long> JWT_TOKEN_TIMEOUT = createField("jwt_token_timeout", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_api_config.subject_attribute_value</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> SUBJECT_ATTRIBUTE_VALUE = createField("subject_attribute_value", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>customer_api_config.update_customer_during_sso</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, Boolean> UPDATE_CUSTOMER_DURING_SSO = createField(DSL.name("update_customer_during_sso"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>customer_api_config.jwt_request_parameters</code>.
     */
    public final TableField<JooqCustomerApiConfigRecord, String> JWT_REQUEST_PARAMETERS = createField("jwt_request_parameters", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * Plain-table path; null parameters mean an ordinary table, not a table-valued function.
     */
    private JooqCustomerApiConfig(Name alias, Table<JooqCustomerApiConfigRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerApiConfig(Name alias, Table<JooqCustomerApiConfigRecord> aliased, Field<?>[] parameters) {
        // The parameters array is already Field<?>[], so it is passed straight through. A null
        // schema leaves schema lookup to getSchema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>customer_api_config</code> table reference
     */
    public JooqCustomerApiConfig(Name alias) {
        // Aliases the shared CUSTOMER_API_CONFIG instance, which must already be assigned by the
        // static initializer.
        this(alias, CUSTOMER_API_CONFIG);
    }

    /**
     * Create a <code>customer_api_config</code> table reference
     */
    public JooqCustomerApiConfig() {
        // Creates the base reference with nothing aliased; the static CUSTOMER_API_CONFIG field is
        // built this way.
        this(DSL.name("customer_api_config"), null);
    }

    /**
     * Chooses the schema by instance kind. The base table and rename results, built with a null
     * aliased table, return PUBLIC. An instance from as(DSL.name("a")) returns null, so it carries
     * no schema of its own.
     */
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    /**
     * ID is the only column declared with identity(true). This method names no Keys entry; it
     * relies on TableImpl's own identity lookup.
     */
    @Override
    public Identity<JooqCustomerApiConfigRecord, Long> getIdentity() {
        // The cast narrows the base result's generic types without any runtime check.
        return (Identity<JooqCustomerApiConfigRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqCustomerApiConfig as(Name alias) {
        // Aliases this instance, and the alias gets its own column fields qualified by the alias
        // name.
        return new JooqCustomerApiConfig(alias, this);
    }

    /**
     * Rename this table
     */
    public JooqCustomerApiConfig rename(Name name) {
        // Passing null for aliased makes a separately named table that still reports PUBLIC from
        // getSchema, not an alias.
        return new JooqCustomerApiConfig(name, null);
    }

    // -------------------------------------------------------------------------
    // Row19 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row19<Long, Long, String, String, String, String, Boolean, String, String, String, String, String, Boolean, String, Long, Long, String, Boolean, String> fieldsRow() {
        // Unchecked cast: the nineteen type arguments mirror the column fields in declaration
        // order, from ID through JWT_REQUEST_PARAMETERS. They stay correct only while that order
        // and those types are unchanged.
        return (Row19) super.fieldsRow();
    }
}
