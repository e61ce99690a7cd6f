/*
 * Represents one row of the public.security_codes table as a jOOQ updatable record that also
 * carries JPA and Bean Validation annotations and implements ISecurityCodes. Each of the nine
 * columns has a fixed slot in the record, from id at 0 to security_code_type at 8. The getters,
 * setters, componentN, valueN and fieldN accessors all reach the same slot, so this order must
 * match the column order of JooqSecurityCodes.SECURITY_CODES. Values come in through the setters,
 * from the constructors, values() or from(), and into() passes this record to another
 * ISecurityCodes's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSecurityCodes;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "security_codes", schema = "public")
public class JooqSecurityCodesRecord extends UpdatableRecordImpl<JooqSecurityCodesRecord> implements Record9<java.lang.Long, java.lang.Long, java.lang.String, java.sql.Timestamp, java.lang.Boolean, java.sql.Timestamp, java.lang.Long, java.lang.String, java.lang.String>, ISecurityCodes {

    // Fixed stream version used when the record is Java-serialized.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.security_codes.id</code>.
     */
    @Override
    public void setId(java.lang.Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.security_codes.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public java.lang.Long getId() {
        // Reads slot 0, and the cast matches the first Record9 type argument. On a new record
        // whose id was never set this is null, since @GeneratedValue IDENTITY leaves the value to
        // the database.
        return (java.lang.Long) get(0);
    }

    /**
     * Setter for <code>public.security_codes.customer_id</code>.
     */
    @Override
    public void setCustomerId(java.lang.Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.security_codes.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public java.lang.Long getCustomerId() {
        // Slot 1, mapped as a non-nullable column and also marked @NotNull, so Bean Validation
        // rejects a record without it.
        return (java.lang.Long) get(1);
    }

    /**
     * Setter for <code>public.security_codes.security_code</code>.
     */
    @Override
    public void setSecurityCode(java.lang.String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.security_codes.security_code</code>.
     */
    @Override
    @Column(name = "security_code", nullable = false)
    @NotNull
    public java.lang.String getSecurityCode() {
        // Slot 2, required both by the column mapping and by @NotNull.
        return (java.lang.String) get(2);
    }

    /**
     * Setter for <code>public.security_codes.creation_time</code>.
     */
    @Override
    public void setCreationTime(java.sql.Timestamp value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.security_codes.creation_time</code>.
     */
    @Override
    @Column(name = "creation_time", precision = 6)
    public java.sql.Timestamp getCreationTime() {
        // Slot 3, a timestamp with fractional-second precision 6. It is nullable, unlike the three
        // columns before it.
        return (java.sql.Timestamp) get(3);
    }

    /**
     * Setter for <code>public.security_codes.expired_status</code>.
     */
    @Override
    public void setExpiredStatus(java.lang.Boolean value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.security_codes.expired_status</code>.
     */
    @Override
    @Column(name = "expired_status")
    public java.lang.Boolean getExpiredStatus() {
        // Slot 4 is a boxed Boolean, so it can be true, false or null (unset).
        return (java.lang.Boolean) get(4);
    }

    /**
     * Setter for <code>public.security_codes.expired_time</code>.
     */
    @Override
    public void setExpiredTime(java.sql.Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.security_codes.expired_time</code>.
     */
    @Override
    @Column(name = "expired_time", precision = 6)
    public java.sql.Timestamp getExpiredTime() {
        // Slot 5, the same timestamp precision as creation_time, and also nullable.
        return (java.sql.Timestamp) get(5);
    }

    /**
     * Setter for <code>public.security_codes.user_id</code>.
     */
    @Override
    public void setUserId(java.lang.Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.security_codes.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public java.lang.Long getUserId() {
        // Slot 6, a nullable Long, unlike customer_id, which is required.
        return (java.lang.Long) get(6);
    }

    /**
     * Setter for <code>public.security_codes.guid</code>.
     */
    @Override
    public void setGuid(java.lang.String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.security_codes.guid</code>.
     */
    @Override
    @Column(name = "guid")
    public java.lang.String getGuid() {
        // Slot 7, a nullable String with no length limit in the mapping.
        return (java.lang.String) get(7);
    }

    /**
     * Setter for <code>public.security_codes.security_code_type</code>.
     */
    @Override
    public void setSecurityCodeType(java.lang.String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.security_codes.security_code_type</code>.
     */
    @Override
    @Column(name = "security_code_type", length = 32)
    @Size(max = 32)
    public java.lang.String getSecurityCodeType() {
        // Slot 8, capped at 32 characters both by the column length and by @Size(max = 32). A
        // longer value fails validation before it reaches the database.
        return (java.lang.String) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<java.lang.Long> key() {
        // Narrows the generic key returned by jOOQ to a one-value record. This cast assumes the
        // table's primary key has exactly one column of type Long.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row9<java.lang.Long, java.lang.Long, java.lang.String, java.sql.Timestamp, java.lang.Boolean, java.sql.Timestamp, java.lang.Long, java.lang.String, java.lang.String> fieldsRow() {
        // Returns the nine column definitions in slot order. The cast is needed because the
        // superclass returns an untyped row.
        return (Row9) super.fieldsRow();
    }

    @Override
    public Row9<java.lang.Long, java.lang.Long, java.lang.String, java.sql.Timestamp, java.lang.Boolean, java.sql.Timestamp, java.lang.Long, java.lang.String, java.lang.String> valuesRow() {
        // Returns the current nine values as a typed row in slot order. Unset slots appear as
        // null.
        return (Row9) super.valuesRow();
    }

    // The fieldN methods are numbered from 1 while set and get use slots from 0, so fieldN pairs
    // with slot N-1; for example, field3 is SECURITY_CODE at slot 2.
    public Field<java.lang.Long> field1() {
        return JooqSecurityCodes.SECURITY_CODES.ID;
    }

    public Field<java.lang.Long> field2() {
        return JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID;
    }

    public Field<java.lang.String> field3() {
        return JooqSecurityCodes.SECURITY_CODES.SECURITY_CODE;
    }

    public Field<java.sql.Timestamp> field4() {
        return JooqSecurityCodes.SECURITY_CODES.CREATION_TIME;
    }

    public Field<java.lang.Boolean> field5() {
        return JooqSecurityCodes.SECURITY_CODES.EXPIRED_STATUS;
    }

    public Field<java.sql.Timestamp> field6() {
        return JooqSecurityCodes.SECURITY_CODES.EXPIRED_TIME;
    }

    public Field<java.lang.Long> field7() {
        return JooqSecurityCodes.SECURITY_CODES.USER_ID;
    }

    public Field<java.lang.String> field8() {
        return JooqSecurityCodes.SECURITY_CODES.GUID;
    }

    public Field<java.lang.String> field9() {
        return JooqSecurityCodes.SECURITY_CODES.SECURITY_CODE_TYPE;
    }

    // componentN and valueN both delegate to the matching getter, so they always return the same
    // value as that getter.
    @Override
    public java.lang.Long component1() {
        return getId();
    }

    @Override
    public java.lang.Long component2() {
        return getCustomerId();
    }

    @Override
    public java.lang.String component3() {
        return getSecurityCode();
    }

    @Override
    public java.sql.Timestamp component4() {
        return getCreationTime();
    }

    @Override
    public java.lang.Boolean component5() {
        return getExpiredStatus();
    }

    @Override
    public java.sql.Timestamp component6() {
        return getExpiredTime();
    }

    @Override
    public java.lang.Long component7() {
        return getUserId();
    }

    @Override
    public java.lang.String component8() {
        return getGuid();
    }

    @Override
    public java.lang.String component9() {
        return getSecurityCodeType();
    }

    // Positional read for slot 0, the same value as getId().
    @Override
    public java.lang.Long value1() {
        return getId();
    }

    @Override
    public java.lang.Long value2() {
        return getCustomerId();
    }

    @Override
    public java.lang.String value3() {
        return getSecurityCode();
    }

    @Override
    public java.sql.Timestamp value4() {
        return getCreationTime();
    }

    @Override
    public java.lang.Boolean value5() {
        return getExpiredStatus();
    }

    @Override
    public java.sql.Timestamp value6() {
        return getExpiredTime();
    }

    @Override
    public java.lang.Long value7() {
        return getUserId();
    }

    @Override
    public java.lang.String value8() {
        return getGuid();
    }

    @Override
    public java.lang.String value9() {
        return getSecurityCodeType();
    }

    // Positional setters return this so calls can chain. For example, value2(5L).value3("x") sets
    // customer_id to 5 and then security_code to "x" on the same record.
    @Override
    public JooqSecurityCodesRecord value1(java.lang.Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value2(java.lang.Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value3(java.lang.String value) {
        setSecurityCode(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value4(java.sql.Timestamp value) {
        setCreationTime(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value5(java.lang.Boolean value) {
        setExpiredStatus(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value6(java.sql.Timestamp value) {
        setExpiredTime(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value7(java.lang.Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value8(java.lang.String value) {
        setGuid(value);
        return this;
    }

    @Override
    public JooqSecurityCodesRecord value9(java.lang.String value) {
        setSecurityCodeType(value);
        return this;
    }

    // Sets all nine slots in order through value1 to value9. A null argument is stored as null
    // rather than skipped, so this overwrites every column.
    @Override
    public JooqSecurityCodesRecord values(java.lang.Long value1, java.lang.Long value2, java.lang.String value3, java.sql.Timestamp value4, java.lang.Boolean value5, java.sql.Timestamp value6, java.lang.Long value7, java.lang.String value8, java.lang.String value9) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ISecurityCodes from) {
        // Copies every column from any ISecurityCodes, including id. The source's key is therefore
        // carried over, and null source values overwrite existing ones.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setSecurityCode(from.getSecurityCode());
        setCreationTime(from.getCreationTime());
        setExpiredStatus(from.getExpiredStatus());
        setExpiredTime(from.getExpiredTime());
        setUserId(from.getUserId());
        setGuid(from.getGuid());
        setSecurityCodeType(from.getSecurityCodeType());
    }

    @Override
    public <E extends ISecurityCodes> E into(E into) {
        // Pushes this record's values into the target by calling the target's from(this), then
        // returns that same target instance. Any ISecurityCodes implementation can be filled this
        // way.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqSecurityCodesRecord
     */
    public JooqSecurityCodesRecord() {
        // Binds the record to SECURITY_CODES so that it knows its nine fields. All slots start
        // null, and the record is detached, with no configuration attached.
        super(JooqSecurityCodes.SECURITY_CODES);
    }

    /**
     * Create a detached, initialised JooqSecurityCodesRecord
     */
    public JooqSecurityCodesRecord(java.lang.Long id, java.lang.Long customerId, java.lang.String securityCode, java.sql.Timestamp creationTime, java.lang.Boolean expiredStatus, java.sql.Timestamp expiredTime, java.lang.Long userId, java.lang.String guid, java.lang.String securityCodeType) {
        // Binds the record to the table first, because the setters below write into the table's
        // nine slots.
        super(JooqSecurityCodes.SECURITY_CODES);

        setId(id);
        setCustomerId(customerId);
        setSecurityCode(securityCode);
        setCreationTime(creationTime);
        setExpiredStatus(expiredStatus);
        setExpiredTime(expiredTime);
        setUserId(userId);
        setGuid(guid);
        setSecurityCodeType(securityCodeType);
    }

    // Builds a record from a SecurityCodes object by reading each property through its getter, in
    // slot order.
    public JooqSecurityCodesRecord(SecurityCodes value) {
        super(JooqSecurityCodes.SECURITY_CODES);

        // A null argument is tolerated: the record stays bound to the table with every slot null,
        // instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setSecurityCode(value.getSecurityCode());
            setCreationTime(value.getCreationTime());
            setExpiredStatus(value.getExpiredStatus());
            setExpiredTime(value.getExpiredTime());
            setUserId(value.getUserId());
            setGuid(value.getGuid());
            setSecurityCodeType(value.getSecurityCodeType());
        }
    }
}
