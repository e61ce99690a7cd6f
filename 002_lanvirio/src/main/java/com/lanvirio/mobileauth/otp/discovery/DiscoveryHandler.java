/*
 * Handles the discovery step of an identity-broker login. It looks up external IdP configurations
 * for a customer, builds or reuses a broker session context for SAML, OAuth and JWT requests, and
 * sends the user to a chosen IdP. Configuration lookups go through static
 * IdpConfigurationHandlerProvider calls. Session state is reached through the
 * "IDENTITY_SERVICE_ID" session attribute, which getRequestFromSession resolves to a context held
 * in IdentityBrokerRegistry. The two redirect methods modify the context they read back from the
 * session, so a context must already be registered for the session before they run.
 */
package com.lanvirio.mobileauth.otp.discovery;

import com.lanvirio.mobileauth.otp.broker.handler.DiscoveryFlowIdpGroupMappingHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IDiscoveryHandler;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtResponse;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

public class DiscoveryHandler implements IDiscoveryHandler {

	/**
	 * Collaborators are injected through the setters below and dereferenced without null checks,
	 * so each must be set before any method that uses it is called.
	 */
	private IdentityBrokerHandler identityBrokerHandler;
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
	private IdpSAMLHandler idpSamlHandler;
	private IdpApplicationsHandler idpApplicationsHandler;
	private OAuthProviderHandler oauthProviderHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
	private EndUserHandler userHandler;
	private DiscoveryFlowIdpGroupMappingHandler discoveryFlowIdpGroupMappingHandler;

	private static final Logger LOGGER = LogManager.getLogger(DiscoveryHandler.class);

