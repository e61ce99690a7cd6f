/*
 * Defines cache operations addressed by cache name and key: read, write, single-key eviction,
 * prefix eviction and full flush. The default methods route day-long reads and evictions to the
 * plain methods, and route both plain and day-long writes to putPersistentObjectInCache. An
 * implementation that overrides only the abstract methods therefore stores every write in one
 * place.
 */
package com.lanvirio.mobileauth.otp.cache;

public interface IRegistryManager {

	void evictKeyFromCache(String cacheName, String key);

	default void evictKeyFromDayLongCache(String cacheName, String key) {
		evictKeyFromCache(cacheName, key);
	}
	Object getKeyFromCache(String cacheName, String key);
	default Object getKeyFromDayLongCache(String cacheName, String key) {
		return getKeyFromCache(cacheName, key);
	}
	void evictAllKeysStartingWith(String cacheName, String regex);

	void putPersistentObjectInCache(String cacheName, String key, Object value);
	default void putObjectInCache(String cacheName, String key, Object value) {
		putPersistentObjectInCache(cacheName, key, value);
	}
	default void putObjectInDayLongCache(String cacheName, String key, Object value) {
		putPersistentObjectInCache(cacheName, key, value);
	}

	void flushTheEntireRegistry();

	void evictCacheKeysByPrefixSafe(String cacheName, String prefix);
}
