/*
 * Runs a FIDO2 challenge as one step of a risk-based session: initialize opens the challenge, and
 * authenticate checks the client's answer. initialize marks the session's decision result as
 * waiting for FIDO2 input, attaches a response carrying a fresh transaction id, and records an
 * in-progress transaction under that id in AuthnTransactionRegistry. authenticate later sends the
 * credentials from the session's fraud-prevention token to the authentication API handler and maps
 * the returned status onto the decision result. Both methods rethrow business and system failures
 * as RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.fp.data.FPWebAuthenticatorToken;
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
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.jetbrains.annotations.NotNull;

public class WebAuthenticationChallengeTask  extends FPSessionChallengeTasks {

    @Override
    public RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("WebAuthenticationChallengeTask Initialize");

            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();

            // The obligation tells the caller which factor to collect, and WAIT_FOR_INPUT marks
            // that the session pauses until the client answers.
            decisionResult.setObligation(AuthenticationType.FIDO2.getType());
            decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);

            // The response status is SUCCESS because the challenge was issued; it has not been
            // passed yet. Its TransactionalUUID id is also the key of the registry entry.
            AuthnResponse authnResponse =
                    new AuthnResponse(TransactionalUUID.getUUIDAsString(), sessionContext.getEndUser().getSecondFactorAuthType(),
                            ResponseType.AUTH_INFO, null, null,
                            AuthnTransactionStatus.SUCCESS, "",
                            null, null, null, null);

            decisionResult.setAuthnResponse(authnResponse);

            AuthnTransactionContext authnContext = getAuthnTransactionContext(sessionContext, authnResponse);
            // Registration comes after the response is built so the context can reuse its
            // transaction id.
            AuthnTransactionRegistry.addAuthRequest(authnResponse.getTxId(), authnContext);

            LOGGER.debug("Completed Initializing WebAuthenticationChallengeTask, status: {}",
                    decisionResult.getRbaStatusCode());

            return decisionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Initialize WebAuthenticationChallengeTask", e));

            // Both checked failures get the same CHALLENGE_ERROR code, so only the wrapped cause
            // tells them apart.
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    @NotNull
    private static AuthnTransactionContext getAuthnTransactionContext(RbaSessionContext sessionContext, AuthnResponse authnResponse) {
        AuthnChallengeRequest authnChallengeRequest = new AuthnChallengeRequest();
        authnChallengeRequest.setCustomerKey(sessionContext.getCustomerId().toString());
        authnChallengeRequest.setAuthType(AuthenticationType.FIDO2.getType());
        authnChallengeRequest.setEmail(sessionContext.getEndUser().getPrimaryEmail());
        authnChallengeRequest.setUsername(sessionContext.getEndUser().getUsername());
        authnChallengeRequest.setTransactionName("LOGIN");

        AuthnTransactionContext authnContext = new AuthnTransactionContext(
                authnResponse.getTxId(), AuthnTransactionStatus.IN_PROGRESS, authnChallengeRequest, Utility.getCurrentTimestampInUTC(),        null
        );
        return authnContext;
    }

    @Override
    public RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        try {
            LOGGER.debug("WebAuthenticationChallengeTask Authenticate");

            RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
            EndUser endUser = sessionContext.getEndUser();
            // Any token type other than FPWebAuthenticatorToken throws ClassCastException, which
            // the catch below does not wrap.
            FPWebAuthenticatorToken otpToken = (FPWebAuthenticatorToken) sessionContext.getFraudPreventionToken();

            // The primary email, not the username, is passed as the username of the validate
            // request.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(),
                    endUser.getPrimaryEmail(), otpToken.getCredentials());

            validateRequest.setAuthType(AuthenticationType.FIDO2.getType());
            validateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());

            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, sessionContext.getIdpPolicy());

            LOGGER.debug("Completed Authenticating WebAuthenticationChallengeTask, response: {}", response);

            // Only SUCCESS passes; every other status becomes INVALID_WEB_AUTHN_REQUEST instead of
            // an exception.
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS)
                decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
            else
                decisionResult.setRbaStatusCode(RbaStatusCode.INVALID_WEB_AUTHN_REQUEST);

            return decisionResult;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Error during Authenticate WebAuthenticationChallengeTask", e));

            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }

    /**
     * Fills only customer key, username and token; the caller sets auth type and IP address
     * afterwards.
     */
    private AuthnValidateRequest getAuthnValidateRequest( String customerKey, String username, String otpToken) {

        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);

        LOGGER.debug("WebAuthenticationChallengeTask getAuthnValidateRequest {}", authnValidateRequest);

        return authnValidateRequest;
    }
}
