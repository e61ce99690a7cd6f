/*
 * Carries out an out-of-band challenge in two calls on one session context. Initialize sends a
 * LOGIN challenge for the session's end user through the authentication API handler and keeps the
 * returned response on the shared decision result. Authenticate later asks for that transaction's
 * status by id and converts it into a status code, so it relies on initialize having stored the
 * response. Its request building and status mapping match the push-notification task. Checked
 * business and system failures are logged and rethrown as a challenge error.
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

public class OOBChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {

        try {
            LOGGER.debug("OOBChallengeTask Initialize");
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

            EndUser endUser = sessionContext.getEndUser();
            // The customer id is sent as its decimal string, so a customer id of 7 becomes "7".
            // The primary email fills both the first and second RequestUser fields, and the phone
            // and user id fill the rest.
            GenerateOtpRequest request = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(),
                            endUser.getUserId()));

            request.setTransactionName("LOGIN");
            // The user's configured second-factor type selects the channel, and the same value is
            // recorded as the obligation after the call.
            request.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            request.setTransactionIdentifier("ADAPTIVE");

            // Defaults to "NA". A non-null policy with a non-null application name replaces it, so
            // an application named "Portal" is sent as "Portal".
            request.setTransactionType("NA");
            if (sessionContext.getIdpPolicy() != null && sessionContext.getIdpPolicy().getApplicationName() != null) {
                request.setTransactionType(sessionContext.getIdpPolicy().getApplicationName());
            }

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(request);
            AuthnResponse userResponse = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));

            LOGGER.debug("OOBChallengeTask UserResponse: {}", userResponse);

            rbaDecisionResult.setAuthnResponse(userResponse);
            rbaDecisionResult.setObligation(endUser.getSecondFactorAuthType());

            // A non-SUCCESS challenge sets ERROR but still returns normally, with that response
            // already stored on the result.
            if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS)
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            else
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Initialize OOBChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("OOBChallengeTask Authenticate ");

            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            // Needs the response stored by initialize; it holds the only transaction id this step
            // can poll.
            statusRequest.setTxId(rbaDecisionResult.getAuthnResponse().getTxId());
            AuthnResponse userResponse = getAuthenticationAPIHandler().getAuthStatus(statusRequest);

            LOGGER.debug("OOBChallengeTask AuthnResponse: {}", userResponse);


            // SUCCESS plus device registration in the policy gives WAIT_TO_REGISTER_PROFILE,
            // SUCCESS alone gives SUCCESS, and every other status gives ERROR.
            if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS && sessionContext.getIdpPolicy().getEnableRbaDevice()) {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_TO_REGISTER_PROFILE);
            } else if (userResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            }
            LOGGER.debug("Completed Authenticate OOBChallengeTask, status: {}", sessionContext.getRbaStatusCode());
            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Authenticate OOBChallengeTask", e));
            // Only business and system exceptions are turned into CHALLENGE_ERROR, and the
            // original exception is passed along with that code.
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }
}
