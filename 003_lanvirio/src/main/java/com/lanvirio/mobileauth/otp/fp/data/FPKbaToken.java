/*
 * Carries a list of KbaQuestionAnswer entries and the risk-based session as an FPToken. The list
 * is returned as credentials, and the session's external end-user id is returned as the subject.
 * The question list can only be supplied through its Lombok setter, because neither constructor
 * takes it.
 */
package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class FPKbaToken implements FPToken {
    private RbaSessionToken rbaSessionToken;
    @Getter
    @Setter
    private List<KbaQuestionAnswer> questionList = Collections.EMPTY_LIST;
    private Boolean registerProfile;
    private String registeredProfileName;

    public FPKbaToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Sets the flag and profile name but not the questions, which stay the empty default.
     */
    public FPKbaToken(RbaSessionToken rbaSessionToken, Boolean registerProfile, String registeredProfileName) {
        this.rbaSessionToken = rbaSessionToken;
        this.registerProfile = registerProfile;
        this.registeredProfileName = registeredProfileName;
    }

    @Override
    public List<KbaQuestionAnswer> getCredentials() {
        return questionList;
    }

    @Override
    public Object getSubject() {
        // Reads through rbaSessionToken without a null check.
        return rbaSessionToken.getExternalEndUserId();
    }

    @Override
    public RbaSessionToken getRbaSessionToken() {
        return rbaSessionToken;
    }

    public void setRbaSessionToken(RbaSessionToken rbaSessionToken) {
        this.rbaSessionToken = rbaSessionToken;
    }

    @Override
    public boolean isRegisterProfile() {
        // Unboxes the Boolean; after the one-argument constructor the field is null and this
        // throws NullPointerException.
        return registerProfile;
    }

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
