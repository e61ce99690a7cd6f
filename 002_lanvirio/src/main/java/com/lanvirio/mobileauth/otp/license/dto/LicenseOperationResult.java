package com.lanvirio.mobileauth.otp.license.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Outcome of a licence operation: success or failure, a message for the user and, on failure, the
 * cause when there was one.
 */
@Getter
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class LicenseOperationResult {

    public enum Status {
        SUCCESS,
        FAILURE
    }

    private final Status status;
    private final String message;
    private final Throwable cause;

    public static LicenseOperationResult success(String message) {
        return new LicenseOperationResult(Status.SUCCESS, message, null);
    }

    public static LicenseOperationResult failure(String message, Throwable cause) {
        return new LicenseOperationResult(Status.FAILURE, message, cause);
    }
}
