/*
 * Stores per-customer OAuth2 client configurations and drives the login flow against external
 * identity providers. A signed request token is checked, the stored configuration is looked up and
 * a provider authorization request is built. The returned code is then exchanged for user data,
 * and an application audit is written. A second path serves identity-broker sessions: it reads the
 * provider settings from the session context and writes a broker SSO audit instead. Credentials
 * can also be checked directly with the password grant, and the resulting user attributes are
 * stored on the broker context. The helpers at the end check and normalize semicolon-separated URL
 * lists against one shared pattern.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.OAuth2IdpConfigDao;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.IOAuthClientApp;
import com.lanvirio.mobileauth.otp.oauth.apps.OAuth2AppMapper;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class OAuth2ClientHandler facilitates IDP interactions for applications
 * provisioned by customers with the OAuthClient interface.
 */
public class OAuth2ClientHandler {

	private static final Logger LOGGER = LogManager.getLogger(OAuth2ClientHandler.class.getName());
	/**
	 * Data access for Oauth2IdpConfig records keyed by customer, application and client id; wired
	 * through setOauth2IdpConfigDao, so the setters must run before any method here is called.
	 */
	private OAuth2IdpConfigDao oauth2IdpConfigDao;
	private AppCredentialsHandler appCredentialsHandler;
	private CustomerHandler customerHandler;
	private AuditOperationsHandler auditOperationsHandler;
	@Setter
	private EndUserHandler endUserHandler;
	@Setter
	private IdpAuthenticationHandler idpAuthenticationHandler;
	@Setter
	private IdpApplicationsHandler idpApplicationsHandler;
	/**
	 * Read once when the class loads; it is the callback sent to providers whenever a request
	 * carries no return URL of its own.
	 */
	private static final String REDIRECT_URL = PropertiesRegistry.getProperty("oauth2.client.callback.url");
	/**
	 * Accepts a letters-only scheme, then "://", then 1 to 256 characters from the listed set,
	 * with nothing else around it. A value with no scheme, one containing a space, or one with
	 * more than 256 characters after "://" fails.
	 */
	private final String URL_PATTERN = "^[a-zA-Z]+://[-a-zA-Z0-9@:%.,/?=:&+$_\\-_.*'()#]{1,256}$";
	/**
	 * Compiled once per instance and reused by both URL validators; matching on a shared Pattern
	 * creates a fresh Matcher each call.
	 */
	private final Pattern pattern = Pattern.compile(URL_PATTERN);

	/**
	 * These two collaborators are field-autowired, while the others are supplied through setters.
	 */
	@Autowired
	private AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;
	@Autowired
	private DefaultAppCredentialHandler defaultAppCredentialHandler;

	public void deleteOAuth2ClientApp(Long customerId, Long applicationId) {
		oauth2IdpConfigDao.deleteOAuth2ClientApp(customerId, applicationId);
	}

