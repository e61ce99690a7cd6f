package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionState;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the session context of each end user's session in the application cache inherited from
 * ApplicationRegistry, keyed by session token.
 */
public class RbaSessionContextRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(RbaSessionContextRegistry.class.getName());

    private RbaSessionContextRegistry instance;

    private static RbaSessionContextRegistry STATIC_INSTANCE;

    /** Initialize the cache manager and application cache instance */
    public RbaSessionContextRegistry(final AppCacheManager cacheManager, final String cacheName, final int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction replaces the shared instance, so getInstance returns the most recently
        // built registry, or null before any is built.
        STATIC_INSTANCE = this;
    }

    public static synchronized RbaSessionContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Update the session context for the specified session token in the in-memory cache instance.
     *
     * @param sessionToken the session token corresponding to the end user.
     * @param sessionContext the session context object corresponding to the current token and end user.
     */
    public void updateSessionContextUser(RbaSessionToken sessionToken, RbaSessionContext sessionContext) {
        LOGGER.debug("updateSessionStateForEndUser - session token: {}, session context: {}", sessionToken, sessionContext);
        // Runs before the put, so whatever this call records on the context is in place when it is
        // cached.
        sessionContext.setCurrentStateForStateMachine();
        // Writes through the shared instance, which may be a different object than this one if
        // several registries were built.
        getInstance().put(sessionToken, sessionContext);
    }

    /**
     * Update the current state for the state machine for the specified session token in the registry.
     *
     * @param sessionToken the session token corresponding to the end user.
     * @param currentState the current state of the state machine corresponding to the user and session token.
     */
    public void updateCurrentSessionState(RbaSessionToken sessionToken, RbaSessionState currentState) {
        LOGGER.debug("updateSessionStateForEndUser - session token: {}, session state: {}", sessionToken, currentState);
        // A missing entry is created and cached by this lookup, so this call can also start a new
        // session context.
        RbaSessionContext sessionContext = getSessionContext(sessionToken);
        if(sessionContext != null) {
            sessionContext.setCurrentState(currentState);
        }
    }

    /**
     * Retrieve the session context corresponding to the session token from the in-memory cache instance,
     * creating and storing a new one if none is cached yet.
     *
     * @param sessionToken the session token for which the session context should be retrieved.
     * @return the session context corresponding to the session token from cache.
     */
    public RbaSessionContext getSessionContext(RbaSessionToken sessionToken) {
        LOGGER.debug("getSessionContextForToken - session token: {}", sessionToken);
        RbaSessionContext sessionContext = null;
        Object sessionContextObj = getInstance().get(sessionToken);
        // On a miss a fresh context is built and stored through updateSessionContextUser, so the
        // new entry gets the same preparation as any other put.
        if (sessionContextObj == null) {
            sessionContext = new RbaSessionContext(sessionToken);
            getInstance().updateSessionContextUser(sessionToken, sessionContext);
        } else {
            sessionContext = (RbaSessionContext) sessionContextObj;
            // A hit restores the state machine from the stored current state, the counterpart of
            // the step taken before caching.
            sessionContext.configureStateMachineFromCurrentState();
        }
        return sessionContext;
    }

    /**
     * Determines if the session context state corresponding to the specified session token exists in the in-memory registry.
     *
     * @param sessionToken the session token for which the session context should be checked if it exists.
     * @return boolean value to check if the corresponding session context exists in cache.
     */
    public boolean isExistingSessionToken(RbaSessionToken sessionToken) {
        return getSessionContext(sessionToken) != null;
    }

    /**
     * Get the session context corresponding to the specified session uuid from the in-memory registry.
     *
     * @param sessionUuid the session UUID or token corresponding to the user's session context.
     * @param endUserKey provides the customerId and the corresponding end user key.
     * @return the session context corresponding to the current user session.
     */
    public RbaSessionContext getSessionContext(String sessionUuid, EndUserKey endUserKey) {
        // The token is built from customer ID, end-user key and session UUID in that order, so a
        // lookup by these parts reaches the entry stored under an equal token.
        RbaSessionToken sessionToken = new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), sessionUuid);
        return getSessionContext(sessionToken);
    }

    /**
     * Remove the session context from the in-memory registry corresponding to the specified
     * session token.
     *
     * @param sessionToken The session token for which the session context is to be removed from cache.
     */
    public void removeSessionContext(RbaSessionToken sessionToken) {
        LOGGER.debug("removeSessionContext - session token: {}", sessionToken);
        // Evicts through the shared instance, like every other write here.
        getInstance().evict(sessionToken);
    }

}
