/*
 * Maps the public.jwt_app_response_attributes table for jOOQ queries. One shared static instance
 * defines eight typed columns: a non-null identity id, a non-null jwt_api_config_id, and six
 * nullable VARCHAR attribute columns. Aliased and renamed copies are built through the private
 * constructors. getPrimaryKey reads the ID field of the static instance, and fieldsRow exposes the
 * columns as a typed eight-value row in declaration order. getSchema returns no schema for
 * aliases.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqJwtAppResponseAttributesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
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
 * The raw TableField array in getPrimaryKey and the raw Row8 cast in fieldsRow would otherwise
 * raise unchecked and rawtypes warnings.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqJwtAppResponseAttributes extends TableImpl<JooqJwtAppResponseAttributesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.jwt_app_response_attributes</code>
     */
    public static final JooqJwtAppResponseAttributes JWT_APP_RESPONSE_ATTRIBUTES = new JooqJwtAppResponseAttributes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqJwtAppResponseAttributesRecord> getRecordType() {
        // jOOQ creates instances of this record class for each row fetched from or stored to this
        // table.
        return JooqJwtAppResponseAttributesRecord.class;
    }

    /**
     * The column <code>public.jwt_app_response_attributes.id</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.jwt_api_config_id</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, Long> JWT_API_CONFIG_ID = createField(DSL.name("jwt_api_config_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.attribute_name</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.attribute_value</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> ATTRIBUTE_VALUE = createField(DSL.name("attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.custom_attribute_value</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> CUSTOM_ATTRIBUTE_VALUE = createField(DSL.name("custom_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.external_idp_attribute</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> EXTERNAL_IDP_ATTRIBUTE = createField(DSL.name("external_idp_attribute"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.custom_group_attribute_value</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> CUSTOM_GROUP_ATTRIBUTE_VALUE = createField(DSL.name("custom_group_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.jwt_app_response_attributes.custom_profile_attribute_value</code>.
     */
    public final TableField<JooqJwtAppResponseAttributesRecord, String> CUSTOM_PROFILE_ATTRIBUTE_VALUE = createField(DSL.name("custom_profile_attribute_value"), SQLDataType.VARCHAR, this, "");

    // Delegates with a null parameter array, since this is a plain table and not a table-valued
    // function taking arguments.
    private JooqJwtAppResponseAttributes(Name alias, Table<JooqJwtAppResponseAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqJwtAppResponseAttributes(Name alias, Table<JooqJwtAppResponseAttributesRecord> aliased, Field<?>[] parameters) {
        // Passes the name, the aliased source (null for the base table) and an empty comment to
        // the jOOQ base class. TableOptions.table() marks the result as an ordinary table rather
        // than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.jwt_app_response_attributes</code> table reference
     */
    public JooqJwtAppResponseAttributes(Name alias) {
        // Wraps the static instance so the same columns are qualified by the given alias instead
        // of the table name.
        this(alias, JWT_APP_RESPONSE_ATTRIBUTES);
    }

    /**
     * Create a <code>public.jwt_app_response_attributes</code> table reference
     */
    public JooqJwtAppResponseAttributes() {
        // A null aliased source makes this the real table named jwt_app_response_attributes rather
        // than an alias.
        this(DSL.name("jwt_app_response_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias gets no schema, so its columns are qualified by the alias name alone; the base
        // table resolves to the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqJwtAppResponseAttributesRecord, Long> getIdentity() {
        // The identity comes from id, the only column declared with identity(true); the cast only
        // narrows the generic type to Long.
        return (Identity<JooqJwtAppResponseAttributesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqJwtAppResponseAttributesRecord> getPrimaryKey() {
        // Builds a new key object on every call, naming the constraint
        // jwt_app_response_attributes_pkey over the single ID column. It always refers to the
        // static instance's ID field, even when called on an alias.
        return Internal.createUniqueKey(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES, DSL.name("jwt_app_response_attributes_pkey"), new TableField[] { JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ID }, true);
    }

    @Override
    public JooqJwtAppResponseAttributes as(Name alias) {
        // Uses this instance, not the static one, as the aliased source.
        return new JooqJwtAppResponseAttributes(alias, this);
    }

    @Override
    public JooqJwtAppResponseAttributes rename(Name name) {
        // Passes no aliased source, so the result acts as a base table under the new name, and
        // getSchema returns public for it again.
        return new JooqJwtAppResponseAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, String, String, String, String> fieldsRow() {
        // The cast holds only while the columns stay in declaration order as Long, Long and six
        // Strings. Adding, removing or reordering a column requires changing the Row8 type to
        // match.
        return (Row8) super.fieldsRow();
    }
}
