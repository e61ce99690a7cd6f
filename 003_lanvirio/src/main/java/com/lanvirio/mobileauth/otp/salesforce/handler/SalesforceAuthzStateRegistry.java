/*
 * Keeps an in-memory map from each OAuth state string to the customer id and administrator
 * username that started an authorization, so a later callback carrying only the state can be tied
 * back to them. The single shared instance exists only after createInstance has run; getInstance
 * returns null before that. Each createInstance call replaces the instance with a new empty map,
 * dropping all earlier states.
 */
package com.lanvirio.mobileauth.otp.salesforce.handler;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SalesforceAuthzStateRegistry implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(SalesforceAuthzStateRegistry.class.getName());
    private static SalesforceAuthzStateRegistry instance;
    private final Map<String, AppAdminCredentials> stateToAdminCredentialsMap;

    private SalesforceAuthzStateRegistry() {
        this.stateToAdminCredentialsMap = new HashMap<>();
    }

    public static SalesforceAuthzStateRegistry createInstance() {
        instance = new SalesforceAuthzStateRegistry();
        return instance;
    }

    public synchronized static SalesforceAuthzStateRegistry getInstance() {
        return instance;
    }

    /**
     * A repeated state overwrites the earlier entry.
     */
    public void addState(String state, AppAdminCredentials adminCredentials) {
        LOGGER.debug("updateSessionStateForEndUser - state: {}, admin credentials: {}", state, adminCredentials);
        stateToAdminCredentialsMap.put(state, adminCredentials);
    }

    // retrieve the admin credentials registered for the state
    public AppAdminCredentials getAdminCredentialsForState(String state) {
        LOGGER.debug("getAdminCredentials - state: {}", state);
        AppAdminCredentials adminCredentials = stateToAdminCredentialsMap.get(state);
        return adminCredentials;
    }

    /**
     * True only when the state maps to non-null credentials; an unknown or removed state gives
     * false.
     */
    public boolean isExistingState(String state) {
        return getAdminCredentialsForState(state) != null;
    }

    // remove the state from the registry
    public void removeState(String state) {
        LOGGER.debug("removeState - state: {}", state);
        stateToAdminCredentialsMap.remove(state);
    }
}
