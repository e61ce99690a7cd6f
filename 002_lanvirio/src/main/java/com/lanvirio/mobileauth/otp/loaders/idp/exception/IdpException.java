package com.lanvirio.mobileauth.otp.loaders.idp.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;

/**
 * Thrown by the IdP session tasks when a SAML request or response can't be built.
 */
public class IdpException extends RuntimeException implements IErrorCode {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public IdpException(final Throwable cause, final ErrorCode errorCode) {
        super(errorCode.getDescription(), cause);
        this.errorCode = errorCode;
    }

    @Override
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessageDetails() {
        return getMessage();
    }
}
