/*
 * Runs an OTP challenge sent to the end user's alternate email, in two phases that share the
 * session's decision result. initialize sends the OTP through the authentication API and records
 * the returned AuthnResponse. authenticate later takes that response's transaction id and
 * validates the user's code against it, so it depends on an earlier initialize on the same session
 * having stored a response. Both phases update and return the context's own RbaDecisionResult, and
 * wrap handler failures as RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.data.FPAlternateEmailToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import org.apache.commons.lang3.StringUtils;

public class AlternateEmailOtpChallengeTask extends FPSessionChallengeTasks {

	@Override
	public RbaDecisionResult initialize(RbaSessionContext sessionContext)
			throws SystemException, BusinessException {

		try {
			LOGGER.debug("AlternateEmailOtpChallengeTask Initialize");
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			Long customerId = sessionContext.getCustomerId();
			EndUser endUser = sessionContext.getEndUser();

			// Blank covers null, empty and whitespace-only values. In that case no OTP is
			// requested, and the result returns ALTERNATE_EMAIL_NOT_CONFIGURED without this call
			// storing any AuthnResponse.
			if (StringUtils.isBlank(endUser.getAlternateEmail())) {
				decisionResult.setRbaStatusCode(RbaStatusCode.ALTERNATE_EMAIL_NOT_CONFIGURED);
				return decisionResult;
			}

			RequestUser user = new RequestUser();
			user.setEmail(endUser.getAlternateEmail());

			// The request user carries only the alternate address, and the customer id is passed
			// as its string form.
			GenerateOtpRequest internalOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(String.valueOf(customerId),
					user, true);
			// Marks the generated OTP as an EMAIL second factor.
			internalOtpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
			AuthnChallengeRequest authnChallengeRequest = new AuthnChallengeRequest(internalOtpRequest);

			AuthnResponse otpCloudResponse = getAuthenticationAPIHandler().challengeUser(
					authnChallengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
			LOGGER.debug("OTP generate AuthnResponse: {}", otpCloudResponse);

			// Obligation and response are recorded even when the challenge fails, so the response
			// stays on the result for later inspection.
			decisionResult.setObligation("OTP OVER ALTERNATE EMAIL");
			decisionResult.setAuthnResponse(otpCloudResponse);

			// Only SUCCESS moves the flow to WAIT_FOR_INPUT, where the user must now submit the
			// code. Any other status becomes ERROR without an exception.
			if (otpCloudResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
			}
			LOGGER.debug("Completed initialize AltenateEmailOtpChallengeTask RbaDecisionResult : " + decisionResult);
			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(
					new LogMessage("Error during Initialize AltenateEmailOtpChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}

	@Override
	public RbaDecisionResult authenticate(RbaSessionContext sessionContext)
			throws SystemException, BusinessException {

		try {
			LOGGER.debug("AltenateEmailOtpChallengeTask Authenticate");
			RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
			// The cast assumes the session's token is an FPAlternateEmailToken. Any other token
			// type raises ClassCastException, which the catch below does not handle.
			FPAlternateEmailToken fPOtpToken = (FPAlternateEmailToken) sessionContext.getFraudPreventionToken();
			decisionResult.getObligation();

			// The transaction id comes from the AuthnResponse stored by initialize, which ties
			// this validation to the OTP sent earlier.
			AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest(
					decisionResult.getAuthnResponse().getTxId(), fPOtpToken.getCredentials());
			// The client IP from the session audit data travels with the validation request.
			authnValidateRequest.setIpAddress(sessionContext.getFpAudit().getIpAddress());
			AuthnResponse otpCloudResponse = getAuthenticationAPIHandler().validateChallenge(
					authnValidateRequest, sessionContext.getIdpPolicy());

			LOGGER.debug("AltenateEmailOtpChallengeTask ValidateStatus : " + otpCloudResponse.getStatus());

			// A rejected code is reported as ALTERNATE_EMAIL_OTP_INVALID on the result rather than
			// thrown.
			if (otpCloudResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
				decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);

			} else {
				decisionResult.setRbaStatusCode(RbaStatusCode.ALTERNATE_EMAIL_OTP_INVALID);
			}

			return decisionResult;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(
					new LogMessage("Error during Authenticate AltenateEmailOtpChallengeTask", e));
			throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
		}
	}
}
