/*
 * Describes the public.approval_request_tracking table to jOOQ, with eleven typed columns keyed by
 * the identity column id. Each row holds a non-null approval_request_uuid string, which has an
 * index, along with an approver uuid, a status and a required resolved_dttm. The access window
 * columns, access_from_dttm and access_until_dttm, may be null here, unlike their required
 * counterparts in approval_request, and is_one_time_access is declared with a default of false.
 * The static APPROVAL_REQUEST_TRACKING instance is the base table; aliases wrap it, and rename
 * builds a separate table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalRequestTrackingRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row11;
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
 * Covers the raw casts in getIdentity and fieldsRow and the raw OrderField and TableField arrays.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqApprovalRequestTracking extends TableImpl<JooqApprovalRequestTrackingRecord> {

    // Fixed serialization version for this Serializable table type.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.approval_request_tracking</code>
     */
    public static final JooqApprovalRequestTracking APPROVAL_REQUEST_TRACKING = new JooqApprovalRequestTracking();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqApprovalRequestTrackingRecord> getRecordType() {
        // jOOQ builds a record of this class for each tracking row it reads or writes.
        return JooqApprovalRequestTrackingRecord.class;
    }

    /**
     * The column <code>public.approval_request_tracking.id</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Long> ID = createField(DSL.name("id"),
            SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.approval_request_tracking.approval_request_uuid</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, String> APPROVAL_REQUEST_UUID = createField(DSL.name("approval_request_uuid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request_tracking.customer_id</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.approval_request_tracking.approver_uuid</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, String> APPROVER_UUID = createField(DSL.name("approver_uuid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request_tracking.approver_message</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, String> APPROVER_MESSAGE = createField(DSL.name("approver_message"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.approval_request_tracking.status</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, String> STATUS = createField(DSL.name("status"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request_tracking.resolved_dttm</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Timestamp> RESOLVED_DTTM = createField(DSL.name("resolved_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request_tracking.access_from_dttm</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Timestamp> ACCESS_FROM_DTTM = createField(DSL.name("access_from_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.approval_request_tracking.access_until_dttm</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Timestamp> ACCESS_UNTIL_DTTM = createField(DSL.name("access_until_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.approval_request_tracking.is_one_time_access</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Boolean> IS_ONE_TIME_ACCESS = createField(DSL.name("is_one_time_access"),
            SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.approval_request_tracking.access_days</code>.
     */
    public final TableField<JooqApprovalRequestTrackingRecord, Long> ACCESS_DAYS = createField(DSL.name("access_days"),
            SQLDataType.BIGINT.defaultValue(DSL.field("false", SQLDataType.BIGINT)), this, "");

    // Alias constructor; passing a null parameter array marks a plain table rather than a table
    // called with arguments.
    private JooqApprovalRequestTracking(Name alias, Table<JooqApprovalRequestTrackingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqApprovalRequestTracking(Name alias, Table<JooqApprovalRequestTrackingRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it; the table comment is empty,
        // and TableOptions.table() marks an ordinary table rather than a view or function.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.approval_request_tracking</code> table
     * reference
     */
    public JooqApprovalRequestTracking(String alias) {
        // Aliases built from a String always wrap the static base instance, so with the alias "t"
        // the columns are qualified by "t" against approval_request_tracking.
        this(DSL.name(alias), APPROVAL_REQUEST_TRACKING);
    }

    /**
     * Create an aliased <code>public.approval_request_tracking</code> table
     * reference
     */
    public JooqApprovalRequestTracking(Name alias) {
        // Works like the String form but takes a Name the caller has already built.
        this(alias, APPROVAL_REQUEST_TRACKING);
    }

    /**
     * Create a <code>public.approval_request_tracking</code> table reference
     */
    public JooqApprovalRequestTracking() {
        // Base, unaliased reference; the static APPROVAL_REQUEST_TRACKING instance is created
        // through this constructor.
        this(DSL.name("approval_request_tracking"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema, so its columns are qualified only by the alias;
        // the base table and renamed copies report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // One non-unique index on approval_request_uuid, built from the base instance's field even
        // when called on an alias; the list is built again on each call.
        return Arrays.asList(
            Internal.createIndex(DSL.name("idx_approval_request_tracking_request_uuid"), APPROVAL_REQUEST_TRACKING, new OrderField[] { APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID }, false)
        );
    }

    @Override
    public Identity<JooqApprovalRequestTrackingRecord, Long> getIdentity() {
        // The superclass finds the identity through ID, the column declared identity(true); this
        // cast only narrows its key type to Long.
        return (Identity<JooqApprovalRequestTrackingRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqApprovalRequestTrackingRecord> getPrimaryKey() {
        // Unlike approval_request, this table's primary key is the identity column id, so a single
        // approval_request_uuid may appear in many tracking rows; the final true marks the key as
        // enforced.
        return Internal.createUniqueKey(APPROVAL_REQUEST_TRACKING, DSL.name("approval_request_tracking_pkey"), new TableField[] { APPROVAL_REQUEST_TRACKING.ID }, true);
    }

    @Override
    public JooqApprovalRequestTracking as(String alias) {
        // Wraps this instance rather than the base one, so calling as on an existing alias nests
        // the aliases.
        return new JooqApprovalRequestTracking(DSL.name(alias), this);
    }

    @Override
    public JooqApprovalRequestTracking as(Name alias) {
        return new JooqApprovalRequestTracking(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequestTracking rename(String name) {
        // A null aliased argument gives a separate table under the new name in the public schema,
        // with the same columns, rather than an alias.
        return new JooqApprovalRequestTracking(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequestTracking rename(Name name) {
        // Works like the String form but takes a Name the caller has already built.
        return new JooqApprovalRequestTracking(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, String, Long, String, String, String, Timestamp, Timestamp, Timestamp, Boolean, Long> fieldsRow() {
        // Unchecked cast; the eleven type arguments follow the declaration order id,
        // approval_request_uuid, customer_id, approver_uuid, approver_message, status, the three
        // timestamps, is_one_time_access, access_days, so any change to the columns must be
        // mirrored here.
        return (Row11) super.fieldsRow();
    }
}
