/*
 * Drives the OAuth authorization of a Google Apps administrator for a customer.
 * checkForValidCredentials registers a fresh state in the shared GoogleAppsAuthzStateRegistry. It
 * then returns a refresh-token credential when stored credentials exist and their admin email
 * matches the request; otherwise it returns REQUIRES_AUTHZ with an authorization URL carrying that
 * state. verifyAndSaveCredentials handles the return: it resolves the state back to a customer and
 * admin, exchanges the code, and saves the refresh token only when the signed-in email equals the
 * registered one. The registry instance must be created first, because both paths call getInstance
 * directly.
 */
package com.lanvirio.mobileauth.otp.googleapps.handler;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.services.oauth2.model.Userinfo;
import com.lanvirio.mobileauth.otp.dao.GoogleAppsAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsAuthStatus;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialRequest;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.googleapps.exception.GetCredentialsException;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GoogleAppsCredentialHandler {

	private final static Logger LOGGER = LogManager.getLogger(GoogleAppsCredentialHandler.class.getName());
	
	private String clientSecretsLocation;
	
	private String redirectUrl;

	private GoogleAppsAdminCredentialsDao googleAppsAdminCredentialsDao;

	private AppAuthorizationHandler appAuthorizationHandler;
	// check for stored google admin credentials, otherwise request authorization
	public GoogleAppsCredentialResponse checkForValidCredentials(GoogleAppsCredentialRequest request) throws BusinessException, SystemException {
		String googleAppsAdminEmail = request.getAdministratorEmail();
		// Long.valueOf throws NumberFormatException if the customer id is not numeric.
		Long customerId = Long.valueOf(request.getCustomerId());

		// The state is registered on every call, before stored credentials are checked, and is
		// used only in the authorization URL built at the end.
		String state = storeState(customerId, googleAppsAdminEmail);
		LOGGER.debug("checkForValidCredentials for request; {}", request);
		GoogleAppsCredentialResponse response = new GoogleAppsCredentialResponse(request.getCustomerId(), googleAppsAdminEmail);

		GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation, redirectUrl);
		// Throws Get credentials exception;
		try {
		// Looked up under the app name "Google Apps", the same name verifyAndSaveCredentials saves
		// under.
		AppAdminCredentials googleAppsCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId,"Google Apps");
		
		// If credentials are not present in db
		if(googleAppsCredentials == null || googleAppsCredentials.getStatusKey() == null) {
			LOGGER.debug("checkForValidCredentials for request; {}, credentials DO NOT exist in db - request authorization", request);
		}else {
			// try to create a credential with a refresh token
			GoogleCredential credential = googleAppsUtility.createCredentialWithRefreshToken(googleAppsCredentials.getRefreshToken());
			String customerID = request.getCustomerId();
			// A second lookup for the same customer supplies the stored admin email compared
			// below.
			GoogleAppsCredentialRequest googleRequest = getGoogleAppsAdminCredentialsForCustomer(Long.parseLong(customerID));
			String adminEmailDB = googleRequest.getAdministratorEmail();
		 
			// The case-insensitive comparison here only decides what is logged; the return
			// decision is made below.
			if(googleAppsAdminEmail.equalsIgnoreCase(adminEmailDB)) {
				LOGGER.debug("checkForValidCredentials for request; {}, credentials exist in db", request);
				LOGGER.debug("administrator email: {}", request.getAdministratorEmail());
				LOGGER.debug("googleAppsAdminEmail: {}", googleAppsAdminEmail);
			} else {
				LOGGER.debug("credentials DO NOT match - request authorization");
			}
			
			if (credential != null && googleAppsAdminEmail.equalsIgnoreCase(adminEmailDB)) {
				LOGGER.debug("checkForValidCredentials for request; {}, credentials are valid when created with a refresh token", request);
				response.setGoogleCredential(credential);
				return response;
			}
		}
		} catch (GetCredentialsException e) {
			// The exception is logged and not rethrown, so the caller still gets an authorization
			// URL.
			LOGGER.error(e.getMessage(),e);
		}
		// Reached when there are no stored credentials, the emails differ, no credential was
		// built, or GetCredentialsException was thrown.
		response.setStatus(GoogleAppsAuthStatus.REQUIRES_AUTHZ);
		response.setAuthorizationUrl(googleAppsUtility.getAuthorizationUrl(googleAppsAdminEmail, state));
		return response;
	}
	
	public GoogleAppsCredentialResponse verifyAndSaveCredentials(GoogleAppsCredentialRequest request) throws BusinessException, SystemException {
		LOGGER.debug("verifyAndSaveCredentials for request: {}", request);
		// The request state must be one registered by storeState; an unknown or already removed
		// state throws GOOGLE_APPS_NO_REQUEST_ASSOCIATED_ERROR.
		AppAdminCredentials adminCredentialsFromRegistry = getAdminCredentialsForState(request.getState());
		if(adminCredentialsFromRegistry==null) {
			throw new BusinessException(BusinessErrorCode.GOOGLE_APPS_NO_REQUEST_ASSOCIATED_ERROR);
		}
		// Customer id and admin email come from the registry entry, not from the request.
		String customerIdStr = adminCredentialsFromRegistry.getCustomerId().toString();
		String googleAppsAdminEmail = adminCredentialsFromRegistry.getAppAdminUsername();
		GoogleAppsCredentialResponse response = new GoogleAppsCredentialResponse(customerIdStr, googleAppsAdminEmail);
	
		String adminUserId = StringUtils.EMPTY;
		GoogleAppsUtility googleAppsUtility = new GoogleAppsUtility(clientSecretsLocation, redirectUrl);
		// The code is exchanged for OAuth credentials, and the user info email tells who actually
		// signed in.
		Credential credentials = googleAppsUtility.exchangeAuthorizationCodeForOauthCredentials(request.getCode());
		Userinfo userInfo = googleAppsUtility.getUserInfo(credentials);
		adminUserId = userInfo.getEmail();
	
		LOGGER.debug("verifyAndSaveCredentials adminUserId: {}, request user id: {}",adminUserId, googleAppsAdminEmail);

		if(StringUtils.equals(adminUserId, googleAppsAdminEmail)) {
			LOGGER.debug("verifyAndSaveCredentials adminUserId and request user id are same, so continue");
			// Without a refresh token nothing is saved and the flow falls through to a new
			// authorization URL.
			if(credentials.getRefreshToken() != null) {
				LOGGER.debug("verifyAndSaveCredentials adminUserId: {}, refresh token is not null, so continue", adminUserId);
				// The state is removed only on this success path; on the other paths it stays and
				// a new one is registered below.
				GoogleAppsAuthzStateRegistry.getInstance().removeState(request.getState());
				LOGGER.debug("verifyAndSaveCredentials create new google apps credentials for admin user : {}", adminUserId);
				// The record holds the refresh token and the domain derived from the signed-in
				// email; the status key set next is what checkForValidCredentials requires to be
				// non-null.
				AppAdminCredentials adminCredentials = new AppAdminCredentials(Long.valueOf(customerIdStr), "Google Apps", adminUserId,  credentials.getRefreshToken(), "oauth", Utility.getDomainNameFromUsername(adminUserId));
				adminCredentials.setStatusKey("User&Group");
				appAuthorizationHandler.createAppAdminCredentials(adminCredentials);
				LOGGER.debug("verifyAndSaveCredentials successfully saved/updated token for user: {}", googleAppsAdminEmail);
				response.setGoogleCredential(credentials);
				return response;
			}
			// Only reached when the emails match but no refresh token came back.
			LOGGER.debug("verifyAndSaveCredentials adminUserId and request user id are different, process login again");
		}
		// A new state is registered for the retry, while the URL uses the request's administrator
		// email.
		String authUrl = googleAppsUtility.getAuthorizationUrl(request.getAdministratorEmail(), storeState(Long.valueOf(customerIdStr), googleAppsAdminEmail));
		LOGGER.debug("verifyAndSaveCredentials status set to REQUIRES-AUTH with authorization url: {}", authUrl);
		response.setStatus(GoogleAppsAuthStatus.REQUIRES_AUTHZ);
		response.setAuthorizationUrl(authUrl);

		return response;
	}

	/**
	 * Generates a UUID as the state key and registers an entry holding only the customer id and
	 * admin username.
	 */
	private String storeState(Long customerId,String adminUserId) {

		String state = TransactionalUUID.getUUIDAsString();

		AppAdminCredentials adminCredentials = new AppAdminCredentials();
		adminCredentials.setCustomerId(customerId);
		adminCredentials.setAppAdminUsername(adminUserId);
		GoogleAppsAuthzStateRegistry.getInstance().addState(state, adminCredentials);
		return state;

	}

	private AppAdminCredentials getAdminCredentialsForState(String state) {

		AppAdminCredentials adminCredentials = GoogleAppsAuthzStateRegistry.getInstance().getAdminCredentialsForState(state);
		return adminCredentials;

	}
	
	public AppAdminCredentials getGoogleAppsAdminCredentialsForDomain(String domain) throws SystemException {
		return appAuthorizationHandler.getAppsAdminCredentialsForDomain(domain);	
	}
	
	/**
	 * Returns null when no authorized record exists; otherwise copies customer id (as a string)
	 * and admin username into a request object.
	 */
	public GoogleAppsCredentialRequest getGoogleAppsAdminCredentialsForCustomer(Long customerId) throws SystemException {
		
		AppAdminCredentials appAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, "Google Apps");
		
		if (appAdminCredentials!=null) {
			GoogleAppsCredentialRequest credentialRequest = new GoogleAppsCredentialRequest();
			credentialRequest.setCustomerId(appAdminCredentials.getCustomerId().toString());
			credentialRequest.setAdministratorEmail(appAdminCredentials.getAppAdminUsername());
			return credentialRequest;
		}
		return null;
	}
	
	/**
	 * Goes straight to the DAO rather than through appAuthorizationHandler.
	 */
	public void deleteGoogleAppsAdminCredentials(long customerId, String customerEmail) {
		LOGGER.debug("Deleting Google Apps Admin Credentials");
		googleAppsAdminCredentialsDao.deleteGoogleAppsAdminCredentials(customerId, customerEmail);
	}
	
	/**
	 * Returns the configured redirect URL whatever the arguments.
	 */
	private String getCustomerRedirectUrl(String customerId, String googleAdministratorEmail) {
		return redirectUrl;
	}
	
	public Boolean isAdminCredentialExistForCustomer(Long customerId) throws BusinessException, SystemException {
		Boolean isAdminAuthorized = appAuthorizationHandler
				.isAdminCredentialExistForCustomer(customerId, "Google Apps");

		return isAdminAuthorized;
	}
	
	public void setGoogleAppsAdminCredentialsDao(GoogleAppsAdminCredentialsDao googleAppsAdminCredentialsDao) {
		this.googleAppsAdminCredentialsDao = googleAppsAdminCredentialsDao;
	}
	
	public void setClientSecretsLocation(String clientSecretsLocation) {
		this.clientSecretsLocation = clientSecretsLocation;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
		this.appAuthorizationHandler = appAuthorizationHandler;
	}

}
