/*
 * Processes OpenID Connect authorization and logout requests as a web action and returns result
 * names such as "error", "verify_oidc", "redirect", "authenticate" or an MFA flow result.
 * getOpenIdRequest looks up the client for the branded customer in the session and checks the
 * redirect URI, request parameters, prompt and max_age. It then picks a token key, records the
 * request in HTTP session attributes and in the handler's client-session registry, and either
 * completes SSO for an authenticated subject or prepares login with external identity providers.
 * oidcLogout resolves the customer and checks the post-logout URI against registered values. It
 * ends the local session, then either chains logout to other service providers or sends a SAML or
 * CAS logout to the external IdP. The remaining methods verify ID tokens against the OIDC public
 * key and split ";"-separated URI lists, and the class-level Lombok accessors expose every field
 * to the view layer.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdPLoggedInSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLUtils;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.nimbusds.jwt.proc.BadJWTException;
import com.nimbusds.jwt.proc.DefaultJWTClaimsVerifier;
import com.nimbusds.oauth2.sdk.OAuth2Error;

import java.net.URI;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.session.Session;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.xmlsec.signature.support.SignatureConstants;

/**
 * Handles OpenID Connect authorization and logout requests from OIDC client applications.
 */
@Setter
@Getter
public class IdpOpenIDLoginAction extends BaseLoginAction {

    private static final Logger LOGGER = LogManager.getLogger(IdpOpenIDLoginAction.class.getName());

    /**
     * Injected collaborator, held for the action's lifetime; not read by any method here.
     */
    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

    /**
     * Builds the OAuth2Request on the IdP session token, for both the SSO-with-MFA path and the
     * login path.
     */
    private IdpSessionContextHandler idpSessionCtxHandler;

    /**
     * Main data source for client lookups, token keys, the client-session registry, random codes
     * and the OIDC public key.
     */
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    /**
     * Branding read from the session at the start of getOpenIdRequest; its customer id scopes the
     * client lookup and the response_mode warning.
     */
    private CustomerPagesRebrandingPreferences customerRebranding;

    private AuthenticationHandler authenticationHandler;

    /**
     * Supplies the per-client IdP policy and runs the second-factor check when an existing session
     * must step up.
     */
    private IdpPolicyHandler idpPolicyHandler;

    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    /**
     * End user for the request. It is filled from the session, the account-selection attribute,
     * the request parameter or impersonation, and it decides between "redirect" and
     * "authenticate".
     */
    private String username;

    private String acsUrl;

    /**
     * Client id of the current authorization request, copied from the request parameter and used
     * for the IdP policy lookup.
     */
    private String client_id;

    /**
     * OAuth state parameter, echoed back on error redirects and post-logout redirects;
     * getOpenIdSSCRequest fills it with a random code.
     */
    private String state;

    private String code;

    private String nonce;

    /**
     * Set only by getOpenIdSSCRequest, together with responseType, nonce, redirectUri and scope,
     * so that the "redirect" result can read them through the generated getters.
     */
    private String clientID;

    private String redirectUri;

    private String responseType;

    private String scope;

    private String prompt;

    /**
     * Defaults to FALSE and is only reachable through the generated accessors.
     */
    private Boolean isFraudPreventionEnabled = FALSE;

    /**
     * Customer scope for lookups: taken from branding in getOpenIdRequest, and from the session or
     * the request host in oidcLogout.
     */
    private Long customerId;

    private String useragent;


    /**
     * Returns null: this action builds no Shiro authentication token itself.
     */
    @Override
    public AuthenticationToken getToken() {
        return null;
    }

    @Override
    public TransientUserLogin getTransientUserLogin() {
        return null;
    }

    @Override
    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    @Override
    public List<ExternalIdpConfiguration> getExternalIdpConfigurationList() {
        return this.externalIdpConfigurationList;
    }

