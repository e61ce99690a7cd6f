package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * Error codes of rejected user input: a numeric code, a message key and the HTTP status.
 */
public enum InputValidationErrorCode implements ErrorCode {
    KBA_INPUT_VALIDATION(40001, "invalid.kba.input", 400);

    private final int code;
    private final String description;
    private final int httpStatusCode;

    InputValidationErrorCode(int code, String description, int httpStatusCode) {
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
