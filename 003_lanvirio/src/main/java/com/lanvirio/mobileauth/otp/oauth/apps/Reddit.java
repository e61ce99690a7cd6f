/*
 * Implements Reddit's authorization-code login in two steps. getCodeRequest builds the authorize
 * URL that the user is sent to, with the client id, scope, state and redirect URI. After Reddit
 * redirects back with a code, getTokenFromCode trades the code for an access token and uses that
 * token to fetch the account name. The name is stored under "username", which is the key
 * getUserIdentifier reads, so the two methods must agree on it.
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
import org.json.JSONException;
import org.json.JSONObject;

public class Reddit implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Reddit.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://www.reddit.com/api/v1/authorize";
    private static final String TOKEN_ENDPOINT = "https://www.reddit.com/api/v1/access_token";
    private static final String GET_USER_INFO_ENDPOINT = "https://oauth.reddit.com/api/v1/me";
    private final String APP_PROVIDER_NAME = "reddit_oauth";

    /**
     * buildQueryMessage only puts the set parameters into the endpoint's query string, so no
     * network call happens here. An OAuthSystemException from building the URL becomes a
     * SystemException with OAUTH_REQUEST_GENERATE_ERROR.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setState(state)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();
            request.getLocationUri();
            LOGGER.debug("Reddit OAuth CODE request generated: "+request.getLocationUri());
            // Only the client id and the built URL are filled in; the token slots stay null until
            // getTokenFromCode.
            OAuth2ClientData data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return data;

        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Pinterest OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

        try {
            HashMap<String, String> headers = new HashMap<>();
            String authHeader = clientId + ":" + clientSecret;
            // The credentials go in an HTTP Basic header as Base64 of "id:secret", with bytes from
            // the platform default charset. For id "abc" and secret "xyz" the header is "Basic
            // YWJjOnh5eg==".
            headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
            // Only the header names are logged, so the encoded secret does not reach the debug
            // log.
            LOGGER.debug("Reddit OAuth authorization headers set: " + headers.keySet());

            // The same credentials are repeated in the form body, next to the code and redirect
            // URI; grant_type=authorization_code selects the code exchange.
            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            LOGGER.debug("Reddit OAuth post url: " + TOKEN_ENDPOINT);
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);

            // The token reply is read as a flat string map, and only access_token and token_type
            // are taken from it.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
            }.getType());

            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + map.get("access_token"));
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);

            HashMap<String, String> userDetailsMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(userinfoResponse);
            // Reddit's "name" field becomes "username". getString throws JSONException when the
            // field is absent, and the catch below handles that.
            userDetailsMap.put("username", responseJson.getString("name"));
            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (JSONException | SystemException e) {
            LOGGER.debug("An error occurred while getting the REDDIT OAuth TOKEN.");
            // The exception message goes to the interface helper with the keys "message" and
            // "error", and whatever it returns is appended to the fixed error text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "message", "error");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }


    /**
     * Reads the name that getTokenFromCode stored under "username".
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        return requestData.get("username");

    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
