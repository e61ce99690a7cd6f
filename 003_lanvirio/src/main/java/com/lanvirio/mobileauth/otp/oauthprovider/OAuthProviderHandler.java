/*
 * Serves the OAuth 2.0 and OpenID Connect side of a customer-scoped identity service: it answers
 * authorization requests, checks token-endpoint requests by grant type, mints and stores tokens,
 * answers userinfo and introspection calls, and runs OTP-based verification and registration.
 * Stored tokens go through OidcAuthenticationHandler, while broker attributes, code-to-token links
 * and auth times sit in the static OidcClientSessionTokenRegistry keyed by code or access token.
 * The usual token path is validateCredentials, then getOAuthToken, which ends in SetSSOAudit. The
 * sendSourceIdp field is shared state written by getOidcAppResponseAttributes and read by
 * setResponseAttributeInOauthResponse, so that order matters in validateAccessToken.
 */
package com.lanvirio.mobileauth.otp.oauthprovider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.DefaultAuthResponse;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.dao.OidcAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcRefreshToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;
import com.lanvirio.mobileauth.otp.openid.extend.OAuthAuthzRequest;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.oauth2.sdk.OAuth2Error;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.as.issuer.MD5Generator;
import org.apache.oltu.oauth2.as.issuer.OAuthIssuer;
import org.apache.oltu.oauth2.as.issuer.OAuthIssuerImpl;
import org.apache.oltu.oauth2.as.request.OAuthTokenRequest;
import org.apache.oltu.oauth2.as.response.OAuthASResponse;
import org.apache.oltu.oauth2.common.OAuth;
import org.apache.oltu.oauth2.common.error.OAuthError;
import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.apache.oltu.oauth2.common.message.OAuthResponse;
import org.apache.oltu.oauth2.common.message.types.GrantType;
import org.apache.oltu.oauth2.common.message.types.ResponseType;
import org.apache.oltu.oauth2.rs.response.OAuthRSResponse;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONArray;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;

import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.convertJsonToMap;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.convertJwtClaimsToMap;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.convertMapToJSONString;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.invokeStringGetter;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.BooleanUtils.isFalse;
import static org.apache.commons.lang3.BooleanUtils.isTrue;

public class OAuthProviderHandler {

	private static final Logger LOGGER = LogManager.getLogger(OAuthProviderHandler.class);

	
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	private EndUserHandler userHandler;
	private UsersAPIHandler usersAPIHandler;
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	private IdpUserOnboardingHandler idpUserOnboardingHandler;
	private AuthenticationAPIHandler authenticationAPIHandler;
	private CustomerActionTypesHandler customerActionTypesHandler;
	private UserProvisioningHandler userProvisioningHandler;
	private IdpAuthenticationHandler idpAuthenticationHandler;
	private OtpHandler otpHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
	/**
	 * Used only by the three getResponse overloads to serialise a UserAPIResponse into the JSON
	 * body.
	 */
	private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	private OidcAppResponseAttributesDao oidcAppResponseAttributesDao;
	private IdpSAMLHandler idpSamlHandler;
	/**
	 * Response-attribute name that replaces the SOURCE_IDP key. getOidcAppResponseAttributes
	 * writes it when a mapping row's source value is SOURCE_IDP, and
	 * setResponseAttributeInOauthResponse reads it. It belongs to the instance, so once set it
	 * keeps that value for later calls until another such row replaces it.
	 */
	private String  sendSourceIdp ;
	/**
	 * Upper bound of the customAttributeN properties that validateAccessToken probes on the
	 * mapping and on the end user, so the names run from customAttribute1 through
	 * customAttribute50.
	 */
	private static final int MAX_CUSTOM_ATTRIBUTE=50;
	@Getter
	@Setter
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	@Setter
	private OAuth2ClientHandler oauth2ClientHandler;

	@Getter
	@Setter
	private CustomerApiConfigHandler customerApiConfigHandler;

	@Getter
	@Setter
	private CorrelationIdHandler correlationIdHandler;

	@Setter
	private UserRolesHandler userRolesHandler;

	/**
	 * Builds the authorization-endpoint reply for the implicit (token) and code flows. The client
	 * is looked up for the given customer first. Any exception there, including a null result that
	 * fails when its expiry is read, becomes a 400 with the invalid-client message before the
	 * response type is examined.
	 */
	public OAuthResponse getAuthKey(HttpServletRequest httpRequest, OAuthAuthzRequest oauthRequest, Long customerId) throws OAuthSystemException, OAuthProblemException {
		LOGGER.debug("OAuthRequest Client ID: " + oauthRequest.getClientId());
		OAuthIssuerImpl oauthIssuerImpl = new OAuthIssuerImpl(new MD5Generator());
		Long accessTokenExpiry = 1L;
		try {
			OidcClientDetails clientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, oauthRequest.getClientId());
			// The client's expiry is held in hours and multiplied by 3600 below, so a stored value
			// of 2 is sent as expires_in "7200".
			accessTokenExpiry = clientDetails.getAccessTokenExpiry().longValue();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);

