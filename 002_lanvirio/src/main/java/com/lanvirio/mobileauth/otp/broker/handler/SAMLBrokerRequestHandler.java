/*
 * Handles an incoming SAML single sign-on request for the identity broker in two steps that share
 * instance fields. validate reads the SAMLRequest, RelayState and userName parameters, parses the
 * request and resolves the matching SAML application configuration for the customer. It checks the
 * request's ACS URL against that configuration and writes a success or failure audit entry.
 * setContext then uses the kept samlRequest and config to build a new
 * IdentityBrokerSessionContext, or update the one in the session, and hands it on. validate must
 * run before setContext, since setContext reads samlRequest without a null check.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This class extends {@link SsoBrokerRequestHandler} takes care of all the
 * validation requests for a SAML SSO request.
 * </p>
 */
public class SAMLBrokerRequestHandler extends SsoBrokerRequestHandler {

	private static final Logger LOGGER = LogManager.getLogger(SAMLBrokerRequestHandler.class.getName());

	/**
	 * Set by validate and read by setContext; userName becomes the request's username only when a
	 * new context is built.
	 */
	private String userName;
	private IdpSAMLRequest samlRequest;
	private SamlAppsConfiguration config;

	protected SamlAppsConfigurationHandler samlAppsConfigurationHandler = (SamlAppsConfigurationHandler) StaticContextHolder
			.getBean("samlAppsConfigurationHandler");

	protected IdpSAMLHandler idpSamlHandler = (IdpSAMLHandler) StaticContextHolder.getBean("idpSamlHandler");


	/*
	 * Initializes the SAML request and resolves the matching application configuration
	 */
	@Override
	public void validate(HttpServletRequest request) {

		LOGGER.trace("validate INITIALIZING and validating SAML request");
		String encodedSamlRequestString = request.getParameter("SAMLRequest");
		String relayState = request.getParameter("RelayState");
		userName = request.getParameter("userName");
		boolean rememberIdpChoice = StringUtils.isNotBlank(request.getParameter("rememberIdpChoice"));
		LOGGER.debug("rememberIdpChoice : {}", rememberIdpChoice);
		// The request method and the current appUuid are passed along so the handler can decode
		// and parse the incoming SAML request.
		samlRequest = idpSamlHandler.initializeSAMLRequest(encodedSamlRequestString, relayState, "", "",
				request.getMethod(), appUuid);
		LOGGER.debug("validate SAML Request initialized: {}", samlRequest);

		// When no app uuid was given and the issuer's entity id is shared by several applications
		// of this customer, the uuid is taken from the last path segment of the request's
		// Destination attribute; a Destination ending in /sso/abc123 gives abc123.
		if (StringUtils.isBlank(appUuid)
				&& !samlAppsConfigurationHandler.isEntityIdUnique(customerId, samlRequest.getIssuer())) {
			String acsUrl = XMLUtility.convertStringToXmlObject(samlRequest.getSamlRequestXml()).getDOM()
					.getAttribute("Destination");
			if (StringUtils.isNotBlank(acsUrl)) {
				appUuid = acsUrl.substring(acsUrl.lastIndexOf("/") + 1);
			}
		}

		// Looks up the application by customer, issuer and appUuid; no match stops the flow with
		// APPLICATION_NOT_CONFIGURED.
		config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, samlRequest.getIssuer(), appUuid);
		if (config == null) {
			LOGGER.error("SAML Application not configured. ACS: {}", samlRequest.getAcsURL());
			throw new BusinessException(
					Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
					BusinessErrorCode.APPLICATION_NOT_CONFIGURED);

		}

