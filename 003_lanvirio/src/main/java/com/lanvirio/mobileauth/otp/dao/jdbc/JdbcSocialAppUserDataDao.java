/*
 * Reads and writes rows of the social app user data table through a jOOQ DSLContext, which must be
 * injected with setDslContext before any other method is called. Insert, update and the two
 * deletes each pick out rows by a different set of columns. Every DataAccessException is logged
 * and rethrown as a SystemException with SQL_EXCEPTION_ERROR. The report method asks eight private
 * helpers for optional filters, each returning null for a blank or "NONE" input, and swaps each
 * null for a filler condition before joining them with AND. The count method runs five count
 * queries for one customer and packs the results into an audit object.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SocialAppUserDataDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SocialAppUsersReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook.GenerateSocialAppDataAudit;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * JdbcSocialAppUserDataDao implementation for core dao interface
 * SocialAppUserDataDao.java
 */
public class JdbcSocialAppUserDataDao implements SocialAppUserDataDao {

	private static final Logger LOGGER = LogManager.getLogger(JdbcSocialAppUserDataDao.class);

	/**
	 * Stays null until setDslContext runs; every data method dereferences it without a check, so
	 * calling one first ends in a NullPointerException rather than a SystemException.
	 */
	private DSLContext dslContext = null;

