/*
 * Keeps MagicLinkSessionContext objects in an application cache keyed by a unique magic-link id.
 * Every static helper reaches that cache through the single instance the constructor records. An
 * instance must therefore be constructed before any helper is called, or getInstance() yields
 * null. Null ids are ignored on store and evict and give null on lookup. The two field getters
 * reuse the lookup, so a missing entry also yields null.
 */
package com.lanvirio.mobileauth.otp.magiclink.registry;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkSessionContext;

import java.io.Serializable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class MagicLinkSessionRegistry extends ApplicationRegistry implements Serializable {
    /**
     * Holds the most recently constructed registry; each new construction replaces it.
     */
    private static MagicLinkSessionRegistry STATIC_INSTANCE;

    public static synchronized MagicLinkSessionRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    protected MagicLinkSessionRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Recording the instance here is what lets the static helpers below reach the cache
        // without any injection.
        STATIC_INSTANCE = this;
    }

    /**
     * Does nothing when either argument is null, so nothing is cached under a null key or with a
     * null value.
     */
    public static void storeMagicLinkSessionContext(String uniqueMagicId, MagicLinkSessionContext context) {
        if (uniqueMagicId != null && context != null) {
            getInstance().put(uniqueMagicId, context);
            log.debug("Stored MagicLinkSessionContext in cache for uniqueMagicId: {}", uniqueMagicId);
        }
    }

    public static MagicLinkSessionContext getMagicLinkSessionContext(String uniqueMagicId) {
        if (uniqueMagicId == null) {
            return null;
        }

        Object context = getInstance().get(uniqueMagicId);
        if (context != null) {
            log.debug("Retrieved MagicLinkSessionContext from cache for uniqueMagicId: {}", uniqueMagicId);
            return (MagicLinkSessionContext) context;
        }

        log.debug("No MagicLinkSsoSessionContext found in cache for uniqueMagicId: {}", uniqueMagicId);
        return null;
    }

    public static void evictMagicLinkSessionContext(String uniqueMagicId) {
        if (uniqueMagicId != null) {
            getInstance().evict(uniqueMagicId);
            log.debug("Evicted MagicLinkSessionContext from cache for uniqueMagicId: {}", uniqueMagicId);
        }
    }

    /**
     * Returns null both when no context is cached for the id and when the cached context has no
     * session id.
     */
    public static String getSessionId(String uniqueMagicId) {
        MagicLinkSessionContext context = getMagicLinkSessionContext(uniqueMagicId);
        if (context != null) {
            return context.getSessionId();
        }
        return null;
    }

    public static String getIdpSessionTokenUuid(String uniqueMagicId) {
        MagicLinkSessionContext context = getMagicLinkSessionContext(uniqueMagicId);
        if (context != null) {
            return context.getIdpSessionTokenUuid();
        }
        return null;
    }
}
