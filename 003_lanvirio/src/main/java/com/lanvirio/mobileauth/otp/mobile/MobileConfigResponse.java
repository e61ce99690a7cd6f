/*
 * Holds an AdminAPIStatus, a message and a MobileAuthentication record, set together by the
 * constructor or one at a time through setters.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;

public class MobileConfigResponse {
	
	private String message;
	
	private AdminAPIStatus statusCode;
	
	private MobileAuthentication mobileAuthentication;

	/**
	 * Parameter order is status, message, record, unlike the field order; with no no-argument
	 * constructor, callers supply all three up front, nulls included.
	 */
	public MobileConfigResponse(AdminAPIStatus statusCode, String message, MobileAuthentication mobileAuthentication) {
		this.statusCode = statusCode;
		this.message = message;
		this.mobileAuthentication = mobileAuthentication;
	}

	@Override
	public String toString() {
		// The record is printed under the label MobileAuthenticationData through its own toString,
		// and null fields print as "null".
		return "MobileConfigResponse [ message=" + message + ", statusCode=" + statusCode + " MobileAuthenticationData=" + mobileAuthentication + "]";
	}



	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public AdminAPIStatus getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(AdminAPIStatus statusCode) {
		this.statusCode = statusCode;
	}
	

	public MobileAuthentication getMobileAuthentication() {
		return mobileAuthentication;
	}

	public void setMobileAuthentication(MobileAuthentication mobileAuthentication) {
		this.mobileAuthentication = mobileAuthentication;
	}
}
