package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

/**
 * Shown implementations never return null, and an empty map always yields false.
 */
public interface IMenuDisplay {

    /**
     * Method to check whether the menu should be visible or not
     */
    Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap);
}
