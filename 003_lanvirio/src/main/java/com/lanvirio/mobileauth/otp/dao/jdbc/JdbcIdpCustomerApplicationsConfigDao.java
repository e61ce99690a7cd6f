/*
 * Reads and writes rows of the IDP_CUSTOMER_APPLICATIONS_CONFIG table through jOOQ, one row per
 * application per customer and end user. Most lookups and updates pick rows by customer id plus
 * END_USER_PRIMARY_EMAIL, while the hidden-app methods pick rows by END_USER_ID instead. The
 * position methods shift a whole range of one user's rows so that the caller can then write one
 * row to its new slot with updateIdpAppConfig. Every query method catches jOOQ's
 * DataAccessException, logs it and rethrows it as a SystemException with SQL_EXCEPTION_ERROR, so
 * callers see one exception type for database failures.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG;

import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

public class JdbcIdpCustomerApplicationsConfigDao implements IdpCustomerApplicationsConfigDao {
	
	private static final Logger LOGGER = LogManager.getLogger(JdbcIdpCustomerApplicationsConfigDao.class);
	
	/**
	 * Starts as null and is set only by setDslContext, so that setter must run before any query
	 * method, or each of them fails on a null context.
	 */
	private DSLContext dslContext = null;

	@Override
	public IdpCustomerApplicationsConfig getIdpAppConfig(Long customerId, Long applicationId, String primaryEmail, Boolean isUserAddedApp) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao getIdpAppConfig");
			// Filters on all four of customer, application, primary email and the user-app flag.
			// fetchAny yields at most one record, or null when nothing matches, and if several
			// rows match only one of them is returned.
			JooqIdpCustomerApplicationsConfigRecord record = (JooqIdpCustomerApplicationsConfigRecord) dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.equal(applicationId))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(primaryEmail)))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP.equal(isUserAddedApp))
					.fetchAny();
			
			// A miss gives null rather than an exception, so callers must check for null before
			// using the result.
			return record != null ? record.into(IdpCustomerApplicationsConfig.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpAppConfig: Customer:" + customerId +
					", Application:" + applicationId + ", User:{}" + primaryEmail,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public List<IdpCustomerApplicationsConfig> getHiddenApps(Long userId) {

		try {
			LOGGER.debug("getHiddenApps for user: {}", userId);
			// Only APPLICATION_ID and IS_USER_APP are selected, so only those two fields come from
			// the database in each mapped object. Any row with this END_USER_ID is returned,
			// whatever its IS_HIDDEN column holds.
			return (List<IdpCustomerApplicationsConfig>) dslContext.select(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID,IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP).from(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID.equal(userId))
					.fetchInto(IdpCustomerApplicationsConfig.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getHiddenApps", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void addHiddenAppConfig(Long customerId, Long userId, Long appId, boolean isUserApp) {

		try {
			LOGGER.debug("addHiddenAppConfig for user: {}, app: {} and isUserApp: {}", userId, appId, isUserApp);
			// Writes a marker row with only customer, user id, application and flag set.
			// isHiddenApp, getHiddenApps and deleteHiddenAppConfig find it again by END_USER_ID.
			// No check for an existing row is made here, so calling this twice inserts two rows.
			dslContext.insertInto(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID, customerId)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID, userId)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID, appId)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP, isUserApp)
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during addHiddenAppConfig", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public boolean isHiddenApp(Long userId, Long appId, boolean isUserApp) {
		try {
			LOGGER.debug("isHiddenApp for user: {}, app: {} and isUserApp: {}", userId, appId,isUserApp);
			// The answer depends only on whether a matching row exists. For example, a row for
			// user 7, app 12 and flag false makes isHiddenApp(7, 12, false) true but
			// isHiddenApp(7, 12, true) false.
			return dslContext.fetchExists(dslContext
					.selectFrom(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID.equal(userId))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.equal(appId))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP.equal(isUserApp)));

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during isHiddenApp", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteHiddenAppConfig(Long userId, Long appId, boolean isUserApp) {

		try {
			LOGGER.debug("deleteHiddenAppConfig for user: {}, app: {} and isUserApp: {}", userId, appId,isUserApp);
			// Removes every row for this user, application and flag, including any duplicates that
			// addHiddenAppConfig may have inserted.
			dslContext.deleteFrom(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID.equal(userId))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.equal(appId))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP.equal(isUserApp))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteHiddenAppConfig", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Map<Long, IdpCustomerApplicationsConfig> getIdpAppConfigByAppIds(
			Long customerId, Set<Long> applicationIds, String primaryEmail, Boolean isUserAddedApp) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao getIdpAppConfigByAppIds");
			// Same filter as getIdpAppConfig, but with an IN list of application ids. fetchMap
			// keys each row by its APPLICATION_ID, and jOOQ throws if two rows share a key, so the
			// filter must match at most one row per application.
			return dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.in(applicationIds))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(primaryEmail)))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP.equal(isUserAddedApp))
					.fetchMap(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID, IdpCustomerApplicationsConfig.class);

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpAppConfig: Customer:" + customerId +
					", Applications:" + applicationIds + ", User:{}" + primaryEmail,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void updateIdpAppConfig(IdpCustomerApplicationsConfig appConfig) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao updateIdpAppConfig");
			// A subquery, not a fetch. It is embedded in the update below and yields the
			// SUPERADMIN_ID stored on this customer's CUSTOMER row.
			SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
					.select(CUSTOMER.SUPERADMIN_ID)
					.from(CUSTOMER)
					.where(CUSTOMER.ID.equal(appConfig.getCustomerId()));

			// Matches rows whose customer id is either the given customer or that customer's
			// superadmin id. For example, if customer 40 has SUPERADMIN_ID 3, rows under customer
			// 40 and rows under customer 3 are both updated when application, email and flag
			// match. Only IS_HIDDEN, POSITION and IS_CONFIGURED change.
			dslContext.update(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_HIDDEN, appConfig.getIsHidden())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION, appConfig.getPosition())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_CONFIGURED, appConfig.getIsConfigured())
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(appConfig.getCustomerId())
							.or(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.in(superadminIdCondition)))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.equal(appConfig.getApplicationId()))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(appConfig.getEndUserPrimaryEmail()))
					.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP.equal(appConfig.getIsUserApp()))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateIdpAppConfig: Customer:" + appConfig.getCustomerId() +
					", Application:" + appConfig.getApplicationId() + ", User:{}" + appConfig.getEndUserPrimaryEmail(),
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public void incrementAppsPosition(Long customerId, String username, Integer startPosition, Integer endPosition) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao incrementAppsPosition");
			// Shifts every row of this user whose position lies between endPosition and
			// startPosition, inclusive, up by one, so startPosition must be the larger bound. With
			// startPosition 5 and endPosition 2, positions 2, 3, 4, 5 become 3, 4, 5, 6, and if
			// startPosition is below endPosition no row matches. The IS_USER_APP flag is not
			// filtered, so both kinds of app shift.
			dslContext.update(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION, IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.add(1))
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(username))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.greaterOrEqual(endPosition))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.lessOrEqual(startPosition)))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during incrementAppsPosition: Customer:" + customerId +
					", User:{}" + username,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public IdpCustomerApplicationsConfig addIdpAppConfig(IdpCustomerApplicationsConfig appConfig) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao addIdpAppConfig");
			// Sets both END_USER_ID and END_USER_PRIMARY_EMAIL, so the new row can be found by the
			// id-based hidden-app queries and by the email-based lookups. returningResult asks the
			// database for the generated ID.
			Record idpAppConfigRecord = dslContext
					.insertInto(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID, appConfig.getCustomerId())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID, appConfig.getEndUserId())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID, appConfig.getApplicationId())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_NAME, appConfig.getApplicationName())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL, appConfig.getEndUserPrimaryEmail())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_CONFIGURED, appConfig.getIsConfigured())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_HIDDEN, appConfig.getIsHidden())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION, appConfig.getPosition())
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP, appConfig.getIsUserApp())
					.returningResult(IDP_CUSTOMER_APPLICATIONS_CONFIG.ID)
					.fetchOne();
			// The passed-in object is changed in place to carry the new id and then returned, so
			// the caller's reference and the result are the same object.
			appConfig.setId(idpAppConfigRecord.getValue(IDP_CUSTOMER_APPLICATIONS_CONFIG.ID));
			return appConfig;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during addIdpAppConfig ",
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<IdpCustomerApplicationsConfig> getIdpAppConfigListForEndUser(Long customerId, String primaryEmail) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao getIdpAppConfig");
			// Returns every row of this user under this customer, whatever the user-app flag.
			// fetchInto gives an empty list, not null, when nothing matches.
			List<IdpCustomerApplicationsConfig> configList = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(primaryEmail)))
					.fetchInto(IdpCustomerApplicationsConfig.class);

			return configList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getIdpAppConfig: Customer:" + customerId + ", User:{}" + primaryEmail,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void decrementAppsPosition(Long customerId, String username, Integer startPosition, Integer endPosition) {
		try{
			LOGGER.debug("IdpCustomerApplicationsConfigDao decrementAppsPosition");
			// The counterpart of incrementAppsPosition, with the bounds the other way round:
			// startPosition is the lower bound here. With startPosition 3 and endPosition 6,
			// positions 3, 4, 5, 6 become 2, 3, 4, 5.
			dslContext.update(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.set(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION, IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.sub(1))
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId)
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL.equal(username))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.greaterOrEqual(startPosition))
							.and(IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION.lessOrEqual(endPosition)))
					.execute();

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during decrementAppsPosition: Customer:" + customerId +
					", User:{}" + username,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Must be called before any query, because the field holds no context until then.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public List<IdpCustomerApplicationsConfig> getAllIdpCustomerApplicationsConfig(IdpApplications idpApplication) {
		// The logging call dereferences idpApplication outside the try block, so a null argument
		// throws a NullPointerException here, not a SystemException.
		LOGGER.debug("IdpCustomerApplicationsConfigDao getAllIdpCustomerApplicationsConfig : " + idpApplication.getApplicationName());
		try {

			// Matches every customer and user with this application id. The rows are ordered by
			// APPLICATION_NAME, so rows that share an application id may come back in any relative
			// order.
			List<IdpCustomerApplicationsConfig> appConfigList = dslContext.select()
					.from(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID.equal(idpApplication.getApplicationId()))
					.orderBy(IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_NAME).fetchInto(IdpCustomerApplicationsConfig.class);
			return appConfigList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getAllIdpCustomerApplicationsConfig : " + idpApplication.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}
	@Override
	public void deleteIdpCustomerApplicationsConfig(Long id) throws SystemException {
		LOGGER.debug("JdbcIdpCustomerApplicationsConfig : deleteIdpCustomerApplicationsConfig");

		try {

			// Deletes by primary key, so at most one row is removed, and an unknown id deletes
			// nothing without raising an error.
			dslContext.delete(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.ID.equal(id))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteIdpCustomerApplicationsConfig", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteIdpCustomerApplicationsConfigForCustomer(Long customerId) throws SystemException {
		LOGGER.debug("JdbcIdpCustomerApplicationsConfig : deleteIdpCustomerApplicationsConfigForCustomer: " + customerId);

		try {

			// Removes all of the customer's rows in one statement, both the email-keyed
			// configuration rows and the hidden-app marker rows.
			dslContext.delete(IDP_CUSTOMER_APPLICATIONS_CONFIG)
					.where(IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID.equal(customerId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteIdpCustomerApplicationsConfigForCustomer", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
