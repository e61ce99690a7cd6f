/*
 * Runs a grid pattern challenge in two steps against the authentication API. initialize asks the
 * API to issue a challenge for the session's user and stores the returned response on the decision
 * result. authenticate later validates the submitted pattern against that response's transaction
 * id, so initialize must run first on the same decision result. Status codes follow the API's
 * transaction status: WAIT_FOR_INPUT or ERROR after initialize, and SUCCESS or INVALID_OTP after
 * authenticate.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPGridPatternToken;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

public class GridPatternChallengeTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		LOGGER.debug("GridPatternChallengeTask Initialize");
				/*
				 * Request a grid pattern challenge for the user and keep the response.
				 * On success the session waits for input, otherwise it reports an error.
				 */
		RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
		EndUser endUser = sessionContext.getEndUser();
		// String.valueOf turns the customer id into text. The primary email fills two positions of
		// the request user, followed by the primary phone and the user id.
		GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
				new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(),
						endUser.getUserId())
		);
		generateOtpRequest.setTransactionName("LOGIN");
		generateOtpRequest.setSecondFactorAuthType(AuthenticationType.GRID_PATTERN.getType());
		AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
		// There is no try block here, so a BusinessException or SystemException from the challenge
		// call reaches the caller unwrapped, unlike in authenticate.
		AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest,
				new ActorDetails(sessionContext.getIdpPolicy()));
		// The obligation and response are stored whatever the outcome, so a failed challenge still
		// leaves its response on the decision result.
		decisionResult.setObligation(AuthenticationType.GRID_PATTERN.getType());
		decisionResult.setAuthnResponse(response);

		if (response.getStatus() == AuthnTransactionStatus.SUCCESS){
			decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
		} else {
			decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
		}
		LOGGER.debug("Completed Initializing GridPatternChallengeTask, status: {}", decisionResult.getRbaStatusCode());
		return decisionResult;
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		try {
			LOGGER.debug("GridPatternChallengeTask Authenticate");
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			// The cast assumes the session holds a grid pattern token. Another type fails with a
			// ClassCastException outside the catch.
			FPGridPatternToken fpGridPatternToken =
					(FPGridPatternToken) sessionContext.getFraudPreventionToken();
			// The transaction id comes from the response saved by initialize, which ties the
			// submitted pattern to the challenge that was issued.
			AuthnValidateRequest validateRequest = new AuthnValidateRequest(
					decisionResult.getAuthnResponse().getTxId(), fpGridPatternToken.getCredentials());
			validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest,
					sessionContext.getIdpPolicy());

			// Any status other than SUCCESS becomes INVALID_OTP.
			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
			}
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error during Authenticate GridPatternChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}
}
