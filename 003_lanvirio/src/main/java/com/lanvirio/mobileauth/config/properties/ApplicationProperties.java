/*
 * Resolves the server's base URL and builds endpoint URLs and version strings from it. On
 * on-premise builds, as SystemInfo reports on every call, the base URL comes from the per-customer
 * BASEURL options read through OptionsHandlerProvider. It falls back from the customer to the
 * customer-admin default and then to the super-admin default. Otherwise it comes from the
 * otp.base.url property. The fixed-path endpoint getters append their paths to the no-argument
 * getBaseUrl, so they share its lookup order.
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
     * Use {@link ApplicationProperties#getBaseUrl(Long customerId)} for getting base URL and generating endpoints with customerId.
     */
    @Deprecated
    public String getBaseUrl() {
        // The options map is keyed by customer id, and only the two default ids are read here, so
        // a value set for a single customer never reaches this path.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            Map<Long, String> map = OptionsHandlerProvider.getAllCustomerOptions(CustomerOptionType.BASEURL.name());
            String value = map.get(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
            // StringUtils.isEmpty treats a missing key and an empty value alike. The result can
            // still be null or empty if the super-admin entry is unset too, because otp.base.url
            // is not read on this branch.
            if (StringUtils.isEmpty(value)) {
                value = map.get(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
            }
            return value;
        } else {
            return PropertiesRegistry.getProperty("otp.base.url");
        }
    }

    public String getBaseUrl(Long customerId) {
        // The property is read on every call, even on-premise, because it is the final fallback
        // when no option value is found.
        String defaultString = PropertiesRegistry.getProperty("otp.base.url");
        String baseUrl = null;
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            Map<Long, String> map = OptionsHandlerProvider.getAllCustomerOptions(CustomerOptionType.BASEURL.name());
            baseUrl = map.get(customerId);
            // For customer 7 the order is the entry for 7, then the customer-admin default, then
            // the super-admin default, and the first non-empty value wins.
            if (StringUtils.isEmpty(baseUrl)) {
                baseUrl = map.get(Constants.DEFAULTS.DEFAULT_CUSTOMERADMIN_ID);
                if (StringUtils.isEmpty(baseUrl)) {
                    baseUrl = map.get(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
                }
            }
        }

        // baseUrl stays null off-premise, so the property is returned. On-premise, an empty string
        // found at every level is returned as it is, because defaultString replaces only null.
        return StringUtils.defaultString(baseUrl, defaultString);
    }

    public String getIdPEntityId(Long customerId, UUID appUUID) {
        // For base B, customer 7 and app UUID U this gives B/7/U, and the same customer id also
        // picks the base.
        return getBaseUrl(customerId) + "/" + customerId + "/" + appUUID;
    }

    public String getLoginUrl() {
        return this.getBaseUrl() + "/login";
    }

    public String getInitializePaymentUrl() {
        return this.getBaseUrl() + "/initializepayment";
    }

    public String getInitializeRenewalUrl() {
        return this.getBaseUrl() + "/admin/customer/licenserenewals";
    }

    public String getMobileAuthPollingUrl() {
        return this.getBaseUrl() + "/rest/mobile/poll";
    }

    public String getMobileAuthRegistrationPollingUrl() {
        return this.getBaseUrl() + "/rest/mobile/poll-registration";
    }

    public String getMicrosoftPushAuthChallengeUrl() {
        return this.getBaseUrl() + "/api/profile/mfa/microsoft-push/auth/challenge";
    }

    public String getMicrosoftPushAuthStatusUrl() {
        return this.getBaseUrl() + "/api/profile/mfa/microsoft-push/auth/auth-status";
    }

    public String getSAMLBrokerAcsUrl(){
        return this.getBaseUrl() + "/rest/saml/acs";
    }


    public String getAPIAuthStatus(){
        return this.getBaseUrl() + "/api/auth/auth-status";
    }

    public String getProvisionAuthorizeEndPoint(){
        return this.getBaseUrl() + "/rest/provision/auth";
    }

    public String getAppAuthorizeEndPoint(){
        return this.getBaseUrl() + "/rest/app-authorize";
    }
    public String getSalesforceAuthorizeEndPoint(){
        return this.getBaseUrl() + "/rest/salesforce/authn-request";
    }

    public String getGoogleAppsAuthorizeEndPoint(){
        return this.getBaseUrl() + "/rest/google-apps/auth";
    }

    public String getDbVersionNumber() {
        // Prefers the authserver.db.version default option and uses the VERSION option only when
        // that is null, empty or whitespace. Builds that are not on-premise get an empty string,
        // not null.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            String dbVersion = OptionsHandlerProvider.getDefaultOptionValue("authserver.db.version");
            return StringUtils.isNotBlank(dbVersion) ? dbVersion : OptionsHandlerProvider.getDefaultOptionValue(CustomerOptionType.VERSION.name());
        } else {
            return "";
        }
    }

    public String getSystemVersionNumber() {
        return PropertiesRegistry.getProperty("env.build.version");
    }

    public Long getOnPremiseCustomerId() {
        return null;
    }
}
