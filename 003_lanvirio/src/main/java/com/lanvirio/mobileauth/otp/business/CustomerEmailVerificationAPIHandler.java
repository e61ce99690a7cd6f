/*
 * Passes reads and deletes of one customer's email-verification API preferences, both keyed by
 * customer id, straight to a DAO. The DAO must be injected through its setter before either call.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerEmailVerifyAPIPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerEmailVerificationAPIHandler {

    private static final Logger LOGGER = LogManager.getLogger(CustomerEmailVerificationAPIHandler.class.getName());

    private CustomerEmailVerifyAPIPreferencesDao customerEmailVerifyAPIPreferencesDao;

    /**
     * Returns whatever the DAO gives for the customer id, with no null check or default applied
     * here.
     */
    public CustomerEmailVerfiyapiPreferences getCustomerEmailVerifyAPIPreferences(Long customerId) {
        return customerEmailVerifyAPIPreferencesDao.getCustomerEmailVerifyAPIPreferences(customerId);
    }


    public void deleteCustomerEmailVerifyAPIPreferences(Long customerId) {
        customerEmailVerifyAPIPreferencesDao.deleteCustomerEmailVerfiyapiPreferences(customerId);
    }


    public void setCustomerEmailVerifyAPIPreferencesDao(CustomerEmailVerifyAPIPreferencesDao customerEmailVerifyAPIPreferencesDao) {
        this.customerEmailVerifyAPIPreferencesDao = customerEmailVerifyAPIPreferencesDao;
    }
}
