/*
 * Deletes one customer's cached domain configuration from Redis, stored under
 * customer_config:domains: followed by the customer id. A null customer id, an unset RedisTemplate
 * or a missing connection factory makes the method log and return without touching Redis. The key
 * is checked with EXISTS before DEL, so an absent key is only logged at debug level. Every Redis
 * error is caught and logged, so no exception reaches the caller.
 */
package com.lanvirio.mobileauth.otp.cache;

import java.nio.charset.StandardCharsets;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

@Slf4j
public class CustomerConfigurationCacheEviction {

    /**
     * Set through the Lombok setter; until it is called the field stays null and every eviction is
     * skipped.
     */
    @Setter
    private RedisTemplate<String, Object> redisTemplate;
    private static final String CUSTOMER_CONFIG_CACHE_KEY_PREFIX = "customer_config:domains:";
    public void evictCustomerDomainCache(Long customerId) {
        if (customerId == null) {
            log.warn("Cannot evict cache: customerId is null");
            return;
        }

        if (redisTemplate == null) {
            log.warn("Cannot evict cache: redisTemplate is null");
            return;
        }
        // For customerId 42 the key is customer_config:domains:42. It is encoded as UTF-8 bytes
        // because the raw connection works on byte arrays and bypasses the template's key
        // serializer.
        String cacheKey = CUSTOMER_CONFIG_CACHE_KEY_PREFIX + customerId;
        byte[] keyBytes = cacheKey.getBytes(StandardCharsets.UTF_8);

        try {
            RedisConnectionFactory connectionFactory = redisTemplate.getConnectionFactory();
            if (connectionFactory == null) {
                log.error("RedisConnectionFactory is null, cannot evict cache for customerId: {}", customerId);
                return;
            }

            // try-with-resources closes the connection taken from the factory once the check and
            // delete are done.
            try (RedisConnection connection = connectionFactory.getConnection()) {
                Boolean exists = connection.exists(keyBytes);
                if (exists != null && exists) {
                    // del returns the number of deleted keys
                    Long deleted = connection.del(keyBytes);
                    // A null or zero count after a positive EXISTS means nothing was removed
                    // between the two calls; that case is only logged as a warning.
                    if (deleted != null && deleted > 0) {
                        log.info("Successfully evicted customer configuration cache for customerId: {} (key: {})",
                                customerId, cacheKey);
                    } else {
                        log.warn("Failed to delete cache key for customerId: {} (key: {}), deleted count: {}",
                                customerId, cacheKey, deleted);
                    }
                } else {
                    log.debug("Cache key does not exist for customerId: {} (key: {})", customerId, cacheKey);
                }
            }

        } catch (Exception e) {
            log.error("Failed to evict customer configuration cache for customerId: {} (key: {})",
                    customerId, cacheKey, e);
        }
    }
}
