/*
 * Reports the outcome of an authentication for a customer key and user key: the authentication
 * type, a StatusCode and a message. Values are set together through the five-argument constructor
 * and can be changed later through setters; there is no no-argument constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

public class AuthenticationInfoResponse {
	private String customerKey;
	private String userKey;
	private String authenticationType;
	private StatusCode status;
	private String message;

	/**
	 * Stores each argument as given, without null or format checks.
	 */
	public AuthenticationInfoResponse(String customerKey, String userKey, String authenticationType, StatusCode status,
                                      String message) {
		super();
		this.customerKey = customerKey;
		this.userKey = userKey;
		this.authenticationType = authenticationType;
		this.status = status;
		this.message = message;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public StatusCode getStatus() {
		return status;
	}

	public void setStatus(StatusCode status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Prints all five fields with the keys included, so logging this object writes both keys.
	 */
	@Override
	public String toString() {
		return "AuthenticationInfoResponse [customerKey=" + customerKey + ", userKey=" + userKey
				+ ", authenticationType=" + authenticationType + ", status=" + status + ", message=" + message + "]";
	}
	
}
