/*
 * Sends an SMS one-time code challenge and later checks the code the user returns, both through
 * the inherited authentication API handler. initialize builds a LOGIN OTP request typed as SMS. It
 * records the handler's response and the SMS obligation on the session's decision result, then
 * sets WAIT_FOR_INPUT or ERROR. authenticate pairs the stored transaction id with the code from
 * the session's FPOtpToken and sets SUCCESS or INVALID_OTP. Both methods depend on that shared
 * decision result, so initialize has to come before authenticate.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPOtpToken;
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

public class SMSOtpChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("SMSOtpChallengeTask Initialize");

        RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
        EndUser endUser = sessionContext.getEndUser();
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
        generateOtpRequest.setTransactionName("LOGIN");
        // The second-factor type is fixed to SMS rather than taken from the end user's settings,
        // and the same value is stored as the obligation below.
        generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
        // Checked exceptions from starting the challenge are not caught in initialize, so they
        // reach the caller as thrown; only authenticate wraps them.
        AuthnResponse challengeResponse = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
        decisionResult.setObligation(AuthenticationType.SMS.getType());
        decisionResult.setAuthnResponse(challengeResponse);
        // Only SUCCESS yields WAIT_FOR_INPUT; every other challenge status becomes ERROR, yet the
        // response and obligation stay recorded on the decision result.
        if (challengeResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
        } else {
            decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
        }
        LOGGER.debug("Completed Initializing SMSOtpChallengeTask, status: {}", decisionResult.getRbaStatusCode());
        return decisionResult;

    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("SMSOtpChallengeTask Authenticate");

            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // The session's fraud-prevention token must be an FPOtpToken; any other type throws
            // ClassCastException, which escapes the catch below unwrapped.
            FPOtpToken fPOtpToken = (FPOtpToken) sessionContext.getFraudPreventionToken();
            // The transaction id comes from the response that initialize stored; without a prior
            // initialize there is no stored response to take the id from.
            AuthnValidateRequest validateRequest = new AuthnValidateRequest(decisionResult.getAuthnResponse().getTxId(), fPOtpToken.getCredentials());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse validateResponse = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("SMSOtpChallengeTask validateResponse : " + validateResponse);
            // A rejected code ends as INVALID_OTP on the decision result rather than as an
            // exception; only handler errors reach the catch.
            if (validateResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during " + "Authenticate SMSOtpChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

}
