/*
 * Runs an authenticator-token second-factor login through its states, using the
 * AuthnSessionContext passed to each call as the shared state. initialize stores the customer id,
 * a ready AUTH_INFO challenge response and the policy's attempt limit in the session.
 * waitForUserInput marks the session as waiting for the code. authenticate builds a validate
 * request from the session's end user and the submitted credentials, sends it to the
 * authentication API handler, and turns the SUCCESS, FAILED or other result into a status code and
 * a remaining-attempt count. When initialize or authenticate catches a BusinessException or
 * SystemException, it records an ERROR status carrying the exception's error code and then
 * rethrows it.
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
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * State task for authenticator-token sessions. Apart from the registry, every value it produces is
 * written into the session context, not kept on the task.
 */
public class AuthnAuthenticatorTask extends AuthnSessionStateTask
{
    /*
    * This class performs, multiple functions depending upon on the different state.
    */
    private  static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());

    /**
     * Asked by authenticate how many attempts remain after a failed check, in place of counting
     * down the session value set by initialize.
     */
    private MfaContextRegistry mfaContextRegistry;



    public AuthnAuthenticatorTask(){
        // Resolved once at construction through ComponentAccessor, not looked up on each call.
        mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    }
    /*
     * 2. Initialize Session State
     * a. Find the customerId and username from the token
     * b. Prepare the challenge response and load the allowed number of attempts
     * */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException
    {

        try {
            LOGGER.debug("Initializing AuthnAuthenticatorTask - Check that the user has configured soft token");
            // A token of any other AuthnToken subtype causes a ClassCastException here, which the
            // catch below does not handle, so no status code is set for it.
            AuthnAuthenticatorToken authToken = (AuthnAuthenticatorToken) authnToken;
            Long customerId = authToken.getCustomerId();
            String userName = authToken.getUsername();
            authnSessionContext.setCustomerId(customerId);
            // The challenge response carries a fresh transactional id, the end user's configured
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
            // The attempt limit comes from the customer's password policy. For example, a policy
            // with 3 attempts leaves 3 in the session until authenticate replaces the value.
            int noOfAttempts = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId).getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            LOGGER.debug("Completed Initializing AuthnAuthenticatorTask, status: {}", authnSessionContext.getAuthnStatusCode());
        }
        catch(BusinessException | SystemException e)
        {
            // The cast assumes the exception carries an IErrorCode, whose code is attached to the
            // ERROR status. The exception is then rethrown unchanged, so the caller still receives
            // it.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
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
        // Only sets the flag; neither the token nor any other session value is read.
        authnSessionContext.setWaitForUserInput(true);
    }


    /*
     * 4. Authenticate
     * a. Validate the submitted token and update the remaining attempts
     * */
    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException
    {

        try {
            LOGGER.debug("Authenticate AuthnAuthenticatorTask : {}", authnSessionContext);
            AuthnAuthenticatorToken otpToken = (AuthnAuthenticatorToken) authnToken;
            EndUser endUser = authnSessionContext.getEndUser();
            // The customer id, as a string, is sent as the customer key and the primary email as
            // the username. The KBA answers are null because only the submitted credentials are
            // checked.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);

            validateRequest.setAuthType(authnSessionContext.getEndUser().getSecondFactorAuthType());
            validateRequest.setIpAddress(authnSessionContext.getIpAddress());
            // Copies the first deviceDetails value when the attributes map exists and holds a
            // non-empty array under that key. A missing map, a missing key or an empty array
            // leaves device details unset.
            Optional.ofNullable(authnSessionContext.getAttributes())
                    .map(attributes -> attributes.get("deviceDetails"))
                    .filter(deviceDetails -> deviceDetails.length >= 1)
                    .ifPresent(deviceDetails -> validateRequest.setDeviceDetails(authnSessionContext.getAttributes().get("deviceDetails")[0]));

            // The session's IdP policy is passed along with the request.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());

            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // On success the attempt counter is cleared and the customer/email pair's last
                // successful login time is updated.
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                // The remaining count comes from the registry, keyed by customer id and user id.
                // For example, 2 remaining gives USER_CREDENTIALS_NOT_VALID so the user can try
                // again, while 0 takes the else branch.
                int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1)
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                else {
                    // With no attempts left, a lock notification mail is sent only if the
                    // customer's policy has notify-after-block set. The status becomes ERROR in
                    // both cases.
                    if (getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            // The response is stored for every outcome that did not throw, including FAILED and
            // unrecognised statuses.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnAuthenticatorTask, status: {}", authnSessionContext.getAuthnStatusCode());

        }
        catch(BusinessException | SystemException e)
        {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }

    }

    /**
     * Builds the request DTO from the four values as given; answers may be null. The assembled
     * request is logged at debug level.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String customerKey, String username, String otpToken, List<KbaQuestionAnswer> answers){
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setCustomerKey(customerKey);
        authnValidateRequest.setUsername(username);
        authnValidateRequest.setToken(otpToken);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("AuthnDisplayTokenOtpTask getAuthnValidateRequest "+authnValidateRequest);

        return authnValidateRequest;
    }
}
