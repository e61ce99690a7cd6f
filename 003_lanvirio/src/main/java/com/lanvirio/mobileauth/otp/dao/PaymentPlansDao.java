/*
 * Declares read access to payment plans: all plans, by plugin type, plugin type or file name for a
 * plan, lookup by plan name, Stripe plan or product id, keyword search of plan names, invoice due
 * days, and a check on a subscription id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface PaymentPlansDao {
    List<PaymentPlans> getPaymentPlans();

    List<PaymentPlans> getPaymentPlansByPluginType(String pluginType);

    String getPluginType(String planName);

    String getPluginFileName(String planName);

    /**
     * Only the name lookup and keyword search declare SystemException.
     */
    PaymentPlans getPaymentPlanbyPlanName(String planName) throws SystemException;

    /**
     * Returns a Boolean wrapper for the subscription id check.
     */
    Boolean checkTransaction(String subscriptionID);

    List<String> getPaymentPlanNameByKeyword(String planName) throws SystemException;

    String getStripePlanIDByPlanName(String plaName);

    Long getInvoiceDueDaysByPlanName(String inAppPlan);

    PaymentPlans getPaymentPlansByStripePlanID(String planId);

    PaymentPlans getPaymentPlansByStripeProductID(String productId);
}
