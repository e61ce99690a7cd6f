package com.lanvirio.mobileauth.otp.dao.jdbc;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus.END_USER_ACTION_STATUS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails.END_USER_GROUP_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials.IDP_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding.IDP_USER_ONBOARDING;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails.KBA_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication.MOBILE_AUTHENTICATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin.USER_LOGIN;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles.USER_ROLES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions.USER_TRANSACTIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CacheEvict;

/**
 * jOOQ-backed EndUserDao. Changing an end user's email rewrites every stored copy of the old
 * address, across many tables, under the same customer.
 */
public class JdbcEndUserDao implements EndUserDao {

	/**
	 * Log output appears under the EndUserDao interface name, not under this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());
	private DSLContext dslContext = null;

	/**
	 * Method used to update enduser email
	 * 
	 * @param newEndUser  contains new user details
	 * @param existingEmail contains old user email to find existing record
	 * @throws SystemException exceptions which occur during processing
	 */
	@Override
	@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#newEndUser.customerId)+#existingEmail")
	public void updateEndUserEmail(EndUser newEndUser, String existingEmail) throws SystemException {
		LOGGER.trace("updateEndUserEmail:: {} {}", newEndUser,existingEmail);

		// Each statement below runs and commits on its own terms. If one fails, the earlier
		// updates stay applied unless a transaction around the caller rolls them back.
		try {
			String newEmail = newEndUser.getPrimaryEmail();
			Long customerId = newEndUser.getCustomerId();

			// The comparison ignores case, so a change that only alters letter case updates
			// nothing. That includes the second factor type and the verified flag. Two nulls count
			// as equal and also skip. A single null does not skip.
			if (!StringUtils.equalsIgnoreCase(existingEmail, newEmail)) {

				LOGGER.debug("Updating the email address from the email {} to {} under the customer {}", existingEmail,
						newEmail, customerId);
				// The external id is overwritten with the new email as well. This row is matched
				// with equal, not equalIgnoreCase, so the stored email must match existingEmail in
				// whatever way the column's collation compares.
				dslContext.update(END_USER).set(END_USER.PRIMARY_EMAIL, newEmail)
						.set(END_USER.EXTERNAL_END_USER_ID, newEmail)
						.set(END_USER.SECOND_FACTOR_AUTH_TYPE, newEndUser.getSecondFactorAuthType())
						.set(END_USER.EMAIL_VERIFIED, newEndUser.getEmailVerified())
						.where(END_USER.PRIMARY_EMAIL.equal(existingEmail)).and(END_USER.CUSTOMER_ID.equal(customerId))
						.execute();
				// Tables matched with equal need an exact stored value. Those matched with
				// equalIgnoreCase also catch copies in a different case. A table with no matching
				// rows simply updates zero rows, and no count is checked.
				dslContext.update(IDP_USER_CREDENTIALS)
						.set(IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, getCurrentTimestamp())
						.set(IDP_USER_CREDENTIALS.USERNAME, newEmail)
						.where(IDP_USER_CREDENTIALS.USERNAME.equal(existingEmail))
						.and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
				dslContext.update(IDP_USER_ONBOARDING).set(IDP_USER_ONBOARDING.USERNAME, newEmail)
						.where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
						.and(IDP_USER_ONBOARDING.USERNAME.equal(existingEmail)).execute();
				dslContext.update(USER_LOGIN).set(USER_LOGIN.USERNAME, newEmail)
						.where(USER_LOGIN.CUSTOMER_ID.equal(customerId)).and(USER_LOGIN.USERNAME.equal(existingEmail))
						.execute();
				// Role rows are matched ignoring case, unlike the login and onboarding rows above.
				dslContext.update(USER_ROLES).set(USER_ROLES.USERNAME, newEmail)
						.where(USER_ROLES.CUSTOMER_ID.equal(customerId)
								.and(USER_ROLES.USERNAME.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(END_USER_ACTION_STATUS).set(END_USER_ACTION_STATUS.PRIMARY_EMAIL, newEmail)
						.where(END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
						.and(END_USER_ACTION_STATUS.PRIMARY_EMAIL.equal(existingEmail)).execute();
				dslContext.update(END_USER_GROUP_DETAILS).set(END_USER_GROUP_DETAILS.PRIMARY_EMAIL, newEmail)
						.where(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
						.and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(existingEmail)).execute();
				dslContext.update(CUSTOMER_ACTION_TYPES).set(CUSTOMER_ACTION_TYPES.USERNAME, newEmail)
						.where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId)
								.and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(IDP_CUSTOMER_APPLICATIONS_CONFIG)
						.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL, newEmail)
						.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
								.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(USER_TRANSACTIONS).set(USER_TRANSACTIONS.END_USER_EMAIL, newEmail)
						.where(USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId)
								.and(USER_TRANSACTIONS.END_USER_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				// Both shared-identity columns are rewritten, in two separate statements. Both are
				// scoped by SHARED_CUSTOMER_ID, so rows where this customer is only the associated
				// side are not touched.
				dslContext.update(END_USER_SHARED_IDENTITY).set(END_USER_SHARED_IDENTITY.SHARED_EMAIL, newEmail)
						.where(END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId)
								.and(END_USER_SHARED_IDENTITY.SHARED_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(END_USER_SHARED_IDENTITY).set(END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, newEmail)
						.where(END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId)
								.and(END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
					dslContext.update(ENDUSER_PROFILE_ATTRIBUTES_MAPPING)
							.set(ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL, newEmail)
							.where(ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId).and(
									ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
							.execute();
				// Where the admin credential row stores the same address as the end user, that row
				// follows the rename too.
				dslContext.update(GOOGLE_APPS_ADMIN_CREDENTIALS)
						.set(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL, newEmail)
						.where(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId)
								.and(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(GOOGLE_APPS_END_USER_CREDENTIALS)
						.set(GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL, newEmail)
						.where(GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)
								.and(GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(AUTHENTICATOR_CONFIG).set(AUTHENTICATOR_CONFIG.END_USER_EMAIL, newEmail)
						.where(AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(existingEmail)
								.and(AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId)))
						.execute();
				dslContext.update(END_USER_PROVISIONING_DETAILS)
						.set(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, newEmail)
						.where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)
								.and(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				// Session tokens and risk profiles key the user by external id. They are renamed
				// so they keep matching the external id set on END_USER above.
				dslContext.update(OIDC_CLIENT_SESSION_TOKEN)
						.set(OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, newEmail)
						.where(OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId)
								.and(OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(RBA_NUMBER_OF_PROFILES_LIMIT).set(RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL, newEmail)
						.where(RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId).and(
								RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();				
				dslContext.update(RBA_REGISTERED_USER_PROFILE)
						.set(RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID, newEmail)
						.where(RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId)
								.and(RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(RBA_SESSION_ATTRIBUTES)
						.set(RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID, newEmail)
						.where(RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(customerId)
								.and(RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(USER_ACCOUNT_LINKING_STATUS)
						.set(USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID, newEmail)
						.where(USER_ACCOUNT_LINKING_STATUS.CUSTOMER_ID.equal(customerId)
								.and(USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS)
						.set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL, newEmail)
						.where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.equal(customerId)
								.and(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(HARDWARE_TOKEN_DETAILS)
						.set(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL, newEmail)
						.where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId)
								.and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				// The Google Apps admin email in the SAML app configuration is renamed whenever it
				// equals the old address.
				dslContext.update(SAML_APPS_CONFIGURATION)
						.set(SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, newEmail)
						.where(SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)
								.and(SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				dslContext.update(IDP_USER_ADDED_APPLICATIONS)
						.set(IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL, newEmail)
						.where(IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId)
								.and(IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail)))
						.execute();
				// Mobile authentication rows are deleted rather than renamed, and only rows whose
				// GUID is null. Rows that have a GUID keep the old email. This statement has no
				// customer filter, so it matches the old email under every customer.
				dslContext.delete(MOBILE_AUTHENTICATION)
						.where(MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(existingEmail)
								.and(MOBILE_AUTHENTICATION.GUID.isNull()))
						.execute();
				// The KBA key is matched exactly and scoped to the customer.
				dslContext.update(KBA_DETAILS).set(KBA_DETAILS.END_USER_KEY, newEmail)
						.where(KBA_DETAILS.END_USER_KEY.equal(existingEmail))
						.and(KBA_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
			}
		} catch (DataAccessException e) {
			// Only jOOQ data access failures are logged and wrapped here. Any other runtime
			// exception propagates unchanged.
			LOGGER.error(e.getMessage(), e);
			// The message carries the new email, not the old one, and is raised with
			// SQL_EXCEPTION_ERROR.
			throw new SystemException("Exception during updating email: " + newEndUser.getPrimaryEmail(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
