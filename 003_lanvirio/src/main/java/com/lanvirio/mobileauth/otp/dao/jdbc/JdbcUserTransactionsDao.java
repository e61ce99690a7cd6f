/*
 * Writes audit rows into the USER_TRANSACTIONS table through jOOQ and counts them back, so callers
 * can see how often a customer, email address, phone number or IP address has triggered
 * OTP-related actions. Each insert method fills a different subset of columns. Each count method
 * filters on some of those same columns, so a count only sees rows that were written with matching
 * values. For example, the telephony counts match the literal "TELEPHONY" type that the
 * context-based insert hard-codes. All statements go through one DSLContext that must be injected
 * with setDslContext first, and jOOQ DataAccessException failures are logged and rethrown as
 * SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserTransactionsDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserTransactions;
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

/**
 * Keeps no per-call state; apart from the logger, its only field is the DSLContext that every
 * query and insert runs through.
 */
public class JdbcUserTransactionsDao implements UserTransactionsDao {

    private static final Logger LOGGER  = LogManager.getLogger(JdbcUserTransactionsDao.class);

    /**
     * Starts null and is used directly by every method. A call made before setDslContext therefore
     * fails with NullPointerException, and that exception escapes unwrapped because only
     * DataAccessException is caught.
     */
    private DSLContext dslContext       = null;

    /**
     * Leaves the DSLContext unset, so the object can only run statements once setDslContext has
     * supplied one.
     */
    public JdbcUserTransactionsDao() {
    }

