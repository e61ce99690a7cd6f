/*
 * Declares management of a customer's external identity sources: IdP, LDAP and external API
 * configurations, attribute mappings and fallback directories. A configuration is fetched by
 * customer plus identifier, UUID, issuer, type or id. It is saved or updated together with its
 * LDAP, API and attribute-mapping parts, and deleted singly or all at once. SAML request
 * generation, SAML response reading and connection testing work directly on the servlet request
 * and response.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IExternalIdPConfigurationHandler {

    ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId);

    CustomerLdapConfiguration getDefaultLdapConfiguration(Long customerId);

    /**
     * Adds an idp type and a boxed Boolean flag to the one-argument lookup; because the flag is
     * boxed, null can be passed.
     */
    ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId, String idpType, Boolean IsEnrollEnduser);
    CustomerLdapConfiguration getCustomerLdapConfiguration(Long customerId, String identifier);

    ExternalIdpConfiguration getIdpConfigurationByIdentifier(Long customerId, String identifier);

    ExternalIdpConfiguration getIdpConfigurationByUUID(Long customerId, UUID identifier);

    /**
     * Update and save take the same four parts. Save returns an ExternalIdpConfiguration, while
     * update returns nothing.
     */
    void updateIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfig, ExternalApiConfiguration externalApiConfiguration, ExternalIdpsAttributeMapping attributeMapping);

    ExternalIdpConfiguration saveExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration, CustomerLdapConfiguration customerLdapConfig, ExternalApiConfiguration externalApiConfiguration, ExternalIdpsAttributeMapping attributeMapping);

    CustomerLdapConfiguration getLdapConfigurationByGatewayHost(Long customerId, String gatewayHost, String connectionUrl);

    List<CustomerLdapConfiguration> getAllLdapConfigurationForCustomer(Long customerId);

    void deleteAllExternalIdpConfiguration(Long customerId);

    void generateSAMLRequest(HttpServletRequest req, HttpServletResponse res) throws Exception;

    ExternalIdpConfiguration addOrUpdateIdpConfiguration(ExternalIdpConfiguration idpConfiguration);

    Map<String, String> readSAMLResponse(HttpServletRequest req, HttpServletResponse res);

    /**
     * This name differs from IDiscoveryHandler's getAllIdpConfigurationsForCustomer only by a
     * capital P. Java names are case-sensitive, so they are distinct methods, and an implementer
     * of both interfaces must supply each.
     */
    List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId);

    List<ExternalIdpConfiguration> getAllUserEnabledIdPConfigurationsForCustomer(Long customerId);

    List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId);

    /**
     * Takes only an IdP id, while getIdpConfig below also requires the customer id.
     */
    ExternalIdpConfiguration getIdpConfigurationForId(Long idpId);

    ExternalIdpConfiguration getIdpConfig(Long customerId, Long idpId);

    List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomerByIdpTypes(Long customerId, List<String> idpTypes);

    ExternalIdpConfiguration getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid(Long customerId, String idpType,String uuid);

    Boolean isDomainMappingSetWithNonDefaultSource(Long customerId, Boolean isDefaultDB);

    List<ExternalIdpConfiguration> getIdpConfigurationsForCustomer(Long customerId);

    void deleteIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) throws Exception;

    ExternalIdpConfiguration makeIDPDefault(ExternalIdpConfiguration idpConfiguration);

    ExternalApiConfiguration getApiConfigurationByIdentifier(Long customerId, String identifier);

    ExternalApiConfiguration getApiConfigurationByType(Long customerId, String type);

    /**
     * Declares Exception and takes no customer id. The overload below narrows the search by
     * customer and declares no checked exception.
     */
    ExternalIdpConfiguration getIdpConfigurationByIssuer(String issuer) throws Exception;

    ExternalIdpConfiguration getIdpConfigurationByIssuerAndCustomerId(Long customerId,String issuer);

    List<ExternalIdpsAttributeMapping> getExternalIdpAttributes(Long customerId, Long idpId);

    void addLanvirioAsDefaultUserStore(Long id);

    boolean checkIfExternalIdpConfigurationIsConfigured(Long customerId);

    /**
     * Directory ids flow in both String and Long forms. This map goes from String keys to Long
     * ids, save and update take Long directory ids, and getSelectedFallbackSourcesForIdp returns
     * Strings.
     */
    Map<String,Long> getExternalDirectoriesMapForCustomer(Long customerId);

    void saveFallbackSources(Long idpId,List<Long> externalDirectoryId);

    List<String> getSelectedFallbackSourcesForIdp(Long idpId);

    void updateFallbackSources(Long idpId, List<Long> externalDirectoryId);

    void deleteFallbackSources(Long idpId);

    /**
     * Identifies the IdP by both a UUID and a Long id, works on the servlet request and response,
     * and declares a generic Exception.
     */
    TestConnectionResponse testConnection(UUID idpUUID, Long idpId, HttpServletRequest req, HttpServletResponse res) throws Exception;

}
