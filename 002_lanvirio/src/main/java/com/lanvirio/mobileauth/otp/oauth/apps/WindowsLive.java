/*
 * Builds the Windows Live authorization-code URL and, once the provider sends the user back,
 * trades the code for an access token and reads the user's profile. getCodeRequest runs first and
 * yields the URL the user is sent to. getTokenFromCode then posts the code to the token endpoint,
 * calls the profile endpoint with the returned token, and packs the profile into a string map.
 * getUserIdentifier keys users by the email entry of that map, and getAppProviderName supplies the
 * label stored in it.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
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
import org.json.JSONException;
import org.json.JSONObject;

public class WindowsLive implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(WindowsLive.class.getName());

	private static final String AUTHORIZE_ENDPOINT = "https://login.live.com/oauth20_authorize.srf";
	private static final String TOKEN_ENDPOINT = "https://login.live.com/oauth20_token.srf";
	private static final String GET_USER_INFO_ENDPOINT = "https://apis.live.net/v5.0/me?access_token=";
	private final String APP_PROVIDER_NAME = "windowslive_oauth";

	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,String state,
			String loginHint) {
		try {
			// new URI throws URISyntaxException for a malformed redirectUri, which the catch below
			// turns into a SystemException.
			AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
					new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
							.endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri));
			// Blank or null scope and state are left out of the URL rather than sent empty; state
			// xyz adds state=xyz, while state " " adds nothing.
			if (StringUtils.isNotBlank(scope)) {
				authRequest.scope(new Scope(scope));
			}
			if (StringUtils.isNotBlank(state)) {
				authRequest.state(new State(state));
			}
			String authorizationUri = authRequest.build().toURI().toString();
			LOGGER.debug("Windows Live OAuth CODE request generated: {}", authorizationUri);
			// Only the client ID and URL are set; the other three constructor arguments stay null,
			// and getTokenFromCode fills a new instance instead.
			return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
		} catch (URISyntaxException e) {
			LOGGER.error("Exception occurred while generating the WindowsLive OAuth Request. ");
			throw new SystemException(
					Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}
	}

	@SuppressWarnings({ "unused", "unchecked" })
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
			String tokenCode) {
		try {
			// Token Request.
			List<NameValuePair> postParameters = new ArrayList<>();
			// The client credentials travel in the form body; no headers are passed, hence the
			// null final argument.
			postParameters.add(new BasicNameValuePair("client_id", clientId));
			postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
			postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
			postParameters.add(new BasicNameValuePair("code", code));
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
			String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);

			// Every JSON value is read as a string; a key absent from the response gives null from
			// map.get, so data then holds a null token.
			HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null,(String) map.get("access_token"), (String) map.get("token_type"));


			// Get Userinfo Request
			String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + map.get("access_token");
			String userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
			JSONObject responseJson = new JSONObject(userinfoResponse);
            // Each getString or getJSONObject throws JSONException when its key is missing, which
            // the catch reports as an invalid client request.
            String email = responseJson.getJSONObject("emails").getString("preferred");
            String userid = responseJson.getString("id");
			HashMap<String, String> userDetailsMap = new HashMap<>();
			userDetailsMap.put("email",email);
            userDetailsMap.put("firstName",responseJson.getString("first_name"));
            userDetailsMap.put("lastName",responseJson.getString("last_name"));
            userDetailsMap.put("username",responseJson.getString("name"));
            userDetailsMap.put("appName",getAppProviderName());
            userDetailsMap.put("userid", userid);

			// FALSE marks that no SocialAppUserData is attached, unlike the Yahoo flow which sets
			// TRUE alongside it.
			data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
			return data;
		} catch (JSONException | SystemException e) {
			LOGGER.error("An error occurred while getting the WindowsLive OAuth TOKEN.", e);
			// The caught message is handed to the interface's extractErrorMessageFromJsonResponse
			// with the keys error and error_description, and its result is appended to the generic
			// text.
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException(
					"An error occurred while getting the OAuth TOKEN using the OAuth Code."
							+ actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}



	public String getUserIdentifier(Map<String, String> requestData) {
		// Returns null when the map has no email entry.
		return requestData.get("email");
	}

	@Override
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
