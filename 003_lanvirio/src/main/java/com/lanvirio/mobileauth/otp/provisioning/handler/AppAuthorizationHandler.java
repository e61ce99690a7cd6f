/*
 * Runs the OAuth authorization-code flow for an application on behalf of a customer, and manages
 * the stored admin credentials and user-provisioning attribute mappings behind it.
 * buildAuthorizationUrl uses the app's default OpenID Connect client credentials when the
 * credential handler returns them, and otherwise the customer's stored admin credentials. It
 * records a random state in the shared AppAuthorizationRegistry singleton, and
 * validateStateAndSaveToken must later be called with that state to exchange the code for tokens.
 * Tokens obtained with stored admin credentials are persisted through the DAO, while tokens from
 * default credentials are kept only on the registry's response object.
 */
package com.lanvirio.mobileauth.otp.provisioning.handler;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.AppAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserProvisioningAttrsMappingDao;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.AppAuthorizationRegistry;
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;
import com.lanvirio.mobileauth.otp.office365integration.Office365Handler;

import java.util.List;

import lombok.Setter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * AppAuthorization Handler.
 *
 */
public class AppAuthorizationHandler {

    private CustomerHandler customerHandler;
    private AppAdminCredentialsDao appAdminCredentialsDao;
    private UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao;
    private Office365Handler office365Handler;
    /**
     * Consulted first by both flow methods; a null result from it means the app has no default
     * OpenID Connect client, so the customer's stored admin credentials are used instead.
     */
    @Setter
    private DefaultAppCredentialHandler defaultAppCredentialHandler;
    @Setter
    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private static final Logger LOGGER = LogManager.getLogger(AppAuthorizationHandler.class.getName());

