/*
 * Carries the outcome of a test authentication: action, status code and status message, plus
 * optional profile attributes. The only constructor requires the first three, so a new instance
 * starts with profileAttributes and mail both null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.util.Map;

import org.jooq.tools.StringUtils;

public class TestAuthResponse {
	private String action;
	private StatusCode statusCode;
	/**
	 * Each attribute name maps to an array, so one attribute can carry several values.
	 */
	private Map<String, String[]> profileAttributes;
	private String statusMessage;
	private String mail;
	

	public Map<String, String[]> getProfileAttributes() {
		return profileAttributes;
	}

	public void setProfileAttributes(Map<String, String[]> profileAttributes) {
		this.profileAttributes = profileAttributes;
	}

	/**
	 * Without a no-arg constructor, every instance has to be created through this constructor.
	 */
	public TestAuthResponse(String action, StatusCode statusCode, String statusMessage) {
		super();
		this.action = action;
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	@Override
	public String toString() {
		return "DBResponse [action=" + action + ", statusCode=" + statusCode + ", statusMessage=" + statusMessage
				+ ", mail=" + mail + ", Profile Attributes " + profileAttributes + "]";
	}


	/**
	 * @return the statusCode
	 */
	public StatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the statusMessage
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @param statusMessage the statusMessage to set
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * The jOOQ StringUtils.isEmpty check is true only for null or a zero-length string, so a
	 * message of " " still counts as set.
	 */
	public boolean isSetMessage() {
		return !StringUtils.isEmpty(getStatusMessage());
	}

}
