/*
 * Maps the bulk_operation_threads table of the public schema for jOOQ, with ten columns that
 * record a customer's bulk operation: its type, size, status and status message, creation and
 * last-update timestamps, a report URL and a task id of at most 32 characters.
 * BULK_OPERATION_THREADS is the shared reference. The String and Name overloads of the
 * constructors, as and rename all lead into the two private constructors. Only id and customer_id
 * are declared non-null, and only id is marked as the identity, which getIdentity relies on. Both
 * timestamps keep six fractional digits and map to java.sql.Timestamp.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBulkOperationThreadsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * These suppressions cover the raw Row10 cast and the raw TableField array used for the primary
 * key.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBulkOperationThreads extends TableImpl<JooqBulkOperationThreadsRecord> {

    // Pins the serialization version so serialized table references stay compatible while the
    // value stays 1.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bulk_operation_threads</code>
     */
    public static final JooqBulkOperationThreads BULK_OPERATION_THREADS = new JooqBulkOperationThreads();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBulkOperationThreadsRecord> getRecordType() {
        // Must match the TableImpl type argument, because jOOQ creates this class for fetched
        // rows.
        return JooqBulkOperationThreadsRecord.class;
    }

    /**
     * The column <code>bulk_operation_threads.id</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>bulk_operation_threads.customer_id</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>bulk_operation_threads.operation_type</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, String> OPERATION_TYPE = createField(DSL.name("operation_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>bulk_operation_threads.operation_size</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, Long> OPERATION_SIZE = createField(DSL.name("operation_size"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>bulk_operation_threads.operation_status</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, String> OPERATION_STATUS = createField(DSL.name("operation_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>bulk_operation_threads.status_message</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, String> STATUS_MESSAGE = createField(DSL.name("status_message"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>bulk_operation_threads.created_dttm</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>bulk_operation_threads.last_updated_dttm</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>bulk_operation_threads.report_url</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, String> REPORT_URL = createField(DSL.name("report_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>bulk_operation_threads.task_id</code>.
     */
    public final TableField<JooqBulkOperationThreadsRecord, String> TASK_ID = createField(DSL.name("task_id"), SQLDataType.VARCHAR(32), this, "");

    // Shared by every alias and rename path; aliased is the table this one renames, or null.
    private JooqBulkOperationThreads(Name alias, Table<JooqBulkOperationThreadsRecord> aliased) {
        // Supplies no function parameters, because this is a plain table.
        this(alias, aliased, null);
    }

    private JooqBulkOperationThreads(Name alias, Table<JooqBulkOperationThreadsRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null and resolved by getSchema instead, which depends on whether
        // this instance is an alias.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>bulk_operation_threads</code> table reference
     */
    public JooqBulkOperationThreads(String alias) {
        // Same as the Name overload after wrapping the string with DSL.name.
        this(DSL.name(alias), BULK_OPERATION_THREADS);
    }

    /**
     * Create an aliased <code>bulk_operation_threads</code> table reference
     */
    public JooqBulkOperationThreads(Name alias) {
        // Aliases the shared instance rather than this class's fields, so every alias refers back
        // to the same base table.
        this(alias, BULK_OPERATION_THREADS);
    }

    /**
     * Create a <code>bulk_operation_threads</code> table reference
     */
    public JooqBulkOperationThreads() {
        // With null as the aliased table, the instance stands for the real table; the static
        // reference is created this way.
        this(DSL.name("bulk_operation_threads"), null);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true when this instance was built over another table, so aliases report no
        // schema and the plain table reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBulkOperationThreadsRecord, Long> getIdentity() {
        // Uses the superclass lookup and only narrows the generic type; ID is the only column
        // built with identity(true).
        return (Identity<JooqBulkOperationThreadsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqBulkOperationThreadsRecord> getPrimaryKey() {
        // Each call builds a new enforced key named bulk_operation_threads_pkey on the shared
        // instance's ID, even when it is called on an alias.
        return Internal.createUniqueKey(JooqBulkOperationThreads.BULK_OPERATION_THREADS, DSL.name("bulk_operation_threads_pkey"), new TableField[] { JooqBulkOperationThreads.BULK_OPERATION_THREADS.ID }, true);
    }

    @Override
    public JooqBulkOperationThreads as(String alias) {
        // Converts the string with DSL.name and then aliases this instance, so aliases can be
        // stacked.
        return new JooqBulkOperationThreads(DSL.name(alias), this);
    }

    @Override
    public JooqBulkOperationThreads as(Name alias) {
        // Wraps this instance, not the shared one, so aliasing an alias keeps the chain.
        return new JooqBulkOperationThreads(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBulkOperationThreads rename(String name) {
        // String form of rename; the null aliased table gives a plain table under the new name.
        return new JooqBulkOperationThreads(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBulkOperationThreads rename(Name name) {
        // The result does not keep any alias from this instance; it is a fresh table reference.
        return new JooqBulkOperationThreads(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, Long, String, String, Timestamp, Timestamp, String, String> fieldsRow() {
        // The cast fixes the column types in order: Long id, Long customer_id, String, Long
        // operation_size, two Strings, two Timestamps, then two Strings.
        return (Row10) super.fieldsRow();
    }
}
