/*
 * Runs a display-token OTP login through its states, using the AuthnSessionContext passed to each
 * call as the shared state. initialize stores the customer id, an AUTH_INFO challenge response and
 * the policy's attempt limit. waitForUserInput marks the session as waiting. authenticate
 * validates the entered code under the fixed display-token auth type, then sets the status code
 * and remaining attempts from the result. Remaining attempts come from the MFA context registry,
 * and a lock notification is sent only when the policy asks for one. On a BusinessException or
 * SystemException, each of initialize and authenticate records an ERROR status with the
 * exception's error code and rethrows.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnDisplayToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;

/**
 * State task for display-token OTP sessions. It follows the same session-context contract as the
 * other state tasks here.
 */
public class AuthnDisplayTokenOtpTask extends AuthnSessionStateTask
{

    /**
     * Asked for the remaining attempt count after a failed validation.
     */
    private MfaContextRegistry mfaContextRegistry;
    public AuthnDisplayTokenOtpTask(){
        // Resolved once at construction through ComponentAccessor.
        mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    }

    /**
     * Prepares the session for a display-token challenge; the session's end user must already be
     * set, because its second-factor type is read here.
     */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {

        try {
            LOGGER.debug("Initializing AuthnDisplayTokenOtpTask");
            // Any other token subtype causes a ClassCastException here, which the catch below does
            // not handle.
            AuthnDisplayToken authToken = (AuthnDisplayToken) authnToken;
            Long customerId = authToken.getCustomerId();
            String userName = authToken.getUsername();
            authnSessionContext.setCustomerId(customerId);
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
            // The customer's password policy supplies the starting attempt count, for example 5 if
            // the policy allows 5.
            PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
            int noOfAttempts = passwordPolicy.getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing AuthnDisplayTokenOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
        }
        catch(BusinessException | SystemException e)
        {
            // The exception's error code goes into an ERROR status, and the exception is rethrown
            // unchanged.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    /*
     * 3. Wait for User Input
     * a. Mark the session as waiting for user input
     * */
    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        LOGGER.debug("AuthnDisplayTokenOtpTask waitForUserInput");
        // Only sets the waiting flag.
        authnSessionContext.setWaitForUserInput(true);
    }

    /*
     * 4. Authenticate
     * a. Validate the display token OTP and update the remaining attempts
     * */
    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {

        try {
            LOGGER.debug("Authenticate AuthnDisplayTokenOtpTask");
            AuthnDisplayToken otpToken = (AuthnDisplayToken) authnToken;

            EndUser endUser = authnSessionContext.getEndUser();
            // The customer id string serves as the customer key and the primary email as the
            // username; the KBA answers are null.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);

            // The auth type is always the display-token type, whatever the end user's configured
            // second factor is. No IP address or device details are attached.
            validateRequest.setAuthType(AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType());
            // The session's IdP policy is passed to validation.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                // The registry gives the remaining count for this customer and user. For example,
                // 1 remaining gives USER_CREDENTIALS_NOT_VALID, while 0 leads to the notification
                // check and ERROR.
                int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1)
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                else {
                    // The lock mail is sent only when the customer's policy has notify-after-block
                    // set. ERROR is set either way.
                    if (getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }

                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);

            // Stored for every outcome that did not throw, failures included.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnDisplayTokenOtpTask, status: {}",authnSessionContext.getAuthnStatusCode() );
        }
        catch(BusinessException | SystemException e)
        {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    /**
     * Builds the request from the given values; answers may be null. The result is logged at debug
     * level.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest "+authnValidateRequest);

        return authnValidateRequest;


    }
}
