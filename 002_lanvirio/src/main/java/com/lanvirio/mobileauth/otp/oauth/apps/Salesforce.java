/*
 * Runs the Salesforce side of an OAuth 2.0 authorization-code login. getCodeRequest builds the
 * authorize URL. getTokenFromCode hands the code exchange to the Nimbus SDK, which sends the token
 * request itself, then fetches the userinfo profile with the returned access token through
 * Http5Utils. Eight values, including the provider name, are stored as request data, and
 * getUserIdentifier keys users by the "email" entry of that map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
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
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.auth.Secret;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Salesforce class implements the IOAuthClientApp interface
 * to provide methods for the Code request and Token request for OAuth.
 */
public class Salesforce implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(Salesforce.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://login.salesforce.com/services/oauth2/authorize";
    private static final String TOKEN_ENDPOINT = "https://login.salesforce.com/services/oauth2/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://login.salesforce.com/services/oauth2/userinfo";

    private final String APP_PROVIDER_NAME = "salesforce_oauth";

    /**
     * Builds the authorization code request URI via Nimbus.
     */
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            // No state or scope is set, so the URI carries only response_type=code, client_id and
            // redirect_uri; the scope, clientSecret, state and loginHint arguments are not read.
            AuthorizationRequest authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT))
                    .redirectionURI(new URI(redirectUri)).build();

            String authorizationUri = authRequest.toURI()
                    .toString();
            LOGGER.debug("Salesforce OAuth CODE request generated: {}", authorizationUri);
            return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
        } catch (URISyntaxException e) {
            // A malformed redirectUri ends here and is reported as OAUTH_REQUEST_GENERATE_ERROR
            // with text from Messages.
            LOGGER.error("Exception occurred while generating the Salesforce OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            // ClientSecretBasic sends the id and secret in an HTTP Basic Authorization header, and
            // the grant adds grant_type=authorization_code with the code and redirect URI to the
            // form body.
            TokenRequest tokenRequest = new TokenRequest(
                    new URI(TOKEN_ENDPOINT),
                    new ClientSecretBasic(new ClientID(clientId), new Secret(clientSecret)),
                    new AuthorizationCodeGrant(new AuthorizationCode(code), new URI(redirectUri)));
            HTTPRequest httpRequest = tokenRequest.toHTTPRequest();
            // send() performs the POST itself; an IOException from it is caught below.
            HTTPResponse response = httpRequest.send();
            // The response body is read as a String-to-String map; map.get yields null for any
            // absent key.
            HashMap<String, String> map = new Gson().fromJson(response.getContent(),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));

            HashMap<String, String> header = new HashMap<>();
            // The access token is used straight away as a bearer credential for the userinfo call.
            header.put("Authorization", "Bearer " + map.get("access_token"));

            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);
            HashMap<String, String> userDetailsMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(userinfoResponse);

            // Each getString throws JSONException if the userinfo response lacks that field, so a
            // profile missing any of these seven fields fails the whole exchange.
            userDetailsMap.put("firstName", responseJson.getString("given_name"));
            userDetailsMap.put("lastName", responseJson.getString("family_name"));
            userDetailsMap.put("email", responseJson.getString("email"));
            userDetailsMap.put("username", responseJson.getString("preferred_username"));
            userDetailsMap.put("profilePic",responseJson.getString("picture"));
            userDetailsMap.put("profileUrl",responseJson.getString("profile"));
            // appName comes from this class rather than the response, giving "salesforce_oauth".
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", responseJson.getString("user_id"));

            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);

            return data;

        } catch (JSONException | SystemException | URISyntaxException | IOException e) {
            LOGGER.error("An error occurred while getting the Salesforce OAuth TOKEN.", e);
            // The keys "error" and "error_description" are passed with the exception message to
            // extractErrorMessageFromJsonResponse, and its result is appended to the thrown text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    public String getUserIdentifier(Map<String, String> requestData) {
        // Users are identified by the "email" entry, not by the "username" entry also stored;
        // returns null if it is absent.
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {

        return APP_PROVIDER_NAME;
    }
}
