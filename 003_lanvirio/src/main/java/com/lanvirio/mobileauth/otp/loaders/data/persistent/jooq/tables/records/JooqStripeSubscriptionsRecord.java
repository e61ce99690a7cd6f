/*
 * Wraps one row of public.stripe_subscriptions as a jOOQ table record with ten positional values:
 * id, customer reference, plan id and description, Stripe subscription and subscription item ids,
 * the active-user count for the period, an active flag, and creation and last-update timestamps.
 * Named accessors map to slots 0 to 9. The Record10 methods (fieldN, valueN, componentN, values)
 * go through those accessors, so slot index, accessor and table column must stay in the same
 * order. from and into copy the ten values between this record and any other IStripeSubscriptions
 * via getters and setters. Both constructors bind the record to the STRIPE_SUBSCRIPTIONS table
 * before any value is written.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IStripeSubscriptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeSubscriptions;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.TableRecordImpl;

/**
 * Record of the <code>public.stripe_subscriptions</code> table.
 */
@Entity
@Table(
    name = "stripe_subscriptions",
    schema = "public"
)
public class JooqStripeSubscriptionsRecord extends TableRecordImpl<JooqStripeSubscriptionsRecord> implements Record10<Long, Long, String, String, String, String, Long, Boolean, Timestamp, Timestamp>, IStripeSubscriptions {

