/*
 * Stores, updates, reads and deletes end-user credential rows, which hold a hashed and an
 * encrypted password per user email, through a jOOQ DSLContext. setDslContext must run before the
 * other methods, since they all use that one field. Inserts write the generated ID back into the
 * passed object, while updates and lookups match on the primary email instead. The delete methods
 * work at three sizes: one user, a list of users sent as a single JDBC batch, or every row of a
 * customer. In each method a DataAccessException is logged and wrapped in a SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.GoogleAppsEndUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsEndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsEndUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Query;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcGoogleAppsEndUserCredentialsDao implements GoogleAppsEndUserCredentialsDao {

    private static final Logger LOGGER = LogManager.getLogger(GoogleAppsEndUserCredentialsDao.class.getName());

    /**
     * Null until setDslContext injects it, and shared by every query below.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void storeEndUserCredentials(GoogleAppsEndUserCredentials enduserCredentials) throws SystemException {

        try {
            // Both password forms are written together, and each timestamp column gets its own
            // Utility.getCurrentTimestamp() call. returningResult hands back the new row's ID in
            // the same round trip.
            Record googleAppsEndUserRecord = dslContext.insertInto(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID, enduserCredentials.getCustomerId())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_ID, enduserCredentials.getEndUserId())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL, enduserCredentials.getEndUserPrimaryEmail())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.GOOGLE_APPS_DOMAIN, enduserCredentials.getGoogleAppsDomain())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.HASHED_PASSWORD, enduserCredentials.getHashedPassword())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ENCRYPTED_PASSWORD, enduserCredentials.getEncryptedPassword())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID)
                    .fetchOne();

            // Writing the key into the caller's object lets it identify the stored row without
            // reloading it.
            enduserCredentials.setId(googleAppsEndUserRecord.getValue(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ID));

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during storeEndUserCredentials: " + enduserCredentials.getEndUserPrimaryEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void updateEndUserCredentials(GoogleAppsEndUserCredentials enduserCredentials) throws SystemException {
        try {
            // Both password columns and the last-updated time are replaced. The match is on
            // primary email alone, not customer ID, so every row with that email changes whichever
            // customer it belongs to. A missing row changes nothing and raises no error.
            dslContext.update(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.HASHED_PASSWORD, enduserCredentials.getHashedPassword())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.ENCRYPTED_PASSWORD, enduserCredentials.getEncryptedPassword())
                    .set(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equal(enduserCredentials.getEndUserPrimaryEmail()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAdminCredentialsRefreshToken: " + enduserCredentials.getEndUserPrimaryEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public GoogleAppsEndUserCredentials loadEndUserCredentials(String googleAppsEndUserId) throws SystemException {
        try {
            // fetchAny yields one matching row or null. With no ORDER BY, duplicates of an email
            // return whichever row the database picks.
            JooqGoogleAppsEndUserCredentialsRecord record = (JooqGoogleAppsEndUserCredentialsRecord) dslContext.select()
                    .from(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equal(googleAppsEndUserId))
                    .fetchAny();

            // Columns are mapped onto GoogleAppsEndUserCredentials by name, and null tells the
            // caller no row has that email.
            return record != null ? record.into(GoogleAppsEndUserCredentials.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during loadEndUserCredentials: " + googleAppsEndUserId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteGoogleAppsEndUserCredentials(Long customerId, String endUserEmail) {

        try {
            // Both customer ID and email must match, so the same email under another customer is
            // left alone.
            dslContext.delete(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equal(endUserEmail))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteGoogleAppsEndUserCredentials User: " + endUserEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void deleteGoogleAppsMultipleEndUserCredentials(List<EndUser> endUsers) {

        try {
            // Placeholder bind values; actual values are bound per end user in the batch below
            Query query = dslContext.delete(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal((Long) null)
                            .and(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.END_USER_PRIMARY_EMAIL.equal((String) null)));

            // Wrapping the query in a batch lets each bind below add one parameter set. The delete
            // statement is prepared once and run for every set.
            BatchBindStep batchBindStep = dslContext.batch(query);

            for (EndUser endUser : endUsers) {
                // Values bind in placeholder order, so the customer ID fills the CUSTOMER_ID slot.
                // getExternalEndUserId fills the END_USER_PRIMARY_EMAIL slot, so only rows whose
                // stored email equals that value are removed. For example, two end users give two
                // parameter sets and two delete executions.
                batchBindStep.bind(endUser.getCustomerId(), endUser.getExternalEndUserId());
            }
            // All bound sets go to the database together here, and a failure in any of them
            // surfaces as the DataAccessException handled below.
            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteGoogleAppsMultipleEndUserCredentials", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void deleteEndUsersCredentials(Long customerId) {
        try {
            // Only the customer ID is matched, so this clears every end-user credential row of
            // that customer, whatever the email.
            dslContext.delete(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS)
                    .where(JooqGoogleAppsEndUserCredentials.GOOGLE_APPS_END_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEndUsersCredentials customerId :" + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
