/*
 * Stores the SCIM provisioning setup for a customer's application: the SCIM endpoint
 * configuration, OAuth admin credentials, per-app provisioning flags and the user attribute
 * mapping. The main entry, the five-argument saveScimConfiguration, fills the configuration from
 * the catalog and customer application records and resolves tokens from a pending OAuth
 * authorization or from the stored row. It then calls updateScimConfiguration to insert, update or
 * delete the row, and saveScimAppProvisioningDetails to write mappings and flags. Two
 * collaborators are field-injected with @Autowired, while the three DAOs come through setters and
 * must be set before use.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.ScimConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.UserProvisioningAttrsMappingDao;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ScimTargetAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.oauth.AppAuthorizationRegistry;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class ScimConfigurationHandler {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = LogManager.getLogger(ScimConfigurationHandler.class.getName());
    private final List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<UserProvisioningAttrsMapping>();
    public ScimConfigurationDao scimConfigurationDao;
    @Autowired
    private AppAuthorizationHandler appAuthorizationHandler;
    private UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao;
    private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;
    @Autowired
    private DefaultAppCredentialHandler defaultAppCredentialHandler;

    /**
     * Builds the list to store from the caller's mappings: each name is trimmed and written back
     * onto the same object, the first entry for a trimmed name wins, and entries with a blank name
     * or blank value are dropped. If no entry has a name matching ScimTargetAttributes.userName, a
     * default userName mapping to USERNAME is appended. Example: [" email "->"mail", "email"->"x",
     * "phone"->""] gives [email->mail, userName->USERNAME].
     */
    private List<UserProvisioningAttrsMapping> sanitizeAttributeMapping(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        List<UserProvisioningAttrsMapping> attributeMappingList = new ArrayList<UserProvisioningAttrsMapping>();
        Map<String, String> attributeValueMap = new HashMap<String, String>();
        String attributeName = "";
        Boolean isUserNameAttrSet = false;
        for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
            // A null list or a null attribute name throws NullPointerException here.
            attributeName = userProvisioningAttrsMapping.getAttributeName().trim();
            // Compared case-sensitively against the trimmed name of every entry, before the blank
            // and duplicate checks decide whether that entry is kept.
            isUserNameAttrSet = isUserNameAttrSet || ScimTargetAttributes.userName.getValue().equals(attributeName);
            if (!attributeValueMap.containsKey(attributeName) && StringUtils.isNotBlank(attributeName)) {
                String attributeValue = userProvisioningAttrsMapping.getAttributeValue();
                if (StringUtils.isNotBlank(attributeValue)) {
                    attributeValueMap.put(attributeName, userProvisioningAttrsMapping.getAttributeValue());
                    userProvisioningAttrsMapping.setAttributeValue(attributeValue);
                    userProvisioningAttrsMapping.setAttributeName(attributeName);
                    attributeMappingList.add(userProvisioningAttrsMapping);
                }
            }
        }
        if (!isUserNameAttrSet) {
            UserProvisioningAttrsMapping userProvisioningAttrsMapping = new UserProvisioningAttrsMapping();
            userProvisioningAttrsMapping.setAttributeType("DEFAULT_USER_PROFILE_ATTRIBUTE");
            userProvisioningAttrsMapping.setAttributeName("userName");
            userProvisioningAttrsMapping.setAttributeValue("USERNAME");
            attributeMappingList.add(userProvisioningAttrsMapping);
        }
        return attributeMappingList;
    }

    /**
     * Sanitizing first means the DAO receives trimmed, de-duplicated, non-blank mappings that
     * include a userName entry; they are stored under customer id and application name, and the
     * DAO's fourth argument is left null.
     */
    public void saveUserProvisioningAttrsMapping(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList, Long customerId, String appName) {
        LOGGER.debug("saveUserProvisioningAttrsMapping list : {}", userProvisioningAttrsMappingList);
        userProvisioningAttrsMappingList = sanitizeAttributeMapping(userProvisioningAttrsMappingList);
        LOGGER.debug("saveUserProvisioningAttrsMapping list after sanitization : {}", userProvisioningAttrsMappingList);
        userProvisioningAttrsMappingDao.addUserProvisioningAttributes(userProvisioningAttrsMappingList, customerId, appName, null);
    }

    /**
     * An empty configuration is not written, and the caller gets no error and no row.
     */
    public void saveScimConfiguration(ScimConfiguration scimConfiguration) throws SystemException {
        if (!scimConfiguration.isEmpty())
            scimConfigurationDao.saveScimConfiguration(scimConfiguration);
    }

    /**
     * Rolls back on SystemException, BusinessException and, by Spring's defaults, unchecked
     * exceptions; any other checked exception allowed by throws Exception leaves earlier writes
     * committed.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void saveScimConfiguration(IdpApplications idpApplication, IdpCustomerApplications idpCustomerApplications,
                                      ScimConfiguration scimConfiguration, AppUserProvisioningDetails appUserProvisioningDetails,
                                      List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) throws Exception {
        // Set before the provisioning-type check, so the details object is changed even when
        // nothing else is saved.
        appUserProvisioningDetails.setAppConfigId(idpCustomerApplications.getId());
        // Only SCIM_SERVER and SCIM_CLIENT applications, compared ignoring case, go further; any
        // other type returns without writing.
        if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER") ||
                StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_CLIENT")) {
            scimConfiguration.setCustomerId(idpCustomerApplications.getCustomerId());
            scimConfiguration.setAppId(idpCustomerApplications.getId());
            scimConfiguration.setApplicationName(idpCustomerApplications.getCustomApplicationName());
            LOGGER.debug("save/update scim configuration - " + scimConfiguration);
            scimConfiguration.setScimVersion(idpApplication.getAppVersion());
            scimConfiguration.setAuthenticationType(idpApplication.getAuthenticationType());
            // Read once and reused below: whether a stored row exists decides how OAuth tokens are
            // obtained and, later, whether the configuration is updated or inserted.
            ScimConfiguration scimAppFromDb = getScimConfiguration(scimConfiguration.getCustomerId(), scimConfiguration.getAppId());
            // OAuth setups resolve tokens in three ways: with no pending authorization and no
            // stored row the save fails with APPLICATION_NOT_CONFIGURED; with no pending
            // authorization the token, expiry, version and credential id are copied from the
            // stored row; with a pending authorization the stored admin credentials are refreshed
            // or new ones are created.
            if (StringUtils.equalsIgnoreCase(scimConfiguration.getAuthenticationType(), "oauth")) {
                // The pending authorization is looked up by customer id and the catalog
                // application name, not the customer's custom name.
                AppAuthorizationResponse appAuthorizationResponse = AppAuthorizationRegistry.getInstance().getAppAuthorizationResponseForCustomerIdApp(idpCustomerApplications.getCustomerId(), idpApplication.getApplicationName());
                AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
                if (appAuthorizationResponse == null) {
                    if (scimAppFromDb == null) {
                        throw new BusinessException(BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
                    } else {
                        scimConfiguration.setBearerToken(scimAppFromDb.getBearerToken());
                        scimConfiguration.setExpiresOn(scimAppFromDb.getExpiresOn());
                        // Replaces the version taken from the catalog record above with the stored
                        // one.
                        scimConfiguration.setScimVersion(scimAppFromDb.getScimVersion());
                        scimConfiguration.setAppCredId(scimAppFromDb.getAppCredId());
                    }
                } else if (scimAppFromDb != null) { // update creds
                    // The stored credentials are loaded, given the new refresh token and written
                    // back under the same credential id, while the new access token and expiry go
                    // onto the configuration.
                    AppAdminCredentials adminCredentials = appAuthorizationHandler.loadAdminCredentialsFromDb(scimAppFromDb.getAppCredId(), scimAppFromDb.getCustomerId());
                    adminCredentials.setRefreshToken(appAuthorizationResponse.getRefreshToken());
                    adminCredentials.setId(scimAppFromDb.getAppCredId());
                    appAuthorizationHandler.updateAdminCredentialsRefreshToken(adminCredentials);
                    scimConfiguration.setBearerToken(appAuthorizationResponse.getAccessToken());
                    scimConfiguration.setExpiresOn(appAuthorizationResponse.getExpiresOn());
                    scimConfiguration.setAppCredId(scimAppFromDb.getAppCredId());
                    AppAuthorizationRegistry.getInstance().removeState(appAuthorizationResponse.getState());
                } else { // new config
                    // New admin credentials combine the customer app's identity, the default
                    // OpenID Connect client settings for the catalog application and the redirect
                    // URL from the app.oauth.verification.url property.
                    appAdminCredentials.setAppName(idpCustomerApplications.getCustomApplicationName());
                    appAdminCredentials.setCustomerId(idpCustomerApplications.getCustomerId());
                    appAdminCredentials.setAppConfigId((idpCustomerApplications.getId()));
                    AppClientDefaultCredentials defaultCredential = defaultAppCredentialHandler.getOpenIdConnectClientCredentials(idpApplication.getApplicationName());
                    appAdminCredentials.setClientId(defaultCredential.getClientId());
                    appAdminCredentials.setClientSecret(defaultCredential.getClientSecret());
                    appAdminCredentials.setAuthEndpoint(defaultCredential.getAuthorizeEndpoint());
                    appAdminCredentials.setTokenEndpoint(defaultCredential.getTokenRotationEndpoint());
                    appAdminCredentials.setRedirectUrl(PropertiesRegistry.getProperty("app.oauth.verification.url"));
                    appAdminCredentials.setRefreshToken(appAuthorizationResponse.getRefreshToken());
                    appAuthorizationHandler.storeAdminCredentials(appAdminCredentials);
                    // Read after storeAdminCredentials has run, this id is what links the
                    // configuration to the credentials just stored.
                    scimConfiguration.setAppCredId(appAdminCredentials.getId());
                    scimConfiguration.setBearerToken(appAuthorizationResponse.getAccessToken());
                    scimConfiguration.setExpiresOn(appAuthorizationResponse.getExpiresOn());
                    AppAuthorizationRegistry.getInstance().removeState(appAuthorizationResponse.getState());
                }
            }
            // The configuration row is written or deleted before the mappings and provisioning
            // flags, all within the same call of this method.
            updateScimConfiguration(scimConfiguration, idpApplication.getProvisioningType(), scimAppFromDb);
            saveScimAppProvisioningDetails(scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);
        }
    }

    /**
     * Chooses the write from the stored row and the incoming content: a stored row with non-empty
     * input is updated, a stored row with empty input is deleted by customer and app id, and with
     * nothing stored the input is inserted unless it is empty. For example, clearing all SCIM
     * fields on an app that has a row removes that row.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void updateScimConfiguration(ScimConfiguration scimConfiguration, String scimProvisioningType, ScimConfiguration scimAppFromDb) throws SystemException {
        if (scimAppFromDb != null) { // update config
            if (!scimConfiguration.isEmpty()) {
                if (StringUtils.equalsIgnoreCase(scimProvisioningType, "SCIM_CLIENT")) {
                    // keep the stored base url and token for SCIM clients
                    scimConfiguration.setBaseUrl(scimAppFromDb.getBaseUrl());
                    scimConfiguration.setBearerToken(scimAppFromDb.getBearerToken());
                }
                scimConfigurationDao.updateScimConfiguration(scimConfiguration);
            } else {
                deleteScimConfiguration(scimConfiguration.getCustomerId(), scimConfiguration.getAppId());
            }
        } else {
            saveScimConfiguration(scimConfiguration);
        }
    }

    /**
     * Removes only the attribute mappings and provisioning flags matched by customer and app name;
     * the SCIM configuration row itself is removed by deleteScimConfiguration.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void deleteScimAppConfiguration(Long customerId, String appName) {
        userProvisioningAttrsMappingDao.deleteUserProvisioningAttributes(customerId, null, appName);
        appUserProvisioningDetailsDao.deleteAppUserProvisioningDetails(customerId, null, appName);
    }

    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public ScimConfiguration deleteScimConfiguration(Long customerId, long customerAppId) throws SystemException {
        return scimConfigurationDao.deleteScimConfiguration(customerId, customerAppId);
    }

    /**
     * Mappings are saved only for a non-empty configuration; provisioning flags are saved only
     * when non-empty and take their app name and customer id from the configuration, overwriting
     * any set on the details object.
     */
    public void saveScimAppProvisioningDetails(ScimConfiguration scimConfiguration, AppUserProvisioningDetails appUserProvisioningDetails, List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        if (!scimConfiguration.isEmpty()) {
            saveUserProvisioningAttrsMapping(userProvisioningAttrsMappingList, scimConfiguration.getCustomerId(), scimConfiguration.getApplicationName());
        }
        if (!appUserProvisioningDetails.isEmpty()) {
            appUserProvisioningDetails.setAppName(scimConfiguration.getApplicationName());
            appUserProvisioningDetails.setCustomerId(scimConfiguration.getCustomerId());
            // User activation follows the edit-user flag, so any activation value the caller set
            // is replaced.
            appUserProvisioningDetails.setIsUserActivationEnabled(appUserProvisioningDetails.getIsEditUserEnabled());
            saveAppProvisioningDetails(appUserProvisioningDetails);
        }
    }

    public ScimConfiguration getScimConfiguration(Long customerId, long customerAppId) throws SystemException {
        return scimConfigurationDao.getScimConfiguration(customerId, customerAppId);
    }

    public List<UserProvisioningAttrsMapping> getUserProvisioningAttributesByAppName(Long customerId, String appName) {
        return userProvisioningAttrsMappingDao.getUserProvisioningAttributes(customerId, null, appName);
    }

    public void setScimConfigurationDao(ScimConfigurationDao scimConfigurationDao) {
        this.scimConfigurationDao = scimConfigurationDao;
    }

    public void setUserProvisioningAttrsMappingDao(UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao) {
        this.userProvisioningAttrsMappingDao = userProvisioningAttrsMappingDao;
    }

    /**
     * Upsert in two DAO calls: an existence check for the customer's app decides between update
     * and insert.
     */
    public void saveAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) {
        LOGGER.debug("saveAppProvisioningDetails");
        if (appUserProvisioningDetailsDao.checkIfAppExistsForCustomer(appUserProvisioningDetails)) {
            appUserProvisioningDetailsDao.updateAppProvisioningDetails(appUserProvisioningDetails);
        } else {
            appUserProvisioningDetailsDao.saveUserProvisioningStatusForApp(appUserProvisioningDetails);
        }
    }

    public AppUserProvisioningDetails getAppProvisioningDetailsByAppName(Long customerId, String appName) {
        return appUserProvisioningDetailsDao.getAppUserProvisioningDetailsByAppName(customerId, appName);
    }

    public void setAppUserProvisioningDetailsDao(AppUserProvisioningDetailsDao appUserProvisioningDetailsDao) {
        this.appUserProvisioningDetailsDao = appUserProvisioningDetailsDao;
    }

    /**
     * Builds the customer's SCIM endpoint from the scim.baseurl template by replacing every
     * ##base_admin_domain## with the rebranded domain for companyName and every
     * ##application_uuid## with the UUID. For a template
     * ##base_admin_domain##/scim/##application_uuid## and UUID abc, the result is the rebranded
     * domain followed by /scim/abc. If the property lookup yields null, StringUtils.replace passes
     * null through and null is returned.
     */
    public String getScimBaseUrl(String applicationUuid, String companyName) {
        String scimBaseUrl = PropertiesRegistry.getProperty("scim.baseurl");
        scimBaseUrl = StringUtils.replace(scimBaseUrl, "##base_admin_domain##", RebrandingUtil.getRebrandedURLWithOutContext(companyName));
        scimBaseUrl = StringUtils.replace(scimBaseUrl, "##application_uuid##", applicationUuid);
        return scimBaseUrl;
    }
}
