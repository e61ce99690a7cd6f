/*
 * Resolves the customer ID for an HTTP request by trying sources in order: the session's
 * customerId attribute, then, for URLs containing /broker/, the identity broker context in the
 * session, then branding preferences stored in the session, and last the branding looked up from
 * the full request URL. The URL lookup result is saved in the session as brandingPreferences, so
 * later requests in that session stop at the third step.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import javax.servlet.http.HttpServletRequest;

public class FilterUtils {

    public static Long getCustomerId(HttpServletRequest httpServletRequest){

        Long customerId = null ;
        String requestUrl = httpServletRequest.getRequestURL().toString();

        if(httpServletRequest.getSession() != null){
            customerId =(Long) httpServletRequest.getSession().getAttribute("customerId");

            // The broker context is consulted only when the earlier session attribute gave nothing
            // and the URL is a broker URL.
            if(customerId == null && requestUrl.contains("/broker/")){
                IdentityBrokerSessionContext identityBrokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(httpServletRequest);
                customerId = identityBrokerSessionContext == null ? null : identityBrokerSessionContext.getCustomerId();
            }

            if(customerId == null) {
                CustomerPagesRebrandingPreferences brandingPreferencesFromSession = (CustomerPagesRebrandingPreferences) httpServletRequest.getSession().getAttribute("brandingPreferences");                  customerId = brandingPreferencesFromSession == null ? null : brandingPreferencesFromSession.getCustomerId();
            }
        }
        if(customerId == null){
            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences =  RebrandingUtil.getCustomerBrandingFromRequestURL(requestUrl);
            customerId = customerPagesRebrandingPreferences.getCustomerId();
            // getSession(true) creates a session if needed so the branding found from the URL is
            // available to later requests.
            httpServletRequest.getSession(true).setAttribute("brandingPreferences", customerPagesRebrandingPreferences);
        }
        return customerId;
    }
}
