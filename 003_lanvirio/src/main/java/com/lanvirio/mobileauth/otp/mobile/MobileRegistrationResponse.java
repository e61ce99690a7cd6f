/*
 * Carries the server's answer to a device registration or status query and can be serialized.
 * Callers pick one of three constructors. The six-argument form fills keys, secret, message,
 * intermediate result and status, which MobileStatusManager uses with a "true" or "false" message.
 * The three-argument form fills status, QR code and response type, and the empty form leaves
 * everything null for the setters.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;

import java.io.Serializable;

public class MobileRegistrationResponse implements Serializable {

	private String customerKey;
	private String userKey;
	private String secret;
	private String message;
	private String intermediateServerResult;
	private RegistrationStatus statusCode;
	private String qrCode;
	/**
	 * No constructor sets this; only setPasswordlessKey fills it.
	 */
	private String passwordlessKey;

	/**
	 * No constructor sets this; only setRequestId fills it.
	 */
	private String requestId;
	private ResponseType responseType;

	public MobileRegistrationResponse(String customerKey, String userKey, String secret, String message,
			String intermediateServerResult, RegistrationStatus statusCode) {
		this.customerKey = customerKey;
		this.userKey = userKey;
		this.secret = secret;
		this.message = message;
		this.intermediateServerResult = intermediateServerResult;
		this.statusCode = statusCode;
	}

	public MobileRegistrationResponse() {
	}

	/**
	 * Leaves customerKey, userKey, secret and message null, so a reader of this form gets only the
	 * status, QR code and type.
	 */
	public MobileRegistrationResponse(RegistrationStatus statusCode, String qrCode, ResponseType responseType) {
		this.statusCode = statusCode;
		this.qrCode = qrCode;
		this.responseType = responseType;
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

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public RegistrationStatus getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(RegistrationStatus statusCode) {
		this.statusCode = statusCode;
	}

	public String getIntermediateServerResult() {
		return intermediateServerResult;
	}

	public void setIntermediateServerResult(String intermediateServerResult) {
		this.intermediateServerResult = intermediateServerResult;
	}

	@Override
	public String toString() {
		// The text is labelled MobileAuthenticationResponse and covers only the first six fields,
		// with secret printed as is. It leaves out qrCode, passwordlessKey, requestId and
		// responseType.
		return "MobileAuthenticationResponse [customerKey=" + customerKey + ", userKey=" + userKey + ", secret="
				+ secret + ", message=" + message + ", intermediateServerResult=" + intermediateServerResult
				+ ", statusCode=" + statusCode + "]";
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public String getPasswordlessKey() {
		return passwordlessKey;
	}

	public void setPasswordlessKey(String passwordlessKey) {
		this.passwordlessKey = passwordlessKey;
	}

}
