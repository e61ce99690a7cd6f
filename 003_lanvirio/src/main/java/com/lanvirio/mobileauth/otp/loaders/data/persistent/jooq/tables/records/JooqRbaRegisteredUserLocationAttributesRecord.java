/*
 * Maps one row of public.rba_registered_user_location_attributes to a jOOQ updatable record and to
 * the IRbaRegisteredUserLocationAttributes interface. The six columns (id, customer_id, user_id,
 * location_attributes_group_id, attr_name, attr_value) are held in the record's value slots at
 * indexes 0 to 5. The named getters and setters are the only code that touches those indexes. The
 * Record6 accessors, the bulk values method and the from/into copy methods all delegate to those
 * getters and setters, so the index mapping lives in one place per column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserLocationAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserLocationAttributes;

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
 * JPA metadata mirrors the table definition for JPA-aware tools; jOOQ itself uses the table object
 * passed to the constructor. The unique constraint on id is named as the primary key.
 */
@Entity
@Table(
    name = "rba_registered_user_location_attributes",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "rba_registered_user_location_attributes_pkey",
            columnNames = {
                "id"
            }
        )
    }
)
public class JooqRbaRegisteredUserLocationAttributesRecord extends UpdatableRecordImpl<JooqRbaRegisteredUserLocationAttributesRecord> implements Record6<Long, Long, Long, Long, String, String>, IRbaRegisteredUserLocationAttributes {

    // Serialization version of the record class; changing it makes previously serialized instances
    // unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 is typed Long by the table's id field, so the cast holds; a freshly constructed
        // record yields null until id is set or fetched.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // customer_id is declared without nullable=false, so this getter may return null for
        // stored rows as well as new ones.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.location_attributes_group_id</code>.
     */
    @Override
    public void setLocationAttributesGroupId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.location_attributes_group_id</code>.
     */
    @Override
    @Column(name = "location_attributes_group_id", precision = 64)
    public Long getLocationAttributesGroupId() {
        // Slot 3 is location_attributes_group_id; its index is shared with the setter, field4,
        // value4 and component4, and all five must change together.
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.attr_name</code>.
     */
    @Override
    public void setAttrName(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.attr_name</code>.
     */
    @Override
    @Column(name = "attr_name")
    public String getAttrName() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.rba_registered_user_location_attributes.attr_value</code>.
     */
    @Override
    public void setAttrValue(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.rba_registered_user_location_attributes.attr_value</code>.
     */
    @Override
    @Column(name = "attr_value")
    public String getAttrValue() {
        // attr_value is the sixth and final slot; a seventh column would need both a new index and
        // a wider Record type.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // id is the only primary key column, so the superclass key is narrowed to a one-column
        // record carrying that Long.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, Long, Long, String, String> fieldsRow() {
        // The narrowing cast relies on the table declaring exactly these six fields, four Long
        // then two String, in this order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, Long, Long, String, String> valuesRow() {
        // Returns the current values as a typed row; after values(9L, 1L, 2L, 4L, "n", "v"), it
        // holds (9, 1, 2, 4, "n", "v").
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // The column objects returned by field1 to field6 follow the slot order, so fieldN names
        // the column stored at index N-1.
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ID;
    }

    public Field<Long> field2() {
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.USER_ID;
    }

    public Field<Long> field4() {
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID;
    }

    public Field<String> field5() {
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ATTR_NAME;
    }

    public Field<String> field6() {
        return JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ATTR_VALUE;
    }

    @Override
    public Long component1() {
        // componentN and valueN are read-only views that call the named getters, so they reflect
        // the latest set or fetched value, null included.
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
        return getLocationAttributesGroupId();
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
        return getLocationAttributesGroupId();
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
    public JooqRbaRegisteredUserLocationAttributesRecord value1(Long value) {
        // Each single-column setter returns this so assignments can be chained, for example
        // rec.value2(1L).value6("v").
        setId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord value3(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord value4(Long value) {
        setLocationAttributesGroupId(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord value5(String value) {
        setAttrName(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord value6(String value) {
        setAttrValue(value);
        return this;
    }

    @Override
    public JooqRbaRegisteredUserLocationAttributesRecord values(Long value1, Long value2, Long value3, Long value4, String value5, String value6) {
        // Applies all six arguments in column order. For values(9L, 1L, 2L, 4L, "n", "v"), id
        // becomes 9, customer_id 1, user_id 2, location_attributes_group_id 4, attr_name "n" and
        // attr_value "v".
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
    public void from(IRbaRegisteredUserLocationAttributes from) {
        // Copies all six columns, id included, from another interface implementation; passing null
        // fails with a NullPointerException at the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setLocationAttributesGroupId(from.getLocationAttributesGroupId());
        setAttrName(from.getAttrName());
        setAttrValue(from.getAttrValue());
    }

    @Override
    public <E extends IRbaRegisteredUserLocationAttributes> E into(E into) {
        // Hands this record to the target's from method, which reads each column back through this
        // record's getters. The target itself is returned for inline use.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqRbaRegisteredUserLocationAttributesRecord
     */
    public JooqRbaRegisteredUserLocationAttributesRecord() {
        // The table object supplies the field list that the slot indexes refer to. The new record
        // has no database configuration attached, so it must be attached before store or refresh.
        super(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES);
    }

    /**
     * Create a detached, initialised JooqRbaRegisteredUserLocationAttributesRecord
     */
    public JooqRbaRegisteredUserLocationAttributesRecord(Long id, Long customerId, Long userId, Long locationAttributesGroupId, String attrName, String attrValue) {
        super(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES);

        // Sets each slot through its named setter, which also flags the column as changed for the
        // next store.
        setId(id);
        setCustomerId(customerId);
        setUserId(userId);
        setLocationAttributesGroupId(locationAttributesGroupId);
        setAttrName(attrName);
        setAttrValue(attrValue);
    }
}
