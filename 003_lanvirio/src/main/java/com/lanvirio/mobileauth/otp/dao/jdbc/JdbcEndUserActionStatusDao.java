/*
 * Stores per-user remote action flags in the END_USER_ACTION_STATUS table through jOOQ. Each row
 * is keyed by a customer ID and a primary email and holds three boolean flags: mobile auth, remote
 * wipe and remote unlock. Single and batch inserts create rows, and deletes remove them by user,
 * by list or by whole customer. The remaining methods change the email or read and write one flag
 * at a time. Every method runs on the DSLContext given to setDslContext, which must be called
 * first. A DataAccessException from jOOQ is logged and rethrown as SystemException tagged
 * SQL_EXCEPTION_ERROR; other exceptions pass through unchanged.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserActionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserActionStatusRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcEndUserActionStatusDao implements EndUserActionStatusDao {

	private static final Logger LOGGER = LogManager.getLogger(EndUserActionStatusDao.class.getName());

	/**
	 * Starts null, so calling any query method before setDslContext throws a NullPointerException
	 * on the first dslContext use.
	 */
	private DSLContext dslContext = null;

	/**
	 * Builds one parameterised INSERT of customer ID and primary email, binds it once per user and
	 * sends all bindings as a single jOOQ batch. Only these two columns are set, unlike
	 * createEndUserOnActionStatus, which also writes the three flags. The list it was given is
	 * returned as is. For example, users (7, a@x) and (7, b@x) give two bind sets and two inserted
	 * rows in one round of execution.
	 */
	@Override
	public List<BulkUploadEndUser> insertMultipleEndUsers(final List<BulkUploadEndUser> endUsers)
			throws SystemException {
		try {
			LOGGER.debug("JdbcEndUserActionStatusDao insertMultipleEndUsers in end_user_action_status");
			// null values are placeholders, bound per user below
			final BatchBindStep batchBindStepActionStatus = dslContext
					.batch(dslContext.insertInto(JooqEndUserActionStatus.END_USER_ACTION_STATUS,
							JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID,
							JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL).values((Long) null, null));
			// Each bind array must follow the column order of the insertInto call: customer ID
			// first, then email, or the values land in the wrong columns.
			for (final EndUser endUser : endUsers) {
				batchBindStepActionStatus
						.bind(new Object[] { endUser.getCustomerId(), endUser.getPrimaryEmail() });
			}
			// All bind sets are sent together here, and a failure in any of them surfaces as a
			// DataAccessException that is wrapped below, so nothing is returned.
			batchBindStepActionStatus.execute();
			return endUsers;
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JDBCEndUserActionStatusDao insertMultipleEndUsers", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Inserts one row with all three flags set explicitly to false, so a new user starts with
	 * mobile auth, wipe and unlock off. The email fetched through returningResult is not kept; the
	 * method hands back the argument it received.
	 */
	@Override
	public EndUser createEndUserOnActionStatus(final EndUser endUser) throws SystemException {
		LOGGER.debug("JdbcEndUserActionStatusDao createEndUserOnActionStatus");
		try {
			dslContext.insertInto(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID, endUser.getCustomerId())
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL,
							endUser.getPrimaryEmail())
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.MOBILE_AUTH_ENABLED, false)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_WIPE_ENABLED, false)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_UNLOCK_ENABLED, false)
					.returningResult(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL).fetchOne();
			return endUser;
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The message adds the customer ID and first name to identify the user, and the
			// original exception stays attached as the cause.
			throw new SystemException("Exception during JDBCEndUserActionStatusDao createEndUserOnActionStatus: "
					+ endUser.getCustomerId() + " " + endUser.getFname(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Removes the rows that match both customer ID and email. The email is compared with equal
	 * rather than the equalIgnoreCase used by the getters, so whether case is ignored depends on
	 * the database, not the query. Matching no row is not treated as an error.
	 */
	@Override
	public void deleteEndUserOnActionStatus(final EndUser endUser) throws SystemException {

		LOGGER.debug("JdbcEndUserActionStatusDao deleteEndUserOnActionStatus");
		try {
			dslContext.delete(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID
							.equal(endUser.getCustomerId()))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL
							.equal(endUser.getPrimaryEmail()))
					.execute();
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JDBCEndUserActionStatusDao deleteEndUserOnActionStatus: "
					+ endUser.getCustomerId() + " " + endUser.getFname(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteMultipleEndUserOnActionStatuses(final List<EndUser> endUsers) throws SystemException {

		LOGGER.debug("JdbcEndUserActionStatusDao deleteMultipleEndUserOnActionStatuses");
		try {
			// null values are placeholders, bound per user below
			final BatchBindStep batchBindStep = dslContext
					.batch(dslContext.delete(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
							.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal((Long) null)
									.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL
											.equal((String) null))));
			for (final EndUser endUser : endUsers) {
				batchBindStep.bind(new Object[] { endUser.getCustomerId(), endUser.getPrimaryEmail() });
			}
			batchBindStep.execute();
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JDBCEndUserActionStatusDao deleteMultipleEndUserOnActionStatuses", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Deletes every row of the customer whatever the email. For example, customer 42 with five
	 * users loses all five rows in one statement.
	 */
	@Override
	public void deleteEndUsersActionStatusOfCustomer(final Long customerId) throws SystemException {

		try {
			dslContext.delete(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.execute();
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JDBCEndUserActionStatusDao deleteEndUsersActionStatusOfCustomer: " + customerId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Rewrites the email key of the row found by customer ID and exact email match. It declares no
	 * throws clause yet throws SystemException, which compiles only because SystemException is
	 * unchecked.
	 */
	@Override
	public void updateEndUserEmail(final Long customerId, final String existingEmail, final String newEmail) {

		LOGGER.debug("JdbcEndUserActionStatusDao modifyEndUserEmail");
		try {
			dslContext.update(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL, newEmail)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equal(existingEmail)).execute();
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during setWipeEnabledOnActionStatus: " + customerId + " " + existingEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns the JDBC update count, which is the number of rows changed and 0 when no row
	 * matches. This lets callers tell a missing user apart from a successful update. The email is
	 * matched with equal here, while the unlock and mobile auth setters ignore case.
	 */
	@Override
	public int setWipeEnabledOnActionStatus(final Long customerId, final String email, final Boolean wipeEnabled)
			throws SystemException {

		LOGGER.debug("JdbcEndUserActionStatusDao setWipeEnabledOnActionStatus");
		try {

			return dslContext.update(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_WIPE_ENABLED, wipeEnabled)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equal(email)).execute();
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during setWipeEnabledOnActionStatus: " + customerId + " " + email, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Reads the whole row with fetchAny, which takes the first match if several rows share the
	 * customer and case-insensitive email. A NULL REMOTE_WIPE_ENABLED column is reported as false,
	 * so callers see only true or false.
	 */
	@Override
	public Boolean getWipeEnabledOnActionStatus(final Long customerId, final String email) throws SystemException {

		try {
			final JooqEndUserActionStatusRecord endUserRecordActionStatus = (JooqEndUserActionStatusRecord) dslContext
					.select()
					.from(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equalIgnoreCase(email))
					.fetchAny();
			final Boolean wipeResult = endUserRecordActionStatus.getRemoteWipeEnabled();
			return wipeResult != null ? wipeResult : false;
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during getWipeEnabledOnActionStatus: " + customerId + "Primary Email: " + email, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public int setUnlockEnabledOnActionStatus(final Long customerId, final String email, final Boolean unlockEnabled)
			throws SystemException {

		LOGGER.debug("JdbcEndUserActionStatusDao setUnlockEnabledOnActionStatus");
		try {

			return dslContext.update(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.REMOTE_UNLOCK_ENABLED, unlockEnabled)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equalIgnoreCase(email))
					.execute();

		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JDBCEndUserActionStatusDao setUnlockEnabledOnActionStatus: " + customerId + " "
							+ email,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Boolean getUnlockEnabledOnActionStatus(final Long customerId, final String email) throws SystemException {

		LOGGER.debug("JdbcEndUserActionStatusDao getUnlockEnabledOnActionStatus");
		try {
			final JooqEndUserActionStatusRecord endUserRecordActionStatus = (JooqEndUserActionStatusRecord) dslContext
					.select()
					.from(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equalIgnoreCase(email))
					.fetchAny();
			// A NULL in REMOTE_UNLOCK_ENABLED maps to false, in the same way as in the wipe
			// getter.
			final Boolean wipeResult = endUserRecordActionStatus.getRemoteUnlockEnabled();
			return wipeResult != null ? wipeResult : false;
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JDBCEndUserActionStatusDao getUnlockEnabledOnActionStatus: "
					+ customerId + "Primary Email: " + email, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Writes only MOBILE_AUTH_ENABLED and leaves the wipe and unlock flags as they are. It returns
	 * the number of rows changed, which is 0 when no row matches the customer and case-insensitive
	 * email.
	 */
	@Override
	public int setMobileAuthEnabledOnActionStatus(final Long customerId, final String email,
			final Boolean mobileAuthEnabled) {
		try {

			return dslContext.update(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.set(JooqEndUserActionStatus.END_USER_ACTION_STATUS.MOBILE_AUTH_ENABLED, mobileAuthEnabled)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equalIgnoreCase(email))
					.execute();

		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during JDBCEndUserActionStatusDao setUnlockEnabledOnActionStatus: " + customerId + " "
							+ email,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * A row made by createEndUserOnActionStatus reads as false here until
	 * setMobileAuthEnabledOnActionStatus stores true.
	 */
	@Override
	public Boolean getMobileAuthEnabledOnActionStatus(final Long customerId, final String email)
			throws SystemException {

		try {
			final JooqEndUserActionStatusRecord endUserRecordActionStatus = (JooqEndUserActionStatusRecord) dslContext
					.select()
					.from(JooqEndUserActionStatus.END_USER_ACTION_STATUS)
					.where(JooqEndUserActionStatus.END_USER_ACTION_STATUS.CUSTOMER_ID.equal(customerId))
					.and(JooqEndUserActionStatus.END_USER_ACTION_STATUS.PRIMARY_EMAIL.equalIgnoreCase(email))
					.fetchAny();
			final Boolean mobileAuthResult = endUserRecordActionStatus.getMobileAuthEnabled();
			return mobileAuthResult != null ? mobileAuthResult : false;
		} catch (final DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during JDBCEndUserActionStatusDao getUnlockEnabledOnActionStatus: "
					+ customerId + "Primary Email: " + email, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

}
