/*
 * Describes the impersonation_audit table of the PUBLIC schema to jOOQ, with thirteen typed
 * columns read into JooqImpersonationAuditRecord. It names columns and aliases with plain Strings,
 * except CORRELATION_ID, which uses DSL.name. It hands the schema to the superclass at
 * construction instead of overriding getSchema. The static IMPERSONATION_AUDIT instance is the
 * base table; as() and the String constructor alias a table, and rename() makes an unrelated base
 * table. The identity comes from the Keys class rather than from a column flag, and no primary key
 * or typed fieldsRow is declared here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqImpersonationAuditRecord;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * CUSTOMER_ID and ID are declared non-null. SESSION_TIMED_OUT and ID are only flagged as having a
 * database default, with no default expression given here. The TIMESTAMP columns carry no declared
 * precision.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqImpersonationAudit extends TableImpl<JooqImpersonationAuditRecord>
{

    private static final long serialVersionUID = -1111828252L;

    /**
     * The reference instance of <code>impersonation_audit</code>
     */
    public static final JooqImpersonationAudit IMPERSONATION_AUDIT = new JooqImpersonationAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqImpersonationAuditRecord> getRecordType()
    {
        return JooqImpersonationAuditRecord.class;
    }

    /**
     * The column <code>impersonation_audit.customer_id</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, Long> CUSTOMER_ID = createField("customer_id",
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>impersonation_audit.session_id</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> SESSION_ID = createField("session_id",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.impersonated_user</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> IMPERSONATED_USER = createField("impersonated_user",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.impersonated_by</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> IMPERSONATED_BY = createField("impersonated_by",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.reason_of_impersonation</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> REASON_OF_IMPERSONATION = createField("reason_of_impersonation",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.ip_address</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> IP_ADDRESS = createField("ip_address",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.login_dttm</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, Timestamp> LOGIN_DTTM = createField("login_dttm",
            SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>impersonation_audit.logout_dttm</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, Timestamp> LOGOUT_DTTM = createField("logout_dttm",
            SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>impersonation_audit.session_timed_out</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, Boolean> SESSION_TIMED_OUT = createField("session_timed_out",
            SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>impersonation_audit.id</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, Long> ID = createField("id",
            SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>impersonation_audit.impersonation_status</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> IMPERSONATION_STATUS = createField("impersonation_status",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.additional_info</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, String> ADDITIONAL_INFO = createField("additional_info",
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>impersonation_audit.correlation_id</code>.
     */
    public final TableField<JooqImpersonationAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"),
            org.jooq.impl.SQLDataType.UUID, this, "");

    /**
     * Create a <code>impersonation_audit</code> table reference
     */
    public JooqImpersonationAudit()
    {
        // Base-table form: a null aliased table under the name impersonation_audit, as used for
        // IMPERSONATION_AUDIT.
        this("impersonation_audit", null);
    }

    /**
     * Create an aliased <code>impersonation_audit</code> table reference
     */
    public JooqImpersonationAudit(String alias)
    {
        // Aliases the shared base instance under the given name.
        this(alias, IMPERSONATION_AUDIT);
    }

    private JooqImpersonationAudit(String alias, Table<JooqImpersonationAuditRecord> aliased)
    {
        // Delegates with no parameters; every constructor, as() and rename() end up here.
        this(alias, aliased, null);
    }

    private JooqImpersonationAudit(String alias, Table<JooqImpersonationAuditRecord> aliased,
            Field<?>[] parameters)
    {
        // The schema PUBLIC is fixed here at construction, so base tables, aliases and renamed
        // tables all carry it. The table comment is empty.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqImpersonationAuditRecord, Long> getIdentity()
    {
        // Returns the identity object held by Keys instead of deriving one from a column. ID is
        // only marked as defaulted here, not as an identity column.
        return Keys.IDENTITY_IMPERSONATION_AUDIT;
    }

    @Override
    public JooqImpersonationAudit as(String alias)
    {
        // Wraps this instance, so aliasing an alias nests it.
        return new JooqImpersonationAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqImpersonationAudit rename(String name)
    {
        // A null aliased table gives a base table under the new name, unconnected to this instance
        // but still placed in PUBLIC by the constructor.
        return new JooqImpersonationAudit(name, null);
    }
}
