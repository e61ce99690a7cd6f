/*
 * Runs end-user single sign-on through SAML as a Struts action, both sending authentication
 * requests out and taking responses back. generateSamlRequest resolves the user and customer, then
 * checkAndSendRequestToIdp either hands an external identity source a request through the broker
 * or redirects the browser straight to the SSO service URL. getSamlResponse validates the returned
 * response, logs the user in through Shiro with login and records the logged-in app.
 * getIdpInitiatedResponse handles unsolicited responses, either passing them to the broker or
 * storing a broker context that loginToSelfServiceConsole later turns into a session. These steps
 * share HTTP session attributes such as "idp.uuid", "Using Identity Source" and
 * "IDENTITY_SERVICE_ID", plus the relayStateURL field, which several steps rewrite in turn.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AuthenticationSourceTemplatesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SAMLRequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.jose.util.StandardCharset;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.opensaml.saml.saml2.core.Response;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts calls prepare() before the action method when the prepare interceptor is in the stack,
 * and getModel() exposes transientUserLogin as the target for request parameter binding.
 */
public class EndUserSamlLoginAction extends BaseAction implements ModelDriven<TransientUserLogin>, Preparable {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LogManager.getLogger(EndUserSamlLoginAction.class.getName());

	private static final String AUTHN_REQUEST_TEMPLATE = "AuthnRequestTemplate.xml";

	/**
	 * Read once when the class loads and shared by every instance; setDeviceCollectionAttributes
	 * appends a user name to it.
	 */
	private static final String deviceUrl = PropertiesRegistry.getProperty("rba.collection.service.url");
	/**
	 * Starts from the "consumer.relaystate" property. prepare may replace it, generateSamlRequest
	 * may append an app parameter, checkAndSendRequestToIdp may reset it to "/", and
	 * generateSamlRequestFromAppConfig overwrites it, so its value depends on which of these ran
	 * earlier in the same request.
	 */
	@Getter private String relayStateURL = PropertiesRegistry.getProperty("consumer.relaystate");
	@Getter private TransientUserLogin transientUserLogin=new TransientUserLogin();

	@Getter private String collectionServiceUrl;
	@Getter private String testType;
	@Getter private String useragent;
	@Getter private CustomerPagesRebrandingPreferences customerRebranding;
	@Getter private Long appId;
	@Getter private final String providerName = Constants.SAML_PROVIDER.SAML_PROVIDER_NAME;
	@Getter private String id;

	@Getter private String acsUrl;
	@Getter private String collect;
	/**
	 * Only loginToSelfServiceConsole assigns this field, from the SAML app configuration; the
	 * local variables of the same name in getSamlResponse and getIdpInitiatedResponse shadow it
	 * and leave it untouched.
	 */
	@Getter @Setter
	String relayState;
	@Getter
	private Boolean isFraudPreventionEnabled = Boolean.FALSE;
	@Getter private String redirectUrl;

	/**
	 * Can arrive through the setter; when it is still null after a successful login,
	 * getSamlResponse fills it from the IdP session context before reading its app UUID.
	 */
	@Getter
	private IdpSAMLRequest idpSAMLRequest;
	@Setter private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	@Setter private AuthenticationHandler authenticationHandler;// NOSONAR
	@Setter private EndUserHandler endUserHandler;// NOSONAR
	@Setter private CustomerHandler customerHandler;
	@Setter private  IdpSAMLHandler idpSamlHandler;
	@Setter private UserTransactionsHandler userTransactionsHandler;
	@Setter private IdpSessionContextHandler idpSessionCtxHandler;
	@Setter private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
	@Setter private UserRolesHandler userRolesHandler;
	/**
	 * The final handlers are supplied through the constructor; the remaining collaborators arrive
	 * through setters or field injection.
	 */
	@Getter @Autowired private final DefaultAppCredentialHandler defaultAppCredentialHandler;
	@Getter @Autowired private final AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;
	@Setter @Getter private CorrelationIdHandler correlationIdHandler;
	@Getter @Autowired ActiveUsageHandler activeUsageHandler;
	@Getter @Autowired LdapAuthenticationHandler ldapAuthenticationHandler;
	@Getter @Autowired
	LicensingUtility licensingUtility;


    /**
     * Only the two final handlers are assigned here; every other dependency must be set before an
     * action method runs.
     */
    public EndUserSamlLoginAction(DefaultAppCredentialHandler defaultAppCredentialHandler, AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler) {
        this.defaultAppCredentialHandler = defaultAppCredentialHandler;
        this.authenticationSourceTemplatesHandler = authenticationSourceTemplatesHandler;
    }

