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
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Query;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Covers the bulk change of end-user email addresses, applying the new address
 * to every table that stores it inside a single transaction.
 */
public class JdbcEndUserDao implements EndUserDao {

	/**
	 * Output is logged under the EndUserDao interface name, so logging configuration for that name
	 * also covers this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());
	private DSLContext dslContext = null;


	@Override
	public void updateEndUserBulkEmail(Map<String, BulkUploadEndUser> usersWithUpdatedEmails) {
		// The count is the number of users, not statements. A null map fails here before any
		// transaction is opened.
		LOGGER.trace("Update bulk emails for endusers:: {}", usersWithUpdatedEmails.size());

		// Every statement joins this one transaction, so the addresses change everywhere or
		// nowhere. An exception leaving the lambda makes jOOQ roll back, including the
		// SystemException thrown below.
		dslContext.transaction(configuration -> {
			// Queries must be built on this context, not on dslContext, so that they run on the
			// transaction's connection. Built on dslContext they would run outside the rollback
			// scope.
			DSLContext dsl = DSL.using(configuration);

			try {
				List<Query> allUpdates = new ArrayList<>();

				// The key is the address being replaced and the value carries the new address and
				// the customer. Each entry adds 28 statements, so 100 users give a batch of 2800.
				// An empty map builds nothing, skips the batch and commits an empty transaction.
				for (Map.Entry<String, BulkUploadEndUser> entry : usersWithUpdatedEmails.entrySet()) {
					String existingEmail = entry.getKey();
					BulkUploadEndUser newEndUser = entry.getValue();
					String newEmail = newEndUser.getPrimaryEmail();
					Long customerId = newEndUser.getCustomerId();

					// The new address and customer are logged before the queries are built, so the
					// last line logged before a failure shows the entry being prepared.
					LOGGER.debug("Preparing updates for user: {} (customer: {})", newEmail, customerId);

					// The external end-user id is overwritten with the new address as well. The
					// OIDC and RBA tables below that store EXTERNAL_END_USER_ID are renamed to
					// match.
					allUpdates.add(dsl.update(END_USER)
							.set(END_USER.PRIMARY_EMAIL, newEmail)
							.set(END_USER.EXTERNAL_END_USER_ID, newEmail)
							.where(END_USER.PRIMARY_EMAIL.equal(existingEmail))
							.and(END_USER.CUSTOMER_ID.equal(customerId)));

					// The timestamp is taken while the query is built, so each user's credentials
					// row gets the time of its own loop pass, not the commit time.
					allUpdates.add(dsl.update(IDP_USER_CREDENTIALS)
							.set(IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
							.set(IDP_USER_CREDENTIALS.USERNAME, newEmail)
							.where(IDP_USER_CREDENTIALS.USERNAME.equal(existingEmail))
							.and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)));

					allUpdates.add(dsl.update(IDP_USER_ONBOARDING)
							.set(IDP_USER_ONBOARDING.USERNAME, newEmail)
							.where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
							.and(IDP_USER_ONBOARDING.USERNAME.equal(existingEmail)));

					allUpdates.add(dsl.update(USER_LOGIN)
							.set(USER_LOGIN.USERNAME, newEmail)
							.where(USER_LOGIN.CUSTOMER_ID.equal(customerId))
							.and(USER_LOGIN.USERNAME.equal(existingEmail)));

					// This table and several below match the old address ignoring case. END_USER,
					// IDP_USER_CREDENTIALS, IDP_USER_ONBOARDING, USER_LOGIN,
					// END_USER_ACTION_STATUS, END_USER_GROUP_DETAILS, AUTHENTICATOR_CONFIG,
					// MOBILE_AUTHENTICATION and KBA_DETAILS match it exactly. Switching a table
					// between the two changes which rows are renamed.
					allUpdates.add(dsl.update(USER_ROLES)
							.set(USER_ROLES.USERNAME, newEmail)
							.where(USER_ROLES.CUSTOMER_ID.equal(customerId))
							.and(USER_ROLES.USERNAME.equalIgnoreCase(existingEmail)));

					allUpdates.add(dsl.update(END_USER_ACTION_STATUS)
							.set(END_USER_ACTION_STATUS.PRIMARY_EMAIL, newEmail)
							.where(END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
							.and(END_USER_ACTION_STATUS.PRIMARY_EMAIL.equal(existingEmail)));

					allUpdates.add(dsl.update(END_USER_GROUP_DETAILS)
							.set(END_USER_GROUP_DETAILS.PRIMARY_EMAIL, newEmail)
							.where(END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
							.and(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(existingEmail)));

					allUpdates.add(dsl.update(CUSTOMER_ACTION_TYPES)
							.set(CUSTOMER_ACTION_TYPES.USERNAME, newEmail)
							.where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId)
									.and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(IDP_CUSTOMER_APPLICATIONS_CONFIG)
							.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL, newEmail)
							.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
									.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(USER_TRANSACTIONS)
							.set(USER_TRANSACTIONS.END_USER_EMAIL, newEmail)
							.where(USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId)
									.and(USER_TRANSACTIONS.END_USER_EMAIL.equalIgnoreCase(existingEmail))));

					// END_USER_SHARED_IDENTITY holds the address in two columns, so it takes two
					// updates. Both are scoped by SHARED_CUSTOMER_ID rather than a CUSTOMER_ID
					// column.
					allUpdates.add(dsl.update(END_USER_SHARED_IDENTITY)
							.set(END_USER_SHARED_IDENTITY.SHARED_EMAIL, newEmail)
							.where(END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId)
									.and(END_USER_SHARED_IDENTITY.SHARED_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(END_USER_SHARED_IDENTITY)
							.set(END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL, newEmail)
							.where(END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID.equal(customerId)
									.and(END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(ENDUSER_PROFILE_ATTRIBUTES_MAPPING)
							.set(ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL, newEmail)
							.where(ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId)
									.and(ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(GOOGLE_APPS_ADMIN_CREDENTIALS)
							.set(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL, newEmail)
							.where(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId)
									.and(GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(GOOGLE_APPS_END_USER_CREDENTIALS)
							.set(GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL, newEmail)
							.where(GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)
									.and(GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(AUTHENTICATOR_CONFIG)
							.set(AUTHENTICATOR_CONFIG.END_USER_EMAIL, newEmail)
							.where(AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(existingEmail)
									.and(AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))));

					allUpdates.add(dsl.update(END_USER_PROVISIONING_DETAILS)
							.set(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, newEmail)
							.where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId)
									.and(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(OIDC_CLIENT_SESSION_TOKEN)
							.set(OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, newEmail)
							.where(OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId)
									.and(OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(RBA_NUMBER_OF_PROFILES_LIMIT)
							.set(RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL, newEmail)
							.where(RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId)
									.and(RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(RBA_REGISTERED_USER_PROFILE)
							.set(RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID, newEmail)
							.where(RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId)
									.and(RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(RBA_SESSION_ATTRIBUTES)
							.set(RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID, newEmail)
							.where(RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(customerId)
									.and(RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(USER_ACCOUNT_LINKING_STATUS)
							.set(USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID, newEmail)
							.where(USER_ACCOUNT_LINKING_STATUS.CUSTOMER_ID.equal(customerId)
									.and(USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS)
							.set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL, newEmail)
							.where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.equal(customerId)
									.and(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(HARDWARE_TOKEN_DETAILS)
							.set(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL, newEmail)
							.where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId)
									.and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(SAML_APPS_CONFIGURATION)
							.set(SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, newEmail)
							.where(SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)
									.and(SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.equalIgnoreCase(existingEmail))));

					allUpdates.add(dsl.update(IDP_USER_ADDED_APPLICATIONS)
							.set(IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL, newEmail)
							.where(IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId)
									.and(IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(existingEmail))));

					// DELETE from MOBILE_AUTHENTICATION where GUID is NULL
					allUpdates.add(dsl.delete(MOBILE_AUTHENTICATION)
							.where(MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(existingEmail))
							.and(MOBILE_AUTHENTICATION.GUID.isNull()));

					// KBA_DETAILS keys rows by END_USER_KEY, which is set to the new address just
					// like the email columns.
					allUpdates.add(dsl.update(KBA_DETAILS)
							.set(KBA_DETAILS.END_USER_KEY, newEmail)
							.where(KBA_DETAILS.END_USER_KEY.equal(existingEmail))
							.and(KBA_DETAILS.CUSTOMER_ID.equal(customerId)));
				}

				// Execute all updates in a single batch
				if (!allUpdates.isEmpty()) {
					// The whole list goes out as one batch, in the order it was built. Statements
					// within one map entry and across entries run in that sequence. When one
					// entry's new address is another entry's old address, the map's iteration
					// order decides which rows end up under which address.
					dsl.batch(allUpdates).execute();
					// The logged size counts statements, for example 28 per user, not users or
					// changed rows.
					LOGGER.debug("Bulk update executed for {} queries across all tables", allUpdates.size());
				}

			} catch (DataAccessException e) {
				LOGGER.error("Error during bulk email update", e);
				// The cause is kept so the original SQL error stays in the stack trace under
				// SQL_EXCEPTION_ERROR.
				throw new SystemException("Exception during bulk email update", e,
						SystemErrorCode.SQL_EXCEPTION_ERROR);
			}
		});
	}
}
