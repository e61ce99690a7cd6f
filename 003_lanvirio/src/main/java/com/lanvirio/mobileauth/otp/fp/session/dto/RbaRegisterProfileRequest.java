/*
 * Serializable request part holding a flag that says whether a profile should be registered and
 * the name to register it under; the flag defaults to false and the name to null until set.
 */
package com.lanvirio.mobileauth.otp.fp.session.dto;

import java.io.Serializable;

public class RbaRegisterProfileRequest implements Serializable {

    private boolean registerProfile;
    private String profileName;

    public boolean isRegisterProfile() {
        return registerProfile;
    }
    public void setRegisterProfile(boolean registerProfile) {
        this.registerProfile = registerProfile;
    }
    public String getProfileName() {
        return profileName;
    }
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
    
}
