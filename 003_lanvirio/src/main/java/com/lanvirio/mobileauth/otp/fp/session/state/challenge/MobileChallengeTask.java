/*
 * Runs a mobile-app approval challenge on the shared session context. Initialize looks the end
 * user up again by the context's customer id and external user id. It then checks both
 * mobile-authentication registration and existence in the identity provider, and only when both
 * hold does it send a LOGIN challenge and store the response; otherwise it reports the user as not
 * registered. Authenticate must follow a successful initialize, since it polls the stored
 * transaction id and maps the result to a status. Checked business and system failures are logged
 * and rethrown as a challenge error.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.fp.data.FPMobileToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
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

public class MobileChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("MobileChallengeTask Initialize");
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
            Long customerId = sessionContext.getCustomerId();
            String endUserEmail = sessionContext.getExternalEndUserId();
            // Unlike the other tasks, the end user is fetched through the end-user handler from
            // the external id, with true passed as the third argument. The rest of this step works
            // from this fetched user.
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, true);
            LOGGER.debug("MobileChallengeTask Check if user is registered: {}", endUserEmail);
            // Both results are Boolean objects combined with && below, which unboxes them, so each
            // handler must return a non-null value.
            Boolean isUserRegisteredForMobileAuth = getMobileAuthenticationHandler().isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId());
            Boolean isUserRegisteredInIdp = getIdpAuthenticationHandler().isExistingUser(endUser);

            // Both checks must pass. A user registered for mobile authentication but unknown to
            // the identity provider, or the reverse, gets no challenge, and no new AuthnResponse
            // is stored.
            if (isUserRegisteredForMobileAuth && isUserRegisteredInIdp) {
                LOGGER.debug("MobileChallengeTask user is registered: {}", endUserEmail);
                GenerateOtpRequest request = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                        new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(),
                                endUser.getUserId()));

                request.setTransactionName("LOGIN");
                // The second-factor type is fixed to mobile authentication instead of taken from
                // the user's own setting. Unlike the push and OOB tasks, no transaction identifier
                // or transaction type is set.
                request.setSecondFactorAuthType(AuthenticationType.MOBILE_AUTHENTICATION.getType());

                AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(request);
                AuthnResponse authnResponse = getAuthenticationAPIHandler().
                        challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));

                rbaDecisionResult.setAuthnResponse(authnResponse);
                // The response and obligation are stored before the status check, so an
                // unsuccessful challenge still leaves its response on the result.
                rbaDecisionResult.setObligation(AuthenticationType.MOBILE_AUTHENTICATION.getType());

                // A non-SUCCESS status becomes ERROR; only SUCCESS moves the session to waiting
                // for the user's approval.
                if (authnResponse.getStatus() != AuthnTransactionStatus.SUCCESS)
                    rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
                else
                    rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            } else {
                LOGGER.debug("MobileChallengeTask user is not registered: {}", endUserEmail);
                // On this path nothing is sent, and neither the AuthnResponse nor the obligation
                // is set on the result.
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.USER_NOT_REGISTERED);
            }

            LOGGER.debug("Completed Initializing MobileChallengeTask, status: {}", rbaDecisionResult.getRbaStatusCode());
            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Initialize MobileChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("MobileChallengeTask authenticate");

            FPMobileToken fpMobileToken = (FPMobileToken) (sessionContext.getFraudPreventionToken());
            AuthnStatusRequest authnStatusRequest = new AuthnStatusRequest();
            // The transaction id comes from the response stored by initialize. If initialize ended
            // in USER_NOT_REGISTERED, it stored no new response there.
            authnStatusRequest.setTxId(sessionContext.getDecisionResult().getAuthnResponse().getTxId());

            AuthnResponse authnResponse = getAuthenticationAPIHandler().getAuthStatus(authnStatusRequest);
            LOGGER.debug("Completed Authenticating MobileChallengeTask, response: {}", authnResponse);
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

            // SUCCESS with device registration enabled returns early with
            // WAIT_TO_REGISTER_PROFILE. SUCCESS without it gives SUCCESS, and any other status
            // gives ERROR. Both exits return the same result object.
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                if (sessionContext.getIdpPolicy().getEnableRbaDevice()) {

                    LOGGER.debug("MobileChallengeTask set Status to WAIT_TO_REGISTER_PROFILE");
                    rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_TO_REGISTER_PROFILE);

                    return rbaDecisionResult;
                } else {
                    rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
                }
            } else {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
            }

            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            // Runtime failures, such as a failed cast above or a missing stored response, are not
            // caught here and propagate unwrapped.
            LOGGER.error(new LogMessage("Error during Authenticate MobileChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

}
