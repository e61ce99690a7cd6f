/*
 * Holds the catalogue of admin-side capabilities as enum constants. Each constant carries a
 * capability key, a display title, a default allowed flag and a category label. Three static
 * factories walk every constant in declaration order and turn each one into a new UserCapabilities
 * record, collected in a HashMap keyed by the capability string. The factories differ only in the
 * owner role they stamp on each record, and getUnsetDefaultCapabilities also forces every allowed
 * flag to false. Nothing is shared between calls: each call builds and returns its own map, and
 * the constants hold only final String and Boolean fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.EnumSet;
import java.util.HashMap;

import lombok.Getter;

/**
 * Lombok generates a public getter for each of the five final fields, so renaming a field also
 * renames the accessor that outside callers use.
 */
@Getter
public enum DefaultCustomerCapabilities {

    /*Id	Capability				                        Text	                                         IsAllowed  Category*/

    /* Users */
    MANAGE_USERS                ("user_manage_view",  "View Users"                                    ,true , "Users"),
    /**
     * Category strings are copied verbatim into each record. ADD_USERS is declared in the Users
     * block yet carries User Sub Menu, so the block comments in this list do not decide a record's
     * category.
     */
    ADD_USERS                   ("user_manage_add",  "Add Users"                                     ,true , "User Sub Menu"),
    EDIT_USERS                  ("user_manage_edit",  "Edit/update Users"                             ,true , "User Sub Menu"),
    DELETE_USERS                ("user_manage_delete",  "Delete Users"                                  ,true , "User Sub Menu"),
    DELETE_ADMIN_USER           ("user_manage_admindelete",  "Delete other Admins"                          ,true , "User Sub Menu"),
    DISABLE_USERS               ("user_manage_disableEnable",  "Disable/Enable Users or Remove Identity"    ,true , "User Sub Menu"),
    RESET_MFA_USERS             ("user_manage_resetMFAUsers",  "Reset the MFA for users and enforce MFA on next login"             ,true , "User Sub Menu"),
    MANAGE_ROLES                ("user_manage_role",  "Manage User Roles"                                   ,true , "Users"),
    MANAGE_FIELD_MAPPINGS       ("user_manage_fieldMapping",  "Manage Custom Profile and Group Mappings"    ,true , "Users"),
    VIEW_LOCKED_USERS           ("user_manage_locked",  "Manage Locked/Disabled users"                      ,true , "User Sub Menu"),
    MANAGE_SHARED_IDENTITY      ("user_manage_sharedIdentity",  "Manage Shared Identity"                    ,true , "Users"),
    /**
     * A false flag here becomes the starting grant in both getDefaultCustomerCapabilities and
     * getDefaultSuperAdminCapabilities, so MANAGE_SOCIAL_ACCOUNTS starts denied for both owner
     * roles.
     */
    MANAGE_SOCIAL_ACCOUNTS      ("user_manage_social",  "Manage Social Account Linking and Invitation"      ,false , "Users"),
    CHANGE_USER_PASSWORD        ("user_manage_passresetLink",  "Send Password Reset Link"                   ,true , "Users"),
    USER_ACTIVE_SESSIONS        ("user_manage_activeSession",  "Manage User Active Sessions"                ,true , "Users"),
    IMPERSONATION               ("user_impersonation",  "Impersonate users"                               ,false , "User Sub Menu"),
    PROGRESSIVE_PROFILING       ("user_progressive_profiling",  "Personal Progressive Profiling"             ,true , "User Sub Menu"),
    USERNAME_ALIASES            ("user_manage_aliases",  "Manage Username Aliases"                           ,true , "Users"),
    MANUAL_PASSWORD_RESET       ("user_security_passChange",  "Manual Password Reset By Admin"               ,false , "User Sub Menu"),
    UPDATE_DEVICE_LIMIT         ("user_security_deviceLimit",  "Update Device Limit"                          ,true , "User Sub Menu"),
    SEND_QR_EMAIL_USERS         ("user_manage_qremail",  "Send Email for MFA Activation"                      ,true , "User Sub Menu"),
    MANAGE_CUSTOM_CAPABILITIES  ("user_custom_capabilities",  "Send Custom Capabilities in SSO Response"      ,true , "User Sub Menu"),
    /**
     * Declared among the user constants, but the category stored in records is Two Factor
     * Authentication.
     */
    DIGITAL_PERSONA_AUTHENTICATION  ("digital_persona_authentication",  "Biometric Authentication"      ,false , "Two Factor Authentication"),

