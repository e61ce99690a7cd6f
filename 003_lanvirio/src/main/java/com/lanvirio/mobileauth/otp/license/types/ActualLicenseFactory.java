/*
 * Turns a payment plan string into license objects by looking it up in LicensePlanTypeRegistry.
 * One method wraps the found plan type with a customer id in an ActualLicense. The other maps a
 * single-site plugin license type to the multisite plan name and description. Both methods are
 * static and share no mutable state. Both return null when the plan string is blank or the
 * registry knows no type for it.
 */
package com.lanvirio.mobileauth.otp.license.types;

import com.lanvirio.mobileauth.otp.license.LicensePlanTypeRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ActualLicenseFactory {

    private static final Logger LOGGER = LogManager.getLogger(ActualLicenseFactory.class.getName());

    private static final String WP_SAML_SP_PREMIUM_LICENSE_TYPE = "WP_SAML_SP_PREMIUM_PLUGIN";
    private static final String WP_SAML_SP_PREMIUM_MULTISITE_LICENSE_TYPE = "WP_SAML_SP_PREMIUM_MULTISITE_PLUGIN";
    private static final String WP_LDAP_INTRANET_LICENSE_TYPE = "WP_LDAP_INTRANET_PLUGIN";
    private static final String WP_LDAP_INTRANET_MULTISITE_LICENSE_TYPE = "WP_LDAP_INTRANET_MULTISITE_PLUGIN";
    private static final String WP_SAML_SP_PREMIUM_MULTISITE_LICENSE_PLAN_DESC = "Premium Plan - WP SAML Multisite SSO";
    private static final String WP_SAML_SP_PREMIUM_MULTISITE_LICENSE_PLAN_NAME = "wp_saml_sso_multisite_basic_plan";
    private static final String WP_LDAP_INTRANET_MULTISITE_LICENSE_PLAN_DESC = "Premium Plan - WP LDAP Intranet Multisite";
    private static final String WP_LDAP_INTRANET_MULTISITE_LICENSE_PLAN_NAME = "wp_ldap_intranet_multisite_basic_plan";


    /**
     * Returns null for a blank plan (null, empty or whitespace) as well as for an unregistered
     * one, so callers must check before using the license.
     */
    public static ActualLicense getActualLicenseByPaymentPlan(Long customerId, String paymentPlan) {
        LOGGER.debug(
                "getActualLicenseByPaymentPlan CustomerID: " + customerId + ", PaymentPlan: " + paymentPlan);
        if (StringUtils.isNotBlank(paymentPlan)) {
            LicensePlanType licensePlanType = LicensePlanTypeRegistry.getLicensePlanType(paymentPlan);
            if (licensePlanType != null) {
                return new ActualLicense(customerId, licensePlanType);
            }
        }
        return null;
    }

    public static PaymentPlans getLicensePlanTypeByPaymentPlan(String paymentPlan) {
        LOGGER.debug("getLicensePlanTypeByPaymentPlan  PaymentPlan: " + paymentPlan);
        // Built before the lookup but returned only when a plan type is found; otherwise the
        // method returns null.
        PaymentPlans paymentPlanDetails = new PaymentPlans();

        if (StringUtils.isNotBlank(paymentPlan)) {
            LicensePlanType licensePlanType = LicensePlanTypeRegistry.getLicensePlanType(paymentPlan);
            if (licensePlanType != null) {
                // A registry type of WP_SAML_SP_PREMIUM_PLUGIN yields plan name
                // wp_saml_sso_multisite_basic_plan. A registered type matching neither branch
                // still returns this object, with name and description left unset.
                if (StringUtils.equals(licensePlanType.getLicenseType(), WP_SAML_SP_PREMIUM_LICENSE_TYPE)) {
                    paymentPlanDetails.setPlanName(WP_SAML_SP_PREMIUM_MULTISITE_LICENSE_PLAN_NAME);
                    paymentPlanDetails.setPlanDescription(WP_SAML_SP_PREMIUM_MULTISITE_LICENSE_PLAN_DESC);
                } else if (StringUtils.equals(licensePlanType.getLicenseType(), WP_LDAP_INTRANET_LICENSE_TYPE)) {
                    paymentPlanDetails.setPlanName(WP_LDAP_INTRANET_MULTISITE_LICENSE_PLAN_NAME);
                    paymentPlanDetails.setPlanDescription(WP_LDAP_INTRANET_MULTISITE_LICENSE_PLAN_DESC);
                }
                return paymentPlanDetails;
            }
        }
        return null;
    }
}
