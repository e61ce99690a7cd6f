package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdPLoggedInSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpLoggedInApp;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.UriComponentsBuilder;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    protected HttpAuthHandler httpAuthHandler;

    private IdpPolicyHandler idpPolicyHandler;

    private OAuthProviderHandler oauthProviderHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @Override
    public void findIdPAndRedirectOAuthRequest(Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        LOGGER.debug("findIdPAndRedirectOauthRequest");
        String subject = "username";
        String forceAuthnParam = request.getParameter("force_authn");
        String clientId = request.getParameter("client_id");
        String redirectUri = request.getParameter("redirect_uri");
        String loginHintParam = request.getParameter("login_hint");
        OidcClientDetails oidcApp = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, clientId);
        validateOAuthBrokerRequest(clientId, redirectUri, oidcApp);
        boolean forceAuthn = oidcApp.getForceAuthn() || Boolean.parseBoolean(forceAuthnParam);
        boolean isUserAuthenticated = SecurityHelper.isUserAuthenticated(forceAuthn);
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        ExternalIdpConfiguration idpConfig;
        //If user is already logged in(an SSO request again)
        if (isUserAuthenticated && context != null) {
            context.setReturnURL(request.getParameter("returnurl"));
            context.setBrokerRequestType(BrokerRequestType.OAUTH);
            if(StringUtils.isBlank(context.getLoggedInUsername())) {
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
            }
            if(context.getAttributes() == null) {
                context.setAttributes(new HashMap<>());
            }
            idpConfig = context.getExternalIdpConfiguration();
        } else {
            //First time request
            final IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, oidcApp.getClientName());
            subject = oidcApp.getSubject();
            idpConfig = findDomainMappingExternalIdpConfiguration(request, response, idpCustomerApplications, customerId);
            //Sets the external Idp identifier in the session
            HttpSession session = request.getSession();
            session.setAttribute("USER_IDP_PREF",  idpConfig.getIdentifier());
            IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
            LOGGER.debug("findIdPAndRedirectOAuthRequest new context set");
            context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, idpType, (IdpSAMLRequest) null,null, idpConfig);
            if(isUserAuthenticated){
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
                context.setAttributes(new HashMap<>());
            }
            context.setIsSingleLogoutEnabled(idpCustomerApplications.getSloEnabled());
        }

        if(CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)) {
            if (!idpConfig.getCustomerId().equals(customerId)) {
                IdpPolicy policy = idpPolicyHandler.getPolicyByApplicationName(idpConfig.getCustomerId(), oidcApp.getClientName());
                if (policy == null) {
                    idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                }
            }
        }

        context.setLoginHint(loginHintParam);
        AuthorizationRequest oauthRequest = oauthProviderHandler.getAuthzRequest(request);
        HTTPResponse authResponse = oauthProviderHandler.getAuthKey(request, oauthRequest, customerId);

        try {
            String responseMode = request.getParameter("response_mode");
            if (StringUtils.isNotBlank(responseMode) && !StringUtils.equals(responseMode, "query")) {
                LOGGER.warn("Customer {} is making OAuth broker request with non-query response_mode: {} for hostname: {}", 
                    customerId, responseMode, (request != null ? request.getServerName() : "unknown"));
            }
        } catch (Exception e) {
            LOGGER.debug("Error checking response_mode parameter: {}", e.getMessage());
        }

        OAuthCodeChallenge oAuthCodeChallenge = new OAuthCodeChallenge(request.getParameter("code_challenge"),request.getParameter("code_challenge_method"),0L);

        OAuth2Request.OAuth2RequestBuilder authRequestBuilder = OAuth2Request.builder()
        				.clientId(oauthRequest.getClientID().getValue())
                        .redirectUri(oauthRequest.getRedirectionURI().toString())
                        .nonce(request.getParameter("nonce"))
                        .oauthCodeChallenge(oAuthCodeChallenge)
                        .subject(subject);

        if(oauthRequest.getScope()!=null) {
        	authRequestBuilder.scopes(new HashSet<String>(oauthRequest.getScope().toStringList()));
        }

        OAuth2Request authRequest = authRequestBuilder.build();

        context.setOauth2Request(authRequest);
        String locationURI = null;
        if(authResponse.getLocation() != null)
            locationURI = authResponse.getLocation().toString();

        OAuth2Response oauthResponse = new OAuth2Response();
        oauthResponse.setResponseType(oauthRequest.getResponseType());
        oauthResponse.setLocationUri(locationURI);
        context.setOauth2Response(oauthResponse);

		updateRequestInSession(request, context);
        registerLoginRequestWithAppSessionContext(oauthRequest.getClientID().getValue(), context, customerId, idpConfig, "OAUTH");

        context.setBrokerApplicationName(oidcApp.getClientName());

        boolean isDiscoveryRequest =
              Boolean.parseBoolean(request.getParameter("discovery"));
        context.setForceAuthnRequired(forceAuthn);
        if (isUserAuthenticated) {
          //Request calling our verify identity flow
          updateRequestInSession(request,context);
          request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
          response.sendRedirect(request.getContextPath() + "/verifyidentity");
        } else if (isDiscoveryRequest) {
          updateRequestInSession(request, context);
          request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
          response.sendRedirect(
              request.getContextPath() + "/discovery" + "?customerId=" + customerId);
        } else {
        	authenticateWithIdP(idpConfig, context, request, response);
        }
    }

    public ExternalIdpConfiguration findDomainMappingExternalIdpConfiguration(HttpServletRequest request, HttpServletResponse response, IdpCustomerApplications idpCustomerApplications, Long customerId) {
        HttpSession session = request.getSession();
        Boolean rememberIdpChoice = StringUtils.isNotBlank(request.getParameter("rememberIdpChoice"));
        String userName = request.getParameter("userName");
        String sourceId = request.getParameter("sourceId");
        Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
        ExternalIdpConfiguration idpConfig = null;
        if (StringUtils.isNotBlank(sourceId)) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, sourceId);
        } else if (idpCustomerApplications.getExternalIdpId() != null) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
        } else if (userIdpPreference != null && !StringUtils.isBlank(userIdpPreference.getValue())) {
            String idpIdentifier = userIdpPreference.getValue();
            LOGGER.debug("User IdP already in cookie : {}", idpIdentifier);
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
        } else {
            try {
                checkDomainMapping(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
            } catch (Exception e) {
                if (Boolean.parseBoolean(request.getParameter("discovery"))) {
                    LOGGER.warn("Domain Mapping with Discovery flow set for customer \u2013 customerId: {}, applicationName: {}, appId: {}",
                            customerId, idpCustomerApplications.getApplicationName(), idpCustomerApplications.getAppId());
                }
                throw e;
            }
        }
        //No IdP resolved yet, fall back to the customer's default IdP
        if (idpConfig == null) {
            if (StringUtils.isBlank(userName)) {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
            } else {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
                if (BooleanUtils.isTrue(rememberIdpChoice)) {
                    Util.setCookie("USER_IDP_PREF", idpConfig.getIdentifier(), 604800, request, response);
                }
            }
        }
        session.removeAttribute("BROKER_ERROR");
        return idpConfig;
    }

    private static void validateOAuthBrokerRequest(String clientId, String redirectUri, OidcClientDetails oidcApp) {
        if (oidcApp == null) {
            LOGGER.debug("oidc App NOT found for clientID: {}", clientId);
            throw new BusinessException(Messages.getMessageFromKey("error.invalid.client.id"), BusinessErrorCode.INVALID_CLIENT_ID);
        }
        final String oidAppCallBackUrls = oidcApp.getRedirectUri();
        List<String> oidAppCallBackUrlList = Arrays.stream(StringUtils.split(oidAppCallBackUrls, ";")).map(String::trim).collect(Collectors.toList());
        if (!oidAppCallBackUrlList.contains(redirectUri)) {
            LOGGER.debug("oidc App NOT found for this redirect Url: {}.", redirectUri);
            throw new BusinessException(Messages.getMessageFromKey("error.invalid.oauth.callback.request"), BusinessErrorCode.INVALID_CALLBACK_URL);
        }
    }


    @Override
    public void findIdPAndRedirectHTTPRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        findIdPAndRedirectHttpAppRequests(customerId, appUuid, request, response, BrokerRequestType.HTTP);
    }

    public void findIdPAndRedirectOracleRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        findIdPAndRedirectHttpAppRequests(customerId, appUuid, request, response, BrokerRequestType.ORACLE);
    }

    private void findIdPAndRedirectHttpAppRequests(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, BrokerRequestType brokerRequestType) throws Exception {
        ExternalIdpConfiguration idpConfig = null;
        IdentityBrokerSessionContext context = Optional.ofNullable(getRequestFromSession(request)).orElse(new IdentityBrokerSessionContext(brokerRequestType, null, (IdpSAMLRequest) null, null, null));
        final String userName = request.getParameter("userName");
        httpAuthHandler.validateHttpRequestsAndSetContext(customerId, context, appUuid, request);
        if (StringUtils.isNotBlank(userName)) {
            idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, context.getUsernameInRequest(), Boolean.FALSE);
        } else {
            idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        }
        if (context.getCustomerApiConfig() != null) {
            final IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApp(customerId, context.getCustomerApiConfig().getCustomerAppId());
            context.setIsSingleLogoutEnabled(BooleanUtils.toBooleanDefaultIfNull(idpCustomerApplications.getSloEnabled(), Boolean.TRUE));
            if (idpCustomerApplications.getExternalIdpId() != null) {
                LOGGER.info("Fetching External IdP linked to Oracle EBS Configuration");
                idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
            }
        }
        LOGGER.debug("findIdPAndRedirecting IdP found. IdP: {} {}", idpConfig.getIdentifier(),idpConfig.getIdpType());
        IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
        context.setExternalIdpConfiguration(idpConfig);
        context.setIdentityProviderType(idpType);
		updateRequestInSession(request, context);
        registerLoginRequestWithAppSessionContext(context.getCustomerApiConfig().getClientId(), context, customerId, idpConfig, "JWT");

        if(SecurityHelper.isUserAuthenticated(context)) {
            if(StringUtils.isBlank(context.getLoggedInUsername()) || MapUtils.isEmpty(context.getAttributes())) {
                saveLoggedInUsernameAndAttributesInCtxt(context, request);
            }
            response.sendRedirect(request.getContextPath() + "/verifyidentity");
        } else{
        	authenticateWithIdP(idpConfig, context, request, response);
        }
    }


    @Override
    public void findIdPAndRedirectJWTRequest(Long customerId, String idpIdentifier, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("findIdPAndRedirectJWTRequest app identifier: {}", idpIdentifier);
        SsoBrokerRequestHandler ssoBrokerRequestHandler = BrokerRequestFactory.createInstance(BrokerRequestType.JWT);
        ssoBrokerRequestHandler.setSourceId(idpIdentifier);
        ssoBrokerRequestHandler.setCustomerId(customerId);
        validateSsoBrokerRequestAndRedirectToIDP(request, response, ssoBrokerRequestHandler);
    }

    private void registerLoginRequestWithAppSessionContext(String clientID, IdentityBrokerSessionContext context, Long customerId, ExternalIdpConfiguration idpConfiguration, String appType) {
        IdpAppLogoutManager logoutManager= new IdpAppLogoutManager(customerId,context.getSessionId(),context.getLoggedInUsername());
        LoggedInIdP idP = new LoggedInIdP( idpConfiguration.getIdentifier(), idpConfiguration.getIdpType());
        logoutManager.addLoggedInApp(clientID,appType,idP,customerId);
        logoutManager.updateLoginSession(context.getSessionId());
    }

    public void receiveJWTLogoutRequest(Long customerId, String relayState, HttpServletRequest request, HttpServletResponse response, final LogoutType logoutType) throws Exception {

        IdentityBrokerSessionContext context = getRequestFromSession(request);
        LOGGER.debug("receiveJWTLogoutRequest context: {}", context);
        String identifier = "";
        LOGGER.debug("RelayState: {}", relayState);
        String idpLogoutStatus = StringUtils.isNotBlank(request.getParameter("idplogoutstatus")) ? request.getParameter("idplogoutstatus") : "";
        LOGGER.debug("receiveJWTLogoutRequest:  Is this jwt Idp LogoutResponse. Checking if idplogoutstatus is set. {}", idpLogoutStatus);
        if (null != context) {
            IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId,context.getSessionId(),context.getLoggedInUsername());
            logoutManager.setSamlAppsConfigurationHandler(samlAppsConfigurationHandler);
            if (logoutType == LogoutType.IDP_INITIATED_LOGOUT) {
                relayState = UriComponentsBuilder.fromUriString(relayState).queryParam("action", "logoutResponse").build().toUriString();
                LOGGER.debug("receiveJWTLogoutRequest: IDP_INITIATED_LOGOUT (Not SLO). Just logging out from lanviRio and redirecting to {}", relayState);
                logoutManager.clearLanvirioSession();
                logIdentityBrokerAudit(null, "JWT IDP", customerId, null, "SUCCESS", "This is a JWT-IDP-Initiated Logout.", request.getSession().getId(), false);
                response.sendRedirect(relayState);
            }
            
            //In case IdP doesn't forward relayState, redirect to logout Page
            if(StringUtils.isEmpty(relayState)) {
            	relayState = Utility.buildUrlFromRequest(request, null, "logoutpage");
            }
            context.setReturnURL(relayState);

            logIdentityBrokerAudit(null, "JWT IDP", customerId, null, "SUCCESS", null, request.getSession().getId(), false);
            updateRequestInSession(request, context);
            
            if (logoutType == null || logoutType.toString().contains("SP_INITIATED")) {
            	identifier = StringUtils.isNotBlank(request.getParameter("client_id")) ? request.getParameter("client_id") : context.getCustomerApiConfig().getClientId();
            }

            IdPLoggedInSession logoutSession = logoutManager.getIdpSession(); //Retrieve my session
            /**
             * If the first login session's logout initiator is null, assign current initiator
             */
            try {
                IdPLoggedInSession loginSession = logoutManager.getAppSessionContext().getLoginSession().get(0);
                if(null!=loginSession){
	                if(loginSession.getLogoutInitiator() == null) {
	                	if (logoutType == LogoutType.IDP_INITIATED_SLO) {
	                        LOGGER.debug("receiveJWTLogoutRequest: LogoutInitiator is null.. Setting up InitiatorType - IDP");
	                		IdpLoggedInApp initiatorApp = logoutManager.setInitiatorForIdpInitiatedFlows(context);
	                		loginSession.setLogoutInitiator(initiatorApp);
	                		loginSession.setLogoutInitiatorType(LogoutType.IDP_INITIATED_SLO);
	                	} else {
	                		loginSession.updateLogoutInitiator(identifier);
	                	}
	                }
                }
            }catch(Exception e){
                LOGGER.error("receiveJWTLogoutRequest :: Looks like IdpSession is empty.", e);
            }


            if (!logoutManager.isEmpty()) {
                LOGGER.debug("receiveJWTLogoutRequest :: Logout manager not empty");
                logoutManager.logoutNextSp(request, response, context, identifier);
                logoutManager.setIdpSession(logoutSession);
                logoutManager.updateLoginSession(context.getSessionId());
                logIdentityBrokerAudit(null, null, customerId, null, "SUCCESS", null, request.getSession().getId(), false);
                return;
            } else {
                LOGGER.debug("receiveJWTLogoutRequest :: Logout manager is empty :: call respondToInitiator");
                logoutManager.respondToInitiator(request, response, context);
            }
            return;
        }
        if(StringUtils.isNotBlank(relayState)) {
        	if (logoutType == LogoutType.IDP_INITIATED_LOGOUT || logoutType == LogoutType.IDP_INITIATED_SLO) {
	        	relayState = UriComponentsBuilder.fromUriString(relayState).queryParam("action","logoutResponse").build().toUriString();
	        }
        	response.sendRedirect(relayState);
        } else {
        	response.sendRedirect(Utility.buildUrlFromRequest(request, null, "logoutpage"));
        }
    }

}
