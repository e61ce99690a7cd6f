/*
 * Limits how many magic links a customer and user pair may generate in a fixed one-hour window,
 * using one Redis counter per pair. validateMagicLinkGenerationLimit increments the counter, the
 * TTL method reports how much of the window remains, and the clear method deletes the counter so
 * counting starts afresh. All three build the same key from the pair. The Redis template is set
 * through its setter and must be present before any call.
 */
package com.lanvirio.mobileauth.otp.magiclink.util;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.connection.ReturnType;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

@Slf4j
public class MagicLinkUtility {
    private static final String MAGIC_LINK_CACHE_PREFIX = "magicLinkGenerationLimit:";

    private static final long MAGIC_LINK_TIME_WINDOW_SECONDS = 3600L;

    /**
     * Running INCR and EXPIRE in one script makes them atomic. Setting the expiry only when the
     * count is 1 fixes the window at the first request instead of extending it on each later one.
     */
    private static final byte[] MAGIC_LINK_INCR_EXPIRE_LUA = ("local c = redis.call('INCR', KEYS[1]) "
            + "if c == 1 then redis.call('EXPIRE', KEYS[1], tonumber(ARGV[1])) end return c").getBytes(UTF_8);

    @Setter
    private RedisTemplate<byte[], byte[]> redisTemplate;

    @Value("${magiclink.generation.max.request:5}")
    private int magicLinkRequestLimit;

    /**
     * With the default limit of 5, the first five calls in a window return true. The sixth gets
     * count 6, so calls return false until the key expires. A null script result also gives false.
     */
    public boolean validateMagicLinkGenerationLimit(Long customerId, Long userId) {
        log.debug("Validating magic link generation limit for customerId:{}, userId:{}",
                customerId, userId);
        byte[] key = generateMagicLinkKey(customerId, userId);
        byte[] ttlSecondsArg = Long.toString(MAGIC_LINK_TIME_WINDOW_SECONDS).getBytes(UTF_8);
        Long noOfTries = redisTemplate.execute((RedisCallback<Long>) connection -> connection.scriptingCommands()
                .eval(MAGIC_LINK_INCR_EXPIRE_LUA, ReturnType.INTEGER, 1, key, ttlSecondsArg));
        return Optional.ofNullable(noOfTries).
                map(triesCount -> triesCount <= magicLinkRequestLimit).
                orElse(Boolean.FALSE);
    }

    public Long getMagicLinkRateLimitRemainingTtl(Long customerId, Long userId) {
        byte[] key = generateMagicLinkKey(customerId, userId);
        // Asks Redis for the key's remaining time to live, converted to seconds for the caller.
        return redisTemplate.execute((RedisCallback<Long>) connection -> connection.pTtl(key, TimeUnit.SECONDS));
    }

    /**
     * Errors are logged and not thrown, so a failed clear leaves the existing count in place
     * without the caller knowing.
     */
    public void clearMagicLinkGenerationRateLimit(Long customerId, Long userId) {
        log.debug("Clearing magic link generation rate limit for customerId:{}, userId:{}",
                customerId, userId);
        try {
            byte[] key = generateMagicLinkKey(customerId, userId);
            Long removed = redisTemplate.execute((RedisCallback<Long>) connection -> connection.del(key));
            boolean deleted = removed != null && removed > 0L;

            log.debug("Cleared magic link generation rate limit for customerId:{}, userId:{}, deleted:{}",
                    customerId, userId, deleted);
        } catch (Exception e) {
            log.error("Failed to clear magic link generation rate limit for customerId: {}, userId: {}",
                    customerId, userId, e);
        }
    }

    private byte[] generateMagicLinkKey(Long customerId, Long userId) {
        // For customer 42 and user 7 this gives "magicLinkGenerationLimit:42:7"; a null id appears
        // as the text null.
        String key = MAGIC_LINK_CACHE_PREFIX + customerId + ":" + userId;
        return key.getBytes(UTF_8);
    }
}
