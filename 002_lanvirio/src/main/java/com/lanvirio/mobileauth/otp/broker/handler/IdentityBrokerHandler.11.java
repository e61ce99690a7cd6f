package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.jwt.SignedJWT;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusException;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());
    private final String OAUTH2_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.oauth.callback");

    /**
     * Both timeouts are in milliseconds.
     */
    private static final Integer CONNECT_TIMEOUT = 10000; // 10 seconds
    private static final Integer SOCKET_TIMEOUT = 30000;  // 30 seconds

    protected IdpSAMLHandler idpSamlHandler;

    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    protected EndUserHandler userHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private AuditOperationsHandler auditOperationsHandler;
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;


    /**
     * Completes JWT SSO. The token comes from jwt_token, or from id_token when that is blank. A
     * session context means a request this server started; without one the JWT is treated as
     * IdP-initiated, its config is looked up by the "iss" claim and a default SAML request is
     * built. A LicenseException is audited and rethrown; every other failure goes to handleError
     * and is not rethrown.
     */
    public void authorizeJwtCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable {

        String jwtToken = request.getParameter("jwt_token");
        if (StringUtils.isBlank(jwtToken)) {
            jwtToken = request.getParameter("id_token");
            LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : jwt token read from id_token parameter");
        }

        if (StringUtils.isBlank(jwtToken)) {
            LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback: JWT token not found ");
            throw new BusinessException("JWT token not found.", BusinessErrorCode.JWT_TOKEN_NOT_FOUND);
        }

        HashMap<String, String> attributeMap = new HashMap<>();
        Boolean isSignatureVerified = Boolean.FALSE;
        // A blank relay state is normalised to "", so the return URL set below is never null.
        String relayState = StringUtils.isBlank(request.getParameter("relayState")) ? "" : request.getParameter("relayState");
        LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
        IdentityBrokerSessionContext context = getRequestFromSession(request);
        // Failure audits in the catch block are written only once this is non-blank. From the
        // signature step it holds the IdP's identifier, and after verification the user's claim
        // value, so signature failures are audited under the IdP identifier.
        String jwtIdentifier="";
        try {
            SignedJWT signedJWT = SignedJWT.parse(jwtToken);

            String payLoadContent = signedJWT.getPayload().toString();
            attributeMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(payLoadContent);
            ExternalIdpConfiguration jwtIdpConfig;
            if (null != context) {
                LOGGER.debug("context not null." );
                jwtIdpConfig = context.getExternalIdpConfiguration();
                if (StringUtils.isNotBlank(relayState)){
                    IdpSAMLRequest samlRequest= context.getSamlRequest();
                    if(samlRequest!= null){
                        // The relay state must match the server name or a whitelisted domain
                        // before it becomes the SAML relay state URL.
                        checkIfRelayStateIsValid(relayState, request.getServerName(), jwtIdpConfig.getWhitelistedDomains());
                        LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
                        samlRequest.setRelayStateURL(relayState);
                        context.setSamlRequest(samlRequest);

                    }
                }
                if (jwtIdpConfig == null) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST);
                }
            } else {
                LOGGER.debug("No request in context. Checking for Idp-Initiated Response.");
                // A new context is typed SAML so that the username step below also sets the
                // username on the generated SAML request.
                context = new IdentityBrokerSessionContext();
                context.setBrokerRequestType(BrokerRequestType.SAML);
                jwtIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuerAndCustomerId(customerId, responseJson.getString("iss"));
                if (jwtIdpConfig == null) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST.getDescription()), BusinessErrorCode.INVALID_JWT_CALLBACK_REQUEST);
                }
                context.setExternalIdpConfiguration(jwtIdpConfig);
                context.setIdentityProviderType(IdentityProviderType.JWT);
                if(StringUtils.isNotBlank(relayState)) {
                    checkIfRelayStateIsValid(relayState, request.getServerName(), jwtIdpConfig.getWhitelistedDomains());
                }
                LOGGER.debug("IdentityBrokerHandler in authorizeJwtCallback : relayState : {}", relayState);
                context.setReturnURL(relayState);
                context.setSamlAppConfiguration(samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId));
                // Branding already cached in the session wins. The database lookup runs only when
                // the session has none.
                CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
                if (customerRebranding == null) {
                    customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
                }
                String acsUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat("/endusersamlresponse");
                IdpSAMLRequest samlRequest= idpSamlHandler.generateDefaultSAMLRequest(customerId, null, acsUrl, customerRebranding, relayState, request);
                samlRequest.setAcsURL(acsUrl);
                context.setSamlRequest(samlRequest);
            }
            if (!checkTimeStampValidity(responseJson)) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback: JWT token is expired or is used before time.");
                throw new BusinessException("JWT token is expired or is used before time.", BusinessErrorCode.JWT_TIMESTAMP_VERIFICATION_ERROR);
            }
            if (!StringUtils.isNotBlank(jwtIdpConfig.getSamlX509Certificate())) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : Unable to verify JWT signature.");
                throw new BusinessException("Unable to verify JWT signature.", BusinessErrorCode.INVALID_JWT_TOKEN);
            }
            String publicCert = jwtIdpConfig.getSamlX509Certificate();
            jwtIdentifier = jwtIdpConfig.getIdentifier();
            // For "HS256" (any case) the stored certificate field is used as the HMAC key. Any
            // other value, including null, goes to RSA verification with it as a public
            // certificate.
            isSignatureVerified = StringUtils.equalsIgnoreCase(jwtIdpConfig.getSignatureAlgo(), "HS256") ?
                    JWTUtils.verifyHS256Signature(jwtToken, publicCert) : JWTUtils.verifyRSA256Signature(jwtToken, publicCert);

            if (!isSignatureVerified) {
                LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : JWT signature verification failed.");
                throw new BusinessException("JWT signature verification failed", BusinessErrorCode.INVALID_JWT_TOKEN);
            }

            LOGGER.debug("IdentityBrokerHandler authorizeJwtCallback : JWT token is verified ");

            // The claim named by the config's user identifier is used when present, otherwise the
            // "SUB" key. getString throws JSONException when that key is absent, and the catch
            // block turns it into the "invalid.user.identifier" message.
            jwtIdentifier = responseJson.has(jwtIdpConfig.getUserIdentifier()) ? responseJson.getString(jwtIdpConfig.getUserIdentifier())
                    : responseJson.getString("SUB");

            if (!StringUtils.isNotBlank(jwtIdentifier)) {
                LOGGER.debug("JWT token does not contain jwtIdentifier");
                throw new BusinessException("JWT token  does not contain jwtIdentifier", BusinessErrorCode.INVALID_JWT_TOKEN);

            }

            LOGGER.debug("jwtIdentifier - {}", jwtIdentifier);
            context.setLoggedInUsername(jwtIdentifier);
            context.setUsernameInRequest(jwtIdentifier);
            if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                context.getSamlRequest().setUsername(jwtIdentifier);
            }
            // Success audits are written before auto-creation and attribute mapping. A later
            // failure therefore also adds a FAILED audit for the same user.
            setSSOAudit(customerId, request, context, jwtIdpConfig, jwtToken, payLoadContent);

            auditOperationsHandler.addBrokerSSOLoginAudit(jwtIdentifier, context, "", "SUCCESS", true);
            Map<String, String[]> multiValueMap = Utility.convertJsonToMap(responseJson, "", new HashMap<>());
            LOGGER.debug("User Info Map JWT FLOW - {} ", multiValueMap);
            if (BooleanUtils.isTrue(jwtIdpConfig.getEndUserLogin())) {
                LOGGER.debug("auto create user enabled for jwtIdp: {} customerId: {}", jwtIdpConfig.getIdentifier(), customerId);
                userHandler.autoCreateUser(jwtIdentifier, jwtIdpConfig, new ArrayMapValueProvider(multiValueMap), SourceType.EXTERNAL_IDP);
            }
            List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(jwtIdpConfig.getId(),AttrType.EXTERNAL);
            // With no EXTERNAL mappings for this IdP, the flattened raw claims pass through
            // unchanged.
            if(!idpAttrMappingList.isEmpty()){
                multiValueMap=createAttributeListFromMapping(multiValueMap,jwtIdpConfig, idpAttrMappingList);
            }
            // Added after mapping, because a mapping result replaces the whole map. SOURCE_IDP is
            // therefore always present.
            multiValueMap.put("SOURCE_IDP", new String[]{jwtIdpConfig.getIdentifier()});
            context.setAttributes(multiValueMap);
            // A return URL of "testJwtConfig" marks a configuration test, and such runs do not
            // touch the logout manager.
            if (!StringUtils.equals(context.getReturnURL(), "testJwtConfig")) {
                updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
            }
            updateRequestInSession(request, context);
            verifyUserWith2Factor(request, response, context);


        } catch (LicenseException e) {
            auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED", true);
            throw e;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            if (StringUtils.isNotBlank(jwtIdentifier)) {
                String errorMessage = Messages.getMessage("error.jwt.get.request");
                if (e instanceof BusinessException) {
                    errorMessage = e.getMessage();
                } else if (e instanceof JSONException) {
                    errorMessage = Messages.getMessage("invalid.user.identifier");
                }
                setFailureSSOAudit(errorMessage, customerId, null, request, "JWT_IDP", jwtIdentifier, jwtToken);
                auditOperationsHandler.addBrokerSSOLoginAudit(jwtIdentifier, context, errorMessage, "FAILED", true);
            }
            // handleError decides the response for all non-license failures.
            handleError(context, request, response, e);
        }
    }

    /**
     * This is a best-effort lookup. It returns "" when no IdP config is found, and also on any
     * exception such as a missing token, an unparsable JWT or a missing claim. It reads the
     * payload without checking the signature or timestamps.
     */
    public String getJwtIdentier(HttpServletRequest request, Long customerId) {
        String jwtIdentifier = "";
        try {

            String jwtToken = request.getParameter("jwt_token");
            if (StringUtils.isBlank(jwtToken)) {
                jwtToken = request.getParameter("id_token");

            }

            IdentityBrokerSessionContext context = getRequestFromSession(request);
            SignedJWT signedJWT = SignedJWT.parse(jwtToken);

            String payLoadContent = signedJWT.getPayload().toString();
            HashMap<String, String> attributeMap = new HashMap<>();
            JSONObject responseJson = new JSONObject(payLoadContent);
            ExternalIdpConfiguration jwtIdpConfig;


            if (context != null) {
                jwtIdpConfig = context.getExternalIdpConfiguration();
            } else {

                jwtIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuerAndCustomerId(customerId, responseJson.getString("iss"));


            }
            if (jwtIdpConfig == null) {
                return "";
            } else {
                jwtIdentifier = responseJson.has(jwtIdpConfig.getUserIdentifier()) ? responseJson.getString(jwtIdpConfig.getUserIdentifier()) : responseJson.getString("SUB");
            }

        } catch (Exception e) {
            LOGGER.error("Error occurred while extracting identifier from JWT");

        }

        return jwtIdentifier;

    }

    /**
     * Both iat and exp must be present; getLong throws JSONException for a missing or non-numeric
     * claim.
     */
    public Boolean checkTimeStampValidity(JSONObject responseJson) throws JSONException {
        Long iat = responseJson.getLong("iat");
        Long exp = responseJson.getLong("exp");
        return JWTUtils.validateTimestamp(iat, exp);
    }

    /**
     * Sends a PAP Access-Request with fixed NAS attributes. The returned packet's type carries
     * accept or reject; only network or protocol problems throw.
     */
    public RadiusPacket verifyRadiusCreds(ExternalIdpConfiguration idpConfig, TransientUserLogin transientUserLogin) throws IOException, RadiusException {
        RadiusClient rc = new RadiusClient(idpConfig.getRadiusHost(), idpConfig.getRadiusSecret());
        AccessRequest ar = new AccessRequest(transientUserLogin.getUsername(), transientUserLogin.getPlaintextPassword());
        ar.setAuthProtocol("pap");
        ar.addAttribute("NAS-Identifier", "com.example");
        ar.addAttribute("NAS-IP-Address", "192.168.0.100");
        ar.addAttribute("Service-Type", "Login-User");
        ar.addAttribute("WISPr-Redirection-URL", "https://vendor.example");
        ar.addAttribute("WISPr-Location-ID", "com.example");
        return rc.authenticate(ar);
    }

    @Override
    public String getSPIssuer(Long customerId) {
        SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
        return getSPIssuer(customerId, sscApp.getSpEntityId());
    }

    /**
     * The issuer defaults to the customer's base URL. The SSC entity id replaces it only when
     * USE_CUSTOM_SSC_ENTITY_ID is set and the id is non-blank.
     */
    public String getSPIssuer(Long customerId, String sscSpEntityId) {

        String issuer = ComponentAccessor.getApplicationProperties().getBaseUrl(customerId);
        HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.USE_CUSTOM_SSC_ENTITY_ID, customerOptionsMap)) {
            issuer = StringUtils.isNotBlank(sscSpEntityId) ? sscSpEntityId : issuer;
        }
        return issuer;
    }

    public void createAudit(Long customerId, String username, String applicationName, String status) {
        IdpApplicationsAudit audit = new IdpApplicationsAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

        audit.setApplicationName(applicationName);
        audit.setAppType("USER_STORE");
        audit.setCustomerId(customerId);
        audit.setIsSharedAccount(false);
        audit.setLoginStatus(status);
        audit.setEndUserEmail(username);
        // An unknown username still produces an audit, with a null user id. The username is stored
        // in the email field whatever form it takes.
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
        auditOperationsHandler.addIdpApplicationsAudit(audit);
    }

    /**
     * Test social login: the OAuth code and state are POSTed server-side to the branded domain's
     * callback. On success, session attributes are restored from the registry context and the
     * browser is redirected to the branded verify page. Every failure surfaces as an IOException.
     */
    public void redirectTestSocialConnection(Long customerId, HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration externalIdpConfiguration) throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        LOGGER.debug("Redirecting to branded URL for test social connection flow for customerId:{} and idp: {}", customerId, externalIdpConfiguration.getIdentifier());
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", request.getParameter("code")));
        params.add(new BasicNameValuePair("client_id", externalIdpConfiguration.getOauthClientId()));
        params.add(new BasicNameValuePair("externalIdpUuid", String.valueOf(externalIdpConfiguration.getUuid())));
        params.add(new BasicNameValuePair("state", request.getParameter("state")));

        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        // The pattern's {0} is the customer id. Long.toString keeps MessageFormat from grouping
        // digits, so 12345 stays "12345" rather than "12,345".
        String postUrl = MessageFormat.format(OAUTH2_BROKER_CALLBACK_URL, Long.toString(customerId));
        postUrl = RebrandingUtil.getRebrandedURL(branding.getCompanyName()).concat(postUrl);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        try {
            // The result is a JSON wrapper with statusCode and responseBody. Its parsing below
            // relies on that instead of an exception for HTTP errors.
            String httpResponse = Http5Utils.sendPostKeyValuePairRequestWithStatusCode(postUrl, params, headers, CONNECT_TIMEOUT, SOCKET_TIMEOUT);
            JSONObject jsonResponse = new JSONObject(httpResponse);
            int statusCode = jsonResponse.getInt("statusCode");
            String responseBody = jsonResponse.optString("responseBody", "");

            // Only 200 and 204 count as success; a redirect such as 302 is treated as an error.
            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                LOGGER.debug("Status: {}. Successfully sent the request to branded domain with the code.", statusCode);
            } else {
                LOGGER.debug("Status: {}. Error occurred while sending the request to branded domain with the code.", statusCode);
                LOGGER.debug("Response body: {}", responseBody);
                throw new IOException("Error sending request to branded domain: HTTP " + statusCode);
            }

            // The OAuth state parameter is the key into the broker registry.
            IdentityBrokerSessionContext context = IdentityBrokerRegistry.getSessionContext(request.getParameter("state"));
            updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
            request.getSession().setAttribute("IDENTITY_SERVICE_ID", context.getSessionId());
            request.getSession().setAttribute("brokerLoggedInUsername", context.getLoggedInUsername());
            request.getSession().setAttribute("customerID", context.getExternalIdpConfiguration().getCustomerId());
            response.sendRedirect(branding.getLoginPageUrl() + "/verifyidentity");
        } catch (Exception e) {
            LOGGER.error("Error sending request to branded domain: {}", e.getMessage());
            // The wrapper keeps the original message and cause.
            throw new IOException("Error sending request to branded domain: %s".formatted(e.getMessage()), e);
        }
    }
}
