/*
 * Defines the error codes raised by identity-provider obligation steps. Each constant carries a
 * numeric code, a dotted description string and an HTTP status, all read through the ErrorCode
 * getters.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

public enum IdpErrorCode implements ErrorCode {
    /**
     * Codes repeat here: three constants use 5003 and two use 5001. getCode() alone cannot tell
     * those constants apart, so compare the constant itself. Every constant maps to HTTP 500.
     */
    INIT_SAML_REQUEST_ERROR ( 5003, "error.rba.obligation.attribute.collect", 500),
    EVALUATE_RISK_DECISION_ERROR ( 5003, "error.rba.obligation.evaluate.risk", 500),
    OOB_OTP_ERROR ( 5003, "error.rba.obligation.oob.otp.generate", 500),
    OTP_GENERATE_ERROR ( 5000, "error.rba.obligation.otp.generate", 500),
    OTP_VALIDATE_ERROR ( 5001, "error.rba.obligation.validate", 500),
    REGISTER_DEVICE_ERROR ( 5001, "error.rba.obligation.register.device", 500);

    private int code;
    private String description;
    private final int httpStatusCode;

    IdpErrorCode(int code, String description, int httpStatusCode) {
        this.code = code;
        this.description = description;
        this.httpStatusCode = httpStatusCode;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
