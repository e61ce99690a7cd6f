/*
 * Routes a login through an AWS Cognito identity source, registered with HandleIdpLoginFactory
 * under "AWS_COGNITO" when the class is initialised. When the Shiro subject is already
 * authenticated, the broker session context stored in the session is read back, its customer and
 * external IdP configuration are passed to the logout manager, and the user goes to
 * /verifyidentity; otherwise the target is /showcognitoauth. handleRequest sends that redirect
 * itself, while getRedirectUrl returns the same path with the same logout-manager update.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

@AllArgsConstructor
public class AWSCognitoIdpLogin implements HandleIdpLogin {

	private static final Logger LOGGER = LogManager.getLogger(AWSCognitoIdpLogin.class.getName());

	static {
		HandleIdpLoginFactory.register("AWS_COGNITO", AWSCognitoIdpLogin.class);
	}

	/**
	 * Supplied through the generated all-args constructor; used to read the session's broker
	 * context and to update the logout manager.
	 */
	final IdentityBrokerHandler identityBrokerHandler;

	@Override
	public void handleRequest(Long customerId, ExternalIdpConfiguration externalIdpConfiguration,
			HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context)
			throws IOException {
		LOGGER.debug("handleAWSCognitoIdPLogin AWS Cognito request for {}", externalIdpConfiguration.getIdentifier());
		// Authentication is judged from the current Shiro subject, not from the context argument.
		if (SecurityUtils.getSubject().isAuthenticated()) {
			LOGGER.debug("handleAWSCognitoIdPLogin AWS Cognito user already logged in.");
			// Uses the context stored in the session, and its customer ID, rather than the context
			// and customerId parameters.
			IdentityBrokerSessionContext identityBrokerSessionContext = identityBrokerHandler
					.getRequestFromSession(request);

			// The logout manager is updated before the redirect to /verifyidentity is sent.
			identityBrokerHandler.updateLogoutManager(identityBrokerSessionContext.getCustomerId(),
					identityBrokerSessionContext, identityBrokerSessionContext.getExternalIdpConfiguration());

			response.sendRedirect(request.getContextPath() + "/verifyidentity");
		} else
			response.sendRedirect(request.getContextPath() + "/showcognitoauth");
	}

	@Override
	public String getRedirectUrl(Long customerId, ExternalIdpConfiguration externalIdpConfiguration,
			HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {

		LOGGER.debug("handleAWSCognitoIdPLogin AWS Cognito request for {}", externalIdpConfiguration.getIdentifier());
		String redirectUrl;
		// Same check and logout-manager side effect as handleRequest, so calling both for one
		// request updates the logout manager twice.
		if (SecurityUtils.getSubject().isAuthenticated()) {
			LOGGER.info("handleAWSCognitoIdPLogin AWS Cognito user already logged in.");
			IdentityBrokerSessionContext identityBrokerSessionContext = identityBrokerHandler
					.getRequestFromSession(request);

			identityBrokerHandler.updateLogoutManager(identityBrokerSessionContext.getCustomerId(),
					identityBrokerSessionContext, identityBrokerSessionContext.getExternalIdpConfiguration());

			redirectUrl = request.getContextPath() + "/verifyidentity";
		} else
			redirectUrl = request.getContextPath() + "/showcognitoauth";

		return redirectUrl;
	}

	@Override
	public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		return null;
	}
}
