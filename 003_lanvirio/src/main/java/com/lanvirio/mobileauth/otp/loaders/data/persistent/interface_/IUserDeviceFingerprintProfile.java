/*
 * Describes one row of public.user_device_fingerprint_profile, which ties a JSON text of device
 * attributes to a customer and a registration id, under a UUID and an optional profile name, with
 * created and updated timestamps. Each column is a getter that carries its JPA and Bean Validation
 * annotations, with a setter beside it, and from and into copy all values between implementations.
 * Because the validation rules sit on the getters, a validator checks the values the getters
 * return.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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

@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "user_device_fingerprint_profile", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_device_fingerprint_profile_uuid_key", columnNames = "uuid"))
public interface IUserDeviceFingerprintProfile extends Serializable {

    /**
     * Setter for <code>public.user_device_fingerprint_profile.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_device_fingerprint_profile.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.registration_id</code>.
     */
    public void setRegistrationId(Long value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.registration_id</code>.
     */
    @Column(name = "registration_id", nullable = false, precision = 64)
    @NotNull
    public Long getRegistrationId();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.device_attributes_json</code>.
     */
    public void setDeviceAttributesJson(String value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.device_attributes_json</code>.
     */
    @Column(name = "device_attributes_json", nullable = false)
    @NotNull
    public String getDeviceAttributesJson();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.created_at</code>.
     */
    public void setCreatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.updated_at</code>.
     */
    public void setUpdatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt();

    /**
     * Setter for <code>public.user_device_fingerprint_profile.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.user_device_fingerprint_profile.uuid</code>.
     */
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid();

    /**
     * Setter for
     * <code>public.user_device_fingerprint_profile.profile_name</code>.
     */
    public void setProfileName(String value);

    /**
     * Getter for
     * <code>public.user_device_fingerprint_profile.profile_name</code>.
     */
    @Column(name = "profile_name", length = 100)
    @Size(max = 100)
    public String getProfileName();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserDeviceFingerprintProfile
     */
    public void from(IUserDeviceFingerprintProfile from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserDeviceFingerprintProfile
     */
    public <E extends IUserDeviceFingerprintProfile> E into(E into);
}
