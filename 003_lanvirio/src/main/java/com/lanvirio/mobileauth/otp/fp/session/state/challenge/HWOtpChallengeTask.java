/*
 * Presents a hardware token challenge in a risk-based session and checks the one-time code the
 * user submits. initialize calls no service: it sets the hardware-token obligation, marks the
 * decision result as waiting for input and attaches a response built on the spot with a new
 * transaction id. authenticate reads the code from the session's fraud-prevention token and sends
 * it for validation with the customer id, primary email, hardware-token auth type and client IP.
 * It then records SUCCESS or INVALID_OTP. Either method rethrows BusinessException or
 * SystemException as an RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPHardwareToken;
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

public class HWOtpChallengeTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("HWOtpChallengeTask Initialize");

			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			decisionResult.setObligation(AuthenticationType.HARDWARE_TOKEN.getType());
			decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);

			// The local response has AUTH_INFO type, SUCCESS status, an empty message and the
			// user's configured second-factor type, with null for every other field.
			AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),
					sessionContext.getEndUser()
							  .getSecondFactorAuthType(),
					ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);

			decisionResult.setAuthnResponse(authnResponse);

			LOGGER.debug("Completed Initializing HWOtpChallengeTask, status: {}",
					decisionResult.getRbaStatusCode());
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Initialize HWOtpChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("HWOtpChallengeTask Authenticate");

			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();

			// The cast assumes a hardware token in the session. Other token types raise a
			// ClassCastException, which is not caught here.
			FPHardwareToken otpToken = (FPHardwareToken) sessionContext.getFraudPreventionToken();
			EndUser endUser = sessionContext.getEndUser();
			// Validation relies on the customer id and email, not on the transaction id from
			// initialize, so the two calls share no state beyond the decision result.
			AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(),
					endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
			validateRequest.setAuthType(AuthenticationType.HARDWARE_TOKEN.getType());
			validateRequest.setIpAddress(sessionContext.getFpAudit()
					.getIpAddress());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
			LOGGER.debug("Completed Authenticating HWOtpChallengeTask, response: {}", response);

			// Every non-SUCCESS status maps to INVALID_OTP, while thrown errors go to the catch.
			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
			}
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Authenticate HWOtpChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	/**
	 * Fills only the customer key, username, token and answers. The caller sets the auth type and
	 * IP address afterwards.
	 */
	private AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken,
			List<KbaQuestionAnswer> answers) {
		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setCustomerKey(customerKey);
		authnValidateRequest.setUsername(username);
		authnValidateRequest.setToken(otpToken);
		authnValidateRequest.setAnswers(answers);
		LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest " + authnValidateRequest);
		return authnValidateRequest;
	}
}
