package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions;

/**
 * Thrown when required attributes for BigCommerce are missing.
 */
public class MissingBigCommerceAttributesException extends RuntimeException {
    /**
     * Unchecked, and carries only a message with no cause.
     */
    public MissingBigCommerceAttributesException(String message) {
        super(message);
    }
}
