/*
 * Carries a MobileRegistrationResponse and its risk-based session as an FPToken. The response is
 * returned as credentials, and the session's external end-user id is returned as the subject.
 * Neither constructor takes the response, so it is null until setMobileAuthnResponse supplies it.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;

public class FPMobileToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    private MobileRegistrationResponse mobileAuthnResponse;
    private Boolean registerProfile;
    private String registeredProfileName;

    /**
     * Leaves the response, the register flag and the profile name null.
     */
    public FPMobileToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    public FPMobileToken(RbaSessionToken rbaSessionToken, Boolean registerProfile, String registeredProfileName) {
        this.rbaSessionToken = rbaSessionToken;
        this.registerProfile = registerProfile;
        this.registeredProfileName = registeredProfileName;
    }

    @Override
    public Object getCredentials() {
        // Returns null until setMobileAuthnResponse has run.
        return mobileAuthnResponse;
    }

    @Override
    public Object getSubject() {
        // Dereferences rbaSessionToken directly, so a null session throws NullPointerException.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public boolean isRegisterProfile() {
        // Unboxes the Boolean, so a null registerProfile throws NullPointerException here.
        return registerProfile;
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    public MobileRegistrationResponse getMobileAuthnResponse() {
        return mobileAuthnResponse;
    }

    public void setMobileAuthnResponse(MobileRegistrationResponse mobileAuthnResponse) {
        this.mobileAuthnResponse = mobileAuthnResponse;
    }

    /**
     * Accepts null, which a later isRegisterProfile call turns into a NullPointerException.
     */
    public void setRegisterProfile(Boolean registerProfile) {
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
