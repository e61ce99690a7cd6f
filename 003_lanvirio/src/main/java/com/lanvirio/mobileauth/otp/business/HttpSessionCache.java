/*
 * Session cache over the in-memory cache manager, where a session is valid exactly when its named
 * cache holds a non-null entry for the session id; get and put pass straight through to the
 * parent.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.cache.InMemoryCacheManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpSessionCache extends InMemoryCacheManager implements SessionCacheManager {

    private static final Logger LOGGER = LogManager.getLogger(HttpSessionCache.class.getName());

    @Override
    public boolean isSessionValid(String cacheName, String sessionId) {
        return super.get(cacheName, sessionId) != null;
    }

    @Override
    public Object get(String cacheName, Object key) {
        return super.get(cacheName, key);
    }

    @Override
    public void put(String cacheName, Object key, Object value) {
        super.put(cacheName, key, value);
    }

    @Override
    public void setTimeout(int timeout) {

    }
}
