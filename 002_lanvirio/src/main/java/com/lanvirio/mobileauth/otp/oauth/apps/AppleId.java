/*
 * Implements the Apple sign-in flow for the OAuth client app contract, with the authorize and
 * token endpoints supplied by the caller. getCodeRequest builds the authorization URL.
 * getTokenFromCode posts the code to the token endpoint and then takes the user's subject and
 * email from the claims of the returned id_token, instead of calling a profile endpoint. The
 * external IdP configuration is either handed to the constructor or looked up by app id or
 * customer id on the first token call. Once looked up, it stays in the field for later calls.
 * getUserIdentifier picks an identifier from the map built there.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * @description Class handling OAuth flow for Apple ID Provider. This class generates token using
 * code and reads the user info data from the id_token provided by apple.
 */
@Getter
public class AppleId implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(AppleId.class);
    /**
     * Excluded from the Lombok getters; it is used only to verify the id_token in
     * getTokenFromCode.
     */
    @Getter(AccessLevel.NONE)
    private final String jwksUrl = "https://appleid.apple.com/auth/keys";
    /**
     * The Lombok getter on this field supplies getAppProviderName for the interface.
     */
    private final String appProviderName = "appleid_oauth";
    private final String authorizeEndpoint;
    private final String tokenEndpoint;
    /**
     * customerId and appId decide whether and how getTokenFromCode fetches a configuration; both
     * stay null with the two-argument constructor.
     */
    private Long customerId;
    private Long appId;
    /**
     * Set by the first constructor, or lazily by getTokenFromCode; once set, it is reused by every
     * later token call on this instance.
     */
    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Takes the endpoints from the configuration and the ids from the request, then stores the
     * configuration so that getTokenFromCode skips its lookup.
     */
    public AppleId(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oAuth2Request) {
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), oAuth2Request.getCustomerId(), oAuth2Request.getAppId());
        LOGGER.debug("AppleID Constructor initialized with externalIdpConfig.");
        externalIdpConfiguration = extIdpConfig;
    }

    /**
     * Leaves customerId, appId and the configuration null.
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
     * Uses the code response type, the caller's authorize endpoint and the redirect URI, and adds
     * scope only when it is non-blank. A malformed endpoint or redirect URI becomes
     * OAUTH_REQUEST_GENERATE_ERROR. The result carries just the client id and the URL.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String RedirectUri, String clientSecret,
                                           String state, String loginHint) {
        try {
            LOGGER.debug("AppleID OAuth getCodeRequest {}", authorizeEndpoint);
            final AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(authorizeEndpoint))
                    .redirectionURI(new URI(RedirectUri));

            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }

            final String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("AppleID CODE request generated: {}", authorizationUri);
            final OAuth2ClientData oAuthResponseEntity = new OAuth2ClientData(clientId, authorizationUri, null, null, null);
            return oAuthResponseEntity;

        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the AppleID OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String RedirectUri, String code,
                                             String tokenCode) {

        try {
            String scope = "";
            Boolean oauthCredentialsinHeader = false;
            // A lookup happens only when customerId is set and no configuration is held yet. A
            // non-null appId selects that app's configuration; otherwise the customer's default is
            // used. The Basic-header flag is read only inside this branch, so with a configuration
            // passed through the constructor the flag stays false.
            if (customerId != null && externalIdpConfiguration == null) {
                if (appId != null) {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(this.appId);
                } else {
                    externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                }
                LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                oauthCredentialsinHeader = externalIdpConfiguration.getOauthClientCredentialsHeaderEnabled();
            }
            // The configuration must be non-null at this point; otherwise this dereference throws,
            // and the catch below rethrows it as a SystemException.
            scope = externalIdpConfiguration.getOauthScope();
            final List<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("redirect_uri", RedirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("scope", scope));

            Map<String, String> header = new HashMap<>();
            header.put("Accept", "application/json");

            LOGGER.debug("Redirect URI {}", RedirectUri);
            // When enabled, the credentials also go into a Basic header; for example, client id
            // "a" and secret "b" give "Basic YTpi". They are sent in the form body either way.
            // getBytes uses the platform default charset.
            if (Boolean.TRUE.equals(oauthCredentialsinHeader)) {
                String authorizationHeader = clientId + ":" + clientSecret;
                header.put("Authorization", "Basic " + new String(Base64.getEncoder().encode(authorizationHeader.getBytes())));
            }
            final String response = Http5Utils.sendPostKeyValuePairRequest(tokenEndpoint, postParameters,
                    ContentType.APPLICATION_FORM_URLENCODED, header);

            Map<String, Object> objMap = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            JSONObject mapJson = new JSONObject(response);
            LOGGER.debug("User info response json object keys are {}", mapJson.keySet());

            // The Utility helpers turn the JSON response into a map of string values, so
            // access_token, token_type and id_token can be read by key.
            if (mapJson != JSONObject.NULL) {
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
            }

            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));

            LOGGER.info("Get response from JWT");
            // The id_token is the only source of user data here. Any exception from parsing or
            // verifying it falls through to the catch below.
            String userinfoResponse = map.get("id_token");
            LOGGER.info("ID_TOKEN present: {}", StringUtils.isNotBlank(userinfoResponse));

            // user details come from the claims of the id_token, verified against Apple's JWKS
            JWTClaimsSet set = JWTUtils.getJwtClaims(userinfoResponse, jwksUrl);

            String email = (String) set.getClaim("email");
            String sub = set.getSubject();

            Map<String, String> userInfoMap = new HashMap<String, String>();
            // SUB is always stored; EMAIL is stored only when the email claim is non-blank.
            userInfoMap.put("SUB", sub);
            if (StringUtils.isNotBlank(email)) {
                userInfoMap.put("EMAIL", email);
            }

            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setRequestData(userInfoMap);
            return data;
        } catch (Exception ex) {
            LOGGER.error("An error occurred while getting the OAuth TOKEN.", ex);
            final String actualError = this.extractErrorMessageFromJsonResponse(ex.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * This overload takes the client id and secret from the given configuration and the redirect
     * URI from the request's return URL. The config argument supplies only these credentials;
     * scope and header settings still come from the instance's own configuration field. Any
     * failure, including a SystemException from the call, is rewrapped with its message as
     * INVALID_OAUTH_CLIENT_REQUEST.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2Request, String tokenKey) {
        try {
            return getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(), oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
        } catch (Exception ex) {
            throw new SystemException(ex.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

    }

    /**
     * Normalizes the map with Utility.convertHashMap, then returns the value of the first key from
     * OAUTH_IDENTIFIER_ARRAY that is present. The array's order therefore decides which identifier
     * wins, and the method returns null when none match.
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
