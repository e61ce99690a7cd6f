package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * This type is used to handle input data validation errors in the business
 * system. This will be thrown when incoming user request is validated and
 * it fails in the process.
 */
public class InputValidationException extends BusinessException implements IErrorCode {
    /**
     * Constructs a <code>InputValidationException</code> with the given error code
     *
     * @param errorCode errorCode corresponding to the validation exception
     */
    public InputValidationException(ErrorCode errorCode) {
        // This class declares neither getErrorCode nor getMessageDetails, so both come from
        // BusinessException.
        super(errorCode);
    }
}
