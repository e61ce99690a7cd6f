/*
 * Looks up default client credential rows for an app, either by app name with or without a client
 * name, or by app UUID, on a context set through setDslContext before use. Each lookup selects
 * from the same table, takes one matching row with fetchAny, maps it into
 * AppClientDefaultCredentials and returns null when nothing matches. A DataAccessException becomes
 * a SystemException with SQL_EXCEPTION_ERROR. The first two methods log it through LOGGER, and the
 * last two print the stack trace to standard error instead.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppClientDefaultCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcAppClientDefaultCredentialsDao implements AppClientDefaultCredentialsDao {
	/**
	 * Named after the AppClientDefaultCredentialsDao interface, not this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(AppClientDefaultCredentialsDao.class);

	private DSLContext dslContext = null;
	
	@Override
	public void setDslContext(final DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	@Override
	public AppClientDefaultCredentials getOpenIdConnectClientCredentials(final String appName, final String clientName) {
		try {
			// Both app name and client name must match; if several rows match, fetchAny returns
			// one of them without a defined order.
			final JooqAppClientDefaultCredentialsRecord appClientDefaultCredentialsRecord = (JooqAppClientDefaultCredentialsRecord) this.dslContext.select()
					.from(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS).where(
							JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.APP_NAME.equal(appName)
									.and(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.CLIENT_NAME
											.equal(clientName)))
							.fetchAny();

			return appClientDefaultCredentialsRecord != null
					? appClientDefaultCredentialsRecord.into(AppClientDefaultCredentials.class)
					: null;

		} catch (final DataAccessException t) {
			LOGGER.error(t.getMessage(), t);

			throw new SystemException("Exception during getOpenIdConnectClientCredentials", t,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public AppClientDefaultCredentials getOpenIdConnectClientCredentials(final String appName) {
		try {
			// Same query as getOauthPreConfigAppIdByName below, matching on app name alone, so
			// when an app has rows for several clients the returned one is not chosen by client.
			final JooqAppClientDefaultCredentialsRecord appClientDefaultCredentialsRecord = (JooqAppClientDefaultCredentialsRecord) this.dslContext.select()
					.from(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS).where(
							JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.APP_NAME.equal(appName))
									.fetchAny();

			return appClientDefaultCredentialsRecord != null
					? appClientDefaultCredentialsRecord.into(AppClientDefaultCredentials.class)
					: null;

		} catch (final DataAccessException t) {
			LOGGER.error(t.getMessage(), t);

			throw new SystemException("Exception during getOpenIdConnectClientCredentials", t,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public AppClientDefaultCredentials getOauthPreConfigAppIdByName(String appName) {
		try {
			LOGGER.debug("query running");
			// The debug line holds no query parameters, so the app name is not logged.
			final JooqAppClientDefaultCredentialsRecord appClientDefaultCredentialsRecord = (JooqAppClientDefaultCredentialsRecord) this.dslContext.select()
					.from(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS).where(
							JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.APP_NAME.equal(appName))
					.fetchAny();

			return appClientDefaultCredentialsRecord != null
					? appClientDefaultCredentialsRecord.into(AppClientDefaultCredentials.class)
					: null;

		} catch (final DataAccessException t) {
			// The stack trace goes to standard error rather than to LOGGER, so logging
			// configuration does not capture it.
			t.printStackTrace();

			throw new SystemException("Exception during getOpenIdConnectClientCredentials", t,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public AppClientDefaultCredentials getOauthPreConfigAppIdByUuid(UUID appUuid) {
		try {
			LOGGER.debug("query running");
			// Looks up by the UUID column instead of the name; otherwise it matches the name
			// lookup, including the null result when no row matches.
			final JooqAppClientDefaultCredentialsRecord appClientDefaultCredentialsRecord = (JooqAppClientDefaultCredentialsRecord) this.dslContext.select()
					.from(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS).where(
							JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.UUID.equal(appUuid))
					.fetchAny();

			return appClientDefaultCredentialsRecord != null
					? appClientDefaultCredentialsRecord.into(AppClientDefaultCredentials.class)
					: null;

		} catch (final DataAccessException t) {
			t.printStackTrace();

			throw new SystemException("Exception during getOpenIdConnectClientCredentials", t,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
}
