/*
 * Maps public.ldap_audit for jOOQ through one shared static instance with ten columns. These are a
 * non-null identity id, a nullable customer_id, seven nullable VARCHAR columns such as
 * end_user_email, request_status and source_ip, and report_creation_dttm as a timestamp with six
 * fractional digits. getPrimaryKey and getKeys describe the same single-column key ldap_audit_pkey
 * on id, and each builds a new key object per call from the static instance. Aliases come from
 * as() and the public alias constructor. fieldsRow exposes a typed ten-value row in declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLdapAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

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
 * Silences warnings from the raw TableField arrays and the raw Row10 cast.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqLdapAudit extends TableImpl<JooqLdapAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.ldap_audit</code>
     */
    public static final JooqLdapAudit LDAP_AUDIT = new JooqLdapAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqLdapAuditRecord> getRecordType() {
        // This is the record class jOOQ creates for ldap_audit rows.
        return JooqLdapAuditRecord.class;
    }

    /**
     * The column <code>public.ldap_audit.id</code>.
     */
    public final TableField<JooqLdapAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.ldap_audit.customer_id</code>.
     */
    public final TableField<JooqLdapAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.ldap_audit.end_user_email</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.application_name</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.request_type</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> REQUEST_TYPE = createField(DSL.name("request_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.request_status</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> REQUEST_STATUS = createField(DSL.name("request_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.request_error_code</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> REQUEST_ERROR_CODE = createField(DSL.name("request_error_code"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.app_type</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.ldap_audit.report_creation_dttm</code>.
     */
    public final TableField<JooqLdapAuditRecord, Timestamp> REPORT_CREATION_DTTM = createField(DSL.name("report_creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.ldap_audit.source_ip</code>.
     */
    public final TableField<JooqLdapAuditRecord, String> SOURCE_IP = createField(DSL.name("source_ip"), SQLDataType.VARCHAR, this, "");

    private JooqLdapAudit(Name alias, Table<JooqLdapAuditRecord> aliased) {
        // A null parameter array marks a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqLdapAudit(Name alias, Table<JooqLdapAuditRecord> aliased, Field<?>[] parameters) {
        // Forwards the name, the aliased source, an empty comment and ordinary-table options to
        // TableImpl.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.ldap_audit</code> table reference
     */
    public JooqLdapAudit(Name alias) {
        // Aliases the static instance so every column is qualified by the alias name.
        this(alias, LDAP_AUDIT);
    }

    /**
     * Create a <code>public.ldap_audit</code> table reference
     */
    public JooqLdapAudit() {
        // With no aliased source, this is the base ldap_audit table.
        this(DSL.name("ldap_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // Always returns the public schema, for aliases as well.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqLdapAuditRecord, Long> getIdentity() {
        // The identity is id, the one column declared identity(true); the cast narrows it to Long.
        return (Identity<JooqLdapAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqLdapAuditRecord> getPrimaryKey() {
        // Names the key ldap_audit_pkey over the static instance's ID, even when called on an
        // alias.
        return Internal.createUniqueKey(JooqLdapAudit.LDAP_AUDIT, DSL.name("ldap_audit_pkey"), new TableField[] { JooqLdapAudit.LDAP_AUDIT.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqLdapAuditRecord>> getKeys() {
        // Returns a fixed-size list holding only the primary key. It repeats the definition in
        // getPrimaryKey, so a changed key must be edited in both places.
        return Arrays.<UniqueKey<JooqLdapAuditRecord>>asList(Internal.createUniqueKey(JooqLdapAudit.LDAP_AUDIT, DSL.name("ldap_audit_pkey"), new TableField[] { JooqLdapAudit.LDAP_AUDIT.ID }, true));
    }

    @Override
    public JooqLdapAudit as(Name alias) {
        // This instance serves as the aliased source.
        return new JooqLdapAudit(alias, this);
    }

    @Override
    public JooqLdapAudit rename(Name name) {
        // There is no aliased source, so the renamed copy is a base table.
        return new JooqLdapAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
        // The types follow declaration order: Long, Long, six Strings, Timestamp, String. Moving
        // report_creation_dttm or source_ip means changing the Row10 type too.
        return (Row10) super.fieldsRow();
    }
}
