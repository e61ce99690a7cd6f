/*
 * Holds a display-token login attempt: customer id, username, OTP string and session token, with
 * hand-written getters and setters for each field except the session token. It does not list
 * Serializable itself, but it is still serializable, because AuthnToken extends Serializable.
 * setToken and setOtpToken both write the same OTP field that getCredentials returns.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.List;

public class AuthnDisplayToken implements AuthnToken{

    private Long customerId;
    private String username;
    private String otpToken;
    private AuthnSessionToken authnSessionToken;

    /**
     * Leaves otpToken null until setToken or setOtpToken is called.
     */
    public AuthnDisplayToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Leaves customerId null until setCustomerId is called.
     */
    public AuthnDisplayToken(String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.otpToken = otpToken;
        this.authnSessionToken = authnSessionToken;
    }

    public String getCredentials() {
        return this.otpToken;
    }

    @Override
    public String getSubject() {
        return this.username;
    }

    @Override
    public AuthnSessionToken getAuthnSessionToken() {
        return this.authnSessionToken;
    }

    @Override
    public void setToken(String token) {
        this.otpToken = token;
    }

    /**
     * Ignores the list; this token stores no question answers.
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

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
