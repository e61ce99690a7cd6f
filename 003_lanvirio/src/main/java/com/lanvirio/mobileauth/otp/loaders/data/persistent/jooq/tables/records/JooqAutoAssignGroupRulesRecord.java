/*
 * Maps one row of the public.auto_assign_group_rules table as a jOOQ updatable record that is also
 * annotated as a JPA entity and implements IAutoAssignGroupRules. All six column values live in
 * the record's own indexed storage at positions 0 to 5, in the order id, customer_id,
 * user_attribute, group_attribute, created_dttm, last_updated_dttm. Typed getters and setters read
 * and write those slots by index. The Record6 value, component and chaining methods route back
 * through the same getters and setters, so every access path shares one copy of the data. from and
 * into copy all six values between this record and any other IAutoAssignGroupRules implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAutoAssignGroupRules;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "auto_assign_group_rules", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "auto_assign_group_rules_pkey", columnNames = { "id" }) })
public class JooqAutoAssignGroupRulesRecord extends UpdatableRecordImpl<JooqAutoAssignGroupRulesRecord> implements Record6<Long, Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp>, IAutoAssignGroupRules {

    // Fixed version id for Java serialization; changing it makes instances serialized under the
    // old value fail to deserialize.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.auto_assign_group_rules.id</code>.
     */
    @Override
    public void setId(java.lang.Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public java.lang.Long getId() {
        // Slot 0 must stay aligned with field1, which returns the ID column; get returns Object,
        // so the cast relies on only Long values being written here. The value stays null until
        // set or loaded, and the IDENTITY strategy expects the database to generate it on insert.
        return (java.lang.Long) get(0);
    }

    /**
     * Setter for <code>public.auto_assign_group_rules.customer_id</code>.
     */
    @Override
    public void setCustomerId(java.lang.Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public java.lang.Long getCustomerId() {
        // NotNull and nullable = false describe the column, but neither this getter nor
        // setCustomerId checks the value, so a null can sit in slot 1 until validation or the
        // database rejects it.
        return (java.lang.Long) get(1);
    }

    /**
     * Setter for <code>public.auto_assign_group_rules.user_attribute</code>.
     */
    @Override
    public void setUserAttribute(java.lang.String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.user_attribute</code>.
     */
    @Override
    @Column(name = "user_attribute")
    public java.lang.String getUserAttribute() {
        // No nullable attribute is given, so JPA treats user_attribute as nullable, and a null
        // here is a valid state.
        return (java.lang.String) get(2);
    }

    /**
     * Setter for <code>public.auto_assign_group_rules.group_attribute</code>.
     */
    @Override
    public void setGroupAttribute(java.lang.String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.group_attribute</code>.
     */
    @Override
    @Column(name = "group_attribute")
    public java.lang.String getGroupAttribute() {
        return (java.lang.String) get(3);
    }

    /**
     * Setter for <code>public.auto_assign_group_rules.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(java.sql.Timestamp value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public java.sql.Timestamp getCreatedDttm() {
        // Precision 6 declares six fractional-second digits for the timestamp. Neither timestamp
        // setter fills a value automatically, so both stay null unless the caller or the database
        // supplies them.
        return (java.sql.Timestamp) get(4);
    }

    /**
     * Setter for <code>public.auto_assign_group_rules.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(java.sql.Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.auto_assign_group_rules.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public java.sql.Timestamp getLastUpdatedDttm() {
        return (java.sql.Timestamp) get(5);
    }

    // -------------------------------------------------------------------------
    // Record1 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<java.lang.Long> key() {
        // The primary key is the single id column, so the generic key returned by the superclass
        // is narrowed to a one-value Record1; the raw cast is unchecked and depends on the table
        // declaring exactly that key.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row6<java.lang.Long, java.lang.Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp> fieldsRow() {
        // fieldsRow describes the six column definitions, while valuesRow just below carries this
        // record's current values in the same order.
        return (Row6) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row6<java.lang.Long, java.lang.Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp> valuesRow() {
        return (Row6) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.lang.Long> field1() {
        // field1 to field6 must list the columns in the same order as slots 0 to 5; a mismatch
        // would pair each value with the wrong column in generated SQL.
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.lang.Long> field2() {
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.lang.String> field3() {
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.USER_ATTRIBUTE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.lang.String> field4() {
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.GROUP_ATTRIBUTE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.sql.Timestamp> field5() {
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.CREATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<java.sql.Timestamp> field6() {
        return JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.LAST_UPDATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.Long component1() {
        // component1 to component6 and value1 to value6 return the same data through the getters,
        // so a change to a getter's slot index affects all three access styles together.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.Long component2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.String component3() {
        return getUserAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.String component4() {
        return getGroupAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.sql.Timestamp component5() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.sql.Timestamp component6() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.Long value1() {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.Long value2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.String value3() {
        return getUserAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.lang.String value4() {
        return getGroupAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.sql.Timestamp value5() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public java.sql.Timestamp value6() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value1(java.lang.Long value) {
        // Returning this lets callers chain setters, e.g. record.value2(7L).value3("a") sets
        // customer_id to 7 and user_attribute to "a" in one expression.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value2(java.lang.Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value3(java.lang.String value) {
        setUserAttribute(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value4(java.lang.String value) {
        setGroupAttribute(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value5(java.sql.Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord value6(java.sql.Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqAutoAssignGroupRulesRecord values(java.lang.Long value1, java.lang.Long value2, java.lang.String value3, java.lang.String value4, java.sql.Timestamp value5, java.sql.Timestamp value6) {
        // Each value is written through its single-value setter, so every column is marked as
        // changed exactly as an individual set would mark it. The order has no effect because each
        // call writes only its own slot.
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IAutoAssignGroupRules from) {
        // All six values are copied, including id and both timestamps, and nulls are copied as
        // they are. For example, copying from a source whose getId() is null leaves this record
        // with a null id even if it held 42 before.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserAttribute(from.getUserAttribute());
        setGroupAttribute(from.getGroupAttribute());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IAutoAssignGroupRules> E into(E into) {
        // The copy is done by the target's own from method, with this record as the source. The
        // same instance that was passed in is returned, so no new object is created.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqAutoAssignGroupRulesRecord
     */
    public JooqAutoAssignGroupRulesRecord() {
        // Binds the record to the table constant, which supplies its field list and key. The
        // record is detached, so it must be attached to a jOOQ configuration before store, update
        // or delete can reach a database.
        super(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES);
    }

    /**
     * Create a detached, initialised JooqAutoAssignGroupRulesRecord
     */
    public JooqAutoAssignGroupRulesRecord(java.lang.Long id, java.lang.Long customerId, java.lang.String userAttribute, java.lang.String groupAttribute, java.sql.Timestamp createdDttm, java.sql.Timestamp lastUpdatedDttm) {
        super(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES);

        // Each setter writes only its own slot, so the order of these calls does not change the
        // result; the new values are marked as changed, like any other set.
        setId(id);
        setCustomerId(customerId);
        setUserAttribute(userAttribute);
        setGroupAttribute(groupAttribute);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
