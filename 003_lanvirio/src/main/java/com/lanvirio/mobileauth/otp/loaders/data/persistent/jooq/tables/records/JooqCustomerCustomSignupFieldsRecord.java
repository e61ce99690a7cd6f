/*
 * Maps one row of the customer_custom_signup_fields table into a typed jOOQ record that also
 * satisfies the ICustomerCustomSignupFields interface. Each named getter and setter reads or
 * writes one slot of the record's internal value array by position, from 0 to 5. Every Record6
 * accessor (fieldN, componentN, valueN and values) delegates to those same getters and setters, so
 * one position means the same column across all of these APIs. The from and into pair copies all
 * six values between this record and any other implementation of the interface. Because the class
 * extends TableRecordImpl rather than an updatable record, it exposes no primary key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerCustomSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerCustomSignupFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.TableRecordImpl;

/**
 * The values live in jOOQ's positional storage in the superclass; the JPA annotations on the
 * getters describe columns but do not change what get and set do.
 */
@Entity
@Table(name = "customer_custom_signup_fields", schema = "public")
public class JooqCustomerCustomSignupFieldsRecord extends TableRecordImpl<JooqCustomerCustomSignupFieldsRecord> implements Record6<Long, String, String, Boolean, String, String>, ICustomerCustomSignupFields {

    private static final long serialVersionUID = 1L;

    /**
     * Each setter writes the same position its paired getter reads, so changing one index without
     * its pair would make the getter return a different column.
     */
    @Override
    public void setCustomerId(Long value) {
        set(0, value);
    }

    /**
     * customer_id is the only column here declared non-null, both in the column mapping and for
     * bean validation; the other five carry no null constraint.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(0);
    }

    @Override
    public void setFieldKey(String value) {
        set(1, value);
    }

    @Override
    @Column(name = "field_key")
    public String getFieldKey() {
        return (String) get(1);
    }

    @Override
    public void setFieldName(String value) {
        set(2, value);
    }

    @Override
    @Column(name = "field_name")
    public String getFieldName() {
        return (String) get(2);
    }

    @Override
    public void setIsRequired(Boolean value) {
        set(3, value);
    }

    @Override
    @Column(name = "is_required")
    public Boolean getIsRequired() {
        // Returns a boxed Boolean that may be null, since the column has no non-null mapping;
        // unboxing a null result to boolean throws NullPointerException.
        return (Boolean) get(3);
    }

    @Override
    public void setFieldType(String value) {
        set(4, value);
    }

    @Override
    @Column(name = "field_type")
    public String getFieldType() {
        return (String) get(4);
    }

    @Override
    public void setFieldOptionValues(String value) {
        set(5, value);
    }

    @Override
    @Column(name = "field_option_values")
    public String getFieldOptionValues() {
        // The option values come back as one String exactly as stored; nothing in this record
        // splits or parses them.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, String, String, Boolean, String, String> fieldsRow() {
        // Narrows the superclass's untyped row to Row6 with an unchecked cast, which holds only
        // while the table defines exactly these six fields in this order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, String, String, Boolean, String, String> valuesRow() {
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 through field6 return the table's column objects in the same order as positions 0
        // to 5; for example, field4 is IS_REQUIRED and matches get(3).
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.CUSTOMER_ID;
    }

    public Field<String> field2() {
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_KEY;
    }

    public Field<String> field3() {
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_NAME;
    }

    public Field<Boolean> field4() {
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.IS_REQUIRED;
    }

    public Field<String> field5() {
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_TYPE;
    }

    public Field<String> field6() {
        return JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS.FIELD_OPTION_VALUES;
    }

    @Override
    public Long component1() {
        // componentN and valueN both read position N minus 1 through the named getter; for
        // example, component5 and value5 both return getFieldType, the slot at index 4.
        return getCustomerId();
    }

    @Override
    public String component2() {
        return getFieldKey();
    }

    @Override
    public String component3() {
        return getFieldName();
    }

    @Override
    public Boolean component4() {
        return getIsRequired();
    }

    @Override
    public String component5() {
        return getFieldType();
    }

    @Override
    public String component6() {
        return getFieldOptionValues();
    }

    @Override
    public Long value1() {
        return getCustomerId();
    }

    @Override
    public String value2() {
        return getFieldKey();
    }

    @Override
    public String value3() {
        return getFieldName();
    }

    @Override
    public Boolean value4() {
        return getIsRequired();
    }

    @Override
    public String value5() {
        return getFieldType();
    }

    @Override
    public String value6() {
        return getFieldOptionValues();
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value1(Long value) {
        // Each positional setter returns this so calls can be chained, which is how values below
        // assigns all six.
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value2(String value) {
        setFieldKey(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value3(String value) {
        setFieldName(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value4(Boolean value) {
        setIsRequired(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value5(String value) {
        setFieldType(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord value6(String value) {
        setFieldOptionValues(value);
        return this;
    }

    @Override
    public JooqCustomerCustomSignupFieldsRecord values(Long value1, String value2, String value3, Boolean value4, String value5, String value6) {
        // Assigns all six positions in order by chaining value1 to value6; any argument may be
        // null, and nothing here checks the non-null rule on customer_id.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICustomerCustomSignupFields from) {
        // Copies every value from another implementation one field at a time; a null argument
        // throws NullPointerException at the first getter call.
        setCustomerId(from.getCustomerId());
        setFieldKey(from.getFieldKey());
        setFieldName(from.getFieldName());
        setIsRequired(from.getIsRequired());
        setFieldType(from.getFieldType());
        setFieldOptionValues(from.getFieldOptionValues());
    }

    @Override
    public <E extends ICustomerCustomSignupFields> E into(E into) {
        // Reverses the direction of from: the target pulls its values from this record, and the
        // same target instance is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerCustomSignupFieldsRecord
     */
    public JooqCustomerCustomSignupFieldsRecord() {
        // Binds the record to the table's field layout so positional get and set know which six
        // columns exist; all values start unset.
        super(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS);
    }

    /**
     * Create a detached, initialised JooqCustomerCustomSignupFieldsRecord
     */
    public JooqCustomerCustomSignupFieldsRecord(Long customerId, String fieldKey, String fieldName, Boolean isRequired, String fieldType, String fieldOptionValues) {
        super(JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS);

        // Assigning through the setters marks each value as changed, as jOOQ's set does.
        setCustomerId(customerId);
        setFieldKey(fieldKey);
        setFieldName(fieldName);
        setIsRequired(isRequired);
        setFieldType(fieldType);
        setFieldOptionValues(fieldOptionValues);
    }
}
