/*
 * Defines the fixed catalogue of admin capabilities, each constant carrying a capability key, a
 * title, a default allowed flag, a category and a description. The static factories walk every
 * constant and build a HashMap from capability key to a new UserCapabilities record, so the key
 * string, not the constant name, identifies an entry. The customer and super admin factories copy
 * each constant's default flag and differ only in the role string they pass. The unset factory
 * passes false for every entry. No state is shared between calls, and each call returns a freshly
 * built map.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.EnumSet;
import java.util.HashMap;

import lombok.Getter;

/**
 * Lombok generates a getter for each field below; because isAllowed is a boxed Boolean, its getter
 * is getIsAllowed rather than isAllowed.
 */
@Getter
public enum DefaultCustomerCapabilities {


    // USER SECTION
    MANAGE_USERS("user_manage_view", "View Users", true, "Users"), //Manage Users

    /**
     * The first argument of every constant is the key its entry is stored under in the factory
     * maps, so it must stay unique and changing it changes the key. The category comes only from
     * the fourth argument, never from the section comments; here it is User Sub Menu while
     * MANAGE_USERS uses Users.
     */
    ADD_USERS("user_manage_add", "Add Users", true, "User Sub Menu"), //Add Manage Users

    EDIT_USERS("user_manage_edit", "Edit/update Users", true, "User Sub Menu"), //Edit Users

    DELETE_USERS("user_manage_delete", "Delete Users", true, "User Sub Menu"), //Remove/Delete manage users

    DELETE_ADMIN_USER("user_manage_admindelete", "Delete other Admins", true, "User Sub Menu"),

    DISABLE_USERS("user_manage_disableEnable", "Disable/Enable Users or Remove Identity", true, "User Sub Menu"), //Lock/Unlock users

    /**
     * The title is joined from two literals at compile time into one string.
     */
    RESET_MFA_USERS("user_manage_resetMFAUsers", "Reset the MFA for users" +
            " and enforce MFA on next login", true, "User Sub Menu"),

    MANAGE_ROLES("user_manage_role", "Manage User Roles", true, "Users"), //Role management

    MANAGE_FIELD_MAPPINGS("user_manage_fieldMapping", "Manage Custom Profile and Group Mappings", true, "Users"),

    VIEW_LOCKED_USERS("user_manage_locked", "Manage Locked/Disabled users", true, "User Sub Menu"),

    MANAGE_SHARED_IDENTITY("user_manage_sharedIdentity", "Manage Shared Identity", true, "Users"),

    /**
     * Third argument false: both default factories create this entry with allowed set to false.
     */
    MANAGE_SOCIAL_ACCOUNTS("user_manage_social", "Manage Social Account Linking and Invitation",
            false, "Users"),

    CHANGE_USER_PASSWORD("user_manage_passresetLink", "Send Password Reset Link", true,
            "Users"),

    USER_ACTIVE_SESSIONS("user_manage_activeSession", "Manage User Active Sessions", true,
            "Users"),

    /**
     * Disallowed by default, like the other entries whose third argument is false.
     */
    IMPERSONATION("user_impersonation", "Impersonate users", false,
            "User Sub Menu"),

    PROGRESSIVE_PROFILING("user_progressive_profiling", "Personal Progressive Profiling", true,
            "User Sub Menu"),

    USERNAME_ALIASES("user_manage_aliases", "Manage Username Aliases", true,
            "Users"),

    EXPORT_USERS("user_manage_export", "Export Users", true,
            "Users"),

    /**
     * Another entry that the default factories create disallowed.
     */
    MANUAL_PASSWORD_RESET("user_security_passChange", "Manual Password Reset By Admin", false,
            "User Sub Menu"),

    UPDATE_DEVICE_LIMIT("user_security_deviceLimit", "Update Device Limit", true,
            "User Sub Menu"),

    SEND_QR_EMAIL_USERS("user_manage_qremail", "Send Email for MFA Activation", true, "User Sub Menu"),

