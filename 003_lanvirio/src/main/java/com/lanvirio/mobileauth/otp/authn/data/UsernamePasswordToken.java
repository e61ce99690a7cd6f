/*
 * Implements AuthnToken with every getter returning null and both setters ignoring their argument.
 * It carries no subject, customer, session or credentials.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public class UsernamePasswordToken implements AuthnToken, Serializable {

	@Override
	public AuthnSessionToken getAuthnSessionToken() {
		return null;
	}

	@Override
	public void setToken(String token) {

	}

	@Override
	public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {

	}

	@Override
	public String getSubject() {
		return null;
	}

	@Override
	public Long getCustomerId() {
		return null;
	}

	public Object getCredentials() {
		return null;
	}

}
