/*
 * Maps the idp_applications_audit table, whose seventeen columns hold customer and end-user ids,
 * application details, login and logout times and statuses, and session, impersonation and
 * correlation ids. It also declares two non-unique indexes, one on customer_id and one on login
 * time. IDP_APPLICATIONS_AUDIT is the shared base-table instance, and aliases and renamed copies
 * are new instances built through one of two constructor chains. The Name chain passes no schema
 * to the superclass, while the String chain passes the public schema. This class does not override
 * getSchema, so the schema an instance reports depends on which chain built it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The id and is_shared_account columns use defaulted(true) instead of a concrete default
 * expression, so jOOQ knows a default exists without knowing its value; inserts may leave either
 * out.
 */
public class JooqIdpApplicationsAudit extends TableImpl<JooqIdpApplicationsAuditRecord> {

    private static final long serialVersionUID = -77230425;

    /**
     * The reference instance of <code>idp_applications_audit</code>
     */
    public static final JooqIdpApplicationsAudit IDP_APPLICATIONS_AUDIT = new JooqIdpApplicationsAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpApplicationsAuditRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqIdpApplicationsAuditRecord.class;
    }

    /**
     * The column <code>idp_applications_audit.id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>idp_applications_audit.customer_id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>idp_applications_audit.company_name</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> COMPANY_NAME = createField("company_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.end_user_id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Long> END_USER_ID = createField("end_user_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>idp_applications_audit.end_user_email</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> END_USER_EMAIL = createField("end_user_email", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.app_id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Long> APP_ID = createField("app_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>idp_applications_audit.application_name</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> APPLICATION_NAME = createField("application_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.is_shared_account</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Boolean> IS_SHARED_ACCOUNT = createField("is_shared_account", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>idp_applications_audit.app_type</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> APP_TYPE = createField("app_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.app_login_dttm</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Timestamp> APP_LOGIN_DTTM = createField("app_login_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>idp_applications_audit.login_status</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> LOGIN_STATUS = createField("login_status", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.additional_info</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> ADDITIONAL_INFO = createField("additional_info", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.logout_status</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> LOGOUT_STATUS = createField("logout_status", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.app_logout_dttm</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, Timestamp> APP_LOGOUT_DTTM = createField("app_logout_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>idp_applications_audit.session_id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> SESSION_ID = createField("session_id", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.impersonated_by</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, String> IMPERSONATED_BY = createField("impersonated_by", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_applications_audit.correlation_id</code>.
     */
    public final TableField<JooqIdpApplicationsAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    /**
     * Name-based entry point without parameters; a null aliased table makes the instance a base
     * table.
     */
    private JooqIdpApplicationsAudit(Name alias, Table<JooqIdpApplicationsAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqIdpApplicationsAudit(Name alias, Table<JooqIdpApplicationsAuditRecord> aliased, Field<?>[] parameters) {
        // Passes null as schema, so instances built along this chain, including
        // IDP_APPLICATIONS_AUDIT, carry no schema of their own.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>idp_applications_audit</code> table reference
     */
    public JooqIdpApplicationsAudit(String alias) {
        // The alias is a String and IDP_APPLICATIONS_AUDIT is a Table, so overload resolution
        // picks the private (String, Table) constructor below, and the alias ends up with the
        // public schema.
        this(alias, IDP_APPLICATIONS_AUDIT);
    }

    private JooqIdpApplicationsAudit(String alias, Table<JooqIdpApplicationsAuditRecord> aliased) {
        // String counterpart of the Name chain, reached from the String alias constructor and from
        // rename.
        this(alias, aliased, null);
    }

    private JooqIdpApplicationsAudit(String alias, Table<JooqIdpApplicationsAuditRecord> aliased, Field<?>[] parameters) {
        // Uses the superclass constructor that takes a String name, the public schema and a String
        // comment, with no table options.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    /**
     * Create an aliased <code>idp_applications_audit</code> table reference
     */
    public JooqIdpApplicationsAudit(Name alias) {
        // Aliases the reference instance through the Name chain, so this alias gets a null schema.
        this(alias, IDP_APPLICATIONS_AUDIT);
    }

    /**
     * Create a <code>idp_applications_audit</code> table reference
     */
    public JooqIdpApplicationsAudit() {
        // Creates the base table; IDP_APPLICATIONS_AUDIT is built here during class
        // initialisation, so it follows the Name chain and has no schema.
        this(DSL.name("idp_applications_audit"), null);
    }

    @Override
    public List<Index> getIndexes() {
        // Both indexes are rebuilt on each call over the reference instance's columns, and false
        // marks them non-unique. The first covers customer_id and the second app_login_dttm.
        return Arrays.<Index>asList(
            Internal.createIndex(DSL.name("i_app_customer_id"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT, new OrderField[] { JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID }, false),
            Internal.createIndex(DSL.name("i_login_time"), JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT, new OrderField[] { JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM }, false)
        );
    }

    @Override
    public Identity<JooqIdpApplicationsAuditRecord, Long> getIdentity() {
        // Narrows the superclass result to a Long-typed identity by unchecked cast.
        return (Identity<JooqIdpApplicationsAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqIdpApplicationsAudit as(Name alias) {
        // Aliases this instance rather than the reference one.
        return new JooqIdpApplicationsAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpApplicationsAudit rename(String name) {
        // Goes through the String chain with no aliased table, so the renamed table is a base
        // table placed in the public schema.
        return new JooqIdpApplicationsAudit(name, null);
    }
}
