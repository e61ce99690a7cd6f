/*
 * Reads and deletes one customer's email verification API preferences, with a setter for the jOOQ
 * DSLContext; both data methods take the customer id and declare SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerEmailVerifyAPIPreferencesDao, as its callers use them.
 */
public interface CustomerEmailVerifyAPIPreferencesDao {
    void setDslContext(DSLContext dslContext);
    CustomerEmailVerfiyapiPreferences getCustomerEmailVerifyAPIPreferences(Long customerId) throws SystemException;
    void deleteCustomerEmailVerfiyapiPreferences(Long customerId) throws SystemException;
}
