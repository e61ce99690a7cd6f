package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Table for adding login preference settings in db
 */
@Entity
@Table(name = "user_login_preferences", schema = "public")

public interface IUserLoginPreferences extends Serializable {
    /**
     * Setter for <code>public.user_login_preferences.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_login_preferences.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.user_login_preferences.no_of_attempts</code>.
     */
    void setNoOfAttempts(Integer noOfAttempts);

    /**
     * Getter for <code>public.user_login_preferences.no_of_attempts</code>.
     */
    @Column(name = "no_of_attempts", precision = 32)
    Integer getNoOfAttempts();

    /**
     * Setter for <code>public.user_login_preferences.time_to_disable</code>.
     */
    void setTimeToDisable(Integer timeToDisable);

    /**
     * Getter for <code>public.user_login_preferences.time_to_disable</code>.
     */
    @Column(name = "time_to_disable", precision = 32)
    Integer getTimeToDisable();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserLoginPreferences
     */
    void from(IUserLoginPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserLoginPreferences
     */
    <E extends IUserLoginPreferences> E into(E into);
}
