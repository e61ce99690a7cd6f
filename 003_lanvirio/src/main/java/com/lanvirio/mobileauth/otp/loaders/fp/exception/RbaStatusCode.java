package com.lanvirio.mobileauth.otp.loaders.fp.exception;

import java.io.Serializable;

/**
 * This enum represents specific status codes related to the Risk based statuses. Also includes the reason codes
 * related to the corresponding status codes.
 */
public enum RbaStatusCode implements Serializable {

    /**
     * The numeric code does not follow the status. Most constants use 10000, whether they map to
     * SUCCESS or ERROR. Tell constants apart by the constant or its reasonCode, not by getCode().
     */
    SUCCESS(10000, RbaStatus.SUCCESS, "SUCCESS", 500),
    DENY(10000, RbaStatus.ERROR, "DENY", 500),
    ERROR(10000, RbaStatus.ERROR, "ERROR", 500),
    IN_PROGRESS(10000, RbaStatus.ERROR, "IN_PROGRESS", 500),
    WAIT_FOR_INPUT(10000, RbaStatus.IN_PROGRESS, "WAIT_FOR_INPUT", 500),
    WAIT_TO_REGISTER_PROFILE(10000, RbaStatus.IN_PROGRESS, "WAIT_TO_REGISTER_PROFILE", 500),
    ATTRIBUTES_DOES_NOT_EXIST(10000, RbaStatus.ERROR, "ATTRIBUTES_DOES_NOT_EXIST", 500),
    ATTRIBUTES_DO_NOT_MATCH(10000, RbaStatus.ERROR, "ATTRIBUTES_DO_NOT_MATCH", 500),
    KBA_NOT_CONFIGURED(10000, RbaStatus.ERROR, "KBA_NOT_CONFIGURED", 500),
    KBA_ANSWERS_INVALID(10001, RbaStatus.ERROR, "KBA_ANSWERS_INVALID", 500),
    USER_NOT_REGISTERED(10001, RbaStatus.ERROR, "USER_NOT_REGISTERED", 500),
    ALTERNATE_EMAIL_OTP_INVALID(10001, RbaStatus.ERROR, "ALTERNATE_EMAIL_OTP_INVALID", 500),
    NOT_IN_SILENT_REGISTRATION_PERIOD(10000, RbaStatus.SUCCESS, "NOT_IN_SILENT_REGISTRATION_PERIOD", 500),
    INVALID_OTP(10001, RbaStatus.ERROR, "INVALID_OTP", 500), USER_REGISTERED(10001, RbaStatus.SUCCESS, "USER_REGISTRED", 500),
    /**
     * This is the only constant with HTTP 400. All others use 500, including SUCCESS.
     */
    INVALID_WEB_AUTHN_REQUEST(10002, RbaStatus.ERROR, "INVALID_WEB_AUTH_REQUEST", 400),
    ALTERNATE_EMAIL_NOT_CONFIGURED(10000, RbaStatus.ERROR, "ALTERNATE_EMAIL_NOT_CONFIGURED", 500);
    /**
     * the status code of the corresponding attributes from <@code RbaStatus>
     */
    private final String code;

    /**
     * The risk based status code corresponding to <@code RbaStatus>
     */
    private final RbaStatus statusCode;

    /**
     * describing the reason code for the corresponding risk based status
     */
    private final String reasonCode;

    /**
     * HTTP status code
     */
    private final int httpStatusCode;

    /**
     * Constructor for <@code RbaStatusCode>
     *
     * @param code   Risk based status code
     * @param statusCode   risk based status
     * @param reasonCode    reason for the provided status
     * @param httpStatusCode   http status code to be returned with response
     */
    RbaStatusCode(final int code, final RbaStatus statusCode, final String reasonCode, final int httpStatusCode) {
        // The code is stored as text, so 10000 becomes "10000". getCode() returns a String, unlike
        // the int in ErrorCode, which this enum does not implement.
        this.code = String.valueOf(code);
        this.statusCode = statusCode;
        this.reasonCode = reasonCode;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * This method will retrieve the unique error code of the relevant error.
     *
     * @return the stored error code
     */
    public String getCode() {
        return code;
    }

    /**
     * This method will retrieve the description corresponding to a
     * particular error.
     *
     * @return the corresponding error description
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * This method will return the risk based status code
     *
     * @return the corresponding status code
     */
    public RbaStatus getStatusCode() {
        return statusCode;
    }

    /**
     * This method will retrieve the HTTP response status code to be sent in web APIs.
     *
     * @return the corresponding HTTP status code
     */
    public int getHttpStatusCode() { return this.httpStatusCode; }
}
