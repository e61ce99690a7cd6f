package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Time;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * public.customer_time_access_preferences entity.
 */
@Entity
@Table(schema = "public", name = "customer_time_access_preferences")
public interface ICustomerTimeAccessPreferences extends Serializable {

    /**
     * Setter for <code>public.customer_time_access_preferences.rba_config_id</code>.
     */
    public void setRbaConfigId(Long value);

    /**
     * Getter for <code>public.customer_time_access_preferences.rba_config_id</code>.
     */
    @Column(name = "rba_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getRbaConfigId();

    /**
     * Setter for <code>public.customer_time_access_preferences.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.customer_time_access_preferences.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.customer_time_access_preferences.access_type</code>.
     */
    public void setAccessType(String value);

    /**
     * Getter for <code>public.customer_time_access_preferences.access_type</code>.
     */
    @Column(name = "access_type")
    public String getAccessType();

    /**
     * Setter for <code>public.customer_time_access_preferences.start_time</code>.
     */
    public void setStartTime(Time value);

    /**
     * Getter for <code>public.customer_time_access_preferences.start_time</code>.
     */
    @Column(name = "start_time", precision = 6)
    public Time getStartTime();

    /**
     * Setter for <code>public.customer_time_access_preferences.end_time</code>.
     */
    public void setEndTime(Time value);

    /**
     * Getter for <code>public.customer_time_access_preferences.end_time</code>.
     */
    @Column(name = "end_time", precision = 6)
    public Time getEndTime();

    /**
     * Setter for <code>public.customer_time_access_preferences.timezone</code>.
     */
    public void setTimezone(String value);

    /**
     * Getter for <code>public.customer_time_access_preferences.timezone</code>.
     */
    @Column(name = "timezone")
    public String getTimezone();

    /**
     * Setter for <code>public.customer_time_access_preferences.days</code>.
     */
    public void setDays(String value);

    /**
     * Getter for <code>public.customer_time_access_preferences.days</code>.
     */
    @Column(name = "days")
    public String getDays();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ICustomerTimeAccessPreferences
     */
    public void from(ICustomerTimeAccessPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ICustomerTimeAccessPreferences
     */
    public <E extends ICustomerTimeAccessPreferences> E into(E into);

}
