/*
 * Keeps one IdpSessionContext per IdpSessionToken in the application cache inherited from
 * ApplicationRegistry, reached through a static handle set by the most recent constructor call.
 * Lookups create and cache a context for unseen tokens, and every write first records the
 * context's state-machine state.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpSessionContextRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpSessionContextRegistry.class.getName());
    private IdpSessionContextRegistry instance;
    /**
     * Assigned in the constructor, so getInstance returns null until a registry is built, and
     * after that it returns the last one constructed.
     */
    private static IdpSessionContextRegistry STATIC_INSTANCE;

    public IdpSessionContextRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized IdpSessionContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * setCurrentStateForStateMachine runs before put, so the cached entry carries the state
     * reached by the latest change.
     */
    public void updateSessionContextUser(IdpSessionToken sessionToken, IdpSessionContext sessionContext) {
        LOGGER.debug("updateSessionStateForEndUser - session token: {}, session context: {}", sessionToken, sessionContext);
        sessionContext.setCurrentStateForStateMachine();
        IdpSessionContextRegistry.getInstance().put(sessionToken, sessionContext);
    }

    /**
     * Never returns null. On a cache miss a new context is created and stored at once, and
     * initializeSessionContext then runs on every lookup, whether new or cached.
     */
    public IdpSessionContext getSessionContext(IdpSessionToken sessionToken) {
        LOGGER.debug("getSessionContextForToken - session token: {}", sessionToken);
        IdpSessionContext sessionContext = null;
        Object sessionContextObj = IdpSessionContextRegistry.getInstance().get(sessionToken);
        if (sessionContextObj == null) {
            sessionContext = new IdpSessionContext(sessionToken);
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken,
                    sessionContext);
        } else {
            sessionContext = (IdpSessionContext) sessionContextObj;
        }
        sessionContext.initializeSessionContext();
        return sessionContext;
    }

    public boolean isExistingSessionToken(IdpSessionToken sessionToken) {
        return getSessionContext(sessionToken) != null ? true : false;
    }

    /**
     * Overload that wraps a raw session UUID in an IdpSessionToken before the lookup.
     */
    public IdpSessionContext getSessionContext(String sessionUuid) {
        IdpSessionToken sessionToken = new IdpSessionToken(sessionUuid);
        return getSessionContext(sessionToken);
    }

    /**
     * After eviction, a later lookup for the same token creates and caches a new context.
     */
    public void removeSessionContext(IdpSessionToken sessionToken) {
        LOGGER.debug("removeSessionContext - session token: {}", sessionToken);
        IdpSessionContextRegistry.getInstance().evict(sessionToken);
    }

}
