/*
 * Runs an email OTP challenge in two phases. initialize builds an OTP generation request for the
 * LOGIN transaction from the end user's details and has the authentication API handler issue it
 * through challengeUser. It stores the handler's response, including its transaction id, in the
 * session's decision result. authenticate validates the submitted FPEmailToken credentials against
 * that stored transaction id, so initialize must have run on the same session first. Both phases
 * map handler status to RBA status codes and wrap BusinessException and SystemException as
 * RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPEmailToken;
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
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

public class EmailOtpChallengeTask extends FPSessionChallengeTasks {


    public EmailOtpChallengeTask() throws SystemException {
        super();
    }

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {

        try {
            LOGGER.debug("EmailOtpChallengeTask Initialize");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            sessionContext.getCustomerId();
            EndUser endUser = sessionContext.getEndUser();
            // The customer id is turned into a string with String.valueOf, so a null id becomes
            // the text "null". The primary email fills both of the first two RequestUser
            // arguments, followed by primary phone and user id.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
            generateOtpRequest.setTransactionName("LOGIN");
            generateOtpRequest.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            // challengeUser receives the challenge request built from the OTP request, plus an
            // ActorDetails wrapping the session's IdP policy.
            AuthnResponse response = this.getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
            LOGGER.debug("OTP generate UserResponse: {}", response);

            // The obligation is the literal text "OTP_OVER_PRIMARY_EMAIL", not a value taken from
            // AuthenticationType as in the other tasks.
            decisionResult.setObligation("OTP_OVER_PRIMARY_EMAIL");
            // The response is stored whatever its status; authenticate later reads its transaction
            // id from here.
            decisionResult.setAuthnResponse(response);
            // A non-SUCCESS status from the OTP issue sets ERROR on the result instead of
            // throwing.
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            }

            LOGGER.debug("Completed initialize EmailOtpChallengeTask RbaDecisionResult : " + decisionResult);
            return decisionResult;
        } catch (BusinessException | SystemException exception) {
            LOGGER.error(new LogMessage("Error during Initialize EmailOtpChallengeTask", exception));
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("EmailOtpChallengeTask Authenticate");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // Expects an FPEmailToken in the session; any other token type raises
            // ClassCastException outside the catch below.
            FPEmailToken fPOtpToken = (FPEmailToken) sessionContext.getFraudPreventionToken();
            decisionResult.getObligation();
            // Pairs the submitted code with the transaction id from initialize; if initialize did
            // not store a response in this decision result, this line fails.
            AuthnValidateRequest validateRequest = new AuthnValidateRequest(decisionResult.getAuthnResponse().getTxId(), fPOtpToken.getCredentials());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse response = this.getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("EmailOtpChallengeTask ValidateStatus : " + response.getStatus());

            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                // Any status other than SUCCESS maps to ALTERNATE_EMAIL_OTP_INVALID, even though
                // initialize targets the primary email.
                decisionResult.setRbaStatusCode(RbaStatusCode.ALTERNATE_EMAIL_OTP_INVALID);
            }
            return decisionResult;
        } catch (BusinessException | SystemException exception) {
            LOGGER.error(new LogMessage("Error during Authenticate EmailOtpChallengeTask", exception));
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }
}
