package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Maps the public.user_creds_history table. id and user_id are required, and nothing here
 * generates id. customer_id may be null. salt and password_hash_iterations are stored on each row
 * next to password. Rows written with different salts or iteration counts can therefore coexist,
 * and each row carries its own values. password_hash_iterations is a nullable Integer, so check
 * for null before unboxing it.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "user_creds_history", schema = "public")
public interface IUserCredsHistory extends Serializable {

    /**
     * Setter for <code>public.user_creds_history.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_creds_history.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.user_creds_history.user_id</code>.
     */
    public void setUserId(Long value);

    /**
     * Getter for <code>public.user_creds_history.user_id</code>.
     */
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId();

    /**
     * Setter for
     * <code>public.user_creds_history.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_creds_history.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.user_creds_history.password</code>.
     */
    public void setPassword(String value);

    /**
     * Getter for <code>public.user_creds_history.password</code>.
     */
    @Column(name = "password")
    public String getPassword();

    /**
     * Setter for
     * <code>public.user_creds_history.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.user_creds_history.created_dttm</code>.
     */
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.user_creds_history.salt</code>.
     */
    public void setSalt(String value);

    /**
     * Getter for <code>public.user_creds_history.salt</code>.
     */
    @Column(name = "salt")
    public String getSalt();

    /**
     * Setter for
     * <code>public.user_creds_history.password_hash_iterations</code>.
     */
    public void setPasswordHashIterations(Integer value);

    /**
     * Getter for
     * <code>public.user_creds_history.password_hash_iterations</code>.
     */
    @Column(name = "password_hash_iterations", precision = 32)
    public Integer getPasswordHashIterations();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserCredsHistory
     */
    public void from(IUserCredsHistory from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserCredsHistory
     */
    public <E extends IUserCredsHistory> E into(E into);
}
