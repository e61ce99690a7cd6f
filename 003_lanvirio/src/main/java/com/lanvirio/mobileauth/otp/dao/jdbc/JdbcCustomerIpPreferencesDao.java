/*
 * Stores and reads customer IP range preferences in one table through jOOQ, with rows scoped by
 * customer ID and an RBA config ID. Each method builds a single statement on the shared DSLContext
 * and runs it at once. The context must be injected through setDslContext before any method is
 * called. A jOOQ DataAccessException is logged and rethrown as a SystemException tagged
 * SQL_EXCEPTION_ERROR, so callers handle one checked failure type. The read methods map result
 * rows straight into CustomerIpPreferences objects.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerIpPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerIpPreferencesDao implements CustomerIpPreferencesDao {

    /**
     * The logger is named after the CustomerIpPreferencesDao interface rather than this class, so
     * its output appears under the interface's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerIpPreferencesDao.class.getName());

    /**
     * Stays null until setDslContext runs; calling a DAO method first throws a
     * NullPointerException, which is not a DataAccessException and so is not wrapped in a
     * SystemException.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Removes every row for the customer, whatever its RBA config. The affected-row count from
     * execute is discarded, so a customer with no rows is not an error.
     */
    @Override
    public void deleteIPListByCustomer(Long customerId) throws SystemException {

        LOGGER.debug("JdbcCustomerIpPreferencesDao deleteIPListByCustomer");

        try {
            dslContext.delete(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .where(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during deleteIPListByCustomer", e);
            throw new SystemException("Exception during deleteIPListByCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Unlike deleteIPListByCustomer, only rows matching both the RBA config and the customer are
     * removed; zero matches pass silently.
     */
    @Override
    public void deleteIpList(Long rbaConfigId, Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerIpPreferencesDao deleteIpList for rbaConfigId: " + rbaConfigId + "and customerId: " + customerId);
        try {
            dslContext.delete(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .where(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.RBA_CONFIG_ID.eq(rbaConfigId))
                    .and(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during deleteIpList", e);
            throw new SystemException("Exception during deleteIpList: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Both the record ID and the customer ID must match, so an ID that belongs to another customer
     * deletes nothing and raises no error.
     */
    @Override
    public void deleteIPRecord(Long recordId, Long customerId) throws SystemException {

        LOGGER.debug("JdbcCustomerIpPreferencesDao deleteIPRecord for ID: " + recordId + "and customerId: " + customerId);

        try {
            dslContext.delete(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .where(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.ID.eq(recordId))
                    .and(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIPRecord: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Writes six columns from the given object; its ID is never set by this statement.
     */
    @Override
    public CustomerIpPreferences insertIPPrefs(CustomerIpPreferences insertIPPrefs) throws SystemException {
        try {
            LOGGER.debug("insertIPPrefs for Customer ID: " + insertIPPrefs.getCustomerId());

            dslContext.insertInto(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.RBA_CONFIG_ID, insertIPPrefs.getRbaConfigId())
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID, insertIPPrefs.getCustomerId())
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.ACCESS_TYPE, insertIPPrefs.getAccessType())
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.START_IP, insertIPPrefs.getStartIp())
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.END_IP, insertIPPrefs.getEndIp())
                    .set(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.IP_TYPE, insertIPPrefs.getIpType())
                    .execute();
            // Returns the caller's own object unchanged; nothing is read back from the database
            // after the insert.
            return insertIPPrefs;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during insertIPPrefs for CustomerID: " + insertIPPrefs.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<CustomerIpPreferences> getCustomerIPPreferences(Long rbaConfigId, Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerIpPreferencesDao getCustomerIPPreferences");

        try {
            // fetchInto maps each selected row onto CustomerIpPreferences, and the result is an
            // empty list when nothing matches.
            List<CustomerIpPreferences> ipPrefList = dslContext.select()
                    .from(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .where(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .and(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.RBA_CONFIG_ID.eq(rbaConfigId))
                    .fetchInto(CustomerIpPreferences.class);
            return ipPrefList;
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during getCustomerIPPreferences", e);
            throw new SystemException("Exception during getCustomerIPPreferences: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Takes the same customer and config filters as getCustomerIPPreferences and adds a
     * case-insensitive prefix match on IP_TYPE.
     */
    @Override
    public List<CustomerIpPreferences> getCustomerIPPreferencesByType(Long rbaConfigId, Long customerId, String type) throws SystemException {
        LOGGER.debug("JdbcCustomerIpPreferencesDao getCustomerIPPreferencesByType");

        try {
            List<CustomerIpPreferences> ipPrefList = dslContext.select()
                    .from(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES)
                    .where(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .and(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.RBA_CONFIG_ID.eq(rbaConfigId))
                    .and(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.IP_TYPE.likeIgnoreCase(type + "%"))
                    .fetchInto(CustomerIpPreferences.class);
            return ipPrefList;
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during getCustomerIPPreferences", e);
            // The exception message carries only the customer ID; the config ID and type are not
            // included.
            throw new SystemException("Exception during getCustomerIPPreferences: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
