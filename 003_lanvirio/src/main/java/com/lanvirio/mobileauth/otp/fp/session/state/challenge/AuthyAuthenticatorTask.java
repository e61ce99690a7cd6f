/*
 * Handles an authenticator-app challenge in two phases. initialize contacts no service: it marks
 * the decision result as waiting for input under the AUTHY_AUTHENTICATOR obligation and attaches a
 * locally built AuthnResponse with a fresh id and SUCCESS status. authenticate validates the code
 * from the session's token through the authentication API and sets SUCCESS or INVALID_OTP. It keys
 * the request by the user's customer id and primary email rather than by the stored transaction
 * id. getAuthnValidateRequest assembles that request from plain values.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPAuthyAuthenticatorToken;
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

public class AuthyAuthenticatorTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext)
			throws SystemException, BusinessException {
		try {
			LOGGER.debug("AuthyAuthenticatorChallengeTask Initialize");
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();

			decisionResult.setObligation(AuthenticationType.AUTHY_AUTHENTICATOR.getType());
			decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);

			// Built locally, not from a remote call, so the result still carries an AuthnResponse
			// in the same slot the other challenges fill. The id is a new UUID string, and the
			// type comes from the end user's second-factor setting.
			AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),
					sessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null,
					AuthnTransactionStatus.SUCCESS, "", null, null, null, null);

			decisionResult.setAuthnResponse(authnResponse);

			LOGGER.debug("Completed Initializing AuthyAuthenticatorChallengeTask, status: {}",
					decisionResult.getRbaStatusCode());

			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Initialize AuthyAuthenticatorChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext)
			throws SystemException, BusinessException {
		try {
			LOGGER.debug("AuthyAuthenticatorChallengeTask Authenticate");
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			EndUser endUser = sessionContext.getEndUser();
			// The cast assumes the session's token is an FPAuthyAuthenticatorToken. Another token
			// type raises ClassCastException, which the catch does not handle.
			FPAuthyAuthenticatorToken otpToken = (FPAuthyAuthenticatorToken) sessionContext.getFraudPreventionToken();

			// The customer id becomes the customer key and the primary email becomes the username.
			// No KBA answers are sent, so the answers field is set to null.
			AuthnValidateRequest authnValidateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(),
					endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
			// The auth type is set here because getAuthnValidateRequest leaves it unset.
			authnValidateRequest.setAuthType(AuthenticationType.AUTHY_AUTHENTICATOR.getType());
			authnValidateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());

			AuthnResponse otpCloudResponse = getAuthenticationAPIHandler().validateChallenge(authnValidateRequest,
					sessionContext.getIdpPolicy());
			LOGGER.debug("Completed Authenticating AuthyAuthenticatorChallengeTask, response: {}",
					otpCloudResponse);

			// Only SUCCESS from the API counts as a match. Every other status becomes INVALID_OTP
			// on the result, with no exception thrown.
			if (otpCloudResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
			}

			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Authenticate AuthyAuthenticatorChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	/**
	 * Copies each argument as given, null included, into a new AuthnValidateRequest and logs the
	 * assembled request at debug level. Callers must add the auth type and IP address themselves.
	 */
	public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken,
			List<KbaQuestionAnswer> answers) {
		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setCustomerKey(customerKey);
		authnValidateRequest.setUsername(username);
		authnValidateRequest.setToken(otpToken);
		authnValidateRequest.setAnswers(answers);
		LOGGER.debug("AuthyAuthenticatorTask getAuthnValidateRequest " + authnValidateRequest);
		return authnValidateRequest;
	}
}
