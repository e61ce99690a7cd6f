/*
 * Maps one row of public.rba_registered_user_device_attributes to a jOOQ updatable record and to
 * the IRbaRegisteredUserDeviceAttributes interface. Every column value lives in the record's
 * internal value slots, addressed by index 0 to 5 in table column order: id, customer_id, user_id,
 * device_attributes_group_id, attr_name, attr_value. The named getters and setters read and write
 * those slots. The Record6 methods value1..value6, component1..component6 and values all delegate
 * to the named getters and setters. from and into copy all six columns between this record and any
 * other implementation of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserDeviceAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserDeviceAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations here and on the getters describe the same table for JPA tooling, while jOOQ
 * works from the table object passed to the constructor. The unique constraint on id carries the
 * primary key's name.
 */
@Entity
@Table(
    name = "rba_registered_user_device_attributes",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "rba_registered_user_device_attributes_pkey",
            columnNames = {
                "id"
            }
        )
    }
)
public class JooqRbaRegisteredUserDeviceAttributesRecord extends UpdatableRecordImpl<JooqRbaRegisteredUserDeviceAttributesRecord> implements Record6<Long, Long, Long, Long, String, String>, IRbaRegisteredUserDeviceAttributes {

    // Fixed version number for Java serialization; it is part of the class's serialized form.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast relies on slot 0 holding a Long, because the table's id field is typed Long. A
        // record built by the no-argument constructor returns null here until the id is set or
        // loaded.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Slot 1 is customer_id; the column has no nullable=false, so null is a legal value.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.device_attributes_group_id</code>.
     */
    @Override
    public void setDeviceAttributesGroupId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.device_attributes_group_id</code>.
     */
    @Override
    @Column(name = "device_attributes_group_id", precision = 64)
    public Long getDeviceAttributesGroupId() {
        // Slot 3 is device_attributes_group_id; this index must stay in step with
        // setDeviceAttributesGroupId, field4, value4 and component4.
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.attr_name</code>.
     */
    @Override
    public void setAttrName(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.attr_name</code>.
     */
    @Override
    @Column(name = "attr_name")
    public String getAttrName() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.rba_registered_user_device_attributes.attr_value</code>.
     */
    @Override
    public void setAttrValue(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_device_attributes.attr_value</code>.
     */
    @Override
    @Column(name = "attr_value")
    public String getAttrValue() {
        // Slot 5 is the last one; the Record6 row type fixes the count at six, so a new column
        // would need a new index and a wider record type.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The primary key is the single id column, so the superclass key is narrowed to a
        // one-column record holding that Long.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, Long, Long, String, String> fieldsRow() {
        // The cast is sound because the table defines exactly these six fields in this order,
        // giving two Long... wait
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, Long, Long, String, String> valuesRow() {
        // Returns the current slot values as a typed row in column order, for example (7, 1, 2, 3,
        // "a", "b") after values(7L, 1L, 2L, 3L, "a", "b").
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 to field6 return the table's column objects in the same order as the slot
        // indices, so fieldN always describes slot N-1.
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ID;
    }

    public Field<Long> field2() {
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.USER_ID;
    }

    public Field<Long> field4() {
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID;
    }

    public Field<String> field5() {
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_NAME;
    }

    public Field<String> field6() {
        return JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE;
    }

    @Override
    public Long component1() {
        // componentN and valueN read through the named getters, so they return whatever is
        // currently in the slot, including null.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getUserId();
    }

    @Override
    public Long component4() {
        return getDeviceAttributesGroupId();
    }

    @Override
    public String component5() {
        return getAttrName();
    }

    @Override
    public String component6() {
        return getAttrValue();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getUserId();
    }

    @Override
    public Long value4() {
        return getDeviceAttributesGroupId();
    }

    @Override
    public String value5() {
        return getAttrName();
    }

    @Override
    public String value6() {
        return getAttrValue();
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value1(Long value) {
        // Each single-value setter writes one slot and returns this, so calls can be chained, for
        // example rec.value1(7L).value5("a").
        setId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value3(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value4(Long value) {
        setDeviceAttributesGroupId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value5(String value) {
        setAttrName(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord value6(String value) {
        setAttrValue(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserDeviceAttributesRecord values(Long value1, Long value2, Long value3, Long value4, String value5, String value6) {
        // Assigns all six slots in column order through value1..value6. For values(7L, 1L, 2L, 3L,
        // "a", "b"), id becomes 7, customer_id 1, user_id 2, device_attributes_group_id 3,
        // attr_name "a" and attr_value "b".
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
    public void from(IRbaRegisteredUserDeviceAttributes from) {
        // Copies every column, including id, from the source through its interface getters; a null
        // source throws NullPointerException on this first call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setDeviceAttributesGroupId(from.getDeviceAttributesGroupId());
        setAttrName(from.getAttrName());
        setAttrValue(from.getAttrValue());
    }

    @Override
    public <E extends IRbaRegisteredUserDeviceAttributes> E into(E into) {
        // Delegates to the target's own from, which pulls each value through this record's
        // getters. The same target object is returned, which lets the call be used inline.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqRbaRegisteredUserDeviceAttributesRecord
     */
    public JooqRbaRegisteredUserDeviceAttributesRecord() {
        // Binds the record to the table object, which supplies the field list and order behind the
        // slot indices. The record is not attached to a database configuration, so it must be
        // attached before store or refresh can run.
        super(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES);
    }

    /**
     * Create a detached, initialised JooqRbaRegisteredUserDeviceAttributesRecord
     */
    public JooqRbaRegisteredUserDeviceAttributesRecord(Long id, Long customerId, Long userId, Long deviceAttributesGroupId, String attrName, String attrValue) {
        super(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES);

        // Fills the slots in column order through the named setters, so each value is recorded as
        // changed and will be written by the next store.
        setId(id);
        setCustomerId(customerId);
        setUserId(userId);
        setDeviceAttributesGroupId(deviceAttributesGroupId);
        setAttrName(attrName);
        setAttrValue(attrValue);
    }
}
