/*
 * Describes one row of public.user_device_registration, which links a device to a customer and an
 * end user. It holds the end user's id and email, the device username, a MAC address, a device id,
 * the registered profile name, a registration type, a status, a deletion mark, the OS type and an
 * agent version, together with created and updated timestamps and a UUID. Each column is a getter
 * that carries its JPA and Bean Validation annotations, with a setter beside it, and from and into
 * copy every value between two implementations. The declared lengths cap most text columns at 255
 * characters, and registration_type and status at 50.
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
@Table(name = "user_device_registration", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_device_registration_uuid_key", columnNames = "uuid"))
public interface IUserDeviceRegistration extends Serializable {

    /**
     * Setter for <code>public.user_device_registration.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_device_registration.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.user_device_registration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_device_registration.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.user_device_registration.end_user_id</code>.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for
     * <code>public.user_device_registration.end_user_id</code>.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    public Long getEndUserId();

    /**
     * Setter for
     * <code>public.user_device_registration.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.end_user_email</code>.
     */
    @Column(name = "end_user_email", length = 255)
    @Size(max = 255)
    public String getEndUserEmail();

    /**
     * Setter for
     * <code>public.user_device_registration.device_username</code>.
     */
    public void setDeviceUsername(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.device_username</code>.
     */
    @Column(name = "device_username", length = 255)
    @Size(max = 255)
    public String getDeviceUsername();

    /**
     * Setter for
     * <code>public.user_device_registration.mac_address</code>.
     */
    public void setMacAddress(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.mac_address</code>.
     */
    @Column(name = "mac_address", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getMacAddress();

    /**
     * Setter for
     * <code>public.user_device_registration.device_id</code>.
     */
    public void setDeviceId(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.device_id</code>.
     */
    @Column(name = "device_id", length = 255)
    @Size(max = 255)
    public String getDeviceId();

    /**
     * Setter for
     * <code>public.user_device_registration.registered_profile_name</code>.
     */
    public void setRegisteredProfileName(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.registered_profile_name</code>.
     */
    @Column(name = "registered_profile_name", length = 255)
    @Size(max = 255)
    public String getRegisteredProfileName();

    /**
     * Setter for
     * <code>public.user_device_registration.created_at</code>.
     */
    public void setCreatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_device_registration.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt();

    /**
     * Setter for
     * <code>public.user_device_registration.updated_at</code>.
     */
    public void setUpdatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_device_registration.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt();

    /**
     * Setter for <code>public.user_device_registration.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.user_device_registration.uuid</code>.
     */
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid();

    /**
     * Setter for
     * <code>public.user_device_registration.registration_type</code>.
     */
    public void setRegistrationType(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.registration_type</code>.
     */
    @Column(name = "registration_type", length = 50)
    @Size(max = 50)
    public String getRegistrationType();

    /**
     * Setter for <code>public.user_device_registration.status</code>.
     */
    public void setStatus(String value);

    /**
     * Getter for <code>public.user_device_registration.status</code>.
     */
    @Column(name = "status", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    public String getStatus();

    /**
     * Setter for
     * <code>public.user_device_registration.mark_for_deletion</code>.
     */
    public void setMarkForDeletion(Boolean value);

    /**
     * Getter for
     * <code>public.user_device_registration.mark_for_deletion</code>.
     */
    @Column(name = "mark_for_deletion", nullable = false)
    public Boolean getMarkForDeletion();

    /**
     * Setter for <code>public.user_device_registration.os_type</code>.
     */
    public void setOsType(String value);

    /**
     * Getter for <code>public.user_device_registration.os_type</code>.
     */
    @Column(name = "os_type", length = 255)
    @Size(max = 255)
    public String getOsType();

    /**
     * Setter for
     * <code>public.user_device_registration.agent_version</code>.
     */
    public void setAgentVersion(String value);

    /**
     * Getter for
     * <code>public.user_device_registration.agent_version</code>.
     */
    @Column(name = "agent_version", length = 255)
    @Size(max = 255)
    public String getAgentVersion();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserDeviceRegistration
     */
    public void from(IUserDeviceRegistration from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserDeviceRegistration
     */
    public <E extends IUserDeviceRegistration> E into(E into);
}
