/*
 * Runs an RSA multi-factor challenge in two steps that share the session's decision result.
 * initialize asks the authentication API to issue a challenge for the session's end user and
 * stores the response on that result. authenticate then validates the user's submitted credentials
 * against that stored response's transaction id, so initialize must run first for the same
 * session.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPRsaMfaToken;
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

public class RsaChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext)
            throws SystemException, BusinessException{
        RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
        EndUser endUser = sessionContext.getEndUser();

        // The customer id is sent as its decimal string, and the primary email fills both of the
        // first two user fields.
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
                String.valueOf(endUser.getCustomerId()),
                new RequestUser(
                        endUser.getPrimaryEmail(),
                        endUser.getPrimaryEmail(),
                        endUser.getPrimaryPhone(),
                        endUser.getUserId()));

        generateOtpRequest.setTransactionName("LOGIN");
        generateOtpRequest.setSecondFactorAuthType(AuthenticationType.RSA_MFA.getType());

        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);

        AuthnResponse response = getAuthenticationAPIHandler().challengeUser(
                challengeRequest,
                new ActorDetails(sessionContext.getIdpPolicy())
        );

        // The response is kept on the decision result because authenticate reads its transaction
        // id from here.
        decisionResult.setObligation(AuthenticationType.RSA_MFA.getType());
        decisionResult.setAuthnResponse(response);
        // Only a SUCCESS challenge leaves the session waiting for the user's code; any other
        // status becomes ERROR, while exceptions from the API call propagate unchanged.
        if(response.getStatus() == AuthnTransactionStatus.SUCCESS) {
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
        } else {
            decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
        }

        return decisionResult;
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext)
            throws SystemException, BusinessException{
        try {
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // The cast assumes the session carries an RSA MFA token; another token type throws
            // ClassCastException, which the catch below does not handle.
            FPRsaMfaToken fpRsaMfaToken = (FPRsaMfaToken) sessionContext.getFraudPreventionToken();

            AuthnValidateRequest validateRequest = new AuthnValidateRequest(
                    decisionResult.getAuthnResponse().getTxId(),
                    fpRsaMfaToken.getCredentials()
            );
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());

            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());

            // Any non-SUCCESS status is reported as INVALID_OTP rather than an exception, so a
            // wrong code and a rejected transaction look the same to the caller.
            if(response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Error occured while authenticating the rsa token", e);
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }
}