	/**
	 * Inserts the social app user data
	 */
	@Override
	public Long insertSocialAppUserData(SocialAppUserData userData) {
		LOGGER.debug("JdbcSocialAppUserDataDao insertSocialAppUserData", userData);

		try {

			// Writes every column the caller supplies and stamps both the created and last-updated
			// times with the current time. returningResult asks the database to hand back the
			// generated ID in the same statement, so no second query is needed.
			org.jooq.Record userDataRecord = dslContext.insertInto(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID, userData.getCustomerId())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.COMPANY_NAME, userData.getCompanyName())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERID, userData.getAppUserid())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERNAME, userData.getAppUsername())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USER_EMAIL, userData.getAppUserEmail())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.SCOPE_ID, userData.getScopeId())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_NAME, userData.getAppName())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER, userData.getIdentityProvider())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ACCESS_TOKEN, userData.getAccessToken())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.USER_INFO, userData.getUserInfo())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE, userData.getAge())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.GENDER, userData.getGender())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LOCATION, userData.getLocation())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.DEVICE, userData.getDevice())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CREATED_DTTM, Utility.getCurrentTimestamp())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.returningResult(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ID).fetchOne();
			// The generated key is written back into the caller's object, so after this call the
			// argument carries its new ID as well as returning it.
			userData.setId(userDataRecord.getValue(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ID));
			return userData.getId();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during insertSocialAppUserData", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Updates the social app user data
	 */
	@Override
	public void updateSocialAppUserData(SocialAppUserData userData) {
		LOGGER.debug("JdbcSocialAppUserDataDao updateSocialAppUserData");
		try {

			// Only the user name, token, user info, age, gender, location, device and last-updated
			// time change; company, email, scope, app name and provider keep their inserted
			// values. The row must match customer ID, app user ID and ID together; if none
			// matches, execute affects zero rows and the method returns normally.
			dslContext.update(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERNAME, userData.getAppUsername())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ACCESS_TOKEN, userData.getAccessToken())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.USER_INFO, userData.getUserInfo())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE, userData.getAge())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.GENDER, userData.getGender())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LOCATION, userData.getLocation())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.DEVICE, userData.getDevice())
					.set(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(userData.getCustomerId())
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERID.equal(userData.getAppUserid()))
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ID.equal(userData.getId())))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Error during updateSocialAppUserData", SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Gets the social app user data based on CustomerId
	 */
	@Override
	public List<SocialAppUserData> getSocialAppUserData(Long customerId) {
		LOGGER.debug("JdbcSocialAppUserDataDao getSocialAppUserData for customer: " + customerId);
		try {

			// fetchInto maps each row onto SocialAppUserData by column name; a customer with no
			// rows yields an empty list, not null.
			List<SocialAppUserData> appDataList = dslContext.select().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(customerId))
					.fetchInto(SocialAppUserData.class);
			return appDataList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getSocialAppUserData", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Gets the social app user data based on AppUserId, AppName, and CustomerId
	 */
	@Override
	public SocialAppUserData getSocialAppUserData(Long customerId, String appUserId, String appName) {
		LOGGER.debug("JdbcSocialAppUserDataDao getSocialAppUserData for customer: " + customerId);
		try {

			// All three values must match exactly.
			List<SocialAppUserData> appDataList = dslContext.select().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(customerId).and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERID.equal(appUserId)).and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_NAME.equal(appName)))
					.fetchInto(SocialAppUserData.class);
			// Only the first match is returned, in no set order. If nothing matches, get(0) throws
			// IndexOutOfBoundsException, which the DataAccessException handler does not catch, so
			// it reaches the caller as is.
			return appDataList.get(0);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getSocialAppUserData", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Deletes the social app user data
	 */
	@Override
	public Long deleteSocialAppUserData(SocialAppUserData userData) {
		LOGGER.debug("JdbcSocialAppUserDataDao - deleteSocialAppUserData : " + userData.getCustomerId());
		try {
			// The ID is read from the argument before the delete, so it is returned whatever the
			// delete removes, even when no row matched.
			Long userDataID = userData.getId();

			// Rows are chosen by customer, email and app name, not by ID. Every row sharing those
			// three values is removed; for example, two rows for the same email and app under one
			// customer both go.
			dslContext.delete(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(userData.getCustomerId())
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USER_EMAIL
									.equal(userData.getAppUserEmail()))
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_NAME.equal(userData.getAppName()))).execute();
			return userDataID;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);

			throw new SystemException("Exception during deleteSocialAppUserData : " + userData.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Deletes all social app user data for a customer
	 */
	@Override
	public void deleteSocialAppUserDataForCustomer(Long customerId) throws SystemException {
		LOGGER.debug("JdbcSocialAppUserDataDao - deleteSocialAppUserData : " + customerId);
		try {

			// Removes every row for the customer; a customer with no rows is not an error.
			dslContext.delete(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(customerId)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);

			throw new SystemException("Exception during deleteSocialAppUserData : " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Generates a social app users report from the list of customers associated from the report received as argument
	 */
	@Override
	public List<SocialAppUserData> generateSocialAppUserReport(SocialAppUsersReport report, List<Customer> customerList)
			throws SystemException {
		LOGGER.debug("JdbcSocialAppUserDataDao generateSSOReport:" + report.toString());
		try {

			// Each helper returns null when its part of the report is absent, so the query below
			// only narrows on the filters that were actually given.
			Condition conditionCompany = getCompanyCondition(report.getCompany());
			Condition conditionCustomerId = getCustomerIdCondition(report, customerList);
			Condition conditionEndUser = getEndUserEmailCondition(report.getUserEmail());
			Condition conditonDate = getDateCondition(report.getFromDate(), report.getToDate());
			Condition conditionAppName = getAppNameCondition(report.getAppName());
			Condition conditionAge = getAgeCondition(report.getAgeRange());
			Condition conditionGender = getGenderCondition(report.getGender());
			Condition conditionDevice = getDeviceCondition(report.getDevice());

			// CUSTOMER_ID <> 0 serves as the filler in place of any absent filter, keeping the
			// chain of and(...) calls fixed while leaving the result unchanged for every row whose
			// customer ID is not zero. With only a company given, the query becomes the company
			// LIKE followed by seven copies of this filler.
			Condition dummyCondition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.notEqual(0L);

			// Results are sorted by company name, then by user email, so rows for one company
			// appear together.
			List<SocialAppUserData> generateUserAppDataList = dslContext.select().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(conditionCompany != null ? conditionCompany : dummyCondition)
					.and(conditionCustomerId != null ? conditionCustomerId : dummyCondition)
					.and(conditionEndUser != null ? conditionEndUser : dummyCondition)
					.and(conditonDate != null ? conditonDate : dummyCondition)
					.and(conditionAppName != null ? conditionAppName : dummyCondition)
					.and(conditionAge != null ? conditionAge : dummyCondition)
					.and(conditionGender != null ? conditionGender : dummyCondition)
					.and(conditionDevice != null ? conditionDevice : dummyCondition)
					.orderBy(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.COMPANY_NAME,
							JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USER_EMAIL)
					.fetchInto(SocialAppUserData.class);

			return generateUserAppDataList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during generateSocialAppUserReport : " + report.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Generates the social users count by each social app
	 */
	@Override
	public GenerateSocialAppDataAudit generateSocialUsersCountByApp(SocialAppUsersReport report,
			List<Customer> customerList) throws SystemException {
		LOGGER.debug("JdbcSocialAppUserDataDao generateSocialUsersCountByApp" + report.getCustomerId());
		// Each figure is its own COUNT query, filtered only by the report's customer ID. Provider
		// names are matched without regard to case, and rows from any other provider are included
		// in the total but in none of the four provider counts. Each int result is widened to long
		// for the audit setters.
		try {

			// get total app users count
			Long totalCount = (long) dslContext.selectCount().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId()))
					.fetchOne(0, int.class);

			// get Facebook users count
			Long facebookCount = (long) dslContext.selectCount().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER.equalIgnoreCase("Facebook")
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId())))
					.fetchOne(0, int.class);

			// get Google users count
			Long googleCount = (long) dslContext.selectCount().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER.equalIgnoreCase("Google")
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId())))
					.fetchOne(0, int.class);

			// get Linkedin users count
			Long linkedinCount = (long) dslContext.selectCount().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER.equalIgnoreCase("LinkedIn")
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId())))
					.fetchOne(0, int.class);

			// get Twitter users count
			Long twitterCount = (long) dslContext.selectCount().from(JooqSocialAppUserData.SOCIAL_APP_USER_DATA)
					.where(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER.equalIgnoreCase("Twitter")
							.and(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId())))
					.fetchOne(0, int.class);

			// All five figures are set before return; a provider with no rows reports zero,
			// because COUNT always returns one row.
			GenerateSocialAppDataAudit audit = new GenerateSocialAppDataAudit();
			audit.setTotalCount(totalCount);
			audit.setFacebookCount(facebookCount);
			audit.setGoogleCount(googleCount);
			audit.setLinkedinCount(linkedinCount);
			audit.setTwitterCount(twitterCount);
			return audit;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during generateSocialUsersCountByApp : " + report.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * A blank or null name gives no filter. Otherwise the name goes through
	 * Utility.generateLikeClauseString and is matched case-insensitively with LIKE.
	 */
	private Condition getCompanyCondition(String companyName) {
		LOGGER.debug("company condition: " + companyName);

		Condition condition = null;
		if (!StringUtils.isBlank(companyName)) {

			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.COMPANY_NAME
					.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
		}

		return condition;
	}

	/**
	 * A customer ID on the report takes priority and limits the report to that one customer; the
	 * customer list is consulted only when that ID is null.
	 */
	private Condition getCustomerIdCondition(SocialAppUsersReport report, List<Customer> customerList) {
		LOGGER.debug("CustomerId condition id:{} and email:{}", report.getCustomerId(), report.getCustomerEmail());

		Condition condition = null;
		if (report.getCustomerId() != null) {
			// Customer Admin, get customer id
			LOGGER.debug("Customer Admin");

			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(report.getCustomerId());

		} else {
			// Super Admin
			LOGGER.debug("Super Admin");

			// An empty list leaves the condition null, so the report method puts in the filler and
			// no customer restriction applies at all.
			if (customerList.size() >= 1) {
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID.equal(customerList.get(0).getId());

				// Starts from the first customer and ORs on each of the others; for IDs 5 and 9
				// the result is CUSTOMER_ID = 5 OR CUSTOMER_ID = 9.
				for (int i = 1; i < customerList.size(); i++) {
					condition = condition.or(JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID
							.equal(customerList.get(i).getId()));
				}
			}
		}
		return condition;
	}

	private Condition getEndUserEmailCondition(String userEmail) {
		LOGGER.debug("user email conidition: " + userEmail);

		Condition condition = null;
		if (!StringUtils.isBlank(userEmail)) {

			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USER_EMAIL
					.likeIgnoreCase(Utility.generateLikeClauseString(userEmail));
		}

		return condition;
	}

	/**
	 * Filters on the last-updated time, not the created time. The start and end strings go through
	 * separate Utility converters.
	 */
	private Condition getDateCondition(String fromDate, String toDate) {
		LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);

		Condition condition = null;
		// With both dates given, between keeps rows whose timestamp equals either end as well as
		// those in between.
		if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
			Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM.between(timestampFrom,
					timestampTo);

		} else {
			// Only a start date gives an open-ended lower bound, inclusive via ge.
			if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
				Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
				LOGGER.debug("timeStamFrom: " + timestampFrom);
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM.ge(timestampFrom);

			} else {
				// Only an end date gives an inclusive upper bound via le. With neither date given,
				// every branch is skipped and null is returned.
				if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
					Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
					LOGGER.debug("timestampTo: " + timestampTo);
					condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM.le(timestampTo);
				}
			}
		}
		return condition;
	}

	/**
	 * Same LIKE approach as the company filter, applied to the app name column.
	 */
	private Condition getAppNameCondition(String appName) {
		LOGGER.debug("application name condition: " + appName);

		Condition condition = null;

		if (!StringUtils.isBlank(appName)) {

			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_NAME
					.likeIgnoreCase(Utility.generateLikeClauseString(appName));

		}

		return condition;
	}

	/**
	 * Maps one of five bucket keys to a range on the AGE column, with bounds taken from
	 * OAuthConstants.AGE. The between cases include both bounds, while the lowest and highest
	 * buckets use strict less-than and greater-than.
	 */
	private Condition getAgeCondition(String ageRange) {
		LOGGER.debug("age condition ageRange: " + ageRange);

		Condition condition = null;
		// Blank and "NONE" both mean no age filter.
		if (!StringUtils.isBlank(ageRange) && !ageRange.equals("NONE")) {

			// A key not among the five cases matches no branch and leaves the condition null, so
			// an unknown bucket filters nothing rather than failing.
			switch (ageRange) {
			case "below18":
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE.lessThan(OAuthConstants.AGE.AGE18);
				break;
			case "18to24":
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE.between(OAuthConstants.AGE.AGE18,
						OAuthConstants.AGE.AGE24);
				break;
			case "25to35":
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE.between(OAuthConstants.AGE.AGE25,
						OAuthConstants.AGE.AGE35);
				break;
			case "36to50":
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE.between(OAuthConstants.AGE.AGE36,
						OAuthConstants.AGE.AGE50);
				break;
			case "above50":
				condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE.greaterThan(OAuthConstants.AGE.AGE50);
				break;
			}
		}
		return condition;
	}

	/**
	 * Unlike the LIKE filters, gender must equal the stored value exactly; "NONE" or a blank value
	 * means no filter.
	 */
	private Condition getGenderCondition(String gender) {
		LOGGER.debug("gender condition: " + gender);

		Condition condition = null;
		if (!StringUtils.isBlank(gender) && !gender.equals("NONE")) {
			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.GENDER.equal(gender);
		}
		return condition;
	}

	/**
	 * Exact match on the device column, with the same "NONE" and blank handling as gender.
	 */
	private Condition getDeviceCondition(String device) {
		LOGGER.debug("device condition: " + device);

		Condition condition = null;
		if (!StringUtils.isBlank(device) && !device.equals("NONE")) {
			condition = JooqSocialAppUserData.SOCIAL_APP_USER_DATA.DEVICE.equal(device);
		}
		return condition;
	}

	/**
	 * Returns whatever context was last injected, or null if none was.
	 */
	public DSLContext getDslContext() {
		return dslContext;
	}

	/**
	 * Must be called before any data method; the context is stored as given and shared by all
	 * later queries on this instance.
	 */
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
}
