package com.lanvirio.mobileauth.otp.loaders.fp.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

/**
 * This enum is used to represent RBA obligation error codes
 */
public enum RbaObligationErrorCode implements ErrorCode {

    /**
     * Codes repeat here too: 5003 on the first three and 5001 on two. getCode() therefore does not
     * identify a constant. These codes sit in the 5000 range, separate from the 100xx system
     * codes, and every constant reports HTTP 500.
     */
    ATTRIBUTE_COLLECTION_ERROR(5003, "error.rba.obligation.attribute.collect", 500),
    EVALUATE_RISK_DECISION_ERROR(5003, "error.rba.obligation.evaluate.risk", 500),
    OOB_OTP_ERROR(5003, "error.rba.obligation.oob.otp.generate",500),
    OTP_GENERATE_ERROR(5000, "error.rba.obligation.otp.generate", 500),
    OTP_VALIDATE_ERROR(5001, "error.rba.obligation.validate", 500),
    CHALLENGE_ERROR(5004,"error.rba.obligation.challenge", 500),
    REGISTER_DEVICE_ERROR(5001, "error.rba.obligation.register.device", 500);


    /**
     * The system error code.
     */
    private int code;

    /**
     * The message below error code. It can be any key value in the
     * messageProperties.
     */
    private String description;

    /**
     * The http status code
     */
    private int httpStatusCode;

    /**
     * Constructor for <@code RbaObligationErrorCode>
     *
     * @param code   corresponding code to be returned
     * @param key    corresponding description key to be returned
     * @param httpStatusCode   http status code to be returned with response
     */
    RbaObligationErrorCode(int code, String key, int httpStatusCode) {
        // These fields are assigned only here, and the enum has no setters, so each value is fixed
        // per constant.
        this.code = code;
        this.description = key;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * This method will retrieve the unique error code of the relevant error.
     *
     * @return the stored error code
     */
    @Override
    public int getCode() {
        return this.code;
    }

    /**
     * This method will retrieve the description corresponding to a
     * particular error.
     *
     * @return the corresponding error description
     */
    @Override
    public String getDescription() {
        return this.description;
    }

    /**
     * This method will retrieve the HTTP response status code to be sent in web APIs.
     *
     * @return the corresponding HTTP status code
     */
    @Override
    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
