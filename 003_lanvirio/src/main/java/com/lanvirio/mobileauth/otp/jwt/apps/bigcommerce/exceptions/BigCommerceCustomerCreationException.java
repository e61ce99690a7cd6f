/*
 * Unchecked exception carrying a message; the cause passed to the two-argument constructor may be
 * any Throwable, not only an Exception.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions;

public class BigCommerceCustomerCreationException extends RuntimeException {

	public BigCommerceCustomerCreationException(String message, Throwable cause) {
		super(message, cause);
	}
	public BigCommerceCustomerCreationException(String message) {
		super(message);
	}
}
