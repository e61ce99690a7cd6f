/*
 * Response holder for OTP validation that carries the RBA session token and an OTP user response;
 * the token has a getter and setter, and the private no-argument constructor blocks direct
 * instantiation with new.
 */
package com.lanvirio.mobileauth.otp.fp.session.dto;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;

public class RbaObligationValidateOtpResponse {

    private RbaSessionToken sessionToken;

    private UserResponse otpResponse;

    @SuppressWarnings("unused")
    private RbaObligationValidateOtpResponse() {
    }
    public RbaSessionToken getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(RbaSessionToken sessionToken) {
        this.sessionToken = sessionToken;
    }
}
