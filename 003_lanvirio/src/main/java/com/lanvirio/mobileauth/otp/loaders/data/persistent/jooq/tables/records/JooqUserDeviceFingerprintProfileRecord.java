/*
 * A jOOQ updatable record holding one row of the user_device_fingerprint_profile table, also
 * annotated so JPA and bean validation can treat it as an entity. Each typed getter and setter
 * reads or writes a fixed slot, 0 to 7, in the record's value array. The Record8 methods (fieldN,
 * componentN, valueN) use those same slots in the same order, so the column order id, customer_id,
 * registration_id, device_attributes_json, created_at, updated_at, uuid, profile_name must stay in
 * step with the table definition. Data moves between this record and other
 * IUserDeviceFingerprintProfile implementations through from and into, and every constructor binds
 * the record to the table singleton before any value is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceFingerprintProfile;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The JPA annotations sit on the getters rather than on fields, and besides the id primary key the
 * table declares uuid unique through a named constraint.
 */
@Entity
@Table(name = "user_device_fingerprint_profile", schema = "public", uniqueConstraints = { @javax.persistence.UniqueConstraint(name = "user_device_fingerprint_profile_uuid_key", columnNames = {"uuid"}) })
public class JooqUserDeviceFingerprintProfileRecord extends org.jooq.impl.UpdatableRecordImpl<JooqUserDeviceFingerprintProfileRecord> implements org.jooq.Record8<Long, Long, Long, String, java.sql.Timestamp, java.sql.Timestamp, java.util.UUID, String>, IUserDeviceFingerprintProfile
{
    private static final long serialVersionUID = 1L;

    // Slot 0 is the primary key slot, the same one that key() and field1 refer to.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // The IDENTITY strategy tells JPA that the database assigns the id on insert, so a record
    // built in memory may hold null here.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast is unchecked because set accepts any Object, so a wrongly typed value put into
        // slot 0 only fails here with a ClassCastException.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // Both nullable = false and @NotNull are metadata only: setCustomerId(null) is accepted, and
    // the problem shows up only at validation or when the row is written.
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setRegistrationId(Long value) {
        set(2, value);
    }

    @Override
    @Column(name = "registration_id", nullable = false, precision = 64)
    @NotNull
    public Long getRegistrationId() {
        return (Long) get(2);
    }

    @Override
    public void setDeviceAttributesJson(String value) {
        set(3, value);
    }

    // The attributes are kept as raw JSON text; nothing in this record parses or checks it.
    @Override
    @Column(name = "device_attributes_json", nullable = false)
    @NotNull
    public String getDeviceAttributesJson() {
        return (String) get(3);
    }

    @Override
    public void setCreatedAt(java.sql.Timestamp value) {
        set(4, value);
    }

    // Unlike the id columns, both timestamps may be null; precision 6 allows six fractional-second
    // digits.
    @Override
    @Column(name = "created_at", precision = 6)
    public java.sql.Timestamp getCreatedAt() {
        return (java.sql.Timestamp) get(4);
    }

    @Override
    public void setUpdatedAt(java.sql.Timestamp value) {
        set(5, value);
    }

    @Override
    @Column(name = "updated_at", precision = 6)
    public java.sql.Timestamp getUpdatedAt() {
        return (java.sql.Timestamp) get(5);
    }

    @Override
    public void setUuid(java.util.UUID value) {
        set(6, value);
    }

    // The uuid is a second identifier, separate from the numeric id, and the table constraint
    // keeps it unique across rows.
    @Override
    @Column(name = "uuid", nullable = false)
    @NotNull
    public java.util.UUID getUuid() {
        return (java.util.UUID) get(6);
    }

    @Override
    public void setProfileName(String value) {
        set(7, value);
    }

    // The 100-character limit is enforced only when bean validation runs; setProfileName stores a
    // longer string unchanged.
    @Override
    @Column(name = "profile_name", length = 100)
    @Size(max = 100)
    public String getProfileName() {
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public org.jooq.Record1<Long> key() {
        // The primary key is the single id column, so the generic key returned by the superclass
        // can be cast to a one-column Record1<Long>.
        return (org.jooq.Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public org.jooq.Row8<Long, Long, Long, String, java.sql.Timestamp, java.sql.Timestamp, java.util.UUID, String> fieldsRow() {
        // fieldsRow describes the eight columns as Field objects, while valuesRow below holds the
        // record's current values in the same order.
        return (org.jooq.Row8) super.fieldsRow();
    }

    @Override
    public org.jooq.Row8<Long, Long, Long, String, java.sql.Timestamp, java.sql.Timestamp, java.util.UUID, String> valuesRow() {
        return (org.jooq.Row8) super.valuesRow();
    }

    // field1 to field8 return the table's column constants in slot order, so fieldN and valueN for
    // the same N always refer to the same column.
    public org.jooq.Field<Long> field1() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.ID;
    }

    public org.jooq.Field<Long> field2() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CUSTOMER_ID;
    }

    public org.jooq.Field<Long> field3() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID;
    }

