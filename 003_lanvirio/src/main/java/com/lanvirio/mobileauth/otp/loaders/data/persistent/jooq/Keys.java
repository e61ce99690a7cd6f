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

// Public identity constants for a run of the jOOQ tables, and a private holder class that builds
// each identity from its table and key column.
public class Keys {

    /**
     * Reading any public constant below first initializes this holder. Each createIdentity call
     * then initializes the table class it names. A failure in any table's static setup therefore
     * makes Keys itself fail to initialize, and Keys stays unusable for the rest of that class
     * loader's life.
     */
    private static class Identities0 extends AbstractKeys {
        /**
         * createIdentity takes a table and a field typed on that same record. Pairing a table with
         * another table's column therefore does not compile. The Long type argument must match the
         * Java type of the key column, and every identity here is declared over a Long column. An
         * identity marks the column whose value the database assigns on insert.
         */
        public static Identity<JooqEnduserCustomAttributesMappingRecord, Long> IDENTITY_ENDUSER_CUSTOM_ATTRIBUTES_MAPPING = createIdentity(JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING, JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.ID);
        public static Identity<JooqEnduserProfileAttributesMappingRecord, Long> IDENTITY_ENDUSER_PROFILE_ATTRIBUTES_MAPPING = createIdentity(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING, JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.ID);
        public static Identity<JooqEndUserProvisioningDetailsRecord, Long> IDENTITY_END_USER_PROVISIONING_DETAILS = createIdentity(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS, JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ID);
        public static Identity<JooqExpiryNotificationAuditRecord, Long> IDENTITY_EXPIRY_NOTIFICATION_AUDIT = createIdentity(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT, JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.ID);
        public static Identity<JooqExternalIdpConfigurationRecord, Long> IDENTITY_EXTERNAL_IDP_CONFIGURATION = createIdentity(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION, JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID);
        public static Identity<JooqExternalIdpsAttributeMappingRecord, Long> IDENTITY_EXTERNAL_IDPS_ATTRIBUTE_MAPPING = createIdentity(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID);
        /**
         * The key column of this table is FORGOTPHONE_ID rather than ID. If that column is
         * renamed, this argument has to change with it.
         */
        public static Identity<JooqForgotphoneDetailsRecord, Long> IDENTITY_FORGOTPHONE_DETAILS = createIdentity(JooqForgotphoneDetails.FORGOTPHONE_DETAILS, JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_ID);
        public static Identity<JooqFpAuditRecord, Long> IDENTITY_FP_AUDIT = createIdentity(JooqFpAudit.FP_AUDIT, JooqFpAudit.FP_AUDIT.ID);
        public static Identity<JooqGenerateOtpAuditRecord, Long> IDENTITY_GENERATE_OTP_AUDIT = createIdentity(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT, JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.ID);
        public static Identity<JooqGoogleAppsAdminCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_ADMIN_CREDENTIALS = createIdentity(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID);
        public static Identity<JooqGoogleAppsEndUserCredentialsRecord, Long> IDENTITY_GOOGLE_APPS_END_USER_CREDENTIALS = createIdentity(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS, JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID);
        public static Identity<JooqGuestLoginAuditRecord, Long> IDENTITY_GUEST_LOGIN_AUDIT = createIdentity(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT, JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ID);
        public static Identity<JooqHardwareTokenDetailsRecord, Long> IDENTITY_HARDWARE_TOKEN_DETAILS = createIdentity(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS, JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.ID);
        /**
         * This table's key column is APPLICATION_ID, not ID. A column rename must be carried over
         * to this argument.
         */
        public static Identity<JooqIdpApplicationsRecord, Long> IDENTITY_IDP_APPLICATIONS = createIdentity(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        public static Identity<JooqIdpApplicationsAuditRecord, Long> IDENTITY_IDP_APPLICATIONS_AUDIT = createIdentity(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT, JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID);
        /**
         * The field is spelled IMPESONATION, while the table constant is IMPERSONATION_AUDIT. Any
         * code that refers to this identity by name must use the field name exactly as written.
         */
        public static Identity<JooqImpersonationAuditRecord, Long> IDENTITY_IMPESONATION_AUDIT = createIdentity(JooqImpersonationAudit.IMPERSONATION_AUDIT, JooqImpersonationAudit.IMPERSONATION_AUDIT.ID);
        public static Identity<JooqIdpCustomerApplicationCredentialsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS = createIdentity(JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS, JooqIdpCustomerApplicationCredentials.IDP_CUSTOMER_APPLICATION_CREDENTIALS.ID);
        public static Identity<JooqIdpCustomerApplicationsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS = createIdentity(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.ID);
        public static Identity<JooqIdpCustomerApplicationsConfigRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG = createIdentity(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG, JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.ID);
        /**
         * This table's key column is POLICY_ID, not ID. A column rename must be carried over to
         * this argument.
         */
        public static Identity<JooqIdpPolicyRecord, Long> IDENTITY_IDP_POLICY = createIdentity(JooqIdpPolicy.IDP_POLICY, JooqIdpPolicy.IDP_POLICY.POLICY_ID);
        public static Identity<JooqIdpUserAddedApplicationsRecord, Long> IDENTITY_IDP_USER_ADDED_APPLICATIONS = createIdentity(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS, JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID);
        public static Identity<JooqIdpUserCredentialsRecord, Long> IDENTITY_IDP_USER_CREDENTIALS = createIdentity(JooqIdpUserCredentials.IDP_USER_CREDENTIALS, JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ID);
        /**
         * This table's key column is KBA_DETAIL_ID, not ID. A column rename must be carried over
         * to this argument.
         */
        public static Identity<JooqKbaDetailsRecord, Long> IDENTITY_KBA_DETAILS = createIdentity(JooqKbaDetails.KBA_DETAILS, JooqKbaDetails.KBA_DETAILS.KBA_DETAIL_ID);
        public static Identity<JooqLdapAuditRecord, Long> IDENTITY_LDAP_AUDIT = createIdentity(JooqLdapAudit.LDAP_AUDIT, JooqLdapAudit.LDAP_AUDIT.ID);
        /**
         * This table's key column is LICENSE_ID, not ID. A column rename must be carried over to
         * this argument.
         */
        public static Identity<JooqLicenseRecord, Long> IDENTITY_LICENSE = createIdentity(JooqLicense.LICENSE, JooqLicense.LICENSE.LICENSE_ID);
        public static Identity<JooqLicenseGenerationRequestRecord, Long> IDENTITY_LICENSE_GENERATION_REQUEST = createIdentity(JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST, JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.ID);
        public static Identity<JooqLicensePaymentAuditRecord, Long> IDENTITY_LICENSE_PAYMENT_AUDIT = createIdentity(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT, JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT.ID);
        public static Identity<JooqLicensePlanTypeRecord, Long> IDENTITY_LICENSE_PLAN_TYPE = createIdentity(JooqLicensePlanType.LICENSE_PLAN_TYPE, JooqLicensePlanType.LICENSE_PLAN_TYPE.ID);
        public static Identity<JooqMobileBankingAppCredentialsRecord, Long> IDENTITY_MOBILE_BANKING_APP_CREDENTIALS = createIdentity(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS, JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.ID);
    }

