/*
 * Maps stripe_subscriptions rows, which hold a customer's payment plan and its description,
 * subscription and subscription item ids, a count of active users in the current period, an active
 * flag and timestamps. Only customer_id is checked by validation; from and into copy values
 * between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "stripe_subscriptions",
    schema = "public"
)
public interface IStripeSubscriptions extends Serializable {
    public void setId(Long value);

    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    public void setPaymentPlan(String value);

    @Column(name = "payment_plan")
    String getPaymentPlan();

    public void setPaymentPlanDesc(String value);

    @Column(name = "payment_plan_desc")
    String getPaymentPlanDesc();

    public void setSubscriptionId(String value);

    @Column(name = "subscription_id")
    String getSubscriptionId();

    public void setSubscriptionItemId(String value);

    @Column(name = "subscription_item_id")
    String getSubscriptionItemId();

    /**
     * active_users_in_this_period is a boxed Long, so null means no count is stored. That differs
     * from 0, and unboxing null throws.
     */
    public void setActiveUsersInThisPeriod(Long value);

    @Column(name = "active_users_in_this_period", precision = 64)
    Long getActiveUsersInThisPeriod();

    /**
     * is_active is a nullable Boolean, so a row can be neither active nor inactive, and readers
     * must handle null explicitly.
     */
    public void setIsActive(Boolean value);

    @Column(name = "is_active")
    Boolean getIsActive();

    public void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    public void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    public void from(IStripeSubscriptions from);

    public <E extends IStripeSubscriptions> E into(E into);
}