    /* Groups*/
    MANAGE_GROUPS               ("group_manage_view",  "View Groups"                                       ,true , "Groups"),
    ADD_GROUPS                  ("group_manage_add",  "Add Groups"                                         ,true , "Groups"),
    /**
     * The constant name has no effect on the records; only the four constructor values are copied
     * out, so renaming a constant changes no map key.
     */
    Edit_GROUPS                 ("group_manage_edit",  "Edit Groups"                                       ,true , "Groups"),
    Delete_GROUPS               ("group_manage_delete",  "Delete Groups"                                   ,true , "Groups"),
    ASSIGN_DEASSIGN_USERS       ("group_manage_assign",  "Assign/Deassign Users to/from a group"           ,true , "Groups"),
    Default_GROUPS              ("group_manage_changeDefault",  "Change default user group"                ,true , "Groups"),
    GROUP_ATTRIBUTE_MAPPING     ("group_manage_attribute",  "Manage group attribute mapping"               ,true , "Groups"),
    AUTO_ASSIGN_RULES           ("group_manage_autoAssignRule",  "Auto Assign Group Rule"                 ,true , "Groups"),
    ENABLE_GROUP_SYNC           ("group_manage_sync",  "Enable Group Sync"                                ,false , "Groups"),

    /*Reports */
    VIEW_PROVISIONING_REPORT            ("report_view_provisioning",  "Provisioning Reports"              ,true , "Reports"),
    VIEW_USER_LOGIN_REPORT              ("report_view_userLogin",  "User Login Report"                    ,true , "Reports"),
    VIEW_DETAILED_AUTHENTICATION_REPORT ("report_view_detailedAuthentication",  "Detailed Authentication Report"  ,true , "Reports"),
    VIEW_SSO_USAGE_REPORT               ("report_view_ssoUsage",  "SSO Usage Report"                      ,true , "Reports"),
    VIEW_ACTIVE_USAGE_REPORT            ("report_view_activeUsage",  "Active Usage Report"                ,true , "Reports"),
    VIEW_USER_REGISTRATION_REPORT       ("report_view_userRegistration",  "User Registration Report"      ,true , "Reports"),
    VIEW_AUDIT_REPORT                   ("report_view_auditReport",  "Audit Report"                       ,true , "Reports"),
    VIEW_BULK_OPERATION_REPORT          ("report_view_bulkReport",  "Bulk Operation Report"               ,true , "Reports"),
    VIEW_USER_DEVICES_REPORT            ("report_view_userDevices",  "User Devices Report"                ,true , "Reports"),
    VIEW_ADAPTIVE_AUTHENTICATION_REPORT ("report_view_adaptiveAuthentication",  "Adaptive Authentication Report"  ,true , "Reports"),
    VIEW_SOCIAL_APPLICATIONS_USAGE_SUMMARY  ("report_view_socialApplicationsUsage",  "Social Application Usage Summary"  ,false , "Reports"),
    VIEW_SOCIAL_LOGIN_REPORT                ("report_view_socialLogin",  "Social Login Report"        ,false , "Reports"),
    VIEW_RADIUS_AUTHENTICATION_REPORT       ("report_view_radiusAuthentication",  "Radius Authentication Report"        ,true , "Reports"),
    /**
     * Declared among the reports, but its category is User Sub Menu, so anything grouping records
     * by category will place it with the user sub-menu entries.
     */
    VIEW_IMPERSONATION_REPORTS              ("report_view_impersonation",  "Impersonation Reports"        ,false , "User Sub Menu"),
    VIEW_TACACS_AUTHENTICATION_REPORT       ("report_view_tacacsAuthentication",  "Tacacs Authentication Report"        ,true , "Reports"),
    VIEW_TACACS_AUTHORIZATION_REPORT       ("report_view_tacacsAuthorization",  "Tacacs Authorization Report"        ,true , "Reports"),
    VIEW_TACACS_ACCOUNTING_REPORT       ("report_view_tacacsAccounting",  "Tacacs Accounting Report"        ,true , "Reports"),

