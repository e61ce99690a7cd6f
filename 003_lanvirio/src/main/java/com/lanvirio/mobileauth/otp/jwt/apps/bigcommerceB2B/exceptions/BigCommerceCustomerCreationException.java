package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions;

/**
 * Thrown when an error occurs while creating a customer in BigCommerce.
 */
public class BigCommerceCustomerCreationException extends RuntimeException {
    /**
     * Unchecked. The underlying exception is kept as the cause.
     */
    public BigCommerceCustomerCreationException(String message, Exception e) {
        super(message, e);
    }
}
