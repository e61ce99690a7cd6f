/*
 * Runs a one-time-password step of an authentication session in two phases. initialize builds an
 * OTP generation request from the session's end user and IdP policy, sends it as a challenge
 * through the authentication API handler, and stores the response and a status code on the
 * session. authenticate later checks the user's code against the transaction id of that stored
 * challenge response, so initialize must run first. waitForUserInput sets the session flag to true
 * so the flow can pause between the two phases. In both phases a BusinessException or
 * SystemException is turned into an ERROR status carrying the exception's error code and then
 * rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnOtpTask extends AuthnSessionStateTask {
    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());
    /**
     * Fetched from ComponentAccessor when the task is constructed; used only in authenticate, to
     * read the remaining attempts after a FAILED validation.
     */
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    public AuthnOtpTask() throws SystemException {
    }

    /**
     * Sends the OTP challenge and sets the session status: SUCCESS with a seeded attempt counter
     * when the challenge succeeds, otherwise an ERROR code taken from the response status.
     */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            AuthnOtpToken authToken = (AuthnOtpToken) authnToken;
            LOGGER.debug("AuthOtp initialize {}", authnSessionContext);
            LOGGER.debug("Initializing AuthnOtpTask authToken :{} ", authToken);
            // Customer id from the token, not from the end user; it is used only for the password
            // policy lookup after a successful challenge.
            Long customerId = authToken.getCustomerId();
            EndUser endUser = authnSessionContext.getEndUser();
            LOGGER.debug("AuthnOtpTask initialize endUser : {}", endUser);
            // The end user's customer id becomes the string customer key, and the primary email is
            // passed as both of the first two RequestUser arguments.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
            generateOtpRequest.setTransactionName("LOGIN");
            // The policy's second-factor type is chosen only when it is non-null, not NONE
            // (case-insensitive) and configured for this user; otherwise the user's own type is
            // chosen.
            if (authnSessionContext.getIdpPolicy().getSecondFactorAuthType() != null && !StringUtils.equalsIgnoreCase(authnSessionContext.getIdpPolicy().getSecondFactorAuthType(), AuthenticationType.NONE.getType()) && this.getEndUserHandler().is2FAMethodConfigured(endUser.getCustomerId(), endUser, authnSessionContext.getIdpPolicy().getSecondFactorAuthType())) {
                generateOtpRequest.setSecondFactorAuthType(authnSessionContext.getIdpPolicy().getSecondFactorAuthType());
            } else {
                generateOtpRequest.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            }
            // Falls back to "NA" when the policy or its id is null; a policy id of 42 gives "42".
            generateOtpRequest.setTransactionIdentifier(authnSessionContext.getIdpPolicy() == null ? "NA" : (authnSessionContext.getIdpPolicy().getPolicyId() == null ? "NA" : authnSessionContext.getIdpPolicy().getPolicyId().toString()));
            generateOtpRequest.setTransactionType(authnSessionContext.getIdpPolicy() != null && authnSessionContext.getIdpPolicy().getApplicationName() != null ? authnSessionContext.getIdpPolicy().getApplicationName() : "NA");
            generateOtpRequest.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            generateOtpRequest.getUser().setAlternateEmail(authnSessionContext.getEndUser().getAlternateEmail());
            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            challengeRequest.setLocale(endUser.getPreferredLocale());
            challengeRequest.setLoginType(authnSessionContext.getIdpPolicy().getFirstFactorAuthType());
            // A device name is set only when the attributes map exists, has a "deviceDetails"
            // entry and that array has at least one element; the first element is used.
            Optional.ofNullable(authnSessionContext.getAttributes()).map((attributes) -> {
                return attributes.get("deviceDetails");
            }).filter((deviceDetails) -> {
                return deviceDetails.length >= 1;
            }).ifPresent((deviceDetails) -> {
                challengeRequest.setDeviceName(((String[])authnSessionContext.getAttributes().get("deviceDetails"))[0]);
            });
            challengeRequest.setIpAddress(authnSessionContext.getIpAddress());
            AuthnResponse response = this.getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(authnSessionContext.getIdpPolicy()));
            LOGGER.debug("updateOutOfBandSM UserResponse: {}", response);
            // Stored even when the challenge fails, and authenticate reads its transaction id from
            // here.
            authnSessionContext.setChallengeAuthnResponse(response);
            // A non-success status name becomes the dynamic error code; a FAILED response gives
            // ERROR with code "FAILED".
            if (response.getStatus() != AuthnTransactionStatus.SUCCESS) {
                authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, response.getStatus().name()));
            } else {
                // On success the attempt counter starts at the customer's password policy limit.
                PasswordPolicy passwordPolicy = this.getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                int noOfAttempts = passwordPolicy.getNoOfAttempts();
                authnSessionContext.setNoOfAttempts(noOfAttempts);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }

            LOGGER.debug("Completed Initializing AuthnOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Both caught exception types are cast to IErrorCode to get their code; the status is
            // set before the rethrow so the session also shows the failure.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }

    /**
     * Overrides the base default of false, so the session waits for the user to enter the OTP.
     */
    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        authnSessionContext.setWaitForUserInput(true);
    }

    /**
     * Checks the user's code against the stored challenge and maps the result: SUCCESS resets
     * attempts, FAILED uses the remaining attempts to choose between a retry and ERROR, and any
     * other status gives ERROR.
     */
    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            LOGGER.debug("Authenticate AuthnOtpTask -" + authnSessionContext.getAuthnInfo().getNextAuthenticationType());
            EndUser endUser = authnSessionContext.getEndUser();
            AuthnOtpToken otpToken = (AuthnOtpToken)authnToken;
            // Needs the challenge response that initialize stored; the code is checked against
            // that response's transaction id.
            AuthnValidateRequest validateRequest = new AuthnValidateRequest(authnSessionContext.getChallengeAuthnResponse().getTxId(), otpToken.getCredentials());
            AuthnResponse response = this.getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            LOGGER.debug("Authenticate AuthnOtpTask - authn validaterequest" + response);
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                LOGGER.debug("Authenticate AuthnOtpTask - status success");
                // A successful check clears the attempt counter and records the login time under
                // the customer id and primary email.
                authnSessionContext.setNoOfAttempts(0);
                this.getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                LOGGER.debug("Authenticate AuthnOtpTask - status failed");
                // The remaining count comes from the registry, keyed by customer and user id. With
                // 2 left the status is OTP_NOT_VALID and the user may retry; with 0 it is ERROR.
                int noOfAttemptsRem = this.mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1) {
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.OTP_NOT_VALID);
                } else {
                    // The lock notification mail is sent only when the customer's policy has
                    // notifyAfterBlock set; here the customer id is taken from the session.
                    if (this.getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        this.getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }

                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            } else {
                // Any status other than SUCCESS or FAILED ends in ERROR and leaves the attempt
                // counter unchanged.
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }

            // The validate response is stored whatever the outcome, so callers can inspect it.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnOtpTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }
    }
}
