/*
 * Holds one row of the public.bulk_operation_threads table as a jOOQ updatable record with JPA and
 * Bean Validation annotations, and implements IBulkOperationThreads. Each named setter stores its
 * value at a fixed slot from 0 to 9, and the matching getter reads and casts it. The Record10
 * accessors valueN, componentN and values all route through these methods. from, into and the
 * BulkOperationThreads constructor copy all ten values between this record and other holders of
 * the same columns, so slot order must match the Record10 type list and field1 to field10.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBulkOperationThreads;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(
        name = "bulk_operation_threads",
        schema = "public"
)
public class JooqBulkOperationThreadsRecord
        extends UpdatableRecordImpl<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBulkOperationThreadsRecord>
        implements Record10<java.lang.Long, java.lang.Long, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.lang.String>,
                    IBulkOperationThreads
{


    /**
     * Fixed serialization version for this record class.
     */
    private static final long serialVersionUID = 1L;


    @Override
    public void setId(java.lang.Long value) {
        set(0, value);
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public java.lang.Long getId() {
        return (java.lang.Long) get(0);
    }


    @Override
    public void setCustomerId(java.lang.Long value) {
        set(1, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public java.lang.Long getCustomerId() {
        return (java.lang.Long) get(1);
    }


    @Override
    public void setOperationType(java.lang.String value) {
        set(2, value);
    }

    @Override
    @Column(name = "operation_type")
    public java.lang.String getOperationType() {
        return (java.lang.String) get(2);
    }

    @Override
    public void setOperationSize(java.lang.Long value) {
        set(3, value);
    }

    @Override
    @Column(name = "operation_size", precision = 64)
    public java.lang.Long getOperationSize() {
        return (java.lang.Long) get(3);
    }

    @Override
    public void setOperationStatus(java.lang.String value) {
        set(4, value);
    }

    @Override
    @Column(name = "operation_status")
    public java.lang.String getOperationStatus() {
        return (java.lang.String) get(4);
    }


    @Override
    public void setStatusMessage(java.lang.String value) {
        set(5, value);
    }

    @Override
    @Column(name = "status_message")
    public java.lang.String getStatusMessage() {
        return (java.lang.String) get(5);
    }


    @Override
    public void setCreatedDttm(java.sql.Timestamp value) {
        set(6, value);
    }

    /**
     * created_dttm and last_updated_dttm get no value in this class; the record keeps whatever
     * Timestamp the caller supplies, including null.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public java.sql.Timestamp getCreatedDttm() {
        return (java.sql.Timestamp) get(6);
    }


    @Override
    public void setLastUpdatedDttm(java.sql.Timestamp value) {
        set(7, value);
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public java.sql.Timestamp getLastUpdatedDttm() {
        return (java.sql.Timestamp) get(7);
    }

    @Override
    public void setReportUrl(java.lang.String value) {
        set(8, value);
    }

    @Override
    @Column(name = "report_url")
    public java.lang.String getReportUrl() {
        return (java.lang.String) get(8);
    }


    @Override
    public void setTaskId(java.lang.String value) {
        set(9, value);
    }

    @Override
    @Column(name = "task_id", length = 32)
    @Size(max = 32)
    public java.lang.String getTaskId() {
        return (java.lang.String) get(9);
    }

    /**
     * The primary key holds only id, so the base class key is narrowed to a one-column Record1;
     * jOOQ uses it to find the row on update, delete or refresh.
     */
    @Override
    public Record1<java.lang.Long> key() {
        return (Record1) super.key();
    }

    /**
     * Returns the table's ten fields as a typed row in slot order; the cast only narrows the row's
     * type.
     */
    @Override
    public Row10<java.lang.Long, java.lang.Long, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.lang.String> fieldsRow() {
        return (Row10) super.fieldsRow();
    }


    /**
     * Like fieldsRow, but the row carries this record's current values instead of the column
     * definitions.
     */
    @Override
    public Row10<java.lang.Long, java.lang.Long, java.lang.String, java.lang.Long, java.lang.String, java.lang.String, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.lang.String> valuesRow() {
        return (Row10) super.valuesRow();
    }


    /**
     * fieldN returns the table column for slot N minus 1, so field2 is CUSTOMER_ID for slot 1; all
     * ten come from the shared table constant, not from this record's values.
     */
    public Field<java.lang.Long> field1() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.ID;
    }


    public Field<java.lang.Long> field2() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.CUSTOMER_ID;
    }


    public Field<java.lang.String> field3() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.OPERATION_TYPE;
    }


    public Field<java.lang.Long> field4() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.OPERATION_SIZE;
    }


    public Field<java.lang.String> field5() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.OPERATION_STATUS;
    }


    public Field<java.lang.String> field6() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.STATUS_MESSAGE;
    }


    public Field<java.sql.Timestamp> field7() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.CREATED_DTTM;
    }


    public Field<java.sql.Timestamp> field8() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.LAST_UPDATED_DTTM;
    }


    public Field<java.lang.String> field9() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.REPORT_URL;
    }


    public Field<java.lang.String> field10() {
        return JooqBulkOperationThreads.BULK_OPERATION_THREADS.TASK_ID;
    }


    /**
     * componentN mirrors the Nth named getter in slot order; component7 returns getCreatedDttm,
     * for example.
     */
    @Override
    public java.lang.Long component1() {
        return getId();
    }

    @Override
    public java.lang.Long component2() {
        return getCustomerId();
    }

    @Override
    public java.lang.String component3() {
        return getOperationType();
    }

    @Override
    public java.lang.Long component4() {
        return getOperationSize();
    }

    @Override
    public java.lang.String component5() {
        return getOperationStatus();
    }


    @Override
    public java.lang.String component6() {
        return getStatusMessage();
    }


    @Override
    public java.sql.Timestamp component7() {
        return getCreatedDttm();
    }


    @Override
    public java.sql.Timestamp component8() {
        return getLastUpdatedDttm();
    }

    @Override
    public java.lang.String component9() {
        return getReportUrl();
    }

    @Override
    public java.lang.String component10() {
        return getTaskId();
    }

    /**
     * valueN reads the same slot as the named getter; after value10("abc"), both value10() and
     * getTaskId() return "abc" from slot 9.
     */
    @Override
    public java.lang.Long value1() {
        return getId();
    }

    @Override
    public java.lang.Long value2() {
        return getCustomerId();
    }

    @Override
    public java.lang.String value3() {
        return getOperationType();
    }

    @Override
    public java.lang.Long value4() {
        return getOperationSize();
    }

    @Override
    public java.lang.String value5() {
        return getOperationStatus();
    }

    @Override
    public java.lang.String value6() {
        return getStatusMessage();
    }

    @Override
    public java.sql.Timestamp value7() {
        return getCreatedDttm();
    }

    @Override
    public java.sql.Timestamp value8() {
        return getLastUpdatedDttm();
    }

    @Override
    public java.lang.String value9() {
        return getReportUrl();
    }

    @Override
    public java.lang.String value10() {
        return getTaskId();
    }

    /**
     * Each one-argument valueN hands its value to the matching named setter and returns this
     * record for chaining.
     */
    @Override
    public JooqBulkOperationThreadsRecord value1(java.lang.Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value2(java.lang.Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value3(java.lang.String value) {
        setOperationType(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value4(java.lang.Long value) {
        setOperationSize(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value5(java.lang.String value) {
        setOperationStatus(value);
        return this;
    }


    @Override
    public JooqBulkOperationThreadsRecord value6(java.lang.String value) {
        setStatusMessage(value);
        return this;
    }


    @Override
    public JooqBulkOperationThreadsRecord value7(java.sql.Timestamp value) {
        setCreatedDttm(value);
        return this;
    }


    @Override
    public JooqBulkOperationThreadsRecord value8(java.sql.Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value9(java.lang.String value) {
        setReportUrl(value);
        return this;
    }

    @Override
    public JooqBulkOperationThreadsRecord value10(java.lang.String value) {
        setTaskId(value);
        return this;
    }

    /**
     * Sets all ten slots in parameter order, overwriting every current value including id; a null
     * argument clears that slot.
     */
    @Override
    public JooqBulkOperationThreadsRecord values(java.lang.Long value1, java.lang.Long value2, java.lang.String value3, java.lang.Long value4, java.lang.String value5, java.lang.String value6, java.sql.Timestamp value7, java.sql.Timestamp value8, java.lang.String value9, java.lang.String value10) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        return this;
    }


    /**
     * Copies all ten values, id included, from another IBulkOperationThreads through its getters,
     * replacing everything this record held.
     */
    @Override
    public void from(IBulkOperationThreads from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setOperationType(from.getOperationType());
        setOperationSize(from.getOperationSize());
        setOperationStatus(from.getOperationStatus());
        setStatusMessage(from.getStatusMessage());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setReportUrl(from.getReportUrl());
        setTaskId(from.getTaskId());
    }

    /**
     * Passes this record to the target's own from method, so the target's implementation decides
     * how the values are copied, then returns that same target.
     */
    @Override
    public <E extends IBulkOperationThreads> E into(E into) {
        into.from(this);
        return into;
    }


    /**
     * Binds the record to the bulk_operation_threads table constant; every slot starts as null.
     */
    public JooqBulkOperationThreadsRecord() {
        super(JooqBulkOperationThreads.BULK_OPERATION_THREADS);
    }

    /**
     * Binds to the table, then fills all ten slots through the named setters in column order; null
     * is accepted for each argument.
     */
    public JooqBulkOperationThreadsRecord(java.lang.Long id, java.lang.Long customerId, java.lang.String operationType, java.lang.Long operationSize, java.lang.String operationStatus, java.lang.String statusMessage, java.sql.Timestamp createdDttm, java.sql.Timestamp lastUpdatedDttm, java.lang.String reportUrl, java.lang.String taskId) {
        super(JooqBulkOperationThreads.BULK_OPERATION_THREADS);

        setId(id);
        setCustomerId(customerId);
        setOperationType(operationType);
        setOperationSize(operationSize);
        setOperationStatus(operationStatus);
        setStatusMessage(statusMessage);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setReportUrl(reportUrl);
        setTaskId(taskId);
    }

    /**
     * Copies from a BulkOperationThreads through its getters in column order.
     */
    public JooqBulkOperationThreadsRecord(BulkOperationThreads value) {
        super(JooqBulkOperationThreads.BULK_OPERATION_THREADS);

        // A null argument sets no slot, leaving the record empty just as the no-argument
        // constructor does, instead of failing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setOperationType(value.getOperationType());
            setOperationSize(value.getOperationSize());
            setOperationStatus(value.getOperationStatus());
            setStatusMessage(value.getStatusMessage());
            setCreatedDttm(value.getCreatedDttm());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setReportUrl(value.getReportUrl());
            setTaskId(value.getTaskId());
        }
    }


}
