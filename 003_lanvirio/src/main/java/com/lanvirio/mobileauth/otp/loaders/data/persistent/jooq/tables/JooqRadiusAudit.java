/*
 * Describes the radius_audit table to jOOQ: twenty-one typed column handles, plus the schema and
 * identity metadata needed to read and write JooqRadiusAuditRecord rows. The static RADIUS_AUDIT
 * instance is the base reference. The public constructors, as and rename build further references
 * that either alias it or stand alone under another name. Column handles are instance fields, so
 * each reference builds its own set, bound to itself, when constructed. It overrides no key
 * methods and exposes no typed row, so key lookups fall back to what TableImpl provides.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRadiusAuditRecord;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * TableImpl supplies query rendering and field lookup. The columns map to Java Long, String,
 * Timestamp or UUID. creation_dttm and last_updated_dttm are TIMESTAMP(6), which keeps six
 * fractional-second digits, that is, microseconds.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRadiusAudit extends TableImpl<JooqRadiusAuditRecord> {

    /**
     * The reference instance of <code>radius_audit</code>
     */
    public static final JooqRadiusAudit RADIUS_AUDIT = new JooqRadiusAudit();
    // Declared after RADIUS_AUDIT, but as a compile-time constant it is set before any static
    // initializer runs, so the order has no effect.
    private static final long serialVersionUID = 1L;
    /**
     * The column <code>radius_audit.id</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    /**
     * The column <code>radius_audit.customer_id</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    /**
     * The column <code>radius_audit.user_name</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> USER_NAME = createField(DSL.name("user_name"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.application_name</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.radius_request_attrs</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> RADIUS_REQUEST_ATTRS = createField(DSL.name("radius_request_attrs"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.request_type</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> REQUEST_TYPE = createField(DSL.name("request_type"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.vendor_name</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> VENDOR_NAME = createField(DSL.name("vendor_name"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.status</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.authentication_method</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> AUTHENTICATION_METHOD = createField(DSL.name("authentication_method"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.message</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> MESSAGE = createField(DSL.name("message"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.request_code</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> REQUEST_CODE = createField(DSL.name("request_code"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.source_ip</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> SOURCE_IP = createField(DSL.name("source_ip"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.framed_ip</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> FRAMED_IP = createField(DSL.name("framed_ip"), SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.creation_dttm</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    /**
     * The column <code>radius_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    /**
     * The column <code>radius_audit.session_id</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> SESSION_ID = createField("session_id", SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.session_time</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Long> SESSION_TIME = createField("session_time", SQLDataType.BIGINT, this, "");
    /**
     * The column <code>radius_audit.input_octet</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Long> INPUT_OCTET = createField("input_octet", SQLDataType.BIGINT, this, "");
    /**
     * The column <code>radius_audit.output_octet</code>.
     */
    public final TableField<JooqRadiusAuditRecord, Long> OUTPUT_OCTET = createField("output_octet", SQLDataType.BIGINT, this, "");
    /**
     * The column <code>radius_audit.radius_response</code>.
     */
    public final TableField<JooqRadiusAuditRecord, String> RADIUS_RESPONSE = createField("radius_response", SQLDataType.VARCHAR, this, "");
    /**
     * The column <code>radius_audit.correlation_id</code>.
     */
    public final TableField<JooqRadiusAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    private JooqRadiusAudit(Name alias, Table<JooqRadiusAuditRecord> aliased) {
        // Passes a null parameter array, which TableImpl treats as a plain table rather than one
        // called with arguments.
        this(alias, aliased, null);
    }

    private JooqRadiusAudit(Name alias, Table<JooqRadiusAuditRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here; getSchema supplies it, so aliases can drop the schema.
        // The aliased table is set only for references made by the alias constructor or by as.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>radius_audit</code> table reference
     */
    public JooqRadiusAudit(Name alias) {
        // Aliases RADIUS_AUDIT, so the reference still reads radius_audit under the given alias
        // name.
        this(alias, RADIUS_AUDIT);
    }

    /**
     * Create a <code>radius_audit</code> table reference
     */
    public JooqRadiusAudit() {
        // Builds the unaliased table under its real name; RADIUS_AUDIT is created through this
        // constructor.
        this(DSL.name("radius_audit"), null);
    }

    @Override
    public Class<JooqRadiusAuditRecord> getRecordType() {
        // jOOQ creates an instance of this record class for each row fetched through this table.
        return JooqRadiusAuditRecord.class;
    }

    @Override
    public Schema getSchema() {
        // Aliased references report no schema; the base table and renamed copies report the public
        // schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRadiusAuditRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true), so the inherited identity is
        // narrowed to Long keys.
        return (Identity<JooqRadiusAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqRadiusAudit as(Name alias) {
        // Wraps this reference rather than RADIUS_AUDIT, so aliasing an alias builds on the
        // existing alias.
        return new JooqRadiusAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRadiusAudit rename(Name name) {
        // No aliased table is passed, so the result is a standalone table under the new name with
        // the same columns and the public schema.
        return new JooqRadiusAudit(name, null);
    }
}
