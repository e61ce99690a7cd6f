/*
 * Stores and queries end-user rows one customer at a time. Login searches can widen to sibling
 * customers under a super admin, or to customers with no branding, by joining CUSTOMER twice as c1
 * (the user's own customer) and c2 (its super admin). Single-user writes pair with Spring cache
 * eviction keyed by the customer id as text plus a login value. Batch writes build one statement
 * from null placeholders, bind each user's values in column order, and then ask registryManager to
 * drop the lookup keys that start with the customer id. An email change is copied into every table
 * that keeps the address.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import org.jooq.UpdateSetMoreStep;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import java.util.ArrayList;
import org.jooq.TableField;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication.MOBILE_AUTHENTICATION;
import static java.lang.Boolean.FALSE;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.Cacheable;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup.APP_GROUP;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails.END_USER_GROUP_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications.IDP_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy.IDP_POLICY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import org.jooq.Record1;
import org.jooq.Result;
import org.jooq.SelectConditionStep;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles.USER_ROLES;
import static java.lang.Boolean.TRUE;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import org.apache.commons.lang3.ArrayUtils;
import org.jooq.Field;
import java.util.HashMap;
import org.jooq.SelectField;
import org.jooq.SortField;
import org.jooq.TableLike;
import com.lanvirio.mobileauth.otp.api.ws.react.BasicEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.Table;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus.END_USER_ACTION_STATUS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials.IDP_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding.IDP_USER_ONBOARDING;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails.KBA_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin.USER_LOGIN;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions.USER_TRANSACTIONS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;
import org.jooq.Query;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserGroupDetailsRecord;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Data access for the END_USER table through jOOQ. Every jOOQ DataAccessException is logged and
 * rethrown as a SystemException with SQL_EXCEPTION_ERROR, and the end-user lookup cache is evicted
 * whenever a user row changes.
 * <p>
 * This is the jOOQ-backed EndUserDao. All writes go through dslContext, which starts null and must
 * be assigned before any method is called.
 * <p>
 * jOOQ-backed access to END_USER rows. Every query is filtered by CUSTOMER_ID, so rows from
 * another customer are never read or changed.
 * <p>
 * DAO for the END_USER table built on jOOQ. Every DataAccessException is logged and rethrown as a
 * SystemException with SQL_EXCEPTION_ERROR.
 * <p>
 * Login lookups read through readDslContext, and all other queries and writes use dslContext. The
 * lookup cache "getEndUserForCustomerByUsernameOrEmailOrPhone" is filled by the two single-user
 * lookups and cleared by the update and delete methods.
 * <p>
 * jOOQ-backed EndUserDao. dslContext and readDslContext must be set before any call, as every
 * query dereferences them. Some counts and uuid lookups use readDslContext; everything else uses
 * dslContext.
 * <p>
 * Data access for end users, always scoped by customer id except in the domain fallbacks; failures
 * from jOOQ are logged and rethrown as SystemException with SQL_EXCEPTION_ERROR.
 * <p>
 * Paged and filtered end-user queries for one customer or across a super admin's customers, plus
 * username and phone updates. Paged customer reads go through readDslContext; searches, super
 * admin reports and updates use dslContext.
 * <p>
 * jOOQ-backed EndUserDao. Changing an end user's email rewrites every stored copy of the old
 * address, across many tables, under the same customer.
 * <p>
 * Covers the bulk change of end-user email addresses, applying the new address
 * to every table that stores it inside a single transaction.
 * <p>
 * Implements EndUserDao with jOOQ. The dslContext starts as null and must be set before any method
 * runs. The logger takes the interface's name, so entries are logged under EndUserDao, not this
 * class.
 * <p>
 * jOOQ-backed end-user persistence. Both DSL contexts are set through the setters and stay null
 * until then. Cache entries for changed users are evicted from the registry or through Spring
 * cache annotations.
 */
public class JdbcEndUserDao implements EndUserDao {

	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

	private DSLContext dslContext = null;
	/**
	 * Package-private and assigned only through setRegistryManager. The batch writers,
	 * deleteEndUsers, updateEndUserPhone, modifyEndUserEmail and the custom-attribute update call
	 * it after their statements have run. If it is unset, those methods throw NullPointerException
	 * after the database has already changed.
	 */
	RegistryManager registryManager;

	private DSLContext readDslContext = null;

