package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Table;
import org.jooq.exception.DataAccessException;

/**
 * Implements EndUserDao with jOOQ. The dslContext starts as null and must be set before any method
 * runs. The logger takes the interface's name, so entries are logged under EndUserDao, not this
 * class.
 */
public class JdbcEndUserDao implements EndUserDao {
    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());
    private DSLContext dslContext = null;

    RegistryManager registryManager;

    @Override
    public void modifyEndUserEmail(Long customerId, String currentEmail, String newEmail, String currentUserName, String newUserName) throws SystemException {
        try {
            if (!StringUtils.equalsIgnoreCase(currentEmail, newEmail)) {
                // Some tables here match currentEmail exactly with equal, and others ignore case
                // with equalIgnoreCase. A stored value that differs only in case is renamed only
                // where equalIgnoreCase is used.
                dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(currentEmail))
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
                // The customer row is matched on its own ID column, not a CUSTOMER_ID column, and
                // only when its email is the old one.
                dslContext.update(JooqCustomer.CUSTOMER).set(JooqCustomer.CUSTOMER.EMAIL, newEmail)
                        .where(JooqCustomer.CUSTOMER.EMAIL.equal(currentEmail))
                        .and(JooqCustomer.CUSTOMER.ID.equal(customerId)).execute();
                // The credential row's username is the email, and its last-updated time is stamped
                // in the same statement.
                dslContext.update(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).set(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                        .set(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.USERNAME, newEmail)
                        .where(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.USERNAME.equal(currentEmail))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
                dslContext.update(JooqIdpUserOnboarding.IDP_USER_ONBOARDING).set(JooqIdpUserOnboarding.IDP_USER_ONBOARDING.USERNAME, newEmail)
                        .where(JooqIdpUserOnboarding.IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserOnboarding.IDP_USER_ONBOARDING.USERNAME.equal(currentEmail)).execute();
                dslContext.update(JooqUserLogin.USER_LOGIN).set(JooqUserLogin.USER_LOGIN.USERNAME, newEmail)
                        .where(JooqUserLogin.USER_LOGIN.CUSTOMER_ID.equal(customerId))
                        .and(JooqUserLogin.USER_LOGIN.USERNAME.equal(currentEmail)).execute();
                // From here on, most statements ignore case when matching the old value.
                dslContext.update(JooqUserRoles.USER_ROLES).set(JooqUserRoles.USER_ROLES.USERNAME, newEmail)
                        .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(customerId).and(JooqUserRoles.USER_ROLES.USERNAME.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqEndUserActionStatus.END_USER_ACTION_STATUS).set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId)).and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equal(currentEmail)).execute();
                dslContext.update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)).and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(currentEmail)).execute();
                dslContext.update(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES).set(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.USERNAME, newEmail)
                        .where(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId).and(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG).set(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL, newEmail)
                        .where(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId).and(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqUserTransactions.USER_TRANSACTIONS).set(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL, newEmail)
                        .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId).and(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                // Shared identities are scoped by SHARED_CUSTOMER_ID in both statements. The
                // shared side and the associated side are renamed separately, because the user may
                // appear in either column.
                dslContext.update(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY).set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL, newEmail)
                        .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId).and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY).set(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, newEmail)
                        .where(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId).and(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING).set(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL, newEmail)
                        .where(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId).and(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS).set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL, newEmail)
                        .where(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId).and(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS).set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL, newEmail)
                        .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId).and(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                // Authenticator config is matched on the exact email.
                dslContext.update(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG).set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, newEmail)
                        .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(currentEmail).and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))).execute();
                dslContext.update(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS).set(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //Updating OIDC and RBA details
                dslContext.update(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN).set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId).and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                // RBA and OIDC tables key the user by EXTERNAL_END_USER_ID or END_USER_EMAIL, and
                // both hold the email here.
                dslContext.update(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT).set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL, newEmail)
                        .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId).and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE).set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId).and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES).set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(customerId).and(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                // Account linking stores the email as PRIMARY_USER_ID, so it is renamed like any
                // other email column.
                dslContext.update(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS).set(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID, newEmail)
                        .where(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.CUSTOMER_ID.equal(customerId).and(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).set(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL, newEmail)
                        .where(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.equal(customerId).and(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS).set(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_EMAIL, newEmail)
                        .where(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId).and(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //cloud only table
                if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    // This table exists only in cloud builds, so it is updated only when the build
                    // is not on-premise.
                    dslContext.update(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF).set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL, newEmail)
                            .where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID.equal(customerId).and(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL.equalIgnoreCase(currentEmail))).execute();
                }
                //saml table
                dslContext.update(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION).set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, newEmail)
                        .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //Added applications table
                dslContext.update(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS).set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL, newEmail)
                        .where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId).and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();

                // Mobile authentication rows are deleted rather than renamed. Only rows for the
                // old email with no GUID are removed, and rows with a GUID are left as they are.
                dslContext.delete(JooqMobileAuthentication.MOBILE_AUTHENTICATION).where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(currentEmail)
                        .and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID.isNull())).execute();
                // KBA details use the email as END_USER_KEY and are matched exactly.
                dslContext.update(JooqKbaDetails.KBA_DETAILS).set(JooqKbaDetails.KBA_DETAILS.END_USER_KEY, newEmail)
                        .where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equal(currentEmail)).and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
            }
            // Username changes use the same case-insensitive test as the email, so a change that
            // only alters case skips the customer and end-user username updates.
            if (!StringUtils.equalsIgnoreCase(currentUserName, newUserName)) {
                // Only END_USER and CUSTOMER carry the username. The email-keyed tables above are
                // not touched by this branch.
                dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.USERNAME, newUserName)
                        .where(JooqEndUser.END_USER.USERNAME.equal(currentUserName))
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
                dslContext.update(JooqCustomer.CUSTOMER).set(JooqCustomer.CUSTOMER.USERNAME, newUserName)
                        .where(JooqCustomer.CUSTOMER.USERNAME.equal(currentUserName))
                        .and(JooqCustomer.CUSTOMER.ID.equal(customerId)).execute();
                // Cache eviction runs only in this branch and is keyed by customer and the old
                // email. An email-only change leaves the cache as it was.
                registryManager.evictAllEndUserKeys(customerId, currentEmail);
            }
        } catch (DataAccessException e) {
            // Any jOOQ failure is logged with its stack trace and then rethrown as a
            // SystemException carrying SQL_EXCEPTION_ERROR and the customer id.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
