/*
 * Puts the user through a knowledge-based question challenge. initialize requests questions from
 * the authentication API, then keeps the response and its question list on the session's decision
 * result. authenticate sends the answered questions from the session's fraud-prevention token,
 * keyed by the transaction id saved during initialize, and records SUCCESS or KBA_ANSWERS_INVALID.
 * initialize must therefore run before authenticate on the same decision result.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPKbaToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.util.List;

public class KbaChallengeTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws
			SystemException, BusinessException {
		LOGGER.debug("KbaChallengeTask Initialize");

				/*
				 * Request a KBA challenge for the user and keep the returned
				 * questions for the answer step; the session waits for input.
				 */
		RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
		// The obligation and WAIT_FOR_INPUT are set before the remote call, and nothing below
		// changes the status. It therefore stays WAIT_FOR_INPUT whatever status the response
		// carries.
		decisionResult.setObligation(AuthenticationType.KBA.getType());
		decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);

		// Only the primary email and user id are given to the request user. The two middle
		// positions are null.
		GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
				sessionContext.getEndUser().getCustomerId().toString(),
				new RequestUser(sessionContext.getEndUser().getPrimaryEmail(), null,
						null, sessionContext.getEndUser().getUserId())
		);
		generateOtpRequest.setSecondFactorAuthType(AuthenticationType.KBA.toString());
		generateOtpRequest.setTransactionName("LOGIN");
		AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);

		// Exceptions from this call are not wrapped here and reach the caller as BusinessException
		// or SystemException.
		AuthnResponse response = getAuthenticationAPIHandler().challengeUser(
				challengeRequest, new ActorDetails(sessionContext.getIdpPolicy())
		);

		decisionResult.setAuthnResponse(response);
		decisionResult.setQuestionList(response.getQuestions());

		return decisionResult;
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("KbaChallengeTask Authenticate");

			// The cast assumes a KBA token. Any other token type raises a ClassCastException
			// outside the catch.
			FPKbaToken kbaToken = (FPKbaToken) sessionContext.getFraudPreventionToken();
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			// The token's question list is sent as the answers, keyed by the transaction id from
			// the response that initialize stored.
			AuthnValidateRequest validateRequest =
					getAuthnValidateRequest(decisionResult.getAuthnResponse().getTxId(),
							kbaToken.getQuestionList());
			validateRequest.setIpAddress(
					sessionContext.getFpAudit()
								  .getIpAddress()
			);

			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(
					validateRequest, sessionContext.getIdpPolicy());

			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
			} else {
				// Any status other than SUCCESS is reported as invalid answers.
				decisionResult.setRbaStatusCode(RbaStatusCode.KBA_ANSWERS_INVALID);
			}
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Authenticate KbaChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	/**
	 * Sets only the transaction id and answers. authenticate adds the IP address afterwards.
	 */
	private AuthnValidateRequest getAuthnValidateRequest(String txId, List<KbaQuestionAnswer> answers) {
		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setTxId(txId);
		authnValidateRequest.setAnswers(answers);
		LOGGER.debug("getAuthnValidateRequest " + authnValidateRequest);
		return authnValidateRequest;
	}
}