    /* Customization */
    MANAGE_FORM_CUSTOMIZATION           ("branding_form",  "Registration Form Customization"              ,false , "Customization"),
    MANAGE_BRANDING                     ("branding_edit",  "Edit Branding Settings"                       ,true ,  "Customization"),
    MANAGE_GATEWAYS                     ("customization_gateway",  "Manage Email and SMS Gateways"          ,true ,  "Customization"),
    MANAGE_TEMPLATES                    ("customization_templates",  "Manage Email and SMS Templates"       ,true ,  "Customization"),

    /* Two Factor Authentication*/
    PERFORM_QUICK_TEST                  ("mfa_quickTest",  "Perform Quick Test"                         ,true , "Two Factor Authentication"),
    SETUP_TWO_FACTOR                    ("mfa_setup_customer",  "Setup Two Factor"                      ,true , "Two Factor Authentication"),
    SETUP_MFA_OPTIONS                   ("mfa_setup_options",  "Manage 2FA options for Enduser"         ,true , "Two Factor Authentication"),
    ALTERNATE_MFA_METHOD                ("mfa_setup_alternateMethod",  "Manage Alternate 2FA Method"     ,true , "Two Factor Authentication"),
    IMPORT_DISPLAY_TOKENS               ("mfa_token_import",  "Allow Admin to import display tokens from a file",true , "Two Factor Authentication"),
    MFA_TOKEN_MANAGE                    ("mfa_token_manage",  "Manage Tokens"                             ,true , "Two Factor Authentication"),
    MANAGE_STATIC_CODES                 ("mfa_static",  "Manage Static Codes"                             ,true , "Two Factor Authentication"),

    /*Adaptive Authentication*/
    MANAGE_FP_POLICIES                  ("adaptive_manage",  "Manage Adaptive Access Policies"           ,true , "Adaptive Authentication"),

    /* Apps */
    MANAGE_APPS                         ("apps_manage_view",  "View Application"                         ,true , "Apps"),
    ADD_APPS                            ("apps_manage_add",  "Add Application"                          ,true , "Apps"),
    EDIT_APPS                           ("apps_manage_edit",  "Edit Application"                        ,true , "Apps"),
    DELETE_APPS                         ("apps_manage_delete",  "Delete Application"                     ,true , "Apps"),
    APP_ACCESS_CONFIG                   ("apps_manage_appAccessConfig",  "App Access Config"             ,true , "Apps"),

    /* Policies */

    MANAGE_APP_POLICIES                 ("policies_app",  "Manage App Policies"                           ,true , "Policies"),
    MANAGE_PASSWORD_POLICY              ("policies_password",  "Manage Password Policy"                   ,true , "Policies"),
    /**
     * Starts denied in every factory's output, because its default flag is false and
     * getUnsetDefaultCapabilities forces false anyway.
     */
    MANAGE_SUPERADMIN_APP_POLICY        ("policies_adminApp",  "Manage SuperAdmin App Policies"           ,false , "Policies"),

     /*Provisioning */

    MANAGE_PROVISIONING                 ("provisioning_manage",  "Manage User Provisioning"               ,true , "Provisioning"),

    /* Approvals */
    APPROVALS                           ("approvals_manage",  "Manage Approvals"                          ,true , "Approvals"),

    /* Automations */
    AUTOMATIONS                         ("automations_manage",  "Manage Automations"                      ,true , "Automations"),

    /* Schedulers */
    SCHEDULER                         ("schedulers_manage",  "Manage Schedulers"                      ,false , "Schedulers"),

