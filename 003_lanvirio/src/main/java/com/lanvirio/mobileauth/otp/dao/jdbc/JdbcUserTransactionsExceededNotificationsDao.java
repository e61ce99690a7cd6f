/*
 * Writes and reads rows of the exceeded-transactions notification table through a jOOQ DSLContext
 * supplied by setter. The logging method inserts a row marked as sent and stamped with the current
 * time. The three check methods count sent rows created within the last calendar day, matched by
 * IP, by customer and email, or by customer and phone. A row written now therefore makes the
 * matching check return true for about a day. The delete method clears a customer's rows, and
 * setDslContext must run before any other call.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserTransactionsExceededNotificationsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserTransactions;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS;

public class JdbcUserTransactionsExceededNotificationsDao implements UserTransactionsExceededNotificationsDao {
    /**
     * Stays null until setDslContext is called, so calling any query method first fails with a
     * NullPointerException.
     */
    private DSLContext dslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcUserTransactionsExceededNotificationsDao.class);

    @Override
    public void logNotificationSentToSuperAdmin(UserTransactions userTransaction) {
        LOGGER.debug("JdbcUserTransactionsExceededNotificationsDao logNotificationSentToSuperAdmin");
        try {
            dslContext.insertInto(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID, userTransaction.getCustomerId()).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL, userTransaction.getEndUserEmail()).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.PHONE_NUMBER, userTransaction.getPhoneNumber()).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IP_ADDRESS, userTransaction.getIpAddress()).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.TRANSACTION_TYPE, userTransaction.getTransactionType()).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IS_NOTIFICATION_SENT, true).
                    set(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CREATION_DTTM, Utility.getCurrentTimestamp()).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Unlike the check and delete methods, a database failure here is rethrown as a
            // SystemException with the SQL error code, so the caller knows the row was not
            // written.
            throw new SystemException("Exception during logNotificationSentToSuperAdmin", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean checkIfNotificationSentToSuperAdminForIP(String ipAddress) {
        LOGGER.debug("JdbcUserTransactionsExceededNotificationsDao checkIfNotificationSentToSuperAdminForIP");
        try {
            // The cutoff is now minus one calendar day in the default time zone; for a call at
            // 10:00 the window starts at 10:00 the previous day, and ge makes that instant
            // inclusive.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();
            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            // selectCount yields a single row, so fetchOne(0, int.class) reads the count from
            // column 0; three matching rows give 3 and a TRUE result.
            int count = dslContext.selectCount().from(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).
                    where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IP_ADDRESS.eq(ipAddress)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IS_NOTIFICATION_SENT.eq(true)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CREATION_DTTM.ge(lastDayTimestamp)).fetchOne(0, int.class);

            LOGGER.debug("COUNT : " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during checkIfNotificationSentToSuperAdminForIP", e);
        }
        // Reached only when the query throws a DataAccessException; the error is logged and
        // reported as FALSE, the same answer as finding no row.
        return Boolean.FALSE;

    }

    @Override
    public Boolean checkIfNotificationSentToSuperAdminForUser(Long customerId, String endUserEmail) {
        LOGGER.debug("JdbcUserTransactionsExceededNotificationsDao checkIfNotificationSentToSuperAdminForUser");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();
            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            int count = dslContext.selectCount().from(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).
                    where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.eq(customerId)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.END_USER_EMAIL.eq(endUserEmail)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IS_NOTIFICATION_SENT.eq(true)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CREATION_DTTM.ge(lastDayTimestamp)).fetchOne(0, int.class);

            LOGGER.debug("COUNT : " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during checkIfNotificationSentToSuperAdminForUser", e);
        }
        return Boolean.FALSE;

    }

    @Override
    public Boolean checkIfNotificationSentToSuperAdminForPhone(Long customerId, String phone) {
        LOGGER.debug("JdbcUserTransactionsExceededNotificationsDao checkIfNotificationSentToSuperAdminForPhone");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();
            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            int count = dslContext.selectCount().from(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS).
                    where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.eq(customerId)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.PHONE_NUMBER.eq(phone)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.IS_NOTIFICATION_SENT.eq(true)).and
                    (USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CREATION_DTTM.ge(lastDayTimestamp)).fetchOne(0, int.class);

            LOGGER.debug("COUNT : " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during checkIfNotificationSentToSuperAdminForUser", e);
        }
        return Boolean.FALSE;
    }

    @Override
    public void deleteUserTransactionsExceededNotifications(Long customerId) throws SystemException {
        LOGGER.debug("JdbcUserTransactionsExceededNotificationsDao deleteUserTransactionsExceededNotifications");
        try {
            dslContext.delete(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS)
                    .where(USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.CUSTOMER_ID.eq(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteUserTransactionsExceededNotifications", e);
        }
    }

    /**
     * The only way to supply the context used by every query in this class.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

}
