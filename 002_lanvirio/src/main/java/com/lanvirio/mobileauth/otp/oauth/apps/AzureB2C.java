/*
 * Builds OAuth 2.0 authorization-code request URLs and exchanges the returned code at a token
 * endpoint for tokens, then turns the ID token's claims into user data. The constructors fix the
 * authorize and token endpoints and may also set customer and app ids or an external IdP
 * configuration. The code-exchange method reads its scope and header mode from that configuration,
 * loading it on the first call when only ids were given and keeping it in the field for later
 * calls. The claim map it builds is what getUserIdentifier later searches for an email-like
 * identifier.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Getter
@NoArgsConstructor
public class AzureB2C implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(AzureB2C.class.getName());
    /**
     * Fixed provider key, exposed through the Lombok getter.
     */
    private final String appProviderName = "azure_b2c";
    private String authorizeEndpoint;
    private String tokenEndpoint;
    private Long customerId;
    private Long appId;
    private ExternalIdpConfiguration externalIdpConfiguration;

    /**
     * Delegates to the four-argument constructor and then stores the configuration, so
     * getTokenFromCode skips the lookup by id.
     */
    public AzureB2C(ExternalIdpConfiguration extIdpConfig , OAuth2ClientRequest oauthRequest) {

        this(extIdpConfig.getOauthAuthorizeEndpoint(),extIdpConfig.getOauthTokenEndpoint(),oauthRequest.getCustomerId() ,oauthRequest.getAppId());
        LOGGER.debug("AzureB2C Constructor initialized with externalIdpConfig.");
        this.externalIdpConfiguration = extIdpConfig;
    }

    /**
     * Leaves customerId, appId and the configuration null, so the token exchange has no
     * configuration to read its scope from.
     */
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
     * Builds the URL from response_type=code, client_id, redirect_uri and, if present, scope; the
     * returned data carries only the client id and that URL.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri,
                                           String clientSecret, String state, String loginHint) {
        try {
            LOGGER.debug("AzureB2C OAuth getCodeRequest {}", authorizeEndpoint);
            AuthorizationRequest.Builder authRequest =
                    new AuthorizationRequest.Builder(
                            new ResponseType(ResponseType.Value.CODE),
                            new ClientID(clientId)).endpointURI(new URI(authorizeEndpoint)).redirectionURI(new URI(redirectUri));
            // A blank scope is left out of the URL entirely rather than sent as an empty
            // parameter.
            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }

            String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("AzureB2C OAuth CODE request generated: {}", authorizationUri);

            return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Custom App OAuth Request. ");
            throw new SystemException(
                    Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId,
                                             String clientSecret, String redirectUri, String code,
                                             String tokenCode) {
        try {
            String scope = "";
            Boolean oauthCredentialsInHeader = false;
            // The configuration is looked up only when a customer id exists and none was supplied,
            // by app id first and else the customer's default; the header flag is read only on
            // this path, so a constructor-supplied configuration keeps it false.
            if (customerId != null) {
                if (externalIdpConfiguration == null) {
                    if (appId != null) {
                        externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(appId);
                    } else {
                        externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                    }
                    LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
                    oauthCredentialsInHeader = externalIdpConfiguration.getOauthClientCredentialsHeaderEnabled();
                }
            }

            // Needs a configuration from the constructor or the lookup above; a failure here is
            // caught below and rethrown as INVALID_OAUTH_CLIENT_REQUEST.
            scope = externalIdpConfiguration.getOauthScope();
            // The client id and secret always go in the form body, whether or not they are also
            // sent in the header.
            final ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("scope", scope));

            final HashMap<String, String> header = new HashMap<>();
            header.put("Accept", "application/json");

            LOGGER.debug("Redirect URI {}", redirectUri);

            // Adding client credentials in authorization header if enabled.
            if (Boolean.TRUE.equals(oauthCredentialsInHeader)) {
                String authorizationHeader = clientId + ":" + clientSecret;
                header.put("Authorization", "Basic " +
                        new String(Base64.getEncoder().encode(authorizationHeader.getBytes())));
            }
            LOGGER.debug("Token Endpoint : {}", tokenEndpoint);

            final String response = Http5Utils.sendPostKeyValuePairRequest(
                    tokenEndpoint, postParameters, ContentType.APPLICATION_FORM_URLENCODED, header);

            HashMap<String, Object> objMap = new HashMap<String, Object>();
            HashMap<String, String> map = new HashMap<>();
            // A response that is not a JSON object makes this constructor throw, which the catch
            // turns into INVALID_OAUTH_CLIENT_REQUEST.
            final JSONObject mapJson = new JSONObject(response);

            if (!mapJson.equals(org.json.JSONObject.NULL)) {
                // Flattens the JSON into a map with string values, so the token fields below are
                // read as plain strings.
                map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
            }
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("id_token"), map.get("token_type"));

            String jwt = data.getToken();
            LOGGER.debug("User info response json object is {}", jwt);
            // The user's claims come only from decoding the ID token here; no user-info endpoint
            // is called.
            HashMap<String, String> userInfoMap = JWTUtils.getUserInfoFromToken(jwt);

            LOGGER.debug("User Info Map - {}", userInfoMap);
            data.setIsUserDataAvailable(true);
            data.setRequestData(userInfoMap);
            // The raw tokens are added to the claim map, so a claim with the same key is
            // overwritten.
            data.getRequestData().put("access_token", map.get("access_token"));
            data.getRequestData().put("refresh_token", map.get("refresh_token"));
            data.getRequestData().put("id_token", map.get("id_token"));
            return data;
        } catch (Exception e) {
            LOGGER.error("An error occurred while getting the OAuth TOKEN.", e);
            // The exception message is searched for the "error" and "error_description" keys, and
            // what is found is appended to the thrown message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(),"error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);

        }
    }

    /**
     * Client id and secret come from the given configuration, and return URL and code from the
     * request; the scope still comes from this object's own configuration field, not from config.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2Request , String tokenKey ) {
        try {
            return getTokenFromCode(config.getOauthClientId(), config.getOauthClientSecret(),
                    oAuth2Request.getReturnUrl(), oAuth2Request.getCode(), tokenKey);
        }catch (Exception e){
            // Any failure, including the SystemException from the other overload, is rewrapped
            // with its message kept.
            throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        if (requestData.containsKey("email")) {
            return requestData.get("email");
        } else if (requestData.containsKey("upn"))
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
