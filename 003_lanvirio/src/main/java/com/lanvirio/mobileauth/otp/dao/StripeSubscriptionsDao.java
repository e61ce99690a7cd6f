/*
 * Declares storage for Stripe subscription records: single and batch inserts, active lookups per
 * customer or across all customers, and lookups by subscription id or by a list of subscription
 * item ids.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.StripeSubscriptions;

import java.util.List;

public interface StripeSubscriptionsDao {
    /**
     * Returns a StripeSubscriptions object, while the batch insert returns void, so only this form
     * hands a result back.
     */
    StripeSubscriptions addStripeSubscriptionEntry(StripeSubscriptions stripeSubscriptions);
    void addStripeSubscriptionEntriesBatch(List<StripeSubscriptions> stripeSubscriptionsList);
    List<StripeSubscriptions> getActiveSubscriptions(Long customerId);

    List<StripeSubscriptions> getAllActiveSubscriptions();
    StripeSubscriptions getStripeSubscriptionFromID(String subscriptionId);
    void setActiveUsageCount(List<StripeSubscriptions> stripeSubscriptionsList);
    List<StripeSubscriptions> getStripeSubscriptionsFromSubscriptionItemIDs(List<String>subscriptionItemIdList);
}
