/*
 * Runs the authorization-code flow against an identity provider whose authorize, token and
 * user-info endpoints come from configuration. getCodeRequest builds the redirect URL, adding a
 * PKCE verifier and challenge when the configuration's signRequest flag is true. Both
 * getTokenFromCode overloads reload the configuration when a customer id is set, then hand off to
 * getAccessOrIdToken. That method posts the code to the token endpoint and gets user claims from
 * the id_token or from the user-info endpoint. The externalIdpConfiguration field is shared state:
 * token calls replace it, and buildPostParameters and the user-info lookup read it.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.State;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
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
import org.json.JSONObject;

/**
 * Lombok generates getters and setters for the fields plus a no-argument constructor; the
 * class-level getter also supplies getAppProviderName() returning "custom_oauth", and because that
 * field is final Lombok generates no setter for it.
 */
@Getter
@Setter
@NoArgsConstructor
public class CustomApp implements IOAuthClientApp {

	private static final Logger LOGGER = LogManager.getLogger(CustomApp.class.getName());

	private final String appProviderName = "custom_oauth";

	OAuth2ClientHandler oAuth2ClientHandler;
	private String authorizeEndpoint;
	private String tokenEndpoint;
	private String userInfoEndpoint;
	private Long customerId;
	private Long appId;

	/**
	 * Read by getCodeRequest and buildPostParameters for the signRequest and
	 * sendScopeInTokenRequest flags; set by the two-argument constructor and overwritten by either
	 * getTokenFromCode whenever customerId is non-null.
	 */
	private ExternalIdpConfiguration externalIdpConfiguration;

	public CustomApp(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint) {
		LOGGER.debug("Custom App OAuth Constructor initialized. ");
		this.authorizeEndpoint = authorizeEndpoint;
		this.tokenEndpoint = tokenEndpoint;
		this.userInfoEndpoint = userInfoEndpoint;
	}

	/**
	 * Copies the three endpoints and the customer and app ids through the five-argument
	 * constructor, then keeps the configuration so getCodeRequest can read its PKCE flag.
	 */
	public CustomApp(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oauthRequest) {
		this(extIdpConfig.getOauthAuthorizeEndpoint(), extIdpConfig.getOauthTokenEndpoint(), extIdpConfig.getOauthUserInfoEndpoint(), oauthRequest.getCustomerId(), oauthRequest.getAppId());
		LOGGER.debug("Custom App OAuth Constructor initialized with externalIdpConfig.");
		this.externalIdpConfiguration = extIdpConfig;
	}

	public CustomApp(String authorizeEndpoint, String tokenEndpoint, String userInfoEndpoint, Long customerId, Long appId) {
		this(authorizeEndpoint, tokenEndpoint, userInfoEndpoint);
		LOGGER.debug("Custom App OAuth Constructor initialized. ");
		this.customerId = customerId;
		this.appId = appId;
	}

