/*
 * Recovers access through a one-time code sent to the end user's alternate email. initialize sends
 * the code and stores the challenge response in the context. authenticate then checks the code the
 * user entered against that response's transaction id, so initialize must have succeeded first.
 * Each step writes its result to the context as a status code instead of returning a value. A
 * BusinessException or SystemException is recorded as an error status and then thrown again.
 */
package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.forgotphone.data.AlternateEmailToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AlternateEmailTask extends ForgotPhoneStateTask {

	private static final Logger LOGGER = LogManager.getLogger(ForgotPhoneStateTask.class.getName());

	@Override
	public void initialize(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {
		try {
			LOGGER.debug("Initializing AlternateEmailTask");
			// Throws ClassCastException if the mapper passed any token other than
			// AlternateEmailToken.
			AlternateEmailToken emailToken = ((AlternateEmailToken) forgotPhoneToken);
			Long customerId = emailToken.getCustomerId();
			EndUser endUser = forgotPhoneContext.getEndUser();
			forgotPhoneContext.setCustomerId(customerId);
			// With no alternate email on file, nothing is sent and no response is stored, so a
			// later authenticate has no transaction to validate.
			if (StringUtils.isBlank(endUser.getAlternateEmail())) {
				forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET);
				return;
			}

			RequestUser user = new RequestUser();
			user.setEmail(endUser.getAlternateEmail());
			// Addresses the code to the alternate email only, and uses the customer id as a string
			// for the request.
			GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(customerId.toString(), user,
					true);
			generateOtpRequest.setTransactionName("LOGIN");
			generateOtpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());

			AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
			AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest,
					new ActorDetails("Alternate Email Login"));
			LOGGER.debug("AlternateEmailTask UserResponse: {}", response);
			// Stores the response even when it is not SUCCESS; authenticate later reads its
			// transaction id.
			forgotPhoneContext.setAuthnResponse(response);

			if (response.getStatus() != AuthnTransactionStatus.SUCCESS) {
				forgotPhoneContext
						.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, response.getStatus().name()));
			} else {
				// Allows three tries; authenticate lowers this count on each FAILED result.
				forgotPhoneContext.setNoOfAttempts(3);
				forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
			}

			LOGGER.debug("Completed Initializing AlternateEmailTask, status: {}",
					forgotPhoneContext.getAuthnStatusCode());
		} catch (BusinessException | SystemException e) {
			// Records the error in the context before throwing it again, so the status is set even
			// when the caller only catches the exception.
			forgotPhoneContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
			throw e;
		}
	}

	@Override
	public void waitForUserInput(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {
		forgotPhoneContext.setWaitForUserInput(true);
	}

	@Override
	public void authenticate(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
			throws SystemException, BusinessException {
		try {
			LOGGER.debug("Authenticate AlternateEmailTask");
			AlternateEmailToken emailToken = ((AlternateEmailToken) forgotPhoneToken);

			EndUser endUser = forgotPhoneContext.getEndUser();
			Long customerId = emailToken.getCustomerId();

			AuthnValidateRequest validateRequest = new AuthnValidateRequest(
					forgotPhoneContext.getAuthnResponse().getTxId(), emailToken.getCredentials());
			AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, null);

			if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
				// Clears the count on success so the session cannot be retried.
				forgotPhoneContext.setNoOfAttempts(0);
				forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.OTP_VALIDATE_SUCCESS);
				forgotPhoneContext.setAuthnResponse(response);
			} else if (response.getStatus() == AuthnTransactionStatus.FAILED) {
				int noOfAttemptsRem = forgotPhoneContext.getNoOfAttempts();
				// Lowers the count by one but never below zero; e.g. 3 becomes 2 and the status is
				// invalid OTP, 1 becomes 0 and the status is ERROR, and 0 stays 0 with ERROR.
				noOfAttemptsRem = noOfAttemptsRem >= 1 ? --noOfAttemptsRem : 0;
				forgotPhoneContext.setNoOfAttempts(noOfAttemptsRem);
				if(noOfAttemptsRem>=1)
						forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ALTERNATE_EMAIL_OTP_INVALID);
				else
						forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
				
			} else {
				// Any status other than SUCCESS or FAILED gives ERROR and leaves the count as it
				// is.
				forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
			}
			LOGGER.debug("Completed Authenticating AlternateEmailTask, status: {}",
					forgotPhoneContext.getAuthnStatusCode());
		} catch (BusinessException | SystemException e) {
			forgotPhoneContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getErrorCode()));
			throw e;
		}

	}
}
