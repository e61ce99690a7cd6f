/*
 * Maps public.license_generation_request for jOOQ through one shared static instance holding
 * fifteen typed columns. id is a non-null identity and customer_id is non-null; all other columns
 * are nullable. Three boolean flags carry a SQL default of false, and the counts no_of_sp and
 * hours default to 0. amount is NUMERIC with no declared precision and maps to BigDecimal. The
 * invoice timestamp keeps six fractional digits, while instances and subsites are VARCHAR rather
 * than numbers. No key methods are overridden, and fieldsRow exposes the columns as a typed
 * fifteen-value row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseGenerationRequestRecord;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row15;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Covers the raw Row15 cast in fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqLicenseGenerationRequest extends TableImpl<JooqLicenseGenerationRequestRecord> {

    // Fixed serialization version id for this table object.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.license_generation_request</code>
     */
    public static final JooqLicenseGenerationRequest LICENSE_GENERATION_REQUEST = new JooqLicenseGenerationRequest();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqLicenseGenerationRequestRecord> getRecordType() {
        // This is the record class jOOQ instantiates for each license_generation_request row.
        return JooqLicenseGenerationRequestRecord.class;
    }

    /**
     * The column <code>public.license_generation_request.id</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.license_generation_request.customer_id</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.license_generation_request.username</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license_generation_request.payment_plan</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, String> PAYMENT_PLAN = createField(DSL.name("payment_plan"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license_generation_request.amount</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, BigDecimal> AMOUNT = createField(DSL.name("amount"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>public.license_generation_request.instances</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, String> INSTANCES = createField(DSL.name("instances"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license_generation_request.is_multisite_plugin_requested</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Boolean> IS_MULTISITE_PLUGIN_REQUESTED = createField(DSL.name("is_multisite_plugin_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.license_generation_request.subsites</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, String> SUBSITES = createField(DSL.name("subsites"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license_generation_request.no_of_users</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Long> NO_OF_USERS = createField(DSL.name("no_of_users"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.license_generation_request.invoice_request_dttm</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Timestamp> INVOICE_REQUEST_DTTM = createField(DSL.name("invoice_request_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.license_generation_request.is_request_expired</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Boolean> IS_REQUEST_EXPIRED = createField(DSL.name("is_request_expired"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.license_generation_request.is_yearly_support_requested</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Boolean> IS_YEARLY_SUPPORT_REQUESTED = createField(DSL.name("is_yearly_support_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.license_generation_request.plan_description</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, String> PLAN_DESCRIPTION = createField(DSL.name("plan_description"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.license_generation_request.no_of_sp</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Long> NO_OF_SP = createField(DSL.name("no_of_sp"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>public.license_generation_request.hours</code>.
     */
    public final TableField<JooqLicenseGenerationRequestRecord, Long> HOURS = createField(DSL.name("hours"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    private JooqLicenseGenerationRequest(Name alias, Table<JooqLicenseGenerationRequestRecord> aliased) {
        // A null parameter array marks a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqLicenseGenerationRequest(Name alias, Table<JooqLicenseGenerationRequestRecord> aliased, Field<?>[] parameters) {
        // Sends the name, the aliased source, an empty comment and ordinary-table options to
        // TableImpl.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.license_generation_request</code> table reference
     */
    public JooqLicenseGenerationRequest(Name alias) {
        // Aliases the static instance so every column is qualified by the alias. The column types,
        // defaults and nullability match, because each instance declares its fields the same way.
        this(alias, LICENSE_GENERATION_REQUEST);
    }

    /**
     * Create a <code>public.license_generation_request</code> table reference
     */
    public JooqLicenseGenerationRequest() {
        // A null aliased source makes this the base license_generation_request table.
        this(DSL.name("license_generation_request"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns public for aliases too.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqLicenseGenerationRequestRecord, Long> getIdentity() {
        // The identity is id, the only identity(true) column; the cast narrows it to Long.
        return (Identity<JooqLicenseGenerationRequestRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqLicenseGenerationRequest as(Name alias) {
        // This instance becomes the aliased source.
        return new JooqLicenseGenerationRequest(alias, this);
    }

    @Override
    public JooqLicenseGenerationRequest rename(Name name) {
        // Without an aliased source, the renamed copy acts as a base table.
        return new JooqLicenseGenerationRequest(name, null);
    }

    // -------------------------------------------------------------------------
    // Row15 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row15<Long, Long, String, String, BigDecimal, String, Boolean, String, Long, Timestamp, Boolean, Boolean, String, Long, Long> fieldsRow() {
        // The cast depends on declaration order: Long, Long, String, String, BigDecimal, String,
        // Boolean, String, Long, Timestamp, Boolean, Boolean, String, Long, Long. For example, the
        // seventh value is is_multisite_plugin_requested and the tenth is invoice_request_dttm.
        // Adding, removing or reordering a column requires rewriting this Row15 type.
        return (Row15) super.fieldsRow();
    }
}
