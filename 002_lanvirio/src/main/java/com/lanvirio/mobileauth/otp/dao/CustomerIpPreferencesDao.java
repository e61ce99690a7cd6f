/*
 * Declares IP preference records kept per customer and rbaConfigId: insert, list all or by a type
 * string, and delete at three scopes. Every method declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Operations of JdbcCustomerIpPreferencesDao, as its callers use them.
 */
public interface CustomerIpPreferencesDao {
    /**
     * Takes only the customer id, where deleteIpList adds an rbaConfigId and deleteIPRecord a
     * record id.
     */
    void deleteIPListByCustomer(Long customerId) throws SystemException;
    void deleteIpList(Long rbaConfigId, Long customerId) throws SystemException;
    void deleteIPRecord(Long recordId, Long customerId) throws SystemException;
    CustomerIpPreferences insertIPPrefs(CustomerIpPreferences insertIPPrefs) throws SystemException;
    List<CustomerIpPreferences> getCustomerIPPreferences(Long rbaConfigId, Long customerId) throws SystemException;
    List<CustomerIpPreferences> getCustomerIPPreferencesByType(Long rbaConfigId, Long customerId, String type) throws SystemException;
}
