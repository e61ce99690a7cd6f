/*
 * Maps one row of public.customer_fingerprint_decision_matrix onto a jOOQ updatable record that
 * also implements ICustomerFingerprintDecisionMatrix. The row holds an identity id, a uuid, a
 * customer id, a min/max score pair, an action string of up to 20 characters, two timestamps and
 * an optional rba_policy_id. Each typed getter and setter owns one fixed slot, 0 to 8, in the
 * record's value array. The Record9 accessors, values(), from() and into() all delegate to those
 * getters and setters. Because the class extends UpdatableRecordImpl, the id slot serves as the
 * primary key that key() exposes for jOOQ's update and delete handling.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerFingerprintDecisionMatrix;

import java.sql.Timestamp;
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
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "customer_fingerprint_decision_matrix", schema = "public", uniqueConstraints = {@UniqueConstraint(name = "customer_fingerprint_decision_matrix_uuid_key", columnNames = {"uuid"})})
public class JooqCustomerFingerprintDecisionMatrixRecord extends UpdatableRecordImpl<JooqCustomerFingerprintDecisionMatrixRecord> implements Record9<Long, UUID, Long, Integer, Integer, String, Timestamp, Timestamp, Long>, ICustomerFingerprintDecisionMatrix {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0. GenerationType.IDENTITY tells JPA the database assigns the id on insert, so a
        // new record normally has null here until it is stored. For that reason getId carries no
        // @NotNull.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.uuid</code>.
     */
    @Override
    public void setUuid(UUID value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.uuid</code>.
     */
    @Override
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid() {
        // Slot 1. This is required by the annotations and declared unique at table level. Nothing
        // in this class creates a UUID, so callers must supply one.
        return (UUID) get(1);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 2. This is the owning customer. The @NotNull and nullable=false annotations
        // describe the column but are not enforced by the setter.
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.min_score</code>.
     */
    @Override
    public void setMinScore(Integer value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.min_score</code>.
     */
    @Override
    @Column(name = "min_score", nullable = false, precision = 32)
    @NotNull
    public Integer getMinScore() {
        // Slot 3 is the lower bound of the score range.
        return (Integer) get(3);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.max_score</code>.
     */
    @Override
    public void setMaxScore(Integer value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.max_score</code>.
     */
    @Override
    @Column(name = "max_score", nullable = false, precision = 32)
    @NotNull
    public Integer getMaxScore() {
        // Slot 4 is the upper bound. Min and max are stored independently, and nothing in this
        // record compares them.
        return (Integer) get(4);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.action</code>.
     */
    @Override
    public void setAction(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.action</code>.
     */
    @Override
    @Column(name = "action", nullable = false, length = 20)
    @NotNull
    @Size(max = 20)
    public String getAction() {
        // Slot 5. @Size(max = 20) and length = 20 describe the limit, but setAction stores any
        // length. A longer string is only caught by a validator or by the column itself.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.created_at</code>.
     */
    @Override
    public void setCreatedAt(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.created_at</code>.
     */
    @Override
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt() {
        // Slot 6. It is filled only by a caller or by loading a row.
        return (Timestamp) get(6);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.updated_at</code>.
     */
    @Override
    public void setUpdatedAt(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.updated_at</code>.
     */
    @Override
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt() {
        // Slot 7. Like created_at, it is never refreshed automatically by the setters here.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>public.customer_fingerprint_decision_matrix.rba_policy_id</code>.
     */
    @Override
    public void setRbaPolicyId(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.customer_fingerprint_decision_matrix.rba_policy_id</code>.
     */
    @Override
    @Column(name = "rba_policy_id", precision = 64)
    public Long getRbaPolicyId() {
        // Slot 8 is the only nullable link column. It has no @NotNull, so null is a normal value
        // here.
        return (Long) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // The narrowed Record1<Long> shows the key is the single Long column, which is id.
        // UpdatableRecordImpl uses this key to pick the target row when updating or deleting.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, UUID, Long, Integer, Integer, String, Timestamp, Timestamp, Long> fieldsRow() {
        // Raw cast of the superclass Row to the nine-column typed row. The generic arguments list
        // the slot types in order 0 to 8.
        return (Row9) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, UUID, Long, Integer, Integer, String, Timestamp, Timestamp, Long> valuesRow() {
        // The same narrowing as fieldsRow, but the row carries the current slot values instead of
        // column references.
        return (Row9) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // field1 to field9 map to slots 0 to 8 in the same order as the generic parameters of
        // Record9.
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<UUID> field2() {
        // This UUID refers to the table's column constant, not java.util.UUID. Only the return
        // type is the Java class.
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.UUID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field4() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MIN_SCORE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field5() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.MAX_SCORE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.ACTION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field7() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.CREATED_AT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field8() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.UPDATED_AT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field9() {
        return JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX.RBA_POLICY_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN returns the same value as valueN and the matching getter. For example,
        // component4() is getMinScore().
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID component2() {
        return getUuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component3() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component4() {
        return getMinScore();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component5() {
        return getMaxScore();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component7() {
        return getCreatedAt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component8() {
        return getUpdatedAt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component9() {
        return getRbaPolicyId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // valueN is the positional view of the typed getters. For example, value6() returns the
        // action string from slot 5.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID value2() {
        return getUuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value3() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value4() {
        return getMinScore();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value5() {
        return getMaxScore();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value7() {
        return getCreatedAt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value8() {
        return getUpdatedAt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value9() {
        return getRbaPolicyId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value1(Long value) {
        // Changes the key slot. Under jOOQ's default settings, a changed primary key makes a later
        // store() insert a new row instead of updating the loaded one.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value2(UUID value) {
        setUuid(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value4(Integer value) {
        setMinScore(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value5(Integer value) {
        setMaxScore(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value6(String value) {
        setAction(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value7(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value8(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord value9(Long value) {
        setRbaPolicyId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerFingerprintDecisionMatrixRecord values(Long value1, UUID value2, Long value3, Integer value4, Integer value5, String value6, Timestamp value7, Timestamp value8, Long value9) {
        // Writes slots 0 through 8 in order through valueN. Each call returns this, but the
        // results are ignored and this is returned once at the end.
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerFingerprintDecisionMatrix from) {
        // Copies all nine values, id included, overwriting current contents even with nulls. A
        // null source throws a NullPointerException at the first getter.
        setId(from.getId());
        setUuid(from.getUuid());
        setCustomerId(from.getCustomerId());
        setMinScore(from.getMinScore());
        setMaxScore(from.getMaxScore());
        setAction(from.getAction());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setRbaPolicyId(from.getRbaPolicyId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerFingerprintDecisionMatrix> E into(E into) {
        // Lets the target fill itself from this record and returns that same target instance.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerFingerprintDecisionMatrixRecord
     */
    public JooqCustomerFingerprintDecisionMatrixRecord() {
        // Binding to the table constant fixes the column list and the primary key that slot
        // indexes and key() rely on.
        super(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX);
    }

    /**
     * Create a detached, initialised JooqCustomerFingerprintDecisionMatrixRecord
     */
    public JooqCustomerFingerprintDecisionMatrixRecord(Long id, UUID uuid, Long customerId, Integer minScore, Integer maxScore, String action, Timestamp createdAt, Timestamp updatedAt, Long rbaPolicyId) {
        super(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX);

        // Each argument goes through its typed setter, so constructor argument order must follow
        // slot order 0 to 8.
        setId(id);
        setUuid(uuid);
        setCustomerId(customerId);
        setMinScore(minScore);
        setMaxScore(maxScore);
        setAction(action);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setRbaPolicyId(rbaPolicyId);
    }

    /**
     * Create a detached, initialised JooqCustomerFingerprintDecisionMatrixRecord
     */
    public JooqCustomerFingerprintDecisionMatrixRecord(CustomerFingerprintDecisionMatrix value) {
        super(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX);

        // A null value leaves every slot unset, so the record starts with all nine columns null.
        // This matches what the no-argument constructor produces.
        if (value != null) {
            setId(value.getId());
            setUuid(value.getUuid());
            setCustomerId(value.getCustomerId());
            setMinScore(value.getMinScore());
            setMaxScore(value.getMaxScore());
            setAction(value.getAction());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setRbaPolicyId(value.getRbaPolicyId());
        }
    }
}
