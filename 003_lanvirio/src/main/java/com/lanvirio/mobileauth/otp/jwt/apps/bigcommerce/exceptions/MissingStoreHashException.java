/*
 * Unchecked exception built from a message alone, with no constructor taking a cause.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions;

public class MissingStoreHashException extends RuntimeException {

	public MissingStoreHashException(String message) {
		super(message);
	}
}
