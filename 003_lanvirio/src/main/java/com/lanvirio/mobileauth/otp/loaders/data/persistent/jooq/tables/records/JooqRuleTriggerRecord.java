/*
 * Represents one row of the rule_trigger table as a jOOQ updatable record, keeping its seven
 * column values by position 0 to 6 in the record's value storage. Named accessors, the componentN
 * and valueN methods, the Record7 row views and the from/into copies all go through those
 * positions, so they observe one shared state. JPA and Bean Validation annotations on the getters
 * describe the generated id, two unique constraints and text limits. Constructors bind the record
 * to the RULE_TRIGGER table first and then optionally fill it from arguments or from a
 * RuleTrigger.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleTrigger;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Uniqueness is declared on uuid alone and on the pair id, rules_id; the Record7 type arguments
 * follow the storage order, so type argument N is position N-1.
 */
@Entity
@Table(name = "rule_trigger", schema = "public", uniqueConstraints = {@UniqueConstraint(name =
        "unique_rule_trigger_mapping", columnNames = {"id", "rules_id"}), @UniqueConstraint(name =
        "rule_trigger_uuid_key", columnNames = "uuid")})
public class JooqRuleTriggerRecord extends UpdatableRecordImpl<JooqRuleTriggerRecord> implements Record7<Long, UUID, Long, String, String, String, String>, IRuleTrigger {

    private static final long serialVersionUID = 1L;

