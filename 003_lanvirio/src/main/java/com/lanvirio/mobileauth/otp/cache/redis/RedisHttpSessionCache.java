/*
 * Reads user session data from the Redis-backed cache and returns it only while the stored session
 * still answers getCreationTimestamp. A get runs isSessionValid first, which loads the entry once,
 * and then loads it a second time to return it. A session whose timestamp call throws
 * IllegalStateException is evicted, so later lookups find nothing.
 */
package com.lanvirio.mobileauth.otp.cache.redis;

import com.lanvirio.mobileauth.otp.business.SessionCacheManager;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserSessionData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RedisHttpSessionCache extends RedisCacheManager implements SessionCacheManager {

    private static final Logger LOGGER = LogManager.getLogger(RedisHttpSessionCache.class.getName());

    @Override
    public Object get(String cacheName, Object key) {
        // The key is turned into a string, so a null key throws NullPointerException before any
        // cache access.
        final boolean isSessionValid = isSessionValid(cacheName, key.toString());
        return isSessionValid ? getHttpSession(cacheName, key.toString()) : null;
    }

    private UserSessionData getHttpSession(String cacheName, String id) {
        final Object httpSessionObj = super.get(cacheName, id);
        if (httpSessionObj == null) {
            LOGGER.warn("Http Session is null in the registry. Session is invalid.");
            return null;
        }
        // Any non-null entry is cast, so a cached object of another type fails with
        // ClassCastException.
        return (UserSessionData) httpSessionObj;
    }

    @Override
    public boolean isSessionValid(String cacheName, String httpSessionId) {
        final UserSessionData userSessionData = getHttpSession(cacheName, httpSessionId);
        if (userSessionData == null) return Boolean.FALSE;
        LOGGER.debug("Http Session id: {} is not null in the registry. Check if its valid", httpSessionId);
        try {
            // The returned value is ignored; the call serves as a probe, because an invalidated
            // session throws IllegalStateException here.
            userSessionData.getCreationTimestamp();
            LOGGER.debug("Http Session id: {} is not null in the registry. Session is valid.", httpSessionId);
            return Boolean.TRUE;
        } catch (IllegalStateException e) {
            LOGGER.debug("Http Session id: {} is not null in the registry. Session has been invalidated. Remove from the registry.", httpSessionId);
            evict(cacheName, httpSessionId);
            return Boolean.FALSE;
        }
    }

}
