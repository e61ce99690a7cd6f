package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * This type indicates that an incoming message is ambiguous.
 */
public class AmbiguousMessageException extends BusinessException {
    /**
     * Kept fixed so serialized instances stay readable after recompiling; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <code>AmbiguousMessageException</code> with the given detailed message as param
     *
     * @param message  detailed message regarding the AmbiguousMessageException case
     * @param errorCode errorCode message map to <code>errorCode</code>
     */
    public AmbiguousMessageException(final String message, final ErrorCode errorCode) {
        super(message, errorCode);
    }

    /**
     * Constructs a <code>AmbiguousMessageException</code> with the given detailed message
     * as param.
     *
     * @param message  detailed message regarding the AmbiguousMessageException case
     * @param errorCode errorCode will be mapped to unique <code>ErrorCode</code>
     * @param cause    corresponding Throwable when error occurred
     */
    public AmbiguousMessageException(final String message, final ErrorCode errorCode, final Throwable cause) {
        // The superclass takes the cause before the error code, the reverse of this constructor's
        // parameter order.
        super(message, cause, errorCode);
    }
}
