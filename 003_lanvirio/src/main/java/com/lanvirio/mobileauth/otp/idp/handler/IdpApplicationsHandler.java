/*
 * Manages identity-provider application records for the service layer: catalog apps, the per-user
 * "added app" links and the cascade that removes an app with everything hanging off it. Reads and
 * writes go through the injected DAOs and collaborating handlers, mostly as thin delegation. Two
 * lookups read maps held by registryManager under the region "idpApplicationsCache::internal".
 * When a map is absent they call refreshIdpApplicationsCache, which evicts the region, reloads
 * every application and rebuilds four maps through hydrateIdpApplicationsMaps. addUserApplication
 * chains the find, create, link and unlink helpers to add or edit a user's app by its ACS URL.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsConfigDao;
import com.lanvirio.mobileauth.otp.dao.IdpPolicyDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserAddedApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.OidcAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppConfigAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Setter
public class IdpApplicationsHandler {

    /*=== | VARIABLES | ===*/
    private static final Logger LOGGER = LogManager.getLogger(IdpApplicationsHandler.class.getName());
    @Getter
    private IdpApplicationsDao idpApplicationsDao;
    @Getter
    @Setter(AccessLevel.NONE)
    private IdpPolicyDao idpPolicyDao;
    @Getter
    private IdpUserAddedApplicationsDao idpUserAddedApplicationsDao;
    @Getter
    private IdpCustomerApplicationsConfigDao idpCustomerApplicationsConfigDao;

    @Getter
    private EndUserHandler userHandler;
    @Getter
    private CustomerHandler customerHandler;

    @Getter
    private IdpApplicationsAuditDao idpApplicationsAuditDao;
    @Getter
    private SamlAppConfigAttributesDao samlAppConfigAttributesDao;
    @Getter
    private IdpPolicyHandler idpPolicyHandler;
    @Getter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Getter
    private AppCredentialsHandler appCredentialsHandler;
    @Getter
    private SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;
    @Getter
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    @Getter
    private OpenIDConnectClientHandler openIDConnectClientHandler;
    @Getter
    private OidcAppResponseAttributesDao oidcAppResponseAttributesDao;

    /**
     * Holds the application caches; every key this class reads or writes lives in the region
     * "idpApplicationsCache::internal".
     */
    @Setter @Getter
    private RegistryManager registryManager;


    /**
     * Fetches the applications of specified provider and specified saml type
     *
     * @param providerName
     * @param appType
     * @return
     */
    public IdpApplications getIdpApplicationOfSAMLType(String providerName, String appType) {
        LOGGER.debug("IdpApplications getIdpApplicationsOfSAMLType providerName: {},appType: {}", providerName, appType);
        // The DAO result is returned unchecked, so a caller must handle the case where no
        // application matches both the provider name and the type.
        IdpApplications idpApplications = idpApplicationsDao.findIdpAppByProviderNameAndAppType(providerName, appType);
        return idpApplications;
    }


    /**
     * fetch specific idp application for given url and appType
     *
     * @param url
     * @param appType
     * @return
     */
    public IdpApplications findIdpApplication(String url, String appType) {
        LOGGER.debug("IdpApplications findIdpApplications : {}", url);
        // A null result is meaningful to addUserApplication, which treats it as "no stored
        // application for this URL and type" and creates one.
        IdpApplications idpApplications = idpApplicationsDao.findIdpApplicationUrl(url, appType);
        return idpApplications;
    }

    /**
     * Fetch specific IdpUserAddedApplications using EndUser and IdpApplications
     *
     * @param appId
     * @param endUserId
     * @return
     */
    public Boolean findIdpUserAddedApplication(Long appId, Long endUserId) {
        LOGGER.debug("IdpApplications findIdpUserAddedApplications appId, endUserId : {}" + appId, endUserId);
        // addUserApplication unboxes this Boolean into a primitive, so the value it receives must
        // be non-null there.
        Boolean isAlreadyExists = idpUserAddedApplicationsDao.findUserAddedApplications(appId, endUserId);
        return isAlreadyExists;
    }

    /**
     * Save the IdpApplication in Db
     *
     * @param appName
     * @param description
     * @param acsUrl
     * @param customerId
     * @param logoPath
     * @return
     */
    public IdpApplications saveIdpApplication(String appName, String description, String acsUrl, Long customerId, String logoPath) {
        LOGGER.debug("IdpAplicationsHandler saveIdpApplication ");

        // Builds a fresh record instead of loading one, so each call inserts a new row; callers
        // such as addUserApplication look for an existing one first.
        IdpApplications idpApplications = new IdpApplications();
        idpApplications.setApplicationName(appName);
        // The provider name is the lowercased display name, e.g. "MyApp" becomes "myapp"; a null
        // appName throws NullPointerException here.
        idpApplications.setApplicationProviderName(appName.toLowerCase());
        idpApplications.setDescription(description);
        idpApplications.setCustomerId(customerId);
        idpApplications.setLogoPath(logoPath);
        idpApplications.setShowIcon(Boolean.TRUE);
        // The fixed type "PWD_LESS" is the same type addUserApplication and saveUserAppLogoPath
        // search with, so records created here are found by those lookups.
        idpApplications.setAppType("PWD_LESS");
        idpApplications.setAcsUrl(acsUrl);

        return idpApplicationsDao.addIdpApplication(idpApplications);
    }

    public long saveIdpApplication(IdpApplications idpApplication) {
        LOGGER.debug("IdpApplicationsHandler saveIdpApplication : " + idpApplication.getApplicationName() + " logoPath: " + idpApplication.getLogoPath());
        // trimToEmpty turns null into "" and strips surrounding whitespace, so " Mail " is stored
        // as "Mail" and a missing provider name or URL is stored as an empty string.
        idpApplication.setApplicationName(StringUtils.trimToEmpty(idpApplication.getApplicationName()));
        idpApplication.setApplicationProviderName(StringUtils.trimToEmpty(idpApplication.getApplicationProviderName()));
        idpApplication.setAppType(StringUtils.trimToEmpty(idpApplication.getAppType()));
        idpApplication.setAcsUrl(StringUtils.trimToEmpty(idpApplication.getAcsUrl()));
        // The description is always rebuilt from the just-trimmed name, so any description the
        // caller set is discarded.
        idpApplication.setDescription("Login to " + idpApplication.getApplicationName() + " using lanviRio");
        idpApplication.setShowIcon(true);
        idpApplication.setShowInList(true);
        // Unlike the other overload, this one returns the long from the DAO rather than a record.
        return idpApplicationsDao.saveIdpApplication(idpApplication);
    }

    /**
     * Save details of user added app into IdpUserAddedApplication table
     *
     * @param idpApplications
     * @param endUser
     * @param appId
     * @param appName
     * @return
     */
    public IdpUserAddedApplications saveUserAddedApplication(IdpApplications idpApplications, EndUser endUser, Long appId, String appName, String path) {
        LOGGER.debug("IdpApplicationHandler saveUserAddedApplication appId : " + appId);
        // A non-null appId marks an edit: the user's existing link to that earlier app is deleted
        // first, so the insert below replaces it instead of adding a second entry.
        if (appId != null) {
            LOGGER.debug("User updtaed app.Deleting previous app from IdpUserAddedApplications : appid " + appId +
                    " enduserId : " + endUser.getUserId());
            idpUserAddedApplicationsDao.deleteExistingAppByAppAndUserId(appId, endUser.getUserId());
        }

        IdpUserAddedApplications idpUserAddedApplications = new IdpUserAddedApplications();
        // The link points at the stored application's id, not at the appId parameter. The appName
        // is the user's own display name, and customerId and email are copied from the end user.
        idpUserAddedApplications.setAppId(idpApplications.getApplicationId());
        idpUserAddedApplications.setApplicationName(appName);
        idpUserAddedApplications.setEndUserId(endUser.getUserId());
        idpUserAddedApplications.setCustomerId(endUser.getCustomerId());
        idpUserAddedApplications.setEndUserPrimaryEmail(endUser.getPrimaryEmail());
        idpUserAddedApplications.setLogoPath(path);
        return idpUserAddedApplicationsDao.addUserAddedApplication(idpUserAddedApplications);
    }


    /**
     * Fetches the list of user added applications registered for the end user
     *
     * @param customerId
     * @param username
     * @return
     */
    public List<IdpApplications> getUserAddedApplicationsForEndUser(Long customerId, String username, Boolean isHidden) {
        LOGGER.debug("IdpAPplicationsHandler getUserAddedApplicationsForEndUser");
        // The end user is resolved first because the user-added rows are keyed by that user's id.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        List<IdpApplications> applications = idpApplicationsDao.getUserApplicationForEnduser(customerId, endUser.getUserId());
        LOGGER.debug("Total applications : " + applications.size());
        // The lists are copied so that hidden apps can be removed from unhiddenApps while the loop
        // walks the untouched applications list. Removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<IdpApplications> unhiddenApps = new ArrayList<>(); // apps the user wants to show in his applist
        unhiddenApps.addAll(applications);
        List<IdpApplications> hiddenApps = new ArrayList<>();   // apps the user does not want to show in his applist
        for (IdpApplications app : applications) {
            // Each returned application must have a matching user-added row, because the result is
            // dereferenced without a null check.
            IdpUserAddedApplications idpUserAddedApplications =
                    idpUserAddedApplicationsDao.getIdpUserAddedApplication(customerId, username, app.getApplicationId());
            // The catalog name on each returned object is overwritten with the name the user gave
            // the app, so callers see per-user names.
            app.setApplicationName(idpUserAddedApplications.getApplicationName());
        }
        for (IdpApplications app : applications) {
            // Apps are split by their per-user config: no config or isHidden false keeps an app
            // visible. For example, with apps [A, B, C] and only B hidden, isHidden=true returns
            // [B] and false returns [A, C], in DAO order.
            IdpCustomerApplicationsConfig appConfig = idpCustomerApplicationsConfigDao.getIdpAppConfig(customerId, app.getApplicationId(), username, true);
            if (appConfig != null && appConfig.getIsHidden()) { //app should be hidden
                hiddenApps.add(app);
                unhiddenApps.remove(app);
            }
        }
        return isHidden ? hiddenApps : unhiddenApps;
    }

    /**
     * Fetches the user added application list for end user
     * @param customerId
     * @param username
     * @return
     */

    public List<IdpUserAddedApplications> getUserAddedApplication(Long customerId,String username){
        LOGGER.debug("IdpApplicationsHandler getUserAddedApplications : username : " + username);
        return idpUserAddedApplicationsDao.getUserAddedApplicationsForEndUser(customerId,username);
    }

    public IdpUserAddedApplications getUserAddedApplicationForEndUser(Long customerId, String username, Long appId) {
        LOGGER.debug("IdpAPplicationsHandler getUserAddedApplicationForEndUser appId: " + appId);
        return idpUserAddedApplicationsDao.getIdpUserAddedApplication(customerId, username, appId);
    }

    public int deleteUserAppByAppAndUserId(Long appId, Long endUserId) {
        LOGGER.debug("IdpApplicationsHandler deleteUserAppByAppAndUserId : appId & endUserId : " + appId + " & " + endUserId);
        // Returns the DAO's count of deleted rows, so zero means no link existed for that app and
        // user.
        return idpUserAddedApplicationsDao.deleteExistingAppByAppAndUserId(appId, endUserId);
    }

    public int deleteUserAddedAppsForEndUser(Long customerId, String endUserName) {
        LOGGER.debug("IdpApplicationsHandler deleteUserAddedAppsForEndUser");
        return idpUserAddedApplicationsDao.deleteUserAddedAppsForEndUser(customerId, endUserName);
    }

    public List<IdpApplications> getLinkedAppsForApplicationName(String applicationName) {
        // The raw HashMap cast is unchecked; the map is built by hydrateIdpApplicationsMaps, keyed
        // by parent application name, and each value list is sorted by ascending applicationId.
        Map<String, List<IdpApplications>> appNameTolinkedAppsMap =
                (HashMap)registryManager.getKeyFromCache("idpApplicationsCache::internal", "APP_NAME_TO_LINKED_APPS_MAP");
        // A missing key means the cache was never filled or was evicted; the whole region is
        // rebuilt, then the key is read again.
        if(appNameTolinkedAppsMap == null){
            LOGGER.debug("IdpApplicationsHandler getLinkedAppsForApplicationName: appNameTolinkedAppsMap is null. refreshIdpApplicationsCache");
            refreshIdpApplicationsCache();
            appNameTolinkedAppsMap = (HashMap) registryManager.getKeyFromCache(
                    "idpApplicationsCache::internal", "APP_NAME_TO_LINKED_APPS_MAP");
        }
        // A name with no linked apps yields a new empty list instead of null, so callers can
        // iterate the result directly.
        return Optional.ofNullable(appNameTolinkedAppsMap.get(applicationName)).orElse(new ArrayList<>());
    }

    public List<IdpUserAddedApplications> getUserAppList(Long customerId,Long userId){
        List<IdpUserAddedApplications> userApps = idpUserAddedApplicationsDao.getUserAppList(customerId,userId);
        // Logs the count before returning, so the list from the DAO is dereferenced here.
        LOGGER.debug("total userApps for user: {} are: {}",userId,userApps.size());
        return userApps;
    }

    public void deleteUserAddedAppsForMultipleEndUsers(List<EndUser> endUsers) {
        LOGGER.debug("IdpApplicationsHandler deleteUserAddedAppsForMultipleEndUsers");
        idpUserAddedApplicationsDao.deleteUserAddedAppsForMultipleEndUsers(endUsers);
    }

    public IdpApplications getIdpApplication(String applicationName, String appType) {
        LOGGER.debug("IdpApplications getIdpApplication applicationName: {}, appType:{}", applicationName, appType);
        return idpApplicationsDao.getIdpApplication(applicationName, appType);
    }

    public IdpApplications getIdpApplicationByAppNameOrProviderName(String appName) {
        LOGGER.debug("IdpApplicationsHandler getIdpApplicationByAppNameOrProviderName appName: {}", appName);
        // The DAO matches the argument against either the application name or the provider name.
        IdpApplications idpApplication = idpApplicationsDao.getIdpApplicationByAppNameOrProviderName(appName);
        if (idpApplication == null) {
            LOGGER.error("Application with name/application_provider_name {} not found", appName);
            // The error's description template is filled with appName through String.formatted,
            // and the BusinessErrorCode travels with the exception for callers to map.
            throw new BusinessException(BusinessErrorCode.IDP_APPLICATION_NOT_FOUND.getDescription()
                    .formatted(appName), BusinessErrorCode.IDP_APPLICATION_NOT_FOUND);
        }
        return idpApplication;
    }

    /**
     * Retrieves map of appId to appDetails. This method first tries to get information from cache. If not
     * present, it re-populates all caches again and then tries to get information from cache.
     * @return
     */
    public Map<Long, IdpApplications> getIdToIdpAppMap() {
        // Same lazy-refresh pattern as getLinkedAppsForApplicationName: read the APPID_TO_APP_MAP
        // key, rebuild the region if it is missing, then read it again.
        Object appIdToAppMap = registryManager.getKeyFromCache("idpApplicationsCache::internal", "APPID_TO_APP_MAP");
        if (appIdToAppMap == null) {
            LOGGER.debug("IdpApplicationsHandler getIdToIdpAppMap: appIdToAppMap is null. refreshIdpApplicationsCache");
            refreshIdpApplicationsCache();
            appIdToAppMap = registryManager.getKeyFromCache("idpApplicationsCache::internal", "APPID_TO_APP_MAP");
        }

        // An unchecked cast; the stored value is the HashMap<Long, IdpApplications> that
        // hydrateIdpApplicationsMaps puts under this key.
        return (Map<Long, IdpApplications>) appIdToAppMap;
    }

    /**
     * Fetch IdpApplication details based on the applicationName, linkedAppName and appId
     *
     * @param applicationName
     * @param linkedAppName
     * @param appId
     * @return
     */
    public IdpApplications getIdpInitApp(String applicationName, String linkedAppName, Long appId) {
        // Looks for linkedAppName among the apps linked to applicationName using a case-sensitive
        // equals; the first match in ascending-id order wins. For example, if "Portal" links [7
        // "PortalEU", 9 "PortalUS"], then "PortalUS" returns app 9.
        List<IdpApplications> linkedApps = getLinkedAppsForApplicationName(applicationName);

        for (IdpApplications app : linkedApps) {
            if (app.getApplicationName().equals(linkedAppName)) {
                return app;
            }
        }

        // Reached when there are no linked apps or none has the requested name; the app is then
        // looked up by appId alone.
        return getIdpApplicationByAppId(appId);
    }

    /**
     * adds application to user added application list using acsUrl
     *
     * @param idpApplications
     * @param customerId
     * @param username
     * @param path
     */
    public void addUserApplication(IdpApplications idpApplications, Long customerId, String username, String path) {
        // The incoming object carries the user's entered name and URL, plus the id of the app
        // being edited, if any. These values are captured before the variable is reassigned to the
        // stored record.
        String appName = idpApplications.getApplicationName();
        String acsUrl = idpApplications.getAcsUrl();
        Long appId = idpApplications.getApplicationId();
        // The URL is lowercased before lookup and creation, so differently cased entries of the
        // same URL resolve to one record; a null ACS URL throws here.
        acsUrl = acsUrl.toLowerCase();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        // The customer is fetched here only for the debug log below.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
        LOGGER.debug("appName : ACS : appID{}", appName, acsUrl, appId);
        LOGGER.debug("Enduser email : {}", endUser.getPrimaryEmail());
        LOGGER.debug("Customer email : {}", customer.getEmail());

        // check if this application already exist in IdpApplication table
        idpApplications = findIdpApplication(acsUrl, "PWD_LESS");
        // Null means no PWD_LESS record exists for this URL yet, so one is created with a fixed
        // description and the default custom-app logo.
        if (idpApplications == null) {
            LOGGER.debug("Application does not exist in IdpApplication.");
            idpApplications = saveIdpApplication(appName, "Custom Static App", acsUrl, customerId, "images/solution-logos/customapp.png");
        }
        LOGGER.debug("IdpApplications : applicationId {}", idpApplications.getApplicationId());

        //check if this user already added this application
        boolean appExists = findIdpUserAddedApplication(idpApplications.getApplicationId(), endUser.getUserId());
        LOGGER.debug("App Exist in UserAddedApplication table: {}", appExists);
        IdpUserAddedApplications idpUserAddedApplications = null;

        if (!appExists) {
            LOGGER.debug("App does not exist in user added application table");
            // The original appId is passed so that saveUserAddedApplication deletes the edited
            // app's old link. For example, editing app 5 to a new URL that creates app 12 leaves
            // only the link to 12.
            idpUserAddedApplications = saveUserAddedApplication(idpApplications, endUser, appId, appName, path);
            LOGGER.debug("IdpUserAddedApplications : " + idpUserAddedApplications.toString());
        } else {
            LOGGER.debug("Application already exists in IdpUserAddedApplications : " + idpApplications.getApplicationId());
            // The user already links to the resolved app, so only the old link is dropped. For
            // example, editing app 5 to a URL that is already app 8 in the list removes the link
            // to 5 and keeps 8. When the ids are equal, nothing is written on this path.
            if (appId != null && !idpApplications.getApplicationId().equals(appId)) {
                deleteUserAppByAppAndUserId(appId, endUser.getUserId());
            }
        }
    }

    public IdpApplications addStaticAppForEndUsers(String appName, String description, Long customerId, String path, String logoPath) {
        LOGGER.debug("IdpApplicationsHandler addStaticAppForEndUsers");
        IdpApplications idpApplications = null;
        LOGGER.debug("appName : " + appName + " acsurl : " + path);
        LOGGER.debug("Application does not exist in IdpApplication.");

        // The path argument becomes the ACS URL. There is no existence check, so each call inserts
        // another PWD_LESS record.
        idpApplications = saveIdpApplication(appName, description, path, customerId, logoPath);
        return idpApplications;
    }

    public int deleteStaticAppByCustomerAdmin(Long customerId, Long appId) {
        LOGGER.debug("deleteStaticAppByCustomerAdmin for customer: {} with appId: {}", customerId, appId);
        // Returns the DAO's count of deleted rows for this customer and id.
        return idpApplicationsDao.deleteIdpApplicationById(customerId, appId);
    }

    public boolean deleteStaticCustomBrowserAppByCustomerAdmin(Long customerId, Long appId) {
        LOGGER.debug("deleteStaticAppByCustomerAdmin for customer: {} with appId: {} ", customerId, appId);
        return idpApplicationsDao.deleteStaticCustomBrowserAppByCustomerAdmin(customerId, appId);
    }

    public void deleteAllStaticAppsForCustomer(Long customerId) {
        LOGGER.debug("IdpApplicationsHandler deleteAllStaticAppsForCustomer");
        idpApplicationsDao.deleteAllStaticAppsForCustomer(customerId);
    }

    /**
     * Both exception types are listed in rollbackFor, so either one rolls back the link deletion
     * whether it is checked or unchecked. Spring applies this only when the method is called
     * through the bean's proxy.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void deleteUserAddedApp(Long appId, Long customerId, Long endUserId) {
        LOGGER.debug("IdpApplicationsHandler deleteUserAddedApp");
        int deleteCount = idpUserAddedApplicationsDao.deleteExistingAppByAppAndUserId(appId, endUserId);
        // Zero deleted rows means the user had no such link; throwing here stops the customer-app
        // deletion from running and rolls back the transaction.
        if (deleteCount == 0) {
            throw new BusinessException(Messages.getMessage("error.throwable.msg"), BusinessErrorCode.ENDUSER_APP_DELETE_ERROR);
        }
        // This calls the customer-applications handler, not this class's own
        // deleteStaticAppByCustomerAdmin, and runs inside the same transaction as the link
        // deletion.
        idpCustomerApplicationsHandler.deleteStaticAppByCustomerAdmin(customerId, appId);
    }

    public void updateStaticCustomerApp(IdpApplications idpApplication) {
        LOGGER.debug("IdpApplicationsHandler updateStaticCustomerApp");
        idpApplicationsDao.updateStaticCustomerApp(idpApplication);
    }

    public void saveUserAppLogoPath(Long customerId, String username, String acsUrl, String logoPath, String applicationName) {
        // Every exception, including the BusinessException thrown for an unknown URL, is caught
        // and only logged, so callers never learn that the logo path was not saved.
        try {
            LOGGER.debug("IdpApplications saveUsrAppLogoPath");
            // The URL is used exactly as given, without the lowercasing addUserApplication applies
            // before storing.
            IdpApplications idpApplications = idpApplicationsDao.findIdpApplicationUrl(acsUrl, "PWD_LESS");
            if (idpApplications == null)
                throw new BusinessException(Messages.getMessage("error.app.logo.fetch"), BusinessErrorCode.IDP_APPLICATIONS_ERROR);
            Long appId = idpApplications.getApplicationId();
            idpUserAddedApplicationsDao.updateIdpUserAddedApplicationLogoPath(customerId, username, appId, logoPath);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void saveSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        LOGGER.debug("IdpApplicationsHandler saveSamlAppConfigAttributes");
        samlAppConfigAttributes.setAssertionSigned(samlAppConfigAttributes.getAssertionSigned());
        // The string attributes are trimmed, and null becomes "", before the save.
        samlAppConfigAttributes.setAudience(StringUtils.trimToEmpty(samlAppConfigAttributes.getAudience()));
        samlAppConfigAttributes.setAuthnContextClassRef(StringUtils.trimToEmpty(samlAppConfigAttributes.getAuthnContextClassRef()));
        samlAppConfigAttributes.setCertificateName(StringUtils.trimToEmpty(samlAppConfigAttributes.getCertificateName()));
        samlAppConfigAttributes.setCertificateType(StringUtils.trimToEmpty(samlAppConfigAttributes.getCertificateType()));
        samlAppConfigAttributes.setNameIdFormat(StringUtils.trimToEmpty(samlAppConfigAttributes.getNameIdFormat()));
        samlAppConfigAttributes.setNameIdValue(StringUtils.trimToEmpty(samlAppConfigAttributes.getNameIdValue()));
        samlAppConfigAttributes.setResponseSigned(samlAppConfigAttributes.getResponseSigned());
        samlAppConfigAttributesDao.saveSamlAppConfigAttributes(samlAppConfigAttributes);
    }

    public void deleteIdpApplicationForAllCustomers(IdpApplications app) {
        // Per-customer state goes first: for each customer using the app, its configuration and
        // credentials are removed before the type-specific data.
        for (IdpCustomerApplications idpCustomerApplication : idpCustomerApplicationsHandler.getAllIdpCustomerApplicationsByApplication(app)) {
            idpCustomerApplicationsHandler.deleteAppConfiguration(idpCustomerApplication);

            // delete app credentials for each customer
            appCredentialsHandler.deleteAllAppCredentialsByCustomer(idpCustomerApplication);

            // The type match ignores case, so "saml" and "SAML" both take this branch. The SAML
            // configuration must be deleted first, because its returned id selects the assertion
            // attributes to delete.
            if (StringUtils.equalsIgnoreCase(app.getAppType(), "SAML")) {
                // delete saml app configuration for each customer
                SamlAppsConfiguration samlAppsConfiguration =
                        samlAppsConfigurationHandler.deleteSamlAppConfiguration(idpCustomerApplication.getCustomerId(), idpCustomerApplication.getId());

                // delete saml app assertion attributes for each customer
                samlAppAssertionAttributesDao.deleteSamlAppAssertionAttributes(samlAppsConfiguration.getId());
            }

            // The OIDC client details are deleted by customer id, and the returned record's id
            // selects the response attributes to delete.
            if (StringUtils.equalsIgnoreCase(app.getAppType(), "OpenID")) {
                // delete OidcClientDetails
                OidcClientDetails oidcClientDetails = openIDConnectClientHandler.deleteOidcClientDetails(idpCustomerApplication.getCustomerId());
                oidcAppResponseAttributesDao.deleteOidcAppResponseAttributes(oidcClientDetails.getId());
            }
        }

        // Once the per-customer links are handled, every customer's display config for this app is
        // removed.
        for (IdpCustomerApplicationsConfig appConfig : idpCustomerApplicationsHandler.getAllIdpCustomerApplicationsConfig(app)) {
            // remove app configuration for each customer
            idpCustomerApplicationsHandler.deleteIdpCustomerApplicationsConfig(appConfig);
        }

        // Policies are found by application name rather than id, and each is deleted under its own
        // customer id.
        for (IdpPolicy idpPolicy : idpPolicyHandler.getAllIdpPoliciesByApplication(app.getApplicationName())) {
            // remove the application's policies for each customer
            idpPolicyHandler.deleteIdpPolicy(idpPolicy.getCustomerId(), idpPolicy.getPolicyId());
        }

        // The app-level SAML configuration attributes are removed last among the dependents, just
        // before the application row.
        if (StringUtils.equalsIgnoreCase(app.getAppType(), "SAML")) {
            // delete saml configuration attributes
            samlAppConfigAttributesDao.deleteSamlAppConfigAttributes(app);
        }

        // remove the application
        idpApplicationsDao.deleteIdpApplication(app);
    }

    public SamlAppConfigAttributes getSamlAppConfigAttributes(String appName) {
        return samlAppConfigAttributesDao.getSamlAppConfigAttributes(appName);
    }

    public void updateIdpApplication(IdpApplications idpApplication, File file, String filename) {
        LOGGER.debug("IdpApplicationsHandler updateIdpApplication : " + idpApplication.getApplicationName() + " logoPath: " + idpApplication.getLogoPath());
        // Only the record reaches the DAO, so the stored logo path is whatever the record already
        // holds, such as a path set by setLogoFiles.
        idpApplicationsDao.updateIdpApplication(idpApplication);

    }

    public IdpApplications setLogoFiles(IdpApplications idpApplication, File file, String filename) {
        LOGGER.debug("IdpApplicationsHandler setLogoFiles");
        // The file serves only as a flag here: when it is present, the logo path is derived from
        // the lowercased app name, e.g. "MyApp" gives "images/solution-logos/myapp.png". When it
        // is null, the record is returned unchanged.
        if (file != null) {
            try {
                idpApplication.setLogoPath("images/solution-logos/" + StringUtils.lowerCase(idpApplication.getApplicationName()) + ".png");
            } catch (Exception e) {
                LOGGER.error("Error in updating logo files", e);
            }
        }
        return idpApplication;
    }

    public void updateSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        samlAppConfigAttributesDao.updateSamlAppConfigAttributes(samlAppConfigAttributes);
    }

    public String getDefaultApplicationName(String appName) {
        // Returns the trimmed name, so " Mail " becomes "Mail"; a null name throws
        // NullPointerException.
        appName = appName.trim();
        String path = appName;

        return path;
    }

    /**
     * Re-populates all the idpApplications cache
     */
    public void refreshIdpApplicationsCache() {
        // Every key in the region is evicted before the reload. Until hydrateIdpApplicationsMaps
        // puts the new maps, a concurrent reader finds its key missing and starts its own refresh.
        registryManager.evictAllKeysStartingWith("idpApplicationsCache", "");
        // The maps are built from the full application list, not from the applications that
        // changed.
        List<IdpApplications> idpApplicationsList = lookupAllApplications();
        hydrateIdpApplicationsMaps(idpApplicationsList);
    }


    /**
     * Prepares map of application name to linked applications. Linked applications are sorted by increasing
     * applicationId
     */
    public void hydrateIdpApplicationsMaps(List<IdpApplications> idpApplicationsList) {
        LOGGER.info("Hydrate Linked Apps map in cache");

        // All four maps are built in a single pass over the list and published together at the
        // end.
        HashMap<String, List<IdpApplications>> appNameToLinkedApps = new HashMap<>();
        HashMap<Long, List<IdpApplications>> appIdToLinkedApps = new HashMap<>();
        HashMap<Long, IdpApplications> appIdToApp = new HashMap<>();
        HashMap<String, IdpApplications> appNameToApp = new HashMap<>();
        HashMap<String, IdpApplications> appProviderNameToApp = new HashMap<>();

        for(IdpApplications idpApp : idpApplicationsList) {
            appIdToApp.put(idpApp.getApplicationId(), idpApp);
            // Entries are keyed by name and by provider name with HashMap.put, so when two apps
            // share a name the one later in the list wins.
            appNameToApp.put(idpApp.getApplicationName(), idpApp);
            appProviderNameToApp.put(idpApp.getApplicationProviderName(), idpApp);

            // Only apps linked to another id are grouped; a null link or a self-link such as id 3
            // linked to 3 is skipped. For example, apps {1 "Suite"}, {4 "SuiteA" linked 1} and {2
            // "SuiteB" linked 1} group as 1 → [SuiteA, SuiteB].
            if (idpApp.getLinkedAppId() != null && !idpApp.getLinkedAppId().equals(idpApp.getApplicationId())) {
                appIdToLinkedApps.computeIfAbsent(idpApp.getLinkedAppId(),
                        id -> new ArrayList<>());
                appIdToLinkedApps.get(idpApp.getLinkedAppId()).add(idpApp);
            }
        }

        appIdToLinkedApps.forEach((key, value) -> {
            // Sorting by id and re-keying by the parent's name turns the example into "Suite" → [2
            // SuiteB, 4 SuiteA]. Each linked-to id must belong to an app in the list, or the name
            // lookup throws NullPointerException.
            value.sort(Comparator.comparing(IdpApplications::getApplicationId));
            appNameToLinkedApps.put(appIdToApp.get(key).getApplicationName(), value);
        });

        // The maps are stored through putPersistentObjectInCache under the keys that
        // getLinkedAppsForApplicationName and getIdToIdpAppMap read back.
        registryManager.putPersistentObjectInCache("idpApplicationsCache::internal",
                "APP_NAME_TO_LINKED_APPS_MAP", appNameToLinkedApps);
        registryManager.putPersistentObjectInCache("idpApplicationsCache::internal",
                "APPID_TO_APP_MAP", appIdToApp);
        registryManager.putPersistentObjectInCache("idpApplicationsCache::internal",
                "APP_PROVIDER_NAME_TO_APP_MAP", appProviderNameToApp);
        registryManager.putPersistentObjectInCache("idpApplicationsCache::internal",
                "APP_NAME_TO_APP_MAP", appNameToApp);
    }

    public List<IdpApplications> lookupAllApplications() {
        // This full list is the sole input to the cache rebuild in refreshIdpApplicationsCache.
        return idpApplicationsDao.getAllIdpApplications();
    }

    public IdpApplications getIdpApplicationByAppId(Long appId) {
        return idpApplicationsDao.getIdpApplicationByAppId(appId);
    }

    public boolean isExistingUserApp(Long customerId, String url) {
        return idpApplicationsDao.isExistingUserApp(customerId, url);
    }

    public IdpApplications addCustomBrowserExtensionApp(IdpApplications idpApplications) {
        idpApplications.setAcsUrl(idpApplications.getAcsUrl() + (!idpApplications.getAcsUrl().contains("?") ? "?" : "&"));
        // The defaults are applied after the separator is added and before the insert, so the
        // stored record gets the extension app type and display flags.
        addDefaultBrowserExtensionValues(idpApplications);
        return idpApplicationsDao.addIdpApplication(idpApplications);
    }

    private void addDefaultBrowserExtensionValues(IdpApplications idpApplications) {
        idpApplications.setApplicationName(StringUtils.trimToEmpty(idpApplications.getApplicationName()));
        idpApplications.setApplicationProviderName(StringUtils.trimToEmpty(idpApplications.getApplicationProviderName()));
        idpApplications.setAcsUrl(StringUtils.trimToEmpty(idpApplications.getAcsUrl()));
        // As in saveIdpApplication, the description is rebuilt from the trimmed name and replaces
        // any value the caller supplied.
        idpApplications.setDescription("Login to " + idpApplications.getApplicationName() + " using lanviRio");
        // A caller-supplied logo is kept unless it is blank; null, "" or whitespace falls back to
        // the default custom-app logo.
        if (StringUtils.isBlank(idpApplications.getLogoPath()))
            idpApplications.setLogoPath("images/solution-logos/customapp.png");
        // The type "EXT_SSO" sets these records apart from the "PWD_LESS" ones, and the
        // certificate type is fixed to the value "DSA" whatever the caller set.
        idpApplications.setAppType("EXT_SSO");
        idpApplications.setShowIcon(Boolean.TRUE);
        idpApplications.setShowInList(Boolean.TRUE);
        idpApplications.setCertificateType("DSA");
    }

    public Map<String,Long> insertIdpApplications(List<IdpApplications> idpApplications,Long customerId){
        // The map returned by the DAO for the bulk insert is passed back unchanged.
        return idpApplicationsDao.insertIdpApplications(idpApplications,customerId);
    }

    public List<String> deleteIdpApplications(List<String> applicationsList,Long customerId){
        // Returns the DAO's list of names from the bulk delete for this customer unchanged.
        return idpApplicationsDao.deleteBulkIdpApplications(applicationsList,customerId);
    }

    public void updateIdpApplications(List<IdpApplications> IdpApplications,Long customerId){
        // The bulk update goes through the list overload of the DAO's updateIdpApplication, scoped
        // to this customer.
        idpApplicationsDao.updateIdpApplication(IdpApplications,customerId);
    }

    public List<String> fetchExistingApp(List<BulkUploadApp> list,Long customerId){
        // The bulk-upload entries are checked against this customer's applications by the DAO,
        // which returns a list of names.
        return idpApplicationsDao.fetchExistingApp(list,customerId);
    }



}
