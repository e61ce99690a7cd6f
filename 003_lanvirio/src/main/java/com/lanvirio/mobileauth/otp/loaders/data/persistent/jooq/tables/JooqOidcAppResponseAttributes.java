/*
 * Describes the oidc_app_response_attributes table in the public schema to jOOQ, with eight typed
 * columns. It has an identity id, a non-null BIGINT oidc_client_details_id, and six VARCHAR
 * columns: attribute_name, attribute_value, custom_attribute_value, external_idp_attribute,
 * custom_group_attribute_value and custom_profile_attribute_value. oidc_client_details_id is
 * declared non-null and has no default, so inserts need to set it. The id is marked
 * identity(true), so getIdentity can report it for inserts that leave id unset. Instances are the
 * static reference table, aliases of it, or unaliased copies from rename().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcAppResponseAttributesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppresses warnings for the unchecked Identity cast and the raw Row8 cast below.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqOidcAppResponseAttributes extends TableImpl<JooqOidcAppResponseAttributesRecord> {

    // Serialization version id; jOOQ query parts are Serializable.
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>oidc_app_response_attributes</code>
     */
    public static final JooqOidcAppResponseAttributes OIDC_APP_RESPONSE_ATTRIBUTES = new JooqOidcAppResponseAttributes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqOidcAppResponseAttributesRecord> getRecordType() {
        // jOOQ creates an object of this record class for each row fetched from or inserted into
        // this table.
        return JooqOidcAppResponseAttributesRecord.class;
    }

    /**
     * The column <code>oidc_app_response_attributes.id</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>oidc_app_response_attributes.oidc_client_details_id</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, Long> OIDC_CLIENT_DETAILS_ID = createField(DSL.name("oidc_client_details_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>oidc_app_response_attributes.attribute_name</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oidc_app_response_attributes.attribute_value</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> ATTRIBUTE_VALUE = createField(DSL.name("attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oidc_app_response_attributes.custom_attribute_value</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> CUSTOM_ATTRIBUTE_VALUE = createField(DSL.name("custom_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oidc_app_response_attributes.external_idp_attribute</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> EXTERNAL_IDP_ATTRIBUTE = createField(DSL.name("external_idp_attribute"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oidc_app_response_attributes.custom_group_attribute_value</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> CUSTOM_GROUP_ATTRIBUTE_VALUE = createField(DSL.name("custom_group_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>oidc_app_response_attributes.custom_profile_attribute_value</code>.
     */
    public final TableField<JooqOidcAppResponseAttributesRecord, String> CUSTOM_PROFILE_ATTRIBUTE_VALUE = createField(DSL.name("custom_profile_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>oidc_app_response_attributes</code> table reference
     */
    public JooqOidcAppResponseAttributes(Name alias) {
        // Alias of the static reference instance, rendered as oidc_app_response_attributes AS
        // alias.
        this(alias, OIDC_APP_RESPONSE_ATTRIBUTES);
    }

    /**
     * Create a <code>oidc_app_response_attributes</code> table reference
     */
    public JooqOidcAppResponseAttributes() {
        // Base table: a null aliased argument marks this instance as the real table.
        this(DSL.name("oidc_app_response_attributes"), null);
    }

    private JooqOidcAppResponseAttributes(Name alias, Table<JooqOidcAppResponseAttributesRecord> aliased) {
        // Parameters are null because this is a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqOidcAppResponseAttributes(Name alias, Table<JooqOidcAppResponseAttributesRecord> aliased, Field<?>[] parameters) {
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
    public Identity<JooqOidcAppResponseAttributesRecord, Long> getIdentity() {
        // TableImpl derives the identity from ID, the only column marked identity(true). The cast
        // narrows the key type to Long; OIDC_CLIENT_DETAILS_ID is also BIGINT but is not the
        // identity.
        return (Identity<JooqOidcAppResponseAttributesRecord, Long>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributes as(Name alias) {
        // Wraps this instance, so the alias keeps the same eight columns and the same identity
        // column.
        return new JooqOidcAppResponseAttributes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqOidcAppResponseAttributes rename(Name name) {
        // Gives a new unaliased table with the same columns under the new name.
        return new JooqOidcAppResponseAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, Long, String, String, String, String, String, String> fieldsRow() {
        // The type arguments follow the declaration order: the first two Longs are ID and
        // OIDC_CLIENT_DETAILS_ID, and the six Strings run from ATTRIBUTE_NAME to
        // CUSTOM_PROFILE_ATTRIBUTE_VALUE. Reordering the fields breaks the match.
        return (Row8) super.fieldsRow();
    }
}
