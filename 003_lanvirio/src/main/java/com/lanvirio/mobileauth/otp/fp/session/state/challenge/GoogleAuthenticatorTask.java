/*
 * Presents a Google Authenticator challenge within a risk-based session and checks the code the
 * user submits. initialize makes no remote call: it sets the Google Authenticator obligation,
 * marks the session's decision result as waiting for input and attaches a response built on the
 * spot. authenticate reads the submitted code from the session's fraud-prevention token, sends it
 * for validation and records either SUCCESS or INVALID_OTP. Both methods change and return the
 * decision result held by the session context, and rethrow BusinessException or SystemException as
 * an RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPGoogleAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

public class GoogleAuthenticatorTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("GoogleAuthenticatorChallengeTask Initialize");

			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			decisionResult.setObligation(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
			decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);

			// The response is built locally rather than requested. It carries a fresh transaction
			// id, the user's configured second-factor type, AUTH_INFO, a SUCCESS status and an
			// empty message, and leaves the remaining fields null.
			AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),
					sessionContext.getEndUser()
							  .getSecondFactorAuthType(),
					ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);

			decisionResult.setAuthnResponse(authnResponse);

			LOGGER.debug("Completed Initializing GoogleAuthenticatorChallengeTask, status: {}",
					decisionResult.getRbaStatusCode());
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Initialize GoogleAuthenticatorChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("GoogleAuthenticatorChallengeTask Authenticate");

			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			EndUser endUser = sessionContext.getEndUser();

			// The cast assumes the session's token was created for this challenge. Any other token
			// type fails with a ClassCastException, which the catch below does not handle.
			FPGoogleAuthenticatorToken otpToken = (FPGoogleAuthenticatorToken) sessionContext.getFraudPreventionToken();
			// Validation is keyed by the customer id and primary email, not by the transaction id
			// made in initialize. No KBA answers are sent.
			AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId()
																				.toString(), endUser.getPrimaryEmail(),
					otpToken.getCredentials(), null);
			validateRequest.setAuthType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
			validateRequest.setIpAddress(sessionContext.getFpAudit()
													   .getIpAddress());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
			LOGGER.debug("Completed Authenticating GoogleAuthenticatorChallengeTask, response: {}", response);

			// Any status other than SUCCESS is reported as INVALID_OTP. Exceptions from the
			// validation call take the catch path instead.
			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
			}
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Authenticate GoogleAuthenticatorChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	/**
	 * Copies its four arguments onto a new validate request. It does not set the auth type or IP
	 * address, so authenticate adds those afterwards.
	 */
	public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken,
			List<KbaQuestionAnswer> answers) {
		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setCustomerKey(customerKey);
		authnValidateRequest.setUsername(username);
		authnValidateRequest.setToken(otpToken);
		authnValidateRequest.setAnswers(answers);
		LOGGER.debug("GoogleAuthenticatorTask getAuthnValidateRequest " + authnValidateRequest);
		return authnValidateRequest;
	}
}
