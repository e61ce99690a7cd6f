package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions;

/**
 * Thrown when an error occurs while making API calls to BigCommerce.
 */
public class BigCommerceApiException extends RuntimeException {
    /**
     * Unchecked. The underlying exception is kept as the cause.
     */
    public BigCommerceApiException(String message, Exception t) {
        super(message, t);
    }

}
