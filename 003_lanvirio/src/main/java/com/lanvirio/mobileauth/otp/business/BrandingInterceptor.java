/*
 * Struts interceptor that makes sure the HTTP session holds customer branding preferences before
 * the action runs. Until InitializationRegistry reports initialization, each request returns the
 * result "create" and the action is never invoked. After that, an authenticated user whose cached
 * preferences are missing or lack a customer id gets them loaded by the session's customerId. Any
 * request still without preferences gets them from the request URL, and the result is cached in
 * the session under "brandingPreferences".
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.ActionInvocation;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.Interceptor;

public class BrandingInterceptor implements Interceptor {

    private static final Logger LOGGER = LogManager.getLogger(BrandingInterceptor.class.getName());
    private final CustomerRebrandingPreferencesHandler brandingPreferencesHandler;

    /**
     * The handler is fetched from StaticContextHolder rather than injected, so that bean must
     * exist when Struts builds the interceptor.
     */
    public BrandingInterceptor() {
        brandingPreferencesHandler = (CustomerRebrandingPreferencesHandler) StaticContextHolder
                .getBean("customerRebrandingPreferencesHandler");
    }

    public void destroy() {
    }

    public void init() {
    }

    public String intercept(ActionInvocation ai) throws Exception {
        LOGGER.debug("Branding Interceptor called");
        String requestURL = ServletActionContext.getRequest().getRequestURL().toString();
        if (InitializationRegistry.getIsInitialized()) {
            CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) ServletActionContext
                    .getRequest().getSession().getAttribute("brandingPreferences");
            // Cached preferences with a null customer id are reloaded once the user is
            // authenticated, so URL-based branding stored before login can be replaced.
            if (SecurityUtils.getSubject().isAuthenticated() && (brandingPreferences == null || brandingPreferences.getCustomerId() == null)) {
                Long customerId = (Long) ServletActionContext.getRequest().getSession().getAttribute("customerId");
                brandingPreferences = brandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
                ServletActionContext.getRequest().getSession().setAttribute("brandingPreferences", brandingPreferences);
            }
            // Covers unauthenticated requests with nothing cached, and customer lookups that
            // returned null.
            if (brandingPreferences == null) {
                brandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(requestURL);
                ServletActionContext.getRequest().getSession().setAttribute("brandingPreferences", brandingPreferences);
            }
            LOGGER.debug("Branding set, sending back to action");
            return ai.invoke();
        }
        return "create";
    }
}
