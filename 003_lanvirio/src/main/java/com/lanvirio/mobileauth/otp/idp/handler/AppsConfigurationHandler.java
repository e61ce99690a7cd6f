/*
 * Stores and maintains the configuration that lets a customer's applications use this identity
 * provider over SAML. A new app is recorded as a customer application, given a generated signing
 * key pair and an IdP entity id, then saved with its assertion attributes and access policy.
 * Updates rebuild a configuration object from the submitted values, replace the assertion
 * attributes, sync the policy's ACS URL, update the application row and evict a cached favourites
 * listing. Assertion attributes travel as parallel comma-separated strings that are split into one
 * stored row per attribute name, with a bracket form for multi-valued custom values. A separate
 * path seeds a customer's Self Service Console SAML configuration and a default API application,
 * and the RBA policy list is kept as instance state refreshed during each save.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppConfigAttributesDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.saml.CertificateUtility;

import java.io.File;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * No constructor logic exists, so every collaborator field starts null and is filled by its
 * setter; a method needs the handlers and DAOs it calls to be wired first.
 */
public class AppsConfigurationHandler {

    private static final Logger LOGGER = LogManager.getLogger(AppsConfigurationHandler.class.getName());

    private IdpApplicationsHandler idpApplicationsHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    private SamlAppConfigAttributesDao samlAppConfigAttributesDao;

    private SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;

    private AppCredentialsHandler appCredentialsHandler;

    private IdpPolicyHandler idpPolicyHandler;

    private UserGroupHandler userGroupHandler;

    /**
     * Written by saveSamlAppConfiguration before and after its writes and readable through
     * getCustomerRbaConfigurations. It therefore reflects the last save on this instance rather
     * than any one caller.
     */
    private List<CustomerRbaConfiguration> customerRbaConfigurations;

    private RbaConfigurationHandler rbaConfigurationHandler;

    private IdpCustomerApplicationsDao idpCustomerApplicationsDao;

    private CustomerApiConfigHandler customerApiConfigHandler;


    private CustomerHandler customerHandler;

    /**
     * Lombok generates the setter. Only updateSamlAppConfiguration reads it, to evict cached
     * favourite-app pages.
     */
    @Setter
    private RegistryManager registryManager;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    private File certificateFile;

