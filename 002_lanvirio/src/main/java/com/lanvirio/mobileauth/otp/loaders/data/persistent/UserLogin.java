/*
 * Mutable bean for one login row with seven boxed properties. The no-argument constructor leaves
 * all seven null. from and into copy all seven between any two IUserLogin implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserLogin;

import java.sql.Timestamp;

/**
 * Plain value of one row, as IUserLogin describes it.
 */
public class UserLogin implements IUserLogin {

    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    /**
     * Boxed Boolean that stays null until set. Using it directly in a condition unboxes it and
     * throws NullPointerException, so treat null as a third state.
     */
    private Boolean enabled;
    private Timestamp creationTime;
    private Long id;
    private String role;
    private Long customerId;

    public UserLogin() {}

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Timestamp getCreationTime() {
        return this.creationTime;
    }

    @Override
    public void setCreationTime(Timestamp creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getRole() {
        return this.role;
    }

    @Override
    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Copies all seven properties through getter-setter pairs. The password string is stored
     * exactly as the source returns it; nothing here changes it. A null source fails on the first
     * getter, before any field changes.
     */
    @Override
    public void from(IUserLogin from) {
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setEnabled(from.getEnabled());
        setCreationTime(from.getCreationTime());
        setId(from.getId());
        setRole(from.getRole());
        setCustomerId(from.getCustomerId());
    }

    /**
     * Runs the target's from with this bean as the source, then returns that same target. Passing
     * new UserLogin() gives back a separate bean holding this object's seven values.
     */
    @Override
    public <E extends IUserLogin> E into(E into) {
        into.from(this);
        return into;
    }
}
