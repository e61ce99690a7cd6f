/*
 * Signs users in against YourMembership in three HTTP steps after the browser redirect. First, the
 * authorization code is posted to the token endpoint for an access token. Next, that token is
 * posted with the client credentials to the user-info endpoint, which returns client, member and
 * session ids. Finally, those ids build a GET to the AMS member profile. Endpoints, customer id
 * and app id are fixed at construction and shared by the calls, and each HTTP request opens and
 * closes its own client. The customer's default IdP scope decides whether the basic or full
 * profile is fetched.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.yourmembership;

import static com.lanvirio.mobileauth.otp.oauth.apps.yourmembership.YourMembershipConstants.*;

import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.IOAuthClientApp;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * YourMembership is class that will handle all the methods to get your
 * membership users Basic information.
 *
 */
@FieldDefaults(level = lombok.AccessLevel.PRIVATE)
@Getter
@NoArgsConstructor
public class YourMembership implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(YourMembership.class.getName());
    /**
     * Provider key returned by the getter; it is final and constant, so every instance reports the
     * same name.
     */
    @Getter
    private final String appProviderName = "ym_oauth";
    /**
     * Set only by the constructors; the no-argument constructor leaves all three null.
     */
    private String authorizeEndpoint;
    private String tokenEndpoint;
    private String userInfoEndpoint;
    /**
     * When null, getTokenFromCode skips the IdP configuration lookup and always requests the basic
     * profile.
     */
    private Long customerId;
    private Long appId;
    private ExternalIdpConfiguration externalIdpConfiguration;

    public YourMembership(ExternalIdpConfiguration externalIdpConfig, OAuth2ClientRequest oAuth2ClientRequest) {
        this(externalIdpConfig.getOauthAuthorizeEndpoint(), externalIdpConfig.getOauthTokenEndpoint(), externalIdpConfig.getOauthUserInfoEndpoint(), oAuth2ClientRequest.getCustomerId(), oAuth2ClientRequest.getAppId());
        LOGGER.debug("YourMembership Constructor initialized with externalIdpConfig.");
        externalIdpConfiguration = externalIdpConfig;
    }

    /**
     * Leaves customerId and appId null, which fixes profile selection to the basic profile.
     */
    public YourMembership(String authorizeEndpoint, String tokenEndpoint, String userinfoEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userinfoEndpoint;
    }

    public YourMembership(String authorizeEndpoint, String tokenEndpoint, String userinfoEndpoint, Long customerId, Long appId) {
        this(authorizeEndpoint, tokenEndpoint, userinfoEndpoint);
        this.customerId = customerId;
        this.appId = appId;
    }

    /**
     * Builds only the authorization redirect: the location URI carries the redirect URI as a query
     * parameter and is returned with the client id and no token. Any exception becomes a
     * SystemException with OAUTH_REQUEST_GENERATE_ERROR, and the original cause is not attached.
     */
    @SuppressWarnings("deprecation")
    @Override
    public OAuth2ClientData getCodeRequest(String client_id, String scope, String redirect_uri, String authenticationScheme, String state, String username) {
        try {
            LOGGER.debug("YM OAuth getCodeRequest {}", this.authorizeEndpoint);

            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(this.authorizeEndpoint).setRedirectURI(redirect_uri).buildQueryMessage();
            LOGGER.debug("YM CODE request generated: {}", request.getLocationUri());
            return new OAuth2ClientData(client_id, request.getLocationUri(), null, null, null);
        } catch (Exception e) {
            LOGGER.error("Exception occurred while generating the Yourmembership App OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Runs a fixed order of steps (profile type, token, session, profile) because each step needs
     * the previous step's output. When reached through the configuration overload, grant_type
     * carries the authorization code, which is why it is passed on as getYMToken's code.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String client_id, String client_secret, String redirect_uri, String grant_type, String code) {
        try {
            String profileType = PROFILE_TYPE_BASIC;
            // Example: a default IdP scope containing full_profile selects MemberProfile. A scope
            // without it, or a null scope (StringUtils.contains returns false on null), selects
            // BasicMemberProfile.
            if (customerId != null) {
                ExternalIdpConfiguration config = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(this.customerId);
                LOGGER.debug("External IDP Configuration {}", config.getOauthScope());
                profileType = StringUtils.contains(config.getOauthScope(), "full_profile") ? PROFILE_TYPE_COMPLETE : PROFILE_TYPE_BASIC;
            }
            HashMap<String, String> ymToken = getYMToken(client_id, client_secret, grant_type);
            HashMap<String, String> xssid = getXSSID(client_id, client_secret, ymToken);
            // The returned token data reads access_token and token_type from the token map, while
            // getXSSID reads the AccessToken key from the same map.
            OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(client_id, null, null, ymToken.get("access_token"), ymToken.get("token_type"));
            HashMap<String, String> map = getUserInfo(xssid, profileType);
            LOGGER.debug("YM app User Info Map - {}", map);
            oAuth2ClientData.setIsUserDataAvailable(Boolean.TRUE);
            oAuth2ClientData.setRequestData(map);
            return oAuth2ClientData;
        } catch (Exception e) {
            // Every failure in the chain ends here, including HTTP, JSON parsing and the
            // configuration lookup. The cause is logged but not chained into the SystemException.
            LOGGER.error("An error occurred while getting the OAuth TOKEN.", e);
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Adapts to the five-argument form by position: client id and secret come from the
     * configuration, and the return URL fills redirect_uri. The request code goes in the
     * grant_type slot and the Authorization value in the code slot.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration externalIdpConfig, OAuth2ClientRequest oAuth2ClientRequest, String Authorization) {
        return getTokenFromCode(externalIdpConfig.getOauthClientId(), externalIdpConfig.getOauthClientSecret(), oAuth2ClientRequest.getReturnUrl(), oAuth2ClientRequest.getCode(), Authorization);
    }

    /**
     * Returns the EMAIL entry of the map produced by Utility.convertHashMap, or null when that key
     * is absent, so the identifier depends on the profile exposing an email.
     */
    @Override
    public String getUserIdentifier(Map<String, String> userInfo) {
        userInfo = Utility.convertHashMap(userInfo);
        if (userInfo.containsKey("EMAIL"))
            return userInfo.get("EMAIL");

        return null;
    }

    /**
     * Posts AppID, AppSecert, GrantType and Code as form fields to the token endpoint, then
     * flattens the JSON reply into a map of string values. A body that is not a JSON object throws
     * JSONException.
     */
    private HashMap<String, String> getYMToken(String applicationId, String applicationSecret, String code) throws IOException, JSONException, ParseException {

        ArrayList<NameValuePair> parametersBtwAm = new ArrayList<>();

        parametersBtwAm.add(new BasicNameValuePair(AppID, applicationId));
        parametersBtwAm.add(new BasicNameValuePair(AppSecert, applicationSecret));
        // The grant type sent is always the literal Code, whatever the caller passed.
        parametersBtwAm.add(new BasicNameValuePair(GrantType, "Code"));
        parametersBtwAm.add(new BasicNameValuePair(Code, code));

        HashMap<String, Object> objMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();

        JSONObject mapJson = new JSONObject(postResponseAndReturnJson(tokenEndpoint, parametersBtwAm));

        // only the keys are logged, the response carries the access token
        LOGGER.debug("YourMemership app token response json object is {}", mapJson.keySet());

        if (mapJson != JSONObject.NULL) {
            map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
        }

        return map;
    }

    /**
     * Posts the client credentials and the access token to the user-info endpoint. The reply is
     * expected to carry the ClientID, MemberID and SessionId keys that getUserInfo reads.
     */
    private HashMap<String, String> getXSSID(String applicationId, String applicationSecret, HashMap<String, String> ymToken) throws IOException, JSONException, ParseException {

        HashMap<String, String> map = new HashMap<>();
        HashMap<String, Object> objMap = new HashMap<>();

        ArrayList<NameValuePair> parametersXssid = new ArrayList<>();

        parametersXssid.add(new BasicNameValuePair(ConsumerKey, applicationId));
        parametersXssid.add(new BasicNameValuePair(ConsumerSecret, applicationSecret));
        // Reads the token under the AccessToken key, so if the token reply lacks that key the
        // value sent is null.
        parametersXssid.add(new BasicNameValuePair(AccessToken, ymToken.get(AccessToken)));

        JSONObject json = new JSONObject(postResponseAndReturnJson(userInfoEndpoint, parametersXssid));

        if (!json.equals(JSONObject.NULL)) {
            map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(json, objMap));
        }

        return map;
    }

    private HashMap<String, String> getUserInfo(HashMap<String, String> xssid, String PROFILE) throws IOException, JSONException, ParseException {

        String getBasicProfile = AMS_ENDPOINT + xssid.get(ClientID) + "/Member/" + xssid.get(MemberID) + "/" + PROFILE;

        // The session id travels in the X-SS-ID header, not in the URL.
        String userinfoResponse = getResponseAndReturnJson(getBasicProfile, xssid.get(SessionId));

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> userInfoMap = new HashMap<>();

        JSONObject json = new JSONObject(userinfoResponse);

        LOGGER.debug("YM app User info response json object is {}", json);

        if (json != JSONObject.NULL) {
            userInfoMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(json, map));
        }

        return userInfoMap;
    }

    /**
     * Opens a fresh HTTP client per call and closes it on exit. Any status code is accepted and
     * the body is returned as-is, so an error reply surfaces only as a JSON parse failure or as
     * missing keys downstream.
     */
    private String postResponseAndReturnJson(String url, ArrayList<NameValuePair> parameters) throws IOException, ParseException {
        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setHeader("Accept", "application/json");

            post.setEntity(new UrlEncodedFormEntity(parameters));

            CloseableHttpResponse id_response = httpclient.execute(post);
            return EntityUtils.toString(id_response.getEntity());
        }
    }

    /**
     * GET counterpart used for the profile: it adds the session header and closes both response
     * and client. Like the POST helper, it returns the body without checking the status.
     */
    private String getResponseAndReturnJson(String url, String sessionId) throws IOException, ParseException {
        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
            HttpGet httpget = new HttpGet(url);
            httpget.setHeader("X-SS-ID", sessionId);
            httpget.setHeader("Accept", "application/json");
            try (CloseableHttpResponse httpresponse = httpclient.execute(httpget)) {
                return EntityUtils.toString(httpresponse.getEntity());
            }
        }
    }
}
