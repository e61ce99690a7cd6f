/*
 * Chooses where the browser goes for a JWT login. If the session context already shows an
 * authenticated user, the target is /verifyidentity, reached after the logout manager is updated;
 * otherwise it is the IdP's OAuth authorize endpoint. handleRequest and getRedirectUrl share
 * getLocationUri: the first redirects to the URL and the second returns it. testConnection loads
 * the configuration by mapping id and lets IdentityBrokerHandler.initializeJWTContextAndRedirect
 * produce the test URL. The class registers under "JWT" when initialized.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@RequiredArgsConstructor
public class JwtIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(JwtIdpLogin.class.getName());

    static {
        HandleIdpLoginFactory.register("JWT", JwtIdpLogin.class);
    }

    final IdentityBrokerHandler identityBrokerHandler;

    /**
     * Handles the initial authentication request for JWT Idp Login
     */
    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
            HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleJWTIdPLogin");
        // Makes the same URL choice as getRedirectUrl, but here the result is sent to the browser
        // as a redirect.
        String locationUri = getLocationUri(idpConfig, request, response, context);
        response.sendRedirect(locationUri);
    }

    /**
     * Returns the URL the user has to be sent to for the JWT login.
     */
    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        LOGGER.debug("JWTIdpLogin getredirectUrl");
        String locationUri = getLocationUri(idpConfig, request, response, context);
        return locationUri;
    }

    /**
     * Testing the connection for JWT Idp
     */
    @Override
    public TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
        LOGGER.info("testJwtConfiguration endpoint");
        // These defaults describe a failed test: an empty message and url and the "error" status.
        // They change only when every step in the try block completes.
        String message = "";
        String url = "";
        String status = "error";

        try {
            // The configuration lookup sits inside the try block, so a lookup failure becomes an
            // error response rather than a thrown exception.
            ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId,
                    idpMappingId);

            // The status becomes "success" only after this call returns. The URL it returns is
            // passed back in the response.
            url = identityBrokerHandler.initializeJWTContextAndRedirect(httpServletRequest, httpServletResponse, idpConfiguration);
            message = Messages.getMessage("msg.generate.success");
            status = "success";

        } catch (SystemException e) {
            // SystemException and IllegalArgumentException are caught before the general Exception
            // so that each gets its own log text. The client sees fixed messages, never the
            // exception detail.
            LOGGER.error("SystemException while fetching IDP configuration: {}", e.getMessage(), e);
            message = "Failed to fetch IDP configuration due to a system error.";
        } catch (IllegalArgumentException e) {
            LOGGER.error("IllegalArgumentException in input data: {}", e.getMessage(), e);
            message = "An unexpected error occurred.";
        } catch (Exception e) {
            LOGGER.error("Unexpected exception during testConnection: {}", e.getMessage(), e);
            message = "An unexpected error occurred.";
        }

        return TestConnectionResponse.builder().message(message).url(url).status(status).build();
    }

    private String getLocationUri(ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        // An authenticated user skips the IdP, except when the context's return URL equals
        // testJwtConfig ignoring case. In that case the authorize endpoint is used even for an
        // authenticated user.
        if (SecurityHelper.isUserAuthenticated(context) && !StringUtils.equalsIgnoreCase("testJwtConfig", context.getReturnURL())) {
            // The logout manager is updated with the context's own customer id and IdP
            // configuration, not with the idpConfig argument.
            IdentityBrokerHandlerProvider.updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
            return request.getContextPath() + "/verifyidentity";
        }
        // The authorize endpoint is returned as stored, with no query parameters added here.
        return idpConfig.getOauthAuthorizeEndpoint();
    }
}
