package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationPrivileges;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpsAttributeMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHookRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqKbaDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileAuthenticationRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPlansRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingFormsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingStatusRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProgressiveProfilingRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsVendorsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupRecord;

import org.jooq.ForeignKey;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.AbstractKeys;

/**
 * The suppressions cover the raw and unchecked generic types used when the key constants are
 * built.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<JooqCustomerRecord> PK_CUSTOMER_ID = UniqueKeys0.PK_CUSTOMER_ID;
    // Foreign keys can target this key as well as the primary key; the payment cross-reference
    // EMAIL column is matched against it.
    public static final UniqueKey<JooqCustomerRecord> CUSTOMER_UNIQUE_USERNAME = UniqueKeys0.CUSTOMER_UNIQUE_USERNAME;
    public static final UniqueKey<JooqCustomerLicenseRecord> CUSTOMER_LICENSE_PKEY = UniqueKeys0.CUSTOMER_LICENSE_PKEY;
    public static final UniqueKey<JooqIdpApplicationsRecord> APPLICATIONS_PKEY = UniqueKeys0.APPLICATIONS_PKEY;
    public static final UniqueKey<JooqIdpCustomerApplicationsRecord> CUSTOMER_IDP_APPLICATIONS_PKEY = UniqueKeys0.CUSTOMER_IDP_APPLICATIONS_PKEY;
    public static final UniqueKey<JooqLicensePaymentAuditRecord> LICENSE_PAYMENT_AUDIT_PKEY = UniqueKeys0.LICENSE_PAYMENT_AUDIT_PKEY;
    public static final UniqueKey<JooqPaymentPlansRecord> PAYMENT_PLANS_PLAN_NAME_KEY = UniqueKeys0.PAYMENT_PLANS_PLAN_NAME_KEY;
    public static final UniqueKey<JooqCustomerApiConfigRecord> UQ_JWT_ID = UniqueKeys0.UQ_JWT_ID;
    public static final UniqueKey<JooqIdpPolicyRecord> UQ_POLICY_ID = UniqueKeys0.UQ_POLICY_ID;
    public static final UniqueKey<JooqEndUserRecord> UQ_END_USER_ID = UniqueKeys0.UQ_END_USER_ID;
    public static final UniqueKey<JooqUserGroupRecord> UQ_GROUP_ID = UniqueKeys0.UQ_GROUP_ID;
    public static final UniqueKey<JooqMobileAuthenticationRecord> MOBILE_AUTHENTICATION_PK = UniqueKeys0.MOBILE_AUTHENTICATION_PK;
    public static final UniqueKey<JooqIdpApplicationsRecord> UQ_IDP_APPLICATIONS_ID = UniqueKeys0.UQ_IDP_APPLICATIONS_ID;
    public static final UniqueKey<JooqHookRecord> HOOK_UUID_KEY = UniqueKeys0.HOOK_UUID_KEY;
    public static final UniqueKey<JooqIdpCustomerApplicationsRecord> IDP_CUSTOMER_APPLICATIONS_UUID_KEY = UniqueKeys0.IDP_CUSTOMER_APPLICATIONS_UUID_KEY;
    public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_PKEY = UniqueKeys0.AUTHORIZATION_CONFIG_PKEY;
    public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_UUID_KEY = UniqueKeys0.AUTHORIZATION_CONFIG_UUID_KEY;
    public static final UniqueKey<JooqAuthorizationPrivilegesRecord> AUTHORIZATION_PRIVILEGES_PKEY = UniqueKeys0.AUTHORIZATION_PRIVILEGES_PKEY;
    public static final UniqueKey<JooqTacacsVendorsRecord> TACACS_VENDORS_PKEY = UniqueKeys0.TACACS_VENDORS_PKEY;

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<JooqAppAdminCredentialsRecord, JooqIdpCustomerApplicationsRecord> APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID = ForeignKeys0.APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID;
    public static final ForeignKey<JooqAppUserProvisioningDetailsRecord, JooqIdpCustomerApplicationsRecord> APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID = ForeignKeys0.APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID;
    public static final ForeignKey<JooqBundledLicensesRecord, JooqPaymentPlansRecord> BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY = ForeignKeys0.BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY;
    // This key points back into the same table: a customer's SUPERADMIN_ID must equal the primary
    // key of another customer row.
    public static final ForeignKey<JooqCustomerRecord, JooqCustomerRecord> CUSTOMER__FK_SUPERADMIN_ID = ForeignKeys0.CUSTOMER__FK_SUPERADMIN_ID;
    public static final ForeignKey<JooqCustomerScopesRecord, JooqCustomerRecord> CUSTOMER_SCOPES__FK_CUSTOMER_ID = ForeignKeys0.CUSTOMER_SCOPES__FK_CUSTOMER_ID;

    // Each createUniqueKey call takes the table and then the key columns in order. Several columns
    // make one composite key, so only the combination has to be unique.
    private static class UniqueKeys0 extends AbstractKeys {

        /**
         * Despite its name, this key covers the ID column of CUSTOMER_API_CONFIG.
         */
        public static final UniqueKey<JooqCustomerApiConfigRecord> UQ_JWT_ID = createUniqueKey(JooqCustomerApiConfig.CUSTOMER_API_CONFIG, JooqCustomerApiConfig.CUSTOMER_API_CONFIG.ID);
        public static final UniqueKey<JooqIdpPolicyRecord> UQ_POLICY_ID = createUniqueKey(JooqIdpPolicy.IDP_POLICY, JooqIdpPolicy.IDP_POLICY.POLICY_ID);
        public static final UniqueKey<JooqUserGroupRecord> UQ_GROUP_ID = createUniqueKey(JooqUserGroup.USER_GROUP, JooqUserGroup.USER_GROUP.ID);
        public static final UniqueKey<JooqEndUserRecord> UQ_END_USER_ID = createUniqueKey(JooqEndUser.END_USER, JooqEndUser.END_USER.USER_ID);
        /**
         * This is a composite key: the same USER_ID may appear under different CUSTOMER_ID values,
         * but each (CUSTOMER_ID, USER_ID) pair appears only once.
         */
        public static final UniqueKey<JooqMobileAuthenticationRecord> MOBILE_AUTHENTICATION_PK = createUniqueKey(JooqMobileAuthentication.MOBILE_AUTHENTICATION, JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID, JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID);
        public static final UniqueKey<JooqIdpApplicationsRecord> UQ_IDP_APPLICATIONS_ID = createUniqueKey(JooqIdpApplications.IDP_APPLICATIONS, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        public static final UniqueKey<JooqProgressiveProfilingRecord> UQ_PROGRESSIVE_PROFILING_ID = createUniqueKey(JooqProgressiveProfiling.PROGRESSIVE_PROFILING, JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID);
        public static final UniqueKey<JooqProfilingFormsRecord> UQ_PROFILING_FORMS_ID = createUniqueKey(JooqProfilingForms.PROFILING_FORMS, JooqProfilingForms.PROFILING_FORMS.ID);
        /**
         * This is a composite key on (P_ID, USER_ID), so a user holds at most one status row per
         * P_ID.
         */
        public static final UniqueKey<JooqProfilingStatusRecord> UQ_PROFILING_STATUS_PK = createUniqueKey(JooqProfilingStatus.PROFILING_STATUS, JooqProfilingStatus.PROFILING_STATUS.P_ID, JooqProfilingStatus.PROFILING_STATUS.USER_ID);
        public static final UniqueKey<JooqHookRecord> HOOK_UUID_KEY = createUniqueKey(JooqHook.HOOK, JooqHook.HOOK.UUID);
        /**
         * AUTHORIZATION_CONFIG has two independent unique keys, ID here and UUID on the next line,
         * so either one identifies a single row.
         */
        public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_PKEY = createUniqueKey(JooqAuthorizationConfig.AUTHORIZATION_CONFIG, JooqAuthorizationConfig.AUTHORIZATION_CONFIG.ID);
        public static final UniqueKey<JooqAuthorizationConfigRecord> AUTHORIZATION_CONFIG_UUID_KEY = createUniqueKey(JooqAuthorizationConfig.AUTHORIZATION_CONFIG, JooqAuthorizationConfig.AUTHORIZATION_CONFIG.UUID);
        /**
         * This is a composite key: a PRIVILEGE_ID is unique only within its CUSTOMER_ID.
         */
        public static final UniqueKey<JooqAuthorizationPrivilegesRecord> AUTHORIZATION_PRIVILEGES_PKEY = createUniqueKey(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES, JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.CUSTOMER_ID, JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID);
        /**
         * ID is unique only together with CUSTOMER_ID; this key alone does not make ID unique
         * across customers.
         */
        public static final UniqueKey<JooqTacacsVendorsRecord> TACACS_VENDORS_PKEY = createUniqueKey(JooqTacacsVendors.TACACS_VENDORS, JooqTacacsVendors.TACACS_VENDORS.CUSTOMER_ID, JooqTacacsVendors.TACACS_VENDORS.ID);
        public static final UniqueKey<JooqIdpCustomerApplicationsRecord> IDP_CUSTOMER_APPLICATIONS_UUID_KEY = createUniqueKey(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID);
    }

    // The first createForeignKey argument is the referenced unique key. The remaining arguments
    // are the referencing table and its columns, whose count and order must match that key's
    // columns.
    private static class ForeignKeys0 extends AbstractKeys {

        /**
         * APP_ADMIN_CREDENTIALS and APP_USER_PROVISIONING_DETAILS (next but one) both use an
         * APP_CONFIG_ID column that refers to the same IdP customer application primary key.
         */
        public static final ForeignKey<JooqAppAdminCredentialsRecord, JooqIdpCustomerApplicationsRecord> APP_ADMIN_CREDENTIALS__FK_APP_CONFIG_ID = createForeignKey(CUSTOMER_IDP_APPLICATIONS_PKEY, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS, JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS.APP_CONFIG_ID);
        public static final ForeignKey<JooqCustomerScopesRecord, JooqCustomerRecord> CUSTOMER_SCOPES__FK_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomerScopes.CUSTOMER_SCOPES, JooqCustomerScopes.CUSTOMER_SCOPES.CUSTOMER_ID);
        public static final ForeignKey<JooqAppUserProvisioningDetailsRecord, JooqIdpCustomerApplicationsRecord> APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID = createForeignKey(CUSTOMER_IDP_APPLICATIONS_PKEY, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS, JooqAppUserProvisioningDetails.APP_USER_PROVISIONING_DETAILS.APP_CONFIG_ID);
        /**
         * This key references the plan-name unique key rather than a primary key, so
         * BUNDLED_LICENSES rows join PAYMENT_PLANS by PLAN_NAME.
         */
        public static final ForeignKey<JooqBundledLicensesRecord, JooqPaymentPlansRecord> BUNDLED_LICENSES__BUNDLED_LICENSES_PLAN_NAME_FKEY = createForeignKey(PAYMENT_PLANS_PLAN_NAME_KEY, JooqBundledLicenses.BUNDLED_LICENSES, JooqBundledLicenses.BUNDLED_LICENSES.PLAN_NAME);
        public static final ForeignKey<JooqCustomerRecord, JooqCustomerRecord> CUSTOMER__FK_SUPERADMIN_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomer.CUSTOMER, JooqCustomer.CUSTOMER.SUPERADMIN_ID);
        /**
         * CUSTOMER_LICENSE_PAYMENT_XREF carries four foreign keys: payment, license, customer id
         * and email. A row links one payment audit entry to one customer license and one customer.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqLicensePaymentAuditRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_PAYMENT_ID = createForeignKey(LICENSE_PAYMENT_AUDIT_PKEY, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_ID);
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerLicenseRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_CUSTOMER_LICENSE_ID = createForeignKey(CUSTOMER_LICENSE_PKEY, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_LICENSE_ID);
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID);
        /**
         * The EMAIL column is matched against CUSTOMER_UNIQUE_USERNAME, not against
         * PK_CUSTOMER_ID, so the customer is identified here by that unique column.
         */
        public static final ForeignKey<JooqCustomerLicensePaymentXrefRecord, JooqCustomerRecord> CUSTOMER_LICENSE_PAYMENT_XREF__FK_CUSTOMER_LICENSE_PAYMENT_XREF_EMAIL = createForeignKey(CUSTOMER_UNIQUE_USERNAME, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF, JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL);
        public static final ForeignKey<JooqExternalIdpsAttributeMappingRecord, JooqExternalIdpConfigurationRecord> EXTERNAL_IDPS_ATTRIBUTE_MAPPING__EXTERNAL_IDPS_ATTRIBUTE_MAPPING_EXTERNAL_IDP_CONFIG_ID_FKEY = createForeignKey(EXTERNAL_IDP_CONFIGURATION_PKEY, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING, JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID);
        /**
         * Together with the foreign keys on APP_CONFIG_ID, this forms a chain. Credentials and
         * provisioning rows point to a customer application, which in turn points to an IdP
         * application through APP_ID.
         */
        public static final ForeignKey<JooqIdpCustomerApplicationsRecord, JooqIdpApplicationsRecord> IDP_CUSTOMER_APPLICATIONS__FK_IDP_APPLICATIONS_APP_ID = createForeignKey(APPLICATIONS_PKEY, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS, JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.APP_ID);
        /**
         * KBA_DETAILS rows, like CUSTOMER_SCOPES rows, must carry a CUSTOMER_ID that exists as a
         * customer primary key.
         */
        public static final ForeignKey<JooqKbaDetailsRecord, JooqCustomerRecord> KBA_DETAILS__FK_CUSTOMER_ID = createForeignKey(PK_CUSTOMER_ID, JooqKbaDetails.KBA_DETAILS, JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID);
    }
}
