/*
 * Stores and reads per-customer location preference rows through jOOQ, scoping every row by a
 * customer id and an rba config id. setDslContext must run before any other method, because the
 * context field starts as null and each query goes through it. Each operation logs at debug level
 * and runs a single SQL statement. A jOOQ DataAccessException is logged and rethrown as a
 * SystemException carrying SQL_EXCEPTION_ERROR. The single-customer delete is the only statement
 * that ignores the rba config id.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerLocationPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLocationPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * Implements CustomerLocationPreferencesDao over a DSLContext held in a field, so an instance
 * shared between threads shares one connection context.
 */
public class JdbcCustomerLocationPreferencesDao implements CustomerLocationPreferencesDao {

	/**
	 * The logger.
	 */
	private static final Logger LOGGER = LogManager.getLogger(CustomerLocationPreferencesDao.class.getName());

	/**
	 * The dsl context.
	 */
	private DSLContext dslContext = null;

	/**
	 * Must be called before any query method, or each of them fails with a NullPointerException
	 * instead of a SystemException.
	 */
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * Inserts one new row that takes both keys and every location field from the given object.
	 * Nothing here checks whether a row with the same customer, config, city, state and country
	 * already exists.
	 */
	@Override
	public void saveLocationPreference(CustomerLocationPreferences locationPreferences) {
		LOGGER.debug("JdbcCustomerLocationPreferencesDao saveLocationPreference");

		try {
			dslContext.insertInto(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID, locationPreferences.getRbaConfigId())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID, locationPreferences.getCustomerId())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.ACCESS_TYPE, locationPreferences.getAccessType())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CITY, locationPreferences.getCity())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.COUNTRY, locationPreferences.getCountry())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.STATE, locationPreferences.getState())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LATITUDE, locationPreferences.getLatitude())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LONGITUDE, locationPreferences.getLongitude())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS, locationPreferences.getRadius())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS_UNIT, locationPreferences.getRadiusUnit())
					.execute();

		} catch (DataAccessException dataAccessException) {
			// The original exception is logged and also passed as the cause, so callers see only
			// SystemException but keep the SQL detail.
			LOGGER.error("Exception occurred during saveLocationPreference", dataAccessException);
			throw new SystemException("Exception during saveLocationPreference for customer: " + locationPreferences.getCustomerId(),
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Overwrites the access type, place, coordinates and radius of rows matching both the customer
	 * id and the rba config id. It leaves the key columns unchanged. When several rows share that
	 * pair, every one of them receives the same values. If no row matches, zero rows change and
	 * nothing is inserted or thrown.
	 */
	@Override
	public void updateLocationPreference(CustomerLocationPreferences locationPreferences) {
		LOGGER.debug("JdbcCustomerLocationPreferencesDao updateLocationPreference");

		try {
			dslContext.update(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.ACCESS_TYPE, locationPreferences.getAccessType())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CITY, locationPreferences.getCity())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.COUNTRY, locationPreferences.getCountry())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.STATE, locationPreferences.getState())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LATITUDE, locationPreferences.getLatitude())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LONGITUDE, locationPreferences.getLongitude())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS, locationPreferences.getRadius())
					.set(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS_UNIT, locationPreferences.getRadiusUnit())
					.where(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID.equal(locationPreferences.getCustomerId()))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID.equal(locationPreferences.getRbaConfigId()))
					.execute();

		} catch (DataAccessException dataAccessException) {
			LOGGER.error("Exception occurred during updateLocationPreference", dataAccessException);
			throw new SystemException("Exception during updateLocationPreference for customer: " + locationPreferences.getCustomerId(),
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns every row for the customer under the given config, mapped field by field into
	 * CustomerLocationPreferences by jOOQ's fetchInto. If there are no matches, the result is an
	 * empty list, not null.
	 */
	@Override
	public List<CustomerLocationPreferences> getLocationListByCustomer(Long rbaConfigId, Long customerId) {
		LOGGER.debug("JdbcCustomerLocationPreferencesDao getLocationListByCustomer");

		try {
			// select() without explicit columns fetches all table columns, so the mapping picks up
			// every stored field.
			List<CustomerLocationPreferences> locationList = dslContext.select()
					.from(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.where(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID.equal(customerId))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID.equal(rbaConfigId))
					.fetchInto(CustomerLocationPreferences.class);

			return locationList;

		} catch (DataAccessException dataAccessException) {
			LOGGER.error("Exception occurred during getLocationListForCustomer", dataAccessException);
			throw new SystemException("Exception during getLocationListForCustomer: " + customerId,
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Looks up a single preference by customer, config, city, country and state. All five must
	 * match.
	 */
	@Override
	public CustomerLocationPreferences getLocationByCityCountry(Long rbaConfigId, Long customerId, String city, String country, String state) {
		LOGGER.debug("JdbcCustomerLocationPreferencesDao getLocationByCityCountry");

		try {
			// fetchAny takes the first matching row, or null when none match. If duplicates exist,
			// which row is picked is not defined by this query. The cast assumes the row shape of
			// the generated table record.
			JooqCustomerLocationPreferencesRecord customerLocationPreferencesRecord = (JooqCustomerLocationPreferencesRecord) dslContext.select()
					.from(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.where(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID.equal(customerId))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID.equal(rbaConfigId))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CITY.equal(city))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.COUNTRY.equal(country))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.STATE.equal(state))
					.fetchAny();

			LOGGER.debug("JdbcCustomerLocationPreferencesDao getLocationByCityCountry " + customerLocationPreferencesRecord);
			// A miss yields a freshly constructed empty object rather than null. Callers therefore
			// cannot detect "not found" by a null check and must inspect the returned fields
			// instead.
			return customerLocationPreferencesRecord != null ?
					customerLocationPreferencesRecord.into(CustomerLocationPreferences.class) : new CustomerLocationPreferences();

		} catch (DataAccessException dataAccessException) {
			LOGGER.error("Exception occurred during getLocationByCityCountry", dataAccessException);
			throw new SystemException("Exception during getLocationByCityCountry: " + customerId,
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Removes every location row for the customer under one config id. Deleting when no rows match
	 * is not an error.
	 */
	@Override
	public void deleteLocationList(Long rbaConfigId, Long customerId) throws SystemException {
		// The concatenation has no space before "and", so the two ids run together in the logged
		// text.
		LOGGER.debug("JdbcCustomerLocationPreferencesDao deleteLocationList for rbaConfigId: " + rbaConfigId + "and customerId: " + customerId);

		try {
			dslContext.delete(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.where(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID.equal(rbaConfigId))
					.and(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID.equal(customerId))
					.execute();
		} catch (DataAccessException dataAccessException) {
			LOGGER.error("Exception occurred during deleteLocationList", dataAccessException);
			throw new SystemException("Exception during deleteLocationList: " + customerId,
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Removes the customer's rows under all config ids at once, unlike deleteLocationList, which
	 * limits the delete to one config.
	 */
	@Override
	public void deleteLocationListByCustomer(Long customerId) throws SystemException {
		LOGGER.debug("JdbcCustomerLocationPreferencesDao deleteLocationListByCustomer");

		try {
			dslContext.delete(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES)
					.where(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID.equal(customerId))
					.execute();
		} catch (DataAccessException dataAccessException) {
			LOGGER.error("Exception occurred during deleteLocationListByCustomer", dataAccessException);
			throw new SystemException("Exception during deleteLocationListByCustomer: " + customerId,
					dataAccessException,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
