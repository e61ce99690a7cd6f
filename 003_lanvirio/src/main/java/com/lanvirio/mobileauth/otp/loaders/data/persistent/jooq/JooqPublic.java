/*
 * Describes one database schema to the jOOQ library as a single shared object, so query code can
 * find the schema's tables through it. The class extends jOOQ's SchemaImpl, exposes its only
 * instance through the PUBLIC constant, and overrides getTables to return the static table
 * constants declared by classes in the tables package. Beyond that singleton and the table
 * constants it points to, nothing is shared. Each getTables call builds a new list. No call order
 * is required, but the first getTables call initializes any listed table class that has not yet
 * been initialized.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqActiveUsage;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAssociation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAttrType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCategory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerCustomSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerOptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerTimeAccessPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDefaultSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDiscoveryFlowIdpGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailDomain;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalApiConfiguration;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqJwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaQuestions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicenseGenerationRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauthConsent;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginInstancesPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSpIdpPrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSubsitePrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginVersionHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginsFreeTrialRequestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPricingDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningResourceLinking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPreference;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserDeviceAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserLocationAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserTimeAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSkeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeSubscriptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSupportedLocale;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserPricingList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsersImportAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit;

import java.util.Arrays;
import java.util.List;

import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * Asks the compiler to suppress every warning it would report for this class body, including
 * warnings from the long list of table references below. The annotation has no effect at run time
 * and changes nothing about how jOOQ reads the schema.
 */
@SuppressWarnings({"all"})
public class JooqPublic extends SchemaImpl {

    // Fixed stream version identifier used by Java serialization when an instance of this class is
    // written or read. On reading, the value stored in the stream is compared with this field. If
    // the two differ, deserialization fails with InvalidClassException. Changing the number
    // therefore makes older serialized copies of this schema unreadable. Keeping it unchanged
    // after incompatible field changes lets mismatched data through instead.
    private static final long serialVersionUID = 682350249;

    // The single shared schema object that callers use, for example as PUBLIC.getTables(). It is
    // created during class initialization, which the JVM runs once under its own lock, so every
    // thread sees the same fully constructed instance without extra synchronization. The class
    // declares no instance fields of its own, so sharing it adds no per-caller state. Because it
    // is static final, the reference cannot be reassigned after initialization.
    public static final JooqPublic PUBLIC = new JooqPublic();