    MANAGE_CUSTOM_CAPABILITIES("user_custom_capabilities", "Send Custom Capabilities in SSO Response", true, "User Sub Menu"),

    /**
     * Declared among the user entries, but its category is Two Factor Authentication, the same as
     * the MFA entries further down.
     */
    DIGITAL_PERSONA_AUTHENTICATION("digital_persona_authentication", "Biometric Authentication",
            false, "Two Factor Authentication"),

    // GROUP SECTION
    MANAGE_GROUPS("group_manage_view", "View Groups", true, "Groups"), //Manage Groups

    ADD_GROUPS("group_manage_add", "Add Groups", true, "Groups"), //Add Groups

    /**
     * The constant name never reaches the maps; only the key string group_manage_edit does.
     */
    Edit_GROUPS("group_manage_edit", "Edit Groups", true, "Groups"),

    Delete_GROUPS("group_manage_delete", "Delete Groups", true, "Groups"),

    ASSIGN_DEASSIGN_USERS("group_manage_assign", "Assign/Deassign Users to/from a group", true, "Groups"),

    Default_GROUPS("group_manage_changeDefault", "Change default user group", true, "Groups"),

    GROUP_ATTRIBUTE_MAPPING("group_manage_attribute", "Manage group attribute mapping", true, "Groups"),

    AUTO_ASSIGN_RULES("group_manage_autoAssignRule", "Auto Assign Group Rule", true, "Groups"),

    /**
     * Disallowed in both default maps.
     */
    ENABLE_GROUP_SYNC("group_manage_sync", "Enable Group Sync", false, "Groups"),

    /**
     * The keys group_manage_export_list and group_manage_export differ only by suffix; if they
     * became equal, one HashMap entry would overwrite the other.
     */
    EXPORT_GROUPS("group_manage_export_list", "Export Groups", true, "Groups"),  //Add Group Export capability

    EXPORT_USER_GROUP_MAPPING("group_manage_export","Export User Groups",true,"Groups"), //Add User-Group Mapping export

    // REPORTS SECTION

    VIEW_PROVISIONING_REPORT("report_view_provisioning", "Provisioning Reports", true, "Reports"), //View user provisioning report

    VIEW_USER_LOGIN_REPORT("report_view_userLogin", "User Login Report", true, "Reports"),

    VIEW_DETAILED_AUTHENTICATION_REPORT("report_view_detailedAuthentication", "Detailed Authentication Report", true, "Reports"),

    VIEW_SSO_USAGE_REPORT("report_view_ssoUsage", "SSO Usage Report", true, "Reports"),

    VIEW_ACTIVE_USAGE_REPORT("report_view_activeUsage", "Active Usage Report", true, "Reports"),

    VIEW_USER_REGISTRATION_REPORT("report_view_userRegistration", "User Registration Report",true, "Reports"),

    VIEW_AUDIT_REPORT("report_view_auditReport", "Admin Activity Audit Report",true, "Reports"),

    VIEW_SMS_REPORT("report_view_smsReport", "SMS Report",true, "Reports"),

    VIEW_BULK_OPERATION_REPORT("report_view_bulkReport", "Bulk Operation Report",true, "Reports"),

    VIEW_USER_DEVICES_REPORT("report_view_userDevices", "User Devices Report",true, "Reports"),

    VIEW_ADAPTIVE_AUTHENTICATION_REPORT("report_view_adaptiveAuthentication", "Adaptive Authentication Report",true, "Reports"),

    /**
     * Both social report entries start disallowed.
     */
    VIEW_SOCIAL_APPLICATIONS_USAGE_SUMMARY("report_view_socialApplicationsUsage", "Social Application Usage Summary", false, "Reports"),

    VIEW_SOCIAL_LOGIN_REPORT("report_view_socialLogin", "Social Login Report",false, "Reports"),

    VIEW_RADIUS_AUTHENTICATION_REPORT("report_view_radiusAuthentication","Radius Authentication Report",true, "Reports"),

