package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RequestRegistry manages the status of ongoing authentication requests.
 * Request statuses are kept in a cache-backed registry with an expiry time.
 */
public class RequestRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(RequestRegistry.class.getName());

    private RequestRegistry instance;
    private static RequestRegistry STATIC_INSTANCE;

    /**
     * Each construction replaces STATIC_INSTANCE, so every static method works on the most
     * recently built registry.
     */
    public RequestRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    /**
     * Returns null until a registry has been constructed. Every static method below would then
     * throw NullPointerException.
     */
    public static synchronized RequestRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Retrieves the validation status for a specific end user key.
     *
     * @param endUserKey The unique key identifying the end user and request
     * @return StatusCode indicating the current validation status, or null if not found
     */
    public static StatusCode getRequestValidationStatus(EndUserKey endUserKey) {
        Object validationStatusObj = getInstance().get(endUserKey);
        LOGGER.trace("RequestRegistry.get for endUserKey {} (hashCode={}) -> {}",
                endUserKey,
                endUserKey == null ? null : endUserKey.hashCode(),
                validationStatusObj);
        // Throws ClassCastException if anything other than a StatusCode was stored under this key.
        return validationStatusObj == null ? null : (StatusCode) validationStatusObj;
    }

    /**
     * Adds a new request to the registry with its initial status.
     *
     * @param endUserKey The unique key identifying the end user and request
     * @param validationStatus The initial validation status to store
     */
    public static void addRequest(EndUserKey endUserKey, StatusCode validationStatus) {
        // The trace log that follows reads customer id, key, email and phone from endUserKey.
        getInstance().put(endUserKey, validationStatus);
        LOGGER.trace("REQUEST ADDED TO REGISTRY for endUserKey -> customerId={}, endUserKey={}, email={}, phone={}, hashCode={}, status={}",
                endUserKey.getCustomerId(),
                endUserKey.getEndUserKey(),
                endUserKey.getEmail(),
                endUserKey.getPhone(),
                endUserKey.hashCode(),
                validationStatus);
    }

    /**
     * Removes a request from the registry.
     *
     * @param endUserKey The unique key identifying the end user and request to remove
     */
    public static void removeRequest(EndUserKey endUserKey) {
        getInstance().evict(endUserKey);
        LOGGER.debug("REQUEST REMOVED FROM REGISTRY");
    }

    /**
     * Sets or updates the status of an existing request.
     *
     * @param endUserKey The unique key identifying the end user and request
     * @param validationStatus The new status to set
     */
    public static void setRequestStatus(EndUserKey endUserKey, StatusCode validationStatus) {
        // Same put as addRequest with no check for an existing entry, so updating an evicted or
        // expired key creates it again.
        getInstance().put(endUserKey, validationStatus);
        LOGGER.debug("REQUEST UPDATED IN REGISTRY: " + validationStatus);
    }

}
