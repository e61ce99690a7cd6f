/*
 * Runs the WordPress authorization-code flow: getCodeRequest builds the URL the user is sent to,
 * and getTokenFromCode exchanges the returned code for an access token and fetches the account
 * profile with it. The token call authenticates with HTTP Basic credentials and the profile call
 * with a Bearer header. Both responses feed one OAuth2ClientData whose request data is a string
 * map. getUserIdentifier later keys the user by the username entry of that map.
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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Wordpress implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(Wordpress.class.getName());

	private static final String AUTHORIZE_ENDPOINT = "https://public-api.wordpress.com/oauth2/authorize";
	private static final String TOKEN_ENDPOINT = "https://public-api.wordpress.com/oauth2/token";
	private static final String GET_USER_INFO_ENDPOINT = "https://public-api.wordpress.com/rest/v1/me/";
	private final String APP_PROVIDER_NAME = "wordpress_oauth";

	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,String state,
			String loginHint) {
		try {
			AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
					new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
							.endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri));
			// Blank scope or state is omitted from the URL entirely.
			if (StringUtils.isNotBlank(scope)) {
				authRequest.scope(new Scope(scope));
			}
			if (StringUtils.isNotBlank(state)) {
				authRequest.state(new State(state));
			}
			String authorizationUri = authRequest.build().toURI().toString();
			LOGGER.debug("Wordpress OAuth CODE request generated: {}", authorizationUri);
			return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
		} catch (URISyntaxException e) {
			LOGGER.error("Exception occurred while generating the Wordpress OAuth Request. ");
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

			HashMap<String,String> headers =  new HashMap<>();
			// Basic credentials are clientId:clientSecret in Base64; for clientId abc and secret
			// xyz the joined text abc:xyz encodes to YWJjOnh5eg==, giving the header Basic
			// YWJjOnh5eg==. getBytes uses the platform default charset, which matters only for
			// non-ASCII credentials.
			String concatCode = clientId+":"+clientSecret;
			headers.put("Authorization","Basic "+new String(Base64.encodeBase64(concatCode.getBytes())));
			// Only header names are logged, so the encoded credentials stay out of the log.
			LOGGER.debug("Wordpress OAuth authorization header: " + headers.keySet());

			List<NameValuePair> postParameters = new ArrayList<>();
			// The same credentials are also sent as form fields, so the endpoint receives them
			// both ways.
			postParameters.add(new BasicNameValuePair("client_id", clientId));
			postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
			postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));

			postParameters.add(new BasicNameValuePair("code", code));
			postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

			LOGGER.debug("Wordpress OAuth post url: " + TOKEN_ENDPOINT);

			String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);

			// Values are read as strings; a missing access_token yields null in data, and the
			// Bearer header below then reads Bearer null.
			HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {}.getType());
			OAuth2ClientData data = new OAuth2ClientData(clientId, null, null,(String) map.get("access_token"), (String) map.get("token_type"));

			// A fresh map replaces the Basic header, so the client secret is not sent to the
			// profile endpoint.
			headers = new HashMap<>();
			headers.put("Authorization","Bearer "+map.get("access_token"));

			String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, headers);
			HashMap<String, String> userDetailsMap = new HashMap<>();
			JSONObject responseJson = new JSONObject(userinfoResponse);

			// getString throws JSONException for any missing key, which the catch wraps as an
			// invalid client request, so all five fields must be present.
			userDetailsMap.put("email", responseJson.getString("email"));
			userDetailsMap.put("username", responseJson.getString("username"));
			userDetailsMap.put("profilePic", responseJson.getString("avatar_URL"));
			userDetailsMap.put("profileUrl", responseJson.getString("profile_URL"));
			userDetailsMap.put("userid", responseJson.getString("ID"));
			userDetailsMap.put("appName",getAppProviderName());

			// FALSE because no SocialAppUserData is attached here.
			data.setIsUserDataAvailable(Boolean.FALSE);
			data.setRequestData(userDetailsMap);
			return data;

		} catch (JSONException | SystemException e) {
			LOGGER.error("An error occurred while getting the Wordpress OAuth TOKEN.", e);
			// The failure message is passed with the keys error and error_description to the
			// interface helper, whose result is appended to the fixed text.
			String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException(
					"An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	public String getUserIdentifier(Map<String, String> requestData) {
		// Users are keyed by WordPress username, unlike the email used by the other two providers.
		return requestData.get("username");
	}

	@Override
	public String getAppProviderName() {
		return APP_PROVIDER_NAME;
	}
}
