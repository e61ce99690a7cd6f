/*
 * Runs an Azure AD B2C authorization-code login whose endpoints and settings come from
 * ExternalIdpConfiguration. getCodeRequest builds the redirect URL. getTokenFromCode posts the
 * code, decodes the returned id_token into a user map and adds the raw access, refresh and id
 * tokens to it. The configuration is passed to the constructor or, when only a customer id is
 * known, looked up on the first token exchange and cached in the field for later calls on the same
 * instance. getUserIdentifier reads email, upn or the first entry of emails from that map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the class implementation of Azure B2C OAuth Login.
 */
@NoArgsConstructor
@Getter
public class AzureB2C implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(AzureB2C.class.getName());
    /**
     * The Lombok-generated getAppProviderName returns this, filling the interface method.
     */
    private final String appProviderName = "azure_b2c";
    /**
     * Left null by the Lombok no-argument constructor; the other constructors set them.
     */
    private String authorizeEndpoint;
    private String tokenEndpoint;

    /**
     * A non-null customerId with no configuration makes getTokenFromCode load one, and a non-null
     * appId selects that specific configuration over the customer's default.
     */
    private Long customerId;
    private Long appId;

    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Keeps the supplied configuration, so getTokenFromCode skips its lookup and uses this
     * configuration's scope.
     */
    public AzureB2C(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oauthRequest) {
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        LOGGER.debug("AzureB2C Constructor initialized with externalIdpConfig.");
        this.externalIdpConfiguration = extIdpConfig;
    }

    public AzureB2C(String authorizeEndpoint, String tokenEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }

    public AzureB2C(String authorizeEndpoint, String tokenEndpoint, Long customerId, Long appId) {
        this(authorizeEndpoint, tokenEndpoint);
        this.customerId = customerId;
        this.appId = appId;
    }


    /**
     * Builds the URL from the configured authorizeEndpoint with client_id, response_type=code,
     * scope and redirect_uri in the query; token fields stay null. A builder failure becomes
     * OAUTH_REQUEST_GENERATE_ERROR.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
                                           String state, String loginHint) {
        OAuth2ClientData data;
        try {
            LOGGER.debug("AzureB2C OAuth getCodeRequest {}", this.authorizeEndpoint);
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(authorizeEndpoint)
                    .setClientId(clientId).setResponseType("code").setScope(scope).setRedirectURI(redirectUri)
                    .buildQueryMessage();
            request.getLocationUri();
            LOGGER.debug("AzureB2C OAuth CODE request generated: {}", request.getLocationUri());
            data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return data;
        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Custom App OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
                                             String tokenCode) {
        try {
            String scope = "";
            Boolean oauthCredentialsInHeader = false;

            // The header flag is read only when this branch loads the configuration. Later calls
            // on the same instance skip the branch, so the flag stays false and the credentials go
            // only in the body.
            if (customerId != null && externalIdpConfiguration == null) {
                if (this.appId != null) {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(this.appId);
                } else {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(this.customerId);
                }

                LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                oauthCredentialsInHeader = externalIdpConfiguration.getOauthClientCredentialsHeaderEnabled();
            }
            // With no configuration given and no customerId to load one, this call throws, and the
            // catch below reports it.
            scope = externalIdpConfiguration.getOauthScope();

            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("scope", scope));

            HashMap<String, String> header = new HashMap<>();
            header.put("Accept", "application/json");
            LOGGER.debug("Redirect URI {}", redirectUri);
            // Basic authentication is added alongside the body: client id abc and secret xyz give
            // "Basic YWJjOnh5eg==".
            if (Boolean.TRUE.equals(oauthCredentialsInHeader)) {
                String authorizationHeader = clientId + ":" + clientSecret;

                header.put("Authorization",
                        "Basic " + new String(java.util.Base64.getEncoder().encode(authorizationHeader.getBytes())));
            }

            LOGGER.debug("Token Endpoint : {}", tokenEndpoint);
            String response = Http5Utils.sendPostKeyValuePairRequest(tokenEndpoint, postParameters, ContentType.APPLICATION_FORM_URLENCODED, header);

            HashMap<String, Object> objMap = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();

            // A reply that is not a JSON object throws here and is reported through the catch
            // below.
            JSONObject mapJson = new JSONObject(response);


            if (!mapJson.equals(JSONObject.NULL))
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));

            // The id_token, not the access token, fills the token slot and is read back through
            // getToken() as the JWT to decode.
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("id_token"), map.get("token_type"));

            String jwt = data.getToken();

            LOGGER.debug("User info response token present: {}", jwt != null);
            // The id_token's claims become the user map that getUserIdentifier later searches.
            HashMap<String, String> userInfoMap = JWTUtils.getUserInfoFromToken(jwt);
            LOGGER.debug("User Info Map - {}", userInfoMap);

            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setRequestData(userInfoMap);

            // After the claims are set, the reply's raw access, refresh and id tokens are put
            // through getRequestData under their own names.
            data.getRequestData().put("access_token", map.get("access_token"));
            data.getRequestData().put("refresh_token", map.get("refresh_token"));
            data.getRequestData().put("id_token", map.get("id_token"));

            return data;
        } catch (Exception e) {
            LOGGER.error("An error occurred while getting the OAuth TOKEN.", e);
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException(
                    "An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Takes the client id and secret from config, and the redirect URI and code from the request.
     * config is not stored, so the scope still comes from the instance's configuration. Exceptions
     * are rewrapped keeping only the message.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2Request, String tokenKey) {
        try {
            return this.getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(), oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        if (requestData.containsKey("email"))
            return requestData.get("email");
        else if (requestData.containsKey("upn"))
            return requestData.get("upn");
        else if (requestData.containsKey("emails")) {
            try {
                return new JSONArray(requestData.get("emails")).getString(0);
            } catch (JSONException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }

        return null;
    }
}
