/*
 * Defines the end-user capability catalogue as enum constants, each holding a capability key, a
 * title, a default allowed flag and the EndUsers category. getDefaultUserCapabilities walks every
 * constant in declaration order and builds a new UserCapabilities record for each, stamped with
 * the END_USER role. The records are collected in a fresh HashMap keyed by capability string. Only
 * the capability key has a public accessor; the other fields are read only inside the enum.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.EnumSet;
import java.util.HashMap;

public enum DefaultUserCapabilities {

    /**
     * Allowed flags are the defaults each record starts with. DASHBOARD_ACCESS starts granted,
     * while APP_SECTION_ACCESS below starts denied.
     */
    DASHBOARD_ACCESS                    ("dashboard_access"                             ,   "Dashboard Access"                                          ,true, "EndUsers"),

    SETUP_TWO_FACTOR                    ("setup_two_factor"                             ,   "Setup Two Factor"                                          ,  true, "EndUsers"),

    APP_SECTION_ACCESS                  ("app_section_access"                           ,   "Access to App Section"                                     ,  false, "EndUsers"),

    /**
     * The title mentions RBA profiles, but the stored key is registered_profile_access, and
     * records are looked up by that key.
     */
    REGISTERED_PROFILE_ACCESS           ("registered_profile_access"                    ,   "Access their RBA profiles"                                 ,   false,"EndUsers"),

    SYNC_DISPLAY_TOKEN                  ("sync_display_token"                           ,   "Sync Display Token"                                        ,  false, "EndUsers"),
    ENABLE_ENDUSER_MFA                  ("enable_enduser_mfa"                           ,   "Allow users to enable/disable their MFA"                   ,  false, "EndUsers"),


    ACCESS_PROFILE_PAGE                 ("access_profile_page"                          ,   "Allow Access to User's Profile Page"                       ,  true, "EndUsers"),

    CONFIGURE_CLOUD_APPS                ("configure_cloud_apps"                         ,   "Allow Access to Configure Cloud Apps"                      ,  true, "EndUsers"),

    SHOW_HIDDEN_APPS_ICON               ("show_hidden_apps_icon"                        ,   "Show Hidden Apps Icon"                                     ,  true, "EndUsers"),

    WARNING_MESSAGE                     ("warning_message"                              ,   "Show Warning Message on Welcome Page"                      ,  true, "EndUsers"),

    NAVIGATION_ACCESS                   ("navigation_access"                            ,   "Access For Navigation Drop-Down"                           ,  true, "EndUsers"),
    SHOW_ALTERNATE_EMAIL                ("show_alternate_email"                         ,   "Show Alternate Email option in the profile"                ,  true, "EndUsers"),
    SHOW_KBA_QUESTIONS                  ("show_kba_questions"                           ,   "Show KBA questions in the profile"                         ,  true, "EndUsers"),
    ALLOW_USERS_TO_CHANGE_USERNAME      ("allow_users_to_change_username"               ,   "Allow users to change the Username"                        ,  true, "EndUsers"),
    /**
     * The key allow_users_to_change_primary_mail does not mirror the constant name. Only the key
     * string reaches the map and the records.
     */
    ALLOW_USERS_TO_CHANGE_EMAIL         ("allow_users_to_change_primary_mail"           ,   "Allow users to change the Email"                           ,  true, "EndUsers"),
    ALLOW_USERS_TO_CHANGE_PASSWORD      ("allow_users_to_change_password"               ,   "Allow users to change the password"                        ,  true, "EndUsers"),
    SHOW_EDIT_PROFILE_ON_SIDEBAR        ("show_edit_profile_on_sidebar"                 ,   "Show Edit Profile option on sidebar"                       ,  false, "EndUsers"),
    SHOW_CHANGE_PASSWORD_ON_SIDEBAR     ("show_change_password_on_sidebar"              ,   "Show Change Password option on sidebar"                    ,  false, "EndUsers"),
    ALLOW_USERS_TO_REQUEST_APP_ACCESS   ("allow_users_to_request_app_access"            ,   "Allow users to request app access"                         ,  false, "EndUsers"),
    /**
     * Last constant. Keys must stay distinct, because a repeated key would let the later constant
     * overwrite the earlier map entry.
     */
    ALLOW_APP_CREATION                  ("allow_users_to_create_app"                    ,   "Allow users to add application in dashboard (passwordless apps)"   ,  false, "EndUsers"),
    ;

    /**
     * This is the only accessor, so outside code can read the key but not the title, flag or
     * category.
     */
    public String getCapability() {
        return capability;
    }

    /**
     * Used both as the map key and as the capability value for each record.
     */
    private final String capability;
    private final String titleText;
    /**
     * Boxed, but every constant supplies a literal, so it is never null.
     */
    private final Boolean isAllowed;
    private final String category;

    /**
     * Stores all four values without checks; the constants pass only literals.
     */
    DefaultUserCapabilities(String capability, String titleText, Boolean isAllowed, String category) {
        this.capability = capability;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.category = category;
    }

    /**
     * For example, the call ("R", 5L) yields, under "setup_two_factor", UserCapabilities(5, the
     * role string of Role.END_USER, "R", "setup_two_factor", "Setup Two Factor", true, "EndUsers",
     * ""). Both arguments are passed through unchecked.
     */
    public static HashMap<String, UserCapabilities> getDefaultUserCapabilities(String userRole, Long customerId) {
        HashMap<String, UserCapabilities> customerCapabilities = new HashMap<>();

        // Iterates in declaration order, but the HashMap does not keep that order for callers.
        for (DefaultUserCapabilities capsule : EnumSet.allOf(DefaultUserCapabilities.class)) {
            customerCapabilities.put(capsule.capability, new UserCapabilities(customerId, Role.END_USER.getRole(), userRole, capsule.capability
                    , capsule.titleText, capsule.isAllowed, capsule.category, ""));
        }
        // Returns a new map of new records on every call, so nothing is shared between callers.
        return customerCapabilities;
    }

}
