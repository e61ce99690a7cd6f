package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerTimeAccessPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Persistence for time-of-access preferences. Several methods take a whole
 * CustomerTimeAccessPreferences as the filter and read the customer id plus the access type or
 * link from it, as each method's own comment states.
 */
public interface CustomerTimeAccessPrefDao {

    /**
     * Inserts a new Time of Access Preference record.
     *
     * @param customerTimesOfAccessPreferences
     *            DTO containing customer time of access preferences to insert.
     * @return inserted Time of Access Preference record.
     * @throws SystemException
     *             if persistence fails.
     */
    CustomerTimeAccessPreferences insertTimeOfAccessPrefs(CustomerTimeAccessPreferences customerTimesOfAccessPreferences)
            throws SystemException;

    /**
     * Retrieves Time of Access Preferences filtered by access type.
     *
     * @param customerTimesOfAccessPreferences
     *            DTO containing filter criteria (customer ID and access type).
     * @return List of matching Time of Access Preferences.
     * @throws SystemException
     *             if retrieval fails.
     */
    List<CustomerTimeAccessPreferences> getTOAPrefsByAccessType(CustomerTimeAccessPreferences customerTimesOfAccessPreferences)
        throws SystemException;

    /**
     * Updates an existing Time of Access Preference record.
     *
     * @param customerTimesOfAccessPreferences
     *            DTO containing updated time of access preference values.
     * @return persisted Time of Access Preference record.
     * @throws SystemException
     *             if update fails.
     */
    CustomerTimeAccessPreferences updateCustomerTimeAccessPreferences(
            CustomerTimeAccessPreferences customerTimesOfAccessPreferences) throws SystemException;

   /**
     * Retrieves Time of Access Preferences records.
     *
     * @param customerTimeAccessPrefEntity
     *            DTO containing filters (customer ID and link).
    * @return List of all matching Time of Access Preferences.
    * @throws SystemException
    *             if retrieval fails.
    */
    List<CustomerTimeAccessPreferences> getTOAPrefsList(CustomerTimeAccessPreferences customerTimeAccessPrefEntity) 
            throws SystemException;

    /**
     * Takes customer and link ids directly, where getTOAPrefsList reads them from a filled-in
     * entity.
     */
    List<CustomerTimeAccessPreferences> getCustomerTimeAccessPreferences(Long customerId, Long linkId)
            throws SystemException;

    /**
     * Deletes the time entries for a single link of the customer.
     */
    void deleteTimeList(Long customerId, Long linkId) throws SystemException;

    /**
     * Deletes the time entries for every link of the customer, where deleteTimeList is limited to
     * one link.
     */
    void deleteTimeListByCustomer(Long customerId) throws SystemException;

}
