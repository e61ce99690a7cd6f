/*
 * Describes the public.validate_otp_audit table to jOOQ, so queries can name its columns with Java
 * types and fetch rows as JooqValidateOtpAuditRecord objects. The shared VALIDATE_OTP_AUDIT
 * instance stands for the plain table. The Name constructor and as create further instances that
 * point back to a table as aliases. Each instance creates its own column objects while it is
 * constructed, in declaration order, so the base table and every alias expose the same column
 * list. Schema, index and identity metadata come from overrides, and the two non-unique indexes,
 * on customer_id and request_creation_dttm, are always tied to the shared instance.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqValidateOtpAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Silences every warning category for the class, including the raw OrderField array built in
 * getIndexes and the unchecked cast in getIdentity.
 */
@SuppressWarnings({ "all"})
public class JooqValidateOtpAudit extends TableImpl<JooqValidateOtpAuditRecord> {

    // Fixes the serialization version, so serialized table references stay readable as long as
    // this value is unchanged.
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>public.validate_otp_audit</code>
     */
    public static final JooqValidateOtpAudit VALIDATE_OTP_AUDIT = new JooqValidateOtpAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqValidateOtpAuditRecord> getRecordType() {
        // Tells jOOQ which record class to create when rows of this table are fetched or new
        // records are made from it.
        return JooqValidateOtpAuditRecord.class;
    }

    /**
     * The column <code>public.validate_otp_audit.id</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.validate_otp_audit.request_uuid</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> REQUEST_UUID = createField(DSL.name("request_uuid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.request_type</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> REQUEST_TYPE = createField(DSL.name("request_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.current_status</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> CURRENT_STATUS = createField(DSL.name("current_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.customer_id</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.validate_otp_audit.end_user_id</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.validate_otp_audit.external_end_user_id</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.end_user_email</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.end_user_phone</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> END_USER_PHONE = createField(DSL.name("end_user_phone"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.request_creation_dttm</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Timestamp> REQUEST_CREATION_DTTM = createField(DSL.name("request_creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.validate_otp_audit.request_status</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> REQUEST_STATUS = createField(DSL.name("request_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.request_error_code</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> REQUEST_ERROR_CODE = createField(DSL.name("request_error_code"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.validation_otp</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> VALIDATION_OTP = createField(DSL.name("validation_otp"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.validated_otp_dttm</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Timestamp> VALIDATED_OTP_DTTM = createField(DSL.name("validated_otp_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.validate_otp_audit.validated_otp_status</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> VALIDATED_OTP_STATUS = createField(DSL.name("validated_otp_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.validated_otp_error_code</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> VALIDATED_OTP_ERROR_CODE = createField(DSL.name("validated_otp_error_code"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.otp_validated</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Boolean> OTP_VALIDATED = createField(DSL.name("otp_validated"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.validate_otp_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.validate_otp_audit.company_name</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.preferred_delivery_type</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> PREFERRED_DELIVERY_TYPE = createField(DSL.name("preferred_delivery_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field1</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD1 = createField(DSL.name("additional_field1"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field2</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD2 = createField(DSL.name("additional_field2"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field3</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD3 = createField(DSL.name("additional_field3"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field4</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD4 = createField(DSL.name("additional_field4"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field5</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD5 = createField(DSL.name("additional_field5"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.end_user_name</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> END_USER_NAME = createField(DSL.name("end_user_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field6</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD6 = createField(DSL.name("additional_field6"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field7</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD7 = createField(DSL.name("additional_field7"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field8</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD8 = createField(DSL.name("additional_field8"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field9</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD9 = createField(DSL.name("additional_field9"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field10</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD10 = createField(DSL.name("additional_field10"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field11</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD11 = createField(DSL.name("additional_field11"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field12</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD12 = createField(DSL.name("additional_field12"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field13</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD13 = createField(DSL.name("additional_field13"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field14</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD14 = createField(DSL.name("additional_field14"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field15</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD15 = createField(DSL.name("additional_field15"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field16</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD16 = createField(DSL.name("additional_field16"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field17</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD17 = createField(DSL.name("additional_field17"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field18</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD18 = createField(DSL.name("additional_field18"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field19</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD19 = createField(DSL.name("additional_field19"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.additional_field20</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> ADDITIONAL_FIELD20 = createField(DSL.name("additional_field20"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.ip_address</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.validate_otp_audit.correlation_id</code>.
     */
    public final TableField<JooqValidateOtpAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    // Shorthand for an alias without table-valued parameters; the null array is passed on
    // unchanged to the three-argument form.
    private JooqValidateOtpAudit(Name alias, Table<JooqValidateOtpAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every instance is built through this constructor. The schema argument is null because
    // getSchema supplies it, and aliased decides whether this instance renders as an alias of
    // another table.
    private JooqValidateOtpAudit(Name alias, Table<JooqValidateOtpAuditRecord> aliased, Field<?>[] parameters) {
        // Java runs the column initializers above only after this super call returns, so each new
        // instance, alias or not, ends up with its own freshly created set of column fields.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.validate_otp_audit</code> table reference
     */
    public JooqValidateOtpAudit(Name alias) {
        // Aliases the shared VALIDATE_OTP_AUDIT instance. For example, new
        // JooqValidateOtpAudit(DSL.name("v")) yields a table whose columns are qualified by v
        // while still reading validate_otp_audit.
        this(alias, VALIDATE_OTP_AUDIT);
    }

    /**
     * Create a <code>public.validate_otp_audit</code> table reference
     */
    public JooqValidateOtpAudit() {
        // Passing null as the aliased table makes this instance the plain validate_otp_audit table
        // itself, and the static VALIDATE_OTP_AUDIT field is created through this constructor.
        this(DSL.name("validate_otp_audit"), null);
    }

    // Reports the public schema for every instance, the shared one and aliases alike, because no
    // instance keeps a schema of its own.
    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Builds a new two-element list on each call. Both indexes are single-column and
        // non-unique (the false flag). They are declared against the shared VALIDATE_OTP_AUDIT
        // columns rather than this instance's, so an alias reports the same base-table indexes.
        return Arrays.asList(
            Internal.createIndex(DSL.name("i_val_customer_id"), VALIDATE_OTP_AUDIT, new OrderField[] { VALIDATE_OTP_AUDIT.CUSTOMER_ID }, false),
            Internal.createIndex(DSL.name("i_val_request_time"), VALIDATE_OTP_AUDIT, new OrderField[] { VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM }, false)
        );
    }

    // The cast narrows the superclass result to an identity with Long values, matching ID, the
    // only column declared with identity(true).
    @Override
    public Identity<JooqValidateOtpAuditRecord, Long> getIdentity() {
        return (Identity<JooqValidateOtpAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqValidateOtpAudit as(Name alias) {
        // Passes this as the aliased table, so aliasing an alias wraps the current instance
        // instead of going back to VALIDATE_OTP_AUDIT.
        return new JooqValidateOtpAudit(alias, this);
    }

    // Passing null as the aliased table gives a standalone table under the new name with the same
    // columns, not an alias of the current instance; it still reports the public schema because
    // getSchema ignores the name.
    @Override
    public JooqValidateOtpAudit rename(Name name) {
        return new JooqValidateOtpAudit(name, null);
    }
}
