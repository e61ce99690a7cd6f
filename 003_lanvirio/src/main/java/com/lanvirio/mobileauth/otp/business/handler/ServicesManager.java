/*
 * Sends an authenticated POST to a restart API so that all services restart, and raises a business
 * exception when the reply is blank or lacks the success status text. The restart URL comes from
 * the configured endpoint when that is set. Otherwise it is derived from the origin header of the
 * current Struts servlet request, so that path only works while a request is active. The token
 * header value is taken from an environment variable first and from a property second.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.net.URI;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class ServicesManager {

    private static final String AUTH_HEADER_NAME = "X-Healthcheck-Token";

    /**
     * Read once when the class loads; a blank value switches endpoint resolution to the request
     * origin.
     */
    public static final String RESTART_ENDPOINT = PropertiesRegistry.getProperty("services.restart.endpoint");

    /* Path of the restart API, resolved against the request origin. */
    public static final String RESTART_ENDPOINT_PATH = "/services/api/util/restart";

    /**
     * Captured once at class initialization, so later changes to the environment variable are not
     * seen.
     */
    private static final String AUTH_HEADER_VALUE = System.getenv("MO_SERVICES_UTIL_TOKEN");

    private static final String DEFAULT_RESTART_ENDPOINT = "http://localhost:8072/services/api/util/restart";

    private static final Logger LOGGER = LogManager.getLogger(ServicesManager.class);

    public static void restartAllServices() {
        LOGGER.info("Initiating Restart for ALL Services.");
        String URL = getRestartEndpoint() + "/all";
        HashMap<String, String> headers = new HashMap<>();
        headers.put(AUTH_HEADER_NAME, getAuthValue());
        String response = Http5Utils.sendPostRequest(URL, "", ContentType.APPLICATION_JSON, headers, Boolean.TRUE);

        // Success is a substring test, so any response body that contains the status text passes.
        if (StringUtils.isBlank(response) || !response.contains(AdminAPIStatus.SUCCESS.toString())) {
            LOGGER.error("Service restart failed. Response: {}", response);
            throw new BusinessException(BusinessErrorCode.ERROR_RESTARTING_SERVICES);
        }

    }

    private static String getRestartEndpoint() {
        if (StringUtils.isNotBlank(RESTART_ENDPOINT)) {
            try {
                /* Check if the host for a provided URL is valid. */
                URI uri = URI.create(RESTART_ENDPOINT);
                // A value such as "/services/api" parses but has no host, so it falls through to
                // the default.
                if (StringUtils.isNotBlank(uri.getHost())) {
                    return RESTART_ENDPOINT;
                } else {
                   LOGGER.warn("Configured restart endpoint has no host, falling back to default.");
                }
            } catch (Exception e) {
                LOGGER.warn("Invalid restart endpoint config '{}', error: {}", RESTART_ENDPOINT, e.getMessage());
            }
            // An invalid configured value falls back to the default here and never to the
            // origin-based path.
            return DEFAULT_RESTART_ENDPOINT;
        }

        // fallback: compute based on request origin
        String origin = ServletActionContext.getRequest().getHeader("origin");
        // Without an origin header there is nothing to build a URL from, so the request is
        // rejected.
        if (StringUtils.isBlank(origin)) {
            throw new BusinessException(BusinessErrorCode.INVALID_RESTART_ENDPOINT);
        }

        try {
            URI originUri = URI.create(origin);
            String host = originUri.getHost();

            /* Local origins use the default endpoint. */
            if ("localhost".equalsIgnoreCase(host) || "127.0.0.1".equals(host)) {
                return DEFAULT_RESTART_ENDPOINT;
            }

            // use origin scheme + authority (host:port) and path
            URI restartEndpoint = originUri.resolve(RESTART_ENDPOINT_PATH);
            return restartEndpoint.toString();
        } catch (Exception e) {
            // URI.create throws IllegalArgumentException for a malformed origin, which is reported
            // here as an invalid endpoint.
            LOGGER.error("Could not parse origin header to resolve restart endpoint: {}, error: {}", origin, e.getMessage());
            throw new BusinessException(BusinessErrorCode.INVALID_RESTART_ENDPOINT);
        }
    }


    /**
     * The property is looked up again on each call whenever the environment value is blank.
     */
    private static String getAuthValue() {
        String value = AUTH_HEADER_VALUE;
        if (StringUtils.isBlank(value)) {
            value = PropertiesRegistry.getProperty("services.util.token");
        }
        if (StringUtils.isBlank(value)) {
            throw new BusinessException(BusinessErrorCode.SERVICES_UTIL_TOKEN_NOT_SET);
        }
        LOGGER.trace("AuthHeaderValue resolved.");
        return value;
    }
}
