package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqFpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpsAttributeMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqForgotphoneDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqFpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsAdminCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsEndUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserAddedApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLdapAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePlanTypeRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicenseRecord;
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
import org.jooq.impl.AbstractKeys;

/**
 * Public access point for key metadata. Each constant is the same object as the matching
 * UniqueKeys0 field, so reference comparisons between the two agree. Reading any constant
 * initializes this class, which in turn forces UniqueKeys0 and every table it names to initialize.
 */
public class Keys {
    /**
     * Composite key over PRIMARY_EMAIL, GROUP_ID and CUSTOMER_ID taken together. The same email
     * may appear in several groups or under several customers; only a repeat of all three values
     * collides. For example, (a@x, 1, 7) and (a@x, 2, 7) can coexist, while a second (a@x, 1, 7)
     * cannot.
     */
    public static final UniqueKey<JooqEndUserGroupDetailsRecord> UQ_END_USER_GROUP_DETAILS = UniqueKeys0.UQ_END_USER_GROUP_DETAILS;
    public static final UniqueKey<JooqExternalIdpConfigurationRecord> EXTERNAL_IDP_CONFIGURATION_PKEY = UniqueKeys0.EXTERNAL_IDP_CONFIGURATION_PKEY;
    public static final UniqueKey<JooqExternalIdpsAttributeMappingRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY = UniqueKeys0.EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY;
    public static final UniqueKey<JooqForgotphoneDetailsRecord> FORGOTPHONE_DETAILS_PKEY = UniqueKeys0.FORGOTPHONE_DETAILS_PKEY;
    /**
     * Single-column key on ID. The suffix is PK rather than PKEY because the constant takes its
     * name from the constraint.
     */
    public static final UniqueKey<JooqFpAuditRecord> FP_AUDIT_PK = UniqueKeys0.FP_AUDIT_PK;
    public static final UniqueKey<JooqGoogleAppsAdminCredentialsRecord> GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY = UniqueKeys0.GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqGoogleAppsEndUserCredentialsRecord> GOOGLE_APPS_END_USER_CREDENTIALS_PKEY = UniqueKeys0.GOOGLE_APPS_END_USER_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqIdpApplicationsRecord> APPLICATIONS_PKEY = UniqueKeys0.APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpCustomerApplicationCredentialsRecord> IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY = UniqueKeys0.IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqIdpCustomerApplicationsRecord> CUSTOMER_IDP_APPLICATIONS_PKEY = UniqueKeys0.CUSTOMER_IDP_APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpUserAddedApplicationsRecord> IDP_USER_ADDED_APPLICATIONS_PKEY = UniqueKeys0.IDP_USER_ADDED_APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpUserCredentialsRecord> IDP_USER_CREDENTIALS_PKEY = UniqueKeys0.IDP_USER_CREDENTIALS_PKEY;
    public static final UniqueKey<JooqLdapAuditRecord> LDAP_AUDIT_PKEY = UniqueKeys0.LDAP_AUDIT_PKEY;
    public static final UniqueKey<JooqLicenseRecord> LICENSE_PKEY = UniqueKeys0.LICENSE_PKEY;
    public static final UniqueKey<JooqLicensePaymentAuditRecord> LICENSE_PAYMENT_AUDIT_PKEY = UniqueKeys0.LICENSE_PAYMENT_AUDIT_PKEY;
    /**
     * The constraint name puts PK first, unlike most keys here, but the key is still the single ID
     * column of LICENSE_PLAN_TYPE.
     */
    public static final UniqueKey<JooqLicensePlanTypeRecord> PK_LICENSE_PLAN_TYPE_ID = UniqueKeys0.PK_LICENSE_PLAN_TYPE_ID;
    public static final UniqueKey<JooqOauthConsentRecord> OAUTH_CONSENT_PKEY = UniqueKeys0.OAUTH_CONSENT_PKEY;
    public static final UniqueKey<JooqPaymentPageVisitAuditRecord> PAYMENT_PAGE_VISIT_AUDIT_PKEY = UniqueKeys0.PAYMENT_PAGE_VISIT_AUDIT_PKEY;
    public static final UniqueKey<JooqPaymentPlansRecord> PAYMENT_PLANS_PLAN_NAME_KEY = UniqueKeys0.PAYMENT_PLANS_PLAN_NAME_KEY;
    public static final UniqueKey<JooqRadiusAppsConfigurationRecord> RADIUS_APPS_CONFIGURATION_PKEY = UniqueKeys0.RADIUS_APPS_CONFIGURATION_PKEY;
    public static final UniqueKey<JooqRbaAttributesRecord> RBA_ATTRIBUTES_PKEY = UniqueKeys0.RBA_ATTRIBUTES_PKEY;
    public static final UniqueKey<JooqRbaNumberOfProfilesLimitRecord> RBA_NUMBER_OF_PROFILES_LIMIT_PKEY = UniqueKeys0.RBA_NUMBER_OF_PROFILES_LIMIT_PKEY;
    public static final UniqueKey<JooqRbaPolicyRecord> RBA_POLICY_PKEY = UniqueKeys0.RBA_POLICY_PKEY;

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    private static class UniqueKeys0 extends AbstractKeys {
        /**
         * Holder for the key objects. It extends AbstractKeys only to reach its protected
         * createUniqueKey factory. Each initializer reads a table singleton, so initializing this
         * class loads every table class listed below. These objects only describe keys to jOOQ and
         * enforce nothing. Uniqueness comes from the database alone, so each column list must
         * match the real constraint or jOOQ will treat rows as identified by columns the database
         * never checks.
         */
        public static final UniqueKey<JooqEndUserGroupDetailsRecord> UQ_END_USER_GROUP_DETAILS = createUniqueKey(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID);
        public static final UniqueKey<JooqExternalIdpConfigurationRecord> EXTERNAL_IDP_CONFIGURATION_PKEY = createUniqueKey(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION, JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID);
        public static final UniqueKey<JooqExternalIdpsAttributeMappingRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING_PKEY = createUniqueKey(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID);
        /**
         * Keyed by FORGOTPHONE_ID, not by a column named ID, so lookups by key must supply that
         * column.
         */
        public static final UniqueKey<JooqForgotphoneDetailsRecord> FORGOTPHONE_DETAILS_PKEY = createUniqueKey(JooqForgotphoneDetails.FORGOTPHONE_DETAILS, JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_ID);
        public static final UniqueKey<JooqFpAuditRecord> FP_AUDIT_PK = createUniqueKey(JooqFpAudit.FP_AUDIT, JooqFpAudit.FP_AUDIT.ID);
        public static final UniqueKey<JooqGoogleAppsAdminCredentialsRecord> GOOGLE_APPS_ADMIN_CREDENTIALS_PKEY = createUniqueKey(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID);
        public static final UniqueKey<JooqGoogleAppsEndUserCredentialsRecord> GOOGLE_APPS_END_USER_CREDENTIALS_PKEY = createUniqueKey(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS, JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID);
        /**
         * The constant name does not follow the table name IDP_APPLICATIONS. It carries the
         * constraint name, so search by table when looking for this key.
         */
        public static final UniqueKey<JooqIdpApplicationsRecord> APPLICATIONS_PKEY = createUniqueKey(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        public static final UniqueKey<JooqIdpCustomerApplicationCredentialsRecord> IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY = createUniqueKey(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS, JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.ID);
        /**
         * Named CUSTOMER_IDP_APPLICATIONS_PKEY while the table is IDP_CUSTOMER_APPLICATIONS,
         * because the name comes from the constraint. The single key column is ID.
         */
        public static final UniqueKey<JooqIdpCustomerApplicationsRecord> CUSTOMER_IDP_APPLICATIONS_PKEY = createUniqueKey(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.ID);
        /**
         * Two-column key on APP_ID then END_USER_ID. Neither column is unique alone: one
         * application appears for many users and one user has many applications, but each pair
         * appears at most once.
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
         * Unique on PLAN_NAME rather than on an id column, so the name itself is what identifies a
         * plan. Two plans cannot share a name, and changing a plan's name changes the value this
         * key matches on.
         */
        public static final UniqueKey<JooqPaymentPlansRecord> PAYMENT_PLANS_PLAN_NAME_KEY = createUniqueKey(JooqPaymentPlans.PAYMENT_PLANS, JooqPaymentPlans.PAYMENT_PLANS.PLAN_NAME);
        public static final UniqueKey<JooqRadiusAppsConfigurationRecord> RADIUS_APPS_CONFIGURATION_PKEY = createUniqueKey(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION, JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID);
        /**
         * The key column is ATTR_ID. Code that assumes every table's key is named ID will not find
         * it here.
         */
        public static final UniqueKey<JooqRbaAttributesRecord> RBA_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaAttributes.RBA_ATTRIBUTES, JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID);
        public static final UniqueKey<JooqRbaNumberOfProfilesLimitRecord> RBA_NUMBER_OF_PROFILES_LIMIT_PKEY = createUniqueKey(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT, JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID);
        /**
         * Keyed by POLICY_ID. The profile and policy-set tables below each have their own id
         * column as key, so a policy id does not identify rows in them.
         */
        public static final UniqueKey<JooqRbaPolicyRecord> RBA_POLICY_PKEY = createUniqueKey(JooqRbaPolicy.RBA_POLICY, JooqRbaPolicy.RBA_POLICY.POLICY_ID);
        public static final UniqueKey<JooqRbaPolicyProfileRecord> RBA_POLICY_PROFILE_PKEY = createUniqueKey(JooqRbaPolicyProfile.RBA_POLICY_PROFILE, JooqRbaPolicyProfile.RBA_POLICY_PROFILE.POLICY_PROFILE_ID);
        public static final UniqueKey<JooqRbaPolicySetRecord> RBA_POLICY_SETS_PKEY = createUniqueKey(JooqRbaPolicySet.RBA_POLICY_SET, JooqRbaPolicySet.RBA_POLICY_SET.POLICY_SET_ID);
        /**
         * The key column repeats the table name as RBA_PREFERENCE_ID, so the key's only field has
         * that name rather than ID.
         */
        public static final UniqueKey<JooqRbaPreferenceRecord> RBA_PREFERENCE_PKEY = createUniqueKey(JooqRbaPreference.RBA_PREFERENCE, JooqRbaPreference.RBA_PREFERENCE.RBA_PREFERENCE_ID);
        public static final UniqueKey<JooqRbaRegisteredUserAttributesRecord> RBA_REGISTERED_USER_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES, JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ID);
        public static final UniqueKey<JooqRbaRegisteredUserDeviceAttributesRecord> RBA_REGISTERED_USER_DEVICE_ATTRIBUTES_PKEY = createUniqueKey(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES, JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ID);
    }
}
