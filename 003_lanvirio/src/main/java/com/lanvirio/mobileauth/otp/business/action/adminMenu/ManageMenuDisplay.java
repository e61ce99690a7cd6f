/*
 * Decides whether the Manage menu group is shown by checking its users, groups, reports and
 * license sub-menus in order and answering true once any of them is visible. Checker instances are
 * built fresh on every call and share only the capability map passed in.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

public class ManageMenuDisplay implements IMenuDisplay {
    @Override
    public Boolean isVisible(HashMap<String, UserCapabilities> userCapabilitiesMap) {
        // Stateless checkers, so new instances here act the same as the ones registered in
        // OperatorFactory.
        UsersMenuDisplay usersMenuDisplay = new UsersMenuDisplay();
        GroupsMenuDisplay groupsMenuDisplay = new GroupsMenuDisplay();
        ReportsMenuDisplay reportsMenuDisplay = new ReportsMenuDisplay();
        LicenseMenuDisplay licenseMenuDisplay = new LicenseMenuDisplay();

        //will return visible for manage only when one of the menus inside manage is turned on
        if(usersMenuDisplay.isVisible(userCapabilitiesMap)) {
            return true;
        }

        if(groupsMenuDisplay.isVisible(userCapabilitiesMap)) {
            return true;
        }

        if(reportsMenuDisplay.isVisible(userCapabilitiesMap)) {
            return true;
        }

        // The license check's answer is returned as is; for example, a map allowing only a
        // "Reports" category entry returns true at the reports step and never reaches this line.
        return licenseMenuDisplay.isVisible(userCapabilitiesMap);
    }
}
