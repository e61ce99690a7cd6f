/*
 * Implements IRegistryManager over three Spring RedisCacheManagers (default, day-long and
 * persistent) plus a Lettuce connection factory for raw commands. Reads, writes and single-key
 * evictions choose a manager by method name and do nothing when that manager returns no cache.
 * Single-key eviction builds the stored key as cacheName::key, the default Spring Data Redis cache
 * prefix. Prefix eviction uses either the cache writer's clean with a pattern or a SCAN loop on a
 * direct Lettuce connection. Every interface default is overridden, so day-long and plain calls
 * reach their own managers instead of the persistent one.
 */
package com.lanvirio.mobileauth.otp.cache;

import io.lettuce.core.AbstractRedisClient;
import io.lettuce.core.KeyScanCursor;
import io.lettuce.core.RedisClient;
import io.lettuce.core.RedisConnectionException;
import io.lettuce.core.ScanArgs;
import io.lettuce.core.ScanCursor;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.api.sync.RedisCommands;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.RedisConnectionFailureException;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.stereotype.Component;

@Component
public class RedisRegistryManager implements IRegistryManager {

    /**
     * Keys requested per SCAN round in evictCacheKeysByPrefixSafe, 100 unless the property is set.
     * It is a COUNT hint, so one round can return more or fewer keys.
     */
    @Value("${cache.eviction.redis.batch-size:100}")
    private int redisEvictionBatchSize;

    @Bean(name = "registryCacheManager")
    public RedisRegistryManager createBean() {
        return new RedisRegistryManager();
    }
    @Setter
    @Autowired
    RedisCacheManager cacheManager;
    @Setter
    @Autowired
    @Qualifier("dayLongCacheManager")
    RedisCacheManager dayLongCacheManager;
    @Setter
    @Autowired
    LettuceConnectionFactory redisConnectionFactory;

    @Setter
    @Autowired
    @Qualifier("persistentSpringManager")
    RedisCacheManager persistentCacheManager;;

    private static final Logger LOGGER = LogManager.getLogger(RedisRegistryManager.class);

    @Override
    public void evictKeyFromCache(String cacheName, String key) {
        // The cast expects the default manager to return RedisCache instances; a null cache makes
        // the call a no-op.
        RedisCache redisCache=(RedisCache) getCache(cacheName);
        // remove goes straight to the native cache writer, so the full stored key cacheName::key
        // is built by hand and encoded in the platform default charset.
        if(redisCache!=null && redisCache.getNativeCache()!=null)
                redisCache.getNativeCache().remove(cacheName, (cacheName + "::" + key).getBytes());
    }

    @Override
    public void evictKeyFromDayLongCache(String cacheName, String key) {
        RedisCache redisCache = (RedisCache) getDayLongCache(cacheName);
        if (redisCache != null && redisCache.getNativeCache() != null) {
            redisCache.getNativeCache().remove(cacheName, (cacheName + "::" + key).getBytes());
        }
    }


    @Override
    public Object getKeyFromCache(String cacheName, String key) {
        RedisCache redisCache=(RedisCache) getCache(cacheName);
        if(redisCache!=null){
            // get goes through the RedisCache, which adds its own key prefix and deserializes the
            // value, so only the bare key is passed. A stored null and an absent key both return
            // null.
            Cache.ValueWrapper valueInCache=redisCache.get(key);
            if(valueInCache!=null){
                return valueInCache.get();
            }
        }
        return null;
    }

    @Override
    public Object getKeyFromDayLongCache(String cacheName, String key) {
        RedisCache redisCache=(RedisCache) getDayLongCache(cacheName);
        if(redisCache!=null){
            Cache.ValueWrapper valueInCache=redisCache.get(key);
            if(valueInCache!=null){
                return valueInCache.get();
            }
        }
        return null;
    }

