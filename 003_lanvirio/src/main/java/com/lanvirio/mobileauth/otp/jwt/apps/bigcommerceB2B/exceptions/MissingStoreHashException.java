package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions;

/**
 * Thrown when the store hash value is missing.
 */
public class MissingStoreHashException extends RuntimeException {
    /**
     * Unchecked, and carries only a message with no cause.
     */
    public MissingStoreHashException(String message) {
        super(message);
    }
}
