/*
 * Builds a SAML authentication request for a customer's external identity provider, and can also
 * run a test login against a stored configuration. handleRequest passes the request to SAMLManager
 * to generate, while getRedirectUrl returns the redirect URL instead. Both go through
 * initializeRequestAttributes. It combines the customer's branding, the SP issuer from getSPIssuer
 * and the IdP's stored endpoints, certificate and signing choices into one SAMLSettings. Branding
 * is read from the HTTP session attribute "brandingPreferences" when present, the same key
 * SocialLogin.getLocationUri writes, and is otherwise loaded through the preferences handler.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLSettings;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@RequiredArgsConstructor
public class SAMLIDIdpLogin implements HandleIdpLogin{

    static {
        // Runs once when the class is initialized and maps the type name "SAML" to this class in
        // HandleIdpLoginFactory, so the factory has no entry for that name until this class has
        // been loaded.
        HandleIdpLoginFactory.register("SAML", SAMLIDIdpLogin.class);
    }

    /**
     * Read once at class initialization and used as a MessageFormat pattern, so a {0} in it is
     * replaced by the customer id; the result is appended to the rebranded base URL.
     */
    private static final String SAML_BROKER_ACS_URL =PropertiesRegistry.getProperty("external.identity.saml.acs");
    private static final Logger LOGGER = LogManager.getLogger(SAMLIDIdpLogin.class.getName());
    /**
     * These final fields, together with the two below, are the arguments of the Lombok-generated
     * constructor, so all four must be supplied when the handler is built.
     */
    private final CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private final SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    final IdpSAMLHandler idpSamlHandler;
    final IdentityBrokerHandler identityBrokerHandler;


    /**
     * Handles SAML-based identity provider login requests by constructing a SAML request
     * and redirecting the user to the Identity Provider's single sign-on URL.
     *
     */
    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws ServletException, IOException {
        LOGGER.debug("handleSAMLIdPLogin Creating SAML request for " + idpConfig.getIdentifier());

        // Create SAMLSettings for the AuthnRequest
        SAMLSettings requestAttributes = initializeRequestAttributes(customerId, idpConfig, request, response, context);

        // Generate the SAML AuthnRequest
        SAMLManager.generateAuthnRequest(requestAttributes, request);
    }

    /**
     * Picks the SP entity ID sent as issuer. It uses the customer's base URL by default and
     * switches to the SamlAppsConfiguration entity ID only when USE_CUSTOM_SSC_ENTITY_ID is set
     * and that ID is not blank. For example, with the option set but no configuration found, or
     * with a blank entity ID, the base URL is kept.
     */
    private String getSPIssuer(Long customerId) {
        String issuer = ComponentAccessor.getApplicationProperties().getBaseUrl(customerId);
        Map<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.USE_CUSTOM_SSC_ENTITY_ID, customerOptionsMap)){
            SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
            if (samlAppsConfiguration == null) {
                return issuer;
            }
            String sscSpEntityId = samlAppsConfiguration.getSpEntityId();
            issuer = StringUtils.isNotBlank(sscSpEntityId) ? sscSpEntityId : issuer;
        }
        return issuer;
    }

    /**
     * Test SAML configuration by generating a test SAML request
     */
    @Override
    public TestConnectionResponse testConnection(UUID idpUuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        LOGGER.info("testSAMLConfiguration endpoint");
        try {
            ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, idpUuid);
            CustomerPagesRebrandingPreferences customerRebrandingPreferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            // The test login's return target is the rebranded URL for the customer's company name
            // plus "/testsamlconfiguration".
            String Url = RebrandingUtil.getRebrandedURL(customerRebrandingPreferences.getCompanyName()) + "/testsamlconfiguration";

            IdpSessionToken sessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
            // A fresh token built from a transactional UUID is put under "idp.uuid" before the
            // request is generated, replacing any token already stored under that key.
            httpServletRequest.getSession().setAttribute("idp.uuid", sessionToken);
            // "testSAMLConfig" and Boolean.FALSE are fixed arguments for the test, and the
            // configured SAML login URL of the IdP is passed with the return URL built above.
            IdpSAMLRequest samlRequest = idpSamlHandler.generateSSCSamlRequest(customerId, "testSAMLConfig", Boolean.FALSE, Url, idpConfiguration.getSamlLoginUrl());
            String responseUrl = identityBrokerHandler.initializeSAMLContextAndRedirect(httpServletRequest, httpServletResponse, samlRequest, null, idpConfiguration, "SAMLTest", customerId);

            return TestConnectionResponse.builder()
                    .message(Messages.getMessage("msg.generate.success"))
                    .url(responseUrl)
                    .status("success")
                    .build();
        } catch (Exception e) {
            // Any failure, including a null configuration or branding record, is logged and turned
            // into a null result, so callers must handle null rather than an exception.
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        LOGGER.debug("handleSAMLIdPLogin Creating SAML request for {}", idpConfig.getIdentifier());
        SAMLSettings requestAttributes = initializeRequestAttributes(customerId, idpConfig, request, response, context);
        // Uses the same settings as handleRequest but asks SAMLManager for the redirect URL
        // string, leaving the actual redirect to the caller.
        String redirectUrl = SAMLManager.getRedirectResponse(requestAttributes, request);
        return redirectUrl;
    }

    /**
     * Builds the SAMLSettings shared by handleRequest and getRedirectUrl; the object carries the
     * servlet request and response, so it belongs to the current HTTP exchange only.
     */
    private SAMLSettings initializeRequestAttributes(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        // Try to get branding preferences from session first, fall back to the preferences handler if not available
        Object preferenceFromSession = request.getSession().getAttribute("brandingPreferences");
        CustomerPagesRebrandingPreferences customerRebranding;
        
        // The session value is cast directly, so anything stored under "brandingPreferences" must
        // be a CustomerPagesRebrandingPreferences.
        if (preferenceFromSession != null) {
            customerRebranding = (CustomerPagesRebrandingPreferences)preferenceFromSession;
        } else {
            customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        }

        String spIssuer = getSPIssuer(customerId);
        // Long.toString makes MessageFormat insert plain digits; passing the Long itself would
        // apply number formatting, turning 12345 into "12,345" in an English locale.
        String acsUrl = MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId));
        LOGGER.debug("handleSAMLIdPLogin company name from branding " + customerRebranding.getCompanyName());
        // Prefixing the rebranded base URL for the company name makes the ACS path an absolute
        // URL, which is passed as spAcsUrl.
        acsUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(acsUrl);
        SAMLSettings requestAttributes = new SAMLSettings(
                request, //request
                response, //response
                spIssuer, //spEntityId
                acsUrl, //spAcsUrl
                "", //spSingleLogoutUrl
                "", //spNameQualifier
                idpConfig.getIdpEntityId(), //idpEntityId
                idpConfig.getSamlLoginUrl(), //idpSingleSignOnUrl
                idpConfig.getSamlLogoutUrl(), //idpSingleLogoutUrl
                idpConfig.getSamlX509Certificate(), //idpX509cert
                "", //spX509cert
                idpConfig.getNameIdFormat(), //nameIdFormat
                context.getForceAuthnRequired()
        );
        LOGGER.debug("Redirecting user to SAML IdP: " + idpConfig.getSamlLoginUrl());

        // Additional settings
        requestAttributes.setRequestSigned(BooleanUtils.toBoolean(idpConfig.getSignRequest()));
        // Signature algorithm and binding come straight from the stored IdP configuration, and
        // BooleanUtils.toBoolean above turns a null sign-request flag into false.
        requestAttributes.setSignatureAlgo(idpConfig.getSignatureAlgo());
        requestAttributes.setBinding(idpConfig.getBinding());
        // The context's return URL is sent as SAML RelayState, which the IdP returns unchanged
        // with its response.
        requestAttributes.setRelayState(context.getReturnURL());
        return requestAttributes;
    }
}
