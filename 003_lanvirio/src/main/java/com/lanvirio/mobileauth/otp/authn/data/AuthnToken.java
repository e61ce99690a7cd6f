/*
 * Common contract for login tokens: subject, session token, customer id, and setters for a string
 * credential or question answers.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public interface AuthnToken extends Serializable {

    String getSubject();

    AuthnSessionToken getAuthnSessionToken();

    void setToken(String token);
    void setQuestions(List<KbaQuestionAnswer> questionAnswers);

    Long getCustomerId();
}
