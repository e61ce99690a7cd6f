/*
 * Runs the Yahoo authorization-code flow and also builds a SocialAppUserData record carrying an
 * encrypted copy of the access token. getCodeRequest yields the authorization URL.
 * getTokenFromCode exchanges the code, takes the user's GUID from the token response, fetches the
 * profile as JSON, and maps it with Gson onto SocialProfileDataYahoo. saveSocialAppUserData turns
 * that profile plus the token into the record, and getTokenFromCode attaches both the record and a
 * flat string map to the returned OAuth2ClientData. getUserIdentifier keys users by the email
 * entry of the map.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.State;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Yahoo implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(Yahoo.class.getName());

	private static final String AUTHORIZE_ENDPOINT = "https://api.login.yahoo.com/oauth2/request_auth";
	private static final String TOKEN_ENDPOINT = "https://api.login.yahoo.com/oauth2/get_token";
	private static final String GET_GUID_ENDPOINT = "https://social.yahooapis.com/v1/me/guid";
	private static final String GET_USER_INFO_ENDPOINT = "https://social.yahooapis.com/v1/user/";
	/**
	 * Copied into each user map as appName.
	 */
	private final String APP_PROVIDER_NAME = "yahoo_oauth";

	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,String state,
			String loginHint) {
		try {
			AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
					new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
							.endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri));
			// Scope and state are added only when non-blank.
			if (StringUtils.isNotBlank(scope)) {
				authRequest.scope(new Scope(scope));
			}
			if (StringUtils.isNotBlank(state)) {
				authRequest.state(new State(state));
			}
			String authorizationUri = authRequest.build().toURI().toString();
			LOGGER.debug("Yahoo OAuth CODE request generated: {}", authorizationUri);
			// Just the client ID and authorization URL; the token fields stay null.
			return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
		} catch (URISyntaxException e) {
			LOGGER.error("Exception occurred while generating the Yahoo OAuth Request. ");
			throw new SystemException(
					Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}
	}

	@SuppressWarnings({ "unchecked", "unused" })
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
			String tokenCode) {
		try {
			// Token Request.
			List<NameValuePair> postParameters = new ArrayList<>();
			// Credentials go in the form body with no extra headers, as the null last argument
			// shows.
			postParameters.add(new BasicNameValuePair("client_id", clientId));
			postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
			postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
			postParameters.add(new BasicNameValuePair("code", code));
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

			String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);

			// Besides access_token and token_type, the string map must carry xoauth_yahoo_guid,
			// which locates the profile below.
			HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, (String) map.get("access_token"),
					(String) map.get("token_type"));

			// Profile request using xoauth_yahoo_guid.

			String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + map.get("xoauth_yahoo_guid") + "/profile?format=json";
			LOGGER.debug("getUserInfoEndpoint with Xoauth_yahoo_guid: {}", getUserInfoEndpoint);

			HashMap<String, String> headers = new HashMap<>();
			headers.put("Authorization", "Bearer " + map.get("access_token"));
			headers.put("Content-Type", ContentType.APPLICATION_JSON.getMimeType());

			LOGGER.debug("user endpoint header: {}", headers.keySet());

			String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(getUserInfoEndpoint, headers);
			LOGGER.debug("Response JSON: {}", userinfoResponse);
			// Gson maps the JSON onto the DTO; the chained getters below assume profile, image and
			// a non-empty emails list are all present.
			SocialProfileDataYahoo socialdatafromyahoo = new Gson().fromJson(userinfoResponse, SocialProfileDataYahoo.class);
			// Runs before the map is filled, and needs data already built because it reads the
			// token back through data.getToken().
			SocialAppUserData socialAppUserData = saveSocialAppUserData(userinfoResponse, socialdatafromyahoo, data, tokenCode);
			HashMap<String, String> userDetailsMap = new HashMap<>();

			userDetailsMap.put("profilePic", socialdatafromyahoo.getProfile().getImage().getImageUrl());
			// Only the handle of the first email entry is used.
			userDetailsMap.put("email", socialdatafromyahoo.getProfile().getEmails().get(0).getHandle());
			userDetailsMap.put("firstName", socialdatafromyahoo.getProfile().getGivenName());
			userDetailsMap.put("lastName", socialdatafromyahoo.getProfile().getFamilyName());
			userDetailsMap.put("username", socialdatafromyahoo.getProfile().getNickname());
			userDetailsMap.put("profileUrl", socialdatafromyahoo.getProfile().getProfileUrl());
			userDetailsMap.put("userid", socialdatafromyahoo.getProfile().getGuid());
			userDetailsMap.put("appName",getAppProviderName());

			LOGGER.debug("Returning Values: {}", userDetailsMap);

			// TRUE signals that a SocialAppUserData is attached, which is set on the next line.
			data.setIsUserDataAvailable(Boolean.TRUE);
			data.setSocialAppUserData(socialAppUserData);
			data.setRequestData(userDetailsMap);

			LOGGER.debug("RETURNING DATA: {}", data);
			return data;
		} catch (SystemException e) {
			LOGGER.error("An error occurred while getting the Yahoo OAuth TOKEN.", e);
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException(
					"An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	/**
	 * Only assembles and returns the record; nothing in it writes to storage. The access token is
	 * passed with tokenCode to EncryptionUtils.encrypt, and that result, not the raw token, is
	 * stored as the access token.
	 */
	public SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataYahoo socialdatafromyahoo, OAuth2ClientData data, String tokenCode) {
		try {
			SocialAppUserData socialAppUserData = new SocialAppUserData();
			String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);

			socialAppUserData.setAppUserid(socialdatafromyahoo.getProfile().getGuid());
			// The display name joins given and family name with one space, so Ada and Lovelace
			// give Ada Lovelace.
			socialAppUserData.setAppUsername(socialdatafromyahoo.getProfile().getGivenName() + " " + socialdatafromyahoo.getProfile().getFamilyName());
			socialAppUserData.setAppUserEmail(socialdatafromyahoo.getProfile().getEmails().get(0).getHandle());
			socialAppUserData.setAccessToken(accessToken);
			// A fixed provider label, distinct from the yahoo_oauth app name.
			socialAppUserData.setIdentityProvider("Yahoo");
			socialAppUserData.setGender(socialdatafromyahoo.getProfile().getGender());
			// The whole profile JSON is kept as raw text alongside the extracted fields.
			socialAppUserData.setUserInfo(userinfoResponse);

			LOGGER.debug("APP users data ", socialAppUserData.getAccessToken(), socialdatafromyahoo.getProfile().getEmails().get(0).getHandle(), socialAppUserData.toString());
			LOGGER.debug("SOCIALAPPDATA" + socialAppUserData);

			return socialAppUserData;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.",
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);

		}
	}

	public String getUserIdentifier(Map<String, String> requestData) {
		// Null when no email entry exists.
		return requestData.get("email");
	}

	@Override
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
