/*
 * Stores, updates, reads and deletes rows in the admin credentials table through a jOOQ
 * DSLContext, one row per admin with customer id, customer and admin emails, domain and refresh
 * token. setDslContext has to be called first, because every query runs through that shared field.
 * storeAdminCredentials writes the generated key back into the object it was given, and
 * updateAdminCredentialsRefreshToken finds its row by that key. In each method a jOOQ
 * DataAccessException is logged and rethrown as a SystemException with SQL_EXCEPTION_ERROR, and
 * the message names the email or domain being handled.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.GoogleAppsAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGoogleAppsAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsAdminCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcGoogleAppsAdminCredentialsDao implements GoogleAppsAdminCredentialsDao {

    private static final Logger LOGGER = LogManager.getLogger(CustomerDao.class.getName());

    /**
     * Starts null and is set only by setDslContext, so that call must come before any query
     * method.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void storeAdminCredentials(GoogleAppsAdminCredentials adminCredentials) throws SystemException {

        try {
            // Created and last-updated times come from two separate Utility.getCurrentTimestamp()
            // calls. returningResult makes the database return the generated ID from the insert
            // itself, so no second query is needed to learn it.
            Record googleAppsAdminRecord = dslContext.insertInto(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS)
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID, adminCredentials.getCustomerId())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL, adminCredentials.getCustomerPrimaryEmail())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_ADMIN_EMAIL, adminCredentials.getGoogleAppsAdminEmail())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_DOMAIN, adminCredentials.getGoogleAppsDomain())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.REFRESH_TOKEN, adminCredentials.getRefreshToken())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID)
                    .fetchOne();

            // The generated key is written into the caller's own instance, so that same object can
            // later be passed to updateAdminCredentialsRefreshToken, which matches on this ID.
            adminCredentials.setId(googleAppsAdminRecord.getValue(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID));

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during storeAdminCredentials: " + adminCredentials.getGoogleAppsAdminEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void updateAdminCredentialsRefreshToken(GoogleAppsAdminCredentials adminCredentials) throws SystemException {

        try {
            // Only the refresh token and last-updated time change, and the row is picked by ID.
            // The object must therefore carry a key set by storeAdminCredentials or read back by a
            // load. The affected-row count from execute is dropped, so a missing row is not
            // reported.
            dslContext.update(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS)
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.REFRESH_TOKEN, adminCredentials.getRefreshToken())
                    .set(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID.equal(adminCredentials.getId()))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAdminCredentialsRefreshToken: " + adminCredentials.getGoogleAppsAdminEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public GoogleAppsAdminCredentials loadAdminCredentials(String googleAppsAdminUserId) throws SystemException {

        try {
            // fetchAny returns the first matching row, or null when none match. There is no ORDER
            // BY, so if several rows share one admin email, the database decides which one comes
            // back.
            JooqGoogleAppsAdminCredentialsRecord record = (JooqGoogleAppsAdminCredentialsRecord) dslContext.select()
                    .from(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS)
                    .where(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_ADMIN_EMAIL.equal(googleAppsAdminUserId))
                    .fetchAny();

            // into copies the record's columns onto a new GoogleAppsAdminCredentials by matching
            // names. Callers must handle the null returned for an unknown email.
            return record != null ? record.into(GoogleAppsAdminCredentials.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during loadAdminCredentials: " + googleAppsAdminUserId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public GoogleAppsAdminCredentials loadAdminCredentialsForDomain(String googleAppsDomain) throws SystemException {

        try {
            // This is the same lookup keyed by domain instead of admin email, so a domain with
            // several admin rows yields just one of them.
            JooqGoogleAppsAdminCredentialsRecord record = (JooqGoogleAppsAdminCredentialsRecord) dslContext.select()
                    .from(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS)
                    .where(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.GOOGLE_APPS_DOMAIN.equal(googleAppsDomain))
                    .fetchAny();

            return record != null ? record.into(GoogleAppsAdminCredentials.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during loadAdminCredentialsForDomain: " + googleAppsDomain, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void deleteGoogleAppsAdminCredentials(Long customerId, String customerEmail) {

        try {
            // A row is removed only when both customer ID and primary email match, so the
            // customer's rows under another email stay. When nothing matches, nothing is deleted
            // and no error is raised.
            dslContext.delete(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS)
                    .where(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.CUSTOMER_PRIMARY_EMAIL.equal(customerEmail))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteGoogleAppsAdminCredentials Customer: " + customerEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
}