    /**
     * Its category is User Sub Menu, not Reports, even though it is declared among the report
     * entries.
     */
    VIEW_IMPERSONATION_REPORTS("report_view_impersonation", "Impersonation Reports", false,
            "User Sub Menu"),

    VIEW_TACACS_AUTHENTICATION_REPORT("report_view_tacacsAuthentication", "Tacacs Authentication Report", true,
    "Reports"),
    VIEW_TACACS_AUTHORIZATION_REPORT("report_view_tacacsAuthorization", "Tacacs Authorization Report", true, "Reports"),
    VIEW_TACACS_ACCOUNTING_REPORT("report_view_tacacsAccounting", "Tacacs Accounting Report", true, "Reports"),

    VIEW_MFA_REPORT("report_view_mfaReport", "MFA Report", true, "Reports"),
    VIEW_SCHEDULER_REPORT("report_view_scheduler", "Scheduler Report", true, "Reports"),

    VIEW_USER_DATA_REPORTS("report_view_userData", "User Data Reports", true, "Reports"),

    // CUSTOMIZATION SECTION
    MANAGE_FORM_CUSTOMIZATION("branding_form", "Registration Form Customization", false, "Customization"),

    MANAGE_BRANDING("branding_edit", "Edit Branding Settings", true, "Customization"),

    MANAGE_GATEWAYS("customization_gateway", "Manage Email and SMS Gateways", true, "Customization"),

    MANAGE_TEMPLATES("customization_templates", "Manage Email and SMS Templates", true, "Customization"),

    // MFA SECTION
    PERFORM_QUICK_TEST("mfa_quickTest", "Perform Quick Test", true, "Two Factor Authentication"), //Quick Test

    SETUP_TWO_FACTOR("mfa_setup_customer", "Setup Two Factor", true, "Two Factor Authentication"), //Setup Two Factor

    SETUP_MFA_OPTIONS("mfa_setup_options", "Manage 2FA options for Enduser", true, "Two Factor Authentication"),

    ALTERNATE_MFA_METHOD("mfa_setup_alternateMethod", "Manage Alternate 2FA Method", true, "Two Factor Authentication"),

    IMPORT_DISPLAY_TOKENS("mfa_token_import", "Allow Admin to import display tokens from a file", true, "Two Factor Authentication"), //Import Tokens

    MFA_TOKEN_MANAGE("mfa_token_manage", "Manage Tokens", true, "Two Factor Authentication"), //Token Management

    MANAGE_STATIC_CODES("mfa_static", "Manage Static Codes", true, "Two Factor Authentication"),

    // ADAPTIVE AUTHENTICATION
    MANAGE_FP_POLICIES("adaptive_manage", "Manage Adaptive Access Policies", true, "Adaptive Authentication"), //Policies

    /**
     * Its category is Devices, not Adaptive Authentication.
     */
    MFA_AGENTS_DASHBOARD("mfa_agents_dashboard", "Manage MFA Agents Dashboard", true, "Devices"),

    // APPLICATION SECTION
    MANAGE_APPS("apps_manage_view", "View Application", true, "Apps"), //Manage Apps

    ADD_APPS("apps_manage_add", "Add Application", true, "Apps"), //Add App

    EDIT_APPS("apps_manage_edit", "Edit Application", true, "Apps"),

    DELETE_APPS("apps_manage_delete", "Delete Application", true, "Apps"),

    APP_ACCESS_CONFIG("apps_manage_appAccessConfig", "App Access Config", true, "Apps"),

    // POLICY SECTION
    MANAGE_APP_POLICIES("policies_app", "Manage App Policies", true, "Policies"), //Policies

    MANAGE_PASSWORD_POLICY("policies_password", "Manage Password Policy", true, "Policies"), //Policies

    /**
     * Disallowed by default, unlike the other policy entries.
     */
    MANAGE_SUPERADMIN_APP_POLICY("policies_adminApp", "Manage SuperAdmin App Policies", false, "Policies"), //Policies

    MANAGE_PROVISIONING("provisioning_manage", "Manage User Provisioning", true, "Provisioning"), //Provisioning

