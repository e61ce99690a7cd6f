/*
 * Caches each customer's default IdP and LDAP configurations in an application registry keyed by
 * customer id. The constructor stores the newly built instance in a static field, so the static
 * methods work only after a registry has been constructed, and each later construction replaces
 * it. Reads load from the configuration provider on a miss and cache the result, while
 * makeIdpDefault refreshes an entry only when one is already cached.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.DefaultIdpConfigurations;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultIdpConfigurationsRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(DefaultIdpConfigurations.class);
    private static DefaultIdpConfigurationsRegistry STATIC_INSTANCE;

    protected DefaultIdpConfigurationsRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    /**
     * Returns null until a registry has been constructed, and the static methods below dereference
     * the result without a check.
     */
    public static synchronized DefaultIdpConfigurationsRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static DefaultIdpConfigurations getDefaultConfigurationsByCustomerId(Long customerId) {
        LOGGER.debug("getDefaultConfigurationsByCustomer called for customerId : {}", customerId);
        // Cache-aside read: a null result builds the pair from the provider and stores it under
        // customerId, so later calls for the same id skip the provider until the entry is
        // replaced.
        DefaultIdpConfigurations defaultIdpConfigurations = (DefaultIdpConfigurations) getInstance().get(customerId);
        if (null == defaultIdpConfigurations) {
            LOGGER.debug("DefaultIdpConfigurations null, fetching from Database and adding to registry");
            defaultIdpConfigurations = fetchDefaultIdpConfigurationsFromDatabase(customerId);
            getInstance().put(customerId, defaultIdpConfigurations);
        }
        return defaultIdpConfigurations;
    }


    private static DefaultIdpConfigurations fetchDefaultIdpConfigurationsFromDatabase(Long customerId) {
        ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        CustomerLdapConfiguration defaultLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
        return new DefaultIdpConfigurations(defaultIdpConfiguration, defaultLdapConfiguration);
    }

    /**
     * Both configurations are read from the provider before the cache check, but the fresh pair is
     * stored only for customers already cached. An uncached customer is left to load lazily on the
     * next getDefaultConfigurationsByCustomerId call.
     */
    public static void makeIdpDefault(Long customerId) {
        LOGGER.debug("makeIdpDefault called for customerId : {}", customerId);
        ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        CustomerLdapConfiguration defaultLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
        DefaultIdpConfigurations defaultIdpConfigurations = (DefaultIdpConfigurations) getInstance().get(customerId);
        if (null != defaultIdpConfigurations) {
            getInstance().put(customerId, new DefaultIdpConfigurations(defaultIdpConfiguration, defaultLdapConfiguration));
        }
    }
}
