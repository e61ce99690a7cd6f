/*
 * Runs the Reddit side of an OAuth 2.0 authorization-code login. getCodeRequest produces the
 * authorize URL. getTokenFromCode posts the returned code to the token endpoint, reads the token
 * from a flat JSON map and calls the identity endpoint with it, keeping only the account name.
 * That name is stored under "username" in the request data, which is the key getUserIdentifier
 * reads back, and JSON or HTTP failures are converted to SystemException.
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
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Reddit class implements the IOAuthClientApp interface
 * to provide methods for the Code request and Token request for OAuth.
 */
public class Reddit implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(Reddit.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://www.reddit.com/api/v1/authorize";
    private static final String TOKEN_ENDPOINT = "https://www.reddit.com/api/v1/access_token";
    private static final String GET_USER_INFO_ENDPOINT = "https://oauth.reddit.com/api/v1/me";

    private final String APP_PROVIDER_NAME = "reddit_oauth";

    /**
     * Builds the authorization code request URI via Nimbus.
     */
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            // Builds a response_type=code request that carries the client id, redirect URI and
            // caller's state; clientSecret and loginHint are not placed in the URI.
            AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT))
                    .redirectionURI(new URI(redirectUri))
                    .state(new State(state));
            // A blank or null scope is omitted from the URI entirely.
            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }
            String authorizationUri = authRequest.build()
                    .toURI()
                    .toString();
            LOGGER.debug("Reddit OAuth CODE request generated: {}", authorizationUri);
            // The returned data holds only the client id and the authorize URL; token fields are
            // left null.
            return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
        } catch (URISyntaxException e) {
            // A malformed redirectUri lands here and becomes an OAUTH_REQUEST_GENERATE_ERROR whose
            // text comes from Messages.
            LOGGER.error("Exception occurred while generating the Reddit OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            String authHeader = clientId + ":" + clientSecret;
            // Basic credentials are Base64 of "clientId:clientSecret", encoded with the platform
            // default charset; the same values also go in the form body below.
            headers.put("Authorization", "Basic " + new String(org.apache.commons.codec.binary.Base64.encodeBase64(authHeader.getBytes())));
            // Logging only the header keys keeps the encoded secret out of the log.
            LOGGER.debug("Reddit OAuth authorization header: " + headers.keySet());
            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            LOGGER.debug("Reddit OAuth post url: " + postParameters.stream().map(NameValuePair::getName).collect(Collectors.toList()));
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);
            // Gson reads the whole token response as a String-to-String map, so map.get returns
            // null for any key the response lacks instead of throwing as the JSONObject lookups
            // do.
            HashMap<String,String> map = new Gson().fromJson(response, new TypeToken<HashMap<String,String>>(){}.getType());
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),map.get("token_type"));

            HashMap<String,String> header = new HashMap<>();
            // The access token from the exchange authorizes the profile request as a bearer
            // credential.
            header.put("Authorization", "Bearer "+map.get("access_token"));

            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);
            HashMap<String,String> userDetailsMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(userinfoResponse);
            // Only the account's "name" field is kept, under the key "username"; getString throws
            // JSONException if it is missing.
            userDetailsMap.put("username", responseJson.getString("name"));

            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (JSONException | SystemException e) {
            LOGGER.debug("An error occurred while getting the REDDIT OAuth TOKEN.");
            // The exception message and the keys "message" and "error" go to
            // extractErrorMessageFromJsonResponse, whose result is appended to the thrown message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "message","error");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    public String getUserIdentifier(Map<String, String> requestData) {
        // Returns null if the map has no "username" entry.
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {

        return APP_PROVIDER_NAME;
    }
}
