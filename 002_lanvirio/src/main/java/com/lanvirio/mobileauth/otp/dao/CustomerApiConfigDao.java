/*
 * Declares per-customer API application config operations: save, update and delete, lookups by app
 * secret, client id, custom app name or customer app id, and a string map for JWT apps.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

/**
 * Operations of JdbcCustomerApiConfigDao, as its callers use them.
 */
public interface CustomerApiConfigDao {
    CustomerApiConfig saveCustomerApiConfig(CustomerApiConfig customerApiConfig) throws SystemException;
    void updateCustomerApiConfig(CustomerApiConfig customerApiConfig) throws SystemException;
    CustomerApiConfig getCustomerApiConfigByAppSecret(Long customerId, String appSecret);
    CustomerApiConfig getCustomerApiConfigByClientId(Long customerId, String clientId);
    CustomerApiConfig getCustomerApiConfigByCustomAppName(Long customerId, String customAppName) throws SystemException;
    Map<String, String> getCustomerApiConfigForJWTApps(Long customerId) throws SystemException;
    void deleteCustomerApiConfig(Long customerId, String appName) throws SystemException;
    /**
     * Takes only the customer id and returns a list of Long values, whereas
     * deleteCustomerApiConfig removes one app by name and returns nothing.
     */
    List<Long> deleteCustomerApiConfigForCustomer(Long customerId) throws SystemException;
    CustomerApiConfig getApiConfigForCustomerApp(Long customerAppId);
}
