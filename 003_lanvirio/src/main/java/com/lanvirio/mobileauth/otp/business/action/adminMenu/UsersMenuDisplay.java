/*
 * Shows the users menu when any one of six user-related capabilities is present and allowed:
 * managing users, roles or field mappings, viewing locked users, managing shared identity, or
 * managing social accounts.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UsersMenuDisplay implements IMenuDisplay{
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {

        // Each get yields null for an absent key, and Arrays.asList keeps those nulls, so the list
        // always holds six slots in this fixed order.
        List<UserCapabilities> viewMenuCapabilityList = Arrays.asList(userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_USERS.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_ROLES.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_FIELD_MAPPINGS.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.VIEW_LOCKED_USERS.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_SHARED_IDENTITY.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_SOCIAL_ACCOUNTS.getCapability()));

        // The slots are checked in order and the first allowed one returns; for example, a map
        // holding only VIEW_LOCKED_USERS set to TRUE returns true at the fourth slot.
        for(UserCapabilities capability : viewMenuCapabilityList) {
            // Null slots stand for capabilities missing from the map and are skipped.
            if(capability != null) {
                // Boolean.TRUE.equals makes a null flag count as not allowed.
                if(Boolean.TRUE.equals(capability.getIsAllowed())) {
                    return true;
                }
            }
        }

        // All six capabilities are absent or not allowed, so the menu stays hidden.
        return false;
    }
}
