/*
 * Static registry mapping an app name to the object that syncs groups to that app. It stays empty,
 * so every lookup returns null, until the setter installs a map.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserGroup2AppMapper {
    private static Map<String, ISyncGroup2AppActions> groupSyncToAppActionsMap = new HashMap<>();
    private static final Logger LOGGER = LogManager.getLogger(UserGroup2AppMapper.class.getName());

    /**
     * Returns appropriate class based on appName.
     * */
    public static ISyncGroup2AppActions getGroupSyncToAppActionsMap(String appName) {
        LOGGER.debug(groupSyncToAppActionsMap.toString());
        // Lookup is an exact match on the name; an unknown name returns null.
        return groupSyncToAppActionsMap.get(appName);
    }

    public static void setGroupSyncToAppActionsMap(Map<String, ISyncGroup2AppActions> groupSyncToAppActionsMap) {
        // Keeps the caller's map itself, not a copy.
        UserGroup2AppMapper.groupSyncToAppActionsMap = groupSyncToAppActionsMap;
    }
}
