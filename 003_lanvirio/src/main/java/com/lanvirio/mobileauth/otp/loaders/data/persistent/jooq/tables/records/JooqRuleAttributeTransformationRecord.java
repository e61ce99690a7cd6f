/*
 * Represents one row of the rule_attribute_transformation table as a jOOQ updatable record, with
 * its six column values held by position 0 to 5 in the record's own value storage. The named
 * getters and setters, the componentN and valueN accessors, the Record6 row methods and the
 * from/into copy methods all read or write those same positions, so they share one state. JPA and
 * Bean Validation annotations on the getters describe the key, the unique constraints and the
 * column limits. Every constructor binds the record to the RULE_ATTRIBUTE_TRANSFORMATION table
 * before any value is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAttributeTransformation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleAttributeTransformation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Two unique constraints apply: uuid on its own, and the triple rules_id, id, uuid. The Record6
 * type arguments list the column types in storage order, so type argument N matches position N-1.
 */
@Entity
@Table(name = "rule_attribute_transformation", schema = "public", uniqueConstraints = {@UniqueConstraint(name =
        "rule_attribute_transformation_rules_id_id_uuid_key", columnNames = {"rules_id", "id", "uuid"}),
        @UniqueConstraint(name = "rule_attribute_transformation_uuid_key", columnNames = "uuid")})
public class JooqRuleAttributeTransformationRecord extends UpdatableRecordImpl<JooqRuleAttributeTransformationRecord> implements Record6<Long, UUID, Long, String, String, String>, IRuleAttributeTransformation {

    private static final long serialVersionUID = 1L;

    // Position 0 is the id column; the index each setter uses must stay in step with its getter,
    // the matching fieldN and the Record6 type order.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // The mapping annotations sit on the getters, which under JPA means property access; the id is
    // marked as generated by the database identity column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // The cast is unchecked and holds only while position 0 is written with a Long, as setId
        // and value1 do.
        return (Long) get(0);
    }

    @Override
    public void setUuid(UUID value) {
        set(1, value);
    }

    // uuid and rules_id are the only required columns here, declared non-null both in the mapping
    // and for Bean Validation.
    @Column(name = "uuid", nullable = false)
    @NotNull
    @Override
    public UUID getUuid() {
        return (UUID) get(1);
    }

    @Override
    public void setRulesId(Long value) {
        set(2, value);
    }

    @Column(name = "rules_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getRulesId() {
        return (Long) get(2);
    }

    @Override
    public void setTransformationType(String value) {
        set(3, value);
    }

    // The text columns are nullable and capped at 255 characters; @Size treats null as valid, so
    // only over-long values fail validation.
    @Column(name = "transformation_type", length = 255)
    @Size(max = 255)
    @Override
    public String getTransformationType() {
        return (String) get(3);
    }

    @Override
    public void setAttributeName(String value) {
        set(4, value);
    }

    @Column(name = "attribute_name", length = 255)
    @Size(max = 255)
    @Override
    public String getAttributeName() {
        return (String) get(4);
    }

    @Override
    public void setTransformationExpression(String value) {
        set(5, value);
    }

    @Column(name = "transformation_expression", length = 255)
    @Size(max = 255)
    @Override
    public String getTransformationExpression() {
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the primary key as a one-column record holding the id; the raw cast relies on
        // the table's key being that single Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, UUID, Long, String, String, String> fieldsRow() {
        // Returns the six field references in storage order, while valuesRow returns the six
        // current values in the same order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, UUID, Long, String, String, String> valuesRow() {
        return (Row6) super.valuesRow();
    }

    // Each fieldN returns the table's static column constant for position N-1, letting generic
    // jOOQ code pair a field with the matching valueN.
    public Field<Long> field1() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.ID;
    }

    public Field<UUID> field2() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.UUID;
    }

    public Field<Long> field3() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.RULES_ID;
    }

    public Field<String> field4() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_TYPE;
    }

    public Field<String> field5() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.ATTRIBUTE_NAME;
    }

    public Field<String> field6() {
        return JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_EXPRESSION;
    }

    // componentN and valueN both delegate to the named getters, so every way of reading a column
    // returns the same stored value.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public UUID component2() {
        return getUuid();
    }

    @Override
    public Long component3() {
        return getRulesId();
    }

    @Override
    public String component4() {
        return getTransformationType();
    }

    @Override
    public String component5() {
        return getAttributeName();
    }

    @Override
    public String component6() {
        return getTransformationExpression();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public UUID value2() {
        return getUuid();
    }

    @Override
    public Long value3() {
        return getRulesId();
    }

    @Override
    public String value4() {
        return getTransformationType();
    }

    @Override
    public String value5() {
        return getAttributeName();
    }

    @Override
    public String value6() {
        return getTransformationExpression();
    }

    // Each single-value setter writes through the named setter and returns this so calls can be
    // chained.
    @Override
    public JooqRuleAttributeTransformationRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord value2(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord value3(Long value) {
        setRulesId(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord value4(String value) {
        setTransformationType(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord value5(String value) {
        setAttributeName(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord value6(String value) {
        setTransformationExpression(value);
        return this;
    }

    @Override
    public JooqRuleAttributeTransformationRecord values(Long value1, UUID value2, Long value3, String value4, String value5, String value6) {
        // Writes all six positions one after another; each call touches its own slot, so the order
        // does not change the result, and a null argument just stores null.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }


    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IRuleAttributeTransformation from) {
        // Copies all six values, id included, from any object exposing the same interface; a null
        // argument fails with a NullPointerException on the first getter call.
        setId(from.getId());
        setUuid(from.getUuid());
        setRulesId(from.getRulesId());
        setTransformationType(from.getTransformationType());
        setAttributeName(from.getAttributeName());
        setTransformationExpression(from.getTransformationExpression());
    }

    @Override
    public <E extends IRuleAttributeTransformation> E into(E into) {
        // Reverses the copy by asking the target to pull from this record, then hands back the
        // same target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public JooqRuleAttributeTransformationRecord() {
        // Leaves every value null; the table reference passed up fixes the field list and key the
        // other methods use.
        super(JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION);
    }

    public JooqRuleAttributeTransformationRecord(Long id, UUID uuid, Long rulesId, String transformationType, String attributeName, String transformationExpression) {
        super(JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION);

        setId(id);
        setUuid(uuid);
        setRulesId(rulesId);
        setTransformationType(transformationType);
        setAttributeName(attributeName);
        setTransformationExpression(transformationExpression);
    }

    public JooqRuleAttributeTransformationRecord(RuleAttributeTransformation value) {
        super(JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION);

        // A null source skips all copying, leaving the record as empty as one from the no-argument
        // constructor.
        if (value != null) {
            setId(value.getId());
            setUuid(value.getUuid());
            setRulesId(value.getRulesId());
            setTransformationType(value.getTransformationType());
            setAttributeName(value.getAttributeName());
            setTransformationExpression(value.getTransformationExpression());
        }
    }
}