	/**
	 * Customer-wide lookups hand off directly to the static IdpConfigurationHandlerProvider; this
	 * class only adds debug logging around them.
	 */
	@Override
	public List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("DiscoveryHandler getAllIdpConfigurationsForCustomer");
		return IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);

	}

	@Override
	public List<ExternalIdpConfiguration> getAllUserEnabledIdpConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("DiscoveryHandler getAllUserEnabledIdpConfigurationsForCustomer ");
		return IdpConfigurationHandlerProvider.getAllUserEnabledIdPConfigurationsForCustomer(customerId);
	}

	@Override
	public List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId) {
		LOGGER.debug("DiscoveryHandler getAllUserEnabledSocialConnectionsForCustomer for customerId: {}", customerId);
		return IdpConfigurationHandlerProvider.getAllUserEnabledSocialConnectionsForCustomer(customerId);
	}

	/**
	 * Returns only the IdPs mapped to at least one group the user belongs to. For example, with
	 * IdP mappings of [], [5, 7] and [9] and a user in group 7, only the second IdP is returned.
	 */
	@Override
	public List<ExternalIdpConfiguration> getIdpConfigurationsOnGroupsForUser(Long customerId, String username) {
		try {
			// The returned user is discarded, so only the call itself, including any exception it
			// throws, affects this method.
			userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
			List<ExternalIdpConfiguration> externalIdpConfigurationList = IdpConfigurationHandlerProvider
					.getAllIdPConfigurationsForCustomer(customerId);
			List<ExternalIdpConfiguration> externalIdpConfigurationList1 = new ArrayList<>();
			for (ExternalIdpConfiguration externalIdpConfiguration: externalIdpConfigurationList ) {
				List<Long> configuredUserGroupList = discoveryFlowIdpGroupMappingHandler.getUserGroupIdsAsList(externalIdpConfiguration.getId());
				// An IdP with a null or empty group mapping is never offered here, even though it
				// exists for the customer.
				if(configuredUserGroupList!=null && !configuredUserGroupList.isEmpty()){
					if(endUserGroupDetailsHandler.isEndUserExistInGroup(customerId, username, configuredUserGroupList)){
						externalIdpConfigurationList1.add(externalIdpConfiguration);
					}
				}
			}
			// An empty result is treated as an error rather than returned. The catch block below
			// logs the BusinessException and rethrows it unchanged.
			if(externalIdpConfigurationList1.isEmpty())
				throw new BusinessException(
						BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription(),
						BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);

			return externalIdpConfigurationList1;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	@Override
	public ExternalIdpConfiguration getIdpConfigurationById(Long idpId) {
		LOGGER.debug("DiscoveryHandler getIdpConfigurationById");
		return IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);
	}

	@Override
	public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
		LOGGER.debug("DiscoverHandler updateRequestInSession");
		identityBrokerHandler.updateRequestInSession(request, context);
	}

	/**
	 * Returns null when the session has no transaction id. Otherwise it returns whatever the
	 * registry holds for that id, which can also be null. Calling getSession() with no arguments
	 * creates a session if none exists.
	 */
	@Override
	public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
		LOGGER.debug("Session: " + request.getSession().toString());
		try {
			Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
			if (txId == null)
				return null;
			return IdentityBrokerRegistry.getSessionContext(txId.toString());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * A missing SAML app configuration for the customer, issuer and app UUID stops the flow with
	 * APPLICATION_NOT_CONFIGURED. Otherwise the SAML request is filled in and attached to a
	 * context.
	 */
	@Override
	public IdentityBrokerSessionContext initializeSessionContext(Long customerId, IdpSAMLRequest samlRequest,
			HttpServletRequest request) {

		try {
			SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId,
					samlRequest.getIssuer(), samlRequest.getAppUuid());
			if (config == null) {
				LOGGER.debug("SAML Application not configured. ACS: {}", samlRequest.getAcsURL());
				throw new BusinessException(
						Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
						BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
			}
			// These values are written into the caller's request object, so the caller sees them
			// even after this method returns.
			samlRequest.setCustomerId(customerId);
			samlRequest.setApplication(config.getAppName());
			samlRequest.setUseOldCert(Boolean.FALSE);
			IdentityBrokerSessionContext context = null;
			// A context is reused only when the Shiro subject is authenticated and the session
			// already resolves to a context. In every other case a fresh SAML context is built, so
			// the logged-in username is copied into the request only on the reuse path.
			if (SecurityUtils.getSubject().isAuthenticated() && getRequestFromSession(request) != null) {
				// Update context
				LOGGER.debug("User is authenticated");
				context = getRequestFromSession(request);
				if(context != null){
					samlRequest.setUsername(context.getLoggedInUsername());
					context.setSamlRequest(samlRequest);
					context.setSamlAppConfiguration(config);
					// Single logout is enabled exactly when the SP single-logout URL is non-blank,
					// and this is set the same way on both paths.
					context.setIsSingleLogoutEnabled(StringUtils.isNotBlank(config.getSpSingleLogoutUrl()));
				}
			} else {
				// Create a new context
				context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, null, samlRequest, config, null);
				context.setIsSingleLogoutEnabled(StringUtils.isNotBlank(config.getSpSingleLogoutUrl()));
			}
			return context;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * The delegate takes requestMethod before appUuid, which is the reverse of this method's
	 * parameter order, so the arguments are deliberately reordered.
	 */
	@Override
	public IdpSAMLRequest initializeSAMLRequest(String samlRequestString, String relayState, String signature,
			String sigAlg, String appUuid, String requestMethod) {
		LOGGER.debug("DiscoveryHandler initializeSamlRequest");
		return idpSamlHandler.initializeSAMLRequest(samlRequestString, relayState, signature, sigAlg, requestMethod,
				appUuid);
	}

	@Override
	public void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idpId,
			Long customerId) throws IOException {
		LOGGER.debug("DiscoveryHandler findAndRedirectToIdP");
		ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);
		LOGGER.debug("IdP found. IdP, identifier: {} type: {}", idpConfig.getIdentifier(), idpConfig.getIdpType());
		
		IdentityBrokerSessionContext context = getRequestFromSession(request);
		// The IdP type string from the stored configuration is mapped to an IdentityProviderType
		// before the context is saved back and the user is redirected.
		context.setIdentityProviderType(IdentityProviderType.getIdentityProvider(idpConfig.getIdpType()));
		context.setExternalIdpConfiguration(idpConfig);
		// 1. Set context in session 
		updateRequestInSession(request, context);
		
		// 2. Redirect user to IDP
		identityBrokerHandler.authenticateWithIdP(idpConfig, context, request, response);
	}

	/**
	 * Unlike findAndRedirectToIdP, this method uses the configuration passed in by the caller. It
	 * also attaches the SAML request and its app configuration and forces the broker type to SAML
	 * before storing the context and redirecting.
	 */
	@Override
	public void redirectToIdpIfLoggedIn(HttpServletRequest request, HttpServletResponse response,
			ExternalIdpConfiguration idpConfig, Long customerId, IdpSAMLRequest samlRequest) throws IOException {
		LOGGER.debug("DiscoveryHandler redirectToIdpIfLoggedIn");
		IdentityBrokerSessionContext context = getRequestFromSession(request);
		context.setIdentityProviderType(IdentityProviderType.getIdentityProvider(idpConfig.getIdpType()));
		context.setExternalIdpConfiguration(idpConfig);
		context.setSamlRequest(samlRequest);
		// The app configuration is looked up again here and is not null-checked, unlike in
		// initializeSessionContext.
		context.setSamlAppConfiguration(samlAppsConfigurationHandler.getSamlAppsConfiguration(
				customerId, samlRequest.getIssuer(), samlRequest.getAppUuid()));
		context.setBrokerRequestType(BrokerRequestType.SAML);
		updateRequestInSession(request, context);
		identityBrokerHandler.authenticateWithIdP(idpConfig, context, request, response);
	}

	/**
	 * These setters and getters only wire collaborators and perform no validation.
	 */
	public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
		this.identityBrokerHandler = identityBrokerHandler;
	}

	public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
		this.idpSamlHandler = idpSamlHandler;
	}

	public IdpApplicationsHandler getIdpApplicationsHandler() {
		return idpApplicationsHandler;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
		this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
	}

	/**
	 * Builds the authorization request and calls getAuthKey on every path, even when an existing
	 * context is reused.
	 */
	@Override
	public IdentityBrokerSessionContext initializeSessionContext(Long customerId, OAuth2Request oauthRequest,
			HttpServletRequest request) {

		try {
			LOGGER.debug("Initalize oauth session context");
			AuthorizationRequest oauthzRequest = oauthProviderHandler.getAuthzRequest(request);
			HTTPResponse authResponse = oauthProviderHandler.getAuthKey(request, oauthzRequest, customerId);
			OAuth2Response oauthResponse = new OAuth2Response();
			// A response with no Location header leaves the location URI null rather than failing.
			String locationUri = authResponse.getLocation() != null ? authResponse.getLocation().toString() : null;
			oauthResponse.setLocationUri(locationUri);
			IdentityBrokerSessionContext context = null;
			if (SecurityUtils.getSubject().isAuthenticated()) {
				// Update context
				LOGGER.debug("User is authenticated");
				context = getRequestFromSession(request);
				// On the reuse path only the OAuth request is replaced, and the OAuth2Response
				// built above is not attached. An authenticated subject with no context in the
				// session falls through and gets a new OAuth context.
				if(context != null){
					context.setOauth2Request(oauthRequest);
					return context;
				}
			}
			// Create a new context
			context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, IdentityProviderType.OAUTH, oauthRequest,
					oauthResponse, null);
			return context;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
		}
	}

	/**
	 * Any exception in this method is logged by message only and turned into a null return, so
	 * callers must check for null. That includes an authenticated subject with no context in the
	 * session, where the call on the null context fails and is caught.
	 */
	@Override
	public IdentityBrokerSessionContext initializeSessionContextForJwt(Long customerId, JwtRequest jwtRequest,
			HttpServletRequest request) {
		try {

			LOGGER.trace("Initalize JWT session context.");
			JwtResponse jwtResponse = new JwtResponse();
			jwtResponse.setRedirectUri(jwtRequest.getRedirectUri());
			IdentityBrokerSessionContext context = null;
			if (SecurityUtils.getSubject().isAuthenticated()) {

				// Update context
				LOGGER.trace("User is authenticated");
				context = getRequestFromSession(request);
				context.setJwtRequest(jwtRequest);
			} else {
				// Create a new context
				context = new IdentityBrokerSessionContext(BrokerRequestType.JWT, null, jwtRequest, jwtResponse, null);
			}
			return context;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage());
			return null;
		} catch (Exception e) {
			LOGGER.error(e.getMessage());
			return null;
		}
	}

	public void setOauthProviderHandler(OAuthProviderHandler oauthProviderHandler) {
		this.oauthProviderHandler = oauthProviderHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void setUserHandler(EndUserHandler userHandler){
		this.userHandler = userHandler;
	}

	public DiscoveryFlowIdpGroupMappingHandler getDiscoveryFlowIdpGroupMappingHandler() {
		return discoveryFlowIdpGroupMappingHandler;
	}

	/**
	 * Must be set before getIdpConfigurationsOnGroupsForUser is used, since the group-mapping
	 * lookup there goes through this handler.
	 */
	public void setDiscoveryFlowIdpGroupMappingHandler(DiscoveryFlowIdpGroupMappingHandler discoveryFlowIdpGroupMappingHandler) {
		this.discoveryFlowIdpGroupMappingHandler = discoveryFlowIdpGroupMappingHandler;
	}
}
