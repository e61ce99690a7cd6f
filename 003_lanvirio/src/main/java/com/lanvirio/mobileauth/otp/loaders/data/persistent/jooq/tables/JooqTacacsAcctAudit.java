/*
 * Describes the public.tacacs_acct_audit table to jOOQ, giving each of its eleven columns a typed
 * field that queries, inserts and record mapping can use instead of raw SQL names.
 * TACACS_ACCT_AUDIT is the shared base instance. The public alias constructors and as() wrap an
 * instance under a new name, while rename() builds a new base table with no link to the instance
 * it was called on. Each instance creates its own column fields, so a column taken from an aliased
 * instance belongs to that alias.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAcctAuditRecord;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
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
 * Instance field initializers run inside every constructor after super(), so the static instance
 * declared above the columns still ends up with all eleven of them.
 */
public class JooqTacacsAcctAudit extends TableImpl<JooqTacacsAcctAuditRecord> {

    /**
     * TableImpl is serializable; changing this value makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.tacacs_acct_audit</code>
     */
    public static final JooqTacacsAcctAudit TACACS_ACCT_AUDIT = new JooqTacacsAcctAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqTacacsAcctAuditRecord> getRecordType() {
        return JooqTacacsAcctAuditRecord.class;
    }

    /**
     * The column <code>public.tacacs_acct_audit.id</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.tacacs_acct_audit.customer_id</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.user_name</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> USER_NAME = createField(DSL.name("user_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.vendor_name</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> VENDOR_NAME = createField(DSL.name("vendor_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.status</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.source_ip</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> SOURCE_IP = createField(DSL.name("source_ip"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.framed_ip</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> FRAMED_IP = createField(DSL.name("framed_ip"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.creation_dttm</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.tacacs_acct_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.tacacs_acct_audit.session_id</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, String> SESSION_ID = createField(DSL.name("session_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_acct_audit.correlation_id</code>.
     */
    public final TableField<JooqTacacsAcctAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    private JooqTacacsAcctAudit(Name alias, Table<JooqTacacsAcctAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqTacacsAcctAudit(Name alias, Table<JooqTacacsAcctAuditRecord> aliased, Field<?>[] parameters) {
        // Every instance passes null in the schema slot. getSchema() supplies the schema instead,
        // so it can depend on whether the instance is aliased; the comment is empty and the
        // options mark a plain table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.tacacs_acct_audit</code> table reference
     */
    public JooqTacacsAcctAudit(String alias) {
        // Example: new JooqTacacsAcctAudit("a") wraps the shared instance just as
        // TACACS_ACCT_AUDIT.as("a") does.
        this(DSL.name(alias), TACACS_ACCT_AUDIT);
    }

    /**
     * Create an aliased <code>public.tacacs_acct_audit</code> table reference
     */
    public JooqTacacsAcctAudit(Name alias) {
        this(alias, TACACS_ACCT_AUDIT);
    }

    /**
     * Create a <code>public.tacacs_acct_audit</code> table reference
     */
    public JooqTacacsAcctAudit() {
        // A null aliased table makes this the base table under its own name; the static reference
        // instance is built this way.
        this(DSL.name("tacacs_acct_audit"), null);
    }

    public Schema getSchema() {
        // Aliases report no schema, while the base instance and any result of rename(), which are
        // not aliased, report PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqTacacsAcctAuditRecord, Long> getIdentity() {
        // Only narrows the base-class result to a Long key, and ID is the single column declared
        // identity(true). The cast is unchecked, so a mismatched type would fail only where the
        // value is used.
        return (Identity<JooqTacacsAcctAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqTacacsAcctAuditRecord> getPrimaryKey() {
        // Builds a new key object on each call, named tacacs_acct_audit_pkey, over the ID field of
        // the shared instance rather than of this one. As a result an alias reports the same key
        // column as the base table; the final true marks the key as enforced.
        return Internal.createUniqueKey(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT, DSL.name("tacacs_acct_audit_pkey"), new TableField[] { JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.ID }, true);
    }

    @Override
    public JooqTacacsAcctAudit as(String alias) {
        // Wraps this instance, not the shared one, so aliases chain: in
        // TACACS_ACCT_AUDIT.as("a").as("b"), the aliased table of "b" is the "a" instance.
        return new JooqTacacsAcctAudit(DSL.name(alias), this);
    }

    @Override
    public JooqTacacsAcctAudit as(Name alias) {
        return new JooqTacacsAcctAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAcctAudit rename(String name) {
        // With a null aliased table, the result is a base table called name that reports PUBLIC
        // and drops any alias this instance had.
        return new JooqTacacsAcctAudit(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAcctAudit rename(Name name) {
        return new JooqTacacsAcctAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, UUID> fieldsRow() {
        // Narrows the base row to eleven fields. The arity must equal the number of columns
        // declared above, so adding or removing a column changes this return type.
        return (Row11) super.fieldsRow();
    }
}
