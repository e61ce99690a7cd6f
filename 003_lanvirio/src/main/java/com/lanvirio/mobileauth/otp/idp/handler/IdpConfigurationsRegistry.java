/*
 * Caches each customer's identity-provider settings in a cache-backed registry, keyed by the pair
 * of customer id and identifier. A read that misses loads the settings through
 * IdpConfigurationHandlerProvider and caches them. A save patches an entry only if it is already
 * cached. A delete evicts one key, or every key of a customer. All static methods go through the
 * single instance the constructor records, so an instance must be built before any of them is
 * called.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpConfigurations;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections4.keyvalue.MultiKey;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpConfigurationsRegistry extends ApplicationRegistry implements Serializable {
    
    private static final Logger LOGGER = LogManager.getLogger(IdpConfigurationsRegistry.class);
    
    /**
     * Set by the constructor, so it holds the most recently built instance; it stays null until
     * one is built, and each static method below would then fail when it calls getInstance().
     */
    private static IdpConfigurationsRegistry STATIC_INSTANCE;

    /**
     * Hands the cache settings to ApplicationRegistry, then publishes this object as the shared
     * instance.
     */
    protected IdpConfigurationsRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }

    public static synchronized IdpConfigurationsRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static IdpConfigurations getIdpConfigurationsByCustomerIdAndIdentifier(Long customerId, String identifier) {
        // MultiKey compares its parts in order, so the key built here for customer 5 and
        // identifier "corp" matches the key the save and delete methods build for the same pair.
        MultiKey idpConfigurationsKey = new MultiKey(customerId, identifier);
        IdpConfigurations idpConfigurations = (IdpConfigurations) getInstance().get(idpConfigurationsKey);
        // On a miss the settings are loaded and cached, so later calls with the same pair skip the
        // lookup until the entry is evicted.
        if(null == idpConfigurations){
            LOGGER.debug("IdpConfigurations null, fetching from Database and adding to registry");
            idpConfigurations = fetchIdpConfigurationsFromDatabase(customerId, identifier);
            getInstance().put(idpConfigurationsKey, idpConfigurations);
        }
        return idpConfigurations;
    }

    private static IdpConfigurations fetchIdpConfigurationsFromDatabase(Long customerId, String identifier) {
        // The result is dereferenced right below, so the provider must return a configuration for
        // this pair.
        ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, identifier);
        CustomerLdapConfiguration customerLdapConfiguration = null;
        ExternalApiConfiguration externalApiConfiguration = null;
        // StringUtils.equals is null-safe and case-sensitive. For type "LDAP" only the LDAP
        // settings are fetched and the API slot stays null, and for any type other than exactly
        // LDAP or API both detail slots stay null.
        if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "LDAP")) {
            customerLdapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(customerId, identifier);
        } else if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "API")) {
            externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(customerId, identifier);
        }

        return new IdpConfigurations(externalIdpConfiguration, customerLdapConfiguration, externalApiConfiguration);
    }

    public static void saveOrUpdateExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfiguration, ExternalApiConfiguration externalApiConfiguration) {
        LOGGER.debug("saveOrUpdateExternalIdpConfiguration called for customerId : "+externalIdpConfiguration.getCustomerId()+" and identifier : "+externalIdpConfiguration.getIdentifier());
        MultiKey idpConfigurationsKey = new MultiKey(externalIdpConfiguration.getCustomerId(), externalIdpConfiguration.getIdentifier());
        IdpConfigurations idpConfigurations = (IdpConfigurations)getInstance().get(idpConfigurationsKey);
        // An uncached entry is left alone here; the next read of that pair loads it through the
        // provider instead.
        if(null != idpConfigurations){
            idpConfigurations.setExternalIdpConfiguration(externalIdpConfiguration);
            // Only the detail matching the new type is replaced, so changing a cached entry from
            // LDAP to API keeps the earlier LDAP object beside the new API one.
            if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "LDAP")) {
                idpConfigurations.setCustomerLdapConfiguration(customerLdapConfiguration);
            } else if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "API")) {
                idpConfigurations.setExternalApiConfiguration(externalApiConfiguration);
            }
            // Stores the changed object back under the same key.
            getInstance().put(idpConfigurationsKey, idpConfigurations);
        }
    }

    public static void deleteIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
        LOGGER.debug("deleteIdpConfiguration called for customerId : "+externalIdpConfiguration.getCustomerId()+" and identifier : "+externalIdpConfiguration.getIdentifier());
        MultiKey idpConfigurationsKey = new MultiKey(externalIdpConfiguration.getCustomerId(), externalIdpConfiguration.getIdentifier());
        // Evicts only when an entry is present, so a key that is not cached is a no-op.
        if(null != getInstance().get(idpConfigurationsKey)){
            getInstance().evict(idpConfigurationsKey);
        }
    }

    public static void deleteAllIdpConfigurationsForCustomerId(Long customerId) {
        LOGGER.debug("deleteAllIdpConfigurationsForCustomerId called for customerId : "+customerId);
        // Keys are rebuilt from the provider's current list for the customer, using the customerId
        // argument, so cached pairs whose identifier is no longer in that list are not evicted.
        List<ExternalIdpConfiguration> externalIdpConfigurationList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);
        for (ExternalIdpConfiguration externalIdpConfiguration : externalIdpConfigurationList) {
            MultiKey idpConfigurationsKey = new MultiKey(customerId, externalIdpConfiguration.getIdentifier());
            if(null != getInstance().get(idpConfigurationsKey)){
                getInstance().evict(idpConfigurationsKey);
            }
        }
    }
}