	/**
	 * Fixed serialization version; changing it stops earlier serialized instances of this class
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.stripe_subscriptions.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 pairs with field1(), the ID column; the cast holds only while slot order and the
		// table's field types stay aligned.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.customer_id</code>.
	 * Reference to the Customer.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.customer_id</code>.
	 * Reference to the Customer.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// @NotNull only marks the property for bean validation; this getter still returns null if
		// slot 1 was never set.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.payment_plan</code>.
	 * Id for Plan.
	 */
	@Override
	public void setPaymentPlan(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.payment_plan</code>. Id for
	 * Plan.
	 */
	@Column(name = "payment_plan")
	@Override
	public String getPaymentPlan() {
		// payment_plan carries neither nullable = false nor @NotNull, unlike customer_id, so
		// callers must treat null as an ordinary value here.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.payment_plan_desc</code>.
	 * Description for Plan.
	 */
	@Override
	public void setPaymentPlanDesc(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.payment_plan_desc</code>.
	 * Description for Plan.
	 */
	@Column(name = "payment_plan_desc")
	@Override
	public String getPaymentPlanDesc() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.subscription_id</code>.
	 * Stripe Subscription ID.
	 */
	@Override
	public void setSubscriptionId(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.subscription_id</code>.
	 * Stripe Subscription ID.
	 */
	@Column(name = "subscription_id")
	@Override
	public String getSubscriptionId() {
		// The Stripe subscription id is kept as a plain String in slot 4; its mapping allows null,
		// so a row can exist before a subscription id is known.
		return (String) get(4);
	}

	/**
	 * Setter for
	 * <code>public.stripe_subscriptions.subscription_item_id</code>. Stripe
	 * Subscription Item ID.
	 */
	@Override
	public void setSubscriptionItemId(String value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.stripe_subscriptions.subscription_item_id</code>. Stripe
	 * Subscription Item ID.
	 */
	@Column(name = "subscription_item_id")
	@Override
	public String getSubscriptionItemId() {
		return (String) get(5);
	}

	/**
	 * Setter for
	 * <code>public.stripe_subscriptions.active_users_in_this_period</code>.
	 * Number for Active User in This Period.
	 */
	@Override
	public void setActiveUsersInThisPeriod(Long value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.stripe_subscriptions.active_users_in_this_period</code>.
	 * Number for Active User in This Period.
	 */
	@Column(name = "active_users_in_this_period", precision = 64)
	@Override
	public Long getActiveUsersInThisPeriod() {
		// Returns a boxed Long that may be null; unboxing it for arithmetic, for example count + 1
		// into a long, throws NullPointerException when the slot was never set.
		return (Long) get(6);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.is_active</code>. Status
	 * whether plan is active
	 */
	@Override
	public void setIsActive(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.is_active</code>. Status
	 * whether plan is active
	 */
	@Column(name = "is_active")
	@Override
	public Boolean getIsActive() {
		// Boolean, not boolean, so there are three states: true, false and null. A check such as
		// if (getIsActive()) throws on null, while Boolean.TRUE.equals(getIsActive()) treats null
		// as inactive.
		return (Boolean) get(7);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		// precision = 6 declares six fractional-second digits for the column, that is,
		// microseconds.
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.stripe_subscriptions.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.stripe_subscriptions.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		// Nothing in this class refreshes this value when other slots change; it holds whatever
		// was last set or loaded.
		return (Timestamp) get(9);
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, String, String, String, String, Long, Boolean, Timestamp, Timestamp> fieldsRow() {
		// Narrows the untyped row from the superclass to the ten typed columns; the raw cast is
		// unchecked, so these generic types must match the table's columns in order.
		return (Row10) super.fieldsRow();
	}

	@Override
	public Row10<Long, Long, String, String, String, String, Long, Boolean, Timestamp, Timestamp> valuesRow() {
		return (Row10) super.valuesRow();
	}

	public Field<Long> field1() {
		// field1 to field10 return the table's columns in slot order; for example, field7 is
		// ACTIVE_USERS_IN_THIS_PERIOD, behind slot 6.
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.ID;
	}

	public Field<Long> field2() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN;
	}

	public Field<String> field4() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.PAYMENT_PLAN_DESC;
	}

	public Field<String> field5() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ID;
	}

	public Field<String> field6() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.SUBSCRIPTION_ITEM_ID;
	}

	public Field<Long> field7() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.ACTIVE_USERS_IN_THIS_PERIOD;
	}

	public Field<Boolean> field8() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.IS_ACTIVE;
	}

	public Field<Timestamp> field9() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.CREATED_DTTM;
	}

	public Field<Timestamp> field10() {
		return JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS.LAST_UPDATED_DTTM;
	}

	@Override
	public Long component1() {
		// componentN and valueN both route through the named getters, so a change to a getter is
		// seen by every positional accessor for that slot.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getPaymentPlan();
	}

	@Override
	public String component4() {
		return getPaymentPlanDesc();
	}

	@Override
	public String component5() {
		return getSubscriptionId();
	}

	@Override
	public String component6() {
		return getSubscriptionItemId();
	}

	@Override
	public Long component7() {
		return getActiveUsersInThisPeriod();
	}

	@Override
	public Boolean component8() {
		return getIsActive();
	}

	@Override
	public Timestamp component9() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component10() {
		return getLastUpdatedDttm();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getPaymentPlan();
	}

	@Override
	public String value4() {
		return getPaymentPlanDesc();
	}

	@Override
	public String value5() {
		return getSubscriptionId();
	}

	@Override
	public String value6() {
		return getSubscriptionItemId();
	}

	@Override
	public Long value7() {
		return getActiveUsersInThisPeriod();
	}

	@Override
	public Boolean value8() {
		return getIsActive();
	}

	@Override
	public Timestamp value9() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value10() {
		return getLastUpdatedDttm();
	}

	@Override
	public JooqStripeSubscriptionsRecord value1(Long value) {
		// Returning this lets the positional setters be chained, as values() does below.
		setId(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value3(String value) {
		setPaymentPlan(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value4(String value) {
		setPaymentPlanDesc(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value5(String value) {
		setSubscriptionId(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value6(String value) {
		setSubscriptionItemId(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value7(Long value) {
		setActiveUsersInThisPeriod(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value8(Boolean value) {
		setIsActive(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value9(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord value10(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqStripeSubscriptionsRecord values(Long value1, Long value2, String value3, String value4, String value5,
			String value6, Long value7, Boolean value8, Timestamp value9, Timestamp value10) {
		// Sets slots 0 to 9 in order. Four of the arguments are Strings (value3 to value6), so
		// swapping, say, the plan id and the subscription id compiles without error and stores
		// each in the wrong column.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IStripeSubscriptions from) {
		// A null source throws NullPointerException on the first getter call, before any slot has
		// changed; a failure in a later getter leaves the earlier slots already overwritten.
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

	@Override
	public <E extends IStripeSubscriptions> E into(E into) {
		// Delegates to the target's own from, so the target decides how the values land; the same
		// object passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqStripeSubscriptionsRecord
	 */
	public JooqStripeSubscriptionsRecord() {
		super(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS);
	}

	/**
	 * Create a detached, initialised JooqStripeSubscriptionsRecord
	 */
	public JooqStripeSubscriptionsRecord(Long id, Long customerId, String paymentPlan, String paymentPlanDesc,
			String subscriptionId, String subscriptionItemId, Long activeUsersInThisPeriod, Boolean isActive,
			Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		// The superclass constructor runs first and gives the record its ten table fields; the
		// arguments then fill slots 0 to 9 in declaration order.
		super(JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS);

		setId(id);
		setCustomerId(customerId);
		setPaymentPlan(paymentPlan);
		setPaymentPlanDesc(paymentPlanDesc);
		setSubscriptionId(subscriptionId);
		setSubscriptionItemId(subscriptionItemId);
		setActiveUsersInThisPeriod(activeUsersInThisPeriod);
		setIsActive(isActive);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
