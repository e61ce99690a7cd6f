/*
 * Keeps one correlation UUID per session id in a cache-backed registry and exposes storing,
 * reading and evicting through static methods on a shared instance.
 */
package com.lanvirio.mobileauth.otp.business;

import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CorrelationIdRegistry extends ApplicationRegistry {

    private static final Logger LOGGER = LogManager.getLogger(CorrelationIdRegistry.class.getName());

    /**
     * Set by the constructor, so it holds the most recently built registry and stays null until
     * one is built.
     */
    public static CorrelationIdRegistry STATIC_INSTANCE;

    public static synchronized CorrelationIdRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    //constructor
    protected CorrelationIdRegistry(AppCacheManager appCacheManager, String cacheName, int expiryTime) {
        super(appCacheManager, cacheName, expiryTime);
        STATIC_INSTANCE = this;
    }

    //store correlationId in session registry
    public static void setCorrealtionIdforActivesession(String sessionID, String correlationID){
        // The id is stored as given, with no check that it is UUID text.
        CorrelationIdRegistry correlationIdRegistry = getInstance();
        correlationIdRegistry.put(sessionID, correlationID);
    }

    /**
     * Returns null when nothing is stored for the session; a stored value that is not UUID text
     * makes UUID.fromString throw IllegalArgumentException.
     */
    public static UUID getCorrelationId(String sessionId) {
        LOGGER.trace("Fetch Correlation-Id from registry for sessionId:{}", sessionId);

        //retrieving correlationId from Registry
        Object correlationId = getInstance().get(sessionId);

        //return correlationId, UUID.fromString(data) in UUID type if data is not null
        return correlationId != null ? UUID.fromString((String) correlationId) : null;
    }

    public static void evictCorrelationIdFromSessionId(String sessionId) {
        LOGGER.debug("Evict Correlation-Id from registry for sessionId:{}", sessionId);
        // Drops the session's entry from the cache-backed registry.
        getInstance().evict(sessionId);
    }
}
