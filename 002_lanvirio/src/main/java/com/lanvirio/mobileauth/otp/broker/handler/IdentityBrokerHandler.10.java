package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLResponse;
import com.lanvirio.saml.SAMLSettings;

import java.io.IOException;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.opensaml.saml.saml2.core.Response;
import org.springframework.beans.factory.annotation.Autowired;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {


    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());
    private final String SAML_BROKER_ACS_URL = PropertiesRegistry.getProperty("external.identity.saml.acs");
    protected  SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    protected EndUserHandler userHandler;


    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;

    private UserRolesHandler userRolesHandler;


    private IdpSessionToken getIdpSessionToken(HttpServletRequest request) {
        LOGGER.debug("getIdpSessionToken");
        Object idpSessionTokenObj = request.getSession().getAttribute("idp.uuid");
        IdpSessionToken sessionToken;
        LOGGER.debug("getIdpSessionToken - session id: {}",request.getSession().getId());
        if (idpSessionTokenObj == null) {
            sessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
            request.getSession().setAttribute("idp.uuid", sessionToken);
            LOGGER.debug("getIdpSessionToken - IDP SESSION UUID  WAS NULL SO CREATED A NEW ONE - session id: {}, token object: {}",request.getSession().getId(),sessionToken);
        } else {
            sessionToken = (IdpSessionToken) idpSessionTokenObj;
            LOGGER.debug("getIdpSessionToken - REUSE EXISTING IDP SESSION UUID  - session id: {}, token object: {}",request.getSession().getId(),sessionToken);
        }
        return sessionToken;
    }
    @Override
    public void processBrokerSAMLResponseAndRedirect(Long customerId, HttpServletRequest request, HttpServletResponse response, Response decodedResponse, String relayState, ExternalIdpConfiguration externalIdpConfiguration,boolean isIdPInitEndpoint) throws Exception {
        LOGGER.debug("authorizeSAMLCallback validate saml response.");
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        try {

            String spEntityId = ComponentAccessor.getApplicationProperties().getBaseUrl();
            CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences)request.getSession(false).getAttribute("brandingPreferences");
            if (customerRebranding == null) {
                customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            }
            String baseUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName());
            String acsUrl = baseUrl.concat(isIdPInitEndpoint ? "/idpinitiatedsso" : MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId)));
            boolean isTestSAMLConfig = StringUtils.equals(relayState, "testSAMLConfig");
            String issuerInResponse = decodedResponse.getIssuer().getValue();
            ExternalIdpConfiguration externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(issuerInResponse);
            if (externalIdpConfig == null) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
            }

            context.setIdentityProviderType(IdentityProviderType.SAML);
            context.setBrokerRequestType(BrokerRequestType.SAML);
            relayState = StringUtils.isNotBlank(relayState) ? relayState : externalIdpConfig.getOverrideReturnUrl() ? externalIdpConfig.getReturnUrl() : null;
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            SAMLSettings responseAttrs = new SAMLSettings(request, response, spEntityId, acsUrl,
                    sscApp.getPublicKey(), sscApp.getPrivateKey(),
                    externalIdpConfig.getIdpEntityId(), externalIdpConfig.getSamlLoginUrl(),
                    externalIdpConfig.getSamlLogoutUrl(), externalIdpConfig.getSamlX509Certificate(),
                    relayState, externalIdpConfig.getNameIdFormat());
            LOGGER.debug("authorizeSAMLCallback SAML Response received. Verifying SAML Response.");
            SAMLResponse samlResponse = SAMLManager.readSAMLResponse(responseAttrs);
            List<IdpAttrMapping> externalIdpsAttributesList = idpAttrMappingHandler.getAttrMapping(externalIdpConfig.getId(), AttrType.EXTERNAL);
            externalIdpConfig.getSendConfiguredAttributes();
            if (!isTestSAMLConfig && !externalIdpsAttributesList.isEmpty()) {
                LOGGER.debug("samlassertion attributes for external idp- {} ", externalIdpsAttributesList);
                Map<String, String[]> attributes = samlResponse.getAttributes();
                Map<String, String[]> configuredAttrs = new HashMap<>(); // id-att and value
                configuredAttrs = createAttributeListFromMapping(attributes, externalIdpConfiguration, externalIdpsAttributesList);
                samlResponse.setAttributes(configuredAttrs);
            }
            context.setSamlResponse(samlResponse);
            context.setExternalIdpConfiguration(externalIdpConfig);
            Map<String, String[]> responseAttributes = samlResponse.getAttributes();
            responseAttributes.put("SOURCE_IDP",new String[]{externalIdpConfig.getIdentifier()});
            context.setAttributes(responseAttributes);
            context.setLoggedInUsername(samlResponse.getNameId());
            loginUser(context, samlResponse.getNameId(), response, request);
            LOGGER.debug("authorizeSAMLCallback SAML Response verified, User logged in: {}", samlResponse.getNameId());
            LOGGER.debug("authorizeSAMLCallback:: Registering app to Logged-In in AppSessionContext");
            if(null!=context.getSamlAppConfiguration()) {
                IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(context.getCustomerId(), context.getSessionId(), context.getLoggedInUsername());
                LoggedInIdP currentIdP = new LoggedInIdP(externalIdpConfig.getIdentifier(),
                        externalIdpConfig.getIdpType(), samlResponse.getSessionIndex());
                logoutManager.addLoggedInApp(context, currentIdP);
                logoutManager.updateLoginSession(context.getSessionId());
                IdpSessionToken idpSessionToken = getIdpSessionToken(request);
                IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
                idpSessionContext.setRequestType(BrokerRequestType.SAML);
                idpSessionContext.setAppUuid(context.getSamlAppConfiguration().getAppUuid().toString());
                idpSessionContext.setSamlRequest(context.getSamlRequest());
                IdpSessionContextRegistry.getInstance().updateSessionContextUser(idpSessionToken, idpSessionContext);
            }
            updateRequestInSession(request, context);
            response.sendRedirect(relayState);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            handleError(context, request, response, e);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            handleError(context, request, response, t);
        }
    }


    @Override
    public Boolean loginUser(IdentityBrokerSessionContext context, String currentUsername, HttpServletResponse response, HttpServletRequest request) {
        LOGGER.debug("----store broker user in session----");
        try {
            currentUsername = StringUtils.isBlank(currentUsername) ? context.getLoggedInUsername() : currentUsername;
            EndUser endUser = null;
            String role = Role.END_USER.getRole();
            try {
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), currentUsername, true);
                UserRoles userRoles = userRolesHandler.getUserRoleByUserId(context.getCustomerId(), endUser.getUserId());
                role = userRoles != null && userRoles.getRole()!=null ? userRoles.getRole() : role;
            } catch (BusinessException e) {
                LOGGER.warn("EndUser not found for username: {}, proceeding with END_USER role", currentUsername, e);
            }
            CustomToken token = new CustomToken(context.getCustomerId(), currentUsername, role, NextAuthnFlowMapper.IDENTITY_BROKER_FLOW);
            Session session = SecurityHelper.login(token);
            Subject currentSubject = SecurityUtils.getSubject();
            if (currentSubject.isAuthenticated()) {
                session.setAttribute("customerId", context.getCustomerId());
                session.setAttribute("sessionUsername", currentUsername);

                if(!Role.isEndUser(role)) {
                    UserLogin validUserLogin = new UserLogin();
                    validUserLogin.setCustomerId(context.getCustomerId());
                    validUserLogin.setUsername(currentUsername);
                    validUserLogin.setRole(role);
                    session.setAttribute("user", validUserLogin);
                } else {
                    session.setAttribute("user", "END_USER");
                }
                session.setAttribute("session_role", role);
                session.setAttribute("session_role_type", role);
                if(endUser!=null && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    SecurityHelper.setJWTTokenInSession(session, endUser, response, request);
                    SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
                }
                return true;
            }
            return false;
        } catch (Throwable e) {
            LOGGER.error("There was error authenticating the user.", e);
            SecurityUtils.getSubject().logout();
            throw e;
        }
    }

    public void authenticateWeb3UserAndRedirect(Long customerId, String walletId, HttpServletRequest request, HttpServletResponse response) throws IOException {
        IdentityBrokerSessionContext context = null;
        ExternalIdpConfiguration web3IdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId,request.getParameter("sourceidp"));
        Map<String, String[]> attributeMap = new HashMap<>();

        if (getRequestFromSession(request) != null) {
            context = getRequestFromSession(request);
            context.setExternalIdpConfiguration(web3IdpConfig);
        } else {
            IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(web3IdpConfig.getIdpType());
            context = new IdentityBrokerSessionContext(null, idpType, (IdpSAMLRequest) null, null, web3IdpConfig);
        }
        context.setLoggedInUsername(walletId);
        context.setUsernameInRequest(walletId);
        if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
            context.getSamlRequest().setUsername(walletId);
        }
        context.setAttributes(attributeMap);
        updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
        updateRequestInSession(request, context);
        verifyUserWith2Factor(request, response, context);
    }

    private void checkIfRelayStateIsValid(String relayState, String urlHost, String whitelistedDomains) {
        LOGGER.debug("Checking if relayState, urlHost and whitelistedDomains are valid : {} , {} , {}", relayState, urlHost, whitelistedDomains);
        String relayStateHost;
        try {
            relayStateHost = Utility.getHostOfUrl(relayState);
        } catch (Exception e) {
            LOGGER.error("Invalid RelayState URL '{}'", relayState);
            throw new BusinessException(BusinessErrorCode.INVALID_REDIRECT_URL);
        }
        if (StringUtils.isBlank(relayStateHost)) {
            LOGGER.error("RelayState URL host is blank");
            throw new BusinessException(BusinessErrorCode.INVALID_REDIRECT_URL);
        }
        List<String> whitelistedHosts = new ArrayList<>();
        if (StringUtils.isNotBlank(whitelistedDomains)) {
            whitelistedHosts = Arrays.stream(whitelistedDomains.split(";"))
                    .map(String::trim)
                    .filter(StringUtils::isNotBlank)
                    .map(this::extractDomainOrWildcard)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.toList());
        }
        boolean allowed = relayStateHost.equalsIgnoreCase(urlHost) || isHostWhitelisted(relayStateHost, whitelistedHosts);
        if (!allowed) {
            LOGGER.error("RelayState URL host '{}' doesn't match branding host '{}' and is not whitelisted", relayStateHost, urlHost);
            throw new BusinessException(com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode.URL_HOST_MATCH_FAILED);
        }
    }

    private String extractDomainOrWildcard(String input) {
        if (StringUtils.isBlank(input)) {
            return null;
        }
        String value = input.trim();
        try {
            if (!value.contains("://")) {
                return value;
            }
            URI uri = new URI(value);
            return uri.getHost();
        } catch (Exception e) {
            LOGGER.warn("Invalid whitelisted entry '{}', skipping", input);
            return null;
        }
    }

    private boolean isHostWhitelisted(String host, List<String> whitelistedHosts) {
        for (String allowed : whitelistedHosts) {
            if (host.equalsIgnoreCase(allowed)) {
                return true;
            }
        }
        return false;
    }
}
