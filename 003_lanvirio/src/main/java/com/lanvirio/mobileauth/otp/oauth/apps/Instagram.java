/*
 * Implements the provider contract for the Instagram OAuth2 authorization-code flow in two steps.
 * getCodeRequest builds the authorize URL the caller sends the user to. getTokenFromCode trades
 * the returned code for an access token and reads the profile from the same token response, so no
 * second request is made. getUserIdentifier reads back the username key that getTokenFromCode put
 * into the request data, so it only works on a map produced by that step.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONException;
import org.json.JSONObject;

public class Instagram implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Instagram.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://api.instagram.com/oauth/authorize/";
    private static final String TOKEN_ENDPOINT = "https://api.instagram.com/oauth/access_token";
    /**
     * Returned by getAppProviderName and also written under appName into the user details map.
     */
    private final String APP_PROVIDER_NAME = "instagram_oauth";


    @Override
    public OAuth2ClientData getCodeRequest(final String clientId, final String scope, final String redirectUri,
            final String clientSecret, final String state, final String loginHint) {
        // The query carries only client id, response type, scope and redirect URI; state,
        // loginHint and clientSecret are accepted for the shared interface but are not sent.
        try {
            final OAuthClientRequest OAuthRequest = OAuthClientRequest
                    .authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();

            OAuthRequest.getLocationUri();
            LOGGER.debug("Instagram OAuth CODE request generated: " + OAuthRequest.getLocationUri());
            // Only the client id and the built URL are filled in; the remaining fields stay null
            // because no token exists yet.
            OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, OAuthRequest.getLocationUri(),
                    null, null, null);
            return oAuth2ClientData;
        } catch (OAuthSystemException ex) {
            LOGGER.error("Exception occurred while generating the Instagram OAuth Request. ");
            // An OAuthSystemException from building the URL becomes a SystemException coded
            // OAUTH_REQUEST_GENERATE_ERROR, its text looked up through Messages from that code's
            // description.
            throw new SystemException(
                    Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.
                            getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    @Override
    public OAuth2ClientData getTokenFromCode(final String clientId, final String clientSecret, final String redirectUri,
            final String code, final String tokenCode) {
        try {
            final ArrayList<NameValuePair> postParameters;
            postParameters = new ArrayList<NameValuePair>();
            // Form fields for the authorization_code grant; under OAuth2 the redirect URI must
            // match the one used when the code was requested.
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

            // Posted as a URL-encoded form with no extra headers; a SystemException raised here is
            // handled by the catch below.
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters,
                    ContentType.APPLICATION_FORM_URLENCODED, null);
            JSONObject jsonResponse = new JSONObject(response);

            // Only the access token is kept; the token type slot is left null.
            OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, null,
                    null, jsonResponse.getString("access_token"), null);

            HashMap<String, String> userDetailsMap = new HashMap<>();
            // Every profile field comes from the user object nested in the token response; a
            // missing key makes getString throw JSONException, which the catch turns into a
            // SystemException.
            userDetailsMap.put("username", jsonResponse.getJSONObject("user").getString("username"));
            // The full name is split on single spaces and only the ends are kept: "Ada Byron King"
            // gives firstName "Ada" and lastName "King", and a one-word name such as "Ada" fills
            // both fields with "Ada".
            final String[] fullName = jsonResponse.getJSONObject("user").getString("full_name").split(" ");
            userDetailsMap.put("firstName", fullName[0]);
            userDetailsMap.put("lastName", fullName[fullName.length - 1]);
            userDetailsMap.put("profileUrl", jsonResponse.getJSONObject("user").getString("website"));
            userDetailsMap.put("profilePic", jsonResponse.getJSONObject("user").getString("profile_picture"));
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", jsonResponse.getJSONObject("user").getString("id"));
            userDetailsMap.put("bio", jsonResponse.getJSONObject("user").getString("bio"));
            // The flag is set to false, but the details map is still attached so getUserIdentifier
            // can read it.
            oAuth2ClientData.setIsUserDataAvailable(Boolean.FALSE);
            oAuth2ClientData.setRequestData(userDetailsMap);
            return oAuth2ClientData;

        } catch (JSONException | SystemException e) {
            LOGGER.error("An error occurred while getting the Instagram OAuth TOKEN.", e);
            // JSON and HTTP failures both end up here; the exception message goes to
            // extractErrorMessageFromJsonResponse with error_type and error_message as the keys to
            // read, and the result is appended to a fixed prefix under
            // INVALID_OAUTH_CLIENT_REQUEST.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error_type", "error_message");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Depends on the username key written in getTokenFromCode.
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
