package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Data of end user is saving in table name user_login
 */
@Entity
@Table(name = "user_login", schema = "public")

public interface IUserLogin extends Serializable {
    /**
     * Setter for <code>public.user_login.username</code>.
     */
    void setUsername(String username);

    /**
     * Getter for <code>public.user_login.username</code>.
     */
    @Column(name = "username", nullable = false)
    @NotNull
    String getUsername();

    /**
     * Setter for <code>public.user_login.password</code>.
     */
    void setPassword(String password);

    /**
     * Getter for <code>public.user_login.password</code>.
     */
    @Column(name = "password", nullable = false)
    @NotNull
    String getPassword();

    /**
     * Setter for <code>public.user_login.enabled</code>.
     */
    void setEnabled(Boolean enabled);

    /**
     * Getter for <code>public.user_login.enabled</code>.
     */
    @Column(name = "enabled")
    Boolean getEnabled();

    /**
     * Setter for <code>public.user_login.creation_time</code>.
     */
    void setCreationTime(Timestamp creationTime);

    /**
     * Getter for <code>public.user_login.creation_time</code>.
     */
    @Column(name = "creation_time", precision = 6)
    Timestamp getCreationTime();

    /**
     * Setter for <code>public.user_login.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_login.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_login.role</code>.
     */
    void setRole(String role);

    /**
     * Getter for <code>public.user_login.role</code>.
     */
    @Column(name = "role")
    String getRole();

    /**
     * Setter for <code>public.user_login.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_login.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserLogin
     */
    void from(IUserLogin from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserLogin
     */
    <E extends IUserLogin> E into(E into);
}
