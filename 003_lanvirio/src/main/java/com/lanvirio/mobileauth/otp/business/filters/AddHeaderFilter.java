/*
 * Servlet filter that sets security headers on every response before passing the request on. Fixed
 * headers come straight from properties. The Content-Security-Policy header is built as a map from
 * directive to value: it is seeded from a property on on-premise builds or from two defaults
 * otherwise, then adjusted per request URL and per customer options, and joined into one string.
 * init must run first, since buildCSPHeader reads the excluded URL list it loads.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddHeaderFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(AddHeaderFilter.class.getName());
    /**
     * Context-relative paths, loaded from the excludedUrls init parameter, whose responses omit
     * upgrade-insecure-requests.
     */
    private List<String> excludedUrls;

    public void destroy() {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        LOGGER.trace("Request URL: {}", httpRequest.getRequestURL());
        HttpServletResponse httpServletResponse = (HttpServletResponse) response;

        // add header here
        httpServletResponse.setHeader("Cache-Control", PropertiesRegistry.getProperty("header.cache.control"));
        // Each value comes unchanged from PropertiesRegistry, one property per header, and is set
        // before the chain runs.
        httpServletResponse.setHeader("X-XSS-Protection", PropertiesRegistry.getProperty("header.x.xss.protection"));
        httpServletResponse.setHeader("X-Content-Type-Options",
                PropertiesRegistry.getProperty("header.x.content.type.option"));
        httpServletResponse.setHeader("Strict-Transport-Security",
                PropertiesRegistry.getProperty("header.strict.transport.security"));
        httpServletResponse.setHeader("Referrer-Policy", PropertiesRegistry.getProperty("header.referrer.policy"));
        httpServletResponse.setHeader("Permissions-Policy", PropertiesRegistry.getProperty("header.permission.policy"));

        // On-premise builds start from the configured policy; other builds start from only two
        // directives.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            // now add the csp header
            String defaultOnPremiseCspHeader = PropertiesRegistry.getProperty("header.content.security.policy");
            // Split the default CSP header into individual directives
            String[] defaultOnPremiseCspDirectives = defaultOnPremiseCspHeader.split(";");
            // Map to hold the CSP directives
            Map<String, String> cspDirectives = new HashMap<>();

            // Parse and store the original CSP directives dynamically
            for (String directive : defaultOnPremiseCspDirectives) {
                // Each directive is split at its first space into name and value, so "img-src
                // 'self' data:" gives img-src -> "'self' data:". A directive with no value, or a
                // blank piece after a trailing semicolon, is skipped, and a repeated name keeps
                // its last value.
                String trimmedDirective = directive.trim();
                if (!trimmedDirective.isEmpty()) {
                    // Split only at the first space
                    String[] parts = trimmedDirective.split(" ", 2);
                    if (parts.length == 2) {
                        String key = parts[0].trim();
                        String value = parts[1].trim();
                        cspDirectives.put(key, value);
                    }
                }
            }
            //Add any additional CSP values that are needed for OnPremise here
            cspDirectives.put("upgrade-insecure-requests", "");
            // These two puts overwrite any directives of the same name parsed from the property,
            // so a configured frame-ancestors value is replaced by 'self'. The trailing space lets
            // a customer value be appended directly later.
            cspDirectives.put("frame-ancestors", "'self' ");

            String completeUrl = httpRequest.getRequestURI();
            String contextPath = httpRequest.getContextPath();
            // Strips the context path so the URL can be compared with excludedUrls; URI /app/login
            // with context /app gives /login.
            String relativeUrl = completeUrl.substring(contextPath.length());
            String cspHeader = buildCSPHeader(cspDirectives, relativeUrl, httpRequest);

            // Set the CSP header with the custom values
            httpServletResponse.setHeader("Content-Security-Policy", cspHeader);
        } else {
            String completeUrl = httpRequest.getRequestURI();
            String contextPath = httpRequest.getContextPath();
            String relativeUrl = completeUrl.substring(contextPath.length());
            Map<String, String> cspDirectives = addDefaultCSPValues();
            String cspHeader = buildCSPHeader(cspDirectives, relativeUrl, httpRequest);
            httpServletResponse.setHeader("Content-Security-Policy", cspHeader);
        }
        // Reached only after all headers are set; a BusinessException rethrown by buildCSPHeader
        // skips both the CSP header and the chain.
        filterChain.doFilter(request, response);
    }

    /**
     * Returns a new mutable map on each call, because buildCSPHeader removes and edits entries in
     * place.
     */
    private Map<String, String> addDefaultCSPValues() {
        Map<String, String> cspDirectives = new HashMap<>();
        cspDirectives.put("upgrade-insecure-requests", "");
        cspDirectives.put("frame-ancestors", "'self' ");
        return cspDirectives;
    }

    /**
     * Edits the given map in place and returns it rendered as a header string. Customer options
     * are applied only when a database URL is configured and the request URL resolves to a
     * customer id.
     */
    public String buildCSPHeader(Map<String, String> cspDirectives, String relativeUrl, HttpServletRequest httpRequest) {

        // upgrade-insecure-requests is dropped for excluded paths and, since isOnPremiseBuild is
        // checked here too, for every on-premise request.
        if (BooleanUtils.isTrue(excludedUrls.contains(relativeUrl))
                || ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            LOGGER.trace("excluding {} to upgrade insecure requests", relativeUrl);
            cspDirectives.remove("upgrade-insecure-requests");
        }
        try {
            if (!Utility.isDatabaseJdbcUrlSet()) {
                // Thrown only to leave the try early; the catch below absorbs this code and still
                // returns the header built so far.
                throw new BusinessException(BusinessErrorCode.DATABASE_CONNECTION_NOT_SET);
            }
            // The customer id comes from the branding matched to the full request URL; a null id
            // skips all customer-specific changes.
            Long customerId = RebrandingUtil.getCustomerBrandingFromRequestURL(httpRequest.getRequestURL().toString()).getCustomerId();
            if (customerId != null) {
                HashMap<String, String> map = CustomerOptionsRegistry.getCustomerOptions(String.valueOf(customerId));
                // Boolean.valueOf is true only for 'true' in any case, so a missing option counts
                // as off.
                if (BooleanUtils
                        .isTrue(Boolean.valueOf(map.get(CustomerOptionType.ENABLE_IFRAME_EMBEDDING.name())))) {
                    LOGGER.trace("IFRAME Embedding is On. Add frame-ancestors to the csp header.");
                    String frameAncestors = map.get(CustomerOptionType.FRAME_ANCESTORS.name());
                    // The customer value is appended with no separator and relies on the default
                    // value ending in a space: "'self' " plus X gives "'self' X".
                    cspDirectives.compute("frame-ancestors", (k, frameAncestorsVal) ->
                            (frameAncestorsVal == null) ? frameAncestors : frameAncestorsVal + frameAncestors);
                }
                if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    String baseUrl = map.get(CustomerOptionType.BASEURL.name());
                    if(StringUtils.isNotBlank(baseUrl)) {
                        // The customer base URL is added to default-src and script-src after a
                        // space, or becomes the whole value when the directive is absent or blank.
                        cspDirectives.compute("default-src", (k, val) -> {
                            if(!StringUtils.isNotBlank(val)) {
                                return baseUrl;
                            }
                            return val + " " + baseUrl;
                        });
                        cspDirectives.compute("script-src", (k, val) -> {
                            if(!StringUtils.isNotBlank(val)) {
                                return baseUrl;
                            }
                            return val + " " + baseUrl;
                        });
                    }
                }
            }
        }
        catch (BusinessException e) {
            // Only the missing-database case is tolerated; any other business error propagates out
            // of doFilter.
            if(e.getErrorCode() != BusinessErrorCode.DATABASE_CONNECTION_NOT_SET) {
                throw e;
            }
            LOGGER.debug("Skipping over the csp header creation as the database is not yet set!");
        }
        catch (Exception e){
            // Other failures are logged, and the header is still produced from whatever the map
            // holds at that point.
            LOGGER.error("An error occurred while building the CSP header", e);
        }
        return populateCspHeaders(cspDirectives);
    }

    /**
     * Joins directives with "; " in HashMap iteration order, which is unspecified. For example,
     * upgrade-insecure-requests with an empty value and frame-ancestors with "'self' " give
     * "upgrade-insecure-requests; frame-ancestors 'self' ", in either order.
     */
    private String populateCspHeaders(Map<String, String> cspDirectives) {
        StringJoiner cspHeader = new StringJoiner("; ");

        for (Map.Entry<String, String> entry : cspDirectives.entrySet()) {
            String directive = entry.getKey();
            String value = entry.getValue();
            // An empty value marks a bare keyword directive, written without a trailing space.
            if (value.isEmpty()) {
                // Directive has no value, just add the directive name
                cspHeader.add(directive);
            } else {
                // Directive has a value, add directive name and its value
                cspHeader.add(directive + " " + value);
            }
        }
        return cspHeader.toString();
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        String filterUrls = filterConfig.getInitParameter("excludedUrls");
        // Entries are split on commas only and not trimmed, so spaces around a comma stay part of
        // the path, which must then match the relative URL exactly.
        this.excludedUrls = Arrays.asList(filterUrls.split(","));
    }
}
