package com.lanvirio.mobileauth.otp.loaders.exception;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Thrown when the system fails (database, network, configuration, ...) rather than the request.
 * It carries the {@link ErrorCode}, the details given by the thrower and, for HTTP failures, the
 * status code the remote side answered with. Unchecked: callers throw it from methods that do
 * not declare it.
 */
public class SystemException extends RuntimeException implements IErrorCode {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;
    private final String messageDetails;
    private final Integer httpErrorCode;
    private final Map<String, Object> context = new LinkedHashMap<>();

    public SystemException(final ErrorCode errorCode) {
        this(null, null, errorCode);
    }

    public SystemException(final String message, final ErrorCode errorCode) {
        this(message, null, errorCode);
    }

    public SystemException(final Throwable cause, final ErrorCode errorCode) {
        this(null, cause, errorCode);
    }

    public SystemException(final String message, final Throwable cause, final ErrorCode errorCode) {
        this(message, cause, errorCode, null);
    }

    public SystemException(final String message, final ErrorCode errorCode, final Integer httpErrorCode) {
        this(message, null, errorCode, httpErrorCode);
    }

    private SystemException(final String message, final Throwable cause, final ErrorCode errorCode,
                            final Integer httpErrorCode) {
        super(message != null ? message : errorCode == null ? null : errorCode.getDescription(), cause);
        this.errorCode = errorCode;
        this.messageDetails = message != null ? message : errorCode == null ? null : errorCode.getDescription();
        this.httpErrorCode = httpErrorCode;
    }

    /**
     * Returns the given throwable when it already is a SystemException, else wraps it, keeping its
     * message, under {@link SystemErrorCode#UNKNOWN_ERROR}.
     */
    public static SystemException wrap(final Throwable t) {
        if (t instanceof SystemException) {
            return (SystemException) t;
        }
        return new SystemException(t == null ? null : t.getMessage(), t, SystemErrorCode.UNKNOWN_ERROR);
    }

    /**
     * Adds a named value describing the failure (shown in the message), e.g. the algorithm that
     * was missing.
     *
     * @return this exception, so it can be thrown in the same statement
     */
    public SystemException set(final String name, final Object value) {
        context.put(name, value);
        return this;
    }

    @Override
    public String getMessage() {
        return context.isEmpty() ? super.getMessage() : super.getMessage() + " " + context;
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
     * @return the HTTP status the remote side answered with, null when not an HTTP failure
     */
    public Integer getHttpErrorCode() {
        return httpErrorCode;
    }

    /**
     * @return the error code's description resolved from the message bundle
     */
    public String getErrorCodeMessage() {
        return errorCode == null ? getMessage() : Messages.getMessage(errorCode.getDescription());
    }
}
