/*
 * Resolves a company's page-branding preferences and the base URLs built from them, and checks the
 * redirect target stored in the session. The company name is either taken from the authority of a
 * request URL or passed in by the caller. Each lookup fetches CustomerRebrandingPreferencesHandler
 * through ComponentAccessor. When preferences exist, the branded login page URL minus a trailing
 * "/login" becomes the base URL; otherwise the URL is built from the configured schema and domain
 * properties. Ownership checks compare customer and super admin IDs with the customer ID stored on
 * the preferences.
 */
package com.lanvirio.mobileauth.otp.utils;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RebrandingUtil {
    private static final Logger LOGGER = LogManager.getLogger(RebrandingUtil.class.getName());

    public static CustomerPagesRebrandingPreferences getCustomerBrandingFromRequestURL(String requestURL) {
        String companyName = PropertiesRegistry.getProperty("otp.base.company.name");
        try {
            URI uri = new URI(requestURL);
            companyName = uri.getAuthority();
        } catch (URISyntaxException e) {
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("Company Name URL: {}", companyName);
        CustomerRebrandingPreferencesHandler handler = ComponentAccessor.getComponent(CustomerRebrandingPreferencesHandler.class);
        return handler.getCustomerRebrandingPreferencesByCompanyName(companyName);
    }
    /**
     * The result comes from application properties alone, whatever request URL is passed.
     */
    public static String getBaseURL(String requestURL){
        return ComponentAccessor.getApplicationProperties().getBaseUrl();
    }
    public static String getRebrandedURL(String companyName) {
        CustomerRebrandingPreferencesHandler handler = ComponentAccessor
                .getComponent(CustomerRebrandingPreferencesHandler.class);
        CustomerPagesRebrandingPreferences pref = handler.getCustomerRebrandingPreferencesByCompanyName(companyName);
        if(pref != null) {
            String rebrandedUrl = pref.getLoginPageUrl();
            return StringUtils.removeEnd(rebrandedUrl, "/login");
        } else {
            return PropertiesRegistry.getProperty("otp.base.schema") + PropertiesRegistry.getProperty("otp.base.domain.url");
        }
    }
    /**
     * Delegates straight to getRebrandedURL, so both methods always return the same value.
     */
    public static String getRebrandedURLWithOutContext(String companyName) {
        return getRebrandedURL(companyName);
    }

    /**
     * Base branding means a blank or base company name together with preferences that have no
     * persisted id. rebrandingPreferences must not be null.
     */
    public static Boolean isBaseBranding(CustomerPagesRebrandingPreferences rebrandingPreferences) {
        return isBaseCompanyNameOrNull(rebrandingPreferences.getCompanyName()) && rebrandingPreferences.getId() == null;
    }
    /**
     * The checks run in order: base branding always passes; otherwise at least one ID must be
     * given, and one non-null ID must equal the preferences' customer ID. For example, customerId
     * 5 and superAdminId 9 pass for preferences owned by customer 9 but fail for customer 7.
     */
    public static Boolean isValidUserBranding(Long customerId, Long superAdminId, CustomerPagesRebrandingPreferences rebrandingPreferences){
        if(isBaseBranding(rebrandingPreferences))
            return Boolean.TRUE;
        if (customerId == null && superAdminId == null)
            return Boolean.FALSE;
        if ((customerId == null || !customerId.equals(rebrandingPreferences.getCustomerId()))
                && (superAdminId == null || !superAdminId.equals(rebrandingPreferences.getCustomerId())))
            return Boolean.FALSE;
        return Boolean.TRUE;
    }

    /**
     * Blank covers null, empty and whitespace-only names. Otherwise the name must equal, ignoring
     * case, the schema property followed by the base company name property.
     */
    public static Boolean isBaseCompanyNameOrNull(String companyName){
        return StringUtils.isBlank(companyName) || companyName.equalsIgnoreCase(PropertiesRegistry.getProperty("otp.base.schema") + PropertiesRegistry.getProperty("otp.base.company.name"));
    }
    public static Boolean isValidCompanyName(String companyName){
        return StringUtils.isNotBlank(companyName);
    }

    /**
     * getSession() creates a session when none exists. A missing or blank attribute yields null. A
     * relative target is passed with the request to Utility.buildUrlFromRequest. An absolute
     * target is returned only when its host matches the current request's host; scheme and port
     * are not compared.
     */
    public static String filterRedirectURL(HttpServletRequest request) {
        String redirectUrl = (String) StringUtils.defaultIfBlank((String) request.getSession().getAttribute("redirectUrl"), (String) "");
        String currentUrl = request.getRequestURL().toString();

        if (StringUtils.isBlank(redirectUrl)) {
            return null;
        } else if (isRelativeUrl(redirectUrl)) {
            return Utility.buildUrlFromRequest(request, null, redirectUrl);
        } else if (!hasSameHost(currentUrl, redirectUrl)) {
            LOGGER.debug("Redirect URL has different host: {}", redirectUrl);
            return null;
        } else {
            return redirectUrl;
        }
    }

    private static boolean isRelativeUrl(String url) {
        if (StringUtils.isNotBlank(url)) {
            return !url.matches("^\\w+://.*");
        } else {
            return false;
        }
    }

    /**
     * Any parse failure, including an unknown protocol, gives false, and only the redirect URL is
     * logged.
     */
    private static boolean hasSameHost(String currentUrl, String redirectUrl) {
        try {
            URL current = new URL(currentUrl);
            URL redirect = new URL(redirectUrl);

            return current.getHost().equalsIgnoreCase(redirect.getHost());
        } catch (MalformedURLException e) {
            LOGGER.error("Malformed URL: {}", redirectUrl);
            return false;
        } catch (Exception e) {
            LOGGER.error("Exception occurred in finding host of redirectUrl: {}", redirectUrl);
            return false;
        }
    }

    public static boolean isSuperAdmin(Long customerId) {
        // The result is true only when the registry's super admin ID for this customer equals the
        // customer's own ID; a null from the registry gives false.
        return (boolean)
                Optional.ofNullable(CustomerKeysRegistry.getSuperAdminId(customerId))
                        .map(id -> id.equals(customerId))
                        .orElse(false);
    }

    /**
     * The preferences are looked up by customer ID, not company name, and serve only as the
     * fallback in getBaseUrlForEmail.
     */
    public static String getBaseUrlForEmailByCustomerId(String companyName, Long customerId){
        CustomerRebrandingPreferencesHandler handler = ComponentAccessor
                .getComponent(CustomerRebrandingPreferencesHandler.class);
        CustomerPagesRebrandingPreferences brandingPreferences = handler.getCustomerPreferencesByCustomerId(customerId);
        return getBaseUrlForEmail(companyName, brandingPreferences);
    }

    public static String getBaseUrlForEmail(String companyName,
                                            CustomerPagesRebrandingPreferences brandingPreferences) {
        // The company's rebranded URL wins; the customer preferences' login URL and then the
        // application base URL are used only when it is blank.
        String baseUrl = getRebrandedURL(companyName);
        if (StringUtils.isBlank(baseUrl)) {
            if (brandingPreferences != null
                    && StringUtils.isNotBlank(brandingPreferences.getLoginPageUrl())) {
                baseUrl = StringUtils.removeEnd(brandingPreferences.getLoginPageUrl(), "/login");
            } else {
                baseUrl = ComponentAccessor.getApplicationProperties().getBaseUrl();
            }
        }
        return baseUrl;
    }

    /**
     * Login page of the PAM solution for a company: the pam.login.url setting when set, else the
     * company's branded login page.
     */
    public static String getPamLoginURL(String companyName) {
        String pamLoginUrl = PropertiesRegistry.getProperty("pam.login.url");
        // The rebranded URL has already had one trailing "/login" removed, so appending it here
        // restores a single "/login" path.
        return StringUtils.isNotBlank(pamLoginUrl) ? pamLoginUrl : getRebrandedURL(companyName) + "/login";
    }
}
