/*
 * Stores and reads device-to-PIN registration rows in MOBILE_BANKING_APP_CREDENTIALS through a
 * jOOQ DSLContext, which must be injected with setDslContext before any query runs. Insert writes
 * the device ID and PIN, then copies the generated ID back onto the object the caller passed in.
 * Lookup by device ID returns a mapped object, or an empty one when no row matches, so callers
 * never receive null. A jOOQ DataAccessException is logged and rethrown as a SystemException
 * carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.mobilebanking.dao.jdbc;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileBankingAppCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.mobilebanking.dao.MobileBankingDao;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.exception.DataAccessException;

public class JdbcMobileBankingDao implements MobileBankingDao {

	private static final Logger LOGGER = LogManager.getLogger(JdbcMobileBankingDao.class.getName());

	/**
	 * Null until setDslContext is called; the insert and lookup methods dereference it, so calling
	 * either one earlier throws NullPointerException.
	 */
	private DSLContext dslContext = null;

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * This method inserts data in MOBILE_BANKING_APP_CREDENTIALS
	 * 
	 * @param mobileBankingAppCredentials {@link MobileBankingAppCredentials}
	 * @throws SystemException
	 */
	@Override
	public void insertMobileBankingRegistration(MobileBankingAppCredentials mobileBankingAppCredentials) {
		LOGGER.debug("JdbcMobileBankingDao insertMobileBankingRegistration");
		try {
			// returningResult makes the insert hand back the generated ID column, and fetchOne
			// reads that single returned row.
			Record record = dslContext.insertInto(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS)
					.set(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.DEVICE_ID,
							mobileBankingAppCredentials.getDeviceId())
					.set(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.PIN,
							mobileBankingAppCredentials.getPin())
					.returningResult(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.ID).fetchOne();
			// Writes the generated key into the caller's own object, so the caller can read getId
			// after this method returns.
			mobileBankingAppCredentials.setId(
					record.getValue(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.ID));
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// Wraps the jOOQ failure with SQL_EXCEPTION_ERROR, so callers only need to handle
			// SystemException; the registration handler catches it and turns it into a FAILED
			// response.
			throw new SystemException(
					"Exception during insertMobileBankingRegistration: EndUser: "
							+ mobileBankingAppCredentials.getId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * This method will update the existing pin
	 * 
	 * @param mobileBankingAppCredentials
	 */
	@Override
	public void updateMobileBankingRegistration(MobileBankingAppCredentials mobileBankingAppCredentials) {
		// if required implement this method
	}

	/**
	 * This method will delete the details of mobile-initiated registration
	 * 
	 * @param deviceId
	 */
	@Override
	public void deleteMobileBankingRegistration(String deviceId) {
		// if required implement this method
	}

	/**
	 * This method will fetch the details of mobile-initiated registration
	 * 
	 * @param deviceId
	 * @return the stored credentials, or an empty instance if none exist
	 * @throws SystemException
	 */
	@Override
	public MobileBankingAppCredentials getRegistrationDetails(String deviceId) {
		LOGGER.debug("JdbcMobileBankingDao getMobileBankingRegistration");
		MobileBankingAppCredentials mobileBankingAppCredentials = null;
		try {
			// select with an empty field array selects every column, and fetchAny returns the
			// first matching row or null, so duplicate device IDs do not raise an error.
			JooqMobileBankingAppCredentialsRecord mobileBankingAppCredentialsRecord = (JooqMobileBankingAppCredentialsRecord) this.dslContext
					.select(new SelectFieldOrAsterisk[0])
					.from(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS)
					.where(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.DEVICE_ID
							.equal(deviceId))
					.fetchAny();
			// When no row matches, a new empty MobileBankingAppCredentials is returned instead of
			// null; otherwise into copies the row's columns onto a new object.
			mobileBankingAppCredentials = mobileBankingAppCredentialsRecord != null ? mobileBankingAppCredentialsRecord
					.into(MobileBankingAppCredentials.class) : new MobileBankingAppCredentials();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The device ID in the message identifies which lookup failed.
			throw new SystemException("Exception during getMobileBankingRegistrationDetails from device: "
					+ deviceId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

		return mobileBankingAppCredentials;

	}
}
