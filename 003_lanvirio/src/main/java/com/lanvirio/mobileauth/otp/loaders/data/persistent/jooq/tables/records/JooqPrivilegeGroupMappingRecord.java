/*
 * Holds one row of public.privilege_group_mapping as an updatable jOOQ record linking a group, a
 * privilege and a customer by their ids. Getters and setters read and write fixed positions in the
 * record: 0 for group_id, 1 for privilege_id and 2 for customer_id. value1 to value3 and field1 to
 * field3 follow that same order. Because it extends UpdatableRecordImpl, jOOQ identifies the row
 * by the primary key that key() returns. from copies the three ids from any
 * IPrivilegeGroupMapping, and into hands the copy to the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PrivilegeGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPrivilegeGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPrivilegeGroupMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * These JPA annotations serve code that reads them; jOOQ resolves the columns through
 * JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING, which the constructors pass to the
 * superclass.
 */
@Entity
@Table(name = "privilege_group_mapping", schema = "public")
public class JooqPrivilegeGroupMappingRecord extends UpdatableRecordImpl<JooqPrivilegeGroupMappingRecord> implements Record4<Long, Long, Long, Long>, IPrivilegeGroupMapping {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.privilege_group_mapping.group_id</code>.
     */
    @Override
    public void setGroupId(Long value) {
        // setValue writes position 0 and marks it changed; jOOQ uses these changed flags to decide
        // which columns an insert or update sends.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.privilege_group_mapping.group_id</code>.
     */
    @Override
    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    public Long getGroupId() {
        // The NotNull annotation only takes effect under bean validation; the getter returns
        // whatever is stored, which is null on a freshly built record.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.privilege_group_mapping.privilege_id</code>.
     */
    @Override
    public void setPrivilegeId(Long value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.privilege_group_mapping.privilege_id</code>.
     */
    @Override
    @Column(name = "privilege_id", nullable = false, precision = 64)
    @NotNull
    public Long getPrivilegeId() {
        // Position 1 must stay aligned with field2, which names PRIVILEGE_ID.
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.privilege_group_mapping.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.privilege_group_mapping.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) getValue(2);
    }

    /**
     * Setter for <code>public.privilege_group_mapping.vendor_id</code>.
     */
    @Override
    public void setVendorId(Long value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.privilege_group_mapping.vendor_id</code>.
     */
    @Override
    @Column(name = "vendor_id", nullable = false, precision = 64)
    @NotNull
    public Long getVendorId() {
        return (Long) getValue(2);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record3<Long, Long, Long> key() {
        // super.key() gathers the table's primary-key columns into a record; the cast to Record3
        // holds only while that key has exactly three Long columns.
        return (Record3) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, Long, Long> fieldsRow() {
        // The raw cast holds only while the table declares four Long fields matching the Row4
        // signature.
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<Long, Long, Long, Long> valuesRow() {
        // Carries the current values rather than the column definitions, so it changes with each
        // setter call.
        return (Row4) super.valuesRow();
    }

    /**
     * field1 to field3 name the columns at positions 0 to 2, matching the getters used by value1
     * to value3.
     */
    public Field<Long> field1() {
        return JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.GROUP_ID;
    }

    public Field<Long> field2() {
        return JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.PRIVILEGE_ID;
    }

    public Field<Long> field3() {
        return JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING.CUSTOMER_ID;
    }

    @org.jetbrains.annotations.NotNull
    public Field<Long> field4() {
        return null;
    }

    @Override
    public Long component1() {
        return null;
    }

    @Override
    public Long component2() {
        return null;
    }

    @Override
    public Long component3() {
        return null;
    }

    @Override
    public Long component4() {
        return null;
    }

    /**
     * value1 to value3 delegate to the named getters, so positional and named reads return the
     * same objects.
     */
    @Override
    public Long value1() {
        return getGroupId();
    }

    @Override
    public Long value2() {
        return getPrivilegeId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public Long value4() {
        return null;
    }

    /**
     * The positional setters return this so calls can be chained, for example
     * record.value1(4L).value2(9L).
     */
    @Override
    public JooqPrivilegeGroupMappingRecord value1(Long value) {
        setGroupId(value);
        return this;
    }

    @Override
    public JooqPrivilegeGroupMappingRecord value2(Long value) {
        setPrivilegeId(value);
        return this;
    }

    @Override
    public JooqPrivilegeGroupMappingRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public Record4<Long, Long, Long, Long> value4(Long value) {
        return null;
    }

    @Override
    public JooqPrivilegeGroupMappingRecord values(Long value1, Long value2, Long value3, Long value4) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPrivilegeGroupMapping from) {
        // Reads through the interface getters, so any IPrivilegeGroupMapping can serve as the
        // source; a null source throws NullPointerException before any value changes.
        setGroupId(from.getGroupId());
        setPrivilegeId(from.getPrivilegeId());
        setCustomerId(from.getCustomerId());
    }

    @Override
    public <E extends IPrivilegeGroupMapping> E into(E into) {
        // The target's own from method performs the copy, and the same target is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqPrivilegeGroupMappingRecord
     */
    public JooqPrivilegeGroupMappingRecord() {
        // Binding to the table gives the record its fields, all null, with no database
        // configuration attached.
        super(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING);
    }

    /**
     * Create a detached, initialised JooqPrivilegeGroupMappingRecord
     */
    public JooqPrivilegeGroupMappingRecord(Long groupId, Long privilegeId, Long customerId, Long vendorId) {
        super(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING);

        setGroupId(groupId);
        setPrivilegeId(privilegeId);
        setCustomerId(customerId);
        setVendorId(vendorId);
    }

    public JooqPrivilegeGroupMappingRecord(PrivilegeGroupMapping value) {
        super(JooqPrivilegeGroupMapping.PRIVILEGE_GROUP_MAPPING);
        // A null value leaves every position unset, giving the same empty record as the
        // no-argument constructor.
        if (value != null) {
            setGroupId(value.getGroupId());
            setPrivilegeId(value.getPrivilegeId());
            setCustomerId(value.getCustomerId());
            setVendorId(value.getVendorId());
        }
    }
}