	/**
	 * Expects the customer application's name to resolve to a catalog application; that
	 * application's id is stamped on both the configuration and the customer application. The
	 * configuration is saved before the customer application is marked configured and added, so
	 * the configured flag is never recorded without a saved config.
	 */
	public void saveOAuth2ClientHandler(final IdpCustomerApplications idpCustomerApplication, final Oauth2IdpConfig oauth2IdpConfig) {

		final IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(idpCustomerApplication.getApplicationName());
		oauth2IdpConfig.setAppId(idpApplication.getApplicationId());
		oauth2IdpConfigDao.saveOAuth2Idp(oauth2IdpConfig);
		idpCustomerApplication.setAppId(idpApplication.getApplicationId());
		idpCustomerApplication.setIsAppConfigured(Boolean.TRUE);
		appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplication);
	}

	/**
	 * Returns the provider authorization request for a customer's app after the token check; a
	 * missing configuration is reported as an invalid OAuth client request.
	 */
	public OAuth2ClientData validateAndGetRedirectUrl(OAuth2ClientRequest oauthRequest) throws Throwable {
		Oauth2IdpConfig config = verifyTokenAndGetConfig(oauthRequest);
		if (config == null) {
			LOGGER.debug("Application not configured by customer admin: " + oauthRequest.getAppName());
			throw new SystemException("Application not configured.",
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		// Uses the fixed callback URL, not any return URL carried by the request.
		return getRedirectUrl(oauthRequest, config, REDIRECT_URL);
	}

	/**
	 * Returns null when no configuration matches the customer, app and client id; the caller
	 * decides whether that is an error.
	 */
	public Oauth2IdpConfig verifyTokenAndGetConfig(OAuth2ClientRequest oauthRequest) {
		String tokenKey = CustomerKeysRegistry.getKey(oauthRequest.getCustomerId(), "TOKEN");
		// Decryption with the customer's TOKEN key happens only when the request marks the token
		// as encrypted; a plain token is validated as-is.
		String decrypted = (oauthRequest.getEncrypted())
				? EncryptionUtils.decrypt(oauthRequest.getToken(), tokenKey)
				: oauthRequest.getToken();
		LOGGER.debug("Token obtained from request, validating.");
		// Besides throwing on a bad token, this copies the token's client id onto the request, and
		// the configuration lookup below reads that client id, so the order matters.
		validateToken(oauthRequest, decrypted);

		final IdpApplications app = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(oauthRequest.getAppName());
		if (app == null) {
			LOGGER.debug("No application found with provider name: " + oauthRequest.getAppName());
			throw new SystemException("Invalid applicaton name in the request.",
					SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		// The lookup uses the catalog application name, not the name sent in the request, which
		// may be a provider name.
		Oauth2IdpConfig config = oauth2IdpConfigDao.getOAuth2IdpConfigByClientID(oauthRequest.getCustomerId(), app.getApplicationName(), oauthRequest.getClientId());
		return config;
	}

	/**
	 * Builds the provider's authorization request from a stored customer configuration.
	 */
	public OAuth2ClientData getRedirectUrl(OAuth2ClientRequest oauthRequest, Oauth2IdpConfig config, String redirectUrl) {
		LOGGER.debug("OAuthRequest token: {}  redirectUrl : {}", oauthRequest, redirectUrl);
		LOGGER.debug("OAuth config : {}", config);
		
		IOAuthClientApp instance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, config);
		String state = null;
		// A caller-supplied state is passed through unchanged so the caller can match it on the
		// callback; otherwise a random 16-character alphanumeric value is generated.
		if (StringUtils.isNotBlank(oauthRequest.getState())) {
			state = oauthRequest.getState();
		}
		else {
			state = EncryptionUtils.generateRandomAlphaNumericKey(16);
		}
		// The secret and login hint are handed to the provider-specific app, which decides what
		// goes into the request.
		return instance.getCodeRequest(config.getClientId(), config.getScope(), redirectUrl, config.getClientSecret(), state, oauthRequest.getLoginHint());
	}

	/**
	 * Same as the stored-config variant, but client id, scope and secret come from the external
	 * IdP configuration used by broker sessions.
	 */
	public OAuth2ClientData getRedirectUrl(OAuth2ClientRequest oauthRequest, ExternalIdpConfiguration extIdpConfig, String redirectUrl) {
		LOGGER.debug("OAuthRequest ExternalIdpConfig: {} redirectUrl : {}", extIdpConfig, redirectUrl);
		IOAuthClientApp instance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, extIdpConfig);
		String state = null;
		if (StringUtils.isNotBlank(oauthRequest.getState())) {
			state = oauthRequest.getState();
		}
		else {
			state = EncryptionUtils.generateRandomAlphaNumericKey(16);
		}
		return instance.getCodeRequest(extIdpConfig.getOauthClientId(), extIdpConfig.getOauthScope(), redirectUrl, extIdpConfig.getOauthClientSecret(), state, oauthRequest.getLoginHint());
	}

	public Oauth2IdpConfig getOAuthClientIdpApp(Long customerId, Long applicationId) {
		return oauth2IdpConfigDao.getOAuthe2ClientApp(customerId, applicationId);
	}

	public void updateOAuth2ClientApplication(Oauth2IdpConfig oauth2IdpConfig) {
		oauth2IdpConfigDao.updateOAuth2ClientApplication(oauth2IdpConfig);
	}

	/**
	 * Unlike verifyTokenAndGetConfig, this runs no token check; the client id must already be on
	 * the request.
	 */
	public OAuth2ClientData getOAuth2AuthorizationToken(OAuth2ClientRequest oauthRequest) throws Throwable {
		IdpApplications app = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(oauthRequest.getAppName());
		Oauth2IdpConfig config = oauth2IdpConfigDao.getOAuth2IdpConfigByClientID(oauthRequest.getCustomerId(),app.getApplicationName(), oauthRequest.getClientId());
		return getRequestData(oauthRequest, config);
	}

	/**
	 * Exchanges the code for provider data and fills the user identifier from that data. It then
	 * resolves the catalog application, first by the provider name of the app instance, then by
	 * the request's app id, and audits the login as SUCCESS. Business and system exceptions are
	 * logged and rethrown; any other throwable passes up unlogged.
	 */
	public OAuth2ClientData getRequestData(OAuth2ClientRequest oauthRequest, Oauth2IdpConfig config) throws Throwable {
		try {
			OAuth2ClientData data;
			LOGGER.info("OAuth2ClientHandler getRequestData: {}", config.toString());
			String tokenKey = CustomerKeysRegistry.getKey(oauthRequest.getCustomerId(), "TOKEN");
			IOAuthClientApp appInstance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, config);
			// The token exchange sends the request's return URL when it is present, otherwise the
			// configured callback.
			String redirectUri = StringUtils.isNotBlank(oauthRequest.getReturnUrl()) ? oauthRequest.getReturnUrl() : REDIRECT_URL;
			String code = getCodeFromRequest(oauthRequest);
			// The customer's TOKEN key is passed to the provider-specific exchange along with the
			// stored client id and secret.
			data = appInstance.getTokenFromCode(config.getClientId(), config.getClientSecret(), redirectUri, code, tokenKey);
			// The identifier must be set before the audit below, which looks up the end user by
			// it.
			data.setUserIdentifier(appInstance.getUserIdentifier(data.getRequestData()));
			LOGGER.debug("Request data: {}", data.getRequestData());

			IdpApplications app = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(appInstance.getAppProviderName());
			if (app == null) {
				app = idpApplicationsHandler.getIdpApplicationByAppId(oauthRequest.getAppId());
			}
			if (app == null) {
				LOGGER.debug("No application found with provider name: {}", oauthRequest.getAppName());
				throw new BusinessException("Invalid applicaton name in the request.",
						BusinessErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			// The audit records the app name as sent in the request, while the app type comes from
			// the resolved catalog entry.
			logAudit(app, oauthRequest.getAppName(), oauthRequest.getCustomerId(), data.getUserIdentifier(), "SUCCESS");
			LOGGER.debug("LoginToOAuthApp using Token: Single Sign On Audit for OAuth App successful.");
			return data;
		}  catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Broker-session variant: provider settings, PKCE verifier and audit target all come from the
	 * session context rather than a stored customer config.
	 */
	public OAuth2ClientData getRequestData(OAuth2ClientRequest oauthRequest, IdentityBrokerSessionContext context)
			throws Throwable {
		try {
			OAuth2ClientData data;
			LOGGER.debug("OAuth2ClientHandler getRequestData: {}", oauthRequest.toString());
			String tokenKey = CustomerKeysRegistry.getKey(oauthRequest.getCustomerId(), "TOKEN");
			ExternalIdpConfiguration extIdpConfig = context.getExternalIdpConfiguration();
			IOAuthClientApp appInstance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, extIdpConfig);
			// For a preconfigured provider that is a social provider, the client secret is
			// replaced by the property "<appName>.client_secret". This changes the configuration
			// object held by the context, so later uses within the same session see the replaced
			// secret.
			AppClientDefaultCredentials preconfigIdpConfig = defaultAppCredentialHandler
					.getOauthPreConfigByProtocolTypeName(extIdpConfig.getIdpType());
			if (preconfigIdpConfig != null && authenticationSourceTemplatesHandler
					.isSocialProvider(preconfigIdpConfig.getUuid())) {
				String clientSecret = PropertiesRegistry
						.getProperty(preconfigIdpConfig.getAppName().concat(".client_secret"));
				extIdpConfig.setOauthClientSecret(clientSecret);
			}
			String redirectUri = StringUtils.isNotBlank(oauthRequest.getReturnUrl()) ? oauthRequest.getReturnUrl() : REDIRECT_URL;
			// The verifier is stored in the context under the external IdP identifier and must be
			// on the request before the exchange. The resolved return URL and code are also
			// written back, because this exchange overload reads them from the request.
			oauthRequest.setPkceCodeVerifier(context.getPkceCodeVerifier(extIdpConfig.getIdentifier()));
			oauthRequest.setReturnUrl(redirectUri);
			oauthRequest.setCode(getCodeFromRequest(oauthRequest));
			data = appInstance.getTokenFromCode(extIdpConfig, oauthRequest, tokenKey);
			// For app names containing "appleid_oauth", extra user details sent alongside the
			// callback are merged into the provider data. Keys already present in the provider
			// data are removed from the extra map first, so provider values win. For example,
			// extra {"name":"N","sub":"x"} merged with data holding "sub" adds only "name".
			if (StringUtils.contains(oauthRequest.getAppName(), "appleid_oauth")
					&& StringUtils.isNotBlank(oauthRequest.getAdditionalInfo())) {
				JSONObject jsonObject = new JSONObject(oauthRequest.getAdditionalInfo());
				HashMap map = new HashMap<>();
				Utility.convertJSONtoHASHMap(jsonObject, map);
				map.keySet().removeAll(data.getRequestData().keySet());
				data.getRequestData().putAll(map);
				// SOURCE_IDP is set and "email" is removed after the merge, so an email from
				// either source is dropped before the user identifier is derived.
				data.getRequestData().put("SOURCE_IDP", oauthRequest.getAppName());
				data.getRequestData().remove("email");
			}
			data.setUserIdentifier(appInstance.getUserIdentifier(data.getRequestData()));
			LOGGER.debug("Request data: {}", data.getRequestData());

			// Unlike the stored-config path, no catalog application is resolved here; the audit is
			// tied to the broker context.
			auditOperationsHandler.addBrokerSSOLoginAudit(data.getUserIdentifier(), context, "",
					"SUCCESS", Boolean.TRUE);
			LOGGER.debug("LoginToOAuthApp using Token: Single Sign On Audit for OAuth App successful.");
			return data;
		}  catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Picks the value to exchange, in priority order: code, then refresh token, then the OAuth
	 * verifier, which is used only for app names containing "twitter_oauth". When a request has
	 * both a code and a refresh token, the code wins; when none applies, the result is null.
	 */
	public String getCodeFromRequest(OAuth2ClientRequest oauthRequest) {
		String code = null;
		if (StringUtils.isNotBlank(oauthRequest.getCode())) {
			code = oauthRequest.getCode();
		}
		else if (StringUtils.isNotBlank(oauthRequest.getRefreshToken())) {
			code = oauthRequest.getRefreshToken();
		}
		else if (StringUtils.isNotBlank(oauthRequest.getOAuthVerifier()) && oauthRequest.getAppName().contains("twitter_oauth")) {
			code = oauthRequest.getOAuthVerifier();
		}
		return code;
	}

	/**
	 * The end user may not exist, in which case the audit is written with no user id but still
	 * records the identifier as the email. The app type is stored as "OAUTH" when it equals the
	 * OAUTH2_CLIENT description ignoring case, and otherwise keeps the catalog value.
	 */
	public void logAudit(IdpApplications app, String appname, long customerId, String username, String status){
		LOGGER.debug("OAuth2ClientHandler logOAuthAudit");
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
		IdpApplicationsAudit audit = new IdpApplicationsAudit();
		audit.setApplicationName(appname);
		audit.setAppType((StringUtils.equalsIgnoreCase(app.getAppType(), ApplicationType.OAUTH2_CLIENT.getDesc())) ? "OAUTH" : app.getAppType());
		audit.setCustomerId(customerId);
		audit.setIsSharedAccount(false);
		audit.setLoginStatus(status);
		audit.setEndUserEmail(username);
		audit.setEndUserId((endUser!=null)?endUser.getUserId():null);
		auditOperationsHandler.addIdpApplicationsAudit(audit);
	}

	/**
	 * The token must be "clientId:timestamp:apiKey", with the timestamp in epoch milliseconds and
	 * the API key equal to the customer's stored API key. Every failure branch only logs, then
	 * falls through to the single exception at the end; success returns early after setting the
	 * client id.
	 */
	private void validateToken(OAuth2ClientRequest request, String token) {
		// A client id containing ":" yields more than three parts and is rejected. Trailing empty
		// parts are dropped by split, so "id:123:" gives two parts and fails the format check.
		String[] data = token.split(":");
		if (data.length == 3) {
			String clientId = data[0];
			String timestamp = data[1];
			String apiKey = data[2];
			// isDigits rejects signs and decimals, so negative or fractional timestamps fail here.
			if (StringUtils.isNotBlank(clientId) && NumberUtils.isDigits(timestamp) && StringUtils.isNotBlank(apiKey)) {
				// isDigits does not bound the length, so a digit string beyond the long range
				// throws NumberFormatException here rather than the SystemException below.
				long time = Long.valueOf(timestamp);
				// The window is 180000 ms, three minutes either side of now; at a current time of
				// 1,000,000 ms, timestamps from 820,000 to 1,180,000 inclusive pass.
				long timeLowerLimit = System.currentTimeMillis() - 180000;
				long timeUpperLimit = System.currentTimeMillis() + 180000;
				if (time >= timeLowerLimit && time <= timeUpperLimit) {
					String keyFromDatabase = CustomerKeysRegistry.getKey(request.getCustomerId(), "API");
					if (StringUtils.equals(keyFromDatabase, apiKey)) {
						request.setClientId(clientId);
						return;
					}
					else {
						LOGGER.debug("Invalid token. API key invalid.");
					}
				}
				else {
					LOGGER.debug("Invalid token. Timestamp out of range.");
				}
			}
			else {
				LOGGER.debug("Invalid token format. Client ID, timestamp or API key fomat invalid.");
			}
		}
		else {
			LOGGER.debug("Invalid token format. Token must contain client ID, timestamp and API key separated by colon.");
		}
		throw new SystemException("Invalid token.",
				SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
	}

	/**
	 * Checks a username and password against an external IdP with the password grant; returns true
	 * when the provider hands back a usable token.
	 */
	public Boolean validateWithOAuthPasswordGrant(ExternalIdpConfiguration idpConfig, String username, String password, String callbackURL, IdentityBrokerSessionContext context)
			throws SystemException {
		boolean response = false;
		String payload = "";
		// The ID-token path is taken only when the scope is exactly "openid"; a scope such as
		// "openid profile" goes to the access-token path.
		if (StringUtils.equals(idpConfig.getOauthScope(), "openid")) {

			String idToken = getIDToken(idpConfig, username, password, callbackURL);
			String[] strings = StringUtils.isNotBlank(idToken) ? idToken.split("[.]") : new String[0];
			// Only a token with exactly three dot-separated segments counts as a success; its
			// middle segment, Base64-decoded, becomes the attribute payload.
			if (strings.length == 3) {
				payload = new String(Base64.decodeBase64(strings[1]));
				LOGGER.debug("User: " + payload);
				response = true;
			}
		}
		else {
			String accessToken = getAccessToken(idpConfig, username, password, callbackURL);

			// Any non-blank access token counts as success, even when neither an introspection nor
			// a userinfo endpoint is set; the payload then stays empty.
			if (StringUtils.isNotBlank(accessToken)) {
				String introspectionEndpoint = idpConfig.getOauthIntrospectionEndpoint();
				Boolean oauthClientCredentialsHeaderEnabled = idpConfig.getOauthClientCredentialsHeaderEnabled();
				LOGGER.debug("validateWithOAuthPasswordGrant introspection :: " + introspectionEndpoint);

				if (StringUtils.isNotBlank(introspectionEndpoint)) {
					payload = getIntrospectionResponse(idpConfig, introspectionEndpoint, accessToken,
							oauthClientCredentialsHeaderEnabled);
				}
				else if (StringUtils.isNotBlank(idpConfig.getOauthUserInfoEndpoint())) {
					payload = getResource(idpConfig.getOauthUserInfoEndpoint(), accessToken);
				}
				response = true;
			}
		}
		// On success, the password is turned into an NT hash for an existing user, but only one
		// who already has a primary email.
		if (response) {
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(), username,
					false);
			// If user has already set the primary email then update its password Hash.
			if (endUser != null && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
				idpAuthenticationHandler.addNtPasswordHash(endUser.getCustomerId(), endUser.getUserId(), password);
			}
		}
		Boolean sendConfiguredAttributes = idpConfig.getSendConfiguredAttributes();

		// This runs whether or not validation succeeded. An empty payload fails to parse, and the
		// JSONException is logged and swallowed, so the context keeps its previous attributes.
		try {
			Map<String, String[]> attributes = new HashMap<>();
			attributes = Utility.convertJsonToMap(new JSONObject(payload), "", attributes);

			if (BooleanUtils.isTrue(sendConfiguredAttributes)) {
				// When configured, the raw provider attributes are replaced by the mapped
				// attribute list for this IdP before SOURCE_IDP is added.
				attributes = IdentityBrokerHandlerProvider.createAttributeListFromMapping(attributes, idpConfig);
			}
			attributes.put("SOURCE_IDP", new String[] {idpConfig.getIdentifier()});

			if (context != null) {
				context.setAttributes(attributes);
			}
		}
		catch (JSONException e) {
			LOGGER.error(new LogMessage("validateWithOAuthPasswordGrant: Error occurred while converting JSON string to Map."), e);
		}
		return response;
	}

	/**
	 * Posts the access token to the introspection endpoint and returns the raw response body. When
	 * the flag is true, client credentials go in a Basic Authorization header; otherwise they go
	 * in the form body. A response that is not a JSON object fails in logHttpResponse with a
	 * SystemException.
	 */
	private String getIntrospectionResponse(ExternalIdpConfiguration idpConfig, String introspectionEndpoint, String accessToken, Boolean oauthClientCredentialsHeaderEnabled) {
		String responseBody = null;
		try {

			HashMap<String, String> headers = new HashMap<>();

			String postBody = "token=" + accessToken;
			if (oauthClientCredentialsHeaderEnabled) {
				String authHeader = idpConfig.getOauthClientId() + ":" + idpConfig.getOauthClientSecret();
				headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
			} else {
				postBody = postBody + "&client_id=" + URLEncoder.encode(idpConfig.getOauthClientId(), "UTF-8") + "&client_secret=" + URLEncoder.encode(idpConfig.getOauthClientSecret(), "UTF-8");
			}
			responseBody = Http5Utils.sendPostRequest(introspectionEndpoint, postBody,  ContentType.APPLICATION_FORM_URLENCODED, headers);

			LOGGER.debug("responseBody: " + responseBody);
			logHttpResponse(responseBody);

		}
		catch (UnsupportedEncodingException e) {
			LOGGER.debug("Error in parsing json response from app");
			throw new SystemException(e.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
		}
		return responseBody;
	}

	/**
	 * Runs the password grant against the token endpoint and prefers access_token, then id_token,
	 * returning null when neither is present. Any failure, whether HTTP, JSON or encoding, is
	 * rethrown as a SystemException with INVALID_DATA_FORMAT.
	 */
	public String getAccessToken(ExternalIdpConfiguration idpConfig, String username, String password, String callbackURL) {
		try {
			ArrayList<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("redirect_uri", callbackURL));
			params.add(new BasicNameValuePair("grant_type", "password"));
			// Username, password and client credentials are URL-encoded here, and the loop below
			// joins pairs without encoding again, so these are encoded exactly once. redirect_uri
			// and scope are appended exactly as given.
			params.add(new BasicNameValuePair("username", URLEncoder.encode(username, StandardCharsets.UTF_8.toString())));
			params.add(new BasicNameValuePair("password", URLEncoder.encode(password, StandardCharsets.UTF_8.toString())));
			if (StringUtils.isNotBlank(idpConfig.getOauthScope())) {
				params.add(new BasicNameValuePair("scope", idpConfig.getOauthScope()));
			}

			HashMap<String, String> headers = new HashMap<>();
			if (BooleanUtils.isTrue(idpConfig.getOauthClientCredentialsHeaderEnabled())) {
				String authHeader = idpConfig.getOauthClientId() + ":" + idpConfig.getOauthClientSecret();
				headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
			} else {
				params.add(new BasicNameValuePair("client_id", URLEncoder.encode(idpConfig.getOauthClientId(), StandardCharsets.UTF_8.toString())));
				params.add(new BasicNameValuePair("client_secret", URLEncoder.encode(idpConfig.getOauthClientSecret(), StandardCharsets.UTF_8.toString())));
			}
			// Produces a body such as
			// "redirect_uri=...&grant_type=password&username=a%40b&password=...", with "&" only
			// between pairs.
			StringBuilder requestBody = new StringBuilder();
			for (NameValuePair pair : params) {
				if (requestBody.length() != 0)
					requestBody.append("&");
				requestBody.append(pair.getName()).append("=").append(pair.getValue());
			}
			String responseBody = Http5Utils.sendPostRequest(idpConfig.getOauthTokenEndpoint(), requestBody.toString(), ContentType.APPLICATION_FORM_URLENCODED,
					headers, Boolean.TRUE);
			LOGGER.debug("getAccessToken: token endpoint response received");
			JSONObject authResponse = new JSONObject(new JSONTokener(responseBody));
			if (authResponse.has("access_token")) {
				return authResponse.getString("access_token");
			}
			else if (authResponse.has("id_token")) {
				return authResponse.getString("id_token");
			}
		}
		catch (Throwable t) {
			LOGGER.debug("Error in parsing json response from app");
			throw new SystemException(t.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
		}
		return null;
	}

	/**
	 * Same request as getAccessToken, but prefers id_token over access_token, which the "openid"
	 * branch of validateWithOAuthPasswordGrant relies on to get a three-part token.
	 */
	public String getIDToken(ExternalIdpConfiguration idpConfig, String username, String password, String callbackURL) {
		try {

			ArrayList<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("redirect_uri", callbackURL));
			params.add(new BasicNameValuePair("grant_type", "password"));
			params.add(new BasicNameValuePair("username", URLEncoder.encode(username, StandardCharsets.UTF_8.toString())));
			params.add(new BasicNameValuePair("password", URLEncoder.encode(password, StandardCharsets.UTF_8.toString())));
			if (StringUtils.isNotBlank(idpConfig.getOauthScope())) {
				params.add(new BasicNameValuePair("scope", idpConfig.getOauthScope()));
			}

			HashMap<String, String> headers = new HashMap<>();
			if (BooleanUtils.isTrue(idpConfig.getOauthClientCredentialsHeaderEnabled())) {
				String authHeader = idpConfig.getOauthClientId() + ":" + idpConfig.getOauthClientSecret();
				headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
			} else {
				params.add(new BasicNameValuePair("client_id", URLEncoder.encode(idpConfig.getOauthClientId(), StandardCharsets.UTF_8.toString())));
				params.add(new BasicNameValuePair("client_secret", URLEncoder.encode(idpConfig.getOauthClientSecret(), StandardCharsets.UTF_8.toString())));
			}

			StringBuilder requestBody = new StringBuilder();
			for (NameValuePair pair : params) {
				if (requestBody.length() != 0)
					requestBody.append("&");
				requestBody.append(pair.getName()).append("=").append(pair.getValue());
			}
			String responseBody = Http5Utils.sendPostRequest(idpConfig.getOauthTokenEndpoint(), requestBody.toString(), ContentType.APPLICATION_FORM_URLENCODED,
					headers, Boolean.TRUE);
			LOGGER.debug("getAccessToken: token endpoint response received");
			JSONObject authResponse = new JSONObject(new JSONTokener(responseBody));
			if (authResponse.has("id_token")) {
				return authResponse.getString("id_token");
			}
			else if (authResponse.has("access_token")) {
				return authResponse.getString("access_token");
			}
		}
		catch (Throwable t) {
			LOGGER.debug("Error in parsing json response from app");
			throw new SystemException(t.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
		}
		return null;
	}

	/**
	 * Sends a GET with a Bearer header and returns the body; a non-JSON-object response raises a
	 * SystemException through logHttpResponse.
	 */
	public String getResource(String resourceEndpoint, String accessToken) {
		HashMap<String, String> headers = new HashMap<>();
		headers.put("Authorization", "Bearer " + accessToken);
		String responseBody = Http5Utils.sendGetRequestWithHeaders(resourceEndpoint, headers);
		LOGGER.debug("responseBody: " + responseBody);
		logHttpResponse(responseBody);
		return responseBody;
	}

	/**
	 * Logs only top-level entries whose values are strings; nested objects, arrays, numbers and
	 * booleans are skipped. Parsing here also acts as a check that the body is a JSON object.
	 */
	private void logHttpResponse(String responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new JSONTokener(responseBody));
			for (Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
				String key = keys.next();
				if (jsonObject.get(key) instanceof String) {
					LOGGER.debug(key + " : " + jsonObject.getString(key));
				}

			}
		}
		catch (Throwable t) {
			LOGGER.debug("Error in parsing json response from app");
			throw new SystemException(t.getMessage(), SystemErrorCode.INVALID_DATA_FORMAT);
		}
	}

	public Oauth2IdpConfig getOAuthConfigByApplication(Long customerId, String appName) {
		Oauth2IdpConfig config = oauth2IdpConfigDao.getOAuth2IdpConfigByApplication(customerId, appName);
		return config;
	}

	public void deleteOAuthConfig(Long customerId) {
		oauth2IdpConfigDao.deleteOAuth2Config(customerId);
	}

	public void setOauth2IdpConfigDao(OAuth2IdpConfigDao oauth2IdpConfigDao) {
		this.oauth2IdpConfigDao = oauth2IdpConfigDao;
	}

	public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
		this.appCredentialsHandler = appCredentialsHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

	/**
	 * A blank logout URL is accepted because it is optional. Otherwise every ";"-separated entry
	 * must match the pattern: "a;;b" fails on its empty middle entry, while a trailing ";" is
	 * ignored because split drops trailing empty parts.
	 */
	public boolean validateOAuthLogoutRedirectUrl(String logoutUrl) {
		if (StringUtils.isBlank(logoutUrl)) {
			return true;
		}
		return Arrays.stream(logoutUrl.split(";")).allMatch(url -> pattern.matcher(url).matches());
	}

	/**
	 * Same check as for logout URLs, except a blank value is rejected because a redirect URL is
	 * required.
	 */
	public boolean validateJwtAndOAuthRedirectUrl(String redirectUrl) {
		if (StringUtils.isBlank(redirectUrl)) {
			return false;
		}
		return Arrays.stream(redirectUrl.split(";")).allMatch(url -> pattern.matcher(url).matches());
	}

	/**
	 * Normalizes a ";"-separated list: StringUtils.split skips empty tokens, each entry is
	 * trimmed, and blank entries are dropped. For example " a ; b ;c" becomes "a;b;c".
	 */
	public String generateUrlString(String urlString) {
		if (StringUtils.isBlank(urlString)) {
			return "";
		}

		String[] urlArray = StringUtils.split(urlString, ";");
		StringBuilder urlBuilder = new StringBuilder();
		for (int index = 0; index < urlArray.length; index++) {
			String url = urlArray[index].trim();
			if (!StringUtils.isBlank(url)) {
				urlBuilder.append(url);
				// The separator depends on the entry's position, not on whether a later entry
				// survives, so "a; " yields "a;".
				if (index < urlArray.length - 1) {
					urlBuilder.append(";");
				}
			}
		}
		return urlBuilder.toString();
	}
}
