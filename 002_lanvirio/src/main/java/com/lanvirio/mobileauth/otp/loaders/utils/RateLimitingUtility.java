package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.RateLimitExceededException;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Utility class for rate limiting API requests using Redis.
 */
public class RateLimitingUtility {

    private static final Logger LOGGER = LoggerFactory.getLogger(RateLimitingUtility.class);
    private final RedisTemplate<byte[], byte[]> redisTemplate;

    /**
     * Read once at class load. A value of zero or below falls back to 10 requests per window.
     */
    private static final int RATE_LIMIT_REQUESTS =
            PropertiesRegistry.getPropertyAsInt("rateLimit.sessionInit.maxRequests") > 0
                    ? PropertiesRegistry.getPropertyAsInt("rateLimit.sessionInit.maxRequests")
                    : 10;

    /**
     * Falls back to 60 seconds when the value is not positive. This also keeps the divisor in
     * windowNumber above zero.
     */
    private static final int RATE_LIMIT_WINDOW_SECONDS =
            PropertiesRegistry.getPropertyAsInt("rateLimit.sessionInit.windowSeconds") > 0
                    ? PropertiesRegistry.getPropertyAsInt("rateLimit.sessionInit.windowSeconds")
                    : 60;

    public RateLimitingUtility(RedisTemplate<byte[], byte[]> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * Checks if the client has crossed the rate limit for the current time window.
     *
     * @param request The HTTP request.
     * @return true if the rate limit is exceeded, false otherwise.
     */
    public boolean hasCrossedRateLimit(final HttpServletRequest request) {
        // With no Redis template, limiting is off and every request passes.
        if (redisTemplate == null) {
            return false;
        }

        try {
            String clientIp = Utility.getIpAddress(request, Boolean.FALSE);
            // Fixed windows: with 60 s, epoch seconds 1200 to 1259 all fall in window 20. The
            // count restarts at each boundary instead of sliding.
            long windowNumber = Instant.now().getEpochSecond() / RATE_LIMIT_WINDOW_SECONDS;
            String keyString = "rl:session_init:" + clientIp + ":" + windowNumber;

            return checkForRateLimit(keyString);
        } catch (Exception e) {
            // Any failure lets the request through rather than blocking it.
            LOGGER.error("Error occurred while checking rate limit: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Checks if the token has crossed the rate limit for the current time window.
     *
     * @param accessToken The access token.
     * @return true if the rate limit is exceeded, false otherwise.
     */
    public boolean hasCrossedRateLimitForToken(final String accessToken) {
        if (redisTemplate == null) {
            return false;
        }

        try {
            // The key holds the Base64 SHA-256 hash of the token, not the token itself
            byte[] tokenHash = Utility.getHashByte(accessToken, "SHA-256");
            String tokenHashHex = Base64.getEncoder().encodeToString(tokenHash);

            long windowNumber = Instant.now().getEpochSecond() / RATE_LIMIT_WINDOW_SECONDS;
            String keyString = "rl:session_init:token:" + tokenHashHex + ":" + windowNumber;

            return checkForRateLimit(keyString);
        } catch (Exception e) {
            LOGGER.error("Error occurred while checking rate limit by token: {}", e.getMessage());
            return false;
        }
    }

    private boolean checkForRateLimit(String keyString) {
        byte[] key = keyString.getBytes(StandardCharsets.UTF_8);

        // INCR creates a missing key at 1, so the first request in a window always sees 1.
        Long current = redisTemplate.opsForValue().increment(key, 1L);

        // The expiry is set only on the first increment, so later requests don't extend it. Each
        // key lives one window length.
        if (current != null && current == 1L) {
            redisTemplate.expire(key, Duration.ofSeconds(RATE_LIMIT_WINDOW_SECONDS));
        }

        // Up to RATE_LIMIT_REQUESTS calls pass. With 10, the 11th call in a window is the first
        // one rejected.
        if (current != null && current > RATE_LIMIT_REQUESTS) {
            LOGGER.warn("Rate limit reached for key: {}", keyString);
            return true;
        }

        return false;
    }

    /**
     * Throws RateLimitExceededException if the rate limit is exceeded.
     *
     * @param request The HTTP request.
     * @throws RateLimitExceededException if the rate limit is exceeded.
     */
    public void enforceRateLimit(final HttpServletRequest request) throws RateLimitExceededException {
        if (hasCrossedRateLimit(request)) {
            throw new RateLimitExceededException("Rate limit exceeded for the client.");
        }
    }

    /**
     * Throws RateLimitExceededException if the rate limit is exceeded for the token.
     *
     * @param accessToken The access token.
     * @throws RateLimitExceededException if the rate limit is exceeded.
     */
    public void enforceRateLimitForToken(final String accessToken) throws RateLimitExceededException {
        if (hasCrossedRateLimitForToken(accessToken)) {
            throw new RateLimitExceededException("Rate limit exceeded for token.");
        }
    }
}
