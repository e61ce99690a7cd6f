/*
 * Describes the public.tacacs_audit table to jOOQ with eighteen typed column fields, so audit rows
 * can be queried and written without raw column names. Only id is declared non-null; it is also
 * marked defaulted, so an insert can leave it out and let the database fill it. TACACS_AUDIT is
 * the shared base instance; the String constructor and as() produce aliases, and rename() produces
 * a new base table. The identity lookup returns a constant from Keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAuditRecord;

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
 * correlation_id is built from DSL.name(...), while the other columns pass a plain string; both
 * forms name a column of this table. The two timestamp columns use TIMESTAMP with no explicit
 * precision.
 */
public class JooqTacacsAudit extends TableImpl<JooqTacacsAuditRecord> {

    /**
     * Pins the serialization version of this serializable table type.
     */
    private static final long serialVersionUID = -829161311;

    /**
     * The reference instance of <code>public.tacacs_audit</code>
     */
    public static final JooqTacacsAudit TACACS_AUDIT = new JooqTacacsAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqTacacsAuditRecord> getRecordType() {
        return JooqTacacsAuditRecord.class;
    }

    /**
     * The column <code>public.tacacs_audit.id</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_audit.customer_id</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.tacacs_audit.user_name</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> USER_NAME = createField("user_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.application_name</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> APPLICATION_NAME = createField("application_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.tacacs_request_attrs</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> TACACS_REQUEST_ATTRS = createField("tacacs_request_attrs", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.request_type</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> REQUEST_TYPE = createField("request_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.vendor_name</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> VENDOR_NAME = createField("vendor_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.status</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> STATUS = createField("status", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.authentication_method</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> AUTHENTICATION_METHOD = createField("authentication_method", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.message</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> MESSAGE = createField("message", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.request_code</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> REQUEST_CODE = createField("request_code", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.source_ip</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> SOURCE_IP = createField("source_ip", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.framed_ip</code>.
     */
    public final TableField<JooqTacacsAuditRecord, String> FRAMED_IP = createField("framed_ip", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.tacacs_audit.creation_dttm</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Timestamp> CREATION_DTTM = createField("creation_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.tacacs_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.tacacs_audit.asked_privilege</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Integer> ASKED_PRIVILEGE = createField("asked_privilege", SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.tacacs_audit.allowed_privilege</code>.
     */
    public final TableField<JooqTacacsAuditRecord, Integer> ALLOWED_PRIVILEGE = createField("allowed_privilege", SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.tacacs_audit.correlation_id</code>.
     */
    public final TableField<JooqTacacsAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    /**
     * Create a <code>public.tacacs_audit</code> table reference
     */
    public JooqTacacsAudit() {
        // A null aliased table makes this the base table under its own name; the static
        // TACACS_AUDIT instance is built this way.
        this("tacacs_audit", null);
    }

    /**
     * Create an aliased <code>public.tacacs_audit</code> table reference
     */
    public JooqTacacsAudit(String alias) {
        // Example: new JooqTacacsAudit("x") aliases the shared instance exactly as
        // TACACS_AUDIT.as("x") would.
        this(alias, TACACS_AUDIT);
    }

    /**
     * This is the only path into the full constructor, and it always passes null parameters.
     */
    private JooqTacacsAudit(String alias, Table<JooqTacacsAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqTacacsAudit(String alias, Table<JooqTacacsAuditRecord> aliased, Field<?>[] parameters) {
        // The schema is PUBLIC for every instance, aliases included, and the comment is empty.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqTacacsAuditRecord, Long> getIdentity() {
        // Returns the identity constant from Keys, shared by base and aliased instances and typed
        // to a Long key like the BIGINT id column.
        return Keys.IDENTITY_TACACS_AUDIT;
    }

    @Override
    public JooqTacacsAudit as(String alias) {
        // Wraps this instance rather than the shared one, so aliasing an alias chains the two.
        return new JooqTacacsAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAudit rename(String name) {
        // With a null aliased table, the result is a new base table called name in PUBLIC,
        // unrelated to any alias this instance had.
        return new JooqTacacsAudit(name, null);
    }
}
