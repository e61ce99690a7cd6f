package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BackupCodeRateLimit;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry for managing backup code generation rate limit operations.
 *
 * <p>
 * This class tracks backup-code generation attempts per user to enforce rate
 * limiting.
 * </p>
 *
 * <p>
 * <strong>Cache Key Pattern:</strong> {@code BACKUP_CODE_RATE_LIMIT_{customerId}_{userId}}
 * </p>
 *
 * @see BackupCodeRateLimit
 */
public class BackupCodeRateLimitRegistry extends ApplicationRegistry {

	private static final Logger LOGGER = LogManager.getLogger(BackupCodeRateLimitRegistry.class.getName());

	private static final String BACKUP_CODE_RATE_LIMIT_KEY = "BACKUP_CODE_RATE_LIMIT_";

	/** Static reference to the most recently constructed instance */
	private static BackupCodeRateLimitRegistry STATIC_INSTANCE;

	/**
	 * One lock per cache key, so different users never block each other. Entries are removed once
	 * no thread holds them, so the map does not keep a lock for every user ever seen.
	 */
	private final ConcurrentHashMap<String, KeyLock> keyLocks = new ConcurrentHashMap<>();

	/**
	 * Constructor for backup code rate limit registry.
	 *
	 * @param appCacheManager the cache manager instance
	 * @param cacheName       the cache name
	 * @param cacheExpiry     the cache expiry
	 */
	public BackupCodeRateLimitRegistry(AppCacheManager appCacheManager, String cacheName, int cacheExpiry) {
		super(appCacheManager, cacheName, cacheExpiry);
		// Each construction overwrites this reference, so getInstance returns the last registry
		// built, not necessarily the first.
		STATIC_INSTANCE = this;
	}

	/**
	 * Singleton getter for components that cannot have the registry injected.
	 *
	 * @return singleton instance or null if not initialized yet
	 *         (e.g., during early startup)
	 */
	public static synchronized BackupCodeRateLimitRegistry getInstance() {
		return STATIC_INSTANCE;
	}

	/**
	 * Gets the BackupCodeRateLimit entity from cache.
	 *
	 * <p>
	 * Retrieves the current rate limit tracking data for the specified user.
	 * If no data exists, returns null (caller should create a new instance).
	 * </p>
	 *
	 * @param customerId the customer's ID
	 * @param userId the user's ID
	 * @return BackupCodeRateLimit object from cache, or null if not found
	 */
	public BackupCodeRateLimit getBackupCodeRateLimit(Long customerId, Long userId) {
		return (BackupCodeRateLimit) get(buildRateLimitKey(customerId, userId));
	}

	/**
	 * Updates the BackupCodeRateLimit entity in cache.
	 *
	 * <p>
	 * Stores the updated rate limit tracking data for the specified user.
	 * </p>
	 *
	 * @param customerId the customer's ID
	 * @param userId the user's ID
	 * @param backupCodeRateLimit BackupCodeRateLimit object to store
	 */
	public void updateBackupCodeRateLimit(Long customerId, Long userId, BackupCodeRateLimit backupCodeRateLimit) {
		put(buildRateLimitKey(customerId, userId), backupCodeRateLimit);
	}

	/**
	 * Atomically checks and consumes a backup-code generation slot for the
	 * customer-user pair.
	 *
	 * <p>This prevents a check-then-update race where two concurrent requests can both
	 * pass canGenerate() before either records the generation.</p>
	 */
	public boolean tryConsumeSlot(Long customerId, Long userId) {
		validateInputs(customerId, userId);
		String key = buildRateLimitKey(customerId, userId);

		// Acquired before the try so that releaseKeyLock only runs after the reference count was
		// actually incremented.
		KeyLock keyLock = acquireKeyLock(key);
		try {
			// Holding the key's monitor makes read, check, record and write one step, so two
			// concurrent requests cannot both pass canGenerate.
			synchronized (keyLock.monitor) {
				BackupCodeRateLimit entity = getBackupCodeRateLimit(customerId, userId);
				// No cached entry means no generations recorded yet, so a fresh entity starts the
				// count.
				if (entity == null) {
					entity = new BackupCodeRateLimit();
				}

				if (!entity.canGenerate()) {
					LOGGER.debug("Backup code generation rate limit reached for customerId={}, userId={}", customerId, userId);
					// A denied attempt writes nothing back, so it does not consume a slot.
					return false;
				}

				entity.recordGeneration();
				// The recorded generation only counts for later calls once it is stored back under
				// the same key.
				updateBackupCodeRateLimit(customerId, userId, entity);
				return true;
			}
		} finally {
			releaseKeyLock(key, keyLock);
		}
	}

	private static String buildRateLimitKey(Long customerId, Long userId) {
		// For example, customerId 7 and userId 42 give "BACKUP_CODE_RATE_LIMIT_7_42".
		return BACKUP_CODE_RATE_LIMIT_KEY + customerId + "_" + userId;
	}

	private static void validateInputs(Long customerId, Long userId) {
		if (customerId == null) {
			throw new IllegalArgumentException("customerId cannot be null");
		}
		if (userId == null) {
			throw new IllegalArgumentException("userId cannot be null");
		}
	}

	private KeyLock acquireKeyLock(String key) {
		// compute runs atomically for the key, so an acquire cannot interleave with a release
		// removing the entry. The caller gets either the live lock with its count raised or a new
		// one.
		return keyLocks.compute(key, (k, existing) -> {
			KeyLock l = existing;
			if (l == null) {
				l = new KeyLock();
			}
			l.refCount.incrementAndGet();
			return l;
		});
	}

	private void releaseKeyLock(String key, KeyLock keyLock) {
		keyLocks.computeIfPresent(key, (k, existing) -> {
			// The mapped lock is a newer one than the caller holds, so it is left untouched.
			if (existing != keyLock) {
				return existing;
			}
			int remaining = existing.refCount.decrementAndGet();
			if (remaining < 0) {
				LOGGER.warn("Key lock refCount became negative for key={}", key);
				existing.refCount.set(0);
				return null;
			}
			// Dropping the entry at zero is safe because no thread still holds this lock. The next
			// acquire creates a new one.
			return remaining == 0 ? null : existing;
		});
	}

	private static final class KeyLock {
		private final Object monitor = new Object();
		private final AtomicInteger refCount = new AtomicInteger(0);
	}
}
