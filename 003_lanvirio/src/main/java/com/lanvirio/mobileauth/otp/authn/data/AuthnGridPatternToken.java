/*
 * Holds a grid-pattern login attempt. The one constructor takes no pattern value, so otpToken
 * stays null until setToken writes it. Lombok's @Getter adds getUsername and getOtpToken, and
 * skips the accessors already written here.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class AuthnGridPatternToken implements AuthnToken, Serializable {
    private Long customerId;
    private String username;
    private String otpToken;
    private AuthnSessionToken authnSessionToken;

    public AuthnGridPatternToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    /**
     * Returns the username as the subject, so getSubject and the generated getUsername give the
     * same value.
     */
    @Override
    public String getSubject() {
        return username;
    }

    @Override
    public AuthnSessionToken getAuthnSessionToken() {
        return authnSessionToken;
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
        return customerId;
    }
}
