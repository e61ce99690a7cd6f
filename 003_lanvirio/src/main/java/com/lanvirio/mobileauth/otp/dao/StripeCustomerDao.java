/*
 * Declares a mapping between Long customer ids and String Stripe customer ids, readable in both
 * directions, plus a lookup of the Stripe id by email.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.StripeCustomer;

public interface StripeCustomerDao {
    String getStripeCustomerFromCustomerID(Long customerId);
    void addStripeCustomerEntry(StripeCustomer stripeCustomer);
    Long  getCustomerIDFromStripeCustomerID(String customerId);

    String getStripeCustomerIdByEmail(String email);
}
