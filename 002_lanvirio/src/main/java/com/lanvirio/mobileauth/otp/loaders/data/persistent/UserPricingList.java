/*
 * Mutable bean for one pricing-plan row: an id, a plan name, and two BigDecimal amounts. from and
 * into copy it between IUserPricingList implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserPricingList;

import java.math.BigDecimal;

/**
 * Plain value of one row, as IUserPricingList describes it.
 */
public class UserPricingList implements IUserPricingList {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String planName;
    /**
     * users is a BigDecimal, not an integer type. Compare it with compareTo, because
     * BigDecimal.equals also weighs scale, so 2 and 2.0 are not equal.
     */
    private BigDecimal users;
    private BigDecimal price;

    public UserPricingList() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getPlanName() {
        return this.planName;
    }

    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public BigDecimal getUsers() {
        return this.users;
    }

    @Override
    public void setUsers(BigDecimal users) {
        this.users = users;
    }

    @Override
    public BigDecimal getPrice() {
        return this.price;
    }

    @Override
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Copies the four properties in order. A null source fails on the first getter before any
     * field changes.
     */
    @Override
    public void from(IUserPricingList from) {
        setId(from.getId());
        setPlanName(from.getPlanName());
        setUsers(from.getUsers());
        setPrice(from.getPrice());
    }

    @Override
    public <E extends IUserPricingList> E into(E into) {
        into.from(this);
        return into;
    }
}
