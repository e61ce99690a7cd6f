package com.lanvirio.mobileauth.otp.loaders.rba.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;

/**
 * Thrown when an RBA obligation (attribute collection, challenge, OTP, device registration) fails.
 * Unchecked: the state tasks throw it through perform methods that declare only system and business
 * exceptions.
 */
public class RbaObligationException extends RuntimeException implements IErrorCode {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public RbaObligationException(final String message, final ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public RbaObligationException(final Throwable cause, final ErrorCode errorCode) {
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
