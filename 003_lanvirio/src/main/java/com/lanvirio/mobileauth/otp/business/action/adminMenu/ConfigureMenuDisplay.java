/*
 * Decides whether the Configure menu group is shown by asking eight sub-menu checks in order and
 * answering true as soon as one reports visible. Every check receives the same capability map.
 * Fresh checker instances are created on each call, and none of them holds fields, so nothing
 * carries over between calls. Adding a sub-menu to Configure means adding its check here as well
 * as in OperatorFactory.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

public class ConfigureMenuDisplay implements IMenuDisplay{
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {

        // These are separate instances from the ones registered in OperatorFactory; since the
        // checkers are stateless, the result is the same.
        IdpMenuDisplay idpMenuDisplay = new IdpMenuDisplay();
        UserStoreMenuDisplay userStoreMenuDisplay = new UserStoreMenuDisplay();
        AppMenuDisplay appMenuDisplay = new AppMenuDisplay();
        PoliciesMenuDisplay policiesMenuDisplay = new PoliciesMenuDisplay();
        CustomizationMenuDisplay customizationMenuDisplay = new CustomizationMenuDisplay();
        TwoFactorMenuDisplay twoFactorMenuDisplay = new TwoFactorMenuDisplay();
        AdaptiveMenuDisplay adaptiveMenuDisplay = new AdaptiveMenuDisplay();
        ProvisioningMenuDisplay provisioningMenuDisplay = new ProvisioningMenuDisplay();

        //will return visible for configuration only when one of the menus inside the configuration is turned on
        if(idpMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(userStoreMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(appMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(policiesMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(customizationMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(twoFactorMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        if(adaptiveMenuDisplay.isVisible(userCapabilitiesMap)){
            return true;
        }

        // The last check's answer is returned directly, so false means none of the eight sub-menus
        // is visible; a map whose only allowed entry is in the "Provisioning" category reaches
        // this line and returns true.
        return provisioningMenuDisplay.isVisible(userCapabilitiesMap);

    }
}
