/*
 * Tracks per-user MFA attempt limits in the application cache, keyed by customer ID and user ID.
 * An entry is created with all attempts remaining and is read back for lock and remaining-attempt
 * checks. A changed object reaches the cache only through updateMfaRateLimit or resetAttempts,
 * which put it again under its key. Every method uses the most recently constructed instance
 * rather than this one.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.dto.MfaRateLimit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static java.lang.Math.toIntExact;

public class MfaContextRegistry extends ApplicationRegistry {
    private static final Logger LOGGER = LogManager.getLogger(MfaContextRegistry.class.getName());

    private final static String MFA_RATE_LIMIT_KEY = "MFA_RATE_LIMIT_";

    private static MfaContextRegistry STATIC_INSTANCE;

    public MfaContextRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized MfaContextRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * Get rate limit details for user
     *
     * @return mfa details
     */
    public MfaRateLimit getMfaRateLimitDetails(Long customerId, Long userId) {
        // For example, customer 7 and user 42 give the key MFA_RATE_LIMIT_7_42.
        String key = MFA_RATE_LIMIT_KEY + customerId + "_" + userId;
        return (MfaRateLimit) MfaContextRegistry.getInstance().get(key);
    }


    /**
     * Add an entry into the MFA Rate Limit cache
     */
    public void addMfaRateLimit(Long customerId, Long userId, int maxAttempts) {
        MfaRateLimit mfaRateLimit = new MfaRateLimit();
        mfaRateLimit.setEndUserId(userId);
        mfaRateLimit.setMaxAttempts(maxAttempts);
        // A new entry starts with the remaining attempts equal to the maximum.
        mfaRateLimit.setRemainingAttempts(toIntExact(maxAttempts));
        String key = MFA_RATE_LIMIT_KEY + customerId + "_" + userId;
        MfaContextRegistry.getInstance().put(key, mfaRateLimit);
    }


    /**
     * Reset attempts and update MFA Rate Limit
     */
    public void resetAttempts(Long customerId, MfaRateLimit mfaRateLimit) {
        mfaRateLimit.resetAttempts();
        updateMfaRateLimit(customerId, mfaRateLimit);
    }

    /**
     * Update MFA Rate Limit
     */
    public void updateMfaRateLimit(Long customerId, MfaRateLimit mfaRateLimit) {
        // The user part of the key comes from the object's end-user ID, so that ID must be set, as
        // addMfaRateLimit does; otherwise the key ends in null.
        String key = MFA_RATE_LIMIT_KEY + customerId + "_" + mfaRateLimit.getEndUserId();
        MfaContextRegistry.getInstance().put(key, mfaRateLimit);
    }

    /**
     * Check if user is locked currently
     */
    public boolean isUserLocked(Long customerId, Long userId) {
        // Dereferences the cached entry directly, so an entry must already exist for this user,
        // for example one created by addMfaRateLimit.
        return getMfaRateLimitDetails(customerId, userId).isLocked();
    }

    /**
     * Get remaining attempts for user
     */
    public int remainingAttempts(Long customerId, Long userId) {
        // Same precondition as isUserLocked: the entry must already exist for this user.
        return getMfaRateLimitDetails(customerId, userId).getRemainingAttempts();
    }

    /**
     * Evict an entry from MFA cache.
     */
    public void deleteFromMfaCache(Long customerId, Long userId) {
        String key = MFA_RATE_LIMIT_KEY + customerId + "_" + userId;
        // A failure during eviction is logged and swallowed, so the caller carries on even if the
        // entry is still in the cache.
        try {
            LOGGER.trace("Deleting MFA Cache for customerId {}, userId {}", customerId, userId);
            MfaContextRegistry.getInstance().evict(key);
        } catch (Exception e) {
            LOGGER.error("Failed to delete MFA cache for customerId {}, userId {}: {}", customerId, userId,
                    e.getMessage(), e);
        }
    }
}
