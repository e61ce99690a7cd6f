/*
 * Stores IdP SAML application session contexts in a cache keyed by session id, which lets a
 * context be saved during one request and fetched in a later one. Construction registers the
 * instance as the shared one. Both static methods go through getInstance(), so a registry must be
 * built before either is called, or getInstance() returns null. Adding under an existing session
 * id replaces the stored context.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSessionContext;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpSAMLAppSessionRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpSAMLAppSessionRegistry.class.getName());
    private static IdpSAMLAppSessionRegistry STATIC_INSTANCE;

    protected IdpSAMLAppSessionRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized IdpSAMLAppSessionRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static IdpSAMLAppSessionContext getSessionContext(String sessionId) {

        Object context = getInstance().get(sessionId);
        LOGGER.debug(new LogMessage("Fetch SessionContext for txID {} returned {}", sessionId, context));
        // A missing entry gives null. Any other stored value is cast, so a value of another type
        // under this key would throw ClassCastException.
        return context == null ? null : (IdpSAMLAppSessionContext) context;
    }

    /**
     * Add or update a session context in the app session registry
     *
     * @param sessionId id of the session
     * @param context session context to be stored
     * @return stored session context
     */
    public static IdpSAMLAppSessionContext addSessionContext(String sessionId, IdpSAMLAppSessionContext context) {

        LOGGER.debug(new LogMessage("Add/Update SessionContext {} for txID {}", context, sessionId));
        getInstance().put(sessionId, context);
        return context;
    }
}
