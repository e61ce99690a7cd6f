/*
 * Carries a passcode string with its risk-based session and exposes them through FPToken: the
 * passcode is returned as credentials and the session's external end-user id as the subject.
 * Constructors set one, three or four fields. Setters let a caller complete or replace any field,
 * including putting registerProfile back to null.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

public class FPAuthyAuthenticatorToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    /**
     * The passcode, the register flag and the profile name remain null after this constructor.
     */
    public FPAuthyAuthenticatorToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPAuthyAuthenticatorToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
        this.registerProfile = registerProfile;
    }

    public FPAuthyAuthenticatorToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile, String registeredProfileName) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
        this.registerProfile = registerProfile;
        this.registeredProfileName = registeredProfileName;
    }

    @Override
    public String getCredentials() {
        return otpToken;
    }

    @Override
    public Object getSubject() {
        // Throws NullPointerException if rbaSessionToken is null, because the session is read
        // without a check.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Unboxing a null registerProfile, which is the state after the one-argument constructor,
        // throws NullPointerException here.
        return registerProfile;
    }

    /**
     * Accepts null, and a later isRegisterProfile call then throws NullPointerException from
     * unboxing.
     */
    public void setRegisterProfile(Boolean registerProfile) {
        this.registerProfile = registerProfile;
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    public void setRbaSessionToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }

    public void setRegisteredProfileName(String registeredProfileName) {
        this.registeredProfileName = registeredProfileName;
    }
}
