/*
 * Request body that pairs an OTP generation request with a profile registration request, so one
 * serializable object carries both the OTP to send and whether, and under what name, to register a
 * profile.
 */
package com.lanvirio.mobileauth.otp.fp.session.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;

import java.io.Serializable;

public class RbaGenerateOtpAndRegisterRequest implements Serializable {

    private GenerateOtpRequest generateOtp;
    private RbaRegisterProfileRequest registerProfile;

    public GenerateOtpRequest getGenerateOtp() {
        return generateOtp;
    }
    public void setGenerateOtp(GenerateOtpRequest generateOtp) {
        this.generateOtp = generateOtp;
    }
    public RbaRegisterProfileRequest getRegisterProfile() {
        return registerProfile;
    }
    public void setRegisterProfile(RbaRegisterProfileRequest registerProfile) {
        this.registerProfile = registerProfile;
    }
    
}
