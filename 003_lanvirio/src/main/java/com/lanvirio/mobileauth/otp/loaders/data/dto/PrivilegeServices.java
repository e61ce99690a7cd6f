/*
 * Enumerates the known privileged services and builds per-role maps from service name to
 * PrivilegeCapabilities. The static block indexes every constant by its service string so
 * getPrivilegeService can look one up by name. Each of the three map builders returns a fresh
 * HashMap on every call: the default map copies each constant's own allowed flag, the guest map
 * forces false and the admin map forces true.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public enum PrivilegeServices {
    SHELL("shell", "Shell", true, "shell");

    private final String service;
    private final String titleText;
    private final Boolean isAllowed;
    private final String description;

    /**
     * Filled once by the static block below; a second constant with the same service string would
     * replace the first in this map.
     */
    static final Map<String, PrivilegeServices> allPrivilegeServiceToIdentifierMap;

    static {
        allPrivilegeServiceToIdentifierMap = new HashMap<>();

        for (PrivilegeServices privilegeServices : PrivilegeServices.values()) {
            allPrivilegeServiceToIdentifierMap.put(privilegeServices.service, privilegeServices);
        }
    }

    PrivilegeServices(String service, String titleText, Boolean isAllowed, String description) {
        this.service = service;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.description = description;
    }

    PrivilegeServices(String service, String titleText, Boolean isAllowed) {
        this.service = service;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.description = "";
    }

    public static HashMap<String, PrivilegeCapabilities> getDefaultPrivilegeServices() {
        HashMap<String, PrivilegeCapabilities> capabilitiesHashMap = new HashMap<>();
        // With only SHELL defined this returns {"shell" -> (shell, Shell, allowed=true)};
        // isAllowed is unboxed here, so a constant built with a null flag would throw.
        for (PrivilegeServices privilegeService : EnumSet.allOf(PrivilegeServices.class)) {
            capabilitiesHashMap.put(privilegeService.service, new PrivilegeCapabilities(privilegeService.service,
                    privilegeService.titleText, privilegeService.isAllowed));
        }
        return capabilitiesHashMap;
    }

    public static HashMap<String, PrivilegeCapabilities> getGuestPrivilegeServices() {
        HashMap<String, PrivilegeCapabilities> capabilitiesHashMap = new HashMap<>();
        for (PrivilegeServices privilegeService : EnumSet.allOf(PrivilegeServices.class)) {
            capabilitiesHashMap.put(privilegeService.service, new PrivilegeCapabilities(privilegeService.service, privilegeService.titleText, false));
        }
        return capabilitiesHashMap;
    }

    public static HashMap<String, PrivilegeCapabilities> getAdminPrivilegeServices() {
        HashMap<String, PrivilegeCapabilities> capabilitiesHashMap = new HashMap<>();
        for (PrivilegeServices privilegeService : EnumSet.allOf(PrivilegeServices.class)) {
            capabilitiesHashMap.put(privilegeService.service, new PrivilegeCapabilities(privilegeService.service, privilegeService.titleText, true));
        }
        return capabilitiesHashMap;
    }

    /**
     * Returns null for any name not registered.
     */
    public static PrivilegeServices getPrivilegeService(String serviceName) {
        return allPrivilegeServiceToIdentifierMap.get(serviceName);
    }
}
