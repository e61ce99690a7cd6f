/*
 * Tracks the apps signed in through the IdP for one session, keyed by app identifier, and steps
 * through logging them out. Adding an app merges it into any entry with the same identifier.
 * Choosing a logout initiator takes that app out of the map, so the map then holds only the apps
 * still to be logged out. getAppToLogout hands out one remaining app at a time, and
 * isLogoutRoutineComplete reports done once no logout-capable app is left that is not marked
 * logged out at both the app and its IdP.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdPLoggedInSession implements Serializable {
    private static final Logger LOGGER = LogManager.getLogger(IdPLoggedInSession.class.getName());

    /**
     * Keyed by each app's identifier; the logout initiator is kept outside this map.
     */
    private HashMap<String, IdpLoggedInApp> loggedInApps;

    private IdpLoggedInApp logoutInitiator;

    /**
     * Defaults to SP_INITIATED in the constructor and is not reset by cleanupProperties.
     */
    @Setter
    @Getter
	private LogoutType logoutInitiatorType;

    public IdPLoggedInSession() {
		this.loggedInApps = new HashMap<String, IdpLoggedInApp>();
		this.logoutInitiatorType = LogoutType.SP_INITIATED;
	}

    /**
     * Apps without logout support never hold up completion.
     */
    private static boolean isAnyAppLeftToLogout(Map.Entry<String, IdpLoggedInApp> i) {
        return i.getValue().isLogoutSupported() && !isLoggedOutOfIdPAndApp(i);
    }

    private static boolean isLoggedOutOfIdPAndApp(Map.Entry<String, IdpLoggedInApp> i) {
        // Reads getIdP() without a null check, so an app with no IdP set throws
        // NullPointerException here.
        return i.getValue().getIdP().isLoggedOut() && i.getValue().isLoggedOut();
    }

    /**
     * A new identifier is inserted as is; for a known one, only a non-blank type or identifier and
     * a non-null IdP are copied onto the stored object, which keeps its own logout flags.
     */
    public void addLoggedInApp(IdpLoggedInApp app) {
        if(!loggedInApps.containsKey(app.getAppIdentifier())) {
            loggedInApps.put(app.getAppIdentifier(), app);
            return;
        }

        // previously logged in Application. Copy over a new AppType, identifier or IdP
        // and put the updated entry back in place of the old one.
        IdpLoggedInApp currentApp = loggedInApps.get(app.getAppIdentifier());
        if(StringUtils.isNotBlank(app.getAppType())){
            currentApp.setAppType(app.getAppType());
        }

        if (StringUtils.isNotBlank(app.getAppIdentifier())) {
            currentApp.setAppIdentifier(app.getAppIdentifier());
        }

        if (app.getIdP() != null) {
            currentApp.setIdP(app.getIdP());
        }
        
        // The stored app's identifier still equals the key, so removing and putting back leaves
        // one entry under that key.
        if(! loggedInApps.isEmpty()) {
        	loggedInApps.remove(app.getAppIdentifier());
        }
        loggedInApps.put(currentApp.getAppIdentifier(), currentApp);
    }

    public IdpLoggedInApp getLoggedInAppByIdentifier(String identifier) {
        return loggedInApps.get(identifier);
    }

    /**
     * The first initiator wins; later calls leave it unchanged.
     */
    public void updateLogoutInitiator(String appUuid) {
        if(getLogoutInitiator() != null) {
            LOGGER.debug("updateLogoutInitiator :: LogoutInitiator already initialized. Not overwriting.");
            return;
        }

        IdpLoggedInApp initiator = getLoggedInAppByIdentifier(appUuid);
        if(null == initiator){ // two cases: 1. the app is already logged out. 2. Invalid AppUuid
            LOGGER.debug("updateLogoutInitiator :: Application with identifier: "+appUuid+" is not logged in.");
            LOGGER.debug("updateLogoutInitiator :: ignoring update request");
            return;
        }

        // setLogoutInitiator also removes the app from the map when it is stored under its own
        // identifier, which makes the branch below the usual path.
        setLogoutInitiator(initiator);
        if(!loggedInApps.containsKey(initiator.getAppIdentifier())){
            LOGGER.debug("updateLogoutInitiator :: Looks like the application has been removed from LoggedInApp list.");
            // drop the apps that don't support logout
            keepLogoutSupportedApps();
            return;
        }

        // Reached only if an entry under the initiator's identifier survived setLogoutInitiator;
        // it is dropped and unsupported apps are kept.
        loggedInApps.remove(initiator.getAppIdentifier());
    }

    public void overwriteLogoutInitiator(String appUuid) {
        IdpLoggedInApp initiator = getLogoutInitiator();
        if(initiator == null){
            updateLogoutInitiator(appUuid);
            return;
        }

        if (getLoggedInAppByIdentifier(appUuid) == null) {
            LOGGER.debug("overwriteLogoutInitiator :: appUUID is not logged in or invalid. Not overwriting initiator.");
            return;
        }

        IdpLoggedInApp newInitiator = getLoggedInAppByIdentifier(appUuid);
        // because previously logged in initiator might have some updated state
        // for eg. the LoggedOut status from IdP.
        addLoggedInApp(getLogoutInitiator());

        updateLogoutInitiator(appUuid);
    }

    /**
     * Null map means not yet set up and returns false; an empty map returns true.
     */
    public Boolean isLogoutRoutineComplete() {
        if(loggedInApps == null) {
            LOGGER.debug("isLogoutRoutineComplete :: LoggedInApps is null. It might be uninitialized.");
            return false;
        }

        if(loggedInApps.isEmpty()) {
            LOGGER.debug("isLogoutRoutineComplete :: LoggedInApps is empty.");
            return true;
        }

        // For example, A (supported, app and IdP logged out) plus B (unsupported) gives true; if
        // A's IdP were still logged in, false.
        return loggedInApps.entrySet().stream().noneMatch(IdPLoggedInSession::isAnyAppLeftToLogout);
    }

    public IdpLoggedInApp getAppToLogout() {
        if(null == loggedInApps || loggedInApps.isEmpty()) {
            return null;
        }

        // Takes the first value in HashMap order without removing it, so repeated calls return the
        // same app until the map changes.
        return loggedInApps.values().iterator().next();
    }

    public void updateLoggedInApp(IdpLoggedInApp appToUpdate) {
        if(!loggedInApps.containsKey(appToUpdate.getAppIdentifier())){
            addLoggedInApp(appToUpdate);
            return;
        }
        // Unlike addLoggedInApp, an existing entry is replaced whole, flags included.
        loggedInApps.put(appToUpdate.getAppIdentifier(), appToUpdate);
    }

    public void cleanupProperties() {
        this.loggedInApps = new HashMap<>();
        this.logoutInitiator = null;
    }

    public Boolean removeLoggedInApp(IdpLoggedInApp app) {
        if(app != null) {
            // Removes only when the key maps to this same instance, since IdpLoggedInApp does not
            // override equals; returns false for null.
            return loggedInApps.remove(app.getAppIdentifier(), app);
        }
        return false;
    }

    public HashMap<String, IdpLoggedInApp> getLoggedInApps() {
        return loggedInApps;
    }

    public void setLoggedInApps(HashMap<String, IdpLoggedInApp> loggedInApps) {
        this.loggedInApps = loggedInApps;
    }

    public IdpLoggedInApp getLogoutInitiator() {
        return logoutInitiator;
    }

    /**
     * An unknown identifier sets the initiator to null.
     */
    public void setLogoutInitiator(String identifier) {
        setLogoutInitiator(getLoggedInAppByIdentifier(identifier));
    }

    public void setLogoutInitiator(IdpLoggedInApp logoutInitiator) {
        this.logoutInitiator = logoutInitiator;
        // Keeps the initiator out of the apps counted as left to log out.
        removeLoggedInApp(logoutInitiator);
    }

    private void keepLogoutSupportedApps() {
        if(! getLoggedInApps().isEmpty()){
            // Drops every app that does not support logout.
            loggedInApps.values().removeIf(i -> !i.isLogoutSupported());
        }
    }

    @Override
    public String toString() {
        return "IdPLoggedInSession[" +
                ", loggedInApps=" + loggedInApps +
                ", logoutInitiator=" + logoutInitiator +
                ']';
    }
}