	@Override
	public void prepare() {
		LOGGER.debug("End User Login prepare");
		// The ACS URL is set only when the session carries branding; a rebranded base B gives B +
		// "/endusersamlresponse".
		if(getBrandingFromSession() != null) {
			String baseUrl = RebrandingUtil.getRebrandedURL(this.getBrandingFromSession().getCompanyName());
			acsUrl = baseUrl + "/endusersamlresponse";
			LOGGER.debug("acs url for ssc : " +acsUrl);
		}

		LOGGER.debug("Redirect Url from session: " + getHttpServletRequest().getSession().getAttribute("redirectUrl"));
		String redirectUrl = RebrandingUtil.filterRedirectURL(getHttpServletRequest());
		LOGGER.debug("Before RelayState: " + getHttpServletRequest().getParameter("RelayState")); //NOSONAR
		// Precedence is the filtered redirect URL, then the RelayState request parameter, then the
		// existing field value. Blank strings count as absent, so a blank parameter leaves the
		// property default in place.
		relayStateURL= StringUtils.isNotBlank(redirectUrl) ? redirectUrl : StringUtils.isNotBlank(getHttpServletRequest().getParameter("RelayState")) ? getHttpServletRequest().getParameter("RelayState") : this.relayStateURL; //NOSONAR
		LOGGER.debug("relayStateURL : - "+relayStateURL);
		// Set unconditionally, so the debug line that follows always reports true.
		this.setIsFraudPreventionEnabled(Boolean.TRUE);

		LOGGER.debug("isFraudPreventionEnabled by superadmin: "+getIsFraudPreventionEnabled());
		// One IdP session token is created per HTTP session and then reused, so later requests
		// such as getSamlResponse find the same IdP session context under "idp.uuid" across
		// redirects.
		IdpSessionToken idpSessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");
		if (null == idpSessionToken) {
			idpSessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
			super.getHttpServletRequest().getSession().setAttribute("idp.uuid", idpSessionToken);
		}
	}

