/*
 * Turns an already authenticated Shiro session into the redirect URL that finishes an OAuth or
 * OIDC authorize request. generateToken reads the pending request state from the session and the
 * stored client session token, mints an authorization code and then builds one of three redirects:
 * an interaction_required error for prompt=none, a code-flow redirect, or an implicit-flow
 * redirect carrying an access token and a signed ID token. The code and implicit paths persist a
 * new OidcClientSessionToken, and the implicit path also records the app in the authn session
 * registry and writes SSO audit entries. denyRequest clears the user identity from the session and
 * redirects with an error, and getOAuthSessionToken lazily creates a per-HTTP-session token.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.oauth2.sdk.GrantType;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class AuthorizeEndpointHandler {

    private static final Logger LOGGER = LogManager.getLogger(AuthorizeEndpointHandler.class);

    /**
     * Central collaborator: it resolves stored client session tokens and client details, generates
     * random codes, builds and signs ID tokens, and persists the new token row.
     */
    @Getter
    @Setter
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    @Getter
    @Setter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Getter
    @Setter
    private AuditOperationsHandler auditOperationsHandler;
    @Getter
    @Setter
    private CorrelationIdHandler correlationIdHandler;
    @Getter
    @Setter
    @Autowired
    private EndUserHandler userHandler;
    @Getter
    @Setter
    @Autowired
    private UserRolesHandler userRolesHandler;
    @Getter
    @Setter
    @Autowired
    private MfaContextCaptureHandler mfaContextCaptureHandler;

    @Getter
    @Setter
    @Autowired
    private OAuthProviderHandler oauthProviderHandler;

    /**
     * The rollback rule covers the insertTokens write: a SystemException or BusinessException
     * thrown anywhere in the body undoes it. Requires the session attributes token_key_openid,
     * oidc_login_scopes, customerId and friends to have been stored earlier in the login flow.
     * Returns the client redirect URL, or null when ID token signing fails.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public String generateToken(Map<String, String[]> params, HttpServletRequest req, AuthnSessionContext authnSessionContext) {
        try {
            // These attributes carry the original authorize request; the token key is the lookup
            // key for the pending client session token holding client id, redirect URI, state,
            // nonce and response type.
            Session session = SecurityUtils.getSubject().getSession();
            String tokenKey_OIDC = (String) session.getAttribute("token_key_openid");
            String scopes = (String) session.getAttribute("oidc_login_scopes");
            OAuthCodeChallenge oAuthCodeChallenge = (OAuthCodeChallenge) session.getAttribute("auth_code_challenge_method");
            OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getOidcClientSessionTokenByTokenKey(tokenKey_OIDC);
            String clientID = oidcClientSessionToken.getClientId();
            // The context's customer id wins; if the context is null or has no customer id, the
            // session attribute is used, and a non-Long attribute yields null. For example, a
            // context with customer 7 gives 7 even if the session holds 9.
            Long customerId = Optional.ofNullable(authnSessionContext).map(AuthnSessionContext::getCustomerId).orElseGet(() -> {
                Object attr = session.getAttribute("customerId");
                return (attr instanceof Long l) ? l : null;
            });
            // With no customer from either source the client lookup below cannot be scoped, so the
            // request is rejected as invalid.
            if (customerId == null) {
                throw new BusinessException(BusinessErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
            }
            OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientByClientId(customerId, clientID);
            // Treated as hours: the redirect multiplies it by 3600 for expires_in, so a value of 2
            // becomes 7200 seconds.
            long accessTokenExpiry = oidcClientDetails.getAccessTokenExpiry();
            String redirectUri = oidcClientSessionToken.getRedirectUri();
            String state = oidcClientSessionToken.getState();
            String nonce = oidcClientSessionToken.getNonce();
            String responseCode = oidcClientSessionToken.getResponseType();
            String prompt = (String) session.getAttribute("prompt");

            LOGGER.debug("ClientID in AuthorizeEndpointHandler is : {}", clientID);
            // The new token and the application lookup use custId taken straight from the session,
            // not the customerId resolved above; userId is only logged.
            Long userId = (Long) session.getAttribute("endUserId");
            Long custId = (Long) session.getAttribute("customerId");
            String username = (String) session.getAttribute("sessionUsername");

            LOGGER.debug("Userid in AuthorizeEndPointService : {}", userId);
            // The returned code becomes the key under which MFA context, the PKCE challenge and
            // the correlation id are stored, so it must be generated before those calls.
            String authCode = oidcAuthenticationHandler.getRandomSecureCode(40);
            mfaContextCaptureHandler.captureAndStoreByAuthCodeSafely(authCode, Utility.resolveSessionIdsSafely(req));
            // PKCE data is registered only when a non-blank code challenge came with the request,
            // so the later token exchange can check the verifier against this code.
            if (oAuthCodeChallenge != null && StringUtils.isNotBlank(oAuthCodeChallenge.getCodeChallenge())) {
                OidcClientSessionTokenRegistry.addCodeChallengeAndMethodByCode(authCode, oAuthCodeChallenge);
                CorrelationIdRegistry.setCorrealtionIdforActivesession(authCode, String.valueOf(correlationIdHandler.getCorrelationId(req)));
            }

            // The authorization code is valid for 300000 ms, i.e. five minutes from the issue time
            // recorded as iat.
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            long expTimestamp = currentTimestamp + 300000L;
            Date expDate = new Date(expTimestamp);
            Date iatDate = new Date(currentTimestamp);

            // Built for every outcome, but only the code and implicit branches call insertTokens;
            // the prompt=none branch returns without saving it.
            OidcClientSessionToken sToken = new OidcClientSessionToken();

            sToken.setCustomerId(custId);
            sToken.setExternalEndUserId(username);
            sToken.setClientId(clientID);
            sToken.setAuthCode(authCode);
            sToken.setIssTimestamp(new Timestamp(iatDate.getTime()));
            sToken.setExpTimestamp(new Timestamp(expDate.getTime()));
            sToken.setNonce(nonce);
            sToken.setResponseType(responseCode);
            sToken.setTokenKey(tokenKey_OIDC);
            sToken.setScopes(scopes);
            // Runs before any branch, so the broker context gets the username even when
            // prompt=none returns an error.
            updateBrokerContext(req, sToken);

            StringBuilder builder = new StringBuilder();

            // The stored redirect URI is URL-encoded and is decoded before use, while the check
            // for an existing query uses the raw stored value.
            builder.append(URLDecoder.decode(redirectUri, StandardCharsets.UTF_8));
            // State is re-encoded so it survives as a query parameter; blank state is left
            // unchanged.
            if (StringUtils.isNotBlank(state))
                state = URLEncoder.encode(state, StandardCharsets.UTF_8);
            String queryAppendCharacter = "?";
            if (redirectUri.contains("?")) {
                queryAppendCharacter = "&";
            }
            // prompt=none means the client asked for no user interaction, so an error redirect is
            // returned and no code is delivered or persisted.
            if (StringUtils.equals(prompt, "none")) {
                builder.append(queryAppendCharacter)
                        .append("&state=").append(state)
                        .append("&error=interaction_required")
                        .append("&error_description=")
                        .append(Messages.getMessage("error.oauth.prompt.none"));
                return builder.toString();
            } else if (!responseCode.contains("token")) { //For code flow
                builder.append(queryAppendCharacter)
                        .append("code=").append(authCode);
                if (StringUtils.isNotBlank(state)) {
                    builder.append("&state=").append(state);
                }
                // Records the authentication time for this token before persisting it, so later
                // token requests can use it as auth_time.
                OidcClientSessionTokenRegistry.issueNewAuthTime(sToken);
                oidcAuthenticationHandler.insertTokens(sToken);
                return builder.toString();
            } else { //For implicit flow
                // The implicit flow hands the access token to the browser directly, using the same
                // generator as the authorization code.
                String accessToken = oidcAuthenticationHandler.getRandomSecureCode(40);
                sToken.setAccessToken(accessToken);
                builder.append(queryAppendCharacter)
                        .append("token_type=Bearer")
                        .append("&expires_in=").append(accessTokenExpiry * 3600)
                        .append("&scope=").append(scopes);
                if (StringUtils.isNotBlank(state)) builder.append("&state=").append(state);

                OAuth2Request oauthRequest = new OAuth2Request();
                // Scopes are split on single spaces, e.g. "openid profile" becomes {openid,
                // profile}.
                Set<String> scopesSet = new HashSet<>(Arrays.asList(scopes.split(" ")));
                oauthRequest.setScopes(scopesSet);
                oauthRequest.setRedirectUri(redirectUri);
                oauthRequest.setNonce(nonce);
                oauthRequest.setClientId(clientID);
                oauthRequest.setSubject(oidcClientDetails.getSubject());

                // Registers the client application as a logged-in app in the authn session keyed
                // by its UUID and pushes the context to the registry; this branch therefore needs
                // a non-null authnSessionContext.
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setRequest(oauthRequest.toString());
                IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getAppByOIDCClientID(custId, oauthRequest.getClientId());
                LoggedInApps loggedInApps = new LoggedInApps(idpCustomerApplications.getUuid(), loggedInAppRequest, BrokerRequestType.OAUTH.toString());
                authnSessionContext.getLoggedInApps().put(idpCustomerApplications.getUuid(), loggedInApps);
                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionContext.getSessionToken(), authnSessionContext);
                // The returned auth time is passed into ID token generation below.
                Long authTime = OidcClientSessionTokenRegistry.issueNewAuthTime(sToken);

                Map<String, String[]> idTokenExtraClaims = new HashMap<>();
                // Fills extra ID token claims with amr values for the implicit grant before the
                // claims set is built.
                oauthProviderHandler.addAmrClaimValues(idTokenExtraClaims, GrantType.IMPLICIT.toString(), accessToken, authCode);
                JWTClaimsSet jwtClaims = oidcAuthenticationHandler.generateIDTokenOpenIDConnect(custId, username, accessToken, oauthRequest, idTokenExtraClaims, authTime);
                // Signing uses the client's configured algorithm and its client secret; a
                // JOSEException here jumps to the catch block.
                String idToken = oidcAuthenticationHandler.getSignedJWT(jwtClaims, oidcClientDetails.getAlgo(),
                        oidcClientDetails.getClientSecret(), oauthRequest.getClientId(), custId);

                sToken.setIdToken(idToken);
                builder.append("&id_token=").append(idToken);
                // The access token is appended unless scopes is a single value containing
                // "openid": "openid" yields only id_token, while "openid profile" or "profile" add
                // access_token and expires_in.
                if (scopes.split(" ").length > 1 || !scopes.contains("openid")) {
                    builder.append("&access_token=").append(accessToken)
                            .append("&expires_in=").append(accessTokenExpiry * 3600);
                }
                // The context is re-read from the registry so the response (the token's string
                // form) is attached to the stored logged-in app entry, then written back.
                authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionContext.getSessionToken());
                if (authnSessionContext.getLoggedInApps() != null) {
                    loggedInApps = authnSessionContext.getLoggedInApps().get(idpCustomerApplications.getUuid());
                    if (loggedInApps != null) {
                        loggedInAppRequest = loggedInApps.getLoggedInAppsRequest();
                        loggedInAppRequest.setResponse(sToken.toString());
                        loggedInApps.setLoggedInAppsRequest(loggedInAppRequest);
                        authnSessionContext.getLoggedInApps().replace(idpCustomerApplications.getUuid(), loggedInApps);
                    }
                }

                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionContext.getSessionToken(), authnSessionContext);
                // Audit runs before persistence; failures inside it are logged and swallowed so
                // they cannot stop insertTokens.
                this.setSuccessSSOAudit(authnSessionContext, oidcClientDetails, oauthRequest, sToken);
                oidcAuthenticationHandler.insertTokens(sToken);
                return builder.toString();
            }
        } catch (JOSEException e) {
            LOGGER.error("Error while generating Authorization token{}", e.getMessage());
            auditOperationsHandler.logSSOAppLoginStatus(authnSessionContext.getAuthnInfo().getCustomerId(), req.getSession().getId(), authnSessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), authnSessionContext.getApplicationName(), "OAUTH", "FAILED", Messages.getMessage("Error while generating Authorization token"));
            this.setFailureSSOAudit(authnSessionContext);
            return null;
        }
    }

    /**
     * Sets actor, target and SSO audit details for a successful OAuth login into the audit store.
     */
    private void setSuccessSSOAudit(AuthnSessionContext authnSessionContext, OidcClientDetails oidcClientDetails,
                                    OAuth2Request oauthRequest, OidcClientSessionToken sToken) {
        try {
            // Looks up the end user by primary email within the client's customer; when found with
            // an id, the role comes from the user roles handler, otherwise from the session's end
            // user.
            EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientDetails.getCustomerId(),
                    authnSessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), false);

            if (endUser != null && endUser.getUserId() != null) {
                AuditManager.getStore().setActor(endUser.getUsername(), this.userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                AuditManager.getStore().setActor(authnSessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), authnSessionContext.getAuthnInfo().getEndUser().getRole(), "%s %s".formatted(authnSessionContext.getAuthnInfo().getEndUser().getFname(), authnSessionContext.getAuthnInfo().getEndUser().getLname()));
            }

            AuditManager.getStore().setActor(authnSessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), authnSessionContext.getAuthnInfo().getEndUser().getRole(), "%s %s".formatted(authnSessionContext.getAuthnInfo().getEndUser().getFname(), authnSessionContext.getAuthnInfo().getEndUser().getLname()));
            AuditManager.getStore().setTarget(oidcClientDetails.getClientId(), BrokerRequestType.OAUTH.toString(), oidcClientDetails.getClientName());
            AuditManager.getStore().setSSOAudit(BrokerRequestType.OAUTH.toString(), Boolean.FALSE, AuditStatus.SUCCESS, "Successfully logged into Oauth application: %s".formatted(oidcClientDetails.getClientName()), oauthRequest.toString(), sToken.toString(), correlationIdHandler.getCorrelationId()).setCustomerId(oidcClientDetails.getCustomerId()).setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Returns one token per HTTP session: the first call creates and stores it, later calls reuse
     * the stored instance, and the attribute must hold an AuthnSessionToken for the cast to work.
     */
    public AuthnSessionToken getOAuthSessionToken(HttpServletRequest req) {
        Object authnSessionTokenObj = req.getSession().getAttribute("AuthnSessionToken");
        LOGGER.debug(" getAuthnSessionToken masked session id: {}", Util.maskSessionId(req.getSession().getId()));
        AuthnSessionToken sessionToken;
        if (authnSessionTokenObj == null) {
            sessionToken = new AuthnSessionToken(TransactionalUUID.getUUIDAsString());
            req.getSession().setAttribute("AuthnSessionToken", sessionToken);
            LOGGER.debug("getAuthnSessionToken token was null so created a new token - masked session id: {}, token: {}", Util.maskSessionId(req.getSession().getId()), sessionToken);
        } else {
            sessionToken = (AuthnSessionToken) authnSessionTokenObj;
            LOGGER.debug("getAuthnSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}", Util.maskSessionId(req.getSession().getId()), sessionToken);
        }
        return sessionToken;
    }

    /**
     * Copies the token's external end-user id into the broker session context only when such a
     * context exists and has no logged-in username yet, so the first username set is kept.
     */
    private void updateBrokerContext(HttpServletRequest request, OidcClientSessionToken sToken) {
        IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
        if (context == null) {
            LOGGER.info("Broker Session Context does not exist");
            return;
        }
        LOGGER.info("Broker Session Context exists. Updating with username if needed.");
        if (!StringUtils.isBlank(context.getLoggedInUsername())) {
            LOGGER.info("Context already has loggedInUsername set. Not updating it now...");
            return;
        }
        LOGGER.info("Updating Broker Session Context with loggedInUsername :: {}", sToken.getExternalEndUserId());
        context.setLoggedInUsername(sToken.getExternalEndUserId());
        IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
    }

    /**
     * Handles a user refusing consent: it removes the identity attributes that generateToken
     * reads, leaving token_key_openid in place, and returns the client's redirect URI with an
     * error.
     */
    public String denyRequest() {
        Session session = SecurityUtils.getSubject().getSession();
        String tokenKey_OIDC = (String) session.getAttribute("token_key_openid");
        OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler.getOidcClientSessionTokenByTokenKey(tokenKey_OIDC);

        session.removeAttribute("customerId");
        session.removeAttribute("endUserId");
        session.removeAttribute("user");
        session.removeAttribute("sessionUsername");
        session.removeAttribute("sessionFirstname");
        session.removeAttribute("sessionLastname");
        session.removeAttribute("session_role");
        session.removeAttribute("session_role_type");

        String s = URLDecoder.decode(oidcClientSessionToken.getRedirectUri(), StandardCharsets.UTF_8);
        // Keeps an existing query, e.g. "cb?x=1" becomes "cb?x=1&error=Permission_Denied", while
        // "cb" becomes "cb?error=Permission_Denied".
        s += (s.contains("?") ? "&" : "?") + "error=Permission_Denied";

        LOGGER.debug("Redirect URL is : {}", s);
        return s;
    }


    /**
     * Writes a FAILED SSO audit using the session's end user as actor and the application name as
     * target; with a null context the pending audit is cancelled instead.
     */
    public void setFailureSSOAudit(AuthnSessionContext authnSessionContext) {
        try {
            if (authnSessionContext == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            AuditManager.getStore().setActor(authnSessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), authnSessionContext.getAuthnInfo().getEndUser().getRole(), "%s %s".formatted(authnSessionContext.getAuthnInfo().getEndUser().getFname(), authnSessionContext.getAuthnInfo().getEndUser().getLname()));

            AuditManager.getStore().setTarget(authnSessionContext.getApplicationName(), BrokerRequestType.OAUTH.toString(), authnSessionContext.getApplicationName());

            AuditManager.getStore().setSSOAudit(BrokerRequestType.OAUTH.toString(), Boolean.FALSE, AuditStatus.FAILED, "Failed to log into Oauth application: %s".formatted(authnSessionContext.getApplicationName()), null, null, correlationIdHandler.getCorrelationId()).setCustomerId(authnSessionContext.getCustomerId()).setIsFailure(true);
        } catch (Error e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
