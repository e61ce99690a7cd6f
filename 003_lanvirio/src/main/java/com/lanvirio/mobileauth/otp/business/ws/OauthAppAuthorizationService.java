/*
 * Starts an app authorization flow by sending the browser to a URL that AppAuthorizationHandler
 * builds for a customer and app identifier, then takes the provider's callback and hands its code
 * and state back to the same handler to validate and save a token. The callback ends with a
 * redirect to the configured status page on both success and failure, with the outcome carried in
 * query parameters. The class keeps no per-request state of its own, so any link between the two
 * calls goes through the state value the handler checks.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.business.dto.AppAuthorizationResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@ResponseBody
@RequestMapping(value = "/app-authorize")
public class OauthAppAuthorizationService {

	/** The logger. */
	private static final Logger LOGGER = LogManager.getLogger(OauthAppAuthorizationService.class.getName());

	@Autowired
	AppAuthorizationHandler appAuthorizationHandler;

	/**
	 * Base address of the status page; the callback appends its query string to this value
	 * starting with "?".
	 */
	@Value("${app.authz.status.uri}")
	private String appAuthzStatusUri;

	/**
	 * After a successful redirect it returns null. Any failure, whether in building the URL or in
	 * sending the redirect, is caught and returned as a plain error message instead.
	 */
	@GetMapping(value = "/{customerId}/{appIdentifier}", produces = MediaType.APPLICATION_JSON_VALUE)
	public String authenticate(@PathVariable("customerId") Long customerId,
			@PathVariable("appIdentifier") String appIdentifier, HttpServletRequest request, HttpServletResponse response)
					throws Exception {
		LOGGER.debug("Scim authorization request customerId:{} appIdentifier:{}", customerId, appIdentifier);
		try {
			AppAuthorizationResponse appAuthorizationResponse = appAuthorizationHandler.buildAuthorizationUrl(customerId,
					appIdentifier);
			response.sendRedirect(appAuthorizationResponse.getAuthorizationUrl());
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return "An error occurred while app verification";
		}
		return null;
	}

	@GetMapping(value = "/callback", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<String> receiveCallback(HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			String code = request.getParameter("code");
			String state = request.getParameter("state");
			// Logs only whether a code is present, never its value.
			LOGGER.debug("Scim authorization callback request code present:{} state:{}", code != null && !code.isEmpty(), state);
			AppAuthorizationResponse appAuthorizationResponse = appAuthorizationHandler.validateStateAndSaveToken(code,
					state);
			// The status, app identifier and state all come from the handler's response, not from
			// the incoming request.
			response.sendRedirect(appAuthzStatusUri + "?status=" + appAuthorizationResponse.getStatus() + "&appName="
					+ appAuthorizationResponse.getAppIdentifier() + "&state="+ appAuthorizationResponse.getState());
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			// The handler's response isn't available here, so the redirect uses the ERROR status
			// and the literal app name "app", and leaves out state.
			response.sendRedirect(appAuthzStatusUri + "?status=" + AdminAPIStatus.ERROR + "&appName=" + "app");
		}
		return null;
	}
}
