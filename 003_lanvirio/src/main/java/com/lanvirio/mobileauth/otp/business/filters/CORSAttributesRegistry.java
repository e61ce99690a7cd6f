/*
 * Cache-backed registry of CORS rules: allowed origins, URLs, methods and headers, plus two flags.
 * refreshRegistry reads every attribute row from the handler, groups the values into sets folded
 * to one case, and stores each set under its attribute name. The static check methods read those
 * entries back through the most recently constructed instance. Lookups therefore need a
 * constructed instance whose cache a refresh has filled.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CORSAttributesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CORSAttributesType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CORSAttributesRegistry extends ApplicationRegistry implements Serializable, ApplicationRegistry.Refreshable {

    private static final Logger LOGGER = LogManager
            .getLogger(com.lanvirio.mobileauth.otp.business.filters.CORSAttributesRegistry.class.getName());

    private final CORSAttributesHandler corsAttributesHandler;
    /**
     * Set by each constructor call, so the static methods use the most recently built registry.
     */
    private static CORSAttributesRegistry STATIC_INSTANCE;

    /**
     * constructor creates registry to keep attributes for Cross-Origin-Resource-Sharing.
     *
     * @param cacheManager
     * @param cacheName
     * @param corsAttributesHandler
     * @param cachePreExpiryMinutes
     */
    public CORSAttributesRegistry(AppCacheManager cacheManager, String cacheName, CORSAttributesHandler corsAttributesHandler, int cachePreExpiryMinutes) {
        super(cacheManager, cacheName, cachePreExpiryMinutes);
        // The static instance and the handler must both be set before refreshRegistry, which
        // writes through getInstance and reads through the handler.
        STATIC_INSTANCE = this;
        this.corsAttributesHandler = corsAttributesHandler;
        // On-premise builds skip this initial load.
        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            refreshRegistry();
        }
    }

    /**
     * Synchronized read of the static field; returns null before any constructor has run.
     */
    public static synchronized CORSAttributesRegistry getInstance() {
        return STATIC_INSTANCE;
    }


    public static Boolean isSupportedMethod(String methodName) {

        // Methods are stored uppercase, so 'post' and 'POST' both match; blank input is rejected
        // without reading the cache.
        if (StringUtils.isNotBlank(methodName)) {
            HashSet<String> supportedMethods = (HashSet<String>) getInstance()
                    .get(CORSAttributesType.SUPPORTED_METHOD.getCorsAttribute());
            return supportedMethods.contains(methodName.toUpperCase());
        } else {
            return Boolean.FALSE;
        }
    }

    public static Boolean isAllowedHeader(String headerName) {

        HashSet<String> allowedHeaders = (HashSet<String>) getInstance()
                .get(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute());
        // A configured '*' accepts any header, even a blank name; otherwise the name is uppercased
        // to match the stored form.
        if (allowedHeaders.contains("*")) {
            return Boolean.TRUE;
        }
        if (StringUtils.isNotBlank(headerName)) {
            return allowedHeaders.contains(headerName.toUpperCase());
        } else {
            return Boolean.FALSE;
        }

    }

    /**
     * Compares what Http5Utils.getDomainName returns for origin against each stored domain,
     * ignoring case; a bare '*' entry accepts every origin.
     */
    public static Boolean isWhitelistedDomain(String origin) {

        HashSet<String> validDomains = (HashSet<String>) getInstance()
                .get(CORSAttributesType.WHITELISTED_DOMAIN.getCorsAttribute());
        if (validDomains.contains("*")) {
            return Boolean.TRUE;
        }
        String domainName = Http5Utils.getDomainName(origin);
        for (String validDomain : validDomains) {
            if (validDomain.startsWith("*")) {
                // Wildcard entries are read as '*.' plus a suffix, so two characters are cut:
                // '*.x.y' becomes 'x.y' and accepts 'x.y' itself and 'a.x.y', but not 'ax.y'.
                validDomain = validDomain.substring(2);
                if (StringUtils.equalsIgnoreCase(domainName, validDomain)
                        || StringUtils.endsWithIgnoreCase(domainName, "." + validDomain)) {
                    return Boolean.TRUE;
                }
            } else {
                // If it doesn't start with "*", check for exact match
                if (StringUtils.equalsIgnoreCase(domainName, validDomain)) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    public static Boolean isAllowedUrl(String relativeUrl) {

        if (StringUtils.isNotBlank(relativeUrl)) {
            HashSet<String> allowedUrls = (HashSet<String>) getInstance().get(CORSAttributesType.ALLOWED_URL.getCorsAttribute());
            // Stored URLs are lowercase, so the lookup lowercases too. Unlike the domain check
            // there are no wildcards here, only exact paths.
            return allowedUrls.contains(relativeUrl.toLowerCase());
        } else {
            return Boolean.FALSE;
        }
    }

    public static Boolean isCredentialsSupported(){
        // TRUE after a refresh when no row sets this attribute.
        Boolean isSupported = (Boolean) getInstance().get(CORSAttributesType.IS_CREDENTIAL_SUPPORTED.getCorsAttribute());
        return isSupported;
    }

    public static Boolean isGenericHttpRequestsAllowed(){
        // Also TRUE after a refresh unless a row sets it to something other than 'true'.
        Boolean isAllowed = (Boolean) getInstance().get(CORSAttributesType.IS_HTTP_REQUEST_ALLOWED.getCorsAttribute());
        return isAllowed;
    }

    /**
     * Same '*' test as isAllowedHeader, without checking a name.
     */
    public static Boolean supportAnyHeader() {
        HashSet<String> allowedHeaders = (HashSet<String>) getInstance()
                .get(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute());
        if (allowedHeaders.contains("*")) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static String serializeHeaders() {
        StringBuilder allowedHeaders = new StringBuilder();
        HashSet<String> headers = (HashSet<String>) getInstance()
                .get(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute());
        // Joins the stored uppercase headers with commas and no spaces, in HashSet order, which is
        // unspecified; an empty set gives an empty string.
        for (Iterator<String> it = headers.iterator(); it.hasNext(); ) {
            String header = it.next();
            allowedHeaders.append(header);
            if (it.hasNext()) {
                allowedHeaders.append(",");
            }
        }
        return allowedHeaders.toString();
    }

    @Override
    public void refreshRegistry() {

        // Called outside the try, so a lookup failure propagates to the caller instead of being
        // logged.
        List<CorsAttributes> attributesList = corsAttributesHandler.lookupAllCORSAttributes();

        try {
            Set<String> supportedMethods = new HashSet<>();
            Set<String> allowedHeaders = new HashSet<>();
            Set<String> validDomains = new HashSet<>();
            Set<String> allowedUrls = new HashSet<>();
            // Both flags stay TRUE unless a row overrides them; Boolean.valueOf turns any value
            // other than 'true' (in any case) into false.
            Boolean isCredentialsSupported = Boolean.TRUE;
            Boolean isGenericHttpRequestAllowed = Boolean.TRUE;

            // Rows are matched by exact, case-sensitive attribute name, and rows with any other
            // name are ignored. Duplicate values collapse in the sets, and for a repeated flag row
            // the last one read wins.
            for (CorsAttributes corsAttributesEntry : attributesList) {

                if (corsAttributesEntry.getAttributeName()
                        .equals(CORSAttributesType.WHITELISTED_DOMAIN.getCorsAttribute())) {
                    // Values are trimmed and case-folded here so lookups only need to fold their
                    // input: domains and URLs to lowercase, methods and headers to uppercase.
                    validDomains.add(corsAttributesEntry.getAttributeValue().trim().toLowerCase());
                } else if (corsAttributesEntry.getAttributeName().equals(CORSAttributesType.ALLOWED_URL.getCorsAttribute())) {
                    allowedUrls.add(corsAttributesEntry.getAttributeValue().trim().toLowerCase());
                } else if (corsAttributesEntry.getAttributeName()
                        .equals(CORSAttributesType.SUPPORTED_METHOD.getCorsAttribute())) {
                    supportedMethods.add(corsAttributesEntry.getAttributeValue().trim().toUpperCase());
                } else if (corsAttributesEntry.getAttributeName()
                        .equals(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute())) {
                    allowedHeaders.add(corsAttributesEntry.getAttributeValue().trim().toUpperCase());
                } else if (corsAttributesEntry.getAttributeName()
                        .equals(CORSAttributesType.IS_CREDENTIAL_SUPPORTED.getCorsAttribute())) {
                    isCredentialsSupported = Boolean.valueOf(corsAttributesEntry.getAttributeValue());
                } else if (corsAttributesEntry.getAttributeName()
                        .equals(CORSAttributesType.IS_HTTP_REQUEST_ALLOWED.getCorsAttribute())) {
                    isGenericHttpRequestAllowed = Boolean.valueOf(corsAttributesEntry.getAttributeValue());
                }
            }

            // Stored only after the whole list is processed, so an exception while reading rows is
            // logged and no entry is replaced.
            getInstance().put(CORSAttributesType.WHITELISTED_DOMAIN.getCorsAttribute(), validDomains);
            getInstance().put(CORSAttributesType.ALLOWED_URL.getCorsAttribute(), allowedUrls);
            getInstance().put(CORSAttributesType.SUPPORTED_METHOD.getCorsAttribute(), supportedMethods);
            getInstance().put(CORSAttributesType.ALLOWED_HEADER.getCorsAttribute(), allowedHeaders);
            getInstance().put(CORSAttributesType.IS_CREDENTIAL_SUPPORTED.getCorsAttribute(), isCredentialsSupported);
            getInstance().put(CORSAttributesType.IS_HTTP_REQUEST_ALLOWED.getCorsAttribute(), isGenericHttpRequestAllowed);
        } catch (Exception e) {
            LOGGER.error("Exception in fetching attributes from table", e);
        }
    }
}
