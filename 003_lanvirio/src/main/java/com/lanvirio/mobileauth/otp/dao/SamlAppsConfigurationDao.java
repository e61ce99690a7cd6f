/*
 * Declares the persistence contract for SAML app configurations. Most calls are scoped by customer
 * id, while save and update take the whole configuration object. Save, update, the existence check
 * and the deletes declare SystemException; the reads do not. The getSamlAppsConfiguration name is
 * overloaded four ways and is resolved by argument types alone.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface SamlAppsConfigurationDao {
    /**
     * Returns a primitive long rather than the saved object, so the caller never gets null back
     * from this call.
     */
    long saveSamlAppsConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException;
    Boolean checkIfSSCSamlConfigurationExists(Long customerId) throws SystemException;
    void updateAppConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException;
    void updateSSCSamlAppSPEntityId(Long customerID, String hostnameUrl) throws SystemException;
    SamlAppsConfiguration deleteSamlAppConfiguration(Long customerId, long appId) throws SystemException;
    List<Long> deleteAllSamlAppConfigurationForCustomer(Long customerId) throws SystemException;
    SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, Long appId);

    SamlAppsConfiguration getSamlAppsConfiguration(Long customerID, String configName, String appName);
    boolean isEntityIdUnique(Long customerId, String entityId);

    SamlAppsConfiguration getSSCSamlAppsConfiguration(Long customerId);

    /**
     * The two-argument overloads take Long appId, String configUUID or UUID idpAppUuid as the
     * second parameter, so a null literal there is ambiguous and does not compile.
     */
    SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String configUUID);

    SamlAppsConfiguration getSamlAppsConfigurationByCustomAppName(Long customerId, String customAppName);
    List<SamlAppsConfiguration> getSamlAppsConfigurationForAppID(Long customerId, Long appId);

    SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, UUID idpAppUuid);
    Set<String> getSamlAppsConfigurationDomainList(Long customerId, Long samlAppConnectionId);

    SamlAppsConfiguration getSamlAppsConfigurationByDomain(Long customerId, String appName);
}
