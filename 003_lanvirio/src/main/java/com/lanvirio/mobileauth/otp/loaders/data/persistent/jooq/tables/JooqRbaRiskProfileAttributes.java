/*
 * Describes the public.rba_risk_profile_attributes table to jOOQ. It has a non-null BIGINT
 * identity PROFILE_ATTRIBUTE_ID as primary key, followed by nullable PROFILE_ID and ATTR_ID
 * (BIGINT), ATTR_NAME (VARCHAR) and ATTR_WEIGHT (INTEGER). Every column except the identity can
 * therefore come back as null. The static RBA_RISK_PROFILE_ATTRIBUTES instance is the entry point,
 * and as and rename each return a fresh instance with its own bound column fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileAttributesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqRbaRiskProfileAttributes extends TableImpl<JooqRbaRiskProfileAttributesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rba_risk_profile_attributes</code>
     */
    public static final com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes RBA_RISK_PROFILE_ATTRIBUTES = new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes();

    @Override
    public Class<JooqRbaRiskProfileAttributesRecord> getRecordType() {
        return JooqRbaRiskProfileAttributesRecord.class;
    }

    /**
     * The column <code>public.rba_risk_profile_attributes.profile_attribute_id</code>.
     */
    public final TableField<JooqRbaRiskProfileAttributesRecord, Long> PROFILE_ATTRIBUTE_ID = createField(DSL.name("profile_attribute_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rba_risk_profile_attributes.profile_id</code>.
     */
    public final TableField<JooqRbaRiskProfileAttributesRecord, Long> PROFILE_ID = createField(DSL.name("profile_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_risk_profile_attributes.attr_id</code>.
     */
    public final TableField<JooqRbaRiskProfileAttributesRecord, Long> ATTR_ID = createField(DSL.name("attr_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_risk_profile_attributes.attr_name</code>.
     */
    public final TableField<JooqRbaRiskProfileAttributesRecord, String> ATTR_NAME = createField(DSL.name("attr_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_risk_profile_attributes.attr_weight</code>.
     */
    public final TableField<JooqRbaRiskProfileAttributesRecord, Integer> ATTR_WEIGHT = createField(DSL.name("attr_weight"), SQLDataType.INTEGER, this, "");

    private JooqRbaRiskProfileAttributes(Name alias, Table<JooqRbaRiskProfileAttributesRecord> aliased) {
        // Delegates with null parameters, which is the form every constructor here ends in. A
        // non-null aliased makes the instance an alias; a null aliased makes it a plain table
        // named alias.
        this(alias, aliased, null);
    }

    private JooqRbaRiskProfileAttributes(Name alias, Table<JooqRbaRiskProfileAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rba_risk_profile_attributes</code> table reference
     */
    public JooqRbaRiskProfileAttributes(Name alias) {
        // Always aliases the shared static instance, so new
        // JooqRbaRiskProfileAttributes(DSL.name("a")) is public.rba_risk_profile_attributes under
        // the alias a.
        this(alias, RBA_RISK_PROFILE_ATTRIBUTES);
    }

    /**
     * Create a <code>public.rba_risk_profile_attributes</code> table reference
     */
    public JooqRbaRiskProfileAttributes() {
        this(DSL.name("rba_risk_profile_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // The same PUBLIC schema is reported for every instance, aliased or renamed, so a renamed
        // instance still points into public.
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRbaRiskProfileAttributesRecord, Long> getIdentity() {
        // Narrowed to a Long identity because PROFILE_ATTRIBUTE_ID is the single column declared
        // identity(true).
        return (Identity<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileAttributesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRbaRiskProfileAttributesRecord> getPrimaryKey() {
        return Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES, DSL.name("rba_risk_profile_attributes_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ATTRIBUTE_ID}, true);
    }

    @Override
    public List<UniqueKey<JooqRbaRiskProfileAttributesRecord>> getKeys() {
        // The list repeats the primary key as a newly built object, so
        // rba_risk_profile_attributes_pkey on PROFILE_ATTRIBUTE_ID is the only key exposed.
        return Arrays.<UniqueKey<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileAttributesRecord>>asList(Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES, DSL.name("rba_risk_profile_attributes_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES.PROFILE_ATTRIBUTE_ID}, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes as(Name alias) {
        // Each call yields a new instance whose five column fields are recreated and qualified by
        // the alias. This lets the table be joined to itself under two different aliases.
        return new JooqRbaRiskProfileAttributes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes rename(Name name) {
        // Passing null as the aliased table yields a plain table named name in PUBLIC with the
        // same five columns, not an alias.
        return new JooqRbaRiskProfileAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, Long, String, Integer> fieldsRow() {
        // The Row5 type order Long, Long, Long, String, Integer mirrors the declaration order of
        // the five column fields. The raw cast does not check this.
        return (Row5) super.fieldsRow();
    }
}