    @Override
    public void evictAllKeysStartingWith(String cacheName, String regex) {
        try {
            RedisCache redisCache=(RedisCache) getCache(cacheName);
            // The trailing * turns the argument into a glob prefix rather than a regular
            // expression, so every key of that cache starting with the text is deleted; connection
            // failures are only logged as warnings.
            if(redisCache!=null && redisCache.getNativeCache()!=null)
                redisCache.getNativeCache().clean(cacheName, (cacheName + "::" + regex + "*").getBytes());
        } catch (RedisConnectionException | RedisConnectionFailureException re) {
            LOGGER.warn("Error while evictAllKeysStartingWith. Error: {}", re.getMessage());
        }
    }

    @Override
    public void putPersistentObjectInCache(String cacheName, String key, Object value) {
        RedisCache redisCache=(RedisCache) getPersistentCache(cacheName);
        if(redisCache!=null) {
            // Writes go to the persistent manager's cache of that name, not the default one.
            redisCache.put(key, value);
        }
    }

    @Override
    public void putObjectInCache(String cacheName, String key, Object value) {
        RedisCache redisCache=(RedisCache) getCache(cacheName);
        if(redisCache!=null) {
            redisCache.put(key, value);
        }
    }

    @Override
    public void putObjectInDayLongCache(String cacheName, String key, Object value){
        RedisCache redisCache = (RedisCache) getDayLongCache(cacheName);
        if (redisCache != null) {
            redisCache.put(key, value);
        }
    }

    @Override
    public void flushTheEntireRegistry() {
        try {
            // FLUSHALL clears every database on the Redis server, not only these caches; a
            // connection failure is logged and treated as an empty registry.
            redisConnectionFactory.getConnection().serverCommands().flushAll();
        } catch (RedisConnectionException | RedisConnectionFailureException re) {
            LOGGER.warn("Error while flushing the redis registry. Assuming registry is empty. Error: {}", re.getMessage());
        }
    }

    public Cache getPersistentCache(String cacheName) {
        return persistentCacheManager.getCache(cacheName);
    }

    public Cache getCache(String cacheName) {
        return cacheManager.getCache(cacheName);
    }

    public Cache getDayLongCache(String cacheName) {
        return dayLongCacheManager.getCache(cacheName);
    }

    @Override
    public void evictCacheKeysByPrefixSafe(String cacheName, String prefix) {

        // For cacheName users and prefix 42 the pattern is users::42*, which also matches
        // users::420.
        String keyPattern = cacheName + "::" + prefix + "*";
        LOGGER.info("Evicting Redis keys matching pattern: {}", keyPattern);

        try {

            AbstractRedisClient nativeClient = redisConnectionFactory.getNativeClient();

            // Only a standalone RedisClient is handled; any other native client makes the method
            // log a warning and return without deleting anything.
            if (!(nativeClient instanceof RedisClient redisClient)) {
                LOGGER.warn("Redis client is not standalone (cluster/mode not supported yet)");
                return;
            }

            // A dedicated connection using the UTF-8 String codec is opened for this call and
            // closed when the scan ends.
            try (StatefulRedisConnection<String, String> connection = redisClient.connect()) {

                RedisCommands<String, String> commands = connection.sync();

                ScanCursor cursor = ScanCursor.INITIAL;

                do {
                    ScanArgs scanArgs =
                            ScanArgs.Builder
                                    .matches(keyPattern)
                                    .limit(redisEvictionBatchSize);

                    // Each SCAN round continues from the previous cursor and its keys are deleted
                    // right away, so an error partway through leaves the earlier batches already
                    // deleted.
                    KeyScanCursor<String> scanResult = commands.scan(cursor, scanArgs);

                    List<String> keys = scanResult.getKeys();

                    if (!keys.isEmpty()) {
                        commands.del(keys.toArray(new String[0]));
                    }

                    // KeyScanCursor is itself a ScanCursor, so it carries both the next cursor
                    // value and the finished flag that ends the loop.
                    cursor = scanResult;

                } while (!cursor.isFinished());

            } catch (Exception ex) {
                // Errors during scanning are logged here and not rethrown, so the outer catch only
                // sees failures from obtaining the native client.
                LOGGER.error("Error scanning Redis keys", ex);
            }

        } catch (Exception e) {
            LOGGER.error("Failed to evict keys by pattern '{}'", keyPattern, e);
        }
    }
}