    APPROVALS("approvals_manage", "Manage Approvals", true, "Approvals"),

    AUTOMATIONS("automations_manage", "Manage Automations", true, "Automations"),

    /**
     * Disallowed in both default maps.
     */
    SCHEDULER("schedulers_manage", "Manage Schedulers", false, "Schedulers"),

    // DOMAIN SECTION
    MANAGE_IDENTITY_SOURCES("authsource_idp_view", "View Identity Providers", true, "Identity Providers"), //Identity Provider

    ADD_IDENTITY_SOURCES("authsource_idp_add", "Add Identity Providers", true, "Identity Providers"), //Identity Provider

    EDIT_IDENTITY_SOURCES("authsource_idp_edit", "Edit Identity Providers", true, "Identity Providers"), //Identity Provider

    DELETE_IDENTITY_SOURCES("authsource_idp_delete", "Delete Identity Providers", true, "Identity Providers"), //Identity Provider

    MAKE_DEFAULT_IDENTITY_SOURCES("authsource_idp_makeDefault", "Choose Default Identity Provider", true, "Identity Providers"), //Identity Provider

    DOMAIN_MAPPING_IDENTITY_SOURCES("authsource_idp_domainMapping", "Allow Domain Mapping", true, "Identity Providers"), //Identity Provider

    MANAGE_EXTERNAL_DIRECTORY("authsource_store_view", "View External Directories", true, "User Stores"), //User Store

    ADD_EXTERNAL_DIRECTORY("authsource_store_add", "Add External Directories", true, "User Stores"), //User Store

    EDIT_EXTERNAL_DIRECTORY("authsource_store_edit", "Edit External Directories", true, "User Stores"), //User Store

    DELETE_EXTERNAL_DIRECTORY("authsource_store_delete", "Delete External Directories", true, "User Stores"), //User Store

    MAKE_DEFAULT_EXTERNAL_DIRECTORY("authsource_store_makeDefault", "Choose Default External Directories", true, "User Stores"), //User Store

    /**
     * Its title matches the one at the identity provider domain mapping entry, but the keys
     * differ, so the maps hold both.
     */
    DOMAIN_MAPPING_EXTERNAL_DIRECTORY("authsource_store_domainMapping", "Allow Domain Mapping", true, "User Stores"), //User Store


    // MISCELLANEOUS SECTION
    MANAGE_LICENSE("miscellaneous_license_manage", "Manage Licensing", true, "License"), //Licensing

    /**
     * Card entries share the License category with the licensing entries.
     */
    MANAGE_CARDS("miscellaneous_cards_view", "View Cards", true, "License"),

    ADD_MANAGE_CARDS("miscellaneous_cards_add", "Add Cards", true, "License"),

    DELETE_MANAGE_CARDS("miscellaneous_cards_delete", "Delete Cards", true, "License"),

    VIEW_TRANSACTIONS("miscellaneous_license_tranactions", "View Server Transactions", true, "License"),

    VIEW_LICENSE_KEYS("miscellaneous_license_key", "View License Keys", true, "License"),

    VIEW_LICENSE_PAYMENT("miscellaneous_license_payment", "View License Payment", true, "License"),

    /**
     * Disallowed by default, with its own Customer Sub Menu category.
     */
    CUSTOMER_IMPERSONATION("customer_impersonation", "Impersonate Customers", false,
            "Customer Sub Menu"),

    DASHBOARD_ACCESS("miscellaneous_dashboard", "Dashboard Access", true, "Dashboard"), //Dashboard


    VIEW_INTEGRATION_GUIDES("miscellaneous_guides", "View Integration Guides", true, "Integration Guides"), //Setup Guide

    SHOW_PRODUCT_SETTINGS("miscellaneous_settings_product", "Show Product Settings", true, "Settings"), //Miscellaneous

    SHOW_SECURITY_SETTINGS("miscellaneous_settings_security", "Show Security Settings", true, "Settings"), //Miscellaneous

