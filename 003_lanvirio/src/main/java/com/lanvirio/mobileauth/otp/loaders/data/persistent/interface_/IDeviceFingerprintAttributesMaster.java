/*
 * Maps public.device_fingerprint_attributes_master, a reference list of fingerprint attributes.
 * Each row has a name, description, category, default risk priority and weight, a mandatory flag,
 * a supported-OS string, a version and two timestamps. The database assigns the id, and the uuid
 * column's unique constraint rejects a second row with an equal UUID. Getters hold the mapping and
 * setters are their write side.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;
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
 * Stores details of attributes present the in Device Fingerprint SDK. These are the available attributes. Meant to be reference table.
 *
 * */
@Entity
@Table(name = "device_fingerprint_attributes_master", schema = "public", uniqueConstraints = @UniqueConstraint(name = "device_fingerprint_attributes_master_uuid_key", columnNames = "uuid"))
public interface IDeviceFingerprintAttributesMaster extends Serializable {

    void setId(Long value);

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setAttributeName(String value);

    @Column(name = "attribute_name", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    String getAttributeName();

    void setAttributeDesc(String value);

    @Column(name = "attribute_desc", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    String getAttributeDesc();

    void setAttributeCategory(String value);

    @Column(name = "attribute_category", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    String getAttributeCategory();

    void setDefaultRiskPriority(String value);

    @Column(name = "default_risk_priority", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    String getDefaultRiskPriority();

    void setDefaultRiskWeight(Integer value);

    @Column(name = "default_risk_weight", precision = 32)
    Integer getDefaultRiskWeight();

    void setIsMandatory(Boolean value);

    @Column(name = "is_mandatory", nullable = false)
    Boolean getIsMandatory();

    void setOsSupport(String value);

    @Column(name = "os_support", nullable = false)
    @NotNull
    String getOsSupport();

    void setVersion(String value);

    @Column(name = "version", length = 20)
    @Size(max = 20)
    String getVersion();

    /**
     * Both created_at and updated_at use LocalDateTime, which holds no zone or offset, so the
     * stored value is read back exactly as written, in whatever zone the writer used.
     */
    void setCreatedAt(LocalDateTime value);

    @Column(name = "created_at", precision = 6)
    LocalDateTime getCreatedAt();

    void setUpdatedAt(LocalDateTime value);

    @Column(name = "updated_at", precision = 6)
    LocalDateTime getUpdatedAt();

    void setUuid(UUID value);

    @Column(name = "uuid", nullable = false)
    @NotNull
    UUID getUuid();

    void from(IDeviceFingerprintAttributesMaster from);

    <E extends IDeviceFingerprintAttributesMaster> E into(E into);
}
