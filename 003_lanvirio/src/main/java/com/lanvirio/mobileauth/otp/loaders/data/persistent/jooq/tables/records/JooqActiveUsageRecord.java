/*
 * Maps one row of the public.active_usage table to a jOOQ updatable record that also carries JPA
 * column annotations and the IActiveUsage bean contract. Each column value sits in a numbered slot
 * from 0 to 6. The typed getters and setters read and write those slots by index. The Record7
 * accessors (fieldN, valueN, componentN) and the values method all go through those getters and
 * setters, so slot N-1 pairs with fieldN. Values move to and from other IActiveUsage objects
 * through from and into. Every constructor binds the record to the ACTIVE_USAGE table before
 * setting any value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ActiveUsage;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IActiveUsage;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqActiveUsage;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The seven Record7 type arguments fix both the column order and the Java type of each slot, so
 * adding or reordering a column means changing the slot indexes, the fieldN and valueN methods and
 * the values signature together.
 */
@Entity
@Table(name = "active_usage", schema = "public")
public class JooqActiveUsageRecord extends UpdatableRecordImpl<JooqActiveUsageRecord> implements Record7<Long, Long, Long, String, Timestamp, UUID, String>, IActiveUsage {
    /**
     * Fixed serialization version, since jOOQ records are serializable; changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    @Override
    public void setId(Long value) {
        set(0, value);
    }
    /**
     * The identity strategy means the database generates the id, so a new row is normally built
     * with slot 0 left null; the cast relies on slot 0 holding a Long, as the Record7 type
     * arguments declare.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
        name = "id",
        nullable = false,
        precision = 64
    )
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }
    /**
     * customer_id and end_user_id are nullable columns, so these getters can return null and
     * callers unboxing to long must check first.
     */
    @Override
    @Column(
        name = "customer_id",
        precision = 64
    )
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setEndUserId(Long value) {
        set(2, value);
    }
    @Override
    @Column(
        name = "end_user_id",
        precision = 64
    )
    public Long getEndUserId() {
        return (Long) get(2);
    }

    @Override
    public void setEndUserEmail(String value) {
        set(3, value);
    }
    @Override
    @Column(
        name = "end_user_email"
    )
    public String getEndUserEmail() {
        return (String) get(3);
    }

    @Override
    public void setTransactionTime(Timestamp value) {
        set(4, value);
    }
    /**
     * Precision 6 keeps six fractional-second digits, so the stored time resolves to microseconds.
     */
    @Override
    @Column(
        name = "transaction_time",
        precision = 6
    )
    public Timestamp getTransactionTime() {
        return (Timestamp) get(4);
    }

    @Override
    public void setCorrelationId(UUID value) {
        set(5, value);
    }
    @Override
    @Column(
        name = "correlation_id"
    )
    public UUID getCorrelationId() {
        return (UUID) get(5);
    }

    @Override
    public void setType(String value) {
        set(6, value);
    }
    @Override
    @Column(
        name = "type"
    )
    public String getType() {
        return (String) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The one-column key type matches the single @Id column; the raw cast holds only while the
        // table's primary key has exactly one column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, Long, String, Timestamp, UUID, String> fieldsRow() {
        // fieldsRow gives the column descriptors, the same objects as field1 to field7, while
        // valuesRow gives the current slot values; both only narrow the superclass result to the
        // typed row.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, Long, String, Timestamp, UUID, String> valuesRow() {
        return (Row7) super.valuesRow();
    }

    /**
     * Each fieldN returns the column for slot N-1; for example field5 gives TRANSACTION_TIME,
     * which getTransactionTime reads from index 4.
     */
    public Field<Long> field1() {
        return JooqActiveUsage.ACTIVE_USAGE.ID;
    }

    public Field<Long> field2() {
        return JooqActiveUsage.ACTIVE_USAGE.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqActiveUsage.ACTIVE_USAGE.END_USER_ID;
    }

