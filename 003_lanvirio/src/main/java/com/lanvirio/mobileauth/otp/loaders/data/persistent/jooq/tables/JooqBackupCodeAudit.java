/*
 * Describes the public.backup_code_audit table to jOOQ, so queries can name its twelve columns
 * with Java types instead of raw SQL text. Class initialisation builds one shared unaliased
 * instance, and each constructor run creates its own column fields bound to that instance. Aliases
 * made through the public Name constructor point back at the shared instance. Aliases made through
 * as wrap the current instance. rename builds a fresh unaliased table under the new name. jOOQ
 * reads the schema, identity and primary key lookups when it renders SQL or stores records.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBackupCodeAuditRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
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
 * Columns are instance fields, so each alias carries its own copies that are qualified by that
 * alias. Only id and customer_id are declared non-null. code_type defaults in the database to the
 * text 'LICENSE KEY' cast to character varying.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBackupCodeAudit extends TableImpl<JooqBackupCodeAuditRecord> {

    // Fixed serialisation version for this table class, which inherits Serializable through
    // TableImpl.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.backup_code_audit</code>
     */
    public static final JooqBackupCodeAudit BACKUP_CODE_AUDIT = new JooqBackupCodeAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBackupCodeAuditRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows fetched from or stored into this table.
        return JooqBackupCodeAuditRecord.class;
    }

    /**
     * The column <code>public.backup_code_audit.id</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.backup_code_audit.customer_id</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.backup_code_audit.company</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.customer_email</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> CUSTOMER_EMAIL = createField(DSL.name("customer_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.area_of_interest</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> AREA_OF_INTEREST = createField(DSL.name("area_of_interest"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.code</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> CODE = createField(DSL.name("code"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.hostname</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> HOSTNAME = createField(DSL.name("hostname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.request_type</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> REQUEST_TYPE = createField(DSL.name("request_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.status</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.status_message</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> STATUS_MESSAGE = createField(DSL.name("status_message"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.backup_code_audit.created_dttm</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.backup_code_audit.code_type</code>.
     */
    public final TableField<JooqBackupCodeAuditRecord, String> CODE_TYPE = createField(DSL.name("code_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'LICENSE KEY'::character varying", SQLDataType.VARCHAR)), this, "");

    // Used for plain aliases and renames; passes null parameters because this is an ordinary
    // table, not a table-valued function.
    private JooqBackupCodeAudit(Name alias, Table<JooqBackupCodeAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqBackupCodeAudit(Name alias, Table<JooqBackupCodeAuditRecord> aliased, Field<?>[] parameters) {
        // The null schema argument leaves the schema to getSchema. The empty comment and
        // TableOptions.table() describe a regular table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.backup_code_audit</code> table reference
     */
    public JooqBackupCodeAudit(Name alias) {
        // Always wraps the shared BACKUP_CODE_AUDIT rather than the calling instance, so new
        // JooqBackupCodeAudit(DSL.name("a")) still targets backup_code_audit under the alias a.
        this(alias, BACKUP_CODE_AUDIT);
    }

    /**
     * Create a <code>public.backup_code_audit</code> table reference
     */
    public JooqBackupCodeAudit() {
        // A null aliased table marks this as the base table itself, named backup_code_audit.
        this(DSL.name("backup_code_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased copy reports no schema, while the base table reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBackupCodeAuditRecord, Long> getIdentity() {
        // Identity comes from the shared Keys constant, which lets jOOQ treat id as generated by
        // the database.
        return Keys.IDENTITY_BACKUP_CODE_AUDIT;
    }

    @Override
    public UniqueKey<JooqBackupCodeAuditRecord> getPrimaryKey() {
        // Builds a new key object on every call, always over the shared instance's ID field, even
        // when called on an alias. The final true marks the key as enforced.
        return Internal.createUniqueKey(BACKUP_CODE_AUDIT, DSL.name("backup_code_audit_pkey"), new TableField[] { BACKUP_CODE_AUDIT.ID }, true);
    }

    @Override
    public JooqBackupCodeAudit as(Name alias) {
        // Passes this instance as the aliased table, whereas the public Name constructor always
        // passes the shared instance.
        return new JooqBackupCodeAudit(alias, this);
    }

    @Override
    public JooqBackupCodeAudit rename(Name name) {
        // A null aliased table gives a base table under the new name, with the same columns and,
        // through getSchema, the PUBLIC schema.
        return new JooqBackupCodeAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row12<Long, Long, String, String, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
        // The cast holds because the fields are declared in the order of Row12's type arguments:
        // id and customer_id as Long, eight String columns from company to status_message,
        // created_dttm as Timestamp, then code_type as String.
        return (Row12) super.fieldsRow();
    }
}
