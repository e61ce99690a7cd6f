/*
 * Holds an out-of-band OTP login attempt: customer id, username, the OTP and the session token.
 * Four constructors allow any mix of a known customer id and a known OTP, and leave the missing
 * values null. The OTP can be read through getCredentials or getOtpToken and written through
 * setToken or setOtpToken, all on one field. Callers working only through AuthnToken therefore
 * fill the OTP with setToken after the code arrives.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public class AuthnOOBOtpToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;
    private String otpToken;
    private AuthnSessionToken authnSessionToken;

    /**
     * Leaves customerId and otpToken null; both can be filled later through their setters.
     */
    public AuthnOOBOtpToken(String username, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnOOBOtpToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * The only constructor that sets all four fields at once.
     */
    public AuthnOOBOtpToken(Long customerId, String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.otpToken = otpToken;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnOOBOtpToken(String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.otpToken = otpToken;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Returns the field getOtpToken also returns, and null if no OTP was given.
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }
}
