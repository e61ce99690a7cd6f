/*
 * Struts interceptor that makes sure the session holds a branding preferences object before each
 * action runs. Authenticated sessions load branding by the session's customer id. Unauthenticated
 * ones either reload branding for a customer id already cached or fall back to branding derived
 * from the request URL. Until initialization completes, the action is skipped and the "create"
 * result is returned.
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

	private final CustomerRebrandingPreferencesHandler brandingPreferencesHandler;
	private static final Logger LOGGER = LogManager.getLogger(BrandingInterceptor.class.getName());

	/**
	 * The handler is fetched from the static context here, so that context must be ready when the
	 * interceptor is built.
	 */
	public BrandingInterceptor() {
		brandingPreferencesHandler = (CustomerRebrandingPreferencesHandler) StaticContextHolder
				.getBean("customerRebrandingPreferencesHandler");
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
	}

	public String intercept(ActionInvocation ai) throws Exception {
		LOGGER.debug("Branding Interceptor called");
		// Read up front but used only by the URL-based fallback below.
		String requestURL = ServletActionContext.getRequest().getRequestURL().toString();

		if (InitializationRegistry.getIsInitialized()) {
			CustomerPagesRebrandingPreferences customerBranding = (CustomerPagesRebrandingPreferences) ServletActionContext
					.getRequest().getSession().getAttribute("brandingPreferences");

			// A cached object without a customer id, such as URL-based branding set before login,
			// is replaced by the logged-in customer's preferences.
			if (SecurityUtils.getSubject().isAuthenticated()
					&& (customerBranding == null || customerBranding.getCustomerId() == null)) {
				Long customerId = (Long) ServletActionContext.getRequest().getSession().getAttribute("customerId");
				customerBranding = brandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
				ServletActionContext.getRequest().getSession().setAttribute("brandingPreferences", customerBranding);
			}

			// Reached when nothing was cached for an anonymous user, or when the lookup above
			// produced null.
			if (customerBranding == null) {
				customerBranding = RebrandingUtil.getCustomerBrandingFromRequestURL(requestURL);
				ServletActionContext.getRequest().getSession().setAttribute("brandingPreferences", customerBranding);
			} else if (!SecurityUtils.getSubject().isAuthenticated() && customerBranding.getCustomerId() != null) {
				customerBranding = brandingPreferencesHandler
						.getCustomerPreferencesByCustomerId(customerBranding.getCustomerId());
				ServletActionContext.getRequest().getSession().setAttribute("brandingPreferences", customerBranding);
			}

			LOGGER.debug("Branding set, sending back to action");
			return ai.invoke();
		} else
			return "create";
	}

}
