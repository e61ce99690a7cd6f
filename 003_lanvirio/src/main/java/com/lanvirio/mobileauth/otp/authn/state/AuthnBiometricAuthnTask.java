/*
 * Runs a biometric second-factor login through its states, using the AuthnSessionContext passed to
 * each call as the shared state. initialize stores the customer id, an AUTH_INFO challenge
 * response and the policy's attempt limit. waitForUserInput marks the session as waiting.
 * authenticate validates the submitted biometric credentials through the authentication API
 * handler. On failure it counts down the attempt total held in the session itself, and once that
 * reaches zero it disables the user through the IdP authentication handler. On a BusinessException
 * or SystemException, each of initialize and authenticate records an ERROR status with the
 * exception's error code, logs the customer and username, and rethrows.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnBiometricToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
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
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * State task for biometric sessions. Unlike the OTP tasks, it keeps the remaining-attempt count in
 * the session rather than asking a registry for it.
 */
public class AuthnBiometricAuthnTask extends AuthnSessionStateTask
{
    /*
     * This class performs, multiple functions depending upon on the different state.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthnBiometricAuthnTask.class);

    /*
     * 2. Initialize Session State
     * a. Find the customerId from the token
     * b. Prepare the challenge response and load the allowed number of attempts
     * */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException
    {

        try {
            LOGGER.trace("Initializing AuthnWebAuthnTask - Check that the user has configured Biometric Token");
            // Any other token subtype causes a ClassCastException here, which the catch below does
            // not intercept.
            AuthnBiometricToken authToken = (AuthnBiometricToken) authnToken;
            Long customerId = authToken.getCustomerId();
            LOGGER.debug("Retrieved customerId: {} from AuthnBiometricToken", customerId);

            authnSessionContext.setCustomerId(customerId);
            LOGGER.debug("Preparing AuthnResponse with second factor type: {}", authnSessionContext.getEndUser().getSecondFactorAuthType());
            // The challenge response carries a fresh transactional id, the end user's
            // second-factor type, AUTH_INFO and SUCCESS; every other argument is null or an empty
            // string.
            AuthnResponse authnResponse = new AuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    authnSessionContext.getEndUser().getSecondFactorAuthType(),
                    ResponseType.AUTH_INFO,
                    null,
                    null,
                    AuthnTransactionStatus.SUCCESS,
                    "",
                    null,
                    null,
                    null,
                    null);


            authnSessionContext.setChallengeAuthnResponse(authnResponse);
            // Seeds the session counter that authenticate decrements. For example, a policy
            // allowing 3 attempts stores 3 here.
            int noOfAttempts = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId).getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            LOGGER.info("AuthnBiometricAuthnTask initialized successfully for customerId: {}, userName: {}", customerId, authnSessionContext.getEndUser().getUsername());
        }
        catch(BusinessException | SystemException e)
        {
            // The cast assumes the exception carries an IErrorCode. Its code is attached to the
            // ERROR status before logging, and the exception is then rethrown.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            // Guards against a null end user so the error log itself cannot fail. The exception is
            // passed last so its stack trace is logged as well.
            LOGGER.error("Error during AuthnBiometricAuthnTask initialization for customerId: {}, userName: {}, error: {}",
                    authnSessionContext.getCustomerId(),
                    authnSessionContext.getEndUser() != null ? authnSessionContext.getEndUser().getUsername() : null,
                    e.getMessage(),
                    e);
            throw e;
        }
    }

    /*
     * 3. Wait for User Input
     * a. Mark the session as waiting for user input
     * */
    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException
    {
        // Only sets the waiting flag; the token is ignored.
        authnSessionContext.setWaitForUserInput(true);
    }


    /*
     * 4. Authenticate
     * a. Validate the submitted credentials; disable the user once no attempts remain
     * */
    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException
    {

        try {
            LOGGER.info("Authenticate AuthnBiometricAuthnTask : {}", authnSessionContext);
            AuthnBiometricToken otpToken = (AuthnBiometricToken) authnToken;
            EndUser endUser = authnSessionContext.getEndUser();
            // The customer id string is used as the customer key, the primary email as the
            // username and the biometric credentials as the token; this overload sets no KBA
            // answers.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(
                    endUser.getCustomerId().toString(),
                    endUser.getPrimaryEmail(),
                    otpToken.getCredentials());
            // The auth type is taken from the end user's configured second factor.
            validateRequest.setAuthType(authnSessionContext.getEndUser().getSecondFactorAuthType());
            LOGGER.debug("Created AuthnValidateRequest for user: {}, authType: {}", endUser.getPrimaryEmail(), validateRequest.getAuthType());
            // Validation uses the session's IdP policy.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            LOGGER.debug("Validation response status for user {}: {}", endUser.getPrimaryEmail(), response.getStatus());
            if(response.getStatus() == AuthnTransactionStatus.SUCCESS )
            {
                LOGGER.info("Biometric authentication successful for customerId: {} , user: {}", endUser.getCustomerId(), endUser.getPrimaryEmail());
                // Success clears the counter and records the login time for the customer/email
                // pair.
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());

                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            }
            else if (response.getStatus() == AuthnTransactionStatus.FAILED)
            {
                LOGGER.warn("Biometric authentication failed for customerId: {} , user: {}", endUser.getCustomerId(), endUser.getPrimaryEmail());

                // Decrements the counter with a floor of 0: 3 becomes 2, 1 becomes 0, and 0 stays
                // 0. Because the value is read from and written back to the session, the count
                // only carries over between calls that share the same context.
                int noOfAttemptsRem = authnSessionContext.getNoOfAttempts();
                noOfAttemptsRem = noOfAttemptsRem>=1?noOfAttemptsRem-1:0;
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                LOGGER.debug("Remaining authentication attempts: {}", noOfAttemptsRem);

                // Identifies the account to disable by customer id and primary email. It is only
                // used in the exhausted-attempts branch.
                IdpUserCredentials userCredentials = new IdpUserCredentials();
                userCredentials.setCustomerId(endUser.getCustomerId());
                userCredentials.setUsername(endUser.getPrimaryEmail());
                // A remaining count of 1 or more lets the user retry. Reaching 0, as when a 1 is
                // decremented, disables the account.
                if (noOfAttemptsRem >= 1)
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                else
                {
                    // The user is disabled under the policy looked up by the session's customer
                    // id, and the session's end user is passed along.
                    getIdpAuthenticationHandler().disableIdpUser(userCredentials, getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()), authnSessionContext.getEndUser());
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                    LOGGER.debug("Max authentication attempts exceeded. User {} has been disabled.", endUser.getPrimaryEmail());
                }
            }
            else
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            // The response is kept on every path that did not throw, so callers can inspect it
            // even after FAILED or an unknown status.
            authnSessionContext.setValidateAuthnResponse(response);
        }
        catch(BusinessException | SystemException e)
        {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            LOGGER.error("Error during AuthnBiometricAuthnTask authentication for customerId: {}, userName: {}, error: {}",
                    authnSessionContext.getCustomerId(),
                    authnSessionContext.getEndUser() != null ? authnSessionContext.getEndUser().getUsername() : null,
                    e.getMessage(),
                    e);
            throw e;
        }

    }

    /**
     * Three-argument builder: it sets the customer key, the username and the token, and nothing
     * else. The result is logged at trace level.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);

        LOGGER.trace("AuthnBiometricAuthnTask getAuthnValidateRequest: {}", authnValidateRequest);

        return authnValidateRequest;
    }


}
