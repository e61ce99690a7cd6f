/*
 * Struts action for SAML single sign-on. It receives a service provider's AuthnRequest and later,
 * once login is verified, issues the signed response. getSamlRequest parses the request against
 * the IdP session token, checks it against the stored app configuration and records the app in the
 * AuthnSessionContextRegistry. It then picks the next step: continue the existing session,
 * redirect with a known username, or prepare external IdP broker context before the login page.
 * generateSamlResponse must run after those login steps. It reloads the stored request, checks
 * authentication state, captcha and license, logs the app user in and puts the signed response,
 * relay state and ACS URL on the request. Both methods share HTTP session attributes such as
 * "username", the registry entries and the AuditManager store.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnLevel;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.AuthnState;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.handler.ForgotPhoneContextRegistry;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextRegistry;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLLogoutHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidator;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.session.Session;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;

public class IdpSAMLLoginAction extends BaseLoginAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(IdpSAMLLoginAction.class.getName());

	/**
	 * Holds the parsed SAML request between the two action calls: initializeRequest stores it,
	 * getSAMLRequest and updateSamlRequest read or replace it, and generateResponse builds the
	 * signed response from it, all keyed by the IdP session token.
	 */
	@Setter @Getter private IdpSessionContextHandler idpSessionCtxHandler;

	@Setter @Getter private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

	/**
	 * Used only after a successful response, to register the app and its response against the HTTP
	 * session id.
	 */
	@Setter private IdpSAMLLogoutHandler idpSAMLLogoutHandler;

	/**
	 * Filled in getSamlRequest with the customer's user-enabled external IdP configurations; a
	 * non-empty list is what makes the action build and store a broker session context.
	 */
	@Setter @Getter private List<ExternalIdpConfiguration> externalIdpConfigurationList;

	/**
	 * Created eagerly so getSamlRequest can read getAppUuid before anything is bound; it carries
	 * the app UUID in and the resolved username out.
	 */
	@Getter private AuthenticationWrapper authenticationWrapper = new AuthenticationWrapper();

	@Setter private CustomerHandler customerHandler;

	@Setter private EndUserHandler userHandler;

	@Setter private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Setter private IdpPolicyHandler idpPolicyHandler;

	@Setter private RbaSessionContextHandler rbaSessionContextHandler;

	@Getter @Setter private IdpSAMLAppSession idpSSOCurrentAppsInSession;

	@Getter @Setter private Boolean isFraudPreventionEnabled = false;

	/**
	 * Loaded from the session in prepare and used there to build the language dropdown.
	 */
	@Setter @Getter private CustomerPagesRebrandingPreferences customerRebranding;
	/**
	 * Taken from the session branding in getSamlRequest and read by setActorAndTarget and
	 * setFailureAudit; generateSamlResponse uses its own local variable of the same name instead.
	 */
	@Getter @Setter private Long customerId;

	@Setter private UserRolesHandler userRolesHandler;
	@Setter
	private AuthenticationHandler authenticationHandler;
	@Getter
	@Setter private RbaSessionContextHandler fpSessionContextHandler;
	@Getter
	@Setter private SamlAppsConfigurationHandler samlAppsConfigurationHandler;

	@Getter @Setter private AuditOperationsHandler auditOperationsHandler;

	@Setter private CaptchaLoginSettingsHandler captchaLoginSettingsHandler;
	
	@Getter @Setter private CorrelationIdHandler correlationIdHandler;
	
	/**
	 * Records an "SSO" active-usage entry after each successful response.
	 */
	@Autowired
	ActiveUsageHandler activeUsageHandler;

	/**
	 * checkExpiry is called before the app user is logged in; a LicenseException it throws ends
	 * generateSamlResponse with "lc_failed".
	 */
	@Autowired
	LicensingUtility licensingUtility;

	@Override
	public Boolean getEnableI18NDropdown() {
		return this.enableI18NDropdown;
	}

	/**
	 * Runs before the action method, as Preparable requires. The debug line dereferences the
	 * branding, so this step relies on branding preferences already being in the session.
	 */
	@Override
	public void prepare() {
		LOGGER.debug("IdpSAMLLoginAction: prepare");
		customerRebranding = getBrandingFromSession();
		LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding.toString());
		setLanguageDropDownOptions(customerRebranding);
		// Locales come from the shared registry, not from the customer branding.
		dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
	}

	/**
	 * Entry point for the AuthnRequest sent by the SP through the browser. Depending on
	 * the request and the current session, the login continues with the existing session,
	 * a known username, an external IdP or the login page.
	 *
	 * @return the result name of the next step
	 */
	@Auditing(auditType = AuditType.SSO, event = "saml.login", isFailure = true)
	public String getSamlRequest() {
		LOGGER.debug("GET SAML REQUEST FROM SERVICE PROVIDER");
		try {
			final HttpServletRequest httpServletRequest = this.getHttpServletRequest();
			// The SAMLRequest parameter carries the encoded AuthnRequest; when it is blank the
			// whole SP flow is skipped and the method returns "login".
			String encodedSamlRequestXml = httpServletRequest.getParameter("SAMLRequest");

			LOGGER.debug("SAML REQUEST PARAMETERS ARE :{} ", encodedSamlRequestXml);
			LOGGER.debug("authenticationWrapper AppUuid :{} ", authenticationWrapper.getAppUuid());

			// customerId stays at its previous value, initially null, when no branding is in the
			// session; the app lookup below then runs with that value.
			if (getBrandingFromSession() != null) {
				customerId = getBrandingFromSession().getCustomerId();
			}

			if (StringUtils.isNotBlank(encodedSamlRequestXml)) {

				// RelayState, Signature and SigAlg are the redirect-binding parameters; all three
				// are handed to initializeRequest together with the HTTP method and the wrapper's
				// app UUID.
				String relayState = httpServletRequest.getParameter("RelayState");
				if (StringUtils.isNotBlank(relayState) && !XssInputValidator.isNotContainJs(relayState)) {
					LOGGER.warn("relay state failed XSS check: {}", relayState);
				}
				String signature = httpServletRequest.getParameter("Signature");
				String sigAlg = httpServletRequest.getParameter("SigAlg");

				// generateSamlResponse later derives the token the same way to read this stored
				// request, so both calls must resolve to the same IdP session.
				IdpSessionToken sessionToken = authenticationHandler.getIdpSessionToken(httpServletRequest, this.getHttpServletResponse());
				IdpSAMLRequest samlRequest = idpSessionCtxHandler.initializeRequest(sessionToken,
						encodedSamlRequestXml, relayState, signature, sigAlg, httpServletRequest.getMethod(),
						authenticationWrapper.getAppUuid());

				// The configuration is matched on customer, issuer and app UUID; a null result
				// goes to the else branch, whose BusinessException is caught by the Throwable
				// handler and becomes "error".
				SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, samlRequest.getIssuer(), samlRequest.getAppUuid());

				if (null	!= samlAppsConfiguration) {
					// Fills actor and target in the audit store before either audit event below is
					// written.
					setActorAndTarget(samlAppsConfiguration);

					// The ACS check is skipped for the Self Service Console and for requests
					// without an ACS; otherwise the request's ACS must equal the configured one,
					// ignoring case. For example, a configured ".../acs" against a requested
					// ".../sso" fails with "error".
					if (!StringUtils.equalsIgnoreCase(samlAppsConfiguration.getAppName(), "Self Service Console") && StringUtils.isNotBlank(samlRequest.getAcsURL()) && !StringUtils.equalsIgnoreCase(samlAppsConfiguration.getAcsUrl(), samlRequest.getAcsURL())) {
						LOGGER.error("ACS in SAML Request does not match configured ACS.");
						auditEvent(customerId, Messages.getMessage("error.invalid.saml.callback.request"), AuditStatus.FAILED, Messages.getMessage("error.invalid.saml.callback.request"), Messages.getMessage("error.invalid.saml.callback.request"));
						addActionError(Messages.getMessage("error.invalid.saml.callback.request"));
						return "error";
					}
					else {
						auditEvent(customerId, Messages.getMessage("event.idp.saml.login.title"), AuditStatus.SUCCESS, Messages.getMessage("event.idp.saml.login.description"), Messages.getMessage("event.idp.saml.login.description"));
					}
					
					// Either the app configuration or the request itself can force
					// re-authentication; when true, the existing-session shortcut below is not
					// taken.
					boolean forceAuthn = samlAppsConfiguration.getIsForceAuthnEnabled() || samlRequest.getForceAuthn();

					AuthnSessionToken authnSessionToken = getAuthnSessionToken();

					AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);

					// Type, name and HTTP session id are written onto the shared context so
					// generateSamlResponse and the audit helpers can read them later.
					sessionContext.setAppType("SAML");
					sessionContext.setApplicationName(samlAppsConfiguration.getAppName());
					sessionContext.setSessionId(getHttpServletRequest().getSession().getId());

					// the Self Service Console is not tracked as a logged in app
					if (!StringUtils.equals(sessionContext.getApplicationName(), "Self Service Console")) {
						LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
						loggedInAppRequest.setRequest(samlRequest.getSamlRequestXml());
						// The entry is keyed by app UUID and keeps the raw request XML;
						// setFailureSsoAudit and setSuccessfullSSOAudit read the request and
						// response back from it for the audit record.
						sessionContext.getLoggedInApps().put(samlAppsConfiguration.getAppUuid(), new LoggedInApps(samlAppsConfiguration.getAppUuid(), loggedInAppRequest, BrokerRequestType.SAML.toString()));
					}

					// Writes the changed context back through the registry so later requests see
					// the app type, name and logged-in app.
					AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, sessionContext);

					// Boolean.valueOf yields true only for "true" in any case, so a missing or
					// other option value leaves SPNEGO off.
					Boolean spnegoEnabled = Boolean.valueOf(customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_SPNEGO_LOGIN.name()));

					// When the container has already authenticated a remote user on an on-premise
					// build with SPNEGO enabled, that user is logged in directly. The subject is
					// then authenticated, so the existing-session branch below applies unless
					// forceAuthn is set.
					if (getIsOnPremiseBuild() && StringUtils.isNotBlank(this.getHttpServletRequest().getRemoteUser())
						&& spnegoEnabled) { // the container already authenticated a remote user
						LOGGER.info("On-Premise Build. Can check for SPNEGO");

						String currentUsername = this.getHttpServletRequest().getRemoteUser();
						// The one remote username is tried as username, email and phone.
						EndUser endUser = userHandler.getEndUserByUsernameEmailPhone(customerId, currentUsername, currentUsername, currentUsername);

						LOGGER.info("Current Username:{} ", currentUsername);
						authenticationHandler.loginAppUser(currentUsername, endUser, httpServletRequest, this.getHttpServletResponse());
						
						final Session session = SecurityUtils.getSubject().getSession();
						// Marks the apps-SSO validation flow in the Shiro session for the later
						// login steps.
						session.setAttribute("current_authn_flow", NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());
					}
					
					/**
					 * 1. If the user is already logged in in the browser
					 * 		1.1 Continue with SSO, enforcing MFA for the existing session if configured.
					 * 2. If user is not logged in.
					 * 		2.1 If a username is known, redirect with it.
					 * 		2.2 Check for External IDP Configuration and store the broker context.
					 * 		2.3 Show the login page.
					 */
					if (SecurityUtils.getSubject().isAuthenticated() && !forceAuthn) {
						// Existing-session path: the current user's name is handed to the view
						// through the wrapper.
						String currentUsername = getCurrentUsername();
						authenticationWrapper.setUsername(currentUsername);

						IdpPolicy idpPolicy = null;
						// The IdP policy is fetched only when MFA is enforced for existing
						// sessions; a lookup failure is logged and leaves the policy null, which
						// skips the MFA check.
						boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);
						try {
							if(isMfaEnforcedForExistingSession) {
								idpPolicy = idpPolicyHandler.getIdpPolicy(customerId, currentUsername, samlRequest.getIssuer(), samlRequest.getAppUuid());
							}
						} catch(Exception e) {
							LOGGER.error("Error fetching IDP Policy for user: {}, customerId: {}. Continuing flow without policy.", currentUsername, customerId, e);
						}
						// The broker session context for this request is stored in the HTTP
						// session on every existing-session return, whether or not MFA follows.
						IdentityBrokerSessionContext context = DiscoveryHandlerProvider.initializeSessionContext(customerId, samlRequest, httpServletRequest);
						DiscoveryHandlerProvider.updateRequestInSession(httpServletRequest, context);
						
						/**
						 * If mfa is enforced for existing session and idppolicy is not null,
						 * check if additional authentication is required,
						 * if required, return the action for additional authentication
						 * if not required, proceed with existing SSO flow
						 */
						if(BooleanUtils.isTrue(isMfaEnforcedForExistingSession) && idpPolicy != null) {
							// checkSecondfactor returns an action name when more authentication is
							// needed and null otherwise; device details and the resolved session
							// id are passed so it can evaluate the request.
							String deviceDetails = Utility.getDeviceDetails(getHttpServletRequest());
							final Session session = SecurityUtils.getSubject().getSession();
							String sessionId = Utility.resolveSessionIdsSafely(getHttpServletRequest());
							String authnFlowResult = idpPolicyHandler.checkSecondfactor(authnSessionToken, 
									deviceDetails, session, sessionId, currentUsername, customerId, idpPolicy);
							
							if (authnFlowResult != null) {
								// Additional authentication required, redirect to appropriate page for additional authentication
								LOGGER.debug("MFA flow initiated, returning action: {}", authnFlowResult);
								// The flag in the Shiro session marks that this extra factor was
								// demanded for an existing session.
								session.setAttribute("externalIdpEnforcedMfa", true);
								return authnFlowResult;
							}
							// No additional authentication required, proceed with SSO
							LOGGER.debug("No additional authentication required, proceeding with SSO");
						}
						// Reached when no MFA is enforced, the policy is null or checkSecondfactor
						// asked for nothing more.
						return "show";
					}

					// A username from the request parameter wins over one kept in the HTTP session
					// from an earlier step.
					String req_username = httpServletRequest.getParameter("username");
					if (StringUtils.isBlank(req_username)) {
						req_username = httpServletRequest.getSession().getAttribute("username") != null ? httpServletRequest.getSession().getAttribute("username").toString() : null;
					}
					
					if (StringUtils.isNotBlank(req_username)) {
						authenticationWrapper.setUsername(req_username);
						// Storing the name in the HTTP session lets a repeat request, or
						// generateSamlResponse, pick it up.
						httpServletRequest.getSession().setAttribute("username", req_username);
						LOGGER.debug(" request already has username: {}", authenticationWrapper.getUsername());
						return "redirect";
					}

					LOGGER.debug("Branding: {}", httpServletRequest.getSession().getAttribute("brandingPreferences"));
					LOGGER.debug("customerId from rebranding: {}", customerId);
					// Only the customer's user-enabled external IdPs count; with none, no broker
					// context is prepared and the login page is shown directly.
					setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(customerId));
					LOGGER.debug("getExternalIdpConfigurationList : {}", getExternalIdpConfigurationList());

					if (getExternalIdpConfigurationList() != null && !getExternalIdpConfigurationList().isEmpty()) {
						IdentityBrokerSessionContext context = DiscoveryHandlerProvider.initializeSessionContext(customerId, samlRequest, httpServletRequest);
						
						// The broker context records the app name and the SAML request type, so
						// the broker flow can return to this app after external login.
						context.setBrokerApplicationName(samlAppsConfiguration.getAppName());
						context.setBrokerRequestType(BrokerRequestType.SAML);

						LOGGER.debug("Context: {}", context);
						LOGGER.debug("Logged In? : {}", SecurityUtils.getSubject().isAuthenticated());
						if (SecurityUtils.getSubject().isAuthenticated() && !forceAuthn) {
							LOGGER.debug("User logged in: {}", getCurrentUsername());
							DiscoveryHandlerProvider.redirectToIdpIfLoggedIn(httpServletRequest, this.getHttpServletResponse(),
									context.getExternalIdpConfiguration(), context.getCustomerId(), samlRequest);
							return null;
						}
						// Saves the broker context with the SAML request into the HTTP session;
						// generateSamlResponse reads it back when the current flow is the identity
						// broker flow.
						DiscoveryHandlerProvider.updateRequestInSession(httpServletRequest, context);
					}

					// Reached for an unauthenticated user with no known username, with or without
					// broker context prepared.
					return "success";
				} else {
					LOGGER.error("SAML Application not configured. ACS: {}", samlRequest.getAcsURL());
					throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
				}
			} else {

				// Without a SAMLRequest the customer still comes from branding, so the login page
				// can render the right customer.
				if (getBrandingFromSession() != null) {
					customerId = getBrandingFromSession().getCustomerId();
				}

				return "login";
			}
		} catch (Throwable e) {

			// Any failure, including the BusinessException for an unknown app, ends here: the
			// failure audit is written and "error" is returned with the "error.saml.get.request"
			// message.
			if (getBrandingFromSession() != null) {
				customerId = getBrandingFromSession().getCustomerId();
			}
			setFailureAudit();
			setActionErrorMessage(e, "error.saml.get.request");
			return "error";
		}
	}

	/**
	 * Issues the SAML response after the login steps. It returns "input" while authentication is
	 * incomplete, "captcha_error" when a required captcha is missing, "lc_failed" on a license
	 * error and "error" on other failures. A logged-in admin or end user gets "success" with the
	 * signed response on the request. When login failed but a current user with one of those roles
	 * exists it returns "input"; in every other case it returns "redirect".
	 */
	@Auditing(auditType = AuditType.SSO, event = "saml.login.attempt")
	public String generateSamlResponse() {
		LOGGER.info("Generate SAML Response");
		AuthnSessionContext sessionContext = null;
		IdpSAMLRequest samlRequestParams = null;
		try {
			// verifyAuthnState compares the authentication session state with the user's IdP
			// policy; any incomplete state sends the user back to input.
			Boolean isAuthenticated = verifyAuthnState();

			if (!isAuthenticated) {
				return "input";
			}
			// In the identity broker flow the request lives in the broker context in the HTTP
			// session, so it is copied into the IdP session first; generateResponse below reads
			// only the IdP session.
			if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
				samlRequestParams = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest()).getSamlRequest();	
				this.idpSessionCtxHandler.updateSamlRequest(authenticationHandler.getIdpSessionToken(super.getHttpServletRequest(), super.getHttpServletResponse()), samlRequestParams);	
			}
			else {
				samlRequestParams = this.idpSessionCtxHandler.getSAMLRequest(authenticationHandler.getIdpSessionToken(getHttpServletRequest(), this.getHttpServletResponse()));
			}
			LOGGER.debug("generate saml response - samlRequestParams: {}", samlRequestParams.toString());
			
			// customerId from the SAML request, falling back to the branding in session
			Long customerId = samlRequestParams.getCustomerId();
			// A request with no customer id falls back to the session branding; this local value
			// drives the captcha and actor lookups.
			if (customerId == null) {
				customerId = getBrandingFromSession().getCustomerId();
			}
			
			// captcha validation for the login flow
			String flowType = "login_flow";
			
			boolean isCaptchaEnabledForFlow = captchaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);
			if (isCaptchaEnabledForFlow) {
				String sessionKey = "Verified_" + flowType;
				
				// Check for desktop or embedded browser - bypass captcha validation
				if (Utility.isDesktopOrEmbeddedBrowser(getHttpServletRequest())) {
					LOGGER.debug("Bypassing captcha for desktop/embedded browser for customer: {}, flow: {}", customerId, flowType);
					// Desktop and embedded browsers get the verified flag set here, creating the
					// session if needed, so a later request also passes.
					getHttpServletRequest().getSession(true).setAttribute(sessionKey, true);
				} else {
					// Any other browser must already carry the verified flag from the captcha
					// step; a missing flag returns "captcha_error".
					if (getHttpServletRequest().getSession().getAttribute(sessionKey) == null) {
						// Captcha is not validated, handle the error
						LOGGER.debug("Captcha not validated in session for customer: {}, flow: {}", customerId, flowType);
						addActionError(Messages.getMessage("error.captcha"));
						return "captcha_error";
					}
					LOGGER.debug("Captcha validated in session for customer: {}, flow: {}", customerId, flowType);
				}
			}
			
			sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
			// The end user on the context must have been set by the earlier authentication; its
			// username is the default subject of the response.
			String username = sessionContext.getEndUser().getUsername();
			licensingUtility.checkExpiry(sessionContext.getCustomerId(), "NONE");
			// Backfilling the customer id lets the logout registry and the login-status log below
			// receive a customer even when the request had none.
			if (samlRequestParams.getCustomerId() == null && sessionContext.getCustomerId() != null) {
				samlRequestParams.setCustomerId(sessionContext.getCustomerId());
				LOGGER.debug("Set customerId on samlRequestParams from sessionContext: {}", sessionContext.getCustomerId());
			}
			EndUser endUser =  null;
			setActor(sessionContext, customerId, getHttpServletRequest());

			// The Self Service Console is audited with an empty target id and the "LANVIRIO" type;
			// every other app is audited with its own UUID and name.
			if (StringUtils.equals(sessionContext.getApplicationName(), "Self Service Console")) {
				AuditManager.getStore().setTarget("", "LANVIRIO", "LANVIRIO");
			} else {
				AuditManager.getStore().setTarget(samlRequestParams.getAppUuid(), ApplicationType.SAML.getAppType(), samlRequestParams.getApplication());
			}
			// A "prevUsername" left in the session is used instead of the authenticated name only
			// when a shared identity links the two. For example, prevUsername "userA" and username
			// "userB" linked gives a response for "userA", and the attribute is removed.
			String prevUsername = (String) getHttpServletRequest().getSession().getAttribute("prevUsername");
			LOGGER.debug("enduser parameters are: {}",username);
			LOGGER.debug("prevUsername is {}", prevUsername);

			if (prevUsername != null) {
				// check shared identity
				if (endUserSharedIdentityHandler.checkSharedIdentityExists(sessionContext.getEndUser().getCustomerId(), prevUsername, username)) {
					username = prevUsername;
					getHttpServletRequest().getSession().removeAttribute("prevUsername");
				}
			}

			Boolean loggedIn =  true;
			// The app user is logged in only when there is no current user or the current user
			// equals username; otherwise no login call happens and loggedIn keeps its default of
			// true.
			if (StringUtils.isBlank(getCurrentUsername()) || (StringUtils.isNotBlank(getCurrentUsername()) && getCurrentUsername().equals(username))) {
				endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(sessionContext.getEndUser().getCustomerId(), username, true);
				loggedIn = authenticationHandler.loginAppUser(username, endUser, this.getHttpServletRequest(), this.getHttpServletResponse());
			}
			
			// Set before the role check so the relay state is on the request for the "input" and
			// "redirect" results too; the success path overwrites it with the relay state from the
			// response.
			getHttpServletRequest().setAttribute("relayStateURL", samlRequestParams.getRelayStateURL());

			if (loggedIn && (SecurityHelper.isCustomerAdmin() || SecurityHelper.isEndUser())) {
				String sessionId = getHttpServletRequest().getSession().getId();
				// Username and session id must be on the stored request before generateResponse,
				// which builds the response from the request kept for the same token.
				this.idpSessionCtxHandler.updateSamlRequestUserName(authenticationHandler.getIdpSessionToken(getHttpServletRequest(), this.getHttpServletResponse()),
						username, sessionId);
				
				LOGGER.debug("saml parameters: {}", samlRequestParams);

				LOGGER.debug("before generate and sign saml response:");
				final IdpSAMLResponse samlResponse = this.idpSessionCtxHandler
						.generateResponse(authenticationHandler.getIdpSessionToken(getHttpServletRequest(), this.getHttpServletResponse()));

				// The view reads these request attributes to post the signed response with its
				// relay state to the ACS URL.
				getHttpServletRequest().setAttribute("samlResponse", samlResponse.getSignedSAMLResponse());
				getHttpServletRequest().setAttribute("relayStateURL", samlResponse.getRelayState());
				getHttpServletRequest().setAttribute("acsURL", samlResponse.getAcsUrl());
				getHttpServletRequest().setAttribute("username", username);
				getHttpServletRequest().getSession().setAttribute("username", username);
				
				// Registering the app under the HTTP session id ties the session to this response
				// for logout.
				idpSAMLLogoutHandler.addAppToSessionRegistry(sessionId, samlRequestParams.getCustomerId(),
						samlRequestParams.getApplication(), samlResponse);
				authenticationHandler.logApplicationLoginStatus(samlRequestParams.getCustomerId(), getHttpServletRequest().getSession().getId(),
						samlRequestParams.getApplication(), sessionContext.getUsernameOrEmail(), "SUCCESS", "SAML");

				// add active usage for SSO
				activeUsageHandler.addActiveUsage(sessionContext.getCustomerId(),
						sessionContext.getEndUser().getUserId(), sessionContext.getEndUser().getPrimaryEmail(), 
						correlationIdHandler.getCorrelationId(getHttpServletRequest()), "SSO"); 

				// Written last, after the response and usage records, so the success audit covers
				// a completed login.
				setSuccessfullSSOAudit(sessionContext, samlRequestParams);
				return "success";
			} else if (SecurityHelper.isCustomerAdmin() || SecurityHelper.isEndUser()) {
				return "input";
			}
			return "redirect";
		} catch (LicenseException e) {
			auditOperationsHandler.addSSOLoginAudit(sessionContext, getText(e.getMessage()));
			this.addFieldError("errorcode", e.getErrorCode());
			this.addFieldError("errormessage", e.getMessage());
			return "lc_failed";
		} catch (BusinessException e) {
			setActionErrorMessage(e, e.getErrorCode().getDescription());
			auditOperationsHandler.addSSOLoginAudit(sessionContext, getText(e.getErrorCode().getDescription()));
			setFailureSsoAudit(e.getErrorCode().getDescription(), samlRequestParams, sessionContext);
			return "error";
		} catch (Throwable e) {
			setActionErrorMessage(e, "error.saml.create.response");
			auditOperationsHandler.addSSOLoginAudit(sessionContext, getText("error.saml.create.response"));
			setFailureSsoAudit(getText("error.saml.create.response"), samlRequestParams, sessionContext);
			return "error";
		}
	}

	/**
	 * Only returns "success"; the result mapping decides where the browser goes.
	 */
	public String redirectToSamlLogin() {
		LOGGER.trace("Redirecting to SAML Login page");
		return "success";
	}

	/**
	 * The RBA session is found by customer, primary email and the UUID read from the RBA cookie;
	 * the same triple must match the one used when RBA ran.
	 */
	private RbaSessionToken getRbaSessionToken(Long customerId, String primaryEmail) {
		final String sessionUuid = Util.getSessionUuidFromCookie(this.getHttpServletRequest(),
				this.getHttpServletResponse(), Constants.RbaConstants.RBA_COOKIE_NAME, false);

		LOGGER.debug("Session UUID: {}", sessionUuid);
		return new RbaSessionToken(customerId, primaryEmail, sessionUuid);
	}

	/**
	 * Returns true at once in the identity broker flow or when the Shiro subject is authenticated.
	 * Otherwise it checks the stored status, state and level against the policy on the
	 * authentication context. A policy with no application name, or an unmatched first-factor
	 * type, gives false.
	 */
	private Boolean verifyAuthnState() {
		LOGGER.debug("IdpSAMLLoginAction verifyAuthnState getCurrentAuthnFlow : {}", getCurrentAuthnFlow());
		
		if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
			return Boolean.TRUE;
		}
		if (SecurityUtils.getSubject().isAuthenticated()) {
			return true;
		}
		AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance()
				.getSessionContext(getAuthnSessionToken());

		LOGGER.debug("AuthnSessionContext: {}", sessionContext);
		IdpPolicy idpPolicy = sessionContext.getIdpPolicy();
		LOGGER.debug("idpPolicy: {} ", idpPolicy);
		if (StringUtils.isNotBlank(idpPolicy.getApplicationName())) {
			StatusCode authnStatusCode = sessionContext.getAuthnStatusCode();
			AuthnState authnState = sessionContext.getCurrentStateAuthnState();
			// A passkey login needs only a successful status with the first factor or full
			// authentication passed, whatever the policy's factors.
			if (isLoggedInWithPasskey()) {
				return authnStatusCode == AuthnStatusCode.SUCCESS && (authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR || authnState == AuthnState.AUTHN_PASSED);
			}
			// Password + RBA
			if (StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") && !idpPolicy.getIsSecondFactorMandatory()) {
				LOGGER.debug("Only Password or Password + RBA");
				if (idpPolicyHandler.isFraudPreventionEnabled(idpPolicy)) {
					LOGGER.debug("RBA enabled");
					return verifyIfRbaAuthenticated(sessionContext)
							&& authnStatusCode == AuthnStatusCode.SUCCESS
							&& authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR;
				} else {
					LOGGER.debug("RBA disabled");
					return authnStatusCode == AuthnStatusCode.SUCCESS
							&& authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR
							&& sessionContext.getCurrentStateAuthnLevel() == AuthnLevel.FIRST_FACTOR;
				}
			} else if (StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") && idpPolicy.getIsSecondFactorMandatory()) {
				// password + mandatory second factor

				boolean isAuthenticated = authnStatusCode == AuthnStatusCode.SUCCESS
						&& authnState == AuthnState.AUTHN_PASSED
						&& sessionContext.getCurrentStateAuthnLevel() == AuthnLevel.SECOND_FACTOR;

				boolean isAuthenticatedWithForgotPhone = sessionContext.isForgotPhoneEnabled() && verifyForgotPhoneAuthenticated(sessionContext);

				boolean isAuthenticatedOnMobile = sessionContext.getIsRequestFromMobileDevice() && authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR && verifyIfRbaAuthenticated(sessionContext);

				boolean isFirstAuthAnd2FASet = isFirstAuthAnd2FASet(sessionContext, authnStatusCode, authnState);

				return isAuthenticated || isAuthenticatedWithForgotPhone || isAuthenticatedOnMobile || isFirstAuthAnd2FASet;
			} else if (StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MOBILE")) {
				// mobile
				boolean isAuthenticated = authnStatusCode == AuthnStatusCode.SUCCESS
						&& (authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR
						|| authnState == AuthnState.AUTHN_PASSED)
						&& sessionContext.getCurrentStateAuthnLevel() == AuthnLevel.FIRST_FACTOR;

				boolean isAuthenticatedWithForgotPhone = sessionContext.isForgotPhoneEnabled() && verifyForgotPhoneAuthenticated(sessionContext);

				boolean isAuthenticatedOnMobile = sessionContext.getIsRequestFromMobileDevice() && authnState == AuthnState.UNINITIALIZED && verifyIfRbaAuthenticated(sessionContext);

				return isAuthenticated || isAuthenticatedWithForgotPhone || isAuthenticatedOnMobile;
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * Uses the context's overall authn level, not the current-state level, to recognise a user who
	 * passed the first factor and must still set up 2FA.
	 */
	private boolean isFirstAuthAnd2FASet(AuthnSessionContext sessionContext, StatusCode authnStatusCode, AuthnState authnState) {
		return authnStatusCode == AuthnStatusCode.SUCCESS
				&& authnState == AuthnState.AUTHN_PASSED_1ST_FACTOR
				&& sessionContext.getAuthnLevel() == AuthnLevel.SETUP_2FA;
	}

	/**
	 * RBA counts as passed when its status is SUCCESS, or when it is still WAIT_FOR_INPUT or
	 * IN_PROGRESS and the forgot-phone recovery has passed.
	 */
	private boolean verifyIfRbaAuthenticated(AuthnSessionContext sessionContext) {
		RbaSessionContext rbaSessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(getRbaSessionToken(sessionContext.getCustomerId(), sessionContext.getEndUser().getPrimaryEmail()));
		LOGGER.debug("RBASessionContext: {}", rbaSessionContext);
		return rbaSessionContext.getRbaStatusCode() == RbaStatusCode.SUCCESS
				|| ((rbaSessionContext.getRbaStatusCode() == RbaStatusCode.WAIT_FOR_INPUT
				|| rbaSessionContext.getRbaStatusCode() == RbaStatusCode.IN_PROGRESS)
				&& verifyForgotPhoneAuthenticated(sessionContext));
	}

	/**
	 * Returns true only when forgot-phone is enabled, preferences exist and the state for the
	 * configured type has passed. Operator-set KBA needs the KBA state, EMAIL the email-OTP state
	 * plus a successful VALIDATE response, and KBA_AND_EMAIL additionally needs the EMAIL level.
	 * User-selected types also need the USER_SELECTABLE_FP_TYPE level; any other combination gives
	 * false.
	 */
	private boolean verifyForgotPhoneAuthenticated(AuthnSessionContext sessionContext) {
		if (sessionContext.isForgotPhoneEnabled()) {
			ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());

			LOGGER.debug("ForgotPhoneContext: {}", forgotPhoneContext);
			if (forgotPhoneContext.getFpPreferences() != null) {
				if (!forgotPhoneContext.getFpPreferences().isUserSelectableForgotphoneEnabled()) {
					// Operator FP
					if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.KBA) {
						return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.KBA_QUES_AUTHN_PASSED;
					} else if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.EMAIL) {
						return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
								&& forgotPhoneContext.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS
								&& forgotPhoneContext.getAuthnResponse().getResponseType() == ResponseType.VALIDATE;
					} else if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.KBA_AND_EMAIL) {
						return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
								&& forgotPhoneContext.getForgotPhoneLevel() == ForgotPhoneType.EMAIL
								&& forgotPhoneContext.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS
								&& forgotPhoneContext.getAuthnResponse().getResponseType() == ResponseType.VALIDATE;
					}
				} else {
					// User Selectable FPs
					if (forgotPhoneContext.getFpPreferences().getUserSelectedFPType() == ForgotPhoneType.KBA) {
						return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.KBA_QUES_AUTHN_PASSED
							&& forgotPhoneContext.getForgotPhoneLevel() == ForgotPhoneType.USER_SELECTABLE_FP_TYPE;
					} else if (forgotPhoneContext.getFpPreferences().getUserSelectedFPType() == ForgotPhoneType.EMAIL) {
						return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
								&& forgotPhoneContext.getForgotPhoneLevel() == ForgotPhoneType.USER_SELECTABLE_FP_TYPE
								&& forgotPhoneContext.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS
								&& forgotPhoneContext.getAuthnResponse().getResponseType() == ResponseType.VALIDATE;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Records a failed SSO audit with the request and response stored for the app, when one is
	 * found. Exceptions are logged and swallowed, so a problem while auditing never changes the
	 * "error" result the caller returns.
	 */
	private void setFailureSsoAudit(String errorMessage, IdpSAMLRequest samlRequestParams, AuthnSessionContext sessionContext) {
		try {
			LoggedInApps loggedInApps = null;
			if (samlRequestParams != null) {
				loggedInApps = sessionContext.getLoggedInApps().get(samlRequestParams.getAppUuid());
			}
			String request = null;
			String response = null;
			if (loggedInApps != null) {
				request = loggedInApps.getLoggedInAppsRequest().getRequest();
				response = loggedInApps.getLoggedInAppsRequest().getResponse();
			}
			AuditManager.getStore()
					.setActor(sessionContext.getEndUser().getPrimaryEmail(), sessionContext.getEndUser().getRole(), "%s %s".formatted(sessionContext.getEndUser().getFname(), sessionContext.getEndUser().getLname()));
			// Mirrors the target choice in generateSamlResponse, except that the Self Service
			// Console uses its application name as target id.
			if (StringUtils.equals(sessionContext.getApplicationName(), "Self Service Console")) {
				AuditManager.getStore().setTarget(sessionContext.getApplicationName(), "LANVIRIO", "LANVIRIO");
			} else {
				AuditManager.getStore().setTarget(samlRequestParams.getAppUuid(), ApplicationType.SAML.getAppType(), samlRequestParams.getApplication());
			}
			AuditManager.getStore().setSSOAudit(ApplicationType.SAML.getAppType(), Boolean.FALSE, AuditStatus.FAILED, getText(errorMessage),
					request, response, correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(sessionContext.getCustomerId());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	@Override
	public AuthenticationToken getToken() {
		return null;
	}

	@Override
	public TransientUserLogin getTransientUserLogin() {
		return null;
	}

	@Override
	public void setAuthenticationWrapper(AuthenticationWrapper authenticationWrapper) {
		this.authenticationWrapper = authenticationWrapper;
	}
	

	/**
	 * Fills customer, type, reason, value and status on the current audit store; a failure is only
	 * logged so it never interrupts the login flow.
	 */
	private void auditEvent(Long customerId, String type, AuditStatus auditStatus, String reason, String auditValue) {
		try {
			AuditManager.getStore().setCustomerId(customerId).setType(type).setReason(reason).setAuditValue(auditValue)
					.setStatus(auditStatus);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Resolves the audit actor from the context's end user. If that user has no id it is looked up
	 * again by primary email, and a found id replaces the role with the stored user role. Without
	 * a user, the "username" parameter becomes an END_USER actor; without either, or on any
	 * exception, the audit is cancelled.
	 */
	private void setActor(AuthnSessionContext sessionContext,  Long customerId, HttpServletRequest httpServletRequest) {
	    try {
	        EndUser endUser = sessionContext.getEndUser();
	        String userRole = endUser.getRole();
	        Long userId = endUser != null ? endUser.getUserId() : null;

	        if (userId == null) {
	            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUser.getPrimaryEmail(), false);
	            userId = endUser != null ? endUser.getUserId() : null;
	        }

	        if (userId != null) {
	            userRole = userRolesHandler.getUserRoleByUserId(customerId, userId).getRole();
	        }

	        if (endUser != null) {
	            AuditManager.getStore().setActor(endUser.getPrimaryEmail(), userRole, "%s %s".formatted(endUser.getFname(), endUser.getLname()));
	        } else {
	            String username = httpServletRequest.getParameter("username");
	            if (username != null) {
	                AuditManager.getStore().setActor(username, Role.END_USER.getRole(), username);
	            } else {
	                AuditManager.getStore().cancelAudit();
	            }
	        }
	    } catch (Exception e) {
	       
	        if (AuditManager.getStore() != null) {
	            AuditManager.getStore().cancelAudit();
	        }
	        LOGGER.error(e.getMessage(), e);
	    }
	}
	
	/**
	 * Sets actor and target before the request audit. The actor is looked up from the "username"
	 * parameter and the audit is cancelled when that parameter is absent. An unknown user is
	 * recorded by name as END_USER, and the target is the app name with type "SAML".
	 */
	private void setActorAndTarget(SamlAppsConfiguration samlAppsConfiguration) {
	
		try {
			EndUser user = null;
			String userRole = null;
			Long userId = null;
			String username = this.getServletRequest().getParameter("username");
			if(username != null) {
				user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
				userId = user != null ? user.getUserId() : null;
			} else {
				AuditManager.getStore().cancelAudit();
			}
	
			if (userId != null)
				userRole = userRolesHandler.getUserRoleByUserId(customerId, userId).getRole();

			if (user != null) {
				AuditManager.getStore()
				.setActor(user.getPrimaryEmail(), userRole, "%s %s".formatted(user.getFname(), user.getLname()));
			} else  {
				AuditManager.getStore()
				.setActor(username, Role.END_USER.getRole(), username);
			}
			if (samlAppsConfiguration != null) {
				AuditManager.getStore().setTarget(samlAppsConfiguration.getAppName(), "SAML", samlAppsConfiguration.getAppName());
			} else {
				AuditManager.getStore().cancelAudit();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Marks the current audit as a failure with the wrapper's app UUID as target and a message
	 * naming that UUID; errors are logged so the caller still returns "error".
	 */
	private void setFailureAudit() {
		try {
			AuditManager.getStore().setTarget(authenticationWrapper.getAppUuid(), ApplicationType.SAML.getAppType(), null);
			AuditManager.getStore().setIsFailure(true);
			AuditManager.getStore().setSSOAudit(ApplicationType.SAML.getAppType(), Boolean.FALSE, AuditStatus.SUCCESS,
					"User Couldn't access SAML application: %s".formatted(authenticationWrapper.getAppUuid()), null, null,
					correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(customerId);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Writes the success audit for the Self Service Console or a SAML app, with request and
	 * response from the logged-in app entry. SAML apps also get the entry's attributes as JSON.
	 * Exceptions are logged and not rethrown, so a missing entry never undoes a completed login.
	 */
	private void setSuccessfullSSOAudit(AuthnSessionContext sessionContext, IdpSAMLRequest samlRequestParams) throws JsonProcessingException {
		try {
			String message;
			String appType;
			if (StringUtils.equals(sessionContext.getApplicationName(), "Self Service Console")) {
				message = "Successfully logged into Self Service Console";
				appType = "LANVIRIO";
			} else {
				message = "Successfully logged into SAML application:".concat(samlRequestParams.getApplication());
				appType = ApplicationType.SAML.getAppType();
			}
			final LoggedInApps loggedInApps = AuthnSessionContextRegistry.getInstance()
					.getSessionContext(getAuthnSessionToken()).getLoggedInApps().get(UUID.fromString(samlRequestParams.getAppUuid()));
			AuditManager.getStore().setSSOAudit(appType, Boolean.FALSE, AuditStatus.SUCCESS, message,
					loggedInApps.getLoggedInAppsRequest().getRequest(), loggedInApps.getLoggedInAppsRequest().getResponse(),
					correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(sessionContext.getCustomerId());
			if(appType != "LANVIRIO") {
			AuditManager.getStore().setAttributes(Utility.convertMapToJSONString(loggedInApps.getLoggedInAppsRequest().getAttributes()));
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
}
