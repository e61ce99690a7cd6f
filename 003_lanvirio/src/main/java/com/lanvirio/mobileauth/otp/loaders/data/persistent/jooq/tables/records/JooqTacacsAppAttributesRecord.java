/*
 * Represents one row of public.tacacs_app_attributes as a jOOQ updatable record that is also a JPA
 * entity and an ITacacsAppAttributes. The five typed accessors read and write slots 0 to 4 through
 * getValue/setValue. The Record5 members (fieldN, valueN, componentN, values) are thin wrappers
 * around those accessors. The app id, vendor id and attribute id make up the record's key and are
 * also declared unique together, while value_type and attr_value carry the attribute itself.
 * from() and into() copy all five properties between this record and any other
 * ITacacsAppAttributes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "tacacs_app_attributes", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = {"idp_customer_app_id", "vendor_id", "attr_id"}))
public class JooqTacacsAppAttributesRecord extends UpdatableRecordImpl<JooqTacacsAppAttributesRecord>
        implements Record5<Long, Integer, Integer, String, String>, ITacacsAppAttributes {

    private static final long serialVersionUID = 1021155958L;

    public JooqTacacsAppAttributesRecord() {
        super(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES);
    }

    // Writes the slots directly instead of through the setters, in the same 0 to 4 order the
    // getters read. Nulls are accepted here despite the @NotNull getters.
    public JooqTacacsAppAttributesRecord(Long idpCustomerAppId, Integer vendorId, Integer attrId,
                                         String valueType, String attrValue) {
        super(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES);

        setValue(0, idpCustomerAppId);
        setValue(1, vendorId);
        setValue(2, attrId);
        setValue(3, valueType);
        setValue(4, attrValue);
    }

    // @NotNull and nullable=false are checked only by bean validation or by the database on write.
    // The setter itself lets a null into the slot.
    @Override
    @Column(name = "idp_customer_app_id", nullable = false, precision = 64)
    @NotNull
    public Long getIdpCustomerAppId() {
        return (Long) getValue(0);
    }

    @Override
    public void setIdpCustomerAppId(Long value) {
        setValue(0, value);
    }

    @Override
    @Column(name = "vendor_id", nullable = false, precision = 32)
    @NotNull
    public Integer getVendorId() {
        return (Integer) getValue(1);
    }

    @Override
    public void setVendorId(Integer value) {
        setValue(1, value);
    }

    @Override
    @Column(name = "attr_id", nullable = false, precision = 32)
    @NotNull
    public Integer getAttrId() {
        return (Integer) getValue(2);
    }

    @Override
    public void setAttrId(Integer value) {
        setValue(2, value);
    }

    @Override
    @Column(name = "value_type", nullable = false)
    @NotNull
    public String getValueType() {
        return (String) getValue(3);
    }

    @Override
    public void setValueType(String value) {
        setValue(3, value);
    }

    @Override
    @Column(name = "attr_value", nullable = false)
    @NotNull
    public String getAttrValue() {
        return (String) getValue(4);
    }

    @Override
    public void setAttrValue(String value) {
        setValue(4, value);
    }

    // The cast assumes a three-column key typed Long, Integer, Integer, so changing any of the
    // first three properties changes which row this record identifies.
    @Override
    public Record3<Long, Integer, Integer> key() {
        return (Record3) super.key();
    }

    // Returns the column definitions in slot order, matching field1 through field5.
    @Override
    public Row5<Long, Integer, Integer, String, String> fieldsRow() {
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<Long, Integer, Integer, String, String> valuesRow() {
        return (Row5) super.valuesRow();
    }

    // field1 is slot 0; the numbering starts at 1 and runs in slot order to field5.
    public Field<Long> field1() {
        return JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID;
    }

    public Field<Integer> field2() {
        return JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.VENDOR_ID;
    }

    public Field<Integer> field3() {
        return JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.ATTR_ID;
    }

    public Field<String> field4() {
        return JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.VALUE_TYPE;
    }

    public Field<String> field5() {
        return JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.ATTR_VALUE;
    }

    // Each valueN reads through the typed getter for slot N-1; for example, value3 returns
    // attr_id.
    @Override
    public Long value1() {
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

    // Each setter-style valueN returns this record so calls can be chained.
    @Override
    public JooqTacacsAppAttributesRecord value1(Long value) {
        setIdpCustomerAppId(value);
        return this;
    }

    @Override
    public JooqTacacsAppAttributesRecord value2(Integer value) {
        setVendorId(value);
        return this;
    }

    @Override
    public JooqTacacsAppAttributesRecord value3(Integer value) {
        setAttrId(value);
        return this;
    }

    @Override
    public JooqTacacsAppAttributesRecord value4(String value) {
        setValueType(value);
        return this;
    }

    @Override
    public JooqTacacsAppAttributesRecord value5(String value) {
        setAttrValue(value);
        return this;
    }

    // Sets all five slots in order, including the three key columns.
    @Override
    public JooqTacacsAppAttributesRecord values(Long value1, Integer value2, Integer value3, String value4, String value5) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // The componentN reads mirror valueN exactly: component1 reads slot 0 and component5 reads
    // slot 4.
    @Override
    public Long component1() {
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

    // Replaces all five values, key columns included, with the source's. A null source throws
    // NullPointerException.
    @Override
    public void from(ITacacsAppAttributes from) {
        setIdpCustomerAppId(from.getIdpCustomerAppId());
        setVendorId(from.getVendorId());
        setAttrId(from.getAttrId());
        setValueType(from.getValueType());
        setAttrValue(from.getAttrValue());
    }

    // Lets the target copy from this record through its own from() and returns that same target.
    @Override
    public <E extends ITacacsAppAttributes> E into(E into) {
        into.from(this);
        return into;
    }
}