    public Field<String> field4() {
        return JooqActiveUsage.ACTIVE_USAGE.END_USER_EMAIL;
    }

    public Field<Timestamp> field5() {
        return JooqActiveUsage.ACTIVE_USAGE.TRANSACTION_TIME;
    }

    public Field<UUID> field6() {
        return JooqActiveUsage.ACTIVE_USAGE.CORRELATION_ID;
    }

    public Field<String> field7() {
        return JooqActiveUsage.ACTIVE_USAGE.TYPE;
    }

    /**
     * componentN and valueN are aliases of the named getters, so they reflect any change made
     * through a setter at once.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getEndUserId();
    }

    @Override
    public String component4() {
        return getEndUserEmail();
    }

    @Override
    public Timestamp component5() {
        return getTransactionTime();
    }

    @Override
    public UUID component6() {
        return getCorrelationId();
    }

    @Override
    public String component7() {
        return getType();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getEndUserId();
    }

    @Override
    public String value4() {
        return getEndUserEmail();
    }

    @Override
    public Timestamp value5() {
        return getTransactionTime();
    }

    @Override
    public UUID value6() {
        return getCorrelationId();
    }

    @Override
    public String value7() {
        return getType();
    }

    /**
     * Returning this lets single-column writes be chained, as in new
     * JooqActiveUsageRecord().value2(7L).value7("x").
     */
    @Override
    public JooqActiveUsageRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value3(Long value) {
        setEndUserId(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value4(String value) {
        setEndUserEmail(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value5(Timestamp value) {
        setTransactionTime(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value6(UUID value) {
        setCorrelationId(value);
        return this;
    }

    @Override
    public JooqActiveUsageRecord value7(String value) {
        setType(value);
        return this;
    }

    /**
     * Writes all seven slots in column order; a null argument stores null in that slot rather than
     * keeping the old value.
     */
    @Override
    public JooqActiveUsageRecord values(Long value1, Long value2, Long value3, String value4, Timestamp value5, UUID value6, String value7) {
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
    public void from(IActiveUsage from) {
        // Copies every column, id included, from any IActiveUsage, and overwrites each slot even
        // where the source holds null; a null source throws NullPointerException at the first
        // getter.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setEndUserEmail(from.getEndUserEmail());
        setTransactionTime(from.getTransactionTime());
        setCorrelationId(from.getCorrelationId());
        setType(from.getType());
    }

    @Override
    public <E extends IActiveUsage> E into(E into) {
        // The target's own from method performs the copy, so the target type decides how values
        // are taken; the same target is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqActiveUsageRecord
     */
    public JooqActiveUsageRecord() {
        // Leaves every slot null and attaches no database configuration, so the record must be
        // attached before store, refresh or delete can run.
        super(JooqActiveUsage.ACTIVE_USAGE);
    }

    /**
     * Each setter marks its slot as changed for jOOQ's change tracking, so all seven columns count
     * as modified after this constructor.
     */
    public JooqActiveUsageRecord(Long id, Long customerId, Long endUserId, String endUserEmail, Timestamp transactionTime, UUID correlationId, String type) {
        super(JooqActiveUsage.ACTIVE_USAGE);

        setId(id);
        setCustomerId(customerId);
        setEndUserId(endUserId);
        setEndUserEmail(endUserEmail);
        setTransactionTime(transactionTime);
        setCorrelationId(correlationId);
        setType(type);
    }

    /**
     * Create a detached, initialised JooqActiveUsageRecord
     */
    public JooqActiveUsageRecord(ActiveUsage value) {
        super(JooqActiveUsage.ACTIVE_USAGE);

        // A null value leaves the record in the same empty state as the no-argument constructor
        // instead of failing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setEndUserId(value.getEndUserId());
            setEndUserEmail(value.getEndUserEmail());
            setTransactionTime(value.getTransactionTime());
            setCorrelationId(value.getCorrelationId());
            setType(value.getType());
        }
    }
}
