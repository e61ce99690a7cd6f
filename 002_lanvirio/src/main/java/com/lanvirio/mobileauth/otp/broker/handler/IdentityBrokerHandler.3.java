package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLogin;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLoginFactory;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthenticationSourceTemplatesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.mobileauth.otp.oauth.apps.IOAuthClientApp;
import com.lanvirio.mobileauth.otp.oauth.apps.OAuth2AppMapper;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientRequest;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuthConstants;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class IdentityBrokerHandler implements IIdentityBrokerHandler
{
    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    /*@formatter:off*/
    private final String OAUTH2_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.oauth.callback");
    private final String OAUTH2_STANDARD_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.social.callback");
    private final String CAS_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.cas.callback");
    private OAuth2ClientHandler oauth2ClientHandler;

    protected EndUserHandler userHandler;
    protected CustomerHandler customerHandler;
    private AuditOperationsHandler auditOperationsHandler;
    @Autowired IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired private DefaultAppCredentialHandler defaultAppCredentialHandler;
    @Autowired private AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;

    public void authenticate(Long customerId, ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        LOGGER.debug("authenticate");
        try {
            authenticateWithIdP(idpConfig,context,request,response);
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
    }

    @Override
    public void authenticateWithIdP(ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            updateRequestInSession(request, context);
            HandleIdpLogin handleIdpLogin = HandleIdpLoginFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT,idpConfig.getIdpType());
            handleIdpLogin.handleRequest(idpConfig.getCustomerId(), idpConfig, request, response, context);
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
    }

    @Override
    public String getAuthenticateUrl(ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            updateRequestInSession(request, context);
            HandleIdpLogin handleIdpLogin = HandleIdpLoginFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT,idpConfig.getIdpType());
            String redirectUrl = handleIdpLogin.getRedirectUrl(idpConfig.getCustomerId(), idpConfig, request, response, context);
            return redirectUrl;
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
        return null;
    }

    //Response Binding CAS TEST Connection
    public void CAStest(long customerId, String doc, HttpServletResponse response, HttpServletRequest request) throws Throwable {
        LOGGER.debug("Response from CAS Server After ServiceValidate is :- {}",doc);

        DocumentBuilder builder = XmlDocument.getDefaultDocumentFactory().newDocumentBuilder();
        InputSource src = new InputSource();
        src.setCharacterStream(new StringReader(doc));
        Document doc1 = builder.parse(src);

        request.getSession().setAttribute("casdata",doc1);

        if(customerHandler.checkIfUserIsSuperAdminOrProductAdmin(customerId, customerHandler.getCustomerDetailsByCustomerId(customerId).getEmail()))
            response.sendRedirect(request.getContextPath() + "/admin/superadmin/showcas");
        else
            response.sendRedirect(request.getContextPath() + "/admin/customer/showcas");
    }

    public void authorizeCASCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable
    {
        LOGGER.debug("authorizeCASCallback send Authorization request");
        String serviceTicket = request.getParameter("ticket");
        String username = "";

        String CASserviceValidateResponse;
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        ExternalIdpConfiguration externalIdpConfiguration = context.getExternalIdpConfiguration();
        String CASBrokerCallbackURL = MessageFormat.format(CAS_BROKER_CALLBACK_URL,Long.toString(customerId));
        String redirectUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(CASBrokerCallbackURL);
        String redirectUrlEncoded = URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8).trim();
        String casVersion = externalIdpConfiguration.getCasVersion();

        String CASServiceValidateURL =  externalIdpConfiguration.getCasServiceValidateUrl();

        if(StringUtils.isEmpty(CASServiceValidateURL)){
            String CASServiceValidateEndpoint = StringUtils.equals(casVersion,"1")?"/validate":"/serviceValidate";
            CASServiceValidateURL = externalIdpConfiguration.getCasLoginUrl().concat(CASServiceValidateEndpoint);
        }

        CASServiceValidateURL=CASServiceValidateURL.concat("?service=").concat(redirectUrlEncoded).concat("&ticket=").concat(serviceTicket);
        CASserviceValidateResponse = Http5Utils.sendGetRequest(CASServiceValidateURL);
        LOGGER.debug("authorizeCASCallback CASserviceValidateResponse is {}",CASserviceValidateResponse);

        DocumentBuilder builder = XmlDocument.getDefaultDocumentFactory().newDocumentBuilder();
        InputSource src = new InputSource();
        src.setCharacterStream(new StringReader(CASserviceValidateResponse));
        Document doc = builder.parse(src);

        if(request.getSession().getAttribute("CAS_TEST") != null) {
            LOGGER.debug("Object is not null");
            if (StringUtils.equalsIgnoreCase("test", request.getSession().getAttribute("CAS_TEST").toString())) {
                request.getSession().setAttribute("CAS_TEST","");
                CAStest(customerId, CASserviceValidateResponse, response, request);
                return;
            }
        }

        NodeList usernameNode = doc.getElementsByTagName("cas:user");

        if(usernameNode.getLength()>0)
        {
             username = doc.getElementsByTagName("cas:user").item(0).getTextContent();

            //fetch attributes and create a map attribute
            Map<String, String[]> casAttributes = createAttributeListfromCASResponse(externalIdpConfiguration, doc);
            casAttributes.put("SOURCE_IDP", new String[]{externalIdpConfiguration.getIdentifier()});
            if(StringUtils.isNotEmpty(username))
            {
                context.setExternalIdpConfiguration(externalIdpConfiguration);
                context.setLoggedInUsername(username);
                context.setAttributes(casAttributes);

                if (BrokerRequestType.SAML == context.getBrokerRequestType() ) {
                    context.getSamlRequest().setUsername(username);
                }

                updateRequestInSession(request, context);
                updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
                verifyUserWith2Factor(request, response, context);
            }
            else{
                throw new SystemException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_CAS_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_CAS_CALLBACK_REQUEST);
            }
        }
        else{
            LOGGER.debug("No username found in the CAS response.");
            throw new BusinessException("No username found in the CAS response.", BusinessErrorCode.NO_USERNAME_RETURNED_FROM_CAS_SERVER);
        }

    }

    @Override
    public void authorizeOAuthCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable
    {
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        OAuth2ClientRequest oauthRequest = null;

        if(context==null)
        {
            context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
        }

        LOGGER.debug("Context: {}",context);

        if(context!=null)
        {
            try
            {
                CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
                if (customerRebranding == null) {
                    customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
                }
                ExternalIdpConfiguration externalIdpConfiguration = context.getExternalIdpConfiguration();
                AppClientDefaultCredentials preconfigIdpConfig = defaultAppCredentialHandler.getOauthPreConfigByProtocolTypeName(externalIdpConfiguration.getIdpType());
                Boolean isSocialLogin = preconfigIdpConfig != null && authenticationSourceTemplatesHandler.isSocialProvider(preconfigIdpConfig.getUuid());
                String returnUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(MessageFormat.format(OAUTH2_BROKER_CALLBACK_URL,Long.toString(customerId)));

                if(isSocialLogin){
                    String clientId = PropertiesRegistry.getProperty(preconfigIdpConfig.getAppName().concat(".client_id"));
                    String clientSecret = PropertiesRegistry.getProperty(preconfigIdpConfig.getAppName().concat(".client_secret"));
                    externalIdpConfiguration.setOauthClientId(clientId);
                    externalIdpConfiguration.setOauthClientSecret(clientSecret);
                    context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
                    returnUrl = PropertiesRegistry.getProperty("otp.base.url").concat(OAUTH2_STANDARD_CALLBACK_URL);
                }

                oauthRequest = OAuth2ClientRequest.builder().appName(externalIdpConfiguration.getIdentifier()).customerId(customerId)
                        .clientId(externalIdpConfiguration.getOauthClientId())
                        .returnUrl(returnUrl)
                        .appId(externalIdpConfiguration.getId()).build();

                IOAuthClientApp appInstance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, externalIdpConfiguration);

                if(appInstance!=null && !StringUtils.equalsIgnoreCase(appInstance.getAppProviderName(), "imis_oauth") ){
                    if(StringUtils.isBlank(request.getParameter("code"))){
                        throw new BusinessException(Messages.getMessage("error.authorization"),BusinessErrorCode.AUTHORIZATION_ERROR);
                    }
                }
                if(StringUtils.isNotBlank(request.getParameter("oauth_verifier"))){
                    oauthRequest.setOAuthVerifier(request.getParameter("oauth_verifier"));
                }

                if(StringUtils.isNotBlank(request.getParameter("code"))){
                    oauthRequest.setCode(request.getParameter("code"));
                }

                if(StringUtils.isNotBlank(request.getParameter("refresh_token"))){
                    oauthRequest.setRefreshToken(request.getParameter("refresh_token"));
                }

                if(isSocialLogin && StringUtils.contains(request.getRequestURL().toString(), PropertiesRegistry.getProperty("otp.domain.url"))
                        && !StringUtils.contains(context.getRequestUrl(), PropertiesRegistry.getProperty("otp.domain.url"))){
                    redirectTestSocialConnection(customerId, request, response, externalIdpConfiguration);
                    return;
                }
                if(StringUtils.isNotBlank(context.getState(externalIdpConfiguration.getIdentifier())) && StringUtils.isNotBlank(request.getParameter("state")) && !StringUtils.equalsIgnoreCase(request.getParameter("state"),"na")
                        && !request.getParameter("state").equals(context.getState(externalIdpConfiguration.getIdentifier())) && !request.getParameter("state").equals(context.getState("transactionId"))){
                    throw new BusinessException("Invalid state parameter received from the external identity source.", BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST);
                }

                LOGGER.debug("authorizeOAuthCallback OAuth Code received:{} ",oauthRequest);
                Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
                oauth2IdpConfig.setClientId(externalIdpConfiguration.getOauthClientId());
                oauth2IdpConfig.setScope(externalIdpConfiguration.getOauthScope());
                oauth2IdpConfig.setClientSecret(externalIdpConfiguration.getOauthClientSecret());
                oauth2IdpConfig.setCustomerId(customerId);

                if(StringUtils.contains(oauthRequest.getAppName(),"appleid_oauth") && StringUtils.isNotBlank(request.getParameter("user"))){
                    String userInfo = request.getParameter("user");
                    LOGGER.debug("user parameter from Apple Id: {}",userInfo);

                    oauthRequest.setAdditionalInfo(userInfo);
                }

                OAuth2ClientData data;
                boolean checkAppNameForCustomEndpoints = Utility.stringContainsItemFromList(oauthRequest.getAppName(),OAuthConstants.CUSTOM_ENDPOINTS_APP_NAMES);
                if(checkAppNameForCustomEndpoints) {
                    data = oauth2ClientHandler.getRequestData(oauthRequest, context);
                }
                else {
                    data = oauth2ClientHandler.getRequestData(oauthRequest, oauth2IdpConfig);
                }
                LOGGER.debug("authorizeOAuthCallback Getting OAuth Token using the OAuth Code received.");
                context.setLoggedInUsername(data.getUserIdentifier());
                Map<String, String> attributes = data.getRequestData();
                Map<String, String[]> multiValueMap = convertMapToMultivalueMap(attributes);

                if (!StringUtils.equalsIgnoreCase("testOAuthConfig", context.getReturnURL()) && BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin())) {
                    LOGGER.debug("authorizeOAuthCallback: jit for user from OAuth IDP: {} for customer {} with attrs {}: ",
                            externalIdpConfiguration.getIdentifier(), oauthRequest.getCustomerId(), multiValueMap);
                    userHandler.autoCreateUser(context.getLoggedInUsername(), externalIdpConfiguration, new ArrayMapValueProvider(multiValueMap), SourceType.EXTERNAL_IDP);

                }
                if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                    context.getSamlRequest().setUsername(context.getLoggedInUsername());
                }
                externalIdpConfiguration.getSendConfiguredAttributes();
                List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(externalIdpConfiguration.getId(),AttrType.EXTERNAL);

                if(!idpAttrMappingList.isEmpty()){
                    multiValueMap=createAttributeListFromMapping(multiValueMap, externalIdpConfiguration, idpAttrMappingList);
                }
                else{
                    //Removing these Attribute from sending in SAML Response in case of configured attributes not choosen
                    multiValueMap.remove("access_token");
                    multiValueMap.remove("refresh_token");
                    multiValueMap.remove("id_token");
                }

                multiValueMap.put("SOURCE_IDP",new String[]{externalIdpConfiguration.getIdentifier()});
                context.setAttributes(multiValueMap);
                LOGGER.debug("authorizeOAuthCallback OAuth Token received, User logged in: {}",data.getUserIdentifier());
                if(isSocialLogin && !StringUtils.contains(context.getRequestUrl(), PropertiesRegistry.getProperty("otp.domain.url"))){
                    String txIdForSocialLogin = request.getParameter("state");
                    request.getSession().setAttribute("IDENTITY_SERVICE_ID",txIdForSocialLogin);
                    updateRequestInSession(request, context);
                }
                else {
                    updateRequestInSession(request, context);
                    updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
                    verifyUserWith2Factor(request, response, context);
                }
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setRequest(oauthRequest.toString());
                loggedInAppRequest.setResponse(data == null ? null : data.toString());
                context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(),new LoggedInApps(context.getExternalIdpConfiguration().getUuid(), loggedInAppRequest, "SAML_IDP"));
                IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
                setSSOAudit(customerId, request, context, oauthRequest, data, multiValueMap);
            }catch (LicenseException e)
            {
                auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", true);
                throw e;
            }catch (BusinessException | SystemException e){
                LOGGER.error(e.getMessage(),e);
                if(e.getErrorCode().equals(BusinessErrorCode.AUTHORIZATION_ERROR)){
                    setFailureSSOAuditForOauth("Invalid Client ID", context.getCustomerId(), request, "OAUTH_IDP", (oauthRequest != null) ? oauthRequest.toString() : null);
                }
                else {
                    setFailureSSOAuditForOauth(e.getMessage(), context.getCustomerId(), request, "OAUTH_IDP", (oauthRequest != null) ? oauthRequest.toString() : null);
                }
                handleError(context, request, response, e);
                auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", true);
            }
            catch (Throwable t){
                LOGGER.error(t.getMessage(),t);
                setFailureSSOAuditForOauth(t.getMessage(), context.getCustomerId(), request, "OAUTH_IDP", (oauthRequest != null) ? oauthRequest.toString() : null);
                auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, Messages.getMessage("error.fetch.user.info"), "FAILED", true);
                handleError(context, request, response, t);
            }
        }
        else{
            throw new SystemException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST);
        }
    }

}
