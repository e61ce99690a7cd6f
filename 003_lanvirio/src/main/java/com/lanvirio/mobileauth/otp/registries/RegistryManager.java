/*
 * Wraps an injected IRegistryManager, logs each call at trace level and passes it through
 * unchanged, and adds bulk eviction for end users. The end-user methods work on a single cache,
 * "getEndUserForCustomerByUsernameOrEmailOrPhone". Its keys are the customer id joined to a
 * username, email or phone string. The two-argument eviction first reads the cached EndUser so it
 * can also clear the entries stored under that user's other identifiers.
 */
package com.lanvirio.mobileauth.otp.registries;

import com.lanvirio.mobileauth.otp.cache.IRegistryManager;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@AllArgsConstructor
public class RegistryManager {

	private static final Logger LOGGER = LogManager.getLogger(RegistryManager.class);

	/**
	 * Filled by the all-args constructor or by field injection, and replaceable through the
	 * setter; every method dereferences it, so it must be non-null before any call.
	 */
	@Getter
	@Setter
	@Autowired
	private IRegistryManager registryCacheManager;

	// ****************************Administrator cache utils****************************
	

	public void evictAllKeysStartingWith(String cacheName, String regex) {
		LOGGER.trace("evictAllKeysStartingWith cacheName, key: {} {}",cacheName,regex);
		registryCacheManager.evictAllKeysStartingWith(cacheName, regex);

	}

	public void evictCacheKeysByPrefixSafe(String cacheName, String prefix) {
		LOGGER.trace("evictCacheKeysByPrefixSafe cacheName, key: {} {}",cacheName,prefix);
		registryCacheManager.evictCacheKeysByPrefixSafe(cacheName, prefix);
	}

	public void evictKeyFromCache(String cacheName, String key) {
		LOGGER.trace("evictKeyFromCache cacheName, key: {} {}",cacheName,key);
		registryCacheManager.evictKeyFromCache(cacheName, key);
	}
	public void evictKeyFromDayLongCache(String cacheName, String key) {
		LOGGER.trace("evictKeyFromCache cacheName, key: {} {}",cacheName,key);
		registryCacheManager.evictKeyFromDayLongCache(cacheName, key);
	}

	
	/**
	 * Bulk eviction for all fields of End User
	 * @param customerId:: Customer Id of the customer
	 * @param username:: Username of the end-user
	 * @param email:: Primary email of the end-user
	 * @param phone:: Primary phone of the end-user
	 */
	public void evictAllEndUserKeys(Long customerId, String username, String email, String phone) {
		LOGGER.trace("evictAllEndUserKeys customerId, username, email, phone: {} {} {} {}",customerId,username,email,phone);

		evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",
				customerId + email);
	
		evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",
				customerId + username);
		// Phone is optional, so a null or blank phone skips its eviction; email and username have
		// no such check.
		if (StringUtils.isNotBlank(phone)) {
			evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",
					customerId + phone);
		}

	}
	
	/**
	 * Bulk eviction for all required fields of End User in a caches
	 * @param customerId:: Customer Id of the customer
	 * @param usernameOrEmailOrPhone:: Username, email or phone of the end-user
	 */
	public void evictAllEndUserKeys(Long customerId, String usernameOrEmailOrPhone) {
		LOGGER.trace("evictAllEndUserKeys with usernameOrEmailOrPhone customerId, usernameOrEmailOrPhone: {} {}",customerId,usernameOrEmailOrPhone);
		// The cast fails with ClassCastException if this cache holds a non-EndUser value under the
		// key; a missing entry comes back null and passes the cast.
		EndUser endUser = (EndUser) getKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",
				customerId + usernameOrEmailOrPhone);

		// The fan-out runs only when a cached user with a non-blank primary email is found. For
		// example, customer 7 looked up by phone "555" evicts "7" plus the email, "7" plus the
		// username, and "7555" if the cached phone is non-blank; otherwise only the given key is
		// removed.
		if (endUser != null && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
			this.evictAllEndUserKeys(customerId, endUser.getUsername(), endUser.getPrimaryEmail(),
					endUser.getPrimaryPhone());
		} else {
			evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",
					customerId + usernameOrEmailOrPhone);
		}
	}


	// ****************************Administrator cache utils****************************

	public void putPersistentObjectInCache(String cacheName, String key, Object value) {
		LOGGER.trace("putPersistentObjectInCache {} {} {}", cacheName,key,value);
		registryCacheManager.putPersistentObjectInCache(cacheName, key, value);
	}

	public Object getKeyFromCache(String cacheName, String key) {
		LOGGER.trace("getKeyFromCache cacheName, key: {} {}",cacheName,key);
		return registryCacheManager.getKeyFromCache(cacheName, key);
	}
	public Object getKeyFromDayLongCache(String cacheName, String key) {
			LOGGER.trace("getKeyFromDayLongCache cacheName, key: {} {}",cacheName,key);
		return registryCacheManager.getKeyFromDayLongCache(cacheName, key);
	}
	public void putObjectInCache(String cacheName, String key, Object value) {
		LOGGER.trace("putObjectInCache {} {} {}", cacheName,key, value);
		registryCacheManager.putObjectInCache(cacheName, key, value);
	}
	public void putObjectInDayLongCache(String cacheName, String key, Object value) {
		LOGGER.trace("putObjectInDayLongCache {} {} {}", cacheName,key, value);
		registryCacheManager.putObjectInDayLongCache(cacheName, key, value);
	}
	
	public void flushTheEntireRegistry() {
		LOGGER.trace("Flushing the entire registry");
		registryCacheManager.flushTheEntireRegistry();
	}

}
