/*
 * Caches MFA contexts per session id in the inherited application cache, each wrapped with its own
 * expiry time so that stale entries are dropped on read. All public operations are static and act
 * on the most recently constructed registry. A registry must therefore be built before put, get,
 * alias or evict do anything; until then writes are logged and skipped and reads return empty.
 * Lookups follow alias pointers to a target session, and alias moves a context from an existing
 * session id to a new one.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;

import java.io.Serializable;
import java.time.Instant;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * Registry for MFA contexts.
 * <p>
 * - Stores the latest known MfaContext by sessionId, and optional session-id aliases.
 */
@Slf4j
public class MfaAuthContextRegistry extends ApplicationRegistry implements Serializable {
    private static final String KEY_PREFIX = "MFA_CTX_";
    private static final String ALIAS_PREFIX = "MFA_CTX_ALIAS_";
    public static final int DEFAULT_TTL_SECONDS = 90 * 60;
    /**
     * Set by every constructor call; the last registry created is the one all static methods use.
     */
    private static MfaAuthContextRegistry STATIC_INSTANCE;
    /**
     * Optional; while null, TTL resolution falls back to the default instead of reading customer
     * options.
     */
    private MfaContextCaptureHandler mfaContextCaptureHandler;

    public MfaAuthContextRegistry(AppCacheManager appCacheManager, String cacheName, int persistentExpirationTime) {
        super(appCacheManager, cacheName, persistentExpirationTime);
        STATIC_INSTANCE = this;
    }

    public void setMfaContextCaptureHandler(MfaContextCaptureHandler mfaContextCaptureHandler) {
        this.mfaContextCaptureHandler = mfaContextCaptureHandler;
    }

    public static synchronized MfaAuthContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static void put(MfaContext mfaContext) {
        put(mfaContext, DEFAULT_TTL_SECONDS);
    }

    /**
     * A null or non-positive ttlSeconds is resolved through customer options, see
     * resolveTtlInSeconds.
     */
    public static void put(MfaContext mfaContext, Integer ttlSeconds) {
        if (mfaContext == null) return;
        put(mfaContext.getSessionId(), mfaContext, ttlSeconds);
    }

    public static void put(String sessionId, MfaContext mfaContext, Integer ttlSeconds) {
        if (StringUtils.isBlank(sessionId) || mfaContext == null) return;
        MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            log.warn("MfaAuthContextRegistry is not initialized. Skipping put for sessionId={}",  sessionId);
            return;
        }
        int resolvedTtl = instance.resolveTtlInSeconds(ttlSeconds, mfaContext.getCustomerId());
        // Expiry is stored as absolute epoch millis, e.g. a resolved TTL of 5400 s written at time
        // T expires at T plus 5,400,000 ms.
        long expiryAt = Instant.now().plusSeconds(resolvedTtl).toEpochMilli();
        instance.put(KEY_PREFIX + sessionId, new StoredMfaContext(mfaContext, expiryAt));
    }

    public static Optional<MfaContext> get(String sessionId) {
        if (StringUtils.isBlank(sessionId)) return Optional.empty();
        MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            return Optional.empty();
        }
        // A fresh visited set per call keeps cycle detection local to this one lookup.
        return instance.getInternal(sessionId, new HashSet<>())
                .map(StoredMfaContext::context);
    }

    public static void alias(String newSessionId, String existingSessionId) {
        if (StringUtils.isBlank(newSessionId) || StringUtils.isBlank(existingSessionId)) return;
        if (StringUtils.equals(newSessionId, existingSessionId)) return;

        MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            log.warn("MfaAuthContextRegistry is not initialized. Skipping alias {} -> {}", newSessionId, existingSessionId);
            return;
        }


        // The lookup is done before copying, so an unknown or expired existing session leaves the
        // new id unset.
        if(!get(existingSessionId).isPresent()){
            log.warn("Not found MFA context with session id : "+existingSessionId+" Skipping update with new session id "+newSessionId);
            return;
        }
        MfaContext mfaContext=get(existingSessionId).get();
        // Passing a null TTL gives the copy a freshly resolved lifetime rather than the time left
        // on the old entry.
        put(newSessionId, mfaContext, null);
        // Removing the old id after the copy means the context is reachable only under the new
        // session id afterwards.
        evict(existingSessionId);
    }

    public static void evict(String sessionId) {
        if (StringUtils.isBlank(sessionId)) return;
        MfaAuthContextRegistry instance = getInstance();
        if (instance == null) return;
        // Cast targets the inherited cache eviction, not this static method
        ((ApplicationRegistry) instance).evict(KEY_PREFIX + sessionId);
        ((ApplicationRegistry) instance).evict(ALIAS_PREFIX + sessionId);
    }

    /**
     * Precedence is an explicit positive TTL, then a positive value from the capture handler
     * reading the customer's options, else 5400 s. Any exception during the option lookup also
     * yields 5400 s, so a put is not lost to a TTL failure.
     */
    private int resolveTtlInSeconds(Integer ttlSeconds, Long customerId) {
        try {
            if (ttlSeconds != null && ttlSeconds > 0) {
                return ttlSeconds;
            }
            if (customerId == null || mfaContextCaptureHandler == null) {
                return DEFAULT_TTL_SECONDS;
            }
            Map<String, String> options = OptionsHandlerProvider.getAllCustomerOptions(customerId);
            Integer ttl = mfaContextCaptureHandler.resolveMfaContextTtlSeconds(options);
            if (ttl == null || ttl <= 0) {
                return DEFAULT_TTL_SECONDS;
            }
            return ttl;
        } catch (Exception e) {
            log.warn("Unable to resolve MFA context TTL; using default {}s (customerId={})", DEFAULT_TTL_SECONDS, customerId, e);
            return DEFAULT_TTL_SECONDS;
        }
    }

    private Optional<StoredMfaContext> getInternal(String sessionId, Set<String> visited) {
        // Guards against alias cycles
        if (visited.contains(sessionId)) return Optional.empty();
        visited.add(sessionId);

        // A direct entry wins over an alias stored for the same session id.
        Object obj = super.get(KEY_PREFIX + sessionId);
        if (obj instanceof StoredMfaContext storedMfaContext) {
            // Expired entries are evicted when read, so the cache is cleaned lazily.
            if (storedMfaContext.isExpired()) {
                super.evict(KEY_PREFIX + sessionId);
                return Optional.empty();
            }
            return Optional.of(storedMfaContext);
        }
        Object aliasObj = super.get(ALIAS_PREFIX + sessionId);
        if (aliasObj instanceof AliasPointer aliasPointer) {
            if (aliasPointer.isExpired()) {
                super.evict(ALIAS_PREFIX + sessionId);
                return Optional.empty();
            }
            // Recursion shares the visited set, so an alias chain that returns to an already seen
            // id ends as empty instead of looping.
            return getInternal(aliasPointer.targetSessionId(), visited);
        }
        return Optional.empty();
    }

    private record StoredMfaContext(MfaContext context, long expiresAtEpochMillis) implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Uses strictly greater than, so an entry is still valid at exactly its expiry
         * millisecond.
         */
        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAtEpochMillis;
        }
    }

    private record AliasPointer(String targetSessionId, long expiresAtEpochMillis) implements Serializable {
        private static final long serialVersionUID = 1L;
        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAtEpochMillis;
        }
    }
}
