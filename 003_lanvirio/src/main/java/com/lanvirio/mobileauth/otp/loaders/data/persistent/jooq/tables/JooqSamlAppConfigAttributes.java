/*
 * Describes the saml_app_config_attributes table to jOOQ as twelve columns: a non-null application
 * id, string settings, two signing flags and two string endpoint columns. The static
 * SAML_APP_CONFIG_ATTRIBUTES instance is the base table; as(Name) wraps an instance under an alias
 * and rename(Name) makes an unaliased copy. No identity, primary key or unique key is declared.
 * The schema is always public, aliases included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSamlAppConfigAttributesRecord;

import org.jooq.Field;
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
 * Each instance is one table reference carrying its own twelve column fields.
 */
public class JooqSamlAppConfigAttributes extends TableImpl<JooqSamlAppConfigAttributesRecord> {

    private static final long              serialVersionUID = 1L;
    /**
     * Unaliased default instance named saml_app_config_attributes, which the public Name
     * constructor aliases.
     */
    public static final JooqSamlAppConfigAttributes SAML_APP_CONFIG_ATTRIBUTES = new JooqSamlAppConfigAttributes();

    @Override
    public Class<JooqSamlAppConfigAttributesRecord> getRecordType() {
        return JooqSamlAppConfigAttributesRecord.class;
    }

    /**
     * The only non-null column; no column here is an identity.
     */
    public final TableField<JooqSamlAppConfigAttributesRecord, Long>    APPLICATION_ID = createField(DSL.name("application_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  AUDIENCE = createField(DSL.name("audience"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  NAME_ID_FORMAT = createField(DSL.name("name_id_format"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  NAME_ID_VALUE = createField(DSL.name("name_id_value"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  AUTHN_CONTEXT_CLASS_REF = createField(DSL.name("authn_context_class_ref"), SQLDataType.VARCHAR, this, "");
    /**
     * The two signing flags are nullable BOOLEAN columns read as Boolean.
     */
    public final TableField<JooqSamlAppConfigAttributesRecord, Boolean> RESPONSE_SIGNED = createField(DSL.name("response_signed"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, Boolean> ASSERTION_SIGNED = createField(DSL.name("assertion_signed"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  CERTIFICATE_TYPE = createField(DSL.name("certificate_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqSamlAppConfigAttributesRecord, String>  CERTIFICATE_NAME = createField(DSL.name("certificate_name"), SQLDataType.VARCHAR, this, "");

    private JooqSamlAppConfigAttributes(Name alias, Table<JooqSamlAppConfigAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Null schema and an empty comment go to the parent; getSchema supplies PUBLIC.
     */
    private JooqSamlAppConfigAttributes(Name alias, Table<JooqSamlAppConfigAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Aliases the singleton under the given name.
     */
    public JooqSamlAppConfigAttributes(Name alias) {
        this(alias, SAML_APP_CONFIG_ATTRIBUTES);
    }

    /**
     * Instance fields initialize in textual order, so although these two sit after a constructor
     * they become columns 11 and 12, after CERTIFICATE_NAME.
     */
    public final TableField<JooqSamlAppConfigAttributesRecord, String> SP_ENTITY_ID = createField("sp_entity_id", SQLDataType.VARCHAR, this, "");
    /**
     * Last declared column, filling the final String slot of the row type.
     */
    public final TableField<JooqSamlAppConfigAttributesRecord, String> ACS_URL = createField("acs_url", SQLDataType.VARCHAR, this, "");

    /**
     * Null aliased table makes this the base table.
     */
    public JooqSamlAppConfigAttributes() {
        this(DSL.name("saml_app_config_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC even for an alias, so aliased references still carry the schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqSamlAppConfigAttributes as(Name alias) {
        // The alias wraps this instance, so aliasing an alias nests them.
        return new JooqSamlAppConfigAttributes(alias, this);
    }

    @Override
    public JooqSamlAppConfigAttributes rename(Name name) {
        // Null aliased table gives an unaliased table under the new name.
        return new JooqSamlAppConfigAttributes(name, null);
    }

    @Override
    public Row12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String> fieldsRow() {
        // Raw cast; the slots follow declaration order: APPLICATION_ID as Long, five Strings
        // through AUTHN_CONTEXT_CLASS_REF, two Booleans, then CERTIFICATE_TYPE, CERTIFICATE_NAME,
        // SP_ENTITY_ID and ACS_URL as Strings.
        return (Row12) super.fieldsRow();
    }
}
