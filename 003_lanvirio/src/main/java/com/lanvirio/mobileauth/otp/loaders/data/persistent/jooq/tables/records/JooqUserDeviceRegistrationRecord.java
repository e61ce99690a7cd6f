/*
 * Holds one row of public.user_device_registration as a jOOQ updatable record, with sixteen column
 * values kept in the base record by position, from 0 for id to 15 for agent_version. Each typed
 * setter and getter reads or writes one fixed index. Every Record16 accessor (fieldN, componentN,
 * valueN, the valueN setters and values) goes back through those same methods, so that index order
 * is the contract they all share. The from and into methods copy all sixteen values across the
 * IUserDeviceRegistration interface, and every constructor binds the record to the
 * USER_DEVICE_REGISTRATION table first.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceRegistration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record16;
import org.jooq.Row16;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The mapping declares uuid unique under user_device_registration_uuid_key, while the primary key
 * is id; nothing in this class checks uniqueness, so a duplicate uuid is held here without
 * complaint until the database enforces that constraint on store.
 */
@Entity
@Table(
    name = "user_device_registration",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "user_device_registration_uuid_key", columnNames = { "uuid" })
    }
)
public class JooqUserDeviceRegistrationRecord extends UpdatableRecordImpl<JooqUserDeviceRegistrationRecord> implements Record16<Long, Long, Long, String, String, String, String, String, Timestamp, Timestamp, UUID, String, String, Boolean, String, String>, IUserDeviceRegistration {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_device_registration.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_device_registration.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Reads index 0 and casts it; the index must stay in step with field1 and with the
        // position of ID in the table's field list. The id uses an identity strategy in the
        // mapping, so on a record built with the no-argument constructor this returns null until a
        // value is set.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.user_device_registration.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_device_registration.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // The @NotNull and nullable=false here are declarations only: setCustomerId passes null
        // straight to index 1, so a missing customer id surfaces only when a validator runs or the
        // database rejects the write.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.user_device_registration.end_user_id</code>.
     */
    @Override
    public void setEndUserId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.user_device_registration.end_user_id</code>.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getEndUserId() {
        // Index 2 lines up with field3; like the customer id it is required by the mapping but not
        // checked when set.
        return (Long) get(2);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.end_user_email</code>.
     */
    @Override
    public void setEndUserEmail(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.end_user_email</code>.
     */
    @Column(name = "end_user_email", length = 255)
    @Size(max = 255)
    @Override
    public String getEndUserEmail() {
        // Optional column, capped at 255 characters by @Size and the column length; a longer
        // string is held in the record unchanged until validation or the database sees it.
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.device_username</code>.
     */
    @Override
    public void setDeviceUsername(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.device_username</code>.
     */
    @Column(name = "device_username", length = 255)
    @Size(max = 255)
    @Override
    public String getDeviceUsername() {
        // device_username, like device_id and registered_profile_name, is an optional string with
        // the same 255-character cap and no check in its setter.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.mac_address</code>.
     */
    @Override
    public void setMacAddress(String value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.mac_address</code>.
     */
    @Column(name = "mac_address", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    @Override
    public String getMacAddress() {
        // Apart from status, mac_address is the only required text column here, with the same
        // 255-character cap; neither the null rule nor the length is enforced by setMacAddress.
        return (String) get(5);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.device_id</code>.
     */
    @Override
    public void setDeviceId(String value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.device_id</code>.
     */
    @Column(name = "device_id", length = 255)
    @Size(max = 255)
    @Override
    public String getDeviceId() {
        // device_id is a free string column separate from both id and uuid; it is neither a key
        // nor unique in this mapping.
        return (String) get(6);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.registered_profile_name</code>.
     */
    @Override
    public void setRegisteredProfileName(String value) {
        set(7, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.registered_profile_name</code>.
     */
    @Column(name = "registered_profile_name", length = 255)
    @Size(max = 255)
    @Override
    public String getRegisteredProfileName() {
        return (String) get(7);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.created_at</code>.
     */
    @Override
    public void setCreatedAt(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        // created_at and updated_at (index 9) are nullable timestamps with six fractional-second
        // digits; nothing in this record fills them, so they stay null unless a caller or the
        // database supplies them.
        return (Timestamp) get(8);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.updated_at</code>.
     */
    @Override
    public void setUpdatedAt(Timestamp value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        return (Timestamp) get(9);
    }

    /**
     * Setter for <code>public.user_device_registration.uuid</code>.
     */
    @Override
    public void setUuid(UUID value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.user_device_registration.uuid</code>.
     */
    @Column(name = "uuid", nullable = false)
    @NotNull
    @Override
    public UUID getUuid() {
        // The uuid at index 10 is required and unique in the mapping, but it is not the primary
        // key: key() returns only id, so jOOQ updates and deletes locate the row by id even when a
        // uuid is present.
        return (UUID) get(10);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.registration_type</code>.
     */
    @Override
    public void setRegistrationType(String value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.registration_type</code>.
     */
    @Column(name = "registration_type", length = 50)
    @Size(max = 50)
    @Override
    public String getRegistrationType() {
        // registration_type and status (index 12) are capped at 50 characters rather than 255;
        // status is required, while registration_type may be null.
        return (String) get(11);
    }

    /**
     * Setter for <code>public.user_device_registration.status</code>.
     */
    @Override
    public void setStatus(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.user_device_registration.status</code>.
     */
    @Column(name = "status", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    @Override
    public String getStatus() {
        return (String) get(12);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.mark_for_deletion</code>.
     */
    @Override
    public void setMarkForDeletion(Boolean value) {
        set(13, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.mark_for_deletion</code>.
     */
    @Column(name = "mark_for_deletion", nullable = false)
    @Override
    public Boolean getMarkForDeletion() {
        // Returns a boxed Boolean that is null on a fresh record, since the mapping marks the
        // column non-nullable without @NotNull and no default is set here; unboxing that result to
        // boolean throws NullPointerException.
        return (Boolean) get(13);
    }

    /**
     * Setter for <code>public.user_device_registration.os_type</code>.
     */
    @Override
    public void setOsType(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>public.user_device_registration.os_type</code>.
     */
    @Column(name = "os_type", length = 255)
    @Size(max = 255)
    @Override
    public String getOsType() {
        return (String) get(14);
    }

    /**
     * Setter for
     * <code>public.user_device_registration.agent_version</code>.
     */
    @Override
    public void setAgentVersion(String value) {
        set(15, value);
    }

    /**
     * Getter for
     * <code>public.user_device_registration.agent_version</code>.
     */
    @Column(name = "agent_version", length = 255)
    @Size(max = 255)
    @Override
    public String getAgentVersion() {
        // agent_version at index 15 is the last position; adding a column would change the
        // Record16 arity along with every fieldN, componentN and valueN method.
        return (String) get(15);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------
    @Override
    public Record1<Long> key() {
        // The base key() returns a general record of the primary key values; the raw cast to
        // Record1 holds because the key is the single id column, and jOOQ's store, update, delete
        // and refresh use this key to find the row.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record16 type implementation
    // -------------------------------------------------------------------------
    @Override
    public Row16<Long, Long, Long, String, String, String, String, String, Timestamp, Timestamp, UUID, String, String, Boolean, String, String> fieldsRow() {
        // Lists the sixteen table fields in index order; the raw cast matches because the record
        // is bound to a table with exactly these sixteen columns.
        return (Row16) super.fieldsRow();
    }

    @Override
    public Row16<Long, Long, Long, String, String, String, String, String, Timestamp, Timestamp, UUID, String, String, Boolean, String, String> valuesRow() {
        // Unlike fieldsRow, this captures the record's current values as a row, in the same index
        // order, for places where jOOQ expects a row value.
        return (Row16) super.valuesRow();
    }

    public Field<Long> field1() {
        // Each fieldN returns the table's column constant for position N, which is index N minus 1
        // in get and set; for example field6 is MAC_ADDRESS, and getMacAddress reads index 5.
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.ID;
    }

    public Field<Long> field2() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.END_USER_ID;
    }

    public Field<String> field4() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.END_USER_EMAIL;
    }

    public Field<String> field5() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.DEVICE_USERNAME;
    }

    public Field<String> field6() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.MAC_ADDRESS;
    }

    public Field<String> field7() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.DEVICE_ID;
    }

    public Field<String> field8() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.REGISTERED_PROFILE_NAME;
    }

    public Field<Timestamp> field9() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.CREATED_AT;
    }

    public Field<Timestamp> field10() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.UPDATED_AT;
    }

    public Field<UUID> field11() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.UUID;
    }

    public Field<String> field12() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.REGISTRATION_TYPE;
    }

    public Field<String> field13() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.STATUS;
    }

    public Field<Boolean> field14() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.MARK_FOR_DELETION;
    }

    public Field<String> field15() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.OS_TYPE;
    }

    public Field<String> field16() {
        return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.AGENT_VERSION;
    }

    @Override
    public Long component1() {
        // The componentN methods return the same values as valueN through the typed getters;
        // component1 yields id and component16 yields agent_version.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getEndUserId();
    }

    @Override
    public String component4() {
        return getEndUserEmail();
    }

    @Override
    public String component5() {
        return getDeviceUsername();
    }

    @Override
    public String component6() {
        return getMacAddress();
    }

    @Override
    public String component7() {
        return getDeviceId();
    }

    @Override
    public String component8() {
        return getRegisteredProfileName();
    }

    @Override
    public Timestamp component9() {
        return getCreatedAt();
    }

    @Override
    public Timestamp component10() {
        return getUpdatedAt();
    }

    @Override
    public UUID component11() {
        return getUuid();
    }

    @Override
    public String component12() {
        return getRegistrationType();
    }

    @Override
    public String component13() {
        return getStatus();
    }

    @Override
    public Boolean component14() {
        return getMarkForDeletion();
    }

    @Override
    public String component15() {
        return getOsType();
    }

    @Override
    public String component16() {
        return getAgentVersion();
    }

    @Override
    public Long value1() {
        // value1 through value16 read through the typed getters, so they return exactly what the
        // named getters return, including null for columns never set.
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getEndUserId();
    }

    @Override
    public String value4() {
        return getEndUserEmail();
    }

    @Override
    public String value5() {
        return getDeviceUsername();
    }

    @Override
    public String value6() {
        return getMacAddress();
    }

    @Override
    public String value7() {
        return getDeviceId();
    }

    @Override
    public String value8() {
        return getRegisteredProfileName();
    }

    @Override
    public Timestamp value9() {
        return getCreatedAt();
    }

    @Override
    public Timestamp value10() {
        return getUpdatedAt();
    }

    @Override
    public UUID value11() {
        return getUuid();
    }

    @Override
    public String value12() {
        return getRegistrationType();
    }

    @Override
    public String value13() {
        return getStatus();
    }

    @Override
    public Boolean value14() {
        return getMarkForDeletion();
    }

    @Override
    public String value15() {
        return getOsType();
    }

    @Override
    public String value16() {
        return getAgentVersion();
    }

    @Override
    public JooqUserDeviceRegistrationRecord value1(Long value) {
        // Each single-value setter calls the named setter and returns this, so calls chain, as in
        // record.value2(7L).value3(42L).
        setId(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value3(Long value) {
        setEndUserId(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value4(String value) {
        setEndUserEmail(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value5(String value) {
        setDeviceUsername(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value6(String value) {
        setMacAddress(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value7(String value) {
        setDeviceId(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value8(String value) {
        setRegisteredProfileName(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value9(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value10(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value11(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value12(String value) {
        setRegistrationType(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value13(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value14(Boolean value) {
        setMarkForDeletion(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value15(String value) {
        setOsType(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord value16(String value) {
        setAgentVersion(value);
        return this;
    }

    @Override
    public JooqUserDeviceRegistrationRecord values(Long value1, Long value2, Long value3, String value4, String value5, String value6, String value7, String value8, Timestamp value9, Timestamp value10, UUID value11, String value12, String value13, Boolean value14, String value15, String value16) {
        // Assigns all sixteen positions in order from value1 to value16 and returns this; a null
        // argument clears that column rather than skipping it, so passing null for value1 leaves
        // id unset.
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
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    @Override
    public void from(IUserDeviceRegistration from) {
        // Copies every one of the sixteen values from the source through the setters, id and uuid
        // included; nulls in the source overwrite whatever this record held. The source must not
        // be null, because its getters are called without a check.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setEndUserEmail(from.getEndUserEmail());
        setDeviceUsername(from.getDeviceUsername());
        setMacAddress(from.getMacAddress());
        setDeviceId(from.getDeviceId());
        setRegisteredProfileName(from.getRegisteredProfileName());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
        setRegistrationType(from.getRegistrationType());
        setStatus(from.getStatus());
        setMarkForDeletion(from.getMarkForDeletion());
        setOsType(from.getOsType());
        setAgentVersion(from.getAgentVersion());
    }

    @Override
    public <E extends IUserDeviceRegistration> E into(E into) {
        // Reverses the copy by handing this record to the target's own from method, so the target
        // chooses what it takes; the same target instance is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Create a detached JooqUserDeviceRegistrationRecord
     */
    public JooqUserDeviceRegistrationRecord() {
        // A detached record is bound to the table but not to any connection; every column starts
        // null, and it must be attached before store or other database calls.
        super(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION);
    }

    /**
     * Create a detached, initialised JooqUserDeviceRegistrationRecord
     */
    public JooqUserDeviceRegistrationRecord(Long id, Long customerId, Long endUserId, String endUserEmail, String deviceUsername, String macAddress, String deviceId, String registeredProfileName, Timestamp createdAt, Timestamp updatedAt, UUID uuid, String registrationType, String status, Boolean markForDeletion, String osType, String agentVersion) {
        super(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION);

        // Sets the columns in index order from the sixteen arguments; the record stays detached,
        // so nothing is written until it is attached and stored.
        setId(id);
        setCustomerId(customerId);
        setEndUserId(endUserId);
        setEndUserEmail(endUserEmail);
        setDeviceUsername(deviceUsername);
        setMacAddress(macAddress);
        setDeviceId(deviceId);
        setRegisteredProfileName(registeredProfileName);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setUuid(uuid);
        setRegistrationType(registrationType);
        setStatus(status);
        setMarkForDeletion(markForDeletion);
        setOsType(osType);
        setAgentVersion(agentVersion);
    }

    /**
     * Create a detached, initialised JooqUserDeviceRegistrationRecord
     */
    public JooqUserDeviceRegistrationRecord(UserDeviceRegistration value) {
        super(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION);

        // A null argument is allowed and leaves every column null, giving the same state as the
        // no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setEndUserId(value.getEndUserId());
            setEndUserEmail(value.getEndUserEmail());
            setDeviceUsername(value.getDeviceUsername());
            setMacAddress(value.getMacAddress());
            setDeviceId(value.getDeviceId());
            setRegisteredProfileName(value.getRegisteredProfileName());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setUuid(value.getUuid());
            setRegistrationType(value.getRegistrationType());
            setStatus(value.getStatus());
            setMarkForDeletion(value.getMarkForDeletion());
            setOsType(value.getOsType());
            setAgentVersion(value.getAgentVersion());
        }
    }
}
