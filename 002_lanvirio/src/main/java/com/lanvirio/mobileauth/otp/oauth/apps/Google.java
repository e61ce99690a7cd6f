/*
 * Google sign-in over the OAuth 2.0 authorization-code flow, as one IOAuthClientApp
 * implementation. getCodeRequest builds the consent URL the user is sent to. After the provider
 * redirects back with a code, getTokenFromCode trades the code for tokens, calls the tokeninfo
 * endpoint with the ID token, fetches the userinfo profile with the access token, and maps the
 * profile into a flat attribute map plus a SocialAppUserData record. getUserIdentifier then reads
 * the email from that map, so it relies on getTokenFromCode having filled "email". No state is
 * kept between calls; each request builds its own objects.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Google implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Google.class.getName());
    // OAUTH URL
    private static final String AUTHORIZE_ENDPOINT = "https://accounts.google.com/o/oauth2/auth";
    private static final String TOKEN_ENDPOINT = "https://www.googleapis.com/oauth2/v3/token";
    private static final String VERIFY_TOKEN_ENDPOINT = "https://www.googleapis.com/oauth2/v1/tokeninfo?id_token=";
    private static final String GET_USER_INFO_ENDPOINT = "https://www.googleapis.com/oauth2/v1/userinfo?alt=json&access_token=";
    private static final String PROFILE_ENDPOINT = "https://www.googleapis.com/plus/v1/people/me";

    // OAUTH App Name
    private final String APP_PROVIDER_NAME = "google_oauth";

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            // Nimbus API to create the authorization request URI.
            AuthorizationRequest.Builder obj = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(
                            new URI(redirectUri));
            if(StringUtils.isNotBlank(scope)){
                obj.scope(new Scope(scope));
            }

            String uri = obj.build().toURI().toString();
            LOGGER.debug("Google OAuth CODE request generated: {}", uri);
            // Only the client id and the generated URI are filled; the token fields stay null
            // until getTokenFromCode.
            return new OAuth2ClientData(clientId,uri,null,null,null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Google OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            //creating post parameters
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));

            // API Call
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);
            // The token response is read as string pairs, so access_token, token_type and id_token
            // are looked up by name; a missing key yields null rather than an error.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());
            OAuth2ClientData data = new OAuth2ClientData(clientId,null,null,map.get("access_token"),map.get("token_type"));

            // Verify Token endpoint
            LOGGER.debug("Google OAuth verifying ID_TOKEN.");
            // The ID token is appended to the tokeninfo URL as a query value; the body returned by
            // this call is not read afterwards.
            String verify_token = VERIFY_TOKEN_ENDPOINT + map.get("id_token");
            Http5Utils.sendGetRequest(verify_token);

            //Fetch the user account information
            String authHeader = "Bearer " + map.get("access_token");
            HashMap<String,String> headers = new HashMap<>();
            headers.put("Authorization",authHeader);
            // The profile request carries the access token in the query string.
            String getinfoURl = GET_USER_INFO_ENDPOINT + map.get("access_token");
            String userDetailedInfoResponse = Http5Utils.sendGetRequest(getinfoURl);

            // Fields absent from the userinfo JSON come back from the getters as null and are
            // stored as null values in the map.
            SocialProfileDataGoogle plusResponseAttr = new Gson().fromJson(userDetailedInfoResponse, SocialProfileDataGoogle.class);
            HashMap<String, String> userDetailsMap = new HashMap<String, String>();

            userDetailsMap.put("firstName", plusResponseAttr.getGivenName());
            userDetailsMap.put("lastName", plusResponseAttr.getFamilyName());
            userDetailsMap.put("email", plusResponseAttr.getEmail());
            userDetailsMap.put("profilePic", plusResponseAttr.getPicture());
            userDetailsMap.put("profileUrl", plusResponseAttr.getLink());
            userDetailsMap.put("username", plusResponseAttr.getName());
            userDetailsMap.put("appName", "Google");
            // getUserIdentifier reads "email" from this map, not "userid".
            userDetailsMap.put("userid", plusResponseAttr.getId());


            LOGGER.debug("GOOGLE API userDetailsMap: " + userDetailsMap);
            LOGGER.debug("GOOGLE API userDetailedInfoResponse: " + userDetailedInfoResponse);

            SocialAppUserData socialAppUserData = saveSocialAppUserData(userDetailedInfoResponse, plusResponseAttr, data, tokenCode);

            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setSocialAppUserData(socialAppUserData);
            data.setRequestData(userDetailsMap);
            return data;
        } catch (SystemException e) {
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }


    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return this.APP_PROVIDER_NAME;
    }


    /**
     * Builds the persistent record from the parsed profile and the raw userinfo JSON. The access
     * token is stored only in the form returned by EncryptionUtils.encrypt with tokenCode, not as
     * the plain value held in data.
     */
    private SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataGoogle profileDataGoogle, OAuth2ClientData data, String tokenCode) {
        SocialAppUserData socialAppUserData = new SocialAppUserData();
        String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);

        socialAppUserData.setAppUserid(profileDataGoogle.getId());
        // Uses getDisplayName here, whereas the request map's "username" comes from getName.
        socialAppUserData.setAppUsername(profileDataGoogle.getDisplayName());
        socialAppUserData.setAppUserEmail(profileDataGoogle.getEmail());
        socialAppUserData.setAccessToken(accessToken);
        socialAppUserData.setIdentityProvider("Google");
        socialAppUserData.setUserInfo(userinfoResponse);

        return socialAppUserData;
    }
}
