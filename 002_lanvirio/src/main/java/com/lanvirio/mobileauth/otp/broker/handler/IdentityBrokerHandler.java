package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthenticationSourceTemplatesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpWsFedHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdpWsFedRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.WsFedUtils;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.oracle.handler.OracleEBSHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds broker session contexts for SAML, JWT, OAuth and WS-Fed requests and sends the user on to
 * the external IdP chosen for the customer or app.
 */
public class IdentityBrokerHandler implements IIdentityBrokerHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());


    /**
     * These callback URLs are read from properties once, when each instance is created.
     */
    private final String OAUTH2_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.oauth.callback");
    private final String OAUTH2_STANDARD_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.social.callback");
    private final String CAS_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.cas.callback");
    private final String SAML_BROKER_ACS_URL = PropertiesRegistry.getProperty("external.identity.saml.acs");
    private static final String TEST_ERROR_KEY = "SAML_ERROR";
    private static final String TEST_EXPECTED_VALUE = "Expected_value";
    private static final String CUSTOM_APP_LOGIN_PATH = "/customapplogin";
    private static final Integer CONNECT_TIMEOUT = 10000;
    private static final Integer SOCKET_TIMEOUT = 30000;

    private OAuth2ClientHandler oauth2ClientHandler;
    protected IdpSAMLHandler idpSamlHandler;
    private IdpWsFedHandler idpWsFedHandler;
    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    protected HttpAuthHandler httpAuthHandler;
    private UserProvisioningHandler userProvisioningHandler;
    private AuthenticationAPIHandler authenticationAPIHandler;
    private IdpPolicyHandler idpPolicyHandler;
    protected EndUserHandler userHandler;
    private IdpUserRegistrationHandler idpUserRegistrationHandler;
    protected CustomerHandler customerHandler;
    protected CustomerApiConfigDao customerApiConfigDao;
    private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;
    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    private OAuthProviderHandler oauthProviderHandler;
    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private AuditOperationsHandler auditOperationsHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired
    MfaContextCaptureHandler mfaContextCaptureHandler;
    @Autowired
    SSOAuditHandler ssoAuditHandler;

    private OidcAuthenticationHandler oidcAuthenticationHandler;

    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;

    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private OracleEBSHandler oracleEBSHandler;
    private CorrelationIdHandler correlationIdHandler;
    private UserRolesHandler userRolesHandler;

    @Autowired
    LicensingUtility licensingUtility;

    @Autowired
    ActiveUsageHandler activeUsageHandler;

    @Autowired
    private DefaultAppCredentialHandler defaultAppCredentialHandler;

    @Autowired
    private AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;

    /**
     * Package-private, so instances come only from this package or through reflection.
     */
    IdentityBrokerHandler() {
    }

    @Override
    public void findIdPAndRedirectSAMLRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("findIdPAndRedirectSAMLRequest app uuid: {}", appUuid);
        SsoBrokerRequestHandler ssoBrokerRequestHandler = BrokerRequestFactory.createInstance(BrokerRequestType.SAML);
        ssoBrokerRequestHandler.setAppUuid(appUuid);
        ssoBrokerRequestHandler.setCustomerId(customerId);
        this.validateSsoBrokerRequestAndRedirectToIDP(request, response, ssoBrokerRequestHandler);
    }

    /**
     * The steps run in a fixed order: validate, resolve the IdP for the app, apply the super-admin
     * fallback, build the context, then redirect.
     */
    public void validateSsoBrokerRequestAndRedirectToIDP(HttpServletRequest request, HttpServletResponse response, SsoBrokerRequestHandler ssoBrokerRequestHandler) {
        LOGGER.trace("validateSsoBrokerRequestAndRedirectToIDP performing Validation and setContext operations and redirecting to Idp");

        ssoBrokerRequestHandler.validate(request);

        ExternalIdpConfiguration idpConfig = ssoBrokerRequestHandler.getIDPConfig(request, response, ssoBrokerRequestHandler.getCustomerId(), ssoBrokerRequestHandler.getAppName());

        // For a super-admin app routed to a customer IdP, the customer's default IdP is used
        // unless the customer has a super-admin app policy. If a policy exists, the resolved
        // config is kept.
        if (ssoBrokerRequestHandler.isRequestFromSuperAdminAppForCustomerIdp(idpConfig)) {
            //IF superadmin app is SSOed and customer has not configured policy, redirect to default IDP config
            Optional<IdpPolicy> idpPolicyOptional = ssoBrokerRequestHandler.doesCustomerHaveSuperAdminAppPolicy(idpConfig.getCustomerId());
            if (idpPolicyOptional.isEmpty()) {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(ssoBrokerRequestHandler.getCustomerId());
            }


        }
        // The context must be set after the super-admin fallback, so that the context and the
        // authentication below both use the same final IdP config.
        ssoBrokerRequestHandler.setContext(idpConfig, request, response);

        authenticateWithIdP(idpConfig, ssoBrokerRequestHandler.getContext(), request, response);
    }

    /**
     * saml endpoint method to initialize session context and send user to idp for authentication
     *
     * @throws Exception
     */

    @Override
    public void initializeSAMLContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName, Long customerId) throws Exception {
        // This sends the user to the IdP directly. initializeSAMLContextAndRedirect builds the
        // same context but returns the URL instead.
        IdentityBrokerSessionContext context = initializeSAMLContext(request, samlRequest, config, idpConfig, userName);
        authenticateWithIdP(idpConfig, context, request, response);
    }

    /**
     * saml endpoint method to initialize session context and returns idp authentication redirect url
     *
     * @throws Exception
     */

    public String initializeSAMLContextAndRedirect(HttpServletRequest request, HttpServletResponse response, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName, Long customerId) throws Exception {
        IdentityBrokerSessionContext context = initializeSAMLContext(request, samlRequest, config, idpConfig, userName);
        return getAuthenticateUrl(idpConfig, context, request, response);
    }


    /**
     * Reads the saml request and initializes its state in the broker context
     */


    public IdentityBrokerSessionContext initializeSAMLContext(HttpServletRequest request, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName) {
        IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
        // Force authentication applies if either the SAML request asks for it or the app config
        // enables it. A null config leaves only the request flag, since && binds tighter than ||.
        Boolean forceAuthn = BooleanUtils.isTrue(samlRequest.getForceAuthn()) || config != null && BooleanUtils.isTrue(config.getIsForceAuthnEnabled());
        // Single logout counts as enabled when there is no app config, or when the app has a
        // non-blank SP logout URL.
        Boolean isSingleLogoutEnabled = config == null || StringUtils.isNotBlank(config.getSpSingleLogoutUrl());
        IdentityBrokerSessionContext context;
        // The authentication check receives forceAuthn, so the same logged-in user can count as
        // unauthenticated when a fresh login is forced.
        boolean isUserAuthenticated = SecurityHelper.isUserAuthenticated(forceAuthn);
        // An existing session context is reused only when the user is authenticated and one
        // exists. It keeps its attributes and other earlier state, while the request-specific
        // fields below are overwritten.
        if (isUserAuthenticated && getRequestFromSession(request) != null) {
            context = getRequestFromSession(request);
            if (StringUtils.isBlank(context.getLoggedInUsername()))
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
            if (context.getAttributes() == null)
                context.setAttributes(new HashMap<>());
            // On reuse, the SAML username comes from the session's logged-in user, not from the
            // userName argument.
            samlRequest.setUsername(context.getLoggedInUsername());
            context.setSamlRequest(samlRequest);
            context.setSamlAppConfiguration(config);
            context.setExternalIdpConfiguration(idpConfig);
            context.setBrokerRequestType(BrokerRequestType.SAML);
            context.setReturnURL(samlRequest.getRelayStateURL());
        } else {
            samlRequest.setUsername(userName);
            context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, idpType, samlRequest, config, idpConfig);

            if (isUserAuthenticated) {
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
                context.setAttributes(new HashMap<>());
                // A blank incoming username is filled from the current principal. A non-blank one
                // is kept even if it differs from the principal.
                if (StringUtils.isBlank(context.getSamlRequest().getUsername())) {
                    context.getSamlRequest().setUsername(SecurityHelper.getPrincipal());
                }
            }

            context.setReturnURL(samlRequest.getRelayStateURL());
        }

        // This is set in both branches, so a reused context loses any earlier force-authn value.
        context.setForceAuthnRequired(forceAuthn);
        // With a null config, a reused context keeps whatever broker application name it already
        // had.
        if (config != null)
            context.setBrokerApplicationName(config.getAppName());
        context.setIsSingleLogoutEnabled(isSingleLogoutEnabled);
        return context;
    }

    /**
     * jwt endpoint method to initialize jwt session context
     * and send user to idp for authentication
     */

    public void initializeJWTContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration idpConfig) {
        IdentityBrokerSessionContext context = initializeJWTContext(idpConfig);
        authenticateWithIdP(idpConfig, context, request, response);
    }


    /**
     * jwt endpoint method to initialize jwt session context and
     * returns  idp authentication redirect url
     */

    public String initializeJWTContextAndRedirect(HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration idpConfig) {
        IdentityBrokerSessionContext context = initializeJWTContext(idpConfig);
        return getAuthenticateUrl(idpConfig, context, request, response);
    }


    /**
     * Builds a jwt broker context for the given idp configuration
     */
    public IdentityBrokerSessionContext initializeJWTContext(ExternalIdpConfiguration idpConfig) {
        CustomerApiConfig customerApiConfig = new CustomerApiConfig();
        customerApiConfig.setClientId(idpConfig.getIdpEntityId());
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfig);
        context.setBrokerRequestType(BrokerRequestType.JWT);
        context.setReturnURL("testJwtConfig");
        context.setCustomerApiConfig(customerApiConfig);
        return context;
    }


    /**
     * oauth endpoint method to initialize session context, store it in the session
     * and send user to idp for authentication
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @Override
    public void initializeOAUTHContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, OAuth2Request oAuth2Request, ExternalIdpConfiguration idpConfig) throws IOException {
        IdentityBrokerSessionContext context = initializeOAUTHContext(oAuth2Request, idpConfig);
        // The context is stored in the session before handing off, so the callback can find it.
        // The redirect variant below does not store it.
        updateRequestInSession(request, context);
        // Dispatch goes through the provider, keyed by the IdP config's own customer id.
        IdentityBrokerHandlerProvider.authenticate(idpConfig.getCustomerId(), idpConfig, context, request, response);
    }


    /**
     * @param request
     * @param response
     * @return idp redirect url
     * @throws IOException
     */
    public String initializeOAUTHContextAndRedirect(HttpServletRequest request, HttpServletResponse response, OAuth2Request oAuth2Request, ExternalIdpConfiguration idpConfig) throws IOException {
        IdentityBrokerSessionContext context = initializeOAUTHContext(oAuth2Request, idpConfig);
        String redirectUrl = IdentityBrokerHandlerProvider.getAuthenticateUrl(idpConfig.getCustomerId(), idpConfig, context, request, response);
        return redirectUrl;
    }

    /**
     * This always builds a fresh context with no session reuse. The return URL is the OAuth
     * request's redirect URI.
     */
    public IdentityBrokerSessionContext initializeOAUTHContext(OAuth2Request oAuth2Request, ExternalIdpConfiguration idpConfig) {

        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfig);
        context.setBrokerRequestType(BrokerRequestType.OAUTH);
        context.setOauth2Request(oAuth2Request);
        context.setReturnURL(oAuth2Request.getRedirectUri());
        return context;
    }


    @Override
    public void updateLogoutManager(Long customerId, IdentityBrokerSessionContext context, ExternalIdpConfiguration idpConfig) {
        IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
        LoggedInIdP idP = new LoggedInIdP(idpConfig.getIdentifier(), idpConfig.getIdpType());
        logoutManager.addLoggedInApp(context, idP);
        logoutManager.updateLoginSession(context.getSessionId());
    }


    /**
     * Handles a ws-fed sign-in request by redirecting to the idp,
     * any other ws-fed request is treated as a logout
     */

    public void handleWSFedRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Any request that is not a valid WS-Fed sign-in, including a malformed one, is handled as
        // a logout.
        Boolean signInRequest = WsFedUtils.isValidWsFedSignInRequest(request);

        if (signInRequest) {
            IdpWsFedRequest idpWsFedRequest = IdpWsFedRequest.fromParameters(request.getParameterMap());
            findIdPAndRedirectWSFedRequest(customerId, appUuid, request, response, idpWsFedRequest);
        } else {
            logoutWSFED(customerId, appUuid, request, response);
        }

    }


    @Override
    public void findIdPAndRedirectWSFedRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, IdpWsFedRequest idpWsFedRequest) {
        LOGGER.debug("findIdPAndRedirectWSFedRequest");
        SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, idpWsFedRequest.getWtRealm(), appUuid);
        LOGGER.debug("findIdPAndRedirect getting the Default IdP configured by customer: {}", customerId);
        ExternalIdpConfiguration idpConfig = null;

        // The session value is consulted only when no USER_IDP_PREF cookie is present. With the
        // cookie present, the IdP is resolved through domain mapping below.
        Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
        HttpSession session = request.getSession();
        if (userIdpPreference == null) {
            String idpIdFromSession = (String) session.getAttribute("USER_IDP_PREF");
            if (idpIdFromSession != null) {
                LOGGER.info("IDP from Session: {} ", idpIdFromSession);
                idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdFromSession);
            }
        }
        // This is reached both when no session preference exists and when the stored identifier no
        // longer resolves to a config.
        if (idpConfig == null) {
            IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, config.getAppName());

            idpConfig = findDomainMappingExternalIdpConfiguration(request, response, idpCustomerApplications, customerId);
            // The resolved IdP is cached in the session, so later WS-Fed requests without the
            // cookie skip domain mapping.
            session.setAttribute("USER_IDP_PREF", idpConfig.getIdentifier());
        }
        LOGGER.info("findIdPAndRedirecting Default IdP found. IdP:{}  IDP Type: {}", idpConfig.getIdentifier(), idpConfig.getIdpType());
        initializeWSFEDContextAndAuthenticate(request, response, idpWsFedRequest, config, idpConfig);

    }


    public void logoutWSFED(Long customerId, String appUUID, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // UUID.fromString throws IllegalArgumentException for a malformed app UUID.
        SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, UUID.fromString(appUUID));

        // The local Shiro session is ended before redirecting, so the user returns to the app
        // already logged out here.
        if (SecurityUtils.getSubject() != null) {
            SecurityUtils.getSubject().logout();
        }

        // The app's ACS URL doubles as the post-logout destination.
        response.sendRedirect(config.getAcsUrl());


    }


    public void initializeWSFEDContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, IdpWsFedRequest wsFedRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig) {
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());

        // A session context is reused only for an authenticated subject. Its logged-in username
        // replaces any username on the WS-Fed request.
        if (SecurityUtils.getSubject().isAuthenticated() && context != null) {
            context = getRequestFromSession(request);
            wsFedRequest.setUsername(context.getLoggedInUsername());
            context.setWsFedRequest(wsFedRequest);
            context.setSamlAppConfiguration(config);
            context.setExternalIdpConfiguration(idpConfig);
            context.setBrokerRequestType(BrokerRequestType.WSFED);
        } else
            context = new IdentityBrokerSessionContext(BrokerRequestType.WSFED, idpType, wsFedRequest, config, idpConfig);

        authenticateWithIdP(idpConfig, context, request, response);
    }


    @Override
    public void checkDomainMapping(Long customerId, String userName, Boolean useCustomersIdp) throws BusinessException {
        LOGGER.debug("checkDomainMapping for customer: {}", customerId);
        if (StringUtils.isBlank(userName) && IdpConfigurationHandlerProvider.isDomainMappingSetWithNonDefaultSource(customerId, useCustomersIdp))
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING.getDescription()), BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING);

    }


}
