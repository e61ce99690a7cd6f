/*
 * Handles a code-based authenticator challenge in which nothing is sent to the user. Initialize
 * only marks the session as waiting for input and stores a locally built response that has a fresh
 * transaction id and a SUCCESS status. Authenticate reads the submitted credentials from the
 * session's fraud-prevention token and validates them through the authentication API handler.
 * Unlike the push variant, authenticate does not read the stored response, so its outcome depends
 * only on the token, the end user and the policy. Checked business and system failures are logged
 * and rethrown as a challenge error.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPMicrosoftAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

public class MicrosoftAuthenticatorTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("MicrosoftAuthenticatorChallengeTask Initialize");
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
            // The obligation is fixed to the Microsoft Authenticator type, and no remote call is
            // made in this step.
            rbaDecisionResult.setObligation(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType());
            rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            // The response is built here rather than returned by a service. Its transaction id
            // comes from TransactionalUUID and its type from the user's second-factor setting. Its
            // status is always SUCCESS, and the remaining fields are left null or empty.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), sessionContext.getEndUser().getSecondFactorAuthType(),
                    ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
            rbaDecisionResult.setAuthnResponse(authnResponse);
            LOGGER.debug("Completed Initializing MicrosoftAuthenticatorChallengeTask, status: {}", rbaDecisionResult.getRbaStatusCode());
            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Initialize MicrosoftAuthenticatorChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("MicrosoftAuthenticatorChallengeTask Authenticate");
            RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
            EndUser endUser = sessionContext.getEndUser();

            // The cast assumes the caller placed an FPMicrosoftAuthenticatorToken in the context.
            // Any other token type throws ClassCastException, which the catch below does not wrap.
            FPMicrosoftAuthenticatorToken microsoftAuthenticatorToken = (FPMicrosoftAuthenticatorToken) (sessionContext.getFraudPreventionToken());

            // The customer id is passed in its string form and the primary email as the username.
            // Answers are null because no knowledge questions are involved.
            AuthnValidateRequest authnValidateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), microsoftAuthenticatorToken.getCredentials(),
                    null);

            // Auth type and client IP are added after the helper builds the base request, so both
            // travel with the token to validateChallenge.
            authnValidateRequest.setAuthType(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType());
            authnValidateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());

            AuthnResponse authnResponse = getAuthenticationAPIHandler().validateChallenge(authnValidateRequest, sessionContext.getIdpPolicy());

            LOGGER.debug("Completed Authenticating MicrosoftAuthenticatorChallengeTask, response: {}", authnResponse);
            // A non-SUCCESS validation maps to INVALID_OTP rather than ERROR, so a wrong code is
            // reported separately from a failed challenge. Device registration is never requested
            // on this path.
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS)
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            else {
                rbaDecisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }

            return rbaDecisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Authenticate MicrosoftAuthenticatorChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }


    /**
     * Copies the four values into a new request without any checks, so null arguments are stored
     * as given.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);

        LOGGER.debug("MicrosoftAuthenticatorTask getAuthnValidateRequest " + authnValidateRequest);
        return authnValidateRequest;
    }
}
