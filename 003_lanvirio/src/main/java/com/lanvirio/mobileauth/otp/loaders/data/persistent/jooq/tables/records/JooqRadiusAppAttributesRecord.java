/*
 * Holds one row of the radius_app_attributes table as a jOOQ updatable record that is also mapped
 * as a JPA entity and implements IRadiusAppAttributes. Each column lives in a fixed slot of the
 * underlying record. Slots 0 to 5 hold idp_customer_app_id, vendor_id, attr_id, value_type,
 * attr_value and id, in that order. The named getters and setters, the positional valueN and
 * componentN accessors, fieldsRow and valuesRow all read and write those same slots. Data enters
 * through the constructors, the setters, values(...) or from(...), and leaves through the getters
 * or into(...), which hands this record to another IRadiusAppAttributes implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppAttributes;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA mapping annotations sit on the getters, so JPA uses property access for this entity;
 * getId carries the key, which the database assigns through its identity column on insert.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "radius_app_attributes", schema = "public")
public class JooqRadiusAppAttributesRecord extends UpdatableRecordImpl<JooqRadiusAppAttributesRecord> implements Record6<Long, Integer, Integer, String, String, Long>, IRadiusAppAttributes {

    // Fixed serial version: changing it makes instances serialized earlier fail to deserialize.
    private static final long serialVersionUID = 1021155958;

    @Override
    public void setIdpCustomerAppId(Long value) {
        // Slot 0 is idp_customer_app_id; every accessor of this column must use the same index, or
        // reads and writes would reach different columns.
        setValue(0, value);
    }

    @Override
    @javax.persistence.Column(name = "idp_customer_app_id", nullable = false, precision = 64)
    @NotNull
    public Long getIdpCustomerAppId() {
        // The cast is unchecked, so a value of another type in slot 0 would fail here with
        // ClassCastException; although the column is declared not null, a freshly built record
        // returns null until the slot is set.
        return (Long) getValue(0);
    }

    @Override
    public void setVendorId(Integer value) {
        setValue(1, value);
    }

    @Override
    @javax.persistence.Column(name = "vendor_id", nullable = false, precision = 32)
    @NotNull
    public Integer getVendorId() {
        return (Integer) getValue(1);
    }

    @Override
    public void setAttrId(Integer value) {
        setValue(2, value);
    }

    @Override
    @javax.persistence.Column(name = "attr_id", nullable = false, precision = 32)
    @NotNull
    public Integer getAttrId() {
        return (Integer) getValue(2);
    }

    @Override
    public void setValueType(String value) {
        setValue(3, value);
    }

    @Override
    @javax.persistence.Column(name = "value_type", nullable = false)
    @NotNull
    public String getValueType() {
        return (String) getValue(3);
    }

    @Override
    public void setAttrValue(String value) {
        setValue(4, value);
    }

    @Override
    @javax.persistence.Column(name = "attr_value", nullable = false)
    @NotNull
    public String getAttrValue() {
        return (String) getValue(4);
    }

    // Slot 5 holds id, the column that @Id on getId marks as the database-generated key.
    @Override
    public void setId(Long value) {
        set(5, value);
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @javax.persistence.Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(5);
    }

    @Override
    public Record1<Long> key() {
        // The cast assumes the table's primary key has exactly one column, the Long id that getId
        // marks with @Id.
        return (Record1) super.key();
    }

    @Override
    public Row6<Long, Integer, Integer, String, String, Long> fieldsRow() {
        // Row of the six column fields in slot order; its types must stay aligned with the Record6
        // type parameters.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Integer, Integer, String, String, Long> valuesRow() {
        // Row of the six current values in slot order, the same values value1 to value6 return.
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 to field6 return the table's column constants in the same order as slots 0 to 5,
        // so fieldN always describes the value that valueN and componentN return.
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID;
    }

    public Field<Integer> field2() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.VENDOR_ID;
    }

    public Field<Integer> field3() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.ATTR_ID;
    }

    public Field<String> field4() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.VALUE_TYPE;
    }

    public Field<String> field5() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.ATTR_VALUE;
    }

    public Field<Long> field6() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.ID;
    }

    @Override
    public Long value1() {
        // value1 to value6 delegate to the named getters, so positional and named reads never
        // diverge.
        return getIdpCustomerAppId();
    }

    @Override
    public Integer value2() {
        return getVendorId();
    }

    @Override
    public Integer value3() {
        return getAttrId();
    }

    @Override
    public String value4() {
        return getValueType();
    }

    @Override
    public String value5() {
        return getAttrValue();
    }

    @Override
    public Long value6() {
        return getId();
    }

    @Override
    public JooqRadiusAppAttributesRecord value1(Long value) {
        // The positional setters write through the named setters and return this so calls can be
        // chained; value6 writes id.
        setIdpCustomerAppId(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord value2(Integer value) {
        setVendorId(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord value3(Integer value) {
        setAttrId(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord value4(String value) {
        setValueType(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord value5(String value) {
        setAttrValue(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord value6(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqRadiusAppAttributesRecord values(Long value1, Integer value2, Integer value3, String value4, String value5, Long value6) {
        // Writes slots 0 to 5 in order through the positional setters; for example values(12L, 9,
        // 26, "text", "abc", null) stores 12 in idp_customer_app_id, 26 in attr_id and leaves id
        // null.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    @Override
    public Long component1() {
        // component1 to component6 mirror value1 to value6 and return the same slots.
        return getIdpCustomerAppId();
    }

    @Override
    public Integer component2() {
        return getVendorId();
    }

    @Override
    public Integer component3() {
        return getAttrId();
    }

    @Override
    public String component4() {
        return getValueType();
    }

    @Override
    public String component5() {
        return getAttrValue();
    }

    @Override
    public Long component6() {
        return getId();
    }

    @Override
    public void from(IRadiusAppAttributes from) {
        // Copies all six properties from any IRadiusAppAttributes, id included, overwriting every
        // slot even where the source returns null; a null argument throws NullPointerException at
        // this first call.
        setIdpCustomerAppId(from.getIdpCustomerAppId());
        setVendorId(from.getVendorId());
        setAttrId(from.getAttrId());
        setValueType(from.getValueType());
        setAttrValue(from.getAttrValue());
        setId(from.getId());
    }

    @Override
    public <E extends IRadiusAppAttributes> E into(E into) {
        // Delegates to the target's own from, so the target decides how the six values are stored;
        // the same object is returned.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqRadiusAppAttributesRecord
     */
    public JooqRadiusAppAttributesRecord() {
        // Binds the record to the RADIUS_APP_ATTRIBUTES table, whose field list defines the slots
        // that indexes 0 to 5 address.
        super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES);
    }

    /**
     * Create a detached, initialised JooqRadiusAppAttributesRecord
     */
    public JooqRadiusAppAttributesRecord(Long idpCustomerAppId, Integer vendorId, Integer attrId, String valueType, String attrValue, Long id) {
        super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES);

        // Argument order equals slot order, so this constructor and values(...) called with the
        // same arguments produce the same contents.
        setValue(0, idpCustomerAppId);
        setValue(1, vendorId);
        setValue(2, attrId);
        setValue(3, valueType);
        setValue(4, attrValue);
        setValue(5, id);
    }
}
