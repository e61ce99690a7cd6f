/*
 * Session-scoped cache of SecurityCodesContext objects keyed by AuthnSessionToken, built on
 * ApplicationRegistry's cache, name and expiry. The static getInstance returns the most recently
 * constructed registry, and both methods act on that instance rather than on this one.
 */
package com.lanvirio.mobileauth.otp.securityCodes.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityCodesRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(SecurityCodesRegistry.class.getName());

    private SecurityCodesRegistry instance;

    /**
     * Overwritten by every constructor call, so if several registries are built, the last one
     * wins.
     */
    private static SecurityCodesRegistry STATIC_INSTANCE;

    public SecurityCodesRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    /**
     * Returns null until a registry has been constructed, so any caller that runs earlier gets a
     * NullPointerException on first use.
     */
    public synchronized static SecurityCodesRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public void updateSessionContextUser(AuthnSessionToken sessionToken,
                                         SecurityCodesContext securityCodesContext) {
        LOGGER.debug("SecurityCodeRegistry updateSessionStateForEndUser - " +
                        "session token: {}, session context: {}",
                sessionToken, securityCodesContext);

        // The state machine's current state is captured before the put, so the cached context
        // carries the state that getSessionContext later restores.
        securityCodesContext.setCurrentStateForStateMachine();
        getInstance().put(sessionToken, securityCodesContext);
    }

    public SecurityCodesContext getSessionContext(
            AuthnSessionToken sessionToken) {
        LOGGER.debug("SecurityCodesRegistry getSessionContextForToken - " +
                "session token: {}", sessionToken);

        Object securityCodesContextObj = getInstance().get(sessionToken);
        SecurityCodesContext securityCodesContext;

        // On a miss, a new context is created and stored at once, so repeated lookups for the same
        // token return the cached entry instead of building a new one.
        if (securityCodesContextObj == null) {
            securityCodesContext = new SecurityCodesContext(sessionToken);
            getInstance().updateSessionContextUser(sessionToken, securityCodesContext);
        } else {
            securityCodesContext = ((SecurityCodesContext) securityCodesContextObj);
            // A cached context holds only its saved state, so the state machine is rebuilt from
            // that state before the context is handed back.
            securityCodesContext.configureStateMachineFromCurrentState();
        }
        return securityCodesContext;
    }

}
