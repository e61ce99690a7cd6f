package com.lanvirio.mobileauth.otp.utils;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for CSRF token generation and validation.
 *
 * <p>
 * Tokens are stored in the application cache keyed by {@code clientId}.
 * </p>
 *
 * <h3>Concurrency &amp; Rotation</h3>
 * All read-check-write operations for a given client are serialised using an in-memory
 * {@link ReentrantLock} stored in a {@link ConcurrentHashMap}.
 *
 * <p>
 * The rotation strategy retains the current token as a "previous" entry when issuing a new
 * one, so the previous token can still be validated.
 * </p>
 */
public class CsrfTokenUtil {

	private CsrfTokenUtil() {
		throw new UnsupportedOperationException("Utility class - do not instantiate");
	}

	private static final Logger LOGGER = LogManager.getLogger(CsrfTokenUtil.class.getName());

	private static final String CSRF_CACHE_NAME = "csrfTokens";
	private static final String CSRF_KEY_PREFIX = "csrf:";
	/**
	 * 16 bytes give a 22-character URL-safe Base64 token: 128 bits at 6 bits per character, with
	 * no padding.
	 */
	private static final int TOKEN_BYTE_LENGTH = 16;

	/**
	 * In-memory lock per clientId for fast serialisation on the local node.
	 * Entries are computed on-demand and cleaned up when no longer locked by any thread.
	 */
	private static final Map<String, ReentrantLock> CLIENT_LOCKS = new ConcurrentHashMap<>();

	/**
	 * Generates a new CSRF token, stores it in the cache keyed by clientId, and returns it.
	 *
	 * <p>
	 * If an existing token is present it is retained as the "previous" entry so that it
	 * can still be validated.
	 * </p>
	 */
	public static String generateAndStoreToken(String clientId) {
		ReentrantLock lock = CLIENT_LOCKS.computeIfAbsent(clientId, k -> new ReentrantLock());
		lock.lock();
		try {
			AppCacheManager cacheManager = (AppCacheManager) StaticContextHolder.getBean("appCacheManager");
			String currentKey = CSRF_KEY_PREFIX + clientId;
			String previousKey = currentKey + ":previous";

			// This read must happen before the put below. Reading afterwards would return the new
			// token and lose the old one.
			String previousToken = (String) cacheManager.get(CSRF_CACHE_NAME, currentKey);

			String newToken = getRandomSecureCode();
			cacheManager.put(CSRF_CACHE_NAME, currentKey, newToken);

			// With no current token, the previous entry is left as it was, so an older previous
			// token still validates.
			if (previousToken != null) {
				cacheManager.put(CSRF_CACHE_NAME, previousKey, previousToken);
			}

			LOGGER.debug("Generated and stored CSRF token for client: {}", clientId);
			return newToken;
		} catch (Exception e) {
			LOGGER.error("Error generating CSRF token for clientId: {}", clientId, e);
			// Unlike validateAndRotateToken, a failure here reaches the caller as an exception
			// rather than a null return.
			throw new RuntimeException("Failed to generate CSRF token", e);
		} finally {
			lock.unlock();
			// Clean up the lock entry if no other threads are waiting
			if (!lock.hasQueuedThreads() && !lock.isLocked()) {
				CLIENT_LOCKS.remove(clientId, lock);
			}
		}
	}

	/**
	 * Validates the CSRF token against the current or previous token and issues a new one on success.
	 *
	 * <p>
	 * The entire validate-then-rotate sequence is serialised per clientId.
	 * </p>
	 *
	 * @return a new CSRF token on success, or {@code null} on validation failure
	 */
	public static String validateAndRotateToken(String clientId, String requestToken) {
		// This check also keeps a null clientId away from computeIfAbsent, which rejects null
		// keys.
		if (StringUtils.isAnyBlank(clientId, requestToken)) {
			LOGGER.warn("Client ID or CSRF token is blank");
			return null;
		}

		ReentrantLock lock = CLIENT_LOCKS.computeIfAbsent(clientId, k -> new ReentrantLock());
		lock.lock();
		try {
			AppCacheManager cacheManager = (AppCacheManager) StaticContextHolder.getBean("appCacheManager");
			String currentKey = CSRF_KEY_PREFIX + clientId;
			String previousKey = currentKey + ":previous";

			String currentToken = (String) cacheManager.get(CSRF_CACHE_NAME, currentKey);
			String previousToken = (String) cacheManager.get(CSRF_CACHE_NAME, previousKey);

			// equals returns false against a null stored value, so a missing current or previous
			// entry never matches.
			boolean matchCurrent = requestToken.equals(currentToken);
			boolean matchPrevious = requestToken.equals(previousToken);

			if (!matchCurrent && !matchPrevious) {
				return null;
			}

			// Rotate: store the matched token as "previous", issue a fresh "current"
			String newToken = getRandomSecureCode();
			// Example: current A, previous P. Sending A stores current B and previous A. Sending A
			// again matches previous, stores current C and keeps A as previous, so B stops
			// validating.
			cacheManager.put(CSRF_CACHE_NAME, currentKey, newToken);
			cacheManager.put(CSRF_CACHE_NAME, previousKey, requestToken);

			LOGGER.debug("CSRF token rotated for clientId={}", clientId);
			return newToken;

		} catch (Exception e) {
			LOGGER.error("Exception validating CSRF token for clientId: {}", clientId, e);
			return null;
		} finally {
			lock.unlock();
			// Clean up the lock entry if no other threads are waiting
			if (!lock.hasQueuedThreads() && !lock.isLocked()) {
				// remove(key, value) only deletes the entry while it still maps to this lock
				// instance, leaving any newer lock for the client untouched.
				CLIENT_LOCKS.remove(clientId, lock);
			}
		}
	}

	/**
	 * Generates a cryptographically random, URL-safe Base64 string from 16 random bytes.
	 */
	public static String getRandomSecureCode() {
		byte[] randomBytes = new byte[TOKEN_BYTE_LENGTH];
		new SecureRandom().nextBytes(randomBytes);
		return Base64.encodeBase64URLSafeString(randomBytes);
	}
}