	/**
	 * The audit defaults to a failure event; on the error path setFailureSSOAudit either completes
	 * it with details or cancels it.
	 */
	@Auditing(auditType=AuditType.SSO, event="saml.login.attempt", isFailure=true)
	public String getSamlResponse() throws Exception {
		IdpSessionToken sessionToken = null;
		EndUser endUser = null;
		try {
			LOGGER.debug("Get saml response");
			String response = getHttpServletRequest().getParameter("SAMLResponse");
			String relayState = getHttpServletRequest().getParameter("RelayState");

			Object idpSessionTokenObj = super.getHttpServletRequest().getSession().getAttribute("idp.uuid");
			sessionToken = (IdpSessionToken) idpSessionTokenObj;
			// Set by checkAndSendRequestToIdp; it may be null, and BooleanUtils.toBoolean treats
			// null as false, which sends control to the non-identity-source branch.
			Boolean loginFromIdp = (Boolean)getHttpServletRequest().getSession().getAttribute("Using Identity Source");


			// Validation is bound to the session's IdP token and the RelayState; any exception
			// here falls to the generic handler, which audits the failure and returns "input".
			endUser = this.idpSamlHandler.validateSAMLResponse(response, sessionToken, getHttpServletRequest(), getHttpServletResponse(), relayState);

			UserRoles userRole = this.userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
			if(BooleanUtils.toBoolean(loginFromIdp)) {
				// The token carries the customer, email, role and user id, and names the apps SSO
				// validation flow as the next step.
				CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), userRole.getRole(),  NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
			// login returns "success" or "input" and rethrows on error, so a thrown error reaches
			// the catch blocks below.
			if (("success").equalsIgnoreCase(login(token, endUser)) ) {
			    LOGGER.debug("Login Success , redirecting to : " + relayState);

				// RP logout: record the logged-in app for this session
				String sessionID = getHttpServletRequest().getSession().getId();
				// The app UUID recorded for relying-party logout comes from the SAML request held
				// in the IdP session context unless one was injected.
				IdpSessionContext context = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
				if(this.idpSAMLRequest == null) {
					this.idpSAMLRequest = context.getSamlRequest();
				}
				IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(endUser.getCustomerId(), sessionID, endUser.getUsername());
				// The local provider is recorded as the IdP for this login, with no protocol type.
				LoggedInIdP currentIdP = new LoggedInIdP("LANVIRIO", "LANVIRIO", null);
				logoutManager.addLoggedInApp(this.idpSAMLRequest.getAppUuid(), "SAML", currentIdP, endUser.getCustomerId());
				logoutManager.updateLoginSession(sessionID);
				// The response is committed by the redirect, so returning null tells Struts to
				// render no result.
				getHttpServletResponse().sendRedirect(relayState);
				return null;
			} else {
				return "input";
			}
			}
		else {
			// Without an identity source, a login only goes through when an IdP token exists and
			// the Shiro subject is already authenticated; in every other case the login page
			// result "input" comes back.
			if(idpSessionTokenObj != null) {
				if(SecurityUtils.getSubject().isAuthenticated()) {
					// A relay URL whose query contains "app=" routes to the custom-app login
					// result instead of a plain redirect.
					Boolean isCustomAppLoginReq = isLoginToCustomAppRequired(relayState);
					if(isCustomAppLoginReq) {
						LOGGER.debug("Relay State: " + relayState);
						return redirectToAppAfterLogin("success", relayState);
					}
					LOGGER.debug("Send Redirect Relay State: " + relayState);
					getHttpServletResponse().sendRedirect(relayState);
					return null;
				}
				else {
					return "input";
				}
			}

		else
			return "input";
		}
		}
		catch (LicenseException e) {
			// License failures propagate unchanged; every other Throwable is audited, turned into
			// an action error and answered with "input".
			throw e;
		}catch (Throwable e) {
			setFailureSSOAudit(sessionToken, endUser);
			setActionErrorMessage(e, "error.saml.get.response");
			return "input";
		}
	}


	/**
	 * The Struts HTTP-method annotation limits this entry point to POST requests.
	 */
	@HttpPost
	public String getIdpInitiatedResponse() throws Exception {
		try {
			IdpSAMLRequest samlRequest = new IdpSAMLRequest();
			HttpServletRequest request = getHttpServletRequest();
			LOGGER.trace("Get saml response");
			String response = request.getParameter("SAMLResponse");

			// The response is parsed here only to read its issuer, which selects the external IdP
			// configuration.
			Response samlResponse = XmlDocument.getSAMLResponse(response);

			Long customerId = null;
			CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = getBrandingFromSession();
			// The customer id comes only from session branding; without branding it stays null for
			// the lookups that follow.
			if(customerPagesRebrandingPreferences != null){
				customerId = customerPagesRebrandingPreferences.getCustomerId();
				LOGGER.debug("Customer Id from branding: {}", customerId);
				samlRequest.setAcsURL(customerPagesRebrandingPreferences.getLoginPageUrl()+ "/idpinitiatedsso");
			}

			LOGGER.debug("IdP initiated flow /idpinitiatedsso : customerId {} ", customerId);

			ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(samlResponse.getIssuer().getValue());

			// Relay state precedence is the RelayState parameter, then the configured return URL
			// when overrideReturnUrl is set, then the rebranded company URL; if none apply it
			// stays "".
			String relayState = "";
			if(StringUtils.isNotBlank(request.getParameter("RelayState")))
				relayState = request.getParameter("RelayState");
			else {
			if(externalIdpConfiguration.getOverrideReturnUrl())
				relayState = externalIdpConfiguration.getReturnUrl();
				else {
					if(customerPagesRebrandingPreferences != null) {
						relayState = RebrandingUtil.getRebrandedURL(customerPagesRebrandingPreferences.getCompanyName());
					}
				}
			}

			// The request gets the field relayStateURL as prepared, not the local relayState
			// resolved just above.
			samlRequest.setRelayStateURL(relayStateURL);
			// A SAML-type source with end-user login disabled goes entirely to the broker, unless
			// the relay state equals "testSAMLConfig" ignoring case; the broker writes the
			// response itself, hence the null result.
			if(externalIdpConfiguration != null && !externalIdpConfiguration.getEndUserLogin() && StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML") && !StringUtils.equalsIgnoreCase("testSAMLConfig", relayState)) {
				LOGGER.trace("IDP Initiated Broker and End User Login is disabled");

				IdentityBrokerHandlerProvider.processBrokerSAMLResponseAndRedirect(customerId, getHttpServletRequest(), getHttpServletResponse(), samlResponse, relayState, externalIdpConfiguration, true);
				return null;
			}

			IdentityBrokerSessionContext brokerSessionContext = new IdentityBrokerSessionContext();
			SamlAppsConfiguration config = this.samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
			brokerSessionContext.setExternalIdpConfiguration(externalIdpConfiguration);
			// This overload validates against the customer and source configuration and fills
			// brokerSessionContext; the trailing true marks the request as IdP-initiated.
			EndUser endUser = this.idpSamlHandler.validateSAMLResponse(response,getHttpServletRequest(),getHttpServletResponse(), relayState, customerId, externalIdpConfiguration, brokerSessionContext, true);
			Object idpSessionTokenObj = super.getHttpServletRequest().getSession().getAttribute("idp.uuid");
			// An already authenticated subject whose relay URL names an app skips the broker flow
			// and goes straight to the custom-app login result.
			if(idpSessionTokenObj != null) {
				if(SecurityUtils.getSubject().isAuthenticated()) {
					Boolean isCustomAppLoginReq = isLoginToCustomAppRequired(relayState);
					if(isCustomAppLoginReq) {
						LOGGER.debug("Relay State: " + relayState);
						return redirectToAppAfterLogin("success", relayState);
					}
				}
			}

			LOGGER.trace("login from external idp is true.");
			LOGGER.debug("Login Success , redirecting to : {}", relayState);
			// The context is filled with the user, the Self Service Console configuration and the
			// request details. loginToSelfServiceConsole later reads the same kinds of fields from
			// the broker context it retrieves: the username on the SAML request, the app relay
			// state and the source configuration.
			brokerSessionContext.setLoggedInUsername(endUser.getPrimaryEmail());
			brokerSessionContext.setSamlAppConfiguration(config);
			brokerSessionContext.setBrokerRequestType(BrokerRequestType.SAML);
			brokerSessionContext.setSamlRequest(samlRequest);
			brokerSessionContext.setIsIdpInitiatedRequest(true);
			samlRequest.setApplication(config.getAppName());
			samlRequest.setUsername(endUser.getPrimaryEmail());
			brokerSessionContext.setReturnURL(relayState);
			// The context must be registered before "broker-flow" is returned, so that the next
			// step can find it under the session's identity service id.
			updateRequestInSession(request, brokerSessionContext);
			return "broker-flow";
		} catch (LicenseException e) {
			throw e;
		} catch (Throwable e) {
			setActionErrorMessage(e, "error.saml.get.response");
			return "input";
		}
	}

	/**
	 * One "IDENTITY_SERVICE_ID" is kept per HTTP session and created on first use; the context
	 * takes that id as its session id and is registered under it. Exceptions are only logged, so
	 * the caller goes on even if registration failed.
	 */
	public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
		try {
			final Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
			if (txId == null) {
				LOGGER.trace("txID null in request. Need to add");
				String txIdentityServiceId = TransactionalUUID.getUUIDAsString();
				context.setSessionId(txIdentityServiceId);
				request.getSession().setAttribute("IDENTITY_SERVICE_ID", txIdentityServiceId);
				IdentityBrokerRegistry.addSessionContext(txIdentityServiceId, context);
			} else {
				context.setSessionId(txId.toString());
				IdentityBrokerRegistry.addSessionContext(txId.toString(), context);
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	public String loginToSelfServiceConsole() {
		IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());

		// The user is found by the username stored on the broker context's SAML request, within
		// the context's customer.
		EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getSamlRequest().getUsername(), false);
		UserRoles userRole = this.userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());

		// A user with no role record, or a role with no value, is treated as not onboarded and
		// gets the "error" result.
		if(userRole == null || userRole.getRole() == null ) {
			LOGGER.trace("Enduser not onboarded");
			return "error";
		}

		LOGGER.debug("USER ROLE IS - {}", userRole.getRole());

		// Admin roles skip the license expiry check. This call sits outside the try block, so a
		// LicenseException thrown here propagates instead of being caught below.
		if (!Role.isAdmin(userRole.getRole())) {
			this.licensingUtility.checkExpiry(context.getCustomerId(), "NONE");
		}

		CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), userRole.getRole(),  NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
		try {
			if (("success").equalsIgnoreCase(login(token, endUser))) {
				// On success the relay state exposed to the result is the SAML app configuration's
				// relay state.
				this.relayState = context.getSamlAppConfiguration().getRelayState();
				AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken().getSessionUuid());
				// The attribute map may be absent in a fresh session context, so it is created
				// before the source IdP identifier is stored as a one-element array.
				if (sessionContext.getAttributes() == null) {
					sessionContext.setAttributes(new HashMap<>());
				}
				sessionContext.getAttributes().put("SOURCE_IDP", new String[]{context.getExternalIdpConfiguration().getIdentifier()});
				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionContext.getSessionToken(), sessionContext);

				LOGGER.debug("Login Success , redirecting to : {}", relayState);

				// Logged-in app history is keyed by the broker session id and records the Self
				// Service Console app together with the external IdP that authenticated the user.
				if(null != context) {
					//save history of logged in app
					Long customerId = endUser.getCustomerId();
					IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
					String appIdentifier = this.samlAppsConfigurationHandler.getSamlAppsConfigurationByCustomAppName(customerId, "Self Service Console").getAppUuid().toString();
					ExternalIdpConfiguration idpConfig = context.getExternalIdpConfiguration();
					LoggedInIdP loggedInIdP = new LoggedInIdP(idpConfig.getIdentifier(), idpConfig.getIdpType());
					logoutManager.addLoggedInApp(appIdentifier, "Self Service Console", loggedInIdP, customerId);
					logoutManager.updateLoginSession(context.getSessionId());
				}

				// Active usage is recorded only after a successful login, tagged "SSO" with the
				// current correlation id.
				this.activeUsageHandler.addActiveUsage(context.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), this.correlationIdHandler.getCorrelationIdFromContext(), "SSO");
				return "success";
			} else {
				return "input";
			}
		} catch (LicenseException e) {
			// Both failure paths log the subject out, so a login left half finished leaves no
			// authenticated session behind.
			LOGGER.error(e.getMessage(), e);
			addActionError(e.getErrorCode() + " - " + Messages.getMessage("error.license.fail"));
			SecurityUtils.getSubject().logout();
			return "input";
		} catch (Throwable t) {
			LOGGER.debug("There was error authenticating the user.", t);
			SecurityUtils.getSubject().logout();
		    return "input";
		}

	}

	/**
	 * The current Shiro session is reused when the subject is already authenticated; otherwise
	 * SecurityHelper.login creates one. It returns "input" if the subject is still
	 * unauthenticated, and otherwise fills session attributes and returns "success".
	 */
	private String login(CustomToken token, EndUser endUser) {
		LOGGER.trace("----authenticate enduser login token----");
		try {
			Session session = SecurityUtils.getSubject().getSession();
			if(!SecurityUtils.getSubject().isAuthenticated()) {
				session=SecurityHelper.login(token);
			}

			Subject currentSubject = SecurityUtils.getSubject();

			if (!currentSubject.isAuthenticated())
				return "input";

			// A missing user, or one without an id, is reloaded by the current username within the
			// token's customer.
			if(endUser == null || endUser.getUserId()==null){
			   endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(token.getCustomerId(), getCurrentUsername(), false);
			}

			LOGGER.debug("Setting end user in session: {} ", endUser);

			// These session attributes must be set before setUserDataInSession and the JWT step
			// run, which read session state.
			session.setAttribute("customerId", endUser.getCustomerId());
			session.setAttribute("endUserId", endUser.getUserId());
			session.setAttribute("sessionUsername", endUser.getUsername());
			session.setAttribute("sessionFirstname", endUser.getFname());
			session.setAttribute("sessionLastname", endUser.getLname());
			session.setAttribute("session_role", token.getRole());
			session.setAttribute("session_role_type", this.userRolesHandler.getRoleAlias(endUser.getCustomerId(), token.getRole()));
			setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
			// The type defaults to business user and is overwritten below when the customer is a
			// consumer customer.
			session.setAttribute("enduser_type", "BUSINESS_USER");

			// Non-end-user roles store their UserLogin record under "user"; end users store the
			// marker string "END_USER" there.
			if(!Role.isEndUser(token.getRole())) {
				UserLogin validUserLogin = this.authenticationHandler.getUser(endUser.getCustomerId(), token.getPrincipal().toString());
				session.setAttribute("user", validUserLogin);
			} else {
				session.setAttribute("user", "END_USER");
			}

			if(this.customerHandler.checkIfUserIsConsumer(endUser.getCustomerId())){
				LOGGER.trace("********************This IS A CONSUMER USER**********************");
				session.setAttribute("enduser_type", "CONSUMER");
			}

			SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());
			SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
			return "success";
		} catch (Throwable t) {
			LOGGER.debug("There was error authenticating the user.", t);
			SecurityUtils.getSubject().logout();
			throw t;
		}
	}

	/**
	 * Resolves the username and customer, records the collection flag and mobile hint, then
	 * delegates to checkAndSendRequestToIdp, which writes the response itself; any Throwable
	 * becomes an action error and "input".
	 */
	public String generateSamlRequest() throws Exception {
		try {
			LOGGER.debug("Generating SAML Request");

			String username = "";

			// Username precedence runs from lowest to highest: passkey user, then the "username"
			// parameter, or, failing that, the session "username". A passkey user "a" with
			// parameter "b" ends as "b".
			if(isLoggedInWithPasskey())
				username = getPasskeyUser().getUsername();

			if (StringUtils.isNotBlank(getHttpServletRequest().getParameter("username")))
				username = getHttpServletRequest().getParameter("username");
			else if (getHttpServletRequest().getSession().getAttribute("username") != null
					&& StringUtils.isNotBlank(getHttpServletRequest().getSession().getAttribute("username").toString()))
				username = getHttpServletRequest().getSession().getAttribute("username").toString();

			LOGGER.debug("Username while generating the SAML Request: " + username);

			String application = getHttpServletRequest().getParameter("app");

			String attributes = getHttpServletRequest().getParameter("RBAAttributes");
			String customerId = getHttpServletRequest().getParameter("id");
			String externalIdpId = getHttpServletRequest().getParameter("sourceId");

			// Without an "id" parameter, the customer is taken from the end user found in the
			// session branding's customer, so branding must be present in that case.
			if (customerId == null) {
				LOGGER.debug("Taking customer id from enduser.");
				EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(this.getBrandingFromSession().getCustomerId(), username, true);
				customerId = endUser.getCustomerId().toString();
			}

			// Stored as a string, "false" when RBA attributes were posted and "true" otherwise,
			// and copied into the session as "collect".
			this.collect = StringUtils.isNotBlank(attributes) ? Boolean.FALSE.toString() : Boolean.TRUE.toString();
			// An app parameter is appended with "?" regardless of any existing query, so relay "R"
			// and app "mail" give "R?app=mail".
			relayStateURL = StringUtils.isNotBlank(application) ? relayStateURL + "?app=" + application : relayStateURL;
			LOGGER.debug("Relay state url is:" + relayStateURL);

			getHttpServletRequest().getSession().setAttribute("collect", this.collect);

			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());

			// Any user agent containing "Mobi" marks the authn session context as mobile and
			// writes it back to the registry.
			if (StringUtils.contains(this.useragent, "Mobi")) {
				LOGGER.info("request coming from mobile phone. set sessionContext IsRequestFromMobileDevice true.");
				sessionContext.setIsRequestFromMobileDevice(true);
				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getAuthnSessionToken(), sessionContext);
			}

			// Long.valueOf throws on a non-numeric id; the catch below turns that into "input".
			return checkAndSendRequestToIdp(Long.valueOf(customerId), username, externalIdpId);
		} catch (Throwable t) {
			setActionErrorMessage(t, BusinessErrorCode.IDP_CREATE_REQUEST.getDescription());
			return "input";
		}
	}

	private String checkAndSendRequestToIdp(Long customerId, String username, String externalIdpId)
			throws Exception {
		LOGGER.debug("======================= CHECK DEFAULT IDP START ==============================");
		LOGGER.info("Getting default IDP for customer ");
		CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
		// Customer branding replaces the session branding when none exists, or when the session
		// holds the base branding and a customer id is known.
		if(branding == null || (RebrandingUtil.isBaseBranding(branding) && customerId != null))
			branding = getBrandingForCustomer(customerId);

		// A "sourceId" parameter selects a specific external IdP by identifier; otherwise the
		// customer's default IdP is used.
		ExternalIdpConfiguration externalIdpConfiguration = externalIdpId != null ? IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, externalIdpId) : IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);

		AppClientDefaultCredentials preconfigIdpConfiguration = this.defaultAppCredentialHandler.getOauthPreConfigByProtocolTypeName(externalIdpConfiguration.getIdpType());
		// A preconfigured entry for the IdP type that the templates mark as a social provider
		// triggers social login; its OAuth client id and secret come from properties named after
		// the app, so app "X" reads "X.client_id" and "X.client_secret".
		Boolean isSocialLogin = (preconfigIdpConfiguration != null && this.authenticationSourceTemplatesHandler.isSocialProvider(preconfigIdpConfiguration.getUuid()));

		if(isSocialLogin) {
			String clientId = PropertiesRegistry.getProperty(preconfigIdpConfiguration.getAppName().concat(".client_id"));
			String clientSecret = PropertiesRegistry.getProperty(preconfigIdpConfiguration.getAppName().concat(".client_secret"));

			externalIdpConfiguration.setOauthClientId(clientId);
			externalIdpConfiguration.setOauthClientSecret(clientSecret);
			externalIdpConfiguration.setOauthScope(preconfigIdpConfiguration.getScope());
		}
		LOGGER.debug("======================= CHECK DEFAULT IDP END ==============================");

		// With end-user login enabled, the session is flagged as using an identity source, which
		// later sends getSamlResponse down its identity-source branch.
		if(externalIdpConfiguration != null && BooleanUtils.toBoolean(externalIdpConfiguration.getEndUserLogin())) {
			getHttpServletRequest().getSession().setAttribute("Using Identity Source", Boolean.TRUE);

			IdpSAMLRequest samlRequest;
			SamlAppsConfiguration config;

			// A relay URL containing "idpinitiatedlogin" names a target app in its "cname"
			// parameter; the relay is reset to "/" before the request is built from that app's
			// configuration.
			if (StringUtils.isNotBlank(relayStateURL) && StringUtils.contains(relayStateURL, "idpinitiatedlogin")) {
				String customAppNameToRedirect = Utility.extractParameterFromURL(relayStateURL, "cname");
				LOGGER.debug("RelayState in enduser saml login Action in IDP initiated flow: {}", relayStateURL);
				relayStateURL = "/";
				config = this.samlAppsConfigurationHandler.getSamlAppsConfigurationByCustomAppName(customerId, customAppNameToRedirect);
				samlRequest = generateSamlRequestFromAppConfig(customerId, config, branding);
			} else {
				samlRequest = generateDefaultSAMLRequest(customerId, true, externalIdpConfiguration.getSamlLoginUrl(), branding);
				config = this.samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
			}
			IdentityBrokerHandlerProvider.initializeSAMLContextAndAuthenticate(getHttpServletRequest(), getHttpServletResponse(), samlRequest, config, externalIdpConfiguration, username, customerId);
		} else if(externalIdpConfiguration != null && BooleanUtils.toBoolean(externalIdpConfiguration.getEndUserLogin()) && StringUtils.equalsIgnoreCase(externalIdpConfiguration.getIdpType(), "JWT")) {
			IdpSAMLRequest samlRequest = generateDefaultSAMLRequest(customerId, Boolean.TRUE, null, branding);
			SamlAppsConfiguration config = this.samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
			IdentityBrokerHandlerProvider.initializeSAMLContextAndAuthenticate(getHttpServletRequest(), getHttpServletResponse(), samlRequest, config, externalIdpConfiguration, username, customerId);
		} else {
			// With no identity source, the browser is sent straight to the SSO service URL,
			// carrying the encoded request and the relay state.
			getHttpServletRequest().getSession().setAttribute("Using Identity Source", Boolean.FALSE);
			IdpSAMLRequest samlRequest = generateDefaultSAMLRequest(customerId, Boolean.FALSE, null, branding);
			String redirectURL = computeURL(samlRequest.getSsoServiceUrl(), samlRequest.getEncodedAuthnRequest(), samlRequest.getRelayStateURL(), username);
			LOGGER.debug("SAML REQUEST : {}", samlRequest);
			LOGGER.debug("Redirect URL is: {}", redirectURL);
			getHttpServletResponse().sendRedirect(redirectURL);
		}

		// Every branch has already redirected or handed off to the broker, so null tells Struts to
		// render no result.
		return null;
	}

	private IdpSAMLRequest generateDefaultSAMLRequest(Long customerId, Boolean isDefaultIDPSet, String samlLoginUrl, CustomerPagesRebrandingPreferences branding) throws Exception {
		// The current relayStateURL field is passed through, so it must be final before this call.
		return this.idpSamlHandler.generateDefaultSAMLRequest(customerId, isDefaultIDPSet, samlLoginUrl, branding, relayStateURL, getHttpServletRequest());
	}

	private IdpSAMLRequest generateSamlRequestFromAppConfig(Long customerId, SamlAppsConfiguration config, CustomerPagesRebrandingPreferences branding) throws Exception {
		// Branding must be non-null here because its company name builds the rebranded base URL.
		IdpSAMLRequest samlRequest = this.idpSamlHandler.generateSamlRequestForIdpInitiated(customerId, this.relayStateURL, config, RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
		String encodedAuthnRequest = samlRequest.getEncodedAuthnRequest();
		relayStateURL = samlRequest.getRelayStateURL();
		SAMLRequestType samlRequestType = samlRequest.getSamlRequestType();

		IdpSessionToken sessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");

		// The IdP session context is initialized with the URL-decoded request XML and method
		// "GET". The object it returns replaces samlRequest, so the encoded request, type,
		// customer and application saved above are copied back onto it before updateSamlRequest
		// stores it.
		samlRequest = this.idpSessionCtxHandler.initializeRequest(sessionToken, URLDecoder.decode(samlRequest.getSamlRequestXml(), StandardCharsets.UTF_8),
				samlRequest.getRelayStateURL(), "", "", "GET", samlRequest.getAppUuid());
		samlRequest.setCustomerId(customerId);
		samlRequest.setEncodedAuthnRequest(encodedAuthnRequest);
		samlRequest.setApplication("Self Service Console");
		samlRequest.setSamlRequestType(samlRequestType);

		this.idpSessionCtxHandler.updateSamlRequest(sessionToken, samlRequest);
		return samlRequest;
	}

	/**
	 * Appends SAMLRequest exactly as given and RelayState URL-encoded in UTF-8, choosing "&" when
	 * the SSO URL already has a query. For example "S?a=1" with relay "/x?app=y" gives
	 * "S?a=1&SAMLRequest=<req>&RelayState=%2Fx%3Fapp%3Dy".
	 */
	private String computeURL(final String ssoURL, String authnRequest, String relayStateURL, String username) throws Exception {
		LOGGER.debug("compute url: {}, {}, {}, {}", ssoURL, relayStateURL, authnRequest, username);
		try {

			StringBuilder loginURL = new StringBuilder(ssoURL);

			// If there are already some query parameters in the url then we need to append
			// '&' instead of '?'
			if (StringUtils.contains(ssoURL, "?")) {
				loginURL.append("&");
			} else {
				loginURL.append("?");
			}

			loginURL.append("SAMLRequest").append("=").append(authnRequest).append("&")
					.append("RelayState").append("=").append(URLEncoder.encode(relayStateURL, StandardCharset.UTF_8));

			return loginURL.toString();
		} catch (Exception e) {
			LOGGER.error("Error encoding SAML Request into URL: Check encoding scheme", e);
			// Any failure, including a null relay URL, is rethrown as a plain Exception with the
			// cause's message.
			throw new Exception("Error encoding SAML Request into URL: Check encoding scheme - " + e.getMessage());
		}
	}


	/**
	 * Falls back to "otp.base.url" for a null relay, takes everything after the first "app=" in
	 * the query, decodes it and stores the matching app id. Query "app=Mail%20Box" gives index 0 +
	 * 4 = 4, then "Mail%20Box", then "Mail Box". Callers invoke it only after
	 * isLoginToCustomAppRequired found "app=". Any failure returns the given result unchanged.
	 */
	private String redirectToAppAfterLogin(String result, String relayState) {
		try {
			if(relayState == null)
				relayState = PropertiesRegistry.getProperty("otp.base.url");
			URL relayUrl = new URL(relayState);
			String queryString = relayUrl.getQuery();
			int indexOfApp = StringUtils.indexOf(queryString, "app=") + 4;
			// The substring runs to the end of the query, so any parameters after the app name
			// become part of it.
			String appName = StringUtils.substring(queryString, indexOfApp);
			LOGGER.debug("EndUserSamlLoginAction redirectToAppAfterLogin, trying to login to: " + appName);
			appName = URLDecoder.decode(appName, StandardCharsets.UTF_8);
			appId = this.idpCustomerApplicationsHandler.getAppIdFromApplicationName(getCurrentCustomerIdFromSession(), getCurrentUsername(), appName);
			return "customapplogin";
		} catch(Throwable t) {
			LOGGER.debug("Error while redirecting after logging in: " + t.getMessage());
			return result;
		}

	}

	/**
	 * True only when the relay state parses as a URL whose non-blank query contains "app="; a null
	 * or malformed value is caught and yields false.
	 */
	private Boolean isLoginToCustomAppRequired(String relayState) {
		try {

			URL relayUrl = new URL(relayState);
			String queryString = relayUrl.getQuery();

			LOGGER.debug("EndUserSamlLoginAction redirectToAppAfterLogin, RelayState: " + relayState);
			if(StringUtils.isNotBlank(queryString) && StringUtils.indexOf(queryString, "app=") != -1)
				return true;
			return false;
		} catch (Throwable t) {
			LOGGER.debug("Error while redirecting after logging in: " + t);
			return false;
		}
	}

	/**
	 * Completes the pending failure audit with actor, target, customer and the SAML request and
	 * response. It cancels the audit instead when no user email is known or the IdP session
	 * context lacks a SAML request, and logs its own errors only, so it never changes the caller's
	 * result.
	 */
	private void setFailureSSOAudit(IdpSessionToken sessionToken, EndUser endUser) {

		try {

			if(endUser == null || endUser.getPrimaryEmail() == null) {
				AuditManager.getStore().cancelAudit();
				return;
			}

			AuditManager.getStore().setActor(endUser.getPrimaryEmail(), Role.END_USER.getRole(), endUser.getPrimaryEmail());

			IdpSessionContext context = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			if( context == null || context.getSamlRequest() == null) {
				AuditManager.getStore().cancelAudit();
				return;
			}

			AuditManager.getStore().setTarget(context.getSamlRequest().getAppUuid(), "SAML", context.getSamlRequest().getApplication());
			AuditManager.getStore().setIsFailure(true);
			AuditManager.getStore().setCustomerId(context.getSamlRequest().getCustomerId());
			// The signed response is included only when the session context already holds a SAML
			// response; otherwise null is passed.
			AuditManager.getStore().setSSOAudit("SAML", false, AuditStatus.FAILED, this.getText("error.saml.get.response"), context.getSamlRequest().getSamlRequestXml(), context.getSamlResponse() != null ? context.getSamlResponse().getSignedSAMLResponse() : null, this.correlationIdHandler.getCorrelationId());

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	@Override
	public TransientUserLogin getModel() {
		return transientUserLogin;
	}

	public void setTransientUserLogin(TransientUserLogin transientUserLogin) {
		this.transientUserLogin = transientUserLogin;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}
	public void setCollectionServiceUrl(String collectionServiceUrl) {
		this.collectionServiceUrl = collectionServiceUrl;
	}

	/**
	 * Builds the per-user collection URL from the configured base, so base D and user "u" give
	 * "D/u", and marks the test type as "login".
	 */
	private void setDeviceCollectionAttributes(String userName) {
		LOGGER.debug("Device collection start for user " + userName);
		this.collectionServiceUrl = deviceUrl + "/" + userName;
		this.setTestType("login");
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * prepare calls this on every request to switch the flag on.
	 */
	public void setIsFraudPreventionEnabled(Boolean isFraudPreventionEnabled) {
		this.isFraudPreventionEnabled = isFraudPreventionEnabled;
	}

	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}

	public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }

	public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) { this.customerRebranding = customerRebranding; }

	public void setIdpSAMLRequest(IdpSAMLRequest idpSAMLRequest) {
		this.idpSAMLRequest = idpSAMLRequest;
	}

	public void setAppId(Long appId) { this.appId = appId; }

	public void setId(String id) {
		this.id = id;
	}
}
