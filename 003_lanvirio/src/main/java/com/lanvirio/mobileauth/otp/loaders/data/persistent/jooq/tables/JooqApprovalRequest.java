/*
 * Describes the public.approval_request table to jOOQ so that queries and records can use its
 * twenty-one typed columns. The static APPROVAL_REQUEST instance is the base table. The public
 * constructors and the as methods wrap a table under an alias, while rename builds a separate,
 * unaliased table under another name. Schema, index, identity and primary-key metadata are built
 * again on each call, using the base instance's fields. fieldsRow exposes the columns as a typed
 * Row21 whose type arguments follow the order in which the fields are declared.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalRequestRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row21;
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
 * Suppresses the unchecked and raw-type warnings raised by the raw casts in fieldsRow and
 * getIdentity and by the raw OrderField and TableField arrays.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqApprovalRequest extends TableImpl<JooqApprovalRequestRecord> {

    // jOOQ tables are Serializable, so a fixed version ID stops the JVM from computing one from
    // the shape of the class.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.approval_request</code>
     */
    public static final JooqApprovalRequest APPROVAL_REQUEST = new JooqApprovalRequest();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqApprovalRequestRecord> getRecordType() {
        // jOOQ uses this class to build a record object for each row read from or written to this
        // table.
        return JooqApprovalRequestRecord.class;
    }

    /**
     * The column <code>public.approval_request.id</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Long> ID = createField(DSL.name("id"),
            SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.approval_request.customer_id</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.approval_setting_id</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Long> APPROVAL_SETTING_ID = createField(DSL.name("approval_setting_id"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.approval_request.request_guid</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> REQUEST_GUID = createField(DSL.name("request_guid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.requester_uuid</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> REQUESTER_UUID = createField(DSL.name("requester_uuid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.resource_uuid</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> RESOURCE_UUID = createField(DSL.name("resource_uuid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.resource_type</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> RESOURCE_TYPE = createField(DSL.name("resource_type"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.requester_message</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> REQUESTER_MESSAGE = createField(DSL.name("requester_message"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.approval_request.status</code>.
     */
    public final TableField<JooqApprovalRequestRecord, String> STATUS = createField(DSL.name("status"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request.opened_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> OPENED_DTTM = createField(DSL.name("opened_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.resolved_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> RESOLVED_DTTM = createField(DSL.name("resolved_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.approval_request.expiry_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> EXPIRY_DTTM = createField(DSL.name("expiry_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.number_of_approvals_done</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Integer> NUMBER_OF_APPROVALS_DONE = createField(DSL.name("number_of_approvals_done"),
            SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.approval_request.access_from_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> ACCESS_FROM_DTTM = createField(DSL.name("access_from_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.access_until_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> ACCESS_UNTIL_DTTM = createField(DSL.name("access_until_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.is_one_time_access</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Boolean> IS_ONE_TIME_ACCESS = createField(DSL.name("is_one_time_access"),
            SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.approval_request.approved_access_from_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> APPROVED_ACCESS_FROM_DTTM = createField(DSL.name("approved_access_from_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.approved_access_until_dttm</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Timestamp> APPROVED_ACCESS_UNTIL_DTTM = createField(DSL.name("approved_access_until_dttm"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>public.approval_request.approved_is_one_time_access</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Boolean> APPROVED_IS_ONE_TIME_ACCESS = createField(DSL.name("approved_is_one_time_access"),
            SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.approval_request.access_days</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Long> ACCESS_DAYS = createField(DSL.name("access_days"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.approval_request.approved_access_days</code>.
     */
    public final TableField<JooqApprovalRequestRecord, Long> APPROVED_ACCESS_DAYS = createField(DSL.name("approved_access_days"),
            SQLDataType.BIGINT, this, "");

    // Alias constructor; passing a null parameter array marks a plain table reference rather than
    // a table called with arguments.
    private JooqApprovalRequest(Name alias, Table<JooqApprovalRequestRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every constructor ends here; aliased is null for the base table and for renamed copies, and
    // otherwise points at the table being aliased.
    private JooqApprovalRequest(Name alias, Table<JooqApprovalRequestRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it; the table comment is empty,
        // and TableOptions.table() marks an ordinary table rather than a view or function.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.approval_request</code> table reference
     */
    public JooqApprovalRequest(String alias) {
        // Aliases built here always wrap the static base instance, so with the alias "r" the
        // columns are qualified by "r" while the FROM clause still names approval_request.
        this(DSL.name(alias), APPROVAL_REQUEST);
    }

    /**
     * Create an aliased <code>public.approval_request</code> table reference
     */
    public JooqApprovalRequest(Name alias) {
        // Works like the String form but takes a Name the caller has already built, for example a
        // quoted one.
        this(alias, APPROVAL_REQUEST);
    }

    /**
     * Create a <code>public.approval_request</code> table reference
     */
    public JooqApprovalRequest() {
        // Base, unaliased reference named approval_request; the static APPROVAL_REQUEST instance
        // is created through this constructor.
        this(DSL.name("approval_request"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema, so its column references are qualified only by
        // the alias; the base table and renamed copies report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Both indexes are non-unique, as the final false shows, and both are built from the base
        // instance's fields even when called on an alias; the second index is composite, ordered
        // resource_uuid then resource_type.
        return Arrays.asList(
            Internal.createIndex(DSL.name("idx_approval_request_requester_uuid"), APPROVAL_REQUEST, new OrderField[] { APPROVAL_REQUEST.REQUESTER_UUID }, false),
            Internal.createIndex(DSL.name("idx_approval_request_resource_uuid"), APPROVAL_REQUEST, new OrderField[] { APPROVAL_REQUEST.RESOURCE_UUID, APPROVAL_REQUEST.RESOURCE_TYPE }, false)
        );
    }

    @Override
    public Identity<JooqApprovalRequestRecord, Long> getIdentity() {
        // The superclass finds the identity through the column declared identity(true), which is
        // ID; this cast only narrows its key type to Long.
        return (Identity<JooqApprovalRequestRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqApprovalRequestRecord> getPrimaryKey() {
        // The primary key is request_guid, not the identity column id, so any jOOQ operation that
        // works by primary key on these records matches rows by request_guid; the final true marks
        // the key as enforced, and a new key object is built on every call.
        return Internal.createUniqueKey(APPROVAL_REQUEST, DSL.name("approval_request_pkey"), new TableField[] { APPROVAL_REQUEST.REQUEST_GUID }, true);
    }

    @Override
    public JooqApprovalRequest as(String alias) {
        // Wraps this instance rather than the base one, so calling as on an existing alias nests
        // the aliases; the set of columns stays the same.
        return new JooqApprovalRequest(DSL.name(alias), this);
    }

    @Override
    public JooqApprovalRequest as(Name alias) {
        return new JooqApprovalRequest(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequest rename(String name) {
        // Passing null for aliased gives a separate table under the new name in the public schema,
        // with the same columns, rather than an alias of approval_request.
        return new JooqApprovalRequest(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequest rename(Name name) {
        // Works like the String form but takes a Name the caller has already built.
        return new JooqApprovalRequest(name, null);
    }

    // -------------------------------------------------------------------------
    // Row21 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row21<Long, Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, Timestamp, Integer, Timestamp, Timestamp, Boolean, Timestamp, Timestamp, Boolean, Long, Long> fieldsRow() {
        // The cast is unchecked: the twenty-one type arguments match the field declarations one
        // for one and in order (three Long, six String, then timestamps, a count and flags), so
        // adding, removing or reordering a column means this signature must change too.
        return (Row21) super.fieldsRow();
    }
}
