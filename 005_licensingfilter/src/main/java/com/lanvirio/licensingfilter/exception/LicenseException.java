/*
 * Unchecked exception that carries a caller-supplied error code with its message, returned by
 * getErrorCode.
 */
package com.lanvirio.licensingfilter.exception;

public class LicenseException extends RuntimeException {
    String errorCode;

    public LicenseException(String code,String message) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
