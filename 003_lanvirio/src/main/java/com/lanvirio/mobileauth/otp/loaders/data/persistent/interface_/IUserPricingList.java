package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Table to store user pricing list
 */
@Entity
@Table(name = "user_pricing_list", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_pricing_list_pkey", columnNames = "id"))

public interface IUserPricingList extends Serializable {

    /**
     * Setter for <code>public.user_pricing_list.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_pricing_list.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_pricing_list.plan_name</code>.
     */
    void setPlanName(String planName);

    /**
     * Getter for <code>public.user_pricing_list.plan_name</code>.
     */
    @Column(name = "plan_name")
    String getPlanName();

    /**
     * Setter for <code>public.user_pricing_list.users</code>.
     */
    void setUsers(BigDecimal users);

    /**
     * Getter for <code>public.user_pricing_list.users</code>.
     */
    @Column(name = "users")
    BigDecimal getUsers();

    /**
     * Setter for <code>public.user_pricing_list.price</code>.
     */
    void setPrice(BigDecimal price);

    /**
     * Getter for <code>public.user_pricing_list.price</code>.
     */
    @Column(name = "price")
    BigDecimal getPrice();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserPricingList
     */
    void from(IUserPricingList from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserPricingList
     */
    <E extends IUserPricingList> E into(E into);
}
