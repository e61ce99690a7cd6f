/*
 * Handles a soft-token challenge in which initialize makes no handler call. Instead it stores a
 * locally built SUCCESS response with a fresh transaction id, marks the obligation as SOFT_TOKEN
 * and sets WAIT_FOR_INPUT unless building the response throws. authenticate validates the code
 * from the session's FPSoftOtpToken by customer key and primary email rather than by transaction
 * id, using a request made by getAuthnValidateRequest, and sets SUCCESS or INVALID_OTP. Because
 * authenticate reads nothing that initialize stored, it does not depend on the stored transaction
 * id.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPSoftOtpToken;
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

public class SoftOtpChallengeTask extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("SoftOtpChallengeTask Initialize");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // The response is built here with no handler call: it holds a new UUID as transaction
            // id, the end user's second-factor type, AUTH_INFO and a SUCCESS status, with an empty
            // string and nulls in the remaining fields.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), sessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
            decisionResult.setAuthnResponse(authnResponse);
            // The obligation is always SOFT_TOKEN, independent of the user's second-factor type
            // recorded in the response above.
            decisionResult.setObligation(AuthenticationType.SOFT_TOKEN.getType());
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            LOGGER.debug("Completed Initializing SoftOtpChallengeTask, status: {}", decisionResult.getRbaStatusCode());
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during " + "Initialize SoftOtpChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("SoftOtpChallengeTask Authenticate");

            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            // The token must be an FPSoftOtpToken; any other type throws ClassCastException, which
            // is outside the caught types.
            FPSoftOtpToken otpToken = (FPSoftOtpToken) sessionContext.getFraudPreventionToken();
            EndUser endUser = sessionContext.getEndUser();
            // Calling toString on the customer id throws NullPointerException if the id is null;
            // the primary email is sent as the username and the answers list is null.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
            // The auth type is set separately because getAuthnValidateRequest fills only the
            // customer key, username, token and answers.
            validateRequest.setAuthType(AuthenticationType.SOFT_TOKEN.getType());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse validateResponse = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("Completed Authenticating SoftOtpChallengeTask, response: {}", validateResponse);
            // A SUCCESS validation becomes SUCCESS; every other status, null included, becomes
            // INVALID_OTP.
            if (validateResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during " + "Authenticate SoftOtpChallengeTask", e));
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * Starts from an empty request and sets the four given values; nothing is checked, so null
     * arguments are passed on as given.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest " + authnValidateRequest);
        return authnValidateRequest;
    }

}
