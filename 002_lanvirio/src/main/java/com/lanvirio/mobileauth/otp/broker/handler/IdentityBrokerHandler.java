/*
 * Takes sign-on requests from SAML, WS-Fed, OAuth, JWT, HTTP and ORACLE-type applications, picks
 * an external identity provider for each, and passes the browser to the login handler for that
 * provider's type. Callback methods for SAML, OAuth, CAS and JWT providers check what comes back,
 * put the logged-in username and attributes into the broker session context, register the login
 * with IdpAppLogoutManager, and redirect to /updateprofile. createResponseAndRedirect later turns
 * that context into the SAML, JWT, OAuth, WS-Fed or HTTP answer the application expects.
 * getRequestFromSession and updateRequestInSession are how every step finds and saves the context
 * across requests. The SAML and JWT logout handlers walk the same logout manager one app at a
 * time, and the audit helpers fill either the current AuditManager store or a new SSOAudit.
 */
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

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdPLoggedInSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpLoggedInApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.collections4.MapUtils;
import org.springframework.web.util.UriComponentsBuilder;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLogin;
import com.lanvirio.mobileauth.otp.broker.handler.handleidplogin.HandleIdpLoginFactory;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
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
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLResponse;
import com.lanvirio.saml.SAMLSettings;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import org.apache.shiro.subject.Subject;
import org.opensaml.saml.saml2.core.Response;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.saml.SAMLUtils;
import java.util.Enumeration;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.SessionIndex;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.provisioning.attributes.AttrMappingParser;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.MissingBigCommerceAttributesException;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.nimbusds.oauth2.sdk.GrantType;
import com.nimbusds.oauth2.sdk.ResponseType;
import java.net.URISyntaxException;
import java.util.Set;
import java.util.TreeMap;
import javax.servlet.ServletException;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import java.util.ArrayList;
import org.apache.shiro.session.Session;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.nimbusds.jwt.SignedJWT;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.audit.dto.SSOAudit;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.broker.dto.SSOAuditBuilder;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import org.springframework.transaction.annotation.Transactional;
import lombok.Getter;
import lombok.Setter;

/**
 * Builds broker session contexts for SAML, JWT, OAuth and WS-Fed requests and sends the user on to
 * the external IdP chosen for the customer or app.
 * <p>
 * Brokers second-factor challenge and validation for identity broker sessions. Each session
 * context is kept in IdentityBrokerRegistry under a transaction id, and that id is held in the
 * HTTP session attribute "IDENTITY_SERVICE_ID".
 * <p>
 * Brokers logins to external SAML, OAuth and JWT identity providers and applications, records an
 * SSO audit for each outcome, and changes local user passwords.
 */
