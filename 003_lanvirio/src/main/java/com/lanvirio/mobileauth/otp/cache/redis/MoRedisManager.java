/*
 * Adapts a Spring RedisTemplate to the IRedisManager interface by running raw byte-array commands
 * on a RedisConnection taken from the template's connection factory. Each method opens its own
 * connection and closes it through try-with-resources, so no connection is held between calls. The
 * template has to be set through the setter before any call. The get, set and del methods return
 * early on a null key.
 */
package com.lanvirio.mobileauth.otp.cache.redis;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.crazycake.shiro.IRedisManager;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisTemplate;

public class MoRedisManager implements IRedisManager {
    @Setter
    @Getter
    private RedisTemplate<byte[], byte[]> redisTemplate;

    private static final Logger LOGGER = LogManager.getLogger(MoRedisManager.class.getName());

    @Override
    public byte[] get(byte[] key) {
        if (key == null) {
            return null;
        }
        // A missing connection factory makes requireNonNull throw here, and since this method does
        // not catch it, the NullPointerException reaches the caller.
        try (RedisConnection redisConnection = Objects.requireNonNull(redisTemplate.getConnectionFactory()).getConnection()) {
            return redisConnection.get(key);
        }
    }

    @Override
    public byte[] set(byte[] key, byte[] value, int expire) {
        if (key == null) {
            return null;
        }
        try (RedisConnection redisConnection = Objects.requireNonNull(redisTemplate.getConnectionFactory()).getConnection()) {
            redisConnection.set(key, value);
            // Only a positive expire is applied, in seconds; zero or a negative value leaves the
            // key with no time to live.
            if(expire > 0)
            redisConnection.expire(key, expire);
        } catch (NullPointerException exception) {
            // A NullPointerException, such as one from a missing connection factory, is only
            // logged, and the method still returns the value as if it had been stored.
            LOGGER.error("Could not acquire Connection", exception);
        }
        return value;
    }

    @Override
    public void del(byte[] key) {
        if (key == null) {
            return;
        }
        try (RedisConnection redisConnection = Objects.requireNonNull(redisTemplate.getConnectionFactory()).getConnection()) {
            redisConnection.del(key);
        }
    }

    @Override
    public Long dbSize(byte[] pattern) {
        try (RedisConnection redisConnection = Objects.requireNonNull(redisTemplate.getConnectionFactory()).getConnection()) {
            // Counts only the keys that match pattern, using the KEYS command, not the whole
            // database; three matches give 3L and a null result gives 0L.
            Set<byte[]> set = redisConnection.keyCommands().keys(pattern);
            return (long) Optional.ofNullable(set).map(Collection::stream).map(Stream::count).orElse(0L);
        }
    }

    @Override
    public Set<byte[]> keys(byte[] pattern) {
        try (RedisConnection redisConnection = Objects.requireNonNull(redisTemplate.getConnectionFactory()).getConnection()) {
            return redisConnection.keyCommands().keys(pattern);
        }
    }
}
