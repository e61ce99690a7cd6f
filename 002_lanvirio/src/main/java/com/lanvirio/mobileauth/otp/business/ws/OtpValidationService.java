/*
 * Exposes the /validate-otp endpoints that check a one-time password or deny a pending out-of-band
 * transaction, either from a JSON body or from link query parameters. Every handler first works
 * out the user's email, then builds a ValidateOtpRequest and passes it on. The OTP check goes to
 * otpHandler, and the out-of-band lookup, deny and redirect go to outOfBandAuthHandler. Each path
 * ends by reporting the final StatusCode to radiusAuthenticationHandler, keyed by customer key
 * plus that email. The GET paths also evict the short-URL transaction key from smsHandler before
 * they redirect.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Otp Validation controller
 *
 */

@RequestMapping("/validate-otp")
@ResponseBody
public class OtpValidationService {

	private static final Logger LOGGER = LogManager.getLogger(OtpValidationService.class.getName());

	/**
	 * Performs the actual OTP check for both validateOtp handlers; the deny handlers never call
	 * it.
	 */
	@Autowired
	private IOtpHandler otpHandler;
	/**
	 * Checks whether a pending out-of-band request exists for a key, denies it, and writes the
	 * redirect for the GET flows.
	 */
	@Autowired
	private OutOfBandAuthHandler outOfBandAuthHandler;
	@Autowired
	private RadiusAuthenticationHandler radiusAuthenticationHandler;
	/**
	 * Resolves a GUID or a username/email/phone into the stored EndUser whose primary email
	 * becomes the lookup key.
	 */
	@Autowired
	private EndUserHandler endUserHandler;
	/**
	 * Used only to evict the short-URL transaction key (txKey) once a GET validation or deny has
	 * finished.
	 */
	@Autowired
	private SMSHandler smsHandler;

	/**
	 * Validates the OTP submitted by end user.
	 *
	 * @param otpRequest The OTPRequest Value Object sent in request body
	 * @return The UserResponse Value Object containing the status of operation
	 */

	@PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
	public UserResponse validateOtp(@RequestBody ValidateOtpRequest otpRequest) {
		LOGGER.debug("Received OTP Validation request");
		// A blank GUID skips the database lookup; getUser() is dereferenced directly, so a body
		// without a user object fails here.
		String guid = otpRequest.getUser().getGuid();
		String email;
		Long customerId = otpRequest.getCustomerKeyAsLong();
		if (StringUtils.isNotBlank(guid)) {
			EndUser endUser = endUserHandler.getEndUserByGuid(customerId, guid);
			if (endUser == null) {
				email = otpRequest.getUser().getUserKey();
			} else {
				email = endUser.getPrimaryEmail();
			}
		} else {
			email = otpRequest.getUser().getUserKey();
		}
		// Both email and userKey are overwritten with the same value, so the validation, the OTP
		// handler and the radius key all see one identifier.
		otpRequest.getUser().setEmail(email);
		otpRequest.getUser().setUserKey(email);

		// Bean Validation runs after the rewrite, so constraints apply to the resolved email; any
		// violation yields INVALID_DATA_FORMAT with no per-field detail.
		ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		Validator validator = factory.getValidator();
		Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);
		if(!constraintViolations.isEmpty()) {
			throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
		}
		// Tags the request as coming from the API so the handler can tell this flow apart from the
		// GET link flow.
		otpRequest.setRequestType("API");
		otpRequest.setActorDetails(new ActorDetails("/validate-otp API/Windows MFA flow"));
		UserResponse userResponse = otpHandler.validateOtp(otpRequest);
		// Long.valueOf throws NumberFormatException for a non-numeric customer key.
		EndUserKey endUserKey = new EndUserKey(Long.valueOf(otpRequest.getCustomerKey()), email);
		// The radius handler is told the outcome whether validation succeeded or failed.
		radiusAuthenticationHandler.handleRadiusRequest(endUserKey, userResponse.getStatusCode());
		LOGGER.debug("OTP Validated: " + userResponse);

