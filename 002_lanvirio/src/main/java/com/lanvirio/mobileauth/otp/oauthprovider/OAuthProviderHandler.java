/*
 * Serves OAuth 2.0 and OpenID Connect endpoints for each customer. It checks client secrets, PKCE
 * verifiers and the code, password and refresh grants, issues codes, access, refresh and signed ID
 * tokens, and answers userinfo, introspection and revocation calls. Storage, lookup and signing go
 * to OidcAuthenticationHandler, while OidcClientSessionTokenRegistry and MfaAuthContextRegistry
 * cache data by code or access token. validateCredentials returns null when a token request passes
 * and throws otherwise; getOAuthToken stores tokens, builds the JSON body and writes an audit
 * entry. OTP, registration and password-reset helpers sit on the user and authentication handlers,
 * and sendSourceIdp carries state between calls on one instance.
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
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextMapper;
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
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.oauth2.sdk.AccessTokenResponse;
import com.nimbusds.oauth2.sdk.AuthorizationCode;
import com.nimbusds.oauth2.sdk.AuthorizationCodeGrant;
import com.nimbusds.oauth2.sdk.AuthorizationGrant;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.AuthorizationSuccessResponse;
import com.nimbusds.oauth2.sdk.GrantType;
import com.nimbusds.oauth2.sdk.OAuth2Error;
import com.nimbusds.oauth2.sdk.ParseException;
import com.nimbusds.oauth2.sdk.RefreshTokenGrant;
import com.nimbusds.oauth2.sdk.ResourceOwnerPasswordCredentialsGrant;
import com.nimbusds.oauth2.sdk.ResponseMode;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.auth.ClientSecretPost;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.http.ServletUtils;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;
import com.nimbusds.oauth2.sdk.token.BearerTokenError;
import com.nimbusds.oauth2.sdk.token.Tokens;

import java.io.IOException;
import java.sql.Timestamp;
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

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.util.CollectionUtils;
import org.checkerframework.checker.nullness.qual.MonotonicNonNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONArray;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;

/**
 * Lombok generates a getter and a setter for each instance field, with no setter for the final
 * OBJECT_MAPPER. No collaborator is assigned inside the class, so each one must be set from
 * outside before any method that dereferences it runs.
 */