    // Position 0 holds the id; changing any index here would desynchronise the setter from its
    // getter, fieldN and the Record7 types.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // Annotated on the getter, so JPA would use property access; the id is declared as filled by
    // the database identity column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setUuid(UUID value) {
        set(1, value);
    }

    // Unlike the rule attribute transformation table, uuid here has no non-null declaration, so a
    // null uuid is accepted by both the mapping and validation.
    @Column(name = "uuid")
    @Override
    public UUID getUuid() {
        return (UUID) get(1);
    }

    @Override
    public void setRulesId(Long value) {
        set(2, value);
    }

    // rules_id is also nullable, so a trigger row may exist without a rules_id value.
    @Column(name = "rules_id", precision = 64)
    @Override
    public Long getRulesId() {
        return (Long) get(2);
    }

    @Override
    public void setTriggerTarget(String value) {
        set(3, value);
    }

    // The target, type and query type columns accept null and up to 255 characters; @Size counts
    // null as valid.
    @Column(name = "trigger_target", length = 255)
    @Size(max = 255)
    @Override
    public String getTriggerTarget() {
        return (String) get(3);
    }

    @Override
    public void setTriggerType(String value) {
        set(4, value);
    }

    @Column(name = "trigger_type", length = 255)
    @Size(max = 255)
    @Override
    public String getTriggerType() {
        return (String) get(4);
    }

    @Override
    public void setTriggerQueryType(String value) {
        set(5, value);
    }

    @Column(name = "trigger_query_type", length = 255)
    @Size(max = 255)
    @Override
    public String getTriggerQueryType() {
        return (String) get(5);
    }

    @Override
    public void setTriggerQuery(String value) {
        set(6, value);
    }

    // trigger_query carries neither a length nor a @Size limit, so it is the one text column here
    // with no declared cap.
    @Column(name = "trigger_query")
    @Override
    public String getTriggerQuery() {
        return (String) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the single-column primary key built from the id; the raw cast depends on the key
        // being only that Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, UUID, Long, String, String, String, String> fieldsRow() {
        // fieldsRow gives the seven column references and valuesRow the seven current values, both
        // in storage order.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, UUID, Long, String, String, String, String> valuesRow() {
        return (Row7) super.valuesRow();
    }

    // Each fieldN maps to the table constant for position N-1, matching the index used by the
    // same-numbered value accessors.
    public Field<Long> field1() {
        return JooqRuleTrigger.RULE_TRIGGER.ID;
    }

    public Field<UUID> field2() {
        return JooqRuleTrigger.RULE_TRIGGER.UUID;
    }

    public Field<Long> field3() {
        return JooqRuleTrigger.RULE_TRIGGER.RULES_ID;
    }

    public Field<String> field4() {
        return JooqRuleTrigger.RULE_TRIGGER.TRIGGER_TARGET;
    }

    public Field<String> field5() {
        return JooqRuleTrigger.RULE_TRIGGER.TRIGGER_TYPE;
    }

    public Field<String> field6() {
        return JooqRuleTrigger.RULE_TRIGGER.TRIGGER_QUERY_TYPE;
    }

    public Field<String> field7() {
        return JooqRuleTrigger.RULE_TRIGGER.TRIGGER_QUERY;
    }

    // componentN delegates to the named getter, exactly as valueN does, so both read the same
    // stored slot.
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
        return getTriggerTarget();
    }

    @Override
    public String component5() {
        return getTriggerType();
    }

    @Override
    public String component6() {
        return getTriggerQueryType();
    }

    @Override
    public String component7() {
        return getTriggerQuery();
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
        return getTriggerTarget();
    }

    @Override
    public String value5() {
        return getTriggerType();
    }

    @Override
    public String value6() {
        return getTriggerQueryType();
    }

    @Override
    public String value7() {
        return getTriggerQuery();
    }

    // Each single-value setter routes through the named setter and returns this to allow chaining.
    @Override
    public JooqRuleTriggerRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value2(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value3(Long value) {
        setRulesId(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value4(String value) {
        setTriggerTarget(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value5(String value) {
        setTriggerType(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value6(String value) {
        setTriggerQueryType(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord value7(String value) {
        setTriggerQuery(value);
        return this;
    }

    @Override
    public JooqRuleTriggerRecord values(Long value1, UUID value2, Long value3, String value4, String value5, String value6, String value7) {
        // Sets positions 0 to 6 in turn; no call reads another slot, so a null anywhere simply
        // stores null in that column.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }


    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IRuleTrigger from) {
        // Copies all seven values, including id, from any object with the same interface; passing
        // null throws a NullPointerException at the first getter.
        setId(from.getId());
        setUuid(from.getUuid());
        setRulesId(from.getRulesId());
        setTriggerTarget(from.getTriggerTarget());
        setTriggerType(from.getTriggerType());
        setTriggerQueryType(from.getTriggerQueryType());
        setTriggerQuery(from.getTriggerQuery());
    }

    @Override
    public <E extends IRuleTrigger> E into(E into) {
        // Lets the target copy from this record via its own from method and returns that same
        // target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public JooqRuleTriggerRecord() {
        // All values start null; the table passed to the superclass supplies the fields and key
        // used elsewhere.
        super(JooqRuleTrigger.RULE_TRIGGER);
    }

    public JooqRuleTriggerRecord(Long id, UUID uuid, Long rulesId, String triggerTarget, String triggerType, String triggerQueryType, String triggerQuery) {
        super(JooqRuleTrigger.RULE_TRIGGER);

        // Stores each argument in the column order of the table, so a supplied id is kept as
        // given.
        setId(id);
        setUuid(uuid);
        setRulesId(rulesId);
        setTriggerTarget(triggerTarget);
        setTriggerType(triggerType);
        setTriggerQueryType(triggerQueryType);
        setTriggerQuery(triggerQuery);
    }

    public JooqRuleTriggerRecord(RuleTrigger value) {
        super(JooqRuleTrigger.RULE_TRIGGER);

        // When the source is null nothing is copied and the record stays as empty as one from the
        // no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setUuid(value.getUuid());
            setRulesId(value.getRulesId());
            setTriggerTarget(value.getTriggerTarget());
            setTriggerType(value.getTriggerType());
            setTriggerQueryType(value.getTriggerQueryType());
            setTriggerQuery(value.getTriggerQuery());
        }
    }
}
