/*
 * Serializable holder bundling an external IdP configuration, a customer LDAP configuration and an
 * external API configuration so callers can pass all three as one object. It matches
 * DefaultIdpConfigurations plus the API configuration.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

import java.io.Serializable;

/**
 * POJO object for IDP Configurations
 * 
 * This class holds the external IDP, LDAP and external API configurations
 */
public class IdpConfigurations implements Serializable
{

    /**
     * Java serialization of this holder includes each non-null configuration, so their types must
     * be serializable as well.
     */
    private ExternalIdpConfiguration externalIdpConfiguration;

    private CustomerLdapConfiguration customerLdapConfiguration;

    /**
     * The part absent from DefaultIdpConfigurations; null when no API configuration was given.
     */
    private ExternalApiConfiguration externalApiConfiguration;

    /**
     * Leaves all three configurations null; callers then fill them through the setters.
     */
    public IdpConfigurations()
    {
    }

    /**
     * Arguments come in the order IdP, LDAP, API and are stored as the given references, so
     * passing null leaves that part unset.
     */
    public IdpConfigurations(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfiguration,
            ExternalApiConfiguration externalApiConfiguration)
    {
        this.externalIdpConfiguration = externalIdpConfiguration;
        this.customerLdapConfiguration = customerLdapConfiguration;
        this.externalApiConfiguration = externalApiConfiguration;
    }

    public ExternalIdpConfiguration getExternalIdpConfiguration()
    {
        return externalIdpConfiguration;
    }

    public void setExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration)
    {
        this.externalIdpConfiguration = externalIdpConfiguration;
    }

    public CustomerLdapConfiguration getCustomerLdapConfiguration()
    {
        return customerLdapConfiguration;
    }

    public void setCustomerLdapConfiguration(CustomerLdapConfiguration customerLdapConfiguration)
    {
        this.customerLdapConfiguration = customerLdapConfiguration;
    }

    public ExternalApiConfiguration getExternalApiConfiguration()
    {
        return externalApiConfiguration;
    }

    public void setExternalApiConfiguration(ExternalApiConfiguration externalApiConfiguration)
    {
        this.externalApiConfiguration = externalApiConfiguration;
    }
}
