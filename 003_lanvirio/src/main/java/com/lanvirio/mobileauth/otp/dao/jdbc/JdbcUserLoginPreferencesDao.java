/*
 * Reads and maintains per-customer login preferences, namely the number of attempts and the time
 * to disable, in USER_LOGIN_PREFERENCES through jOOQ. The read method does not return null: a
 * missing row yields a default-constructed UserLoginPreferences. Create, update and delete each
 * issue one statement keyed by customer id, and the injected DSLContext must be set first. A
 * DataAccessException is logged and wrapped in a SystemException with SQL_EXCEPTION_ERROR and the
 * customer id in its message.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences.USER_LOGIN_PREFERENCES;

import com.lanvirio.mobileauth.otp.dao.UserLoginPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLoginPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserLoginPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcUserLoginPreferencesDao  implements UserLoginPreferencesDao
{
    /**
     * The logger is named after the interface rather than this class, so its output appears under
     * the UserLoginPreferencesDao category.
     */
    private static final Logger LOGGER = LogManager.getLogger(UserLoginPreferencesDao.class.getName());
    /**
     * Stays null until setDslContext is called; every method dereferences it.
     */
    private DSLContext dslContext = null;


    @Override
    public UserLoginPreferences getUserLoginPreferences(Long customerId) throws SystemException {
        try {
            JooqUserLoginPreferencesRecord userLoginPreferencesrecord = (JooqUserLoginPreferencesRecord) dslContext.select()
                    .from(USER_LOGIN_PREFERENCES)
                    .where(USER_LOGIN_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .fetchAny();
            LOGGER.debug("UserLoginPreferencesDao getUserLoginPreferences " + userLoginPreferencesrecord);
            // With no stored row the caller gets a new UserLoginPreferences holding that class's
            // default field values. A null check therefore cannot detect absence; callers must
            // inspect the fields instead.
            return userLoginPreferencesrecord!=null?userLoginPreferencesrecord.into(UserLoginPreferences.class):new UserLoginPreferences();
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during getUserLoginPreferences", e);
            throw new SystemException("Exception during getUserLoginPreferences: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes only the customer id, attempt count and disable time; no other column is set by this
     * insert.
     */
    @Override
    public void createUserLoginPreferences(UserLoginPreferences userLoginPreferences) throws SystemException {

        try {
            LOGGER.debug("UserLoginPreferencesDao createUserLoginPreferences");
            dslContext.insertInto(USER_LOGIN_PREFERENCES)
                    .set(USER_LOGIN_PREFERENCES.CUSTOMER_ID, userLoginPreferences.getCustomerId())
                    .set(USER_LOGIN_PREFERENCES.NO_OF_ATTEMPTS, userLoginPreferences.getNoOfAttempts())
                    .set(USER_LOGIN_PREFERENCES.TIME_TO_DISABLE, userLoginPreferences.getTimeToDisable())
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during createUserLoginPreferences", e);
            throw new SystemException("Exception during createUserLoginPreferences: " + userLoginPreferences.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the attempt count and disable time of the customer's row. It returns the same
     * object it was given, not a reread row, and it does so even when no row matched.
     */
    @Override
    public UserLoginPreferences updateUserLoginPreferences(UserLoginPreferences userLoginPreferences) throws SystemException {

        try {
            LOGGER.debug("UserLoginPreferencesDao updateUserLoginPreferences");
            dslContext.update(USER_LOGIN_PREFERENCES)
                    .set(USER_LOGIN_PREFERENCES.NO_OF_ATTEMPTS, userLoginPreferences.getNoOfAttempts())
                    .set(USER_LOGIN_PREFERENCES.TIME_TO_DISABLE, userLoginPreferences.getTimeToDisable())
                    .where(USER_LOGIN_PREFERENCES.CUSTOMER_ID.eq(userLoginPreferences.getCustomerId()))
                    .execute();
            return userLoginPreferences;
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during updateUserLoginPreferences", e);
            throw new SystemException("Exception during updateUserLoginPreferences: " + userLoginPreferences.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes all rows for the customer. A customer with no row produces zero affected rows and no
     * error.
     */
    @Override
    public void deleteUserLoginPreferences(Long customerId) throws SystemException {
        try {
            LOGGER.debug("DeleteUserLoginPreferences for CustomerId : " + customerId );
            dslContext.delete(USER_LOGIN_PREFERENCES)
                    .where(USER_LOGIN_PREFERENCES.CUSTOMER_ID.eq(customerId))
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error("Exception occurred during deleteUserLoginPreferences", e);
            throw new SystemException("Exception during deleteUserLoginPreferences: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
