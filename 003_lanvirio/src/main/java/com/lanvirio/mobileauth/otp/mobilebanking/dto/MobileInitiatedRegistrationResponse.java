/*
 * Carries the result of a registration or PIN check back to the caller as a device ID, a message
 * text and a RegistrationStatus. The device ID is read and written through getAppId and setAppId,
 * and the constructor's first argument fills it.
 */
package com.lanvirio.mobileauth.otp.mobilebanking.dto;

import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;

public class MobileInitiatedRegistrationResponse {

	private String deviceId;
	private String message;
	private RegistrationStatus statusCode;

	public MobileInitiatedRegistrationResponse(String appId, String message, RegistrationStatus statusCode) {
		this.deviceId = appId;
		this.message = message;
		this.statusCode = statusCode;
	}

	public MobileInitiatedRegistrationResponse() {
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

	@Override
	public String toString() {
		// The device ID is left out of this text; only the message and the status appear.
		return "MobileInitiatedRegistrationResponse [message=" + message
				+ ", statusCode=" + statusCode + "]";
	}

	public String getAppId() {
		return deviceId;
	}

	public void setAppId(String appId) {
		this.deviceId = appId;
	}

}
