/*
 * Holds one RSA_MFA authentication attempt: the customer and username fixed at construction, the
 * session token it belongs to, and the OTP value supplied later through setToken and read back
 * through the Lombok-generated getOtpToken.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class AuthnRsaToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;

    @Getter
    private String otpToken;

    private AuthnSessionToken authnSessionToken;

    public AuthnRsaToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public String getSubject() {
        return username;
    }

    public AuthnSessionToken getAuthnSessionToken() {
        return this.authnSessionToken;
    }

    @Override
    public void setToken(String token) {
        this.otpToken = token;
    }

    /**
     * Security questions play no part here, so calls have no effect.
     */
    @Override
    public void setQuestions(List<KbaQuestionAnswer> questionAnswerList) {

    }

    public Long getCustomerId() {
        return customerId;
    }
}
