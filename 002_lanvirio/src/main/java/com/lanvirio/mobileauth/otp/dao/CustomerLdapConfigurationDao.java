/*
 * Declares a customer's LDAP configurations: create, update, lookups by identifier, gateway host
 * or default flag, listing, deletion, and a setter for the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerLdapConfigurationDao, as its callers use them.
 */
public interface CustomerLdapConfigurationDao {
    void setDslContext(DSLContext dslContext);
    /**
     * Returns a Long, while the update method returns the configuration.
     */
    Long createLdapConfiguration(CustomerLdapConfiguration ldapConfiguration);
    CustomerLdapConfiguration updateLdapIdpConfiguration(CustomerLdapConfiguration customerLdapConfiguration, String existingIdentifier);
    CustomerLdapConfiguration getLdapConfigurationByIdentifier(Long customerId, String identifier) throws SystemException;
    /**
     * Takes both gatewayHost and ldapIdentifier besides the customer id.
     */
    CustomerLdapConfiguration getLdapConfigurationByGatewayHost(Long customerId, String gatewayHost, String ldapIdentifier) throws SystemException;
    List<CustomerLdapConfiguration> getAllLdapConfigurationForCustomer(Long customerId) throws SystemException;
    void deleteLdapConfigurationByIdentifier(Long customerId, String identifier) throws SystemException;
    /**
     * Neither default-flag method declares SystemException, unlike the other lookups.
     */
    CustomerLdapConfiguration getDefaultLdapConfiguration(Long customerId);
    void setIsDefaultFalse(Long customerId, CustomerLdapConfiguration ldapConfiguration);
}