		// The ACS check runs only when the request carries an ACS URL and compares it
		// case-insensitively, so a blank ACS always passes. On a mismatch the failure audit is
		// recorded before the exception is thrown.
		if (StringUtils.isNotBlank(samlRequest.getAcsURL())
				&& !StringUtils.equalsIgnoreCase(config.getAcsUrl(), samlRequest.getAcsURL())) {
			LOGGER.error("ACS in SAML Request does not match configured ACS.");
			AuditManager.getStore().setTarget(config.getAppName(), "SAML", config.getAppName());
			AuditManager.getStore().setActor(config.getAppName(), "App", config.getAppName());
			auditEvent(customerId, Messages.getMessage("error.invalid.saml.callback.request"), AuditStatus.FAILED, Messages.getMessage("error.invalid.saml.callback.request"), Messages.getMessage("error.invalid.saml.callback.request"));
			throw new BusinessException(Messages.getMessage("error.invalid.saml.callback.request"),
					BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
		} else {
			AuditManager.getStore().setTarget(config.getAppName(), "SAML", config.getAppName());
			AuditManager.getStore().setActor(config.getAppName(), "App", config.getAppName());
			auditEvent(customerId, Messages.getMessage("saml.request.validated"), AuditStatus.SUCCESS , Messages.getMessage("saml.request.validated"), Messages.getMessage("saml.request.validated"));
		}

		// Enriches the parsed request with customer, application and the configured force-authn
		// flag, and keeps the application name for later steps.
		samlRequest.setCustomerId(customerId);
		samlRequest.setApplication(config.getAppName());
		samlRequest.setUseOldCert(Boolean.FALSE);
		samlRequest.setForceAuthn(config.getIsForceAuthnEnabled());
		appName = config.getAppName();
	}


	/**
	 * Fills the shared audit store with the customer, type, reason, value and status; both callers
	 * pass the same message for type, reason and value.
	 */
	private void auditEvent(Long customerId, String type, AuditStatus auditStatus, String reason, String auditValue) {
		AuditManager.getStore().setCustomerId(customerId).setType(type).setReason(reason)
				.setAuditValue(auditValue).setStatus(auditStatus);
	}

	/*
	 * create context from saml request based on broker and idp type
	 */
	@Override
	public void setContext(ExternalIdpConfiguration idpConfig, HttpServletRequest request,
			HttpServletResponse response) {
		IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
		LOGGER.debug("setContext identity provider type: {}", idpType);
		// Force authentication applies if either the request or the configuration asks for it,
		// with null treated as false; the authentication check below depends on it.
		Boolean forceAuthn = BooleanUtils.isTrue(samlRequest.getForceAuthn())
				|| (config != null && BooleanUtils.isTrue(config.getIsForceAuthnEnabled()));
		// Single logout counts as enabled when there is no configuration or the SP logout URL is
		// set.
		Boolean isSingleLogoutEnabled = config == null || StringUtils.isNotBlank(config.getSpSingleLogoutUrl());
		boolean isUserAuthenticated = SecurityHelper.isUserAuthenticated(forceAuthn);
		IdentityBrokerSessionContext context;
		/*
		 * If the user is already authenticated and a context exists in the session,
		 * reuse it. Otherwise create a new context from the SAML request.
		 */
		if (Boolean.TRUE.equals(isUserAuthenticated) && identityBrokerHandler.getRequestFromSession(request) != null) {
			LOGGER.trace("setContext User is already Authenticated.");
			context = identityBrokerHandler.getRequestFromSession(request);
			if (StringUtils.isBlank(context.getLoggedInUsername())) {
				context.setLoggedInUsername(SecurityHelper.getPrincipal());
			}
			if(context.getAttributes()==null) context.setAttributes(new HashMap<>());
			// In this branch the request's username comes from the session context, not from the
			// userName parameter.
			samlRequest.setUsername(context.getLoggedInUsername());
			context.setSamlRequest(samlRequest);
			context.setSamlAppConfiguration(config);
			context.setExternalIdpConfiguration(idpConfig);
			context.setBrokerRequestType(BrokerRequestType.SAML);
			context.setReturnURL(samlRequest.getRelayStateURL());

		} else {
			LOGGER.trace("setContext User is not Authenticated.");
			// A new context starts with the userName parameter; if the user is already
			// authenticated without a session context, the principal is recorded and also used
			// when that parameter was blank.
			samlRequest.setUsername(userName);
			context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, idpType, samlRequest, config,
					idpConfig);
			if (Boolean.TRUE.equals(isUserAuthenticated)) {
				context.setLoggedInUsername(SecurityHelper.getPrincipal());
				context.setAttributes(new HashMap<>());
				if(StringUtils.isBlank(context.getSamlRequest().getUsername())){
					context.getSamlRequest().setUsername(SecurityHelper.getPrincipal());
				}

			}
			context.setReturnURL(samlRequest.getRelayStateURL());
		}
		// Both branches end with the broker application name, the force-authn and single-logout
		// flags, and then hand the context to the inherited setContext overload.
		context.setBrokerApplicationName(idpCustomerApplications.getCustomApplicationName());
		context.setForceAuthnRequired(forceAuthn);
		context.setIsSingleLogoutEnabled(isSingleLogoutEnabled);
		setContext(context);
	}
}
