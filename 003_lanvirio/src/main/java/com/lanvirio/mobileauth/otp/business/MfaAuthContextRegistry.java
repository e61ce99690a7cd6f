/*
 * Keeps MFA contexts in the application cache under prefixed session-ID keys. Each context is
 * wrapped with an absolute expiry timestamp that is checked on every read, and an expired entry is
 * evicted when found. All public operations are static and go through the most recently
 * constructed instance, so put, get, alias and evict do nothing until one has been built. Moving a
 * context copies it under the new key with a fresh default TTL and only then evicts the old keys.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.dto.MfaContext;

import java.io.Serializable;
import java.time.Instant;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * Registry storing MFA contexts by session ID, each with an expiry time.
 *
 * <p>Lookups follow alias entries to the session ID they point to; a context can be moved
 * to a new session ID with {@link #alias(String, String)}.
 */
@Slf4j
public class MfaAuthContextRegistry extends ApplicationRegistry implements Serializable {

    private static final String KEY_PREFIX = "MFA_CTX_";
    private static final String ALIAS_PREFIX = "MFA_CTX_ALIAS_";

    /** Default TTL for stored MFA context (seconds). */
    public static final int DEFAULT_TTL_SECONDS = 90 * 60; // 5400

    /**
     * Overwritten by every constructor call, so the last instance created is the one all static
     * methods use.
     */
    private static MfaAuthContextRegistry STATIC_INSTANCE;

    public MfaAuthContextRegistry(AppCacheManager cacheManager, String cacheName, int expirySeconds) {
        super(cacheManager, cacheName, expirySeconds);
        STATIC_INSTANCE = this;
    }

    public static synchronized MfaAuthContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * The expiry is an absolute wall-clock time: an entry is still valid at exactly
     * expiresAtEpochMillis and counts as expired one millisecond later.
     */
    private record StoredMfaContext(MfaContext context, long expiresAtEpochMillis) implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAtEpochMillis;
        }
    }

    /**
     * Points one session ID at another; getInternal follows the pointer only while it has not
     * expired.
     */
    private record AliasPointer(String targetSessionId, long expiresAtEpochMillis) implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAtEpochMillis;
        }
    }

    public static void put(MfaContext context) {
        put(context, DEFAULT_TTL_SECONDS);
    }

    public static void put(MfaContext context, Integer ttlSeconds) {
        if (context == null) {
            return;
        }
        put(context.getSessionId(), context, ttlSeconds);
    }

    public static void put(String sessionId, MfaContext context, Integer ttlSeconds) {
        if (StringUtils.isBlank(sessionId) || context == null) {
            return;
        }

        final MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            log.warn("MfaAuthContextRegistry is not initialized. Skipping put for sessionId={}", sessionId);
            return;
        }

        // A null, zero or negative TTL falls back to 5400 seconds. With a TTL of 60 and the
        // current time at 1000000 ms, the stored expiry is 1060000 ms.
        final int ttl = (ttlSeconds != null && ttlSeconds > 0) ? ttlSeconds : DEFAULT_TTL_SECONDS;
        final StoredMfaContext stored = new StoredMfaContext(
                context,
                Instant.now().plusSeconds(ttl).toEpochMilli()
        );
        // Uses the inherited instance put. The prefix keeps context entries apart from alias
        // entries stored in the same cache.
        instance.put(KEY_PREFIX + sessionId, stored);
    }

    /**
     * Retrieve an MFA context by session ID (follows alias chains if present).
     */
    public static Optional<MfaContext> get(String sessionId) {
        if (StringUtils.isBlank(sessionId)) {
            return Optional.empty();
        }
        final MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            return Optional.empty();
        }

        // A new visited set for each lookup bounds alias chains, so a cycle such as A to B to A
        // ends with an empty result instead of recursing forever.
        return instance.getInternal(sessionId, new HashSet<>())
                .map(StoredMfaContext::context);
    }

    /**
     * Move the MFA context stored under the old session ID to the new session ID.
     */
    public static void alias(String newSessionId, String oldSessionId) {
        if (StringUtils.isBlank(newSessionId) || StringUtils.isBlank(oldSessionId)) {
            return;
        }
        if (StringUtils.equals(newSessionId, oldSessionId)) {
            return;
        }

        final MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            log.warn("MfaAuthContextRegistry is not initialized. Skipping alias {} -> {}", newSessionId, oldSessionId);
            return;
        }

        // An absent or expired old context leaves both session IDs untouched.
        if (get(oldSessionId).isEmpty()) {
            log.warn("Not found MFA context with session id : {} Skipping update with new session id {}", oldSessionId, newSessionId);
            return;
        }

        final MfaContext mfaContext = get(oldSessionId).get();
        // A null TTL stores the copy with the default 5400-second lifetime, not with whatever time
        // the old entry had left.
        put(newSessionId, mfaContext, null);
        // Evict old entry after successful update
        evict(oldSessionId);
    }

    /**
     * Remove the MFA context and the alias entry stored for the given session ID.
     */
    public static void evict(String sessionId) {
        if (StringUtils.isBlank(sessionId)) {
            return;
        }
        final MfaAuthContextRegistry instance = getInstance();
        if (instance == null) {
            return;
        }
        // Cast to Object so the cache's evict is called rather than this static method
        instance.evict((Object) (KEY_PREFIX + sessionId));
        instance.evict((Object) (ALIAS_PREFIX + sessionId));
    }

    /**
     * The direct context key is checked first, so a context stored under a session ID takes
     * precedence over an alias stored under the same ID.
     */
    private Optional<StoredMfaContext> getInternal(String sessionId, Set<String> visited) {
        if (visited.contains(sessionId)) {
            return Optional.empty();
        }
        visited.add(sessionId);

        // super.get reads the cache directly and does not go through this class's static
        // get(String).
        final Object raw = super.get(KEY_PREFIX + sessionId);
        if (raw instanceof StoredMfaContext storedMfaContext) {
            if (storedMfaContext.isExpired()) {
                super.evict(KEY_PREFIX + sessionId);
                return Optional.empty();
            }
            return Optional.of(storedMfaContext);
        }

        final Object aliasRaw = super.get(ALIAS_PREFIX + sessionId);
        if (aliasRaw instanceof AliasPointer pointer) {
            if (pointer.isExpired()) {
                super.evict(ALIAS_PREFIX + sessionId);
                return Optional.empty();
            }
            return getInternal(pointer.targetSessionId(), visited);
        }

        return Optional.empty();
    }

}
