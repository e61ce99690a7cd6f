package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Persistence for per-customer SMTP settings. Create and update are separate calls with no
 * combined save, so callers choose which one applies.
 */
public interface CustomerSmtpPreferencesDao {
    /**
     * Retrieve SMTP preferences for a customer.
     * @param customerId The ID of the customer to fetch SMTP preferences for.
     * @return The CustomerSmtpPreferences object if found, otherwise null.
     * */
    CustomerSmtpPreferences getCustomerSmtpPreferences(long customerId) throws SystemException;

    /**
     * Create new SMTP preferences configuration.
     * @param smtpPreferences The SMTP preferences object to insert.
     * @return The newly created CustomerSmtpPreferences object.
     * @throws SystemException if a database error occurs.
     * */
    CustomerSmtpPreferences createSmtpConfiguration(CustomerSmtpPreferences smtpPreferences) throws SystemException;

    /**
     * Update existing SMTP preferences.
     * @param smtpPreferences The SMTP preferences object with updated values.
     * @return The updated CustomerSmtpPreferences object.
     * @throws SystemException if a database error occurs.
     * */
    CustomerSmtpPreferences updateSmtpConfiguration(CustomerSmtpPreferences smtpPreferences) throws SystemException;

    /**
     * Check if valid SMTP preferences exist for a customer.
     * @param customerId The ID of the customer.
     * @return true if valid preferences exist, otherwise false.
     * @throws SystemException if a database error occurs.
     * */
    boolean isValidCustomerPreference(long customerId) throws SystemException;

    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Takes a boxed Long, unlike the primitive long used by the getter and the validity check.
     */
    void deleteSmtpDetail(Long customerId) throws SystemException;
}
