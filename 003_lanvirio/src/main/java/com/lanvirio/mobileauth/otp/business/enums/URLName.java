/*
 * Four URL kinds as plain constants; name() returns the identifier itself.
 */
package com.lanvirio.mobileauth.otp.business.enums;

public enum URLName {
	ACCEPT,
	DENY,
	RESET_PASSWORD,
	REDIRECT
}
