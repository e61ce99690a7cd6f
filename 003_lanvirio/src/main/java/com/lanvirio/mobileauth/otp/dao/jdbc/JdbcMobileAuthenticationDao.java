/*
 * Reads and writes rows of the MOBILE_AUTHENTICATION table through jOOQ. Most rows are keyed by
 * the pair of customer id and user id, but some methods match on end-user email, registration id
 * or GUID instead. Every method builds one statement on the shared DSLContext, which must be
 * injected through setDslContext first; until then the field is null and each call fails with a
 * NullPointerException that the catch blocks do not handle. Each method catches only jOOQ's
 * DataAccessException, logs it and rethrows it as a SystemException with
 * SystemErrorCode.SQL_EXCEPTION_ERROR, so callers see one exception type for database failures.
 * Update and delete methods change every matching row, not only the first.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.MobileAuthenticationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileAuthenticationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * Jdbc implementation of Mobile Authentication dao interface.
 */
public class JdbcMobileAuthenticationDao implements MobileAuthenticationDao {

	/**
	 * The logger is named after the MobileAuthenticationDao interface, so messages from this class
	 * are filed under that category.
	 */
	private static final Logger LOGGER = LogManager.getLogger(MobileAuthenticationDao.class.getName());

	/**
	 * Every method reads this one field and only the setter assigns it, so all queries run against
	 * whichever context was set last.
	 */
	private DSLContext dslContext = null;