		return userResponse;
	}

	/**
	 * Validates the OTP submitted by end user and redirects according to the result.
	 *
	 * @param request HttpServletRequest object
	 * @param response HttpServletResponse object used for the redirect
	 * @return always null; the result is conveyed by the redirect
	 */
	@GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
	public String validateOtp(final HttpServletRequest request, final HttpServletResponse response) {
		LOGGER.debug("INSIDE OTP VALIDATION SERVICE GET METHOD");
		String user = request.getParameter("user");
		String email = request.getParameter("email");
		String customerKey = request.getParameter("customerKey");
		String otpToken = request.getParameter("otpToken");
		String phone = request.getParameter("phone");
		String secondFactorType = request.getParameter("secondFactorAuthType");
		String shortURLCacheKey = request.getParameter("txKey");
		LOGGER.trace("GET /validate-otp params - user: {}, email: {}, customerKey: {}, phone: {}, secondFactorType: {}, shortURLCacheKey: {}",
				user, email, customerKey, phone, secondFactorType, shortURLCacheKey);

		// The email parameter is used only if it is a syntactically valid address; otherwise the
		// user parameter stands in as the key.
		String emailAddress = Utility.isValidEmailAddress(email) ? email : user;

		ValidateOtpRequest otpRequest = new ValidateOtpRequest(customerKey, new RequestUser(user, emailAddress, phone), otpToken, secondFactorType);
		LOGGER.debug("ValidationService Validate request: " + otpRequest);

		// Two keys are built: the radius key uses customer key plus the chosen email, while
		// endUserKey is derived from the whole request and drives the out-of-band lookup.
		EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(customerKey), emailAddress);
		EndUserKey endUserKey = new EndUserKey(otpRequest);
		LOGGER.trace("GET /validate-otp constructed endUserKey -> customerId={}, endUserKey={}, email={}, phone={}, hashCode={}",
				endUserKey.getCustomerId(), endUserKey.getEndUserKey(), endUserKey.getEmail(), endUserKey.getPhone(), endUserKey.hashCode());

		// Stays ERROR if the out-of-band check or OTP validation throws, so the redirect and
		// radius report still run with a failure status.
		StatusCode statusCode = StatusCode.ERROR;
		try {
			// On this path validation proceeds unless this call throws; its boolean result is not
			// consulted.
			outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey);
			otpRequest.setActorDetails(new ActorDetails("/validate-otp GET flow"));
			UserResponse userResponse = otpHandler.validateOtp(otpRequest);
			LOGGER.debug("OTP Validated. User Response : " + userResponse);
			statusCode = userResponse.getStatusCode();
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("No such OTP generation request was initiated... ", e);
		}
		// Cleanup, the radius report and the redirect sit outside the try, so they run for every
		// outcome and the transaction key is discarded even after a failed attempt.
		smsHandler.evictOOBTransactionIdFromRegistry(shortURLCacheKey);
		radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, statusCode);
		outOfBandAuthHandler.redirectAfterValidation(customerKey, response, statusCode);
		// The body is irrelevant because redirectAfterValidation has already written the response.
		return null;

	}

	/**
	 * deny the transaction to authenticate end user.
	 *
	 * @param request HttpServletRequest object
	 * @param response HttpServletResponse object used for the redirect
	 * @return always null; the result is conveyed by the redirect
	 */

	@GetMapping("/deny")
	public String denyTransaction(final HttpServletRequest request, final HttpServletResponse response)
			throws IOException {
		LOGGER.debug("INSIDE VALIDATION DENIED SERVICE METHOD");
		String user = request.getParameter("user");
		String email = request.getParameter("email");
		String customerKey = request.getParameter("customerKey");
		String otpToken = request.getParameter("otpToken");
		String phone = request.getParameter("phone");
		String secondFactorType = request.getParameter("secondFactorAuthType");
		String shortURLCacheKey = request.getParameter("txKey");
		// The submitted email is kept unless it is not a valid address and the user lookup
		// succeeded, in which case the stored primary email replaces it.
		String emailAddress = email;
		// Runs before validation; a missing or non-numeric customerKey throws from Long.valueOf.
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerKey), user,false);

		if (!Utility.isValidEmailAddress(email) && endUser != null) {
			emailAddress = endUser.getPrimaryEmail();
		}
		ValidateOtpRequest otpRequest = new ValidateOtpRequest(customerKey, new RequestUser(user, emailAddress, phone),
				otpToken, secondFactorType);
		// Validation happens before any out-of-band call, so malformed input never reaches the
		// deny logic.
		ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		Validator validator = factory.getValidator();
		Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);
		if(!constraintViolations.isEmpty()) {
			throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
		}
		EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(customerKey), emailAddress);
		EndUserKey endUserKey = new EndUserKey(otpRequest);
		StatusCode statusCode = StatusCode.ERROR;
		// Only a pending out-of-band request for this key is denied; otherwise the status stays
		// ERROR and the user is still redirected.
		if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) {

			UserResponse userResponse = outOfBandAuthHandler.denyTransaction(endUserKey,otpRequest);
			statusCode = userResponse.getStatusCode();
		}

		// Same cleanup tail as the GET validation, run whether or not the deny happened.
		smsHandler.evictOOBTransactionIdFromRegistry(shortURLCacheKey);
		radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, statusCode);
		outOfBandAuthHandler.redirectAfterValidation(customerKey, response, statusCode);
		return null;

	}

	/**
	 * Deny (kill) the OOB transaction and invalidates OTP.
	 *
	 * @param otpRequest The request sent by mobile application in request body
	 * @return The UserResponse Value Object containing the status of operation
	 */

	@PostMapping(value = "/deny", produces = MediaType.APPLICATION_JSON_VALUE)
	public UserResponse denyTransaction(@RequestBody final ValidateOtpRequest otpRequest) {

		LOGGER.debug("Received OTP Validation request");
		// A known GUID replaces only userKey with the primary email; the submitted email field is
		// left for the check below.
		String guid = otpRequest.getUser().getGuid();
		if (StringUtils.isNotBlank(guid)) {
			EndUser endUser = endUserHandler.getEndUserByGuid(otpRequest.getCustomerKeyAsLong(), guid);
			if (endUser != null) {
				otpRequest.getUser().setUserKey(endUser.getPrimaryEmail());
			}
		}
		String emailAddress = Utility.isValidEmailAddress(otpRequest.getUser().getEmail()) ? otpRequest.getUser().getEmail() : otpRequest.getUser().getUserKey();
		otpRequest.getUser().setEmail(emailAddress);

		ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		Validator validator = factory.getValidator();
		Set<ConstraintViolation<ValidateOtpRequest>> constraintViolations = validator.validate(otpRequest);
		if(!constraintViolations.isEmpty()) {
			throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
		}

		EndUserKey radiusEndUserkey = new EndUserKey(Long.valueOf(otpRequest.getCustomerKey()), emailAddress);
		EndUserKey endUserKey = new EndUserKey(otpRequest);
		// Looks the stored user up again by the request-derived key so both the primary email and
		// the username can be tried as lookup keys.
		EndUser enduser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()),
				endUserKey.getEndUserKey(),true);
		// The first attempt uses the primary email as the out-of-band key.
		endUserKey.setEndUserKey(enduser.getPrimaryEmail());
		UserResponse response;
		if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) { // primaryEmail.
			response = outOfBandAuthHandler.denyTransaction(endUserKey,otpRequest); //primaryEmail.
		} else {
			// The second attempt uses the username, since a pending request may exist only under
			// that key.
			endUserKey.setEndUserKey(enduser.getUsername());
			if (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)) { // username.
				response = outOfBandAuthHandler.denyTransaction(endUserKey,otpRequest); // username.
			} else {
				LOGGER.debug("No such OTP generation request was initiated...");
				// When neither key has a pending request, a FAILED response is built with a new
				// transaction UUID and the oob.invalid.deny.request message.
				response = new UserResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
						otpRequest.getCustomerKey(), otpRequest.getUser(), null, otpRequest.getOtpToken(), null, null,
						Messages.getMessage("oob.invalid.deny.request"), StatusCode.FAILED, null, null);
			}
		}
		// Every branch reports its final status to the radius handler before returning.
		radiusAuthenticationHandler.handleRadiusRequest(radiusEndUserkey, response.getStatusCode());
		return response;
	}

	/**
	 * Sets the OTP Handler
	 *
	 * @param otpHandler The OtpHandler object
	 */

	public void setOtpHandler(final IOtpHandler otpHandler) {
		// Setters exist for three of the five dependencies, allowing wiring outside field
		// injection.
		this.otpHandler = otpHandler;
	}

	/**
	 * Sets the OutOfBandAuthHandler
	 *
	 * @param outOfBandAuthHandler The OutOfBandAuthHandler object
	 */

	public void setOutOfBandAuthHandler(final OutOfBandAuthHandler outOfBandAuthHandler) {
		this.outOfBandAuthHandler = outOfBandAuthHandler;
	}

	/**
	 * Sets the EndUserHandler
	 *
	 * @param endUserHandler The EndUserHandler object
	 */

	public void setEndUserHandler(final EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

}
