/*
 * Represents one row of the rules table as a jOOQ updatable record, keeping nine column values by
 * position 0 to 8 in the record's value storage. Named getters and setters, the componentN and
 * valueN accessors, the Record9 row views and the from/into copies all go through those positions,
 * so they share one state. JPA and Bean Validation annotations on the getters describe the
 * generated id, the unique uuid and column limits. Constructors bind the record to the RULES table
 * first, then optionally fill it from arguments or from a Rules object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRules;

import java.sql.Timestamp;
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
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Only uuid carries a unique constraint; the Record9 type arguments list the nine column types in
 * storage order, so type argument N is position N-1.
 */
@Entity
@Table(name = "rules", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rules_uuid_key", columnNames = "uuid"))
public class JooqRulesRecord extends UpdatableRecordImpl<JooqRulesRecord> implements Record9<Long, UUID, Long, String, Boolean, Timestamp, Timestamp, Boolean, Long>, IRules {

    private static final long serialVersionUID = 1L;

    /**
     * Position 0 is the id; each setter's index must match its getter, the matching fieldN and the
     * Record9 type order.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Annotated on the getter, which gives JPA property access; the id is declared as assigned by
     * the database identity column.
     */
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

    /**
     * uuid has no non-null declaration, so both the mapping and validation accept a null value
     * even though it must be unique.
     */
    @Column(name = "uuid")
    @Override
    public UUID getUuid() {
        return (UUID) get(1);
    }

    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * customer_id is a nullable 64-bit column, so null means no value rather than zero.
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return (Long) get(2);
    }

    @Override
    public void setRuleName(String value) {
        set(3, value);
    }

    @Column(name = "rule_name", length = 255)
    @Size(max = 255)
    @Override
    public String getRuleName() {
        return (String) get(3);
    }

    @Override
    public void setIsActivated(Boolean value) {
        set(4, value);
    }

    /**
     * is_activated is a Boolean wrapper, so it has three states (true, false, null); unboxing a
     * null result into a boolean throws a NullPointerException.
     */
    @Column(name = "is_activated")
    @Override
    public Boolean getIsActivated() {
        return (Boolean) get(4);
    }

    @Override
    public void setCreatedAt(Timestamp value) {
        set(5, value);
    }

    /**
     * precision = 6 declares six fractional-second digits, so created_at keeps microseconds; the
     * value is nullable.
     */
    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        return (Timestamp) get(5);
    }

    @Override
    public void setUpdatedAt(Timestamp value) {
        set(6, value);
    }

    /**
     * updated_at uses the same microsecond precision and is nullable.
     */
    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        return (Timestamp) get(6);
    }

    @Override
    public void setIsCustom(Boolean value) {
        set(7, value);
    }

    /**
     * is_custom is a nullable Boolean like is_activated, so callers should handle null before
     * unboxing.
     */
    @Column(name = "is_custom")
    @Override
    public Boolean getIsCustom() {
        return (Boolean) get(7);
    }

    @Override
    public void setPriority(Long value) {
        set(8, value);
    }

    /**
     * priority is a nullable 64-bit value; a null priority is distinct from zero.
     */
    @Column(name = "priority", precision = 64)
    @Override
    public Long getPriority() {
        return (Long) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the one-column primary key built from the id; the raw cast relies on the key
        // being only that Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, UUID, Long, String, Boolean, Timestamp, Timestamp, Boolean, Long> fieldsRow() {
        // fieldsRow returns the nine column references and valuesRow the nine current values, both
        // in storage order.
        return (Row9) super.fieldsRow();
    }

    @Override
    public Row9<Long, UUID, Long, String, Boolean, Timestamp, Timestamp, Boolean, Long> valuesRow() {
        return (Row9) super.valuesRow();
    }

    /**
     * Each fieldN returns the table constant for position N-1; for example field6 is CREATED_AT,
     * paired with value6 and setCreatedAt at index 5.
     */
    public Field<Long> field1() {
        return JooqRules.RULES.ID;
    }

    public Field<UUID> field2() {
        return JooqRules.RULES.UUID;
    }

    public Field<Long> field3() {
        return JooqRules.RULES.CUSTOMER_ID;
    }

    public Field<String> field4() {
        return JooqRules.RULES.RULE_NAME;
    }

    public Field<Boolean> field5() {
        return JooqRules.RULES.IS_ACTIVATED;
    }

    public Field<Timestamp> field6() {
        return JooqRules.RULES.CREATED_AT;
    }

    public Field<Timestamp> field7() {
        return JooqRules.RULES.UPDATED_AT;
    }

    public Field<Boolean> field8() {
        return JooqRules.RULES.IS_CUSTOM;
    }

    public Field<Long> field9() {
        return JooqRules.RULES.PRIORITY;
    }

    /**
     * componentN delegates to the named getter, just as valueN does, so both return the same
     * stored value.
     */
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
        return getCustomerId();
    }

    @Override
    public String component4() {
        return getRuleName();
    }

    @Override
    public Boolean component5() {
        return getIsActivated();
    }

    @Override
    public Timestamp component6() {
        return getCreatedAt();
    }

    @Override
    public Timestamp component7() {
        return getUpdatedAt();
    }

    @Override
    public Boolean component8() {
        return getIsCustom();
    }

    @Override
    public Long component9() {
        return getPriority();
    }

    /**
     * valueN reads through the same getters as componentN, offering jOOQ's generic positional
     * access.
     */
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
        return getCustomerId();
    }

    @Override
    public String value4() {
        return getRuleName();
    }

    @Override
    public Boolean value5() {
        return getIsActivated();
    }

    @Override
    public Timestamp value6() {
        return getCreatedAt();
    }

    @Override
    public Timestamp value7() {
        return getUpdatedAt();
    }

    @Override
    public Boolean value8() {
        return getIsCustom();
    }

    @Override
    public Long value9() {
        return getPriority();
    }

    /**
     * Each single-value setter calls the named setter and returns this to allow chaining.
     */
    @Override
    public JooqRulesRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqRulesRecord value2(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqRulesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqRulesRecord value4(String value) {
        setRuleName(value);
        return this;
    }

    @Override
    public JooqRulesRecord value5(Boolean value) {
        setIsActivated(value);
        return this;
    }

    @Override
    public JooqRulesRecord value6(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqRulesRecord value7(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqRulesRecord value8(Boolean value) {
        setIsCustom(value);
        return this;
    }

    @Override
    public JooqRulesRecord value9(Long value) {
        setPriority(value);
        return this;
    }

    @Override
    public JooqRulesRecord values(Long value1, UUID value2, Long value3, String value4, Boolean value5, Timestamp value6, Timestamp value7, Boolean value8, Long value9) {
        // Writes positions 0 to 8 in turn; each call touches only its own slot, so the order does
        // not matter and null arguments store null.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }


    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IRules from) {
        // Copies all nine values, id and both timestamps included, from any object with the same
        // interface; a null argument throws a NullPointerException on the first getter.
        setId(from.getId());
        setUuid(from.getUuid());
        setCustomerId(from.getCustomerId());
        setRuleName(from.getRuleName());
        setIsActivated(from.getIsActivated());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setIsCustom(from.getIsCustom());
        setPriority(from.getPriority());
    }

    @Override
    public <E extends IRules> E into(E into) {
        // Asks the target to copy from this record through its own from method and returns that
        // target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public JooqRulesRecord() {
        // Every value starts null; the table reference passed up defines the fields and key the
        // other methods use.
        super(JooqRules.RULES);
    }

    public JooqRulesRecord(Long id, UUID uuid, Long customerId, String ruleName, Boolean isActivated, Timestamp createdAt, Timestamp updatedAt, Boolean isCustom, Long priority) {
        super(JooqRules.RULES);

        // Stores the arguments in table column order; timestamps are kept as supplied, not stamped
        // here.
        setId(id);
        setUuid(uuid);
        setCustomerId(customerId);
        setRuleName(ruleName);
        setIsActivated(isActivated);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setIsCustom(isCustom);
        setPriority(priority);
    }

    public JooqRulesRecord(Rules value) {
        super(JooqRules.RULES);

        // A null source leaves the record unfilled, the same as the no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setUuid(value.getUuid());
            setCustomerId(value.getCustomerId());
            setRuleName(value.getRuleName());
            setIsActivated(value.getIsActivated());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setIsCustom(value.getIsCustom());
            setPriority(value.getPriority());
        }
    }
}
