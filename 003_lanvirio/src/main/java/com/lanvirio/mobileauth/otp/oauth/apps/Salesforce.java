/*
 * Implements Salesforce's authorization-code login. getCodeRequest builds the authorize URL, and
 * getTokenFromCode trades the returned code for an access token, then reads the user's profile
 * from the userinfo endpoint with that token. The profile fields are copied into a string map
 * under keys that the Twitter flow also uses (firstName, lastName, email, username, profilePic,
 * profileUrl, appName, userid). getUserIdentifier then picks the email from that map. Errors while
 * building the URL become OAUTH_REQUEST_GENERATE_ERROR, and errors during the exchange become
 * INVALID_OAUTH_CLIENT_REQUEST.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.apache.oltu.oauth2.common.message.types.GrantType;
import org.json.JSONException;
import org.json.JSONObject;

public class Salesforce implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(Salesforce.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://login.salesforce.com/services/oauth2/authorize";
    private static final String TOKEN_ENDPOINT = "https://login.salesforce.com/services/oauth2/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://login.salesforce.com/services/oauth2/userinfo";
    private final String APP_PROVIDER_NAME = "salesforce_oauth";

    /**
     * Only the client id, response_type=code and the redirect URI go into the query string.
     * Nothing is sent over the network here.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
                                           String state, String loginHint) {
        try {
            OAuthClientRequest request = OAuthClientRequest
                    .authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();

            request.getLocationUri();
            LOGGER.debug("Salesforce OAuth CODE request generated: " + request.getLocationUri());
            OAuth2ClientData data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return data;

        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Salesforce OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * The token request is built as a query message, so the client id, secret, redirect URI, code
     * and grant_type=authorization_code all travel in the URL of a GET request rather than in a
     * form body as in the Reddit flow.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri,
                                             String code, String tokenCode) {

        try {
            OAuthClientRequest request = OAuthClientRequest
                    .tokenLocation(TOKEN_ENDPOINT)
                    .setClientId(clientId)
                    .setClientSecret(clientSecret)
                    .setRedirectURI(redirectUri)
                    .setCode(code)
                    .setGrantType(GrantType.AUTHORIZATION_CODE)
                    .buildQueryMessage();

            String response = Http5Utils.sendGetRequest(request.getLocationUri());

            // The JSON reply is read as a flat string map. Only access_token and token_type are
            // used, and the access token is then sent as a Bearer header to userinfo.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
            }.getType());

            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + map.get("access_token"));
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);

            HashMap<String, String> userDetailsMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(userinfoResponse);
            // Each getString throws JSONException when its key is missing or not a string. So a
            // profile lacking, for example, a picture or a family name sends the whole exchange to
            // the catch below instead of producing a partial map.
            userDetailsMap.put("firstName", responseJson.getString("given_name"));
            userDetailsMap.put("lastName", responseJson.getString("family_name"));
            userDetailsMap.put("email", responseJson.getString("email"));
            userDetailsMap.put("username", responseJson.getString("preferred_username"));
            userDetailsMap.put("profilePic", responseJson.getString("picture"));
            userDetailsMap.put("profileUrl", responseJson.getString("profile"));
            // appName gets the provider key "salesforce_oauth", not a display name.
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", responseJson.getString("user_id"));

            // No SocialAppUserData is attached here, unlike the Twitter flow, and the flag says
            // so.
            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (JSONException | SystemException | OAuthSystemException e) {
            LOGGER.error("An error occurred while getting the Facebook OAuth TOKEN.", e);
            // The message goes to the interface helper with the keys "error" and
            // "error_description", and the helper's return value is appended to the fixed text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * The email comes from userinfo. Because a missing email aborts getTokenFromCode, any map
     * built there always holds this key.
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
