/*
 * Connects to an IMIS OAuth server whose endpoints come from configuration instead of constants.
 * Constructors store the authorize, token and userinfo URLs and, optionally, customer and app ids,
 * and getCodeRequest hands back the authorize URL as is. getTokenFromCode posts a refresh_token
 * grant to the token endpoint, also sending the client credentials as a Basic header when the
 * customer's default IDP configuration enables it. It then calls the userinfo endpoint with the
 * bearer token and flattens the nested IMIS reply through makeUserResponse into a Name-to-Value
 * map, from which getUserIdentifier picks the first known identifier key.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With the no-argument constructor every field except appProviderName stays null.
 */
@NoArgsConstructor
public class IMIS implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(IMIS.class.getName());

    /**
     * Lombok's getter for this field supplies the getAppProviderName method that IOAuthClientApp
     * requires.
     */
    @Getter
    private final String appProviderName = "imis_oauth";

    @Getter
    private String authorizeEndpoint;

    @Getter
    private String tokenEndpoint;

    @Getter
    private String userInfoEndpoint;
    /**
     * When customerId is null, getTokenFromCode skips the IDP configuration lookup and never adds
     * the Basic header.
     */
    @Getter
    private Long customerId;

    @Getter
    private Long appId;
    /**
     * Set only by the constructor taking an ExternalIdpConfiguration; getTokenFromCode loads its
     * own configuration by customer id instead of reading this field.
     */
    @Getter
    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Takes the three endpoints from the configuration and the customer and app ids from the
     * request through the five-argument constructor, then keeps the configuration.
     */
    public IMIS(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oauthRequest) {
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), extIdpConfig.getOauthUserInfoEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        LOGGER.debug("IMIS Constructor initialized with externalIdpConfig.");
        externalIdpConfiguration = extIdpConfig;
    }

    /**
     * Leaves customerId and appId null.
     */
    public IMIS(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userInfoEndpoint;
    }

    public IMIS(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint, Long customerId, Long appId) {
        this(authorizeEndpoint, tokenEndpoint, userInfoEndpoint);
        this.customerId = customerId;
        this.appId = appId;
    }


    public static JSONObject makeUserResponse(JSONObject responseJson) throws JSONException {
        JSONObject items = responseJson.getJSONObject("Items");

        JSONArray values = (JSONArray) items.get("$values");
        JSONObject valuesObject = values.getJSONObject(0);

        JSONObject properties = valuesObject.getJSONObject("Properties");

        JSONArray userValues = (JSONArray) properties.get("$values");

        JSONObject finalUserResponse = new JSONObject();

        for (int i = 0; i < userValues.length(); i++) {
            JSONObject rec = userValues.getJSONObject(i);
            finalUserResponse.put(rec.getString("Name"), rec.getString("Value"));
        }
        return finalUserResponse;
    }


    /**
     * Returns the configured authorize endpoint unchanged as the user's URL; scope, redirect URI,
     * state and login hint are not added.
     */
    @Override
    public OAuth2ClientData getCodeRequest(final String clientId, final String scope, final String redirectUri, final String clientSecret,
                                           final String state, final String loginHint) {

        try {
            LOGGER.debug("IMIS OAuth getCodeRequest {}", authorizeEndpoint);
            return new OAuth2ClientData(clientId, authorizeEndpoint, null, null, null);
        } catch (final Exception e) {
            LOGGER.error("Exception occurred while generating the IMIS App OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Uses the refresh_token grant: the value passed in the code position is posted as
     * refresh_token. Any exception, including JSON errors from either reply, is logged and
     * rewrapped as INVALID_OAUTH_CLIENT_REQUEST.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(final String clientId, final String clientSecret, final String redirectUri,
                                             final String refreshToken, final String tokenCode) {
        try {

            Boolean oauthCredentialsinHeader = false;
            if (customerId != null) {
                // The customer's default configuration is loaded fresh here; a null header flag
                // leaves the Basic header off because of the Boolean.TRUE.equals test below.
                final ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                oauthCredentialsinHeader = externalIdpConfiguration.getOauthClientCredentialsHeaderEnabled();
            }

            // Add all parameters to be sent to the IMIS token endpoint.
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
            postParameters.add(new BasicNameValuePair("refresh_token", refreshToken));


            HashMap<String, String> header = new HashMap<>();
            // Only parameter names are logged, the values hold secrets.
            LOGGER.debug("IMIS POST Data at Token  {}", postParameters.stream().map(NameValuePair::getName).toList());

            if (Boolean.TRUE.equals(oauthCredentialsinHeader)) {
                final String authorizationHeader = clientId + ":" + clientSecret;
                // The value is the Base64 of clientId:clientSecret; for example app and s3 give
                // "Basic YXBwOnMz". The same credentials stay in the form body as well.
                header.put("Authorization", "Basic " + new String(Base64.getEncoder().encode(authorizationHeader.getBytes())));
            }

            // The header map is empty unless the Basic header was added.
            final String response = Http5Utils.sendPostKeyValuePairRequest(tokenEndpoint,
                    postParameters, ContentType.APPLICATION_FORM_URLENCODED, header);

            // the response data
            HashMap<String, Object> objMap = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();
            final JSONObject mapJson = new JSONObject(response);
            LOGGER.debug("IMIS app token response json keys are {}", mapJson.keySet());
            if (mapJson != JSONObject.NULL) {
                // The token reply is converted through Utility into a map of string values; a
                // missing access_token or token_type then gives null below.
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
            }
            final OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
                    map.get("token_type"));

            // A fresh map replaces the token-call headers, so only the bearer token goes to the
            // userinfo endpoint.
            header = new HashMap<>();
            header.put("Authorization", "Bearer " + map.get("access_token"));
            final String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(userInfoEndpoint, header);
            HashMap<String, Object> userDetailsMap = new HashMap<>();
            HashMap<String, String> userInfoMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(userinfoResponse);
            // The reply is flattened first, so the map built below holds only the Name-to-Value
            // pairs.
            responseJson = makeUserResponse(responseJson);
            LOGGER.debug("IMIS app User info response json object is {}", responseJson);
            if (responseJson != JSONObject.NULL) {
                userInfoMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(responseJson, userDetailsMap));
            }

            LOGGER.debug("IMIS app User Info Map {}", userInfoMap);

            // No SocialAppUserData is attached here, and tokenCode is not used by this method.
            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setRequestData(userInfoMap);
            return data;
        } catch (final Exception e) {
            LOGGER.error(e.getMessage(), e);
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
            // A null or non-JSON message gives an empty suffix, so the text ends right after the
            // fixed sentence.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), responseErrorKey, responseErrorDescKey);
            throw new SystemException(
                    "An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Passes the configuration's client id and secret and the request's return URL and code to the
     * five-argument method; a SystemException from it is wrapped again with the same message and
     * error code.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(final ExternalIdpConfiguration config, final OAuth2ClientRequest oAuth2Request, final String tokenKey) {
        try {
            return getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(), oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }


    /**
     * Passes the map through Utility.convertHashMap, then returns the value of the first key from
     * OAuthConstants.OAUTH_IDENTIFIER_ARRAY that it contains, in array order, or null when none is
     * present.
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData) {

        requestData = Utility.convertHashMap(requestData);

        for (String identifier : OAuthConstants.OAUTH_IDENTIFIER_ARRAY) {
            if (requestData.containsKey(identifier)) {
                return requestData.get(identifier);
            }
        }
        return null;
    }

}
