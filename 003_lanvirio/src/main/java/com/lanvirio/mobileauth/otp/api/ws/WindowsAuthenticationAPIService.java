/*
 * Serves the Windows MFA endpoints that validate challenges, validate and save authenticator
 * secrets, report auth and registration status, register authenticator types and add grid
 * patterns, each delegating its work to WindowsAuthenticationAPIHandler. Each endpoint requires
 * the request URI to contain /api/windows/ and otherwise answers 403 in plain text. Registration
 * also requires a username and customer key in the body and a matching customer-Key header. Before
 * delegating, every endpoint except auth-status passes the username through
 * resolveUsernameWithAlias, which can swap an alias for a stored username. Results are serialized
 * to JSON by one shared ObjectMapper with an explicit byte length, and failures become a 500 JSON
 * ErrorResponse.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterMobileRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.handlers.WindowsAuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternApiResponseForRegistration;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/windows")
@ResponseBody
public class WindowsAuthenticationAPIService {

	private static final Logger LOGGER = LogManager.getLogger(WindowsAuthenticationAPIService.class.getName());

	@Autowired
	private WindowsAuthenticationAPIHandler windowsAuthenticationAPIHandler;

	@Autowired
	private EndUserHandler endUserHandler;

	/**
	 * One mapper instance with default settings serves every request. Jackson's ObjectMapper can
	 * be shared across threads once configured, so it is not rebuilt per call.
	 */
	private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/**
	 * Validates the challenge response of the specified user for the Windows MFA flow.
	 * @param request {@link AuthnValidateRequest} model containing the user to be verified.
	 * @return ResponseEntity with the validation response.
	 */
	@PostMapping(value = "/auth/validate", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<?> validateChallenge(@RequestBody AuthnValidateRequest request,
											   HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("Validate-Challenge API called: {}", request);

			// The URI check runs before the body is used, so calls arriving on a path without the
			// /api/windows/ segment are refused with 403 and never reach the handler.
			if(!verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			String customerKeyStr = request.getCustomerKey();
			String username = request.getUsername();

			// Alias resolution runs only when both values are present; otherwise the request goes
			// to the handler unchanged. A non-numeric customer key throws NumberFormatException
			// and ends in the 500 JSON response.
			if (customerKeyStr != null && username != null) {
				Long customerKey = Long.parseLong(customerKeyStr);
				resolveUsernameWithAlias(customerKey, username, request::setUsername);
			}

			// A new IdpPolicy is built on every call, with the same label in application, provider
			// and policy name, so the handler receives a policy labelled with this API flow.
			IdpPolicy tempIdpPolicy = new IdpPolicy();
			tempIdpPolicy.setApplicationName("/validate-otp API/Windows MFA flow");
			tempIdpPolicy.setApplicationProviderName("/validate-otp API/Windows MFA flow");
			tempIdpPolicy.setPolicyName("/validate-otp API/Windows MFA flow");

			AuthnResponse response = windowsAuthenticationAPIHandler.validateChallenge(request, tempIdpPolicy);
			LOGGER.debug("Validate-Challenge API response: {}", response);

			// The response is serialized here, and the length is the UTF-8 byte count, not the
			// character count. For example, "é" is 1 char but 2 bytes, so a character-based
			// Content-Length would cut the body short.
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Exception e) {
			// Any exception, including a failed serialization, ends here. The client sees only a
			// fixed message, while the full stack trace goes to the log.
			LOGGER.error("Error occurred during validateChallenge: {}", e.getMessage(), e);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the validate user request.");
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON).body(errorResponse);
		}
	}

	/**
	 * Validate user challenge response and update/save the user's secret.
	 * @param request AuthnRegisterRequest model containing the response from user.
	 * @return ResponseEntity with the status of registration request.
	 */
	@PostMapping(value = "/auth/validate-auth-secret", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<?> validateSecret(@RequestBody AuthnRegisterRequest request, HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("Validate Auth-Secret API called: {}", request);

			if(!verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			LOGGER.debug("authenticator type: {}", request.getAuthenticatorType());
			// A missing authenticator type defaults to Google Authenticator before the handler
			// sees the request. The two debug lines log the value before and after this default.
			if(request.getAuthenticatorType() == null) {
				request.setAuthenticatorType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
			}
			LOGGER.debug("authenticator type: {}", request.getAuthenticatorType());

			// No null guard precedes this parse. A missing or non-numeric customer key throws, and
			// the Throwable catch reports it as a 500.
			Long customerKey = Long.parseLong(request.getCustomerKey());
			resolveUsernameWithAlias(customerKey, request.getUsername(), request::setUsername);

			AuthnResponse response = windowsAuthenticationAPIHandler.validateAndSaveSecret(request);
			LOGGER.debug("Validate Response: {}", response.toString());

			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(
					StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Throwable t) {
			// Throwable is caught, so Errors as well as exceptions are logged and turned into the
			// JSON 500 response.
			LOGGER.error(t.getMessage(), t);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the validate auth secret request.");
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
		}
	}

	/**
	 * Check the status of the authorization request.
	 * @param request AuthnStatusRequest model of the request to check.
	 * @return ResponseEntity with the status of the request.
	 */
	@PostMapping(value = "/auth/auth-status", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<?> getAuthStatus(@RequestBody AuthnStatusRequest request, HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("Auth-Status API called: {}", request);

			if(!verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			// No username alias is resolved here; the status request is passed to the handler
			// exactly as received.
			AuthnResponse response = windowsAuthenticationAPIHandler.getAuthStatus(request);
			LOGGER.debug("Auth-Status API response: {}", response);

			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(
					StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the auth status request.");
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
		}
	}

	/**
	 * Register an authentication type for a user.
	 *
	 * @param request     AuthnRegisterRequest model containing the authenticator type requested.
	 * @return ResponseEntity containing the registration response.
	 */
	@PostMapping(value = "/auth/register", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> registerAuthenticationType(@RequestBody AuthnRegisterRequest request,
														HttpServletRequest httpRequest) {

		try {
			LOGGER.debug("Registration API called: {}", request);

			// The blank check runs before the authorization checks, so a request missing a
			// username or customer key gets 400 even when it would also fail with 403.
			if (isUsernameOrCustomerKeyBlank(request)) {
				return ResponseEntity.status(HttpStatus.BAD_REQUEST)
						.contentType(MediaType.TEXT_HTML)
						.body(Messages.getMessage("mobile.api.username.customerkey.missing"));
			}

			// Both conditions must hold. The header must equal the body's customer key exactly, so
			// header "42" with body "042" is refused.
			if(!verifyAPIUrl(httpRequest) || !verifyAPICustomerKey(request, httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body(Messages.getMessage("error.authorize"));
			}

			// Same default as in validateSecret: a null type becomes Google Authenticator.
			if(request.getAuthenticatorType() == null) {
				request.setAuthenticatorType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
			}

			Long customerKey = Long.parseLong(request.getCustomerKey());
			resolveUsernameWithAlias(customerKey, request.getUsername(), request::setUsername);

			AuthnResponse response = windowsAuthenticationAPIHandler.registerAuthenticationType(request);

			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(
					StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);

			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR,
					"There was an error processing the auth registration request.");
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
					.body(errorResponse);
		}
	}

	/**
	 * Check the registration status of the user.
	 * @param request AuthnRegisterMobileRequest model containing information of the user to be verified.
	 * @return ResponseEntity with the status of the request.
	 */
	@PostMapping(value = "/auth/registration-status", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<?> getRegistrationStatus(@RequestBody AuthnRegisterMobileRequest request,
												   HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("Registration-Status API called: {}", request);

			if(!verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			// The customer id already arrives as a Long, so no parsing can fail here. A null id or
			// null username simply skips alias resolution.
			Long customerKey = request.getCustomerId();
			resolveUsernameWithAlias(customerKey, request.getUsername(), request::setUsername);

			AuthnResponse response = windowsAuthenticationAPIHandler.getRegisterMobileStatus(request);
			LOGGER.debug("Registration-Status API response: {}", response);

			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(
					StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the registration status request.");
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
		}
	}

	@PostMapping(value = "/auth/add-grid-pattern", produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<?> addGridPattern(
			@RequestBody GridPatternApiResponseForRegistration gridPatternApiResponseForRegistration,
			HttpServletRequest httpRequest) {
		try {
			LOGGER.debug("Add Grid Pattern for user");

			if (!verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			Long customerKey = gridPatternApiResponseForRegistration.getCustomerId();
			// Alias resolution writes the resolved name back into the grid pattern body through
			// its setter before the body is handed to the handler.
			resolveUsernameWithAlias(customerKey, gridPatternApiResponseForRegistration.getUsername(), gridPatternApiResponseForRegistration::setUsername);

			AuthnResponse authnResponse = windowsAuthenticationAPIHandler
					.addGridPattern(gridPatternApiResponseForRegistration);
			LOGGER.debug("Add Grid Pattern API response: {}", authnResponse);

			String responseString = OBJECT_MAPPER.writeValueAsString(authnResponse);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.contentLength(contentLength)
					.body(responseString);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error adding the grid pattern");
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON).body(errorResponse);
		}
	}

	/**
	 * A plain substring test on the request URI, so "/api/windows/" may appear anywhere in the
	 * path. The query string is not part of getRequestURI and cannot satisfy it.
	 */
	private boolean verifyAPIUrl(HttpServletRequest request) {
		String requestUri = request.getRequestURI();
		return StringUtils.contains(requestUri, "/api/windows/");
	}

	private Boolean verifyAPICustomerKey(AuthnRegisterRequest request, HttpServletRequest httpRequest) {
		// Servlet header lookup ignores case, so "customer-Key" matches a Customer-Key header. Two
		// nulls compare equal under StringUtils.equals, but registerAuthenticationType has already
		// rejected a blank body key before this runs.
		return StringUtils.equals(httpRequest.getHeader("customer-Key"), request.getCustomerKey());
	}

	private Boolean isUsernameOrCustomerKeyBlank(AuthnRegisterRequest request) {
		// True when either value is null, empty or whitespace-only.
		return StringUtils.isAnyBlank(request.getUsername(), request.getCustomerKey());
	}

	/**
	 * Replaces the username through the setter only when the ENABLE_USERNAME_ALIASES option parses
	 * as true and no user matches the name as a username or email. With aliases on, an unknown
	 * "alias1" is replaced by whatever getUserByUsernameAlias returns for it, while an existing
	 * username is kept. A missing option value parses as false, which leaves aliases off.
	 */
	private void resolveUsernameWithAlias(Long customerKey, String username, Consumer<String> usernameSetter) {
		if (customerKey == null || username == null) return;

		boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider
				.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

		if (usernameAliasEnabled && !endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
			usernameSetter.accept(endUserHandler.getUserByUsernameAlias(username, customerKey));
		}
	}
}
