/*
 * Stores and reads one SMTP sender configuration per customer in the CUSTOMER_SMTP_PREFERENCES
 * table through jOOQ. Rows are keyed by the ID column, which the lookups and deletes compare
 * against a customer id. A DSLContext must be injected through setDslContext before any other
 * call, because every method builds its query on that field. Create, update and delete write
 * straight through, and reads map rows onto CustomerSmtpPreferences. Each method catches jOOQ's
 * DataAccessException, logs it and rethrows it as a SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmtpPreferences.CUSTOMER_SMTP_PREFERENCES;

import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerSmtpPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerSmtpPreferencesDao implements CustomerSmtpPreferencesDao {

    /**
     * The logger is named after the interface rather than this class, so log settings keyed on the
     * interface name also govern this implementation.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerSmtpPreferencesDao.class
            .getName());
    /**
     * Stays null until setDslContext runs; an earlier call fails with a NullPointerException, not
     * a SystemException, since only DataAccessException is caught.
     */
    private DSLContext dslContext = null;

    /**
     * Inserts one row that fills every column, taking ID from the argument, and returns the same
     * object without reading the row back. Any rejection by the database, such as a constraint
     * violation, reaches the caller as SystemException.
     */
    @Override
    public CustomerSmtpPreferences createSmtpConfiguration(
            CustomerSmtpPreferences customerSmtpPreferences) {

        try {
            dslContext.insertInto(CUSTOMER_SMTP_PREFERENCES)
                    .set(CUSTOMER_SMTP_PREFERENCES.ID, customerSmtpPreferences.getId())
                    .set(CUSTOMER_SMTP_PREFERENCES.SENDER_NAME, customerSmtpPreferences.getSenderName())
                    .set(CUSTOMER_SMTP_PREFERENCES.SENDER_EMAIL, customerSmtpPreferences.getSenderEmail())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_HOST_NAME, customerSmtpPreferences.getPrimaryHostName())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_REG_EMAIL_ID, customerSmtpPreferences.getPrimaryRegEmailId())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_PASSWORD, customerSmtpPreferences.getPrimaryPassword())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_PORT_NO, customerSmtpPreferences.getPrimaryPortNo())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_HOST_NAME, customerSmtpPreferences.getSecondaryHostName())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_REG_EMAIL_ID, customerSmtpPreferences.getSecondaryRegEmailId())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_PASSWORD, customerSmtpPreferences.getSecondaryPassword())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_PORT_NO, customerSmtpPreferences.getSecondaryPortNo())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_ENCRYPTION_TYPE, customerSmtpPreferences.getPrimaryEncryptionType())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_ENCRYPTION_TYPE, customerSmtpPreferences.getSecondaryEncryptionType())
                    .set(CUSTOMER_SMTP_PREFERENCES.USE_DEFAULT_SETTINGS, customerSmtpPreferences.getUseDefaultSettings())
                    .execute();
            return customerSmtpPreferences;
        } catch (DataAccessException e) {
            // Logged here because the SystemException thrown next is built from the error code
            // alone and does not carry the jOOQ exception.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up rows whose ID equals customerId; fetchAny takes one matching row, or yields null
     * when none exists.
     */
    @Override
    public CustomerSmtpPreferences getCustomerSmtpPreferences(long customerId) {
        try {
            JooqCustomerSmtpPreferencesRecord deliveryRecord =
                    (JooqCustomerSmtpPreferencesRecord) dslContext.select()
                            .from(CUSTOMER_SMTP_PREFERENCES)
                            .where(CUSTOMER_SMTP_PREFERENCES.ID.equal(customerId))
                            .fetchAny();
            // A missing row yields an empty CustomerSmtpPreferences instead of null, so this
            // result cannot reveal absence and isValidCustomerPreference can be used for that;
            // into copies columns onto the bean's properties by name.
            return deliveryRecord != null ? deliveryRecord.into(CustomerSmtpPreferences.class) : new CustomerSmtpPreferences();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerDeliveryConfig for the customer "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites every column except ID on rows whose ID equals the argument's ID. If no row
     * matches, execute changes zero rows without error and the argument is still returned, so this
     * never creates a missing configuration.
     */
    @Override
    public CustomerSmtpPreferences updateSmtpConfiguration(CustomerSmtpPreferences customerSmtpPreferences)
            throws SystemException {

        try {
            dslContext.update(CUSTOMER_SMTP_PREFERENCES).set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_HOST_NAME,
                    customerSmtpPreferences.getPrimaryHostName())
                    .set(CUSTOMER_SMTP_PREFERENCES.SENDER_EMAIL, customerSmtpPreferences.getSenderEmail())
                    .set(CUSTOMER_SMTP_PREFERENCES.SENDER_NAME, customerSmtpPreferences.getSenderName())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_REG_EMAIL_ID, customerSmtpPreferences.getPrimaryRegEmailId())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_PASSWORD, customerSmtpPreferences.getPrimaryPassword())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_PORT_NO, customerSmtpPreferences.getPrimaryPortNo())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_HOST_NAME, customerSmtpPreferences.getSecondaryHostName())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_REG_EMAIL_ID, customerSmtpPreferences.getSecondaryRegEmailId())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_PASSWORD, customerSmtpPreferences.getSecondaryPassword())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_PORT_NO, customerSmtpPreferences.getSecondaryPortNo())
                    .set(CUSTOMER_SMTP_PREFERENCES.USE_DEFAULT_SETTINGS, customerSmtpPreferences.getUseDefaultSettings())
                    .set(CUSTOMER_SMTP_PREFERENCES.PRIMARY_ENCRYPTION_TYPE, customerSmtpPreferences.getPrimaryEncryptionType())
                    .set(CUSTOMER_SMTP_PREFERENCES.SECONDARY_ENCRYPTION_TYPE, customerSmtpPreferences.getSecondaryEncryptionType())
                    .where(CUSTOMER_SMTP_PREFERENCES.ID.equal(customerSmtpPreferences.getId()))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return customerSmtpPreferences;
    }

    /**
     * Counts the rows with the given ID instead of loading them, and reports whether there is at
     * least one.
     */
    @Override
    public boolean isValidCustomerPreference(long customerId)
            throws SystemException {
        try {
            int customerSmtpPrefsCount =
                    dslContext.selectCount()
                            .from(CUSTOMER_SMTP_PREFERENCES)
                            .where(CUSTOMER_SMTP_PREFERENCES.ID.equal(customerId))
                            .fetchOne(0, int.class);
            // Any positive count means true: a count of 0 gives false, while 1 or 2 give true.
            boolean isValidCustomerSmtpPref = customerSmtpPrefsCount > 0;
            return isValidCustomerSmtpPref;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomerPreference: "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes rows whose ID equals customerID; when there are none, the delete affects zero rows
     * and returns normally.
     */
    @Override
    public void deleteSmtpDetail(Long customerID) throws SystemException {
        LOGGER.debug("JdbcCustomerSmtpPreferencesDao deleteSmtpDetail");
        try {
            dslContext.delete(CUSTOMER_SMTP_PREFERENCES)
                    .where(CUSTOMER_SMTP_PREFERENCES.ID.equal(customerID))
                    .execute();
        } catch (final DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSmtpDetail: SmtpDetailId: " + customerID, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Supplies the context every query method uses; later calls see whichever context was set
     * last.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
