/*
 * Publishes jOOQ key metadata for the schema's table classes as static constants on Keys:
 * identities that pair a table with its identity column, unique keys over one or more columns, and
 * foreign keys that tie child columns to a parent's unique key. The objects are built in three
 * private holder classes that extend jOOQ's AbstractKeys. Keys copies each reference into a public
 * final alias. Foreign keys take their parent key either from those aliases or from UniqueKeys0
 * directly. All of this runs during class initialization, and the foreign-key holder reads Keys
 * fields while Keys is still initializing, so declaration order matters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqFpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicenseGenerationRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserProvisioningDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEnduserCustomAttributesMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEnduserProfileAttributesMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExpiryNotificationAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpsAttributeMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqForgotphoneDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqFpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGenerateOtpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsAdminCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsEndUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGuestLoginAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHardwareTokenDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserAddedApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqImpersonationAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqKbaDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLdapAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseGenerationRequestRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePlanTypeRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileBankingAppCredentialsRecord;
import org.jooq.Identity;
import org.jooq.impl.AbstractKeys;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauthConsent;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPreference;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserDeviceAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserGroupDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOauthConsentRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPageVisitAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPlansRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRadiusAppsConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaNumberOfProfilesLimitRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyProfileRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicySetRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPreferenceRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserDeviceAttributesRecord;
import org.jooq.UniqueKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationPrivileges;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsVendors;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppAdminCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppUserProvisioningDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthorizationConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthorizationPrivilegesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBundledLicensesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerApiConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicensePaymentXrefRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicenseRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerScopesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHookRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileAuthenticationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingFormsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingStatusRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProgressiveProfilingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsVendorsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupRecord;
import org.jooq.ForeignKey;
import org.jooq.TableField;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppGroupRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthenticatorConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAutoAssignGroupRulesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBackupCodeRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBackupCodeAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBlockedUsersRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCorsAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerActionTypesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerPagesRebrandingPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDiscoveryFlowIdpGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDiscoveryFlowIdpGroupMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProvisioningTransactionsAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqScimConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAppAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAppsConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTwofactorAutofill;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTwofactorAutofillRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserCapabilitiesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCredsHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserCredsHistoryRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserProvisioningAttrsMappingRecord;

// Public identity constants for a run of the jOOQ tables, and a private holder class that builds
// each identity from its table and key column.
/**
 * Public access point for key metadata. Each constant is the same object as the matching
 * UniqueKeys0 field, so reference comparisons between the two agree. Reading any constant
 * initializes this class, which in turn forces UniqueKeys0 and every table it names to initialize.
 * <p>
 * The suppressions cover the raw and unchecked generic types used when the key constants are
 * built.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // Identities, unique keys and foreign keys the jOOQ tables refer to (see the holders below).
    public static final Identity<JooqAppAdminCredentialsRecord, Long> IDENTITY_APP_ADMIN_CREDENTIALS = Identities0.IDENTITY_APP_ADMIN_CREDENTIALS;
    // Each alias in this run is a plain read of the Identities0 field of the same name. The first
    // read, on the line above, made the JVM run every Identities0 initializer, so this read and
    // later ones only copy references that already exist.
    public static final Identity<JooqAppCredentialsRecord, Long> IDENTITY_APP_CREDENTIALS = Identities0.IDENTITY_APP_CREDENTIALS;
    public static final Identity<JooqAppGroupRecord, Long> IDENTITY_APP_GROUP = Identities0.IDENTITY_APP_GROUP;
    // The type arguments must match the holder field exactly, because the alias is a direct
    // assignment; changing the record or value type in one place and not the other fails to
    // compile.
    public static final Identity<JooqAppUserProvisioningDetailsRecord, Long> IDENTITY_APP_USER_PROVISIONING_DETAILS = Identities0.IDENTITY_APP_USER_PROVISIONING_DETAILS;
    public static final Identity<JooqAuthenticatorConfigRecord, Long> IDENTITY_AUTHENTICATOR_CONFIG = Identities0.IDENTITY_AUTHENTICATOR_CONFIG;
    public static final Identity<JooqAutoAssignGroupRulesRecord, Long> IDENTITY_AUTO_ASSIGN_GROUP_RULES = Identities0.IDENTITY_AUTO_ASSIGN_GROUP_RULES;
    public static final Identity<JooqBackupCodeRecord, Long> IDENTITY_BACKUP_CODE = Identities0.IDENTITY_BACKUP_CODE;
    public static final Identity<JooqBackupCodeAuditRecord, Long> IDENTITY_BACKUP_CODE_AUDIT = Identities0.IDENTITY_BACKUP_CODE_AUDIT;
    public static final Identity<JooqBlockedUsersRecord, Long> IDENTITY_BLOCKED_USERS = Identities0.IDENTITY_BLOCKED_USERS;
    public static final Identity<JooqBrowserExtensionAppFieldsRecord, Long> IDENTITY_BROWSER_EXTENSION_APP_FIELDS = Identities0.IDENTITY_BROWSER_EXTENSION_APP_FIELDS;
    public static final Identity<JooqBundledLicensesRecord, Long> IDENTITY_BUNDLED_LICENSES = Identities0.IDENTITY_BUNDLED_LICENSES;
    public static final Identity<JooqCorsAttributesRecord, Long> IDENTITY_CORS_ATTRIBUTES = Identities0.IDENTITY_CORS_ATTRIBUTES;
    // CUSTOMER.ID is this identity's column and also the single column of PK_CUSTOMER_ID in
    // UniqueKeys0, which four foreign keys in ForeignKeys0 reference. The identity and the key are
    // separate objects of different jOOQ types that name the same column.
    public static final Identity<JooqCustomerRecord, Long> IDENTITY_CUSTOMER = Identities0.IDENTITY_CUSTOMER;
    public static final Identity<JooqCustomerActionTypesRecord, Long> IDENTITY_CUSTOMER_ACTION_TYPES = Identities0.IDENTITY_CUSTOMER_ACTION_TYPES;
    public static final Identity<JooqCustomerPagesRebrandingPreferencesRecord, Long> IDENTITY_CUSTOMER_PAGES_REBRANDING_PREFERENCES = Identities0.IDENTITY_CUSTOMER_PAGES_REBRANDING_PREFERENCES;
    public static final Identity<JooqDiscoveryFlowIdpGroupMappingRecord, Long> IDENTITY_DISCOVERY_FLOW_IDP_GROUP_MAPPING = Identities0.IDENTITY_DISCOVERY_FLOW_IDP_GROUP_MAPPING;
    // END_USER's identity is on USER_ID rather than an ID column. END_USER has three unique keys
    // in UniqueKeys0: USER_ID stands alone in UQ_END_USER_ID, follows CUSTOMER_ID in
    // ENDUSER_PRIMARY_KEY, and is absent from END_USER_GUID_KEY, which covers GUID only.
    public static final Identity<JooqEndUserRecord, Long> IDENTITY_END_USER = Identities0.IDENTITY_END_USER;
    // Reads IDENTITY_IMPERSONATION_AUDIT from Identities0, not IDENTITY_IMPESONATION_AUDIT,
    // although both holder fields are built from IMPERSONATION_AUDIT and its ID column.
    public static final Identity<JooqImpersonationAuditRecord, Long> IDENTITY_IMPERSONATION_AUDIT = Identities0.IDENTITY_IMPERSONATION_AUDIT;
    // PROFILING_FORMS.ID carries this identity and also two unique keys, PROFILING_FORMS_PKEY and
    // UQ_PROFILING_FORMS_ID.
    public static final Identity<JooqProfilingFormsRecord, Long> IDENTITY_PROFILING_FORMS = Identities0.IDENTITY_PROFILING_FORMS;
    // PROGRESSIVE_PROFILING.ID likewise carries this identity and two unique keys,
    // PROGRESSIVE_PROFILING_PKEY and UQ_PROGRESSIVE_PROFILING_ID; only the latter is used by
    // foreign keys.
    public static final Identity<JooqProgressiveProfilingRecord, Long> IDENTITY_PROGRESSIVE_PROFILING = Identities0.IDENTITY_PROGRESSIVE_PROFILING;
    public static final Identity<JooqProvisioningTransactionsAuditRecord, Long> IDENTITY_PROVISIONING_TRANSACTIONS_AUDIT = Identities0.IDENTITY_PROVISIONING_TRANSACTIONS_AUDIT;
    public static final Identity<JooqScimConfigurationRecord, Long> IDENTITY_SCIM_CONFIGURATION = Identities0.IDENTITY_SCIM_CONFIGURATION;
    // This is the one identity in the run whose value type is Integer. createIdentity infers the
    // second type argument from the column field, so the type follows the Java type of
    // TACACS_APPS_CONFIGURATION.ID, and the alias and the holder field must both agree with it.
    public static final Identity<JooqTacacsAppsConfigurationRecord, Integer> IDENTITY_TACACS_APPS_CONFIGURATION = Identities0.IDENTITY_TACACS_APPS_CONFIGURATION;
    public static final Identity<JooqTacacsAuditRecord, Long> IDENTITY_TACACS_AUDIT = Identities0.IDENTITY_TACACS_AUDIT;
    public static final Identity<JooqTwofactorAutofillRecord, Long> IDENTITY_TWOFACTOR_AUTOFILL = Identities0.IDENTITY_TWOFACTOR_AUTOFILL;
    public static final Identity<JooqUserCapabilitiesRecord, Long> IDENTITY_USER_CAPABILITIES = Identities0.IDENTITY_USER_CAPABILITIES;
    // USER_CREDS_HISTORY's identity is on ID, while its USER_ID column is the child side of a
    // foreign key to END_USER.
    public static final Identity<JooqUserCredsHistoryRecord, Long> IDENTITY_USER_CREDS_HISTORY = Identities0.IDENTITY_USER_CREDS_HISTORY;
    // USER_GROUP.ID is both this identity's column and the column of UQ_GROUP_ID.
    public static final Identity<JooqUserGroupRecord, Long> IDENTITY_USER_GROUP = Identities0.IDENTITY_USER_GROUP;
    public static final Identity<JooqUserProvisioningAttrsMappingRecord, Long> IDENTITY_USER_PROVISIONING_ATTRS_MAPPING = Identities0.IDENTITY_USER_PROVISIONING_ATTRS_MAPPING;
    // This is the first unique-key read in Keys's initialization order, so this line initializes
    // UniqueKeys0. That loads every table class named in UniqueKeys0 before this alias gets its
    // value, and an exception in any of those initializers surfaces here as a failure to
    // initialize Keys.
    public static final UniqueKey<JooqAppAdminCredentialsRecord> APP_ADMIN_CREDENTIALS_PKEY = UniqueKeys0.APP_ADMIN_CREDENTIALS_PKEY;
    // Two-column key, CUSTOMER_ID then USER_ID, which declares the pair unique. Rows (7, 42) and
    // (8, 42) differ under this key, whereas UQ_END_USER_ID declares USER_ID 42 unique on its own.
    public static final UniqueKey<JooqEndUserRecord> ENDUSER_PRIMARY_KEY = UniqueKeys0.ENDUSER_PRIMARY_KEY;
    // Single-column key on GUID, separate from the USER_ID-based keys, so an END_USER row can be
    // picked out by either.
    public static final UniqueKey<JooqEndUserRecord> END_USER_GUID_KEY = UniqueKeys0.END_USER_GUID_KEY;
    public static final UniqueKey<JooqAppUserProvisioningDetailsRecord> PK_APP_USER_PROVISIONING_DETAILS_ID = UniqueKeys0.PK_APP_USER_PROVISIONING_DETAILS_ID;
    // Exposes PROFILING_FORMS_PKEY, not UQ_PROFILING_FORMS_ID. UniqueKeys0 builds both on
    // PROFILING_FORMS.ID through two separate createUniqueKey calls.
    public static final UniqueKey<JooqProfilingFormsRecord> PROFILING_FORMS_PKEY = UniqueKeys0.PROFILING_FORMS_PKEY;
    // Columns P_ID then USER_ID, the same columns in the same order as UQ_PROFILING_STATUS_PK.
    // Both are also foreign-key columns: P_ID points toward PROGRESSIVE_PROFILING and USER_ID
    // toward END_USER, as the profiling entries in ForeignKeys0 declare.
    public static final UniqueKey<JooqProfilingStatusRecord> PROFILING_STATUS_PK = UniqueKeys0.PROFILING_STATUS_PK;
    // Foreign keys into PROGRESSIVE_PROFILING are built on UQ_PROGRESSIVE_PROFILING_ID, not on
    // this constant, so those ForeignKey objects hold that other key as their referenced key.
    public static final UniqueKey<JooqProgressiveProfilingRecord> PROGRESSIVE_PROFILING_PKEY = UniqueKeys0.PROGRESSIVE_PROFILING_PKEY;
    public static final UniqueKey<JooqProvisioningTransactionsAuditRecord> PROVISIONING_TRANSACTIONS_AUDIT_PKEY = UniqueKeys0.PROVISIONING_TRANSACTIONS_AUDIT_PKEY;
    public static final UniqueKey<JooqScimConfigurationRecord> SCIM_CONFIGURATION_PKEY = UniqueKeys0.SCIM_CONFIGURATION_PKEY;
    // Three-column key on IDP_CUSTOMER_APP_ID, VENDOR_ID and ATTR_ID, in that order. A row with
    // (5, 2, 9) only collides with another (5, 2, 9), and none of the three columns is declared
    // unique by itself.
    public static final UniqueKey<JooqTacacsAppAttributesRecord> TACACS_APP_ATTRIBUTES_PKEY = UniqueKeys0.TACACS_APP_ATTRIBUTES_PKEY;
    // Last alias before Identities0. The nested class declarations between alias runs add no
    // statements to Keys's own initialization, which continues with the aliases after Identities0.
    public static final UniqueKey<JooqUserProvisioningAttrsMappingRecord> USER_PROVISIONING_ATTRS_MAPPING_PKEY = UniqueKeys0.USER_PROVISIONING_ATTRS_MAPPING_PKEY;

    // Builds every identity with AbstractKeys.createIdentity(table, field); extending AbstractKeys
    // gives access to that protected static factory. The fields are not final, but each Keys alias
    // copies the reference once, when Keys initializes, and keeps whatever object was assigned
    // then. Each initializer loads the table class it names.
    private static class Identities0 extends AbstractKeys {
        /**
         * Runs first in Identities0. Naming ENDUSER_CUSTOM_ATTRIBUTES_MAPPING initializes that
         * table class, and its ID field is then read from the static table instance, so the table
         * class must have finished building that instance before this line can succeed.
         */
        public static Identity<JooqEnduserCustomAttributesMappingRecord, Long> IDENTITY_ENDUSER_CUSTOM_ATTRIBUTES_MAPPING = createIdentity(JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING, JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.ID);
        public static Identity<JooqEnduserProfileAttributesMappingRecord, Long> IDENTITY_ENDUSER_PROFILE_ATTRIBUTES_MAPPING = createIdentity(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING, JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.ID);
        public static Identity<JooqEndUserProvisioningDetailsRecord, Long> IDENTITY_END_USER_PROVISIONING_DETAILS = createIdentity(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS, JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ID);
        public static Identity<JooqExpiryNotificationAuditRecord, Long> IDENTITY_EXPIRY_NOTIFICATION_AUDIT = createIdentity(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT, JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.ID);
        public static Identity<JooqExternalIdpConfigurationRecord, Long> IDENTITY_EXTERNAL_IDP_CONFIGURATION = createIdentity(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION, JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID);
        public static Identity<JooqExternalIdpsAttributeMappingRecord, Long> IDENTITY_EXTERNAL_IDPS_ATTRIBUTE_MAPPING = createIdentity(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID);
        /**
         * The key column is FORGOTPHONE_ID, not ID; FORGOTPHONE_DETAILS_PKEY in UniqueKeys0 names
         * the same column.
         */
        public static Identity<JooqForgotphoneDetailsRecord, Long> IDENTITY_FORGOTPHONE_DETAILS = createIdentity(JooqForgotphoneDetails.FORGOTPHONE_DETAILS, JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_ID);
        public static Identity<JooqFpAuditRecord, Long> IDENTITY_FP_AUDIT = createIdentity(JooqFpAudit.FP_AUDIT, JooqFpAudit.FP_AUDIT.ID);
        public static Identity<JooqGenerateOtpAuditRecord, Long> IDENTITY_GENERATE_OTP_AUDIT = createIdentity(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID);
        public static Identity<JooqGoogleAppsAdminCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_ADMIN_CREDENTIALS = createIdentity(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID);
        public static Identity<JooqGoogleAppsEndUserCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_END_USER_CREDENTIALS = createIdentity(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS, JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID);
        public static Identity<JooqGuestLoginAuditRecord, Long> IDENTITY_GUEST_LOGIN_AUDIT = createIdentity(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT, JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ID);
        public static Identity<JooqHardwareTokenDetailsRecord, Long> IDENTITY_HARDWARE_TOKEN_DETAILS = createIdentity(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS, JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.ID);
        /**
         * IDP_APPLICATIONS uses APPLICATION_ID; UniqueKeys0 names that column in both
         * APPLICATIONS_PKEY and UQ_IDP_APPLICATIONS_ID.
         */
        public static Identity<JooqIdpApplicationsRecord, Long> IDENTITY_IDP_APPLICATIONS = createIdentity(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        public static Identity<JooqIdpApplicationsAuditRecord, Long> IDENTITY_IDP_APPLICATIONS_AUDIT = createIdentity(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT, JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID);
        /**
         * Same table and column as IDENTITY_IMPERSONATION_AUDIT further down, but built by a
         * separate createIdentity call; the Keys alias IDENTITY_IMPERSONATION_AUDIT reads that
         * other field.
         */
        public static Identity<JooqImpersonationAuditRecord, Long> IDENTITY_IMPESONATION_AUDIT = createIdentity(JooqImpersonationAudit.IMPERSONATION_AUDIT, JooqImpersonationAudit.IMPERSONATION_AUDIT.ID);
        public static Identity<JooqIdpCustomerApplicationCredentialsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS = createIdentity(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS, JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.ID);
        public static Identity<JooqIdpCustomerApplicationsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS = createIdentity(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.ID);
        public static Identity<JooqIdpCustomerApplicationsConfigRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG = createIdentity(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG, JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.ID);
        /**
         * Built on the POLICY_ID column of IDP_POLICY, the column UQ_POLICY_ID also covers.
         */
        public static Identity<JooqIdpPolicyRecord, Long> IDENTITY_IDP_POLICY = createIdentity(JooqIdpPolicy.IDP_POLICY, JooqIdpPolicy.IDP_POLICY.POLICY_ID);
        public static Identity<JooqIdpUserAddedApplicationsRecord, Long> IDENTITY_IDP_USER_ADDED_APPLICATIONS = createIdentity(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS, JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID);
        public static Identity<JooqIdpUserCredentialsRecord, Long> IDENTITY_IDP_USER_CREDENTIALS = createIdentity(JooqIdpUserCredentials.IDP_USER_CREDENTIALS, JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ID);
        /**
         * The key column is KBA_DETAIL_ID. KBA_DETAILS also has a CUSTOMER_ID column, which
         * ForeignKeys0 ties to PK_CUSTOMER_ID.
         */
        public static Identity<JooqKbaDetailsRecord, Long> IDENTITY_KBA_DETAILS = createIdentity(JooqKbaDetails.KBA_DETAILS, JooqKbaDetails.KBA_DETAILS.KBA_DETAIL_ID);
        public static Identity<JooqLdapAuditRecord, Long> IDENTITY_LDAP_AUDIT = createIdentity(JooqLdapAudit.LDAP_AUDIT, JooqLdapAudit.LDAP_AUDIT.ID);
        /**
         * Built on the LICENSE_ID column, the same one LICENSE_PKEY covers.
         */
        public static Identity<JooqLicenseRecord, Long> IDENTITY_LICENSE = createIdentity(JooqLicense.LICENSE, JooqLicense.LICENSE.LICENSE_ID);
        public static Identity<JooqLicenseGenerationRequestRecord, Long> IDENTITY_LICENSE_GENERATION_REQUEST = createIdentity(JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST, JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.ID);
        public static Identity<JooqLicensePaymentAuditRecord, Long> IDENTITY_LICENSE_PAYMENT_AUDIT = createIdentity(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT, JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID);
        public static Identity<JooqLicensePlanTypeRecord, Long> IDENTITY_LICENSE_PLAN_TYPE = createIdentity(JooqLicensePlanType.LICENSE_PLAN_TYPE, JooqLicensePlanType.LICENSE_PLAN_TYPE.ID);
        public static Identity<JooqMobileBankingAppCredentialsRecord, Long> IDENTITY_MOBILE_BANKING_APP_CREDENTIALS = createIdentity(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS, JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.ID);
        /**
         * From here the holder builds the identities whose Keys aliases sit at the top of Keys. No
         * initializer in Identities0 reads another Identities0 field, so the order inside this
         * class only decides which table classes load first.
         */
        public static Identity<JooqAppAdminCredentialsRecord, Long> IDENTITY_APP_ADMIN_CREDENTIALS = createIdentity(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS.ID);
        public static Identity<JooqAppCredentialsRecord, Long> IDENTITY_APP_CREDENTIALS = createIdentity(JooqAppCredentials.APP_CREDENTIALS, JooqAppCredentials.APP_CREDENTIALS.ID);
        public static Identity<JooqAppGroupRecord, Long> IDENTITY_APP_GROUP = createIdentity(JooqAppGroup.APP_GROUP, JooqAppGroup.APP_GROUP.ID);
        public static Identity<JooqAppUserProvisioningDetailsRecord, Long> IDENTITY_APP_USER_PROVISIONING_DETAILS = createIdentity(JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS.ID);
        public static Identity<JooqAuthenticatorConfigRecord, Long> IDENTITY_AUTHENTICATOR_CONFIG = createIdentity(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG, JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.ID);
        public static Identity<JooqAutoAssignGroupRulesRecord, Long> IDENTITY_AUTO_ASSIGN_GROUP_RULES = createIdentity(JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES, JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES.ID);
        public static Identity<JooqBackupCodeRecord, Long> IDENTITY_BACKUP_CODE = createIdentity(JooqBackupCode.BACKUP_CODE, JooqBackupCode.BACKUP_CODE.ID);
        public static Identity<JooqBackupCodeAuditRecord, Long> IDENTITY_BACKUP_CODE_AUDIT = createIdentity(JooqBackupCodeAudit.BACKUP_CODE_AUDIT, JooqBackupCodeAudit.BACKUP_CODE_AUDIT.ID);
        public static Identity<JooqBlockedUsersRecord, Long> IDENTITY_BLOCKED_USERS = createIdentity(JooqBlockedUsers.BLOCKED_USERS, JooqBlockedUsers.BLOCKED_USERS.ID);
        public static Identity<JooqBrowserExtensionAppFieldsRecord, Long> IDENTITY_BROWSER_EXTENSION_APP_FIELDS = createIdentity(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS, JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.ID);
        public static Identity<JooqBundledLicensesRecord, Long> IDENTITY_BUNDLED_LICENSES = createIdentity(JooqBundledLicenses.BUNDLED_LICENSES, JooqBundledLicenses.BUNDLED_LICENSES.ID);
        public static Identity<JooqCorsAttributesRecord, Long> IDENTITY_CORS_ATTRIBUTES = createIdentity(JooqCorsAttributes.CORS_ATTRIBUTES, JooqCorsAttributes.CORS_ATTRIBUTES.ID);
        public static Identity<JooqCustomerRecord, Long> IDENTITY_CUSTOMER = createIdentity(JooqCustomer.CUSTOMER, JooqCustomer.CUSTOMER.ID);
        public static Identity<JooqCustomerActionTypesRecord, Long> IDENTITY_CUSTOMER_ACTION_TYPES = createIdentity(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES, JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.ID);
        public static Identity<JooqCustomerPagesRebrandingPreferencesRecord, Long> IDENTITY_CUSTOMER_PAGES_REBRANDING_PREFERENCES = createIdentity(JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES, JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES.ID);
        public static Identity<JooqDiscoveryFlowIdpGroupMappingRecord, Long> IDENTITY_DISCOVERY_FLOW_IDP_GROUP_MAPPING = createIdentity(JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING, JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING.ID);
        /**
         * END_USER's identity column is USER_ID. The same column serves as a unique key on its own
         * and as part of the composite primary key in UniqueKeys0.
         */
        public static Identity<JooqEndUserRecord, Long> IDENTITY_END_USER = createIdentity(JooqEndUser.END_USER, JooqEndUser.END_USER.USER_ID);
        /**
         * This is the field that Keys exposes for IMPERSONATION_AUDIT.
         */
        public static Identity<JooqImpersonationAuditRecord, Long> IDENTITY_IMPERSONATION_AUDIT = createIdentity(JooqImpersonationAudit.IMPERSONATION_AUDIT, JooqImpersonationAudit.IMPERSONATION_AUDIT.ID);
        public static Identity<JooqProfilingFormsRecord, Long> IDENTITY_PROFILING_FORMS = createIdentity(JooqProfilingForms.PROFILING_FORMS, JooqProfilingForms.PROFILING_FORMS.ID);
        public static Identity<JooqProgressiveProfilingRecord, Long> IDENTITY_PROGRESSIVE_PROFILING = createIdentity(JooqProgressiveProfiling.PROGRESSIVE_PROFILING, JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID);
        public static Identity<JooqProvisioningTransactionsAuditRecord, Long> IDENTITY_PROVISIONING_TRANSACTIONS_AUDIT = createIdentity(JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT, JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.ID);
        public static Identity<JooqScimConfigurationRecord, Long> IDENTITY_SCIM_CONFIGURATION = createIdentity(JooqScimConfiguration.SCIM_CONFIGURATION, JooqScimConfiguration.SCIM_CONFIGURATION.ID);
        /**
         * The only Integer-typed identity. The Integer comes from the field type of
         * TACACS_APPS_CONFIGURATION.ID through createIdentity's type inference, so a change to
         * that column's Java type must also be made here and in the Keys alias.
         */
        public static Identity<JooqTacacsAppsConfigurationRecord, Integer> IDENTITY_TACACS_APPS_CONFIGURATION = createIdentity(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION, JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.ID);
        public static Identity<JooqTacacsAuditRecord, Long> IDENTITY_TACACS_AUDIT = createIdentity(JooqTacacsAudit.TACACS_AUDIT, JooqTacacsAudit.TACACS_AUDIT.ID);
        public static Identity<JooqTwofactorAutofillRecord, Long> IDENTITY_TWOFACTOR_AUTOFILL = createIdentity(JooqTwofactorAutofill.TWOFACTOR_AUTOFILL, JooqTwofactorAutofill.TWOFACTOR_AUTOFILL.ID);
        public static Identity<JooqUserCapabilitiesRecord, Long> IDENTITY_USER_CAPABILITIES = createIdentity(JooqUserCapabilities.USER_CAPABILITIES, JooqUserCapabilities.USER_CAPABILITIES.ID);
        public static Identity<JooqUserCredsHistoryRecord, Long> IDENTITY_USER_CREDS_HISTORY = createIdentity(JooqUserCredsHistory.USER_CREDS_HISTORY, JooqUserCredsHistory.USER_CREDS_HISTORY.ID);
        public static Identity<JooqUserGroupRecord, Long> IDENTITY_USER_GROUP = createIdentity(JooqUserGroup.USER_GROUP, JooqUserGroup.USER_GROUP.ID);
        /**
         * Last Identities0 initializer. Once it completes, Identities0 is fully initialized and
         * the Keys alias that triggered it receives its value.
         */
        public static Identity<JooqUserProvisioningAttrsMappingRecord, Long> IDENTITY_USER_PROVISIONING_ATTRS_MAPPING = createIdentity(JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING, JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ID);
    }

    // Second run of identity aliases. Identities0 was already initialized by the first alias at
    // the top of Keys, so these lines only copy existing references, and moving them among the
    // other Keys fields does not change what they receive.
    public static final Identity<JooqEnduserCustomAttributesMappingRecord, Long> IDENTITY_ENDUSER_CUSTOM_ATTRIBUTES_MAPPING = Identities0.IDENTITY_ENDUSER_CUSTOM_ATTRIBUTES_MAPPING;
    public static final Identity<JooqEnduserProfileAttributesMappingRecord, Long> IDENTITY_ENDUSER_PROFILE_ATTRIBUTES_MAPPING = Identities0.IDENTITY_ENDUSER_PROFILE_ATTRIBUTES_MAPPING;
    public static final Identity<JooqEndUserProvisioningDetailsRecord, Long> IDENTITY_END_USER_PROVISIONING_DETAILS = Identities0.IDENTITY_END_USER_PROVISIONING_DETAILS;
    public static final Identity<JooqExpiryNotificationAuditRecord, Long> IDENTITY_EXPIRY_NOTIFICATION_AUDIT = Identities0.IDENTITY_EXPIRY_NOTIFICATION_AUDIT;
    public static final Identity<JooqExternalIdpConfigurationRecord, Long> IDENTITY_EXTERNAL_IDP_CONFIGURATION = Identities0.IDENTITY_EXTERNAL_IDP_CONFIGURATION;
    public static final Identity<JooqExternalIdpsAttributeMappingRecord, Long> IDENTITY_EXTERNAL_IDPS_ATTRIBUTE_MAPPING = Identities0.IDENTITY_EXTERNAL_IDPS_ATTRIBUTE_MAPPING;
    public static final Identity<JooqForgotphoneDetailsRecord, Long> IDENTITY_FORGOTPHONE_DETAILS = Identities0.IDENTITY_FORGOTPHONE_DETAILS;
    public static final Identity<JooqFpAuditRecord, Long> IDENTITY_FP_AUDIT = Identities0.IDENTITY_FP_AUDIT;
    public static final Identity<JooqGenerateOtpAuditRecord, Long> IDENTITY_GENERATE_OTP_AUDIT = Identities0.IDENTITY_GENERATE_OTP_AUDIT;
    public static final Identity<JooqGoogleAppsAdminCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_ADMIN_CREDENTIALS = Identities0.IDENTITY_GOOGLE_APPS_ADMIN_CREDENTIALS;
    public static final Identity<JooqGoogleAppsEndUserCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_END_USER_CREDENTIALS = Identities0.IDENTITY_GOOGLE_APPS_END_USER_CREDENTIALS;
    public static final Identity<JooqGuestLoginAuditRecord, Long> IDENTITY_GUEST_LOGIN_AUDIT = Identities0.IDENTITY_GUEST_LOGIN_AUDIT;
    public static final Identity<JooqHardwareTokenDetailsRecord, Long> IDENTITY_HARDWARE_TOKEN_DETAILS = Identities0.IDENTITY_HARDWARE_TOKEN_DETAILS;
    // Alias for the identity built on IDP_APPLICATIONS.APPLICATION_ID.
    public static final Identity<JooqIdpApplicationsRecord, Long> IDENTITY_IDP_APPLICATIONS = Identities0.IDENTITY_IDP_APPLICATIONS;
    public static final Identity<JooqIdpApplicationsAuditRecord, Long> IDENTITY_IDP_APPLICATIONS_AUDIT = Identities0.IDENTITY_IDP_APPLICATIONS_AUDIT;
    public static final Identity<JooqIdpCustomerApplicationCredentialsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS;
    // IDP_CUSTOMER_APPLICATIONS identity on ID, the column that its primary key covers and that
    // two APP_CONFIG_ID foreign keys reference.
    public static final Identity<JooqIdpCustomerApplicationsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATIONS;
    public static final Identity<JooqIdpCustomerApplicationsConfigRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG;
    // IDP_POLICY identity on POLICY_ID, the column UQ_POLICY_ID covers.
    public static final Identity<JooqIdpPolicyRecord, Long> IDENTITY_IDP_POLICY = Identities0.IDENTITY_IDP_POLICY;
    public static final Identity<JooqIdpUserAddedApplicationsRecord, Long> IDENTITY_IDP_USER_ADDED_APPLICATIONS = Identities0.IDENTITY_IDP_USER_ADDED_APPLICATIONS;
    public static final Identity<JooqIdpUserCredentialsRecord, Long> IDENTITY_IDP_USER_CREDENTIALS = Identities0.IDENTITY_IDP_USER_CREDENTIALS;
    // Last identity alias. The unique-key aliases that follow read UniqueKeys0, which
    // APP_ADMIN_CREDENTIALS_PKEY near the top of Keys has already initialized.
    public static final Identity<JooqKbaDetailsRecord, Long> IDENTITY_KBA_DETAILS = Identities0.IDENTITY_KBA_DETAILS;
    // Three-column key on PRIMARY_EMAIL, GROUP_ID and CUSTOMER_ID that declares each combination
    // unique. The same email in the same group may appear once per customer, for example under
    // customers 1 and 2, but not twice under customer 1.
    public static final UniqueKey<JooqEndUserGroupDetailsRecord> UQ_END_USER_GROUP_DETAILS = UniqueKeys0.UQ_END_USER_GROUP_DETAILS;
    // ForeignKeys0 reads this alias by its simple name for the EXTERNAL_IDPS_ATTRIBUTE_MAPPING
    // foreign key. It must therefore be assigned before ForeignKeys0 initializes, which happens at
    // the first foreign-key alias further down.
    public static final UniqueKey<JooqExternalIdpConfigurationRecord> EXTERNAL_IDP_CONFIGURATION_PKEY = UniqueKeys0.EXTERNAL_IDP_CONFIGURATION_PKEY;
    public static final UniqueKey<JooqExternalIdpsAttributeMappingRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY = UniqueKeys0.EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY;
    // Single-column key on FORGOTPHONE_ID.
    public static final UniqueKey<JooqForgotphoneDetailsRecord> FORGOTPHONE_DETAILS_PKEY = UniqueKeys0.FORGOTPHONE_DETAILS_PKEY;
    public static final UniqueKey<JooqFpAuditRecord> FP_AUDIT_PK = UniqueKeys0.FP_AUDIT_PK;
    public static final UniqueKey<JooqGoogleAppsAdminCredentialsRecord> GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY = UniqueKeys0.GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqGoogleAppsEndUserCredentialsRecord> GOOGLE_APPS_END_USER_CREDENTIALS_PKEY = UniqueKeys0.GOOGLE_APPS_END_USER_CREDENTIALS_PKEY;
    // ForeignKeys0 reads this as the parent key of IDP_CUSTOMER_APPLICATIONS.APP_ID. It covers
    // APPLICATION_ID, the same column as UQ_IDP_APPLICATIONS_ID, but the foreign key holds this
    // object.
    public static final UniqueKey<JooqIdpApplicationsRecord> APPLICATIONS_PKEY = UniqueKeys0.APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpCustomerApplicationCredentialsRecord> IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY = UniqueKeys0.IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY;
    // Parent key of two foreign keys in ForeignKeys0, from APP_ADMIN_CREDENTIALS.APP_CONFIG_ID and
    // from APP_USER_PROVISIONING_DETAILS.APP_CONFIG_ID. Both read this alias, so it must stay
    // declared above the foreign-key aliases.
    public static final UniqueKey<JooqIdpCustomerApplicationsRecord> CUSTOMER_IDP_APPLICATIONS_PKEY = UniqueKeys0.CUSTOMER_IDP_APPLICATIONS_PKEY;
    // Two-column key, APP_ID then END_USER_ID, which declares each application once per end user.
    // For example, (3, 42) and (3, 43) are distinct, but a second (3, 42) is not.
    public static final UniqueKey<JooqIdpUserAddedApplicationsRecord> IDP_USER_ADDED_APPLICATIONS_PKEY = UniqueKeys0.IDP_USER_ADDED_APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpUserCredentialsRecord> IDP_USER_CREDENTIALS_PKEY = UniqueKeys0.IDP_USER_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqLdapAuditRecord> LDAP_AUDIT_PKEY = UniqueKeys0.LDAP_AUDIT_PKEY;
    // Covers LICENSE.LICENSE_ID, the column IDENTITY_LICENSE also names.
    public static final UniqueKey<JooqLicenseRecord> LICENSE_PKEY = UniqueKeys0.LICENSE_PKEY;
    // Parent key of CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_ID in ForeignKeys0, which reads it
    // through this alias.
    public static final UniqueKey<JooqLicensePaymentAuditRecord> LICENSE_PAYMENT_AUDIT_PKEY = UniqueKeys0.LICENSE_PAYMENT_AUDIT_PKEY;
    public static final UniqueKey<JooqLicensePlanTypeRecord> PK_LICENSE_PLAN_TYPE_ID = UniqueKeys0.PK_LICENSE_PLAN_TYPE_ID;
    public static final UniqueKey<JooqOauthConsentRecord> OAUTH_CONSENT_PKEY = UniqueKeys0.OAUTH_CONSENT_PKEY;
    public static final UniqueKey<JooqPaymentPageVisitAuditRecord> PAYMENT_PAGE_VISIT_AUDIT_PKEY = UniqueKeys0.PAYMENT_PAGE_VISIT_AUDIT_PKEY;
    // Unique key on PLAN_NAME rather than an id column. BUNDLED_LICENSES.PLAN_NAME refers to it,
    // so that relation links rows by matching plan name values, and because ForeignKeys0 reads
    // this alias it must stay above the foreign-key aliases.
    public static final UniqueKey<JooqPaymentPlansRecord> PAYMENT_PLANS_PLAN_NAME_KEY = UniqueKeys0.PAYMENT_PLANS_PLAN_NAME_KEY;
    public static final UniqueKey<JooqRadiusAppsConfigurationRecord> RADIUS_APPS_CONFIGURATION_PKEY = UniqueKeys0.RADIUS_APPS_CONFIGURATION_PKEY;
    public static final UniqueKey<JooqRbaAttributesRecord> RBA_ATTRIBUTES_PKEY = UniqueKeys0.RBA_ATTRIBUTES_PKEY;
    public static final UniqueKey<JooqRbaNumberOfProfilesLimitRecord> RBA_NUMBER_OF_PROFILES_LIMIT_PKEY = UniqueKeys0.RBA_NUMBER_OF_PROFILES_LIMIT_PKEY;
    // Covers RBA_POLICY.POLICY_ID. The unique-key aliases continue after UniqueKeys0, and the
    // nested class between them adds nothing to Keys's initialization sequence.
    public static final UniqueKey<JooqRbaPolicyRecord> RBA_POLICY_PKEY = UniqueKeys0.RBA_POLICY_PKEY;

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    private static class UniqueKeys0 extends AbstractKeys {
        /**
         * createUniqueKey takes the table and then the key columns in key order; here those are
         * PRIMARY_EMAIL, GROUP_ID and CUSTOMER_ID. Like those of Identities0, these initializers
         * only name table classes and fields, never each other, so their order in the class only
         * affects which table classes load first.
         */
        public static final UniqueKey<JooqEndUserGroupDetailsRecord> UQ_END_USER_GROUP_DETAILS = createUniqueKey(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID);
        public static final UniqueKey<JooqExternalIdpConfigurationRecord> EXTERNAL_IDP_CONFIGURATION_PKEY = createUniqueKey(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION, JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID);
        public static final UniqueKey<JooqExternalIdpsAttributeMappingRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY = createUniqueKey(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID);
        /**
         * Same FORGOTPHONE_ID column as IDENTITY_FORGOTPHONE_DETAILS.
         */
        public static final UniqueKey<JooqForgotphoneDetailsRecord> FORGOTPHONE_DETAILS_PKEY = createUniqueKey(JooqForgotphoneDetails.FORGOTPHONE_DETAILS, JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_ID);
        public static final UniqueKey<JooqFpAuditRecord> FP_AUDIT_PK = createUniqueKey(JooqFpAudit.FP_AUDIT, JooqFpAudit.FP_AUDIT.ID);
        public static final UniqueKey<JooqGoogleAppsAdminCredentialsRecord> GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY = createUniqueKey(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID);
        public static final UniqueKey<JooqGoogleAppsEndUserCredentialsRecord> GOOGLE_APPS_END_USER_CREDENTIALS_PKEY = createUniqueKey(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS, JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID);
        /**
         * One of two keys on IDP_APPLICATIONS.APPLICATION_ID, together with UQ_IDP_APPLICATIONS_ID
         * further down. The IDP_CUSTOMER_APPLICATIONS.APP_ID foreign key uses this one.
         */
        public static final UniqueKey<JooqIdpApplicationsRecord> APPLICATIONS_PKEY = createUniqueKey(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        public static final UniqueKey<JooqIdpCustomerApplicationCredentialsRecord> IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY = createUniqueKey(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS, JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.ID);
        /**
         * Single-column key on IDP_CUSTOMER_APPLICATIONS.ID. The same table also has
         * IDP_CUSTOMER_APPLICATIONS_UUID_KEY on UUID, but both APP_CONFIG_ID foreign keys
         * reference this ID-based key.
         */
        public static final UniqueKey<JooqIdpCustomerApplicationsRecord> CUSTOMER_IDP_APPLICATIONS_PKEY = createUniqueKey(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.ID);
        /**
         * Columns APP_ID then END_USER_ID; this declaration does not make either column unique by
         * itself.
         */
        public static final UniqueKey<JooqIdpUserAddedApplicationsRecord> IDP_USER_ADDED_APPLICATIONS_PKEY = createUniqueKey(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS, JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID, JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID);
        public static final UniqueKey<JooqIdpUserCredentialsRecord> IDP_USER_CREDENTIALS_PKEY = createUniqueKey(JooqIdpUserCredentials.IDP_USER_CREDENTIALS, JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ID);
        public static final UniqueKey<JooqLdapAuditRecord> LDAP_AUDIT_PKEY = createUniqueKey(JooqLdapAudit.LDAP_AUDIT, JooqLdapAudit.LDAP_AUDIT.ID);
        public static final UniqueKey<JooqLicenseRecord> LICENSE_PKEY = createUniqueKey(JooqLicense.LICENSE, JooqLicense.LICENSE.LICENSE_ID);
        public static final UniqueKey<JooqLicensePaymentAuditRecord> LICENSE_PAYMENT_AUDIT_PKEY = createUniqueKey(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT, JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID);
        public static final UniqueKey<JooqLicensePlanTypeRecord> PK_LICENSE_PLAN_TYPE_ID = createUniqueKey(JooqLicensePlanType.LICENSE_PLAN_TYPE, JooqLicensePlanType.LICENSE_PLAN_TYPE.ID);
        public static final UniqueKey<JooqOauthConsentRecord> OAUTH_CONSENT_PKEY = createUniqueKey(JooqOauthConsent.OAUTH_CONSENT, JooqOauthConsent.OAUTH_CONSENT.ID);
        public static final UniqueKey<JooqPaymentPageVisitAuditRecord> PAYMENT_PAGE_VISIT_AUDIT_PKEY = createUniqueKey(JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT, JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.ID);
        /**
         * Key on the PLAN_NAME column, and the parent of the BUNDLED_LICENSES plan-name foreign
         * key.
         */
        public static final UniqueKey<JooqPaymentPlansRecord> PAYMENT_PLANS_PLAN_NAME_KEY = createUniqueKey(JooqPaymentPlans.PAYMENT_PLANS, JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME);
        public static final UniqueKey<JooqRadiusAppsConfigurationRecord> RADIUS_APPS_CONFIGURATION_PKEY = createUniqueKey(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION, JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID);
        /**
         * RBA_ATTRIBUTES is keyed on ATTR_ID.
         */
        public static final UniqueKey<JooqRbaAttributesRecord> RBA_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaAttributes.RBA_ATTRIBUTES, JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID);
        public static final UniqueKey<JooqRbaNumberOfProfilesLimitRecord> RBA_NUMBER_OF_PROFILES_LIMIT_PKEY = createUniqueKey(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT, JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID);
        /**
         * RBA_POLICY is keyed on POLICY_ID. IDP_POLICY uses the same column name, but it is a
         * different table, so the two keys are unrelated.
         */
        public static final UniqueKey<JooqRbaPolicyRecord> RBA_POLICY_PKEY = createUniqueKey(JooqRbaPolicy.RBA_POLICY, JooqRbaPolicy.RBA_POLICY.POLICY_ID);
        /**
         * Keyed on POLICY_PROFILE_ID; like the other RBA keys here, it has a single column.
         */
        public static final UniqueKey<JooqRbaPolicyProfileRecord> RBA_POLICY_PROFILE_PKEY = createUniqueKey(JooqRbaPolicyProfile.RBA_POLICY_PROFILE, JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_PROFILE_ID);
        public static final UniqueKey<JooqRbaPolicySetRecord> RBA_POLICY_SETS_PKEY = createUniqueKey(JooqRbaPolicySet.RBA_POLICY_SET, JooqRbaPolicySet.RBA_POLICY_SET.POLICY_SET_ID);
        /**
         * Keyed on RBA_PREFERENCE_ID.
         */
        public static final UniqueKey<JooqRbaPreferenceRecord> RBA_PREFERENCE_PKEY = createUniqueKey(JooqRbaPreference.RBA_PREFERENCE, JooqRbaPreference.RBA_PREFERENCE.RBA_PREFERENCE_ID);
        public static final UniqueKey<JooqRbaRegisteredUserAttributesRecord> RBA_REGISTERED_USER_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES, JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ID);
        public static final UniqueKey<JooqRbaRegisteredUserDeviceAttributesRecord> RBA_REGISTERED_USER_DEVICE_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES, JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ID);

        /**
         * Single-column key on CUSTOMER_API_CONFIG.ID, published as Keys.UQ_JWT_ID.
         */
        public static final UniqueKey<JooqCustomerApiConfigRecord> UQ_JWT_ID = createUniqueKey(JooqCustomerApiConfig.CUSTOMER_API_CONFIG, JooqCustomerApiConfig.CUSTOMER_API_CONFIG.ID);
        /**
         * Same column as IDENTITY_IDP_POLICY, namely IDP_POLICY.POLICY_ID.
         */
        public static final UniqueKey<JooqIdpPolicyRecord> UQ_POLICY_ID = createUniqueKey(JooqIdpPolicy.IDP_POLICY, JooqIdpPolicy.IDP_POLICY.POLICY_ID);
        /**
         * Covers USER_GROUP.ID.
         */
        public static final UniqueKey<JooqUserGroupRecord> UQ_GROUP_ID = createUniqueKey(JooqUserGroup.USER_GROUP, JooqUserGroup.USER_GROUP.ID);
        /**
         * Declares USER_ID unique on its own, independent of CUSTOMER_ID. The PROFILING_STATUS and
         * USER_CREDS_HISTORY foreign keys use this key, so each of them needs just one child
         * column, USER_ID.
         */
        public static final UniqueKey<JooqEndUserRecord> UQ_END_USER_ID = createUniqueKey(JooqEndUser.END_USER, JooqEndUser.END_USER.USER_ID);
        /**
         * Two columns on MOBILE_AUTHENTICATION, CUSTOMER_ID then USER_ID, the same column order
         * that ENDUSER_PRIMARY_KEY uses on END_USER.
         */
        public static final UniqueKey<JooqMobileAuthenticationRecord> MOBILE_AUTHENTICATION_PK = createUniqueKey(JooqMobileAuthentication.MOBILE_AUTHENTICATION, JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID, JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID);
        /**
         * Second key on IDP_APPLICATIONS.APPLICATION_ID besides APPLICATIONS_PKEY. Keys exposes
         * both, and the foreign key from IDP_CUSTOMER_APPLICATIONS holds APPLICATIONS_PKEY, not
         * this one.
         */
        public static final UniqueKey<JooqIdpApplicationsRecord> UQ_IDP_APPLICATIONS_ID = createUniqueKey(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        /**
         * The key that both foreign keys into PROGRESSIVE_PROFILING reference. ForeignKeys0 names
         * it through UniqueKeys0 because Keys has no alias of this name, and it covers the same ID
         * column as PROGRESSIVE_PROFILING_PKEY.
         */
        public static final UniqueKey<JooqProgressiveProfilingRecord> UQ_PROGRESSIVE_PROFILING_ID = createUniqueKey(JooqProgressiveProfiling.PROGRESSIVE_PROFILING, JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID);
        /**
         * Same PROFILING_FORMS.ID column as PROFILING_FORMS_PKEY, built by a separate
         * createUniqueKey call.
         */
        public static final UniqueKey<JooqProfilingFormsRecord> UQ_PROFILING_FORMS_ID = createUniqueKey(JooqProfilingForms.PROFILING_FORMS, JooqProfilingForms.PROFILING_FORMS.ID);
        /**
         * P_ID then USER_ID, matching PROFILING_STATUS_PK column for column.
         */
        public static final UniqueKey<JooqProfilingStatusRecord> UQ_PROFILING_STATUS_PK = createUniqueKey(JooqProfilingStatus.PROFILING_STATUS, JooqProfilingStatus.PROFILING_STATUS.P_ID, JooqProfilingStatus.PROFILING_STATUS.USER_ID);
        /**
         * The one HOOK key in this class, on UUID.
         */
        public static final UniqueKey<JooqHookRecord> HOOK_UUID_KEY = createUniqueKey(JooqHook.HOOK, JooqHook.HOOK.UUID);
        /**
         * AUTHORIZATION_CONFIG has two single-column keys, ID here and UUID on the next line, so
         * either value is declared to pick out exactly one row.
         */
        public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_PKEY = createUniqueKey(JooqAuthorizationConfig.AUTHORIZATION_CONFIG, JooqAuthorizationConfig.AUTHORIZATION_CONFIG.ID);
        public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_UUID_KEY = createUniqueKey(JooqAuthorizationConfig.AUTHORIZATION_CONFIG, JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID);
        /**
         * CUSTOMER_ID then PRIVILEGE_ID, which makes a privilege id unique per customer; (1, 5)
         * and (2, 5) may coexist.
         */
        public static final UniqueKey<JooqAuthorizationPrivilegesRecord> AUTHORIZATION_PRIVILEGES_PKEY = createUniqueKey(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES, JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.CUSTOMER_ID, JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID);
        /**
         * CUSTOMER_ID then ID, so a vendor ID is declared unique only within a customer. For
         * example, vendor 4 may exist under customers 1 and 2, but not twice under customer 1.
         */
        public static final UniqueKey<JooqTacacsVendorsRecord> TACACS_VENDORS_PKEY = createUniqueKey(JooqTacacsVendors.TACACS_VENDORS, JooqTacacsVendors.TACACS_VENDORS.CUSTOMER_ID, JooqTacacsVendors.TACACS_VENDORS.ID);
        /**
         * Second key on IDP_CUSTOMER_APPLICATIONS, on UUID; foreign keys into that table use
         * CUSTOMER_IDP_APPLICATIONS_PKEY instead.
         */
        public static final UniqueKey<JooqIdpCustomerApplicationsRecord> IDP_CUSTOMER_APPLICATIONS_UUID_KEY = createUniqueKey(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID);
        /**
         * Parent key of four foreign keys in ForeignKeys0, including the CUSTOMER table's own
         * SUPERADMIN_ID. All four reach it through the Keys alias of the same name.
         */
        public static final UniqueKey<JooqCustomerRecord> PK_CUSTOMER_ID = createUniqueKey(JooqCustomer.CUSTOMER, JooqCustomer.CUSTOMER.ID);
        /**
         * Unique key on CUSTOMER.USERNAME. The CUSTOMER_LICENSE_PAYMENT_XREF foreign key on EMAIL
         * refers to it, so that column is matched against usernames.
         */
        public static final UniqueKey<JooqCustomerRecord> CUSTOMER_UNIQUE_USERNAME = createUniqueKey(JooqCustomer.CUSTOMER, JooqCustomer.CUSTOMER.USERNAME);
        /**
         * Covers CUSTOMER_LICENSE.ID and is the parent of the xref table's CUSTOMER_LICENSE_ID
         * column.
         */
        public static final UniqueKey<JooqCustomerLicenseRecord> CUSTOMER_LICENSE_PKEY = createUniqueKey(JooqCustomerLicense.CUSTOMER_LICENSE, JooqCustomerLicense.CUSTOMER_LICENSE.ID);
        /**
         * Holder for Keys.APP_ADMIN_CREDENTIALS_PKEY, the alias whose read first initializes this
         * class.
         */
        public static final UniqueKey<JooqAppAdminCredentialsRecord> APP_ADMIN_CREDENTIALS_PKEY = createUniqueKey(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS.ID);
        /**
         * Composite END_USER key with CUSTOMER_ID first, then USER_ID.
         */
        public static final UniqueKey<JooqEndUserRecord> ENDUSER_PRIMARY_KEY = createUniqueKey(JooqEndUser.END_USER, JooqEndUser.END_USER.CUSTOMER_ID, JooqEndUser.END_USER.USER_ID);
        /**
         * GUID-only key on END_USER.
         */
        public static final UniqueKey<JooqEndUserRecord> END_USER_GUID_KEY = createUniqueKey(JooqEndUser.END_USER, JooqEndUser.END_USER.GUID);
        public static final UniqueKey<JooqAppUserProvisioningDetailsRecord> PK_APP_USER_PROVISIONING_DETAILS_ID = createUniqueKey(JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS.ID);
        public static final UniqueKey<JooqProfilingFormsRecord> PROFILING_FORMS_PKEY = createUniqueKey(JooqProfilingForms.PROFILING_FORMS, JooqProfilingForms.PROFILING_FORMS.ID);
        public static final UniqueKey<JooqProfilingStatusRecord> PROFILING_STATUS_PK = createUniqueKey(JooqProfilingStatus.PROFILING_STATUS, JooqProfilingStatus.PROFILING_STATUS.P_ID, JooqProfilingStatus.PROFILING_STATUS.USER_ID);
        public static final UniqueKey<JooqProgressiveProfilingRecord> PROGRESSIVE_PROFILING_PKEY = createUniqueKey(JooqProgressiveProfiling.PROGRESSIVE_PROFILING, JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID);
        public static final UniqueKey<JooqProvisioningTransactionsAuditRecord> PROVISIONING_TRANSACTIONS_AUDIT_PKEY = createUniqueKey(JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT, JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.ID);
        public static final UniqueKey<JooqScimConfigurationRecord> SCIM_CONFIGURATION_PKEY = createUniqueKey(JooqScimConfiguration.SCIM_CONFIGURATION, JooqScimConfiguration.SCIM_CONFIGURATION.ID);
        /**
         * Three columns: IDP_CUSTOMER_APP_ID, VENDOR_ID, ATTR_ID. The order given here is the
         * order in which the key lists its fields.
         */
        public static final UniqueKey<JooqTacacsAppAttributesRecord> TACACS_APP_ATTRIBUTES_PKEY = createUniqueKey(JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES, JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.IDP_CUSTOMER_APP_ID, JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.VENDOR_ID, JooqTacacsAppAttributes.TACACS_APP_ATTRIBUTES.ATTR_ID);
        /**
         * Last UniqueKeys0 initializer. When it completes, the class is initialized and the
         * pending alias in Keys is assigned.
         */
        public static final UniqueKey<JooqUserProvisioningAttrsMappingRecord> USER_PROVISIONING_ATTRS_MAPPING_PKEY = createUniqueKey(JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING, JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ID);
    }

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<JooqCustomerRecord> PK_CUSTOMER_ID = UniqueKeys0.PK_CUSTOMER_ID;
    // ForeignKeys0 reads this alias for the xref EMAIL foreign key, so it must be assigned before
    // the first foreign-key alias below runs.
    public static final UniqueKey<JooqCustomerRecord> CUSTOMER_UNIQUE_USERNAME = UniqueKeys0.CUSTOMER_UNIQUE_USERNAME;
    // ForeignKeys0 reads this alias for the xref CUSTOMER_LICENSE_ID foreign key.
    public static final UniqueKey<JooqCustomerLicenseRecord> CUSTOMER_LICENSE_PKEY = UniqueKeys0.CUSTOMER_LICENSE_PKEY;
    // Alias Keys.UQ_JWT_ID, keyed on CUSTOMER_API_CONFIG.ID.
    public static final UniqueKey<JooqCustomerApiConfigRecord> UQ_JWT_ID = UniqueKeys0.UQ_JWT_ID;
    public static final UniqueKey<JooqIdpPolicyRecord> UQ_POLICY_ID = UniqueKeys0.UQ_POLICY_ID;
    // ForeignKeys0 reads this alias for both foreign keys that point at END_USER by USER_ID alone.
    public static final UniqueKey<JooqEndUserRecord> UQ_END_USER_ID = UniqueKeys0.UQ_END_USER_ID;
    public static final UniqueKey<JooqUserGroupRecord> UQ_GROUP_ID = UniqueKeys0.UQ_GROUP_ID;
    public static final UniqueKey<JooqMobileAuthenticationRecord> MOBILE_AUTHENTICATION_PK = UniqueKeys0.MOBILE_AUTHENTICATION_PK;
    // Covers the same column as APPLICATIONS_PKEY, but the IDP_CUSTOMER_APPLICATIONS.APP_ID
    // foreign key references APPLICATIONS_PKEY, not this key.
    public static final UniqueKey<JooqIdpApplicationsRecord> UQ_IDP_APPLICATIONS_ID = UniqueKeys0.UQ_IDP_APPLICATIONS_ID;
    public static final UniqueKey<JooqHookRecord> HOOK_UUID_KEY = UniqueKeys0.HOOK_UUID_KEY;
    public static final UniqueKey<JooqIdpCustomerApplicationsRecord> IDP_CUSTOMER_APPLICATIONS_UUID_KEY = UniqueKeys0.IDP_CUSTOMER_APPLICATIONS_UUID_KEY;
    // Together with the next alias, these are both keys of AUTHORIZATION_CONFIG, one on ID and one
    // on UUID.
    public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_PKEY = UniqueKeys0.AUTHORIZATION_CONFIG_PKEY;
    public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_UUID_KEY = UniqueKeys0.AUTHORIZATION_CONFIG_UUID_KEY;
    public static final UniqueKey<JooqAuthorizationPrivilegesRecord> AUTHORIZATION_PRIVILEGES_PKEY = UniqueKeys0.AUTHORIZATION_PRIVILEGES_PKEY;
    // Last unique-key alias. Every Keys alias that ForeignKeys0 reads by simple name lies above
    // this point, and the first foreign-key alias, just after the section marker, is what
    // initializes ForeignKeys0.
    public static final UniqueKey<JooqTacacsVendorsRecord> TACACS_VENDORS_PKEY = UniqueKeys0.TACACS_VENDORS_PKEY;

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<JooqAppAdminCredentialsRecord, JooqIdpCustomerApplicationsRecord> APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID = ForeignKeys0.APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID;
    // ForeignKey's first type argument is the child record and the second is the parent. Here,
    // APP_USER_PROVISIONING_DETAILS rows point at IDP_CUSTOMER_APPLICATIONS rows through
    // APP_CONFIG_ID.
    public static final ForeignKey<JooqAppUserProvisioningDetailsRecord, JooqIdpCustomerApplicationsRecord> APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID = ForeignKeys0.APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID;
    // Child BUNDLED_LICENSES and parent PAYMENT_PLANS, linked by plan name rather than by an id.
    public static final ForeignKey<JooqBundledLicensesRecord, JooqPaymentPlansRecord> BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY = ForeignKeys0.BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY;
    // A self-reference: both type arguments are JooqCustomerRecord, because CUSTOMER.SUPERADMIN_ID
    // points at another CUSTOMER row's ID.
    public static final ForeignKey<JooqCustomerRecord, JooqCustomerRecord> CUSTOMER__FK_SUPERADMIN_ID = ForeignKeys0.CUSTOMER__FK_SUPERADMIN_ID;
    // CUSTOMER_SCOPES rows point at CUSTOMER by CUSTOMER_ID. jOOQ calls such as onKey(ForeignKey)
    // and fetchParent accept constants like this one.
    public static final ForeignKey<JooqCustomerScopesRecord, JooqCustomerRecord> CUSTOMER_SCOPES__FK_CUSTOMER_ID = ForeignKeys0.CUSTOMER_SCOPES__FK_CUSTOMER_ID;
    // The parent key here is UQ_PROGRESSIVE_PROFILING_ID, not the PROGRESSIVE_PROFILING_PKEY alias
    // exposed above.
    public static final ForeignKey<JooqProfilingFormsRecord, JooqProgressiveProfilingRecord> PROFILING_FORMS__PROFILING_FORMS_FKEY = ForeignKeys0.PROFILING_FORMS__PROFILING_FORMS_FKEY;
    // PROFILING_STATUS has two parents: END_USER through USER_ID here, and PROGRESSIVE_PROFILING
    // through P_ID on the next line. Both columns belong to its own composite key.
    public static final ForeignKey<JooqProfilingStatusRecord, JooqEndUserRecord> PROFILING_STATUS__PROFILING_STATUS_END_USER_FK = ForeignKeys0.PROFILING_STATUS__PROFILING_STATUS_END_USER_FK;
    public static final ForeignKey<JooqProfilingStatusRecord, JooqProgressiveProfilingRecord> PROFILING_STATUS__PROFILING_STATUS_PROGRESSIVE_PROFILING_FK = ForeignKeys0.PROFILING_STATUS__PROFILING_STATUS_PROGRESSIVE_PROFILING_FK;
    // Last foreign-key alias; USER_CREDS_HISTORY.USER_ID points at END_USER through the
    // single-column UQ_END_USER_ID.
    public static final ForeignKey<JooqUserCredsHistoryRecord, JooqEndUserRecord> USER_CREDS_HISTORY__USER_CREDS_HISTORY_USER_ID_FKEY = ForeignKeys0.USER_CREDS_HISTORY__USER_CREDS_HISTORY_USER_ID_FKEY;

    // createForeignKey takes the parent unique key first, then the child table and the child
    // columns. Unqualified key names resolve to the Keys aliases, because Keys encloses this
    // class. These reads happen while the same thread is still initializing Keys, so they return
    // the fields as assigned so far; that works only because each alias read here is declared
    // above the first foreign-key alias, and one declared after it would still be null.
    private static class ForeignKeys0 extends AbstractKeys {

        /**
         * APP_ADMIN_CREDENTIALS.APP_CONFIG_ID refers to IDP_CUSTOMER_APPLICATIONS.ID through
         * CUSTOMER_IDP_APPLICATIONS_PKEY, giving one child column for a one-column parent key.
         */
        public static final ForeignKey<JooqAppAdminCredentialsRecord, JooqIdpCustomerApplicationsRecord> APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID = createForeignKey(CUSTOMER_IDP_APPLICATIONS_PKEY, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS.APP_CONFIG_ID);
        /**
         * Reads Keys.PK_CUSTOMER_ID, which is declared after UniqueKeys0 but before the
         * foreign-key aliases, so it is already set when this runs.
         */
        public static final ForeignKey<JooqCustomerScopesRecord, JooqCustomerRecord> CUSTOMER_SCOPES__FK_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomerScopes.CUSTOMER_SCOPES, JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID);
        /**
         * Second child of CUSTOMER_IDP_APPLICATIONS_PKEY, also through an APP_CONFIG_ID column.
         */
        public static final ForeignKey<JooqAppUserProvisioningDetailsRecord, JooqIdpCustomerApplicationsRecord> APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID = createForeignKey(CUSTOMER_IDP_APPLICATIONS_PKEY, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS.APP_CONFIG_ID);
        /**
         * Matches the child PLAN_NAME against the PAYMENT_PLANS plan-name key.
         */
        public static final ForeignKey<JooqBundledLicensesRecord, JooqPaymentPlansRecord> BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY = createForeignKey(PAYMENT_PLANS_PLAN_NAME_KEY, JooqBundledLicenses.BUNDLED_LICENSES, JooqBundledLicenses.BUNDLED_LICENSES.PLAN_NAME);
        /**
         * Matches CUSTOMER.SUPERADMIN_ID against CUSTOMER.ID, so a customer whose SUPERADMIN_ID is
         * 3 refers to the customer row with ID 3 in the same table.
         */
        public static final ForeignKey<JooqCustomerRecord, JooqCustomerRecord> CUSTOMER__FK_SUPERADMIN_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomer.CUSTOMER, JooqCustomer.CUSTOMER.SUPERADMIN_ID);
        /**
         * First of four foreign keys from CUSTOMER_LICENSE_PAYMENT_XREF, each on a different
         * column. This one links PAYMENT_ID to the payment audit key; the others cover
         * CUSTOMER_LICENSE_ID, CUSTOMER_ID and EMAIL.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqLicensePaymentAuditRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_PAYMENT_ID = createForeignKey(LICENSE_PAYMENT_AUDIT_PKEY, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_ID);
        /**
         * Matches CUSTOMER_LICENSE_ID against CUSTOMER_LICENSE.ID, read through the Keys alias
         * CUSTOMER_LICENSE_PKEY.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerLicenseRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_CUSTOMER_LICENSE_ID = createForeignKey(CUSTOMER_LICENSE_PKEY, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_LICENSE_ID);
        /**
         * Matches the xref table's CUSTOMER_ID against CUSTOMER.ID.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID);
        /**
         * Matches the xref table's EMAIL against CUSTOMER.USERNAME through
         * CUSTOMER_UNIQUE_USERNAME. An xref row thus refers to CUSTOMER twice, once by id and once
         * by username, through two separate foreign keys.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_EMAIL = createForeignKey(CUSTOMER_UNIQUE_USERNAME, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL);
        /**
         * Matches EXTERNAL_IDP_CONFIG_ID against EXTERNAL_IDP_CONFIGURATION.ID.
         */
        public static final ForeignKey<JooqExternalIdpsAttributeMappingRecord, JooqExternalIdpConfigurationRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING__EXTERNAL_IDPS_ATTRIBUTE_MAPPING_EXTERNAL_IDP_CONFIG_ID_FKEY = createForeignKey(EXTERNAL_IDP_CONFIGURATION_PKEY, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID);
        /**
         * Matches IDP_CUSTOMER_APPLICATIONS.APP_ID against IDP_APPLICATIONS.APPLICATION_ID, using
         * APPLICATIONS_PKEY rather than UQ_IDP_APPLICATIONS_ID. IDP_CUSTOMER_APPLICATIONS is a
         * child here and a parent in the APP_CONFIG_ID foreign keys above.
         */
        public static final ForeignKey<JooqIdpCustomerApplicationsRecord, JooqIdpApplicationsRecord> IDP_CUSTOMER_APPLICATIONS__FK_IDP_APPLICATIONS_APP_ID = createForeignKey(APPLICATIONS_PKEY, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.APP_ID);
        /**
         * Matches KBA_DETAILS.CUSTOMER_ID against CUSTOMER.ID.
         */
        public static final ForeignKey<JooqKbaDetailsRecord, JooqCustomerRecord> KBA_DETAILS__FK_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqKbaDetails.KBA_DETAILS, JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID);
        /**
         * Qualified with UniqueKeys0 because Keys declares no alias named
         * UQ_PROGRESSIVE_PROFILING_ID. PROFILING_FORMS.PROFILING_ID refers to
         * PROGRESSIVE_PROFILING.ID, and since UniqueKeys0 is already initialized by this point,
         * the read returns the built key.
         */
        public static final ForeignKey<JooqProfilingFormsRecord, JooqProgressiveProfilingRecord> PROFILING_FORMS__PROFILING_FORMS_FKEY = createForeignKey(UniqueKeys0.UQ_PROGRESSIVE_PROFILING_ID, JooqProfilingForms.PROFILING_FORMS, JooqProfilingForms.PROFILING_FORMS.PROFILING_ID);
        /**
         * Matches PROFILING_STATUS.USER_ID against END_USER through UQ_END_USER_ID.
         * ENDUSER_PRIMARY_KEY would not fit, because it has two columns and this foreign key lists
         * only one.
         */
        public static final ForeignKey<JooqProfilingStatusRecord, JooqEndUserRecord> PROFILING_STATUS__PROFILING_STATUS_END_USER_FK = createForeignKey(UQ_END_USER_ID, JooqProfilingStatus.PROFILING_STATUS, JooqProfilingStatus.PROFILING_STATUS.USER_ID);
        /**
         * Matches PROFILING_STATUS.P_ID against PROGRESSIVE_PROFILING.ID, again through the
         * UniqueKeys0 field, as for PROFILING_FORMS.
         */
        public static final ForeignKey<JooqProfilingStatusRecord, JooqProgressiveProfilingRecord> PROFILING_STATUS__PROFILING_STATUS_PROGRESSIVE_PROFILING_FK = createForeignKey(UniqueKeys0.UQ_PROGRESSIVE_PROFILING_ID, JooqProfilingStatus.PROFILING_STATUS, JooqProfilingStatus.PROFILING_STATUS.P_ID);
        /**
         * Matches USER_CREDS_HISTORY.USER_ID against END_USER.USER_ID. Like the PROFILING_STATUS
         * end-user link, it needs the single-column UQ_END_USER_ID.
         */
        public static final ForeignKey<JooqUserCredsHistoryRecord, JooqEndUserRecord> USER_CREDS_HISTORY__USER_CREDS_HISTORY_USER_ID_FKEY = createForeignKey(UQ_END_USER_ID, JooqUserCredsHistory.USER_CREDS_HISTORY, JooqUserCredsHistory.USER_CREDS_HISTORY.USER_ID);
    }
}
