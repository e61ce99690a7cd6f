package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Login strategy for CAS. The user is sent to the configured CAS server's /login page, with this
 * customer's broker callback URL, URL-encoded, as the service parameter.
 */
public class CASIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(CASIdpLogin.class.getName());

    static {
        // The "CAS" key is added to the factory only when this class is initialized. Until then,
        // lookups for "CAS" fall back to the default type.
        HandleIdpLoginFactory.register("CAS", CASIdpLogin.class);
    }

    /**
     * Read once when the class loads. The value is used as a MessageFormat pattern, and its {0}
     * receives the customer id.
     */
    private static final String CAS_BROKER_CALLBACK_URL = PropertiesRegistry
            .getProperty("external.identity.cas.callback");

    /**
     * This method is responsible for handling the request of CAS Idp Login
     * 
     * <p>
     * Redirects the user to the CAS login URL, passing the encoded broker callback URL
     * of the customer as the service parameter.
     * 
     * @param customerId The unique identifier of the customer.
     * @param idpConfig The &lt;ExternalIdpConfiguration&gt; containing Idp configs.
     * @param request The &lt;HttpServletRequest&gt; HttpServletRequest object.
     * @param response The &lt;HttpServletResponse&gt; HttpServletResponse object.
     * @param context The context of the identity broker session &lt;IdentityBrokerSessionContext&gt;.
     * @throws IOException if there is an input or output error during the request handling.
     */
    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
                              HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("handleCASIdPLogin Creating CAS request for " + idpConfig.getIdentifier());
        String redirectUrlEncoded = createRedirectUrl(customerId, request);
        // redirectUrlEncoded is already URL-encoded, so the whole callback URL travels as one
        // value of the service parameter.
        response.sendRedirect(idpConfig.getCasLoginUrl() + "/login?service=" + redirectUrlEncoded);
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        // CAS redirects directly in handleRequest, so this method always returns an empty string.
        return "";
    }

    /**
     * This method is responsible for testing a connection for CAS protocol.
     * 
     * @param idpMappingId IDP mapping configuration ID for individual IDP.
     * @param customerId The unique identifier of the customer.
     * @param httpServletRequest The servlet request.
     * @param httpServletResponse The servlet response.
     * @return The &lt;TestConnectionResponse&gt; result of the test.
     */
    @Override
    public TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws UnsupportedEncodingException {
        LOGGER.debug("Starting CAS Testing");

        String TEST_VAR = "test";
        ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, idpMappingId);
        IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfiguration);

        String newTxId = TransactionalUUID.getUUIDAsString();
        context.setSessionId(newTxId);
        // The session attribute and the registry entry on line 90 share the same transaction id as
        // their key.
        httpServletRequest.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
        // The session is marked with CAS_TEST = "test" alongside the transaction id.
        httpServletRequest.getSession().setAttribute("CAS_TEST", TEST_VAR);

        IdentityBrokerRegistry.addSessionContext(newTxId, context);

        // Process for redirectUrl
        String redirectUrlEncoded = createRedirectUrl(customerId, httpServletRequest);
        // No redirect is sent here. The CAS login URL is returned in the response for the caller
        // to open.
        return TestConnectionResponse.builder()
                .message(Messages.getMessage("msg.generate.success"))
                .url(idpConfiguration.getCasLoginUrl() + "/login?service=" + redirectUrlEncoded)
                .status("success")
                .build();
    }

    /**
     * Builds the callback as the rebranded base URL for the company found in the request URL, plus
     * the callback path, then URL-encodes the result. This stores the branding in the session on
     * every call.
     */
    private String createRedirectUrl(Long customerId, HttpServletRequest request) throws UnsupportedEncodingException{
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());

        // The id is passed as a string so MessageFormat does not apply number grouping. For
        // example, 1234 stays "1234" rather than becoming "1,234".
        String CASBrokerCallbackURL = MessageFormat.format(CAS_BROKER_CALLBACK_URL, Long.toString(customerId));
        String redirectUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(CASBrokerCallbackURL);
        // UTF-8 encoding turns ':' into %3A, '/' into %2F and '?' into %3F, so the callback cannot
        // split the outer query string.
        String redirectUrlEncoded = URLEncoder.encode(redirectUrl, "UTF-8").trim();
        request.getSession().setAttribute("brandingPreferences", customerRebranding);
        return redirectUrlEncoded;
    }

}
