/*
 * Runs a three-step login against a membership web service. getCodeRequest builds the browser
 * redirect URL. getTokenFromCode then posts the returned code to the token endpoint, posts the
 * resulting token to the user-info endpoint to get ClientID, MemberID and SessionId, and fetches a
 * member profile using that session. Endpoints and the optional customer and app ids are fixed at
 * construction. When a customer id is set, that customer's default IdP scope chooses between the
 * full and the basic profile, and getUserIdentifier reads the EMAIL entry from the flattened
 * profile map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.yourmembership;

import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.IOAuthClientApp;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

@Getter
@NoArgsConstructor
public class YourMembership implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(YourMembership.class.getName());

    @Getter
    private final String appProviderName = "ym_oauth";

    @Getter
    private String authorizeEndpoint;

    @Getter
    private String tokenEndpoint;

    @Getter
    private String userInfoEndpoint;

    /**
     * Null unless set by the five-argument or configuration constructor; a null value skips the
     * configuration lookup in getTokenFromCode, so the basic profile is fetched.
     */
    @Getter
    private Long customerId;

    @Getter
    private Long appId;

    @Getter
    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Both arguments are dereferenced before anything else, so neither may be null;
     * externalIdpConfiguration is set only on this path and stays null for the other constructors.
     */
    public YourMembership(final ExternalIdpConfiguration extIdpConfig, final OAuth2ClientRequest oauthRequest) {
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), extIdpConfig.getOauthUserInfoEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        LOGGER.debug("YourMembership Constructor initialized with externalIdpConfig.");
        this.externalIdpConfiguration = extIdpConfig;
    }

    /**
     * Leaves customerId, appId and externalIdpConfiguration null.
     */
    public YourMembership(final String authorizeEndpoint, final String tokenEndpoint, final String userInfoEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userInfoEndpoint;
    }

    public YourMembership(final String authorizeEndpoint, final String tokenEndpoint, final String userInfoEndpoint, final Long customerId, final Long appId) {
        this(authorizeEndpoint, tokenEndpoint, userInfoEndpoint);
        this.customerId = customerId;
        this.appId = appId;
    }

    /**
     * Builds an authorization-code request with the Nimbus SDK from the client id, redirect URI
     * and authorize endpoint, and returns its full URI as the result's authorization URL with the
     * token fields null; a malformed endpoint or redirect URI becomes a SystemException with
     * OAUTH_REQUEST_GENERATE_ERROR.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            LOGGER.debug("YM OAuth getCodeRequest {}", authorizeEndpoint);
            AuthorizationRequest authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(authorizeEndpoint)).redirectionURI(new URI(redirectUri)).build();
            String authorizationUri = authRequest.toURI().toString();
            LOGGER.debug("YM CODE request generated: {}", authorizationUri);
            return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Yourmembership App OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(final String clientId, final String clientSecret, final String redirectUri, final String refreshToken, final String tokenCode) {
        try {
            String profileType = "BasicMemberProfile";

            if (this.customerId != null) {
                ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(this.customerId);
                LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                // A scope containing full_profile anywhere, e.g. "openid full_profile", selects
                // MemberProfile; StringUtils.contains returns false for a null scope, so null also
                // keeps BasicMemberProfile.
                profileType = StringUtils.contains(externalIdpConfiguration.getOauthScope(), "full_profile") ? "MemberProfile" : "BasicMemberProfile";

            }
            // The order is fixed: the token map feeds getXSSID, whose ClientID, MemberID and
            // SessionId entries then build and authorize the profile request.
            final HashMap<String, String> ymToken = getYMToken(clientId, clientSecret, refreshToken);
            final HashMap<String, String> xssidMap = getXSSID(clientId, clientSecret, ymToken);
            // access_token and token_type come straight from the token reply and are null when
            // those keys are absent.
            final OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, ymToken.get("access_token"), ymToken.get("token_type"));
            final HashMap<String, String> userInfoMap = getUserInfo(xssidMap, profileType);
            LOGGER.debug("YM app User Info Map - {}", userInfoMap);
            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setRequestData(userInfoMap);
            return data;
        } catch (Exception e) {
            LOGGER.error("An error occurred while getting the OAuth TOKEN.", e);
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(final ExternalIdpConfiguration config, final OAuth2ClientRequest oAuth2Request, final String tokenKey) {
        // The request's authorization code is passed in the refreshToken position, which
        // getYMToken sends as the Code form field; tokenKey fills tokenCode.
        return getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(), oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // The map is normalized through Utility.convertHashMap before the EMAIL lookup; null is
        // returned when no EMAIL key exists.
        requestData = Utility.convertHashMap(requestData);
        if (requestData.containsKey("EMAIL")) {
            return requestData.get("EMAIL");
        }
        return null;
    }

    /**
     * Posts the code as a form with GrantType Code to the token endpoint and flattens the JSON
     * reply into a string-valued map.
     */
    private HashMap<String, String> getYMToken(String clientId, String clientSecret, String refreshToken) throws IOException, JSONException, ParseException {
        ArrayList<NameValuePair> postParameters = new ArrayList<>();
        postParameters.add(new BasicNameValuePair("AppID", clientId));
        postParameters.add(new BasicNameValuePair("AppSecert", clientSecret));
        postParameters.add(new BasicNameValuePair("GrantType", "Code"));
        postParameters.add(new BasicNameValuePair("Code", refreshToken));

        HashMap<String, Object> objMap = new HashMap();
        HashMap<String, String> map = new HashMap();
        final JSONObject mapJson = new JSONObject(this.postResponseAndReturnJson(this.tokenEndpoint, postParameters));
        LOGGER.debug("YourMemership app token response json object received");
        if (mapJson != JSONObject.NULL) {
            map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
        }

        return map;
    }

    // Exchanges the access token for the session data (ClientID, MemberID, SessionId)
    private HashMap<String, String> getXSSID(String clientId, String clientSecret, HashMap<String, String> ymToken) throws IOException, JSONException, ParseException {
        HashMap<String, String> xssidMap = new HashMap();
        HashMap<String, Object> objMap = new HashMap();
        ArrayList<NameValuePair> postParameters1 = new ArrayList();
        postParameters1.add(new BasicNameValuePair("ConsumerKey", clientId));
        postParameters1.add(new BasicNameValuePair("ConsumerSecret", clientSecret));
        postParameters1.add(new BasicNameValuePair("AccessToken", ymToken.get("AccessToken")));
        // This exchange goes to the user-info endpoint; its reply supplies the session fields used
        // by getUserInfo.
        JSONObject mapJson1 = new JSONObject(this.postResponseAndReturnJson(this.userInfoEndpoint, postParameters1));
        if (!mapJson1.equals(JSONObject.NULL)) {
            xssidMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson1, objMap));
        }
        return xssidMap;
    }

    private HashMap<String, String> getUserInfo(HashMap<String, String> xssidMap, String profileType) throws IOException, JSONException, ParseException {
        // The profile URL is assembled from the session fields, e.g. ClientID 12, MemberID 34 and
        // BasicMemberProfile give .../Ams/12/Member/34/BasicMemberProfile; a missing key becomes
        // the text null in the path.
        String getBasicProfile = "https://ws.yourmembership.com/Ams/" + (String) xssidMap.get("ClientID") + "/Member/" + (String) xssidMap.get("MemberID") + "/" + profileType;
        // The session id is sent as the only credential of the profile request.
        String userinfoResponse = this.getResponseAndReturnJson(getBasicProfile, xssidMap.get("SessionId"));
        HashMap<String, Object> userDetailsMap = new HashMap();
        HashMap<String, String> userInfoMap = new HashMap();
        JSONObject responseJson = new JSONObject(userinfoResponse);
        LOGGER.debug("YM app User info response json object is {}", responseJson);
        if (responseJson != JSONObject.NULL) {
            userInfoMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(responseJson, userDetailsMap));
        }

        return userInfoMap;
    }

    /**
     * Form-posts the parameters with a fresh default client and returns the body text without
     * inspecting the status code, so an error body also reaches the JSON parser; the client closes
     * when the try block exits.
     */
    private String postResponseAndReturnJson(String url, ArrayList<NameValuePair> parameters) throws IOException, ParseException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Accept", ContentType.APPLICATION_JSON.getMimeType());
            httpPost.setEntity(new UrlEncodedFormEntity(parameters));
            CloseableHttpResponse response = client.execute(httpPost);
            return EntityUtils.toString(response.getEntity());
        }
    }

    // The session id is sent in the X-SS-ID header
    private String getResponseAndReturnJson(String url, String header) throws IOException, ParseException {
        String responseBody;
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpGet httpget = new HttpGet(url);
            httpget.setHeader("X-SS-ID", header);
            httpget.setHeader("Accept", "application/json");
            // The nested try-with-resources closes the response before the client, after the body
            // has been read into a string.
            try (CloseableHttpResponse httpresponse = client.execute(httpget)) {
                responseBody = EntityUtils.toString(httpresponse.getEntity());
            }
        }

        return responseBody;
    }

}
