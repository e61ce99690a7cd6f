/*
 * Servlet filter that fills the Log4j thread context for each request with the client IP, the
 * customer ID found in the HTTP session and a transaction UUID. It then sets a correlation ID from
 * the session before passing the request down the chain. The correlation context is cleared in a
 * finally block once the chain returns or throws. The customer ID lookup prefers the branding
 * preferences held in the session over the plain customerId attribute.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

public class MDCFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(MDCFilter.class);

    private FilterConfig filterConfig = null;

    public MDCFilter() {
        super();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        // Cleared before anything is read, so keys left by an earlier request on the same pooled
        // thread cannot show up in this request's log lines.
        ThreadContext.clearAll();

        // Getting customerId in session; the IP header option is only looked up for on-premise builds.

        String customerId = getCustomerIdFromSession(request);
        // The customer option is looked up only for on-premise builds with a non-blank customer
        // ID. Long.valueOf throws NumberFormatException if the session value is not numeric.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && StringUtils.isNotBlank(customerId) && customerId != "null") {
            // Boolean.valueOf gives true only for the text true in any case, so a missing option
            // passes false to getIpAddress, the same flag every other build uses.
            final String isIPHeaderOptionEnabled = OptionsHandlerProvider
                    .getCustomerOptionValue(Long.valueOf(customerId), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // onPremise ip we depends on option to be disable or not.
            ThreadContext.put("ip", Utility.getIpAddress((HttpServletRequest) request, Boolean.valueOf(isIPHeaderOptionEnabled)));
        } else {
            ThreadContext.put("ip", Utility.getIpAddress((HttpServletRequest) request, false));
        }

        // Put even when empty. A session with no customer attribute yields the text null through
        // String.valueOf.
        ThreadContext.put("customerId", customerId);
        ThreadContext.put("uuid", TransactionalUUID.getUUIDAsString());

        try {
            // Called inside the try, so the finally clears the correlation context even when
            // setting it fails.
            setCorrelationIdInSession(request);
            chain.doFilter(request, response);
        } finally {
            CorrelationIdContext.clear();
        }

    }

    public void setCorrelationIdInSession(ServletRequest request) {
        // getSession(false) never creates a session, so the handler receives null when the request
        // has none.
        final HttpSession session = ((HttpServletRequest) request).getSession(false);
        CorrelationIdHandlerProvider.setCorrelationIdWithLock(session);
    }

    /**
     * Returns an empty string when there is no session or reading it throws. Otherwise it returns
     * the branding preferences' customer ID when present, and the session's customerId attribute
     * converted with String.valueOf when not.
     */
    public String getCustomerIdFromSession(ServletRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        try {
            HttpSession session = httpServletRequest.getSession(false);
            if (session == null){
                return "";
            }
            // A ClassCastException, if the attribute holds another type, is caught below and
            // yields an empty string.
            final CustomerPagesRebrandingPreferences brandingPrefs =
                    (CustomerPagesRebrandingPreferences) session.getAttribute(
                            "brandingPreferences");
            if (brandingPrefs != null && brandingPrefs.getCustomerId() != null) {
                return brandingPrefs.getCustomerId().toString();
            }
            return String.valueOf(session.getAttribute("customerId"));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return "";
        }

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Stored only for the accessor below; doFilter never reads it.
        this.filterConfig = filterConfig;
    }

    public FilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }
}
