/*
 * Shows the groups menu when any one of three capabilities is present and allowed: managing
 * groups, group attribute mapping, or auto-assign rules.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GroupsMenuDisplay implements IMenuDisplay {
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {
        // Arrays.asList accepts the nulls that get returns for absent keys, so the list always has
        // three slots and each one needs its own null check.
        List<UserCapabilities> viewMenuCapabilityList = Arrays.asList(userCapabilitiesMap.get(DefaultCustomerCapabilities.MANAGE_GROUPS.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.GROUP_ATTRIBUTE_MAPPING.getCapability()),
                                                            userCapabilitiesMap.get(DefaultCustomerCapabilities.AUTO_ASSIGN_RULES.getCapability()));
        for(UserCapabilities capability : viewMenuCapabilityList) {
            if(capability != null) {
                // Boolean.TRUE.equals treats a null flag as not allowed; for example,
                // MANAGE_GROUPS with a null flag plus AUTO_ASSIGN_RULES allowed still returns true
                // on the third slot.
                if(Boolean.TRUE.equals(capability.getIsAllowed())) {
                    return true;
                }
            }
        }

        return false;
    }
}
