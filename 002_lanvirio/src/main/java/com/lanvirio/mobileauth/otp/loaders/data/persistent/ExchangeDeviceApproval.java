/*
 * Holds one row tying a device to an end user of a customer as a mutable value. Its properties are
 * the record, customer and end-user ids, the device id, a UUID, a status text, a deletion flag,
 * the creation and update times, and the protocol and user agent that were seen. from reads all
 * eleven properties of any IExchangeDeviceApproval and writes them through this class's setters.
 * into passes this object to the target's from and returns the target, so an instance can be
 * copied into a fresh one in a single expression.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExchangeDeviceApproval;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * Plain value of one row, as IExchangeDeviceApproval describes it.
 */
public class ExchangeDeviceApproval implements IExchangeDeviceApproval {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private Long endUserId;
    private String status;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when it was never set.
     * Unboxing it in a condition throws NullPointerException when it is null.
     */
    private Boolean markForDeletion;
    private String deviceId;
    private UUID uuid;
    /**
     * LocalDateTime carries no zone or offset. It is immutable, so the shared reference that from
     * passes along cannot be changed through either value.
     */
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;
    private String protocol;
    /**
     * Stored as the raw text given; the setter applies no length limit or format check.
     */
    private String userAgent;

    public ExchangeDeviceApproval() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public Long getEndUserId() {
        return this.endUserId;
    }

    @Override
    public void setEndUserId(Long endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public Boolean getMarkForDeletion() {
        return this.markForDeletion;
    }

    @Override
    public void setMarkForDeletion(Boolean markForDeletion) {
        this.markForDeletion = markForDeletion;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String getProtocol() {
        return this.protocol;
    }

    @Override
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * A null source throws NullPointerException at its first getter. A getter that fails partway
     * leaves the earlier fields already replaced, so the object can hold a mix of old and new
     * values.
     */
    @Override
    public void from(IExchangeDeviceApproval from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setStatus(from.getStatus());
        setMarkForDeletion(from.getMarkForDeletion());
        setDeviceId(from.getDeviceId());
        setUuid(from.getUuid());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setProtocol(from.getProtocol());
        setUserAgent(from.getUserAgent());
    }

    @Override
    public <E extends IExchangeDeviceApproval> E into(E into) {
        into.from(this);
        return into;
    }
}
