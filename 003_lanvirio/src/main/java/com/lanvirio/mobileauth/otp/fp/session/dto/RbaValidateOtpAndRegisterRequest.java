/*
 * Request body that pairs an OTP validation request with a profile registration request, letting
 * one object carry both the OTP to check and the registration choice; unlike the generate
 * counterpart it does not implement Serializable.
 */
package com.lanvirio.mobileauth.otp.fp.session.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;

public class RbaValidateOtpAndRegisterRequest {

    private ValidateOtpRequest validateOtp;
    private RbaRegisterProfileRequest registerProfile;
    
    public ValidateOtpRequest getValidateOtp() {
        return validateOtp;
    }
    public void setValidateOtp(ValidateOtpRequest validateOtp) {
        this.validateOtp = validateOtp;
    }
    public RbaRegisterProfileRequest getRegisterProfile() {
        return registerProfile;
    }
    public void setRegisterProfile(RbaRegisterProfileRequest registerProfile) {
        this.registerProfile = registerProfile;
    }
    
}
