/*
 * Runs a phone-verification second-factor challenge in two calls that share the session's decision
 * result. initialize asks the inherited authentication API handler to start a LOGIN challenge for
 * the end user. It then stores the response, the obligation type and a status on the decision
 * result. authenticate later sends the transaction id from that stored response, together with the
 * credentials from the fraud-prevention token, and turns the validation outcome into SUCCESS or
 * INVALID_OTP. initialize therefore has to run first, or authenticate has no stored response to
 * read the transaction id from.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPPhoneVerificationToken;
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

public class PhoneVerificationChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("PhoneVerificationChallengeTask Initialize");
        RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
        EndUser endUser = sessionContext.getEndUser();
        // The customer id is turned into text as the customer key; the request user carries the
        // primary email in its first two slots, then the primary phone and the user id.
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
        generateOtpRequest.setTransactionName("LOGIN");
        generateOtpRequest.setSecondFactorAuthType(AuthenticationType.PHONE_VERIFICATION.getType());
        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
        // Starts the challenge under the session's IdP policy wrapped as actor details; initialize
        // has no catch, so BusinessException or SystemException from this call reach the caller
        // unwrapped.
        AuthnResponse validateResponse = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
        decisionResult.setObligation(AuthenticationType.PHONE_VERIFICATION.getType());
        decisionResult.setAuthnResponse(validateResponse);
        // Only a SUCCESS challenge status yields WAIT_FOR_INPUT; any other status, null included,
        // yields ERROR, while the response and obligation above are stored either way.
        if (validateResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
        } else {
            decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
        }
        LOGGER.debug("Completed Initializing PhoneVerificationChallengeTask, status: {}", decisionResult.getRbaStatusCode());
        return decisionResult;
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("PhoneVerificationChallengeTask Authenticate");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // The token must be an FPPhoneVerificationToken: another type makes the cast throw
            // ClassCastException, which the catch below does not handle because it lists only the
            // two checked exception types.
            FPPhoneVerificationToken fPPhoneVerificationToken = (FPPhoneVerificationToken) sessionContext.getFraudPreventionToken();
            // Reuses the transaction id from the response that initialize stored, tying the user's
            // credentials to the challenge it started.
            AuthnValidateRequest validateRequest = new AuthnValidateRequest(decisionResult.getAuthnResponse().getTxId(), fPPhoneVerificationToken.getCredentials());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse validateResponse = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("PhoneVerificationChallengeTask validateResponse : " + validateResponse);
            // A non-SUCCESS validation is reported as INVALID_OTP on the decision result, not as
            // an exception, so the caller receives a rejected code as a normal result.
            if (validateResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during " + "Authenticate PhoneVerificationChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

}
