/*
 * Carries an authenticator login attempt: a username, an optional customer id, an optional OTP
 * string and the session token it belongs to. Callers build it with whichever of the four
 * constructors matches the data they have, then read the OTP through getCredentials or
 * getOtpToken. setToken and setOtpToken both write that same field. The session token is final, so
 * it is fixed once the object is built, while the other fields stay mutable.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public class AuthnAuthenticatorToken implements AuthnToken, Serializable {

    /**
     * Left null by the constructors that take no customer id, until setCustomerId is called.
     */
    private Long customerId;
    private String username;
    /**
     * Null until a constructor with an OTP, setToken or setOtpToken supplies one.
     */
    private String otpToken;
    private final AuthnSessionToken authnSessionToken;

    public AuthnAuthenticatorToken(String username, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnAuthenticatorToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnAuthenticatorToken(Long customerId, String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.otpToken = otpToken;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnAuthenticatorToken(String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.otpToken = otpToken;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Returns the same field as getOtpToken, so a caller working through this class sees the one
     * OTP value under either name.
     */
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
     * Ignores the list; this token stores no question answers, so a caller gets nothing back from
     * it.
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
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOtpToken() {
        return this.otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }
}
