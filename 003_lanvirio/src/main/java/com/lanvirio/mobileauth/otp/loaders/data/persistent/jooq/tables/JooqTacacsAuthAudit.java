/*
 * Describes the public.tacacs_auth_audit table to jOOQ with seventeen typed column fields,
 * including service, command, asked_privilege, allowed_privilege and a UUID correlation_id. id is
 * the only non-null column and is marked defaulted, so an insert can omit it and rely on the
 * database. TACACS_AUTH_AUDIT is the shared base instance; the String constructor and as() alias
 * an instance, and rename() returns a new base table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAuthAuditRecord;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Instance column fields are initialized during each constructor call after super(), so the static
 * instance declared before them still ends up with all seventeen. correlation_id is named through
 * DSL.name(...) and the others by plain string; both name a column here.
 */
public class JooqTacacsAuthAudit extends TableImpl<JooqTacacsAuthAuditRecord> {

    /**
     * Pins the serialization version of this serializable table type.
     */
    private static final long serialVersionUID = 543491393;

    /**
     * The reference instance of <code>public.tacacs_auth_audit</code>
     */
    public static final JooqTacacsAuthAudit TACACS_AUTH_AUDIT = new JooqTacacsAuthAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqTacacsAuthAuditRecord> getRecordType() {
        return JooqTacacsAuthAuditRecord.class;
    }

    /**
     * The column <code>public.tacacs_auth_audit.id</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_auth_audit.customer_id</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.user_name</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> USER_NAME = createField("user_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.request_type</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> REQUEST_TYPE = createField("request_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.vendor_name</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> VENDOR_NAME = createField("vendor_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.service</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> SERVICE = createField("service", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.command</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> COMMAND = createField("command", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.asked_privilege</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Integer> ASKED_PRIVILEGE = createField("asked_privilege", SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.allowed_privilege</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Integer> ALLOWED_PRIVILEGE = createField("allowed_privilege", SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.status</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> STATUS = createField("status", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.message</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> MESSAGE = createField("message", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.request_code</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> REQUEST_CODE = createField("request_code", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.source_ip</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> SOURCE_IP = createField("source_ip", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.framed_ip</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, String> FRAMED_IP = createField("framed_ip", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.creation_dttm</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Timestamp> CREATION_DTTM = createField("creation_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.tacacs_auth_audit.correlation_id</code>.
     */
    public final TableField<JooqTacacsAuthAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    /**
     * Create a <code>public.tacacs_auth_audit</code> table reference
     */
    public JooqTacacsAuthAudit() {
        // A null aliased table makes this the base table under its own name; the shared instance
        // is built this way.
        this("tacacs_auth_audit", null);
    }

    /**
     * Create an aliased <code>public.tacacs_auth_audit</code> table reference
     */
    public JooqTacacsAuthAudit(String alias) {
        // Example: new JooqTacacsAuthAudit("q") aliases the shared instance exactly as
        // TACACS_AUTH_AUDIT.as("q") would.
        this(alias, TACACS_AUTH_AUDIT);
    }

    /**
     * This is the only route into the full constructor, and it always passes null parameters.
     */
    private JooqTacacsAuthAudit(String alias, Table<JooqTacacsAuthAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqTacacsAuthAudit(String alias, Table<JooqTacacsAuthAuditRecord> aliased, Field<?>[] parameters) {
        // The schema is PUBLIC for every instance, aliased or not, and the table comment is empty.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public JooqTacacsAuthAudit as(String alias) {
        // Wraps this instance, so an alias of an alias keeps the chain back to the base table.
        return new JooqTacacsAuthAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAuthAudit rename(String name) {
        // With a null aliased table, returns a new base table called name in PUBLIC and drops any
        // alias this instance carried.
        return new JooqTacacsAuthAudit(name, null);
    }
}
