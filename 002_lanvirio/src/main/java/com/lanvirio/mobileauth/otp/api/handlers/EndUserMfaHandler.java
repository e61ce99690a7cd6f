/*
 * Runs second-factor challenges and their validation for a password-reset flow, and prepares an
 * existing authentication session for a 2FA prompt. initiateMfaChallenge checks that the user has
 * the contact data or KBA questions the chosen type needs, then builds an AuthnChallengeRequest
 * and has authenticationAPIHandler issue it. It stores the request in AuthnTransactionRegistry
 * under the returned txId. validateMfaChallenge later looks that context up by the client's token,
 * reloads the user from it and sends the request to FIDO2, status polling or the authentication
 * API, so a challenge must be initiated before it can be validated. initiate2FAAction works on a
 * separate path: it fills the AuthnSessionContext held by AuthnSessionContextRegistry, and
 * postMfaRedirect and handleLogoutAllDevicesOnMfaFailure later read the flags it set there.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.Validate2faRequest;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.MfaUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Getter
@Setter
public class EndUserMfaHandler {

	/**
	 * One logger for the class; user names, tokens and txIds are logged at debug, info and error
	 * levels.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserMfaHandler.class.getName());

	/**
	 * Issues challenges in initiateMfaChallenge, and validates OTP and KBA answers for every type
	 * that is neither FIDO2 nor status-based.
	 */
	private AuthenticationAPIHandler authenticationAPIHandler;
	/**
	 * Looks users up by username, email or phone within a customer, reads per-customer
	 * forgot-phone and security-code flags, and checks whether a named 2FA method is configured
	 * for a user.
	 */
	private EndUserHandler endUserHandler;
	/**
	 * Supplies random KBA questions keyed by the user's primary email and customer id. They are
	 * drawn both to return them to a caller and, in validateKbaConfiguration, only to prove that
	 * some exist.
	 */
	private KbaHandler kbaHandler;
	private User2FADetailsHandler user2FADetailsHandler;
	/**
	 * Builds and checks WebAuthn challenges keyed by the same txId that the authentication API
	 * returned for the challenge.
	 */
	private EndUserWebauthnHandler endUserWebauthnHandler;
	private CustomerOptionsHandler customerOptionsHandler;
	@Autowired private UserRolesHandler userRolesHandler;

	/**
	 * Runs four steps in order: validate, build the request, ask the authentication API for a
	 * challenge, then store the context. The API is called even for FIDO2, because its txId
	 * becomes the key for both the WebAuthn challenge and the stored context.
	 */
	public AuthnResponse initiateMfaChallenge(EndUser endUser, AuthenticationType authType, String flowName, HttpServletRequest httpRequest, Locale locale) {

		LOGGER.debug("Initiating MFA challenge for user: {} with auth type: {} for flow: {}", endUser.getUsername(), authType, flowName);

		// Runs before anything is sent, so a user without a phone, email or KBA questions fails
		// here and no challenge is issued.
		validateMfaChallengeRequest(endUser, authType, flowName);

		// The request records the username, customer id and auth type. validateMfaChallenge later
		// reads these back instead of trusting the validation request.
		AuthnChallengeRequest challengeRequest = createMfaChallengeRequest(endUser, authType, httpRequest, locale);

		// The actor label is fixed text for this flow; no caller-specific identity is passed to
		// the API.
		AuthnResponse authnResponse = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("Reset Password MFA flow"));

		// Any status other than SUCCESS counts as a failure. The API's own message is only logged;
		// the caller gets the generic "error.challenge.unknown" message.
		if (authnResponse.getStatus() != AuthnTransactionStatus.SUCCESS) {
			LOGGER.error("Failed to generate MFA challenge for user: {} with auth type: {}. Response: {}", endUser.getUsername(), authType, authnResponse.getMessage());
			throw new BusinessException(Messages.getMessage("error.challenge.unknown"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		// FIDO2 authentication builds its own WebAuthn challenge response
		if (authType == AuthenticationType.FIDO2) {
			// The FIDO2 branch stores or updates the context itself, so it returns here and skips
			// storeAuthnContext; otherwise the context would be written twice.
			return initiateFido2Challenge(endUser, httpRequest, authnResponse.getTxId(), challengeRequest);
		}

		// For non-FIDO2 authentication, store context
		storeAuthnContext(authnResponse.getTxId(), challengeRequest);

		// Logged only once the context has been stored, so a txId that appears here can be found
		// by validateMfaChallenge.
		LOGGER.info("MFA challenge initiated successfully for user: {} with txId: {}", endUser.getUsername(), authnResponse.getTxId());
		// The txId in this response is the token the client must send back in Validate2faRequest.
		return authnResponse;
	}

	/**
	 * Works only from state saved at challenge time: the token selects the stored context, and the
	 * user and auth type come from it. Routing order is FIDO2 first, then status-based types, then
	 * the authentication API for OTP and KBA.
	 */
	public AuthnResponse validateMfaChallenge(Validate2faRequest request, HttpServletRequest httpRequest) {
		LOGGER.debug("Validating MFA challenge for token: {}", request.getToken());

		// Rejects a null request or a blank token before the registry is consulted.
		validateMfaValidationRequest(request);

		// Throws if the token is unknown or the stored request is not an AuthnChallengeRequest;
		// after this the cast in extractChallengeRequest cannot fail.
		AuthnTransactionContext authnContext = retrieveAuthnContext(request.getToken());
		AuthnChallengeRequest challengeRequest = extractChallengeRequest(authnContext);

		// The user comes from the username and customer key stored with the challenge, not from
		// anything in the validation request.
		EndUser endUser = retrieveEndUser(challengeRequest);
		LOGGER.debug("Retrieved end user: {} for validation", endUser.getUsername());

		String authTypeString = challengeRequest.getAuthType();
		// Turns the string written by authType.getType() at challenge time back into the enum.
		AuthenticationType authType = AuthenticationType.getAuthenticationType(authTypeString);

		// Tested before the status-based check, so FIDO2 always takes the WebAuthn path whatever
		// the status-based predicate says about it.
		if (authType == AuthenticationType.FIDO2) {
			LOGGER.debug("Handling FIDO2 authentication validation");
			return handleFido2Validation(request, authnContext, endUser, httpRequest);
		}

		// For these types the outcome is read from the stored context's status; any OTP or answers
		// in the request are ignored.
		if (MfaUtility.isStatusBasedAuth(authType)) {
			LOGGER.debug("Handling status-based authentication validation for type: {}", authType);
			return handleStatusBasedValidation(request.getToken(), authnContext, endUser);
		}

		// For non-FIDO2 and non-status-based auth, validate through the authentication API
		AuthnValidateRequest validateRequest = createMfaValidateRequest(request, endUser, httpRequest, authnContext);

		// Create temporary IdpPolicy for validation
		IdpPolicy tempIdpPolicy = createTempIdpPolicy();

		// tempIdpPolicy carries only the three name fields set in createTempIdpPolicy; every other
		// policy field keeps the default of a new IdpPolicy.
		AuthnResponse authnResponse = authenticationAPIHandler.validateChallenge(validateRequest, tempIdpPolicy);

		// Unlike the challenge step, a failure here passes the API's own message on to the caller
		// as the exception text.
		if (authnResponse.getStatus() != AuthnTransactionStatus.SUCCESS) {
			LOGGER.error("MFA validation failed for user: {} with auth type: {}. Response: {}", endUser.getUsername(), challengeRequest.getAuthType(), authnResponse.getMessage());
			throw new BusinessException(authnResponse.getMessage(), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		LOGGER.info("MFA validation successful for user: {}", endUser.getUsername());
		return authnResponse;
	}

	/**
	 * Returns whatever kbaHandler returns, null included. A BusinessException is logged and
	 * rethrown unchanged; other exceptions pass through without being logged here.
	 */
	public List<KbaQuestionAnswer> getKbaQuestionsForUser(EndUser endUser) {
		LOGGER.debug("Getting KBA questions for user: {}", endUser.getUsername());

		try {
			List<KbaQuestionAnswer> questions = kbaHandler.getRandomQuestions(endUser.getPrimaryEmail(), endUser.getCustomerId());
			// The count is null-safe, so a null list logs 0 instead of throwing before it is
			// returned.
			LOGGER.debug("Retrieved {} KBA questions for user: {}", questions != null ? questions.size() : 0, endUser.getUsername());
			return questions;
		}
		catch (BusinessException e) {
			LOGGER.error("Failed to get KBA questions for user: {}", endUser.getUsername(), e);
			throw e;
		}
	}

	/**
	 * Resolves the customer from the branding that matches the request URL, requires the
	 * reset-via-configured-2FA option, then looks the user up. An unknown user yields an empty
	 * list rather than an error.
	 */
	public List<User2FAMethods> getConfiguredMfaMethodsForUser(String username, String requestURL) {
		LOGGER.debug("Getting configured MFA methods for username: {} from URL: {}", username, requestURL);

		validateGetConfiguredMfaMethodsRequest(username, requestURL);

		// Extract customerId from request URL using RebrandingUtil
		CustomerPagesRebrandingPreferences branding = RebrandingUtil.getCustomerBrandingFromRequestURL(requestURL);
		// No branding for the URL means no customer id can be found, so the request is rejected
		// before any option or user lookup.
		if (branding == null) {
			LOGGER.error("Could not determine customer from request URL: {}", requestURL);
			throw new BusinessException(Messages.getMessage("error.customer.not.found"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
		Long customerId = branding.getCustomerId();
		LOGGER.debug("Extracted customerId: {} from URL: {}", customerId, requestURL);

		// Check if password reset via configured MFA is enabled for this customer
		Map<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
		// When the option is off, the caller gets the generic "error.required.fields" message
		// rather than a message that names the option.
		if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_CONFIGURED_2FA, customerOptions)) {
			LOGGER.error("Password reset via configured 2FA is not enabled");
			throw new BusinessException(Messages.getMessage("error.required.fields"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		// Find the end user by username, email or phone
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

		// Returning an empty list here gives the same shape of response as a known user with no
		// methods.
		if (endUser == null) {
			LOGGER.debug("End user not found for username: {} and customerId: {}", username, customerId);
			return Collections.emptyList();
		}

		return getConfigured2FAMethodsForUser(endUser);
	}

	/**
	 * No filtering or ordering happens here; the list comes straight from user2FADetailsHandler,
	 * scoped to the user's own customer id.
	 */
	public List<User2FAMethods> getConfigured2FAMethodsForUser(EndUser endUser) {

		LOGGER.debug("Getting configured 2FA methods for user: {} (customerId: {})", endUser.getUsername(), endUser.getCustomerId());

		// Get all allowed 2FA methods for the user
		List<User2FAMethods> configuredMethods = user2FADetailsHandler.getAllowed2FAMethodsForUser(endUser.getCustomerId(), endUser);

		LOGGER.debug("Found {} configured 2FA methods for user: {}", configuredMethods.size(), endUser.getUsername());

		return configuredMethods;
	}

	/**
	 * Null checks on the user and type go through ValidationUtils. Only blankness of flowName is
	 * checked, and the last step checks that the user has what the chosen type needs.
	 */
	private void validateMfaChallengeRequest(EndUser endUser, AuthenticationType authType, String flowName) {
		ValidationUtils.checkNotNull(endUser, "End user");
		ValidationUtils.checkNotNull(authType, "Authentication type");

		// A null, empty or whitespace-only flowName all fail the same way.
		if (StringUtils.isBlank(flowName)) {
			LOGGER.error("Flow name is blank");
			throw new BusinessException(Messages.getMessage("error.invalid.request"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		validateUserAuthMethodConfiguration(endUser, authType);
	}

	private void validateMfaValidationRequest(Validate2faRequest request) {
		ValidationUtils.checkNotNull(request, "Validation request");

		if (StringUtils.isBlank(request.getToken())) {
			LOGGER.error("Token is blank");
			throw new BusinessException(Messages.getMessage("error.invalid.request"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * Checks follow a fixed order and the first MfaUtility predicate that matches wins. Only
	 * phone, email and KBA types check user data; QR, grid-pattern, token and FIDO2 pass straight
	 * through, and any other type is rejected.
	 */
	private void validateUserAuthMethodConfiguration(EndUser endUser, AuthenticationType authType) {
		if (MfaUtility.isPhoneBasedAuth(authType)) {
			validatePhoneConfiguration(endUser);
		} else if (MfaUtility.isEmailBasedAuth(authType)) {
			validateEmailConfiguration(endUser);
		} else if (MfaUtility.isKbaAuth(authType)) {
			validateKbaConfiguration(endUser);
		} else if (MfaUtility.isQrBasedAuth(authType)) {
			// For mobile authentication, the authentication system handles validation
			LOGGER.debug("Mobile authentication validation will be handled by the authentication system for user: {}", endUser.getUsername());
		} else if (MfaUtility.isGridPatternBasedAuth(authType)) {
			// For grid pattern authentication, no specific validation needed here
			LOGGER.debug("Grid pattern validation will be handled by the authentication system for user: {}", endUser.getUsername());
		} else if (MfaUtility.isTokenBasedAuth(authType)) {
			// For token-based authentication, no specific validation needed here
			LOGGER.debug("Authentication type {} validation will be handled by the authentication system", authType);
		} else if (authType == AuthenticationType.FIDO2) {
			// For FIDO2 authentication, no specific validation needed here
			LOGGER.debug("FIDO2 validation will be handled by the authentication system for user: {}", endUser.getUsername());
		} else {
			// Reached by every type that matches none of the predicates above and is not FIDO2.
			LOGGER.error("Unsupported authentication type: {} for user: {}", authType, endUser.getUsername());
			// This exception carries only the error code and no message key.
			throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * Only primaryPhone is tested, through Utility.isvalidPhone; a phone that fails the test is
	 * treated the same as a missing one.
	 */
	private void validatePhoneConfiguration(EndUser endUser) {
		if (!Utility.isvalidPhone(endUser.getPrimaryPhone())) {
			LOGGER.error("SMS/Phone verification authentication requested but phone number not configured for user: {} (customerId: {})", endUser.getUsername(), endUser.getCustomerId());
			throw new BusinessException(BusinessErrorCode.PHONE_NOT_CONFIGURED);
		}
		LOGGER.debug("Phone number configuration validated for user: {}", endUser.getUsername());
	}

	/**
	 * Blank covers null, empty and whitespace-only values; each gives EMAIL_NOT_CONFIGURED.
	 */
	private void validateEmailConfiguration(EndUser endUser) {
		if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
			LOGGER.error("Email authentication requested but email not configured for user: {} (customerId: {})", endUser.getUsername(), endUser.getCustomerId());
			throw new BusinessException(BusinessErrorCode.EMAIL_NOT_CONFIGURED);
		}
		LOGGER.debug("Email configuration validated for user: {}", endUser.getUsername());
	}

	/**
	 * Draws a random question set only to prove that some exist. An empty or null result and a
	 * lookup failure both end as SECOND_FACTOR_NOT_CONFIGURED.
	 */
	private void validateKbaConfiguration(EndUser endUser) {
		try {
			List<KbaQuestionAnswer> questions = kbaHandler.getRandomQuestions(endUser.getPrimaryEmail(), endUser.getCustomerId());
			if (questions == null || questions.isEmpty()) {
				LOGGER.error("KBA authentication requested but no questions configured for user: {}", endUser.getUsername());
				// This exception is caught by the catch below and replaced with an equal one, so
				// an empty question list produces both error log lines.
				throw new BusinessException(Messages.getMessage("error.2fa.not.configured"), BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED);
			}
			LOGGER.debug("KBA configuration validated for user: {} with {} questions", endUser.getUsername(), questions.size());
		}
		catch (BusinessException e) {
			LOGGER.error("KBA authentication requested but not configured for user: {}", endUser.getUsername());
			// Any BusinessException from kbaHandler, whatever its code, is turned into this single
			// code; other exception types are not caught.
			throw new BusinessException(Messages.getMessage("error.2fa.not.configured"), BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED);
		}
	}

	/**
	 * The customer id goes in as a decimal string, which retrieveEndUser parses back with
	 * Long.valueOf. String.valueOf turns a null locale into the text "null". Steps run in this
	 * order: transaction details, then IP and device, then method-specific fields.
	 */
	private AuthnChallengeRequest createMfaChallengeRequest(EndUser endUser, AuthenticationType authType, HttpServletRequest httpRequest, Locale locale) {
		AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
		challengeRequest.setUsername(endUser.getUsername());
		// This type string is what validateMfaChallenge and createMfaValidateRequest map back to
		// the enum.
		challengeRequest.setAuthType(authType.getType());
		challengeRequest.setCustomerKey(String.valueOf(endUser.getCustomerId()));
		challengeRequest.setAlternateEmail(endUser.getAlternateEmail());
		challengeRequest.setLocale(String.valueOf(locale));
		// The primary email is set for every type; setMethodSpecificParameters writes the same
		// value again for email types.
		challengeRequest.setEmail(endUser.getPrimaryEmail());

		// Set transaction details based on authentication method
		setTransactionDetails(challengeRequest, authType);

		// Set IP address and device details if available
		setIpAndDeviceDetails(challengeRequest, httpRequest);

		// Set method-specific parameters
		setMethodSpecificParameters(challengeRequest, endUser, authType);

		return challengeRequest;
	}

	/**
	 * Email and phone types get transaction type "FORGOT PASSWORD", each with its own name; every
	 * other type gets type "API". All three branches share the same identifier.
	 */
	private void setTransactionDetails(AuthnChallengeRequest challengeRequest, AuthenticationType authType) {
		// Email is tested first, so a type that matched both the email and phone predicates would
		// get the email name.
		if (MfaUtility.isEmailBasedAuth(authType)) {
			challengeRequest.setTransactionName("Forgot Password by sending OTP over Email");
			challengeRequest.setTransactionType("FORGOT PASSWORD");
			challengeRequest.setTransactionIdentifier("FORGOT PASSWORD");
		} else if (MfaUtility.isPhoneBasedAuth(authType)) {
			challengeRequest.setTransactionName("Forgot Password by sending OTP over Phone");
			challengeRequest.setTransactionType("FORGOT PASSWORD");
			challengeRequest.setTransactionIdentifier("FORGOT PASSWORD");
		} else {
			challengeRequest.setTransactionName("Forget Password 2FA");
			challengeRequest.setTransactionType("API");
			challengeRequest.setTransactionIdentifier("FORGOT PASSWORD");
		}
	}

	/**
	 * A null httpRequest leaves the IP address and device name unset instead of failing.
	 */
	private void setIpAndDeviceDetails(AuthnChallengeRequest challengeRequest, HttpServletRequest httpRequest) {
		// Set IP address if extractable from request context
		if (httpRequest != null) {
			// Boolean.FALSE is the second argument to getIpAddress, the same value used for
			// validation requests.
			challengeRequest.setIpAddress(Utility.getIpAddress(httpRequest, Boolean.FALSE));
			challengeRequest.setDeviceName(Utility.getDeviceDetails(httpRequest));
		}
	}

	/**
	 * The phone is set only for phone types; the email branch repeats the value
	 * createMfaChallengeRequest already set.
	 */
	private void setMethodSpecificParameters(AuthnChallengeRequest challengeRequest, EndUser endUser, AuthenticationType authType) {
		// Set method-specific parameters
		if (MfaUtility.isPhoneBasedAuth(authType)) {
			challengeRequest.setPhone(endUser.getPrimaryPhone());
		} else if (MfaUtility.isEmailBasedAuth(authType)) {
			challengeRequest.setEmail(endUser.getPrimaryEmail());
		}
	}

	/**
	 * The token becomes the txId, and user and customer come from the reloaded user. The auth type
	 * is read again from the stored challenge so the validation data matches what was issued.
	 */
	private AuthnValidateRequest createMfaValidateRequest(Validate2faRequest request, EndUser endUser, HttpServletRequest httpRequest, AuthnTransactionContext authnContext) {
		AuthnValidateRequest validateRequest = new AuthnValidateRequest();
		validateRequest.setTxId(request.getToken());
		validateRequest.setCustomerKey(String.valueOf(endUser.getCustomerId()));
		validateRequest.setUsername(endUser.getUsername());

		// Set IP address and device details
		setIpAndDeviceDetailsForValidation(validateRequest, httpRequest);

		// Determine the authentication type and set appropriate parameters
		AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
		String authTypeString = challengeRequest.getAuthType();
		AuthenticationType authType = AuthenticationType.getAuthenticationType(authTypeString);

		// Set validation data based on authentication type
		setValidationData(validateRequest, request, authType);

		return validateRequest;
	}

	/**
	 * Same null handling as the challenge side: without a request, the IP and device details stay
	 * unset.
	 */
	private void setIpAndDeviceDetailsForValidation(AuthnValidateRequest validateRequest, HttpServletRequest httpRequest) {
		if (httpRequest != null) {
			validateRequest.setIpAddress(Utility.getIpAddress(httpRequest, Boolean.FALSE));
			validateRequest.setDeviceDetails(Utility.getDeviceDetails(httpRequest));
		}
	}

	/**
	 * KBA is tested first, then status-based, then OTP types. A type matching none of them throws
	 * with "error.authentication.select".
	 */
	private void setValidationData(AuthnValidateRequest validateRequest, Validate2faRequest request, AuthenticationType authType) {
		if (MfaUtility.isKbaAuth(authType)) {
			setKbaValidationData(validateRequest, request);
		} else if (MfaUtility.isStatusBasedAuth(authType)) {
			// For status-based authentication methods, validation is not done via
			// validateRequest
			// The status is checked via the authentication status API
			// This case should not be reached as it's handled before this method is called
			LOGGER.debug("Status-based authentication validation will be handled via polling for authentication type: {}", authType);
		} else if (MfaUtility.isOtpBasedAuth(authType)) {
			setOtpValidationData(validateRequest, request, authType);
		} else {
			LOGGER.error("Unsupported authentication type for validation: {}", authType);
			throw new BusinessException(Messages.getMessage("error.authentication.select"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * Requires at least one answer; the content of the answers is not checked here and is left to
	 * the authentication API.
	 */
	private void setKbaValidationData(AuthnValidateRequest validateRequest, Validate2faRequest request) {
		if (request.getAnswers() != null && !request.getAnswers().isEmpty()) {
			validateRequest.setAnswers(request.getAnswers());
		} else {
			LOGGER.error("KBA answers are missing in validation request");
			throw new BusinessException(Messages.getMessage("error.validate.otp.second.factor"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * A blank OTP is rejected here, so the authentication API is never called without a token.
	 */
	private void setOtpValidationData(AuthnValidateRequest validateRequest, Validate2faRequest request, AuthenticationType authType) {
		if (StringUtils.isBlank(request.getOtp())) {
			LOGGER.error("OTP token is missing for authentication type: {}", authType);
			throw new BusinessException(Messages.getMessage("error.validate.otp.second.factor"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
		validateRequest.setToken(request.getOtp());
	}

	/**
	 * Each new context starts as IN_PROGRESS with the challenge time set to now. For status-based
	 * types, handleStatusBasedValidation keeps returning AUTH_STATUS until this status is changed
	 * to SUCCESS, DENIED or some other value.
	 */
	private void storeAuthnContext(String txId, AuthnChallengeRequest challengeRequest) {
		AuthnTransactionContext authnContext = new AuthnTransactionContext();
		authnContext.setTxId(txId);
		authnContext.setAuthnRequest(challengeRequest);
		authnContext.setStatus(AuthnTransactionStatus.IN_PROGRESS);
		authnContext.setMessage("Validation is in progress.");
		authnContext.setChallengeTime(new Timestamp(System.currentTimeMillis()));

		// The txId is the key that validateMfaChallenge and initiateFido2Challenge later use to
		// find this context.
		AuthnTransactionRegistry.addAuthRequest(txId, authnContext);
	}

	/**
	 * An unknown token and a context holding some other request type both give the same "invalid
	 * request" error.
	 */
	private AuthnTransactionContext retrieveAuthnContext(String token) {
		AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(token);
		if (authnContext == null || !(authnContext.getAuthnRequest() instanceof AuthnChallengeRequest)) {
			LOGGER.error("Invalid or missing authentication context for token: {}", token);
			throw new BusinessException(Messages.getMessage("error.validate.invalid.request"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
		return authnContext;
	}

	/**
	 * The cast holds because retrieveAuthnContext already checked the instanceof.
	 */
	private AuthnChallengeRequest extractChallengeRequest(AuthnTransactionContext authnContext) {
		return (AuthnChallengeRequest) authnContext.getAuthnRequest();
	}

	/**
	 * The customer key was written with String.valueOf on a Long, so it parses back; a non-numeric
	 * key would throw NumberFormatException before the lookup. A user who is missing by the time
	 * of validation gives ENDUSER_NOT_FOUND.
	 */
	private EndUser retrieveEndUser(AuthnChallengeRequest challengeRequest) {
		String username = challengeRequest.getUsername();
		Long customerId = Long.valueOf(challengeRequest.getCustomerKey());

		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
		if (endUser == null) {
			LOGGER.error("End user not found for username: {} and customerId: {}", username, customerId);
			throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		return endUser;
	}

	/**
	 * Only the application, provider and policy names are set, all to the flow label.
	 */
	private IdpPolicy createTempIdpPolicy() {
		IdpPolicy tempIdpPolicy = new IdpPolicy();
		tempIdpPolicy.setApplicationName("Reset Password MFA flow");
		tempIdpPolicy.setApplicationProviderName("Reset Password MFA flow");
		tempIdpPolicy.setPolicyName("Reset Password MFA flow");
		return tempIdpPolicy;
	}

	/**
	 * Handles validation for status-based authentication methods like
	 * MOBILE_AUTHENTICATION For these methods, the status is checked via the
	 * authentication status API
	 */
	private AuthnResponse handleStatusBasedValidation(String token, AuthnTransactionContext authnContext, EndUser endUser) {
		// Builds the response from stored state only, with no call to the authentication API, so a
		// client polls by calling validateMfaChallenge again with the same token. SUCCESS returns
		// VALIDATE, DENIED throws, IN_PROGRESS returns AUTH_STATUS, and any other status, null
		// included, throws "error.validate.failed".
		LOGGER.debug("Handling status-based validation for token: {}", token);

		// Check the current status of the authentication
		if (authnContext.getStatus() == AuthnTransactionStatus.SUCCESS) {
			LOGGER.info("Status-based authentication successful for user: {}", endUser.getUsername());
			AuthnResponse authnResponse = new AuthnResponse();
			authnResponse.setTxId(token);
			authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
			authnResponse.setMessage("Authentication successful");
			authnResponse.setResponseType(ResponseType.VALIDATE);
			return authnResponse;
		} else if (authnContext.getStatus() == AuthnTransactionStatus.DENIED) {
			LOGGER.error("Status-based authentication denied for user: {}", endUser.getUsername());
			throw new BusinessException(Messages.getMessage("error.validate.denied"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		} else if (authnContext.getStatus() == AuthnTransactionStatus.IN_PROGRESS) {
			// Still in progress, return the current status
			// For MOBILE_AUTHENTICATION, try to get QR code from GenerateOtpContext
			LOGGER.debug("Status-based authentication still in progress for user: {}", endUser.getUsername());
			// The txId echoes the client's token so the next poll can use it unchanged.
			AuthnResponse authnResponse = new AuthnResponse();
			authnResponse.setTxId(token);
			authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
			authnResponse.setMessage("Validation is in progress.");
			authnResponse.setResponseType(ResponseType.AUTH_STATUS);

			// Try to retrieve QR code from GenerateOtpContext for MOBILE_AUTHENTICATION
			try {
				// The key holds only the customer id and username, with the last two parts null;
				// the QR code is attached only when a context is found under that key.
				EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId(), endUser.getUsername(), null, null);
				GenerateOtpContext generateOtpContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
				// A blank QR code is treated as absent and leaves the field unset.
				if (generateOtpContext != null && StringUtils.isNotBlank(generateOtpContext.getQrCode())) {
					authnResponse.setQrCode(generateOtpContext.getQrCode());
					LOGGER.debug("QR code retrieved for MOBILE_AUTHENTICATION for user: {}", endUser.getUsername());
				}
			}
			catch (Exception e) {
				// Any exception from the lookup is logged at debug and swallowed, so the
				// in-progress response is still returned without a QR code.
				LOGGER.debug("Could not retrieve QR code from GenerateOtpContext for user: {}", endUser.getUsername(), e);
				// QR code retrieval is optional, continue without it
			}

			return authnResponse;
		} else {
			// Covers every status other than the three handled above, a null status included,
			// because each check uses ==.
			LOGGER.error("Status-based authentication failed for user: {}", endUser.getUsername());
			throw new BusinessException(Messages.getMessage("error.validate.failed"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * Only the username is checked; requestURL is resolved by the caller, and a URL with no
	 * branding is rejected there.
	 */
	private void validateGetConfiguredMfaMethodsRequest(String username, String requestURL) {
		if (StringUtils.isBlank(username)) {
			LOGGER.error("Username is required for getting configured MFA methods");
			throw new BusinessException(Messages.getMessage("error.required.fields"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}
	}

	/**
	 * Initiates FIDO2 authentication challenge for password reset MFA flow
	 * Uses existing endUserWebauthnHandler.createWebauthAuthenticationCredentialForApi method
	 * Stores or updates the authn context and returns txId and qrCode (FIDO2 challenge)
	 */
	private AuthnResponse initiateFido2Challenge(EndUser endUser, HttpServletRequest httpRequest, String txId, AuthnChallengeRequest challengeRequest) {
		// rpId is the request's server name, or "localhost" when there is no request; the WebAuthn
		// challenge JSON is created for that rpId and the given txId.
		LOGGER.debug("Initiating FIDO2 challenge for user: {} with txId: {}", endUser.getUsername(), txId);

		// Use the request's server name as rpId
		String rpId = httpRequest != null ? httpRequest.getServerName() : "localhost";

		// Call existing method to get the FIDO2 challenge
		String webauthnChallengeJson = endUserWebauthnHandler.createWebauthAuthenticationCredentialForApi(txId, endUser.getCustomerId(), endUser.getUserId(), rpId);

		// Check if authn context already exists (for resend challenge scenario)
		AuthnTransactionContext existingContext = AuthnTransactionRegistry.getAuthRequest(txId);
		// With no stored context for this txId, a fresh IN_PROGRESS context is stored. Otherwise
		// only its request is replaced, and its status, message and challenge time are kept.
		if (existingContext == null) {
			// Only store context if it doesn't exist (first time challenge)
			storeAuthnContext(txId, challengeRequest);
		} else {
			// Update existing context with challenge request
			LOGGER.debug("Authn context already exists for txId: {}, updating with challenge request", txId);
			existingContext.setAuthnRequest(challengeRequest);
			// The changed context is put back under the same txId, so the registry entry points at
			// the updated object.
			AuthnTransactionRegistry.addAuthRequest(txId, existingContext);
		}

		// Return the WebAuthn challenge in the qrCode field
		AuthnResponse authnResponse = new AuthnResponse();
		authnResponse.setTxId(txId);
		// SUCCESS here means the challenge was issued, not that the user has been verified;
		// verification happens in handleFido2Validation.
		authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
		authnResponse.setMessage(Messages.getMessage("msg.web.authentication.initiate"));
		authnResponse.setResponseType(ResponseType.CHALLENGE);
		// The WebAuthn challenge JSON travels in the qrCode field; no QR image is produced.
		authnResponse.setQrCode(webauthnChallengeJson);

		LOGGER.info("FIDO2 challenge initiated successfully for user: {} with txId: {}", endUser.getUsername(), txId);
		return authnResponse;
	}

	/**
	 * Handles validation for FIDO2 authentication methods
	 * Uses existing endUserWebauthnHandler.validateAuthenticationChallengeForApi method
	 */
	private AuthnResponse handleFido2Validation(Validate2faRequest request, AuthnTransactionContext authnContext, EndUser endUser, HttpServletRequest httpRequest) {
		// Needs non-blank WebAuthn assertion data and a true result from endUserWebauthnHandler;
		// then it marks the stored context SUCCESS and puts it back in the registry.
		LOGGER.debug("Validating FIDO2 challenge for txId: {}", request.getToken());

		// Get WebAuthn assertion data from request
		if (StringUtils.isBlank(request.getWebauthnData())) {
			// Blank covers null too, so the handler is never called without assertion data.
			LOGGER.error("WebAuthn assertion data is missing for FIDO2 validation");
			throw new BusinessException(Messages.getMessage("error.validate.webauthn.data.missing"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		// Call existing method to validate the assertion
		boolean isValid = endUserWebauthnHandler.validateAuthenticationChallengeForApi(request.getToken(), endUser.getCustomerId(), request.getWebauthnData());

		// A false result throws "error.validate.webauthn.failed", and the stored context stays
		// unchanged.
		if (!isValid) {
			LOGGER.error("FIDO2 validation failed for user: {} with txId: {}", endUser.getUsername(), request.getToken());
			throw new BusinessException(Messages.getMessage("error.validate.webauthn.failed"), BusinessErrorCode.INVALID_QUERY_PARAMETER);
		}

		// Update authn transaction context status
		authnContext.setStatus(AuthnTransactionStatus.SUCCESS);
		// The context status and validate time are changed only after a successful check.
		authnContext.setMessage("FIDO2 authentication validated successfully");
		authnContext.setValidateTime(new Timestamp(System.currentTimeMillis()));
		// Written back under the token so later reads of the registry see SUCCESS.
		AuthnTransactionRegistry.addAuthRequest(request.getToken(), authnContext);

		// Return success response
		AuthnResponse authnResponse = new AuthnResponse();
		// The response echoes the token as txId, with type VALIDATE, the same as status-based
		// success.
		authnResponse.setTxId(request.getToken());
		authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
		authnResponse.setMessage("FIDO2 authentication validated successfully");
		authnResponse.setResponseType(ResponseType.VALIDATE);

		LOGGER.info("FIDO2 validation successful for user: {}", endUser.getUsername());
		return authnResponse;
	}

	/**
	 * Initiates 2FA action for end user
	 */
	public String initiate2FAAction(AuthnSessionToken sessionToken, String deviceDetails, Session session, IdpPolicy idpPolicy, Long customerId, String userName) throws LicenseException {
		// Returns "list" when the customer lets users choose and the user has methods, and
		// "challenge" when a method is configured for the session. It returns null when the user
		// or primary email is missing, when no session context is found, or on any non-license
		// exception. Attributes are gathered in a map and copied to the Shiro session only if one
		// is given.
		LOGGER.debug("Initiating 2FA action for user: {} (customerId: {})", userName, customerId);

		try {
			Map<String, Object> sessionAttributes = new HashMap<>();

			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
			// A user without a primary email is treated as not found, because that email later
			// becomes externalEndUserId.
			if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
				LOGGER.error("EndUser not found for username: {} (customerId: {})", userName, customerId);
				return null;
			}

			// Returns null when the policy or customer id is null, or when the registry has no
			// context for the token.
			AuthnSessionContext authnSessionContext = validateAndGetSessionContext(endUser, idpPolicy, customerId, sessionToken);
			if (authnSessionContext == null) {
				return null;
			}

			// Both flags are set before anything else. They make postMfaRedirect return "success"
			// unless the IDP flag is also set, and they make handleLogoutAllDevicesOnMfaFailure
			// log the user out.
			authnSessionContext.setIsSpInitiatedMfaFlow(Boolean.TRUE);
			authnSessionContext.setMfaPromptForExistingSession(Boolean.TRUE);

			setupBasicSessionContext(authnSessionContext, endUser, idpPolicy, customerId, deviceDetails);

			// Check if user is allowed to select 2FA method
			Map<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
			// The option result is kept on the context as well, so later steps can tell whether
			// the user was allowed to choose.
			Boolean isUserSelect2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptions);
			authnSessionContext.setUserSelect2FA(isUserSelect2FA);

			// When the user has no methods, handleUserSelect2FAFlow returns null and the flow
			// drops through to the default path. The map then already holds the Microsoft push and
			// number-matching keys, and they are copied to the session below.
			if (isUserSelect2FA) {
				String listAction = handleUserSelect2FAFlow(customerId, endUser, userName, sessionToken, authnSessionContext, sessionAttributes);
				if (listAction != null) {
					// Set session attributes if session is provided
					if (session != null) {
						// Each map entry becomes one session attribute under the same key.
						sessionAttributes.forEach(session::setAttribute);
					}
					return listAction;
				}
			}

			// Written here for the challenge path; the list path sets the same value inside
			// handleUserSelect2FAFlow.
			setAuthenticationFlow(userName, sessionAttributes);

			// Set session attributes if session is provided
			if (session != null) {
				// Attributes are copied before configure2FAMethod runs, so an exception there
				// leaves the session attributes set although the method returns null.
				sessionAttributes.forEach(session::setAttribute);
			}

			// Configure 2FA method from app policy or user's default
			configure2FAMethod(idpPolicy, customerId, endUser, userName, sessionToken, authnSessionContext);

			// Returned only after configure2FAMethod has saved the context in the registry.
			return "challenge";

		}
		catch (LicenseException e) {
			LOGGER.error("License exception during 2FA initiation for user: {} (customerId: {})", userName, customerId, e);
			// LicenseException is the only exception that escapes; it is rethrown after logging.
			throw e;
		}
		catch (Exception e) {
			LOGGER.error("Unexpected exception during 2FA initiation for user: {} (customerId: {})", userName, customerId, e);
			// All other exceptions, BusinessException included, become null, the same result a
			// caller gets for a missing user.
			return null;
		}
	}

	/**
	 * The registry singleton is used only after the user, policy and customer id are all non-null.
	 * Both failure cases return null, and the caller treats null as "stop".
	 */
	private AuthnSessionContext validateAndGetSessionContext(EndUser endUser, IdpPolicy idpPolicy, Long customerId, AuthnSessionToken sessionToken) {
		if (endUser != null && idpPolicy != null && customerId != null) {
			AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

			if (authnSessionContext == null) {
				// Only a masked form of the session id is logged.
				LOGGER.warn("AuthnSessionContext not found for masked sessionToken: {}", Util.maskSessionId(sessionToken.getSessionUuid()));
				return null;
			}

			return authnSessionContext;
		} else {
			LOGGER.warn("Invalid parameters: one or more required values are null (endUser, idpPolicy, or customerId)");
			return null;
		}
	}

	/**
	 * Order: identity and policy first, then the per-customer forgot-phone and security-code
	 * flags, then device details.
	 */
	private void setupBasicSessionContext(AuthnSessionContext authnSessionContext, EndUser endUser, IdpPolicy idpPolicy, Long customerId, String deviceDetails) {
		setupBasicSessionContextInfo(authnSessionContext, endUser, idpPolicy, customerId);
		setupForgotPhoneAndSecurityCodes(authnSessionContext, customerId);
		setupDeviceDetails(authnSessionContext, deviceDetails);
	}

	/**
	 * Creates the attribute map only when it is absent, so other attributes survive. The device
	 * string is stored as a one-element array under "deviceDetails", replacing any earlier value;
	 * a null deviceDetails becomes an array holding null.
	 */
	public void setupDeviceDetails(AuthnSessionContext authnSessionContext, String deviceDetails) {
		if (authnSessionContext.getAttributes() == null) {
			authnSessionContext.setAttributes(new HashMap<>());
		}
		authnSessionContext.getAttributes().put("deviceDetails", new String[]{deviceDetails});
	}

	/**
	 * Both flags are per customer, not per user.
	 */
	public void setupForgotPhoneAndSecurityCodes(AuthnSessionContext authnSessionContext, Long customerId) {
		authnSessionContext.setForgotPhoneEnabled(endUserHandler.getForgotPhoneEnabled(customerId));
		authnSessionContext.setSecurityCodesEnabled(endUserHandler.getSecurityCodesEnabled(customerId));
	}

	/**
	 * externalEndUserId is set to the primary email, which initiate2FAAction has already checked
	 * is non-blank.
	 */
	public void setupBasicSessionContextInfo(AuthnSessionContext authnSessionContext, EndUser endUser, IdpPolicy idpPolicy, Long customerId) {
		authnSessionContext.setEndUser(endUser);
		authnSessionContext.setCustomerId(customerId);
		authnSessionContext.setIdpPolicy(idpPolicy);
		authnSessionContext.setExternalEndUserId(endUser.getPrimaryEmail());
	}

	/**
	 * A null list gives an empty result. Order and duplicates are kept: memberships with group ids
	 * 7, 9 and 7 give [7, 9, 7].
	 */
	public List<Long> extractGroupIdsFromMembership(List<EndUserGroupDetails> endUserGroupDetails) {
		List<Long> groupIds = new ArrayList<>();
		if (endUserGroupDetails != null) {
			for (EndUserGroupDetails details : endUserGroupDetails) {
				groupIds.add(details.getGroupId());
			}
		}
		return groupIds;
	}

	/**
	 * Changes the given EndUser's secondFactorAuthType as well as the context, then pushes the
	 * context to the registry last so the stored copy holds both changes.
	 */
	public void configure2FAMethodInSession(EndUser endUser, AuthnSessionContext authnSessionContext, String secondFactorAuthType, AuthnSessionToken sessionToken) {
		endUser.setSecondFactorAuthType(secondFactorAuthType);
		authnSessionContext.setEndUser(endUser);
		authnSessionContext.setSelected2FAMethod(secondFactorAuthType);
		AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);
	}

	/**
	 * Handles the complex flow for user-selected 2FA method
	 * 
	 * @return "list" if user has configured 2FA methods, null if no configured methods
	 */
	private String handleUserSelect2FAFlow(Long customerId, EndUser endUser, String userName, AuthnSessionToken sessionToken, AuthnSessionContext authnSessionContext, Map<String, Object> sessionAttributes) {
		// The Microsoft push and number-matching attributes are written before the decision, so
		// they reach the session on both the list path and the fall-through path.
		List<User2FAMethods> configuredMethods = user2FADetailsHandler.getAllowed2FAMethodsForUser(customerId, endUser);

		if (shouldShowMicrosoftPush(customerId, endUser)) {
			sessionAttributes.put("showMicrosoftPush", true);
		}

		boolean isNumberMatchingEnabled = isNumberMatchingEnabled(customerId);
		// Always written, true or false, whenever this flow runs.
		sessionAttributes.put("number_matching_enabled", isNumberMatchingEnabled);

		// CollectionUtils.isEmpty treats null as empty, so a null method list also leads to the
		// null return.
		if (!CollectionUtils.isEmpty(configuredMethods)) {
			// User has configured methods - show selection list
			setAuthenticationFlow(userName, sessionAttributes);

			// The selected method is cleared so the user picks from the list; the context is saved
			// right after so the registry holds the cleared value.
			authnSessionContext.setSelected2FAMethod(null); // No specific method selected yet
			authnSessionContext.setMfaPromptForExistingSession(Boolean.TRUE);
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);

			LOGGER.debug("User has {} configured 2FA methods, returning LIST action", configuredMethods.size());
			return "list";
		}

		// User has no configured methods - continue with default flow
		return null;
	}

	/**
	 * True only when MICROSOFT_PUSH is among the user's configured 2FA methods for the customer.
	 */
	public boolean shouldShowMicrosoftPush(Long customerId, EndUser endUser) {
		return user2FADetailsHandler.isAuthTypeInConfigured2FAMethods(customerId, endUser, AuthenticationType.MICROSOFT_PUSH);
	}

	public boolean isNumberMatchingEnabled(Long customerId) {
		return customerOptionsHandler.isNumberMatchingEnabled(customerId);
	}

	/**
	 * Writes only to the pending attribute map under "current_authn_flow"; nothing reaches a
	 * session until the caller copies the map.
	 */
	private void setAuthenticationFlow(String userName, Map<String, Object> sessionAttributes) {
		sessionAttributes.put("current_authn_flow", NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());
		LOGGER.debug("Set authentication flow to APPS_SSO_LOGIN_VALIDATION_FLOW for user: {}", userName);
	}

	/**
	 * Configures the 2FA method for the user based on app policy or fallback to the
	 * user's default 2FA method
	 */
	private void configure2FAMethod(IdpPolicy idpPolicy, Long customerId, EndUser endUser, String userName, AuthnSessionToken sessionToken, AuthnSessionContext authnSessionContext) {
		// The policy's type wins only when isValidPolicyAuthType accepts it; otherwise the context
		// is saved with the user's existing default method.
		String secondFactorAuthType = idpPolicy.getSecondFactorAuthType();
		LOGGER.debug("IdpPolicy secondFactorAuthType: {}", secondFactorAuthType);

		if (isValidPolicyAuthType(secondFactorAuthType, customerId, endUser)) {
			configureAppPolicyAuthMethod(endUser, authnSessionContext, secondFactorAuthType, userName, customerId, sessionToken);
		} else {
			configureDefaultAuthMethod(endUser, authnSessionContext, sessionToken, customerId);
		}
	}

	/**
	 * Short-circuits in order: a blank value or one equal to NONE's type string in any letter case
	 * is rejected without asking endUserHandler whether the method is configured.
	 */
	public boolean isValidPolicyAuthType(String secondFactorAuthType, Long customerId, EndUser endUser) {
		return StringUtils.isNotBlank(secondFactorAuthType) && !StringUtils.equalsIgnoreCase(secondFactorAuthType, AuthenticationType.NONE.getType())
				&& endUserHandler.is2FAMethodConfigured(customerId, endUser, secondFactorAuthType);
	}

	/**
	 * Configures authentication context for app policy MFA method
	 */
	private void configureAppPolicyAuthMethod(EndUser endUser, AuthnSessionContext authnSessionContext, String secondFactorAuthType, String userName, Long customerId, AuthnSessionToken sessionToken) {
		LOGGER.debug("Setting app-configured 2FA method: {} for user: {}", secondFactorAuthType, userName);
		// Goes through configure2FAMethodInSession, so the user's secondFactorAuthType is
		// overwritten with the policy's type for this session.
		configure2FAMethodInSession(endUser, authnSessionContext, secondFactorAuthType, sessionToken);
		LOGGER.info("AuthnSessionContext configured for app-policy MFA method: {} for user: {}, customerId: {}", secondFactorAuthType, endUser.getUsername(), customerId);
	}

	/**
	 * Configures authentication context for default user MFA method
	 */
	private void configureDefaultAuthMethod(EndUser endUser, AuthnSessionContext authnSessionContext, AuthnSessionToken sessionToken, Long customerId) {
		LOGGER.debug("No specific 2FA method configured in app policy or user doesn't have it configured. Using user's default 2FA method: {}", endUser.getSecondFactorAuthType());
		// Saves the context without setting selected2FAMethod and leaves the user's own
		// secondFactorAuthType as it was.
		AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);
		LOGGER.info("AuthnSessionContext initialized for MFA flow with default method - user: {}, customerId: {}", endUser.getUsername(), customerId);
	}

	/**
	 * Decides post-MFA redirect behavior based on session context flags.
	 * Returns a logical redirect key only (no HTTP here).
	 */
	public String postMfaRedirect(AuthnSessionContext sessionContext) {
		// The first true flag wins in this order: IDP-initiated, then SP-initiated, then
		// dashboard. With both IDP and SP flags true the result is "idp_initiated_mfa_success".
		// BooleanUtils.isTrue treats a null flag as false, and with no flag true the result is
		// null.
		if (sessionContext == null) {
			return null;
		}

		if (BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow())) {
			LOGGER.debug("MFA success: IDP-initiated MFA flow → post-MFA redirect");
			return "idp_initiated_mfa_success";
		}

		if (BooleanUtils.isTrue(sessionContext.getIsSpInitiatedMfaFlow())) {
			LOGGER.debug("MFA success: SP-initiated MFA flow → post-MFA redirect");
			return "success";
		}

		if (BooleanUtils.isTrue(sessionContext.getForceMfaOnUserDashboard())) {
			LOGGER.debug("MFA success: end-user dashboard MFA flow → SSC MFA success");
			return "ssc_mfa_success";
		}

		return null;
	}

	/**
	 * On MFA validation failure, triggers logout-all-devices for flows that
	 * require it (IDP-initiated, SSC dashboard, SP-initiated, or
	 * mfaPromptForExistingSession).
	 */
	public void handleLogoutAllDevicesOnMfaFailure(AuthnSessionContext sessionContext, EndUser endUser) {
		// A null context skips everything. Any one of the four flags triggers logout, so contexts
		// prepared by initiate2FAAction, which sets the SP and prompt flags, always qualify.
		if (sessionContext == null) {
			LOGGER.debug("Skipping logout-all-devices after MFA failure: authn session context is null");
			return;
		}

		try {
			boolean idpInitiatedMfa = BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow());
			boolean forceMfaOnDashboard = BooleanUtils.isTrue(sessionContext.getForceMfaOnUserDashboard());
			boolean spInitiatedMfa = BooleanUtils.isTrue(sessionContext.getIsSpInitiatedMfaFlow());
			boolean mfaPromptExistingSession = BooleanUtils.isTrue(sessionContext.getMfaPromptForExistingSession());
			boolean shouldLogout = idpInitiatedMfa || forceMfaOnDashboard || spInitiatedMfa || mfaPromptExistingSession;

			LOGGER.debug("MFA validation failure: logoutAllDevices={}, idpInitiatedMfa={}, forceMfaOnDashboard={}, spInitiatedMfa={}, mfaPromptExistingSession={}, userId={}",
					Boolean.valueOf(shouldLogout), Boolean.valueOf(idpInitiatedMfa), Boolean.valueOf(forceMfaOnDashboard), Boolean.valueOf(spInitiatedMfa),
					Boolean.valueOf(mfaPromptExistingSession), endUser != null ? endUser.getUserId() : null);

			// If the flags call for logout but endUser is null, the decision is only logged and no
			// logout happens.
			if (shouldLogout && endUser != null) {
				LOGGER.info("Invoking logout of all devices after MFA failure for userId={}", endUser.getUserId());
				// The user id is passed as its decimal string.
				SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
			}
		}
		catch (Exception e) {
			// Any exception from building the decision or from the logout is logged at warn and
			// swallowed, so the caller's failure handling goes on unaffected.
			LOGGER.warn("Failed to handle logout-all-devices after MFA validation failure", e);
		}
	}

}
