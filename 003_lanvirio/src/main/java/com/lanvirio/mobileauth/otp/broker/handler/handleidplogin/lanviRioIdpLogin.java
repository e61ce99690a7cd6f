/*
 * Marks the session's identity source as LANVIRIO, then picks the local page based on
 * SecurityHelper.isUserAuthenticated applied to the broker session context. getRedirectUrl and
 * testConnection build nothing and return an empty string and null.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Routes logins for the "LANVIRIO" source to local pages: verification if the user is already
 * authenticated, otherwise the login page.
 */
@RequiredArgsConstructor
public class lanviRioIdpLogin implements HandleIdpLogin {

    static {
        // The "LANVIRIO" registration takes effect only once this class is initialized.
        HandleIdpLoginFactory.register("LANVIRIO", lanviRioIdpLogin.class);
    }

    final IdentityBrokerHandler identityBrokerHandler;

    private static final Logger LOGGER = LogManager.getLogger(lanviRioIdpLogin.class.getName());

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleLanviRioIdPLogin");
        request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "LANVIRIO");
        if (SecurityHelper.isUserAuthenticated(context)) {
            // Uses the customer id and IdP configuration held in the context, not the method's
            // parameters, and runs before the redirect, so the update happens even if that
            // redirect fails.
            identityBrokerHandler.updateLogoutManager(context.getCustomerId(),context, context.getExternalIdpConfiguration());
            try {
                response.sendRedirect(request.getContextPath() + "/verifyidentity");
            } catch (IOException e) {
                // An IOException from this redirect is logged and swallowed, while one from the
                // /idplogin redirect below propagates out of handleRequest.
                LOGGER.error(e.getMessage(), e);
            }
        } else {
            response.sendRedirect(request.getContextPath() + "/idplogin");
        }
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID idpUuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        // Always returns null, so callers get no test result for this source type.
        return null;
    }
}
