/*
 * Maps each admin menu name to the checker that decides its visibility. Callers look up a menu by
 * its exact display name and then call isVisible with the user's capability map. The group entries
 * "Configure" and "Manage" build their own sub-checkers rather than reusing the ones stored here.
 */
package com.lanvirio.mobileauth.otp.business.action.adminMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class OperatorFactory {

    /**
     * Filled once by the static block when the class is initialized; getMenuMap only reads it.
     * Keys must match menu names exactly, including case and spaces.
     */
    static Map<String, IMenuDisplay> menuMap = new HashMap<>();

    static {
        // Each name gets exactly one checker; a repeated put with the same key would replace the
        // earlier entry.
        menuMap.put("Dashboard", new DashboardMenuDisplay());
        menuMap.put("Configure", new ConfigureMenuDisplay());
        menuMap.put("Identity Providers", new IdpMenuDisplay());
        menuMap.put("User Stores", new UserStoreMenuDisplay());
        menuMap.put("Apps", new AppMenuDisplay());
        menuMap.put("Customization", new CustomizationMenuDisplay());
        menuMap.put("Policies", new PoliciesMenuDisplay());
        menuMap.put("Adaptive Authentication", new AdaptiveMenuDisplay());
        menuMap.put("Manage", new ManageMenuDisplay());
        menuMap.put("Users", new UsersMenuDisplay());
        menuMap.put("Groups", new GroupsMenuDisplay());
        menuMap.put("Reports", new ReportsMenuDisplay());
        menuMap.put("License", new LicenseMenuDisplay());
        menuMap.put("Provisioning", new ProvisioningMenuDisplay());
        menuMap.put("Two Factor Authentication", new TwoFactorMenuDisplay());
        menuMap.put("Settings", new SettingsMenuDisplay());
        menuMap.put("Integration Guides", new IntegrationGuidesDisplay());
        menuMap.put("Approvals", new ApprovalsMenu());
    }

    /**
     * Wraps the lookup so that an unknown name yields an empty Optional instead of null:
     * "Dashboard" returns the dashboard checker, while "dashboard" returns empty.
     */
    public static Optional<IMenuDisplay> getMenuMap(String menuName) {
        return Optional.ofNullable(menuMap.get(menuName));
    }
}