    /**
     * Disallowed in both default maps.
     */
    ENABLE_STATIC_PASSWORD("miscellaneous_staticPassword", "Enable Static Password for Provisioning", false, "Settings"), //Miscellaneous

    MANAGE_INLINE_HOOK("workflow_hooks_manage", "Manage inline hook", true, "Inline Hook");

    /**
     * Key for this constant's entry in every factory map; it has to be unique across constants or
     * entries are lost.
     */
    private final String capability;
    private final String titleText;
    /**
     * Default allowed flag, copied by the customer and super admin factories and ignored by
     * getUnsetDefaultCapabilities.
     */
    private final Boolean isAllowed;
    private final String category;
    /**
     * Every constant shown uses the four-argument constructor, so this is the empty string for all
     * of them.
     */
    private final String description;

    /**
     * The five-argument form lets a constant set its own description; none of the constants above
     * call it.
     */
    DefaultCustomerCapabilities(String capability, String titleText, Boolean isAllowed,
                                String category, String description) {
        this.capability = capability;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.category = category;
        this.description = description;
    }

    // Description defaults to an empty string
    DefaultCustomerCapabilities(String capability, String titleText, Boolean isAllowed,
                                String category) {
        this.capability = capability;
        this.titleText = titleText;
        this.isAllowed = isAllowed;
        this.category = category;
        this.description = "";
    }

    /**
     * Builds one UserCapabilities per constant keyed by its capability string, copying the
     * constant's default flag. Every entry is tagged with the CUSTOMER_SUPER_ADMIN role string,
     * the given userRole and superAdminId, and neither argument is checked for null. Example: the
     * entry under user_impersonation holds false and the one under user_manage_view holds true.
     */
    public static HashMap<String, UserCapabilities> getDefaultCustomerCapabilities(String userRole, Long superAdminId) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        // EnumSet.allOf visits the constants in declaration order, but the HashMap does not keep
        // that order; if two constants shared a key, the later one would replace the earlier.
        for (DefaultCustomerCapabilities capabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            capabilitiesHashMap.put(capabilities.capability, new UserCapabilities(superAdminId, Role.CUSTOMER_SUPER_ADMIN.getRole(), userRole,
                    capabilities.capability, capabilities.titleText, capabilities.isAllowed,
                    capabilities.category, ""));
        }
        // The caller owns the returned map, and each call creates new UserCapabilities objects, so
        // changing one result does not affect another.
        return capabilitiesHashMap;
    }

    /**
     * Same steps as getDefaultCustomerCapabilities, except each entry carries the SUPER_ADMIN role
     * string instead of CUSTOMER_SUPER_ADMIN.
     */
    public static HashMap<String, UserCapabilities> getDefaultSuperAdminCapabilities(String userRole, Long superadminId) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        for (DefaultCustomerCapabilities capabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            capabilitiesHashMap.put(capabilities.capability, new UserCapabilities(superadminId, Role.SUPER_ADMIN.getRole(), userRole,
                    capabilities.capability, capabilities.titleText, capabilities.isAllowed,
                    capabilities.category, ""));
        }
        return capabilitiesHashMap;
    }

    /**
     * Yields the same keys and role string as getDefaultCustomerCapabilities, but every entry is
     * disallowed. For example, user_manage_view, true in the defaults, is false here.
     */
    public static HashMap<String, UserCapabilities> getUnsetDefaultCapabilities(String userRole, Long customerId) {
        HashMap<String, UserCapabilities> capabilitiesHashMap = new HashMap<>();
        for (DefaultCustomerCapabilities capabilities : EnumSet.allOf(DefaultCustomerCapabilities.class)) {
            // Passes false in place of capabilities.isAllowed, so the enum defaults have no effect
            // on this map.
            capabilitiesHashMap.put(capabilities.capability, new UserCapabilities(customerId, Role.CUSTOMER_SUPER_ADMIN.getRole(), userRole,
                    capabilities.capability, capabilities.titleText, false, capabilities.category, ""));
        }
        return capabilitiesHashMap;
    }

}
