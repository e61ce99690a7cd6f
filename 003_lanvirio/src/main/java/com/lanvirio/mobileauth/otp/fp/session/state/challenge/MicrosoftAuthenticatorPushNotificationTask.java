/*
 * Drives a push-notification second factor in two calls on the same session context. Initialize
 * builds a LOGIN challenge from the session's end user and sends it through the authentication API
 * handler, then stores the returned response and the user's own second-factor type on the shared
 * decision result. Authenticate later asks for that transaction's status by its id and turns the
 * outcome into a status code, so it relies on initialize having stored the response first. Checked
 * business and system failures in either step are logged and rethrown as a challenge error.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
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

public class MicrosoftAuthenticatorPushNotificationTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {

        try {
            LOGGER.trace("Initialize");
            // The result object is taken from the context rather than created, so every setter
            // below changes state the caller already holds, and that same instance is returned.
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

            EndUser endUser = sessionContext.getEndUser();
            // The customer id is sent as its decimal string, so a Long of 42 becomes "42". The
            // primary email fills both of the first two RequestUser fields.
            GenerateOtpRequest request = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(),
                            endUser.getUserId()));

            request.setTransactionName("LOGIN");
            request.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            request.setTransactionIdentifier("ADAPTIVE");

            // Transaction type defaults to "NA" and is replaced only when a policy exists and
            // names an application. A policy whose application name is "Portal" sends "Portal"; a
            // missing policy or a missing name keeps "NA".
            request.setTransactionType("NA");
            if (sessionContext.getIdpPolicy() != null && sessionContext.getIdpPolicy().getApplicationName() != null) {
                request.setTransactionType(sessionContext.getIdpPolicy().getApplicationName());
            }

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(request);
            AuthnResponse userResponse = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));

            LOGGER.debug("MicrosoftAuthenticatorPushNotificationChallengeTask UserResponse: {}", userResponse);

            rbaDecisionResult.setAuthnResponse(userResponse);
            // The obligation recorded is the user's configured second-factor type, not a fixed
            // value.
            rbaDecisionResult.setObligation(endUser.getSecondFactorAuthType());

            // Only a SUCCESS status from the challenge call moves the session to waiting for the
            // user. Any other status becomes ERROR and returns normally without throwing, with the
            // response already stored.
            if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS)
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            else
               rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            // Only these two checked exception types are wrapped; runtime exceptions pass through
            // unchanged.
            LOGGER.error(new LogMessage("Error during Initialize MicrosoftAuthenticatorPushNotificationChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("MicrosoftAuthenticatorPushNotificationChallengeTask Authenticate ");

            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            // Precondition: initialize must already have stored an AuthnResponse on this decision
            // result, because the transaction id to poll is read from it.
            statusRequest.setTxId(rbaDecisionResult.getAuthnResponse().getTxId());
            AuthnResponse userResponse = getAuthenticationAPIHandler().getAuthStatus(statusRequest);

            LOGGER.debug("MicrosoftAuthenticatorPushNotificationChallengeTask AuthnResponse: {}", userResponse);


            // There are three outcomes. SUCCESS with device registration enabled in the policy
            // asks the caller to register a profile next. SUCCESS without it ends the challenge as
            // SUCCESS. Any non-SUCCESS status becomes ERROR.
            if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS && sessionContext.getIdpPolicy().getEnableRbaDevice()) {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_TO_REGISTER_PROFILE);
            } else if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS){
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            }
            LOGGER.debug("Completed Authenticate MicrosoftAuthenticatorPushNotificationChallengeTask, status: {}", sessionContext.getRbaStatusCode());
            return rbaDecisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Authenticate MicrosoftAuthenticatorPushNotificationChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

}
