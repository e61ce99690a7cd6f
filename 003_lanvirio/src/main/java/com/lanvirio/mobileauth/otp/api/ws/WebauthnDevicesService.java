/*
 * Exposes a REST resource for registering and listing WebAuthn biometric devices of an end user. A
 * POST runs field and character checks, then a customer check against the Customer-Key header, and
 * only then saves the credential through the WebAuthn handler. A GET resolves the end user from
 * that header and a username query parameter, then returns the user's credential list. Each
 * outcome is wrapped in a ResponseTemplate whose statusCode matches the HTTP status, while
 * unexpected exceptions become a plain-text 500.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.WebAuthnDeviceType;
import com.lanvirio.mobileauth.otp.api.dto.WebauthnDeviceRegistrationStatus;
import com.lanvirio.mobileauth.otp.api.dto.WindowsBiometricRegistrationRequest;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Objects;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.jooq.tools.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/webauthn/devices")
@ResponseBody
@Slf4j
public class WebauthnDevicesService {

	@Autowired
	private EndUserWebauthnHandler endUserWebauthnHandler;

	@Autowired
	private EndUserHandler endUserHandler;

	@PostMapping(produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<?> addDevice(@RequestBody WindowsBiometricRegistrationRequest windowsBiometricRegistrationRequest,
										HttpServletRequest httpRequest) {
		try {
			log.debug("Add biometric device called");

			// Runs first so that the later trim and regex calls never see a null body or a null
			// device type.
			if (invalidRequestBody(windowsBiometricRegistrationRequest)) {
				ResponseTemplate responseTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED).statusCode(HttpStatus.BAD_REQUEST.value())
						.message(Messages.getMessage("error.required.fields")).build();

				return ResponseEntity.status(HttpStatus.BAD_REQUEST)
						.body(responseTemplate);
			}

			// Example: device name "laptop_01" passes, while "My Laptop" fails because of the
			// space. A device type with a leading space passes the trimmed enum check but is
			// rejected here, since this check uses the raw value.
			if (containsSpecialChars(windowsBiometricRegistrationRequest.getDeviceName())
				|| containsSpecialChars(windowsBiometricRegistrationRequest.getDeviceType())) {
				ResponseTemplate responseTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED).statusCode(HttpStatus.BAD_REQUEST.value())
						.message(Messages.getMessage("error.required.fields")).build();

				return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
			}

			// Must come before the save. If the handler throws a BusinessException, it ends in the
			// branch below with that exception's status. A missing or non-numeric Customer-Key
			// header fails parsing and ends in the plain-text 500 branch.
			checkCustomerAuth(windowsBiometricRegistrationRequest.getCustomerId(), httpRequest);

			// The request's server name is passed along with the body. Only DEVICE_ALREADY_EXISTS
			// is handled specially, and every other returned status is reported as success.
			WebauthnDeviceRegistrationStatus webauthnDeviceRegistrationStatus = endUserWebauthnHandler.saveWebauthnCredentials(windowsBiometricRegistrationRequest, httpRequest.getServerName());

			if (webauthnDeviceRegistrationStatus == WebauthnDeviceRegistrationStatus.DEVICE_ALREADY_EXISTS) {
				ResponseTemplate responseTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED).statusCode(HttpStatus.CONFLICT.value())
						.message(Messages.getMessage("msg.webauthn.config.already.exists")).build();

				return ResponseEntity.status(HttpStatus.CONFLICT)
						.body(responseTemplate);
			}

			ResponseTemplate responseTemplate = ResponseTemplate.builder()
					.status(StatusCode.SUCCESS).statusCode(HttpStatus.OK.value())
					.message(Messages.getMessage("msg.webauthn.config.saved.success")).build();

			return ResponseEntity.ok(responseTemplate);

		} catch (BusinessException e) {
			// The exception's error code supplies both the HTTP status and the body's statusCode,
			// so the two always agree.
			log.error(e.getMessage(), e);
			ResponseTemplate responseTemplate = ResponseTemplate.builder().
					status(StatusCode.FAILED).statusCode(e.getErrorCode().getHttpStatusCode())
					.message(e.getMessage()).build();

			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML).body("There was an exception processing the request.");
		}
	}

	@GetMapping(produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<?> getDevices(HttpServletRequest httpRequest) {
		try {
			// A missing header makes Long.valueOf throw NumberFormatException, which falls to the
			// generic catch and yields a plain-text 500.
			Long customerKey = Long.valueOf(httpRequest.getHeader("Customer-Key"));
			log.debug("Fetching biometric devices list for customer with customerID:{}", customerKey);
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerKey,
					httpRequest.getParameter("username"), true);
			return ResponseEntity.ok(new ResponseTemplate(
					endUserWebauthnHandler.getWebauthnCredentialsList(customerKey, endUser.getUserId())));
		} catch (BusinessException e) {
			log.error(e.getMessage(), e);
			ResponseTemplate responseTemplate = ResponseTemplate.builder().
					status(StatusCode.FAILED).statusCode(e.getErrorCode().getHttpStatusCode())
					.message(e.getMessage()).build();
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML).body("There was an exception processing the request.");
		}
	}

	private void checkCustomerAuth(Long customerId, HttpServletRequest request) {
		endUserWebauthnHandler.checkCustomerAuth(customerId, Long.valueOf(request.getHeader("Customer-Key")));
	}

	/**
	 * True when the body is null, when any of the five string fields is null, empty or
	 * whitespace-only, when the customer id is null, or when the trimmed device type is not
	 * accepted by WebAuthnDeviceType.containsValue. Short-circuiting keeps getDeviceType().trim()
	 * from running on null, because a null type already matched isBlank.
	 */
	private boolean invalidRequestBody(WindowsBiometricRegistrationRequest windowsBiometricRegistrationRequest) {
		return windowsBiometricRegistrationRequest == null
				|| Stream.of(windowsBiometricRegistrationRequest.getDeviceName(),
			windowsBiometricRegistrationRequest.getDeviceType(), windowsBiometricRegistrationRequest.getUserName(), windowsBiometricRegistrationRequest.getResponse(),
			windowsBiometricRegistrationRequest.getRawId()).anyMatch(StringUtils::isBlank)
				|| Objects.isNull(windowsBiometricRegistrationRequest.getCustomerId()) || !WebAuthnDeviceType.containsValue(windowsBiometricRegistrationRequest.getDeviceType().trim());
	}

	/**
	 * Null counts as clean here, which leaves presence checks to invalidRequestBody. Any character
	 * outside ASCII letters, digits, underscore and hyphen makes this true, and so does an empty
	 * string, because the pattern needs at least one character.
	 */
	private boolean containsSpecialChars(String input) {
		return input != null && !input.matches("[a-zA-Z0-9_-]+");
	}
}
