/*
 * Reads and deletes a customer's email-verify API preference row through jOOQ. The DSLContext must
 * be supplied through setDslContext before either method runs. The lookup maps the first matching
 * row onto the persistent preferences type. Both methods turn jOOQ data access failures into a
 * SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.CustomerEmailVerifyAPIPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerEmailVerfiyapiPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerEmailVerifyAPIPreferencesDao implements CustomerEmailVerifyAPIPreferencesDao {

	private static final Logger LOGGER = LogManager
			.getLogger(JdbcCustomerEmailVerifyAPIPreferencesDao.class.getName());

	/**
	 * Starts null and is set only by setDslContext, so calling either query method before the
	 * setter fails with a NullPointerException on this field.
	 */
	private DSLContext dslContext = null;

	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public CustomerEmailVerfiyapiPreferences getCustomerEmailVerifyAPIPreferences(Long customerId) throws SystemException {
		try {
			LOGGER.debug("getCustomerEmailVerifyAPIPreferences CustomerId:" + customerId);
			JooqCustomerEmailVerfiyapiPreferencesRecord customerEmailVerfiyapiPreferencesRecord;
			// fetchAny takes the first row the database returns when several rows share the
			// customer ID, and yields null when none match.
			customerEmailVerfiyapiPreferencesRecord = (JooqCustomerEmailVerfiyapiPreferencesRecord) dslContext.select().from(CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES)
					.where(CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.CUSTOMER_ID.equal(customerId))
					.fetchAny();

			CustomerEmailVerfiyapiPreferences object;
			// A missing row gives a freshly constructed preferences object instead of null, so
			// callers always get a non-null result, even for a customer with no stored
			// preferences.
			if (customerEmailVerfiyapiPreferencesRecord != null)
				object = customerEmailVerfiyapiPreferencesRecord.into(CustomerEmailVerfiyapiPreferences.class);
			else
				object = new CustomerEmailVerfiyapiPreferences();
			return object;

		} catch (DataAccessException e) { // Catch Dao specific exception
			LOGGER.error(e.getMessage(), e);
			// The jOOQ exception is kept as the cause, so its SQL detail reaches the caller as
			// well as the log.
			throw new SystemException("Exception during getCustomerLicense: customerId: "+customerId,e, SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteCustomerEmailVerfiyapiPreferences(Long customerId) throws SystemException {
		try {
			LOGGER.debug("deleteCustomerEmailVerfiyapiPreferences CustomerId:" + customerId);
			// Removes every row for the customer; the affected-row count from execute is ignored,
			// so a customer with no rows deletes nothing and returns normally.
			dslContext.delete(CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES)
					.where(CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.CUSTOMER_ID.equal(customerId)).execute();
			return;
		} catch (DataAccessException e) { // Catch Dao specific exception
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteCustomerEmailVerfiyapiPreferences: customerId: "+customerId,e, SQL_EXCEPTION_ERROR);
		}
	}

}
