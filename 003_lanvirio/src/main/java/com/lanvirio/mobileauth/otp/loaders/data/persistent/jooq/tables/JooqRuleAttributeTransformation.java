/*
 * Describes the rule_attribute_transformation table to jOOQ. Its columns are a non-null BIGINT
 * identity ID as primary key, a non-null java.util.UUID column, a non-null BIGINT RULES_ID, and
 * nullable VARCHAR(255) TRANSFORMATION_TYPE, ATTRIBUTE_NAME and TRANSFORMATION_EXPRESSION. Besides
 * the primary key, it declares a three-column unique key and a UUID-only one, all built over the
 * static RULE_ATTRIBUTE_TRANSFORMATION instance. Aliased instances report no schema, while
 * unaliased and renamed ones report PUBLIC. Both as and rename take either a String or a jOOQ
 * Name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleAttributeTransformationRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqRuleAttributeTransformation extends TableImpl<JooqRuleAttributeTransformationRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>rule_attribute_transformation</code>
     */
    public static final com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation RULE_ATTRIBUTE_TRANSFORMATION = new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation();

    @Override
    public Class<JooqRuleAttributeTransformationRecord> getRecordType() {
        return JooqRuleAttributeTransformationRecord.class;
    }

    /**
     * The column <code>rule_attribute_transformation.id</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>rule_attribute_transformation.uuid</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, java.util.UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");

    /**
     * The column <code>rule_attribute_transformation.rules_id</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, Long> RULES_ID = createField(DSL.name("rules_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>rule_attribute_transformation.transformation_type</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, String> TRANSFORMATION_TYPE = createField(DSL.name("transformation_type"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>rule_attribute_transformation.attribute_name</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>rule_attribute_transformation.transformation_expression</code>.
     */
    public final TableField<JooqRuleAttributeTransformationRecord, String> TRANSFORMATION_EXPRESSION = createField(DSL.name("transformation_expression"), SQLDataType.VARCHAR(255), this, "");

    private JooqRuleAttributeTransformation(Name alias, Table<JooqRuleAttributeTransformationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqRuleAttributeTransformation(Name alias, Table<JooqRuleAttributeTransformationRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>rule_attribute_transformation</code> table reference
     */
    public JooqRuleAttributeTransformation(String alias) {
        // The String is turned into a one-part Name, so its whole text becomes the alias. The new
        // instance aliases the static RULE_ATTRIBUTE_TRANSFORMATION.
        this(DSL.name(alias), RULE_ATTRIBUTE_TRANSFORMATION);
    }

    /**
     * Create an aliased <code>rule_attribute_transformation</code> table reference
     */
    public JooqRuleAttributeTransformation(Name alias) {
        this(alias, RULE_ATTRIBUTE_TRANSFORMATION);
    }

    /**
     * Create a <code>rule_attribute_transformation</code> table reference
     */
    public JooqRuleAttributeTransformation() {
        // Fixes the real table name. This is the constructor the static field uses, with no
        // aliased table.
        this(DSL.name("rule_attribute_transformation"), null);
    }

    @Override
    public Schema getSchema() {
        // RULE_ATTRIBUTE_TRANSFORMATION.getSchema() returns PUBLIC, but
        // RULE_ATTRIBUTE_TRANSFORMATION.as("t").getSchema() returns null, because aliased() is
        // true for any instance wrapping another table. Rename results wrap nothing and so keep
        // PUBLIC.
        return aliased() ? null : com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRuleAttributeTransformationRecord, Long> getIdentity() {
        // Narrowed to Long to match ID, the only column declared identity(true).
        return (Identity<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleAttributeTransformationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRuleAttributeTransformationRecord> getPrimaryKey() {
        // Builds a new key object on each call, always over the static instance's ID rather than
        // this instance's, so every alias gets the same key definition.
        return Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION, DSL.name("rule_attribute_transformation_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqRuleAttributeTransformationRecord>> getUniqueKeys() {
        // Lists the unique keys other than the primary key, both enforced. The first is
        // rule_attribute_transformation_rules_id_id_uuid_key over RULES_ID, ID and UUID in that
        // order; the second is rule_attribute_transformation_uuid_key over UUID alone. The first
        // key's column order differs from the column declaration order, so code walking its fields
        // meets RULES_ID first.
        return Arrays.<UniqueKey<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleAttributeTransformationRecord>>asList(Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION, DSL.name("rule_attribute_transformation_rules_id_id_uuid_key"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.RULES_ID, com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.ID, com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.UUID}, true), Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION, DSL.name("rule_attribute_transformation_uuid_key"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.UUID}, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation as(String alias) {
        // Converts the String with DSL.name and wraps this instance, matching as(Name) below.
        return new JooqRuleAttributeTransformation(DSL.name(alias), this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation as(Name alias) {
        // Aliases nest: RULE_ATTRIBUTE_TRANSFORMATION.as("a").as("b") wraps the instance named a,
        // and b's column fields are bound to the new instance.
        return new JooqRuleAttributeTransformation(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation rename(String name) {
        // Gives the same result as rename(Name) once DSL.name has built the Name: a plain,
        // unaliased table with these six columns.
        return new JooqRuleAttributeTransformation(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation rename(Name name) {
        // Null aliased means the new name replaces rule_attribute_transformation outright instead
        // of aliasing it, and getSchema still returns PUBLIC.
        return new JooqRuleAttributeTransformation(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, java.util.UUID, Long, String, String, String> fieldsRow() {
        // Because the raw cast is unchecked, Row6's order Long, UUID, Long, String, String, String
        // must follow the six column fields as declared. The first unique key's column order has
        // no effect on this row.
        return (Row6) super.fieldsRow();
    }
}
