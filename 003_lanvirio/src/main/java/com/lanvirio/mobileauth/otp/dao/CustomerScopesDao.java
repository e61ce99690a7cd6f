package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;

/**
 * Data Access Object interface for customer scopes operations.
 */
public interface CustomerScopesDao {
    
    /**
     * Add customer scopes.
     *
     * @param scope CustomerScopes to be added.
     */
    void addCustomerScopes(CustomerScopes scope);
    
    /**
     * Get customer scopes.
     *
     * @param customerId Id of the customer.
     * @return CustomerScopes.
     */
    CustomerScopes getCustomerScopes(Long customerId);
}
