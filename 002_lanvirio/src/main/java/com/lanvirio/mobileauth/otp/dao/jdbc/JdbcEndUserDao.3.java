package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import java.util.List;
import java.util.UUID;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;

/**
 * jOOQ-backed access to END_USER rows. Every query is filtered by CUSTOMER_ID, so rows from
 * another customer are never read or changed.
 */
public class JdbcEndUserDao implements EndUserDao {

	/**
	 * The log category is the EndUserDao interface name, not this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

	/**
	 * dslContext runs the updates, the inserts and the count checks. readDslContext runs only the
	 * list queries.
	 */
	private DSLContext dslContext = null;
	private DSLContext readDslContext = null;

	/**
	 * The cached entry is keyed by customerId joined with the username, the email or the phone, so
	 * all three keys are evicted. Spring evicts only after the method returns normally; if it
	 * throws, stale entries stay cached.
	 */
	@Override
	@Caching(evict = { 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.endUserKey"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.email"), 
			@CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUserKey.customerId)+#endUserKey.phone") 
			})
	public EndUser disableEndUser(EndUserKey endUserKey) throws SystemException {

		try {
			// This is a soft disable: the row stays and only MARK_FOR_DELETION is set. No matching
			// row means nothing is updated and no error is raised.
			dslContext.update(JooqEndUser.END_USER)
					.set(JooqEndUser.END_USER.MARK_FOR_DELETION, Boolean.TRUE)
					.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUserKey.getCustomerId()))
					.and(JooqEndUser.END_USER.USER_ID.equal(endUserKey.getEndUserId())).execute();

			// The row is re-read after the update so the returned entity carries the stored flag
			// and timestamp.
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
	 * The same three cache keys as disableEndUser are evicted, since the cached row's
	 * MARK_FOR_DELETION changes.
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

	@Override
	public List<EndUser> getEndUserListFromEmailList(long customerId, List<String> endUserEmailList)
			throws SystemException {
		try {
			// Emails are matched exactly as passed, with no lowercasing here. Bulk-inserted emails
			// are stored lowercased.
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
			// The input is lowercased and matched against either email or username, because
			// insertMultipleEndUsers stores both lowercased.
			Integer endUserCount = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(StringUtils.lowerCase(enduserEmail))
							.or(JooqEndUser.END_USER.USERNAME.equal(StringUtils.lowerCase(enduserEmail))))
					.and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(Boolean.TRUE)).fetchOne(0, Integer.class);

			// A null or zero count means no flagged user was found, so the result is false.
			return endUserCount != null && endUserCount > 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkMarkForDeletion: " + enduserEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public boolean checkIfPhoneNumberIsUnique(Long customerId) throws SystemException {
		try {
			// Only non-empty phones of length 8 or more are counted as distinct values.
			long distinctPhoneNumbers = dslContext.select(JooqEndUser.END_USER.PRIMARY_PHONE.countDistinct())
					.from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.notEqual(""))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.length().ge(8))
					.fetchOne(0, long.class);
			
			LOGGER.info("Total Number of distinct Phone Numbers which are not empty and length greater than 8: " + distinctPhoneNumbers);
			
			// Empty and null phones are counted together, so a user without a phone never makes
			// the result false.
			long emptyPhoneNumbers = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
					.and(JooqEndUser.END_USER.PRIMARY_PHONE.eq("").or(JooqEndUser.END_USER.PRIMARY_PHONE.isNull()))
					.fetchOne(0, long.class);

			LOGGER.info("Total Number of empty Phone Numbers: " + emptyPhoneNumbers);
			
			long endUserCount = dslContext.selectCount().from(JooqEndUser.END_USER)
					.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchOne(0, long.class);
			
			LOGGER.info("Total EndUsers: " + endUserCount);
			
			// The result is true when every user has either a distinct valid phone or none. For
			// example, 10 users with 3 empty phones and 7 distinct valid phones give 10 - 7 - 3 =
			// 0, which is true. If two of those users share a phone, distinct drops to 6 and the
			// result is 1, which is false. A non-empty phone shorter than 8 characters falls into
			// neither count, so it also makes the result false.
			boolean checkIfPhoneNumberIsUnique = (endUserCount - distinctPhoneNumbers - emptyPhoneNumbers) == 0;

			return checkIfPhoneNumberIsUnique;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkIfPhoneNumberIsUnique: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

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

	@Override
	public List<EndUser> getEndUserListWithRoleAndPassExp(long customerId, boolean roleRequired,
			boolean passExpRequired) throws SystemException {
		List<EndUser> endUserList;
		try {
			// BooleanUtils.isTrue on a primitive only boxes it, so this is the same as testing the
			// flag directly.
			if (BooleanUtils.isTrue(roleRequired) && BooleanUtils.isTrue(passExpRequired)) {
				// USER_ROLES is an inner join, so users without a role are left out, and a user
				// with several roles appears once per role. Credentials are left-joined, so a user
				// without a credentials row is kept with a null expiry date.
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
				endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
						.select(JooqUserRoles.USER_ROLES.ROLE)
						.from(JooqEndUser.END_USER).join(JooqUserRoles.USER_ROLES)
						.on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)))
						.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchInto(EndUser.class);
			} else {
				// This branch runs whenever roleRequired is false, whatever passExpRequired is.
				// Its credentials join is an inner join, so users without a credentials row are
				// left out.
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

			// The bound values must follow the column order of the insert above exactly. The
			// binding is positional, so a shifted value lands in the wrong column.
			for (EndUser endUser : endUsers) {
				// A fresh GUID is written onto the caller's object, so the caller can read the
				// generated id after the insert.
				endUser.setGuid(UUID.randomUUID().toString());
				// The flag becomes a non-null boolean before binding.
				Boolean markForDeletion = BooleanUtils.toBoolean(endUser.getMarkForDeletion());
				// Username and email are stored lowercased; checkMarkForDeletion relies on this.
				// The three timestamps come from separate calls, so they can differ slightly.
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
			// All bound rows go out in one batch execute. A database error surfaces as a single
			// SystemException for the whole call.
			batchBindStep.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during insertMultipleEndUsers", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
