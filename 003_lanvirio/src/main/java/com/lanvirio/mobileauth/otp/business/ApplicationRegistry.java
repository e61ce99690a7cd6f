package com.lanvirio.mobileauth.otp.business;

/**
 * Binds one cache name to a cache manager, so get, put and evict always go to that single cache.
 */
public class ApplicationRegistry {
	
	private AppCacheManager cacheManager;
	
	private String cacheName;
	
	/*
	 * Accepts a reference to an initialized cache manager
	 */
	protected ApplicationRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
		this.cacheManager = cacheManager;
		// The timeout is set on the shared manager, not per cache. It therefore also applies to
		// other registries using the same manager instance, and the last one constructed wins.
		cacheManager.setTimeout(expiry);
		this.cacheName = cacheName;
	}
	
	/*
	 * Accepts a reference to an initialized cache manager
	 */
	protected ApplicationRegistry(AppCacheManager cacheManager, String cacheName) {
		// Leaves the manager's current timeout unchanged.
		this.cacheManager = cacheManager;
		this.cacheName = cacheName;
	}

	/**
	 * Get the reference to the current cache manager. A cache manager is an
	 * initialized object which implements the Cache methods.
	 * 
	 * @return
	 */
	public AppCacheManager getCacheManager() {
		return cacheManager;
	}

	/**
	 * Set the object which implements Cache methods
	 * 
	 * @param cacheManager
	 */
	public void setCacheManager(AppCacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	/**
	 * Get the cache name for the cache manager
	 * 
	 * @return
	 */
	public String getCacheName() {
		return cacheName;
	}

	/**
	 * Set the cache name for the cache manager
	 * 
	 * @param cacheName
	 */
	public void setCacheName(String cacheName) {
		// Later calls go to the new cache. Entries already stored under the old name are neither
		// moved nor removed.
		this.cacheName = cacheName;
	}

	/**
	 * Retrieve an object stored with a key
	 * 
	 * @param key
	 * @return
	 */
	public Object get(Object key) {
		Object cacheObject = getCacheManager().get(getCacheName(), key);
		return cacheObject;
	}

	/**
	 * Stores an object with specified key
	 * 
	 * @param key
	 * @param value
	 */
	public void put(Object key, Object value) {
		getCacheManager().put(getCacheName(), key, value);
	}

	/**
	 * Evicts an object for the given key.
	 * 
	 * @param key
	 */
	public void evict(Object key) {
		getCacheManager().evict(getCacheName(), key);
	}

	/**
	 * Defines an interface that contains the method to refresh the registry 
	 *
	 */
	public interface Refreshable {
		/**
		 * Refreshes the registry
		 */
		public void refreshRegistry();
	}

	/**
	 * Defines an interface that contains the method to refresh the registry
	 *
	 */
	public interface CustomerRefreshable {
		/**
		 * Refreshes the registry for a single customer
		 */
		public void refreshRegistry(Long customerId);
	}


}
