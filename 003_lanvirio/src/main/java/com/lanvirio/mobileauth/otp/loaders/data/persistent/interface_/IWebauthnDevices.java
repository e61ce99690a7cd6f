package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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

@Entity
@Table(name = "webauthn_devices", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "end_user_webauthn_devices_uuid_key", columnNames = {"uuid"})
}, indexes = {
    @Index(name = "end_user_webauthn_devices_id", columnList = "id ASC")
})
public interface IWebauthnDevices extends Serializable {

    /**
     * Setter for <code>public.webauthn_devices.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.webauthn_devices.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)


    Long getId();

    /**
     * Setter for <code>public.webauthn_devices.user_id</code>.
     */
    public void setUserId(Long value);

    /**
     * Getter for <code>public.webauthn_devices.user_id</code>.
     */
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull


    Long getUserId();

    /**
     * Setter for <code>public.webauthn_devices.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.webauthn_devices.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull


    Long getCustomerId();

    /**
     * Setter for <code>public.webauthn_devices.rpid</code>.
     */
    public void setRpid(String value);

    /**
     * Getter for <code>public.webauthn_devices.rpid</code>.
     */
    @Column(name = "rpid", nullable = false)
    @NotNull


    String getRpid();

    /**
     * Setter for <code>public.webauthn_devices.credential_id</code>.
     */
    public void setCredentialId(String value);

    /**
     * Getter for <code>public.webauthn_devices.credential_id</code>.
     */
    @Column(name = "credential_id", nullable = false)
    @NotNull


    String getCredentialId();

    /**
     * Setter for <code>public.webauthn_devices.credential_data</code>.
     */
    public void setCredentialData(String value);

    /**
     * Getter for <code>public.webauthn_devices.credential_data</code>.
     */
    @Column(name = "credential_data", nullable = false)
    @NotNull


    String getCredentialData();

    /**
     * Setter for <code>public.webauthn_devices.created_dttm</code>.
     */
    public void setCreatedDttm(LocalDateTime value);

    /**
     * Getter for <code>public.webauthn_devices.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)


    LocalDateTime getCreatedDttm();

    /**
     * Setter for <code>public.webauthn_devices.device_type</code>.
     */
    public void setDeviceType(String value);

    /**
     * Getter for <code>public.webauthn_devices.device_type</code>.
     */
    @Column(name = "device_type", nullable = false)
    @NotNull


    String getDeviceType();

    /**
     * Setter for <code>public.webauthn_devices.device_name</code>.
     */
    public void setDeviceName(String value);

    /**
     * Getter for <code>public.webauthn_devices.device_name</code>.
     */
    @Column(name = "device_name", nullable = false)
    @NotNull


    String getDeviceName();

    /**
     * Setter for <code>public.webauthn_devices.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.webauthn_devices.uuid</code>.
     */
    @Column(name = "uuid")


    UUID getUuid();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IWebauthnDevices
     */
    public void from(IWebauthnDevices from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IWebauthnDevices
     */
    public <E extends IWebauthnDevices> E into(E into);
}
