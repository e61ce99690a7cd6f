/*
 * Reads and writes customer license rows through jOOQ, sometimes joined with the customer, license
 * plan type and plugin version history tables. Most queries run on readDslContext and most writes
 * on dslContext, so both setters must be called before any other method. Most methods catch jOOQ's
 * DataAccessException, log it and rethrow it as a SystemException with SQL_EXCEPTION_ERROR. The
 * report and reminder queries are assembled from small private Condition builders. Each builder
 * returns null when its filter is absent, and the pieces are merged pairwise through
 * Utility.returnJoinedCondition. Single-row lookups return an empty CustomerLicense instead of
 * null when nothing matches.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense.CUSTOMER_LICENSE;

import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.license.LicensePlanTypeRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginVersionHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginVersionHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicenseRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Implements CustomerLicenseDao on jOOQ. The class holds no state beyond the two injected
 * DSLContext instances, so it adds no per-call state of its own.
 */
public class JdbcCustomerLicenseDao implements CustomerLicenseDao {

	/**
	 * The logger is named after the CustomerLicenseDao interface, not this class, so log
	 * configuration must target that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(CustomerLicenseDao.class.getName());

	/**
	 * Used for every insert, update, delete and batch, and also for two aggregate reads. It stays
	 * null until setDslContext is called, and any method that uses it fails before then.
	 */
	private DSLContext dslContext = null;
	/**
	 * Used for most SELECT queries. It stays null until setReadDslContext is called, so that
	 * setter must run before any read.
	 */
	private DSLContext readDslContext = null;

