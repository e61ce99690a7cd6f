/*
 * Describes to jOOQ the otp_form_additional_fields_mapping table in the public schema. Each row
 * holds a generated id, a customer id, twenty free-text slots and creation and update timestamps.
 * Queries start from the shared OTP_FORM_ADDITIONAL_FIELDS_MAPPING instance or from an alias made
 * with as(). Each column constant belongs to the instance it was created on, so when querying an
 * alias, take its columns from that alias object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOtpFormAdditionalFieldsMappingRecord;

import java.sql.Timestamp;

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

public class JooqOtpFormAdditionalFieldsMapping extends TableImpl<JooqOtpFormAdditionalFieldsMappingRecord> {

    private static final long serialVersionUID = 1L;
    /**
     * Shared, unaliased instance used as the default table reference and as the base of every
     * alias made through the public Name constructor; it is built during class initialization, so
     * it exists before any alias refers to it.
     */
    public static final JooqOtpFormAdditionalFieldsMapping OTP_FORM_ADDITIONAL_FIELDS_MAPPING = new JooqOtpFormAdditionalFieldsMapping();

    /**
     * jOOQ uses this class to build a record for each row fetched from or stored into this table.
     */
    public Class<JooqOtpFormAdditionalFieldsMappingRecord> getRecordType() {
        return JooqOtpFormAdditionalFieldsMappingRecord.class;
    }

    /**
     * The only column marked nullable(false) and identity(true), so its value is generated by the
     * database on insert; every other column in this class is nullable.
     */
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    /**
     * The twenty ADDITIONAL_FIELD columns are VARCHAR with no declared length or default, numbered
     * 1 to 20 without gaps.
     */
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD1 = createField(DSL.name("additional_field1"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD2 = createField(DSL.name("additional_field2"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD3 = createField(DSL.name("additional_field3"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD4 = createField(DSL.name("additional_field4"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD5 = createField(DSL.name("additional_field5"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD6 = createField(DSL.name("additional_field6"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD7 = createField(DSL.name("additional_field7"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD8 = createField(DSL.name("additional_field8"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD9 = createField(DSL.name("additional_field9"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD10 = createField(DSL.name("additional_field10"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD11 = createField(DSL.name("additional_field11"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD12 = createField(DSL.name("additional_field12"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD13 = createField(DSL.name("additional_field13"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD14 = createField(DSL.name("additional_field14"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD15 = createField(DSL.name("additional_field15"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD16 = createField(DSL.name("additional_field16"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD17 = createField(DSL.name("additional_field17"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD18 = createField(DSL.name("additional_field18"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD19 = createField(DSL.name("additional_field19"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, String> ADDITIONAL_FIELD20 = createField(DSL.name("additional_field20"), SQLDataType.VARCHAR, this, "");
    /**
     * TIMESTAMP(6) keeps six fractional-second digits, that is microseconds; no default is
     * declared for either timestamp column.
     */
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqOtpFormAdditionalFieldsMappingRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");


    /**
     * Alias constructor for tables without table-valued-function parameters, so it passes null for
     * them.
     */
    private JooqOtpFormAdditionalFieldsMapping(Name alias, Table<JooqOtpFormAdditionalFieldsMappingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqOtpFormAdditionalFieldsMapping(Name alias, Table<JooqOtpFormAdditionalFieldsMappingRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so getSchema supplies the schema instead; a non-null
        // aliased table turns this instance into an alias of it, and TableOptions.table() marks it
        // as a plain table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Creates an alias over the shared instance, e.g. new
     * JooqOtpFormAdditionalFieldsMapping(DSL.name("m")) stands for the base table under the alias
     * m.
     */
    public JooqOtpFormAdditionalFieldsMapping(Name alias) {
        this(alias, OTP_FORM_ADDITIONAL_FIELDS_MAPPING);
    }

    /**
     * With no aliased table, this builds the base table itself under its real name.
     */
    public JooqOtpFormAdditionalFieldsMapping() {
        this(DSL.name("otp_form_additional_fields_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // Returned for every instance, whether aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqOtpFormAdditionalFieldsMappingRecord, Long> getIdentity() {
        // Narrows the base class result to a Long-typed identity; the unchecked cast holds because
        // ID, a BIGINT, is the only column declared identity(true).
        return (Identity<JooqOtpFormAdditionalFieldsMappingRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqOtpFormAdditionalFieldsMapping as(Name alias) {
        // Wraps this instance, so aliasing an existing alias nests one alias inside the other.
        return new JooqOtpFormAdditionalFieldsMapping(alias, this);
    }

    @Override
    public JooqOtpFormAdditionalFieldsMapping rename(Name name) {
        // Produces a new base table under another name with no link to this one, so column
        // constants taken from this instance do not belong to the result.
        return new JooqOtpFormAdditionalFieldsMapping(name, null);
    }
}
