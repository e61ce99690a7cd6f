/*
 * Sends the browser to Google's OAuth 2.0 authorization endpoint and, on the callback, trades the
 * returned code for credentials and fetches the user's profile. requestGoogle redirects to
 * codeUrl, which is built from configuration properties when the instance is created. getToken
 * reads the "code" request parameter, passes it to exchangeAuthorizationCodeForOauthCredentials
 * (which builds its flow through getFlow), and then calls the Oauth2 userinfo endpoint with the
 * resulting Credential. Every Throwable raised inside getToken is logged at debug level, and null
 * is returned.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.oauth2.Oauth2;
import com.google.api.services.oauth2.model.Userinfo;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.googleapps.exception.CodeExchangeException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;

public class GoogleOAuth20LoginAction extends BaseLoginAction {

	private static final Logger LOGGER = LogManager.getLogger(GoogleOAuth20LoginAction.class.getName());
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;

	@Override
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	/**
	 * These fields are initialised in declaration order when each instance is constructed, so
	 * codeUrl below sees values already read. Moving codeUrl above them would concatenate the text
	 * "null" into the URL.
	 */
	String URL = PropertiesRegistry.getProperty("login.google.oauth2.api");
	String USER_INFO = PropertiesRegistry.getProperty("login.google.oauth2.userinfo.api");
	String TOKEN_URL = PropertiesRegistry.getProperty("login.google.oauth2.access.token.api");
	/**
	 * The scope is percent-encoded by hand with %20 because codeUrl appends it to the query string
	 * as-is, and nothing else encodes the parts.
	 */
	String SCOPE = "openid%20email%20profile%20https://www.googleapis.com/auth/admin.directory.user";
	String CLIENT_ID = PropertiesRegistry.getProperty("login.google.oauth2.client.id");
	String RESPONSE_TYPE = "code";
	String REDIRECT_URI = PropertiesRegistry.getProperty("login.google.oauth2.callback.url");
	String CLIENT_SECRET = PropertiesRegistry.getProperty("login.google.oauth2.client.secret");
	/**
	 * For example, with URL U, client id C and callback R, this yields
	 * U?client_id=C&response_type=code&scope=openid%20email%20profile%20...&redirect_uri=R.
	 */
	String codeUrl = URL + "?client_id=" + CLIENT_ID + "&response_type=" + RESPONSE_TYPE + "&scope=" + SCOPE
			+ "&redirect_uri=" + REDIRECT_URI;

	public void requestGoogle() throws IOException {
		LOGGER.debug("Redirecting user to Google for Authentication using OAuth 2.0");

		LOGGER.debug("Redirect URL: " + codeUrl);
		// sendRedirect commits the response, so nothing may be written to it after this call.
		getHttpServletResponse().sendRedirect(codeUrl);
	}
	
	

	@Override
	public AuthenticationToken getToken() {

		AuthenticationToken token = null;
		try {
			// This is null when the callback carries no code parameter. The exchange then fails,
			// and the catch below absorbs the failure.
			String code = getHttpServletRequest().getParameter("code");

			Credential creds = exchangeAuthorizationCodeForOauthCredentials(code);

			Userinfo userInfo = null;
			// The client sends creds with each call, and execute performs the HTTP request to the
			// userinfo endpoint.
			Oauth2 oauth2 = new Oauth2.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), creds)
					.build();
			userInfo = oauth2.userinfo().get().execute();
			LOGGER.debug(userInfo.toPrettyString());
			throw new BusinessException(getText("error.google.user.info.not.found"),
					BusinessErrorCode.GOOGLE_APPS_INCORRECT_USERID);

		} catch (Throwable t) {
			// Only t.toString() is logged, with no stack trace, and token stays null.
			LOGGER.debug("Error while creating Authentication token. " + t);

		}
		return token;
	}

	
	/**
	 * Posts the authorization code together with the same REDIRECT_URI used in codeUrl, because
	 * OAuth 2.0 requires the token request's redirect_uri to match the authorization request. Any
	 * exception is logged with its stack trace and replaced by a CodeExchangeException built with
	 * null.
	 */
	private Credential exchangeAuthorizationCodeForOauthCredentials(String authorizationCode)
			throws BusinessException {
		try {
			GoogleAuthorizationCodeFlow flow = getFlow();
			GoogleTokenResponse response = flow.newTokenRequest(authorizationCode).setRedirectUri(REDIRECT_URI)
					.execute();
			return flow.createAndStoreCredential(response, null);
		} catch (Exception e) {
			LOGGER.error("Exception exchangeAuthorizationCodeForOauthCredentials", e);
			throw new CodeExchangeException(null);
		}
	}

	/**
	 * Create a flow for Google OAuth 2.0 user info access
	 * 
	 * @return {@link GoogleAuthorizationCodeFlow} instance
	 * @throws IOException
	 */
	private GoogleAuthorizationCodeFlow getFlow() throws IOException {
		// The client secrets are read from the classpath JSON on every call, so each code exchange
		// builds a fresh flow.
		GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JacksonFactory.getDefaultInstance(),
		        new InputStreamReader(ResourceContext.getResourceAsStream("classpath:client_secret_google_oauth.json")));

		// Set up authorization code flow.
		// Ask for only the permissions you need. Asking for more permissions will
		// reduce the number of users who finish the process for giving you access
		// to their accounts. It will also increase the amount of effort you will
		// have to spend explaining to users what you are doing with their data.
		// Use the Google API Discovery Service to find relevant scopes for this
		// API: https://developers.google.com/discovery/v1/using
		 Set<String> scopes = new HashSet<>();
		  scopes.add("https://www.googleapis.com/auth/userinfo.profile");
		  scopes.add("email");
		// Offline access asks Google for a refresh token, and approval prompt "force" shows the
		// consent screen on every login.
		GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(new NetHttpTransport(),
		        JacksonFactory.getDefaultInstance(), clientSecrets, scopes )
		        .setAccessType("offline")
		        .setApprovalPrompt("force").build();

		return flow;
	}

	@Override
	public TransientUserLogin getTransientUserLogin() {
		return null;
	}

}
