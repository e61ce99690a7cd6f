/*
 * Routes WEB3 logins to the broker's own web3login page, first marking the session source as WEB3
 * and saving the customer id there. handleRequest redirects to that page, testConnection returns
 * the same URL in a success response, and getRedirectUrl returns an empty string.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Web3IdpLogin implements HandleIdpLogin{

    static {
        // The "WEB3" registration takes effect only once this class is initialized.
        HandleIdpLoginFactory.register("WEB3", Web3IdpLogin.class);
    }

    private static final Logger LOGGER = LogManager.getLogger(Web3IdpLogin.class);

    /**
     * Redirect user to broker web3login page
     */
    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException, ServletException {
        LOGGER.debug("IdentityBrokerHandler handleWeb3LoginRequest");
        String redirectURL = getLocationUri(customerId, idpConfig, request);
        response.sendRedirect(redirectURL);
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        // No URL is built here, so callers of this method get an empty string for WEB3 instead of
        // a redirect target.
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID idpUuid, Long customerId, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        LOGGER.debug("IdentityBrokerHandler handleWeb3LoginRequest");
        // Without a try/catch, a failure in the lookup or in building the URL propagates to the
        // caller, whereas the SAML and social handlers return null instead.
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, idpUuid);
        return TestConnectionResponse.builder()
                .message(Messages.getMessage("msg.generate.success"))
                .url(getLocationUri(customerId, idpConfig, request))
                .status("success")
                .build();
    }

    /**
     * With context path "/otp", customerId 42 and identifier "w3" this returns
     * "/otp/web3login?customerId=42&sourceidp=w3", after setting both session attributes.
     */
    private String getLocationUri(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request) {
        request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "WEB3");
        request.getSession().setAttribute("customerId", customerId);
        return "%s/web3login?customerId=%s&sourceidp=%s".formatted(request.getContextPath(), customerId, idpConfig.getIdentifier());
    }
}
