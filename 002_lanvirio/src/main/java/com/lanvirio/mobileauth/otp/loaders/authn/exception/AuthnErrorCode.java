package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

/**
 * Error codes of the authentication flows (sign-in, second factor, forgot phone): a numeric code,
 * a message key and the HTTP status.
 */
public enum AuthnErrorCode implements ErrorCode {
    AUTHENTICATION_ERROR(30001, "error.authentication", 401),
    CONFIGURATION_ERROR(30002, "error.authentication.configuration", 500),
    SECOND_FACTOR_INVALID(30003, "error.second.factor.invalid", 401);

    private final int code;
    private final String description;
    private final int httpStatusCode;

    AuthnErrorCode(int code, String description, int httpStatusCode) {
        this.code = code;
        this.description = description;
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
