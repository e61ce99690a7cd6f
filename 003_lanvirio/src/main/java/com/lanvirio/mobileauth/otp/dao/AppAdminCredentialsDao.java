/*
 * Declares persistence for app admin credentials, looked up by customer, app name, domain or
 * record id, with single and batch writes and several delete scopes. A jOOQ DSLContext arrives
 * through a setter, and every data method declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface AppAdminCredentialsDao {

    void setDslContext(DSLContext dslContext);

    void storeAdminCredentials(AppAdminCredentials appAdminCredentials) throws SystemException;

    void updateAdminCredentialsRefreshToken(AppAdminCredentials appAdminCredentials) throws SystemException;

    /**
     * Two overloads load one record for a customer, one by app name and the other by record id.
     */
    AppAdminCredentials loadAdminCredentials(String appName, Long customerId) throws SystemException;

    AppAdminCredentials loadAdminCredentials(Long id, Long customerId) throws SystemException;

    AppAdminCredentials getAuthorizedAdminCredentials(Long customerId, String domain) throws SystemException;

    Boolean isAdminCredentialsExistForCustomer(Long customerId, String domain) throws SystemException;

    void updateAdminCredentials(AppAdminCredentials appAdminCredentials) throws SystemException;

    /**
     * These domain lookups take no customer id; the second one also narrows by app name.
     */
    AppAdminCredentials loadAdminCredentialsForDomain(String domain) throws SystemException;

    AppAdminCredentials loadAdminCredentialsForDomain(String domain, String appName) throws SystemException;

    List<AppAdminCredentials> loadAdminCredentialsForAppname(Long customerId, String appName) throws SystemException;

    /**
     * Deletes one record by id alone, while the two below delete by customer and app name, the
     * second also limited to a domain.
     */
    void deleteAppAdminCredentials(Long credentials_id) throws SystemException;

    void deleteAppCredentialsForAppName(Long customerId, String adminCredentialsAppName) throws SystemException;

    void deleteAppCredentialsForDomain(Long customerId, String domain, String adminCredentialsAppName)
            throws SystemException;

    /**
     * Batch forms that take whole lists: one adds records and the next updates their tenant ids.
     */
    void addMultipleAppAdminCredentials(List<AppAdminCredentials> appAdminCredentials) throws SystemException;

    void updateTenantIdsinAppAdminCredentials(List<AppAdminCredentials> appAdminCredentials) throws SystemException;
}
