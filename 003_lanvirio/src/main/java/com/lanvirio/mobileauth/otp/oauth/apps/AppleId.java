/*
 * Runs Sign in with Apple as an authorization-code login whose endpoints come from configuration.
 * getCodeRequest builds the redirect URL. getTokenFromCode posts the code, reads the id_token from
 * the reply and returns its subject and optional email as user data. The ExternalIdpConfiguration
 * is either handed to the constructor or, when only a customer id is known, fetched on the first
 * token exchange and kept in the field for later calls on the same instance. getUserIdentifier
 * picks an identifier out of the returned map.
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
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;
import com.nimbusds.jwt.JWTClaimsSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONObject;

/**
 * This class implements OAuth Authentication for AppleID
 */
@Getter
public class AppleId implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(AppleId.class);

    /**
     * Apple's key set location, passed with the id_token to JWTUtils.getJwtClaims; excluded from
     * the class-level Lombok getters.
     */
    @Getter(AccessLevel.NONE)
    private final String jwksUrl = "https://appleid.apple.com/auth/keys";

    /**
     * The Lombok-generated getAppProviderName returns this, which satisfies the interface method
     * of that name.
     */
    private final String appProviderName = "appleid_oauth";

    private final String authorizeEndpoint;
    private final String tokenEndpoint;

    /**
     * Set only through the four-argument constructor. A non-null customerId with no configuration
     * makes getTokenFromCode load one; a non-null appId then picks that specific configuration
     * over the customer's default.
     */
    private Long customerId;
    private Long appId;

    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Keeps the supplied configuration, so getTokenFromCode skips its lookup and takes the scope
     * from it.
     */
    public AppleId(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oauthRequest) {
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        LOGGER.debug("AppleID Constructor initialized with externalIdpConfig.");
        this.externalIdpConfiguration = extIdpConfig;
    }

    /**
     * With only this constructor, customerId and the configuration stay null, so the scope lookup
     * in getTokenFromCode throws and is reported as INVALID_OAUTH_CLIENT_REQUEST.
     */
    public AppleId(String authorizeEndpoint, String tokenEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }

    public AppleId(String authorizeEndpoint, String tokenEndpoint, Long customerId, Long appId) {
        this(authorizeEndpoint, tokenEndpoint);
        this.customerId = customerId;
        this.appId = appId;
    }

    /**
     * Builds the URL from the configured authorizeEndpoint with client_id, response_type=code,
     * scope and redirect_uri in the query, returning it with the token fields null.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
                                           String state, String loginHint) {
        OAuth2ClientData data;
        try {
            LOGGER.debug("AppleID OAuth getCodeRequest {}", this.authorizeEndpoint);
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(authorizeEndpoint).setClientId(clientId)
                    .setResponseType("code").setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();

            request.getLocationUri();

            LOGGER.debug("AppleID CODE request generated: {}", request.getLocationUri());
            data = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return data;
        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the AppleID OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code,
                                             String tokenCode) {
        try {
            String scope = "";
            Boolean oauthCredentialsinHeader = false;

            // The header flag is read only when this branch loads the configuration. Once the
            // field is filled, later calls skip the branch, so the flag stays false and the
            // credentials go only in the form body.
            if (customerId != null && externalIdpConfiguration == null) {
                if (this.appId != null) {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(this.appId);
                } else {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(this.customerId);
                }

                LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                oauthCredentialsinHeader = externalIdpConfiguration.getOauthClientCredentialsHeaderEnabled();
            }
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
            // Basic authentication is added alongside the body parameters: client id abc and
            // secret xyz become "abc:xyz", sent as "Basic YWJjOnh5eg==".
            if (Boolean.TRUE.equals(oauthCredentialsinHeader)) {
                String authorizationHeader = clientId + ":" + clientSecret;

                header.put("Authorization",
                        "Basic " + new String(java.util.Base64.getEncoder().encode(authorizationHeader.getBytes())));
            }

            String response = Http5Utils.sendPostKeyValuePairRequest(this.tokenEndpoint, postParameters, ContentType.APPLICATION_FORM_URLENCODED, header);

            HashMap<String, Object> objMap = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();

            // The reply must be a JSON object; anything else throws here and is reported by the
            // catch below.
            JSONObject mapJson = new JSONObject(response);


            LOGGER.debug("User info response json object keys are {}", mapJson.keySet());
            if (mapJson != JSONObject.NULL)
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));

            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"),
                    map.get("token_type"));


            LOGGER.info("Get response from JWT");
            // The identity comes from the id_token rather than a user-info call. The access token
            // and its type only fill the token fields above.
            String userinfoResponse = map.get("id_token");
            LOGGER.info("ID_TOKEN present: {}", userinfoResponse != null);

            JWTClaimsSet jwtClaims = JWTUtils.getJwtClaims(userinfoResponse, jwksUrl);

            String email = (String) jwtClaims.getClaim("email");
            String subject = jwtClaims.getSubject();

            // SUB is always stored. EMAIL is stored only when that claim is non-blank, so a login
            // without a shared email yields SUB alone.
            HashMap<String, String> userInfoMap = new HashMap<>();
            userInfoMap.put("SUB", subject);

            if (StringUtils.isNotBlank(email)) {
                userInfoMap.put("EMAIL", email);
            }

            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setRequestData(userInfoMap);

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
     * config is not stored, so the scope still comes from the instance's own configuration. The
     * rewrap keeps only the message.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2Request, String tokenKey) {
        try {
            return this.getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(), oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }


    /**
     * Returns the value of the first OAuthConstants.OAUTH_IDENTIFIER_ARRAY key found in the
     * converted map, in array order; null when none match.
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
