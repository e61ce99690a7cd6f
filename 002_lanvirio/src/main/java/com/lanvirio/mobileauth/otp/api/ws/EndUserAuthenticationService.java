/*
 * End-user REST endpoints under /users for credential checks, a three-step password reset, CSRF
 * token issuing and listing a user's configured MFA methods. Authentication is the only endpoint
 * that checks the caller itself: it needs a Customer-Key header, a passing customer authorization
 * and an "/api/users/" request URI. It then verifies the license, looks up the user and validates
 * the password with the customer's identity-provider handler. The other endpoints pass their work
 * to the forgot-password, MFA and CSRF helpers. Business errors become 400 responses carrying
 * their message, and unexpected errors become 500 responses with a fixed message.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.PasswordResetOptionsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResetPasswordRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.Validate2faRequest;
import com.lanvirio.mobileauth.otp.api.handlers.EndUserForgotPasswordAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.EndUserMfaHandler;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.AmbiguousMessageException;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.CsrfTokenUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/users")
@ResponseBody
public class EndUserAuthenticationService {

	private static final Logger LOGGER = LogManager.getLogger(EndUserAuthenticationService.class.getName());

	@Autowired
	private UsersAPIHandler usersAPIHandler;

	/**
	 * Shared across all requests; it serializes bodies to strings in the endpoints that set
	 * Content-Length themselves.
	 */
	ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	@Autowired
	private ActiveUsageHandler activeUsageHandler;

	@Autowired
	private CorrelationIdHandler correlationIdHandler;

	@Autowired
	private EndUserForgotPasswordAPIHandler endUserForgotPasswordAPIHandler;

	@Autowired
	private EndUserMfaHandler endUserMfaHandler;

	/**
	 * Used only by authenticate, whose license check throws LicenseException when the customer's
	 * license has expired.
	 */
	@Autowired
	private LicensingUtility licensingUtility;

	@PostMapping(value = "/authenticate", produces = "application/json")
	public ResponseEntity<?> authenticate(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest)
			throws UnsupportedEncodingException {
		try {
			// Authorization runs first and short-circuits, so the URI is checked only for
			// authorized callers; either failure gives a 403 with a plain-text sentence rather
			// than JSON.
			if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}

			// Get customer ID from request
			Long customerId = request.getCustomerKeyAsLong();

			// Check license expiry
			licensingUtility.checkExpiry(customerId, "NONE");

			LOGGER.debug(customerId);
			String customerUserName = request.getUsername();
			LOGGER.debug(customerUserName);

			// Fetch user details from the system
			UserAPIResponse endUserResponse = usersAPIHandler.getEndUser(request, false);

			// Check if user exists
			if (StringUtils.isBlank(endUserResponse.getEmail())) {
				// A null, empty or whitespace-only email counts as "user not found", and this
				// still answers HTTP 200 with FAILED in the body, so callers must read the status
				// field.
				UserAPIResponse endUserNotFoundResponse = new UserAPIResponse(request.getRequestCustomerId(),
						AdminAPIStatus.FAILED, "End user not found");
				String responseString = OBJECT_MAPPER.writeValueAsString(endUserNotFoundResponse);
				// The length is counted in UTF-8 bytes, not characters: a body containing "é" is
				// one char longer per such letter than String.length() would suggest, since "é"
				// takes 2 bytes.
				int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
						.header("Content-Length", String.valueOf(contentLength)).body(responseString);
			}

			// Boolean.valueOf is true only for "true" in any case; a missing option (null) or any
			// other text gives false, and that flag is passed to Utility.getIpAddress.
			String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(customerId,
					CustomerOptionType.DISABLE_IP_HEADERS.toString());
			// The login uses the stored user's id and email, not the submitted username, together
			// with the submitted password and the client IP.
			IdpUserLogin idpUserLogin = new IdpUserLogin(customerId, endUserResponse.getUserId(),
					endUserResponse.getEmail(), request.getPassword(),
					Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled).booleanValue()));
			// The credential-checking handler is chosen per customer, so customers can validate
			// against different identity providers.
			AuthnHandlerFactory authnHandlerFactory =
					AuthnDecisionHandler.getAuthenticationHandler(idpUserLogin.getCustomerId());
			AuthResponse authResponse = authnHandlerFactory.validateIdpUserCredentials(idpUserLogin);
			boolean isValidIdpUser = authResponse.isAuthenticated();
			LOGGER.debug("Is Valid User " + isValidIdpUser);

			// If user is valid, proceed with success response
			if (isValidIdpUser) {
				// On success the looked-up user record itself becomes the body, and an
				// active-usage entry tagged "SSO" with the request's correlation id is recorded;
				// failed logins record nothing.
				String responseString = OBJECT_MAPPER.writeValueAsString(endUserResponse);
				int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

				// Track single sign on end user
				activeUsageHandler.addActiveUsage(customerId, endUserResponse.getUserId(), endUserResponse.getEmail(),
						correlationIdHandler.getCorrelationId(httpRequest), "SSO");

				// contentLength() sets the same header that the other branches set by name.
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
						.contentLength(contentLength).body(responseString);
			} else {
				// If credentials are invalid, return failure response
				UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
						"Wrong password for given enduser");
				// A wrong password also answers HTTP 200 with FAILED in the body, matching the
				// user-not-found case.
				String responseString = OBJECT_MAPPER.writeValueAsString(response);
				int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
						.header("Content-Length", String.valueOf(contentLength)).body(responseString);
			}
		} catch (LicenseException e) {
			LOGGER.error(e.getMessage(), e);
			// License failures give a 403 whose message starts with the license error code, for
			// example "<code> - There was an error…"; this catch sits before the general one so
			// they are not turned into 500s.
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR,
					String.format("%s - There was an error processing the challenge user request.", e.getErrorCode()));
			return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON)
					.body(errorResponse);
		}

		// Handle any other exception
		catch (Exception e) {
			// Everything else, including authorization-handler or JSON serialization failures
			// inside the try, ends as a 500 with a fixed message, so the signature's
			// UnsupportedEncodingException is never thrown out.
			LOGGER.error(e.getMessage(), e);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR,
					"There was an error processing the challenge user request.");
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
					.body(errorResponse);
		}
	}

    /**
     * First step of the reset flow: the handler decides which reset options apply and returns
     * them.
     */
    @PostMapping(value = "/password-reset/initiate", produces = "application/json")
    public ResponseEntity<?> sendPasswordResetLink(@RequestBody ResetPasswordRequest request,
            HttpServletRequest httpRequest) {
        LOGGER.debug("Password Reset Flow Initialize API called: {}", request);

        try {
            // Call the handler and get the response
            PasswordResetOptionsResponse response = endUserForgotPasswordAPIHandler
                    .processPasswordResetRequest(request, httpRequest);

            return ResponseEntity.ok(response);

        } catch (AmbiguousMessageException e) {
            // An AmbiguousMessageException is answered as a 200 SUCCESS carrying the exception's
            // message, shaped like a normal success; only the log records that it was an error.
            LOGGER.error("Error authorizing the password reset API {}. Sending SUCCESS message",
                    e.getMessage(), e);

            // Return ambiguous response with success message
            PasswordResetOptionsResponse response = PasswordResetOptionsResponse.builder()
                    .status(AdminAPIStatus.SUCCESS)
                    .message(e.getMessage())
                    .build();

            return ResponseEntity.ok(response);

        } catch (BusinessException e) {
            LOGGER.error("Error authorizing the password reset API {}", e.getMessage(), e);

            // Business rule failures become a 400 whose body repeats 400 in statusCode, with the
            // exception message shown to the caller.
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(400)
                    .message(e.getMessage())
                    .build();

            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(failedUserRulesTemplate);

        } catch (Exception e) {
            LOGGER.error("Error processing while password reset. Errors: {}", e.getMessage(), e);

            // Unknown failures hide the exception text behind a fixed message; the details go only
            // to the log.
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(500)
                    .message("Unknown error occurred! Please contact your administrator for more details.")
                    .build();

            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(failedUserRulesTemplate);
        }
    }

	/**
	 * Second step of the reset: checks the second factor and returns updated reset options, using
	 * the same 400/500 mapping as the initiate step.
	 */
	@PostMapping(value = "/password-reset/verify-2fa", produces = "application/json")
	public ResponseEntity<?> validate2faForReset(@RequestBody Validate2faRequest request,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Validate 2FA for password reset API called: {}", request);
		try {
			PasswordResetOptionsResponse response = endUserForgotPasswordAPIHandler.validate2faForReset(request,
					httpRequest);
			// The body is serialized by hand so that Content-Length can be set from the UTF-8 byte
			// count, as in authenticate.
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header("Content-Length", String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			LOGGER.error("Error validating 2FA for password reset. {}", e.getMessage(), e);
			ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
					.statusCode(400).message(e.getMessage()).build();
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
					.body(failedUserRulesTemplate);
		} catch (Exception e) {
			LOGGER.error("Error processing 2FA validation request. Errors: {}", e.getMessage(), e);
			ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
					.statusCode(500).message("There was an exception processing the 2FA validation request").build();
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
					.body(failedUserRulesTemplate);
		}
	}

    /**
     * Final step: the new password and token come in the request body, and the HTTP request is not
     * passed to the handler.
     */
    @PostMapping(value = "/password-reset/set-password", produces = "application/json")
    public ResponseEntity<?> setPasswordUsingToken(@RequestBody ResetPasswordRequest request,
                                                  HttpServletRequest httpRequest) {
        LOGGER.debug("Reset User Password using token API called: {}", request);
        try {
            // The handler returns a UserAPIResponse, serialized the same way as the 2FA step.
            UserAPIResponse response = endUserForgotPasswordAPIHandler.setPasswordUsingToken(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength)).body(responseString);
        } catch (BusinessException e) {
            LOGGER.error("Error setting password using token. {}", e.getMessage(), e);
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .statusCode(400).message(e.getMessage()).build();
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
                    .body(failedUserRulesTemplate);
        } catch (Exception e) {
            LOGGER.error("Error processing set password request. Errors: {}", e.getMessage(), e);
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .statusCode(500).message("There was an exception processing the set password request").build();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
                    .body(failedUserRulesTemplate);
        }
    }

    // CSRF token API
    @GetMapping(value = "/csrf-token", produces = "application/json")
    public ResponseEntity<?> getCsrfToken(HttpServletRequest httpRequest) {
        LOGGER.debug("Get CSRF token API called");

        try {
            // Generate client ID and token
            String clientId = CsrfTokenUtil.getRandomSecureCode();
            // A fresh random client id is created per call, and the token is generated and stored
            // against that id.
            String csrfToken = CsrfTokenUtil.generateAndStoreToken(clientId);

            // Both values are returned so the caller holds the token together with the id it was
            // stored under.
            Map<String, String> tokenData = new HashMap<>();
            tokenData.put("token", csrfToken);
            tokenData.put("clientId", clientId);

            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(200)
                    .message("CSRF token generated successfully")
                    .data(tokenData)
                    .build();

            LOGGER.debug("Generated CSRF token for client {}", clientId);
            return ResponseEntity.ok(response);

        } catch (Exception e) {
            // Any failure in id or token generation gives a 500 with no token data.
            LOGGER.error("Error generating CSRF token", e);

            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(500)
                    .message("Error generating CSRF token")
                    .build();

            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(response);
        }
    }

    /**
     * Get configured MFA methods for a user
     *
     * @param username    The username to get MFA methods for
     * @param httpRequest HTTP request
     * @return List of configured MFA methods
     */
    @GetMapping(value = "/mfa/configured-methods", produces = "application/json")
    public ResponseEntity<?> getConfiguredMfaMethods(@RequestParam("username") String username,
            HttpServletRequest httpRequest) {
        LOGGER.debug("Get configured MFA methods API called for username: {}", username);
        try {
            // The full request URL, not just the path, is passed to the handler together with the
            // username.
            String requestURL = httpRequest.getRequestURL().toString();
            List<User2FAMethods> configuredMethods = endUserMfaHandler
                    .getConfiguredMfaMethodsForUser(username, requestURL);

            // The message text is looked up from the "msg.second.factor.fetch" key, and the method
            // list goes in the data field.
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(200)
                    .message(Messages.getMessage("msg.second.factor.fetch"))
                    .data(configuredMethods)
                    .build();

            // A null list from the handler would throw here and fall into the 500 branch.
            LOGGER.debug("Successfully retrieved {} configured MFA methods for user: {}",
                    configuredMethods.size(), username);
            return ResponseEntity.ok(response);
        } catch (BusinessException e) {
            LOGGER.error("Business error getting configured MFA methods for username: {}. Error: {}",
                    username, e.getMessage(), e);
            // Business errors from the lookup become a 400 carrying the exception message.
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(400)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(response);
        } catch (Exception e) {
            LOGGER.error("Error getting configured MFA methods for username: {}. Error: {}",
                    username, e.getMessage(), e);
            // Unknown errors give a 500; the message is looked up through Messages using the
            // sentence itself as its key.
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(500)
                    .message(Messages.getMessage("Unknown error occurred! Please contact your administrator for more details."))
                    .build();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(response);
        }
    }

	/**
	 * Returns true only when the customer authorization check finishes without throwing.
	 */
	private boolean checkCustomerAuthz(UsersAPIRequest request, HttpServletRequest httpRequest) {
		try {
			// The Customer-Key header is written into the request object before the check, and the
			// check reads it from there; without the header, null is stored.
			request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
			usersAPIHandler.checkCustomerAuthorization(request);
			return true;
		} catch (Exception e) {
			LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(),
					e);
			// Any exception, not only an authorization refusal, is logged and turns into false,
			// which makes authenticate answer 403.
			return false;
		}
	}

	private boolean verifyAPIUrl(HttpServletRequest request) {
		String requestUri = request.getRequestURI();
		// A plain substring test: "/ctx/api/users/authenticate" passes while "/users/authenticate"
		// fails, and a null URI gives false.
		return StringUtils.contains(requestUri, "/api/users/");
	}
}