	/**
	 * Matches on the row's own ID column, not on CUSTOMER_ID, even though the parameter and the
	 * log text say customer. fetchAny takes the first row if several match, and finds at most one
	 * when ID is unique.
	 */
	@Override
	public CustomerLicense getCustomerLicense(long id) throws SystemException {

		try {
			LOGGER.debug("getCustomerLicense CustomerId: {}", id);
			JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.ID.equal(id))
					.fetchAny();
			// A miss returns a new, unpopulated CustomerLicense rather than null, so callers must
			// test its fields, not test for null.
			return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicense: customerId: " + id, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Compares LICENSE_TYPE to licenseType.toString() without regard to case. fetchOne throws
	 * jOOQ's TooManyRowsException, a DataAccessException, when the customer has two or more rows
	 * of that type, and the catch block turns that into a SystemException.
	 */
	@Override
	public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, LicenseType licenseType) {
		try {
			LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicenseType Customer: {} License: {}", customerId, licenseType);
			JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType.toString())))
					.fetchOne();
			return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId +
					"license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Adds up NO_OF_USERS over every row whose customer is in the given list, whose type equals
	 * licenseType exactly, and whose expiry is strictly after the current UTC time. For example,
	 * two such customers with 5 and 10 users give 15, and an expired third row adds nothing. jOOQ
	 * renders an empty id list as a condition that matches no rows. Unlike most reads here, this
	 * query runs on dslContext.
	 */
	@Override
	public Long getCountOfUsersLicenseForCustomersUnderSuperadmin(List<Long> customerIDListForSuperadmin, String licenseType) {
		try {
			Long sum = dslContext.select(DSL.sum(CUSTOMER_LICENSE.NO_OF_USERS)).from(CUSTOMER_LICENSE)
					.where(CUSTOMER_LICENSE.CUSTOMER_ID.in(customerIDListForSuperadmin)
							.and(CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType))
							.and(CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.greaterThan(Utility.getCurrentTimestampInUTC())))
					.fetchOne(0, long.class);
	
			return sum;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCountOfUsersLicenseForCustomersUnderSuperadmin: ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Same lookup as the LicenseType overload, but it matches on the enum's name() instead of
	 * toString(). The comparison ignores case, and two or more matching rows raise an exception
	 * through fetchOne.
	 */
	@Override
	public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, HiddenLicenseType licenseType) {
		try {
			LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicenseType Customer: {} License: {}", customerId, licenseType);
			JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType.name())))
					.fetchOne();
			return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId +
					"license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns the customer's licenses whose type is in the given list, keyed by the LICENSE_TYPE
	 * column value. jOOQ's fetchMap throws InvalidResultException, a DataAccessException, if two
	 * rows share the same type, so a customer with duplicate types ends in a SystemException
	 * rather than a partial map.
	 */
	@Override
	public Map<String, CustomerLicense> getCustomerLicenseByLicenseType(Long customerId, List<HiddenLicenseType> licenseType) {
		try {
			LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicenseType Customer: {} License: {}", customerId, licenseType);
			Map<String, CustomerLicense> customerLicenses = readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.in(licenseType)))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, CustomerLicense.class);
			return customerLicenses;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId +
					"license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Same as the HiddenLicenseType list overload, but the caller passes type strings directly.
	 * The IN match is exact, unlike the single-type lookups, which ignore case.
	 */
	@Override
	public Map<String, CustomerLicense> getAllCustomerLicenseByLicenseType(Long customerId,	List<String> licenseType) {
		try {
			LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicenseType Customer: {} License: {}", customerId, licenseType);
			Map<String, CustomerLicense> customerLicenses = readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.in(licenseType)))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, CustomerLicense.class);
			return customerLicenses;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId +
					"license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * String form of the single-type lookup. The type is compared case-insensitively, a miss
	 * yields an empty CustomerLicense, and duplicate rows raise a SystemException through
	 * fetchOne.
	 */
	@Override
	public CustomerLicense getCustomerLicenseByLicenseType(Long customerId, String licenseType) {
		try {
			LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicenseType Customer: {} License: {}", customerId, licenseType);
			JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType)))
					.fetchOne();
			return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId +
					"license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Collects only the rows flagged IS_ACTUAL_LICENSE, keyed by license type. Duplicate types
	 * make fetchMap throw, and the catch block wraps that.
	 */
	@Override
	public Map<String, CustomerLicense> getAllActualCustomerLicenses(Long customerId) {
		try {
			LOGGER.debug("CustomerLicenseDao getAllActualCustomerLicenses Customer: " + customerId);
			Map<String, CustomerLicense> map = readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true)))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, CustomerLicense.class);
			// Ensures the caller always gets a map object, even when no rows match.
			return map != null ? map : new HashMap<>();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Loads the customer's actual licenses together with the plan type's display name, download
	 * flag, subscription flag and plan description, the last aliased as licensePlanDesc for
	 * mapping. The inner join drops any license whose type has no LICENSE_PLAN_TYPE row.
	 * BUNDLED_PLAN and MULTISITE_BUNDLED_PLAN plan types are excluded. The result is keyed by
	 * license type.
	 */
	@Override
	public Map<String, CustomerLicense> getAllActualLicensesJoinWithLicensePlanType(Long customerId) {
		try{
			LOGGER.debug("CustomerLicenseDao getAllActualLicensesJoinWithLicensePlanType Customer: " + customerId);
			Map<String, CustomerLicense> map =
			readDslContext.select(JooqCustomerLicense.CUSTOMER_LICENSE.fields())
					.select(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_DISPLAY_NAME,
							JooqLicensePlanType.LICENSE_PLAN_TYPE.DOWNLOAD_AVAILABLE,
							JooqLicensePlanType.LICENSE_PLAN_TYPE.SUBSCRIPTION,
							JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_PLANS.as("licensePlanDesc"))
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.join(JooqLicensePlanType.LICENSE_PLAN_TYPE)
					.on(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_TYPE))
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true)))
					.and(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_TYPE.ne("BUNDLED_PLAN"))
					.and(JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_TYPE.ne("MULTISITE_BUNDLED_PLAN"))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, CustomerLicense.class);

			return map != null ? map : new HashMap<>();
		}catch(DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllActualLicensesJoinWithLicensePlanType: customerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Lists every release of one plan and multisite flag, newest release first. The release list
	 * is split at the license expiry timestamp and put back together with UNION ALL.
	 */
	@Override
	public List<PluginVersionHistory> getPluginReleaseHistoryList(String paymentPlan, Boolean isMultisiteRequestedForExistingPlan, String licenseExpiry) {
		try{
			LOGGER.debug("CustomerLicenseDao getPluginReleaseHistoryList payment plan: " + paymentPlan + "Is Multisite Requested: "+ isMultisiteRequestedForExistingPlan + " licenseExpiryDate: "+ licenseExpiry);
			// A blank expiry string means "expires now", so every release dated from this moment
			// on gets the placeholder link and all earlier ones keep their real link.
			Timestamp licenseExpiryTimestamp = StringUtils.isBlank(licenseExpiry) ? Utility.getCurrentTimestamp() :  Utility.convertStringDateToTimestamp(licenseExpiry);
			// releases on or after the license expiry get no download link, older ones keep theirs
			List<PluginVersionHistory> pluginVersionHistoryList = readDslContext.select(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.ID, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.VERSION_NUMBER, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.CHANGELOG, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE, DSL.val("License Expired").as("download_link"), JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.OTHER_NOTES)
					.from(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY)
					.where(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME.eq(paymentPlan)
							.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN.eq(isMultisiteRequestedForExistingPlan))
							.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE.ge(licenseExpiryTimestamp)))
					.unionAll(readDslContext.select(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.ID, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.VERSION_NUMBER, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.CHANGELOG, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.DOWNLOAD_LINK, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN, JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.OTHER_NOTES)
							.from(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY)
							.where(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME.equal(paymentPlan)
									.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN.eq(isMultisiteRequestedForExistingPlan))
									.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE.lessThan(licenseExpiryTimestamp))))
					.orderBy(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE.desc())
					.fetchInto(PluginVersionHistory.class);
			// Both UNION ALL branches must list the same columns in the same order, and the
			// literal is aliased download_link so it lands in the same PluginVersionHistory
			// property as the real link. The ORDER BY applies to the combined result.
			return pluginVersionHistoryList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginReleaseHistoryList: payment plan: " + paymentPlan,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Finds the download link for one version of a plan, filtered by the multisite flag. If
	 * several rows share plan, flag and version, fetchAnyInto uses the first one returned.
	 */
	@Override
	public String getPluginDownloadLink(String premiumPlanName, String versionNumber, Boolean isMultiSitePluginRequested) {
		try{
			LOGGER.debug("CustomerLicenseDao getPluginDownloadLink payment plan: " + premiumPlanName + " Is Multisite Requested: " + isMultiSitePluginRequested) ;
			PluginVersionHistory pluginVersionHistory = readDslContext.select()
					.from(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY)
					.where(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME.equal(premiumPlanName)
							.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN.eq(isMultiSitePluginRequested))
							.and(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.VERSION_NUMBER.eq(versionNumber)))
					.fetchAnyInto(PluginVersionHistory.class);
			// An unknown version yields an empty string, not null, so callers can test with
			// isEmpty.
			return pluginVersionHistory !=null? pluginVersionHistory.getDownloadLink() : "";
		}catch(DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginDownloadLink: payment plan: " + premiumPlanName,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Counts the customer's rows that are actual licenses or of type PREMIUM. Expiry is ignored,
	 * so an expired premium row still makes this true.
	 */
	@Override
	public boolean isAnyActualOrPremiumLicenseExist(Long customerId) {
		try {
			LOGGER.debug("CustomerLicenseDao getAllActualCustomerLicenses Customer: {}", customerId);
					// The OR is nested inside the AND, so the SQL reads customer AND (actual OR
					// premium), and other customers' premium rows never count.
					int count = readDslContext.selectCount()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true)
								.or(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(LicenseType.PREMIUM.name()))))
					.fetchOne(0, int.class);
			return count > 0;
		}catch(DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Same filter as isAnyActualOrPremiumLicenseExist, plus an expiry strictly after
	 * Utility.getCurrentTimestamp(). It returns the matching rows instead of a flag, and an empty
	 * list when none are valid.
	 */
	@Override
	public List<CustomerLicense> getValidActualOrPremiumLicensesForCustomer(Long customerId) {
		try {
			LOGGER.debug("CustomerLicenseDao getValidActualOrPremiumLicensesForCustomer Customer: {}", customerId);
			return readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true)
									.or(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(LicenseType.PREMIUM.name()))))
					.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.greaterThan(Utility.getCurrentTimestamp()))
					.fetchInto(CustomerLicense.class);
		}catch(DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Filters on the plan names supplied by LicensePlanTypeRegistry.get2FALicensePlanNames(), so
	 * which types count as 2FA is decided there, not here. The result is keyed by type, and
	 * duplicate types make fetchMap throw.
	 */
	@Override
	public Map<String, CustomerLicense> getAll2FACustomerLicenses(Long customerId) {
		try {
			LOGGER.debug("CustomerLicenseDao getAll2FACustomerLicenses Customer: " + customerId);
			Map<String, CustomerLicense> map = readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.in(LicensePlanTypeRegistry.get2FALicensePlanNames())))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, CustomerLicense.class);
			return map != null ? map : new HashMap<>();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseByLicenseType: customerId: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Returns every license row of the customer, keyed by type. It throws, wrapped as
	 * SystemException, if the customer holds two rows with the same type, because fetchMap needs
	 * unique keys.
	 */
	@Override
	public Map<String,CustomerLicense> getCustomerLicensesWithLicenseType(long customerId) throws SystemException{
		
		 try {				
			LOGGER.debug("getCustomerLicense CustomerId: {}", String.valueOf(customerId));
			Map<String, CustomerLicense> customerLicenseMap = readDslContext.select()							
					.from(CUSTOMER_LICENSE)
					.where(CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId))
					.fetchMap(CUSTOMER_LICENSE.LICENSE_TYPE,CustomerLicense.class);
			return customerLicenseMap;			
			
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicensesWithLicenseType: " +  customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Returns every license row of the customer as a list, so it tolerates duplicate types that
	 * the map variants reject.
	 */
	@Override
	public List<CustomerLicense> getCustomerLicenseList(long customerId) throws SystemException{
		
		 try {				
			LOGGER.debug("getCustomerLicense CustomerId:{}", customerId);
			List<CustomerLicense> customerLicenseList = readDslContext.select()							
					.from(CUSTOMER_LICENSE)
					.where(CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId))
					.fetchInto(CustomerLicense.class);
			return customerLicenseList;			
			
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Report of DEMO licenses, filtered by an optional customer email pattern, an optional super
	 * admin, and an optional window on LAST_ALERT_EMAIL_SENT_DTTM. Customers of the PRODUCT_ADMIN
	 * role are excluded.
	 */
	@Override
	 public List<CustomerLicense> getCustomersWithLowTransactions(Report report) throws SystemException {

		 try{
			 LOGGER.debug("JdbcCustomerLicenseDao getCustomersWithLowTransactions:");

			 // Either optional filter may be absent. createCustomerCondition and
			 // createDateCondition give null in that case, which is then joined with the other
			 // pieces.
			 Condition customerNameCondition = createCustomerCondition(report);
			 Condition dateCondition = createDateCondition(report.getFromDate(), report.getToDate());

			 Condition joinedCondition = Utility.returnJoinedCondition(customerNameCondition, dateCondition);
		 
			 // Always applied, so the report can never include product admins or non-DEMO rows,
			 // whatever the report fields hold.
			 Condition defaultCondition = CUSTOMER.CUSTOMER_TYPE.notIn(Role.PRODUCT_ADMIN.getRole()).and(CUSTOMER_LICENSE.LICENSE_TYPE.eq("DEMO"));


			 Condition finalCondition = Utility.returnJoinedCondition(joinedCondition, defaultCondition);

			 // Customer name, username and area of interest are selected alongside every license
			 // column and mapped into CustomerLicense. Rows are sorted by last alert email time in
			 // ascending order, the default direction.
			 List<CustomerLicense> customerLicenseList = readDslContext.select(CUSTOMER.COMPANY_NAME, CUSTOMER.USERNAME, CUSTOMER.AREA_OF_INTEREST)
					 .select(CUSTOMER_LICENSE.fields())
					 .from(CUSTOMER)
					 .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
					 .where(finalCondition)
					 .orderBy(CUSTOMER_LICENSE.LAST_ALERT_EMAIL_SENT_DTTM)
					 .fetchInto(CustomerLicense.class);
			 return customerLicenseList;

		 }catch (DataAccessException e) {
			 LOGGER.error(e.getMessage(), e);
			 throw new SystemException("Exception during getCustomersWithLowTransactions: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		 }
	}
	
	/**
	 * Report of TRIAL licenses. It combines up to four optional filters: company and email
	 * patterns, a purchase date window, area of interest, and expired or not-expired state. Super
	 * admins are always excluded.
	 */
	@Override
	 public List<CustomerLicense> getCustomersWithFreeTrials(Report report) throws SystemException {

		 try{
			 LOGGER.debug("JdbcCustomerLicenseDao getCustomersWithFreeTrials:");

			 Condition customerCondition = createCustomerJoinConditionForCompanyNameAndEmail(report);
			 Condition dateCondition = createPurchaseDateCondition(report.getFromDate(), report.getToDate());
			 Condition areaOfInterestCondition = createAreaOfInterestCondition(report);
			 Condition licenseExpiredCondition = createLicenseExpiredCondition(report);

			 // The four optional conditions are merged two at a time, and then the pairs are
			 // merged, so any subset of them may be null.
			 Condition firstCondition = Utility.returnJoinedCondition(customerCondition, dateCondition);
			 Condition secondCondition = Utility.returnJoinedCondition(areaOfInterestCondition, licenseExpiredCondition);


			 Condition joinedCondition = Utility.returnJoinedCondition(firstCondition, secondCondition);
		 
			 // Always applied, so only TRIAL rows of customers other than the super admin role
			 // reach the report.
			 Condition defaultCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()).
					 and(CUSTOMER_LICENSE.LICENSE_TYPE.eq("TRIAL"));

			 Condition finalCondition = Utility.returnJoinedCondition(joinedCondition, defaultCondition);

			 // Newest purchases come first. The customer columns come first in the select list,
			 // followed by all license columns.
			 List<CustomerLicense> customerLicenseList = readDslContext.select(CUSTOMER.COMPANY_NAME, CUSTOMER.USERNAME, CUSTOMER.AREA_OF_INTEREST)
					 .select(CUSTOMER_LICENSE.fields())
					 .from(CUSTOMER)
					 .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
					 .where(finalCondition)
					 .orderBy(CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.desc())
					 .fetchInto(CustomerLicense.class);
			 return customerLicenseList;

		 }catch (DataAccessException e) {
			 LOGGER.error(e.getMessage(), e);
			 throw new SystemException("Exception during getCustomersWithLowTransactions: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		 }
	}
	
	/**
	 * Maps report.getCheckLicenseExpired() to a filter. A blank value or "NONE" in any case gives
	 * null, meaning no filter. "TRUE" in any case gives expiry before now. Any other non-blank
	 * text, such as "false" or "yes", gives expiry after now.
	 */
	private Condition createLicenseExpiredCondition(Report report){
		String expired = report.getCheckLicenseExpired();
		Condition licenseExpiredCondition = null;
		// Both comparisons are strict, so a row whose expiry equals the current timestamp matches
		// neither the expired nor the not-expired filter.
		Condition licenseNotExpired = CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.greaterThan(Utility.getCurrentTimestamp());
		Condition licenseExpired = CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.lessThan(Utility.getCurrentTimestamp());
		if(StringUtils.isNotBlank(expired)){
			if(StringUtils.equalsIgnoreCase(expired, "NONE")){
				return null;
			}
			else if(StringUtils.equalsIgnoreCase(expired, "TRUE")){
				return licenseExpired;
			}
			else{
				return licenseNotExpired;
			}
		}
		return licenseExpiredCondition;
	}
	
	/**
	 * Builds a BETWEEN window on LICENSE_EXPIRY_DATE. The lower bound comes from
	 * Utility.addDaysToTimestampStartingAtMidnight(now, days) and the upper bound from
	 * Utility.addDaysToTimestamp(now, days). SQL BETWEEN includes both ends. If the lower bound
	 * came out later than the upper one, the window would match no rows.
	 */
	private Condition createLicenseNearExpiredCondition(Integer days) {
		Condition licenseExpiredCondition = null;
		licenseExpiredCondition = CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.between(Utility.addDaysToTimestampStartingAtMidnight(Utility.getCurrentTimestamp(), days),
				Utility.addDaysToTimestamp(Utility.getCurrentTimestamp(), days));
		// Debug output only. It recomputes both bounds, so with slow execution the printed times
		// can differ slightly from those in the condition.
		LOGGER.debug("\n\ntotal days: " + days + " days -1: " + Utility.addDaysToTimestampStartingAtMidnight(Utility.getCurrentTimestamp(), days) +
				" day: " + Utility.addDaysToTimestamp(Utility.getCurrentTimestamp(), days) + "\n\n");
		return licenseExpiredCondition;
	}
	
	/**
	 * Builds the support-renewal reminder window, a BETWEEN over a date column with bounds of the
	 * same shape as in createLicenseNearExpiredCondition.
	 */
	private Condition createSupportExpiredCondition(Integer days) {
		Condition supportExpiredCondition = null;
		if (CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.greaterOrEqual(CUSTOMER_LICENSE.SUPPORT_EXPIRY_DATE).equals(Boolean.TRUE)) {
			supportExpiredCondition = CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.between(Utility.addDaysToTimestampStartingAtMidnight(Utility.getCurrentTimestamp(), days),
					Utility.addDaysToTimestamp(Utility.getCurrentTimestamp(), days));
		} else {
			supportExpiredCondition = CUSTOMER_LICENSE.SUPPORT_EXPIRY_DATE.between(Utility.addDaysToTimestampStartingAtMidnight(Utility.getCurrentTimestamp(), days),
					Utility.addDaysToTimestamp(Utility.getCurrentTimestamp(), days));
		}
		// Every result of this builder also demands SUPPORT_LICENSE_REQUESTED = true, so customers
		// who never asked for support are never selected for support reminders.
		supportExpiredCondition = supportExpiredCondition.and(CUSTOMER_LICENSE.SUPPORT_LICENSE_REQUESTED.equal(true));
		LOGGER.debug("\n\ntotal days: " + days + " days -1: " + Utility.addDaysToTimestampStartingAtMidnight(Utility.getCurrentTimestamp(), days) +
				" day: " + Utility.addDaysToTimestamp(Utility.getCurrentTimestamp(), days) + "\n\n");
		return supportExpiredCondition;
	}
	
	private Condition createLicenseAfterExpiryCondition(Integer days) {
		Condition licenseExpiredCondition = null;
		licenseExpiredCondition = CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.between(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), Math.negateExact(days)),
				Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), (Math.negateExact(days) - 1)));
		return licenseExpiredCondition;
	}
	
	/**
	 * A blank value or "NONE" in any case yields null, meaning no filter. Any other value must
	 * equal CUSTOMER.AREA_OF_INTEREST exactly, with case counting, unlike the NONE check.
	 */
	private Condition createAreaOfInterestCondition(Report report){
		String areaOfInterest = report.getAreaOfInterest();
		Condition areaOfInterestCondition = null;
		if(StringUtils.isNotBlank(areaOfInterest)){
			if(StringUtils.equalsIgnoreCase(areaOfInterest, "NONE")){
				return null;
			}
			areaOfInterestCondition = CUSTOMER.AREA_OF_INTEREST.equal(areaOfInterest);
		}
		return areaOfInterestCondition;
	}
	
	/**
	 * Restricts LICENSE_PLAN_NAME to the given names. It is never null, so plan filtering always
	 * applies, and jOOQ turns an empty list into a condition that matches nothing.
	 */
	private Condition createPaymentPlansCondition(List<String> paymentPlans) {
		Condition areaOfInterestCondition = null;
		areaOfInterestCondition = CUSTOMER_LICENSE.LICENSE_PLAN_NAME.in(paymentPlans);
		return areaOfInterestCondition;
	}

	 /**
	  * Combines case-insensitive LIKE filters on company name and username, built from
	  * report.getCompany() and report.getCustomerEmail() through Utility.generateLikeClauseString.
	  */
	 public Condition createCustomerJoinConditionForCompanyNameAndEmail(Report report) {
		 String companyName = report.getCompany();
		 String userName = report.getCustomerEmail();
		 LOGGER.debug("createCustomerJoinConditionForCompanyNameAndEmail companyName: {} userName: {}", companyName, userName);

		 // Both LIKE conditions are built before the blank checks, so
		 // Utility.generateLikeClauseString is also called with blank or null input. The unused
		 // condition is then simply discarded.
		 Condition companyCondition = CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
		 Condition usernameCondition = CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(userName));
		 Condition joinedCondition = null;

		 // Both blank means no customer filter at all. Both present gives company AND username.
		 // Only the company gives the company test, and the remaining case, only the email, gives
		 // the username test.
		 if(StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)){
			 return null;
		 }
		 if(StringUtils.isNotBlank(companyName) && StringUtils.isNotBlank(userName)){
			 joinedCondition = companyCondition.and(usernameCondition);
		 }
		 else if(StringUtils.isNotBlank(companyName) && StringUtils.isBlank(userName)){
			 joinedCondition = companyCondition;
		 }
		 else {
			 joinedCondition = usernameCondition;
		 }
		 return joinedCondition;
	 }

	 /**
	  * Builds an optional case-insensitive LIKE on username from the report email, and an optional
	  * equality on SUPERADMIN_ID. Either, both or neither may be null before they are merged by
	  * Utility.returnJoinedCondition.
	  */
	 public Condition createCustomerCondition(Report report) {

		 Condition condition1 = null;
		 Condition condition2 = null;

		 if (StringUtils.isNotBlank(report.getCustomerEmail())) {
			 condition1 = CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(report.getCustomerEmail()));
		 }
		 if(report.getSuperAdminId() != null){
			 condition2 = CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId());
		 }
		 return Utility.returnJoinedCondition(condition1, condition2);
	 }


	 /**
	  * Filters LAST_ALERT_EMAIL_SENT_DTTM. Both dates give a BETWEEN from the start timestamp of
	  * fromDate to the end timestamp of toDate, with both ends included. Only fromDate gives >=,
	  * only toDate gives <=, and neither gives null. The string-to-timestamp conversion is done by
	  * the Utility methods.
	  */
	 public Condition createDateCondition(String fromDate, String toDate) {


		 LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
		 Condition condition =  null;

		 if(StringUtils.isNotBlank(fromDate) && StringUtils.isNotBlank(toDate)){
			 Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			 Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			 LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
			 condition = CUSTOMER_LICENSE.LAST_ALERT_EMAIL_SENT_DTTM.between(timestampFrom, timestampTo);
		 }
		 else if (StringUtils.isNotBlank(fromDate) && StringUtils.isBlank(toDate)) {
			 Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			 LOGGER.debug("timeStamFrom: " + timestampFrom);
			 condition = CUSTOMER_LICENSE.LAST_ALERT_EMAIL_SENT_DTTM.ge(timestampFrom);
		 }
		 else if (StringUtils.isBlank(fromDate) && StringUtils.isNotBlank(toDate)){
			 Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			 LOGGER.debug("timestampTo: " + timestampTo);
			 condition = CUSTOMER_LICENSE.LAST_ALERT_EMAIL_SENT_DTTM.le(timestampTo);
		 }

		 return condition;
	 }
	 
	 /**
	  * Same four-way choice as createDateCondition, but applied to LICENSE_PURCHASE_DATE for the
	  * trial report. Both dates blank returns null, so purchase date does not restrict the result.
	  */
	 public Condition createPurchaseDateCondition(String fromDate, String toDate) {


		 LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
		 Condition condition =  null;

		 if(StringUtils.isNotBlank(fromDate) && StringUtils.isNotBlank(toDate)){
			 Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			 Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			 LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
			 condition = CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.between(timestampFrom, timestampTo);
		 }
		 else if (StringUtils.isNotBlank(fromDate) && StringUtils.isBlank(toDate)) {
			 Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
			 LOGGER.debug("timeStamFrom: " + timestampFrom);
			 condition = CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.ge(timestampFrom);
		 }
		 else if (StringUtils.isBlank(fromDate) && StringUtils.isNotBlank(toDate)){
			 Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
			 LOGGER.debug("timestampTo: " + timestampTo);
			 condition = CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.le(timestampTo);
		 }

		 return condition;
	 }

	/**
	 * Finds licenses of the listed payment plans whose expiry falls in the window from
	 * createLicenseNearExpiredCondition(daysToExpiry). Each result carries the customer's company,
	 * first name, username and area of interest.
	 */
	@Override
	public List<CustomerLicense> getCustomerByDaysToExpire(Integer daysToExpiry, List<String> paymentPlans)
			throws SystemException {
		try {
			LOGGER.debug("JdbcCustomerLicenseDao getCustomerByDaysToExpire:");
			
			Condition paymentPlansCondition = createPaymentPlansCondition(paymentPlans);
			Condition licenseExpiredCondition = createLicenseNearExpiredCondition(daysToExpiry);
			Condition joinedCondition = Utility.returnJoinedCondition(paymentPlansCondition, licenseExpiredCondition);
			// Reads as: not a super admin AND (PREMIUM OR (actual AND not DEMO)). A DEMO row
			// therefore passes only if it is also PREMIUM, which it cannot be, so DEMO rows never
			// pass.
			Condition defaultCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole())
					.and(CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM")
							.or(CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.eq(true)
							.and(CUSTOMER_LICENSE.LICENSE_TYPE.notEqual("DEMO"))));
			
			// These two debug lines print the field objects, so they show column names rather than
			// row values.
			LOGGER.debug("Condition : CUSTOMER.CUSTOMER_TYPE : "+ CUSTOMER.CUSTOMER_TYPE+"SUPER_ADMIN get role : "+Role.SUPER_ADMIN.getRole()+"CUSTOMER_LICENSE.LICENSE_TYPE : "+CUSTOMER_LICENSE.LICENSE_TYPE+"CUSTOMER_LICENSE.IS_ACTUAL_LICENSE : "+ CUSTOMER_LICENSE.IS_ACTUAL_LICENSE );
			LOGGER.debug("license plan name : " + CUSTOMER_LICENSE.LICENSE_PLAN_NAME);

			Condition finalCondition = Utility.returnJoinedCondition(joinedCondition, defaultCondition);

			// selectDistinct applies to the whole selected row, customer columns and license
			// columns together, so it removes only exact duplicate rows, not repeated customers.
			List<CustomerLicense> customerLicenseList = readDslContext
					.selectDistinct(CUSTOMER.COMPANY_NAME, CUSTOMER.FNAME, CUSTOMER.USERNAME, CUSTOMER.AREA_OF_INTEREST)
					.select(CUSTOMER_LICENSE.fields()).from(CUSTOMER).join(CUSTOMER_LICENSE)
					.on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID)).where(finalCondition)
					.orderBy(CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.desc()).fetchInto(CustomerLicense.class);
			
			LOGGER.debug("customers license list : " + customerLicenseList);
			return customerLicenseList;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerByDaysToExpire: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Returns rows whose type is in the given list and whose expiry is in the near-expiry window.
	 * It has no customer join and no role filter, so every matching customer is included.
	 */
	@Override
	public List<CustomerLicense> getCustomerByDaysToExpireUsingLicenseTypes(Integer daysToExpiry, List<String> licenseTypes)
			throws SystemException {
		try {
			Condition licenseExpiredCondition = createLicenseNearExpiredCondition(daysToExpiry);
			List<CustomerLicense> customerLicenseList = readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(licenseExpiredCondition.and(CUSTOMER_LICENSE.LICENSE_TYPE.in(licenseTypes)))
					.fetchInto(CustomerLicense.class);	
	
			return customerLicenseList;
	
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerByDaysToExpireUsingLicenseType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Like getCustomerByDaysToExpireUsingLicenseTypes, but each customer contributes only its
	 * latest-expiring license among the listed types. If that latest one is outside the window,
	 * the customer is skipped even when an older license falls inside it.
	 */
	@Override
	public List<CustomerLicense> getCustomerLicensesByDaysToExpireConsiderAll(Integer daysToExpiry, List<String> licenseTypes)
			throws SystemException {
		try {
			// The alias cl lets the correlated subquery scan CUSTOMER_LICENSE again, separately
			// from the outer query.
			JooqCustomerLicense cl = CUSTOMER_LICENSE.as(DSL.name("cl"));
			Condition licenseExpiredCondition = createLicenseNearExpiredCondition(daysToExpiry);
			// The subquery returns MAX(expiry) for the outer row's customer over the listed types,
			// and the outer row survives only if its own expiry equals that maximum. Two rows tied
			// on the maximum are both returned.
			return readDslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(licenseExpiredCondition.and(CUSTOMER_LICENSE.LICENSE_TYPE.in(licenseTypes))
					.and(CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.equal(dslContext.select(cl.LICENSE_EXPIRY_DATE.max())
							.from(cl).where(cl.CUSTOMER_ID.equal(CUSTOMER_LICENSE.CUSTOMER_ID)
							.and(cl.LICENSE_TYPE.in(licenseTypes))))))
					.fetchInto(CustomerLicense.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerByDaysToExpireUsingLicenseType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Same query as getCustomerByDaysToExpire, except that the window condition comes from
	 * createSupportExpiredCondition. That condition also requires support to have been requested.
	 */
	@Override
	public List<CustomerLicense> getCustomerByDaysToSupportExpire(Integer daysToExpiry, List<String> paymentPlans)
			throws SystemException {
		try {
			LOGGER.debug("JdbcCustomerLicenseDao getCustomerByDaysToExpire:");
			
			Condition paymentPlansCondition = createPaymentPlansCondition(paymentPlans);
			Condition licenseExpiredCondition = createSupportExpiredCondition(daysToExpiry);
			Condition joinedCondition = Utility.returnJoinedCondition(paymentPlansCondition, licenseExpiredCondition);
			Condition defaultCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole())
					.and(CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM")
							.or(CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.eq(true)
							.and(CUSTOMER_LICENSE.LICENSE_TYPE.notEqual("DEMO"))));
			
			LOGGER.debug("Condition : CUSTOMER.CUSTOMER_TYPE : "+ CUSTOMER.CUSTOMER_TYPE+"SUPER_ADMIN get role : "+Role.SUPER_ADMIN.getRole()+"CUSTOMER_LICENSE.LICENSE_TYPE : "+CUSTOMER_LICENSE.LICENSE_TYPE+"CUSTOMER_LICENSE.IS_ACTUAL_LICENSE : "+ CUSTOMER_LICENSE.IS_ACTUAL_LICENSE );
			LOGGER.debug("license plan name : " + CUSTOMER_LICENSE.LICENSE_PLAN_NAME);

			Condition finalCondition = Utility.returnJoinedCondition(joinedCondition, defaultCondition);

			List<CustomerLicense> customerLicenseList = readDslContext
					.selectDistinct(CUSTOMER.COMPANY_NAME, CUSTOMER.FNAME, CUSTOMER.USERNAME, CUSTOMER.AREA_OF_INTEREST)
					.select(CUSTOMER_LICENSE.fields()).from(CUSTOMER).join(CUSTOMER_LICENSE)
					.on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID)).where(finalCondition)
					.orderBy(CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE.desc()).fetchInto(CustomerLicense.class);
			
			LOGGER.debug("customers license list : " + customerLicenseList);
			return customerLicenseList;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerByDaysToExpire: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Inserts one row from the object's fields and returns the same object, now carrying the
	 * generated ID. Columns not listed, such as NO_OF_USERS_REMAINING,
	 * NO_OF_REMAINING_WARNING_EMAILS and LAST_ALERT_EMAIL_SENT_DTTM, are not written by this
	 * insert.
	 */
	@Override
	public CustomerLicense insert(CustomerLicense customerLicense) throws SystemException{

		try {

			// The three request flags are normalised so that null and false both store FALSE and
			// only TRUE is kept as is. This keeps these columns from being written as null.
			Boolean isSupportSubscribtionRequested = BooleanUtils.isTrue(customerLicense.getSupportLicenseRequested()) ? customerLicense.getSupportLicenseRequested() : Boolean.FALSE;
			Boolean isMultiSitePlanRequested = BooleanUtils.isTrue(customerLicense.getIsMultisitePlanRequested()) ? customerLicense.getIsMultisitePlanRequested() : Boolean.FALSE;
			Boolean isTelephonyMethodsRequested = BooleanUtils.isTrue(customerLicense.getIsTelephonyMethodsRequested()) ? customerLicense.getIsTelephonyMethodsRequested() : Boolean.FALSE;

			// IS_ACTUAL_LICENSE and IS_TRIAL_LICENSE go through BooleanUtils.toBoolean, so a null
			// there is stored as false. All other columns are copied as given, nulls included.
			Record customerLicenseRecord = dslContext.insertInto(CUSTOMER_LICENSE)
					.set(CUSTOMER_LICENSE.CUSTOMER_ID, customerLicense.getCustomerId())
					.set(CUSTOMER_LICENSE.LICENSE_ID, customerLicense.getLicenseId())
					.set(CUSTOMER_LICENSE.LICENSE_TYPE, customerLicense.getLicenseType())
					.set(CUSTOMER_LICENSE.LICENSE_PURCHASED, customerLicense.getLicensePurchased())
					.set(CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE, customerLicense.getLicensePurchaseDate())
					.set(CUSTOMER_LICENSE.LICENSE_EXPIRED, customerLicense.getLicenseExpired())
					.set(CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE, customerLicense.getLicenseExpiryDate())
					.set(CUSTOMER_LICENSE.NO_OF_USERS, customerLicense.getNoOfUsers())
					.set(CUSTOMER_LICENSE.TOTAL_TRANSACTIONS, customerLicense.getTotalTransactions())
					.set(CUSTOMER_LICENSE.NO_OF_TRANSACTIONS_REMAINING, customerLicense.getNoOfTransactionsRemaining())
					.set(CUSTOMER_LICENSE.TOTAL_EMAIL_ALLOWED, customerLicense.getTotalEmailAllowed())
					.set(CUSTOMER_LICENSE.TOTAL_SMS_ALLOWED, customerLicense.getTotalSmsAllowed())
					.set(CUSTOMER_LICENSE.EMAIL_REMAINING, customerLicense.getEmailRemaining())
					.set(CUSTOMER_LICENSE.SMS_REMAINING, customerLicense.getSmsRemaining())
					.set(CUSTOMER_LICENSE.LICENSE_RENEWAL_DATE, customerLicense.getLicenseRenewalDate())
					.set(CUSTOMER_LICENSE.LOW_VALUE, customerLicense.getLowValue())
					.set(CUSTOMER_LICENSE.SUPPORT_EXPIRY_DATE, customerLicense.getSupportExpiryDate())
					.set(CUSTOMER_LICENSE.SUPPORT_LICENSE_REQUESTED, isSupportSubscribtionRequested)
					.set(CUSTOMER_LICENSE.IS_MULTISITE_PLAN_REQUESTED, isMultiSitePlanRequested)
					.set(CUSTOMER_LICENSE.IS_TELEPHONY_METHODS_REQUESTED, isTelephonyMethodsRequested)
					.set(CUSTOMER_LICENSE.CHECK_TRANSACTION, customerLicense.getCheckTransaction())
					.set(CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_COMBINED_PLAN,
							customerLicense.getLastAlertSentForCombinedPlan())
					.set(CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_COMBINED_PLAN,
							customerLicense.getNoOfAlertEmailRemainingForCombinedPlan())
					.set(CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_SMS, customerLicense.getLastAlertSentForSms())
					.set(CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_SMS,
							customerLicense.getNoOfAlertEmailRemainingForSms())
					.set(CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_EMAIL, customerLicense.getLastAlertSentForEmail())
					.set(CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_EMAIL,
							customerLicense.getNoOfAlertEmailRemainingForEmail())
					.set(CUSTOMER_LICENSE.VERIFICATION_PLAN_TYPE, customerLicense.getVerificationPlanType())
					.set(CUSTOMER_LICENSE.INSTANCES, customerLicense.getInstances())
					.set(CUSTOMER_LICENSE.LICENSE_PLAN_NAME, customerLicense.getLicensePlanName())
					.set(CUSTOMER_LICENSE.AREA_OF_INTEREST, customerLicense.getAreaOfInterest())
					.set(CUSTOMER_LICENSE.SUBSITES, customerLicense.getSubsites())
					.set(CUSTOMER_LICENSE.NO_OF_SP, customerLicense.getNoOfSp())
					.set(CUSTOMER_LICENSE.IS_ACTUAL_LICENSE, BooleanUtils.toBoolean(customerLicense.getIsActualLicense()))
					.set(CUSTOMER_LICENSE.TIME_IN_MONTHS, customerLicense.getTimeInMonths())
					.set(CUSTOMER_LICENSE.TOTAL_IVR_ALLOWED, customerLicense.getTotalIvrAllowed())
					.set(CUSTOMER_LICENSE.IVR_REMAINING, customerLicense.getIvrRemaining())
					.set(CUSTOMER_LICENSE.IS_TRIAL_LICENSE, BooleanUtils.toBoolean(customerLicense.getIsTrialLicense()))
					.set(CUSTOMER_LICENSE.ALLOCATED_BY, customerLicense.getAllocatedBy())
					.returning(CUSTOMER_LICENSE.ID).fetchOne();
			// RETURNING hands back the database-generated ID. The caller's object is changed in
			// place, so the returned reference and the argument are the same instance.
			customerLicense.setId(customerLicenseRecord.getValue(CUSTOMER_LICENSE.ID));
			return customerLicense;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during insert:", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}
	/**
	 * Writes an absolute value, not a decrement, to NO_OF_USERS_REMAINING. Every row of the
	 * customer with that exact type string is set to currentRemaningUsers.
	 */
	@Override
	public void updateNumberOfUsersRemaining(Long customerId, LicenseType licenseType, Long currentRemaningUsers) throws SystemException{
		try{
			LOGGER.debug("decrementNumberOfUsersRemaining for CustomerId: " + customerId + " valueToSet: " +currentRemaningUsers);
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_USERS_REMAINING, currentRemaningUsers)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType.toString()))
					).execute();
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during decrementTotalTransactionsRemaining:", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public long getTotalTransactionsRemaining(long customerId) throws SystemException {
		
		try{
			long transactionsRemaining =	readDslContext.select(JooqCustomerLicense.CUSTOMER_LICENSE.TOTAL_TRANSACTIONS)
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal( customerId))
					.execute();
			 return transactionsRemaining;
	
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during gettotalTransactionsRemaining:", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Overwrites almost every column of one row from the object, so a field left null in the
	 * object becomes null in the table. The only exceptions are the two dates that get a fallback.
	 */
	@Override
	public CustomerLicense updateCustomerLicense(CustomerLicense customerLicense) throws SystemException{
		try{
			// The row is chosen by both CUSTOMER_ID and ID. If the object's customer does not own
			// that ID, nothing is updated, and the method still returns the object unchanged
			// without reporting the zero count.
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.TOTAL_TRANSACTIONS, customerLicense.getTotalTransactions())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_TRANSACTIONS_REMAINING, customerLicense.getNoOfTransactionsRemaining())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRED, customerLicense.getLicenseExpired())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE, customerLicense.getLicenseExpiryDate())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_USERS, customerLicense.getNoOfUsers())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE, customerLicense.getLicenseType())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.TOTAL_EMAIL_ALLOWED, customerLicense.getTotalEmailAllowed())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.TOTAL_SMS_ALLOWED, customerLicense.getTotalSmsAllowed())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.EMAIL_REMAINING, customerLicense.getEmailRemaining())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.SMS_REMAINING, customerLicense.getSmsRemaining())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_RENEWAL_DATE, customerLicense.getLicenseRenewalDate())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LOW_VALUE, customerLicense.getLowValue())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.SUPPORT_EXPIRY_DATE, customerLicense.getSupportExpiryDate())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.SUPPORT_LICENSE_REQUESTED, customerLicense.getSupportLicenseRequested())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.IS_MULTISITE_PLAN_REQUESTED, customerLicense.getIsMultisitePlanRequested())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.IS_TELEPHONY_METHODS_REQUESTED, customerLicense.getIsTelephonyMethodsRequested())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.CHECK_TRANSACTION, customerLicense.getCheckTransaction())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_COMBINED_PLAN, customerLicense.getLastAlertSentForCombinedPlan())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_COMBINED_PLAN, customerLicense.getNoOfAlertEmailRemainingForCombinedPlan())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_SMS, customerLicense.getLastAlertSentForSms())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_PLAN_NAME, customerLicense.getLicensePlanName())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_SMS, customerLicense.getNoOfAlertEmailRemainingForSms())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LAST_ALERT_SENT_FOR_EMAIL, customerLicense.getLastAlertSentForEmail())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_ALERT_EMAIL_REMAINING_FOR_EMAIL, customerLicense.getNoOfAlertEmailRemainingForEmail())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.VERIFICATION_PLAN_TYPE, customerLicense.getVerificationPlanType())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.INSTANCES, customerLicense.getInstances())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.SUBSITES, customerLicense.getSubsites())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_SP, customerLicense.getNoOfSp())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.TIME_IN_MONTHS, customerLicense.getTimeInMonths())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.TOTAL_IVR_ALLOWED, customerLicense.getTotalIvrAllowed())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.IVR_REMAINING, customerLicense.getIvrRemaining())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.IS_ACTUAL_LICENSE, customerLicense.getIsActualLicense())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.IS_TRIAL_LICENSE, customerLicense.getIsTrialLicense())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_PURCHASE_DATE, customerLicense.getLicensePurchaseDate() != null ? customerLicense.getLicensePurchaseDate() : Utility.getCurrentTimestampInUTC())
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE, customerLicense.getLicenseExpiryDate()!= null ? customerLicense.getLicenseExpiryDate() : Utility.getCurrentTimestampInUTC())
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerLicense.getCustomerId())
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.ID.equal(customerLicense.getId())))
					.execute();
			
			// The input is returned as is. Values filled in by the fallbacks, such as the current
			// UTC time for a null purchase date, are not copied back into the object.
			return customerLicense;
			
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateCustomerLicense", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Extends both the license and the support expiry by one year, counted from whichever is later
	 * among the old license expiry, the old support expiry and now.
	 */
	@Override
	public Timestamp updateSupportExpiryDate(Long customerId, CustomerLicense oldLicense) throws SystemException{
		try{
			// If either old date is null, the base falls back to now, even if the other date lies
			// in the future.
			Timestamp expiryTimestamp = oldLicense.getLicenseExpiryDate() != null && oldLicense.getSupportExpiryDate() != null ? (oldLicense.getLicenseExpiryDate().after(oldLicense.getSupportExpiryDate()) ? oldLicense.getLicenseExpiryDate() : oldLicense.getSupportExpiryDate()) : Utility.getCurrentTimestamp();
			// A base in the past is moved up to now. For example, if the license expiry is three
			// months ahead and support one month ahead, the base is the license expiry and the
			// result is fifteen months from now. If both have passed, the result is one year from
			// now.
			expiryTimestamp = expiryTimestamp.after(Utility.getCurrentTimestamp()) ? expiryTimestamp : Utility.getCurrentTimestamp();
			final Timestamp renewalTimestamp = Utility.addYearsToTimestamp(expiryTimestamp, 1);
			
			LOGGER.info("Renewal Timestamp: " + renewalTimestamp);
			// Both columns get the same new timestamp, on every row of the customer that has the
			// old license's type, not only on the row the object came from.
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE,renewalTimestamp)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.SUPPORT_EXPIRY_DATE,renewalTimestamp)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId))
					.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq(oldLicense.getLicenseType()))
					.execute();
			return renewalTimestamp;
		 }catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateSupportExpiryDate", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Stamps the current time on the customer's DEMO rows only. That column drives the filter and
	 * sort order of getCustomersWithLowTransactions.
	 */
	@Override
	public void updateCustomerLicenseForLastAlertEmail(Long customerId) throws SystemException{
		try{
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LAST_ALERT_EMAIL_SENT_DTTM, Utility.getCurrentTimestamp())
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId))
					.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq("DEMO"))
					.execute();
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateCustomerLicenseForLastAlertEmail", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Removes every license row of the customer, whatever its type. It does nothing if none exist.
	 */
	@Override
	public void  deleteCustomerLicense(Long customerId) throws SystemException {
		try {
			dslContext.delete(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId))
					.execute();
			return;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteCustomerLicense: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}


	/**
	 * Matches the type by the enum's name() exactly, with case counting, and removes every
	 * matching row of that customer.
	 */
	@Override
	public void deleteLicenseByLicenseType(Long customerId, HiddenLicenseType hiddenLicenseType) throws SystemException {
		try {
			dslContext.delete(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(hiddenLicenseType.name())))
					.execute();
			return;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteCustomerLicense: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns the number of rows removed: 0 when the customer has no such type, and more than 1 if
	 * duplicates existed.
	 */
	@Override
	public Long deleteLicenseByLicenseType(Long customerId, String licenseType) throws SystemException {
		try {
			Long deletedRows = (long) dslContext.delete(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType)))
					.execute();
			return deletedRows;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteLicenseByLicenseType: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Computes the new count from the caller's object, not from the stored value. If the object
	 * holds 3, the column becomes 2, whatever the table currently says. The value is not clamped,
	 * so 0 becomes -1.
	 */
	@Override
	public void decrementWarningEmailRemaining(CustomerLicense customerLicense) throws SystemException {
		try{
			LOGGER.debug("decrementWarningEmailRemaining ");
			// Rows are matched by CUSTOMER_ID and LICENSE_ID, not by the row ID, so every row
			// sharing that pair is updated.
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.NO_OF_REMAINING_WARNING_EMAILS,(customerLicense.getNoOfRemainingWarningEmails() - 1))
					.where(CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerLicense.getCustomerId()))
					.and(CUSTOMER_LICENSE.LICENSE_ID.eq(customerLicense.getLicenseId()))
					.execute();
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during decrementSMSTransactionsRemaining:", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
	}
	
	/**
	 * Sets LAST_WARNING_EMAIL_SENT_ON to the current time on the rows matching the customer and
	 * license ID, using the same matching as decrementWarningEmailRemaining.
	 */
	@Override
	public void updateLastwarningEmailSentOn(CustomerLicense customerLicense) throws SystemException {
		try{
			LOGGER.debug("decrementWarningEmailRemaining ");
			dslContext.update(JooqCustomerLicense.CUSTOMER_LICENSE)
					.set(JooqCustomerLicense.CUSTOMER_LICENSE.LAST_WARNING_EMAIL_SENT_ON,Utility.getCurrentTimestamp())
					.where(CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerLicense.getCustomerId()))
					.and(CUSTOMER_LICENSE.LICENSE_ID.eq(customerLicense.getLicenseId()))
					.execute();
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during decrementSMSTransactionsRemaining:", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Injects the context used for writes and for the two aggregate or batch-related reads that
	 * use dslContext.
	 */
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * Injects the context used by most SELECT queries. It is not part of the interface, so the
	 * wiring code must call it on this concrete class.
	 */
	public void setReadDslContext(DSLContext readDslContext) {
		this.readDslContext = readDslContext;
	}
	
	
	/**
	 * Counts rows matching the exact type string, the customer and the plugin plan name. This
	 * method has no catch block, so a DataAccessException reaches the caller unwrapped instead of
	 * as a SystemException.
	 */
	@Override
	public Boolean checkIfLicenseExistForPluginPlan(LicenseType licenseType, long customerId,String pluginPlanName) throws SystemException{
		 
		int licenseCount = readDslContext.selectCount()
        	    .from(CUSTOMER_LICENSE)
        	    .where(	CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType.toString())
        	    		.and(CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId))
        	    		.and(CUSTOMER_LICENSE.LICENSE_PLAN_NAME.eq(pluginPlanName)))
        	    .fetchOne(0, int.class);

        boolean isLicenseExist = licenseCount>0;

        return isLicenseExist;
	}
	
	/**
	 * Returns every row of the customer with that exact type string. It is a list, so several rows
	 * of one type are allowed here, unlike in the fetchOne lookups.
	 */
	@Override
	public List<CustomerLicense> getCustomerLicenseListByLicenseType(Long customerId, LicenseType licenseType) throws SystemException {
		try {
			LOGGER.debug("getCustomerLicenseListByLicenseType CustomerId:" + customerId);
			List<CustomerLicense> getCustomerLicenseListByLicenseType = readDslContext.select()
			   .from(CUSTOMER_LICENSE)
			   .where(CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
			   .and(CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType.toString())))
			   .fetchInto(CustomerLicense.class);

			return getCustomerLicenseListByLicenseType;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		} 
	}
	
	/**
	 * Exact IN match on the given type strings, returned as a list, so duplicates survive. An
	 * empty list makes jOOQ match no rows.
	 */
	@Override
	public List<CustomerLicense> getCustomerLicenseListByLicenseTypeList(Long customerId, List<String> licenseTypes) {
		try {
			LOGGER.debug("getCustomerLicenseListByLicenseTypeList CustomerId:" + customerId);
			List<CustomerLicense> getCustomerLicenseListByLicenseType = readDslContext.select()
			   .from(CUSTOMER_LICENSE)
			   .where(CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
			   .and(CUSTOMER_LICENSE.LICENSE_TYPE.in(licenseTypes)))
			   .fetchInto(CustomerLicense.class);

			return getCustomerLicenseListByLicenseType;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getCustomerLicenseList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Delegates with licenseType.toString(), so the string form decides the match.
	 */
	@Override
	public Boolean checkIfLicenseNotExpired(LicenseType licenseType, Long customerId) {
		return checkIfLicenseNotExpired(licenseType.toString(), customerId);
	}

	/**
	 * True when at least one row of the type has an expiry strictly after now. Like
	 * checkIfLicenseExistForPluginPlan, it lets DataAccessException propagate unwrapped.
	 */
	@Override
	public Boolean checkIfLicenseNotExpired(String licenseType, Long customerId) {
		int licenseCount = readDslContext.selectCount()
				.from(CUSTOMER_LICENSE)
				.where(CUSTOMER_LICENSE.LICENSE_TYPE.equal(licenseType)
						.and(CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId))
						.and(CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE.greaterThan(Utility.getCurrentTimestamp())))
				.fetchOne(0, int.class);

		boolean isTrialActive = licenseCount > 0;

		return isTrialActive;
	}

	/**
	 * Matches both the type and the plan name without regard to case. A miss gives an empty
	 * CustomerLicense, and two or more matches raise a SystemException through fetchOne.
	 */
	@Override
	 public CustomerLicense getCustomerLicenseByLicensePlanName(Long customerId, LicenseType licenseType, String premiumPlanName) throws SystemException {
		 try {
			 LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicensePlanName Customer: " + customerId + " License: " + licenseType);
			 JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					 .from(JooqCustomerLicense.CUSTOMER_LICENSE)
					 .where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							 .and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType.toString())
									 .and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_PLAN_NAME.equalIgnoreCase(premiumPlanName))))
					 .fetchOne();
			 return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		 } catch (DataAccessException e) {
			 LOGGER.error(e.getMessage(), e);
			 throw new SystemException("Exception during getCustomerLicenseByLicensePlanName: customerId: " + customerId +
					 "license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		 }
	 }

	/**
	 * String-typed twin of the overload above. It has the same case-insensitive matching, the same
	 * empty result on a miss and the same exception on duplicates.
	 */
	@Override
	 public CustomerLicense getCustomerLicenseByLicensePlanName(Long customerId, String licenseType, String planName) throws SystemException{
		 try {
			 LOGGER.debug("CustomerLicenseDao getCustomerLicenseByLicensePlanName Customer: " + customerId + " License: " + licenseType);
			 JooqCustomerLicenseRecord customerLicenseRecord = (JooqCustomerLicenseRecord) readDslContext.select()
					 .from(JooqCustomerLicense.CUSTOMER_LICENSE)
					 .where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerId)
							 .and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licenseType)
									 .and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_PLAN_NAME.equalIgnoreCase(planName))))
					 .fetchOne();
			 return customerLicenseRecord != null ? customerLicenseRecord.into(CustomerLicense.class) : new CustomerLicense();
		 } catch (DataAccessException e) {
			 LOGGER.error(e.getMessage(), e);
			 throw new SystemException("Exception during getCustomerLicenseByLicensePlanName: customerId: " + customerId +
					 "license: " + licenseType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		 }
	 }

	/**
	 * Existence check on type alone, ignoring case and expiry, so an expired row still gives true.
	 */
	@Override
	public Boolean checkIfCustomerLicenseExistsForLicenseType(Long customerId, String licensePlanType) {
		LOGGER.debug("JdbcCustomerLicenseDao checkIfCustomerLicenseExistsForLicenseType");
		try {
			int licenseCount = readDslContext.selectCount()
					.from(CUSTOMER_LICENSE)
					.where(CUSTOMER_LICENSE.LICENSE_TYPE.equalIgnoreCase(licensePlanType)
							.and(CUSTOMER_LICENSE.CUSTOMER_ID.eq(customerId)))
					.fetchOne(0, int.class);
			return licenseCount > 0;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during checkIfCustomerLicenseExistsForLicenseType: customerId: " + customerId +
					"licensePlanType: " + licensePlanType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Loads one license per customer for the given type, keyed by CUSTOMER_ID and read through
	 * dslContext. A customer with two rows of that type makes fetchMap throw, and customers
	 * without a row are simply absent from the map.
	 */
	@Override
	public Map<Long, CustomerLicense> getAllCustomerLicenseForCustomers(List<Long> customerIDListForSuperadmin, String licenseType) throws SystemException{
	
		try {
			LOGGER.trace("getAllCustomerLicenseForCustomers for multiple customer admins with a specific plan type");
			return dslContext.select()
					.from(JooqCustomerLicense.CUSTOMER_LICENSE)
					.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.in(customerIDListForSuperadmin)
							.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.eq(licenseType)))
					.fetchMap(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID, CustomerLicense.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllCustomerLicenseForCustomers: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	/**
	 * Renews many licenses in one batch. Each row matched by customer and type gets
	 * LICENSE_EXPIRED = false, the object's expiry date, and a renewal date equal to the shared
	 * timestamp.
	 */
	@Override
	public void updateCustomerLicenses(List<CustomerLicense> customerLicenseList) throws SystemException {
		try {
			LOGGER.trace("updateCustomerLicenses for multiple customer admins");

			// Taken once, so every license in this batch records the same renewal time.
			Timestamp currentTime = Utility.getCurrentTimestampInUTC();

			List<UpdateConditionStep<JooqCustomerLicenseRecord>> updates = new ArrayList<>();
			// Only builds the UPDATE statements. Nothing reaches the database until the batch
			// executes.
			customerLicenseList.forEach(customerLicense -> {
				UpdateSetFirstStep<JooqCustomerLicenseRecord> update = dslContext.update(CUSTOMER_LICENSE);
				updates.add(
						update
								.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRED, false)
								.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_EXPIRY_DATE, customerLicense.getLicenseExpiryDate())
								.set(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_RENEWAL_DATE, currentTime)
								.where(JooqCustomerLicense.CUSTOMER_LICENSE.CUSTOMER_ID.equal(customerLicense.getCustomerId())
										.and(JooqCustomerLicense.CUSTOMER_LICENSE.LICENSE_TYPE.equal(customerLicense.getLicenseType())))
				);
			});

			// Sends all the collected updates through jOOQ's batch API. A failure arrives as a
			// DataAccessException and is wrapped below.
			dslContext.batch(updates).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllCustomerLicenseForCustomers: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
