package com.lanvirio.mobileauth.otp.cache;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named caches held in this JVM's memory. With a timeout set (seconds, 0 = none), an entry older than
 * the timeout reads as absent and is dropped.
 */
public class InMemoryCacheManager implements AppCacheManager {

    private static final class Entry {
        private final Object value;
        private final long storedAt = System.currentTimeMillis();

        private Entry(Object value) {
            this.value = value;
        }
    }

    private final Map<String, Map<Object, Entry>> caches = new ConcurrentHashMap<>();

    private volatile int timeout;

    @Override
    public Object get(String cacheName, Object key) {
        Map<Object, Entry> cache = caches.get(cacheName);
        Entry entry = cache == null ? null : cache.get(key);
        if (entry == null) {
            return null;
        }
        if (timeout > 0 && System.currentTimeMillis() - entry.storedAt > timeout * 1000L) {
            cache.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    @Override
    public void put(String cacheName, Object key, Object value) {
        Map<Object, Entry> cache = caches.computeIfAbsent(cacheName, name -> new ConcurrentHashMap<>());
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, new Entry(value));
        }
    }

    @Override
    public void evict(String cacheName, Object key) {
        Map<Object, Entry> cache = caches.get(cacheName);
        if (cache != null) {
            cache.remove(key);
        }
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Nothing outlives the JVM here, so there is no earlier data to take over.
     */
    @Override
    public void migrate() {
    }
}
