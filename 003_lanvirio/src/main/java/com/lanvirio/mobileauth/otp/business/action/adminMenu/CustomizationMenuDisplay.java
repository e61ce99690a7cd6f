/*
 * Shows the customization menu when at least one allowed capability carries the "Customization"
 * category.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CustomizationMenuDisplay implements IMenuDisplay{
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {

        // Scans all values because visibility follows the category, not a fixed key;
        // StringUtils.equals tolerates a null category.
        for(Map.Entry<String, UserCapabilities> entry : userCapabilitiesMap.entrySet()) {
            if(StringUtils.equals("Customization", entry.getValue().getCategory())){
                if(entry.getValue().getIsAllowed()){
                    return true;
                }
            }
        }

        // No matching allowed entry, including an empty map, keeps the menu hidden.
        return false;
    }
}
