/*
 * Holds a passcode string and the risk-based session it belongs to, and exposes both through
 * FPToken: getCredentials returns the passcode and getSubject returns the session's external
 * end-user id. The three constructors fill one, three or four fields and leave the rest null. The
 * setters can fill or replace those fields later.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

public class FPAlternateEmailToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    /**
     * Only the session is set here; otpToken, registerProfile and registeredProfileName stay null
     * until their setters run.
     */
    public FPAlternateEmailToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPAlternateEmailToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
        this.registerProfile = registerProfile;
    }

    public FPAlternateEmailToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile, String registeredProfileName) {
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
        // Dereferences the session directly, so a null rbaSessionToken ends in
        // NullPointerException.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Auto-unboxes the Boolean field, so this throws NullPointerException while
        // registerProfile is null, as it is after the one-argument constructor.
        return registerProfile;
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

    public void setRbaSessionToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Takes a primitive, so after this call the field can no longer be null.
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
}
