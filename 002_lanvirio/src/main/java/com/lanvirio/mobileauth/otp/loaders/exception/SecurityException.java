package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * Thrown when an access check fails: a missing role or permission, or a request that fails the
 * CSRF/origin checks.
 */
public class SecurityException extends SystemException {

    private static final long serialVersionUID = 1L;

    public SecurityException(final String message, final ErrorCode errorCode) {
        super(message, errorCode);
    }

    public SecurityException(final Throwable cause, final ErrorCode errorCode) {
        super(cause, errorCode);
    }
}
