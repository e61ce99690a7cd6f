package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.customer_ip_preferences table
 */

@Entity
@Table(
        name = "customer_ip_preferences",
        schema = "public"
)
public interface ICustomerIpPreferences extends Serializable {

    /**
     * Setter for public.customer_ip_preferences.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_ip_preferences.id.
     */
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.customer_ip_preferences.rba_config_id.
     */
    void setRbaConfigId(Long value);

    /**
     * Getter for public.customer_ip_preferences.rba_config_id.
     */
    @Column(
            name = "rba_config_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getRbaConfigId();

    /**
     * Setter for public.customer_ip_preferences.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_ip_preferences.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_ip_preferences.access_type.
     */
    void setAccessType(String value);

    /**
     * Getter for public.customer_ip_preferences.access_type.
     */
    @Column(
            name = "access_type"
    )
    String getAccessType();

    /**
     * Setter for public.customer_ip_preferences.start_ip.
     */
    void setStartIp(String value);

    /**
     * Getter for public.customer_ip_preferences.start_ip.
     */
    @Column(
            name = "start_ip"
    )
    String getStartIp();

    /**
     * Setter for public.customer_ip_preferences.end_ip.
     */
    void setEndIp(String value);

    /**
     * Getter for public.customer_ip_preferences.end_ip.
     */
    @Column(
            name = "end_ip"
    )
    String getEndIp();

    /**
     * Setter for public.customer_ip_preferences.ip_type.
     */
    void setIpType(String value);

    /**
     * Getter for public.customer_ip_preferences.ip_type.
     */
    @Column(
            name = "ip_type"
    )
    String getIpType();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerIpPreferences
     */
    void from(ICustomerIpPreferences from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerIpPreferences
     */
    <E extends ICustomerIpPreferences> E into(E into);
}
