/*
 * Wraps an otpToken string and its risk-based session as an FPToken with no profile registration.
 * getCredentials returns the string, getSubject returns the session's external end-user id, and
 * the register flag and profile name are fixed.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

public class FPHardwareToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private String otpToken;

    public FPHardwareToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPHardwareToken(RbaSessionToken rbaSessionToken, String otpToken) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
    }

    @Override
    public String getCredentials() {
        return otpToken;
    }

    @Override
    public Object getSubject() {
        // Throws NullPointerException if rbaSessionToken is null.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Always false: this token type has no register flag to store.
        return false;
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    @Override
    public String getRegisteredProfileName() {
        // Always null, to match the constant false flag.
        return null;
    }
}
