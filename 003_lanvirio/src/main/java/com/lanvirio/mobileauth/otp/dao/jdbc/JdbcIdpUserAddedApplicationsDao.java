/*
 * Stores and reads the applications end users have added to their own list, as rows of one table
 * reached through jOOQ. Every method runs a single query or batch on the shared DSLContext, which
 * must be set through setDslContext before any call. Rows are found by end user id or by customer
 * id plus primary email, and some lookups also use the app id or the row id. A jOOQ
 * DataAccessException is logged and rethrown as a SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.IdpUserAddedApplicationsDao;
import com.lanvirio.mobileauth.otp.data.dto.IdpUserAddedApplicationsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserAddedApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.exception.DataAccessException;

/**
 * The class keeps no state beyond the injected DSLContext. Methods that do not declare
 * SystemException still throw it, which compiles only because it is an unchecked exception.
 */
public class JdbcIdpUserAddedApplicationsDao implements IdpUserAddedApplicationsDao {

	/**
	 * The logger is named after the interface, not this class, so log settings for the interface
	 * name control this output.
	 */
	private static final Logger LOGGER = LogManager.getLogger(IdpUserAddedApplicationsDao.class.getName());

	/**
	 * This stays null until setDslContext runs. A call made before that fails with a
	 * NullPointerException, which the DataAccessException handlers do not catch.
	 */
	private DSLContext dslContext = null;

