/*
 * Delegates the per-user limits on device registrations for a customer to
 * RbaNumberOfProfilesLimitDao. The bulk methods take a comma-separated string of end-user emails
 * and act on each email in turn, upserting or deleting it. A failure for one email is logged and
 * the loop continues, so a single call can partly succeed.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.RbaNumberOfProfilesLimitDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaNumberOfProfilesLimitHandler
{
    private static final Logger LOGGER = LogManager.getLogger(RbaNumberOfProfilesLimitHandler.class.getName());
    private RbaNumberOfProfilesLimitDao rbaNumberOfProfilesLimitDao;

    public List<RbaNumberOfProfilesLimit> getEndUserProfileLimitsForCustomer(Long customerId)
    {
        return rbaNumberOfProfilesLimitDao.getEndUserProfileLimitsForCustomer(customerId);
    }

    public Map<String, Integer> getEndUserEmailAndProfileLimitsMap(Long customerId)
    {
        return rbaNumberOfProfilesLimitDao.getEndUserEmailAndProfileLimitsMap(customerId);
    }

    public RbaNumberOfProfilesLimit getEndUserProfileLimit(Long customerId, String endUserEmail)
    {
        return rbaNumberOfProfilesLimitDao.getEndUserProfileLimit(customerId, endUserEmail);
    }

    /**
     * A null endUserEmailIds throws before any deletion happens.
     */
    public void deleteConfigurationForUsers(Long customerId, String endUserEmailIds)
    {
        // No trimming is done: "a@x, b@x" passes " b@x" with a leading space, and "a,,b" passes an
        // empty email to the DAO.
        String[] endUserEmailIdsList = endUserEmailIds.split(",");
        for(String endUserEmailId: endUserEmailIdsList)
        {
            try
            {
                rbaNumberOfProfilesLimitDao.deleteConfigurationForUser(customerId, endUserEmailId);
            } catch (Exception e)
            {
                // Catching per email keeps one failing address from stopping the rest.
                LOGGER.error(e.getMessage(),e);
            }
        }
    }

    public void deleteConfiguration(Long customerId)
    {
        // Clears limits for the whole customer, and unlike the bulk methods, lets exceptions
        // propagate.
        rbaNumberOfProfilesLimitDao.deleteConfiguration(customerId);
    }

    public void saveConfigurationForUsers(Long customerId, String endUserEmailIds, int allowedDeviceRegistrations)
    {
        // Splits the same way as in deleteConfigurationForUsers, so the same spacing and
        // empty-entry cases apply.
        String[] endUserEmailIdsList = endUserEmailIds.split(",");
        for(String endUserEmailId: endUserEmailIdsList)
        {
            try
            {
                // Check-then-write: a user who already has a limit gets it updated to
                // allowedDeviceRegistrations, and any other user gets a new row.
                if (rbaNumberOfProfilesLimitDao.doesConfigurationExistForUser(customerId, endUserEmailId))
                {
                    rbaNumberOfProfilesLimitDao.updateConfigurationForUser(customerId, endUserEmailId, allowedDeviceRegistrations);
                }
                else {
                    rbaNumberOfProfilesLimitDao.addConfigurationForUser(customerId, endUserEmailId, allowedDeviceRegistrations);
                }
            } catch (Exception e)
            {
                LOGGER.error(e.getMessage(),e);
            }
        }
    }

    public RbaNumberOfProfilesLimitDao getRbaNumberOfProfilesLimitDao()
    {
        return rbaNumberOfProfilesLimitDao;
    }

    public void setRbaNumberOfProfilesLimitDao(RbaNumberOfProfilesLimitDao rbaNumberOfProfilesLimitDao)
    {
        this.rbaNumberOfProfilesLimitDao = rbaNumberOfProfilesLimitDao;
    }
}
