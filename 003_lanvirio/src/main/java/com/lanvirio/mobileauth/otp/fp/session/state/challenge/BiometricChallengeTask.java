/*
 * Runs a biometric challenge in two phases that share the session's decision result. initialize
 * sets the DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION obligation and WAIT_FOR_INPUT, builds a
 * response under a fresh transaction id, and registers an IN_PROGRESS transaction context under
 * that id in AuthnTransactionRegistry. authenticate reads the submitted FPBiometricToken and
 * builds a validate request keyed by customer key and primary email. It has the inherited
 * authentication API handler validate the request and maps the result to SUCCESS or
 * INVALID_WEB_AUTHN_REQUEST. Both phases rethrow BusinessException and SystemException as
 * RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.fp.data.FPBiometricToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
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
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BiometricChallengeTask extends FPSessionChallengeTasks {
    /**
     * SLF4J logger; this static field hides the log4j LOGGER inherited from
     * FPSessionChallengeTasks, so every log call in this class goes through SLF4J.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(BiometricChallengeTask.class);


    /**
     * The superclass constructor resolves the handler beans and throws SystemException if any
     * lookup fails.
     */
    public BiometricChallengeTask() throws SystemException {
        super();
    }

    /**
     * Sends nothing to the user here: it only prepares the decision result and records a pending
     * transaction, then returns the same decision result object taken from the session.
     */
    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.trace("Initialize");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            decisionResult.setObligation(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType());
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            // The response gets a new UUID as transaction id, the end user's second-factor type,
            // AUTH_INFO, SUCCESS status and an empty message; its transaction id is the key used
            // for registration below.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), sessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO,null,null, AuthnTransactionStatus.SUCCESS, "", null, null,null,null);
            decisionResult.setAuthnResponse(authnResponse);
            AuthnTransactionContext authnContext = getAuthnTransactionContext(sessionContext, authnResponse);
            // Registration must come after the response is built, because the registry key is that
            // response's transaction id.
            AuthnTransactionRegistry.addAuthRequest(authnResponse.getTxId(),authnContext);
            LOGGER.debug("Completed Initializing BiometricChallengeTask, status: {}", decisionResult.getRbaStatusCode());
            return decisionResult;
        } catch (BusinessException | SystemException exception) {
            LOGGER.error("Error during Initialize BiometricChallengeTask", exception);
            // Only BusinessException and SystemException are wrapped; other runtime exceptions
            // pass through unchanged.
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * Builds the pending transaction: a challenge request with the customer id as customer key,
     * the biometric auth type, primary email, username and transaction name "LOGIN". It is wrapped
     * as IN_PROGRESS with the current UTC timestamp and a null final argument.
     */
    @NotNull
    private AuthnTransactionContext getAuthnTransactionContext(RbaSessionContext sessionContext, AuthnResponse authnResponse) {
        AuthnChallengeRequest authnChallengeRequest = new AuthnChallengeRequest();
        authnChallengeRequest.setCustomerKey(sessionContext.getCustomerId().toString());
        authnChallengeRequest.setAuthType(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType());
        authnChallengeRequest.setEmail(sessionContext.getEndUser().getPrimaryEmail());
        authnChallengeRequest.setUsername(sessionContext.getEndUser().getUsername());
        authnChallengeRequest.setTransactionName("LOGIN");
        AuthnTransactionContext authnContext = new AuthnTransactionContext(authnResponse.getTxId(), AuthnTransactionStatus.IN_PROGRESS, authnChallengeRequest, Utility.getCurrentTimestampInUTC(), null);
        return authnContext;
    }

    /**
     * Expects the session's fraud prevention token to be an FPBiometricToken; any other type
     * raises ClassCastException, which the catch below does not convert. The outcome is recorded
     * as a status code on the decision result, not thrown.
     */
    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.trace("Authenticate");
            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            EndUser endUser = sessionContext.getEndUser();
            FPBiometricToken otpToken = (FPBiometricToken) sessionContext.getFraudPreventionToken();
            // The customer key comes from the end user here, not from
            // sessionContext.getCustomerId() as in initialize, and the primary email fills the
            // username parameter.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials());
            validateRequest.setAuthType(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType());
            AuthnResponse response = this.getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());
            LOGGER.debug("Completed Authenticating BiometricChallengeTask, response: {}", response);

            // Any status other than SUCCESS, not only an explicit failure, yields
            // INVALID_WEB_AUTHN_REQUEST.
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            } else {
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_WEB_AUTHN_REQUEST);
            }
            return decisionResult;
        } catch (BusinessException | SystemException exception) {
            LOGGER.error("Error during Authenticate BiometricChallengeTask", exception);
            throw new RbaObligationException(exception, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * The value passed as username is stored as the request's username; the only caller passes the
     * primary email.
     */
    private AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
        return authnValidateRequest;
    }
}
