package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "getting_started",
        indexes = {
                @Index(name = "index_getting_started_customer_id", columnList = "customer_id ASC")
        },
        schema = "public"
)
public interface IGettingStarted extends Serializable {

    /**
     * Setter for <code>public.getting_started.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.getting_started.customer_id</code>.
     */
    @Id
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.getting_started.preferences</code>.
     */
    public void setPreferences(String value);

    /**
     * Getter for <code>public.getting_started.preferences</code>.
     */
    @Column(name = "preferences")
    public String getPreferences();

    /**
     * Setter for <code>public.getting_started.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.getting_started.created_dttm</code>.
     */
    @Column(name = "created_dttm", nullable = false, precision = 6)
    @NotNull
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.getting_started.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.getting_started.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Load data from another generated Record/POJO implementing the common interface IGettingStarted
     */
    public void from(IGettingStarted from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IGettingStarted
     */
    public <E extends IGettingStarted> E into(E into);
}
