/*
 * Shows the user stores menu only when the MANAGE_EXTERNAL_DIRECTORY capability is present and
 * allowed.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

public class UserStoreMenuDisplay implements IMenuDisplay{
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {
        // One keyed lookup; a missing key returns null, which the check below turns into a hidden
        // menu.
        UserCapabilities viewMenuCapability = userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_EXTERNAL_DIRECTORY.getCapability());
        if(viewMenuCapability != null) {
            //Boolean.TRUE.equals : to avoid null pointer exception
            if(Boolean.TRUE.equals(viewMenuCapability.getIsAllowed())) {
                return true;
            }
        }

        // Covers an absent entry as well as a flag that is false or null.
        return false;
    }
}
