/*
 * Maps one row of the public.device_fingerprint_attributes_master table to a mutable JPA entity.
 * Each row describes one fingerprint attribute: its name, description and category, a default risk
 * priority and weight, a mandatory flag, OS support, a version, two timestamps and a UUID. The
 * annotations are on the getters, so the provider uses property access, and @Size limits on the
 * getters mirror the column lengths. Data is copied into a new instance by the copy constructor,
 * into an existing one by from, and outward by into, which calls the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDeviceFingerprintAttributesMaster;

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
 * The uuid column must be unique across rows, and this constraint is separate from the generated
 * primary key.
 */
@Entity
@Table(
    name = "device_fingerprint_attributes_master",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "device_fingerprint_attributes_master_uuid_key",
            columnNames = { "uuid" }
        )
    }
)
public class DeviceFingerprintAttributesMaster implements IDeviceFingerprintAttributesMaster {

    private static final long serialVersionUID = 1L;

    private Long          id;
    private String        attributeName;
    private String        attributeDesc;
    private String        attributeCategory;
    private String        defaultRiskPriority;
    private Integer       defaultRiskWeight;
    private Boolean       isMandatory;
    private String        osSupport;
    private String        version;
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;
    private UUID          uuid;

    // JPA uses this no-argument constructor to create the entity before loading a row; every
    // property starts as null.
    public DeviceFingerprintAttributesMaster() {}

    // Copies all twelve properties, id included, so value must not be null. Long, String, Integer,
    // Boolean, LocalDateTime and UUID are all immutable, so the copy shares no changeable state
    // with the source.
    public DeviceFingerprintAttributesMaster(IDeviceFingerprintAttributesMaster value) {
        this.id = value.getId();
        this.attributeName = value.getAttributeName();
        this.attributeDesc = value.getAttributeDesc();
        this.attributeCategory = value.getAttributeCategory();
        this.defaultRiskPriority = value.getDefaultRiskPriority();
        this.defaultRiskWeight = value.getDefaultRiskWeight();
        this.isMandatory = value.getIsMandatory();
        this.osSupport = value.getOsSupport();
        this.version = value.getVersion();
        this.createdAt = value.getCreatedAt();
        this.updatedAt = value.getUpdatedAt();
        this.uuid = value.getUuid();
    }

    // Takes all columns in declaration order, ending with the two timestamps and the uuid.
    public DeviceFingerprintAttributesMaster(
        Long id,
        String attributeName,
        String attributeDesc,
        String attributeCategory,
        String defaultRiskPriority,
        Integer defaultRiskWeight,
        Boolean isMandatory,
        String osSupport,
        String version,
        LocalDateTime createdAt,
        LocalDateTime updatedAt,
        UUID uuid
    ) {
        this.id = id;
        this.attributeName = attributeName;
        this.attributeDesc = attributeDesc;
        this.attributeCategory = attributeCategory;
        this.defaultRiskPriority = defaultRiskPriority;
        this.defaultRiskWeight = defaultRiskWeight;
        this.isMandatory = isMandatory;
        this.osSupport = osSupport;
        this.version = version;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.uuid = uuid;
    }

    // @Id here gives property access, and IDENTITY leaves a null id to be assigned by the database
    // on insert.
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

    // Bean Validation checks the length in characters against the same limit as the column, so a
    // 101-character name fails validation before it reaches the database.
    @Column(name = "attribute_name", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    @Override
    public String getAttributeName() {
        return this.attributeName;
    }

    @Override
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Column(name = "attribute_desc", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    @Override
    public String getAttributeDesc() {
        return this.attributeDesc;
    }

    @Override
    public void setAttributeDesc(String attributeDesc) {
        this.attributeDesc = attributeDesc;
    }

    @Column(name = "attribute_category", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    @Override
    public String getAttributeCategory() {
        return this.attributeCategory;
    }

    @Override
    public void setAttributeCategory(String attributeCategory) {
        this.attributeCategory = attributeCategory;
    }

    @Column(name = "default_risk_priority", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    @Override
    public String getDefaultRiskPriority() {
        return this.defaultRiskPriority;
    }

    @Override
    public void setDefaultRiskPriority(String defaultRiskPriority) {
        this.defaultRiskPriority = defaultRiskPriority;
    }

    // Optional; unlike the other risk setting, a null weight passes both the mapping and
    // validation.
    @Column(name = "default_risk_weight", precision = 32)
    @Override
    public Integer getDefaultRiskWeight() {
        return this.defaultRiskWeight;
    }

    @Override
    public void setDefaultRiskWeight(Integer defaultRiskWeight) {
        this.defaultRiskWeight = defaultRiskWeight;
    }

    // The column requires a value, but there is no @NotNull here, so Bean Validation lets a null
    // through and only the column definition demands a value.
    @Column(name = "is_mandatory", nullable = false)
    @Override
    public Boolean getIsMandatory() {
        return this.isMandatory;
    }

    @Override
    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    @Column(name = "os_support", nullable = false)
    @NotNull
    @Override
    public String getOsSupport() {
        return this.osSupport;
    }

    @Override
    public void setOsSupport(String osSupport) {
        this.osSupport = osSupport;
    }

    @Column(name = "version", length = 20)
    @Size(max = 20)
    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    // Nothing in this class fills either timestamp automatically; they hold whatever a
    // constructor, a setter or from supplies.
    @Column(name = "created_at", precision = 6)
    @Override
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    @Column(name = "updated_at", precision = 6)
    @Override
    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    // Required and unique, and the class generates no value, so a caller must assign one before
    // saving, for example UUID.randomUUID().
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

    // Lists all twelve properties in declaration order, and nulls print as "null".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceFingerprintAttributesMaster (");

        sb.append(id);
        sb.append(", ").append(attributeName);
        sb.append(", ").append(attributeDesc);
        sb.append(", ").append(attributeCategory);
        sb.append(", ").append(defaultRiskPriority);
        sb.append(", ").append(defaultRiskWeight);
        sb.append(", ").append(isMandatory);
        sb.append(", ").append(osSupport);
        sb.append(", ").append(version);
        sb.append(", ").append(createdAt);
        sb.append(", ").append(updatedAt);
        sb.append(", ").append(uuid);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every property, including id and uuid, and copies nulls from the source too.
    @Override
    public void from(IDeviceFingerprintAttributesMaster from) {
        setId(from.getId());
        setAttributeName(from.getAttributeName());
        setAttributeDesc(from.getAttributeDesc());
        setAttributeCategory(from.getAttributeCategory());
        setDefaultRiskPriority(from.getDefaultRiskPriority());
        setDefaultRiskWeight(from.getDefaultRiskWeight());
        setIsMandatory(from.getIsMandatory());
        setOsSupport(from.getOsSupport());
        setVersion(from.getVersion());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
    }

    // Fills the target through its from and returns it with the caller's own type.
    @Override
    public <E extends IDeviceFingerprintAttributesMaster> E into(E into) {
        into.from(this);
        return into;
    }
}
