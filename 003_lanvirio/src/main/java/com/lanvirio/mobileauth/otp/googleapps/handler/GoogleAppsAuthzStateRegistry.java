/*
 * Keeps an in-memory map from an authorization state string to the customer id and admin username
 * that started a Google Apps authorization, so the later callback can be matched to its request.
 * One shared instance is made by createInstance and read by getInstance;
 * GoogleAppsCredentialHandler adds a state when building an authorization URL, looks it up on
 * return and removes it once credentials are saved.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GoogleAppsAuthzStateRegistry {

	private final static Logger LOGGER = LogManager.getLogger(GoogleAppsAuthzStateRegistry.class.getName());

	private final Map<String, AppAdminCredentials> stateToAdminCredentialsMap;

	private static GoogleAppsAuthzStateRegistry instance;
	
	private GoogleAppsAuthzStateRegistry() {
		stateToAdminCredentialsMap = new HashMap<>();
	}

	/**
	 * Each call replaces the shared instance with a new empty map, so states added earlier are no
	 * longer reachable through getInstance.
	 */
	public static GoogleAppsAuthzStateRegistry createInstance() {
		instance = new GoogleAppsAuthzStateRegistry();
		return instance;
	}
	
	/**
	 * Returns null until createInstance has been called.
	 */
	public static synchronized GoogleAppsAuthzStateRegistry getInstance() {
		return instance;
	}
	
	public void addState(String state, AppAdminCredentials adminCredentials) {

		LOGGER.debug("updateSessionStateForEndUser - state: {}, admin credentials: {}", state, adminCredentials);

		// Adding an existing state overwrites its earlier credentials.
		stateToAdminCredentialsMap.put(state, adminCredentials);

	}

	public AppAdminCredentials getAdminCredentialsForState(String state) {

		LOGGER.debug("getAdminCredentials - state: {}", state);

		AppAdminCredentials adminCredentials = stateToAdminCredentialsMap.get(state);

		return adminCredentials;

	}
	
	public boolean isExistingState(String state) {
		return (getAdminCredentialsForState(state) != null);
	}
	
	public void removeState(String state) {
		
		LOGGER.debug("removeState - state: {}", state);
		
		stateToAdminCredentialsMap.remove(state);
		
	}
	
}
