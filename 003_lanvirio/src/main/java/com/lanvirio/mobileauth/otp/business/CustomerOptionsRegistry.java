/*
 * Caches customer option maps on top of ApplicationRegistry's get/put, with one entry per customer
 * id string. The static accessors reach the instance the constructor stored, so the registry must
 * be constructed before any static call. A read on a missing key returns a new empty map without
 * storing it. Single and bulk updates read the current map, change it and write it back.
 * refreshRegistry replaces a customer's entry with its database rows from OptionsHandlerProvider.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Each key is related to one customer
public class CustomerOptionsRegistry extends ApplicationRegistry
		implements Serializable, ApplicationRegistry.CustomerRefreshable {

	private static final Logger LOGGER = LogManager.getLogger(CustomerOptionsRegistry.class.getName());

	// Set by the constructor so that the static accessors can reach the registry
	private static CustomerOptionsRegistry STATIC_INSTANCE;

	/**
	 * Each construction overwrites STATIC_INSTANCE, so the static methods always use the most
	 * recently built registry.
	 */
	protected CustomerOptionsRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
		super(cacheManager, cacheName, expiry);
		STATIC_INSTANCE = this;
	}

	public static synchronized CustomerOptionsRegistry getInstance() {
		return STATIC_INSTANCE;
	}

	public static HashMap<String, String> getCustomerOptions(String key) {
		Object customerOptionsMap = getInstance().get(key);
		LOGGER.trace("getCustomerOptions for key : {}", key);

		// The cast assumes every stored value is a HashMap of strings, as the put methods here
		// store.
		return customerOptionsMap == null ? new HashMap<>() : (HashMap<String, String>) customerOptionsMap;
	}

	public static void setCustomerOptions(String key, HashMap<String, String> customerOptionsMap) {

		LOGGER.debug("setCustomerOptions - key: {}", key);
		getInstance().put(key, customerOptionsMap);
	}

	/**
	 * Also works on a missing entry, because the empty map returned on a miss becomes the new
	 * entry holding this one option.
	 */
	public static void updateCustomerOption(final String registryKey, final String key, final String value) {
		LOGGER.debug("updateCustomerOptions - key: {} and value: {}", key, value);
		HashMap<String, String> customerOptionsMap = getCustomerOptions(registryKey);
		customerOptionsMap.put(key, value);
		getInstance().put(registryKey, customerOptionsMap);
	}

	public static void updateCustomerOptions(HashMap<String, String> customerOptionsMap,
			String customerId) {
		LOGGER.debug("updateBulkCustomerOptions - updateMapSize {} for customer {}", customerOptionsMap.size(),
				customerId);
		HashMap<String, String> existingCustomerOptionsMap = getCustomerOptions(customerId);
		existingCustomerOptionsMap.putAll(customerOptionsMap);
		LOGGER.debug("updateBulkCustomerOptions updated size - {}", existingCustomerOptionsMap.size());
		getInstance().put(customerId, existingCustomerOptionsMap);
	}

	@Override
	public void refreshRegistry(Long customerId) {
		LOGGER.debug("refreshRegistry for customer: {}", customerId);
		getInstance().put(String.valueOf(customerId),
				OptionsHandlerProvider.lookupAllCustomerOptions(customerId));
	}

}
