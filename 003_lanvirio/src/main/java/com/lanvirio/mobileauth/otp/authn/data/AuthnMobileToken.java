/*
 * Holds a mobile login attempt, where the credential is a MobileRegistrationResponse object
 * instead of a string. Four constructors cover each mix of a known or unknown customer id and a
 * present or absent mobile response. getCredentials and getMobileAuthnResponse return the same
 * field, and setMobileAuthnResponse is the only way to change it after construction. The generic
 * setToken and setQuestions calls of AuthnToken leave this token unchanged, so a caller holding it
 * only as AuthnToken cannot load its credential.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;

import java.io.Serializable;
import java.util.List;

public class AuthnMobileToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;
    /**
     * Null when built with a constructor that takes no response, until setMobileAuthnResponse is
     * called.
     */
    private MobileRegistrationResponse mobileAuthnResponse;
    private AuthnSessionToken authnSessionToken;

    public AuthnMobileToken(String username, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnMobileToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Sets every field; the other constructors leave the customer id, the response or both null.
     */
    public AuthnMobileToken(Long customerId, String username, MobileRegistrationResponse mobileResponse, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.mobileAuthnResponse = mobileResponse;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnMobileToken(String username, MobileRegistrationResponse mobileResponse, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.mobileAuthnResponse = mobileResponse;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Returns the response object itself, so any change a caller makes to it shows in this token.
     */
    public MobileRegistrationResponse getCredentials() {
        return this.mobileAuthnResponse;
    }

    @Override
    public String getSubject() {
        return this.username;
    }

    @Override
    public AuthnSessionToken getAuthnSessionToken() {
        return this.authnSessionToken;
    }

    /**
     * Ignores the string; the credential here is the mobile response object.
     */
    @Override
    public void setToken(String token) {

    }

    /**
     * Ignores the list; this token holds no question answers.
     */
    @Override
    public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {

    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public MobileRegistrationResponse getMobileAuthnResponse() {
        return mobileAuthnResponse;
    }

    public void setMobileAuthnResponse(MobileRegistrationResponse mobileAuthnResponse) {
        this.mobileAuthnResponse = mobileAuthnResponse;
    }
}
