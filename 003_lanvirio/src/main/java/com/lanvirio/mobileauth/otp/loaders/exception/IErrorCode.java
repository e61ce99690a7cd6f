package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * Implemented by exception classes to propagate the error code to user
 */
public interface IErrorCode {

    /**
     * This method will retrieve the error code of the relevant error.
     *
     * @return the stored <code>ErrorCode</code>
     */
    ErrorCode getErrorCode();

    /**
     * This method will retrieve error code details of the relevant error.
     *
     * @return the stored details if any, null otherwise
     */
    String getMessageDetails();
}
