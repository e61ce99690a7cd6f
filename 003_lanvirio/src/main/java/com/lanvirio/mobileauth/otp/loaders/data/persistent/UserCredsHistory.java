/*
 * Maps rows of the public user_creds_history table. Each row holds a password string for a user id
 * and customer id, together with a salt, a hash iteration count and a creation time. Mapping
 * annotations sit on the getters, and id and user_id are the required columns. The copy
 * constructor copies fields directly, and from and into move all seven properties between
 * IUserCredsHistory implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserCredsHistory;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The Schema of Table -  user_creds_history
 */
@Entity
@Table(name = "user_creds_history", schema = "public")
public class UserCredsHistory implements IUserCredsHistory {

    private static final long serialVersionUID = -1982358185L;
    private Long      id;
    private Long      userId;
    private Long      customerId;
    private String    password;
    private Timestamp createdDttm;
    private String    salt;
    private Integer   passwordHashIterations;

    public UserCredsHistory() {}

    /**
     * Copies fields straight from another UserCredsHistory. Afterwards createdDttm is the same
     * Timestamp object in both, so mutating it through either instance affects both.
     */
    public UserCredsHistory(UserCredsHistory value) {
        this.id = value.id;
        this.userId = value.userId;
        this.customerId = value.customerId;
        this.password = value.password;
        this.createdDttm = value.createdDttm;
        this.salt = value.salt;
        this.passwordHashIterations = value.passwordHashIterations;
    }

    /**
     * Sets all seven fields in column order, including id, which this class never generates, so
     * the caller supplies it.
     */
    public UserCredsHistory(Long id, Long userId, Long customerId, String password, Timestamp createdDttm, String salt, Integer passwordHashIterations) {
        this.id = id;
        this.userId = userId;
        this.customerId = customerId;
        this.password = password;
        this.createdDttm = createdDttm;
        this.salt = salt;
        this.passwordHashIterations = passwordHashIterations;
    }

    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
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

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Holds whatever string the caller set; this class neither hashes nor checks it. Salt and
     * passwordHashIterations are kept beside it as separate columns.
     */
    @Column(name = "password")
    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "created_dttm")
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "salt")
    @Override
    public String getSalt() {
        return this.salt;
    }

    @Override
    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * Boxed Integer for a 32-bit column; it is null when the row has no value, so check it before
     * unboxing.
     */
    @Column(name = "password_hash_iterations", precision = 32)
    @Override
    public Integer getPasswordHashIterations() {
        return this.passwordHashIterations;
    }

    @Override
    public void setPasswordHashIterations(Integer passwordHashIterations) {
        this.passwordHashIterations = passwordHashIterations;
    }

    /**
     * Replaces all seven properties with the source's values, id and nulls included.
     */
    @Override
    public void from(IUserCredsHistory from) {
        setId(from.getId());
        setUserId(from.getUserId());
        setCustomerId(from.getCustomerId());
        setPassword(from.getPassword());
        setCreatedDttm(from.getCreatedDttm());
        setSalt(from.getSalt());
        setPasswordHashIterations(from.getPasswordHashIterations());
    }

    /**
     * Has the target copy this object's properties through its from method, then returns that same
     * target.
     */
    @Override
    public <E extends IUserCredsHistory> E into(E into) {
        into.from(this);
        return into;
    }
}
