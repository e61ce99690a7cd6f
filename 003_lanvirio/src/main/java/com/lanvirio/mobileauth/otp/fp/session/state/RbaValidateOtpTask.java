/*
 * Validates the OTP carried in the session request through the OTP handler and stores the
 * handler's response on the session. A non-success status is turned into an RbaObligationException
 * with OTP_VALIDATE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

public class RbaValidateOtpTask extends RbaSessionStateTasks {

	@Override
	public void perform(RbaSessionContext sessionContext) throws RbaObligationException {

		try {
			LOGGER.debug("RbaValidateOtpTask Enter");

			ValidateOtpRequest validateOtpRequest = sessionContext.getSessionRequestData().getValidateOtpRequest();
			// The session's request object is changed in place, gaining actor details built from
			// the IdP policy before validation.
			validateOtpRequest.setActorDetails(new ActorDetails(sessionContext.getIdpPolicy()));

			UserResponse userResponse = getOtpHandler().validateOtpInternal(validateOtpRequest);

			// The response is stored before the status check, so it stays readable on the session
			// even when the next branch throws.
			sessionContext.getSessionResponseData().setValidateOtpResponse(userResponse);

			LOGGER.debug("RbaValidateOtpTask - Validate Otp Response: {}", userResponse);

			// Any status other than SUCCESS counts as a failed validation, with no distinction
			// between reasons.
			if (userResponse.getStatusCode() != StatusCode.SUCCESS) {
				LOGGER.debug("RbaValidateOtpTask - Validate Otp Status is NOT successful");
				throw new RbaObligationException("There was an error validating the otp",
						RbaObligationErrorCode.OTP_VALIDATE_ERROR);
			} else {
				LOGGER.debug("RbaValidateOtpTask - Validate Otp Status is successful");
				return;
			}

		} catch (SystemException | BusinessException e) {
			throw new RbaObligationException(e, RbaObligationErrorCode.OTP_GENERATE_ERROR);
		}
	}

}
