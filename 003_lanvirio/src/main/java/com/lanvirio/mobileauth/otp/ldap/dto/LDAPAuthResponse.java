/*
 * Reports the outcome of an LDAP authentication through the AuthResponse interface. It holds a
 * numeric result, an action and a status, plus optional user data: mail, a user list, group names
 * and profile attributes. isAuthenticated reads only authResult; statusCode and statusMessage are
 * returned separately and do not affect it.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class LDAPAuthResponse implements AuthResponse {

	/**
	 * Zero reads as not authenticated and any other value as authenticated in isAuthenticated.
	 */
	private int authResult;
	private String action;
	private StatusCode statusCode;
	private String statusMessage;
	private String mail;
	private LDAPUsers ldapUsers;
	private List<String> groups;
	/**
	 * Maps each attribute name to all of its values; this field is package-private, unlike the
	 * others.
	 */
	HashMap<String, String[]> profileAttributes;

	public LDAPAuthResponse() {

	}

	/**
	 * Leaves ldapUsers, groups and profileAttributes null.
	 */
	public LDAPAuthResponse(String action, StatusCode statusCode, String statusMessage, String mail, int authResult) {
		super();
		this.action = action;
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
		this.mail = mail;
		this.authResult = authResult;
	}

	public LDAPAuthResponse(String action, StatusCode statusCode, String statusMessage, String mail, int authResult,HashMap<String, String[]> profileAttributes) {
		super();
		this.action = action;
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
		this.mail = mail;
		this.authResult = authResult;
		this.profileAttributes = profileAttributes;
	}

	/**
	 * profileAttributes is not printed; ldapUsers prints through LDAPUsers, which has no toString
	 * of its own.
	 */
	@Override
	public String toString() {
		return "LDAPAuthResponse [authResult=" + authResult + ", action=" + action + ", statusCode=" + statusCode
				+ ", statusMessage=" + statusMessage + ", mail=" + mail + ", ldapUsers=" + ldapUsers + ", groups = " + groups + "]";
	}

	/**
	 * BooleanUtils.toBoolean(int) maps 0 to false and every other value to true, so an authResult
	 * of 1 or -1 both count as authenticated.
	 */
	@Override
	public Boolean isAuthenticated() {
		return BooleanUtils.toBoolean(authResult);
	}

	@Override
	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public int getAuthResult() {
		return authResult;
	}

	public void setAuthResult(int authResult) {
		this.authResult = authResult;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public LDAPUsers getLdapUsers() {
		return ldapUsers;
	}

	public void setLdapUsers(LDAPUsers ldapUsers) {
		this.ldapUsers = ldapUsers;
	}

	public List<String> getGroups() {
		return groups;
	}
	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	public HashMap<String, String[]> getProfileAttributes() {
		return profileAttributes;
	}

	public void setProfileAttributes(HashMap<String, String[]> profileAttributes) {
		this.profileAttributes = profileAttributes;
	}

}
