package com.lanvirio.mobileauth.otp.loaders.exception;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

/**
 * Thrown when a request breaks a business rule. It carries the {@link ErrorCode} that names the
 * rule, and the details (a message or message key) given by the thrower. Unchecked: callers
 * throw it from methods that do not declare it.
 */
public class BusinessException extends RuntimeException implements IErrorCode {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;
    private final String messageDetails;

    public BusinessException(final ErrorCode errorCode) {
        this(null, null, errorCode);
    }

    public BusinessException(final String message, final ErrorCode errorCode) {
        this(message, null, errorCode);
    }

    public BusinessException(final Throwable cause, final ErrorCode errorCode) {
        this(null, cause, errorCode);
    }

    public BusinessException(final String message, final Throwable cause, final ErrorCode errorCode) {
        super(message != null ? message : errorCode == null ? null : errorCode.getDescription(), cause);
        this.errorCode = errorCode;
        this.messageDetails = message != null ? message : errorCode == null ? null : errorCode.getDescription();
    }

    /**
     * Returns the given throwable when it already is a BusinessException, else wraps it, keeping its
     * message, under {@link BusinessErrorCode#REQUEST_CANNOT_BE_PROCESSED}.
     */
    public static BusinessException wrap(final Throwable t) {
        if (t instanceof BusinessException) {
            return (BusinessException) t;
        }
        return new BusinessException(t == null ? null : t.getMessage(), t, BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
    }

    @Override
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessageDetails() {
        return messageDetails;
    }

    /**
     * @return the error code's description resolved from the message bundle
     */
    public String getErrorCodeMessage() {
        return errorCode == null ? getMessage() : Messages.getMessage(errorCode.getDescription());
    }
}