public class IdentityBrokerHandler implements IIdentityBrokerHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());


    /**
     * Callback URL templates read from PropertiesRegistry once per instance. The OAuth, CAS and
     * SAML ones are filled through MessageFormat with the customer id as the only argument and
     * then prefixed with the customer's rebranded host. The standard social callback is instead
     * appended to the otp.base.url property.
     */
    private final String OAUTH2_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.oauth.callback");
    private final String OAUTH2_STANDARD_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.social.callback");
    private final String CAS_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.cas.callback");
    private final String SAML_BROKER_ACS_URL = PropertiesRegistry.getProperty("external.identity.saml.acs");
    /**
     * Session attribute names under which handleError stores the error message and the expected
     * SAML result when a test-configuration run fails, for the test error page to read.
     */
    private static final String TEST_ERROR_KEY = "SAML_ERROR";
    private static final String TEST_EXPECTED_VALUE = "Expected_value";
    /**
     * Path under the context path that safeRedirect sends the browser to after an IdP-initiated
     * login that names an app in its relay state.
     */
    private static final String CUSTOM_APP_LOGIN_PATH = "/customapplogin";
    /**
     * Connect and socket timeouts given to Http5Utils when redirectTestSocialConnection posts the
     * authorization code to the customer's branded domain.
     */
    private static final Integer CONNECT_TIMEOUT = 10000;
    private static final Integer SOCKET_TIMEOUT = 30000;

    private OAuth2ClientHandler oauth2ClientHandler;
    protected IdpSAMLHandler idpSamlHandler;
    private IdpWsFedHandler idpWsFedHandler;
    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    /**
     * Validates HTTP and ORACLE broker requests and fills the session context; it is set from
     * outside through the Lombok setter.
     */
    @Setter
    protected HttpAuthHandler httpAuthHandler;
    private UserProvisioningHandler userProvisioningHandler;
    private AuthenticationAPIHandler authenticationAPIHandler;
    private IdpPolicyHandler idpPolicyHandler;
    @Getter
    protected EndUserHandler userHandler;
    private IdpUserRegistrationHandler idpUserRegistrationHandler;
    protected CustomerHandler customerHandler;
    protected CustomerApiConfigDao customerApiConfigDao;
    @Getter
    private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;
    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    private OAuthProviderHandler oauthProviderHandler;
    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private AuditOperationsHandler auditOperationsHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    /**
     * Reads the attribute mapping rules of an external IdP; the callbacks use it to turn provider
     * attributes into the attributes sent on to applications.
     */
    @Setter
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Setter
    @Autowired
    MfaContextCaptureHandler mfaContextCaptureHandler;
    @Setter
    @Autowired
    SSOAuditHandler ssoAuditHandler;

    @Getter
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @Getter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    @Getter
    private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;

    @Getter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Setter
    private OracleEBSHandler oracleEBSHandler;
    @Setter @Getter
    private CorrelationIdHandler correlationIdHandler;
    @Setter @Getter
    private UserRolesHandler userRolesHandler;

    @Setter
    @Autowired
    LicensingUtility licensingUtility;

    @Setter
    @Autowired
    ActiveUsageHandler activeUsageHandler;

    @Setter
    @Autowired
    private DefaultAppCredentialHandler defaultAppCredentialHandler;

    @Setter
    @Autowired
    private AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;

    /**
     * Package-private constructor, so instances are made inside this package and then wired
     * through the setters.
     */
    IdentityBrokerHandler() {
    }

    @Override
    public void findIdPAndRedirectSAMLRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("findIdPAndRedirectSAMLRequest app uuid: {}", appUuid);
        // The SAML request handler carries the app uuid and customer id;
        // validateSsoBrokerRequestAndRedirectToIDP then does validation, IdP lookup, context setup
        // and the hand-off to the IdP.
        SsoBrokerRequestHandler ssoBrokerRequestHandler = BrokerRequestFactory.createInstance(BrokerRequestType.SAML);
        ssoBrokerRequestHandler.setAppUuid(appUuid);
        ssoBrokerRequestHandler.setCustomerId(customerId);
        this.validateSsoBrokerRequestAndRedirectToIDP(request, response, ssoBrokerRequestHandler);
    }

    public void validateSsoBrokerRequestAndRedirectToIDP(HttpServletRequest request, HttpServletResponse response, SsoBrokerRequestHandler ssoBrokerRequestHandler) {
        LOGGER.trace("validateSsoBrokerRequestAndRedirectToIDP performing Validation and setContext operations and redirecting to Idp");

        // Validation runs before anything else, so if it throws no IdP is looked up and no session
        // context is touched.
        ssoBrokerRequestHandler.validate(request);

        // The request handler picks the IdP for this customer and application from the request;
        // the result may still be swapped below.
        ExternalIdpConfiguration idpConfig = ssoBrokerRequestHandler.getIDPConfig(request, response, ssoBrokerRequestHandler.getCustomerId(), ssoBrokerRequestHandler.getAppName());

        // A super-admin application signed in through a customer's IdP keeps that IdP only when
        // the customer has a super-admin app policy. Without one the default IdP of the request's
        // own customer id is used instead of the IdP owner's.
        if (ssoBrokerRequestHandler.isRequestFromSuperAdminAppForCustomerIdp(idpConfig)) {
            //IF superadmin app is SSOed and customer has not configured policy, redirect to default IDP config
            Optional<IdpPolicy> idpPolicyOptional = ssoBrokerRequestHandler.doesCustomerHaveSuperAdminAppPolicy(idpConfig.getCustomerId());
            if (idpPolicyOptional.isEmpty()) {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(ssoBrokerRequestHandler.getCustomerId());
            }


        }
        // setContext must receive the final IdP, after the fallback above, because the context it
        // builds is the one stored in the session and given to the IdP handler.
        ssoBrokerRequestHandler.setContext(idpConfig, request, response);

        // authenticateWithIdP saves the context and hands control to the login handler for the IdP
        // type; its errors are logged, not thrown.
        authenticateWithIdP(idpConfig, ssoBrokerRequestHandler.getContext(), request, response);
    }

    /**
     * saml endpoint method to initialize session context and send user to idp for authentication
     *
     * @throws Exception
     */

    @Override
    public void initializeSAMLContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName, Long customerId) throws Exception {
        // Builds or reuses the SAML broker context, then authenticateWithIdP saves it in the
        // session and starts the IdP login, taking the customer from idpConfig.
        IdentityBrokerSessionContext context = initializeSAMLContext(request, samlRequest, config, idpConfig, userName);
        authenticateWithIdP(idpConfig, context, request, response);
    }

    /**
     * saml endpoint method to initialize session context and returns idp authentication redirect url
     *
     * @throws Exception
     */

    public String initializeSAMLContextAndRedirect(HttpServletRequest request, HttpServletResponse response, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName, Long customerId) throws Exception {
        // Same context building as the authenticate variant, but the IdP URL is returned instead
        // of redirecting; null comes back when the IdP handler throws, since getAuthenticateUrl
        // logs and swallows all errors.
        IdentityBrokerSessionContext context = initializeSAMLContext(request, samlRequest, config, idpConfig, userName);
        return getAuthenticateUrl(idpConfig, context, request, response);
    }


    /**
     * Reads the saml request and initializes its state in the broker context
     */


    public IdentityBrokerSessionContext initializeSAMLContext(HttpServletRequest request, IdpSAMLRequest samlRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig, String userName) {
        // The provider type is derived from the configured IdP type string and is only used when a
        // new context is created below.
        IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
        // Forced authentication is on when the SAML request asks for it or, when an app config
        // exists, the app enables it. For example ForceAuthn absent and the app flag true gives
        // true; with no app config only the request's flag counts.
        Boolean forceAuthn = BooleanUtils.isTrue(samlRequest.getForceAuthn()) || config != null && BooleanUtils.isTrue(config.getIsForceAuthnEnabled());
        // Single logout counts as enabled when there is no app config at all, or when the app has
        // a non-blank SP single logout URL; an app with a blank URL disables it.
        Boolean isSingleLogoutEnabled = config == null || StringUtils.isNotBlank(config.getSpSingleLogoutUrl());
        IdentityBrokerSessionContext context;
        // The authentication check receives forceAuthn, so whether the reuse branch below runs
        // depends on both the Shiro session and the forced-authentication flag.
        boolean isUserAuthenticated = SecurityHelper.isUserAuthenticated(forceAuthn);
        // An existing context is reused only when the user is already authenticated and the
        // session points to a registry entry. Its username and attributes are kept and only the
        // request-specific SAML fields are replaced.
        if (isUserAuthenticated && getRequestFromSession(request) != null) {
            context = getRequestFromSession(request);
            // A reused context may lack a username or an attribute map; the Shiro principal and an
            // empty map fill them so the later steps of this path get non-null values.
            if (StringUtils.isBlank(context.getLoggedInUsername()))
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
            if (context.getAttributes() == null)
                context.setAttributes(new HashMap<>());
            // In the reuse branch the SAML request's username is overwritten with the session
            // user, and the userName argument is not used.
            samlRequest.setUsername(context.getLoggedInUsername());
            context.setSamlRequest(samlRequest);
            context.setSamlAppConfiguration(config);
            context.setExternalIdpConfiguration(idpConfig);
            context.setBrokerRequestType(BrokerRequestType.SAML);
            context.setReturnURL(samlRequest.getRelayStateURL());
        } else {
            // A new context starts from the caller's userName, which may be blank when the
            // application sent no subject.
            samlRequest.setUsername(userName);
            context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, idpType, samlRequest, config, idpConfig);

            // An authenticated user without a reusable context still gets the principal as
            // logged-in user and an empty attribute map, and the SAML username falls back to the
            // principal only when userName was blank.
            if (isUserAuthenticated) {
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
                context.setAttributes(new HashMap<>());
                if (StringUtils.isBlank(context.getSamlRequest().getUsername())) {
                    context.getSamlRequest().setUsername(SecurityHelper.getPrincipal());
                }
            }

            // The relay state URL of the SAML request becomes the return URL in both branches.
            context.setReturnURL(samlRequest.getRelayStateURL());
        }

        // These settings apply to both branches, so a reused context picks up this request's
        // forceAuthn flag, application name and single logout flag.
        context.setForceAuthnRequired(forceAuthn);
        // Without an app config the broker application name keeps whatever the context already
        // held.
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
        // A new, unsaved CustomerApiConfig carries the IdP entity id as its client id, so later
        // JWT steps have a client id to read from the context.
        CustomerApiConfig customerApiConfig = new CustomerApiConfig();
        customerApiConfig.setClientId(idpConfig.getIdpEntityId());
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfig);
        context.setBrokerRequestType(BrokerRequestType.JWT);
        // The return URL value testJwtConfig marks the context as a test run; authorizeJwtCallback
        // skips logout registration when it sees this value.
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
        // The context is saved in the session, which assigns its transaction id, before the
        // provider starts the IdP login with the same context.
        updateRequestInSession(request, context);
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
        // The context is passed straight to the provider, which returns the IdP login URL; it is
        // not saved in the session here.
        String redirectUrl = IdentityBrokerHandlerProvider.getAuthenticateUrl(idpConfig.getCustomerId(), idpConfig, context, request, response);
        return redirectUrl;
    }

    public IdentityBrokerSessionContext initializeOAUTHContext(OAuth2Request oAuth2Request, ExternalIdpConfiguration idpConfig) {

        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfig);
        context.setBrokerRequestType(BrokerRequestType.OAUTH);
        context.setOauth2Request(oAuth2Request);
        // The client's redirect URI doubles as the context's return URL.
        context.setReturnURL(oAuth2Request.getRedirectUri());
        return context;
    }


    @Override
    public void updateLogoutManager(Long customerId, IdentityBrokerSessionContext context, ExternalIdpConfiguration idpConfig) {
        // The logout manager is keyed by customer, context session id and logged-in username, so
        // call this after updateRequestInSession has set the session id and after the username is
        // known.
        IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
        // The IdP is recorded by identifier and type; no SAML session index is stored here, unlike
        // updateLogoutSettings.
        LoggedInIdP idP = new LoggedInIdP(idpConfig.getIdentifier(), idpConfig.getIdpType());
        logoutManager.addLoggedInApp(context, idP);
        logoutManager.updateLoginSession(context.getSessionId());
    }


    /**
     * Handles a ws-fed sign-in request by redirecting to the idp,
     * any other ws-fed request is treated as a logout
     */

    public void handleWSFedRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Anything WsFedUtils does not accept as a sign-in request is handled as a WS-Fed logout.
        Boolean signInRequest = WsFedUtils.isValidWsFedSignInRequest(request);

        if (signInRequest) {
            // The WS-Fed request object is built from all request parameters before the IdP is
            // chosen.
            IdpWsFedRequest idpWsFedRequest = IdpWsFedRequest.fromParameters(request.getParameterMap());
            findIdPAndRedirectWSFedRequest(customerId, appUuid, request, response, idpWsFedRequest);
        } else {
            logoutWSFED(customerId, appUuid, request, response);
        }

    }


    @Override
    public void findIdPAndRedirectWSFedRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, IdpWsFedRequest idpWsFedRequest) {
        LOGGER.debug("findIdPAndRedirectWSFedRequest");
        // The app is found by customer, the wtrealm value and the app uuid; a missing app shows up
        // later when its name is read.
        SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, idpWsFedRequest.getWtRealm(), appUuid);
        LOGGER.debug("findIdPAndRedirect getting the Default IdP configured by customer: {}", customerId);
        ExternalIdpConfiguration idpConfig = null;

        // An IdP id remembered in the session attribute USER_IDP_PREF is used only when the
        // browser sent no USER_IDP_PREF cookie; when the cookie is present, resolution goes
        // through findDomainMappingExternalIdpConfiguration, which reads it.
        Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
        HttpSession session = request.getSession();
        // With no cookie and no session value, idpConfig stays null and the full resolution below
        // runs.
        if (userIdpPreference == null) {
            String idpIdFromSession = (String) session.getAttribute("USER_IDP_PREF");
            if (idpIdFromSession != null) {
                LOGGER.info("IDP from Session: {} ", idpIdFromSession);
                idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdFromSession);
            }
        }
        // Resolution uses a sourceId parameter, the app's linked IdP, the cookie, domain mapping
        // or the customer default, in that order.
        if (idpConfig == null) {
            IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, config.getAppName());

            idpConfig = findDomainMappingExternalIdpConfiguration(request, response, idpCustomerApplications, customerId);
            // The chosen IdP identifier is remembered in the session, so the next WS-Fed request
            // in this session skips resolution.
            session.setAttribute("USER_IDP_PREF", idpConfig.getIdentifier());
        }
        LOGGER.info("findIdPAndRedirecting Default IdP found. IdP:{}  IDP Type: {}", idpConfig.getIdentifier(), idpConfig.getIdpType());
        initializeWSFEDContextAndAuthenticate(request, response, idpWsFedRequest, config, idpConfig);

    }


    public void logoutWSFED(Long customerId, String appUUID, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // appUUID must be a valid UUID string; UUID.fromString throws IllegalArgumentException
        // otherwise, before any logout happens.
        SamlAppsConfiguration config = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, UUID.fromString(appUUID));

        // The Shiro subject is logged out before the redirect, so the browser reaches the app
        // without a session here.
        if (SecurityUtils.getSubject() != null) {
            SecurityUtils.getSubject().logout();
        }

        // The app's ACS URL is the only redirect target of a WS-Fed logout.
        response.sendRedirect(config.getAcsUrl());


    }


    public void initializeWSFEDContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, IdpWsFedRequest wsFedRequest, SamlAppsConfiguration config, ExternalIdpConfiguration idpConfig) {
        // Looks up any context saved for this session; it is only reused when the subject is also
        // authenticated.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());

        // Reuse needs an authenticated Shiro subject and an existing context; unlike the SAML
        // path, forced authentication is not considered here.
        if (SecurityUtils.getSubject().isAuthenticated() && context != null) {
            context = getRequestFromSession(request);
            wsFedRequest.setUsername(context.getLoggedInUsername());
            context.setWsFedRequest(wsFedRequest);
            context.setSamlAppConfiguration(config);
            context.setExternalIdpConfiguration(idpConfig);
            context.setBrokerRequestType(BrokerRequestType.WSFED);
        } else
            context = new IdentityBrokerSessionContext(BrokerRequestType.WSFED, idpType, wsFedRequest, config, idpConfig);

        // In both branches the context is saved and given to the login handler for the IdP's type.
        authenticateWithIdP(idpConfig, context, request, response);
    }


    @Override
    public void checkDomainMapping(Long customerId, String userName, Boolean useCustomersIdp) throws BusinessException {
        LOGGER.debug("checkDomainMapping for customer: {}", customerId);
        // Throws only when no username was given and the customer has domain mapping set with a
        // non-default source; with a non-blank username the method returns without checking.
        if (StringUtils.isBlank(userName) && IdpConfigurationHandlerProvider.isDomainMappingSetWithNonDefaultSource(customerId, useCustomersIdp))
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING.getDescription()), BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING);

    }

    @Override
    public void findIdPAndRedirectOAuthRequest(Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        LOGGER.debug("findIdPAndRedirectOauthRequest");
        // The subject setting defaults to username and is replaced by the client's configured
        // subject only on a first-time request; a repeated request keeps the default.
        String subject = "username";
        String forceAuthnParam = request.getParameter("force_authn");
        String clientId = request.getParameter("client_id");
        String redirectUri = request.getParameter("redirect_uri");
        String loginHintParam = request.getParameter("login_hint");
        // The OIDC client is found by customer and client_id; it must exist and the redirect_uri
        // must be registered before anything else runs.
        OidcClientDetails oidcApp = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, clientId);
        validateOAuthBrokerRequest(clientId, redirectUri, oidcApp);
        // Forced authentication comes from the client setting or force_authn=true;
        // Boolean.parseBoolean treats any other value, including a missing one, as false.
        boolean forceAuthn = oidcApp.getForceAuthn() || Boolean.parseBoolean(forceAuthnParam);
        // The authentication check receives forceAuthn, so a forced request takes the first-time
        // branch even for a signed-in user.
        boolean isUserAuthenticated = SecurityHelper.isUserAuthenticated(forceAuthn);
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        ExternalIdpConfiguration idpConfig;
        //If user is already logged in(an SSO request again)
        if (isUserAuthenticated && context != null) {
            // On a repeated request the stored IdP is reused, and returnurl replaces the return
            // URL, null when the parameter is missing.
            context.setReturnURL(request.getParameter("returnurl"));
            context.setBrokerRequestType(BrokerRequestType.OAUTH);
            if(StringUtils.isBlank(context.getLoggedInUsername())) {
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
            }
            if(context.getAttributes() == null) {
                context.setAttributes(new HashMap<>());
            }
            // The IdP comes from the existing context, so a repeated request never runs domain
            // mapping or reads the IdP cookie.
            idpConfig = context.getExternalIdpConfiguration();
        } else {
            //First time request
            final IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, oidcApp.getClientName());
            // On a first request the subject setting of the client app replaces the default.
            subject = oidcApp.getSubject();
            // The IdP is resolved from sourceId, the app's linked IdP, the cookie, domain mapping
            // or the customer default.
            idpConfig = findDomainMappingExternalIdpConfiguration(request, response, idpCustomerApplications, customerId);
            //Sets the external Idp identifier in the session
            HttpSession session = request.getSession();
            // The chosen IdP identifier is remembered in the session for later requests in the
            // same browser session.
            session.setAttribute("USER_IDP_PREF",  idpConfig.getIdentifier());
            IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(idpConfig.getIdpType());
            LOGGER.debug("findIdPAndRedirectOAuthRequest new context set");
            // A new OAUTH context is created with no SAML request and no app config.
            context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, idpType, (IdpSAMLRequest) null,null, idpConfig);
            if(isUserAuthenticated){
                context.setLoggedInUsername(SecurityHelper.getPrincipal());
                context.setAttributes(new HashMap<>());
            }
            // Single logout follows the application's own setting.
            context.setIsSingleLogoutEnabled(idpCustomerApplications.getSloEnabled());
        }

        // When the request comes in under the super-admin customer id but the IdP belongs to
        // another customer with no policy for this client, the super admin's default IdP replaces
        // it. A policy for the client name keeps the customer's IdP.
        if(CustomerKeysRegistry.getSuperAdminId(customerId).equals(customerId)) {
            if (!idpConfig.getCustomerId().equals(customerId)) {
                IdpPolicy policy = idpPolicyHandler.getPolicyByApplicationName(idpConfig.getCustomerId(), oidcApp.getClientName());
                if (policy == null) {
                    idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
                }
            }
        }

        // login_hint is stored as sent, null when absent.
        context.setLoginHint(loginHintParam);
        // The authorization request is parsed from the servlet request, and getAuthKey returns the
        // HTTP response whose Location header later yields the code or token for
        // createResponseAndRedirect.
        AuthorizationRequest oauthRequest = oauthProviderHandler.getAuthzRequest(request);
        HTTPResponse authResponse = oauthProviderHandler.getAuthKey(request, oauthRequest, customerId);

        try {
            String responseMode = request.getParameter("response_mode");
            // A response_mode other than query is only logged; the value is not applied here.
            if (StringUtils.isNotBlank(responseMode) && !StringUtils.equals(responseMode, "query")) {
                LOGGER.warn("Customer {} is making OAuth broker request with non-query response_mode: {} for hostname: {}", 
                    customerId, responseMode, (request != null ? request.getServerName() : "unknown"));
            }
        } catch (Exception e) {
            // Any error while checking response_mode is logged at debug level and ignored, so it
            // cannot stop the flow.
            LOGGER.debug("Error checking response_mode parameter: {}", e.getMessage());
        }

        // The PKCE challenge and method are copied as sent, null when absent;
        // createResponseAndRedirect stores them under the authorization code.
        OAuthCodeChallenge oAuthCodeChallenge = new OAuthCodeChallenge(request.getParameter("code_challenge"),request.getParameter("code_challenge_method"),0L);

        // Client id and redirect URI come from the parsed authorization request rather than the
        // raw parameters, while nonce is read straight from the request.
        OAuth2Request.OAuth2RequestBuilder authRequestBuilder = OAuth2Request.builder()
        				.clientId(oauthRequest.getClientID().getValue())
                        .redirectUri(oauthRequest.getRedirectionURI().toString())
                        .nonce(request.getParameter("nonce"))
                        .oauthCodeChallenge(oAuthCodeChallenge)
                        .subject(subject);

        // Scopes are copied only when the request had any; getSessionContext later defaults a
        // missing scope set to openid.
        if(oauthRequest.getScope()!=null) {
        	authRequestBuilder.scopes(new HashSet<String>(oauthRequest.getScope().toStringList()));
        }

        OAuth2Request authRequest = authRequestBuilder.build();

        context.setOauth2Request(authRequest);
        String locationURI = null;
        // Without a Location header locationURI stays null, and createResponseAndRedirect has no
        // URI to take the code from.
        if(authResponse.getLocation() != null)
            locationURI = authResponse.getLocation().toString();

        // The response type and location are kept in the context until the user has signed in at
        // the IdP.
        OAuth2Response oauthResponse = new OAuth2Response();
        oauthResponse.setResponseType(oauthRequest.getResponseType());
        oauthResponse.setLocationUri(locationURI);
        context.setOauth2Response(oauthResponse);

		// The context is saved before the logout manager is updated, so context.getSessionId()
		// holds the transaction id the manager is keyed on.
		updateRequestInSession(request, context);
        // The client is recorded as a logged-in app of type OAUTH under this session.
        registerLoginRequestWithAppSessionContext(oauthRequest.getClientID().getValue(), context, customerId, idpConfig, "OAUTH");

        // The broker application name is the client name, used by the audits and the JWT config
        // lookup.
        context.setBrokerApplicationName(oidcApp.getClientName());

        // Any value other than true, including a missing parameter, is not a discovery request.
        boolean isDiscoveryRequest =
              Boolean.parseBoolean(request.getParameter("discovery"));
        context.setForceAuthnRequired(forceAuthn);
        // Three exits: a signed-in user goes to /verifyidentity with the transaction id pinned in
        // the session, a discovery request goes to /discovery with the customer id, and otherwise
        // the browser is sent to the IdP.
        if (isUserAuthenticated) {
          //Request calling our verify identity flow
          updateRequestInSession(request,context);
          request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
          response.sendRedirect(request.getContextPath() + "/verifyidentity");
        } else if (isDiscoveryRequest) {
          // The context is saved and its transaction id pinned in the session before the discovery
          // page is shown, so the discovery step can find it.
          updateRequestInSession(request, context);
          request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
          response.sendRedirect(
              request.getContextPath() + "/discovery" + "?customerId=" + customerId);
        } else {
        	// Sends the browser to the chosen IdP; errors are logged inside authenticateWithIdP
        	// and not thrown.
        	authenticateWithIdP(idpConfig, context, request, response);
        }
    }

    public ExternalIdpConfiguration findDomainMappingExternalIdpConfiguration(HttpServletRequest request, HttpServletResponse response, IdpCustomerApplications idpCustomerApplications, Long customerId) {
        HttpSession session = request.getSession();
        // Any non-blank rememberIdpChoice value counts as true.
        Boolean rememberIdpChoice = StringUtils.isNotBlank(request.getParameter("rememberIdpChoice"));
        String userName = request.getParameter("userName");
        String sourceId = request.getParameter("sourceId");
        // The cookie is read even when a sourceId or app-linked IdP will take precedence.
        Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
        ExternalIdpConfiguration idpConfig = null;
        // Precedence: an explicit sourceId parameter, then the IdP linked to the application, then
        // the USER_IDP_PREF cookie, and only then the domain mapping check; the first three skip
        // checkDomainMapping.
        if (StringUtils.isNotBlank(sourceId)) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, sourceId);
        } else if (idpCustomerApplications.getExternalIdpId() != null) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
        } else if (userIdpPreference != null && !StringUtils.isBlank(userIdpPreference.getValue())) {
            String idpIdentifier = userIdpPreference.getValue();
            LOGGER.debug("User IdP already in cookie : {}", idpIdentifier);
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
        } else {
            // checkDomainMapping throws when no userName was given and a non-default domain
            // mapping exists.
            try {
                checkDomainMapping(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
            } catch (Exception e) {
                // For discovery requests the failure is logged with the application name and id
                // before it is rethrown unchanged.
                if (Boolean.parseBoolean(request.getParameter("discovery"))) {
                    LOGGER.warn("Domain Mapping with Discovery flow set for customer \u2013 customerId: {}, applicationName: {}, appId: {}",
                            customerId, idpCustomerApplications.getApplicationName(), idpCustomerApplications.getAppId());
                }
                throw e;
            }
        }
        //No IdP resolved yet, fall back to the customer's default IdP
        if (idpConfig == null) {
            // Also reached when a sourceId or cookie identifier matched nothing. Without a
            // userName the plain customer default is used; with one, the username-aware default
            // lookup runs.
            if (StringUtils.isBlank(userName)) {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
            } else {
                idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
                // Only a lookup made with a userName can be remembered in the USER_IDP_PREF
                // cookie, and only when the caller asked for it.
                if (BooleanUtils.isTrue(rememberIdpChoice)) {
                    Util.setCookie("USER_IDP_PREF", idpConfig.getIdentifier(), 604800, request, response);
                }
            }
        }
        // Any earlier BROKER_ERROR in the session is cleared once resolution finishes without an
        // exception.
        session.removeAttribute("BROKER_ERROR");
        return idpConfig;
    }

    private static void validateOAuthBrokerRequest(String clientId, String redirectUri, OidcClientDetails oidcApp) {
        // An unknown client id is rejected with INVALID_CLIENT_ID before the redirect URI is
        // checked.
        if (oidcApp == null) {
            LOGGER.debug("oidc App NOT found for clientID: {}", clientId);
            throw new BusinessException(Messages.getMessageFromKey("error.invalid.client.id"), BusinessErrorCode.INVALID_CLIENT_ID);
        }
        final String oidAppCallBackUrls = oidcApp.getRedirectUri();
        // Registered redirect URIs are one string separated by semicolons; each part is trimmed
        // and redirect_uri must equal one of them exactly. For example a stored "x ; y" accepts
        // "y" but not "y/" or "Y".
        List<String> oidAppCallBackUrlList = Arrays.stream(StringUtils.split(oidAppCallBackUrls, ";")).map(String::trim).collect(Collectors.toList());
        // A redirect URI not in the list raises INVALID_CALLBACK_URL.
        if (!oidAppCallBackUrlList.contains(redirectUri)) {
            LOGGER.debug("oidc App NOT found for this redirect Url: {}.", redirectUri);
            throw new BusinessException(Messages.getMessageFromKey("error.invalid.oauth.callback.request"), BusinessErrorCode.INVALID_CALLBACK_URL);
        }
    }


    @Override
    public void findIdPAndRedirectHTTPRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // HTTP and ORACLE requests share one path; they differ only in the broker type of a newly
        // created context.
        findIdPAndRedirectHttpAppRequests(customerId, appUuid, request, response, BrokerRequestType.HTTP);
    }

    public void findIdPAndRedirectOracleRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        findIdPAndRedirectHttpAppRequests(customerId, appUuid, request, response, BrokerRequestType.ORACLE);
    }

    private void findIdPAndRedirectHttpAppRequests(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, BrokerRequestType brokerRequestType) throws Exception {
        ExternalIdpConfiguration idpConfig = null;
        // An existing session context is reused as is, keeping its earlier broker type; a new one
        // is made only when none exists. The orElse argument is built even when the existing
        // context is used.
        IdentityBrokerSessionContext context = Optional.ofNullable(getRequestFromSession(request)).orElse(new IdentityBrokerSessionContext(brokerRequestType, null, (IdpSAMLRequest) null, null, null));
        final String userName = request.getParameter("userName");
        // Validation fills the context before it is read below for the requested username and the
        // customer API config.
        httpAuthHandler.validateHttpRequestsAndSetContext(customerId, context, appUuid, request);
        // The userName parameter only decides which lookup runs; the username passed on is the one
        // stored in the context, with useCustomersIdp set to false.
        if (StringUtils.isNotBlank(userName)) {
            idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, context.getUsernameInRequest(), Boolean.FALSE);
        } else {
            idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        }
        // When the request names a customer app, the IdP linked to that app overrides the default.
        if (context.getCustomerApiConfig() != null) {
            final IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApp(customerId, context.getCustomerApiConfig().getCustomerAppId());
            // Single logout defaults to true when the app leaves it unset.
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
		// The context is saved first so that it carries the transaction id used as the logout
		// manager's session key.
		updateRequestInSession(request, context);
        // The app is registered under its API client id with the type JWT for both HTTP and ORACLE
        // requests.
        registerLoginRequestWithAppSessionContext(context.getCustomerApiConfig().getClientId(), context, customerId, idpConfig, "JWT");

        // A signed-in user skips the IdP: a missing username or empty attribute map is filled from
        // the session user and profile, and the browser goes to /verifyidentity.
        if(SecurityHelper.isUserAuthenticated(context)) {
            if(StringUtils.isBlank(context.getLoggedInUsername()) || MapUtils.isEmpty(context.getAttributes())) {
                saveLoggedInUsernameAndAttributesInCtxt(context, request);
            }
            response.sendRedirect(request.getContextPath() + "/verifyidentity");
        } else{
        	// Otherwise the browser is sent to the IdP chosen above.
        	authenticateWithIdP(idpConfig, context, request, response);
        }
    }


    @Override
    public void findIdPAndRedirectJWTRequest(Long customerId, String idpIdentifier, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LOGGER.debug("findIdPAndRedirectJWTRequest app identifier: {}", idpIdentifier);
        // For JWT the request handler is keyed by the IdP identifier, set as source id, instead of
        // an app uuid.
        SsoBrokerRequestHandler ssoBrokerRequestHandler = BrokerRequestFactory.createInstance(BrokerRequestType.JWT);
        ssoBrokerRequestHandler.setSourceId(idpIdentifier);
        ssoBrokerRequestHandler.setCustomerId(customerId);
        validateSsoBrokerRequestAndRedirectToIDP(request, response, ssoBrokerRequestHandler);
    }

    private void registerLoginRequestWithAppSessionContext(String clientID, IdentityBrokerSessionContext context, Long customerId, ExternalIdpConfiguration idpConfiguration, String appType) {
        // Records the client as a logged-in app of the given type under the context's session id
        // and username, then saves the login session; call after updateRequestInSession so the
        // session id is set.
        IdpAppLogoutManager logoutManager= new IdpAppLogoutManager(customerId,context.getSessionId(),context.getLoggedInUsername());
        LoggedInIdP idP = new LoggedInIdP( idpConfiguration.getIdentifier(), idpConfiguration.getIdpType());
        // The customer id is passed again so the app record carries it.
        logoutManager.addLoggedInApp(clientID,appType,idP,customerId);
        logoutManager.updateLoginSession(context.getSessionId());
    }

    public void receiveJWTLogoutRequest(Long customerId, String relayState, HttpServletRequest request, HttpServletResponse response, final LogoutType logoutType) throws Exception {

        // The broker context decides whether other apps have to be logged out as well.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        LOGGER.debug("receiveJWTLogoutRequest context: {}", context);
        String identifier = "";
        LOGGER.debug("RelayState: {}", relayState);
        // The idplogoutstatus value is only used for logging.
        String idpLogoutStatus = StringUtils.isNotBlank(request.getParameter("idplogoutstatus")) ? request.getParameter("idplogoutstatus") : "";
        LOGGER.debug("receiveJWTLogoutRequest:  Is this jwt Idp LogoutResponse. Checking if idplogoutstatus is set. {}", idpLogoutStatus);
        // With a broker context the logout is coordinated through the app logout manager; without
        // one the browser is simply sent to relayState or the logout page.
        if (null != context) {
            IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId,context.getSessionId(),context.getLoggedInUsername());
            // The manager needs the SAML app handler so that SAML apps in the session can be
            // logged out in turn.
            logoutManager.setSamlAppsConfigurationHandler(samlAppsConfigurationHandler);
            // An IdP-initiated logout that is not SLO clears the local session, writes a logout
            // audit and redirects to relayState with action=logoutResponse appended.
            if (logoutType == LogoutType.IDP_INITIATED_LOGOUT) {
                relayState = UriComponentsBuilder.fromUriString(relayState).queryParam("action", "logoutResponse").build().toUriString();
                LOGGER.debug("receiveJWTLogoutRequest: IDP_INITIATED_LOGOUT (Not SLO). Just logging out from lanviRio and redirecting to {}", relayState);
                logoutManager.clearLanvirioSession();
                logIdentityBrokerAudit(null, "JWT IDP", customerId, null, "SUCCESS", "This is a JWT-IDP-Initiated Logout.", request.getSession().getId(), false);
                response.sendRedirect(relayState);
            }
            
            //In case IdP doesn't forward relayState, redirect to logout Page
            if(StringUtils.isEmpty(relayState)) {
            	// Without a relay state the logout page of this server is the return target.
            	relayState = Utility.buildUrlFromRequest(request, null, "logoutpage");
            }
            // The final return URL is kept in the context so the initiator can be answered there
            // once every app is logged out.
            context.setReturnURL(relayState);

            // A logout audit is written with no application name or username.
            logIdentityBrokerAudit(null, "JWT IDP", customerId, null, "SUCCESS", null, request.getSession().getId(), false);
            updateRequestInSession(request, context);
            
            // For SP-initiated types, or when no type is given, the initiator is the client_id
            // parameter, falling back to the context's API client id; otherwise identifier stays
            // empty.
            if (logoutType == null || logoutType.toString().contains("SP_INITIATED")) {
            	identifier = StringUtils.isNotBlank(request.getParameter("client_id")) ? request.getParameter("client_id") : context.getCustomerApiConfig().getClientId();
            }

            // The IdP session taken here is set back on the manager after logoutNextSp and before
            // the login session is saved.
            IdPLoggedInSession logoutSession = logoutManager.getIdpSession(); //Retrieve my session
            /**
             * If the first login session's logout initiator is null, assign current initiator
             */
            try {
                // Only the first login session is inspected; an empty list throws and is handled
                // by the catch below.
                IdPLoggedInSession loginSession = logoutManager.getAppSessionContext().getLoginSession().get(0);
                if(null!=loginSession){
	                if(loginSession.getLogoutInitiator() == null) {
	                	// IdP-initiated SLO records an initiator app built from the context and
	                	// marks the initiator type; every other type records the identifier found
	                	// above.
	                	if (logoutType == LogoutType.IDP_INITIATED_SLO) {
	                        LOGGER.debug("receiveJWTLogoutRequest: LogoutInitiator is null.. Setting up InitiatorType - IDP");
	                		IdpLoggedInApp initiatorApp = logoutManager.setInitiatorForIdpInitiatedFlows(context);
	                		loginSession.setLogoutInitiator(initiatorApp);
	                		loginSession.setLogoutInitiatorType(LogoutType.IDP_INITIATED_SLO);
	                	} else {
	                		// The identifier becomes the initiator only when none was recorded
	                		// yet, so the first app to ask for logout stays the initiator.
	                		loginSession.updateLogoutInitiator(identifier);
	                	}
	                }
                }
            }catch(Exception e){
                // Any failure here, such as an empty login session list, is logged and ignored so
                // the logout continues.
                LOGGER.error("receiveJWTLogoutRequest :: Looks like IdpSession is empty.", e);
            }


            // While apps remain logged in, the next SP is logged out and the method returns; once
            // the list is empty the initiator gets the final response.
            if (!logoutManager.isEmpty()) {
                LOGGER.debug("receiveJWTLogoutRequest :: Logout manager not empty");
                logoutManager.logoutNextSp(request, response, context, identifier);
                // The captured IdP session is restored before the login session is saved under the
                // context's session id.
                logoutManager.setIdpSession(logoutSession);
                logoutManager.updateLoginSession(context.getSessionId());
                logIdentityBrokerAudit(null, null, customerId, null, "SUCCESS", null, request.getSession().getId(), false);
                return;
            } else {
                LOGGER.debug("receiveJWTLogoutRequest :: Logout manager is empty :: call respondToInitiator");
                // respondToInitiator sends the final answer to whoever started the logout.
                logoutManager.respondToInitiator(request, response, context);
            }
            return;
        }
        // Without a context there is nothing to coordinate, so the browser only returns to the
        // relay state or the logout page.
        if(StringUtils.isNotBlank(relayState)) {
        	// For IdP-initiated logout and SLO the relay state gets action=logoutResponse appended
        	// so the receiver can tell it is a logout answer.
        	if (logoutType == LogoutType.IDP_INITIATED_LOGOUT || logoutType == LogoutType.IDP_INITIATED_SLO) {
	        	relayState = UriComponentsBuilder.fromUriString(relayState).queryParam("action","logoutResponse").build().toUriString();
	        }
        	response.sendRedirect(relayState);
        } else {
        	// The logout page URL is built from the current request.
        	response.sendRedirect(Utility.buildUrlFromRequest(request, null, "logoutpage"));
        }
    }

    public void authenticate(Long customerId, ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        LOGGER.debug("authenticate");
        try {
            // Delegates to authenticateWithIdP and logs anything thrown, so callers never see an
            // exception from this method.
            authenticateWithIdP(idpConfig,context,request,response);
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
    }

    @Override
    public void authenticateWithIdP(ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            // The context is saved before the IdP handler runs, because the later callback finds
            // it through the session's transaction id.
            updateRequestInSession(request, context);
            // The login handler is picked by the IdP type string from the Spring application
            // context.
            HandleIdpLogin handleIdpLogin = HandleIdpLoginFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT,idpConfig.getIdpType());
            // The handler gets the IdP's own customer id and performs the redirect or form post to
            // the provider.
            handleIdpLogin.handleRequest(idpConfig.getCustomerId(), idpConfig, request, response, context);
        }catch (Throwable t){
            // Every Throwable, including Errors, is logged and swallowed; a failure leaves the
            // response as the handler left it.
            LOGGER.error(t.getMessage(),t);
        }
    }

    @Override
    public String getAuthenticateUrl(ExternalIdpConfiguration idpConfig, IdentityBrokerSessionContext context, HttpServletRequest request, HttpServletResponse response)
    {
        try {
            // Saves the context exactly as authenticateWithIdP does, so the callback finds it by
            // transaction id.
            updateRequestInSession(request, context);
            HandleIdpLogin handleIdpLogin = HandleIdpLoginFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT,idpConfig.getIdpType());
            // The handler returns the provider login URL instead of redirecting.
            String redirectUrl = handleIdpLogin.getRedirectUrl(idpConfig.getCustomerId(), idpConfig, request, response, context);
            return redirectUrl;
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
        // Reached only after an error was logged, so callers must treat null as failure.
        return null;
    }

    //Response Binding CAS TEST Connection
    public void CAStest(long customerId, String doc, HttpServletResponse response, HttpServletRequest request) throws Throwable {
        // Receives the raw CAS validation response when authorizeCASCallback runs in test mode.
        LOGGER.debug("Response from CAS Server After ServiceValidate is :- {}",doc);

        // The response is parsed with the shared document factory, and the DOM is kept in the
        // session attribute casdata for the admin page that shows it.
        DocumentBuilder builder = XmlDocument.getDefaultDocumentFactory().newDocumentBuilder();
        InputSource src = new InputSource();
        src.setCharacterStream(new StringReader(doc));
        Document doc1 = builder.parse(src);

        request.getSession().setAttribute("casdata",doc1);

        // Super or product admins go to the super-admin CAS page and everyone else to the customer
        // page; the check uses the email of the customer record itself.
        if(customerHandler.checkIfUserIsSuperAdminOrProductAdmin(customerId, customerHandler.getCustomerDetailsByCustomerId(customerId).getEmail()))
            response.sendRedirect(request.getContextPath() + "/admin/superadmin/showcas");
        else
            response.sendRedirect(request.getContextPath() + "/admin/customer/showcas");
    }

    public void authorizeCASCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable
    {
        LOGGER.debug("authorizeCASCallback send Authorization request");
        // The service ticket is the ticket parameter CAS appends to the callback URL.
        String serviceTicket = request.getParameter("ticket");
        String username = "";

        String CASserviceValidateResponse;
        // Branding is resolved from the request URL; it supplies the company name used to build
        // the rebranded callback host.
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        // A missing session context fails here with a NullPointerException before CAS is
        // contacted.
        ExternalIdpConfiguration externalIdpConfiguration = context.getExternalIdpConfiguration();
        String CASBrokerCallbackURL = MessageFormat.format(CAS_BROKER_CALLBACK_URL,Long.toString(customerId));
        // CAS only validates a ticket against the same service URL used at login, so the URL is
        // rebuilt from the rebranded host plus the customer's CAS callback path.
        String redirectUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(CASBrokerCallbackURL);
        // The service URL is URL-encoded once, as a query parameter value.
        String redirectUrlEncoded = URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8).trim();
        String casVersion = externalIdpConfiguration.getCasVersion();

        String CASServiceValidateURL =  externalIdpConfiguration.getCasServiceValidateUrl();

        // Without an explicit validate URL, CAS version 1 uses /validate and any other version,
        // including none, uses /serviceValidate under the login URL; for example login URL L with
        // version 2 gives L/serviceValidate.
        if(StringUtils.isEmpty(CASServiceValidateURL)){
            String CASServiceValidateEndpoint = StringUtils.equals(casVersion,"1")?"/validate":"/serviceValidate";
            CASServiceValidateURL = externalIdpConfiguration.getCasLoginUrl().concat(CASServiceValidateEndpoint);
        }

        // service and ticket are appended as query parameters; only the service value is encoded.
        CASServiceValidateURL=CASServiceValidateURL.concat("?service=").concat(redirectUrlEncoded).concat("&ticket=").concat(serviceTicket);
        // The validation call is a plain GET and its body is parsed as XML below.
        CASserviceValidateResponse = Http5Utils.sendGetRequest(CASServiceValidateURL);
        LOGGER.debug("authorizeCASCallback CASserviceValidateResponse is {}",CASserviceValidateResponse);

        DocumentBuilder builder = XmlDocument.getDefaultDocumentFactory().newDocumentBuilder();
        InputSource src = new InputSource();
        src.setCharacterStream(new StringReader(CASserviceValidateResponse));
        Document doc = builder.parse(src);

        // A session flag CAS_TEST equal to test in any case turns this into a test run: the flag
        // is cleared and the raw response goes to CAStest instead of logging the user in.
        if(request.getSession().getAttribute("CAS_TEST") != null) {
            LOGGER.debug("Object is not null");
            if (StringUtils.equalsIgnoreCase("test", request.getSession().getAttribute("CAS_TEST").toString())) {
                request.getSession().setAttribute("CAS_TEST","");
                CAStest(customerId, CASserviceValidateResponse, response, request);
                return;
            }
        }

        // The username is the text of the first cas:user element; a response without one raises
        // NO_USERNAME_RETURNED_FROM_CAS_SERVER.
        NodeList usernameNode = doc.getElementsByTagName("cas:user");

        if(usernameNode.getLength()>0)
        {
             // Only the first cas:user element is read when several are present.
             username = doc.getElementsByTagName("cas:user").item(0).getTextContent();

            //fetch attributes and create a map attribute
            Map<String, String[]> casAttributes = createAttributeListfromCASResponse(externalIdpConfiguration, doc);
            // SOURCE_IDP is added after mapping, so it always names the identity source whatever
            // the mapping rules say.
            casAttributes.put("SOURCE_IDP", new String[]{externalIdpConfiguration.getIdentifier()});
            // An empty cas:user element raises INVALID_CAS_CALLBACK_REQUEST instead of logging
            // anyone in.
            if(StringUtils.isNotEmpty(username))
            {
                context.setExternalIdpConfiguration(externalIdpConfiguration);
                context.setLoggedInUsername(username);
                context.setAttributes(casAttributes);

                // SAML requests also carry the username, because the SAML response built later
                // reads it from there.
                if (BrokerRequestType.SAML == context.getBrokerRequestType() ) {
                    context.getSamlRequest().setUsername(username);
                }

                // Order: save the context, register the IdP login for logout under its session id,
                // then redirect to the second-factor step.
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
        // The callback normally finds the context through the session's transaction id.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        OAuth2ClientRequest oauthRequest = null;

        if(context==null)
        {
            // Without a session context the state parameter is used as the registry key of the
            // transaction.
            context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
        }

        LOGGER.debug("Context: {}",context);

        if(context!=null)
        {
            try
            {
                // Branding comes from the session when set, else from the request URL;
                // getSession(false) returns null without an existing session, so this path expects
                // one.
                CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
                if (customerRebranding == null) {
                    customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
                }
                ExternalIdpConfiguration externalIdpConfiguration = context.getExternalIdpConfiguration();
                // A preconfigured default credential is looked up by the IdP type string.
                AppClientDefaultCredentials preconfigIdpConfig = defaultAppCredentialHandler.getOauthPreConfigByProtocolTypeName(externalIdpConfiguration.getIdpType());
                // A login counts as social when a default credential exists for the IdP type and
                // its template is a social provider.
                Boolean isSocialLogin = preconfigIdpConfig != null && authenticationSourceTemplatesHandler.isSocialProvider(preconfigIdpConfig.getUuid());
                // The return URL must match the one sent at login, so it is rebuilt from the
                // rebranded host and the customer's OAuth callback path.
                String returnUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(MessageFormat.format(OAUTH2_BROKER_CALLBACK_URL,Long.toString(customerId)));

                // Social logins take client id and secret from properties named after the
                // credential's app name, write them onto the IdP config, re-read the context by
                // state, and use the standard social callback under otp.base.url.
                if(isSocialLogin){
                    String clientId = PropertiesRegistry.getProperty(preconfigIdpConfig.getAppName().concat(".client_id"));
                    String clientSecret = PropertiesRegistry.getProperty(preconfigIdpConfig.getAppName().concat(".client_secret"));
                    externalIdpConfiguration.setOauthClientId(clientId);
                    externalIdpConfiguration.setOauthClientSecret(clientSecret);
                    context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
                    returnUrl = PropertiesRegistry.getProperty("otp.base.url").concat(OAUTH2_STANDARD_CALLBACK_URL);
                }

                // The client request identifies the app by the IdP identifier and id and carries
                // the return URL for the token exchange.
                oauthRequest = OAuth2ClientRequest.builder().appName(externalIdpConfiguration.getIdentifier()).customerId(customerId)
                        .clientId(externalIdpConfiguration.getOauthClientId())
                        .returnUrl(returnUrl)
                        .appId(externalIdpConfiguration.getId()).build();

                IOAuthClientApp appInstance = OAuth2AppMapper.getOAuthClientAppInstance(oauthRequest, externalIdpConfiguration);

                // Every provider except the one named in the check must return a code; a missing
                // code raises AUTHORIZATION_ERROR, which the catch below audits as Invalid Client
                // ID.
                if(appInstance!=null && !StringUtils.equalsIgnoreCase(appInstance.getAppProviderName(), "imis_oauth") ){
                    if(StringUtils.isBlank(request.getParameter("code"))){
                        throw new BusinessException(Messages.getMessage("error.authorization"),BusinessErrorCode.AUTHORIZATION_ERROR);
                    }
                }
                // An oauth_verifier, code or refresh_token parameter is copied only when present
                // and non-blank.
                if(StringUtils.isNotBlank(request.getParameter("oauth_verifier"))){
                    oauthRequest.setOAuthVerifier(request.getParameter("oauth_verifier"));
                }

                if(StringUtils.isNotBlank(request.getParameter("code"))){
                    oauthRequest.setCode(request.getParameter("code"));
                }

                if(StringUtils.isNotBlank(request.getParameter("refresh_token"))){
                    oauthRequest.setRefreshToken(request.getParameter("refresh_token"));
                }

                // A social callback that lands on the main domain while the login started on
                // another host is forwarded to that host by redirectTestSocialConnection, and
                // handling stops here.
                if(isSocialLogin && StringUtils.contains(request.getRequestURL().toString(), PropertiesRegistry.getProperty("otp.domain.url"))
                        && !StringUtils.contains(context.getRequestUrl(), PropertiesRegistry.getProperty("otp.domain.url"))){
                    redirectTestSocialConnection(customerId, request, response, externalIdpConfiguration);
                    return;
                }
                // The state check applies only when the context holds a state for this IdP and the
                // request carries a state other than na; the request state must then equal the IdP
                // state or the stored transactionId state. For example stored s1, request s2 and
                // transaction state t is rejected.
                if(StringUtils.isNotBlank(context.getState(externalIdpConfiguration.getIdentifier())) && StringUtils.isNotBlank(request.getParameter("state")) && !StringUtils.equalsIgnoreCase(request.getParameter("state"),"na")
                        && !request.getParameter("state").equals(context.getState(externalIdpConfiguration.getIdentifier())) && !request.getParameter("state").equals(context.getState("transactionId"))){
                    throw new BusinessException("Invalid state parameter received from the external identity source.", BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST);
                }

                LOGGER.debug("authorizeOAuthCallback OAuth Code received:{} ",oauthRequest);
                // Client id, scope, secret and customer form the token-exchange configuration used
                // by most providers.
                Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
                oauth2IdpConfig.setClientId(externalIdpConfiguration.getOauthClientId());
                oauth2IdpConfig.setScope(externalIdpConfiguration.getOauthScope());
                oauth2IdpConfig.setClientSecret(externalIdpConfiguration.getOauthClientSecret());
                oauth2IdpConfig.setCustomerId(customerId);

                // One provider posts user details in a user parameter on the callback; when
                // present, its value is passed on as additional info.
                if(StringUtils.contains(oauthRequest.getAppName(),"appleid_oauth") && StringUtils.isNotBlank(request.getParameter("user"))){
                    String userInfo = request.getParameter("user");
                    LOGGER.debug("user parameter from Apple Id: {}",userInfo);

                    oauthRequest.setAdditionalInfo(userInfo);
                }

                OAuth2ClientData data;
                // Providers listed in OAuthConstants.CUSTOM_ENDPOINTS_APP_NAMES receive the whole
                // context; the others receive only client id, secret, scope and customer.
                boolean checkAppNameForCustomEndpoints = Utility.stringContainsItemFromList(oauthRequest.getAppName(),OAuthConstants.CUSTOM_ENDPOINTS_APP_NAMES);
                if(checkAppNameForCustomEndpoints) {
                    data = oauth2ClientHandler.getRequestData(oauthRequest, context);
                }
                else {
                    data = oauth2ClientHandler.getRequestData(oauthRequest, oauth2IdpConfig);
                }
                LOGGER.debug("authorizeOAuthCallback Getting OAuth Token using the OAuth Code received.");
                // The provider's user identifier becomes the logged-in username.
                context.setLoggedInUsername(data.getUserIdentifier());
                Map<String, String> attributes = data.getRequestData();
                // Each single provider value is wrapped in a one-element array to match the
                // attribute format used elsewhere.
                Map<String, String[]> multiValueMap = convertMapToMultivalueMap(attributes);

                // Just-in-time user creation runs when the IdP allows end-user login; test runs
                // marked testOAuthConfig never create users.
                if (!StringUtils.equalsIgnoreCase("testOAuthConfig", context.getReturnURL()) && BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin())) {
                    LOGGER.debug("authorizeOAuthCallback: jit for user from OAuth IDP: {} for customer {} with attrs {}: ",
                            externalIdpConfiguration.getIdentifier(), oauthRequest.getCustomerId(), multiValueMap);
                    userHandler.autoCreateUser(context.getLoggedInUsername(), externalIdpConfiguration, new ArrayMapValueProvider(multiValueMap), SourceType.EXTERNAL_IDP);

                }
                // SAML requests also carry the username for the SAML response built later.
                if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                    context.getSamlRequest().setUsername(context.getLoggedInUsername());
                }
                externalIdpConfiguration.getSendConfiguredAttributes();
                List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(externalIdpConfiguration.getId(),AttrType.EXTERNAL);

                // With mapping rules only the mapped attributes survive; without them the raw
                // provider data is kept minus the access, refresh and ID tokens.
                if(!idpAttrMappingList.isEmpty()){
                    multiValueMap=createAttributeListFromMapping(multiValueMap, externalIdpConfiguration, idpAttrMappingList);
                }
                else{
                    //Removing these Attribute from sending in SAML Response in case of configured attributes not choosen
                    multiValueMap.remove("access_token");
                    multiValueMap.remove("refresh_token");
                    multiValueMap.remove("id_token");
                }

                // SOURCE_IDP is added after mapping, so it always names the identity source.
                multiValueMap.put("SOURCE_IDP",new String[]{externalIdpConfiguration.getIdentifier()});
                context.setAttributes(multiValueMap);
                LOGGER.debug("authorizeOAuthCallback OAuth Token received, User logged in: {}",data.getUserIdentifier());
                // A social login that started on another host only pins the transaction id from
                // state in this session and saves the context; otherwise logout registration and
                // the second-factor redirect happen here.
                if(isSocialLogin && !StringUtils.contains(context.getRequestUrl(), PropertiesRegistry.getProperty("otp.domain.url"))){
                    String txIdForSocialLogin = request.getParameter("state");
                    request.getSession().setAttribute("IDENTITY_SERVICE_ID",txIdForSocialLogin);
                    updateRequestInSession(request, context);
                }
                else {
                    // Saved first so that updateLogoutManager sees the transaction id in
                    // context.getSessionId().
                    updateRequestInSession(request, context);
                    updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
                    verifyUserWith2Factor(request, response, context);
                }
                // The provider request and response are kept in loggedInIdps under the IdP uuid,
                // where the failure audits and the SAML audit read the stored request.
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setRequest(oauthRequest.toString());
                loggedInAppRequest.setResponse(data == null ? null : data.toString());
                context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(),new LoggedInApps(context.getExternalIdpConfiguration().getUuid(), loggedInAppRequest, "SAML_IDP"));
                // The context is saved again through the provider so the new loggedInIdps entry is
                // registered.
                IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
                // The success audit is written after the redirect has been issued.
                setSSOAudit(customerId, request, context, oauthRequest, data, multiValueMap);
            }catch (LicenseException e)
            {
                // Licence failures are audited as FAILED and rethrown so the caller handles them.
                auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", true);
                throw e;
            }catch (BusinessException | SystemException e){
                // Business and system failures are audited, the browser is sent to the error
                // target by handleError, and a FAILED login audit follows.
                LOGGER.error(e.getMessage(),e);
                // A missing code is reported in the audit as Invalid Client ID instead of the
                // exception text.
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
                // Any other failure is audited with a generic message about fetching user
                // information.
                LOGGER.error(t.getMessage(),t);
                setFailureSSOAuditForOauth(t.getMessage(), context.getCustomerId(), request, "OAUTH_IDP", (oauthRequest != null) ? oauthRequest.toString() : null);
                auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, Messages.getMessage("error.fetch.user.info"), "FAILED", true);
                handleError(context, request, response, t);
            }
        }
        else{
            // Without a context from session or state the callback cannot be tied to a login and
            // is rejected.
            throw new SystemException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_OAUTH_CALLBACK_REQUEST);
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void authorizeSAMLCallback(Long customerId, HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		LOGGER.debug("authorizeSAMLCallback validate saml response.");
		// A null context means the response was not started by a broker request, and the
		// IdP-initiated branch handles it.
		IdentityBrokerSessionContext context = getRequestFromSession(request);

		ExternalIdpConfiguration externalIdpConfig = null;
		IdpSAMLRequest samlRequest = null;
		try {
			// The ACS URL must match the one in the authentication request, so it is rebuilt from
			// the customer id and the rebranded host.
			String acsUrl = MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId));
			// getSession(false) returns null without a session, so this path expects an existing
			// one.
			CustomerPagesRebrandingPreferences customerRebranding =
					(CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
			if (customerRebranding == null) {
				customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
			}
			acsUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(acsUrl);

			// The relay state goes into the SAML settings and also marks test runs.
			String relayState = request.getParameter("RelayState");
			// Test runs skip attribute mapping and just-in-time user creation.
			boolean isTestSAMLConfig = StringUtils.equals(relayState, "testSAMLConfig");

			// SP-initiated branch: the context already holds the IdP chosen before the redirect.
			if (context != null) {
				LOGGER.debug("context not null.");
				externalIdpConfig = context.getExternalIdpConfiguration();
				// configure SAMLSettings
				SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);

				// The SP entity id is the customer's base URL unless the customer option for a
				// custom SSC entity id is set and the SSC app has one.
				String spEntityId = getSPIssuer(customerId, sscApp.getSpEntityId());

				// The settings combine the SSC app's key pair with the IdP's entity id, URLs,
				// certificate and NameID format.
				SAMLSettings samlSettings = new SAMLSettings(request, response, spEntityId, acsUrl,
						sscApp.getPublicKey(), sscApp.getPrivateKey(), externalIdpConfig.getIdpEntityId(),
						externalIdpConfig.getSamlLoginUrl(), externalIdpConfig.getSamlLogoutUrl(),
						externalIdpConfig.getSamlX509Certificate(), relayState, externalIdpConfig.getNameIdFormat());

				// verify the response by reading it
				LOGGER.debug("authorizeSAMLCallback SAML Response received. Verifying SAML Response.");

				// readSAMLResponse checks the response against these settings; a failure throws
				// and ends in the outer catch, which audits and calls handleError.
				SAMLResponse samlResponse = SAMLManager.readSAMLResponse(samlSettings);

				// A null mapping list is treated as empty.
				List<IdpAttrMapping> externalAttrList = Optional.ofNullable(
						idpAttrMappingHandler.getAttrMapping(externalIdpConfig.getId(), AttrType.EXTERNAL)
				).orElse(Collections.emptyList());
				externalIdpConfig.getSendConfiguredAttributes();

				// When mapping rules exist the assertion attributes are replaced by the mapped
				// set, so unmapped attributes are not passed on.
				if (! isTestSAMLConfig && ! externalAttrList.isEmpty()) {
					LOGGER.debug("samlassertion attributes for external idp {}",externalAttrList.size());
					Map<String, String[]> attributes = samlResponse.getAttributes();
					Map<String, String[]> configuredAttrs = createAttributeListFromMapping(attributes,externalIdpConfig,externalAttrList);
					samlResponse.setAttributes(configuredAttrs);
				}

				context.setSamlResponse(samlResponse);
				context.setExternalIdpConfiguration(externalIdpConfig);
				// SOURCE_IDP is added after mapping, so it always names the IdP.
				Map<String, String[]> responseAttributes = samlResponse.getAttributes();
				responseAttributes.put("SOURCE_IDP",
						new String[] {externalIdpConfig.getIdentifier()});
				context.setAttributes(responseAttributes);
				// The NameID of the assertion becomes the logged-in username.
				context.setLoggedInUsername(samlResponse.getNameId());

				// Just-in-time user creation runs only outside test runs and only when the IdP
				// allows end-user login.
				if (!isTestSAMLConfig && BooleanUtils.toBoolean(externalIdpConfig.getEndUserLogin())) {

					LOGGER.debug("authorizeSAMLCallback: jit for user with attrs {}", responseAttributes);

					userHandler.autoCreateUser(samlResponse.getNameId(), externalIdpConfig,
							new ArrayMapValueProvider(responseAttributes), SourceType.EXTERNAL_IDP);
				}


				// SAML requests carry the NameID as username; other request types may need the
				// shared identity between the requested username and the IdP username stored.
				if(context.getBrokerRequestType() == BrokerRequestType.SAML) {
					context.getSamlRequest().setUsername(samlResponse.getNameId());
				} else {
					checkIfUserMappingRequired(context);
				}

				LOGGER.debug("authorizeSAMLCallback SAML Response verified, User logged in: {}", samlResponse.getNameId());

				// The end user is looked up only to enrich the success audit.
				EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);

				setSSOAudit(customerId, request, endUser, context, samlRequest, samlResponse);
				auditOperationsHandler.addBrokerSSOLoginAudit(samlResponse.getNameId(), context, "", "SUCCESS", true);

				//Update Logout Settings
                LOGGER.debug("authorizeSAMLCallback:: Registering app to Logged-In in AppSessionContext");
                // Logout registration needs the assertion's session index, so it runs here with
                // the verified response.
                updateLogoutSettings(request, response, context,externalIdpConfig,samlResponse,customerId);
				updateRequestInSession(request, context);

				// The final step is the second-factor page.
				verifyUserWith2Factor(request, response, context);
			}
			else {
				LOGGER.debug("No request in context. Verify Idp-Initiated Response.");
				// IdP-initiated branch: there is no broker request, so the IdP is found from the
				// response's issuer.
				try{
					samlRequest = new IdpSAMLRequest();
					LOGGER.trace("Get saml response");
                    String saResponse = request.getParameter("SAMLResponse");
					// The response is decoded here to read its issuer.
					Response samlResponse = XmlDocument.getSAMLResponse(saResponse);

					// The rebranded ACS URL is set on a placeholder request object that is
					// replaced later when the full login path runs.
					if (customerRebranding != null) {
						samlRequest.setAcsURL(acsUrl);
					}
					// An unknown issuer raises INVALID_SAML_CALLBACK_REQUEST.
					ExternalIdpConfiguration externalIdpConfiguration =
							IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(samlResponse.getIssuer().getValue());
					if(externalIdpConfiguration == null) {
						throw new BusinessException(Messages.getMessage(
								BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()),
								BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
					}

					// Relay state precedence: the RelayState parameter, then the IdP's return URL
					// when override is on, else null.
					if (StringUtils.isNotBlank(request.getParameter("RelayState"))) {
						relayState = request.getParameter("RelayState");
					}
					else if (externalIdpConfiguration.getOverrideReturnUrl()) {
						relayState = externalIdpConfiguration.getReturnUrl();
					}
					else {
						relayState = null;
					}

					// The SAML request gets the consumer.relaystate property, separate from the
					// relayState variable used for redirects.
					samlRequest.setRelayStateURL(PropertiesRegistry.getProperty("consumer.relaystate"));

					// The full broker login path runs when the IdP allows end-user login, when its
					// type is not SAML, or when the relay state is testSAMLConfig; otherwise
					// processBrokerSAMLResponseAndRedirect signs the user in locally and
					// redirects.
					if (externalIdpConfiguration.getEndUserLogin()
							|| !StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML")
							|| StringUtils.equalsIgnoreCase("testSAMLConfig", relayState)) {
						// A new SAML context is built for this response.
						IdentityBrokerSessionContext brokerSessionContext = new IdentityBrokerSessionContext();
						brokerSessionContext.setIdentityProviderType(IdentityProviderType.SAML);
						brokerSessionContext.setBrokerRequestType(BrokerRequestType.SAML);

						//saving the app config
						SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
						// A relay state is taken as an app identifier; otherwise the first app
						// linked to this IdP is used.
						if(relayState != null) {
							samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, relayState);
						}
						else {
							List<IdpCustomerApplications> appsList = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomerForExternalIdentitySource(customerId,externalIdpConfiguration.getId());
							if(appsList.size() > 0)
								samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId,appsList.get(0).getId());
						}
						// When no app with a name is found, the SSC app is used instead.
						if(samlAppsConfiguration == null || StringUtils.isBlank(samlAppsConfiguration.getAppName())) {
							samlAppsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
						}
						else {
							// A named app with relay state override on and a non-blank value
							// replaces the relay state.
							if (Boolean.TRUE.equals(samlAppsConfiguration.getOverrideRelayState())) {
								if(StringUtils.isNotBlank(samlAppsConfiguration.getRelayStateValue()))
									relayState = samlAppsConfiguration.getRelayStateValue();
							}
						}

						// The SAML request for the app is built here because no SP sent one.
						samlRequest =	idpSamlHandler.buildIdpSamlRequest(samlAppsConfiguration, customerId);
						brokerSessionContext.setExternalIdpConfiguration(externalIdpConfiguration);

						// validateSAMLResponse checks the raw response against the IdP and fills
						// the broker context; it returns the end user.
						EndUser endUser =
								idpSamlHandler.validateSAMLResponse(saResponse, request, response, relayState, customerId,
										externalIdpConfiguration, brokerSessionContext, false);

						brokerSessionContext.setSamlAppConfiguration(samlAppsConfiguration);
						brokerSessionContext.setSamlRequest(samlRequest);

						// The idp.uuid attribute is only present when an IdP session token was
						// created earlier in this session.
						Object idpSessionTokenObj = request.getSession().getAttribute("idp.uuid");

						// For a signed-in user with an IdP session, a relay state whose query has
						// app= first redirects to the custom app login page.
						if(idpSessionTokenObj != null && SecurityUtils.getSubject().isAuthenticated()) {
							Boolean isCustomAppLoginReq = isLoginToCustomAppRequired(relayState);

							if (isCustomAppLoginReq) {
								LOGGER.debug("Relay State: {}", relayState);
								redirectToAppAfterLogin(response, request, "success", relayState);
							}
						}

						LOGGER.trace("login from external idp is true.");
						LOGGER.debug("Login Success , redirecting to : {}", relayState);
						// The user's primary email becomes both the logged-in username and the
						// SAML request username.
						brokerSessionContext.setLoggedInUsername(endUser.getPrimaryEmail());
						brokerSessionContext.setBrokerRequestType(BrokerRequestType.SAML);
						//sets the idp initiated request to true
						if ("Self Service Console".equals(samlAppsConfiguration.getAppName())) {
							brokerSessionContext.setIsIdpInitiatedRequest(true);
						}

						samlRequest.setApplication(samlAppsConfiguration.getAppName());
						samlRequest.setUsername(endUser.getPrimaryEmail());
						// The relay state becomes the return URL of the new context.
						brokerSessionContext.setReturnURL(relayState);
						// The new context replaces any earlier one under this session's
						// transaction id.
						updateRequestInSession(request, brokerSessionContext);
						setSSOAudit(customerId, request, endUser, context, samlRequest, null);
						// The method returns after the second-factor redirect, skipping the
						// local-login path below.
						verifyUserWith2Factor(request, response, brokerSessionContext);
						return;
					}
					LOGGER.trace("IDP Initiated Broker and End User Login is disabled");
					// The local-login path reads the same decoded response and redirects to the
					// relay state.
					IdentityBrokerHandlerProvider.processBrokerSAMLResponseAndRedirect(customerId, request, response, samlResponse,
							relayState, externalIdpConfiguration, false);
				}
				catch(Throwable e){
					LOGGER.error("There was an error getting SAML response.", e);
					throw e;
				}
			}

		} catch (LicenseException e) {
			// Licence failures are audited and rethrown.
			auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED",true);
			setFailureSSOAudit(e.getMessage(), customerId, null, request, "SAML_IDP", context.getLoggedInUsername(), null);
			throw e;
		} catch (Throwable e) {
			// Every other failure is audited and turned into an error redirect by handleError.
			LOGGER.error(e.getMessage(), e);

			// getting the SSC app configuration
			SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);

			// SAMLException messages are shown as is; anything else gets the generic processing
			// message.
			String message = (e instanceof SAMLException)
					? e.getMessage() : Messages.getMessage("error.processing.saml.response");
			// getting endUserIdentifier from NameID
			String endUserIdentifier = SAMLManager.getNameIDFromSAMLResponse(request, response,
					MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId)),
					getSPIssuer(customerId, sscApp.getSpEntityId()), externalIdpConfig, sscApp);

			// The request stored in loggedInIdps is attached to the failure audit when there is no
			// IdP-initiated request object or it has XML, and the context has an IdP.
			String samlRequestString = null;
			if (samlRequest == null || samlRequest.getSamlRequestXml() != null) {
				if (context != null && context.getExternalIdpConfiguration() != null) {
					samlRequestString = context.getLoggedInIdps()
							.get(context.getExternalIdpConfiguration().getUuid()).getLoggedInAppsRequest().getRequest();
				}
			}

			// The failure audit names the user by the NameID read from the raw response, so it can
			// do so even when validation failed.
			setFailureSSOAudit(message, customerId, null, request, "SAML_IDP", endUserIdentifier, samlRequestString);
			auditOperationsHandler.addBrokerSSOLoginAudit(endUserIdentifier, context, message, "FAILED",true);
			// handleError picks the error target from the context's broker type and return URL.
			handleError(context, request, response, e);
		}

	}

	private void redirectToAppAfterLogin(HttpServletResponse response, HttpServletRequest request, String result, String relayState) {
		try {
			// A null relay state falls back to the otp.base.url property.
			String redirectUrl = Optional.ofNullable(relayState)
					.orElse(PropertiesRegistry.getProperty("otp.base.url"));

			// A relative or malformed URL throws here and is only logged by the catch below.
			URL relayUrl = new URL(redirectUrl);
			String queryString = relayUrl.getQuery();
			// The app parameter is read from the raw query, still URL-encoded.
			Optional<String> appNameEncodedOpt = getQueryParam(queryString, "app");

			// Without an app parameter the user still goes to the custom app login page.
			if(appNameEncodedOpt.isEmpty()) {
				LOGGER.warn("Missing or malformed 'app' parameter in relayState.");
				safeRedirect(response, request);
				return;
			}

			// The app name is URL-decoded as UTF-8, e.g. My%20App becomes My App.
			String appName = URLDecoder.decode(appNameEncodedOpt.get(), StandardCharsets.UTF_8);
			LOGGER.debug("IdentityBrokerHandler redirectToAppAfterLogin, trying to login to: {}", appName);

			// The customer id comes from the customerId session attribute set by loginUser.
			Long currentCustomerIdFromSession = (Long) request.getSession().getAttribute("customerId");
			String currentUsername = getCurrentUsername();
			// The app name is resolved for the current user and customer before the redirect.
			idpCustomerApplicationsHandler.getAppIdFromApplicationName(currentCustomerIdFromSession, currentUsername, appName);

			safeRedirect(response, request);

		} catch (Exception e) {
			// Any exception is logged and no redirect is sent.
			LOGGER.error("Error while redirecting after logging in", e);
		}
	}

	private static Optional<String> getQueryParam(String rawQuery, String name) {
		// Case-insensitive lookup of a parameter in a raw, still-encoded query; the first matching
		// pair wins and a blank query or name gives empty.
		if (StringUtils.isBlank(rawQuery) || StringUtils.isBlank(name)) return Optional.empty();

		// For example App=a%20b&x with name app gives a%20b, with x gives the empty string, and
		// with y gives empty.
		for(String pair : rawQuery.split("&")) {
			int idx = pair.indexOf('=');

			// A pair starting with = has index 0 and is skipped.
			if(idx > 0) {
				String key = pair.substring(0, idx);

				if(name.equalsIgnoreCase(key)) {
					return Optional.ofNullable(pair.substring(idx + 1));
				}
			} else if(name.equalsIgnoreCase(pair)) {
				// A bare key with no = counts as present with an empty value.
				return Optional.of(""); // key present but no value
			}
		}

		return Optional.empty();
	}

	private void safeRedirect(HttpServletResponse response, HttpServletRequest request) {
		try {
			// The redirect is relative to the context path; an IOException is logged and not
			// rethrown.
			response.sendRedirect(request.getContextPath() + "/customapplogin");
		} catch (IOException io) {
			LOGGER.error("Failed to send fallback redirect.", io);
		}
	}

	public String getCurrentUsername() {
		// Returns the Shiro principal cast to String, or null when there is no subject.
		Subject currentSubject = SecurityUtils.getSubject();
		return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
	}

	private Boolean isLoginToCustomAppRequired(String relayState) {

		try {
			// A null or relative relay state throws MalformedURLException and gives false.
			URL relayUrl = new URL(relayState);
			String queryString = relayUrl.getQuery();
			LOGGER.debug("IdentityBrokerHandler redirectToAppAfterLogin, RelayState: {}", relayState);

			// True only when the query contains the text app= anywhere; a relay state with no
			// query gives false.
			if ( StringUtils.isNotBlank(queryString) && queryString.contains("app=") ) {
				return true;
			}
			else {
				return false;
			}
		}
		catch (MalformedURLException e) {
			// Every failure, including Errors, turns into false so the login continues without the
			// custom app redirect.
			LOGGER.debug("Malformed URL while redirecting after login", e);
			return false;
		}
		catch (Exception e) {
			LOGGER.debug("Exception while redirecting after login", e);
			return false;
		}
		catch (Throwable t) {
			LOGGER.error("Error while redirecting after logging in: ", t);
			return false;
		}
	}


	public ExternalIdpConfiguration getExternalIdpConfig(HttpServletRequest request) throws Exception {
		ExternalIdpConfiguration externalIdpConfig;
		// With a context the IdP comes from it; otherwise from the issuer of the SAML response
		// decoded from the request.
		IdentityBrokerSessionContext context = getRequestFromSession(request);
		if(context != null) {
			externalIdpConfig = context.getExternalIdpConfiguration();
		}else {
			// An unknown issuer raises INVALID_SAML_CALLBACK_REQUEST.
			Response decodedResponse = SAMLManager.decodeSAMLResponse(request);
			String issuerInResponse = decodedResponse.getIssuer().getValue();
			externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(issuerInResponse);
			if(externalIdpConfig == null) {
				throw new BusinessException(Messages.getMessage(
						BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()),
						BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
			}
		}

		return externalIdpConfig;
	}

	private void updateLogoutSettings(HttpServletRequest request,HttpServletResponse response,IdentityBrokerSessionContext context, ExternalIdpConfiguration externalIdpConfig, SAMLResponse samlResponse, Long customerId) {
		// The manager is keyed by the context's customer, session id and logged-in username.
		IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(context.getCustomerId(),
                context.getSessionId(), context.getLoggedInUsername());

		// The IdP record carries the assertion's session index so a later IdP logout request can
		// name the session.
		LoggedInIdP currentIdP = new LoggedInIdP(externalIdpConfig.getIdentifier(),
                externalIdpConfig.getIdpType(), samlResponse.getSessionIndex());

        // SAML app contexts register the app, save the login session, and update the IdP session
        // context with request type, app uuid and SAML request.
        if(null != context.getSamlAppConfiguration()) {
            logoutManager.addLoggedInApp(context, currentIdP);
            logoutManager.updateLoginSession(context.getSessionId());
			// getIdpSessionToken creates the idp.uuid token when the session has none.
			IdpSessionToken idpSessionToken = getIdpSessionToken(request);
			IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
			idpSessionContext.setRequestType(BrokerRequestType.SAML);
			idpSessionContext.setAppUuid(context.getSamlAppConfiguration().getAppUuid().toString());
			idpSessionContext.setSamlRequest(context.getSamlRequest());
			IdpSessionContextRegistry.getInstance().updateSessionContextUser(idpSessionToken, idpSessionContext);
        } else if (isJwtRequest(context)) {
            // JWT contexts register only their API client id with the broker type as app type;
            // other contexts without an app config register nothing.
            logoutManager.addLoggedInApp(context.getCustomerApiConfig().getClientId(),
					context.getBrokerRequestType().toString(), currentIdP, customerId);
            logoutManager.updateLoginSession(context.getSessionId());
        }
	}

	private boolean isJwtRequest(IdentityBrokerSessionContext context) {
		// Compares the broker type with equals, so the context must have a broker type set.
		return context.getBrokerRequestType().equals(BrokerRequestType.JWT);
	}
	
	public void handleError(IdentityBrokerSessionContext  context, HttpServletRequest request, 
            HttpServletResponse response, Throwable t) throws IOException {
		try {
			//Redirection will need to happen to SP's consuming url
	    	String result = t.getMessage();
	    	String expected = "";
	    	// Only SAMLException carries an expected result for the test page.
	    	if(t instanceof SAMLException) {
	    		SAMLException e1 = (SAMLException) t;
	    		expected = e1.getExpected_result();
	    	}
	        // SAML and OAUTH contexts share the test-run check; WS-Fed contexts produce no error
	        // response, and JWT contexts redirect to their return URL.
	        if(context.getBrokerRequestType()==BrokerRequestType.SAML || context.getBrokerRequestType()==BrokerRequestType.OAUTH) {
	        	
	    		// Test runs store the message and expected value in the session and show the SAML
	    		// test error page under the auth server context path.
	    		if(StringUtils.equalsIgnoreCase("testSAMLConfig", context.getReturnURL()) || StringUtils.equalsIgnoreCase("testOAuthConfig", context.getReturnURL())) {
	    			request.getSession().setAttribute("SAML_ERROR", result);
	    			request.getSession().setAttribute("Expected_value", expected);
	    			//redirect to the SAML test error page
	    			response.sendRedirect(PropertiesRegistry.getProperty("auth.server.context.path").concat("/testSAMLError"));
	    		}else {
		        	// Normal SAML errors redirect to the app's SP entity id with an error string
		        	// built by Utility.createErrorString.
		        	if(BrokerRequestType.SAML == context.getBrokerRequestType())
		        	response.sendRedirect(context.getSamlAppConfiguration().getSpEntityId()+Utility.createErrorString(context.getSamlAppConfiguration().getSpEntityId(), t));
					else {
						// OAuth errors copy every request parameter whose name contains error,
						// first value only, such as error and error_description.
						Enumeration<String> parameterNames = request.getParameterNames();
						HashMap<String, String> responseParameters= new HashMap<String, String>();
						while (parameterNames.hasMoreElements()) {
							String parameterName = (String) parameterNames.nextElement();
							if(StringUtils.contains(parameterName, "error")) {
								String[] values = request.getParameterValues(parameterName);
								responseParameters.put(parameterName,values[0]);
							}
						}
						// A generic login error is added when no plain error key was copied.
						if(responseParameters.isEmpty() || !responseParameters.containsKey("error"))
							responseParameters.put("error", Messages.getMessage(BusinessErrorCode.USER_LOGIN_ERROR.getDescription()));
						// The error parameters are put onto the client's redirect URI.
						response.sendRedirect(URLEncoderUtil.constructUrlFromMap(responseParameters, context.getOauth2Request().getRedirectUri(), Boolean.FALSE));
					}
				}
	    	}else if(context.getBrokerRequestType()==BrokerRequestType.WSFED) {
	    		
	    	}else if(context.getBrokerRequestType()==BrokerRequestType.JWT) {
	    		
	    		// JWT errors go to the app's return URL with an error string, or to /identityerror
	    		// when the app has none.
	    		String returnUrl = context.getCustomerApiConfig().getReturnUrl();
	    		if(returnUrl!=null)
	    			response.sendRedirect(returnUrl+ Utility.createErrorString(returnUrl, t));
	    		else
	    			//Redirect to error page HTML	    	    	
	    	    	response.sendRedirect(request.getContextPath() + "/identityerror");	    			
	    	}
		} catch (IOException e) {
			throw e;
		}
	}
	
	/**
	 * Method will handle logout request from Service Providers. Identity Broker 
	 * can be used as an Authentication Provider. Logout from a Service provider
	 * requires logout across all SPs and IdPs where the same user was logged in.
	 * @param customerId
	 * @param appUuid Service Provider Id that sent the Logout Request
	 * @param request
	 * @param response
	 * @param isPostBinding True if binding is HTTP-Post
	 * @throws Exception
	 */
	public void receiveSAMLLogoutRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, Boolean isPostBinding) throws Exception {
		LogoutRequest logoutRequest = null;
		LogoutResponse logoutResponse = null;
		// A SAMLRequest parameter is read first; the request method decides between POST and
		// redirect decoding.
		if(StringUtils.isNotEmpty(request.getParameter("SAMLRequest"))) {
			logoutRequest = SAMLUtils.readLogoutRequest(request.getParameter("SAMLRequest"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));
		}
		// A SAMLResponse is read only when no logout request was found.
		if(logoutRequest==null && StringUtils.isNotEmpty(request.getParameter("SAMLResponse"))) {
			logoutResponse = SAMLUtils.readLogoutResponse(request.getParameter("SAMLResponse"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));
		}
		
		// The broker context ties this logout to the apps logged in during the session.
		IdentityBrokerSessionContext  context = getRequestFromSession(request);
		LOGGER.debug("receiveSAMLLogoutRequest context: {}", context);
		LOGGER.debug("receiveSAMLLogoutRequest logoutRequest: {}", logoutRequest);
		
		if(null!=context) {
			// The manager is keyed by customer, session id and logged-in username, as at login.
			IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
			Boolean logoutSuccess = Boolean.FALSE;
			//update user session if session is not empty
			try {
				IdPLoggedInSession loginSession = null;
				// Only the first login session is updated.
				if (logoutManager.getAppSessionContext().getLoginSession() != null) {
					loginSession = logoutManager.getAppSessionContext().getLoginSession().get(0);
				}

				// The app that sent this message becomes the logout initiator; for an SP request
				// its relay state is also saved.
				if(null != loginSession) {
					//update appUuid as logoutInitiator
					loginSession.updateLogoutInitiator(appUuid);
					
					LOGGER.debug("updated loginSession: {}", loginSession);
					
					if(logoutRequest!=null) { 
						//Request from SP. Save relayState in session
						logoutManager.saveInitiatorSloRelayState(request);
					}
				}
			}catch(Exception e) {
				// A failure here is logged and the logout continues.
				LOGGER.error(e.getMessage(), e);
				LOGGER.debug("receiveSAMLLogoutRequest :: Looks like IdpSession is empty.");
			}
			// While apps remain: a logout request, or no message, starts logout at the next app; a
			// response from an SP, with appUuid set, continues with the next app, and a response
			// without appUuid goes to logoutNonSAMLApp.
			if(!logoutManager.isEmpty()) {
				if(logoutResponse==null) {
					//logout must be initiated at apps in session
					logoutSuccess = logoutManager.logoutNextSp(request, response, context, appUuid);	
				}else if(logoutRequest==null) {
					LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from SP Found.");
					//Logout must be initiated for the next in session
					LOGGER.debug("receiveSAMLLogoutRequest :: Initiating SLO for another SP if found loggedIn.");
					if(StringUtils.isNotBlank(appUuid)) {
						logoutSuccess = logoutManager.logoutNextSp(request, response, context, appUuid);	
					} else {
						LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from IDP and not SP Found.");
						// logoutNonSAMLApp handles the remaining non-SAML apps and the method
						// returns.
						logoutManager.logoutNonSAMLApp(request, response, context);
						return;
					}
				}
			}else {
				LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from IDP Found.");
				//Response must be sent to logout initiator
				logoutSuccess = logoutManager.respondToInitiator(request, response, context);
			}
			// A successful step saves the login session, writes a logout audit and returns;
			// otherwise the IdP-level logout below runs.
			if(logoutSuccess) {
				logoutManager.updateLoginSession(context.getSessionId());
				logIdentityBrokerAudit(null, null, customerId, null, "SUCCESS", null, request.getSession().getId(), Boolean.FALSE);
				return;
			}
		}
		//If IDP's logout URL is available, initiate SAML request for IdP logout
		//If IDP logout URL is not available, send logout response to SP
		LOGGER.debug("receiveSAMLLogoutRequest context: {}", context);
		LOGGER.debug("receiveSAMLLogoutRequest logoutRequest: {}", logoutRequest);
		// This path needs a context and a NameID in the logout request; with a context but no
		// NameID the older receiveSAMLLogout handles the request.
		if(context!=null && logoutRequest.getNameID()!=null && StringUtils.isNotBlank(logoutRequest.getNameID().getValue())) {
			
			LOGGER.debug("receiveSAMLLogoutRequest NameID: {}", logoutRequest.getNameID().getValue());
			// The IdP chosen at login decides how the logout continues.
			ExternalIdpConfiguration idpConfig = context.getExternalIdpConfiguration();
			// Without an IdP the user is only logged out locally and the SP answered.
			if (idpConfig == null) {
				LOGGER.debug("IdP Configuration in context is null. Logout from lanviRio");
				logoutFromLanvirio(customerId, logoutRequest, request, response);
				return;
			}
			
			// SAML IdPs get a new LogoutRequest to their logout URL with the NameID and a session
			// index.
			if(idpConfig.getIdpType().equals("SAML")) {
				String spIssuer = getSPIssuer(customerId);
				
				// The session index comes from the stored SAML response, else from the first index
				// of the incoming request, else stays empty.
				String sessionIdx = "";
				if(context.getSamlResponse()!=null && StringUtils.isNotBlank(context.getSamlResponse().getSessionIndex())) {
					sessionIdx = context.getSamlResponse().getSessionIndex();
				} else {
					List<SessionIndex> sessionIndices = logoutRequest.getSessionIndexes();
					if(sessionIndices!=null && sessionIndices.size()>0) {
						sessionIdx = sessionIndices.get(0).getValue();
						LOGGER.debug("sessionIndices.get(0): {}", sessionIndices.get(0));
						LOGGER.debug("sessionIdx: {}", sessionIndices.get(0));
					}
				}
				//Create and send logout request to IdP
				LogoutRequest logoutRequestForIdp = SAMLUtils.buildLogoutRequest(spIssuer, idpConfig.getSamlLogoutUrl(), 
						logoutRequest.getNameID().getValue(), sessionIdx);
				
				// The request is signed with RSA-SHA256 only when the IdP config asks for signed
				// requests.
				if(idpConfig.getSignRequest())
					logoutRequestForIdp = (LogoutRequest) SAMLManager.signXMLObject(logoutRequestForIdp, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
		        
				// The binding follows the IdP configuration and replaces the isPostBinding
				// argument.
				isPostBinding = StringUtils.equals(idpConfig.getBinding(), "POST");
				// The encoding matches the binding, deflated for redirect and plain for POST per
				// the SAML bindings.
				String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutRequestForIdp, isPostBinding);
				// POST sends an auto-submitting form with the relay state; redirect builds a URL
				// without a Signature parameter.
				if(isPostBinding) {
					String form = createHttpPostResponseForm("SAMLRequest", 
							idpConfig.getSamlLogoutUrl(), encodedLogoutResponse, 
		                    request.getParameter("RelayState"));

	                response.setContentType("text/html");
	                response.getOutputStream().write(form.getBytes());
	                response.getOutputStream().close();
				} else {
					String redirectUrl = createRedirectURL(idpConfig.getSamlLogoutUrl(), 
							encodedLogoutResponse, 
		                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.FALSE);
	                response.sendRedirect(redirectUrl);
				}
			} else if(idpConfig.getIdpType().equals("CAS")) {
				//Redirect to CAS logout page
				response.sendRedirect(idpConfig.getCasLogoutUrl());
			} else if(StringUtils.equalsIgnoreCase(idpConfig.getIdentifier(), "LANVIRIO")) {
				//send logout to SP directly
				LOGGER.debug("lanviRio is the IdP. Need to send it back to SP");
				// This IdP identifier means the session was local, so the SP is answered directly.
				logoutFromLanvirio(customerId, logoutRequest, request, response);
			}  else {
				//Send logout response to SP
				SamlAppsConfiguration samlAppsConfiguration = context.getSamlAppConfiguration();
				// Other IdP types answer the SP directly; the SAML app and its SLO URL must exist
				// or INVALID_SESSION or APPLICATION_NOT_CONFIGURED is thrown.
				if(samlAppsConfiguration==null) {
					LOGGER.debug("SAML request not found in session."); //and couldn't find IdP's details from session
					//throw Business Exception to redirect to IDP error page
					throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_SESSION.getDescription()),
    	                    BusinessErrorCode.INVALID_SESSION);
				}
				// A blank SP single logout URL is an error here rather than a redirect to the
				// logout page.
				if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
					LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", samlAppsConfiguration.getSpEntityId());
					throw new BusinessException("SAML Application Single Logout URL not configured.", BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
				}
			
		        // The session id is resolved before the subject logs out, and the MFA context is
		        // evicted under that id.
		        String sessionId = Utility.resolveSessionIdsSafely(request);

		        //Destroy the MFA session 
		        SecurityUtils.getSubject().logout();
				MfaAuthContextRegistry.evict(sessionId);

		        // The response names the app's IdP entity id as issuer, and InResponseTo is left
		        // empty.
		        String idpEntityId = samlAppsConfiguration.getIdpEntityId();
	
		        //build logout response using info in session
		        //InResponseTo need not be set
		        logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
		                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
		        
		        // The response uses the same HTTP method as the incoming request.
		        if(StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {
	                LOGGER.debug("HTTP-POST Binding selected for SLO");
	                String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
	                String form = createHttpPostResponseForm("SAMLResponse", 
	                		samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
	                        request.getParameter("RelayState"));

	                response.setContentType("text/html");
	                response.getOutputStream().write(form.getBytes());
	                response.getOutputStream().close();
	            } else {
	                LOGGER.debug("HTTP-Redirect Binding selected for SLO");
	                String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
	                String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), 
	                		encodedLogoutResponse, 
	                        request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.TRUE);
	                response.sendRedirect(redirectUrl);
	            }
			}
		} else if(context==null) {
			//No broker session: destroy the session at lanviRio and respond to SP
			LOGGER.debug("Identity Broker Session Context is null. Send response to SP.");
			// With no broker context the user is logged out locally and the SP answered by
			// logoutFromLanvirio.
			logoutFromLanvirio(customerId, logoutRequest, request, response);
		} else {
			// Reached when a context exists but the logout request has no usable NameID.
			receiveSAMLLogout(customerId, appUuid, request, response);
		}
	}
	
	/**
	 * Method to log out user from lanviRio, and redirect back to SP.
	 * @param customerId
	 * @param logoutRequest
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void logoutFromLanvirio(Long customerId, LogoutRequest logoutRequest, HttpServletRequest request, HttpServletResponse response) throws Exception {
		LOGGER.debug("logoutFromLanvirio");
		//Send logout response to SP
		String spEntityId = logoutRequest.getIssuer().getValue();
		// The SP is found by the issuer of its logout request.
		SamlAppsConfiguration samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(customerId, spEntityId);
		//destroy session
		if(SecurityUtils.getSubject()!=null)
    		SecurityUtils.getSubject().logout();
		// The response's issuer is the app's configured IdP entity id.
		String idpEntityId = samlAppsConfiguration.getIdpEntityId();
		// Without an SLO URL the browser goes to the logout page instead of the SP.
		if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
			response.sendRedirect(Utility.buildUrlFromRequest(request, null, "logoutpage"));
			return;
		}
		//build logout response using info in session
        //InResponseTo need not be set
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
        
		// The response is always sent by a POST form, whatever the incoming binding.
		String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
		// The relay state of the incoming request is posted back unchanged.
		String form = createHttpPostResponseForm("SAMLResponse", 
				samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
                request.getParameter("RelayState"));

        response.setContentType("text/html");
        response.getOutputStream().write(form.getBytes());
        response.getOutputStream().close();
		LOGGER.debug("Posting SAML Logout Response to SP");
	}
	
	/**
	 * Method will handle logout response received from IdP when SLO was initiated at IdP
	 * @param customerId
	 * @param appUuid
	 * @param request
	 * @param response
	 * @param isPostBinding
	 * @throws Exception
	 */
	public void receiveSAMLLogoutResponse(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, Boolean isPostBinding) throws Exception {
		LOGGER.debug("receiveSAMLLogoutResponse");
		// The isPostBinding argument decides how the IdP's response is decoded.
		LogoutResponse idpLogoutResponse = SAMLUtils.readLogoutResponse(request.getParameter("SAMLResponse"), isPostBinding);
		//check status of logout
		LOGGER.debug("Status: {}", idpLogoutResponse.getStatus().getStatusCode().getValue());
		// Any status other than Success throws SAML_LOGOUT_REQUEST_INVALID with the status code as
		// message.
		if(!StringUtils.equals(idpLogoutResponse.getStatus().getStatusCode().getValue(), "urn:oasis:names:tc:SAML:2.0:status:Success")) {
			LOGGER.debug("Status code not Success");
			throw new BusinessException(idpLogoutResponse.getStatus().getStatusCode().getValue(), BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);	
		}
		
		// A context is required; without one the next line fails.
		IdentityBrokerSessionContext  context = getRequestFromSession(request);
		// The manager is keyed by customer, session id and username, as at login.
		IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
		logoutManager.setSamlAppsConfigurationHandler(samlAppsConfigurationHandler);
		//Redirection should happen based on SSO type
		
		if (logoutManager.isEmpty() && logoutManager.getIdpSession().getLogoutInitiator() != null) {
			// A SAML initiator is answered through receiveSAMLLogoutRequest; OAUTH and JWT
			// initiators set the broker type used below.
			if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "SAML")) {
				//Transferring control to receiveSAMLLogoutRequest
				receiveSAMLLogoutRequest(customerId, appUuid, request, response, isPostBinding);
				return;
			}
			else if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "OAUTH"))
				context.setBrokerRequestType(BrokerRequestType.OAUTH);
			else if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "JWT"))
				context.setBrokerRequestType(BrokerRequestType.JWT);
			
		}
		// OAUTH and JWT contexts end with a local logout and a redirect to the return URL with
		// ?status=success appended.
		if(context.getBrokerRequestType()!=null) {
			if(context.getBrokerRequestType().equals(BrokerRequestType.JWT)) {
				SecurityUtils.getSubject().logout();
				response.sendRedirect(context.getReturnURL() + "?status=success");
				return;
			}else if(context.getBrokerRequestType().equals(BrokerRequestType.OAUTH)) {
				SecurityUtils.getSubject().logout();
				response.sendRedirect(context.getReturnURL() + "?status=success");
				return;
			}
		}
		
		
		// SAML contexts answer the SP with a LogoutResponse built from the stored app config.
		SamlAppsConfiguration samlAppsConfiguration = context.getSamlAppConfiguration();
		if(samlAppsConfiguration==null) {
			LOGGER.debug("SAML request not found in session."); //and couldn't find IdP's details from session
			//throw Business Exception to redirect to IDP error page
			throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_SESSION.getDescription()),
                    BusinessErrorCode.INVALID_SESSION);
		}
		// A blank SP single logout URL raises APPLICATION_NOT_CONFIGURED.
		if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
			LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", samlAppsConfiguration.getSpEntityId());
			throw new BusinessException("SAML Application Single Logout URL not configured.", BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
		}
		//destroy session
		SecurityUtils.getSubject().logout();
		
		
		// The issuer is the app's configured IdP entity id and InResponseTo is left empty.
		String idpEntityId = samlAppsConfiguration.getIdpEntityId();

        //build logout response using info in session
        //InResponseTo need not be set
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
        
        // The response uses the same HTTP method as the incoming request.
        if(StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {
            LOGGER.debug("HTTP-POST Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
            String form = createHttpPostResponseForm("SAMLResponse", 
            		samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
                    request.getParameter("RelayState"));

            response.setContentType("text/html");
            response.getOutputStream().write(form.getBytes());
            response.getOutputStream().close();
        } else {
            LOGGER.debug("HTTP-Redirect Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
            String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), 
            		encodedLogoutResponse, 
                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.TRUE);
            response.sendRedirect(redirectUrl);
        }
	}

    @Deprecated
    @Override
    public void receiveSAMLLogout(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The logout request is decoded according to the request method.
        LogoutRequest logoutRequest = SAMLUtils
                .readLogoutRequest(request.getParameter("SAMLRequest"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));

        SamlAppsConfiguration samlAppsConfiguration;

        // A signed-in user with a context takes the SAML app from the context; others look it up
        // by issuer and appUuid.
        if (isUserAuthenticated(request)) {

            IdentityBrokerSessionContext context = getRequestFromSession(request);
            samlAppsConfiguration = context.getSamlAppConfiguration();

        } else {
            samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, logoutRequest.getIssuer().getValue(), appUuid);
        }
        // A missing app or a blank SLO URL both raise APPLICATION_NOT_CONFIGURED.
        if (samlAppsConfiguration == null) {
            LOGGER.debug("SAML Application not configured. Issuer: {}", logoutRequest.getIssuer().getValue());
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
                    BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        if (StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
            LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", logoutRequest.getIssuer().getValue());
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
                    BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        // The local session ends before the response is sent.
        SecurityUtils.getSubject().logout();

        String idpEntityId = samlAppsConfiguration.getIdpEntityId();
        // Unlike the other logout responses in this class, this one passes the request ID as
        // InResponseTo.
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, samlAppsConfiguration.getSpSingleLogoutUrl(), logoutRequest.getID(), "urn:oasis:names:tc:SAML:2.0:status:Success");

        // The response uses the same HTTP method as the incoming request.
        if (StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {

            LOGGER.debug("HTTP-POST Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
            String form = createHttpPostResponseForm("SAMLResponse", samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, request.getParameter("RelayState"));
            response.setContentType("text/html");
            response.getOutputStream().write(form.getBytes());
            response.getOutputStream().close();

        } else {

            LOGGER.debug("HTTP-Redirect Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
            String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse,
                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, true);

            response.sendRedirect(redirectUrl);
        }
    }

    private boolean isUserAuthenticated(HttpServletRequest request) {
        // Both an authenticated subject and a saved broker context are required.
        return SecurityUtils.getSubject().isAuthenticated() && getRequestFromSession(request) != null;
    }

    private void validateTokenInHttpRequest(String token, IdentityBrokerSessionContext context, Long customerId) {
        // The token is encrypted with the customer's TOKEN key, which is also stored in the
        // context on success.
        String tokenKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");

        String decrytedToken = EncryptionUtils.decryptUsingShiro(token, tokenKey);
        // the decrypted token carries the app secret, so it is not logged
        LOGGER.debug("validateTokenInHttpRequest: token decrypted");

        // token format: timestamp:username:appSecret
        String[] tokenValues = StringUtils.split(decrytedToken, ":");

        // The token is accepted only with exactly three parts and a timestamp that passes the
        // check with argument 60; StringUtils.split drops empty parts, so t::s gives two parts and
        // is rejected.
        if (tokenValues.length == 3 && Utility.isValidTimestamp(tokenValues[0], 60)) {

            // For example t:u:s sets the requested username u and looks up the app by secret s.
            String usernameInRequest = tokenValues[1];
            String appSecret = tokenValues[2];

            context.setUsernameInRequest(usernameInRequest);

            // The app secret must belong to an app of type HTTP_IDENTITY_BROKER; any other case
            // throws INVALID_TOKEN.
            CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appSecret);
            if (customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {

                context.setCustomerApiConfig(customerApiConfig);
                context.setReturnURL(customerApiConfig.getReturnUrl());
                context.setCustomerTokenKey(tokenKey);
                return;
            }

            LOGGER.debug("External App configuration NOT found.");
        }

        // Every rejected token, whatever the reason, raises INVALID_TOKEN.
        LOGGER.debug("Invalid token found in the request: {}", context);
        throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_TOKEN.getDescription()), BusinessErrorCode.INVALID_TOKEN);
    }

    private void validateTokenInHTTPRequestWithClientId(String clientId, String redirectUrl, IdentityBrokerSessionContext context) {

        // The app is looked up under the IdP's customer by client id.
        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByClientId(context.getExternalIdpConfiguration().getCustomerId(), clientId);
        if (customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {

            // The redirect URL must equal the app's return URL exactly, otherwise
            // INVALID_CALLBACK_URL.
            if (!StringUtils.equals(redirectUrl, customerApiConfig.getReturnUrl())) {
                throw new BusinessException(Messages.getMessageFromKey("error.invalid.oauth.callback.request"), BusinessErrorCode.INVALID_CALLBACK_URL);
            }

            // The customer's TOKEN key is kept in the context for encrypting the HTTP response
            // attributes later.
            String tokenKey = CustomerKeysRegistry.getKey(context.getExternalIdpConfiguration().getCustomerId(), "TOKEN");

            context.setCustomerApiConfig(customerApiConfig);
            context.setReturnURL(customerApiConfig.getReturnUrl());
            context.setCustomerTokenKey(tokenKey);
            return;
        }

        LOGGER.debug("External App configuration NOT found.");
        throw new BusinessException(Messages.getMessageFromKey("error.invalid.client.id"), BusinessErrorCode.INVALID_CLIENT_ID);
    }

    @Override
    public void checkIfUserMappingRequired(IdentityBrokerSessionContext context) {
        // Only apps with user mapping switched on store a link between the username the app sent
        // and the username the IdP returned.
        if (context.getCustomerApiConfig() != null && context.getCustomerApiConfig().getIsUserMapping() != null && context.getCustomerApiConfig().getIsUserMapping()) {

            // The app secret is passed with the link so it is stored per app.
            String appSecret = context.getCustomerApiConfig().getAppSecret();
            endUserSharedIdentityHandler.saveSharedIdentityForExternalApp(context.getCustomerId(), context.getUsernameInRequest(), context.getLoggedInUsername(), appSecret);
        }
    }

    public Map<String, String[]> createAttributeListfromCASResponse(ExternalIdpConfiguration externalIdpConfig,
                                                                    Document document) {
        // Single-value attributes are gathered first and converted to the array form at the end.
        Map<String, String> attributes = new HashMap<>();
        Map<String, String[]> attributeMap = new HashMap<>();

        // Without any cas:attributes element the result is an empty map.
        NodeList casAttributes = document.getElementsByTagName("cas:attributes");
        // A null setting counts as false.
        Boolean sendConfiguredAttributes = externalIdpConfig.getSendConfiguredAttributes();
        List<ExternalIdpsAttributeMapping> externalIdpsAttributesList = externalIdpsAttributeMappingDao
                .getExternalIdpAttributes(externalIdpConfig.getCustomerId(), externalIdpConfig.getId());
        /**
         * attributes are collected only when the response holds cas:attributes
         */
        if (casAttributes.getLength() > 0) {
            // With configured attributes only mapped names are emitted; an incoming name with no
            // value in the response is left out.
            if (BooleanUtils.isTrue(sendConfiguredAttributes)) {

                // Responses may carry cas:attribute name/value pairs or plain named child
                // elements; the two are read differently.
                Boolean isCasAttributePresent = document.getElementsByTagName("cas:attribute").getLength() > 0;
                if (isCasAttributePresent) {
                    NodeList childAttributes = document.getElementsByTagName("cas:attribute");
                    Map<String, String> customAttributes = new HashMap<>();
                    // Each cas:attribute is read as a name/value pair; a repeated name keeps the
                    // last value.
                    for (int i = 0; i < childAttributes.getLength(); i++) {
                        Element childelement = (Element) childAttributes.item(i);
                        LOGGER.debug("cas:attributeName :{}", childelement.getNodeName());
                        LOGGER.debug("cas:attributeValue :{}", childelement.getNodeValue());
                        // add this attribute.value in the map, which will have all attributes value.
                        String attrName = childelement.getElementsByTagName("cas:name").item(0).getTextContent();
                        String attrValue = childelement.getElementsByTagName("cas:value").item(0).getTextContent();
                        customAttributes.put(attrName, attrValue);
                    }
                    // Each mapping copies the value of its incoming name under its outgoing name,
                    // e.g. mail→email with a pair mail=x gives email=[x].
                    for (ExternalIdpsAttributeMapping attr : externalIdpsAttributesList) {

                        if (customAttributes.containsKey(attr.getIncomingAttributeName())) {
                            attributes.put(attr.getOutgoingAttributeName(),
                                    customAttributes.get(attr.getIncomingAttributeName()));
                        }
                    }

                } else {
                    // Without name/value pairs each incoming name is taken as an element tag, and
                    // the text of the first such element anywhere in the document is used.
                    for (ExternalIdpsAttributeMapping attr : externalIdpsAttributesList) {
                        LOGGER.debug("attribute name {} is mapped to {}", attr.getIncomingAttributeName(),
                                attr.getOutgoingAttributeName());
                        String attributeValueFromCasIdP = attr.getIncomingAttributeName();
                        NodeList currentNode = document.getElementsByTagName(attributeValueFromCasIdP);
                        if (currentNode.getLength() > 0) {
                            attributeValueFromCasIdP = currentNode.item(0).getTextContent();
                            attributes.put(attr.getOutgoingAttributeName(), attributeValueFromCasIdP);
                        }
                    }
                }

            } else {

                // Without configured attributes everything is passed through under its own name.
                for (int i = 0; i < casAttributes.getLength(); i++) {
                    Element element = (Element) casAttributes.item(i);
                    NodeList childAttributes = element.getChildNodes();
                    for (int j = 0; j < childAttributes.getLength(); j++) {
                        // Only element nodes count; text and whitespace between elements are
                        // skipped.
                        if (childAttributes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element childelement = (Element) childAttributes.item(j);
                            String childElementName = childelement.getNodeName();
                            // cas:attribute pairs are stored by their cas:name; any other child
                            // element by its tag name.
                            if (childElementName.equals("cas:attribute")) {
                                String attrName = childelement.getElementsByTagName("cas:name").item(0)
                                        .getTextContent();
                                String attrValue = childelement.getElementsByTagName("cas:value").item(0)
                                        .getTextContent();
                                attributes.put(attrName, attrValue);
                            } else {

                                // The value is taken from the first element with that tag in the
                                // whole document, so a repeated tag always yields the first value.
                                String elementValue = document
                                        .getElementsByTagName(childElementName)
                                        .item(0)
                                        .getTextContent();
                                attributes.put(childElementName, elementValue);
                            }
                        }
                    }
                }
            }
            // Every value becomes a one-element array.
            attributeMap = convertMapToMultivalueMap(attributes);
            return attributeMap;
        }
        return attributeMap;
    }

    /**
     * This method will do Mapping that admin has done while configuring the
     * external IdP
     */
    @Override
    public Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> attributes,
                                                                ExternalIdpConfiguration idpConfig) {

        // Only mapped names are emitted; input attributes without a mapping are dropped.
        Map<String, String[]> attr = new HashMap<>();
        List<ExternalIdpsAttributeMapping> externalIdpsAttr = externalIdpsAttributeMappingDao
                .getExternalIdpAttributes(idpConfig.getCustomerId(), idpConfig.getId());

        // Mappings run in DAO order; a later mapping with the same outgoing name replaces an
        // earlier one.
        for (int i = 0; i < externalIdpsAttr.size(); i++) {
            String attributeNameFromIdp = externalIdpsAttr.get(i).getIncomingAttributeName();
            String attributeNameSentToSP = externalIdpsAttr.get(i).getOutgoingAttributeName();

            // When the incoming name exists in the input its values are copied as they are.
            if (attributes.containsKey(attributeNameFromIdp)) {
                LOGGER.debug("mapping {} from Idp to {} attribute sent to SP, with value {}", attributeNameFromIdp,
                        attributeNameSentToSP, attributes.get(attributeNameFromIdp));
                attr.put(attributeNameSentToSP, attributes.get(attributeNameFromIdp));
            } else {
                // When the incoming name is absent it is sent as a static value split on commas,
                // e.g. incoming "a,b" gives [a, b].
                attr.put(attributeNameSentToSP, attributeNameFromIdp.split(","));
                LOGGER.debug("sending static value");
            }
        }
        return attr;
    }

    public Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> attributes,
                                                                ExternalIdpConfiguration idpConfig,
                                                                List<IdpAttrMapping> externalIdpAttrs) {
        // The result holds one entry per rule name, with a later rule of the same name replacing
        // an earlier one.
        Map<String, String[]> attr = new HashMap<>();
        AttributeValueProvider valueProvider = new ArrayMapValueProvider(attributes);
        externalIdpAttrs.forEach(externalIDPAttrsMapping ->
        {
            String attributeName = externalIDPAttrsMapping.getAttrName();
            // Each rule's value expression is evaluated by AttrMappingParser against the incoming
            // attributes.
            String attributeValue = AttrMappingParser.evaluate(externalIDPAttrsMapping.getAttrValue(), valueProvider);
            // Each mapped attribute carries a single value.
            attr.put(attributeName, new String[]{attributeValue});
        });
        return attr;
    }

    protected void verifyUserWith2Factor(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("Redirect user to: /verifyidentity for 2 factor");

        LOGGER.debug("Redirect user to: /verifyidentity for 2 factor = {}", context.getLoggedInUsername());
        // The second-factor page reads the broker username and the IdP's customer id from these
        // session attributes.
        request.getSession().setAttribute("brokerLoggedInUsername", context.getLoggedInUsername());
        request.getSession().setAttribute("customerID", context.getExternalIdpConfiguration().getCustomerId());

        // The redirect goes to /updateprofile under the context path.
        response.sendRedirect(request.getContextPath() + "/updateprofile");
    }

    @Override
    public boolean isUserRegistered(EndUser endUser) {
        // The second argument is always true from here.
        return idpUserRegistrationHandler.isUserRegisteredInIdp(endUser, true);
    }

    @Override
    public EndUser createOrGetExistingUser(IdentityBrokerSessionContext context) throws LicenseException {
        // The username comes from the context or the SAML request, depending on the broker type.
        String loggedInUsername = getUserNameFromContext(context);

        // The lookup is made under the IdP's customer.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getExternalIdpConfiguration().getCustomerId(), loggedInUsername, false);
        // A user is only reused when it has a non-blank primary email; otherwise a new one is
        // created.
        if (null != endUser && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            return endUser;
        }

        // createUser checks the licence first and may throw LicenseException.
        return createUser(context);
    }


    public EndUser createUser(IdentityBrokerSessionContext context) throws LicenseException {
        // The licence check for one more user runs before anything is saved, so a full licence
        // stops creation.
        licensingUtility.checkUserLicensing(context.getExternalIdpConfiguration().getCustomerId(), 1, "NONE");

        String loggedInUsername = getUserNameFromContext(context);

        EndUser endUser = new EndUser();
        // The same login name fills primary email, external user id and username.
        endUser.setPrimaryEmail(loggedInUsername);
        endUser.setExternalEndUserId(loggedInUsername);
        endUser.setCustomerId(context.getExternalIdpConfiguration().getCustomerId());
        endUser.setSourceType(SourceType.EXTERNAL_IDP.getLabel());
        endUser.setSourceIdentifier(context.getExternalIdpConfiguration().getIdentifier());
        endUser.setUsername(loggedInUsername);
        // The user is saved with an empty second argument.
        return userHandler.addUserDetails(endUser, "");
    }

    @Override
    public IdpPolicy getIdPPolicyAndUpdateInContext(IdentityBrokerSessionContext context, String primaryEmail,
                                                    EndUser endUser, HashMap<String, String> customerOptionsMap) {
        try {
            // Stays null for broker types without a lookup, and the method then returns null.
            IdpPolicy idpPolicy = null;
            // Which lookup runs depends on the broker type. SAML with a "LANVIRIO" external IdP
            // is keyed by username and SAML issuer; other SAML IdPs are keyed by application name.
            if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                // This branch also reads the SAML request's issuer and app uuid.
                if (StringUtils.equals(context.getExternalIdpConfiguration().getIdpType(), "LANVIRIO")) {
                    idpPolicy = idpPolicyHandler.getIdpPolicy(context.getExternalIdpConfiguration().getCustomerId(),
                            context.getLoggedInUsername(), context.getSamlRequest().getIssuer(),
                            context.getSamlRequest().getAppUuid());
                } else {
                    // Other SAML IdPs use the customer of the SAML app config.
                    Long customerId = context.getSamlAppConfiguration().getCustomerId();
                    // With a primary email the policy is found by the end user's customer and the
                    // app name.
                    if (StringUtils.isNotBlank(primaryEmail)) {
                        idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(endUser.getCustomerId(),
                                primaryEmail, context.getSamlAppConfiguration().getAppName());
                    } else {
                        customerId = context.getSamlAppConfiguration().getCustomerId();
                        // Without one the default policy for the app is used.
                        Long superadminId = CustomerKeysRegistry.getSuperAdminId(customerId);
                        // the super admin's own apps fall back to the external IdP customer's policy
                        Long idpCustomerId = customerId.longValue() == superadminId.longValue()
                                ? context.getExternalIdpConfiguration().getCustomerId() : customerId;
                        idpPolicy = idpPolicyHandler.getDefaultIdpPolicy(idpCustomerId,
                                context.getSamlAppConfiguration().getAppName());
                    }
                }
            } else if (context.getBrokerRequestType() == BrokerRequestType.WSFED) {
                // WS-Fed lookups need a username and an app config; otherwise no policy applies.
                if (StringUtils.isNotBlank(context.getLoggedInUsername()) && context.getSamlAppConfiguration() != null) {
                    idpPolicy = idpPolicyHandler.getIdpPolicy(context.getExternalIdpConfiguration().getCustomerId(),
                            context.getLoggedInUsername(), context.getSamlAppConfiguration().getSpEntityId(),
                            context.getSamlAppConfiguration().getAppUuid().toString());
                }
            } else if (context.getBrokerRequestType() == BrokerRequestType.OAUTH) {
                // OAUTH starts with the IdP's customer and switches to the end user's customer
                // when a primary email is given.
                Long customerId = context.getExternalIdpConfiguration().getCustomerId();
                if (StringUtils.isNotBlank(primaryEmail)) {
                    customerId = endUser.getCustomerId();
                }
                // OAuth policies are matched by client id.
                idpPolicy = idpPolicyHandler.getIdpPolicyForOpenIdByClientId(customerId, context.getLoggedInUsername(),
                        context.getOauth2Request().getClientId());
            } else if (context.getBrokerRequestType() != BrokerRequestType.JWT
                    && context.getBrokerRequestType() != BrokerRequestType.ORACLE) {
                // Of the remaining types other than JWT and ORACLE only HTTP has a policy, the one
                // for Self Service Console.
                if (context.getBrokerRequestType() == BrokerRequestType.HTTP) {
                    idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(context.getExternalIdpConfiguration()
                            .getCustomerId(), context.getLoggedInUsername(), "Self Service Console");
                }
            } else if (StringUtils.isNotBlank(primaryEmail)) {
                // JWT and ORACLE with a primary email use the policy for the API config's app
                // name.
                idpPolicy = idpPolicyHandler.getIdpPolicyByCustomApplicationName(endUser.getCustomerId(), primaryEmail,
                        context.getCustomerApiConfig().getAppName());
            } else {
                // Without an email they use the default policy, with the same super-admin fallback
                // to the IdP's customer as SAML.
                Long customerId = context.getCustomerApiConfig().getCustomerId();
                Long superadminId = CustomerKeysRegistry.getSuperAdminId(customerId);
                Long idpCustomerId = customerId.longValue() == superadminId.longValue()
                        ? context.getExternalIdpConfiguration().getCustomerId() : customerId;
                idpPolicy = idpPolicyHandler.getDefaultIdpPolicy(idpCustomerId,
                        context.getCustomerApiConfig().getAppName());
            }
            // The policy is stored in the context when fraud prevention is on, or when it states
            // whether a second factor is mandatory.
            if (idpPolicyHandler.isFraudPreventionEnabled(idpPolicy)) {
                context.setIdpPolicy(idpPolicy);
            }
            // A policy with an unset mandatory flag and no fraud prevention is returned but not
            // stored.
            if (idpPolicy != null && idpPolicy.getIsSecondFactorMandatory() != null) {
                context.setIdpPolicy(idpPolicy);
            }
            // A user who must be prompted to set up 2FA under the customer options gets
            // isSecondFactorMandatory forced to true on the returned policy.
            if (idpPolicy != null && endUser.getCreationDttm() != null
                    && Utility.promptUserToSetup2FA(endUser, customerOptionsMap)) {
                idpPolicy.setIsSecondFactorMandatory(true);
                LOGGER.debug("User {} is required to set up 2FA.", context.getLoggedInUsername());
            }
            return idpPolicy;
        } catch (BusinessException | SystemException t) {
            LOGGER.error("Error getting the IdpPolicy: {}", t.getMessage(), t);
            // Business and system errors are logged and give null instead of propagating.
            return null;
        }
    }

    private String getUserNameFromContext(IdentityBrokerSessionContext context) {
        // WSFED, OAUTH, JWT and ORACLE read the logged-in username.
        if (context.getBrokerRequestType() == BrokerRequestType.WSFED || context
                .getBrokerRequestType() == BrokerRequestType.OAUTH || context
                .getBrokerRequestType() == BrokerRequestType.JWT
                || context.getBrokerRequestType() == BrokerRequestType.ORACLE) {
            return context.getLoggedInUsername();

        }
        // Every other type, including SAML and HTTP, reads the SAML request's username.
        return context.getSamlRequest().getUsername();

    }

    @Override
    public AuthnResponse challengeUser(IdentityBrokerSessionContext context) {

        LOGGER.debug("challengeUser: {}", context);
        // The username source depends on the broker type.
        String loggedInUsername = getUserNameFromContext(context);
        // The user is looked up under the context's customer with the flag true before the
        // two-argument form does the work.
        EndUser loggedInUser = userHandler
                .getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), loggedInUsername, true);
        return challengeUser(context, loggedInUser);

    }

    @Override
    public AuthnResponse challengeUser(IdentityBrokerSessionContext context, EndUser loggedInUser) {

        LOGGER.debug("challengeUser: {}", context);
        // The username again depends on the broker type.
        String loggedInUsername = getUserNameFromContext(context);
        // The request is built with the user's customer id and no auth type yet.
        AuthnChallengeRequest challengeRequest = getAuthnChallengeRequest(loggedInUser.getCustomerId(), loggedInUsername, null);
        String loggedInUserAlternateEmail = loggedInUser != null ? loggedInUser.getAlternateEmail() : null;
        // Email and user id are set only when the user has a primary email.
        if (StringUtils.isNotEmpty(loggedInUser.getPrimaryEmail())) {
            challengeRequest.setEmail(loggedInUser.getPrimaryEmail());
            challengeRequest.setEnduserId(loggedInUser.getUserId());
        }
        if (!StringUtils.isBlank(loggedInUserAlternateEmail)) {
            challengeRequest.setAlternateEmail(loggedInUserAlternateEmail);
        }
        // A second-factor method chosen earlier in the context replaces the default.
        if (!StringUtils.isEmpty(context.getSelected2FAMethod())) {
            challengeRequest.setAuthType(context.getSelected2FAMethod());
        }

        // getAuthenticationInfo decides which method applies for the user.
        AuthnResponse authInfoResponse = authenticationAPIHandler.getAuthenticationInfo(challengeRequest, loggedInUser.getSecondFactorAuthType());

        // token-based methods need no challenge; the auth info is returned as is
        AuthenticationType userAuthType = AuthenticationType.getAuthenticationType(authInfoResponse.getAuthType());
        if (userAuthType == AuthenticationType.SOFT_TOKEN || userAuthType == AuthenticationType.HARDWARE_TOKEN
                || userAuthType == AuthenticationType.SEAMOON_DISPLAY_TOKEN) {
            return authInfoResponse;
        }

        // A policy supplies transaction name and id for the challenge.
        if (context.getIdpPolicy() != null) {
            IdpPolicy idpPolicy = context.getIdpPolicy();
            if (idpPolicy.getApplicationName() != null) {
                challengeRequest.setTransactionName(context.getIdpPolicy().getApplicationName());
            }
            if (idpPolicy.getPolicyId() != null) {
                challengeRequest.setTransactionIdentifier(context.getIdpPolicy().getPolicyId().toString());
            }
            // The policy's second-factor type replaces the selected method only when it is not
            // NONE and the user has that method configured.
            if (idpPolicy.getSecondFactorAuthType() != null && !StringUtils
                    .equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType()) && userHandler
                    .is2FAMethodConfigured(loggedInUser.getCustomerId(), loggedInUser, idpPolicy.getSecondFactorAuthType())) {

                challengeRequest.setAuthType(idpPolicy.getSecondFactorAuthType());

            }
        }
        // The first deviceDetails attribute value, when present, names the device for the
        // challenge.
        if (context.getAttributes().containsKey("deviceDetails") && ((String[]) context.getAttributes().get("deviceDetails")).length > 0) {
            String deviceDetailsForUser = ((String[]) context.getAttributes().get("deviceDetails"))[0];
            if (deviceDetailsForUser instanceof String) {
                challengeRequest.setDeviceName(((String[]) context.getAttributes().get("deviceDetails"))[0]);
            }
        }
        // The actor details are built from the policy, which may be null.
        AuthnResponse challengeResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails(context.getIdpPolicy()));
        LOGGER.debug("AuthnResponse for Challenge:{} ", challengeResponse);
        return challengeResponse;

    }

    @Override
    public AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String username, String authType) {

        LOGGER.debug("getGenerateOtpRequest");
        // The OTP request takes the customer id as a string and a request user with only the
        // username.
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
                customerId.toString(),
                new RequestUser(username, null, null));
        generateOtpRequest.setSecondFactorAuthType(authType);
        // The transaction name is fixed to LOGIN.
        generateOtpRequest.setTransactionName("LOGIN");
        return new AuthnChallengeRequest(generateOtpRequest);

    }

    @Override
    public AuthnResponse validateChallenge(IdentityBrokerSessionContext context, AuthenticationWrapper authnWrapper) {

        LOGGER.debug("validateChallenge Wrapper: {}", authnWrapper);

        // The user is looked up under the IdP's customer.
        final Long customerId = context.getExternalIdpConfiguration().getCustomerId();
        EndUser endUser = userHandler
                .getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);

        // Out-of-band and mobile approvals are not validated with a token; their status is polled
        // by transaction id and returned as is.
        if (authnWrapper.getIsOobRequest() || authnWrapper.getAuthTypeEnum() == AuthenticationType.MOBILE_AUTHENTICATION) {
            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            statusRequest.setTxId(authnWrapper.getTxId());
            statusRequest.setAuthType(authnWrapper.getAuthType());
            AuthnResponse authnResponse = authenticationAPIHandler.getAuthStatus(statusRequest);
            return authnResponse;
        }

        AuthnValidateRequest authnValidateRequest;

        // A validate-only request checks the token by customer key and username; otherwise it is
        // tied to the transaction id of an earlier challenge and may carry KBA answers.
        if (authnWrapper.isValidateOnlyRequest()) {
            String loggedInUsername = getUserNameFromContext(context);
            authnValidateRequest = getAuthnValidateRequest(customerId.toString(), null, loggedInUsername,
                    authnWrapper.getOtpToken(), null);
        } else {
            authnValidateRequest = getAuthnValidateRequest(null, authnWrapper.getTxId(), null,
                    authnWrapper.getOtpToken(), authnWrapper.getQuestions());
        }
        // The auth type comes from the context's selected method first, then from the wrapper.
        if (!StringUtils.isEmpty(context.getSelected2FAMethod())) {
            authnValidateRequest.setAuthType(context.getSelected2FAMethod());
        } else if (!StringUtils.isEmpty(authnWrapper.getAuthType())) {
            authnValidateRequest.setAuthType(authnWrapper.getAuthType());

        }
        // The user id is null when the user was not found.
        authnValidateRequest.setEnduserId(endUser != null ? endUser.getUserId() : null);
        // The context's policy goes with the request and may be null.
        AuthnResponse validateResponse = authenticationAPIHandler
                .validateChallenge(authnValidateRequest, context.getIdpPolicy());
        LOGGER.debug("AuthnResponse for Validate:{}", validateResponse);
        return validateResponse;

    }

    @Override
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String txId, String username,
                                                        String otpToken, List<KbaQuestionAnswer> answers) {
        // Fields the caller passes as null stay null.
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
        return authnValidateRequest;
    }

    @Override
    public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
        LOGGER.debug("Session: {}", request.getSession().toString());
        // getSession creates a session when none exists, so null here only means no transaction
        // id.
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        // A stale transaction id returns whatever the registry holds for it, which may be null.
        if (txId != null) {
            LOGGER.debug("TxId found. Returning the Session context.");
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }
        LOGGER.debug("TxId NOT found. NULL.");
        // No transaction id means no broker flow has started in this session.
        return null;
    }

    @Override
    public void clearSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            // Clears identity and SAML data but keeps the IdP config, broker type and return URL.
            context.setLoggedInUsername(null);
            context.setUsernameInRequest(null);
            context.setSamlRequest(null);
            context.setSamlResponse(null);
            context.setAttributes(null);
            // The cleared context is saved again; errors are only logged.
            updateRequestInSession(request, context);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    @Override
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            // The session attribute must hold a String, since it is cast below.
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            String txIdAsString = (String) txId;
            // REQUESTED_USER is used only to index the transaction id below and may be null.
            String endUserEmail = (String) request.getSession().getAttribute("REQUESTED_USER");
            // The first call in a session creates a transaction id, stores it in
            // IDENTITY_SERVICE_ID and registers the context.
            if (txId == null) {
                LOGGER.debug("txID null in request. Need to add");
                String newTxId = TransactionalUUID.getUUIDAsString();
                txIdAsString = newTxId;
                context.setSessionId(newTxId);
                request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
                IdentityBrokerRegistry.addSessionContext(newTxId, context);
            } else {
                // Later calls reuse the id and replace the registry entry, so a different context
                // object takes over the transaction.
                context.setSessionId(txIdAsString);
                IdentityBrokerRegistry.addSessionContext(txIdAsString, context);
            }
            // The session id of the context always equals the transaction id after this method.
            context.setSessionId(txIdAsString);
            // The correlation id is read from the request.
            UUID correlationID = correlationIdHandler.getCorrelationId(request);

            // It is tied to the transaction only once; later requests keep the first one.
            if (CorrelationIdRegistry.getCorrelationId(txIdAsString) == null) {
                CorrelationIdRegistry.setCorrealtionIdforActivesession(txIdAsString,
                        String.valueOf(correlationID));
            }
            IdentityBrokerRegistry.addSessionContext(txIdAsString, context);

            // The transaction id is also indexed by the requested user.
            IdentityBrokerRegistry.addTxID(endUserEmail, txIdAsString);
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers continue even when saving failed.
            LOGGER.error(e.getMessage(), e);
        }

    }



	@Override
	public String createResponseAndRedirect(HttpServletRequest request, HttpServletResponse response,
											IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes)
			throws LicenseException, IOException, URISyntaxException {
		// The user is looked up under the context's customer by the logged-in username.
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);

		// Custom attributes of a known user come first and the context's attributes are laid over
		// them, so on a key clash the IdP value wins.
		Map<String, String[]> allAttributes = new HashMap<>();
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
			allAttributes.putAll(enduserCustomAttributesMappingHandler.getEndUserAttributesMap(endUser));
		}
		// This merged map only feeds subject resolution; the responses below use
		// responseAttributes.
		allAttributes.putAll(context.getAttributes());

		// The broker type set at request time decides the response format.
		if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
			/*
			 * Idp Initiated request should be routed to selfservice portal.
			 */
			IdpSAMLRequest samlRequest = context.getSamlRequest();
			// The caller decides what to do with this value; no response is written here.
			if (samlRequest != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())) {
				return "redirectselfservice";
			}

			// The signed response is built from the SAML request, app config, response attributes
			// and user.
			IdpSAMLResponse samlResponse = idpSamlHandler.generateAndSignSamlResponse(context.getSamlRequest(),
					context.getSamlAppConfiguration(), responseAttributes, endUser);
			// ACS URL, relay state and signed response go as request attributes to the JSP that
			// posts them.
			request.setAttribute("ACS_ENDPOINT", samlResponse.getAcsUrl());
			request.setAttribute("RelayState", samlResponse.getRelayState());
			request.setAttribute("SAMLResponse", samlResponse.getSignedSAMLResponse());

			LOGGER.debug("Posting SAML response to: {} for user: {}", samlResponse.getAcsUrl(),
					samlResponse.getNameId());
			String username = context.getSamlRequest().getUsername();
			LOGGER.info("Username from NameId or SAML Request: {}", username);

			String temp = context.getExternalIdpConfiguration().getIdentifier();

			// For identifiers containing one of four social provider markers, with end-user login
			// on, the user is fetched or created before auditing.
			if ((StringUtils.contains(temp, "google_oauth") || StringUtils.contains(temp, "linkedin_oauth") || StringUtils.contains(temp, "facebook_oauth")
			|| StringUtils.contains(temp, "twitter_oauth")) && context.getExternalIdpConfiguration().getEndUserLogin()) {
				LOGGER.debug("Get End User Login True");
				createOrGetExistingUser(context);
			}

			// A login audit is written before the response is forwarded.
			logIdentityBrokerAudit(context.getSamlAppConfiguration().getAppName(), "SAML", context.getCustomerId(),
					username, "SUCCESS", "", request.getSession().getId(), true);
			try {
				// Usage is recorded by primary email when known, else by the SAML username.
				String userIdentifier = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail() : username;
				Long userId = endUser != null ? endUser.getUserId() : null;
				// The JSP forward sends the actual response.
				activeUsageHandler.addActiveUsage(context.getCustomerId(),userId,userIdentifier,correlationIdHandler.getCorrelationId(),"SSO");
				request.getRequestDispatcher("/saml_response_redirect.jsp").forward(request, response);

			} catch (ServletException e) {
				// A forward failure is logged and audited as FAILED; no other error response is
				// sent.
				LOGGER.error(e.getMessage(), e);
				auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context,
						Messages.getMessage("error.request.send"), "FAILED", false);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.JWT) {
			// The HTTP session id is passed on for the audit.
			String sessionId = request.getSession().getId();

			// The subject follows the app's subject settings and falls back to the logged-in
			// username.
			String subject = appsConfigurationHandler.getCustomerApiConfigHandler().getSubjectAttributeValue(
					context.getCustomerApiConfig().getSubject(), allAttributes,
					context.getCustomerApiConfig().getSubjectAttributeValue(), endUser);
			subject = StringUtils.isNotBlank(subject) ? subject : context.getLoggedInUsername();


			// The audience is the context's return URL, which is also where errors are sent.
			String audience = context.getReturnURL();



			// jwt_relay_state must be present in the session; a blank value gives an empty
			// relay-state array.
			String redirectUrl = request.getSession().getAttribute("jwt_relay_state").toString();

			String[] relayState = StringUtils.isNotBlank(redirectUrl) ? new String[] { redirectUrl }
					: ArrayUtils.EMPTY_STRING_ARRAY;
			// Parameters taken from the original JWT request, which may be absent.
			Map<String, String> jwtParams = (Map<String, String>) request.getSession()
					.getAttribute("JWT_EXTRACTED_PARAMETERS");

			LOGGER.debug("context  {}" , context);
			LOGGER.debug("context.getLoggedInUsername()  {}" , context.getLoggedInUsername());
			LOGGER.debug("jwtParams  {}" , jwtParams);

			// The app secret is the signing key.
			String key = context.getCustomerApiConfig().getAppSecret();
			try {
				// handleJWTLogin builds the URL, audits and redirects.
				handleJWTLogin(response, context, responseAttributes, subject, audience, relayState, key, sessionId,
						jwtParams, request);
			}
			catch (MissingBigCommerceAttributesException e) {
				// A missing app-specific attribute is reported as "<name> attribute is missing",
				// audited, and sent to the audience.
				String missingAttribute = e.getMessage();
				String formattedMessage = "%s attribute is missing".formatted(missingAttribute);

				MissingBigCommerceAttributesException formattedException = new MissingBigCommerceAttributesException(formattedMessage);

				// Add to audit
				auditOperationsHandler.addBrokerSSOLoginAudit(
						context.getLoggedInUsername(),
						context,
						formattedMessage,
						"FAILED",
						false
				);

				// Redirect back to the audience with a readable error message
				response.sendRedirect(audience + Utility.createErrorString(audience,formattedException));
			}
			catch (Throwable t) {
				// Any other failure is audited with a generic message and sent to the audience.
				LOGGER.error(t);
				auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context,
						Messages.getMessage("error.issuing.jwt"), "FAILED", false);
				response.sendRedirect(audience + Utility.createErrorString(audience,t));
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.OAUTH) {
			LOGGER.debug("BrokerRequestType OAuth");
			// The stored authorization response holds the location URI and response type.
			OAuth2Response authResponse = context.getOauth2Response();
			LOGGER.debug("LocationURI: {}", authResponse.getLocationUri());

			// Only a TOKEN response type is treated as implicit; every other value follows the
			// code path.
			ResponseType responseType = ObjectUtils.equals(authResponse.getResponseType(), ResponseType.TOKEN) ? ResponseType.TOKEN : ResponseType.CODE;
			LOGGER.info("Response Type as per locationUri :: {}", responseType);

			// The code, or for implicit the access token, is read from the location URI.
			String authCode = extractCodeFromUri(authResponse.getLocationUri());

			// The client details supply the subject settings.
			OidcClientDetails oidcApp = oidcAuthenticationHandler
					.getOidcClientDetailsByClientId(context.getCustomerId(), context.getOauth2Request().getClientId());


			String subject = appsConfigurationHandler.getCustomerApiConfigHandler().getSubjectAttributeValue(
					oidcApp.getSubject(), allAttributes, oidcApp.getSubjectAttributeValue(), endUser);
			subject = StringUtils.isNotBlank(subject) ? subject : context.getLoggedInUsername();

			try {
				// Response attributes are stored as JSON under the code; a conversion failure
				// becomes a SystemException with INVALID_DATA_FORMAT.
				OidcClientSessionTokenRegistry.addResponseAttributesByCode(authCode,
						Utility.convertMapToJSONString(responseAttributes));
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				throw new SystemException(e, SystemErrorCode.INVALID_DATA_FORMAT);
			}

			// The PKCE challenge is stored under the same code.
			OidcClientSessionTokenRegistry.addCodeChallengeAndMethodByCode(authCode,
					context.getOauth2Request().getOauthCodeChallenge());

			OidcClientDetails oidcClientDetails = oidcAuthenticationHandler
					.getOidcClientDetailsByClientId(context.getCustomerId(), context.getOauth2Request().getClientId());

			// The correlation id and the MFA context are also stored under the code.
			CorrelationIdRegistry.setCorrealtionIdforActivesession(authCode,
					String.valueOf(correlationIdHandler.getCorrelationId(request)));
			mfaContextCaptureHandler.captureAndStoreByAuthCodeSafely(authCode, Utility.resolveSessionIdsSafely(request));

			// Implicit flow: tokens go straight back in the redirect.
			if (responseType.equals(ResponseType.TOKEN)){
				// The session token has no authorization code.
				OidcClientSessionToken sessionToken = getSessionContext(context, null);

				// Scopes are read without a null check on this path.
				Set<String> scopes = context.getOauth2Request().getScopes();
				Long authTime = OidcClientSessionTokenRegistry.issueNewAuthTime(sessionToken);

				String redirectUrl = authResponse.getLocationUri();
				// With openid scope an ID token is generated from a copy of the response
				// attributes plus AMR claims and appended as &id_token=.
				if(scopes.contains("openid")) {
					Map<String, String[]> idTokenAttributes = (responseAttributes != null) ? new HashMap<>(responseAttributes) : new HashMap<>();
					String accessTokenForAmr = Utility.extractParameterFromURL(redirectUrl, "access_token");
					oauthProviderHandler.addAmrClaimValues(idTokenAttributes, GrantType.IMPLICIT.toString(), accessTokenForAmr, authCode);

					String idToken = oidcAuthenticationHandler.generateIDTokenFromAttributeMap(subject,
							context.getOauth2Request(), idTokenAttributes,
							sessionToken.getCustomerId(), oidcClientDetails.getAlgo(),
							oidcClientDetails.getClientSecret(), authTime);
					// A blank ID token adds nothing.
					redirectUrl = redirectUrl + (StringUtils.isNotBlank(idToken) ? "&id_token=" + idToken : "");
				}
				// A single scope other than profile strips access_token from the redirect, e.g.
				// {openid} loses it, while {profile} or {openid, email} keep it.
				if(!scopes.contains("profile") && scopes.size() == 1){
					redirectUrl = URLEncoderUtil.removeParameterFromUrl(redirectUrl, "access_token");
				}

				// The stored access token is the one left in the URL, null when stripped.
				sessionToken.setAccessToken(Utility.extractParameterFromURL(redirectUrl, "access_token"));
				oauthProviderHandler.insertSessionToken(sessionToken);
				LOGGER.debug("Redirecting to: {}", redirectUrl);

				// The audit names the requested username when one was given, else the logged-in
				// username.
				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(oidcClientDetails.getClientName(), "OAUTH", context.getCustomerId(), endUser, username,
						"SUCCESS", "", request.getSession().getId(), true);
				// The redirect is issued before usage is recorded.
				response.sendRedirect(redirectUrl);
				String identifier = endUser.getPrimaryEmail()!= null ? endUser.getPrimaryEmail() : username ;
				activeUsageHandler.addActiveUsage(context.getCustomerId(),endUser.getUserId(),identifier,correlationIdHandler.getCorrelationId(),"SSO");
			} else {
				LOGGER.debug("AuthCode: {}, Logged in Username: {}, User Attributes: {}", authCode, subject,
						context.getAttributes());
				LOGGER.debug("No AuthCode exists for the user. Create");
				// Code flow: the session token is stored under the authorization code.
				OidcClientSessionToken sessionToken = getSessionContext(context, authCode);
				oauthProviderHandler.insertSessionToken(sessionToken);

				String redirectUrl = authResponse.getLocationUri();
				// The audit names the requested username when one was given.
				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(oidcClientDetails.getClientName(), "OAUTH", context.getCustomerId(), endUser, username,
						"SUCCESS", "", request.getSession().getId(), true);
				String identifier = endUser.getPrimaryEmail()!= null ? endUser.getPrimaryEmail() : username ;
				activeUsageHandler.addActiveUsage(context.getCustomerId(),endUser.getUserId(),identifier,correlationIdHandler.getCorrelationId(),"SSO");
				response.sendRedirect(redirectUrl);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.WSFED) {
			LOGGER.debug("BrokerRequestType WSFED");
			try {
				// A user without a primary email is treated as unknown for the response and usage.
				endUser = StringUtils.isNotBlank(endUser.getPrimaryEmail()) ? endUser : null;

				String userIdentifier = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail() : context.getLoggedInUsername();
				Long userId = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getUserId() : null;

				SamlAppsConfiguration appsConfiguration = context.getSamlAppConfiguration();

				// The WS-Fed response is built for the app, the context value and the username.
				String wsFedResponse = idpWsFedHandler.buildResponse(appsConfiguration, context.getWsFedRequest().getWCtx(),
						context.getLoggedInUsername(), responseAttributes, endUser);

				// The reply address is the app's ACS URL.
				String wReply = appsConfiguration.getAcsUrl();
				// updateWReplyIfEcp may swap the path segment of the reply address.
				wReply = updateWReplyIfEcp(context, wReply);

				// The values go as request attributes to the JSP that posts the WS-Fed response.
				request.setAttribute("WREPLY", wReply);
				request.setAttribute("wtrealm", context.getWsFedRequest().getWtRealm());
				request.setAttribute("wresult", wsFedResponse);
				request.setAttribute("wctx", context.getWsFedRequest().getWCtx());

				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(appsConfiguration.getAppName(), "WSFED", context.getCustomerId(),
						username, "SUCCESS", "", request.getSession().getId(), true);
				activeUsageHandler.addActiveUsage(context.getCustomerId(),userId,userIdentifier,correlationIdHandler.getCorrelationId(),"SSO");
				// Any error is logged only and no error response is sent.
				request.getRequestDispatcher("/wsfed_response_redirect.jsp").forward(request, response);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.ORACLE) {
			// ORACLE requests rebuild the attributes from the app's configuration before the
			// handler posts them.
			handleOracleEBSLogin(request, response, context, responseAttributes);
		} else {
			// HTTP apps and any other type reach this branch.
			if (responseAttributes == null) {
				responseAttributes = new HashMap<>();
			}
			// NameID is added to the attributes as the logged-in username.
			String[] nameIdValue = { context.getLoggedInUsername() };
			responseAttributes.put("NameID", nameIdValue);

			// Every value is encrypted with the customer's token key; for a multi-valued attribute
			// only the last value is kept.
			Map<String, String> encryptedAttrs = encryptAttributes(responseAttributes, context.getCustomerTokenKey());
			encryptedAttrs.put("STATUS", "SUCCESS");

			// The return URL and encrypted attributes go to the JSP that posts them.
			request.setAttribute("returnurl", context.getReturnURL());
			request.setAttribute("attributes", encryptedAttrs);

			LOGGER.debug("Posting HTTP response to:{}", context.getReturnURL());
			try {
				// A forward failure is logged and audited as FAILED.
				request.getRequestDispatcher("/samlbrokerredirect.jsp").forward(request, response);
			} catch (ServletException e) {
				LOGGER.error(e.getMessage(), e);
				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				auditOperationsHandler.addBrokerSSOLoginAudit(username, context,
						Messages.getMessage("error.occurred.while.sending.response"), "FAILED", true);
			}
		}
		// Returns null except in the IdP-initiated SAML case.
		return null;
	}

	private String updateWReplyIfEcp(IdentityBrokerSessionContext context, String wReply) {
		// Applies only when the WS-Fed request had no wreply but did have a wctx.
		return Optional.ofNullable(context)
				.map(IdentityBrokerSessionContext::getWsFedRequest)
				.filter(req -> StringUtils.isBlank(req.getWreply())
						&& StringUtils.isNotBlank(req.getWCtx()))
				.map(req -> {
					LOGGER.debug("wReply not sent in request. Checking if wCtx contains ECP");
					// If wctx contains ecp in any case, each owa in the reply URL becomes ecp,
					// e.g. …/owa/ becomes …/ecp/; otherwise the reply is unchanged.
					if (req.getWCtx().toLowerCase().contains("ecp")) {
						String updated = wReply.replace("owa", "ecp");
						LOGGER.debug("Updated wReply: {}", updated);
						return updated;
					}
					return wReply;
				})
				.orElse(wReply);
	}

	private void handleOracleEBSLogin(HttpServletRequest request, HttpServletResponse response,
									  IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes)
			throws IOException {
		// The attribute configuration of the app's API config decides the response attributes.
		List<JwtAppResponseAttributes> jwtAppResponseAttributesList = jwtAppResponseAttributesDao
				.getJwtAppResponseAttributes(context.getCustomerApiConfig().getId());

		// With configured attributes and a non-null input the response map is rebuilt from them.
		if (jwtAppResponseAttributesList.size() > 0 && responseAttributes != null) {
			// The rebuilt map is case-insensitive, so names differing only by case end up as one
			// entry.
			TreeMap<String, String[]> appSpecificAttributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			CustomerApiConfigHandler customerApiConfigHandler = appsConfigurationHandler.getCustomerApiConfigHandler();
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(),
					context.getLoggedInUsername(), false);
			for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
				appSpecificAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler
						.getJwtResponseAttributes(jwtAppResponseAttributes, responseAttributes, endUser));
			}
			responseAttributes = appSpecificAttributes;
		}
		// The handler sends the response with the final attributes.
		oracleEBSHandler.handleOracleEBSLogin(request, response, context, responseAttributes);
	}


    /**
     * Builds the signed JWT redirect for the app, audits the login and records usage, then
     * redirects; the annotation names the same audit event as eventKey below.
     */
    @Auditing(event = "jwt.broker.login.result", auditType = AuditType.SSO)
    private void handleJWTLogin(HttpServletResponse response, IdentityBrokerSessionContext context,
				Map<String, String[]> responseAttributes, String subject, String audience, String[] relayState, String key,
				String sessionId, Map<String, String> jwtParams, HttpServletRequest request)
            throws Exception {
        // The app is found by the custom application name in the API config.
        IdpCustomerApplications app = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(
                context.getCustomerId(), context.getCustomerApiConfig().getAppName());

        EndUser endUser = null;
        // With configured response attributes the map is rebuilt from them, which also loads the
        // end user.
        List<JwtAppResponseAttributes> jwtAppResponseAttributesList = jwtAppResponseAttributesDao.getJwtAppResponseAttributes(context.getCustomerApiConfig().getId());
        if (jwtAppResponseAttributesList.size() > 0 && responseAttributes != null) {
            Map<String, String[]> appSpecificAttributes = new HashMap<>();
            CustomerApiConfigHandler customerApiConfigHandler = appsConfigurationHandler.getCustomerApiConfigHandler();
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
            for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
                appSpecificAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler.getJwtResponseAttributes(jwtAppResponseAttributes, responseAttributes, endUser));
            }
            responseAttributes = appSpecificAttributes;
        }

        // Apps with multivalued attributes on get their values normalised.
        if (BooleanUtils.isTrue(app.getIsMultivaluedAttributesEnabled())) {
            responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
        }
        // For two specific application names the relay state is added as redirect_to.
        if (StringUtils.equals("BigCommerce", app.getApplicationName())
                || StringUtils.equals("BigCommerceB2B", app.getApplicationName()) ) {
            responseAttributes = updateRelayStateInJwtResponse(responseAttributes, relayState);
        }

        LOGGER.debug("ApplicationName : {}", app.getApplicationName());
        // The JWT app implementation is picked by application name and generates the URL.
        String url = JWTApps.getJWTApp(app.getApplicationName()).generateJWTUrl(context,
                responseAttributes, subject, key, audience);

        // The context's relay state is appended as relay_state.
        if (StringUtils.isNotBlank(context.getRelayState())) {
            LOGGER.info("Relay State is set. Add to URL");
            url = URLEncoderUtil.addParameter(url, "relay_state", context.getRelayState());
            LOGGER.info("Updated URL: {}", url);
        }

        // The API config is re-read by broker application name when the context's config is
        // missing or names a different app.
        CustomerApiConfig customerApiConfig = context.getCustomerApiConfig();
        if (customerApiConfig == null || !context.getBrokerApplicationName().equals(customerApiConfig.getAppName())) {
            customerApiConfig = appsConfigurationHandler.getCustomerApiConfigHandler()
                    .getCustomerApiConfigByCustomAppName(context.getCustomerId(), context.getBrokerApplicationName());
        }
        // Its JSON jwtRequestParameters map request parameters into the URL; invalid JSON is
        // logged and ignored.
        if (customerApiConfig != null) {
            String jwtDbParams = customerApiConfig.getJwtRequestParameters();
            if (StringUtils.isNotBlank(jwtDbParams)) {
                try {
                    JSONObject jwtParamsObject = new JSONObject(jwtDbParams);
                    // The mapping only runs when parameters were taken from the original request.
                    if (MapUtils.isNotEmpty(jwtParams)) {
                        url = JWTUtils.mapJwtParametersToUrl(url, jwtParams, jwtParamsObject);
                    }
                } catch (JSONException e) {
                    LOGGER.error("Invalid JSON in jwtRequestParameters during URL generation: {}", jwtDbParams, e);
                }
            }
        }

        // The audit names the requested username when one was given, else the subject.
        String username = context.getUsernameInRequest() != null ? context.getUsernameInRequest() : subject;
        auditOperationsHandler.addBrokerSSOLoginAudit(username, endUser, context, "", "SUCCESS", false);
        //active usage
        if (endUser != null) {
            // Usage is recorded by the user loaded above.
            activeUsageHandler.addActiveUsage(context.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(),
                    correlationIdHandler.getCorrelationId(), "SSO");
        }
        else{
            // Otherwise the user is loaded now and recorded by primary email, or the username when
            // blank.
            endUser=userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
            String userEmail = StringUtils.isNotBlank(endUser.getPrimaryEmail()) ? endUser.getPrimaryEmail() : username;
            activeUsageHandler.addActiveUsage(context.getCustomerId(), endUser.getUserId(), userEmail,
                        correlationIdHandler.getCorrelationId(), "SSO");
        }

        // The same event key as the annotation.
        String eventKey = "jwt.broker.login.result";

        // With no current audit store a complete SSOAudit is written directly; otherwise the
        // existing store is filled.
        if (AuditManager.getStore() == null) {
            setAuditWithNewStore(context, request, eventKey, endUser, username, app, url);
        } else {
            setSSOAuditForJwt(context, responseAttributes, request, eventKey, endUser, username, app, url);
        }
        // The redirect is issued after all audits.
        response.sendRedirect(url);
    }

    private static void updateLoggedInApp(IdentityBrokerSessionContext context, HttpServletRequest request, String url) {
        // Stores the generated URL as the response for the IdP entry and saves the context.
        if (context != null) {
            LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
            loggedInAppRequest.setRequest(null);
            loggedInAppRequest.setResponse(url);
            // The entry is keyed by the IdP's uuid and has no request.
            context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(), new LoggedInApps(
                    context.getExternalIdpConfiguration().getUuid(),
                    loggedInAppRequest, "SAML_IDP"));
            IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
        }
    }


	public Map<String, String[]> updateRelayStateInJwtResponse(Map<String, String[]> responseAttributes, String[] relayState) {
		// Mutates and returns the same map; an empty relay state adds nothing.
		if (ArrayUtils.isNotEmpty(relayState)) {
			responseAttributes.put("redirect_to", relayState);
        }
		return responseAttributes;
	}

    private ExternalIdpConfiguration getAppClientCredentials(Long customerId, String appName) {
        LOGGER.debug("Custom OAuth configuration missing. Using the default configuration.");
        // Default credentials are looked up by app name.
        AppClientDefaultCredentials defaultAppCreds = appClientDefaultCredentialsDao.getOpenIdConnectClientCredentials(appName);
        return mapDefaultCredsToOAuth2IdpConfig(customerId, defaultAppCreds);
    }

    private ExternalIdpConfiguration mapDefaultCredsToOAuth2IdpConfig(Long customerId, AppClientDefaultCredentials defaultAppCreds) {
        // The resulting IdP config is of type OAUTH with the app name as identifier.
        ExternalIdpConfiguration config = new ExternalIdpConfiguration();
        config.setIdpType(IdentityProviderType.OAUTH.toString());
        config.setOauthClientId(defaultAppCreds.getClientId());
        config.setOauthClientSecret(defaultAppCreds.getClientSecret());
        config.setOauthScope(defaultAppCreds.getScope());
        config.setCustomerId(customerId);
        // The identifier is the default credential's app name.
        config.setIdentifier(defaultAppCreds.getAppName());
        return config;
    }

    @Override
    public void loginWithOAuthIdP(String identifier, HttpServletRequest request, HttpServletResponse response) {

        // Without a session context nothing happens.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        if (context != null) {
            // All IdPs of the context's customer are searched.
            List<ExternalIdpConfiguration> configuredIdPs = IdpConfigurationHandlerProvider
                    .getIdpConfigurationsForCustomer(context.getCustomerId());
            ExternalIdpConfiguration oauthIdP = null;
            // An OAUTH IdP whose identifier matches ignoring case is chosen; the last match wins.
            for (ExternalIdpConfiguration idp : configuredIdPs) {
                if (IdentityProviderType.getIdentityProvider(idp.getIdpType()) == IdentityProviderType.OAUTH
                        && StringUtils.equalsIgnoreCase(idp.getIdentifier(), identifier)) {
                    oauthIdP = idp;
                }
            }
            // With no match a config is built from default app credentials.
            if (oauthIdP == null) {
                oauthIdP = getAppClientCredentials(context.getCustomerId(), identifier);
            }
            // The context's IdP and type are replaced before the login starts.
            context.setExternalIdpConfiguration(oauthIdP);
            context.setIdentityProviderType(IdentityProviderType.OAUTH);
            authenticateWithIdP(oauthIdP, context, request, response);
        }

    }

    private OidcClientSessionToken getSessionContext(IdentityBrokerSessionContext context, String authCode) {
        // Builds the OIDC session token stored for this login.
        OidcClientSessionToken sessionToken = new OidcClientSessionToken();

        sessionToken.setCustomerId(context.getCustomerId());
        // The code is null for the implicit flow.
        sessionToken.setAuthCode(authCode);

        sessionToken.setClientId(context.getOauth2Request().getClientId());
        sessionToken.setRedirectUri(context.getOauth2Request().getRedirectUri());
        sessionToken.setNonce(context.getOauth2Request().getNonce());
        sessionToken.setExternalEndUserId(context.getLoggedInUsername());


        // A missing scope set defaults to openid.
        if (context.getOauth2Request().getScopes() != null) {
            sessionToken.setScopes(String.join(" ", context.getOauth2Request().getScopes()));
        } else {
            sessionToken.setScopes("openid");
        }
        // Issued now.
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        // Expiry is 10,000,000 ms later, i.e. 10,000 s or about 2 h 47 min.
        long expTimestamp = currentTimestamp + (10000000); // time in milliseconds
        Date expDate = new Date(expTimestamp);
        Date iatDate = new Date(currentTimestamp);
        sessionToken.setIssTimestamp(new Timestamp(iatDate.getTime()));
        sessionToken.setExpTimestamp(new Timestamp(expDate.getTime()));

        return sessionToken;
    }



    private String extractCodeFromUri(String url) throws URISyntaxException {

        // A fragment response is turned into a query by replacing every # with ?.
        url = url.contains("#") ? url.replace("#", "?") : url;
        // URI.getQuery returns the decoded query.
        URI myUri = new URI(url);
        String queryurl = myUri.getQuery();

        LOGGER.debug("extractCodeFromUri - {}", queryurl);

        // Parameters are split on & and then =; a parameter without = throws
        // ArrayIndexOutOfBoundsException.
        String[] params = queryurl.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            // Only the part before the second = is kept as the value.
            String name = param.split("=")[0];
            String value = param.split("=")[1];
            map.put(name, value);
            LOGGER.debug("extractCodeFromUri - {}:{}", name, value);
        }
        String retval = null;

        // The code wins over access_token, e.g. cb#access_token=t&state=s gives t.
        if (map.containsKey("code")) {
            retval = map.get("code");
        } else if (map.containsKey("access_token")) {
            retval = map.get("access_token");
        }
        LOGGER.debug("extractCodeFromUri - {}", retval);

        return retval;
    }


    private Map<String, String> encryptAttributes(Map<String, String[]> formAttrs, String encryptionKey) {
        // Each attribute name maps to one encrypted value.
        Iterator<String> keys = formAttrs.keySet().iterator();

        Map<String, String> encryptedFormAttrs = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is encrypted in turn and later ones replace earlier ones under the same
            // key.
            for (String value : formAttrs.get(key)) {
                encryptedFormAttrs.put(key, EncryptionUtils.encryptUsingShiro(value, encryptionKey));
            }
        }
        return encryptedFormAttrs;
    }

    private Map<String, String[]> convertMapToMultivalueMap(Map<String, String> attrs) {
        // Each single value becomes a one-element array.
        Map<String, String[]> multivalueMap = new HashMap<>();
        Iterator<String> it = attrs.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = attrs.get(key);
            // A null value becomes a one-element array holding null.
            String[] values = new String[]{value};
            LOGGER.debug(" convertMapToMultivalueMap - key:{} value:{} array-:{}", key, value, values[0]);
            multivalueMap.put(key, values);
        }
        return multivalueMap;
    }

    @Override
    public List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId) {
        LOGGER.debug("getAllIdPConfigurationsForCustomer");
        // Returns every IdP configuration of the customer.
        return IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);
    }

    @Override
    public String createHttpPostResponseForm(String requestType, String ssoUrl, String encodedResponse,
                                             String relayState) {
        // Auto-submitting HTML form that posts the encoded message and relay state; requestType
        // names the field, SAMLRequest or SAMLResponse.
        String form = "<html>" +
                "<head><script type=\"text/javascript\">" + "window.onload = function() { " +
                "document.forms['saml-request-form'].submit(); }</script></head>" +
                "<body>Please wait..." + "<form action=\"" + ssoUrl +
                "\" method=\"post\" id=\"saml-request-form\">" +
                "<input type=\"hidden\" name=\"" + requestType + "\" value=\"" + SAMLUtils.htmlEncode(encodedResponse) +
                "\" />" +
                "<input type=\"hidden\" name=\"RelayState\" value=\"" + SAMLUtils.htmlEncode(relayState) + "\" />" +
                "</form>" +
                "</body>" +
                "</html>";

        return form;
    }

    public String createHttpPostRequestForm(String ssoUrl, String encodedRequest, String relayState, Long customerId) {
        // Same form for a SAML request, plus the customer id as a hidden field.
        String form = "<html>" + "<head><script type=\"text/javascript\">" + "window.onload = function() { " +
                "document.forms['saml-request-form'].submit(); " + "}</script></head>" + "<body>Please wait..." +
                "<form action=\"" + ssoUrl + "\" method=\"post\" id=\"saml-request-form\">" +
                "<input type=\"hidden\" name=\"SAMLRequest\" value=\"" + SAMLUtils.htmlEncode(encodedRequest) + "\" />" +
                "<input type=\"hidden\" name=\"RelayState\" value=\"" + SAMLUtils.htmlEncode(relayState) + "\" />" +
                "<input type=\"hidden\" name=\"customerId\" value=\"" + SAMLUtils.htmlEncode(Long.toString(customerId)) + "\" />" +
                "</form></body></html>";
        return form;
    }

    private String createResponseQueryParamsForSignature(String httpRedirectResponse, String relayState,
                                                         Boolean isResponse) throws UnsupportedEncodingException {
        // Builds the SAMLResponse= or SAMLRequest= part with the message as given.
        StringBuffer urlForSignature = new StringBuffer();
        if (isResponse) {
            urlForSignature.append("SAMLResponse").append("=").append(httpRedirectResponse);
        } else {
            urlForSignature.append("SAMLRequest").append("=").append(httpRedirectResponse);
        }
        // RelayState is always present.
        urlForSignature.append("&").append("RelayState").append("=");
        // A blank relay state becomes an encoded slash, %2F.
        if (StringUtils.isNotBlank(relayState)) {
            urlForSignature.append(URLEncoder.encode(relayState, StandardCharsets.UTF_8));
        } else {
            urlForSignature.append(URLEncoder.encode("/", StandardCharsets.UTF_8));
        }
        return urlForSignature.toString();
    }

    @Override
    public String createRedirectURL(String url, String samlRequestOrResponse, String relayState, String sigAlgo,
                                    String signature, Boolean isResponse) throws UnsupportedEncodingException {
        // The URL is extended in place.
        StringBuilder builder = new StringBuilder(url);
        // Joins with & when the URL has a query that does not end in ? or &, with ? when it has
        // none, and with nothing otherwise; e.g. x?a=1 gives x?a=1&SAMLResponse=….
        if (StringUtils.contains(url, "?") && !StringUtils.endsWith(url, "?") && !StringUtils.endsWith(url, "&")) {
//			url contains query parameters but doesn't end with ? and &
            builder.append("&");
        } else if (!StringUtils.contains(url, "?")) {
//			doesn't contain query parameters and hence we append with ?
            builder.append("?");
        }
        // The message and relay state part follows.
        builder.append(createResponseQueryParamsForSignature(samlRequestOrResponse, relayState, isResponse));
        // SigAlg and Signature are added only for a non-blank signature; every caller in this
        // class passes null.
        if (StringUtils.isNotBlank(signature)) {
            builder.append("&").append("SigAlg").append("=")
                    .append(URLEncoder.encode(sigAlgo, StandardCharsets.UTF_8)).append("&")
                    .append("Signature").append("=").append(URLEncoder.encode(signature, StandardCharsets.UTF_8));
        }
        return builder.toString();
    }

    public void saveLoggedInUsernameAndAttributesInCtxt(IdentityBrokerSessionContext context,
                                                        HttpServletRequest request) {

        // The logged-in username is the Shiro principal.
        context.setLoggedInUsername(SecurityHelper.getPrincipal());
        try {
            // Attributes come from the user's profile.
            EndUser existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), SecurityUtils.getSubject().getPrincipal().toString(), true);
            context.setAttributes(getEndUserAttributesMap(existingUser));
        } catch (Exception e) {
            // A failed lookup leaves an empty attribute map.
            context.setAttributes(new HashMap<>());
        }
        // The context is saved after filling.
        updateRequestInSession(request, context);
    }


    @Override
    public Map<String, String[]> getEndUserAttributesMap(EndUser existingUser) {
        // Delegates to the custom attribute mapping handler.
        return enduserCustomAttributesMappingHandler.getEndUserAttributesMap(existingUser);
    }


    public void logIdentityBrokerAudit(String appName, String appType, Long customerId, String username, String status,
                                       String additionalInfo, String sessionId, Boolean isLoginAudit) {
        // Writes one application audit for login or logout.
        LOGGER.debug("logIdentityBrokerAudit for appName:{} customerId:{} username:{} ", appName, customerId, username);

        IdpApplicationsAudit audit = new IdpApplicationsAudit();

        // The user id is looked up by username and stays null when not found.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        audit.setApplicationName(appName);
        audit.setAppType(appType);
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setAdditionalInfo(additionalInfo);
        audit.setSessionId(sessionId);
        audit.setEndUserEmail(username);
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        // isLoginAudit decides whether the status is stored as login or logout status.
        if (BooleanUtils.isTrue(isLoginAudit)) {
            audit.setLoginStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        } else {
            audit.setLogoutStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        }
    }

    public void logIdentityBrokerAudit(String appName, String appType, Long customerId, EndUser endUser, String username, String status,
                                       String additionalInfo, String sessionId, Boolean isLoginAudit) {
        // Same as above but takes the end user directly.
        LOGGER.debug("logIdentityBrokerAudit for appName:{} customerId:{} username:{} ", appName, customerId, username);

        IdpApplicationsAudit audit = new IdpApplicationsAudit();
        audit.setApplicationName(appName);
        audit.setAppType(appType);
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setAdditionalInfo(additionalInfo);
        audit.setSessionId(sessionId);
        audit.setEndUserEmail(username);
        // A null user gives a null user id.
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        if (BooleanUtils.isTrue(isLoginAudit)) {
            audit.setLoginStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        } else {
            audit.setLogoutStatus(status);
            auditOperationsHandler.addIdpApplicationsAudit(audit);
        }
    }


    private IdpSessionToken getIdpSessionToken(HttpServletRequest request) {
        LOGGER.debug("getIdpSessionToken");
        // The token is kept in the session attribute idp.uuid.
        Object idpSessionTokenObj = request.getSession().getAttribute("idp.uuid");
        IdpSessionToken sessionToken;
        LOGGER.debug("getIdpSessionToken - session id: {}",request.getSession().getId());
        // A new token is created and stored when the session has none.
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
        // Handles an IdP-initiated SAML response by logging the user in locally and redirecting to
        // the relay state.
        LOGGER.debug("authorizeSAMLCallback validate saml response.");
        // A new context, so any earlier broker context is not used.
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        try {

            // The SP entity id is the application base URL.
            String spEntityId = ComponentAccessor.getApplicationProperties().getBaseUrl();
            // getSession(false) returns null without a session, so this path expects one.
            CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences)request.getSession(false).getAttribute("brandingPreferences");
            if (customerRebranding == null) {
                customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            }
            String baseUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName());
            // The IdP-initiated endpoint uses /idpinitiatedsso; otherwise the customer's SAML ACS
            // path.
            String acsUrl = baseUrl.concat(isIdPInitEndpoint ? "/idpinitiatedsso" : MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId)));
            // Test runs skip mapping.
            boolean isTestSAMLConfig = StringUtils.equals(relayState, "testSAMLConfig");
            String issuerInResponse = decodedResponse.getIssuer().getValue();
            // The IdP is looked up again from the response issuer; the externalIdpConfiguration
            // argument is used only when mapping attributes.
            ExternalIdpConfiguration externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(issuerInResponse);
            if (externalIdpConfig == null) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
            }

            context.setIdentityProviderType(IdentityProviderType.SAML);
            context.setBrokerRequestType(BrokerRequestType.SAML);
            // Relay state: the given value, else the IdP's return URL when override is on, else
            // null.
            relayState = StringUtils.isNotBlank(relayState) ? relayState : externalIdpConfig.getOverrideReturnUrl() ? externalIdpConfig.getReturnUrl() : null;
            // The SSC app supplies the key pair.
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            SAMLSettings responseAttrs = new SAMLSettings(request, response, spEntityId, acsUrl,
                    sscApp.getPublicKey(), sscApp.getPrivateKey(),
                    externalIdpConfig.getIdpEntityId(), externalIdpConfig.getSamlLoginUrl(),
                    externalIdpConfig.getSamlLogoutUrl(), externalIdpConfig.getSamlX509Certificate(),
                    relayState, externalIdpConfig.getNameIdFormat());
            LOGGER.debug("authorizeSAMLCallback SAML Response received. Verifying SAML Response.");
            // The response is checked against these settings; a failure ends in the catch and
            // handleError.
            SAMLResponse samlResponse = SAMLManager.readSAMLResponse(responseAttrs);
            // The IdP's mapping rules.
            List<IdpAttrMapping> externalIdpsAttributesList = idpAttrMappingHandler.getAttrMapping(externalIdpConfig.getId(), AttrType.EXTERNAL);
            externalIdpConfig.getSendConfiguredAttributes();
            // When rules exist only the mapped attributes are kept.
            if (!isTestSAMLConfig && !externalIdpsAttributesList.isEmpty()) {
                LOGGER.debug("samlassertion attributes for external idp- {} ", externalIdpsAttributesList);
                Map<String, String[]> attributes = samlResponse.getAttributes();
                Map<String, String[]> configuredAttrs = new HashMap<>(); // id-att and value
                // The mapping uses the passed-in IdP configuration.
                configuredAttrs = createAttributeListFromMapping(attributes, externalIdpConfiguration, externalIdpsAttributesList);
                samlResponse.setAttributes(configuredAttrs);
            }
            context.setSamlResponse(samlResponse);
            context.setExternalIdpConfiguration(externalIdpConfig);
            // SOURCE_IDP is added after mapping.
            Map<String, String[]> responseAttributes = samlResponse.getAttributes();
            responseAttributes.put("SOURCE_IDP",new String[]{externalIdpConfig.getIdentifier()});
            context.setAttributes(responseAttributes);
            context.setLoggedInUsername(samlResponse.getNameId());
            // loginUser creates the local Shiro session for the NameID.
            loginUser(context, samlResponse.getNameId(), response, request);
            LOGGER.debug("authorizeSAMLCallback SAML Response verified, User logged in: {}", samlResponse.getNameId());
            LOGGER.debug("authorizeSAMLCallback:: Registering app to Logged-In in AppSessionContext");
            // Logout registration only runs when the context has an app config.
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
            // The context is saved in the session.
            updateRequestInSession(request, context);
            // The browser goes to the relay state.
            response.sendRedirect(relayState);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            // Business, system and other errors all go to handleError.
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
            // A blank username falls back to the context's logged-in username.
            currentUsername = StringUtils.isBlank(currentUsername) ? context.getLoggedInUsername() : currentUsername;
            EndUser endUser = null;
            // The role defaults to END_USER.
            String role = Role.END_USER.getRole();
            try {
                // A missing user raises BusinessException, caught below.
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), currentUsername, true);
                // The user's stored role replaces the default when present.
                UserRoles userRoles = userRolesHandler.getUserRoleByUserId(context.getCustomerId(), endUser.getUserId());
                role = userRoles != null && userRoles.getRole()!=null ? userRoles.getRole() : role;
            } catch (BusinessException e) {
                LOGGER.warn("EndUser not found for username: {}, proceeding with END_USER role", currentUsername, e);
            }
            // The token carries customer, username, role and the identity broker flow.
            CustomToken token = new CustomToken(context.getCustomerId(), currentUsername, role, NextAuthnFlowMapper.IDENTITY_BROKER_FLOW);
            // SecurityHelper.login signs in and returns the session.
            Session session = SecurityHelper.login(token);
            Subject currentSubject = SecurityUtils.getSubject();
            // Session attributes are set only when the login succeeded.
            if (currentSubject.isAuthenticated()) {
                session.setAttribute("customerId", context.getCustomerId());
                session.setAttribute("sessionUsername", currentUsername);

                // Non end-user roles get a UserLogin object as user; end users get the string
                // END_USER.
                if(!Role.isEndUser(role)) {
                    UserLogin validUserLogin = new UserLogin();
                    validUserLogin.setCustomerId(context.getCustomerId());
                    validUserLogin.setUsername(currentUsername);
                    validUserLogin.setRole(role);
                    session.setAttribute("user", validUserLogin);
                } else {
                    session.setAttribute("user", "END_USER");
                }
                // The role is stored under two keys.
                session.setAttribute("session_role", role);
                session.setAttribute("session_role_type", role);
                // Known users with a primary email get a JWT in the session and their last login
                // time updated.
                if(endUser!=null && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    SecurityHelper.setJWTTokenInSession(session, endUser, response, request);
                    SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
                }
                return true;
            }
            // False when the subject is not authenticated after login.
            return false;
        } catch (Throwable e) {
            LOGGER.error("There was error authenticating the user.", e);
            // Any error logs the subject out and is rethrown.
            SecurityUtils.getSubject().logout();
            throw e;
        }
    }

    public void authenticateWeb3UserAndRedirect(Long customerId, String walletId, HttpServletRequest request, HttpServletResponse response) throws IOException {
        IdentityBrokerSessionContext context = null;
        // The IdP is found by the sourceidp parameter.
        ExternalIdpConfiguration web3IdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId,request.getParameter("sourceidp"));
        Map<String, String[]> attributeMap = new HashMap<>();

        // An existing context is reused with its IdP replaced.
        if (getRequestFromSession(request) != null) {
            context = getRequestFromSession(request);
            context.setExternalIdpConfiguration(web3IdpConfig);
        } else {
            IdentityProviderType idpType = IdentityProviderType.getIdentityProvider(web3IdpConfig.getIdpType());
            // A new context has no broker type.
            context = new IdentityBrokerSessionContext(null, idpType, (IdpSAMLRequest) null, null, web3IdpConfig);
        }
        // The wallet id becomes both the logged-in and requested username.
        context.setLoggedInUsername(walletId);
        context.setUsernameInRequest(walletId);
        // SAML contexts also carry it in the SAML request.
        if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
            context.getSamlRequest().setUsername(walletId);
        }
        context.setAttributes(attributeMap);
        // Registered for logout, saved, then sent to the second-factor page with an empty
        // attribute set.
        updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
        updateRequestInSession(request, context);
        verifyUserWith2Factor(request, response, context);
    }

    private void checkIfRelayStateIsValid(String relayState, String urlHost, String whitelistedDomains) {
        LOGGER.debug("Checking if relayState, urlHost and whitelistedDomains are valid : {} , {} , {}", relayState, urlHost, whitelistedDomains);
        String relayStateHost;
        try {
            // A URL whose host cannot be read raises INVALID_REDIRECT_URL.
            relayStateHost = Utility.getHostOfUrl(relayState);
        } catch (Exception e) {
            LOGGER.error("Invalid RelayState URL '{}'", relayState);
            throw new BusinessException(BusinessErrorCode.INVALID_REDIRECT_URL);
        }
        // A blank host raises INVALID_REDIRECT_URL.
        if (StringUtils.isBlank(relayStateHost)) {
            LOGGER.error("RelayState URL host is blank");
            throw new BusinessException(BusinessErrorCode.INVALID_REDIRECT_URL);
        }
        // The whitelist is empty when none is configured.
        List<String> whitelistedHosts = new ArrayList<>();
        if (StringUtils.isNotBlank(whitelistedDomains)) {
            whitelistedHosts = Arrays.stream(whitelistedDomains.split(";"))
                    .map(String::trim)
                    .filter(StringUtils::isNotBlank)
                    .map(this::extractDomainOrWildcard)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.toList());
        }
        // The relay state host must equal the request's server name ignoring case, or match a
        // whitelisted host exactly.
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
        // Whitespace around the entry is removed.
        String value = input.trim();
        try {
            // Entries without :// are returned unchanged.
            if (!value.contains("://")) {
                return value;
            }
            // URLs give their host; an unparsable entry is skipped with a warning.
            URI uri = new URI(value);
            return uri.getHost();
        } catch (Exception e) {
            LOGGER.warn("Invalid whitelisted entry '{}', skipping", input);
            return null;
        }
    }

    private boolean isHostWhitelisted(String host, List<String> whitelistedHosts) {
        // Exact, case-insensitive comparison only.
        for (String allowed : whitelistedHosts) {
            if (host.equalsIgnoreCase(allowed)) {
                return true;
            }
        }
        return false;
    }


    public void authorizeJwtCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable {

        // The token comes from jwt_token, else id_token.
        String jwtToken = request.getParameter("jwt_token");
        if (StringUtils.isBlank(jwtToken)) {
            jwtToken = request.getParameter("id_token");
            LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : jwt token read from id_token parameter");
        }

        // No token raises JWT_TOKEN_NOT_FOUND.
        if (StringUtils.isBlank(jwtToken)) {
            LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback: JWT token not found ");
            throw new BusinessException("JWT token not found.", BusinessErrorCode.JWT_TOKEN_NOT_FOUND);
        }

        HashMap<String, String> attributeMap = new HashMap<>();
        Boolean isSignatureVerified = Boolean.FALSE;
        // A missing relay state becomes an empty string.
        String relayState = StringUtils.isBlank(request.getParameter("relayState")) ? "" : request.getParameter("relayState");
        LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
        // The broker context, when present, supplies the IdP.
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        // Set to the IdP identifier and later to the user claim; the catch uses it to decide
        // whether to audit.
        String jwtIdentifier="";
        try {
            // SignedJWT.parse only parses; the signature is checked below.
            SignedJWT signedJWT = SignedJWT.parse(jwtToken);

            String payLoadContent = signedJWT.getPayload().toString();
            attributeMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(payLoadContent);
            ExternalIdpConfiguration jwtIdpConfig;
            // With a context the IdP comes from it.
            if (null != context) {
                LOGGER.debug("context not null." );
                jwtIdpConfig = context.getExternalIdpConfiguration();
                // A non-blank relay state is checked only when the context has a SAML request,
                // which then carries it.
                if (StringUtils.isNotBlank(relayState)){
                    IdpSAMLRequest samlRequest= context.getSamlRequest();
                    if(samlRequest!= null){
                        checkIfRelayStateIsValid(relayState, request.getServerName(), jwtIdpConfig.getWhitelistedDomains());
                        LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
                        samlRequest.setRelayStateURL(relayState);
                        context.setSamlRequest(samlRequest);

                    }
                }
                // A context without an IdP raises INVALID_JWT_CALLBACK_REQUEST.
                if (jwtIdpConfig == null) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST);
                }
            } else {
                // Without a context a new SAML context is built for an IdP-initiated token.
                LOGGER.debug("No request in context. Checking for Idp-Initiated Response.");
                context = new IdentityBrokerSessionContext();
                context.setBrokerRequestType(BrokerRequestType.SAML);
                // The IdP is found by customer and the iss claim.
                jwtIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuerAndCustomerId(customerId, responseJson.getString("iss"));
                if (jwtIdpConfig == null) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST);
                }
                context.setExternalIdpConfiguration(jwtIdpConfig);
                context.setIdentityProviderType(IdentityProviderType.JWT);
                // A non-blank relay state must pass the host check.
                if(StringUtils.isNotBlank(relayState)) {
                    checkIfRelayStateIsValid(relayState, request.getServerName(), jwtIdpConfig.getWhitelistedDomains());
                }
                LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
                // The relay state becomes the return URL.
                context.setReturnURL(relayState);
                // The SSC app is the SAML app.
                context.setSamlAppConfiguration(samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId));
                CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
                if (customerRebranding == null) {
                    customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
                }
                // The ACS URL is the rebranded /endusersamlresponse.
                String acsUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat("/endusersamlresponse");
                // A default SAML request is generated for this login.
                IdpSAMLRequest samlRequest= idpSamlHandler.generateDefaultSAMLRequest(customerId, null, acsUrl, customerRebranding, relayState, request);
                samlRequest.setAcsURL(acsUrl);
                context.setSamlRequest(samlRequest);
            }
            // iat and exp must be valid.
            if (!checkTimeStampValidity(responseJson)) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback: JWT token is expired or is used before time.");
                throw new BusinessException("JWT token is expired or is used before time.", BusinessErrorCode.JWT_TIMESTAMP_VERIFICATION_ERROR);
            }
            // An IdP without a stored certificate or key raises INVALID_JWT_TOKEN.
            if (!StringUtils.isNotBlank(jwtIdpConfig.getSamlX509Certificate())) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : Unable to verify JWT signature.");
                throw new BusinessException("Unable to verify JWT signature.", BusinessErrorCode.INVALID_JWT_TOKEN);
            }
            String publicCert = jwtIdpConfig.getSamlX509Certificate();
            jwtIdentifier = jwtIdpConfig.getIdentifier();
            // HS256 configs verify with the stored value as shared secret; every other algorithm
            // setting uses RSA-256 with the certificate.
            isSignatureVerified = StringUtils.equalsIgnoreCase(jwtIdpConfig.getSignatureAlgo(), "HS256") ?
                    JWTUtils.verifyHS256Signature(jwtToken, publicCert) : JWTUtils.verifyRSA256Signature(jwtToken, publicCert);

            if (!isSignatureVerified) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : JWT signature verification failed.");
                throw new BusinessException("JWT signature verification failed", BusinessErrorCode.INVALID_JWT_TOKEN);
            }

            LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : JWT token is verified ");

            // The user comes from the claim named by the IdP's user identifier setting, else SUB;
            // getString throws JSONException when neither exists.
            jwtIdentifier = responseJson.has(jwtIdpConfig.getUserIdentifier()) ? responseJson.getString(jwtIdpConfig.getUserIdentifier())
                    : responseJson.getString("SUB");

            // A blank identifier raises INVALID_JWT_TOKEN.
            if (!StringUtils.isNotBlank(jwtIdentifier)) {
                LOGGER.debug("JWT token does not contain jwtIdentifier");
                throw new BusinessException("JWT token  does not contain jwtIdentifier", BusinessErrorCode.INVALID_JWT_TOKEN);

            }

            LOGGER.debug("jwtIdentifier - {}", jwtIdentifier);
            // The identifier becomes both logged-in and requested username.
            context.setLoggedInUsername(jwtIdentifier);
            context.setUsernameInRequest(jwtIdentifier);
            // SAML contexts also carry it in the SAML request.
            if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                context.getSamlRequest().setUsername(jwtIdentifier);
            }
            // The success audit store is filled before the login audit.
            setSSOAudit(customerId, request, context, jwtIdpConfig, jwtToken, payLoadContent);

            auditOperationsHandler.addBrokerSSOLoginAudit(jwtIdentifier, context, "", "SUCCESS", true);
            // The whole payload becomes the attribute map for user creation and mapping.
            Map<String, String[]> multiValueMap = Utility.convertJsonToMap(responseJson, "", new HashMap<>());
            LOGGER.debug("User Info Map JWT FLOW - {} ", multiValueMap);
            // Just-in-time creation when the IdP allows end-user login.
            if (BooleanUtils.isTrue(jwtIdpConfig.getEndUserLogin())) {
                LOGGER.debug("auto create user enabled for jwtIdp: {} customerId: {}", jwtIdpConfig.getIdentifier(), customerId);
                userHandler.autoCreateUser(jwtIdentifier, jwtIdpConfig, new ArrayMapValueProvider(multiValueMap), SourceType.EXTERNAL_IDP);
            }
            // Mapping rules replace the payload attributes when present.
            List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(jwtIdpConfig.getId(),AttrType.EXTERNAL);
            if(!idpAttrMappingList.isEmpty()){
                multiValueMap=createAttributeListFromMapping(multiValueMap,jwtIdpConfig, idpAttrMappingList);
            }
            // SOURCE_IDP is added after mapping.
            multiValueMap.put("SOURCE_IDP", new String[]{jwtIdpConfig.getIdentifier()});
            context.setAttributes(multiValueMap);
            // Test runs marked testJwtConfig skip logout registration.
            if (!StringUtils.equals(context.getReturnURL(), "testJwtConfig")) {
                updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
            }
            // Saved, then sent to the second-factor page.
            updateRequestInSession(request, context);
            verifyUserWith2Factor(request, response, context);


        } catch (LicenseException e) {
            // Licence failures are audited and rethrown.
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", true);
            throw e;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            // Failures after the IdP was found have jwtIdentifier set, at first to the IdP
            // identifier and later to the user claim, so they are audited; earlier failures only
            // go to handleError.
            if (StringUtils.isNotBlank(jwtIdentifier)) {
                String errorMessage = Messages.getMessage("error.jwt.get.request");
                // Business messages are shown as is; JSON errors get the invalid identifier
                // message.
                if (e instanceof BusinessException) {
                    errorMessage = e.getMessage();
                } else if (e instanceof JSONException) {
                    errorMessage = Messages.getMessage("invalid.user.identifier");
                }
                setFailureSSOAudit(errorMessage, customerId, null, request, "JWT_IDP", jwtIdentifier, jwtToken);
                auditOperationsHandler.addBrokerSSOLoginAudit(jwtIdentifier, context, errorMessage, "FAILED", true);
            }
            // handleError picks the error target from the context.
            handleError(context, request, response, e);
        }
    }

    public String getJwtIdentier(HttpServletRequest request, Long customerId) {
        String jwtIdentifier = "";
        try {

            // Same token source as authorizeJwtCallback.
            String jwtToken = request.getParameter("jwt_token");
            if (StringUtils.isBlank(jwtToken)) {
                jwtToken = request.getParameter("id_token");

            }

            // The IdP comes from the context or from customer and issuer.
            IdentityBrokerSessionContext context = getRequestFromSession(request);
            SignedJWT signedJWT = SignedJWT.parse(jwtToken);

            String payLoadContent = signedJWT.getPayload().toString();
            HashMap<String, String> attributeMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(payLoadContent);
            ExternalIdpConfiguration jwtIdpConfig;


            // No signature check is done here.
            if (context != null) {
                jwtIdpConfig = context.getExternalIdpConfiguration();
            } else {

                jwtIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuerAndCustomerId(customerId, responseJson.getString("iss"));


            }
            // An unknown IdP gives an empty string.
            if (jwtIdpConfig == null) {
                return "";
            } else {
                // Same claim rule as authorizeJwtCallback.
                jwtIdentifier = responseJson.has(jwtIdpConfig.getUserIdentifier()) ? responseJson.getString(jwtIdpConfig.getUserIdentifier()) : responseJson.getString("SUB");
            }

        } catch (Exception e) {
            // Any error is logged and the empty string returned.
            LOGGER.error("Error occurred while extracting identifier from JWT");

        }

        return jwtIdentifier;

    }

    public Boolean checkTimeStampValidity(JSONObject responseJson) throws JSONException {
        // iat and exp must both be present as numbers; getLong throws JSONException otherwise.
        Long iat = responseJson.getLong("iat");
        Long exp = responseJson.getLong("exp");
        return JWTUtils.validateTimestamp(iat, exp);
    }

    public RadiusPacket verifyRadiusCreds(ExternalIdpConfiguration idpConfig, TransientUserLogin transientUserLogin) throws IOException, RadiusException {
        // The client uses the IdP's RADIUS host and secret.
        RadiusClient rc = new RadiusClient(idpConfig.getRadiusHost(), idpConfig.getRadiusSecret());
        // The request carries the username and plain password.
        AccessRequest ar = new AccessRequest(transientUserLogin.getUsername(), transientUserLogin.getPlaintextPassword());
        // PAP sends the password protected by the shared secret as RADIUS defines.
        ar.setAuthProtocol("pap");
        ar.addAttribute("NAS-Identifier", "com.example");
        ar.addAttribute("NAS-IP-Address", "192.168.0.100");
        ar.addAttribute("Service-Type", "Login-User");
        ar.addAttribute("WISPr-Redirection-URL", "https://vendor.example");
        ar.addAttribute("WISPr-Location-ID", "com.example");
        // The fixed NAS and WISPr attributes above go with every request, and the reply packet is
        // returned for the caller to inspect.
        return rc.authenticate(ar);
    }

    @Override
    public String getSPIssuer(Long customerId) {
        // The SSC app supplies the custom entity id.
        SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
        return getSPIssuer(customerId, sscApp.getSpEntityId());
    }

    public String getSPIssuer(Long customerId, String sscSpEntityId) {

        // The default issuer is the customer's base URL.
        String issuer = ComponentAccessor.getApplicationProperties().getBaseUrl(customerId);
        HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);
        // The custom SSC entity id is used only when the customer option is set and the value is
        // non-blank.
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.USE_CUSTOM_SSC_ENTITY_ID, customerOptionsMap)) {
            issuer = StringUtils.isNotBlank(sscSpEntityId) ? sscSpEntityId : issuer;
        }
        return issuer;
    }

    public void createAudit(Long customerId, String username, String applicationName, String status) {
        // Writes a login audit of type USER_STORE.
        IdpApplicationsAudit audit = new IdpApplicationsAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

        audit.setApplicationName(applicationName);
        // The app type is fixed.
        audit.setAppType("USER_STORE");
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setLoginStatus(status);
        audit.setEndUserEmail(username);
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
        auditOperationsHandler.addIdpApplicationsAudit(audit);
    }

    public void redirectTestSocialConnection(Long customerId, HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration externalIdpConfiguration) throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        LOGGER.debug("Redirecting to branded URL for test social connection flow for customerId:{} and idp: {}", customerId, externalIdpConfiguration.getIdentifier());
        // Code, client id, IdP uuid and state are posted as a form.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", request.getParameter("code")));
        params.add(new BasicNameValuePair("client_id", externalIdpConfiguration.getOauthClientId()));
        params.add(new BasicNameValuePair("externalIdpUuid", String.valueOf(externalIdpConfiguration.getUuid())));
        params.add(new BasicNameValuePair("state", request.getParameter("state")));

        // The branding supplies the target host and login page URL.
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        // The target is the customer's OAuth callback on the branded host.
        String postUrl = MessageFormat.format(OAUTH2_BROKER_CALLBACK_URL, Long.toString(customerId));
        postUrl = RebrandingUtil.getRebrandedURL(branding.getCompanyName()).concat(postUrl);

        // Form encoding header.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        try {
            // The helper returns JSON with statusCode and responseBody.
            String httpResponse = Http5Utils.sendPostKeyValuePairRequestWithStatusCode(postUrl, params, headers, CONNECT_TIMEOUT, SOCKET_TIMEOUT);
            JSONObject jsonResponse = new JSONObject(httpResponse);
            int statusCode = jsonResponse.getInt("statusCode");
            String responseBody = jsonResponse.optString("responseBody", "");

            // 200 or 204 counts as success; any other status fails.
            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                LOGGER.debug("Status: {}. Successfully sent the request to branded domain with the code.", statusCode);
            } else {
                LOGGER.debug("Status: {}. Error occurred while sending the request to branded domain with the code.", statusCode);
                LOGGER.debug("Response body: {}", responseBody);
                throw new IOException("Error sending request to branded domain: HTTP " + statusCode);
            }

            // The context is found by the state parameter as registry key.
            IdentityBrokerSessionContext context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
            updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
            request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
            request.getSession().setAttribute("brokerLoggedInUsername", context.getLoggedInUsername());
            request.getSession().setAttribute("customerID", context.getExternalIdpConfiguration().getCustomerId());
            // The context is registered for logout and pinned in this session with username and
            // customer, then the browser goes to the branded login page's /verifyidentity.
            response.sendRedirect(branding.getLoginPageUrl() + "/verifyidentity");
        } catch (Exception e) {
            // Every failure becomes an IOException carrying the message.
            LOGGER.error("Error sending request to branded domain: {}", e.getMessage());
            throw new IOException("Error sending request to branded domain: %s".formatted(e.getMessage()), e);
        }
    }


    /**
     * Changes the local password of a user, unless the customer authenticates against an IDP,
     * and enables IDP access for the user afterwards.
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean changePasswordForUser(Long customerId, Long userId, String newPassword, String userEmail) {
        // Returns false when nothing was changed.
        LOGGER.debug("Changing password for user: {} in customer: {}", userEmail, customerId);
        Boolean passwordChangedLocally = false;
        try {
            // Prepare the IDP user login object
            IdpUserLogin idpUserLogin = new IdpUserLogin();
            // The login object carries customer, user id, email and clear-text password.
            idpUserLogin.setCustomerId(customerId);
            idpUserLogin.setEndUserId(userId);
            idpUserLogin.setUsername(userEmail);
            idpUserLogin.setCleartextPassword(newPassword);

            // Only customers whose authentication handler is not an IdpAuthnHandler get a local
            // update.
            AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(customerId);
            if (!(authHandlerFactory instanceof IdpAuthnHandler)) {
                passwordChangedLocally = authHandlerFactory.updateLocalPassword(idpUserLogin);
                LOGGER.debug("Local password updated for user: {}, success: {}", userEmail, passwordChangedLocally);
            }

            // For IdP-backed customers passwordChangedLocally stays false and the method returns
            // false.
            if (!passwordChangedLocally) {
                LOGGER.warn("Password change failed for both primary store and local update for user: {}", userEmail);
                return false;
            }

            // enable IDP for the user if it is not enabled yet
            EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userEmail, false);
            // IDP access is enabled only after a successful local change and only when it is off.
            if ((endUser != null) && (!endUser.getIdpEnabled())){
                this.userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(),
                        Boolean.TRUE);
                LOGGER.debug("IDP enabled for user: {}", userEmail);
            }
            return true;
        } catch (Exception e) {
            // Any exception is logged and gives false.
            LOGGER.error("Unexpected error while changing password for user: {}",
                    userEmail, e);
            return false;
        }
    }

    private void setSSOAudit(Long customerId, HttpServletRequest request, EndUser endUser, IdentityBrokerSessionContext context, IdpSAMLRequest samlRequest, SAMLResponse samlResponse) throws JsonProcessingException {
        try {
            // The request payload for the audit.
            String samlRequestString = null;
            // IdP-initiated requests with XML use it; otherwise the request stored in loggedInIdps
            // for this IdP.
            if (samlRequest != null && samlRequest.getSamlRequestXml() != null)
                samlRequestString = samlRequest.getSamlRequestXml();
            else if (context != null && context.getExternalIdpConfiguration() != null) {
                samlRequestString = context.getLoggedInIdps().get(context.getExternalIdpConfiguration().getUuid()).getLoggedInAppsRequest().getRequest();
            }
            // The context's entry is overwritten with that request and this response, then saved.
            if (context != null) {
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setRequest(samlRequestString);
                loggedInAppRequest.setResponse(samlResponse == null ? null : samlResponse.toString());
                context.getLoggedInIdps().put(context.getExternalIdpConfiguration().getUuid(), new LoggedInApps(context.getExternalIdpConfiguration().getUuid(), loggedInAppRequest, "SAML_IDP"));

                IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
            }

            // Role comes from the stored user role for known users, END_USER otherwise; errors are
            // logged only.
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(context.getExternalIdpConfiguration().getIdentifier()).
                            appType(BrokerRequestType.SAML.name()).
                            targetDisplayName(context.getExternalIdpConfiguration().getIdpDisplayName()).
                            success(true).
                            displayMessage("Successfully logged into SAML IDP:" + context.getExternalIdpConfiguration().getIdpDisplayName()).
                            requestPayload(samlRequestString).
                            responsePayload(samlResponse == null ? null : samlResponse.toString()).
                            attributes(Utility.convertMapToJSONString(context.getAttributes())).
                            enduserIdentifier(context.getLoggedInUsername()).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : context.getLoggedInUsername()).
                            build()
            );
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void setSSOAudit(Long customerId, HttpServletRequest request, IdentityBrokerSessionContext context, OAuth2ClientRequest oauthRequest, OAuth2ClientData data, Map<String, String[]> multiValueMap) throws JsonProcessingException {
        try {

            // The user is looked up under the IdP's customer.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getExternalIdpConfiguration().getCustomerId(), context.getLoggedInUsername(), false);

            // The app identifier is the OAuth client id and the display name is the IdP identifier
            // used as app name.
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(oauthRequest.getClientId()).
                            appType("OAUTH_IDP").
                            targetDisplayName(oauthRequest.getAppName()).
                            success(true).
                            displayMessage("Successfully logged into OAUTH IDP : " + oauthRequest.getAppName()).
                            requestPayload(oauthRequest.toString()).
                            responsePayload(data == null ? null : data.toString()).
                            attributes(Utility.convertMapToJSONString(multiValueMap)).
                            enduserIdentifier(endUser != null && endUser.getUserId() != null ? endUser.getUsername() : context.getLoggedInUsername()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : context.getLoggedInUsername()).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            build()
            );


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    private void setFailureSSOAuditForOauth(String errorMessage, Long customerId, HttpServletRequest request, String appType, String req) {
        try {
            // Reads the context from the session.
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            // The actor is the logged-in username, null without one.
            String actor = context != null ? context.getLoggedInUsername() : null;
            String targetId = null;
            String targetType = appType;
            String targetName = null;

            // Target is the IdP display name, else the broker app name.
            if (context != null) {
                if (context.getExternalIdpConfiguration() != null) {
                    targetId = context.getExternalIdpConfiguration().getIdpDisplayName();
                    targetName = targetId;
                } else if (context.getBrokerApplicationName() != null) {
                    targetId = context.getBrokerApplicationName();
                    targetType = context.getBrokerRequestType().name();
                    targetName = targetId;
                }
            }

            // Without a target the pending audit is cancelled.
            if (targetId == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            // The end-user identifier is always OAUTH_SERVICE.
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(targetId).
                            appType(targetType).
                            targetDisplayName(targetName).
                            success(false).
                            errorMessage(errorMessage).
                            requestPayload(req).
                            enduserIdentifier("OAUTH_SERVICE").
                            role(Role.END_USER.getRole()).
                            actorDisplayName(actor).
                            build()
            );
            // The actor set on the store is OAUTH_SERVICE when no username is known.
            if (actor == null)
                AuditManager.getStore().setActor("OAUTH_SERVICE", "OAUTH_IDP", "OAUTH_SERVICE");
            else
                AuditManager.getStore().setActor(actor, Role.END_USER.getRole(), actor);
            // Marks the audit as a failure.
            AuditManager.getStore().setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void setFailureSSOAudit(String errorMessage, Long customerId, String appIdentifier, HttpServletRequest request, String appType, String enduserIdentifier, String req) {
        try {
            // Reads the context from the session.
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            //fetch actor
            String actor = enduserIdentifier != null ? enduserIdentifier : (context != null ? context.getLoggedInUsername() : null);

            //check target id
            String targetId = appIdentifier;
            // An explicit app identifier wins over the context.
            String targetType = appType;
            String targetName = appIdentifier;

            // Without one the IdP display name or broker app name is used.
            if (targetId == null && context != null) {
                if (context.getExternalIdpConfiguration() != null) {
                    targetId = context.getExternalIdpConfiguration().getIdpDisplayName();
                    targetType = appType;
                    targetName = targetId;
                } else if (context.getBrokerApplicationName() != null) {
                    targetId = context.getBrokerApplicationName();
                    targetType = context.getBrokerRequestType().name();
                    targetName = targetId;
                }
            }


            // The audit is cancelled when either the actor or the target is unknown.
            if (actor == null || targetId == null) {
                // we wont write the audit
                AuditManager.getStore().cancelAudit();
                return;
            }


            // Records the failed SSO audit.
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(customerId).
                            request(request).
                            appIdentifier(targetId).
                            appType(targetType).
                            targetDisplayName(targetName).
                            success(false).
                            errorMessage(errorMessage).
                            requestPayload(req).
                            enduserIdentifier(actor).
                            role(Role.END_USER.getRole()).
                            actorDisplayName(actor).
                            build()
            );

            // set error state
            AuditManager.getStore().setIsFailure(true);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    private void setAuditWithNewStore(IdentityBrokerSessionContext context, HttpServletRequest request, String eventKey, EndUser endUser, String username, IdpCustomerApplications app, String url) {
        try {
            // The message names the custom application.
            String message = "Successfully Logged into JWT application %s Successfully in Broker flow".formatted(app.getCustomApplicationName());

            // A complete audit is built because no store exists.
            Audit audit = new Audit();


            audit.setAuditEvent(MessageResolver.resolveEventTitle(eventKey), MessageResolver.resolveEventDescription(eventKey));

            // The user is loaded by username when not given.
            endUser = Optional.ofNullable(endUser).orElseGet(() -> userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), username, false));
            AuditEntity actor = null;
            // Known users are named by email and role; others by username with END_USER.
            if (endUser != null && endUser.getUserId() != null) {
                actor = new AuditEntity(endUser.getPrimaryEmail(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                actor = new AuditEntity(username, Role.END_USER.getRole(), username);
            }

            // Target is the app uuid, type JWT and custom name.
            audit.setCustomerId(context.getCustomerId());
            // setting target
            AuditEntity target = new AuditEntity(app.getUuid().toString(), BrokerRequestType.JWT.name(), app.getCustomApplicationName());

            // setting actor and target
            audit.setActor(actor);
            // The generated URL is stored in loggedInIdps before writing.
            audit.setTarget(target);

            // Saves the context with the URL.
            updateLoggedInApp(context, request, url);
            audit.setDisplayMessage(message);
            audit.setAuditStatus(AuditStatus.SUCCESS, null);


            // The SSO audit carries the correlation id and is written at once.
            SSOAudit ssoAudit = new SSOAudit(audit, context.getCustomerId(), message, BrokerRequestType.JWT.name(), true, String.valueOf(this.correlationIdHandler.getCorrelationId(request)));
            AuditManager.writeAudits(ssoAudit);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void setSSOAuditForJwt(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, HttpServletRequest request, String eventKey, EndUser endUser, String username, IdpCustomerApplications app, String url) throws JsonProcessingException {
        try {

            // The user is loaded by username when not given.
            endUser = Optional.ofNullable(endUser).orElseGet(() -> userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), username, false));


            // Stores the URL in loggedInIdps.
            updateLoggedInApp(context, request, url);

            // The event is made updatable on the existing store.
            AuditManager.getStore().setEventType(MessageResolver.resolveEventTitle(eventKey));
            AuditManager.getStore().setEventDescription(MessageResolver.resolveEventDescription(eventKey));
            AuditManager.getStore().setIsEventUpdatable(true);
            // Records the SSO audit with the URL and attributes.
            ssoAuditHandler.recordSSOAudit(
                    SSOAuditBuilder.builder().
                            customerId(app.getCustomerId()).
                            request(request).
                            appIdentifier(app.getUuid().toString()).
                            appType(BrokerRequestType.JWT.name()).
                            targetDisplayName(app.getCustomApplicationName()).
                            success(true).
                            displayMessage("Successfully Logged into JWT application ".concat(app.getCustomApplicationName()).concat(" Successfully in Broker flow")).
                            responsePayload(url).
                            attributes(Utility.convertMapToJSONString(responseAttributes)).
                            enduserIdentifier(endUser != null && endUser.getUserId() != null ? endUser.getPrimaryEmail() : username).
                            role(endUser != null && endUser.getUserId() != null ? userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole() : Role.END_USER.getRole()).
                            actorDisplayName(endUser != null && endUser.getUserId() != null ? (endUser.getFname() + " " + endUser.getLname()) : username).
                            build()
            );


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    private void setSSOAudit(Long customerId, HttpServletRequest request, IdentityBrokerSessionContext context, ExternalIdpConfiguration jwtIdpConfig, String jwtToken, String payLoadContent) {
        try {

            // The user is looked up by the logged-in username.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);
            // Known users are named with their role and full name; others get END_USER.
            if (endUser != null && endUser.getUserId() != null) {
                AuditManager.getStore().setActor(context.getLoggedInUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                AuditManager.getStore().setActor(context.getLoggedInUsername(), Role.END_USER.getRole(), context.getLoggedInUsername());
            }


            // Target is the JWT IdP.
            AuditManager.getStore().setTarget(jwtIdpConfig.getIdentifier(), BrokerRequestType.JWT.name(), jwtIdpConfig.getIdpDisplayName());
            // The token is recorded as request payload.
            AuditManager.getStore().setSSOAudit(BrokerRequestType.JWT.name() + "_IDP", true, AuditStatus.SUCCESS, "Successfully logged into JWT IDP : %s".formatted(jwtIdpConfig.getIdpDisplayName()), null, jwtToken, correlationIdHandler.getCorrelationId(request)).setCustomerId(customerId);
            // The payload is stored as attributes.
            AuditManager.getStore().setAttributes(payLoadContent);


        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Plain setters that wire collaborators; each replaces the previous instance.
     */
    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler){
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setOauth2ClientHandler(OAuth2ClientHandler oauth2ClientHandler) {
        this.oauth2ClientHandler = oauth2ClientHandler;
    }

    public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
        this.idpSamlHandler = idpSamlHandler;
    }

    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        this.authenticationAPIHandler = authenticationAPIHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIdpUserRegistrationHandler(IdpUserRegistrationHandler idpUserRegistrationHandler) {
        this.idpUserRegistrationHandler = idpUserRegistrationHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setCustomerApiConfigDao(CustomerApiConfigDao customerApiConfigDao) {
        this.customerApiConfigDao = customerApiConfigDao;
    }

    public void setExternalIdpsAttributeMappingDao(ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao) {
        this.externalIdpsAttributeMappingDao = externalIdpsAttributeMappingDao;
    }

    public void setEndUserSharedIdentityHandler(EndUserSharedIdentityHandler endUserSharedIdentityHandler) {
        this.endUserSharedIdentityHandler = endUserSharedIdentityHandler;
    }

    public void setOauthProviderHandler(OAuthProviderHandler oauthProviderHandler) {
        this.oauthProviderHandler = oauthProviderHandler;
    }

    public void setAppClientDefaultCredentialsDao(AppClientDefaultCredentialsDao appClientDefaultCredentialsDao) {
        this.appClientDefaultCredentialsDao = appClientDefaultCredentialsDao;
    }

    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setIdpWsFedHandler(IdpWsFedHandler idpWsFedHandler) {
		this.idpWsFedHandler = idpWsFedHandler;
	}

	public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
		this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

	public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
		this.appsConfigurationHandler = appsConfigurationHandler;
	}

	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(
			EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public void setJwtAppResponseAttributesDao(JwtAppResponseAttributesDao jwtAppResponseAttributesDao) {
		this.jwtAppResponseAttributesDao = jwtAppResponseAttributesDao;
	}


}
