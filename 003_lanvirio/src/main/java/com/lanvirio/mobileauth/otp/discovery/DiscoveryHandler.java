/*
 * Chooses and prepares an external identity provider for a customer's sign-in discovery flow,
 * delegating lookups to IdpConfigurationHandlerProvider and group checks to the group handlers.
 * SAML, OAuth and JWT requests each get an IdentityBrokerSessionContext, which either reuses the
 * one found through the session attribute "IDENTITY_SERVICE_ID" in IdentityBrokerRegistry or is
 * built fresh. findAndRedirectToIdP and redirectToIdpIfLoggedIn then add the chosen IdP to that
 * context, pass it to updateRequestInSession and hand it to the broker handler's
 * authenticateWithIdP. Both use the context without a null check, so one must already be reachable
 * from the session before either is called.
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
import com.lanvirio.mobileauth.otp.openid.extend.OAuthAuthzRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.common.message.OAuthResponse;
import org.apache.shiro.SecurityUtils;

public class DiscoveryHandler implements IDiscoveryHandler {

    /**
     * Collaborators are set through setters rather than a constructor; a method that reaches one
     * which was never set fails with a NullPointerException.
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

    @Override
    public List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId) {
        LOGGER.debug("DiscoveryHandler getAllIdpConfigurationsForCustomer");
        // Returns the provider's list as is, with no group or enabled-state filtering here.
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
     * <p>
     * This method is used to get the Idp configuration list based on whether user available in Idp related groups.
     * <p/>
     *
     * @param customerId A unique identifier for the customer.
     * @param username   user identifier
     * @return The Idp configuration list based on user groups
     */
    @Override
    public List<ExternalIdpConfiguration> getIdpConfigurationsOnGroupsForUser(Long customerId, String username) {
        try {
            // The returned user is discarded; only an exception raised by this lookup affects the
            // method, and it propagates through the catch below.
            userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
            List<ExternalIdpConfiguration> externalIdpConfigurationList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);
            List<ExternalIdpConfiguration> externalIdpConfigurationList1 = new ArrayList<>();
            // An IdP is kept only if it has at least one mapped user group and the group handler
            // reports the user in those groups. For example, with A mapped to groups [5, 7], B
            // unmapped and C mapped to [9], a user in group 7 gets [A]. IdPs with a null or empty
            // mapping are never offered.
            for (ExternalIdpConfiguration externalIdpConfiguration : externalIdpConfigurationList) {
                List<Long> configuredUserGroupList = discoveryFlowIdpGroupMappingHandler.getUserGroupIdsAsList(externalIdpConfiguration.getId());
                if (configuredUserGroupList != null && !configuredUserGroupList.isEmpty()) {
                    if (endUserGroupDetailsHandler.isEndUserExistInGroup(customerId, username, configuredUserGroupList)) {
                        externalIdpConfigurationList1.add(externalIdpConfiguration);
                    }
                }
            }
            // An empty result is turned into EXTERNAL_IDP_CONFIGURATION_NOT_FOUND, so callers
            // never receive an empty list.
            if (externalIdpConfigurationList1.isEmpty()) {
                throw new BusinessException(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription(), BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
            }
            return externalIdpConfigurationList1;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    public ExternalIdpConfiguration getIdpConfigurationById(Long idpId) {
        LOGGER.debug("DiscoveryHandler getIdpConfigurationById");
        return IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);
    }

    @Override
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        LOGGER.debug("DiscoverHandler updateRequestInSession");
        identityBrokerHandler.updateRequestInSession(request, context);
    }

    public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
        // request.getSession() creates a session if none exists, so this log line never sees a
        // null session.
        LOGGER.debug("Session: " + request.getSession().toString());

        try {
            // The attribute holds the transaction id that keys the registry. A missing attribute
            // gives null, and the registry lookup may also yield null.
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            if (txId == null)
                return null;
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public IdentityBrokerSessionContext initializeSessionContext(Long customerId, IdpSAMLRequest samlRequest, HttpServletRequest request) {
        try {
            // The SAML app is matched by customer, request issuer and app UUID. A missing match
            // becomes APPLICATION_NOT_CONFIGURED, with its message resolved through Messages.
            SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, samlRequest.getIssuer(), samlRequest.getAppUuid());
            if (config == null) {
                LOGGER.debug("SAML Application not configured. ACS: {}", samlRequest.getAcsURL());
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
            }
            // The caller's SAML request object is changed in place, so these values are visible to
            // anyone else holding it.
            samlRequest.setCustomerId(customerId);
            samlRequest.setApplication(config.getAppName());
            samlRequest.setUseOldCert(Boolean.FALSE);

            IdentityBrokerSessionContext context = null;
            // An existing context is reused only when the Shiro subject is authenticated and the
            // session resolves to a context. The SAML request then inherits the logged-in
            // username, and the request and app config replace the ones on the reused context.
            if (SecurityUtils.getSubject().isAuthenticated() && getRequestFromSession(request) != null) {
                LOGGER.debug("User is authenticated");
                context = getRequestFromSession(request);
                if (context != null) {
                    samlRequest.setUsername(context.getLoggedInUsername());
                    context.setSamlRequest(samlRequest);
                    context.setSamlAppConfiguration(config);
                    context.setIsSingleLogoutEnabled(StringUtils.isNotBlank(config.getSpSingleLogoutUrl()));
                }
            } else {
                // A fresh SAML context has no identity provider type yet; findAndRedirectToIdP or
                // redirectToIdpIfLoggedIn fill it in later.
                context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, null, samlRequest, config, null);
                // Single logout is enabled exactly when the app has a non-blank SP single-logout
                // URL.
                context.setIsSingleLogoutEnabled(StringUtils.isNotBlank(config.getSpSingleLogoutUrl()));
            }
            return context;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public IdpSAMLRequest initializeSAMLRequest(String samlRequestString, String relayState, String signature, String sigAlg, String appUuid, String requestMethod) {
        LOGGER.debug("DiscoveryHandler initializeSamlRequest");
        // The last two arguments are passed as requestMethod then appUuid, the reverse of this
        // method's own parameter order.
        return idpSamlHandler.initializeSAMLRequest(samlRequestString, relayState, signature, sigAlg, requestMethod, appUuid);
    }


    @Override
    public void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idpId, Long customerId) throws IOException {
        LOGGER.debug("DiscoveryHandler findAndRedirectToIdP");
        // The IdP id must resolve to a configuration, since the next line dereferences it.
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);
        LOGGER.debug("IdP found. IdP: " + idpConfig.getIdentifier() + " " + idpConfig.getIdpType());
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        // The IdP type is derived from the stored configuration's type value rather than supplied
        // by the caller.
        context.setIdentityProviderType(IdentityProviderType.getIdentityProvider(idpConfig.getIdpType()));
        context.setExternalIdpConfiguration(idpConfig);
        // The context is written back before authenticateWithIdP, which receives the same context
        // object along with the request and response.
        updateRequestInSession(request, context);
        identityBrokerHandler.authenticateWithIdP(idpConfig, context, request, response);
    }

    @Override
    public void redirectToIdpIfLoggedIn(HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration idpConfig, Long customerId, IdpSAMLRequest samlRequest) throws IOException {
        LOGGER.debug("DiscoveryHandler redirectToIdpIfLoggedIn");
        // Like findAndRedirectToIdP, but the IdP config is supplied directly, and the SAML
        // request, app config and SAML broker type are also attached. The app config lookup is not
        // null-checked here.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        context.setIdentityProviderType(IdentityProviderType.getIdentityProvider(idpConfig.getIdpType()));
        context.setExternalIdpConfiguration(idpConfig);
        context.setSamlRequest(samlRequest);
        context.setSamlAppConfiguration(samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, samlRequest.getIssuer(), samlRequest.getAppUuid()));
        context.setBrokerRequestType(BrokerRequestType.SAML);
        updateRequestInSession(request, context);
        identityBrokerHandler.authenticateWithIdP(idpConfig, context, request, response);
    }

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

    @Override
    public IdentityBrokerSessionContext initializeSessionContext(Long customerId, OAuth2Request oauthRequest, HttpServletRequest request) {
        try {
            LOGGER.debug("Initalize oauth session context");
            // The authorization request is parsed and an auth key obtained before the session is
            // checked. Any failure here therefore fails the call even for an authenticated user
            // who already has a context.
            OAuthAuthzRequest oauthzRequest = oauthProviderHandler.getAuthzRequest(request);
            OAuthResponse authResponse = oauthProviderHandler.getAuthKey(request, oauthzRequest, customerId);
            OAuth2Response oauthResponse = new OAuth2Response();
            // Only the location URI from the provider's response is kept for the new context.
            oauthResponse.setLocationUri(authResponse.getLocationUri());
            IdentityBrokerSessionContext context = null;
            // An authenticated user without a session context falls through to a new context
            // instead of returning null. A reused context gets the new OAuth request but keeps its
            // earlier response, and the response built above is then discarded.
            if (SecurityUtils.getSubject().isAuthenticated()) {
                LOGGER.debug("User is authenticated");
                context = getRequestFromSession(request);
                if (context != null) {
                    context.setOauth2Request(oauthRequest);
                    return context;
                }
            }
            context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, IdentityProviderType.OAUTH, oauthRequest, oauthResponse, null);
            return context;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public IdentityBrokerSessionContext initializeSessionContextForJwt(Long customerId, JwtRequest jwtRequest, HttpServletRequest request) {
        try {
            LOGGER.trace("Initalize JWT session context.");
            JwtResponse jwtResponse = new JwtResponse();
            // The JWT response carries the request's redirect URI.
            jwtResponse.setRedirectUri(jwtRequest.getRedirectUri());
            IdentityBrokerSessionContext context = null;
            if (SecurityUtils.getSubject().isAuthenticated()) {
                LOGGER.trace("User is authenticated");
                context = getRequestFromSession(request);
                // If the subject is authenticated but no session context resolves, this call on a
                // null context throws, and the catch below turns it into a null return.
                context.setJwtRequest(jwtRequest);
            } else {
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

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public DiscoveryFlowIdpGroupMappingHandler getDiscoveryFlowIdpGroupMappingHandler() {
        return discoveryFlowIdpGroupMappingHandler;
    }

    public void setDiscoveryFlowIdpGroupMappingHandler(DiscoveryFlowIdpGroupMappingHandler discoveryFlowIdpGroupMappingHandler) {
        this.discoveryFlowIdpGroupMappingHandler = discoveryFlowIdpGroupMappingHandler;
    }
}
