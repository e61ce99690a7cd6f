/*
 * Holds one authentication attempt's customer id, username, clear-text credential and session
 * token. The username is returned as the subject, and the credential is returned unchanged by
 * getCredentials. The four-argument constructor leaves the mobile flag null, while the
 * five-argument one sets it through its setter.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

public class IdpUsernamePasswordToken implements AuthnToken, Serializable {
	private Long customerId;
	private String username;
	private String clearTextCredentials;
	private AuthnSessionToken authnSessionToken;
	/**
	 * Boxed Boolean that stays null unless the five-argument constructor or setIsRequestFromMobile
	 * supplies it, so readers must handle null as well as true and false.
	 */
	private Boolean isRequestFromMobile;

	/**
	 * Leaves isRequestFromMobile null.
	 */
	public IdpUsernamePasswordToken(AuthnSessionToken sessionToken, Long customerId, String username, String clearTextCredentials) {
		this.customerId = customerId;
		this.username = username;
		this.clearTextCredentials = clearTextCredentials;
		this.authnSessionToken = sessionToken;
	}

	public IdpUsernamePasswordToken(AuthnSessionToken sessionToken, Long customerId, String username, String clearTextCredentials, Boolean isRequestFromMobile) {
		this.customerId = customerId;
		this.username = username;
		this.clearTextCredentials = clearTextCredentials;
		this.authnSessionToken = sessionToken;
		this.setIsRequestFromMobile(isRequestFromMobile);
	}

	public String getCredentials() {
		return clearTextCredentials;
	}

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
	}

	@Override
	public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {
	}

	@Override
	public Long getCustomerId() {
		return customerId;
	}

	public Boolean getIsRequestFromMobile() {
		return isRequestFromMobile;
	}

	public void setIsRequestFromMobile(Boolean isRequestFromMobile) {
		this.isRequestFromMobile = isRequestFromMobile;
	}
}