    /**
     * Handles the OIDC authorize request; the result name picks the next view, and many failures
     * also send an OAuth error redirect before returning "error".
     */
    public String getOpenIdRequest() {
        LOGGER.debug("GET OpenID REQUEST FROM OpenID App:");
        // Local copy used only for the client lookup; the field client_id is set from the
        // parameter later, once validation has passed.
        String client_id = getHttpServletRequest().getParameter("client_id");
        boolean forceAuthn = FALSE;

        // Branding must already be in the session, because its customer id is read here before any
        // check.
        customerRebranding = getBrandingFromSession();
        // A null result means no client exists for this customer and client_id; that case is
        // handled by the final else branch with invalid_client.
        OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsWithClientFallback(customerRebranding.getCustomerId(), client_id);
        redirectUri = getHttpServletRequest().getParameter("redirect_uri");
        state = getHttpServletRequest().getParameter("state");

        if (oidcClientDetails != null) {
            try {
                // invalid open id request checking redirect uri
                if (!StringUtils.equals(redirectUri, oidcClientDetails.getRedirectUri())) {
                    List<String> callbackUrls = Arrays.stream(StringUtils.split(oidcClientDetails.getRedirectUri(), ";"))
                            .map(String::trim)
                            .collect(Collectors.toList());
                    if (callbackUrls.isEmpty() || !callbackUrls.contains(redirectUri)) {
                        addActionError(Messages.getMessage(OAuth2Error.INVALID_REQUEST.getCode()));
                        return "error";
                    }
                }
                // invalid open id as client id missing
                String clientID = getHttpServletRequest().getParameter("client_id");
                // A blank client_id also returns the error view without a redirect.
                if (isBlank(clientID)) {
                    addActionError(Messages.getMessage("invalid.openid.client.id.missing"));
                    return "error";
                }
                nonce = getHttpServletRequest().getParameter("nonce");
                state = getHttpServletRequest().getParameter("state");

                // A "request" parameter is rejected with an invalid_request redirect that carries
                // state, if present.
                String unsupportedRequestParam = getHttpServletRequest().getParameter("request");
                if (isNotBlank(unsupportedRequestParam)) {
                    String unsupportedRequestParamErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.INVALID_REQUEST.getCode(), OAuth2Error.INVALID_REQUEST.getDescription(), state);
                    getHttpServletResponse().sendRedirect(unsupportedRequestParamErrorRedirectUrl);
                    addActionError(Messages.getMessage("invalid.openid.unsupported.request.param"));
                    return "error";
                }

                String forceAuthnParam = getHttpServletRequest().getParameter("force_authn");
                // Authentication is forced when the client is configured for it or force_authn
                // parses as true; Boolean.parseBoolean accepts "TRUE" in any case, and "yes"
                // counts as false.
                forceAuthn = oidcClientDetails.getForceAuthn() || Boolean.parseBoolean(forceAuthnParam);

                String prompt = getHttpServletRequest().getParameter("prompt");
                // prompt is only considered when authentication is not already forced. "login"
                // forces it, "none" without an authenticated subject fails with a redirect, and
                // "consent" or null leaves forceAuthn unchanged.
                if (isNotBlank(prompt) && BooleanUtils.isFalse(forceAuthn)) {
                    String promptResult = promptUserForOidcAuthorizationFlow(prompt);
                    if (StringUtils.equals(promptResult, "login")) {
                        forceAuthn = TRUE;
                    } else if (StringUtils.equals(promptResult, "none") && !SecurityUtils.getSubject().isAuthenticated()) {
                        // prompt = NONE and no user associated with application session
                        String promptNoneErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.INVALID_REQUEST.getCode(), OAuth2Error.INVALID_REQUEST.getDescription(), state);
                        getHttpServletResponse().sendRedirect(promptNoneErrorRedirectUrl);
                        addActionError(Messages.getMessage("invalid.openid.unauthenticated.prompt.none"));
                        return "error";
                    }
                }

                final String scopes = getHttpServletRequest().getParameter("scope");
                // Scope problems are logged only; the request continues with whatever scopes were
                // sent, and they are stored below.
                if (isBlank(scopes)) {
                    LOGGER.error("No scope values found in OAuth request for customer: {}", customerId);
                } else if (OauthUtility.checkScopes(scopes, false)) {
                    LOGGER.error("Invalid scope values: {} found in OAuth request for customer: {}", scopes, customerId);
                }

                String responseCode = getHttpServletRequest().getParameter("response_type");
                // A missing response_type, or one for which checkResponseType returns true, ends
                // with an unsupported_response_type redirect.
                if (isBlank(responseCode)) {
                    String unsupportedResponseTypeErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.UNSUPPORTED_RESPONSE_TYPE.getCode(), OAuth2Error.UNSUPPORTED_RESPONSE_TYPE.getDescription(), state);
                    getHttpServletResponse().sendRedirect(unsupportedResponseTypeErrorRedirectUrl);
                    addActionError(Messages.getMessage("error.oauth.missing.response.type"));
                    return "error";
                } else if (OauthUtility.checkResponseType(responseCode, false)) {
                    String unsupportedResponseTypeErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.UNSUPPORTED_RESPONSE_TYPE.getCode(), OAuth2Error.UNSUPPORTED_RESPONSE_TYPE.getDescription(), state);
                    getHttpServletResponse().sendRedirect(unsupportedResponseTypeErrorRedirectUrl);
                    addActionError(Messages.getMessage("error.oauth.unsupported.response.type".formatted(responseCode)));
                    return "error";
                }
                String impersonatedUser = getHttpServletRequest().getParameter("impersonatedUser");

                String codeChallenge = getHttpServletRequest().getParameter("code_challenge");


                // max_age is only considered for an already authenticated subject when
                // authentication is not forced. The handler's answer replaces forceAuthn, and a
                // non-numeric value is logged and ignored.
                String maxAge = getHttpServletRequest().getParameter("max_age");
                if (isNotBlank(maxAge) && BooleanUtils.isFalse(forceAuthn) && SecurityUtils.getSubject().isAuthenticated()) {
                    try {
                        LOGGER.debug("IdpOpenIDLoginAction oidc parameter max_age: {}", maxAge);
                        EndUser endUser = userHandler.getEndUserByUsernameEmailPhone(getCurrentCustomerIdFromSession(), getCurrentUsername(), getCurrentUsername(), getCurrentUsername());
                        forceAuthn = oidcAuthenticationHandler.enableAuthenticationAsPerMaxAge(Long.parseLong(maxAge), oidcClientDetails.getClientId(), endUser.getUsername(), endUser.getCustomerId());
                    } catch (NumberFormatException e) {
                        LOGGER.error("Invalid parameter input: max_age");
                    }
                }

                if (!StringUtils.equals(redirectUri, oidcClientDetails.getRedirectUri())) {
                    List<String> callBackUrlsList = Arrays.stream(StringUtils.split(oidcClientDetails.getRedirectUri(), ";"))
                            .map(String::trim)
                            .collect(Collectors.toList());
                    if (!callBackUrlsList.contains(redirectUri)) {
                        final String invalidCallbackUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.INVALID_REQUEST.getCode(), OAuth2Error.INVALID_REQUEST.getDescription(), state);
                        getHttpServletResponse().sendRedirect(invalidCallbackUrl);
                        addActionError(Messages.getMessage("invalid.openid.callback.url"));
                        return "error";
                    }
                }

                // Falls back to the username stored in the session so that the cached token key
                // lookup below has a user.
                if (isBlank(username)) {
                    username = (String) getHttpServletRequest().getSession().getAttribute("sessionUsername");
                }

                // Check for selected user from multi-account selection screen
                // (must do this BEFORE tokenKey lookup)
                String associatedOidcUser = (String) getHttpServletRequest().getSession().getAttribute("ASSOCIATED_OIDC_USER");
                if (isNotBlank(associatedOidcUser)) {
                    username = associatedOidcUser;
                    LOGGER.debug("OAuth: Using selected user from session for tokenKey lookup: {}", username);

                    // Store selected user as sessionUsername so authentication flow can use it
                    getHttpServletRequest().getSession().setAttribute("sessionUsername", username);

                    getHttpServletRequest().getSession().removeAttribute("ASSOCIATED_OIDC_USER");
                }

                // The token key from the previous request in this session is passed to the handler
                // as a hint for reuse.
                final String openIdTokenId = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
                String tokenKey;
                // Without forcing, the handler may return a cached key for this client, customer
                // and user. Forcing always creates a fresh 10-character code, so no earlier login
                // is reused.
                if (BooleanUtils.isFalse(forceAuthn)) {
                    tokenKey = oidcAuthenticationHandler.getTokenKeyIfCached(oidcClientDetails.getClientId(), oidcClientDetails.getCustomerId(), username, openIdTokenId);
                } else {
                    tokenKey = oidcAuthenticationHandler.getRandomSecureCode(10);
                }
                // Key, scopes and the force flag go into the HTTP session for the later steps of
                // the flow.
                getHttpServletRequest().getSession().setAttribute("token_key_openid", tokenKey);
                getHttpServletRequest().getSession().setAttribute("oidc_login_scopes", scopes);
                getHttpServletRequest().getSession().setAttribute("oidc_force_authn", forceAuthn);

                // update session for PKCE flow
                if (isNotBlank(codeChallenge)) {
                    String codeChallengeMethod = getHttpServletRequest().getParameter("code_challenge_method");
                    getHttpServletRequest().getSession().setAttribute("auth_code_challenge_method", new OAuthCodeChallenge(codeChallenge, codeChallengeMethod, 0L));
                }

                // Records the application request under tokenKey; the handler's registry is later
                // searched by this key.
                OidcClientSessionToken sToken = new OidcClientSessionToken(); // add session token to record the application session
                sToken.setClientId(clientID);
                sToken.setRedirectUri(redirectUri);
                sToken.setResponseType(responseCode);
                sToken.setTokenKey(tokenKey);
                sToken.setScopes(scopes);
                sToken.setState(state);
                sToken.setNonce(nonce);

                // username is replaced here by the request parameter, so the session-derived value
                // above only served the token key lookup. The account selection, and then
                // impersonation, take precedence over the parameter.
                username = getHttpServletRequest().getParameter("username");
                if (StringUtils.isBlank(username) && StringUtils.isNotBlank(associatedOidcUser)) {
                    username = associatedOidcUser;
                }

                if (SecurityHelper.isImpersonationDashboardFlow()) {
                    username = impersonatedUser;
                }

                this.client_id = clientID;
                customerId = getBrandingFromSession().getCustomerId();
                Boolean spnegoEnabled = BooleanUtils.toBoolean(customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_SPNEGO_LOGIN.name()));
                LOGGER.info("SPNEGO ENABLED: {}", spnegoEnabled);
                // Only on on-premise builds with a container-authenticated remote user. The
                // lowercased remote user, or an impersonated or selected user in its place, is
                // logged in when the customer enables SPNEGO. The SSO validation flow marker is
                // set either way.
                if (Boolean.TRUE.equals(getIsOnPremiseBuild()) && isNotBlank(getHttpServletRequest().getRemoteUser())) {
                    LOGGER.info("On-Premise Build. Can check for SPNEGO");
                    String currentUsername = getHttpServletRequest().getRemoteUser().toLowerCase();
                    if (SecurityHelper.isImpersonationDashboardFlow() && isNotBlank(impersonatedUser)) {
                        currentUsername = impersonatedUser;
                    } else if (isNotBlank(associatedOidcUser)) {
                        currentUsername = associatedOidcUser;
                    }
                    EndUser endUser = userHandler.getEndUserByUsernameEmailPhone(customerId, currentUsername, currentUsername, currentUsername);
                    LOGGER.info("Current Username: {}", currentUsername);
                    if (spnegoEnabled) {
                        authenticationHandler.loginAppUser(currentUsername, endUser, getHttpServletRequest(), getHttpServletResponse());
                    }
                    Session session = SecurityUtils.getSubject().getSession();
                    session.setAttribute("current_authn_flow", NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());
                }
                // Read before the token is added, so that existingToken tells whether this key was
                // already registered; that decides below whether a login status is logged.
                OidcClientSessionToken existingToken = oidcAuthenticationHandler.getOidcClientSessionTokenByTokenKey(sToken.getTokenKey());
                oidcAuthenticationHandler.addClientSessionTokenToRegistry(sToken);

                // SSO path: the subject is already logged in and no re-authentication is required.
                if (SecurityUtils.getSubject().isAuthenticated() && !forceAuthn) {
                    String currentUsername = (String) SecurityUtils.getSubject().getPrincipal();

                    // Check if MFA is required by IDP policy
                    IdpPolicy idpPolicy = null;
                    boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);

                    // The IdP policy is fetched only when the customer enforces MFA on existing
                    // sessions and user, customer and client are all known. A null policy skips
                    // the MFA step.
                    if (isNotBlank(currentUsername) && customerId != null && isNotBlank(this.client_id) && BooleanUtils.isTrue(isMfaEnforcedForExistingSession)) {
                        idpPolicy = idpPolicyHandler.getIdpPolicyForOpenIdByClientId(customerId, currentUsername, this.client_id);
                    }
                    oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, currentUsername);
                    // If MFA is required by policy, initiate MFA flow
                    if (BooleanUtils.isTrue(isMfaEnforcedForExistingSession) && idpPolicy != null) {
                        IdpSessionToken sessionToken = authenticationHandler.getIdpSessionToken(getHttpServletRequest(), getHttpServletResponse());
                        // Initialize OAuth request for MFA flow
                        idpSessionCtxHandler.initializeOAuthRequest(sessionToken, sToken, forceAuthn);
                        // Get AuthnSessionToken
                        AuthnSessionToken authnSessionToken = Util.getOrCreateAuthnSessionToken(getHttpServletRequest().getSession());
                        String deviceDetails = Utility.getDeviceDetails(getHttpServletRequest());
                        Session session = SecurityUtils.getSubject().getSession();
                        String sessionId = Utility.resolveSessionIdsSafely(getHttpServletRequest());
                        // Trigger checkSecondfactor which will handle all MFA flows
                        String authnFlowResult = idpPolicyHandler.checkSecondfactor(authnSessionToken, deviceDetails, session, sessionId, currentUsername, customerId, idpPolicy);

                        if (isNotBlank(authnFlowResult)) {
                            // MFA flow initiated, redirect to appropriate page
                            LOGGER.debug("MFA flow initiated, returning action: {}", authnFlowResult);
                            session.setAttribute("externalIdpEnforcedMfa", true);
                            return authnFlowResult;
                        } else {
                            // No MFA required, proceed with SSO
                            LOGGER.debug("No additional authentication required, proceeding with SSO");
                        }
                    }
                    // The login status is logged only the first time this token key is seen, so
                    // repeated authorizations in one session log it once.
                    if (null == existingToken) {
                        // if no token, then only add login status
                        authenticationHandler.logApplicationLoginStatus(oidcClientDetails.getCustomerId(),
                                getHttpServletRequest().getSession().getId(), oidcClientDetails.getClientName(),
                                (String) SecurityUtils.getSubject().getPrincipal(), AuthnStatus.SUCCESS.toString(), "OAUTH");
                        getHttpServletRequest().getSession().setAttribute("prompt", null);
                    }
                    // The token key is mapped to the principal again before "verify_oidc", whose
                    // step reads this mapping.
                    oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, (String) SecurityUtils.getSubject().getPrincipal());
                    return "verify_oidc";
                }
                // Login path: the subject is not authenticated, or authentication is forced. The
                // OAuth request is attached to the IdP session token so that it survives the login
                // pages.
                IdpSessionToken sessionToken = authenticationHandler.getIdpSessionToken(getHttpServletRequest(), getHttpServletResponse());
                OAuth2Request oauth2Request = idpSessionCtxHandler.initializeOAuthRequest(sessionToken, sToken, forceAuthn);
                // customerId is refreshed from branding before external IdPs are listed for that
                // customer.
                if (getBrandingFromSession() != null) {
                    customerId = getBrandingFromSession().getCustomerId();
                }
                LOGGER.debug("Initialized oauth2 request {}", oauth2Request);
                listExternalIdPs(oauth2Request, customerId);
            } catch (Throwable e) {
                try {
                    // invalid_request - parsing error
                    String invalidRequestErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.INVALID_REQUEST.getCode(), OAuth2Error.INVALID_REQUEST.getDescription(), state);
                    getHttpServletResponse().sendRedirect(invalidRequestErrorRedirectUrl);
                } catch (Exception ex) {
                    LOGGER.error(ex.getMessage(), ex);
                }
                LOGGER.error(Messages.getMessage("error.openid.get.request"), e);
                setActionErrorMessage(e, "error.openid.get.request");
            }
            String result = null;

            // With no username, a logged-in user is taken as username and the result is
            // "redirect". A non-blank username also gives "redirect", and everything else falls
            // through to "authenticate".
            if (isBlank(username)) {
                if (isNotBlank(getCurrentUsername())) {
                    // if user is logged in, redirect with the current user
                    username = getCurrentUsername();
                    return "redirect";
                }
            } else {
                if (isNotBlank(username)) {
                    return "redirect";
                }
            }
            LOGGER.debug("IdpOpenIDLoginAction getOpenIdRequest :: username is blank, authenticate");
            result = "authenticate";
            // Log warning for non-query response_mode (POST/FORM/etc.)
            final String responseMode = getHttpServletRequest().getParameter("response_mode");
            // A non-query response_mode is logged as a warning; it does not change the result.
            if (isNotBlank(responseMode) && !StringUtils.equals(responseMode, "query") && customerRebranding != null) {
                LOGGER.warn("Customer {} is making OAuth request with non-query response_mode: {} for hostname: {}",
                        customerRebranding.getCustomerId(), responseMode,
                        getHttpServletRequest() != null ? getHttpServletRequest().getServerName() : "unknown");
            }
            return result;
        } else {
            // No client was found, so an invalid_client redirect is attempted; failure to redirect
            // is logged, and the error view is returned either way.
            try {
                String noClientExistErrorRedirectUrl = buildErrorRedirectUrl(redirectUri, OAuth2Error.INVALID_CLIENT.getCode(), OAuth2Error.INVALID_CLIENT.getDescription(), state);
                getHttpServletResponse().sendRedirect(noClientExistErrorRedirectUrl);
            } catch (Exception ex) {
                LOGGER.error(ex.getMessage(), ex);
            }
            addActionError(Messages.getMessage("error.openid.client.exist"));
            LOGGER.debug("IdpOpenIDLoginAction getOpenIdRequest :: OpenID application against requested 'client_id' doesn't exist.");
            return "error";
        }
    }

    /**
     * Prompts user for OIDC authorization flow based on prompt param
     *
     * @param prompt the OIDC prompt parameter
     * @return the matched prompt setting, or null
     */
    public String promptUserForOidcAuthorizationFlow(String prompt) {
        // The prompt is lowercased, so "LOGIN" works like "login". Arrow cases do not fall
        // through. When unauthenticated, "login" and "consent" leave the switch and return null,
        // while "none" is returned regardless of login. Each returned value first stores the
        // current username field under "username" in the session.
        LOGGER.debug("IdpOpenIDLoginAction getOpenIdRequest, OAuth prompt is {}", prompt);
        if (isBlank(prompt)) {
            return null;
        }

        String normalizedPrompt = prompt.toLowerCase();

        boolean isAuthenticated = SecurityUtils.getSubject().isAuthenticated();
        switch (normalizedPrompt) {
            case "login" -> {
                LOGGER.debug("prompt = {}, re-authenticating user.", prompt);
                //return login only if user is already authenticated
                if (isAuthenticated) {
                    getHttpServletRequest().getSession().setAttribute("username", username);
                    return "login";
                }
            }
            case "consent" -> {
                LOGGER.debug("prompt = {}, user is authenticated. User consent for openId scopes.", prompt);
                if (isAuthenticated) {
                    getHttpServletRequest().getSession().setAttribute("username", username);
                    return "consent";
                }
            }
            case "none" -> {
                LOGGER.debug("prompt = {}, no authentication or consent screen.", prompt);
                getHttpServletRequest().getSession().setAttribute("username", username);
                return "none";
            }
            default -> {
            }
        }

        return null;
    }

    /**
     * Helper method to build OAuth 2.0 error redirect URL
     *
     * @param redirectUri      The validated redirect URI
     * @param errorCode        OAuth 2.0 error code (invalid_request, invalid_client, etc.)
     * @param errorDescription Human-readable error description
     * @param state            Optional state parameter to echo back
     * @return The complete error redirect URL
     */
    private String buildErrorRedirectUrl(final String redirectUri, final String errorCode, final String errorDescription, final String state) {
        final StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(redirectUri)
                .append("?error=").append(errorCode)
                .append("&error_description=").append(errorDescription);
        if (isNotBlank(state)) {
            urlBuilder.append("&state=").append(state);
        }
        return urlBuilder.toString();
    }

    /**
     * Returns "success" unconditionally for a fixed result mapping.
     */
    public String redirectToOAuthLogin() {
        LOGGER.trace("redirectToOAuthLogin");
        return "success";
    }

    /**
     * Logout method for open id connect app (SSO and SLO).
     */
    public void oidcLogout() {
        // Logout flow: resolve the customer and check the return URI, end the local session, then
        // chain service-provider logout or external-IdP logout, and finally redirect. Every
        // exception is only logged.
        try {
            String postLogoutRedirectUri = getHttpServletRequest().getParameter("post_logout_redirect_uri");
            // The id_token_hint value is read but not used.
            getHttpServletRequest().getParameter("id_token_hint");
            state = getHttpServletRequest().getParameter("state");
            String clientId = getHttpServletRequest().getParameter("client_id");
            final HttpServletRequest request = getHttpServletRequest();
            final HttpServletResponse response = getHttpServletResponse();
            final IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
            String nameId = "";
            String sessionIndex = "";
            String returnUrl = "";
            IdpAppLogoutManager logoutManager = null;
            LOGGER.debug("post_logout_redirect_uri: {}", postLogoutRedirectUri);
            // The customer comes from the session when present. Otherwise the request host is
            // turned into a company name, and that company's branding supplies the customer id.
            if (getCurrentCustomerIdFromSession() != null) {
                this.customerId = getCurrentCustomerIdFromSession();
            } else {
                if (isNotBlank(request.getRequestURL())) {
                    URI uri = new URI(request.getRequestURL().toString());
                    String host = uri.getHost();
                    String companyName = Util.getCompanyNameFromURIHost(host);
                    CustomerPagesRebrandingPreferences rebrandingPreferences = customerRebrandingPreferencesHandler.getCustomerRebrandingPreferencesByCompanyName(companyName);
                    if (rebrandingPreferences != null) {
                        this.customerId = rebrandingPreferences.getCustomerId();
                    }
                }
            }
            // The client is only looked up when client_id is sent; a null client leaves the client
            // name null in the logout status logs.
            OidcClientDetails client = clientId != null ? oidcAuthenticationHandler.getOidcClientDetailsByClientId(this.customerId, clientId) : null;
            // The URI is kept only if it matches a logout redirect URI of any client of this
            // customer; otherwise it becomes "".
            postLogoutRedirectUri = verifyRedirectURL(this.customerId, postLogoutRedirectUri);
            if (context != null) {
                if (isBlank(postLogoutRedirectUri)) {
                    postLogoutRedirectUri = request.getContextPath() + "/logoutpage";
                } else {
                    if (isNotBlank(state)) {
                        if (postLogoutRedirectUri.contains("?")) {
                            postLogoutRedirectUri = postLogoutRedirectUri + "&state=" + state;
                        } else {
                            postLogoutRedirectUri = postLogoutRedirectUri + "?state=" + state;
                        }
                    }
                }

                // A context without an OAuth request means no OIDC application in this broker
                // session. The logout is logged, the subject is logged out and the user is
                // redirected immediately.
                if (context.getOauth2Request() == null) {
                    authenticationHandler.logApplicationLogoutStatus(this.customerId == null ? context.getCustomerId() : this.customerId, request.getSession().getId(), "SUCCESS", client != null ? client.getClientName() : null);
                    SecurityUtils.getSubject().logout();
                    response.sendRedirect(postLogoutRedirectUri);
                    return;
                }
                // The manager collects the IdP session of the logged-in user and the service
                // providers that still need logout.
                logoutManager = new IdpAppLogoutManager(getCurrentCustomerIdFromSession(), context.getSessionId(), context.getLoggedInUsername());
                logoutManager.setSamlAppsConfigurationHandler((SamlAppsConfigurationHandler) StaticContextHolder.getBean(SamlAppsConfigurationHandler.class));
                nameId = context.getLoggedInUsername();
                returnUrl = context.getReturnURL();
                // Capture session index for SLO
                if (null != context.getSamlResponse()) {
                    sessionIndex = defaultIfBlank(context.getSamlResponse().getSessionIndex(), "");
                }
                authenticationHandler.logApplicationLogoutStatus(getCurrentCustomerIdFromSession(), request.getSession().getId(), "SUCCESS", client != null ? client.getClientName() : null);

                // Always set the return URL, whether or not there's a SAML response
                context.setReturnURL(postLogoutRedirectUri);
                IdentityBrokerHandlerProvider.updateRequestInSession(request, context);

                String identifier = context.getOauth2Request().getClientId();
                IdPLoggedInSession logoutSession = logoutManager.getIdpSession();

                // While service providers remain, the next one is logged out and the method
                // returns, leaving the response to that provider's logout. The saved IdP session
                // is restored and the login session is updated for the next round.
                if (!logoutManager.isEmpty()) {
                    logoutManager.logoutNextSp(request, response, context, identifier);
                    logoutManager.setIdpSession(logoutSession);
                    logoutManager.updateLoginSession(context.getSessionId());
                    authenticationHandler.logApplicationLogoutStatus(context.getCustomerId(), request.getSession().getId(), "SUCCESS", client != null ? client.getClientName() : null);
                    return;
                }
            } else {
                // IF NO SSO is enabled
                LOGGER.info("IdentityBrokerSessionContext context is not found");
                // No broker context: the logout is logged with the session's customerId, the
                // subject is logged out and the MFA context for this session id is evicted.
                // Failures here are treated as no session.
                try {
                    Long customerId = (Long) getHttpServletRequest().getSession().getAttribute("customerId");
                    String sessionId = getHttpServletRequest().getSession().getId();
                    authenticationHandler.logApplicationLogoutStatus(customerId, sessionId, "SUCCESS", client != null ? client.getClientName() : null);
                    SecurityUtils.getSubject().logout();
                    MfaAuthContextRegistry.evict(sessionId);
                } catch (Exception e) {
                    LOGGER.debug("No Session Found");
                }
            }
            // Handle external IDP SSO logout if user authenticated via external IDP
            if (isNotBlank(nameId)) {
                LOGGER.debug("receiveSAMLLogoutRequest NameID:{} ", nameId);
                if (BooleanUtils.isTrue(context.getIsSingleLogoutEnabled())) {
                    ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(getCurrentCustomerIdFromSession(), nameId, FALSE);

                    // For SAML, a logout request is built with the application base URL as issuer
                    // and signed with RSA-SHA256 when the IdP requires signing. POST binding
                    // writes an auto-submit form, and any other binding redirects with the encoded
                    // request.
                    if (idpConfig.getIdpType().equals("SAML")) {
                        String spIssuer = ComponentAccessor.getApplicationProperties().getBaseUrl();

                        LogoutRequest logoutRequestForIdp = SAMLUtils.buildLogoutRequest(spIssuer, idpConfig.getSamlLogoutUrl(), nameId, sessionIndex);

                        if (idpConfig.getSignRequest()) {
                            SAMLManager.signXMLObject(logoutRequestForIdp, SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256);
                        }

                        Boolean isPostBinding = StringUtils.equals(idpConfig.getBinding(), "POST");
                        String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutRequestForIdp, isPostBinding);
                        if (isPostBinding) {
                            final String form = IdentityBrokerHandlerProvider.createHttpPostResponseForm("SAMLRequest", idpConfig.getSamlLogoutUrl(), encodedLogoutResponse, returnUrl);
                            response.setContentType("text/html");
                            response.getOutputStream().write(form.getBytes());
                            response.getOutputStream().close();
                            return;
                        } else {
                            final String redirectUrl = IdentityBrokerHandlerProvider.createRedirectURL(idpConfig.getSamlLogoutUrl(), encodedLogoutResponse, returnUrl, SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256, null, false);
                            response.sendRedirect(redirectUrl);
                            return;
                        }
                    } else if (idpConfig.getIdpType().equals("CAS")) {
                        response.sendRedirect(idpConfig.getCasLogoutUrl());
                        return;
                    }
                }
                SecurityUtils.getSubject().logout();
            }

            // Reached when no chained or external logout took over the response. After an
            // unmatched return URI without a context, the local logout page is used.
            if (StringUtils.isNotBlank(postLogoutRedirectUri)) {
                response.sendRedirect(postLogoutRedirectUri);
            } else {
                response.sendRedirect(request.getContextPath() + "/logoutpage");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Checks a return URI against the logout URIs of one client. Only an exact match against the
     * trimmed, valid entries is returned; anything else gives "".
     */
    public String verifyRedirectURL(Long customerId, String clientID, String postLogoutRedirectUri) {
        LOGGER.debug("IdpOpenIDLoginAction verifyRedirectURL for customer: {} and clientID: {}", customerId, clientID);
        OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, clientID);
        List<String> redirectUriList = getRedirectUriList(oidcClientDetails.getLogoutRedirectUris());
        if (!redirectUriList.isEmpty() && redirectUriList.contains(postLogoutRedirectUri)) {
            return postLogoutRedirectUri;
        }
        return "";
    }

    public String verifyRedirectURL(Long customerId, String postLogoutRedirectUri) {
        LOGGER.debug("IdpOpenIDLoginAction verfiyRedirectURL for customer: {} and clientID: {}", customerId, clientID);
        List<OidcClientDetails> oidcClientDetailsList = oidcAuthenticationHandler.getOidcClientListByCustomerId(customerId);
        for (OidcClientDetails client : oidcClientDetailsList) {
            List<String> redirectUriList = getRedirectUriList(client.getLogoutRedirectUris());
            if (!redirectUriList.isEmpty() && redirectUriList.contains(postLogoutRedirectUri)) {
                return postLogoutRedirectUri;
            }
        }
        return "";
    }

    /**
     * Returns TRUE only for a token that parses and verifies against the OIDC key, whose audience
     * names a client, and whose client belongs to the given customer or to that customer's
     * superadmin; every other case gives FALSE.
     */
    public Boolean verifyIdToken(final Long customerId, final String idToken, final String clientID) {
        LOGGER.debug("IdpOpenIDLoginAction verifyIdToken for clientID: {} and customer: {}", clientID, customerId);
        final JWTClaimsSet jwtClaims;
        final String audience;
        try {
            // getJwtClaimsForOIDC returns an empty claims set on failure. Without an audience,
            // get(0) below throws, and the generic catch turns that into FALSE.
            jwtClaims = getJwtClaimsForOIDC(idToken);
            Date expiration = jwtClaims.getExpirationTime();
            // Tokens whose expiry is more than two hours (7,200,000 ms) in the past are rejected
            // here. One that expired an hour ago passes this check, and one that expired three
            // hours ago does not.
            long bufferTwoHrTime = System.currentTimeMillis() - (2 * 60 * 60 * 1000);
            if (expiration != null && expiration.getTime() < bufferTwoHrTime) {
                return FALSE;
            }
            audience = jwtClaims.getAudience().get(0);
            final DefaultJWTClaimsVerifier<?> claimsVerifier = new DefaultJWTClaimsVerifier(null, null);
            claimsVerifier.verify(jwtClaims, null);
        } catch (BadJWTException e) {
            if (e.getMessage().equals("Expired JWT")) {
                LOGGER.error("Expired JWT token trace: ", e);
            } else {
                LOGGER.error("Bad JWT token: {}", e.getMessage(), e);
            }
            return FALSE;
        } catch (Exception e) {
            LOGGER.error("IdpOpenIDLoginAction Exception occurred trying to verifyToken");
            return FALSE;
        }
        OidcClientDetails oidcClientDetails = new OidcClientDetails();
        // The audience is used for the lookup unless the caller's clientID equals it, in which
        // case both name the same client.
        if (isNotBlank(clientID) && StringUtils.equals(clientID, audience)) {
            oidcClientDetails = oidcAuthenticationHandler.getOidcClientByClientId(customerId, clientID);
        } else {
            oidcClientDetails = oidcAuthenticationHandler.getOidcClientByClientId(customerId, audience);
        }
        if (oidcClientDetails == null) {
            return FALSE;
        }
        // With a null customerId the token never verifies. For a different customer, the token is
        // accepted only if the client belongs to that customer's superadmin.
        if (customerId != null) {
            if (customerId.equals(oidcClientDetails.getCustomerId())) {
                return TRUE;
            } else {
                final Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
                return customer.getSuperadminId().equals(oidcClientDetails.getCustomerId());
            }
        }
        return FALSE;
    }

    public JWTClaimsSet getJwtClaimsForOIDC(final String token) {
        // A missing public key throws before the token is examined; any other problem yields an
        // empty claims set instead of an exception.
        final RSAPublicKey publicKey = oidcAuthenticationHandler.getPublicKeyForOidc();
        if (publicKey == null) {
            LOGGER.error("IdpOpenIDLoginAction getJwtClaimsForOIDC OIDC Public Key cannot be retrieved");
            throw new SystemException(SystemErrorCode.OPENID_LOGOUT_REQUEST_INVALID_PUBLIC_KEY);
        }
        // A blank token gives an empty claims set rather than a parse error.
        if (isBlank(token)) {
            return new JWTClaimsSet.Builder().build();
        }
        LOGGER.trace("IdpOpenIDLoginAction getJwtClaimsForOIDC");
        try {
            final SignedJWT signedJWT = SignedJWT.parse(token);
            // The signature must verify with the OIDC RSA key before the claims are read, and the
            // default claims verifier then checks the time-based claims.
            if (!signedJWT.verify(new RSASSAVerifier(publicKey))) {
                throw new JOSEException("JWT signature verification failed");
            }
            final JWTClaimsSet claims = signedJWT.getJWTClaimsSet();
            new DefaultJWTClaimsVerifier(null, null).verify(claims, null);
            return claims;
        } catch (final Exception e) {
            LOGGER.error("Error during IdpOpenIDLoginAction getJwtClaimsForOIDC, jwt token couldn't be parsed.", e);
            return new JWTClaimsSet.Builder().build();
        }
    }

    public static List<String> getRedirectUriList(String redirectUriString) {
        LOGGER.trace("IdpOpenIDLoginAction getRedirectUriList for OIDC Application");
        List<String> redirectUriList = new ArrayList<>();
        if (redirectUriString != null && !redirectUriString.isEmpty()) {
            String[] redirectUris = redirectUriString.split(";");
            for (String uri : redirectUris) {
                String trimmedUri = uri.trim();
                if (!trimmedUri.isEmpty() && Utility.isValidUri(trimmedUri)) {
                    redirectUriList.add(trimmedUri);
                }
            }
        }
        return redirectUriList;
    }

    private void listExternalIdPs(final OAuth2Request oauth2Request, final Long customerId) {
        LOGGER.info("customerId from request : " + customerId);
        // Get all external IDP
        setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(customerId));
        LOGGER.debug("getExternalIdpConfigurationList : " + getExternalIdpConfigurationList());
        // With no external IdPs, no broker session context is created for this request.
        if (getExternalIdpConfigurationList() == null || getExternalIdpConfigurationList().isEmpty()) {
            //if I don't have any external IDP, don't initialize Identity Broker Request.
            return;
        }
        final HttpServletRequest request = getHttpServletRequest();
        final IdentityBrokerSessionContext context = DiscoveryHandlerProvider.initializeSessionContext(customerId, oauth2Request, request);
        LOGGER.debug("Context: " + context.toString());
        LOGGER.debug("Logged In? : " + SecurityUtils.getSubject().isAuthenticated());
        // An already authenticated user is recorded as REQUESTED_USER for the broker flow.
        if (SecurityUtils.getSubject().isAuthenticated() && request != null) {
            LOGGER.debug("User logged in: " + getCurrentUsername());
            request.getSession().setAttribute("REQUESTED_USER", getCurrentUsername());
        }
        // updating the session context
        DiscoveryHandlerProvider.updateRequestInSession(request, context);
    }

    public String getOpenIdSSCRequest() {
        String host = getHttpServletRequest().getHeader("Host");
        String origin = getHttpServletRequest().getHeader("Origin");
        LOGGER.debug("Host is : {}", host);
        LOGGER.debug("Origin is : {}", origin);

        String baseUrl = PropertiesRegistry.getProperty("otp.base.url");
        String redirectBaseURL = baseUrl + "/oidcresponse";

        LOGGER.debug("getOpenIdSSCRequest redirectBaseURl : {}", redirectBaseURL);

        List<OidcClientDetails> clientDetails = oidcAuthenticationHandler.getOidcClientDetailsByRedirectUri(redirectBaseURL);

        // When several clients match, the first one is used. Nonce and state are fresh
        // 10-character random codes, and scope is "openid"; the "redirect" result reads these
        // fields through their getters.
        if (!clientDetails.isEmpty()) {
            LOGGER.debug("getOpenIDSSCRequest client_id is {}", clientDetails.get(0).getClientId());
            clientID = clientDetails.get(0).getClientId();
            responseType = "code";
            nonce = oidcAuthenticationHandler.getRandomSecureCode(10);
            state = oidcAuthenticationHandler.getRandomSecureCode(10);
            redirectUri = clientDetails.get(0).getRedirectUri();
            scope = "openid";

            return "redirect";
        }
        addActionError(Messages.getMessage("error.client.app.not.found"));
        return "error";
    }
}
