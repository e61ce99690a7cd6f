/*
 * Holds a WebAuthn login attempt: only the customer id, username and session token, with no
 * credential field. setToken and setQuestions both discard what they receive, so nothing passed
 * through AuthnToken is kept. getSubject and getUsername return the same username.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public class AuthnWebAuthnToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;
    private AuthnSessionToken authnSessionToken;

    /**
     * Leaves customerId null until setCustomerId is called.
     */
    public AuthnWebAuthnToken(String username, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnWebAuthnToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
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
     * Discards the string, since no credential is stored here.
     */
    @Override
    public void setToken(String token) {

    }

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

}
