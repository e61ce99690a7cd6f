/*
 * Maps one row of the public.stripe_customer table to a mutable bean that pairs a numeric
 * customerId with a string stripeCustomerId and a creation time. The column annotations sit on the
 * getters. Instances can be built empty, from the two key values, from all four values, or from
 * any IStripeCustomer. from and into copy all four properties between implementations of that
 * interface, and toString prints them in field order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IStripeCustomer;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "stripe_customer", schema = "public")
public class StripeCustomer implements IStripeCustomer {

    /**
     * Fixes the stream version used when instances are serialized, so adding or reordering members
     * does not change it implicitly.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String stripeCustomerId;
    private Timestamp createdDttm;

    public StripeCustomer() {}

    /**
     * Leaves id and createdDttm null, so new StripeCustomer(12L, "abc").toString() yields
     * "StripeCustomer (null, 12, abc, null)".
     */
    public StripeCustomer(Long customerId, String stripeCustomerId) {
        this.customerId = customerId;
        this.stripeCustomerId = stripeCustomerId;
    }

    /**
     * Reads only through interface getters, so the source may be any IStripeCustomer
     * implementation; a null argument throws NullPointerException at the first getter.
     */
    public StripeCustomer(IStripeCustomer value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.stripeCustomerId = value.getStripeCustomerId();
        this.createdDttm = value.getCreatedDttm();
    }

    public StripeCustomer(Long id, Long customerId, String stripeCustomerId, Timestamp createdDttm) {
        this.id = id;
        this.customerId = customerId;
        this.stripeCustomerId = stripeCustomerId;
        this.createdDttm = createdDttm;
    }

    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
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

    @Column(name = "stripe_customer_id", nullable = false)
    @NotNull
    @Override
    public String getStripeCustomerId() {
        return this.stripeCustomerId;
    }

    @Override
    public void setStripeCustomerId(String stripeCustomerId) {
        this.stripeCustomerId = stripeCustomerId;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StripeCustomer (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(stripeCustomerId);
        sb.append(", ").append(createdDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies every property, id included, through the setters, so afterwards this object keeps
     * none of its earlier values.
     */
    @Override
    public void from(IStripeCustomer from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setStripeCustomerId(from.getStripeCustomerId());
        setCreatedDttm(from.getCreatedDttm());
    }

    /**
     * Delegates to the target's own from and returns that same target, so source.into(new
     * StripeCustomer()) yields the filled copy in one expression.
     */
    @Override
    public <E extends IStripeCustomer> E into(E into) {
        into.from(this);
        return into;
    }
}
