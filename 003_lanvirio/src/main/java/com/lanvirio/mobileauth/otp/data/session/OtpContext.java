package com.lanvirio.mobileauth.otp.data.session;

/**
 * Context shared by OTP operations.
 */
public interface OtpContext {

	/**
	 * UUID of the current request
	 *
	 * @return the request UUID
	 */
	String getRequestUuid();

}
