/*
 * Maps one row of public.stripe_subscriptions to a mutable bean holding a customerId, plan name
 * and description, subscription and item identifiers, a per-period active-user count, an active
 * flag and two timestamps. Column mappings sit on the getters, and only customerId carries
 * @NotNull. Values move in through the no-argument constructor plus setters, the ten-argument
 * constructor, the interface copy constructor, or from. into pushes this object's state into
 * another IStripeSubscriptions. toString lists all ten properties in declaration order, which is
 * the same order used by the full constructor and by from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IStripeSubscriptions;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "stripe_subscriptions", schema = "public")
public class StripeSubscriptions implements IStripeSubscriptions {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String paymentPlan;
    private String paymentPlanDesc;
    private String subscriptionId;
    private String subscriptionItemId;
    /**
     * A boxed Long, so an unknown count stays null rather than 0; callers that do arithmetic must
     * unbox with care or get a NullPointerException.
     */
    private Long activeUsersInThisPeriod;
    /**
     * Boolean rather than boolean, so there are three states: null is distinct from false, and
     * getIsActive may return null.
     */
    private Boolean isActive;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    public StripeSubscriptions() {}

    /**
     * Pulls each of the ten properties through the interface getters; a null argument throws
     * NullPointerException on the first call.
     */
    public StripeSubscriptions(IStripeSubscriptions value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.paymentPlan = value.getPaymentPlan();
        this.paymentPlanDesc = value.getPaymentPlanDesc();
        this.subscriptionId = value.getSubscriptionId();
        this.subscriptionItemId = value.getSubscriptionItemId();
        this.activeUsersInThisPeriod = value.getActiveUsersInThisPeriod();
        this.isActive = value.getIsActive();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    /**
     * Arguments are positional and several share a type: paymentPlan, paymentPlanDesc,
     * subscriptionId and subscriptionItemId are all String. Swapping two of them compiles
     * silently, and so does swapping createdDttm and lastUpdatedDttm.
     */
    public StripeSubscriptions(Long id, Long customerId, String paymentPlan, String paymentPlanDesc, String subscriptionId, String subscriptionItemId, Long activeUsersInThisPeriod, Boolean isActive, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        this.id = id;
        this.customerId = customerId;
        this.paymentPlan = paymentPlan;
        this.paymentPlanDesc = paymentPlanDesc;
        this.subscriptionId = subscriptionId;
        this.subscriptionItemId = subscriptionItemId;
        this.activeUsersInThisPeriod = activeUsersInThisPeriod;
        this.isActive = isActive;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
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

    /**
     * These string columns declare neither length nor nullability, so the provider's defaults
     * apply to any generated schema.
     */
    @Column(name = "payment_plan")
    @Override
    public String getPaymentPlan() {
        return this.paymentPlan;
    }

    @Override
    public void setPaymentPlan(String paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    @Column(name = "payment_plan_desc")
    @Override
    public String getPaymentPlanDesc() {
        return this.paymentPlanDesc;
    }

    @Override
    public void setPaymentPlanDesc(String paymentPlanDesc) {
        this.paymentPlanDesc = paymentPlanDesc;
    }

    @Column(name = "subscription_id")
    @Override
    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    @Override
    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Column(name = "subscription_item_id")
    @Override
    public String getSubscriptionItemId() {
        return this.subscriptionItemId;
    }

    @Override
    public void setSubscriptionItemId(String subscriptionItemId) {
        this.subscriptionItemId = subscriptionItemId;
    }

    @Column(name = "active_users_in_this_period", precision = 64)
    @Override
    public Long getActiveUsersInThisPeriod() {
        return this.activeUsersInThisPeriod;
    }

    @Override
    public void setActiveUsersInThisPeriod(Long activeUsersInThisPeriod) {
        this.activeUsersInThisPeriod = activeUsersInThisPeriod;
    }

    @Column(name = "is_active")
    @Override
    public Boolean getIsActive() {
        return this.isActive;
    }

    @Override
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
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

    /**
     * Nothing in this class refreshes this value; the setter only stores what it is given, so
     * whoever changes a row must set it.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Null properties print as "null", so a bean holding only customerId 5 prints
     * "StripeSubscriptions (null, 5, null, null, null, null, null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StripeSubscriptions (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(paymentPlan);
        sb.append(", ").append(paymentPlanDesc);
        sb.append(", ").append(subscriptionId);
        sb.append(", ").append(subscriptionItemId);
        sb.append(", ").append(activeUsersInThisPeriod);
        sb.append(", ").append(isActive);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all ten properties, including id, with the source's values, even where the source
     * holds null.
     */
    @Override
    public void from(IStripeSubscriptions from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setPaymentPlan(from.getPaymentPlan());
        setPaymentPlanDesc(from.getPaymentPlanDesc());
        setSubscriptionId(from.getSubscriptionId());
        setSubscriptionItemId(from.getSubscriptionItemId());
        setActiveUsersInThisPeriod(from.getActiveUsersInThisPeriod());
        setIsActive(from.getIsActive());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * Hands this object to the target's from and returns the target, so the copy direction is
     * always from this to the argument.
     */
    @Override
    public <E extends IStripeSubscriptions> E into(E into) {
        into.from(this);
        return into;
    }
}