    // Marked final so a subclass cannot replace the table list that jOOQ reads from this schema.
    // The explicit type argument on Arrays.asList fixes the element type to Table<?>. That way the
    // list matches the declared return type whatever common supertype the concrete table classes
    // share. An unbounded wildcard type is reifiable, so building the varargs array of Table<?>
    // needs no unchecked cast. The references sit inside the method body, so loading this class
    // does not initialize any table class. A table class is initialized the first time this method
    // reads its constant.
    public final List<Table<?>> getTables() {
        // Returns a new fixed-size list on every call, because the varargs array is created afresh
        // for each invocation and Arrays.asList wraps that array. Callers may replace elements
        // with set, and that change affects only the list they hold. Calling add or remove throws
        // UnsupportedOperationException. Iteration follows the argument order written here, not
        // the import order and not alphabetical order. A table class whose constant does not
        // appear among these arguments is missing from what this schema reports, even if it is
        // imported above.
        return Arrays.<Table<?>>asList(
            JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS,
            JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS,
            JooqAppCredentials.APP_CREDENTIALS,
            JooqAppGroup.APP_GROUP,
            JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS,
            JooqAttrType.ATTR_TYPE,
            JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES,
            JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG,
            JooqAutoAssignGroupRules.AUTO_ASSIGN_GROUP_RULES,
            JooqBackupCode.BACKUP_CODE,
            JooqBackupCodeAudit.BACKUP_CODE_AUDIT,
            JooqBlockedUsers.BLOCKED_USERS,
            JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS,
            JooqBulkOperationThreads.BULK_OPERATION_THREADS,
            JooqBundledLicenses.BUNDLED_LICENSES,
            JooqContactSales.CONTACT_SALES,
            JooqCorsAttributes.CORS_ATTRIBUTES,
            JooqCustomRoles.CUSTOM_ROLES,
            JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS,
            JooqCustomer.CUSTOMER,
            JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES,
            JooqCustomerApiConfig.CUSTOMER_API_CONFIG,
            JooqCustomerCustomSignupFields.CUSTOMER_CUSTOM_SIGNUP_FIELDS,
            JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES,
            JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES,
            JooqCustomerKeys.CUSTOMER_KEYS,
            JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION,
            JooqCustomerLicense.CUSTOMER_LICENSE,
            JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF,
            JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES,
            JooqCustomerOptions.CUSTOMER_OPTIONS,
            JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES,
            JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION,
            JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES,
            JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES,
            JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES,
            JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES,
            JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES,
            JooqDiscoveryFlowIdpGroupMapping.DISCOVERY_FLOW_IDP_GROUP_MAPPING,
            JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS,
            JooqEmailDomain.EMAIL_DOMAIN,
            JooqEmailTemplate.EMAIL_TEMPLATE,
            JooqEndUser.END_USER,
            JooqEndUserActionStatus.END_USER_ACTION_STATUS,
            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS,
            JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS,
            JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY,
            JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING,
            JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING,
            JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT,
            JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION,
            JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION,
            JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING,
            JooqForgotphoneDetails.FORGOTPHONE_DETAILS,
            JooqFpAudit.FP_AUDIT,
            JooqGenerateOtpAudit.GENERATE_OTP_AUDIT,
            JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS,
            JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS,
            JooqGuestLoginAudit.GUEST_LOGIN_AUDIT,
            JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS,
            JooqIdpApplications.IDP_APPLICATIONS,
            JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT,
            JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS,
            JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG,
            JooqIdpPolicy.IDP_POLICY,
            JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS,
            JooqIdpAttrMapping.IDP_ATTR_MAPPING,
            JooqIdpUserCredentials.IDP_USER_CREDENTIALS,
            JooqIdpUserOnboarding.IDP_USER_ONBOARDING,
            JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES,
            JooqKbaDetails.KBA_DETAILS,
            JooqKbaQuestions.KBA_QUESTIONS,
            JooqLdapAudit.LDAP_AUDIT,
            JooqLicense.LICENSE,
            JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST,
            JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT,
            JooqLicensePlanType.LICENSE_PLAN_TYPE,
            JooqMobileAuthentication.MOBILE_AUTHENTICATION,
            JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS,
            JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG,
            JooqOauthConsent.OAUTH_CONSENT,
            JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES,
            JooqOidcClientDetails.OIDC_CLIENT_DETAILS,
            JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN,
            JooqOidcRefreshToken.OIDC_REFRESH_TOKEN,
            JooqOidcSigningKeys.OIDC_SIGNING_KEYS,
            JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST,
            JooqOtpFormAdditionalFieldsMapping.OTP_FORM_ADDITIONAL_FIELDS_MAPPING,
            JooqPasswordPolicy.PASSWORD_POLICY,
            JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT,
            JooqPaymentPlans.PAYMENT_PLANS,
            JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST,
            JooqPluginMetadata.PLUGIN_METADATA,
            JooqPluginSpIdpPrice.PLUGIN_SP_IDP_PRICE,
            JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE,
            JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY,
            JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS,
            JooqPricingDetails.PRICING_DETAILS,
            JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING,
            JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT,
            JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES,
            JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION,
            JooqRadiusAudit.RADIUS_AUDIT,
            JooqRbaAttributes.RBA_ATTRIBUTES,
            JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT,
            JooqRbaPolicy.RBA_POLICY,
            JooqRbaPolicyProfile.RBA_POLICY_PROFILE,
            JooqRbaPolicySet.RBA_POLICY_SET,
            JooqRbaPreference.RBA_PREFERENCE,
            JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES,
            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES,
            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES,
            JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE,
            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES,
            JooqRbaRiskProfile.RBA_RISK_PROFILE,
            JooqRbaRiskProfileAttributes.RBA_RISK_PROFILE_ATTRIBUTES,
            JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES,
            JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES,
            JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES,
            JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION,
            JooqScimConfiguration.SCIM_CONFIGURATION,
            JooqScimConfiguration.SCIM_CONFIGURATION,
            JooqSkeys.SKEYS,
            JooqSmsTemplate.SMS_TEMPLATE,
            JooqSocialAppUserData.SOCIAL_APP_USER_DATA,
            JooqStripeCustomer.STRIPE_CUSTOMER,
            JooqStripeSubscriptions.STRIPE_SUBSCRIPTIONS,
            JooqSupportedLocale.SUPPORTED_LOCALE,
            JooqTransactionLimitConfiguration.TRANSACTION_LIMIT_CONFIGURATION,
            JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES,
            JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS,
            JooqUserCapabilities.USER_CAPABILITIES,
            JooqUserGroup.USER_GROUP,
            JooqUserGroupProvisioning.USER_GROUP_PROVISIONING,
            JooqUserInvitationStatus.USER_INVITATION_STATUS,
            JooqUserLogin.USER_LOGIN,
            JooqUserLoginPreferences.USER_LOGIN_PREFERENCES,
            JooqUserPricingList.USER_PRICING_LIST,
            JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING,
            JooqUserRoles.USER_ROLES,
            JooqUserTransactions.USER_TRANSACTIONS,
            JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS,
            JooqUsersImportAudit.USERS_IMPORT_AUDIT,
            JooqValidateOtpAudit.VALIDATE_OTP_AUDIT,
            JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER,
            JooqApprovalRequest.APPROVAL_REQUEST,
            JooqApprovalSetting.APPROVAL_SETTING,
            JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING,
            JooqAppAssociation.APP_ASSOCIATION,
            JooqCategory.CATEGORY,
            JooqActiveUsage.ACTIVE_USAGE
        );
    }

    // Private, so code outside this class cannot create further instances. Callers must use
    // PUBLIC, and the schema stays a single object. Because the constructor is private, a subclass
    // declared outside this class cannot call it either. Together with the final getTables, this
    // keeps the reported table set as written here.
    private JooqPublic() {
        // Passes SchemaImpl the schema name that this object reports through getName(). The name
        // is set once at construction and no method here changes it afterwards. Editing this
        // argument changes the name wherever jOOQ reads it from this schema object.
        super("");
    }

}
