/*
 * Maps the customer_custom_signup_fields table in the public schema for jOOQ: six typed column
 * fields and a record type for reading and writing rows. The static CUSTOMER_CUSTOM_SIGNUP_FIELDS
 * instance is the base table that the Name alias constructor refers back to. No primary key,
 * unique key, index or identity is declared in this class, so jOOQ gets no row key from it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerCustomSignupFieldsRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqCustomerCustomSignupFields extends TableImpl<JooqCustomerCustomSignupFieldsRecord> {

    private static final long serialVersionUID = 1L;

    public static final JooqCustomerCustomSignupFields CUSTOMER_CUSTOM_SIGNUP_FIELDS = new JooqCustomerCustomSignupFields();

    @Override
    public Class<JooqCustomerCustomSignupFieldsRecord> getRecordType() {
        return JooqCustomerCustomSignupFieldsRecord.class;
    }

    // This is the only column declared not null; the other five accept null.
    public final TableField<JooqCustomerCustomSignupFieldsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // VARCHAR with no length, so no length limit is recorded for this column or for the other text
    // columns below.
    public final TableField<JooqCustomerCustomSignupFieldsRecord, String> FIELD_KEY = createField(DSL.name("field_key"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerCustomSignupFieldsRecord, String> FIELD_NAME = createField(DSL.name("field_name"), SQLDataType.VARCHAR, this, "");

    // Defaults to false when an insert leaves it out. The column is still nullable, so an explicit
    // null can be stored.
    public final TableField<JooqCustomerCustomSignupFieldsRecord, Boolean> IS_REQUIRED = createField(DSL.name("is_required"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    public final TableField<JooqCustomerCustomSignupFieldsRecord, String> FIELD_TYPE = createField(DSL.name("field_type"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerCustomSignupFieldsRecord, String> FIELD_OPTION_VALUES = createField(DSL.name("field_option_values"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerCustomSignupFields(Name alias, Table<JooqCustomerCustomSignupFieldsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerCustomSignupFields(Name alias, Table<JooqCustomerCustomSignupFieldsRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerCustomSignupFields(Name alias) {
        // The only public alias constructor takes a Name. There is no String overload, so a caller
        // wraps a plain string with DSL.name first.
        this(alias, CUSTOMER_CUSTOM_SIGNUP_FIELDS);
    }

    public JooqCustomerCustomSignupFields() {
        this(DSL.name("customer_custom_signup_fields"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns public for every instance, including aliased ones, because this method does not
        // check aliased().
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqCustomerCustomSignupFields as(Name alias) {
        return new JooqCustomerCustomSignupFields(alias, this);
    }

    @Override
    public JooqCustomerCustomSignupFields rename(Name name) {
        // Passes null as the aliased table, so the result is a fresh table under the new name.
        return new JooqCustomerCustomSignupFields(name, null);
    }

    @Override
    public Row6<Long, String, String, Boolean, String, String> fieldsRow() {
        // Row positions follow the field declarations: customer_id, field_key, field_name,
        // is_required, field_type, field_option_values.
        return (Row6) super.fieldsRow();
    }
}
