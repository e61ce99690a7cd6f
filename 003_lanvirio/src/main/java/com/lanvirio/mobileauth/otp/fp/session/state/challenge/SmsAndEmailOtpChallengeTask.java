/*
 * Runs a one-time code challenge whose delivery type comes from the end user's own second-factor
 * setting, through the inherited authentication API handler. initialize sends a LOGIN challenge
 * request with that type, stores the response and uses the same type as the obligation. It then
 * sets WAIT_FOR_INPUT on success or ERROR otherwise. authenticate relies on the response that
 * initialize stored: it sends that transaction id with the credentials from an
 * FPSmsAndEmailOtpToken and sets SUCCESS or INVALID_OTP on the shared decision result.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPSmsAndEmailOtpToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

public class SmsAndEmailOtpChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("SmsAndEmailOtpChallengeTask Initialize");

        RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
        EndUser endUser = sessionContext.getEndUser();
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
        generateOtpRequest.setTransactionName("LOGIN");
        // The end user's own second-factor type is used both here and as the obligation below,
        // read from the same getter each time; the value is passed through without any check.
        generateOtpRequest.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
        // No catch surrounds this call, so BusinessException and SystemException from the handler
        // propagate out of initialize unwrapped.
        AuthnResponse challengeResponse = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
        decisionResult.setObligation(endUser.getSecondFactorAuthType());
        decisionResult.setAuthnResponse(challengeResponse);
        // SUCCESS maps to WAIT_FOR_INPUT; any other status maps to ERROR, after the response has
        // already been recorded on the decision result.
        if (challengeResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
        } else {
            decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
        }
        LOGGER.debug("Completed Initializing SmsAndEmailOtpChallengeTask, status: {}", decisionResult.getRbaStatusCode());
        return decisionResult;

    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("SmsAndEmailOtpChallengeTask Authenticate");

            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // A token of any type other than FPSmsAndEmailOtpToken makes this cast throw
            // ClassCastException, which is not one of the caught types.
            FPSmsAndEmailOtpToken fPOtpToken = (FPSmsAndEmailOtpToken) sessionContext.getFraudPreventionToken();
            // The transaction id comes from the response that initialize stored, which ties this
            // validation to the challenge it started.
            AuthnValidateRequest validateRequest = new AuthnValidateRequest(decisionResult.getAuthnResponse().getTxId(), fPOtpToken.getCredentials());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse validateResponse = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("SmsAndEmailOtpChallengeTask validateResponse : " + validateResponse);
            // Any non-SUCCESS validation status, null included, is reported as INVALID_OTP.
            if (validateResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            // Logs the failure with its exception, then wraps it in an RbaObligationException
            // tagged CHALLENGE_ERROR.
            LOGGER.error("Error during " + "Authenticate SmsAndEmailOtpChallengeTask", e);
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

}
