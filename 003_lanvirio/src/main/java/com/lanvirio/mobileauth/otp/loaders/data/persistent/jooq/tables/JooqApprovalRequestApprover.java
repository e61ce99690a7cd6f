/*
 * Describes the public.approval_request_approver table to jOOQ, with four typed columns and the
 * static APPROVAL_REQUEST_APPROVER base instance. Alias and rename copies are built through the
 * private constructors, as in the other table classes. No indexes are declared, id serves as both
 * identity and primary key, and fieldsRow exposes the columns as a Row4 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqApprovalRequestApproverRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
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
 * Covers the raw casts in getIdentity and fieldsRow and the raw TableField array in getPrimaryKey.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqApprovalRequestApprover extends TableImpl<JooqApprovalRequestApproverRecord> {

    // Fixed serialization version for this Serializable table type, so the JVM does not compute
    // one from the shape of the class.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.approval_request_approver</code>
     */
    public static final JooqApprovalRequestApprover APPROVAL_REQUEST_APPROVER = new JooqApprovalRequestApprover();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqApprovalRequestApproverRecord> getRecordType() {
        // jOOQ builds a record of this class for each approver row it reads or writes.
        return JooqApprovalRequestApproverRecord.class;
    }

    /**
     * The column <code>public.approval_request_approver.id</code>.
     */
    public final TableField<JooqApprovalRequestApproverRecord, Long> ID = createField(DSL.name("id"),
            SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.approval_request_approver.approval_setting_id</code>.
     */
    public final TableField<JooqApprovalRequestApproverRecord, Long> APPROVAL_SETTING_ID = createField(DSL.name("approval_setting_id"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.approval_request_approver.approver_type</code>.
     */
    public final TableField<JooqApprovalRequestApproverRecord, String> APPROVER_TYPE = createField(DSL.name("approver_type"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.approval_request_approver.approver_uuid</code>.
     */
    public final TableField<JooqApprovalRequestApproverRecord, String> APPROVER_UUID = createField(DSL.name("approver_uuid"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    private JooqApprovalRequestApprover(Name alias, Table<JooqApprovalRequestApproverRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every constructor ends here; aliased is null for the base table and for renamed copies, and
    // otherwise points at the table being aliased.
    private JooqApprovalRequestApprover(Name alias, Table<JooqApprovalRequestApproverRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it; the table comment is empty,
        // and TableOptions.table() marks an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.approval_request_approver</code> table
     * reference
     */
    public JooqApprovalRequestApprover(String alias) {
        // String aliases always wrap the static base instance, so the columns are qualified by the
        // alias while the FROM clause names approval_request_approver.
        this(DSL.name(alias), APPROVAL_REQUEST_APPROVER);
    }

    /**
     * Create an aliased <code>public.approval_request_approver</code> table
     * reference
     */
    public JooqApprovalRequestApprover(Name alias) {
        this(alias, APPROVAL_REQUEST_APPROVER);
    }

    /**
     * Create a <code>public.approval_request_approver</code> table reference
     */
    public JooqApprovalRequestApprover() {
        // Base reference; the static APPROVAL_REQUEST_APPROVER instance is built through this
        // constructor.
        this(DSL.name("approval_request_approver"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased references report no schema, so their columns are qualified only by the alias.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqApprovalRequestApproverRecord, Long> getIdentity() {
        // The identity comes from ID, the only column declared identity(true); the cast narrows
        // its key type to Long.
        return (Identity<JooqApprovalRequestApproverRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqApprovalRequestApproverRecord> getPrimaryKey() {
        // The primary key is the identity column id alone, and no unique key here covers
        // approver_uuid or approval_setting_id; the final true marks the key as enforced.
        return Internal.createUniqueKey(APPROVAL_REQUEST_APPROVER, DSL.name("approval_request_approver_pkey"), new TableField[] { APPROVAL_REQUEST_APPROVER.ID }, true);
    }

    @Override
    public JooqApprovalRequestApprover as(String alias) {
        // Wraps this instance, so calling as on an alias nests it; the set of columns stays the
        // same.
        return new JooqApprovalRequestApprover(DSL.name(alias), this);
    }

    @Override
    public JooqApprovalRequestApprover as(Name alias) {
        return new JooqApprovalRequestApprover(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequestApprover rename(String name) {
        // A null aliased argument gives a separate table under the new name, not an alias of
        // approval_request_approver.
        return new JooqApprovalRequestApprover(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqApprovalRequestApprover rename(Name name) {
        return new JooqApprovalRequestApprover(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // Unchecked cast; the type arguments follow the declaration order id, approval_setting_id,
        // approver_type, approver_uuid, so any change to the columns must be mirrored in this
        // signature.
        return (Row4) super.fieldsRow();
    }
}