    public org.jooq.Field<String> field4() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.DEVICE_ATTRIBUTES_JSON;
    }

    public org.jooq.Field<java.sql.Timestamp> field5() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT;
    }

    public org.jooq.Field<java.sql.Timestamp> field6() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT;
    }

    public org.jooq.Field<java.util.UUID> field7() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UUID;
    }

    public org.jooq.Field<String> field8() {
        return JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME;
    }

    // componentN and valueN both delegate to the typed getters, so they return exactly what the
    // getters return, nulls included.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getRegistrationId();
    }

    @Override
    public String component4() {
        return getDeviceAttributesJson();
    }

    @Override
    public java.sql.Timestamp component5() {
        return getCreatedAt();
    }

    @Override
    public java.sql.Timestamp component6() {
        return getUpdatedAt();
    }

    @Override
    public java.util.UUID component7() {
        return getUuid();
    }

    @Override
    public String component8() {
        return getProfileName();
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
        return getRegistrationId();
    }

    @Override
    public String value4() {
        return getDeviceAttributesJson();
    }

    @Override
    public java.sql.Timestamp value5() {
        return getCreatedAt();
    }

    @Override
    public java.sql.Timestamp value6() {
        return getUpdatedAt();
    }

    @Override
    public java.util.UUID value7() {
        return getUuid();
    }

    @Override
    public String value8() {
        return getProfileName();
    }

    // Each single-value setter returns this so calls can be chained, for example
    // record.value2(42L).value3(7L).
    @Override
    public JooqUserDeviceFingerprintProfileRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value3(Long value) {
        setRegistrationId(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value4(String value) {
        setDeviceAttributesJson(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value5(java.sql.Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value6(java.sql.Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value7(java.util.UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqUserDeviceFingerprintProfileRecord value8(String value) {
        setProfileName(value);
        return this;
    }

    // All eight slots are written in column order. For example, values(null, 42L, 7L, "{}", null,
    // null, u, "phone") leaves id and both timestamps null and sets the other five.
    @Override
    public JooqUserDeviceFingerprintProfileRecord values(Long value1, Long value2, Long value3, String value4, java.sql.Timestamp value5, java.sql.Timestamp value6, java.util.UUID value7, String value8) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IUserDeviceFingerprintProfile from) {
        // Every column is copied, including id and both timestamps, so the record takes the
        // source's identity and not just its data. Passing a null source throws a
        // NullPointerException at the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setRegistrationId(from.getRegistrationId());
        setDeviceAttributesJson(from.getDeviceAttributesJson());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
        setProfileName(from.getProfileName());
    }

    @Override
    public <E extends IUserDeviceFingerprintProfile> E into(E into) {
        // The copy is delegated to the target's own from method, so the target decides how the
        // eight values are taken in, and the same object is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserDeviceFingerprintProfileRecord
     */
    public JooqUserDeviceFingerprintProfileRecord() {
        // Binding to the table singleton gives the record its eight columns, all starting as null.
        super(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE);
    }

    /**
     * Create a detached, initialised JooqUserDeviceFingerprintProfileRecord
     */
    public JooqUserDeviceFingerprintProfileRecord(Long id, Long customerId, Long registrationId, String deviceAttributesJson, java.sql.Timestamp createdAt, java.sql.Timestamp updatedAt, java.util.UUID uuid, String profileName) {
        // Values are assigned through the setters in slot order, exactly as values(...) does.
        super(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE);

        setId(id);
        setCustomerId(customerId);
        setRegistrationId(registrationId);
        setDeviceAttributesJson(deviceAttributesJson);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setUuid(uuid);
        setProfileName(profileName);
    }

    public JooqUserDeviceFingerprintProfileRecord(UserDeviceFingerprintProfile value) {
        super(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE);

        // A null value leaves all eight slots null, so the result matches the no-argument
        // constructor instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setRegistrationId(value.getRegistrationId());
            setDeviceAttributesJson(value.getDeviceAttributesJson());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setUuid(value.getUuid());
            setProfileName(value.getProfileName());
        }
    }
}