	/**
	 * Inserts the row and writes the generated key back into the argument. The same object is
	 * returned, now holding its database ID.
	 */
	@Override
	public IdpUserAddedApplications addUserAddedApplication(IdpUserAddedApplications idpUserAddedApplications)
			throws SystemException {
		try {
			// The created and last-updated columns each get their own call to the current
			// timestamp. The returning clause fetches only the ID column.
			Record userAddedApplication = dslContext
					.insertInto(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID,
							idpUserAddedApplications.getAppId())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME,
							idpUserAddedApplications.getApplicationName())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID,
							idpUserAddedApplications.getCustomerId())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID,
							idpUserAddedApplications.getEndUserId())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL,
							idpUserAddedApplications.getEndUserPrimaryEmail())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CREATED_DTTM,
							Utility.getCurrentTimestamp())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestamp())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH,
							idpUserAddedApplications.getLogoPath())
					.returningResult(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID).fetchOne();
			// This mutates the caller's object rather than building a copy.
			idpUserAddedApplications.setId(
					userAddedApplication.getValue(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID));
			return idpUserAddedApplications;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during adding UserAddedAplication: "
					+ idpUserAddedApplications.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Reports whether at least one row links this app to this end user. Matching is by end user
	 * id, not by email.
	 */
	@Override
	public Boolean findUserAddedApplications(Long appId, Long endUserId) throws SystemException {
		try {
			int userCount = dslContext.selectCount().from(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID.equal(appId))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(endUserId))
					.fetchOne(0, int.class);
			// Any count of one or more counts as existing. For example, two duplicate rows give 2
			// > 0, which is true, and no rows give false.
			boolean isAlreadyExists = userCount > 0;
			return isAlreadyExists;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during findUserAddedApplications: " + appId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Removes every row for the app and end user pair and returns how many were deleted. The
	 * result is 0 when the pair was never added.
	 */
	@Override
	public int deleteExistingAppByAppAndUserId(Long appid, Long endUserId) throws SystemException {
		try {
			return dslContext.delete(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID.equal(appid))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(endUserId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during deleteExistingAppByAppAndUserId: " + appid + " " + endUserId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Matches the username against the primary email column within one customer. It deletes all of
	 * that user's added apps and returns the row count.
	 */
	@Override
	public int deleteUserAddedAppsForEndUser(Long customerId, String username) throws SystemException {
		try {
			LOGGER.debug("DeleteUserAddedAppsForEndUser " + username);
			return dslContext.delete(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL
							.equal(username))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserAddedAppsForEndUser: " + username, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Runs one delete per end user in a single jOOQ batch, keyed only by end user id, so it
	 * ignores the customer.
	 */
	@Override
	public void deleteUserAddedAppsForMultipleEndUsers(List<EndUser> endUsers) throws SystemException {
		try {
			// The null value is a bind placeholder, filled per user below
			final BatchBindStep batchBindStep = dslContext
					.batch(dslContext.delete(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
							.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal((Long)null)));
			// Each bind adds one execution with that user's id. For example, three users give
			// three bound deletes, sent together when execute runs.
			endUsers.forEach(user -> {
				batchBindStep.bind(user.getUserId());
			});
			batchBindStep.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserAddedAppsForMultipleEndUsers", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Looks up one app for a user, found by customer, primary email and app id. It returns null
	 * when nothing matches.
	 */
	@Override
	public IdpUserAddedApplications getIdpUserAddedApplication(Long customerId, String username, Long appId) {
		LOGGER.debug("JdbcIdpApplicationsDao getIdpUserAddedApplications : ");
		try {
			// An empty field array selects every column, so the record can be cast to the table's
			// record type. fetchAny takes the first row if several match.
			JooqIdpUserAddedApplicationsRecord record = (JooqIdpUserAddedApplicationsRecord) dslContext
					.select(new SelectFieldOrAsterisk[0])
					.from(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId)
							.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL
									.equal(username))
							.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID.equal(appId)))
					.fetchAny();
			return record != null ? record.into(IdpUserAddedApplications.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during findIdpApplicationUrl appId{}:" + appId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns all of the user's added apps, sorted by application name. The result is an empty
	 * list when the user has none.
	 */
	@Override
	public List<IdpUserAddedApplications> getUserAddedApplicationsForEndUser(Long customerId, String username) {
		try {
			List<IdpUserAddedApplications> idpUserApplicationsList = dslContext.select(new SelectFieldOrAsterisk[0])
					.from(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL
							.equal(username))
					.orderBy(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME)
					.fetchInto(IdpUserAddedApplications.class);
			return idpUserApplicationsList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserAddedApplicationsForEndUser: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Sets only the logo path on the rows matching customer, email and app. Unlike updateUserApp,
	 * it leaves the last-updated timestamp unchanged, and the affected-row count is dropped.
	 */
	@Override
	public void updateIdpUserAddedApplicationLogoPath(Long customerId, String username, Long appId, String logoPath)
			throws SystemException {
		try {
			dslContext.update(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH, logoPath)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId)
							.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL
									.equal(username))
							.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID.equal(appId)))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updatingUserAddedApplication: " + appId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Lists the apps for a user by end user id within a customer. Only four columns are selected,
	 * so the other fields of the mapped objects are left unset.
	 */
	@Override
	public List<IdpUserAddedApplications> getUserAppList(Long customerId, Long userId) {
		try {
			LOGGER.debug("getUserAppList of customerId: {} and userId: {}", customerId, userId);
			return dslContext
					.select(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH)
					.from(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(userId))
					.fetchInto(IdpUserAddedApplications.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserAppList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Fetches one added app by its row id, only if it belongs to the given end user. The result
	 * also carries the application's UUID from the joined table.
	 */
	@Override
	public IdpUserAddedApplicationsDto getUserApp(Long userId, Long id) {
		try {
			LOGGER.debug("getUserApp of userId: {} and id: {}", userId, id);
			// This is an inner join, so a row whose app id has no matching APPLICATION_ID in
			// IDP_APPLICATIONS gives null. If the join yields more than one row, fetchOneInto
			// throws a jOOQ exception that is a DataAccessException and is wrapped below.
			return dslContext
					.select(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME,
							JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH,
							JooqIdpApplications.IDP_APPLICATIONS.UUID)
					.from(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.join(JooqIdpApplications.IDP_APPLICATIONS)
					.on(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID
							.eq(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID))
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID.equal(id))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(userId))
					.fetchOneInto(IdpUserAddedApplicationsDto.class);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserApp", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Overwrites the name and logo path and refreshes the last-updated timestamp. Null values in
	 * the DTO are written as they are.
	 */
	@Override
	public void updateUserApp(IdpUserAddedApplicationsDto userApp) {
		try {
			LOGGER.debug("updateUserApp {}", userApp);
			// The row is matched on its id alone, unlike getUserApp and deleteUserApp, which also
			// require the end user id. The count of updated rows is discarded.
			dslContext.update(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME,
							userApp.getApplicationName())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH, userApp.getLogoPath())
					.set(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LAST_UPDATED_DTTM,
							Utility.getCurrentTimestamp())
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID.equal(userApp.getId()))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getUserApp", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Deletes an added app only when its row id and owner both match. It returns 1 on success and
	 * 0 when the id is unknown or belongs to another user.
	 */
	@Override
	public int deleteUserApp(Long userId, Long id) {
		try {
			LOGGER.debug("deleteUserApp of userId: {} and id: {}", userId, id);
			return dslContext.delete(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
					.where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID.equal(id))
					.and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(userId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteUserApp", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Injects the context that every query in this class uses. Call this once before any other
	 * method.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

}
