/*
 * Sends RADIUS logins to the local /idplogin page after setting the session's IDENTITY_SOURCE_TYPE
 * to RADIUS; no RADIUS server is contacted here. testConnection returns a success response
 * carrying that same URL, so calling it also writes the session attribute.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RadiusIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(RadiusIdpLogin.class.getName());

    static {
        // Runs once when the class is initialized and registers this class with
        // HandleIdpLoginFactory under the key RADIUS.
        HandleIdpLoginFactory.register("RADIUS", RadiusIdpLogin.class);
    }

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleRadiusIdPLogin");
        response.sendRedirect(getLocationUri(request));
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        // Returns an empty string; only handleRequest and testConnection use getLocationUri.
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest request, HttpServletResponse response) {
        LOGGER.debug("Radius testConnection");
        return TestConnectionResponse.builder()
                .message(Messages.getMessage("msg.generate.success"))
                .url(getLocationUri(request))
                .status("success")
                .build();
    }

    /**
     * getSession() creates a session if none exists. The result is the context path plus
     * /idplogin, so a context path of /app yields /app/idplogin.
     */
    private String getLocationUri(HttpServletRequest request) {
         request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "RADIUS");
         return request.getContextPath() + "/idplogin";
    }
}
