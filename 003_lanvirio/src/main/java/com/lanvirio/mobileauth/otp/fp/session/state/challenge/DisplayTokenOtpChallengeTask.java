/*
 * Runs a display-token OTP challenge against the shared session decision result. initialize calls
 * no handler and registers nothing. It sets the SEAMOON_DISPLAY_TOKEN obligation and
 * WAIT_FOR_INPUT, and attaches a response with a fresh transaction id so the client can ask for
 * the code shown on the token. authenticate builds a validate request from the submitted
 * FPDisplayToken credentials, the primary email and the audit IP address. It passes the request to
 * the authentication API handler and maps the result to SUCCESS or INVALID_OTP. Both phases wrap
 * BusinessException and SystemException as RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPDisplayToken;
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

/**
 * Logs through the log4j LOGGER inherited from FPSessionChallengeTasks.
 */
public class DisplayTokenOtpChallengeTask extends FPSessionChallengeTasks {

    public DisplayTokenOtpChallengeTask() throws SystemException {
        super();
    }

    /**
     * Returns the session's own decision result after changing it. The response built here is not
     * registered, and authenticate does not read its transaction id back.
     */
    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {

        try {

            LOGGER.debug("DisplayTokenOtpChallengeTask Initialize");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            decisionResult.setObligation(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType());
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            // Transaction id is a new UUID; status SUCCESS and an empty message describe the
            // prompt, not a verified token.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), sessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO,null,null, AuthnTransactionStatus.SUCCESS, "", null, null,null,null);
            decisionResult.setAuthnResponse(authnResponse);
            LOGGER.debug("Completed Initializing DisplayTokenOtpChallengeTask, status: {}", decisionResult.getRbaStatusCode());
            return decisionResult;

        } catch (BusinessException | SystemException exception) {
            LOGGER.error(new LogMessage("Error during Initialize DisplayTokenOtpChallengeTask", exception));
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * Expects an FPDisplayToken in the session; any other token type raises ClassCastException,
     * which the catch does not wrap.
     */
    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("DisplayTokenOtpChallengeTask Authenticate");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            FPDisplayToken otpToken = (FPDisplayToken) sessionContext.getFraudPreventionToken();
            EndUser endUser = sessionContext.getEndUser();
            // No security answers apply to a display token, so null is passed for the answers
            // list.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
            validateRequest.setAuthType(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType());
            // Copies the client IP from the session's audit record into the request for the
            // handler's validation.
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
            AuthnResponse response = this.getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("Completed Authenticating DisplayTokenOtpChallengeTask, response: {}", response);
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                // Any status other than SUCCESS becomes INVALID_OTP; the failure is reported, not
                // thrown.
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            }
            return decisionResult;
        } catch (BusinessException | SystemException exception) {
            LOGGER.error(new LogMessage("Error during Authenticate DisplayTokenOtpChallengeTask", exception));
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * Public helper that copies its four arguments into a new validate request without checks;
     * null answers are stored as null. The request is logged in full by string concatenation.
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
