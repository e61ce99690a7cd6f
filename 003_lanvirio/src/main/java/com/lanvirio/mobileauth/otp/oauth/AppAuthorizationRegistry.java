/*
 * Keeps an in-memory map from OAuth state string to AppAuthorizationResponse, and addState drops
 * an earlier entry that has the same customer ID and app identifier. createInstance must run
 * before getInstance returns anything but null. Each createInstance call replaces the shared
 * instance with a new, empty registry. Lookup by state is a direct map read, while lookup by
 * customer and app scans every entry. Entries stay until removeState deletes them.
 */
package com.lanvirio.mobileauth.otp.oauth;

import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppAuthorizationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(AppAuthorizationRegistry.class.getName());

    /**
     * Shared by all callers of getInstance; null until createInstance runs.
     */
    private static AppAuthorizationRegistry instance;

    /**
     * Keyed by state; ConcurrentHashMap rejects null keys and values, so passing a null state or
     * null response to addState throws NullPointerException.
     */
    private final Map<String, AppAuthorizationResponse> stateToAdminCredentialsMap = new ConcurrentHashMap<>();

    private AppAuthorizationRegistry() {
    }

    public static AppAuthorizationRegistry createInstance() {
        // Replaces any earlier instance, so the entries that instance held can no longer be
        // reached through getInstance.
        instance = new AppAuthorizationRegistry();
        return instance;
    }

    public static synchronized AppAuthorizationRegistry getInstance() {
        return instance;
    }

    public void addState(String state, AppAuthorizationResponse appAuthorizationResponse) {
        LOGGER.debug("updateSessionStateForEndUser - state: {}, appAuthorizationResponse: {}", state, appAuthorizationResponse);
        // Finds a prior entry for the same customer and app. For example, if customer 7 on app "x"
        // is stored under "s1" and re-authorizes with "s2", "s1" is removed before "s2" is stored.
        AppAuthorizationResponse existingData = getAppAuthorizationResponseForCustomerIdApp(appAuthorizationResponse.getCustomerId(), appAuthorizationResponse.getAppIdentifier());
        // When the prior entry already uses this state, the put below simply overwrites it, so no
        // remove is needed.
        if(existingData != null && !StringUtils.equals(existingData.getState(), state))  {
            stateToAdminCredentialsMap.remove(existingData.getState());
        }
        stateToAdminCredentialsMap.put(state, appAuthorizationResponse);
    }

    public AppAuthorizationResponse getAppAuthorizationResponseForState(String state) {
        LOGGER.debug("getAdminCredentials - state: {}", state);
        return stateToAdminCredentialsMap.get(state);
    }

    public AppAuthorizationResponse getAppAuthorizationResponseForCustomerIdApp(Long customerId, String appName) {
        LOGGER.debug("getAdminCredentials - customerId: {}, appName:{}", customerId, appName);
        AppAuthorizationResponse appAuthorizationResponse = null;
        // Scans all entries and returns the first match in map iteration order, or null when
        // nothing matches.
        for (String key : stateToAdminCredentialsMap.keySet()) {
            appAuthorizationResponse = stateToAdminCredentialsMap.get(key);
            // Objects.equals and StringUtils.equals treat two nulls as equal, so a null customer
            // ID or app name matches entries that hold null.
            if (Objects.equals(appAuthorizationResponse.getCustomerId(), customerId) && StringUtils.equals(appAuthorizationResponse.getAppIdentifier(), appName))
                return appAuthorizationResponse;
        }
        return null;
    }

    public boolean isExistingState(String state) {

        // The map cannot hold null values, so a non-null result means the state key is present.
        return getAppAuthorizationResponseForState(state) != null;
    }

    public void removeState(String state) {
        LOGGER.debug("removeState - state: {}", state);
        stateToAdminCredentialsMap.remove(state);
    }
}
