package com.lanvirio.mobileauth.otp.business;

/**
 * Named caches holding values under object keys. The timeout applies to the manager as a whole,
 * not to a single cache name.
 */
public interface AppCacheManager {

	/*
	 * Retrieve object stored with specified key
	 */
	public Object get(String cacheName, Object key);

	/*
	 * Store an object with a key
	 */
	public void put(String cacheName, Object key, Object value);

	/*
	 * Removes the object stored with the key
	 */
	public void evict(String cacheName, Object key);

	/*
	 * Set timeout for key value
	 */
	public void setTimeout(int timeout);

	/*
	 * Allows a specific cache manager to migrate its data from previous instance
	 * to itself and handle any compatibility issues
	 */
	public void migrate();

}
