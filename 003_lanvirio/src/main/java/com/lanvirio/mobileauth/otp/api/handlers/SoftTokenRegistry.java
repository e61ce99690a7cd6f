/*
 * Gives static access to a cache-backed ApplicationRegistry holding SoftTokenResponse values keyed
 * by SoftTokenRequest. The constructor records the instance that every static method uses. An
 * instance must therefore be constructed before any static call, or getInstance returns null and
 * the calls throw NullPointerException.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.SoftTokenRequest;
import com.lanvirio.mobileauth.otp.api.dto.SoftTokenResponse;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoftTokenRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(SoftTokenRegistry.class.getName());

    private static SoftTokenRegistry STATIC_INSTANCE;

    public SoftTokenRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction overwrites the shared reference, so the most recently built registry
        // is the one the static methods reach.
        STATIC_INSTANCE = this;
    }

    public static synchronized SoftTokenRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static SoftTokenResponse getSoftTokenResponse(SoftTokenRequest softTokenRequest) {
        Object softTokenResponseObj = getInstance().get(softTokenRequest);
        LOGGER.debug("Fetch token context for request ", softTokenRequest);

        // A missing entry passes through as null. Any other stored object is cast, so a
        // non-SoftTokenResponse value would throw ClassCastException here.
        return softTokenResponseObj == null ? null : (SoftTokenResponse) softTokenResponseObj;
    }

    public static void addSoftTokenResponse(SoftTokenRequest softTokenRequest, SoftTokenResponse softTokenResponse) {
        LOGGER.debug("Add token context for user "+softTokenResponse);
        LOGGER.debug("otpTokenRegistry "+getInstance());
        getInstance().put(softTokenRequest, softTokenResponse);
        // Reads the entry back right after the put, only so it can be logged.
        LOGGER.debug("addSoftToken otp response "+getInstance().get(softTokenRequest));
        LOGGER.debug("otpTokenRegistry After putting response "+getInstance());
    }

    public static void removeSoftTokenRequest(SoftTokenRequest softTokenRequest) {
        LOGGER.debug("Remove token request for user", softTokenRequest);

        getInstance().evict(softTokenRequest);
    }
}