    /* Identity Sources*/
    MANAGE_IDENTITY_SOURCES             ("authsource_idp_view",  "View Identity Providers"               ,true , "Identity Providers"),
    ADD_IDENTITY_SOURCES                ("authsource_idp_add",  "Add Identity Providers"                 ,true , "Identity Providers"),
    EDIT_IDENTITY_SOURCES               ("authsource_idp_edit",  "Edit Identity Providers"               ,true , "Identity Providers"),
    DELETE_IDENTITY_SOURCES             ("authsource_idp_delete",  "Delete Identity Providers"           ,true , "Identity Providers"),
    MAKE_DEFAULT_IDENTITY_SOURCES       ("authsource_idp_makeDefault",  "Choose Default Identity Provider"      ,true , "Identity Providers"),
    /**
     * The title Allow Domain Mapping is repeated by DOMAIN_MAPPING_EXTERNAL_DIRECTORY, so titles
     * cannot tell the two records apart; the distinct capability keys do.
     */
    DOMAIN_MAPPING_IDENTITY_SOURCES     ("authsource_idp_domainMapping",  "Allow Domain Mapping"        ,true , "Identity Providers"),

    /* User Stores*/

    MANAGE_EXTERNAL_DIRECTORY             ("authsource_store_view",  "View External Directories"               ,true , "User Stores"),
    ADD_EXTERNAL_DIRECTORY                ("authsource_store_add",  "Add External Directories"               ,true , "User Stores"),
    EDIT_EXTERNAL_DIRECTORY               ("authsource_store_edit",  "Edit External Directories"               ,true ,"User Stores"),
    DELETE_EXTERNAL_DIRECTORY             ("authsource_store_delete",  "Delete External Directories"               ,true , "User Stores"),
    MAKE_DEFAULT_EXTERNAL_DIRECTORY     ("authsource_store_makeDefault",  "Choose Default External Directories"      ,true , "User Stores"),
    DOMAIN_MAPPING_EXTERNAL_DIRECTORY     ("authsource_store_domainMapping",  "Allow Domain Mapping"        ,true , "User Stores"),


    /* License */


    MANAGE_LICENSE                          ("miscellaneous_license_manage",  "Manage Licensing"      ,true , "License"),
    MANAGE_CARDS                            ("miscellaneous_cards_view",  "View Cards"                ,true , "License"),
    ADD_MANAGE_CARDS                        ("miscellaneous_cards_add",  "Add Cards"                  ,true , "License"),
    DELETE_MANAGE_CARDS                     ("miscellaneous_cards_delete",  "Delete Cards"            ,true , "License"),
    VIEW_TRANSACTIONS                       ("miscellaneous_license_tranactions",  "View Server Transactions" ,true , "License"),
    VIEW_LICENSE_KEYS                       ("miscellaneous_license_key",  "View License Keys"       ,true , "License"),
    VIEW_LICENSE_PAYMENT                    ("miscellaneous_license_payment",  "View License Payment",true , "License"),

    /**
     * This is the only constant with the category Customer Sub Menu, and it defaults to false.
     */
    CUSTOMER_IMPERSONATION                  ("customer_impersonation",  "Impersonate Customers",false , "Customer Sub Menu"),


    DASHBOARD_ACCESS                    ("miscellaneous_dashboard",  "Dashboard Access"                   ,  true , "Dashboard"),
    VIEW_INTEGRATION_GUIDES             ("miscellaneous_guides",  "View Integration Guides"               ,   true , "Integration Guides"),
    SHOW_PRODUCT_SETTINGS               ("miscellaneous_settings_product",  "Show Product Settings"       ,true , "Settings"),
    SHOW_SECURITY_SETTINGS              ("miscellaneous_settings_security",  "Show Security Settings"     ,true , "Settings"),
    ENABLE_STATIC_PASSWORD              ("miscellaneous_staticPassword",  "Enable Static Password for Provisioning",false , "Settings"),
    /**
     * Last constant. Capability strings must stay distinct across all constants, because the
     * factory maps key on them and a repeated key would leave only the later constant's record in
     * the map.
     */
    MANAGE_INLINE_HOOK("workflow_hooks_manage", "Manage inline hook", true, "Inline Hook");
    ;


