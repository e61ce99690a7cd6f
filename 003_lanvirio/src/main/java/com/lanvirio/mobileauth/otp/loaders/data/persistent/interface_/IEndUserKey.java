package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Common interface for the table {@code end_user_key}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "end_user_key",
    schema = "public"
)
public interface IEndUserKey extends Serializable {

    /**
     * Setter for {@code public.end_user_key.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.end_user_key.id}.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.end_user_key.user_id}.
     */
    public void setUserId(Long value);

    /**
     * Getter for {@code public.end_user_key.user_id}.
     */
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId();

    /**
     * Setter for {@code public.end_user_key.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.end_user_key.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.end_user_key.passwordless_key}.
     */
    public void setPasswordlessKey(String value);

    /**
     * Getter for {@code public.end_user_key.passwordless_key}.
     */
    @Column(name = "passwordless_key", length = 255)
    @Size(max = 255)
    public String getPasswordlessKey();

    /**
     * Setter for {@code public.end_user_key.created_dttm}.
     */
    public void setCreatedDttm(LocalDateTime value);

    /**
     * Getter for {@code public.end_user_key.created_dttm}.
     */
    @Column(name = "created_dttm", precision = 6)
    public LocalDateTime getCreatedDttm();

    /**
     * Load data from another object implementing the common interface IEndUserKey
     */
    public void from(IEndUserKey from);

    /**
     * Copy data into another object implementing the common interface IEndUserKey
     */
    public <E extends IEndUserKey> E into(E into);
}
