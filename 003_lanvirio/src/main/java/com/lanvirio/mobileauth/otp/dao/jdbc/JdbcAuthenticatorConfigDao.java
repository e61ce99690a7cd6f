/*
 * Reads and writes rows of the AUTHENTICATOR_CONFIG table through jOOQ. Each row is matched by
 * customer id, end user email and authenticator type, and it holds a secret key. Every method runs
 * on the one DSLContext given to setDslContext, so that setter must be called before any query.
 * Single-row methods build a fresh statement per call. The bulk methods prepare one statement
 * whose values are null bind placeholders, bind one value row per map entry or end user, and send
 * it all as a JDBC batch. Each catch logs jOOQ's DataAccessException and rethrows it as a
 * SystemException with SQL_EXCEPTION_ERROR, keeping the original as the cause.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AuthenticatorConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthenticatorConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcAuthenticatorConfigDao implements AuthenticatorConfigDao {
    /**
     * Null until setDslContext runs; any query method called before that fails with a
     * NullPointerException instead of a SystemException.
     */
    private DSLContext dslContext = null;

    private static final Logger LOGGER = LogManager.getLogger(JdbcAuthenticatorConfigDao.class);

    @Override
    public boolean isConfigExists(Long customerId, String username, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao isConfigExists");
        try {
            // fetchAny returns one matching row or null when none match, so duplicate rows for the
            // same key do not cause an error.
            JooqAuthenticatorConfigRecord record = (JooqAuthenticatorConfigRecord) this.dslContext.select()
                    .from(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(username))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE.equal(authenticatorType))
                    .fetchAny();
            // Only whether a row came back matters; none of the record's columns are read.
            return record != null;
        }catch (DataAccessException dataAccessException){
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during isConfigExists: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, Integer> isConfigExists(Long customerId, List<String> usernames, String authenticatorType) {
        try {
            // Counts rows per email in one grouped query. Emails with no row are absent from the
            // map rather than mapped to 0. For example, if usernames is [a, b] and a has one row,
            // the result is {a=1}. Callers must therefore test containsKey or treat a missing
            // entry as zero.
            return this.dslContext.select(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, DSL.count())
                    .from(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.in(usernames))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE.equal(authenticatorType))
                    .groupBy(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL).fetchMap(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, DSL.count());

        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during isConfigExists: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void saveAuthenticatorConfig(Long customerId, String email, String secret, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao saveAuthenticatorConfig");
        try {
            // Inserts a new row unconditionally, without checking for an existing one. The
            // returned ID record is used only by the debug log below.
            Record authenticatorConfigRecord = this.dslContext.insertInto(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID, customerId)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, email)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.SECRET_KEY, secret)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE, authenticatorType)
                    .returningResult(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.ID).fetchOne();

            LOGGER.debug("Authenticator Config created: " + authenticatorConfigRecord);
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during saveAuthenticatorConfig: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateAuthenticatorConfig(Long customerId, String username, String secret, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao updateAuthenticatorConfig");
        try {
            // Changes only SECRET_KEY on the row matching all three keys. If no row matches,
            // nothing is updated and nothing is inserted. The returned email is ignored.
            this.dslContext.update(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.SECRET_KEY, secret)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(username))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE.equal(authenticatorType))
                    .returningResult(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL)
                    .fetchOne();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during updateAuthenticatorConfig: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateAuthenticatorConfigs(Long customerId, HashMap<String, String> endUserSecretMap, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao updateAuthenticatorConfigs");
        try {
            // null values are bind placeholders, filled per map entry
            final BatchBindStep batchBindStep = this.dslContext.batch(this.dslContext.update(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.SECRET_KEY,(String)null)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal((Long)null))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal((String)null))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE.equal((String)null)));
            // Bind values must follow placeholder order: SECRET_KEY, CUSTOMER_ID, END_USER_EMAIL,
            // AUTHENTICATOR_TYPE. That is why the map value, the secret, comes first. For example,
            // the entry a@x→S1 binds (S1, customerId, a@x, authenticatorType).
            endUserSecretMap.forEach((key, value) -> batchBindStep.bind(value,customerId,key,authenticatorType));
            // With an empty map, nothing is sent to the database.
            if(!endUserSecretMap.isEmpty())
                batchBindStep.execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during updateAuthenticatorConfigs: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void saveAuthenticatorConfigurations(Long customerId, HashMap<String, String> endUserSecretMap, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao saveAuthenticatorConfigurations");
        try {
            // null values are bind placeholders, filled per map entry
            final BatchBindStep batchBindStep = this.dslContext.batch(dslContext.insertInto(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID, (Long)null)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL, (String)null)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.SECRET_KEY, (String)null)
                    .set(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE, (String)null));
            // Here the order is CUSTOMER_ID, END_USER_EMAIL, SECRET_KEY, AUTHENTICATOR_TYPE,
            // matching the set calls above. So the key (email) comes before the value (secret).
            // Because map keys are unique, each email is bound at most once per call.
            endUserSecretMap.forEach((key, value) -> batchBindStep.bind(customerId,key,value,authenticatorType));
            // Same empty-map guard as the batch update: an empty map sends no statement.
            if(!endUserSecretMap.isEmpty())
            batchBindStep.execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during saveAuthenticatorConfigurations: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public AuthenticatorConfig getAuthenticatorConfig(Long customerId, String endUserEmail, String authenticatorType) {
        LOGGER.debug("JdbcAuthenticatorConfigDao getAuthenticatorConfig");
        try {
            // Precondition: a matching row must exist. isConfigExists can check that first.
            JooqAuthenticatorConfigRecord authenticatorConfigRecord = (JooqAuthenticatorConfigRecord) this.dslContext.select()
                    .from(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(endUserEmail))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE.equal(authenticatorType))
                    .fetchAny();
            // If no row matched, the record is null and into throws a NullPointerException, which
            // the DataAccessException catch does not wrap. Otherwise the columns are mapped into a
            // new AuthenticatorConfig.
            return authenticatorConfigRecord.into(AuthenticatorConfig.class);
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during getAuthenticatorConfig: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAuthenticatorConfig(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAuthenticatorConfigDao deleteAuthenticatorConfig");

        try {
            // Removes every row of the customer, across all end users and authenticator types.
            this.dslContext.delete(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during deleteAuthenticatorConfig: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAuthConfig(Long customerId, String email) {
        LOGGER.debug("JdbcAuthenticatorConfigDao deleteAuthConfig");
        try {
            // Removes the user's rows for every authenticator type, since no type condition is
            // applied.
            this.dslContext.delete(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(email)).execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during deleteAuthConfig: "+customerId, dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleAuthConfig(List<EndUser> endUsers) {
        LOGGER.debug("JdbcAuthenticatorConfigDao deleteMultipleAuthConfig");

        try {
            // null values are bind placeholders, filled per end user
            final BatchBindStep batchBindStep = this.dslContext.batch(this.dslContext.delete(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG)
                    .where(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID.equal((Long)null)
                            .and(JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal((String)null))));
            // Each user binds its own customer id and primary email in placeholder order, so one
            // batch can span several customers.
            for (EndUser endUser : endUsers) {
                batchBindStep.bind(endUser.getCustomerId(), endUser.getPrimaryEmail());
            }
            // Runs all bound deletes as one batch. An email with no rows simply deletes nothing.
            batchBindStep.execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            throw new SystemException("Exception during deleteMultipleAuthConfigs ",dataAccessException,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Must be called before any other method, because every query uses this context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
