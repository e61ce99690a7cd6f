/*
 * Stores and looks up a customer's SMS gateway settings through jOOQ: endpoint URL, HTTP method,
 * authentication, post parameters, content type and gateway type. A customer may have several rows
 * keyed by a selected country. The country-aware lookup prefers the exact country, then a GLOBAL
 * row, then an empty default object. The DSLContext must be set through setDslContext before any
 * call, and every DataAccessException is logged and rethrown as a SystemException with the SQL
 * error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerSmsPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerSmsPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerSmsPreferencesDao implements CustomerSmsPreferencesDao{

    private static final Logger LOGGER = LogManager.getLogger(CustomerSmsPreferencesDao.class.getName());
    /**
     * The constructor leaves this null and every method dereferences it, so setDslContext must run
     * first.
     */
    private DSLContext dslContext;

    public JdbcCustomerSmsPreferencesDao() {
        this.dslContext = null;
    }


    /* Insert values into table customer_sms_preferences */
    
    @Override
	public CustomerSmsPreferences saveSmsConfigurations(CustomerSmsPreferences smsPreferences) {

		try {
			LOGGER.debug("Test save " + smsPreferences);
			// Inserts one row from the passed settings, with TO_BE_SHOWN set to true whatever the
			// object holds. The argument is returned as given, with no generated key copied into
			// it.
			this.dslContext.insertInto(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
				.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID, smsPreferences.getCustomerId())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.URL, smsPreferences.getUrl())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.USE_DEFAULT_SETTINGS,
							smsPreferences.getUseDefaultSettings())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.METHOD, smsPreferences.getMethod())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_TYPE,
							smsPreferences.getAuthType())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_USER_NAME,
							smsPreferences.getAuthUserName())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_PASSWORD,
							smsPreferences.getAuthPassword())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.POST_PARAMS,
							smsPreferences.getPostParams())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CONTENT_TYPE,
							smsPreferences.getContentType())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.GATEWAY_TYPE,
							smsPreferences.getGatewayType())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.TO_BE_SHOWN, true).execute();
			return smsPreferences;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during Saving SMS configuration for the customer id " + smsPreferences.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}  

    /* Fetch values from table customer_sms_preferences */

	@Override
	public CustomerSmsPreferences getCustomerSmsPreferences(long customerId, String countryCode) {

		try {
			// Keys all of the customer's rows by SELECTED_COUNTRY. jOOQ's fetchMap throws when two
			// rows share a country value, so this lookup needs at most one row per country for a
			// customer.
			Map<String, CustomerSmsPreferences> map = this.dslContext.select()
					.from(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
					.where(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID.eq(customerId))
					.fetchMap(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.SELECTED_COUNTRY,
							CustomerSmsPreferences.class);
			CustomerSmsPreferences customerSmsPreferences = null;
			// Example: with rows for IN and GLOBAL, countryCode IN returns the IN row and US falls
			// back to the GLOBAL row. With no GLOBAL row either, the caller gets a new, empty
			// CustomerSmsPreferences instead of null.
			if (map.containsKey(countryCode))
				return map.get(countryCode);
			customerSmsPreferences = map.get("GLOBAL");
			return (customerSmsPreferences != null) ? customerSmsPreferences : new CustomerSmsPreferences();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during Retrieving SMS Preferences for the customer id " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public CustomerSmsPreferences getCustomerSmsPreferences(long customerId) {

		try {
			// Ignores country. fetchAny takes whichever of the customer's rows the database
			// returns first, and a customer with no rows gets an empty CustomerSmsPreferences
			// instead of null.
			JooqCustomerSmsPreferencesRecord customerSmsPreferencesRecord = (JooqCustomerSmsPreferencesRecord) this.dslContext.select()
					.from(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
					.where(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID.eq(customerId))
					.fetchAny();
			return (customerSmsPreferencesRecord != null) ? customerSmsPreferencesRecord.into(CustomerSmsPreferences.class) : new CustomerSmsPreferences();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during Retrieving SMS Preferences for the customer id " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public CustomerSmsPreferences updateSmsConfiguration(CustomerSmsPreferences smsPreferences) throws SystemException {
		try {
			LOGGER.debug("Test update " + smsPreferences);
			// The WHERE clause uses customer ID alone, so every country row of the customer gets
			// the same settings, and TO_BE_SHOWN is set back to true. A customer with no rows
			// still has none afterwards, since updating zero rows raises nothing;
			// isValidCustomerPreference reports beforehand whether any row exists.
			this.dslContext.update(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
				.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID, smsPreferences.getCustomerId())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.URL, smsPreferences.getUrl())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.USE_DEFAULT_SETTINGS,
							smsPreferences.getUseDefaultSettings())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.METHOD, smsPreferences.getMethod())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_TYPE,
							smsPreferences.getAuthType())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_USER_NAME,
							smsPreferences.getAuthUserName())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_PASSWORD,
							smsPreferences.getAuthPassword())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.POST_PARAMS,
							smsPreferences.getPostParams())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CONTENT_TYPE,
							smsPreferences.getContentType())
						.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.GATEWAY_TYPE,
							smsPreferences.getGatewayType())
					.set(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.TO_BE_SHOWN, true)
					.where(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID
							.eq(smsPreferences.getCustomerId()))
					.execute();
			return smsPreferences;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during SAVE_CUST_DELIVERY_CONFIG for the customer id "
					+ smsPreferences.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public boolean isValidCustomerPreference(long customerId) throws SystemException {
		try {
			// Counts the customer's rows across all countries: one or more gives true, zero gives
			// false.
			int customerSmsPrefsCount = dslContext.selectCount().from(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
					.where(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID.eq(customerId))
					.fetchOne(0, int.class);
			boolean isValidCustomerSmsPref = customerSmsPrefsCount > 0;
			return isValidCustomerSmsPref;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during isValidCustomerPreference: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
	public void deleteSmsPreference(Long customerID) throws SystemException {
		LOGGER.debug("JdbcSmsPreferenceDao deleteSmsPreference");
		try {
			// Deletes all of the customer's rows, whatever their country, including any GLOBAL
			// row. Having none to delete is not an error.
			dslContext.delete(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES)
					.where(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID.equal(customerID))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteSmsPreference: CustomerID: " + customerID, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
