/*
 * Handles Google OAuth 2.0 login in two steps. getCodeRequest builds the authorization URL the
 * user is sent to. getTokenFromCode exchanges the returned code at the token endpoint, sends the
 * id_token to the tokeninfo endpoint and fetches the userinfo profile with the access token. It
 * then packs that profile into a flat request-data map and into a SocialAppUserData record whose
 * token is encrypted with the caller's key, and getUserIdentifier reads the "email" key of such a
 * map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.google.SocialProfileDataGoogle;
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

public class Google implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Google.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://accounts.google.com/o/oauth2/auth";

    private static final String TOKEN_ENDPOINT = "https://www.googleapis.com/oauth2/v3/token";

    /**
     * Both this and the next URL end in a query parameter name, so the token value is appended
     * straight to the string.
     */
    private static final String VERIFY_TOKEN_ENDPOINT
            = "https://www.googleapis.com/oauth2/v1/tokeninfo?id_token=";
    private static final String GET_USER_INFO_ENDPOINT
            = "https://www.googleapis.com/oauth2/v1/userinfo?alt=json&access_token=";

    private static final String PROFILE_ENDPOINT = "https://www.googleapis.com/plus/v1/people/me";

    private final String APP_PROVIDER_NAME = "google_oauth";

    /**
     * Oltu appends client_id, response_type=code, scope and redirect_uri as query parameters to
     * AUTHORIZE_ENDPOINT; clientSecret, state and loginHint are not sent, and only the client id
     * and the URL are set in the result.
     */
    @Override
    public OAuth2ClientData getCodeRequest(final String clientId, final String scope, final String redirectUri, final String clientSecret,
                                           final String state, final String loginHint) {

        try {
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri).buildQueryMessage();

            request.getLocationUri();

            LOGGER.debug("Google OAuth CODE request generated: " + request.getLocationUri());

            OAuth2ClientData data
                    = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);

            return data;

        } catch (final OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Google OAuth Request. ");
            // The Oltu exception is replaced by a SystemException whose text is looked up from the
            // error code's description key, so the original cause is not attached.
            throw new SystemException(Messages.getMessageFromKey(
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Exchanges the code with the authorization_code grant and then loads the profile; only
     * SystemException is caught and rewrapped, and any other runtime exception propagates
     * unchanged.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(final String clientId, final String clientSecret, final String redirectUri,
                                             final String code, final String tokenCode) {
        try {
            // Add all parameters to be sent to Google.
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));

            // Posts form-encoded with no extra headers; the JSON reply is read into a flat string
            // map, where a missing key such as id_token yields null.
            final String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT,
                    postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);

            // the response data
            final HashMap<String, String> map = new Gson().fromJson(response,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            // Only access_token and token_type from the reply are kept in the result; id_token is
            // used just for the tokeninfo call below.
            final OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
                    map.get("token_type"));

            LOGGER.debug("Google OAuth verifying ID_TOKEN.");

            // Use URL ?id_token= to validate the token.
            final String getTokenVerifyUrl = VERIFY_TOKEN_ENDPOINT + map.get("id_token");
            // The tokeninfo reply body is not read; the call changes the flow only if it throws a
            // SystemException, which the catch below rewraps.
            Http5Utils.sendGetRequest(getTokenVerifyUrl);

            final String headerBearer = "Bearer " + map.get("access_token");

            final HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", headerBearer);

            // The access token travels as the access_token query parameter of the userinfo URL,
            // not as a request header.
            final String getUserInfoUrl = GET_USER_INFO_ENDPOINT + map.get("access_token");
            final String userDetailedInfoResponse = Http5Utils.sendGetRequest(getUserInfoUrl);

            // Gson binds the userinfo JSON onto SocialProfileDataGoogle; fields absent from the
            // reply stay null and are stored as null values in the map below.
            SocialProfileDataGoogle plusResponseAttr = new Gson().fromJson(userDetailedInfoResponse,
                    SocialProfileDataGoogle.class);

            final HashMap<String, String> userDetailsMap = new HashMap<>();
            userDetailsMap.put("firstName", plusResponseAttr.getGivenName());
            userDetailsMap.put("lastName", plusResponseAttr.getFamilyName());
            userDetailsMap.put("email", plusResponseAttr.getEmail());
            userDetailsMap.put("profilePic", plusResponseAttr.getPicture());
            userDetailsMap.put("profileUrl", plusResponseAttr.getLink());
            // The map takes username from getName, while the stored record takes it from
            // getDisplayName.
            userDetailsMap.put("username", plusResponseAttr.getName());
            userDetailsMap.put("appName", "Google");
            userDetailsMap.put("userid", plusResponseAttr.getId());
            LOGGER.debug("GOOGLE API userDetailsMap: " + userDetailsMap);
            LOGGER.debug("GOOGLE API userDetailedInfoResponse: " + userDetailedInfoResponse);
            SocialAppUserData socialAppUserData = saveSocialAppUserData(userDetailedInfoResponse, plusResponseAttr,
                    data, tokenCode);
            // The result carries both the record to persist and the flat map that
            // getUserIdentifier reads.
            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setSocialAppUserData(socialAppUserData);
            data.setRequestData(userDetailsMap);
            return data;
        } catch (SystemException e) {
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
            // The interface helper returns an empty string unless the message is a JSON object;
            // for example {"error":"invalid_grant","error_description":"Bad Request"} becomes
            // "<br><b>Error: </b> invalid_grant<br><b>Error Description: </b> Bad Request",
            // appended to the fixed text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), responseErrorKey, responseErrorDescKey);
            throw new SystemException(
                    "An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Returns null when the map has no "email" key.
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

    /**
     * Builds the record without persisting it: the token held in data is encrypted with tokenCode
     * through EncryptionUtils, the provider is fixed to "Google", and the raw userinfo JSON is
     * kept as the user info.
     */
    private SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataGoogle profileDataGoogle, OAuth2ClientData data, String tokenCode) {
        SocialAppUserData socialAppUserData = new SocialAppUserData();
        final String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);
        socialAppUserData.setAppUserid(profileDataGoogle.getId());
        socialAppUserData.setAppUsername(profileDataGoogle.getDisplayName());
        socialAppUserData.setAppUserEmail(profileDataGoogle.getEmail());
        socialAppUserData.setAccessToken(accessToken);
        socialAppUserData.setIdentityProvider("Google");
        socialAppUserData.setUserInfo(userinfoResponse);
        return socialAppUserData;
    }

}