@Getter
@Setter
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
     * Used by the three getResponse overloads, which serialize a UserAPIResponse into the JSON
     * bodies they return.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private OidcAppResponseAttributesDao oidcAppResponseAttributesDao;
    private IdpSAMLHandler idpSamlHandler;
    private MfaContextMapper mfaContextMapper;
    /**
     * Holds the claim name configured for the SOURCE_IDP mapping. getOidcAppResponseAttributes
     * sets it, and setResponseAttributeInOauthResponse reads it to rename the broker's SOURCE_IDP
     * key. It is assigned in one place and never cleared, so once set it stays in force for later
     * calls on this instance, including calls whose client has no such mapping.
     */
    private String sendSourceIdp;
    /**
     * Upper bound of the customAttributeN property names probed in validateAccessToken: the loop
     * reads customAttribute1 through customAttribute50 on both the mapping record and the user.
     */
    private static final int MAX_CUSTOM_ATTRIBUTE = 50;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private OAuth2ClientHandler oauth2ClientHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
    private CorrelationIdHandler correlationIdHandler;
    private UserRolesHandler userRolesHandler;


    /**
     * Answers an authorization request directly from its response_type after confirming that the
     * client exists. The client's access token expiry, counted in hours, sets the lifetime of an
     * implicit-flow token. Any exception during the client lookup becomes a 400 invalid_client
     * body, and that includes a missing client whose expiry cannot be read.
     */
    public HTTPResponse getAuthKey(HttpServletRequest request, AuthorizationRequest oauthRequest, Long customerId) throws ParseException {

        LOGGER.debug("OAuthRequest Client ID: " + oauthRequest.getClientID());
        // Placeholder only. The catch returns early, so the value used below always comes from the
        // client record.
        Long accessTokenExpiry = 1L;
        try {
            OidcClientDetails clientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, oauthRequest.getClientID().getValue());
            accessTokenExpiry = clientDetails.getAccessTokenExpiry().longValue();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Anonymous HTTPResponse subclass whose instance initializer sets the JSON content
            // type and the serialized OAuth error before the object is returned.
            return new HTTPResponse(400) {{
                setContentType(ContentType.APPLICATION_JSON.getMimeType());
                setBody(OAuth2Error.INVALID_CLIENT.setDescription(Messages.getMessage("error.invalid.client.id"))
                        .toJSONObject().toJSONString());
            }};
        }

        // Read from the raw servlet parameter, not the parsed request, and compared
        // case-insensitively. So "TOKEN" matches the token branch, while a combined value such as
        // "code id_token" matches neither branch and falls through to the 400 at the end.
        String responseType = request.getParameter("response_type");

        if (StringUtils.isBlank(responseType)) {
            return new HTTPResponse(400) {{
                setContentType(ContentType.APPLICATION_JSON.getMimeType());
                setBody(OAuth2Error.UNSUPPORTED_RESPONSE_TYPE.setDescription(Messages.getMessage("error.oauth.invalid.response.type"))
                        .toJSONObject().toJSONString());
            }};
        }

        if (StringUtils.equalsIgnoreCase(responseType, ResponseType.TOKEN.toString())) {
            // BearerAccessToken(24) draws 24 random bytes and Base64URL-encodes them. Only the
            // string is kept, and it is rewrapped below with a lifetime and the request's scope.
            String accessToken = new BearerAccessToken(24).getValue();
            // Lifetime in seconds from the hourly expiry, for example 8 hours gives 8 * 60 * 60 =
            // 28,800.
            BearerAccessToken accessTokenObj = new BearerAccessToken(accessToken, accessTokenExpiry * 60 * 60L, oauthRequest.getScope());
            AuthorizationSuccessResponse authResponse = new AuthorizationSuccessResponse(
                    oauthRequest.getRedirectionURI(),
                    null,
                    accessTokenObj,
                    oauthRequest.getState(),
                    ResponseMode.QUERY);
            return authResponse.toHTTPResponse();
        } else if (StringUtils.equalsIgnoreCase(responseType, ResponseType.CODE.toString())) {
            // The bearer token generator serves here only as a source of a random string for the
            // code value.
            AuthorizationCode code = new AuthorizationCode(new BearerAccessToken(24).getValue());
            AuthorizationSuccessResponse authResponse = new AuthorizationSuccessResponse(
                    oauthRequest.getRedirectionURI(),
                    code,
                    null,
                    oauthRequest.getState(),
                    ResponseMode.QUERY);

            return authResponse.toHTTPResponse();
        } else {
            // Any other non-blank response_type gets the same unsupported_response_type error as a
            // blank one.
            HTTPResponse response = new HTTPResponse(400);
            response.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            response.setBody(OAuth2Error.UNSUPPORTED_RESPONSE_TYPE
                    .setDescription(Messages.getMessage("error.oauth.invalid.response.type"))
                    .toJSONObject().toJSONString());
            return response;
        }
    }

    /**
     * Converts the servlet request into a Nimbus HTTPRequest and parses it as an authorization
     * request. Missing or malformed parameters surface to the caller as ParseException.
     */
    public AuthorizationRequest getAuthzRequest(HttpServletRequest request) throws IOException, ParseException {
        LOGGER.info("OAuthProviderHandler getAuthzRequest");
        return AuthorizationRequest.parse(ServletUtils.createHTTPRequest(request));
    }

    /**
     * Persists a new session row for the same customer, end user and client as the given token and
     * returns its code. The row holds a fresh code, its issue and expiry times, and response type
     * "code". Nonce and scopes are not copied, and the given token itself is left unchanged.
     */
    public String generateAuthCode(OidcClientSessionToken oidcClientSessionToken) {
        String authCode = oidcAuthenticationHandler.getRandomSecureCode(40);
        // One clock reading feeds both timestamps, so the gap between issue and expiry is exactly
        // 300,000 ms.
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        long expTimestamp = currentTimestamp + 300 * 1000;    // 5 minutes
        Date expDate = new Date(expTimestamp);
        Date iatDate = new Date(currentTimestamp);

        OidcClientSessionToken sToken = new OidcClientSessionToken();
        sToken.setCustomerId(oidcClientSessionToken.getCustomerId());
        sToken.setExternalEndUserId(oidcClientSessionToken.getExternalEndUserId());
        sToken.setClientId(oidcClientSessionToken.getClientId());
        sToken.setAuthCode(authCode);
        sToken.setIssTimestamp(new Timestamp(iatDate.getTime()));
        sToken.setExpTimestamp(new Timestamp(expDate.getTime()));
        sToken.setResponseType("code");

        // The code is returned only after the row is written, so a failing insert propagates
        // before any caller sees the code.
        oidcAuthenticationHandler.insertTokens(sToken);

        return authCode;
    }

    /**
     * Builds the token endpoint response. It resolves the client and gets an access token
     * according to the grant, then settles the effective scopes. It adds a signed ID token when
     * openid is among them, a refresh token unless the grant is refresh_token, and optionally a
     * fresh authorization code, then audits the result. oauthRequest, context and requestCode are
     * dereferenced or unboxed without checks, so none of them may be null.
     */
    public JSONObject getOAuthToken(Long customerId, @MonotonicNonNull TokenRequest oauthRequest, String authCode, Boolean requestCode, IdentityBrokerSessionContext context, String loginPageUrl) throws JsonProcessingException, JOSEException, JSONException {
        // Used only on the authorization-code path. The refresh and password branches replace it
        // with a token that addAccessToken stores for the user.
        String accessToken = new BearerAccessToken(24).getValue();
        String clientId = "";
        // Prefers the id from client authentication, then the client_id parameter sent by public
        // clients. When neither is present it leaves an empty string.
        if (oauthRequest.getClientAuthentication() != null) {
            clientId = oauthRequest.getClientAuthentication().getClientID().toString();
        } else if ((oauthRequest.getClientID() != null)) {
            clientId = oauthRequest.getClientID().getValue();
        }

        // The result is used without a null check, so an unknown client ends in an exception at
        // the next line rather than in an OAuth error body.
        OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, clientId);

        // Stored in hours. It becomes expires_in in seconds (times 3,600) and the stored lifetime
        // in milliseconds (times 3,600,000), so 2 hours gives 7,200 and 7,200,000.
        long accessTokenExpiry = oidcClientDetails.getAccessTokenExpiry();
        AuthorizationGrant authzGrant = oauthRequest.getAuthorizationGrant();
        String grantType = authzGrant.getType().getValue();

        // A refresh grant issues a brand-new access token for the username stored with the refresh
        // token. The refresh token itself is kept, and the refresh_token test further down
        // prevents a new one from being issued.
        if (authzGrant instanceof RefreshTokenGrant refreshTokenGrant) {
            String refreshTokenValue = refreshTokenGrant.getRefreshToken().getValue();
            OidcRefreshToken oidcRefreshToken = oidcAuthenticationHandler.getRefreshToken(refreshTokenValue, clientId);
            accessToken = addAccessToken(oidcRefreshToken.getUsername(), oidcClientDetails);
        } else if (authzGrant instanceof ResourceOwnerPasswordCredentialsGrant passwordGrant) {
            accessToken = addAccessToken(passwordGrant.getUsername(), oidcClientDetails);
        } else
            oidcAuthenticationHandler.updateAccessToken(clientId, authCode, accessToken, accessTokenExpiry * 60 * 60 * 1000);      // store new access token from authcode

        // Reloads the stored row by the new access token. That row supplies the nonce, the
        // authorize-time scopes, and the customer and user ids used for the ID and refresh tokens
        // below.
        OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
        // The nonce stays empty when no stored row matches the access token.
        String nonce = "";
        if (oidcClientSessionToken != null)
            nonce = oidcClientSessionToken.getNonce();
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();

        // Get scopes from the token request
        Set<String> scopes = new HashSet<>();
        // Scope precedence is: the token request's scopes, else the session row's scopes, else the
        // client's configured scope. For example, no request scope and a session value of "openid
        // email" yield {openid, email}.
        if (oauthRequest.getScope() != null) {
            scopes.addAll(oauthRequest.getScope().toStringList());
        }
        // If scopes are empty, fall back to the session token scopes, then to the client scope
        if (scopes.isEmpty()) {
            String scopeList = (oidcClientSessionToken != null && StringUtils.isNotBlank(oidcClientSessionToken.getScopes()))
                ? oidcClientSessionToken.getScopes()
                : oidcClientDetails.getScope();
            if (StringUtils.isNotBlank(scopeList)) {
                scopes.addAll(Scope.parse(scopeList).toStringList());
            }
        }
        LOGGER.debug("Scopes for token request: {}", scopes);

        // Check authorization request scopes from session
        String authRequestScopes = (oidcClientSessionToken != null) ? oidcClientSessionToken.getScopes() : null;
        if (authRequestScopes != null) {
            Set<String> authScopes = new HashSet<>(Arrays.asList(authRequestScopes.split("[ ,]+")));
            if (!authScopes.equals(scopes)) {
                LOGGER.warn("Customer {} is requesting different scopes in token endpoint. Auth request scopes: {}, Token request scopes: {} for client_id: {}", customerId, authRequestScopes, String.join(" ", scopes),clientId);
            }
        }

        // Reached only when request, session and client scopes are all blank. The session value is
        // tried again, split on single spaces. Failing that, the set defaults to {profile}, which
        // contains no openid and so yields no ID token.
        if (scopes.isEmpty()) {
            scopes = new HashSet<>();
            String defScopes = oidcClientSessionToken.getScopes();
            LOGGER.debug("OAuthProviderHAndler Scopes from Session{}", defScopes);
            if (StringUtils.isNotBlank(defScopes)) {
                Collections.addAll(scopes, defScopes.split(" "));
                LOGGER.debug("Scopes Set From Session{}", scopes);
            }
            if (scopes.isEmpty()) {
                LOGGER.debug("Scopes still empty!");
                scopes.add("profile");
            }
        }

        // expires_in is in seconds, derived from the hourly client expiry. access_token may be
        // overwritten below with the ID token for matching applications.
        JSONObject tokenBuilder = new JSONObject()
                .put("token_type", "Bearer")
                .put("access_token", accessToken)
                .put("expires_in", accessTokenExpiry * 60 * 60)
                .put("status", AdminAPIStatus.SUCCESS.toString());

        // store access token and response attributes in cache
        if (StringUtils.isNotBlank(authCode)) {
            // Runs only when a non-blank authorization code was passed in.
            OidcClientSessionTokenRegistry.replaceAuthCodeByAccessToken(authCode, accessToken);
        }
        // Broker attributes from the session context are cached as JSON under the access token.
        // The ID token step below and validateAccessToken read them back with
        // getResponseAttributesByCode(accessToken).
        if (!Objects.isNull(context.getAttributes())) {
            OidcClientSessionTokenRegistry.addResponseAttributesByCode(accessToken, Utility.convertMapToJSONString(context.getAttributes()));
        }

        JWTClaimsSet jwtClaims_token = null;
        // The membership test is exact and case-sensitive, so a scope written "OpenID" produces no
        // ID token.
        if (scopes.contains("openid")) {
            OAuth2Request auth2Request = new OAuth2Request();
            auth2Request.setClientId(clientId);

            String redirectUri = "";
            // Only a code grant carries a redirect URI. Every other grant passes an empty string
            // into the ID token request.
            if (oauthRequest.getAuthorizationGrant() instanceof AuthorizationCodeGrant grant) {
                redirectUri = grant.getRedirectionURI().toString();
            }

            auth2Request.setRedirectUri(redirectUri);
            auth2Request.setScopes(scopes);
            auth2Request.setNonce(nonce);
            auth2Request.setSubject(oidcClientDetails.getSubject());

            // authTime stays 0 if the cache lookup throws. When the cache holds no value for an
            // existing session row, a fresh auth time is issued instead. Missing or unreadable
            // cached attributes are logged and leave attributeMap empty or partly filled, so the
            // ID token is still issued.
            Long authTime = 0L;
            Map<String, String[]> attributeMap = new HashMap<>();
            try {
                authTime = OidcClientSessionTokenRegistry.getAuthTimeInCache(oidcClientSessionToken, false);
                if (authTime == null && oidcClientSessionToken != null) {
                    authTime = OidcClientSessionTokenRegistry.issueNewAuthTime(oidcClientSessionToken);
                }

                String responseAttributes = OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken);
                JSONObject jsonAttributes = new JSONObject(responseAttributes);
                Utility.convertJsonToMap(jsonAttributes, "", attributeMap);
            } catch (JSONException | NullPointerException e) {
                LOGGER.error("responseAttributes is not a valid JSON", e);
            }

            // Runs before the ID token is built, so the amr values end up among its claims.
            addAmrClaimValues(attributeMap, grantType, accessToken, authCode);
            jwtClaims_token = oidcAuthenticationHandler.generateIDTokenOpenIDConnect(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), accessToken, auth2Request, attributeMap,authTime);
            // Signed with the client's configured algorithm, with the client secret passed as one
            // of the inputs. The compact result goes out as id_token.
            String id_token = oidcAuthenticationHandler.getSignedJWT(jwtClaims_token, oidcClientDetails.getAlgo(), oidcClientDetails.getClientSecret(), clientId, oidcClientDetails.getCustomerId());
            tokenBuilder.put("id_token", id_token);
            // vCenter applications receive the ID token as access token
            if(oidcClientDetails.getApplicationId() != null && oidcClientDetails.getCustomerId() != null) {
                IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApp(oidcClientDetails.getCustomerId(), oidcClientDetails.getApplicationId());
                if(StringUtils.containsIgnoreCase(idpCustomerApplications.getApplicationName(), "vcenter")) {
                    tokenBuilder.put("access_token", id_token);
                }
            }
        }

        // generate the refresh tokens if needed
        if (grantType == null || !grantType.equals(GrantType.REFRESH_TOKEN.toString())) {
            String refreshToken = Utility.generateRandomUUIDString();

            Timestamp refreshTokenCurrentTimestamp = new Timestamp(currentTimestamp);
            // The client's refresh expiry is in days: 30 days gives 30 * 24 * 60 * 60 * 1000 =
            // 2,592,000,000 ms. The 24L keeps the product in long arithmetic.
            Timestamp refreshTokenExpTimestamp = new Timestamp(currentTimestamp + (oidcClientDetails.getRefreshTokenExpiry() * 24L * 60 * 60 * 1000));

            OidcRefreshToken oidcRefreshToken = new OidcRefreshToken(oidcClientSessionToken.getCustomerId(), clientId, refreshToken, refreshTokenCurrentTimestamp, refreshTokenExpTimestamp, oidcClientSessionToken.getExternalEndUserId());

            oidcAuthenticationHandler.addRefreshToken(oidcRefreshToken);
            tokenBuilder = tokenBuilder.put("refresh_token", refreshToken);
        }

        // Unboxed, so a null flag throws. When true, the response also carries a new code for the
        // same customer, user and client, made by generateAuthCode.
        if (requestCode) {
            String code = generateAuthCode(oidcClientSessionToken);
            tokenBuilder = tokenBuilder.put("code", code);
        }

        // Runs last so the audit records the final response JSON and the ID token claims.
        // SetSSOAudit logs its own failures, so auditing cannot stop the token response.
        SetSSOAudit(customerId, oauthRequest, authCode, oidcClientSessionToken, oidcClientDetails, tokenBuilder, jwtClaims_token);

        return tokenBuilder;
    }

    /**
     * Fills the amr entry of attributeMap from a cached MFA context, looked up first by access
     * token and then by authorization code. A context found by code is evicted at once, so it
     * serves a single exchange. A null map returns unchanged. Any failure is logged and leaves amr
     * unset, so the ID token is built regardless. When no context is found, toAmr receives null
     * along with the grant type.
     */
    public void addAmrClaimValues(Map<String, String[]> attributeMap, String grantType, String accessToken, String authCode) {
        if (attributeMap == null) {
            return;
        }
        try {
            MfaContext mfaCtx = null;
            try {
                if (StringUtils.isNotBlank(accessToken)) {
                    mfaCtx = MfaAuthContextRegistry.get(accessToken).orElse(null);
                }
                if (mfaCtx == null && StringUtils.isNotBlank(authCode)) {
                    mfaCtx = MfaAuthContextRegistry.get(authCode).orElse(null);
                    if (mfaCtx != null) MfaAuthContextRegistry.evict(authCode);
                }
            } catch (Exception e) {
                LOGGER.error("Unable to resolve MFA context for AMR claim (best-effort)", e);
            }
            
            List<String> amr = mfaContextMapper.toAmr(mfaCtx, grantType);
            // Stored as a String array to fit the map type the ID token generator takes for its
            // extra claims.
            attributeMap.put("amr", amr.toArray(new String[0]));
        } catch (Exception e) {
            LOGGER.error("Unable to add AMR claim values (best-effort)", e);
        }
    }

    /**
     * Records the successful OAuth login in the audit store: the actor, the target client and an
     * SSO entry. The entry carries the request summary, the response JSON, the correlation id
     * looked up from authCode and the client's customer id. The ID token claims are added as
     * attributes. Any exception is logged and swallowed.
     */
    private void SetSSOAudit(Long customerId, TokenRequest tokenRequest, String authCode, OidcClientSessionToken oidcClientSessionToken, OidcClientDetails oidcClientDetails, JSONObject tokenBuilder, JWTClaimsSet jwtClaims_token) {
        try {
            setActor(customerId, oidcClientSessionToken);
            AuditManager.getStore().setTarget(oidcClientDetails.getClientId(), BrokerRequestType.OAUTH.toString(), oidcClientDetails.getClientName());
            AuditManager.getStore().setSSOAudit(BrokerRequestType.OAUTH.toString(), Boolean.FALSE, AuditStatus.SUCCESS,
                            "Successfully logged into Oauth application: %s".formatted(oidcClientDetails.getClientName()),
                            oAuthRequestToString(tokenRequest), tokenBuilder.toString(), correlationIdHandler.getCorrelationIdFromAuthCode(authCode))
                    .setCustomerId(oidcClientDetails.getCustomerId());
            // jwtClaims_token is null when the effective scopes did not include openid.
            AuditManager.getStore().setAttributes(Utility.convertMapToJSONString(Utility.convertJwtClaimsToMap(jwtClaims_token)));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
    // Token EndPoint ClientCredentials
    public ResponseEntity<String> handleClientCredentialRequest(Long customerId, MultiReadRequestWrapper request, String customerLoginPageUrl) throws JsonProcessingException {
        // Serves the client-credentials grant. The secret comes from the Basic header or the form
        // body; other authentication methods leave it empty. It is compared with the stored one,
        // the requested scopes are narrowed to the allowed ones, and a user-less access token is
        // stored and returned. An unknown client or wrong secret yields 401 invalid_client, an
        // empty scope result yields 401 invalid_scope, and a parse or any other failure yields
        // 400.
        HTTPRequest httpRequest;
        try {
            httpRequest = ServletUtils.createHTTPRequest(request);
            TokenRequest tokenRequest = TokenRequest.parse(httpRequest);
            // With neither client authentication nor a client_id, the null dereference is caught
            // by the generic handler and answered with 400.
            String clientId = (tokenRequest.getClientAuthentication() != null ? tokenRequest.getClientAuthentication().getClientID() : tokenRequest.getClientID()).getValue();

            String clientSecret = "";
            if (tokenRequest.getClientAuthentication() instanceof ClientSecretBasic clientSecretBasic) {
                clientSecret = clientSecretBasic.getClientSecret().getValue();
            } else if (tokenRequest.getClientAuthentication() instanceof ClientSecretPost clientSecretPost) {
                clientSecret = clientSecretPost.getClientSecret().getValue();
            }

            OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, clientId);

            LOGGER.debug("oidcClientDetails:{}", oidcClientDetails);
            if (oidcClientDetails == null) {
                LOGGER.trace("Invalid Client ID");
                String errorDescription = Messages.getMessage("error.missing.clientid.clientsecret");
                return getResponse(HttpStatus.UNAUTHORIZED, "invalid_client", errorDescription, AdminAPIStatus.FAILED, errorDescription);
            }

            if (!StringUtils.equals(oidcClientDetails.getClientSecret(), clientSecret)) {
                LOGGER.trace("Incorrect Client Secret");
                String errorDescription = Messages.getMessage("error.wrong.clientid.clientsecret");
                return getResponse(HttpStatus.UNAUTHORIZED, "invalid_client", errorDescription, AdminAPIStatus.FAILED, errorDescription);
            }

            String scopes = request.getParameter("scope");
            // For example, scope "read write" against allowed "read,admin" gives "read". A missing
            // or empty scope parameter gives "email profile" without consulting the allowed list.
            scopes = getAuthorizedForScopes(scopes, oidcClientDetails.getScope());
            if (StringUtils.isBlank(scopes)) {
                String errorDescription = Messages.getMessage("error.invalid.scope.request");
                return getResponse(HttpStatus.UNAUTHORIZED, "invalid_scope", errorDescription, AdminAPIStatus.FAILED, errorDescription);
            }
            // Changes the loaded object so that addAccessToken stores the narrowed scopes on the
            // new token row.
            oidcClientDetails.setScope(scopes);

            // No end user takes part, so the stored user id is an empty string.
            String access_token = addAccessToken("", oidcClientDetails);
            Long expires_in = oidcClientDetails.getAccessTokenExpiry().longValue();

            LOGGER.debug("Scopes from tokenRequest: {}", scopes);
            // The token is wrapped with its lifetime in seconds and no scope, so the narrowed
            // scope is added to the JSON by hand just below.
            net.minidev.json.JSONObject jsonResponse = new AccessTokenResponse(new Tokens(new BearerAccessToken(access_token, (expires_in * 60 * 60), null), null)).toJSONObject();
            if(StringUtils.isNotEmpty(scopes)) {
                jsonResponse.put("scope", scopes);
            }
            jsonResponse.put("status", AdminAPIStatus.SUCCESS.toString());

            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(jsonResponse.toJSONString());

        } catch (ParseException e) {
            LOGGER.error("Exception occurred while parsing the token request.", e);
            // The parser's message is returned to the client as the error text.
            return getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error("Exception occurred while generating the access token.", e);
            return getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Keeps the requested scopes, split on whitespace and trimmed, that appear in the
     * comma-separated allowed list. They are joined with single spaces in request order. Allowed
     * entries are not trimmed, so the allowed list needs no spaces after its commas. Duplicates in
     * the request are kept: "read read" gives "read read".
     */
    private String getAuthorizedForScopes(String requestedScopes, String allowedScopes) {
        if (requestedScopes == null || requestedScopes.isEmpty())
            return "email profile";
        
        HashSet<String> allowedScopesSet = new HashSet<>(Arrays.asList(allowedScopes.split(",")));
        return Arrays.stream(requestedScopes.split("\\s+"))
                     .map(StringUtils::trim)
                     .filter(allowedScopesSet::contains)
                     .collect(Collectors.joining(" "));
    }

    /**
     * Stores a new access-token row for the client and the given user, carrying the client's
     * current scope, and returns its value. Expiry is now plus the hourly client lifetime in
     * milliseconds. The 60L forces long arithmetic, so 2 hours adds 7,200,000.
     */
    public String addAccessToken(String userName, OidcClientDetails oidcClientDetails) {
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        Timestamp iatDate = new Timestamp(currentTimestamp);
        Timestamp expDate = new Timestamp(currentTimestamp + oidcClientDetails.getAccessTokenExpiry() * 60L * 60 * 1000);

        String accessToken = new BearerAccessToken(24).getValue();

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

    // Validates the client and the grant of a token request, including the PKCE code challenge
    public ResponseEntity<String> validateCredentials(Long customerId, @MonotonicNonNull TokenRequest oauthRequest, String authCode, OAuthCodeChallenge challenge, String codeVerifier, IdentityBrokerSessionContext context, String customerLoginPageUrl) throws SystemException {
        // Checks a token request and returns null when it passes; each rejection throws
        // SystemException, and no path returns a body. The steps run in order: the client must
        // exist, then the PKCE verifier is checked if a challenge was supplied, then the client
        // secret. Last comes the grant: code, redirect URI and client for codes, credentials
        // through the chosen identity provider for passwords, and for refresh a live refresh token
        // whose user resolves locally or as a broker user.
        String clientId = "";
        if (oauthRequest.getClientAuthentication() != null) {
            clientId = oauthRequest.getClientAuthentication().getClientID().toString();
        } else if ((oauthRequest.getClientID() != null)) {
            clientId = oauthRequest.getClientID().toString();
        }
        LOGGER.debug("OAuthProviderHandler validateCredentials - ClientId {}", clientId);
        EndUser endUser = null;
        OidcClientDetails client = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, clientId);

        if (client == null) {
            LOGGER.debug("Invalid Client ID");
            throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

        boolean isChallengeEmpty = true;
        // validateCodeChallange throws rather than returning false, so a wrong or expired verifier
        // stops the request here. A verified challenge is deleted from the registry for this code
        // and also stands in for the client secret check below.
        if (challenge != null && challenge.isNotEmpty()) {
            isChallengeEmpty = false;
            if (validateCodeChallange(challenge, codeVerifier)) {
                OidcClientSessionTokenRegistry.deleteCodeChallengeByCode(authCode);
            }
        }

        String clientSecret = "";
        if (oauthRequest.getClientAuthentication() instanceof ClientSecretBasic clientSecretBasic) {
            clientSecret = clientSecretBasic.getClientSecret().getValue();
        } else if (oauthRequest.getClientAuthentication() instanceof ClientSecretPost clientSecretPost) {
            clientSecret = clientSecretPost.getClientSecret().getValue();
        }

        // The grant type comes from the parsed grant class. The raw grant_type parameter is
        // consulted only when none of the three classes matched.
        String grantType = null;
        if (oauthRequest.getAuthorizationGrant() != null) {
            if (oauthRequest.getAuthorizationGrant() instanceof AuthorizationCodeGrant) {
                grantType = GrantType.AUTHORIZATION_CODE.toString();
            } else if (oauthRequest.getAuthorizationGrant() instanceof ResourceOwnerPasswordCredentialsGrant) {
                grantType = GrantType.PASSWORD.toString();
            } else if (oauthRequest.getAuthorizationGrant() instanceof RefreshTokenGrant) {
                grantType = GrantType.REFRESH_TOKEN.toString();
            }
        }

        if (grantType == null && !CollectionUtils.isEmpty(oauthRequest.getCustomParameter("grant_type"))) {
            grantType = oauthRequest.getCustomParameter("grant_type").get(0);
        }

        if (isChallengeEmpty && (!client.getClientSecret().equals(clientSecret)) && (!(grantType != null && grantType.equals(GrantType.REFRESH_TOKEN.toString())))) {
            LOGGER.debug("Invalid Client ID");
            throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

        if (grantType != null) {
            if (oauthRequest.getAuthorizationGrant() instanceof AuthorizationCodeGrant grant) {
                String redirectUri = grant.getRedirectionURI().toString();
                // A code that fails validation leads to revokeAccessTokenOnAuthCodeReUse for the
                // same client, redirect URI and code before invalid_grant is thrown.
                if (!oidcAuthenticationHandler.validateAuthCode(clientId, redirectUri, authCode)) {
                    oidcAuthenticationHandler.revokeAccessTokenOnAuthCodeReUse(clientId, redirectUri, authCode);
                    throw new SystemException(OAuth2Error.INVALID_GRANT.getCode(), SystemErrorCode.OPENID_INVALID_GRANT_TYPE);
                }
            } else if (oauthRequest.getAuthorizationGrant() instanceof ResourceOwnerPasswordCredentialsGrant grant) {
                // Picks the identity provider. The application's external IDP is used when it is
                // an OAuth provider using the password grant. Failing that, the customer's default
                // IDP is used under the same conditions when the application has no external IDP.
                // Otherwise the credentials are validated locally. A false result from either
                // delegated check falls through to the unauthenticated default and is rejected
                // below.
                String username = grant.getUsername();
                String password = grant.getPassword().getValue();
                LOGGER.debug("OAuthProviderHandler validateCredentials username: {}", username);

                // Starts unauthenticated, so a branch that does not set a result ends at the login
                // error below.
                AuthResponse authResponse = new DefaultAuthResponse(false);
                IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(client.getCustomerId(), client.getClientName());
                // Both configurations are fetched before branching, because the conditions below
                // compare the application's own IDP with the customer's default.
                ExternalIdpConfiguration externalIdp = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
                ExternalIdpConfiguration defaultIdp = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(client.getCustomerId());

                if (!Objects.isNull(externalIdp) && StringUtils.equals(externalIdp.getIdpType(), IdentityProviderType.OAUTH.toString())
                        && StringUtils.equalsIgnoreCase(externalIdp.getGrantType(), GrantType.PASSWORD.toString())) {
                    // The context receives the chosen configuration and provider type before the
                    // credentials are handed to oauth2ClientHandler.
                    context.setExternalIdpConfiguration(externalIdp);
                    context.setIdentityProviderType(IdentityProviderType.valueOf(externalIdp.getIdpType()));
                    Boolean isValidUser = oauth2ClientHandler.validateWithOAuthPasswordGrant(externalIdp, username, password, "", context);
                    if (isValidUser) {
                        return null;
                    }
                } else if (StringUtils.equals(defaultIdp.getIdpType(), IdentityProviderType.OAUTH.toString()) && Objects.isNull(externalIdp)
                        && StringUtils.equalsIgnoreCase(defaultIdp.getGrantType(), GrantType.PASSWORD.toString())) {
                    context.setExternalIdpConfiguration(defaultIdp);
                    context.setIdentityProviderType(IdentityProviderType.valueOf(defaultIdp.getIdpType()));
                    Boolean isValidUser = oauth2ClientHandler.validateWithOAuthPasswordGrant(defaultIdp, username, password, "", context);
                    if (isValidUser) {
                        return null;
                    }
                } else {
                    try {
                        // Logging only, wrapped so that a failure while composing the warning
                        // cannot stop the login.
                        if (!Objects.isNull(externalIdp) && !Objects.equals(externalIdp.getId(), defaultIdp.getId())) {
                            LOGGER.warn("OAuth password grant request from customerId={} " +
                                            "Primary IDP type={} externalIdpId={} " +
                                            "defaultIdpType={} defaultIdpId={}",
                                    client.getCustomerId(),
                                    externalIdp.getIdpType(), externalIdp.getId(),
                                    defaultIdp.getIdpType(), defaultIdp.getId());
                        } else if (Objects.isNull(externalIdp) && (StringUtils.equals(defaultIdp.getIdpType(), IdentityProviderType.API.getType()) || StringUtils.equals(defaultIdp.getIdpType(), IdentityProviderType.DATABASE.getType())
                                || StringUtils.equals(defaultIdp.getIdpType(), IdentityProviderType.LDAP.getType()))) {
                            LOGGER.warn("OAuth password grant request from customerId={} " +
                                            "defaultIdpType={} defaultIdpId={}",
                                    client.getCustomerId(), defaultIdp.getIdpType(), defaultIdp.getId());
                        }
                    } catch (Exception ignored) {
                    }
                    // The user is found by username, email or phone. The credentials are then
                    // validated against that user's primary email through the customer's
                    // authentication handler, not against the submitted name.
                    endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(client.getCustomerId(), username, false);
                    AuthnHandlerFactory authnHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(client.getCustomerId());
                    IdpUserLogin userLogin = new IdpUserLogin(client.getCustomerId(), null, endUser.getPrimaryEmail(), password);
                    authResponse = authnHandlerFactory.validateIdpUserCredentials(userLogin);
                }

                if (!authResponse.isAuthenticated()) {
                    throw new SystemException(Messages.getMessage("error.login"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
                }

            } else if (grantType.equals(GrantType.REFRESH_TOKEN.toString())) {
                //Get the refresh token and client id.
                String refreshTokenValue = "";
                // This branch is also reached when only the raw grant_type parameter says
                // refresh_token. In that case the token value stays empty.
                if (oauthRequest.getAuthorizationGrant() instanceof RefreshTokenGrant) {
                    refreshTokenValue = ((RefreshTokenGrant) oauthRequest.getAuthorizationGrant()).getRefreshToken().getValue();
                }
                LOGGER.debug("oauthRequest refresh token present: {}", StringUtils.isNotBlank(refreshTokenValue));
                // The refresh token must exist for this client and must not have expired.
                OidcRefreshToken oidcRefreshToken = oidcAuthenticationHandler.getRefreshToken(refreshTokenValue, client.getClientId());
                if (oidcRefreshToken == null) {
                    throw new SystemException(SystemErrorCode.INVALID_OPENID_REFRESH_TOKEN.getDescription(), SystemErrorCode.INVALID_OPENID_REFRESH_TOKEN);
                }

                //Check the expiry date.
                Date currentDate = new Date();
                // after is strict, so a token whose expiry equals the current instant still
                // passes.
                if (currentDate.after(oidcRefreshToken.getExpTimestamp())) {
                    throw new SystemException(Messages.getMessage("oauth.api.invalid.refresh.token"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
                }

                //Check if user exists in database
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcRefreshToken.getCustomerId(), oidcRefreshToken.getUsername(), false);
                // A local user with a primary email is accepted. Otherwise the user counts as a
                // broker user if any still-valid session row for that username and client has
                // response attributes cached under its access token. With none, the request is
                // rejected.
                if(StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    return null;
                }else{
                    LOGGER.info("User does not exist in the system. Checking for Broker response attributes.");
                    List<OidcClientSessionToken> sessionTokens = oidcAuthenticationHandler.getValidToken(oidcRefreshToken.getUsername(), oidcRefreshToken.getClientId());
                    if(null == sessionTokens || sessionTokens.isEmpty()){
                        throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
                    }else{
                        Boolean isBrokerUser = Boolean.FALSE;
                        for(OidcClientSessionToken sessionToken : sessionTokens) {
                            String accessToken = sessionToken.getAccessToken();
                            String responseAttributes = StringUtils.isNotBlank(accessToken) ? OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken) : null;
                            if (StringUtils.isNotBlank(responseAttributes)) {
                                isBrokerUser = Boolean.TRUE;
                                break;
                            }
                        }
                        if(!isBrokerUser){
                            throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
                        }else{
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rejects a challenge whose expiry, in epoch milliseconds, lies before now. For "plain" the
     * verifier may equal the challenge directly. For any method the verifier is also hashed with
     * Utility.getHashByte using the method name, Base64URL-encoded without padding, and compared.
     * The method returns true on a match and otherwise throws, so it never returns false.
     */
    public boolean validateCodeChallange(OAuthCodeChallenge challenge, String codeVerifier) throws SystemException {
        if (challenge.getExpiry() < Calendar.getInstance().getTimeInMillis()) {
            LOGGER.debug("Code Challenge Expired");
            throw new SystemException("Code Challenge Expired", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

        String method = challenge.getMethod();
        if ((method.equals("plain") && codeVerifier.equals(challenge.getCodeChallenge())) || Base64.encodeBase64URLSafeString(Utility.getHashByte(codeVerifier, method)).equals(challenge.getCodeChallenge())) {
            return true;
        } else {
            LOGGER.debug("Invalid Challenge Verifier");
            throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Handles password grants by a user whose idpEnabled flag is not true. It sends a
     * FIRST_TIME_USER challenge and returns a 200 body with status USER_NOT_ENABLED, a masked
     * destination, the txId and the action to take; every other case returns null. Email is chosen
     * only when the email is verified and phone verification is explicitly false, so a null phone
     * flag leads to SMS.
     */
    public ResponseEntity<String> checkUserIsEnabled(TokenRequest oauthRequest, EndUser endUser) throws SystemException, JSONException, ParseException {
        LOGGER.debug("OAuthProviderHandler checkUserIsEnabled");
        if (oauthRequest.getAuthorizationGrant() instanceof ResourceOwnerPasswordCredentialsGrant && !BooleanUtils.isTrue(endUser.getIdpEnabled())) {
            String message = "";
            String action = "";

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
            challengeRequest.setCustomerKey(endUser.getCustomerId().toString());
            challengeRequest.setPhone(endUser.getPrimaryPhone());
            challengeRequest.setUsername(endUser.getUsername());
            challengeRequest.setEmail(endUser.getPrimaryEmail());

            challengeRequest.getGenerateOtpRequest().setTransactionName("FIRST_TIME_USER");

            // Send an email challenge if only the email is verified, otherwise an SMS challenge
            if (BooleanUtils.isTrue(endUser.getEmailVerified()) && BooleanUtils.isFalse(endUser.getPhoneVerified())) {
                LOGGER.debug("validateCredentials: Verify email");
                challengeRequest.setAuthType(AuthenticationType.EMAIL.getType());
                message = "An email has been sent to " + Utility.getHiddenEmail(endUser.getPrimaryEmail()) + ". Please verify your email address with the link provided.";
                action = "VERIFY_EMAIL";
            } else {
                LOGGER.debug("validateCredentials: Verify phone");
                challengeRequest.setAuthType(AuthenticationType.SMS.getType());
                message = "OTP has been sent to " + Utility.getHiddenPhone(endUser.getPrimaryPhone()) + ". Please verify your phone with OTP you received.";
                action = "VERIFY_PHONE";

            }

            AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("Check if user is Enabled"));

            // The txId goes back in the body so the client can answer the challenge against the
            // same transaction.
            String txId = authnResponse.getTxId();
            LOGGER.debug("validateCredentials: txId : {}", txId);

            JSONObject json = new JSONObject();
            json.put("status", StatusCode.USER_NOT_ENABLED.toString())
                    .put("message", message)
                    .put("txId", txId)
                    .put("action", action);
            HTTPResponse response = new HTTPResponse(200);
            response.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            response.setBody(json.toString());
            return ResponseEntity.status(response.getStatusCode()).body(response.getBody());
        }
        return null;
    }


    /**
     * Stores the new password. On success it enables IdP access for a user whose flag is
     * explicitly false, and leaves a null flag alone. An unsuccessful upsert returns false. Any
     * exception is logged at debug level and also reported as false.
     */
    public Boolean setPassword(EndUser enduser, String newPassword) throws BusinessException {
        try {
            LOGGER.debug("endUser email: {}  CustomerId: {}", enduser.getPrimaryEmail(), enduser.getCustomerId());
            Boolean isSuccess = userHandler.upsertPassword(enduser, newPassword);
            if (isSuccess) {
                if (BooleanUtils.isFalse(enduser.getIdpEnabled())) {
                    userHandler.updateIdpEnabledStatusOfEndUser(enduser.getPrimaryEmail(), enduser.getCustomerId(), true);
                }
                return true;
            }
        } catch (Exception e) {
            LOGGER.debug(e.getMessage(), e);
        }
        return false;
    }

    // Challenge the user with the requested auth method
    public ResponseEntity<String> challengeUser(Long customerId, String userName, String primaryEmail, String primaryPhone, String preferredMethod, UsersAPIRequest usersAPIRequest, Boolean registerUser) throws SystemException, JSONException, ParseException {
        // Send challenge for the preferred authentication method
        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
        // Sends a challenge on the preferred channel and returns a 200 body with a masked
        // destination message, the txId and the method as action. Methods other than email or SMS
        // get an empty message. With registerUser true, the registration request is cached under
        // the txId in UserSessionDataRegistry. registerUser is unboxed and must not be null.
        challengeRequest.setCustomerKey(String.valueOf(customerId));
        challengeRequest.setAuthType(preferredMethod);
        challengeRequest.setEmail(primaryEmail);
        challengeRequest.setPhone(primaryPhone);

        AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("/oauth/users/register"));
        String message = "";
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

        JSONObject json = new JSONObject();
        json.put("status", StatusCode.SUCCESS.toString());
        json.put("message", message);
        json.put("txId", authnResponse.getTxId());
        json.put("action", preferredMethod);

        return ResponseEntity.status(HttpStatus.OK).body(json.toString());
    }

    /**
     * Validates the token for a transaction by passing customer key, txId and token to
     * validateChallenge with no actor details, and returns its response as received.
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

    // Send a challenge to the given email or phone of the user
    public ResponseEntity<String> verifyUser(Long customerId, String userName, String primaryEmail, String primaryPhone, String preferredMethod) throws SystemException, JSONException {
        // Returns the same message and response shape as challengeUser, with these differences:
        // the username and the "OAUTH" transaction identifier are set, nothing is cached, and the
        // blank-phone check for SMS runs before any challenge is sent.
        LOGGER.debug("OAuthProviderHandler verifyUser");

        String message = "";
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

        JSONObject jsonResponse = new JSONObject();
        jsonResponse.put("status", StatusCode.SUCCESS.toString());
        jsonResponse.put("message", message);
        jsonResponse.put("txId", txId);
        jsonResponse.put("action", preferredMethod);

        return ResponseEntity.status(HttpStatus.OK).body(jsonResponse.toString());
    }

    /**
     * Builds the request through getGenerateOtpRequest and returns the generated request id when
     * the status is SUCCESS; any other status gives null.
     */
    public String generateOTP(Long customerId, String email, String userName, String phone, AuthenticationType authenticationType) {

        GenerateOtpRequest generateRequest = getGenerateOtpRequest(customerId, email, phone, authenticationType);
        generateRequest.setActorDetails(new ActorDetails("Oauth OTP"));

        UserResponse response = otpHandler.generateOtp(generateRequest);

        if (response.getStatusCode() == StatusCode.SUCCESS) {
            return response.getRequestId();
        } else {
            return null;
        }
    }

    /**
     * Uses the stored OTP audit for txId to recover the customer and user. With no audit record it
     * throws before the validator is called. The response's user name and phone are then filled
     * from the audit's email and phone, so the user name holds an email address.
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

    // Create the user and provision it if enabled for the customer
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public UserAPIResponse createAndActivateUser(Long customerId, UsersAPIRequest usersAPIRequest, Boolean userVerificationRequired, HttpServletRequest httpRequest) throws JSONException {
        // Builds an EndUser from the request to read its customer's options. If provisioning on
        // registration is enabled, that object is passed to background provisioning. The user
        // record itself is created by createEndUser. Any exception becomes an ERROR response with
        // a generic message instead of propagating.
        LOGGER.debug("createAndActivateUser");
        try {
            EndUser endUser = usersAPIHandler.createEndUserFromRequest(usersAPIRequest);
            LOGGER.debug("createEndUserFromRequest endUser : {}", endUser);

            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());

            if (BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_PROVISION_USER_ON_REGISTRATION.name()))) {
                userProvisioningHandler.provisionUserInBackground(endUser.getCustomerId(), endUser);
            }
            UserAPIResponse createResponse = usersAPIHandler.createEndUser(usersAPIRequest, false, Boolean.TRUE, httpRequest);
            return createResponse;

        } catch (Exception e) {
            return new UserAPIResponse(null, null, usersAPIRequest.getUsername(), usersAPIRequest.getEmail(),
                    AdminAPIStatus.ERROR, Messages.getMessage("error.create.enduser.unknown"));
        }
    }


    /**
     * Creates a password-reset-link action token for the user through customerActionTypesHandler
     * and returns the handler's result.
     */
    public String insertForgotPasswordToken(Long customerId, String userName) {
        return customerActionTypesHandler.insertToken(customerId, userName, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
    }

    /**
     * Fetches the action record for a token id, restricted to the password-reset-link action type.
     */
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

    //Validate ID token
    public ResponseEntity<String> validateIdToken(String idToken) {
        // Decodes the payload, which is the second dot-separated segment, before validating. It
        // returns the payload as the body only if JWTUtils accepts the token; otherwise it returns
        // a 400 with the invalid_token code. A string with fewer than two segments fails with an
        // index error before validation is attempted.
        String[] arr = StringUtils.split(idToken, ".");
        String payload = new String(Base64.decodeBase64(arr[1]));

        return JWTUtils.validateToken(idToken, null) ?
                ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(payload) :
                ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(BearerTokenError.INVALID_TOKEN.getCode());
    }

    public HTTPResponse validateAccessToken(String accessToken) throws JSONException {
        // Removes every occurrence of "Bearer", not just a prefix, then trims, so "Bearer abc"
        // becomes "abc".
        accessToken = accessToken.replace("Bearer", "");
        accessToken = accessToken.trim();

        HTTPResponse oauthResponse;
        OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
        // A token with no stored row gets a 401 with an invalid_token error object; nothing else
        // is looked up.
        if (oidcClientSessionToken == null) {
            oauthResponse = new HTTPResponse(HttpStatus.UNAUTHORIZED.value());
            oauthResponse.setHeader(org.apache.hc.core5.http.HttpHeaders.CONTENT_TYPE, ContentType.APPLICATION_JSON.getMimeType());
            oauthResponse.setBody("{\"error\":\"invalid_token\"}");
        } else {
            OidcClientDetails oauthApp = null;
            IdpCustomerApplications app = null;
            if (oidcClientSessionToken.getCustomerId() != null && StringUtils.isNotBlank(oidcClientSessionToken.getClientId())) {
                oauthApp = oidcAuthenticationHandler.getOidcClientDetailsByClientId(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getClientId());
            }
            // A row whose client cannot be resolved throws instead of producing an error body.
            if (oauthApp == null) {
                throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            }
            // The application record is found by client name, else by application id. Its
            // multivalued flag decides below how attribute values are formatted.
            if (StringUtils.isNotBlank(oauthApp.getClientName())) {
                app = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(oidcClientSessionToken.getCustomerId(), oauthApp.getClientName());
            } else if (oauthApp.getApplicationId() != null) {
                app = idpCustomerApplicationsHandler.getIdpCustomerApplication(oidcClientSessionToken.getCustomerId(), oauthApp.getApplicationId());
            }
            boolean isMultivaluedAttributesEnabled = app != null && BooleanUtils.isTrue(app.getIsMultivaluedAttributesEnabled());
            String username = oidcClientSessionToken.getExternalEndUserId();
            LOGGER.debug("Username: {}", username);

            // username, name and sub all start as the stored user id. For a local user, sub is
            // later replaced by the configured subject attribute.
            JSONObject oAuthResponse = new JSONObject().put("username", username).put("name", username).put("sub", username);
            EndUser enduser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), username, false);
            String responseAttrString = OidcClientSessionTokenRegistry.getResponseAttributesByCode(accessToken);

            // A blank primary email is treated as no local user. With no cached broker attributes
            // either, the call is rejected.
            if (StringUtils.isBlank(enduser.getPrimaryEmail()) && StringUtils.isBlank(responseAttrString)) {
                throw new SystemException(Messages.getMessage("error.login.enduser.sso"), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            } else {
                if (isMultivaluedAttributesEnabled && StringUtils.isNotBlank(responseAttrString)){
                    // normalizeResponseAttributes may return null, in which case the original
                    // string is kept.
                    responseAttrString = Optional.ofNullable(CustomAttributesUtility.normalizeResponseAttributes(responseAttrString)).orElse(responseAttrString);
                }
                if (StringUtils.isNotBlank(enduser.getPrimaryEmail())) {
                    EnduserCustomAttributesMapping enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(oidcClientSessionToken.getCustomerId());

                    List<UserGroup> userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(oidcClientSessionToken.getCustomerId(), enduser.getPrimaryEmail());
                    JSONArray groupsList = new JSONArray();
                    for (UserGroup userGroup : userGroupList) {
                        groupsList.add(userGroup.getGroupName());
                    }
                    // Per-client mapped attributes. An empty map selects the default claim set
                    // below.
                    Map<String, String[]> oidcAppResponseAttributes = getOidcAppResponseAttributes(oidcClientSessionToken.getClientId(), enduser);
                    Map<String, String[]> responseAttributes = new HashMap<>();
                    if (!StringUtils.isBlank(enduser.getPrimaryEmail())) {
                        responseAttributes.putAll(enduserCustomAttributesMappingHandler.getEndUserAttributesMap(enduser));
                    }
                    if (isMultivaluedAttributesEnabled) {
                        oidcAppResponseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(oidcAppResponseAttributes);
                        responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
                    }
                    String subject = customerApiConfigHandler.getSubjectAttributeValue(oauthApp.getSubject(), responseAttributes, oauthApp.getSubjectAttributeValue(), enduser);
                    oAuthResponse.put("sub", subject);
                    if (oidcAppResponseAttributes.isEmpty()) {
                        LOGGER.debug("OAuthProviderHandler validateAccessToken: No attribute mapping found. Adding default attributes");
                        oAuthResponse.put("email", enduser.getPrimaryEmail());
                        // Groups go in as a JSON array string, so the claim value is the text
                        // ["admins","dev"] rather than an array.
                        oAuthResponse.put("groups", groupsList.toJSONString());
                        oAuthResponse.put("guid", enduser.getGuid());
                        oAuthResponse.put("phone", enduser.getPrimaryPhone());

                        // For example, if the mapping's customAttribute3 is "department", the
                        // claim "department" gets the user's customAttribute3 value; unnamed slots
                        // are skipped. With multivalued attributes, a value holding several
                        // entries is formatted as a multi-value attribute, and a single entry is
                        // unwrapped.
                        for (int i = 1; i <= MAX_CUSTOM_ATTRIBUTE; i++) {
                            String propertyName = "customAttribute".concat(String.valueOf(i));
                            String customAttributeName = Utility.invokeStringGetter(enduserCustomAttributesMapping, propertyName, "");
                            if (!StringUtils.isBlank(customAttributeName)) {
                                String customAttributeValue = Utility.invokeStringGetter(enduser, propertyName, "");
                                if (isMultivaluedAttributesEnabled && StringUtils.isNotBlank(customAttributeValue)) {
                                    // Normalize custom attribute values in case they're stored in JSON format
                                    String[] normalizedValues = CustomAttributesUtility.normalizeAttributeValues(new String[]{customAttributeValue});
                                    if (normalizedValues.length > 1) {
                                        oAuthResponse.put(customAttributeName, CustomAttributesUtility.formatMultiValueAttribute(normalizedValues));
                                    } else {
                                        oAuthResponse.put(customAttributeName, normalizedValues.length > 0 ? normalizedValues[0] : customAttributeValue);
                                    }
                                } else {
                                    oAuthResponse.put(customAttributeName, customAttributeValue);
                                }
                            }
                        }

                        // Broker attributes are copied after the defaults, so a broker key such as
                        // email replaces the local value. Without broker attributes, first and
                        // last names are added instead.
                        if (StringUtils.isNotBlank(responseAttrString)) {
                            LOGGER.debug("Found Broker Response Attributes for Access Token");
                            setResponseAttributeInOauthResponse(oAuthResponse, responseAttrString);
                        } else {
                            oAuthResponse.put("firstname", enduser.getFname());
                            oAuthResponse.put("lastname", enduser.getLname());
                        }

                    } else {
                        LOGGER.debug("OAuthProviderHandler validateAccessToken: Attribute Mapping found, preparing custom attributes.");
                        oAuthResponse.put("guid", enduser.getGuid());
                        // With multivalued attributes enabled, each mapped value is formatted by
                        // the utility. Otherwise several values become Arrays.toString text such
                        // as "[a, b]", and a single value is used as is. Arrays coming from
                        // getOidcAppResponseAttributes hold at least one element.
                        for (Map.Entry<String, String[]> attrMapEntry : oidcAppResponseAttributes.entrySet()) {
                            if (isMultivaluedAttributesEnabled) {
                                oAuthResponse.put(attrMapEntry.getKey(), CustomAttributesUtility.formatMultiValueAttribute(attrMapEntry.getValue()));
                            } else if (attrMapEntry.getValue().length > 1) {
                                oAuthResponse.put(attrMapEntry.getKey(), Arrays.toString(attrMapEntry.getValue()));
                            } else {
                                oAuthResponse.put(attrMapEntry.getKey(), attrMapEntry.getValue()[0]);
                            }
                        }
                    }

                } else {
                    LOGGER.debug("OAuthProviderHandler validateAccessToken: End User not found, adding Attributes received from External IDP");
                    setResponseAttributeInOauthResponse(oAuthResponse, responseAttrString);
                }
                // Written last, so these keys overwrite any attribute of the same name.
                oAuthResponse.put("customerId", oidcClientSessionToken.getCustomerId().toString());
                oAuthResponse.put("authorized", String.valueOf(Boolean.TRUE));
                oAuthResponse.put("token", oidcClientSessionToken.getAccessToken());
                oauthResponse = new HTTPResponse(HttpStatus.OK.value());
                oauthResponse.setHeader(org.apache.hc.core5.http.HttpHeaders.CONTENT_TYPE, ContentType.APPLICATION_JSON.getMimeType());
                oauthResponse.setBody(oAuthResponse.toString());
            }

        }
        return oauthResponse;
    }

    /**
     * Resolves the client's configured response attributes for a local user. Each row with a
     * non-blank source value is resolved by idpSamlHandler and stored under the row's claim name
     * when it yields at least one value. A SOURCE_IDP row stores nothing and records its claim
     * name in sendSourceIdp instead. The map stays empty when no rows exist or the user has no
     * primary email. A later row with the same claim name replaces an earlier one.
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
                    if (StringUtils.equalsIgnoreCase(name, "SOURCE_IDP")) {
                        sendSourceIdp = oidcAppResponseAttributesList.get(i).getAttributeName();
                    } else {
                        value = idpSamlHandler.getAttributeValue(name, endUser, oidcAppResponseAttributesList.get(i).getCustomAttributeValue(), oidcAppResponseAttributesList.get(i).getCustomProfileAttributeValue(), oidcAppResponseAttributesList.get(i).getCustomGroupAttributeValue());
                    }
                    if (value != null && value.length > 0) {
                        attributes.put(oidcAppResponseAttributesList.get(i).getAttributeName(), value);
                    }
                }
            }
        }
        return attributes;
    }

    //Revoke access token
    public Boolean revokeAccessToken(String accessToken) {
        // Strips "Bearer" and trims as validateAccessToken does. It revokes only a token that has
        // a stored row and reports false when none exists.
        accessToken = accessToken.replace("Bearer", "");
        accessToken = accessToken.trim();
        OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
        if (oidcClientSessionToken != null) {
            oidcAuthenticationHandler.revokeAccessToken(accessToken);
            return true;
        } else {
            return false;

        }
    }

    /**
     * Expects the bare token value, since only whitespace is trimmed. An unknown or expired token
     * throws SystemException out of the method, because the catch handles only JSONException.
     * active:false is returned only when the detail lookup yields null.
     */
    public JSONObject introspectAccessToken(String accessToken) {
        JSONObject jsonResponse = new JSONObject();
        accessToken = accessToken.trim();
        LOGGER.trace("OAuthProviderHandler introspectAccessToken -");

        OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getAccessToken(accessToken);
        try {
            //If it has no entry in session token table, its not a valid token
            if (oidcClientSessionToken == null) {
                throw new SystemException(BearerTokenError.INVALID_TOKEN.getCode(), SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            }
            //Check for access token validity
            List<OidcClientSessionToken> tokenDetails = oidcAuthenticationHandler.getTokenObjFromAccessToken(accessToken);
            if (tokenDetails != null) {
                //Check for expiry timestamp
                if (tokenDetails.get(0).getExpTimestamp().before(new Timestamp(System.currentTimeMillis()))) {
                    throw new SystemException(BearerTokenError.INVALID_TOKEN.getCode(), SystemErrorCode.ACCESS_TOKEN_EXPIRED);
                }

                jsonResponse.put("active", true);

                if (tokenDetails.get(0).getExternalEndUserId() != null && !tokenDetails.get(0).getExternalEndUserId().isEmpty()) {
                    jsonResponse.put("username", tokenDetails.get(0).getExternalEndUserId());
                }
                LOGGER.debug("Token Details: " + ArrayUtils.toString(tokenDetails));
                // Milliseconds divided by 1000 give seconds, truncated: 90,500 ms becomes 90.
                jsonResponse.put("exp", tokenDetails.get(0).getExpTimestamp().getTime() / 1000);
                jsonResponse.put("client_id", tokenDetails.get(0).getClientId());
                // The scope comes from the row looked up first, not from tokenDetails.
                jsonResponse.put("scope", oidcClientSessionToken.getScopes());
            } else {
                jsonResponse.put("active", false);
            }
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return jsonResponse;
    }

    /**
     * The signature check alone decides active. Claims are then copied: a non-blank sub as
     * username, exp, aud as client_id, and the custom "scopes" claim as scope. A token that passes
     * the check but cannot be parsed surfaces as RuntimeException.
     */
    public JSONObject introspectIdToken(String idToken) {
        JSONObject jsonResponse = new JSONObject();
        idToken = idToken.trim();
        LOGGER.trace("OAuthProviderHandler introspectIdToken -");

        try {
            //Only a token with a valid signature is active
            if (!oidcAuthenticationHandler.validateIdTokenSignature(idToken)) {
                jsonResponse.put("active", false);
            } else {
                jsonResponse.put("active", true);
                SignedJWT signedJWT = (SignedJWT) JWTParser.parse(idToken);
                Map<String, Object> json = signedJWT.getPayload().toJSONObject();

                if (!StringUtils.isBlank((String) json.get("sub"))) {
                    jsonResponse.put("username", json.get("sub"));
                }
                jsonResponse.put("exp", json.get("exp"));
                jsonResponse.put("client_id", json.get("aud"));
                jsonResponse.put("scope", json.get("scopes"));

            }
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (java.text.ParseException e) {
            throw new RuntimeException(e);
        }
        return jsonResponse;
    }

    /**
     * Reads the Authorization header, removes "Bearer " and trims, then returns the stored session
     * row for that token. Any failure, including a missing header, collapses into one "Invalid
     * Authorization." SystemException, and the more specific message is only logged.
     */
    public OidcClientSessionToken authorizeRequestWithAccessToken(HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("authorizeRequestWithAccessToken");
            String authorizationHeader = httpRequest.getHeader("Authorization");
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
     * Takes the client id and secret from a Basic header, decoded from Base64 and split on ":", or
     * else from the client_id and client_secret parameters. The customer comes from the branding
     * matched to the request URL, or is null when none matches, and the client is looked up with
     * fallback. Every failure surfaces as the same "Invalid Authorization." exception.
     */
    public OidcClientDetails authorizeRequestWithClientIDSecret(HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("authorizeRequestWithClientIDSecret");
            String authorizationHeader = httpRequest.getHeader("Authorization");
            String clientId;
            String clientSecret = "";

            if (StringUtils.isNotBlank(authorizationHeader)) {
                String clientIDSecret = authorizationHeader.replace("Basic ", "");
                clientIDSecret = new String(Base64.decodeBase64(clientIDSecret));
                String[] clientIDSecretArray = clientIDSecret.split(":");
                clientId = clientIDSecretArray[0];
                if (!"PASSWORD_VAULT_SSO_EXTENSION_APP".equals(clientId)) {
                    clientSecret = clientIDSecretArray[1];
                }
            } else {
                clientId = httpRequest.getParameter("client_id");
                clientSecret = httpRequest.getParameter("client_secret");
            }

            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(httpRequest.getRequestURL().toString());
            Long customerId = customerPagesRebrandingPreferences == null ? null : customerPagesRebrandingPreferences.getCustomerId();
            OidcClientDetails client = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerId, clientId);

            if (client == null) {
                LOGGER.debug("Invalid Client ID");
                throw new SystemException("No Client ID Configured", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            }

            if (!"PASSWORD_VAULT_SSO_EXTENSION_APP".equals(clientId) && !client.getClientSecret().equals(clientSecret)) {
                LOGGER.debug("Invalid Client Secret");
                throw new SystemException("Incorrect Client Secret", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            }
            return client;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Invalid Authorization.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    // UTILITY METHODS
    private GenerateOtpRequest getGenerateOtpRequest(Long customerId, String email, String phone, AuthenticationType authenticationType) {
        // Sets the email for EMAIL or the phone for SMS, with a matching transaction name. Other
        // types leave the user without contact data. The transaction identifier defaults to
        // "OAUTH" when unset.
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
     * Copies every key of the cached broker JSON into the response as a string. A SOURCE_IDP key,
     * in any case, is renamed to sendSourceIdp when that is set. For example,
     * {"SOURCE_IDP":"corp","dept":"ops"} with sendSourceIdp "idp" adds idp=corp and dept=ops. Text
     * that is not a JSON object raises BusinessException.
     */
    public void setResponseAttributeInOauthResponse(JSONObject oAuthResponse, String responseAttrString) {
        try {
            JSONObject responseAttributes = new JSONObject(responseAttrString);
            Iterator<String> it = responseAttributes.keys();
            while (it.hasNext()) {
                String key = it.next();
                String values = responseAttributes.getString(key);
                if (StringUtils.equalsIgnoreCase(key, "SOURCE_IDP") && StringUtils.isNotBlank(sendSourceIdp)) {
                    key = sendSourceIdp;
                }
                oAuthResponse.put(key, values);
            }
        } catch (JSONException e) {
            LOGGER.debug("Response Attributes are not in JSON format. {}", responseAttrString);
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(Messages.getMessage("invalid.oauth.client.request"), BusinessErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    //Standard Response
    public ResponseEntity<String> getResponse(HttpStatus responseCode, AdminAPIStatus status, String message) throws JsonProcessingException {
        // Body carries only the status and a message.
        String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, message));
        return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
    }

    //Standard OAUTH Response
    public ResponseEntity<String> getResponse(HttpStatus responseCode, String error, String errorDescription, AdminAPIStatus status, String message) throws JsonProcessingException {
        // Body carries an OAuth error code and description alongside the status and message.
        String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, message, error, errorDescription));
        return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
    }

    //Standard OAUTH Response
    public ResponseEntity<String> getResponse(HttpStatus responseCode, AdminAPIStatus status, String error, String errorDescription) throws JsonProcessingException {
        // Same body shape as the previous overload, but the error code also serves as the message.
        String responseString = OBJECT_MAPPER.writeValueAsString(new UserAPIResponse(status, error, error, errorDescription));
        return ResponseEntity.status(responseCode).contentType(MediaType.APPLICATION_JSON).body(responseString);
    }

    /**
     * Sets the audit actor for the token's user. A local user with an id gets the role from
     * userRolesHandler and a "First Last" display name. Anyone else gets the end-user role, with
     * the user id as name. Errors are logged, and SetSSOAudit then continues without an actor.
     */
    private void setActor(Long customerId, OidcClientSessionToken oidcClientSessionToken) {
        try {
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, oidcClientSessionToken.getExternalEndUserId(), false);
            String userRole = Role.END_USER.getRole();
            if (endUser != null && endUser.getUserId() != null) {
                userRole = userRolesHandler.getUserRoleByUserId(customerId, endUser.getUserId()).getRole();
                AuditManager.getStore().setActor(oidcClientSessionToken.getExternalEndUserId(), userRole, "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                AuditManager.getStore().setActor(oidcClientSessionToken.getExternalEndUserId(), userRole, oidcClientSessionToken.getExternalEndUserId());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Renders the token request as one line for the audit entry, for example
     * TokenRequest{grantType='refresh_token', clientId='app1', redirectUri='', code='',
     * refreshToken='…', scope=''}. Fields that do not apply are empty strings, except clientId,
     * which prints as null when absent.
     */
    private static String oAuthRequestToString(TokenRequest request) {
        String grantType = request.getAuthorizationGrant().getType().toString();
        String clientId = null;
        if (request.getClientAuthentication() != null) {
            clientId = request.getClientAuthentication().getClientID().toString();
        } else if (request.getClientID() != null) {
            clientId = request.getClientID().getValue();
        }
        String scopes = request.getScope() != null ? request.getScope().toString() : "";

        String code = "";
        String redirectUri = "";
        if (request.getAuthorizationGrant() instanceof AuthorizationCodeGrant grant) {
            code = grant.getAuthorizationCode().getValue();
            redirectUri = grant.getRedirectionURI().toString();
        }
        String refreshToken = request.getAuthorizationGrant() instanceof RefreshTokenGrant grant ? grant.getRefreshToken().getValue() : "";
        return "TokenRequest{grantType='" + grantType +
                "', clientId='" + clientId +
                "', redirectUri='" + redirectUri +
                "', code='" + code +
                "', refreshToken='" + refreshToken +
                "', scope='" + scopes + "'}";
    }


}
