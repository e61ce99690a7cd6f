/*
 * Runs the WebAuthn second-factor step of an authentication session against the shared session
 * context. initialize needs an end user already on the context, as the username step stores one,
 * and seeds a challenge response and the customer's attempt limit. waitForUserInput flags a pause.
 * authenticate validates for the user's second-factor type and turns the result into a status
 * code. It counts attempts down and disables the user once none remain. Business and system
 * exceptions record an ERROR status and are rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnWebAuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnWebAuthnTask extends AuthnSessionStateTask {

    private static final Logger LOGGER = LogManager.getLogger(AuthnWebAuthnTask.class.getName());
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        try {

            LOGGER.trace("Initializing AuthnWebAuthnTask - Check that the user has configured web authentication");
            // Any token type other than AuthnWebAuthnToken throws ClassCastException, which the
            // catch does not handle.
            AuthnWebAuthnToken authToken = (AuthnWebAuthnToken) authnToken;
            Long customerId = authToken.getCustomerId();
            authnSessionContext.setCustomerId(customerId);

            // The challenge gets a fresh transaction id, the user's second-factor type, AUTH_INFO
            // and a SUCCESS status with an empty message. A null end user on the context throws
            // NullPointerException here.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), authnSessionContext
                    .getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS,
                    "", null, null, null, null);
            authnSessionContext.setChallengeAuthnResponse(authnResponse);

            // The starting attempt budget comes from the customer's password policy. authenticate
            // counts it down on each FAILED validation.
            int noOfAttempts = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId)
                    .getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.trace("Completed Initializing AuthnWebAuthnTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            LOGGER.error(e.getMessage(), e);
            throw e;
        }

    }


    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        // Only the wait flag changes. Nothing that initialize stored is touched.
        authnSessionContext.setWaitForUserInput(true);
    }


    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {

            LOGGER.trace("Authenticate AuthnWebAuthnTask : {}", authnSessionContext);
            EndUser endUser = authnSessionContext.getEndUser();
            // The request carries the customer id as a string and the primary email as the
            // username, with no answers and no token. The next line adds the second-factor type.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(),
                    endUser.getPrimaryEmail(), null);
            validateRequest.setAuthType(authnSessionContext.getEndUser().getSecondFactorAuthType());
            // The context's policy is passed as it stands, whereas the security-code task builds a
            // new IdpPolicy from it.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // A success resets the remaining attempts to zero and records the login time for
                // that customer and email.
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                int noOfAttemptsRem = authnSessionContext.getNoOfAttempts();
                // Decrements the count, clamped at zero. With 3 left, a failure leaves 2 and gives
                // USER_CREDENTIALS_NOT_VALID. With 1 or 0 left, the result is 0 and the user is
                // disabled.
                noOfAttemptsRem = noOfAttemptsRem >= 1 ? --noOfAttemptsRem : 0;
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                IdpUserCredentials userCredentials = new IdpUserCredentials();
                userCredentials.setCustomerId(endUser.getCustomerId());
                userCredentials.setUsername(endUser.getPrimaryEmail());
                if (noOfAttemptsRem >= 1) {
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                } else {
                    // No attempts left: lock the user out
                    getIdpAuthenticationHandler().disableIdpUser(userCredentials, getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()), endUser);
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else {
                // Any status other than SUCCESS or FAILED becomes a plain ERROR, and no attempt is
                // counted.
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }
            // The raw response is stored for every outcome that did not throw, next to the status
            // code.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.trace("Completed Authenticating AuthnWebAuthnTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // This catch also logs the exception, unlike the username step, before it records the
            // ERROR status and rethrows.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Sets only the customer key, username and answers. The token field keeps whatever a new
     * request holds.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey,
                                                        String username,
                                                        List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setAnswers(answers);

        LOGGER.trace("AuthnWebAuthnTask getAuthnValidateRequest: {}", authnValidateRequest);
        return authnValidateRequest;
    }

}