    /**
     * Runs in one Spring transaction that rolls back on SystemException or BusinessException.
     * Because the catch turns every failure into a BusinessException, a failure at any step rolls
     * back the writes made within this transaction. Returns the new SAML configuration's id, which
     * keys its assertion attributes.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public long saveSamlAppConfiguration(IdpCustomerApplications idpCustomerApplication, SamlAppsConfiguration samlAppsConfiguration, SamlAppAssertionAttributes samlAppAssertionAttributes, IdpPolicy idpPolicy, Long currentCustomerId) {
        try {
            LOGGER.debug("AppsConfigurationHandler saveAppConfiguration : {}", idpCustomerApplication.toString());
            Boolean isAppExists = Boolean.FALSE;

            // Both duplicate checks run before any write, so a rejected request writes nothing.
            // The exception thrown here is caught at the end of the method and rethrown with the
            // generic message, so callers see IDP_APPLICATIONS_ERROR for this case too.
            if (isAppExistsForCustomer(idpCustomerApplication)) {
                throw new BusinessException(Messages.getMessage("error.app.saml.exists"), BusinessErrorCode.IDP_APPLICATIONS_ERROR);
            }

            // Policy uniqueness is checked by customer id, group id and application name. The
            // IDP_POLICY_EXISTS error built here is likewise replaced by the generic
            // IDP_APPLICATIONS_ERROR in the catch.
            if (isAppPolicyExists(idpPolicy)) {
                throw new BusinessException(Messages.getMessage("error.policy.already.exists"), BusinessErrorCode.IDP_POLICY_EXISTS);
            }

            // Loads the customer's RBA policies into the shared field before the writes. The list
            // is loaded again after the policy is saved.
            customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(currentCustomerId);
            LOGGER.debug("initialized rbaConfigurationHandler: : {}", rbaConfigurationHandler);

            samlAppsConfiguration.setAppName(idpCustomerApplication.getCustomApplicationName());
            // Looks up the catalog application by its name and type. Its id is copied to both the
            // customer application and the SAML configuration.
            IdpApplications idpApplication = idpApplicationsHandler.getIdpApplication(idpCustomerApplication.getApplicationName(), idpCustomerApplication.getAppType());
            samlAppsConfiguration.setCustomerId(idpCustomerApplication.getCustomerId());
            LOGGER.debug("AppCredentialsHandler saveAppCredentials AppID: : {}", idpApplication.getApplicationId());
            idpCustomerApplication.setAppId(idpApplication.getApplicationId());
            idpCustomerApplication.setIsAppConfigured(Boolean.TRUE);
            // One random UUID ties the customer application, its SAML configuration and its policy
            // together. It must be set before the insert and before the IdP entity id is derived
            // from it.
            idpCustomerApplication.setUuid(UUID.randomUUID());
            samlAppsConfiguration.setAppUuid(idpCustomerApplication.getUuid());
            idpPolicy.setAppUuid(idpCustomerApplication.getUuid());

            // Reassigned to the returned object because its id is read below as the
            // configuration's customerAppId.
            idpCustomerApplication = appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplication);

            // The IdP entity id is built from the customer id and the app UUID just assigned.
            String idpEntityId = ComponentAccessor.getApplicationProperties().getIdPEntityId(samlAppsConfiguration.getCustomerId(), samlAppsConfiguration.getAppUuid());
            samlAppsConfiguration.setIdpEntityId(idpEntityId);
            samlAppsConfiguration.setAppId(idpApplication.getApplicationId());
            samlAppsConfiguration.setCustomerAppId(idpCustomerApplication.getId());

            //Generate SAML Certificates
            KeyPair rsaSha256KeyPair = CertificateUtility.generateRSASHA256Certs();
            // A fresh key pair is generated for every new app. The private key string and the
            // X.509 certificate string are both stored on the configuration row.
            samlAppsConfiguration.setPrivateKey(CertificateUtility.getPrivateKeyString(rsaSha256KeyPair.getPrivate()));
            samlAppsConfiguration.setPublicKey(CertificateUtility.getX509CertificateString(rsaSha256KeyPair));

            samlAppsConfiguration.setSpEntityId(StringUtils.trim(samlAppsConfiguration.getSpEntityId()));
            // BooleanUtils.toBoolean maps null to false, so an unset flag means the audience comes
            // from audienceUri. Example: with the flag true and spEntityId ' sp-id ', both
            // spEntityId and audienceUri become 'sp-id', because spEntityId was trimmed on the
            // previous line.
            samlAppsConfiguration.setUseEntityIdAsAudience(BooleanUtils.toBoolean(samlAppsConfiguration.getUseEntityIdAsAudience()));
            samlAppsConfiguration.setAudienceUri(StringUtils.trim(samlAppsConfiguration.getUseEntityIdAsAudience() ? samlAppsConfiguration.getSpEntityId() : samlAppsConfiguration.getAudienceUri()));
            samlAppsConfiguration.setAcsUrl(StringUtils.trim(samlAppsConfiguration.getAcsUrl()));
            samlAppsConfiguration.setSpSingleLogoutUrl(StringUtils.trim(samlAppsConfiguration.getSpSingleLogoutUrl()));
            // Both SP certificates pass through CertificateUtility.deserializePublicCertificate
            // before storage, the same treatment updateSamlAppConfiguration applies.
            samlAppsConfiguration.setSpCertificate(CertificateUtility.deserializePublicCertificate(samlAppsConfiguration.getSpCertificate()));
            samlAppsConfiguration.setSpEncryptionCertificate(CertificateUtility.deserializePublicCertificate(samlAppsConfiguration.getSpEncryptionCertificate()));

            // Saving first yields the id that the assertion attribute rows reference.
            long samlAppsConfigurationId = samlAppsConfigurationHandler.saveSamlAppsConfiguration(samlAppsConfiguration);
            // Attributes are written only when the name string is not blank, so a new app may have
            // no assertion rows.
            if (!StringUtils.isBlank(samlAppAssertionAttributes.getAttributeName())) {
                saveSamlAppAssertionAttributes(samlAppAssertionAttributes, samlAppsConfigurationId);
            }

            LOGGER.debug("IdpPolicyAction currentCustomerid: {}", idpPolicy);
            // The policy already carries the app UUID set above.
            idpPolicyHandler.saveIdpPolicy(idpPolicy);

            customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(currentCustomerId);
            LOGGER.debug("customerRbaConfigurations : {}", customerRbaConfigurations.size());

            return samlAppsConfigurationId;
        } catch (Throwable t) {
            LOGGER.error("An error occurred while adding the application.", t);
            throw new BusinessException("An error occurred while adding the application.", BusinessErrorCode.IDP_APPLICATIONS_ERROR);
        }
    }

    /**
     * Replaces all assertion attribute rows of one SAML configuration with rows parsed from the
     * comma-separated fields of the given object. Each field is split into a list, and the lists
     * are joined by position: row i takes the i-th name, the i-th value and the i-th entry of each
     * custom list. Example: names 'email,role' and values 'EMAIL,ROLE' give two rows, (email,
     * EMAIL) and (role, ROLE).
     */
    public void saveSamlAppAssertionAttributes(SamlAppAssertionAttributes samlAppAssertionAttributes, long samlAppsConfigurationId) {
        LOGGER.debug("Saving SAML App Assertion Attributes {} for {} ", samlAppAssertionAttributes, samlAppsConfigurationId);
        LOGGER.debug("AttrName: {}", samlAppAssertionAttributes.getAttributeName());
        LOGGER.debug("AttrValue: {}", samlAppAssertionAttributes.getAttributeValue());
        LOGGER.debug("CustomAttrValue: {}", samlAppAssertionAttributes.getCustomAttributeValue());
        LOGGER.debug("CustomProfileAttributeValue: {}", samlAppAssertionAttributes.getCustomProfileAttributeValue());
        LOGGER.debug("CustomGroupAttributeValue: {}", samlAppAssertionAttributes.getCustomGroupAttributeValue());
        LOGGER.debug("ExternalIdpAttributeValue: {}", samlAppAssertionAttributes.getExternalIdpAttribute());
        try {

            // Lists start empty, so a null field stays empty here and is padded to a single empty
            // entry further down.
            List<String> attributeNameList = new ArrayList<>();
            List<String> attributeValueList = new ArrayList<>();
            List<String> customAttributeValueList = new ArrayList<>();
            List<String> customProfileAttributeValueList = new ArrayList<>();
            List<String> customGroupAttributeValueList = new ArrayList<>();
            List<String> externalIdpAttributeValueList = new ArrayList<>();
            if (samlAppAssertionAttributes.getAttributeName() != null) {
                // splitPreserveAllTokens keeps empty tokens so positions stay aligned: 'a,,b'
                // gives ['a', '', 'b'] rather than ['a', 'b']. An empty name string gives an empty
                // list, so no rows are written.
                attributeNameList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(samlAppAssertionAttributes.getAttributeName(), ',')));
            }
            if (samlAppAssertionAttributes.getAttributeValue() != null) {
                attributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(samlAppAssertionAttributes.getAttributeValue(), ',')));
            }
            if (samlAppAssertionAttributes.getCustomAttributeValue() != null) {
                List<String> newCustomList = new ArrayList<>();
                // Splits on commas that are not inside square brackets: the lookahead rejects a
                // comma when the text after it reaches a ']' without passing a '['. Example:
                // 'a,[b,c],d' splits into 'a', '[b,c]' and 'd'.
                String delimiter = ",(?![^\\[]*\\])";
                customAttributeValueList = new ArrayList<>(Arrays.asList(samlAppAssertionAttributes.getCustomAttributeValue().split(delimiter)));
                for (String customAttrValue : customAttributeValueList) {
                    customAttrValue = customAttrValue.trim();
                    int indexOfOpenBracket = customAttrValue.indexOf("[");
                    int indexOfLastBracket = customAttrValue.lastIndexOf("]");
                    // Strips the brackets only when the trimmed token starts with '[' and contains
                    // a ']'. Everything between the first '[' and the last ']' is kept, so '[b,c]'
                    // becomes 'b,c' while 'x[y]' stays as is.
                    if (indexOfOpenBracket != -1 && indexOfLastBracket != -1 && indexOfOpenBracket == 0) {
                        customAttrValue = customAttrValue.substring(indexOfOpenBracket + 1, indexOfLastBracket);
                    }
                    newCustomList.add(customAttrValue);

                }
                // The loop reads customAttributeValueList, so the unwrapped values are collected
                // in a separate list and copied back only after the loop ends.
                customAttributeValueList.clear();
                customAttributeValueList.addAll(newCustomList);
            }
            if (samlAppAssertionAttributes.getCustomProfileAttributeValue() != null) {
                LOGGER.debug("customprofileattribute not null.");
                customProfileAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(samlAppAssertionAttributes.getCustomProfileAttributeValue(), ',')));
                LOGGER.debug("customprofileattribute not null value is: {}", customProfileAttributeValueList);
            }
            if (samlAppAssertionAttributes.getCustomGroupAttributeValue() != null) {
                customGroupAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(samlAppAssertionAttributes.getCustomGroupAttributeValue(), ',')));
            }
            if (samlAppAssertionAttributes.getExternalIdpAttribute() != null) {
                LOGGER.debug("externalidpattribute not null.");
                externalIdpAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(samlAppAssertionAttributes.getExternalIdpAttribute(), ',')));
                LOGGER.debug("externalidpattribute not null value is: {}", externalIdpAttributeValueList);
            }

            // Each optional list gets at least one entry, an empty string, when its field was null
            // or empty, so the first row receives '' for that column.
            if (customAttributeValueList.size() == 0) {
                LOGGER.debug("customAttributeValueList size zero.");
                customAttributeValueList.add("");
            }

            if (customProfileAttributeValueList.size() == 0) {
                customProfileAttributeValueList.add("");
            }

            if (customGroupAttributeValueList.size() == 0) {
                customGroupAttributeValueList.add("");
            }

            if (externalIdpAttributeValueList.size() == 0) {
                externalIdpAttributeValueList.add("");
            }
            // Existing rows are deleted before inserting, so the call replaces the whole set. With
            // no names, the configuration is left with no assertion attributes.
            samlAppAssertionAttributesDao.deleteSamlAppAssertionAttributes(samlAppsConfigurationId);

            // The same object is updated and passed to the DAO for every row. When the method
            // returns, it holds the values of the last row rather than the original
            // comma-separated strings. trimToEmpty turns null into '' and trims spaces around each
            // token.
            for (int i = 0; i < attributeNameList.size(); i++) {
                samlAppAssertionAttributes.setSamlAppsConfigurationId(samlAppsConfigurationId);
                samlAppAssertionAttributes.setAttributeName(StringUtils.trimToEmpty(attributeNameList.get(i)));
                samlAppAssertionAttributes.setAttributeValue(StringUtils.trimToEmpty(attributeValueList.get(i)));
                if (customAttributeValueList.size() > 0) {
                    samlAppAssertionAttributes.setCustomAttributeValue(StringUtils.trimToEmpty(customAttributeValueList.get(i)));
                }
                if (customProfileAttributeValueList.size() > 0) {
                    samlAppAssertionAttributes.setCustomProfileAttributeValue(StringUtils.trimToEmpty(customProfileAttributeValueList.get(i)));
                }
                if (customGroupAttributeValueList.size() > 0) {
                    samlAppAssertionAttributes.setCustomGroupAttributeValue(StringUtils.trimToEmpty(customGroupAttributeValueList.get(i)));
                }
                if (externalIdpAttributeValueList.size() > 0) {
                    samlAppAssertionAttributes.setExternalIdpAttribute(StringUtils.trimToEmpty(externalIdpAttributeValueList.get(i)));
                }
                samlAppAssertionAttributesDao.addSamlAppAssertionAttributes(samlAppAssertionAttributes);
            }
        } catch (Exception e) {
            // Logs and rethrows the same exception unchanged, so a caller's transaction sees the
            // original failure.
            LOGGER.error("saveSamlAppAssertionAttributes", e);
            throw e;
        }
    }

    /**
     * Reverses the bracket unwrapping done on save: a custom value that contains a comma is
     * wrapped in brackets, so 'b,c' is returned as '[b,c]' and can be saved again without being
     * split. Blank values and values without commas are left unchanged. The loaded objects are
     * modified in place before being returned.
     */
    public List<SamlAppAssertionAttributes> getSamlAppAssertionAttributeList(Long samlAppsConfigurationId) {
        List<SamlAppAssertionAttributes> samlAppAssertionAttributesList = samlAppAssertionAttributesDao.getSamlAppAssertionAttributes(samlAppsConfigurationId);
        for (SamlAppAssertionAttributes attributes : samlAppAssertionAttributesList) {
            String customAttr = attributes.getCustomAttributeValue();
            if (StringUtils.isNotBlank(customAttr) && customAttr.contains(",")) {
                customAttr = "[" + customAttr + "]";
            }
            attributes.setCustomAttributeValue(customAttr);
        }
        return samlAppAssertionAttributesList;
    }


    /**
     * Matches by customer id and the custom application name, not the catalog application name.
     */
    public Boolean isAppExistsForCustomer(IdpCustomerApplications idpCustomerApplication) {
        return idpCustomerApplicationsHandler.isAppExistsForCustomer(idpCustomerApplication.getCustomerId(), idpCustomerApplication.getCustomApplicationName());
    }

    public Boolean isAppPolicyExists(IdpPolicy idpPolicy) {
        return idpPolicyHandler.isAppPolicyExists(idpPolicy.getCustomerId(), idpPolicy.getGroupId(), idpPolicy.getApplicationName());
    }

    /**
     * Looks up by customer and customer application id. The overload below looks up by SP entity
     * id instead.
     */
    public SamlAppsConfiguration getSamlAppConfiguration(Long customerId, Long customerAppId) {
        return samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, customerAppId);
    }

    public SamlAppsConfiguration getSamlAppConfiguration(Long customerId, String spEntityId) {
        return samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, spEntityId);
    }

    /**
     * Config attributes are read by catalog app id or, in the overload below, by app name. Neither
     * signature takes a customer id.
     */
    public SamlAppConfigAttributes getSamlAppConfigAttributes(Long appId) {
        return samlAppConfigAttributesDao.getSamlAppConfigAttributes(appId);
    }

    public SamlAppConfigAttributes getSamlAppConfigAttributes(String appName) {
        return samlAppConfigAttributesDao.getSamlAppConfigAttributes(appName);
    }

    /**
     * Rebuilds the configuration from the submitted object instead of editing it, copying the
     * listed fields onto a new SamlAppsConfiguration. Fields not copied here, such as the key
     * pair, app UUID and IdP entity id, are left unset on the object handed to
     * updateAppConfiguration. The submitted id selects the row and also keys the replacement of
     * the assertion attributes.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void updateSamlAppConfiguration(IdpCustomerApplications idpCustomerApplication, SamlAppsConfiguration samlAppsConfigurationList, SamlAppAssertionAttributes samlAppAssertionAttributes) {

        try {
            LOGGER.debug("AppsConfigurationHandler updateAppConfiguration : {}", idpCustomerApplication.toString());

            SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();

            samlAppsConfiguration.setCustomerId(idpCustomerApplication.getCustomerId());
            samlAppsConfiguration.setAppName(idpCustomerApplication.getCustomApplicationName());


            // The catalog application is looked up again, so the app id follows the submitted
            // application name and type.
            IdpApplications idpApplication = idpApplicationsHandler.getIdpApplication(idpCustomerApplication.getApplicationName(), idpCustomerApplication.getAppType());
            LOGGER.debug("AppsConfigurationHandler updateAppConfiguration AppID: {}", idpApplication.getApplicationId());
            samlAppsConfiguration.setAppId(idpApplication.getApplicationId());
            LOGGER.debug("updated saml acs url is : {}", samlAppsConfigurationList.getAcsUrl());
            samlAppsConfiguration.setAcsUrl(StringUtils.trim(samlAppsConfigurationList.getAcsUrl()));
            samlAppsConfiguration.setSpEntityId(StringUtils.trim(samlAppsConfigurationList.getSpEntityId()));
            samlAppsConfiguration.setUseEntityIdAsAudience(BooleanUtils.toBoolean(samlAppsConfigurationList.getUseEntityIdAsAudience()));
            // Uses the same audience rule as on save, but here the SP entity id is read from the
            // submitted object and trimmed on this line. A null useEntityIdAsAudience counts as
            // false.
            samlAppsConfiguration.setAudienceUri(StringUtils.trim(samlAppsConfiguration.getUseEntityIdAsAudience() ? samlAppsConfigurationList.getSpEntityId() : samlAppsConfigurationList.getAudienceUri()));
            samlAppsConfiguration.setSpSingleLogoutUrl(StringUtils.trim(samlAppsConfigurationList.getSpSingleLogoutUrl()));
            samlAppsConfiguration.setSpCertificate(CertificateUtility.deserializePublicCertificate(samlAppsConfigurationList.getSpCertificate()));
            samlAppsConfiguration.setRelayState(StringUtils.trim(samlAppsConfigurationList.getRelayState()));
            samlAppsConfiguration.setRelayStateValue(StringUtils.trim(samlAppsConfigurationList.getRelayStateValue()));
            samlAppsConfiguration.setOverrideRelayState(BooleanUtils.toBoolean(samlAppsConfigurationList.getOverrideRelayState()));
            samlAppsConfiguration.setResponseTimeValid(samlAppsConfigurationList.getResponseTimeValid());
            samlAppsConfiguration.setId(samlAppsConfigurationList.getId());

            samlAppsConfiguration.setNameIdAttribute(samlAppsConfigurationList.getNameIdAttribute());
            samlAppsConfiguration.setNameIdAttributeValue(samlAppsConfigurationList.getNameIdAttributeValue());
            samlAppsConfiguration.setNameIdFormat(samlAppsConfigurationList.getNameIdFormat());
            samlAppsConfiguration.setIsForceAuthnEnabled(samlAppsConfigurationList.getIsForceAuthnEnabled());

            // The admin email is copied only for these two catalog names, compared ignoring case.
            // For any other app it stays unset on the new object.
            if (idpCustomerApplication.getApplicationName().equalsIgnoreCase("Google Apps") || idpCustomerApplication.getApplicationName().equalsIgnoreCase("Office 365")) {
                LOGGER.debug("AppsConfigurationHandler updateAppConfiguration google apps");
                samlAppsConfiguration.setGoogleAppsAdminEmail(samlAppsConfigurationList.getGoogleAppsAdminEmail());
            }

            samlAppsConfiguration.setAssertionEncryption(BooleanUtils.toBoolean(samlAppsConfigurationList.getAssertionEncryption()));
            samlAppsConfiguration.setEncryptionAlgorithm(samlAppsConfigurationList.getEncryptionAlgorithm());
            samlAppsConfiguration.setKeytransportAlgorithm(samlAppsConfigurationList.getKeytransportAlgorithm());
            samlAppsConfiguration.setIsRequestSigned(BooleanUtils.toBoolean(samlAppsConfigurationList.getIsRequestSigned()));
            samlAppsConfiguration.setSpEncryptionCertificate(CertificateUtility.deserializePublicCertificate(samlAppsConfigurationList.getSpEncryptionCertificate()));
            samlAppsConfiguration.setIsAssertionSigned(BooleanUtils.toBoolean(samlAppsConfigurationList.getIsAssertionSigned()));
            samlAppsConfiguration.setIsResponseSigned(BooleanUtils.toBoolean(samlAppsConfigurationList.getIsResponseSigned()));
            samlAppsConfiguration.setIsNameFormatEnabled(BooleanUtils.toBoolean(samlAppsConfigurationList.getIsNameFormatEnabled()));
            samlAppsConfiguration.setNameFormat(samlAppsConfigurationList.getNameFormat());
            samlAppsConfiguration.setSignatureAlgorithm(samlAppsConfigurationList.getSignatureAlgorithm());
            samlAppsConfiguration.setEnabledLinkedApps(samlAppsConfigurationList.getEnabledLinkedApps());
            samlAppsConfiguration.setLogoutResponseBinding(samlAppsConfigurationList.getLogoutResponseBinding());
            samlAppsConfiguration.setLogoutRequestBinding(samlAppsConfigurationList.getLogoutRequestBinding());
            LOGGER.debug("AppsConfigurationHandler updateAppConfiguration : {}", samlAppsConfiguration);
            // Order: configuration, assertion attributes, the policy's ACS URL and SP entity id,
            // then the customer application row, and last the cache eviction. The cache is
            // therefore cleared only after every earlier write returned without error.
            samlAppsConfigurationHandler.updateAppConfiguration(samlAppsConfiguration);
            // Called without the blank-name check used on save, so an update with no attribute
            // names deletes all existing assertion rows for the configuration.
            saveSamlAppAssertionAttributes(samlAppAssertionAttributes, samlAppsConfigurationList.getId());
            // Passes the trimmed ACS URL and SP entity id to the policy handler, together with the
            // customer id and custom application name.
            idpPolicyHandler.updateACSUrlForSamlApp(samlAppsConfiguration.getAcsUrl(), samlAppsConfiguration.getCustomerId(), idpCustomerApplication.getCustomApplicationName(), samlAppsConfiguration.getSpEntityId());
            idpCustomerApplicationsDao.updateIdpCustomerApplication(idpCustomerApplication);
            // Evicts cache entries under the getFavouriteAppsPagination prefix for this customer's
            // id.
            registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination", idpCustomerApplication.getCustomerId().toString());

        } catch (Throwable t) {
            // As on save, every failure is logged and replaced by a BusinessException with a fixed
            // message, which rolls back the writes made in this transaction.
            LOGGER.error("An error occurred while updating the application.", t);
            throw new BusinessException("An error occurred while updating the application.", BusinessErrorCode.IDP_APPLICATIONS_ERROR);
        }
    }

    /**
     * Removes the SAML configuration for the customer's application id, then its assertion
     * attributes. deleteSamlAppConfiguration returns the removed row, or null when none was found.
     * Only a non-null result supplies the configuration id that the attribute rows are keyed by.
     */
    public void deleteSamlConfigurationForApp(IdpCustomerApplications idpCustomerApplications) {
        LOGGER.debug("AppsConfigurationHandler deleteSamlConfigurationForApp");

        LOGGER.debug("idpCustomerApplications.getCustomerId() : {}", idpCustomerApplications.getCustomerId());
        LOGGER.debug("idpCustomerApplications.getApplicationName() : {}", idpCustomerApplications.getApplicationName());
        LOGGER.debug("idpCustomerApplications.getCustomApplicationName() : {}", idpCustomerApplications.getCustomApplicationName());

        SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.deleteSamlAppConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
        LOGGER.debug("samlAppsConfiguration : {}", samlAppsConfiguration);
        if (samlAppsConfiguration != null) {
            samlAppAssertionAttributesDao.deleteSamlAppAssertionAttributes(samlAppsConfiguration.getId());
        }

        LOGGER.debug("AppsConfigurationHandler deleteSamlConfigurationForApp - get appName from appId" + idpCustomerApplications.getCustomApplicationName());

    }

    public Boolean checkIfSSCSamlConfigurationExists(Long customerId) {
        return samlAppsConfigurationHandler.checkIfSSCSamlConfigurationExists(customerId);
    }

    /**
     * Creates the Self Service Console SAML configuration for a customer with fixed defaults.
     * These are: ACS URL from auth.server.context.path plus '/endusersamlresponse/', name id from
     * EMAIL, signed responses but unsigned assertions, RSA-SHA256 signing and a response validity
     * of 300. Unlike saveSamlAppConfiguration, the IdP entity id is the customer's base URL and
     * the SP entity id is the otp.base.url property. It then creates the default API app.
     */
    public SamlAppsConfiguration addSSCDefaultSamlConfiguration(Long customerId) {
        LOGGER.debug("AppsConfigurationHandler addSSCDefaultSamlConfiguration");
        // The catalog entry must exist under this exact name and the SAML type. Its id becomes the
        // configuration's app id.
        IdpApplications idpApplication = idpApplicationsHandler.getIdpApplication("Self Service Console", ApplicationType.SAML.getAppType());
        SamlAppsConfiguration samlAppsConfigurationForSelfServiceConsole = new SamlAppsConfiguration();
        samlAppsConfigurationForSelfServiceConsole.setAppUuid(TransactionalUUID.getUUID());
        String consumerAcsURL = PropertiesRegistry.getProperty("auth.server.context.path").concat("/endusersamlresponse/");
        samlAppsConfigurationForSelfServiceConsole.setNameIdAttribute("EMAIL");
        samlAppsConfigurationForSelfServiceConsole.setAppId(idpApplication.getApplicationId());
        String idpEntityId = ComponentAccessor.getApplicationProperties().getBaseUrl(customerId);
        samlAppsConfigurationForSelfServiceConsole.setIdpEntityId(idpEntityId);
        samlAppsConfigurationForSelfServiceConsole.setCustomerId(customerId);
        samlAppsConfigurationForSelfServiceConsole.setAppName("Self Service Console");
        samlAppsConfigurationForSelfServiceConsole.setAcsUrl(consumerAcsURL);
        samlAppsConfigurationForSelfServiceConsole.setProtocol("SAML");

        //Generate SAML Certificates
        KeyPair rsaSha256KeyPair = CertificateUtility.generateRSASHA256Certs();
        // A new key pair is generated and stored the same way as for custom apps.
        samlAppsConfigurationForSelfServiceConsole.setPrivateKey(CertificateUtility.getPrivateKeyString(rsaSha256KeyPair.getPrivate()));
        samlAppsConfigurationForSelfServiceConsole.setPublicKey(CertificateUtility.getX509CertificateString(rsaSha256KeyPair));

        samlAppsConfigurationForSelfServiceConsole.setSpEntityId(PropertiesRegistry.getProperty("otp.base.url"));
        samlAppsConfigurationForSelfServiceConsole.setIsResponseSigned(Boolean.TRUE);
        samlAppsConfigurationForSelfServiceConsole.setIsAssertionSigned(Boolean.FALSE);
        samlAppsConfigurationForSelfServiceConsole.setSignatureAlgorithm("RSA-SHA256");
        samlAppsConfigurationForSelfServiceConsole.setResponseTimeValid(300);
        samlAppsConfigurationForSelfServiceConsole.setIsForceAuthnEnabled(Boolean.FALSE);
        samlAppsConfigurationHandler.saveSamlAppsConfiguration(samlAppsConfigurationForSelfServiceConsole);

        createDefaultAPIApp(customerId);
        return samlAppsConfigurationForSelfServiceConsole;
    }

    /**
     * Builds an API-type customer application named 'Default API App' with a new secret. The
     * application name and the type are both set to the API type value, and both objects are
     * handed to saveCustomerAPIConfig.
     */
    public void createDefaultAPIApp(Long customerId) {
        IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
        idpCustomerApplications.setCustomerId(customerId);
        idpCustomerApplications.setAppType(ApplicationType.API.getAppType());
        CustomerApiConfig customerApiConfig = new CustomerApiConfig();
        // The secret comes from EncryptionUtils.generateRandomAlphaNumericKey with length argument
        // 16 and is stored on the API config.
        String appSecret = EncryptionUtils.generateRandomAlphaNumericKey(16);
        customerApiConfig.setAppSecret(appSecret);
        customerApiConfig.setAppName("Default API App");
        customerApiConfig.setAppDescription("Default API App");
        idpCustomerApplications.setApplicationName(ApplicationType.API.getAppType());
        idpCustomerApplications.setCustomApplicationName("Default API App");
        customerApiConfigHandler.saveCustomerAPIConfig(idpCustomerApplications, customerApiConfig);
    }

    /**
     * Updates the SP entity id of the customer's Self Service Console configuration first and then
     * of its policy. No transaction is declared on this method.
     */
    public void updateSSCAppEntityId(Long customerId, String spEntityId) throws SystemException {
        LOGGER.debug("AppsConfigurationHandler updateSSCAppEntityId");
        samlAppsConfigurationHandler.updateSSCAppEntityId(customerId, spEntityId);
        idpPolicyHandler.updateSpEntityForSSCApp(customerId, spEntityId);
    }

    /**
     * Plain setters and getters wire the collaborators. Each must be set before a method that uses
     * it is called.
     */
    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
    }

    public void setSamlAppConfigAttributesDao(SamlAppConfigAttributesDao samlAppConfigAttributesDao) {
        this.samlAppConfigAttributesDao = samlAppConfigAttributesDao;
    }

    public File getCertificateFile() {
        return certificateFile;
    }

    public void setCertificateFile(File certificateFile) {
        this.certificateFile = certificateFile;
    }

    public void setSamlAppAssertionAttributesDao(SamlAppAssertionAttributesDao samlAppAssertionAttributesDao) {
        this.samlAppAssertionAttributesDao = samlAppAssertionAttributesDao;
    }

    public IdpCustomerApplicationsDao getIdpCustomerApplicationsDao() {
        return idpCustomerApplicationsDao;
    }

    public void setIdpCustomerApplicationsDao(IdpCustomerApplicationsDao idpCustomerApplicationsDao) {
        this.idpCustomerApplicationsDao = idpCustomerApplicationsDao;
    }

    public void setCustomerApiConfigHandler(CustomerApiConfigHandler customerApiConfigHandler) {
        this.customerApiConfigHandler = customerApiConfigHandler;
    }

    public CustomerApiConfigHandler getCustomerApiConfigHandler() {
        return customerApiConfigHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

    public UserGroupHandler getUserGroupHandler() {
        return userGroupHandler;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public IdpPolicyHandler getIdpPolicyHandler() {
        return idpPolicyHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    /**
     * Returns the list loaded by the last saveSamlAppConfiguration on this instance, or whatever
     * was set through the setter. It is null before either happens.
     */
    public List<CustomerRbaConfiguration> getCustomerRbaConfigurations() {
        return customerRbaConfigurations;
    }

    public void setCustomerRbaConfigurations(List<CustomerRbaConfiguration> customerRbaConfigurations) {
        this.customerRbaConfigurations = customerRbaConfigurations;
    }

    public IdpApplicationsHandler getIdpApplicationsHandler() {
        return idpApplicationsHandler;
    }

    public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
        this.idpApplicationsHandler = idpApplicationsHandler;
    }

    public AppCredentialsHandler getAppCredentialsHandler() {
        return appCredentialsHandler;
    }

    public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
        this.appCredentialsHandler = appCredentialsHandler;
    }

    public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
        this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
    }
}
