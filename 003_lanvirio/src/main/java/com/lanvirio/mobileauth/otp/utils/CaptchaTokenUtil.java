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
 * Utility class for captcha session tokens.
 *
 * <p>Generates a secure random token and stores it in the application cache keyed by {@code clientId}. Subsequent requests
 * are validated against the stored value.</p>
 */
public class CaptchaTokenUtil {

	private static final Logger LOGGER = LogManager.getLogger(CaptchaTokenUtil.class.getName());

	private static final String CAPTCHA_CACHE_NAME = "captchaTokens";
	private static final String CAPTCHA_KEY_PREFIX = "captcha:";
	/**
	 * 16 random bytes encode to 22 URL-safe Base64 characters with no padding: 128 bits at 6 bits
	 * per character, rounded up.
	 */
	private static final int TOKEN_BYTE_LENGTH = 16;

	/** In-memory locks per clientId for fast local serialisation. */
	private static final Map<String, ReentrantLock> CLIENT_LOCKS = new ConcurrentHashMap<>();

	private CaptchaTokenUtil() {
		throw new UnsupportedOperationException("Utility class - do not instantiate");
	}

	/**
	 * Returns true if the token looks like a reCAPTCHA token (longer than 100 characters) rather than a session token (16-byte URL-safe Base64 = ~22 chars).
	 */
	public static boolean isRecaptchaToken(String token) {
		// Session tokens from getRandomSecureCode are 22 characters long, so any length over 100
		// is taken as a reCAPTCHA token. Null is never one.
		return token != null && token.length() > 100;
	}

	/**
	 * Generates a new captcha session token for the given clientId, stores it in the cache, and returns it.
	 *
	 * @return the new token, or {@code null} on error
	 */
	public static String generateAndStoreToken(String clientId) {
		// A null clientId makes computeIfAbsent throw NullPointerException before the try, so the
		// exception reaches the caller instead of a null return.
		ReentrantLock lock = CLIENT_LOCKS.computeIfAbsent(clientId, k -> new ReentrantLock());
		lock.lock();
		try {
			AppCacheManager cacheManager = (AppCacheManager) StaticContextHolder.getBean("appCacheManager");
			String cacheKey = CAPTCHA_KEY_PREFIX + clientId;
			String newToken = getRandomSecureCode();
			// This overwrites any earlier token for this client, so only the most recently issued
			// token matches in validateToken.
			cacheManager.put(CAPTCHA_CACHE_NAME, cacheKey, newToken);
			LOGGER.debug("Generated and stored captcha session token for client: {}", clientId);
			return newToken;
		} catch (Exception e) {
			LOGGER.error("Error generating captcha session token for clientId: {}", clientId, e);
			return null;
		} finally {
			lock.unlock();
			if (!lock.hasQueuedThreads() && !lock.isLocked()) {
				// remove(key, value) deletes the entry only while it still maps to this exact
				// lock, so a lock created later for the same client stays in place.
				CLIENT_LOCKS.remove(clientId, lock);
			}
		}
	}

	/**
	 * Validates the captcha session token for the given clientId.
	 *
	 * @return true if the token matches the stored one
	 */
	public static boolean validateToken(String clientId, String requestToken) {
		if (StringUtils.isAnyBlank(clientId, requestToken)) {
			LOGGER.warn("Client ID or captcha session token is blank");
			return false;
		}

		ReentrantLock lock = CLIENT_LOCKS.computeIfAbsent(clientId, k -> new ReentrantLock());
		lock.lock();
		try {
			AppCacheManager cacheManager = (AppCacheManager) StaticContextHolder.getBean("appCacheManager");
			String cacheKey = CAPTCHA_KEY_PREFIX + clientId;
			String storedToken = (String) cacheManager.get(CAPTCHA_CACHE_NAME, cacheKey);

			if (storedToken == null) {
				LOGGER.debug("No stored captcha session token found for clientId: {}", clientId);
				return false;
			}

			// The stored token is not removed here, so it keeps matching until
			// generateAndStoreToken replaces it.
			return requestToken.equals(storedToken);
		} catch (Exception e) {
			LOGGER.error("Exception validating captcha session token for clientId: {}", clientId, e);
			return false;
		} finally {
			lock.unlock();
			if (!lock.hasQueuedThreads() && !lock.isLocked()) {
				CLIENT_LOCKS.remove(clientId, lock);
			}
		}
	}

	/**
	 * Generates a cryptographically random, URL-safe Base64 string.
	 */
	public static String getRandomSecureCode() {
		byte[] randomBytes = new byte[TOKEN_BYTE_LENGTH];
		new SecureRandom().nextBytes(randomBytes);
		return Base64.encodeBase64URLSafeString(randomBytes);
	}
}
