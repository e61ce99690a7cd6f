/*
 * Static registry, shared process-wide, that maps an app name to the object syncing users to that
 * app. Lookups return null until the setter installs a map.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class User2AppMapper {
    private static Map<String, ISyncUser2AppActions> userSyncToAppActionsMap = new HashMap<>();
    private static final Logger LOGGER = LogManager.getLogger(User2AppMapper.class.getName());

    /**
     * Returns appropriate class based on appName.
     */
    public static ISyncUser2AppActions getUserSyncToAppActionsMap(String appName) {
        LOGGER.debug(userSyncToAppActionsMap.toString());
        // Lookup is exact on the name, so an unknown name or one in different letter case yields
        // null.
        return userSyncToAppActionsMap.get(appName);
    }

    public static void setUserSyncToAppActionsMap(Map<String, ISyncUser2AppActions> userSyncToAppActionsMap) {
        // Keeps the caller's map itself, not a copy.
        User2AppMapper.userSyncToAppActionsMap = userSyncToAppActionsMap;
    }

    public static Map<String, ISyncUser2AppActions> getUserSyncToAppActionsMap() {
        // Returns a copy, so callers cannot change the registry through it.
        return new HashMap<>(userSyncToAppActionsMap);
    }
}
