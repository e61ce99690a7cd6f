/*
 * Describes the external_api_configuration table to jOOQ so that queries on it can be built with
 * typed columns and fetched into JooqExternalApiConfigurationRecord. A single static instance
 * stands for the real table, and further instances are made when it is aliased or renamed. Each
 * instance builds its own set of column fields bound to itself, so columns of an alias are
 * qualified by the alias name. The schema and primary key are reported from the static instance
 * and the PUBLIC schema, not from the fields of whichever instance is asked.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalApiConfigurationRecord;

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
 * Each public column field below is created with this as its owning table, and those initializers
 * run after the superclass constructor has returned, so every constructor path ends with a full
 * set of columns.
 */
public class JooqExternalApiConfiguration extends TableImpl<JooqExternalApiConfigurationRecord> {

    /**
     * TableImpl is serializable, and this fixed value keeps serialized table references compatible
     * while the class shape stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>external_api_configuration</code>
     */
    public static final JooqExternalApiConfiguration EXTERNAL_API_CONFIGURATION = new JooqExternalApiConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqExternalApiConfigurationRecord> getRecordType() {
        // jOOQ uses this class to create a record for each fetched row, so records of this table
        // are always JooqExternalApiConfigurationRecord objects.
        return JooqExternalApiConfigurationRecord.class;
    }

    /**
     * The column <code>external_api_configuration.id</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>external_api_configuration.external_identity_id</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, Long> EXTERNAL_IDENTITY_ID = createField(DSL.name("external_identity_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>external_api_configuration.user_validation_url</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_VALIDATION_URL = createField(DSL.name("user_validation_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.identifier</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> IDENTIFIER = createField(DSL.name("identifier"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.customer_id</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>external_api_configuration.user_validation_method</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_VALIDATION_METHOD = createField(DSL.name("user_validation_method"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.user_validation_header_key</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_VALIDATION_HEADER_KEY = createField(DSL.name("user_validation_header_key"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.user_validation_header_value</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_VALIDATION_HEADER_VALUE = createField(DSL.name("user_validation_header_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.user_validation_parameters</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_VALIDATION_PARAMETERS = createField(DSL.name("user_validation_parameters"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_url</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_URL = createField(DSL.name("user_authentication_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_header_key</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_HEADER_KEY = createField(DSL.name("user_authentication_header_key"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_header_value</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_HEADER_VALUE = createField(DSL.name("user_authentication_header_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_method</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_METHOD = createField(DSL.name("user_authentication_method"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_parameters</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_PARAMETERS = createField(DSL.name("user_authentication_parameters"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.response_status</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> RESPONSE_STATUS = createField(DSL.name("response_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.response_status_message</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> RESPONSE_STATUS_MESSAGE = createField(DSL.name("response_status_message"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.response_first_name_map</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> RESPONSE_FIRST_NAME_MAP = createField(DSL.name("response_first_name_map"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.response_last_name_map</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> RESPONSE_LAST_NAME_MAP = createField(DSL.name("response_last_name_map"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.response_email_map</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> RESPONSE_EMAIL_MAP = createField(DSL.name("response_email_map"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>external_api_configuration.validate_response_status</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> VALIDATE_RESPONSE_STATUS = createField(DSL.name("validate_response_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.validate_response_status_message</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> VALIDATE_RESPONSE_STATUS_MESSAGE = createField(DSL.name("validate_response_status_message"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.success_status</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> SUCCESS_STATUS = createField(DSL.name("success_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.criteria</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> CRITERIA = createField(DSL.name("criteria"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.success_status_value</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> SUCCESS_STATUS_VALUE = createField(DSL.name("success_status_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.user_authentication_content_type</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> USER_AUTHENTICATION_CONTENT_TYPE = createField(DSL.name("user_authentication_content_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>external_api_configuration.api_type</code>.
     */
    public final TableField<JooqExternalApiConfigurationRecord, String> API_TYPE = createField(DSL.name("api_type"), SQLDataType.VARCHAR, this, "");

    /**
     * Private entry used by the alias constructor and by as and rename; it supplies no parameters,
     * since this is a plain table.
     */
    private JooqExternalApiConfiguration(Name alias, Table<JooqExternalApiConfigurationRecord> aliased) {
        // Null parameters mark a plain table rather than one that takes arguments.
        this(alias, aliased, null);
    }

    /**
     * Every constructor ends here, so the name, the wrapped table and the table options are all
     * set in one place.
     */
    private JooqExternalApiConfiguration(Name alias, Table<JooqExternalApiConfigurationRecord> aliased, Field<?>[] parameters) {
        // The table gets an empty comment and ordinary table options, and the aliased argument
        // decides whether this instance is the real table or an alias of one.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>external_api_configuration</code> table reference
     */
    public JooqExternalApiConfiguration(Name alias) {
        // Wraps the static instance, which is already built whenever user code can call this
        // constructor, so the alias always points at the unaliased table.
        this(alias, EXTERNAL_API_CONFIGURATION);
    }

    /**
     * Create a <code>external_api_configuration</code> table reference
     */
    public JooqExternalApiConfiguration() {
        // Used to build EXTERNAL_API_CONFIGURATION itself, so it passes null instead of the static
        // field, which is still unassigned while this runs.
        this(DSL.name("external_api_configuration"), null);
    }

    /**
     * The schema is reported here instead of being held by each instance, so it can depend on
     * whether the instance is an alias.
     */
    public Schema getSchema() {
        // An alias is named without a schema, so EXTERNAL_API_CONFIGURATION.as(DSL.name("e"))
        // gives e.id, while the plain table is placed in PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqExternalApiConfigurationRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true), so the identity found by the
        // superclass is a Long column and the cast narrows the generic type to match.
        return (Identity<JooqExternalApiConfigurationRecord, Long>) super.getIdentity();
    }

    /**
     * Callers such as record stores use this key to find a row by its id.
     */
    @Override
    public UniqueKey<JooqExternalApiConfigurationRecord> getPrimaryKey() {
        // A new key object is made on each call, always on the static instance's ID, so an alias
        // reports the same external_api_configuration_pkey; the final true marks the key as
        // enforced.
        return Internal.createUniqueKey(EXTERNAL_API_CONFIGURATION, DSL.name("external_api_configuration_pkey"), new TableField[] { EXTERNAL_API_CONFIGURATION.ID }, true);
    }

    /**
     * Narrows the return type so aliased references keep the typed column fields.
     */
    @Override
    public JooqExternalApiConfiguration as(Name alias) {
        // The new instance wraps this one, so aliasing an alias works, and its columns are new
        // fields qualified by the given alias.
        return new JooqExternalApiConfiguration(alias, this);
    }

    @Override
    public JooqExternalApiConfiguration rename(Name name) {
        // Unlike as, this passes no wrapped table, so the result is a separate table under the new
        // name with the same columns, placed in PUBLIC by getSchema, and not an alias of this one.
        return new JooqExternalApiConfiguration(name, null);
    }
}
