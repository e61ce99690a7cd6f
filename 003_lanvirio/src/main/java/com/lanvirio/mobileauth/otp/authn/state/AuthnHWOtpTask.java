/*
 * Handles a hardware-token second factor without sending a challenge: initialize builds a
 * successful challenge response locally with a fresh transaction id and loads the allowed attempt
 * count from the customer's password policy into the session context. authenticate sends the
 * token's credentials, with the customer id as key and the primary email as username, for
 * validation and keeps its own attempt counter in the context, decrementing it on each FAILED
 * result. When that counter reaches zero the user is disabled through the IdP authentication
 * handler. Business and system exceptions set an error status carrying their error code and are
 * rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnHardwareToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

/**
 * AuthnHWOtpTask is a class that handles the hardware token authentication.
 */
public class AuthnHWOtpTask extends AuthnSessionStateTask {

	@Override
	public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
		try {

			LOGGER.debug("Initializing AuthnHWOtpTask - Check that the user has configured hardware token");
			// The cast assumes a hardware token; a ClassCastException is not caught by the catch
			// below, so no status is set in that case.
			AuthnHardwareToken authToken = (AuthnHardwareToken) authnToken;
			Long customerId = authToken.getCustomerId();
			String username = authToken.getUsername();
			authnSessionContext.setCustomerId(customerId);

			// The response is built locally with SUCCESS status and the end user's configured
			// second-factor type; no challenge API call is made for hardware tokens.
			AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), authnSessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
			authnSessionContext.setChallengeAuthnResponse(authnResponse);
			// This policy value is the attempt budget that authenticate counts down from.
			PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
			int noOfAttempts = passwordPolicy.getNoOfAttempts();
			authnSessionContext.setNoOfAttempts(noOfAttempts);
			authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
			LOGGER.debug("Completed Initializing AuthnHWOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
		} catch (BusinessException | SystemException e) {
			authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
			throw e;

		}
	}

	@Override
	public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
		authnSessionContext.setWaitForUserInput(true);
	}

	@Override
	public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
		try {
			LOGGER.debug("Authenticate AuthnHWOtpTask");

			AuthnHardwareToken otpToken = (AuthnHardwareToken) authnToken;
			EndUser endUser = authnSessionContext.getEndUser();

			// The customer id, as a string, is the customer key and the primary email is the
			// username; no KBA answers are sent.
			AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
			validateRequest.setAuthType(AuthenticationType.HARDWARE_TOKEN.getType());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());

			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				authnSessionContext.setNoOfAttempts(0);
				getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
				authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
			} else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
				int noOfAttemptsRem = authnSessionContext.getNoOfAttempts();
				// The decrement is floored at zero: 3 becomes 2 and gives OTP_NOT_VALID, 1 becomes
				// 0 and disables the user, 0 stays 0 and disables again.
				noOfAttemptsRem = noOfAttemptsRem >= 1 ? (noOfAttemptsRem - 1) : 0;
				authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
				// These credentials identify the user to the disable call by customer id and
				// primary email.
				IdpUserCredentials userCredentials = new IdpUserCredentials();
				userCredentials.setCustomerId(endUser.getCustomerId());
				userCredentials.setUsername(endUser.getPrimaryEmail());
				if (noOfAttemptsRem >= 1) {
					authnSessionContext.setAuthnStatusCode(AuthnStatusCode.OTP_NOT_VALID);
				} else {
					// The customer's password policy and the end user are passed along with the
					// credentials when the account is disabled.
					getIdpAuthenticationHandler().disableIdpUser(userCredentials, getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()), authnSessionContext.getEndUser());
					authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
				}
			} else {
				// Statuses other than SUCCESS and FAILED give ERROR without changing the attempt
				// counter.
				authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
			}
			// The validation response is stored whatever the outcome.
			authnSessionContext.setValidateAuthnResponse(response);
			LOGGER.debug("Completed Authenticating AuthnHWOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
		} catch (BusinessException | SystemException e) {
			authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
			throw e;

		}
	}

	/**
	 * The only caller shown passes null answers, so the answers field is always null for
	 * hardware-token validation here.
	 */
	private AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken, List<KbaQuestionAnswer> answers) {

		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setCustomerKey(customerKey);
		authnValidateRequest.setUsername(username);
		authnValidateRequest.setToken(otpToken);
		authnValidateRequest.setAnswers(answers);
		LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest " + authnValidateRequest);
		return authnValidateRequest;
	}
}
