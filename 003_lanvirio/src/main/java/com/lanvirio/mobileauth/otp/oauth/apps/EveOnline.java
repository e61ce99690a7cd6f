/*
 * Implements an OAuth2 authorization-code client for one identity provider. getCodeRequest builds
 * the authorize URL the user is sent to. getTokenFromCode exchanges the returned code for an
 * access token, then calls the verify endpoint with that token to get character attributes, which
 * it stores as request data on the returned OAuth2ClientData. getUserIdentifier later builds the
 * identifier from that map, so it depends on getTokenFromCode having run first. Failures surface
 * as SystemException carrying a fixed error code.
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

import org.apache.commons.codec.binary.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;

public class EveOnline implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(EveOnline.class.getName());
	private static final String AUTHORIZE_ENDPOINT = "https://login.eveonline.com/oauth/authorize";
	private static final String TOKEN_ENDPOINT = "https://login.eveonline.com/oauth/token";
	private static final String VERIFY_TOKEN_ENDPOINT = "https://login.eveonline.com/oauth/verify";
	private final String APP_PROVIDER_NAME = "eveonline_oauth";

	/*
	 * Function to generate CODE request
	 */
	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
			String state, String loginHint) {
		try {
			OAuthClientRequest request = null;
			String provider = AUTHORIZE_ENDPOINT;

			// The URL carries only client id, response_type=code, redirect URI and state as query
			// parameters; the scope, clientSecret and loginHint arguments are not added to it.
			request = OAuthClientRequest.authorizationLocation(provider).setClientId(clientId)
					.setResponseType("code").setRedirectURI(redirectUri).setState(state).buildQueryMessage();
			String authUrl = request.getLocationUri();

			LOGGER.debug("EveOnline OAuth CODE request generated: " + request.getLocationUri());
			// At this stage only the client id and the authorize URL are set; the token fields
			// stay null until getTokenFromCode.
			OAuth2ClientData data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
			return data;

		} catch (OAuthSystemException e) {
			LOGGER.error("Exception occurred while generating the EVEOnline OAuth Request. ");
			throw new SystemException(
					Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}

	}

	/*
	 * Function to generate TOKEN from CODE
	 */
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			String provider = TOKEN_ENDPOINT;
			// Client credentials go in an HTTP Basic header: for id "abc" and secret "xyz",
			// "abc:xyz" is base64-encoded to "YWJjOnh5eg==", using the platform default charset
			// for the bytes.
			String authHeader = clientId + ":" + clientSecret;
			headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
			
			ArrayList<NameValuePair> postParameters;
			postParameters = new ArrayList<NameValuePair>();
			// The form body sends only grant_type and code, because the client is identified by
			// the Basic header.
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
			postParameters.add(new BasicNameValuePair("code", code));			
			
			String response = Http5Utils.sendPostKeyValuePairRequest(provider, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);
						
			// The token response is read as a flat JSON object of string values; access_token and
			// token_type are taken from it by key.
			HashMap<String, String> map = (HashMap<String, String>) new Gson().fromJson(response,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
					map.get("token_type"));

			LOGGER.debug("EveOnline OAuth verifying token (getting CharacterID).");
			headers = new HashMap<String, String>();
			// The verify call is authorized with the token type and token joined by a space, e.g.
			// "Bearer abc123".
			authHeader = map.get("token_type") + " "+map.get("access_token");
			headers.put("Authorization", authHeader);
			String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(VERIFY_TOKEN_ENDPOINT, headers);
			HashMap<String, String> responseAttr = (HashMap<String, String>) new Gson().fromJson(userinfoResponse,
					new TypeToken<HashMap<String, String>>() {
					}.getType());
			
			// The verify response becomes the request data that getUserIdentifier reads
			// CharacterID and CharacterName from.
			data.setRequestData(responseAttr);
			return data;
		} 
		catch (SystemException e) {
			LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
			// The HTTP helper's exception message is searched for the error and error_description
			// keys, and the result is appended to a fixed message.
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code."
					+ actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	/*
	 * Function to get User Identifier
	 */
	public String getUserIdentifier(Map<String, String> requestData) {
		// Joins the two attributes with a space, e.g. "9000" and "Ann" give "9000 Ann"; a missing
		// key contributes the text "null".
		return requestData.get("CharacterID") + " " + requestData.get("CharacterName");
	}

	/*
	 * Function to get Application name
	 */
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
