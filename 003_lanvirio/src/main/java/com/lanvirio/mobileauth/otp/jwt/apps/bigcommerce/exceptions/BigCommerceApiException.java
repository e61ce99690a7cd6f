/*
 * Unchecked exception carrying a message, optionally wrapping a causing Exception; throwing
 * methods need not declare it.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions;

public class BigCommerceApiException extends RuntimeException {

	public BigCommerceApiException(String message, Exception t) {
		super(message, t);
	}

	public BigCommerceApiException(String message) {
		super(message);
	}
}
