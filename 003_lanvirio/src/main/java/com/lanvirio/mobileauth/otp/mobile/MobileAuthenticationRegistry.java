/*
 * Static facade over an ApplicationRegistry cache that maps each EndUserKey to a
 * MobileAuthenticationStatus. The constructor saves the newest instance in a static field, and
 * every static helper reaches the cache through getInstance(). A registry must therefore be
 * constructed before any helper runs, or getInstance() returns null and the helper throws
 * NullPointerException. addRequest and updateRequest both put, replacing any earlier status for
 * the key, while removeRequest evicts it.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.MobileAuthenticationStatus;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MobileAuthenticationRegistry extends ApplicationRegistry implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(MobileAuthenticationRegistry.class.getName());
    private MobileAuthenticationRegistry instance;
    private static MobileAuthenticationRegistry STATIC_INSTANCE;

    public MobileAuthenticationRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction overwrites the shared instance, so the static helpers use whichever
        // registry was built last.
        STATIC_INSTANCE = this;
    }

    public static synchronized MobileAuthenticationRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static MobileAuthenticationStatus getRequestStatus(EndUserKey endUserEmail) {

        Object validationStatusObj = getInstance().get(endUserEmail);
        // Gives null when the cache holds nothing for this key.
        return validationStatusObj == null ? null : (MobileAuthenticationStatus) validationStatusObj;
    }

    public static void addRequest(EndUserKey endUserEmail, MobileAuthenticationStatus status) {
        getInstance().put(endUserEmail, status);
        LOGGER.debug("REQUEST ADDED TO REGISTRY: {}", status);
    }

    public static void removeRequest(EndUserKey endUserEmail) {
        getInstance().evict(endUserEmail);
        LOGGER.debug("REQUEST REMOVED FROM REGISTRY : {}", endUserEmail.getEndUserKey());
    }

    public static void updateRequest(EndUserKey endUserEmail, MobileAuthenticationStatus status) {
        getInstance().put(endUserEmail, status);
        LOGGER.debug("REQUEST UPDATED TO REGISTRY : {}", status);
    }

}
