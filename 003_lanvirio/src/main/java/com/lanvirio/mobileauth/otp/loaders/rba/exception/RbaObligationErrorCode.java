/*
 * Defines the RBA obligation failures as ErrorCode values. Each constant pairs a numeric code, a
 * message key and an HTTP status, and callers read them back through the three getters. Every
 * constant uses HTTP status 500.
 */
package com.lanvirio.mobileauth.otp.loaders.rba.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

/**
 * Error codes specific to RBA (Risk-Based Authentication) Obligation failures.
 */
public enum RbaObligationErrorCode implements ErrorCode {

    // Attribute collection, risk evaluation and OTP failures
    ATTRIBUTE_COLLECTION_ERROR(5003, "error.rba.obligation.attribute.collect", 500),
    /**
     * This constant, ATTRIBUTE_COLLECTION_ERROR and OOB_OTP_ERROR all share code 5003, and
     * OTP_VALIDATE_ERROR and REGISTER_DEVICE_ERROR share 5001, so getCode alone cannot tell these
     * apart; only the description key can.
     */
    EVALUATE_RISK_DECISION_ERROR(5003, "error.rba.obligation.evaluate.risk", 500),
    OOB_OTP_ERROR(5003, "error.rba.obligation.oob.otp.generate", 500),
    OTP_GENERATE_ERROR(5000, "error.rba.obligation.otp.generate", 500),
    OTP_VALIDATE_ERROR(5001, "error.rba.obligation.validate", 500),

    // Device registration failures
    REGISTER_DEVICE_ERROR(5001, "error.rba.obligation.register.device", 500),
    ;

    private int code;
    private String description;
    private int httpStatusCode;

    RbaObligationErrorCode(int code, String description, int httpStatusCode) {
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
