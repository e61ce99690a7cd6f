/*
 * Holds one row of end_user_key: a passwordless key string belonging to a user within a customer,
 * with a database-generated id and a creation time. JPA maps it through the annotated getters, and
 * the copy constructor, from and into move all five fields between instances, id included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserKey;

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
 * This class is used to authenticate a user via passwordless authentication
 */
@Entity
@Table(
        name = "end_user_key",
        schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EndUserKey implements IEndUserKey {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private Long customerId;
    private String passwordlessKey;
    private LocalDateTime createdDttm;

    public EndUserKey() {}

    public EndUserKey(IEndUserKey value) {
        this.id = value.getId();
        this.userId = value.getUserId();
        this.customerId = value.getCustomerId();
        this.passwordlessKey = value.getPasswordlessKey();
        this.createdDttm = value.getCreatedDttm();
    }

    public EndUserKey(
            Long id,
            Long userId,
            Long customerId,
            String passwordlessKey,
            LocalDateTime createdDttm
    ) {
        this.id = id;
        this.userId = userId;
        this.customerId = customerId;
        this.passwordlessKey = passwordlessKey;
        this.createdDttm = createdDttm;
    }

    // IDENTITY generation lets the database assign id on insert, so a new key leaves id null;
    // because from and the copy constructor copy id too, copying a stored key into a fresh
    // instance carries the old id along with it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Capped at 255 characters both in the column definition and by @Size, so a longer key fails
    // validation; null is allowed here.
    @Column(name = "passwordless_key", length = 255)
    @Size(max = 255)
    @Override
    public String getPasswordlessKey() {
        return this.passwordlessKey;
    }

    @Override
    public void setPasswordlessKey(String passwordlessKey) {
        this.passwordlessKey = passwordlessKey;
    }

    // Not filled automatically by this class; a key saved without calling the setter has a null
    // creation time.
    @Column(name = "created_dttm", precision = 6)
    @Override
    public LocalDateTime getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(LocalDateTime createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EndUserKey (");

        sb.append(id);
        sb.append(", ").append(userId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(passwordlessKey);
        sb.append(", ").append(createdDttm);

        sb.append(")");
        return sb.toString();
    }

    // Replaces all five fields through the setters, including id and any nulls, so the copy is
    // complete rather than a merge.
    @Override
    public void from(IEndUserKey from) {
        setId(from.getId());
        setUserId(from.getUserId());
        setCustomerId(from.getCustomerId());
        setPasswordlessKey(from.getPasswordlessKey());
        setCreatedDttm(from.getCreatedDttm());
    }

    // Returns the same target it was given, after that target has been filled from this instance
    // through its from method.
    @Override
    public <E extends IEndUserKey> E into(E into) {
        into.from(this);
        return into;
    }
}
