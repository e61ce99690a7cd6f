package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.UpdateSetMoreStep;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;

/**
 * This is the jOOQ-backed EndUserDao. All writes go through dslContext, which starts null and must
 * be assigned before any method is called.
 */
public class JdbcEndUserDao implements EndUserDao {

	/**
	 * The logger is named after the EndUserDao interface, so output appears under that category
	 * rather than this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

	private DSLContext dslContext = null;

	@Override
	@Caching(evict = {
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")})
	public EndUser updateEndUser(EndUser endUser) throws SystemException {
		LOGGER.trace("updateEndUser : {} ", endUser);
		try {
			// A null or empty locale is stored as Locale.ENGLISH's language code, "en", so
			// PREFERRED_LOCALE is never left blank by this method.
			String preferredLocale = StringUtils.isEmpty(endUser.getPreferredLocale()) ? Locale.ENGLISH.getLanguage() : endUser.getPreferredLocale();

			// EXTERNAL_END_USER_ID is set from the primary email, not from any external id on the
			// argument. Both columns get the lowercased email, and a null email stays null.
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

			// MARK_FOR_DELETION is written only when it is non-null, so a null keeps the stored
			// value. Every other column above is written as given, and a null clears it.
			if(endUser.getMarkForDeletion()!=null) {
				updateSetMoreStep.set(END_USER.MARK_FOR_DELETION, endUser.getMarkForDeletion());
			}

			// The row is matched by USER_ID alone, and the affected-row count is ignored. If no
			// row matches, the input is still returned as if it had been saved.
			updateSetMoreStep.where(END_USER.USER_ID.equal(endUser.getUserId())).execute();

			// This mirrors on the returned object the lowercasing already written to the row, so
			// callers and the cache keys see the stored values.
			endUser.setPrimaryEmail(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			// This reads the email lowercased on the line above, so both fields match the row.
			endUser.setExternalEndUserId(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			return endUser;
		} catch ( DataAccessException e) {
			// The jOOQ failure is logged with its stack trace and rethrown as SystemException with
			// SQL_EXCEPTION_ERROR. The message carries the customer id.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during createEndUser: " + endUser.getCustomerId() + " ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Eviction works as in updateEndUser. The keys use the values passed in after the email is
	 * lowercased.
	 */
	@Override
	@Caching(evict = {
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")})
	public EndUser updateEndUserInReverificationProcess(EndUser endUser) throws SystemException {
		try {
			LOGGER.debug("JdbcEndUserDao updateEndUser : {} ", endUser);
			// The update is keyed by USER_ID only, and the updated-row count is not checked.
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

			// The lowercased email is copied back so the returned object matches the row.
			endUser.setPrimaryEmail(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			endUser.setExternalEndUserId(StringUtils.lowerCase(endUser.getPrimaryEmail()));
			return endUser;
		} catch ( DataAccessException e) {
			// As in updateEndUser, the jOOQ failure is logged, then wrapped with
			// SQL_EXCEPTION_ERROR and the customer id.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during createEndUser: " + endUser.getCustomerId() + " ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This also evicts the "<customerId>:USER:EMAIL" entry of fetchCustomerLicenseByType. For
	 * example, customerId 42 gives "42:USER:EMAIL". As elsewhere, eviction happens only after a
	 * successful delete.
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
			// Both customer id and user id must match, so a user id that belongs to another
			// customer deletes nothing and raises no error.
			dslContext.delete(END_USER).where(END_USER.CUSTOMER_ID.equal(endUser.getCustomerId()))
					.and(END_USER.USER_ID.equal(endUser.getUserId()))
					.execute();
		} catch (DataAccessException e) {
			// The message adds the first name to the customer id. The cause is kept for the
			// caller.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during deleteEndUser: " + endUser.getCustomerId() + " " + endUser.getFname(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
