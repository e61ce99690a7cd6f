/*
 * Keeps end-user provisioning rows in the END_USER_PROVISIONING_DETAILS table through jOOQ, one
 * row per user of a customer's app. Single-row reads and writes key on customer id plus app name,
 * together with either the user unique identifier or the primary email. Two batch methods bind one
 * placeholder statement many times, so the order of their bind values must follow the statement.
 * Every method uses the DSLContext that must first be set through the setter, and each turns a
 * jOOQ DataAccessException into a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserProvisioningDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.exception.DataAccessException;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserProvisioningDetails.END_USER_PROVISIONING_DETAILS;

public class JdbcEndUserProvisioningDetailsDao implements EndUserProvisioningDetailsDao {

    /**
     * The logger is named after the DAO interface, not this class, so its output is filtered under
     * the interface's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserProvisioningDetailsDao.class.getName());

    /**
     * Stays null until setDslContext is called; any DAO method called before that fails with a
     * NullPointerException at the first query.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * Inserts one row from the given details, setting app name, user id, customer id, primary
     * email, details map and status. Both timestamps come from Utility.getCurrentTimestamp() at
     * insert time, whatever the object holds; the unique identifier is not among the columns set
     * here.
     */
    @Override
    public void storeEndUserCredentials(EndUserProvisioningDetails endUserCredentials) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao adduserCredentials");
        try {
            dslContext.insertInto(END_USER_PROVISIONING_DETAILS)
                    .set(END_USER_PROVISIONING_DETAILS.APP_NAME, endUserCredentials.getAppName())
                    .set(END_USER_PROVISIONING_DETAILS.USER_ID, endUserCredentials.getUserId())
                    .set(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID, endUserCredentials.getCustomerId())
                    .set(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, endUserCredentials.getEnduserPrimaryEmail())
                    .set(END_USER_PROVISIONING_DETAILS.USER_DETAILS_MAP, endUserCredentials.getUserDetailsMap())
                    .set(END_USER_PROVISIONING_DETAILS.USER_STATUS, endUserCredentials.getUserStatus())
                    .set(END_USER_PROVISIONING_DETAILS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(END_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The DataAccessException is logged on the line above; the thrown SystemException is
            // built from a message and the error code only.
            throw new SystemException("Error during storeEndUserCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up one user by customer id, user unique identifier and exact app name, and maps the
     * row onto EndUserProvisioningDetails by jOOQ's field-name mapping. It returns null when no
     * row matches; if several match, fetchAny hands back whichever comes first.
     */
    @Override
    public EndUserProvisioningDetails getEndUserCredentialsForApp(EndUserProvisioningDetails endUserCredentials) throws SystemException {
        try {
            JooqEndUserProvisioningDetailsRecord endUserProvisioningCredentialsRecord = (JooqEndUserProvisioningDetailsRecord) dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(endUserCredentials.getCustomerId())
                            .and(END_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER.equal(endUserCredentials.getUserUniqueIdentifier())
                                    .and(END_USER_PROVISIONING_DETAILS.APP_NAME.eq(endUserCredentials.getAppName()))))
                    .fetchAny();

            if (endUserProvisioningCredentialsRecord != null) {
                return endUserProvisioningCredentialsRecord.into(EndUserProvisioningDetails.class);
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserCredentialsForApp: " + endUserCredentials.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        // Reached only when no row matched, since a found row returns inside the try and a failure
        // throws.
        return null;
    }

    /**
     * Deletes by customer id, app name and primary email, so every row matching all three goes,
     * and no row at all is not an error.
     */
    @Override
    public void deleteEndUserCredentials(EndUserProvisioningDetails userCredentials) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao deleteEndUserCredentials - customerId: {},userEmail: {},appName {}", userCredentials.getCustomerId(),userCredentials.getEnduserPrimaryEmail(),userCredentials.getAppName());
        try {
            dslContext.delete(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(userCredentials.getCustomerId())
                            .and(END_USER_PROVISIONING_DETAILS.APP_NAME.equal(userCredentials.getAppName()).
                                    and(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL.equal(userCredentials.getEnduserPrimaryEmail()))))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEndUserCredentials userEmail: " + userCredentials.getEnduserPrimaryEmail(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every provisioning row of the customer across all of its apps in one statement.
     */
    @Override
    public void deleteEndUserProvisioningDetails(Long customerId) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao deleteEndUserProvisioningDetails - customerId: " + customerId);
        try {
            dslContext.delete(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEndUserProvisioningDetails customerId: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Runs the same three-key match as getEndUserCredentialsForApp and only tests for a row, so
     * TRUE means at least one row for that customer, app and unique identifier.
     */
    @Override
    public Boolean checkIfUserExistsInApp(EndUserProvisioningDetails userCredentials) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao checkIfUserExistsInApp - customerId: {},userEmail: {},appName {}", userCredentials.getCustomerId(),userCredentials.getEnduserPrimaryEmail(),userCredentials.getAppName());
        try {
            JooqEndUserProvisioningDetailsRecord endUserRecord = (JooqEndUserProvisioningDetailsRecord) dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(userCredentials.getCustomerId())
                            .and(END_USER_PROVISIONING_DETAILS.APP_NAME.equal(userCredentials.getAppName()).
                                    and(END_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER.equal(userCredentials.getUserUniqueIdentifier()))))
                    .fetchAny();
            return endUserRecord != null ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAuthorizedAdminCredentials: " + userCredentials.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reads by the table's ID column; returns null when the id is not found.
     */
    @Override
    public EndUserProvisioningDetails getEndUserDetailsById(Long endUserId) throws SystemException {
        try {
            JooqEndUserProvisioningDetailsRecord endUserProvisioningCredentialsRecord = (JooqEndUserProvisioningDetailsRecord) dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.ID.equal(endUserId))
                    .fetchAny();

            if (endUserProvisioningCredentialsRecord != null) {
                return endUserProvisioningCredentialsRecord.into(EndUserProvisioningDetails.class);
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserDetailsById: " + endUserId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return null;
    }

    /**
     * Adds many users in one JDBC batch: a single parameterised INSERT is prepared once and bound
     * once per list element.
     */
    @Override
    public void insertMultipleUsers(List<EndUserProvisioningDetails> addUsersList) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao insertMultipleUsers");
        try {
            // null values serve as bind placeholders for the batch
            BatchBindStep bindStep = dslContext.batch(dslContext.
                    insertInto(END_USER_PROVISIONING_DETAILS,
                            END_USER_PROVISIONING_DETAILS.CUSTOMER_ID,
                            END_USER_PROVISIONING_DETAILS.APP_NAME,
                            END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL,
                            END_USER_PROVISIONING_DETAILS.USER_DETAILS_MAP,
                            END_USER_PROVISIONING_DETAILS.USER_STATUS,
                            END_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER,
                            END_USER_PROVISIONING_DETAILS.CREATED_DTTM,
                            END_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM
                    ).values((Long) null, null, null, null, null,
                            null, null, null
                    ));
            // One bind per element, so a list of three users sends three executions of the insert
            // in the batch; nothing reaches the database until execute.
            for (EndUserProvisioningDetails endUser : addUsersList) {
                LOGGER.debug("JdbcEndUserProvisioningCredentialsDao iterate users-" + endUser.toString());
                // Values line up with the column list above: customer id, app name, email, details
                // map, status, unique identifier, then created and last-updated, both filled from
                // the current timestamp rather than from the object.
                bindStep.bind(endUser.getCustomerId(), endUser.getAppName(),
                        endUser.getEnduserPrimaryEmail(), endUser.getUserDetailsMap()
                        , endUser.getUserStatus(), endUser.getUserUniqueIdentifier(), Utility.getCurrentTimestamp(),
                        Utility.getCurrentTimestamp());
            }
            // The whole batch is sent here; a DataAccessException from any row ends up as the
            // single SystemException below.
            bindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during insertMultipleUsers in app", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists every user of one app for a customer, matching the app name exactly; an app with no
     * users gives an empty list from fetchInto.
     */
    @Override
    public List<EndUserProvisioningDetails> getEndUsersListForApp(EndUserProvisioningDetails appDetails) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getEndUsersListForApp - customerId: {}", appDetails.getCustomerId());
        LOGGER.debug("userCredentials: " + appDetails);
        try {
            List<EndUserProvisioningDetails> appUserProvisioningDetailsList = dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(appDetails.getCustomerId())
                            .and(END_USER_PROVISIONING_DETAILS.APP_NAME.equal(appDetails.getAppName())))
                    .fetchInto(EndUserProvisioningDetails.class);

            return appUserProvisioningDetailsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersListForApp: " + appDetails.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates many users in one batch; each element's customer id, unique identifier and app name
     * pick the row, and its details map, status and email overwrite the stored values.
     */
    @Override
    public void updateMultipleUsers(List<EndUserProvisioningDetails> updateUsersList) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao updateMultipleUsers");
        try {
            // null values serve as bind placeholders for the batch
            BatchBindStep bindStep = dslContext.batch(dslContext.update(END_USER_PROVISIONING_DETAILS)
                    .set((Field) END_USER_PROVISIONING_DETAILS.USER_DETAILS_MAP, (Object) null)
                    .set(END_USER_PROVISIONING_DETAILS.USER_STATUS, (String) null)
                    .set(END_USER_PROVISIONING_DETAILS.ENDUSER_PRIMARY_EMAIL, (String) null)
                    .set(END_USER_PROVISIONING_DETAILS.LAST_UPDATED_DTTM, (Timestamp) null).
                    where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal((Long) null).and
                            (END_USER_PROVISIONING_DETAILS.USER_UNIQUE_IDENTIFIER.equal((String) null).and(
                                    END_USER_PROVISIONING_DETAILS.APP_NAME.equal((String) null)))));
            // A user with no matching row updates nothing and raises no error, since the batch
            // only reports counts and the counts are not read.
            for (EndUserProvisioningDetails endUser : updateUsersList) {
                // Example of the order: for a user with customer 7, identifier u1 and app A, the
                // call is bind(map, status, email, now, 7, u1, A), and swapping the last three
                // would match the wrong columns.
                bindStep.bind(endUser.getUserDetailsMap(),
                        endUser.getUserStatus(), endUser.getEnduserPrimaryEmail(), Utility.getCurrentTimestamp(),
                        endUser.getCustomerId(), endUser.getUserUniqueIdentifier(), endUser.getAppName());
            }
            LOGGER.debug("JdbcEndUserProvisioningCredentialsDao updateMultipleUsers numOf Inserts before");
            bindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateMultipleUsers in app", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Unlike the other app lookups, this one compares the app name ignoring case, so A and a give
     * the same rows. The second condition is added with and() on the where step, which joins it to
     * the first with AND. The method declares no SystemException though it can throw one.
     */
    @Override
    public List<EndUserProvisioningDetails> getProvisioningDetailsForApp(Long customerId, String appName) {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao getProvisioningDetailsForApp");
        try {
            List<EndUserProvisioningDetails> endUserProvisioningDetailsList = dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(END_USER_PROVISIONING_DETAILS.APP_NAME.equalIgnoreCase(appName))
                    .fetchInto(EndUserProvisioningDetails.class);
            return endUserProvisioningDetailsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getProvisioningDetailsForApp in app",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Fetches the rows whose ID is in the given list, in whatever order the database returns them;
     * ids not found are simply absent from the result.
     */
    @Override
    public List<EndUserProvisioningDetails> getEndUsersListByIds(List<Long> ids) throws SystemException {
        LOGGER.debug("JdbcEndUserProvisioningCredentialsDao getEndUsersListByIds");
        try {
            List<EndUserProvisioningDetails> endUserProvisioningDetailsList = dslContext.select()
                    .from(END_USER_PROVISIONING_DETAILS)
                    .where(END_USER_PROVISIONING_DETAILS.ID.in(ids))
                    .fetchInto(EndUserProvisioningDetails.class);
            return endUserProvisioningDetailsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getEndUsersListByIds in app", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
