/*
 * Handles two JWT-driven login entry points. The admin console login decodes a JWT, verifies it
 * with the issuing customer's API key and logs in an admin subject. It then stores a checked
 * redirect target in the HTTP session. The client-app request validates the client config, license
 * and callback URL, and records relay state and a random request id in the session. An already
 * authenticated subject completes SSO, possibly through a second-factor check; otherwise the
 * external IdP context is prepared for the login page. Inputs arrive through Lombok-generated
 * setters and request parameters, and results leave through HTTP and Shiro session attributes plus
 * returned outcome names.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.jwt.JwtToken;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.UrlValidator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;

@Setter
@Getter
public class JWTLoginAction extends BaseLoginAction {

	/**
	 * The logger is keyed to BaseLoginAction's class name, so this class's messages are filtered
	 * and routed under that category.
	 */
	private static final Logger LOGGER = LogManager.getLogger(BaseLoginAction.class.getName());

	private CustomerApiConfigHandler customerApiConfigHandler;
	private AuthenticationHandler authenticationHandler;
	private IdpSessionContextHandler idpSessionCtxHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private CorrelationIdHandler correlationIdHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	/**
	 * Used as the tenant id for client lookup, licensing and options;
	 * getJwtRequestForMoAuthentication may overwrite it with the branding customer id partway
	 * through.
	 */
	private Long customerId;

	/**
	 * Empty defaults keep the blank checks meaningful: a blank jwt is rejected as INVALID_TOKEN, a
	 * blank redirectUrl skips redirect handling, and brandingUrl is recomputed on every admin
	 * login.
	 */
	private String jwt = "";
	private String redirectUrl = "";
	private String brandingUrl = "";

	@Autowired
	ActiveUsageHandler activeUsageHandler;

    @Autowired
    EndUserHandler endUserHandler;

    @Autowired
    LicensingUtility licensingUtility;


	/**
	 * Returns "success" or "error"; every exception, including business failures, is logged and
	 * mapped to "error" rather than propagated.
	 */
	public String logIntoAdminConsole() {
		LOGGER.debug("BaseLoginAction logIntoAdminConsole");
		try {
			if (StringUtils.isBlank(jwt)) {
				throw new BusinessException(BusinessErrorCode.INVALID_TOKEN);
			}

			// Claims are read before the signature is checked, only to find which customer key to
			// verify with; nothing from the token is acted on until checkTokenValidity passes.
			JwtToken token = new JwtToken(jwt);
			LOGGER.debug("JwtToken Decoded : {}", token);

			// The verification key comes from the per-customer registry entry of kind "API", so a
			// token claiming an unknown customer yields a blank key here.
			String apiKey = CustomerKeysRegistry.getKey(token.getCustomerId(), "API");

			// A blank key or a missing subject claim both end as CUSTOMER_NOT_FOUND, before any
			// signature work is attempted.
			if (StringUtils.isAnyBlank(apiKey, token.getSubject())) {
				throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
			}
			LOGGER.info("Validating Token");
			// Must run before createAdminSession; on failure it throws, so no session is created
			// for a bad or expired token.
			checkTokenValidity(jwt, apiKey);
			LOGGER.info("Token validated successfully");

			createAdminSession(token.getCustomerId(), token.getSubject());
			CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
            // The base that redirects must stay within differs by build: on-premise uses the
            // customer's configured base URL, otherwise the branding's login page URL.
            boolean isOnPremiseBuild = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
            if(isOnPremiseBuild){
                String onPremiseBaseUrl =  ComponentAccessor.getApplicationProperties().getBaseUrl(token.getCustomerId());
                this.brandingUrl = onPremiseBaseUrl;
            }else{
                this.brandingUrl = branding.getLoginPageUrl();
            }

			UrlValidator urlValidator = new UrlValidator();

			// A redirect is only handled when one was supplied: an absolute valid URL is kept only
			// if it lies under brandingUrl, otherwise it becomes "/", and a value that fails URL
			// validation is treated as a path under the rebranded company URL.
			if (StringUtils.isNotBlank(this.redirectUrl)) {
				if (urlValidator.isValid(this.redirectUrl)) {
					if (isWithinBaseUrl(this.redirectUrl, this.brandingUrl)) {
						this.setRedirectUrl(redirectUrl);
					} else {
						this.setRedirectUrl("/");
					}
				} else {
					// For example a redirectUrl of "apps" becomes the rebranded URL for the
					// company name followed by "/apps".
					this.setRedirectUrl(RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/" + this.redirectUrl);
				}
				// The session attribute holds the value after the checks above, so later steps
				// read the adjusted target rather than the raw input.
				this.getHttpServletRequest().getSession().setAttribute("redirectUrl", redirectUrl);
			}

			return "success";
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return "error";
		}
	}

	/**
	 * Outcomes: "error" for unknown client, bad callback or business errors; "return_to_jwt_flow"
	 * for SSO; an MFA action name when a second factor is required; otherwise "input" or
	 * "redirect".
	 */
	public String getJwtRequestForMoAuthentication() {
        LOGGER.debug("GET JwtRequest from Jwt App:");

        HttpServletRequest request = this.getHttpServletRequest();
        String clientId = this.getHttpServletRequest().getParameter("client_id");


        // The client is resolved by both the customerId field and the client_id parameter; a null
        // result short-circuits to "error" without a license check.
        CustomerApiConfig customerApiConfig = customerApiConfigHandler
                .getCustomerApiConfigByClientId(customerId, clientId);

        if (customerApiConfig != null) {
            try {
                // License expiry is checked first; a LicenseException is caught below and still
                // ends in "input" or "redirect" with an action error.
                licensingUtility.checkExpiry(customerId, "NONE");

                String redirectUri = this.getHttpServletRequest().getParameter("redirect_uri");
                String relayState = this.getHttpServletRequest().getParameter("relay_state");
                /*
                 * forceAuthn considers that the user is not logged in and needs to re-enter
                 * credentials to authenticate.
                 */
                String forceAuthnParam = this.getHttpServletRequest().getParameter("force_authn");
                // Either source can force re-authentication: the stored config flag or a
                // force_authn value that Boolean.parseBoolean reads as true (case-insensitive
                // "true"; a missing parameter is false).
                boolean forceAuthn = customerApiConfig.getForceAuthn() || Boolean.parseBoolean(forceAuthnParam);

                // An exact match with the whole stored return URL passes; otherwise the stored
                // value is split on ";" and trimmed, e.g. "a; b" gives ["a","b"], and redirect_uri
                // must equal one entry.
                if(!StringUtils.equals(redirectUri, customerApiConfig.getReturnUrl())) {
                    List<String> callBackUrlsList = Arrays.stream(StringUtils.split(customerApiConfig.getReturnUrl(), ";"))
                            .map(String::trim).collect(Collectors.toList());

                    if (callBackUrlsList == null || !callBackUrlsList.contains(redirectUri)) {
                        addActionError(Messages.getMessage("invalid.openid.callback.url"));
                        return "error";
                    }
                }

	            // The relay-state attribute is always written, as an empty string when redirect_to
	            // is blank, so a value from an earlier request in the same session is replaced.
	            String jwtRelayStateClaim = "";
	            if (StringUtils.isNotBlank(request.getParameter("redirect_to"))) {
		            jwtRelayStateClaim = request.getParameter("redirect_to");
	            }

	            request.getSession().setAttribute("jwt_relay_state", jwtRelayStateClaim);

                Map<String, String> jwtParams = new HashMap<>();
                String jwtDbParams = customerApiConfig.getJwtRequestParameters();
                // Extra parameters are collected only when the client config defines a parameter
                // spec to extract from the request.
                if (StringUtils.isNotBlank(jwtDbParams)) {
                    JWTUtils.extractJwtParametersFromRequest(jwtDbParams, request, jwtParams, customerApiConfig);
                }

                // random id for this JWT request, kept in session
                String tokenKey = Utility.getRandomTokenForBytes(10);
                this.getHttpServletRequest().getSession().setAttribute("jwt_session_id", tokenKey);

                // The login hint sets the action's username field, which decides the final "input"
                // versus "redirect" outcome.
                username = this.getHttpServletRequest().getParameter("username"); // login hint

                boolean spnegoEnabled = BooleanUtils
                        .toBoolean(customerOptionsHandler.getCustomerOptionValue(customerId, "ENABLE_SPNEGO_LOGIN"));
                LOGGER.trace("SPNEGO ENABLED: {}", spnegoEnabled);
                // SPNEGO is only considered on on-premise builds with a container-supplied remote
                // user; the flow attribute is set there even when the SPNEGO option is off, but
                // the app login happens only when it is on.
                if (getIsOnPremiseBuild()) {
                    if (StringUtils.isNotBlank(this.getHttpServletRequest().getRemoteUser())) {
                        LOGGER.trace("On-Premise Build. Can check for SPNEGO");
                        String currentUsername = this.getHttpServletRequest().getRemoteUser().toLowerCase();
                        EndUser endUser = userHandler.getEndUserByUsernameEmailPhone(customerId, currentUsername,
                                currentUsername, currentUsername);
                        LOGGER.trace("Current Username: {}", currentUsername);
                        if (spnegoEnabled) {
                            authenticationHandler.loginAppUser(currentUsername, endUser, this.getHttpServletRequest(), this.getHttpServletResponse());
                        }
                        Session session = SecurityUtils.getSubject()
                                .getSession();
                        session.setAttribute("current_authn_flow",
                                NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());
                    }
                }

                // The IdP session token is fetched before the JWT request is built because
                // initializeJwtRequest takes it along with the client, callback, forceAuthn and
                // relay-state values.
                IdpSessionToken sessionToken = authenticationHandler.getIdpSessionToken(this.getHttpServletRequest(), this.getHttpServletResponse());

                JwtRequest jwtRequest = idpSessionCtxHandler.initializeJwtRequest(sessionToken, clientId, redirectUri,
                        forceAuthn, relayState, customerId);

                // An existing authenticated subject short-circuits to SSO unless re-authentication
                // is forced; the license is checked again on this path.
                if (SecurityUtils.getSubject().isAuthenticated() && !forceAuthn) {
                    licensingUtility.checkExpiry(customerId, "NONE");

                    IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyForJwtByClientId(customerId,
                            SecurityHelper.getPrincipal(), clientId);

                    String currentUsername = (String)SecurityUtils.getSubject().getPrincipal();

                    // Check if additional MFA is required even for existing sessions
                    boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);

                    // The extra factor is only evaluated when the customer option is on and a
                    // policy exists for this user and client; without a policy the session
                    // proceeds straight to SSO.
                    if (BooleanUtils.isTrue(isMfaEnforcedForExistingSession) && idpPolicy != null) {
                        AuthnSessionToken authnSessionToken = Util.getOrCreateAuthnSessionToken(this.getHttpServletRequest().getSession());
                        String deviceDetails = Utility.getDeviceDetails(this.getHttpServletRequest());

                        Session session = SecurityUtils.getSubject().getSession();
                        String sessionId = Utility.resolveSessionIdsSafely(this.getHttpServletRequest());
                        // The flow attribute is set before checkSecondfactor so the flow it may
                        // start runs as the apps SSO login validation flow.
                        SecurityUtils.getSubject().getSession().setAttribute("current_authn_flow",
                                NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());

                        String authnFlowResult = idpPolicyHandler.checkSecondfactor(authnSessionToken, deviceDetails,
                                session, sessionId, currentUsername, customerId, idpPolicy);

                        // A non-null result is an action name for the MFA step; returning it skips
                        // the success logging and usage recording below until MFA completes.
                        if (authnFlowResult != null) {
                            // MFA required, return the next action for MFA flow
                            session.setAttribute("externalIdpEnforcedMfa", true);
                            LOGGER.debug("MFA initiated, returning action: {}", authnFlowResult);
                            return authnFlowResult;
                        } else {
                            // MFA passed or not required, continue with existing session
                            LOGGER.debug("No additional authentication required, proceeding with SSO");
                        }
                    }

                    // Success is recorded against the HTTP session id and client app name with
                    // method "JWT".
                    authenticationHandler.logApplicationLoginStatus(customerId, this.getHttpServletRequest().getSession().getId(),
                            customerApiConfig.getAppName(), currentUsername, AuthnStatus.SUCCESS.toString(), "JWT");

                    EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId,
                            (String)SecurityUtils.getSubject().getPrincipal(), false);

                    // Use primary email or fall back to principal if email is empty
                    String userEmail = StringUtils.isNotBlank(endUser.getPrimaryEmail())
                            ? endUser.getPrimaryEmail()
                            : (String)SecurityUtils.getSubject().getPrincipal();

                    activeUsageHandler.addActiveUsage(
                            customerId,
                            getCurrentEndUserIdFromSession(),
                            userEmail,
                            correlationIdHandler.getCorrelationIdFromContext(),
                            "SSO");

                    // Only reached after SSO succeeds for an existing session; the fresh-login
                    // path below continues to IdP listing instead.
                    return "return_to_jwt_flow";
                }

                // When branding is in the session, its customer id replaces the field, so IdP
                // listing uses the branded tenant.
                if(getBrandingFromSession() != null) {
                    customerId = getBrandingFromSession().getCustomerId();
                }


                LOGGER.debug("JWT request: {}", jwtRequest);
                listExternalIdPs(jwtRequest, customerId, customerApiConfig);

            } catch (LicenseException e) {
                LOGGER.error(e.getMessage(), e);
                // The message template is formatted with the license error code; no return here,
                // so the method falls through to the final input/redirect choice.
                addActionError(getText(String.format(getText("error.license.fail"), e.getErrorCode())));
            } catch (BusinessException e) {
                setActionErrorMessage(e, "error.login.app");
                return "error";
            } catch (Throwable e) {
                LOGGER.error(new LogMessage("Exception occurred trying to process JWT request."), e);
                setActionErrorMessage(e, "error.jwt.get.request");
            }
            // With no login hint the user is sent to the input page; with one, to the redirect
            // outcome.
            return StringUtils.isBlank(username) ? "input" : "redirect";
        } else {
            addActionError(getText("error.client.app.not.found"));
            return "error";
        }
    }

	public String showJwtLogin() {
		LOGGER.trace("showJwtLogin");
		return "success";
	}

    /**
     * Loads the customer's user-enabled external IdPs into the action; only when at least one
     * exists is a broker session context built from the JWT request and client config and saved in
     * the session.
     */
    private void listExternalIdPs(JwtRequest jwtRequest, Long customerId, CustomerApiConfig customerApiConfig) {
        // set list of identity providers
        setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(customerId));
        LOGGER.trace("getExternalIdpConfigurationList : {}", getExternalIdpConfigurationList());
        if (getExternalIdpConfigurationList() != null && !getExternalIdpConfigurationList().isEmpty()) {
            HttpServletRequest request = this.getHttpServletRequest();
            IdentityBrokerSessionContext context = DiscoveryHandlerProvider.initializeSessionContextForJwt(customerId,
                    jwtRequest, request);
            context.setCustomerApiConfig(customerApiConfig);

            LOGGER.debug("Logged In? : {}", SecurityUtils.getSubject().isAuthenticated());
            if (SecurityUtils.getSubject().isAuthenticated() && request != null) {
                LOGGER.trace("User logged in: {}", getCurrentUsername());
            }

            DiscoveryHandlerProvider.updateRequestInSession(request, context);
        }
    }

	/**
	 * Prefix match on a boundary: with baseUrl "/portal", "/portal", "/portal/apps", "/portal?x"
	 * and "/portal#y" pass, "/portalx" fails; a blank base always fails.
	 */
	private static boolean isWithinBaseUrl(String url, String baseUrl) {
		if (StringUtils.isBlank(baseUrl) || !StringUtils.startsWith(url, baseUrl)) {
			return false;
		}
		// A base ending in "/" already ends on a boundary, and an equal-length match is the base
		// itself, so no next character needs checking.
		if (baseUrl.endsWith("/") || url.length() == baseUrl.length()) {
			return true;
		}
		char next = url.charAt(baseUrl.length());
		return next == '/' || next == '?' || next == '#';
	}

	/**
	 * Throws INVALID_TOKEN when JWTUtils rejects the token with this key, whether for signature or
	 * validity, so callers proceed only on success.
	 */
	private void checkTokenValidity(String jwt, String apiKey) {
		boolean isValidToken = JWTUtils.validateToken(jwt, apiKey);
		if (!isValidToken) {
			LOGGER.debug("Invalid Token Signature or Validity");
			throw new BusinessException(BusinessErrorCode.INVALID_TOKEN);
		}
	}

	/**
	 * Returns early when a subject is already authenticated, keeping that session and skipping the
	 * role check for the token's subject.
	 */
	private void createAdminSession(Long customerId, String subject) {

		if (SecurityUtils.getSubject().isAuthenticated()) {
			return;
		}

		UserRoles userRole = userRolesHandler.getUserRole(customerId, subject);
		LOGGER.debug("User Role is {}", userRole.getRole());

		// Non-admin roles are rejected with the same CUSTOMER_NOT_FOUND code used for unknown
		// customers.
		if (!Role.isAdmin(userRole.getRole())) {
			throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}

		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, subject, true);
		CustomToken token = getCustomToken(customerId, subject, userRole);
		// Session variables are written only if the Shiro login actually left the subject
		// authenticated.
		SecurityHelper.login(token);

		if (SecurityUtils.getSubject().isAuthenticated()) {
			setSessionVariables(endUser, token, SecurityUtils.getSubject().getSession());
		}
	}

	/**
	 * The token carries the apps SSO login validation flow and the end user id taken from the role
	 * record.
	 */
	private CustomToken getCustomToken(Long customerId, String subject, UserRoles userRole) {
		return new CustomToken(customerId, subject, userRole.getRole(),
				NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, userRole.getEndUserId());
	}

	/**
	 * Populates the Shiro session with the user's identity, login record and role;
	 * sessionUserloginUsed copies the action's username field as it stands when this runs.
	 */
	private void setSessionVariables(EndUser endUser, CustomToken token, Session session) {
		session.setAttribute("customerId", endUser.getCustomerId());
		session.setAttribute("endUserId", endUser.getUserId());
		session.setAttribute("sessionUsername", endUser.getUsername());
		session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
		session.setAttribute("sessionFirstname", endUser.getFname());
		session.setAttribute("sessionLastname", endUser.getLname());
		session.setAttribute("sessionUserloginUsed", username);

		UserLogin validUserLogin = secondFactorAuthHandler.getUser(endUser.getCustomerId(),
				token.getPrincipal().toString());
		session.setAttribute("user", validUserLogin);
		// The same role value is stored under two keys, and the user type is fixed as
		// BUSINESS_USER.
		session.setAttribute("session_role", token.getRole());
		session.setAttribute("session_role_type", token.getRole());
		session.setAttribute("enduser_type", "BUSINESS_USER");
		setUserDataInSession(endUser.getCustomerId(), this.getCurrentUsername());

		// The session JWT is issued to the response before the last successful login time is
		// updated.
		SecurityHelper.setJWTTokenInSession(session, endUser, this.getHttpServletResponse(),
				this.getHttpServletRequest());
		SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
	}

	/**
	 * Returns null; this action builds its own CustomToken in createAdminSession instead of
	 * supplying one here.
	 */
	@Override
	public AuthenticationToken getToken() {
		return null;
	}

	/**
	 * Returns null; no transient login record is supplied by this action.
	 */
	@Override
	public TransientUserLogin getTransientUserLogin() {
		return null;
	}

}
