/*
 * Signs a user in through Yahoo's OAuth endpoints in two calls. getCodeRequest builds the
 * authorization URL that starts the flow. getTokenFromCode then swaps the returned code for an
 * access token and uses the GUID from that response to fetch the profile JSON. It returns an
 * OAuth2ClientData that carries the token, a SocialAppUserData record holding the encrypted token,
 * and a flat map of profile fields. getUserIdentifier reads the "email" entry of that map, so it
 * needs the map from a finished getTokenFromCode.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.yahoo.SocialProfileDataYahoo;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;

/**
 * The type Yahoo.
 */
public class Yahoo implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(Yahoo.class.getName());
	private static final String AUTHORIZE_ENDPOINT = "https://api.login.yahoo.com/oauth2/request_auth";
	private static final String TOKEN_ENDPOINT = "https://api.login.yahoo.com/oauth2/get_token";
	private static final String GET_GUID_ENDPOINT = "https://social.yahooapis.com/v1/me/guid";
	/**
	 * Base of the profile URL; getTokenFromCode appends the user's GUID and "/profile?format=json"
	 * to it.
	 */
	private static final String GET_USER_INFO_ENDPOINT = "https://social.yahooapis.com/v1/user/";
	/**
	 * Returned by getAppProviderName and stored under "appName" in the map that getTokenFromCode
	 * returns.
	 */
	private final String APP_PROVIDER_NAME = "yahoo_oauth";

	/**
	 * Returns only the client id and the authorization URI; the token fields stay null until
	 * getTokenFromCode runs.
	 */
	@Override
	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
			String state, String loginHint) {
		try {
			OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT).setClientId(clientId)
					.setRedirectURI(redirectUri).setResponseType("code")
					.setScope("")
					.setState(state)
					.buildQueryMessage();
			String locationUri = request.getLocationUri();
			String nonce = "&nonce=YihsFwGKgt3KJUhkd5m1";
			LOGGER.debug("Yahoo OAuth CODE request generated: {}", request.getLocationUri());
			OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, request.getLocationUri(), null, null,
					null);
			return oAuth2ClientData;

		} catch (OAuthSystemException e) {
			LOGGER.error("Exception occurred while generating the Yahoo OAuth Request. ");
			// The message is looked up through Messages using the error code's description as the
			// key.
			throw new SystemException(
					Messages.getMessageFromKey(
							SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);

		}

	}

	/**
	 * Makes two HTTP calls in a fixed order, because the profile URL needs the GUID and the bearer
	 * token from the first response.
	 */
	@Override
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri,
			String code, String tokenCode) {
		try {
			// These form fields make up the authorization-code grant, with the client secret sent
			// in the request body.
			ArrayList<NameValuePair> postParameters = new ArrayList<>();
			postParameters.add(new BasicNameValuePair("client_id", clientId));
			postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
			postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
			postParameters.add(new BasicNameValuePair("code", code));
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
			LOGGER.debug("postParameters prepared for token request.");
			String responseoftokenxoauth = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters,
					ContentType.APPLICATION_FORM_URLENCODED, null);
			LOGGER.debug("responseoftokenxoauth received.");
			// Each top-level JSON value is read as a string; only access_token, token_type and
			// xoauth_yahoo_guid are used afterwards.
			HashMap<String, String> responseMap = new Gson().fromJson(responseoftokenxoauth,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, null, null, responseMap.get("access_token"),
					responseMap.get("token_type"));

			// For example, a GUID of "ABC" gives the base URL plus "ABC/profile?format=json". If
			// the key is absent, string concatenation inserts "null".
			String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + responseMap.get("xoauth_yahoo_guid")
					+ "/profile?format=json";
			LOGGER.debug("getUserInfoEndpoint with Xoauth_yahoo_guid: {}", getUserInfoEndpoint);

			HashMap<String, String> headerParams = new HashMap<String, String>();
			headerParams.put("Authorization", "Bearer " + responseMap.get("access_token"));
			headerParams.put("Content-Type", "application/json");
			LOGGER.debug("user endpoint header set.");
			String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(getUserInfoEndpoint, headerParams);
			LOGGER.debug("Response JSON: {}", userinfoResponse);
			// The getters below expect a profile, an image and at least one email. An empty emails
			// list throws IndexOutOfBoundsException, which the SystemException catch does not
			// handle.
			SocialProfileDataYahoo	socialdatafromyahoo = new Gson().fromJson(userinfoResponse, SocialProfileDataYahoo.class);

			// Builds the record before the map so that the encrypted token and the raw profile
			// JSON travel with the result.
			SocialAppUserData socialAppUserData = saveSocialAppUserData(userinfoResponse, socialdatafromyahoo,
					oAuth2ClientData, tokenCode);

			HashMap<String, String> returnableValues = new HashMap<>();
			returnableValues.put("profilePic", socialdatafromyahoo.getProfile().getImage().getImageUrl());
			// The email is the handle of the first entry in the profile's emails list.
			returnableValues.put("email", socialdatafromyahoo.getProfile().getEmails().get(0).getHandle());
			returnableValues.put("firstName", socialdatafromyahoo.getProfile().getGivenName());
			returnableValues.put("lastName", socialdatafromyahoo.getProfile().getFamilyName());
			returnableValues.put("username", socialdatafromyahoo.getProfile().getNickname());
			returnableValues.put("profileUrl", socialdatafromyahoo.getProfile().getProfileUrl());
			returnableValues.put("userid", socialdatafromyahoo.getProfile().getGuid());
			returnableValues.put("appName", getAppProviderName());
			LOGGER.debug("Returning Values: {}", returnableValues);
			oAuth2ClientData.setIsUserDataAvailable(true);
			oAuth2ClientData.setSocialAppUserData(socialAppUserData);
			oAuth2ClientData.setRequestData(returnableValues);
			LOGGER.debug("RETURNING DATA: {}", oAuth2ClientData);
			return oAuth2ClientData;

		} catch (SystemException e) {
			LOGGER.error("An error occurred while getting the Yahoo OAuth TOKEN.", e);
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error",
					"error_description");
			throw new SystemException(
					"An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);

		}
	}


	/**
	 * Fills and returns a new SocialAppUserData object; this method makes no storage call, and the
	 * caller attaches the object to OAuth2ClientData.
	 */
	public SocialAppUserData saveSocialAppUserData(String userinfoResponse,
			SocialProfileDataYahoo socialdatafromyahoo, OAuth2ClientData oAuth2ClientData, String tokenCode) {
		try{

			SocialAppUserData socialAppUserData = new SocialAppUserData();
			String tokenDecrypted = oAuth2ClientData.getToken();

			// The token and tokenCode are passed to EncryptionUtils.encrypt, and only the result
			// is kept in the record.
			String accessTokenEncrypted = EncryptionUtils.encrypt(tokenDecrypted, tokenCode);
			socialAppUserData.setAppUserid(socialdatafromyahoo.getProfile().getGuid());
			// Given and family names are joined by one space, so "Ana" and "Lee" become "Ana Lee";
			// a null part prints as "null".
			socialAppUserData.setAppUsername(
					socialdatafromyahoo.getProfile().getGivenName() + " "
							+ socialdatafromyahoo.getProfile().getFamilyName());
			socialAppUserData.setAppUserEmail(socialdatafromyahoo.getProfile().getEmails().get(0).getHandle());
			socialAppUserData.setAccessToken(accessTokenEncrypted);
			// The fixed label here is "Yahoo", which differs from the "yahoo_oauth" name returned
			// by getAppProviderName.
			socialAppUserData.setIdentityProvider("Yahoo");
			socialAppUserData.setGender(socialdatafromyahoo.getProfile().getGender());
			socialAppUserData.setUserInfo(userinfoResponse);
			LOGGER.debug("APP users data ", socialAppUserData.getAccessToken(),
					socialdatafromyahoo.getProfile().getEmails().get(0).getHandle(), socialAppUserData.toString());

			LOGGER.debug("SOCIALAPPDATA" + socialAppUserData);
			return socialAppUserData;
		}catch (BusinessException | SystemException e) {
			LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.",
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);

		}
	}

	/**
	 * Returns null if the map has no "email" key.
	 */
	@Override
	public String getUserIdentifier(Map<String, String> requestData) {
		return requestData.get("email");
	}

	@Override
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
