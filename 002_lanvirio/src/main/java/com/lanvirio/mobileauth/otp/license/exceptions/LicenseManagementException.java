package com.lanvirio.mobileauth.otp.license.exceptions;

import lombok.Getter;

/**
 * Thrown when a licence operation can't be carried out; the code names the failed step.
 */
@Getter
public class LicenseManagementException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public LicenseManagementException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