    /**
     * Serves as the map key in every factory and as the capability value handed to
     * UserCapabilities.
     */
    private final String capability;
    /**
     * Copied into each record as its human-readable title.
     */
    private final String titleText;
    /**
     * Boxed, but every constant passes a literal, so it is never null. Two factories copy it as
     * is, while getUnsetDefaultCapabilities writes false instead.
     */
    private final Boolean isAllowed;
    /**
     * Free-text grouping label. Records take this exact string, so a spelling change splits the
     * records into a new group.
     */
    private final String category;
    /**
     * Reachable through the generated getter. The factories below pass an empty string in the last
     * UserCapabilities slot rather than this value.
     */
    private final String description;

    /**
     * Stores the description exactly as given, including null.
     */
    DefaultCustomerCapabilities(String capability, String titleText, Boolean isAllowed,
                                String category, String description) {
        this.capability = capability;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.category = category;
        this.description = description;

    }
    /**
     * Every constant in the list uses this four-argument form. It sets description to an empty
     * string, so the field is non-null for all of them.
     */
    DefaultCustomerCapabilities(String capability, String titleText, Boolean isAllowed,
                                String category) {
        this.capability = capability;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.category = category;
        this.description = "";

    }
    /**
     * Builds a fresh map with one entry per constant, each holding a new record owned by the
     * customer super admin role. For example, the call ("R", 7L) yields, under "user_manage_view",
     * UserCapabilities(7, the role string of Role.CUSTOMER_SUPER_ADMIN, "R", "user_manage_view",
     * "View Users", true, "Users", ""). userRole and superAdminId are passed through without
     * checks.
     */
    public static HashMap<String, UserCapabilities> getDefaultCustomerCapabilities(String userRole, Long superAdminId) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        // EnumSet.allOf visits constants in declaration order, but the HashMap keeps no order, so
        // callers must not rely on iteration order.
        for (DefaultCustomerCapabilities customerCapabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            // The second argument is the owner role, taken from Role.CUSTOMER_SUPER_ADMIN. It is
            // the only input that separates these records from those of
            // getDefaultSuperAdminCapabilities.
            capabilitiesHashMap.put(customerCapabilities.capability, new UserCapabilities(superAdminId, Role.CUSTOMER_SUPER_ADMIN.getRole(), userRole, customerCapabilities.capability
                    , customerCapabilities.titleText, customerCapabilities.isAllowed, customerCapabilities.category, ""));
        }
        // Each call returns a new mutable map of new records, so one caller's edits never reach
        // another caller or the enum.
        return capabilitiesHashMap;
    }

    /**
     * Same walk and key scheme as getDefaultCustomerCapabilities, but every record is stamped with
     * Role.SUPER_ADMIN's role string. superadminId fills the first slot and the default flags are
     * kept.
     */
    public static HashMap<String, UserCapabilities> getDefaultSuperAdminCapabilities(String userRole, Long superadminId) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        for (DefaultCustomerCapabilities capabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            // The only difference from the customer factory is Role.SUPER_ADMIN in the second
            // argument. Keys, titles, flags and categories are identical.
            capabilitiesHashMap.put(capabilities.capability, new UserCapabilities(superadminId, Role.SUPER_ADMIN.getRole(), userRole, capabilities.capability
                    , capabilities.titleText, capabilities.isAllowed, capabilities.category, ""));
        }
        // A new map per call, with no entries shared with any earlier result.
        return capabilitiesHashMap;
    }



    /**
     * Produces the same keys and categories as the customer factory, but with every capability
     * denied. customerId fills the first slot and the owner role is the customer super admin one.
     */
    public static HashMap<String, UserCapabilities> getUnsetDefaultCapabilities(String userRole, Long customerId ) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        for (DefaultCustomerCapabilities customerCapabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            // The literal false replaces isAllowed, so MANAGE_USERS, which defaults to true, still
            // yields a record whose allowed value is false.
            capabilitiesHashMap.put(customerCapabilities.capability, new UserCapabilities(customerId,Role.CUSTOMER_SUPER_ADMIN.getRole(), userRole, customerCapabilities.capability
                    , customerCapabilities.titleText, false, customerCapabilities.category, ""));
        }
        // As in the other factories, the caller owns the returned map.
        return capabilitiesHashMap;
    }


}
