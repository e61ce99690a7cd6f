/*
 * Stores app session contexts in an application registry under keys made of a fixed prefix plus
 * the session id; for example, "abc" becomes "app_session_abc". The registry used is the last one
 * constructed, held in a static field.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.idp.session.AppSessionContext;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpAppSessionRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpAppSessionRegistry.class.getName());
    private static final String keyPrefix = "app_session_";

    private static IdpAppSessionRegistry STATIC_INSTANCE;

    protected IdpAppSessionRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized IdpAppSessionRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static AppSessionContext getSessionContext(String sessionId) {
        Object context = null;
        // A NullPointerException here, such as getInstance() returning null before any registry
        // exists, is only logged, and the method then returns null as it would for a cache miss.
        try {
            context = getInstance().get(keyPrefix + sessionId);
            LOGGER.debug(new LogMessage("Fetch SessionContext for txID {} returned {}", sessionId, context));
        } catch (NullPointerException exception) {
            LOGGER.debug("An error occurred trying to fetch the SessionContext");
        }
        return context == null ? null : (AppSessionContext) context;
    }

    /**
     * Overwrites any context already stored for the same session id and returns the argument it
     * was given.
     */
    public static AppSessionContext addSessionContext(String sessionId, AppSessionContext context) {
        LOGGER.debug(new LogMessage("Add/Update SessionContext {} for txID {}", context, sessionId));
        getInstance().put(keyPrefix + sessionId, context);
        return context;
    }

}
