package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

import org.jooq.DSLContext;

/**
 * Per-user profile limits within a customer, addressed by customer id plus email.
 */
public interface RbaNumberOfProfilesLimitDao {

    /**
     * The jOOQ context is supplied by setter. Set it before the limit calls.
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Fetches all the number of profiles limit entries for the given customer id.
     * @param customerId
     * @return List of RbaNumberOfProfilesLimit entries
     * @throws SystemException
     */
    List<RbaNumberOfProfilesLimit> getEndUserProfileLimitsForCustomer(Long customerId) throws SystemException;


    /**
     * Fetches the number of profiles limit for end user.
     * @param customerId
     * @return Map of EndUser email and Profile limit
     * @throws SystemException
     */
    Map<String, Integer> getEndUserEmailAndProfileLimitsMap(Long customerId) throws SystemException;

    /**
     * Fetches the number of profiles limit for a given email id.
     * @param customerId customerId of the MobileAuth
     * @param emailId of the end user
     * @return Number of profiles limit entry for the end user.
     * @throws SystemException
     */
    RbaNumberOfProfilesLimit getEndUserProfileLimit(Long customerId, String emailId) throws SystemException;

    /**
     * Deletes the number of profiles entry for the end user.
     * @param customerId of the MobileAuth
     * @param emailId of the end user
     * @throws SystemException
     */
    void deleteConfigurationForUser(Long customerId, String emailId) throws SystemException;

    /**
     * Checks if the number of profiles exists for the end user.
     * @param customerId
     * @param emailId
     */
    Boolean doesConfigurationExistForUser(Long customerId, String emailId) throws SystemException;

    /**
     * Add the configuration for the end user.
     * @param customerId
     * @param emailId
     * @param numberOfProfiles
     * @throws SystemException
     */
    void addConfigurationForUser(Long customerId, String emailId, int numberOfProfiles) throws SystemException;

    /**
     * Updates a configuration for the end user.
     * @param customerId
     * @param emailId
     * @param numberOfProfiles
     * @throws SystemException
     */
    void updateConfigurationForUser(Long customerId, String emailId, int numberOfProfiles) throws SystemException;

    /**
     * Deletes a configuration for the given configuration id.
     * @param configurationId
     * @throws SystemException
     */
    void deleteConfiguration(Long configurationId) throws SystemException;

}
