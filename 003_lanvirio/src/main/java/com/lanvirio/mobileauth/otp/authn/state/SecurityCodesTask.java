/*
 * Runs a second-factor step in which the user submits a code, carried as the credentials of an
 * authenticator token, against the shared session context. initialize needs an end user already on
 * the context. It stores the customer id, a challenge response and the customer's attempt limit.
 * waitForUserInput flags a pause. authenticate validates the submitted code for the user's
 * second-factor type, counts failures down and disables the user once none remain. It mirrors the
 * WebAuthn task, except that the code is sent and the catch blocks rethrow without logging.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnAuthenticatorToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityCodesTask extends AuthnSessionStateTask {

    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        try {

            LOGGER.debug("Initializing AuthnAuthenticatorTask - Check that the user has configured soft token");
            // Any token type other than AuthnAuthenticatorToken throws ClassCastException, which
            // is not caught here.
            AuthnAuthenticatorToken authToken = (AuthnAuthenticatorToken) authnToken;
            Long customerId = authToken.getCustomerId();
            String username = authToken.getUsername();
            authnSessionContext.setCustomerId(customerId);

            // The challenge gets a fresh transaction id, the user's second-factor type, AUTH_INFO
            // and a SUCCESS status with an empty message. A null end user on the context throws
            // NullPointerException.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), authnSessionContext
                    .getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS,
                    "", null, null, null, null);
            authnSessionContext.setChallengeAuthnResponse(authnResponse);

            // The customer's password policy sets how many failed codes authenticate allows before
            // disabling the user.
            int noOfAttempts = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId)
                    .getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing AuthnAuthenticatorTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Records an ERROR status carrying the exception's error code, read through an
            // IErrorCode cast, then rethrows without logging.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }

    }


    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        // Only the wait flag changes. The attempt count and challenge stored by initialize stay as
        // they are.
        authnSessionContext.setWaitForUserInput(true);
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        try {

            LOGGER.debug("Authenticate AuthnAuthenticatorTask : {}", authnSessionContext);
            // This is the same token type initialize expects. Its credentials are the code being
            // checked.
            AuthnAuthenticatorToken otpToken = (AuthnAuthenticatorToken) authnToken;
            EndUser endUser = authnSessionContext.getEndUser();
            // The submitted credentials go into the request's token field, and the answers stay
            // null.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId()
                            .toString(),
                    endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
            validateRequest.setAuthType(authnSessionContext.getEndUser().getSecondFactorAuthType());
            // A new IdpPolicy built from the context's policy is passed, not the context's own
            // object.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest,
                    new IdpPolicy(authnSessionContext.getIdpPolicy()));
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // A success resets the remaining attempts to zero and records the login time for
                // the user's customer and primary email.
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                int noOfAttemptsRem = authnSessionContext.getNoOfAttempts();
                // The count is read from and written back to the context. With a limit of 3, two
                // failures leave 2 then 1, each giving USER_CREDENTIALS_NOT_VALID. The third
                // leaves 0 and disables the user. A count already at 0 stays 0, and disableIdpUser
                // is called again.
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
                // Any status other than SUCCESS or FAILED gives a plain ERROR without touching the
                // attempt count.
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }
            // The response is stored for every outcome that did not throw, so callers can read it
            // alongside the status code.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnAuthenticatorTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Records an ERROR status with the exception's error code and rethrows. Any status set
            // earlier in this call is overwritten.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    /**
     * Builds a request with the customer key, username, submitted code as token, and answers.
     * Callers here always pass null answers.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey,
                                                        String username,
                                                        String otpToken,
                                                        List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);

        LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest " + authnValidateRequest);
        return authnValidateRequest;
    }

}
