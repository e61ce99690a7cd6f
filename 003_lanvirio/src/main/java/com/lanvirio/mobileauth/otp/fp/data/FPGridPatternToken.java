/*
 * Holds an otpToken string and its risk-based session and implements FPToken over them.
 * Credentials are the string, and the subject is the session's external end-user id. Lombok
 * supplies most of the setters and a getter for otpToken only.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates setters for all four fields except setRegisterProfile, because a method with
 * that name is written by hand below.
 */
@Setter
public class FPGridPatternToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    @Getter
    @Setter
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    /**
     * Leaves otpToken, registerProfile and registeredProfileName null.
     */
    public FPGridPatternToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPGridPatternToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = otpToken;
        this.registerProfile = registerProfile;
    }

    public FPGridPatternToken(RbaSessionToken rbaSessionToken, String otpToken, Boolean registerProfile, String registeredProfileName) {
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
        // Unboxes the Boolean, so this throws NullPointerException until registerProfile has been
        // set.
        return registerProfile;
    }

    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    /**
     * The only setter for the flag takes a primitive, so callers can set true or false but not
     * null.
     */
    public void setRegisterProfile(boolean registerProfile) {
        this.registerProfile = registerProfile;
    }
}
