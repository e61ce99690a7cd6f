package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Persistence for a customer's page rebranding preferences, looked up by customer id or company
 * name. brandingExistsforCustomerOrSuperAdmin (lower-case f) returns a boxed Boolean, as do
 * isValidPreference and isCompanyNameUnique. brandingExistsForCustomer returns a primitive
 * boolean. A caller that unboxes one of the boxed results throws NullPointerException if an
 * implementation returns null.
 */
public interface CustomerRebrandingPreferencesDao {

    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Get the rebranding preferences for the customer id
     * 
     * @param customerId The ID of the customer to fetch the rebranding preferences for
     * 
     * @return The CustomerPagesRebrandingPreferences for the customer
     * @throws SystemException Custom Exception
     */
    CustomerPagesRebrandingPreferences getCustomerPreferencesByCustomerId(Long customerId) throws SystemException;
    
    /**
     * Get the rebranding preferences by company name
     * 
     * @param companyName The company name to fetch the rebranding preferences for
     * 
     * @return The CustomerPagesRebrandingPreferences for the company name
     * @throws SystemException Custom Exception
     */
    CustomerPagesRebrandingPreferences getCustomerPreferencesByCompanyName(String companyName) throws SystemException;
    
    /**
     * Check if a rebranding preference entry exists for the customer having the
     * companyName.
     * 
     * @param customerId id of the customer
     * @param companyName company name of customer
     * @return True if the entry exists, else false
     * @throws SystemException Custom Exception
     */
    Boolean isValidPreference(Long customerId, String companyName) throws SystemException;
    
    /**
     * Check if a branding entry exists for the customer or its super admin.
     * 
     * @param customerId id of the customer
     * @return True if the entry exists, else false
     * @throws SystemException Custom Exception
     */
    Boolean brandingExistsforCustomerOrSuperAdmin(Long customerId) throws SystemException;
    
    /**
     * Check if a company name is unique or not. A company name is unique if it does
     * not exist in the system.
     * 
     * @param companyName company name to be checked for uniqueness
     * @param customerId id of the customer
     * @return True if the company name is unique, else false
     * @throws SystemException Custom Exception
     */
    Boolean isCompanyNameUnique(String companyName, Long customerId) throws SystemException;
    
    /**
     * Update the rebranding preferences for the customer.
     *
     * @param customerPagesRebrandingPreferences The updated rebranding preferences
     * @return The updated CustomerPagesRebrandingPreferences object
     * @throws SystemException if there's an error during database interaction
     */
    CustomerPagesRebrandingPreferences updateRebrandingPreferences(CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences)
            throws SystemException;
    
    /**
     * Create the rebranding preferences for the customer.
     *
     * @param customerPagesRebrandingPreferences The rebranding preferences to be created
     * @return The created CustomerPagesRebrandingPreferences object
     * @throws SystemException if there's an error during database interaction
     */
    CustomerPagesRebrandingPreferences createRebrandingPreferences(CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) 
            throws SystemException;

    /**
     * Removes the preferences of one customer. The id is a boxed Long, so the signature lets a
     * null id through, and nothing is returned to show whether a row existed.
     */
    void deleteRebrandingPreferences(Long customerId) throws SystemException;
    
    /**
     * Check if customer has rebranding preferences.
     * 
     * @param customerId ID of the customer
     * @return true if customer has rebranding preferences, false otherwise
     * @throws SystemException if there is an error during the processing.
     */
    boolean brandingExistsForCustomer(Long customerId) throws SystemException;
    
    /**
     * Returns the same preferences type as the other getters here, and callers read the sign-up
     * field data from that object.
     */
    CustomerPagesRebrandingPreferences getUserSignUpFields(Long customerId) throws SystemException; 
}
