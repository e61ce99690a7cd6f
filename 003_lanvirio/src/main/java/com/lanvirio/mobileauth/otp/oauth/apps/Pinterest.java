/*
 * Implements the Pinterest OAuth2 authorization-code flow. getCodeRequest builds an authorize URL
 * that includes the caller's state. getTokenFromCode posts the code to the token endpoint with
 * client credentials, parses access_token and token_type with org.json, and fetches the account
 * with a bearer GET. It then maps that reply through Gson into DataPinterest, and four of its
 * fields become the request data. The name from getAppProviderName is not written into that map
 * here.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.pinterest.DataPinterest;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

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

public class Pinterest implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Pinterest.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://pinterest.com/oauth/";
    private static final String TOKEN_ENDPOINT = "https://api.pinterest.com/v5/oauth/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://api.pinterest.com/v5/user_account";
    /**
     * Returned by getAppProviderName.
     */
    private final String APP_PROVIDER_NAME = "pinterest_oauth";

    @Override
    public OAuth2ClientData getCodeRequest(final String clientId, final String scope, final String redirectUri,
            final String clientSecret, String state, final String loginHint) {
        try {
            final OAuthClientRequest oauthRequest = OAuthClientRequest
                    .authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setResponseType("code")
                    .setClientId(clientId)
                    .setState(state)
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();
            oauthRequest.getLocationUri();
            LOGGER.debug("Pinterest OAuth CODE request generated: {} ", oauthRequest.getLocationUri());
            // Only the client id and authorize URL are set; the token fields stay null until
            // getTokenFromCode.
            final OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId,
                    oauthRequest.getLocationUri(), null, null, null);
            return oAuth2ClientData;
        } catch (OAuthSystemException ex) {
            LOGGER.error("Exception occurred while generating the Pinterest OAuth Request. ");
            // An OAuthSystemException while building the URL becomes a SystemException coded
            // OAUTH_REQUEST_GENERATE_ERROR.
            throw new SystemException(
                    Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.
                            getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);

        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(final String clientId, final String clientSecret,
            final String redirectUri, final String code, final String tokenCode) {
        try {
            final HashMap<String, String> headers = new HashMap<>();
            // Basic credentials are the id and secret joined by a colon, then Base64 encoded: id
            // "abc" with secret "xyz" gives "Basic YWJjOnh5eg==". getBytes uses the platform
            // default charset.
            final String authHeader = clientId + ":" + clientSecret;
            headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
            // Only the header names are logged, so the encoded credential does not reach the log.
            LOGGER.debug("Pinterest OAuth authorization header: {}", headers.keySet());
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            // The id and secret also go into the form body, alongside the Basic header.
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            // Logs the parameter names only, not their values.
            LOGGER.debug("Pinterest OAuth post url: {}",
                    postParameters.stream().map(NameValuePair::getName).collect(Collectors.toList()));
            // Unlike the other posts in this package, the credential header map is passed instead
            // of null.
            final String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters,
                    ContentType.APPLICATION_FORM_URLENCODED, headers);
            JSONObject obj = new JSONObject(response);
            // getString throws JSONException if either token field is missing; the catch below
            // handles it.
            final String access_token = obj.getString("access_token");
            final String token_type = obj.getString("token_type");
            final OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, null, null, access_token, token_type);
            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + access_token);
            // Must follow the token call, since the bearer header uses the token just received.
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);
            LOGGER.debug("Data from Pinterest: " + userinfoResponse);
            // Gson maps the account JSON onto DataPinterest; the four getters below supply the
            // stored fields.
            DataPinterest mapping = new Gson().fromJson(userinfoResponse, DataPinterest.class);
            HashMap<String, String> userDetailsMap = new HashMap<>();
            LOGGER.debug("Mapping data is: {}", mapping.getUserName());
            userDetailsMap.put("website_url", mapping.getWebsiteUrl());
            userDetailsMap.put("account_type", mapping.getAccountType());
            userDetailsMap.put("username", mapping.getUserName());
            userDetailsMap.put("profile_image", mapping.getProfileImage());
            // The flag is false, but the details map is still attached.
            oAuth2ClientData.setIsUserDataAvailable(Boolean.FALSE);
            oAuth2ClientData.setRequestData(userDetailsMap);
            return oAuth2ClientData;
        } catch (SystemException | JSONException e) {
            LOGGER.error("An error occurred while getting the Pinterest OAuth TOKEN.", e);
            // extractErrorMessageFromJsonResponse gets the exception message with message and
            // status as the keys to read; its result is appended to a fixed prefix under
            // INVALID_OAUTH_CLIENT_REQUEST.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(),
                    "message", "status");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }


    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
