package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;

/**
 * Class to expose api methods to generate and validate OTPs for users.
 */
public interface IOtpHandler {

    /**
     * Method handles the OTP generation for SMS and Email Auth
     *
     * @param generateOtpRequest
     * @return UserResponse
     */
    public UserResponse generateOtp(GenerateOtpRequest generateOtpRequest);

    /**
     * Method handles the OTP Validation for SMS and Email Auth
     *
     * @param validateOtpRequest
     * @return UserResponse
     */
    public UserResponse validateOtp(ValidateOtpRequest validateOtpRequest);
}
