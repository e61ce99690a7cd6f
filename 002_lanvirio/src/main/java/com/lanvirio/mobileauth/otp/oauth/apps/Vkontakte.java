/*
 * Signs users in through VK's OAuth 2.0 authorization-code flow. getCodeRequest builds the
 * authorize URL with the Nimbus SDK. getTokenFromCode exchanges the returned code for a token
 * whose JSON reply also carries the user id and email, then calls the users.get API with that
 * token and puts names, photo and profile URL into the request-data map. No state is kept between
 * calls, and getUserIdentifier reads the email from that map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.nimbusds.oauth2.sdk.AuthorizationCode;
import com.nimbusds.oauth2.sdk.AuthorizationCodeGrant;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.auth.Secret;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vkontakte implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Vkontakte.class.getName());

    /**
     * Each of the three endpoints pins API version 5.69 in its query string.
     */
    private static final String AUTHORIZE_ENDPOINT = "https://oauth.vk.com/authorize?v=5.69";
    private static final String TOKEN_ENDPOINT = "https://oauth.vk.com/access_token?v=5.69";
    private static final String GET_USER_INFO_ENDPOINT = "https://api.vk.com/method/users.get?v=5.69&uids=";

    private final String APP_PROVIDER_NAME = "vkontakte_oauth";

    /**
     * Scope is added only when non-blank; state and loginHint are not put into the URL.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        AuthorizationRequest.Builder authRequest;
        try {
            authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT))
                    .redirectionURI(new URI(redirectUri));

            if(StringUtils.isNotBlank(scope))
                authRequest.scope(new Scope(scope));

            // Nimbus serializes response_type=code, client_id, redirect_uri and any scope as query
            // parameters of the authorize endpoint.
            String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("Vkontakte OAuth CODE request generated: {}",authorizationUri);

            OAuth2ClientData data = new OAuth2ClientData(clientId, authorizationUri, null, null, null);
            return data;

        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Vkontakte OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

        try {
            // ClientSecretBasic sends the client id and secret in an HTTP Basic Authorization
            // header rather than in the body.
            TokenRequest tokenRequest = new TokenRequest(
                    new URI(TOKEN_ENDPOINT),
                    new ClientSecretBasic(new ClientID(clientId), new Secret(clientSecret)),
                    new AuthorizationCodeGrant(new AuthorizationCode(code), new URI(redirectUri)));
            HTTPRequest httpRequest = tokenRequest.toHTTPRequest();
            HTTPResponse response = httpRequest.send();

            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // The token reply is read as a flat string map; user_id and email come from it, and
            // email is null when the reply has none.
            HashMap<String, String> map = gson.fromJson(response.getContent(), type);

            String email = map.get("email");
            String userId = map.get("user_id");

            OAuth2ClientData data = new OAuth2ClientData(clientId, null,
                    null, map.get("access_token"), map.get("token_type"));

            LOGGER.debug("Vkontakte OAuth verifying ID_TOKEN.");
            // Requests users.get for the single user id with the listed profile fields, appending
            // the access token to the query as is.
            String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + userId
                    +"&fields=uid,first_name,last_name,nickname,screen_name,sex,bdate,city,country,timezone,photo&access_token=" + map.get("access_token");

            String userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
            JSONObject responseJsonOfUser = new JSONObject(userinfoResponse);

            JSONArray responseString = responseJsonOfUser.getJSONArray("response");
            // Only the first entry of the "response" array is used; an empty array or a missing
            // field throws JSONException, which the catch below handles.
            JSONObject responseJson = responseString.getJSONObject(0);
            String firstName = responseJson.getString("first_name");
            String lastName = responseJson.getString("last_name");
            String profilePic = responseJson.getString("photo");
            String screen_name = responseJson.getString("screen_name");
            HashMap<String, String> userDetailsMap = new HashMap<String, String>();
            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", firstName);
            userDetailsMap.put("lastName", lastName);
            // username is the display name "first last", not the VK screen name, which goes only
            // into profileUrl.
            userDetailsMap.put("username", firstName+" "+lastName);
            userDetailsMap.put("profilePic", profilePic);
            userDetailsMap.put("profileUrl", "http://vk.com/" +screen_name);
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", userId);
            // The user-data flag is set to FALSE and no SocialAppUserData is attached.
            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);

            return data;

        } catch (JsonSyntaxException | SystemException | URISyntaxException | IOException | JSONException e) {
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Returns only the email, so the result is null when VK's token reply carried none; there is
     * no fallback to another field.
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
