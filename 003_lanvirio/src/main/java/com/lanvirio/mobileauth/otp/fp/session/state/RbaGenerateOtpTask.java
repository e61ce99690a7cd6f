/*
 * Generates an OTP challenge from the request held in the context, after stamping it with actor
 * details built from the IdP policy. The out-of-band handler then waits for validation, and the
 * response is stored on the context. A non-SUCCESS status becomes RbaObligationException with
 * OTP_GENERATE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

/**
 * During the OTP Generation task - the purpose is to leverage the rba session management to create and send an otp challenge to the user.
 */
public class RbaGenerateOtpTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws RbaObligationException {
        try {
            LOGGER.debug("RbaGenerateOtpTask Enter");
            GenerateOtpRequest generateOtpRequest = sessionContext.getSessionRequestData().getGenerateOtpRequest();
            // This changes the request object kept in the context, so the request passed to the
            // out-of-band handler also carries the actor details.
            generateOtpRequest.setActorDetails(new ActorDetails(sessionContext.getIdpPolicy()));

            UserResponse response = getOtpHandler().generateOtp(generateOtpRequest);
            // This call comes before the status check, so it runs even when generation reports a
            // failure.
            getOutOfBandAuthHandler().waitForValidationRequest(sessionContext.getSessionRequestData().getGenerateOtpRequest(),response);

            LOGGER.debug("RbaGenerateOtpTask UserResponse: {}", response);
            // The response is stored before the check, so the failed response stays readable from
            // the context after the exception.
            sessionContext.getSessionResponseData().setGenerateOtpResponse(response);

            // Any status other than SUCCESS, including null, fails the task.
            if(response.getStatusCode() != StatusCode.SUCCESS){
                throw new RbaObligationException("There was an error generating the otp", RbaObligationErrorCode.OTP_GENERATE_ERROR);
            }

        } catch (SystemException | BusinessException e) {
            throw new RbaObligationException(e, RbaObligationErrorCode.OTP_GENERATE_ERROR);
        }
    }
}
