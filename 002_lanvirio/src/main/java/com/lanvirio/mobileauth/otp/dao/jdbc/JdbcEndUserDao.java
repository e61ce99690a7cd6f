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

/**
 * Data access for the END_USER table through jOOQ. Every jOOQ DataAccessException is logged and
 * rethrown as a SystemException with SQL_EXCEPTION_ERROR, and the end-user lookup cache is evicted
 * whenever a user row changes.
 */
public class JdbcEndUserDao implements EndUserDao {

	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

	private DSLContext dslContext = null;
	RegistryManager registryManager;

	private DSLContext readDslContext = null;

	@Override
	@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#customerId)+#userNameOrEmail")
	public int updateIdpEnabledStatusOfEndUser(String userNameOrEmail, Long customerId, Boolean idpEnabled)
			throws SystemException {
		try {
			// A row matches if either its email or its username equals the argument, ignoring
			// case. The count can exceed 1 if one user's email equals another user's username, and
			// it is 0 if nothing matches.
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

	@Override
	public void updateIdpEnabledStatusOfEndUserList(List<String> usernameList, Long customerId, Boolean idpEnabled)
			throws SystemException {
		try {
			// The typed nulls are only bind placeholders. Each bind() call below must supply
			// values in the same order they appear here: IDP flag, timestamp, username, customer
			// id. Unlike the single-user update, the username here is matched exactly, not
			// case-insensitively.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.update(END_USER)
					.set(JooqEndUser.END_USER.IDP_ENABLED, (Boolean) null)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
					.where(JooqEndUser.END_USER.USERNAME.equal((String) null)
							.and(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null))));
			for (String username : usernameList) {
				// The timestamp is taken separately for each row, so rows in one batch may carry
				// slightly different times.
				batchBindStep.bind(idpEnabled, Utility.getCurrentTimestamp(), username, customerId);
			}
			batchBindStep.execute();
			// Cache keys are the customer id followed by the lookup value, so evicting by the
			// customer-id prefix drops every cached lookup for this customer. customerId must not
			// be null: toString() would throw after the rows are already updated, and that
			// exception is not wrapped.
			registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
					customerId.toString());

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserLoginByName: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void updateAuthTypeOfEndUserList(List<EndUser> endUserList, Long customerId, String authType)
			throws SystemException {
		try {
			// Placeholder order is auth type, username, customer id, which is the order bind()
			// must follow. LAST_UPDATED_DTTM is not touched by this update.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.update(END_USER)
							.set(JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, (String) null)
							.where(JooqEndUser.END_USER.USERNAME.equal((String) null)
									.and(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null))));
			for (EndUser endUser : endUserList) {
				// Each username is bound exactly as it is stored on the EndUser object.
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

	@Override
	public boolean isExistingEndUserByUserId(EndUserKey endUserKey) throws SystemException {
		try {
			int endUserCount = dslContext.selectCount().from(END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(Long.valueOf(endUserKey.getCustomerId())))
					.and(JooqEndUser.END_USER.USER_ID.equal(Long.valueOf(endUserKey.getEndUserId())))
					.fetchOne(0, int.class);

			// The user exists if any row matches both the customer id and the user id.
			boolean isValidEndUser = endUserCount > 0;
			return isValidEndUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during isExistingEndUserByUserId: " + endUserKey, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Evicts the cached lookups under the email, username and phone given on the input. It also
	 * evicts the customer's cached license entry, since adding a user changes it.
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
			// A null or empty locale is stored as "en".
			String preferredLocale = (StringUtils.isEmpty(endUser.getPreferredLocale())) ? Locale.ENGLISH.getLanguage()
					: endUser.getPreferredLocale();
			// A missing IDP flag is stored as false rather than null.
			Boolean isUserIdpEnabled = endUser.getIdpEnabled() != null ? endUser.getIdpEnabled() : Boolean.FALSE;
			// toBoolean maps null to false, so the column never receives null.
			Boolean markForDeletion = BooleanUtils.toBoolean(endUser.getMarkForDeletion());

			// The GUID is generated here rather than by the database. It is read back below from
			// the inserted row.
			endUser.setGuid(UUID.randomUUID().toString());
			// Username, primary email and alternate email are stored lower-cased.
			// EXTERNAL_END_USER_ID is filled from the lower-cased primary email, not from the
			// username.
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
			// USER_ID is assigned by the database on insert, and RETURNING is the only way it
			// reaches the caller.
			endUser.setUserId(endUserRecord.getValue(END_USER.USER_ID));
			endUser.setGuid(endUserRecord.getValue(END_USER.GUID));
			
			// Returns the same object it was given, now carrying the new id and GUID.
			return endUser;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during createEndUser: " + endUser.getCustomerId() + " " + endUser.getFname(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
