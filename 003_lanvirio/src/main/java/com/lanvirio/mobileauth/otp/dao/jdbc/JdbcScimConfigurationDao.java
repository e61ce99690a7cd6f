/*
 * Stores and reads per-application SCIM connection settings, one logical row per customer id and
 * app id pair, through an injected jOOQ DSLContext. Insert returns the generated row id, while
 * update, delete, fetch and the existence check all match on that same customer and app pair.
 * Delete reads the row first so it can hand the removed settings back to the caller. Every method
 * reads the shared dslContext field, so setDslContext must run first. Database failures are logged
 * here and rethrown as SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ScimConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqScimConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcScimConfigurationDao implements ScimConfigurationDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcScimConfigurationDao.class);
    private DSLContext dslContext = null;

    @Override
    public long saveScimConfiguration(ScimConfiguration scimConfiguration) throws SystemException {
        LOGGER.debug("JdbcScimConfigurationDao configureScim");
        try {
            // The creation timestamp comes from the application clock via Utility, not from the
            // caller's object or a database default.
            Record scimConfigurationRecord = dslContext.insertInto(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID, scimConfiguration.getAppId())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID, scimConfiguration.getCustomerId())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.BASE_URL, scimConfiguration.getBaseUrl())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.BEARER_TOKEN, scimConfiguration.getBearerToken())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.AUTHENTICATION_TYPE, scimConfiguration.getAuthenticationType())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APPLICATION_NAME, scimConfiguration.getApplicationName())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APP_UUID, scimConfiguration.getAppUuid())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APP_CRED_ID, scimConfiguration.getAppCredId())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.SCIM_VERSION, scimConfiguration.getScimVersion())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.EXPIRES_ON, scimConfiguration.getExpiresOn())
                    .returning(JooqScimConfiguration.SCIM_CONFIGURATION.ID).fetchOne();


            // The boxed ID is unboxed to a primitive long; for example, a generated id of 42 is
            // returned as 42L.
            return (long) scimConfigurationRecord.getValue(JooqScimConfiguration.SCIM_CONFIGURATION.ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The jOOQ exception is logged on the line above but not passed to this
            // SystemException.
            throw new SystemException("Error during configureScim", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateScimConfiguration(ScimConfiguration scimConfiguration) throws SystemException {
        LOGGER.debug("JdbcScimConfigurationDao configureScim");
        try {
            // Changes only the connection fields; APPLICATION_NAME and CREATED_DTTM keep their
            // inserted values.
            dslContext.update(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.BASE_URL, scimConfiguration.getBaseUrl())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.BEARER_TOKEN, scimConfiguration.getBearerToken())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.AUTHENTICATION_TYPE, scimConfiguration.getAuthenticationType())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APP_UUID, scimConfiguration.getAppUuid())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.APP_CRED_ID, scimConfiguration.getAppCredId())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.SCIM_VERSION, scimConfiguration.getScimVersion())
                    .set(JooqScimConfiguration.SCIM_CONFIGURATION.EXPIRES_ON, scimConfiguration.getExpiresOn())
                    .where(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID.equal(scimConfiguration.getCustomerId())
                            .and(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID.equal(scimConfiguration.getAppId())))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateScimConfiguration", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ScimConfiguration deleteScimConfiguration(Long customerId, long customerAppId) throws SystemException {
        LOGGER.debug("JdbcScimConfigurationDao deleteScimConfiguration - customerId: {} customerAppId: {}", customerId, customerAppId);
        try {
            // Runs before the delete so the removed settings can be returned; once the DELETE
            // runs, the row is gone and cannot be read.
            JooqScimConfigurationRecord record = (JooqScimConfigurationRecord) dslContext.select().from(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .where(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID.equal(customerAppId))
                    .fetchAny();

            // only the id is logged, the record holds the bearer token
            LOGGER.debug("deleteScimConfigurationByAppId JooqScimConfigurationRecord -> "
                    + (record != null ? record.getValue(JooqScimConfiguration.SCIM_CONFIGURATION.ID) : null));

            // Deletes every row for the pair, even when the SELECT above found none; with no
            // match, this removes nothing and does not fail.
            dslContext.delete(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .where(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID.equal(customerAppId)))
                    .execute();
            // Returns null when nothing existed to delete, so callers can tell a no-op from a real
            // removal.
            return record != null ? record.into(ScimConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during deleteScimConfiguration", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public ScimConfiguration getScimConfiguration(Long customerId, long customerAppId) {
        // Parameterized logging formats the message only when debug is enabled.
        LOGGER.debug("JdbcScimConfigurationDao getScimConfiguration: customerId: {} customerAppId: {}", customerId, customerAppId);
        try {
            JooqScimConfigurationRecord record = (JooqScimConfigurationRecord) dslContext.select().from(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .where(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID.equal(customerAppId))
                    .fetchAny();
            // Unlike the SAML settings lookups, a missing row yields null, not an empty object, so
            // callers must null-check.
            return record != null ? record.into(ScimConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getScimConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isScimConfigurationExitsForApp(ScimConfiguration scimConfiguration) {
        try {
            // Reads the key pair from the argument's customer id and app id, the same pair that
            // update and delete match on.
            JooqScimConfigurationRecord record = (JooqScimConfigurationRecord) dslContext.select().from(JooqScimConfiguration.SCIM_CONFIGURATION)
                    .where(JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID.equal(scimConfiguration.getCustomerId()))
                    .and(JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID.equal(scimConfiguration.getAppId()))
                    .fetchAny();
            // True when at least one row exists for the pair; duplicates still give true.
            return record != null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getScimConfiguration: " + scimConfiguration.getAppId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void setDslContext(DSLContext dslContext){
        this.dslContext = dslContext;
    }
}
