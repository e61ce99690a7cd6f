/*
 * Manages time-of-access rules in the CUSTOMER_TIME_ACCESS_PREFERENCES table through jOOQ. Several
 * rows can share one pair of RBA config id and customer id, so reads return lists. Inserts add one
 * row at a time; reads and updates select rows by that pair, optionally narrowed by access type.
 * Deletes remove either one pair's rows or all of a customer's rows. setDslContext must supply the
 * DSLContext before any other call, and every method turns a DataAccessException into a
 * SystemException with SQL_EXCEPTION_ERROR and the original exception as cause, after logging it.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerTimeAccessPreferences.CUSTOMER_TIME_ACCESS_PREFERENCES;

import com.lanvirio.mobileauth.otp.dao.CustomerTimeAccessPrefDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerTimeAccessPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerTimeAccessPrefDao implements CustomerTimeAccessPrefDao {
    /**
     * Named after the interface, so logging for this DAO is configured under the interface's name.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerTimeAccessPrefDao.class
            .getName());
    /**
     * Null until setDslContext is called; any query method run before that throws
     * NullPointerException, which the DataAccessException handlers do not catch.
     */
    private DSLContext dslContext = null;

    /**
     * Inserts a single row from the argument, TIMEZONE included, and returns the argument
     * unchanged. Nothing here looks for an existing row with the same values, so repeated calls
     * store repeated rows under the same pair.
     */
    @Override
    public CustomerTimeAccessPreferences insertTimeOfAccessPrefs(CustomerTimeAccessPreferences tOAPreferences) throws SystemException {
        try {
            // The argument must be non-null: a null one throws NullPointerException at this line,
            // and the catch below does not handle it.
            LOGGER.debug("insertTimeOfAccessPrefs for Customer ID: " + tOAPreferences.getCustomerId());
            dslContext.insertInto(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID, tOAPreferences.getRbaConfigId())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID, tOAPreferences.getCustomerId())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.ACCESS_TYPE, tOAPreferences.getAccessType())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.START_TIME, tOAPreferences.getStartTime())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.END_TIME, tOAPreferences.getEndTime())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.DAYS, tOAPreferences.getDays())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.TIMEZONE, tOAPreferences.getTimezone()).execute();
            return tOAPreferences;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertTimeOfAccessPrefs for CustomerID: " + tOAPreferences.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every row for the argument's RBA config id and customer id, mapped onto the bean by
     * column name; no match gives an empty list. Only those two fields of the argument are read.
     */
    @Override
    public List<CustomerTimeAccessPreferences> getTOAPrefsList(CustomerTimeAccessPreferences tOAPreferences) throws SystemException {
        try {
            LOGGER.debug("getTOAPrefsList for customerId: " + tOAPreferences.getCustomerId());
            List<CustomerTimeAccessPreferences> tOAPrefsList = dslContext.select()
                    .from(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .where(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID.equal(tOAPreferences.getRbaConfigId()))
                    .and(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(tOAPreferences.getCustomerId()))
                    .fetchInto(CustomerTimeAccessPreferences.class);
            return tOAPrefsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTOAPrefsByAccessType for CustomerID: " + tOAPreferences.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup as getTOAPrefsList, narrowed to rows whose ACCESS_TYPE equals the argument's
     * access type; with three rows for a pair of which one has the requested type, the list holds
     * just that row.
     */
    @Override
    public List<CustomerTimeAccessPreferences> getTOAPrefsByAccessType(CustomerTimeAccessPreferences tOAPreferences) throws SystemException {
        try {
            LOGGER.debug("getTOAPrefsByAccessType for customerId: " + tOAPreferences.getCustomerId());
            List<CustomerTimeAccessPreferences> tOAPrefsList = dslContext.select()
                    .from(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .where(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID.equal(tOAPreferences.getRbaConfigId()))
                    .and(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(tOAPreferences.getCustomerId()))
                    .and(CUSTOMER_TIME_ACCESS_PREFERENCES.ACCESS_TYPE.equal(tOAPreferences.getAccessType()))
                    .fetchInto(CustomerTimeAccessPreferences.class);
            return tOAPrefsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTOAPrefsByAccessType for CustomerID: " + tOAPreferences.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets ACCESS_TYPE, START_TIME, END_TIME and DAYS on every row matching the argument's RBA
     * config id and customer id. When the pair has several rows, all of them end up with the same
     * four values. TIMEZONE and both id columns keep their stored values, and zero matching rows
     * is not an error.
     */
    @Override
    public CustomerTimeAccessPreferences updateCustomerTimeAccessPreferences(CustomerTimeAccessPreferences tOAPreferences) throws SystemException {
        try {
            LOGGER.debug("updateCustomerTimeAccessPreferences for Customer ID: " + tOAPreferences.getCustomerId());
            dslContext.update(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.ACCESS_TYPE, tOAPreferences.getAccessType())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.START_TIME, tOAPreferences.getStartTime())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.END_TIME, tOAPreferences.getEndTime())
                    .set(CUSTOMER_TIME_ACCESS_PREFERENCES.DAYS, tOAPreferences.getDays())
                    .where(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID.equal(tOAPreferences.getRbaConfigId()))
                    .and(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(tOAPreferences.getCustomerId()))
                    .execute();
            return tOAPreferences;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCustomerTimeAccessPreferences for CustomerID: " + tOAPreferences.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same query as getTOAPrefsList but with the two ids passed directly; the parameter order is
     * RBA config id first, then customer id.
     */
    @Override
    public List<CustomerTimeAccessPreferences> getCustomerTimeAccessPreferences(
            Long rbaConfigId, Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerTimeAccessPreferencesDao getCustomerTimeAccessPreferences");
        try {
            List<CustomerTimeAccessPreferences> timePrefList =
                    dslContext.select()
                            .from(CUSTOMER_TIME_ACCESS_PREFERENCES)
                            .where(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(customerId))
                            .and(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID.equal(rbaConfigId))
                            .fetchInto(CustomerTimeAccessPreferences.class);
            return timePrefList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getCustomerTimeAcessPreferences", e);
            throw new SystemException("Exception during getCustomerTimeAcessPreferences: "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row of one RBA config id and customer id pair, leaving the customer's rows
     * under other config ids in place; zero matches is not an error.
     */
    @Override
    public void deleteTimeList(Long rbaConfigId, Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerTimeAccessPreferencesDao deleteTimeList for rbaConfigId: " + rbaConfigId + " and customerId: " + customerId);
        try {
            dslContext.delete(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .where(CUSTOMER_TIME_ACCESS_PREFERENCES.RBA_CONFIG_ID.equal(rbaConfigId))
                    .and(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during deleteTimeList", e);
            throw new SystemException("Exception during deleteTimeList: "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Supplies the context every query method uses; it must run before any of them.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Deletes the customer's rows under all RBA config ids, unlike deleteTimeList, which is
     * limited to one; a customer with no rows makes this a no-op.
     */
    @Override
    public void deleteTimeListByCustomer(Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerTimeAccessPreferencesDao deleteTimeListByCustomer");
        try {
            dslContext.delete(CUSTOMER_TIME_ACCESS_PREFERENCES)
                    .where(CUSTOMER_TIME_ACCESS_PREFERENCES.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error("Exception occurred during deleteTimeListByCustomer", e);
            throw new SystemException("Exception during deleteTimeListByCustomer: "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
