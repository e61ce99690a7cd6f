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

/**
 * Interface for the public.customer_device_fingerprint_config table
 */

@Entity
@Table(
        name = "customer_device_fingerprint_config",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "customer_device_fingerprint_config_uuid_key",
                        columnNames = {
                                "uuid"
                        }
                )
        }
)
public interface ICustomerDeviceFingerprintConfig extends Serializable {

    /**
     * Setter for public.customer_device_fingerprint_config.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_device_fingerprint_config.id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.customer_device_fingerprint_config.device_fingerprint_attribute_id.
     */
    void setDeviceFingerprintAttributeId(Long value);

    /**
     * Getter for public.customer_device_fingerprint_config.device_fingerprint_attribute_id.
     */
    @Column(
            name = "device_fingerprint_attribute_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getDeviceFingerprintAttributeId();

    /**
     * Setter for public.customer_device_fingerprint_config.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_device_fingerprint_config.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_device_fingerprint_config.risk_weight.
     */
    void setRiskWeight(Integer value);

    /**
     * Getter for public.customer_device_fingerprint_config.risk_weight.
     */
    @Column(
            name = "risk_weight",
            nullable = false,
            precision = 32
    )
    @NotNull
    Integer getRiskWeight();

    /**
     * Setter for public.customer_device_fingerprint_config.risk_priority.
     */
    void setRiskPriority(String value);

    /**
     * Getter for public.customer_device_fingerprint_config.risk_priority.
     */
    @Column(
            name = "risk_priority",
            nullable = false,
            length = 100
    )
    @NotNull
    @Size(max = 100)
    String getRiskPriority();

    /**
     * Setter for public.customer_device_fingerprint_config.is_active_for_validation.
     */
    void setIsActiveForValidation(Boolean value);

    /**
     * Getter for public.customer_device_fingerprint_config.is_active_for_validation.
     */
    @Column(
            name = "is_active_for_validation",
            nullable = false
    )
    Boolean getIsActiveForValidation();

    /**
     * Setter for public.customer_device_fingerprint_config.created_at.
     */
    void setCreatedAt(Timestamp value);

    /**
     * Getter for public.customer_device_fingerprint_config.created_at.
     */
    @Column(
            name = "created_at",
            precision = 6
    )
    Timestamp getCreatedAt();

    /**
     * Setter for public.customer_device_fingerprint_config.updated_at.
     */
    void setUpdatedAt(Timestamp value);

    /**
     * Getter for public.customer_device_fingerprint_config.updated_at.
     */
    @Column(
            name = "updated_at",
            precision = 6
    )
    Timestamp getUpdatedAt();

    /**
     * Setter for public.customer_device_fingerprint_config.uuid.
     */
    void setUuid(UUID value);

    /**
     * Getter for public.customer_device_fingerprint_config.uuid.
     */
    @Column(
            name = "uuid",
            nullable = false
    )
    @NotNull
    UUID getUuid();

    /**
     * Setter for public.customer_device_fingerprint_config.rba_policy_id.
     */
    void setRbaPolicyId(Long value);

    /**
     * Getter for public.customer_device_fingerprint_config.rba_policy_id.
     */
    @Column(
            name = "rba_policy_id",
            precision = 64
    )
    Long getRbaPolicyId();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerDeviceFingerprintConfig
     */
    void from(ICustomerDeviceFingerprintConfig from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerDeviceFingerprintConfig
     */
    <E extends ICustomerDeviceFingerprintConfig> E into(E into);
}
