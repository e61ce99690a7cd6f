/*
 * Pairs an otpToken string with its risk-based session and exposes them through FPToken. The
 * class-level Lombok annotations add a setter for every field and getters such as getOtpToken
 * where no hand-written one exists. getCredentials returns the string, and getSubject returns the
 * session's external end-user id.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class FPBiometricToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    /**
     * Every field except the session stays null, so isRegisterProfile throws until registerProfile
     * is set through the generated setter.
     */
    public FPBiometricToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPBiometricToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile, String registeredProfileName) {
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
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Unboxes the Boolean, so a null field becomes a NullPointerException.
        return registerProfile;
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }
}
