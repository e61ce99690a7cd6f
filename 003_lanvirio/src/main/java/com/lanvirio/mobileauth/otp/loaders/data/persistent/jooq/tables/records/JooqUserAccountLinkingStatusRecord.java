/*
 * Holds one row of the public.user_account_linking_status table as a jOOQ updatable record that
 * also carries JPA mapping annotations and implements IUserAccountLinkingStatus. Each accessor
 * reads or writes one fixed slot, from index 0 for id through index 6 for last_updated_dttm. The
 * Record7 methods (fieldN, valueN, componentN, values) only delegate to those accessors, so the
 * slot order, the Row7 type parameters and the fieldN column constants must agree. The from and
 * into pair move all seven values between this record and any other implementation of the
 * interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserAccountLinkingStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Mapping annotations are placed on getters, which under JPA rules gives property access; the
 * unique constraint covers only the id column.
 */
@Entity
@Table(name = "user_account_linking_status", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "user_account_linking_status_pkey", columnNames = {"id"})})
public class JooqUserAccountLinkingStatusRecord extends UpdatableRecordImpl<JooqUserAccountLinkingStatusRecord>
        implements Record7<Long, Long, String, String, String, Timestamp, Timestamp> , IUserAccountLinkingStatus {

    // Fixed serialization version; changing it breaks deserialization of instances written under
    // the old value.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_account_linking_status.id</code>.
     * The id of the linked accounts mapping
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.id</code>.
     * The id of the linked accounts mapping
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Returns null until slot 0 is set; with the IDENTITY strategy, a new row's id is assigned
        // by the database on insert.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.user_account_linking_status.customer_id</code>. The id of
     * the customer
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.customer_id</code>. The id of
     * the customer
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.user_account_linking_status.primary_user_id</code>. The
     * primary user id
     */
    @Override
    public void setPrimaryUserId(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.primary_user_id</code>. The
     * primary user id
     */
    @Column(name = "primary_user_id")
    @Override
    public String getPrimaryUserId() {
        // User ids and the provider name are plain strings held in slots 2 to 4, with no length
        // limit declared in the mapping.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.user_account_linking_status.linked_user_id</code>. The
     * user id for the linked account
     */
    @Override
    public void setLinkedUserId(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.linked_user_id</code>. The
     * user id for the linked account
     */
    @Column(name = "linked_user_id")
    @Override
    public String getLinkedUserId() {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.user_account_linking_status.provider_name</code>. The
     * linked account's provider name
     */
    @Override
    public void setProviderName(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.provider_name</code>. The
     * linked account's provider name
     */
    @Column(name = "provider_name")
    @Override
    public String getProviderName() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.user_account_linking_status.created_dttm</code>. The date
     * and time the entity was created in the database
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.created_dttm</code>. The date
     * and time the entity was created in the database
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return (Timestamp) get(5);
    }

    /**
     * Setter for <code>public.user_account_linking_status.last_updated_dttm</code>. The
     * date and time the entity was last updated in the database
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.user_account_linking_status.last_updated_dttm</code>. The
     * date and time the entity was last updated in the database
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------
    @Override
    public Record1<Long> key() {
        // Narrows the superclass key to one Long column, the column marked @Id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------
    @Override
    public Row7<Long, Long, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // Returns the column definitions, not the values, as a typed row in slot order.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, String, String, String, Timestamp, Timestamp> valuesRow() {
        // Returns the current values in the same column order as fieldsRow.
        return (Row7) super.valuesRow();
    }

    // Returns the column constant for slot 0; the seven fieldN methods must follow slot order,
    // e.g. field4 is LINKED_USER_ID because setLinkedUserId writes slot 3.
    public Field<Long> field1() {
        return USER_ACCOUNT_LINKING_STATUS.ID;
    }

    public Field<Long> field2() {
        return USER_ACCOUNT_LINKING_STATUS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID;
    }

    public Field<String> field4() {
        return USER_ACCOUNT_LINKING_STATUS.LINKED_USER_ID;
    }

    public Field<String> field5() {
        return USER_ACCOUNT_LINKING_STATUS.PROVIDER_NAME;
    }

    public Field<Timestamp> field6() {
        return USER_ACCOUNT_LINKING_STATUS.CREATED_DTTM;
    }

    public Field<Timestamp> field7() {
        return USER_ACCOUNT_LINKING_STATUS.LAST_UPDATED_DTTM;
    }

    // componentN and valueN go through the same named getters, so both return the value held in
    // the matching slot.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getPrimaryUserId();
    }

    @Override
    public String component4() {
        return getLinkedUserId();
    }

    @Override
    public String component5() {
        return getProviderName();
    }

    @Override
    public Timestamp component6() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp component7() {
        return getLastUpdatedDttm();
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
        return getPrimaryUserId();
    }

    @Override
    public String value4() {
        return getLinkedUserId();
    }

    @Override
    public String value5() {
        return getProviderName();
    }

    @Override
    public Timestamp value6() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value7() {
        return getLastUpdatedDttm();
    }

    // Fluent setter: value3("u1") calls setPrimaryUserId, which writes slot 2 and marks it
    // changed, then returns this for chaining.
    @Override
    public JooqUserAccountLinkingStatusRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value3(String value) {
        setPrimaryUserId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value4(String value) {
        setLinkedUserId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value5(String value) {
        setProviderName(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value6(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord value7(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingStatusRecord values(Long value1, Long value2, String value3, String value4,
                                                     String value5, Timestamp value6, Timestamp value7) {
        // Assigns all seven slots in order, so a call with nulls clears every column, including
        // id.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    @Override
    public void from(IUserAccountLinkingStatus from) {
        // Copies each of the seven values through the source's getters, id included, so this
        // record then carries the source's key.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setPrimaryUserId(from.getPrimaryUserId());
        setLinkedUserId(from.getLinkedUserId());
        setProviderName(from.getProviderName());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IUserAccountLinkingStatus> E into(E into) {
        // Hands this record to the target's from and returns the same target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------


    public JooqUserAccountLinkingStatusRecord() {
        // Ties the record to the table constant so that slot indexes map to its columns; all slots
        // start null.
        super(USER_ACCOUNT_LINKING_STATUS);
    }

    public JooqUserAccountLinkingStatusRecord(Long id, Long customerId, String primaryUserId, String linkedUserId, String providerName, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        super(USER_ACCOUNT_LINKING_STATUS);

        // Every setter call marks its slot changed, so all seven values, nulls included, count as
        // changed on the new record.
        setId(id);
        setCustomerId(customerId);
        setPrimaryUserId(primaryUserId);
        setLinkedUserId(linkedUserId);
        setProviderName(providerName);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
