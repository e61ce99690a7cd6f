/*
 * Drives the OAuth authorization-code flow that stores a Salesforce refresh token per customer
 * administrator, and later turns that token into an access token. checkForValidCredentials
 * registers a fresh random state in the shared SalesforceAuthzStateRegistry and looks up saved
 * credentials; when none match, it returns REQUIRES_AUTHZ with an authorization URL carrying that
 * state. The callback goes to verifyAndCreateExchangeAuthzCodeWithTokenUrl, which resolves the
 * state, exchanges the code and hands the token response to verifyAndSaveCredentials to persist
 * the refresh token. The registry instance must already exist, and both setters must run before
 * any call.
 */
package com.lanvirio.mobileauth.otp.salesforce.handler;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAuthzStatus;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceCredentialRequest;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceCredentialResponse;
import com.lanvirio.mobileauth.otp.salesforce.utils.SalesforceUtility;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class SalesforceCredentialHandler {
    private static final Logger LOGGER = LogManager.getLogger(SalesforceCredentialHandler.class.getName());
    private String clientSecretsLocation;
    private AppAuthorizationHandler appAuthorizationHandler;

    public SalesforceCredentialResponse checkForValidCredentials(SalesforceCredentialRequest request, HttpServletRequest httpRequest) throws BusinessException, SystemException {
        String salesforceAdminEmail = request.getAdministratorEmail();
        // Long.valueOf throws NumberFormatException for a non-numeric customer id, before any
        // state is registered.
        Long customerId = Long.valueOf(request.getCustomerId());
        // A state is registered on every call, even when credentials turn out to exist and the URL
        // is never returned.
        String state = storeState(customerId, salesforceAdminEmail);

        LOGGER.debug("checkForValidCredentials for request; {}", request.toString());
        SalesforceCredentialResponse response = new SalesforceCredentialResponse(request.getCustomerId(), salesforceAdminEmail);
        SalesforceUtility salesforceUtility = new SalesforceUtility(clientSecretsLocation);
        AppAdminCredentials salesforceCredentials = appAuthorizationHandler.loadAdminCredentialsFromDb(salesforceAdminEmail, customerId);
        LOGGER.debug("SalesforceAuthorizationService - CredentialsFromDb");

        // Credentials count only when a record exists for this email and customer and its username
        // equals the requested email ignoring case, e.g. a stored "ADMIN" matches a requested
        // "admin".
        if (salesforceCredentials != null && salesforceCredentials.getAppAdminUsername().equalsIgnoreCase(salesforceAdminEmail)) {
            response.setStatus(SalesforceAuthzStatus.SUCCESS);
        } else {
            LOGGER.debug("checkForValidCredentials for request; {}, credentials DO NOT exist in db - request authorization");
            response.setStatus(SalesforceAuthzStatus.REQUIRES_AUTHZ);
            // The state is appended with a leading &, so the base URL from SalesforceUtility must
            // already have a query string.
            response.setAuthorizationUrl(salesforceUtility.getAuthorizationUrl() + "&state=" + state);
            // The same state is also kept in the HTTP session under the attribute name state;
            // getSession creates a session if none exists.
            httpRequest.getSession().setAttribute("state", state);
        }
        return response;
    }

    public SalesforceCredentialResponse verifyAndCreateExchangeAuthzCodeWithTokenUrl(SalesforceCredentialRequest request) throws BusinessException, SystemException {
        LOGGER.debug("verifyandCreateExchangeAuthzCodeWithTokenUrl for request: {}" + request.toString());
        AppAdminCredentials adminCredentialsFromRegistry = getAdminCredentialsForState(request.getState());

        // An unknown state means no authorization was started through checkForValidCredentials, so
        // the code is never exchanged.
        if (adminCredentialsFromRegistry == null) {
            throw new BusinessException(BusinessErrorCode.SALESFORCE_NO_REQUEST_ASSOCIATED_ERROR);
        }
        SalesforceUtility salesforceUtility = new SalesforceUtility(clientSecretsLocation);
        String response = salesforceUtility.exchangeAuthorizationCodeForToken(request.getCode());
        // verifyAndSaveCredentials resolves the same state again, so the entry must still be
        // registered at that point.
        SalesforceCredentialResponse authResponse = verifyAndSaveCredentials(response, request);
        return authResponse;
    }

    //Check for invalid salesforce credentials and save valid salesforce credentials for new Admin.
    public SalesforceCredentialResponse verifyAndSaveCredentials(String responseBody, SalesforceCredentialRequest request) throws BusinessException, SystemException {
        LOGGER.debug("verifyandsavecredentials for new salesforce admin - " + request.toString());
        AppAdminCredentials adminCredentialsFromRegistry = getAdminCredentialsForState(request.getState());

        if (adminCredentialsFromRegistry == null) {
            throw new BusinessException(BusinessErrorCode.SALESFORCE_NO_REQUEST_ASSOCIATED_ERROR);
        }

        // Customer and administrator come from the registry entry, not from the request, so the
        // callback only needs to carry the state and the code.
        String customerIdStr = adminCredentialsFromRegistry.getCustomerId().toString();
        String salesforceAdminEmail = adminCredentialsFromRegistry.getAppAdminUsername();

        SalesforceCredentialResponse response = new SalesforceCredentialResponse();
        try {
            // Any failure in this block is rethrown as a SystemException with INVALID_DATA_FORMAT,
            // including a body that is not JSON, a missing refresh_token and a BusinessException
            // from the save.
            JSONObject json = new JSONObject(responseBody);
            // Stored under the app name Salesforce with type oauth; the refresh token is the only
            // value taken from the token response.
            AppAdminCredentials adminCredentials = new AppAdminCredentials(Long.valueOf(customerIdStr), "Salesforce",
                    salesforceAdminEmail, json.getString("refresh_token"), "oauth", null);
            appAuthorizationHandler.createAppAdminCredentials(adminCredentials);
            response.setStatus(SalesforceAuthzStatus.SUCCESS);
            return response;
        } catch (Throwable e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
        }
    }

    private String storeState(Long customerId, String adminUserId) {
        // Each call yields a new UUID string, so two checks for the same administrator leave two
        // separate registry entries.
        String state = TransactionalUUID.getUUIDAsString();
        AppAdminCredentials adminCredentials = new AppAdminCredentials();
        adminCredentials.setCustomerId(customerId);
        adminCredentials.setAppAdminUsername(adminUserId);
        SalesforceAuthzStateRegistry.getInstance().addState(state, adminCredentials);
        return state;
    }

    private AppAdminCredentials getAdminCredentialsForState(String state) {
        AppAdminCredentials adminCredentials = SalesforceAuthzStateRegistry.getInstance().getAdminCredentialsForState(state);
        return adminCredentials;
    }

    /**
     * Checks by customer id and the app name Salesforce only.
     */
    protected Boolean isAdminCredentialExistForCustomer(Long customerId) throws BusinessException, SystemException {
        Boolean isAdminAuthorized = this.appAuthorizationHandler.isAdminCredentialExistForCustomer(customerId, "Salesforce");
        return isAdminAuthorized;
    }

    public JSONObject exchangeRefreshTokenWithAccessToken(Long customerId) throws BusinessException, SystemException {
        LOGGER.debug("exchangeRefreshTokenWithAccessToken");
        // Loads the stored Salesforce credentials for the customer and passes their refresh token
        // to SalesforceUtility; the token JSON is returned as is, and SalesforceUsersHandler reads
        // access_token and instance_url from it.
        AppAdminCredentials salesforceAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, "Salesforce");
        SalesforceUtility salesforceUtility = new SalesforceUtility(clientSecretsLocation);
        JSONObject response = salesforceUtility.exchangeRefreshTokenForAccessToken(salesforceAdminCredentials.getRefreshToken());
        return response;
    }

    public void setClientSecretsLocation(String clientSecretsLocation) {
        this.clientSecretsLocation = clientSecretsLocation;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

}
