package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * This registry serves to maintain a list of requests made by use that are awaiting
 * verification. It clears the entries after some time-to-live period is expired or if the request is verified.
 * @see ApplicationRegistry
 */

public class RequestRegistry extends ApplicationRegistry implements Serializable {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = LogManager.getLogger(RequestRegistry.class.getName());
    /**
     * Request instance
     */
    private RequestRegistry instance;
    /**
     * Request instance
     */
    private static RequestRegistry STATIC_INSTANCE;

    /**
     * Constructs a new instance of the RequestRegistry class.
     *
     * @param cacheManager {@link AppCacheManager} provides the respective caching service instance
     * @param cacheName    cache Name
     * @param expiry       cache expiration time
     */
    public RequestRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction replaces the static instance, so the static helpers act on the
        // registry built last; before any is built, getInstance returns null and every helper
        // throws NullPointerException.
        STATIC_INSTANCE = this;
    }

    public static synchronized RequestRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Returns validation status of the specified state.
     *
     * @param endUserKey validation request id
     * @return validation status
     */
    public static StatusCode getRequestValidationStatus(EndUserKey endUserKey) {
        Object validationStatusObj = getInstance().get(endUserKey);
        // A missing or expired entry gives null, which callers must read as "no pending request"
        // rather than as a status; anything other than a StatusCode under the key fails the cast.
        return validationStatusObj == null ? null : (StatusCode) validationStatusObj;
    }

    /**
     * Adds request to the registry.
     *
     * @param endUserKey           validation request id
     * @param validationStatus validation status
     */
    public static void addRequest(EndUserKey endUserKey, StatusCode validationStatus) {
        getInstance().put(endUserKey, validationStatus);
        LOGGER.debug("REQUEST ADDED TO REGISTRY");
    }

    /**
     * Removes request with specified state from registry.
     *
     * @param endUserKey validation request id
     */
    public static void removeRequest(EndUserKey endUserKey) {
        getInstance().evict(endUserKey);
        LOGGER.debug("REQUEST REMOVED FROM REGISTRY");
    }

    /**
     * Updates request status of specified user state/uuid.
     *
     * @param endUserKey           validation request id
     * @param validationStatus validation request status
     */
    public static void setRequestStatus(EndUserKey endUserKey, StatusCode validationStatus) {
        // Same put as addRequest, so it creates the entry when none exists; only the log line
        // differs.
        getInstance().put(endUserKey, validationStatus);
        LOGGER.debug("REQUEST UPDATED IN REGISTRY: " + validationStatus);
    }
}
