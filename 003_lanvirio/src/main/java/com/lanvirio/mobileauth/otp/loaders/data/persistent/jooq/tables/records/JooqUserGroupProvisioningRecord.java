/*
 * A jOOQ record for the six-column table user_group_provisioning in schema public, also annotated
 * as a JPA entity with bean-validation limits. Each value sits in the record's internal slot array
 * at index 0 to 5, written by set(index, value) and read back through casting getters. The Record6
 * accessors (field, component, value and values) all route through those same getters and setters,
 * so slot order, fieldN order and the row type must stay aligned. from and into copy all six
 * values between this record and any IUserGroupProvisioning implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroupProvisioning;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Row6;

@javax.persistence.Entity
@javax.persistence.Table(name = "user_group_provisioning", schema = "public")
public class JooqUserGroupProvisioningRecord extends org.jooq.impl.TableRecordImpl<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupProvisioningRecord> implements org.jooq.Record6<java.lang.Long, java.lang.Long, java.lang.String, java.sql.Timestamp, java.sql.Timestamp, java.lang.String>, com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroupProvisioning {

    /**
     * A fixed serialVersionUID keeps serialized records readable across recompiles as long as the
     * slot layout is unchanged.
     */
    private static final long serialVersionUID = 1;

    /**
     * Slot 0 holds the id. Every setter writes by position, so changing one index without changing
     * its getter, fieldN and the row type would mix up columns.
     */
    @Override
    public void setId(java.lang.Long value) {
        set(0, value);
    }

    @Override
    @javax.persistence.Column(name = "id", nullable = false, precision = 64)
    public java.lang.Long getId() {
        // get returns Object, so the cast relies on slot 0 only ever holding a Long. An unset slot
        // yields null.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(java.lang.Long value) {
        set(1, value);
    }

    @Override
    @javax.persistence.Column(name = "customer_id", nullable = false, precision = 64)
    @javax.validation.constraints.NotNull
    public java.lang.Long getCustomerId() {
        // @NotNull takes effect only when a bean validator checks this object. Calling set(1,
        // null) stores the null.
        return (Long) get(1);
    }

    @Override
    public void setUserGroupMappingSyncUrl(java.lang.String value) {
        set(2, value);
    }

    @Override
    @javax.persistence.Column(name = "user_group_mapping_sync_url", length = 1000)
    @javax.validation.constraints.Size(max = 1000)
    public java.lang.String getUserGroupMappingSyncUrl() {
        // The 1000-character @Size limit matches the column length, so validation rejects values
        // before the database would.
        return (String) get(2);
    }

    @Override
    public void setCreatedDttm(java.sql.Timestamp value) {
        set(3, value);
    }

    @Override
    @javax.persistence.Column(name = "created_dttm", precision = 6)
    public java.sql.Timestamp getCreatedDttm() {
        // Column precision 6 means the timestamp keeps fractional seconds down to microseconds.
        return (Timestamp) get(3);
    }

    @Override
    public void setLastUpdatedDttm(java.sql.Timestamp value) {
        set(4, value);
    }

    @Override
    @javax.persistence.Column(name = "last_updated_dttm", precision = 6)
    public java.sql.Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(4);
    }

    @Override
    public void setGroupsSyncUrl(java.lang.String value) {
        set(5, value);
    }

    @Override
    @javax.persistence.Column(name = "groups_sync_url", length = 1000)
    @javax.validation.constraints.Size(max = 1000)
    public java.lang.String getGroupsSyncUrl() {
        return (String) get(5);
    }

    @Override
    public Row6<Long, Long, String, Timestamp, Timestamp, String> fieldsRow() {
        // The raw cast to Row6 holds only while the table declares exactly these six fields in
        // this order and with these types.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, String, Timestamp, Timestamp, String> valuesRow() {
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 through field6 return column references from the shared table singleton, with
        // fieldN matching slot N-1.
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.ID;
    }

    public Field<Long> field2() {
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.USER_GROUP_MAPPING_SYNC_URL;
    }

    public Field<Timestamp> field4() {
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.CREATED_DTTM;
    }

    public Field<Timestamp> field5() {
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.LAST_UPDATED_DTTM;
    }

    public Field<String> field6() {
        return JooqUserGroupProvisioning.USER_GROUP_PROVISIONING.GROUPS_SYNC_URL;
    }

    @Override
    public Long component1() {
        // componentN delegates to the getter for slot N-1, so it always returns the same value as
        // valueN.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getUserGroupMappingSyncUrl();
    }

    @Override
    public Timestamp component4() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp component5() {
        return getLastUpdatedDttm();
    }

    @Override
    public String component6() {
        return getGroupsSyncUrl();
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
    public String value3() {
        return getUserGroupMappingSyncUrl();
    }

    @Override
    public Timestamp value4() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value5() {
        return getLastUpdatedDttm();
    }

    @Override
    public String value6() {
        return getGroupsSyncUrl();
    }

    @Override
    public JooqUserGroupProvisioningRecord value1(Long value) {
        setId(value);
        // Returning this allows chaining, e.g. new
        // JooqUserGroupProvisioningRecord().value1(5L).value2(7L) fills slots 0 and 1.
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord value3(String value) {
        setUserGroupMappingSyncUrl(value);
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord value4(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord value5(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord value6(String value) {
        setGroupsSyncUrl(value);
        return this;
    }

    @Override
    public JooqUserGroupProvisioningRecord values(Long value1, Long value2, String value3, Timestamp value4, Timestamp value5, String value6) {
        // Each argument goes through its own setter in column order, so every slot, including id,
        // is overwritten even when the argument is null.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    @Override
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroupProvisioning from) {
        // All six values are copied, id included, and nulls in the source replace existing values.
        // A null argument fails with a NullPointerException on the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserGroupMappingSyncUrl(from.getUserGroupMappingSyncUrl());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setGroupsSyncUrl(from.getGroupsSyncUrl());
    }

    @Override
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroupProvisioning> E into(E into) {
        // The copy runs in the other direction: the target's own from pulls this record's six
        // values, and the same target object is returned.
        into.from(this);
        return into;
    }

    public JooqUserGroupProvisioningRecord() {
        // The record is bound to the table singleton, and all six slots start out null.
        super(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING);
    }

    public JooqUserGroupProvisioningRecord(java.lang.Long id, java.lang.Long customerId, java.lang.String userGroupMappingSyncUrl, java.sql.Timestamp createdDttm, java.sql.Timestamp lastUpdatedDttm, java.lang.String groupsSyncUrl) {
        // The super call must come first so the slots exist before the setters fill them in column
        // order.
        super(JooqUserGroupProvisioning.USER_GROUP_PROVISIONING);
        setId(id);
        setCustomerId(customerId);
        setUserGroupMappingSyncUrl(userGroupMappingSyncUrl);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setGroupsSyncUrl(groupsSyncUrl);
    }
}
