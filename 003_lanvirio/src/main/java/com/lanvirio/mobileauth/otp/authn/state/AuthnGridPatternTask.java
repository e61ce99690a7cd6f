/*
 * Drives a grid-pattern second factor in two steps over a shared AuthnSessionContext. initialize
 * builds an OTP challenge from the session's end user and IdP policy, sends it through the
 * authentication API handler, stores the response in the context and, on success, loads the
 * attempt count from the customer's password policy. authenticate then validates the user's OTP
 * against the transaction id of that stored challenge, so it must run after initialize has stored
 * a challenge. After a failed validation, the remaining attempts come from the MFA context
 * registry rather than from the context's own counter. Each outcome is recorded as a status code
 * on the context.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnGridPatternToken;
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

/**
 * AuthnGridPatternTask is a session state task that handles the Grid Pattern OTP
 * authentication state.
 */

@Slf4j
public class AuthnGridPatternTask extends AuthnSessionStateTask {

	/**
	 * Looked up once per task instance through the component accessor; read only when a validation
	 * fails, to get the remaining attempts.
	 */
	private final MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

	@Override
	public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {

		try {
			log.info("Initializing AuthnGridPatternTask, check if Grid Pattern is configured for the user ");
			// The cast assumes the caller passes a grid-pattern token; any other type raises
			// ClassCastException, which the generic catch below turns into an error status before
			// rethrowing.
			AuthnGridPatternToken authToken = (AuthnGridPatternToken) authnToken;
			Long customerId = authToken.getCustomerId();
			EndUser endUser = authnSessionContext.getEndUser();
			authnSessionContext.setCustomerId(customerId);

			GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()), new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId()));
			// Nested fallback: no policy, or a policy without an id, gives "NA"; a policy id of 42
			// gives "42".
			generateOtpRequest.setTransactionIdentifier((authnSessionContext.getIdpPolicy() == null ? "NA" : authnSessionContext.getIdpPolicy().getPolicyId() == null ? "NA" : authnSessionContext.getIdpPolicy().getPolicyId().toString()));
			generateOtpRequest.setTransactionType((authnSessionContext.getIdpPolicy() == null || authnSessionContext.getIdpPolicy().getApplicationName() == null) ? "NA" : authnSessionContext.getIdpPolicy().getApplicationName());
			generateOtpRequest.setSecondFactorAuthType(AuthenticationType.GRID_PATTERN.getType());
			generateOtpRequest.setTransactionName("LOGIN");

			AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
			challengeRequest.setLocale(endUser.getPreferredLocale());
			// The locale and first-factor login type are sent with the challenge alongside the
			// wrapped OTP request.
			challengeRequest.setLoginType(authnSessionContext.getIdpPolicy().getFirstFactorAuthType());

			// The device name is set only when the attributes map exists and its "deviceDetails"
			// entry has at least one element; the first element is used, so {"laptop-01", "x"}
			// sets "laptop-01".
			Optional.ofNullable(authnSessionContext.getAttributes()).map(attributes -> attributes.get("deviceDetails")).filter(deviceDetails -> deviceDetails.length >= 1).ifPresent(deviceDetails -> challengeRequest.setDeviceName(((String[]) authnSessionContext.getAttributes().get("deviceDetails"))[0]));

			challengeRequest.setIpAddress(authnSessionContext.getIpAddress());
			AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(authnSessionContext.getIdpPolicy()));

			authnSessionContext.setChallengeAuthnResponse(response);
			// The grid-pattern type is stamped on the stored response after it is saved, so later
			// readers of the context see that type whatever the API returned.
			authnSessionContext.getChallengeAuthnResponse().setAuthType(AuthenticationType.GRID_PATTERN.getType());

			log.info("AuthnGridPatternTask challenge response: {}", response);
			// A non-success transaction status becomes a dynamic error code named after that
			// status; nothing is thrown, so the caller must check the status code.
			if (response.getStatus() != AuthnTransactionStatus.SUCCESS) {
				authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, response.getStatus().name()));
			} else {
				// The attempt count is only loaded when the challenge succeeded.
				PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
				int noOfAttempts = passwordPolicy.getNoOfAttempts();
				authnSessionContext.setNoOfAttempts(noOfAttempts);
				authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
			}
			log.info("Initializing AuthnGridPatternTask completed, status: {}", authnSessionContext.getAuthnStatusCode());
		} catch (BusinessException | SystemException e) {
			log.error("Initializing AuthnGridPatternTask failed", e);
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
			log.info("Authenticate AuthnGridPatternTask");
			EndUser endUser = authnSessionContext.getEndUser();
			AuthnGridPatternToken gridAuthnToken = (AuthnGridPatternToken) authnToken;
			// The txId comes from the challenge stored by initialize; if none was stored, the
			// resulting exception is caught below and becomes an error status.
			AuthnValidateRequest validateRequest = getAuthnValidateRequest(authnSessionContext.getChallengeAuthnResponse().getTxId(), ((AuthnGridPatternToken) authnToken).getOtpToken());
			validateRequest.setAuthType(AuthenticationType.GRID_PATTERN.getType());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());

			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				// Success clears the attempt counter and records the successful login time for the
				// customer and primary email.
				authnSessionContext.setNoOfAttempts(0);
				getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
				authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
			} else {

				// On failure the remaining count is asked of the registry by customer and user id,
				// not decremented locally.
				int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
				authnSessionContext.setNoOfAttempts(noOfAttemptsRem);

				// With, say, 2 attempts left the status is OTP_NOT_VALID and the user may retry;
				// at 0 the status becomes ERROR, and a lockout notice mail is sent first if the
				// customer's policy asks for notification after block.
				if (noOfAttemptsRem >= 1) {
					authnSessionContext.setAuthnStatusCode(AuthnStatusCode.OTP_NOT_VALID);
				} else {
					if (getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
						getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
					}
					authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
				}
			}
			// The validation response is stored on both the success and failure paths.
			authnSessionContext.setValidateAuthnResponse(response);
			LOGGER.debug("Completed Authenticating AuthnGridPatternTask, status: {}", authnSessionContext.getAuthnStatusCode());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getMessage()));
		}
	}

	/**
	 * Builds the validate request from only the transaction id and the OTP; customer key and
	 * username are left unset.
	 */
	private AuthnValidateRequest getAuthnValidateRequest(String txId, String otp) {

		AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
		authnValidateRequest.setTxId(txId);
		authnValidateRequest.setToken(otp);
		LOGGER.debug("getAuthnValidateRequest {}", authnValidateRequest);
		return authnValidateRequest;
	}

	@Override
	public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
		// Only flags the context as waiting for input; no request is sent.
		authnSessionContext.setWaitForUserInput(true);

	}
}
