/*
 * Reads and writes per-customer, per-end-user limits on the number of allowed profiles, stored in
 * the RBA_NUMBER_OF_PROFILES_LIMIT table and keyed by customer ID plus end-user email. Every
 * method runs its query through the jOOQ DSLContext given to setDslContext, so that setter must be
 * called before any other method. Reads return a customer's rows, one user's row, an
 * email-to-limit map joined against END_USER, or an existence check; writes add, update and delete
 * rows. Each method catches jOOQ's DataAccessException and logs it, then returns null, FALSE or
 * nothing instead of passing it on.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RbaNumberOfProfilesLimitDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcRbaNumberOfProfilesLimitDao implements RbaNumberOfProfilesLimitDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcRbaNumberOfProfilesLimitDao.class.getName());
    /**
     * Shared by every query in this class. It stays null until setDslContext runs, and a query
     * made before that fails with a NullPointerException, which the DataAccessException handlers
     * do not catch.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Returns every limit row for the customer, mapped onto RbaNumberOfProfilesLimit by jOOQ's
     * column-to-property mapping. A customer with no rows gives an empty list, while a failed
     * query gives null.
     */
    @Override
    public List<RbaNumberOfProfilesLimit> getEndUserProfileLimitsForCustomer(Long customerId) throws SystemException {

        try {
            LOGGER.debug("getEndUserProfileLimitsForCustomer customerId : " + customerId);

            List<RbaNumberOfProfilesLimit> rbaNumberOfProfilesLimitList = dslContext.select().
                    from(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.eq(customerId))
                    .fetchInto(RbaNumberOfProfilesLimit.class);

            return rbaNumberOfProfilesLimitList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getEndUserProfileLimitsForCustomer", e);
            return null;
        }
    }

    /**
     * Inner-joins the limit rows to END_USER on primary email, with both sides restricted to the
     * same customer. The result maps each matched primary email to its ALLOWED_PROFILES value. For
     * example, a limit row (customer 7, a@x, 3) plus an end user of customer 7 with primary email
     * a@x yields a@x -> 3. A limit row whose email matches no end user of that customer is left
     * out of the map.
     */
    @Override
    public Map<String, Integer> getEndUserEmailAndProfileLimitsMap(Long customerId) throws SystemException {

        try {
            LOGGER.debug("getEndUserEmailAndProfileLimitsMap customerId : " + customerId);
            Map<String, Integer> endUserEmailAndProfilesLimitMap = dslContext.select()
                    .from(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .join(JooqEndUser.END_USER)
                    .on(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL))
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)))
                    .fetchMap(JooqEndUser.END_USER.PRIMARY_EMAIL, JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ALLOWED_PROFILES);

            return endUserEmailAndProfilesLimitMap;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getEndUserEmailAndProfileLimitsMap", e);
            return null;
        }
    }

    /**
     * Filters on both customer ID and email, so the result is a single row. fetchOneInto gives
     * null when nothing matches, and null is also returned after a logged failure.
     */
    @Override
    public RbaNumberOfProfilesLimit getEndUserProfileLimit(Long customerId, String endUserEmail) throws SystemException {
        try {
            LOGGER.debug("getEndUserProfileLimit customerId : " + customerId + " endUserEmail : " + endUserEmail);
            RbaNumberOfProfilesLimit rbaNumberOfProfilesLimitList = dslContext.select().
                    from(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.eq(customerId)
                            .and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.eq(endUserEmail)))
                    .fetchOneInto(RbaNumberOfProfilesLimit.class);

            return rbaNumberOfProfilesLimitList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getEndUserProfileLimit", e);
            return null;
        }
    }

    /**
     * Removes only the rows for this customer and email pair. A pair with no row deletes nothing
     * and raises no error.
     */
    @Override
    public void deleteConfigurationForUser(Long customerId, String endUserEmailId) throws SystemException {
        try {
            LOGGER.debug("deleteConfigurationForUser customerId:" + customerId + " endUser:" + endUserEmailId);
            dslContext
                    .delete(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId)
                            .and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.eq(endUserEmailId)))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteConfigurationForUser", e);
        }

    }

    /**
     * Removes every limit row of the customer, whatever the email.
     */
    @Override
    public void deleteConfiguration(Long customerId) throws SystemException {
        try {
            LOGGER.debug("JdbcRbaNumberOfProfilesLimitDao customerId:" + customerId);
            dslContext
                    .delete(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteConfiguration", e);
        }


    }

    /**
     * Counts the rows for the customer and email pair instead of fetching them. For example, a
     * count of 1 gives TRUE and a count of 0 gives FALSE. A failed query also returns FALSE.
     */
    @Override
    public Boolean doesConfigurationExistForUser(Long customerId, String endUserEmailId) throws SystemException {

        try {
            LOGGER.debug("doesConfigurationExistForUser customerId:" + customerId + " endUserEmailId:" + endUserEmailId);
            int count = dslContext.selectCount().from(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.equal(customerId)
                            .and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.equal(endUserEmailId)))
                    .fetchOne(0, int.class);

            LOGGER.debug("doesConfigurationExistForUser COUNT : " + count);
            // Any count above zero counts as existing, including more than one row.
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;

        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during doesConfigurationExistForUser", e);
            return Boolean.FALSE;
        }
    }


    /**
     * Inserts a new row and stamps both the creation and last-updated times with the current
     * timestamp. No existence check is made here; doesConfigurationExistForUser answers that
     * question separately.
     */
    @Override
    public void addConfigurationForUser(Long customerId, String endUserEmailId, int allowedDeviceRegistrations) throws SystemException {
        try {
            LOGGER.debug("addConfigurationForUser customerId:" + customerId + " endUserEmailId:" + endUserEmailId + " allowedDeviceRegistrations:" + allowedDeviceRegistrations);
            dslContext.insertInto(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID, customerId)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL, endUserEmailId)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ALLOWED_PROFILES, allowedDeviceRegistrations)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID)
                    .fetchOne();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during addConfigurationForUser", e);
        }

    }

    /**
     * Changes only ALLOWED_PROFILES and LAST_UPDATED_DTTM, so the creation time stays as inserted.
     * If no row matches the customer and email, nothing changes and no row is inserted.
     */
    @Override
    public void updateConfigurationForUser(Long customerId, String endUserEmailId, int allowedDeviceRegistrations) throws SystemException {
        try {
            LOGGER.debug("updateConfigurationForUser customerId:" + customerId + " endUserEmailId:" + endUserEmailId + " allowedDeviceRegistrations:" + allowedDeviceRegistrations);
            dslContext.update(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ALLOWED_PROFILES, allowedDeviceRegistrations)
                    .set(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.CUSTOMER_ID.eq(customerId))
                    .and(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.END_USER_EMAIL.eq(endUserEmailId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during updateConfigurationForUser", e);
        }

    }
}
