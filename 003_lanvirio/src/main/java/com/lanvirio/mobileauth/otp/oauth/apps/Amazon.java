/*
 * Runs Amazon's authorization-code login in two steps. getCodeRequest builds the URL the user is
 * sent to. getTokenFromCode later trades the returned code for an access token, then calls the
 * profile endpoint with that token as a Bearer header. The profile's email, name and user id are
 * copied into a flat string map on the returned OAuth2ClientData, and getUserIdentifier reads the
 * email back from such a map. Every endpoint is a fixed constant, and no state is kept between
 * calls.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This is the class implementation of Amazon OAuth Login.
 *
 */
public class Amazon implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(Amazon.class.getName());
	private static final String AUTHORIZE_ENDPOINT = "https://www.amazon.com/ap/oa";
	private static final String TOKEN_ENDPOINT = "https://api.amazon.com/auth/o2/token";
	private static final String GET_USER_INFO_ENDPOINT = "https://api.amazon.com/user/profile?access_token=";
	/**
	 * Returned by getAppProviderName and stored under appName in every user map this class builds.
	 */
	private final String APP_PROVIDER_NAME = "amazon_oauth";

	/**
	 * Builds the URL with the Oltu builder; the query carries client_id, response_type=code, scope
	 * and redirect_uri. The URL goes into the second slot of OAuth2ClientData, with the token
	 * fields null. A builder failure becomes a SystemException with code
	 * OAUTH_REQUEST_GENERATE_ERROR.
	 */
	@Override
	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
			String state, String loginHint) {
		OAuth2ClientData data;
		try {
			OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
					.setClientId(clientId).setResponseType("code").setScope(scope).setRedirectURI(redirectUri)
					.buildQueryMessage();
			request.getLocationUri();
			LOGGER.debug("Amazon OAuth CODE request generated: " + request.getLocationUri());
			data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
			return data;
		} catch (OAuthSystemException e) {
			LOGGER.error("Exception occurred while generating the Amazon OAuth Request. ");
			throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvirio.mobileauth.otp.oauth.apps.IOAuthClientApp#getTokenFromCode(java
	 * .lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
			String tokenCode) {
		try {
			ArrayList<NameValuePair> postParameters = new ArrayList<>();
			postParameters.add(new BasicNameValuePair("client_id", clientId));
			postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
			postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
			postParameters.add(new BasicNameValuePair("code", code));
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

			// Form-encoded POST with no extra headers, so the credentials travel only in the body.
			// Gson reads the reply into a String-to-String map, and absent fields read back as
			// null.
			String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters,
					ContentType.APPLICATION_FORM_URLENCODED, null);
			HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
			}.getType());
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
					map.get("token_type"));

			HashMap<String, String> header = new HashMap<>();
			header.put("Authorization", "Bearer " + map.get("access_token"));
			response = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);

			JSONObject jsonObject = new JSONObject(response);

			// getString throws JSONException when email, name or user_id is missing, and the catch
			// below turns that into INVALID_OAUTH_CLIENT_REQUEST.
			String email = jsonObject.getString("email");
			String[] fullName = jsonObject.getString("name").split(" ");
			String userid = jsonObject.getString("user_id");

			HashMap<String, String> userDetailsMap = new HashMap<>();

			userDetailsMap.put("email", email);
			// The name is split on single spaces: "Jane Q Doe" gives firstName Jane and lastName
			// Doe, dropping the middle part, while a one-word name such as "Cher" fills both
			// fields with Cher.
			userDetailsMap.put("firstName", fullName[0]);
			userDetailsMap.put("lastName", fullName[fullName.length - 1]);
			userDetailsMap.put("username", jsonObject.getString("name"));
			userDetailsMap.put("appName", getAppProviderName());
			userDetailsMap.put("userid", userid);

			data.setIsUserDataAvailable(false);
			data.setRequestData(userDetailsMap);

			return data;
		} catch (JSONException | SystemException e) {
			LOGGER.error("An error occurred while getting the Amazon OAuth TOKEN.", e);
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException(
					"An error occurred while getting the Amazon OAuth TOKEN using the OAuth Code." + actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	/**
	 * Reads the email key written by getTokenFromCode; null when the map lacks it.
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