	/**
	 * Sets IDP_ENABLED and refreshes LAST_UPDATED_DTTM on every row of the customer whose primary
	 * email or username equals the argument, ignoring case, and returns the number of rows
	 * changed. Because the match ignores case, one call can change two rows: one whose username
	 * and another whose email equal the value. The evicted cache key is built from the argument
	 * exactly as passed, for example customer 42 and "Bob" gives the key "42Bob".
	 */
	@Override
	@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#customerId)+#userNameOrEmail")
	public int updateIdpEnabledStatusOfEndUser(String userNameOrEmail, Long customerId, Boolean idpEnabled)
			throws SystemException {
		try {
			// The email-or-username condition is built first and then combined with AND on the
			// customer id. jOOQ wraps each combined condition in parentheses, so the customer
			// filter applies to both alternatives rather than only to the username match.
			return dslContext.update(END_USER).set(JooqEndUser.END_USER.IDP_ENABLED, idpEnabled)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(userNameOrEmail)
							.or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(userNameOrEmail)))
					.and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserLoginByName: " + userNameOrEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Bulk form of the single-user IDP flag update. Rows are matched on the exact stored username
	 * and the customer id only, so an email passed in the list matches nothing. The per-user cache
	 * keys are not known here, so after the batch the lookup cache is cleared by customer-id
	 * prefix. A DataAccessException skips that eviction, and toString on a null customerId throws
	 * NullPointerException.
	 */
	@Override
	public void updateIdpEnabledStatusOfEndUserList(List<String> usernameList, Long customerId, Boolean idpEnabled)
			throws SystemException {
		try {
			// The UPDATE is prepared once with typed null placeholders. Each later bind supplies
			// values in the order the placeholders appear: IDP_ENABLED, LAST_UPDATED_DTTM,
			// USERNAME, CUSTOMER_ID. Reordering the set or where calls means reordering every bind
			// call to match.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.update(END_USER)
					.set(JooqEndUser.END_USER.IDP_ENABLED, (Boolean) null)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
					.where(JooqEndUser.END_USER.USERNAME.equal((String) null)
							.and(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null))));
			// Adds one parameter set per username. getCurrentTimestamp is called again for each
			// username, so the rows of one batch may carry slightly different update times.
			for (String username : usernameList) {
				batchBindStep.bind(idpEnabled, Utility.getCurrentTimestamp(), username, customerId);
			}
			// Nothing reaches the database until execute, which sends every bound parameter set
			// against the one prepared statement.
			batchBindStep.execute();
			registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
					customerId.toString());

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserLoginByName: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Writes the same authType into SECOND_FACTOR_AUTH_TYPE for each listed user, matched by exact
	 * username within the customer. LAST_UPDATED_DTTM is left untouched here, unlike the IDP flag
	 * batch. String.valueOf is used for the eviction prefix, so a null customer id yields the text
	 * "null" instead of a NullPointerException.
	 */
	@Override
	public void updateAuthTypeOfEndUserList(List<EndUser> endUserList, Long customerId, String authType)
			throws SystemException {
		try {
			// There are three placeholders, bound in the order auth type, username, customer id.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.update(END_USER)
							.set(JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, (String) null)
							.where(JooqEndUser.END_USER.USERNAME.equal((String) null)
									.and(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null))));
			for (EndUser endUser : endUserList) {
				batchBindStep.bind(authType, endUser.getUsername(), customerId);
			}
			batchBindStep.execute();
			registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
					String.valueOf(customerId));
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateAuthTypeOfEndUserList: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Counts the rows that match both ids of the key and returns true when at least one exists.
	 * Long.valueOf turns each of the key's ids into a Long for the comparison. fetchOne(0,
	 * int.class) reads the single count column as a primitive.
	 */
	@Override
	public boolean isExistingEndUserByUserId(EndUserKey endUserKey) throws SystemException {
		try {
			int endUserCount = dslContext.selectCount().from(END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(Long.valueOf(endUserKey.getCustomerId())))
					.and(JooqEndUser.END_USER.USER_ID.equal(Long.valueOf(endUserKey.getEndUserId())))
					.fetchOne(0, int.class);

			boolean isValidEndUser = endUserCount > 0;
			return isValidEndUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during isExistingEndUserByUserId: " + endUserKey, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Evicts the lookup entries under the new user's email, username and phone exactly as
	 * supplied, and the fetchCustomerLicenseByType entry whose key is the customer id plus
	 * ":USER:EMAIL", for example "42:USER:EMAIL". getEndUserByUsernameEmailPhone can cache an
	 * empty result for a login value, so these evictions stop such a stored miss from hiding the
	 * user just created.
	 */
	@Override
	@Caching(evict = { 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone"),
			@CacheEvict(value = "fetchCustomerLicenseByType", key = "T(String).valueOf(#endUser.customerId)+':USER:EMAIL'")
	})
	public EndUser createEndUser(EndUser endUser) throws SystemException {
		LOGGER.trace("createEndUser:: {}", endUser);

		try {
			// A null or empty preferred locale becomes Locale.ENGLISH.getLanguage(), which is
			// "en". Any other value is stored as given, without checking that it names a real
			// locale.
			String preferredLocale = (StringUtils.isEmpty(endUser.getPreferredLocale())) ? Locale.ENGLISH.getLanguage()
					: endUser.getPreferredLocale();
			// A missing IDP flag is stored as false, never as NULL.
			Boolean isUserIdpEnabled = endUser.getIdpEnabled() != null ? endUser.getIdpEnabled() : Boolean.FALSE;
			// BooleanUtils.toBoolean maps null and false to false, so a user without a deletion
			// flag is created enabled.
			Boolean markForDeletion = BooleanUtils.toBoolean(endUser.getMarkForDeletion());

			// A fresh random UUID always replaces any guid the caller set, before the insert. The
			// value the database hands back through returning is copied onto the object
			// afterwards.
			endUser.setGuid(UUID.randomUUID().toString());
			// USERNAME, PRIMARY_EMAIL, ALTERNATE_EMAIL and EXTERNAL_END_USER_ID are lower-cased,
			// and EXTERNAL_END_USER_ID is always taken from the primary email. The phone, names
			// and custom attributes are stored exactly as given. The three timestamps each call
			// getCurrentTimestamp separately. returning asks the database for the generated
			// USER_ID and GUID in the same round trip, so no second select is needed.
			Record endUserRecord = dslContext.insertInto(END_USER)
					.set(JooqEndUser.END_USER.CUSTOMER_ID, endUser.getCustomerId())
					.set(JooqEndUser.END_USER.USERNAME, StringUtils.lowerCase(endUser.getUsername()))
					.set(JooqEndUser.END_USER.GUID, endUser.getGuid())
					.set(JooqEndUser.END_USER.PRIMARY_EMAIL, StringUtils.lowerCase(endUser.getPrimaryEmail()))
					.set(JooqEndUser.END_USER.PRIMARY_PHONE, endUser.getPrimaryPhone())
					.set(JooqEndUser.END_USER.FNAME, endUser.getFname())
					.set(JooqEndUser.END_USER.MARK_FOR_DELETION, markForDeletion)
					.set(JooqEndUser.END_USER.MNAME, endUser.getMname())
					.set(JooqEndUser.END_USER.LNAME, endUser.getLname())
					.set(JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType())
					.set(JooqEndUser.END_USER.EXTERNAL_END_USER_ID, StringUtils.lowerCase(endUser.getPrimaryEmail()))

					.set(JooqEndUser.END_USER.ALTERNATE_EMAIL, StringUtils.lowerCase(endUser.getAlternateEmail()))

					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1, endUser.getCustomAttribute1())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2, endUser.getCustomAttribute2())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3, endUser.getCustomAttribute3())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4, endUser.getCustomAttribute4())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5, endUser.getCustomAttribute5())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6, endUser.getCustomAttribute6())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7, endUser.getCustomAttribute7())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8, endUser.getCustomAttribute8())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9, endUser.getCustomAttribute9())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10, endUser.getCustomAttribute10())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE11, endUser.getCustomAttribute11())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE12, endUser.getCustomAttribute12())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE13, endUser.getCustomAttribute13())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE14, endUser.getCustomAttribute14())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE15, endUser.getCustomAttribute15())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE16, endUser.getCustomAttribute16())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE17, endUser.getCustomAttribute17())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE18, endUser.getCustomAttribute18())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE19, endUser.getCustomAttribute19())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE20, endUser.getCustomAttribute20())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE21, endUser.getCustomAttribute21())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE22, endUser.getCustomAttribute22())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE23, endUser.getCustomAttribute23())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE24, endUser.getCustomAttribute24())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE25, endUser.getCustomAttribute25())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE26, endUser.getCustomAttribute26())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE27, endUser.getCustomAttribute27())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE28, endUser.getCustomAttribute28())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE29, endUser.getCustomAttribute29())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE30, endUser.getCustomAttribute30())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE31, endUser.getCustomAttribute31())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE32, endUser.getCustomAttribute32())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE33, endUser.getCustomAttribute33())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE34, endUser.getCustomAttribute34())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE35, endUser.getCustomAttribute35())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE36, endUser.getCustomAttribute36())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE37, endUser.getCustomAttribute37())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE38, endUser.getCustomAttribute38())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE39, endUser.getCustomAttribute39())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE40, endUser.getCustomAttribute40())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE41, endUser.getCustomAttribute41())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE42, endUser.getCustomAttribute42())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE43, endUser.getCustomAttribute43())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE44, endUser.getCustomAttribute44())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE45, endUser.getCustomAttribute45())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE46, endUser.getCustomAttribute46())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE47, endUser.getCustomAttribute47())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE48, endUser.getCustomAttribute48())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE49, endUser.getCustomAttribute49())
					.set(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE50, endUser.getCustomAttribute50())
					.set(JooqEndUser.END_USER.PREFERRED_LOCALE, preferredLocale)
					.set(JooqEndUser.END_USER.CREATION_DTTM, Utility.getCurrentTimestamp())
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqEndUser.END_USER.IDP_ENABLED, isUserIdpEnabled)
					.set(JooqEndUser.END_USER.LAST_VERIFIED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqEndUser.END_USER.IS_ENFORCE_2FA_ON_NEXT_LOGIN,
							endUser.getIsEnforce_2faOnNextLogin())
					.set(JooqEndUser.END_USER.SOURCE_TYPE, endUser.getSourceType())
					.set(JooqEndUser.END_USER.SOURCE_IDENTIFIER, endUser.getSourceIdentifier())
					.set(JooqEndUser.END_USER.SOURCE_LAST_UPDATED_BY, endUser.getSourceLastUpdatedBy())
					.returning(END_USER.GUID, END_USER.USER_ID).fetchOne();
			// Copies the generated key and the stored GUID onto the caller's own object, which is
			// also what the method returns. Callers can therefore use getUserId straight away for
			// role or credential inserts.
			endUser.setUserId(endUserRecord.getValue(END_USER.USER_ID));
			endUser.setGuid(endUserRecord.getValue(END_USER.GUID));
			
			return endUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during createEndUser: " + endUser.getCustomerId() + " " + endUser.getFname(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Rewrites the profile columns of the row chosen by USER_ID alone; the customer id plays no
	 * part in the WHERE. Every null getter value is written as NULL, so callers must pass a fully
	 * loaded user. The exception is the deletion flag, which is skipped when null. USERNAME, GUID,
	 * CUSTOMER_ID, IDP_ENABLED, CREATION_DTTM and LAST_VERIFIED_DTTM are never changed here. The
	 * evicted cache keys are built from the values being written.
	 */
	@Override
	@Caching(evict = {
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")})
	public EndUser updateEndUser(EndUser endUser) throws SystemException {
		LOGGER.trace("updateEndUser : {} ", endUser);
		try {
			// Same locale default as createEndUser: a null or empty value is stored as "en".
			String preferredLocale = StringUtils.isEmpty(endUser.getPreferredLocale()) ? Locale.ENGLISH.getLanguage() : endUser.getPreferredLocale();

			// The primary email and the external id derived from it are lower-cased, as on create.
			// ALTERNATE_EMAIL is stored exactly as given here, whereas createEndUser lower-cases
			// it. The builder is kept in a variable so the deletion flag can be added
			// conditionally before the WHERE is attached.
			UpdateSetMoreStep<JooqEndUserRecord> updateSetMoreStep = dslContext.update(END_USER)
					.set(END_USER.PRIMARY_EMAIL, StringUtils.lowerCase(endUser.getPrimaryEmail()))
					.set(END_USER.EXTERNAL_END_USER_ID, StringUtils.lowerCase(endUser.getPrimaryEmail()))
					.set(END_USER.PRIMARY_PHONE, endUser.getPrimaryPhone()).set(END_USER.FNAME, endUser.getFname())
					.set(END_USER.MNAME, endUser.getMname()).set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType())
					.set(END_USER.LNAME, endUser.getLname())
					.set(END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, endUser.getAdminLoginSecondFactorEnabled())
					.set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType()).set(END_USER.ALTERNATE_EMAIL, endUser.getAlternateEmail())
					.set(END_USER.CUSTOM_ATTRIBUTE1, endUser.getCustomAttribute1()).set(END_USER.CUSTOM_ATTRIBUTE2, endUser.getCustomAttribute2())
					.set(END_USER.CUSTOM_ATTRIBUTE3, endUser.getCustomAttribute3()).set(END_USER.CUSTOM_ATTRIBUTE4, endUser.getCustomAttribute4())
					.set(END_USER.CUSTOM_ATTRIBUTE5, endUser.getCustomAttribute5()).set(END_USER.CUSTOM_ATTRIBUTE6, endUser.getCustomAttribute6())
					.set(END_USER.CUSTOM_ATTRIBUTE7, endUser.getCustomAttribute7()).set(END_USER.CUSTOM_ATTRIBUTE8, endUser.getCustomAttribute8())
					.set(END_USER.CUSTOM_ATTRIBUTE9, endUser.getCustomAttribute9())
					.set(END_USER.CUSTOM_ATTRIBUTE10, endUser.getCustomAttribute10())
					.set(END_USER.CUSTOM_ATTRIBUTE11, endUser.getCustomAttribute11())
					.set(END_USER.CUSTOM_ATTRIBUTE12, endUser.getCustomAttribute12())
					.set(END_USER.CUSTOM_ATTRIBUTE13, endUser.getCustomAttribute13())
					.set(END_USER.CUSTOM_ATTRIBUTE14, endUser.getCustomAttribute14())
					.set(END_USER.CUSTOM_ATTRIBUTE15, endUser.getCustomAttribute15())
					.set(END_USER.CUSTOM_ATTRIBUTE16, endUser.getCustomAttribute16())
					.set(END_USER.CUSTOM_ATTRIBUTE17, endUser.getCustomAttribute17())
					.set(END_USER.CUSTOM_ATTRIBUTE18, endUser.getCustomAttribute18())
					.set(END_USER.CUSTOM_ATTRIBUTE19, endUser.getCustomAttribute19())
					.set(END_USER.CUSTOM_ATTRIBUTE20, endUser.getCustomAttribute20())
					.set(END_USER.CUSTOM_ATTRIBUTE21, endUser.getCustomAttribute21())
					.set(END_USER.CUSTOM_ATTRIBUTE22, endUser.getCustomAttribute22())
					.set(END_USER.CUSTOM_ATTRIBUTE23, endUser.getCustomAttribute23())
					.set(END_USER.CUSTOM_ATTRIBUTE24, endUser.getCustomAttribute24())
					.set(END_USER.CUSTOM_ATTRIBUTE25, endUser.getCustomAttribute25())
					.set(END_USER.CUSTOM_ATTRIBUTE26, endUser.getCustomAttribute26())
					.set(END_USER.CUSTOM_ATTRIBUTE27, endUser.getCustomAttribute27())
					.set(END_USER.CUSTOM_ATTRIBUTE28, endUser.getCustomAttribute28())
					.set(END_USER.CUSTOM_ATTRIBUTE29, endUser.getCustomAttribute29())
					.set(END_USER.CUSTOM_ATTRIBUTE30, endUser.getCustomAttribute30())
					.set(END_USER.CUSTOM_ATTRIBUTE31, endUser.getCustomAttribute31())
					.set(END_USER.CUSTOM_ATTRIBUTE32, endUser.getCustomAttribute32())
					.set(END_USER.CUSTOM_ATTRIBUTE33, endUser.getCustomAttribute33())
					.set(END_USER.CUSTOM_ATTRIBUTE34, endUser.getCustomAttribute34())
					.set(END_USER.CUSTOM_ATTRIBUTE35, endUser.getCustomAttribute35())
					.set(END_USER.CUSTOM_ATTRIBUTE36, endUser.getCustomAttribute36())
					.set(END_USER.CUSTOM_ATTRIBUTE37, endUser.getCustomAttribute37())
					.set(END_USER.CUSTOM_ATTRIBUTE38, endUser.getCustomAttribute38())
					.set(END_USER.CUSTOM_ATTRIBUTE39, endUser.getCustomAttribute39())
					.set(END_USER.CUSTOM_ATTRIBUTE40, endUser.getCustomAttribute40())
					.set(END_USER.CUSTOM_ATTRIBUTE41, endUser.getCustomAttribute41())
					.set(END_USER.CUSTOM_ATTRIBUTE42, endUser.getCustomAttribute42())
					.set(END_USER.CUSTOM_ATTRIBUTE43, endUser.getCustomAttribute43())
					.set(END_USER.CUSTOM_ATTRIBUTE44, endUser.getCustomAttribute44())
					.set(END_USER.CUSTOM_ATTRIBUTE45, endUser.getCustomAttribute45())
					.set(END_USER.CUSTOM_ATTRIBUTE46, endUser.getCustomAttribute46())
					.set(END_USER.CUSTOM_ATTRIBUTE47, endUser.getCustomAttribute47())
					.set(END_USER.CUSTOM_ATTRIBUTE48, endUser.getCustomAttribute48())
					.set(END_USER.CUSTOM_ATTRIBUTE49, endUser.getCustomAttribute49())
					.set(END_USER.CUSTOM_ATTRIBUTE50, endUser.getCustomAttribute50())
					.set(END_USER.PREFERRED_LOCALE, preferredLocale)
					.set(END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(END_USER.IS_ENFORCE_2FA_ON_NEXT_LOGIN, endUser.getIsEnforce_2faOnNextLogin())
					.set(END_USER.SOURCE_TYPE, endUser.getSourceType())
					.set(END_USER.SOURCE_IDENTIFIER, endUser.getSourceIdentifier())
					.set(END_USER.SOURCE_LAST_UPDATED_BY, endUser.getSourceLastUpdatedBy());

			// MARK_FOR_DELETION changes only when the caller gives a value, so a profile edit that
			// leaves the flag null cannot enable or disable the account by accident.
			if(endUser.getMarkForDeletion()!=null) {
				updateSetMoreStep.set(END_USER.MARK_FOR_DELETION, endUser.getMarkForDeletion());
			}

			// The affected-row count is ignored. An unknown user id updates nothing, and the
			// method still returns the object as if the update had succeeded.
			updateSetMoreStep.where(END_USER.USER_ID.equal(endUser.getUserId())).execute();

			// Brings the returned object in line with what was stored: the email lower-cased and
			// the external id set equal to it. A caller that keeps the object then sees the same
			// values a fresh read would return.
			endUser.setPrimaryEmail(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			endUser.setExternalEndUserId(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			return endUser;
		} catch ( DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during createEndUser: " + endUser.getCustomerId() + " ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Same profile rewrite as updateEndUser, keyed by USER_ID alone, with one addition:
	 * LAST_VERIFIED_DTTM is refreshed. It does not touch PREFERRED_LOCALE,
	 * IS_ENFORCE_2FA_ON_NEXT_LOGIN, SOURCE_TYPE, SOURCE_IDENTIFIER or MARK_FOR_DELETION, so those
	 * keep their stored values whatever the object holds.
	 */
	@Override
	@Caching(evict = {
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")})
	public EndUser updateEndUserInReverificationProcess(EndUser endUser) throws SystemException {
		try {
			LOGGER.debug("JdbcEndUserDao updateEndUser : {} ", endUser);
			// LAST_UPDATED_DTTM and LAST_VERIFIED_DTTM come from two separate getCurrentTimestamp
			// calls, so they can differ by the time between the calls.
			dslContext.update(END_USER)
					.set(END_USER.PRIMARY_EMAIL, StringUtils.lowerCase(endUser.getPrimaryEmail()))
					.set(END_USER.EXTERNAL_END_USER_ID, StringUtils.lowerCase(endUser.getPrimaryEmail()))
					.set(END_USER.PRIMARY_PHONE, endUser.getPrimaryPhone()).set(END_USER.FNAME, endUser.getFname())
					.set(END_USER.MNAME, endUser.getMname()).set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType())
					.set(END_USER.LNAME, endUser.getLname())
					.set(END_USER.ADMIN_LOGIN_SECOND_FACTOR_ENABLED, endUser.getAdminLoginSecondFactorEnabled())
					.set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType()).set(END_USER.ALTERNATE_EMAIL, endUser.getAlternateEmail())
					.set(END_USER.CUSTOM_ATTRIBUTE1, endUser.getCustomAttribute1()).set(END_USER.CUSTOM_ATTRIBUTE2, endUser.getCustomAttribute2())
					.set(END_USER.CUSTOM_ATTRIBUTE3, endUser.getCustomAttribute3()).set(END_USER.CUSTOM_ATTRIBUTE4, endUser.getCustomAttribute4())
					.set(END_USER.CUSTOM_ATTRIBUTE5, endUser.getCustomAttribute5()).set(END_USER.CUSTOM_ATTRIBUTE6, endUser.getCustomAttribute6())
					.set(END_USER.CUSTOM_ATTRIBUTE7, endUser.getCustomAttribute7()).set(END_USER.CUSTOM_ATTRIBUTE8, endUser.getCustomAttribute8())
					.set(END_USER.CUSTOM_ATTRIBUTE9, endUser.getCustomAttribute9())
					.set(END_USER.CUSTOM_ATTRIBUTE10, endUser.getCustomAttribute10())
					.set(END_USER.CUSTOM_ATTRIBUTE11, endUser.getCustomAttribute11())
					.set(END_USER.CUSTOM_ATTRIBUTE12, endUser.getCustomAttribute12())
					.set(END_USER.CUSTOM_ATTRIBUTE13, endUser.getCustomAttribute13())
					.set(END_USER.CUSTOM_ATTRIBUTE14, endUser.getCustomAttribute14())
					.set(END_USER.CUSTOM_ATTRIBUTE15, endUser.getCustomAttribute15())
					.set(END_USER.CUSTOM_ATTRIBUTE16, endUser.getCustomAttribute16())
					.set(END_USER.CUSTOM_ATTRIBUTE17, endUser.getCustomAttribute17())
					.set(END_USER.CUSTOM_ATTRIBUTE18, endUser.getCustomAttribute18())
					.set(END_USER.CUSTOM_ATTRIBUTE19, endUser.getCustomAttribute19())
					.set(END_USER.CUSTOM_ATTRIBUTE20, endUser.getCustomAttribute20())
					.set(END_USER.CUSTOM_ATTRIBUTE21, endUser.getCustomAttribute21())
					.set(END_USER.CUSTOM_ATTRIBUTE22, endUser.getCustomAttribute22())
					.set(END_USER.CUSTOM_ATTRIBUTE23, endUser.getCustomAttribute23())
					.set(END_USER.CUSTOM_ATTRIBUTE24, endUser.getCustomAttribute24())
					.set(END_USER.CUSTOM_ATTRIBUTE25, endUser.getCustomAttribute25())
					.set(END_USER.CUSTOM_ATTRIBUTE26, endUser.getCustomAttribute26())
					.set(END_USER.CUSTOM_ATTRIBUTE27, endUser.getCustomAttribute27())
					.set(END_USER.CUSTOM_ATTRIBUTE28, endUser.getCustomAttribute28())
					.set(END_USER.CUSTOM_ATTRIBUTE29, endUser.getCustomAttribute29())
					.set(END_USER.CUSTOM_ATTRIBUTE30, endUser.getCustomAttribute30())
					.set(END_USER.CUSTOM_ATTRIBUTE31, endUser.getCustomAttribute31())
					.set(END_USER.CUSTOM_ATTRIBUTE32, endUser.getCustomAttribute32())
					.set(END_USER.CUSTOM_ATTRIBUTE33, endUser.getCustomAttribute33())
					.set(END_USER.CUSTOM_ATTRIBUTE34, endUser.getCustomAttribute34())
					.set(END_USER.CUSTOM_ATTRIBUTE35, endUser.getCustomAttribute35())
					.set(END_USER.CUSTOM_ATTRIBUTE36, endUser.getCustomAttribute36())
					.set(END_USER.CUSTOM_ATTRIBUTE37, endUser.getCustomAttribute37())
					.set(END_USER.CUSTOM_ATTRIBUTE38, endUser.getCustomAttribute38())
					.set(END_USER.CUSTOM_ATTRIBUTE39, endUser.getCustomAttribute39())
					.set(END_USER.CUSTOM_ATTRIBUTE40, endUser.getCustomAttribute40())
					.set(END_USER.CUSTOM_ATTRIBUTE41, endUser.getCustomAttribute41())
					.set(END_USER.CUSTOM_ATTRIBUTE42, endUser.getCustomAttribute42())
					.set(END_USER.CUSTOM_ATTRIBUTE43, endUser.getCustomAttribute43())
					.set(END_USER.CUSTOM_ATTRIBUTE44, endUser.getCustomAttribute44())
					.set(END_USER.CUSTOM_ATTRIBUTE45, endUser.getCustomAttribute45())
					.set(END_USER.CUSTOM_ATTRIBUTE46, endUser.getCustomAttribute46())
					.set(END_USER.CUSTOM_ATTRIBUTE47, endUser.getCustomAttribute47())
					.set(END_USER.CUSTOM_ATTRIBUTE48, endUser.getCustomAttribute48())
					.set(END_USER.CUSTOM_ATTRIBUTE49, endUser.getCustomAttribute49())
					.set(END_USER.CUSTOM_ATTRIBUTE50, endUser.getCustomAttribute50())
					.set(END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.set(END_USER.LAST_VERIFIED_DTTM, Utility.getCurrentTimestamp())
					.set(END_USER.SOURCE_LAST_UPDATED_BY, endUser.getSourceLastUpdatedBy())
					.where(END_USER.USER_ID.equal(endUser.getUserId()))
					.execute();

			// As in updateEndUser, the returned object is given the lower-cased email and the
			// matching external id, so it mirrors the stored row.
			endUser.setPrimaryEmail(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			endUser.setExternalEndUserId(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			return endUser;
		} catch ( DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during createEndUser: " + endUser.getCustomerId() + " ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Hard-deletes the one END_USER row that matches both the customer id and the user id. Rows in
	 * other tables that refer to the user are not removed here. The same four cache entries as on
	 * create are evicted, including the license entry.
	 */
	@Override
	@Caching(evict = {
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone"),
			@CacheEvict(value = "fetchCustomerLicenseByType", key = "T(String).valueOf(#endUser.customerId)+':USER:EMAIL'")
	})
	public void deleteEndUser(EndUser endUser) throws SystemException {
		LOGGER.trace("deleteEndUser:: {}", endUser);
		try {
			// Requiring the customer id as well as the user id keeps a user id taken from another
			// customer from deleting that customer's row.
			dslContext.delete(END_USER).where(END_USER.CUSTOMER_ID.equal(endUser.getCustomerId()))
					.and(END_USER.USER_ID.equal(endUser.getUserId()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during deleteEndUser: " + endUser.getCustomerId() + " " + endUser.getFname(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Soft-disables the user by setting MARK_FOR_DELETION to true; the row stays, and other
	 * methods can filter it out or list it under "mark_for_deletion". The evicted keys come from
	 * the EndUserKey's endUserKey, email and phone properties, so only cached entries under those
	 * three login values are cleared.
	 */
	@Override
	@Caching(evict = { 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.endUserKey"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.email"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.phone") 
			})
	public EndUser disableEndUser(EndUserKey endUserKey) throws SystemException {

		try {
			dslContext.update(JooqEndUser.END_USER)
					.set(JooqEndUser.END_USER.MARK_FOR_DELETION, Boolean.TRUE)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUserKey.getCustomerId()))
					.and(JooqEndUser.END_USER.USER_ID.equal(endUserKey.getEndUserId())).execute();

			// The fresh copy comes from getEndUserByUserId, which inner-joins USER_ROLES. A user
			// with no role row therefore comes back null even when the update itself succeeded.
			EndUser endUser = getEndUserByUserId(endUserKey.getCustomerId(), endUserKey.getEndUserId());
			return endUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during disableEndUser: " + endUserKey.getCustomerId() + " " + endUserKey.getEndUserId(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Clears MARK_FOR_DELETION and re-reads the user, mirroring disableEndUser. Besides
	 * DataAccessException it catches every other Exception and wraps it in a SystemException with
	 * the same SQL error code. Callers therefore see a SystemException even for failures such as a
	 * NullPointerException from an incomplete key.
	 */
	@Override
	@Caching(evict = { 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.endUserKey"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.email"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.phone") 
			})
	public EndUser enableEndUser(EndUserKey endUserKey) throws SystemException {

		try {
			dslContext.update(JooqEndUser.END_USER)
					.set(JooqEndUser.END_USER.MARK_FOR_DELETION, Boolean.FALSE)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUserKey.getCustomerId()))
					.and(JooqEndUser.END_USER.USER_ID.equal(endUserKey.getEndUserId())).execute();
			// This re-read also depends on a USER_ROLES row for the user. Without one the method
			// returns null after enabling the account.
			EndUser endUser = getEndUserByUserId(endUserKey.getCustomerId(), endUserKey.getEndUserId());
			return endUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during enableEndUser: " + endUserKey.getCustomerId() + " " + endUserKey.getEndUserId(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during enabledEnuser:  " + endUserKey.getEndUserId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Reads from readDslContext and returns the customer's users whose stored primary email is in
	 * the list. The match uses IN rather than the case-insensitive comparison of the login
	 * lookups, so the addresses should be lower-cased the way createEndUser stores them. Addresses
	 * with no matching user are simply absent from the result.
	 */
	@Override
	public List<EndUser> getEndUserListFromEmailList(long customerId, List<String> endUserEmailList)
			throws SystemException {
		try {
			List<EndUser> endUserList = readDslContext.select().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchInto(EndUser.class);
			return endUserList;
		} catch (DataAccessException e) {
			LOGGER.error("Exception during fetching enduser list for customerId : %s".formatted(customerId));// NOSONAR
			throw new SystemException("Exception during getEndUserListFromEmailList: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public boolean checkMarkForDeletion(long customerId, String enduserEmail) throws SystemException {
		try {
			Integer endUserCount = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(StringUtils.lowerCase(enduserEmail))
							.or(JooqEndUser.END_USER.USERNAME.equal(StringUtils.lowerCase(enduserEmail))))
					.and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(Boolean.TRUE)).fetchOne(0, Integer.class);

			// fetchOne(0, Integer.class) gives a boxed count, and the null check keeps a missing
			// result from being unboxed.
			return endUserCount != null && endUserCount > 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkMarkForDeletion: " + enduserEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Decides whether the customer's users can be told apart by phone, using three counts:
	 * distinct phones at least 8 characters long, empty or NULL phones, and all users. The answer
	 * is true only when every user is covered by either a distinct qualifying phone or an empty
	 * one, so any duplicate phone or any phone shorter than 8 characters makes it false.
	 */
	@Override
	public boolean checkIfPhoneNumberIsUnique(Long customerId) throws SystemException {
		try {
			// countDistinct ignores NULL, and the notEqual("") test already excludes NULL rows, so
			// this counts only distinct non-empty phones with at least 8 characters.
			long distinctPhoneNumbers = dslContext.select(JooqEndUser.END_USER.PRIMARY_PHONE.countDistinct())
					.from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.notEqual(""))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.length().ge(8))
					.fetchOne(0, long.class);
			
			LOGGER.info("Total Number of distinct Phone Numbers which are not empty and length greater than 8: " + distinctPhoneNumbers);
			
			// A phone counts as empty when it is the empty string or NULL, so the two kinds of
			// missing phone are treated the same.
			long emptyPhoneNumbers = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.eq("").or(JooqEndUser.END_USER.PRIMARY_PHONE.isNull()))
					.fetchOne(0, long.class);

			LOGGER.info("Total Number of empty Phone Numbers: " + emptyPhoneNumbers);
			
			long endUserCount = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchOne(0, long.class);
			
			LOGGER.info("Total EndUsers: " + endUserCount);
			
			// Worked example: 10 users, 3 with empty or NULL phones, and 7 with long phones
			// holding 6 distinct values. That gives 10 - 6 - 3 = 1, so the result is false because
			// two users share a phone. With 7 distinct values the difference is 0 and the result
			// is true.
			boolean checkIfPhoneNumberIsUnique = (endUserCount - distinctPhoneNumbers - emptyPhoneNumbers) == 0;

			return checkIfPhoneNumberIsUnique;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkIfPhoneNumberIsUnique: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns every row of the customer, enabled or disabled, read through readDslContext and
	 * mapped into EndUser by column name. The whole table slice is loaded into memory.
	 */
	@Override
	public List<EndUser> getEndUserList(long customerId) throws SystemException {
		try {
			List<EndUser> endUserList = readDslContext.select().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchInto(EndUser.class);
			return endUserList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getEndUserList: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Loads the customer's users with optional role and password-expiry columns. When roles are
	 * included, USER_ROLES is inner-joined, so users without a role are left out, and a user with
	 * several role rows appears once per row. Since the arguments are primitive booleans,
	 * BooleanUtils.isTrue simply returns their values.
	 */
	@Override
	public List<EndUser> getEndUserListWithRoleAndPassExp(long customerId, boolean roleRequired,
			boolean passExpRequired) throws SystemException {
		List<EndUser> endUserList;
		try {
			// Both requested: the credentials table is left-joined, so users without credentials
			// stay in the list with a null PASSWORD_EXPIRY_DATE.
			if (BooleanUtils.isTrue(roleRequired) && BooleanUtils.isTrue(passExpRequired)) {
				endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
						.select(JooqUserRoles.USER_ROLES.ROLE)
						.select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
						.from(JooqEndUser.END_USER).join(JooqUserRoles.USER_ROLES)
						.on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)
								.and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)))
						.leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)
								.and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
						.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchInto(EndUser.class);
				
			} else if (BooleanUtils.isTrue(roleRequired)) {
				// Roles only: the join condition itself restricts USER_ROLES to the customer, so
				// role rows filed under another customer are not picked up.
				endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
						.select(JooqUserRoles.USER_ROLES.ROLE)
						.from(JooqEndUser.END_USER).join(JooqUserRoles.USER_ROLES)
						.on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)))
						.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchInto(EndUser.class);
			} else {
				// Reached whenever roleRequired is false, including when passExpRequired is false
				// too. The credentials table is inner-joined here, so users without a credentials
				// row are left out of the result.
				endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
						.select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
						.from(JooqEndUser.END_USER)
						.join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
						.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchInto(EndUser.class);
			}
			return endUserList;
		} catch (DataAccessException e) {
			LOGGER.error("Error occured while fetching enduserList {}", e);
			throw new SystemException(
					"Exception during getEndUserListWithRoleAndPassExp %s".formatted(customerId),//NOSONAR
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Inserts many users in one JDBC batch. Unlike createEndUser, it sets no PREFERRED_LOCALE,
	 * takes EXTERNAL_END_USER_ID from each user's own field instead of the email, does not
	 * lower-case ALTERNATE_EMAIL, and may store a NULL IDP_ENABLED. No generated ids are read
	 * back, and no cache keys are evicted.
	 */
	@Override
	public void insertMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
		LOGGER.debug("insertMultipleEndUsers {}", endUsers.size());
		try {

			// 70 placeholder values, one per inserted column; the real values are bound per user below
			BatchBindStep batchBindStep = dslContext.batch(
					dslContext.insertInto(JooqEndUser.END_USER,
							JooqEndUser.END_USER.GUID, JooqEndUser.END_USER.CUSTOMER_ID,
							JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.FNAME,
							JooqEndUser.END_USER.MNAME, JooqEndUser.END_USER.LNAME,
							JooqEndUser.END_USER.PRIMARY_PHONE, JooqEndUser.END_USER.PRIMARY_EMAIL,
							JooqEndUser.END_USER.EXTERNAL_END_USER_ID,
							JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE,
							JooqEndUser.END_USER.ALTERNATE_EMAIL, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE11,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE12, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE13,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE14, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE15,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE16, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE17,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE18, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE19,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE20, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE21,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE22, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE23,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE24, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE25,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE26, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE27,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE28, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE29,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE30, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE31,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE32, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE33,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE34, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE35,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE36, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE37,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE38, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE39,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE40, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE41,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE42, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE43,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE44, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE45,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE46, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE47,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE48, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE49,
							JooqEndUser.END_USER.CUSTOM_ATTRIBUTE50,
							JooqEndUser.END_USER.MARK_FOR_DELETION, JooqEndUser.END_USER.CREATION_DTTM,
							JooqEndUser.END_USER.LAST_UPDATED_DTTM, JooqEndUser.END_USER.LAST_VERIFIED_DTTM,
							JooqEndUser.END_USER.IS_ENFORCE_2FA_ON_NEXT_LOGIN, JooqEndUser.END_USER.IDP_ENABLED,
							JooqEndUser.END_USER.SOURCE_TYPE,
							JooqEndUser.END_USER.SOURCE_IDENTIFIER, JooqEndUser.END_USER.SOURCE_LAST_UPDATED_BY)
							.values((Long)null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null,
									null,null,null,null,null,null,null,null,null,null));

			// The bind call must follow the column list exactly: guid, customer id, username,
			// names, phone, email, external id, auth type, alternate email, the fifty custom
			// attributes, then the deletion flag, three timestamps, the 2FA flag, the IDP flag and
			// the three source fields. A new column has to be added at the same position in the
			// column list, the null values and this bind.
			for (EndUser endUser : endUsers) {
				// Each input object is given its GUID before binding. After the batch the caller
				// can find each new row by that guid, since USER_ID stays unset on the objects.
				endUser.setGuid(UUID.randomUUID().toString());
				// A null deletion flag becomes false, so uploaded users start out enabled unless
				// the upload says otherwise.
				Boolean markForDeletion = BooleanUtils.toBoolean(endUser.getMarkForDeletion());
				// The username and primary email are lower-cased, matching what createEndUser
				// stores. The three timestamps are taken per user through separate
				// getCurrentTimestamp calls.
				batchBindStep.bind(endUser.getGuid(), endUser.getCustomerId(), StringUtils.lowerCase(endUser.getUsername()),
						endUser.getFname(), endUser.getMname(), endUser.getLname(), endUser.getPrimaryPhone(),
						StringUtils.lowerCase(endUser.getPrimaryEmail()), endUser.getExternalEndUserId(),
						endUser.getSecondFactorAuthType(), endUser.getAlternateEmail(),
						endUser.getCustomAttribute1(), endUser.getCustomAttribute2(),
						endUser.getCustomAttribute3(), endUser.getCustomAttribute4(),
						endUser.getCustomAttribute5(), endUser.getCustomAttribute6(),
						endUser.getCustomAttribute7(), endUser.getCustomAttribute8(),
						endUser.getCustomAttribute9(), endUser.getCustomAttribute10(),
						endUser.getCustomAttribute11(), endUser.getCustomAttribute12(),
						endUser.getCustomAttribute13(), endUser.getCustomAttribute14(),
						endUser.getCustomAttribute15(), endUser.getCustomAttribute16(),
						endUser.getCustomAttribute17(), endUser.getCustomAttribute18(),
						endUser.getCustomAttribute19(), endUser.getCustomAttribute20(),
						endUser.getCustomAttribute21(), endUser.getCustomAttribute22(),
						endUser.getCustomAttribute23(), endUser.getCustomAttribute24(),
						endUser.getCustomAttribute25(), endUser.getCustomAttribute26(),
						endUser.getCustomAttribute27(), endUser.getCustomAttribute28(),
						endUser.getCustomAttribute29(), endUser.getCustomAttribute30(),
						endUser.getCustomAttribute31(), endUser.getCustomAttribute32(),
						endUser.getCustomAttribute33(), endUser.getCustomAttribute34(),
						endUser.getCustomAttribute35(), endUser.getCustomAttribute36(),
						endUser.getCustomAttribute37(), endUser.getCustomAttribute38(),
						endUser.getCustomAttribute39(), endUser.getCustomAttribute40(),
						endUser.getCustomAttribute41(), endUser.getCustomAttribute42(),
						endUser.getCustomAttribute43(), endUser.getCustomAttribute44(),
						endUser.getCustomAttribute45(), endUser.getCustomAttribute46(),
						endUser.getCustomAttribute47(), endUser.getCustomAttribute48(),
						endUser.getCustomAttribute49(), endUser.getCustomAttribute50(),
						markForDeletion, Utility.getCurrentTimestamp(), 
						Utility.getCurrentTimestamp(), Utility.getCurrentTimestamp(), endUser.getIsEnforce_2faOnNextLogin(),
						endUser.getIdpEnabled(), endUser.getSourceType(),
						endUser.getSourceIdentifier(), endUser.getSourceLastUpdatedBy());
			}
			// All parameter sets go out in one execute. A failure surfaces as a single
			// DataAccessException, wrapped below.
			batchBindStep.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during insertMultipleEndUsers", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

  // Sets the field only when a value is given, so absent values leave the column untouched.
  private <T> void updateFieldWrapper(UpdateSetFirstStep<JooqEndUserRecord> update, TableField<JooqEndUserRecord, T> field, T value) {
    if (value != null) {
      // The return value of set is dropped. jOOQ's update builders change the query they are
      // called on and return that same object, so each set is kept on update for the later where
      // and batch.
      update.set(field, value);
    }
  }

  /**
   * Builds a separate UPDATE per user with only the fields that user supplied, because each row of
   * a bulk upload may fill a different set of columns. All of them run as one batch. Rows are
   * matched on the customer id and the exact username. Username and primary email are never
   * changed here, no cache keys are evicted, and the input list is returned as it came in.
   */
  @Override
  public List<BulkUploadEndUser> updateMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {

      LOGGER.debug("JdbcEndUserDao updateMultipleEndUsers size : {}", endUsers.size());

      // One UTC timestamp is taken before the loop and shared by every row, so all users touched
      // by one upload get the same LAST_UPDATED_DTTM.
      Timestamp currentTime = Utility.getCurrentTimestampInUTC();
      List<UpdateConditionStep<JooqEndUserRecord>> updates = new ArrayList<>();
      endUsers.forEach(user -> {
        // Each user starts from a fresh update on dslContext. A user whose fields are all null
        // still gets a statement, because LAST_UPDATED_DTTM is always set below; that also keeps
        // every statement valid, since an UPDATE needs at least one SET.
        UpdateSetFirstStep<JooqEndUserRecord> update = dslContext.update(JooqEndUser.END_USER);
        updateFieldWrapper(update, JooqEndUser.END_USER.FNAME, user.getFname());
        updateFieldWrapper(update, JooqEndUser.END_USER.MNAME, user.getMname());
        updateFieldWrapper(update, JooqEndUser.END_USER.LNAME, user.getLname());
        updateFieldWrapper(update, JooqEndUser.END_USER.PRIMARY_PHONE, user.getPrimaryPhone());
        updateFieldWrapper(update, JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, user.getSecondFactorAuthType());
        updateFieldWrapper(update, JooqEndUser.END_USER.ALTERNATE_EMAIL, user.getAlternateEmail());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1, user.getCustomAttribute1());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2, user.getCustomAttribute2());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3, user.getCustomAttribute3());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4, user.getCustomAttribute4());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5, user.getCustomAttribute5());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6, user.getCustomAttribute6());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7, user.getCustomAttribute7());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8, user.getCustomAttribute8());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9, user.getCustomAttribute9());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10, user.getCustomAttribute10());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE11, user.getCustomAttribute11());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE12, user.getCustomAttribute12());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE13, user.getCustomAttribute13());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE14, user.getCustomAttribute14());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE15, user.getCustomAttribute15());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE16, user.getCustomAttribute16());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE17, user.getCustomAttribute17());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE18, user.getCustomAttribute18());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE19, user.getCustomAttribute19());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE20, user.getCustomAttribute20());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE21, user.getCustomAttribute21());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE22, user.getCustomAttribute22());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE23, user.getCustomAttribute23());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE24, user.getCustomAttribute24());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE25, user.getCustomAttribute25());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE26, user.getCustomAttribute26());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE27, user.getCustomAttribute27());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE28, user.getCustomAttribute28());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE29, user.getCustomAttribute29());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE30, user.getCustomAttribute30());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE31, user.getCustomAttribute31());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE32, user.getCustomAttribute32());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE33, user.getCustomAttribute33());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE34, user.getCustomAttribute34());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE35, user.getCustomAttribute35());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE36, user.getCustomAttribute36());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE37, user.getCustomAttribute37());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE38, user.getCustomAttribute38());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE39, user.getCustomAttribute39());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE40, user.getCustomAttribute40());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE41, user.getCustomAttribute41());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE42, user.getCustomAttribute42());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE43, user.getCustomAttribute43());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE44, user.getCustomAttribute44());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE45, user.getCustomAttribute45());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE46, user.getCustomAttribute46());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE47, user.getCustomAttribute47());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE48, user.getCustomAttribute48());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE49, user.getCustomAttribute49());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE50, user.getCustomAttribute50());

        // MARK_FOR_DELETION and SOURCE_LAST_UPDATED_BY follow the same rule as the other fields: a
        // null leaves the stored value alone, so an upload can change the names without touching
        // the enabled state.
        updateFieldWrapper(update, JooqEndUser.END_USER.MARK_FOR_DELETION, user.getMarkForDeletion());
        updateFieldWrapper(update, JooqEndUser.END_USER.SOURCE_LAST_UPDATED_BY, user.getSourceLastUpdatedBy());


        // Adding the timestamp and the WHERE finishes the statement, and the finished statement is
        // what goes into the batch list.
        updates.add(update.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, currentTime)
            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(user.getCustomerId()).and(JooqEndUser.END_USER.USERNAME.equal(user.getUsername()))));
      });
      // These statements differ in their SET lists, so each travels as a complete query with its
      // own values rather than as bindings of one shared template.
      dslContext.batch(updates).execute();
      return endUsers;
    } catch (DataAccessException e) {
      LOGGER.error("Error occurred while updating users", e);
      throw new SystemException("Exception during updateMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Counts every row of the customer, disabled ones included; getActiveEndUserCount is the variant
   * that leaves out users flagged for deletion. The SystemException here carries the exception
   * only as text in its message.
   */
  @Override
  public int getUsersCountByCustomer(Long customerId) throws SystemException {
    LOGGER.info("customerId: {}", customerId);
    try {
      return dslContext.selectCount().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);
    } catch (DataAccessException e) {
      LOGGER.error("Exception during getUsersCountByCustomer for customerId: {}", customerId);
      throw new SystemException("Exception during getUsersCountByCustomer for CustomerId " + customerId + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * For each uploaded user, sets the force-2FA-on-next-login flag to true and replaces
   * SECOND_FACTOR_AUTH_TYPE with that user's value. A row matches when its customer id matches and
   * either the username or the primary email matches. LAST_UPDATED_DTTM is not touched. Cache
   * eviction reads the first user's customer id, so the list must not be empty and should hold
   * users of a single customer.
   */
  @Override
  public List<BulkUploadEndUser> reset2faMultipleEndUsers(List<BulkUploadEndUser> endUsers) {
    LOGGER.debug("reset2faMultipleEndUsers size : {}",endUsers.size());
    try {
      // The OR between username and email is built inside the AND with the customer id, so jOOQ
      // parenthesises it and both alternatives stay inside the customer.
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.IS_ENFORCE_2FA_ON_NEXT_LOGIN, (Boolean) null)
          .set(JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, (String) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.USERNAME.equal((String) null).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null)))));
      // The five values are bound in placeholder order: true for the 2FA flag, auth type, customer
      // id, username, primary email.
      endUsers.forEach(user -> batchBindStep.bind(true, user.getSecondFactorAuthType(), user.getCustomerId(), user.getUsername(), user.getPrimaryEmail()));
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
      return endUsers;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during reset2faMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Re-enables each uploaded user by clearing MARK_FOR_DELETION, matched on the customer id and
   * the exact primary email, with the update time taken per user from getCurrentTimestamp.
   * Eviction uses the first user's customer id, so the list must not be empty and is expected to
   * belong to one customer.
   */
  @Override
  public void enableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {
      // There are four placeholders, bound in the order deletion flag, timestamp, customer id,
      // primary email.
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      // Binding false here is the only difference from disableMultipleEndUsers, which binds true.
      for (EndUser endUser : endUsers) {
        batchBindStep.bind(false, Utility.getCurrentTimestamp(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during enableMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Same statement as enableMultipleEndUsers, but binds true, so every listed user is
   * soft-disabled. The first user's customer id again drives the cache eviction, so the list must
   * not be empty.
   */
  @Override
  public void disableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(true, Utility.getCurrentTimestamp(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during disableMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }


  /**
   * Soft-disables a list of EndUser objects rather than upload rows. The timestamp comes from
   * getCurrentTimestampInUTC, whereas disableMultipleEndUsers uses getCurrentTimestamp. Matching
   * is on the customer id and the exact email, and an empty list fails when the first element is
   * read for eviction.
   */
  @Override
  public void disableMultipleEndUsersFromAction(List<EndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(true, Utility.getCurrentTimestampInUTC(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during disableMultipleEndUsersFromAction", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Counterpart of disableMultipleEndUsersFromAction that binds false for the deletion flag, also
   * taking the time from getCurrentTimestampInUTC and clearing the cache by the first user's
   * customer id.
   */
  @Override
  public void enableMultipleEndUsersFromAction(List<EndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(false, Utility.getCurrentTimestampInUTC(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during enableMultipleEndUsersFromAction", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }


    /**
     * The key is the customerId as text ("null" for none) plus the raw login value, e.g. customer 42 and "bob"
     * gives "42bob". A miss returns an empty EndUser with a null userId, and the unless clause
     * keeps that out of the cache.
     */
    @Override
    @Caching(cacheable = {@Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#usernameOrEmailOrPhone==null}||{#usernameOrEmailOrPhone.isEmpty()} ||{#result.userId==null}", key = "T(java.util.Objects).toString(#customerId)+#usernameOrEmailOrPhone")})
    public EndUser getEndUserForCustomerByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone) throws SystemException {

        // Searches in up to two steps. With a customer, it looks among that customer's users, then
        // among users of non-branded customers whose SUPERADMIN_ID is that customer. With no
        // customer, it looks among users whose customer and super admin both have DOMAIN_SELECTED
        // false. Usernames and emails compare ignoring case; phones are compared exactly, and only
        // when the customer enables phone login.
        LOGGER.trace("getEndUserForCustomerByUsernameOrEmailOrPhone:: {} {}", customerId, usernameOrEmailOrPhone);

        try {

            // CUSTOMER is joined twice in one query, as the user's own customer and as that
            // customer's super admin. Separate aliases keep the two copies' columns apart in the
            // SQL.
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));

            Record userRecord;
            if (customerId != null) {
                // A blank option value means phone login is off. Otherwise Boolean.valueOf gives
                // true only for "true" in any letter case, so a value such as "yes" also leaves
                // phone login off.
                String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
                boolean isPhoneLoginEnabled = StringUtils.isBlank(phoneLogin) ? FALSE : Boolean.valueOf(phoneLogin);

                // The phone number is compared with eq rather than ignoring case, since phone
                // numbers have no letter case to fold.
                Condition userLoginCondition = isPhoneLoginEnabled ? END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone))
                        .or(END_USER.PRIMARY_PHONE.eq(usernameOrEmailOrPhone)) :

                        END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone).or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone));

                // fetchAny returns the first row the database produces when several match, for
                // example when one user's username equals another user's email. Without an ORDER
                // BY, which of them wins is not fixed.
                userRecord = readDslContext.select(END_USER.fields())
                        .from(END_USER)
                        .where(userLoginCondition)
                        .and(END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchAny();

                if (userRecord == null) {
                    // search for the user among the non-branded accounts under the customer's superadmin
                    LOGGER.debug("Check if user exists under a non-branded customer admin in same superadmin");
                    // The given id is compared with SUPERADMIN_ID, so this second step finds users
                    // only when the caller passed a super admin's id and the user belongs to one
                    // of its child customers with DOMAIN_SELECTED false. It reuses the login
                    // condition, including the phone clause chosen for the given customer.
                    userRecord = readDslContext.select(END_USER.fields()).from(END_USER).join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(c1.DOMAIN_SELECTED.equal(FALSE)).and(c1.SUPERADMIN_ID.equal(customerId)).and(userLoginCondition).fetchAny();
                }
            } else {
                // customer not identified: look for the user under a customer and superadmin that both have no branding set
                LOGGER.debug("Check if customer branding is not set");
                // With no customer to read the phone option from, only the username and email are
                // matched here.
                userRecord = readDslContext.select(END_USER.fields()).from(END_USER)
                        .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                        .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                        .where(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone).or(END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)).
                                and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false))).fetchAny();
            }

            // A miss returns an empty EndUser rather than null, so callers test getUserId() for
            // null instead of testing the object.
            return userRecord != null ? userRecord.into(EndUser.class) : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserForCustomerByUsernameOrEmailOrPhone for CustomerId "
                    + customerId + " and Username " + usernameOrEmailOrPhone,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    @Caching(cacheable = {
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#userName==null}||{#userName.isEmpty()}", key = "T(String).valueOf(#customerId)+#userName"),
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#email==null}||{#email.isEmpty()}", key = "T(String).valueOf(#customerId)+#email"),
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#isPhoneLoginEnabled==false}||{#phoneNumber==null}||{#phoneNumber.isEmpty()}", key = "T(String).valueOf(#customerId)+#phoneNumber")})

    public EndUser getEndUserByUsernameEmailPhone(Long customerId, String userName, String email, String phoneNumber, boolean isPhoneLoginEnabled) {
        LOGGER.trace("getEndUserByUsernameEmailPhone:: {} {} {} {}", customerId, userName, email, phoneNumber);

        try {
            Condition userCheck;
            // StringUtils.equals treats two nulls as equal, so with both values null this branch
            // compares the columns with null, and no row matches.
            if (StringUtils.equals(userName, email)) {
                // username and email are the same value, so a single case-insensitive match on both columns is enough
                userCheck = END_USER.USERNAME.equalIgnoreCase(userName).or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(userName));
            } else {
                // When the two values differ, each is tried against both columns. This covers a
                // user who types an email into the username field or the other way round.
                userCheck = END_USER.USERNAME.equalIgnoreCase(userName)
                        .or(END_USER.USERNAME.equalIgnoreCase(email))
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(userName))
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(email));
            }

            // The phone alternative is added only when the caller says phone login is on. Phones
            // are compared exactly while the other columns ignore case.
            if (isPhoneLoginEnabled) {
                userCheck = userCheck.or(END_USER.PRIMARY_PHONE.eq(phoneNumber));
            }

            // Selects every END_USER column for the given customer and maps the first matching row
            // into EndUser. fetchAnyInto gives null when nothing matches.
            EndUser endUser = readDslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(userCheck)
                    .fetchAnyInto(EndUser.class);

            // As in the single-value lookup, a miss becomes an empty EndUser with a null userId.
            return endUser != null ? endUser : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUsernameEmailPhone: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Exact match on the stored primary email within the customer, with no lower-casing of the
     * argument, read through dslContext. Unlike the login lookups it returns null rather than an
     * empty EndUser when no row matches. SystemException must be unchecked, since it is thrown
     * here without a throws clause.
     */
    @Override
    public EndUser getEndUserByEmail(Long customerId, String primaryEmail) {
        try {
            return dslContext.select()
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.PRIMARY_EMAIL.equal(primaryEmail)).fetchAnyInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching enduser: %s and for customerId : %s".formatted(primaryEmail, customerId));
            throw new SystemException("Exception during getEndUserByEmail: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks a user up by GUID within the customer. fetchOneInto returns null when there is no row.
     * When more than one row matches, jOOQ throws a TooManyRowsException, which is a
     * DataAccessException, so it is wrapped below.
     */
    @Override
    public EndUser getEndUserByGuid(Long customerId, String guid) {
        try {
            return dslContext.select()
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.GUID.equal(guid))
                    .fetchOneInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching enduser with guid: %s and for customerId : %s".formatted(guid, customerId));
            throw new SystemException("Exception during getEndUserByGuid for: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Only USERNAME and PRIMARY_EMAIL are selected, so every EndUser in the map has just those two
     * fields filled in and all others null. The map is keyed by username, and jOOQ's fetchMap
     * fails if two returned rows share a key. Usernames not found are simply missing from the map.
     */
    @Override
    public Map<String, EndUser> getEndUserMapByUsernames(Long customerId, List<String> usernames) {
        try {
            return dslContext.select(END_USER.USERNAME, END_USER.PRIMARY_EMAIL)
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.eq(customerId).and(END_USER.USERNAME.in(usernames)))
                    .fetchMap(END_USER.USERNAME, record -> record.into(EndUser.class));
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching endusers for usernames: %s".formatted(usernames));
            throw new SystemException("Exception during getEndUserMapByUsernames: " + usernames, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Answers whether the user at this email prefers hardware tokens but has no
     * HARDWARE_TOKEN_DETAILS row of the given type. The query groups the matching END_USER rows by
     * email and keeps the group only when the email is absent from that table. execute() on a
     * select returns the number of rows fetched, so the count is 1 or more for a yes and 0 for a
     * no. No customer filter is applied.
     */
    @Override
    public Boolean hasPreferredHardwareTokenButNotConfigured(String username, HardwareTokenType hardwareTokenType) {
        try {
            // The HAVING clause can test PRIMARY_EMAIL because it is the grouping column. count()
            // > 0 is always true for a group that exists, so in practice the NOT IN test decides
            // the result.
            Condition havingConditionStep = DSL.count().gt(0).and(END_USER.PRIMARY_EMAIL
                    .notIn(dslContext.select(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL)
                            .from(HARDWARE_TOKEN_DETAILS).where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE
                                    .equal(hardwareTokenType.toString()))));

            int count = dslContext.select(DSL.count()).from(END_USER).where(END_USER.PRIMARY_EMAIL
                            .equal(username).and(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.HARDWARE_TOKEN.getType())))
                    .groupBy(END_USER.PRIMARY_EMAIL).having(havingConditionStep)
                    .execute();

            // The result is always a non-null Boolean, true exactly when at least one group
            // survived the HAVING.
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during hasPreferredHardwareTokenButNotConfigured: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Same shape as the hardware-token check, for users whose preferred method is one of the four
     * listed app-based types but who have no MOBILE_AUTHENTICATION row for their email. Any
     * MOBILE_AUTHENTICATION row for that email counts as configured, whatever its type, and no
     * customer filter is applied.
     */
    @Override
    public Boolean hasPreferredMobileAuthButNotConfigured(String username) {
        try {
            Condition havingConditionStep = DSL.count().gt(0).and(END_USER.PRIMARY_EMAIL
                    .notIn(dslContext.select(MOBILE_AUTHENTICATION.END_USER_EMAIL).from(MOBILE_AUTHENTICATION)));

            // The four type comparisons are chained inside and(...), so jOOQ renders them as one
            // parenthesised OR group that is combined with the email match, rather than letting
            // the ORs escape the email filter.
            int count = dslContext.select(DSL.count()).from(END_USER)
                    .where(END_USER.PRIMARY_EMAIL.equal(username)
                            .and(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.MOBILE_AUTHENTICATION.getType())
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.SOFT_TOKEN.getType()))
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.PUSH_NOTIFICATIONS.getType()))
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.MICROSOFT_PUSH.getType()))))
                    .groupBy(END_USER.PRIMARY_EMAIL)
                    .having(havingConditionStep)
                    .execute();
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during hasPreferredMobileAuthButNotConfigured: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Changes only SECOND_FACTOR_AUTH_TYPE for the row with this exact primary email in the
     * customer; LAST_UPDATED_DTTM is not touched. The three evicted keys come from the object's
     * current email, username and phone, so the next login lookup re-reads the new auth type.
     */
    @Caching(evict = {
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")
    })
    public void updateSecondFactorAuthTypeForEndUser(EndUser endUser) throws SystemException {

        try {
            dslContext.update(END_USER).set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType()).
                    where(END_USER.PRIMARY_EMAIL.equal(endUser.getPrimaryEmail())
                            .and(END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateSecondFactorAuthTypeForEndUser " + endUser.getPrimaryEmail()
                    , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps the customer's rows with the given user ids into upload DTOs. Ids that belong to
     * another customer, or that do not exist, are left out without any error.
     */
    @Override
    public List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> userIdList) {
        try {

            List<BulkUploadEndUser> record = dslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.USER_ID.in(userIdList))
                    .fetchInto(BulkUploadEndUser.class);

            return record != null ? record : new ArrayList<>();
        } catch (DataAccessException e) {
            LOGGER.error("Error during getEndUserListByEndUserIdList for customerId: %s and userIdList: %s".formatted(customerId, userIdList), e);
            throw new SystemException("Exception during getEndUserListByEndUserIdList: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Bulk lookup by several usernames, emails and phones within one customer. The userName list
     * is changed in place: every email is appended to it, so it must be modifiable, and the caller
     * sees the longer list afterwards. isPhoneLoginEnabled is a boxed Boolean, so passing null
     * throws NullPointerException when it is unboxed.
     */
    @Override
    public List<EndUser> getEndUserByUsernameEmailPhone(Long customerId, List<String> userName, List<String> email, List<String> phoneNumber, Boolean isPhoneLoginEnabled) {
        try {
            userName.addAll(email);
            Set<String> set = new HashSet<>(userName);
            List<EndUser> record;
            // Phone matching is added only when it is enabled and at least one number was given,
            // so an empty phone list never produces an IN over no values.
            if (isPhoneLoginEnabled && !phoneNumber.isEmpty()) {
                record = dslContext.select()
                        .from(END_USER)
                        .where(END_USER.CUSTOMER_ID.equal(customerId))
                        .and(END_USER.USERNAME.in(set)
                                .or(END_USER.PRIMARY_EMAIL.in(set))
                                .or(END_USER.PRIMARY_PHONE.in(phoneNumber))
                        )
                        .fetchInto(EndUser.class);

            } else {
                record = dslContext.select()
                        .from(END_USER)
                        .where(END_USER.CUSTOMER_ID.equal(customerId))
                        .and(END_USER.USERNAME.in(set)
                                .or(END_USER.PRIMARY_EMAIL.in(set))
                        )
                        .fetchInto(EndUser.class);
            }
            return record != null ? record : new ArrayList<>();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUsernameEmailPhone: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks a user up by GUID within the customer and returns null when there is no match. There
     * is no try block here, so a database failure reaches the caller as jOOQ's DataAccessException
     * rather than as a SystemException.
     */
    @Override
    public EndUser getEndUser(Long customerId, String uuid) {
        return dslContext.select()
                .from(END_USER)
                .where(END_USER.GUID.equal(uuid).and(END_USER.CUSTOMER_ID.equal(customerId)))
                .fetchAnyInto(EndUser.class);
    }

    /**
     * Converts each string to a UUID first; a malformed value throws IllegalArgumentException
     * before any query runs. The emails come back in the order the database returns the rows, not
     * in the input order, and unknown GUIDs are simply missing from the list.
     */
    @Override
    public List<String> getEndUsersByUUIDs(Long customerId, List<String> uuid) throws SystemException {
        LOGGER.debug("Fetch end-users for customer:{} with GUID:{}", customerId, uuid);
        List<UUID> uuidList = uuid.stream().map(UUID::fromString).collect(Collectors.toList());
        List<EndUser> enduserList = getEndUsersByUUID(customerId, uuidList);
        return enduserList.stream().map(EndUser::getPrimaryEmail).collect(Collectors.toList());
    }


    /**
     * Returns the customer's users whose GUID is in the list. GUIDs of other customers' users are
     * filtered out by the customer condition.
     */
    @Override
    public List<EndUser> getEndUsersByUUID(Long customerId, List<UUID> uuid) throws SystemException {
        LOGGER.debug("Fetch end-users for customer:{} with GUID:{}", customerId, uuid);
        try {
            return dslContext.selectFrom(END_USER)
                    .where((END_USER.CUSTOMER_ID.eq(customerId)).and(END_USER.GUID.in(uuid)))
                    .fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception during fetching EndUsers for customerId:{} with UUIDs:{}", customerId, uuid, e);
            throw new SystemException("Exception during fetching EndUsers for customerId:" + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every END_USER row of the customer in one statement, then clears all cached lookups
     * whose keys start with the customer id as text.
     */
    @Override
    public void deleteEndUsers(Long customerId) throws SystemException {
        try {
            dslContext.delete(END_USER).where(END_USER.CUSTOMER_ID.equal(customerId)).execute();
            registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting EndUsers having customerId :" + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Returns the customer's users whose primary email matches the LIKE pattern that
     * Utility.generateLikeClauseString builds from domainName, read through dslContext.
     */
    @Override
    public List<EndUser> getEndUsersByDomain(Long customerId, String domainName) {
        try {
            List<EndUser> endUserList = dslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId)).and(END_USER.PRIMARY_EMAIL
                            .like(Utility.generateLikeClauseString(domainName)))
                    .fetchInto(EndUser.class);

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

	/**
	 * Builds the user's application tiles in two passes and joins the results. The first pass
	 * finds apps that the customer's IDP_POLICY rows grant to the user's groups. The second finds
	 * apps whose policies belong to the customer's super admin. Both keep only apps with SHOW_ICON
	 * true and a matching SAML_APPS_CONFIGURATION row, since that table is inner-joined. Each pass
	 * is sorted by application name on its own, so the list is two sorted runs rather than one.
	 */
	@Override
	public List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String username) {
		try{
			// The group ids come from JdbcEndUserGroupDetailsDao.getUserGroupIdCondition, built on
			// the same dslContext. The subqueries here are nested conditions, not separate round
			// trips, so each pass runs as a single SQL statement.
			SelectConditionStep<Record1<String>> applicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
					.and(IDP_POLICY.GROUP_ID.in(JdbcEndUserGroupDetailsDao.getUserGroupIdCondition(dslContext, customerId, username)));

			// Policies name applications, so customer applications are matched on
			// CUSTOM_APPLICATION_NAME rather than by id. This subquery is not limited to the
			// customer; the outer query's customer filter does that.
			SelectConditionStep<Record1<Long>> applicationIdCond = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
					.from(IDP_CUSTOMER_APPLICATIONS)
					.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationCondition));

			Result<Record> applications = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
                    .join(SAML_APPS_CONFIGURATION).on(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_ID).and(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID)))
                    .where(IDP_CUSTOMER_APPLICATIONS.ID.in(applicationIdCond))
					.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
					.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
					.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
					.fetch();

			//For SuperAdmin Group
			// Get superadminId for user
			SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext.select(CUSTOMER.SUPERADMIN_ID)
					.from(CUSTOMER).where(CUSTOMER.ID.equal(customerId))
					.and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId));
			//get all applicationNames for usergroup ids belonging to superadmin
			SelectConditionStep<Record1<String>> superadminApplicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
					.from(IDP_POLICY)
					.where(IDP_POLICY.CUSTOMER_ID.in(superadminIdCondition));
			//get idp_customer_applications ids from applicationNames for superadmin
			SelectConditionStep<Record1<Long>> superadminApplicationIdCond = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
					.from(IDP_CUSTOMER_APPLICATIONS)
					.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(superadminApplicationCondition));

			// The super admin id subquery returns nothing when the customer is its own super
			// admin, because SUPERADMIN_ID must differ from ID. A super admin therefore does not
			// get its own apps a second time. The second pass takes every application named in the
			// super admin's policies, not only those for the user's groups.
			Result<Record> superadminApplications = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
					.join(SAML_APPS_CONFIGURATION).on(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_ID).and(IDP_CUSTOMER_APPLICATIONS.ID.equal(SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID)))
					.where(IDP_CUSTOMER_APPLICATIONS.ID.in(superadminApplicationIdCond))
					.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
					.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.in(superadminIdCondition))
					.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
					.fetch();

			LOGGER.debug("Number of SuperAdminApplications: {}", superadminApplications.size());
			// The super admin's apps are appended after the customer's own, and the mapping loop
			// below treats both kinds of row the same way.
			applications.addAll(superadminApplications);
			//end superadmin group

			List<IdpCustomerSamlApplication> registeredApps = new ArrayList<IdpCustomerSamlApplication>();
			// Copies each joined row into the DTO, reading columns from all three joined tables.
			// The customer-level values come from IDP_CUSTOMER_APPLICATIONS, the provider name and
			// linked id from the catalogue, and the SP entity id, UUID and enabled linked apps
			// from the SAML configuration.
			for (Record record : applications) {
				IdpCustomerSamlApplication app = new IdpCustomerSamlApplication();
				app.setCustomerId(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID));
				app.setApplicationId(record.getValue(IDP_CUSTOMER_APPLICATIONS.APP_ID));
				app.setApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME));
				app.setCustomApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME));
				app.setApplicationProviderName(record.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
				app.setLogoPath(record.getValue(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH));
				// A customer with no logo of its own falls back to the catalogue application's
				// logo.
				if(StringUtils.isBlank(app.getLogoPath())) {
					app.setLogoPath(record.getValue(IDP_APPLICATIONS.LOGO_PATH));
				}
				app.setLinkedAppId(record.getValue(IDP_APPLICATIONS.LINKED_APP_ID));
				app.setHasLinkedApps(record.getValue(IDP_CUSTOMER_APPLICATIONS.HAS_LINKED_APPS));
                app.setSpEntityId(record.getValue(SAML_APPS_CONFIGURATION.SP_ENTITY_ID));
                // APP_UUID is turned into text only when present, so the DTO's appUuid stays null
                // for rows without one instead of throwing on toString.
                if(record.getValue(SAML_APPS_CONFIGURATION.APP_UUID) != null)
                	app.setAppUuid(record.getValue(SAML_APPS_CONFIGURATION.APP_UUID).toString());
                app.setEnabledLinkedApps(record.getValue(SAML_APPS_CONFIGURATION.ENABLED_LINKED_APPS));
                app.setShowOnEnduserDashboard(record.getValue(IDP_CUSTOMER_APPLICATIONS.SHOW_ON_ENDUSER_DASHBOARD));
				registeredApps.add(app);
			}
			return registeredApps;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getRegisteredApplicationsForEndUser: " + customerId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Groups the user's applications by app group. For each distinct APP_GROUP name linked to one
	 * of the user's groups, it takes display data from the first APP_GROUP row with that name. It
	 * then collects the policy-allowed SAML apps with their linked catalogue apps, those of the
	 * caller's form-post apps that belong to the group, and every customer app in the group
	 * whatever the policy says. It runs several queries per group plus one count per form-post
	 * app, so the cost grows with groups times apps.
	 */
	@Override
	public List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId, String username, List<IdpCustomerApplications> registeredCustomerApplications) {
		try{

			// The user's groups are found by exact PRIMARY_EMAIL equal to the username argument,
			// with no customer condition, so callers must pass the stored email.
			SelectConditionStep<Record1<Long>> userGroupCondition = dslContext.select(END_USER_GROUP_DETAILS.GROUP_ID)
					.from(END_USER_GROUP_DETAILS)
					.where(END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(username));


			// Distinct app group names are collected first, because several APP_GROUP rows with
			// the same name can each link one application to the group.
			Result<Record1<String>> appGroupNames = dslContext.selectDistinct(APP_GROUP.APP_GROUP_NAME).from(APP_GROUP).where(APP_GROUP.USER_GROUP_ID.in(userGroupCondition)).fetch();
			LOGGER.debug(" appGroups : "+appGroupNames);
			List<IdpCustomerGroupApplication> registeredGroupApps = new ArrayList<IdpCustomerGroupApplication>();

			for(Record1<String> appGroupName : appGroupNames) {
				// APP_GROUP rows are looked up by name only; only the first row's user group id,
				// name, image, tab flag and redirect URL are used for display.
				List<AppGroup> appGroupList = dslContext.select().from(APP_GROUP).where(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1())).fetchInto(AppGroup.class);

				AppGroup appGroup = new AppGroup();
				// A name with no rows is skipped with a debug log, so the result can have fewer
				// entries than appGroupNames.
				if (appGroupList.size() > 0){
					appGroup = appGroupList.get(0);

					IdpCustomerGroupApplication idpCustomerGroupApplication = new IdpCustomerGroupApplication();

					idpCustomerGroupApplication.setGroupId(appGroup.getUserGroupId());
					idpCustomerGroupApplication.setGroupName(appGroup.getAppGroupName());

					// A group without an image gets the default group icon path, so the UI always
					// has a picture to show.
					if(StringUtils.isBlank(appGroup.getImage())){
						idpCustomerGroupApplication.setImagePath("images/group-icons/default.png");
					}else{
						idpCustomerGroupApplication.setImagePath(appGroup.getImage());
					}
					idpCustomerGroupApplication.setOpenInMultiTab(appGroup.getOpenInMultitab());
					idpCustomerGroupApplication.setRedirectUrl(appGroup.getRedirectUrl());

					//Saml apps
					// Using App Group Name to get customer app ids
					SelectConditionStep<Record1<Long>> customerAppIdsCondForGroup = dslContext.select(APP_GROUP.CUSTOMER_APP_ID)
							.from(APP_GROUP).where(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1()));

					LOGGER.debug("customerAppIdsCondForGroup : "+customerAppIdsCondForGroup);

					// Same policy subquery as in getRegisteredApplicationsForEndUser: application
					// names that the customer's policies grant to the user's groups.
					SelectConditionStep<Record1<String>> applicationCondition = dslContext.selectDistinct(IDP_POLICY.APPLICATION_NAME)
							.from(IDP_POLICY)
							.where(IDP_POLICY.CUSTOMER_ID.equal(customerId))
							.and(IDP_POLICY.GROUP_ID.in(userGroupCondition));

					SelectConditionStep<Record1<Long>> applicationIdCondForPolicy = dslContext.select(IDP_CUSTOMER_APPLICATIONS.ID)
							.from(IDP_CUSTOMER_APPLICATIONS)
							.where(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME.in(applicationCondition));

					LOGGER.debug("applicationIdCondForPolicy : "+applicationIdCondForPolicy);
					// An app is listed only when it belongs to this app group, is allowed by a
					// policy for the user's groups, has SHOW_ICON true, and belongs to this
					// customer. Unlike the ungrouped list, no SAML configuration row is required.
					Result<Record> applications = dslContext.select()
							.from(IDP_CUSTOMER_APPLICATIONS).join(IDP_APPLICATIONS).on(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(IDP_APPLICATIONS.APPLICATION_ID))
							.where(IDP_CUSTOMER_APPLICATIONS.ID.in(customerAppIdsCondForGroup)).and(IDP_CUSTOMER_APPLICATIONS.ID.in(applicationIdCondForPolicy))
							.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
							.and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
							.orderBy(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME)
							.fetch();

					List<IdpCustomerSamlApplication> registeredSamlApps = new ArrayList<IdpCustomerSamlApplication>();
					for (Record record: applications) {
						IdpCustomerSamlApplication app = new IdpCustomerSamlApplication();
						app.setCustomerId(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID));
						app.setApplicationId(record.getValue(IDP_CUSTOMER_APPLICATIONS.APP_ID));
						app.setApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME));
						app.setCustomApplicationName(record.getValue(IDP_CUSTOMER_APPLICATIONS.CUSTOM_APPLICATION_NAME));
						app.setApplicationProviderName(record.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
						app.setLogoPath(record.getValue(IDP_CUSTOMER_APPLICATIONS.LOGO_PATH));
						if(StringUtils.isBlank(app.getLogoPath())) {
							app.setLogoPath(record.getValue(IDP_APPLICATIONS.LOGO_PATH));
						}
						app.setLinkedAppId(record.getValue(IDP_APPLICATIONS.LINKED_APP_ID));
						// Each app is added before its linked apps, so the list comes out parent
						// first and children after. For example A, then A's linked B and C, then
						// D.
						registeredSamlApps.add(app);
						LOGGER.debug("\n customAppName : "+app.getCustomApplicationName()+" App: "+app.getApplicationName()+
								" LinkedAppId: "+app.getLinkedAppId()+" app.getCustomerId()"+app.getCustomerId());
						// list of linked apps
						Result<Record> linkedApps = dslContext.select().from(IDP_APPLICATIONS)
								.where(IDP_APPLICATIONS.LINKED_APP_ID.equal(app.getLinkedAppId()))
								.and(IDP_APPLICATIONS.APPLICATION_NAME.notEqual(app.getApplicationName()))
								.and(IDP_APPLICATIONS.SHOW_ICON.equal(true))
								.orderBy(IDP_APPLICATIONS.APPLICATION_NAME)
								.fetch();


						LOGGER.debug("linkedApps count for "+app.getApplicationName() + "  : " + linkedApps.size());
						// Linked apps are other visible catalogue entries that share the parent's
						// LINKED_APP_ID. They take the parent's customer id, custom name and
						// linked id, but their own id, name, provider and logo.
						for (Record linkedAppRecord: linkedApps) {
							IdpCustomerSamlApplication linkedApp = new IdpCustomerSamlApplication();
							linkedApp.setCustomerId(app.getCustomerId());
							linkedApp.setApplicationId(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_ID));
							linkedApp.setApplicationName(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_NAME));
							linkedApp.setCustomApplicationName(app.getCustomApplicationName());
							linkedApp.setApplicationProviderName(linkedAppRecord.getValue(IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME));
							linkedApp.setLogoPath(linkedAppRecord.getValue(IDP_APPLICATIONS.LOGO_PATH));
							linkedApp.setLinkedAppId(app.getLinkedAppId());
							registeredSamlApps.add(linkedApp);

						}
					}

					// The group's SAML list, with linked apps in place, is attached before the
					// form-post apps are worked out.
					idpCustomerGroupApplication.setGroupApplications(registeredSamlApps); // Saml apps


					// Form Post Apps
					List<IdpCustomerApplications> registeredFormPostApps = new ArrayList<IdpCustomerApplications>();
					// Only the caller's form-post apps that have an APP_GROUP row tying them to
					// this group name are kept. Membership is tested by one count per app.
					for (IdpCustomerApplications idpCustomerApplications : registeredCustomerApplications) {

						int countOfRecords = dslContext.selectCount().from(APP_GROUP)
								.where(APP_GROUP.CUSTOMER_APP_ID.equal(idpCustomerApplications.getId())).and(APP_GROUP.APP_GROUP_NAME.equal(appGroupName.value1())).fetchOne(0, int.class);

						LOGGER.debug("countOfRecords : "+countOfRecords+" for idpCustomerApplications ID : "+idpCustomerApplications.getId());
						if(countOfRecords >0)
							registeredFormPostApps.add(idpCustomerApplications);
					}

					idpCustomerGroupApplication.setFormPostApplications(registeredFormPostApps); // Form Post Apps


					// All apps, either Form Post Apps or Saml Apps, assigned to this App Group.
					Result<Record> allApplications = dslContext.select()
							.from(IDP_CUSTOMER_APPLICATIONS)
							.where(IDP_CUSTOMER_APPLICATIONS.ID.in(customerAppIdsCondForGroup))
							.fetch();

					// Every customer application linked to the group is listed here without the
					// policy or visibility filters, so this list can be longer than the SAML and
					// form-post lists put together.
					List<IdpCustomerApplications> allCustomerAppsInGroup = new ArrayList<IdpCustomerApplications>();
					for (Record allApps: allApplications) {
						allCustomerAppsInGroup.add(allApps.into(IdpCustomerApplications.class));
					}
					LOGGER.debug("All Customer Applications: " + allCustomerAppsInGroup);
					idpCustomerGroupApplication.setAllApplications(allCustomerAppsInGroup);

					// Only groups whose name had at least one APP_GROUP row reach this point.
					registeredGroupApps.add(idpCustomerGroupApplication);
				}
				else
				{
					LOGGER.debug("couldn't find AppGroup with group name : "+appGroupName.value1());
				}
			}

			return registeredGroupApps;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getRegisteredGroupApplicationsForEndUser: " + customerId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    /**
     * Decides whether a login identifier is taken, with the scope set by branding. If the customer
     * has a rebranding row with a company name, only its own users count, and only when its
     * DOMAIN_SELECTED is true. If instead its super admin has such a row, users of non-branded
     * child customers under a branded super admin count. In every other case, including a null
     * customer id, the check falls back to a search over all customers.
     */
    @Override
    public boolean isExistingUserByUsernameOrEmail(Long customerId, String userIdentifier) throws SystemException {
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));

            // The phone-login option is read before the null check on customerId, so it is looked
            // up even when no customer is known.
            String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId,CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
            LOGGER.info("Login with Phone fetched from table " + phoneLogin);
            Boolean isPhoneLoginEnabled = StringUtils.isBlank(phoneLogin)? FALSE:Boolean.valueOf(phoneLogin);
            LOGGER.info("Is Login with Phone Enabled: " + isPhoneLoginEnabled);
            // The identifier is lower-cased so that the exact eq comparisons below match the
            // lower-cased values createEndUser stores.
            userIdentifier=StringUtils.lowerCase(userIdentifier);
            Condition userCheckCondition = isPhoneLoginEnabled?
                    JooqEndUser.END_USER.USERNAME.eq(userIdentifier)
                            .or(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(userIdentifier))
                            .or(JooqEndUser.END_USER.PRIMARY_PHONE.eq(userIdentifier)) :
                    JooqEndUser.END_USER.USERNAME.eq(userIdentifier)
                            .or(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(userIdentifier));

            // The scoped checks below return their result directly; only an unbranded customer
            // whose super admin is unbranded too, or a missing customer id, reaches the global
            // count.
            if(customerId != null) {
                int count = dslContext.selectCount()
                        .from(CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                        .where(CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.equal(customerId)
                                .and(CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME.isNotNull()))
                        .fetchOne(0, int.class);
                // For a branded customer the answer comes from its own users alone, and its
                // DOMAIN_SELECTED must also be true. If that flag is false, the method returns
                // false without trying the wider checks.
                if(count != 0) {
                    Record record = dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER)
                            .join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                                    .and(c1.ID.equal(customerId))
                                    .and(c1.DOMAIN_SELECTED.equal(TRUE))
                                    .and(userCheckCondition))
                            .fetchAny();
                    return record != null;
                } else {
                    // The scalar subquery finds the customer's super admin id, and the count asks
                    // whether that super admin has a rebranding row with any company name or none.
                    count = dslContext.selectCount()
                            .from(CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                            .where(CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.equal(
                                    dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                            .from(JooqCustomer.CUSTOMER)
                                            .where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
                            .fetchOne(0, int.class);
                    if (count != 0) {
                        // The super admin is branded, so only users of its non-branded child
                        // customers count. Users of children with their own domain do not block
                        // the identifier.
                        Record record = dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER)
                                .join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID))
                                .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                                .where(
                                        c2.DOMAIN_SELECTED.equal(TRUE)
                                                .and(c1.DOMAIN_SELECTED.equal(FALSE))
                                                .and(userCheckCondition)
                                                .and(c2.ID.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                                        .from(JooqCustomer.CUSTOMER)
                                                        .where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
                                )
                                .fetchAny();
                        return record != null;
                    }
                }
            }

            // The global fallback checks every customer. It ignores the phone option and compares
            // case-insensitively, so an identifier used as a username or email anywhere counts as
            // taken.
            int count = dslContext.selectCount()
                    .from(END_USER)
                    .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(userIdentifier).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(userIdentifier)))
                    .fetchOne(0, int.class);
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingUserByEmail: " + userIdentifier, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Changes PREFERRED_LOCALE for the row with this user id alone, with no customer filter. No
     * cache keys are evicted, so a cached login lookup keeps the old locale until something else
     * evicts it.
     */
    @Override
    public void updateEndUserLocale(Long userId, String locale) throws SystemException {
        LOGGER.debug("updateEndUserLocale for endUser: {} locale: {}", userId, locale);
        try {
            dslContext.update(END_USER).set(END_USER.PREFERRED_LOCALE, locale).where(END_USER.USER_ID.equal(userId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserLocale", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's users by last successful login, using the range that
     * generateDateCondition builds. With filterBy "havent_logged_in", in any letter case, the
     * range is turned around: users whose last login falls outside it, or who never logged in, are
     * counted instead. No try block surrounds this, so database errors arrive unwrapped.
     */
    @Override
    public int getEndUserRecordsCount(Long customerId, String filterBy, String fromDate, String toDate) {

        Condition dateCondition = StringUtils.equalsIgnoreCase(filterBy, "havent_logged_in") ?
                DSL.not(generateDateCondition(fromDate, toDate)).or(END_USER.LAST_SUCCESSFUL_LOGIN.isNull()) : generateDateCondition(fromDate, toDate);
        return readDslContext.selectCount()
                .from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(dateCondition)
                .fetchOne(0, int.class);
    }


    /**
     * Counts the users that a search on the user list would show. filterBy picks both which
     * columns the LIKE pattern is tried against and any extra status filter: disabled users,
     * enabled users, users not yet IDP-enabled, or users in exactly one group. Apart from the
     * numeric and named cases, filterBy must name an END_USER column, because field() returns null
     * for any other name.
     */
    @Override
    public int getEndUserRecordsCount(Long customerId, String endUserSearchStr, String filterBy) throws SystemException {
        int count = 0;

        Condition searchCondition = null;
        List<Field<?>> fields = new ArrayList<>();

        // With no filter, or the single-group filter, the search runs against the primary email
        // alone.
        if (StringUtils.isBlank(filterBy) || StringUtils.equalsIgnoreCase(filterBy,"nogroupassigned")){
            LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
            fields.add(END_USER.PRIMARY_EMAIL);
        } else if (StringUtils.isNumeric(filterBy)) {
            // A numeric filter chooses a custom attribute column; for example "12" searches
            // custom_attribute12.
            fields.add(END_USER.field("custom_attribute" + filterBy));
        } else if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled") || StringUtils.equalsIgnoreCase(filterBy, "enabled_users") || StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
            LOGGER.debug("filterBy is set. Use the value");
            // For the three status filters the pattern may match the email or the username,
            // combined with OR in the loop below.
            fields.add(END_USER.PRIMARY_EMAIL);
            fields.add(END_USER.USERNAME);
        } else if (StringUtils.equalsIgnoreCase(filterBy, "guid")) {
            LOGGER.debug("filterBy is set. Use the value guid");
            // GUID is cast to text so the LIKE pattern can be applied to it.
            fields.add(END_USER.GUID.cast(String.class));
        } else if (StringUtils.equalsIgnoreCase(filterBy, "fname")){
            // The first-name filter searches "fname lname" as one string, so a pattern such as
            // "ann sm" can span both names.
            fields.add(END_USER.FNAME.concat(" ").concat(END_USER.LNAME));
        } else {
            LOGGER.debug("filterBy is set. Use the value");
            fields.add(END_USER.field(filterBy));
        }

        // Each chosen column gets a case-insensitive LIKE against the trimmed, lower-cased
        // pattern, and the conditions are joined with OR.
        for (Field<?> field : fields) {
            Condition fieldCondition = field
                    .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))
                            .toLowerCase());
            searchCondition = searchCondition != null ? searchCondition.or(fieldCondition) : fieldCondition;
        }

        // The disabled-users filter adds MARK_FOR_DELETION true, and the enabled-users filter adds
        // false. Users whose flag is NULL match neither.
        if (StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
            LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get disabled users count.");
            searchCondition = END_USER.MARK_FOR_DELETION.eq(TRUE)
                    .and(searchCondition);
        } else if (StringUtils.equalsIgnoreCase(filterBy, "enabled_users")) {
            LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get enabled users count.");
            searchCondition = END_USER.MARK_FOR_DELETION.eq(FALSE)
                    .and(searchCondition);
        } else {

            // The single-group case returns straight from here. It counts users whose email has
            // exactly one END_USER_GROUP_DETAILS row in this customer, which HAVING count() = 1
            // finds.
            if (StringUtils.equalsIgnoreCase(filterBy, "nogroupassigned")) {
                LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get default only group count.");
                count = dslContext.selectCount().from(END_USER).where(
                        END_USER.PRIMARY_EMAIL.in(
                                dslContext.select(
                                        JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                        .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                        .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(
                                                customerId))
                                        .groupBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                        .having(DSL.count().eq(1)))
                                .and(END_USER.CUSTOMER_ID.equal(customerId))
                                .and(searchCondition))
                        .fetchOne(0, int.class);
                return count;
            } else if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled")) {
                LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get user with pending account activation count.");
                // Users whose account activation is still pending are those with IDP_ENABLED
                // false; a NULL flag is not counted.
                searchCondition = END_USER.IDP_ENABLED.eq(FALSE).and(searchCondition);
            }
        }
        // The shared count for every filter except the single-group one, run through dslContext.
        count = dslContext.selectCount().from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(searchCondition)
                .fetchOne(0, int.class);

        return count;
    }

    /**
     * Users whose deletion flag is NULL count as active together with those whose flag is false,
     * so only an explicit true excludes a user.
     */
    @Override
    public int getActiveEndUserCount(Long customerId) {
        LOGGER.debug("JdbcEndUserDao getActiveEndUserCount for customerId: {}", customerId);
        return dslContext.selectCount()
                .from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(END_USER.MARK_FOR_DELETION.isNull().or(END_USER.MARK_FOR_DELETION.equal(false)))
                .fetchOne(0, int.class);
    }

    /**
     * Returns one list from two selects joined by UNION. The first gives the users of the listed
     * customers together with their customer's SUPERADMIN_ID. The second gives the users of
     * customers whose super admin is listed, together with that super admin's id. The union takes
     * its column names from the first select, so the extra column maps by the SUPERADMIN_ID name
     * in both halves. UNION also removes rows that appear identically in both halves.
     */
    @Override
    public List<EndUser> getEndUsersForCustomers(List<Long> customerIds) throws SystemException {
        LOGGER.debug("JdbcEndUserDao getEndUsersForCustomers : " + customerIds);
        try {
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));

            return
                    dslContext.select(ArrayUtils.add(END_USER.fields(), c1.SUPERADMIN_ID))
                            .from(END_USER)
                            .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(END_USER.CUSTOMER_ID.in(customerIds))
                            .union(dslContext.select(ArrayUtils.add(END_USER.fields(), c2.ID))
                                    .from(END_USER)
                                    .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                                    .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                                    .where(c1.SUPERADMIN_ID.in(customerIds))
                            ).fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersForCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Shared by getEndUserForCustomerTemp: phone login is on only when the customer option is
     * non-blank and parses as true.
     */
    private boolean isPhoneLoginEnabled(Long customerId) {
        String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
        return StringUtils.isNotBlank(phoneLogin) && Boolean.parseBoolean(phoneLogin);
    }

    /**
     * Builds the case-insensitive username-or-email condition and adds an exact phone match only
     * when phone login is on.
     */
    private Condition buildUserLoginCondition(String usernameOrEmailOrPhone, boolean isPhoneLoginEnabled) {
        Condition condition = END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)
                .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone));

        if (isPhoneLoginEnabled) {
            condition = condition.or(END_USER.PRIMARY_PHONE.eq(usernameOrEmailOrPhone));
        }

        return condition;
    }

    /**
     * An uncached form of getEndUserForCustomerByUsernameOrEmailOrPhone that runs the same lookup
     * steps through dslContext instead of readDslContext, using the two helpers above.
     */
    @Override
    public EndUser getEndUserForCustomerTemp(Long customerId, String usernameOrEmailOrPhone) {
        LOGGER.debug("getEndUserForCustomerTemp: {} username/Email: {}", customerId,  usernameOrEmailOrPhone);

        try {
            // The input is lower-cased before anything else, so a null value throws
            // NullPointerException, which this method's catch does not cover.
            usernameOrEmailOrPhone = usernameOrEmailOrPhone.toLowerCase();
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));
            Record endUserCondition;

            if (customerId != null) {
                boolean isPhoneLoginEnabled =  isPhoneLoginEnabled(customerId);
                Condition userLoginCondition = buildUserLoginCondition(usernameOrEmailOrPhone, isPhoneLoginEnabled);
                // This is the first lookup step, within the given customer, and fetchAny picks any
                // one row when several match.
                endUserCondition = dslContext.select(END_USER.fields())
                        .from(END_USER)
                        .where(userLoginCondition)
                        .and(END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchAny();

                if (endUserCondition == null) {
                    LOGGER.debug("Check if user exists under a non-branded customer admin in same superadmin");

                    // The fallback step looks at non-branded customers whose super admin is the
                    // given customer.
                    endUserCondition = dslContext.select(END_USER.fields())
                            .from(END_USER)
                            .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(c1.DOMAIN_SELECTED.equal(FALSE))
                            .and(c1.SUPERADMIN_ID.equal(customerId))
                            .and(userLoginCondition)
                            .fetchAny();
                }
            } else {
                LOGGER.debug("Check if customer branding is not set");

                // jOOQ parenthesises the OR of email and username before the AND with the two
                // domain flags, so both alternatives are limited to unbranded customers under
                // unbranded super admins.
                endUserCondition = dslContext.select(END_USER.fields()).from(END_USER)
                        .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                        .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                        .where(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone)
                                .or(END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone))
                                .and(c1.DOMAIN_SELECTED.equal(false)
                                        .and(c2.DOMAIN_SELECTED.equal(false)))
                        ).fetchAny();
            }

            // A miss gives an empty EndUser, as in the cached lookup.
            return endUserCondition != null ? endUserCondition.into(EndUser.class) : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserForCustomerTemp for CustomerId " + customerId + " and Username "+ usernameOrEmailOrPhone, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the USER_ID for a GUID within the customer, or null when none matches. fetchOne
     * throws a TooManyRowsException, which is wrapped below, if several rows match.
     */
    @Override
    public Long getEndUserIDFromUuid(Long customerId, String endUserUuid) {
        LOGGER.debug("JdbcEndUserDao getEndUserIDFromUuid with customerId uuid={} customerId={}", endUserUuid, customerId);
        try {
            return readDslContext.select(END_USER.USER_ID).from(END_USER)
                    .where(END_USER.GUID.equal(endUserUuid))
                    .and(END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchOne(END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserIDFromUuid(customerId,...): " + endUserUuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup with no customer filter, so it searches the GUIDs of every customer.
     */
    @Override
    public Long getEndUserIDFromUuid(String endUserUuid) {
        try {
            return readDslContext.select(END_USER.USER_ID).from(END_USER)
                    .where(END_USER.GUID.equal(endUserUuid))
                    .fetchOne(END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserIDFromUuid: " + endUserUuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads the user together with a ROLE column through an inner join on USER_ROLES. A user
     * without any role row is therefore not found and null is returned. The join does not restrict
     * the role's customer, and fetchAnyInto takes one row when the user has several roles.
     */
    @Override
    public EndUser getEndUserByUserId(Long customerId, Long userId) {
        LOGGER.trace("getEndUserByUserId {} {}", customerId, userId);
        try {
            EndUser endUser = dslContext.select(END_USER.fields())
                    .select(USER_ROLES.ROLE)
                    .from(END_USER)
                    .join(USER_ROLES)
                    .on(USER_ROLES.END_USER_ID.eq(END_USER.USER_ID))
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.USER_ID.equal(userId))
                    .fetchAnyInto(EndUser.class);
            return endUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUserId: " + userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the user list for one scope, keyed by username or email, trying three scopes in
     * turn. The first is the customer's own users, when the customer is branded. Next come all
     * users under the customer's super admin, when that super admin is branded. Last come users of
     * every customer where both customer and super admin are unbranded. A later scope is tried
     * only when the earlier map is empty.
     */
    @Override
    public Map<String, EndUser> getEndUserNamesList(Long customerId, String fetchKey) {
        LOGGER.debug("JdbcEndUserDao getEndUserNamesList");
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));
            // Any letter case of "username" keys the map by username; every other value, null
            // included, keys it by primary email.
            TableField<JooqEndUserRecord, String> mapKey = StringUtils.equalsIgnoreCase(fetchKey, "username")? JooqEndUser.END_USER.USERNAME : JooqEndUser.END_USER.PRIMARY_EMAIL;
            // Both the END_USER filter and the CUSTOMER filter name the customer id, and
            // DOMAIN_SELECTED must be true, so an unbranded customer always drops to the next
            // scope. jOOQ's fetchMap fails when two rows produce the same key.
            HashMap<String, EndUser> map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(JooqCustomer.CUSTOMER).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(JooqCustomer.CUSTOMER.ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqCustomer.CUSTOMER.ID.equal(customerId)).and(JooqCustomer.CUSTOMER.DOMAIN_SELECTED.equal(true))).fetchMap(mapKey, EndUser.class);
            if (map == null || map.size() < 1) {
                // The scalar subquery looks up the customer's super admin id. Users of every child
                // customer of a branded super admin are included, the caller's siblings too.
                map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c2.ID.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID).from(JooqCustomer.CUSTOMER).where(JooqCustomer.CUSTOMER.ID.equal(customerId))).and(c2.DOMAIN_SELECTED.equal(true))).fetchMap(mapKey, EndUser.class);
            }

            if (map == null || map.size() < 1) {
                // This last scope has no customer condition at all, so it covers every unbranded
                // customer under an unbranded super admin.
                map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c1.DOMAIN_SELECTED.equal(false).and(c2.DOMAIN_SELECTED.equal(false))).fetchMap(mapKey, EndUser.class);
            }

            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserName  sList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps the customer's users whose primary email is in the array, keyed by email. Emails not
     * found are absent from the map, and the IN match is exact.
     */
    @Override
    public Map<String, EndUser> getEndUserByPrimaryEmailList(Long customerId, String[] emailList) {
        try {

            TableField<JooqEndUserRecord, String> mapKey = JooqEndUser.END_USER.PRIMARY_EMAIL;
            return dslContext.select().from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(emailList))
                    .fetchMap(mapKey, EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByPrimaryEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Returns a username-to-email map, trying three scopes in turn as getEndUserNamesList does.
     * The first query covers the customer itself when it is branded. The second has no customer
     * condition, so it returns the users under every super admin whose DOMAIN_SELECTED is true.
     * The third covers every unbranded customer under an unbranded super admin.
     */
    @Override
    public Map<String, String> getUsernameEmailMap(Long customerId) {
        LOGGER.debug("getUsernameEmailMap for customer: {}", customerId);
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));

            HashMap<String, String> map = (HashMap) dslContext
                    .select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .from(JooqEndUser.END_USER)
                    .join(JooqCustomer.CUSTOMER)
                    .on(JooqEndUser.END_USER.CUSTOMER_ID.equal(JooqCustomer.CUSTOMER.ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                            .and(JooqCustomer.CUSTOMER.ID.equal(customerId))
                            .and(JooqCustomer.CUSTOMER.DOMAIN_SELECTED.equal(true)))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            if (map == null || map.isEmpty()) {
                map = (HashMap) dslContext
                        .select(JooqEndUser.END_USER.USERNAME,
                                JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .from(JooqEndUser.END_USER).join(c1)
                        .on(JooqEndUser.END_USER.CUSTOMER_ID
                                .equal(c1.ID)).join(c2)
                        .on(c1.SUPERADMIN_ID
                                .equal(c2.ID))
                        .where(c2.DOMAIN_SELECTED.equal(true))
                        .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            }
            if (map == null || map.isEmpty()) {
                map = (HashMap) dslContext
                        .select(JooqEndUser.END_USER.USERNAME,
                                JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .from(JooqEndUser.END_USER).join(c1)
                        .on(JooqEndUser.END_USER.CUSTOMER_ID
                                .equal(c1.ID)).join(c2)
                        .on(c1.SUPERADMIN_ID
                                .equal(c2.ID))
                        .where(c1.DOMAIN_SELECTED.equal(false)
                                .and(c2.DOMAIN_SELECTED.equal(false)))
                        .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            }
            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameEmailMap: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Email-to-id map of all the customer's users. fetchMap picks its key and value columns by
     * field, so the order of the select list does not matter.
     */
    @Override
    public Map<String, Long> getEmailToUserIdMap(Long customerId) {
        LOGGER.debug("getEmailToUserIdMap for customer: {}", customerId);
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID, JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEmailToUserIdMap: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Username-to-deletion-flag map of all the customer's users. A value can be null when the flag
     * was never set.
     */
    @Override
    public Map<String, Boolean> getUsernameToUserStateMap(Long customerId) {
        LOGGER.debug("getUsernameToUserStateMap for customer: {}", customerId);
        try {
            return dslContext.select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.MARK_FOR_DELETION)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.MARK_FOR_DELETION);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameToUserStateMap: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Username-to-id map of all the customer's users, handy for resolving uploaded usernames
     * without one query per row.
     */
    @Override
    public Map<String, Long> getUsernameToUserIdMap(Long customerId) {
        LOGGER.debug("getUsernameToUserIdMap for customer: {}", customerId);
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID, JooqEndUser.END_USER.USERNAME)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameToUserIdMap: " + customerId + " " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns upload DTOs for the listed emails that already exist in the customer, with an exact
     * IN match on the stored email.
     */
    @Override
    public List<BulkUploadEndUser> getSubsetOfEndUserListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            List<BulkUploadEndUser> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchInto(BulkUploadEndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same filter as getSubsetOfEndUserListForCustomer, mapped into EndUser objects instead of
     * upload DTOs.
     */
    @Override
    public List<EndUser> getEndUserListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            List<EndUser> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchInto(EndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns only the listed emails that exist in the customer. For example, input [a, b, c] with
     * only b stored gives {b}, which lets a caller split an upload into new and existing users.
     */
    @Override
    public Set<String> getSubsetOfUserEmailListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            Set<String> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchSet(JooqEndUser.END_USER.PRIMARY_EMAIL);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds a LAST_SUCCESSFUL_LOGIN condition from two optional date strings. With both given it
     * is BETWEEN, which includes both ends. With only a start date it is greater-or-equal, and
     * with only an end date it is less-or-equal. With neither it returns null, meaning no date
     * filter. The start and end strings are converted by separate Utility helpers for each end of
     * the range.
     */
    public Condition generateDateCondition(String fromDate, String toDate) {
        LOGGER.debug("date condition startdate: {} and enddate: {}", fromDate, toDate);
        Condition condition = null;
        // Each boundary is checked with StringUtils.isBlank, so whitespace-only strings count as
        // missing dates.
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStampFrom: {} and timestampTo: {}", timestampFrom, timestampTo);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.between(timestampFrom, timestampTo);
        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStamFrom: {}", timestampFrom);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.ge(timestampFrom);
        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo: {}", timestampTo);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.le(timestampTo);
        }

        return condition;
    }

    /**
     * Converts the given date with the end-date helper and requires CREATION_DTTM to be on or
     * before the result. Combined with the "havent_logged_in" filter, this keeps out users created
     * after the period began.
     */
    public Condition ifUserCreatedBeforeDate(String fromDate) {
        LOGGER.debug("ifUserCreatedBeforeDate startdate: {}", fromDate);
        Timestamp timeStamp = Utility.convertEndDateStringToTimestamp(fromDate);
        LOGGER.debug("timeStampFrom: {}", timeStamp);
        return JooqEndUser.END_USER.CREATION_DTTM.le(timeStamp);
    }

    /**
     * Loads one page of the customer's users for the list view. filterBy chooses the searched
     * text, an optional status filter (IDP not yet enabled, enabled, or disabled), and the sort
     * column. The inner join on USER_ROLES keeps out users without a role and repeats users with
     * several roles. The LIKE search always applies, even with a blank search string.
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, boolean sortOrderDesc, int page, int limit, String filterBy, String sortBy, int count, boolean includePwdExpDttm) throws SystemException {
        try {
            // Pages are numbered from 1: page 3 with a limit of 20 gives offset 40.
            int offset = limit * (page - 1);
            // When the total count is below the offset, for example 35 rows with an offset of 40,
            // the first page is returned instead of an empty one.
            if (count < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            // Raw Field types let columns of any type be joined into one searchable text.
            Field fieldNv;
            if (!StringUtils.isBlank(filterBy) && !StringUtils.equalsIgnoreCase(filterBy, "nogroupassigned")) {
                // A numeric filter searches custom_attributeN, and "guid" searches the GUID cast
                // to text. Any other non-blank filter must be an END_USER column name, since
                // field() returns null for unknown names.
                if (StringUtils.isNumeric(filterBy)) {
                   fieldNv = JooqEndUser.END_USER.field("custom_attribute" + filterBy);
                } else if (StringUtils.equalsIgnoreCase(filterBy, "guid")) {
                    LOGGER.debug("filterBy is set. Use the value guid");
                    fieldNv = JooqEndUser.END_USER.field("guid").cast(String.class);
                } else {
                    LOGGER.debug("filterBy is set. Use the value");
                    fieldNv = JooqEndUser.END_USER.field(filterBy);
                }
            } else {
                LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
                fieldNv = JooqEndUser.END_USER.field("primary_email").concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")});
            }

            // The first-name filter widens the searched text to "fname lname".
            if (StringUtils.equalsIgnoreCase(filterBy, "fname")) {
                fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("lname")});
            } else if (StringUtils.equalsIgnoreCase(filterBy, "enabled_users")) {
                // For enabled users the search starts from the deletion flag column. The
                // enabled-or-disabled branch below then appends username and email to it.
                fieldNv = JooqEndUser.END_USER.field("mark_for_deletion");
            }

            Field<?> sortField;
            if (StringUtils.isBlank(sortBy)) {
                sortField = JooqEndUser.END_USER.field("username");
            } else {
                sortField = JooqEndUser.END_USER.field(sortBy);
            }

            // An unknown sortBy name makes field() return null, so sorting falls back to username.
            if (sortField == null) {
                sortField = JooqEndUser.END_USER.field("username");
            }

            // Ascending order keeps the database's default NULL placement, while descending order
            // puts NULLs last.
            SortField<?> sort = sortField.asc();
            if (sortOrderDesc) {
                sort = sortField.desc().nullsLast();
            }

            // The password expiry column and the left join on credentials are added only when
            // asked for. Users without credentials then stay in the page with a null expiry.
            SelectField<?>[] selectPasswordExpiry = new SelectField[]{};
            TableLike table = JooqEndUser.END_USER;
            if (includePwdExpDttm) {
                selectPasswordExpiry = new SelectField[]{JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE};
                // The credentials join is matched on END_USER_ID only, with no customer condition.
                table = JooqEndUser.END_USER.leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                            .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID));
            }

            List<EndUser> endUserList;
            Boolean value;
            // Reached when filterBy is neither "enabled_users" nor "mark_for_deletion", in any
            // letter case.
            if (!StringUtils.equalsIgnoreCase(filterBy, "enabled_users") && !StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
                if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled")) {
                    LOGGER.debug("filter by pending activation users");
                    fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")}).concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("primary_email")});
                    // Users whose account activation is pending are those with IDP_ENABLED false,
                    // and the searched text is widened with username and email so the search box
                    // still finds them by either.
                    endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqEndUser.END_USER.IDP_ENABLED.eq(false)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
                } else {
                    // The general case: a customer filter plus the LIKE search, with no status
                    // filter.
                    endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
                }
            } else {
                LOGGER.debug("filter by : {}", filterBy);
                // "mark_for_deletion" lists disabled users (flag true), and "enabled_users" lists
                // enabled users (flag false). Users whose flag is NULL appear in neither list.
                value = StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion") ? true : false;
                fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")}).concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("primary_email")});
                endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqEndUser.END_USER.MARK_FOR_DELETION.eq(value)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
            }

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same page query as the variant above, with two differences. A sortBy that names no END_USER
     * column is looked up among the credentials columns. Such a column is only present in the
     * query when includePasswordExpiry adds the credentials join, so sorting by it needs that
     * flag. The enabled and disabled branches here search the text built from searchBy, with
     * username and email appended.
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearch, boolean sortReverse, int page,
        int count, String searchBy, String sortBy, int record, boolean includePasswordExpiry,
        boolean showLoggedIn) throws SystemException {

        try {
            // Same offset rule: page 2 with a count of 25 gives offset 25, reset to 0 when the
            // record total is smaller than the offset.
            int offset = count * (page - 1);
            if (record < offset) {
                LOGGER.debug("Set offset zero " + offset);
                offset = 0;
            }
            String WHITESPACE = " ";
            Field<?> search;

            // handle the case for using more fields
            if (StringUtils.isBlank(searchBy) || StringUtils.equalsIgnoreCase(searchBy, "nogroupassigned")) {
                LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
                // The default searched text is the email and username joined by a single space.
                search = JooqEndUser.END_USER.field("primary_email").concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("username"));
            } else if (StringUtils.isNumeric(searchBy)) {
                search = JooqEndUser.END_USER.field("custom_attribute" + searchBy);
            } else if (StringUtils.equalsIgnoreCase(searchBy, "guid")) {
                LOGGER.debug("filterBy is set. Use the value guid");
                search = JooqEndUser.END_USER.field("guid").cast(String.class);
            } else {
                LOGGER.debug("filterBy is set. Use the value");
                search = JooqEndUser.END_USER.field(searchBy);
            }

            if (StringUtils.equalsIgnoreCase(searchBy, "fname")) {
                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("lname"));
            } else if (StringUtils.equalsIgnoreCase(searchBy, "enabled_users")) {
                search = JooqEndUser.END_USER.field("mark_for_deletion");
            }
            List<EndUser> usersList;
            Field<?> myField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.field("username")
                : JooqEndUser.END_USER.field(sortBy);

            // A credentials column name is tried next, and username is the last fallback.
            if (myField == null)
                myField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);
            if (myField == null) {
                myField = JooqEndUser.END_USER.field("username");
            }

            // Descending order puts NULLs last; ascending uses the database default.
            SortField<?> sort = myField.asc();
            if (sortReverse) {
                sort = myField.desc().nullsLast();
            }
            SelectField<?>[] fieldsUpdate = new SelectField[0];
            TableLike tableLike = JooqEndUser.END_USER;

            // Password expiry is selected only together with the left join that provides it.
            if (includePasswordExpiry) {
                fieldsUpdate = new SelectField[] {

                    JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, };
                tableLike = JooqEndUser.END_USER
                    .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(
                        JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID));
            }

            // The enabled and disabled lists filter on MARK_FOR_DELETION, where flag is true only
            // for "mark_for_deletion" in any letter case.
            if (StringUtils.equalsIgnoreCase(searchBy, "enabled_users")
                || StringUtils.equalsIgnoreCase(searchBy, "mark_for_deletion")) {
                LOGGER.debug("filter by : {}", searchBy);
                Boolean flag = false;
                if (StringUtils.equalsIgnoreCase(searchBy, "mark_for_deletion")) {
                    flag = true;
                }

                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("username")).concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("primary_email"));

                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.eq(flag))
                        .and(search.likeIgnoreCase(
                            Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase())))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            } else if (StringUtils.equalsIgnoreCase(searchBy, "idp_enabled")) {
                LOGGER.debug("filter by pending activation users");
                // Pending-activation users are those with IDP_ENABLED false, searched across the
                // chosen column plus username and email.
                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("username")).concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("primary_email"));

                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.IDP_ENABLED.eq(false))
                        .and(search.likeIgnoreCase(
                            Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase())))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            } else {
                // The general case has no status filter.
                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(search.likeIgnoreCase(
                        Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase()))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            }

            return usersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Pages the customer's users by last-login date. Both USER_ROLES and the credentials table are
     * inner-joined, so only users with a role row and a credentials row are listed. The search
     * string and searchBy matter only through "havent_logged_in"; no LIKE search runs in this
     * variant.
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearch, boolean sortReverse, int page,
        int count, String searchBy, String sortBy, int record, String fromDate, String toDate) throws SystemException {

        try {
            LOGGER.debug("filter by logged in status of users");
            int offset = count * (page - 1);
            if (record < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }
            // Sort lookup order: an END_USER column, then a credentials column, then username.
            Field<?> myField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.USERNAME
                : JooqEndUser.END_USER.field(sortBy);
            if (myField == null)
                myField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);
            if (myField == null)
                myField = JooqEndUser.END_USER.USERNAME;
            SortField<?> sort = myField.asc();
            if (sortReverse) {
                sort = myField.desc().nullsLast();
            }

            // "havent_logged_in" keeps users whose last login lies outside the range or who never
            // logged in; any other value keeps users inside the range.
            Condition dateCondition = StringUtils.equalsIgnoreCase(searchBy, "havent_logged_in")
                ? DSL.not(generateDateCondition(fromDate, toDate))
                    .or(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNull())
                : generateDateCondition(fromDate, toDate);

            // Only END_USER fields and ROLE are selected, so the credentials join filters rows
            // without adding password columns.
            List<EndUser> usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                .select(JooqUserRoles.USER_ROLES.ROLE).from(JooqEndUser.END_USER)
                .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                .join(JooqUserRoles.USER_ROLES)
                .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(dateCondition).orderBy(sort).limit(count)
                .offset(offset).fetchInto(EndUser.class);

            return usersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Runs a search condition built by the caller, always combined with the customer filter. Only
     * email, username and GUID are selected and mapped into BasicEndUser. No ORDER BY is applied,
     * so the rows on a page are in whatever order the database returns them. There is no try
     * block, so failures arrive as DataAccessException.
     */
    @Override
    public List<BasicEndUser> searchEndUsers(Long customerId, Condition searchCondition, int offset, int limit) {
        // jOOQ adds the offset and limit to the SQL, so only the requested page leaves the
        // database.
        return dslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.USERNAME,
            JooqEndUser.END_USER.GUID).from(JooqEndUser.END_USER)
            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(searchCondition)).offset(offset).limit(limit)
            .fetchInto(BasicEndUser.class);
    }

    /**
     * Pages the users of every customer under a super admin, for a report. Each row carries its
     * customer's company name and username, aliased as "company_name" and "customer_email" so they
     * map into EndUser. Product-admin customers are excluded. Customers are matched by EMAIL
     * against the report's pattern, and users by the column named in searchBy. The order is by
     * customer creation time, in the direction sortReverse sets, then by customer username.
     */
    @Override
    public List<EndUser> getEndUserListForSuperAdminLazyLoading(Report report, String endUserSearch, boolean sortReverse,
        int page, int count, String searchBy, int record) throws SystemException {

        try {
            // Same offset rule as the other pages: the first page is returned when the offset goes
            // past the record total.
            int offset = count * (page - 1);
            if (record < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            Field<?> search;
            // With no searchBy the report searches the primary email; otherwise the column named
            // by searchBy.
            if (StringUtils.isBlank(searchBy)) {
                search = JooqEndUser.END_USER.field("primary_email");
            } else {
                search = JooqEndUser.END_USER.field(searchBy);
            }
            if (StringUtils.equalsIgnoreCase(searchBy, "fname")) {
                search = search.concat(" ").concat(JooqEndUser.END_USER.field("lname"));
            }
            List<EndUser> endUsers;

            if (sortReverse) {
                // The two customer tables appear in the FROM list and are joined by the WHERE
                // equality on customer id, which works like an inner join.
                endUsers = dslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.COMPANY_NAME.as("company_name"))
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                        .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                        .and(search.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch))))
                        .and(JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                    .limit(count).offset(offset).fetchInto(EndUser.class);
            } else {
                // This branch differs from the other only in sorting customer creation time in
                // ascending order.
                endUsers = dslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.COMPANY_NAME.as("company_name"))
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                        .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                        .and(search.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch))))
                        .and(JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.asc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                    .limit(count).offset(offset).fetchInto(EndUser.class);
            }

            return endUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: {}".concat(report.getSuperAdminId().toString()),
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Unpaged super-admin report. It leaves out customers of super-admin and product-admin type
     * and applies the report's end-user email and customer username patterns. The order is newest
     * customer first, then customer username.
     */
    @Override
    public List<EndUser> getEndUserListForSuperAdmin(Report endUserReport) throws SystemException {

        try {
            // Each user row carries its customer's username under the alias "customer_email".
            List<EndUser> endUserList = dslContext.select(JooqEndUser.END_USER.fields())
                .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                    .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()))
                    .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                    .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(endUserReport.getSuperAdminId()))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                        Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserReport.getEndUserEmail()))))
                    .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                        .generateLikeClauseStringWithBlank(StringUtils.trim(endUserReport.getCustomerEmail())))))
                .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                .fetchInto(EndUser.class);

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: ".concat(endUserReport.getSuperAdminId().toString()),
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Renames the user found by the exact old username within the customer. Only the old
     * username's cache key is evicted; entries cached under the user's email or phone keep the old
     * username until they are evicted by another path.
     */
    @Override
    @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#customerId)+#prevUsername")
    public void updateEndUserUsername(Long customerId, String prevUsername, String newUsername)
        throws SystemException {
        try {
            // The raw Table cast lets set take the END_USER field with no generic type to match.
            dslContext.update((Table) JooqEndUser.END_USER).set(JooqEndUser.END_USER.USERNAME, newUsername)
                .where(JooqEndUser.END_USER.USERNAME.equal(prevUsername))
                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserUsername: " + newUsername, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Stores a new phone and its verified flag for the user with this exact email in the customer.
     * evictAllEndUserKeys on registryManager then runs with the customer id and that email.
     */
    @Override
    public void updateEndUserPhone(EndUser endUser) throws SystemException {
        try {
            dslContext.update((Table) JooqEndUser.END_USER)
                .set(JooqEndUser.END_USER.PRIMARY_PHONE, endUser.getPrimaryPhone())
                .set(JooqEndUser.END_USER.PHONE_VERIFIED, endUser.getPhoneVerified())
                .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(endUser.getPrimaryEmail()))
                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())).execute();
            // Eviction happens only after the update succeeds, so a failed update leaves the cache
            // as it was.
            registryManager.evictAllEndUserKeys(endUser.getCustomerId(), endUser.getPrimaryEmail());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating phone: " + endUser.getPrimaryPhone(), e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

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

		try {
			String newEmail = newEndUser.getPrimaryEmail();
			Long customerId = newEndUser.getCustomerId();

			if (!StringUtils.equalsIgnoreCase(existingEmail, newEmail)) {

				LOGGER.debug("Updating the email address from the email {} to {} under the customer {}", existingEmail,
						newEmail, customerId);
				// The END_USER row also takes the new second-factor type and email-verified flag
				// from newEndUser. It is matched by exact old email within the customer.
				dslContext.update(END_USER).set(END_USER.PRIMARY_EMAIL, newEmail)
						.set(END_USER.EXTERNAL_END_USER_ID, newEmail)
						.set(END_USER.SECOND_FACTOR_AUTH_TYPE, newEndUser.getSecondFactorAuthType())
						.set(END_USER.EMAIL_VERIFIED, newEndUser.getEmailVerified())
						.where(END_USER.PRIMARY_EMAIL.equal(existingEmail)).and(END_USER.CUSTOMER_ID.equal(customerId))
						.execute();
				// Login-related tables are matched by exact equality on the old address; from the
				// roles table onward, most tables match it ignoring case.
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
				// The shared-identity table stores the address in two columns, so it is updated
				// twice. Both updates are limited by SHARED_CUSTOMER_ID.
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
				// Mobile-authentication rows for the old address that have no GUID are deleted
				// rather than moved to the new address. This delete has no customer condition.
				dslContext.delete(MOBILE_AUTHENTICATION)
						.where(MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(existingEmail)
								.and(MOBILE_AUTHENTICATION.GUID.isNull()))
						.execute();
				// The knowledge-based answers are keyed by END_USER_KEY, which holds the email,
				// matched exactly.
				dslContext.update(KBA_DETAILS).set(KBA_DETAILS.END_USER_KEY, newEmail)
						.where(KBA_DETAILS.END_USER_KEY.equal(existingEmail))
						.and(KBA_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updating email: " + newEndUser.getPrimaryEmail(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Changes many users' email addresses in one transaction. Each map entry is old address to
	 * upload row, and the new address comes from that row. Twenty-eight statements are queued per
	 * user, so 50 users make a batch of 1,400. Unlike updateEndUserEmail, it does not skip entries
	 * whose emails are equal, it does not change the second-factor type or verified flag, and it
	 * evicts no cache keys.
	 */
	@Override
	public void updateEndUserBulkEmail(Map<String, BulkUploadEndUser> usersWithUpdatedEmails) {
		LOGGER.trace("Update bulk emails for endusers:: {}", usersWithUpdatedEmails.size());

		// jOOQ commits when the lambda returns and rolls back when it throws. The SystemException
		// thrown below therefore undoes every queued change.
		dslContext.transaction(configuration -> {
			// Queries must be built on the transaction's own configuration so they run on its
			// connection; queries built on dslContext would run outside the transaction.
			DSLContext dsl = DSL.using(configuration);

			try {
				// Queries are only collected inside the loop and executed together afterwards, so
				// nothing is written until every user's statements are built.
				List<Query> allUpdates = new ArrayList<>();

				// The map key is the address currently stored for the user;
				// fetchUpdatedEndUsersWithExistingEmail produces a map of this shape.
				for (Map.Entry<String, BulkUploadEndUser> entry : usersWithUpdatedEmails.entrySet()) {
					String existingEmail = entry.getKey();
					BulkUploadEndUser newEndUser = entry.getValue();
					String newEmail = newEndUser.getPrimaryEmail();
					Long customerId = newEndUser.getCustomerId();

					LOGGER.debug("Preparing updates for user: {} (customer: {})", newEmail, customerId);

					// END_USER is matched by exact old email within the customer. Only the email
					// and the external id derived from it change.
					allUpdates.add(dsl.update(END_USER)
							.set(END_USER.PRIMARY_EMAIL, newEmail)
							.set(END_USER.EXTERNAL_END_USER_ID, newEmail)
							.where(END_USER.PRIMARY_EMAIL.equal(existingEmail))
							.and(END_USER.CUSTOMER_ID.equal(customerId)));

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

					allUpdates.add(dsl.update(KBA_DETAILS)
							.set(KBA_DETAILS.END_USER_KEY, newEmail)
							.where(KBA_DETAILS.END_USER_KEY.equal(existingEmail))
							.and(KBA_DETAILS.CUSTOMER_ID.equal(customerId)));
				}

				// Execute all updates in a single batch
				if (!allUpdates.isEmpty()) {
					// The queued statements differ from each other, so each goes into the batch as
					// a complete query with its own values.
					dsl.batch(allUpdates).execute();
					LOGGER.debug("Bulk update executed for {} queries across all tables", allUpdates.size());
				}

			} catch (DataAccessException e) {
				LOGGER.error("Error during bulk email update", e);
				throw new SystemException("Exception during bulk email update", e,
						SystemErrorCode.SQL_EXCEPTION_ERROR);
			}
		});
	}

    /**
     * Changes an account's email and username in END_USER and also in the CUSTOMER row of the same
     * id, so a customer id here is expected to match the customer record that holds the same
     * address. The email branch copies the address into the related tables; the username branch
     * touches only END_USER and CUSTOMER. EXTERNAL_END_USER_ID is not changed in this method.
     * Cache keys are evicted only inside the username branch.
     */
    @Override
    public void modifyEndUserEmail(Long customerId, String currentEmail, String newEmail, String currentUserName, String newUserName) throws SystemException {
        try {
            // A change in letter case alone is ignored, as in updateEndUserEmail.
            if (!StringUtils.equalsIgnoreCase(currentEmail, newEmail)) {
                dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(currentEmail))
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
                // The CUSTOMER row is changed only when its id is this customer and its EMAIL
                // equals the old address exactly.
                dslContext.update(JooqCustomer.CUSTOMER).set(JooqCustomer.CUSTOMER.EMAIL, newEmail)
                        .where(JooqCustomer.CUSTOMER.EMAIL.equal(currentEmail))
                        .and(JooqCustomer.CUSTOMER.ID.equal(customerId)).execute();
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
                dslContext.update(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG).set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, newEmail)
                        .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(currentEmail).and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))).execute();
                dslContext.update(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS).set(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, newEmail)
                        .where(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId).and(JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //Updating OIDC and RBA details
                dslContext.update(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN).set(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.CUSTOMER_ID.equal(customerId).and(JooqOidcClientSessionToken.OIDC_CLIENT_SESSION_TOKEN.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT).set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL, newEmail)
                        .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId).and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE).set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId).and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES).set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID, newEmail)
                        .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(customerId).and(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS).set(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID, newEmail)
                        .where(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.CUSTOMER_ID.equal(customerId).and(JooqUserAccountLinkingStatus.USER_ACCOUNT_LINKING_STATUS.PRIMARY_USER_ID.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).set(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL, newEmail)
                        .where(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.equal(customerId).and(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                dslContext.update(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS).set(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_EMAIL, newEmail)
                        .where(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId).and(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //cloud only table
                if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    // This table is updated only when the system info reports a build that is not
                    // on-premise.
                    dslContext.update(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF).set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL, newEmail)
                            .where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID.equal(customerId).and(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL.equalIgnoreCase(currentEmail))).execute();
                }
                //saml table
                dslContext.update(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION).set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, newEmail)
                        .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.equalIgnoreCase(currentEmail))).execute();
                //Added applications table
                dslContext.update(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS).set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL, newEmail)
                        .where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId).and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL.equalIgnoreCase(currentEmail))).execute();

                // As in the other email changes, mobile-authentication rows without a GUID for the
                // old address are deleted across all customers.
                dslContext.delete(JooqMobileAuthentication.MOBILE_AUTHENTICATION).where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(currentEmail)
                        .and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID.isNull())).execute();
                dslContext.update(JooqKbaDetails.KBA_DETAILS).set(JooqKbaDetails.KBA_DETAILS.END_USER_KEY, newEmail)
                        .where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equal(currentEmail)).and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
            }
            // The username branch runs on its own comparison, ignoring case, so it can run even
            // when the email did not change, and the other way round.
            if (!StringUtils.equalsIgnoreCase(currentUserName, newUserName)) {
                dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.USERNAME, newUserName)
                        .where(JooqEndUser.END_USER.USERNAME.equal(currentUserName))
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
                dslContext.update(JooqCustomer.CUSTOMER).set(JooqCustomer.CUSTOMER.USERNAME, newUserName)
                        .where(JooqCustomer.CUSTOMER.USERNAME.equal(currentUserName))
                        .and(JooqCustomer.CUSTOMER.ID.equal(customerId)).execute();
                // evictAllEndUserKeys receives the old email, matching the key data as it was
                // before the change.
                registryManager.evictAllEndUserKeys(customerId, currentEmail);
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

  /**
   * Deletes the listed users by USER_ID alone, as one batch of the same DELETE. The customer is
   * not in the WHERE. Cache eviction uses the first user's customer id, so the list must not be
   * empty. The Object array wraps the single bind value.
   */
  @Override
  public void deleteMultipleEndUsers(List<EndUser> endUsers) throws SystemException {
    LOGGER.debug("JdbcEndUserDao deleteMultipleEndUsers");
    try {
      BatchBindStep batchBindStep = this.dslContext.batch(this.dslContext.delete(JooqEndUser.END_USER).where(JooqEndUser.END_USER.USER_ID.equal((Long)null)));

      endUsers.forEach((user) -> {
        batchBindStep.bind(new Object[]{user.getUserId()});
      });
      batchBindStep.execute();
      this.registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", ((EndUser)endUsers.get(0)).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during deleteMultipleEndUsers ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public Map<String, BulkUploadEndUser> fetchUpdatedEndUsersWithExistingEmail(Long customerId, List<BulkUploadEndUser> endUsers) {
    Map<String, BulkUploadEndUser> endUserWithUsernameMap = (Map<String, BulkUploadEndUser>)endUsers.stream().collect(Collectors.toMap(BulkUploadEndUser::getUsername, (user) -> {
      return user;
    }));
    return (Map<String, BulkUploadEndUser>)this.dslContext.select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL).from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId)).and(JooqEndUser.END_USER.USERNAME.in(endUserWithUsernameMap.keySet())).fetch().stream().collect(Collectors.toMap((record) -> {
      return (String)record.get(JooqEndUser.END_USER.PRIMARY_EMAIL);
    }, (record) -> {
      return (BulkUploadEndUser)endUserWithUsernameMap.get(record.get(JooqEndUser.END_USER.USERNAME));
    }));
  }

  /**
   * Finds a user by username or email, ignoring case, together with the company name of the user's
   * own customer. With a customer, three selects are combined with UNION ALL: the customer's own
   * user when the customer is branded; users of the customer or its child customers when their
   * super admin is branded; and users of any unbranded customer under an unbranded super admin.
   * fetchAny takes one row, and with no ORDER BY the database decides which.
   */
  @Override
  public EndUser getEndUserDetailsWithCompanyName(Long customerId, String username) throws SystemException {
    try {
      JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
      JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));
      org.jooq.Record record;
      if (customerId != null) {
        record = (org.jooq.Record)this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(c1.ID.equal(customerId)).and(c1.DOMAIN_SELECTED.equal(true)).and(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username)))).unionAll(this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c1.SUPERADMIN_ID.equal(customerId).or(c1.ID.equal(customerId)).and(c2.DOMAIN_SELECTED.equal(true)).and(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username))))).unionAll(this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false)))).fetchAny();
      } else {
        // With no customer, only the unbranded-customer scope is searched.
        record = (org.jooq.Record)this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false))).fetchAny();
      }

      // A miss gives an empty EndUser, as the login lookups do.
      return record != null ? (EndUser)record.into(EndUser.class) : new EndUser();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserDetailsWithCompanyName: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Writes accountId into the custom attribute column whose number is fieldName, for example "7"
   * gives custom_attribute7. The user is matched by exact username within the customer, and
   * afterwards that user's keys are evicted through registryManager with the username.
   */
  @Override
  public void updateSalesforceAccountId(Long customerId, String username, String accountId, String fieldName) {
    LOGGER.debug("JdbcEndUserDao updateSalesforceAccountId- " + fieldName);
    // The column is looked up before the try block, so a problem here is not turned into a
    // SystemException.
    TableField<JooqEndUserRecord, String> field = (TableField)JooqEndUser.END_USER.field("custom_attribute" + fieldName);

    try {
      this.dslContext.update(JooqEndUser.END_USER).set(field, accountId).where(JooqEndUser.END_USER.USERNAME.equal(username)).and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
      this.registryManager.evictAllEndUserKeys(customerId, username);
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during updateSalesforceAccountId: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Counts a super admin's report rows by fetching them all and taking the list size. The count
   * includes users of the super admin's own customer, selected through the CUSTOMER_TYPE OR
   * clause. It excludes product-admin customers and applies the report's customer username pattern
   * and the given end-user email pattern.
   */
  @Override
  public int getEndUsersCountSuperAdmin(Report report, String endUserSearch) throws SystemException {
    try {
      List<EndUser> endUserList = (List)this.dslContext.select(JooqEndUser.END_USER.fields()).select(new SelectFieldOrAsterisk[]{JooqCustomer.CUSTOMER.USERNAME.as("customer_email")}).from(new TableLike[]{JooqEndUser.END_USER, JooqCustomer.CUSTOMER}).where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID).and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()).or(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.eq(Role.SUPER_ADMIN.getRole()).and(JooqCustomer.CUSTOMER.ID.eq(report.getSuperAdminId())))).and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole())).and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId())).and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)))).and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail()))))).orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc()).fetchInto(EndUser.class);
      return endUserList.size();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserCountSuperAdmin", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Builds, for all users of the listed customers, a map from each user to their group-detail
   * rows. The left join is matched on email alone, so group rows with the same email from any
   * customer are attached. A user without groups gets a list with one entry whose fields are all
   * null, because the left join returns nulls.
   */
  @Override
  public Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForAllCustomers(List<Long> customerIds) {
    LOGGER.info("JdbcEndUserDao getEndUserGroupMembershipForAllCustomers");

    try {
      // An empty select list makes jOOQ select every column of both joined tables. Each record can
      // then be split into the two table records below.
      Result<?> result = this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER).leftOuterJoin(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)).where(JooqEndUser.END_USER.CUSTOMER_ID.in(customerIds)).fetch();
      Map<EndUser, List<EndUserGroupDetails>> endUserMembershipMap = new HashMap();

      var iterator = result.iterator();

      while(iterator.hasNext()) {
        org.jooq.Record record = (org.jooq.Record)iterator.next();
        EndUser endUser = (EndUser)((JooqEndUserRecord)record.into(JooqEndUser.END_USER)).into(EndUser.class);
        // Rows of the same user merge into one entry only when EndUser's equals and hashCode treat
        // two separately mapped copies as equal; otherwise each row makes its own entry.
        List<EndUserGroupDetails> membershipListForEndUser = (List)endUserMembershipMap.get(endUser);
        if (membershipListForEndUser == null) {
          LOGGER.debug("New group details for end user in map");
          membershipListForEndUser = new ArrayList();
        } else {
          LOGGER.debug("Existing group details for end user in map");
        }

        // The group columns are cut out of the joined record as their own table record, then
        // mapped to the DTO.
        EndUserGroupDetails endUserGroupDetails = (EndUserGroupDetails)((JooqEndUserGroupDetailsRecord)record.into(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)).into(EndUserGroupDetails.class);
        ((List)membershipListForEndUser).add(endUserGroupDetails);
        endUserMembershipMap.put(endUser, membershipListForEndUser);
      }

      return endUserMembershipMap;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserGroupMembershipForAllCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Collects the group-detail rows of one user, found in the customer by email, username, external
   * id or phone, each ignoring case. If several users match, setEndUser keeps the last one read
   * while the details of all of them are gathered. When nothing matches, the membership has a null
   * user and an empty list.
   */
  @Override
  public EndUserGroupMembership getEndUserGroupMembershipForUser(Long customerId, String username) {
    LOGGER.info("JdbcEndUserDao getEndUserGroupMembershipForUser");

    try {
      EndUserGroupMembership endUserGroupMembership = new EndUserGroupMembership();

      List<EndUserGroupDetails> membershipListForEndUser = new ArrayList();
      // The left join is matched on email alone, so a user without groups gives one row whose
      // group fields are all null.
      Result<?> result = this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER).leftOuterJoin(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)).where(JooqEndUser.END_USER.CUSTOMER_ID.in(new Long[]{customerId})).and(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).or(JooqEndUser.END_USER.EXTERNAL_END_USER_ID.equalIgnoreCase(username)).or(JooqEndUser.END_USER.PRIMARY_PHONE.equalIgnoreCase(username))).fetch();
      Iterator iterator = result.iterator();

      while(iterator.hasNext()) {
        org.jooq.Record record = (org.jooq.Record)iterator.next();
        EndUser endUser = (EndUser)((JooqEndUserRecord)record.into(JooqEndUser.END_USER)).into(EndUser.class);
        // Called once per row, so the last row read decides which user ends up in the membership.
        endUserGroupMembership.setEndUser(endUser);
        EndUserGroupDetails endUserGroupDetails = (EndUserGroupDetails)((JooqEndUserGroupDetailsRecord)record.into(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)).into(EndUserGroupDetails.class);
        membershipListForEndUser.add(endUserGroupDetails);
      }

      endUserGroupMembership.setEndUserGroupDetails(membershipListForEndUser);
      return endUserGroupMembership;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserGroupMembershipForUser", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * For a super admin, finds the named users across its customers: anyone in the super admin's own
   * customer, and in child customers only holders of a role other than END_USER. Names are matched
   * against username or email exactly. USER_ROLES is inner-joined, so a user with several
   * qualifying roles appears once per role.
   */
  @Override
  public List<EndUser> getAdminsAndUsersUnderSuperAdminAsUser(Long customerId, List<String> userName) {
    LOGGER.debug("getAdminsAndUsersUnderSuperAdminAsUser for customerId : {}", customerId);

    try {
      Set<String> set = new HashSet<>(userName);
      // Inside jOOQ's parentheses the OR reads: own customer, or another customer together with a
      // non-END_USER role. Both alternatives also require SUPERADMIN_ID to be the given id.
      List<EndUser> endUserList = (List)this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER)
              .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
              .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.equal(JooqEndUser.END_USER.USER_ID))
              .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(customerId))
              .and(JooqCustomer.CUSTOMER.ID.equal(customerId)
                      .or(JooqCustomer.CUSTOMER.ID.notEqual(customerId)
                              .and(JooqUserRoles.USER_ROLES.ROLE.notEqual("END_USER"))))
              .and(JooqEndUser.END_USER.USERNAME.in(set).or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(set)))
              .fetchInto(EndUser.class);
      return endUserList;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getAdminsAndUsersUnderSuperAdminAsUser: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Returns the customer's users whose username or email is one of the given names, with an exact
   * IN match after de-duplication through the set.
   */
  @Override
  public List<EndUser> getEndUsersForCustomer(Long customerId, List<String> userName) {
    LOGGER.debug("getEndUsersForCustomer for customerId : {}", customerId);
    try {
      Set<String> set = new HashSet<>(userName);
      List<EndUser> endUserList = (List)this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER)
              .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
              .and(JooqEndUser.END_USER.USERNAME.in(set).or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(set)))
              .fetchInto(EndUser.class);
      return endUserList;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUsersForCustomer: %s".formatted(customerId), e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Checks whether any proposed username alias is already someone's username, email or phone in
   * this customer, and changes the caller's list in place. It keeps only the aliases in use and
   * returns true, or clears the list and returns false. On a database error it only logs, then
   * clears the list and returns false, so callers cannot tell a failure apart from "none in use".
   * The list must be modifiable.
   */
  @Override
  public boolean isExistingUserByUsernameAlias(Long customerId, List<String> usernameAliases) {
    LOGGER.info("EndUserDao:isExistingUserByUsernameAlias - Verifying if any end user has configured a username alias as their username or email or phone.");
    try {
      Condition userCheckCondition = JooqEndUser.END_USER.USERNAME.in(usernameAliases)
              .or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(usernameAliases))
              .or(JooqEndUser.END_USER.PRIMARY_PHONE.in(usernameAliases));

      // The three selects return the username, email and phone of every matching user. The later
      // two are built on dslContext but rendered into the one UNION ALL statement, which runs on
      // readDslContext.
      List<String> matchedAliases = this.readDslContext.select(JooqEndUser.END_USER.USERNAME)
              .from(JooqEndUser.END_USER)
              .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition))
              .unionAll(this.dslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL)
                      .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition)))
              .unionAll(this.dslContext.select(JooqEndUser.END_USER.PRIMARY_PHONE)
                      .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition)))
              .fetchInto(String.class);

      // A user is matched only through one of their three values being an alias. So whenever
      // matchedAliases is non-empty, at least one alias survives retainAll. For example aliases
      // [a, b] and a user (x, a, p) give [a].
      if (matchedAliases.isEmpty()) {
        usernameAliases.clear();
        return false;
      } else {
        // Keep only the aliases that are already in use by an end user
        usernameAliases.retainAll(new HashSet<>(matchedAliases));
        return true;
      }
    } catch (DataAccessException e) {
      LOGGER.error("isExistingUserByUsernameAlias - Error while checking alias existence as username, email, or phone of another user", e);
    }
    // Reached only after a caught database error, so the caller's list is emptied on failure too.
    usernameAliases.clear();
    return false;
  }

  /**
   * Records a successful login by setting LAST_SUCCESSFUL_LOGIN to the current UTC time, matched
   * by user id and customer id. The three keys are evicted so the next cached lookup returns the
   * new login time.
   */
  @Caching(
          evict = {
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")
          }
  )
  @Override
  public void updateLoggedInSuccessTime(EndUser endUser) throws SystemException {
    LOGGER.debug("updateLoggedInSuccessTime for EndUser {} ", endUser);
    try {
      this.dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN, Utility.getCurrentTimestampInUTC()).where(JooqEndUser.END_USER.USER_ID.equal(endUser.getUserId())).and(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())).execute();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during updateSalesforceAccountId: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }

  /**
   * Login lookups, paged lists, chunked exports and password-expiry queries read through this
   * context; no write in this class uses it.
   */
  @Override
  public void setReadDslContext(DSLContext dslContext) {
    this.readDslContext = dslContext;
  }

    /**
     * Counts the rows that the chunked list methods will return, so callers can work out how many
     * chunks to fetch. With both flags false it counts every user of the customer, as
     * getEndUserListForCustomerAdmin lists them. The other branches repeat the joins of
     * getEndUserListForCustomerAdminWithRoleAndPassExp, including one row per role.
     */
    @Override
    public int getTotalEndUserCountForCustomerAdmin(long customerId, boolean roleRequired, boolean passExpRequired) {
        int count = 0;
        try {

            if (!roleRequired && !passExpRequired) {
                // fetchCount with a table and a condition counts the matching rows without any
                // join.
                count = readDslContext.fetchCount(JooqEndUser.END_USER, JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId));
            } else if (roleRequired && passExpRequired) {

                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)))
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));


            } else if (roleRequired) {

                // The extra and(...) after on(...) is added to the join condition, so it limits
                // which role rows join rather than filtering the result.
                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));

            } else { //passExpRequired

                // Reached only when passExpRequired is true and roleRequired is false. The inner
                // join leaves out users without a credentials row.
                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));

            }

        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching customer admin TotalEndUserCount for chunk calculation {}", e);
            throw new SystemException("Exception during getTotalEndUserCountForCustomerAdmin %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return count;
    }

    /**
     * Counts the rows getEndUserListForSuperAdmin will return in chunks, using the same customer
     * type and the same email patterns. getCustomerRoleForEnduserList runs before the try block,
     * so its failures are not turned into a SystemException.
     */
    @Override
    public int getTotalEndUserCountForSuperAdmin(Report report) {

        int count = 0;

        // The customer type comes from the customer whose EMAIL matches the report. When none
        // matches, it is the super-admin type, which then limits the count to super-admin
        // customers.
        String customerRole = getCustomerRoleForEnduserList(report);

        try {

            // The count covers all customers of that type under the super admin whose username
            // matches the report's customer email pattern, not only the single customer found
            // above.
            count = (dslContext
                    .selectCount()
                    .from(JooqEndUser.END_USER)
                    .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.eq(JooqEndUser.END_USER.CUSTOMER_ID))
                    .where(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.equal(customerRole)
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                            .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                            .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                                    Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getEndUserEmail()))))
                            .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                                    .generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .fetchOne(0, int.class));

        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching super admin TotalEndUserCount for chunk calculation {}", e);
            throw new SystemException("Exception during getTotalEndUserCountForSuperAdmin %s".formatted(report.getSuperAdminId()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

        return count;
    }


    /**
     * Returns one chunk of the customer's users with role and/or password expiry. The joins are
     * the same as in the matching count branches. Ordering by USER_ID keeps limit and offset
     * chunks from overlapping or skipping rows while the data does not change. fetchSize is passed
     * on to the JDBC driver as a hint for how many rows to pull at a time.
     */
    @Override
    public List<EndUser> getEndUserListForCustomerAdminWithRoleAndPassExp(long customerId, boolean roleRequired, boolean passExpRequired, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForCustomerAdminWithRoleAndPassExp method - customerId is {}, roleRequired is {}, passExpRequired is {}, limit is {}, fetchSize is {} and offset is {}",
                customerId, roleRequired, passExpRequired, limit, fetchSize, offset);
        try {
            List<EndUser> endUserList;

            if (roleRequired && passExpRequired) {

                // The stream holds an open cursor, so it sits in try-with-resources to close the
                // result set once collected.
                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)))
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            } else if (roleRequired) {

                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            } else  { //passExpRequired

                // The else branch also runs when both flags are false. It then inner-joins
                // credentials, which the count method's both-false branch does not do.
                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            }


            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching enduserList {}", e);
            throw new SystemException("Exception during getEndUserListForCustomerAdminWithRoleAndPassExp %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * One chunk of every user of the customer, ordered by USER_ID so that offsets stay stable,
     * streamed with the given fetch size.
     */
    @Override
    public List<EndUser> getEndUserListForCustomerAdmin(long customerId, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForCustomerAdmin method - customerId is {}, limit is {}, fetchSize is {} and offset is {}",
                customerId, limit, fetchSize, offset);
        try {

            // The stream is collected in full before the try-with-resources closes the cursor.
            try (Stream<EndUser> endUserStream = readDslContext
                    .select()
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .orderBy(JooqEndUser.END_USER.USER_ID)
                    .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                List<EndUser> endUserList = endUserStream.collect(Collectors.toList());
                LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());

                return endUserList;
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForCustomerAdmin: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * One chunk of the super-admin report, using the filters of getTotalEndUserCountForSuperAdmin.
     * USER_ID is added as the last sort key so that rows with equal customer creation time and
     * username keep a fixed order from chunk to chunk.
     */
    @Override
    public List<EndUser> getEndUserListForSuperAdmin(Report report, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForSuperAdmin method - superadmin is {}, limit is {}, fetchSize is {} and offset is {}",
                report.getSuperAdminId(), limit, fetchSize, offset);
        String customerRole = getCustomerRoleForEnduserList(report);
        try {
            // The customer username is selected under the alias "customer_email" so it maps into
            // the EndUser field of that name.
            try (Stream<EndUser> endUserStream = dslContext
                    .select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.equal(customerRole))
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                            .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                            .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                                    Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getEndUserEmail()))))
                            .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                                    .generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc(), JooqEndUser.END_USER.USER_ID)
                    .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                List<EndUser> endUserList = endUserStream.collect(Collectors.toList());
                LOGGER.debug("For super admin {}, endusers fetched in chunks are {}", report.getSuperAdminId(), endUserList.size());
                return endUserList;
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: " + report.getSuperAdminId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Finds users whose password expired on one of several calendar days in the past. Each value d
     * gives the window from the start of the day d days ago up to, but not including, the next
     * day. For example [1, 7] matches expiries on the day before today or on the day a week back.
     * The expiry must also be before now. The WHERE on the expiry column drops users without
     * credentials, so the left join acts as an inner join.
     */
    @Override
    public List<EndUser> getEndUsersWithPasswordExpired(Long customerId, boolean includeDisabledUser, List<Long> beforeNoOfDays) {

        List<EndUser> endUserList = new ArrayList<>();

        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();

        // The windows are built from a single UTC timestamp taken earlier, so every window lines
        // up with the same moment.
        List<Condition> dateConditions = beforeNoOfDays.stream()
                .map(days -> {
                    // Utility.truncateToDay sets where each window starts, and addDaysToTimeStamp
                    // adds one day for its end.
                    Timestamp start = Utility.truncateToDay(Utility.minusDaysFromTimeStamp(currentTimestampInUTC, days.intValue()));
                    Timestamp end = Utility.addDaysToTimeStamp(start, 1);
                    return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.ge(start)
                            .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lt(end));
                })
                .collect(Collectors.toList());

        try {

            // With disabled users included, no deletion filter applies. The else branch keeps only
            // rows whose flag is false, which also leaves out NULL flags.
            if (includeDisabledUser) {

                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lessThan(Utility.getCurrentTimestampInUTC()))
                        .and(DSL.or(dateConditions))
                        .fetchInto(EndUser.class);

            } else {

                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lessThan(Utility.getCurrentTimestampInUTC()))
                        .and(DSL.or(dateConditions))
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false))
                        .fetchInto(EndUser.class);

            }


        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersWithPasswordExpired", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

        return endUserList;
    }

    /**
     * Finds users whose password expiry falls in one of the day windows and also lies after the
     * current UTC time. The windows are built exactly as in getEndUsersWithPasswordExpired, from
     * the current time minus each value. An inner join on credentials keeps only users with a
     * credentials row.
     */
    @Override
    public List<EndUser> getEndUsersWithPasswordAboutToExpire(Long customerId, boolean includeDisabledUser, List<Long> noOfDaysAfter) {


        List<EndUser> endUserList = new ArrayList<>();
        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();

        // The same UTC timestamp feeds the windows and the greater-than test, so both parts of the
        // condition use one moment.
        List<Condition> dateConditions = noOfDaysAfter.stream()
                .map(days -> {
                    Timestamp start = Utility.truncateToDay(Utility.minusDaysFromTimeStamp(currentTimestampInUTC, days.intValue()));
                    Timestamp end = Utility.addDaysToTimeStamp(start, 1);
                    return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.ge(start)
                            .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lt(end));
                })
                .collect(Collectors.toList());

        try {

            if (includeDisabledUser) {

                // The disabled-users flag works as in the expired variant: when it is false, only
                // rows with MARK_FOR_DELETION false remain.
                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.greaterThan(currentTimestampInUTC))
                        .and(DSL.or(dateConditions))
                        .fetchInto(EndUser.class);

            } else {

                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.greaterThan(currentTimestampInUTC))
                        .and(DSL.or(dateConditions))
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false))
                        .fetchInto(EndUser.class);

            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersWithPasswordAboutToExpire", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return endUserList;

    }


    /**
     * This method is used to fetch info for enduser page
     *
     * @param customerId          customer id
     * @param sortOrderDesc       sorting order
     * @param page                page number
     * @param limit               count of records in a page
     * @param filterBy            filter on the logged in status of users
     * @param sortBy              name of the column to sort by
     * @param count               total count of records
     * @param fromDate            start of the date range
     * @param toDate              end of the date range
     * @param includeDisabledUser whether users marked for deletion are included
     * @return list of enduser
     * @throws SystemException SystemException object with the detailed exception description
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, boolean sortOrderDesc, int page, int limit, String filterBy, String sortBy, int count, String fromDate, String toDate, boolean includeDisabledUser) throws SystemException {
        // Both USER_ROLES and the credentials table are left-joined here, so users without a role
        // or without credentials still appear, with a null ROLE. A user with several role rows
        // still appears once per row.
        try {
            // set offset to 0 by default if count is less the offset
            LOGGER.debug("filter by logged in status of users");
            int offset = limit * (page - 1);
            if (count < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            // Sort lookup order: an END_USER column, then a credentials column (both joined here),
            // then username.
            Field<?> sortField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.USERNAME : JooqEndUser.END_USER.field(sortBy);
            if (sortField == null)
                sortField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);

            if (sortField == null)
                sortField = JooqEndUser.END_USER.USERNAME;


            SortField<?> sort = sortField.asc();
            if (sortOrderDesc) {
                sort = sortField.desc().nullsLast();
            }
            // For "havent_logged_in" the condition reads: (outside the range, or never logged in)
            // and created on or before the start date, with jOOQ's parentheses making the creation
            // test apply to both alternatives. Users created after the period began are not
            // reported as having stayed away.
            Condition condition = StringUtils.equalsIgnoreCase(filterBy, "havent_logged_in") ? DSL.not((generateDateCondition(fromDate, toDate))).or(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNull()).and(ifUserCreatedBeforeDate(fromDate)): generateDateCondition(fromDate, toDate);
             // Leaving out disabled users keeps only rows whose flag is false, so NULL flags are
             // left out as well.
             if (!includeDisabledUser) {
                 condition = condition.and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false));
             }
            List<EndUser> endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE)
                    .from(JooqEndUser.END_USER)
                    .leftJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .leftJoin(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .and(condition)
                    .orderBy(sort)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);


            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForPage: ".concat(customerId + ""), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * check if role is customer or super admin
     *
     * @param report report holding the super admin id and the customer email
     * @return the customer type, or the super admin role if none is found
     */
    private String getCustomerRoleForEnduserList(Report report) {
         // Looks up the type of the customer under this super admin whose EMAIL equals the trimmed
         // report email. fetchOne throws a TooManyRowsException if two such customers exist. Both
         // callers invoke this outside their try blocks, so that exception reaches them unwrapped.
         String customerRole = dslContext.select(JooqCustomer.CUSTOMER.CUSTOMER_TYPE).from(JooqCustomer.CUSTOMER)
                .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                .and(JooqCustomer.CUSTOMER.EMAIL.equal(StringUtils.trim(report.getCustomerEmail())))
                .fetchOne(JooqCustomer.CUSTOMER.CUSTOMER_TYPE);
        // An empty or missing type, as when no customer matches, falls back to the super-admin
        // role.
        return StringUtils.isEmpty(customerRole) ? Role.SUPER_ADMIN.getRole() : customerRole;
    }


    /**
     * sets registry Manager
     *
     * @param registryManager registry manager
     */
    public void setRegistryManager(RegistryManager registryManager) {
        this.registryManager = registryManager;
    }
}
