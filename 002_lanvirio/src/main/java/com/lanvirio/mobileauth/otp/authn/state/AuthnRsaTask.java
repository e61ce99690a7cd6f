/*
 * Runs the RSA second-factor step of a login session in two calls that share the
 * AuthnSessionContext. initialize builds a challenge request from the session's end user,
 * identity-provider policy and device attributes, and sends it through the authentication API
 * handler. It stores the response, an attempt count and a status code on the session. authenticate
 * then checks the user's OTP against the transaction id from that stored challenge response, so
 * initialize must run first. Results are reported through the session's status code and attempt
 * count: initialize also rethrows failures, while authenticate never does.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnRsaToken;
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
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AuthnRsaTask extends AuthnSessionStateTask {

    /**
     * Fetched once when the task is created; it is only used in authenticate, to read how many
     * attempts remain after a failed OTP.
     */
    private final MfaContextRegistry mfaContextRegistry = (MfaContextRegistry) ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken ) throws SystemException, BusinessException {
        try {
            log.info("Initializing AuthnRsaTask, check if rsa is configured for the user ");

            // Assumes the caller passes an AuthnRsaToken; any other type fails the cast and is
            // handled by the generic catch below, which sets an ERROR status and rethrows.
            AuthnRsaToken authToken = (AuthnRsaToken) authnToken;
            Long customerId = authToken.getCustomerId();
            EndUser endUser = authnSessionContext.getEndUser();

            // The token's customer id is kept on the session because authenticate reads it later
            // for password-policy lookups; the OTP request just below uses the end user's customer
            // id instead.
            authnSessionContext.setCustomerId(customerId);

            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));

            // Falls back to "NA" when there is no policy or it has no id; a policy id of 42 gives
            // "42".
            generateOtpRequest.setTransactionIdentifier(authnSessionContext.getIdpPolicy() == null ? "NA"
                    : (authnSessionContext.getIdpPolicy().getPolicyId() == null ? "NA" : authnSessionContext.getIdpPolicy().getPolicyId().toString()));
            // Uses the same "NA" fallback for a missing policy or application name.
            generateOtpRequest.setTransactionType(authnSessionContext.getIdpPolicy() != null && authnSessionContext.getIdpPolicy().getApplicationName() != null
                    ? authnSessionContext.getIdpPolicy().getApplicationName()
                    : "NA");
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.RSA_MFA.getType());
            generateOtpRequest.setTransactionName("LOGIN");

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            challengeRequest.setLocale(endUser.getPreferredLocale());
            // Unlike the lines above, this reads the policy with no null check, so it requires a
            // policy to be set on the session.
            challengeRequest.setLoginType(authnSessionContext.getIdpPolicy().getFirstFactorAuthType());
            // The device name is set only when the attributes map exists and its "deviceDetails"
            // entry has at least one element, and only the first is used; {"phone-1", "x"} gives
            // "phone-1".
            Optional.ofNullable(authnSessionContext.getAttributes())
                    .map(attributes -> attributes.get("deviceDetails"))
                    .filter(deviceDetails -> deviceDetails.length >= 1)
                    .ifPresent(deviceDetails -> challengeRequest.setDeviceName(authnSessionContext.getAttributes().get("deviceDetails")[0]));
            challengeRequest.setIpAddress(authnSessionContext.getIpAddress());

            AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(authnSessionContext.getIdpPolicy()));

            response.setRsaTokenMfa(response.getRsaTokenMfa());

            // The response is stored so authenticate can read its txId; the auth type is then set
            // on that same stored object.
            authnSessionContext.setChallengeAuthnResponse(response);
            authnSessionContext.getChallengeAuthnResponse().setAuthType(AuthenticationType.RSA_MFA.getType());

            log.info("AuthnRsaTask challenge response: {}", response);
            // Any status other than SUCCESS becomes an ERROR status code that carries the status
            // enum's name.
            if (response.getStatus() != AuthnTransactionStatus.SUCCESS)
                authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, response.getStatus().name()));
            else {
                // Only on success is the session's attempt count seeded from the customer's
                // password policy, looked up with the token's customer id.
                PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                int noOfAttempts = passwordPolicy.getNoOfAttempts();
                authnSessionContext.setNoOfAttempts(noOfAttempts);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            log.info("Initializing AuthnRsaTask completed, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            log.error("Initializing AuthnRsaTask failed", e);
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
            throw e;
        } catch (Exception t) {
            log.error(t.getMessage(), t);
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, t.getMessage()));
            throw t;
        }
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            log.info("Authenticate AuthnRsaTask");

            EndUser endUser = authnSessionContext.getEndUser();

            // The txId comes from the challenge response stored by initialize; if it is absent,
            // the resulting exception lands in the catch at the end of this method.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(authnSessionContext.getChallengeAuthnResponse().getTxId(), ((AuthnRsaToken) authnToken).getOtpToken());
            validateRequest.setAuthType(AuthenticationType.RSA_MFA.getType());

            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());

            // A valid OTP resets the attempt count to 0 and records the successful login time for
            // the user.
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else {
                // On failure the registry supplies the remaining attempts for this customer and
                // user: with 2 left the status is OTP_NOT_VALID so the user can retry, while 0
                // gives ERROR.
                int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1)
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.OTP_NOT_VALID);
                else {
                    // The lock notification mail is sent only when the policy's notify-after-block
                    // flag is set, using the customer id stored during initialize.
                    if (getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            }

            // The validate response is stored for both valid and invalid OTPs, but not when an
            // exception is thrown.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnRsaTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getMessage()));
        }
    }

    /**
     * Builds the validate request from the challenge's transaction id and the user's OTP; the
     * caller sets the auth type afterwards.
     */
    private AuthnValidateRequest getAuthnValidateRequest(String txId, String otp) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setToken(otp);
        LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
        return authnValidateRequest;
    }

}