	@Override
	public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
		try {
			LOGGER.debug("Custom App OAuth getCodeRequest {}", this.authorizeEndpoint);
			// Nimbus encodes response_type=code, client_id, redirect_uri and state as query
			// parameters on the configured authorize endpoint.
			AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(new ResponseType(ResponseType.Value.CODE), new ClientID(
					clientId)).endpointURI(new URI(authorizeEndpoint)).redirectionURI(new URI(redirectUri)).state(new State(state));
			// login_hint is added only when non-blank, so an empty hint never appears in the URL.
			if (StringUtils.isNotBlank(loginHint)) {
				builder.customParameter("login_hint", loginHint);
			}
			// A blank scope leaves the parameter out; Scope splits on spaces, so "openid email"
			// becomes two scope values.
			if (StringUtils.isNotBlank(scope)) {
				builder.scope(new Scope(scope));
			}
			String authorizationUri = builder.build().toURI().toString();
			LOGGER.debug("Custom OAuth CODE request generated: {}", authorizationUri);
			OAuth2ClientData oAuth2ClientData = new OAuth2ClientData(clientId, authorizationUri, null, null, null);

			// check for PKCE Flow, if enabled then generate code verifier and challenge.
			if (BooleanUtils.isTrue(externalIdpConfiguration.getSignRequest())) {
				LOGGER.debug("Custom OAuth: PKCE flow enabled.: ");
				// The verifier returns to the caller inside the result and must come back later as
				// pkceCodeVerifier on the OAuth2ClientRequest, because buildPostParameters sends
				// it as code_verifier under the same flag.
				String codeVerifier = OauthUtility.generateCodeVerifier();
				oAuth2ClientData.setPkceCodeVerifier(codeVerifier);
				// The challenge method is appended first and the challenge derived from the
				// verifier second; the result replaces the location URI set in the constructor
				// call above.
				String requestUrl = OauthUtility.appendPkceCodeChallengeMethod(authorizationUri);
				requestUrl = OauthUtility.appendPkceCodeChallenge(requestUrl, OauthUtility.generateCodeChallenge(codeVerifier));
				oAuth2ClientData.setLocationUri(requestUrl);
			}
			return oAuth2ClientData;
		} catch (URISyntaxException e) {
			LOGGER.error("Exception occurred while generating the Custom App OAuth Request. ");
			throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
					SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
		try {
			String scope = "";
			Boolean isScopeOpenId = false;
			Boolean isMappingOpenId = false;

			// Without a customer id the configuration given to the constructor stays in use; with
			// one, the stored configuration replaces it, looked up by app id when present and
			// otherwise by the customer's default.
			if (this.customerId != null) {
				// load the configuration for the app, or the customer's default one
				if (appId != null) {
					externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(appId);
				} else {
					externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
				}
				LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
			}

            // Only the code and redirect URI come from the arguments; client id, secret, scope and
            // token endpoint for the exchange are all taken from the configuration.
            OAuth2ClientRequest oAuth2ClientRequest = new OAuth2ClientRequest();
            oAuth2ClientRequest.setCode(code);
            oAuth2ClientRequest.setReturnUrl(redirectUri);

			return getAccessOrIdToken(externalIdpConfiguration, oAuth2ClientRequest);
			
		} catch(Exception e) {
			throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		

	}

	/**
	 * Reloads the configuration like the string overload, but passes the caller's request object
	 * through unchanged, so a PKCE verifier it carries reaches the token request; the exchange
	 * uses the externalIdpConfiguration field.
	 */
	@Override
	public OAuth2ClientData getTokenFromCode(ExternalIdpConfiguration config, OAuth2ClientRequest oAuth2ClientRequest, String tokenCode) {

		try {
			
			if (this.customerId != null) {
				// load the configuration for the app, or the customer's default one
				if (appId != null) {
					externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(appId);
				} else {
					externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
				}
				LOGGER.debug("External IDP Configuration {}", externalIdpConfiguration.getOauthScope());
			}
			
			return getAccessOrIdToken(externalIdpConfiguration, oAuth2ClientRequest);
			
		} catch (Exception e) {
			throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		
	}
	

	/**
	 * Exchanges the code for tokens and returns them with the user's claims in requestData. When
	 * the scope contains "openid" and this object's userInfoEndpoint field is blank, claims come
	 * from the id_token JWT; otherwise they come from the configured user-info endpoint. The raw
	 * tokens are then added under access_token, refresh_token and id_token, overwriting claims
	 * with those names.
	 */
	private OAuth2ClientData getAccessOrIdToken(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oAuth2ClientRequest) throws Exception {
		try {
			
			String scope = extIdpConfig.getOauthScope();
            // contains is a substring test, so "openid profile" matches; a null scope throws here
            // and lands in the catch below.
            Boolean isScopeOpenId = scope.contains("openid");
			
			ArrayList<NameValuePair> postParameters = this.buildPostParameters(extIdpConfig, oAuth2ClientRequest);

			HashMap<String, String> header = this.buildHeader(extIdpConfig);

			// When the header carries Basic client credentials, buildPostParameters keeps
			// client_id and client_secret out of the body.
			String response = Http5Utils.sendPostKeyValuePairRequest(extIdpConfig.getOauthTokenEndpoint(), postParameters,
					ContentType.APPLICATION_FORM_URLENCODED, header);
			HashMap<String, Object> objMap = new HashMap<String, Object>();
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject mapJson = new JSONObject(response);
			// the token response carries secrets, so only its keys are logged
			LOGGER.debug("User info response json object keys are {}", mapJson.keySet());
			if (mapJson != JSONObject.NULL) {

				// Nested JSON values are turned into strings so lookups such as access_token work
				// on a flat map.
				map = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(mapJson, objMap));
			}
			// Missing keys give null token fields here rather than an error.
			OAuth2ClientData data = new OAuth2ClientData(extIdpConfig.getOauthClientId(), null, null, map.get("access_token"), map.get("token_type"));

			HashMap<String, String> userInfoMap = new HashMap<>();
			if (isScopeOpenId && StringUtils.isBlank(this.userInfoEndpoint)) {
				LOGGER.debug("Scope is OpenId and userInfoEndpoint is null or blank. Looking for id_token...");
				String jwt = map.get("id_token");
				// An openid flow whose response has no id_token fails as an invalid token before
				// any decoding is tried.
				if (StringUtils.isBlank(jwt)) {
					throw new BusinessException(BusinessErrorCode.INVALID_JWT_TOKEN);
				}
				userInfoMap = JWTUtils.getUserInfoFromToken(jwt);
				LOGGER.debug("User Info Map : {} ", userInfoMap);

			} else {
				userInfoMap = this.getUserInfoFromUserInfoEndpoint(map.get("access_token"), externalIdpConfiguration.getOauthUserInfoEndpoint());
			}
			LOGGER.debug("User Info Map - {}", userInfoMap);
			data.setIsUserDataAvailable(true);
			data.setRequestData(userInfoMap);
			data.getRequestData().put("access_token", map.get("access_token"));
			data.getRequestData().put("refresh_token", map.get("refresh_token"));
			data.getRequestData().put("id_token", map.get("id_token"));
			return data;

		} catch (Exception e) {
			LOGGER.error(new LogMessage("An error occurred while getting the OAuth TOKEN.", e));
			// The exception message and the key names error and error_description go to
			// extractErrorMessageFromJsonResponse, and its result is appended to the thrown
			// message.
			String actualError = this.extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
			throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}

	}
	
	/**
	 * JSON is always requested. Basic auth is added only when the header flag is exactly TRUE: id
	 * "app" and secret "pw" encode "app:pw" into "Basic YXBwOnB3".
	 */
	private HashMap<String, String> buildHeader(ExternalIdpConfiguration extIdpConfig) {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("Accept", "application/json");

		if (Boolean.TRUE.equals(extIdpConfig.getOauthClientCredentialsHeaderEnabled())) {
		    String authorizationHeader = extIdpConfig.getOauthClientId() + ":" + extIdpConfig.getOauthClientSecret();
		    header.put("Authorization", "Basic " + new String(Base64.getEncoder().encode(authorizationHeader.getBytes())));
		}
		
		return header;
	}

    /**
     * Builds form fields for the authorization_code grant. Client credentials go in the body only
     * when the header flag is exactly FALSE; a null flag puts them neither in the header nor in
     * the body.
     */
    private ArrayList<NameValuePair> buildPostParameters(ExternalIdpConfiguration extIdpConfig, OAuth2ClientRequest oAuth2ClientRequest) {
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        postParameters.add(new BasicNameValuePair("redirect_uri", oAuth2ClientRequest.getReturnUrl()));
        postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
        postParameters.add(new BasicNameValuePair("code", oAuth2ClientRequest.getCode()));

        // The flag check reads the externalIdpConfiguration field, while the scope value comes
        // from the extIdpConfig argument.
        if (externalIdpConfiguration != null && externalIdpConfiguration.getSendScopeInTokenRequest()) {
            postParameters.add(new BasicNameValuePair("scope", extIdpConfig.getOauthScope()));
        }
        
        if (Boolean.FALSE.equals(extIdpConfig.getOauthClientCredentialsHeaderEnabled())) {
        	postParameters.add(new BasicNameValuePair("client_id", extIdpConfig.getOauthClientId()));
        	postParameters.add(new BasicNameValuePair("client_secret", extIdpConfig.getOauthClientSecret()));
        }

        if (BooleanUtils.isTrue(externalIdpConfiguration.getSignRequest())) {
            postParameters.add(new BasicNameValuePair("code_verifier", oAuth2ClientRequest.getPkceCodeVerifier()));
        }

        return postParameters;
    }

    /**
     * An endpoint ending in "=" expects the token appended, so one ending "?access_token=" with
     * token "abc123" ends "?access_token=abc123" and is fetched without headers. Any other
     * endpoint gets an Authorization: Bearer header. Every failure, parsing included, becomes a
     * SystemException with HTTP_ERROR.
     */
    private HashMap<String, String> getUserInfoFromUserInfoEndpoint(String accessToken, String userInfoEndpoint) {

        try {

            HashMap<String, String> userInfoMap = new HashMap<>();

            HashMap<String, String> header = new HashMap<String, String>();

            String userinfoResponse;

            if (userInfoEndpoint.endsWith("=")) {
                userInfoEndpoint = userInfoEndpoint + accessToken;
                userinfoResponse = Http5Utils.sendGetRequest(userInfoEndpoint);
            } else {
                header = new HashMap<>();
                header.put("Authorization", "Bearer " + accessToken);
                userinfoResponse = Http5Utils.sendGetRequestWithHeaders(userInfoEndpoint, header);
            }
            JSONObject responseJson = new JSONObject(userinfoResponse);
            LOGGER.debug("User info response json object is {}", responseJson);
            if (responseJson != JSONObject.NULL) {

                // Values are flattened to strings the same way as the token response.
                userInfoMap = Utility.copyToStringValueMap(Utility.convertJSONtoHASHMap(responseJson, new HashMap<>()));
            }

            return userInfoMap;

        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.HTTP_ERROR);
        }

    }

	/**
	 * Returns the value of the first key from OAUTH_IDENTIFIER_ARRAY found in the converted map,
	 * so the array order sets priority; returns null when none is present.
	 */
	@Override
	public String getUserIdentifier(Map<String, String> requestData) {

		// default user identifiers
		requestData = Utility.convertHashMap(requestData);

		for (String identifier : OAuthConstants.OAUTH_IDENTIFIER_ARRAY) {
			if (requestData.containsKey(identifier)) {
				return requestData.get(identifier);
			}
		}

		return null;
	}

}
