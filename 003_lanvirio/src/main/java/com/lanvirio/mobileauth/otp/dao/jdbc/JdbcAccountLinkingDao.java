/*
 * Reads and writes a customer's account-linking preference row through jOOQ on the context given
 * to setDslContext, which must be called first because the field starts null. saveConfiguration
 * inserts a new row with both timestamps set, and updateConfiguration rewrites the editable
 * columns of rows matching the customer id and refreshes only the last-updated time. The two reads
 * filter by customer id. Each jOOQ DataAccessException is logged and rethrown as a SystemException
 * with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AccountLinkingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserAccountLinkingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserAccountLinkingPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * AccountLinkingDao JDBC
 */
public class JdbcAccountLinkingDao implements AccountLinkingDao {
    private DSLContext dslContext = null;
    /**
     * Named after the AccountLinkingDao interface rather than this class, so logging configuration
     * for that name governs these messages.
     */
    private static final Logger LOGGER = LogManager.getLogger(AccountLinkingDao.class.getName());


    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    @Override
    public UserAccountLinkingPreferences getAccountLinkingPreferences(final long customerId) throws SystemException {
        try {
            // fetchAny yields one matching row, or null when the customer has none; the query sets
            // no order for choosing among several.
            JooqUserAccountLinkingPreferencesRecord jooqRecord = (JooqUserAccountLinkingPreferencesRecord) this.dslContext.select()
                    .from(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES)
                    .where(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.CUSTOMER_ID.equal(customerId))
                    .fetchAny();

            // No row becomes a null result rather than an exception, so callers must handle
            // customers without saved preferences.
            if (jooqRecord != null) {
                return jooqRecord.into(UserAccountLinkingPreferences.class);
            }

            return null;
        } catch (final DataAccessException t) {
            LOGGER.error(t.getMessage(), t);

            // The customer id goes into the message and the original exception is kept as the
            // cause.
            throw new SystemException("Exception during getAccountLinkingPreferences: " + customerId, t, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void saveConfiguration(UserAccountLinkingPreferences userAccountLinkingPreferences) throws SystemException {
        try {
            // A null argument fails here with NullPointerException before any SQL runs, and the
            // catch below, which only handles DataAccessException, does not intercept it.
            LOGGER.debug("save Account Linking Preferences" + userAccountLinkingPreferences.getCustomerId());
            // This is a plain insert with no conflict handling, so a second save for the same
            // customer either adds another row or fails on a table constraint, depending on the
            // table, and such a failure surfaces as a SystemException. Created and last-updated
            // times come from two separate Utility.getCurrentTimestamp calls and may differ
            // slightly.
            this.dslContext.insertInto(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES)
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.CUSTOMER_ID, userAccountLinkingPreferences.getCustomerId())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.IS_ACCOUNT_LINKING_ENABLED, userAccountLinkingPreferences.getIsAccountLinkingEnabled())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_TYPE, userAccountLinkingPreferences.getAccountLinkingType())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_IDENTIFIER, userAccountLinkingPreferences.getAccountLinkingIdentifier())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ALLOW_USERS_WITHOUT_LINKING, userAccountLinkingPreferences.getAllowUsersWithoutLinking())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .execute();
        } catch (final DataAccessException dae) {
            LOGGER.error(dae.getMessage(), dae);
            throw new SystemException("Exception during saveConfiguration for account linking: " + userAccountLinkingPreferences.getCustomerId(), dae, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void updateConfiguration(UserAccountLinkingPreferences userAccountLinkingPreferences) throws SystemException {
        try {
            LOGGER.debug("save Account Linking Preferences" + userAccountLinkingPreferences.getCustomerId());
            // Changes only rows whose customer id matches; if none exist, zero rows are affected,
            // nothing signals it and no row is created. CUSTOMER_ID and CREATED_DTTM stay as
            // stored.
            this.dslContext.update(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES )
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.IS_ACCOUNT_LINKING_ENABLED, userAccountLinkingPreferences.getIsAccountLinkingEnabled())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_TYPE, userAccountLinkingPreferences.getAccountLinkingType())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_IDENTIFIER, userAccountLinkingPreferences.getAccountLinkingIdentifier())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.ALLOW_USERS_WITHOUT_LINKING, userAccountLinkingPreferences.getAllowUsersWithoutLinking())
                    .set(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.CUSTOMER_ID.eq(userAccountLinkingPreferences.getCustomerId()))
                    .execute();
        } catch (final DataAccessException dae) {
            LOGGER.error(dae.getMessage(), dae);
            throw new SystemException("Exception during update configuration for account linking: " + userAccountLinkingPreferences.getCustomerId(), dae, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean checkIfAccountLinkingEnabled(final long customerId) throws SystemException {
        try {
            // The result depends only on whether any preference row exists for the customer, not
            // on the stored column values; for example, one row whose IS_ACCOUNT_LINKING_ENABLED
            // is false still counts as 1 and gives true.
            int count = this.dslContext.selectCount()
                    .from(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES)
                    .where(JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);
            // A COUNT query always returns exactly one row, so count is always set; a count of
            // zero gives false.
            return count > 0;
        } catch (final DataAccessException t) {
            LOGGER.error(t.getMessage(), t);

            throw new SystemException("Exception during getAccountLinkingPreferences: " + customerId, t, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
