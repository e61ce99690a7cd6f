/*
 * Builds provisioning URLs and include-page paths from configured templates, and saves, reads and
 * deletes a customer application's API provisioning setup across three stores: admin credentials,
 * per-app provisioning details and attribute mappings. Saving writes credentials first, then
 * inserts or updates the details row, then saves the mappings keyed by that row's id, so the id
 * must be known before the mapping step. Deletion goes the other way, removing mappings before
 * details and credentials.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.AppAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.UserProvisioningAttrsMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ApiProvisioningConfigHandler {

    private static final Logger LOGGER = LogManager.getLogger(ApiProvisioningConfigHandler.class.getName());

    @Autowired
    private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;
    @Autowired
    private AppAuthorizationHandler appAuthorizationHandler;
    @Autowired
    private UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao;

    @Autowired
    private AppAdminCredentialsDao appAdminCredentialsDao;

    @Autowired
    private ProvisioningCommonUtils provisioningCommonUtils;

    /**
     * Fills three placeholders in the configured "api.provisioning.baseurl" template with the
     * rebranded domain for the company, the app name and the application uuid; StringUtils.replace
     * leaves the text unchanged wherever a placeholder does not appear.
     */
    public String getProvisioningDomainUrl(String appName, String apiProvisioningAppUuid, String companyName) {
        String provisioningDomainUrl = PropertiesRegistry.getProperty("api.provisioning.baseurl");
        provisioningDomainUrl = StringUtils.replace(provisioningDomainUrl, "##base_admin_domain##", RebrandingUtil.getRebrandedURLWithOutContext(companyName));
        provisioningDomainUrl = StringUtils.replace(provisioningDomainUrl, "##app_name##", appName);
        provisioningDomainUrl = StringUtils.replace(provisioningDomainUrl, "##application_uuid##", apiProvisioningAppUuid);
        return provisioningDomainUrl;
    }

    public void saveApiProvisioningConfig(AppAdminCredentials appAdminCredentials, AppUserProvisioningDetails appUserProvisioningDetails, List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        LOGGER.debug("save/update api provisioning configuration - appAdminCredentials: {}, appUserProvisioningDetails: {}, userProvisioningAttrsMappingList: {}", appAdminCredentials, appUserProvisioningDetails, userProvisioningAttrsMappingList);
        appAuthorizationHandler.createAppAdminCredentials(appAdminCredentials);
        saveAppProvisioningDetails(appUserProvisioningDetails);
        // The details object may still lack an id after an insert, so it is reloaded from the
        // store to get the id that the attribute mappings are linked to.
        if (appUserProvisioningDetails.getId() == null) {
            appUserProvisioningDetails = appUserProvisioningDetailsDao.getAppProvisioningDetails(appUserProvisioningDetails);
        }
        // Mappings are sanitized before saving and attached to the customer id and app name taken
        // from the credentials, not from the details object.
        appAuthorizationHandler.saveUserProvisioningAttrsMapping(provisioningCommonUtils.sanitizeBeforeSave(userProvisioningAttrsMappingList), appAdminCredentials.getCustomerId(), appAdminCredentials.getAppName(), (appUserProvisioningDetails.getId()));
    }

    private void saveAppProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) {
        LOGGER.debug("saveAppProvisioningDetails");
        // Updates when a row for this customer's app already exists and inserts otherwise, so
        // saving the same configuration twice does not add a second row.
        if (appUserProvisioningDetailsDao.checkIfAppExistsForCustomer(appUserProvisioningDetails)) {
            appUserProvisioningDetailsDao.updateAppProvisioningDetails(appUserProvisioningDetails);
        } else appUserProvisioningDetailsDao.saveUserProvisioningStatusForApp(appUserProvisioningDetails);
    }

    /**
     * Mappings and details are deleted by customer, config id and app name, while credentials are
     * deleted by customer and app name only.
     */
    public void deleteApiProvApp(Long customerId, String appName, Long appConfigId) {
        userProvisioningAttrsMappingDao.deleteUserProvisioningAttributes(customerId, appConfigId, appName);
        appUserProvisioningDetailsDao.deleteAppUserProvisioningDetails(customerId, appConfigId, appName);
        appAdminCredentialsDao.deleteAppCredentialsForAppName(customerId, appName);
    }

    /**
     * Lowercases the name and turns spaces into underscores, so "My App" with operation "edit"
     * passes "my_app" then "edit" to the template's format specifiers in that order.
     */
    public String constructProvPageName(IdpCustomerApplications idpCustomerApplications, String operation) {
        String appName = idpCustomerApplications.getApplicationName().toLowerCase();
        appName = appName.replaceAll(" ", "_");
        String pagePath = PropertiesRegistry.getProperty("api.provisioning.page.include");
        return pagePath.formatted(appName, operation);
    }

    public Boolean isProvPageExists(String apiProvPage, String absolutePath) {
        Path pageUrlPath = Path.of(absolutePath);
        // Dropping the first character (normally a leading slash) keeps the page path relative,
        // because Path.resolve returns an absolute argument as-is; "/pages/x.jsp" under "/srv/web"
        // thus becomes "/srv/web/pages/x.jsp".
        Path provPagePath = Path.of(apiProvPage.substring(1));
        String pageUrl = pageUrlPath.resolve(provPagePath).toString();
        try {
            File file = new File(pageUrl);
            return file.exists();
        } catch (SystemException e) {
            LOGGER.debug("You don't have permissions to read the file: {}", apiProvPage);
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Credentials and attribute mappings are read through the authorization handler, while
     * provisioning details below are read straight from their own store.
     */
    public AppAdminCredentials getAppAdminCredentials(Long customerId, String appName) {
        return appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, appName);
    }

    public AppUserProvisioningDetails getAppProvisioningDetailsByAppName(Long customerId, String appName) {
        LOGGER.debug("UserProvisioningHandler getAppProvisioningDetailsByAppName: {}", appName);
        return appUserProvisioningDetailsDao.getAppUserProvisioningDetailsByAppName(customerId, appName);
    }

    public List<UserProvisioningAttrsMapping> getUserProvisioningAttributes(Long customerId, String appName) {
        return appAuthorizationHandler.getAPIAttributesMapping(customerId, appName);
    }

}