    /**
     * Records a telephony OTP request taken from the session context. The customer id, email and
     * phone come from the context's audit object, the delivery type is stored in its toString
     * form, the type is fixed to "TELEPHONY", and no status is written. The
     * getTelephonyTransactions* counts match these rows only when the preferredDeliveryType passed
     * to them equals that same toString text.
     */
    @Override
    public void logUserTransaction(GenerateOtpContext context) {

        LOGGER.debug("JdbcUserTransactionsDao logUserTransaction");

        try {
            // The values are read from the context while the statement is being built, before
            // execute. A null audit object or delivery type therefore throws NullPointerException,
            // which is not turned into SystemException.
            dslContext.insertInto(JooqUserTransactions.USER_TRANSACTIONS)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID, context.getGenerateOtpAudit().getCustomerId())
                      .set(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL, context.getGenerateOtpAudit().getEndUserEmail())
                      .set(JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE, context.getPreferredDeliveryType().toString())
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE, "TELEPHONY")
                      .set(JooqUserTransactions.USER_TRANSACTIONS.PHONE_NUMBER, context.getGenerateOtpAudit().getEndUserPhone())
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM, Utility.getCurrentTimestamp())
                      .execute();

        } catch (DataAccessException e) {
            // Logs the full stack trace here, so callers receive only the wrapped exception with
            // the jOOQ error attached as its cause.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during logUserTransaction", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Records a row keyed only by email, with a type and status chosen by the caller and no
     * customer, phone, IP or delivery type. With type "VERIFY_EMAIL" and the FAILED status string,
     * these are the rows getVerifyEmailFailedTransactionsCount counts. deleteTransactionForUser
     * removes them again when given the same three values.
     */
    @Override
    public void logUserTransaction(String email, String transactionType, String transcationStatus) {

        // The message is built by string concatenation before log4j checks the level, so the
        // concatenation runs on every call even when debug output is off.
        LOGGER.debug(
                "JdbcUserTransactionsDao logUserTransaction email:" + email + " transactionType:" + transactionType + " transcationStatus:" + transcationStatus);

        try {
            dslContext.insertInto(JooqUserTransactions.USER_TRANSACTIONS)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL, email)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE, transactionType)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS, transcationStatus)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM, Utility.getCurrentTimestamp())
                      .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Wraps the driver-level failure in the application's SystemException with the SQL
            // error code, keeping the original exception as the cause.
            throw new SystemException("Exception during logUserTransaction", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Records a row carrying only the IP address, type and status. The IP counts see it; the
     * per-user and per-email counts, when given concrete values, do not match it because its
     * customer and email columns are left unset.
     */
    @Override
    public void logUserTransactionWithIP(String ipAddress, String transactionType, String transcationStatus) {

        LOGGER.debug(
                "JdbcUserTransactionsDao logUserTransactionWithIP ipAddress:" + ipAddress + " transactionType:" + transactionType + " transcationStatus:" + transcationStatus);

        try {
            dslContext.insertInto(JooqUserTransactions.USER_TRANSACTIONS)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS, ipAddress)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE, transactionType)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS, transcationStatus)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM, Utility.getCurrentTimestamp())
                      .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during logUserTransactionWithIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes one row that carries both the user identity (customer id and email) and the IP
     * address. A single event is therefore counted both by getTransactionsPer*ForUser and by the
     * getTransactionsPer*ForIP methods.
     */
    @Override
    public void logUserTransactionForUserWithIP(Long customerId, String email, String ipAddress, String transactionType, String transcationStatus) {

        LOGGER.debug(
                "JdbcUserTransactionsDao logUserTransactionForUserWithIP ipAddress:" + ipAddress + " transactionType:" + transactionType + " transcationStatus:"
                        + transcationStatus + " customerId:" + customerId + " email:" + email);

        try {
            dslContext.insertInto(JooqUserTransactions.USER_TRANSACTIONS)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID, customerId)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL, email)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS, ipAddress)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE, transactionType)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS, transcationStatus)
                      .set(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM, Utility.getCurrentTimestamp())
                      .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during logUserTransactionForUserWithIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts telephony rows for one customer, email and delivery type created within the last
     * hour. The lower bound is inclusive through ge: at 10:15:00 the cutoff is 09:15:00, so a row
     * stamped exactly 09:15:00 is counted. selectCount always returns a single row, so the result
     * is 0, not null, when nothing matches.
     */
    @Override
    public Integer getTelephonyTransactionsPerHour(Long customerId, String endUserEmail, String preferredDeliveryType) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerHour");
        try {
            Calendar calendar = Calendar.getInstance();
            // add on HOUR_OF_DAY carries into the date, so at 00:30 the cutoff becomes 23:30 on
            // the previous day. Calendar.getInstance works in the JVM's default time zone.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Date date = calendar.getTime();

            // Converts the cutoff to java.sql.Timestamp so it can be compared with the
            // CREATION_DTTM column, whose values come from Utility.getCurrentTimestamp.
            Timestamp lastHourTimestamp = new Timestamp(date.getTime());

            // Every condition is joined with AND, so a row must match the customer, email,
            // "TELEPHONY" type, delivery type and time window all at once. The status column plays
            // no part.
            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.equal(endUserEmail))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal("TELEPHONY"))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE.equal(preferredDeliveryType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastHourTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Hour Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerHour", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same filter as the hourly telephony count, widened to a one-day window.
     */
    @Override
    public Integer getTelephonyTransactionsPerDay(Long customerId, String endUserEmail, String preferredDeliveryType) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerDay");
        try {
            Calendar calendar = Calendar.getInstance();
            // DATE moves back one calendar day at the same wall-clock time in the default zone.
            // Across a daylight-saving change the window is therefore 23 or 25 hours rather than
            // exactly 24.
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.equal(endUserEmail))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal("TELEPHONY"))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE.equal(preferredDeliveryType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastDayTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Day Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerDay", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same hourly telephony filter, but keyed by phone number instead of email. It
     * matches the PHONE_NUMBER that the context-based insert copies from the audit object.
     */
    @Override
    public Integer getTelephonyTransactionsPerHourForPhone(Long customerId, String phone, String preferredDeliveryType) {

        LOGGER.debug("JdbcUserTransactionsDao getTelephonyTransactionsPerHourForPhone");
        try {
            Calendar calendar = Calendar.getInstance();
            // Subtracting one hour here, as in the other hourly counts, gives a sliding window
            // that ends at the moment of the call.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Date date = calendar.getTime();

            Timestamp lastHourTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.PHONE_NUMBER.equal(phone))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal("TELEPHONY"))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE.equal(preferredDeliveryType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastHourTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Hour Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTelephonyTransactionsPerHourForPhone", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gives the one-day version of the phone-keyed telephony count. It still requires a matching
     * customer id and delivery type.
     */
    @Override
    public Integer getTelephonyTransactionsPerDayForPhone(Long customerId, String phone, String preferredDeliveryType) {

        LOGGER.debug("JdbcUserTransactionsDao getTelephonyTransactionsPerDayForPhone");
        try {
            Calendar calendar = Calendar.getInstance();
            // One calendar day back, with the same daylight-saving caveat as the daily email
            // count.
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.equal(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.PHONE_NUMBER.equal(phone))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal("TELEPHONY"))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.DELIVERY_TYPE.equal(preferredDeliveryType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastDayTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Day Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTelephonyTransactionsPerDayForPhone", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts every row from this address created in the last hour, whatever its type or status.
     * Rows from both IP insert methods, with any transaction type, add to this total.
     */
    @Override
    public Integer getTransactionsPerHourForIP(String ipAddress) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerHourForIP : " + ipAddress);
        try {
            Calendar calendar = Calendar.getInstance();
            // Takes the cutoff one hour before now; rows stamped at or after it are included.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Date date = calendar.getTime();

            Timestamp lastHourTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS.equal(ipAddress))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastHourTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Hour Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerHourForIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gives the one-day version of the untyped IP count, again ignoring type and status.
     */
    @Override
    public Integer getTransactionsPerDayForIP(String ipAddress) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerDayForIP : " + ipAddress);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS.equal(ipAddress))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastDayTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Day Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerDayForIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Narrows the hourly IP count to one transaction type. Status is not filtered, so rows with
     * any status for that type are included.
     */
    @Override
    public Integer getTransactionsPerHourForIP(String ipAddress, String transactionType) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerHourForIP : " + ipAddress + " transactionType:" + transactionType);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            Date date = calendar.getTime();

            Timestamp lastHourTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS.equal(ipAddress))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.eq(transactionType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastHourTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Hour Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerHourForIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gives the one-day version of the typed IP count; status is again ignored.
     */
    @Override
    public Integer getTransactionsPerDayForIP(String ipAddress, String transactionType) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerDayForIP : " + ipAddress + " transactionType:" + transactionType);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            Timestamp lastDayTimestamp = new Timestamp(date.getTime());

            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.IP_ADDRESS.equal(ipAddress))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.eq(transactionType))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastDayTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Day Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerDayForIP", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's rows for this email in the last hour across all types and statuses.
     * That includes telephony rows from the context-based insert and rows from
     * logUserTransactionForUserWithIP.
     */
    @Override
    public Integer getTransactionsPerHourForUser(Long customerId, String endUserEmail) {
        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerHourForUser " + endUserEmail + " customerId:" + customerId);
        try {
            Calendar calendar = Calendar.getInstance();

            Date date = calendar.getTime();
            calendar = Calendar.getInstance();

            // Only this second instance, moved back one hour, determines the cutoff used in the
            // query.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            date = calendar.getTime();

            Timestamp lastHourTimestamp = new Timestamp(date.getTime());

            // Unlike the telephony counts, there is no type or delivery-type condition here. A
            // customer's OTP requests and other logged actions for the same email are therefore
            // added together.
            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.eq(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.eq(endUserEmail))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastHourTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Hour Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerHour", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gives the one-day version of the per-user count: the same customer and email conditions,
     * with no type, status or delivery-type filter.
     */
    @Override
    public Integer getTransactionsPerDayForUser(Long customerId, String endUserEmail) {

        LOGGER.debug("JdbcUserTransactionsDao getTransactionsPerForUser " + endUserEmail + " customerId:" + customerId);
        try {
            Calendar calendar = Calendar.getInstance();
            // One calendar day back from now in the default zone, so the window length follows the
            // local calendar rather than a fixed 86,400 seconds.
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();

            Timestamp lastDayTimestamp = new Timestamp(date.getTime());
            date = calendar.getTime();
            // The lower bound is inclusive, as in the other counts. A row created exactly one
            // calendar day ago at the same clock time is still counted.
            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.CUSTOMER_ID.eq(customerId))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.eq(endUserEmail))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.CREATION_DTTM.ge(lastDayTimestamp))
                                                 .fetchOne(0, int.class);

            LOGGER.debug("Per Day Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTransactionsPerDay", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts all failed "VERIFY_EMAIL" rows for the email with no time window. The total keeps
     * growing until deleteTransactionForUser removes those rows. A row is matched only if its
     * status was written as exactly StatusCode.FAILED.toString().
     */
    @Override
    public Integer getVerifyEmailFailedTransactionsCount(String endUserEmail) {

        LOGGER.debug("JdbcUserTransactionsDao getVerifyEmailFailedTransactionsCount");
        try {
            // No customer id is involved, so failures recorded for the same email under different
            // customers all add to one count.
            Integer transactionCount = dslContext.selectCount()
                                                 .from(JooqUserTransactions.USER_TRANSACTIONS)
                                                 .where(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.equal(endUserEmail))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal("VERIFY_EMAIL"))
                                                 .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS.equal(StatusCode.FAILED.toString()))
                                                 .fetchOne(0, int.class);

            LOGGER.debug(" Failed Transaction Count: " + transactionCount);
            return transactionCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getVerifyEmailFailedTransactionsCount", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row that matches all three values, with no time limit, so the whole history
     * for that combination is removed. The affected-row count from execute is discarded, and
     * matching nothing is not treated as an error.
     */
    @Override
    public void deleteTransactionForUser(String email, String transactionType, String transcationStatus) {

        LOGGER.debug("JdbcUserTransactionsDao deleteTransactionForUser");
        try {
            // Status is part of the condition, so clearing failed attempts for an email leaves its
            // rows with other statuses and types in place.
            dslContext.delete(JooqUserTransactions.USER_TRANSACTIONS)
                      .where(JooqUserTransactions.USER_TRANSACTIONS.END_USER_EMAIL.equal(email))
                      .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_TYPE.equal(transactionType))
                      .and(JooqUserTransactions.USER_TRANSACTIONS.TRANSACTION_STATUS.equal(transcationStatus))
                      .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteTransactionForUser: " + email, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Must be called before any other method, since every statement dereferences this context.
     * Replacing the context later only affects statements issued after the change.
     */
    public void setDslContext(DSLContext dslContext) {

        this.dslContext = dslContext;
    }
}