    /**
     * These public finals refer to the same instances held above, so comparing against either with
     * == gives the same result. Being final, they always hold the reference set at class
     * initialization, even though the holder's fields are not final.
     */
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
    public static final Identity<JooqIdpApplicationsRecord, Long> IDENTITY_IDP_APPLICATIONS = Identities0.IDENTITY_IDP_APPLICATIONS;
    public static final Identity<JooqIdpApplicationsAuditRecord, Long> IDENTITY_IDP_APPLICATIONS_AUDIT = Identities0.IDENTITY_IDP_APPLICATIONS_AUDIT;
    public static final Identity<JooqIdpCustomerApplicationCredentialsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS;
    public static final Identity<JooqIdpCustomerApplicationsRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATIONS;
    public static final Identity<JooqIdpCustomerApplicationsConfigRecord, Long> IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG = Identities0.IDENTITY_IDP_CUSTOMER_APPLICATIONS_CONFIG;
    public static final Identity<JooqIdpPolicyRecord, Long> IDENTITY_IDP_POLICY = Identities0.IDENTITY_IDP_POLICY;
    public static final Identity<JooqIdpUserAddedApplicationsRecord, Long> IDENTITY_IDP_USER_ADDED_APPLICATIONS = Identities0.IDENTITY_IDP_USER_ADDED_APPLICATIONS;
    public static final Identity<JooqIdpUserCredentialsRecord, Long> IDENTITY_IDP_USER_CREDENTIALS = Identities0.IDENTITY_IDP_USER_CREDENTIALS;
    public static final Identity<JooqKbaDetailsRecord, Long> IDENTITY_KBA_DETAILS = Identities0.IDENTITY_KBA_DETAILS;
}
