/*
 * Saves and reads one passwordless key per end user in the END_USER_KEY table, keyed by customer
 * ID and user ID. Both methods use the jOOQ DSLContext injected by setDslContext, which starts as
 * null and must be set before either is called. saveEndUserKey writes a row, and getEndUserKeys
 * reads it back mapped into EndUserKey. A jOOQ DataAccessException from either method is logged
 * and rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserKeyDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserKey;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcEndUserKeyDao implements EndUserKeyDao {

	private DSLContext dslContext = null;

	private static final Logger LOGGER = LogManager.getLogger(JdbcEndUserKeyDao.class);

	/**
	 * fetchOneInto returns null when no row matches the customer and user pair. It throws jOOQ's
	 * TooManyRowsException, a kind of DataAccessException, when more than one row matches, and the
	 * catch below turns that into a SystemException.
	 */
	@Override
	public EndUserKey getEndUserKeys(final Long customerId, final Long userId) {

		LOGGER.debug("JdbcEndUserKeyDao getEndUserKeys for customer ID:{} user id:{}", customerId, userId);
		try {
			return dslContext.select().from(JooqEndUserKey.END_USER_KEY)
					.where(JooqEndUserKey.END_USER_KEY.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserKey.END_USER_KEY.USER_ID.equal(userId)
					).fetchOneInto(EndUserKey.class);

		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getEndUserKeys: customer ID: " + customerId + ", user ID: "
					+ userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This is a plain insert with no check for an existing key. The debug line records only the
	 * two IDs, not the key value.
	 */
	@Override
	public void saveEndUserKey(final Long customerId, final Long userId, final String passwordlessKey) {

		LOGGER.debug("Saving new passwordless key for customerId: {}, userId: {}", customerId, userId);
		try {
			dslContext.insertInto(JooqEndUserKey.END_USER_KEY).set(JooqEndUserKey.END_USER_KEY.CUSTOMER_ID, customerId)
					.set(JooqEndUserKey.END_USER_KEY.USER_ID, userId)
					.set(JooqEndUserKey.END_USER_KEY.PASSWORDLESS_KEY, passwordlessKey).execute();

		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during saveEndUserKey: customer ID: " + customerId + ", user ID: "
					+ userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	public void setDslContext(final DSLContext dslContext) {
		this.dslContext = dslContext;
	}

}
