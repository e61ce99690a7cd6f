/*
 * Stores objects in named caches of a RedisCrazyCakeManager, writing a null value as the string
 * "null" on put and turning that string back into null on get. Timeout and migrate calls go
 * straight to the underlying manager.
 */
package com.lanvirio.mobileauth.otp.cache.redis;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.cache.redis.crazycake.RedisCrazyCakeManager;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

public class RedisCacheManager implements AppCacheManager {

    @Getter
    @Setter
    private RedisCrazyCakeManager cacheManager;

    @Setter
    @Getter
    private int expiry = 30000;

    @Override
    public Object get(String cacheName, Object key) {
        Object value = cacheManager.getCache(cacheName).get(key);
        if(value instanceof String) {
            // Any String equal to "null", ignoring case, reads back as null, so a stored text
            // value "NULL" cannot be told apart from a stored null.
            boolean isNullString = StringUtils.equalsIgnoreCase((String)value, "null");
            return isNullString ? null : value;
        }
        return value;
    }

    @Override
    public void put(String cacheName, Object key, Object value) {
        if (value == null) {
            value = "null";
        }
        cacheManager.getCache(cacheName).put(key, value);
    }

    @Override
    public void evict(String cacheName, Object key) {
        cacheManager.getCache(cacheName).remove(key);
    }

    @Override
    public void setTimeout(int timeout) {
        cacheManager.setExpire(timeout);
    }

    @Override
    public void migrate() {
        cacheManager.migrate();
    }

}
