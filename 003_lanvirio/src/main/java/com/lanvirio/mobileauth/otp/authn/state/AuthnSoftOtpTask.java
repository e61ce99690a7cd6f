/*
 * Handles a soft-token step, where the user enters a code from their own token and no challenge is
 * sent. initialize builds a successful AuthnResponse locally, with a new transaction UUID and the
 * user's second-factor type, stores it as the challenge response, copies the customer id into the
 * session and seeds the attempt counter from the password policy. authenticate builds a validate
 * request from the customer key, primary email and entered code, tags it as SOFT_TOKEN with IP and
 * device details, and maps the API result the same way as the OTP step, except that a retryable
 * failure gives USER_CREDENTIALS_NOT_VALID. Exceptions set an ERROR status with their code and are
 * rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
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
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnSoftOtpTask extends AuthnSessionStateTask {
    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());
    /**
     * Fetched when the task is constructed; used only to read the remaining attempts after a
     * FAILED validation.
     */
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    public AuthnSoftOtpTask() throws SystemException {
    }

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            LOGGER.debug("Initializing AuthnSoftTokenTask - Check that the user has configured soft token");
            AuthnSoftOtpToken authToken = (AuthnSoftOtpToken) authnToken;
            Long customerId = authToken.getCustomerId();
            // Copied into the session because authenticate later reads the customer id from there
            // for the lockout policy lookup.
            authnSessionContext.setCustomerId(customerId);
            // Built locally with SUCCESS status instead of coming from a remote challenge, because
            // the soft token produces its code without a server prompt.
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),authnSessionContext.getEndUser().getSecondFactorAuthType(), ResponseType.AUTH_INFO, null, null,
                    AuthnTransactionStatus.SUCCESS, "", null,null,null, null);

            authnSessionContext.setChallengeAuthnResponse(authnResponse);
            PasswordPolicy passwordPolicy = this.getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
            int noOfAttempts = passwordPolicy.getNoOfAttempts();
            // The counter starts at the customer's policy limit, the same way as in the OTP step.
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing AuthnSoftOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        authnSessionContext.setWaitForUserInput(true);
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            LOGGER.debug("Authenticate AuthnSoftOtpTask : {}" + authnSessionContext);
            AuthnSoftOtpToken otpToken = (AuthnSoftOtpToken)authnToken;
            EndUser endUser = authnSessionContext.getEndUser();
            // The customer key is the end user's customer id as a string and the username is the
            // primary email; answers are null because no knowledge-based answers apply here.
            AuthnValidateRequest validateRequest = this.getAuthnValidateRequest(endUser.getCustomerId().toString(), endUser.getPrimaryEmail(), otpToken.getCredentials(), null);
            validateRequest.setAuthType(AuthenticationType.SOFT_TOKEN.getType());
            validateRequest.setIpAddress(authnSessionContext.getIpAddress());
            // Device details are added only when a non-empty "deviceDetails" array exists in the
            // session attributes; its first element is used.
            Optional.ofNullable(authnSessionContext.getAttributes()).map((attributes) -> {
                return attributes.get("deviceDetails");
            }).filter((deviceDetails) -> {
                return deviceDetails.length >= 1;
            }).ifPresent((deviceDetails) -> {
                validateRequest.setDeviceDetails(((String[])authnSessionContext.getAttributes().get("deviceDetails"))[0]);
            });
            AuthnResponse response = this.getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // Success clears the attempt counter and records the login time.
                authnSessionContext.setNoOfAttempts(0);
                this.getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                // With 1 remaining the status is USER_CREDENTIALS_NOT_VALID and a retry is
                // allowed; with 0 the status is ERROR and the lock mail may be sent.
                int noOfAttemptsRem = this.mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1) {
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
                } else {
                    // Sends the notification only when the customer's policy has notifyAfterBlock
                    // set.
                    if (this.getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        this.getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }

                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else {
                // Any status other than SUCCESS or FAILED becomes ERROR and leaves attempts
                // unchanged.
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }

            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnSoftOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    /**
     * Copies the four values into a new request and leaves its other fields for the caller to set,
     * as authenticate does with the auth type, IP and device details.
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
