/*
 * Holds a biometric login attempt: customer id, username, an OTP string and the session token.
 * Lombok generates a getter and setter for each field, and the generated getCustomerId is what
 * fulfils the AuthnToken contract. The OTP is set either by the three-argument constructor taking
 * it or later through setToken, and getCredentials returns it. toString masks the OTP so the value
 * never appears in logs.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AuthnBiometricToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;
    private String otpToken;
    private AuthnSessionToken authnSessionToken;

    /**
     * Leaves otpToken null until setToken or the generated setter fills it.
     */
    public AuthnBiometricToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Leaves customerId null; this constructor takes no customer id.
     */
    public AuthnBiometricToken(String username, String otpToken, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.otpToken = otpToken;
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

    @Override
    public void setToken(String token) {
        this.otpToken = token;
    }

    @Override
    public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {

    }

    public String getCredentials() {
        return this.otpToken;
    }

    @Override
    public String toString() {
        // The OTP is replaced by a fixed placeholder string, while the other fields print as
        // stored.
        return "AuthnBiometricToken{" +
                "customerId=" + customerId +
                ", username='" + username + '\'' +
                ", otpToken='" + "######" + '\'' +
                ", authnSessionToken=" + authnSessionToken +
                '}';
    }
}
