/*
 * Builds the service's outward URLs and version strings, and changes its answer depending on
 * whether the build is on premise. On premise, the base URL comes from the per-customer BASEURL
 * options map, trying fixed admin ids in turn. Otherwise it comes from the "otp.base.url"
 * property. Every endpoint getter appends a fixed path to a base URL. The two RSA getters instead
 * return host-less paths whose prefix depends on the build type.
 */
package com.lanvirio.mobileauth.config.properties;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public final class ApplicationProperties {

    /**
     * @deprecated
     * Usage should be replaced by {@code getBaseUrl(Long customerId)}, which produces the base URL
     * for a specific customer.
     *
     * @return On premise, the customer admin base URL, falling back to the super admin one;
     * otherwise the base url defined in properties
     */
    @Deprecated
    public String getBaseUrl() {
        // On premise, the customer-admin entry wins and the super-admin entry is tried only when
        // it is null or empty; unlike the overload below, nothing falls back to the property, so
        // this can return null.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            String baseUrl = null;
            Map<Long, String> baseUrlsMap = OptionsHandlerProvider.getAllCustomerOptions(CustomerOptionType.BASEURL.name());
            baseUrl = baseUrlsMap.get(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
            if (StringUtils.isEmpty(baseUrl)) {
                baseUrl = baseUrlsMap.get(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
            }
            return baseUrl;
        } else {
            return PropertiesRegistry.getProperty("otp.base.url");
        }
    }

    /**
     * Returns base URL for the customer id along with default base url
     *
     * @param customerId customer id
     * @return On premise, the customer specific base url, falling back to the customer admin and then
     * the super admin one; if none was found, the default base url defined in properties
     */
    public String getBaseUrl(Long customerId) {
        // Read on every call, whichever build type, so it is ready as the last fallback.
        String defaultBaseUrl = PropertiesRegistry.getProperty("otp.base.url");
        String baseUrl = null;
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            Map<Long, String> baseUrlsMap = OptionsHandlerProvider.getAllCustomerOptions(CustomerOptionType.BASEURL.name());
            // Lookup order is customer, then customer admin, then super admin; for example,
            // customer 42 with no entry and a non-empty customer-admin entry gets the
            // customer-admin URL.
            baseUrl = baseUrlsMap.get(customerId);
            if (StringUtils.isEmpty(baseUrl)) {
                baseUrl = baseUrlsMap.get(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
                if (StringUtils.isEmpty(baseUrl)) {
                    baseUrl = baseUrlsMap.get(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
                }
            }
        }

        // The property is used only when baseUrl is null, so an empty string stored in the last
        // entry tried is returned as is rather than replaced.
        return StringUtils.defaultString(baseUrl, defaultBaseUrl);
    }

    public String getIdPEntityId(final Long customerId, final UUID appUUID) {
        // Joins the customer-specific base, the customer id and the app UUID with slashes, e.g.
        // base B, id 7 and UUID U give "B/7/U".
        return getBaseUrl(customerId) + "/" + customerId + "/" + appUUID;
    }

    public String getLoginUrl() {
        // This and the other endpoint getters use the no-argument base, so on premise they ignore
        // any customer's own entry; a null base makes string concatenation start the result with
        // the text null.
        return getBaseUrl() + "/login";
    }

    public String getInitializePaymentUrl() {
        return getBaseUrl() + "/initializepayment";
    }

    public String getInitializeRenewalUrl() {
        return getBaseUrl() + "/admin/customer/licenserenewals";
    }

    public String getMobileAuthPollingUrl() {
        return getBaseUrl() + "/rest/mobile/poll";
    }

    public String getMobileAuthRegistrationPollingUrl() {
        return getBaseUrl() + "/rest/mobile/poll-registration";
    }

    public String getMicrosoftPushAuthChallengeUrl() {
        return getBaseUrl() + "/api/profile/mfa/microsoft-push/auth/challenge";
    }

    public String getMicrosoftPushAuthStatusUrl() {
        return getBaseUrl() + "/api/profile/mfa/microsoft-push/auth/auth-status";
    }

    public String getSAMLBrokerAcsUrl() {
        return getBaseUrl() + "/rest/saml/acs";
    }

    public String getAPIAuthStatus() {
        return getBaseUrl() + "/api/auth/auth-status";
    }

    public String getRsaChooseUrl() {
        // Only a path is returned, with no host: on premise it has no prefix, otherwise it starts
        // with "/moas".
        String contextPath = ComponentAccessor.getSystemInfo().isOnPremiseBuild() ? "" : "/moas";
        return contextPath + "/api/auth/choose-rsa-method";
    }

    public String getValidateRsaOtpUrl() {
        String contextPath = ComponentAccessor.getSystemInfo().isOnPremiseBuild() ? "" : "/moas";
        return contextPath + "/api/auth/validate-rsa-otp";
    }

    public String getProvisionAuthorizeEndPoint() {
        return getBaseUrl() + "/rest/provision/auth";
    }

    public String getAppAuthorizeEndPoint() {
        return getBaseUrl() + "/rest/app-authorize";
    }

    public String getSalesforceAuthorizeEndPoint() {
        return getBaseUrl() + "/rest/salesforce/authn-request";
    }

    public String getGoogleAppsAuthorizeEndPoint() {
        return getBaseUrl() + "/rest/google-apps/auth";
    }

    /**
     * Off premise this is always the empty string; on premise the "authserver.db.version" option
     * is preferred when not blank, otherwise the VERSION option is returned whatever it holds.
     */
    public String getDbVersionNumber() {
        String dbVersionNumber = "";
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            dbVersionNumber = OptionsHandlerProvider.getDefaultOptionValue("authserver.db.version");
            if (StringUtils.isNotBlank(dbVersionNumber)) {
                return dbVersionNumber;
            }
            dbVersionNumber = OptionsHandlerProvider.getDefaultOptionValue(CustomerOptionType.VERSION.name());
            return dbVersionNumber;
        }
        return "";
    }

    public String getSystemVersionNumber() {
        return PropertiesRegistry.getProperty("env.build.version");
    }

    /**
     * @return always null
     */
    public Long getOnPremiseCustomerId() {
        return null;
    }
}
