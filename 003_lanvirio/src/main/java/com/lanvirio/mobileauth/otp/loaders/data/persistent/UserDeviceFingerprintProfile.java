/*
 * Maps rows of the public user_device_fingerprint_profile table. Each row ties a customer id and
 * registration id to a JSON text of device attributes, a UUID that must differ across rows, an
 * optional profile name of up to 100 characters, and two timestamps. Mapping annotations sit on
 * the getters, and the @Id getter uses an identity column, so the provider works through the
 * accessor pairs and the key appears only after insert. Instances are created empty, copied from
 * any IUserDeviceFingerprintProfile or built from all eight values, and from and into copy those
 * eight properties between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserDeviceFingerprintProfile;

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

/**
 * The Schema of Table -  user_device_fingerprint_profile
 */
@Entity
@Table(name = "user_device_fingerprint_profile", schema = "public"
        , uniqueConstraints = @UniqueConstraint(name = "user_device_fingerprint_profile_uuid_key", columnNames = "uuid")
)
public class UserDeviceFingerprintProfile implements IUserDeviceFingerprintProfile {

    private static final long serialVersionUID = 1L;
    private Long      id;
    private Long      customerId;
    private Long      registrationId;
    private String    deviceAttributesJson;
    private Timestamp createdAt;
    private Timestamp updatedAt;
    private UUID      uuid;
    private String    profileName;

    /**
     * Empty constructor for the persistence provider; every field starts null.
     */
    public UserDeviceFingerprintProfile() {}

    /**
     * Copies all eight properties through the source's getters, id and uuid included, so the copy
     * carries the same key and the same UUID. Storing it as a separate row needs a different uuid
     * because of the unique constraint.
     */
    public UserDeviceFingerprintProfile(IUserDeviceFingerprintProfile value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.registrationId = value.getRegistrationId();
        this.deviceAttributesJson = value.getDeviceAttributesJson();
        this.createdAt = value.getCreatedAt();
        this.updatedAt = value.getUpdatedAt();
        this.uuid = value.getUuid();
        this.profileName = value.getProfileName();
    }

    /**
     * Fields follow column order. Pass id as null for a row not yet stored, and supply a UUID not
     * used by any other row, because uuid must be non-null and unique.
     */
    public UserDeviceFingerprintProfile(Long id, Long customerId, Long registrationId, String deviceAttributesJson, Timestamp createdAt, Timestamp updatedAt, UUID uuid, String profileName) {
        this.id = id;
        this.customerId = customerId;
        this.registrationId = registrationId;
        this.deviceAttributesJson = deviceAttributesJson;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.uuid = uuid;
        this.profileName = profileName;
    }

    /**
     * Primary key assigned by the database identity column on insert, so it is null on a new
     * instance until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "registration_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getRegistrationId() {
        return this.registrationId;
    }

    @Override
    public void setRegistrationId(Long registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * The JSON is kept as a plain String. This class neither parses nor checks its content; the
     * only rule here is that it must not be null.
     */
    @Column(name = "device_attributes_json", nullable = false)
    @NotNull
    @Override
    public String getDeviceAttributesJson() {
        return this.deviceAttributesJson;
    }

    @Override
    public void setDeviceAttributesJson(String deviceAttributesJson) {
        this.deviceAttributesJson = deviceAttributesJson;
    }

    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Must be non-null and, under the table's unique constraint, different for every row.
     */
    @Column(name = "uuid", nullable = false)
    @NotNull
    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Column(name = "profile_name", length = 100)
    @Size(max = 100)
    @Override
    public String getProfileName() {
        return this.profileName;
    }

    @Override
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Lists all eight values in field order, including the full JSON text, so the output grows
     * with the attribute document. Null fields print as null; for example, an instance with no
     * profile name ends in ", null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserDeviceFingerprintProfile (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(registrationId);
        sb.append(", ").append(deviceAttributesJson);
        sb.append(", ").append(createdAt);
        sb.append(", ").append(updatedAt);
        sb.append(", ").append(uuid);
        sb.append(", ").append(profileName);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every property with the source's values, id and uuid included, so this object
     * takes over the source's key and UUID.
     */
    @Override
    public void from(IUserDeviceFingerprintProfile from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setRegistrationId(from.getRegistrationId());
        setDeviceAttributesJson(from.getDeviceAttributesJson());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
        setProfileName(from.getProfileName());
    }

    /**
     * Has the target copy this object's properties through its from method, then returns that same
     * target.
     */
    @Override
    public <E extends IUserDeviceFingerprintProfile> E into(E into) {
        into.from(this);
        return into;
    }
}
