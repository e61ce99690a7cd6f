/*
 * Serializable pair holding an external IdP configuration and a customer LDAP configuration so the
 * two travel as one value; either reference may be null.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

import java.io.Serializable;

/**
 * IDP DTO POJO for Default IDP Configurations
 */
public class DefaultIdpConfigurations implements Serializable
{

    /**
     * Because this class is Serializable, Java serialization of a holder with a non-null entity
     * here or below succeeds only if that entity type is serializable too.
     */
    private ExternalIdpConfiguration externalIdpConfiguration;

    private CustomerLdapConfiguration customerLdapConfiguration;

    public DefaultIdpConfigurations()
    {
    }

    /**
     * Stores both references as given, without copying, so later changes to either entity are
     * visible through this holder.
     */
    public DefaultIdpConfigurations(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfiguration)
    {
        this.externalIdpConfiguration = externalIdpConfiguration;
        this.customerLdapConfiguration = customerLdapConfiguration;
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
}