			return OAuthResponse.errorResponse(HttpServletResponse.SC_BAD_REQUEST).setError(Messages.getMessage("error.invalid.client.id")).buildBodyMessage();
		}

		// Read straight from the servlet parameters rather than from oauthRequest. A missing or
		// blank value, and any value other than token or code (compared ignoring case), each give
		// the same 400 invalid-response-type reply.
		String responseType = httpRequest.getParameter(OAuth.OAUTH_RESPONSE_TYPE);
		if (StringUtils.isBlank(responseType)) {
			return OAuthResponse.errorResponse(HttpServletResponse.SC_BAD_REQUEST).setError(Messages.getMessage("error.oauth.invalid.response.type")).buildBodyMessage();
		}
		if (StringUtils.equalsIgnoreCase(responseType, ResponseType.TOKEN.toString())) {

			// Implicit flow: a fresh token goes back as query parameters on the redirect URI with
			// a 200 status, together with the lowercase bearer token type and a SUCCESS status.
			String accessToken = oauthIssuerImpl.accessToken();
			return OAuthASResponse.authorizationResponse(httpRequest, HttpServletResponse.SC_OK).location(oauthRequest.getRedirectURI()).setAccessToken(accessToken)
					.setExpiresIn(String.valueOf(accessTokenExpiry * 3600)).setParam(OAuth.OAUTH_TOKEN_TYPE, StringUtils.lowerCase(OAuth.OAUTH_TOKEN_TYPE_BEARER))
					.setParam("status", AdminAPIStatus.SUCCESS.toString()).buildQueryMessage();
		} else if (StringUtils.equalsIgnoreCase(responseType, ResponseType.CODE.toString())) {
			// Code flow: a 302 to the redirect URI whose query carries a newly issued
			// authorization code and a SUCCESS status.
			return OAuthASResponse.authorizationResponse(httpRequest, HttpServletResponse.SC_MOVED_TEMPORARILY).location(oauthRequest.getRedirectURI()).setCode(oauthIssuerImpl.authorizationCode())
					.setParam("status", AdminAPIStatus.SUCCESS.toString()).buildQueryMessage();
		}
		return OAuthResponse.errorResponse(HttpServletResponse.SC_BAD_REQUEST).setError(Messages.getMessage("error.oauth.invalid.response.type")).buildBodyMessage();
	}


	/**
	 * Wraps the raw request in the extended OAuthAuthzRequest; any check its constructor runs
	 * reaches the caller as one of the declared OAuth exceptions.
	 */
	public OAuthAuthzRequest getAuthzRequest(HttpServletRequest request) throws OAuthSystemException, OAuthProblemException {
		LOGGER.info("OAuthProviderHandler getAuthzRequest");
		OAuthAuthzRequest oauthRequest = new OAuthAuthzRequest(request);
		return oauthRequest;
	}

	/*
	 * Generates a short-lived authorization code and stores it as a session
	 * token for the same customer, user and client.
	 */
	public String generateAuthCode(OidcClientSessionToken oidcClientSessionToken) throws OAuthSystemException {
		// Requested with length argument 40. The new row copies only the customer, end-user id and
		// client id from the given token, so the source row's nonce and scopes are not carried
		// onto the code row.
		String authCode = oidcAuthenticationHandler.getRandomSecureCode(40);
		long currentTimestamp = Calendar.getInstance().getTimeInMillis();
		long expTimestamp = currentTimestamp + 300000L; /* Expires in 5 min */
		Date expDate = new Date(expTimestamp);
		Date iatDate = new Date(currentTimestamp);
		OidcClientSessionToken sToken = new OidcClientSessionToken();
		sToken.setCustomerId(oidcClientSessionToken.getCustomerId());
		sToken.setExternalEndUserId(oidcClientSessionToken.getExternalEndUserId());
		sToken.setClientId(oidcClientSessionToken.getClientId());
		sToken.setAuthCode(authCode);
		sToken.setIssTimestamp(new Timestamp(iatDate.getTime()));
		sToken.setExpTimestamp(new Timestamp(expDate.getTime()));
		// Tagged with the CODE response type, whereas rows stored by addAccessToken hold an access
		// token and set no response type.
		sToken.setResponseType(ResponseType.CODE.toString());
		oidcAuthenticationHandler.insertTokens(sToken);
		return authCode;
	}

	/**
	 * Mints the token-endpoint response once validateCredentials has accepted the request. Order
	 * matters: the access token is stored or passed on with the code first, then read back so its
	 * nonce and scopes can drive the scope fallback and the id_token. Registry entries move to the
	 * access token before the id_token reads them. The refresh token and any new code are added
	 * last, and the audit record is written from the finished builder.
	 */
	public OAuthResponse getOAuthToken(Long customerId, final OAuthIssuer oauthIssuerImpl, final OAuthTokenRequest oauthRequest, String authCode, Boolean requestCode, IdentityBrokerSessionContext context, String customerLoginPageUrl) throws OAuthSystemException, JsonProcessingException, JOSEException {
		// The issuer's token is kept only on the authorization-code path; password and refresh
		// grants replace it with one from addAccessToken, which stores its own session-token row.
		String accessToken = oauthIssuerImpl.accessToken();
		String userName = oauthRequest.getUsername();
		// For a refresh grant the subject comes from the stored refresh-token row, looked up by
		// token and client id, rather than from the request's username parameter.
		if (oauthRequest.getParam("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
			OidcRefreshToken oidcRefreshToken = oidcAuthenticationHandler.getRefreshToken(oauthRequest.getRefreshToken(), oauthRequest.getClientId());
			userName = oidcRefreshToken.getUsername();
		}
		OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, oauthRequest.getClientId());
		long accessTokenExpiry = oidcClientDetails.getAccessTokenExpiry().longValue();
		if (oauthRequest.getParam("grant_type").equals(GrantType.PASSWORD.toString()) || oauthRequest.getParam("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
			accessToken = addAccessToken(userName, oidcClientDetails);
		} else {
			// Passes the client id, code, new token and a lifetime in milliseconds to
			// updateAccessToken; an expiry of 1 hour gives 1 × 3600 × 1000 = 3,600,000.
			oidcAuthenticationHandler.updateAccessToken(oauthRequest.getClientId(), authCode, accessToken, accessTokenExpiry * 3600 * 1000);
		}
		// Read back by the token just issued. The row's nonce and scopes feed the id_token and the
		// scope fallback, and the nonce stays an empty string when no row is found.
		OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
		String nonce = "";
		if (oidcClientSessionToken != null) {
			nonce = oidcClientSessionToken.getNonce();
		}
		long currentTimestamp = Calendar.getInstance().getTimeInMillis();

		// First fallback when the token request names no scopes: the session row's scopes if they
		// are non-blank, else the client's configured scope. Either value is split on runs of
		// spaces or commas, so "openid, email profile" becomes {openid, email, profile}.
		Set<String> scopes = oauthRequest.getScopes();
		if (scopes.isEmpty() && oidcClientSessionToken != null) {
			String scopeList = StringUtils.isNotBlank(oidcClientSessionToken.getScopes()) ? oidcClientSessionToken.getScopes() : oidcClientDetails.getScope();
			if (scopeList != null && !scopeList.isEmpty()) {
				scopes = new HashSet<>(Arrays.asList(scopeList.split("[ ,]+")));
			} else {
				scopes = Collections.emptySet();
			}
		}

		LOGGER.debug("Scopes for token request: {}", scopes);

		// Warn when the token request scopes differ from the auth request scopes
		String authRequestScopes = oidcClientSessionToken != null ? oidcClientSessionToken.getScopes() : null;
		if (authRequestScopes != null) {
			// Split the same way as the fallback, so order and separators do not matter. Only a
			// different set of names logs the warning, and the warning does not change the
			// outcome.
			Set<String> authScopes = new HashSet<>(Arrays.asList(authRequestScopes.split("[ ,]+")));
			if (!authScopes.equals(scopes)) {
				LOGGER.warn("Customer {} is requesting different scopes in token endpoint. Auth request scopes: {}, Token request scopes: {} for client_id: {}",
						customerId, authRequestScopes, String.join(" ", scopes), 
						oauthRequest.getClientId());
			}
		}

		// Second fallback, reached when both sources above were blank or no session row exists. It
		// uses the session scopes split on single spaces, and if that still yields nothing the set
		// becomes just {profile}, which means no id_token is produced below.
		if(scopes.isEmpty()) {
			scopes = new HashSet<>();
			String defScopes = oidcClientSessionToken.getScopes();
			LOGGER.debug("OAuthProviderHAndler Scopes from Session"+ defScopes);

			if(StringUtils.isNotBlank(defScopes)){
				Collections.addAll(scopes,defScopes.split(" "));
				LOGGER.debug("Scopes Set From Session"+ scopes);
			}


			if(scopes.isEmpty()) {
				LOGGER.debug("Scopes still empty!");
				scopes.add("profile");
			}
		}

		// expires_in is the client's hour value times 3600, so 8 hours gives "28800". The token
		// type is sent here as "Bearer", while getAuthKey sends it in lowercase.
		OAuthASResponse.OAuthTokenResponseBuilder tokenBuilder = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK).setParam(OAuth.OAUTH_TOKEN_TYPE, "Bearer").setAccessToken(accessToken)
				.setExpiresIn(String.valueOf(accessTokenExpiry * 3600)).setParam("status", AdminAPIStatus.SUCCESS.toString());

		// Registry data moves from the code to the access token through
		// replaceAuthCodeByAccessToken; the later lookups here and in validateAccessToken use the
		// access token as key.
		if (StringUtils.isNotBlank(authCode)) {
			OidcClientSessionTokenRegistry.replaceAuthCodeByAccessToken(authCode, accessToken);
		}

		// Broker attributes from the identity-broker context are stored as a JSON string under the
		// access token. The id_token step below and validateAccessToken read them back from there.
		if (!Objects.isNull(context.getAttributes())){
			OidcClientSessionTokenRegistry.addResponseAttributesByCode(accessToken,convertMapToJSONString(context.getAttributes()));
		}

		JWTClaimsSet jwtClaims = null;
		// An id_token is built only when the final scope set contains openid; otherwise jwtClaims
		// stays null when it is handed to the audit step.
		if (scopes.contains("openid")) {
			OAuth2Request auth2Request = new OAuth2Request();
			auth2Request.setClientId(oauthRequest.getClientId());
			auth2Request.setRedirectUri(oauthRequest.getRedirectURI());
			auth2Request.setScopes(scopes);
			auth2Request.setNonce(nonce);
			auth2Request.setSubject(oidcClientDetails.getSubject());

			// authTime starts at 0 and keeps that value if the lookup throws before assigning it.
			// A cached time is reused, and a new one is issued only when the cache has none and a
			// session row exists.
			Long authTime = 0L;
			Map<String, String[]> attributeMap = new HashMap<>();
			try {
				authTime = OidcClientSessionTokenRegistry.getAuthTimeInCache(oidcClientSessionToken, false);
				if (authTime == null && oidcClientSessionToken != null) {
					authTime = OidcClientSessionTokenRegistry.issueNewAuthTime(oidcClientSessionToken);
				}
				String responseAttributes = OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken);
				// The stored attribute JSON is flattened into attributeMap with an empty key
				// prefix. A missing entry or malformed JSON is only logged, and the id_token is
				// still generated from whatever was collected.
				JSONObject jsonAttributes = new JSONObject(responseAttributes);
				convertJsonToMap(jsonAttributes, StringUtils.EMPTY, attributeMap);
			} catch (JSONException | NullPointerException e) {
				LOGGER.error("responseAttributes is not a valid JSON", e);
			}
				jwtClaims = oidcAuthenticationHandler.generateIDTokenOpenIDConnect(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), accessToken, auth2Request, attributeMap, authTime);

			// Signed with the client's configured algorithm and secret, and the result is sent as
			// id_token.
			String id_token = oidcAuthenticationHandler.getSignedJWT(jwtClaims, oidcClientDetails.getAlgo(), oidcClientDetails.getClientSecret(), oauthRequest.getClientId(), oidcClientDetails.getCustomerId());
			tokenBuilder.setParam("id_token", id_token);
			
			// vCenter applications receive the id_token as the access_token
			if (oidcClientDetails.getApplicationId() != null && oidcClientDetails.getCustomerId() != null) {
				// The application is looked up by the client's customer and application id, and
				// the name test ignores case.
				IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApp(oidcClientDetails.getCustomerId(), oidcClientDetails.getApplicationId());
				if (StringUtils.containsIgnoreCase(idpCustomerApplications.getApplicationName(), "vcenter")) {
					tokenBuilder.setParam("access_token", id_token);
				}
			}

		}

		// Every grant except refresh_token gets a new refresh token. Its lifetime is the client's
		// value in days, so 30 gives 30 × 24 × 3600 × 1000 = 2,592,000,000 ms after now. A
		// refresh-grant response therefore carries no refresh_token field.
		if (!oauthRequest.getParam("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
			String refreshToken = Utility.generateRandomUUIDString();
			Timestamp refreshTokenCurrentTimestamp = new Timestamp(currentTimestamp);
			Timestamp refreshTokenExpTimestamp = new Timestamp(currentTimestamp + oidcClientDetails.getRefreshTokenExpiry().longValue() * 24 * 3600 * 1000);
			OidcRefreshToken oidcRefreshToken = new OidcRefreshToken(oidcClientSessionToken.getCustomerId(), oauthRequest.getClientId(), refreshToken, refreshTokenCurrentTimestamp,
					refreshTokenExpTimestamp, oidcClientSessionToken.getExternalEndUserId());
			oidcAuthenticationHandler.addRefreshToken(oidcRefreshToken);
			tokenBuilder = tokenBuilder.setParam("refresh_token", refreshToken);
		}
		// When requested, a fresh five-minute code for the same customer, user and client is added
		// to the response through generateAuthCode.
		if (requestCode) {
			String code = generateAuthCode(oidcClientSessionToken);
			tokenBuilder = tokenBuilder.setParam("code", code);
		}
		//CALL TO UPDATE BASIC AUDIT DETAILS
		SetSSOAudit(customerId, oauthRequest, authCode, oidcClientSessionToken, oidcClientDetails, tokenBuilder,
				jwtClaims);

		// Auditing runs before this build, so the audit record sees the same parameters that this
		// JSON message sends to the client.
		return tokenBuilder.buildJSONMessage();
	}

	/**
	 * Records a successful SSO audit entry for an OAuth login: the actor, the target client, a
	 * masked dump of the request, the response body and the correlation id tied to the
	 * authorization code. Any exception inside is logged and does not reach the caller, so token
	 * issuance goes on regardless.
	 */
	private void SetSSOAudit(Long customerId, OAuthTokenRequest oauthRequest, String authCode,
							 OidcClientSessionToken oidcClientSessionToken, OidcClientDetails oidcClientDetails,
							 OAuthASResponse.OAuthTokenResponseBuilder tokenBuilder, JWTClaimsSet jwtClaims) throws OAuthSystemException, JsonProcessingException {
		try {
			setActor(customerId, oidcClientSessionToken);
			AuditManager.getStore().setTarget(oidcClientDetails.getClientId(), BrokerRequestType.OAUTH.toString(), oidcClientDetails.getClientName());
			AuditManager.getStore().setSSOAudit(BrokerRequestType.OAUTH.toString(), FALSE, AuditStatus.SUCCESS,
					"Successfully logged into Oauth application: %s".formatted(oidcClientDetails.getClientName()),
					oAuthRequestToString(oauthRequest), tokenBuilder.buildBodyMessage().getBody(), correlationIdHandler.getCorrelationIdFromAuthCode(authCode)).setCustomerId(oidcClientDetails.getCustomerId());
			// The id_token claims, if any, are stored as a JSON attribute string on the same audit
			// record.
			AuditManager.getStore().setAttributes(convertMapToJSONString(convertJwtClaimsToMap(jwtClaims)));

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	/**
	 * Handles a client_credentials token request. The client is found with the customer fallback
	 * lookup, its secret must match, and the requested scopes are cut down to those the client
	 * allows before a user-less access token is stored. Failures come back as a JSON
	 * UserAPIResponse: 401 for client or scope problems, and 400 with the exception message for
	 * anything thrown.
	 */
	public ResponseEntity<String> handleClientCredentialRequest(Long customerId, MultiReadRequestWrapper request, String customerLoginPageUrl) throws JsonProcessingException {
		try {
			OAuthTokenRequest oauthRequest = new OAuthTokenRequest(request);
			OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, oauthRequest.getClientId());
			LOGGER.debug("oidcClientDetails:{}", oidcClientDetails);
			if (oidcClientDetails == null) {
				LOGGER.trace("Invalid Client ID");
				String errorDescription = Messages.getMessage("error.missing.clientid.clientsecret");
				return getResponse(HttpStatus.UNAUTHORIZED, OAuthError.TokenResponse.INVALID_CLIENT, errorDescription, AdminAPIStatus.FAILED, errorDescription);
			}
			// A secret that is absent or different gives the wrong-credentials message, which is a
			// different message key from the unknown-client case above.
			if (!StringUtils.equalsIgnoreCase(oidcClientDetails.getClientSecret(), oauthRequest.getClientSecret())) {
				LOGGER.trace("Incorrect Client Secret");
				String errorDescription = Messages.getMessage("error.wrong.clientid.clientsecret");
				return getResponse(HttpStatus.UNAUTHORIZED, OAuthError.TokenResponse.INVALID_CLIENT, errorDescription, AdminAPIStatus.FAILED, errorDescription);
			}

			// Read from the raw parameter. An absent scope becomes "email profile" in
			// getAuthorizedForScopes, while a request naming only disallowed scopes ends up blank
			// and is refused with invalid_scope.
			String scopes = request.getParameter("scope");
			scopes = getAuthorizedForScopes(scopes, oidcClientDetails.getScope());
			if (StringUtils.isBlank(scopes)) {
				String errorDescription = Messages.getMessage("error.invalid.scope.request");
				return getResponse(HttpStatus.UNAUTHORIZED, OAuthError.TokenResponse.INVALID_SCOPE, errorDescription, AdminAPIStatus.FAILED, errorDescription);
			}
			// The narrowed set is written onto the fetched client object before addAccessToken, so
			// the stored session row carries only the granted scopes.
			oidcClientDetails.setScope(scopes);

			// Tokens issued for client credentials carry an empty username.
			String access_token = addAccessToken(StringUtils.EMPTY, oidcClientDetails);
			Long expires_in = oidcClientDetails.getAccessTokenExpiry().longValue();
			String token_type = StringUtils.lowerCase(OAuth.OAUTH_TOKEN_TYPE_BEARER);
			LOGGER.debug("Scopes from oauthRequest: {}", scopes);

			// The granted scope string is echoed in the response, which shows the caller which
			// requested scopes were dropped.
			OAuthASResponse.OAuthTokenResponseBuilder tokenBuilder = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK).setParam(OAuth.OAUTH_TOKEN_TYPE, token_type).setAccessToken(access_token)
					.setExpiresIn(String.valueOf(expires_in * 3600)).setParam("status", AdminAPIStatus.SUCCESS.toString()).setParam("scope", scopes);
			OAuthResponse response = tokenBuilder.buildJSONMessage();
			return ResponseEntity.status(response.getResponseStatus()).contentType(MediaType.APPLICATION_JSON).body(response.getBody());
		} catch (Exception e) {
			LOGGER.error("Exception occurred while generating the access token.", e);
			return getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
		}
	}

	/**
	 * Intersects the space-separated request with the comma-separated allow list, keeping the
	 * request's order, so "openid email phone" against "email,openid" gives "openid email". A null
	 * or empty request skips the check and returns the fixed default.
	 */
	private String getAuthorizedForScopes(String requestedScopes, String allowedScopes) {
		if (requestedScopes == null || requestedScopes.isEmpty()) {
			return "email profile";
		}

		HashSet<String> allowedScopesSet = new HashSet<>(Arrays.asList(allowedScopes.split(",")));
		
		return Arrays.stream(requestedScopes.split("\\s+")).map(StringUtils::trim).filter(allowedScopesSet::contains)
				.collect(Collectors.joining(" "));
	}

	/**
	 * Creates and stores a session-token row for an opaque access token and returns the token. The
	 * lifetime is the client's hour value in milliseconds, so 2 gives 7,200,000 ms. The row takes
	 * the client's current scope string, which handleClientCredentialRequest narrows beforehand.
	 */
	public String addAccessToken(String userName, OidcClientDetails oidcClientDetails) throws OAuthSystemException {
		long currentTimestamp = Calendar.getInstance().getTimeInMillis();
		Timestamp iatDate = new Timestamp(currentTimestamp);
		Timestamp expDate = new Timestamp(currentTimestamp + oidcClientDetails.getAccessTokenExpiry().longValue() * 3600 * 1000);
		OAuthIssuer oauthIssuerImpl = new OAuthIssuerImpl(new MD5Generator());
		String accessToken = oauthIssuerImpl.accessToken();
		OidcClientSessionToken sToken = new OidcClientSessionToken();
		sToken.setClientId(oidcClientDetails.getClientId());
		sToken.setExternalEndUserId(userName);
		sToken.setCustomerId(oidcClientDetails.getCustomerId());
		sToken.setAccessToken(accessToken);
		sToken.setIssTimestamp(iatDate);
		sToken.setExpTimestamp(expDate);
		sToken.setScopes(oidcClientDetails.getScope());
		oidcAuthenticationHandler.addAccessToken(sToken);

		return accessToken;
	}

	/**
	 * Checks a token request before any token is minted. Every path either throws a
	 * SystemException or returns null, so null means accepted. The client is authenticated by PKCE
	 * when a non-empty code challenge is given, otherwise by client secret, and refresh-token
	 * requests skip the secret check. The grant-specific checks follow.
	 */
	public ResponseEntity<String> validateCredentials(Long customerId, OAuthTokenRequest oauthRequest, String authCode, OAuthCodeChallenge challenge, String codeVerifier, IdentityBrokerSessionContext context, String customerLoginPageUrl) throws SystemException {
		LOGGER.debug("OAuthProviderHandler validateCredentials - " + oauthRequest.getClientId());

		EndUser endUser = null;
		OidcClientDetails client = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, oauthRequest.getClientId());
		if (client == null) {
			LOGGER.debug("Invalid Client ID");
			throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		// With PKCE the client secret is not compared at all. validateCodeChallange throws on
		// failure, so the stored challenge for this code is removed only after a match.
		if (challenge != null && challenge.isNotEmpty()) {
			if (this.validateCodeChallange(challenge, codeVerifier)) {
				OidcClientSessionTokenRegistry.deleteCodeChallengeByCode(authCode);
			}
		} else if (!client.getClientSecret().equalsIgnoreCase(oauthRequest.getClientSecret()) && !oauthRequest.getParam("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
			LOGGER.debug("Invalid Client ID");
			throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		if (oauthRequest.getParam("grant_type").equals(GrantType.AUTHORIZATION_CODE.toString())) {
			// When the code does not validate for this client and redirect URI,
			// revokeAccessTokenOnAuthCodeReUse is called with the same values before invalid_grant
			// is thrown.
			if (!oidcAuthenticationHandler.validateAuthCode(oauthRequest.getClientId(), oauthRequest.getRedirectURI(), authCode)) {
				oidcAuthenticationHandler.revokeAccessTokenOnAuthCodeReUse(oauthRequest.getClientId(), oauthRequest.getRedirectURI(), authCode);
				throw new SystemException(OAuth2Error.INVALID_GRANT.getCode(), SystemErrorCode.OPENID_INVALID_GRANT_TYPE);
			}
		}

		else if (oauthRequest.getParam("grant_type").equals(GrantType.PASSWORD.toString())) {
			LOGGER.debug("OAuthProviderHandler validateCredentials username: {}", oauthRequest.getUsername());
			AuthResponse authResponse = new DefaultAuthResponse(FALSE);
			// The application is found by the client's name. Its external IdP is used when it is
			// an OAuth IdP set for the password grant. Otherwise, if the application has no IdP
			// and the customer's default IdP is such an OAuth IdP, the default one is used. Any
			// other case checks the credentials locally.
			IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(client.getCustomerId(), client.getClientName());
			ExternalIdpConfiguration externalIdp = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
			
			ExternalIdpConfiguration defaultIdp = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(client.getCustomerId());
			if (!Objects.isNull(externalIdp) && StringUtils.equals(externalIdp.getIdpType(), IdentityProviderType.OAUTH.toString()) && StringUtils.equalsIgnoreCase(externalIdp.getGrantType(), GrantType.PASSWORD.toString())) {

				//Set context values
				context.setExternalIdpConfiguration(externalIdp);
				context.setIdentityProviderType(IdentityProviderType.valueOf(externalIdp.getIdpType()));
				//call service method
				Boolean isValidUser = oauth2ClientHandler.validateWithOAuthPasswordGrant(externalIdp, oauthRequest.getUsername(), oauthRequest.getPassword(), StringUtils.EMPTY, context);
				// A positive answer from the external IdP accepts the request at once. A negative
				// one leaves authResponse unauthenticated, which ends in the login error below.
				if (isValidUser) return null;
			} else if (StringUtils.equals(defaultIdp.getIdpType(), IdentityProviderType.OAUTH.toString()) && Objects.isNull(externalIdp) && StringUtils.equalsIgnoreCase(defaultIdp.getGrantType(), GrantType.PASSWORD.toString())) {

				//Set context values
				context.setExternalIdpConfiguration(defaultIdp);
				context.setIdentityProviderType(IdentityProviderType.valueOf(defaultIdp.getIdpType()));
				//call service method
				Boolean isValidUser = oauth2ClientHandler.validateWithOAuthPasswordGrant(defaultIdp, oauthRequest.getUsername(), oauthRequest.getPassword(), StringUtils.EMPTY, context);
				if (isValidUser) return null;
			} else {
				// Local check: the user is resolved from the given username, email or phone, and
				// the user's primary email is what the credential validator receives.
				endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(client.getCustomerId(), oauthRequest.getUsername(), FALSE);
				AuthnHandlerFactory authnHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(client.getCustomerId());
				IdpUserLogin userLogin = new IdpUserLogin(client.getCustomerId(), null, endUser.getPrimaryEmail(), oauthRequest.getPassword());
				authResponse = authnHandlerFactory.validateIdpUserCredentials(userLogin);
			}

			if (!authResponse.isAuthenticated()) {
				throw new SystemException(Messages.getMessage("error.login"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
		} else if (oauthRequest.getParam("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
			LOGGER.debug("oauthRequest refresh token received");
			// Looked up by token and the configured client id. A missing row and an expired row
			// throw different errors.
			OidcRefreshToken oidcRefreshToken = oidcAuthenticationHandler.getRefreshToken(oauthRequest.getRefreshToken(), client.getClientId());
			if (oidcRefreshToken == null) {
				throw new SystemException(SystemErrorCode.INVALID_OPENID_REFRESH_TOKEN.getDescription(), SystemErrorCode.INVALID_OPENID_REFRESH_TOKEN);
			}
			Date currentDate = new Date();
			if (currentDate.after(oidcRefreshToken.getExpTimestamp())) {
				throw new SystemException(Messages.getMessage("oauth.api.invalid.refresh.token"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			// A refresh for a locally known user, meaning one with a non-blank primary email, is
			// accepted. Otherwise the user is treated as brokered: at least one valid session
			// token for that user and client must still have response attributes in the registry,
			// or the SSO login error is thrown.
			endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcRefreshToken.getCustomerId(), oidcRefreshToken.getUsername(), FALSE);
			if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
				return null;
			} else {
				LOGGER.info("User does not exist in the system. Checking for Broker response attributes.");
				List<OidcClientSessionToken> sessionTokens = oidcAuthenticationHandler.getValidToken(oidcRefreshToken.getUsername(), oidcRefreshToken.getClientId());
				if (null != sessionTokens && !sessionTokens.isEmpty()) {
					Boolean isBrokerUser = FALSE;
					for (OidcClientSessionToken sessionToken : sessionTokens) {
						String accessToken = sessionToken.getAccessToken();
						String responseAttributes = StringUtils.isNotBlank(accessToken) ? OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken) : null;
						if (StringUtils.isNotBlank(responseAttributes)) {
							isBrokerUser = TRUE;
							break;
						}
					}
					if (!isBrokerUser) {
						throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
					}
					return null;
				} else {
					throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
				}
			}

		}
		return null;
	}

	/* Validate the code challenge against the code verifier */
	public boolean validateCodeChallange(OAuthCodeChallenge challenge, String codeVerifier) throws SystemException {
		if (challenge.getExpiry() < Calendar.getInstance().getTimeInMillis()) {
			LOGGER.debug("Code Challenge Expired");
			throw new SystemException("Code Challenge Expired", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		String method = challenge.getMethod();
		if ((method.equals("plain") && codeVerifier.equals(challenge.getCodeChallenge()))
				|| Base64.encodeBase64URLSafeString(Utility.getHashByte(codeVerifier, method)).equals(challenge.getCodeChallenge())) {
			return TRUE;
		}
		LOGGER.debug("Invalid Challenge Verifier");
		throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
	}

	/**
	 * For a password grant whose user is not yet IdP-enabled, starts a verification challenge and
	 * returns a 200 body. The body holds status USER_NOT_ENABLED, a message with a masked
	 * destination, the transaction id and the action. In every other case it returns null.
	 */
	public ResponseEntity<String> checkUserIsEnabled(OAuthTokenRequest oauthRequest, EndUser endUser) throws SystemException, OAuthSystemException {
		LOGGER.debug("OAuthProviderHandler checkUserIsEnabled");
		// For password grant, challenge users that are not yet enabled
		if (oauthRequest.getParam("grant_type").equals(GrantType.PASSWORD.toString()) && !isTrue(endUser.getIdpEnabled())) {
			String message = "";
			String action = "";
			AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
			challengeRequest.setCustomerKey(endUser.getCustomerId().toString());
			challengeRequest.setPhone(endUser.getPrimaryPhone());
			challengeRequest.setUsername(endUser.getUsername());
			challengeRequest.setEmail(endUser.getPrimaryEmail());
			challengeRequest.getGenerateOtpRequest().setTransactionName("FIRST_TIME_USER");
			// Email is chosen only when the email flag is true and the phone flag is false. Any
			// other combination, null flags included, takes the SMS path to the primary phone.
			if (isTrue(endUser.getEmailVerified()) && isFalse(endUser.getPhoneVerified())) { // verify Email
				LOGGER.debug("validateCredentials: Verify email");
				challengeRequest.setAuthType(AuthenticationType.EMAIL.getType());
				message = "An email has been sent to " + Utility.getHiddenEmail(endUser.getPrimaryEmail()) + ". Please verify your email address with the link provided.";
				action = "VERIFY_EMAIL";
			} else { // verify phone
				LOGGER.debug("validateCredentials: Verify phone");
				challengeRequest.setAuthType(AuthenticationType.SMS.getType());
				message = "OTP has been sent to " + Utility.getHiddenPhone(endUser.getPrimaryPhone()) + ". Please verify your phone with OTP you received.";
				action = "VERIFY_PHONE";
			}
			AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("Check if user is Enabled"));
			String txId = authnResponse.getTxId();
			LOGGER.debug("validateCredentials: txId :" + txId);
			OAuthResponse res = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK).setParam("status", StatusCode.USER_NOT_ENABLED.toString()).setParam("message", message).setParam("txId", txId)
					.setParam("action", action).buildJSONMessage();
			return ResponseEntity.status(res.getResponseStatus()).body(res.getBody());

		}
		return null;
	}

	/**
	 * Stores the new password and, when the user's IdP-enabled flag is explicitly false, switches
	 * it on; a null flag is left as it is. Returns FALSE when the upsert reports failure or
	 * anything throws, and the exception is logged only at debug level.
	 */
	public Boolean setPassword(EndUser enduser, String newPassword) throws BusinessException {
		try {
			LOGGER.debug("endUser email: {}  CustomerId: {}", enduser.getPrimaryEmail(), enduser.getCustomerId());
			if (userHandler.upsertPassword(enduser, newPassword)) {
				if (isFalse(enduser.getIdpEnabled())) {
					userHandler.updateIdpEnabledStatusOfEndUser(enduser.getPrimaryEmail(), enduser.getCustomerId(), TRUE);
				}
				return TRUE;
			}
		} catch (Exception e) {
			LOGGER.debug(e.getMessage(), e);
		}
		return FALSE;
	}

	/**
	 * Sends an email or SMS challenge for registration and answers with a 200 body carrying the
	 * transaction id and the chosen method as action. When registerUser is true, the pending
	 * UsersAPIRequest is stored under that transaction id in UserSessionDataRegistry. A method
	 * other than email or SMS leaves the message empty.
	 */
	public ResponseEntity<String> challengeUser(Long customerId, String userName, String primaryEmail, String primaryPhone, String preferredMethod, UsersAPIRequest usersAPIRequest,
			Boolean registerUser) throws SystemException, OAuthSystemException {
		AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
		challengeRequest.setCustomerKey(String.valueOf(customerId));
		challengeRequest.setAuthType(preferredMethod);
		challengeRequest.setEmail(primaryEmail);
		challengeRequest.setPhone(primaryPhone);
		AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("/oauth/users/register"));
		String message = StringUtils.EMPTY;
		if (preferredMethod.equals(AuthenticationType.EMAIL.getType())) {
			message = "An email has been sent to " + Utility.getHiddenEmail(primaryEmail) + ". Please verify your email address with the link provided.";
		} else if (preferredMethod.equals(AuthenticationType.SMS.getType())) {
			if (StringUtils.isBlank(primaryPhone)) {
				throw new SystemException(Messages.getMessage("mobile.api.mobile.number.not.configured"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			message = "OTP has been sent to " + Utility.getHiddenPhone(primaryPhone) + ". Please verify your phone with OTP you received.";
		}
		if (registerUser) {
			UserSessionDataRegistry.addRegisterUser(authnResponse.getTxId(), usersAPIRequest);
		}
		OAuthResponse res = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK).setParam("status", StatusCode.SUCCESS.toString()).setParam("message", message)
				.setParam("txId", authnResponse.getTxId()).setParam("action", preferredMethod).buildJSONMessage();
		return ResponseEntity.status(res.getResponseStatus()).body(res.getBody());
	}

	/**
	 * Validates an OTP against the challenge identified by txId for the given customer. No actor
	 * details are passed, and the challenge handler's response is returned unchanged.
	 */
	public AuthnResponse validate(Long customerId, String txId, String otp) {
		LOGGER.debug("validate");
		UserSessionDataRegistry.getRegisterUser(txId);
		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setCustomerKey(String.valueOf(customerId));
		authnValidateRequest.setTxId(txId);
		authnValidateRequest.setToken(otp);
		AuthnResponse authnResponse = authenticationAPIHandler.validateChallenge(authnValidateRequest, null);
		LOGGER.debug("Validate-Challenge API response: " + authnResponse);
		return authnResponse;
	}

	/**
	 * Starts a challenge for the forgot-password path, tagged with the transaction identifier
	 * OAUTH. The SMS phone check runs before the challenge call, so a blank phone throws without a
	 * challenge being issued.
	 */
	public ResponseEntity<String> verifyUser(Long customerId, String userName, String primaryEmail, String primaryPhone, String preferredMethod) throws SystemException, OAuthSystemException {
		LOGGER.debug("OAuthProviderHandler verifyUser");
		String message = StringUtils.EMPTY;
		AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
		challengeRequest.setCustomerKey(customerId.toString());
		challengeRequest.setPhone(primaryPhone);
		challengeRequest.setUsername(userName);
		challengeRequest.setEmail(primaryEmail);
		challengeRequest.setAuthType(preferredMethod);
		challengeRequest.setTransactionIdentifier("OAUTH");
		if (preferredMethod.equals(AuthenticationType.EMAIL.getType())) {
			message = "An email has been sent to " + Utility.getHiddenEmail(primaryEmail) + ". Please verify your email address with the link provided.";
		} else if (preferredMethod.equals(AuthenticationType.SMS.getType())) {
			if (StringUtils.isBlank(primaryPhone)) {
				throw new SystemException(Messages.getMessage("mobile.api.mobile.number.not.configured"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			message = "OTP has been sent to " + Utility.getHiddenPhone(primaryPhone) + ". Please verify your phone with OTP you received.";
		}
		AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("/users/forgotpassword"));
		String txId = authnResponse.getTxId();
		LOGGER.debug("validateCredentials: txId :" + txId);
		OAuthResponse res = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK).setParam("status", StatusCode.SUCCESS.toString()).setParam("message", message).setParam("txId", txId)
				.setParam("action", preferredMethod).buildJSONMessage();
		return ResponseEntity.status(res.getResponseStatus()).body(res.getBody());
	}

	/**
	 * Generates a one-time code by email or SMS. Returns the request id the OTP handler assigns,
	 * or null when the handler's status is anything but SUCCESS.
	 */
	public String generateOTP(Long customerId, String email, String userName, String phone, AuthenticationType authenticationType) {
		GenerateOtpRequest generateRequest = getGenerateOtpRequest(customerId, email, phone, authenticationType);
		generateRequest.setActorDetails(new ActorDetails("Oauth OTP"));
		UserResponse response = otpHandler.generateOtp(generateRequest);
		if (response.getStatusCode() == StatusCode.SUCCESS) {
			return response.getRequestId();
		}
		return null;
	}

	/**
	 * Validates an OTP using the generation audit row for txId. The customer and external user id
	 * come from that row rather than from the caller, and the returned response is filled in with
	 * the email and phone recorded there. An unknown txId throws the invalid-request error.
	 */
	public AuthnResponse verifyOTP(String txId, String otp) {
		LOGGER.debug("verifyOTP");
		GenerateOtpAudit generateOtpAudit = otpHandler.getGenerateOTPAudit(txId);
		if (generateOtpAudit == null) {
			throw new SystemException(Messages.getMessage("error.otp.validate.invalid.request"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
		AuthnValidateRequest validateRequest = new AuthnValidateRequest();
		validateRequest.setTxId(txId);
		validateRequest.setToken(otp);
		validateRequest.setCustomerKey(generateOtpAudit.getCustomerId().toString());
		validateRequest.setUsername(generateOtpAudit.getExternalEndUserId());
		AuthnResponse authnResponse = authenticationAPIHandler.validateChallenge(validateRequest, null);
		authnResponse.setUserName(generateOtpAudit.getEndUserEmail());
		authnResponse.setPhoneNumber(generateOtpAudit.getEndUserPhone());
		LOGGER.debug("Validate-Challenge API response: " + authnResponse);
		return authnResponse;
	}

	/**
	 * Creates the end user and starts background provisioning when the customer option
	 * ENABLE_PROVISION_USER_ON_REGISTRATION is set. It then creates the user through the users API
	 * handler and returns that response. Any exception becomes an ERROR response with the generic
	 * create-user message, the request's username and its email.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public UserAPIResponse createAndActivateUser(Long customerId, UsersAPIRequest usersAPIRequest, Boolean userVerificationRequired, HttpServletRequest httpRequest) throws JSONException {
		LOGGER.debug("createAndActivateUser");
		try {
			EndUser endUser = usersAPIHandler.createEndUserFromRequest(usersAPIRequest);
			LOGGER.debug("createEndUserFromRequest endUser : {}", endUser);
			// Option values are strings. BooleanUtils.toBoolean treats values such as "true", "on"
			// or "yes", in any case, as true, and treats a missing key as false.
			HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());
			if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_PROVISION_USER_ON_REGISTRATION.name()))) {
				userProvisioningHandler.provisionUserInBackground(endUser.getCustomerId(), endUser);
			}
			UserAPIResponse createResponse = usersAPIHandler.createEndUser(usersAPIRequest, FALSE, TRUE,httpRequest);
			return createResponse;
		} catch (Exception e) {
			return new UserAPIResponse(null, null, usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), AdminAPIStatus.ERROR, Messages.getMessage("error.create.enduser.unknown"));
		}
	}

	/**
	 * This method and getCustomerActionToken both use the USER_PASSWORD_RESET_LINK action type
	 * with the customer action-types handler.
	 */
	public String insertForgotPasswordToken(Long customerId, String userName) throws OAuthSystemException {
		return customerActionTypesHandler.insertToken(customerId, userName, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
	}

	public CustomerActionTypes getCustomerActionToken(String tokenId) {
		return customerActionTypesHandler.getUserPasswordDetails(tokenId, ActionType.USER_PASSWORD_RESET_LINK.getActionType());
	}

	public void updateTokenStatus(CustomerActionTypes customerActionTypes) {
		customerActionTypesHandler.updateTokenStatus(customerActionTypes);
	}

	public Boolean checkClientSessionTokenExists(Long customerId, String clientId, String username) {
		LOGGER.debug("OAuthProviderHandler checkClientSessionTokenExists");
		Boolean clientSessionTokenExists = oidcAuthenticationHandler.checkIfSessionTokenExists(customerId, clientId, username);
		LOGGER.debug("OAuthProviderHandler checkClientSessionTokenExists return");
		return clientSessionTokenExists;
	}

	public void insertSessionToken(OidcClientSessionToken token) {
		LOGGER.debug("OAuthProviderHandler insertSessionToken");
		oidcAuthenticationHandler.insertTokens(token);
	}

	public void updateSessionToken(String clientId, String username, String authCode) {
		LOGGER.debug("OAuthProviderHandler updateSessionToken");
		oidcAuthenticationHandler.updateSessionToken(clientId, username, authCode);
	}

	/**
	 * Returns the decoded JWT payload, the second dot-separated segment, as the body only when
	 * JWTUtils.validateToken accepts the token; otherwise it returns 400 with the plain text
	 * invalid_token. A value with fewer than two segments fails at the array index before
	 * validation runs.
	 */
	public ResponseEntity<String> validateIdToken(String idToken) {
		String[] arr = StringUtils.split(idToken, ".");
		String payload = new String(Base64.decodeBase64(arr[1]));
		return JWTUtils.validateToken(idToken, null) ? ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(payload) : ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("invalid_token");
	}

	/**
	 * Answers a userinfo-style request for an opaque access token. An unknown token gives a 401
	 * invalid_token JSON body, and a token whose client cannot be found throws. Otherwise
	 * username, name and sub start as the external end-user id. Attributes then come from the
	 * local user, the client's attribute mapping or the broker attributes stored for the token,
	 * and customerId, authorized and token are added last.
	 */
	public OAuthResponse validateAccessToken(String accessToken) throws OAuthSystemException {
		// Removes every occurrence of "Bearer", not just a leading prefix, and then the
		// surrounding whitespace, so "Bearer abc " becomes "abc".
		accessToken = accessToken.replace("Bearer", "");
		accessToken = accessToken.trim();
		OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
		OAuthResponse oauthResponse;
		if (oidcClientSessionToken == null) {
			oauthResponse = OAuthRSResponse.errorResponse(HttpServletResponse.SC_UNAUTHORIZED).setError(OAuthError.ResourceResponse.INVALID_TOKEN).buildJSONMessage();
		} else {
			OidcClientDetails oauthApp = null;
			IdpCustomerApplications app = null;
			if (oidcClientSessionToken.getCustomerId() != null && StringUtils.isNotBlank(oidcClientSessionToken.getClientId())) {
				oauthApp = oidcAuthenticationHandler.getOidcClientDetailsByClientId(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getClientId());
			}
			if (oauthApp == null) {
				throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			// The application is found by client name when one is set, else by application id.
			// With neither, app stays null and multi-valued handling is off.
			if(StringUtils.isNotBlank(oauthApp.getClientName())){
				app = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(oidcClientSessionToken.getCustomerId(), oauthApp.getClientName());
			} else if(oauthApp.getApplicationId() != null){
				app = idpCustomerApplicationsHandler.getIdpCustomerApplication(oidcClientSessionToken.getCustomerId(), oauthApp.getApplicationId());
			}
			boolean isMultivaluedAttributesEnabled = app != null
					&& BooleanUtils.isTrue(app.getIsMultivaluedAttributesEnabled());

			String username = oidcClientSessionToken.getExternalEndUserId();
			LOGGER.debug("Username: {}", username);
			OAuthResponse.OAuthResponseBuilder oAuthResponseBuilder = OAuthRSResponse.status(HttpServletResponse.SC_OK).setParam("username", username).setParam("name", username).setParam("sub",
					username);
			EndUser enduser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), username, FALSE);
			String responseAttrString = OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken);
			// A token must belong either to a local user with a primary email or to a brokered
			// login with stored attributes; with neither, the SSO error is thrown.
			if(StringUtils.isBlank(enduser.getPrimaryEmail()) && StringUtils.isBlank(responseAttrString)) {
				throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			// Normalisation keeps the original string when the utility returns null.
			if (isMultivaluedAttributesEnabled && StringUtils.isNotBlank(responseAttrString)) {
				responseAttrString = Optional.ofNullable(CustomAttributesUtility
						.normalizeResponseAttributes(responseAttrString))
						.orElse(responseAttrString);
			}
			if (StringUtils.isNotBlank(enduser.getPrimaryEmail())) {
				EnduserCustomAttributesMapping enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler
						.getCustomAttributesMappingForCustomer(oidcClientSessionToken.getCustomerId());

				// Group names are collected into a JSON array string, which is sent only when the
				// client has no attribute mapping.
				List<UserGroup> userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(oidcClientSessionToken.getCustomerId(), enduser.getPrimaryEmail());

				JSONArray groupsList = new JSONArray();
				for (UserGroup userGroup : userGroupList) {
					groupsList.add(userGroup.getGroupName());
				}
				// Runs before any broker attributes are written, because this call sets
				// sendSourceIdp for the SOURCE_IDP rename. It can set that field even when the map
				// it returns ends up empty.
				Map<String, String[]> oidcAppResponseAttributes = getOidcAppResponseAttributes(oidcClientSessionToken.getClientId(), enduser);
				Map<String, String[]> responseAttributes = new HashMap<>();
				if (StringUtils.isNotBlank(enduser.getPrimaryEmail())) {
					responseAttributes.putAll(enduserCustomAttributesMappingHandler.getEndUserAttributesMap(enduser));
				}
				if (isMultivaluedAttributesEnabled) {
					oidcAppResponseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(
							oidcAppResponseAttributes);
					responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(
							responseAttributes);
				}

				// sub is replaced by the value chosen from the client's subject setting, the
				// user's attribute map and the configured subject attribute. When no local user
				// exists, sub stays the external user id.
				String subject = customerApiConfigHandler.getSubjectAttributeValue(
						oauthApp.getSubject(),
						responseAttributes,
						oauthApp.getSubjectAttributeValue(),
						enduser
				);

				oAuthResponseBuilder.setParam("sub", subject);
				// No mapping: fixed email, groups, guid and phone are sent, then each
				// customAttributeN whose mapping name is non-blank is sent under that name. With
				// multi-valued handling, a value that normalises to several parts is formatted as
				// a multi-value attribute, one part is sent as it is, and no parts falls back to
				// the raw value.
				if (oidcAppResponseAttributes.size() == 0) {
					LOGGER.debug("OAuthProviderHandler validateAccessToken: No attribute mapping found. Adding default attributes");
					oAuthResponseBuilder.setParam("email", enduser.getPrimaryEmail());
					oAuthResponseBuilder.setParam("groups", groupsList.toJSONString());
					oAuthResponseBuilder.setParam("guid", enduser.getGuid());
					oAuthResponseBuilder.setParam("phone", enduser.getPrimaryPhone());
					for (int i = 1; i <= MAX_CUSTOM_ATTRIBUTE; i++) {
						String propertyName = "customAttribute".concat(String.valueOf(i));
						String customAttributeName = invokeStringGetter(enduserCustomAttributesMapping, propertyName, "");
						if(!StringUtils.isBlank(customAttributeName)){
							String customAttributeValue = invokeStringGetter(enduser, propertyName, "");
							if (isMultivaluedAttributesEnabled && StringUtils.isNotBlank(customAttributeValue)) {
								String[] normalizedValues = CustomAttributesUtility.normalizeAttributeValues(
										new String[]{customAttributeValue});
								if (normalizedValues.length > 1) {
									oAuthResponseBuilder.setParam(customAttributeName, CustomAttributesUtility.formatMultiValueAttribute(normalizedValues));
								} else {
									oAuthResponseBuilder.setParam(customAttributeName,
											normalizedValues.length > 0 ? normalizedValues[0] : customAttributeValue);
								}
							} else {
								oAuthResponseBuilder.setParam(customAttributeName, customAttributeValue);
							}
						}
					}
					// Broker attributes, when present, are added as they are and take the place of
					// firstname and lastname.
					if (StringUtils.isNotBlank(responseAttrString)) {
						LOGGER.debug("Found Broker Response Attributes for Access Token");
						setResponseAttributeInOauthResponse(oAuthResponseBuilder, responseAttrString);
					} else {
						oAuthResponseBuilder.setParam("firstname", enduser.getFname());
						oAuthResponseBuilder.setParam("lastname", enduser.getLname());
					}
				} else {
					// Mapping present: only guid and the mapped attributes are sent. Without
					// multi-valued handling, several values are joined with Arrays.toString, so
					// {"a","b"} becomes "[a, b]", and a single value is sent as it is.
					LOGGER.debug("OAuthProviderHandler validateAccessToken: Attribute Mapping found, preparing custom attributes.");
					oAuthResponseBuilder.setParam("guid", enduser.getGuid());

					for (Map.Entry<String, String[]> attrMapEntry : oidcAppResponseAttributes.entrySet()) {
						if (isMultivaluedAttributesEnabled) {
							oAuthResponseBuilder.setParam(attrMapEntry.getKey(),
									CustomAttributesUtility.formatMultiValueAttribute(attrMapEntry.getValue()));
							continue;
						}

						if (attrMapEntry.getValue().length > 1) {
							oAuthResponseBuilder.setParam(attrMapEntry.getKey(), Arrays.toString(attrMapEntry.getValue()));
						} else {
							oAuthResponseBuilder.setParam(attrMapEntry.getKey(), attrMapEntry.getValue()[0]);
						}
					}
				}
			} else {
				// Brokered user with no local record: only the stored attributes, after the
				// SOURCE_IDP rename, are added to the username, name and sub defaults.
				LOGGER.debug("OAuthProviderHandler validateAccessToken: End User not found, adding Attributes received from External IDP");
				setResponseAttributeInOauthResponse(oAuthResponseBuilder, responseAttrString);
			}
			// customerId and token come from the stored session row, and authorized is always the
			// string "true" on this path.
			oAuthResponseBuilder.setParam("customerId", oidcClientSessionToken.getCustomerId().toString());
			oAuthResponseBuilder.setParam("authorized", String.valueOf(TRUE));
			oAuthResponseBuilder.setParam("token", oidcClientSessionToken.getAccessToken());
			oauthResponse = oAuthResponseBuilder.buildJSONMessage();
		}
		return oauthResponse;
	}

	/**
	 * Builds the client's mapped attributes for a user. Each row with a non-blank source value
	 * becomes an entry keyed by its attribute name, resolved through idpSamlHandler from the
	 * source value and the row's custom, profile and group settings, and entries with null or
	 * empty values are dropped. A SOURCE_IDP row adds nothing but records its attribute name in
	 * sendSourceIdp. A user without a primary email gets an empty map.
	 */
	public Map<String, String[]> getOidcAppResponseAttributes(String client_id, EndUser endUser) {
		LOGGER.debug("getOidcAppResponseAttributes for client_id :{} ", client_id);
		Map<String, String[]> attributes = new HashMap<>();
		List<OidcAppResponseAttributes> oidcAppResponseAttributesList = oidcAppResponseAttributesDao.getOidcAppResponseAttributes(client_id);
		LOGGER.debug("OidcAppResponseAttributesList: {} ", oidcAppResponseAttributesList.size());
		if (oidcAppResponseAttributesList.size() > 0 && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {

			for (int i = 0; i < oidcAppResponseAttributesList.size(); i++) {
				if (StringUtils.isNotBlank(oidcAppResponseAttributesList.get(i).getAttributeValue())) {
					String name = oidcAppResponseAttributesList.get(i).getAttributeValue();

					String[] value = null;
					if(StringUtils.equalsIgnoreCase(name, "SOURCE_IDP")){
						sendSourceIdp =  oidcAppResponseAttributesList.get(i).getAttributeName();
					}else{
						value = idpSamlHandler.getAttributeValue(name, endUser, oidcAppResponseAttributesList.get(i).getCustomAttributeValue(), oidcAppResponseAttributesList.get(i).getCustomProfileAttributeValue(),oidcAppResponseAttributesList.get(i).getCustomGroupAttributeValue() );

					}

					if (value != null && value.length > 0) {
						// A later row with the same attribute name overwrites an earlier one.
						attributes.put(oidcAppResponseAttributesList.get(i).getAttributeName(), value);
					}
				}

			}

		}
		return attributes;

	}

	/**
	 * Strips "Bearer" the same way as validateAccessToken. Returns TRUE after revoking a known
	 * token, and FALSE for an unknown one without revoking anything.
	 */
	public Boolean revokeAccessToken(String accessToken) throws OAuthSystemException {
		accessToken = accessToken.replace("Bearer", "");
		accessToken = accessToken.trim();
		OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
		if (oidcClientSessionToken != null) {
			oidcAuthenticationHandler.revokeAccessToken(accessToken);
			return TRUE;
		} else {
			return FALSE;
		}
	}

	/**
	 * Introspection for opaque tokens. Only surrounding whitespace is trimmed, so the value must
	 * be the bare token. An unknown token, or an expired first detail row, throws a
	 * SystemException that the JSONException handler does not catch. A known token with a null
	 * detail list yields {"active": false}.
	 */
	public JSONObject introspectAccessToken(String accessToken) {
		JSONObject jsonResponse = new JSONObject();
		accessToken = accessToken.trim();
		LOGGER.trace("OAuthProviderHandler introspectAccessToken -");
		OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
		try {
			if (oidcClientSessionToken == null) {
				throw new SystemException(OAuthError.ResourceResponse.INVALID_TOKEN, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			} else {
				List<OidcClientSessionToken> tokenDetails = oidcAuthenticationHandler.getTokenObjFromAccessToken(accessToken);
				if (tokenDetails != null) {
					if (tokenDetails.get(0).getExpTimestamp().before(new Timestamp(System.currentTimeMillis()))) {
						throw new SystemException(OAuthError.ResourceResponse.EXPIRED_TOKEN, SystemErrorCode.ACCESS_TOKEN_EXPIRED);
					}
					jsonResponse.put("active", TRUE);
					if(tokenDetails.get(0).getExternalEndUserId() != null && !tokenDetails.get(0).getExternalEndUserId().isEmpty()){
						jsonResponse.put("username", tokenDetails.get(0).getExternalEndUserId());
					}
					LOGGER.debug("Token Details: " + ArrayUtils.toString(tokenDetails));
					// exp is sent in seconds, so an expiry of 1,000,000 ms since the epoch is
					// reported as 1000.
					jsonResponse.put("exp", tokenDetails.get(0).getExpTimestamp().getTime() / 1000);
					jsonResponse.put("client_id", tokenDetails.get(0).getClientId());

					// scope is read from the session row found first, not from the detail list.
					jsonResponse.put("scope", oidcClientSessionToken.getScopes());

				} else {
					jsonResponse.put("active", FALSE);
				}

			}
		} catch (JSONException ex) {
			LOGGER.error(ex.getMessage(), ex);
		}

		return jsonResponse;
	}

	/**
	 * Introspection for id_tokens. The result is inactive when the signature check fails.
	 * Otherwise it is active, with sub as username, aud as client_id, exp unchanged and the custom
	 * scopes claim as scope. A ParseException from parsing is rethrown wrapped in a
	 * RuntimeException.
	 */
	public JSONObject introspectIdToken(String idToken) {
		JSONObject jsonResponse = new JSONObject();
		idToken = idToken.trim();
		LOGGER.trace("OAuthProviderHandler introspectIdToken -");
		try {
			if (oidcAuthenticationHandler.validateIdTokenSignature(idToken)) {
				jsonResponse.put("active", TRUE);
				SignedJWT signedJWT = (SignedJWT) JWTParser.parse(idToken);
				Map<String, Object> json = signedJWT.getPayload().toJSONObject();
				if(!StringUtils.isBlank((String) json.get("sub"))) {
					jsonResponse.put("username", json.get("sub"));
				}
				jsonResponse.put("exp", json.get("exp"));
				jsonResponse.put("client_id", json.get("aud"));

				jsonResponse.put("scope", json.get("scopes"));

			} else {
				jsonResponse.put("active", FALSE);
			}

		} catch (JSONException ex) {
			LOGGER.error(ex.getMessage(), ex);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}

		return jsonResponse;
	}

	/**
	 * Resolves the caller's session token from an Authorization: Bearer header. Every failure,
	 * whether a missing header or an unknown token, is logged and rethrown as the same generic
	 * invalid-authorization error.
	 */
	public OidcClientSessionToken authorizeRequestWithAccessToken(HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("authorizeRequestWithAccessToken");
			String authorizationHeader = httpRequest.getHeader("Authorization");
			// Only the exact string "Bearer " with its trailing space is removed, wherever it
			// occurs, before trimming.
			String accessToken = authorizationHeader.replace("Bearer ", "");
			accessToken = accessToken.trim();
			OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
			if (oidcClientSessionToken == null) {
				throw new SystemException("Authorization token is either invalid or expired.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			return oidcClientSessionToken;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Invalid Authorization.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}
	}

	/**
	 * Authenticates a client either from a Basic Authorization header or from client_id and
	 * client_secret request parameters. It looks the client up for the customer derived from the
	 * request URL's branding and returns it. Any failure is logged and reported as the generic
	 * invalid-authorization error.
	 */
	public OidcClientDetails authorizeRequestWithClientIDSecret(HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("authorizeRequestWithClientIDSecret");
			String authorizationHeader = httpRequest.getHeader("Authorization");
			String clientId;
			String clientSecret = "";
			if (StringUtils.isNotBlank(authorizationHeader)) {
				// The header value after "Basic " is base64-decoded and split at ':', so the
				// decoded text "client:secret" gives client id "client" and secret "secret".
				String clientIDSecret = authorizationHeader.replace("Basic ", "");
				clientIDSecret = new String(Base64.decodeBase64(clientIDSecret));
				String[] clientIDSecretArray = clientIDSecret.split(":");
				clientId = clientIDSecretArray[0];
				// The PASSWORD_VAULT_SSO_EXTENSION_APP client id needs no secret part in the
				// header and skips the secret comparison below.
				if (!"PASSWORD_VAULT_SSO_EXTENSION_APP".equals(clientId)) {
					clientSecret = clientIDSecretArray[1];
				}
			} else {
				clientId = httpRequest.getParameter("client_id");
				clientSecret = httpRequest.getParameter("client_secret");
			}
			// When no branding matches the request URL, a null customer id is passed to the lookup
			// with client fallback.
			CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(httpRequest.getRequestURL().toString());
			Long customerId = customerPagesRebrandingPreferences == null ? null : customerPagesRebrandingPreferences.getCustomerId();
			OidcClientDetails client = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, clientId);
			if (client == null) {
				LOGGER.debug("Invalid Client ID");
				throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}
			if (!"PASSWORD_VAULT_SSO_EXTENSION_APP".equals(clientId) && !client.getClientSecret().equalsIgnoreCase(clientSecret)) {
				LOGGER.debug("Invalid Client Secret");
				throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
			}

			return client;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Invalid Authorization.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}

	}

	/**
	 * Email sets only the user's email and the transaction name Email Verification, and SMS sets
	 * only the phone and Phone Verification. Any other type leaves both unset. The transaction
	 * identifier becomes OAUTH when the fresh request has none.
	 */
	private GenerateOtpRequest getGenerateOtpRequest(Long customerId, String email, String phone, AuthenticationType authenticationType) {
		GenerateOtpRequest generateRequest = new GenerateOtpRequest();
		RequestUser user = new RequestUser();
		if (authenticationType == AuthenticationType.EMAIL) {
			user.setEmail(email);
			generateRequest.setTransactionName("Email Verification");
		} else if (authenticationType == AuthenticationType.SMS) {
			user.setPhone(phone);
			generateRequest.setTransactionName("Phone Verification");
		}
		String customerKey = String.valueOf(customerId);
		LOGGER.debug("CustomerKey: " + customerKey);
		generateRequest.setUser(user);
		generateRequest.setCustomerKey(customerKey);
		generateRequest.setSecondFactorAuthType(authenticationType.getType());
		LOGGER.debug("Email or Phone Verification Generate Resquest: " + generateRequest);
		generateRequest.setTransactionIdentifier(generateRequest.getTransactionIdentifier() == null ? "OAUTH" : generateRequest.getTransactionIdentifier());
		return generateRequest;
	}

	/**
	 * Copies each top-level key of the stored attribute JSON into the response as a string
	 * parameter. A SOURCE_IDP key, in any case, is renamed to sendSourceIdp when that field is
	 * set. A string that is not JSON is logged and turned into a BusinessException for an invalid
	 * OAuth client request.
	 */
	public void setResponseAttributeInOauthResponse(OAuthResponse.OAuthResponseBuilder oAuthResponseBuilder, String responseAttrString) {
		try {
			JSONObject responseAttributes = new JSONObject(responseAttrString);
			Iterator<String> it = responseAttributes.keys();
			while (it.hasNext()) {
				String key = it.next();
				String values = responseAttributes.getString(key);
				if(StringUtils.equalsIgnoreCase(key,"SOURCE_IDP") && StringUtils.isNotBlank(sendSourceIdp)){
					key = sendSourceIdp;
				}
				oAuthResponseBuilder.setParam(key, values);
			}
		} catch (JSONException e) {
			LOGGER.debug("Response Attributes are not in JSON format. {}", responseAttrString);
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(Messages.getMessage("invalid.oauth.client.request"), BusinessErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
		}

	}

	/**
	 * Three getResponse shapes, each serialised with OBJECT_MAPPER into a JSON body with the given
	 * HTTP status: status with message here; status, message, error and description next; and
	 * status with error and description last.
	 */
	public ResponseEntity<String> getResponse(HttpStatus responseCode, AdminAPIStatus status, String message) throws JsonProcessingException {
		String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, message));
		return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
	}

	public ResponseEntity<String> getResponse(HttpStatus responseCode, String error, String errorDescription, AdminAPIStatus status, String message) throws JsonProcessingException {
		String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, message, error, errorDescription));
		return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
	}

	/**
	 * The error value is passed both as the message and as the error field of the response object.
	 */
	public ResponseEntity<String> getResponse(HttpStatus responseCode, AdminAPIStatus status, String error, String errorDescription) throws JsonProcessingException {
		String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, error, error, errorDescription));
		return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
	}

	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public void setIdpUserOnboardingHandler(IdpUserOnboardingHandler idpUserOnboardingHandler) {
		this.idpUserOnboardingHandler = idpUserOnboardingHandler;
	}

	public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
		this.authenticationAPIHandler = authenticationAPIHandler;
	}

	public void setOtpHandler(OtpHandler otpHandler) {
		this.otpHandler = otpHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

	public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
		this.idpAuthenticationHandler = idpAuthenticationHandler;
	}

	public void setUsersAPIHandler(UsersAPIHandler usersAPIHandler) {
		this.usersAPIHandler = usersAPIHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public OidcAppResponseAttributesDao getOidcAppResponseAttributesDao() {
		return oidcAppResponseAttributesDao;
	}

	public void setOidcAppResponseAttributesDao(OidcAppResponseAttributesDao oidcAppResponseAttributesDao) {
		this.oidcAppResponseAttributesDao = oidcAppResponseAttributesDao;
	}

	public IdpSAMLHandler getIdpSamlHandler() {
		return idpSamlHandler;
	}

	public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
		this.idpSamlHandler = idpSamlHandler;
	}

	/**
	 * Sets the audit actor for the token's external user id. A local user with a user id gets the
	 * role from userRolesHandler and "first last" as display name. Otherwise the role stays
	 * END_USER and the id serves as the display name. Errors are only logged.
	 */
	private void setActor(Long customerId, OidcClientSessionToken oidcClientSessionToken) {
		try {
			// Set the audit actor from the end user, falling back to the external user id
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, oidcClientSessionToken.getExternalEndUserId(), false);
			String userRole = Role.END_USER.getRole();
			if (endUser != null && endUser.getUserId() != null) {
				userRole = userRolesHandler.getUserRoleByUserId(customerId, endUser.getUserId()).getRole();
				AuditManager.getStore().setActor(oidcClientSessionToken.getExternalEndUserId(), userRole, "%s %s".formatted(endUser.getFname(), endUser.getLname()));
			} else {
				AuditManager.getStore().setActor(oidcClientSessionToken.getExternalEndUserId(), userRole, oidcClientSessionToken.getExternalEndUserId());
			}
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Request summary for the audit record: the client secret and refresh token appear as ****
	 * when present and as null when absent, and the other fields are printed as given.
	 */
	private static String oAuthRequestToString(OAuthTokenRequest request) {
		return "OAuthTokenRequest{" +
				"grantType='" + request.getGrantType() + '\'' +
				", clientId='" + request.getClientId() + '\'' +
				", clientSecret='" + (request.getClientSecret() == null ? null : "****") + '\'' +
				", redirectUri='" + request.getRedirectURI() + '\'' +
				", code='" + request.getCode() + '\'' +
				", refreshToken='" + (request.getRefreshToken() == null ? null : "****") + '\'' +
				", scope='" + request.getScopes() + '\'' +
				'}';
	}
}
