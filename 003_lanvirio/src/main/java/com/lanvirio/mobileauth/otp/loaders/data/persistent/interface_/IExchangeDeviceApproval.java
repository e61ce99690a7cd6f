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
 * Common interface for the table {@code exchange_device_approval}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "exchange_device_approval",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(
        name = "exchange_device_approval_uuid_key",
        columnNames = { "uuid" }
    )
)
public interface IExchangeDeviceApproval extends Serializable {

    /**
     * Setter for {@code public.exchange_device_approval.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.exchange_device_approval.id}.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.exchange_device_approval.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.exchange_device_approval.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.exchange_device_approval.end_user_id}.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for {@code public.exchange_device_approval.end_user_id}.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    public Long getEndUserId();

    /**
     * Setter for {@code public.exchange_device_approval.status}.
     */
    public void setStatus(String value);

    /**
     * Getter for {@code public.exchange_device_approval.status}.
     */
    @Column(name = "status", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    public String getStatus();

    /**
     * Setter for {@code public.exchange_device_approval.mark_for_deletion}.
     */
    public void setMarkForDeletion(Boolean value);

    /**
     * Getter for {@code public.exchange_device_approval.mark_for_deletion}.
     */
    @Column(name = "mark_for_deletion", nullable = false)
    public Boolean getMarkForDeletion();

    /**
     * Setter for {@code public.exchange_device_approval.device_id}.
     */
    public void setDeviceId(String value);

    /**
     * Getter for {@code public.exchange_device_approval.device_id}.
     */
    @Column(name = "device_id", length = 255)
    @Size(max = 255)
    public String getDeviceId();

    /**
     * Setter for {@code public.exchange_device_approval.uuid}.
     */
    public void setUuid(UUID value);

    /**
     * Getter for {@code public.exchange_device_approval.uuid}.
     */
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid();

    /**
     * Setter for {@code public.exchange_device_approval.created_at}.
     */
    public void setCreatedAt(LocalDateTime value);

    /**
     * Getter for {@code public.exchange_device_approval.created_at}.
     */
    @Column(name = "created_at", precision = 6)
    public LocalDateTime getCreatedAt();

    /**
     * Setter for {@code public.exchange_device_approval.updated_at}.
     */
    public void setUpdatedAt(LocalDateTime value);

    /**
     * Getter for {@code public.exchange_device_approval.updated_at}.
     */
    @Column(name = "updated_at", precision = 6)
    public LocalDateTime getUpdatedAt();

    /**
     * Setter for {@code public.exchange_device_approval.protocol}.
     */
    public void setProtocol(String value);

    /**
     * Getter for {@code public.exchange_device_approval.protocol}.
     */
    @Column(name = "protocol", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getProtocol();

    /**
     * Setter for {@code public.exchange_device_approval.user_agent}.
     */
    public void setUserAgent(String value);

    /**
     * Getter for {@code public.exchange_device_approval.user_agent}.
     */
    @Column(name = "user_agent", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getUserAgent();

    /**
     * Load data from another object implementing the common interface
     * IExchangeDeviceApproval
     */
    public void from(IExchangeDeviceApproval from);

    /**
     * Copy data into another object implementing the common interface
     * IExchangeDeviceApproval
     */
    public <E extends IExchangeDeviceApproval> E into(E into);
}
