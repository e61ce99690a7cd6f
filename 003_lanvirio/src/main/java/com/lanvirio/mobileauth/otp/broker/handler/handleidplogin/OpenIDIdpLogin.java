/*
 * Starts an OpenID 2.0 login by building an authentication request with the injected
 * OpenID20Client. It then forwards to openid-post-request.jsp, which receives the request's
 * parameter map and endpoint as request attributes. getRedirectUrl returns an empty string, and
 * testConnection returns null.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.OpenID20Client;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openid4java.message.AuthRequest;

public class OpenIDIdpLogin extends DefaultIdpLogin implements HandleIdpLogin {

	/**
	 * Set through the Lombok setter. If it is unset, handleRequest fails inside its try block, and
	 * the failure surfaces as a SystemException.
	 */
	@Setter
	@Getter
	private OpenID20Client openID20Client;

	private static final String OPENID_ATTRIBUTES_PARAM = "broker.openid.attributes";
	private static final String OPENID_ENDPOINT_PARAM = "broker.openid.endpoint";

	private static final Logger LOGGER = LogManager.getLogger(OpenIDIdpLogin.class.getName());

	static {
		// Runs once when the class is initialized and registers this class with
		// HandleIdpLoginFactory under the key OPENID.
		HandleIdpLoginFactory.register("OPENID", OpenIDIdpLogin.class);
	}

	@Override
	public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws ServletException, IOException {
		try{
			LOGGER.debug("handleOpenIDIdPLogin Creating OpenID request for " + idpConfig.getIdentifier());
			AuthRequest authRequest = openID20Client.createOpenID20AuthRequest(request, response, context);
			updateRequestInSession(request, context);
			Map attrs = authRequest.getParameterMap();
			request.setAttribute(OPENID_ATTRIBUTES_PARAM, attrs);
			// getDestinationUrl(false) gives the endpoint without the parameters appended as a
			// query string; they travel separately in the attribute map.
			request.setAttribute(OPENID_ENDPOINT_PARAM, authRequest.getDestinationUrl(false));
			request.getRequestDispatcher("/openid-post-request.jsp").forward(request, response);
			return;
		} catch(Exception e){
			// Any failure, including one from the JSP forward, is logged and rethrown as a
			// SystemException with INVALID_OPENID_CLIENT_REQUEST; the caught exception is not
			// passed to it.
			LOGGER.error("An error occurred while generating the OpenID 2.0 Request.", e);
			throw new SystemException("An error occurred while generating the OpenID 2.0 Request.", SystemErrorCode.INVALID_OPENID_CLIENT_REQUEST);
		}
	}

	@Override
	public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
		return "";
	}

    @Override
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        return null;
    }
}
