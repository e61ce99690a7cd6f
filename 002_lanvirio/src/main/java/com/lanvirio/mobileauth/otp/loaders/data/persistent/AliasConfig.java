/*
 * Holds one alias configuration as a mutable value with a getter and setter for each of its six
 * properties. from reads every property of any IAliasConfig and writes it through this class's
 * setters. into copies the other way by handing this object to the target's own from, then returns
 * that target so the call can be chained.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAliasConfig;

import java.sql.Timestamp;

/**
 * Plain value of one row, as IAliasConfig describes it.
 */
public class AliasConfig implements IAliasConfig {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String uuid;
    private String displayName;
    private Timestamp createdAt;
    private Timestamp updatedAt;

    public AliasConfig() {}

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
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public Timestamp getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Timestamp getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Properties are copied one at a time in this order, so a source getter that throws partway
     * leaves the earlier fields already replaced. A null source fails with NullPointerException at
     * its first getter.
     */
    @Override
    public void from(IAliasConfig from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUuid(from.getUuid());
        setDisplayName(from.getDisplayName());
        // The Timestamp reference the source returns is stored as is, so both values can share one
        // mutable object.
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
    }

    @Override
    public <E extends IAliasConfig> E into(E into) {
        into.from(this);
        return into;
    }
}