	/**
	 * @param dslContext the dslContext to set
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * Create a record for EndUser's Mobile Authentication details in the
	 * database
	 * 
	 * @param mobileAuth
	 *            the mobile Authentication details stored in
	 *            {@link MobileAuthentication} bean
	 * 
	 */
	@Override
	public void insertMobileAuthentication(MobileAuthentication mobileAuth) {
		LOGGER.debug("JdbcMobileAuthenticationDao insertMobileAuthentication");
		try {
			// Both timestamp columns are filled from their own Utility.getCurrentTimestamp() call.
			// USING_NEW_IOS_APP is not set, so that column gets whatever the database supplies for
			// an omitted column. The returned row count is ignored.
			dslContext.insertInto(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL, mobileAuth.getEndUserEmail())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.ENCRYPTION_KEY, mobileAuth.getEncryptionKey())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, mobileAuth.getRegistrationId())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID, mobileAuth.getCustomerId())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID, mobileAuth.getUserId())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID, mobileAuth.getGuid())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, mobileAuth.getDeviceType())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.APP_VERSION, mobileAuth.getAppVersion())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_DTTM,
							Utility.getCurrentTimestamp())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestamp())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.ANDROID_CLOUD_MESSAGING,
							mobileAuth.getAndroidCloudMessaging())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_ENCRYPTED, mobileAuth.getIsEncrypted())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_VOICE_CONFIGURED,
							mobileAuth.getIsVoiceConfigured())
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The email goes into the message so the failing registration can be traced. A null
			// mobileAuth would already have thrown a NullPointerException while the statement was
			// built, and this catch does not handle that.
			throw new SystemException("Exception during insertMobileAuthentication: EndUser: "
					+ mobileAuth.getEndUserEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Retrieve MobileAuthentication details of an EndUser from the database
	 * 
	 * @param customerId
	 *            the customer id of the end user
	 * @param userId
	 *            the user id for which the Mobile Authentication details are
	 *            to be retrieved.
	 * @return the retrieved EndUsers Mobile Authentication details
	 * 
	 */
	@Override
	public MobileAuthentication getMobileAuthentication(Long customerId, Long userId) {
		LOGGER.debug("JdbcMobileAuthenticationDao getMobileAuthentication");
		try {
			// fetchAny yields one matching row or null. If several rows share the customer and
			// user pair, the query does not fix which one comes back.
			JooqMobileAuthenticationRecord mobileAuthenticationRecord = (JooqMobileAuthenticationRecord) dslContext.select().from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(userId)).fetchAny();
			// When nothing matches, an empty bean is returned instead of null, so callers must
			// inspect its fields, not the reference, to detect absence. into() copies columns onto
			// bean properties of matching names.
			return mobileAuthenticationRecord != null ? mobileAuthenticationRecord.into(MobileAuthentication.class)
					: new MobileAuthentication();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getMobileAuthentication: EndUser: " + userId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Update the mobile authentication details for an end user in the database
	 * 
	 * @param mobileAuth
	 *            the Mobile Authentication details stored in
	 *            {@link MobileAuthentication} bean
	 * 
	 */
	@Override
	public void updateMobile(MobileAuthentication mobileAuth) {
		// The log text and the exception message below name updateSecretKey, so search for that
		// name when tracing this method in logs.
		LOGGER.debug("JdbcMobileAuthenticationDao updateSecretKey");
		try {
			// Overwrites the listed columns on every row matching the user and customer ids.
			// END_USER_EMAIL, CUSTOMER_ID, USER_ID and REGISTRATION_DTTM keep their values. A null
			// bean property is written as NULL, so the caller must pass a fully populated bean
			// rather than only the changed fields. The execute() count is discarded, so an update
			// that matches no row passes silently.
			dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION).set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.ENCRYPTION_KEY, mobileAuth.getEncryptionKey())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, mobileAuth.getRegistrationId())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, mobileAuth.getDeviceType())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.APP_VERSION, mobileAuth.getAppVersion())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_VOICE_CONFIGURED,
							mobileAuth.getIsVoiceConfigured())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestamp())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.ANDROID_CLOUD_MESSAGING,
							mobileAuth.getAndroidCloudMessaging())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USING_NEW_IOS_APP, mobileAuth.getUsingNewIosApp())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_ENCRYPTED, mobileAuth.getIsEncrypted())
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID, mobileAuth.getGuid())
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(mobileAuth.getUserId()))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(mobileAuth.getCustomerId()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateSecretKey: EndUser: " + mobileAuth.getEndUserEmail(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Delete MobileAuthentication Details
	 * 
	 * @param customerId
	 *            the customer id of the end user
	 * @param userId
	 *            the user id for which the Mobile Authentication details is to
	 *            be deleted.
	 * 
	 */
	@Override
	public void deleteMobileAuthentication(Long customerId, Long userId) {
		LOGGER.debug("JdbcMobileAuthenticationDao deleteMobileAuthentication");
		try {
			// Removes every row for the pair. A pair with no rows deletes nothing and raises no
			// error.
			dslContext.delete(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
			.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(userId)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcMobileAuthenicationDao deleteMobileAuthentication: EndUser: " + userId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Deletes the rows of many users in one JDBC batch instead of one round trip per user.
	 */
	@Override
	public void deleteMultipleMobileAuthentications(List<EndUser> endUsers) {
		LOGGER.debug("deleteMultipleMobileAuthentications");
		try {
			// The statement is built once with two placeholders, and the cast nulls only give them
			// their type. Each bind call supplies its values in placeholder order, customer id
			// first and user id second; swapping them would match the wrong rows.
			BatchBindStep batchBindStep = dslContext
					.batch(dslContext.delete(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
							.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal((Long) null))
							.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal((Long) null)));
			// One bind per end user. A user listed twice gets the same delete twice, and the
			// second run finds nothing left.
			for (EndUser endUser : endUsers) {
				batchBindStep.bind(endUser.getCustomerId(), endUser.getUserId());
			}
			// Sends all bound deletes together. A DataAccessException from any of them surfaces
			// here and is wrapped below.
			batchBindStep.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteMultipleMobileAuthentications", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Delete MobileAuthentication Details of all the End Users in the Database
	 * for a customer
	 * 
	 * @param customerId
	 *            the customerId whose End Users Mobile Authentication details
	 *            are to be deleted.
	 * 
	 */
	@Override
	public void deleteEndUsersMobileAuth(Long customerId) {
		LOGGER.debug("JdbcMobileAuthenticationDao deleteEndUsersMobileAuth");
		try {
			
			// Clears every row of the customer regardless of user. For example, customer 7 with
			// rows for users 1, 2 and 3 loses all three.
			dslContext.delete(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
			.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId)).execute();
					
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcMobileAuthenicationDao deleteEndUsersMobileAuth: CustomerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Checks if the given user is registered for Mobile Authentication
	 * service in the database
	 * 
	 * @param customerId
	 *            the customer id of the end user
	 * @param userId
	 *            the user id for which registration is to be checked
	 * @return true if user is registered, else false
	 * 
	 */
	@Override
	public boolean isRegisteredForMobileAuthentication(Long customerId, Long userId) {
		LOGGER.debug("JdbcMobileAuthenticationDao isRegisteredForMobileAuthentication");
		try {
			// selectCount always yields one row, so fetchOne(0, int.class) reads the count from
			// its first column.
			int count = dslContext.selectCount().from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(userId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);
			// Any number of matching rows counts as registered. For example, a count of 2 for the
			// pair still returns true.
			return (count > 0);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcMobileAuthenicationDao isRegisteredForSoftToken: EndUser: " + userId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Checks if voice configured for EndUser
	 * 
	 * @param customerId
	 *            the customer id of the end user
	 * @param userId
	 *            the user id to be checked for voice configured
	 * @return true if user is voice configured, else false
	 * 
	 */
	@Override
	public boolean isRegisteredForVoiceAuthentication(Long customerId, Long userId) {
		LOGGER.debug("JdbcMobileAuthenticationDao isRegisteredForMobileAuthentication");
		try {
			// The nested and() still means customer AND user AND voice flag true. Rows whose
			// IS_VOICE_CONFIGURED is false or NULL are not counted, so a user registered without
			// voice gets false.
			int count = dslContext.selectCount().from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(userId)
							.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_VOICE_CONFIGURED
									.equal(true))).fetchOne(0, int.class);
			return (count > 0);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JdbcMobileAuthenicationDao isRegisteredForSoftToken: EndUser: " + userId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Checks by user id alone, across all customers, and counts only rows whose GUID is not NULL.
	 */
	@Override
	public boolean isGuidPresent(Long userId) {
		LOGGER.debug("JdbcMobileAuthenticationDao isGuidPresent");
		try {
			Integer count = dslContext.selectCount().from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID.equal(userId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID.isNotNull())
					.fetchOne(0, Integer.class);
			// The null guard makes a missing count read as absent rather than failing on unboxing.
			return count != null && count > 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao isGuidPresent: userId: " + userId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Finds a row by registration id and returns its IS_ENCRYPTED value, read through the mapped
	 * bean.
	 */
	@Override
	public boolean isEncryptionSupported(String registrationId) {
		LOGGER.debug("JdbcMobileAuthenticationDao isEncryptionSupported");
		try {
			JooqMobileAuthenticationRecord mobileAuthenticationRecord = (JooqMobileAuthenticationRecord) dslContext.select()
					.from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(registrationId))
					.fetchAny();
			return mobileAuthenticationRecord != null
					? mobileAuthenticationRecord.into(MobileAuthentication.class).getIsEncrypted()
					: (new MobileAuthentication() != null);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao isEncryptionSupported",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Sets the encrypted flag on every row carrying this registration id. An unknown id changes no
	 * row and raises no error.
	 */
	@Override
	public void updateEncryptionSupport(String registrationId) {
		LOGGER.debug("JdbcMobileAuthenticationDao updateEncryptionSupport");
		try {
			dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_ENCRYPTED, true)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(registrationId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao updateEncryptionSupport",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * True only when one row matches email, registration id and device type together. For example,
	 * the same registration id stored under another email gives false.
	 */
	@Override
	public boolean isUserDeviceOwner(String userName, String registrationId, String deviceType) {
		LOGGER.debug("JdbcMobileAuthenticationDao isUserDeviceOwner");
		try {
			JooqMobileAuthenticationRecord record = (JooqMobileAuthenticationRecord) dslContext.select().from(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(userName))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(registrationId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal(deviceType))
					.fetchAny();
			return record != null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao isUserDeviceOwner",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * No customer id is in the condition, so the version is written to every row for that email
	 * and device type, in every customer.
	 */
	@Override
	public void updateAppVersion(String userName, String deviceType, String appVersion) {
		LOGGER.debug("JdbcMobileAuthenticationDao updateAppVersion");
		try {
			dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.APP_VERSION, appVersion)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(userName))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal(deviceType))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao updateAppVersion",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Replaces the token on the email's rows whose device type is exactly "ANDROID", across
	 * customers. It also sets ANDROID_CLOUD_MESSAGING to "FCM", so a row holding another value
	 * there is switched when its token is refreshed.
	 */
	@Override
	public void updateRefreshedFcmToken(String endUserEmail, String updatedFcmToken) {
		LOGGER.debug("JdbcMobileAuthenticationDao updateRefreshedFcmToken");
		try {
			dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.ANDROID_CLOUD_MESSAGING, "FCM")
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(endUserEmail))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("ANDROID")).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao updateRefreshedFcmToken",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns the USING_NEW_IOS_APP value of one matching row. When nothing matches, it returns
	 * Boolean.TRUE.
	 */
	@Override
	public boolean usingNewIosMobileApp(String registrationId) {
		LOGGER.debug("JdbcMobileAuthenticationDao usingNewIosMobileApp");
		try {
			JooqMobileAuthenticationRecord record = (JooqMobileAuthenticationRecord) dslContext.select()
					.from(JooqMobileAuthentication.MOBILE_AUTHENTICATION).where(
							JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(
									registrationId))
					.fetchAny();
			return record != null ? record.into(MobileAuthentication.class).getUsingNewIosApp() : Boolean.TRUE;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JdbcMobileAuthenticationDao usingNewIosMobileApp",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Acts as a compare-and-set. The new token is written only where an "IOS" row for the email
	 * still holds oldFcmToken, so a stale or repeated refresh changes nothing.
	 */
	@Override
	public Integer updateRefreshedFcmTokenApple(String endUserEmail, String updatedFcmToken, String oldFcmToken) {
		LOGGER.debug(
				"JdbcMobileAuthenticationDao updateRefreshedFcmTokenApple, endUserEmail :  {} updatedFcmToken :  {}, oldFcmToken :  {} ",
				endUserEmail, updatedFcmToken, oldFcmToken);
		try {
			// The returned row count tells callers whether the swap happened. For example, a row
			// holding token A returns 1 for old A, new B; repeating the same call returns 0
			// because the row now holds B.
			return dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(endUserEmail))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("IOS"))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(oldFcmToken)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateRefreshedFcmTokenApple",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	
	/**
	 * Changes both token and device type of a row currently marked "IOS", guarded by the old token
	 * as in the Apple token refresh above. It returns how many rows changed.
	 */
	@Override
	public Integer updateDeviceTypeAndTokenApple(String guid, String endUserEmail, String updatedFcmToken,
			String oldFcmToken, String newDeviceType, Long customerId) {
		LOGGER.debug("JdbcMobileAuthenticationDao updateDeviceTypeAndTokenApple, guid: {}, email: {}, newDeviceType: {}", guid, endUserEmail, newDeviceType);
		try {
			// A GUID with visible characters is used as the key. Otherwise the email path runs;
			// for example, a GUID of two spaces fails isNotBlank and falls through.
			if (StringUtils.isNotBlank(guid) && StringUtils.isNotEmpty(guid)) {
				return dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
						.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
						.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, newDeviceType)
						.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID.equal(guid))
						.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("IOS"))
						.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(oldFcmToken)).execute();
			} 
			// Fallback when no GUID is usable. Scoping by customer id leaves rows with the same
			// email under other customers untouched.
			return dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, newDeviceType)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(endUserEmail))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("IOS"))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(oldFcmToken)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateDeviceTypeAndToken",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	

	
	/**
	 * Mirror of the Apple variant for rows currently marked "ANDROID", with the same GUID-first
	 * choice and old-token guard. After a row moves to "IOS" here, only the Apple variant can
	 * match it again.
	 */
	@Override
	public Integer updateDeviceTypeAndToken(String guid, String endUserEmail, String updatedFcmToken,
			String oldFcmToken, String newDeviceType, Long customerId) {
		LOGGER.debug("JdbcMobileAuthenticationDao updateDeviceTypeAndToken, email: {}, newDeviceType: {}", endUserEmail, newDeviceType);
		try {
			// The same GUID test as the Apple variant: a null, empty or whitespace-only GUID sends
			// the call to the email and customer path.
			if (StringUtils.isNotBlank(guid) && StringUtils.isNotEmpty(guid)) {
				return dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
						.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
						.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, newDeviceType)
						.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID.equal(guid))
						.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("ANDROID"))
						.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(oldFcmToken)).execute();
			} 
			// Fallback keyed by email and customer id. Like the GUID path, it needs both the
			// "ANDROID" type and the old token to still match, otherwise it returns 0.
			return dslContext.update(JooqMobileAuthentication.MOBILE_AUTHENTICATION)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID, updatedFcmToken)
					.set(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE, newDeviceType)
					.where(JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL
							.equal(endUserEmail))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID.equal(customerId))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE.equal("ANDROID"))
					.and(JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID.equal(oldFcmToken)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateDeviceTypeAndToken",
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
