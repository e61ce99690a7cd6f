/*
 * Describes the enduser_profile_attributes_mapping table in the public schema for jOOQ queries,
 * with one typed column per table column and rows read and written as
 * JooqEnduserProfileAttributesMappingRecord. Queries usually go through the shared static
 * instance. as() and the Name constructor make alias instances that point back at it. rename()
 * makes a separate table under another name. Each instance builds its own column objects, so a
 * query on an alias has to use that alias's fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEnduserProfileAttributesMappingRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row21;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEnduserProfileAttributesMapping extends TableImpl<JooqEnduserProfileAttributesMappingRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared base instance for ordinary queries; the Name constructor and as() refer to it as the
     * aliased source.
     */
    public static final JooqEnduserProfileAttributesMapping ENDUSER_PROFILE_ATTRIBUTES_MAPPING = new JooqEnduserProfileAttributesMapping();

    @Override
    public Class<JooqEnduserProfileAttributesMappingRecord> getRecordType() {
        // jOOQ creates instances of this record class for each fetched row of the table.
        return JooqEnduserProfileAttributesMappingRecord.class;
    }

    /**
     * These are instance fields, so every table or alias object gets columns bound to itself. ID
     * is the only column marked identity, which is the column getIdentity() reports.
     */
    public final TableField<JooqEnduserProfileAttributesMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    /**
     * customer_id, app_id and id are the only not-null columns. The string columns after them are
     * nullable VARCHARs with no length.
     */
    public final TableField<JooqEnduserProfileAttributesMappingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> PRIMARY_EMAIL = createField(DSL.name("primary_email"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> FNAME = createField(DSL.name("fname"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> LNAME = createField(DSL.name("lname"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> PRIMARY_PHONE = createField(DSL.name("primary_phone"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> ALTERNATE_EMAIL = createField(DSL.name("alternate_email"), SQLDataType.VARCHAR, this, "");
    /**
     * Ten numbered free-form string columns, custom_attribute1 through custom_attribute10, all
     * nullable.
     */
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE1 = createField(DSL.name("custom_attribute1"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE2 = createField(DSL.name("custom_attribute2"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE3 = createField(DSL.name("custom_attribute3"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE4 = createField(DSL.name("custom_attribute4"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE5 = createField(DSL.name("custom_attribute5"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE6 = createField(DSL.name("custom_attribute6"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE7 = createField(DSL.name("custom_attribute7"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE8 = createField(DSL.name("custom_attribute8"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE9 = createField(DSL.name("custom_attribute9"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, String> CUSTOM_ATTRIBUTE10 = createField(DSL.name("custom_attribute10"), SQLDataType.VARCHAR, this, "");
    /**
     * TIMESTAMP(6) keeps six fractional-second digits, mapped to java.sql.Timestamp. Neither
     * timestamp declares a default here.
     */
    public final TableField<JooqEnduserProfileAttributesMappingRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqEnduserProfileAttributesMappingRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqEnduserProfileAttributesMapping(Name alias, Table<JooqEnduserProfileAttributesMappingRecord> aliased) {
        // Null parameters means the table takes no arguments.
        this(alias, aliased, null);
    }

    private JooqEnduserProfileAttributesMapping(Name alias, Table<JooqEnduserProfileAttributesMappingRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies it. TableOptions.table() marks
        // this as an ordinary table.
        super(alias, null ,aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqEnduserProfileAttributesMapping(Name alias) {
        // Builds an alias of the shared base instance under the given name.
        this(alias, ENDUSER_PROFILE_ATTRIBUTES_MAPPING);
    }

    public JooqEnduserProfileAttributesMapping() {
        // A null aliased table makes this instance the base table itself, not an alias.
        this(DSL.name("enduser_profile_attributes_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, aliases included.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqEnduserProfileAttributesMappingRecord, Long> getIdentity() {
        // Narrows the key type to Long to match the BIGINT identity column ID.
        return (Identity<JooqEnduserProfileAttributesMappingRecord,Long>) super.getIdentity();
    }

    @Override
    public JooqEnduserProfileAttributesMapping as(Name alias) {
        // Wraps this instance, so calling as() on an alias produces an alias of that alias.
        return new JooqEnduserProfileAttributesMapping(alias, this);
    }

    @Override
    public JooqEnduserProfileAttributesMapping rename(Name name) {
        // Passing null as the aliased table gives a plain table with the same columns under the
        // new name, not an alias.
        return new JooqEnduserProfileAttributesMapping(name, null);
    }

    // Row21 type methods
    @Override
    public Row21<Long, Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // The Row21 type arguments follow the field declaration order: three Longs, sixteen
        // Strings, then two Timestamps. Adding, removing or reordering a column means changing
        // this signature too.
        return (Row21) super.fieldsRow();
    }
}