    /**
     * Returns a SUCCESS response carrying the authorization URL and its state; it throws
     * APPLICATION_NOT_CONFIGURED when neither default nor stored credentials exist for the app.
     */
    public AppAuthorizationResponse buildAuthorizationUrl(Long customerId, String appIdentifier) {
        LOGGER.debug("buildAuthorizationUrl customerId:{}, appId{}", customerId, appIdentifier);
        AppClientDefaultCredentials credentials = defaultAppCredentialHandler.getOpenIdConnectClientCredentials(appIdentifier);
        // The 16-character random state goes both into the URL and into the registry key, which is
        // how the later callback is matched back to this customer and app.
        String state = EncryptionUtils.generateRandomAlphaNumericKey(16);
        String authorizationUrl = "";
        if (credentials == null) {
            AppAdminCredentials appAdminCredentials = appAdminCredentialsDao.getAuthorizedAdminCredentials(customerId,
                    appIdentifier);
            if (appAdminCredentials == null) {
                throw new BusinessException(BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
            }
            // A redirect URL stored with the credentials takes precedence over the configured
            // callback; validateStateAndSaveToken computes the same value, because the OAuth code
            // exchange sends a redirect URI that must match the one used here.
            String url = appAdminCredentials.getRedirectUrl() != null ? appAdminCredentials.getRedirectUrl()
                    : getCallBackUrl();
            authorizationUrl = OauthUtility.getAuthorizationUrl(appAdminCredentials.getAuthEndpoint(),
                    appAdminCredentials.getClientId(), appAdminCredentials.getScope(), url, state);
        } else {
            authorizationUrl = OauthUtility.getAuthorizationUrl(credentials.getAuthorizeEndpoint(),
                    credentials.getClientId(), credentials.getScope(), getCallBackUrl(), state);
        }
        LOGGER.debug("buildAuthorizationUrl generated authorizationUrl:{}", authorizationUrl);
        AppAuthorizationResponse appAuthorizationResponse = new AppAuthorizationResponse();
        appAuthorizationResponse.setAppIdentifier(appIdentifier);
        appAuthorizationResponse.setCustomerId(customerId);
        appAuthorizationResponse.setAuthorizationUrl(authorizationUrl);
        appAuthorizationResponse.setStatus(AdminAPIStatus.SUCCESS.toString());
        appAuthorizationResponse.setState(state);
        // Registering the response under the state lets validateStateAndSaveToken recover the
        // customer id and app identifier; that method fails with an ERROR status if this step was
        // skipped.
        AppAuthorizationRegistry.getInstance().addState(state, appAuthorizationResponse);
        return appAuthorizationResponse;
    }


    /**
     * Looks up the response registered by buildAuthorizationUrl for this state, re-chooses the
     * same credential source, exchanges the code at the token endpoint, and stores the resulting
     * tokens according to that source.
     */
    public AppAuthorizationResponse validateStateAndSaveToken(String code, String state) throws JSONException {
        LOGGER.debug("validateStateAndSaveToken code:{}, state:{}", code, state);
        AppAuthorizationResponse appAuthorizationResponse = AppAuthorizationRegistry.getInstance()
                .getAppAuthorizationResponseForState(state);

        // An unknown state yields a bare ERROR response with no customer or app set, and no token
        // exchange is attempted.
        if (appAuthorizationResponse == null) {
            appAuthorizationResponse = new AppAuthorizationResponse();
            appAuthorizationResponse.setStatus(AdminAPIStatus.ERROR.toString());
        } else {
            // Credentials are resolved again from the stored app identifier rather than carried
            // over, so the branch taken here mirrors the one in buildAuthorizationUrl as long as
            // the default credentials have not changed in between.
            AppClientDefaultCredentials defaultCredentials = defaultAppCredentialHandler.getOpenIdConnectClientCredentials(appAuthorizationResponse.getAppIdentifier());
            String tokenResponse = null;
            AppAdminCredentials appAdminCredentials = null;
            if (defaultCredentials == null) {
                appAdminCredentials = appAdminCredentialsDao.getAuthorizedAdminCredentials(appAuthorizationResponse.getCustomerId(),
                        appAuthorizationResponse.getAppIdentifier());

                String url = appAdminCredentials.getRedirectUrl() != null ? appAdminCredentials.getRedirectUrl()
                        : getCallBackUrl();
                tokenResponse = OauthUtility.exchangeAuthorizationCodeForToken(code,
                        appAdminCredentials.getTokenEndpoint(), appAdminCredentials.getClientId(),
                        appAdminCredentials.getClientSecret(), url);

                // The response's app identifier is replaced with the app name held on the stored
                // credentials.
                appAuthorizationResponse.setAppIdentifier(appAdminCredentials.getAppName());
            } else {
                tokenResponse = OauthUtility.exchangeAuthorizationCodeForToken(code,
                        defaultCredentials.getTokenEndpoint(), defaultCredentials.getClientId(),
                        defaultCredentials.getClientSecret(), getCallBackUrl());
            }
            // This parse is outside the try block, so a body that is not a JSON object propagates
            // as JSONException to the caller.
            JSONObject json = new JSONObject(tokenResponse);
            // A missing token key inside this block is only logged; the response is still
            // returned, with whatever fields were set before the failing key.
            try {
                if (defaultCredentials == null) {
                    // refresh_token is read first, so if it is absent getString throws before the
                    // access token is set and before updateAdminCredentials runs, and nothing is
                    // persisted.
                    appAdminCredentials.setRefreshToken(json.getString("refresh_token"));
                    // The access token is kept on the stored credentials as the authorization
                    // header value, with the refresh token saved alongside it.
                    appAdminCredentials.setAuthorizationHeaderValue(json.getString("access_token"));
                    appAdminCredentialsDao.updateAdminCredentials(appAdminCredentials);
                    AppAuthorizationRegistry.getInstance().removeState(state);
                } else {
                    // Tokens for default credentials are not written to the database; they exist
                    // only on this response object held in the registry under the state.
                    appAuthorizationResponse.setAccessToken(json.getString("access_token"));
                    LOGGER.info("Received access token");
                    appAuthorizationResponse.setRefreshToken(json.getString("refresh_token"));
                    if (json.has("expires_in")) {
                        int expiresIn = json.getInt("expires_in");
                        // expires_in is in seconds and is converted to whole minutes rounding
                        // down, so 3599 becomes 59 minutes, 3600 becomes 60, and a value under 60
                        // adds 0 minutes to the current timestamp.
                        appAuthorizationResponse.setExpiresOn(Utility.addMinutesToTimestamp(Utility.getCurrentTimestamp(), Math.floorDiv(expiresIn, 60)));
                    }
                    AppAuthorizationRegistry.getInstance().addState(state, appAuthorizationResponse);
                }
            } catch (JSONException jsonException) {
                LOGGER.error(jsonException.getMessage(), jsonException);
            }
        }
        AppAuthorizationRegistry.getInstance().addState(state, appAuthorizationResponse);
        return appAuthorizationResponse;
    }

    /**
     * Overload keyed by a string admin id; the one below takes a numeric id and does not log.
     */
    public AppAdminCredentials loadAdminCredentialsFromDb(String appAdminId, Long customerId) {
        LOGGER.debug("AppAdminCredentials - loadAdminCredentialsFromDb:{}, customerId:{} " , appAdminId, customerId);
        AppAdminCredentials appCredentials = appAdminCredentialsDao.loadAdminCredentials(appAdminId, customerId);
        LOGGER.debug("AppAdminCredentials - CredentialsFromDb");
        return appCredentials;
    }

    public AppAdminCredentials loadAdminCredentialsFromDb(Long id, Long customerId) {
        return appAdminCredentialsDao.loadAdminCredentials(id, customerId);
    }

    /**
     * Upsert keyed by customer id and app name: existing credentials for that pair are updated,
     * otherwise a new record is stored.
     */
    public void createAppAdminCredentials(AppAdminCredentials adminCredentials) throws BusinessException,
            SystemException {
        LOGGER.debug("AppAuthorizationHandler createAppAdminCredentials -" + adminCredentials.toString());
        if (appAdminCredentialsDao.isAdminCredentialsExistForCustomer(adminCredentials.getCustomerId(),
                adminCredentials.getAppName())) {
            LOGGER.debug("AppAuthorizationHandler createAppAdminCredentials - update admin email for this app");
            appAdminCredentialsDao.updateAdminCredentials(adminCredentials);
        } else {
            LOGGER.debug("AppAuthorizationHandler createAppAdminCredentials - save new admin email for this app");
            appAdminCredentialsDao.storeAdminCredentials(adminCredentials);
        }
    }

    /**
     * Unlike createAppAdminCredentials, this inserts without checking whether credentials already
     * exist for the customer and app.
     */
    public void storeAdminCredentials(AppAdminCredentials adminCredentials) {
        appAdminCredentialsDao.storeAdminCredentials(adminCredentials);
    }

    public void updateAdminCredentialsRefreshToken(AppAdminCredentials adminCredentials) {
        appAdminCredentialsDao.updateAdminCredentialsRefreshToken(adminCredentials);
    }

    /**
     * Looks up credentials for the customer first and, if none are found, retries using the
     * customer's superadmin id in the customer-id position; it may still return null.
     */
    public AppAdminCredentials getAuthorizedAdminCredentials(Long customerId, String appName)
            throws BusinessException, SystemException {
        LOGGER.debug("AppAdminCredentials - getAuthorizedAdminCredentials - " + appName);
        AppAdminCredentials appCredentials = appAdminCredentialsDao.getAuthorizedAdminCredentials(customerId,
                appName);

        if (ObjectUtils.equals(appCredentials, null)) {
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            appCredentials = appAdminCredentialsDao.getAuthorizedAdminCredentials(customer.getSuperadminId(),
                    appName);
        }
        if (appCredentials != null) {
            CustomerKeysRegistry.getKey(customerId, "TOKEN");
            if (ObjectUtils.notEqual(appCredentials.getRefreshToken(), null)) {
                LOGGER.debug("AppAuthorizationHandler getAuthorizedAdminCredentials encrypted refresh token present");
                LOGGER.debug("AppAdminCredentials - getAuthorizedAdminCredentials - refresh token present");
                appCredentials.setRefreshToken(appCredentials.getRefreshToken());
            }
            LOGGER.debug("AppAdminCredentials - getAuthorizedAdminCredentials - " + appCredentials);
        }
        return appCredentials;
    }

    /**
     * Names are compared case-insensitively and appName must not be null. "Active Directory" is
     * answered from the customer's default LDAP configuration, "CustomApp" and "BigCommerce"
     * always report true without a database lookup, and any other name is checked through the DAO.
     */
    public Boolean isAdminCredentialExistForCustomer(Long customerId, String appName)
            throws BusinessException, SystemException {
        LOGGER.debug("AppAuthorizationHandler isAdminCredentialExistForCustomer-" + appName);
        Boolean adminCredentialExists = false;
        if (appName.equalsIgnoreCase("Active Directory")) {
            LOGGER.info("App Name: Active Directory");
            CustomerLdapConfiguration defaultConfig = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
            if (defaultConfig != null) {
                return true;
            }
            return false;

            // Custom app type
        } else if (appName.equalsIgnoreCase("CustomApp") || appName.equalsIgnoreCase("BigCommerce")) {
            LOGGER.info("App Type selected: {}", appName);
            return true;
        } else {
            return appAdminCredentialsDao.isAdminCredentialsExistForCustomer(customerId, appName);
        }

    }

    public void deleteAppCredentialsForAppName(Long customerId, String appName)
            throws BusinessException, SystemException {
        LOGGER.debug("AppAuthorizationHandler deleteAppCredentialsForAppName");
        appAdminCredentialsDao.deleteAppCredentialsForAppName(customerId, appName);
    }

    public AppAdminCredentials getAppsAdminCredentialsForDomain(String appDomainName)
            throws SystemException {
        return appAdminCredentialsDao.loadAdminCredentialsForDomain(appDomainName);
    }

    public List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId, String appName) {
        return userProvisioningAttrsMappingDao.getUserProvisioningAttributes(customerId, null, appName);
    }

    public void saveUserProvisioningAttrsMapping(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList,
                                                 Long customerId, String appName, Long appConfigId) {
        LOGGER.debug("saveUserProvisioningAttrsMapping list size - {}", userProvisioningAttrsMappingList.toString());
        userProvisioningAttrsMappingDao.addUserProvisioningAttributes(userProvisioningAttrsMappingList, customerId,
                appName, appConfigId);
    }

    public void setAppAdminCredentialsDao(AppAdminCredentialsDao appAdminCredentialsDao) {
        this.appAdminCredentialsDao = appAdminCredentialsDao;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setUserProvisioningAttrsMappingDao(UserProvisioningAttrsMappingDao userProvisioningAttrsMappingDao) {
        this.userProvisioningAttrsMappingDao = userProvisioningAttrsMappingDao;
    }

    public void setOffice365Handler(Office365Handler office365Handler) {
        this.office365Handler = office365Handler;
    }

    /**
     * The property is read on every call; this URL is the redirect used with default credentials
     * and with stored credentials that have no redirect URL of their own.
     */
    public String getCallBackUrl() {
        return PropertiesRegistry.getProperty("app.oauth.verification.url");
    }

}
