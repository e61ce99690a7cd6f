package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Persistence for per-customer SMS gateway settings. The getters and the validity check take a
 * primitive long id, so a null id cannot be passed to them. The two getCustomerSmsPreferences
 * overloads differ only in whether the lookup is also filtered by gateway name.
 */
public interface CustomerSmsPreferencesDao {
    /**
     * Saves the SMS configuration for a customer.
     *
     * @param smsPreferences The SMS preferences to be saved.
     * @return The saved {@link CustomerSmsPreferences} object.
     * @throws SystemException if a database error occurs.
     */
    CustomerSmsPreferences saveSmsConfigurations(CustomerSmsPreferences smsPreferences) throws SystemException;


    /**
     * Retrieves SMS preferences for a specific customer and gateway name.
     *
     * @param customerId The unique ID of the customer.
     * @param gatewayName The name of the SMS gateway.
     * @return The {@link CustomerSmsPreferences} entry if found; otherwise, {@code null}.
     * @throws SystemException if a database error occurs during the retrieval process.
     */
    CustomerSmsPreferences getCustomerSmsPreferences(long customerId, String gatewayName) throws SystemException;


    /**
     * Retrieves SMS preferences for a specific customer without filtering by gateway name.
     *
     * @param customerId The unique ID of the customer.
     * @return The {@link CustomerSmsPreferences} entry if found; otherwise, {@code null}.
     * @throws SystemException if a database error occurs during the retrieval process.
     */
    CustomerSmsPreferences getCustomerSmsPreferences(long customerId) throws SystemException;

    /**
     * Checks if a valid SMS preference record exists for the given customer ID.
     *
     * @param customerId The unique ID of the customer.
     * @return {@code true} if a valid preference exists; {@code false} otherwise.
     * @throws SystemException if a database error occurs during the validation check.
     */
    boolean isValidCustomerPreference(long customerId) throws SystemException;


    /**
     * Update the smsPreferences.
     *
     * @param smsPreferences CustomerSmsPreferences object to be updated
     */
    CustomerSmsPreferences updateSmsConfiguration(CustomerSmsPreferences smsPreferences) throws SystemException;

    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Takes a boxed Long, unlike the primitive long of the getters above. It returns nothing to
     * show whether a preference row existed.
     */
    void deleteSmsPreference(Long customerId) throws SystemException;
}
