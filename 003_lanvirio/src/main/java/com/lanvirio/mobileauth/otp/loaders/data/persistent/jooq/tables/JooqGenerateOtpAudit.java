/*
 * Describes the public.generate_otp_audit table to jOOQ so queries can name its columns with Java
 * types, one TableField per column, each tied to JooqGenerateOtpAuditRecord. A single static
 * instance, GENERATE_OTP_AUDIT, is the shared default reference. Aliases and renamed copies are
 * new instances built through the private constructors: an alias points back to the instance it
 * was made from, and a renamed copy stands on its own. Column fields are instance fields, so each
 * alias carries its own set and qualifies them with its alias name when rendered. getSchema
 * resolves the schema at call time, and the identity and primary key are both reported over the ID
 * column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGenerateOtpAuditRecord;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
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
 * The "this-escape" key is needed because every column initializer passes this into createField
 * while the constructor is still running; those initializers run only after super returns, so the
 * table object already exists when the fields attach to it.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqGenerateOtpAudit extends TableImpl<JooqGenerateOtpAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.generate_otp_audit</code>
     */
    public static final JooqGenerateOtpAudit GENERATE_OTP_AUDIT = new JooqGenerateOtpAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqGenerateOtpAuditRecord> getRecordType() {
        // Tells jOOQ which record class to create when rows of this table are fetched or built, so
        // results come back as JooqGenerateOtpAuditRecord.
        return JooqGenerateOtpAuditRecord.class;
    }

    // Surrogate key column, and the only one here marked NOT NULL and identity, so the database
    // supplies its value on insert and both getIdentity and getPrimaryKey refer to it.
    public final TableField<JooqGenerateOtpAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    // Like every column below, this accepts null, and VARCHAR is declared without a length, so any
    // length limit lives only in the database definition.
    public final TableField<JooqGenerateOtpAuditRecord, String> REQUEST_UUID = createField(DSL.name("request_uuid"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> REQUEST_TYPE = createField(DSL.name("request_type"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> CURRENT_STATUS = createField(DSL.name("current_status"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_PHONE = createField(DSL.name("end_user_phone"), SQLDataType.VARCHAR, this, "");

    // TIMESTAMP(6) keeps six fractional-second digits (microseconds) and maps to
    // java.sql.Timestamp; every time column in this table uses the same precision.
    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> REQUEST_CREATION_DTTM = createField(DSL.name("request_creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> REQUEST_STATUS = createField(DSL.name("request_status"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> REQUEST_ERROR_CODE = createField(DSL.name("request_error_code"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> GENERATED_OTP = createField(DSL.name("generated_otp"), SQLDataType.VARCHAR, this, "");

    // Generation, email delivery and phone delivery each get a trio of columns in the same order,
    // a time, a status and an error code, so each stage's outcome is stored apart from the others.
    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> GENERATED_OTP_DTTM = createField(DSL.name("generated_otp_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> GENERATED_OTP_STATUS = createField(DSL.name("generated_otp_status"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> GENERATED_OTP_ERROR_CODE = createField(DSL.name("generated_otp_error_code"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> EMAIL_DELIVERY_DTTM = createField(DSL.name("email_delivery_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> EMAIL_DELIVERY_STATUS = createField(DSL.name("email_delivery_status"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> EMAIL_DELIVERY_ERROR_CODE = createField(DSL.name("email_delivery_error_code"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> PHONE_DELIVERY_DTTM = createField(DSL.name("phone_delivery_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> PHONE_DELIVERY_STATUS = createField(DSL.name("phone_delivery_status"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> PHONE_DELIVERY_ERROR_CODE = createField(DSL.name("phone_delivery_error_code"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> OTP_EXPIRATION_DTTM = createField(DSL.name("otp_expiration_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Holds a request identifier as VARCHAR, whereas CORRELATION_ID below uses SQLDataType.UUID
    // and maps to java.util.UUID, so the two are bound and compared as different types.
    public final TableField<JooqGenerateOtpAuditRecord, String> OTP_VALIDATION_REQUEST_UUID = createField(DSL.name("otp_validation_request_uuid"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> OTP_VALIDATION_DTTM = createField(DSL.name("otp_validation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Boolean columns here are nullable, so a read may yield null rather than false; unboxing the
    // value to boolean without a check throws NullPointerException.
    public final TableField<JooqGenerateOtpAuditRecord, Boolean> OTP_VALIDATED = createField(DSL.name("otp_validated"), SQLDataType.BOOLEAN, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> TRANSACTION_DETAILS = createField(DSL.name("transaction_details"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> PREFERRED_DELIVERY_TYPE = createField(DSL.name("preferred_delivery_type"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, Boolean> IS_USER_ENROLLED = createField(DSL.name("is_user_enrolled"), SQLDataType.BOOLEAN, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_NAME = createField(DSL.name("end_user_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_COMPANY = createField(DSL.name("end_user_company"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_WEBSITE = createField(DSL.name("end_user_website"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> END_USER_COMMENT = createField(DSL.name("end_user_comment"), SQLDataType.VARCHAR, this, "");

    // Twenty generic text columns, additional_field1 through additional_field20, all nullable
    // VARCHAR, to which this class gives no meaning.
    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD1 = createField(DSL.name("additional_field1"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD2 = createField(DSL.name("additional_field2"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD3 = createField(DSL.name("additional_field3"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD4 = createField(DSL.name("additional_field4"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD5 = createField(DSL.name("additional_field5"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD6 = createField(DSL.name("additional_field6"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD7 = createField(DSL.name("additional_field7"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD8 = createField(DSL.name("additional_field8"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD9 = createField(DSL.name("additional_field9"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD10 = createField(DSL.name("additional_field10"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD11 = createField(DSL.name("additional_field11"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD12 = createField(DSL.name("additional_field12"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD13 = createField(DSL.name("additional_field13"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD14 = createField(DSL.name("additional_field14"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD15 = createField(DSL.name("additional_field15"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD16 = createField(DSL.name("additional_field16"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD17 = createField(DSL.name("additional_field17"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD18 = createField(DSL.name("additional_field18"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD19 = createField(DSL.name("additional_field19"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGenerateOtpAuditRecord, String> ADDITIONAL_FIELD20 = createField(DSL.name("additional_field20"), SQLDataType.VARCHAR, this, "");

    // Declared after the twenty extra columns, so it is the last field in the table's column
    // order.
    public final TableField<JooqGenerateOtpAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    // Passes no parameters, which makes the instance a plain table rather than a table-valued
    // function.
    private JooqGenerateOtpAudit(Name alias, Table<JooqGenerateOtpAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every constructor ends here. The schema argument to TableImpl is null because getSchema
    // supplies the schema instead, and the empty comment together with TableOptions.table()
    // describe an ordinary table.
    private JooqGenerateOtpAudit(Name alias, Table<JooqGenerateOtpAuditRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.generate_otp_audit</code> table reference
     */
    public JooqGenerateOtpAudit(Name alias) {
        // The alias keeps a link to the shared GENERATE_OTP_AUDIT instance. For example, new
        // JooqGenerateOtpAudit(DSL.name("g")) renders in a FROM clause as the original table
        // followed by g, and its columns are qualified with g.
        this(alias, GENERATE_OTP_AUDIT);
    }

    /**
     * Create a <code>public.generate_otp_audit</code> table reference
     */
    public JooqGenerateOtpAudit() {
        // Uses the bare table name with no aliased table behind it; GENERATE_OTP_AUDIT itself is
        // built this way, and the aliasing constructor reads that static field.
        this(DSL.name("generate_otp_audit"), null);
    }

    public Schema getSchema() {
        // An aliased instance reports no schema, so references through the alias carry no public
        // prefix; the unaliased table reports JooqPublic.PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqGenerateOtpAuditRecord, Long> getIdentity() {
        // The cast only narrows the generic key type to Long to match ID, the single column
        // declared with identity(true).
        return (Identity<JooqGenerateOtpAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqGenerateOtpAuditRecord> getPrimaryKey() {
        // Builds a new key object on each call, always over the reference instance's ID even when
        // called on an alias; the final true marks the key as enforced.
        return Internal.createUniqueKey(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT, DSL.name("PK__generate__3213E83FB8F6AE20"), new TableField[] { JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID }, true);
    }

    @Override
    public JooqGenerateOtpAudit as(Name alias) {
        // Wraps this instance rather than the shared one, so aliasing an alias puts the earlier
        // alias behind the new name.
        return new JooqGenerateOtpAudit(alias, this);
    }

    @Override
    public JooqGenerateOtpAudit rename(Name name) {
        // Passes null as the aliased table, giving a standalone table under the new name with the
        // same columns; because aliased() is then false, it still reports the public schema.
        return new JooqGenerateOtpAudit(name, null);
    }

}
