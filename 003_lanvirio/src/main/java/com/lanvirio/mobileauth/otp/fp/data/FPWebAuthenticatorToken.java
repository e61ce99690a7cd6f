package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok adds getters and setters for every field but keeps the hand-written methods of the same
 * name. The flag gets getRegisterProfile, which can return null, while isRegisterProfile maps null
 * to false.
 */
@Getter
@Setter
public class FPWebAuthenticatorToken implements FPToken{
    private RbaSessionToken rbaSessionToken;
    private String otpToken;
    private Boolean registerProfile;
    private String registeredProfileName;

    public FPWebAuthenticatorToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPWebAuthenticatorToken(RbaSessionToken rbaSessionToken, Boolean registerProfile, String profileName) {
        this.rbaSessionToken = rbaSessionToken;
        this.registerProfile = registerProfile;
        this.registeredProfileName = profileName;
    }

    /**
     * Returns the OTP token, which may be used as the credential during authentication.
     *
     * @return the OTP token, or null if not set
     */
    @Override
    public String getCredentials() {
        // This stays null until the Lombok-generated setOtpToken is called, since neither
        // constructor sets it.
        return this.otpToken;
    }


    @Override
    public Object getSubject() {
        return rbaSessionToken.getExternalEndUserId();
    }


    @Override
    public boolean isRegisterProfile() {
        return Boolean.TRUE.equals(this.registerProfile);
    }


    /**
     * Returns the current {@link RbaSessionToken} containing details about the ongoing flow.
     *
     * @return the session token for the flow.
     */
    @Override
    public RbaSessionToken getRbaSessionToken() {
        return this.rbaSessionToken;
    }


    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }
}
