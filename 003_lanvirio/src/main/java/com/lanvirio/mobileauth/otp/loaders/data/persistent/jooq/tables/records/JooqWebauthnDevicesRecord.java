/*
 * Maps one row of the webauthn_devices table as a jOOQ updatable record that also carries JPA
 * annotations and implements IWebauthnDevices. Each column lives in a numbered slot of the
 * underlying record, from 0 for id to 9 for uuid. The named setters and getters, the fieldN,
 * componentN and valueN methods, values(), from() and the constructors all reach those slots
 * through the same numbering. A slot number must therefore match the column's position in
 * JooqWebauthnDevices.WEBAUTHN_DEVICES, or every accessor with that number reads or writes the
 * wrong column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IWebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqWebauthnDevices;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA metadata: it maps the class to public.webauthn_devices, declares a unique constraint on the
 * uuid column and declares an ascending index on id, for any JPA provider that reads this class.
 */
@Entity
@Table(name = "webauthn_devices", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "end_user_webauthn_devices_uuid_key", columnNames = {"uuid"})
}, indexes = {
        @Index(name = "end_user_webauthn_devices_id", columnList = "id ASC"),})
public class JooqWebauthnDevicesRecord extends UpdatableRecordImpl<JooqWebauthnDevicesRecord>
        implements Record10<Long, Long, Long, String, String, String, LocalDateTime, String, String, UUID>,
        IWebauthnDevices {

    // UpdatableRecordImpl is Serializable, and a fixed id keeps the serialized form compatible
    // across recompiles while the field layout stays the same.
    private static final long serialVersionUID = 1L;

    // Writes slot 0. Each setter below uses the slot that its matching getter reads and that the
    // same-numbered fieldN, valueN and componentN use minus one.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // IDENTITY generation means the database assigns id on insert under JPA, so a new record may
    // hold null here until it is stored.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast is unchecked, so a non-Long value in slot 0 fails with ClassCastException here
        // rather than when it was set.
        return (Long) get(0);
    }

    @Override
    public void setUserId(Long value) {
        set(1, value);
    }

    @Override
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId() {
        return (Long) get(1);
    }

    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(2);
    }

    @Override
    public void setRpid(String value) {
        set(3, value);
    }

    @Override
    @Column(name = "rpid", nullable = false)
    @NotNull
    public String getRpid() {
        return (String) get(3);
    }

    @Override
    public void setCredentialId(String value) {
        set(4, value);
    }

    @Override
    @Column(name = "credential_id", nullable = false)
    @NotNull
    public String getCredentialId() {
        return (String) get(4);
    }

    @Override
    public void setCredentialData(String value) {
        set(5, value);
    }

    @Override
    @Column(name = "credential_data", nullable = false)
    @NotNull
    public String getCredentialData() {
        return (String) get(5);
    }

    @Override
    public void setCreatedDttm(LocalDateTime value) {
        set(6, value);
    }

    // Unlike the other non-key columns except uuid, this one has no nullable=false or @NotNull, so
    // a null timestamp passes both JPA and bean validation; precision 6 is the fractional-second
    // digits.
    @Override
    @Column(name = "created_dttm", precision = 6)
    public LocalDateTime getCreatedDttm() {
        return (LocalDateTime) get(6);
    }

    @Override
    public void setDeviceType(String value) {
        set(7, value);
    }

    @Override
    @Column(name = "device_type", nullable = false)
    @NotNull
    public String getDeviceType() {
        return (String) get(7);
    }

    @Override
    public void setDeviceName(String value) {
        set(8, value);
    }

    @Override
    @Column(name = "device_name", nullable = false)
    @NotNull
    public String getDeviceName() {
        return (String) get(8);
    }

    @Override
    public void setUuid(UUID value) {
        set(9, value);
    }

    // No @NotNull here, but the class-level unique constraint applies to this column, so two rows
    // may not share a non-null uuid.
    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return (UUID) get(9);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows jOOQ's generic key record to a single Long column, matching the @Id on getId.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record10 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, Long, String, String, String, LocalDateTime, String, String, UUID> fieldsRow() {
        // Column descriptors in slot order, field1 through field10; valuesRow below gives the
        // current values in that same order.
        return (Row10) super.fieldsRow();
    }

    @Override
    public Row10<Long, Long, Long, String, String, String, LocalDateTime, String, String, UUID> valuesRow() {
        return (Row10) super.valuesRow();
    }

    // Returns the table's column constant rather than a copy, so field1 through field10 always
    // name the same ten columns as slots 0 to 9.
    public Field<Long> field1() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.ID;
    }

    public Field<Long> field2() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.USER_ID;
    }

    public Field<Long> field3() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.CUSTOMER_ID;
    }

    public Field<String> field4() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.RPID;
    }

    public Field<String> field5() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.CREDENTIAL_ID;
    }

    public Field<String> field6() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.CREDENTIAL_DATA;
    }

    public Field<LocalDateTime> field7() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.CREATED_DTTM;
    }

    public Field<String> field8() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.DEVICE_TYPE;
    }

    public Field<String> field9() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.DEVICE_NAME;
    }

    public Field<UUID> field10() {
        return JooqWebauthnDevices.WEBAUTHN_DEVICES.UUID;
    }

    // componentN and valueN below only delegate to the getters, so component3() and value3() both
    // return getCustomerId(), which reads slot 2.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getUserId();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public String component4() {
        return getRpid();
    }

    @Override
    public String component5() {
        return getCredentialId();
    }

    @Override
    public String component6() {
        return getCredentialData();
    }

    @Override
    public LocalDateTime component7() {
        return getCreatedDttm();
    }

    @Override
    public String component8() {
        return getDeviceType();
    }

    @Override
    public String component9() {
        return getDeviceName();
    }

    @Override
    public UUID component10() {
        return getUuid();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getUserId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public String value4() {
        return getRpid();
    }

    @Override
    public String value5() {
        return getCredentialId();
    }

    @Override
    public String value6() {
        return getCredentialData();
    }

    @Override
    public LocalDateTime value7() {
        return getCreatedDttm();
    }

    @Override
    public String value8() {
        return getDeviceType();
    }

    @Override
    public String value9() {
        return getDeviceName();
    }

    @Override
    public UUID value10() {
        return getUuid();
    }

    // Fluent setter: it returns this so calls can chain, for example record.value1(5L).value2(7L)
    // leaves id 5 and userId 7.
    @Override
    public JooqWebauthnDevicesRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value2(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value4(String value) {
        setRpid(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value5(String value) {
        setCredentialId(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value6(String value) {
        setCredentialData(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value7(LocalDateTime value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value8(String value) {
        setDeviceType(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value9(String value) {
        setDeviceName(value);
        return this;
    }

    @Override
    public JooqWebauthnDevicesRecord value10(UUID value) {
        setUuid(value);
        return this;
    }

    // Writes all ten slots in order 1 to 10. A null argument overwrites its column with null
    // rather than leaving the old value.
    @Override
    public JooqWebauthnDevicesRecord values(Long value1, Long value2, Long value3, String value4, String value5, String value6, LocalDateTime value7, String value8, String value9, UUID value10) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        return this;
    }

    // Copies every property, including id, from any IWebauthnDevices, so nulls in the source
    // become nulls here. A null source throws NullPointerException at its first getter.
    @Override
    public void from(IWebauthnDevices from) {
        setId(from.getId());
        setUserId(from.getUserId());
        setCustomerId(from.getCustomerId());
        setRpid(from.getRpid());
        setCredentialId(from.getCredentialId());
        setCredentialData(from.getCredentialData());
        setCreatedDttm(from.getCreatedDttm());
        setDeviceType(from.getDeviceType());
        setDeviceName(from.getDeviceName());
        setUuid(from.getUuid());
    }

    // The reverse of from: the target copies from this record through its own from(), and the same
    // object that was passed in is returned.
    @Override
    public <E extends IWebauthnDevices> E into(E into) {
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqWebauthnDevicesRecord
     */
    public JooqWebauthnDevicesRecord() {
        // The new record has no Configuration attached, so database operations such as store()
        // need it attached to a jOOQ context first.
        super(JooqWebauthnDevices.WEBAUTHN_DEVICES);
    }

    /**
     * Create a detached, initialised JooqWebauthnDevicesRecord
     */
    public JooqWebauthnDevicesRecord(Long id, Long userId, Long customerId, String rpid, String credentialId, String credentialData, LocalDateTime createdDttm, String deviceType, String deviceName, UUID uuid) {
        // Fills each slot through the named setters in column order, so the argument order must
        // match slots 0 to 9.
        super(JooqWebauthnDevices.WEBAUTHN_DEVICES);

        setId(id);
        setUserId(userId);
        setCustomerId(customerId);
        setRpid(rpid);
        setCredentialId(credentialId);
        setCredentialData(credentialData);
        setCreatedDttm(createdDttm);
        setDeviceType(deviceType);
        setDeviceName(deviceName);
        setUuid(uuid);
    }

    // Builds a record from the WebauthnDevices value object by copying its ten getters into the
    // matching slots.
    public JooqWebauthnDevicesRecord(WebauthnDevices value) {
        super(JooqWebauthnDevices.WEBAUTHN_DEVICES);
        // A null value yields an empty detached record with every slot null instead of throwing.
        if(value != null) {
            setId(value.getId());
            setUserId(value.getUserId());
            setCustomerId(value.getCustomerId());
            setRpid(value.getRpid());
            setCredentialId(value.getCredentialId());
            setCredentialData(value.getCredentialData());
            setCreatedDttm(value.getCreatedDttm());
            setDeviceType(value.getDeviceType());
            setDeviceName(value.getDeviceName());
            setUuid(value.getUuid());
        }
    }
}
