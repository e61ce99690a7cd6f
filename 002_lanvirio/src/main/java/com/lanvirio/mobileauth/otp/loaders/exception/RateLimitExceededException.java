package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * Thrown when a client or token has made more requests than its rate limit allows.
 */
public class RateLimitExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    public RateLimitExceededException(final String message) {
        super(message);
    }
}
