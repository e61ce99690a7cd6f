/*
 * Describes the saml_app_assertion_attributes table to jOOQ: an identity id, a non-null reference
 * column and six VARCHAR attribute columns. The static SAML_APP_ASSERTION_ATTRIBUTES instance is
 * the base table; as(Name) wraps an instance under an alias and rename(Name) builds an unaliased
 * copy. Unlike the rule tables, it declares no primary or unique keys, offers only Name-based
 * aliasing and renaming, and reports the public schema even for aliases.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSamlAppAssertionAttributesRecord;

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
 * Each instance is one table reference; its column fields belong to that instance.
 */
public class JooqSamlAppAssertionAttributes extends TableImpl<JooqSamlAppAssertionAttributesRecord> {

    private static final long              serialVersionUID = 1L;
    /**
     * Unaliased default instance named saml_app_assertion_attributes, used by the public Name
     * constructor as the table being aliased.
     */
    public static final JooqSamlAppAssertionAttributes SAML_APP_ASSERTION_ATTRIBUTES = new JooqSamlAppAssertionAttributes();

    @Override
    public Class<JooqSamlAppAssertionAttributesRecord> getRecordType() {
        return JooqSamlAppAssertionAttributesRecord.class;
    }

    /**
     * Non-null identity column; getIdentity casts its identity to Long on the basis of this
     * column's type.
     */
    public final TableField<JooqSamlAppAssertionAttributesRecord, Long>   ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    /**
     * Declared non-null, so records for this table are expected to always carry this id.
     */
    public final TableField<JooqSamlAppAssertionAttributesRecord, Long>   SAML_APPS_CONFIGURATION_ID = createField(DSL.name("saml_apps_configuration_id"), SQLDataType.BIGINT.nullable(false), this, "");
    /**
     * All attribute columns are VARCHAR without a length and map to Java String.
     */
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> ATTRIBUTE_VALUE = createField(DSL.name("attribute_value"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> CUSTOM_ATTRIBUTE_VALUE = createField(DSL.name("custom_attribute_value"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> CUSTOM_PROFILE_ATTRIBUTE_VALUE = createField(DSL.name("custom_profile_attribute_value"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> CUSTOM_GROUP_ATTRIBUTE_VALUE = createField(DSL.name("custom_group_attribute_value"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppAssertionAttributesRecord, String> EXTERNAL_IDP_ATTRIBUTE = createField(DSL.name("external_idp_attribute"), SQLDataType.VARCHAR, this, "");

    private JooqSamlAppAssertionAttributes(Name alias, Table<JooqSamlAppAssertionAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Schema is null in the call to the parent; getSchema returns PUBLIC in its place.
     */
    private JooqSamlAppAssertionAttributes(Name alias, Table<JooqSamlAppAssertionAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Aliases the singleton under the given name.
     */
    public JooqSamlAppAssertionAttributes(Name alias) {
        this(alias, SAML_APP_ASSERTION_ATTRIBUTES);
    }

    /**
     * Null aliased table means this is the base table itself.
     */
    public JooqSamlAppAssertionAttributes() {
        this(DSL.name("saml_app_assertion_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC whether or not this instance is an alias.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqSamlAppAssertionAttributesRecord, Long> getIdentity() {
        return (Identity<JooqSamlAppAssertionAttributesRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqSamlAppAssertionAttributes as(Name alias) {
        // The alias wraps this instance, so aliasing an alias nests them.
        return new JooqSamlAppAssertionAttributes(alias, this);
    }

    @Override
    public JooqSamlAppAssertionAttributes rename(Name name) {
        // Passes null as the aliased table, so the renamed table is not an alias.
        return new JooqSamlAppAssertionAttributes(name, null);
    }

    @Override
    public Row8<Long, Long, String, String, String, String, String, String> fieldsRow() {
        // Raw cast; the eight slots follow declaration order, Long, Long, then six Strings.
        return (Row8) super.fieldsRow();
    }
}
