/*
 * Exposes web endpoints under /authorize that finish or refuse an authorization and end OIDC
 * client sessions. authcode finds the authentication session context from the request's session
 * token, asks AuthorizeEndpointHandler to build a redirect URL from the request parameters, and
 * redirects the browser to it. denycode redirects to a URL the handler builds with no request
 * input. The authcode and denycode methods write straight to the servlet response and return null,
 * so the client sees the redirect and not a return value. logout deletes the OIDC client session
 * tied to a posted access token.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.AuthorizeEndpointHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/authorize")
@ResponseBody
public class AuthorizeEndpointService {

	private static final Logger LOGGER = LogManager.getLogger(AuthorizeEndpointService.class);

	@Autowired
	private AuthenticationHandler authenticationHandler;


	@Autowired
	private OidcAuthenticationHandler oidcAuthenticationHandler;

	@Autowired
	private AuthorizeEndpointHandler authorizeEndpointHandler;

	@Autowired
	private EndUserHandler endUserHandler;

	@Autowired
	private AuditOperationsHandler auditOperationsHandler;

	@GetMapping(value = "/authcode")
	@Auditing(auditType = AuditType.SSO, event = "oauth.login.attempt", isFailure = true)
	public String postAuthCodeAndState(final HttpServletRequest request, HttpServletResponse response) {
		// The token and context are resolved before the try block so that the catch block can use
		// the same context to record the failure audit.
		final AuthnSessionToken sessionToken = authorizeEndpointHandler.getOAuthSessionToken(request);
		final AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance()
				.getSessionContext(sessionToken);
		try {
			Map<String, String[]> map = request.getParameterMap();
			// The handler receives every request parameter together with the session context, and
			// the returned string is used as the redirect target.
			String result = authorizeEndpointHandler.generateToken(map, request, sessionContext);

			// The branch is chosen by a plain substring test: a result URL carrying an
			// id_token=... pair gets no-store and no-cache headers and a JSON content type, while
			// any other result, such as one carrying only a code, gets text/html.
			if (result.contains("id_token")){
				response.setHeader("Cache-Control", "no-store");
				response.setHeader("Pragma", "no-cache");
				response.setContentType("application/json");
				response.setStatus(200);
			} else {
				response.setContentType("text/html");
			}
			// The redirect URL carries the authorization code or tokens, so it is not logged
			LOGGER.debug("Redirecting to the client redirect URL.");
			// Sending the redirect commits the response, which is why the method returns null and
			// leaves nothing for the framework to write.
			response.sendRedirect(result);
			return null;
		} catch (BusinessException | SystemException | IOException e) {
			LOGGER.error("Auth code endpoint service Failed", e);
			// A failure is recorded twice: once through the handler's SSO failure audit, and once
			// as an OAUTH/FAILURE login status keyed by customer id, HTTP session id, the end
			// user's primary email and the application name.
			authorizeEndpointHandler.setFailureSSOAudit(sessionContext);
			auditOperationsHandler.logSSOAppLoginStatus(sessionContext.getAuthnInfo().getCustomerId(), request.getSession().getId(), sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), sessionContext.getApplicationName(), "OAUTH", "FAILURE", "Error while sending code");
			return null;
		}
	}

	/**
	 * Handles deny request.
	 */
	@GetMapping(value = "/denycode")
	public String denyRequest(final HttpServletRequest request, HttpServletResponse response) {
		LOGGER.debug("Denying the OpenID Connect request.");

		try {
			String result = authorizeEndpointHandler.denyRequest();
			response.sendRedirect(result);
			return null;
		} catch (BusinessException | SystemException | IOException e) {
			// A failed denial is logged only at debug level and returns null without sending any
			// redirect.
			LOGGER.debug("Auth code endpoint service Failed", e);
			return null;
		}
	}



	@PostMapping(value = "/logout")
	public ResponseEntity<String> logoutRequest(final HttpServletRequest request,
												HttpServletResponse response) {
		LOGGER.debug("Log out request received for oepnid connect application");
		// The token stays null unless the request carries an access_token parameter with at least
		// one value.
		String access_token = null;
		Map<String,String[]> map = request.getParameterMap();
		LOGGER.debug("Auth Code Generation.");
		LOGGER.debug("REQUEST MAP SIZE: {}", map.size());

		if(!map.isEmpty()) {
			LOGGER.debug("SIZE > 1");
			String[] accessTokens = map.get("access_token");
			if (accessTokens != null && accessTokens.length > 0) {
				// Only the first value is used, so access_token=a&access_token=b deletes the
				// session for "a".
				access_token = accessTokens[0];
			}
		}

		// isBlank treats null, empty and whitespace-only tokens alike, and all three produce the
		// 400 response.
		if (!StringUtils.isBlank(access_token)){
			oidcAuthenticationHandler.deleteOidcClientSessionFromAccessToken(access_token);
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("Token deleted");
		} else {
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Bad request, incorrect headers sent. Please contact administrator.");
		}
	}
}
