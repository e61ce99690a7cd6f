/*
 * Implements the LinkedIn OAuth2 authorization-code flow. getCodeRequest builds the authorize URL.
 * getTokenFromCode then posts the returned code for a token and, as a second request, calls the
 * OpenID userinfo endpoint with that token as a bearer credential. getUserIdentifier reads back
 * the email that the second step stored. The token request always asks for the openid email scope,
 * and the details map ends up holding email, first and last name, and the provider name.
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

import java.lang.reflect.Type;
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

public class LinkedIn implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(LinkedIn.class.getName());

    private static final String AUTHORIZE_ENDPOINT = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String TOKEN_ENDPOINT = "https://www.linkedin.com/oauth/v2/accessToken";
    private static final String USER_INFO_ENDPOINT = "https://api.linkedin.com/v2/userinfo";
    private static final String EMAIL_PROFILE_ENDPOINT = "https://api.linkedin.com/v2/emailAddress?q=members&projection=(elements*(handle~))";
    private static final String PROFILE_ENDPOINT = "https://api.linkedin.com/v2/me?projection=(id,firstName,lastName,emailAddress,profilePicture(displayImage~:playableStreams))";
    /**
     * Stored under appName in the details map through getAppProviderName.
     */
    private static final String APP_PROVIDER_NAME = "linkedin_oauth";


    @Override
    public OAuth2ClientData getCodeRequest(final String clientId, final String scope, final String redirectUri, final String clientSecret, final String state, final String loginHint) {
        // The query carries client id, response type, scope and redirect URI only; state,
        // loginHint and clientSecret are not sent.
        try {
            final OAuthClientRequest OAuthRequest = OAuthClientRequest
                    .authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();
            OAuthRequest.getLocationUri();
            LOGGER.debug("LinkedIn OAuth CODE request generated: " + OAuthRequest.getLocationUri());
            OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, OAuthRequest.getLocationUri(),
                    null, null, null);
            return oAuth2ClientData;
        } catch (OAuthSystemException ex) {
            LOGGER.error("Exception occurred while generating the LinkedIn OAuth Request. ");
            // A failure to build the URL is rethrown as a SystemException coded
            // OAUTH_REQUEST_GENERATE_ERROR, its message resolved through Messages.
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
            // Capacity 6 matches the six form fields added below.
            final ArrayList<NameValuePair> postParameters = new ArrayList<>(6);
            OAuth2ClientData oAuth2ClientData;
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));
            // A fixed scope rather than the caller's; the userinfo step below reads the email,
            // given_name and family_name claims from the response.
            postParameters.add(new BasicNameValuePair("scope", "openid email"));

            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT,
                    postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);
            // The TypeToken keeps the generic map type at runtime so Gson can build a HashMap of
            // strings; a body that is not valid JSON throws JsonSyntaxException, handled by the
            // first catch.
            HashMap<String, String> map = new Gson().fromJson(response,
                    (Type) new TypeToken<HashMap<String, String>>() {
                    }.getType());
            // Both the access token and its type are kept, taken from the parsed token response.
            oAuth2ClientData = new OAuth2ClientData(clientId, null,
                    null, map.get("access_token"), map.get("token_type"));

            HashMap<String, String> email_header = new HashMap<>();
            // The userinfo call can only run after the token call, because it authenticates with
            // "Bearer " followed by the access token just received.
            String authHeader1 = "Bearer " + map.get("access_token");
            email_header.put("Authorization", authHeader1);
            // A SystemException from this second HTTP call also goes to the first catch, so its
            // message gets the same token-error prefix.
            String userEmailInfo = Http5Utils.sendGetRequestWithHeaders(USER_INFO_ENDPOINT, email_header);
            // These getString calls are the only org.json parsing in the method, so the
            // JSONException catch applies just to a malformed userinfo body or a missing claim.
            JSONObject jsonObj = new JSONObject(userEmailInfo);
            String email = jsonObj.getString("email");
            String userfname = jsonObj.getString("given_name");
            String userlname = jsonObj.getString("family_name");

            LOGGER.debug("Linked email" + email);
            HashMap<String, String> userDetailsMap = new HashMap<>();
            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", userfname);
            userDetailsMap.put("lastName", userlname);
            userDetailsMap.put("appName", getAppProviderName());
            // Set to true here, with the name and email claims attached as request data.
            oAuth2ClientData.setIsUserDataAvailable(Boolean.TRUE);
            oAuth2ClientData.setRequestData(userDetailsMap);
            return oAuth2ClientData;
        } catch (JsonSyntaxException | SystemException e) {
            LOGGER.error("An error occurred while getting the LinkedIn OAuth TOKEN.", e);
            // extractErrorMessageFromJsonResponse receives the exception message with error and
            // error_description as the keys to read, and its result is appended to the thrown
            // message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        } catch (JSONException e) {
            LOGGER.error("An error occurred while getting the LinkedIn OAuth Information.", e);
            // Userinfo parse failures get their own message, but the same
            // INVALID_OAUTH_CLIENT_REQUEST code.
            throw new SystemException("An error occurred while getting the Linedin information using the access token.",
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Reads the email claim stored by getTokenFromCode.
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
