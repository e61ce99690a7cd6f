/*
 * Runs an OAuth 2.0 authorization-code client whose endpoints and options come from an
 * ExternalIdpConfiguration instead of fixed values. getCodeRequest builds the browser redirect
 * URL. When the configuration's sign-request flag is true, it also adds a PKCE verifier and
 * challenge. Both getTokenFromCode overloads may first reload the configuration by app or customer
 * id. They then hand off to getAccessOrIdToken, which posts the code to the token endpoint and
 * gathers user claims from either the id_token or the user-info endpoint. The
 * externalIdpConfiguration field is shared mutable state: the token step may replace it, and
 * buildPostParameters reads it next to its own argument.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONObject;

@NoArgsConstructor
/**
 * OAuth2.0 class implementation for Custom App
 */
public class CustomApp implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(CustomApp.class.getName());
    /**
     * Fixed provider key that this instance reports through the generated getter.
     */
    @Getter
    private final String appProviderName = "custom_oauth";
    @Getter
    @Setter
    OAuth2ClientHandler oAuth2ClientHandler;
    @Getter
    @Setter
    private String authorizeEndpoint;
    @Getter
    @Setter
    private String tokenEndpoint;
    @Getter
    @Setter
    private String userInfoEndpoint;
    /**
     * When customerId is non-null, the token step reloads externalIdpConfiguration: by appId if
     * that is set, otherwise the customer's default.
     */
    @Getter
    @Setter
    private Long customerId;

    @Getter
    @Setter
    private Long appId;
    /**
     * Supplies the client credentials, scope, flags and endpoints; getCodeRequest dereferences it,
     * so it must be set before that call.
     */
    @Getter
    @Setter
    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Created a Custom App OAuth Constructor.
     *
     * @param authorizeEndpoint used to initialise the "authorizeEndpoint".
     * @param tokenEndpoint     used to initialise the "tokenEndpoint".
     * @param userInfoEndpoint  used to initialise the "userInfoEndpoint".
     */
    public CustomApp(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint) {
        LOGGER.debug("Custom App OAuth Constructor initialized. ");
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.userInfoEndpoint = userInfoEndpoint;
    }

    public CustomApp(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oauthRequest) {
        // Takes the endpoints from the configuration and the ids from the request. The
        // configuration is stored only after the chained call, because this(...) must be the first
        // statement.
        this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), extIdpConfig.getOauthUserInfoEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
        LOGGER.debug("Custom App OAuth Constructor initialized with externalIdpConfig.");
        this.externalIdpConfiguration = extIdpConfig;
    }

    /**
     * Created a Custom App OAuth Constructor.
     *
     * @param authorizeEndpoint used to initialise the "authorizeEndpoint".
     * @param tokenEndpoint     used to initialise the "tokenEndpoint".
     * @param userInfoEndpoint  used to initialise the "userInfoEndpoint".
     */
    public CustomApp(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint, Long customerId, Long appId) {
        // Reuses the three-endpoint constructor, then adds the ids that drive the configuration
        // reload during the token step.
        this(authorizeEndpoint, tokenEndpoint, userInfoEndpoint);
        LOGGER.debug("Custom App OAuth Constructor initialized. ");
        this.customerId = customerId;
        this.appId = appId;
    }

    /**
     * Returns the CODE Request of Custom OAuth.
     *
     * @return CODE request
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            LOGGER.debug("Custom App OAuth getCodeRequest {}", this.authorizeEndpoint);
            // Builds a query-string authorization URL with response_type=code plus the given
            // client id, scope, state and redirect URI.
            OAuthClientRequest.AuthenticationRequestBuilder requestBuilder = OAuthClientRequest.authorizationLocation(this.authorizeEndpoint)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setState(state)
                    .setRedirectURI(redirectUri);

            // login_hint is added only when it is non-blank, so null, empty or whitespace-only
            // hints leave it out of the URL.
            OAuthClientRequest request = StringUtils.isNotBlank(loginHint) ?
                    requestBuilder.setParameter("login_hint", loginHint)
                            .buildQueryMessage() :
                    requestBuilder.buildQueryMessage();
            LOGGER.debug("Custom OAuth CODE request generated: {}", request.getLocationUri());

            // At this stage only the client id and redirect URL are known; the token fields stay
            // null until the code is exchanged.
            OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);

            // BooleanUtils.isTrue treats a null flag as false, so PKCE is used only when the flag
            // is explicitly true.
            if (BooleanUtils.isTrue(this.externalIdpConfiguration.getSignRequest())) {
                LOGGER.debug("Custom OAuth: PKCE flow enabled.: ");

                // The verifier goes back to the caller inside the returned data; the token step
                // sends it as code_verifier, and it must match this challenge.
                String codeVerifier = OauthUtility.generateCodeVerifier();
                oAuth2ClientData.setPkceCodeVerifier(codeVerifier);

                // The challenge method is appended first, and then the challenge derived from the
                // verifier is appended to that URL.
                String requestUrl = OauthUtility.appendPkceCodeChallengeMethod(request.getLocationUri());
                String codeChallenge = OauthUtility.generateCodeChallenge(codeVerifier);
                requestUrl = OauthUtility.appendPkceCodeChallenge(requestUrl, codeChallenge);

                oAuth2ClientData.setLocationUri(requestUrl);
            }
            return oAuth2ClientData;
        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Custom App OAuth Request. ");
            // Turns the library's checked failure into a SystemException with a localized message.
            // The encoding and digest exceptions below are rethrown unchecked.
            throw new SystemException(
                    Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exchanges the OAuth CODE for tokens and user information.
     *
     * @return token and user data
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientID, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            String scope = "";
            Boolean isScopeOpenId = false;
            Boolean sendScopeInTokenRequest = false;

            //get dynamic external data id / default
            if (this.customerId != null) {
                // An app-specific configuration takes priority over the customer's default when
                // both ids are present.
                if (this.appId != null) {
                    this.externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(appId);
                } else {
                    this.externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                }
                // Reading the scope here dereferences the loaded configuration, so a missing one
                // fails at this point and is wrapped by the catch below.
                LOGGER.debug("External IDP Configuration {}", this.externalIdpConfiguration.getOauthScope());
            }
            // Builds a minimal request from the plain string arguments: only the code and the
            // return URL are carried into the token call.
            OAuth2ClientRequest oAuth2ClientRequest = new OAuth2ClientRequest();
            oAuth2ClientRequest.setCode(code);
            oAuth2ClientRequest.setReturnUrl(redirectUri);
            return this.getAccessOrIdToken(this.externalIdpConfiguration, oAuth2ClientRequest);
        } catch (Exception e) {
            // Every failure, including a SystemException thrown by getAccessOrIdToken, is
            // re-wrapped with its message under INVALID_OAUTH_CLIENT_REQUEST.
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

    }

    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2ClientRequest, String tokenCode) {
        // Same reload rule as the string overload, but the caller's request object is passed
        // through as is, so its return URL and PKCE verifier reach the token call.
        try {

            if (this.customerId != null) {
                if (this.appId != null) {
                    this.externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(appId);
                } else {
                    this.externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                }
                LOGGER.debug("External IDP Configuration {}", this.externalIdpConfiguration.getOauthScope());
            }
            return this.getAccessOrIdToken(this.externalIdpConfiguration, oAuth2ClientRequest);
        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    private OAuth2ClientData getAccessOrIdToken(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oAuth2ClientRequest) throws Exception {

        try {
            String scope = extIdpConfig.getOauthScope();
            // Substring test: "openid email" yields true. A null scope throws, and the catch below
            // turns that into a SystemException.
            Boolean isScopeOpenId = scope.contains("openid");

            ArrayList<NameValuePair> postParameters = buildPostParameters(extIdpConfig, oAuth2ClientRequest);
            HashMap<String, String> header = buildHeader(extIdpConfig);
            // Posts the form-encoded parameters to the token endpoint; the response text is
            // expected to be a JSON object.
            String response = Http5Utils.sendPostKeyValuePairRequest(extIdpConfig.getOauthTokenEndpoint(), postParameters, ContentType.APPLICATION_FORM_URLENCODED, header);
            HashMap<String, Object> objMap = new HashMap<>();
            HashMap<String, String> map = new HashMap<>();
            JSONObject mapJson = new JSONObject(response);
            LOGGER.debug("Token response received with keys {}", mapJson.keySet());
            if (mapJson != JSONObject.NULL) {
                //copy all json values to map
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
            }
            OAuth2ClientData data = new OAuth2ClientData(extIdpConfig.getOauthClientId(), null, null, map.get("access_token"), map.get("token_type"));

            HashMap<String, String> userInfoMap = new HashMap<>();
            // Picks the source of the claims. With an openid scope and a blank userInfoEndpoint on
            // this instance, the id_token is decoded. Otherwise the configuration's user-info
            // endpoint is called with the access token. For example, scope "email" always calls
            // the endpoint.
            if (isScopeOpenId && StringUtils.isBlank(this.userInfoEndpoint)) {
                LOGGER.debug("Scope is OpenId and userInfoEndpoint is null or blank. Looking for id_token...");
                String jwt = map.get("id_token");
                if (StringUtils.isBlank(jwt)) {
                    // An openid flow without an id_token cannot produce claims; the catch below
                    // wraps this as a SystemException.
                    throw new BusinessException(BusinessErrorCode.INVALID_JWT_TOKEN);
                }
                userInfoMap = JWTUtils.getUserInfoFromToken(jwt);
                LOGGER.debug("User Info Map : {} ", userInfoMap);
            } else {
                userInfoMap = getUserInfoFromUserInfoEndpoint(map.get("access_token"), this.externalIdpConfiguration.getOauthUserInfoEndpoint());
            }

            LOGGER.debug("User Info Map - {}", userInfoMap);
            data.setIsUserDataAvailable(true);
            data.setRequestData(userInfoMap);
            // The raw tokens are stored in the same map as the claims, so a claim named
            // access_token, refresh_token or id_token is overwritten.
            data.getRequestData().put("access_token", map.get("access_token"));
            data.getRequestData().put("refresh_token", map.get("refresh_token"));
            data.getRequestData().put("id_token", map.get("id_token"));

            return data;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("An error occurred while getting the OAuth TOKEN.", e));
            // Pulls the error and error_description values out of the failure message and appends
            // them to the new exception's text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Always asks for JSON. It adds HTTP Basic credentials (client_id:client_secret, Base64 of the
     * platform-default bytes) only when the header flag is exactly TRUE.
     */
    private HashMap<String, String> buildHeader(ExternalIdpConfiguration extIdpConfig) {
        HashMap<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");

        if (Boolean.TRUE.equals(extIdpConfig.getOauthClientCredentialsHeaderEnabled())) {
            String authorizationHeader = extIdpConfig.getOauthClientId() + ":" + extIdpConfig.getOauthClientSecret();
            header.put("Authorization", "Basic " + new String(Base64.getEncoder().encode(authorizationHeader.getBytes())));
        }
        return header;
    }

    /**
     * The redirect_uri, grant_type and code parameters are always sent. The scope, client
     * credentials and PKCE verifier are added depending on the configuration flags.
     */
    private ArrayList<NameValuePair> buildPostParameters(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oAuth2ClientRequest) {
        ArrayList<NameValuePair> postParameters = new ArrayList<>();
        postParameters.add(new BasicNameValuePair("redirect_uri", oAuth2ClientRequest.getReturnUrl()));
        postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
        postParameters.add(new BasicNameValuePair("code", oAuth2ClientRequest.getCode()));

        // The scope is sent only when the instance configuration exists and its send-scope flag is
        // set; the scope value itself comes from the argument.
        if (this.externalIdpConfiguration != null && this.externalIdpConfiguration.getSendScopeInTokenRequest()) {
            postParameters.add(new BasicNameValuePair("scope", extIdpConfig.getOauthScope()));
        }

        // Credentials go in the body only when the header flag is exactly FALSE. A null flag sends
        // them neither here nor in buildHeader.
        if (Boolean.FALSE.equals(extIdpConfig.getOauthClientCredentialsHeaderEnabled())) {
            postParameters.add(new BasicNameValuePair("client_id", extIdpConfig.getOauthClientId()));
            postParameters.add(new BasicNameValuePair("client_secret", extIdpConfig.getOauthClientSecret()));
        }

        // Pairs with the PKCE branch of getCodeRequest: the verifier stored there must come back
        // on the request object.
        if (BooleanUtils.isTrue(this.externalIdpConfiguration.getSignRequest())) {
            postParameters.add(new BasicNameValuePair("code_verifier", oAuth2ClientRequest.getPkceCodeVerifier()));
        }
        return postParameters;
    }

    /**
     * Gets the user information from the user info endpoint.
     *
     * @param accessToken the access token
     * @return the user info map
     */
    private HashMap<String, String> getUserInfoFromUserInfoEndpoint(String accessToken, String userInfoEndpoint) {
        try {
            HashMap<String, String> userInfoMap = new HashMap<>();
            String userinfoResponse;

            // An endpoint ending in "=" expects the token as a query value, so
            // "…/me?access_token=" becomes "…/me?access_token=abc". Any other endpoint receives a
            // Bearer header instead.
            if (userInfoEndpoint.endsWith("=")) {
                userInfoEndpoint += accessToken;
                userinfoResponse = Http5Utils.sendGetRequest(userInfoEndpoint);
            } else {
                HashMap<String, String> header = new HashMap<>();

                header = new HashMap<>();
                header.put("Authorization", "Bearer " + accessToken);
                userinfoResponse = Http5Utils.sendGetRequestWithHeaders(userInfoEndpoint, header);
            }

            JSONObject responseJson = new JSONObject(userinfoResponse);
            LOGGER.debug("User info response json object is {}", responseJson);
            if (responseJson != JSONObject.NULL) {
                // Flattens the response JSON the same way as the token response, so every claim
                // value is a string.
                userInfoMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(responseJson, new HashMap<>()));
            }
            return userInfoMap;
        } catch (Exception e) {
            // Request and parse failures are reported under HTTP_ERROR; getAccessOrIdToken then
            // wraps this again.
            throw new SystemException(e.getMessage(), SystemErrorCode.HTTP_ERROR);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Normalizes the map through Utility first. It then returns the value of the first key in
        // OAUTH_IDENTIFIER_ARRAY order that is present, or null when none is.
        requestData = Utility.convertHashMap(requestData);
        for (String identifier : OAuthConstants.OAUTH_IDENTIFIER_ARRAY) {

            if (requestData.containsKey(identifier)) {
                return requestData.get(identifier);
            }
        }
        return null;
    }
}
