/*
 * Bundles an otpToken string with its risk-based session for FPToken callers. The string is
 * returned as credentials, and the session's external end-user id is returned as the subject. The
 * two-argument constructor takes no register flag, so the flag stays null until setRegisterProfile
 * runs.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

public class FPDisplayToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    public FPDisplayToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Leaves registerProfile and registeredProfileName null, so calling isRegisterProfile before
     * setRegisterProfile throws NullPointerException from unboxing.
     */
    public FPDisplayToken(RbaSessionToken rbaSessionToken, String otpToken) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
    }

    public FPDisplayToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile, String registeredProfileName) {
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
        // Reads through rbaSessionToken without a null check, so a null session throws here.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Converts the Boolean field to a primitive, which fails with NullPointerException when
        // the field is null.
        return registerProfile;
    }

    /**
     * Primitive parameter: once this has been called, the field holds true or false and never
     * null.
     */
    public void setRegisterProfile(boolean registerProfile) {
        this.registerProfile = registerProfile;
    }

    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }

    public void setRegisteredProfileName(String registeredProfileName) {
        this.registeredProfileName = registeredProfileName;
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
}
