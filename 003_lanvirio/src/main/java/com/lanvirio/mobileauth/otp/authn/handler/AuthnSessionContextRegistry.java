/*
 * Caches one AuthnSessionContext per AuthnSessionToken through the ApplicationRegistry superclass,
 * using the cache name and expiry given at construction. The context's state machine is kept as a
 * recorded state: updateSessionContextUser records the current state into the context before
 * caching it, and getSessionContext rebuilds the machine from that record on read, so each read
 * must be followed by an update for state changes to persist.
 */
package com.lanvirio.mobileauth.otp.authn.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnSessionContextRegistry extends ApplicationRegistry implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionContextRegistry.class.getName());

    private AuthnSessionContextRegistry instance;
    /**
     * Assigned by every constructor call, so getInstance returns the registry built most recently,
     * or null before any is built.
     */
    private static AuthnSessionContextRegistry STATIC_INSTANCE;

    public AuthnSessionContextRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized AuthnSessionContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public void updateSessionContextUser(AuthnSessionToken sessionToken, AuthnSessionContext sessionContext) {
        LOGGER.debug("updateSessionStateForEndUser - session token: {}, session context: {}", sessionToken,
                sessionContext);
        // record the state machine's current state in the context before caching it
        sessionContext.setCurrentStateForStateMachine();
        getInstance().put(sessionToken, sessionContext);
    }

    /**
     * Example: the first request with token T finds nothing, creates a context for T and caches it
     * at once; a second request with T gets the cached object with its state machine rebuilt.
     */
    public AuthnSessionContext getSessionContext(AuthnSessionToken sessionToken) {
        LOGGER.debug("getSessionContextForToken - session token: {}", sessionToken);
        AuthnSessionContext sessionContext = null;

        // get the AuthnSessionContext
        Object sessionContextObj = getInstance().get(sessionToken);

        if (sessionContextObj == null) {
            // session does not exist so create a new one
            sessionContext = new AuthnSessionContext(sessionToken);
            // the new context information is also added to the cache immediately
            getInstance().updateSessionContextUser(sessionToken, sessionContext);
        } else {
            sessionContext = (AuthnSessionContext) sessionContextObj;
            sessionContext.configureStateMachineFromCurrentState();
        }
        return sessionContext;
    }

    /**
     * Because getSessionContext creates a context when none is cached, this returns true for any
     * token and caches a new context for one not seen before.
     */
    public boolean isExistingSessionToken(AuthnSessionToken sessionToken) {
        return (getSessionContext(sessionToken) != null);
    }

    public AuthnSessionContext getSessionContext(String sessionUuid) {
        AuthnSessionToken sessionToken = new AuthnSessionToken(sessionUuid);
        return getSessionContext(sessionToken);
    }

    /**
     * After eviction, the next getSessionContext for the same token starts a fresh context.
     */
    public void removeSessionContext(AuthnSessionToken sessionToken) {
        LOGGER.debug("removeSessionContext - session token: {}", sessionToken);
        getInstance().evict(sessionToken);
    }
}
